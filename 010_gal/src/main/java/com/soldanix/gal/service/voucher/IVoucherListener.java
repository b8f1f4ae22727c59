/*
 * Listener contract: receives a ChangeEvent and answers with a GalServiceMsg.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.common.GalServiceMsg;

public interface IVoucherListener {
    GalServiceMsg voucherChanged(ChangeEvent change);
}
