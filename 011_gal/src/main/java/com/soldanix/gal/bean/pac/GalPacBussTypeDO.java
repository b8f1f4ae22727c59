/*
 * Maps one row of the GAL_PAC_BUSS_TYPE table to a JPA entity: a business-type record keyed by
 * bussTypeId, with fiscal year, account, accounting-matter and agency codes, an enable flag, an
 * order number and audit columns. Every getter returns its field and every setter stores its
 * argument without checks, so nulls and any string or integer pass straight through to
 * persistence. The acsCode, agyCode, acbCode, tenantId and mofDivCode accessor pairs override
 * members from the GalVO hierarchy, so code holding a GalVO reads and writes these same fields.
 * equals, hashCode and toString each walk the 24 fields declared here and never call the
 * superclass versions.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "GAL_PAC_BUSS_TYPE")
@Desc(value = "期末业务-结转规则类别表")
public class GalPacBussTypeDO extends GalVO implements Serializable {
    /**
     * 业务类别标识  主键
     */
    @Id
    @Column(name = "BUSS_TYPE_ID")
    private String bussTypeId;
    /**
     * 财务年度
     */
    @Column(name = "FISCAL")
    private Integer fiscal;
    /**
     * 会计科目编码
     */
    @Column(name = "ACS_CODE")
    private String acsCode;
    /**
     * 会计科目名称
     */
    @Column(name = "ACS_NAME")
    private String acsName;
    /**
     * 凭证发生期类型
     */
    @Column(name = "OCC_TIME_TYPE")
    private String occTimeType;
    /**
     * 会计事项编码
     */
    @Column(name = "ACA_CODE")
    private String acaCode;
    /**
     * 业务类别编码
     */
    @Column(name = "BUSS_TYPE_CODE")
    private String bussTypeCode;
    /**
     * 业务类别名称
     */
    @Column(name = "BUSS_TYPE_NAME")
    private String bussTypeName;
    /**
     * 单位编码
     */
    @Column(name = "AGY_CODE")
    private String agyCode;
    /**
     * 核算单位编码
     */
    @Column(name = "ACB_CODE")
    private String acbCode;
    /**
     * 单位名称
     */
    @Column(name = "AGY_NAME")
    private String agyName;
    /**
     * 核算单位名称
     */
    @Column(name = "ACB_NAME")
    private String acbName;
    /**
     * 单位类型
     */
    @Column(name = "AGY_TYPE_CODE")
    private String agyTypeCode;
    /**
     * 启用状态	0 1
     */
    @Column(name = "IS_ENABLED")
    private Integer isEnabled;

    /**
     * 序号
     */
    @Column(name = "ORD_SEQ")
    private Integer ordSeq;
    /**
     * 创建人
     */
    @Column(name = "CREATOR")
    private String creator;
    /**
     * 创建人名称
     */

    @Column(name = "CREATOR_NAME")
    private String creatorName;

    /**
     * 创建时间
     */
    @Column(name = "CREATED_TIME")
    private String createdTime;
    /**
     * 修改人
     */
    @Column(name = "MODIFIER")
    private String modifier;

    /**
     * 修改人名称
     */
    @Column(name = "MODIFIER_NAME")
    private String modifierName;

    /**
     * 修改时间
     */
    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;
    /**
     * 版本
     */
    @Column(name = "VER")
    private String ver;
    /**
     * 租户帐套
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 财政区划
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Returns the primary key. No generation strategy is declared on the field, so the key stays
     * null on a new instance until a caller sets it.
     */
    public String getBussTypeId() {
        return bussTypeId;
    }

    /**
     * Fiscal is a boxed Integer, so an unset year reads back as null rather than 0. Callers that
     * unbox it must check for null first.
     */
    public Integer getFiscal() {
        return fiscal;
    }

    /**
     * Overrides an accessor from the GalVO hierarchy, so code reading account codes through a
     * GalVO reference sees this entity's ACS_CODE value.
     */
    @Override
    public String getAcsCode() {
        return acsCode;
    }

    public String getAcsName() {
        return acsName;
    }

    public String getOccTimeType() {
        return occTimeType;
    }

    public String getAcaCode() {
        return acaCode;
    }

    public String getBussTypeCode() {
        return bussTypeCode;
    }

    public String getBussTypeName() {
        return bussTypeName;
    }

    /**
     * The agency and accounting-unit codes both override GalVO-side accessors, just as tenantId
     * and mofDivCode do further down.
     */
    @Override
    public String getAgyCode() {
        return agyCode;
    }

    @Override
    public String getAcbCode() {
        return acbCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getAcbName() {
        return acbName;
    }

    public String getAgyTypeCode() {
        return agyTypeCode;
    }

    /**
     * Returns the flag as stored. The field comment lists 0 and 1, but nothing here restricts the
     * value, and null means the column was empty or never set.
     */
    public Integer getIsEnabled() {
        return isEnabled;
    }

    /**
     * Order number kept as an Integer. This class does no sorting, so any ordering by it happens
     * in queries or callers.
     */
    public Integer getOrdSeq() {
        return ordSeq;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Creation and modification times are plain strings. Their format is whatever the writer
     * supplied, and any comparison on them is textual.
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

    public String getVer() {
        return ver;
    }

    /**
     * The tenant and region code accessors override GalVO-side members, which lets code typed
     * against GalVO read them without knowing this class.
     */
    @Override
    public String getTenantId() {
        return tenantId;
    }

    @Override
    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * Setters store the argument as is, with no validation or trimming. Set the key before
     * persisting, because afterwards the persistence context identifies the row by this value.
     */
    public void setBussTypeId(String bussTypeId) {
        this.bussTypeId = bussTypeId;
    }

    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Overrides the GalVO-side setter, so writes made through a GalVO reference land in this
     * ACS_CODE field.
     */
    @Override
    public void setAcsCode(String acsCode) {
        this.acsCode = acsCode;
    }

    public void setAcsName(String acsName) {
        this.acsName = acsName;
    }

    public void setOccTimeType(String occTimeType) {
        this.occTimeType = occTimeType;
    }

    public void setAcaCode(String acaCode) {
        this.acaCode = acaCode;
    }

    public void setBussTypeCode(String bussTypeCode) {
        this.bussTypeCode = bussTypeCode;
    }

    public void setBussTypeName(String bussTypeName) {
        this.bussTypeName = bussTypeName;
    }

    @Override
    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode;
    }

    @Override
    public void setAcbCode(String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAgyName(String agyName) {
        this.agyName = agyName;
    }

    public void setAcbName(String acbName) {
        this.acbName = acbName;
    }

    public void setAgyTypeCode(String agyTypeCode) {
        this.agyTypeCode = agyTypeCode;
    }

    /**
     * Accepts any Integer, including null. equals and hashCode then treat null as a value distinct
     * from 0.
     */
    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setOrdSeq(Integer ordSeq) {
        this.ordSeq = ordSeq;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void setMofDivCode(String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true before any field is read.
        if (o == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof GalPacBussTypeDO)) return false;
        GalPacBussTypeDO other = (GalPacBussTypeDO) o;
        // Asking the other object's canEqual keeps the relation symmetric when a subclass
        // overrides canEqual. Such a subclass can refuse equality with a plain instance even
        // though the instanceof check above passed.
        if (!other.canEqual(this)) return false;
        // Each block below treats two nulls as equal and a null against a non-null as unequal, and
        // otherwise defers to the field's own equals; the first mismatch returns false. The three
        // Integer fields come first, then the strings in declaration order.
        Object this$fiscal = this.getFiscal();
        Object other$fiscal = other.getFiscal();
        // For example, fiscal 5 against 5 passes because Integer.equals compares values rather
        // than references, while null against 5 fails.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        Object this$isEnabled = this.getIsEnabled();
        Object other$isEnabled = other.getIsEnabled();
        if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
        Object this$ordSeq = this.getOrdSeq();
        Object other$ordSeq = other.getOrdSeq();
        if (this$ordSeq == null ? other$ordSeq != null : !this$ordSeq.equals(other$ordSeq)) return false;
        Object this$bussTypeId = this.getBussTypeId();
        Object other$bussTypeId = other.getBussTypeId();
        if (this$bussTypeId == null ? other$bussTypeId != null : !this$bussTypeId.equals(other$bussTypeId))
            return false;
        Object this$acsCode = this.getAcsCode();
        Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
        Object this$acsName = this.getAcsName();
        Object other$acsName = other.getAcsName();
        if (this$acsName == null ? other$acsName != null : !this$acsName.equals(other$acsName)) return false;
        Object this$occTimeType = this.getOccTimeType();
        Object other$occTimeType = other.getOccTimeType();
        if (this$occTimeType == null ? other$occTimeType != null : !this$occTimeType.equals(other$occTimeType))
            return false;
        Object this$acaCode = this.getAcaCode();
        Object other$acaCode = other.getAcaCode();
        if (this$acaCode == null ? other$acaCode != null : !this$acaCode.equals(other$acaCode)) return false;
        Object this$bussTypeCode = this.getBussTypeCode();
        Object other$bussTypeCode = other.getBussTypeCode();
        if (this$bussTypeCode == null ? other$bussTypeCode != null : !this$bussTypeCode.equals(other$bussTypeCode))
            return false;
        Object this$bussTypeName = this.getBussTypeName();
        Object other$bussTypeName = other.getBussTypeName();
        if (this$bussTypeName == null ? other$bussTypeName != null : !this$bussTypeName.equals(other$bussTypeName))
            return false;
        Object this$agyCode = this.getAgyCode();
        Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        Object this$acbCode = this.getAcbCode();
        Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        Object this$agyName = this.getAgyName();
        Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        Object this$acbName = this.getAcbName();
        Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        Object this$agyTypeCode = this.getAgyTypeCode();
        Object other$agyTypeCode = other.getAgyTypeCode();
        if (this$agyTypeCode == null ? other$agyTypeCode != null : !this$agyTypeCode.equals(other$agyTypeCode))
            return false;
        Object this$creator = this.getCreator();
        Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        Object this$creatorName = this.getCreatorName();
        Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
            return false;
        Object this$createdTime = this.getCreatedTime();
        Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime))
            return false;
        Object this$modifier = this.getModifier();
        Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
        Object this$modifierName = this.getModifierName();
        Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
            return false;
        Object this$modifiedTime = this.getModifiedTime();
        Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime))
            return false;
        Object this$ver = this.getVer();
        Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
        // Going through the getters means a subclass that overrides one of them changes what is
        // compared here.
        Object this$tenantId = this.getTenantId();
        Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        Object this$mofDivCode = this.getMofDivCode();
        Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // Reached only when all 24 comparisons matched.
        return true;
    }

    /**
     * Hook for the symmetric check in equals. A subclass that adds its own fields should override
     * it to accept only its own type.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof GalPacBussTypeDO;
    }

    /**
     * Combines the same 24 fields as equals, in the same order, so equal objects hash equally.
     * Every field is mutable, so changing one after the object is placed in a hash-based
     * collection leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for a
        // null field, and int overflow wraps silently. With every field null, 1 becomes 1*59+43 =
        // 102, then 102*59+43 = 6061, and so on through the remaining 22 fields.
        final int PRIME = 59;
        int result = 1;
        Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $isEnabled = this.getIsEnabled();
        result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        Object $ordSeq = this.getOrdSeq();
        result = result * PRIME + ($ordSeq == null ? 43 : $ordSeq.hashCode());
        Object $bussTypeId = this.getBussTypeId();
        result = result * PRIME + ($bussTypeId == null ? 43 : $bussTypeId.hashCode());
        Object $acsCode = this.getAcsCode();
        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        Object $acsName = this.getAcsName();
        result = result * PRIME + ($acsName == null ? 43 : $acsName.hashCode());
        Object $occTimeType = this.getOccTimeType();
        result = result * PRIME + ($occTimeType == null ? 43 : $occTimeType.hashCode());
        Object $acaCode = this.getAcaCode();
        result = result * PRIME + ($acaCode == null ? 43 : $acaCode.hashCode());
        Object $bussTypeCode = this.getBussTypeCode();
        result = result * PRIME + ($bussTypeCode == null ? 43 : $bussTypeCode.hashCode());
        Object $bussTypeName = this.getBussTypeName();
        result = result * PRIME + ($bussTypeName == null ? 43 : $bussTypeName.hashCode());
        Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        Object $agyTypeCode = this.getAgyTypeCode();
        result = result * PRIME + ($agyTypeCode == null ? 43 : $agyTypeCode.hashCode());
        Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        Object $creatorName = this.getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // The result depends only on field values, so two separately loaded copies of the same row
        // hash alike.
        return result;
    }

    /**
     * Lists every declared field in declaration order, which differs from the order used by equals
     * and hashCode. Null fields print as the word null through string concatenation.
     */
    @Override
    public String toString() {
        return "GalPacBussTypeDO(bussTypeId=" + this.getBussTypeId() + ", fiscal=" + this.getFiscal() + ", acsCode=" + this.getAcsCode() + ", acsName=" + this.getAcsName() + ", occTimeType=" + this.getOccTimeType() + ", acaCode=" + this.getAcaCode() + ", bussTypeCode=" + this.getBussTypeCode() + ", bussTypeName=" + this.getBussTypeName() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", agyName=" + this.getAgyName() + ", acbName=" + this.getAcbName() + ", agyTypeCode=" + this.getAgyTypeCode() + ", isEnabled=" + this.getIsEnabled() + ", ordSeq=" + this.getOrdSeq() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
