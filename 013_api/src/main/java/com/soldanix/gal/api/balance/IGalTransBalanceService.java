package com.soldanix.gal.api.balance;

import com.soldanix.gal.bean.transbalance.GalTransBalanceDO;

import java.util.List;
import java.util.Map;

/**
 * 未审凭证科目余额
 */
public interface IGalTransBalanceService {

    /**
     * 刷新未审计凭证科目余额
     */
    void save(List<GalTransBalanceDO> rowBeanList, Map childParams);

    /**
     * 根据查询对象查询未审凭证在初始化过科目余额表类的下的科目余额
     */
    List<GalTransBalanceDO> selectByBalIds(List<String> balIds);
}
