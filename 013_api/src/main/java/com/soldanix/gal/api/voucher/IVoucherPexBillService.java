/*
 * Declares one lookup that takes a whole VoucherVO and reports its outcome in a CheckMsg.
 */
package com.soldanix.gal.api.voucher;

import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;

/**
 * @Description:
 * 根据凭证明细查询申请单数据，转为凭证明细
 */

public interface IVoucherPexBillService {

    CheckMsg getPexBillList(VoucherVO vouVO);
}
