/*
 * Assembles the print payload for a daily journal report: getReportPrintData loads the print
 * template, reads the page size from its settings and hands the rows to buildPrintData, which
 * pairs the base class's config list with rows built here. Each row map from the report is changed
 * in place and collected. An isBook value of 1 switches between rows that share one group label
 * and carry page numbers, and rows that each resolve their own account from a lookup map for their
 * label and title. The two overrides feed the base class's config and account-query handling.
 */
package com.soldanix.gal.service.print.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * @ClassName: GalDailyJournalPrintService
 * @Description: 日记账打印
 */
@Service
@Indexed
public class GalDailyJournalPrintService extends BaseReportPrintService {
    private final static Logger log = LoggerFactory.getLogger(GalDailyJournalPrintService.class);


    @Override
    public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {
        ReportPrintData reportPrintData = new ReportPrintData();

        /**获取模板*/
        PaPrtPrintTmpl printTmpl = getPrintTmpl(condition);

        // With no template nothing else is built, so the caller gets an empty ReportPrintData with
        // no printData, printSet or attachId.
        if (ObjectUtils.isEmpty(printTmpl)) {
            log.error("GalBalPrintService-》getReportPrintData余额表打印异常获取模板失败");
            return reportPrintData;
        }

        Map<String, Object> printSet = getPrintSetMap(printTmpl.getPrintsetContent());
        // A missing or empty pageSize setting falls back to 25 rows per page; a non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        int pageSize = ObjectUtils.isEmpty(printSet.get("pageSize")) ? 25 : Integer.parseInt(printSet.get("pageSize").toString());

        Map printData = buildPrintData(condition, pageSize, reportData);

        reportPrintData.put("printData", printData);
        reportPrintData.put("printSet", printSet);
        reportPrintData.put("attachId", printTmpl.getAttachId());

        return reportPrintData;
    }

    /**
     * 构建打印数据
     */
    private Map buildPrintData(ReportCondition condition, int pageSize, ReportData reportData) {
        Map<String, Object> printData = new HashMap<>();

        List<Object> config = buildPrintConfig(condition, pageSize);
        List<Object> rows = buildPrintRow(reportData, condition, pageSize);

        printData.put("config", config);
        printData.put("rows", rows);

        return printData;
    }

    /**
     * @param condition
     * @param config
     * @description 构建配置字段
     */
    @Override
    protected void buildCustomizeConfig(ReportCondition condition, Map<String, Object> config) {
        if (config == null || condition == null) {
            return;
        }
        // Must run before the title step below, which reads the firstLevelAcoName key from config.
        buildFirstLevelAcoTitleConfig(condition, config);

        /*** 报表打印title*/
        if (StringUtils.isEmpty(condition.getTitle())) {
            // In book mode the report-level title is blank; buildPrintRow instead sets a per-row
            // firstAco title under the same empty-title condition.
            if (Objects.equals(condition.getIsBook(), 1)) {
                config.put("title", "");
            } else {
                config.put("title", StringUtils.isEmpty(config.get("firstLevelAcoName")) ? "科目日记账" : config.get("firstLevelAcoName") + "日记账");
            }
        } else {
            // A custom title still gets the journal suffix appended, so a title of Cash prints as
            // Cash followed by that suffix.
            config.put("title", condition.getTitle() + "日记账");
        }

        config.put("isShowDAco", condition.isShowDAco());
    }


    /**
     * 构造打印行数据
     **/
    private List<Object> buildPrintRow(ReportData reportData, ReportCondition condition, int pageSize) {
        List<Object> resRows = new ArrayList<>();
        String groupItem = null;
        // Only an isBook value of exactly 1 selects book mode; null or any other value takes the
        // grouped path with page numbers.
        boolean isBook = Objects.equals(condition.getIsBook(), 1);


        if (!isBook) {
            groupItem = getGroupItemName(condition);
        }

        if (!ObjectUtils.isEmpty(reportData.getTableData())) {
            List tableData = (List) reportData.getTableData();
            Map<String, MadAco> acoMap = new HashMap<>();

            if (!CollectionUtils.isEmpty(tableData)) {
                // Built only when there are rows; it is looked up both by a row's acoFullname and
                // by an account's madCode01, so both kinds of key are expected in it.
                acoMap = buildAcoMap(condition);
            }

            int size = tableData.size();

            for (int idx = 0; idx < size; idx++) {
                Map<String, Object> currentMap = (Map<String, Object>) tableData.get(idx);

                if (!isBook) {
                    currentMap.put("groupItem", groupItem);
                } else {
                    MadAco currentAco = acoMap.get(currentMap.get("acoFullname"));
                    // The group label is the account code followed directly by its madFname, with
                    // no separator.
                    currentMap.put("groupItem", currentAco.getMadCode() + currentAco.getMadFname());

                    if (StringUtils.isEmpty(condition.getTitle())) {
                        if (StringUtils.isEmpty(currentAco.getMadCode01())) {
                            log.error(String.format("年度: %s; 单位编码: %s;账套编码: %s;科目编码: %s  --->>> madCode01代码为空",
                                    currentAco.getFiscal(), currentAco.getAgyCode(), currentAco.getAcbCode(), currentAco.getMadCode()));
                            // The missing madCode01 is replaced by the account's own code, so the
                            // account is its own parent for the title below; because the MadAco
                            // held in the map is changed, later rows for the same account do not
                            // log again.
                            currentAco.setMadCode01(currentAco.getMadCode());
                        }
                        currentMap.put("firstAco", acoMap.get(currentAco.getMadCode01()).getMadName() + "日记账");
                    }
                }

                // Page numbers are set only outside book mode. The NumberTools.divide quotient is
                // rounded up: with pageSize 25, idx 24 gives page 1 and idx 25 gives page 2, and
                // 60 rows give a pageCount of 3 on every row.
                if (!isBook) {
                    Double pageIndex = Math.ceil(NumberTools.divide(idx + 1, pageSize).doubleValue());
                    currentMap.put("pageIndex", pageIndex.intValue());

                    Double pageCount = Math.ceil(NumberTools.divide(tableData.size(), pageSize).doubleValue());
                    currentMap.put("pageCount", pageCount.intValue());
                }

                currentMap.put("fiscal", condition.getFiscal());
                // Formatted by the base helper from the row map, after fiscal has been stored on
                // it.
                String vouNo = getVouFormatNo(currentMap);
                currentMap.put("vouNo", vouNo);
                resRows.add(currentMap);
            }
        }

        return resRows;
    }

    @Override
    protected Optional<ReportQueryItem> getQueryItemForAcoCondition(ReportCondition condition, List<ReportQueryItem> queryItems) {
        // Returns the first query item placed as a column whose type is ACO, or an empty Optional
        // when none matches.
        Optional<ReportQueryItem> foundAcoQueryItem = queryItems.stream().filter(q -> (!ObjectUtils.isEmpty(q.getItemPos()) && "column".equals(q.getItemPos())
                && "ACO".equals(q.getItemType()))).findFirst();
        return foundAcoQueryItem;
    }
}
