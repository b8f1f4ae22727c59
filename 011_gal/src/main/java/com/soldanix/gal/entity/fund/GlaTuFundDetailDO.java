/*
 * Maps one row of the GLA_TU_FUND_DETAIL table, which its annotation describes as 拨缴经费台账详情表, onto
 * a mutable Java object through javax.persistence annotations. Each of its 37 instance fields
 * holds one value and is reached only through its own getter and setter. The class adds no logic
 * that derives one field from another. Value-based equals, hashCode and toString read every one of
 * those fields through the getters, so two instances that match on all of them act as the same key
 * in hash-based collections.
 */
package com.soldanix.gal.entity.fund;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 拨缴经费台账详情表
 */
@Desc("拨缴经费台账详情表")
@Table(name = "GLA_TU_FUND_DETAIL")
public class GlaTuFundDetailDO extends MadCommon implements Serializable {
    /**
     * Fixed stream identifier for Java serialization. Keeping this number unchanged lets
     * previously written instances be read back after the class is recompiled, while changing it
     * makes such reads fail with InvalidClassException.
     */
    private static final long serialVersionUID = 544528616343801491L;

    /**
     * Primary key of the mapped table, column DETAIL_ID. No generation strategy is declared on it,
     * so its value comes from setDetailId or from whatever code loads the row.
     */
    @Id
    @Column(name = "DETAIL_ID")
    private String detailId;

    /**
     * BILL_ID is held as a plain String with no relationship annotation, so the object carries
     * only the key value and never a loaded parent object.
     */
    @Column(name = "BILL_ID")
    private String billId;

    /**
     * fiscal and perd are Integer wrappers rather than int, so an unset column arrives as null
     * instead of 0. equals and hashCode treat that null as a distinct value.
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    @Column(name = "AGY_CODE")
    private String agyCode;

    @Column(name = "PERD")
    private Integer perd;

    @Column(name = "BILL_NO")
    private String billNo;

    /**
     * detailSeq is also a nullable Integer, and the class assigns no sequence number itself. Any
     * ordering of details depends entirely on what callers store here.
     */
    @Column(name = "DETAIL_SEQ")
    private Integer detailSeq;

    /**
     * subTuCode and subTuName are stored independently, and nothing here checks that the name
     * matches the code.
     */
    @Column(name = "SUB_TU_CODE")
    private String subTuCode;

    @Column(name = "SUB_TU_NAME")
    private String subTuName;

    /**
     * billAmt and every rate and amount field below are BigDecimal. BigDecimal's equals and
     * hashCode include the scale, so 10.0 and 10.00 make two otherwise identical rows unequal,
     * even though compareTo returns 0 for them.
     */
    @Column(name = "BILL_AMT")
    private BigDecimal billAmt;

    /**
     * The level, sup1, sup2 and sub groups each hold a rate, an amount, and a code and name pair.
     * This class never computes an amount from a rate or from billAmt, so keeping those figures
     * consistent falls to whoever calls the setters.
     */
    @Column(name = "LEVEL_RATE")
    private BigDecimal levelRate;

    @Column(name = "LEVEL_AMT")
    private BigDecimal levelAmt;

    /**
     * The code and name of each group are independent Strings, and no lookup or cross-check
     * between them happens here.
     */
    @Column(name = "LEVEL_ACO_CODE")
    private String levelAcoCode;

    @Column(name = "LEVEL_ACO_NAME")
    private String levelAcoName;

    /**
     * Same four-field shape as the level group, mapped to the SUP1_ columns.
     */
    @Column(name = "SUP1_RATE")
    private BigDecimal sup1Rate;

    @Column(name = "SUP1_AMT")
    private BigDecimal sup1Amt;

    @Column(name = "SUP1_ACO_CODE")
    private String sup1AcoCode;

    @Column(name = "SUP1_ACO_NAME")
    private String sup1AcoName;

    /**
     * Same four-field shape again, for the SUP2_ columns. No precedence between sup1 and sup2 is
     * expressed in this class.
     */
    @Column(name = "SUP2_RATE")
    private BigDecimal sup2Rate;

    @Column(name = "SUP2_AMT")
    private BigDecimal sup2Amt;

    @Column(name = "SUP2_ACO_CODE")
    private String sup2AcoCode;

    @Column(name = "SUP2_ACO_NAME")
    private String sup2AcoName;

    /**
     * Last of the four rate groups, mapped to the SUB_ columns. Like the others, it is compared
     * and hashed field by field.
     */
    @Column(name = "SUB_RATE")
    private BigDecimal subRate;

    @Column(name = "SUB_AMT")
    private BigDecimal subAmt;

    @Column(name = "SUB_ACO_CODE")
    private String subAcoCode;

    @Column(name = "SUB_ACO_NAME")
    private String subAcoName;

    @Column(name = "ADM_CODE")
    private String admCode;

    /**
     * field01 to field05 are generically named String columns. equals, hashCode and toString
     * include all five, so any value written into them changes equality.
     */
    @Column(name = "FIELD01")
    private String field01;

    @Column(name = "FIELD02")
    private String field02;

    @Column(name = "FIELD03")
    private String field03;

    @Column(name = "FIELD04")
    private String field04;

    @Column(name = "FIELD05")
    private String field05;

    /**
     * AGY_NAME is stored apart from agyCode, and nothing ties the two together here.
     */
    @Column(name = "AGY_NAME")
    private String agyName;

    /**
     * tenantId and mofDivCode are ordinary String columns in this class, and no filter or
     * constraint declared here restricts reads or writes by them.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * SCHEME_NAME is the last mapped column. It is also the last field checked by equals and
     * hashed by hashCode.
     */
    @Column(name = "SCHEME_NAME")
    private String schemeName;

    private Integer isDelete;

    /**
     * Getters return the stored references directly and may return null. equals, hashCode and
     * toString read every field through these methods rather than through the fields themselves.
     */
    public String getDetailId() {
        return detailId;
    }

    public String getBillId() {
        return billId;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public Integer getPerd() {
        return perd;
    }

    public String getBillNo() {
        return billNo;
    }

    public Integer getDetailSeq() {
        return detailSeq;
    }

    public String getSubTuCode() {
        return subTuCode;
    }

    public String getSubTuName() {
        return subTuName;
    }

    public BigDecimal getBillAmt() {
        return billAmt;
    }

    public BigDecimal getLevelRate() {
        return levelRate;
    }

    public BigDecimal getLevelAmt() {
        return levelAmt;
    }

    public String getLevelAcoCode() {
        return levelAcoCode;
    }

    public String getLevelAcoName() {
        return levelAcoName;
    }

    public BigDecimal getSup1Rate() {
        return sup1Rate;
    }

    public BigDecimal getSup1Amt() {
        return sup1Amt;
    }

    public String getSup1AcoCode() {
        return sup1AcoCode;
    }

    public String getSup1AcoName() {
        return sup1AcoName;
    }

    public BigDecimal getSup2Rate() {
        return sup2Rate;
    }

    public BigDecimal getSup2Amt() {
        return sup2Amt;
    }

    public String getSup2AcoCode() {
        return sup2AcoCode;
    }

    public String getSup2AcoName() {
        return sup2AcoName;
    }

    public BigDecimal getSubRate() {
        return subRate;
    }

    public BigDecimal getSubAmt() {
        return subAmt;
    }

    public String getSubAcoCode() {
        return subAcoCode;
    }

    public String getSubAcoName() {
        return subAcoName;
    }

    public String getAdmCode() {
        return admCode;
    }

    public String getField01() {
        return field01;
    }

    public String getField02() {
        return field02;
    }

    public String getField03() {
        return field03;
    }

    public String getField04() {
        return field04;
    }

    public String getField05() {
        return field05;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    /**
     * Setters store whatever they receive, null included, with no range, length or format check.
     * No column constraint is enforced inside this class.
     */
    public void setDetailId(final String detailId) {
        this.detailId = detailId;
    }

    public void setBillId(final String billId) {
        this.billId = billId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setBillNo(final String billNo) {
        this.billNo = billNo;
    }

    public void setDetailSeq(final Integer detailSeq) {
        this.detailSeq = detailSeq;
    }

    public void setSubTuCode(final String subTuCode) {
        this.subTuCode = subTuCode;
    }

    public void setSubTuName(final String subTuName) {
        this.subTuName = subTuName;
    }

    public void setBillAmt(final BigDecimal billAmt) {
        this.billAmt = billAmt;
    }

    public void setLevelRate(final BigDecimal levelRate) {
        this.levelRate = levelRate;
    }

    public void setLevelAmt(final BigDecimal levelAmt) {
        this.levelAmt = levelAmt;
    }

    public void setLevelAcoCode(final String levelAcoCode) {
        this.levelAcoCode = levelAcoCode;
    }

    public void setLevelAcoName(final String levelAcoName) {
        this.levelAcoName = levelAcoName;
    }

    public void setSup1Rate(final BigDecimal sup1Rate) {
        this.sup1Rate = sup1Rate;
    }

    public void setSup1Amt(final BigDecimal sup1Amt) {
        this.sup1Amt = sup1Amt;
    }

    public void setSup1AcoCode(final String sup1AcoCode) {
        this.sup1AcoCode = sup1AcoCode;
    }

    public void setSup1AcoName(final String sup1AcoName) {
        this.sup1AcoName = sup1AcoName;
    }

    public void setSup2Rate(final BigDecimal sup2Rate) {
        this.sup2Rate = sup2Rate;
    }

    public void setSup2Amt(final BigDecimal sup2Amt) {
        this.sup2Amt = sup2Amt;
    }

    public void setSup2AcoCode(final String sup2AcoCode) {
        this.sup2AcoCode = sup2AcoCode;
    }

    public void setSup2AcoName(final String sup2AcoName) {
        this.sup2AcoName = sup2AcoName;
    }

    public void setSubRate(final BigDecimal subRate) {
        this.subRate = subRate;
    }

    public void setSubAmt(final BigDecimal subAmt) {
        this.subAmt = subAmt;
    }

    public void setSubAcoCode(final String subAcoCode) {
        this.subAcoCode = subAcoCode;
    }

    public void setSubAcoName(final String subAcoName) {
        this.subAcoName = subAcoName;
    }

    public void setAdmCode(final String admCode) {
        this.admCode = admCode;
    }

    public void setField01(final String field01) {
        this.field01 = field01;
    }

    public void setField02(final String field02) {
        this.field02 = field02;
    }

    public void setField03(final String field03) {
        this.field03 = field03;
    }

    public void setField04(final String field04) {
        this.field04 = field04;
    }

    public void setField05(final String field05) {
        this.field05 = field05;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setSchemeName(final String schemeName) {
        this.schemeName = schemeName;
    }

    /**
     * Like every setter, this one changes a value that equals and hashCode read. Calling it on an
     * object already stored in a HashSet or used as a HashMap key leaves that entry under its old
     * hash.
     */
    public void setIsDelete(final Integer isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Compares the 37 declared instance fields one after another. Two nulls count as equal, a null
     * against a non-null counts as different, and the method returns false at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short-circuit: the same reference is equal without any field being read.
        if (o == this) return true;
        // Also rejects null, because instanceof is false for null, and rejects any object that is
        // neither this type nor a subclass of it.
        if (!(o instanceof GlaTuFundDetailDO)) return false;
        final GlaTuFundDetailDO other = (GlaTuFundDetailDO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can then refuse equality with plain instances, which keeps equals symmetric in both
        // directions.
        if (!other.canEqual(this)) return false;
        // The Integer fields are compared first, then the String and BigDecimal fields in
        // declaration order. The order only changes how soon a mismatch is found, not the result.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) return false;
        final Object this$detailSeq = this.getDetailSeq();
        final Object other$detailSeq = other.getDetailSeq();
        if (this$detailSeq == null ? other$detailSeq != null : !this$detailSeq.equals(other$detailSeq)) return false;
        final Object this$isDelete = this.getIsDelete();
        final Object other$isDelete = other.getIsDelete();
        if (this$isDelete == null ? other$isDelete != null : !this$isDelete.equals(other$isDelete)) return false;
        // detailId is compared like any other field, so two objects with the same key but a
        // different amount or name are not equal.
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        final Object this$billId = this.getBillId();
        final Object other$billId = other.getBillId();
        if (this$billId == null ? other$billId != null : !this$billId.equals(other$billId)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$billNo = this.getBillNo();
        final Object other$billNo = other.getBillNo();
        if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo)) return false;
        final Object this$subTuCode = this.getSubTuCode();
        final Object other$subTuCode = other.getSubTuCode();
        if (this$subTuCode == null ? other$subTuCode != null : !this$subTuCode.equals(other$subTuCode)) return false;
        final Object this$subTuName = this.getSubTuName();
        final Object other$subTuName = other.getSubTuName();
        if (this$subTuName == null ? other$subTuName != null : !this$subTuName.equals(other$subTuName)) return false;
        // The scale-sensitive BigDecimal.equals noted at billAmt applies here and to every rate
        // and amount comparison that follows.
        final Object this$billAmt = this.getBillAmt();
        final Object other$billAmt = other.getBillAmt();
        if (this$billAmt == null ? other$billAmt != null : !this$billAmt.equals(other$billAmt)) return false;
        final Object this$levelRate = this.getLevelRate();
        final Object other$levelRate = other.getLevelRate();
        if (this$levelRate == null ? other$levelRate != null : !this$levelRate.equals(other$levelRate)) return false;
        final Object this$levelAmt = this.getLevelAmt();
        final Object other$levelAmt = other.getLevelAmt();
        if (this$levelAmt == null ? other$levelAmt != null : !this$levelAmt.equals(other$levelAmt)) return false;
        final Object this$levelAcoCode = this.getLevelAcoCode();
        final Object other$levelAcoCode = other.getLevelAcoCode();
        if (this$levelAcoCode == null ? other$levelAcoCode != null : !this$levelAcoCode.equals(other$levelAcoCode))
            return false;
        final Object this$levelAcoName = this.getLevelAcoName();
        final Object other$levelAcoName = other.getLevelAcoName();
        if (this$levelAcoName == null ? other$levelAcoName != null : !this$levelAcoName.equals(other$levelAcoName))
            return false;
        final Object this$sup1Rate = this.getSup1Rate();
        final Object other$sup1Rate = other.getSup1Rate();
        if (this$sup1Rate == null ? other$sup1Rate != null : !this$sup1Rate.equals(other$sup1Rate)) return false;
        final Object this$sup1Amt = this.getSup1Amt();
        final Object other$sup1Amt = other.getSup1Amt();
        if (this$sup1Amt == null ? other$sup1Amt != null : !this$sup1Amt.equals(other$sup1Amt)) return false;
        final Object this$sup1AcoCode = this.getSup1AcoCode();
        final Object other$sup1AcoCode = other.getSup1AcoCode();
        if (this$sup1AcoCode == null ? other$sup1AcoCode != null : !this$sup1AcoCode.equals(other$sup1AcoCode))
            return false;
        final Object this$sup1AcoName = this.getSup1AcoName();
        final Object other$sup1AcoName = other.getSup1AcoName();
        if (this$sup1AcoName == null ? other$sup1AcoName != null : !this$sup1AcoName.equals(other$sup1AcoName))
            return false;
        final Object this$sup2Rate = this.getSup2Rate();
        final Object other$sup2Rate = other.getSup2Rate();
        if (this$sup2Rate == null ? other$sup2Rate != null : !this$sup2Rate.equals(other$sup2Rate)) return false;
        final Object this$sup2Amt = this.getSup2Amt();
        final Object other$sup2Amt = other.getSup2Amt();
        if (this$sup2Amt == null ? other$sup2Amt != null : !this$sup2Amt.equals(other$sup2Amt)) return false;
        final Object this$sup2AcoCode = this.getSup2AcoCode();
        final Object other$sup2AcoCode = other.getSup2AcoCode();
        if (this$sup2AcoCode == null ? other$sup2AcoCode != null : !this$sup2AcoCode.equals(other$sup2AcoCode))
            return false;
        final Object this$sup2AcoName = this.getSup2AcoName();
        final Object other$sup2AcoName = other.getSup2AcoName();
        if (this$sup2AcoName == null ? other$sup2AcoName != null : !this$sup2AcoName.equals(other$sup2AcoName))
            return false;
        final Object this$subRate = this.getSubRate();
        final Object other$subRate = other.getSubRate();
        if (this$subRate == null ? other$subRate != null : !this$subRate.equals(other$subRate)) return false;
        final Object this$subAmt = this.getSubAmt();
        final Object other$subAmt = other.getSubAmt();
        if (this$subAmt == null ? other$subAmt != null : !this$subAmt.equals(other$subAmt)) return false;
        final Object this$subAcoCode = this.getSubAcoCode();
        final Object other$subAcoCode = other.getSubAcoCode();
        if (this$subAcoCode == null ? other$subAcoCode != null : !this$subAcoCode.equals(other$subAcoCode))
            return false;
        final Object this$subAcoName = this.getSubAcoName();
        final Object other$subAcoName = other.getSubAcoName();
        if (this$subAcoName == null ? other$subAcoName != null : !this$subAcoName.equals(other$subAcoName))
            return false;
        final Object this$admCode = this.getAdmCode();
        final Object other$admCode = other.getAdmCode();
        if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) return false;
        final Object this$field01 = this.getField01();
        final Object other$field01 = other.getField01();
        if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) return false;
        final Object this$field02 = this.getField02();
        final Object other$field02 = other.getField02();
        if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) return false;
        final Object this$field03 = this.getField03();
        final Object other$field03 = other.getField03();
        if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) return false;
        final Object this$field04 = this.getField04();
        final Object other$field04 = other.getField04();
        if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) return false;
        final Object this$field05 = this.getField05();
        final Object other$field05 = other.getField05();
        if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        final Object this$schemeName = this.getSchemeName();
        final Object other$schemeName = other.getSchemeName();
        if (this$schemeName == null ? other$schemeName != null : !this$schemeName.equals(other$schemeName))
            return false;
        // Reached only when all 37 fields matched. State held in MadCommon plays no part in the
        // result, because super.equals is not called.
        return true;
    }

    /**
     * Lets equals confirm that the other side also regards this object as comparable. A subclass
     * that adds fields would override it to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GlaTuFundDetailDO;
    }

    /**
     * Folds in the same 37 fields that equals compares, so equal objects always produce equal
     * hashes, as hash-based collections require.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 when the
        // field is null.
        final int PRIME = 59;
        // Worked start with fiscal and perd both null: 1 * 59 + 43 = 102, then 102 * 59 + 43 =
        // 6061, and so on through the remaining 35 fields.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // The int arithmetic overflows and wraps silently after a few steps. This affects only how
        // hash values spread, not whether equal objects agree.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = this.getPerd();
        result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
        final Object $detailSeq = this.getDetailSeq();
        result = result * PRIME + ($detailSeq == null ? 43 : $detailSeq.hashCode());
        final Object $isDelete = this.getIsDelete();
        result = result * PRIME + ($isDelete == null ? 43 : $isDelete.hashCode());
        final Object $detailId = this.getDetailId();
        result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $billId = this.getBillId();
        result = result * PRIME + ($billId == null ? 43 : $billId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $billNo = this.getBillNo();
        result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
        final Object $subTuCode = this.getSubTuCode();
        result = result * PRIME + ($subTuCode == null ? 43 : $subTuCode.hashCode());
        final Object $subTuName = this.getSubTuName();
        result = result * PRIME + ($subTuName == null ? 43 : $subTuName.hashCode());
        final Object $billAmt = this.getBillAmt();
        result = result * PRIME + ($billAmt == null ? 43 : $billAmt.hashCode());
        final Object $levelRate = this.getLevelRate();
        result = result * PRIME + ($levelRate == null ? 43 : $levelRate.hashCode());
        final Object $levelAmt = this.getLevelAmt();
        result = result * PRIME + ($levelAmt == null ? 43 : $levelAmt.hashCode());
        final Object $levelAcoCode = this.getLevelAcoCode();
        result = result * PRIME + ($levelAcoCode == null ? 43 : $levelAcoCode.hashCode());
        final Object $levelAcoName = this.getLevelAcoName();
        result = result * PRIME + ($levelAcoName == null ? 43 : $levelAcoName.hashCode());
        final Object $sup1Rate = this.getSup1Rate();
        result = result * PRIME + ($sup1Rate == null ? 43 : $sup1Rate.hashCode());
        final Object $sup1Amt = this.getSup1Amt();
        result = result * PRIME + ($sup1Amt == null ? 43 : $sup1Amt.hashCode());
        final Object $sup1AcoCode = this.getSup1AcoCode();
        result = result * PRIME + ($sup1AcoCode == null ? 43 : $sup1AcoCode.hashCode());
        final Object $sup1AcoName = this.getSup1AcoName();
        result = result * PRIME + ($sup1AcoName == null ? 43 : $sup1AcoName.hashCode());
        final Object $sup2Rate = this.getSup2Rate();
        result = result * PRIME + ($sup2Rate == null ? 43 : $sup2Rate.hashCode());
        final Object $sup2Amt = this.getSup2Amt();
        result = result * PRIME + ($sup2Amt == null ? 43 : $sup2Amt.hashCode());
        final Object $sup2AcoCode = this.getSup2AcoCode();
        result = result * PRIME + ($sup2AcoCode == null ? 43 : $sup2AcoCode.hashCode());
        final Object $sup2AcoName = this.getSup2AcoName();
        result = result * PRIME + ($sup2AcoName == null ? 43 : $sup2AcoName.hashCode());
        final Object $subRate = this.getSubRate();
        result = result * PRIME + ($subRate == null ? 43 : $subRate.hashCode());
        final Object $subAmt = this.getSubAmt();
        result = result * PRIME + ($subAmt == null ? 43 : $subAmt.hashCode());
        final Object $subAcoCode = this.getSubAcoCode();
        result = result * PRIME + ($subAcoCode == null ? 43 : $subAcoCode.hashCode());
        final Object $subAcoName = this.getSubAcoName();
        result = result * PRIME + ($subAcoName == null ? 43 : $subAcoName.hashCode());
        final Object $admCode = this.getAdmCode();
        result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
        final Object $field01 = this.getField01();
        result = result * PRIME + ($field01 == null ? 43 : $field01.hashCode());
        final Object $field02 = this.getField02();
        result = result * PRIME + ($field02 == null ? 43 : $field02.hashCode());
        final Object $field03 = this.getField03();
        result = result * PRIME + ($field03 == null ? 43 : $field03.hashCode());
        final Object $field04 = this.getField04();
        result = result * PRIME + ($field04 == null ? 43 : $field04.hashCode());
        final Object $field05 = this.getField05();
        result = result * PRIME + ($field05 == null ? 43 : $field05.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        final Object $schemeName = this.getSchemeName();
        result = result * PRIME + ($schemeName == null ? 43 : $schemeName.hashCode());
        // Any setter call can change this result for the same instance, so the value is stable
        // only while the object is left unmodified.
        return result;
    }

    /**
     * Builds a one-line text of all 37 fields in declaration order, each labelled with its field
     * name inside GlaTuFundDetailDO( ... ).
     */
    @Override
    public String toString() {
        // Values go through string concatenation, so a null field prints as null. BigDecimal
        // values use BigDecimal.toString, which can switch to exponent notation such as 1E+3 for a
        // negative scale. An object with every field unset yields detailId=null through
        // isDelete=null.
        return "GlaTuFundDetailDO(detailId=" + this.getDetailId() + ", billId=" + this.getBillId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", perd=" + this.getPerd() + ", billNo=" + this.getBillNo() + ", detailSeq=" + this.getDetailSeq() + ", subTuCode=" + this.getSubTuCode() + ", subTuName=" + this.getSubTuName() + ", billAmt=" + this.getBillAmt() + ", levelRate=" + this.getLevelRate() + ", levelAmt=" + this.getLevelAmt() + ", levelAcoCode=" + this.getLevelAcoCode() + ", levelAcoName=" + this.getLevelAcoName() + ", sup1Rate=" + this.getSup1Rate() + ", sup1Amt=" + this.getSup1Amt() + ", sup1AcoCode=" + this.getSup1AcoCode() + ", sup1AcoName=" + this.getSup1AcoName() + ", sup2Rate=" + this.getSup2Rate() + ", sup2Amt=" + this.getSup2Amt() + ", sup2AcoCode=" + this.getSup2AcoCode() + ", sup2AcoName=" + this.getSup2AcoName() + ", subRate=" + this.getSubRate() + ", subAmt=" + this.getSubAmt() + ", subAcoCode=" + this.getSubAcoCode() + ", subAcoName=" + this.getSubAcoName() + ", admCode=" + this.getAdmCode() + ", field01=" + this.getField01() + ", field02=" + this.getField02() + ", field03=" + this.getField03() + ", field04=" + this.getField04() + ", field05=" + this.getField05() + ", agyName=" + this.getAgyName() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ", schemeName=" + this.getSchemeName() + ", isDelete=" + this.getIsDelete() + ")";
    }
}
