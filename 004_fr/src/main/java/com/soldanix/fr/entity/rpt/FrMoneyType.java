/*
 * Holds a money type string and two Integer offsets as a mutable, serializable bean whose equality
 * applies only when all three fields are set.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;

public class FrMoneyType implements Serializable {
    String moneyType;
    Integer yearDif;
    Integer monthDif;

    /**
     * Adds 31 times each field's contribution to 17, with null counting as 0, so a field's
     * position carries no weight. With moneyType null, yearDif 1 and monthDif 0 give 17+31 = 48,
     * and so do yearDif 0 and monthDif 1. Objects that equals accepts have equal fields, so they
     * always get equal hashes.
     */
    public int hashCode() {
        int result = 17;
        result += 31 * (this.moneyType == null ? 0 : this.moneyType.hashCode());
        result += 31 * (this.yearDif == null ? 0 : this.yearDif.intValue());
        result += 31 * (this.monthDif == null ? 0 : this.monthDif.intValue());
        return result;
    }

    /**
     * An object is equal to itself; otherwise equal only when all three fields are set on both
     * objects and match. The Integer fields are
     * compared by int value, not by reference.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FrMoneyType)) {
            return false;
        } else if (this.moneyType != null && this.yearDif != null && this.monthDif != null) {
            FrMoneyType that = (FrMoneyType) o;
            return that.getMoneyType() != null && that.getYearDif() != null && that.monthDif != null ? (this.moneyType.equals(that.getMoneyType()) && this.yearDif.intValue() == that.getYearDif().intValue() && this.monthDif.intValue() == that.monthDif.intValue() ? true : false) : false;
        } else {
            return false;
        }
    }

    public String getMoneyType() {
        return this.moneyType;
    }

    public Integer getYearDif() {
        return this.yearDif;
    }

    public Integer getMonthDif() {
        return this.monthDif;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setYearDif(Integer yearDif) {
        this.yearDif = yearDif;
    }

    public void setMonthDif(Integer monthDif) {
        this.monthDif = monthDif;
    }

    public String toString() {
        return "FrMoneyType(moneyType=" + this.getMoneyType() + ", yearDif=" + this.getYearDif() + ", monthDif=" + this.getMonthDif() + ")";
    }
}
