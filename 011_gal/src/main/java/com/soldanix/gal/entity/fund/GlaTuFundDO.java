/*
 * Maps one row of the GLA_TU_FUND table to a mutable JPA entity: a ledger entry's amount, four
 * separate summed amounts, voucher and subject references, reconciliation marks, audit names and
 * times, region, tenant and department codes, and five spare text columns. The @Id annotation sits
 * on a field, so the persistence layer reads and writes the fields directly, while callers use the
 * getters and setters, none of which check or convert values. The equals and hashCode methods
 * visit every field declared here in one shared order and treat null as a value, so two instances
 * match only when all those fields match. The toString method lists the same fields in declaration
 * order. Dates and times are kept as plain strings, so any format rule is left to callers.
 */
package com.soldanix.gal.entity.fund;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** 拨缴经费台账 实体 */
@Desc("拨缴经费台账")
@Table(name = "GLA_TU_FUND")
@Entity
public class GlaTuFundDO extends MadCommon {

  /**
   * Java serialization reads this fixed value instead of computing one from the class shape, so
   * adding a field does not by itself break data serialized earlier; changing the number makes
   * such data fail to read back.
   */
  private static final long serialVersionUID = -22764236428257592L;

  /** 拨缴经费id */
  @Id
  @Column(name = "BILL_ID")
  private String billId;

  /** 期别 */
  @Column(name = "PERD")
  private Integer perd;

  /** 凭证编号 */
  @Column(name = "BILL_NO")
  private String billNo;

  /** 摘要 */
  @Column(name = "BILL_SUMMARY")
  private String billSummary;

  /** 拨付日期 */
  @Column(name = "PAY_DATE")
  private String payDate;

  /** 金额 */
  @Column(name = "BILL_AMT")
  private BigDecimal billAmt;

  /** 本级汇总(调剂)金额 */
  @Column(name = "LEVEL_SUM_AMT")
  private BigDecimal levelSumAmt;

  /** 一级次(调剂)汇总金额 */
  @Column(name = "SUP1_SUM_AMT")
  private BigDecimal sup1SumAmt;

  /** 二级次(调剂)汇总金额 */
  @Column(name = "SUP2_SUM_AMT")
  private BigDecimal sup2SumAmt;

  /** 末级(调剂)汇总金额 */
  @Column(name = "SUB_SUM_AMT")
  private BigDecimal subSumAmt;

  /** 制单人code */
  @Column(name = "INPUTOR")
  private String inputor;

  /** 制单人名称 */
  @Column(name = "INPUTOR_NAME")
  private String inputorName;

  /** 制单日期 */
  @Column(name = "INPUT_DATE")
  private String inputDate;

  /** 是否对账 */
  @Column(name = "IS_ACCOUNTED")
  private Integer isAccounted;

  /** 凭证号id */
  @Column(name = "VOU_ID")
  private String vouId;

  /** 科目编码 */
  @Column(name = "VOU_ACB_CODE")
  private String vouAcbCode;

  /** 科目名称 */
  @Column(name = "VOU_ACB_NAME")
  private String vouAcbName;

  /** 对账人code */
  @Column(name = "ACCOUNT_USER_CODE")
  private String accountUserCode;

  /** 对账人name */
  @Column(name = "ACCOUNT_USER_NAME")
  private String accountUserName;

  /** 对账时间 */
  @Column(name = "ACCOUNTED_TIME")
  private String accountedTime;

  /** 新增人code */
  @Column(name = "CREATOR")
  private String creator;

  /** 新增人名称 */
  @Column(name = "CREATOR_NAME")
  private String creatorName;

  /** 新增时间 */
  @Column(name = "CREATED_TIME")
  private String createdTime;

  /** 修改人code */
  @Column(name = "MODIFIER")
  private String modifier;

  /** 修改人名称 */
  @Column(name = "MODIFIER_NAME")
  private String modifierName;

  /** 修改时间 */
  @Column(name = "MODIFIED_TIME")
  private String modifiedTime;

  /** 版本 */
  @Column(name = "VER")
  private Integer ver;

  /** 行政区划代码 */
  @Column(name = "ADM_CODE")
  private String admCode;

  /** 备用字段01 */
  @Column(name = "FIELD01")
  private String field01;

  /** 备用字段02 */
  @Column(name = "FIELD02")
  private String field02;

  /** 备用字段03 */
  @Column(name = "FIELD03")
  private String field03;

  /** 备用字段04 */
  @Column(name = "FIELD04")
  private String field04;

  /** 备用字段05 */
  @Column(name = "FIELD05")
  private String field05;

  /** 机构名称 */
  @Column(name = "AGY_NAME")
  private String agyName;

  /** 租户iD */
  @Column(name = "TENANT_ID")
  private String tenantId;

  /** 财政部门代码 */
  @Column(name = "MOF_DIV_CODE")
  private String mofDivCode;

  /** 方案名称 */
  @Column(name = "SCHEME_NAME")
  private String schemeName;

  /**
   * The persistence layer uses this key to find the row. Nothing in this class generates it, so it
   * stays null on a new instance until a caller sets it.
   */
  public String getBillId() {
    return billId;
  }

  /**
   * Returns the boxed period, which may be null; unboxing it into an int without a null check
   * throws NullPointerException.
   */
  public Integer getPerd() {
    return perd;
  }

  public String getBillNo() {
    return billNo;
  }

  public String getBillSummary() {
    return billSummary;
  }

  /**
   * Returns the stored text unparsed, so sorting or comparing pay dates as strings gives date
   * order only if every writer uses one fixed-width format.
   */
  public String getPayDate() {
    return payDate;
  }

  /**
   * BigDecimal is immutable, so a caller holding this value cannot change the entity's amount
   * through it; only the setter replaces it.
   */
  public BigDecimal getBillAmt() {
    return billAmt;
  }

  /**
   * This amount and the sup1, sup2 and sub sums below are independent columns; nothing in this
   * class computes them from billAmt or checks that they agree with it or with each other.
   */
  public BigDecimal getLevelSumAmt() {
    return levelSumAmt;
  }

  public BigDecimal getSup1SumAmt() {
    return sup1SumAmt;
  }

  public BigDecimal getSup2SumAmt() {
    return sup2SumAmt;
  }

  public BigDecimal getSubSumAmt() {
    return subSumAmt;
  }

  public String getInputor() {
    return inputor;
  }

  public String getInputorName() {
    return inputorName;
  }

  public String getInputDate() {
    return inputDate;
  }

  /**
   * The reconciliation flag is an Integer rather than a boolean, so callers see three cases here,
   * null included, and must decide themselves what null means.
   */
  public Integer getIsAccounted() {
    return isAccounted;
  }

  /**
   * The voucher id, subject code and subject name are stored side by side with no link between
   * them, so changing one through its setter leaves the other two as they were.
   */
  public String getVouId() {
    return vouId;
  }

  public String getVouAcbCode() {
    return vouAcbCode;
  }

  public String getVouAcbName() {
    return vouAcbName;
  }

  public String getAccountUserCode() {
    return accountUserCode;
  }

  public String getAccountUserName() {
    return accountUserName;
  }

  /**
   * Setting isAccounted does not touch the reconciliation time, user code or user name, so callers
   * must keep the flag, user and time in step themselves.
   */
  public String getAccountedTime() {
    return accountedTime;
  }

  /**
   * The creator and modifier fields are plain columns; no code here fills them on insert or
   * update, so they hold whatever value a caller last set.
   */
  public String getCreator() {
    return creator;
  }

  public String getCreatorName() {
    return creatorName;
  }

  public String getCreatedTime() {
    return createdTime;
  }

  public String getModifier() {
    return modifier;
  }

  public String getModifierName() {
    return modifierName;
  }

  public String getModifiedTime() {
    return modifiedTime;
  }

  public Integer getVer() {
    return ver;
  }

  public String getAdmCode() {
    return admCode;
  }

  /**
   * The spare columns field01 to field05 have no meaning defined in this class. They take part in
   * equals, hashCode and toString like every other field, so storing data in them changes those
   * results.
   */
  public String getField01() {
    return field01;
  }

  public String getField02() {
    return field02;
  }

  public String getField03() {
    return field03;
  }

  public String getField04() {
    return field04;
  }

  public String getField05() {
    return field05;
  }

  public String getAgyName() {
    return agyName;
  }

  /**
   * Tenant id and finance-department code are returned as stored; this class applies no filtering
   * or defaulting to them.
   */
  public String getTenantId() {
    return tenantId;
  }

  public String getMofDivCode() {
    return mofDivCode;
  }

  public String getSchemeName() {
    return schemeName;
  }

  /**
   * Assigns the primary key. Changing it on an instance already stored makes it point at a
   * different row key, and because billId feeds hashCode, the instance's hash changes as well.
   */
  public void setBillId(final String billId) {
    this.billId = billId;
  }

  public void setPerd(final Integer perd) {
    this.perd = perd;
  }

  public void setBillNo(final String billNo) {
    this.billNo = billNo;
  }

  public void setBillSummary(final String billSummary) {
    this.billSummary = billSummary;
  }

  public void setPayDate(final String payDate) {
    this.payDate = payDate;
  }

  /**
   * Stores the amount without rescaling, so 100.0 and 100.00 remain different values, and two
   * otherwise identical instances holding them are unequal and usually hash differently.
   */
  public void setBillAmt(final BigDecimal billAmt) {
    this.billAmt = billAmt;
  }

  /**
   * Like the other three summed-amount setters, this stores the value as given and recomputes
   * nothing from billAmt or the other sums.
   */
  public void setLevelSumAmt(final BigDecimal levelSumAmt) {
    this.levelSumAmt = levelSumAmt;
  }

  public void setSup1SumAmt(final BigDecimal sup1SumAmt) {
    this.sup1SumAmt = sup1SumAmt;
  }

  public void setSup2SumAmt(final BigDecimal sup2SumAmt) {
    this.sup2SumAmt = sup2SumAmt;
  }

  public void setSubSumAmt(final BigDecimal subSumAmt) {
    this.subSumAmt = subSumAmt;
  }

  public void setInputor(final String inputor) {
    this.inputor = inputor;
  }

  public void setInputorName(final String inputorName) {
    this.inputorName = inputorName;
  }

  public void setInputDate(final String inputDate) {
    this.inputDate = inputDate;
  }

  /**
   * Accepts any Integer, including null and values other than 0 and 1, because no range is
   * enforced here.
   */
  public void setIsAccounted(final Integer isAccounted) {
    this.isAccounted = isAccounted;
  }

  public void setVouId(final String vouId) {
    this.vouId = vouId;
  }

  public void setVouAcbCode(final String vouAcbCode) {
    this.vouAcbCode = vouAcbCode;
  }

  public void setVouAcbName(final String vouAcbName) {
    this.vouAcbName = vouAcbName;
  }

  public void setAccountUserCode(final String accountUserCode) {
    this.accountUserCode = accountUserCode;
  }

  public void setAccountUserName(final String accountUserName) {
    this.accountUserName = accountUserName;
  }

  /**
   * The time is taken as free text and not checked against a date format, so an empty string is
   * stored just like a real time.
   */
  public void setAccountedTime(final String accountedTime) {
    this.accountedTime = accountedTime;
  }

  public void setCreator(final String creator) {
    this.creator = creator;
  }

  public void setCreatorName(final String creatorName) {
    this.creatorName = creatorName;
  }

  public void setCreatedTime(final String createdTime) {
    this.createdTime = createdTime;
  }

  public void setModifier(final String modifier) {
    this.modifier = modifier;
  }

  public void setModifierName(final String modifierName) {
    this.modifierName = modifierName;
  }

  public void setModifiedTime(final String modifiedTime) {
    this.modifiedTime = modifiedTime;
  }

  /**
   * Replaces the version as a plain value; no code here increments it or compares it with the
   * stored one.
   */
  public void setVer(final Integer ver) {
    this.ver = ver;
  }

  public void setAdmCode(final String admCode) {
    this.admCode = admCode;
  }

  /**
   * Spare-column setters accept any string, null included, with no length check in this class.
   */
  public void setField01(final String field01) {
    this.field01 = field01;
  }

  public void setField02(final String field02) {
    this.field02 = field02;
  }

  public void setField03(final String field03) {
    this.field03 = field03;
  }

  public void setField04(final String field04) {
    this.field04 = field04;
  }

  public void setField05(final String field05) {
    this.field05 = field05;
  }

  public void setAgyName(final String agyName) {
    this.agyName = agyName;
  }

  public void setTenantId(final String tenantId) {
    this.tenantId = tenantId;
  }

  public void setMofDivCode(final String mofDivCode) {
    this.mofDivCode = mofDivCode;
  }

  public void setSchemeName(final String schemeName) {
    this.schemeName = schemeName;
  }

  /**
   * Returns true at once for the same reference, and false for null or any object that is not a
   * GlaTuFundDO, because instanceof is false for null. It then compares the fields one by one and
   * stops at the first mismatch.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof GlaTuFundDO)) return false;
    final GlaTuFundDO other = (GlaTuFundDO) o;
    // Asks the other object whether it accepts this one. A subclass that overrides canEqual can
    // refuse to equal a plain GlaTuFundDO, and that gives the same answer whichever side equals is
    // called on.
    if (!other.canEqual(this)) return false;
    // The three Integer fields come first, then the rest in declaration order. The order decides
    // only how soon a mismatch ends the walk, never the result.
    final Object this$perd = this.getPerd();
    final Object other$perd = other.getPerd();
    // The same null-safe test is used for every field: two nulls count as equal, exactly one null
    // counts as unequal, and otherwise the value's own equals decides.
    if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) return false;
    final Object this$isAccounted = this.getIsAccounted();
    final Object other$isAccounted = other.getIsAccounted();
    if (this$isAccounted == null
        ? other$isAccounted != null
        : !this$isAccounted.equals(other$isAccounted)) return false;
    final Object this$ver = this.getVer();
    final Object other$ver = other.getVer();
    if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
    // billId is compared like any other column, so a stale copy and a freshly loaded copy with the
    // same key are unequal if any other field differs.
    final Object this$billId = this.getBillId();
    final Object other$billId = other.getBillId();
    if (this$billId == null ? other$billId != null : !this$billId.equals(other$billId)) return false;
    final Object this$billNo = this.getBillNo();
    final Object other$billNo = other.getBillNo();
    if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo)) return false;
    final Object this$billSummary = this.getBillSummary();
    final Object other$billSummary = other.getBillSummary();
    if (this$billSummary == null
        ? other$billSummary != null
        : !this$billSummary.equals(other$billSummary)) return false;
    final Object this$payDate = this.getPayDate();
    final Object other$payDate = other.getPayDate();
    if (this$payDate == null ? other$payDate != null : !this$payDate.equals(other$payDate))
      return false;
    final Object this$billAmt = this.getBillAmt();
    final Object other$billAmt = other.getBillAmt();
    // BigDecimal.equals also compares scale, so billAmt 5.0 against 5.00 returns false here even
    // though compareTo gives 0. The four summed amounts below behave the same way.
    if (this$billAmt == null ? other$billAmt != null : !this$billAmt.equals(other$billAmt))
      return false;
    final Object this$levelSumAmt = this.getLevelSumAmt();
    final Object other$levelSumAmt = other.getLevelSumAmt();
    if (this$levelSumAmt == null
        ? other$levelSumAmt != null
        : !this$levelSumAmt.equals(other$levelSumAmt)) return false;
    final Object this$sup1SumAmt = this.getSup1SumAmt();
    final Object other$sup1SumAmt = other.getSup1SumAmt();
    if (this$sup1SumAmt == null
        ? other$sup1SumAmt != null
        : !this$sup1SumAmt.equals(other$sup1SumAmt)) return false;
    final Object this$sup2SumAmt = this.getSup2SumAmt();
    final Object other$sup2SumAmt = other.getSup2SumAmt();
    if (this$sup2SumAmt == null
        ? other$sup2SumAmt != null
        : !this$sup2SumAmt.equals(other$sup2SumAmt)) return false;
    final Object this$subSumAmt = this.getSubSumAmt();
    final Object other$subSumAmt = other.getSubSumAmt();
    if (this$subSumAmt == null
        ? other$subSumAmt != null
        : !this$subSumAmt.equals(other$subSumAmt)) return false;
    final Object this$inputor = this.getInputor();
    final Object other$inputor = other.getInputor();
    if (this$inputor == null ? other$inputor != null : !this$inputor.equals(other$inputor))
      return false;
    final Object this$inputorName = this.getInputorName();
    final Object other$inputorName = other.getInputorName();
    if (this$inputorName == null
        ? other$inputorName != null
        : !this$inputorName.equals(other$inputorName)) return false;
    final Object this$inputDate = this.getInputDate();
    final Object other$inputDate = other.getInputDate();
    // Date texts are compared character by character, so one date written with and without leading
    // zeros counts as two different values.
    if (this$inputDate == null
        ? other$inputDate != null
        : !this$inputDate.equals(other$inputDate)) return false;
    final Object this$vouId = this.getVouId();
    final Object other$vouId = other.getVouId();
    // Voucher fields are compared independently, so matching voucher ids with different subject
    // names still make the instances unequal.
    if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) return false;
    final Object this$vouAcbCode = this.getVouAcbCode();
    final Object other$vouAcbCode = other.getVouAcbCode();
    if (this$vouAcbCode == null
        ? other$vouAcbCode != null
        : !this$vouAcbCode.equals(other$vouAcbCode)) return false;
    final Object this$vouAcbName = this.getVouAcbName();
    final Object other$vouAcbName = other.getVouAcbName();
    if (this$vouAcbName == null
        ? other$vouAcbName != null
        : !this$vouAcbName.equals(other$vouAcbName)) return false;
    final Object this$accountUserCode = this.getAccountUserCode();
    final Object other$accountUserCode = other.getAccountUserCode();
    if (this$accountUserCode == null
        ? other$accountUserCode != null
        : !this$accountUserCode.equals(other$accountUserCode)) return false;
    final Object this$accountUserName = this.getAccountUserName();
    final Object other$accountUserName = other.getAccountUserName();
    if (this$accountUserName == null
        ? other$accountUserName != null
        : !this$accountUserName.equals(other$accountUserName)) return false;
    final Object this$accountedTime = this.getAccountedTime();
    final Object other$accountedTime = other.getAccountedTime();
    if (this$accountedTime == null
        ? other$accountedTime != null
        : !this$accountedTime.equals(other$accountedTime)) return false;
    final Object this$creator = this.getCreator();
    final Object other$creator = other.getCreator();
    if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator))
      return false;
    final Object this$creatorName = this.getCreatorName();
    final Object other$creatorName = other.getCreatorName();
    if (this$creatorName == null
        ? other$creatorName != null
        : !this$creatorName.equals(other$creatorName)) return false;
    final Object this$createdTime = this.getCreatedTime();
    final Object other$createdTime = other.getCreatedTime();
    if (this$createdTime == null
        ? other$createdTime != null
        : !this$createdTime.equals(other$createdTime)) return false;
    final Object this$modifier = this.getModifier();
    final Object other$modifier = other.getModifier();
    if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier))
      return false;
    final Object this$modifierName = this.getModifierName();
    final Object other$modifierName = other.getModifierName();
    if (this$modifierName == null
        ? other$modifierName != null
        : !this$modifierName.equals(other$modifierName)) return false;
    final Object this$modifiedTime = this.getModifiedTime();
    final Object other$modifiedTime = other.getModifiedTime();
    if (this$modifiedTime == null
        ? other$modifiedTime != null
        : !this$modifiedTime.equals(other$modifiedTime)) return false;
    final Object this$admCode = this.getAdmCode();
    final Object other$admCode = other.getAdmCode();
    if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode))
      return false;
    final Object this$field01 = this.getField01();
    final Object other$field01 = other.getField01();
    // A spare column left null on one side and set to an empty string on the other makes the
    // instances unequal, because only two nulls count as equal.
    if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01))
      return false;
    final Object this$field02 = this.getField02();
    final Object other$field02 = other.getField02();
    if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02))
      return false;
    final Object this$field03 = this.getField03();
    final Object other$field03 = other.getField03();
    if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03))
      return false;
    final Object this$field04 = this.getField04();
    final Object other$field04 = other.getField04();
    if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04))
      return false;
    final Object this$field05 = this.getField05();
    final Object other$field05 = other.getField05();
    if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05))
      return false;
    final Object this$agyName = this.getAgyName();
    final Object other$agyName = other.getAgyName();
    if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName))
      return false;
    final Object this$tenantId = this.getTenantId();
    final Object other$tenantId = other.getTenantId();
    // The tenant id is compared like any other field, so instances that match on every field
    // except tenant are unequal.
    if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId))
      return false;
    final Object this$mofDivCode = this.getMofDivCode();
    final Object other$mofDivCode = other.getMofDivCode();
    if (this$mofDivCode == null
        ? other$mofDivCode != null
        : !this$mofDivCode.equals(other$mofDivCode)) return false;
    final Object this$schemeName = this.getSchemeName();
    final Object other$schemeName = other.getSchemeName();
    if (this$schemeName == null
        ? other$schemeName != null
        : !this$schemeName.equals(other$schemeName)) return false;
    // Reached only when every field declared in this class has matched.
    return true;
  }

  /**
   * Returns true for any GlaTuFundDO, subclasses included. A subclass that adds fields overrides
   * this so that base instances do not compare equal to it.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof GlaTuFundDO;
  }

  @Override
  public int hashCode() {
    // The running result is multiplied by 59 before each field is added, and a null field adds the
    // constant 43, so a null field and a field whose hash is 0 still give different results.
    final int PRIME = 59;
    // Worked example: result starts at 1. With perd null it becomes 1*59+43 = 102; with
    // isAccounted 1 it becomes 102*59+1 = 6019. Later steps overflow int and wrap silently, which
    // leaves the hash valid.
    int result = 1;
    final Object $perd = this.getPerd();
    // The fields are folded in the same order and set as in equals, so instances that equals
    // accepts always produce the same hash.
    result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
    final Object $isAccounted = this.getIsAccounted();
    result = result * PRIME + ($isAccounted == null ? 43 : $isAccounted.hashCode());
    final Object $ver = this.getVer();
    result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
    final Object $billId = this.getBillId();
    result = result * PRIME + ($billId == null ? 43 : $billId.hashCode());
    final Object $billNo = this.getBillNo();
    result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
    final Object $billSummary = this.getBillSummary();
    result = result * PRIME + ($billSummary == null ? 43 : $billSummary.hashCode());
    final Object $payDate = this.getPayDate();
    result = result * PRIME + ($payDate == null ? 43 : $payDate.hashCode());
    final Object $billAmt = this.getBillAmt();
    // BigDecimal.hashCode also depends on scale, so 5.0 and 5.00 usually hash differently, which
    // stays consistent with equals rejecting them.
    result = result * PRIME + ($billAmt == null ? 43 : $billAmt.hashCode());
    final Object $levelSumAmt = this.getLevelSumAmt();
    result = result * PRIME + ($levelSumAmt == null ? 43 : $levelSumAmt.hashCode());
    final Object $sup1SumAmt = this.getSup1SumAmt();
    result = result * PRIME + ($sup1SumAmt == null ? 43 : $sup1SumAmt.hashCode());
    final Object $sup2SumAmt = this.getSup2SumAmt();
    result = result * PRIME + ($sup2SumAmt == null ? 43 : $sup2SumAmt.hashCode());
    final Object $subSumAmt = this.getSubSumAmt();
    result = result * PRIME + ($subSumAmt == null ? 43 : $subSumAmt.hashCode());
    final Object $inputor = this.getInputor();
    result = result * PRIME + ($inputor == null ? 43 : $inputor.hashCode());
    final Object $inputorName = this.getInputorName();
    result = result * PRIME + ($inputorName == null ? 43 : $inputorName.hashCode());
    final Object $inputDate = this.getInputDate();
    result = result * PRIME + ($inputDate == null ? 43 : $inputDate.hashCode());
    final Object $vouId = this.getVouId();
    result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
    final Object $vouAcbCode = this.getVouAcbCode();
    result = result * PRIME + ($vouAcbCode == null ? 43 : $vouAcbCode.hashCode());
    final Object $vouAcbName = this.getVouAcbName();
    result = result * PRIME + ($vouAcbName == null ? 43 : $vouAcbName.hashCode());
    final Object $accountUserCode = this.getAccountUserCode();
    result = result * PRIME + ($accountUserCode == null ? 43 : $accountUserCode.hashCode());
    final Object $accountUserName = this.getAccountUserName();
    result = result * PRIME + ($accountUserName == null ? 43 : $accountUserName.hashCode());
    final Object $accountedTime = this.getAccountedTime();
    result = result * PRIME + ($accountedTime == null ? 43 : $accountedTime.hashCode());
    final Object $creator = this.getCreator();
    result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
    final Object $creatorName = this.getCreatorName();
    result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
    final Object $createdTime = this.getCreatedTime();
    result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
    final Object $modifier = this.getModifier();
    result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
    final Object $modifierName = this.getModifierName();
    result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
    final Object $modifiedTime = this.getModifiedTime();
    result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
    final Object $admCode = this.getAdmCode();
    result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
    final Object $field01 = this.getField01();
    result = result * PRIME + ($field01 == null ? 43 : $field01.hashCode());
    final Object $field02 = this.getField02();
    result = result * PRIME + ($field02 == null ? 43 : $field02.hashCode());
    final Object $field03 = this.getField03();
    result = result * PRIME + ($field03 == null ? 43 : $field03.hashCode());
    final Object $field04 = this.getField04();
    result = result * PRIME + ($field04 == null ? 43 : $field04.hashCode());
    final Object $field05 = this.getField05();
    result = result * PRIME + ($field05 == null ? 43 : $field05.hashCode());
    final Object $agyName = this.getAgyName();
    result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
    final Object $tenantId = this.getTenantId();
    result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
    final Object $mofDivCode = this.getMofDivCode();
    result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
    final Object $schemeName = this.getSchemeName();
    // Because the hash depends on every mutable field, an instance used as a HashMap key or kept
    // in a HashSet cannot be found after any setter changes a field. Remove it first, change it,
    // then add it again.
    result = result * PRIME + ($schemeName == null ? 43 : $schemeName.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Concatenates every field in declaration order. Null fields print as the text null, and
    // BigDecimal values print through their own toString, which can use exponent form such as
    // 1E+3.
    return "GlaTuFundDO(billId="
        + this.getBillId()
        + ", perd="
        + this.getPerd()
        + ", billNo="
        + this.getBillNo()
        + ", billSummary="
        + this.getBillSummary()
        + ", payDate="
        + this.getPayDate()
        + ", billAmt="
        + this.getBillAmt()
        + ", levelSumAmt="
        + this.getLevelSumAmt()
        + ", sup1SumAmt="
        + this.getSup1SumAmt()
        + ", sup2SumAmt="
        + this.getSup2SumAmt()
        + ", subSumAmt="
        + this.getSubSumAmt()
        + ", inputor="
        + this.getInputor()
        + ", inputorName="
        + this.getInputorName()
        + ", inputDate="
        + this.getInputDate()
        + ", isAccounted="
        + this.getIsAccounted()
        + ", vouId="
        + this.getVouId()
        + ", vouAcbCode="
        + this.getVouAcbCode()
        + ", vouAcbName="
        + this.getVouAcbName()
        + ", accountUserCode="
        + this.getAccountUserCode()
        + ", accountUserName="
        + this.getAccountUserName()
        + ", accountedTime="
        + this.getAccountedTime()
        + ", creator="
        + this.getCreator()
        + ", creatorName="
        + this.getCreatorName()
        + ", createdTime="
        + this.getCreatedTime()
        + ", modifier="
        + this.getModifier()
        + ", modifierName="
        + this.getModifierName()
        + ", modifiedTime="
        + this.getModifiedTime()
        + ", ver="
        + this.getVer()
        + ", admCode="
        + this.getAdmCode()
        + ", field01="
        + this.getField01()
        + ", field02="
        + this.getField02()
        + ", field03="
        + this.getField03()
        + ", field04="
        + this.getField04()
        + ", field05="
        + this.getField05()
        + ", agyName="
        + this.getAgyName()
        + ", tenantId="
        + this.getTenantId()
        + ", mofDivCode="
        + this.getMofDivCode()
        + ", schemeName="
        + this.getSchemeName()
        + ")";
  }
}
