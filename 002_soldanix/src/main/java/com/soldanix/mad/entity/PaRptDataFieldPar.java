/*
 * Holds the parameters that define one report data item: a set of string codes plus a free-form
 * map of extra values, all set and read through plain setters and getters. Equality and hashing
 * compare all nine fields, including the map's entries, so two instances built with the same
 * values are equal and land in the same hash bucket. No field is checked or required, and any of
 * them may stay null.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are mutable and unsynchronized. Because equals and hashCode read the current field
 * values, an instance changed after being put in a HashSet, or used as a HashMap key, can no
 * longer be found there.
 */
@Desc("封装数据项定义参数")
public class PaRptDataFieldPar {

    private String madCode;

    private String valueType;

    private String timeType;

    private String justOrNegative;

    /**
     * Starts as an empty HashMap, so getMap returns a usable map until setMap replaces it,
     * possibly with null. Entries that callers add to the returned map count toward equality and
     * the hash.
     */
    private Map<String, Object> map = new HashMap<>();

    private String madDepartment;

    private String madCurrency;

    private String madAcb;

    private String itemCode;

    @Override
    public String toString() {
        // Lists every field except itemCode, so two instances that differ only in itemCode print
        // the same text while equals still tells them apart.
        return "PaRptDataFieldPar{" +
                "madCode='" + madCode + '\'' +
                ", valueType='" + valueType + '\'' +
                ", timeType='" + timeType + '\'' +
                ", justOrNegative='" + justOrNegative + '\'' +
                ", map=" + map +
                ", madDepartment='" + madDepartment + '\'' +
                ", madCurrency='" + madCurrency + '\'' +
                ", madAcb='" + madAcb + '\'' +
                '}';
    }

    public String getMadCode() {
        return madCode;
    }

    public String getValueType() {
        return valueType;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getJustOrNegative() {
        return justOrNegative;
    }

    /**
     * Returns the live map, not a copy, so changes made through it are seen by every holder of
     * this instance.
     */
    public Map<String, Object> getMap() {
        return map;
    }

    public String getMadDepartment() {
        return madDepartment;
    }

    public String getMadCurrency() {
        return madCurrency;
    }

    public String getMadAcb() {
        return madAcb;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setMadCode(String madCode) {
        this.madCode = madCode;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setJustOrNegative(String justOrNegative) {
        this.justOrNegative = justOrNegative;
    }

    /**
     * Stores the given reference as it is, so the caller's later changes to that map show up here
     * too.
     */
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public void setMadDepartment(String madDepartment) {
        this.madDepartment = madDepartment;
    }

    public void setMadCurrency(String madCurrency) {
        this.madCurrency = madCurrency;
    }

    public void setMadAcb(String madAcb) {
        this.madAcb = madAcb;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PaRptDataFieldPar)) return false;
        final PaRptDataFieldPar other = (PaRptDataFieldPar) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$madCode = this.getMadCode();
        final Object other$madCode = other.getMadCode();
        // A field pair matches when both are null or equals holds; the first mismatch returns
        // false without checking the later fields.
        if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
        final Object this$valueType = this.getValueType();
        final Object other$valueType = other.getValueType();
        if (this$valueType == null ? other$valueType != null : !this$valueType.equals(other$valueType)) return false;
        final Object this$timeType = this.getTimeType();
        final Object other$timeType = other.getTimeType();
        if (this$timeType == null ? other$timeType != null : !this$timeType.equals(other$timeType)) return false;
        final Object this$justOrNegative = this.getJustOrNegative();
        final Object other$justOrNegative = other.getJustOrNegative();
        if (this$justOrNegative == null ? other$justOrNegative != null : !this$justOrNegative.equals(other$justOrNegative))
            return false;
        final Object this$map = this.getMap();
        final Object other$map = other.getMap();
        // Uses the map's own equals, so maps with the same key-value pairs match whatever their
        // concrete class or insertion order.
        if (this$map == null ? other$map != null : !this$map.equals(other$map)) return false;
        final Object this$madDepartment = this.getMadDepartment();
        final Object other$madDepartment = other.getMadDepartment();
        if (this$madDepartment == null ? other$madDepartment != null : !this$madDepartment.equals(other$madDepartment))
            return false;
        final Object this$madCurrency = this.getMadCurrency();
        final Object other$madCurrency = other.getMadCurrency();
        if (this$madCurrency == null ? other$madCurrency != null : !this$madCurrency.equals(other$madCurrency))
            return false;
        final Object this$madAcb = this.getMadAcb();
        final Object other$madAcb = other.getMadAcb();
        if (this$madAcb == null ? other$madAcb != null : !this$madAcb.equals(other$madAcb)) return false;
        final Object this$itemCode = this.getItemCode();
        final Object other$itemCode = other.getItemCode();
        if (this$itemCode == null ? other$itemCode != null : !this$itemCode.equals(other$itemCode)) return false;
        return true;
    }

    /**
     * A subclass that adds state should override this to accept only its own type, so that equals
     * then fails against a base instance.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PaRptDataFieldPar;
    }

    @Override
    public int hashCode() {
        // Folds each field into result as result*59 plus the field's hash, using 43 for null. With
        // madCode and valueType null, result goes from 1 to 102 to 6061. Overflow wraps around in
        // int arithmetic.
        final int PRIME = 59;
        int result = 1;
        final Object $madCode = this.getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        final Object $valueType = this.getValueType();
        result = result * PRIME + ($valueType == null ? 43 : $valueType.hashCode());
        final Object $timeType = this.getTimeType();
        result = result * PRIME + ($timeType == null ? 43 : $timeType.hashCode());
        final Object $justOrNegative = this.getJustOrNegative();
        result = result * PRIME + ($justOrNegative == null ? 43 : $justOrNegative.hashCode());
        final Object $map = this.getMap();
        result = result * PRIME + ($map == null ? 43 : $map.hashCode());
        final Object $madDepartment = this.getMadDepartment();
        result = result * PRIME + ($madDepartment == null ? 43 : $madDepartment.hashCode());
        final Object $madCurrency = this.getMadCurrency();
        result = result * PRIME + ($madCurrency == null ? 43 : $madCurrency.hashCode());
        final Object $madAcb = this.getMadAcb();
        result = result * PRIME + ($madAcb == null ? 43 : $madAcb.hashCode());
        final Object $itemCode = this.getItemCode();
        result = result * PRIME + ($itemCode == null ? 43 : $itemCode.hashCode());
        return result;
    }
}
