/*
 * Holds filter values for querying fund detail rows, on top of the columns inherited from
 * GlaTuFundDetailDO: a pay-time range kept as text, a period range, an attachment id and three
 * lists of codes or names that callers fill through the setters. Equality, hashing and the string
 * form cover only the eight fields declared here. Every accessor hands back the stored reference,
 * so a caller that changes a list after setting it also changes this object.
 */
package com.soldanix.gal.qo.fund;

import com.soldanix.gal.entity.fund.GlaTuFundDetailDO;

import java.util.List;

/**
 * 基金明细(gla_tu_fund_detail)查询实体类
 */
public class GlaTuFundDetailQO extends GlaTuFundDetailDO {

    /**
     * 附件编号
     */
    private String attachId;

    /**
     * 交款时间(开始)
     */
    private String payDateFrom;

    /**
     * 交款时间(结束)
     */
    private String payDateTo;

    /**
     * 开始期间
     */
    private Integer perdFrom;

    /**
     * 结束期间
     */
    private Integer perdTo;

    /**
     * 基金收入性质
     */
    private List<String> subtuCodeList;

    /**
     * 机构类型名称
     */
    private List<String> tuOrgTypeNameList;

    /**
     * 代收类型编码
     */
    private List<String> collecttypeCodeList;

    public String getAttachId() {
        return attachId;
    }

    public String getPayDateFrom() {
        return payDateFrom;
    }

    public String getPayDateTo() {
        return payDateTo;
    }

    public Integer getPerdFrom() {
        return perdFrom;
    }

    public Integer getPerdTo() {
        return perdTo;
    }

    /**
     * Returns the list instance given to the setter, not a copy, so edits made through it are seen
     * by equals and hashCode.
     */
    public List<String> getSubtuCodeList() {
        return subtuCodeList;
    }

    public List<String> getTuOrgTypeNameList() {
        return tuOrgTypeNameList;
    }

    public List<String> getCollecttypeCodeList() {
        return collecttypeCodeList;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public void setPayDateFrom(String payDateFrom) {
        this.payDateFrom = payDateFrom;
    }

    public void setPayDateTo(String payDateTo) {
        this.payDateTo = payDateTo;
    }

    public void setPerdFrom(Integer perdFrom) {
        this.perdFrom = perdFrom;
    }

    public void setPerdTo(Integer perdTo) {
        this.perdTo = perdTo;
    }

    /**
     * Stores the caller's list reference as it is; null and an empty list stay distinct, which
     * matters for equals and hashCode below.
     */
    public void setSubtuCodeList(List<String> subtuCodeList) {
        this.subtuCodeList = subtuCodeList;
    }

    public void setTuOrgTypeNameList(List<String> tuOrgTypeNameList) {
        this.tuOrgTypeNameList = tuOrgTypeNameList;
    }

    public void setCollecttypeCodeList(List<String> collecttypeCodeList) {
        this.collecttypeCodeList = collecttypeCodeList;
    }

    /**
     * Compares only the eight fields declared in this class, each null-safely, so two objects
     * whose inherited GlaTuFundDetailDO columns differ still compare equal; lists compare element
     * by element in order, so [A, B] and [B, A] are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GlaTuFundDetailQO)) return false;
        final GlaTuFundDetailQO other = (GlaTuFundDetailQO) o;
        // Calling canEqual on the other object keeps the check symmetric when a subclass overrides
        // canEqual to refuse this type.
        if (!other.canEqual(this)) return false;
        final Object this$perdFrom = this.getPerdFrom();
        final Object other$perdFrom = other.getPerdFrom();
        // Integer values are compared with equals rather than ==, so period numbers outside the
        // small-value cache still match by value; null equals only null.
        if (this$perdFrom == null ? other$perdFrom != null : !this$perdFrom.equals(other$perdFrom)) return false;
        final Object this$perdTo = this.getPerdTo();
        final Object other$perdTo = other.getPerdTo();
        if (this$perdTo == null ? other$perdTo != null : !this$perdTo.equals(other$perdTo)) return false;
        final Object this$attachId = this.getAttachId();
        final Object other$attachId = other.getAttachId();
        if (this$attachId == null ? other$attachId != null : !this$attachId.equals(other$attachId)) return false;
        final Object this$payDateFrom = this.getPayDateFrom();
        final Object other$payDateFrom = other.getPayDateFrom();
        // The pay-time bounds are plain strings, so two bounds match only when their text is
        // identical.
        if (this$payDateFrom == null ? other$payDateFrom != null : !this$payDateFrom.equals(other$payDateFrom))
            return false;
        final Object this$payDateTo = this.getPayDateTo();
        final Object other$payDateTo = other.getPayDateTo();
        if (this$payDateTo == null ? other$payDateTo != null : !this$payDateTo.equals(other$payDateTo)) return false;
        final Object this$subtuCodeList = this.getSubtuCodeList();
        final Object other$subtuCodeList = other.getSubtuCodeList();
        if (this$subtuCodeList == null ? other$subtuCodeList != null : !this$subtuCodeList.equals(other$subtuCodeList))
            return false;
        final Object this$tuOrgTypeNameList = this.getTuOrgTypeNameList();
        final Object other$tuOrgTypeNameList = other.getTuOrgTypeNameList();
        if (this$tuOrgTypeNameList == null ? other$tuOrgTypeNameList != null : !this$tuOrgTypeNameList.equals(other$tuOrgTypeNameList))
            return false;
        final Object this$collecttypeCodeList = this.getCollecttypeCodeList();
        final Object other$collecttypeCodeList = other.getCollecttypeCodeList();
        if (this$collecttypeCodeList == null ? other$collecttypeCodeList != null : !this$collecttypeCodeList.equals(other$collecttypeCodeList))
            return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass; a subclass that adds fields should override it
     * so that its instances do not equal plain ones.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof GlaTuFundDetailQO;
    }

    /**
     * Folds in the same eight fields that equals compares, in the same order, so equal objects
     * always get equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $perdFrom = this.getPerdFrom();
        // A null field adds 43; with all fields null the result goes 1*59+43 = 102, then 102*59+43
        // = 6061, and later steps wrap around silently on int overflow.
        result = result * PRIME + ($perdFrom == null ? 43 : $perdFrom.hashCode());
        final Object $perdTo = this.getPerdTo();
        result = result * PRIME + ($perdTo == null ? 43 : $perdTo.hashCode());
        final Object $attachId = this.getAttachId();
        result = result * PRIME + ($attachId == null ? 43 : $attachId.hashCode());
        final Object $payDateFrom = this.getPayDateFrom();
        result = result * PRIME + ($payDateFrom == null ? 43 : $payDateFrom.hashCode());
        final Object $payDateTo = this.getPayDateTo();
        result = result * PRIME + ($payDateTo == null ? 43 : $payDateTo.hashCode());
        final Object $subtuCodeList = this.getSubtuCodeList();
        // An empty list adds its List.hashCode of 1 while null adds 43, so the two give different
        // hashes, just as equals tells them apart.
        result = result * PRIME + ($subtuCodeList == null ? 43 : $subtuCodeList.hashCode());
        final Object $tuOrgTypeNameList = this.getTuOrgTypeNameList();
        result = result * PRIME + ($tuOrgTypeNameList == null ? 43 : $tuOrgTypeNameList.hashCode());
        final Object $collecttypeCodeList = this.getCollecttypeCodeList();
        result = result * PRIME + ($collecttypeCodeList == null ? 43 : $collecttypeCodeList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the eight declared fields in declaration order, showing null as the text null and
        // lists through their own toString; inherited columns are not included.
        return "GlaTuFundDetailQO(attachId=" + this.getAttachId() + ", payDateFrom=" + this.getPayDateFrom() + ", payDateTo=" + this.getPayDateTo() + ", perdFrom=" + this.getPerdFrom() + ", perdTo=" + this.getPerdTo() + ", subtuCodeList=" + this.getSubtuCodeList() + ", tuOrgTypeNameList=" + this.getTuOrgTypeNameList() + ", collecttypeCodeList=" + this.getCollecttypeCodeList() + ")";
    }
}
