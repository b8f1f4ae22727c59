package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.service.validator.ValidatorList;
import com.soldanix.gal.vo.voucher.VoucherBoxImportVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

/**
 * The two-argument valid checks only the items listed in vList. validInVouImp checks vouchers
 * during import.
 */
public interface IValidService {

	/**
	 * 凭证校验
	 */
	GalServiceMsg valid(VoucherVO vouVO);


	/**
	 * 校验凭证
	 * @param vouVO
	 * @param vList 指定校验项目
	 * @return
	 */
	GalServiceMsg valid(VoucherVO vouVO,ValidatorList vList);
	
	/**
	 * 凭证引入校验
	 * @param voucherBoxImport
	 * @return
	 */
	GalServiceMsg validInVouImp(VoucherBoxImportVO voucherBoxImport);
	
}
