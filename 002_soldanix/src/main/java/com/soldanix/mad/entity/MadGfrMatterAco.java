/*
 * Holds one row of mad_gfr_matter_aco as a mutable bean: a matter code and name, its report matter
 * code and name, a chaAgtDrCr integer and an aco code and name, scoped by fiscal, agyCode,
 * acbCode, acsCode, tenantId and mofDivCode. Callers build it with the no-argument constructor,
 * fill it through setters and read it through getters, and no method checks or converts a value.
 * equals, hashCode and toString all read the same seventeen fields through this class's getters.
 * Two instances with identical field values therefore behave as the same key in hashed
 * collections, whatever state PtyEntity holds.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import io.swagger.annotations.Api;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "mad_gfr_matter_aco")
@Api(value = "抵消事项对应的会计科目")
public class MadGfrMatterAco extends PtyEntity {
	@Id
	@Column(name = "mad_id")
	private String madId;
	/**
	 * fiscal is an Integer here, so a missing year is null and matches only another null in
	 * equals.
	 */
	@Column(name = "fiscal")
	private Integer fiscal;
	@Column(name = "agy_code")
	private String agyCode;
	@Column(name = "acb_code")
	private String acbCode;
	@Column(name = "acs_code")
	private String acsCode;
	@Column(name = "matter_code")
	private String matterCode;
	@Column(name = "matter_name")
	private String matterName;
	@Column(name = "report_matter_code")
	private String reportMatterCode;
	@Column(name = "report_matter_name")
	private String reportMatterName;
	/**
	 * chaAgtDrCr is stored exactly as given, with no range check in its setter; equals compares it
	 * with Integer.equals, so 1 and null are different values.
	 */
	@Column(name = "cha_agt_dr_cr")
	private Integer chaAgtDrCr;
	@Column(name = "aco_code")
	private String acoCode;
	@Column(name = "aco_name")
	private String acoName;
	private List<String> matterTypeCodes;
	private String keyCode;

	/**
	 * tenantId and mofDivCode count toward equality like the other fields, so the same matter
	 * under two tenants gives two unequal objects.
	 */
	@Column(name = "tenant_id")
	private String tenantId;
	@Column(name = "mof_div_code")
	private String mofDivCode;

	private String secondColumnKey;

	/**
	 * Leaves every field null; nothing is set until the setters are called.
	 */
	public MadGfrMatterAco() {
	}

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

	public String getMatterCode() {
		return matterCode;
	}

	public String getMatterName() {
		return matterName;
	}

	public String getReportMatterCode() {
		return reportMatterCode;
	}

	public String getReportMatterName() {
		return reportMatterName;
	}

	public Integer getChaAgtDrCr() {
		return chaAgtDrCr;
	}

	public String getAcoCode() {
		return acoCode;
	}

	public String getAcoName() {
		return acoName;
	}

	public List<String> getMatterTypeCodes() {
		return matterTypeCodes;
	}

	public String getKeyCode() {
		return keyCode;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	public String getSecondColumnKey() {
		return secondColumnKey;
	}

	public void setMadId(final String madId) {
		this.madId = madId;
	}

	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	@Override
	public void setAcbCode(final String acbCode) {
		this.acbCode = acbCode;
	}

	public void setAcsCode(final String acsCode) {
		this.acsCode = acsCode;
	}

	public void setMatterCode(final String matterCode) {
		this.matterCode = matterCode;
	}

	public void setMatterName(final String matterName) {
		this.matterName = matterName;
	}

	public void setReportMatterCode(final String reportMatterCode) {
		this.reportMatterCode = reportMatterCode;
	}

	public void setReportMatterName(final String reportMatterName) {
		this.reportMatterName = reportMatterName;
	}

	public void setChaAgtDrCr(final Integer chaAgtDrCr) {
		this.chaAgtDrCr = chaAgtDrCr;
	}

	public void setAcoCode(final String acoCode) {
		this.acoCode = acoCode;
	}

	public void setAcoName(final String acoName) {
		this.acoName = acoName;
	}

	/**
	 * The list is kept by reference, not copied, so later changes to the caller's list show
	 * through getMatterTypeCodes and change equals and hashCode results.
	 */
	public void setMatterTypeCodes(final List<String> matterTypeCodes) {
		this.matterTypeCodes = matterTypeCodes;
	}

	public void setKeyCode(final String keyCode) {
		this.keyCode = keyCode;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	public void setSecondColumnKey(final String secondColumnKey) {
		this.secondColumnKey = secondColumnKey;
	}

	/**
	 * Returns true for the same reference and false for anything that is not a MadGfrMatterAco.
	 * Otherwise it compares the seventeen fields one at a time and returns false at the first
	 * mismatch. The order is fiscal, chaAgtDrCr and madId first, then the rest in declaration
	 * order. Each test is null-safe: two nulls match, a null and a value do not, and otherwise the
	 * value's own equals decides.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof MadGfrMatterAco)) {
			return false;
		} else {
			MadGfrMatterAco other = (MadGfrMatterAco)o;
			// Asks the other object whether it accepts this one. A subclass that narrows canEqual
			// makes the test fail whichever object is the receiver, so a.equals(b) and b.equals(a)
			// agree.
			if (!other.canEqual(this)) {
				return false;
			} else {
				// A match breaks out of the labeled block past its closing return false. Reaching
				// that return means exactly one side is null or the values differ. The unlabeled
				// checks below express the same test with negated conditions and give identical
				// results.
				fiscalMatches: {
					Object this$fiscal = this.getFiscal();
					Object other$fiscal = other.getFiscal();
					if (this$fiscal == null) {
						if (other$fiscal == null) {
							break fiscalMatches;
						}
					} else if (this$fiscal.equals(other$fiscal)) {
						break fiscalMatches;
					}

					return false;
				}

				Object this$chaAgtDrCr = this.getChaAgtDrCr();
				Object other$chaAgtDrCr = other.getChaAgtDrCr();
				if (this$chaAgtDrCr == null) {
					if (other$chaAgtDrCr != null) {
						return false;
					}
				} else if (!this$chaAgtDrCr.equals(other$chaAgtDrCr)) {
					return false;
				}

				// madId gets no special treatment: equal ids with, say, different acoName values
				// still make the objects unequal.
				Object this$madId = this.getMadId();
				Object other$madId = other.getMadId();
				if (this$madId == null) {
					if (other$madId != null) {
						return false;
					}
				} else if (!this$madId.equals(other$madId)) {
					return false;
				}

				Object this$agyCode = this.getAgyCode();
				Object other$agyCode = other.getAgyCode();
				if (this$agyCode == null) {
					if (other$agyCode != null) {
						return false;
					}
				} else if (!this$agyCode.equals(other$agyCode)) {
					return false;
				}

				Object this$acbCode = this.getAcbCode();
				Object other$acbCode = other.getAcbCode();
				if (this$acbCode == null) {
					if (other$acbCode != null) {
						return false;
					}
				} else if (!this$acbCode.equals(other$acbCode)) {
					return false;
				}

				acsCodeMatches: {
					Object this$acsCode = this.getAcsCode();
					Object other$acsCode = other.getAcsCode();
					if (this$acsCode == null) {
						if (other$acsCode == null) {
							break acsCodeMatches;
						}
					} else if (this$acsCode.equals(other$acsCode)) {
						break acsCodeMatches;
					}

					return false;
				}

				matterCodeMatches: {
					Object this$matterCode = this.getMatterCode();
					Object other$matterCode = other.getMatterCode();
					if (this$matterCode == null) {
						if (other$matterCode == null) {
							break matterCodeMatches;
						}
					} else if (this$matterCode.equals(other$matterCode)) {
						break matterCodeMatches;
					}

					return false;
				}

				Object this$matterName = this.getMatterName();
				Object other$matterName = other.getMatterName();
				if (this$matterName == null) {
					if (other$matterName != null) {
						return false;
					}
				} else if (!this$matterName.equals(other$matterName)) {
					return false;
				}

				reportMatterCodeMatches: {
					Object this$reportMatterCode = this.getReportMatterCode();
					Object other$reportMatterCode = other.getReportMatterCode();
					if (this$reportMatterCode == null) {
						if (other$reportMatterCode == null) {
							break reportMatterCodeMatches;
						}
					} else if (this$reportMatterCode.equals(other$reportMatterCode)) {
						break reportMatterCodeMatches;
					}

					return false;
				}

				reportMatterNameMatches: {
					Object this$reportMatterName = this.getReportMatterName();
					Object other$reportMatterName = other.getReportMatterName();
					if (this$reportMatterName == null) {
						if (other$reportMatterName == null) {
							break reportMatterNameMatches;
						}
					} else if (this$reportMatterName.equals(other$reportMatterName)) {
						break reportMatterNameMatches;
					}

					return false;
				}

				acoCodeMatches: {
					Object this$acoCode = this.getAcoCode();
					Object other$acoCode = other.getAcoCode();
					if (this$acoCode == null) {
						if (other$acoCode == null) {
							break acoCodeMatches;
						}
					} else if (this$acoCode.equals(other$acoCode)) {
						break acoCodeMatches;
					}

					return false;
				}

				Object this$acoName = this.getAcoName();
				Object other$acoName = other.getAcoName();
				if (this$acoName == null) {
					if (other$acoName != null) {
						return false;
					}
				} else if (!this$acoName.equals(other$acoName)) {
					return false;
				}

				// List.equals compares elements pairwise in order, so ["A","B"] and ["B","A"]
				// differ, duplicates count, and an empty list does not equal null.
				matterTypeCodesMatch: {
					Object this$matterTypeCodes = this.getMatterTypeCodes();
					Object other$matterTypeCodes = other.getMatterTypeCodes();
					if (this$matterTypeCodes == null) {
						if (other$matterTypeCodes == null) {
							break matterTypeCodesMatch;
						}
					} else if (this$matterTypeCodes.equals(other$matterTypeCodes)) {
						break matterTypeCodesMatch;
					}

					return false;
				}

				Object this$keyCode = this.getKeyCode();
				Object other$keyCode = other.getKeyCode();
				if (this$keyCode == null) {
					if (other$keyCode != null) {
						return false;
					}
				} else if (!this$keyCode.equals(other$keyCode)) {
					return false;
				}

				tenantIdMatches: {
					Object this$tenantId = this.getTenantId();
					Object other$tenantId = other.getTenantId();
					if (this$tenantId == null) {
						if (other$tenantId == null) {
							break tenantIdMatches;
						}
					} else if (this$tenantId.equals(other$tenantId)) {
						break tenantIdMatches;
					}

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

				Object this$secondColumnKey = this.getSecondColumnKey();
				Object other$secondColumnKey = other.getSecondColumnKey();
				if (this$secondColumnKey == null) {
					if (other$secondColumnKey != null) {
						return false;
					}
				} else if (!this$secondColumnKey.equals(other$secondColumnKey)) {
					return false;
				}

				// Reached only when all seventeen fields matched.
				return true;
			}
		}
	}

	/**
	 * Accepts any MadGfrMatterAco, including subclasses; equals calls it on the other object
	 * rather than on this one.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MadGfrMatterAco;
	}

	/**
	 * Starts at 1 and, for each field in the same order as equals, multiplies by 59 and adds the
	 * field's hash, or 43 when the field is null. With fiscal = 1 and chaAgtDrCr null, the first
	 * two steps give 1*59+1 = 60, then 60*59+43 = 3583. int arithmetic wraps silently on overflow.
	 * Every mutable field feeds the result, so calling a setter on an instance already stored in a
	 * HashSet or used as a HashMap key leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $fiscal = this.getFiscal();
		result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
		Object $chaAgtDrCr = this.getChaAgtDrCr();
		result = result * 59 + ($chaAgtDrCr == null ? 43 : $chaAgtDrCr.hashCode());
		Object $madId = this.getMadId();
		result = result * 59 + ($madId == null ? 43 : $madId.hashCode());
		Object $agyCode = this.getAgyCode();
		result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
		Object $acbCode = this.getAcbCode();
		result = result * 59 + ($acbCode == null ? 43 : $acbCode.hashCode());
		Object $acsCode = this.getAcsCode();
		result = result * 59 + ($acsCode == null ? 43 : $acsCode.hashCode());
		Object $matterCode = this.getMatterCode();
		result = result * 59 + ($matterCode == null ? 43 : $matterCode.hashCode());
		Object $matterName = this.getMatterName();
		result = result * 59 + ($matterName == null ? 43 : $matterName.hashCode());
		Object $reportMatterCode = this.getReportMatterCode();
		result = result * 59 + ($reportMatterCode == null ? 43 : $reportMatterCode.hashCode());
		Object $reportMatterName = this.getReportMatterName();
		result = result * 59 + ($reportMatterName == null ? 43 : $reportMatterName.hashCode());
		Object $acoCode = this.getAcoCode();
		result = result * 59 + ($acoCode == null ? 43 : $acoCode.hashCode());
		Object $acoName = this.getAcoName();
		result = result * 59 + ($acoName == null ? 43 : $acoName.hashCode());
		Object $matterTypeCodes = this.getMatterTypeCodes();
		// A list's hash depends on its elements and their order, which keeps it consistent with
		// the List.equals check above.
		result = result * 59 + ($matterTypeCodes == null ? 43 : $matterTypeCodes.hashCode());
		Object $keyCode = this.getKeyCode();
		result = result * 59 + ($keyCode == null ? 43 : $keyCode.hashCode());
		Object $tenantId = this.getTenantId();
		result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
		Object $mofDivCode = this.getMofDivCode();
		result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		Object $secondColumnKey = this.getSecondColumnKey();
		result = result * 59 + ($secondColumnKey == null ? 43 : $secondColumnKey.hashCode());
		return result;
	}

	/**
	 * Prints all seventeen fields in declaration order, which differs from the order used by
	 * equals and hashCode. Null fields print as "null", and matterTypeCodes prints through the
	 * list's own toString.
	 */
	@Override
	public String toString() {
		return "MadGfrMatterAco(madId=" + this.getMadId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", acsCode=" + this.getAcsCode() + ", matterCode=" + this.getMatterCode() + ", matterName=" + this.getMatterName() + ", reportMatterCode=" + this.getReportMatterCode() + ", reportMatterName=" + this.getReportMatterName() + ", chaAgtDrCr=" + this.getChaAgtDrCr() + ", acoCode=" + this.getAcoCode() + ", acoName=" + this.getAcoName() + ", matterTypeCodes=" + this.getMatterTypeCodes() + ", keyCode=" + this.getKeyCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ", secondColumnKey=" + this.getSecondColumnKey() + ")";
	}

}
