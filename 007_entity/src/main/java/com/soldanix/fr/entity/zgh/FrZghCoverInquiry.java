/*
 * Maps one row of the fr_zgh_cover_inquiry table to a mutable object. The row holds a String
 * primary key, an organisation id, an agency code and name, the names of several responsible
 * staff, a business address, and creator, reviser and time values, all as text. The @Id field has
 * no generation annotation, so the caller must set id before the entity is persisted. JPA reads
 * and writes the annotated fields directly, and the implicit no-argument constructor lets the
 * provider create instances. equals, hashCode and toString read all fourteen fields through the
 * getters, so two instances with the same values are equal whether or not either has been saved.
 */
package com.soldanix.fr.entity.zgh;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 封面询问表
 */
@Table(name = "fr_zgh_cover_inquiry")
@Entity
public class FrZghCoverInquiry {
    /**
     * 主键
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * 机构id
     */
    @Column(name = "org_id")
    private String orgId;

    /**
     * 标识码
     */
    @Column(name = "agy_code")
    private String agyCode;
    /**
     * 机构名称
     */
    @Column(name = "agy_name")
    private String agyName;
    /**
     * 所在单位负责人
     */
    @Column(name = "unit_manager")
    private String unitManager;
    /**
     * 营业地址
     */
    @Column(name = "business_address")
    private String businessAddress;
    /**
     * 财务主管
     */
    @Column(name = "fiscal")
    private String fiscal;
    /**
     * 会计主管
     */
    @Column(name = "accounting_manager")
    private String accountingManager;
    /**
     * 报销会计
     */
    @Column(name = "reimbursement_accounting")
    private String reimbursementAccounting;
    /**
     * 创建人
     */
    @Column(name = "founder")
    private String founder;
    /**
     * 创建时间
     */
    @Column(name = "build_time")
    private String buildTime;
    /**
     * 修改时间
     */
    @Column(name = "reviser_time")
    private String reviserTime;
    /**
     * 修改人
     */
    @Column(name = "reviser")
    private String reviser;
    /**
     * 制表
     */
    @Column(name = "build")
    private String build;

    /**
     * Each getter returns the stored reference unchanged, null included. equals, hashCode and
     * toString call the getters rather than the fields, so a subclass that overrides a getter also
     * changes those results.
     */
    public String getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getUnitManager() {
        return unitManager;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getFiscal() {
        return fiscal;
    }

    public String getAccountingManager() {
        return accountingManager;
    }

    public String getReimbursementAccounting() {
        return reimbursementAccounting;
    }

    public String getFounder() {
        return founder;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public String getReviserTime() {
        return reviserTime;
    }

    public String getReviser() {
        return reviser;
    }

    public String getBuild() {
        return build;
    }

    /**
     * Each setter stores its argument as given, with no checks or trimming. A null, an empty
     * string or a differently cased value is kept exactly, and then makes two otherwise matching
     * instances unequal.
     */
    public void setId(final String id) {
        this.id = id;
    }

    public void setOrgId(final String orgId) {
        this.orgId = orgId;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setUnitManager(final String unitManager) {
        this.unitManager = unitManager;
    }

    public void setBusinessAddress(final String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setFiscal(final String fiscal) {
        this.fiscal = fiscal;
    }

    public void setAccountingManager(final String accountingManager) {
        this.accountingManager = accountingManager;
    }

    public void setReimbursementAccounting(final String reimbursementAccounting) {
        this.reimbursementAccounting = reimbursementAccounting;
    }

    public void setFounder(final String founder) {
        this.founder = founder;
    }

    /**
     * buildTime and reviserTime are plain strings, so nothing here fixes their format or orders
     * them as dates, and equals compares them character by character.
     */
    public void setBuildTime(final String buildTime) {
        this.buildTime = buildTime;
    }

    public void setReviserTime(final String reviserTime) {
        this.reviserTime = reviserTime;
    }

    public void setReviser(final String reviser) {
        this.reviser = reviser;
    }

    public void setBuild(final String build) {
        this.build = build;
    }

    /**
     * Two instances are equal only when all fourteen fields match, with two nulls counting as a
     * match. A different id, creator or timestamp therefore makes them unequal even when the
     * business data agree.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference skips every field comparison.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof FrZghCoverInquiry)) return false;
        final FrZghCoverInquiry other = (FrZghCoverInquiry) o;
        // Asking the other object's canEqual keeps the relation symmetric. If a subclass overrides
        // canEqual to accept only its own type, both a.equals(b) and b.equals(a) return false.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // The ternary treats null against null as equal and null against non-null as unequal, and
        // only calls equals on a non-null value, so no field comparison can throw. Each following
        // field repeats this pattern and returns false at the first mismatch.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$unitManager = this.getUnitManager();
        final Object other$unitManager = other.getUnitManager();
        if (this$unitManager == null ? other$unitManager != null : !this$unitManager.equals(other$unitManager))
            return false;
        final Object this$businessAddress = this.getBusinessAddress();
        final Object other$businessAddress = other.getBusinessAddress();
        if (this$businessAddress == null ? other$businessAddress != null : !this$businessAddress.equals(other$businessAddress))
            return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$accountingManager = this.getAccountingManager();
        final Object other$accountingManager = other.getAccountingManager();
        if (this$accountingManager == null ? other$accountingManager != null : !this$accountingManager.equals(other$accountingManager))
            return false;
        final Object this$reimbursementAccounting = this.getReimbursementAccounting();
        final Object other$reimbursementAccounting = other.getReimbursementAccounting();
        if (this$reimbursementAccounting == null ? other$reimbursementAccounting != null : !this$reimbursementAccounting.equals(other$reimbursementAccounting))
            return false;
        final Object this$founder = this.getFounder();
        final Object other$founder = other.getFounder();
        if (this$founder == null ? other$founder != null : !this$founder.equals(other$founder)) return false;
        final Object this$buildTime = this.getBuildTime();
        final Object other$buildTime = other.getBuildTime();
        if (this$buildTime == null ? other$buildTime != null : !this$buildTime.equals(other$buildTime)) return false;
        final Object this$reviserTime = this.getReviserTime();
        final Object other$reviserTime = other.getReviserTime();
        if (this$reviserTime == null ? other$reviserTime != null : !this$reviserTime.equals(other$reviserTime))
            return false;
        final Object this$reviser = this.getReviser();
        final Object other$reviser = other.getReviser();
        if (this$reviser == null ? other$reviser != null : !this$reviser.equals(other$reviser)) return false;
        final Object this$build = this.getBuild();
        final Object other$build = other.getBuild();
        if (this$build == null ? other$build != null : !this$build.equals(other$build)) return false;
        return true;
    }

    /**
     * A subclass that adds state can override this to narrow which objects may compare equal to
     * it; as written it accepts any FrZghCoverInquiry, subclass or not.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FrZghCoverInquiry;
    }

    /**
     * Folds the fields in the same order as equals using result = result * 59 + fieldHash, with 43
     * in place of a null field. Because it reads the same fields that equals compares, equal
     * objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Worked start: with id and orgId both null, result goes 1 → 1*59+43 = 102 → 102*59+43 =
        // 6061. On later fields int overflow simply wraps, which still yields a valid hash.
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $orgId = this.getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $unitManager = this.getUnitManager();
        result = result * PRIME + ($unitManager == null ? 43 : $unitManager.hashCode());
        final Object $businessAddress = this.getBusinessAddress();
        result = result * PRIME + ($businessAddress == null ? 43 : $businessAddress.hashCode());
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $accountingManager = this.getAccountingManager();
        result = result * PRIME + ($accountingManager == null ? 43 : $accountingManager.hashCode());
        final Object $reimbursementAccounting = this.getReimbursementAccounting();
        result = result * PRIME + ($reimbursementAccounting == null ? 43 : $reimbursementAccounting.hashCode());
        final Object $founder = this.getFounder();
        result = result * PRIME + ($founder == null ? 43 : $founder.hashCode());
        final Object $buildTime = this.getBuildTime();
        result = result * PRIME + ($buildTime == null ? 43 : $buildTime.hashCode());
        final Object $reviserTime = this.getReviserTime();
        result = result * PRIME + ($reviserTime == null ? 43 : $reviserTime.hashCode());
        final Object $reviser = this.getReviser();
        result = result * PRIME + ($reviser == null ? 43 : $reviser.hashCode());
        final Object $build = this.getBuild();
        result = result * PRIME + ($build == null ? 43 : $build.hashCode());
        // Every field can be set, so changing one after the object is placed in a HashSet or used
        // as a HashMap key changes this value, and the entry can no longer be found.
        return result;
    }

    /**
     * String concatenation prints a null field as the text null. All fields, including the id, are
     * listed in declaration order.
     */
    public String toString() {
        return "FrZghCoverInquiry(id=" + this.getId() + ", orgId=" + this.getOrgId() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", unitManager=" + this.getUnitManager() + ", businessAddress=" + this.getBusinessAddress() + ", fiscal=" + this.getFiscal() + ", accountingManager=" + this.getAccountingManager() + ", reimbursementAccounting=" + this.getReimbursementAccounting() + ", founder=" + this.getFounder() + ", buildTime=" + this.getBuildTime() + ", reviserTime=" + this.getReviserTime() + ", reviser=" + this.getReviser() + ", build=" + this.getBuild() + ")";
    }
}
