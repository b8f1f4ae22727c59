/*
 * Maps one row of the PA_OPTION table to a JPA entity, binding each persisted attribute to a
 * column with @Column, and also holds four list fields that callers fill with value sets, rule
 * strings and option codes. All state sits in plain mutable fields reached through the getters and
 * setters. equals, hashCode and toString read every declared field through those getters, so all
 * three results change as soon as any setter runs. Equality uses a canEqual hook so that a
 * subclass can decline to compare equal to a plain PaOption.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PA_OPTION")
public class PaOption extends PtyEntity {

    /**
     * Fixed so that serialized instances stay readable while the class changes; altering this
     * number makes previously serialized PaOption objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3321773322290909267L;

    @Id
    @Column(name = "OPT_ID")
    private String optId;

    @Column(name = "SYS_ID")
    private String sysId;

    /**
     * Numeric attributes use Integer rather than int, so a NULL column loads as null, and equals,
     * hashCode and toString each handle that null explicitly.
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    @Column(name = "AGY_CODE")
    private String agyCode;

    @Column(name = "ACB_CODE")
    private String acbCode;

    @Column(name = "OPT_CODE")
    private String optCode;

    @Column(name = "OPT_NAME")
    private String optName;

    @Column(name = "OPT_VALUE")
    private String optValue;

    @Column(name = "OPT_DESC")
    private String optDesc;

    @Column(name = "IS_VISIBLE")
    private Integer isVisible;

    @Column(name = "IS_EDIT")
    private Integer isEdit;

    @Column(name = "ATOM_CODE")
    private String atomCode;

    @Column(name = "FIELD_DISPTYPE")
    private String fieldDispType;

    @Column(name = "GROUP_NAME")
    private String groupName;

    @Column(name = "CONMODE_CODE")
    private Integer conModeCode;

    @Column(name = "FIELD_VALUESET_CODE")
    private String fieldValueSetCode;

    @Column
    private Integer isSuperControl;

    @Column(name = "ORD_SEQ")
    private Integer ordSeq;

    @Column(name = "is_enable_setting")
    private Integer isEnableSetting;

    @Column(name = "setting_content")
    private String settingContent;

    private List<Map<String, String>> fieldValues;

    private List<Map<String, String>> conmodeValues;

    private List<String> ruleList;

    private List<String> optCodeList;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode; // 财政辖区


    /**
     * JPA needs a no-argument constructor to create instances when it loads rows; it leaves every
     * field null.
     */
    public PaOption() {
    }

    /**
     * Sets only agyCode and optCode, through the setters, and leaves every other field null,
     * including the optId key. Because equals compares all fields, two instances built this way
     * are equal only when both codes match and nothing else has been set since.
     */
    public PaOption(String agyCode, String optCode) {
        setAgyCode(agyCode);
        setOptCode(optCode);
    }

    public String getOptId() {
        return this.optId;
    }

    public String getSysId() {
        return this.sysId;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAcbCode() {
        return this.acbCode;
    }

    public String getOptCode() {
        return this.optCode;
    }

    public String getOptName() {
        return this.optName;
    }

    public String getOptValue() {
        return this.optValue;
    }

    public String getOptDesc() {
        return this.optDesc;
    }

    public Integer getIsVisible() {
        return this.isVisible;
    }

    public Integer getIsEdit() {
        return this.isEdit;
    }

    public String getAtomCode() {
        return this.atomCode;
    }

    public String getFieldDispType() {
        return this.fieldDispType;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public Integer getConModeCode() {
        return this.conModeCode;
    }

    public String getFieldValueSetCode() {
        return this.fieldValueSetCode;
    }

    public Integer getIsSuperControl() {
        return this.isSuperControl;
    }

    public Integer getOrdSeq() {
        return this.ordSeq;
    }

    public Integer getIsEnableSetting() {
        return this.isEnableSetting;
    }

    public String getSettingContent() {
        return this.settingContent;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to it changes this entity's
     * equals and hashCode results.
     */
    public List<Map<String, String>> getFieldValues() {
        return this.fieldValues;
    }

    public List<Map<String, String>> getConmodeValues() {
        return this.conmodeValues;
    }

    public List<String> getRuleList() {
        return this.ruleList;
    }

    public List<String> getOptCodeList() {
        return this.optCodeList;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    public void setOptId(final String optId) {
        this.optId = optId;
    }

    public void setSysId(final String sysId) {
        this.sysId = sysId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    /**
     * Overrides the supertype method, so a call made through a PtyEntity reference lands here and
     * writes this class's acbCode field, which is what getAcbCode, equals and hashCode read.
     */
    @Override
    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setOptCode(final String optCode) {
        this.optCode = optCode;
    }

    public void setOptName(final String optName) {
        this.optName = optName;
    }

    public void setOptValue(final String optValue) {
        this.optValue = optValue;
    }

    public void setOptDesc(final String optDesc) {
        this.optDesc = optDesc;
    }

    public void setIsVisible(final Integer isVisible) {
        this.isVisible = isVisible;
    }

    public void setIsEdit(final Integer isEdit) {
        this.isEdit = isEdit;
    }

    public void setAtomCode(final String atomCode) {
        this.atomCode = atomCode;
    }

    public void setFieldDispType(final String fieldDispType) {
        this.fieldDispType = fieldDispType;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public void setConModeCode(final Integer conModeCode) {
        this.conModeCode = conModeCode;
    }

    public void setFieldValueSetCode(final String fieldValueSetCode) {
        this.fieldValueSetCode = fieldValueSetCode;
    }

    public void setIsSuperControl(final Integer isSuperControl) {
        this.isSuperControl = isSuperControl;
    }

    public void setOrdSeq(final Integer ordSeq) {
        this.ordSeq = ordSeq;
    }

    public void setIsEnableSetting(final Integer isEnableSetting) {
        this.isEnableSetting = isEnableSetting;
    }

    public void setSettingContent(final String settingContent) {
        this.settingContent = settingContent;
    }

    /**
     * Stores the reference as given; null is accepted and later counts as equal only to another
     * null list.
     */
    public void setFieldValues(final List<Map<String, String>> fieldValues) {
        this.fieldValues = fieldValues;
    }

    public void setConmodeValues(final List<Map<String, String>> conmodeValues) {
        this.conmodeValues = conmodeValues;
    }

    public void setRuleList(final List<String> ruleList) {
        this.ruleList = ruleList;
    }

    public void setOptCodeList(final List<String> optCodeList) {
        this.optCodeList = optCodeList;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Returns true only when o is a PaOption that also accepts this object through canEqual and
     * every field matches. The Integer fields are compared first, then the Strings, then the
     * lists, and the first mismatch returns false at once.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PaOption)) return false;
        final PaOption other = (PaOption) o;
        // Asks the other object, not this one, whether it accepts the comparison. If a subclass
        // overrides canEqual to require its own type, then a.equals(b) and b.equals(a) both return
        // false for a mixed pair, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Each field check treats two nulls as equal and a null against a non-null as unequal, and
        // otherwise defers to the field's own equals, so Integer 5 matches Integer 5 even when
        // they are different objects.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$isVisible = this.getIsVisible();
        final Object other$isVisible = other.getIsVisible();
        if (this$isVisible == null ? other$isVisible != null : !this$isVisible.equals(other$isVisible))
            return false;
        final Object this$isEdit = this.getIsEdit();
        final Object other$isEdit = other.getIsEdit();
        if (this$isEdit == null ? other$isEdit != null : !this$isEdit.equals(other$isEdit)) return false;
        final Object this$conModeCode = this.getConModeCode();
        final Object other$conModeCode = other.getConModeCode();
        if (this$conModeCode == null ? other$conModeCode != null : !this$conModeCode.equals(other$conModeCode))
            return false;
        final Object this$isSuperControl = this.getIsSuperControl();
        final Object other$isSuperControl = other.getIsSuperControl();
        if (this$isSuperControl == null ? other$isSuperControl != null : !this$isSuperControl.equals(other$isSuperControl))
            return false;
        final Object this$ordSeq = this.getOrdSeq();
        final Object other$ordSeq = other.getOrdSeq();
        if (this$ordSeq == null ? other$ordSeq != null : !this$ordSeq.equals(other$ordSeq)) return false;
        final Object this$isEnableSetting = this.getIsEnableSetting();
        final Object other$isEnableSetting = other.getIsEnableSetting();
        if (this$isEnableSetting == null ? other$isEnableSetting != null : !this$isEnableSetting.equals(other$isEnableSetting))
            return false;
        final Object this$optId = this.getOptId();
        final Object other$optId = other.getOptId();
        if (this$optId == null ? other$optId != null : !this$optId.equals(other$optId)) return false;
        final Object this$sysId = this.getSysId();
        final Object other$sysId = other.getSysId();
        if (this$sysId == null ? other$sysId != null : !this$sysId.equals(other$sysId)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$optCode = this.getOptCode();
        final Object other$optCode = other.getOptCode();
        if (this$optCode == null ? other$optCode != null : !this$optCode.equals(other$optCode)) return false;
        final Object this$optName = this.getOptName();
        final Object other$optName = other.getOptName();
        if (this$optName == null ? other$optName != null : !this$optName.equals(other$optName)) return false;
        final Object this$optValue = this.getOptValue();
        final Object other$optValue = other.getOptValue();
        if (this$optValue == null ? other$optValue != null : !this$optValue.equals(other$optValue)) return false;
        final Object this$optDesc = this.getOptDesc();
        final Object other$optDesc = other.getOptDesc();
        if (this$optDesc == null ? other$optDesc != null : !this$optDesc.equals(other$optDesc)) return false;
        final Object this$atomCode = this.getAtomCode();
        final Object other$atomCode = other.getAtomCode();
        if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
        final Object this$fieldDispType = this.getFieldDispType();
        final Object other$fieldDispType = other.getFieldDispType();
        if (this$fieldDispType == null ? other$fieldDispType != null : !this$fieldDispType.equals(other$fieldDispType))
            return false;
        final Object this$groupName = this.getGroupName();
        final Object other$groupName = other.getGroupName();
        if (this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;
        final Object this$fieldValueSetCode = this.getFieldValueSetCode();
        final Object other$fieldValueSetCode = other.getFieldValueSetCode();
        if (this$fieldValueSetCode == null ? other$fieldValueSetCode != null : !this$fieldValueSetCode.equals(other$fieldValueSetCode))
            return false;
        final Object this$settingContent = this.getSettingContent();
        final Object other$settingContent = other.getSettingContent();
        if (this$settingContent == null ? other$settingContent != null : !this$settingContent.equals(other$settingContent))
            return false;
        // List.equals compares elements pairwise in order, so the same maps in a different order
        // make two entities unequal; each map in turn compares by its key-value entries.
        final Object this$fieldValues = this.getFieldValues();
        final Object other$fieldValues = other.getFieldValues();
        if (this$fieldValues == null ? other$fieldValues != null : !this$fieldValues.equals(other$fieldValues))
            return false;
        final Object this$conmodeValues = this.getConmodeValues();
        final Object other$conmodeValues = other.getConmodeValues();
        if (this$conmodeValues == null ? other$conmodeValues != null : !this$conmodeValues.equals(other$conmodeValues))
            return false;
        final Object this$ruleList = this.getRuleList();
        final Object other$ruleList = other.getRuleList();
        if (this$ruleList == null ? other$ruleList != null : !this$ruleList.equals(other$ruleList)) return false;
        final Object this$optCodeList = this.getOptCodeList();
        final Object other$optCodeList = other.getOptCodeList();
        if (this$optCodeList == null ? other$optCodeList != null : !this$optCodeList.equals(other$optCodeList))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // Only fields declared in this class take part; state held in PtyEntity is not compared,
        // because super.equals is never called.
        return true;
    }

    /**
     * Subclasses that add their own fields can override this to accept only their own type; equals
     * calls it on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PaOption;
    }

    /**
     * Combines the same fields in the same order as equals, so equal objects get equal hashes.
     * Because the fields are mutable, changing one after the object is placed in a HashSet or used
     * as a HashMap key moves its hash, and later lookups will miss it.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null.
        // With every field null, the first step gives 1*59+43 = 102 and the second 102*59+43 =
        // 6061. The int arithmetic wraps on overflow without any error.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $isVisible = this.getIsVisible();
        result = result * PRIME + ($isVisible == null ? 43 : $isVisible.hashCode());
        final Object $isEdit = this.getIsEdit();
        result = result * PRIME + ($isEdit == null ? 43 : $isEdit.hashCode());
        final Object $conModeCode = this.getConModeCode();
        result = result * PRIME + ($conModeCode == null ? 43 : $conModeCode.hashCode());
        final Object $isSuperControl = this.getIsSuperControl();
        result = result * PRIME + ($isSuperControl == null ? 43 : $isSuperControl.hashCode());
        final Object $ordSeq = this.getOrdSeq();
        result = result * PRIME + ($ordSeq == null ? 43 : $ordSeq.hashCode());
        final Object $isEnableSetting = this.getIsEnableSetting();
        result = result * PRIME + ($isEnableSetting == null ? 43 : $isEnableSetting.hashCode());
        final Object $optId = this.getOptId();
        result = result * PRIME + ($optId == null ? 43 : $optId.hashCode());
        final Object $sysId = this.getSysId();
        result = result * PRIME + ($sysId == null ? 43 : $sysId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $optCode = this.getOptCode();
        result = result * PRIME + ($optCode == null ? 43 : $optCode.hashCode());
        final Object $optName = this.getOptName();
        result = result * PRIME + ($optName == null ? 43 : $optName.hashCode());
        final Object $optValue = this.getOptValue();
        result = result * PRIME + ($optValue == null ? 43 : $optValue.hashCode());
        final Object $optDesc = this.getOptDesc();
        result = result * PRIME + ($optDesc == null ? 43 : $optDesc.hashCode());
        final Object $atomCode = this.getAtomCode();
        result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
        final Object $fieldDispType = this.getFieldDispType();
        result = result * PRIME + ($fieldDispType == null ? 43 : $fieldDispType.hashCode());
        final Object $groupName = this.getGroupName();
        result = result * PRIME + ($groupName == null ? 43 : $groupName.hashCode());
        final Object $fieldValueSetCode = this.getFieldValueSetCode();
        result = result * PRIME + ($fieldValueSetCode == null ? 43 : $fieldValueSetCode.hashCode());
        final Object $settingContent = this.getSettingContent();
        result = result * PRIME + ($settingContent == null ? 43 : $settingContent.hashCode());
        final Object $fieldValues = this.getFieldValues();
        result = result * PRIME + ($fieldValues == null ? 43 : $fieldValues.hashCode());
        final Object $conmodeValues = this.getConmodeValues();
        result = result * PRIME + ($conmodeValues == null ? 43 : $conmodeValues.hashCode());
        final Object $ruleList = this.getRuleList();
        result = result * PRIME + ($ruleList == null ? 43 : $ruleList.hashCode());
        final Object $optCodeList = this.getOptCodeList();
        result = result * PRIME + ($optCodeList == null ? 43 : $optCodeList.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        return result;
    }

    /**
     * Prints every field, lists and settingContent included, and writes null fields as "null", so
     * a logged instance can be long when the lists are large.
     */
    @Override
    public String toString() {
        return "PaOption(optId=" + this.getOptId() + ", sysId=" + this.getSysId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", optCode=" + this.getOptCode() + ", optName=" + this.getOptName() + ", optValue=" + this.getOptValue() + ", optDesc=" + this.getOptDesc() + ", isVisible=" + this.getIsVisible() + ", isEdit=" + this.getIsEdit() + ", atomCode=" + this.getAtomCode() + ", fieldDispType=" + this.getFieldDispType() + ", groupName=" + this.getGroupName() + ", conModeCode=" + this.getConModeCode() + ", fieldValueSetCode=" + this.getFieldValueSetCode() + ", isSuperControl=" + this.getIsSuperControl() + ", ordSeq=" + this.getOrdSeq() + ", isEnableSetting=" + this.getIsEnableSetting() + ", settingContent=" + this.getSettingContent() + ", fieldValues=" + this.getFieldValues() + ", conmodeValues=" + this.getConmodeValues() + ", ruleList=" + this.getRuleList() + ", optCodeList=" + this.getOptCodeList() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }

}
