/*
 * Stores and reads transaction balance rows through the transaction balance DAO. save replaces the
 * rows for a parameter map in one transaction, and selectByBalIds reads rows by id in chunks and
 * merges the results.
 */
package com.soldanix.gal.service.balance;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.balance.IGalTransBalanceService;
import com.soldanix.gal.bean.transbalance.GalTransBalanceDO;
import com.soldanix.gal.dao.balance.GalTransBalanceDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 异动余额服务
 **/
@Service
@Indexed
public class GalTransBalanceServiceImpl implements IGalTransBalanceService {

    @Autowired
    private GalTransBalanceDao galTransBalanceDao;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = RuntimeException.class)
    public void save(List<GalTransBalanceDO> bals, Map paramMap) {
        // The delete by parameter map always runs, so a null or empty list just clears the
        // matching rows and skips the insert and repair steps.
        galTransBalanceDao.delByMap(paramMap);

        if (bals != null && bals.size() > 0) {
            // Inserts 100 rows per call, e.g. 250 rows go in as 100, 100 and 50, and then the
            // repair update runs for the same map. A RuntimeException in any step also rolls back
            // the delete when the method is called through the Spring proxy.
            List<List<GalTransBalanceDO>> lists = Lists.partition(bals, 100);
            for (int idx = 0, size = lists.size(); idx < size; idx++) {
                List<GalTransBalanceDO> subList = lists.get(idx);
                galTransBalanceDao.batchInsert(subList);
            }
            galTransBalanceDao.updateRepair(paramMap);
        }
    }

    @Override
    public List<GalTransBalanceDO> selectByBalIds(List<String> ids) {

        List<GalTransBalanceDO> galTransBalanceDOs = new ArrayList<>();
        if(!CollectionUtils.isEmpty(ids)){
            // Queries at most 800 ids per call, e.g. 1700 ids take three queries of 800, 800 and
            // 100. Results are appended in chunk order, empty results add nothing, and null or
            // empty input returns an empty list.
            List<List<String>> partition = Lists.partition(ids, 800);
                for (List<String> subList : partition) {
                    List<GalTransBalanceDO> galTransBalanceDODates = galTransBalanceDao.selectByBalIds(subList);
                    if (!CollectionUtils.isEmpty(galTransBalanceDODates))
                        galTransBalanceDOs.addAll(galTransBalanceDODates);
                }

        }
        return galTransBalanceDOs;
    }


}
