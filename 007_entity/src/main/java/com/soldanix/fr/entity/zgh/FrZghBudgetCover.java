/*
 * Maps one row of table fr_zgh_budget_cover to a mutable JPA entity with 33 persistent columns,
 * each read and written through a plain getter and setter. The class declares no constructor, so
 * the persistence provider builds instances with the implicit public no-argument constructor and
 * then fills the fields. Setters store their argument as given, with no validation or conversion,
 * so nulls and any numeric values pass through. equals, hashCode and toString read state through
 * the getters and cover every field, the id included, so two instances are equal only when every
 * column matches.
 */
package com.soldanix.fr.entity.zgh;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 预算封面
 */
@Entity
@Table(name = "fr_zgh_budget_cover")
public class FrZghBudgetCover {

    /**
     * Primary key held as a String. With no generated-value annotation, JPA expects the caller to
     * assign it through setId before the entity is persisted. Two instances that share an id but
     * differ in any other column are still unequal under equals.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * Stored as a bare column value with no relationship mapping, so loading this entity never
     * fetches a template row. Any lookup by this id is left to the caller.
     */
    @Column(name = "template_id")
    private String templateId;

    /** 单位代码 **/
    @Column(name = "agy_code")
    private String agyCode;

    /** 单位名称 **/
    @Column(name = "agy_name")
    private String agyName;

    /** 编报单位代码 **/
    @Column(name = "acb_code")
    private String acbCode;

    /** 编报单位名称 **/
    @Column(name = "acb_name")
    private String acbName;

    /** 预算年度 **/
    @Column(name = "fiscal")
    private Integer fiscal;

    /** perd_type **/
    @Column(name = "perd_type")
    private Integer perdType;

    /** 日期 **/
    @Column(name = "perd")
    private Integer perd;

    /** 序号 **/
    @Column(name = "ord_seq")
    private Integer ordSeq;

    /** row_level **/
    @Column(name = "row_level")
    private String rowLevel;

    /** creator **/
    @Column(name = "creator")
    private String creator;

    /** creator_name **/
    @Column(name = "creator_name")
    private String creatorName;

    /** created_time **/
    @Column(name = "created_time")
    private String createdTime;

    /** modifier **/
    @Column(name = "modifier")
    private String modifier;

    /** modifier_name **/
    @Column(name = "modifier_name")
    private String modifierName;

    /** modified_time **/
    @Column(name = "modified_time")
    private String modifiedTime;

    /** 行政区划 **/
    @Column(name = "adm_code")
    private String admCode;

    /** 版本 **/
    @Column(name = "ver")
    private Integer ver;

    /** is_enabled **/
    @Column(name = "is_enabled")
    private Integer isEnabled;

    /**
     * is_deleted
     */
    @Column(name = "is_deleted")
    private Integer isDeleted;

    /** 是否为汇总单位 **/
    @Column(name = "IS_SUM_ATOM")
    private String isSumAtom;

    /** 汇总单位代码 **/
    @Column(name = "IS_SUM_ATOM_CODE")
    private String isSumAtomCode;

    /** 汇总级次 **/
    @Column(name = "SUM_ROW_LEVEL")
    private Integer sumRowLevel;

    /** 数据类型 **/
    @Column(name = "trans_type")
    private String transType;

    /** 传输时间 **/
    @Column(name = "data_ver")
    private String dataVer;

    /** 单位名称 **/
    @Column(name = "dwmc")
    private String dwmc;

    /** 单位负责人 **/
    @Column(name = "dwfzr")
    private String dwfzr;

    /** 财务负责人 **/
    @Column(name = "cwfzr")
    private String cwfzr;

    /** 填报人 **/
    @Column(name = "tbr")
    private String tbr;

    /** 电话号码 **/
    @Column(name = "dhhm")
    private String dhhm;

    /** 报送日期 **/
    @Column(name = "bsrq")
    private String bsrq;

    /** 单位地址 **/
    @Column(name = "dwdz")
    private String dwdz;

    /**
     * Getters return the field itself with no defaulting, so a column that is NULL in the row
     * comes back as null. equals, hashCode and toString call these methods rather than reading the
     * fields directly.
     */
    public String getId() {
        return id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getAcbCode() {
        return acbCode;
    }

    public String getAcbName() {
        return acbName;
    }

    /**
     * Integer rather than int, so a missing year stays null instead of becoming 0. The same holds
     * for every Integer getter below.
     */
    public Integer getFiscal() {
        return fiscal;
    }

    public Integer getPerdType() {
        return perdType;
    }

    public Integer getPerd() {
        return perd;
    }

    public Integer getOrdSeq() {
        return ordSeq;
    }

    /**
     * rowLevel is a String whereas sumRowLevel is an Integer, so comparing the two needs an
     * explicit conversion. equals compares rowLevel as text.
     */
    public String getRowLevel() {
        return rowLevel;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Time columns are kept as plain Strings, so no date parsing or format check happens on read
     * or write. equals and hashCode treat two differently formatted renderings of the same moment
     * as different values.
     */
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

    public String getAdmCode() {
        return admCode;
    }

    /**
     * ver is an ordinary column. Without a version annotation, JPA neither increments it nor
     * checks it on update, so any change to it is made by the caller through setVer.
     */
    public Integer getVer() {
        return ver;
    }

    /**
     * The flag is returned exactly as stored; nothing in this class interprets its value or
     * filters instances by it.
     */
    public Integer getIsEnabled() {
        return isEnabled;
    }

    /**
     * Like isEnabled, this is a plain Integer returned as stored, and no code here acts
     * differently based on its value.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    /**
     * isSumAtom is a String while isEnabled and isDeleted are Integers, so equals compares it as
     * text and "1" would not match an Integer 1 anywhere.
     */
    public String getIsSumAtom() {
        return isSumAtom;
    }

    public String getIsSumAtomCode() {
        return isSumAtomCode;
    }

    public Integer getSumRowLevel() {
        return sumRowLevel;
    }

    public String getTransType() {
        return transType;
    }

    public String getDataVer() {
        return dataVer;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getDwfzr() {
        return dwfzr;
    }

    public String getCwfzr() {
        return cwfzr;
    }

    public String getTbr() {
        return tbr;
    }

    public String getDhhm() {
        return dhhm;
    }

    public String getBsrq() {
        return bsrq;
    }

    public String getDwdz() {
        return dwdz;
    }

    /**
     * Setters assign the argument as given, null included. Because every field feeds hashCode,
     * changing any field also changes the hash of the instance.
     */
    public void setId(final String id) {
        this.id = id;
    }

    public void setTemplateId(final String templateId) {
        this.templateId = templateId;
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

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setPerdType(final Integer perdType) {
        this.perdType = perdType;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setOrdSeq(final Integer ordSeq) {
        this.ordSeq = ordSeq;
    }

    public void setRowLevel(final String rowLevel) {
        this.rowLevel = rowLevel;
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

    public void setAdmCode(final String admCode) {
        this.admCode = admCode;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    public void setIsEnabled(final Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setIsDeleted(final Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsSumAtom(final String isSumAtom) {
        this.isSumAtom = isSumAtom;
    }

    public void setIsSumAtomCode(final String isSumAtomCode) {
        this.isSumAtomCode = isSumAtomCode;
    }

    public void setSumRowLevel(final Integer sumRowLevel) {
        this.sumRowLevel = sumRowLevel;
    }

    public void setTransType(final String transType) {
        this.transType = transType;
    }

    public void setDataVer(final String dataVer) {
        this.dataVer = dataVer;
    }

    public void setDwmc(final String dwmc) {
        this.dwmc = dwmc;
    }

    public void setDwfzr(final String dwfzr) {
        this.dwfzr = dwfzr;
    }

    public void setCwfzr(final String cwfzr) {
        this.cwfzr = cwfzr;
    }

    public void setTbr(final String tbr) {
        this.tbr = tbr;
    }

    public void setDhhm(final String dhhm) {
        this.dhhm = dhhm;
    }

    public void setBsrq(final String bsrq) {
        this.bsrq = bsrq;
    }

    public void setDwdz(final String dwdz) {
        this.dwdz = dwdz;
    }

    /**
     * Compares all 33 fields through their getters and returns false at the first pair that
     * differs.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an instance is equal to itself without comparing its 33 fields.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(o instanceof FrZghBudgetCover)) return false;
        final FrZghBudgetCover other = (FrZghBudgetCover) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain FrZghBudgetCover. This keeps a.equals(b) and b.equals(a) in
        // agreement.
        if (!other.canEqual(this)) return false;
        // The eight Integer fields are compared first, then the String fields. The order only
        // changes how soon a mismatch is found, not the answer.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Null-aware test: two nulls count as equal and null against a value is unequal. Otherwise
        // Integer.equals compares by value, so two separately boxed 1000s match even where == on
        // them would not.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$perdType = this.getPerdType();
        final Object other$perdType = other.getPerdType();
        if (this$perdType == null ? other$perdType != null : !this$perdType.equals(other$perdType)) return false;
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) return false;
        final Object this$ordSeq = this.getOrdSeq();
        final Object other$ordSeq = other.getOrdSeq();
        if (this$ordSeq == null ? other$ordSeq != null : !this$ordSeq.equals(other$ordSeq)) return false;
        final Object this$ver = this.getVer();
        final Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
        final Object this$isEnabled = this.getIsEnabled();
        final Object other$isEnabled = other.getIsEnabled();
        if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
        final Object this$isDeleted = this.getIsDeleted();
        final Object other$isDeleted = other.getIsDeleted();
        if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) return false;
        final Object this$sumRowLevel = this.getSumRowLevel();
        final Object other$sumRowLevel = other.getSumRowLevel();
        if (this$sumRowLevel == null ? other$sumRowLevel != null : !this$sumRowLevel.equals(other$sumRowLevel))
            return false;
        // id is compared like any other column, so a copy with the same id but a different
        // modifiedTime, for instance, is unequal.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$templateId = this.getTemplateId();
        final Object other$templateId = other.getTemplateId();
        if (this$templateId == null ? other$templateId != null : !this$templateId.equals(other$templateId))
            return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        final Object this$rowLevel = this.getRowLevel();
        final Object other$rowLevel = other.getRowLevel();
        if (this$rowLevel == null ? other$rowLevel != null : !this$rowLevel.equals(other$rowLevel)) return false;
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        final Object this$creatorName = this.getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
            return false;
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
        final Object this$admCode = this.getAdmCode();
        final Object other$admCode = other.getAdmCode();
        if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) return false;
        final Object this$isSumAtom = this.getIsSumAtom();
        final Object other$isSumAtom = other.getIsSumAtom();
        if (this$isSumAtom == null ? other$isSumAtom != null : !this$isSumAtom.equals(other$isSumAtom)) return false;
        final Object this$isSumAtomCode = this.getIsSumAtomCode();
        final Object other$isSumAtomCode = other.getIsSumAtomCode();
        if (this$isSumAtomCode == null ? other$isSumAtomCode != null : !this$isSumAtomCode.equals(other$isSumAtomCode))
            return false;
        final Object this$transType = this.getTransType();
        final Object other$transType = other.getTransType();
        if (this$transType == null ? other$transType != null : !this$transType.equals(other$transType)) return false;
        final Object this$dataVer = this.getDataVer();
        final Object other$dataVer = other.getDataVer();
        if (this$dataVer == null ? other$dataVer != null : !this$dataVer.equals(other$dataVer)) return false;
        final Object this$dwmc = this.getDwmc();
        final Object other$dwmc = other.getDwmc();
        if (this$dwmc == null ? other$dwmc != null : !this$dwmc.equals(other$dwmc)) return false;
        final Object this$dwfzr = this.getDwfzr();
        final Object other$dwfzr = other.getDwfzr();
        if (this$dwfzr == null ? other$dwfzr != null : !this$dwfzr.equals(other$dwfzr)) return false;
        final Object this$cwfzr = this.getCwfzr();
        final Object other$cwfzr = other.getCwfzr();
        if (this$cwfzr == null ? other$cwfzr != null : !this$cwfzr.equals(other$cwfzr)) return false;
        final Object this$tbr = this.getTbr();
        final Object other$tbr = other.getTbr();
        if (this$tbr == null ? other$tbr != null : !this$tbr.equals(other$tbr)) return false;
        final Object this$dhhm = this.getDhhm();
        final Object other$dhhm = other.getDhhm();
        if (this$dhhm == null ? other$dhhm != null : !this$dhhm.equals(other$dhhm)) return false;
        final Object this$bsrq = this.getBsrq();
        final Object other$bsrq = other.getBsrq();
        if (this$bsrq == null ? other$bsrq != null : !this$bsrq.equals(other$bsrq)) return false;
        final Object this$dwdz = this.getDwdz();
        final Object other$dwdz = other.getDwdz();
        if (this$dwdz == null ? other$dwdz != null : !this$dwdz.equals(other$dwdz)) return false;
        // Reached only when all 33 pairs matched, either as equal values or as both null.
        return true;
    }

    /**
     * Returns true for any FrZghBudgetCover, subclasses included. A subclass that adds its own
     * state would override this so that equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FrZghBudgetCover;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result = result * 59 + fieldHash, and a null field
        // contributes 43. int arithmetic wraps silently on overflow, which is acceptable because
        // only consistency matters for hashing.
        final int PRIME = 59;
        // Worked example for an all-null instance: starting from 1, fiscal gives 1*59+43 = 102,
        // then perdType gives 102*59+43 = 6061, and so on through all 33 fields.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Fields are folded in the same order, and over the same set, that equals compares.
        // Instances that equals reports as equal therefore always produce the same hash.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perdType = this.getPerdType();
        result = result * PRIME + ($perdType == null ? 43 : $perdType.hashCode());
        final Object $perd = this.getPerd();
        result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
        final Object $ordSeq = this.getOrdSeq();
        result = result * PRIME + ($ordSeq == null ? 43 : $ordSeq.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $isEnabled = this.getIsEnabled();
        result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        final Object $isDeleted = this.getIsDeleted();
        result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
        final Object $sumRowLevel = this.getSumRowLevel();
        result = result * PRIME + ($sumRowLevel == null ? 43 : $sumRowLevel.hashCode());
        // Because every column, id included, feeds the hash, an instance must not be changed
        // through any setter while it is a key in a HashMap or HashSet. After such a change the
        // collection looks in the wrong bucket and no longer finds it.
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $templateId = this.getTemplateId();
        result = result * PRIME + ($templateId == null ? 43 : $templateId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $rowLevel = this.getRowLevel();
        result = result * PRIME + ($rowLevel == null ? 43 : $rowLevel.hashCode());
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
        final Object $admCode = this.getAdmCode();
        result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
        final Object $isSumAtom = this.getIsSumAtom();
        result = result * PRIME + ($isSumAtom == null ? 43 : $isSumAtom.hashCode());
        final Object $isSumAtomCode = this.getIsSumAtomCode();
        result = result * PRIME + ($isSumAtomCode == null ? 43 : $isSumAtomCode.hashCode());
        final Object $transType = this.getTransType();
        result = result * PRIME + ($transType == null ? 43 : $transType.hashCode());
        final Object $dataVer = this.getDataVer();
        result = result * PRIME + ($dataVer == null ? 43 : $dataVer.hashCode());
        final Object $dwmc = this.getDwmc();
        result = result * PRIME + ($dwmc == null ? 43 : $dwmc.hashCode());
        final Object $dwfzr = this.getDwfzr();
        result = result * PRIME + ($dwfzr == null ? 43 : $dwfzr.hashCode());
        final Object $cwfzr = this.getCwfzr();
        result = result * PRIME + ($cwfzr == null ? 43 : $cwfzr.hashCode());
        final Object $tbr = this.getTbr();
        result = result * PRIME + ($tbr == null ? 43 : $tbr.hashCode());
        final Object $dhhm = this.getDhhm();
        result = result * PRIME + ($dhhm == null ? 43 : $dhhm.hashCode());
        final Object $bsrq = this.getBsrq();
        result = result * PRIME + ($bsrq == null ? 43 : $bsrq.hashCode());
        final Object $dwdz = this.getDwdz();
        // dwdz is the last of the 33 folds, so the returned value depends on every field's hash
        // and on their fixed order.
        result = result * PRIME + ($dwdz == null ? 43 : $dwdz.hashCode());
        return result;
    }

    /**
     * Builds a one-line description naming every field in declaration order, which differs from
     * the order used by equals and hashCode.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null rather than throwing. No
        // field is masked, so contact values such as dhhm and dwdz appear exactly as stored.
        return "FrZghBudgetCover(id=" + this.getId() + ", templateId=" + this.getTemplateId() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", fiscal=" + this.getFiscal() + ", perdType=" + this.getPerdType() + ", perd=" + this.getPerd() + ", ordSeq=" + this.getOrdSeq() + ", rowLevel=" + this.getRowLevel() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", admCode=" + this.getAdmCode() + ", ver=" + this.getVer() + ", isEnabled=" + this.getIsEnabled() + ", isDeleted=" + this.getIsDeleted() + ", isSumAtom=" + this.getIsSumAtom() + ", isSumAtomCode=" + this.getIsSumAtomCode() + ", sumRowLevel=" + this.getSumRowLevel() + ", transType=" + this.getTransType() + ", dataVer=" + this.getDataVer() + ", dwmc=" + this.getDwmc() + ", dwfzr=" + this.getDwfzr() + ", cwfzr=" + this.getCwfzr() + ", tbr=" + this.getTbr() + ", dhhm=" + this.getDhhm() + ", bsrq=" + this.getBsrq() + ", dwdz=" + this.getDwdz() + ")";
    }
}
