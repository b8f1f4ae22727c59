/*
 * Holds one row of the gal_pay_detail table as a mutable bean keyed by detailId, carrying a bill
 * reference, organisation and expfunc codes, an amount and tenant data. A caller builds it with
 * the no-argument constructor and fills it through the setters. The equals, hashCode and toString
 * methods all read the same sixteen declared fields through their getters. Any new field must go
 * into equals and hashCode together, or two equal objects could end up with different hashes.
 */
package com.soldanix.gal.entity.pay;

import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Maps the class to the gal_pay_detail table through javax.persistence annotations. It inherits
 * from PtyEntity, but equals and hashCode below use only the fields declared here and never call
 * the superclass versions.
 */
@Table(
        name = "gal_pay_detail"
)
public class GalPayDetail extends PtyEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled,
     * as long as this value and the field layout stay compatible.
     */
    private static final long serialVersionUID = -4785835282533557591L;
    /**
     * Marks detailId as the primary key column, so each persisted row needs a distinct, non-null
     * value here.
     */
    @Id
    @Column(
            name = "detail_id"
    )
    private String detailId;
    @Column(
            name = "bill_id"
    )
    private String billId;
    @Column(
            name = "bill_no"
    )
    private String billNo;
    /**
     * Boxed Integer, so an unset value stays null rather than becoming 0; equals and hashCode
     * treat null as a distinct value.
     */
    @Column(
            name = "fiscal"
    )
    private Integer fiscal;
    @Column(
            name = "perd"
    )
    private Integer perd;
    /**
     * Boxed like fiscal; a null detailSeq compares equal only to another null detailSeq.
     */
    @Column(
            name = "detail_seq"
    )
    private Integer detailSeq;
    //  单位代码
    @Column(
            name = "agy_code"
    )
    private String agyCode;
    //单位名称
    @Column(
            name = "agy_name"
    )
    private String agyName;
    /**
     * Stored beside currentName as a code and name pair, the same way agyCode/agyName and
     * expfuncCode/expfuncName are paired.
     */
    @Column(
            name = "current_code"
    )
    private String currentCode;
    @Column(
            name = "current_name"
    )
    private String currentName;
    //    功能科目
    @Column(
            name = "expfunc_code"
    )
    private String expfuncCode;
    //功能科目名称
    @Column(
            name = "expfunc_name"
    )
    private String expfuncName;
    //本次金额
    @Column(
            name = "detail_amt"
    )
    private Double detailAmt;
    //     备注
    @Column(
            name = "remark"
    )
    private String remark;
    /**
     * Written to the upper-case TENANT_ID column; it takes part in equality, so copies that differ
     * only in tenant are not equal.
     */
    @Column(
            name = "TENANT_ID"
    )
    private String tenantId;
    /**
     * Also takes part in equals and hashCode, and it is the last field each of them checks.
     */
    @Column(
            name = "MOF_DIV_CODE"
    )
    private String mofDivCode;

    /**
     * Leaves every field null; the setters supply all values.
     */
    public GalPayDetail() {
    }

    public String getDetailId() {
        return this.detailId;
    }

    public String getBillId() {
        return this.billId;
    }

    public String getBillNo() {
        return this.billNo;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public Integer getPerd() {
        return this.perd;
    }

    public Integer getDetailSeq() {
        return this.detailSeq;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAgyName() {
        return this.agyName;
    }

    public String getCurrentCode() {
        return this.currentCode;
    }

    public String getCurrentName() {
        return this.currentName;
    }

    public String getExpfuncCode() {
        return this.expfuncCode;
    }

    public String getExpfuncName() {
        return this.expfuncName;
    }

    /**
     * Returns the boxed Double as stored, so callers must handle null before unboxing or doing
     * arithmetic.
     */
    public Double getDetailAmt() {
        return this.detailAmt;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    /**
     * Changing the key, or any other field, changes hashCode, so an instance already held in a
     * HashSet or used as a HashMap key can no longer be found there after a setter call.
     */
    public void setDetailId(final String detailId) {
        this.detailId = detailId;
    }

    public void setBillId(final String billId) {
        this.billId = billId;
    }

    public void setBillNo(final String billNo) {
        this.billNo = billNo;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setDetailSeq(final Integer detailSeq) {
        this.detailSeq = detailSeq;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setCurrentCode(final String currentCode) {
        this.currentCode = currentCode;
    }

    public void setCurrentName(final String currentName) {
        this.currentName = currentName;
    }

    public void setExpfuncCode(final String expfuncCode) {
        this.expfuncCode = expfuncCode;
    }

    public void setExpfuncName(final String expfuncName) {
        this.expfuncName = expfuncName;
    }

    /**
     * Accepts null; equality on this field uses Double.equals, which compares bit patterns rather
     * than the == operator.
     */
    public void setDetailAmt(final Double detailAmt) {
        this.detailAmt = detailAmt;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Returns true only when every one of the sixteen fields matches, with null matching only
     * null. The reference check returns early for the same object, and the instanceof check
     * rejects null and unrelated types.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof GalPayDetail)) {
            return false;
        } else {
            GalPayDetail other = (GalPayDetail) o;
            // Asking the other object as well keeps equals symmetric: a subclass that overrides
            // canEqual to accept only its own type will refuse to equal a plain GalPayDetail in
            // both directions.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // The labelled block exits with break when the field matches (both null, or equals
                // returns true), skipping the return false at its end. The plain if chains below
                // do the same check the other way round.
                fiscalCheck:
                {
                    Object this$fiscal = this.getFiscal();
                    Object other$fiscal = other.getFiscal();
                    if (this$fiscal == null) {
                        if (other$fiscal == null) {
                            break fiscalCheck;
                        }
                    } else if (this$fiscal.equals(other$fiscal)) {
                        break fiscalCheck;
                    }

                    return false;
                }

                Object this$perd = this.getPerd();
                Object other$perd = other.getPerd();
                if (this$perd == null) {
                    if (other$perd != null) {
                        return false;
                    }
                } else if (!this$perd.equals(other$perd)) {
                    return false;
                }

                Object this$detailSeq = this.getDetailSeq();
                Object other$detailSeq = other.getDetailSeq();
                if (this$detailSeq == null) {
                    if (other$detailSeq != null) {
                        return false;
                    }
                } else if (!this$detailSeq.equals(other$detailSeq)) {
                    return false;
                }

                // Double.equals compares bit patterns, so 0.0 and -0.0 are unequal and two NaN
                // amounts are equal, unlike the == operator on primitives.
                Object this$detailAmt = this.getDetailAmt();
                Object other$detailAmt = other.getDetailAmt();
                if (this$detailAmt == null) {
                    if (other$detailAmt != null) {
                        return false;
                    }
                } else if (!this$detailAmt.equals(other$detailAmt)) {
                    return false;
                }

                // detailId is compared after the numeric fields; the order changes only how soon a
                // mismatch returns, not the result.
                detailIdCheck:
                {
                    Object this$detailId = this.getDetailId();
                    Object other$detailId = other.getDetailId();
                    if (this$detailId == null) {
                        if (other$detailId == null) {
                            break detailIdCheck;
                        }
                    } else if (this$detailId.equals(other$detailId)) {
                        break detailIdCheck;
                    }

                    return false;
                }

                billIdCheck:
                {
                    Object this$billId = this.getBillId();
                    Object other$billId = other.getBillId();
                    if (this$billId == null) {
                        if (other$billId == null) {
                            break billIdCheck;
                        }
                    } else if (this$billId.equals(other$billId)) {
                        break billIdCheck;
                    }

                    return false;
                }

                Object this$billNo = this.getBillNo();
                Object other$billNo = other.getBillNo();
                if (this$billNo == null) {
                    if (other$billNo != null) {
                        return false;
                    }
                } else if (!this$billNo.equals(other$billNo)) {
                    return false;
                }

                Object this$agyCode = this.getAgyCode();
                Object other$agyCode = other.getAgyCode();
                if (this$agyCode == null) {
                    if (other$agyCode != null) {
                        return false;
                    }
                } else if (!this$agyCode.equals(other$agyCode)) {
                    return false;
                }

                Object this$agyName = this.getAgyName();
                Object other$agyName = other.getAgyName();
                if (this$agyName == null) {
                    if (other$agyName != null) {
                        return false;
                    }
                } else if (!this$agyName.equals(other$agyName)) {
                    return false;
                }

                Object this$currentCode = this.getCurrentCode();
                Object other$currentCode = other.getCurrentCode();
                if (this$currentCode == null) {
                    if (other$currentCode != null) {
                        return false;
                    }
                } else if (!this$currentCode.equals(other$currentCode)) {
                    return false;
                }

                Object this$currentName = this.getCurrentName();
                Object other$currentName = other.getCurrentName();
                if (this$currentName == null) {
                    if (other$currentName != null) {
                        return false;
                    }
                } else if (!this$currentName.equals(other$currentName)) {
                    return false;
                }

                expfuncCodeCheck:
                {
                    Object this$expfuncCode = this.getExpfuncCode();
                    Object other$expfuncCode = other.getExpfuncCode();
                    if (this$expfuncCode == null) {
                        if (other$expfuncCode == null) {
                            break expfuncCodeCheck;
                        }
                    } else if (this$expfuncCode.equals(other$expfuncCode)) {
                        break expfuncCodeCheck;
                    }

                    return false;
                }

                Object this$expfuncName = this.getExpfuncName();
                Object other$expfuncName = other.getExpfuncName();
                if (this$expfuncName == null) {
                    if (other$expfuncName != null) {
                        return false;
                    }
                } else if (!this$expfuncName.equals(other$expfuncName)) {
                    return false;
                }

                Object this$remark = this.getRemark();
                Object other$remark = other.getRemark();
                if (this$remark == null) {
                    if (other$remark != null) {
                        return false;
                    }
                } else if (!this$remark.equals(other$remark)) {
                    return false;
                }

                Object this$tenantId = this.getTenantId();
                Object other$tenantId = other.getTenantId();
                if (this$tenantId == null) {
                    if (other$tenantId != null) {
                        return false;
                    }
                } else if (!this$tenantId.equals(other$tenantId)) {
                    return false;
                }

                Object this$mofDivCode = this.getMofDivCode();
                Object other$mofDivCode = other.getMofDivCode();
                if (this$mofDivCode == null) {
                    if (other$mofDivCode != null) {
                        return false;
                    }
                } else if (!this$mofDivCode.equals(other$mofDivCode)) {
                    return false;
                }

                // Reached only after all sixteen fields have matched.
                return true;
            }
        }
    }

    /**
     * Subclasses that add fields to equality can override this to return false for plain
     * GalPayDetail instances, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalPayDetail;
    }

    /**
     * Folds the same sixteen fields, in the same order equals checks them, into one int using
     * multiplier 59. A null field adds 43 instead of its hash, so equal objects always get equal
     * hashes.
     */
    public int hashCode() {
        // PRIME is never read; the literal 59 is written out in each step below.
        int PRIME = 59;
        int result = 1;
        Object $fiscal = this.getFiscal();
        // Example: with fiscal = 7 the result becomes 1*59+7 = 66, since an Integer hashes to its
        // own value. If perd is null, the next step gives 66*59+43 = 3937.
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $perd = this.getPerd();
        result = result * 59 + ($perd == null ? 43 : $perd.hashCode());
        Object $detailSeq = this.getDetailSeq();
        result = result * 59 + ($detailSeq == null ? 43 : $detailSeq.hashCode());
        Object $detailAmt = this.getDetailAmt();
        // Double.hashCode derives from the same bits Double.equals compares, so amounts that are
        // equal under equals hash the same, and 0.0 and -0.0 can hash differently.
        result = result * 59 + ($detailAmt == null ? 43 : $detailAmt.hashCode());
        Object $detailId = this.getDetailId();
        result = result * 59 + ($detailId == null ? 43 : $detailId.hashCode());
        Object $billId = this.getBillId();
        result = result * 59 + ($billId == null ? 43 : $billId.hashCode());
        Object $billNo = this.getBillNo();
        result = result * 59 + ($billNo == null ? 43 : $billNo.hashCode());
        Object $agyCode = this.getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $agyName = this.getAgyName();
        result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
        Object $currentCode = this.getCurrentCode();
        result = result * 59 + ($currentCode == null ? 43 : $currentCode.hashCode());
        Object $currentName = this.getCurrentName();
        result = result * 59 + ($currentName == null ? 43 : $currentName.hashCode());
        Object $expfuncCode = this.getExpfuncCode();
        result = result * 59 + ($expfuncCode == null ? 43 : $expfuncCode.hashCode());
        Object $expfuncName = this.getExpfuncName();
        result = result * 59 + ($expfuncName == null ? 43 : $expfuncName.hashCode());
        Object $remark = this.getRemark();
        result = result * 59 + ($remark == null ? 43 : $remark.hashCode());
        Object $tenantId = this.getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        Object $mofDivCode = this.getMofDivCode();
        // Products that exceed the int range wrap around silently, as Java int arithmetic does, so
        // the result can be negative; this is still valid for hashing.
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order, printing null fields as the text null, and adds
     * nothing from PtyEntity.
     */
    public String toString() {
        return "GalPayDetail(detailId=" + this.getDetailId() + ", billId=" + this.getBillId() + ", billNo=" + this.getBillNo() + ", fiscal=" + this.getFiscal() + ", perd=" + this.getPerd() + ", detailSeq=" + this.getDetailSeq() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", currentCode=" + this.getCurrentCode() + ", currentName=" + this.getCurrentName() + ", expfuncCode=" + this.getExpfuncCode() + ", expfuncName=" + this.getExpfuncName() + ", detailAmt=" + this.getDetailAmt() + ", remark=" + this.getRemark() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
