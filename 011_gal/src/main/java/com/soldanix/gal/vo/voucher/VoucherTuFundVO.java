/*
 * Extends the voucher view with subtuFundBillId and two 0/1 flags, with isSubTu starting at 0.
 */
package com.soldanix.gal.vo.voucher;

import lombok.Data;

/**
 * 凭证表体信息
 */
@Data
public class VoucherTuFundVO extends VoucherVO {
    private String subtuFundBillId;
    /**
     * 是否保存凭证 0->否；1->是
     */
    private Integer isSave;
    /**
     * 是否下泄调整 0->否；1->是
     */
    private Integer isSubTu = 0;
}
