/*
 * Maps one row of the fr_report_style table to a JPA entity keyed by styleId, with Lombok's @Data
 * generating getters, setters, equals, hashCode and toString from all fields. Created and modified
 * times are held as plain strings, and readOnly and ver are boxed Integers, so each may be null.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 报表样式表
 */
@Entity
@Desc("报表样式表")
@Table(name = "fr_report_style")
@Data
public class FrReportStyle implements Serializable {

	/**
	 * An explicit serial version keeps earlier serialized instances readable after compatible
	 * edits to this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is an assigned key with no generation strategy, so callers must set it before the
	 * entity is persisted.
	 */
	@Id
	@Column(name = "style_id")
	private String styleId;

	/**
	 * 行政区划代码
	 */
	@Column(name = "adm_code")
	private String admCode;

	/**
	 * 创建时间
	 */
	@Column(name = "created_time")
	private String createdTime;

	/**
	 * 创建人
	 */
	@Column(name = "creator")
	private String creator;

	/**
	 * 创建人名称
	 */
	@Column(name = "creator_name")
	private String creatorName;

	/**
	 * 修改时间
	 */
	@Column(name = "modified_time")
	private String modifiedTime;

	/**
	 * 修改人
	 */
	@Column(name = "modifier")
	private String modifier;

	/**
	 * 修改人名称
	 */
	@Column(name = "modifier_name")
	private String modifierName;

	/**
	 * 是否只读
	 */
	@Column(name = "readOnly")
	private Integer readOnly;

	/**
	 * 样式种类
	 */
	@Column(name = "type")
	private String type;

	/**
	 * 宽度
	 */
	@Column(name = "width")
	private String width;

	/**
	 * 版本
	 */
	@Column(name = "ver")
	private Integer ver;

	/**
	 * Standalone entry point that prints what MapperGenerator builds for this class; persistence
	 * does not use it.
	 */
	public static void main(String[] args) {
		System.out.println(MapperGenerator.genMapper(FrReportStyle.class));
	}
}
