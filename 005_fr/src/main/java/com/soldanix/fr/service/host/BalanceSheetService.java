/*
 * Builds the two-sided grid of a balance-sheet report: each data row pairs a left report item with
 * an unconsumed item sharing its relation id, and the column titles split into a left and a right
 * half. initReport combines the rows from getBalanceSheetReport with column codes, widths and
 * types from getReportPara. Rows are read from stored totals for the period through getTotalData
 * or, when none are stored, computed half by half through getFormulaData, whose totals are then
 * batch-inserted. Within each half a counter over read columns picks the reflected fields amtN or
 * fieldN, and every row is keyed by codes made unique by dataAssembly.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IBalanceSheetService;
import com.soldanix.fr.api.host.IBaseReportService;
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
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 资产负债表
 */
@Slf4j
@Service
@Indexed
public class BalanceSheetService implements IBalanceSheetService {

    /**
     * Used here only to load the report template with agency and account set given as "*".
     */
    @Autowired
    FrReportDao frReportDao;
    @Autowired
    IncomeCostService incomeCostService;
    /**
     * Source of the stored totals for a period and target of the batch insert of newly computed
     * ones.
     */
    @Autowired
    FrReportTotalDao frReportTotalDao;
    @Autowired
    FrReportItemDao frReportItemDao;
    /**
     * Converts agency-level query rows into FrReportTotal beans and builds one FrReportTotal from
     * the values collected for a half-row.
     */
    @Autowired
    CommonMethodService commonMethodService;

    /**
     * Preloads the source data for all items of a report once and evaluates a single item's
     * formulas against that preload.
     */
    @Autowired
    DataSourceService dataSourceService;

    /**
     * Supplies agency-level totals when no account set is chosen and nothing is stored for the
     * period.
     */
    @Autowired
    IBaseReportService iBaseReportService;

    /**
     * Receives an operation log entry when initialisation yields no rows.
     */
    @Autowired
    IPtyUserOperLogService operLogService;
    @Autowired
    FrReportTitleDao frReportTitleDao;
    /**
     * Style lookups supply column widths and, in getTableHead, column type and read-only flag.
     */
    @Autowired
    FrReportStyleDao frReportStyleDao;


    /**
     * Returns an empty map when resultReport is null; otherwise stamps the report id on the query
     * object first, since the item lookup by report id reads it from there. The parameter map is
     * built before the emptiness check, so its per-style queries run even when no rows come back.
     */
    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo, FrReport resultReport) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        if (resultReport != null) {
            dataSourceQo.setReportId(resultReport.getReportId());
            List<Map> balanceSheetReport = getBalanceSheetReport(resultReport, dataSourceQo);

            LinkedHashMap<String, Object> reportPara = getReportPara(resultReport, dataSourceQo);



            // The row list is empty only when getBalanceSheetReport returned early because neither
            // stored totals nor the agency-level fallback had any rows; the event is logged and
            // the caller gets a map without reportId, tableList or reportPara.
            if (balanceSheetReport.size() == 0) {
                PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReport", "资产负债表初始化", "政府会计报表页面初始化报表", "政府会计报表页面", null);
                ptyUserOperLog.setRemark("报表数据项为空");
                operLogService.inserOperLog(ptyUserOperLog);
                return resultMap;
            }
            // On success the page gets the report id, the rows (three fixed rows followed by one
            // row per item pair) and the column parameters.
            resultMap.put("reportId", resultReport.getReportId());
            resultMap.put("tableList", balanceSheetReport);
            resultMap.put("reportPara", reportPara);
        }
        return resultMap;
    }

    /**
     * Produces four lists aligned with title order: widths, column types, de-duplicated codes and
     * display names. A non-null report is required, since getTitleInfo otherwise returns an empty
     * map and the casts below would yield null. Codes are de-duplicated exactly as in
     * getBalanceSheetReport, so the page's column keys match the row keys.
     */
    public LinkedHashMap<String,Object> getReportPara(FrReport resultReport, DataSourceQo dataSourceQo ){
        Map<String, Object> titleInfo = getTitleInfo(resultReport, dataSourceQo);
        List<String> titleName = (List<String>) titleInfo.get("titleName");
        LinkedHashMap<String,Object> titleWidthMap = new LinkedHashMap<>();
        List<String> styleIds = (List<String>) titleInfo.get("styleIds");
        List<String> titleCodes = (List<String>) titleInfo.get("titleCodes");
        List<String> titleWidth = new ArrayList<>();
        // Each style id is queried on its own and the first result's width taken, one query per
        // column; a style id with no stored style throws IndexOutOfBoundsException.
        for(String s:styleIds){
            List<String> list = new ArrayList<>();
            list.add(s);
            List<FrReportStyle> reportStyle = frReportStyleDao.getReportStyleByStyleIds(list);
            titleWidth.add(reportStyle.get(0).getWidth());
        }
        List<Object> columnTypes = (List<Object>) titleInfo.get("columnTypes");
        List<String> noSameTitle = new ArrayList<>();
        LinkedHashMap<String,Object> tableNameMap = new LinkedHashMap<>();
        // A fresh map per call makes the suffixing repeatable: codes [a, b, a] become a, b, a2
        // here and in every row.
        for (String s:titleCodes ){
            String uniqueTitle = dataAssembly(tableNameMap, s, resultReport.getReportName());
            noSameTitle.add(uniqueTitle);
        }
        titleWidthMap.put("titleWidth",titleWidth);
        titleWidthMap.put("titleColumnType",columnTypes);
        titleWidthMap.put("titleCode",noSameTitle);
        titleWidthMap.put("titleName",titleName);
        return titleWidthMap;
    }

    /**
     * Claims a free key by appending "2" until the map holds nothing under it, stores value there
     * and returns the key actually used. Example: with a and a2 taken, key a tries a, then a2,
     * then stores under a22. A key mapped to null counts as free and is overwritten.
     */
    public String dataAssembly(LinkedHashMap<String, Object> map, String key, String value) {
        if (map.get(key) == null) {
            map.put(key, value);
        } else {
            key = key + "2";
            key = dataAssembly(map, key, value);
        }
        return key;
    }



    /**
     * 获取array中与refer相等的值的位置索引
     */
    public List<Integer> getIndex(List<Object> array, Object refer) {
        // Compares by toString, so a column type matches the int refer regardless of its boxed
        // type; positions come back in ascending order. For types [1,2,3,1,2,3] and refer 3 the
        // result is [2,5]. A null element or refer throws NullPointerException.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).toString().equals(refer.toString())) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * 对公式进行求值
     *
     * @param dataMap         每一行的值
     * @param titleCodes      标题表头字段
     * @param frReportItem    某一个报表项
     * @param index           带公式的位置
     * @param dataSourceQo    数据来源
     */
    public void getFormulaData(LinkedHashMap<String, Object> dataMap, List<String> titleCodes, FrReportItem frReportItem,
                               List<Integer> index, DataSourceQo dataSourceQo, Map<String, Object> allSameAgyAcoList,
                               List<Object> frTotalData, List<Object> frTotalAmtValue, List<Object> columnTypes,
                               List<FrReportTotal> frReportTotals,String site, FrReport report) {
        // Fills one half of a row and records it as a new total: site "0" walks positions 0 to
        // size/2-1, any other site walks size/2 to the end, so titles must be laid out as two
        // mirrored halves; 7 columns give a left half of 0–2 and a right half of 3–6. Counter j
        // starts at 1 per half and rises once per column read, shared by amtN and fieldN, so the
        // third column read uses amt3 or field3 depending on its type.
        if (frReportItem.getIsTotal().equals("1")) {//合计行填充
            // For total rows every column except type 1 is read from the item: type 6 from amtN
            // with null shown as "0.00", every other type, row-number and formula columns
            // included, from fieldN with null shown as an empty string.
            if (site.equals("0")) {
                int j = 1;
                for (int i = 0; i < columnTypes.size() / 2; i++) {//循环标题头数据
                    if (columnTypes.get(i).toString().equals("6")) {//如果是导入数据相加
                        try {
                            //取值，小到大填
                            Field field = frReportItem.getClass().getDeclaredField("amt" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportItem);
                            dataMap.put(titleCodes.get(i), tempString == null ? "0.00" : tempString);
                            // frTotalData gets every shown value and frTotalAmtValue the same for
                            // amounts but "0.00" for text, one entry each per column read; a null
                            // amount enters both lists as the Double 0.0 while the row shows the
                            // string "0.00".
                            frTotalData.add(tempString == null ? 0.00d : tempString);
                            frTotalAmtValue.add(tempString == null ? 0.00d : tempString);
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            // A reflection failure, such as more columns read than the item has
                            // amtN or fieldN fields, aborts the whole build as an unchecked
                            // exception carrying only the message.
                            throw new RuntimeException(e.getMessage());
                        }
                    } else if (!(columnTypes.get(i).toString().equals("1"))) {
                        try {
                            Field field = frReportItem.getClass().getDeclaredField("field" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportItem);
                            dataMap.put(titleCodes.get(i), tempString == null ? "" : tempString);
                            frTotalData.add(tempString == null ? "" : tempString);
                            frTotalAmtValue.add("0.00");
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
            } else {//合计合并左右，最后一个合并，前面全填
                // Same reads for the right half, with j restarting at 1 so the partner item's
                // fields are numbered from its own first column.
                int j = 1;
                for (int i = columnTypes.size() / 2; i < columnTypes.size(); i++) {//循环标题头数据
                    if (columnTypes.get(i).toString().equals("6")) {//如果是导入数据相加
                        try {
                            //取值，小到大填
                            Field field = frReportItem.getClass().getDeclaredField("amt" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportItem);
                            dataMap.put(titleCodes.get(i), tempString == null ? "0.00" : tempString);
                            frTotalData.add(tempString == null ? 0.00d : tempString);
                            frTotalAmtValue.add(tempString == null ? 0.00d : tempString);
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    } else if (!(columnTypes.get(i).toString().equals("1"))) {
                        try {
                            Field field = frReportItem.getClass().getDeclaredField("field" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportItem);
                            dataMap.put(titleCodes.get(i), tempString == null ? "" : tempString);
                            frTotalData.add(tempString == null ? "" : tempString);
                            frTotalAmtValue.add("0.00");
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
            }
        } else {//非合计行
            // Formula values for this half's item come back in formula-column order and are
            // consumed by a separate index that advances only on type 3, while j still advances.
            // Example: left types [1,2,3,4] put formula value 0 in position 2, then read field2
            // for position 3. The list must hold at least as many values as the half has type-3
            // columns.
            List<BigDecimal> valueByFormula = dataSourceService.getValueByItem(frReportItem, dataSourceQo, allSameAgyAcoList, report);
            if (site.equals("0")) {
                int j = 1;
                int quShu = 0;
                for (int i = 0; i < columnTypes.size() / 2; i++) {//循环标题头数据
                    if (columnTypes.get(i).toString().equals("3")) {//如果是公式计算
                        dataMap.put(titleCodes.get(i), valueByFormula.get(quShu));
                        frTotalData.add(valueByFormula.get(quShu));
                        frTotalAmtValue.add(valueByFormula.get(quShu));
                        j++;
                        quShu++;
                    } else if (columnTypes.get(i).toString().equals("4") || columnTypes.get(i).toString().equals("5")) {//如果是文本
                        try {
                            Field field = frReportItem.getClass().getDeclaredField("field" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportItem);
                            dataMap.put(titleCodes.get(i), tempString == null ? "" : tempString);
                            frTotalData.add(tempString == null ? "" : tempString);
                            frTotalAmtValue.add("0.00");
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    } else if (columnTypes.get(i).toString().equals("6")) {
                        try {
                            //取值，小到大填
                            Field field = frReportItem.getClass().getDeclaredField("amt" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportItem);
                            dataMap.put(titleCodes.get(i), tempString == null ? "0.00" : tempString);
                            frTotalData.add(tempString == null ? 0.00d : tempString);
                            frTotalAmtValue.add(tempString == null ? 0.00d : tempString);
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
            } else {
                // Right half mirrors the left: the formula index restarts at 0 and j at 1.
                int count = 0;
                int j = 1;
                for (int i = columnTypes.size() / 2; i < columnTypes.size(); i++) {//循环标题头数据
                    if (columnTypes.get(i).toString().equals("3")) {//如果是公式计算
                        dataMap.put(titleCodes.get(i), valueByFormula.get(count));
                        frTotalData.add(valueByFormula.get(count));
                        frTotalAmtValue.add(valueByFormula.get(count));
                        count++;
                        j++;
                    } else if (columnTypes.get(i).toString().equals("4") || columnTypes.get(i).toString().equals("5")) {//如果是文本
                        try {
                            Field field = frReportItem.getClass().getDeclaredField("field" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportItem);
                            dataMap.put(titleCodes.get(i), tempString == null ? "" : tempString);
                            frTotalData.add(tempString == null ? "" : tempString);
                            frTotalAmtValue.add("0.00");
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    } else if (columnTypes.get(i).toString().equals("6")) {
                        try {
                            //取值，小到大填
                            Field field = frReportItem.getClass().getDeclaredField("amt" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportItem);
                            dataMap.put(titleCodes.get(i), tempString == null ? "0.00" : tempString);
                            frTotalData.add(tempString == null ? 0.00d : tempString);
                            frTotalAmtValue.add(tempString == null ? 0.00d : tempString);
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
            }
        }
        // One FrReportTotal is appended per call, built from this half's collected values; the
        // caller persists the list only when no totals were stored.
        frReportTotals.add(commonMethodService.getInstacneByData(dataSourceQo, frReportItem, frTotalData, frTotalAmtValue));
    }

    /**
     * 对合计行进行取数
     *
     * @param dataMap      存放字段对应值
     * @param noSameTitle  标题字段
     * @param frReportItem 报表项
     * @param index        值对应的索引
     * @param columnTypes  标题类型
     */
    public void getTotalData(LinkedHashMap<String, Object> dataMap, List<String> noSameTitle,
                             FrReportItem frReportItem, List<Integer> index, List<Object> columnTypes,
                             String site, List<FrReportTotal> reportTotalList) {
        // Fills one half of a row from stored totals instead of recomputing. Halves and the shared
        // slot counter work as in getFormulaData, so stored totals are read with the same
        // amtN/fieldN numbering. Without a matching total an empty FrReportTotal is used, so
        // amounts show "0.00" and text shows an empty string.
        FrReportTotal frReportTotal = new FrReportTotal();
        // No break: when several stored totals carry this item id, the last one in the list wins.
        for(FrReportTotal frReportTotal1 : reportTotalList){
            if(frReportTotal1.getItemId().equals(frReportItem.getItemId())){//找到当前报表项的合计行
                frReportTotal = frReportTotal1;
            }
        }
        // For total rows the amount columns (type 6) come from the item's own amtN, while every
        // other non-title column, row numbers included, comes from the stored total's fieldN.
        if (frReportItem.getIsTotal().equals("1")) {//如果是合计行
            if (site.equals("0")) {//合并左边，多个斜杠前面全填

                int j = 1;
                for (int i = 0; i < columnTypes.size() / 2; i++) {//循环标题头数据
                    if (!columnTypes.get(i).toString().equals("1")) {//如果不是标题
                        if (columnTypes.get(i).toString().equals("6")) {//相加数据
                            try {
                                Field field = frReportItem.getClass().getDeclaredField("amt" + j);
                                field.setAccessible(true);
                                String tempString = (String) field.get(frReportItem);
                                dataMap.put(noSameTitle.get(i), tempString == null ? "0.00" : tempString);
                                j++;
                            } catch (NoSuchFieldException | IllegalAccessException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e.getMessage());
                            }
                        } else {
                            try {
                                Field field = frReportTotal.getClass().getDeclaredField("field" + j);
                                field.setAccessible(true);
                                String tempString = (String) field.get(frReportTotal);
                                dataMap.put(noSameTitle.get(i), tempString == null ? "" : tempString);
                                j++;
                            } catch (NoSuchFieldException | IllegalAccessException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    }
                }
            } else {//合计合并左右，最后一个合并，前面全填
                // Right half: count restarts at 1 so the partner's slots are numbered from its own
                // first column.
                int count = 1;
                for (int i = columnTypes.size() / 2; i < columnTypes.size(); i++) {//循环标题头数据
                    if (!columnTypes.get(i).toString().equals("1")) {//如果不是标题
                        if (columnTypes.get(i).toString().equals("6")) {//相加数据
                            try {
                                Field field = frReportItem.getClass().getDeclaredField("amt" + count);
                                field.setAccessible(true);
                                String tempString = (String) field.get(frReportItem);
                                dataMap.put(noSameTitle.get(i), tempString == null ? "0.00" : tempString);
                                count++;
                            } catch (NoSuchFieldException | IllegalAccessException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e.getMessage());
                            }
                        } else {
                            try {
                                Field field = frReportTotal.getClass().getDeclaredField("field" + count);
                                field.setAccessible(true);
                                String tempString = (String) field.get(frReportTotal);
                                dataMap.put(noSameTitle.get(i), tempString == null ? "" : tempString);
                                count++;
                            } catch (NoSuchFieldException | IllegalAccessException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    }
                }
            }
        } else {//非合计
            // For ordinary rows formula (3) and amount (6) columns both come from the stored
            // total's amtN, text columns (4, 5) from its fieldN; title and row-number columns keep
            // what the caller set.
            if (site.equals("0")) {//合并左边，多个斜杠前面全填
                int j = 1;
                for (int i = 0; i < columnTypes.size() / 2; i++) {//循环标题头数据
                    if (columnTypes.get(i).toString().equals("3") || columnTypes.get(i).toString().equals("6")) {//公式或者相加
                        try {
                            Field field = frReportTotal.getClass().getDeclaredField("amt" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportTotal);
                            dataMap.put(noSameTitle.get(i), tempString == null ? "0.00" : tempString);
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    } else if (columnTypes.get(i).toString().equals("4") || columnTypes.get(i).toString().equals("5")) {//如果是文本
                        try {
                            Field field = frReportTotal.getClass().getDeclaredField("field" + j);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportTotal);
                            dataMap.put(noSameTitle.get(i), tempString == null ? "" : tempString);
                            j++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
            } else {
                // Right half of an ordinary row, with count restarting at 1.
                int count = 1;
                for (int i = columnTypes.size() / 2; i < columnTypes.size(); i++) {//循环标题头数据
                    if (columnTypes.get(i).toString().equals("3") || columnTypes.get(i).toString().equals("6")) {
                        try {
                            Field field = frReportTotal.getClass().getDeclaredField("amt" + count);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportTotal);
                            dataMap.put(noSameTitle.get(i), tempString == null ? "0.00" : tempString);
                            count++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    } else if (columnTypes.get(i).toString().equals("4") || columnTypes.get(i).toString().equals("5")) {//如果是文本
                        try {
                            Field field = frReportTotal.getClass().getDeclaredField("field" + count);
                            field.setAccessible(true);
                            String tempString = (String) field.get(frReportTotal);
                            dataMap.put(noSameTitle.get(i), tempString == null ? "" : tempString);
                            count++;
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取资产负债表的数据
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map> getBalanceSheetReport(FrReport resultReport, DataSourceQo dataSourceQo) {
        //最终的前端页面的数据
        List<Map> result = new ArrayList<Map>();
        //根据报表id查询出报表对应的标题信息
        Map<String, Object> titleInfo = getTitleInfo(resultReport, dataSourceQo);
        //获取标题的单元格所对应的字段
        List<String> titleCodes = (List<String>) titleInfo.get("titleCodes");
        // Rows are built in a fixed order: report-name row, blank row, header row, then one row
        // per left/right item pair, each keyed by the de-duplicated column codes.
        List<String> titles = (List<String>) titleInfo.get("titleName");
        //获取标题的样式id
        List<String> styleIds = (List<String>) titleInfo.get("styleIds");
        List<String> titleWidth = new ArrayList<>();
        for (String s : styleIds) {
            List<String> list = new ArrayList<>();
            list.add(s);
            List<FrReportStyle> reportStyle = frReportStyleDao.getReportStyleByStyleIds(list);
            titleWidth.add(reportStyle.get(0).getWidth());
        }
        //标题类型 1-标题 2-行号
        List<Object> columnTypes = (List<Object>) titleInfo.get("columnTypes");
        // noSameTitle holds the unique key of each column in title order, so a position in it
        // matches the same position in columnTypes; every later row and index lookup relies on
        // that alignment.
        List<String> noSameTitle = new ArrayList<>();
        LinkedHashMap<String, Object> tableNameMap = new LinkedHashMap<>();
        //效果一：表名行
        for (String s : titleCodes) {
            String uniqueTitle = dataAssembly(tableNameMap, s, resultReport.getReportName());
            noSameTitle.add(uniqueTitle);
        }
        result.add(tableNameMap);
        //效果二：空行
        LinkedHashMap<String, Object> blankLineMap = new LinkedHashMap<>();
        // The same suffixing on a fresh map reproduces the keys of noSameTitle, so the blank row
        // has exactly the same columns.
        for (String s : titleCodes) {
            dataAssembly(blankLineMap, s, "");
        }
        result.add(blankLineMap);
        //效果三：表头行
        LinkedHashMap<String, Object> headMap = new LinkedHashMap<>();
        // The header row is filled only when codes and names are non-empty and equal in length;
        // otherwise an empty map still occupies the third row.
        if (titleCodes.size() > 0 && titles.size() > 0 && titleCodes.size() == titles.size()) {
            for (int i = 0; i < titleCodes.size(); i++) {
                dataAssembly(headMap, titleCodes.get(i), titles.get(i));
            }
        }
        result.add(headMap);
        ArrayList<FrReportTotal> frReportTotals = new ArrayList<>();// 存放合计，用于新增
        List<String> itemIds = new ArrayList<>();//存放itemId，用与避免重复解析
        dataSourceQo.setReportId(resultReport.getReportId());
        // Whether any total is stored decides the fill mode for every row: with stored totals all
        // rows go through getTotalData, with none all are recomputed.
        List<FrReportTotal> queryTotalList = frReportTotalDao.getReportTotalByPerd(dataSourceQo);

        // 未指定账套且无合计数据时，按单位级次查询
        if (((dataSourceQo.getAcbCode() == null) || dataSourceQo.getAcbCode().equals("*")) && queryTotalList.size() == 0) {
            // Agency-level rows are converted to FrReportTotal beans and then treated as stored
            // totals, so this path never inserts; if even these are empty the method returns an
            // empty list without the three fixed rows, which initReport logs.
            queryTotalList = commonMethodService.listMapToListBean(iBaseReportService.getAgyLevelQuery(resultReport, dataSourceQo), FrReportTotal.class);
            if (queryTotalList.size() == 0) {
                return new ArrayList<Map>();
            }
        }

        //根据报表id获取报表项
        List<FrReportItem> qureyItemList = frReportItemDao.getReportItemByReportId(resultReport.getReportId());
        // With no items only the three fixed rows are returned and nothing is inserted.
        if (qureyItemList.size() != 0) {
            //查询报表项
            FrReportItem frReportItem1 = new FrReportItem();
            frReportItem1.setReportId(dataSourceQo.getReportId());
            // list holds all items of the report looked up by the query object's report id, set
            // above from resultReport, and is the pool searched for right-hand partners.
            List<FrReportItem> list = frReportItemDao.select(frReportItem1);
            DataSourceQo sourceQo = dataSourceQo.deepClone();
            // The template report is looked up with agency and account set "*" on sourceQo, while
            // dataSourceQo keeps its own codes for the item data below.
            sourceQo.setAgyCode("*");
            sourceQo.setAcbCode("*");
            FrReport report = frReportDao.getReport(sourceQo);
            // A report name containing this text sets the source type to "income_cost" before the
            // preload, so the preload and every formula evaluation below see it.
            if (resultReport.getReportName().contains("工会经费收支预算执行情况表")) {
                dataSourceQo.setSoureType("income_cost");//处理工会特殊的公式
            }
            //一次性提取所有的数据，不在循环中查询
            Map<String, Object> allSameAgyAcoList = dataSourceService.allSameAgyAcoList(dataSourceQo, qureyItemList);
            // Items are visited in DAO order; one already consumed as another item's partner is
            // skipped, so each item appears in at most one row.
            for (FrReportItem frReportItem : qureyItemList) {//循环每个报表项，获取其数值，相同的是左右
                if (!itemIds.contains(frReportItem.getItemId())) {
                    LinkedHashMap<String, Object> dataMap = new LinkedHashMap<>();//存放一行数据
                    itemIds.add(frReportItem.getItemId());
                    FrReportItem relationItem = null;
                    // The partner is the first unconsumed item in list sharing a non-empty
                    // relation id; the current item is added to itemIds first, so it cannot pair
                    // with itself, and an item with an empty relation id never gets a partner.
                    for (FrReportItem l : list) {//获取对应relationid的另外一个报表项
                        if (StringUtil.isNotEmpty(l.getRelationId()) && l.getRelationId().equals(frReportItem.getRelationId()) &&
                                !itemIds.contains(l.getItemId())) {
                            relationItem = l;
                            break;
                        }
                    }
                    // Without a partner a placeholder with isTotal "0" and an empty item id fills
                    // the right half; its other fields are left unset.
                    if (StringUtil.isEmpty(relationItem)) {//如果没有对应的relationid的另外一个报表项
                        relationItem = new FrReportItem();
                        relationItem.setIsTotal("0");
                        relationItem.setItemId("");
                    }
                    itemIds.add(relationItem.getItemId());
                    List<String> itemNameList = new ArrayList<>();
                    itemNameList.add(frReportItem.getItemName());
                    itemNameList.add(relationItem.getItemName());
                    // Title columns (type 1) get names in position order, the first the left
                    // item's and the second the partner's; itemNameList holds two names, so a
                    // third title column throws IndexOutOfBoundsException.
                    List<Integer> indexList = getIndex(columnTypes, 1);
                    //处理itemName和rowLevel和isTotal
                    for (int i = 0; i < indexList.size(); i++) {
                        dataMap.put(noSameTitle.get(indexList.get(i)), itemNameList.get(i));
                    }
                    // Besides column values each row carries level, total flag and item id for
                    // both sides, plus a row position derived from the left item's display order.
                    dataMap.put("rowLevel", frReportItem.getRowLevel());
                    dataMap.put("isTotal", frReportItem.getIsTotal());
                    dataMap.put("rowLevelTwo", relationItem.getRowLevel());
                    dataMap.put("isTotalTwo", relationItem.getIsTotal());
                    dataMap.put("row",frReportItem.getDispOrder()+4);
                    dataMap.put("itemIdLeft",frReportItem.getItemId());
                    dataMap.put("itemIdRight",relationItem.getItemId());
                    //处理行次
                    List<Integer> line = getIndex(columnTypes, 2);
                    if (StringUtil.isNotEmpty(line)) {
                        for (Integer i : line) {
                            if (i < (noSameTitle.size() / 2)) {
                                dataMap.put(noSameTitle.get(i), StringUtil.isEmpty(frReportItem.getDispOrder()) ? "" : frReportItem.getDispOrder() + 1);
                            } else {
                                dataMap.put(noSameTitle.get(i), StringUtil.isEmpty(relationItem.getDispOrder()) ? "" : relationItem.getDispOrder() + 1);
                            }
                        }
                    }
                    // index gathers the positions of all value-bearing types, type 3 first and
                    // then 4, 5 and 6 appended unsorted; its size decides below whether both
                    // halves are computed.
                    List<Integer> index = getIndex(columnTypes, 3);
                    List<Integer> explain = getIndex(columnTypes, 4);
                    List<Integer> sumFormula = getIndex(columnTypes, 5);
                    List<Integer> manualInput = getIndex(columnTypes, 6);
                    if (StringUtil.isNotEmpty(explain)) {
                        index.addAll(explain);
                    }
                    if (StringUtil.isNotEmpty(sumFormula)) {
                        index.addAll(sumFormula);
                    }
                    if (StringUtil.isNotEmpty(manualInput)) {
                        index.addAll(manualInput);
                    }
                    if (queryTotalList.size() == 0) {//先查询合计数据，如果没有则重新计算
                        // Recomputation runs only when the value-bearing columns split evenly;
                        // types [1,2,3,1,2,3] give two and both halves are computed, while an odd
                        // count adds a row with only names, row numbers and metadata and records
                        // no totals for it.
                        if (index.size() % 2 == 0) {//左右两侧取值列数一致时
                            // 左侧的报表项
                            List<Object> frTotalData = new LinkedList<>();//一条合计数据里边所有的存放
                            List<Object> frTotalAmtValue = new LinkedList<>();//一条合计数据里边amt存放
                            // Left half first with site "0", then the partner with site "1"; both
                            // write into the same dataMap and each appends one total to
                            // frReportTotals.
                            getFormulaData(dataMap, noSameTitle, frReportItem, index, dataSourceQo, allSameAgyAcoList, frTotalData, frTotalAmtValue, columnTypes, frReportTotals,"0", report);
                            // 处理右侧的报表
                            List<Object> rightTotalData = new LinkedList<>();//一条合计数据里边所有的存放
                            List<Object> rightTotalAmtValue = new LinkedList<>();//一条合计数据里边amt存放
                            getFormulaData(dataMap, noSameTitle, relationItem, index, dataSourceQo, allSameAgyAcoList, rightTotalData, rightTotalAmtValue, columnTypes, frReportTotals,"1", report);
                        }
                        result.add(dataMap);
                    } else {//存在就将对应的合计值进行赋值给dataMap，合计和公式 ，文本项要记得
                        //左侧合计行
                        getTotalData(dataMap, noSameTitle, frReportItem, index, columnTypes, "0", queryTotalList);
                        //右侧合计行
                        getTotalData(dataMap, noSameTitle, relationItem, index, columnTypes, "1", queryTotalList);
                        result.add(dataMap);
                    }
                }
            }
            // Totals are inserted only when this build computed them from scratch and produced at
            // least one, so the next call for the same period takes the stored path.
            if (queryTotalList.size() == 0 && frReportTotals.size() != 0) {
                frReportTotalDao.insertBatch(frReportTotals);
            }
        }
        return result;
    }

    /**
     * 获取报表的标题信息
     */
    public Map<String, Object> getTitleInfo(FrReport resultReport, DataSourceQo dataSourceQo) {
        // Reads the report's titles for the query's report type and returns parallel lists in
        // title order (names, style ids, codes, column types) plus maps keyed by code; returns an
        // empty map when resultReport is null. The maps keep one entry per code, so duplicate
        // codes collapse there while the lists keep every column. The name map sits under the key
        // "itemFiestMap", which readers must spell the same way.
        Map<String, Object> resultMap = new HashMap<>();
        if (resultReport != null) {
            List<FrReportTitle> qureyTitleList = frReportTitleDao.getReportTitleByReportId(resultReport.getReportId(), dataSourceQo.getReportType());
            //标题position 字段value
            Map<String, String> itemFirstMap = new LinkedHashMap<>();
            //字段字段对应的表名
            Map<String, String> tableName = new LinkedHashMap<>();
            //标题对应的样式id
            List<String> styleIds = new ArrayList<>();
            //标题的单元格所对应的字段
            List<String> titleCodes = new ArrayList<>();
            List<String> titleName = new LinkedList<>();
            //标题类型
            List<Integer> columnTypes = new ArrayList<>();
            //字段对应的空格
            Map<String, String> blankLine = new LinkedHashMap<>();
            if (qureyTitleList.size() != 0) {
                for (FrReportTitle frReportTitle : qureyTitleList) {
                    titleName.add(frReportTitle.getTitleName());
                    styleIds.add(frReportTitle.getStyleId());
                    titleCodes.add(frReportTitle.getTitleCode());
                    tableName.put(frReportTitle.getTitleCode(), resultReport.getReportName());
                    itemFirstMap.put(frReportTitle.getTitleCode(), frReportTitle.getTitleName());
                    blankLine.put(frReportTitle.getTitleCode(), "");
                    // columnTypes keeps each title's raw column type; callers cast it to
                    // List<Object> and compare entries by toString.
                    columnTypes.add(frReportTitle.getColumnType());
                }
            }
            resultMap.put("tableName", tableName);
            resultMap.put("itemFiestMap", itemFirstMap);
            resultMap.put("titleCodes", titleCodes);
            resultMap.put("styleIds", styleIds);
            resultMap.put("titleName", titleName);
            resultMap.put("blankLine", blankLine);
            resultMap.put("columnTypes", columnTypes);
        }
        return resultMap;
    }

    /**
     * Builds one column descriptor (code, name, width, type, readOnly) per title and style with
     * equal style ids, using a single style query for all titles. A title whose style is not
     * returned is left out, and the list is empty when resultReport is null or the report has no
     * titles.
     */
    public List<Map> getTableHead(FrReport resultReport, DataSourceQo dataSourceQo) {
        List<Map> titleList = new ArrayList<>();
        if (resultReport != null) {
            List<FrReportTitle> qureyTitleList = frReportTitleDao.getReportTitleByReportId(resultReport.getReportId(), dataSourceQo.getReportType());
            //标题position 字段value
            Map<String, String> itemFirstMap = new LinkedHashMap<>();
            //字段字段对应的表名
            Map<String, String> tableName = new LinkedHashMap<>();
            //标题对应的样式id
            List<String> styleIds = new ArrayList<>();
            //标题的单元格所对应的字段
            List<String> titleCodes = new ArrayList<>();

            if (qureyTitleList.size() != 0) {
                for (FrReportTitle frReportTitle : qureyTitleList) {
                    styleIds.add(frReportTitle.getStyleId());
                    titleCodes.add(frReportTitle.getTitleCode());
                    tableName.put(frReportTitle.getTitleId(), resultReport.getReportName());
                    itemFirstMap.put(frReportTitle.getTitleId(), frReportTitle.getTitleName());
                }
            }
            // styleIds gets one entry per title, so the style query runs only when at least one
            // title exists.
            if (styleIds.size() != 0) {
                List<FrReportStyle> queryStyleList = frReportStyleDao.getReportStyleByStyleIds(styleIds);
                if (queryStyleList.size() != 0) {
                    // Output follows title order; every returned style with an equal id yields an
                    // entry, so several styles sharing an id give repeated columns for one title.
                    qureyTitleList.forEach(frReportTitle -> {
                        queryStyleList.forEach(frReportStyle -> {
                            if (frReportTitle.getStyleId().equals(frReportStyle.getStyleId())) {
                                Map<String, Object> titleDetailMap = new HashMap<>();
                                titleDetailMap.put("code", frReportTitle.getTitleCode());
                                titleDetailMap.put("name", frReportTitle.getTitleName());
                                titleDetailMap.put("width", frReportStyle.getWidth());
                                titleDetailMap.put("type", frReportStyle.getType());
                                // readOnly is true only when the stored value equals the Integer
                                // 1; any other value or type, such as the string "1", gives false.
                                titleDetailMap.put("readOnly", frReportStyle.getReadOnly().equals(1));
                                titleList.add(titleDetailMap);
                            }
                        });
                    });
                }
            }
        }
        return titleList;
    }

}
