/*
 * JPA entity that maps one row of table GAL_MEMO_FA to a Lombok-generated bean with getters,
 * setters, equals, hashCode and toString. Scalar fields are persisted column by column. Its two
 * lists of related records are not persisted and must be filled by separate code.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

@Data
@Entity
@Table(name="GAL_MEMO_FA")
public class GalMemoFa implements Serializable{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No generation strategy is declared, so the caller must set memoId before persisting.
	 */
	@Id
    @Column(name = "memo_id")
    private String memoId;

    @Column(name = "model_no")
    private String modelNo;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "agy_code")
    private String agyCode;

    /**
     * Amounts use BigDecimal so decimal values keep exact scale instead of picking up
     * floating-point rounding.
     */
    @Column(name = "asset_amt")
    private BigDecimal assetAmt;

    @Column(name = "brand_name")
    private String brandName;

    /**
     * Times and dates are plain Strings, so the mapping neither parses nor validates their format.
     */
    @Column(name = "confirmed_time")
    private String confirmedTime;

    @Column(name = "confirmor")
    private String confirmor;

    @Column(name = "confirmor_name")
    private String confirmorName;

    @Column(name = "deposit_amt")
    private BigDecimal depositAmt;

    @Column(name = "fa_class_code")
    private String faClassCode;

    @Column(name = "fa_class_name")
    private String faClassName;

    @Column(name = "fa_name")
    private String faName;

    /**
     * A wrapper type lets a NULL column load as null rather than 0.
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "input_time")
    private String inputTime;

    @Column(name = "inputor")
    private String inputor;

    @Column(name = "inputor_name")
    private String inputorName;

    /**
     * Also a nullable Integer, so callers must handle null as well as the stored numeric values.
     */
    @Column(name = "is_confirmed")
    private Integer isConfirmed;

    @Column(name = "lastest_refund_date")
    private String lastestRefundDate;

    @Column(name = "lastest_refund_handler")
    private String lastestRefundHandler;

    @Column(name = "price")
    private BigDecimal price;

    @Column(name = "qty")
    private BigDecimal qty;
    
    @Column(name = "refund_status")
    private String refundStatus;
    
    @Column(name = "rent_amt")
    private BigDecimal rentAmt;
    
    @Column(name = "rent_date")
    private String rentDate;

    @Column(name = "rent_handler")
    private String rentHandler;    
    
    @Column(name = "rent_tenancy")
    private String rentTenancy;
    
    @Column(name= "rent_type")
    private String rentType;

    @Column(name = "renter_name")
    private String renterName;
    
    @Column(name = "user_department")
    private String userDepartment;
    
    @Column(name = "user_name")
    private String userName;
    
    @Column(name = "restore_date")
    private String restoreDate;
    
    @Column(name = "modified_time")
    private String modifiedTime;
    
    @Column(name = "modifier")
    private String modifier;
    
    @Column(name = "modifier_name")
    private String modifierName;
    
    /**
     * JPA neither loads nor saves these lists, so they are null after a query until code populates
     * them.
     */
    @Transient
    private List<GalMemoAttachRef> memoAttachRefs;

    @Transient
    private List<GalMemoFaDetail> faDetails;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
