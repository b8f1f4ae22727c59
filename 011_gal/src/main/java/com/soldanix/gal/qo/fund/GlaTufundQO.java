/*
 * Carries a fund-management request: the person entering it, book and income-type names and codes,
 * a pay-time range as text, the related voucher data, two detail lists and four lists of ids and
 * account codes. The two detail lists hold different element types: tuFundDetails holds
 * GlaTuFundDetailQO items and tuFundDetailList holds GlaTuFundDetailVO items. Equality, hashing
 * and the string form cover the fifteen fields declared here and none inherited from GlaTuFundDO.
 * Nested detail items take part through their own equals, hashCode and toString, so for
 * tuFundDetails only the eight filter fields of each GlaTuFundDetailQO count.
 */
package com.soldanix.gal.qo.fund;

import com.soldanix.gal.entity.fund.GlaTuFundDO;
import com.soldanix.gal.vo.fund.GlaTuFundDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.List;

/**
 * 基金管理总表(gla_tu_fund)查询实体类
 */
public class GlaTufundQO extends GlaTuFundDO {

    /**
     * 入帐人
     */
    private String userCode;

    /**
     * 入账人姓名
     */
    private String userName;

    /**
     * 财务账套名称
     */
    private String acbName;

    /**
     * 基金收入性质
     */
    private String subtuName;

    /**
     * 基金收入性质编码
     */
    private String subtuCode;

    /**
     * 交款时间(开始)
     */
    private String payDateFrom;
    /**
     * 交款时间(结束)
     */
    private String payDateTo;

    /**
     * 财务负责人
     */
    private String finChfName;

    /**
     * 凭证相关信息
     */
    private VoucherVO voucherVO;

    /**
     * 基金明细子表对象(新增/修改时)
     */
    private List<GlaTuFundDetailQO> tuFundDetails;

    /**
     * 基金明细子表对象(查询时)
     */
    private List<GlaTuFundDetailVO> tuFundDetailList;

    /**
     * 单据id
     */
    private List<String> billIds;

    /**
     * 凭证id
     */
    private List<String> vouIds;

    /**
     * 涉及的二级科目
     */
    private List<String> subAcoCodes;

    /**
     * 涉及的一级科目
     */
    private List<String> levAcoCodes;

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getAcbName() {
        return acbName;
    }

    public String getSubtuName() {
        return subtuName;
    }

    public String getSubtuCode() {
        return subtuCode;
    }

    public String getPayDateFrom() {
        return payDateFrom;
    }

    public String getPayDateTo() {
        return payDateTo;
    }

    public String getFinChfName() {
        return finChfName;
    }

    /**
     * Returns the stored VoucherVO reference itself, so changes made to it through this getter are
     * seen by this object's equals and hashCode.
     */
    public VoucherVO getVoucherVO() {
        return voucherVO;
    }

    /**
     * Returns the list of GlaTuFundDetailQO items as given to the setter; equality of its elements
     * follows GlaTuFundDetailQO.equals, which ignores their inherited detail columns.
     */
    public List<GlaTuFundDetailQO> getTuFundDetails() {
        return tuFundDetails;
    }

    /**
     * Returns the separately held list of GlaTuFundDetailVO items; it is a distinct field from
     * tuFundDetails, and nothing in this class copies between the two.
     */
    public List<GlaTuFundDetailVO> getTuFundDetailList() {
        return tuFundDetailList;
    }

    public List<String> getBillIds() {
        return billIds;
    }

    public List<String> getVouIds() {
        return vouIds;
    }

    public List<String> getSubAcoCodes() {
        return subAcoCodes;
    }

    public List<String> getLevAcoCodes() {
        return levAcoCodes;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAcbName(String acbName) {
        this.acbName = acbName;
    }

    public void setSubtuName(String subtuName) {
        this.subtuName = subtuName;
    }

    public void setSubtuCode(String subtuCode) {
        this.subtuCode = subtuCode;
    }

    public void setPayDateFrom(String payDateFrom) {
        this.payDateFrom = payDateFrom;
    }

    public void setPayDateTo(String payDateTo) {
        this.payDateTo = payDateTo;
    }

    public void setFinChfName(String finChfName) {
        this.finChfName = finChfName;
    }

    public void setVoucherVO(VoucherVO voucherVO) {
        this.voucherVO = voucherVO;
    }

    /**
     * Keeps the caller's list reference without copying, so adding a detail later alters this
     * object's hash; do not mutate it while the object sits in a hash-based collection.
     */
    public void setTuFundDetails(List<GlaTuFundDetailQO> tuFundDetails) {
        this.tuFundDetails = tuFundDetails;
    }

    public void setTuFundDetailList(List<GlaTuFundDetailVO> tuFundDetailList) {
        this.tuFundDetailList = tuFundDetailList;
    }

    /**
     * The four id and code lists are stored by reference as well; null and an empty list remain
     * different values for equals and hashCode.
     */
    public void setBillIds(List<String> billIds) {
        this.billIds = billIds;
    }

    public void setVouIds(List<String> vouIds) {
        this.vouIds = vouIds;
    }

    public void setSubAcoCodes(List<String> subAcoCodes) {
        this.subAcoCodes = subAcoCodes;
    }

    public void setLevAcoCodes(List<String> levAcoCodes) {
        this.levAcoCodes = levAcoCodes;
    }

    /**
     * Compares the fifteen fields declared here, each null-safely and in a fixed order, stopping
     * at the first mismatch; fields from GlaTuFundDO are not consulted, so two requests that
     * differ only in those columns compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GlaTufundQO)) return false;
        final GlaTufundQO other = (GlaTufundQO) o;
        // Asking the other object's canEqual keeps the result symmetric with a subclass that
        // narrows canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$userCode = this.getUserCode();
        final Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        final Object this$subtuName = this.getSubtuName();
        final Object other$subtuName = other.getSubtuName();
        if (this$subtuName == null ? other$subtuName != null : !this$subtuName.equals(other$subtuName)) return false;
        final Object this$subtuCode = this.getSubtuCode();
        final Object other$subtuCode = other.getSubtuCode();
        // Names and codes compare as exact text, so a difference in case or surrounding spaces
        // makes two values unequal.
        if (this$subtuCode == null ? other$subtuCode != null : !this$subtuCode.equals(other$subtuCode)) return false;
        final Object this$payDateFrom = this.getPayDateFrom();
        final Object other$payDateFrom = other.getPayDateFrom();
        if (this$payDateFrom == null ? other$payDateFrom != null : !this$payDateFrom.equals(other$payDateFrom))
            return false;
        final Object this$payDateTo = this.getPayDateTo();
        final Object other$payDateTo = other.getPayDateTo();
        if (this$payDateTo == null ? other$payDateTo != null : !this$payDateTo.equals(other$payDateTo)) return false;
        final Object this$finChfName = this.getFinChfName();
        final Object other$finChfName = other.getFinChfName();
        if (this$finChfName == null ? other$finChfName != null : !this$finChfName.equals(other$finChfName))
            return false;
        final Object this$voucherVO = this.getVoucherVO();
        final Object other$voucherVO = other.getVoucherVO();
        // The voucher comparison is delegated to VoucherVO.equals; null matches only null.
        if (this$voucherVO == null ? other$voucherVO != null : !this$voucherVO.equals(other$voucherVO)) return false;
        final Object this$tuFundDetails = this.getTuFundDetails();
        final Object other$tuFundDetails = other.getTuFundDetails();
        // List.equals walks both lists in order and compares items with GlaTuFundDetailQO.equals,
        // so the same details in another order, or one extra detail, make the requests unequal.
        if (this$tuFundDetails == null ? other$tuFundDetails != null : !this$tuFundDetails.equals(other$tuFundDetails))
            return false;
        final Object this$tuFundDetailList = this.getTuFundDetailList();
        final Object other$tuFundDetailList = other.getTuFundDetailList();
        if (this$tuFundDetailList == null ? other$tuFundDetailList != null : !this$tuFundDetailList.equals(other$tuFundDetailList))
            return false;
        final Object this$billIds = this.getBillIds();
        final Object other$billIds = other.getBillIds();
        // Id lists are order-sensitive too: [a, b] does not equal [b, a], and a list holding a
        // duplicate id differs from one without it.
        if (this$billIds == null ? other$billIds != null : !this$billIds.equals(other$billIds)) return false;
        final Object this$vouIds = this.getVouIds();
        final Object other$vouIds = other.getVouIds();
        if (this$vouIds == null ? other$vouIds != null : !this$vouIds.equals(other$vouIds)) return false;
        final Object this$subAcoCodes = this.getSubAcoCodes();
        final Object other$subAcoCodes = other.getSubAcoCodes();
        if (this$subAcoCodes == null ? other$subAcoCodes != null : !this$subAcoCodes.equals(other$subAcoCodes))
            return false;
        final Object this$levAcoCodes = this.getLevAcoCodes();
        final Object other$levAcoCodes = other.getLevAcoCodes();
        if (this$levAcoCodes == null ? other$levAcoCodes != null : !this$levAcoCodes.equals(other$levAcoCodes))
            return false;
        return true;
    }

    /**
     * Returns true for any GlaTufundQO or subclass instance, whatever its field values.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof GlaTufundQO;
    }

    /**
     * Mixes in the same fifteen fields that equals compares, in the same order, so objects that
     * are equal always hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userCode = this.getUserCode();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null; with userCode and
        // userName both null the result is 1*59+43 = 102, then 102*59+43 = 6061, and int overflow
        // in later steps simply wraps.
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $subtuName = this.getSubtuName();
        result = result * PRIME + ($subtuName == null ? 43 : $subtuName.hashCode());
        final Object $subtuCode = this.getSubtuCode();
        result = result * PRIME + ($subtuCode == null ? 43 : $subtuCode.hashCode());
        final Object $payDateFrom = this.getPayDateFrom();
        result = result * PRIME + ($payDateFrom == null ? 43 : $payDateFrom.hashCode());
        final Object $payDateTo = this.getPayDateTo();
        result = result * PRIME + ($payDateTo == null ? 43 : $payDateTo.hashCode());
        final Object $finChfName = this.getFinChfName();
        result = result * PRIME + ($finChfName == null ? 43 : $finChfName.hashCode());
        final Object $voucherVO = this.getVoucherVO();
        result = result * PRIME + ($voucherVO == null ? 43 : $voucherVO.hashCode());
        final Object $tuFundDetails = this.getTuFundDetails();
        // A list's hash is built from its items in order, starting at 1 for an empty list, so an
        // empty tuFundDetails adds 1 while null adds 43; each item contributes its
        // GlaTuFundDetailQO.hashCode.
        result = result * PRIME + ($tuFundDetails == null ? 43 : $tuFundDetails.hashCode());
        final Object $tuFundDetailList = this.getTuFundDetailList();
        result = result * PRIME + ($tuFundDetailList == null ? 43 : $tuFundDetailList.hashCode());
        final Object $billIds = this.getBillIds();
        result = result * PRIME + ($billIds == null ? 43 : $billIds.hashCode());
        final Object $vouIds = this.getVouIds();
        result = result * PRIME + ($vouIds == null ? 43 : $vouIds.hashCode());
        final Object $subAcoCodes = this.getSubAcoCodes();
        result = result * PRIME + ($subAcoCodes == null ? 43 : $subAcoCodes.hashCode());
        final Object $levAcoCodes = this.getLevAcoCodes();
        result = result * PRIME + ($levAcoCodes == null ? 43 : $levAcoCodes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all fifteen declared fields in declaration order; nested values print through
        // their own toString, so detail items appear in the GlaTuFundDetailQO(...) form, and nulls
        // print as null.
        return "GlaTufundQO(userCode=" + this.getUserCode() + ", userName=" + this.getUserName() + ", acbName=" + this.getAcbName() + ", subtuName=" + this.getSubtuName() + ", subtuCode=" + this.getSubtuCode() + ", payDateFrom=" + this.getPayDateFrom() + ", payDateTo=" + this.getPayDateTo() + ", finChfName=" + this.getFinChfName() + ", voucherVO=" + this.getVoucherVO() + ", tuFundDetails=" + this.getTuFundDetails() + ", tuFundDetailList=" + this.getTuFundDetailList() + ", billIds=" + this.getBillIds() + ", vouIds=" + this.getVouIds() + ", subAcoCodes=" + this.getSubAcoCodes() + ", levAcoCodes=" + this.getLevAcoCodes() + ")";
    }
}
