/*
 * Holds one row of the gal_gs_finpro table as a mutable JPA entity, with a no-argument
 * constructor, a getter and setter per mapped column, and value-based equals, hashCode and
 * toString. The persistence provider reads and writes the private fields directly because the
 * mapping annotations sit on the fields, while other code goes through the accessors. Equality and
 * hashing both walk every mapped field, so two instances match only when all thirteen values
 * match, nulls included.
 */
package com.soldanix.gal.entity.gs;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(
        name = "gal_gs_finpro"
)
public class GalGsFinproDO {
    /**
     * String primary key that JPA uses to tell rows apart; equals and hashCode below still compare
     * it together with every other field, not on its own.
     */
    @Id
    @Column(name = "finpro_id")
    private String finproId;
    /**
     * Boxed Integer rather than int, so an unset column stays null; equals treats null as equal
     * only to null.
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    @Column(name = "finpro_code")
    private String finproCode;
    @Column(name = "finpro_name")
    private String finproName;
    @Column(name = "remark")
    private String remark;
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    /**
     * Timestamps are kept as plain Strings, so their format and ordering depend on whoever sets
     * them; this class does no parsing or checking.
     */
    @Column(name = "created_time")
    private String createdTime;
    @Column(name = "modifier")
    private String modifier;
    @Column(name = "modifier_name")
    private String modifierName;
    @Column(name = "modified_time")
    private String modifiedTime;
    @Column(name = "ver")
    private Integer ver;

    /**
     * Last field compared in equals, last mixed into hashCode and last printed by toString.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;


    /**
     * Public no-argument constructor that JPA needs in order to create the entity before filling
     * its fields; every field starts out null.
     */
    public GalGsFinproDO() {
    }

    public String getFinproId() {
        return this.finproId;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public String getFinproCode() {
        return this.finproCode;
    }

    public String getFinproName() {
        return this.finproName;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getCreator() {
        return this.creator;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getModifier() {
        return this.modifier;
    }

    public String getModifierName() {
        return this.modifierName;
    }

    public String getModifiedTime() {
        return this.modifiedTime;
    }

    public Integer getVer() {
        return this.ver;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    /**
     * Setters store the value as given, null included, with no checks; changing any field also
     * changes the results of equals and hashCode.
     */
    public void setFinproId(final String finproId) {
        this.finproId = finproId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setFinproCode(final String finproCode) {
        this.finproCode = finproCode;
    }

    public void setFinproName(final String finproName) {
        this.finproName = finproName;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName(final String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Compares field by field in a fixed order, fiscal and ver first and then the Strings,
     * returning false at the first difference; null matches only null. Calling canEqual on the
     * other object keeps the check symmetric when a subclass overrides canEqual to reject this
     * class.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof GalGsFinproDO)) {
            return false;
        } else {
            GalGsFinproDO other = (GalGsFinproDO)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Integer values are compared with equals, so two separately boxed objects holding
                // the same number still match, where == would fail outside the small cached range.
                Object this$fiscal = this.getFiscal();
                Object other$fiscal = other.getFiscal();
                if (this$fiscal == null) {
                    if (other$fiscal != null) {
                        return false;
                    }
                } else if (!this$fiscal.equals(other$fiscal)) {
                    return false;
                }

                Object this$ver = this.getVer();
                Object other$ver = other.getVer();
                if (this$ver == null) {
                    if (other$ver != null) {
                        return false;
                    }
                } else if (!this$ver.equals(other$ver)) {
                    return false;
                }

                Object this$finproId = this.getFinproId();
                Object other$finproId = other.getFinproId();
                if (this$finproId == null) {
                    if (other$finproId != null) {
                        return false;
                    }
                } else if (!this$finproId.equals(other$finproId)) {
                    return false;
                }

                Object this$finproCode = this.getFinproCode();
                Object other$finproCode = other.getFinproCode();
                if (this$finproCode == null) {
                    if (other$finproCode != null) {
                        return false;
                    }
                } else if (!this$finproCode.equals(other$finproCode)) {
                    return false;
                }

                // The labeled block is the same null-safe test written the other way round: a
                // match breaks out of the block and moves on, while any mismatch falls through to
                // the return false.
                finproNameCheck: {
                    Object this$finproName = this.getFinproName();
                    Object other$finproName = other.getFinproName();
                    if (this$finproName == null) {
                        if (other$finproName == null) {
                            break finproNameCheck;
                        }
                    } else if (this$finproName.equals(other$finproName)) {
                        break finproNameCheck;
                    }

                    return false;
                }

                Object this$remark = this.getRemark();
                Object other$remark = other.getRemark();
                if (this$remark == null) {
                    if (other$remark != null) {
                        return false;
                    }
                } else if (!this$remark.equals(other$remark)) {
                    return false;
                }

                Object this$creator = this.getCreator();
                Object other$creator = other.getCreator();
                if (this$creator == null) {
                    if (other$creator != null) {
                        return false;
                    }
                } else if (!this$creator.equals(other$creator)) {
                    return false;
                }

                creatorNameCheck: {
                    Object this$creatorName = this.getCreatorName();
                    Object other$creatorName = other.getCreatorName();
                    if (this$creatorName == null) {
                        if (other$creatorName == null) {
                            break creatorNameCheck;
                        }
                    } else if (this$creatorName.equals(other$creatorName)) {
                        break creatorNameCheck;
                    }

                    return false;
                }

                Object this$createdTime = this.getCreatedTime();
                Object other$createdTime = other.getCreatedTime();
                if (this$createdTime == null) {
                    if (other$createdTime != null) {
                        return false;
                    }
                } else if (!this$createdTime.equals(other$createdTime)) {
                    return false;
                }

                modifierCheck: {
                    Object this$modifier = this.getModifier();
                    Object other$modifier = other.getModifier();
                    if (this$modifier == null) {
                        if (other$modifier == null) {
                            break modifierCheck;
                        }
                    } else if (this$modifier.equals(other$modifier)) {
                        break modifierCheck;
                    }

                    return false;
                }

                Object this$modifierName = this.getModifierName();
                Object other$modifierName = other.getModifierName();
                if (this$modifierName == null) {
                    if (other$modifierName != null) {
                        return false;
                    }
                } else if (!this$modifierName.equals(other$modifierName)) {
                    return false;
                }

                Object this$modifiedTime = this.getModifiedTime();
                Object other$modifiedTime = other.getModifiedTime();
                if (this$modifiedTime == null) {
                    if (other$modifiedTime != null) {
                        return false;
                    }
                } else if (!this$modifiedTime.equals(other$modifiedTime)) {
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

                return true;
            }
        }
    }

    /**
     * Lets a subclass narrow equality; because equals asks the other object, a subclass returning
     * false here makes the pair unequal in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalGsFinproDO;
    }

    /**
     * Folds each field's hash into result by multiplying by 59 and adding, with 43 standing in for
     * null, in the same field order as equals, so equal objects get equal hashes. With every field
     * null the first two steps give 1*59+43=102 and 102*59+43=6061; int overflow in later steps
     * simply wraps.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $fiscal = this.getFiscal();
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $ver = this.getVer();
        result = result * 59 + ($ver == null ? 43 : $ver.hashCode());
        Object $finproId = this.getFinproId();
        result = result * 59 + ($finproId == null ? 43 : $finproId.hashCode());
        Object $finproCode = this.getFinproCode();
        result = result * 59 + ($finproCode == null ? 43 : $finproCode.hashCode());
        Object $finproName = this.getFinproName();
        result = result * 59 + ($finproName == null ? 43 : $finproName.hashCode());
        Object $remark = this.getRemark();
        result = result * 59 + ($remark == null ? 43 : $remark.hashCode());
        Object $creator = this.getCreator();
        result = result * 59 + ($creator == null ? 43 : $creator.hashCode());
        Object $creatorName = this.getCreatorName();
        result = result * 59 + ($creatorName == null ? 43 : $creatorName.hashCode());
        Object $createdTime = this.getCreatedTime();
        result = result * 59 + ($createdTime == null ? 43 : $createdTime.hashCode());
        Object $modifier = this.getModifier();
        result = result * 59 + ($modifier == null ? 43 : $modifier.hashCode());
        Object $modifierName = this.getModifierName();
        result = result * 59 + ($modifierName == null ? 43 : $modifierName.hashCode());
        Object $modifiedTime = this.getModifiedTime();
        result = result * 59 + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        Object $tenantId = this.getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        return result;
    }

    /**
     * Prints every field in declaration order, creator and modifier names included; null fields
     * print as the word null.
     */
    public String toString() {
        return "GalGsFinproDO(finproId=" + this.getFinproId() + ", fiscal=" + this.getFiscal() + ", finproCode=" + this.getFinproCode() + ", finproName=" + this.getFinproName() + ", remark=" + this.getRemark() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ")";
    }
}
