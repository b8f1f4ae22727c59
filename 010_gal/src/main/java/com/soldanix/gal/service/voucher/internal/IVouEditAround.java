/*
 * Declares hooks that run around a voucher edit (before, after, on exception, on success) and a
 * vote on whether a failure rolls back the transaction.
 */
package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.vo.voucher.VoucherVO;

public interface IVouEditAround {
	
	/**
	 * Splits the vote range: a vote of 0 to 99 keeps the transaction on exception, while 100 rolls
	 * it back.
	 */
	int MAX_NON_ROLLBACK=99;

	/**
	 * 处理处于一个大事务的互相没有关联的处理类
	 * @param vouVO
	 */
	void before(VoucherVO vouVO); 
	
	void after(VoucherVO vouVOBefore,VoucherVO vouVOAfter);

	void onExcecption(VoucherVO vouVOBefore, VoucherBusinessException vouException);

	/**
	 * 事务不回滚投票，
	 * @param vouVO 
	 * @return 不回滚的事务，如果有异常，则不回滚的异常要往上级抛出
	 * <ul>
	 * <li>[0,MAX_NON_ROLLBACK]:异常不回滚事务，处理完后再反馈</li>
	 * <li>[MAX_NON_ROLLBACK + 1,100]:异常会回滚事务；不再处理后续插手保存
	 * </ul>
	 */
	int voteTransNonRollback(VoucherVO vouVO);

	void onSucceeded(VoucherVO vouVOBefore, VoucherVO vouVOAfter);
	
	
	
}
