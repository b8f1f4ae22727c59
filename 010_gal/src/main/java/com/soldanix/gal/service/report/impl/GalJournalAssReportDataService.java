/*
 * Produces the auxiliary journal report. An invalid condition is rejected with GalReportException.
 * Otherwise the code builds the WHERE clause and gathers opening balances, opening accumulations,
 * voucher detail and year totals. It filters the detail by keyword, optionally runs buildDAco, and
 * merges everything in formData. Every stage except the year totals is timed by a StopWatch, whose
 * summary is logged at warn level.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.row.RowBeanJournal;
import com.soldanix.gal.service.report.util.ReportFcqUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Indexed
@Service(value = "glJournalAssReportDataService")
@Scope(value = "prototype")
public class GalJournalAssReportDataService extends GalJournalAccReportDataService {

    private static final Logger log = LoggerFactory.getLogger(GalJournalAssReportDataService.class);

    public GalJournalAssReportDataService() {
        super();
    }

    protected GalJournalAssReportDataService(String rptType) {
        super(rptType);
    }

    /**
     * 获取报表数据
     */
    @Override
    protected List<RowBeanJournal> getReportData() throws GalReportException {
        if (!isVaildReportCondition()) {
            // The stored conditionError text goes into the exception message, so the caller learns
            // why the condition was rejected.
            throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "科目账-明细账参数错误：" + this.conditionError);
        }

        return generateReportData();
    }

    /**
     * 报表数据生成逻辑.
     */
    private List<RowBeanJournal> generateReportData() throws GalReportException {
        // initWhereSql runs outside the try, so an exception from it propagates unwrapped, while
        // anything thrown later is wrapped in GalReportException.
        initWhereSql();

        try {
            List<RowBeanJournal> resultList;
            Map<String, Object> beginBalRows;
            Map<String, Object> beginAccrualRows;
            List<RowBeanJournal> sumYearRows;
            List<RowBeanJournal> dataVoucher;
            StopWatch sw = new StopWatch();
            sw.start("getDataBeginBal()");
            beginBalRows = getDataBeginBal(); // 期初余额
            sw.stop();

            sw.start("getDataAccrual()");
            beginAccrualRows = getDataAccrual(); // 期初累计
            sw.stop();

            sw.start("getDataVoucher()");
            dataVoucher = getDataVoucher(); // 明细账
            sw.stop();

            sumYearRows = getSumYearData();//本年合计数

            sw.start("filterByKeyword(dataVoucher)");
            // Keyword filtering and buildDAco act on the voucher detail rows only, before formData
            // merges them with balances and totals.
            dataVoucher = filterByKeyword(dataVoucher);
            if (reportCondition.isShowDAco()) {
                dataVoucher = buildDAco(dataVoucher);
            }
            sw.stop();

            sw.start("formData(beginBalRows, beginAccrualRows, dataVoucher)");
            resultList = formData(beginBalRows, beginAccrualRows, dataVoucher, sumYearRows);
            sw.stop();

            // For report type FCQ_RPT_JOURNAL, fixAgyAcbName is applied to the merged rows with
            // scope FIX_SCOP_AGY_ACB.
            if ("FCQ_RPT_JOURNAL".equals(reportCondition.getRptType())) {
                reportFcqUtil.fixAgyAcbName((List) resultList, reportCondition, ReportFcqUtil.FIX_SCOP_AGY_ACB);
            }

            log.warn(sw.prettyPrint());

            return resultList;
        } catch (Exception e) {
            log.error("GalJournalAssReportDataService->generateReportData, Exception", e);
            throw new GalReportException(e);
        }
    }
}
