/*
 * Records, for a fiscal year, agency and division, which relation key code pairs a budget project
 * with one of its budget sources, stored in MAD_DEPPRO_RELKEY.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "MAD_DEPPRO_RELKEY")
@Desc("预算项目中预算来源与关联码对应关系表")
@Data
@EqualsAndHashCode(callSuper = false)
public class MadDepproRelkey extends PtyEntity {
	/**
	 * The primary key is declared in this class itself as relkeyId, mapped to relkey_id, rather
	 * than taken from the base class.
	 */
	@Id
	@Column(name = "relkey_id")
	private String relkeyId;
	/** 财政年度 **/
	@Column(name = "fiscal")
	private Integer fiscal;
	/** 服务机构编码 **/
	@Column(name = "agy_code")
	private String agyCode;
	/** 预算项目编码 **/
	@Column(name = "deppro_code")
	private String depproCode;
	/** 预算项目名称 **/
	@Column(name = "deppro_name")
	private String depproName;
	/** 预算来源代码 **/
	@Column(name = "budsource_code")
	private String budsourceCode;
	/** 预算来源名称 **/
	@Column(name = "budsource_name")
	private String budsourceName;
	/** 关联码代码 **/
	@Column(name = "relkey_code")
	private String relkeyCode;
	/** 门户区划代码 **/
	@Column(name = "mof_div_code")
	private String mofDivCode;
	@Column(name = "tenant_id")
	private String tenantId;
	@Column(name = "adm_code")
	private String admCode;
}
