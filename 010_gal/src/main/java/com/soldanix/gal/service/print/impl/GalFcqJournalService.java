/*
 * Assembles the print payload for a detail journal: getReportPrintData loads the template, takes
 * the page size from its settings and puts the base config list and the rows built here into
 * printData. Every row map is changed in place with one shared group label, page numbers, a
 * formatted voucher number, a vouDay from its voucher date, the fiscal year and a combined
 * acctName. The overrides lay out the columns from query items flagged isColumn equal to 1, pick
 * the title and add the start and end days to the config.
 */
package com.soldanix.gal.service.print.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class GalFcqJournalService extends BaseReportPrintService {
    private final static Logger log = LoggerFactory.getLogger(GalFcqJournalService.class);


    @Override
    public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {
        ReportPrintData reportPrintData = new ReportPrintData();
        Map<String, Object> printData = new HashMap<>();

        /**获取模板*/
        PaPrtPrintTmpl printTmpl = getPrintTmpl(condition);
        // Without a template an empty ReportPrintData is returned and the rows are never built.
        if (printTmpl == null) {
            log.error("No print template configured for journal print");
            return reportPrintData;
        }
        Map<String, Object> printSet = getPrintSetMap(printTmpl.getPrintsetContent());

        // An empty pageSize setting falls back to 25 rows per page; a non-numeric one makes
        // Integer.parseInt throw NumberFormatException.
        int pageSize = ObjectUtils.isEmpty(printSet.get("pageSize")) ? 25 : Integer.parseInt(printSet.get("pageSize").toString());


        List<Object> printConfig = buildPrintConfig(condition, pageSize);
        List<Object> printRow = buildPrintRow(reportData, condition, pageSize);
        printData.put("config", printConfig);
        printData.put("rows", printRow);

        reportPrintData.put("printData", printData);
        reportPrintData.put("printSet", printSet);
        reportPrintData.put("attachId", printTmpl.getAttachId());

        return reportPrintData;
    }


    /**
     * 构造打印行数据
     **/
    private List<Object> buildPrintRow(ReportData reportData, ReportCondition condition, int pageSize) {

        List<Object> resRows = new ArrayList<>();

        // Resolved once from the condition, so every row gets the same group label.
        String groupItem = getGroupItemName(condition);

        if (!ObjectUtils.isEmpty(reportData.getTableData())) {

            List tableData = (List) reportData.getTableData();
            int size = tableData.size();

            for (int idx = 0; idx < size; idx++) {

                Map<String, Object> currentMap = (Map<String, Object>) tableData.get(idx);

                currentMap.put("groupItem", groupItem);

                // Rounded up from the NumberTools.divide quotient: pageSize 25 puts idx 49 on page
                // 2 and idx 50 on page 3; pageCount is the same for all rows.
                Double pageIndex = Math.ceil(NumberTools.divide(idx + 1, pageSize).doubleValue());
                currentMap.put("pageIndex", pageIndex.intValue());

                Double pageCount = Math.ceil(NumberTools.divide(tableData.size(), pageSize).doubleValue());
                currentMap.put("pageCount", pageCount.intValue());

                String vouNo = getVouFormatNo(currentMap);
                currentMap.put("vouNo", vouNo);

                /**凭证日期对应的当月天数*/
                String vouDate = StringUtil.nvl(currentMap.get("vouDate"), "");
                // nvl turns a null vouDate into an empty string, so rows without a date get no
                // vouDay key at all.
                if (!StringUtil.isEmpty(vouDate)) {
                    currentMap.put("vouDay", DateUtil.getDayOfMonth(vouDate));
                }

                currentMap.put("fiscal", condition.getFiscal());

                // getAcctName reads the existing acctName, and this put replaces it with agyCode,
                // agyName and the bracketed account-set name run together.
                currentMap.put("acctName",getAcctName(currentMap));

                resRows.add(currentMap);
            }
        }

        return resRows;
    }


    @Override
    public void buildDynamicColumnConfig(ReportCondition condition, Map<String, Object> config) {

        List<ReportQueryItem> queryItems = condition.getQryItems();

        String title = "";
        int colunmStart = 0;

        // With showAcb the account-set name takes col1 and every query column shifts up by one, so
        // item i lands in col i+2.
        if(condition.isShowAcb()){
            colunmStart = 1;
            config.put("col1", "acctName");
            config.put("col1title", "单位账套名称");
        }

        config.put("len", 0);

        if (!CollectionUtils.isEmpty(queryItems)) {

            /**过滤出打印列的数据*/
            queryItems = queryItems.stream().filter(reportQueryItem -> reportQueryItem.getIsColumn() == 1).collect(Collectors.toList());

            // len counts the filtered query columns plus the account-set column; without query
            // items it stays 0.
            config.put("len", queryItems.size() + colunmStart);

            int len = queryItems.size();

            for (int i = 0; i < len; i++) {

                ReportQueryItem item = queryItems.get(i);

                if (item.getIsColumn() == 1) {
                    config.put("col" + (i + 1 + colunmStart), item.getItemType().toLowerCase() + "Name");
                    config.put("col" + (i + 1 + colunmStart) + "title", item.getItemTypeName());
                }
            }
        }
    }


    @Override
    protected String getPrintConfigTitle(ReportCondition condition) {

        /*
         * 有自定义标题时使用自定义标题;
         * 否则将打印列名称拼接后加上[明细账], 没有打印列时为[明细账]
         * */
        if (condition == null) {
            return "明细账";
        }

        // A custom title is used as is, without the suffix added in the other cases.
        if (StringUtil.isNotEmpty(condition.getTitle())) {
            return condition.getTitle();
        } else {
            if (CollectionUtils.isEmpty(condition.getQryItems())) {
                return "明细账";
            }

            // Names of column items are joined with no separator: items named Fund and Dept give
            // FundDept followed by the suffix.
            List<String> itemNameList = condition.getQryItems().stream().filter(item -> 1 == item.getIsColumn()).map(item -> item.getItemTypeName()).collect(Collectors.toList());
            return CollectionUtils.isEmpty(itemNameList) ? "明细账" : String.join("", itemNameList) + "明细账";
        }
    }


    @Override
    protected void buildCustomizeConfig(ReportCondition condition, Map<String, Object> config) {

        if (condition == null || config == null) {
            return;
        }

        // Uses the condition's start and end dates; the config gets whatever
        // DateUtil.getDayOfMonth returns for each.
        config.put("fromDay", DateUtil.getDayOfMonth(condition.getStartDate()));
        config.put("endDay", DateUtil.getDayOfMonth(condition.getEndDate()));
    }

    //拼接账套名称
    private String getAcctName(Map<String,Object> currentMap) {
        // Parts are appended only when non-empty: agyCode 001, agyName Main and acctName Ledger
        // give 001Main 【Ledger】, and a row with none of them gives an empty string.
        String acctName = "";
        if (!StringUtil.isEmpty(currentMap.get("agyCode"))) {
            acctName += currentMap.get("agyCode");
        }
        if (!StringUtil.isEmpty(currentMap.get("agyName"))) {
            acctName += currentMap.get("agyName");
        }
        if (!StringUtil.isEmpty(currentMap.get("acctName"))) {
            acctName += " 【" + currentMap.get("acctName") + "】";
        }
        return acctName;
    }
}
