/*
 * Replaces report result data inside one transaction. It first deletes rows, either every row of a
 * fiscal year or the rows matching a parameter map, and then inserts the new rows in batches of at
 * most 200. Because rollbackFor covers Exception, a failed insert also undoes the delete.
 */
package com.soldanix.gal.service.gfr.update;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.gfr.IGfrBatchUpdateService;
import com.soldanix.gal.dao.gfr.GfrResultDataDao;
import com.soldanix.gal.entity.gfr.GfrResultData;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 报表接口更新数据服务
 */
@Indexed
@Service
public class GfrBatchUpdateService implements IGfrBatchUpdateService {

    /**
     * Batch size for inserts; 450 rows become batches of 200, 200 and 50.
     */
    private static Integer PARTITION_NUM = 200;

    @Autowired
    private GfrResultDataDao gfrResultDataDao;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void updateAllResultData(Integer fiscal,List<GfrResultData> resultData){
        GfrResultData gfrResultData = new GfrResultData(fiscal);
        //删除该年度下所有数据
        gfrResultDataDao.del(gfrResultData);
        // A null or empty list leaves the year with no rows once the delete has run.
        update(resultData);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void manualUpdateResultData(Map<String, Object> resultDataParam,List<GfrResultData> resultData){
        //删除数据
        gfrResultDataDao.deleteByParams(resultDataParam);
        // Runs in the same transaction as the delete, so the old rows remain if any batch insert
        // fails.
        update(resultData);
    }

    /**
     * Has no delete step of its own, so it only replaces data when one of the public methods has
     * cleared the target rows first.
     */
    private void update(List<GfrResultData> resultData){
        if(!CollectionUtils.isEmpty(resultData)){
            List<List<GfrResultData>> lists = Lists.partition(resultData, PARTITION_NUM);
            //批量插入
            for(List<GfrResultData> batchs:lists){
                gfrResultDataDao.batchInsert(batchs);
            }
        }
    }
}
