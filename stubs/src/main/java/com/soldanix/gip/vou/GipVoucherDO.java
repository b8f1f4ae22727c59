/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): a voucher made (or previewed) from business bills; same shape as the ledger voucher. */
package com.soldanix.gip.vou;

import com.soldanix.gal.vo.voucher.VoucherVO;

public class GipVoucherDO extends VoucherVO {

    private static final long serialVersionUID = 1L;
}
