/*
 * Fetches current-year ("one") and prior-year ("two") balance lists for the budget balance change
 * report. dataType 1 selects initial balances for period 1, and dataType 3 selects final balances
 * over periods 1..perd. Each case uses the posted or include-unposted DAO query according to the
 * posting flag. The prior year is read by lowering fiscal by one on the shared query object for
 * the second call and then raising it back.
 */
package com.soldanix.fr.service.host.reportDs;

import com.soldanix.fr.api.host.reportDs.IReportDsService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.util.StringUtil;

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
@Service("FrBudgetService")
public class BudgetBalanceChangeDsService implements IReportDsService {
    @Autowired
    DataSourceDao dataSourceDao;

    @Override
    public Map<String, List<Map>> getRpDsData(DataSourceQo dataSourceQo, List<Map> resultListOne, List<Map> resultListTwo) {
        Map<String, List<Map>> result = new HashMap<>(); // one 为本年数据，two 为上年数据
        // This is the default range, and dataType 3 uses it unchanged: perd 4 gives periods 1..4
        // for both years.
        dataSourceQo.setStartPerd(1);
        dataSourceQo.setEndPerd(dataSourceQo.getPerd());
        // dataType 1 narrows the range to period 1 alone, so both years return opening balances.
        if (!StringUtil.isEmpty(dataSourceQo.getDataType()) && dataSourceQo.getDataType() == 1) {
            dataSourceQo.setStartPerd(1);
            dataSourceQo.setEndPerd(1);
            if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {
                resultListOne = dataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
                // Fiscal is lowered only for the prior-year query and restored straight after, so
                // the caller sees the original year again on normal return.
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                resultListTwo = dataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
            } else {
                resultListOne = dataSourceDao.getPostedInitialBal(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                resultListTwo = dataSourceDao.getPostedInitialBal(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
            }
        } else if (!StringUtil.isEmpty(dataSourceQo.getDataType()) && dataSourceQo.getDataType() == 3) {
            if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {
                resultListOne = dataSourceDao.getIncludeUnPostedFinalBal(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                resultListTwo = dataSourceDao.getIncludeUnPostedFinalBal(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
            } else {
                resultListOne = dataSourceDao.getPostedFinalBal(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                resultListTwo = dataSourceDao.getPostedFinalBal(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
            }
        }
        // For an empty dataType or any value other than 1 or 3, the lists passed in are returned
        // unchanged.
        result.put("one", resultListOne);
        result.put("two", resultListTwo);
        return result;
    }

}
