/*
 * Maps one row of the GLA_TU_FUND_SETTING table to a JPA entity as plain mutable state: each field
 * binds one column, and the getters and setters are the only way in or out. The row carries a
 * fiscal value, several code/name pairs, four rate groups that each pair a BigDecimal rate with a
 * code and a name, audit columns, five generic text columns, and scoping columns such as the
 * tenant. Equality and hashing are built from every mapped field, not from the key alone. So two
 * instances are equal only when each of the 35 column values matches, and any setter call changes
 * the hash.
 */
package com.soldanix.gal.entity.fund;

import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Marked as a JPA entity bound to GLA_TU_FUND_SETTING, so a JPA provider can load, persist and
 * track instances of it. The provider needs a no-argument constructor, and this class gets the
 * implicit one because it declares no constructor. The Desc annotation attaches a description
 * string to the type. Nothing in this class reads that string.
 */
@Entity
@Table(name = "GLA_TU_FUND_SETTING")
@Desc("拨缴经费设置表")
public class GlaTuFundSettingDO {
    private static final long serialVersionUID = -34938076703045025L;

    /**
     * Primary key of the row. There is no generation annotation, so under JPA the caller must set
     * this String before persisting. Two instances with the same key still differ under equals if
     * any other column differs.
     */
    @Id
    @Column(name = "SETTING_ID")
    private String settingId;

    /**
     * Uses the Integer wrapper rather than int, so a missing value in the column stays null. It is
     * not turned into zero. equals and hashCode treat null as its own value.
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    @Column(name = "AGY_CODE")
    private String agyCode;

    @Column(name = "AGY_NAME")
    private String agyName;

    /**
     * The code/name pairs (agency, acb, bank account, and each rate group's account) are stored as
     * two independent columns. Nothing here keeps a code and its name consistent. A setter can
     * change one without the other.
     */
    @Column(name = "ACB_CODE")
    private String acbCode;

    @Column(name = "ACB_NAME")
    private String acbName;

    @Column(name = "BANK_ACO_CODE")
    private String bankAcoCode;

    @Column(name = "BANK_ACO_NAME")
    private String bankAcoName;

    /**
     * First of four rate groups (level, sup1, sup2, sub). Each is a BigDecimal rate followed by a
     * code and a name column. This class accepts any rate value, including null, negative or above
     * one, and it sums or compares none of them.
     */
    @Column(name = "LEVEL_RATE")
    private BigDecimal levelRate;

    @Column(name = "LEVEL_ACO_CODE")
    private String levelAcoCode;

    @Column(name = "LEVEL_ACO_NAME")
    private String levelAcoName;

    /**
     * BigDecimal equality is scale-sensitive, and that carries into this entity's equals and
     * hashCode. For example, a sup1Rate of 0.5 and one of 0.50 make two otherwise identical
     * instances unequal, with different hash codes.
     */
    @Column(name = "SUP1_RATE")
    private BigDecimal sup1Rate;

    @Column(name = "SUP1_ACO_CODE")
    private String sup1AcoCode;

    @Column(name = "SUP1_ACO_NAME")
    private String sup1AcoName;

    @Column(name = "SUP2_RATE")
    private BigDecimal sup2Rate;

    @Column(name = "SUP2_ACO_CODE")
    private String sup2AcoCode;

    @Column(name = "SUP2_ACO_NAME")
    private String sup2AcoName;

    @Column(name = "SUB_RATE")
    private BigDecimal subRate;

    @Column(name = "SUB_ACO_CODE")
    private String subAcoCode;

    @Column(name = "SUB_ACO_NAME")
    private String subAcoName;

    /**
     * Audit columns. creator and modifier hold identifiers, and the Name columns hold display text
     * kept beside them. Nothing in this class fills them automatically, so the code that saves the
     * entity must set them.
     */
    @Column(name = "CREATOR")
    private String creator;

    @Column(name = "CREATOR_NAME")
    private String creatorName;

    /**
     * The creation and modification times are stored as String, not as a temporal type. Their
     * format and ordering depend on whoever writes them, and equals compares them as exact text.
     */
    @Column(name = "CREATED_TIME")
    private String createdTime;

    @Column(name = "MODIFIER")
    private String modifier;

    @Column(name = "MODIFIER_NAME")
    private String modifierName;

    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;

    /**
     * Five generic text columns. This class gives them no meaning and puts no rule on them. They
     * still take part in equals, hashCode and toString like every other column.
     */
    @Column(name = "FIELD01")
    private String field01;

    @Column(name = "FIELD02")
    private String field02;

    @Column(name = "FIELD03")
    private String field03;

    @Column(name = "FIELD04")
    private String field04;

    @Column(name = "FIELD05")
    private String field05;

    @Column(name = "ADM_CODE")
    private String admCode;

    /**
     * Scoping columns (admCode, tenantId, mofDivCode) are held as plain strings. Nothing here
     * filters by them or requires them to be set.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    @Column(name = "SCHEME_NAME")
    private String schemeName;

    /**
     * Every field type is immutable: String, Integer and BigDecimal. Returning the stored
     * reference therefore lets no caller change this entity's state except through the setters
     * below.
     */
    public String getSettingId() {
        return this.settingId;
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

    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAcbName() {
        return this.acbName;
    }

    public String getBankAcoCode() {
        return this.bankAcoCode;
    }

    public String getBankAcoName() {
        return this.bankAcoName;
    }

    public BigDecimal getLevelRate() {
        return this.levelRate;
    }

    public String getLevelAcoCode() {
        return this.levelAcoCode;
    }

    public String getLevelAcoName() {
        return this.levelAcoName;
    }

    public BigDecimal getSup1Rate() {
        return this.sup1Rate;
    }

    public String getSup1AcoCode() {
        return this.sup1AcoCode;
    }

    public String getSup1AcoName() {
        return this.sup1AcoName;
    }

    public BigDecimal getSup2Rate() {
        return this.sup2Rate;
    }

    public String getSup2AcoCode() {
        return this.sup2AcoCode;
    }

    public String getSup2AcoName() {
        return this.sup2AcoName;
    }

    public BigDecimal getSubRate() {
        return this.subRate;
    }

    public String getSubAcoCode() {
        return this.subAcoCode;
    }

    public String getSubAcoName() {
        return this.subAcoName;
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

    public String getField01() {
        return this.field01;
    }

    public String getField02() {
        return this.field02;
    }

    public String getField03() {
        return this.field03;
    }

    public String getField04() {
        return this.field04;
    }

    public String getField05() {
        return this.field05;
    }

    public String getAdmCode() {
        return this.admCode;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    public String getSchemeName() {
        return this.schemeName;
    }

    /**
     * Setters assign without checks, so null, empty or out-of-range values are stored as given.
     * Each call changes what equals and hashCode compute. An instance changed while held in a
     * HashSet or used as a HashMap key can no longer be found there.
     */
    public void setSettingId(final String settingId) {
        this.settingId = settingId;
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

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setBankAcoCode(final String bankAcoCode) {
        this.bankAcoCode = bankAcoCode;
    }

    public void setBankAcoName(final String bankAcoName) {
        this.bankAcoName = bankAcoName;
    }

    public void setLevelRate(final BigDecimal levelRate) {
        this.levelRate = levelRate;
    }

    public void setLevelAcoCode(final String levelAcoCode) {
        this.levelAcoCode = levelAcoCode;
    }

    public void setLevelAcoName(final String levelAcoName) {
        this.levelAcoName = levelAcoName;
    }

    public void setSup1Rate(final BigDecimal sup1Rate) {
        this.sup1Rate = sup1Rate;
    }

    public void setSup1AcoCode(final String sup1AcoCode) {
        this.sup1AcoCode = sup1AcoCode;
    }

    public void setSup1AcoName(final String sup1AcoName) {
        this.sup1AcoName = sup1AcoName;
    }

    public void setSup2Rate(final BigDecimal sup2Rate) {
        this.sup2Rate = sup2Rate;
    }

    public void setSup2AcoCode(final String sup2AcoCode) {
        this.sup2AcoCode = sup2AcoCode;
    }

    public void setSup2AcoName(final String sup2AcoName) {
        this.sup2AcoName = sup2AcoName;
    }

    public void setSubRate(final BigDecimal subRate) {
        this.subRate = subRate;
    }

    public void setSubAcoCode(final String subAcoCode) {
        this.subAcoCode = subAcoCode;
    }

    public void setSubAcoName(final String subAcoName) {
        this.subAcoName = subAcoName;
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

    public void setField01(final String field01) {
        this.field01 = field01;
    }

    public void setField02(final String field02) {
        this.field02 = field02;
    }

    public void setField03(final String field03) {
        this.field03 = field03;
    }

    public void setField04(final String field04) {
        this.field04 = field04;
    }

    public void setField05(final String field05) {
        this.field05 = field05;
    }

    public void setAdmCode(final String admCode) {
        this.admCode = admCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setSchemeName(final String schemeName) {
        this.schemeName = schemeName;
    }

    /**
     * Value equality over all 35 mapped fields, in the same field order that hashCode uses, so
     * equal instances always produce equal hash codes. Each field is compared with a null-tolerant
     * check: both null count as equal, one null is unequal, and otherwise the field's own equals
     * decides. The comparison stops at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        // An identity match returns at once, which skips all 35 field comparisons when an instance
        // is compared with itself.
        if (o == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without any further access.
        if (!(o instanceof GlaTuFundSettingDO)) {
            return false;
        }
        final GlaTuFundSettingDO other = (GlaTuFundSettingDO) o;
        // The type check is run in reverse through canEqual. A subclass that overrides canEqual to
        // accept only its own type makes both directions of the comparison fail, keeping equals
        // symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // fiscal is compared before settingId, unlike the declaration order. The order only
        // decides which mismatch ends the comparison first, not the result.
        final Object this$fiscal = getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        final Object this$settingId = getSettingId();
        final Object other$settingId = other.getSettingId();
        if (this$settingId == null ? other$settingId != null : !this$settingId.equals(other$settingId)) {
            return false;
        }
        final Object this$agyCode = getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }
        final Object this$agyName = getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) {
            return false;
        }
        final Object this$acbCode = getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) {
            return false;
        }
        final Object this$acbName = getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) {
            return false;
        }
        final Object this$bankAcoCode = getBankAcoCode();
        final Object other$bankAcoCode = other.getBankAcoCode();
        if (this$bankAcoCode == null ? other$bankAcoCode != null : !this$bankAcoCode.equals(other$bankAcoCode)) {
            return false;
        }
        final Object this$bankAcoName = getBankAcoName();
        final Object other$bankAcoName = other.getBankAcoName();
        if (this$bankAcoName == null ? other$bankAcoName != null : !this$bankAcoName.equals(other$bankAcoName)) {
            return false;
        }
        // Compared with BigDecimal.equals, not compareTo. For example, levelRate values 1.0 and
        // 1.00 fail here even though they are numerically equal.
        final Object this$levelRate = getLevelRate();
        final Object other$levelRate = other.getLevelRate();
        if (this$levelRate == null ? other$levelRate != null : !this$levelRate.equals(other$levelRate)) {
            return false;
        }
        final Object this$levelAcoCode = getLevelAcoCode();
        final Object other$levelAcoCode = other.getLevelAcoCode();
        if (this$levelAcoCode == null ? other$levelAcoCode != null : !this$levelAcoCode.equals(other$levelAcoCode)) {
            return false;
        }
        final Object this$levelAcoName = getLevelAcoName();
        final Object other$levelAcoName = other.getLevelAcoName();
        if (this$levelAcoName == null ? other$levelAcoName != null : !this$levelAcoName.equals(other$levelAcoName)) {
            return false;
        }
        final Object this$sup1Rate = getSup1Rate();
        final Object other$sup1Rate = other.getSup1Rate();
        if (this$sup1Rate == null ? other$sup1Rate != null : !this$sup1Rate.equals(other$sup1Rate)) {
            return false;
        }
        final Object this$sup1AcoCode = getSup1AcoCode();
        final Object other$sup1AcoCode = other.getSup1AcoCode();
        if (this$sup1AcoCode == null ? other$sup1AcoCode != null : !this$sup1AcoCode.equals(other$sup1AcoCode)) {
            return false;
        }
        final Object this$sup1AcoName = getSup1AcoName();
        final Object other$sup1AcoName = other.getSup1AcoName();
        if (this$sup1AcoName == null ? other$sup1AcoName != null : !this$sup1AcoName.equals(other$sup1AcoName)) {
            return false;
        }
        final Object this$sup2Rate = getSup2Rate();
        final Object other$sup2Rate = other.getSup2Rate();
        if (this$sup2Rate == null ? other$sup2Rate != null : !this$sup2Rate.equals(other$sup2Rate)) {
            return false;
        }
        final Object this$sup2AcoCode = getSup2AcoCode();
        final Object other$sup2AcoCode = other.getSup2AcoCode();
        if (this$sup2AcoCode == null ? other$sup2AcoCode != null : !this$sup2AcoCode.equals(other$sup2AcoCode)) {
            return false;
        }
        final Object this$sup2AcoName = getSup2AcoName();
        final Object other$sup2AcoName = other.getSup2AcoName();
        if (this$sup2AcoName == null ? other$sup2AcoName != null : !this$sup2AcoName.equals(other$sup2AcoName)) {
            return false;
        }
        final Object this$subRate = getSubRate();
        final Object other$subRate = other.getSubRate();
        if (this$subRate == null ? other$subRate != null : !this$subRate.equals(other$subRate)) {
            return false;
        }
        final Object this$subAcoCode = getSubAcoCode();
        final Object other$subAcoCode = other.getSubAcoCode();
        if (this$subAcoCode == null ? other$subAcoCode != null : !this$subAcoCode.equals(other$subAcoCode)) {
            return false;
        }
        final Object this$subAcoName = getSubAcoName();
        final Object other$subAcoName = other.getSubAcoName();
        if (this$subAcoName == null ? other$subAcoName != null : !this$subAcoName.equals(other$subAcoName)) {
            return false;
        }
        final Object this$creator = getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) {
            return false;
        }
        final Object this$creatorName = getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) {
            return false;
        }
        final Object this$createdTime = getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) {
            return false;
        }
        final Object this$modifier = getModifier();
        final Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) {
            return false;
        }
        final Object this$modifierName = getModifierName();
        final Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName)) {
            return false;
        }
        final Object this$modifiedTime = getModifiedTime();
        final Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) {
            return false;
        }
        final Object this$field01 = getField01();
        final Object other$field01 = other.getField01();
        if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) {
            return false;
        }
        final Object this$field02 = getField02();
        final Object other$field02 = other.getField02();
        if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) {
            return false;
        }
        final Object this$field03 = getField03();
        final Object other$field03 = other.getField03();
        if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) {
            return false;
        }
        final Object this$field04 = getField04();
        final Object other$field04 = other.getField04();
        if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) {
            return false;
        }
        final Object this$field05 = getField05();
        final Object other$field05 = other.getField05();
        if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) {
            return false;
        }
        final Object this$admCode = getAdmCode();
        final Object other$admCode = other.getAdmCode();
        if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) {
            return false;
        }
        final Object this$tenantId = getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
            return false;
        }
        final Object this$mofDivCode = getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) {
            return false;
        }
        final Object this$schemeName = getSchemeName();
        final Object other$schemeName = other.getSchemeName();
        // The last field's comparison is returned directly rather than followed by a return of
        // true. Both null gives true, one null gives false, and otherwise schemeName's equals
        // decides.
        return this$schemeName == null ? other$schemeName == null : this$schemeName.equals(other$schemeName);
    }

    /**
     * The hook behind the symmetric check above. It accepts any instance of this class or a
     * subclass. A subclass that adds state should override it together with equals and hashCode.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GlaTuFundSettingDO;
    }

    /**
     * Builds the hash from the same 35 fields, in the same order, as equals. It starts at 1, and
     * for each field multiplies by 59 and adds the field's hash, or 43 when the field is null. For
     * example, with every field null the first two steps give 1*59+43 = 102, then 102*59+43 =
     * 6061. The int arithmetic wraps silently on overflow, which is expected for a hash and needs
     * no handling.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = getFiscal();
        // A null fiscal adds the constant 43 rather than zero. This keeps an all-null instance's
        // hash different from one where a field hashes to zero, while staying consistent with
        // equals.
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $settingId = getSettingId();
        result = result * 59 + ($settingId == null ? 43 : $settingId.hashCode());
        final Object $agyCode = getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = getAgyName();
        result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbCode = getAcbCode();
        result = result * 59 + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = getAcbName();
        result = result * 59 + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $bankAcoCode = getBankAcoCode();
        result = result * 59 + ($bankAcoCode == null ? 43 : $bankAcoCode.hashCode());
        final Object $bankAcoName = getBankAcoName();
        result = result * 59 + ($bankAcoName == null ? 43 : $bankAcoName.hashCode());
        final Object $levelRate = getLevelRate();
        // BigDecimal.hashCode depends on scale, matching the scale-sensitive equals. For example,
        // levelRate 0.5 and 0.50 normally hash differently, as they must since equals treats them
        // as unequal.
        result = result * 59 + ($levelRate == null ? 43 : $levelRate.hashCode());
        final Object $levelAcoCode = getLevelAcoCode();
        result = result * 59 + ($levelAcoCode == null ? 43 : $levelAcoCode.hashCode());
        final Object $levelAcoName = getLevelAcoName();
        result = result * 59 + ($levelAcoName == null ? 43 : $levelAcoName.hashCode());
        final Object $sup1Rate = getSup1Rate();
        result = result * 59 + ($sup1Rate == null ? 43 : $sup1Rate.hashCode());
        final Object $sup1AcoCode = getSup1AcoCode();
        result = result * 59 + ($sup1AcoCode == null ? 43 : $sup1AcoCode.hashCode());
        final Object $sup1AcoName = getSup1AcoName();
        result = result * 59 + ($sup1AcoName == null ? 43 : $sup1AcoName.hashCode());
        final Object $sup2Rate = getSup2Rate();
        result = result * 59 + ($sup2Rate == null ? 43 : $sup2Rate.hashCode());
        final Object $sup2AcoCode = getSup2AcoCode();
        result = result * 59 + ($sup2AcoCode == null ? 43 : $sup2AcoCode.hashCode());
        final Object $sup2AcoName = getSup2AcoName();
        result = result * 59 + ($sup2AcoName == null ? 43 : $sup2AcoName.hashCode());
        final Object $subRate = getSubRate();
        result = result * 59 + ($subRate == null ? 43 : $subRate.hashCode());
        final Object $subAcoCode = getSubAcoCode();
        result = result * 59 + ($subAcoCode == null ? 43 : $subAcoCode.hashCode());
        final Object $subAcoName = getSubAcoName();
        result = result * 59 + ($subAcoName == null ? 43 : $subAcoName.hashCode());
        final Object $creator = getCreator();
        result = result * 59 + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorName = getCreatorName();
        result = result * 59 + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $createdTime = getCreatedTime();
        result = result * 59 + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $modifier = getModifier();
        result = result * 59 + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = getModifierName();
        result = result * 59 + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $modifiedTime = getModifiedTime();
        result = result * 59 + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final Object $field01 = getField01();
        result = result * 59 + ($field01 == null ? 43 : $field01.hashCode());
        final Object $field02 = getField02();
        result = result * 59 + ($field02 == null ? 43 : $field02.hashCode());
        final Object $field03 = getField03();
        result = result * 59 + ($field03 == null ? 43 : $field03.hashCode());
        final Object $field04 = getField04();
        result = result * 59 + ($field04 == null ? 43 : $field04.hashCode());
        final Object $field05 = getField05();
        result = result * 59 + ($field05 == null ? 43 : $field05.hashCode());
        final Object $admCode = getAdmCode();
        result = result * 59 + ($admCode == null ? 43 : $admCode.hashCode());
        final Object $tenantId = getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        final Object $schemeName = getSchemeName();
        // The last field is folded into the returned expression directly. The result changes
        // whenever any setter alters a field, so an instance must not be changed while it sits in
        // a hash-based collection.
        return result * 59 + ($schemeName == null ? 43 : $schemeName.hashCode());
    }

    /**
     * Lists every mapped field in declaration order as name=value pairs, reading each through its
     * getter, so a subclass override of a getter shows up here. Null fields print as the text null
     * through string concatenation, and BigDecimal rates print with their scale. The output
     * includes the audit names and tenant columns, so any logging of it writes those values as
     * well.
     */
    public String toString() {
        return "GlaTuFundSettingDO(settingId=" + getSettingId() + ", fiscal=" + getFiscal() + ", agyCode=" + getAgyCode() + ", agyName=" + getAgyName() + ", acbCode=" + getAcbCode() + ", acbName=" + getAcbName() + ", bankAcoCode=" + getBankAcoCode() + ", bankAcoName=" + getBankAcoName() + ", levelRate=" + getLevelRate() + ", levelAcoCode=" + getLevelAcoCode() + ", levelAcoName=" + getLevelAcoName() + ", sup1Rate=" + getSup1Rate() + ", sup1AcoCode=" + getSup1AcoCode() + ", sup1AcoName=" + getSup1AcoName() + ", sup2Rate=" + getSup2Rate() + ", sup2AcoCode=" + getSup2AcoCode() + ", sup2AcoName=" + getSup2AcoName() + ", subRate=" + getSubRate() + ", subAcoCode=" + getSubAcoCode() + ", subAcoName=" + getSubAcoName() + ", creator=" + getCreator() + ", creatorName=" + getCreatorName() + ", createdTime=" + getCreatedTime() + ", modifier=" + getModifier() + ", modifierName=" + getModifierName() + ", modifiedTime=" + getModifiedTime() + ", field01=" + getField01() + ", field02=" + getField02() + ", field03=" + getField03() + ", field04=" + getField04() + ", field05=" + getField05() + ", admCode=" + getAdmCode() + ", tenantId=" + getTenantId() + ", mofDivCode=" + getMofDivCode() + ", schemeName=" + getSchemeName() + ")";
    }
}
