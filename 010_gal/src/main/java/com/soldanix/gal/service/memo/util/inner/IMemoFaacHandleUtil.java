/*
 * Declares helpers that work on a disposal query: the original amount and quantity left after a
 * disposal, the disposal amount for given depreciation periods, and a predicate factory that drops
 * items with repeated keys.
 */
package com.soldanix.gal.service.memo.util.inner;

import com.soldanix.gal.qo.memo.MemoFaacHandledQO;

import java.math.BigDecimal;
import java.util.function.Function;
import java.util.function.Predicate;

public interface IMemoFaacHandleUtil {

	public BigDecimal calculateHandleAfterOriginalAmt(MemoFaacHandledQO handledQo);
	
	/**
	 * 计算资产在某次处置之后的资产数量
	 * 
	 * @return
	 */
	public BigDecimal calculateHandleAfterFaQty(MemoFaacHandledQO handledQo);
	
	/**
	 * 计算处置金额
	 * 
	 * @param handledQo
	 * @return 
	 */
	public BigDecimal computationDisposalAmt(MemoFaacHandledQO handledQo, BigDecimal deprPerds, Boolean isGenVouForProHandled);
	
	<T> Predicate<T> distinctByKey(Function<? super T,?> keyExtractor);
}
