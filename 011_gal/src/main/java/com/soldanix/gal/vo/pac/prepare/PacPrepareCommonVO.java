/*
 * Bundles what one accounting derivation run works on: the voucher base data, two rule lists split
 * by debit and credit side, a tenant id, and a status code for how far data preparation succeeded.
 * It is a serializable carrier with no logic of its own beyond value equality. Equality, hash and
 * text form cover all five fields, in declaration order.
 */
package com.soldanix.gal.vo.pac.prepare;

import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 核算推演使用数据VO
 */
public class PacPrepareCommonVO implements Serializable {

    /**
     * Fixed so that serialized instances stay readable across compatible class changes. Changing
     * it makes earlier serialized forms fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -9086363343520961633L;

    /**
     * 准备数据是否成功 <br>1 全部成功<br>0 全部失败<br>2 部分成功
     */
    private Integer isDataFinised;

    /**
     * voucherPrepare 凭证－基础数据
     */
    private PacPrepareVoucherVO voucherPrepare;

    /**
     * 借方推演规则
     */
    private List<PacPrepareRuleVO> outRuleList;

    /**
     * 贷方推演规则
     */
    private List<PacPrepareRuleVO> inRuleList;

    /**
     * tenantId 租户信息
     */
    private String tenantId;

    public Integer getIsDataFinised() {
        return this.isDataFinised;
    }

    public PacPrepareVoucherVO getVoucherPrepare() {
        return this.voucherPrepare;
    }

    public List<PacPrepareRuleVO> getOutRuleList() {
        return this.outRuleList;
    }

    public List<PacPrepareRuleVO> getInRuleList() {
        return this.inRuleList;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setIsDataFinised(final Integer isDataFinised) {
        this.isDataFinised = isDataFinised;
    }

    public void setVoucherPrepare(final PacPrepareVoucherVO voucherPrepare) {
        this.voucherPrepare = voucherPrepare;
    }

    public void setOutRuleList(final List<PacPrepareRuleVO> outRuleList) {
        this.outRuleList = outRuleList;
    }

    public void setInRuleList(final List<PacPrepareRuleVO> inRuleList) {
        this.inRuleList = inRuleList;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PacPrepareCommonVO)) return false;
        final PacPrepareCommonVO other = (PacPrepareCommonVO) o;
        // Asking the other object whether it accepts this one keeps equals symmetric when a
        // subclass overrides canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$isDataFinised = this.getIsDataFinised();
        final Object other$isDataFinised = other.getIsDataFinised();
        if (this$isDataFinised == null ? other$isDataFinised != null : !this$isDataFinised.equals(other$isDataFinised))
            return false;
        final Object this$voucherPrepare = this.getVoucherPrepare();
        final Object other$voucherPrepare = other.getVoucherPrepare();
        if (this$voucherPrepare == null ? other$voucherPrepare != null : !this$voucherPrepare.equals(other$voucherPrepare))
            return false;
        final Object this$outRuleList = this.getOutRuleList();
        final Object other$outRuleList = other.getOutRuleList();
        // List.equals compares elements pairwise in order and relies on each rule's own equals, so
        // the same rules in another order are unequal.
        if (this$outRuleList == null ? other$outRuleList != null : !this$outRuleList.equals(other$outRuleList))
            return false;
        final Object this$inRuleList = this.getInRuleList();
        final Object other$inRuleList = other.getInRuleList();
        if (this$inRuleList == null ? other$inRuleList != null : !this$inRuleList.equals(other$inRuleList)) return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PacPrepareCommonVO;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $isDataFinised = this.getIsDataFinised();
        // A null field adds 43. With all five fields null the running value goes 1, 102, 6061,
        // 357642, 21100921, and ends at 1244954382, which still fits in an int.
        result = result * PRIME + ($isDataFinised == null ? 43 : $isDataFinised.hashCode());
        final Object $voucherPrepare = this.getVoucherPrepare();
        result = result * PRIME + ($voucherPrepare == null ? 43 : $voucherPrepare.hashCode());
        final Object $outRuleList = this.getOutRuleList();
        result = result * PRIME + ($outRuleList == null ? 43 : $outRuleList.hashCode());
        final Object $inRuleList = this.getInRuleList();
        result = result * PRIME + ($inRuleList == null ? 43 : $inRuleList.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        return result;
    }

    public String toString() {
        // The voucher's and every rule's own toString are embedded, so the output grows with the
        // length of both rule lists.
        return "PacPrepareCommonVO(isDataFinised=" + this.getIsDataFinised() + ", voucherPrepare=" + this.getVoucherPrepare() + ", outRuleList=" + this.getOutRuleList() + ", inRuleList=" + this.getInRuleList() + ", tenantId=" + this.getTenantId() + ")";
    }
}
