/*
 * Declares the paired cashier-signature operations on vouchers, sign and unsign, each taking a
 * VoucherQO, returning a GalServiceMsg and allowed to throw VoucherBusinessException.
 */
package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.voucher.VoucherQO;

public interface ICashSignService {

	/**
	 * 对出纳凭证出纳签字
	 * @param voucherQO
	 */
	public GalServiceMsg cashSign(VoucherQO voucherQO) throws VoucherBusinessException;
	
	/**
	 * 对出纳凭证解除出纳签字
	 * @param voucherQO
	 */
	public GalServiceMsg uncashSign(VoucherQO voucherQO) throws VoucherBusinessException;
	
}
