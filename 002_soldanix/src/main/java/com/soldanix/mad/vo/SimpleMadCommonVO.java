/*
 * Carries ten identifying values as a plain serializable bean that is filled through setters and
 * read through getters: a madId, a fiscal number, code and name pairs for agy, mad and acb, a
 * tenantId and a mofDivCode. equals and hashCode both cover all ten fields in the same order, so
 * instances with matching values compare equal and land in the same hash bucket. toString prints
 * only seven of the fields. equals consults canEqual on the other object, which lets a subclass
 * refuse equality with plain instances.
 */
package com.soldanix.mad.vo;

import java.io.Serializable;

public class SimpleMadCommonVO implements Serializable {
    private String madId;
    /**
     * Held as Integer rather than int, so an unset fiscal stays null; equals matches a null only
     * with another null, and hashCode substitutes 43 for it.
     */
    private Integer fiscal;
    private String agyCode;
    private String agyName;
    private String madCode;
    private String madName;
    private String acbCode;
    private String acbName;
    /**
     * tenantId and mofDivCode take part in equals and hashCode but are not printed by toString.
     */
    private String tenantId;
    private String mofDivCode;

    /**
     * Leaves out madId, tenantId and mofDivCode, so two objects that print identically can still
     * be unequal under equals; compare those fields separately when tracing a mismatch.
     */
    public String toString() {
        return "SimpleMadCommonVO{" +
                "fiscal=" + this.fiscal +
                ", agyCode='" + this.agyCode + '\'' +
                ", agyName='" + this.agyName + '\'' +
                ", madCode='" + this.madCode + '\'' +
                ", madName='" + this.madName + '\'' +
                ", acbCode='" + this.acbCode + '\'' +
                ", acbName='" + this.acbName + '\'' +
                '}';
    }

    public String getMadId() {
        return this.madId;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAgyName() {
        return this.agyName;
    }

    public String getMadCode() {
        return this.madCode;
    }

    public String getMadName() {
        return this.madName;
    }

    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAcbName() {
        return this.acbName;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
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

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setMadCode(final String madCode) {
        this.madCode = madCode;
    }

    public void setMadName(final String madName) {
        this.madName = madName;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Returns true only when each of the ten fields matches, where a null field matches only
     * another null; the first mismatch returns false at once, and fiscal is checked first.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SimpleMadCommonVO)) {
            return false;
        } else {
            SimpleMadCommonVO other = (SimpleMadCommonVO)o;
            // Asks the other object, not this one, whether it accepts this class, so a subclass
            // that overrides canEqual makes the comparison fail in both directions and equals
            // stays symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Each labelled block breaks out when the two values match, either both null or
                // equal by equals; falling out of the bottom of the block reaches the return
                // false.
                fiscalCheck: {
                    // Fields are read through the getters, so a subclass that overrides a getter
                    // changes what equals and hashCode compare.
                    Object this$fiscal = this.getFiscal();
                    Object other$fiscal = other.getFiscal();
                    if (this$fiscal == null) {
                        if (other$fiscal == null) {
                            break fiscalCheck;
                        }
                    } else if (this$fiscal.equals(other$fiscal)) {
                        break fiscalCheck;
                    }

                    return false;
                }

                // The unlabelled checks apply the same rule in negated form: they return false on
                // a mismatch and fall through on a match.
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

                Object this$agyName = this.getAgyName();
                Object other$agyName = other.getAgyName();
                if (this$agyName == null) {
                    if (other$agyName != null) {
                        return false;
                    }
                } else if (!this$agyName.equals(other$agyName)) {
                    return false;
                }

                madCodeCheck: {
                    Object this$madCode = this.getMadCode();
                    Object other$madCode = other.getMadCode();
                    if (this$madCode == null) {
                        if (other$madCode == null) {
                            break madCodeCheck;
                        }
                    } else if (this$madCode.equals(other$madCode)) {
                        break madCodeCheck;
                    }

                    return false;
                }

                madNameCheck: {
                    Object this$madName = this.getMadName();
                    Object other$madName = other.getMadName();
                    if (this$madName == null) {
                        if (other$madName == null) {
                            break madNameCheck;
                        }
                    } else if (this$madName.equals(other$madName)) {
                        break madNameCheck;
                    }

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

                acbNameCheck: {
                    Object this$acbName = this.getAcbName();
                    Object other$acbName = other.getAcbName();
                    if (this$acbName == null) {
                        if (other$acbName == null) {
                            break acbNameCheck;
                        }
                    } else if (this$acbName.equals(other$acbName)) {
                        break acbNameCheck;
                    }

                    return false;
                }

                Object this$tenantId = this.getTenantId();
                Object other$tenantId = other.getTenantId();
                if (this$tenantId == null) {
                    if (other$tenantId != null) {
                        return false;
                    }
                } else if (!this$tenantId.equals(other$tenantId)) {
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

                return true;
            }
        }
    }

    /**
     * A subclass that adds state can override this to require its own type, which stops a base
     * instance from comparing equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SimpleMadCommonVO;
    }

    /**
     * Folds the fields in the same order as equals, multiplying the running value by 59 and adding
     * each field's hash, or 43 for null. With every field null, the first two steps give 1*59+43 =
     * 102 and then 102*59+43 = 6061. Int overflow wraps around, which changes only how the values
     * spread, not their agreement with equals.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $fiscal = this.getFiscal();
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $madId = this.getMadId();
        result = result * 59 + ($madId == null ? 43 : $madId.hashCode());
        Object $agyCode = this.getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $agyName = this.getAgyName();
        result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
        Object $madCode = this.getMadCode();
        result = result * 59 + ($madCode == null ? 43 : $madCode.hashCode());
        Object $madName = this.getMadName();
        result = result * 59 + ($madName == null ? 43 : $madName.hashCode());
        Object $acbCode = this.getAcbCode();
        result = result * 59 + ($acbCode == null ? 43 : $acbCode.hashCode());
        Object $acbName = this.getAcbName();
        result = result * 59 + ($acbName == null ? 43 : $acbName.hashCode());
        Object $tenantId = this.getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        return result;
    }
}
