/*
 * Holds the parameters of one book-printing request as a serializable, mutable bean: the fiscal
 * year, account, unit and accounting-body codes and names, the template and user, auxiliary and
 * function codes, cover settings, multi-level header rows, tenant and division code. It has only
 * plain getters and setters, so callers fill it field by field and read it back with no checks or
 * derived values. Value equality, hashing and the text form all use the same 22 fields in a fixed
 * order, which keeps equals and hashCode consistent.
 */
package com.soldanix.gal.qo.print;

import com.soldanix.gal.vo.print.GalBookCoverVO;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;

import java.io.Serializable;
import java.util.List;

/**
 * With no explicit constructor, a new instance has every field null, including the Integer fields
 * fiscal and isPrint. Code reading them must handle null before unboxing, or a
 * NullPointerException follows.
 */
public class GalBookPrintQO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the class stays
	 * compatible. Changing this number makes earlier serialized forms fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2023388939763714516L;

	/**
	 * 业务年度
	 */
	private Integer fiscal;
	/**
	 * 会计科目代码
	 */
	private String acoCode;
	/**
	 * 会计科目名称
	 */
	private String acoName;

	/**
	 * 是否显示打印(0:不显示,1：显示)
	 */
	private Integer isPrint;

	/**
	 * 核算体系代码
	 */
	private String schmId;
	/**
	 * 模板号代码
	 */
	private String tmplCode;
	/**
	 * 用户代码
	 */
	private String userCode;
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 单位代码
	 */
	private String agyCode;

	/**
	 * 单位名称
	 */
	private String agyName;
	/**
	 * 核算主体代码
	 */
	private String acbCode;
	/**
	 * 核算主体名称
	 */
	private String acbName;
	/**
	 * 时间
	 */
	private String transDate;

	/**
	 * 财务负责人
	 */
	private String finChfName;
	/**
	 * 封面参数
	 */
	private GalBookCoverVO bookCoverVO;

	/**
	 * 辅助核算项目代码
	 */
	private String auxCode;
	/**
	 * 辅助核算项目名称
	 */
	private String auxName;
	/**
	 * 功能科目代码
	 */
	private String functionCode;

	/**
	 * 是否新增页码
	 */
	private String isRenumberPages;

	/**
	 * 多级表头数据
	 */
	List<ExcelExportTitleRowVO> titleRowVOList;

	/**
	 * 租户ID
	 */
	private String tenantId;
	/**
	 * 省级财政代码
	 */
	private String mofDivCode;

	/**
	 * Each getter returns its field as stored, with no default substituted. An unset fiscal year
	 * comes back as null, not 0.
	 */
	public Integer getFiscal() {
		return fiscal;
	}

	public String getAcoCode() {
		return acoCode;
	}

	public String getAcoName() {
		return acoName;
	}

	public Integer getIsPrint() {
		return isPrint;
	}

	public String getSchmId() {
		return schmId;
	}

	public String getTmplCode() {
		return tmplCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserName() {
		return userName;
	}

	public String getAgyCode() {
		return agyCode;
	}

	public String getAgyName() {
		return agyName;
	}

	public String getAcbCode() {
		return acbCode;
	}

	public String getAcbName() {
		return acbName;
	}

	public String getTransDate() {
		return transDate;
	}

	public String getFinChfName() {
		return finChfName;
	}

	public GalBookCoverVO getBookCoverVO() {
		return bookCoverVO;
	}

	public String getAuxCode() {
		return auxCode;
	}

	public String getAuxName() {
		return auxName;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public String getIsRenumberPages() {
		return isRenumberPages;
	}

	/**
	 * Returns the stored list reference itself. A caller that adds or removes rows changes this
	 * object's contents, and so its equals result and hash code.
	 */
	public List<ExcelExportTitleRowVO> getTitleRowVOList() {
		return titleRowVOList;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	/**
	 * Each setter stores its argument as given, with no validation. Null is accepted and later
	 * treated by equals and hashCode as a value of its own.
	 */
	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setAcoCode(final String acoCode) {
		this.acoCode = acoCode;
	}

	public void setAcoName(final String acoName) {
		this.acoName = acoName;
	}

	public void setIsPrint(final Integer isPrint) {
		this.isPrint = isPrint;
	}

	public void setSchmId(final String schmId) {
		this.schmId = schmId;
	}

	public void setTmplCode(final String tmplCode) {
		this.tmplCode = tmplCode;
	}

	public void setUserCode(final String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAgyName(final String agyName) {
		this.agyName = agyName;
	}

	public void setAcbCode(final String acbCode) {
		this.acbCode = acbCode;
	}

	public void setAcbName(final String acbName) {
		this.acbName = acbName;
	}

	public void setTransDate(final String transDate) {
		this.transDate = transDate;
	}

	public void setFinChfName(final String finChfName) {
		this.finChfName = finChfName;
	}

	/**
	 * Keeps the cover object by reference. Two requests then compare equal on this field only as
	 * far as GalBookCoverVO's own equals allows.
	 */
	public void setBookCoverVO(final GalBookCoverVO bookCoverVO) {
		this.bookCoverVO = bookCoverVO;
	}

	public void setAuxCode(final String auxCode) {
		this.auxCode = auxCode;
	}

	public void setAuxName(final String auxName) {
		this.auxName = auxName;
	}

	public void setFunctionCode(final String functionCode) {
		this.functionCode = functionCode;
	}

	public void setIsRenumberPages(final String isRenumberPages) {
		this.isRenumberPages = isRenumberPages;
	}

	/**
	 * Assignment stores the caller's list, not a copy. Later changes to that list through either
	 * reference show up here.
	 */
	public void setTitleRowVOList(final List<ExcelExportTitleRowVO> titleRowVOList) {
		this.titleRowVOList = titleRowVOList;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Compares field by field in a fixed order and returns false at the first mismatch. It returns
	 * true only when all 22 fields match under the null-safe rule.
	 */
	@Override
	public boolean equals(final Object o) {
		// Same reference: skip every field comparison.
		if (o == this)
			return true;
		// instanceof is false for null, so equals(null) returns false here without dereferencing
		// o.
		if (!(o instanceof GalBookPrintQO))
			return false;
		final GalBookPrintQO other = (GalBookPrintQO) o;
		// Asks the other object whether it accepts this one. A subclass that overrides canEqual to
		// require its own type then compares unequal to a plain GalBookPrintQO in both directions,
		// so a.equals(b) and b.equals(a) stay the same.
		if (!other.canEqual(this))
			return false;
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		// Null-safe test used for every field: both null counts as equal, exactly one null is a
		// mismatch, and otherwise the field's own equals decides. For example, fiscal null on both
		// sides passes, but null against 5 returns false.
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal))
			return false;
		final Object this$isPrint = this.getIsPrint();
		final Object other$isPrint = other.getIsPrint();
		// Integer.equals compares values, so two separately boxed 1 values for isPrint are equal
		// even when they are different objects.
		if (this$isPrint == null ? other$isPrint != null : !this$isPrint.equals(other$isPrint))
			return false;
		final Object this$acoCode = this.getAcoCode();
		final Object other$acoCode = other.getAcoCode();
		if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode))
			return false;
		final Object this$acoName = this.getAcoName();
		final Object other$acoName = other.getAcoName();
		if (this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName))
			return false;
		final Object this$schmId = this.getSchmId();
		final Object other$schmId = other.getSchmId();
		if (this$schmId == null ? other$schmId != null : !this$schmId.equals(other$schmId))
			return false;
		final Object this$tmplCode = this.getTmplCode();
		final Object other$tmplCode = other.getTmplCode();
		if (this$tmplCode == null ? other$tmplCode != null : !this$tmplCode.equals(other$tmplCode))
			return false;
		final Object this$userCode = this.getUserCode();
		final Object other$userCode = other.getUserCode();
		if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode))
			return false;
		final Object this$userName = this.getUserName();
		final Object other$userName = other.getUserName();
		if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName))
			return false;
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode))
			return false;
		final Object this$agyName = this.getAgyName();
		final Object other$agyName = other.getAgyName();
		if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName))
			return false;
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode))
			return false;
		final Object this$acbName = this.getAcbName();
		final Object other$acbName = other.getAcbName();
		if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName))
			return false;
		final Object this$transDate = this.getTransDate();
		final Object other$transDate = other.getTransDate();
		if (this$transDate == null ? other$transDate != null : !this$transDate.equals(other$transDate))
			return false;
		final Object this$finChfName = this.getFinChfName();
		final Object other$finChfName = other.getFinChfName();
		if (this$finChfName == null ? other$finChfName != null : !this$finChfName.equals(other$finChfName))
			return false;
		final Object this$bookCoverVO = this.getBookCoverVO();
		final Object other$bookCoverVO = other.getBookCoverVO();
		// The cover comparison goes through the cover object's own equals, so its rules decide
		// equality for this field.
		if (this$bookCoverVO == null ? other$bookCoverVO != null : !this$bookCoverVO.equals(other$bookCoverVO))
			return false;
		final Object this$auxCode = this.getAuxCode();
		final Object other$auxCode = other.getAuxCode();
		if (this$auxCode == null ? other$auxCode != null : !this$auxCode.equals(other$auxCode))
			return false;
		final Object this$auxName = this.getAuxName();
		final Object other$auxName = other.getAuxName();
		if (this$auxName == null ? other$auxName != null : !this$auxName.equals(other$auxName))
			return false;
		final Object this$functionCode = this.getFunctionCode();
		final Object other$functionCode = other.getFunctionCode();
		if (this$functionCode == null ? other$functionCode != null : !this$functionCode.equals(other$functionCode))
			return false;
		final Object this$isRenumberPages = this.getIsRenumberPages();
		final Object other$isRenumberPages = other.getIsRenumberPages();
		// isRenumberPages is a String, so its comparison is exact and case-sensitive: "1" and "Y"
		// differ, and so do "y" and "Y".
		if (this$isRenumberPages == null ? other$isRenumberPages != null
				: !this$isRenumberPages.equals(other$isRenumberPages))
			return false;
		final Object this$titleRowVOList = this.getTitleRowVOList();
		final Object other$titleRowVOList = other.getTitleRowVOList();
		// List.equals compares elements pairwise in order. Header rows [a, b] and [b, a] make two
		// requests unequal, and an empty list is not equal to a null list.
		if (this$titleRowVOList == null ? other$titleRowVOList != null
				: !this$titleRowVOList.equals(other$titleRowVOList))
			return false;
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId))
			return false;
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		return true;
	}

	/**
	 * Hook for equals. A subclass with added state can override it to reject instances of this
	 * class, keeping equality symmetric.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof GalBookPrintQO;
	}

	/**
	 * Hashes the same fields, in the same order, that equals compares. Equal objects therefore
	 * always get equal hash codes.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $fiscal = this.getFiscal();
		// Each step multiplies the running result by 59 and adds the field's hash, or 43 for null,
		// wrapping silently on int overflow. Example: result starts at 1; fiscal 5 gives 1*59+5 =
		// 64; isPrint 1 then gives 64*59+1 = 3777.
		result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $isPrint = this.getIsPrint();
		result = result * 59 + ($isPrint == null ? 43 : $isPrint.hashCode());
		final Object $acoCode = this.getAcoCode();
		result = result * 59 + ($acoCode == null ? 43 : $acoCode.hashCode());
		final Object $acoName = this.getAcoName();
		result = result * 59 + ($acoName == null ? 43 : $acoName.hashCode());
		final Object $schmId = this.getSchmId();
		result = result * 59 + ($schmId == null ? 43 : $schmId.hashCode());
		final Object $tmplCode = this.getTmplCode();
		result = result * 59 + ($tmplCode == null ? 43 : $tmplCode.hashCode());
		final Object $userCode = this.getUserCode();
		result = result * 59 + ($userCode == null ? 43 : $userCode.hashCode());
		final Object $userName = this.getUserName();
		result = result * 59 + ($userName == null ? 43 : $userName.hashCode());
		final Object $agyCode = this.getAgyCode();
		result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
		final Object $agyName = this.getAgyName();
		result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
		final Object $acbCode = this.getAcbCode();
		result = result * 59 + ($acbCode == null ? 43 : $acbCode.hashCode());
		final Object $acbName = this.getAcbName();
		result = result * 59 + ($acbName == null ? 43 : $acbName.hashCode());
		final Object $transDate = this.getTransDate();
		result = result * 59 + ($transDate == null ? 43 : $transDate.hashCode());
		final Object $finChfName = this.getFinChfName();
		result = result * 59 + ($finChfName == null ? 43 : $finChfName.hashCode());
		final Object $bookCoverVO = this.getBookCoverVO();
		// The cover contributes whatever hash its own class computes, so that class's hashCode
		// must agree with its equals for this one to do so.
		result = result * 59 + ($bookCoverVO == null ? 43 : $bookCoverVO.hashCode());
		final Object $auxCode = this.getAuxCode();
		result = result * 59 + ($auxCode == null ? 43 : $auxCode.hashCode());
		final Object $auxName = this.getAuxName();
		result = result * 59 + ($auxName == null ? 43 : $auxName.hashCode());
		final Object $functionCode = this.getFunctionCode();
		result = result * 59 + ($functionCode == null ? 43 : $functionCode.hashCode());
		final Object $isRenumberPages = this.getIsRenumberPages();
		result = result * 59 + ($isRenumberPages == null ? 43 : $isRenumberPages.hashCode());
		final Object $titleRowVOList = this.getTitleRowVOList();
		// List.hashCode is computed from the elements in order. Changing the header rows after
		// this object is stored in a HashSet or used as a HashMap key changes its hash, and the
		// lookup can then miss it.
		result = result * 59 + ($titleRowVOList == null ? 43 : $titleRowVOList.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
		final Object $mofDivCode = this.getMofDivCode();
		result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		return result;
	}

	/**
	 * Concatenation prints a null field as the text "null". The cover object and header list
	 * appear through their own toString, so a large header list makes this string long.
	 */
	@Override
	public String toString() {
		return "GalBookPrintQO(fiscal=" + this.getFiscal() + ", acoCode=" + this.getAcoCode() + ", acoName="
				+ this.getAcoName() + ", isPrint=" + this.getIsPrint() + ", schmId=" + this.getSchmId() + ", tmplCode="
				+ this.getTmplCode() + ", userCode=" + this.getUserCode() + ", userName=" + this.getUserName()
				+ ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode()
				+ ", acbName=" + this.getAcbName() + ", transDate=" + this.getTransDate() + ", finChfName="
				+ this.getFinChfName() + ", bookCoverVO=" + this.getBookCoverVO() + ", auxCode=" + this.getAuxCode()
				+ ", auxName=" + this.getAuxName() + ", functionCode=" + this.getFunctionCode() + ", isRenumberPages="
				+ this.getIsRenumberPages() + ", titleRowVOList=" + this.getTitleRowVOList() + ", tenantId="
				+ this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
