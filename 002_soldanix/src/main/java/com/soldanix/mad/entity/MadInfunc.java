/*
 * Maps MAD_INFUNC as a MadCommon subtype that adds the budTypeCode and budTypeName columns.
 * equals, hashCode and toString use only these two fields and never call the MadCommon versions.
 * Two instances that differ only in inherited values therefore compare equal and share a hash
 * code.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "MAD_INFUNC")
@Desc("支入功能分类表")
public class MadInfunc extends MadCommon {
	private static final long serialVersionUID = 4902345586946797808L;
	@Column(name = "BUD_TYPE_CODE")
	private String budTypeCode;
	@Column(name = "BUD_TYPE_NAME")
	private String budTypeName;

	public MadInfunc() {
	}

	public String getBudTypeCode() {
		return budTypeCode;
	}

	public String getBudTypeName() {
		return budTypeName;
	}

	public void setBudTypeCode(final String budTypeCode) {
		this.budTypeCode = budTypeCode;
	}

	public void setBudTypeName(final String budTypeName) {
		this.budTypeName = budTypeName;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof MadInfunc)) {
			return false;
		} else {
			MadInfunc other = (MadInfunc)o;
			// canEqual is asked of the other object, so a subclass that narrows it cannot equal a
			// plain MadInfunc from either side.
			if (!other.canEqual(this)) {
				return false;
			} else {
				// Both null matches, one null fails, and otherwise String.equals decides;
				// budTypeName below uses the same rule written with negated conditions.
				budTypeCodeMatches: {
					Object this$budTypeCode = this.getBudTypeCode();
					Object other$budTypeCode = other.getBudTypeCode();
					if (this$budTypeCode == null) {
						if (other$budTypeCode == null) {
							break budTypeCodeMatches;
						}
					} else if (this$budTypeCode.equals(other$budTypeCode)) {
						break budTypeCodeMatches;
					}

					return false;
				}

				Object this$budTypeName = this.getBudTypeName();
				Object other$budTypeName = other.getBudTypeName();
				if (this$budTypeName == null) {
					if (other$budTypeName != null) {
						return false;
					}
				} else if (!this$budTypeName.equals(other$budTypeName)) {
					return false;
				}

				return true;
			}
		}
	}

	protected boolean canEqual(final Object other) {
		return other instanceof MadInfunc;
	}

	/**
	 * With both fields null: 1*59+43 = 102, then 102*59+43 = 6061. A non-null field adds its
	 * String hash instead of 43, and overflow wraps silently.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $budTypeCode = this.getBudTypeCode();
		result = result * 59 + ($budTypeCode == null ? 43 : $budTypeCode.hashCode());
		Object $budTypeName = this.getBudTypeName();
		result = result * 59 + ($budTypeName == null ? 43 : $budTypeName.hashCode());
		return result;
	}

	/**
	 * Only the two fields declared here appear, with null printed as "null".
	 */
	@Override
	public String toString() {
		return "MadInfunc(budTypeCode=" + this.getBudTypeCode() + ", budTypeName=" + this.getBudTypeName() + ")";
	}
}
