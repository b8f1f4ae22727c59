/*
 * Maps one row of the MAD_CASHFLOW_ACO_ACITEM table. Each row pairs a cashflow item (id, code and
 * name) with an aco code and an acitem type and value, and is scoped by fiscal year, agy, acb,
 * acs, tenant and mofDiv code.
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
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is false, the Lombok-generated equals and hashCode compare only the fields
 * declared here, so rows that differ only in inherited PtyEntity state count as equal.
 */
@Entity
@Table(name = "MAD_CASHFLOW_ACO_ACITEM")
@Desc("现金流量分配公式")
@Data
@EqualsAndHashCode(callSuper = false)
public class MadCashflowAcoAcitem extends PtyEntity implements Serializable {

    /**
     * No generator is declared for this key, so JPA assigns no value and madId must be set before
     * the entity is persisted.
     */
    @Id
    @Column(name = "MAD_ID")
    private String madId;

    @Column(name = "FISCAL")
    private Integer fiscal;

    @Column(name = "AGY_CODE")
    private String agyCode;

    @Column(name = "ACB_CODE")
    private String acbCode;

    @Column(name = "ACS_CODE")
    private String acsCode;

    @Column(name = "CASHFLOW_CODE")
    private String cashflowCode;

    @Column(name = "CASHFLOW_NAME")
    private String cashflowName;

    @Column(name = "CASHFLOW_ID")
    private String cashflowId;

    @Column(name = "ACO_CODE")
    private String acoCode;

    @Column(name = "ACO_NAME")
    private String acoName;

    @Column(name = "SEQ")
    private Integer seq;

    @Column(name = "ACITEM_TYPE_CODE")
    private String acitemTypeCode;
    
    @Column(name = "ACITEM_TYPE_NAME")
    private String acitemTypeName;
    
    @Column(name = "ACITEM_VALUE_CODE")
    private String acitemValueCode;
    
    @Column(name = "ACITEM_VALUE_NAME")
    private String acitemValueName;
    
    @Column(name = "AGY_NAME")
    private String agyName;
    
    @Column(name = "ACB_NAME")
    private String acbName;
    
    @Column(name = "ACS_NAME")
    private String acsName;
      
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
