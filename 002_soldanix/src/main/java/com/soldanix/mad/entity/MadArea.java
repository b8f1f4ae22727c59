/*
 * Area record mapped to table mad_area through @Table and @Column, though it has no @Entity
 * annotation. It implements TreeNode by exposing areaCode as both id and code, parentCode as pid
 * and areaName as name, so generic tree-building code can nest areas with addChild. The column
 * fields are write-only for Jackson: they are read from JSON input but left out of output, where
 * the area appears through those TreeNode getters instead.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonProperty.Access;
import com.soldanix.pub.common.bean.TreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "mad_area")
public class MadArea implements TreeNode {
	

	@Id
	@Column(name = "area_code")
	@JsonProperty(access = Access.WRITE_ONLY)

	private String				areaCode;		// 区域代码
	@Column(name = "parent_code")
	@JsonProperty(access = Access.WRITE_ONLY)
	private String				parentCode;		// 上级代码
	@Column(name = "area_name")
	@JsonProperty(access = Access.WRITE_ONLY)
	private String				areaName;		// 区域名称
	@Column(name = "is_central")
	@JsonProperty(access = Access.WRITE_ONLY)

	private Integer				isCentral;		// 是否中央 1是 0否
	@Column(name = "is_remote")
	@JsonProperty(access = Access.WRITE_ONLY)

	private Integer				isRemote;		// 是否偏远 1是 0否
	@Column(name = "is_enable")
	@JsonProperty(access = Access.WRITE_ONLY)

	private Integer				isEnable;		// 是否启用 1是 0否
	@Column(name = "zip_code")
	@JsonProperty(access = Access.WRITE_ONLY)

	private String				zipCode;		// 邮编
	
	/**
	 * Not a column; it stays null until addChild or the setter fills it, so a leaf area returns
	 * null from getChildren.
	 */
	private List<MadArea>		children;
	@Column(name = "TENANT_ID")
	private String 				tenantId;
	

	@Override
	public String getId() {
		return getAreaCode();
	}

	@Override
	public String getPid() {
		return getParentCode();
	}

	@Override
	public String getCode() {
			return getAreaCode();
	}

	@Override
	public String getName() {
		return getAreaName();
	}

	@Override
	public List<MadArea> getChildren() {
		return children;
	}

	@Override
	public void addChild(TreeNode child) {
		// The list is created lazily on the first child, so areas that never get children keep a
		// null list.
		if (children == null) {
			children = new ArrayList<>();
		}
		// The child must be a MadArea, since any other TreeNode fails this cast with a
		// ClassCastException.
		this.children.add((MadArea) child);
	}
}
