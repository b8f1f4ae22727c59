/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): asks a business system whether its vouchers may be cancelled or deleted (remote). */
package com.soldanix.gip.api;

import java.util.List;

import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;

public interface IGipVouOptCallBack {

    CheckMsg isCancelOrDelVou(List<VoucherVO> voucherList);
}
