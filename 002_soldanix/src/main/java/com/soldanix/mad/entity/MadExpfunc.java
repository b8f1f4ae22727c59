/*
 * Maps the MAD_EXPFUNC table as a JPA entity that adds a type code, a type name and a tenant
 * column to MadCommon. Equality, hashing and the text form use just these three fields and ignore
 * anything inherited. Two rows that differ only in MadCommon state therefore compare equal and
 * hash alike.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 支出功能分类表
 */
@Entity
@Table(name="MAD_EXPFUNC")
@Desc("支出功能分类表")
public class MadExpfunc extends MadCommon {
	private static final long serialVersionUID = 4902345586946797808L;
	/**
	 * 支出功能分类类型编码
	 */
	@Column(name = "BUD_TYPE_CODE") 
	private String budTypeCode;
	/**
	 * 支出功能分类类型名称
	 */
	@Column(name = "BUD_TYPE_NAME") 
	private String budTypeName;
	/**
	 * 所属租户
	 */
	@Column(name = "TENANT_ID") 
	private String tenantId;
	public String getBudTypeCode() {
		return budTypeCode;
	}
	public String getBudTypeName() {
		return budTypeName;
	}
	public String getTenantId() {
		return tenantId;
	}
	public void setBudTypeCode(String budTypeCode) {
		this.budTypeCode = budTypeCode;
	}
	public void setBudTypeName(String budTypeName) {
		this.budTypeName = budTypeName;
	}
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	/**
	 * Two objects are equal when the other accepts this one through canEqual and their three
	 * fields match pairwise, with two nulls counting as equal.
	 */
	@Override
	public boolean equals(Object o){
		if(o == this) return true;
		if(!(o instanceof MadExpfunc)) return false;
		MadExpfunc other = (MadExpfunc) o;
		// Asking the other object, not this one, lets a subclass that narrows canEqual refuse to
		// equal a plain MadExpfunc, which keeps equals symmetric.
		if(!other.canEqual(this)) return false;
		Object this$budTypeCode = this.getBudTypeCode();
        Object other$budTypeCode = other.getBudTypeCode();
        if((this$budTypeCode == null) ? (other$budTypeCode != null) : (!this$budTypeCode.equals(other$budTypeCode))) return false;
        Object this$budTypeName = this.getBudTypeName();
        Object other$budTypeName = other.getBudTypeName();
        if((this$budTypeName == null) ? (other$budTypeName != null) : (!this$budTypeName.equals(other$budTypeName))) return false;
        Object this$tenantId = this.getTenantId();
        Object other$tenantId = other.getTenantId();
        if((this$tenantId == null) ? (other$tenantId != null) : (!this$tenantId.equals(other$tenantId))) return false;
        return true;
	}
	protected boolean canEqual(Object other){
		return other instanceof MadExpfunc;
	}
	/**
	 * Folds the same three fields as equals into result: each step multiplies by 59 and adds the
	 * field's hash, or 43 for null. With all fields null that gives 1*59+43 = 102, then 102*59+43
	 * = 6061, then 6061*59+43 = 357642.
	 */
	@Override
	public int hashCode(){
		final int PRIME = 59;
        int result = 1;
        Object $budTypeCode = this.getBudTypeCode();
        result = result * 59 + (($budTypeCode == null) ? 43 : $budTypeCode.hashCode());
        Object $budTypeName = this.getBudTypeName();
        result = result * 59 + (($budTypeName == null) ? 43 : $budTypeName.hashCode());
        Object $tenantId = this.getTenantId();
        result = result * 59 + (($tenantId == null) ? 43 : $tenantId.hashCode());
        return result;
	}
	@Override
	public String toString(){
		// A null field prints as the word null, so an empty entity shows all three fields as null.
		return "MadExpfunc(budTypeCode=" + this.getBudTypeCode() + ", budTypeName=" + this.getBudTypeName() +", tenantId=" + this.getTenantId() +")";
	}
}
