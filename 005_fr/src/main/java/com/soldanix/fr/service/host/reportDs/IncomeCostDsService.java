/*
 * Builds the two to four row lists behind an income-and-cost report by running accrual or balance
 * queries through DataSourceDao over period windows derived from the query object. Both methods
 * first pick the posted or include-unposted DAO family from the query's flag, then pick period
 * ranges from the report type: month, year, or any other type treated as a quarter. The same
 * DataSourceQo is mutated between calls, so the order of setter calls before each DAO call decides
 * what each list holds. The fiscal year is shifted back for prior-year queries and restored
 * afterwards. The start and end periods are left changed on return.
 */
package com.soldanix.fr.service.host.reportDs;

import com.soldanix.fr.api.host.reportDs.IReportDsService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean "FrIncomeService" behind IReportDsService, so callers resolve it
 * by that name rather than by class.
 */
@Indexed
@Service("FrIncomeService")
public class IncomeCostDsService implements IReportDsService {

    @Autowired
    DataSourceDao dataSourceDao;

    @Override
    public Map<String, List<Map>> getRpDsData(DataSourceQo dataSourceQo, List<Map> resultListOne, List<Map> resultListTwo) {
        Map<String, List<Map>> result = new HashMap<>();
        // Collapses the window to the single reporting period before branching, so every branch
        // starts from start = end = perd.
        dataSourceQo.setEndPerd(dataSourceQo.getPerd());
        dataSourceQo.setStartPerd(dataSourceQo.getPerd());

        // Both getIsIncludeUnPosted() and getReportType() must be non-null, since equals is called
        // on them directly. A flag equal to FrConstant.INCLUDEUNPOSTED routes every query to
        // getIncludeUnPostedAccrual, and any other value routes it to getPostedAccrual.
        if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {
            if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                // For a month report, list one covers only the period and list two covers period 1
                // through the period; for example perd 5 gives 5..5 and 1..5.
                resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                dataSourceQo.setStartPerd(1);
                resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
            } else if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                // For a year report, both lists cover 1..perd, list one in the current fiscal year
                // and list two in the year before.
                dataSourceQo.setStartPerd(1);
                resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                // Restores the fiscal year so the caller's query object is not left pointing at
                // the prior year.
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
            } else {
                // Any report type other than month or year is treated as a quarter number mapped
                // to its three periods: perd 2 gives 4..6, and list two then covers 1..6 year to
                // date.
                dataSourceQo.setStartPerd(dataSourceQo.getPerd() * 3 - 2);
                dataSourceQo.setEndPerd(dataSourceQo.getPerd() * 3);
                resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                dataSourceQo.setStartPerd(1);
                resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
            }
        } else {
            if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
                dataSourceQo.setStartPerd(1);
                resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
            } else if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                dataSourceQo.setStartPerd(1);
                resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
                dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
            } else {
                dataSourceQo.setEndPerd(dataSourceQo.getPerd() * 3);
                dataSourceQo.setStartPerd(dataSourceQo.getPerd() * 3 - 2);
                resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
                dataSourceQo.setStartPerd(1);
                resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
            }
        }
        result.put("one", resultListOne);
        result.put("two", resultListTwo);
        return result;
    }


    /**
     * Same as getRpDsData except for year reports with isInitial set, which query opening and
     * closing balances instead of accruals. isInitial has no effect on month or quarter reports.
     */
    public Map<String, List<Map>> getRpDsDataGH(DataSourceQo dataSourceQo, List<Map> resultListOne, List<Map> resultListTwo, boolean isInitial) {
        List<Map> resultListThree = new ArrayList<>();
        List<Map> resultListFour = new ArrayList<>();
        Map<String, List<Map>> result = new HashMap<>();
        dataSourceQo.setEndPerd(dataSourceQo.getPerd());
        dataSourceQo.setStartPerd(dataSourceQo.getPerd());

        if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {
            if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                dataSourceQo.setStartPerd(1);
                resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
            } else if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                // Period 1 alone is used for the opening balance of the current year (list one)
                // and of the prior year (list two).
                if (isInitial) {
                    dataSourceQo.setStartPerd(1);
                    dataSourceQo.setEndPerd(1);
                    resultListOne = dataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                    resultListTwo = dataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
                    // startPerd stays 1 from above, so the final-balance queries run over periods
                    // 1..12 for the current year (list three) and the prior year (list four).
                    dataSourceQo.setEndPerd(12);
                    resultListThree = dataSourceDao.getIncludeUnPostedFinalBal(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                    resultListFour = dataSourceDao.getIncludeUnPostedFinalBal(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
                } else {
                    dataSourceQo.setStartPerd(1);
                    resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                    resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
                }
            } else {
                dataSourceQo.setStartPerd(dataSourceQo.getPerd() * 3 - 2);
                dataSourceQo.setEndPerd(dataSourceQo.getPerd() * 3);
                resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                dataSourceQo.setStartPerd(1);
                resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
            }
        } else {
            if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
                dataSourceQo.setStartPerd(1);
                resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
            } else if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                if (isInitial) {
                    dataSourceQo.setStartPerd(1);
                    dataSourceQo.setEndPerd(1);
                    resultListOne = dataSourceDao.getPostedInitialBal(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                    resultListTwo = dataSourceDao.getPostedInitialBal(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
                    dataSourceQo.setEndPerd(12);
                    resultListThree = dataSourceDao.getPostedFinalBal(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                    resultListFour = dataSourceDao.getPostedFinalBal(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
                } else {
                    dataSourceQo.setStartPerd(1);
                    resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                    resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
                }
            } else {
                dataSourceQo.setEndPerd(dataSourceQo.getPerd() * 3);
                dataSourceQo.setStartPerd(dataSourceQo.getPerd() * 3 - 2);
                resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
                dataSourceQo.setStartPerd(1);
                resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
            }
        }
        result.put("one", resultListOne);
        result.put("two", resultListTwo);
        // Keys "three" and "four" are added whenever isInitial is true. For a non-year report they
        // hold the empty lists created at the top, because nothing reassigns them.
        if (isInitial) {
            result.put("three", resultListThree);
            result.put("four", resultListFour);
        }
        return result;
    }

}
