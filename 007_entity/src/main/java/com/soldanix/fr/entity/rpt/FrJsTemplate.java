/*
 * JPA entity for one row of table fr_js_template, with each field bound to the column named in its
 * @Column. Lombok @Data supplies accessors, equals, hashCode and toString, and a main method
 * prints what MapperGenerator.genMapper returns for this class.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 决算数据接口标准版表记录(template_id)
 *
 */
@Desc(value = "决算数据接口标准版表记录(template_id)")
@Data
@Entity
@Table(name = "fr_js_template")
public class FrJsTemplate implements Serializable{

	@Id
	@Column(name = "id")
	private String id;

	@Column(name = "agy_code")
	private String agyCode;

	@Column(name = "acb_code")
	private String acbCode;

	@Column(name = "fiscal")
	private Integer fiscal;

	@Column(name = "adm_code")
	private String admCode;

	@Column(name = "creator")
	private String creator;

	@Column(name = "creator_name")
	private String creatorName;

	/**
	 * Times are plain strings, so their format and sort order are whatever callers store.
	 */
	@Column(name = "created_time")
	private String createdTime;

	@Column(name = "modifier")
	private String modifier;

	@Column(name = "modifier_name")
	private String modifierName;

	@Column(name = "modified_time")
	private String modifiedTime;

	@Column(name = "ver")
	private Integer ver;

	@Column(name = "disp_order")
	private Integer dispOrder;

	@Column(name = "task_id")
	private String taskId;

	@Column(name = "template_id")
	private String templateId;

	@Column(name = "template_name")
	private String templateName;

	/**
	 * A nullable Integer; nothing here limits its values.
	 */
	@Column(name = "is_trans")
	private Integer isTrans;

	@Column(name = "source_table_name")
	private String sourceTableName;

	@Column(name = "target_table_name")
	private String targetTableName;

	/**
	 * Standalone helper that prints the genMapper result for this class to standard output.
	 */
	public static void main(String[] args) {
		System.out.println(MapperGenerator.genMapper(FrJsTemplate.class));
	}
}
