/*
 * Maps one row of the fr_report_print_type table through JPA, with each private field bound to the
 * column named in its @Column and id as the primary key. Lombok's @Data supplies the getters,
 * setters, equals, hashCode and toString.
 */
package com.soldanix.fr.entity.ureport;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * Description: 报表打印类型配置表
 * </p>
 */
@Data
@Entity
@Desc("报表打印类型配置表")
@Table(name = "fr_report_print_type")
public class FrReportPrintType implements Serializable {

	/**
	 * Running this class as a program prints whatever MapperGenerator.genMapper returns for this
	 * entity's class; it creates no instance.
	 */
	public static void main(String[] args) {
		System.out.println(MapperGenerator.genMapper(FrReportPrintType.class));
	}

	/**
	 * 主键
	 */
	@Id
	@Column(name = "id")
	private String id;

	/**
	 * 年度
	 */
	@Column(name = "fiscal")
	private Integer fiscal;

	/**
	 * 主体归属代码
	 */
	@Column(name = "agy_code")
	private String agyCode;

	/**
	 * 会计主体代码
	 */
	@Column(name = "acb_code")
	private String acbCode;

	/**
	 * 辖属区划代码
	 */
	@Column(name = "adm_code")
	private String admCode;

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
	 * 创建时间
	 */
	@Column(name = "created_time")
	private String createdTime;

	@Column(name = "modifier")
	private String modifier;

	@Column(name = "modifier_name")
	private String modifierName;

	/**
	 * Times are kept in String columns, like createdTime, so this class does no date parsing or
	 * formatting.
	 */
	@Column(name = "modified_time")
	private String modifiedTime;

	@Column(name = "ver")
	private Integer ver;

	@Column(name = "disp_order")
	private Integer dispOrder;

	/**
	 * Flags such as isDelete are boxed Integer, so a null column value stays null rather than
	 * becoming 0.
	 */
	@Column(name = "is_delete")
	private Integer isDelete;

	/**
	 * 是否启用
	 */
	@Column(name = "is_enable")
	private Integer isEnable;

	/**
	 * 打印类型
	 */
	@Column(name = "is_type")
	private Integer isType;

}
