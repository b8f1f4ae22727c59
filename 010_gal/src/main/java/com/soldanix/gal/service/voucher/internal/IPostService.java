package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.voucher.VoucherQO;

/**
 * post and unpost act on every id in vouIdList. All three methods may throw
 * VoucherBusinessException instead of only returning a failed GalServiceMsg.
 */
public interface IPostService {

	/**
	 * 对凭证批量记账
	 * @param voucherQO voucherQO必选属性为：agyCode,acbCode,acsCode,usrId,vouIdList
	 */
	public GalServiceMsg post(VoucherQO voucherQO) throws VoucherBusinessException;
	
	/**
	 * 对凭证批量解除记账
	 * @param voucherQO voucherQO必选属性为：agyCode,acbCode,acsCode,usrId,vouIdList
	 */
	public GalServiceMsg unpost(VoucherQO voucherQO) throws VoucherBusinessException;

	/**
	 * 对凭证自动过账
	 * @param voucherQO
	 * @return GalServiceMsg 如果成功 GalServiceMsg.success 内保存VoucherVO集合
	 */
	public GalServiceMsg autopost(VoucherQO voucherQO) throws VoucherBusinessException;
	
}
