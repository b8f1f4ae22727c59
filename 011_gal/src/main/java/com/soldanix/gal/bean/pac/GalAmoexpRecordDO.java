/*
 * JPA entity that maps each row of table gal_amoexp_record, the prepaid expense amortization
 * record table, to one object; it holds only mapped fields and no logic. Lombok generates the
 * accessors, equals, hashCode and toString, and the persistence provider reads and writes the
 * annotated columns.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "gal_amoexp_record")
@Desc("待摊费用摊销记录表")
public class GalAmoexpRecordDO extends GalVO implements Serializable {

    private static final long serialVersionUID = -4934270938969407858L;
    /**
     * No generator annotation is present, so the caller must set this String key before
     * persisting.
     */
    @Id
    @Column(name = "RECORD_ID")
    private String recordId;

    @Column(name = "PLAN_ID")
    private String planId;

    @Column(name = "FISCAL")
    private Integer fiscal;

    @Column(name = "AGY_CODE")
    private String agyCode;


    @Column(name = "AGY_NAME")
    private String agyName;


    @Column(name = "ACB_CODE")
    private String acbCode;


    @Column(name = "ACB_NAME")
    private String acbName;

    @Column(name = "PERD")
    private Integer perd;

    @Column(name = "VOU_ID")
    private String vouId;

    @Column(name = "VOU_DETAIL_ID")
    private String vouDetailId;

    @Column(name = "VOU_AUX_ID")
    private String vouAuxId;

    /**
     * With updatable=false, JPA leaves this column out of UPDATE statements, so the value saved at
     * insert stays fixed; precision 16 and scale 2 allow 14 integer digits and 2 decimals.
     */
    @Column(name = "AMORTIZ_STAD_AMT",updatable=false,precision=16,scale=2)
    private BigDecimal amortizStadAmt;

    @Column(name = "TOTAL_AMORTIZ_PERDS")
    private Integer totalAmortizPerds;

    @Column(name = "CURRENT_AMORTIZ_PERD")
    private Integer currentAmortizPerd;

    @Column(name = "AMORTIZ_MODE")
    private String amortizMode;


    @Column(name = "IS_AVG_AMORTIZ")
    private Integer isAvgAmortiz;

    @Column(name = "CREATOR")
    private String creator;

    @Column(name = "CREATOR_NAME")
    private String creatorName;

    /**
     * Kept as a String, so JPA does no date conversion.
     */
    @Column(name = "CREATED_TIME")
    private String createdTime;

    @Column(name = "VER")
    private Integer ver;

    @Column(name = "PRE_VOU_ID")
    private String preVouId;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
