/*
 * A persistence-mapped record for one row of table gal_gs_bud_info, keyed by budId, holding 41
 * fields: ten are Integer, budAmt is a BigDecimal and the rest are Strings. Callers fill it
 * through its setters or get it back from the persistence provider, and read it through its
 * getters. equals, hashCode and toString each go through the getters and cover all 41 fields. Two
 * instances are therefore equal only when every column matches, not merely the key. The hash is
 * built from the same fields in the same order as equals, so the two stay consistent.
 */
package com.soldanix.gal.entity.gs;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The class declares no constructor, so Java supplies the public no-argument constructor that JPA
 * needs to create instances when loading rows.
 */
@Entity
@Table(name = "gal_gs_bud_info")
public class GalGsBudInfoDO {
    @Id
    @Column(name = "bud_id")
    private String budId;
    /**
     * Boxed Integer rather than int, so an unset or NULL column stays null instead of becoming 0;
     * the same holds for every Integer field below.
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    /**
     * Many columns come in code and name pairs (agyCode and agyName, projectCode and projectName,
     * and so on). Nothing in this class checks that a name matches its code; each is stored
     * exactly as set.
     */
    @Column(name = "agy_code")
    private String agyCode;
    @Column(name = "agy_name")
    private String agyName;
    @Column(name = "project_code")
    private String projectCode;
    @Column(name = "project_name")
    private String projectName;
    @Column(name = "finpro_code")
    private String finproCode;
    @Column(name = "finpro_name")
    private String finproName;

    /**
     * Like the other String columns, this accepts any text or null; no length or format is
     * enforced by the mapping shown here.
     */
    @Column(name = "sub_protype_code")
    private String subProtypeCode;
    @Column(name = "sub_protype_name")
    private String subProtypeName;
    @Column(name = "deppro_code")
    private String depproCode;
    @Column(name = "deppro_name")
    private String depproName;

    @Column(name = "budsource_code")
    private String budsourceCode;
    @Column(name = "budsource_name")
    private String budsourceName;
    @Column(name = "fundtype_code")
    private String fundtypeCode;
    @Column(name = "fundtype_name")
    private String fundtypeName;
    @Column(name = "exptype_code")
    private String exptypeCode;
    @Column(name = "exptype_name")
    private String exptypeName;
    @Column(name = "expfunc_code")
    private String expfuncCode;
    @Column(name = "expfunc_name")
    private String expfuncName;
    @Column(name = "buddoc_no")
    private String buddocNo;
    /**
     * The date is kept as a String, so no parsing or format check happens on the way in or out,
     * and comparisons in equals are plain text comparisons.
     */
    @Column(name = "issued_date")
    private String issuedDate;
    @Column(name = "cur_code")
    private String curCode;
    /**
     * BigDecimal keeps its scale. Under equals, 1.0 and 1.00 are different values, so two rows
     * with the same amount written at different scales do not compare equal.
     */
    @Column(name = "bud_amt")
    private BigDecimal budAmt;
    /**
     * The flag and type columns are plain Integers. No range or allowed set of values is enforced
     * here; any integer or null is stored as given.
     */
    @Column(name = "agentedit_flag")
    private Integer agenteditFlag;
    @Column(name = "baseinc_flag")
    private Integer baseincFlag;
    @Column(name = "datatype_flag")
    private Integer datatypeFlag;
    @Column(name = "sum_flag")
    private Integer sumFlag;
    @Column(name = "bud_type")
    private Integer budType;
    @Column(name = "sub_bud_type")
    private Integer subBudType;
    @Column(name = "secret_class")
    private Integer secretClass;
    @Column(name = "manage_type")
    private Integer manageType;
    /**
     * The creator and modifier columns are ordinary fields with no listener or annotation filling
     * them, so they hold only what a caller sets.
     */
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    /**
     * Like issuedDate, the timestamps are Strings, so their format depends entirely on whoever
     * sets them.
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
     * tenantId and mofDivCode are plain mapped columns; this class applies no filtering by them
     * and only carries whatever values are set.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * The getters return the stored references directly. String, Integer and BigDecimal are
     * immutable, so a caller cannot change this object through a returned value.
     */
    public String getBudId() {
        return budId;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getFinproCode() {
        return finproCode;
    }

    public String getFinproName() {
        return finproName;
    }

    public String getSubProtypeCode() {
        return subProtypeCode;
    }

    public String getSubProtypeName() {
        return subProtypeName;
    }

    public String getDepproCode() {
        return depproCode;
    }

    public String getDepproName() {
        return depproName;
    }

    public String getBudsourceCode() {
        return budsourceCode;
    }

    public String getBudsourceName() {
        return budsourceName;
    }

    public String getFundtypeCode() {
        return fundtypeCode;
    }

    public String getFundtypeName() {
        return fundtypeName;
    }

    public String getExptypeCode() {
        return exptypeCode;
    }

    public String getExptypeName() {
        return exptypeName;
    }

    public String getExpfuncCode() {
        return expfuncCode;
    }

    public String getExpfuncName() {
        return expfuncName;
    }

    public String getBuddocNo() {
        return buddocNo;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public String getCurCode() {
        return curCode;
    }

    /**
     * The amount is returned with the scale it was stored with; callers comparing amounts
     * numerically may want compareTo rather than equals.
     */
    public BigDecimal getBudAmt() {
        return budAmt;
    }

    public Integer getAgenteditFlag() {
        return agenteditFlag;
    }

    public Integer getBaseincFlag() {
        return baseincFlag;
    }

    public Integer getDatatypeFlag() {
        return datatypeFlag;
    }

    public Integer getSumFlag() {
        return sumFlag;
    }

    public Integer getBudType() {
        return budType;
    }

    public Integer getSubBudType() {
        return subBudType;
    }

    public Integer getSecretClass() {
        return secretClass;
    }

    public Integer getManageType() {
        return manageType;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getModifiedTime() {
        return modifiedTime;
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
     * The setters assign the argument as given, including null, with no validation. Changing budId
     * on an instance also changes its equals and hashCode result, because both include the key.
     */
    public void setBudId(final String budId) {
        this.budId = budId;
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

    public void setProjectCode(final String projectCode) {
        this.projectCode = projectCode;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public void setFinproCode(final String finproCode) {
        this.finproCode = finproCode;
    }

    public void setFinproName(final String finproName) {
        this.finproName = finproName;
    }

    public void setSubProtypeCode(final String subProtypeCode) {
        this.subProtypeCode = subProtypeCode;
    }

    public void setSubProtypeName(final String subProtypeName) {
        this.subProtypeName = subProtypeName;
    }

    public void setDepproCode(final String depproCode) {
        this.depproCode = depproCode;
    }

    public void setDepproName(final String depproName) {
        this.depproName = depproName;
    }

    public void setBudsourceCode(final String budsourceCode) {
        this.budsourceCode = budsourceCode;
    }

    public void setBudsourceName(final String budsourceName) {
        this.budsourceName = budsourceName;
    }

    public void setFundtypeCode(final String fundtypeCode) {
        this.fundtypeCode = fundtypeCode;
    }

    public void setFundtypeName(final String fundtypeName) {
        this.fundtypeName = fundtypeName;
    }

    public void setExptypeCode(final String exptypeCode) {
        this.exptypeCode = exptypeCode;
    }

    public void setExptypeName(final String exptypeName) {
        this.exptypeName = exptypeName;
    }

    public void setExpfuncCode(final String expfuncCode) {
        this.expfuncCode = expfuncCode;
    }

    public void setExpfuncName(final String expfuncName) {
        this.expfuncName = expfuncName;
    }

    public void setBuddocNo(final String buddocNo) {
        this.buddocNo = buddocNo;
    }

    public void setIssuedDate(final String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public void setCurCode(final String curCode) {
        this.curCode = curCode;
    }

    /**
     * The value is stored with its scale unchanged, and that scale then takes part in equals and
     * hashCode.
     */
    public void setBudAmt(final BigDecimal budAmt) {
        this.budAmt = budAmt;
    }

    public void setAgenteditFlag(final Integer agenteditFlag) {
        this.agenteditFlag = agenteditFlag;
    }

    public void setBaseincFlag(final Integer baseincFlag) {
        this.baseincFlag = baseincFlag;
    }

    public void setDatatypeFlag(final Integer datatypeFlag) {
        this.datatypeFlag = datatypeFlag;
    }

    public void setSumFlag(final Integer sumFlag) {
        this.sumFlag = sumFlag;
    }

    public void setBudType(final Integer budType) {
        this.budType = budType;
    }

    public void setSubBudType(final Integer subBudType) {
        this.subBudType = subBudType;
    }

    public void setSecretClass(final Integer secretClass) {
        this.secretClass = secretClass;
    }

    public void setManageType(final Integer manageType) {
        this.manageType = manageType;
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

    /**
     * Setting ver has no locking effect; it is an ordinary column value, as described at the
     * field.
     */
    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * This is the last setter. Any field added to the class must also be added to equals, hashCode
     * and toString, or those methods will ignore it.
     */
    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Two instances are equal only if all 41 fields match, with null matching only null. Two
     * objects loaded for the same budId but differing in any column, for example modifiedTime, are
     * not equal.
     */
    @Override
    public boolean equals(final Object o) {
        // The identity shortcut avoids comparing 41 fields when an object is compared with itself.
        if (o == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without throwing.
        if (!(o instanceof GalGsBudInfoDO)) {
            return false;
        }
        GalGsBudInfoDO other = (GalGsBudInfoDO) o;
        // The check is made in reverse so that a subclass overriding canEqual can refuse to equal
        // a plain GalGsBudInfoDO. This keeps a.equals(b) and b.equals(a) giving the same answer.
        if (!other.canEqual(this)) {
            return false;
        }
        // The Integer fields are compared first, then budId, then the remaining Strings and the
        // amount. The order differs from the declaration order but not the outcome, since every
        // field must match. Each check follows the same null-aware pattern: both values null
        // counts as a match, and one null means a mismatch.
        Object this$fiscal = this.getFiscal();
        Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        Object this$agenteditFlag = this.getAgenteditFlag();
        Object other$agenteditFlag = other.getAgenteditFlag();
        if (this$agenteditFlag == null ? other$agenteditFlag != null : !this$agenteditFlag.equals(other$agenteditFlag)) {
            return false;
        }
        Object this$baseincFlag = this.getBaseincFlag();
        Object other$baseincFlag = other.getBaseincFlag();
        if (this$baseincFlag == null ? other$baseincFlag != null : !this$baseincFlag.equals(other$baseincFlag)) {
            return false;
        }
        Object this$datatypeFlag = this.getDatatypeFlag();
        Object other$datatypeFlag = other.getDatatypeFlag();
        if (this$datatypeFlag == null ? other$datatypeFlag != null : !this$datatypeFlag.equals(other$datatypeFlag)) {
            return false;
        }
        Object this$sumFlag = this.getSumFlag();
        Object other$sumFlag = other.getSumFlag();
        if (this$sumFlag == null ? other$sumFlag != null : !this$sumFlag.equals(other$sumFlag)) {
            return false;
        }
        Object this$budType = this.getBudType();
        Object other$budType = other.getBudType();
        if (this$budType == null ? other$budType != null : !this$budType.equals(other$budType)) {
            return false;
        }
        Object this$subBudType = this.getSubBudType();
        Object other$subBudType = other.getSubBudType();
        if (this$subBudType == null ? other$subBudType != null : !this$subBudType.equals(other$subBudType)) {
            return false;
        }
        Object this$secretClass = this.getSecretClass();
        Object other$secretClass = other.getSecretClass();
        if (this$secretClass == null ? other$secretClass != null : !this$secretClass.equals(other$secretClass)) {
            return false;
        }
        Object this$manageType = this.getManageType();
        Object other$manageType = other.getManageType();
        if (this$manageType == null ? other$manageType != null : !this$manageType.equals(other$manageType)) {
            return false;
        }
        Object this$ver = this.getVer();
        Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) {
            return false;
        }
        // The primary key is compared here like any other column, not first and not on its own.
        Object this$budId = this.getBudId();
        Object other$budId = other.getBudId();
        if (this$budId == null ? other$budId != null : !this$budId.equals(other$budId)) {
            return false;
        }
        Object this$agyCode = this.getAgyCode();
        Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }
        Object this$agyName = this.getAgyName();
        Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) {
            return false;
        }
        Object this$projectCode = this.getProjectCode();
        Object other$projectCode = other.getProjectCode();
        if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode)) {
            return false;
        }
        Object this$projectName = this.getProjectName();
        Object other$projectName = other.getProjectName();
        if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName)) {
            return false;
        }
        Object this$finproCode = this.getFinproCode();
        Object other$finproCode = other.getFinproCode();
        if (this$finproCode == null ? other$finproCode != null : !this$finproCode.equals(other$finproCode)) {
            return false;
        }
        Object this$finproName = this.getFinproName();
        Object other$finproName = other.getFinproName();
        if (this$finproName == null ? other$finproName != null : !this$finproName.equals(other$finproName)) {
            return false;
        }
        Object this$subProtypeCode = this.getSubProtypeCode();
        Object other$subProtypeCode = other.getSubProtypeCode();
        if (this$subProtypeCode == null ? other$subProtypeCode != null : !this$subProtypeCode.equals(other$subProtypeCode)) {
            return false;
        }
        Object this$subProtypeName = this.getSubProtypeName();
        Object other$subProtypeName = other.getSubProtypeName();
        if (this$subProtypeName == null ? other$subProtypeName != null : !this$subProtypeName.equals(other$subProtypeName)) {
            return false;
        }
        Object this$depproCode = this.getDepproCode();
        Object other$depproCode = other.getDepproCode();
        if (this$depproCode == null ? other$depproCode != null : !this$depproCode.equals(other$depproCode)) {
            return false;
        }
        Object this$depproName = this.getDepproName();
        Object other$depproName = other.getDepproName();
        if (this$depproName == null ? other$depproName != null : !this$depproName.equals(other$depproName)) {
            return false;
        }
        Object this$budsourceCode = this.getBudsourceCode();
        Object other$budsourceCode = other.getBudsourceCode();
        if (this$budsourceCode == null ? other$budsourceCode != null : !this$budsourceCode.equals(other$budsourceCode)) {
            return false;
        }
        Object this$budsourceName = this.getBudsourceName();
        Object other$budsourceName = other.getBudsourceName();
        if (this$budsourceName == null ? other$budsourceName != null : !this$budsourceName.equals(other$budsourceName)) {
            return false;
        }
        Object this$fundtypeCode = this.getFundtypeCode();
        Object other$fundtypeCode = other.getFundtypeCode();
        if (this$fundtypeCode == null ? other$fundtypeCode != null : !this$fundtypeCode.equals(other$fundtypeCode)) {
            return false;
        }
        Object this$fundtypeName = this.getFundtypeName();
        Object other$fundtypeName = other.getFundtypeName();
        if (this$fundtypeName == null ? other$fundtypeName != null : !this$fundtypeName.equals(other$fundtypeName)) {
            return false;
        }
        Object this$exptypeCode = this.getExptypeCode();
        Object other$exptypeCode = other.getExptypeCode();
        if (this$exptypeCode == null ? other$exptypeCode != null : !this$exptypeCode.equals(other$exptypeCode)) {
            return false;
        }
        Object this$exptypeName = this.getExptypeName();
        Object other$exptypeName = other.getExptypeName();
        if (this$exptypeName == null ? other$exptypeName != null : !this$exptypeName.equals(other$exptypeName)) {
            return false;
        }
        Object this$expfuncCode = this.getExpfuncCode();
        Object other$expfuncCode = other.getExpfuncCode();
        if (this$expfuncCode == null ? other$expfuncCode != null : !this$expfuncCode.equals(other$expfuncCode)) {
            return false;
        }
        Object this$expfuncName = this.getExpfuncName();
        Object other$expfuncName = other.getExpfuncName();
        if (this$expfuncName == null ? other$expfuncName != null : !this$expfuncName.equals(other$expfuncName)) {
            return false;
        }
        Object this$buddocNo = this.getBuddocNo();
        Object other$buddocNo = other.getBuddocNo();
        if (this$buddocNo == null ? other$buddocNo != null : !this$buddocNo.equals(other$buddocNo)) {
            return false;
        }
        Object this$issuedDate = this.getIssuedDate();
        Object other$issuedDate = other.getIssuedDate();
        if (this$issuedDate == null ? other$issuedDate != null : !this$issuedDate.equals(other$issuedDate)) {
            return false;
        }
        Object this$curCode = this.getCurCode();
        Object other$curCode = other.getCurCode();
        if (this$curCode == null ? other$curCode != null : !this$curCode.equals(other$curCode)) {
            return false;
        }
        // BigDecimal.equals compares scale as well as value. A budAmt of 5.0 against 5.00 makes
        // this check fail and equals return false.
        Object this$budAmt = this.getBudAmt();
        Object other$budAmt = other.getBudAmt();
        if (this$budAmt == null ? other$budAmt != null : !this$budAmt.equals(other$budAmt)) {
            return false;
        }
        // The audit fields take part in equality. Two copies of a row taken before and after an
        // update that only changed the modifier data compare unequal.
        Object this$creator = this.getCreator();
        Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) {
            return false;
        }
        Object this$creatorName = this.getCreatorName();
        Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) {
            return false;
        }
        Object this$createdTime = this.getCreatedTime();
        Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) {
            return false;
        }
        Object this$modifier = this.getModifier();
        Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) {
            return false;
        }
        Object this$modifierName = this.getModifierName();
        Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName)) {
            return false;
        }
        Object this$modifiedTime = this.getModifiedTime();
        Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) {
            return false;
        }
        // tenantId and mofDivCode are compared last. Rows that match everywhere else but sit under
        // different tenantId or mofDivCode values are not equal.
        Object this$tenantId = this.getTenantId();
        Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
            return false;
        }
        Object this$mofDivCode = this.getMofDivCode();
        Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) {
            return false;
        }
        // This point is reached only when all 41 comparisons have matched.
        return true;
    }

    /**
     * The test is instanceof, so it returns false for null. A subclass that adds its own fields
     * can override this method so that it does not equal instances of the base class.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalGsBudInfoDO;
    }

    /**
     * The hash covers the same 41 fields in the same order as equals, so equal objects always get
     * equal hashes. Every field is mutable, so changing any of them while the object is stored in
     * a HashSet or used as a HashMap key changes its hash, and the collection will no longer find
     * it.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        // The accumulator starts at 1. Each field then multiplies the running value by 59 and adds
        // the field's hash, or 43 when the field is null.
        int result = 1;
        Object $fiscal = this.getFiscal();
        // Worked example: with fiscal = 5 (Integer's hash is its value), result becomes 1 * 59 + 5
        // = 64. If fiscal were null it would become 1 * 59 + 43 = 102.
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $agenteditFlag = this.getAgenteditFlag();
        result = result * 59 + ($agenteditFlag == null ? 43 : $agenteditFlag.hashCode());
        Object $baseincFlag = this.getBaseincFlag();
        result = result * 59 + ($baseincFlag == null ? 43 : $baseincFlag.hashCode());
        Object $datatypeFlag = this.getDatatypeFlag();
        result = result * 59 + ($datatypeFlag == null ? 43 : $datatypeFlag.hashCode());
        Object $sumFlag = this.getSumFlag();
        result = result * 59 + ($sumFlag == null ? 43 : $sumFlag.hashCode());
        Object $budType = this.getBudType();
        result = result * 59 + ($budType == null ? 43 : $budType.hashCode());
        Object $subBudType = this.getSubBudType();
        result = result * 59 + ($subBudType == null ? 43 : $subBudType.hashCode());
        Object $secretClass = this.getSecretClass();
        result = result * 59 + ($secretClass == null ? 43 : $secretClass.hashCode());
        Object $manageType = this.getManageType();
        result = result * 59 + ($manageType == null ? 43 : $manageType.hashCode());
        Object $ver = this.getVer();
        result = result * 59 + ($ver == null ? 43 : $ver.hashCode());
        Object $budId = this.getBudId();
        // The key adds its String hash like any other field, so two objects with the same budId
        // but different column values normally hash differently.
        result = result * 59 + ($budId == null ? 43 : $budId.hashCode());
        Object $agyCode = this.getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $agyName = this.getAgyName();
        result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
        Object $projectCode = this.getProjectCode();
        result = result * 59 + ($projectCode == null ? 43 : $projectCode.hashCode());
        Object $projectName = this.getProjectName();
        result = result * 59 + ($projectName == null ? 43 : $projectName.hashCode());
        Object $finproCode = this.getFinproCode();
        result = result * 59 + ($finproCode == null ? 43 : $finproCode.hashCode());
        Object $finproName = this.getFinproName();
        result = result * 59 + ($finproName == null ? 43 : $finproName.hashCode());
        Object $subProtypeCode = this.getSubProtypeCode();
        result = result * 59 + ($subProtypeCode == null ? 43 : $subProtypeCode.hashCode());
        Object $subProtypeName = this.getSubProtypeName();
        result = result * 59 + ($subProtypeName == null ? 43 : $subProtypeName.hashCode());
        Object $depproCode = this.getDepproCode();
        result = result * 59 + ($depproCode == null ? 43 : $depproCode.hashCode());
        Object $depproName = this.getDepproName();
        result = result * 59 + ($depproName == null ? 43 : $depproName.hashCode());
        Object $budsourceCode = this.getBudsourceCode();
        result = result * 59 + ($budsourceCode == null ? 43 : $budsourceCode.hashCode());
        Object $budsourceName = this.getBudsourceName();
        result = result * 59 + ($budsourceName == null ? 43 : $budsourceName.hashCode());
        Object $fundtypeCode = this.getFundtypeCode();
        result = result * 59 + ($fundtypeCode == null ? 43 : $fundtypeCode.hashCode());
        Object $fundtypeName = this.getFundtypeName();
        result = result * 59 + ($fundtypeName == null ? 43 : $fundtypeName.hashCode());
        Object $exptypeCode = this.getExptypeCode();
        result = result * 59 + ($exptypeCode == null ? 43 : $exptypeCode.hashCode());
        Object $exptypeName = this.getExptypeName();
        result = result * 59 + ($exptypeName == null ? 43 : $exptypeName.hashCode());
        Object $expfuncCode = this.getExpfuncCode();
        result = result * 59 + ($expfuncCode == null ? 43 : $expfuncCode.hashCode());
        Object $expfuncName = this.getExpfuncName();
        result = result * 59 + ($expfuncName == null ? 43 : $expfuncName.hashCode());
        Object $buddocNo = this.getBuddocNo();
        result = result * 59 + ($buddocNo == null ? 43 : $buddocNo.hashCode());
        Object $issuedDate = this.getIssuedDate();
        result = result * 59 + ($issuedDate == null ? 43 : $issuedDate.hashCode());
        Object $curCode = this.getCurCode();
        result = result * 59 + ($curCode == null ? 43 : $curCode.hashCode());
        Object $budAmt = this.getBudAmt();
        // BigDecimal.hashCode depends on scale, matching equals: 5.0 and 5.00 usually give
        // different hashes, as they must since they are not equal.
        result = result * 59 + ($budAmt == null ? 43 : $budAmt.hashCode());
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
        // Repeated multiplication by 59 overflows int and wraps around silently. The result is
        // still deterministic for the same field values, which is all hashing needs, but it can be
        // negative.
        return result;
    }

    /**
     * Prints every one of the 41 fields by name, in declaration order, through the getters. Null
     * fields appear as the text null, budAmt is printed with its scale, and a string containing
     * commas or parentheses is printed as is, so the output cannot be split back into fields
     * reliably.
     */
    @Override
    public String toString() {
        return "GalGsBudInfoDO(budId=" + this.getBudId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this.getProjectName() + ", finproCode=" + this.getFinproCode() + ", finproName=" + this.getFinproName() + ", subProtypeCode=" + this.getSubProtypeCode() + ", subProtypeName=" + this.getSubProtypeName() + ", depproCode=" + this.getDepproCode() + ", depproName=" + this.getDepproName() + ", budsourceCode=" + this.getBudsourceCode() + ", budsourceName=" + this.getBudsourceName() + ", fundtypeCode=" + this.getFundtypeCode() + ", fundtypeName=" + this.getFundtypeName() + ", exptypeCode=" + this.getExptypeCode() + ", exptypeName=" + this.getExptypeName() + ", expfuncCode=" + this.getExpfuncCode() + ", expfuncName=" + this.getExpfuncName() + ", buddocNo=" + this.getBuddocNo() + ", issuedDate=" + this.getIssuedDate() + ", curCode=" + this.getCurCode() + ", budAmt=" + this.getBudAmt() + ", agenteditFlag=" + this.getAgenteditFlag() + ", baseincFlag=" + this.getBaseincFlag() + ", datatypeFlag=" + this.getDatatypeFlag() + ", sumFlag=" + this.getSumFlag() + ", budType=" + this.getBudType() + ", subBudType=" + this.getSubBudType() + ", secretClass=" + this.getSecretClass() + ", manageType=" + this.getManageType() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
