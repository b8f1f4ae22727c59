/*
 * Holds one row of the gal_amoexp_detail table as a JPA entity, keyed by DETAIL_ID, with one
 * mapped column per field and a plain getter and setter for each. The description annotation
 * labels it as a deferred-expense amortization detail table. Four of its accessor pairs override
 * members of GalVO, so code that handles it as a GalVO reads and writes this class's own fields.
 * Equality, hashing and the text form are built from all 25 fields declared here, in a fixed
 * order, and never consult GalVO's own state.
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

@Entity
@Table(name = "gal_amoexp_detail")
@Desc("待摊费用摊销明细表")
public class GalAmoexpDetailDO extends GalVO implements Serializable {

    /**
     * This is the primary key the persistence layer uses to find and update the row; it is a
     * String and nothing in this class assigns it, so a value must be set before the entity is
     * saved.
     */
    @Id
    @Column(name = "DETAIL_ID")
    private String detailId;

    @Column(name = "PLAN_ID")
    private String planId;

    @Column(name = "RECORD_ID")
    private String recordId;

    /**
     * The Integer fields here and below are boxed, so a missing column value arrives as null
     * rather than zero, and equals, hashCode and toString all handle that null explicitly.
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    @Column(name = "PERD")
    private Integer perd;

    @Column(name = "AGY_CODE")
    private String agyCode;

    @Column(name = "AGY_NAME")
    private String agyName;

    @Column(name = "ACB_CODE")
    private String acbCode;

    @Column(name = "ACB_NAME")
    private String acbName;

    /**
     * BigDecimal.equals compares scale as well as value, so an amount of 1.0 and one of 1.00 make
     * two otherwise identical detail objects unequal.
     */
    @Column(name = "AMORTIZ_STAD_AMT")
    private BigDecimal amortizStadAmt; // 摊销标准金额

    @Column(name = "CREATOR")
    private String creator;

    @Column(name = "CREATOR_NAME")
    private String creatorName;

    /**
     * The created time and voucher date are kept as plain Strings, so no date parsing or checking
     * happens in this class; whatever text the column holds is stored and compared as is.
     */
    @Column(name = "CREATED_TIME")
    private String createdTime;

    @Column(name = "VER")
    private String ver;

    @Column(name = "PRE_VOU_ID")
    private String preVouId;

    @Column(name = "VOU_ID")
    private String vouId;

    @Column(name = "VOU_NO")
    private String vouNo;

    @Column(name = "AMORTIZ_STATUS")
    private String amortizStatus;

    /**
     * This sequence number is one of the Integer fields that equals checks before any of the
     * String fields.
     */
    @Column(name = "AMOEXP_SEQ")
    private Integer amoexpSeq;

    @Column(name = "VOU_SUMMARY")
    private String vouSummary;

    @Column(name = "VOU_DATE")
    private String vouDate;

    @Column(name = "VOU_TYPE_CODE")
    private String vouTypeCode;

    /**
     * Like the other nullable counters, this attachment count is null until set and is not
     * defaulted to zero anywhere in this class.
     */
    @Column(name = "LAST_ATTACH_CNT")
    private Integer lastAttachCnt;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    public String getDetailId() {
        return this.detailId;
    }

    public String getPlanId() {
        return this.planId;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public Integer getPerd() {
        return this.perd;
    }

    /**
     * This overrides a GalVO accessor, so code that works with a GalVO reference gets this class's
     * field rather than any value kept in the parent.
     */
    @Override
    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAgyName() {
        return this.agyName;
    }

    /**
     * Like getAgyCode, this override routes GalVO callers to the field declared in this class.
     */
    @Override
    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAcbName() {
        return this.acbName;
    }

    public BigDecimal getAmortizStadAmt() {
        return this.amortizStadAmt;
    }

    public String getCreator() {
        return this.creator;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getVer() {
        return this.ver;
    }

    public String getPreVouId() {
        return this.preVouId;
    }

    public String getVouId() {
        return this.vouId;
    }

    public String getVouNo() {
        return this.vouNo;
    }

    public String getAmortizStatus() {
        return this.amortizStatus;
    }

    public Integer getAmoexpSeq() {
        return this.amoexpSeq;
    }

    public String getVouSummary() {
        return this.vouSummary;
    }

    public String getVouDate() {
        return this.vouDate;
    }

    public String getVouTypeCode() {
        return this.vouTypeCode;
    }

    public Integer getLastAttachCnt() {
        return this.lastAttachCnt;
    }

    /**
     * This override makes GalVO-level code see this entity's tenant column.
     */
    @Override
    public String getTenantId() {
        return this.tenantId;
    }

    /**
     * This override makes GalVO-level code see this entity's MOF_DIV_CODE column.
     */
    @Override
    public String getMofDivCode() {
        return this.mofDivCode;
    }

    public void setDetailId(final String detailId) {
        this.detailId = detailId;
    }

    public void setPlanId(final String planId) {
        this.planId = planId;
    }

    public void setRecordId(final String recordId) {
        this.recordId = recordId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    /**
     * Setting through a GalVO reference writes this class's field, because the setter overrides
     * the parent's.
     */
    @Override
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    @Override
    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setAmortizStadAmt(final BigDecimal amortizStadAmt) {
        this.amortizStadAmt = amortizStadAmt;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    public void setVer(final String ver) {
        this.ver = ver;
    }

    public void setPreVouId(final String preVouId) {
        this.preVouId = preVouId;
    }

    public void setVouId(final String vouId) {
        this.vouId = vouId;
    }

    public void setVouNo(final String vouNo) {
        this.vouNo = vouNo;
    }

    public void setAmortizStatus(final String amortizStatus) {
        this.amortizStatus = amortizStatus;
    }

    public void setAmoexpSeq(final Integer amoexpSeq) {
        this.amoexpSeq = amoexpSeq;
    }

    public void setVouSummary(final String vouSummary) {
        this.vouSummary = vouSummary;
    }

    public void setVouDate(final String vouDate) {
        this.vouDate = vouDate;
    }

    public void setVouTypeCode(final String vouTypeCode) {
        this.vouTypeCode = vouTypeCode;
    }

    public void setLastAttachCnt(final Integer lastAttachCnt) {
        this.lastAttachCnt = lastAttachCnt;
    }

    /**
     * This override keeps the tenant value written through GalVO in the mapped column field.
     */
    @Override
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Two instances are equal only when every one of the 25 declared fields matches by value, with
     * two nulls counting as a match. There is no call to super.equals, so any state held only in
     * GalVO has no effect on the result. The order of checks affects only how soon a mismatch
     * returns false, not the outcome.
     */
    @Override
    public boolean equals(final Object o) {
        // Comparing an object with itself returns true at once without reading any field.
        if (o == this) {
            return true;
        } else if (!(o instanceof GalAmoexpDetailDO)) {
            return false;
        }
        final GalAmoexpDetailDO other = (GalAmoexpDetailDO) o;
        // Asking the other object whether it accepts this one keeps equals symmetric. If a
        // subclass overrides canEqual to accept only its own type, a base instance compared with
        // that subclass instance gets false in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each block below uses the same null-safe test: if this side is null, the other side must
        // be null too; otherwise the values' own equals decides.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) {
            return false;
        }
        final Object this$amoexpSeq = this.getAmoexpSeq();
        final Object other$amoexpSeq = other.getAmoexpSeq();
        if (this$amoexpSeq == null ? other$amoexpSeq != null : !this$amoexpSeq.equals(other$amoexpSeq)) {
            return false;
        }
        final Object this$lastAttachCnt = this.getLastAttachCnt();
        final Object other$lastAttachCnt = other.getLastAttachCnt();
        if (this$lastAttachCnt == null ? other$lastAttachCnt != null : !this$lastAttachCnt.equals(other$lastAttachCnt)) {
            return false;
        }
        // From here the String and BigDecimal fields are compared, including the primary key, so
        // two objects with the same detailId but any other difference are still unequal.
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) {
            return false;
        }
        final Object this$planId = this.getPlanId();
        final Object other$planId = other.getPlanId();
        if (this$planId == null ? other$planId != null : !this$planId.equals(other$planId)) {
            return false;
        }
        final Object this$recordId = this.getRecordId();
        final Object other$recordId = other.getRecordId();
        if (this$recordId == null ? other$recordId != null : !this$recordId.equals(other$recordId)) {
            return false;
        }
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) {
            return false;
        }
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) {
            return false;
        }
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) {
            return false;
        }
        // Because of BigDecimal's scale rule, an amount read back from the database with a
        // different number of decimal places than the one set in code makes this check fail.
        final Object this$amortizStadAmt = this.getAmortizStadAmt();
        final Object other$amortizStadAmt = other.getAmortizStadAmt();
        if (this$amortizStadAmt == null ? other$amortizStadAmt != null : !this$amortizStadAmt.equals(other$amortizStadAmt)) {
            return false;
        }
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) {
            return false;
        }
        final Object this$creatorName = this.getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) {
            return false;
        }
        final Object this$createdTime = this.getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) {
            return false;
        }
        final Object this$ver = this.getVer();
        final Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) {
            return false;
        }
        final Object this$preVouId = this.getPreVouId();
        final Object other$preVouId = other.getPreVouId();
        if (this$preVouId == null ? other$preVouId != null : !this$preVouId.equals(other$preVouId)) {
            return false;
        }
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) {
            return false;
        }
        final Object this$vouNo = this.getVouNo();
        final Object other$vouNo = other.getVouNo();
        if (this$vouNo == null ? other$vouNo != null : !this$vouNo.equals(other$vouNo)) {
            return false;
        }
        final Object this$amortizStatus = this.getAmortizStatus();
        final Object other$amortizStatus = other.getAmortizStatus();
        if (this$amortizStatus == null ? other$amortizStatus != null : !this$amortizStatus.equals(other$amortizStatus)) {
            return false;
        }
        final Object this$vouSummary = this.getVouSummary();
        final Object other$vouSummary = other.getVouSummary();
        if (this$vouSummary == null ? other$vouSummary != null : !this$vouSummary.equals(other$vouSummary)) {
            return false;
        }
        final Object this$vouDate = this.getVouDate();
        final Object other$vouDate = other.getVouDate();
        if (this$vouDate == null ? other$vouDate != null : !this$vouDate.equals(other$vouDate)) {
            return false;
        }
        final Object this$vouTypeCode = this.getVouTypeCode();
        final Object other$vouTypeCode = other.getVouTypeCode();
        if (this$vouTypeCode == null ? other$vouTypeCode != null : !this$vouTypeCode.equals(other$vouTypeCode)) {
            return false;
        }
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
            return false;
        }
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) {
            return false;
        }
        // Reaching this line means none of the 25 comparisons found a difference.
        return true;
    }

    /**
     * A subclass that adds its own fields should override this to accept only its own type, so
     * that the symmetry check in equals rejects comparisons with plain instances.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GalAmoexpDetailDO;
    }

    /**
     * The hash is built from the same 25 fields, in the same order that equals compares them, so
     * equal objects always get equal hashes. Every field can be changed through its setter, so
     * changing one after the object is placed in a hash-based set or map changes the hash, and the
     * entry can no longer be found under the new value.
     */
    @Override
    public int hashCode() {
        // The multiplier is written out as a literal on each line below, so this constant is not
        // read anywhere in the method.
        final int PRIME = 59;
        // The seed of 1 keeps an object whose fields are all null from hashing to zero.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Each step multiplies the running value by 59 and adds the field's hash, using 43 for
        // null. For example, fiscal 5 gives 1*59+5 = 64, and a null perd then gives 64*59+43 =
        // 3819. int overflow on later steps wraps silently, which only changes the hash value.
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = this.getPerd();
        result = result * 59 + ($perd == null ? 43 : $perd.hashCode());
        final Object $amoexpSeq = this.getAmoexpSeq();
        result = result * 59 + ($amoexpSeq == null ? 43 : $amoexpSeq.hashCode());
        final Object $lastAttachCnt = this.getLastAttachCnt();
        result = result * 59 + ($lastAttachCnt == null ? 43 : $lastAttachCnt.hashCode());
        final Object $detailId = this.getDetailId();
        result = result * 59 + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $planId = this.getPlanId();
        result = result * 59 + ($planId == null ? 43 : $planId.hashCode());
        final Object $recordId = this.getRecordId();
        result = result * 59 + ($recordId == null ? 43 : $recordId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * 59 + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * 59 + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $amortizStadAmt = this.getAmortizStadAmt();
        result = result * 59 + ($amortizStadAmt == null ? 43 : $amortizStadAmt.hashCode());
        final Object $creator = this.getCreator();
        result = result * 59 + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * 59 + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * 59 + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $ver = this.getVer();
        result = result * 59 + ($ver == null ? 43 : $ver.hashCode());
        final Object $preVouId = this.getPreVouId();
        result = result * 59 + ($preVouId == null ? 43 : $preVouId.hashCode());
        final Object $vouId = this.getVouId();
        result = result * 59 + ($vouId == null ? 43 : $vouId.hashCode());
        final Object $vouNo = this.getVouNo();
        result = result * 59 + ($vouNo == null ? 43 : $vouNo.hashCode());
        final Object $amortizStatus = this.getAmortizStatus();
        result = result * 59 + ($amortizStatus == null ? 43 : $amortizStatus.hashCode());
        final Object $vouSummary = this.getVouSummary();
        result = result * 59 + ($vouSummary == null ? 43 : $vouSummary.hashCode());
        final Object $vouDate = this.getVouDate();
        result = result * 59 + ($vouDate == null ? 43 : $vouDate.hashCode());
        final Object $vouTypeCode = this.getVouTypeCode();
        result = result * 59 + ($vouTypeCode == null ? 43 : $vouTypeCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // The result depends on field order, so reordering these lines changes every stored hash
        // without breaking equals.
        return result;
    }

    /**
     * The text form lists all 25 fields in declaration order and prints null fields as the word
     * null. It includes no GalVO state, so two objects with different parent state can print the
     * same text.
     */
    @Override
    public String toString() {
        // Each value is added through its getter, so a subclass that overrides a getter changes
        // what appears here.
        return "GalAmoexpDetailDO(detailId=" + this.getDetailId() + ", planId=" + this.getPlanId() + ", recordId=" + this.getRecordId() + ", fiscal=" + this.getFiscal() + ", perd=" + this.getPerd() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", amortizStadAmt=" + this.getAmortizStadAmt() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", ver=" + this.getVer() + ", preVouId=" + this.getPreVouId() + ", vouId=" + this.getVouId() + ", vouNo=" + this.getVouNo() + ", amortizStatus=" + this.getAmortizStatus() + ", amoexpSeq=" + this.getAmoexpSeq() + ", vouSummary=" + this.getVouSummary() + ", vouDate=" + this.getVouDate() + ", vouTypeCode=" + this.getVouTypeCode() + ", lastAttachCnt=" + this.getLastAttachCnt() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
