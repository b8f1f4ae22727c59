/*
 * Returns period-by-period sums of signed amounts (DR_CR times STAD_AMT) from voucher details
 * whose account code starts with 7. Status 'C' vouchers are left out, and results are filtered by
 * fiscal year, agency and account book, plus division and tenant when those are set. Each result
 * row is a column map keyed by the SQL aliases.
 */
package com.soldanix.gal.service.portal.impl;

import com.soldanix.gal.dao.homepage.HomePageDataDao;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 *  预算支出的处理
 *
 */
@Indexed
@Service
public class BdgOutlaysDataService extends CommonDataService{
    /** 日志记录 */
    private static final Logger log = LoggerFactory.getLogger(BdgOutlaysDataService.class);

    @Autowired
    private HomePageDataDao homePageDataDao;

    public List<Map<String, Object>> getBdgPayData(GalQO qo) {
        // 构建账期查询语句
        String perdSql = "SELECT SUM(DR_CR * STAD_AMT) perdAmt, FISCAL fiscal, AGY_CODE agyCode, ACB_CODE acbCode, PERD perd  FROM GAL_VOU_DETAIL" +
                " WHERE FISCAL=? AND AGY_CODE=? AND ACB_CODE=? AND ACO_CODE LIKE '7%' AND VOU_STATUS <> 'C' ";
        // The optional conditions and their parameters are added under the same tests and in the
        // same order. The parameter list must line up with the placeholders, so moving one test
        // without the other shifts every later value.
        if (StringUtil.isNotEmpty(qo.getMofDivCode())) {
            perdSql += " AND MOF_DIV_CODE=?";
        }
        if (StringUtil.isNotEmpty(qo.getTenantId())) {
            perdSql += " AND TENANT_ID=?";
        }
        perdSql += " GROUP BY FISCAL, AGY_CODE, ACB_CODE, PERD";
        List<Object> sqlParams = new ArrayList<>();
        sqlParams.add(qo.getFiscal());
        sqlParams.add(qo.getAgyCode());
        sqlParams.add(qo.getAcbCode());
        if (StringUtil.isNotEmpty(qo.getMofDivCode())) {
            sqlParams.add(qo.getMofDivCode());
        }
        if (StringUtil.isNotEmpty(qo.getTenantId())) {
            sqlParams.add(qo.getTenantId());
        }
        // The text returned here is what runs and what gets logged.
        perdSql = ReportDBTools.getParamedSql(perdSql, sqlParams);

        long startMills = System.currentTimeMillis();
        // 执行sql语句
        List<Map<String, Object>> perdResult  = homePageDataDao.getQueryResult(perdSql);

        long costMills = System.currentTimeMillis() - startMills;
        // Elapsed time and SQL are logged at debug level when it is enabled and at error level
        // otherwise, so the line is written on every call.
        if (log.isDebugEnabled()) {
            log.debug(String.format("###_### BdgOutlaysData DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, perdSql));
        } else {
            log.error(String.format("###_### BdgOutlaysData DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, perdSql));
        }

        return perdResult;
    }

}
