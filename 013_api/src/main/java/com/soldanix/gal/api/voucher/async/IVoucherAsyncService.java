package com.soldanix.gal.api.voucher.async;

import com.soldanix.gal.bean.balance.GalBalanceDO;

import java.util.List;

/**
 * @ClassDesc: 异步服务接口.
 */
public interface IVoucherAsyncService {

    /**
     * 根据操作异步执行，该参数为泛型.
     * @param action
     * @param otherParam
     */
    <T> void asyncOperateByAction(String action, T otherParam);


    /**
     * <p> 根据balance进行异步凭证生成 </p>
     *
     * @param balanceDOList
     */
    void asyncGenerateByBal(List<GalBalanceDO> balanceDOList);
}
