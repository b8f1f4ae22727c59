/*
 * Fetches two balance lists for balance-sheet-type reports: "one" holds final balances over the
 * reporting period range and "two" holds initial balances over a start range. Both lists come from
 * the same DataSourceDao, using either its posted queries or its include-unposted queries.
 * getRpDsData sets the period range, runs the first query, then calls changePerd to rewrite the
 * range before the second query. The caller's dataSourceQo is changed in place and keeps the
 * initial-balance range afterwards.
 */
package com.soldanix.fr.service.host.reportDs;

import com.soldanix.fr.api.host.reportDs.IReportDsService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 实现数据源接口
 */
@Indexed
@Service("FrBalanceService")
public class BalanceSheetDsService implements IReportDsService {

    @Autowired
    DataSourceDao dataSourceDao;

    /**
     * The two list parameters are overwritten in both branches, so values passed in are never
     * returned.
     */
    @Override
    public Map<String, List<Map>> getRpDsData(DataSourceQo dataSourceQo, List<Map> resultListOne, List<Map> resultListTwo) {
        Map<String, List<Map>> result = new HashMap<>();
        // For quarterly reports perd is the quarter number, so quarter 2 gives periods 4..6.
        // Otherwise the range runs from 1 to perd, so perd 5 gives 1..5.
        if (dataSourceQo.getReportType().equals(FrConstant.QUATER_REPORT)) {
            dataSourceQo.setStartPerd(dataSourceQo.getPerd() * 3 - 2);
            dataSourceQo.setEndPerd(dataSourceQo.getPerd() * 3);
        } else {
            dataSourceQo.setStartPerd(1);
            dataSourceQo.setEndPerd(dataSourceQo.getPerd());
        }
        if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {
            resultListOne = dataSourceDao.getIncludeUnPostedFinalBal(dataSourceQo);
            // Must run after the final-balance query and before the initial-balance query, because
            // both queries read the period range from the same object.
            dataSourceQo = changePerd(dataSourceQo);
            resultListTwo = dataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
        } else {
            resultListOne = dataSourceDao.getPostedFinalBal(dataSourceQo);
            dataSourceQo = changePerd(dataSourceQo);
            resultListTwo = dataSourceDao.getPostedInitialBal(dataSourceQo);
        }
        result.put("one", resultListOne);
        result.put("two", resultListTwo);
        return result;
    }

    /**
     * For that report code, a quarterly report takes both bounds from the last period of the
     * previous quarter: quarter 3 gives 6..6 and quarter 1 gives 0..0. All other cases use period
     * 1..1. The same object is returned after being changed.
     */
    public DataSourceQo changePerd(DataSourceQo dataSourceQo) {
        //期初数的取数期间：报表2010ghkj_zcfjb的季报取上季度末期间，其余取第1期
        if (dataSourceQo.getReportCode().equals("2010ghkj_zcfjb")) {
            if (dataSourceQo.getReportType().equals(FrConstant.QUATER_REPORT)) {
                dataSourceQo.setStartPerd(dataSourceQo.getPerd() * 3 - 3);
                dataSourceQo.setEndPerd(dataSourceQo.getPerd() * 3 - 3);
            } else {
                dataSourceQo.setStartPerd(1);
                dataSourceQo.setEndPerd(1);
            }
        } else {
            dataSourceQo.setStartPerd(1);
            dataSourceQo.setEndPerd(1);
        }
        return dataSourceQo;
    }

}
