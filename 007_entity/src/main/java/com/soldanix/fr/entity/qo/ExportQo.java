/*
 * Holds the parameters of one export request: fiscal and perd as Integers, and agyCode, acbCode,
 * rpCode, rpName and tableName as Strings. The constructor fills six of them and leaves rpCode
 * null until setRpCode is called, and every field can be changed afterwards through its setter.
 * equals, hashCode and toString cover all seven fields, so two requests match only when each field
 * is equal, or null on both sides.
 */
package com.soldanix.fr.entity.qo;

/**
 * The class declares only the six-argument constructor, so it has no no-argument constructor and
 * callers must supply those six values, possibly as null.
 */
public class ExportQo {
    /**
     * The fields have no access modifier, so code in the same package can set them directly,
     * bypassing the setters.
     */
    Integer fiscal;
    String agyCode;
    String acbCode;
    Integer perd;
    String rpCode;
    String rpName;
    String tableName;

    /**
     * Arguments are stored as given without checks; rpCode is not a parameter, so it starts out
     * null.
     */
    public ExportQo(Integer fiscal, String agyCode, String acbCode, Integer perd, String rpName, String tableName) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.acbCode = acbCode;
        this.perd = perd;
        this.rpName = rpName;
        this.tableName = tableName;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAcbCode() {
        return this.acbCode;
    }

    public Integer getPerd() {
        return this.perd;
    }

    public String getRpCode() {
        return this.rpCode;
    }

    public String getRpName() {
        return this.rpName;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setRpCode(final String rpCode) {
        this.rpCode = rpCode;
    }

    public void setRpName(final String rpName) {
        this.rpName = rpName;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    /**
     * The Integer fields are compared before the String fields, so a mismatch in fiscal or perd
     * returns false before any string comparison runs.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ExportQo)) return false;
        final ExportQo other = (ExportQo) o;
        // Calling canEqual on the other object lets a subclass that overrides it refuse equality
        // with a plain ExportQo, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$rpCode = this.getRpCode();
        final Object other$rpCode = other.getRpCode();
        if (this$rpCode == null ? other$rpCode != null : !this$rpCode.equals(other$rpCode)) return false;
        final Object this$rpName = this.getRpName();
        final Object other$rpName = other.getRpName();
        if (this$rpName == null ? other$rpName != null : !this$rpName.equals(other$rpName)) return false;
        final Object this$tableName = this.getTableName();
        final Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ExportQo;
    }

    /**
     * Every field feeds the hash and setters can change any of them, so an instance must not be
     * modified while it is a key in a hash-based collection.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Integer.hashCode is the value itself; with fiscal 1 and perd 3 the first two steps give
        // 1*59+1 = 60, then 60*59+3 = 3543, before the string fields are mixed in.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = this.getPerd();
        result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $rpCode = this.getRpCode();
        result = result * PRIME + ($rpCode == null ? 43 : $rpCode.hashCode());
        final Object $rpName = this.getRpName();
        result = result * PRIME + ($rpName == null ? 43 : $rpName.hashCode());
        final Object $tableName = this.getTableName();
        result = result * PRIME + ($tableName == null ? 43 : $tableName.hashCode());
        return result;
    }

    /**
     * Null fields print as the word null, and rpCode shows as null unless it was set after
     * construction.
     */
    public String toString() {
        return "ExportQo(fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", perd=" + this.getPerd() + ", rpCode=" + this.getRpCode() + ", rpName=" + this.getRpName() + ", tableName=" + this.getTableName() + ")";
    }
}
