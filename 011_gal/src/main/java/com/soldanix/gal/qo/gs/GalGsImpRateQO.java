/*
 * Holds the filters and paging values for one query as a mutable, serializable bean. It carries a
 * fiscal year, both a single agency code and a list of agency codes, a payment range kept as plain
 * text, four lists of codes, a page index and size, and tenant and division codes. No value is
 * validated or converted on set. Equality and hashing use all thirteen fields with order-sensitive
 * list comparison, and toString prints them all. Any field added later must be added to equals,
 * hashCode and toString together.
 */
package com.soldanix.gal.qo.gs;

import java.io.Serializable;
import java.util.List;

/**
 * 购服系统执行率计算QO
 */
public class GalGsImpRateQO implements Serializable {

    /** 年度*/
    private Integer fiscal;
    /** 部门代码*/
    private String agyCode;
    /** 支付开始*/
    private String payDateFrom;
    /** 支付结束*/
    private String payDateTo;
    /** 资金来源代码*/
    private List<String> budsourceCodes;
    /** 经济科目代码*/
    private List<String> expfuncCodes;
    /** 资金性质代码*/
    private List<String> finproCodes;
    /** 项目类别代码*/
    private List<String> projectCodes;
    /** 部门代码*/
    private List<String> agyCodes;

    /**
     * PageHelper 查询参数:当前第几页*/
    private Integer pageIndex;

    /** PageHelper 查询参数:每页多少条*/
    private Integer pageSize;
    
    /** 租户id*/
	private String tenantId;
	/**
	 * 行政区划代码
	 */
	private String mofDivCode;
    
    

    public Integer getFiscal() {
		return fiscal;
	}
	public String getAgyCode() {
		return agyCode;
	}
	/**
	 * The payment bounds are returned as the exact text stored. No parsing or ordering check ties
	 * the two bounds together here.
	 */
	public String getPayDateFrom() {
		return payDateFrom;
	}
	public String getPayDateTo() {
		return payDateTo;
	}
	public List<String> getBudsourceCodes() {
		return budsourceCodes;
	}
	public List<String> getExpfuncCodes() {
		return expfuncCodes;
	}
	public List<String> getFinproCodes() {
		return finproCodes;
	}
	public List<String> getProjectCodes() {
		return projectCodes;
	}
	
	/**
	 * This list is separate from the single agyCode. Both are kept, compared and hashed on their
	 * own, and setting one leaves the other unchanged.
	 */
	public List<String> getAgyCodes() {
		return agyCodes;
	}
	
	public Integer getPageIndex() {
		return pageIndex;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public String getTenantId() {
		return tenantId;
	}
	/**
	 * @return the mofDivCode
	 */
	public String getMofDivCode() {
		return mofDivCode;
	}
	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}
	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}
	public void setPayDateFrom(String payDateFrom) {
		this.payDateFrom = payDateFrom;
	}
	public void setPayDateTo(String payDateTo) {
		this.payDateTo = payDateTo;
	}
	public void setBudsourceCodes(List<String> budsourceCodes) {
		this.budsourceCodes = budsourceCodes;
	}
	public void setExpfuncCodes(List<String> expfuncCodes) {
		this.expfuncCodes = expfuncCodes;
	}
	public void setFinproCodes(List<String> finproCodes) {
		this.finproCodes = finproCodes;
	}
	public void setProjectCodes(List<String> projectCodes) {
		this.projectCodes = projectCodes;
	}
	
	/**
	 * Stores the caller's list itself, so later mutation of that list alters this object's
	 * equality and hash.
	 */
	public void setAgyCodes(List<String> agyCodes) {
		this.agyCodes = agyCodes;
	}
	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	/**
	 * @param mofDivCode the mofDivCode to set
	 */
	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}
	/**
	 * Compares each field null-safely and returns false at the first difference. A null field
	 * equals only null, so null and an empty list differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GalGsImpRateQO)) return false;
		GalGsImpRateQO other = (GalGsImpRateQO) o;
		// The reverse canEqual call keeps equality symmetric when a subclass narrows which types
		// it accepts.
		if (!other.canEqual(this)) return false;
		Object this$fiscal = this.getFiscal();
		Object other$fiscal = other.getFiscal();
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		Object this$pageIndex = this.getPageIndex();
		Object other$pageIndex = other.getPageIndex();
		if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex))
			return false;
		Object this$pageSize = this.getPageSize();
		Object other$pageSize = other.getPageSize();
		if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
		Object this$agyCode = this.getAgyCode();
		Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		Object this$payDateFrom = this.getPayDateFrom();
		Object other$payDateFrom = other.getPayDateFrom();
		// The payment bounds are compared as text, so two strings naming the same moment in
		// different formats are unequal.
		if (this$payDateFrom == null ? other$payDateFrom != null : !this$payDateFrom.equals(other$payDateFrom))
			return false;
		Object this$payDateTo = this.getPayDateTo();
		Object other$payDateTo = other.getPayDateTo();
		if (this$payDateTo == null ? other$payDateTo != null : !this$payDateTo.equals(other$payDateTo))
			return false;
		Object this$budsourceCodes = this.getBudsourceCodes();
		Object other$budsourceCodes = other.getBudsourceCodes();
		if (this$budsourceCodes == null ? other$budsourceCodes != null
				: !this$budsourceCodes.equals(other$budsourceCodes))
			return false;
		Object this$expfuncCodes = this.getExpfuncCodes();
		Object other$expfuncCodes = other.getExpfuncCodes();
		// List comparison is element by element and order-sensitive: ["X","Y"] does not equal
		// ["Y","X"].
		if (this$expfuncCodes == null ? other$expfuncCodes != null : !this$expfuncCodes.equals(other$expfuncCodes))
			return false;
		Object this$finproCodes = this.getFinproCodes();
		Object other$finproCodes = other.getFinproCodes();
		if (this$finproCodes == null ? other$finproCodes != null : !this$finproCodes.equals(other$finproCodes))
			return false;
		Object this$projectCodes = this.getProjectCodes();
		Object other$projectCodes = other.getProjectCodes();
		if (this$projectCodes == null ? other$projectCodes != null
				: !this$projectCodes.equals(other$projectCodes))
			return false;
		Object this$agyCodes = this.getAgyCodes();
		Object other$agyCodes = other.getAgyCodes();
		// agyCodes is compared in addition to agyCode. Two queries with the same single code but
		// different lists are unequal.
		if (this$agyCodes == null ? other$agyCodes != null : !this$agyCodes.equals(other$agyCodes))
			return false;
		Object this$tenantId = this.getTenantId();
		Object other$tenantId = other.getTenantId();
		// Tenant and division codes count toward equality, so identical filters for different
		// tenants stay distinct.
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		Object this$mofDivCode = this.getMofDivCode();
		Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		return true;
	}
	/**
	 * A subclass with extra fields should override this to accept only its own type.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof GalGsImpRateQO;
	}
	@Override
	public int hashCode() {
		// Each field, in the same order as equals, folds in as result*59 plus its hash, or 43 when
		// null. With fiscal 5 and pageIndex null: 1*59+5=64, then 64*59+43=3819.
		int PRIME = 59;
		int result = 1;
		Object $fiscal = this.getFiscal();
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		Object $pageIndex = this.getPageIndex();
		result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
		Object $pageSize = this.getPageSize();
		result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
		Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		Object $payDateFrom = this.getPayDateFrom();
		result = result * PRIME + ($payDateFrom == null ? 43 : $payDateFrom.hashCode());
		Object $payDateTo = this.getPayDateTo();
		result = result * PRIME + ($payDateTo == null ? 43 : $payDateTo.hashCode());
		Object $budsourceCodes = this.getBudsourceCodes();
		result = result * PRIME + ($budsourceCodes == null ? 43 : $budsourceCodes.hashCode());
		Object $expfuncCodes = this.getExpfuncCodes();
		result = result * PRIME + ($expfuncCodes == null ? 43 : $expfuncCodes.hashCode());
		Object $finproCodes = this.getFinproCodes();
		result = result * PRIME + ($finproCodes == null ? 43 : $finproCodes.hashCode());
		Object $projectCodes = this.getProjectCodes();
		result = result * PRIME + ($projectCodes == null ? 43 : $projectCodes.hashCode());
		Object $agyCodes = this.getAgyCodes();
		result = result * PRIME + ($agyCodes == null ? 43 : $agyCodes.hashCode());
		Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		// Arithmetic wraps on overflow without error, and equal objects still produce equal
		// results.
		return result;
	}
	@Override
	public String toString() {
		// Lists print through their own toString, and null fields appear as "null".
		return "GalGsImpRateQO(fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", payDateFrom=" + this.getPayDateFrom() + ", payDateTo=" + this.getPayDateTo() + ", budsourceCodes=" + this.getBudsourceCodes() + ", expfuncCodes=" + this.getExpfuncCodes() + ", finproCodes=" + this.getFinproCodes() + ", projectCodes=" + this.getProjectCodes() + ", agyCodes=" + this.getAgyCodes() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
