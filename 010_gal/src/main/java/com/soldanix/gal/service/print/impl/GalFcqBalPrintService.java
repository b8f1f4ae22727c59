/*
 * Assembles the print payload for a balance report: the template and page size are read first,
 * buildPrintData pairs the base config list with rows, and the two overrides set the column layout
 * and the row contents. Columns come from query items flagged isColumn equal to 1, optionally
 * preceded by an account-set column, and each row gets page numbers plus a combined acctName for
 * that column.
 */
package com.soldanix.gal.service.print.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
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
public class GalFcqBalPrintService extends BaseReportPrintService {
    private final static Logger log = LoggerFactory.getLogger(GalFcqBalPrintService.class);

    @Override
    public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {
        ReportPrintData reportPrintData = new ReportPrintData();

        /**获取模板*/
        PaPrtPrintTmpl printTmpl = getPrintTmpl(condition);

        // Without a template the caller gets an empty ReportPrintData with no printData, printSet
        // or attachId.
        if(ObjectUtils.isEmpty(printTmpl)){
            log.error("GalBalPrintService-》getReportPrintData余额表打印异常获取模板失败");
            return reportPrintData;
        }

        Map<String,Object> printSet = getPrintSetMap(printTmpl.getPrintsetContent());
        // An empty pageSize setting falls back to 25 rows per page; a non-numeric one makes
        // Integer.parseInt throw NumberFormatException.
        int pageSize = ObjectUtils.isEmpty(printSet.get("pageSize")) ? 25 : Integer.parseInt(printSet.get("pageSize").toString());

        Map printData = buildPrintData(condition,pageSize,reportData);

        reportPrintData.put("printData",printData);
        reportPrintData.put("printSet",printSet);
        reportPrintData.put("attachId",printTmpl.getAttachId());

        return reportPrintData;
    }

    /**
     * 构建打印数据
     */
    private Map buildPrintData(ReportCondition condition, int pageSize, ReportData reportData) {
        Map<String, Object> printData = new HashMap<>();

        List<Object> config = buildPrintConfig(condition, pageSize);

        List<Object> rows = buildRows(reportData, pageSize);

        printData.put("config", config);
        printData.put("rows", rows);

        return printData;
    }

    @Override
    public void buildDynamicColumnConfig(ReportCondition condition, Map<String, Object> config) {
        List<ReportQueryItem> queryItems = condition.getQryItems();

        // len is reset first and only raised below when query items exist.
        config.put("len", 0);
        int colunmStart = 0;
        // With showAcb the first column is the account-set name, which shifts every query column
        // up by one.
        if (condition.isShowAcb()) {
            colunmStart = 1;
            config.put("col1", "acctName");
            config.put("col1title", "单位账套名称");
        }

        if (!CollectionUtils.isEmpty(queryItems)) {

            /**过滤出打印列的数据*/
            queryItems = queryItems.stream().filter(reportQueryItem -> reportQueryItem.getIsColumn() == 1).collect(Collectors.toList());

            // Example: showAcb on and column items of type ACO and DEPT give col1 acctName, col2
            // acoName and col3 deptName with their titles, and len 3.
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
    protected List<Object> buildRows(ReportData reportData, int pageSize) {
        List<Object> resRows = new ArrayList<>();
        if (!ObjectUtils.isEmpty(reportData.getTableData())) {
            List<Map> tableData = (List) reportData.getTableData();
            int size = tableData.size();

            for (int idx = 0; idx < size; idx++) {
                Map<String, Object> currentMap = tableData.get(idx);

                // Page numbers round the NumberTools.divide quotient up: with pageSize 25, idx 25
                // is on page 2, and 51 rows give a pageCount of 3 on every row.
                Double pageIndex = Math.ceil(NumberTools.divide(idx + 1, pageSize).doubleValue());
                currentMap.put("pageIndex", pageIndex.intValue());

                Double pageCount = Math.ceil(NumberTools.divide(tableData.size(), pageSize).doubleValue());
                currentMap.put("pageCount", pageCount.intValue());
                // getAcctName reads the row's current acctName before this put replaces it with
                // the combined text.
                currentMap.put("acctName",getAcctName(currentMap));

                resRows.add(currentMap);
            }

        }
        return resRows;
    }

    //拼接账套名称
    private String getAcctName(Map<String,Object> currentMap) {
        // Each part is appended only when non-empty: agyCode 001, agyName Main and acctName Ledger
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
