/*
 * Maps one row of the GAL_MEMO_FAAC table to a JPA entity that records one asset: its
 * classification, value and depreciation figures, acquisition and disposal details, user
 * department, free-form extension columns and audit fields. Inherited state comes from
 * GalVouEntity, and Lombok generates the accessors, equals, hashCode and toString from the fields
 * declared here.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.common.anno.Diff;
import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "GAL_MEMO_FAAC")
@Desc("资产备查簿")
@Data
@EqualsAndHashCode(callSuper = false)
public class GalMemoFaacDO extends GalVouEntity implements Serializable {

    /**
     * Fixes the serialized form's identity, so changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -6400938386459439845L;

    @Column(name = "faac_id")
	protected String faacId;
	
	@Column(name = "fiscal")
	protected Integer fiscal;
	
	@Column(name = "agy_code")
	protected String agyCode;
	
	@Column(name = "acb_code")
	protected String acbCode;
	
	@Column(name = "fa_type_code")
	protected String faTypeCode;
	
	@Column(name = "fa_type_name")
	protected String faTypeName;
	
	@Diff(fieldName="资产代码")
	@Column(name = "fa_no")
	protected String faNo;
	
	@Diff(fieldName="资产名称")
	@Column(name = "fa_name")
	protected String faName;
	
	@Column(name = "brand_name")
	protected String brandName;
	
	@Diff(fieldName="规格型号")
	@Column(name = "model_no")
	protected String modelNo;
	
	/**
	 * Monetary and rate columns use BigDecimal, so arithmetic on them must go through BigDecimal
	 * methods, and comparisons should use compareTo because equals also compares scale.
	 */
	@Diff(fieldName="资产原值")
	@Column(name = "original_amt")
	protected BigDecimal originalAmt;
	
	@Column(name = "depr_sum_amt")
	protected BigDecimal deprSumAmt;
	
	@Column(name = "networth_amt")
	protected BigDecimal networthAmt;
	
	@Column(name = "netslv_amt")
	protected BigDecimal netslvAmt;
	
	@Column(name = "netslv_rate")
	protected BigDecimal netslvRate;
	
	@Column(name = "is_spited")
	protected Integer isSpited;
	
	@Column(name = "fa_qty")
	protected BigDecimal faQty;
	
	@Column(name = "measure_unit")
	protected String measureUnit;
	
	/**
	 * Dates in this entity, such as acqDate, disposeDate and inputTime, are held as plain strings,
	 * so the column text is stored as given without date parsing or validation.
	 */
	@Diff(fieldName="购置日期")
	@Column(name = "acq_date")
	protected String acqDate;
	
	/**
	 * The estimated life is a decimal year count, while estMonth is a separate whole-month
	 * integer.
	 */
	@Diff(fieldName="预计使用年限")
	@Column(name = "est_year")
	protected BigDecimal estYear;
	
	@Column(name = "est_month")
	protected Integer estMonth;
	
	@Diff(fieldName="取得方式")
	@Column(name = "gainway_code")
	protected String gainwayCode;
	
	@Diff(fieldName="取得方式")
	@Column(name = "gainway_name")
	protected String gainwayName;
	
	@Column(name = "dispose_code")
	protected String disposeCode;
	
	@Column(name = "dispose_name")
	protected String disposeName;
	
	@Column(name = "dispose_date")
	protected String disposeDate;
	
	@Column(name = "regvou_date")
	protected String regvouDate;
	
	@Column(name = "vou_id")
	protected String vouId;
	
	@Column(name = "vou_acb_code")
	protected String vouAcbCode;
	
	@Column(name = "fundtype_code")
	protected String fundtypeCode;
	
	@Column(name = "fundtype_name")
	protected String fundtypeName;
	
	@Diff(fieldName="部门")
	@Column(name = "usedept_code")
	protected String usedeptCode;
	
	@Column(name = "usedept_name")
	protected String usedeptName;
	
	@Column(name = "user_code")
	protected String userCode;
	
	@Column(name = "user_name")
	protected String userName;
	
	@Column(name = "handler_name")
	protected String handlerName;
	
	@Column(name = "invoice_num")
	protected String invoiceNum;
	
	@Column(name = "beg_depr_month")
	protected String begDeprMonth;
	
	@Column(name = "fa_status")
	protected String faStatus;
	
	/**
	 * Together with srcFaacVer, this records another asset row's id and its version number.
	 */
	@Column(name = "src_faac_id")
	protected String srcFaacId;
	
	@Column(name = "src_faac_ver")
	protected Integer srcFaacVer;
	
	/**
	 * field01 through field32 are untyped extension text columns with no fixed meaning in this
	 * class; callers give them meaning.
	 */
	@Column(name = "field01")
	protected String field01;

	@Column(name = "field02")
	protected String field02;

	@Column(name = "field03")
	protected String field03;

	@Column(name = "field04")
	protected String field04;

	@Column(name = "field05")
	protected String field05;

	@Column(name = "field06")
	protected String field06;

	@Column(name = "field07")
	protected String field07;

	@Column(name = "field08")
	protected String field08;

	@Column(name = "field09")
	protected String field09;

	@Column(name = "field10")
	protected String field10;

	@Column(name = "field11")
	protected String field11;

	@Column(name = "field12")
	protected String field12;

	@Column(name = "field13")
	protected String field13;

	@Column(name = "field14")
	protected String field14;

	@Column(name = "field15")
	protected String field15;

	@Column(name = "field16")
	protected String field16;

	@Column(name = "field17")
	protected String field17;

	@Column(name = "field18")
	protected String field18;

	@Column(name = "field19")
	protected String field19;

	@Column(name = "field20")
	protected String field20;

	@Column(name = "field21")
	protected String field21;

	@Column(name = "field22")
	protected String field22;

	@Column(name = "field23")
	protected String field23;

	@Column(name = "field24")
	protected String field24;

	@Column(name = "field25")
	protected String field25;

	@Column(name = "field26")
	protected String field26;

	@Column(name = "field27")
	protected String field27;

	@Column(name = "field28")
	protected String field28;

	@Column(name = "field29")
	protected String field29;

	@Column(name = "field30")
	protected String field30;

	@Column(name = "field31")
	protected String field31;

	@Column(name = "field32")
	protected String field32;
	
	/**
	 * amt01 through amt05 are the numeric counterpart of the extension text columns.
	 */
	@Column(name = "amt01")
	protected BigDecimal amt01;

	@Column(name = "amt02")
	protected BigDecimal amt02;

	@Column(name = "amt03")
	protected BigDecimal amt03;

	@Column(name = "amt04")
	protected BigDecimal amt04;

	@Column(name = "amt05")
	protected BigDecimal amt05;
	
	@Column(name = "comments")
	protected String comments;
	
	@Column(name = "inputor")
	protected String inputor;
	
	@Column(name = "inputor_name")
	protected String inputorName;
	
	@Column(name = "input_time")
	protected String inputTime;
	
	@Column(name = "modifier")
	protected String modifier;
	
	@Column(name = "modifier_name")
	protected String modifierName;
	
	@Column(name = "modified_time")
	protected String modifiedTime;
	
	@Column(name = "ver")
	protected Integer ver;
	
	/**
	 * The delete marker is an integer flag beside deleteDate, so a row can be marked deleted and
	 * still be present in the table.
	 */
	@Column(name = "is_delete")
	protected Integer isDelete;
	
	@Column(name = "delete_date")
	protected String deleteDate;
	
	@Column(name = "is_depr")
	protected Integer isDepr;
	
	@Column(name = "handle_fa_no")
	protected String handleFaNo;
	
	@Column(name = "depr_aco_code")
	protected String deprAcoCode;
	
	@Column(name = "is_already_depr")
	protected Integer isAlreadyDepr;
	
	@Column(name = "already_sum_amt")
	protected BigDecimal alreadySumAmt;
	
	@Column(name = "already_depr_num")
	protected Integer alreadyDeprNum;
	
	@Column(name = "is_bky_faac")
	protected String isBkyFaac;
	
	@Column(name = "purchase_date")
	protected String purchaseDate;

	@Column(name = "deprmethod_code")
	protected String deprmethodCode;
	
	@Column(name = "deprmethod_name")
	protected String deprmethodName;
	
	@Column(name = "faac_user_name")
	protected String faacUserName;
	
	@Column(name = "store_location")
	protected String storeLocation;

    @Column(name = "depr_sum_num")
	protected Integer deprSumNum;

    /**
     * Unlike every other column here, tenantId and mofDivCode are private, so subclasses reach
     * them only through the Lombok-generated getters and setters.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
