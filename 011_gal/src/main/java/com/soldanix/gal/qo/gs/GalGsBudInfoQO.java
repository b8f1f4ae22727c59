/*
 * Holds the filter and paging values for one query as a mutable, serializable bean. It carries a
 * fiscal year, an agency code, four lists of codes, a document number, an issue-time range kept as
 * plain text, a page index and size, and tenant and division codes. Nothing is checked or
 * converted when a value is set. Two instances are equal, and hash alike, only when every one of
 * the thirteen fields matches. Lists must match element by element in the same order.
 */
package com.soldanix.gal.qo.gs;

import java.io.Serializable;
import java.util.List;

/**
 * 购服系统下达信息QO
 */
public class GalGsBudInfoQO implements Serializable {
	/**
	 * A fixed id keeps serialized forms readable after compatible field changes. Without it, the
	 * id would be computed from the class shape and would change with it.
	 */
	private static final long serialVersionUID = -4312247525472856403L;

	/** 年度 */
	private Integer fiscal;
	/** 部门代码 */
	private String agyCode;
	/** 经济科目代码 */
	private List<String> expfuncCodes;
	/** 项目类别代码 */
	private List<String> projectCodes;
	/** 资金性质代码 */
	private List<String> finproCodes;
	/** 资金来源代码 */
	private List<String> budsourceCodes;
	/** 预算指标文号 */
	private String buddocNo;
	/** 下达时间查询起始时间 */
	private String issuedDateFrom;
	/** 下达时间查询截止时间 */
	private String issuedDateTo;
	
	/** PageHelper 查询参数:当前第几页*/
    protected Integer pageIndex;
    /** PageHelper 查询参数:每页多少条*/
    protected Integer pageSize;
	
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
	public List<String> getExpfuncCodes() {
		return expfuncCodes;
	}
	public List<String> getProjectCodes() {
		return projectCodes;
	}
	public List<String> getFinproCodes() {
		return finproCodes;
	}
	public List<String> getBudsourceCodes() {
		return budsourceCodes;
	}
	public String getBuddocNo() {
		return buddocNo;
	}
	/**
	 * Both bounds are returned as the exact text that was set, with no parsing or format check.
	 * Any range comparison happens in whatever consumes this object.
	 */
	public String getIssuedDateFrom() { return issuedDateFrom; }
	public String getIssuedDateTo() { return issuedDateTo; }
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
	/**
	 * The caller's list is kept by reference. Changing it afterwards also changes this object's
	 * equals and hashCode results, which breaks lookups if the object sits in a hash-based
	 * collection.
	 */
	public void setExpfuncCodes(List<String> expfuncCodes) {
		this.expfuncCodes = expfuncCodes;
	}
	public void setProjectCodes(List<String> projectCodes) {
		this.projectCodes = projectCodes;
	}
	public void setFinproCodes(List<String> finproCodes) {
		this.finproCodes = finproCodes;
	}
	public void setBudsourceCodes(List<String> budsourceCodes) {
		this.budsourceCodes = budsourceCodes;
	}
	public void setBuddocNo(String buddocNo) {
		this.buddocNo = buddocNo;
	}
	public void setIssuedDateFrom(String issuedDateFrom) { this.issuedDateFrom = issuedDateFrom; }
	public void setIssuedDateTo(String issuedDateTo) { this.issuedDateTo = issuedDateTo; }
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
	 * Compares field by field and returns false at the first mismatch. The paging fields are
	 * checked right after fiscal, out of declaration order, but that only changes which mismatch
	 * stops the loop, not the result. Two nulls count as equal; null against an empty list or
	 * empty string does not.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GalGsBudInfoQO)) return false;
		GalGsBudInfoQO other = (GalGsBudInfoQO) o;
		// Asking the other object whether it accepts this one keeps equality symmetric if a
		// subclass overrides canEqual to refuse base instances.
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
		// List equality depends on order, so ["A","B"] and ["B","A"] make two otherwise identical
		// queries unequal.
		Object this$expfuncCodes = this.getExpfuncCodes();
		Object other$expfuncCodes = other.getExpfuncCodes();
		if (this$expfuncCodes == null ? other$expfuncCodes != null : !this$expfuncCodes.equals(other$expfuncCodes))
			return false;
		Object this$projectCodes = this.getProjectCodes();
		Object other$projectCodes = other.getProjectCodes();
		if (this$projectCodes == null ? other$projectCodes != null
				: !this$projectCodes.equals(other$projectCodes))
			return false;
		Object this$finproCodes = this.getFinproCodes();
		Object other$finproCodes = other.getFinproCodes();
		if (this$finproCodes == null ? other$finproCodes != null : !this$finproCodes.equals(other$finproCodes))
			return false;
		Object this$budsourceCodes = this.getBudsourceCodes();
		Object other$budsourceCodes = other.getBudsourceCodes();
		if (this$budsourceCodes == null ? other$budsourceCodes != null
				: !this$budsourceCodes.equals(other$budsourceCodes))
			return false;
		Object this$buddocNo = this.getBuddocNo();
		Object other$buddocNo = other.getBuddocNo();
		if (this$buddocNo == null ? other$buddocNo != null : !this$buddocNo.equals(other$buddocNo)) return false;
		Object this$issuedDateFrom = this.getIssuedDateFrom();
		Object other$issuedDateFrom = other.getIssuedDateFrom();
		if (this$issuedDateFrom == null ? other$issuedDateFrom != null : !this$issuedDateFrom.equals(other$issuedDateFrom)) return false;
		Object this$issuedDateTo = this.getIssuedDateTo();
		Object other$issuedDateTo = other.getIssuedDateTo();
		if (this$issuedDateTo == null ? other$issuedDateTo != null : !this$issuedDateTo.equals(other$issuedDateTo)) return false;
		// Tenant and division codes take part in equality, so the same filters under two tenants
		// are different keys.
		Object this$tenantId = this.getTenantId();
		Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		Object this$mofDivCode = this.getMofDivCode();
		Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		return true;
	}
	/**
	 * A subclass that adds fields should override this to accept only its own type, so that equals
	 * stays symmetric.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof GalGsBudInfoQO;
	}
	@Override
	public int hashCode() {
		// Starts at 1 and, for each field in the same order as equals, multiplies by 59 and adds
		// the field's hash, or 43 for null. With fiscal and pageIndex both null, the first two
		// steps give 1*59+43=102, then 102*59+43=6061.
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
		Object $expfuncCodes = this.getExpfuncCodes();
		result = result * PRIME + ($expfuncCodes == null ? 43 : $expfuncCodes.hashCode());
		Object $projectCodes = this.getProjectCodes();
		result = result * PRIME + ($projectCodes == null ? 43 : $projectCodes.hashCode());
		Object $finproCodes = this.getFinproCodes();
		result = result * PRIME + ($finproCodes == null ? 43 : $finproCodes.hashCode());
		Object $budsourceCodes = this.getBudsourceCodes();
		result = result * PRIME + ($budsourceCodes == null ? 43 : $budsourceCodes.hashCode());
		Object $buddocNo = this.getBuddocNo();
		result = result * PRIME + ($buddocNo == null ? 43 : $buddocNo.hashCode());
		Object $issuedDateFrom = this.getIssuedDateFrom();
		result = result * PRIME + ($issuedDateFrom == null ? 43 : $issuedDateFrom.hashCode());
		Object $issuedDateTo = this.getIssuedDateTo();
		result = result * PRIME + ($issuedDateTo == null ? 43 : $issuedDateTo.hashCode());
		Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		// Intermediate products overflow and wrap silently; the result is still consistent with
		// equals, because equal objects feed identical values.
		return result;
	}
	@Override
	public String toString() {
		// Every field appears, tenant and division codes included. Lists print through their own
		// toString, and a null field prints as "null".
		return "GalGsBudInfoQO(fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", expfuncCodes=" + this.getExpfuncCodes() + ", projectCodes=" + this.getProjectCodes() + ", finproCodes=" + this.getFinproCodes() + ", budsourceCodes=" + this.getBudsourceCodes() + ", buddocNo=" + this.getBuddocNo() + ", issuedDateFrom=" + this.getIssuedDateFrom() + ", issuedDateTo=" + this.getIssuedDateTo() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
