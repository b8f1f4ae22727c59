package com.soldanix.mad.qo;

import com.soldanix.mad.entity.MadAcitemAssrelDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

//出入科目关联关系表 -项（辅助项）前置处理类（<>尖括号部分为科目关联关系一同新增的字段）
@Data
@EqualsAndHashCode(callSuper = false)
public class AssrelImportInsertQo extends MadAcitemAssrelDO {

	/**
	 * 单位名称
	 */
	private String agyName;

	/**
	 * <附件主表id>
	 */
	private String attachId;

	/**
	 * 租户id
	 */
	private String tenantId;

	/**
	 * 所属行政区划
	 */
	private String mofDivCode;

}
