/*
 * Extends the fund-detail record with voucher and display fields, a month amount, and value-based
 * equality over those added fields. Fields are filled through setters and read back through
 * getters. Equals, hashCode and toString all go through the getters, so a subclass that overrides
 * a getter changes all three. canEqual pairs with equals so that comparisons stay symmetric across
 * subclasses.
 */
package com.soldanix.gal.vo.fund;

import com.soldanix.gal.entity.fund.GlaTuFundDetailDO;

import java.math.BigDecimal;

/**
 * 资金明细账VO层
 */
public class GlaTuFundDetailVO extends GlaTuFundDetailDO {
  /**
   * 凭证号
   */
  private String vouNo;

  /**
   * 日期
   */
  private String fundDate;

  /**
   * 摘要
   */
  private String billSummary;
  /**
   * 制单日期
   */
  private String payDate;
  /**
   * 凭证类别
   */
  private String vouTypeName;
  /**
   * 凭证期间
   */
  private Integer vouPerd;

  /**
   * The monthly amount is held as a BigDecimal, so equality below depends on scale as well as
   * value; it has no default and stays null until set.
   */
  private BigDecimal monthApproAmt;

  public String getVouNo() {
    return vouNo;
  }

  public String getFundDate() {
    return fundDate;
  }

  public String getBillSummary() {
    return billSummary;
  }

  public String getPayDate() {
    return payDate;
  }

  public String getVouTypeName() {
    return vouTypeName;
  }

  public Integer getVouPerd() {
    return vouPerd;
  }

  public BigDecimal getMonthApproAmt() {
    return monthApproAmt;
  }

  public void setVouNo(final String vouNo) {
    this.vouNo = vouNo;
  }

  public void setFundDate(final String fundDate) {
    this.fundDate = fundDate;
  }

  public void setBillSummary(final String billSummary) {
    this.billSummary = billSummary;
  }

  public void setPayDate(final String payDate) {
    this.payDate = payDate;
  }

  public void setVouTypeName(final String vouTypeName) {
    this.vouTypeName = vouTypeName;
  }

  public void setVouPerd(final Integer vouPerd) {
    this.vouPerd = vouPerd;
  }

  public void setMonthApproAmt(final BigDecimal monthApproAmt) {
    this.monthApproAmt = monthApproAmt;
  }

  /**
   * Two objects are equal when each of the seven fields declared here matches, with a null
   * matching only a null; fields inherited from GlaTuFundDetailDO are not compared.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this)
      return true;
    if (!(o instanceof GlaTuFundDetailVO))
      return false;
    final GlaTuFundDetailVO other = (GlaTuFundDetailVO) o;
    // Asks the other object whether it accepts this one, so a subclass that narrows canEqual is
    // not reported equal to a plain instance from either side.
    if (!other.canEqual(this))
      return false;
    final Object this$vouPerd = this.getVouPerd();
    final Object other$vouPerd = other.getVouPerd();
    if (this$vouPerd == null ? other$vouPerd != null : !this$vouPerd.equals(other$vouPerd))
      return false;
    final Object this$vouNo = this.getVouNo();
    final Object other$vouNo = other.getVouNo();
    if (this$vouNo == null ? other$vouNo != null : !this$vouNo.equals(other$vouNo))
      return false;
    final Object this$fundDate = this.getFundDate();
    final Object other$fundDate = other.getFundDate();
    if (this$fundDate == null ? other$fundDate != null : !this$fundDate.equals(other$fundDate))
      return false;
    final Object this$billSummary = this.getBillSummary();
    final Object other$billSummary = other.getBillSummary();
    if (this$billSummary == null ? other$billSummary != null : !this$billSummary.equals(other$billSummary))
      return false;
    final Object this$payDate = this.getPayDate();
    final Object other$payDate = other.getPayDate();
    if (this$payDate == null ? other$payDate != null : !this$payDate.equals(other$payDate))
      return false;
    final Object this$vouTypeName = this.getVouTypeName();
    final Object other$vouTypeName = other.getVouTypeName();
    if (this$vouTypeName == null ? other$vouTypeName != null : !this$vouTypeName.equals(other$vouTypeName))
      return false;
    // BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00 make two records unequal
    // even though they are numerically the same.
    final Object this$monthApproAmt = this.getMonthApproAmt();
    final Object other$monthApproAmt = other.getMonthApproAmt();
    if (this$monthApproAmt == null ? other$monthApproAmt != null : !this$monthApproAmt.equals(other$monthApproAmt))
      return false;
    return true;
  }

  /**
   * Returns true for this class and any subclass; a subclass that adds fields should override it
   * to keep equals symmetric.
   */
  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof GlaTuFundDetailVO;
  }

  @Override
  public int hashCode() {
    // Folds each field into the running result as result*59 plus its hash, using 43 for null, in
    // the same field order as equals. With vouPerd and vouNo null, the first two steps give 102
    // and then 6061, and later steps wrap silently past the int range.
    final int PRIME = 59;
    int result = 1;
    final Object $vouPerd = this.getVouPerd();
    result = result * PRIME + ($vouPerd == null ? 43 : $vouPerd.hashCode());
    final Object $vouNo = this.getVouNo();
    result = result * PRIME + ($vouNo == null ? 43 : $vouNo.hashCode());
    final Object $fundDate = this.getFundDate();
    result = result * PRIME + ($fundDate == null ? 43 : $fundDate.hashCode());
    final Object $billSummary = this.getBillSummary();
    result = result * PRIME + ($billSummary == null ? 43 : $billSummary.hashCode());
    final Object $payDate = this.getPayDate();
    result = result * PRIME + ($payDate == null ? 43 : $payDate.hashCode());
    final Object $vouTypeName = this.getVouTypeName();
    result = result * PRIME + ($vouTypeName == null ? 43 : $vouTypeName.hashCode());
    final Object $monthApproAmt = this.getMonthApproAmt();
    result = result * PRIME + ($monthApproAmt == null ? 43 : $monthApproAmt.hashCode());
    return result;
  }

  /**
   * Lists only the seven fields declared here and not inherited ones, so log output does not show
   * the base record's values.
   */
  @Override
  public String toString() {
    return "GlaTuFundDetailVO(vouNo=" + this.getVouNo() + ", fundDate=" + this.getFundDate() + ", billSummary="
        + this.getBillSummary() + ", payDate=" + this.getPayDate() + ", vouTypeName=" + this.getVouTypeName()
        + ", vouPerd=" + this.getVouPerd() + ", monthApproAmt=" + this.getMonthApproAmt() + ")";
  }
}
