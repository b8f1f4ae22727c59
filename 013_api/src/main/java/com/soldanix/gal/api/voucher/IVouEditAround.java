package com.soldanix.gal.api.voucher;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.vo.voucher.VoucherVO;

/**
 * 凭证编辑环绕接口
 */

public interface IVouEditAround {

    /**
     * Interface fields are implicitly public static final; as a compile-time constant it is copied
     * into callers, so changing it needs them recompiled.
     */
    int MAX_NON_ROLLBACK = 99;

    /**
     * 凭证事务前-环绕，可用于：抛出异常（业务特殊校验等）
     *
     * @param topic 此环绕的主题
     */
    void before(VoucherVO topic);

    /**
     * 凭证事务后-环绕
     *
     * @param topic 此环绕的主题
     * @param pob 持久化结果对象
     */
    void after(VoucherVO topic, VoucherVO pob);

    /**
     * 凭证事务错误 - 环绕
     *
     * @param topic 此环绕的主题
     * @param exception 抛出的异常
     */
    void onExcecption(VoucherVO topic, VoucherBusinessException exception);

    /**
     * @param vou 此环绕的主题
     */
    int voteTransNonRollback(VoucherVO vou);


}
