/*
 * Extends VoucherQO with a targetType selector, whose named values are the three constants, and
 * two String flags that start as "1". isValid accepts the object only when fiscal, agyCode and
 * acbCode are all non-empty. prepare runs the parent preparation and then fills an empty
 * targetType with "unlinked", so code that needs a non-null targetType should call prepare before
 * reading it. equals, hashCode and toString use only the three fields declared here.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.qo.GalQO;

import java.io.Serializable;

import org.springframework.util.ObjectUtils;

public class VoucherBudQO extends VoucherQO implements Serializable {

    /**
     * Pinned so that serialized instances stay readable across builds instead of relying on a
     * computed default id.
     */
    private static final long serialVersionUID = 7766972960654866725L;

    /**
     * 目标类型查询未联查 unlinked
     */
    public static final String TARGET_TYPE_UNLINKED = "unlinked";

    /**
     * 目标类型查询联查失败 error
     */
    public static final String TARGET_TYPE_ERROR = "error";

    /**
     * 目标类型查询全部 all
     */
    public static final String TARGET_TYPE_ALL = "all";

    /**
     * 目标类型
     */
    protected String targetType;

    /**
     * 联查查询是否包含凭证余额
     */
    protected String isExistsVoucherBalance = "1";

    /**
     * 联查查询是否预算管控 aco
     */
    protected String isBudControlAco = "1";
    
    /**
     * ObjectUtils.isEmpty is true for null and for an empty String, so a null fiscal or an agyCode
     * of "" each return false at once; this override checks these three fields alone and does not
     * call super.isValid().
     */
    @Override
    public boolean isValid() {
        if (ObjectUtils.isEmpty(this.fiscal)) {
            return false;
        }

        if (ObjectUtils.isEmpty(this.agyCode)) {
            return false;
        }

        if (ObjectUtils.isEmpty(this.acbCode)) {
            return false;
        }

        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GalQO> T prepare() {
        // The parent preparation runs first so its defaults are in place before targetType is
        // filled; its return value is discarded and this same object is returned.
        super.prepare();
        // Only null and "" are replaced: null becomes "unlinked", while "all", a blank "  " or any
        // unknown value is kept as given.
        if (this.targetType == null || this.targetType.length() == 0) {
            this.targetType = TARGET_TYPE_UNLINKED;
        }
        return (T) this;
    }

    public String getTargetType() {
        return this.targetType;
    }

    public String getIsExistsVoucherBalance() {
        return this.isExistsVoucherBalance;
    }

    public String getIsBudControlAco() {
        return this.isBudControlAco;
    }

    public void setTargetType(final String targetType) {
        this.targetType = targetType;
    }

    public void setIsExistsVoucherBalance(final String isExistsVoucherBalance) {
        this.isExistsVoucherBalance = isExistsVoucherBalance;
    }

    public void setIsBudControlAco(final String isBudControlAco) {
        this.isBudControlAco = isBudControlAco;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof VoucherBudQO)) return false;
        final VoucherBudQO other = (VoucherBudQO) o;
        if (!other.canEqual(this)) return false;
        final Object this$targetType = this.getTargetType();
        final Object other$targetType = other.getTargetType();
        if (this$targetType == null ? other$targetType != null : !this$targetType.equals(other$targetType)) return false;
        final Object this$isExistsVoucherBalance = this.getIsExistsVoucherBalance();
        final Object other$isExistsVoucherBalance = other.getIsExistsVoucherBalance();
        if (this$isExistsVoucherBalance == null ? other$isExistsVoucherBalance != null : !this$isExistsVoucherBalance.equals(other$isExistsVoucherBalance)) return false;
        final Object this$isBudControlAco = this.getIsBudControlAco();
        final Object other$isBudControlAco = other.getIsBudControlAco();
        if (this$isBudControlAco == null ? other$isBudControlAco != null : !this$isBudControlAco.equals(other$isBudControlAco)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof VoucherBudQO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $targetType = this.getTargetType();
        result = result * PRIME + ($targetType == null ? 43 : $targetType.hashCode());
        final Object $isExistsVoucherBalance = this.getIsExistsVoucherBalance();
        result = result * PRIME + ($isExistsVoucherBalance == null ? 43 : $isExistsVoucherBalance.hashCode());
        final Object $isBudControlAco = this.getIsBudControlAco();
        result = result * PRIME + ($isBudControlAco == null ? 43 : $isBudControlAco.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "VoucherBudQO(targetType=" + this.getTargetType() + ", isExistsVoucherBalance=" + this.getIsExistsVoucherBalance() + ", isBudControlAco=" + this.getIsBudControlAco() + ")";
    }
    
}
