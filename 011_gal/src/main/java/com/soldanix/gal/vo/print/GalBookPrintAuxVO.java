/*
 * Mutable, serializable value object that carries the print settings for one auxiliary accounting
 * item. It holds single-value codes and names, parallel lists of codes, names and currencies, a
 * list of GalBookPrintAcoVO entries, and a tenant id. Callers fill it through the setters and read
 * it through the getters. Those accessors store and hand back field values directly, with no
 * validation. equals, hashCode and toString all cover the same sixteen fields, so two objects that
 * match field by field compare equal and hash alike.
 */
package com.soldanix.gal.vo.print;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization only succeeds if the assigned list implementations and every GalBookPrintAcoVO
 * element they contain are themselves serializable, since the lists are ordinary instance fields.
 */
public class GalBookPrintAuxVO implements Serializable, Cloneable {
    //科目代码
    private String acitemCode;
    //功能代码
    private String functionCode;
    //模板代码
    private String tmplCode;
    //主科目编码
    private String madCode;
    //主科目名称
    private String madName;
    //主科目全名称
    private String madFName;
    //辅助核算节点码
    private String atomCode;
    //辅助核算节点名称
    private String atomName;
    //辅助核算表名
    private String atomTable;
    //账簿打印定义定制对象
    private List<GalBookPrintAcoVO> printAcos;
    //币种
    private List<String> curCodes;
    // 科目代码
    private List<String> acitemCodes;
    // 科目编码
    private List<String> madCodes;
    // 主科目名称
    private List<String> madNames;
    // 主科目全名称
    private List<String> madFNames;
    //租户ID
    private String tenantId;

    public String getAcitemCode() {
        return acitemCode;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getTmplCode() {
        return tmplCode;
    }

    public String getMadCode() {
        return madCode;
    }

    public String getMadName() {
        return madName;
    }

    public String getMadFName() {
        return madFName;
    }

    public String getAtomCode() {
        return atomCode;
    }

    public String getAtomName() {
        return atomName;
    }

    public String getAtomTable() {
        return atomTable;
    }

    /**
     * The stored list itself is returned, not a copy. Adding or removing entries through this
     * reference changes this object, including its equals and hashCode results.
     */
    public List<GalBookPrintAcoVO> getPrintAcos() {
        return printAcos;
    }

    /**
     * The list may be null if the setter was never called. Callers iterating it must check for
     * null first.
     */
    public List<String> getCurCodes() {
        return curCodes;
    }

    public List<String> getAcitemCodes() {
        return acitemCodes;
    }

    public List<String> getMadCodes() {
        return madCodes;
    }

    public List<String> getMadNames() {
        return madNames;
    }

    public List<String> getMadFNames() {
        return madFNames;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setAcitemCode(final String acitemCode) {
        this.acitemCode = acitemCode;
    }

    public void setFunctionCode(final String functionCode) {
        this.functionCode = functionCode;
    }

    public void setTmplCode(final String tmplCode) {
        this.tmplCode = tmplCode;
    }

    public void setMadCode(final String madCode) {
        this.madCode = madCode;
    }

    public void setMadName(final String madName) {
        this.madName = madName;
    }

    public void setMadFName(final String madFName) {
        this.madFName = madFName;
    }

    public void setAtomCode(final String atomCode) {
        this.atomCode = atomCode;
    }

    public void setAtomName(final String atomName) {
        this.atomName = atomName;
    }

    public void setAtomTable(final String atomTable) {
        this.atomTable = atomTable;
    }

    /**
     * The caller's list reference is kept as is. Later changes the caller makes to that list show
     * through this object. Passing null is accepted and later compares equal only to another null.
     */
    public void setPrintAcos(final List<GalBookPrintAcoVO> printAcos) {
        this.printAcos = printAcos;
    }

    /**
     * As with the other list setters, no copy is taken and null is allowed.
     */
    public void setCurCodes(final List<String> curCodes) {
        this.curCodes = curCodes;
    }

    public void setAcitemCodes(final List<String> acitemCodes) {
        this.acitemCodes = acitemCodes;
    }

    public void setMadCodes(final List<String> madCodes) {
        this.madCodes = madCodes;
    }

    public void setMadNames(final List<String> madNames) {
        this.madNames = madNames;
    }

    public void setMadFNames(final List<String> madFNames) {
        this.madFNames = madFNames;
    }

    /**
     * The tenant id takes part in equals and hashCode like every other field. Objects with
     * identical print settings but different tenants are therefore unequal.
     */
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Two objects are equal only when all sixteen fields match in turn, and the check stops at the
     * first mismatch. Fields are read through the getters, so a subclass that overrides a getter
     * changes what is compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) returns false without reaching the field
        // checks.
        if (!(o instanceof GalBookPrintAuxVO)) return false;
        GalBookPrintAuxVO other = (GalBookPrintAuxVO) o;
        // Asking the other object whether it accepts this one keeps equals symmetric. A subclass
        // that overrides canEqual to require its own type will refuse a plain GalBookPrintAuxVO,
        // and the base class then refuses it back.
        if (!other.canEqual(this)) return false;
        Object this$acitemCode = this.getAcitemCode();
        Object other$acitemCode = other.getAcitemCode();
        // This null-safe test treats two nulls as a match. A null on one side only ends the
        // comparison with false.
        if (this$acitemCode == null ? other$acitemCode != null : !this$acitemCode.equals(other$acitemCode)) return false;
        Object this$functionCode = this.getFunctionCode();
        Object other$functionCode = other.getFunctionCode();
        if (this$functionCode == null ? other$functionCode != null : !this$functionCode.equals(other$functionCode))
            return false;
        Object this$tmplCode = this.getTmplCode();
        Object other$tmplCode = other.getTmplCode();
        if (this$tmplCode == null ? other$tmplCode != null : !this$tmplCode.equals(other$tmplCode)) return false;
        Object this$madCode = this.getMadCode();
        Object other$madCode = other.getMadCode();
        if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
        Object this$madName = this.getMadName();
        Object other$madName = other.getMadName();
        if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) return false;
        Object this$madFName = this.getMadFName();
        Object other$madFName = other.getMadFName();
        if (this$madFName == null ? other$madFName != null : !this$madFName.equals(other$madFName)) return false;
        Object this$atomCode = this.getAtomCode();
        Object other$atomCode = other.getAtomCode();
        if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
        Object this$atomName = this.getAtomName();
        Object other$atomName = other.getAtomName();
        if (this$atomName == null ? other$atomName != null : !this$atomName.equals(other$atomName)) return false;
        Object this$atomTable = this.getAtomTable();
        Object other$atomTable = other.getAtomTable();
        if (this$atomTable == null ? other$atomTable != null : !this$atomTable.equals(other$atomTable)) return false;
        Object this$printAcos = this.getPrintAcos();
        Object other$printAcos = other.getPrintAcos();
        // List.equals compares element by element in order, using GalBookPrintAcoVO.equals for
        // each entry. The same entries in a different order make the objects unequal.
        if (this$printAcos == null ? other$printAcos != null : !this$printAcos.equals(other$printAcos)) return false;
        Object this$curCodes = this.getCurCodes();
        Object other$curCodes = other.getCurCodes();
        // The currency list follows the same ordered rule, so ["CNY","USD"] and ["USD","CNY"]
        // differ.
        if (this$curCodes == null ? other$curCodes != null : !this$curCodes.equals(other$curCodes)) return false;
        Object this$acitemCodes = this.getAcitemCodes();
        Object other$acitemCodes = other.getAcitemCodes();
        if (this$acitemCodes == null ? other$acitemCodes != null : !this$acitemCodes.equals(other$acitemCodes))
            return false;
        Object this$madCodes = this.getMadCodes();
        Object other$madCodes = other.getMadCodes();
        if (this$madCodes == null ? other$madCodes != null : !this$madCodes.equals(other$madCodes)) return false;
        Object this$madNames = this.getMadNames();
        Object other$madNames = other.getMadNames();
        if (this$madNames == null ? other$madNames != null : !this$madNames.equals(other$madNames)) return false;
        Object this$madFNames = this.getMadFNames();
        Object other$madFNames = other.getMadFNames();
        if (this$madFNames == null ? other$madFNames != null : !this$madFNames.equals(other$madFNames)) return false;
        Object this$tenantId = this.getTenantId();
        Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        return true;
    }

    /**
     * Subclasses that add their own state should override this to test for their own type;
     * otherwise base and subclass instances may compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalBookPrintAuxVO;
    }

    /**
     * The hash folds the fields in the same order equals checks them, multiplying by 59 and adding
     * each field's hash, or 43 for null. With every field null it starts at 1, becomes 1*59+43=102
     * after the first field and 102*59+43=6061 after the second, and so on. Int overflow simply
     * wraps, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $acitemCode = this.getAcitemCode();
        result = result * PRIME + ($acitemCode == null ? 43 : $acitemCode.hashCode());
        Object $functionCode = this.getFunctionCode();
        result = result * PRIME + ($functionCode == null ? 43 : $functionCode.hashCode());
        Object $tmplCode = this.getTmplCode();
        result = result * PRIME + ($tmplCode == null ? 43 : $tmplCode.hashCode());
        Object $madCode = this.getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        Object $madName = this.getMadName();
        result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
        Object $madFName = this.getMadFName();
        result = result * PRIME + ($madFName == null ? 43 : $madFName.hashCode());
        Object $atomCode = this.getAtomCode();
        result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
        Object $atomName = this.getAtomName();
        result = result * PRIME + ($atomName == null ? 43 : $atomName.hashCode());
        Object $atomTable = this.getAtomTable();
        result = result * PRIME + ($atomTable == null ? 43 : $atomTable.hashCode());
        Object $printAcos = this.getPrintAcos();
        // A list's hash depends on its current contents and order. Mutating a list after the
        // object has been placed in a HashSet or used as a HashMap key leaves it in the wrong
        // bucket.
        result = result * PRIME + ($printAcos == null ? 43 : $printAcos.hashCode());
        Object $curCodes = this.getCurCodes();
        result = result * PRIME + ($curCodes == null ? 43 : $curCodes.hashCode());
        Object $acitemCodes = this.getAcitemCodes();
        result = result * PRIME + ($acitemCodes == null ? 43 : $acitemCodes.hashCode());
        Object $madCodes = this.getMadCodes();
        result = result * PRIME + ($madCodes == null ? 43 : $madCodes.hashCode());
        Object $madNames = this.getMadNames();
        result = result * PRIME + ($madNames == null ? 43 : $madNames.hashCode());
        Object $madFNames = this.getMadFNames();
        result = result * PRIME + ($madFNames == null ? 43 : $madFNames.hashCode());
        Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null". The lists print through their own toString, so each
        // GalBookPrintAcoVO entry appears as its own toString output.
        return "GalBookPrintAuxVO(acitemCode=" + this.getAcitemCode() + ", functionCode=" + this.getFunctionCode() + ", tmplCode=" + this.getTmplCode() + ", madCode=" + this.getMadCode() + ", madName=" + this.getMadName() + ", madFName=" + this.getMadFName() + ", atomCode=" + this.getAtomCode() + ", atomName=" + this.getAtomName() + ", atomTable=" + this.getAtomTable() + ", printAcos=" + this.getPrintAcos() + ", curCodes=" + this.getCurCodes() + ", acitemCodes=" + this.getAcitemCodes() + ", madCodes=" + this.getMadCodes() + ", madNames=" + this.getMadNames() + ", madFNames=" + this.getMadFNames() + ", tenantId=" + this.getTenantId() + ")";
    }

}
