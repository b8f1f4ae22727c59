/*
 * Maps one row of MAD_PAYKIND to a JPA entity keyed by MAD_ID, holding a coded classification node
 * with its display code, name, administrative division and fiscal year. Nodes form a tree through
 * PARENT_ID, with LEVEL_NO giving depth and IS_LEAF marking end nodes. Enabled and deleted states
 * are kept as Integer flags, and times are kept as strings. Lombok supplies accessors, and
 * equals/hashCode use only the fields declared here, not those of PtyEntity. The creator field has
 * no @Column, so its column name comes from the JPA default mapping.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 支出经济分类表
 *
 */
@Entity
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "MAD_PAYKIND")
public class MadPaykind extends PtyEntity {

	/**
	 * Java serialization checks this value on reading, so changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 580273607462430159L;
	/** 行政区划 */
	@Column(name = "ADM_CODE", nullable = false)
	private String admCode;
	/** 备注 */
	@Column(name = "COMMENTS")
	private String comments;
	/** 创建时间 */
	@Column(name = "CREATED_TIME")
	private String createdTime;
	/** 创建人 */
	private String creator;
	/** 创建人名称 */
	@Column(name = "CREATOR_NAME")
	private String creatorName;
	/** 展示代码 */
	@Column(name = "DISP_CODE", nullable = false)
	private String dispCode;
	/** 会计年度 */
	@Column(name = "FISCAL")
	private Integer fiscal;
	/** 是否删除 */
	@Column(name = "IS_DELETED", nullable = false)
	private Integer isDeleted;
	/** 是否启用 */
	@Column(name = "IS_ENABLED", nullable = false)
	private Integer isEnabled;
	/** 是否末级 */
	@Column(name = "IS_LEAF", nullable = false)
	private Integer isLeaf;
	/** 层级 */
	@Column(name = "LEVEL_NO", nullable = false)
	private Integer levelNo;
	/** 功能分类代码 */
	@Column(name = "MAD_CODE")
	private String madCode;
	/** 功能分类主键 */
	@Id
	@Column(name = "MAD_ID", nullable = false)
	private String madId;
	/** 功能分类名称 */
	@Column(name = "MAD_NAME", nullable = false)
	private String madName;
	/** 修改时间 */
	@Column(name = "MODIFIED_TIME", nullable = false)
	private String modifiedTime;
	/** 修改人 */
	@Column(name = "MODIFIER")
	private String modifier;
	/** 修改人名 */
	@Column(name = "MODIFIER_NAME")
	private String modifierName;
	/** 父结点主键 */
	@Column(name = "PARENT_ID")
	private String parentId;
	/** 版本号 */
	@Column(name = "VER")
	private Integer ver;
	/** 租户id */
	@Column(name = "TENANT_ID")
	private String tenantId;
	/** 地区代码 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;
}
