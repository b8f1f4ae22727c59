/*
 * Maps one row of the gal_memo_faac_depr_detail table, adding asset-type, depreciation-amount,
 * nine-level type code, creator and tenant columns to the fields inherited from its base class.
 * The toMap method flattens a given instance, both inherited and own fields, into a map keyed by
 * field name.
 */
package com.soldanix.gal.entity.memo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.util.ObjectUtils;

/**
 * Lombok generates accessors, toString and equality, and callSuper = true makes equals and
 * hashCode also compare the inherited base-class fields, so two details differing only in an
 * inherited value are unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name="gal_memo_faac_depr_detail")
public class GalMemoFaacDeprDetail extends GalMemoFaacDeprDetailBaseDO {
    @Column(name="fa_classify_name")
    private String faClassifyName;
    @Column(name="fa_type_code")
    private String faTypeCode;
    @Column(name="fa_type_name")
    private String faTypeName;
    /**
     * Held as a String, so no date format is checked when it is set or read here.
     */
    @Column(name="acq_time")
    private String acqTime;
    /**
     * BigDecimal keeps the amounts and rate as exact decimals, so sums built from these fields
     * avoid binary rounding.
     */
    @Column(name="original_amt")
    private BigDecimal originalAmt;
    @Column(name="acc_depr_amt")
    private BigDecimal accDeprAmt;
    @Column(name="acc_depred_month")
    private Integer accDepredMonth;
    @Column(name="acc_depr_month")
    private Integer accDeprMonth;
    @Column(name="depr_year_scope")
    private String deprYearScope;
    @Column(name="month_depr_amt")
    private BigDecimal monthDeprAmt;
    @Column(name="month_depr_rate")
    private BigDecimal monthDeprRate;
    @Column(name="depr_method")
    private String deprMethod;
    @Column(name="depr_status")
    private String deprStatus;
    @Column(name="fa_type_code01")
    private String faTypeCode01;
    @Column(name="fa_type_code02")
    private String faTypeCode02;
    @Column(name="fa_type_code03")
    private String faTypeCode03;
    @Column(name="fa_type_code04")
    private String faTypeCode04;
    @Column(name="fa_type_code05")
    private String faTypeCode05;
    @Column(name="fa_type_code06")
    private String faTypeCode06;
    @Column(name="fa_type_code07")
    private String faTypeCode07;
    @Column(name="fa_type_code08")
    private String faTypeCode08;
    @Column(name="fa_type_code09")
    private String faTypeCode09;
    @Column(name="creator")
    private String creator;
    @Column(name="creator_name")
    private String creatorName;
    @Column(name="created_time")
    private String createdTime;
    /**
     * These two columns use upper-case names and are the only own fields that toMap does not copy
     * into its result.
     */
    @Column(name="TENANT_ID")
    private String tenantId;
    @Column(name="MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Reads every value from the argument, not from this instance, so any instance can convert
     * another one. The raw Map return type lets callers read the values without casts to a generic
     * type.
     */
    public Map toMap(GalMemoFaacDeprDetail deprDetail){
        Map<String,Object> restMap = new HashMap<String,Object>();
        // ObjectUtils.isEmpty is true for null, and for an ordinary non-null object it is false,
        // so null yields an empty mutable map and any real detail is copied in full.
        if(ObjectUtils.isEmpty(deprDetail)){
            return restMap;
        }
        // Each key is put even when its value is null, because HashMap accepts null values, so
        // callers always see the same key set.
        restMap.put("detailId",deprDetail.getDetailId());
        restMap.put("fiscal",deprDetail.getFiscal());
        restMap.put("agyCode",deprDetail.getAgyCode());
        restMap.put("agyName",deprDetail.getAgyName());
        restMap.put("acbCode",deprDetail.getAcbCode());
        restMap.put("acbName",deprDetail.getAcbName());
        restMap.put("perd",deprDetail.getPerd());
        restMap.put("faNo",deprDetail.getFaNo());
        restMap.put("faName",deprDetail.getFaName());
        restMap.put("batchId",deprDetail.getBatchId());
        restMap.put("faClassifyName",deprDetail.getFaClassifyName());
        restMap.put("faTypeCode",deprDetail.getFaTypeCode());
        restMap.put("faTypeName",deprDetail.getFaTypeName());
        restMap.put("acqTime",deprDetail.getAcqTime());
        restMap.put("originalAmt",deprDetail.getOriginalAmt());
        restMap.put("accDeprAmt",deprDetail.getAccDeprAmt());
        restMap.put("accDepredMonth",deprDetail.getAccDepredMonth());
        restMap.put("accDeprMonth",deprDetail.getAccDeprMonth());
        restMap.put("deprYearScope",deprDetail.getDeprYearScope());
        restMap.put("monthDeprAmt",deprDetail.getMonthDeprAmt());
        restMap.put("monthDeprRate",deprDetail.getMonthDeprRate());
        restMap.put("deprMethod",deprDetail.getDeprMethod());
        restMap.put("deprStatus",deprDetail.getDeprStatus());
        restMap.put("faTypeCode01",deprDetail.getFaTypeCode01());
        restMap.put("faTypeCode02",deprDetail.getFaTypeCode02());
        restMap.put("faTypeCode03",deprDetail.getFaTypeCode03());
        restMap.put("faTypeCode04",deprDetail.getFaTypeCode04());
        restMap.put("faTypeCode05",deprDetail.getFaTypeCode05());
        restMap.put("faTypeCode06",deprDetail.getFaTypeCode06());
        restMap.put("faTypeCode07",deprDetail.getFaTypeCode07());
        restMap.put("faTypeCode08",deprDetail.getFaTypeCode08());
        restMap.put("faTypeCode09",deprDetail.getFaTypeCode09());
        // Creator fields close the map, and tenantId and mofDivCode are left out.
        restMap.put("creator",deprDetail.getCreator());
        restMap.put("creatorName",deprDetail.getCreatorName());
        restMap.put("createdTime",deprDetail.getCreatedTime());
        return restMap;
    }
}
