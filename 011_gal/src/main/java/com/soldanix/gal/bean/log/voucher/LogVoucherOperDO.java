/*
 * Maps each row of the GAL_LOG_VOU_OPER table to a JPA entity keyed by a string log ID; per its
 * field comments, a row records one operation on a voucher. Every column is a private field
 * (beforeVouVer is protected) with a plain getter and setter that does no validation. The
 * accessors for agyCode, acbCode, tenantId and mofDivCode override those declared by GalVO, so
 * code that handles the object as a GalVO reads and writes this class's own fields. Equality,
 * hashing and the string form are all built from the 27 fields declared here, always read through
 * the getters. Every field is mutable and feeds hashCode, so changing one after the object is
 * stored in a hash-based collection puts it under a different hash.
 */
package com.soldanix.gal.bean.log.voucher;

import com.soldanix.gal.common.anno.ProfileField;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "GAL_LOG_VOU_OPER")
@Desc("凭证操作日志")
public class LogVoucherOperDO extends GalVO {
    /**
     * If instances are serialized, this number fixes the class version. Changing it makes objects
     * serialized under the old number fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 6758177302146606460L;

    /**
     * 日志ID
     */
    @Id
    @Column(name = "LOG_ID")
    private String logId;

    /**
     * 操作命令ID
     */
    @Column(name = "ACTION_ID")
    private String actionId;

    /**
     * 操作类型
     */
    @Column(name = "ACTION_TYPE")
    private String actionType;

    /**
     * 日志来源/关联表
     */
    @Column(name = "LOG_SOURCE")
    private String logSource;

    /**
     * 凭证ID
     */
    @Column(name = "VOU_ID")
    private String vouId;

    /**
     * 会计年度
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    /**
     * 单位代码
     */
    @Column(name = "AGY_CODE")
    private String agyCode;

    /**
     * 核算主体
     */
    @Column(name = "ACB_CODE")
    private String acbCode;

    /**
     * 会计期间
     */
    @Column(name = "PERD")
    private Integer perd;

    /**
     * 凭证类型
     */
    @Column(name = "VOU_TYPE_CODE")
    private String vouTypeCode;

    /**
     * 凭证号
     */
    @Column(name = "VOU_NO")
    private String vouNo;

    /**
     * 录入凭证ID
     */
    @Column(name = "HIS_VOU_ID")
    private String hisVouId;

    /**
     * 录入凭证号
     */
    @Column(name = "HIS_VOU_NO")
    private String hisVouNo;

    /**
     * 操作人
     */
    @Column(name = "OPERATOR")
    private String operator;

    /**
     * 操作人名称
     */
    @ProfileField
    @Column(name = "OPERATOR_NAME")
    private String operatorName;

    /**
     * 操作时间
     */
    @ProfileField
    @Column(name = "OPER_TIME")
    private String operTime;

    /**
     * 操作地址
     */
    @Column(name = "OPER_IP")
    private String operIp;

    /**
     * 是否成功
     */
    @Column(name = "IS_SUCCESS")
    private Integer isSuccess;

    /**
     * 错误代码
     */
    @Column(name = "ERROR_CODE")
    private String errorCode;

    /**
     * 错误描述
     */
    @ProfileField
    @Column(name = "DESCPT")
    private String descpt;

    /**
     * 命令计时(毫秒)
     */
    @Column(name = "ACTION_COST_MILLS")
    private Long actionCostMills;

    /**
     * 备注
     */
    @Column(name = "REMARK")
    private String remark;

    /**
     * 功能代码
     */
    @Column(name = "FUNCTION_CODE")
    private String functionCode;

    /**
     * 操作前凭证版本
     */
    @Column(name = "BEFORE_VOU_VER")
    protected Integer beforeVouVer;

    /**
     * 报错详情影像ID
     */
    @ProfileField
    @Column(name = "ERR_IMG_REF_ID")
    private String errImgRefId;

    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 财政区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * The primary key does not decide equality on its own. equals also compares every other field,
     * so two copies of the same row are unequal if any column differs between them.
     */
    public String getLogId() {
        return this.logId;
    }

    public String getActionId() {
        return this.actionId;
    }

    public String getActionType() {
        return this.actionType;
    }

    public String getLogSource() {
        return this.logSource;
    }

    public String getVouId() {
        return this.vouId;
    }

    /**
     * Boxed Integer, so an unset value is null. equals, hashCode and toString all accept null
     * here, but a caller that unboxes it for arithmetic gets a NullPointerException.
     */
    public Integer getFiscal() {
        return this.fiscal;
    }

    /**
     * Overrides GalVO's getter, so code that holds this object as a GalVO gets the value of the
     * field mapped to AGY_CODE in this class.
     */
    @Override
    public String getAgyCode() {
        return this.agyCode;
    }

    @Override
    public String getAcbCode() {
        return this.acbCode;
    }

    /**
     * Also a boxed Integer and nullable, so callers that compare periods numerically must handle
     * null first.
     */
    public Integer getPerd() {
        return this.perd;
    }

    public String getVouTypeCode() {
        return this.vouTypeCode;
    }

    /**
     * The voucher number is stored as text, so "10" and "010" count as different values in equals
     * and in any sorting on this column.
     */
    public String getVouNo() {
        return this.vouNo;
    }

    public String getHisVouId() {
        return this.hisVouId;
    }

    public String getHisVouNo() {
        return this.hisVouNo;
    }

    public String getOperator() {
        return this.operator;
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    /**
     * The operation time is kept as a String, not a date type. Any ordering or comparison on it,
     * including the one in equals, works on the characters and so depends on the format the caller
     * writes.
     */
    public String getOperTime() {
        return this.operTime;
    }

    public String getOperIp() {
        return this.operIp;
    }

    /**
     * The success flag is an Integer, not a boolean. It may be null or any number the caller sets,
     * because nothing in this class restricts its values.
     */
    public Integer getIsSuccess() {
        return this.isSuccess;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getDescpt() {
        return this.descpt;
    }

    /**
     * The command duration, in milliseconds, as a boxed Long. It is null when unset, and zero or
     * negative values are stored as given.
     */
    public Long getActionCostMills() {
        return this.actionCostMills;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getFunctionCode() {
        return this.functionCode;
    }

    /**
     * beforeVouVer is the only protected field, so subclasses and classes in the same package can
     * read or assign it without this getter and setter.
     */
    public Integer getBeforeVouVer() {
        return this.beforeVouVer;
    }

    public String getErrImgRefId() {
        return this.errImgRefId;
    }

    /**
     * Like the agyCode and acbCode accessors, this overrides GalVO's, so the tenantId seen through
     * the base type is the one stored in this entity's TENANT_ID column.
     */
    @Override
    public String getTenantId() {
        return this.tenantId;
    }

    @Override
    public String getMofDivCode() {
        return this.mofDivCode;
    }

    /**
     * Every setter stores its argument as given, including null, with no trimming or checks. JPA
     * uses field access and does not call the setters, so logic added to a setter would not run
     * when rows are loaded from the database.
     */
    public void setLogId(final String logId) {
        this.logId = logId;
    }

    public void setActionId(final String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(final String actionType) {
        this.actionType = actionType;
    }

    public void setLogSource(final String logSource) {
        this.logSource = logSource;
    }

    public void setVouId(final String vouId) {
        this.vouId = vouId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Overrides the GalVO setter, so a write made through the base type lands in the field that
     * JPA maps to AGY_CODE.
     */
    @Override
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    @Override
    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setVouTypeCode(final String vouTypeCode) {
        this.vouTypeCode = vouTypeCode;
    }

    public void setVouNo(final String vouNo) {
        this.vouNo = vouNo;
    }

    public void setHisVouId(final String hisVouId) {
        this.hisVouId = hisVouId;
    }

    public void setHisVouNo(final String hisVouNo) {
        this.hisVouNo = hisVouNo;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setOperatorName(final String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperTime(final String operTime) {
        this.operTime = operTime;
    }

    public void setOperIp(final String operIp) {
        this.operIp = operIp;
    }

    /**
     * Any Integer is accepted, including null, so code that reads isSuccess must not assume it
     * holds only two values.
     */
    public void setIsSuccess(final Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }

    public void setDescpt(final String descpt) {
        this.descpt = descpt;
    }

    /**
     * A primitive long passed here is autoboxed. Passing null clears the duration, and toString
     * then prints it as null.
     */
    public void setActionCostMills(final Long actionCostMills) {
        this.actionCostMills = actionCostMills;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setFunctionCode(final String functionCode) {
        this.functionCode = functionCode;
    }

    /**
     * Writes the protected field that subclasses can also assign directly. Whatever value is
     * current takes part in equals and hashCode.
     */
    public void setBeforeVouVer(final Integer beforeVouVer) {
        this.beforeVouVer = beforeVouVer;
    }

    public void setErrImgRefId(final String errImgRefId) {
        this.errImgRefId = errImgRefId;
    }

    /**
     * Together with the overriding setMofDivCode, writes made through GalVO reach the columns this
     * entity maps.
     */
    @Override
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Compares two objects field by field across all 27 declared fields, with null-safe checks. It
     * never calls super.equals, so any state held in GalVO takes no part in the result.
     */
    @Override
    public boolean equals(final Object o) {
        // An object compared with itself returns true at once, without reading the getters.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here with no separate
        // null check.
        if (!(o instanceof LogVoucherOperDO)) {
            return false;
        }
        final LogVoucherOperDO other = (LogVoucherOperDO) o;
        // Asks the other object whether it accepts this one. If a subclass overrides canEqual to
        // demand its own type, the comparison fails in both directions, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each block treats two nulls as equal and a null against a value as unequal, and
        // otherwise uses the wrapper's or String's equals. For example, fiscal null on both sides
        // passes, while null against 5 returns false.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        // Integer.equals compares values, not references, so two separately boxed 12s for perd
        // match even when they are different Integer objects.
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) {
            return false;
        }
        final Object this$isSuccess = this.getIsSuccess();
        final Object other$isSuccess = other.getIsSuccess();
        if (this$isSuccess == null ? other$isSuccess != null : !this$isSuccess.equals(other$isSuccess)) {
            return false;
        }
        final Object this$actionCostMills = this.getActionCostMills();
        final Object other$actionCostMills = other.getActionCostMills();
        if (this$actionCostMills == null ? other$actionCostMills != null
                : !this$actionCostMills.equals(other$actionCostMills)) {
            return false;
        }
        final Object this$beforeVouVer = this.getBeforeVouVer();
        final Object other$beforeVouVer = other.getBeforeVouVer();
        if (this$beforeVouVer == null ? other$beforeVouVer != null
                : !this$beforeVouVer.equals(other$beforeVouVer)) {
            return false;
        }
        // The boxed numeric fields are checked before the strings. The order only changes how soon
        // a mismatch returns false, never the result.
        final Object this$logId = this.getLogId();
        final Object other$logId = other.getLogId();
        if (this$logId == null ? other$logId != null : !this$logId.equals(other$logId)) {
            return false;
        }
        final Object this$actionId = this.getActionId();
        final Object other$actionId = other.getActionId();
        if (this$actionId == null ? other$actionId != null : !this$actionId.equals(other$actionId)) {
            return false;
        }
        final Object this$actionType = this.getActionType();
        final Object other$actionType = other.getActionType();
        if (this$actionType == null ? other$actionType != null : !this$actionType.equals(other$actionType)) {
            return false;
        }
        final Object this$logSource = this.getLogSource();
        final Object other$logSource = other.getLogSource();
        if (this$logSource == null ? other$logSource != null : !this$logSource.equals(other$logSource)) {
            return false;
        }
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) {
            return false;
        }
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) {
            return false;
        }
        final Object this$vouTypeCode = this.getVouTypeCode();
        final Object other$vouTypeCode = other.getVouTypeCode();
        if (this$vouTypeCode == null ? other$vouTypeCode != null : !this$vouTypeCode.equals(other$vouTypeCode)) {
            return false;
        }
        final Object this$vouNo = this.getVouNo();
        final Object other$vouNo = other.getVouNo();
        if (this$vouNo == null ? other$vouNo != null : !this$vouNo.equals(other$vouNo)) {
            return false;
        }
        final Object this$hisVouId = this.getHisVouId();
        final Object other$hisVouId = other.getHisVouId();
        if (this$hisVouId == null ? other$hisVouId != null : !this$hisVouId.equals(other$hisVouId)) {
            return false;
        }
        final Object this$hisVouNo = this.getHisVouNo();
        final Object other$hisVouNo = other.getHisVouNo();
        if (this$hisVouNo == null ? other$hisVouNo != null : !this$hisVouNo.equals(other$hisVouNo)) {
            return false;
        }
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) {
            return false;
        }
        final Object this$operatorName = this.getOperatorName();
        final Object other$operatorName = other.getOperatorName();
        if (this$operatorName == null ? other$operatorName != null
                : !this$operatorName.equals(other$operatorName)) {
            return false;
        }
        final Object this$operTime = this.getOperTime();
        final Object other$operTime = other.getOperTime();
        if (this$operTime == null ? other$operTime != null : !this$operTime.equals(other$operTime)) {
            return false;
        }
        final Object this$operIp = this.getOperIp();
        final Object other$operIp = other.getOperIp();
        if (this$operIp == null ? other$operIp != null : !this$operIp.equals(other$operIp)) {
            return false;
        }
        final Object this$errorCode = this.getErrorCode();
        final Object other$errorCode = other.getErrorCode();
        if (this$errorCode == null ? other$errorCode != null : !this$errorCode.equals(other$errorCode)) {
            return false;
        }
        final Object this$descpt = this.getDescpt();
        final Object other$descpt = other.getDescpt();
        if (this$descpt == null ? other$descpt != null : !this$descpt.equals(other$descpt)) {
            return false;
        }
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
            return false;
        }
        final Object this$functionCode = this.getFunctionCode();
        final Object other$functionCode = other.getFunctionCode();
        if (this$functionCode == null ? other$functionCode != null
                : !this$functionCode.equals(other$functionCode)) {
            return false;
        }
        final Object this$errImgRefId = this.getErrImgRefId();
        final Object other$errImgRefId = other.getErrImgRefId();
        if (this$errImgRefId == null ? other$errImgRefId != null
                : !this$errImgRefId.equals(other$errImgRefId)) {
            return false;
        }
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
            return false;
        }
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null
                : !this$mofDivCode.equals(other$mofDivCode)) {
            return false;
        }
        // Reached only when all 27 fields have matched.
        return true;
    }

    /**
     * Returns true for any LogVoucherOperDO, including subclasses, so equals accepts them unless a
     * subclass narrows this override.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof LogVoucherOperDO;
    }

    /**
     * Hashes the same 27 fields in the same order that equals compares, so objects that are equal
     * always get the same hash, as HashMap and HashSet require.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each step multiplies the running value by 59 and adds the next field's hash, or 43 if
        // the field is null. For example, fiscal null gives 1*59+43=102, and then perd 3 gives
        // 102*59+3=6021.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = this.getPerd();
        result = result * 59 + ($perd == null ? 43 : $perd.hashCode());
        final Object $isSuccess = this.getIsSuccess();
        result = result * 59 + ($isSuccess == null ? 43 : $isSuccess.hashCode());
        final Object $actionCostMills = this.getActionCostMills();
        result = result * 59 + ($actionCostMills == null ? 43 : $actionCostMills.hashCode());
        final Object $beforeVouVer = this.getBeforeVouVer();
        result = result * 59 + ($beforeVouVer == null ? 43 : $beforeVouVer.hashCode());
        final Object $logId = this.getLogId();
        // A null logId adds 43, while an empty string adds 0 because String.hashCode of "" is 0.
        // So null and "" usually hash differently, just as equals treats them as different.
        result = result * 59 + ($logId == null ? 43 : $logId.hashCode());
        final Object $actionId = this.getActionId();
        result = result * 59 + ($actionId == null ? 43 : $actionId.hashCode());
        final Object $actionType = this.getActionType();
        result = result * 59 + ($actionType == null ? 43 : $actionType.hashCode());
        final Object $logSource = this.getLogSource();
        result = result * 59 + ($logSource == null ? 43 : $logSource.hashCode());
        final Object $vouId = this.getVouId();
        result = result * 59 + ($vouId == null ? 43 : $vouId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * 59 + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $vouTypeCode = this.getVouTypeCode();
        result = result * 59 + ($vouTypeCode == null ? 43 : $vouTypeCode.hashCode());
        final Object $vouNo = this.getVouNo();
        result = result * 59 + ($vouNo == null ? 43 : $vouNo.hashCode());
        final Object $hisVouId = this.getHisVouId();
        result = result * 59 + ($hisVouId == null ? 43 : $hisVouId.hashCode());
        final Object $hisVouNo = this.getHisVouNo();
        result = result * 59 + ($hisVouNo == null ? 43 : $hisVouNo.hashCode());
        final Object $operator = this.getOperator();
        result = result * 59 + ($operator == null ? 43 : $operator.hashCode());
        final Object $operatorName = this.getOperatorName();
        result = result * 59 + ($operatorName == null ? 43 : $operatorName.hashCode());
        final Object $operTime = this.getOperTime();
        result = result * 59 + ($operTime == null ? 43 : $operTime.hashCode());
        final Object $operIp = this.getOperIp();
        result = result * 59 + ($operIp == null ? 43 : $operIp.hashCode());
        final Object $errorCode = this.getErrorCode();
        result = result * 59 + ($errorCode == null ? 43 : $errorCode.hashCode());
        final Object $descpt = this.getDescpt();
        result = result * 59 + ($descpt == null ? 43 : $descpt.hashCode());
        final Object $remark = this.getRemark();
        result = result * 59 + ($remark == null ? 43 : $remark.hashCode());
        final Object $functionCode = this.getFunctionCode();
        result = result * 59 + ($functionCode == null ? 43 : $functionCode.hashCode());
        final Object $errImgRefId = this.getErrImgRefId();
        result = result * 59 + ($errImgRefId == null ? 43 : $errImgRefId.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // int arithmetic wraps silently on overflow, so after 27 rounds of multiplying by 59 the
        // result is often negative. That is normal for a hash value.
        return result;
    }

    @Override
    public String toString() {
        // Lists all 27 fields in declaration order and prints a null field as the text null. It
        // reads through the getters, so a subclass that overrides a getter changes this output,
        // and no GalVO state is included.
        return "LogVoucherOperDO(logId=" + this.getLogId() + ", actionId=" + this.getActionId()
                + ", actionType=" + this.getActionType() + ", logSource=" + this.getLogSource() + ", vouId="
                + this.getVouId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode()
                + ", acbCode=" + this.getAcbCode() + ", perd=" + this.getPerd() + ", vouTypeCode="
                + this.getVouTypeCode() + ", vouNo=" + this.getVouNo() + ", hisVouId="
                + this.getHisVouId() + ", hisVouNo=" + this.getHisVouNo() + ", operator="
                + this.getOperator() + ", operatorName=" + this.getOperatorName() + ", operTime="
                + this.getOperTime() + ", operIp=" + this.getOperIp() + ", isSuccess="
                + this.getIsSuccess() + ", errorCode=" + this.getErrorCode() + ", descpt="
                + this.getDescpt() + ", actionCostMills=" + this.getActionCostMills() + ", remark="
                + this.getRemark() + ", functionCode=" + this.getFunctionCode() + ", beforeVouVer="
                + this.getBeforeVouVer() + ", errImgRefId=" + this.getErrImgRefId() + ", tenantId="
                + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
