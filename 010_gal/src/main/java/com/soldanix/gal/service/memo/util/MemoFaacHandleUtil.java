/*
 * Splits a fixed asset's value in proportion to quantity when part of it is disposed, giving the
 * remaining quantity, the amount left on the retained side and the amount moved to the other side.
 * All amounts are rounded half-up to two decimals. A stateful predicate for keeping the first
 * stream element per key is also supplied.
 */
package com.soldanix.gal.service.memo.util;

import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoErrorCode;
import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacDeprService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacHandleUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class MemoFaacHandleUtil implements IMemoFaacHandleUtil {

    private static final Logger log = LoggerFactory.getLogger(MemoFaacHandleUtil.class);
    @Autowired
    IFaacDeprService iFaacDeprService;
    @Autowired
    IMemoFaacDeprUtil memoFaacDeprUtil;


    /**
     *  获取左边，即新原值
     * @param faac
     * @return
     */
    @Override
    public BigDecimal calculateHandleAfterOriginalAmt(MemoFaacHandledQO faac){
        // A missing original amount or new quantity, or a null or zero original quantity, gives
        // zero, so no division by zero can occur.
        if (ObjectUtils.isEmpty(faac.getOriginalAmt()) || ObjectUtils.isEmpty(faac.getNewFaQty())) {
            return BigDecimal.ZERO ;
        }
        if (null == faac.getFaQty() || BigDecimal.ZERO.compareTo(faac.getFaQty()) == 0) {
            return BigDecimal.ZERO;
        }
        // 处置后数量 相等时，左边等于原值
        if (faac.getNewFaQty().compareTo(faac.getFaQty()) == 0){
            return faac.getOriginalAmt();
        }
        BigDecimal originalAmt = faac.getOriginalAmt() == null? BigDecimal.ZERO : faac.getOriginalAmt();
        BigDecimal newFaQty = faac.getNewFaQty () == null? BigDecimal.ZERO : faac.getNewFaQty();
        // 左边，即处置后 为   处置后数量 x （原值 / 原资产数量）
        BigDecimal dispoalAmt = newFaQty.multiply (
                originalAmt
        ).divide(faac.getFaQty(), 2, RoundingMode.HALF_UP);
        // Example: original amount 1000, original quantity 3, new quantity 2 give 2 × 1000 / 3 =
        // 666.67.
        dispoalAmt = dispoalAmt.setScale(2, RoundingMode.HALF_UP);
        return dispoalAmt;
    }

    /**
     * 即资产个数右边
     * @param faac
     * @return
     */
    @Override
    public BigDecimal calculateHandleAfterFaQty(MemoFaacHandledQO faac) {
        // Returns original quantity minus new quantity, e.g. 5 − 2 = 3; the result is negative if
        // the new quantity is larger.
        if (StringUtil.isEmpty(faac.getFaQty()) || StringUtil.isEmpty(faac.getNewFaQty())) {
            throw new MemoBusinessException(MemoErrorCode.MEMO_HANDLE_LIST_IS_EMPTY, "资产处置个数为空或原资产个数为空！");
        }
        return faac.getFaQty().subtract(faac.getNewFaQty());
    }


    /**
     * 计算处置后金额
     * @param faac
     * @return
     */
    @Override
    public BigDecimal computationDisposalAmt(MemoFaacHandledQO faac, BigDecimal amt, Boolean isSrcFaac){
        if (StringUtil.isEmpty(faac.getNewFaQty())) {
            throw new MemoBusinessException(MemoErrorCode.MEMO_HANDLE_LIST_IS_EMPTY, "资产处置个数为空");
        }
        // faQty is compared to zero before the null check further down, so a null faQty fails at
        // this line.
        if (BigDecimal.ZERO.compareTo(faac.getFaQty())==0) {
            return BigDecimal.ZERO;
        };
        // 使用债权对象的值
        if ( isSrcFaac && faac.getNewFaQty().compareTo(faac.getFaQty()) == 0){
            return BigDecimal.ZERO;
        }
        if (null == faac.getFaQty() || BigDecimal.ZERO.compareTo(faac.getFaQty()) == 0) {
            throw new MemoBusinessException(MemoErrorCode.COMMON_ILLEGAL_ARGUMENT, "计算处置金额时，资产原数量为零，无法计算处置后金额");
        }
        BigDecimal calcAmt = amt == null? BigDecimal.ZERO : amt;
        BigDecimal newFaQty = faac.getNewFaQty () == null? BigDecimal.ZERO : faac.getNewFaQty();

        BigDecimal dispoalAmt = BigDecimal.ZERO ;
        // 债务对象 计算处置后金额 被处置后数量 * （金额/原资产个数）
        if (!isSrcFaac) {
            dispoalAmt = newFaQty.multiply(
                    calcAmt
            ).divide(faac.getFaQty(), 2, RoundingMode.HALF_UP);
        } else {
            // 债权对象 计算处置后金额 （原资产个数-被处置后数量） * （金额 / 原资产个数）
            dispoalAmt = faac.getFaQty ().subtract ( newFaQty ).multiply (
                    calcAmt
            ).divide( faac.getFaQty(), 2, RoundingMode.HALF_UP);
        }
        dispoalAmt = dispoalAmt.setScale(2, RoundingMode.HALF_UP);
        return dispoalAmt;
    }

    /**
     * Each call makes a new map, and the predicate keeps only the first element for each key, e.g.
     * keys a, b, a test true, true, false; reusing one predicate still remembers keys it has
     * already seen.
     */
    @Override
    public <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        ConcurrentHashMap<Object, Boolean> map = new ConcurrentHashMap<>(16);
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

}
