/*
 * Maps one row of table GAL_TRANSAC_MATTER_ACO_VOU, linking madId, matterId, acoCode and vouId
 * with fiscal, agyCode, acbCode, acsCode, tenantId and mofDivCode. The getters and setters only
 * read and write the fields, with no checks. Equality, hash code and text form are all built from
 * the ten fields declared here. The fiscal, agyCode, acbCode and acsCode accessors override
 * GalVouEntity members, so callers holding a GalVouEntity reference read and write these fields.
 */
package com.soldanix.gal.entity.transac;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "GAL_TRANSAC_MATTER_ACO_VOU")
@Desc("事项表")
public class GalTransacMatterAcoVouDO extends GalVouEntity {
	/**
	 * Stream id for Java serialization; changing it makes instances serialized before the change
	 * unreadable.
	 */
	private static final long serialVersionUID = -5649510617412460456L;
	/**
	 * JPA primary key column; it is protected rather than private, so subclasses and same-package
	 * classes can reach it without the getter.
	 */
	@Id
	@Column(name = "MAD_ID")
	protected String madId;//事项id
	@Column(name = "MATTER_ID")
	private String matterId;//业务Id
	@Column(name = "ACO_CODE")
	private String acoCode;//科目编码
	@Column(name = "VOU_ID")
	private String vouId;//凭证ID
	/**
	 * Boxed Integer, so an unset year is null, and equals and hashCode handle that case.
	 */
	@Column(name = "FISCAL")
	private Integer fiscal;//会计年度
	@Column(name = "AGY_CODE")
	private String agyCode;//单位编码
	@Column(name = "ACB_CODE")
	private String acbCode;//账套编码
	@Column(name = "ACS_CODE")
	private String acsCode;//业务套编码
	@Column(name = "TENANT_ID")
	private String tenantId;//租户Id
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;//区域编码

	public String getMadId() {
		return this.madId;
	}

	public String getMatterId() {
		return this.matterId;
	}

	public String getAcoCode() {
		return this.acoCode;
	}

	public String getVouId() {
		return this.vouId;
	}

	/**
	 * The override sends base-type calls to this field; the three override pairs below work the
	 * same way.
	 */
	@Override
	public Integer getFiscal() {
		return this.fiscal;
	}

	@Override
	public String getAgyCode() {
		return this.agyCode;
	}

	@Override
	public String getAcbCode() {
		return this.acbCode;
	}

	@Override
	public String getAcsCode() {
		return this.acsCode;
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

	public void setMatterId(final String matterId) {
		this.matterId = matterId;
	}

	public void setAcoCode(final String acoCode) {
		this.acoCode = acoCode;
	}

	public void setVouId(final String vouId) {
		this.vouId = vouId;
	}

	@Override
	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	@Override
	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	@Override
	public void setAcbCode(final String acbCode) {
		this.acbCode = acbCode;
	}

	@Override
	public void setAcsCode(final String acsCode) {
		this.acsCode = acsCode;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Compares this class's fields only and does not call super.equals, so any state held in
	 * GalVouEntity has no effect on equality.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof GalTransacMatterAcoVouDO)) return false;
		final GalTransacMatterAcoVouDO other = (GalTransacMatterAcoVouDO) o;
		// Asking the other object's canEqual keeps equality symmetric: a subclass that narrows
		// canEqual can refuse to equal a plain instance even though instanceof passed.
		if (!other.canEqual(this)) return false;
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		// Null-safe comparison: two nulls count as equal, one null against a value does not, and
		// the first mismatch returns false.
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		final Object this$madId = this.getMadId();
		final Object other$madId = other.getMadId();
		if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
		final Object this$matterId = this.getMatterId();
		final Object other$matterId = other.getMatterId();
		if (this$matterId == null ? other$matterId != null : !this$matterId.equals(other$matterId)) return false;
		final Object this$acoCode = this.getAcoCode();
		final Object other$acoCode = other.getAcoCode();
		if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) return false;
		final Object this$vouId = this.getVouId();
		final Object other$vouId = other.getVouId();
		if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) return false;
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
		final Object this$acsCode = this.getAcsCode();
		final Object other$acsCode = other.getAcsCode();
		if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) return false;
		return true;
	}

	/**
	 * Part of the equals handshake; any subclass that adds compared fields must override this so
	 * mixed comparisons fail.
	 */
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof GalTransacMatterAcoVouDO;
	}

	/**
	 * Uses the same ten fields as equals in the same order, so equal objects always get equal
	 * hashes; int arithmetic wraps on overflow.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $fiscal = this.getFiscal();
		// A null field adds 43. For example, with fiscal null the step gives 1*59+43 = 102, and a
		// null madId next gives 102*59+43 = 6061.
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $madId = this.getMadId();
		result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
		final Object $matterId = this.getMatterId();
		result = result * PRIME + ($matterId == null ? 43 : $matterId.hashCode());
		final Object $acoCode = this.getAcoCode();
		result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
		final Object $vouId = this.getVouId();
		result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
		final Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		final Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		final Object $acsCode = this.getAcsCode();
		result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		final Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		return result;
	}

	/**
	 * Lists fields in declaration order, which differs from the equals order; nulls print as
	 * "null".
	 */
	@Override
	public String toString() {
		return "GalTransacMatterAcoVouDO(madId=" + this.getMadId() + ", matterId=" + this.getMatterId() + ", acoCode=" + this.getAcoCode() + ", vouId=" + this.getVouId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", acsCode=" + this.getAcsCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
