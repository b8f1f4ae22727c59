package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.vo.voucher.VoucherVO;

/**
 * save reports failure by throwing VoucherBusinessException rather than through a return message.
 */
public interface ISaveService {

	/**
	 * 保存凭证
	 * @param vouVO
	 * @return VoucherVO 
	 * @throws VoucherBusinessException 
	 */
	VoucherVO save(VoucherVO vouVO) throws VoucherBusinessException;

	
	/**
	 * 判断是否插手凭证
	 * @param vouVO
	 * @return
	 */
	boolean isInterjectVoucher(VoucherVO vouVO);

}
