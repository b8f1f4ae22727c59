/*
 * JPA entity mapping one row of table gal_memo_debt, a debt memo with its voucher links, amount,
 * audit fields and tenant scope. Lombok @Data generates the accessors, equals, hashCode and
 * toString. The string key gets a random UUID just before the first insert unless one is already
 * set, and attachment links are read through GalMemoAttachRef.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "gal_memo_debt")
@Data
public class GalMemoDebt implements Serializable {





    private static final long serialVersionUID = 1L;


    @Id
    @Column(name = "memo_id")
    private String memoId;

    /**
     * Runs before the first insert; a caller-supplied id is kept, otherwise a random UUID string
     * becomes the key.
     */
    @PrePersist
    private void assignMemoId() {
        if (memoId == null) {
            memoId = UUID.randomUUID().toString();
        }
    }

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "aco_code")
    private String acoCode;

    @Column(name = "aco_name")
    private String acoName;

    @Column(name = "agent")
    private String agent;

    @Column(name = "agy_code")
    private String agyCode;

    /**
     * Created and modified times are plain strings; this class enforces no format.
     */
    @Column(name = "created_time")
    private String createdTime;


    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "current_code")
    private String currentCode;

    @Column(name = "current_name")
    private String currentName;

    @Column(name = "debt_reason")
    private String debtReason;

    @Column(name = "debt_type")
    private String debtType;

    @Lob
    @Column(name = "detail_summary")
    private String detailSummary;

    @Column(name = "ensure_date")
    private String ensureDate;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "modified_time")
    private String modifiedTime;


    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "vou_no")
    private String vouNo;

    /**
     * Written on insert and left out of later updates; precision 16, scale 2 allows values up to
     * 99999999999999.99.
     */
    @Column(name = "stad_amt", updatable = false, precision = 16, scale = 2)
    protected BigDecimal stadAmt;


    @Column(name = "vou_id")
    private String vouId;


    @Column(name = "vou_detail_id")
    private String vouDetailId;

    /**
     * Inverse side: the foreign key is held by GalMemoAttachRef.galMemoDebt, so editing only this
     * list does not persist link changes.
     */
    @OneToMany(mappedBy = "galMemoDebt")
    private List<GalMemoAttachRef> memoAttachRefs;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
