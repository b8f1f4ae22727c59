/*
 * Declares the voucher audit operations as two reversing pairs, audit with unaudit and dupAudit
 * with undupAudit. Each one takes a VoucherQO, reports its outcome as a GalServiceMsg and may
 * throw VoucherBusinessException.
 */
package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.voucher.VoucherQO;

public interface IAuditService {
	
	/**
	 * 对凭证审核
	 * @param voucherQO
	 */
	public GalServiceMsg audit(VoucherQO voucherQO) throws VoucherBusinessException;
	
	/**
	 * 对凭证解除审核
	 * @param voucherQO
	 */
	public GalServiceMsg unaudit(VoucherQO voucherQO) throws VoucherBusinessException;
	
	/**
	 * 对凭证双审核
	 * @param voucherQO
	 */
	public GalServiceMsg dupAudit(VoucherQO voucherQO) throws VoucherBusinessException;
	
	/**
	 * 对凭证解除双审核
	 * @param voucherQO
	 */
	public GalServiceMsg undupAudit(VoucherQO voucherQO) throws VoucherBusinessException;
	
}
