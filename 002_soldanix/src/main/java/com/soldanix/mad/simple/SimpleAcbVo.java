/*
 * Holds nine string values in one mutable bean, each read and written through a plain getter and
 * setter pair, with value-based equality, hashing and a readable text form built from all of them.
 * The equals, canEqual and hashCode methods cover the same nine fields in the same order, so two
 * instances that compare equal always produce the same hash. Because every field stays settable,
 * an instance used as a hash key or set element must not change once it is stored, or later
 * lookups will miss it.
 */
package com.soldanix.mad.simple;

/**
 * 预算单位一般信息 Simple
 */
public class SimpleAcbVo {

    /**
     * 预算单位代码
     */
    private String acbCode;

    /**
     * 预算单位名称
     */
    private String acbName;

    /**
     * 单位代码
     */
    private String agyCode;

    /**
     * 单位名称
     */
    private String agyName;

    /**
     * 财务主管(负责人)
     */
    private String finChfName;

    /**
     * 核算体系代码
     */
    private String acsCode;

    /**
     * 单位类型代码
     */
    private String agyTypeCode;

    /**
     * 机构 id
     */
    private String tenantId;

    /**
     * 财政区划代码
     */
    private String mofDivCode;

    /**
     * Getters return the stored reference as is, including null when the matching setter was never
     * called; equals, hashCode and toString all read through them rather than through the fields
     * directly.
     */
    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAcbName() {
        return this.acbName;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAgyName() {
        return this.agyName;
    }

    public String getFinChfName() {
        return this.finChfName;
    }

    public String getAcsCode() {
        return this.acsCode;
    }

    public String getAgyTypeCode() {
        return this.agyTypeCode;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    /**
     * Setters accept null without any check; a null field still takes part in equals and hashCode
     * through their null branches.
     */
    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setFinChfName(final String finChfName) {
        this.finChfName = finChfName;
    }

    public void setAcsCode(final String acsCode) {
        this.acsCode = acsCode;
    }

    public void setAgyTypeCode(final String agyTypeCode) {
        this.agyTypeCode = agyTypeCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Two instances are equal only when all nine fields match pairwise, where two nulls count as a
     * match and a null never matches a non-null string; the first field that differs ends the
     * check with false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SimpleAcbVo)) return false;
        final SimpleAcbVo other = (SimpleAcbVo) o;
        // Asking the other object's canEqual, not this one's, lets a subclass that narrows
        // canEqual refuse equality with a plain instance, so the answer is the same whichever side
        // equals is called on.
        if (!other.canEqual(this)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$finChfName = this.getFinChfName();
        final Object other$finChfName = other.getFinChfName();
        if (this$finChfName == null ? other$finChfName != null : !this$finChfName.equals(other$finChfName)) return false;
        final Object this$acsCode = this.getAcsCode();
        final Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
        final Object this$agyTypeCode = this.getAgyTypeCode();
        final Object other$agyTypeCode = other.getAgyTypeCode();
        if (this$agyTypeCode == null ? other$agyTypeCode != null : !this$agyTypeCode.equals(other$agyTypeCode))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields to the comparison should override this to accept only its own
     * type, so equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SimpleAcbVo;
    }

    @Override
    public int hashCode() {
        // Starts from 1 and for each field multiplies by 59 and adds the field's hash, or 43 for
        // null; with all nine fields null the first steps give 1*59+43=102, then 102*59+43=6061,
        // and later steps wrap around silently in int arithmetic, which still gives a stable
        // value.
        final int PRIME = 59;
        int result = 1;
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $finChfName = this.getFinChfName();
        result = result * PRIME + ($finChfName == null ? 43 : $finChfName.hashCode());
        final Object $acsCode = this.getAcsCode();
        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        final Object $agyTypeCode = this.getAgyTypeCode();
        result = result * PRIME + ($agyTypeCode == null ? 43 : $agyTypeCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Fields are printed through their getters in declaration order, and a null field shows as
        // the text "null".
        return "SimpleAcbVo(acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", finChfName=" + this.getFinChfName() + ", acsCode=" + this.getAcsCode() + ", agyTypeCode=" + this.getAgyTypeCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
