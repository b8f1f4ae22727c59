/*
 * Maps the MAD_EXRATE table as a JPA entity holding one rate row, made up of two currency codes
 * and ids, a date, a direct and an indirect rate, and owner, audit and status columns. Jackson
 * reads every field from JSON, but thirteen of them are marked write-only, so they are accepted on
 * input yet left out of serialized output. toCache copies five fields into a new map for callers
 * that need a light view of the rate. equals, hashCode and toString cover all twenty-six declared
 * fields and none of the PtyEntity state.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "MAD_EXRATE")
@Desc("汇率")
public class MadExrate extends PtyEntity {

	private static final long serialVersionUID = -1421340753749191281L;

    /**
     * Builds a fresh HashMap on each call with exactly five entries, keyed by the field names
     * exchangeDate, curCode, targetCurCode, dirRate and indRate. A null field still gets its key
     * with a null value, since HashMap accepts null values. Changing the returned map does not
     * touch this entity.
     */
    public Map toCache(){
        // The map is raw, so callers read each value as Object and must cast it themselves.
        Map cache = new HashMap();
        cache.put("exchangeDate",getExchangeDate());
        cache.put("curCode",getCurCode());
        cache.put("targetCurCode",getTargetCurCode());
        cache.put("dirRate",getDirRate());
        cache.put("indRate",getIndRate());
        return cache;
    }

    /**
     * This is the primary key, yet equals and hashCode treat it like every other field, so two
     * instances with the same madId but different rates are unequal.
     */
    @Id
    @Column(name = "MAD_ID")
    private String madId;

    /**
     * WRITE_ONLY lets Jackson set this from incoming JSON while leaving it out of serialized
     * output. The same annotation sits on setAgyCode so that field and setter agree on the
     * property's access.
     */
    @Column(name = "AGY_CODE")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String agyCode;

    @Column(name = "AGY_NAME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String agyName;

    @Column(name = "COMMENTS")
    private String comments;

    @Column(name = "COUNTER_CNT")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer counterCnt;

    /**
     * Like modifiedTime, this is kept as a String, so no parsing or time zone handling happens
     * when it is read or written here.
     */
    @Column(name = "CREATED_TIME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String createdTime;

    @Column(name = "CREATOR")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String creator;

    @Column(name = "CREATOR_NAME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String creatorName;

    /**
     * Together with targetCurCode, this is one of the two code fields copied into toCache; curId
     * and targetCurId are left out of that map.
     */
    @Column(name = "CUR_CODE")
    private String curCode;

    @Column(name = "CUR_ID")
    private String curId;

    /**
     * Because this is a BigDecimal, equals compares scale as well as value: a rate of 6.5 and one
     * of 6.50 make two instances unequal.
     */
    @Column(name = "DIR_RATE")
    private BigDecimal dirRate;

    /**
     * Kept as a String, so equals and hashCode compare the exact text, and two spellings of the
     * same date count as different values.
     */
    @Column(name = "EXCHANGE_DATE")
    private String exchangeDate;

    @Column(name = "EXRATE_NAME")
    private String exrateName;

    @Column(name = "FISCAL")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer fiscal;

    /**
     * Held separately from dirRate: nothing in this class derives one rate from the other, so
     * setting one leaves the other unchanged.
     */
    @Column(name = "IND_RATE")
    private BigDecimal indRate;

    /**
     * Like isDeleted and isEnabled, this is an Integer rather than a boolean, so null is a third
     * possible state, and equals treats null and any set value as different.
     */
    @Column(name = "IS_ADDSUB")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer isAddsub;

    /**
     * Write-only like the other status flags, so a client can send it in JSON but never receives
     * it back; nothing in this class filters rows by it.
     */
    @Column(name = "IS_DELETED")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer isDeleted;

    @Column(name = "IS_ENABLED")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer isEnabled;

    @Column(name = "MODIFIED_TIME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String modifiedTime;

    @Column(name = "MODIFIER")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String modifier;

    @Column(name = "MODIFIER_NAME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String modifierName;

    @Column(name = "TARGET_CUR_CODE")
    private String targetCurCode;

    @Column(name = "TARGET_CUR_ID")
    private String targetCurId;

    @Column(name = "VER")
    private Integer ver;

    /**
     * Unlike agyCode, this field is serialized normally, and it takes part in equals like every
     * other field.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getComments() {
        return comments;
    }

    public Integer getCounterCnt() {
        return counterCnt;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCurCode() {
        return curCode;
    }

    public String getCurId() {
        return curId;
    }

    public BigDecimal getDirRate() {
        return dirRate;
    }

    public String getExchangeDate() {
        return exchangeDate;
    }

    public String getExrateName() {
        return exrateName;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public BigDecimal getIndRate() {
        return indRate;
    }

    public Integer getIsAddsub() {
        return isAddsub;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Integer getIsEnabled() {
        return isEnabled;
    }

    public String getMadId() {
        return madId;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getTargetCurCode() {
        return targetCurCode;
    }

    public String getTargetCurId() {
        return targetCurId;
    }

    public Integer getVer() {
        return ver;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * Repeating WRITE_ONLY on the setter keeps Jackson using it during deserialization, while the
     * matching getter stays out of the output.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setCounterCnt(final Integer counterCnt) {
        this.counterCnt = counterCnt;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setCreator(final String creator) {
        this.creator = creator;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCurCode(final String curCode) {
        this.curCode = curCode;
    }

    public void setCurId(final String curId) {
        this.curId = curId;
    }

    public void setDirRate(final BigDecimal dirRate) {
        this.dirRate = dirRate;
    }

    public void setExchangeDate(final String exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    public void setExrateName(final String exrateName) {
        this.exrateName = exrateName;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setIndRate(final BigDecimal indRate) {
        this.indRate = indRate;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setIsAddsub(final Integer isAddsub) {
        this.isAddsub = isAddsub;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setIsDeleted(final Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setIsEnabled(final Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Changing the id after the entity sits in a HashSet or serves as a HashMap key changes its
     * hashCode and leaves it in the wrong bucket. Every other setter here has the same effect,
     * because every field feeds the hash.
     */
    public void setMadId(final String madId) {
        this.madId = madId;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setModifierName(final String modifierName) {
        this.modifierName = modifierName;
    }

    public void setTargetCurCode(final String targetCurCode) {
        this.targetCurCode = targetCurCode;
    }

    public void setTargetCurId(final String targetCurId) {
        this.targetCurId = targetCurId;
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
     * Two instances are equal only when the other accepts this one through canEqual and all
     * twenty-six declared fields match pairwise, with two nulls treated as equal. Fields from
     * PtyEntity are never compared, because super.equals is not called.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MadExrate)) return false;
        MadExrate other = (MadExrate) o;
        // Asking other.canEqual(this) rather than the reverse lets a subclass that narrows
        // canEqual refuse to equal a plain MadExrate, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // The Integer fields are compared first and the rest follow in name order; the order only
        // changes how soon a mismatch returns false, not the outcome.
        Object this$counterCnt = this.getCounterCnt();
        Object other$counterCnt = other.getCounterCnt();
        // The null case is handled first: a null here equals only a null there, and otherwise the
        // value's own equals decides.
        if (this$counterCnt == null ? other$counterCnt != null : !this$counterCnt.equals(other$counterCnt)) return false;
        Object this$fiscal = this.getFiscal();
        Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        Object this$isAddsub = this.getIsAddsub();
        Object other$isAddsub = other.getIsAddsub();
        if (this$isAddsub == null ? other$isAddsub != null : !this$isAddsub.equals(other$isAddsub)) return false;
        Object this$isDeleted = this.getIsDeleted();
        Object other$isDeleted = other.getIsDeleted();
        if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) return false;
        Object this$isEnabled = this.getIsEnabled();
        Object other$isEnabled = other.getIsEnabled();
        if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
        Object this$ver = this.getVer();
        Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
        Object this$agyCode = this.getAgyCode();
        Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        Object this$agyName = this.getAgyName();
        Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        Object this$comments = this.getComments();
        Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
        Object this$createdTime = this.getCreatedTime();
        Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) return false;
        Object this$creator = this.getCreator();
        Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        Object this$creatorName = this.getCreatorName();
        Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) return false;
        Object this$curCode = this.getCurCode();
        Object other$curCode = other.getCurCode();
        if (this$curCode == null ? other$curCode != null : !this$curCode.equals(other$curCode)) return false;
        Object this$curId = this.getCurId();
        Object other$curId = other.getCurId();
        if (this$curId == null ? other$curId != null : !this$curId.equals(other$curId)) return false;
        Object this$dirRate = this.getDirRate();
        Object other$dirRate = other.getDirRate();
        // BigDecimal.equals counts scale, so 1.5 and 1.50 fail this check even though compareTo
        // reports them equal.
        if (this$dirRate == null ? other$dirRate != null : !this$dirRate.equals(other$dirRate)) return false;
        Object this$exchangeDate = this.getExchangeDate();
        Object other$exchangeDate = other.getExchangeDate();
        if (this$exchangeDate == null ? other$exchangeDate != null : !this$exchangeDate.equals(other$exchangeDate)) return false;
        Object this$exrateName = this.getExrateName();
        Object other$exrateName = other.getExrateName();
        if (this$exrateName == null ? other$exrateName != null : !this$exrateName.equals(other$exrateName)) return false;
        Object this$indRate = this.getIndRate();
        Object other$indRate = other.getIndRate();
        if (this$indRate == null ? other$indRate != null : !this$indRate.equals(other$indRate)) return false;
        Object this$madId = this.getMadId();
        Object other$madId = other.getMadId();
        if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
        Object this$modifiedTime = this.getModifiedTime();
        Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) return false;
        Object this$modifier = this.getModifier();
        Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
        Object this$modifierName = this.getModifierName();
        Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName)) return false;
        Object this$targetCurCode = this.getTargetCurCode();
        Object other$targetCurCode = other.getTargetCurCode();
        if (this$targetCurCode == null ? other$targetCurCode != null : !this$targetCurCode.equals(other$targetCurCode)) return false;
        Object this$targetCurId = this.getTargetCurId();
        Object other$targetCurId = other.getTargetCurId();
        if (this$targetCurId == null ? other$targetCurId != null : !this$targetCurId.equals(other$targetCurId)) return false;
        Object this$tenantId = this.getTenantId();
        Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        Object this$mofDivCode = this.getMofDivCode();
        Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) return false;
        // Reached only after all twenty-six field checks pass.
        return true;
    }

    /**
     * A subclass that adds fields can override this to return true only for its own type, so such
     * a subclass and a plain MadExrate never compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MadExrate;
    }

    /**
     * Visits the same twenty-six fields in the same order as equals, so equal instances always get
     * the same hash. For each field, result becomes result * 59 plus the field's hash, or plus 43
     * for null, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $counterCnt = this.getCounterCnt();
        // With counterCnt = 2 this step gives 1 * 59 + 2 = 61, since Integer.hashCode is the int
        // value itself; with counterCnt null it gives 1 * 59 + 43 = 102.
        result = result * 59 + ($counterCnt == null ? 43 : $counterCnt.hashCode());
        Object $fiscal = this.getFiscal();
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $isAddsub = this.getIsAddsub();
        result = result * 59 + ($isAddsub == null ? 43 : $isAddsub.hashCode());
        Object $isDeleted = this.getIsDeleted();
        result = result * 59 + ($isDeleted == null ? 43 : $isDeleted.hashCode());
        Object $isEnabled = this.getIsEnabled();
        result = result * 59 + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        Object $ver = this.getVer();
        result = result * 59 + ($ver == null ? 43 : $ver.hashCode());
        Object $agyCode = this.getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $agyName = this.getAgyName();
        result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
        Object $comments = this.getComments();
        result = result * 59 + ($comments == null ? 43 : $comments.hashCode());
        Object $createdTime = this.getCreatedTime();
        result = result * 59 + ($createdTime == null ? 43 : $createdTime.hashCode());
        Object $creator = this.getCreator();
        result = result * 59 + ($creator == null ? 43 : $creator.hashCode());
        Object $creatorName = this.getCreatorName();
        result = result * 59 + ($creatorName == null ? 43 : $creatorName.hashCode());
        Object $curCode = this.getCurCode();
        result = result * 59 + ($curCode == null ? 43 : $curCode.hashCode());
        Object $curId = this.getCurId();
        result = result * 59 + ($curId == null ? 43 : $curId.hashCode());
        Object $dirRate = this.getDirRate();
        result = result * 59 + ($dirRate == null ? 43 : $dirRate.hashCode());
        Object $exchangeDate = this.getExchangeDate();
        result = result * 59 + ($exchangeDate == null ? 43 : $exchangeDate.hashCode());
        Object $exrateName = this.getExrateName();
        result = result * 59 + ($exrateName == null ? 43 : $exrateName.hashCode());
        Object $indRate = this.getIndRate();
        result = result * 59 + ($indRate == null ? 43 : $indRate.hashCode());
        Object $madId = this.getMadId();
        result = result * 59 + ($madId == null ? 43 : $madId.hashCode());
        Object $modifiedTime = this.getModifiedTime();
        result = result * 59 + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        Object $modifier = this.getModifier();
        result = result * 59 + ($modifier == null ? 43 : $modifier.hashCode());
        Object $modifierName = this.getModifierName();
        result = result * 59 + ($modifierName == null ? 43 : $modifierName.hashCode());
        Object $targetCurCode = this.getTargetCurCode();
        result = result * 59 + ($targetCurCode == null ? 43 : $targetCurCode.hashCode());
        Object $targetCurId = this.getTargetCurId();
        result = result * 59 + ($targetCurId == null ? 43 : $targetCurId.hashCode());
        Object $tenantId = this.getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // After overflow the result may be negative, which hash-based collections accept.
        return result;
    }

    /**
     * Lists all twenty-six fields, the write-only ones included, so this text shows values that
     * JSON output leaves out; a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "MadExrate(agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", comments=" + this.getComments() + ", counterCnt=" + this.getCounterCnt() + ", createdTime=" + this.getCreatedTime() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", curCode=" + this.getCurCode() + ", curId=" + this.getCurId() + ", dirRate=" + this.getDirRate() + ", exchangeDate=" + this.getExchangeDate() + ", exrateName=" + this.getExrateName() + ", fiscal=" + this.getFiscal() + ", indRate=" + this.getIndRate() + ", isAddsub=" + this.getIsAddsub() + ", isDeleted=" + this.getIsDeleted() + ", isEnabled=" + this.getIsEnabled() + ", madId=" + this.getMadId() + ", modifiedTime=" + this.getModifiedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", targetCurCode=" + this.getTargetCurCode() + ", targetCurId=" + this.getTargetCurId() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
