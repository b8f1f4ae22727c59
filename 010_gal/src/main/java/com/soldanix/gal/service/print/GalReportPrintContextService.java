/*
 * Turns a report query condition into print-ready data for one ledger report type.
 * getReportPrintData forces a single unpaged result with codes printed, loads the report rows
 * through the report data proxy, then hands off to getPrintDate. getPrintDate validates the
 * inputs, picks the print service that matches the condition's report type, and wraps that
 * service's output in a successful CheckMsg. Every print service receives the same ReportData and
 * ReportCondition pair, so any setting placed on the condition here reaches all of them.
 */
package com.soldanix.gal.service.print;

import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.service.print.impl.GalBalPrintService;
import com.soldanix.gal.service.print.impl.GalBudgetExecPrintService;
import com.soldanix.gal.service.print.impl.GalChrbookPrintService;
import com.soldanix.gal.service.print.impl.GalColumnarPrintService;
import com.soldanix.gal.service.print.impl.GalDailyJournalPrintService;
import com.soldanix.gal.service.print.impl.GalFcqBalPrintService;
import com.soldanix.gal.service.print.impl.GalFcqJournalService;
import com.soldanix.gal.service.print.impl.GalJournalPrintService;
import com.soldanix.gal.service.print.impl.GalLedgerPrintService;
import com.soldanix.gal.service.print.impl.GalVouSummaryPrintService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalReportPrintContextService {
    private static final Logger log = LoggerFactory.getLogger(GalReportPrintContextService.class);

    /**
     * Loads the raw report rows for a condition; it is skipped for the columnar book case.
     */
    @Autowired
    private IGalReportDataProxy reportDataProxy;

    @Autowired
    private GalJournalPrintService journalPrintService;

    @Autowired
    private GalBalPrintService balPrintService;

    @Autowired
    private GalLedgerPrintService ledgerPrintService;

    @Autowired
    private GalVouSummaryPrintService vouSummaryPrintService;

    @Autowired
    private GalDailyJournalPrintService dailyJournalPrintService;

    @Autowired
    private GalColumnarPrintService columnarPrintService;

    @Autowired
    private GalChrbookPrintService chrbookPrintService;

    @Autowired
    private GalFcqBalPrintService fcqBalPrintService;

    @Autowired
    private GalFcqJournalService fcqJournalService;

    @Autowired
    private GalBudgetExecPrintService budgetExecPrintService;

    /**
     * Mutates the caller's condition before use, so the caller sees pagination off and print codes
     * on after the call returns.
     */
    public CheckMsg getReportPrintData(ReportCondition condition){
        // Printing needs every row in one result, so paging is turned off before the data is
        // fetched.
        condition.setPagination(false);
        condition.setPrintCode(true);
        ReportData reportData;
        // The condition's rptType must name a GalReportTypeEnum constant, because Enum.valueOf
        // throws for any other string. For a columnar report whose isBook equals 1, no query runs
        // and an empty ReportData is passed on, so the columnar print service gets only the
        // condition to work from.
        if(GalReportTypeEnum.GAL_RPT_COLUMNAR.equals(GalReportTypeEnum.valueOf(condition.getRptType())) && Objects.equals(condition.getIsBook(),1)){
            reportData = new ReportData();
        }else{
            reportData = reportDataProxy.getReportData(condition);
        }
        // The result of getPrintDate is returned unchanged, whether it is a failure or a success.
        CheckMsg checkMsg = getPrintDate(reportData,condition);
        return checkMsg;
    }

    /**
     * Dispatches on the report type. A type that matches no branch, such as one with no print
     * service here, still returns success, with null as its data.
     */
    private CheckMsg getPrintDate(ReportData reportData,ReportCondition condition){
        final CheckMsg checkMsg = CheckMsg.success();
        // Spring's ObjectUtils.isEmpty treats a plain object as empty only when it is null, so a
        // new ReportData with no rows passes this check.
        if (ObjectUtils.isEmpty(reportData))
            return CheckMsg.fail("获取账表数据失败");
        if (ObjectUtils.isEmpty(condition) || StringUtil.isEmpty(condition.getRptType()))
            return CheckMsg.fail("账表代码获取失败");
        ReportPrintData reportPrintData = null;
        // This is the same valueOf parse as in getReportPrintData; it is safe to repeat here
        // because the blank check above has passed.
        GalReportTypeEnum rptType = GalReportTypeEnum.valueOf(condition.getRptType());
        if (GalReportTypeEnum.GAL_RPT_JOURNAL.equals(rptType) || GalReportTypeEnum.GAL_RPT_JOURNAL_SPAN_YEAR.equals(rptType)){
            // 组织序时账打印数据
            reportPrintData = journalPrintService.getReportPrintData(reportData,condition);
        }else if(GalReportTypeEnum.GAL_RPT_BAL.equals(rptType)){
            // 组织余额表打印数据
            reportPrintData = balPrintService.getReportPrintData(reportData,condition);
        }else if(GalReportTypeEnum.GAL_RPT_LEDGER.equals(rptType)){
            // Builds the ledger print data.
            reportPrintData = ledgerPrintService.getReportPrintData(reportData,condition);
        }else if(GalReportTypeEnum.GAL_RPT_VOUSUMMARY.equals(rptType)){
            // 组织凭证汇总表打印数据
            reportPrintData = vouSummaryPrintService.getReportPrintData(reportData,condition);
        }else if(GalReportTypeEnum.GAL_RPT_DAILYJOURNAL.equals(rptType)){
            // 组织日记账打印数据
            reportPrintData = dailyJournalPrintService.getReportPrintData(reportData,condition);
        }else if(GalReportTypeEnum.GAL_RPT_COLUMNAR.equals(rptType)){
            // Builds the columnar print data; it also handles the empty ReportData passed for the
            // book case.
            reportPrintData = columnarPrintService.getReportPrintData(reportData,condition);
        }else if(GalReportTypeEnum.GAL_RPT_CHRBOOK.equals(rptType)){
           reportPrintData = chrbookPrintService.getReportPrintData(reportData,condition);
        }else if(GalReportTypeEnum.FCQ_RPT_BAL.equals(rptType)){
            reportPrintData = fcqBalPrintService.getReportPrintData(reportData,condition);
        }else if(GalReportTypeEnum.FCQ_RPT_JOURNAL.equals(rptType)){
            reportPrintData = fcqJournalService.getReportPrintData(reportData,condition);
        }else if(GalReportTypeEnum.GAL_RPT_BUDGET_EXEC.equals(rptType)){
            reportPrintData = budgetExecPrintService.getReportPrintData(reportData,condition);
        }
        // The chosen service's ReportPrintData becomes the payload of the success message.
        checkMsg.setData(reportPrintData);
        return checkMsg;
    }
}
