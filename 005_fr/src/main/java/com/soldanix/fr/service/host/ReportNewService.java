/*
 * Builds the column definitions and row data of a financial report for display, choosing one of
 * two row builders by the report's source type. initReport turns the report name into a fixed
 * array of column codes and asks getTableHead for column metadata. It then calls
 * getBlanceSheetReport for older two-sided reports or getNewReport for item-configured reports,
 * and both take their title, blank and header rows from getTitleInfo. When a specific account-book
 * code is given and no totals are stored, each builder computes row values and saves them as
 * FrReportTotal rows in one batch; otherwise stored or agency-level totals are read back. Column
 * code position i is tied to the reflective property "field" + i of items and totals, so the code
 * arrays and those fields must stay in step.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.api.host.IReportNewService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportItemDao;
import com.soldanix.fr.dao.host.FrReportStyleDao;
import com.soldanix.fr.dao.host.FrReportTitleDao;
import com.soldanix.fr.dao.host.FrReportTotalDao;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportStyle;
import com.soldanix.fr.entity.host.FrReportTitle;
import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.gal.api.cashflow.IGalCashflowStatementService;
import com.soldanix.gal.bean.cashflow.RowBeanCashflow;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 新的报表
 *
 */
@Indexed
@Service
public class ReportNewService implements IReportNewService {

    /**
     * Column codes per report, chosen in initReport by the first-spell code of the report name.
     * Index 0 is the row-label column, and in getNewReport index i (i >= 1) reads field i, so
     * reordering an array moves values between columns. These six codes are also the keys
     * getBlanceSheetReport writes for a left item and its right partner.
     */
    private static String[] ylhdsrfymxb = {"project", "bys","bnljs", "projectTwo", "bysTwo","bnljsTwo"};

    //业务活动表
    private static String[] ywhdb = {"project", "bys_fxdx","bys_xdx", "bys_hj", "bns_fxdx", "bns_xdx", "bns_hj"};

    //现金流量表
    private static String[] xjllb = {"project", "amt"};

    /**
     * Fourteen codes, so a report under this key reads item fields field1 to field13, and each
     * must exist on FrReportItem and FrReportTotal.
     */
    private static String[] zxxxsyzcmxb = {"project", "total", "tjczbk_total", "tjczbk_jbzc", "tjczbk_xmzc", "sysr_total", "sysr_jbzc", "sysr_xmzc", "ftjczbk_total", "ftjczbk_jbzc", "ftjczbk_xmzc", "qtzj_total", "qtzj_jbzc", "qtzj_xmzc"};

    /**
     * Seventeen codes, so rows under this key read field1 to field16.
     */
    private static String[] cpzjfpmxb = {"cpType", "cpYx", "cpxsAmt", "cpfj_jtRatio", "bonus", "tjAmt", "cpfj_total", "zjAmt", "cpgyj_jtRatio", "jtAmt", "qjzre", "sjsje", "fxjg", "sjxsjg", "sjyx", "cpywf_total", "cpdxf"};

    /**
     * Ten codes, so rows under this key read field1 to field9.
     */
    private static String[] fjjjbdmxb = {"project", "tradType", "instant", "numericType", "lottoType", "quizzesType", "videoType", "ginoType", "generalTjAmt", "total"};

    /**
     * Three codes. If such a report goes through getBlanceSheetReport, its formula loop runs while
     * i < 3 / 2 = 1, so no field text is read.
     */
    private static String[] srzcb = {"xm", "bys", "bnljs"};

    @Autowired
    FrReportDao frReportDao;
    /**
     * Supplies the item configuration, and rows are emitted in the order these items are returned
     * in both report paths.
     */
    @Autowired
    FrReportItemDao frReportItemDao;
    /**
     * Reads stored totals for the period held on dataSourceQo and saves newly computed totals in
     * batches.
     */
    @Autowired
    FrReportTotalDao frReportTotalDao;
    @Autowired
    IncomeCostService incomeCostService;
    /**
     * Converts agency-level query maps into FrReportTotal beans, builds FrReportTotal instances
     * from item values, and passes stored values through tenarayOperator before display.
     */
    @Autowired
    CommonMethodService commonMethodService;
    /**
     * Optional remote client: with required = false the field stays null when no bean is
     * available, so any use must allow for that.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gal")
    IGalCashflowStatementService cashflowStatementService;
    /**
     * Provides the agency-level fallback totals used when the account-book code is absent or "*".
     */
    @Autowired
    IBaseReportService iBaseReportService;
    @Autowired
    FrReportTitleDao frReportTitleDao;
    @Autowired
    FrReportStyleDao frReportStyleDao;
    /**
     * Returns the account rows, grouped by carried-over type, that getNewReport sums into cells.
     */
    @Autowired
    DataSourceService dataSourceService;

    /**
     * Returns a map with reportId and tableColumn, plus tableData only when at least one row was
     * built; a null report gives an empty map. The first-spell code of the report name must equal
     * one of the seven keys below, because the looked-up array goes straight into Arrays.asList.
     * The report id is put on dataSourceQo first, because the later lookups take it from there.
     */
    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo, FrReport resultReport) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        if (resultReport != null) {
            dataSourceQo.setReportId(resultReport.getReportId());
            Map<String, Object> tableMap = new HashMap<>();
            tableMap.put("ylhdsrfymxb", ylhdsrfymxb);
            tableMap.put("ywhdb", ywhdb);
            tableMap.put("xjllb", xjllb);
            tableMap.put("zxxxsyzcmxb", zxxxsyzcmxb);
            tableMap.put("cpzjfpmxb", cpzjfpmxb);
            tableMap.put("fjjjbdmxb", fjjjbdmxb);
            tableMap.put("srzcb",srzcb);

            // Example: a name whose first-spell code is "xjllb" selects {"project", "amt"}, which
            // gives one label column and one value column read from field1.
            String reportName = resultReport.getReportName();
            String firstSpell = FrTool.getFirstSpell(reportName);

            String[] titleCodeList = (String[]) tableMap.get(firstSpell);
            //列标识码
            List<String> titleCodes = Arrays.asList(titleCodeList);
            //列头
            List<Map<String, Object>> titleList = getTableHead(resultReport, dataSourceQo, titleCodes);
            //详细数据
            List<Map<String, Object>> itemList = new ArrayList<>();
            //旧的报表（资产负债表，预算收入对比表）

            if (!resultReport.getSoureType().equals("report_new")) {
                // Reached for every source type other than "report_new"; getSoureType must be
                // non-null, since equals is called on it.
                itemList.addAll(getBlanceSheetReport(resultReport, dataSourceQo, titleCodes));
            } else {
                //新版本的报表配置（表项配置取数逻辑）
                itemList = getNewReport(resultReport, dataSourceQo, titleCodes);
            }
            resultMap.put("reportId", resultReport.getReportId());
            resultMap.put("tableColumn", titleList);
            // An empty row list, including the early empty returns of either builder, leaves
            // tableData out instead of sending an empty list.
            if (itemList.size() == 0) {
                return resultMap;
            }
            resultMap.put("tableData", itemList);
        }
        return resultMap;
    }

    /**
     * 新的报表取数.
     * @param frReport
     * @param dataSourceQo.
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> getNewReport(FrReport frReport,DataSourceQo dataSourceQo,List<String> titleCodes){
        // Rows come in this order: the title row, the blank row, one row per header level, then
        // one row per configured item. The first three appear only when items exist. Each item row
        // holds itemId, isSum, rowLevel, the item name under the first code and one value under
        // each further code. The method returns an empty list, dropping the header rows as well,
        // when the agency fallback finds nothing or when the carried type a cell needs has no
        // account data.
        List<Map<String, Object>> itemList = new ArrayList<>();
        //标题行
        Map<String, Object> titleInfo = getTitleInfo(frReport, dataSourceQo, titleCodes);
        Map tableName = (Map) titleInfo.get("tableName");
        // The key spelling "itemFiestMap" matches what getTitleInfo stores, so the two must change
        // together.
        List<Map<String, Object>> itemFirstMap = (List) titleInfo.get("itemFiestMap");
        //空行
        Map blankLine = (Map) titleInfo.get("blankLine");
        //查询报表项配置
        List<FrReportItem> qureyItemList = frReportItemDao.getReportItemByReportId(frReport.getReportId());

        //获取所有科目
        Map<String, Object> allSameAgyAcoList = new HashMap<>();
        Map<String, List<List<Map>>> allSameAgyAcb = new HashMap<>();
        // Account data and the header rows are added only when at least one item is configured.
        if (qureyItemList.size() != 0) {
            //获取所有科目列表
            allSameAgyAcoList = dataSourceService.allSameAgyAcoReportNewList(dataSourceQo, qureyItemList,titleCodes);
            // "dataList" maps a carried-over type string to a list whose element 0 holds the
            // account rows; only element 0 is read below.
            allSameAgyAcb = (Map<String, List<List<Map>>>) allSameAgyAcoList.get("dataList");
            itemList.add(tableName);
            itemList.add(blankLine);
            itemList.addAll(itemFirstMap);
        }
        //查询报表值.
        dataSourceQo.setReportId(frReport.getReportId());
        // A non-empty result skips all computation, and values are read back in the else branch
        // further down.
        List<FrReportTotal> qureyTotalList = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
        List<RowBeanCashflow> cashFlowData = null;
        List<FrReportTotal> frReportTotals = new ArrayList<>();

        // With no account-book code, or "*", and nothing stored, agency-level results stand in as
        // the stored totals, and if they are empty too the method returns an empty list. The
        // compute branch below therefore runs only for a specific account-book code with nothing
        // stored.
        if ((dataSourceQo.getAcbCode() == null || dataSourceQo.getAcbCode().equals("*")) && qureyTotalList.size() == 0) {
            qureyTotalList = commonMethodService.listMapToListBean(iBaseReportService.getAgyLevelQuery(frReport, dataSourceQo), FrReportTotal.class);
            if (qureyTotalList.size() == 0) {
                return new ArrayList<>();
            }
        }
        // Each item's values are computed, shown and collected into fieldValue, and all resulting
        // totals are inserted together after the loop.
        if (qureyTotalList.size() == 0) {
            //这里新入数据.
            Integer isIncluedCarried = dataSourceQo.getIsIncluedCarried();
            for (FrReportItem frReportItem : qureyItemList) {
                Map<String, Object> dataMap = new HashMap<>();
                List<Object> fieldValue = new ArrayList<>();
                dataMap.put("itemId", frReportItem.getItemId());
                // isTotal must be a numeric string, because Integer.valueOf throws on anything
                // else.
                dataMap.put("isSum", Integer.valueOf(frReportItem.getIsTotal()));
                dataMap.put("rowLevel", frReportItem.getRowLevel());
                //列循环
                for (int i = 0; i < titleCodes.size(); i++) {
                    if (i != 0) {
                        try {
                            // Column i reads the item's field i by reflection. A missing field or
                            // an access failure is printed, and the column is left out of both the
                            // row and fieldValue.
                            Field field = frReportItem.getClass().getDeclaredField("field" + i);
                            field.setAccessible(true);
                            Object filedName = field.get(frReportItem);
                            BigDecimal sumFinAmt = new BigDecimal(0.0);
                            // An empty field, text containing "=SUM" or "=sum", or empty account
                            // data is shown and stored as it is, with 0 in place of an empty
                            // value. Any other text is read as a "*"-separated rule.
                            if (StringUtil.isEmpty(allSameAgyAcb) || StringUtil.isEmpty(filedName) || filedName.toString().contains("=SUM") || filedName.toString().contains("=sum")) {
                                fieldValue.add((filedName != null && !"".equals(filedName)) ? filedName : 0);
                                dataMap.put(titleCodes.get(i), (filedName != null && !"".equals(filedName)) ? filedName : 0);
                            } else {
                                //获取科目
                                String[] strArr = filedName.toString().split("\\*");
                                // Rule segments used below: 1 is an account-code fragment, 2 an
                                // auxiliary value fragment, 3 the carried type, 7 the row key that
                                // holds the auxiliary value, 10 is "0" for budget or anything else
                                // for final accounts, and 11 is the fund-type digit "1", "2" or
                                // "3".
                                String carriedType = FrTool.frNvl(isIncluedCarried, "0").toString();
                                if (!StringUtil.isEmpty(isIncluedCarried) && isIncluedCarried == 2) {
                                    carriedType = FrTool.frNvl(strArr[3], "0").toString();
                                }

                                // A carried type with no account data ends the whole report with
                                // an empty list, so no totals are inserted for any item.
                                if (!StringUtil.isEmpty(allSameAgyAcb.get(carriedType))) {
                                    //当前单位下所有科目列表
                                    List<Map> dataList = allSameAgyAcb.get(carriedType).get(0);
                                    //过滤级次字段
                                    dataList = dataList.parallelStream().filter(dat -> !StringUtil.isEmpty(FrTool.getKeyByUpOrLower(dat, "PROTYPE_CODE"))).filter(dat -> !StringUtil.isEmpty(FrTool.getKeyByUpOrLower(dat, "FUNDTYPE_CODE"))).filter(dat -> FrTool.getKeyByUpOrLower(dat, "ACO_CODE").toString().contains(strArr[1])).collect(Collectors.toList());

                                    // Rows have already been narrowed to those with PROTYPE_CODE
                                    // and FUNDTYPE_CODE set and an ACO_CODE containing segment 1.
                                    // Matching uses contains, so the fragment "1001" also matches
                                    // "100101"; the same holds for the auxiliary test below.
                                    for (Map map : dataList) {
                                        //过滤调辅助
                                        if (StringUtil.isEmpty(FrTool.getKeyByUpOrLower(map, strArr[7])) || !FrTool.getKeyByUpOrLower(map, strArr[7]).toString().contains(strArr[2])) {
                                            continue;
                                        }
                                        //循环取值.判断AMT_TYPE级次
                                        if (strArr[10].equals("0")) {//预算
                                            // Budget rule: only PROTYPE_CODE "1" or "12" rows
                                            // count. Example: with segment 11 "2", a row with
                                            // PROTYPE_CODE "12", FUNDTYPE_CODE "21" and FIN_AMT 50
                                            // adds 50, while a row with PROTYPE_CODE "3" is
                                            // skipped.
                                            if (FrTool.getKeyByUpOrLower(map, "PROTYPE_CODE").toString().equals("1") || FrTool.getKeyByUpOrLower(map, "PROTYPE_CODE").toString().equals("12")) {
                                                if (strArr[11].equals("1") && FrTool.getKeyByUpOrLower(map, "FUNDTYPE_CODE").toString().startsWith("1")) {
                                                    // FIN_AMT must be a BigDecimal for the cast, and a
                                                    // null amount would throw in add.
                                                    BigDecimal finAmt = (BigDecimal) FrTool.getKeyByUpOrLower(map, "FIN_AMT");
                                                    sumFinAmt = sumFinAmt.add(finAmt);
                                                }
                                                if (strArr[11].equals("2") && FrTool.getKeyByUpOrLower(map, "FUNDTYPE_CODE").toString().startsWith("2")) {
                                                    BigDecimal finAmt = (BigDecimal) FrTool.getKeyByUpOrLower(map, "FIN_AMT");
                                                    sumFinAmt = sumFinAmt.add(finAmt);
                                                }
                                                if (strArr[11].equals("3") && FrTool.getKeyByUpOrLower(map, "FUNDTYPE_CODE").toString().startsWith("3")) {
                                                    BigDecimal finAmt = (BigDecimal) FrTool.getKeyByUpOrLower(map, "FIN_AMT");
                                                    sumFinAmt = sumFinAmt.add(finAmt);
                                                }
                                            } else {
                                                continue;
                                            }
                                        } else {//决算
                                            // Final-account rule: only PROTYPE_CODE "22" or "3"
                                            // rows count, with the same fund-type prefix test as
                                            // the budget branch.
                                            if (FrTool.getKeyByUpOrLower(map, "PROTYPE_CODE").toString().equals("22") || FrTool.getKeyByUpOrLower(map, "PROTYPE_CODE").toString().equals("3")) {
                                                if (strArr[11].equals("1") && FrTool.getKeyByUpOrLower(map, "FUNDTYPE_CODE").toString().startsWith("1")) {
                                                    BigDecimal finAmt = (BigDecimal) FrTool.getKeyByUpOrLower(map, "FIN_AMT");
                                                    sumFinAmt = sumFinAmt.add(finAmt);
                                                }
                                                if (strArr[11].equals("2") && FrTool.getKeyByUpOrLower(map, "FUNDTYPE_CODE").toString().startsWith("2")) {
                                                    BigDecimal finAmt = (BigDecimal) FrTool.getKeyByUpOrLower(map, "FIN_AMT");
                                                    sumFinAmt = sumFinAmt.add(finAmt);
                                                }
                                                if (strArr[11].equals("3") && FrTool.getKeyByUpOrLower(map, "FUNDTYPE_CODE").toString().startsWith("3")) {
                                                    BigDecimal finAmt = (BigDecimal) FrTool.getKeyByUpOrLower(map, "FIN_AMT");
                                                    sumFinAmt = sumFinAmt.add(finAmt);
                                                }
                                            } else {
                                                continue;
                                            }
                                        }
                                    }
                                    // The sum starts at zero, so an item with no matching rows
                                    // shows 0.
                                    fieldValue.add((sumFinAmt != null && !"".equals(sumFinAmt)) ? sumFinAmt : 0);
                                    dataMap.put(titleCodes.get(i), (sumFinAmt != null && !"".equals(sumFinAmt)) ? sumFinAmt : 0);
                                } else {
                                    return new ArrayList<>();
                                }
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else {
                        dataMap.put(titleCodes.get(i),frReportItem.getItemName());
                    }
                }
                itemList.add(dataMap);
                // fieldValue holds the values of the columns that were read, in column order, and
                // becomes the saved total. The last argument is null here, while
                // getBlanceSheetReport passes separate amount values.
                frReportTotals.add(commonMethodService.getInstacneByData(dataSourceQo,frReportItem,fieldValue,null));
            }
            // Totals are saved only after every item has been handled; an early return above
            // leaves nothing inserted.
            if (frReportTotals.size() > 0) {
                frReportTotalDao.insertBatch((ArrayList) frReportTotals);
            }
        } else {
            //直接取表里数据.
            for (FrReportItem frReportItem : qureyItemList) {
                // Item names, levels and isSum come from the current configuration; only the
                // values come from stored totals.
                Map<String, Object> totalMap = new HashMap<>();
                List<Object> totalFieldValue = new ArrayList<>();
                FrReportTotal currentTotal = null;
                // The first stored total with the same itemId supplies the row. An item with no
                // stored total gets its value columns from a null value.
                for (FrReportTotal frReportTotal : qureyTotalList) {
                    if (frReportTotal.getItemId().equals(frReportItem.getItemId())) {
                        currentTotal = frReportTotal;
                        break;
                    }
                }
                totalMap.put("rowLevel", frReportItem.getRowLevel());
                totalMap.put("isSum", Integer.valueOf(frReportItem.getIsTotal()));
                totalMap.put("itemId", frReportItem.getItemId());

                for (int i = 0; i < titleCodes.size(); i++) {
                    if (i == 0) {
                        totalMap.put(titleCodes.get(i),frReportItem.getItemName());
                    } else {
                        try {
                            // Column i reads FrReportTotal's field i, so the total fields must
                            // line up with the column codes used when they were saved.
                            Field field = FrReportTotal.class.getDeclaredField("field" + i);
                            field.setAccessible(true);
                            Object fielName = currentTotal == null ? null : field.get(currentTotal);
                            totalMap.put(titleCodes.get(i), commonMethodService.tenarayOperator(fielName));
                            totalFieldValue.add(commonMethodService.tenarayOperator(fielName));
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                itemList.add(totalMap);
            }
        }
        return itemList;
    }

    /**
     *  资产负债表（取现金流量数据）.
     * @param dataList
     * @param frReportItem
     * @return
     */
    public List<Object> getItemValue(List<RowBeanCashflow> dataList, FrReportItem frReportItem) {
        // Adds two values for each cash-flow row, not for each item: that row's current and prior
        // amounts when its cashflow code equals the item id, and zeros otherwise. Empty amounts
        // become 0.00, and a null or empty list gives [0, 0]. Example: three rows where only the
        // second matches give [0, 0, curr, prior, 0, 0].
        BigDecimal currentYearValue = BigDecimal.valueOf(0.00);
        BigDecimal lastYearValue = BigDecimal.valueOf(0.00);
        List<Object> result = new ArrayList<>();
        if (StringUtil.isNotEmpty(dataList) && dataList.size() != 0) {
            for (RowBeanCashflow rowBeanCashflow : dataList) {
                if (frReportItem.getItemId().equals(rowBeanCashflow.getCashflowCode())) {
                    result.add(StringUtil.isEmpty(rowBeanCashflow.getCurrAmt()) ? BigDecimal.valueOf(0.00) :   rowBeanCashflow.getCurrAmt());
                    result.add(StringUtil.isEmpty(rowBeanCashflow.getPriorAmt()) ? BigDecimal.valueOf(0.00) :  rowBeanCashflow.getPriorAmt());
                } else {
                    result.add(currentYearValue);
                    result.add(lastYearValue);
                }
            }
        } else {
            result.add(currentYearValue);
            result.add(lastYearValue);
        }
        return result;
    }

    public Map<String, Object> getTitleInfo(FrReport resultReport, DataSourceQo dataSourceQo, List<String> titleCodes) {
        // Builds a header row for each level from 1 to titleCount, mapping column codes to title
        // names, plus a report-name row and a blank row over the same codes; a null report gives
        // an empty map. Titles in a level are matched to codes by position, so a level with more
        // titles than there are codes makes titleCodes.get throw.
        Map<String, Object> resultMap = new HashMap<>();
        if (resultReport != null) {
            //查询报表头配置
            List<FrReportTitle> qureyTitleList = frReportTitleDao.getReportTitleByReportId(resultReport.getReportId(), dataSourceQo.getReportType());
            //报表标题显示层级
            Integer titleCount = 1;
            // With no titleCount on the report, a single header level is built.
            if (!StringUtil.isEmpty(resultReport.getTitleCount())) {
                titleCount = resultReport.getTitleCount();
            }
            Integer finalTitleCount = titleCount;
            List<Map<String, String>> itemFirstMap = new ArrayList<>();
            //次级总表头
            Map<String, String> itemFirst = new LinkedHashMap<>();
            Map<String, String> tableName = new LinkedHashMap<>();
            List<String> styleIds = new ArrayList<>();
            List<String> titleName = new LinkedList<>();
            //存储空行
            Map<String, String> blankLine = new LinkedHashMap<>();
            if (qureyTitleList.size() != 0) {
                //逐级生成表头
                for (int row = 1; row <= finalTitleCount; row++) {
                    int finalRow = row;
                    // Example: with titleCount 2, level-1 titles [A, B] and level-2 titles [C, D,
                    // E] over codes [project, bys, bnljs], the header rows are {project=A, bys=B}
                    // and {project=C, bys=D, bnljs=E}, and tableName and blankLine end up covering
                    // all three codes.
                    List<FrReportTitle> titleList = qureyTitleList.stream().filter(val -> FrTool.valuesNotEmpty(val) && val.getTitleLevel() == finalRow).collect(Collectors.toList());
                    int j = 0;
                    Map<String, String> itemFirstNew = new LinkedHashMap<>();
                    for (FrReportTitle frReportTitle : titleList) {
                        String titleCode = titleCodes.get(j);
                        titleName.add(frReportTitle.getTitleName());
                        styleIds.add(frReportTitle.getStyleId());
                        tableName.put(titleCode, resultReport.getReportName());
                        itemFirst.put(titleCode, frReportTitle.getTitleName());
                        itemFirstNew.put(titleCode, frReportTitle.getTitleName());
                        blankLine.put(titleCode, "");
                        j++;
                    }
                    itemFirstMap.add(itemFirstNew);
                }
            }
            resultMap.put("tableName", tableName);
            // Both report builders read this key by its exact spelling.
            resultMap.put("itemFiestMap", itemFirstMap);
            resultMap.put("titleCodes", titleCodes);
            resultMap.put("styleIds", styleIds);
            resultMap.put("titleName", titleName);
            resultMap.put("blankLine", blankLine);
        }
        return resultMap;
    }

    /**
     * 获取表头.
     * @param resultReport
     * @param dataSourceQo
     * @param titleCodes
     * @return
     */
    public List<Map<String, Object>> getTableHead(FrReport resultReport,DataSourceQo dataSourceQo,List<String> titleCodes) {
        // Produces one column definition for each title at the deepest level (titleLevel equal to
        // titleCount), joined to its style for width, type and read-only flag; upper levels appear
        // only as header rows from getTitleInfo. Codes are given out through j, which advances
        // only on a style match, so a title whose style is not returned takes no code and the next
        // matched title takes it instead.
        List<Map<String, Object>> titleList = new ArrayList<>();
        if (resultReport != null) {
            //查询报表头配置
            List<FrReportTitle> qureyTitleList = frReportTitleDao.getReportTitleByReportId(resultReport.getReportId(), dataSourceQo.getReportType());
            //报表标题显示层级
            Integer titleCount = 1;
            if (!StringUtil.isEmpty(resultReport.getTitleCount())) {
                titleCount = resultReport.getTitleCount();
            }
            Integer finalTitleCount = titleCount;
            List<FrReportTitle> titleLists = qureyTitleList.stream().filter(val -> FrTool.valuesNotEmpty(val) && val.getTitleLevel() == finalTitleCount).collect(Collectors.toList());
            //次级总表头
            Map<String, String> itemFirstMap = new LinkedHashMap<>();
            Map<String, String> tableName = new LinkedHashMap<>();
            List<String> styleIds = new ArrayList<>();
            if (titleLists.size() != 0) {
                int i = 0;
                for (FrReportTitle frReportTitle : titleLists) {
                    // Titles are matched to codes by position, so more deepest-level titles than
                    // codes makes titleCodes.get throw.
                    String titleCode = titleCodes.get(i);
                    styleIds.add(frReportTitle.getStyleId());
                    tableName.put(titleCode, resultReport.getReportName());
                    itemFirstMap.put(titleCode, frReportTitle.getTitleName());
                    i++;
                }
            }
            if (styleIds.size() != 0) {
                //查询报表样式配置
                List<FrReportStyle> queryStyleList = frReportStyleDao.getReportStyleByStyleIds(styleIds);
                if (queryStyleList.size() != 0) {
                    int j = 0;
                    for (FrReportTitle frReportTitle : titleLists) {
                        for (FrReportStyle frReportStyle : queryStyleList) {
                            if (frReportTitle.getStyleId().equals(frReportStyle.getStyleId())) {
                                String titleCode = titleCodes.get(j);
                                Map<String, Object> titleDetailMap = new HashMap<>();
                                titleDetailMap.put("data", titleCode);
                                titleDetailMap.put("name", frReportTitle.getTitleName());
                                titleDetailMap.put("width", frReportStyle.getWidth());
                                titleDetailMap.put("type", frReportStyle.getType());
                                // True only when the style value is an Integer equal to 1;
                                // getReadOnly must be non-null here.
                                titleDetailMap.put("readOnly", frReportStyle.getReadOnly().equals(1));
                                titleList.add(titleDetailMap);
                                j++;
                            }
                        }
                    }
                }
            }
        }
        return titleList;
    }

    /**
     * 获取收入支出对比表和资产负债表（旧的逻辑）.
     * @param resultReport
     * @param dataSourceQo
     * @param titles
     * @return
     */
    public List<Map<String, Object>> getBlanceSheetReport(FrReport resultReport,DataSourceQo dataSourceQo,List<String> titles){
        // Puts up to two items on each row: a left item under project, bys and bnljs, and, when
        // another item shares its relationId, that partner under projectTwo, bysTwo and bnljsTwo.
        // itemIds records every placed item, left or right, so a partner never appears again as a
        // row of its own. Example: items A and B with relationId R followed by item C give the
        // rows {A | B} and {C}.
        List<Map<String, Object>> result = new ArrayList<>();
        //获取标题和表排布
        Map<String, Object> titleInfo = getTitleInfo(resultReport, dataSourceQo,titles);
        Map<String, Object> tableName = (Map<String, Object>) titleInfo.get("tableName");
        List<Map<String, Object>> itemFirstMap = (List<Map<String, Object>>) titleInfo.get("itemFiestMap");
        Map<String, Object> blankLine = (Map<String, Object>) titleInfo.get("blankLine");



        // dataSourceQo is the only argument to the period lookup, so the report id goes on it
        // first.
        dataSourceQo.setReportId(resultReport.getReportId());
        List<FrReportTotal> qureyTotalList = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
        //判断是否已经生成报表信息 如果生成直接取生成的报表信息
        if ((dataSourceQo.getAcbCode() == null || dataSourceQo.getAcbCode().equals("*")) && qureyTotalList.size() == 0) {
            qureyTotalList = commonMethodService.listMapToListBean(iBaseReportService.getAgyLevelQuery(resultReport, dataSourceQo), FrReportTotal.class);
            if (qureyTotalList.size() == 0) {
                return new ArrayList<>();
            }
        }
        //表项配置
        ArrayList<FrReportTotal> frReportTotals = new ArrayList<>();
        List<String> itemIds = new ArrayList<>();
        List<FrReportItem> qureyItemList = frReportItemDao.getReportItemByReportId(resultReport.getReportId());
        // Header rows are added only when items exist.
        if(qureyItemList.size()!=0){
            result.add(tableName);
            result.add(blankLine);
            result.addAll(itemFirstMap);
        }

        //收入支出对比表
        if (qureyItemList.size() != 0) {
            //开始第一次生成表信息
            if (qureyTotalList.size() == 0) {
                // First generation: each named left or right item yields one FrReportTotal, and
                // all are inserted together after the loop. An unnamed item yields a row of empty
                // cells and no total.
                Map<String, Object> allSameAgyAcoList = null;
                for (FrReportItem frReportItem : qureyItemList) {
                    if (!itemIds.contains(frReportItem.getItemId())) {
                        Map<String, Object> dataMap = new LinkedHashMap<>();
                        itemIds.add(frReportItem.getItemId());
                        dataMap.put("rowLevel", frReportItem.getRowLevel());
                        dataMap.put("isSum", Integer.valueOf(frReportItem.getIsTotal()));
                        if (frReportItem.getItemName() != null && !frReportItem.getItemName().equals("")) {
                            dataMap.put("project", frReportItem.getItemName());
                            dataMap.put("itemIdLeft", frReportItem.getItemId());
                            List<Object> frTotalData = new LinkedList<>();
                            List<Object> frTotalAmtValue = new LinkedList<>();

                            //公式意义下 是否汇总就是是否普通行
                            if (frReportItem.getIsTotal().equals("1")) {
                                // Formula rows store the raw field text for display and "0.00" as
                                // the amount. The bound is titles.size() / 2 in integer
                                // arithmetic: six codes give 3, so field1 goes to bys and field2
                                // to bnljs, and any field after the first goes to bnljs.
                                for (int i = 1; i < Math.round(titles.size() / 2); i++) {
                                    try {
                                        Field field = frReportItem.getClass().getDeclaredField("field" + i);
                                        field.setAccessible(true);
                                        // The field value is cast to String, so a field of another
                                        // type throws here.
                                        String tempString = (String) field.get(frReportItem);
                                        if (i == 1) {
                                            dataMap.put("bys", tempString == null ? "" : tempString);
                                            frTotalData.add(tempString == null ? "" : tempString);
                                            frTotalAmtValue.add("0.00");
                                        } else {
                                            dataMap.put("bnljs", tempString == null ? "" : tempString);
                                            frTotalData.add(tempString == null ? "" : tempString);
                                            frTotalAmtValue.add("0.00");
                                        }
                                    } catch (NoSuchFieldException | IllegalAccessException e) {
                                        // Unlike getNewReport, a missing field here stops the
                                        // whole report with a RuntimeException.
                                        e.printStackTrace();
                                        //抛出异常
                                        throw new RuntimeException(e.getMessage());
                                    }
                                }
                                FrReportTotal frReportTotal = commonMethodService.getInstacneByData(dataSourceQo, frReportItem, frTotalData, frTotalAmtValue);
                                frReportTotals.add(frReportTotal);
                                dataMap.put("projectTwo", "");
                                dataMap.put("itemIdRight", "");
                                dataMap.put("bnljsTwo", "");
                                dataMap.put("bysTwo", "");
                            } else {
                                // Rows that are not formula rows are saved and shown with zero
                                // current and opening amounts.
                                List<BigDecimal> valueByFormula = null;
                                BigDecimal endTotalAmtOne = BigDecimal.valueOf(0.0);
                                BigDecimal beginTotalAmtOne = BigDecimal.valueOf(0.0);
                                frTotalData.add(endTotalAmtOne);
                                frTotalAmtValue.add(endTotalAmtOne);
                                frTotalData.add(beginTotalAmtOne);
                                frTotalAmtValue.add(beginTotalAmtOne);
                                frReportTotals.add(commonMethodService.getInstacneByData(dataSourceQo, frReportItem, frTotalData, frTotalAmtValue));
                                dataMap.put("bys", endTotalAmtOne);
                                dataMap.put("bnljs", beginTotalAmtOne);
                                dataMap.put("projectTwo", "");
                                dataMap.put("itemIdRight", "");
                                dataMap.put("bnljsTwo", "");
                                dataMap.put("bysTwo", "");
                            }
                        } else {
                            // An item with no name still takes up a row, with every visible cell
                            // empty.
                            dataMap.put("project", "");
                            dataMap.put("itemIdLeft", "");
                            dataMap.put("bys", "");
                            dataMap.put("bnljs", "");
                            dataMap.put("projectTwo", "");
                            dataMap.put("itemIdRight", "");
                            dataMap.put("bnljsTwo", "");
                            dataMap.put("bysTwo", "");
                        }
                        List<Object> rightTotalData = new ArrayList<>();
                        List<Object> rightTotalAmtValue = new ArrayList<>();
                        // Only the first other item with the same relationId is tried; if it was
                        // already placed, this row keeps an empty right side even when further
                        // partners exist.
                        if (frReportItem.getRelationId() != null && !frReportItem.getRelationId().equals("")) {
                            List<FrReportItem> frItems = qureyItemList.stream().filter(frReportItem1 -> (frReportItem.getRelationId().equals(frReportItem1.getRelationId()) && !frReportItem.getItemId().equals(frReportItem1.getItemId()))).collect(Collectors.toList());
                            if (frItems != null && frItems.size() > 0) {
                                FrReportItem frItem = frItems.get(0);
                                if (!itemIds.contains(frItem.getItemId())) {
                                    itemIds.add(frItem.getItemId());
                                    // rowLevelTwo and isSumTwo are set even for an unnamed
                                    // partner, which gets no total and no visible cells.
                                    dataMap.put("rowLevelTwo", frItem.getRowLevel());
                                    dataMap.put("isSumTwo", Integer.valueOf(frItem.getIsTotal()));
                                    if (frItem.getItemName() != null && !frItem.getItemName().equals("")) {
                                        dataMap.put("projectTwo", frItem.getItemName());
                                        dataMap.put("itemIdRight", frItem.getItemId());
                                        //是否普通行
                                        if (frItem.getIsTotal().equals("1")) {
                                            // Same bound as on the left: field1 goes to bysTwo and
                                            // any later field to bnljsTwo.
                                            for (int i = 1; i < Math.round(titles.size() / 2); i++) {
                                                try {
                                                    Field field = frItem.getClass().getDeclaredField("field" + i);
                                                    field.setAccessible(true);
                                                    String tempString = (String) field.get(frItem);
                                                    if (i == 1) {
                                                        dataMap.put("bysTwo", tempString == null ? "" : tempString);
                                                        rightTotalData.add(tempString == null ? "" : tempString);
                                                        rightTotalAmtValue.add("0.00");
                                                    } else {
                                                        dataMap.put("bnljsTwo", tempString == null ? "" : tempString);
                                                        rightTotalData.add(tempString == null ? "" : tempString);
                                                        rightTotalAmtValue.add("0.00");
                                                    }
                                                } catch (NoSuchFieldException | IllegalAccessException e) {
                                                    e.printStackTrace();
                                                    //抛出异常
                                                    throw new RuntimeException(e.getMessage());
                                                }
                                            }
                                            frReportTotals.add(commonMethodService.getInstacneByData(dataSourceQo, frItem, rightTotalData, rightTotalAmtValue));
                                        } else {
                                            List<BigDecimal> valueByFormula = null;
                                            BigDecimal endTotalAmtTwo = BigDecimal.valueOf(0.0);
                                            BigDecimal beginTotalAmtTwo = BigDecimal.valueOf(0.0);
                                            rightTotalData.add(endTotalAmtTwo);
                                            rightTotalAmtValue.add(endTotalAmtTwo);
                                            rightTotalData.add(beginTotalAmtTwo);
                                            rightTotalAmtValue.add(beginTotalAmtTwo);
                                            frReportTotals.add(commonMethodService.getInstacneByData(dataSourceQo, frItem, rightTotalData, rightTotalAmtValue));
                                            dataMap.put("bnljsTwo", endTotalAmtTwo);
                                            dataMap.put("bysTwo", beginTotalAmtTwo);
                                        }
                                    }
                                }
                            }
                        }
                        result.add(dataMap);
                    }
                }
                // Nothing is inserted when every item is unnamed.
                if (frReportTotals.size() != 0) {
                    frReportTotalDao.insertBatch(frReportTotals);
                }
            } else {
                // 已经生成过则直接读取
                for (FrReportItem frReportItem : qureyItemList) {
                    // Read-back path: the same left and right pairing as first generation, with
                    // values taken from stored totals.
                    if (!itemIds.contains(frReportItem.getItemId())) {
                        Map<String, Object> dataMap = new LinkedHashMap<>();
                        dataMap.put("isSum", Integer.valueOf(frReportItem.getIsTotal()));
                        dataMap.put("rowLevel", frReportItem.getRowLevel());

                        itemIds.add(frReportItem.getItemId());
                        if (frReportItem.getItemName() != null && !frReportItem.getItemName().equals("")) {
                            dataMap.put("project", frReportItem.getItemName());
                            dataMap.put("itemIdLeft", frReportItem.getItemId());
                            // Every stored total with the same itemId is applied in turn, so the
                            // last one wins. A named item with no stored total gets no bys, bnljs
                            // or empty right-side keys.
                            for (FrReportTotal frReportTotal : qureyTotalList) {
                                if (frReportTotal.getItemId().equals(frReportItem.getItemId())) {
                                    // field1 feeds bys and field2 feeds bnljs, with null shown as
                                    // 0.
                                    dataMap.put("bys", frReportTotal.getField1() == null ? 0 : frReportTotal.getField1());
                                    dataMap.put("bnljs", frReportTotal.getField2() == null ? 0 : frReportTotal.getField2());
                                    dataMap.put("projectTwo", "");
                                    dataMap.put("itemIdRight", "");
                                    dataMap.put("bnljsTwo", "");
                                    dataMap.put("bysTwo", "");
                                }
                            }
                        } else {
                            dataMap.put("project", "");
                            dataMap.put("itemIdLeft", "");
                            dataMap.put("bys", "");
                            dataMap.put("bnljs", "");
                            dataMap.put("projectTwo", "");
                            dataMap.put("itemIdRight", "");
                            dataMap.put("bnljsTwo", "");
                            dataMap.put("bysTwo", "");
                        }
                        // The partner is the first other item sharing this relationId, skipped if
                        // it was already placed.
                        if (frReportItem.getRelationId() != null && !frReportItem.getRelationId().equals("")) {
                            List<FrReportItem> frItems = qureyItemList.stream().filter(frReportItem1 -> (frReportItem.getRelationId().equals(frReportItem1.getRelationId()) && !frReportItem.getItemId().equals(frReportItem1.getItemId()))).collect(Collectors.toList());
                            if (frItems != null && frItems.size() > 0) {
                                FrReportItem frItem = frItems.get(0);
                                if (!itemIds.contains(frItem.getItemId())) {
                                    itemIds.add(frItem.getItemId());
                                    dataMap.put("rowLevelTwo", frItem.getRowLevel());
                                    dataMap.put("isSumTwo", Integer.valueOf(frItem.getIsTotal()));
                                    if (frItem.getItemName() != null && !frItem.getItemName().equals("")) {
                                        // A named partner with no stored total leaves projectTwo,
                                        // itemIdRight and its values unset.
                                        for (FrReportTotal frReportTotal : qureyTotalList) {
                                            if (frReportTotal.getItemId().equals(frItem.getItemId())) {
                                                dataMap.put("projectTwo", frItem.getItemName());
                                                dataMap.put("itemIdRight", frItem.getItemId());
                                                dataMap.put("bysTwo", frReportTotal.getField1() == null ? 0 : frReportTotal.getField1());
                                                dataMap.put("bnljsTwo", frReportTotal.getField2() == null ? 0 : frReportTotal.getField2());
                                            }
                                        }
                                    } else {
                                        dataMap.put("projectTwo", "");
                                        dataMap.put("itemIdRight", "");
                                        dataMap.put("bnljsTwo", "");
                                        dataMap.put("bysTwo", "");
                                    }
                                }
                            }
                        }
                        // Each row is added once, under its left item.
                        result.add(dataMap);
                    }
                }
            }
        }

        return result;
    }
}
