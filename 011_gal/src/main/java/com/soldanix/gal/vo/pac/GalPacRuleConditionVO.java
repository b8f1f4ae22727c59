/*
 * Value object over GalPacRuleConditionDO whose equality and hash delegate to the parent after a
 * type check, while toString prints only the class name.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalPacRuleConditionDO;

/**
 * @see 条件
 *
 */
public class GalPacRuleConditionVO extends GalPacRuleConditionDO {

	private static final long serialVersionUID = -6141523495017226496L;

	public GalPacRuleConditionVO() {
	}

	/**
	 * Equality and hashCode are based on the inherited condition fields.
	 */
	@java.lang.Override
	public boolean equals(final java.lang.Object o) {
		if (o == this) return true;
		if (!(o instanceof GalPacRuleConditionVO)) return false;
		final GalPacRuleConditionVO other = (GalPacRuleConditionVO) o;
		// The type check runs before the parent comparison, so an object of another class is
		// rejected without reaching super.equals.
		if (!other.canEqual((java.lang.Object) this)) return false;
		if (!super.equals(o)) return false;
		return true;
	}

	@java.lang.Override
	protected boolean canEqual(final java.lang.Object other) {
		return other instanceof GalPacRuleConditionVO;
	}

	@java.lang.Override
	public int hashCode() {
		// Taking the parent hash keeps hashCode consistent with equals, which also defers to the
		// parent.
		int result = super.hashCode();
		return result;
	}

	@java.lang.Override
	public java.lang.String toString() {
		return "GalPacRuleConditionVO()";
	}
}
