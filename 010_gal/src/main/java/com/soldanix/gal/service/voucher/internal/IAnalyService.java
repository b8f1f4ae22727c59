/*
 * Single-method contract that takes a whole VoucherVO and returns its result wrapped in a
 * GalServiceMsg.
 */
package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.vo.voucher.VoucherVO;

public interface IAnalyService {

    /**
     * 试算
     * @param voucherVO
     */
    GalServiceMsg analy(VoucherVO voucherVO);
}
