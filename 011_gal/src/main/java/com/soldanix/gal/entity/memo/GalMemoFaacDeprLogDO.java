/*
 * Maps one record of the GAL_MEMO_FAAC_DEPR_LOG table as a JPA entity that extends GalVouEntity
 * and is Serializable. Each record describes one operation: its action identifiers and type, the
 * depreciation year, period and summed amount it concerns, and the operator, time and IP it came
 * from. It also holds whether the operation succeeded, how long it took, any error code, and
 * tenant and region columns. Fields are filled through plain setters and read through getters.
 * equals, hashCode and toString cover the eighteen fields declared here and none of the inherited
 * state.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "GAL_MEMO_FAAC_DEPR_LOG")
@Desc("资产备查簿日志")
public class GalMemoFaacDeprLogDO extends GalVouEntity implements Serializable {
    /**
     * This is the fixed serialization version. Changing it makes instances serialized under the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5341766344448764311L;
    @Column(name = "log_id")
    private String logId;
    /**
     * 动作操作ID
     */
    @Column(name = "action_log_id")
    private String actionLogId;
    /**
     * 操作类型
     */
    @Column(name = "action_type")
    private String actionType;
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
     * 折旧年度
     */
    @Column(name = "depr_fiscal")
    private Integer deprFiscal;
    /**
     * 折旧期间
     */
    @Column(name = "depr_perd")
    private Integer deprPerd;
    /**
     * 月度累计折旧金额
     */
    @Column(name = "depr_sum_amt")
    private BigDecimal deprSumAmt;
    /**
     * 操作描述
     */
    @Column(name = "opertor_descpt")
    private String opertorDescpt;
    /**
     * 操作人工号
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
     * 是否操作成功
     */
    @Column(name = "is_success")
    private Integer isSuccess;
    /**
     * 操作耗时(毫秒)
     */
    @Column(name = "action_cost_mills")
    private Integer actionCostMills;
    /**
     * errorCode and isSuccess are set independently; this class does not tie one to the other, so
     * readers check both.
     */
    @Column(name = "error_code")
    private String errorCode;
    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 地区编码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * The accessors read and write fields directly, without validation. deprSumAmt is returned as
     * the held BigDecimal, which is immutable, so callers cannot alter it through the returned
     * reference.
     */
    public String getLogId() {
        return this.logId;
    }

    public String getActionLogId() {
        return this.actionLogId;
    }

    public String getActionType() {
        return this.actionType;
    }

    /**
     * getFiscal and setFiscal, like the agyCode pair, override methods declared by GalVouEntity
     * and bind them to this class's own fields. Calls made through a GalVouEntity reference to
     * this object therefore read and write these fields.
     */
    @Override
    public Integer getFiscal() {
        return this.fiscal;
    }

    @Override
    public String getAgyCode() {
        return this.agyCode;
    }

    public Integer getDeprFiscal() {
        return this.deprFiscal;
    }

    public Integer getDeprPerd() {
        return this.deprPerd;
    }

    public BigDecimal getDeprSumAmt() {
        return this.deprSumAmt;
    }

    public String getOpertorDescpt() {
        return this.opertorDescpt;
    }

    public String getOperator() {
        return this.operator;
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    public String getOperTime() {
        return this.operTime;
    }

    public String getOperIp() {
        return this.operIp;
    }

    public Integer getIsSuccess() {
        return this.isSuccess;
    }

    public Integer getActionCostMills() {
        return this.actionCostMills;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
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

    /**
     * setFiscal writes only this class's field; a same-named private field in a parent, if any,
     * keeps its own value.
     */
    @Override
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    @Override
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setDeprFiscal(final Integer deprFiscal) {
        this.deprFiscal = deprFiscal;
    }

    public void setDeprPerd(final Integer deprPerd) {
        this.deprPerd = deprPerd;
    }

    public void setDeprSumAmt(final BigDecimal deprSumAmt) {
        this.deprSumAmt = deprSumAmt;
    }

    public void setOpertorDescpt(final String opertorDescpt) {
        this.opertorDescpt = opertorDescpt;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setOperatorName(final String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * operTime is held as a String, so any ordering or parsing of times is left to callers. This
     * class applies no format.
     */
    public void setOperTime(final String operTime) {
        this.operTime = operTime;
    }

    public void setOperIp(final String operIp) {
        this.operIp = operIp;
    }

    /**
     * isSuccess is an Integer flag with no range check here. equals and hashCode treat null and
     * each distinct number as separate values.
     */
    public void setIsSuccess(final Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * actionCostMills is an Integer, so durations above Integer.MAX_VALUE milliseconds cannot be
     * held. Callers narrowing a long elapsed time must handle that case.
     */
    public void setActionCostMills(final Integer actionCostMills) {
        this.actionCostMills = actionCostMills;
    }

    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    @Override
    public boolean equals(final Object o) {
        // Equality requires all eighteen declared fields to match, with null equal only to null.
        // super.equals is not called, so fields held by GalVouEntity play no part.
        if (o == this) return true;
        if (!(o instanceof GalMemoFaacDeprLogDO)) return false;
        final GalMemoFaacDeprLogDO other = (GalMemoFaacDeprLogDO) o;
        // Consulting the other object's canEqual keeps the comparison symmetric when a subclass
        // narrows which types it accepts.
        if (!other.canEqual(this)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$deprFiscal = this.getDeprFiscal();
        final Object other$deprFiscal = other.getDeprFiscal();
        if (this$deprFiscal == null ? other$deprFiscal != null : !this$deprFiscal.equals(other$deprFiscal))
            return false;
        final Object this$deprPerd = this.getDeprPerd();
        final Object other$deprPerd = other.getDeprPerd();
        if (this$deprPerd == null ? other$deprPerd != null : !this$deprPerd.equals(other$deprPerd)) return false;
        final Object this$isSuccess = this.getIsSuccess();
        final Object other$isSuccess = other.getIsSuccess();
        if (this$isSuccess == null ? other$isSuccess != null : !this$isSuccess.equals(other$isSuccess)) return false;
        final Object this$actionCostMills = this.getActionCostMills();
        final Object other$actionCostMills = other.getActionCostMills();
        if (this$actionCostMills == null ? other$actionCostMills != null : !this$actionCostMills.equals(other$actionCostMills))
            return false;
        final Object this$logId = this.getLogId();
        final Object other$logId = other.getLogId();
        if (this$logId == null ? other$logId != null : !this$logId.equals(other$logId)) return false;
        final Object this$actionLogId = this.getActionLogId();
        final Object other$actionLogId = other.getActionLogId();
        if (this$actionLogId == null ? other$actionLogId != null : !this$actionLogId.equals(other$actionLogId))
            return false;
        final Object this$actionType = this.getActionType();
        final Object other$actionType = other.getActionType();
        if (this$actionType == null ? other$actionType != null : !this$actionType.equals(other$actionType))
            return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        // BigDecimal.equals compares scale as well as value, so amounts of 10.0 and 10.00 make two
        // otherwise identical records unequal. BigDecimal.hashCode also differs for those two
        // values, which keeps hashCode consistent with equals.
        final Object this$deprSumAmt = this.getDeprSumAmt();
        final Object other$deprSumAmt = other.getDeprSumAmt();
        if (this$deprSumAmt == null ? other$deprSumAmt != null : !this$deprSumAmt.equals(other$deprSumAmt))
            return false;
        final Object this$opertorDescpt = this.getOpertorDescpt();
        final Object other$opertorDescpt = other.getOpertorDescpt();
        if (this$opertorDescpt == null ? other$opertorDescpt != null : !this$opertorDescpt.equals(other$opertorDescpt))
            return false;
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
        final Object this$operatorName = this.getOperatorName();
        final Object other$operatorName = other.getOperatorName();
        if (this$operatorName == null ? other$operatorName != null : !this$operatorName.equals(other$operatorName))
            return false;
        final Object this$operTime = this.getOperTime();
        final Object other$operTime = other.getOperTime();
        if (this$operTime == null ? other$operTime != null : !this$operTime.equals(other$operTime)) return false;
        final Object this$operIp = this.getOperIp();
        final Object other$operIp = other.getOperIp();
        if (this$operIp == null ? other$operIp != null : !this$operIp.equals(other$operIp)) return false;
        final Object this$errorCode = this.getErrorCode();
        final Object other$errorCode = other.getErrorCode();
        if (this$errorCode == null ? other$errorCode != null : !this$errorCode.equals(other$errorCode)) return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        // Returns true only for GalMemoFaacDeprLogDO instances, so an equals on the other side
        // that consults canEqual rejects plain GalVouEntity objects.
        return other instanceof GalMemoFaacDeprLogDO;
    }

    @Override
    public int hashCode() {
        // Fields are folded in with result = result * 59 + fieldHash, using 43 for null, over the
        // fields that equals compares. For example, fiscal null gives 102, deprFiscal null gives
        // 102*59+43 = 6061, and deprPerd 12 gives 6061*59+12 = 357611. Inherited state does not
        // contribute.
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $deprFiscal = this.getDeprFiscal();
        result = result * PRIME + ($deprFiscal == null ? 43 : $deprFiscal.hashCode());
        final Object $deprPerd = this.getDeprPerd();
        result = result * PRIME + ($deprPerd == null ? 43 : $deprPerd.hashCode());
        final Object $isSuccess = this.getIsSuccess();
        result = result * PRIME + ($isSuccess == null ? 43 : $isSuccess.hashCode());
        final Object $actionCostMills = this.getActionCostMills();
        result = result * PRIME + ($actionCostMills == null ? 43 : $actionCostMills.hashCode());
        final Object $logId = this.getLogId();
        result = result * PRIME + ($logId == null ? 43 : $logId.hashCode());
        final Object $actionLogId = this.getActionLogId();
        result = result * PRIME + ($actionLogId == null ? 43 : $actionLogId.hashCode());
        final Object $actionType = this.getActionType();
        result = result * PRIME + ($actionType == null ? 43 : $actionType.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $deprSumAmt = this.getDeprSumAmt();
        result = result * PRIME + ($deprSumAmt == null ? 43 : $deprSumAmt.hashCode());
        final Object $opertorDescpt = this.getOpertorDescpt();
        result = result * PRIME + ($opertorDescpt == null ? 43 : $opertorDescpt.hashCode());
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
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists the declared fields only, including operator, operatorName and operIp, each read
        // through its getter. deprSumAmt prints through BigDecimal.toString, which uses exponent
        // notation for some scales.
        return "GalMemoFaacDeprLogDO(logId=" + this.getLogId() + ", actionLogId=" + this.getActionLogId() + ", actionType=" + this.getActionType() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", deprFiscal=" + this.getDeprFiscal() + ", deprPerd=" + this.getDeprPerd() + ", deprSumAmt=" + this.getDeprSumAmt() + ", opertorDescpt=" + this.getOpertorDescpt() + ", operator=" + this.getOperator() + ", operatorName=" + this.getOperatorName() + ", operTime=" + this.getOperTime() + ", operIp=" + this.getOperIp() + ", isSuccess=" + this.getIsSuccess() + ", actionCostMills=" + this.getActionCostMills() + ", errorCode=" + this.getErrorCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
