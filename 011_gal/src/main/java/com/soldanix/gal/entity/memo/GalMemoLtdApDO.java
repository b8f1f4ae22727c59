/*
 * Holds one row of the gal_memo_ltd_ap table as a plain mutable bean: each field is bound to a
 * column by its @Column annotation and is read and written through a getter and a setter that do
 * no checking or conversion. The class extends GalQO and overrides the accessors for fiscal,
 * agyCode, acbCode, tenantId and mofDivCode, so code holding a GalQO reference reads and writes
 * the fields declared here. Dates and times are kept as strings and amounts as BigDecimal, passed
 * through as given. equals, hashCode and toString walk the same set of fields, so two instances
 * match only when every column value matches.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.qo.GalQO;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gal_memo_ltd_ap")
public class GalMemoLtdApDO extends GalQO {
    /**
     * Fixes the serialization version, so Java serialization sees serialized forms as compatible
     * across recompiles while this number stays the same; change it only when the serialized shape
     * must be rejected.
     */
    private static final long serialVersionUID = 475171464328290393L;

    // 主键标识
    @Id
    @Column(name = "memo_id")
    private String memoId;
    // 会计年度
    @Column(name = "fiscal")
    private Integer fiscal;
    // 机构代码
    @Column(name = "agy_code")
    private String agyCode;
    // 账类
    @Column(name = "acb_code")
    private String acbCode;
    // 借款单位
    @Column(name = "creditor_name")
    private String creditorName;
    // 借款用途
    @Column(name = "purpose")
    private String purpose;
    // 借款日期
    @Column(name = "buss_date")
    private String bussDate;
    // 到期日
    @Column(name = "expiry_date")
    private String expiryDate;
    // 本金金额
    @Column(name = "ltd_ap_amt")
    private BigDecimal ltdApAmt;
    // 年利息
    @Column(name = "ann_int_amt")
    private BigDecimal annIntAmt;
    // 付息方式
    @Column(name = "payint_method")
    private String payintMethod;
    // 年还息次数
    @Column(name = "ann_payint_num")
    private Integer annPayintNum;
    // 还息日
    @Column(name = "ann_payint_date")
    private String annPayintDate;
    // 借款合同
    @Column(name = "contract_no")
    private String contractNo;
    // 应付凭单
    @Column(name = "ap_vou_id")
    private String apVouId;
    // 核销日期
    @Column(name = "woff_date")
    private String woffDate;
    // 核销凭单
    @Column(name = "woff_vou_id")
    private String woffVouId;
    // 核销金额
    @Column(name = "woff_amt")
    private BigDecimal woffAmt;
    // 附件张数
    @Column(name = "attach_cnt")
    private String attachCnt;
    // 债券状态
    @Column(name = "bond_status")
    private String bondStatus;
    // 预留字段
    @Column(name = "field01")
    private String field01;
    // 预留字段
    @Column(name = "field02")
    private String field02;
    // 预留字段
    @Column(name = "field03")
    private String field03;
    // 预留字段
    @Column(name = "field04")
    private String field04;
    // 预留字段
    @Column(name = "field05")
    private String field05;
    // 预留字段
    @Column(name = "field06")
    private String field06;
    // 预留字段
    @Column(name = "field07")
    private String field07;
    // 预留字段
    @Column(name = "field08")
    private String field08;
    // 描述
    @Column(name = "comments")
    private String comments;
    // 录入人代码
    @Column(name = "inputor")
    private String inputor;
    // 录入人名字
    @Column(name = "inputor_name")
    private String inputorName;
    // 录入时间
    @Column(name = "input_time")
    private String inputTime;
    // 修改人代码
    @Column(name = "modifier")
    private String modifier;
    // 修改人名字
    @Column(name = "modifier_name")
    private String modifierName;
    // 修改时间
    @Column(name = "modified_time")
    private String modifiedTime;
    // 机构名称
    @Column(name = "agy_name")
    private String agyName;
    // 账类名称
    @Column(name = "acb_name")
    private String acbName;
    // 版本号
    @Column(name = "ver")
    private Integer ver;
    // 租户id
    @Column(name = "TENANT_ID")
    private String tenantId;
    // 财政区划代码
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * This has a void return type, so Java treats it as an ordinary method, not a constructor. The
     * class still gets the implicit no-argument constructor, and calling this method changes no
     * state.
     */
    public void GalMemoLtdAp() {
    }

    public String getMemoId() {
        return memoId;
    }

    /**
     * Overrides the superclass accessor, so a caller holding a GalQO reference gets this class's
     * fiscal field. It may be null because the field is an Integer.
     */
    @Override
    public Integer getFiscal() {
        return fiscal;
    }

    /**
     * Overrides the superclass accessor and returns this class's agyCode field unchanged.
     */
    @Override
    public String getAgyCode() {
        return agyCode;
    }

    /**
     * Overrides the superclass accessor and returns this class's acbCode field unchanged.
     */
    @Override
    public String getAcbCode() {
        return acbCode;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public String getPurpose() {
        return purpose;
    }

    /**
     * The date is kept as a string with no parsing, so comparing dates means comparing text. Dates
     * in different formats will not sort or match correctly.
     */
    public String getBussDate() {
        return bussDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Returns the stored BigDecimal itself. BigDecimal is immutable, so the caller cannot change
     * this object's amount through the returned value.
     */
    public BigDecimal getLtdApAmt() {
        return ltdApAmt;
    }

    public BigDecimal getAnnIntAmt() {
        return annIntAmt;
    }

    public String getPayintMethod() {
        return payintMethod;
    }

    /**
     * Returned as an Integer that may be null; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    public Integer getAnnPayintNum() {
        return annPayintNum;
    }

    public String getAnnPayintDate() {
        return annPayintDate;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getApVouId() {
        return apVouId;
    }

    public String getWoffDate() {
        return woffDate;
    }

    public String getWoffVouId() {
        return woffVouId;
    }

    /**
     * Returns the amount exactly as set. Its scale matters later, because equals and hashCode
     * compare BigDecimal values by scale as well as value.
     */
    public BigDecimal getWoffAmt() {
        return woffAmt;
    }

    /**
     * This count is stored as a String, not a number, so arithmetic needs a parse first, and a
     * non-numeric value would fail at that point.
     */
    public String getAttachCnt() {
        return attachCnt;
    }

    public String getBondStatus() {
        return bondStatus;
    }

    /**
     * The eight fieldNN columns all follow the same pattern: untyped strings with no checks. All
     * eight are still compared in equals, so values in them affect matching.
     */
    public String getField01() {
        return field01;
    }

    public String getField02() {
        return field02;
    }

    public String getField03() {
        return field03;
    }

    public String getField04() {
        return field04;
    }

    public String getField05() {
        return field05;
    }

    public String getField06() {
        return field06;
    }

    public String getField07() {
        return field07;
    }

    public String getField08() {
        return field08;
    }

    public String getComments() {
        return comments;
    }

    public String getInputor() {
        return inputor;
    }

    public String getInputorName() {
        return inputorName;
    }

    public String getInputTime() {
        return inputTime;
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

    public String getAgyName() {
        return agyName;
    }

    public String getAcbName() {
        return acbName;
    }

    /**
     * Returns the stored ver as is. Nothing in this class increments it, and it is compared in
     * equals and hashCode like any other field.
     */
    public Integer getVer() {
        return ver;
    }

    /**
     * Overrides the superclass accessor, so tenant filtering done through a GalQO reference sees
     * this class's tenantId.
     */
    @Override
    public String getTenantId() {
        return tenantId;
    }

    /**
     * Overrides the superclass accessor and returns this class's mofDivCode field.
     */
    @Override
    public String getMofDivCode() {
        return mofDivCode;
    }


    /**
     * Sets the primary key with no checks. Changing it after the object sits in a hash-based
     * collection changes hashCode and strands the entry.
     */
    public void setMemoId(final String memoId) {
        this.memoId = memoId;
    }

    /**
     * Overrides the superclass setter and writes this class's fiscal field, which the overriding
     * getter reads back.
     */
    @Override
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Overrides the superclass setter and writes only this class's agyCode field.
     */
    @Override
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    /**
     * Overrides the superclass setter and writes only this class's acbCode field.
     */
    @Override
    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setCreditorName(final String creditorName) {
        this.creditorName = creditorName;
    }

    public void setPurpose(final String purpose) {
        this.purpose = purpose;
    }

    /**
     * Accepts any string, including null or an unparseable date; format is not checked anywhere in
     * this class.
     */
    public void setBussDate(final String bussDate) {
        this.bussDate = bussDate;
    }

    public void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Stores the given BigDecimal with its scale. For example, setting 100.0 on one instance and
     * 100.00 on another makes equals return false.
     */
    public void setLtdApAmt(final BigDecimal ltdApAmt) {
        this.ltdApAmt = ltdApAmt;
    }

    public void setAnnIntAmt(final BigDecimal annIntAmt) {
        this.annIntAmt = annIntAmt;
    }

    public void setPayintMethod(final String payintMethod) {
        this.payintMethod = payintMethod;
    }

    /**
     * Accepts null or any integer, including zero or negatives; no range is enforced here.
     */
    public void setAnnPayintNum(final Integer annPayintNum) {
        this.annPayintNum = annPayintNum;
    }

    public void setAnnPayintDate(final String annPayintDate) {
        this.annPayintDate = annPayintDate;
    }

    public void setContractNo(final String contractNo) {
        this.contractNo = contractNo;
    }

    public void setApVouId(final String apVouId) {
        this.apVouId = apVouId;
    }

    public void setWoffDate(final String woffDate) {
        this.woffDate = woffDate;
    }

    public void setWoffVouId(final String woffVouId) {
        this.woffVouId = woffVouId;
    }

    public void setWoffAmt(final BigDecimal woffAmt) {
        this.woffAmt = woffAmt;
    }

    /**
     * Stores the count as text, with no check that it is numeric.
     */
    public void setAttachCnt(final String attachCnt) {
        this.attachCnt = attachCnt;
    }

    /**
     * Any string is accepted for the status; no set of allowed values is enforced in this class.
     */
    public void setBondStatus(final String bondStatus) {
        this.bondStatus = bondStatus;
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

    public void setField06(final String field06) {
        this.field06 = field06;
    }

    public void setField07(final String field07) {
        this.field07 = field07;
    }

    public void setField08(final String field08) {
        this.field08 = field08;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setInputor(final String inputor) {
        this.inputor = inputor;
    }

    public void setInputorName(final String inputorName) {
        this.inputorName = inputorName;
    }

    public void setInputTime(final String inputTime) {
        this.inputTime = inputTime;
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

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    /**
     * Overwrites the ver value directly; the class adds no increment or comparison logic around
     * it.
     */
    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    /**
     * Overrides the superclass setter, so a tenant set through a GalQO reference lands in this
     * class's tenantId.
     */
    @Override
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Overrides the superclass setter and writes this class's mofDivCode field.
     */
    @Override
    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Compares two instances field by field through their getters. Each pair counts as equal when
     * both are null or when equals on the first returns true. It returns false at the first
     * mismatch, so the order of checks affects speed but not the result. State held only in the
     * superclass is not consulted; the overridden getters return fields declared here.
     */
    @Override
    public boolean equals(final Object o) {
        // Reflexivity shortcut: the same reference is equal without reading any field.
        if (o == this) return true;
        // Rejects null and any object that is not this type. instanceof is false for null, so no
        // separate null check is needed.
        if (!(o instanceof GalMemoLtdApDO)) return false;
        final GalMemoLtdApDO other = (GalMemoLtdApDO) o;
        // Calls canEqual on the other object so that a subclass overriding canEqual can refuse the
        // match. This keeps a.equals(b) and b.equals(a) in agreement when one side is a subclass.
        if (!other.canEqual(this)) return false;
        // The three Integer fields are checked first, then the String and BigDecimal fields in
        // declaration order.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // The ternary treats two nulls as equal and a null paired with a non-null as unequal,
        // without calling equals on a null reference.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$annPayintNum = this.getAnnPayintNum();
        final Object other$annPayintNum = other.getAnnPayintNum();
        if (this$annPayintNum == null ? other$annPayintNum != null : !this$annPayintNum.equals(other$annPayintNum))
            return false;
        final Object this$ver = this.getVer();
        final Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
        // The primary key is compared here like any other field, so two rows with the same memoId
        // but different column values are not equal.
        final Object this$memoId = this.getMemoId();
        final Object other$memoId = other.getMemoId();
        if (this$memoId == null ? other$memoId != null : !this$memoId.equals(other$memoId)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$creditorName = this.getCreditorName();
        final Object other$creditorName = other.getCreditorName();
        if (this$creditorName == null ? other$creditorName != null : !this$creditorName.equals(other$creditorName))
            return false;
        final Object this$purpose = this.getPurpose();
        final Object other$purpose = other.getPurpose();
        if (this$purpose == null ? other$purpose != null : !this$purpose.equals(other$purpose)) return false;
        final Object this$bussDate = this.getBussDate();
        final Object other$bussDate = other.getBussDate();
        if (this$bussDate == null ? other$bussDate != null : !this$bussDate.equals(other$bussDate)) return false;
        final Object this$expiryDate = this.getExpiryDate();
        final Object other$expiryDate = other.getExpiryDate();
        if (this$expiryDate == null ? other$expiryDate != null : !this$expiryDate.equals(other$expiryDate))
            return false;
        // BigDecimal.equals compares scale too. For example, 5.0 against 5.00 fails this check
        // even though compareTo would return zero.
        final Object this$ltdApAmt = this.getLtdApAmt();
        final Object other$ltdApAmt = other.getLtdApAmt();
        if (this$ltdApAmt == null ? other$ltdApAmt != null : !this$ltdApAmt.equals(other$ltdApAmt)) return false;
        final Object this$annIntAmt = this.getAnnIntAmt();
        final Object other$annIntAmt = other.getAnnIntAmt();
        if (this$annIntAmt == null ? other$annIntAmt != null : !this$annIntAmt.equals(other$annIntAmt)) return false;
        final Object this$payintMethod = this.getPayintMethod();
        final Object other$payintMethod = other.getPayintMethod();
        if (this$payintMethod == null ? other$payintMethod != null : !this$payintMethod.equals(other$payintMethod))
            return false;
        final Object this$annPayintDate = this.getAnnPayintDate();
        final Object other$annPayintDate = other.getAnnPayintDate();
        if (this$annPayintDate == null ? other$annPayintDate != null : !this$annPayintDate.equals(other$annPayintDate))
            return false;
        final Object this$contractNo = this.getContractNo();
        final Object other$contractNo = other.getContractNo();
        if (this$contractNo == null ? other$contractNo != null : !this$contractNo.equals(other$contractNo))
            return false;
        final Object this$apVouId = this.getApVouId();
        final Object other$apVouId = other.getApVouId();
        if (this$apVouId == null ? other$apVouId != null : !this$apVouId.equals(other$apVouId)) return false;
        final Object this$woffDate = this.getWoffDate();
        final Object other$woffDate = other.getWoffDate();
        if (this$woffDate == null ? other$woffDate != null : !this$woffDate.equals(other$woffDate)) return false;
        final Object this$woffVouId = this.getWoffVouId();
        final Object other$woffVouId = other.getWoffVouId();
        if (this$woffVouId == null ? other$woffVouId != null : !this$woffVouId.equals(other$woffVouId)) return false;
        final Object this$woffAmt = this.getWoffAmt();
        final Object other$woffAmt = other.getWoffAmt();
        if (this$woffAmt == null ? other$woffAmt != null : !this$woffAmt.equals(other$woffAmt)) return false;
        final Object this$attachCnt = this.getAttachCnt();
        final Object other$attachCnt = other.getAttachCnt();
        if (this$attachCnt == null ? other$attachCnt != null : !this$attachCnt.equals(other$attachCnt)) return false;
        final Object this$bondStatus = this.getBondStatus();
        final Object other$bondStatus = other.getBondStatus();
        if (this$bondStatus == null ? other$bondStatus != null : !this$bondStatus.equals(other$bondStatus))
            return false;
        final Object this$field01 = this.getField01();
        final Object other$field01 = other.getField01();
        if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) return false;
        final Object this$field02 = this.getField02();
        final Object other$field02 = other.getField02();
        if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) return false;
        final Object this$field03 = this.getField03();
        final Object other$field03 = other.getField03();
        if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) return false;
        final Object this$field04 = this.getField04();
        final Object other$field04 = other.getField04();
        if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) return false;
        final Object this$field05 = this.getField05();
        final Object other$field05 = other.getField05();
        if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) return false;
        final Object this$field06 = this.getField06();
        final Object other$field06 = other.getField06();
        if (this$field06 == null ? other$field06 != null : !this$field06.equals(other$field06)) return false;
        final Object this$field07 = this.getField07();
        final Object other$field07 = other.getField07();
        if (this$field07 == null ? other$field07 != null : !this$field07.equals(other$field07)) return false;
        final Object this$field08 = this.getField08();
        final Object other$field08 = other.getField08();
        if (this$field08 == null ? other$field08 != null : !this$field08.equals(other$field08)) return false;
        final Object this$comments = this.getComments();
        final Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
        final Object this$inputor = this.getInputor();
        final Object other$inputor = other.getInputor();
        if (this$inputor == null ? other$inputor != null : !this$inputor.equals(other$inputor)) return false;
        final Object this$inputorName = this.getInputorName();
        final Object other$inputorName = other.getInputorName();
        if (this$inputorName == null ? other$inputorName != null : !this$inputorName.equals(other$inputorName))
            return false;
        final Object this$inputTime = this.getInputTime();
        final Object other$inputTime = other.getInputTime();
        if (this$inputTime == null ? other$inputTime != null : !this$inputTime.equals(other$inputTime)) return false;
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
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        // tenantId and mofDivCode are read through the overridden getters, so the fields declared
        // in this class are compared.
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // Reached only when every field pair matched.
        return true;
    }

    /**
     * Every GalMemoLtdApDO, including any subclass instance, passes this check. A subclass that
     * adds state would override this method to reject the parent type.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GalMemoLtdApDO;
    }

    /**
     * Combines the hash of every field compared in equals, using the same getters, so equal
     * objects always produce the same hash. Only the fields declared here are used, matching
     * equals.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 before adding the next field's hash, so
        // the order of fields changes the outcome.
        final int PRIME = 59;
        // Starts at 1 so that a leading run of null fields still contributes to the result.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // A null field adds 43 instead of calling hashCode. With every field null: after fiscal,
        // 1*59+43 = 102; after annPayintNum, 102*59+43 = 6061; later steps overflow int and wrap
        // silently, which is acceptable for a hash.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $annPayintNum = this.getAnnPayintNum();
        result = result * PRIME + ($annPayintNum == null ? 43 : $annPayintNum.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $memoId = this.getMemoId();
        // memoId has no special weight in the hash; changing any field, not only the key, changes
        // the result.
        result = result * PRIME + ($memoId == null ? 43 : $memoId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $creditorName = this.getCreditorName();
        result = result * PRIME + ($creditorName == null ? 43 : $creditorName.hashCode());
        final Object $purpose = this.getPurpose();
        result = result * PRIME + ($purpose == null ? 43 : $purpose.hashCode());
        final Object $bussDate = this.getBussDate();
        result = result * PRIME + ($bussDate == null ? 43 : $bussDate.hashCode());
        final Object $expiryDate = this.getExpiryDate();
        result = result * PRIME + ($expiryDate == null ? 43 : $expiryDate.hashCode());
        final Object $ltdApAmt = this.getLtdApAmt();
        // BigDecimal.hashCode depends on scale, so 5.0 and 5.00 hash differently, which matches
        // how equals treats them.
        result = result * PRIME + ($ltdApAmt == null ? 43 : $ltdApAmt.hashCode());
        final Object $annIntAmt = this.getAnnIntAmt();
        result = result * PRIME + ($annIntAmt == null ? 43 : $annIntAmt.hashCode());
        final Object $payintMethod = this.getPayintMethod();
        result = result * PRIME + ($payintMethod == null ? 43 : $payintMethod.hashCode());
        final Object $annPayintDate = this.getAnnPayintDate();
        result = result * PRIME + ($annPayintDate == null ? 43 : $annPayintDate.hashCode());
        final Object $contractNo = this.getContractNo();
        result = result * PRIME + ($contractNo == null ? 43 : $contractNo.hashCode());
        final Object $apVouId = this.getApVouId();
        result = result * PRIME + ($apVouId == null ? 43 : $apVouId.hashCode());
        final Object $woffDate = this.getWoffDate();
        result = result * PRIME + ($woffDate == null ? 43 : $woffDate.hashCode());
        final Object $woffVouId = this.getWoffVouId();
        result = result * PRIME + ($woffVouId == null ? 43 : $woffVouId.hashCode());
        final Object $woffAmt = this.getWoffAmt();
        result = result * PRIME + ($woffAmt == null ? 43 : $woffAmt.hashCode());
        final Object $attachCnt = this.getAttachCnt();
        result = result * PRIME + ($attachCnt == null ? 43 : $attachCnt.hashCode());
        final Object $bondStatus = this.getBondStatus();
        result = result * PRIME + ($bondStatus == null ? 43 : $bondStatus.hashCode());
        final Object $field01 = this.getField01();
        result = result * PRIME + ($field01 == null ? 43 : $field01.hashCode());
        final Object $field02 = this.getField02();
        result = result * PRIME + ($field02 == null ? 43 : $field02.hashCode());
        final Object $field03 = this.getField03();
        result = result * PRIME + ($field03 == null ? 43 : $field03.hashCode());
        final Object $field04 = this.getField04();
        result = result * PRIME + ($field04 == null ? 43 : $field04.hashCode());
        final Object $field05 = this.getField05();
        result = result * PRIME + ($field05 == null ? 43 : $field05.hashCode());
        final Object $field06 = this.getField06();
        result = result * PRIME + ($field06 == null ? 43 : $field06.hashCode());
        final Object $field07 = this.getField07();
        result = result * PRIME + ($field07 == null ? 43 : $field07.hashCode());
        final Object $field08 = this.getField08();
        result = result * PRIME + ($field08 == null ? 43 : $field08.hashCode());
        final Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        final Object $inputor = this.getInputor();
        result = result * PRIME + ($inputor == null ? 43 : $inputor.hashCode());
        final Object $inputorName = this.getInputorName();
        result = result * PRIME + ($inputorName == null ? 43 : $inputorName.hashCode());
        final Object $inputTime = this.getInputTime();
        result = result * PRIME + ($inputTime == null ? 43 : $inputTime.hashCode());
        final Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        // mofDivCode is the last field folded in; a field added to equals must also be added here
        // to keep the two consistent.
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // Returns the wrapped int; a negative value is normal after overflow.
        return result;
    }

    /**
     * Builds a one-line text form listing every field by name, in declaration order, which differs
     * from the order used in equals.
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as the text null and prints BigDecimal values
        // with their scale, so 5.00 appears as written. Amounts, names and comments all appear in
        // the output, so anything logging this string sees every field.
        return "GalMemoLtdApDO(memoId=" + this.getMemoId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", creditorName=" + this.getCreditorName() + ", purpose=" + this.getPurpose() + ", bussDate=" + this.getBussDate() + ", expiryDate=" + this.getExpiryDate() + ", ltdApAmt=" + this.getLtdApAmt() + ", annIntAmt=" + this.getAnnIntAmt() + ", payintMethod=" + this.getPayintMethod() + ", annPayintNum=" + this.getAnnPayintNum() + ", annPayintDate=" + this.getAnnPayintDate() + ", contractNo=" + this.getContractNo() + ", apVouId=" + this.getApVouId() + ", woffDate=" + this.getWoffDate() + ", woffVouId=" + this.getWoffVouId() + ", woffAmt=" + this.getWoffAmt() + ", attachCnt=" + this.getAttachCnt() + ", bondStatus=" + this.getBondStatus() + ", field01=" + this.getField01() + ", field02=" + this.getField02() + ", field03=" + this.getField03() + ", field04=" + this.getField04() + ", field05=" + this.getField05() + ", field06=" + this.getField06() + ", field07=" + this.getField07() + ", field08=" + this.getField08() + ", comments=" + this.getComments() + ", inputor=" + this.getInputor() + ", inputorName=" + this.getInputorName() + ", inputTime=" + this.getInputTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", agyName=" + this.getAgyName() + ", acbName=" + this.getAcbName() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
