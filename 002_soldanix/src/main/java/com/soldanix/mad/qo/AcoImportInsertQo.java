package com.soldanix.mad.qo;

import lombok.Data;
import lombok.EqualsAndHashCode;

//入科目相关变动表前置处理类（<>尖括号部分为入科目相关变动表一同新增的字段）
@Data
@EqualsAndHashCode(callSuper = false)
public class AcoImportInsertQo {

	/**
	 * 预算年度
	 */
	private Integer fiscal;

	/**
	 * 单位代码
	 */
	private String agyCode;

	/**
	 * 单位名称
	 */
	private String agyName;

	/**
	 * <预算级次代码>
	 */
	private String acbCode;

	/**
	 * <预算级次名称>
	 */
	private String acbName;

	/**
	 * 科目变动对应的科目
	 */
	private String acsCode;

	/**
	 * 附件主表id
	 */
	private String attachId;

	/**
	 * 创建人id
	 */
	private String userCode;

	/**
	 * 创建人名称
	 */
	private String userName;

	/**
	 * 租户id
	 */
	private String tenantId;

	/**
	 * 预算单位所属行政区划
	 */
	private String mofDivCode;
}
