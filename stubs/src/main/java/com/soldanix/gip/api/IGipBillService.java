/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): bill state when vouchers are saved or removed (remote). */
package com.soldanix.gip.api;

import com.soldanix.gal.vo.voucher.VoucherVO;

public interface IGipBillService {

    void treatedBillBySavedVou(VoucherVO voucherVO);

    void untreatedBillByTargetBillId(String targetBillId);
}
