/*
 * Holds one row of MAD_GOV_EXPECO_RELATION, which pairs a govExpecoCode and govExpecoName with an
 * expecoCode and expecoName for a given agyCode, fiscal, agyTypeCode and agyTypeName, tenantId and
 * mofDivCode. All ten fields are plain nullable strings, set through setters after the no-argument
 * constructor and read back through getters unchanged. equals and hashCode walk the same ten
 * fields in declaration order, so a relation is identified by its whole content rather than by one
 * key. toString prints the fields in that same order.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Implements Serializable directly instead of extending a shared base, so every column this class
 * maps is declared below.
 */
@Entity
@Table(name = "MAD_GOV_EXPECO_RELATION")
@Desc("政府/部门经济分类关系")
public class MadGovExpecoRelation implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling while the
	 * fields stay compatible; change it only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = -5201677426078043049L;
	@Column(name = "agy_code")
	private String agyCode;
	/**
	 * fiscal is a String here, unlike the Integer in MadGfrMatterAco, so equality is textual: a
	 * value with a leading zero or a trailing space does not match its plain form.
	 */
	@Column(name = "fiscal")
	private String fiscal;//年度
	@Column(name = "gov_expeco_code")
	private String govExpecoCode;//政府经济分类编码
	@Column(name = "gov_expeco_name")
	private String govExpecoName;//政府经济分类名称
	@Column(name = "expeco_code")
	private String expecoCode;//部门经济分类编码
	@Column(name = "expeco_name")
	private String expecoName;//部门经济分类名称
	@Column(name = "agy_type_code")
	private String agyTypeCode;//单位/资金性质编码
	@Column(name = "agy_type_name")
	private String agyTypeName;//单位性质/资金渠道名称
	/**
	 * tenantId and mofDivCode count toward equality, so otherwise identical relations from two
	 * tenants stay distinct in sets and maps.
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

	public MadGovExpecoRelation() {
	}

	public String getAgyCode() {
		return agyCode;
	}

	public String getFiscal() {
		return fiscal;
	}

	public String getGovExpecoCode() {
		return govExpecoCode;
	}

	public String getGovExpecoName() {
		return govExpecoName;
	}

	public String getExpecoCode() {
		return expecoCode;
	}

	public String getExpecoName() {
		return expecoName;
	}

	public String getAgyTypeCode() {
		return agyTypeCode;
	}

	public String getAgyTypeName() {
		return agyTypeName;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	public void setFiscal(final String fiscal) {
		this.fiscal = fiscal;
	}

	public void setGovExpecoCode(final String govExpecoCode) {
		this.govExpecoCode = govExpecoCode;
	}

	public void setGovExpecoName(final String govExpecoName) {
		this.govExpecoName = govExpecoName;
	}

	public void setExpecoCode(final String expecoCode) {
		this.expecoCode = expecoCode;
	}

	public void setExpecoName(final String expecoName) {
		this.expecoName = expecoName;
	}

	public void setAgyTypeCode(final String agyTypeCode) {
		this.agyTypeCode = agyTypeCode;
	}

	public void setAgyTypeName(final String agyTypeName) {
		this.agyTypeName = agyTypeName;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Returns true for the same reference and false for anything that is not a
	 * MadGovExpecoRelation. Otherwise it checks canEqual on the other object, then compares each
	 * of the ten fields null-safely in declaration order and returns false at the first mismatch.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof MadGovExpecoRelation)) {
			return false;
		} else {
			MadGovExpecoRelation other = (MadGovExpecoRelation)o;
			// If a subclass narrows canEqual, the comparison fails from either side, which keeps
			// equals symmetric.
			if (!other.canEqual(this)) {
				return false;
			} else {
				// A match breaks past the block's closing return false, so falling through means
				// one side is null or the strings differ. The unlabeled checks such as fiscal
				// below do the same test with negated conditions.
				agyCodeMatches: {
					Object this$agyCode = this.getAgyCode();
					Object other$agyCode = other.getAgyCode();
					if (this$agyCode == null) {
						if (other$agyCode == null) {
							break agyCodeMatches;
						}
					} else if (this$agyCode.equals(other$agyCode)) {
						break agyCodeMatches;
					}

					return false;
				}

				// String.equals is case- and whitespace-sensitive, so "A" and "a " count as
				// different values.
				Object this$fiscal = this.getFiscal();
				Object other$fiscal = other.getFiscal();
				if (this$fiscal == null) {
					if (other$fiscal != null) {
						return false;
					}
				} else if (!this$fiscal.equals(other$fiscal)) {
					return false;
				}

				govExpecoCodeMatches: {
					Object this$govExpecoCode = this.getGovExpecoCode();
					Object other$govExpecoCode = other.getGovExpecoCode();
					if (this$govExpecoCode == null) {
						if (other$govExpecoCode == null) {
							break govExpecoCodeMatches;
						}
					} else if (this$govExpecoCode.equals(other$govExpecoCode)) {
						break govExpecoCodeMatches;
					}

					return false;
				}

				govExpecoNameMatches: {
					Object this$govExpecoName = this.getGovExpecoName();
					Object other$govExpecoName = other.getGovExpecoName();
					if (this$govExpecoName == null) {
						if (other$govExpecoName == null) {
							break govExpecoNameMatches;
						}
					} else if (this$govExpecoName.equals(other$govExpecoName)) {
						break govExpecoNameMatches;
					}

					return false;
				}

				Object this$expecoCode = this.getExpecoCode();
				Object other$expecoCode = other.getExpecoCode();
				if (this$expecoCode == null) {
					if (other$expecoCode != null) {
						return false;
					}
				} else if (!this$expecoCode.equals(other$expecoCode)) {
					return false;
				}

				Object this$expecoName = this.getExpecoName();
				Object other$expecoName = other.getExpecoName();
				if (this$expecoName == null) {
					if (other$expecoName != null) {
						return false;
					}
				} else if (!this$expecoName.equals(other$expecoName)) {
					return false;
				}

				agyTypeCodeMatches: {
					Object this$agyTypeCode = this.getAgyTypeCode();
					Object other$agyTypeCode = other.getAgyTypeCode();
					if (this$agyTypeCode == null) {
						if (other$agyTypeCode == null) {
							break agyTypeCodeMatches;
						}
					} else if (this$agyTypeCode.equals(other$agyTypeCode)) {
						break agyTypeCodeMatches;
					}

					return false;
				}

				Object this$agyTypeName = this.getAgyTypeName();
				Object other$agyTypeName = other.getAgyTypeName();
				if (this$agyTypeName == null) {
					if (other$agyTypeName != null) {
						return false;
					}
				} else if (!this$agyTypeName.equals(other$agyTypeName)) {
					return false;
				}

				Object this$tenantId = this.getTenantId();
				Object other$tenantId = other.getTenantId();
				if (this$tenantId == null) {
					if (other$tenantId != null) {
						return false;
					}
				} else if (!this$tenantId.equals(other$tenantId)) {
					return false;
				}

				Object this$mofDivCode = this.getMofDivCode();
				Object other$mofDivCode = other.getMofDivCode();
				if (this$mofDivCode == null) {
					if (other$mofDivCode != null) {
						return false;
					}
				} else if (!this$mofDivCode.equals(other$mofDivCode)) {
					return false;
				}

				// Reached only when all ten fields matched.
				return true;
			}
		}
	}

	/**
	 * Accepts any MadGovExpecoRelation, including subclasses; equals calls it on the other object.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MadGovExpecoRelation;
	}

	/**
	 * Folds the ten fields in equals order: each step multiplies the running value by 59 and adds
	 * the field's hash, or 43 for null. With agyCode and fiscal both null, the first two steps
	 * give 1*59+43 = 102, then 102*59+43 = 6061. Later steps may overflow, and int arithmetic
	 * wraps silently. Changing any field after the object is stored in a hashed collection breaks
	 * lookups.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $agyCode = this.getAgyCode();
		result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
		Object $fiscal = this.getFiscal();
		result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
		Object $govExpecoCode = this.getGovExpecoCode();
		result = result * 59 + ($govExpecoCode == null ? 43 : $govExpecoCode.hashCode());
		Object $govExpecoName = this.getGovExpecoName();
		result = result * 59 + ($govExpecoName == null ? 43 : $govExpecoName.hashCode());
		Object $expecoCode = this.getExpecoCode();
		result = result * 59 + ($expecoCode == null ? 43 : $expecoCode.hashCode());
		Object $expecoName = this.getExpecoName();
		result = result * 59 + ($expecoName == null ? 43 : $expecoName.hashCode());
		Object $agyTypeCode = this.getAgyTypeCode();
		result = result * 59 + ($agyTypeCode == null ? 43 : $agyTypeCode.hashCode());
		Object $agyTypeName = this.getAgyTypeName();
		result = result * 59 + ($agyTypeName == null ? 43 : $agyTypeName.hashCode());
		Object $tenantId = this.getTenantId();
		result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
		Object $mofDivCode = this.getMofDivCode();
		result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		return result;
	}

	/**
	 * Prints every field by name; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "MadGovExpecoRelation(agyCode=" + this.getAgyCode() + ", fiscal=" + this.getFiscal() + ", govExpecoCode=" + this.getGovExpecoCode() + ", govExpecoName=" + this.getGovExpecoName() + ", expecoCode=" + this.getExpecoCode() + ", expecoName=" + this.getExpecoName() + ", agyTypeCode=" + this.getAgyTypeCode() + ", agyTypeName=" + this.getAgyTypeName() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}

}
