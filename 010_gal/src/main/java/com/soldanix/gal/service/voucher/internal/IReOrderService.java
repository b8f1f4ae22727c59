package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherReOrderQO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.List;

/**
 * Reorders vouchers automatically when they are added or changed, or manually on request.
 * clearupInterrupt tidies up after a reorder that stopped partway.
 */
public interface IReOrderService {

	/**
	 * 新增、修改凭证是自动重新排序 
	 * @param vouInsertQO
	 * @throws Exception
	 */
	public void autoReOrder(VoucherInsertQO vouInsertQO) throws Exception;
	
	
	/**
	 * 凭证手工重新排序
	 * @param vouReOrderQO
	 * @return
	 * @throws Exception
	 */
	public GalServiceMsg manulReOrder(VoucherReOrderQO vouReOrderQO) throws Exception;
	
	/**
	 * 取得指定条件预排序凭证
	 * @param vouReOrderQO
	 * @return
	 */
	public List<VoucherVO> getPreReOrderList(VoucherReOrderQO vouReOrderQO);
	
	/**
	 * 凭证排序中断清理
	 * @param insertQO
	 * @throws Exception
	 */
	public void clearupInterrupt(VoucherInsertQO insertQO) throws Exception ;
	
	
}
