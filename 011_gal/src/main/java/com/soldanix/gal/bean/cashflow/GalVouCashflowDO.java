/*
 * Maps one row of the GAL_VOU_CASHFLOW table to a mutable JPA entity. The row holds a text key,
 * fiscal and perd values, agy and acb codes and names, voucher, detail and aux references, a
 * cash-flow code and name, an amount with its drCr, direction and sequence values, audit fields, a
 * ver number, a tenant id and a mofDivCode. The mapping annotations sit on the fields, so
 * persistence reads and writes those fields directly, while callers go through the plain getters
 * and setters. Several accessors override members of GalVO, so code holding a GalVO reference
 * reaches this class's own fields. Equality, hashing and the text form all cover the same 31
 * fields declared here.
 */
package com.soldanix.gal.bean.cashflow;

import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 凭证现金流量业务表
 *
 */
@Entity
@Table(name = "GAL_VOU_CASHFLOW")
@Desc("凭证现金流量业务表")
public class GalVouCashflowDO extends GalVO implements Serializable {

    /**
     * Fixes the identity of the serialized form: if this number changes, instances serialized
     * under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 511608605754504041L;

    @Id
    @Column(name = "VOU_CF_ID")
    private String vouCfId;

    /**
     * fiscal is the first of seven consecutive fields, ending with vouId, that carry
     * LoadValueFromMap as well as a column mapping.
     */
    @LoadValueFromMap
    @Column(name = "FISCAL")
    private Integer fiscal;

    @LoadValueFromMap
    @Column(name = "PERD")
    private Integer perd;

    @LoadValueFromMap
    @Column(name = "AGY_CODE")
    private String agyCode;

    @LoadValueFromMap
    @Column(name = "AGY_NAME")
    private String agyName;

    @LoadValueFromMap
    @Column(name = "ACB_CODE")
    private String acbCode;

    @LoadValueFromMap
    @Column(name = "ACB_NAME")
    private String acbName;

    @LoadValueFromMap
    @Column(name = "VOU_ID")
    private String vouId;

    /**
     * From vouVer to the end of the class, no field carries LoadValueFromMap; each is bound only
     * by its column annotation.
     */
    @Column(name = "VOU_VER")
    private Integer vouVer;

    @Column(name = "DETAIL_ID")
    private String detailId;

    @Column(name = "AUX_ID")
    private String auxId;

    /**
     * detailSeq, auxSeq and the other numeric fields are boxed Integers, so an unset value stays
     * null rather than 0, and equals treats null as matching only null.
     */
    @Column(name = "DETAIL_SEQ")
    private Integer detailSeq;

    @Column(name = "AUX_SEQ")
    private Integer auxSeq;

    /**
     * acoCode and acoName are stored side by side as independent columns; nothing in this class
     * keeps them consistent with each other, and the same holds for the cashflow code and name
     * below.
     */
    @Column(name = "ACO_CODE")
    private String acoCode;

    @Column(name = "ACO_NAME")
    private String acoName;

    @Column(name = "CASHFLOW_CODE")
    private String cashflowCode;

    @Column(name = "CASHFLOW_NAME")
    private String cashflowName;

    /**
     * drCr and cfFlowDir are held as plain Integer values; this class checks neither their range
     * nor their allowed values.
     */
    @Column(name = "DR_CR")
    private Integer drCr;

    @Column(name = "CF_SEQ")
    private Integer cfSeq;

    @Column(name = "CF_FLOW_DIR")
    private Integer cfFlowDir;

    /**
     * The amount is held as a BigDecimal to keep decimal values exact. Equality uses
     * BigDecimal.equals, which also compares scale, so amounts of 1.0 and 1.00 make two otherwise
     * identical objects unequal.
     */
    @Column(name = "CF_AMT")
    private BigDecimal cfAmt;

    @Column(name = "ANALY_MODE")
    private String analyMode;

    /**
     * Audit fields are ordinary mapped columns with no automatic filling here, so callers must set
     * them explicitly.
     */
    @Column(name = "CREATOR")
    private String creator;

    @Column(name = "CREATOR_NAME")
    private String creatorName;

    /**
     * Creation and modification times are kept as plain strings, so their format is not checked
     * here, and equals compares them as text.
     */
    @Column(name = "CREATED_TIME")
    private String createdTime;

    @Column(name = "MODIFIER")
    private String modifier;

    @Column(name = "MODIFIER_NAME")
    private String modifierName;

    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;

    @Column(name = "VER")
    private Integer ver;

    /**
     * tenantId and mofDivCode back accessors that override GalVO, so these two values are visible
     * through the superclass as well.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Every field type here (String, Integer and BigDecimal) is immutable, so getters and setters
     * hand out values without exposing any shared mutable state.
     */
    public String getVouCfId() {
        return this.vouCfId;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public Integer getPerd() {
        return this.perd;
    }

    /**
     * Overrides GalVO's accessor, so a read of agyCode through a GalVO reference returns this
     * class's own field.
     */
    @Override
    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAgyName() {
        return this.agyName;
    }

    /**
     * Same override pattern as agyCode: acbCode read through GalVO comes from the field declared
     * here.
     */
    @Override
    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAcbName() {
        return this.acbName;
    }

    public String getVouId() {
        return this.vouId;
    }

    public Integer getVouVer() {
        return this.vouVer;
    }

    public String getDetailId() {
        return this.detailId;
    }

    public String getAuxId() {
        return this.auxId;
    }

    public Integer getDetailSeq() {
        return this.detailSeq;
    }

    public Integer getAuxSeq() {
        return this.auxSeq;
    }

    public String getAcoCode() {
        return this.acoCode;
    }

    public String getAcoName() {
        return this.acoName;
    }

    public String getCashflowCode() {
        return this.cashflowCode;
    }

    public String getCashflowName() {
        return this.cashflowName;
    }

    public Integer getDrCr() {
        return this.drCr;
    }

    public Integer getCfSeq() {
        return this.cfSeq;
    }

    public Integer getCfFlowDir() {
        return this.cfFlowDir;
    }

    public BigDecimal getCfAmt() {
        return this.cfAmt;
    }

    public String getAnalyMode() {
        return this.analyMode;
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

    public String getModifier() {
        return this.modifier;
    }

    public String getModifierName() {
        return this.modifierName;
    }

    public String getModifiedTime() {
        return this.modifiedTime;
    }

    public Integer getVer() {
        return this.ver;
    }

    /**
     * Overrides the GalVO accessor; equals and hashCode also call this getter, so a subclass that
     * overrides it changes how equality and hashing behave.
     */
    @Override
    public String getTenantId() {
        return this.tenantId;
    }

    @Override
    public String getMofDivCode() {
        return this.mofDivCode;
    }

    /**
     * Setters assign without validation and accept null for every field, including the key, so
     * checks must happen before the entity is saved.
     */
    public void setVouCfId(final String vouCfId) {
        this.vouCfId = vouCfId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    /**
     * Overrides GalVO's setter, so writing agyCode through a superclass reference updates this
     * class's field.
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

    public void setVouId(final String vouId) {
        this.vouId = vouId;
    }

    public void setVouVer(final Integer vouVer) {
        this.vouVer = vouVer;
    }

    public void setDetailId(final String detailId) {
        this.detailId = detailId;
    }

    public void setAuxId(final String auxId) {
        this.auxId = auxId;
    }

    public void setDetailSeq(final Integer detailSeq) {
        this.detailSeq = detailSeq;
    }

    public void setAuxSeq(final Integer auxSeq) {
        this.auxSeq = auxSeq;
    }

    public void setAcoCode(final String acoCode) {
        this.acoCode = acoCode;
    }

    public void setAcoName(final String acoName) {
        this.acoName = acoName;
    }

    public void setCashflowCode(final String cashflowCode) {
        this.cashflowCode = cashflowCode;
    }

    public void setCashflowName(final String cashflowName) {
        this.cashflowName = cashflowName;
    }

    public void setDrCr(final Integer drCr) {
        this.drCr = drCr;
    }

    public void setCfSeq(final Integer cfSeq) {
        this.cfSeq = cfSeq;
    }

    public void setCfFlowDir(final Integer cfFlowDir) {
        this.cfFlowDir = cfFlowDir;
    }

    public void setCfAmt(final BigDecimal cfAmt) {
        this.cfAmt = cfAmt;
    }

    public void setAnalyMode(final String analyMode) {
        this.analyMode = analyMode;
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

    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName(final String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    /**
     * Overrides the GalVO setter; changing tenantId on an object already placed in a hash-based
     * collection changes its hash, because this field takes part in hashCode.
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
     * Value equality over all 31 declared fields, read through the getters. It returns on the
     * first mismatch, checking the nine Integer fields first and then the String and BigDecimal
     * fields. Because every mutable field takes part, two objects with the same vouCfId but, say,
     * different modifiedTime are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal without any field being read.
        if (o == this) return true;
        // instanceof rejects null and unrelated types. Subclasses pass this test, so the canEqual
        // call below settles comparisons between mixed types.
        if (!(o instanceof GalVouCashflowDO)) return false;
        final GalVouCashflowDO other = (GalVouCashflowDO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type returns false here, which keeps equals symmetric whichever side the
        // comparison starts from.
        if (!other.canEqual(this)) return false;
        // Each pair is compared null-safely: both null counts as equal, exactly one null means
        // unequal, and otherwise the value's own equals decides.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) return false;
        final Object this$vouVer = this.getVouVer();
        final Object other$vouVer = other.getVouVer();
        if (this$vouVer == null ? other$vouVer != null : !this$vouVer.equals(other$vouVer)) return false;
        final Object this$detailSeq = this.getDetailSeq();
        final Object other$detailSeq = other.getDetailSeq();
        if (this$detailSeq == null ? other$detailSeq != null : !this$detailSeq.equals(other$detailSeq))
            return false;
        final Object this$auxSeq = this.getAuxSeq();
        final Object other$auxSeq = other.getAuxSeq();
        if (this$auxSeq == null ? other$auxSeq != null : !this$auxSeq.equals(other$auxSeq)) return false;
        final Object this$drCr = this.getDrCr();
        final Object other$drCr = other.getDrCr();
        if (this$drCr == null ? other$drCr != null : !this$drCr.equals(other$drCr)) return false;
        final Object this$cfSeq = this.getCfSeq();
        final Object other$cfSeq = other.getCfSeq();
        if (this$cfSeq == null ? other$cfSeq != null : !this$cfSeq.equals(other$cfSeq)) return false;
        final Object this$cfFlowDir = this.getCfFlowDir();
        final Object other$cfFlowDir = other.getCfFlowDir();
        if (this$cfFlowDir == null ? other$cfFlowDir != null : !this$cfFlowDir.equals(other$cfFlowDir)) return false;
        final Object this$ver = this.getVer();
        final Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
        // From here on, the non-Integer fields are compared, starting with the key, in the same
        // order that hashCode combines them.
        final Object this$vouCfId = this.getVouCfId();
        final Object other$vouCfId = other.getVouCfId();
        if (this$vouCfId == null ? other$vouCfId != null : !this$vouCfId.equals(other$vouCfId)) return false;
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
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) return false;
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        final Object this$auxId = this.getAuxId();
        final Object other$auxId = other.getAuxId();
        if (this$auxId == null ? other$auxId != null : !this$auxId.equals(other$auxId)) return false;
        final Object this$acoCode = this.getAcoCode();
        final Object other$acoCode = other.getAcoCode();
        if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) return false;
        final Object this$acoName = this.getAcoName();
        final Object other$acoName = other.getAcoName();
        if (this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName)) return false;
        final Object this$cashflowCode = this.getCashflowCode();
        final Object other$cashflowCode = other.getCashflowCode();
        if (this$cashflowCode == null ? other$cashflowCode != null : !this$cashflowCode.equals(other$cashflowCode))
            return false;
        final Object this$cashflowName = this.getCashflowName();
        final Object other$cashflowName = other.getCashflowName();
        if (this$cashflowName == null ? other$cashflowName != null : !this$cashflowName.equals(other$cashflowName))
            return false;
        final Object this$cfAmt = this.getCfAmt();
        final Object other$cfAmt = other.getCfAmt();
        if (this$cfAmt == null ? other$cfAmt != null : !this$cfAmt.equals(other$cfAmt)) return false;
        final Object this$analyMode = this.getAnalyMode();
        final Object other$analyMode = other.getAnalyMode();
        if (this$analyMode == null ? other$analyMode != null : !this$analyMode.equals(other$analyMode)) return false;
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        final Object this$creatorName = this.getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
            return false;
        final Object this$createdTime = this.getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime))
            return false;
        final Object this$modifier = this.getModifier();
        final Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
        final Object this$modifierName = this.getModifierName();
        final Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
            return false;
        final Object this$modifiedTime = this.getModifiedTime();
        final Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // Reached only when all 31 pairs match.
        return true;
    }

    /**
     * Called by equals on the other object. Returning true for any GalVouCashflowDO, including
     * subclasses that do not override it, lets instances of this class compare equal by value.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GalVouCashflowDO;
    }

    /**
     * Combines the same 31 fields as equals, in the same order, so equal objects always hash
     * alike. Because the fields are mutable, changing one after the object is placed in a HashSet
     * or used as a HashMap key leaves it under its old hash, where lookups no longer find it.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the next field's hash, using 43
        // for a null field. An Integer's hash is its value, so fiscal 5 followed by a null perd
        // gives 1*59+5 = 64, then 64*59+43 = 3819.
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Multiplying before adding makes the result depend on field order, so swapping two field
        // values usually changes the hash.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = this.getPerd();
        result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
        final Object $vouVer = this.getVouVer();
        result = result * PRIME + ($vouVer == null ? 43 : $vouVer.hashCode());
        final Object $detailSeq = this.getDetailSeq();
        result = result * PRIME + ($detailSeq == null ? 43 : $detailSeq.hashCode());
        final Object $auxSeq = this.getAuxSeq();
        result = result * PRIME + ($auxSeq == null ? 43 : $auxSeq.hashCode());
        final Object $drCr = this.getDrCr();
        result = result * PRIME + ($drCr == null ? 43 : $drCr.hashCode());
        final Object $cfSeq = this.getCfSeq();
        result = result * PRIME + ($cfSeq == null ? 43 : $cfSeq.hashCode());
        final Object $cfFlowDir = this.getCfFlowDir();
        result = result * PRIME + ($cfFlowDir == null ? 43 : $cfFlowDir.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $vouCfId = this.getVouCfId();
        result = result * PRIME + ($vouCfId == null ? 43 : $vouCfId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $vouId = this.getVouId();
        result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
        final Object $detailId = this.getDetailId();
        result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $auxId = this.getAuxId();
        result = result * PRIME + ($auxId == null ? 43 : $auxId.hashCode());
        final Object $acoCode = this.getAcoCode();
        result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
        final Object $acoName = this.getAcoName();
        result = result * PRIME + ($acoName == null ? 43 : $acoName.hashCode());
        final Object $cashflowCode = this.getCashflowCode();
        result = result * PRIME + ($cashflowCode == null ? 43 : $cashflowCode.hashCode());
        final Object $cashflowName = this.getCashflowName();
        result = result * PRIME + ($cashflowName == null ? 43 : $cashflowName.hashCode());
        final Object $cfAmt = this.getCfAmt();
        result = result * PRIME + ($cfAmt == null ? 43 : $cfAmt.hashCode());
        final Object $analyMode = this.getAnalyMode();
        result = result * PRIME + ($analyMode == null ? 43 : $analyMode.hashCode());
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // The int arithmetic wraps silently on overflow, so the result can be any int, including a
        // negative one; hash-based collections accept this.
        return result;
    }

    /**
     * Lists every declared field in declaration order and prints null fields as the text "null".
     * cfAmt goes through BigDecimal.toString, which uses exponent notation for some scales, and
     * the key, audit and tenant values all appear in the output.
     */
    @Override
    public String toString() {
        return "GalVouCashflowDO(vouCfId=" + this.getVouCfId() + ", fiscal=" + this.getFiscal() + ", perd=" + this.getPerd() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", vouId=" + this.getVouId() + ", vouVer=" + this.getVouVer() + ", detailId=" + this.getDetailId() + ", auxId=" + this.getAuxId() + ", detailSeq=" + this.getDetailSeq() + ", auxSeq=" + this.getAuxSeq() + ", acoCode=" + this.getAcoCode() + ", acoName=" + this.getAcoName() + ", cashflowCode=" + this.getCashflowCode() + ", cashflowName=" + this.getCashflowName() + ", drCr=" + this.getDrCr() + ", cfSeq=" + this.getCfSeq() + ", cfFlowDir=" + this.getCfFlowDir() + ", cfAmt=" + this.getCfAmt() + ", analyMode=" + this.getAnalyMode() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
