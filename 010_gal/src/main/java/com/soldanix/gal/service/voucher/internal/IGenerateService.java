package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.List;

/**
 * Builds red-ink vouchers from the original voucher identified by orgVouId. genRedInkVoucherVO and
 * insertRedInkVoucher return the VoucherVO directly. genRedInkVouchers and batchInsertVouchers
 * report through GalServiceMsg.
 */
public interface IGenerateService {

	/**
	 * 根据原始凭证，生成红墨水凭证
	 * @param voucherGenQO 必填：agyCode、acbCode、acsCode、orgVouId
	 * @return VoucherVO 红墨水凭证VO
	 */
	public VoucherVO genRedInkVoucherVO(VoucherGenQO voucherGenQO) throws VoucherBusinessException;

	/**
	 * 根据原始凭证，生成红墨水凭证
	 * @param voucherGenQO 必填：agyCode、acbCode、acsCode、orgVouId
	 * @return GalServiceMsg 如果成功 GalServiceMsg.success 内保存VoucherVO对象
	 */
	public GalServiceMsg genRedInkVouchers(VoucherGenQO voucherGenQO) throws VoucherBusinessException;

	/**
	 * 根据原始凭证，插入凭证
	 * @param voucherGenQO 必填：agyCode、acbCode、acsCode、orgVouId
	 * @return VoucherVO 红墨水凭证VO
	 */
	public VoucherVO insertRedInkVoucher(VoucherGenQO voucherGenQO) throws VoucherBusinessException;

	/**
	 * 批量插入凭证
	 * @param vouList VoucherVO对象
	 * @return GalServiceMsg
	 */
	public GalServiceMsg batchInsertVouchers(List<VoucherVO> vouList) throws VoucherBusinessException;

}
