/*
 * Maps the MAD_EXPECO table as a JPA entity that adds no columns to MadCommon, so its equals,
 * hashCode and toString look at no field values.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 部门预算经济分类
 */
@Entity
@Table(name="MAD_EXPECO")
@Desc("部门预算经济分类")
public class MadExpeco extends MadCommon {

	private static final long serialVersionUID = -4526849797617555175L;

	@Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MadExpeco)) return false;
        MadExpeco other = (MadExpeco) o;
        // Equality depends only on type, because super.equals is never called and inherited fields
        // are not compared.
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MadExpeco;
    }

    @Override
    public int hashCode() {
        // The constant 1 fits equals treating every MadExpeco as equal.
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "MadExpeco()";
    }
}
