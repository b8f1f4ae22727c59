/*
 * Holds four BigDecimal rates named level, sup1, sup2 and sub. They start from fixed defaults when
 * the object is built with no arguments, or take caller values through the four-argument
 * constructor or the setters. equals, hashCode and toString all cover the four rates.
 */
package com.soldanix.mad.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubTuRateCommonVO implements Serializable {
    /**
     * These defaults are shared by every instance made with the no-argument constructor;
     * BigDecimal is immutable, so sharing one instance among many objects lets no object alter
     * another's rate.
     */
    private static final BigDecimal LEVEL_RATE = new BigDecimal("0.02");
    private static final BigDecimal SUP1_RATE = new BigDecimal("0.04");
    private static final BigDecimal SUP2_RATE = new BigDecimal("0.02");
    private static final BigDecimal SUB_RATE = new BigDecimal("0.02");
    private BigDecimal levelRate;
    private BigDecimal sup1Rate;
    private BigDecimal sup2Rate;
    private BigDecimal subRate;

    /**
     * Gives levelRate 0.02, sup1Rate 0.04, sup2Rate 0.02 and subRate 0.02.
     */
    public SubTuRateCommonVO() {
        this.levelRate = LEVEL_RATE;
        this.sup1Rate = SUP1_RATE;
        this.sup2Rate = SUP2_RATE;
        this.subRate = SUB_RATE;
    }

    /**
     * Stores the arguments as given, with no null or range check, so a null rate stays null until
     * a setter replaces it.
     */
    public SubTuRateCommonVO(BigDecimal levelRate, BigDecimal sup1Rate, BigDecimal sup2Rate, BigDecimal subRate) {
        this.levelRate = levelRate;
        this.sup1Rate = sup1Rate;
        this.sup2Rate = sup2Rate;
        this.subRate = subRate;
    }

    public BigDecimal getLevelRate() {
        return this.levelRate;
    }

    public BigDecimal getSup1Rate() {
        return this.sup1Rate;
    }

    public BigDecimal getSup2Rate() {
        return this.sup2Rate;
    }

    public BigDecimal getSubRate() {
        return this.subRate;
    }

    public void setLevelRate(final BigDecimal levelRate) {
        this.levelRate = levelRate;
    }

    public void setSup1Rate(final BigDecimal sup1Rate) {
        this.sup1Rate = sup1Rate;
    }

    public void setSup2Rate(final BigDecimal sup2Rate) {
        this.sup2Rate = sup2Rate;
    }

    public void setSubRate(final BigDecimal subRate) {
        this.subRate = subRate;
    }

    /**
     * Compares rates with BigDecimal.equals, which also compares scale. A rate of 0.02 and one of
     * 0.020 are unequal here even though compareTo treats them as the same value, so rates from
     * different sources need the same scale to compare equal.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SubTuRateCommonVO)) {
            return false;
        } else {
            SubTuRateCommonVO other = (SubTuRateCommonVO)o;
            // A subclass that overrides canEqual can refuse equality with this class in both
            // directions.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$levelRate = this.getLevelRate();
                Object other$levelRate = other.getLevelRate();
                if (this$levelRate == null) {
                    if (other$levelRate != null) {
                        return false;
                    }
                } else if (!this$levelRate.equals(other$levelRate)) {
                    return false;
                }

                // The labelled block breaks out on a match, both null or equal, and otherwise
                // falls to its return false.
                sup1RateCheck: {
                    Object this$sup1Rate = this.getSup1Rate();
                    Object other$sup1Rate = other.getSup1Rate();
                    if (this$sup1Rate == null) {
                        if (other$sup1Rate == null) {
                            break sup1RateCheck;
                        }
                    } else if (this$sup1Rate.equals(other$sup1Rate)) {
                        break sup1RateCheck;
                    }

                    return false;
                }

                Object this$sup2Rate = this.getSup2Rate();
                Object other$sup2Rate = other.getSup2Rate();
                if (this$sup2Rate == null) {
                    if (other$sup2Rate != null) {
                        return false;
                    }
                } else if (!this$sup2Rate.equals(other$sup2Rate)) {
                    return false;
                }

                Object this$subRate = this.getSubRate();
                Object other$subRate = other.getSubRate();
                if (this$subRate == null) {
                    if (other$subRate != null) {
                        return false;
                    }
                } else if (!this$subRate.equals(other$subRate)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SubTuRateCommonVO;
    }

    /**
     * Uses the same scheme as equals: a multiplier of 59 and 43 for a null rate.
     * BigDecimal.hashCode also depends on scale, which keeps the hash consistent with the
     * scale-sensitive equals.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $levelRate = this.getLevelRate();
        result = result * 59 + ($levelRate == null ? 43 : $levelRate.hashCode());
        Object $sup1Rate = this.getSup1Rate();
        result = result * 59 + ($sup1Rate == null ? 43 : $sup1Rate.hashCode());
        Object $sup2Rate = this.getSup2Rate();
        result = result * 59 + ($sup2Rate == null ? 43 : $sup2Rate.hashCode());
        Object $subRate = this.getSubRate();
        result = result * 59 + ($subRate == null ? 43 : $subRate.hashCode());
        return result;
    }

    /**
     * Prints the rates through their getters, so a null rate shows as the text null.
     */
    public String toString() {
        return "SubTuRateCommonVO(levelRate=" + this.getLevelRate() + ", sup1Rate=" + this.getSup1Rate() + ", sup2Rate=" + this.getSup2Rate() + ", subRate=" + this.getSubRate() + ")";
    }
}
