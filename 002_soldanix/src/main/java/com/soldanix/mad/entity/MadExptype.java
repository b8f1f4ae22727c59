/*
 * Maps the MAD_EXPTYPE table as a JPA entity that adds no columns to MadCommon, so its equality
 * and hashing look at no field values.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 支出类型
 */
@Entity
@Table(name="MAD_EXPTYPE")
@Desc("支出类型")
public class MadExptype extends MadCommon {

	private static final long serialVersionUID = 3525532262994293815L;

	@Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MadExptype)) return false;
        MadExptype other = (MadExptype) o;
        // Any two MadExptype objects are equal, because super.equals is never called and inherited
        // fields are not compared.
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MadExptype;
    }

    @Override
    public int hashCode() {
        // The constant 1 keeps hashCode consistent with that type-only equality.
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "MadExptype()";
    }

}
