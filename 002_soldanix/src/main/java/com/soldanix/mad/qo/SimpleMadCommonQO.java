/*
 * Holds the common lookup filters as a serializable bean that is only filled and read through its
 * accessors: year, one unit code or a list of them, atom table and code, enabled and leaf flags,
 * tenant and division. Nothing here validates or combines the values. equals, hashCode and
 * toString all cover all ten fields, so instances with matching filters compare equal and hash
 * alike. Serializable lets the object be written out as bytes, provided the List given for
 * agyCodeList is serializable as well.
 */
package com.soldanix.mad.qo;

import java.io.Serializable;
import java.util.List;

/**
 * 对照原子公共查询对象
 *
 */
public class SimpleMadCommonQO implements Serializable {

    /**
     * 年度
     */
    private Integer fiscal;
    /**
     * 单位代码
     */
    private String agyCode;
    /**
     * 单位代码列表
     */
    private List<String> agyCodeList;
    /**
     * 核算主体
     */
    private String acbCode;
    /**
     * 原子表名
     */
    private String atomTable;
    /**
     * 原子代码
     */
    private String atomCode;
    /**
     * 是否启用
     */
    private Integer isEnabled;
    /**
     * 是否末级
     */
    private Integer isLeaf;
    /**
     * 租户Id
     */
    private String tenantId;
    /**
     * 财政区划代码
     */
    private String mofDivCode;


	public Integer getFiscal() {
		return fiscal;
	}
	public String getAgyCode() {
		return agyCode;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this object's equals, hashCode and toString.
	 */
	public List<String> getAgyCodeList() {
		return agyCodeList;
	}
	public String getAcbCode() {
		return acbCode;
	}
	public String getAtomTable() {
		return atomTable;
	}
	public String getAtomCode() {
		return atomCode;
	}
	public Integer getIsEnabled() {
		return isEnabled;
	}
	public Integer getIsLeaf() {
		return isLeaf;
	}
	public String getTenantId() {
		return tenantId;
	}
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
	 * Keeps the caller's list reference as given; a null list and an empty list are different
	 * values for equals.
	 */
	public void setAgyCodeList(List<String> agyCodeList) {
		this.agyCodeList = agyCodeList;
	}
	public void setAcbCode(String acbCode) {
		this.acbCode = acbCode;
	}
	public void setAtomTable(String atomTable) {
		this.atomTable = atomTable;
	}
	public void setAtomCode(String atomCode) {
		this.atomCode = atomCode;
	}
	/**
	 * isEnabled and isLeaf stay null until set, and any Integer is accepted; nothing here
	 * restricts them to particular flag values.
	 */
	public void setIsEnabled(Integer isEnabled) {
		this.isEnabled = isEnabled;
	}
	public void setIsLeaf(Integer isLeaf) {
		this.isLeaf = isLeaf;
	}
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}
	/**
	 * Null-safe comparison over all ten fields. agyCodeList is compared through List.equals, so
	 * two lists match only with the same elements in the same order: ["A","B"] does not equal
	 * ["B","A"].
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof SimpleMadCommonQO)) return false;
		final SimpleMadCommonQO other = (SimpleMadCommonQO) o;
		if (!other.canEqual(this)) return false;
		Object this$fiscal = this.getFiscal();
		Object other$fiscal = other.getFiscal();
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		Object this$isEnabled = this.getIsEnabled();
		Object other$isEnabled = other.getIsEnabled();
		if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
		Object this$isLeaf = this.getIsLeaf();
		Object other$isLeaf = other.getIsLeaf();
		if (this$isLeaf == null ? other$isLeaf != null : !this$isLeaf.equals(other$isLeaf)) return false;
		Object this$agyCode = this.getAgyCode();
		Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		Object this$agyCodeList = this.getAgyCodeList();
		Object other$agyCodeList = other.getAgyCodeList();
		if (this$agyCodeList == null ? other$agyCodeList != null : !this$agyCodeList.equals(other$agyCodeList))
			return false;
		Object this$acbCode = this.getAcbCode();
		Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
		Object this$atomTable = this.getAtomTable();
		Object other$atomTable = other.getAtomTable();
		if (this$atomTable == null ? other$atomTable != null : !this$atomTable.equals(other$atomTable)) return false;
		Object this$atomCode = this.getAtomCode();
		Object other$atomCode = other.getAtomCode();
		if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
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
	 * Accepts any SimpleMadCommonQO; the equals above calls it on the other object so a subclass
	 * can override it to refuse equality and keep the relation symmetric.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof SimpleMadCommonQO;
	}

	/**
	 * Uses the same result * 59 + fieldHash fold with 43 for null, in the same field order as
	 * equals. The list contributes List.hashCode, which depends on element order: an empty list
	 * adds 1 where a null list adds 43. Changing the list after the object is placed in a
	 * hash-based collection changes its hash, and the object can then no longer be found there.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $fiscal = this.getFiscal();
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		Object $isEnabled = this.getIsEnabled();
		result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
		Object $isLeaf = this.getIsLeaf();
		result = result * PRIME + ($isLeaf == null ? 43 : $isLeaf.hashCode());
		Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		Object $agyCodeList = this.getAgyCodeList();
		result = result * PRIME + ($agyCodeList == null ? 43 : $agyCodeList.hashCode());
		Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		Object $atomTable = this.getAtomTable();
		result = result * PRIME + ($atomTable == null ? 43 : $atomTable.hashCode());
		Object $atomCode = this.getAtomCode();
		result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
		Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		return result;
	}

	/**
	 * The list prints through its own toString, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "SimpleMadCommonQO(fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyCodeList=" + this.getAgyCodeList() + ", acbCode=" + this.getAcbCode() + ", atomTable=" + this.getAtomTable() + ", atomCode=" + this.getAtomCode() + ", isEnabled=" + this.getIsEnabled() + ", isLeaf=" + this.getIsLeaf() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}

}
