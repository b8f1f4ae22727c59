/*
 * Holds one row of the gal_gs_gspro table as a mutable JPA entity, with field-level column
 * mappings, a no-argument constructor, plain getters and setters, and equals, hashCode and
 * toString built from all seventeen of its fields. It keeps three code-and-name pairs as separate
 * columns (agyCode/agyName, gsproCode/gsproName, gsplanCode/gsplanName), and nothing here links a
 * code to its name, so setting one never updates the other. Besides the columns it shares with
 * GalGsFinproDO, it adds MOF_DIV_CODE. Any change to one field alters both equality and the hash.
 */
package com.soldanix.gal.entity.gs;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Mapped to gal_gs_gspro; with no entity name given, JPQL refers to it as GalGsGsproDO.
 */
@Entity
@Table(
        name = "gal_gs_gspro"
)
public class GalGsGsproDO {
    /**
     * String primary key that the JPA provider uses to identify the row, while equals and hashCode
     * still compare every field.
     */
    @Id
    @Column(name = "gspro_id")
    private String gsproId;
    /**
     * Boxed Integer so an absent value stays null; equals treats two nulls as equal.
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    /**
     * Code and name have independent setters, and nothing here keeps agyName in step with agyCode;
     * both take part in equality.
     */
    @Column(name = "agy_code")
    private String agyCode;
    @Column(name = "agy_name")
    private String agyName;
    @Column(name = "gspro_code")
    private String gsproCode;
    @Column(name = "gspro_name")
    private String gsproName;
    /**
     * Plain String columns with no association mapping, so JPA loads no related entity from
     * gsplanCode or gsplanName.
     */
    @Column(name = "gsplan_code")
    private String gsplanCode;
    @Column(name = "gsplan_name")
    private String gsplanName;
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    /**
     * Stored as a String; this class does no parsing or format check on it.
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
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * Last mapped field: it is compared last in equals, hashed last in hashCode and printed last
     * in toString, so a new field left out of any of those three would be ignored by it.
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;


    /**
     * No-argument constructor that JPA requires to create instances before it sets fields; every
     * field starts null.
     */
    public GalGsGsproDO() {
    }

    public String getGsproId() {
        return this.gsproId;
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

    public String getGsproCode() {
        return this.gsproCode;
    }

    public String getGsproName() {
        return this.gsproName;
    }

    public String getGsplanCode() {
        return this.gsplanCode;
    }

    public String getGsplanName() {
        return this.gsplanName;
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

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    /**
     * Setters store the value as given, null included, with no trimming or validation.
     */
    public void setGsproId(final String gsproId) {
        this.gsproId = gsproId;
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

    public void setGsproCode(final String gsproCode) {
        this.gsproCode = gsproCode;
    }

    public void setGsproName(final String gsproName) {
        this.gsproName = gsproName;
    }

    public void setGsplanCode(final String gsplanCode) {
        this.gsplanCode = gsplanCode;
    }

    public void setGsplanName(final String gsplanName) {
        this.gsplanName = gsplanName;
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

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Null-safe comparison of all seventeen fields: fiscal and ver first, then the Strings,
     * stopping at the first difference. The other object's canEqual is asked about this one so the
     * result stays symmetric if a subclass narrows equality.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof GalGsGsproDO)) {
            return false;
        } else {
            GalGsGsproDO other = (GalGsGsproDO)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Integer values are compared with equals, so separately boxed objects with the
                // same number still match, where == would fail outside the small cached range.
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

                // Inverted form of the same test: a match, including both sides null, breaks out
                // of the labeled block, and any other case reaches return false.
                gsproIdCheck: {
                    Object this$gsproId = this.getGsproId();
                    Object other$gsproId = other.getGsproId();
                    if (this$gsproId == null) {
                        if (other$gsproId == null) {
                            break gsproIdCheck;
                        }
                    } else if (this$gsproId.equals(other$gsproId)) {
                        break gsproIdCheck;
                    }

                    return false;
                }

                // Plain form: returns false when exactly one side is null or when equals on the
                // non-null side reports a difference.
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

                gsproCodeCheck: {
                    Object this$gsproCode = this.getGsproCode();
                    Object other$gsproCode = other.getGsproCode();
                    if (this$gsproCode == null) {
                        if (other$gsproCode == null) {
                            break gsproCodeCheck;
                        }
                    } else if (this$gsproCode.equals(other$gsproCode)) {
                        break gsproCodeCheck;
                    }

                    return false;
                }

                Object this$gsproName = this.getGsproName();
                Object other$gsproName = other.getGsproName();
                if (this$gsproName == null) {
                    if (other$gsproName != null) {
                        return false;
                    }
                } else if (!this$gsproName.equals(other$gsproName)) {
                    return false;
                }

                Object this$gsplanCode = this.getGsplanCode();
                Object other$gsplanCode = other.getGsplanCode();
                if (this$gsplanCode == null) {
                    if (other$gsplanCode != null) {
                        return false;
                    }
                } else if (!this$gsplanCode.equals(other$gsplanCode)) {
                    return false;
                }

                gsplanNameCheck: {
                    Object this$gsplanName = this.getGsplanName();
                    Object other$gsplanName = other.getGsplanName();
                    if (this$gsplanName == null) {
                        if (other$gsplanName == null) {
                            break gsplanNameCheck;
                        }
                    } else if (this$gsplanName.equals(other$gsplanName)) {
                        break gsplanNameCheck;
                    }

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

                Object this$creatorName = this.getCreatorName();
                Object other$creatorName = other.getCreatorName();
                if (this$creatorName == null) {
                    if (other$creatorName != null) {
                        return false;
                    }
                } else if (!this$creatorName.equals(other$creatorName)) {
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

                modifierNameCheck: {
                    Object this$modifierName = this.getModifierName();
                    Object other$modifierName = other.getModifierName();
                    if (this$modifierName == null) {
                        if (other$modifierName == null) {
                            break modifierNameCheck;
                        }
                    } else if (this$modifierName.equals(other$modifierName)) {
                        break modifierNameCheck;
                    }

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

                // Final comparison; reaching the return below means every field matched.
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
     * Called on the other object from equals; a subclass that overrides it to return false for a
     * plain GalGsGsproDO makes the two unequal in either direction.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalGsGsproDO;
    }

    /**
     * Starts at 1 and, for each field, multiplies by 59 and adds that field's hashCode, or 43 when
     * it is null, in the same order equals checks them, so equal objects get equal hashes. With
     * only fiscal set to 5 and ver null: 1*59+5=64, then 64*59+43=3819, and so on, since an
     * Integer's hash is its value; int overflow wraps silently. Changing any field after the
     * object goes into a HashSet or becomes a HashMap key leaves it in the wrong bucket.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $fiscal = this.getFiscal();
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $ver = this.getVer();
        result = result * 59 + ($ver == null ? 43 : $ver.hashCode());
        Object $gsproId = this.getGsproId();
        result = result * 59 + ($gsproId == null ? 43 : $gsproId.hashCode());
        Object $agyCode = this.getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $agyName = this.getAgyName();
        result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
        Object $gsproCode = this.getGsproCode();
        result = result * 59 + ($gsproCode == null ? 43 : $gsproCode.hashCode());
        Object $gsproName = this.getGsproName();
        result = result * 59 + ($gsproName == null ? 43 : $gsproName.hashCode());
        Object $gsplanCode = this.getGsplanCode();
        result = result * 59 + ($gsplanCode == null ? 43 : $gsplanCode.hashCode());
        Object $gsplanName = this.getGsplanName();
        result = result * 59 + ($gsplanName == null ? 43 : $gsplanName.hashCode());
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
        Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        return result;
    }

    /**
     * Lists all seventeen fields in declaration order with their names, creator and modifier names
     * included; null fields print as null.
     */
    public String toString() {
        return "GalGsGsproDO(gsproId=" + this.getGsproId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", gsproCode=" + this.getGsproCode() + ", gsproName=" + this.getGsproName() + ", gsplanCode=" + this.getGsplanCode() + ", gsplanName=" + this.getGsplanName() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
