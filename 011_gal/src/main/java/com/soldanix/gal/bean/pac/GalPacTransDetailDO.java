/*
 * A JPA entity mapped to table gal_pac_trans_detail, holding one detail row of a year-end
 * carry-over rounding entry configuration. Each row pairs a transfer-out account with a
 * transfer-in account, each with its own debit/credit direction and dimension codes, plus a
 * rounding mode, ratio and reserved amount. The class extends GalQO and overrides its
 * organisation, account set, fiscal year, tenant and division accessors, so code that works
 * through GalQO reads and writes the columns mapped here. equals, hashCode and toString are
 * written out by hand over all 26 declared fields, so adding a field means updating all three.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.qo.GalQO;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 年度预算-结转取整分录配置明细
 */
@Entity
@Table(name = "gal_pac_trans_detail")
public class GalPacTransDetailDO extends GalQO {

    @Id
    @Column(name = "detail_id")
    private String detailId;
    /**预算分录流水号*/
    @Column(name = "trans_id")
    private String transId;
    /**单位编码*/
    @Column(name = "agy_code")
    private String agyCode;
    /** 单位名称 */
    @Column(name = "agy_name")
    private String agyName;
    /**预算单位编码*/
    @Column(name = "acb_code")
    private String acbCode;
    /** 预算单位名称 */
    @Column(name = "acb_name")
    private String acbName;
    /**账套*/
    @Column(name = "acs_code")
    private String acsCode;
    /**分录序号*/
    @Column(name = "detail_seq")
    private Integer detailSeq;
    /**年度*/
    @Column(name = "fiscal")
    private Integer fiscal;
    /**转出科目*/
    @Column(name = "out_aco_code")
    private String outAcoCode;
    /**转出科目名称*/
    @Column(name = "out_aco_name")
    private String outAcoName;
    /**借贷方向*/
    @Column(name = "out_dir")
    private String outDir;
    /**转入科目*/
    @Column(name = "in_aco_code")
    private String inAcoCode;
    /**转入科目名称*/
    @Column(name = "in_aco_name")
    private String inAcoName;
    /**借贷方向*/
    @Column(name = "in_dir")
    private String inDir;
    /** 是否取出下级，1为是，0为否 */
    @Column(name = "is_included_lower")
    private Integer isIncludedLower;
    /**取整方式*/
    @Column(name = "calc_mode")
    private String calcMode;
    /**取整比例*/
    @Column(name = "calc_sum_ratio")
    private BigDecimal calcSumRatio;
    /**取整保留金额*/
    @Column(name = "calc_sum_amt")
    private BigDecimal calcSumAmt;
    /**摘要  */
    @Column(name = "vou_detail_summary")
    private String vouDetailSummary;
    /**转入科目核算维表编码*/
    @Column(name = "in_aca_code")
    private String inAcaCode;
    /**转入科目核算项编码*/
    @Column(name = "in_ace_code")
    private String inAceCode;
    /**转出科目核算维表编码*/
    @Column(name = "out_aca_code")
    private String outAcaCode;
    /**转出科目核算项编码*/
    @Column(name = "out_ace_code")
    private String outAceCode;

    /**
     * Tenant column, mapped in upper case unlike the other columns; getTenantId and setTenantId
     * override GalQO, so filtering done at the GalQO level sees this value.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * Division column, also upper case; its accessors override GalQO in the same way as the tenant
     * accessors.
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    public String getDetailId() {
        return detailId;
    }

    public String getTransId() {
        return transId;
    }

    /**
     * Overrides the GalQO getter, so a caller holding this object as a GalQO gets this entity's
     * mapped agy_code value through normal virtual dispatch.
     */
    @Override
    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    @Override
    public String getAcbCode() {
        return acbCode;
    }

    public String getAcbName() {
        return acbName;
    }

    @Override
    public String getAcsCode() {
        return acsCode;
    }

    public Integer getDetailSeq() {
        return detailSeq;
    }

    /**
     * Fiscal year as a boxed Integer; null is a legal value and is handled as a distinct case in
     * equals and hashCode.
     */
    @Override
    public Integer getFiscal() {
        return fiscal;
    }

    public String getOutAcoCode() {
        return outAcoCode;
    }

    public String getOutAcoName() {
        return outAcoName;
    }

    public String getOutDir() {
        return outDir;
    }

    public String getInAcoCode() {
        return inAcoCode;
    }

    public String getInAcoName() {
        return inAcoName;
    }

    public String getInDir() {
        return inDir;
    }

    /**
     * Boxed Integer flag, documented as 1 or 0, but the setter accepts any value including null;
     * equals treats null as different from 0.
     */
    public Integer getIsIncludedLower() {
        return isIncludedLower;
    }

    public String getCalcMode() {
        return calcMode;
    }

    /**
     * The ratio is kept as BigDecimal for exact decimal arithmetic; note that equals below is
     * scale-sensitive, so 0.5 and 0.50 make two rows unequal.
     */
    public BigDecimal getCalcSumRatio() {
        return calcSumRatio;
    }

    /**
     * Reserved amount in exact decimal form; it may be null, and null is hashed as the constant 43
     * like every other absent field.
     */
    public BigDecimal getCalcSumAmt() {
        return calcSumAmt;
    }

    public String getVouDetailSummary() {
        return vouDetailSummary;
    }

    public String getInAcaCode() {
        return inAcaCode;
    }

    public String getInAceCode() {
        return inAceCode;
    }

    public String getOutAcaCode() {
        return outAcaCode;
    }

    public String getOutAceCode() {
        return outAceCode;
    }

    @Override
    public String getTenantId() {
        return tenantId;
    }

    @Override
    public String getMofDivCode() {
        return mofDivCode;
    }

    public void setDetailId(final String detailId) {
        this.detailId = detailId;
    }

    public void setTransId(final String transId) {
        this.transId = transId;
    }

    /**
     * Overrides the GalQO setter, so code that fills a GalQO sets this entity's persisted
     * agy_code.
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

    @Override
    public void setAcsCode(final String acsCode) {
        this.acsCode = acsCode;
    }

    public void setDetailSeq(final Integer detailSeq) {
        this.detailSeq = detailSeq;
    }

    /**
     * Overriding setter for the fiscal year; writes straight to the mapped field with no range
     * check.
     */
    @Override
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setOutAcoCode(final String outAcoCode) {
        this.outAcoCode = outAcoCode;
    }

    public void setOutAcoName(final String outAcoName) {
        this.outAcoName = outAcoName;
    }

    public void setOutDir(final String outDir) {
        this.outDir = outDir;
    }

    public void setInAcoCode(final String inAcoCode) {
        this.inAcoCode = inAcoCode;
    }

    public void setInAcoName(final String inAcoName) {
        this.inAcoName = inAcoName;
    }

    public void setInDir(final String inDir) {
        this.inDir = inDir;
    }

    public void setIsIncludedLower(final Integer isIncludedLower) {
        this.isIncludedLower = isIncludedLower;
    }

    public void setCalcMode(final String calcMode) {
        this.calcMode = calcMode;
    }

    public void setCalcSumRatio(final BigDecimal calcSumRatio) {
        this.calcSumRatio = calcSumRatio;
    }

    public void setCalcSumAmt(final BigDecimal calcSumAmt) {
        this.calcSumAmt = calcSumAmt;
    }

    public void setVouDetailSummary(final String vouDetailSummary) {
        this.vouDetailSummary = vouDetailSummary;
    }

    public void setInAcaCode(final String inAcaCode) {
        this.inAcaCode = inAcaCode;
    }

    public void setInAceCode(final String inAceCode) {
        this.inAceCode = inAceCode;
    }

    public void setOutAcaCode(final String outAcaCode) {
        this.outAcaCode = outAcaCode;
    }

    public void setOutAceCode(final String outAceCode) {
        this.outAceCode = outAceCode;
    }

    /**
     * Overriding setter for the tenant; changing it after the object is stored in a hash-based
     * collection changes hashCode, so the collection can no longer find it.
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
     * Value equality over every declared field, not just the primary key: two rows with the same
     * detailId but any differing column are unequal. It does not call the superclass equals and
     * reads values only through this class's getters.
     */
    @Override
    public boolean equals(final Object o) {
        // Fast path when both references point to the same object.
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof GalPacTransDetailDO)) return false;
        final GalPacTransDetailDO other = (GalPacTransDetailDO) o;
        // Symmetry guard: a subclass that overrides canEqual to refuse GalPacTransDetailDO makes
        // both directions of the comparison return false.
        if (!other.canEqual(this)) return false;
        // The three numeric fields are compared first, then the String and BigDecimal fields in
        // declaration order; the order only affects how soon a mismatch returns false.
        final Object this$detailSeq = this.getDetailSeq();
        final Object other$detailSeq = other.getDetailSeq();
        // Each field follows the same null-safe rule: both null counts as equal, exactly one null
        // as unequal, otherwise Object.equals decides. Boxed Integers are compared with equals
        // rather than ==, so two separately boxed values of 2024 match.
        if (this$detailSeq == null ? other$detailSeq != null : !this$detailSeq.equals(other$detailSeq)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$isIncludedLower = this.getIsIncludedLower();
        final Object other$isIncludedLower = other.getIsIncludedLower();
        if (this$isIncludedLower == null ? other$isIncludedLower != null : !this$isIncludedLower.equals(other$isIncludedLower))
            return false;
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        final Object this$transId = this.getTransId();
        final Object other$transId = other.getTransId();
        if (this$transId == null ? other$transId != null : !this$transId.equals(other$transId)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        final Object this$acsCode = this.getAcsCode();
        final Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
        final Object this$outAcoCode = this.getOutAcoCode();
        final Object other$outAcoCode = other.getOutAcoCode();
        if (this$outAcoCode == null ? other$outAcoCode != null : !this$outAcoCode.equals(other$outAcoCode))
            return false;
        final Object this$outAcoName = this.getOutAcoName();
        final Object other$outAcoName = other.getOutAcoName();
        if (this$outAcoName == null ? other$outAcoName != null : !this$outAcoName.equals(other$outAcoName))
            return false;
        final Object this$outDir = this.getOutDir();
        final Object other$outDir = other.getOutDir();
        if (this$outDir == null ? other$outDir != null : !this$outDir.equals(other$outDir)) return false;
        final Object this$inAcoCode = this.getInAcoCode();
        final Object other$inAcoCode = other.getInAcoCode();
        if (this$inAcoCode == null ? other$inAcoCode != null : !this$inAcoCode.equals(other$inAcoCode)) return false;
        final Object this$inAcoName = this.getInAcoName();
        final Object other$inAcoName = other.getInAcoName();
        if (this$inAcoName == null ? other$inAcoName != null : !this$inAcoName.equals(other$inAcoName)) return false;
        final Object this$inDir = this.getInDir();
        final Object other$inDir = other.getInDir();
        if (this$inDir == null ? other$inDir != null : !this$inDir.equals(other$inDir)) return false;
        final Object this$calcMode = this.getCalcMode();
        final Object other$calcMode = other.getCalcMode();
        if (this$calcMode == null ? other$calcMode != null : !this$calcMode.equals(other$calcMode)) return false;
        final Object this$calcSumRatio = this.getCalcSumRatio();
        final Object other$calcSumRatio = other.getCalcSumRatio();
        // BigDecimal.equals compares both value and scale, so a ratio of 1.0 against 1.00 returns
        // false here even though compareTo would report them equal.
        if (this$calcSumRatio == null ? other$calcSumRatio != null : !this$calcSumRatio.equals(other$calcSumRatio))
            return false;
        final Object this$calcSumAmt = this.getCalcSumAmt();
        final Object other$calcSumAmt = other.getCalcSumAmt();
        if (this$calcSumAmt == null ? other$calcSumAmt != null : !this$calcSumAmt.equals(other$calcSumAmt))
            return false;
        final Object this$vouDetailSummary = this.getVouDetailSummary();
        final Object other$vouDetailSummary = other.getVouDetailSummary();
        if (this$vouDetailSummary == null ? other$vouDetailSummary != null : !this$vouDetailSummary.equals(other$vouDetailSummary))
            return false;
        final Object this$inAcaCode = this.getInAcaCode();
        final Object other$inAcaCode = other.getInAcaCode();
        if (this$inAcaCode == null ? other$inAcaCode != null : !this$inAcaCode.equals(other$inAcaCode)) return false;
        final Object this$inAceCode = this.getInAceCode();
        final Object other$inAceCode = other.getInAceCode();
        if (this$inAceCode == null ? other$inAceCode != null : !this$inAceCode.equals(other$inAceCode)) return false;
        final Object this$outAcaCode = this.getOutAcaCode();
        final Object other$outAcaCode = other.getOutAcaCode();
        if (this$outAcaCode == null ? other$outAcaCode != null : !this$outAcaCode.equals(other$outAcaCode))
            return false;
        final Object this$outAceCode = this.getOutAceCode();
        final Object other$outAceCode = other.getOutAceCode();
        if (this$outAceCode == null ? other$outAceCode != null : !this$outAceCode.equals(other$outAceCode))
            return false;
        // Tenant and division are compared last; both come from the GalQO overrides and are held
        // in this class's own fields.
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // Reached only when all 26 field checks pass.
        return true;
    }

    /**
     * Called from equals on the other object; returns true for this class and any subclass that
     * does not override it.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GalPacTransDetailDO;
    }

    /**
     * Consistent with equals because it mixes exactly the same 26 fields. Since every field is
     * mutable, the hash changes whenever a setter changes a value.
     */
    @Override
    public int hashCode() {
        // Fields are combined as result = result * 59 + fieldHash, starting from 1. A null field
        // contributes the constant 43 so that nulls still shift the result.
        final int PRIME = 59;
        int result = 1;
        final Object $detailSeq = this.getDetailSeq();
        // Worked example: detailSeq = 3 gives 1 * 59 + 3 = 62 because Integer.hashCode is the
        // value itself; a null fiscal next gives 62 * 59 + 43 = 3701.
        result = result * PRIME + ($detailSeq == null ? 43 : $detailSeq.hashCode());
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $isIncludedLower = this.getIsIncludedLower();
        result = result * PRIME + ($isIncludedLower == null ? 43 : $isIncludedLower.hashCode());
        final Object $detailId = this.getDetailId();
        result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $transId = this.getTransId();
        result = result * PRIME + ($transId == null ? 43 : $transId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $acsCode = this.getAcsCode();
        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        final Object $outAcoCode = this.getOutAcoCode();
        result = result * PRIME + ($outAcoCode == null ? 43 : $outAcoCode.hashCode());
        final Object $outAcoName = this.getOutAcoName();
        result = result * PRIME + ($outAcoName == null ? 43 : $outAcoName.hashCode());
        final Object $outDir = this.getOutDir();
        result = result * PRIME + ($outDir == null ? 43 : $outDir.hashCode());
        final Object $inAcoCode = this.getInAcoCode();
        result = result * PRIME + ($inAcoCode == null ? 43 : $inAcoCode.hashCode());
        final Object $inAcoName = this.getInAcoName();
        result = result * PRIME + ($inAcoName == null ? 43 : $inAcoName.hashCode());
        final Object $inDir = this.getInDir();
        result = result * PRIME + ($inDir == null ? 43 : $inDir.hashCode());
        final Object $calcMode = this.getCalcMode();
        result = result * PRIME + ($calcMode == null ? 43 : $calcMode.hashCode());
        final Object $calcSumRatio = this.getCalcSumRatio();
        // BigDecimal.hashCode depends on scale as well as value, matching the scale-sensitive
        // equals, so 0.5 and 0.50 usually hash differently.
        result = result * PRIME + ($calcSumRatio == null ? 43 : $calcSumRatio.hashCode());
        final Object $calcSumAmt = this.getCalcSumAmt();
        result = result * PRIME + ($calcSumAmt == null ? 43 : $calcSumAmt.hashCode());
        final Object $vouDetailSummary = this.getVouDetailSummary();
        result = result * PRIME + ($vouDetailSummary == null ? 43 : $vouDetailSummary.hashCode());
        final Object $inAcaCode = this.getInAcaCode();
        result = result * PRIME + ($inAcaCode == null ? 43 : $inAcaCode.hashCode());
        final Object $inAceCode = this.getInAceCode();
        result = result * PRIME + ($inAceCode == null ? 43 : $inAceCode.hashCode());
        final Object $outAcaCode = this.getOutAcaCode();
        result = result * PRIME + ($outAcaCode == null ? 43 : $outAcaCode.hashCode());
        final Object $outAceCode = this.getOutAceCode();
        result = result * PRIME + ($outAceCode == null ? 43 : $outAceCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // After 26 multiplications the int arithmetic overflows and wraps silently; Java raises no
        // exception, and the result can be negative.
        return result;
    }

    /**
     * Builds a readable dump of every field in declaration order, which differs from the order
     * equals checks them.
     */
    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation, and BigDecimal values
        // use BigDecimal.toString, which may switch to exponent notation for very small or very
        // large scales.
        return "GalPacTransDetailDO(detailId=" + this.getDetailId() + ", transId=" + this.getTransId() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", acsCode=" + this.getAcsCode() + ", detailSeq=" + this.getDetailSeq() + ", fiscal=" + this.getFiscal() + ", outAcoCode=" + this.getOutAcoCode() + ", outAcoName=" + this.getOutAcoName() + ", outDir=" + this.getOutDir() + ", inAcoCode=" + this.getInAcoCode() + ", inAcoName=" + this.getInAcoName() + ", inDir=" + this.getInDir() + ", isIncludedLower=" + this.getIsIncludedLower() + ", calcMode=" + this.getCalcMode() + ", calcSumRatio=" + this.getCalcSumRatio() + ", calcSumAmt=" + this.getCalcSumAmt() + ", vouDetailSummary=" + this.getVouDetailSummary() + ", inAcaCode=" + this.getInAcaCode() + ", inAceCode=" + this.getInAceCode() + ", outAcaCode=" + this.getOutAcaCode() + ", outAceCode=" + this.getOutAceCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
