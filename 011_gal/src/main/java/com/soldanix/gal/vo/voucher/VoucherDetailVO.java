/*
 * Extends a stored voucher detail with data used only by the client: auxiliary entries, a template
 * index, memo links, bill numbers and sort hints. Several fields are write-only in JSON.
 * Hand-written identity is based on detailId.
 */
package com.soldanix.gal.vo.voucher;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lombok skips generating equals and hashCode, because both are written below.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class VoucherDetailVO extends VoucherDetailDO {
    private static final long serialVersionUID = -3927521128724161383L;
    /**
     * 分录顺序(后台不改变其中内容)
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    protected String webId;

    /**
     * 凭证辅助信息
     */
    private List<VoucherAuxVO> auxses;

    /**
     * 凭证分录所属模板的序号
     */
    private int tmplIndex;

    /**
     * 记忆分录
     */
    private List<GalMemoVouRelVO> memoVouRels = new ArrayList<>();

    private int isBudcontrol;

    /**
     * 凭证合同所用到的 票据号
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private List<String> billNoList;

    /**
     * 分录排序信息
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String detailSortMsg;

    /** 指标类型 */
    private String  balanceType;

    /**
     * 当 aceCode 为空时 用科目编码的首位修复
     */
    public VoucherDetailVO repairAceCode() {
        //如果aceCode 为空
        if ((aceCode == null || aceCode.length() == 0) && this.acoCode != null && this.acoCode.length() > 0) {
            // For example, acoCode "1001" gives aceCode "1". The length check keeps substring from
            // throwing.
            this.aceCode = acoCode.substring(0,1);
        }
        return this;
    }

    @Override
    public int hashCode() {
        if (detailId != null) {
            return detailId.hashCode();
        }
        // With no detailId, the hash uses seq and vouId, so seq 2 with a null vouId gives
        // 31*(31+2) = 1023.
        final int prime = 31;
        int result = 1;
        result = prime * result + seq;
        result = prime * result + ((vouId == null) ? 0 : vouId.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        VoucherDetailVO other = (VoucherDetailVO) obj;
        // Two details without an id are never equal, even if their seq and vouId match, although
        // each still equals itself.
        if (other.getDetailId() != null && this.getDetailId() !=  null) {
            return this.getDetailId().equals(other.getDetailId());
        }
        return false;
    }
}
