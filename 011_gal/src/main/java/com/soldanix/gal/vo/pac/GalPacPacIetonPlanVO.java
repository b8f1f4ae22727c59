/*
 * Plain value object that adds no fields to GalPacIetonPlanDO and overrides the equality methods
 * so that any two instances of this class compare equal and hash to 1, whatever their inherited
 * values.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalPacIetonPlanDO;

/**
 * 事项
 *
 */
public class GalPacPacIetonPlanVO extends GalPacIetonPlanDO {

	private static final long serialVersionUID = 2033412979620497686L;

	public GalPacPacIetonPlanVO() {
	}

	@java.lang.Override
	public boolean equals(final java.lang.Object o) {
		if (o == this) return true;
		if (!(o instanceof GalPacPacIetonPlanVO)) return false;
		final GalPacPacIetonPlanVO other = (GalPacPacIetonPlanVO) o;
		if (!other.canEqual((java.lang.Object) this)) return false;
		return true;
	}

	/**
	 * Checked on the other object inside equals, so a subclass that overrides this can refuse to
	 * equal a plain instance.
	 */
	@java.lang.Override
	protected boolean canEqual(final java.lang.Object other) {
		return other instanceof GalPacPacIetonPlanVO;
	}

	@java.lang.Override
	public int hashCode() {
		int result = 1;
		return result;
	}

	@java.lang.Override
	public java.lang.String toString() {
		return "GalPacPacIetonPlanVO()";
	}
}
