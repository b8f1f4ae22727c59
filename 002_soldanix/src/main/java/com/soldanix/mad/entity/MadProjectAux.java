/*
 * Holds one row of the mad_project_aux table as a mutable JPA entity whose String id is the
 * primary key, plus three extra values (a list of ids, a division code and a tenant id) that carry
 * no @Column annotation. Callers fill it through the setters and read it through the getters,
 * while the persistence provider, because @Id sits on a field, reads and writes the fields
 * directly instead. equals, canEqual and hashCode compare and hash every field, so identity
 * depends on the whole state rather than on the key alone. toString prints the same fields for
 * logging.
 */
package com.soldanix.mad.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Implements Serializable so instances can go through Java serialization, for example into a
 * session or a cache; every field's declared type is String, Integer or List.
 */
@Entity
@Table(name = "mad_project_aux")
public class MadProjectAux implements Serializable {
    /**
     * Fixed stamp checked by Java deserialization; changing it makes streams written with the old
     * value fail to load with InvalidClassException, so keep it unless breaking the serialized
     * form is intended.
     */
    private static final long serialVersionUID = 5471525481891367221L;
    @Id
    @Column(name = "id")
    private String id;
    /**
     * Every column name is spelled out in snake case, so renaming a Java field does not move its
     * column, and renaming a column needs only the name attribute changed.
     */
    @Column(name = "adm_code")
    private String admCode;
    /**
     * Integer rather than int, so a row whose column is null loads as null instead of failing or
     * defaulting to zero; equals and hashCode treat null as its own value.
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    @Column(name = "agy_code")
    private String agyCode;
    @Column(name = "agy_name")
    private String agyName;
    @Column(name = "department_code")
    private String departmentCode;
    @Column(name = "department_name")
    private String departmentName;
    /**
     * madId is a single mapped column; the unannotated madIds list further down is a separate
     * field, and setting one does not touch the other.
     */
    @Column(name = "mad_id")
    private String madId;
    @Column(name = "mad_code")
    private String madCode;
    @Column(name = "mad_name")
    private String madName;
    @Column(name = "category_code")
    private String categoryCode;
    @Column(name = "category_name")
    private String categoryName;
    @Column(name = "prj_ver")
    private String prjVer;
    /**
     * Code and name columns come in pairs here and above; nothing in this class keeps a name in
     * step with its code, so whoever sets one must set the other.
     */
    @Column(name = "expeco_code")
    private String expecoCode;
    @Column(name = "expeco_name")
    private String expecoName;
    @Column(name = "govexpeco_code")
    private String govexpecoCode;
    @Column(name = "govexpeco_name")
    private String govexpecoName;

    @Column(name = "exptype_code")
    private String exptypeCode;

    @Column(name = "exptype_name")
    private String exptypeName;

    @Column(name = "budsource_code")
    private String budsourceCode;
    @Column(name = "budsource_name")
    private String budsourceName;

    /**
     * Nullable Integer flags with no range check in this class; which numbers count as on or off
     * is decided by the code that writes them.
     */
    @Column(name = "is_enabled")
    private Integer isEnabled;

    @Column(name = "is_deleted")
    private Integer isDeleted;

    /**
     * Audit fields for who created and who last changed the row; nothing here fills them, so they
     * hold whatever the caller set or the loaded row contained.
     */
    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    /**
     * Timestamps are plain Strings with no parsing or format check, so sorting or comparing them
     * is textual and follows time order only when every writer uses one fixed-width format.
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

    @Column(name = "deppro_name")
    private String depproName;

    List<String> madIds;

    /**
     * Though unannotated, this field takes part in equals, hashCode and toString exactly as the
     * mapped fields do.
     */
    private String mofDivCode;

    private String tenantId;

    /**
     * Getters return the stored references unchanged; getMadIds hands out the live list, so a
     * caller that edits it changes this object's equals and hashCode results.
     */
    public String getId() {
        return this.id;
    }

    public String getAdmCode() {
        return this.admCode;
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

    public String getDepartmentCode() {
        return this.departmentCode;
    }

    public String getDepartmentName() {
        return this.departmentName;
    }

    public String getMadId() {
        return this.madId;
    }

    public String getMadCode() {
        return this.madCode;
    }

    public String getMadName() {
        return this.madName;
    }

    public String getCategoryCode() {
        return this.categoryCode;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getPrjVer() {
        return this.prjVer;
    }

    public String getExpecoCode() {
        return this.expecoCode;
    }

    public String getExpecoName() {
        return this.expecoName;
    }

    public String getGovexpecoCode() {
        return this.govexpecoCode;
    }

    public String getGovexpecoName() {
        return this.govexpecoName;
    }

    public String getExptypeCode() {
        return this.exptypeCode;
    }

    public String getExptypeName() {
        return this.exptypeName;
    }

    public String getBudsourceCode() {
        return this.budsourceCode;
    }

    public String getBudsourceName() {
        return this.budsourceName;
    }

    public Integer getIsEnabled() {
        return this.isEnabled;
    }

    public Integer getIsDeleted() {
        return this.isDeleted;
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

    public String getDepproName() {
        return this.depproName;
    }

    public List<String> getMadIds() {
        return this.madIds;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    /**
     * Setters assign without validation, so null and empty values are accepted here and are only
     * rejected later if a database constraint refuses them.
     */
    public void setId(final String id) {
        this.id = id;
    }

    public void setAdmCode(final String admCode) {
        this.admCode = admCode;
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

    public void setDepartmentCode(final String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setDepartmentName(final String departmentName) {
        this.departmentName = departmentName;
    }

    public void setMadId(final String madId) {
        this.madId = madId;
    }

    public void setMadCode(final String madCode) {
        this.madCode = madCode;
    }

    public void setMadName(final String madName) {
        this.madName = madName;
    }

    public void setCategoryCode(final String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPrjVer(final String prjVer) {
        this.prjVer = prjVer;
    }

    public void setExpecoCode(final String expecoCode) {
        this.expecoCode = expecoCode;
    }

    public void setExpecoName(final String expecoName) {
        this.expecoName = expecoName;
    }

    public void setGovexpecoCode(final String govexpecoCode) {
        this.govexpecoCode = govexpecoCode;
    }

    public void setGovexpecoName(final String govexpecoName) {
        this.govexpecoName = govexpecoName;
    }

    public void setExptypeCode(final String exptypeCode) {
        this.exptypeCode = exptypeCode;
    }

    public void setExptypeName(final String exptypeName) {
        this.exptypeName = exptypeName;
    }

    public void setBudsourceCode(final String budsourceCode) {
        this.budsourceCode = budsourceCode;
    }

    public void setBudsourceName(final String budsourceName) {
        this.budsourceName = budsourceName;
    }

    public void setIsEnabled(final Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setIsDeleted(final Integer isDeleted) {
        this.isDeleted = isDeleted;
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

    public void setDepproName(final String depproName) {
        this.depproName = depproName;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to that list show up in this entity.
     */
    public void setMadIds(final List<String> madIds) {
        this.madIds = madIds;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Value equality over all 34 fields: two instances match only when every field is equal,
     * including audit fields such as modifiedTime, so two loads of the same id taken before and
     * after an update compare unequal.
     */
    @Override
    public boolean equals(final Object o) {
        // Same reference short-circuits before any field is read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof MadProjectAux)) return false;
        final MadProjectAux other = (MadProjectAux) o;
        // Asks the other object whether it accepts this one; a subclass that overrides canEqual to
        // require its own type makes the test fail from either side, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // Integer fields are compared first, then Strings, then the list; the order only changes
        // how soon a mismatch returns, never the result.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Null-safe test: both null counts as equal, exactly one null as unequal, otherwise
        // Integer.equals compares values, so two separate boxes holding 5 match.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$isEnabled = this.getIsEnabled();
        final Object other$isEnabled = other.getIsEnabled();
        if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
        final Object this$isDeleted = this.getIsDeleted();
        final Object other$isDeleted = other.getIsDeleted();
        if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) return false;
        final Object this$ver = this.getVer();
        final Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
        // id is compared like any other field, so equal keys alone never make two instances equal.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$admCode = this.getAdmCode();
        final Object other$admCode = other.getAdmCode();
        if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$departmentCode = this.getDepartmentCode();
        final Object other$departmentCode = other.getDepartmentCode();
        if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode))
            return false;
        final Object this$departmentName = this.getDepartmentName();
        final Object other$departmentName = other.getDepartmentName();
        if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName))
            return false;
        final Object this$madId = this.getMadId();
        final Object other$madId = other.getMadId();
        if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
        final Object this$madCode = this.getMadCode();
        final Object other$madCode = other.getMadCode();
        if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
        final Object this$madName = this.getMadName();
        final Object other$madName = other.getMadName();
        if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) return false;
        final Object this$categoryCode = this.getCategoryCode();
        final Object other$categoryCode = other.getCategoryCode();
        if (this$categoryCode == null ? other$categoryCode != null : !this$categoryCode.equals(other$categoryCode))
            return false;
        final Object this$categoryName = this.getCategoryName();
        final Object other$categoryName = other.getCategoryName();
        if (this$categoryName == null ? other$categoryName != null : !this$categoryName.equals(other$categoryName))
            return false;
        final Object this$prjVer = this.getPrjVer();
        final Object other$prjVer = other.getPrjVer();
        if (this$prjVer == null ? other$prjVer != null : !this$prjVer.equals(other$prjVer)) return false;
        final Object this$expecoCode = this.getExpecoCode();
        final Object other$expecoCode = other.getExpecoCode();
        if (this$expecoCode == null ? other$expecoCode != null : !this$expecoCode.equals(other$expecoCode))
            return false;
        final Object this$expecoName = this.getExpecoName();
        final Object other$expecoName = other.getExpecoName();
        if (this$expecoName == null ? other$expecoName != null : !this$expecoName.equals(other$expecoName))
            return false;
        final Object this$govexpecoCode = this.getGovexpecoCode();
        final Object other$govexpecoCode = other.getGovexpecoCode();
        if (this$govexpecoCode == null ? other$govexpecoCode != null : !this$govexpecoCode.equals(other$govexpecoCode))
            return false;
        final Object this$govexpecoName = this.getGovexpecoName();
        final Object other$govexpecoName = other.getGovexpecoName();
        if (this$govexpecoName == null ? other$govexpecoName != null : !this$govexpecoName.equals(other$govexpecoName))
            return false;
        final Object this$exptypeCode = this.getExptypeCode();
        final Object other$exptypeCode = other.getExptypeCode();
        if (this$exptypeCode == null ? other$exptypeCode != null : !this$exptypeCode.equals(other$exptypeCode))
            return false;
        final Object this$exptypeName = this.getExptypeName();
        final Object other$exptypeName = other.getExptypeName();
        if (this$exptypeName == null ? other$exptypeName != null : !this$exptypeName.equals(other$exptypeName))
            return false;
        final Object this$budsourceCode = this.getBudsourceCode();
        final Object other$budsourceCode = other.getBudsourceCode();
        if (this$budsourceCode == null ? other$budsourceCode != null : !this$budsourceCode.equals(other$budsourceCode))
            return false;
        final Object this$budsourceName = this.getBudsourceName();
        final Object other$budsourceName = other.getBudsourceName();
        if (this$budsourceName == null ? other$budsourceName != null : !this$budsourceName.equals(other$budsourceName))
            return false;
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        final Object this$creatorName = this.getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
            return false;
        // createdTime and modifiedTime are compared as text, so the same instant written in two
        // formats makes the objects unequal.
        final Object this$createdTime = this.getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime))
            return false;
        final Object this$modifier = this.getModifier();
        final Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
        final Object this$modifierName = this.getModifierName();
        final Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
            return false;
        final Object this$modifiedTime = this.getModifiedTime();
        final Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime))
            return false;
        final Object this$depproName = this.getDepproName();
        final Object other$depproName = other.getDepproName();
        if (this$depproName == null ? other$depproName != null : !this$depproName.equals(other$depproName))
            return false;
        // List.equals compares size and then elements in order, so [a, b] and [b, a] differ, and
        // an empty list differs from null.
        final Object this$madIds = this.getMadIds();
        final Object other$madIds = other.getMadIds();
        if (this$madIds == null ? other$madIds != null : !this$madIds.equals(other$madIds)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // tenantId is the last check; reaching the return below means all 34 pairs matched.
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        return true;
    }

    /**
     * Hook for subclasses: one that adds fields should override both this and equals so that a
     * plain MadProjectAux never equals an instance of it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MadProjectAux;
    }

    /**
     * Built from the same fields as equals, so equal objects always get equal hashes; since every
     * field is mutable, changing one while the object sits in a HashSet or as a HashMap key leaves
     * it in the old bucket, where lookups miss it.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null;
        // int overflow wraps silently and does not break the contract.
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Worked start: fiscal 5 hashes to 5, giving 1*59+5 = 64; if isEnabled is then null, the
        // next step gives 64*59+43 = 3819.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $isEnabled = this.getIsEnabled();
        result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        final Object $isDeleted = this.getIsDeleted();
        result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $admCode = this.getAdmCode();
        result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $departmentCode = this.getDepartmentCode();
        result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
        final Object $departmentName = this.getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        final Object $madId = this.getMadId();
        result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
        final Object $madCode = this.getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        final Object $madName = this.getMadName();
        result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
        final Object $categoryCode = this.getCategoryCode();
        result = result * PRIME + ($categoryCode == null ? 43 : $categoryCode.hashCode());
        final Object $categoryName = this.getCategoryName();
        result = result * PRIME + ($categoryName == null ? 43 : $categoryName.hashCode());
        final Object $prjVer = this.getPrjVer();
        result = result * PRIME + ($prjVer == null ? 43 : $prjVer.hashCode());
        final Object $expecoCode = this.getExpecoCode();
        result = result * PRIME + ($expecoCode == null ? 43 : $expecoCode.hashCode());
        final Object $expecoName = this.getExpecoName();
        result = result * PRIME + ($expecoName == null ? 43 : $expecoName.hashCode());
        final Object $govexpecoCode = this.getGovexpecoCode();
        result = result * PRIME + ($govexpecoCode == null ? 43 : $govexpecoCode.hashCode());
        final Object $govexpecoName = this.getGovexpecoName();
        result = result * PRIME + ($govexpecoName == null ? 43 : $govexpecoName.hashCode());
        final Object $exptypeCode = this.getExptypeCode();
        result = result * PRIME + ($exptypeCode == null ? 43 : $exptypeCode.hashCode());
        final Object $exptypeName = this.getExptypeName();
        result = result * PRIME + ($exptypeName == null ? 43 : $exptypeName.hashCode());
        final Object $budsourceCode = this.getBudsourceCode();
        result = result * PRIME + ($budsourceCode == null ? 43 : $budsourceCode.hashCode());
        final Object $budsourceName = this.getBudsourceName();
        result = result * PRIME + ($budsourceName == null ? 43 : $budsourceName.hashCode());
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final Object $depproName = this.getDepproName();
        result = result * PRIME + ($depproName == null ? 43 : $depproName.hashCode());
        final Object $madIds = this.getMadIds();
        // The list's hash comes from List.hashCode over its elements in order, so reordering
        // madIds changes the result even when the contents are the same.
        result = result * PRIME + ($madIds == null ? 43 : $madIds.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        // An object with every field null always gets the same hash, because each of the 34 steps
        // adds 43; such instances all land in one bucket.
        return result;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, which differs from the order equals uses;
        // nulls print as null and madIds prints through the list's own toString. Output includes
        // creator and modifier names, so log lines carry those values.
        return "MadProjectAux(id=" + this.getId() + ", admCode=" + this.getAdmCode() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", departmentCode=" + this.getDepartmentCode() + ", departmentName=" + this.getDepartmentName() + ", madId=" + this.getMadId() + ", madCode=" + this.getMadCode() + ", madName=" + this.getMadName() + ", categoryCode=" + this.getCategoryCode() + ", categoryName=" + this.getCategoryName() + ", prjVer=" + this.getPrjVer() + ", expecoCode=" + this.getExpecoCode() + ", expecoName=" + this.getExpecoName() + ", govexpecoCode=" + this.getGovexpecoCode() + ", govexpecoName=" + this.getGovexpecoName() + ", exptypeCode=" + this.getExptypeCode() + ", exptypeName=" + this.getExptypeName() + ", budsourceCode=" + this.getBudsourceCode() + ", budsourceName=" + this.getBudsourceName() + ", isEnabled=" + this.getIsEnabled() + ", isDeleted=" + this.getIsDeleted() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", depproName=" + this.getDepproName() + ", madIds=" + this.getMadIds() + ", mofDivCode=" + this.getMofDivCode() + ", tenantId=" + this.getTenantId() + ")";
    }
}
