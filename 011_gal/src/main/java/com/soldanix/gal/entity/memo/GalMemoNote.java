/*
 * JPA entity for one row of table GAL_MEMO_NOTE, extending PtyEntity. Lombok generates the
 * accessors, toString, equals and hashCode from the fields below. Money and rates are BigDecimal,
 * while dates and times are kept as plain strings.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Entity
@EqualsAndHashCode(callSuper = false)
@Table(name="GAL_MEMO_NOTE")
public class GalMemoNote extends PtyEntity implements Serializable {

    /**
     * Changing this value stops earlier serialized instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The primary key column is memo_id. Under the IDENTITY strategy the database supplies the
     * value at insert, so it is only filled in after the row is persisted.
     */
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Column(name="memo_id")
    private String memoId;

    @Column(name="acb_code")
    private String acbCode;

    @Column(name="agy_code")
    private String agyCode;

    @Column(name="cash_amt")
    private BigDecimal cashAmt;

    @Column(name="cash_date")
    private String cashDate;

    @Column(name="cash_user")
    private String cashUser;

    @Column(name="cash_user_name")
    private String cashUserName;

    @Lob
    private String comments;

    @Column(name="contract_no")
    private String contractNo;

    @Column(name="created_time")
    private String createdTime;

    @Column(name="creator")
    private String creator;

    @Column(name="creator_name")
    private String creatorName;

    @Column(name="discount_rate")
    private BigDecimal discountRate;

    @Column(name="discount_amt")
    private BigDecimal discountAmt;

    @Column(name="discount_date")
    private String discountDate;

    @Column(name="discount_user_name")
    private String discountUserName;

    @Column(name="fiscal")
    private Integer fiscal;

    /**
     * Boxed Integer, so the value can be null as well as any number.
     */
    @Column(name="is_discounted")
    private Integer isDiscounted;

    @Column(name="maturity_date")
    private String maturityDate;

    @Column(name="modified_time")
    private String modifiedTime;

    @Column(name="modifier")
    private String modifier;

    @Column(name="modifier_name")
    private String modifierName;

    @Column(name="note_amt")
    private BigDecimal noteAmt;

    @Column(name="note_date")
    private String noteDate;

    @Column(name="note_no")
    private String noteNo;

    @Column(name="note_status")
    private String noteStatus;

    @Column(name="note_type")
    private String noteType;

    @Column(name="payer_name")
    private String payerName;

    @Column(name="ver")
    private Integer ver;

    @Column(name="record_date")
    private String recordDate;

    @Column(name = "transfer_date")
    private String transferDate;

    @Column(name = "transfer_endorseeName")
    private String transferEndorseeName;

    @Column(name = "draft_type")
    private String draftType;
    @Column(name = "retreat_reason")
    private String retreatReason;
    @Column(name = "retreat_date")
    private String retreatDate;
    @Column(name = "note_rate")
    private BigDecimal noteRate;
    /**
     * Stored as text, unlike noteRate, so no decimal arithmetic is done on it here.
     */
    @Column(name = "accept_rate")
    private String acceptRate;

    /**
     * The generated toString, equals and hashCode include these lists, so printing or comparing a
     * note walks every element.
     */
    private List<GalMemoAttachRef> memoPaperRefs;

    private List<GalMemoAttachRef> memoAttachRefs;

    private List<GalMemoNoteDetail> galMemoNoteDetails;


    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
