/*
 * Holds the filters and paging values for one query as a mutable, serializable bean. It carries a
 * fiscal year, an agency code, two lists of codes, a page index and size, and tenant and division
 * codes. Setters store values unchanged. equals, hashCode and toString all cover the same eight
 * fields, so a field added later must be added to all three.
 */
package com.soldanix.gal.qo.gs;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here, so the serialization id is computed from the class
 * structure and changes whenever fields or methods change.
 */
public class GalGsFinproImpRateQO implements Serializable {

    /** 年度*/
    private Integer fiscal;
    /** 部门代码*/
    private String agyCode;
    /** 资金来源代码*/
    private List<String> budSourceCodes;
    /** 资金性质代码*/
    private List<String> finproCodes;
    
    /** PageHelper 查询参数:当前第几页*/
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
	 * The bean property name is budSourceCodes, with a capital S. Anything that binds values by
	 * property name must use this spelling for this class.
	 */
	public List<String> getBudSourceCodes() {
		return budSourceCodes;
	}

	public List<String> getFinproCodes() {
		return finproCodes;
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

	/**
	 * The list is stored by reference, so later changes by the caller show up in this object and
	 * in its hash value.
	 */
	public void setBudSourceCodes(List<String> budSourceCodes) {
		this.budSourceCodes = budSourceCodes;
	}

	public void setFinproCodes(List<String> finproCodes) {
		this.finproCodes = finproCodes;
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
	 * Fields are compared null-safely in a fixed order, stopping at the first difference. Lists
	 * are equal only with the same elements in the same order, and null never equals an empty
	 * list.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GalGsFinproImpRateQO)) return false;
		GalGsFinproImpRateQO other = (GalGsFinproImpRateQO) o;
		// The reverse check lets a subclass refuse equality with this type, which keeps
		// a.equals(b) and b.equals(a) in agreement.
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
		Object this$budSourceCodes = this.getBudSourceCodes();
		Object other$budSourceCodes = other.getBudSourceCodes();
		if (this$budSourceCodes == null ? other$budSourceCodes != null
				: !this$budSourceCodes.equals(other$budSourceCodes))
			return false;
		Object this$finproCodes = this.getFinproCodes();
		Object other$finproCodes = other.getFinproCodes();
		if (this$finproCodes == null ? other$finproCodes != null : !this$finproCodes.equals(other$finproCodes))
			return false;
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
	 * Subclasses that add state should override this to match only their own type.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof GalGsFinproImpRateQO;
	}

	@Override
	public int hashCode() {
		// Folds each field as result*59 plus its hash, with 43 for null. With fiscal null and
		// pageIndex 1: 1*59+43=102, then 102*59+1=6019, and a null pageSize then gives
		// 6019*59+43=355164.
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
		Object $budSourceCodes = this.getBudSourceCodes();
		result = result * PRIME + ($budSourceCodes == null ? 43 : $budSourceCodes.hashCode());
		Object $finproCodes = this.getFinproCodes();
		result = result * PRIME + ($finproCodes == null ? 43 : $finproCodes.hashCode());
		Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Lists print via their own toString, and null fields print as "null".
		return "GalGsFinproImpRateQO(fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", budSourceCodes=" + this.getBudSourceCodes() + ", finproCodes=" + this.getFinproCodes() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
