/*
 * Maps one row of the GAL_TRANSAC_FAAC table to a JPA entity, with each field bound to its column
 * by @Column and Lombok generating accessors, equals, hashCode and toString at compile time.
 * Fields inherited from GalVouEntity are persisted too, but the generated equality ignores them.
 * Nothing here holds logic: values are set and read by whatever code loads or saves the entity.
 */
package com.soldanix.gal.entity.transac;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper set to false, the generated equals and hashCode compare only the fields declared
 * in this class, so two instances that differ only in GalVouEntity fields compare equal; keep that
 * in mind before using instances as set members or map keys.
 */
@Data
@Entity
@Table(name = "GAL_TRANSAC_FAAC")
@Desc(value = "资产备查簿")
@EqualsAndHashCode(callSuper = false)
public class GalTransacFaacDO extends GalVouEntity implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable after fields are added, as long as
     * this value is left unchanged.
     */
    private static final long serialVersionUID = -6400938386459439845L;

    @Column(name = "faac_id")
    private String faacId;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "fa_type_code")
    private String faTypeCode;

    @Column(name = "fa_type_name")
    private String faTypeName;

    @Column(name = "fa_no")
    private String faNo;

    @Column(name = "fa_name")
    private String faName;

    @Column(name = "brand_name")
    private String brandName;

    @Column(name = "model_no")
    private String modelNo;

    /**
     * Amounts use BigDecimal so decimal values stay exact; nothing here checks that the original,
     * depreciation and net worth amounts agree, so callers must keep them consistent.
     */
    @Column(name = "original_amt")
    private BigDecimal originalAmt;

    @Column(name = "depr_sum_amt")
    private BigDecimal deprSumAmt;

    @Column(name = "networth_amt")
    private BigDecimal networthAmt;

    @Column(name = "netslv_amt")
    private BigDecimal netslvAmt;

    @Column(name = "netslv_rate")
    private BigDecimal netslvRate;

    /**
     * Integer flags hold raw column values with no range enforced here, and a null means the
     * column was empty.
     */
    @Column(name = "is_spited")
    private Integer isSpited;

    @Column(name = "fa_qty")
    private BigDecimal faQty;

    @Column(name = "measure_unit")
    private String measureUnit;

    /**
     * Dates and times are kept as plain strings, so the entity neither parses nor validates their
     * format, and ordering them by string comparison only works if every writer uses the same
     * format.
     */
    @Column(name = "acq_date")
    private String acqDate;

    @Column(name = "est_year")
    private BigDecimal estYear;

    @Column(name = "est_month")
    private Integer estMonth;

    @Column(name = "gainway_code")
    private String gainwayCode;

    @Column(name = "gainway_name")
    private String gainwayName;

    @Column(name = "dispose_code")
    private String disposeCode;

    @Column(name = "dispose_name")
    private String disposeName;

    @Column(name = "dispose_date")
    private String disposeDate;

    @Column(name = "regvou_date")
    private String regvouDate;

    @Column(name = "vou_id")
    private String vouId;

    @Column(name = "vou_acb_code")
    private String vouAcbCode;

    @Column(name = "fundtype_code")
    private String fundtypeCode;

    @Column(name = "fundtype_name")
    private String fundtypeName;

    @Column(name = "usedept_code")
    private String usedeptCode;

    @Column(name = "usedept_name")
    private String usedeptName;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "user_name")
    private String userName;

    @Column(name = "handler_name")
    private String handlerName;

    @Column(name = "invoice_num")
    private String invoiceNum;

    @Column(name = "beg_depr_month")
    private String begDeprMonth;

    @Column(name = "fa_status")
    private String faStatus;

    @Column(name = "src_faac_id")
    private String srcFaacId;

    @Column(name = "src_faac_ver")
    private Integer srcFaacVer;

    @Column(name = "comments")
    private String comments;

    @Column(name = "inputor")
    private String inputor;

    @Column(name = "inputor_name")
    private String inputorName;

    @Column(name = "input_time")
    private String inputTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "ver")
    private Integer ver;

    @Column(name = "is_delete")
    private Integer isDelete;

    @Column(name = "delete_date")
    private String deleteDate;

    @Column(name = "is_depr")
    private Integer isDepr;

    @Column(name = "faa_aco_code")
    private String faacAcoCode;

    /**
     * Protected rather than private, so subclasses can reach it directly; Lombok still generates
     * its getter and setter.
     */
    @Column(name = "purchase_date")
    protected String purchaseDate;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
