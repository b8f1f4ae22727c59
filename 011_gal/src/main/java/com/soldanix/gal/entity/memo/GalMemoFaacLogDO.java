/*
 * A JPA entity for the GAL_MEMO_FAAC_LOG table that holds one log record per operation. It extends
 * GalVouEntity and overrides that class's fiscal and agency-code accessors with fields of its own.
 * Every other member is a plain accessor over a private or protected field. equals, hashCode and
 * toString all read the same 24 declared fields through their getters, so equals and hashCode stay
 * consistent with each other. Because equality depends on mutable fields, changing any field after
 * the object is put in a hash-based collection can make the object impossible to find there.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 资产备查簿操作日志，对应gal_memo_faac_log
 */
@Entity
@Table(name = "GAL_MEMO_FAAC_LOG")
@Desc("资产备查簿日志")
public class GalMemoFaacLogDO extends GalVouEntity implements Serializable {

    /**
     * Java serialization compares this number with the one recorded in the stream, so changing it
     * makes instances serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1762176228131851420L;

    /**
     * 日志编号
     */
    @Column(name = "log_id")
    private String logId;

    /**
     * 事件日志编号
     */
    @Column(name = "action_log_id")
    private String actionLogId;

    /**
     * 操作类型
     */
    @Column(name = "action_type")
    private String actionType;

    /**
     * 资产编号
     */
    @Column(name = "faac_id")
    private String faacId;

    /**
     * 年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 资产类别编码
     */
    @Column(name = "fa_type_code")
    private String faTypeCode;

    /**
     * 资产类别名称
     */
    @Column(name = "fa_type_name")
    private String faTypeName;

    /**
     * 资产编码
     */
    @Column(name = "fa_no")
    private String faNo;

    /**
     * 资产名称
     */
    @Column(name = "fa_name")
    private String faName;

    /**
     * 业务描述
     */
    @Column(name = "oper_descpt")
    private String operDescpt;

    /**
     * 操作人
     */
    @Column(name = "operator")
    private String operator;

    /**
     * 操作人名称
     */
    @Column(name = "operator_name")
    private String operatorName;

    /**
     * 操作时间
     */
    @Column(name = "oper_time")
    private String operTime;

    /**
     * 操作IP
     */
    @Column(name = "oper_ip")
    private String operIp;

    /**
     * 是否成功标识
     */
    @Column(name = "is_success")
    private Integer isSuccess;

    /**
     * 操作耗时
     */
    @Column(name = "action_cost_mills")
    private Integer actionCostMills;

    /**
     * 处理前资产版本
     */
    @Column(name = "bef_faac_ver")
    private Integer befFaacVer;

    /**
     * 错误编码
     */
    @Column(name = "error_code")
    private String errorCode;

    /**
     * 原始金额
     */
    @Column(name = "original_amt")
    protected BigDecimal originalAmt;

    /**
     * 处理金额
     */
    @Column(name = "handle_money")
    protected BigDecimal handleMoney;

    protected String modifiedTime;

    /**
     * The column names here are written in upper case, while the other fields use lower case. This
     * value still takes part in equals, hashCode and toString like every other declared field.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    public String getLogId() {
        return logId;
    }

    public String getActionLogId() {
        return actionLogId;
    }

    public String getActionType() {
        return actionType;
    }

    public String getFaacId() {
        return faacId;
    }

    /**
     * Overrides the parent's accessor so that it returns this class's own fiscal field. Any
     * GalVouEntity code that calls getFiscal on this object therefore reads this field.
     */
    @Override
    public Integer getFiscal() {
        return fiscal;
    }

    /**
     * Like getFiscal, this override makes inherited code that calls getAgyCode see this class's
     * field.
     */
    @Override
    public String getAgyCode() {
        return agyCode;
    }

    public String getFaTypeCode() {
        return faTypeCode;
    }

    public String getFaTypeName() {
        return faTypeName;
    }

    public String getFaNo() {
        return faNo;
    }

    public String getFaName() {
        return faName;
    }

    public String getOperDescpt() {
        return operDescpt;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperTime() {
        return operTime;
    }

    public String getOperIp() {
        return operIp;
    }

    /**
     * The value is a boxed Integer, so null (never set) stays distinct from 0. No set of allowed
     * values is checked or defined in this class.
     */
    public Integer getIsSuccess() {
        return isSuccess;
    }

    public Integer getActionCostMills() {
        return actionCostMills;
    }

    /**
     * A null here and a null on the other object count as equal in equals and add the constant 43
     * in hashCode.
     */
    public Integer getBefFaacVer() {
        return befFaacVer;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the stored reference directly. Since BigDecimal is immutable, a caller cannot change
     * this object's amount through it.
     */
    public BigDecimal getOriginalAmt() {
        return originalAmt;
    }

    public BigDecimal getHandleMoney() {
        return handleMoney;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    public void setLogId(final String logId) {
        this.logId = logId;
    }

    public void setActionLogId(final String actionLogId) {
        this.actionLogId = actionLogId;
    }

    public void setActionType(final String actionType) {
        this.actionType = actionType;
    }

    public void setFaacId(final String faacId) {
        this.faacId = faacId;
    }

    /**
     * Stores into this class's field, which equals, hashCode and toString then read back through
     * the overridden getter.
     */
    @Override
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    @Override
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setFaTypeCode(final String faTypeCode) {
        this.faTypeCode = faTypeCode;
    }

    public void setFaTypeName(final String faTypeName) {
        this.faTypeName = faTypeName;
    }

    public void setFaNo(final String faNo) {
        this.faNo = faNo;
    }

    public void setFaName(final String faName) {
        this.faName = faName;
    }

    public void setOperDescpt(final String operDescpt) {
        this.operDescpt = operDescpt;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setOperatorName(final String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * The time is kept as free text. Nothing here checks or normalises its format, so two values
     * for the same instant written differently are not equal.
     */
    public void setOperTime(final String operTime) {
        this.operTime = operTime;
    }

    public void setOperIp(final String operIp) {
        this.operIp = operIp;
    }

    /**
     * Accepts any Integer, including null, without validation.
     */
    public void setIsSuccess(final Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setActionCostMills(final Integer actionCostMills) {
        this.actionCostMills = actionCostMills;
    }

    public void setBefFaacVer(final Integer befFaacVer) {
        this.befFaacVer = befFaacVer;
    }

    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }

    public void setOriginalAmt(final BigDecimal originalAmt) {
        this.originalAmt = originalAmt;
    }

    /**
     * The scale of the value given is kept, and that scale affects equals and hashCode (see the
     * BigDecimal comparison in equals).
     */
    public void setHandleMoney(final BigDecimal handleMoney) {
        this.handleMoney = handleMoney;
    }

    /**
     * This setter is the only public way to change modifiedTime, which is also included in
     * equality.
     */
    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Compares only the fields declared in this class, each through its getter. It returns false
     * at the first field that differs, so the order of checks only changes how much work is done,
     * not the result.
     */
    @Override
    public boolean equals(final Object o) {
        // Returns early when both references point to the same object, which also covers the case
        // where every field is null.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without throwing.
        if (!(o instanceof GalMemoFaacLogDO)) return false;
        final GalMemoFaacLogDO other = (GalMemoFaacLogDO) o;
        // Asks the other object whether it accepts this one. If a subclass overrides canEqual to
        // accept only its own type, a.equals(b) and b.equals(a) then give the same answer.
        if (!other.canEqual(this)) return false;
        // The four Integer fields are compared first, then the String and BigDecimal fields.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Two nulls count as a match, and exactly one null counts as a mismatch. Otherwise the
        // value's own equals decides, so the Integer 5 matches another Integer 5 even when they
        // are different boxed objects.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$isSuccess = this.getIsSuccess();
        final Object other$isSuccess = other.getIsSuccess();
        if (this$isSuccess == null ? other$isSuccess != null : !this$isSuccess.equals(other$isSuccess)) return false;
        final Object this$actionCostMills = this.getActionCostMills();
        final Object other$actionCostMills = other.getActionCostMills();
        if (this$actionCostMills == null ? other$actionCostMills != null : !this$actionCostMills.equals(other$actionCostMills)) return false;
        final Object this$befFaacVer = this.getBefFaacVer();
        final Object other$befFaacVer = other.getBefFaacVer();
        if (this$befFaacVer == null ? other$befFaacVer != null : !this$befFaacVer.equals(other$befFaacVer)) return false;
        final Object this$logId = this.getLogId();
        final Object other$logId = other.getLogId();
        if (this$logId == null ? other$logId != null : !this$logId.equals(other$logId)) return false;
        final Object this$actionLogId = this.getActionLogId();
        final Object other$actionLogId = other.getActionLogId();
        if (this$actionLogId == null ? other$actionLogId != null : !this$actionLogId.equals(other$actionLogId)) return false;
        final Object this$actionType = this.getActionType();
        final Object other$actionType = other.getActionType();
        if (this$actionType == null ? other$actionType != null : !this$actionType.equals(other$actionType)) return false;
        final Object this$faacId = this.getFaacId();
        final Object other$faacId = other.getFaacId();
        if (this$faacId == null ? other$faacId != null : !this$faacId.equals(other$faacId)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$faTypeCode = this.getFaTypeCode();
        final Object other$faTypeCode = other.getFaTypeCode();
        if (this$faTypeCode == null ? other$faTypeCode != null : !this$faTypeCode.equals(other$faTypeCode)) return false;
        final Object this$faTypeName = this.getFaTypeName();
        final Object other$faTypeName = other.getFaTypeName();
        if (this$faTypeName == null ? other$faTypeName != null : !this$faTypeName.equals(other$faTypeName)) return false;
        final Object this$faNo = this.getFaNo();
        final Object other$faNo = other.getFaNo();
        if (this$faNo == null ? other$faNo != null : !this$faNo.equals(other$faNo)) return false;
        final Object this$faName = this.getFaName();
        final Object other$faName = other.getFaName();
        if (this$faName == null ? other$faName != null : !this$faName.equals(other$faName)) return false;
        final Object this$operDescpt = this.getOperDescpt();
        final Object other$operDescpt = other.getOperDescpt();
        if (this$operDescpt == null ? other$operDescpt != null : !this$operDescpt.equals(other$operDescpt)) return false;
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
        final Object this$operatorName = this.getOperatorName();
        final Object other$operatorName = other.getOperatorName();
        if (this$operatorName == null ? other$operatorName != null : !this$operatorName.equals(other$operatorName)) return false;
        final Object this$operTime = this.getOperTime();
        final Object other$operTime = other.getOperTime();
        if (this$operTime == null ? other$operTime != null : !this$operTime.equals(other$operTime)) return false;
        final Object this$operIp = this.getOperIp();
        final Object other$operIp = other.getOperIp();
        if (this$operIp == null ? other$operIp != null : !this$operIp.equals(other$operIp)) return false;
        final Object this$errorCode = this.getErrorCode();
        final Object other$errorCode = other.getErrorCode();
        if (this$errorCode == null ? other$errorCode != null : !this$errorCode.equals(other$errorCode)) return false;
        final Object this$originalAmt = this.getOriginalAmt();
        final Object other$originalAmt = other.getOriginalAmt();
        // BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00 make two logs unequal
        // even though compareTo would return 0 for them.
        if (this$originalAmt == null ? other$originalAmt != null : !this$originalAmt.equals(other$originalAmt)) return false;
        final Object this$handleMoney = this.getHandleMoney();
        final Object other$handleMoney = other.getHandleMoney();
        if (this$handleMoney == null ? other$handleMoney != null : !this$handleMoney.equals(other$handleMoney)) return false;
        final Object this$modifiedTime = this.getModifiedTime();
        final Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) return false;
        // No call to super.equals is made, so fields held only in GalVouEntity never affect the
        // result.
        return true;
    }

    /**
     * Overrides the parent's hook so that only GalMemoFaacLogDO instances, including subclasses,
     * pass the check at the start of equals.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GalMemoFaacLogDO;
    }

    @Override
    public int hashCode() {
        // Each field adds to a running value multiplied by 59, and a null field adds 43 in place
        // of a hash. The fields are taken in the same order as in equals.
        final int PRIME = 59;
        // Worked example: with every field null, the first step gives 1*59+43=102 and the second
        // gives 102*59+43=6061. Each later step repeats this pattern.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Integer.hashCode is the int value itself, so a fiscal value of 2 with all else null
        // gives 1*59+2=61 after this step.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $isSuccess = this.getIsSuccess();
        result = result * PRIME + ($isSuccess == null ? 43 : $isSuccess.hashCode());
        final Object $actionCostMills = this.getActionCostMills();
        result = result * PRIME + ($actionCostMills == null ? 43 : $actionCostMills.hashCode());
        final Object $befFaacVer = this.getBefFaacVer();
        result = result * PRIME + ($befFaacVer == null ? 43 : $befFaacVer.hashCode());
        final Object $logId = this.getLogId();
        result = result * PRIME + ($logId == null ? 43 : $logId.hashCode());
        final Object $actionLogId = this.getActionLogId();
        result = result * PRIME + ($actionLogId == null ? 43 : $actionLogId.hashCode());
        final Object $actionType = this.getActionType();
        result = result * PRIME + ($actionType == null ? 43 : $actionType.hashCode());
        final Object $faacId = this.getFaacId();
        result = result * PRIME + ($faacId == null ? 43 : $faacId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $faTypeCode = this.getFaTypeCode();
        result = result * PRIME + ($faTypeCode == null ? 43 : $faTypeCode.hashCode());
        final Object $faTypeName = this.getFaTypeName();
        result = result * PRIME + ($faTypeName == null ? 43 : $faTypeName.hashCode());
        final Object $faNo = this.getFaNo();
        result = result * PRIME + ($faNo == null ? 43 : $faNo.hashCode());
        final Object $faName = this.getFaName();
        result = result * PRIME + ($faName == null ? 43 : $faName.hashCode());
        final Object $operDescpt = this.getOperDescpt();
        result = result * PRIME + ($operDescpt == null ? 43 : $operDescpt.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $operatorName = this.getOperatorName();
        result = result * PRIME + ($operatorName == null ? 43 : $operatorName.hashCode());
        final Object $operTime = this.getOperTime();
        result = result * PRIME + ($operTime == null ? 43 : $operTime.hashCode());
        final Object $operIp = this.getOperIp();
        result = result * PRIME + ($operIp == null ? 43 : $operIp.hashCode());
        final Object $errorCode = this.getErrorCode();
        result = result * PRIME + ($errorCode == null ? 43 : $errorCode.hashCode());
        final Object $originalAmt = this.getOriginalAmt();
        // BigDecimal.hashCode depends on scale as well as value, which matches the scale-sensitive
        // comparison in equals.
        result = result * PRIME + ($originalAmt == null ? 43 : $originalAmt.hashCode());
        final Object $handleMoney = this.getHandleMoney();
        result = result * PRIME + ($handleMoney == null ? 43 : $handleMoney.hashCode());
        final Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // Intermediate products overflow and wrap silently in int arithmetic. This is expected and
        // keeps the result within int range.
        return result;
    }

    /**
     * Builds the text from the getters in declaration order, printing "null" for unset fields. No
     * inherited fields are included.
     */
    @Override
    public String toString() {
        // Every declared field is printed, including operator, operator name and IP address, so
        // any log or message that uses this string carries all of them.
        return "GalMemoFaacLogDO(logId=" + this.getLogId() + ", actionLogId=" + this.getActionLogId() + ", actionType=" + this.getActionType() + ", faacId=" + this.getFaacId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", faTypeCode=" + this.getFaTypeCode() + ", faTypeName=" + this.getFaTypeName() + ", faNo=" + this.getFaNo() + ", faName=" + this.getFaName() + ", operDescpt=" + this.getOperDescpt() + ", operator=" + this.getOperator() + ", operatorName=" + this.getOperatorName() + ", operTime=" + this.getOperTime() + ", operIp=" + this.getOperIp() + ", isSuccess=" + this.getIsSuccess() + ", actionCostMills=" + this.getActionCostMills() + ", befFaacVer=" + this.getBefFaacVer() + ", errorCode=" + this.getErrorCode() + ", originalAmt=" + this.getOriginalAmt() + ", handleMoney=" + this.getHandleMoney() + ", modifiedTime=" + this.getModifiedTime() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
