/*
 * Builds print data for a columnar ledger report. getReportPrintData loads a print template, reads
 * its page size and hands the report rows to buildPrintData, which returns one header config map
 * and a list of paged rows. In book mode the rows are first regenerated by
 * getColumnarBookPrintData: it swaps column and condition query items, runs a balance report to
 * find every group combination, then fetches one columnar report per group through the data proxy.
 * The config map carries temporary "key…" entries that map numbered column slots to item codes.
 * buildPrintRows uses them to place each row's amounts under matching slot keys, and only then are
 * they stripped. Two layouts are handled, split on the GAL_RPT_COLUMNAR report type: separate
 * debit and credit column sets, or one desktop column set.
 */
package com.soldanix.gal.service.print.impl;

import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanGalColumnarHead;
import com.soldanix.gal.service.print.util.GalReportUtil;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Indexed
@Service
public class GalColumnarPrintService extends BaseReportPrintService {
    private static final Logger log = LoggerFactory.getLogger(GalColumnarPrintService.class);
    /**
     * Prefix of the temporary config entries whose values are item codes; modifyReportData reads
     * them to find a code's column slot, and buildPrintData strips every entry starting with it
     * before output.
     */
    private static final String PLACEHOLDER_KEY = "key";
    /**
     * Separator appended after each code in groupKey, so a group over account 1001 and department
     * 01 gets the key "1001#01#".
     */
    private static final String SPLIT_SIGN = "#";
    /**
     * Suffix of occurCodeMap keys, giving "drCode" and "crCode".
     */
    private static final String CODE = "Code";
    /**
     * Middle part of header and amount keys in the debit/credit layout, such as "drCol2"; slot 0
     * holds the total.
     */
    private static final String COLUMN = "Col";
    /**
     * Suffix of "drLen"/"crLen", the per-direction column count including the total slot.
     */
    private static final String DIR_LENGTH = "Len";
    private static final String SUM = "Sum";
    @Autowired
    private IGalReportDataProxy reportDataProxy;
    /**
     * 获取报表打印数据
     */
    @Override
    public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {
        ReportPrintData reportPrintData = new ReportPrintData();
        // 判断是否是账簿模式，若是需要单独生成数据
        if (Objects.equals(condition.getIsBook(), Integer.valueOf(1))) {
            reportData = getColumnarBookPrintData(condition);
        }
        PaPrtPrintTmpl printTmpl = this.getPrintTmpl(condition);
        // Without a template the caller gets an empty ReportPrintData, with no data, settings or
        // attachment id.
        if (ObjectUtils.isEmpty(printTmpl)) {
            log.error("GalBalPrintService-》getReportPrintData余额表打印异常获取模板失败");
            return reportPrintData;
        }
        Map<String, Object> printSet = getPrintSetMap(printTmpl.getPrintsetContent());
        // Falls back to 25 rows per page when the template settings have no pageSize; a
        // non-numeric value makes parseInt throw NumberFormatException.
        int pageSize =
            ObjectUtils.isEmpty(printSet.get("pageSize")) ? 25
                : Integer.parseInt(printSet.get("pageSize").toString());
        Map printData = buildPrintData(condition, pageSize, reportData);
        reportPrintData.put("printData", printData);
        reportPrintData.put("printSet", printSet);
        reportPrintData.put("attachId", printTmpl.getAttachId());
        return reportPrintData;
    }

    private Map buildPrintData(ReportCondition condition, int pageSize, ReportData reportData) {
        Map<String, Object> printData = new HashMap<>();
        Map<String, List<String>> occurCodes = new HashMap<>();
        // 排序科目机构等查询项区域的顺序
        ReportConditionUtil.getInstance().sortQryItemByCode(condition);
        // occurCodes stays empty unless only occurring columns are wanted; with an empty map
        // expandRowDyncColumns keeps every column.
        if (condition.isJustshowOcccol()) {
            occurCodes = getOccurItemCode(reportData, condition);
        }
        // The config must exist before the rows, because modifyReportData looks up each code's
        // slot in the config's "key…" entries.
        List<Map<String, Object>> configs = buildPrintConfig(occurCodes, condition, (Integer)pageSize);
        List<Object> rows = buildPrintRows(reportData, condition, pageSize, occurCodes, configs);

        // The placeholder entries are removed only after the rows are built, since row expansion
        // depends on them; none of them reach the printed config.
        for (Map<String, Object> config : configs) {
            Iterator<Map.Entry<String, Object>> iterator = config.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                if (next.getKey().startsWith(PLACEHOLDER_KEY)) {
                    iterator.remove();
                }
            }
        }
        printData.put("config", configs);
        printData.put("rows", rows);
        return printData;
    }

    private List<Object> buildPrintRows(ReportData reportData, ReportCondition condition, int pageSize,
        Map<String, List<String>> occurCodes, List<Map<String, Object>> configs) {
        boolean isBook = Objects.equals(condition.getIsBook(), Integer.valueOf(1));
        // Missing or empty table data yields no rows, and getColumnarQueryItem is then not called,
        // so no exception is raised for a missing column item.
        if (reportData == null || reportData.getTableData() == null) {
            return new ArrayList<>();
        }
        // Rows are the report's own maps, changed in place and returned as the print rows.
        List<Map> tableData = (List<Map>)reportData.getTableData();
        if (CollectionUtils.isEmpty(tableData)) {
            return new ArrayList<>();
        }
        ReportQueryItem columnarQueryItem = getColumnarQueryItem(condition);

        Map<String, MadVouType> vouTypeMap = getAgyVouTypeMap(condition);
        // 构造分组项设置
        String groupItemName = getGroupItemName(condition);
        List<Object> resRows = new ArrayList<>();
        int size = tableData.size();
        for (int idx = 0; idx < size; idx++) {
            Map<String, Object> currentMap = tableData.get(idx);
            // The page number comes from the 1-based row position: with pageSize 25, the row at
            // idx 24 gives ceil(25/25)=1 and idx 25 gives ceil(26/25)=2.
            Double pageIndex = Math.ceil(NumberTools.divide(idx + 1, pageSize).doubleValue());
            currentMap.put("pageIndex", pageIndex.intValue());
            // The page count is the same for every row: 60 rows at 25 per page give ceil(2.4)=3.
            Double pageCount = Math.ceil(NumberTools.divide(tableData.size(), pageSize).doubleValue());
            currentMap.put("pageCount", pageCount.intValue());
            if (isBook) {
                // In book mode this replaces the "name" that buildGroupItem put on the row with
                // the base class's group item name.
                currentMap.put("name", groupItemName);
            }
            // 凭证号
            currentMap.put("vouNo", getVouFormatNo(currentMap, vouTypeMap));
            //修改 rows 和 configs
            modifyReportData(currentMap, occurCodes, columnarQueryItem.getItemDir(), condition, configs);
            resRows.add(currentMap);
        }
        return resRows;
    }

    private void modifyReportData(Map<String, Object> currentMap, Map<String, List<String>> occurCodeMap, String itemDir,
        ReportCondition condition, List<Map<String, Object>> configs) {
        List<RowBeanGalColumnarHead> drExtColumn = (List<RowBeanGalColumnarHead>)currentMap.get("drExpandColumn");
        List<RowBeanGalColumnarHead> crExtColumn = (List<RowBeanGalColumnarHead>)currentMap.get("crExpandColumn");
        // keyMap inverts the first config's placeholders, code to slot key, so an entry
        // "key3"->code lets a row's amount for that code reach slot 3; buildPrintConfig always
        // builds exactly one config.
        Map<String, Object> configMap = configs.get(0);
        Map<String, String> keyMap = new HashMap<>();
        for (String key : configMap.keySet()) {
            if (key.startsWith(PLACEHOLDER_KEY)) {
                keyMap.put(configMap.get(key).toString(), key);
            }
        }
        // The raw expand-column lists are taken off the row so only flat amount keys go to the
        // template.
        currentMap.remove("crExpandColumn");
        currentMap.remove("drExpandColumn");
        expandRowDyncColumns(currentMap, occurCodeMap, condition, drExtColumn, keyMap, "dr");
        expandRowDyncColumns(currentMap, occurCodeMap, condition, crExtColumn, keyMap, "cr");
    }

    /**
     * rows里面 动态列展开
     */
    private void expandRowDyncColumns(Map<String, Object> currentMap, Map<String, List<String>> occurCodeMap,
        ReportCondition condition, List<RowBeanGalColumnarHead> extColumn, Map<String, String> keyMap,
        String itemDir) {
        if (CollectionUtils.isEmpty(extColumn)) {
            return;
        }
        // When only occurring columns are printed, heads whose code is not in this direction's
        // occurring list are dropped from the row's list before amounts are copied.
        if (condition.isJustshowOcccol() && !CollectionUtils.isEmpty(occurCodeMap)) {
            Iterator<RowBeanGalColumnarHead> iterator = extColumn.iterator();
            while (iterator.hasNext()) {
                RowBeanGalColumnarHead head = iterator.next();
                if (!occurCodeMap.get(itemDir + CODE).contains(head.getCode())) {
                    iterator.remove();
                }
            }
        }

        int len = extColumn.size();
        for (int i = 1; i <= len; i++) {
            RowBeanGalColumnarHead rowBeanGalColumnarHead = extColumn.get(i - 1);
            String currentCode = rowBeanGalColumnarHead.getCode();
            boolean isSum = "crSum".equals(currentCode) || "drSum".equals(currentCode);
            // A head gets an amount key only if its code has a header slot, or if it is one of the
            // sum heads "drSum"/"crSum".
            if (keyMap.containsKey(currentCode) || isSum) {
                String currentKey = keyMap.get(currentCode);
                String amtKey;
                // 区分多栏账&桌面多栏账
                if ("GAL_RPT_COLUMNAR".equals(condition.getRptType())) {
                    if (isSum) {
                        amtKey = itemDir + COLUMN + 0;
                    } else {
                        amtKey = itemDir + COLUMN + currentKey.substring(PLACEHOLDER_KEY.length() + itemDir.length());
                    }
                } else {
                    if (isSum) {
                        continue;
                    }
                    amtKey = "col" + currentKey.substring(PLACEHOLDER_KEY.length());
                }
                // The amount is copied as the head returns it, with no formatting.
                currentMap.put(amtKey, rowBeanGalColumnarHead.getAmt());
            }
        }
    }

    /**
     * 获取多栏账查询项
     */
    protected ReportQueryItem getColumnarQueryItem(ReportCondition condition) {
        // A condition without query items, or without one at position "column", makes printing
        // fail with a GalReportException.
        if (condition == null || CollectionUtils.isEmpty(condition.getQryItems())) {
            throw new GalReportException(GalErrorCode.RPT_COLUMNAR_WITHOUT_COLUMNAR_QUREYITEM, "多栏账打印没有设置列展开查询项");
        }

        // Only the first query item at position "column" is used; any later ones are ignored.
        Optional<ReportQueryItem> found =
            condition.getQryItems().stream().filter(item -> "column".equals(item.getItemPos()))
                .findFirst();
        if (!found.isPresent()) {
            log.error("GalColumnarPrintService->getColumnarQueryItem the columnar position query-item of "
                + "reportCondition is null ");
            throw new GalReportException(GalErrorCode.RPT_COLUMNAR_WITHOUT_COLUMNAR_QUREYITEM, "多栏账打印没有设置列展开查询项");
        }
        return found.get();
    }

    /**
     * 判断 reportData的每一行数据显示的列中显示的 code是否可见，若可见获取对应 index
     */
    private List<Integer> getShowedColumnIdxList(ReportData reportData) {
        // Collects the positions of table-head entries whose showColumn parses as true
        // (Boolean.valueOf, case-insensitive) and that have a non-null code; a null report or head
        // yields an empty list.
        if (reportData == null || reportData.getTableHead() == null) {
            return new ArrayList<>();
        }
        List<Integer> idxList = new ArrayList<>();
        List<Map> tableHead = (List<Map>)reportData.getTableHead();
        if (!CollectionUtils.isEmpty(tableHead)) {
            int size = tableHead.size();
            for (int idx = 0; idx < size; idx++) {
                Map map = tableHead.get(idx);
                if (!ObjectUtils.isEmpty(map.get("showColumn")) && Boolean.valueOf(map.get("showColumn").toString())) {
                    if (map.get("code") == null) {
                        continue;
                    }
                    idxList.add(idx);
                }
            }
        }
        return idxList;
    }

    /**
     * 存在列取数据code
     */
    private Map<String, List<String>> getOccurItemCode(ReportData reportData, ReportCondition condition) {
        // Maps "drCode"/"crCode" to the distinct codes of shown expand columns; empty table data
        // leaves the map empty.
        HashMap<String, List<String>> occurCodeMap = new HashMap<>();
        if (!ObjectUtils.isEmpty(reportData.getTableData())) {
            List<Map> tableData = (List<Map>)reportData.getTableData();
            // For the desktop layout the direction comes from the first query item, and only that
            // direction's list is stored.
            ReportQueryItem item = condition.getQryItems().get(0);
            String dir = item.getItemDir();
            int size = tableData.size();
            for (int idx = 0; idx < size; idx++) {
                Map<String, Object> currentMap = tableData.get(idx);
                List<RowBeanGalColumnarHead> drExpandColumn =
                    (List<RowBeanGalColumnarHead>)currentMap.get("drExpandColumn");
                List<RowBeanGalColumnarHead> crExpandColumn =
                    (List<RowBeanGalColumnarHead>)currentMap.get("crExpandColumn");
                List<String> drOccurCodes = getOccurCodes(drExpandColumn);
                List<String> crOccurCodes = getOccurCodes(crExpandColumn);
                // The debit/credit layout stores both directions, so each side can be filtered
                // separately.
                if ("GAL_RPT_COLUMNAR".equals(condition.getRptType())) {
                    occurCodeMap.put("drCode", drOccurCodes);
                    occurCodeMap.put("crCode", crOccurCodes);
                } else {
                    //桌面多栏账
                    if ("dr".equals(dir)) {
                        occurCodeMap.put(dir + CODE, drOccurCodes);
                    } else {
                        occurCodeMap.put(dir + CODE, crOccurCodes);
                    }
                }
            }

        }
        return occurCodeMap;
    }

    /**
     * 构建多行表头
     */
    private List<Map<String, Object>> buildPrintConfig(Map<String, List<String>> occurCodeMap, ReportCondition condition,
        Integer pageSize) {
        // Header config for the template: one map holding the dynamic column labels, the account
        // titles and page, period and printer information.
        List<Map<String, Object>> configs = new ArrayList<>();
        Map<String, Object> config = new HashMap<>();
        // 构造动态列信息
        buildDynamicColumnConfig(occurCodeMap, condition, config);

        // 获取第一个科目 多栏纵向打印标题使用
        buildFirstAcoTitleConfig(condition, config);

        // 构造基础信息
        config.put("pageSize", pageSize);
        config.put("fromMonth", condition.getStartFisperd());
        config.put("endMonth", condition.getEndFisperd());
        // The "drcr" label is debit (借方) when the first query item's direction is "dr" and credit
        // (贷方) otherwise.
        ReportQueryItem item = condition.getQryItems().get(0);
        String dir = item.getItemDir();
        String drCr = "dr".equals(dir) ? "借方" : "贷方";
        config.put("drcr", drCr);

        config.put("fiscal", condition.getFiscal());
        config.put("agyName", condition.getAgyName());
        // 打印人
        config.put("printer", condition.getUserName());
        config.put("printDate", DateUtil.nowDate());
        config.put("transDate", condition.getTransDate());
        //构造以第一科目命名的多栏账
        config.put("titleForFirstAco",
            StringUtils.isEmpty(config.get("firstLevelAcoName")) ? "科目多栏账"
                : config.get("firstLevelAcoName") + "多栏账");

        // Project names are suffixed with "多栏账" unless they already end with it: "X" becomes
        // "X多栏账", "X多栏账" stays as is, and an empty name gives "科目多栏账".
        config.put("title",
            StringUtil.isEmpty(condition.getPrjName()) ? "科目多栏账"
                : condition.getPrjName().endsWith("多栏账") ? condition.getPrjName() : condition.getPrjName() + "多栏账");

        configs.add(config);
        return configs;
    }

    private void buildDynamicColumnConfig(Map<String, List<String>> occurCodeMap, ReportCondition condition,
        Map<String, Object> config) {
        List<ReportQueryItem> queryItems = condition.getQryItems();
        if (CollectionUtils.isEmpty(queryItems)) {
            return;
        }
        // Only query items at position "column" supply dynamic columns; a null position is
        // excluded.
        List<ReportQueryItem> collumnItem = queryItems.stream()
            .filter(qryItem -> !ObjectUtils.isEmpty(qryItem.getItemPos()) && "column".equals(
                qryItem.getItemPos())).collect(Collectors.toList());
        // 区分多栏账&桌面多栏账
        if ("GAL_RPT_COLUMNAR".equals(condition.getRptType())) {
            buildRptColumnarConfig(occurCodeMap, condition, config, collumnItem);
            return;
        }
        // 如果没有列数据，就不需要设置动态列字段
        config.put("len", 0);
        if (!CollectionUtils.isEmpty(collumnItem)) {
            List<Map<String, Object>> items = collumnItem.get(0).getItems();
            String itemDir = collumnItem.get(0).getItemDir();
            // The occurring codes are looked up for the column item's own direction, with anything
            // other than "dr" treated as credit.
            List<String> occurCodes =
                "dr".equals(itemDir) ? occurCodeMap.get(itemDir + CODE) : occurCodeMap.get("cr" + CODE);

            int occurNum = 0;
            // In occurring-only mode "len" is the count of occurring codes, not of all items.
            config.put("len", condition.isJustshowOcccol() ? (occurCodes == null ? 0 : occurCodes.size()) : items.size());

            int len = items.size();
            for (int i = 0; i < len; i++) {
                Map<String, Object> item = items.get(i);
                // Slots are numbered densely over the kept items: items A, B, C with occurring {A,
                // C} give col1/key1 = A and col2/key2 = C, so slot numbers never skip.
                if (condition.isJustshowOcccol()) {
                    //只展示存在列
                    if (!CollectionUtils.isEmpty(occurCodes) && occurCodes.contains(item.get("code"))) {
                        occurNum++;
                        config.put("col" + occurNum, item.get("code") + " " + item.get("name"));
                        config.put(PLACEHOLDER_KEY + occurNum, item.get("code"));
                    }
                } else {
                    // Without filtering, slot i+1 mirrors item i; the label is the code and name
                    // joined by a space.
                    config.put("col" + (i + 1), item.get("code") + " " + item.get("name"));
                    config.put(PLACEHOLDER_KEY + (i + 1), item.get("code"));
                }
            }
            config.put("title", collumnItem.get(0).getItemTypeName());
        }
    }

    @Override
    protected Optional<ReportQueryItem> getQueryItemForAcoCondition(ReportCondition condition,
        List<ReportQueryItem> queryItems) {
        // Picks the first ACO-type query item at position "condition", the one
        // buildFirstAcoTitleConfig uses for account titles.
        Optional<ReportQueryItem> foundAcoQueryItem = queryItems.stream().filter(
            q -> !ObjectUtils.isEmpty(q.getItemPos()) && "condition".equals(q.getItemPos())
                && "ACO".equals(q.getItemType())).findFirst();
        return foundAcoQueryItem;
    }

    private void buildFirstAcoTitleConfig(ReportCondition condition, Map<String, Object> config) {
        List<ReportQueryItem> queryItems = condition.getQryItems();
        if (CollectionUtils.isEmpty(queryItems)) {
            return;
        }
        // 判断查询条件区的科目查询项名称为：科目，科目的查询项位置必须为条件区
        Optional<ReportQueryItem> foundAcoQueryItem = getQueryItemForAcoCondition(condition, queryItems);
        // 科目默认查询条件的话，不一定是 condition.getQryItems()的第一个qryItem
        if (foundAcoQueryItem.isPresent()) {
            ReportQueryItem acoQueryItem = foundAcoQueryItem.get();
            if (!CollectionUtils.isEmpty(acoQueryItem.getItems())) {
                Map<String, Object> acoItem = acoQueryItem.getItems().get(0);
                if (!ObjectUtils.isEmpty(acoItem.get("code"))) {
                    // The fiscal year is parsed with Integer.parseInt, so a non-numeric fiscal
                    // throws here.
                    MadAco queryAco =
                        queryAco(Integer.parseInt(condition.getFiscal()), condition.getAgyCode(), condition.getAcbCode(),
                            acoItem.get("code").toString(), condition.getMofDivCode(), condition.getTenantId());
                    // 科目编码
                    config.put("acoCode", queryAco.getMadCode());
                    // When the lookup gives no name, the query item's own name is used; "等"
                    // ("etc.") is appended when more than one account was selected.
                    config.put("acoName", String.format("%s%s",
                        ObjectUtils.isEmpty(queryAco.getMadName()) ? acoItem.get("name") : queryAco.getMadName(),
                        acoQueryItem.getItems().size() > 1 ? "等" : ""));
                    config.put("acoFName", String.format("%s%s",
                        ObjectUtils.isEmpty(queryAco.getMadFname()) ? acoItem.get("name") : queryAco.getMadFname(),
                        acoQueryItem.getItems().size() > 1 ? "等" : ""));

                    // A non-empty madCode01 is looked up as another account in the same fiscal,
                    // agency and book, and supplies the first-level title fields.
                    if (StringUtil.isNotEmpty(queryAco.getMadCode01())) {
                        // 父节点科目
                        queryAco =
                            queryAco(Integer.parseInt(condition.getFiscal()), condition.getAgyCode(),
                                condition.getAcbCode(), queryAco.getMadCode01(), queryAco.getMofDivCode(),
                                queryAco.getTenantId());
                        config.put("firstLevelAcoCode", queryAco.getMadCode());
                        config.put("firstLevelAcoName", queryAco.getMadName());
                    }
                }
            }
        }
    }

    private MadAco queryAco(Integer fiscal, String agyCode, String acbCode, String acoCode, String mofDivCode,
        String tenantId) {
        // Missing fiscal, agency, book or account code returns a blank MadAco instead of querying,
        // so callers read empty fields rather than get null.
        if (fiscal == null || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode) || ObjectUtils.isEmpty(
            acoCode)) {
            return new MadAco();
        }
        MadAco param = new MadAco();
        param.setFiscal(fiscal);
        param.setAgyCode(agyCode);
        param.setMofDivCode(mofDivCode);
        param.setTenantId(tenantId);
        param.setAcbCode(acbCode);
        param.setMadCode(acoCode);

        // When several accounts match, the first one returned is used; no match also yields a
        // blank MadAco.
        List<MadAco> acoList = super.madAcoService.select(param);

        if (!CollectionUtils.isEmpty(acoList)) {
            return acoList.get(0);
        }
        return new MadAco();
    }

    /**
     * 获取多栏账账簿数据
     */
    private ReportData getColumnarBookPrintData(ReportCondition condition) {
        ReportData reportData = new ReportData();
        // 列展查询项与条件区查询项互换，将条件区的 itemType保存下来
        List<ReportQueryItem> qryItems = condition.getQryItems();
        if (!CollectionUtil.isNotEmpty(qryItems)) {
            return reportData;
        }
        // The swap below is applied to the query items of the copy built from condition.clone().
        ReportCondition colonedCondition = new ReportCondition();
        BeanUtils.copyProperties(condition.clone(), colonedCondition);
        qryItems = colonedCondition.getQryItems();
        List<String> conditionTypeCodeList = new ArrayList<>();
        // Column and condition positions are swapped: the column item becomes a condition, and
        // every other item becomes a column whose item type is recorded as a grouping type.
        for (ReportQueryItem qryItem : qryItems) {
            if (qryItem.getItemPos().equals("column")) {
                qryItem.setItemPos("condition");
                qryItem.setIsColumn(0);
            } else {
                conditionTypeCodeList.add(qryItem.getItemType());
                qryItem.setItemPos("column");
                qryItem.setIsColumn(1);
            }
        }
        // With no grouping type, the report is fetched once with the original condition.
        if (CollectionUtil.isEmpty(conditionTypeCodeList)) {
            reportData = reportDataProxy.getReportData(condition);
            return reportData;
        }
        // The swapped condition is first run as a balance report so that each returned row names
        // one combination of grouping codes.
        colonedCondition.setRptType(GalReportTypeEnum.GAL_RPT_BAL.toString());
        ReportData balReport = reportDataProxy.getReportData(colonedCondition);
        //再次设置为多栏账报表类型
        colonedCondition.setRptType(GalReportTypeEnum.GAL_RPT_COLUMNAR.toString());
        List<Map<String, Object>> balTableDataList = (List<Map<String, Object>>)balReport.getTableData();
        // key使用code#code 构造map
        Map<String, Map<String, Object>> auxMap = balTableDataList.stream().collect(
            Collectors.toMap(map -> groupKey(map, conditionTypeCodeList), map -> map, (key1, key2) -> key1));
        // 根据auxMap按照列数据的code顺序构造List<ReportCondition> ,每一个conditionList 包含合并code条件 + 非合并code条件
        List<ReportCondition> columnConditionList =
            assembleColumnCondition(colonedCondition, auxMap, conditionTypeCodeList);
        // If no valid group is found, the original condition is used as the only query.
        if (CollectionUtil.isEmpty(columnConditionList)) {
            columnConditionList = Collections.singletonList(condition);
        }
        // 分别获取每一个表格的数据，持久赋值分组项名称
        reportData = getAllData(columnConditionList);
        return reportData;
    }

    /**
     * Concatenates the grouping codes in grouping-type order, each followed by "#", e.g. types ACO
     * and DEPT with acoCode 1001 and deptCode 01 give "1001#01#"; missing codes are skipped.
     */
    private String groupKey(Map<String, Object> map, List<String> conditionTypeCodeList) {
        StringBuilder buffer = new StringBuilder();
        for (String code : conditionTypeCodeList) {
            Object value = map.get(code.toLowerCase() + "Code");
            if (null == value) {
                continue;
            }
            buffer.append(value).append(SPLIT_SIGN);
        }
        return buffer.toString();
    }

    /**
     * 按分组key排序，为每个分组构造一条ReportCondition：分组项作为单值条件，其余查询项作为列展开
     */
    private List<ReportCondition> assembleColumnCondition(ReportCondition condition,
        Map<String, Map<String, Object>> auxMap, List<String> conditionTypeCodeList) {
        List<ReportCondition> conditionList = new ArrayList<>();
        List<Map.Entry<String, Map<String, Object>>> sortedEntries = new ArrayList<>(auxMap.entrySet());
        // Groups are queried in lexical order of their keys, which sets the order of the combined
        // rows.
        sortedEntries.sort(Map.Entry.comparingByKey());
        for (Map.Entry<String, Map<String, Object>> entry : sortedEntries) {
            ReportCondition tmplCondition = new ReportCondition();
            BeanUtils.copyProperties(condition.clone(), tmplCondition);
            tmplCondition.setQryItems(new ArrayList<>());
            Map<String, Object> value = entry.getValue();
            // An empty key means the row had none of the grouping codes, so no condition is built
            // for it.
            if (StringUtil.isEmpty(entry.getKey())) {
                continue;
            }
            // Rows missing any grouping code are skipped, so each built condition pins every
            // grouping type to a value.
            if (conditionTypeCodeList.stream().anyMatch(type -> value.get(type.toLowerCase() + "Code") == null)) {
                continue;
            }
            for (ReportQueryItem qryItem : condition.getQryItems()) {
                if (conditionTypeCodeList.contains(qryItem.getItemType())) {
                    ReportQueryItem queryItem = new ReportQueryItem();
                    List<Map<String, Object>> items = new ArrayList<>();
                    // The shared source item is marked "conditionAtom", while the condition gets a
                    // fresh single-value item that restricts it to this group's code.
                    qryItem.setItemPos("conditionAtom");
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", value.get(qryItem.getItemType().toLowerCase() + "Code"));
                    map.put("name", value.get(qryItem.getItemType().toLowerCase() + "Name"));
                    map.put("isLeaf", 1);
                    items.add(map);
                    // The code and leaf code lists hold only this group's code; a null code would
                    // throw at toString.
                    queryItem.setItemCodes(Collections.singletonList(map.get("code").toString()));
                    queryItem.setLeafItemCodes(Collections.singletonList(map.get("code").toString()));
                    queryItem.setItems(items);
                    queryItem.setItemType(qryItem.getItemType());
                    queryItem.setItemTypeName(qryItem.getItemTypeName());
                    queryItem.setItemPos("condition");
                    queryItem.setIsColumn(0);
                    tmplCondition.getQryItems().add(queryItem);
                } else {
                    // Non-grouping items, including the original column item that the swap had
                    // moved to a condition, go back to column position and are added as the same
                    // object.
                    qryItem.setItemPos("column");
                    qryItem.setIsColumn(1);
                    tmplCondition.getQryItems().addAll(Collections.singletonList(qryItem));
                }
            }
            conditionList.add(tmplCondition);
        }
        return conditionList;
    }

    /**
     * 汇总多个ReportCondition 得到多栏账打印的所有行数据
     *
     * @param conditions 组装多条ReportCondition，
     */
    private ReportData getAllData(List<ReportCondition> conditions) {
        // Runs each group's condition, labels its rows with the group text and appends them, so
        // the result is the concatenation of groups in list order.
        ReportData data = new ReportData();
        List<Map<String, Object>> totalTableData = new ArrayList<>();
        for (ReportCondition condition : conditions) {
            ReportData reportData = reportDataProxy.getReportData(condition);
            List<Map<String, Object>> tmplTableData = (List<Map<String, Object>>)reportData.getTableData();
            buildGroupItem(tmplTableData, condition);
            totalTableData.addAll(tmplTableData);
        }
        data.setTableData(totalTableData);
        return data;
    }

    /**
     * Every non-column query item, which after assembleColumnCondition are the single-value group
     * items, adds "type name:formatted code-name" to groupItem, followed by CRLF after each query
     * item. The row's "name" is that text as of the last item visited, without the CRLF appended
     * after it.
     */
    private void buildGroupItem(List<Map<String, Object>> tableData, ReportCondition condition) {
        List<ReportQueryItem> qryItems = condition.getQryItems();
        List<ReportQueryItem> groupItemsQry = new ArrayList<>();
        if (!CollectionUtils.isEmpty(qryItems)) {
            // 分组项名称
            for (ReportQueryItem queryItem : qryItems) {
                if (!"column".equals(queryItem.getItemPos())) {
                    groupItemsQry.add(queryItem);
                }
            }
            String groupItem = "";
            StringBuilder name = new StringBuilder(groupItem);
            for (ReportQueryItem queryItem : groupItemsQry) {

                if (!CollectionUtils.isEmpty(queryItem.getItems())) {
                    for (Map<String, Object> item : queryItem.getItems()) {
                        String codeName = GalReportUtil.formatCodeNameItem(item.get("code"), item.get("name"));
                        if (StringUtil.isNotBlank(codeName)) {
                            groupItem += queryItem.getItemTypeName() + ":" + codeName;
                        }

                        name = new StringBuilder(groupItem);
                    }
                }
                groupItem += "\r\n";
            }

            for (Map<String, Object> map : tableData) {
                map.put("groupItem", groupItem);
                map.put("name", name.toString());
            }

        }
    }

    /**
     * Returns the codes of shown columns in first-seen order, duplicates removed; a null or empty
     * list gives an empty result.
     */
    private List<String> getOccurCodes(List<RowBeanGalColumnarHead> expandColumn) {
        List<String> occurCodes = new ArrayList<>();
        if (CollectionUtils.isEmpty(expandColumn)) {
            return occurCodes;
        }
        for (RowBeanGalColumnarHead column : expandColumn) {
            if (column.isShowColumn() == true) {
                occurCodes.add(column.getCode());
            }
        }
        // 去掉重复code
        occurCodes = occurCodes.stream().distinct().collect(Collectors.toList());
        return occurCodes;
    }

    /**
     * Splits the column item's entries by their own itemDir so debit and credit get independent
     * slot numbering and separate totals.
     */
    private void buildRptColumnarConfig(Map<String, List<String>> occurCodeMap, ReportCondition condition,
        Map<String, Object> config, List<ReportQueryItem> columnItem) {
        if (!CollectionUtils.isEmpty(columnItem)) {
            List<Map<String, Object>> items = columnItem.get(0).getItems();
            List<Map<String, Object>> drItems =
                items.stream().filter(m -> "dr".equals(m.get("itemDir"))).collect(Collectors.toList());
            List<Map<String, Object>> crItems =
                items.stream().filter(m -> "cr".equals(m.get("itemDir"))).collect(Collectors.toList());
            buildAmtColumn(condition, drItems, occurCodeMap, config, "dr");
            buildAmtColumn(condition, crItems, occurCodeMap, config, "cr");
            config.put("title", columnItem.get(0).getItemTypeName());
        }
    }

    private void buildAmtColumn(ReportCondition condition, List<Map<String, Object>> items,
        Map<String, List<String>> occurCodeMap, Map<String, Object> config, String itemDir) {
        // Slot numbering is dense in occurring-only mode, as in the desktop layout, but keys carry
        // the direction, e.g. "drCol1" with placeholder "keydr1".
        int occurNum = 0;
        int len = items.size();
        for (int i = 0; i < len; i++) {
            Map<String, Object> item = items.get(i);
            if (condition.isJustshowOcccol()) {
                if (!CollectionUtils.isEmpty(occurCodeMap) && occurCodeMap.get(itemDir + CODE)
                    .contains(item.get("code"))) {
                    occurNum++;
                    config.put(itemDir + COLUMN + (occurNum), item.get("code") + " " + item.get("name"));
                    config.put(PLACEHOLDER_KEY + itemDir + (occurNum), item.get("code"));
                }
            } else {
                config.put(itemDir + COLUMN + (i + 1), item.get("code") + " " + item.get("name"));
                config.put(PLACEHOLDER_KEY + itemDir + (i + 1), item.get("code"));
            }
            // These entries are written inside the loop, so a direction with no items gets no
            // length, total or label. The length counts the total slot 0: three occurring codes
            // give drLen = 4.
            List<String> occurCodes = occurCodeMap.get(itemDir + CODE);
            config.put(itemDir + DIR_LENGTH,
                condition.isJustshowOcccol() ? (occurCodes == null ? 0 : occurCodes.size()) + 1 : items.size() + 1);
            // Slot 0 is headed "合计" (total); expandRowDyncColumns puts the row's sum there.
            config.put(itemDir + COLUMN + 0, "合计");
            config.put(itemDir, "dr".equals(itemDir) ? "借方" : "贷方");
        }
    }

}
