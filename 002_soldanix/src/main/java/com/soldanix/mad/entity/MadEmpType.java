/*
 * JPA entity for mad_emp_type. Each row is one personnel type keyed by typeId and scoped to a unit
 * and year through agyCode and fiscal, with the unit name stored alongside its code and a division
 * code. The enabled and own-agency flags are Integers rather than booleans, so callers compare
 * them as numbers, and null leaves a flag unset.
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
 * 人员类型  <br>
 */
@Entity
@Table(name = "mad_emp_type")
@Desc("人员类型实体")
@Data
public class MadEmpType implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 类型id */
    @Id
    @Column(name = "type_id")
    private String typeId;
    /** 类型编码 */
    @Column(name = "type_code")
    private String typeCode;
    /** 类型名称 */
    @Column(name = "type_name")
    private String typeName;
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
    /** 是否其他机构在编人员 */
    @Column(name = "own_agy")
    private Integer ownAgy;
    /** 区划 */
    @Column(name = "mof_div_code")
    private String mofDivCode;
}
