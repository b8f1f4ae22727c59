package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.voucher.VoucherQO;

/**
 * Marks a voucher as erroneous or removes that mark. Each method may throw
 * VoucherBusinessException instead of returning a message.
 */
public interface ISigErrService {
	
	/**
	 * 凭证标错
	 * @param vouQO
	 * @return
	 * @throws VoucherBusinessException 
	 */
	public GalServiceMsg sigerr(VoucherQO vouQO) throws VoucherBusinessException;
	
	/**
	 * 取消凭证标错
	 * @param vouQO
	 * @return
	 * @throws VoucherBusinessException 
	 */
	public GalServiceMsg unsigerr(VoucherQO vouQO) throws VoucherBusinessException;
	
}
