/*
 * Extends VoucherBillDO with query and save-time inputs: a string date range, voucher id, qrCode,
 * accounting period, the isBillSave flag, sysId, voucher date and amount, attachment ids and an
 * isHaveEntryNo flag. getQrCode and setQrCode override the parent's accessors and use a private
 * field declared here, so calls made through a VoucherBillDO reference also read and write this
 * field. equals, hashCode and toString cover only the eleven fields declared here, none from
 * VoucherBillDO.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.bean.voucher.VoucherBillDO;

import java.math.BigDecimal;
import java.util.List;

public class VoucherBillQO extends VoucherBillDO {

    /**
     * 开始时间
     */
    private String startDate;

    /**
     * 结束时间
     */
    private String endDate;

    /**
     * 凭证 id
     */
    private String vouId;

    /**
     * 二维码
     */
    private String qrCode;

    /**
     * 会计期
     */
    private Integer acctPeriod;

    /**
     * 是否是保存操作
     */
    private int isBillSave;

    private String sysId;

    /**
     * 凭证日期
     */
    private String voucherDate;

    /**
     * 记账金额
     */
    private BigDecimal voucherAmt;

    /**
     * 凭证附件 Id
     */
    private List<String> attachIds;

    /**
     * 是否存在业务流水号
     */
    private Integer isHaveEntryNo;

    /**
     * startDate and endDate are plain strings; this class neither parses their format nor checks
     * that the start comes before the end.
     */
    public String getStartDate() {
        return this.startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getVouId() {
        return this.vouId;
    }

    @Override
    public String getQrCode() {
        return this.qrCode;
    }

    public Integer getAcctPeriod() {
        return this.acctPeriod;
    }

    /**
     * isBillSave is a primitive int, so an object where it was never set reports 0 and never null,
     * unlike the Integer flag isHaveEntryNo, which may be null.
     */
    public int getIsBillSave() {
        return this.isBillSave;
    }

    public String getSysId() {
        return this.sysId;
    }

    public String getVoucherDate() {
        return this.voucherDate;
    }

    public BigDecimal getVoucherAmt() {
        return this.voucherAmt;
    }

    /**
     * Returns the stored list itself, not a copy; changing it through this reference changes this
     * object and its hashCode, which breaks lookups if the object is already held in a HashSet or
     * used as a HashMap key.
     */
    public List<String> getAttachIds() {
        return this.attachIds;
    }

    public Integer getIsHaveEntryNo() {
        return this.isHaveEntryNo;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    public void setVouId(final String vouId) {
        this.vouId = vouId;
    }

    @Override
    public void setQrCode(final String qrCode) {
        this.qrCode = qrCode;
    }

    public void setAcctPeriod(final Integer acctPeriod) {
        this.acctPeriod = acctPeriod;
    }

    public void setIsBillSave(final int isBillSave) {
        this.isBillSave = isBillSave;
    }

    public void setSysId(final String sysId) {
        this.sysId = sysId;
    }

    public void setVoucherDate(final String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setVoucherAmt(final BigDecimal voucherAmt) {
        this.voucherAmt = voucherAmt;
    }

    /**
     * The list is stored by reference exactly as given; null is allowed and is treated by equals
     * and hashCode as a value of its own.
     */
    public void setAttachIds(final List<String> attachIds) {
        this.attachIds = attachIds;
    }

    public void setIsHaveEntryNo(final Integer isHaveEntryNo) {
        this.isHaveEntryNo = isHaveEntryNo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof VoucherBillQO)) return false;
        final VoucherBillQO other = (VoucherBillQO) o;
        // canEqual is asked of the other object, so a subclass that narrows canEqual refuses
        // equality in both directions and equals stays symmetric.
        if (!other.canEqual(this)) return false;
        // The primitive flag is compared with != while the boxed Integer fields below use equals,
        // so two separate Integer objects holding 1000 still compare equal.
        if (this.getIsBillSave() != other.getIsBillSave()) return false;
        final Object this$acctPeriod = this.getAcctPeriod();
        final Object other$acctPeriod = other.getAcctPeriod();
        if (this$acctPeriod == null ? other$acctPeriod != null : !this$acctPeriod.equals(other$acctPeriod)) return false;
        final Object this$isHaveEntryNo = this.getIsHaveEntryNo();
        final Object other$isHaveEntryNo = other.getIsHaveEntryNo();
        if (this$isHaveEntryNo == null ? other$isHaveEntryNo != null : !this$isHaveEntryNo.equals(other$isHaveEntryNo)) return false;
        final Object this$startDate = this.getStartDate();
        final Object other$startDate = other.getStartDate();
        if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
        final Object this$endDate = this.getEndDate();
        final Object other$endDate = other.getEndDate();
        if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) return false;
        final Object this$qrCode = this.getQrCode();
        final Object other$qrCode = other.getQrCode();
        if (this$qrCode == null ? other$qrCode != null : !this$qrCode.equals(other$qrCode)) return false;
        final Object this$sysId = this.getSysId();
        final Object other$sysId = other.getSysId();
        if (this$sysId == null ? other$sysId != null : !this$sysId.equals(other$sysId)) return false;
        final Object this$voucherDate = this.getVoucherDate();
        final Object other$voucherDate = other.getVoucherDate();
        if (this$voucherDate == null ? other$voucherDate != null : !this$voucherDate.equals(other$voucherDate)) return false;
        final Object this$voucherAmt = this.getVoucherAmt();
        final Object other$voucherAmt = other.getVoucherAmt();
        // BigDecimal.equals counts scale, so voucherAmt values of 10.5 and 10.50 make the two
        // objects unequal.
        if (this$voucherAmt == null ? other$voucherAmt != null : !this$voucherAmt.equals(other$voucherAmt)) return false;
        final Object this$attachIds = this.getAttachIds();
        final Object other$attachIds = other.getAttachIds();
        // List.equals is order-sensitive, so attachIds of ["a", "b"] and ["b", "a"] make the two
        // objects unequal.
        if (this$attachIds == null ? other$attachIds != null : !this$attachIds.equals(other$attachIds)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof VoucherBillQO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The int flag is added as its own value: with isBillSave 1 the result is 1 * 59 + 1 = 60
        // before acctPeriod is folded in, and each null field after that adds 43 after multiplying
        // by 59.
        result = result * PRIME + this.getIsBillSave();
        final Object $acctPeriod = this.getAcctPeriod();
        result = result * PRIME + ($acctPeriod == null ? 43 : $acctPeriod.hashCode());
        final Object $isHaveEntryNo = this.getIsHaveEntryNo();
        result = result * PRIME + ($isHaveEntryNo == null ? 43 : $isHaveEntryNo.hashCode());
        final Object $startDate = this.getStartDate();
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        final Object $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        final Object $vouId = this.getVouId();
        result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
        final Object $qrCode = this.getQrCode();
        result = result * PRIME + ($qrCode == null ? 43 : $qrCode.hashCode());
        final Object $sysId = this.getSysId();
        result = result * PRIME + ($sysId == null ? 43 : $sysId.hashCode());
        final Object $voucherDate = this.getVoucherDate();
        result = result * PRIME + ($voucherDate == null ? 43 : $voucherDate.hashCode());
        final Object $voucherAmt = this.getVoucherAmt();
        result = result * PRIME + ($voucherAmt == null ? 43 : $voucherAmt.hashCode());
        final Object $attachIds = this.getAttachIds();
        // List.hashCode is recomputed from every element on each call, so the cost of hashing
        // grows with the number of attachment ids.
        result = result * PRIME + ($attachIds == null ? 43 : $attachIds.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field declared here, with null shown as "null" and attachIds in the list's
        // own toString form; VoucherBillDO fields are left out.
        return "VoucherBillQO(startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ", vouId=" + this.getVouId() + ", qrCode=" + this.getQrCode() + ", acctPeriod=" + this.getAcctPeriod() + ", isBillSave=" + this.getIsBillSave() + ", sysId=" + this.getSysId() + ", voucherDate=" + this.getVoucherDate() + ", voucherAmt=" + this.getVoucherAmt() + ", attachIds=" + this.getAttachIds() + ", isHaveEntryNo=" + this.getIsHaveEntryNo() + ")";
    }

}
