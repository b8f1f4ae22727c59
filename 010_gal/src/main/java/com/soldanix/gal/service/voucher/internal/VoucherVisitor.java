/*
 * Declares a visitor that turns a GalServiceMsg into a caller-chosen result.
 */
package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;

public interface VoucherVisitor<T> {

	<T> T visit(GalServiceMsg msg);
	
	
}
