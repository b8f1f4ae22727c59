/*
 * Maps one row of table MAD_ACO_ILAC to a JPA entity keyed by madId. It extends PtyEntity and is
 * Serializable. Besides its descriptive names, the row carries acb, aco, acs and agy code-and-name
 * pairs, an ilaco code, drCr, fiscal, ordSeq, ver, tenant and mof-div values. equals, hashCode and
 * toString read the sixteen fields declared here through their getters. No inherited PtyEntity
 * state takes part in equality or hashing.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * No constructor is declared, so the implicit no-arg constructor is what the persistence provider
 * and Java deserialization rely on to build instances.
 */
@Entity
@Table(name = "MAD_ACO_ILAC")
@Desc("非法对应科目")
public class MadAcoIlac extends PtyEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable after compatible changes to the
	 * class. Without it, any field change would alter the computed id and reject older streams.
	 */
	private static final long serialVersionUID = 4316850715290323442L;

	// 账套代码
	@Column(name = "ACB_CODE")
	private String acbCode;
	// 账套名称
	@Column(name = "ACB_NAME")
	private String acbName;
	// 会计科目编码
	@Column(name = "ACO_CODE")
	private String acoCode;
	// 会计科目名称
	@Column(name = "ACO_NAME")
	private String acoName;
	// 核算规则
	@Column(name = "ACS_CODE")
	private String acsCode;
	// 核算规则名称
	@Column(name = "ACS_NAME")
	private String acsName;
	// 单位代码
	@Column(name = "AGY_CODE")
	private String agyCode;
	// 单位名称
	@Column(name = "AGY_NAME")
	private String agyName;
	// 借贷标志
	@Column(name = "DR_CR")
	private Integer drCr;
	// 财政年度
	@Column(name = "FISCAL")
	private Integer fiscal;
	// 非法对应条目编号
	@Column(name = "ILACO_CODE")
	private String ilacoCode;
	// 数据记录ID
	@Id
	@Column(name = "MAD_ID")
	private String madId;
	// 排序号
	@Column(name = "ORD_SEQ")
	private Integer ordSeq;
	// 版本号
	@Column(name = "VER")
	private Integer ver;
	/**
	 * Both this column and the next are plain strings with no check; null is stored as given.
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;// TENANT_ID

	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;// 行政区划代码

	public String getAcbCode() {
		return acbCode;
	}

	public String getAcbName() {
		return acbName;
	}

	public String getAcoCode() {
		return acoCode;
	}

	public String getAcoName() {
		return acoName;
	}

	public String getAcsCode() {
		return acsCode;
	}

	public String getAcsName() {
		return acsName;
	}

	public String getAgyCode() {
		return agyCode;
	}

	public String getAgyName() {
		return agyName;
	}

	public Integer getDrCr() {
		return drCr;
	}

	public Integer getFiscal() {
		return fiscal;
	}

	public String getIlacoCode() {
		return ilacoCode;
	}

	public String getMadId() {
		return madId;
	}

	public Integer getOrdSeq() {
		return ordSeq;
	}

	public Integer getVer() {
		return ver;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	@Override
	public void setAcbCode(String acbCode) {
		this.acbCode = acbCode;
	}

	public void setAcbName(String acbName) {
		this.acbName = acbName;
	}

	public void setAcoCode(String acoCode) {
		this.acoCode = acoCode;
	}

	public void setAcoName(String acoName) {
		this.acoName = acoName;
	}

	public void setAcsCode(String acsCode) {
		this.acsCode = acsCode;
	}

	public void setAcsName(String acsName) {
		this.acsName = acsName;
	}

	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAgyName(String agyName) {
		this.agyName = agyName;
	}

	public void setDrCr(Integer drCr) {
		this.drCr = drCr;
	}

	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setIlacoCode(String ilacoCode) {
		this.ilacoCode = ilacoCode;
	}

	public void setMadId(String madId) {
		this.madId = madId;
	}

	public void setOrdSeq(Integer ordSeq) {
		this.ordSeq = ordSeq;
	}

	public void setVer(Integer ver) {
		this.ver = ver;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Only the sixteen fields declared in this class are compared, and super.equals is never
	 * called, so two instances can be equal while their PtyEntity state differs.
	 */
	@Override
	public boolean equals(Object o) {
		// Identity is a fast path; a null argument fails the instanceof test on the next line and
		// returns false.
		if(o == this) return true;
		if(!(o instanceof MadAcoIlac)) return false;
		MadAcoIlac other = (MadAcoIlac) o;
		// Delegating to the other object's canEqual keeps the relation symmetric when a subclass
		// narrows what it accepts.
		if(!other.canEqual(this)) return false;
		// Numeric fields are compared first, then strings; each check treats two nulls as equal
		// and null against non-null as unequal.
		Object this$drCr = this.getDrCr(), other$drCr = other.getDrCr();
		if(this$drCr == null ? other$drCr != null : !this$drCr.equals(other$drCr)) return false;
		Object this$fiscal = this.getFiscal(), other$fiscal = other.getFiscal();
		if(this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		Object this$ordSeq = this.getOrdSeq(), other$ordSeq = other.getOrdSeq();
		if(this$ordSeq == null ? other$ordSeq != null : !this$ordSeq.equals(other$ordSeq)) return false;
		// ver is part of equality, so two copies of the same row that differ only in ver are not
		// equal.
		Object this$ver = this.getVer(), other$ver = other.getVer();
		if(this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
		Object this$acbCode = this.getAcbCode(), other$acbCode = other.getAcbCode();
		if(this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
		Object this$acbName = this.getAcbName(), other$acbName = other.getAcbName();
		if(this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
		Object this$acoCode = this.getAcoCode(), other$acoCode = other.getAcoCode();
		if(this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) return false;
		Object this$acoName = this.getAcoName(), other$acoName = other.getAcoName();
		if(this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName)) return false;
		Object this$acsCode = this.getAcsCode(), other$acsCode = other.getAcsCode();
		if(this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
		Object this$acsName = this.getAcsName(), other$acsName = other.getAcsName();
		if(this$acsName == null ? other$acsName != null : !this$acsName.equals(other$acsName)) return false;
		Object this$agyCode = this.getAgyCode(), other$agyCode = other.getAgyCode();
		if(this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		Object this$agyName = this.getAgyName(), other$agyName = other.getAgyName();
		if(this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
		Object this$ilacoCode = this.getIlacoCode(), other$ilacoCode = other.getIlacoCode();
		if(this$ilacoCode == null ? other$ilacoCode != null : !this$ilacoCode.equals(other$ilacoCode))
			return false;
		// madId is compared like every other field; a matching key alone does not make two
		// instances equal.
		Object this$madId = this.getMadId(), other$madId = other.getMadId();
		if(this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
		Object this$tenantId = this.getTenantId(), other$tenantId = other.getTenantId();
		if(this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		Object this$mofDivCode = this.getMofDivCode(), other$mofDivCode = other.getMofDivCode();
		if(this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		return true;
	}

	/**
	 * Accepts any MadAcoIlac, including subclasses that leave this method as is.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof MadAcoIlac;
	}

	@Override
	public int hashCode() {
		// Folds each field into the result as result*59 plus its hash, with 43 standing in for
		// null. Worked example: drCr = 1 gives 1*59+1 = 60, and a null fiscal then gives 60*59+43
		// = 3583.
		final int PRIME = 59;
		int result = 1;
		Object $drCr = this.getDrCr();
		result = result * PRIME + ($drCr == null ? 43 : $drCr.hashCode());
		Object $fiscal = this.getFiscal();
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		Object $ordSeq = this.getOrdSeq();
		result = result * PRIME + ($ordSeq == null ? 43 : $ordSeq.hashCode());
		Object $ver = this.getVer();
		result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
		Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		Object $acbName = this.getAcbName();
		result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
		Object $acoCode = this.getAcoCode();
		result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
		Object $acoName = this.getAcoName();
		result = result * PRIME + ($acoName == null ? 43 : $acoName.hashCode());
		Object $acsCode = this.getAcsCode();
		result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
		Object $acsName = this.getAcsName();
		result = result * PRIME + ($acsName == null ? 43 : $acsName.hashCode());
		Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		Object $agyName = this.getAgyName();
		result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
		Object $ilacoCode = this.getIlacoCode();
		result = result * PRIME + ($ilacoCode == null ? 43 : $ilacoCode.hashCode());
		Object $madId = this.getMadId();
		result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
		Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		Object $mofDivCode = this.getMofDivCode();
		// Like equals, this leaves out inherited PtyEntity state, which keeps the two consistent.
		// Mutating any field while the object sits in a hash-based collection strands it under its
		// old hash.
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints the sixteen declared fields, with null rendered as the text null; inherited state
		// does not appear.
		return "MadAcoIlac(acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", acoCode=" + this
				.getAcoCode() + ", acoName=" + this.getAcoName() + ", acsCode=" + this.getAcsCode() + ", acsName=" + this
				.getAcsName() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", drCr=" + this
				.getDrCr() + ", fiscal=" + this.getFiscal() + ", ilacoCode=" + this.getIlacoCode() + ", madId=" + this
				.getMadId() + ", ordSeq=" + this.getOrdSeq() + ", ver=" + this.getVer() + ", tenantId=" + this
				.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}

}
