/*
 * Maps one row of table MAD_ACO_AUX to a JPA entity keyed by madId. Each row pairs an aco code and
 * name with an aux item's code, name, parent code and fname, along with fiscal, agy, acb, acs,
 * atom and acitem-type codes and tenant and mof-div values. All state is held in plain mutable
 * fields behind getters and setters. equals, hashCode and toString each read all eighteen fields
 * through those getters, so value equality covers every column and not only the key.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * No constructor is declared, so the implicit public no-arg constructor is the one the persistence
 * provider uses to create instances when it loads rows.
 */
@Entity
@Table(name = "MAD_ACO_AUX")
@Desc("会计科目辅助核算项对应的数据")
public class MadAcoAux {

	/**
	 * No generation strategy is annotated, so the caller must set madId before the entity is
	 * persisted; the provider will not fill it in.
	 */
	@Id
	@Column(name = "mad_id")
	private String madId;

	/**
	 * This field and the other numeric fields use Integer rather than int, so a NULL column value
	 * stays null instead of becoming 0.
	 */
	@Column(name = "fiscal")
	private Integer fiscal;

	@Column(name = "agy_code")
	private String agyCode;

	@Column(name = "acb_code")
	private String acbCode;

	@Column(name = "acs_code")
	private String acsCode;

	@Column(name = "atom_code")
	private String atomCode;

	@Column(name = "acitem_type_code")
	private String acitemTypeCode;

	@Column(name = "aco_code")
	private String acoCode;

	@Column(name = "aco_name")
	private String acoName;

	@Column(name = "aux_code")
	private String auxCode;

	@Column(name = "aux_name")
	private String auxName;

	/**
	 * Stored exactly as given; nothing in this class checks that it matches another row's auxCode.
	 */
	@Column(name = "aux_parent_code")
	private String auxParentCode;

	@Column(name = "aux_fname")
	private String auxFname;

	/**
	 * Kept as Integer with no range check, so any integer value or null is accepted and passed
	 * through to the column unchanged.
	 */
	@Column(name = "is_default")
	private Integer isDefault;

	@Column(name = "is_leaf")
	private Integer isLeaf;

	@Column(name = "level_no")
	private Integer levelNo;

	@Column(name = "TENANT_ID")
	private String tenantId;

	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

	public String getMadId() {
		return madId;
	}

	public Integer getFiscal() {
		return fiscal;
	}

	public String getAgyCode() {
		return agyCode;
	}

	public String getAcbCode() {
		return acbCode;
	}

	public String getAcsCode() {
		return acsCode;
	}

	public String getAtomCode() {
		return atomCode;
	}

	public String getAcitemTypeCode() {
		return acitemTypeCode;
	}

	public String getAcoCode() {
		return acoCode;
	}

	public String getAcoName() {
		return acoName;
	}

	public String getAuxCode() {
		return auxCode;
	}

	public String getAuxName() {
		return auxName;
	}

	public String getAuxParentCode() {
		return auxParentCode;
	}

	public String getAuxFname() {
		return auxFname;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public Integer getIsLeaf() {
		return isLeaf;
	}

	public Integer getLevelNo() {
		return levelNo;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	/**
	 * None of the setters validate or trim their input; null and empty strings are stored as they
	 * are.
	 */
	public void setMadId(String madId) {
		this.madId = madId;
	}

	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAcbCode(String acbCode) {
		this.acbCode = acbCode;
	}

	public void setAcsCode(String acsCode) {
		this.acsCode = acsCode;
	}

	public void setAtomCode(String atomCode) {
		this.atomCode = atomCode;
	}

	public void setAcitemTypeCode(String acitemTypeCode) {
		this.acitemTypeCode = acitemTypeCode;
	}

	public void setAcoCode(String acoCode) {
		this.acoCode = acoCode;
	}

	public void setAcoName(String acoName) {
		this.acoName = acoName;
	}

	public void setAuxCode(String auxCode) {
		this.auxCode = auxCode;
	}

	public void setAuxName(String auxName) {
		this.auxName = auxName;
	}

	public void setAuxParentCode(String auxParentCode) {
		this.auxParentCode = auxParentCode;
	}

	public void setAuxFname(String auxFname) {
		this.auxFname = auxFname;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	public void setIsLeaf(Integer isLeaf) {
		this.isLeaf = isLeaf;
	}

	public void setLevelNo(Integer levelNo) {
		this.levelNo = levelNo;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	@Override
	public boolean equals(Object o) {
		// The same reference is always equal, which skips the field-by-field walk.
		if(o == this) return true;
		// instanceof is false for null, so equals(null) returns false here without throwing.
		if(!(o instanceof MadAcoAux)) return false;
		MadAcoAux other = (MadAcoAux) o;
		// Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
		// canEqual to reject this class makes both directions return false.
		if(!other.canEqual(this)) return false;
		// The Integer fields are compared first and the String fields after. The order only
		// decides which mismatch returns early; the final answer is the same.
		Object this$fiscal = this.getFiscal(), other$fiscal = other.getFiscal();
		// Each check is null-safe: two nulls count as equal, but a null against a non-null does
		// not.
		if(this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		Object this$isDefault = this.getIsDefault(), other$isDefault = other.getIsDefault();
		if(this$isDefault == null ? other$isDefault != null : !this$isDefault.equals(other$isDefault)) return false;
		Object this$isLeaf = this.getIsLeaf(), other$isLeaf = other.getIsLeaf();
		if(this$isLeaf == null ? other$isLeaf != null : !this$isLeaf.equals(other$isLeaf)) return false;
		Object this$levelNo = this.getLevelNo(), other$levelNo = other.getLevelNo();
		if(this$levelNo == null ? other$levelNo != null : !this$levelNo.equals(other$levelNo)) return false;
		// The key is compared like any other column. Two instances with the same madId but
		// different field values are therefore not equal.
		Object this$madId = this.getMadId(), other$madId = other.getMadId();
		if(this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
		Object this$agyCode = this.getAgyCode(), other$agyCode = other.getAgyCode();
		if(this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		Object this$acbCode = this.getAcbCode(), other$acbCode = other.getAcbCode();
		if(this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
		Object this$acsCode = this.getAcsCode(), other$acsCode = other.getAcsCode();
		if(this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
		Object this$atomCode = this.getAtomCode(), other$atomCode = other.getAtomCode();
		if(this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
		Object this$acitemTypeCode = this.getAcitemTypeCode(), other$acitemTypeCode = other.getAcitemTypeCode();
		if(this$acitemTypeCode == null ? other$acitemTypeCode != null : !this$acitemTypeCode.equals(other$acitemTypeCode))
			return false;
		Object this$acoCode = this.getAcoCode(), other$acoCode = other.getAcoCode();
		if(this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) return false;
		Object this$acoName = this.getAcoName(), other$acoName = other.getAcoName();
		if(this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName)) return false;
		Object this$auxCode = this.getAuxCode(), other$auxCode = other.getAuxCode();
		if(this$auxCode == null ? other$auxCode != null : !this$auxCode.equals(other$auxCode)) return false;
		Object this$auxName = this.getAuxName(), other$auxName = other.getAuxName();
		if(this$auxName == null ? other$auxName != null : !this$auxName.equals(other$auxName)) return false;
		Object this$auxParentCode = this.getAuxParentCode(), other$auxParentCode = other.getAuxParentCode();
		if(this$auxParentCode == null ? other$auxParentCode != null : !this$auxParentCode.equals(other$auxParentCode))
			return false;
		Object this$auxFname = this.getAuxFname(), other$auxFname = other.getAuxFname();
		if(this$auxFname == null ? other$auxFname != null : !this$auxFname.equals(other$auxFname)) return false;
		Object this$tenantId = this.getTenantId(), other$tenantId = other.getTenantId();
		if(this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		Object this$mofDivCode = this.getMofDivCode(), other$mofDivCode = other.getMofDivCode();
		if(this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		return true;
	}

	/**
	 * Any MadAcoAux instance, including a subclass instance that does not override this method, is
	 * accepted as a possible equal.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof MadAcoAux;
	}

	@Override
	public int hashCode() {
		// Each field folds into the running result as result*59 plus the field's hash, with 43
		// used for a null field. Equal objects therefore always produce equal hashes.
		final int PRIME = 59;
		int result = 1;
		Object $fiscal = this.getFiscal();
		// Worked example: with fiscal = 7, result becomes 1*59+7 = 66. If isDefault is null, the
		// next step gives 66*59+43 = 3937.
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		Object $isDefault = this.getIsDefault();
		result = result * PRIME + ($isDefault == null ? 43 : $isDefault.hashCode());
		Object $isLeaf = this.getIsLeaf();
		result = result * PRIME + ($isLeaf == null ? 43 : $isLeaf.hashCode());
		Object $levelNo = this.getLevelNo();
		result = result * PRIME + ($levelNo == null ? 43 : $levelNo.hashCode());
		Object $madId = this.getMadId();
		result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
		Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		Object $acsCode = this.getAcsCode();
		result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
		Object $atomCode = this.getAtomCode();
		result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
		Object $acitemTypeCode = this.getAcitemTypeCode();
		result = result * PRIME + ($acitemTypeCode == null ? 43 : $acitemTypeCode.hashCode());
		Object $acoCode = this.getAcoCode();
		result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
		Object $acoName = this.getAcoName();
		result = result * PRIME + ($acoName == null ? 43 : $acoName.hashCode());
		Object $auxCode = this.getAuxCode();
		result = result * PRIME + ($auxCode == null ? 43 : $auxCode.hashCode());
		Object $auxName = this.getAuxName();
		result = result * PRIME + ($auxName == null ? 43 : $auxName.hashCode());
		Object $auxParentCode = this.getAuxParentCode();
		result = result * PRIME + ($auxParentCode == null ? 43 : $auxParentCode.hashCode());
		Object $auxFname = this.getAuxFname();
		result = result * PRIME + ($auxFname == null ? 43 : $auxFname.hashCode());
		Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		Object $mofDivCode = this.getMofDivCode();
		// The int multiplication wraps on overflow after a few steps. This is harmless because
		// only the bits are used.
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		// The hash depends on every mutable field. Changing any field after the object is put in a
		// HashSet or used as a HashMap key leaves it stored under its old hash, and lookups will
		// no longer find it.
		return result;
	}

	@Override
	public String toString() {
		// Lists all eighteen fields in declaration order; a null field is rendered as the text
		// null.
		return "MadAcoAux(madId=" + this.getMadId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this
				.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", acsCode=" + this.getAcsCode() + ", atomCode=" + this
				.getAtomCode() + ", acitemTypeCode=" + this.getAcitemTypeCode() + ", acoCode=" + this.getAcoCode() + ", acoName=" + this
				.getAcoName() + ", auxCode=" + this.getAuxCode() + ", auxName=" + this.getAuxName() + ", auxParentCode=" + this
				.getAuxParentCode() + ", auxFname=" + this.getAuxFname() + ", isDefault=" + this.getIsDefault() + ", isLeaf=" + this
				.getIsLeaf() + ", levelNo=" + this.getLevelNo() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this
				.getMofDivCode() + ")";
	}
}
