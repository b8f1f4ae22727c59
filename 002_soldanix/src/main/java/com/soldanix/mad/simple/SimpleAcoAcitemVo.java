/*
 * Bundles three string values passed to its constructor with a fourth, tenantId, that is only
 * filled in through its setter; all four take part in equals, hashCode and toString, with null
 * treated as an ordinary value.
 */
package com.soldanix.mad.simple;

public class SimpleAcoAcitemVo {

    private String acitemTypeCode;

    private String atomCode;

    private String atomTable;

    private String tenantId;

    /**
     * Because this constructor is declared, Java supplies no no-argument constructor, so every
     * instance gets these three values up front (null is accepted) and tenantId stays null until
     * setTenantId is called.
     */
    public SimpleAcoAcitemVo(String acitemTypeCode, String atomCode, String atomTable) {
        this.acitemTypeCode = acitemTypeCode;
        this.atomCode = atomCode;
        this.atomTable = atomTable;
    }

    public String getAcitemTypeCode() {
        return this.acitemTypeCode;
    }

    public String getAtomCode() {
        return this.atomCode;
    }

    public String getAtomTable() {
        return this.atomTable;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setAcitemTypeCode(final String acitemTypeCode) {
        this.acitemTypeCode = acitemTypeCode;
    }

    public void setAtomCode(final String atomCode) {
        this.atomCode = atomCode;
    }

    public void setAtomTable(final String atomTable) {
        this.atomTable = atomTable;
    }

    /**
     * Setting the tenant changes both equality and hash, so it needs to happen before the object
     * goes into a hash-based set or map.
     */
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SimpleAcoAcitemVo)) return false;
        final SimpleAcoAcitemVo other = (SimpleAcoAcitemVo) o;
        // The other object's canEqual is consulted so a subclass that restricts it can decline
        // equality; after that all four fields must match, with two nulls counting as equal.
        if (!other.canEqual(this)) return false;
        final Object this$acitemTypeCode = this.getAcitemTypeCode();
        final Object other$acitemTypeCode = other.getAcitemTypeCode();
        if (this$acitemTypeCode == null ? other$acitemTypeCode != null : !this$acitemTypeCode.equals(other$acitemTypeCode))
            return false;
        final Object this$atomCode = this.getAtomCode();
        final Object other$atomCode = other.getAtomCode();
        if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
        final Object this$atomTable = this.getAtomTable();
        final Object other$atomTable = other.getAtomTable();
        if (this$atomTable == null ? other$atomTable != null : !this$atomTable.equals(other$atomTable)) return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SimpleAcoAcitemVo;
    }

    @Override
    public int hashCode() {
        // Multiplies by 59 and adds each field's hash, or 43 for null; an instance built with
        // three null values and no tenant set hashes 1 to 102 to 6061 to 357642 to 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object $acitemTypeCode = this.getAcitemTypeCode();
        result = result * PRIME + ($acitemTypeCode == null ? 43 : $acitemTypeCode.hashCode());
        final Object $atomCode = this.getAtomCode();
        result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
        final Object $atomTable = this.getAtomTable();
        result = result * PRIME + ($atomTable == null ? 43 : $atomTable.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SimpleAcoAcitemVo(acitemTypeCode=" + this.getAcitemTypeCode() + ", atomCode=" + this.getAtomCode() + ", atomTable=" + this.getAtomTable() + ", tenantId=" + this.getTenantId() + ")";
    }
}
