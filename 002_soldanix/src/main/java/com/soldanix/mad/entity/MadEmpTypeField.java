/*
 * JPA entity for table mad_emp_type_field. Each row links a personnel type code to an
 * information-item code, scoped by unit, fiscal year and region, and carries an enable flag and
 * creator audit columns. Lombok @Data generates accessors, plus equals and hashCode over every
 * field.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 人员类型与信息项关系  <br>
 */
@Entity
@Table(name = "mad_emp_type_field")
@Desc("人员类型信息项实体")
@Data
public class MadEmpTypeField implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The primary key is a string the application must assign, because no generation strategy is
     * declared.
     */
    @Id
    @Column(name = "id")
    private String id;
    /** 类型编码 */
    @Column(name = "type_code")
    private String typeCode;
    /** 信息项编码 */
    @Column(name = "field_code")
    private String fieldCode;
    /** 单位编码 */
    @Column(name = "agy_code")
    private String agyCode;
    /** 单位名称 */
    @Column(name = "agy_name")
    private String agyName;
    /** 年度 */
    @Column(name = "fiscal")
    private Integer fiscal;
    /** 是否启用 */
    @Column(name = "is_enabled")
    private Integer isEnabled;
    /** 区划 */
    @Column(name = "mof_div_code")
    private String mofDivCode;
    /** 创建人 */
    @Column(name = "creator")
    private String creator;
    /**
     * The creator's display name, stored beside the creator code.
     */
    @Column(name = "creator_name")
    private String creatorName;
    /** 创建时间 */
    @Column(name = "created_time")
    private String createdTime;
}
