/*
 * Maps one row of table gal_pac_trans to a mutable JPA entity that extends GalQO, with one String
 * or Integer field per column and a plain getter and setter for each. The key is transId, mapped
 * to column trans_id. The persistence provider fills and reads the fields, and application code
 * moves values in and out through the accessors. The equals, hashCode and toString methods at the
 * end each walk the same 26 declared fields, so two instances with matching column values are
 * interchangeable in hash-based collections. No field takes part in any logic beyond storage,
 * comparison and printing.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.qo.GalQO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Every field below is a column of gal_pac_trans, and none is marked transient, so adding a field
 * here also adds it to the mapping. Equality and hashing rest only on these 26 declared columns,
 * not on anything from GalQO.
 */
@Entity
@Table(name = "gal_pac_trans")
public class GalPacTransDO extends GalQO {

    @Id
    @Column(name = "trans_id")
    private String transId;
    @Column(name = "trans_name")
    private String transName;
    /**
     * fiscal and perd are the only Integer columns, so they can hold null where the column is
     * null. A new field must be added to equals, hashCode and toString by hand, or two rows
     * differing only in that column will count as equal.
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    @Column(name = "perd")
    private Integer perd;
    @Column(name = "agy_code")
    private String agyCode;
    @Column(name = "agy_name")
    private String agyName;
    @Column(name = "acb_code")
    private String acbCode;
    @Column(name = "acb_name")
    private String acbName;
    @Column(name = "acs_code")
    private String acsCode;
    @Column(name = "vou_kind")
    private String vouKind;
    @Column(name = "vou_id")
    private String vouId;
    /**
     * vouDate, creatorTime and modifierTime are kept as Strings, so the entity does no parsing or
     * checking. Any comparison or ordering on them is by text, not by time.
     */
    @Column(name = "vou_date")
    private String vouDate;
    @Column(name = "bal_type")
    private String balType;
    @Column(name = "vou_type_code")
    private String vouTypeCode;
    @Column(name = "vou_type_name")
    private String vouTypeName;
    @Column(name = "vou_summary")
    private String vouSummary;
    @Column(name = "remark")
    private String remark;
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    @Column(name = "creator_time")
    private String creatorTime;
    @Column(name = "modifier")
    private String modifier;
    @Column(name = "modifier_name")
    private String modifierName;
    @Column(name = "modifier_time")
    private String modifierTime;
    @Column(name = "pac_type_code")
    private String pacTypeCode;

    /**
     * These two columns are declared in upper case while the others are lower case. Whether the
     * database matches them without regard to case depends on the database and the naming
     * strategy, so the literal names here should be kept as they are.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Each getter returns the stored field as is, with null when the column was null. The equals,
     * hashCode and toString methods read the fields through these getters, so overriding a getter
     * in a subclass changes how this class compares and prints.
     */
    public String getTransId() {
        return transId;
    }

    public String getTransName() {
        return transName;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public Integer getPerd() {
        return perd;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getAcbCode() {
        return acbCode;
    }

    public String getAcbName() {
        return acbName;
    }

    public String getAcsCode() {
        return acsCode;
    }

    public String getVouKind() {
        return vouKind;
    }

    public String getVouId() {
        return vouId;
    }

    public String getVouDate() {
        return vouDate;
    }

    public String getBalType() {
        return balType;
    }

    public String getVouTypeCode() {
        return vouTypeCode;
    }

    public String getVouTypeName() {
        return vouTypeName;
    }

    public String getVouSummary() {
        return vouSummary;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorTime() {
        return creatorTime;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getModifierTime() {
        return modifierTime;
    }

    public String getPacTypeCode() {
        return pacTypeCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * Each setter stores its argument with no checks, so null or blank values are kept as given.
     * Changing any field on an instance that is already in a HashSet or is a HashMap key changes
     * its hashCode, and the collection will no longer find it.
     */
    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setPerd(Integer perd) {
        this.perd = perd;
    }

    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(String agyName) {
        this.agyName = agyName;
    }

    public void setAcbCode(String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(String acbName) {
        this.acbName = acbName;
    }

    public void setAcsCode(String acsCode) {
        this.acsCode = acsCode;
    }

    public void setVouKind(String vouKind) {
        this.vouKind = vouKind;
    }

    public void setVouId(String vouId) {
        this.vouId = vouId;
    }

    public void setVouDate(String vouDate) {
        this.vouDate = vouDate;
    }

    public void setBalType(String balType) {
        this.balType = balType;
    }

    public void setVouTypeCode(String vouTypeCode) {
        this.vouTypeCode = vouTypeCode;
    }

    public void setVouTypeName(String vouTypeName) {
        this.vouTypeName = vouTypeName;
    }

    public void setVouSummary(String vouSummary) {
        this.vouSummary = vouSummary;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorTime(String creatorTime) {
        this.creatorTime = creatorTime;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifierTime(String modifierTime) {
        this.modifierTime = modifierTime;
    }

    public void setPacTypeCode(String pacTypeCode) {
        this.pacTypeCode = pacTypeCode;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Two instances are equal only when every one of the 26 columns matches, including transId,
     * the names and the audit fields. For example, two objects with the same transId but different
     * remark values are not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof test also returns false for a null argument, so equals(null) gives false
        // without a separate null check.
        if (!(o instanceof GalPacTransDO)) return false;
        final GalPacTransDO other = (GalPacTransDO) o;
        // canEqual is asked of the other object, not of this one. A subclass that overrides
        // canEqual to accept only its own type then makes equals false in both directions, which
        // keeps the result symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Each step uses the same null-tolerant pattern: two nulls count as equal, a null against
        // a non-null is unequal, and otherwise the value's own equals decides. The method stops at
        // the first mismatch, starting with fiscal and perd.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) return false;
        final Object this$transId = this.getTransId();
        final Object other$transId = other.getTransId();
        if (this$transId == null ? other$transId != null : !this$transId.equals(other$transId)) return false;
        final Object this$transName = this.getTransName();
        final Object other$transName = other.getTransName();
        if (this$transName == null ? other$transName != null : !this$transName.equals(other$transName)) return false;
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
        final Object this$vouKind = this.getVouKind();
        final Object other$vouKind = other.getVouKind();
        if (this$vouKind == null ? other$vouKind != null : !this$vouKind.equals(other$vouKind)) return false;
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) return false;
        final Object this$vouDate = this.getVouDate();
        final Object other$vouDate = other.getVouDate();
        if (this$vouDate == null ? other$vouDate != null : !this$vouDate.equals(other$vouDate)) return false;
        final Object this$balType = this.getBalType();
        final Object other$balType = other.getBalType();
        if (this$balType == null ? other$balType != null : !this$balType.equals(other$balType)) return false;
        final Object this$vouTypeCode = this.getVouTypeCode();
        final Object other$vouTypeCode = other.getVouTypeCode();
        if (this$vouTypeCode == null ? other$vouTypeCode != null : !this$vouTypeCode.equals(other$vouTypeCode))
            return false;
        final Object this$vouTypeName = this.getVouTypeName();
        final Object other$vouTypeName = other.getVouTypeName();
        if (this$vouTypeName == null ? other$vouTypeName != null : !this$vouTypeName.equals(other$vouTypeName))
            return false;
        final Object this$vouSummary = this.getVouSummary();
        final Object other$vouSummary = other.getVouSummary();
        if (this$vouSummary == null ? other$vouSummary != null : !this$vouSummary.equals(other$vouSummary))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        final Object this$creatorName = this.getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
            return false;
        final Object this$creatorTime = this.getCreatorTime();
        final Object other$creatorTime = other.getCreatorTime();
        if (this$creatorTime == null ? other$creatorTime != null : !this$creatorTime.equals(other$creatorTime))
            return false;
        final Object this$modifier = this.getModifier();
        final Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
        final Object this$modifierName = this.getModifierName();
        final Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
            return false;
        final Object this$modifierTime = this.getModifierTime();
        final Object other$modifierTime = other.getModifierTime();
        if (this$modifierTime == null ? other$modifierTime != null : !this$modifierTime.equals(other$modifierTime))
            return false;
        final Object this$pacTypeCode = this.getPacTypeCode();
        final Object other$pacTypeCode = other.getPacTypeCode();
        if (this$pacTypeCode == null ? other$pacTypeCode != null : !this$pacTypeCode.equals(other$pacTypeCode))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // This line is reached only when all 26 field checks have passed.
        return true;
    }

    /**
     * Subclasses that add fields of their own are expected to override this so that a plain
     * GalPacTransDO never equals one of them.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalPacTransDO;
    }

    @Override
    public int hashCode() {
        // PRIME is 59, and a null field adds 43 instead of a value's hash. This way a null column
        // still changes the result, and the hash takes the same fields in the same order as
        // equals.
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // For example, with fiscal = 5 the result becomes 1 * 59 + 5 = 64, since an Integer hashes
        // to its own value. If fiscal is null it becomes 1 * 59 + 43 = 102, and with perd also
        // null the next step gives 102 * 59 + 43 = 6061.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = this.getPerd();
        result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
        final Object $transId = this.getTransId();
        result = result * PRIME + ($transId == null ? 43 : $transId.hashCode());
        final Object $transName = this.getTransName();
        result = result * PRIME + ($transName == null ? 43 : $transName.hashCode());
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
        final Object $vouKind = this.getVouKind();
        result = result * PRIME + ($vouKind == null ? 43 : $vouKind.hashCode());
        final Object $vouId = this.getVouId();
        result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
        final Object $vouDate = this.getVouDate();
        result = result * PRIME + ($vouDate == null ? 43 : $vouDate.hashCode());
        final Object $balType = this.getBalType();
        result = result * PRIME + ($balType == null ? 43 : $balType.hashCode());
        final Object $vouTypeCode = this.getVouTypeCode();
        result = result * PRIME + ($vouTypeCode == null ? 43 : $vouTypeCode.hashCode());
        final Object $vouTypeName = this.getVouTypeName();
        result = result * PRIME + ($vouTypeName == null ? 43 : $vouTypeName.hashCode());
        final Object $vouSummary = this.getVouSummary();
        result = result * PRIME + ($vouSummary == null ? 43 : $vouSummary.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $creatorTime = this.getCreatorTime();
        result = result * PRIME + ($creatorTime == null ? 43 : $creatorTime.hashCode());
        final Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $modifierTime = this.getModifierTime();
        result = result * PRIME + ($modifierTime == null ? 43 : $modifierTime.hashCode());
        final Object $pacTypeCode = this.getPacTypeCode();
        result = result * PRIME + ($pacTypeCode == null ? 43 : $pacTypeCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // Across 26 multiply-and-add steps, int arithmetic wraps silently, so the result can be
        // any int, negative included. Only equality of hashes matters, never their size.
        return result;
    }

    /**
     * The result lists every declared field in declaration order, which differs from the order
     * that equals checks them. Null values print as the text null.
     */
    public String toString() {
        // The string contains every column value, the name and summary fields among them, so
        // anything that logs an instance writes all of them out.
        return "GalPacTransDO(transId=" + this.getTransId() + ", transName=" + this.getTransName() + ", fiscal=" + this.getFiscal() + ", perd=" + this.getPerd() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", acsCode=" + this.getAcsCode() + ", vouKind=" + this.getVouKind() + ", vouId=" + this.getVouId() + ", vouDate=" + this.getVouDate() + ", balType=" + this.getBalType() + ", vouTypeCode=" + this.getVouTypeCode() + ", vouTypeName=" + this.getVouTypeName() + ", vouSummary=" + this.getVouSummary() + ", remark=" + this.getRemark() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", creatorTime=" + this.getCreatorTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifierTime=" + this.getModifierTime() + ", pacTypeCode=" + this.getPacTypeCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
