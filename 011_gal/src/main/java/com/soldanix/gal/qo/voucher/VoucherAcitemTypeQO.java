/*
 * Holds a source and a target (desc) Acitem category, each as a code and a name, on top of the
 * fiscal, agyCode, acbCode and mofDivCode context kept by GalQO. An object is either built empty
 * and filled through setters, or built with the four context values passed straight to the GalQO
 * constructor. equals, hashCode and toString are built from the four source and target fields
 * alone, so inherited context plays no part in comparison or hashing.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.qo.GalQO;

public class VoucherAcitemTypeQO extends GalQO {
    
    /**
     * Pinned so that serialized instances stay readable across builds instead of depending on the
     * id the JVM would compute from the class shape.
     */
    private static final long serialVersionUID = -7549723233185611232L;

    /**
     * 源项目类别编码
     */
    private String srcAcitemCode;
    
    /**
     * 目标项目类别编码
     */
    private String descAcitemCode;
    
    /**
     * 源项目类别名称
     */
    private String srcAcitemName;
    
    /**
     * 目标项目类别名称
     */
    private String descAcitemName;

    public VoucherAcitemTypeQO() {
        super();
    }
    
    /**
     * Passes the context values through unchanged, in the order fiscal, agyCode, acbCode,
     * mofDivCode; the four source and target fields start null.
     */
    public VoucherAcitemTypeQO(Integer fiscal,String agyCode,String acbCode,String mofDivCode) {
        super(fiscal, agyCode, acbCode, mofDivCode);
    }

    public String getSrcAcitemCode() {
        return this.srcAcitemCode;
    }

    public String getDescAcitemCode() {
        return this.descAcitemCode;
    }

    public String getSrcAcitemName() {
        return this.srcAcitemName;
    }

    public String getDescAcitemName() {
        return this.descAcitemName;
    }

    public void setSrcAcitemCode(final String srcAcitemCode) {
        this.srcAcitemCode = srcAcitemCode;
    }

    public void setDescAcitemCode(final String descAcitemCode) {
        this.descAcitemCode = descAcitemCode;
    }

    public void setSrcAcitemName(final String srcAcitemName) {
        this.srcAcitemName = srcAcitemName;
    }

    public void setDescAcitemName(final String descAcitemName) {
        this.descAcitemName = descAcitemName;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof VoucherAcitemTypeQO)) return false;
        final VoucherAcitemTypeQO other = (VoucherAcitemTypeQO) o;
        // canEqual is asked of the other object, so a subclass that narrows canEqual refuses
        // equality in both directions and equals stays symmetric.
        if (!other.canEqual(this)) return false;
        // Each field counts as equal when both sides are null or when String.equals holds, so an
        // empty string and null are treated as different values.
        final Object this$srcAcitemCode = this.getSrcAcitemCode();
        final Object other$srcAcitemCode = other.getSrcAcitemCode();
        if (this$srcAcitemCode == null ? other$srcAcitemCode != null : !this$srcAcitemCode.equals(other$srcAcitemCode)) return false;
        final Object this$descAcitemCode = this.getDescAcitemCode();
        final Object other$descAcitemCode = other.getDescAcitemCode();
        if (this$descAcitemCode == null ? other$descAcitemCode != null : !this$descAcitemCode.equals(other$descAcitemCode)) return false;
        final Object this$srcAcitemName = this.getSrcAcitemName();
        final Object other$srcAcitemName = other.getSrcAcitemName();
        if (this$srcAcitemName == null ? other$srcAcitemName != null : !this$srcAcitemName.equals(other$srcAcitemName)) return false;
        final Object this$descAcitemName = this.getDescAcitemName();
        final Object other$descAcitemName = other.getDescAcitemName();
        if (this$descAcitemName == null ? other$descAcitemName != null : !this$descAcitemName.equals(other$descAcitemName)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof VoucherAcitemTypeQO;
    }

    @Override
    public int hashCode() {
        // The four fields fold in declaration order as result * 59 plus the field hash, with 43
        // for null; all null gives 102, then 6061, then 357642, then 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object $srcAcitemCode = this.getSrcAcitemCode();
        result = result * PRIME + ($srcAcitemCode == null ? 43 : $srcAcitemCode.hashCode());
        final Object $descAcitemCode = this.getDescAcitemCode();
        result = result * PRIME + ($descAcitemCode == null ? 43 : $descAcitemCode.hashCode());
        final Object $srcAcitemName = this.getSrcAcitemName();
        result = result * PRIME + ($srcAcitemName == null ? 43 : $srcAcitemName.hashCode());
        final Object $descAcitemName = this.getDescAcitemName();
        result = result * PRIME + ($descAcitemName == null ? 43 : $descAcitemName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "VoucherAcitemTypeQO(srcAcitemCode=" + this.getSrcAcitemCode() + ", descAcitemCode=" + this.getDescAcitemCode() + ", srcAcitemName=" + this.getSrcAcitemName() + ", descAcitemName=" + this.getDescAcitemName() + ")";
    }
    
}
