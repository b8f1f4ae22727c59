/*
 * Extends a voucher with the extra settings that the derivation step needs: whether amounts may be
 * edited, a processing type, a period type, an optional ratio, and the vouchers generated from it.
 * Because it is itself a voucher, it can be passed wherever the base type is expected while
 * carrying these extras. equals, hashCode and toString cover only the six fields declared here,
 * not the inherited voucher fields.
 */
package com.soldanix.gal.vo.pac.prepare;

import com.soldanix.gal.vo.voucher.VoucherVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @Description: 核算推演使用数据VO
 */
public class PacPrepareVoucherVO extends VoucherVO implements Serializable {

    private static final long serialVersionUID = -4226750844845945163L;

    /**
     * 金额是否可以编辑<br>1不可编辑，0可以编辑
     */
    private Integer isAmtEdit;

    /**
     * 处理类型：正常，负冲，调整，结转
     */
    private String balType;

    /**
     * 期间类型：当前期间，上期期间，上上期间，历史期间
     */
    private String periodType;

    /**
     * 是否计算比例
     */
    private Integer isCalcRatio;

    /**
     * 计算比例
     */
    private BigDecimal calcRatio;

    /**
     * 生成的凭证
     */
    private List<VoucherVO> generatedVouList;

    public Integer getIsAmtEdit() {
        return this.isAmtEdit;
    }

    public String getBalType() {
        return this.balType;
    }

    public String getPeriodType() {
        return this.periodType;
    }

    public Integer getIsCalcRatio() {
        return this.isCalcRatio;
    }

    public BigDecimal getCalcRatio() {
        return this.calcRatio;
    }

    public List<VoucherVO> getGeneratedVouList() {
        return this.generatedVouList;
    }

    public void setIsAmtEdit(final Integer isAmtEdit) {
        this.isAmtEdit = isAmtEdit;
    }

    public void setBalType(final String balType) {
        this.balType = balType;
    }

    public void setPeriodType(final String periodType) {
        this.periodType = periodType;
    }

    public void setIsCalcRatio(final Integer isCalcRatio) {
        this.isCalcRatio = isCalcRatio;
    }

    public void setCalcRatio(final BigDecimal calcRatio) {
        this.calcRatio = calcRatio;
    }

    public void setGeneratedVouList(final List<VoucherVO> generatedVouList) {
        this.generatedVouList = generatedVouList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PacPrepareVoucherVO)) return false;
        final PacPrepareVoucherVO other = (PacPrepareVoucherVO) o;
        if (!other.canEqual(this)) return false;
        // The Integer fields are compared first, then the strings, the ratio and the list. This
        // order differs from declaration order but does not change the result, since every field
        // must match.
        final Object this$isAmtEdit = this.getIsAmtEdit();
        final Object other$isAmtEdit = other.getIsAmtEdit();
        if (this$isAmtEdit == null ? other$isAmtEdit != null : !this$isAmtEdit.equals(other$isAmtEdit)) return false;
        final Object this$isCalcRatio = this.getIsCalcRatio();
        final Object other$isCalcRatio = other.getIsCalcRatio();
        if (this$isCalcRatio == null ? other$isCalcRatio != null : !this$isCalcRatio.equals(other$isCalcRatio))
            return false;
        final Object this$balType = this.getBalType();
        final Object other$balType = other.getBalType();
        if (this$balType == null ? other$balType != null : !this$balType.equals(other$balType)) return false;
        final Object this$periodType = this.getPeriodType();
        final Object other$periodType = other.getPeriodType();
        if (this$periodType == null ? other$periodType != null : !this$periodType.equals(other$periodType)) return false;
        final Object this$calcRatio = this.getCalcRatio();
        final Object other$calcRatio = other.getCalcRatio();
        // BigDecimal.equals also compares scale. A ratio of 0.5 therefore does not equal 0.50
        // here, even though both have the same numeric value.
        if (this$calcRatio == null ? other$calcRatio != null : !this$calcRatio.equals(other$calcRatio)) return false;
        final Object this$generatedVouList = this.getGeneratedVouList();
        final Object other$generatedVouList = other.getGeneratedVouList();
        if (this$generatedVouList == null ? other$generatedVouList != null : !this$generatedVouList.equals(other$generatedVouList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PacPrepareVoucherVO;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $isAmtEdit = this.getIsAmtEdit();
        // Fields are folded in the same order as equals, not in declaration order. Reordering
        // these lines changes the hash values, but equal objects still hash alike.
        result = result * PRIME + ($isAmtEdit == null ? 43 : $isAmtEdit.hashCode());
        final Object $isCalcRatio = this.getIsCalcRatio();
        result = result * PRIME + ($isCalcRatio == null ? 43 : $isCalcRatio.hashCode());
        final Object $balType = this.getBalType();
        result = result * PRIME + ($balType == null ? 43 : $balType.hashCode());
        final Object $periodType = this.getPeriodType();
        result = result * PRIME + ($periodType == null ? 43 : $periodType.hashCode());
        final Object $calcRatio = this.getCalcRatio();
        // BigDecimal.hashCode depends on scale, which matches equals: 0.5 and 0.50 hash
        // differently.
        result = result * PRIME + ($calcRatio == null ? 43 : $calcRatio.hashCode());
        final Object $generatedVouList = this.getGeneratedVouList();
        // With six fields the running product passes the int range and wraps silently. When every
        // field is null, 1244954382*59+43 wraps to 437864549.
        result = result * PRIME + ($generatedVouList == null ? 43 : $generatedVouList.hashCode());
        return result;
    }

    public String toString() {
        // Only the fields declared here appear in the text, so inherited voucher data is absent
        // from this output.
        return "PacPrepareVoucherVO(isAmtEdit=" + this.getIsAmtEdit() + ", balType=" + this.getBalType() + ", periodType=" + this.getPeriodType() + ", isCalcRatio=" + this.getIsCalcRatio() + ", calcRatio=" + this.getCalcRatio() + ", generatedVouList=" + this.getGeneratedVouList() + ")";
    }
}
