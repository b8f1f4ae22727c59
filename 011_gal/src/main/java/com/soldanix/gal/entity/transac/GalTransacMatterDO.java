/*
 * Maps one row of table GAL_TRANSAC_MATTER, keyed by madId, holding madName, comments,
 * agyTypeCode, fiscal, acsCode, matterType, madCode, tenantId and mofDivCode. The accessors are
 * plain field reads and writes. equals, hashCode and toString use exactly these ten fields. Only
 * the fiscal and acsCode accessors override GalVouEntity, so every other inherited accessor keeps
 * its base behaviour and reads no field of this class.
 */
package com.soldanix.gal.entity.transac;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "GAL_TRANSAC_MATTER")
@Desc("事项表")
public class GalTransacMatterDO extends GalVouEntity {
	/**
	 * Same stream id as GalTransacMatterAcoVouDO; serialization checks it per class, so it must
	 * stay fixed for stored streams of this class to deserialize.
	 */
	private static final long serialVersionUID = -5649510617412460456L;
	/**
	 * Primary key column; protected, so code in the same package or a subclass can set it
	 * directly.
	 */
	@Id
	@Column(name = "MAD_ID")
	protected String madId;//事项Id
	@Column(name = "MAD_NAME")
	private String madName;//事项名称
	@Column(name = "COMMENTS")
	private String comments;//摘要
	@Column(name = "AGY_TYPE_CODE")
	private String agyTypeCode;//行业编码
	/**
	 * Integer rather than int, so null stands for an unset year and the null-safe comparisons
	 * below accept it.
	 */
	@Column(name = "FISCAL")
	private Integer fiscal;//年度
	@Column(name = "ACS_CODE")
	private String acsCode;//套编码
	@Column(name = "MATTER_TYPE")
	private String matterType;//业务类型
	@Column(name = "MAD_CODE")
	private String madCode;//业务编码
	@Column(name = "TENANT_ID")
	private String tenantId;//租户Id
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;//区域编码

	public String getMadId() {
		return this.madId;
	}

	public String getMadName() {
		return this.madName;
	}

	public String getComments() {
		return this.comments;
	}

	public String getAgyTypeCode() {
		return this.agyTypeCode;
	}

	/**
	 * Overrides the base getter so callers holding a GalVouEntity reference get this field;
	 * setFiscal below pairs with it.
	 */
	@Override
	public Integer getFiscal() {
		return this.fiscal;
	}

	/**
	 * The acsCode pair is overridden too; agy and acb accessors are not redeclared in this class.
	 */
	@Override
	public String getAcsCode() {
		return this.acsCode;
	}

	public String getMatterType() {
		return this.matterType;
	}

	public String getMadCode() {
		return this.madCode;
	}

	public String getTenantId() {
		return this.tenantId;
	}

	public String getMofDivCode() {
		return this.mofDivCode;
	}

	public void setMadId(final String madId) {
		this.madId = madId;
	}

	public void setMadName(final String madName) {
		this.madName = madName;
	}

	public void setComments(final String comments) {
		this.comments = comments;
	}

	public void setAgyTypeCode(final String agyTypeCode) {
		this.agyTypeCode = agyTypeCode;
	}

	@Override
	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	@Override
	public void setAcsCode(final String acsCode) {
		this.acsCode = acsCode;
	}

	public void setMatterType(final String matterType) {
		this.matterType = matterType;
	}

	public void setMadCode(final String madCode) {
		this.madCode = madCode;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Compares only the fields declared here, with no super.equals call, so anything stored in
	 * GalVouEntity is ignored when matching.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof GalTransacMatterDO)) return false;
		final GalTransacMatterDO other = (GalTransacMatterDO) o;
		// The reversed canEqual call lets a subclass that narrows canEqual decline equality, so
		// a.equals(b) and b.equals(a) give the same answer.
		if (!other.canEqual(this)) return false;
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		// Both null counts as a match; otherwise the field's own equals decides, and the first
		// difference ends the check with false.
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		final Object this$madId = this.getMadId();
		final Object other$madId = other.getMadId();
		if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
		final Object this$madName = this.getMadName();
		final Object other$madName = other.getMadName();
		if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) return false;
		final Object this$comments = this.getComments();
		final Object other$comments = other.getComments();
		if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
		final Object this$agyTypeCode = this.getAgyTypeCode();
		final Object other$agyTypeCode = other.getAgyTypeCode();
		if (this$agyTypeCode == null ? other$agyTypeCode != null : !this$agyTypeCode.equals(other$agyTypeCode)) return false;
		final Object this$acsCode = this.getAcsCode();
		final Object other$acsCode = other.getAcsCode();
		if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
		final Object this$matterType = this.getMatterType();
		final Object other$matterType = other.getMatterType();
		if (this$matterType == null ? other$matterType != null : !this$matterType.equals(other$matterType)) return false;
		final Object this$madCode = this.getMadCode();
		final Object other$madCode = other.getMadCode();
		if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) return false;
		return true;
	}

	/**
	 * equals depends on this; a subclass adding compared fields must override it so comparisons
	 * with this class fail both ways.
	 */
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof GalTransacMatterDO;
	}

	/**
	 * Hashes the same fields in the same order as equals, so any two equal instances share a hash;
	 * overflow wraps silently.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $fiscal = this.getFiscal();
		// A null field contributes 43. Tracing it, fiscal null gives 1*59+43 = 102, then a null
		// madId gives 102*59+43 = 6061, and so on for all ten.
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $madId = this.getMadId();
		result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
		final Object $madName = this.getMadName();
		result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
		final Object $comments = this.getComments();
		result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
		final Object $agyTypeCode = this.getAgyTypeCode();
		result = result * PRIME + ($agyTypeCode == null ? 43 : $agyTypeCode.hashCode());
		final Object $acsCode = this.getAcsCode();
		result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
		final Object $matterType = this.getMatterType();
		result = result * PRIME + ($matterType == null ? 43 : $matterType.hashCode());
		final Object $madCode = this.getMadCode();
		result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		final Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		return result;
	}

	/**
	 * Prints fields in declaration order, not the equals order; null values appear as the text
	 * "null".
	 */
	@Override
	public String toString() {
		return "GalTransacMatterDO(madId=" + this.getMadId() + ", madName=" + this.getMadName() + ", comments=" + this.getComments() + ", agyTypeCode=" + this.getAgyTypeCode() + ", fiscal=" + this.getFiscal() + ", acsCode=" + this.getAcsCode() + ", matterType=" + this.getMatterType() + ", madCode=" + this.getMadCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
