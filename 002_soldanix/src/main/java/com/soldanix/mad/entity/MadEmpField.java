/*
 * JPA entity mapped to table mad_emp_field, with one row per employee information field
 * definition, keyed by fieldId. Each row holds the field's data shape (type, length, decimals),
 * its default and value set, how it is edited and shown in lists (alignment, width, order), its
 * enable and nullability flags, its division, unit, year and tenant scope, and audit data.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString.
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
 * 人员信息项  <br>
 */
@Entity
@Table(name = "mad_emp_field")
@Desc("人员信息项实体")
@Data
public class MadEmpField implements Serializable {

    /**
     * Fixes the serialized form's version, so changing this value makes instances serialized
     * before the change fail to deserialize.
     */
    private static final long serialVersionUID = -1452185999133051297L;

    /**
     * 信息项id
     */
    @Id
    @Column(name = "field_id")
    private String fieldId;

    /**
     * 区划
     */
    @Column(name = "ADM_CODE")
    private String admCode;

    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;
    /** 单位名称 */
    @Column(name = "agy_name")
    private String agyName;
    /** 对齐方式 */
    @Column(name = "align")
    private String align;
    /** 业务分组编码 */
    @Column(name = "atom_code")
    private String atomCode;
    /** 业务分组名称 */
    @Column(name = "atom_name")
    private String atomName;
    /** 创建时间 */
    @Column(name = "created_time")
    private String createdTime;
    /** 创建人 */
    @Column(name = "creator")
    private String creator;
    /** 创建人名称 */
    @Column(name = "creator_name")
    private String creatorName;
    /** 数据长度 */
    @Column(name = "data_len")
    private Integer dataLen;
    /** 数据类型 */
    @Column(name = "data_type")
    private String dataType;
    /** 小数长度 */
    @Column(name = "dec_len")
    private Integer decLen;
    /** 默认值编码 */
    @Column(name = "default_code")
    private String defaultCode;
    /** 默认值名称 */
    @Column(name = "default_name")
    private String defaultName;
    /** 编辑类型 */
    @Column(name = "editor_type")
    private String editorType;
    /** 字段编码 */
    @Column(name = "field_code")
    private String fieldCode;
    /** 字段名称 */
    @Column(name = "field_name")
    private String fieldName;
    /** 年度 */
    @Column(name = "fiscal")
    private Integer fiscal;
    /** 是否启用 */
    @Column(name = "is_enable")
    private Integer isEnable;
    /** 是否在列表显示 */
    @Column(name = "is_list")
    private Integer isList;
    /** 是否必启 */
    @Column(name = "is_must_enable")
    private Integer isMustEnable;
    /** 非空标志 */
    @Column(name = "is_nullable")
    private Integer isNullable;
    /** 修改时间 */
    @Column(name = "modified_time")
    private String modifiedTime;
    /** 修改人编码 */
    @Column(name = "modifier")
    private String modifier;
    /** 修改人 */
    @Column(name = "modifier_name")
    private String modifierName;
    /** 排序 */
    @Column(name = "ord_seq")
    private Integer ordSeq;
    /** 值集编码 */
    @Column(name = "valset_code")
    private String valsetCode;
    /** 值集名称 */
    @Column(name = "valset_name")
    private String valsetName;
    /** 数据版本 */
    @Column(name = "ver")
    private Integer ver;
    /** 宽度 */
    @Column(name = "width")
    private Integer width;

    private String mofDivCode;

    private String tenantId;

    /**
     * Like the other is_ flags, this is an Integer rather than an int, so a null column value
     * reads as null instead of failing or becoming 0.
     */
    @Column(name = "is_bankfile")
    private Integer isBankfile;

}
