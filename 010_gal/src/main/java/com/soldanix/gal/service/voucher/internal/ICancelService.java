/*
 * Declares voucher lifecycle operations keyed by a VoucherQO: cancel, restore and remove. It adds
 * a query for vouchers waiting for free numbering. Every method returns a GalServiceMsg and may
 * throw VoucherBusinessException, so callers handle both a failed message and an exception.
 */
package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.voucher.VoucherQO;

public interface ICancelService {

	/**
	 * 根据凭证ID作废凭证
	 * @param voucherQO voucherQO不能为空.必选属性：vouId
	 * @return GalServiceMsg
	 */
	public GalServiceMsg cancel(VoucherQO voucherQO) throws VoucherBusinessException;

	public GalServiceMsg restore(VoucherQO voucherQO) throws VoucherBusinessException;

	public GalServiceMsg remove(VoucherQO voucherQO) throws VoucherBusinessException;

	/**
	 * 获得待进行自由编号组织的凭证
	 * @param voucherQO 必选属性为agyCode、acbCode、fiscal、perd、vouKind
	 * @return GalServiceMsg GalServiceMsg.success 内 保存着VoucherQO对象
	 */
	public GalServiceMsg shouldBeProduceFreeVouNo(VoucherQO voucherQO) throws VoucherBusinessException;

}
