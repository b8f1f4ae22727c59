/*
 * Declares MAD_GOVEXPECO as an entity on top of MadCommon, adding no fields of its own. equals,
 * hashCode and toString read no state, so two plain MadGovexpeco instances compare equal, hash to
 * 1 and print alike.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "MAD_GOVEXPECO")
@Desc("政府预算经济分类")
public class MadGovexpeco extends MadCommon {
	private static final long serialVersionUID = 7362521785998908926L;

	public MadGovexpeco() {
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof MadGovexpeco)) {
			return false;
		} else {
			MadGovexpeco other = (MadGovexpeco)o;
			return other.canEqual(this);
		}
	}

	protected boolean canEqual(final Object other) {
		return other instanceof MadGovexpeco;
	}

	/**
	 * The constant 1 stays consistent with equals, which ignores all state.
	 */
	@Override
	public int hashCode() {
		int result = 1;
		return 1;
	}

	@Override
	public String toString() {
		return "MadGovexpeco()";
	}
}
