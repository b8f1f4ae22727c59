/*
 * Maps each row of table MAD_ACARECO_ACO_ACITEM to one JPA entity, keyed only by the string column
 * MAD_ID. A row carries the fiscal year, department, budget type and subject, and the indicator it
 * belongs to. It also carries the cost object, and the cost element type and value at a given
 * sequence position, each held as a code with its display name, plus tenant and division codes.
 * Lombok @Data generates the accessors, toString, equals and hashCode. By Lombok's default, equals
 * and hashCode use only the fields declared here, not those inherited from PtyEntity.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 差异调节表分配公式
 */
@Entity
@Table(name = "MAD_ACARECO_ACO_ACITEM")
@Desc(value = "差异调节表分配公式")
@Data
public class MadAcarecoAcoAcitem extends PtyEntity implements Serializable {

    /**
     * Fixing this value keeps serialized instances readable after the class is recompiled;
     * changing it makes earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8881725275536208706L;



    /**
     * 对应公式id
     */
    @Id
    @Column(name = "MAD_ID")
    private String madId;

    /**
     * 年度
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    /**
     * 部门代码
     */
    @Column(name = "AGY_CODE")
    private String agyCode;

    /**
     * 预算科目类型code
     */
    @Column(name = "ACB_CODE")
    private String acbCode;

    /**
     * 预算成本科目code
     */
    @Column(name = "ACS_CODE")
    private String acsCode;

    /**
     * 科目指标代码
     */
    @Column(name = "ACARECO_CODE")
    private String acarecoCode;

    /**
     * 科目指标名称
     */
    @Column(name = "ACARECO_NAME")
    private String acarecoName;

    /**
     * 科目指标id
     */
    @Column(name = "ACARECO_ID")
    private String acarecoId;

    /**
     * 成本对象代码
     */
    @Column(name = "ACO_CODE")
    private String acoCode;

    /**
     * 成本对象名称
     */
    @Column(name = "ACO_NAME")
    private String acoName;

    /**
     * 成本要素顺序
     */
    @Column(name = "SEQ")
    private Integer seq;

    /**
     * 成本要素类型代码，成本对象的预算科目类型的value值
     */
    @Column(name = "ACITEM_TYPE_CODE")
    private String acitemTypeCode;

    /**
     * 成本要素类型名称
     */
    @Column(name = "ACITEM_TYPE_NAME")
    private String acitemTypeName;

    /**
     * 成本要素值的code值
     */
    @Column(name = "ACITEM_VALUE_CODE")
    private String acitemValueCode;

    /**
     * 成本要素值name
     */
    @Column(name = "ACITEM_VALUE_NAME")
    private String acitemValueName;

    /**
     * 部门名称
     */
    @Column(name = "AGY_NAME")
    private String agyName;

    /**
     * 预算类型name
     */
    @Column(name = "ACB_NAME")
    private String acbName;

    /**
     * 预算科目name
     */
    @Column(name = "ACS_NAME")
    private String acsName;

    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 单位代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
