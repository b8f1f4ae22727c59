/*
 * Holds nine values for one entry, namely a code, short and full names, a checked flag, a leaf
 * flag, function and template codes, a tenant id, and a list of child GalBookPrintTectonicVO
 * items. Values go in and out only through plain setters and getters with no validation. equals,
 * hashCode and toString read all nine fields, including the child list, so their results and cost
 * depend on that list's elements and size.
 */
package com.soldanix.gal.vo.print;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, each field value, including the list and every element in it,
 * must itself be serializable, or writing an instance fails with NotSerializableException.
 */
public class GalBookPrintAcoVO implements Serializable, Cloneable {
    /**
     * 代码
     */
    private String madCode;
    /**
     * 名称
     */
    private String madName;
    /**
     * 全称
     */
    private String madFName;
    /**
     * 是否选中
     */
    private String isChecked;
    /**
     * 是否末级
     */
    private Integer isLeaf;
    /**
     * 功能代码
     */
    private String functionCode;
    /**
     * 模板代码
     */
    private String tmplCode;
    /**
     * 子节点
     */
    private List<GalBookPrintTectonicVO> printAcItems;
    /**
     * 租户ID
     */
    private String tenantId;

    public String getMadCode() {
        return madCode;
    }

    public String getMadName() {
        return madName;
    }

    public String getMadFName() {
        return madFName;
    }

    /**
     * The checked flag is a String rather than a boolean, so it holds whatever text the caller
     * set, or null.
     */
    public String getIsChecked() {
        return isChecked;
    }

    /**
     * Boxed, so unboxing a null value throws NullPointerException.
     */
    public Integer getIsLeaf() {
        return isLeaf;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getTmplCode() {
        return tmplCode;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * object and its equals and hashCode results.
     */
    public List<GalBookPrintTectonicVO> getPrintAcItems() {
        return printAcItems;
    }

    public String getTenantId() {
        return tenantId;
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

    public void setIsChecked(final String isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsLeaf(final Integer isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setFunctionCode(final String functionCode) {
        this.functionCode = functionCode;
    }

    public void setTmplCode(final String tmplCode) {
        this.tmplCode = tmplCode;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this object.
     */
    public void setPrintAcItems(final List<GalBookPrintTectonicVO> printAcItems) {
        this.printAcItems = printAcItems;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Equal when the other object is a GalBookPrintAcoVO, accepts this one through canEqual, and
     * all nine fields match null-safely, with isLeaf checked first and the rest in declared order.
     * Child lists are compared with List.equals, which needs the same size and pairwise equal
     * elements in the same order, so a reordered child list makes two otherwise identical entries
     * unequal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GalBookPrintAcoVO)) return false;
        final GalBookPrintAcoVO other = (GalBookPrintAcoVO) o;
        if (!other.canEqual(this)) return false;
        final Object this$isLeaf = this.getIsLeaf();
        final Object other$isLeaf = other.getIsLeaf();
        if (this$isLeaf == null ? other$isLeaf != null : !this$isLeaf.equals(other$isLeaf)) return false;
        final Object this$madCode = this.getMadCode();
        final Object other$madCode = other.getMadCode();
        if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
        final Object this$madName = this.getMadName();
        final Object other$madName = other.getMadName();
        if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) return false;
        final Object this$madFName = this.getMadFName();
        final Object other$madFName = other.getMadFName();
        if (this$madFName == null ? other$madFName != null : !this$madFName.equals(other$madFName)) return false;
        final Object this$isChecked = this.getIsChecked();
        final Object other$isChecked = other.getIsChecked();
        if (this$isChecked == null ? other$isChecked != null : !this$isChecked.equals(other$isChecked)) return false;
        final Object this$functionCode = this.getFunctionCode();
        final Object other$functionCode = other.getFunctionCode();
        if (this$functionCode == null ? other$functionCode != null : !this$functionCode.equals(other$functionCode))
            return false;
        final Object this$tmplCode = this.getTmplCode();
        final Object other$tmplCode = other.getTmplCode();
        if (this$tmplCode == null ? other$tmplCode != null : !this$tmplCode.equals(other$tmplCode)) return false;
        final Object this$printAcItems = this.getPrintAcItems();
        final Object other$printAcItems = other.getPrintAcItems();
        if (this$printAcItems == null ? other$printAcItems != null : !this$printAcItems.equals(other$printAcItems))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        return true;
    }

    /**
     * A subclass that adds fields can override this to stay unequal to plain instances, keeping
     * equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalBookPrintAcoVO;
    }

    /**
     * Folds the same nine fields in the same order as equals, each step computing result*59 plus
     * the field's hash, or 43 for null. For isLeaf 1 and a null madCode, the first steps give
     * 1*59+1=60, then 60*59+43=3583. The list's hash takes one pass over all its elements and
     * calls each element's hashCode.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $isLeaf = this.getIsLeaf();
        result = result * PRIME + ($isLeaf == null ? 43 : $isLeaf.hashCode());
        final Object $madCode = this.getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        final Object $madName = this.getMadName();
        result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
        final Object $madFName = this.getMadFName();
        result = result * PRIME + ($madFName == null ? 43 : $madFName.hashCode());
        final Object $isChecked = this.getIsChecked();
        result = result * PRIME + ($isChecked == null ? 43 : $isChecked.hashCode());
        final Object $functionCode = this.getFunctionCode();
        result = result * PRIME + ($functionCode == null ? 43 : $functionCode.hashCode());
        final Object $tmplCode = this.getTmplCode();
        result = result * PRIME + ($tmplCode == null ? 43 : $tmplCode.hashCode());
        final Object $printAcItems = this.getPrintAcItems();
        result = result * PRIME + ($printAcItems == null ? 43 : $printAcItems.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        return result;
    }

    /**
     * Prints the fields in declaration order and embeds the child list's own toString, so each
     * child's text appears inline; null values print as null.
     */
    public String toString() {
        return "GalBookPrintAcoVO(madCode=" + this.getMadCode() + ", madName=" + this.getMadName() + ", madFName=" + this.getMadFName() + ", isChecked=" + this.getIsChecked() + ", isLeaf=" + this.getIsLeaf() + ", functionCode=" + this.getFunctionCode() + ", tmplCode=" + this.getTmplCode() + ", printAcItems=" + this.getPrintAcItems() + ", tenantId=" + this.getTenantId() + ")";
    }
}
