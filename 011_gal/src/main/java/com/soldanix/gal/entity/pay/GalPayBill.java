/*
 * Holds one row of the gal_pay_bill table as a mutable JPA-annotated record: the bill's identity,
 * filing and receiving units, paying bank details, amount, business date, creator and modifier
 * fields, ledger and voucher references, status, and tenant and division codes. Each column field
 * is read and written through its own getter and setter, and no accessor checks or converts
 * anything. equals, hashCode and toString read every declared field through its getter. Two bills
 * are therefore equal only when all their columns match, not just the @Id. Fields inherited from
 * PtyEntity are not used by any of these three methods.
 */
package com.soldanix.gal.entity.pay;

import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name="gal_pay_bill")
public class GalPayBill extends PtyEntity  implements Serializable {

	/**
	 * A fixed stream version: if it changes, instances serialized before the change fail to
	 * deserialize with InvalidClassException instead of loading.
	 */
	private static final long serialVersionUID = 4184139038265268463L;
	
	/**
	 * 单据令证号
	 */
	@Id
	@Column(name="bill_id")
	private String billId;
	
	/**
	 * 单据号
	 */
	@Column(name="bill_no")
	private String billNo;
	
	/**
	 * 财政年度
	 */
	@Column(name="fiscal")
	private Integer fiscal;
	
	/**
	 * 填报单位代码
	 */
	@Column(name="agy_code")
	private String agyCode;
	
	/**
	 * 填报单位名称
	 */
	@Column(name="agy_name")
	private String agyName;
	
	/**
	 * 单位代码
	 */
	@Column(name="rec_agy_code")
	private String recAgyCode;
	
	/**
	 * 单位名称
	 */
	@Column(name="rec_agy_name")
	private String recAgyName;
	
	/**
	 * Stored in column rec_treasury alongside the receiving unit's code and name; it is compared
	 * in equals and hashed like every other column.
	 */
	@Column(name="rec_treasury")
	private String recTreasury;
	
	/**
	 * Receiving account value from column rec_bank_account; it appears in full in toString output.
	 */
	@Column(name="rec_bank_account")
	private String recBankAccount;
	
	/**
	 * 预算级次代码
	 */
	@Column(name="bud_level_no")
	private String budLevelNo;
	
	/**
	 * Paying unit's code from column pay_agy_code. Like every field here it may be null, and
	 * equals treats two nulls as matching.
	 */
	@Column(name="pay_agy_code")
	private String payAgyCode;
	
	/**
	 * Paying unit's name from column pay_agy_name.
	 */
	@Column(name="pay_agy_name")
	private String payAgyName;
	
	/**
	 * Paying bank from column pay_bank.
	 */
	@Column(name="pay_bank")
	private String payBank;
	
	/**
	 * Paying account from column pay_bank_account; it appears in full in toString output.
	 */
	@Column(name="pay_bank_account")
	private String payBankAccount;
	
	/**
	 * Boxed Double, so it may be null. equals compares it with Double.equals, which compares bit
	 * patterns: 0.0 and -0.0 count as different amounts, while NaN matches NaN.
	 */
	@Column(name="bill_amt")
	private Double billAmt;
	
	/**
	 * 业务日期
	 */
	@Column(name="busi_date")
	private String busiDate;
	
	/**
	 * 经办人代码
	 */
	@Column(name="transactor_user_code")
	private String transactorUserCode;
	
	/**
	 * 经办人名称
	 */
	@Column(name="transactor_user_name")
	private String transactorUserName;
	
	/**
	 * Creator's code from column creator, kept next to creator_name; it is not set automatically
	 * anywhere in this class.
	 */
	@Column(name="creator")
	private String creator;
	
	/**
	 * Creator's display name from column creator_name.
	 */
	@Column(name="creator_name")
	private String creatorName;
	
	/**
	 * 创建日期
	 */
	@Column(name="created_time")
	private String createdTime;
	
	/**
	 * 修改人代码
	 */
	@Column(name="modifier")
	private String modifier;

	/**
	 * 修改人
	 */
	@Column(name="modifier_name")
	private String modifierName;
	
	/**
	 * 修改日期
	 */
	@Column(name="modified_time")
	private String modifiedTime;
	
	/**
	 * Ledger code from column acb_code, paired with acb_name below.
	 */
	@Column(name="acb_code")
	private String acbCode;
	
	/**
	 * 账簿名称
	 */
	@Column(name="acb_name")
	private String acbName;
	
	/**
	 * 凭证id
	 */
	@Column(name="vou_id")
	private String vouId;
	
	/**
	 * 业务状态
	 */
	@Column(name="status")
	private String status;
	
	/**
	 * 账套代码
	 */
	@Column(name="TENANT_ID")
	private String tenantId;
	/**
	 * 区划代码
	 */
	@Column(name="MOF_DIV_CODE")
	private String mofDivCode;	

	public String getBillId() {
		return billId;
	}

	public String getBillNo() {
		return billNo;
	}

	/**
	 * Returns the boxed Integer as stored. A caller that unboxes it into an int gets a
	 * NullPointerException when the column was null.
	 */
	public Integer getFiscal() {
		return fiscal;
	}

	public String getAgyCode() {
		return agyCode;
	}

	public String getAgyName() {
		return agyName;
	}

	public String getRecAgyCode() {
		return recAgyCode;
	}

	public String getRecAgyName() {
		return recAgyName;
	}

	public String getRecTreasury() {
		return recTreasury;
	}

	public String getRecBankAccount() {
		return recBankAccount;
	}

	public String getBudLevelNo() {
		return budLevelNo;
	}

	public String getPayAgyCode() {
		return payAgyCode;
	}

	public String getPayAgyName() {
		return payAgyName;
	}

	public String getPayBank() {
		return payBank;
	}

	public String getPayBankAccount() {
		return payBankAccount;
	}

	/**
	 * Returns the boxed amount as stored, possibly null. Arithmetic after auto-unboxing throws
	 * when it is null.
	 */
	public Double getBillAmt() {
		return billAmt;
	}

	public String getBusiDate() {
		return busiDate;
	}

	public String getTransactorUserCode() {
		return transactorUserCode;
	}

	public String getTransactorUserName() {
		return transactorUserName;
	}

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

	public String getAcbCode() {
		return acbCode;
	}

	public String getAcbName() {
		return acbName;
	}

	public String getVouId() {
		return vouId;
	}

	public String getStatus() {
		return status;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAgyName(String agyName) {
		this.agyName = agyName;
	}

	public void setRecAgyCode(String recAgyCode) {
		this.recAgyCode = recAgyCode;
	}

	public void setRecAgyName(String recAgyName) {
		this.recAgyName = recAgyName;
	}

	public void setRecTreasury(String recTreasury) {
		this.recTreasury = recTreasury;
	}

	public void setRecBankAccount(String recBankAccount) {
		this.recBankAccount = recBankAccount;
	}

	public void setBudLevelNo(String budLevelNo) {
		this.budLevelNo = budLevelNo;
	}

	public void setPayAgyCode(String payAgyCode) {
		this.payAgyCode = payAgyCode;
	}

	public void setPayAgyName(String payAgyName) {
		this.payAgyName = payAgyName;
	}

	public void setPayBank(String payBank) {
		this.payBank = payBank;
	}

	public void setPayBankAccount(String payBankAccount) {
		this.payBankAccount = payBankAccount;
	}

	public void setBillAmt(Double billAmt) {
		this.billAmt = billAmt;
	}

	public void setBusiDate(String busiDate) {
		this.busiDate = busiDate;
	}

	public void setTransactorUserCode(String transactorUserCode) {
		this.transactorUserCode = transactorUserCode;
	}

	public void setTransactorUserName(String transactorUserName) {
		this.transactorUserName = transactorUserName;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public void setModifierName(String modifierName) {
		this.modifierName = modifierName;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setAcbCode(String acbCode) {
		this.acbCode = acbCode;
	}

	public void setAcbName(String acbName) {
		this.acbName = acbName;
	}

	public void setVouId(String vouId) {
		this.vouId = vouId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Compares in a fixed sequence: identity, type, canEqual, then every field with a null-safe
	 * check. It returns false at the first mismatch, so later getters are not called once one
	 * field differs.
	 */
	@Override
	public boolean equals(final Object o) {
		// Same reference: equal without reading any field.
		if (o == this) return true;
		// instanceof is false for null and for unrelated types, so neither reaches the field
		// checks.
		if (!(o instanceof GalPayBill)) return false;
		final GalPayBill other = (GalPayBill) o;
		// The check is asked of the other object about this one. A subclass that overrides
		// canEqual to reject plain GalPayBill makes both directions return false, so equals stays
		// symmetric.
		if (!other.canEqual(this)) return false;
		// The two boxed numeric fields are checked first, then the String fields in declaration
		// order. For each pair, two nulls match and exactly one null is a mismatch.
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		// Uses Double.equals, so 1.0 vs 1.0 matches but 0.0 vs -0.0 does not, and hashCode below
		// relies on the same bit-based view.
		final Object this$billAmt = this.getBillAmt();
		final Object other$billAmt = other.getBillAmt();
		if (this$billAmt == null ? other$billAmt != null : !this$billAmt.equals(other$billAmt)) return false;
		// The @Id gets no special treatment: two bills with the same billId but different status
		// values are unequal here.
		final Object this$billId = this.getBillId();
		final Object other$billId = other.getBillId();
		if (this$billId == null ? other$billId != null : !this$billId.equals(other$billId)) return false;
		final Object this$billNo = this.getBillNo();
		final Object other$billNo = other.getBillNo();
		if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo)) return false;
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		final Object this$agyName = this.getAgyName();
		final Object other$agyName = other.getAgyName();
		if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
		final Object this$recAgyCode = this.getRecAgyCode();
		final Object other$recAgyCode = other.getRecAgyCode();
		if (this$recAgyCode == null ? other$recAgyCode != null : !this$recAgyCode.equals(other$recAgyCode)) return false;
		final Object this$recAgyName = this.getRecAgyName();
		final Object other$recAgyName = other.getRecAgyName();
		if (this$recAgyName == null ? other$recAgyName != null : !this$recAgyName.equals(other$recAgyName)) return false;
		final Object this$recTreasury = this.getRecTreasury();
		final Object other$recTreasury = other.getRecTreasury();
		if (this$recTreasury == null ? other$recTreasury != null : !this$recTreasury.equals(other$recTreasury)) return false;
		final Object this$recBankAccount = this.getRecBankAccount();
		final Object other$recBankAccount = other.getRecBankAccount();
		if (this$recBankAccount == null ? other$recBankAccount != null : !this$recBankAccount.equals(other$recBankAccount)) return false;
		final Object this$budLevelNo = this.getBudLevelNo();
		final Object other$budLevelNo = other.getBudLevelNo();
		if (this$budLevelNo == null ? other$budLevelNo != null : !this$budLevelNo.equals(other$budLevelNo)) return false;
		final Object this$payAgyCode = this.getPayAgyCode();
		final Object other$payAgyCode = other.getPayAgyCode();
		if (this$payAgyCode == null ? other$payAgyCode != null : !this$payAgyCode.equals(other$payAgyCode)) return false;
		final Object this$payAgyName = this.getPayAgyName();
		final Object other$payAgyName = other.getPayAgyName();
		if (this$payAgyName == null ? other$payAgyName != null : !this$payAgyName.equals(other$payAgyName)) return false;
		final Object this$payBank = this.getPayBank();
		final Object other$payBank = other.getPayBank();
		if (this$payBank == null ? other$payBank != null : !this$payBank.equals(other$payBank)) return false;
		final Object this$payBankAccount = this.getPayBankAccount();
		final Object other$payBankAccount = other.getPayBankAccount();
		if (this$payBankAccount == null ? other$payBankAccount != null : !this$payBankAccount.equals(other$payBankAccount)) return false;
		final Object this$busiDate = this.getBusiDate();
		final Object other$busiDate = other.getBusiDate();
		if (this$busiDate == null ? other$busiDate != null : !this$busiDate.equals(other$busiDate)) return false;
		final Object this$transactorUserCode = this.getTransactorUserCode();
		final Object other$transactorUserCode = other.getTransactorUserCode();
		if (this$transactorUserCode == null ? other$transactorUserCode != null : !this$transactorUserCode.equals(other$transactorUserCode)) return false;
		final Object this$transactorUserName = this.getTransactorUserName();
		final Object other$transactorUserName = other.getTransactorUserName();
		if (this$transactorUserName == null ? other$transactorUserName != null : !this$transactorUserName.equals(other$transactorUserName)) return false;
		final Object this$creator = this.getCreator();
		final Object other$creator = other.getCreator();
		if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
		final Object this$creatorName = this.getCreatorName();
		final Object other$creatorName = other.getCreatorName();
		if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) return false;
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) return false;
		final Object this$modifier = this.getModifier();
		final Object other$modifier = other.getModifier();
		if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
		final Object this$modifierName = this.getModifierName();
		final Object other$modifierName = other.getModifierName();
		if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName)) return false;
		final Object this$modifiedTime = this.getModifiedTime();
		final Object other$modifiedTime = other.getModifiedTime();
		if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) return false;
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
		final Object this$acbName = this.getAcbName();
		final Object other$acbName = other.getAcbName();
		if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
		final Object this$vouId = this.getVouId();
		final Object other$vouId = other.getVouId();
		if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) return false;
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		// Tenant and division codes are compared like ordinary columns, so records differing only
		// in tenantId are unequal.
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) return false;
		// Reached only when all compared values match pairwise, including both-null pairs.
		return true;
	}

	/**
	 * Widened by subclasses to decide whether they may equal a GalPayBill; the base version
	 * accepts any instance of this type or its subclasses.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof GalPayBill;
	}

	/**
	 * Folds each field's hash into a running int in the same field order as equals, so equal
	 * objects always produce equal hashes. Example with fiscal 7 and billAmt null: start 1, then
	 * 1*59+7 = 66, then 66*59+43 = 3937, then continue with billId.
	 */
	@Override
	public int hashCode() {
		// Multiplier applied before each field is added, so the same values placed in different
		// fields give different results.
		final int PRIME = 59;
		// Non-zero seed, so a leading null field still shifts the result.
		int result = 1;
		final Object $fiscal = this.getFiscal();
		// Integer.hashCode is the value itself, and a null fiscal adds the constant 43.
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $billAmt = this.getBillAmt();
		// Double.hashCode is derived from the value's bits, so it agrees with Double.equals in the
		// comparison above.
		result = result * PRIME + ($billAmt == null ? 43 : $billAmt.hashCode());
		final Object $billId = this.getBillId();
		// String hashes are content-based, so two bills with equal billId text add the same amount
		// here.
		result = result * PRIME + ($billId == null ? 43 : $billId.hashCode());
		final Object $billNo = this.getBillNo();
		result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
		final Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		final Object $agyName = this.getAgyName();
		result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
		final Object $recAgyCode = this.getRecAgyCode();
		result = result * PRIME + ($recAgyCode == null ? 43 : $recAgyCode.hashCode());
		final Object $recAgyName = this.getRecAgyName();
		result = result * PRIME + ($recAgyName == null ? 43 : $recAgyName.hashCode());
		final Object $recTreasury = this.getRecTreasury();
		result = result * PRIME + ($recTreasury == null ? 43 : $recTreasury.hashCode());
		final Object $recBankAccount = this.getRecBankAccount();
		result = result * PRIME + ($recBankAccount == null ? 43 : $recBankAccount.hashCode());
		final Object $budLevelNo = this.getBudLevelNo();
		result = result * PRIME + ($budLevelNo == null ? 43 : $budLevelNo.hashCode());
		final Object $payAgyCode = this.getPayAgyCode();
		result = result * PRIME + ($payAgyCode == null ? 43 : $payAgyCode.hashCode());
		final Object $payAgyName = this.getPayAgyName();
		result = result * PRIME + ($payAgyName == null ? 43 : $payAgyName.hashCode());
		final Object $payBank = this.getPayBank();
		result = result * PRIME + ($payBank == null ? 43 : $payBank.hashCode());
		final Object $payBankAccount = this.getPayBankAccount();
		result = result * PRIME + ($payBankAccount == null ? 43 : $payBankAccount.hashCode());
		final Object $busiDate = this.getBusiDate();
		result = result * PRIME + ($busiDate == null ? 43 : $busiDate.hashCode());
		final Object $transactorUserCode = this.getTransactorUserCode();
		result = result * PRIME + ($transactorUserCode == null ? 43 : $transactorUserCode.hashCode());
		final Object $transactorUserName = this.getTransactorUserName();
		result = result * PRIME + ($transactorUserName == null ? 43 : $transactorUserName.hashCode());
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
		final Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		final Object $acbName = this.getAcbName();
		result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
		final Object $vouId = this.getVouId();
		result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
		final Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 43 : $status.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		final Object $mofDivCode = this.getMofDivCode();
		// Thirty multiply-and-add steps overflow int quickly. Java wraps silently, so the result
		// may be negative, which is allowed for a hash.
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		// Reads live field values, so the hash changes whenever any setter changes a field.
		return result;
	}

	/**
	 * Builds one line listing every declared field in declaration order. A null field prints as
	 * the text null, and inherited fields are not included.
	 */
	@Override
	public String toString() {
		// Follows declaration order, so billId comes first here even though equals and hashCode
		// start with fiscal and billAmt. Account fields appear unmasked in the output.
		return "GalPayBill(billId=" + this.getBillId() + ", billNo=" + this.getBillNo() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", recAgyCode=" + this.getRecAgyCode() + ", recAgyName=" + this.getRecAgyName() + ", recTreasury=" + this.getRecTreasury() + ", recBankAccount=" + this.getRecBankAccount() + ", budLevelNo=" + this.getBudLevelNo() + ", payAgyCode=" + this.getPayAgyCode() + ", payAgyName=" + this.getPayAgyName() + ", payBank=" + this.getPayBank() + ", payBankAccount=" + this.getPayBankAccount() + ", billAmt=" + this.getBillAmt() + ", busiDate=" + this.getBusiDate() + ", transactorUserCode=" + this.getTransactorUserCode() + ", transactorUserName=" + this.getTransactorUserName() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", vouId=" + this.getVouId() + ", status=" + this.getStatus() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
