/*
 * Value object that adds no fields to GalPacPredataDO; its equality ignores inherited state, so
 * any two instances are equal, hash to 1 and print the same text.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalPacPredataDO;

/**
 * 预算数据
 *
 */
public class GalPacPredataVO extends GalPacPredataDO {

	public GalPacPredataVO() {
	}

	@java.lang.Override
	public boolean equals(final java.lang.Object o) {
		if (o == this) return true;
		if (!(o instanceof GalPacPredataVO)) return false;
		final GalPacPredataVO other = (GalPacPredataVO) o;
		if (!other.canEqual((java.lang.Object) this)) return false;
		return true;
	}

	/**
	 * Called on the other side in equals so a subclass can refuse equality and keep the relation
	 * symmetric.
	 */
	@java.lang.Override
	protected boolean canEqual(final java.lang.Object other) {
		return other instanceof GalPacPredataVO;
	}

	@java.lang.Override
	public int hashCode() {
		int result = 1;
		return result;
	}

	@java.lang.Override
	public java.lang.String toString() {
		return "GalPacPredataVO()";
	}
}
