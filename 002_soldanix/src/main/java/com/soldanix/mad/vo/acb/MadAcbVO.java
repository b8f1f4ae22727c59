/*
 * Extends the MadAcb entity with seven added values: an agyTypeName, a list of MadFinChrManVO, an
 * Integer named isBatchUpdateWithModifyName, a modifyAcbName, a list of MadAcb records named
 * acbInDBList, and vouDate and transDate held as strings. equals first requires the other object
 * to accept this class through canEqual and to pass MadAcb's own equals, and only then compares
 * the seven added fields. hashCode likewise starts from MadAcb's hash before folding in the added
 * fields. toString prints only the added fields.
 */
package com.soldanix.mad.vo.acb;

import com.soldanix.mad.entity.MadAcb;

import java.util.List;

public class MadAcbVO extends MadAcb {
    /**
     * A fixed serialVersionUID keeps serialized forms readable while the serialized fields stay
     * compatible; changing it makes data written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 3253327695026302301L;
    private String agyTypeName;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * up here and in equals and hashCode; acbInDBList behaves the same way.
     */
    private List<MadFinChrManVO> finChrNames;
    private Integer isBatchUpdateWithModifyName;
    private String modifyAcbName;
    private List<MadAcb> acbInDBList;
    /**
     * vouDate and transDate are plain strings, so equals compares their text exactly, and the same
     * day written in two formats counts as a mismatch.
     */
    private String vouDate;
    private String transDate;

    public MadAcbVO() {
    }

    public String getAgyTypeName() {
        return this.agyTypeName;
    }

    public List<MadFinChrManVO> getFinChrNames() {
        return this.finChrNames;
    }

    public Integer getIsBatchUpdateWithModifyName() {
        return this.isBatchUpdateWithModifyName;
    }

    public String getModifyAcbName() {
        return this.modifyAcbName;
    }

    public List<MadAcb> getAcbInDBList() {
        return this.acbInDBList;
    }

    public String getVouDate() {
        return this.vouDate;
    }

    public String getTransDate() {
        return this.transDate;
    }

    public void setAgyTypeName(final String agyTypeName) {
        this.agyTypeName = agyTypeName;
    }

    public void setFinChrNames(final List<MadFinChrManVO> finChrNames) {
        this.finChrNames = finChrNames;
    }

    public void setIsBatchUpdateWithModifyName(final Integer isBatchUpdateWithModifyName) {
        this.isBatchUpdateWithModifyName = isBatchUpdateWithModifyName;
    }

    public void setModifyAcbName(final String modifyAcbName) {
        this.modifyAcbName = modifyAcbName;
    }

    public void setAcbInDBList(final List<MadAcb> acbInDBList) {
        this.acbInDBList = acbInDBList;
    }

    public void setVouDate(final String vouDate) {
        this.vouDate = vouDate;
    }

    public void setTransDate(final String transDate) {
        this.transDate = transDate;
    }

    /**
     * Does not call the parent's toString, so none of MadAcb's fields appear in the output, and
     * two objects that print alike may still differ under equals.
     */
    public String toString() {
        return "MadAcbVO(agyTypeName=" + this.getAgyTypeName() + ", finChrNames=" + this.getFinChrNames() + ", isBatchUpdateWithModifyName=" + this.getIsBatchUpdateWithModifyName() + ", modifyAcbName=" + this.getModifyAcbName() + ", acbInDBList=" + this.getAcbInDBList() + ", vouDate=" + this.getVouDate() + ", transDate=" + this.getTransDate() + ")";
    }

    /**
     * Fails fast: identity returns true, then the type, canEqual and parent checks run before any
     * added field is compared.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof MadAcbVO)) {
            return false;
        } else {
            MadAcbVO other = (MadAcbVO)o;
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                // The labelled block breaks out when the flags are both null or equal; any other
                // outcome falls to the return false below it.
                batchUpdateCheck: {
                    Object this$isBatchUpdateWithModifyName = this.getIsBatchUpdateWithModifyName();
                    Object other$isBatchUpdateWithModifyName = other.getIsBatchUpdateWithModifyName();
                    if (this$isBatchUpdateWithModifyName == null) {
                        if (other$isBatchUpdateWithModifyName == null) {
                            break batchUpdateCheck;
                        }
                    } else if (this$isBatchUpdateWithModifyName.equals(other$isBatchUpdateWithModifyName)) {
                        break batchUpdateCheck;
                    }

                    return false;
                }

                Object this$agyTypeName = this.getAgyTypeName();
                Object other$agyTypeName = other.getAgyTypeName();
                if (this$agyTypeName == null) {
                    if (other$agyTypeName != null) {
                        return false;
                    }
                } else if (!this$agyTypeName.equals(other$agyTypeName)) {
                    return false;
                }

                // Lists compare element by element in order through List.equals, so the same items
                // in a different order make the objects unequal; acbInDBList follows the same
                // rule.
                finChrNamesCheck: {
                    Object this$finChrNames = this.getFinChrNames();
                    Object other$finChrNames = other.getFinChrNames();
                    if (this$finChrNames == null) {
                        if (other$finChrNames == null) {
                            break finChrNamesCheck;
                        }
                    } else if (this$finChrNames.equals(other$finChrNames)) {
                        break finChrNamesCheck;
                    }

                    return false;
                }

                Object this$modifyAcbName = this.getModifyAcbName();
                Object other$modifyAcbName = other.getModifyAcbName();
                if (this$modifyAcbName == null) {
                    if (other$modifyAcbName != null) {
                        return false;
                    }
                } else if (!this$modifyAcbName.equals(other$modifyAcbName)) {
                    return false;
                }

                Object this$acbInDBList = this.getAcbInDBList();
                Object other$acbInDBList = other.getAcbInDBList();
                if (this$acbInDBList == null) {
                    if (other$acbInDBList != null) {
                        return false;
                    }
                } else if (!this$acbInDBList.equals(other$acbInDBList)) {
                    return false;
                }

                Object this$vouDate = this.getVouDate();
                Object other$vouDate = other.getVouDate();
                if (this$vouDate == null) {
                    if (other$vouDate != null) {
                        return false;
                    }
                } else if (!this$vouDate.equals(other$vouDate)) {
                    return false;
                }

                Object this$transDate = this.getTransDate();
                Object other$transDate = other.getTransDate();
                if (this$transDate == null) {
                    if (other$transDate != null) {
                        return false;
                    }
                } else if (!this$transDate.equals(other$transDate)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MadAcbVO;
    }

    /**
     * Seeding the result with super.hashCode() mirrors the super.equals call, so objects that
     * equals accepts get equal hashes, provided MadAcb's hashCode agrees with its own equals. Each
     * added field is then folded in, in the same order as equals, with a multiplier of 59 and 43
     * standing for null.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = super.hashCode();
        Object $isBatchUpdateWithModifyName = this.getIsBatchUpdateWithModifyName();
        result = result * 59 + ($isBatchUpdateWithModifyName == null ? 43 : $isBatchUpdateWithModifyName.hashCode());
        Object $agyTypeName = this.getAgyTypeName();
        result = result * 59 + ($agyTypeName == null ? 43 : $agyTypeName.hashCode());
        Object $finChrNames = this.getFinChrNames();
        result = result * 59 + ($finChrNames == null ? 43 : $finChrNames.hashCode());
        Object $modifyAcbName = this.getModifyAcbName();
        result = result * 59 + ($modifyAcbName == null ? 43 : $modifyAcbName.hashCode());
        Object $acbInDBList = this.getAcbInDBList();
        result = result * 59 + ($acbInDBList == null ? 43 : $acbInDBList.hashCode());
        Object $vouDate = this.getVouDate();
        result = result * 59 + ($vouDate == null ? 43 : $vouDate.hashCode());
        Object $transDate = this.getTransDate();
        result = result * 59 + ($transDate == null ? 43 : $transDate.hashCode());
        return result;
    }
}
