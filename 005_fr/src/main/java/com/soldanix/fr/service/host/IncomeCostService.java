/*
 * Builds the rows and column headers of an income and cost report and stores computed values as
 * per-item total records. initReport asks getTableData for the rows and, only if there are any,
 * adds headers from getTableHead; an empty result is written to the operation log instead.
 * getTableData reads saved totals for the period first. If there are none, it computes each item's
 * amounts through DataSourceService, using account maps prepared by getAllSameAgyAcoList (or
 * budgetDataSourceType for budget_balance_change), and saves them with insertBatch. The
 * DataSourceQo passed in is changed along the way (reportId, dataType, reportCode, soureType), so
 * callers see those changes.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.api.host.IIncomeCostService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportFormulaDao;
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
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 收入费用表
 */
@Service
@Indexed
public class IncomeCostService implements IIncomeCostService {
    @Autowired
    FrReportDao frReportDao;
    @Autowired
    FrReportTitleDao frReportTitleDao;
    @Autowired
    FrReportStyleDao frReportStyleDao;
    @Autowired
    FrReportItemDao frReportItemDao;
    @Autowired
    FrReportTotalDao frReportTotalDao;
    @Autowired
    FrReportFormulaDao frReportFormulaDao;
    /**
     * Computes both the account maps and the per-item amount lists used while building rows.
     */
    @Autowired
    DataSourceService dataSourceService;
    /**
     * Supplies the agency-level fallback rows used when no saved totals exist for an
     * all-account-book query.
     */
    @Autowired
    IBaseReportService iBaseReportService;
    /**
     * Used only to turn the fallback map rows into FrReportTotal beans.
     */
    @Autowired
    CommonMethodService commonMethodService;
    /**
     * Receives a log entry when initialisation yields no report rows.
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * Returns an empty map when resultReport is null. Otherwise it returns tableData, reportId and
     * tableColumn, or an empty map plus a log entry when there are no rows.
     */
    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo, FrReport resultReport) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        if(resultReport!=null) {
            // The report id must be on the query before getTableData runs, because the
            // saved-totals lookup filters by it.
            dataSourceQo.setReportId(resultReport.getReportId());
            List<Map> itemList = this.getTableData(resultReport, dataSourceQo);
            // An empty list means either no items were computed or the agency-level fallback also
            // found nothing; in both cases the caller gets a map with no keys.
            if(itemList.size() == 0){
                PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR",
                        "initReport", "收入费用表初始化", "政府会计报表页面初始化报表", "政府会计报表页面",null);
                ptyUserOperLog.setRemark("报表数据项为空");
                operLogService.inserOperLog(ptyUserOperLog);
                return resultMap;
            }
            resultMap.put("tableData", itemList);
            resultMap.put("reportId", resultReport.getReportId());
            // Headers are built only after rows exist, so an empty report costs no title or style
            // queries.
            List<Map> titleList = this.getTableHead(resultReport, dataSourceQo);
            resultMap.put("tableColumn", titleList);
        }
        return resultMap;
    }

    /**
     * Produces one column descriptor per title/style pair with equal styleId, in title order. A
     * title whose styleId matches no style row gets no column, and an empty title list yields an
     * empty list without querying styles.
     */
    public List<Map> getTableHead(FrReport resultReport, DataSourceQo dataSourceQo){
        List<Map> titleList = new ArrayList<>();
        if (resultReport!=null){
            List<FrReportTitle> qureyTitleList = frReportTitleDao.getReportTitleByReportId(resultReport.getReportId(),dataSourceQo.getReportType());
            Map<String,String> itemFirstMap = new LinkedHashMap<>();
            Map<String,String> tableName = new LinkedHashMap<>();
            List<String> styleIds = new ArrayList<>();
            List<String> titleCodes = new ArrayList<>();
            if(qureyTitleList.size() != 0){
                for (FrReportTitle frReportTitle : qureyTitleList) {
                    styleIds.add(frReportTitle.getStyleId());
                    titleCodes.add(frReportTitle.getTitleCode());
                    tableName.put(frReportTitle.getTitleCode(), resultReport.getReportName());
                    itemFirstMap.put(frReportTitle.getTitleCode(), frReportTitle.getTitleName());
                }
            }
            if (styleIds.size() != 0) {
                // All styles are fetched in one query, then joined to titles in memory by styleId.
                List<FrReportStyle> queryStyleList = frReportStyleDao.getReportStyleByStyleIds(styleIds);
                if(queryStyleList.size() != 0){
                    qureyTitleList.forEach(frReportTitle -> {
                        queryStyleList.forEach(frReportStyle -> {
                            if(frReportTitle.getStyleId().equals(frReportStyle.getStyleId())){
                                Map<String,Object> titleDetailMap = new HashMap<>();
                                titleDetailMap.put("code", frReportTitle.getTitleCode());
                                titleDetailMap.put("name", frReportTitle.getTitleName());
                                titleDetailMap.put("width", frReportStyle.getWidth());
                                titleDetailMap.put("type", frReportStyle.getType());
                                // readOnly becomes true only when the style's readOnly value
                                // equals 1; any other value gives an editable column.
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

    /**
     * Any exception rolls back the batch insert of computed totals done further down.
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map> getTableData(FrReport resultReport, DataSourceQo dataSourceQo){
        List<Map> itemList = new ArrayList<>();
        // Column codes, style ids and the three leading rows all come from getTitleInfo. Index i
        // in titleCodes and styleIds refers to the same column.
        Map<String,Object> titleInfo = getTitleInfo(resultReport, dataSourceQo);
        Map tableName = (Map) titleInfo.get("tableName");
        // The key string has to match the one getTitleInfo writes.
        Map itemFirstMap = (Map) titleInfo.get("itemFiestMap");
        List<String> titleCodes = (List) titleInfo.get("titleCodes");
        Map blankLine = (Map<String,Object>) titleInfo.get("blankLine");
        List<String> styleIds = (List) titleInfo.get("styleIds");
        List<FrReportItem> qureyItemList = frReportItemDao.getReportItemByReportId(resultReport.getReportId());
        // Index of items by id, used when rebuilding rows from saved totals, where each total
        // carries only an itemId.
        Map<String,FrReportItem> qureyItemMap = new HashMap<>();
        qureyItemList.forEach(frReportItem -> {
            qureyItemMap.put(frReportItem.getItemId(), frReportItem);
        });
        // The report name row, a blank row and the column-name row lead the table, but only when
        // the report has items.
        if(qureyItemList.size() != 0){
            itemList.add(tableName);
            itemList.add(blankLine);
            itemList.add(itemFirstMap);
        }
        dataSourceQo.setReportId(resultReport.getReportId());
        // Saved totals for the period decide the path. If any exist, they are shown as stored and
        // nothing is recomputed.
        List<FrReportTotal> qureyTotalList = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
        // With no account book given or "*" (all books) and nothing saved, agency-level rows are
        // loaded instead. These then go through the saved-totals branch below; if there are none,
        // the method returns an empty list at once.
        if((dataSourceQo.getAcbCode() == null || dataSourceQo.getAcbCode().equals("*")) && qureyTotalList.size() == 0 ){
            qureyTotalList = commonMethodService.listMapToListBean(iBaseReportService.getAgyLevelQuery(resultReport,dataSourceQo),FrReportTotal.class);
            if(qureyTotalList.size() == 0){
                return new ArrayList<>();
            }
        }
        // Saved so reportCode can be put back after a dataType 2 item switches it to income_cost.
        String reportCode = dataSourceQo.getReportCode();
        // Compute path: amounts are derived item by item, turned into display rows and into
        // FrReportTotal records for saving.
        if(qureyTotalList.size()==0){
            ArrayList<FrReportTotal> frReportTotalsList = new ArrayList<>();
            Map<String,Map<String,Object>> budgetData = new HashMap<>();
            Map<String,Object> allSameAgyAcoList = new HashMap<>();
            //年初说明
            Map<String,Object> agyAcoListInit = new HashMap<>();
            //期末说明
            Map<String,Object> agyAcoListFinal = new HashMap<>();
            // Index 0 is the general account map, 1 the year-start map, 2 the period-end map. For
            // budget_balance_change the general map is empty and budgetData holds keys one, two
            // and three instead.
            List<Map<String,Object>> sameAgyAcoList = getAllSameAgyAcoList(dataSourceQo, qureyItemList, budgetData, resultReport);
            allSameAgyAcoList = sameAgyAcoList.get(0);
            agyAcoListInit = sameAgyAcoList.get(1);
            agyAcoListFinal = sameAgyAcoList.get(2);
            // A deep clone with agency and account book set to "*" looks up the report passed to
            // the amount calculation, leaving the caller's query unchanged.
            DataSourceQo sourceQo = dataSourceQo.deepClone();
            sourceQo.setAgyCode("*");
            sourceQo.setAcbCode("*");
            FrReport report = frReportDao.getReport(sourceQo);
            for (FrReportItem frReportItem : qureyItemList) {
                Map<String,Object> itemDetailMap = new HashMap<>();
                // budgetData is filled only for budget_balance_change. An item outside the three
                // budget sets keeps the dataType and account map chosen for the previous item.
                if(StringUtil.isNotEmpty(budgetData)){
                    if(FrConstant.BUDGET_FIRST_NIANCHU.contains(frReportItem.getItemId())){
                        dataSourceQo.setDataType(1);
                        allSameAgyAcoList = budgetData.get("one");
                    }
                   else if(FrConstant.BUDGET_SECOND_FASHENG.contains(frReportItem.getItemId())){
                        dataSourceQo.setDataType(2);
                       //发生额从income_cost里面取
                       dataSourceQo.setReportCode("income_cost");
                       allSameAgyAcoList = budgetData.get("two");
                    }
                   else if(FrConstant.BUDGET_THIRD_QIMO.contains(frReportItem.getItemId())){
                       dataSourceQo.setDataType(3);
                       allSameAgyAcoList = budgetData.get("three");
                    }
                }
                List<BigDecimal> amtList = new ArrayList<>();
                // Year-start items use map 1, period-end items map 2, and every other item uses
                // the current general or budget map.
                if(FrConstant.INITSOURCE.contains(frReportItem.getItemId())){
                    amtList = dataSourceService.getValueByItem(frReportItem, dataSourceQo, agyAcoListInit, report);
                }else if(FrConstant.FINALSOURCE.contains(frReportItem.getItemId())){
                    amtList = dataSourceService.getValueByItem(frReportItem, dataSourceQo, agyAcoListFinal, report);
                }else{
                    amtList = dataSourceService.getValueByItem(frReportItem, dataSourceQo, allSameAgyAcoList, report);
                }
                // Puts the saved reportCode back once dataType is 2. Because dataType persists,
                // this also runs for later items.
                if(!StringUtil.isEmpty(dataSourceQo.getDataType()) && dataSourceQo.getDataType() == 2){
                    dataSourceQo.setReportCode(reportCode);
                }

                // One record per item, filled by reflection: column i is written to the bean
                // fields named "field"+i and "amt"+i. Column 0 is the item name, so amtList index
                // i-1 feeds column i. With three titles, column 1 takes amtList.get(0) into
                // field1/amt1 and column 2 takes amtList.get(1) into field2/amt2.
                FrReportTotal frReportTotal = new FrReportTotal();
                for (int i = 0; i < titleCodes.size(); i++) {
                    List<String> style = new ArrayList<>();
                    style.add(styleIds.get(i));
                    // The style of column i is fetched on its own for every item and column, and
                    // the first match is used.
                    FrReportStyle frReportStyle = frReportStyleDao.getReportStyleByStyleIds(style).get(0);
                    if(i == 0){
                        itemDetailMap.put(titleCodes.get(i),frReportItem.getItemName());
                    }else{
                        try{
                            Field field;
                            Field amtField = null;
                            // Total rows ("1") take their cell values from the item's own fieldN
                            // instead of computed amounts.
                            if(frReportItem.getIsTotal().equals("1")){
                                field = frReportItem.getClass().getDeclaredField("field"+i);
                                field.setAccessible(true);
                                String tempString = (String) field.get(frReportItem);
                                // Editable text columns keep text and show an empty string for
                                // null. Other columns show 0 for null, store the raw text in
                                // fieldN and store "0.00" in amtN.
                                if(frReportStyle.getReadOnly()==0 && frReportStyle.getType().equals("text")){
                                    itemDetailMap.put(titleCodes.get(i), tempString == null?"":tempString);
                                    field = frReportTotal.getClass().getDeclaredField("field"+i);
                                    field.setAccessible(true);
                                    field.set(frReportTotal,tempString == null?"":tempString);
                                }else{
                                    itemDetailMap.put(titleCodes.get(i), tempString == null?0:tempString);
                                    field = frReportTotal.getClass().getDeclaredField("field"+i);
                                    field.setAccessible(true);
                                    field.set(frReportTotal,tempString);
                                    amtField = frReportTotal.getClass().getDeclaredField("amt"+i);
                                    amtField.setAccessible(true);
                                    amtField.set(frReportTotal,"0.00");
                                }
                            }else {
                                // Non-total editable text cells copy the item's preset text, with
                                // an empty string for null.
                                if(frReportStyle.getReadOnly()==0 && frReportStyle.getType().equals("text")){
                                    field = frReportItem.getClass().getDeclaredField("field"+i);
                                    field.setAccessible(true);
                                    String tempString = (String) field.get(frReportItem);
                                    itemDetailMap.put(titleCodes.get(i), tempString == null?"":tempString);
                                    field = frReportTotal.getClass().getDeclaredField("field"+i);
                                    field.setAccessible(true);
                                    field.set(frReportTotal,tempString == null?"":tempString);
                                }else{
                                    // Items in either of these two sets are forced to zero unless
                                    // reportType is 2. The cell shows 0.0 and both stored fields
                                    // hold "0.00".
                                    if((FrConstant.ZJJZJYBDB.contains(frReportItem.getItemId()) || FrConstant.ZCFZBSJY.contains(frReportItem.getItemId())) && dataSourceQo.getReportType() != 2){
                                        itemDetailMap.put(titleCodes.get(i),0.0);
                                        field = frReportTotal.getClass().getDeclaredField("field"+i);
                                        field.setAccessible(true);
                                        field.set(frReportTotal,"0.00");
                                        amtField = frReportTotal.getClass().getDeclaredField("amt"+i);
                                        amtField.setAccessible(true);
                                        amtField.set(frReportTotal,"0.00");
                                    } else{
                                        // The usual case shows the computed BigDecimal and stores
                                        // its string form in both fieldN and amtN.
                                        itemDetailMap.put(titleCodes.get(i),amtList.get(i-1));
                                        field = frReportTotal.getClass().getDeclaredField("field"+i);
                                        field.setAccessible(true);
                                        field.set(frReportTotal,amtList.get(i-1).toString());
                                        amtField = frReportTotal.getClass().getDeclaredField("amt"+i);
                                        amtField.setAccessible(true);
                                        amtField.set(frReportTotal,amtList.get(i-1).toString());
                                    }
                                }
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
                // Besides the column codes, each row carries its level, total flag and item id.
                itemDetailMap.put("rowLevel", frReportItem.getRowLevel());
                itemDetailMap.put("isTotal", frReportItem.getIsTotal());
                itemDetailMap.put("id", frReportItem.getItemId());
                itemList.add(itemDetailMap);
                // Key columns come from the query, so each record is tied to its report, fiscal
                // year, agency, account book, period and report type. The version is fixed at 1.
                frReportTotal.setReportId(dataSourceQo.getReportId());
                frReportTotal.setItemId(frReportItem.getItemId());
                frReportTotal.setFiscal(dataSourceQo.getFiscal());
                frReportTotal.setAgyCode(dataSourceQo.getAgyCode());
                frReportTotal.setAcbCode(dataSourceQo.getAcbCode());
                frReportTotal.setAdmCode(dataSourceQo.getAdmCode());
                frReportTotal.setMofDivCode(dataSourceQo.getMofDivCode());
                frReportTotal.setReportType(dataSourceQo.getReportType());
                frReportTotal.setPerd(dataSourceQo.getPerd());
                frReportTotal.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
                frReportTotal.setDispOrder(frReportItem.getDispOrder());
                frReportTotal.setVer(1);
                frReportTotal.setCreator(dataSourceQo.getCreator());
                frReportTotal.setCreatorName(dataSourceQo.getCreatorName());
                frReportTotal.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                frReportTotalsList.add(frReportTotal);
            }
            // All computed records are saved in one batch, and only when at least one item was
            // processed.
            if(frReportTotalsList.size() != 0){
                frReportTotalDao.insertBatch(frReportTotalsList);
            }
        }else{
            // Rows follow the order of the saved totals. Each cell comes from fieldN, with 0 shown
            // for null, and amtN is never read here.
            qureyTotalList.forEach(frReportTotal -> {
                Map<String,Object> itemDetailMap = new HashMap<>();
                // Looked up by itemId in the index built above, which holds only items currently
                // defined for the report.
                FrReportItem frReportItem = qureyItemMap.get(frReportTotal.getItemId());
                for (int i = 0; i < titleCodes.size(); i++) {
                    if(i == 0){
                        itemDetailMap.put(titleCodes.get(i),frReportItem.getItemName());
                    }else{
                        Field field ;
                        try{
                            field = frReportTotal.getClass().getDeclaredField("field"+i);
                            field.setAccessible(true);
                            itemDetailMap.put(titleCodes.get(i), (String)field.get(frReportTotal)== null?0:(String)field.get(frReportTotal));
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
                itemDetailMap.put("rowLevel", frReportItem.getRowLevel());
                itemDetailMap.put("isTotal", frReportItem.getIsTotal());
                itemDetailMap.put("id", frReportItem.getItemId());
                itemList.add(itemDetailMap);
            });
        }

        return itemList;
    }

    /**
     * 初始化获得所有数据
     * @return
     */
    public List<Map<String,Object>> getAllSameAgyAcoList(DataSourceQo dataSourceQo, List<FrReportItem> qureyItemList,
                                                         Map<String,Map<String,Object>> budgetData,FrReport resultReport){
        // Always returns exactly three maps in fixed order: general, year-start, period-end.
        // Unused maps stay empty rather than null.
        List<Map<String,Object>> list = new ArrayList<>();
        Map<String,Object> allSameAgyAcoList = new HashMap<>();
        //年初说明
        Map<String,Object> AgyAcoListInit = new HashMap<>();
        //期末说明
        Map<String,Object> AgyAcoListFinal = new HashMap<>();
        // Only these two report codes get year-start and period-end maps; the boolean flag selects
        // year-start (true) or period-end (false).
        if(dataSourceQo.getReportCode().equals("zgh_srzcb_2021jc") || dataSourceQo.getReportCode().equals("zgh_srzcb_2021xj")){
            AgyAcoListInit = dataSourceService.allSameAgyAcoListGH(dataSourceQo, qureyItemList,true);
            AgyAcoListFinal = dataSourceService.allSameAgyAcoListGH(dataSourceQo, qureyItemList,false);
        }
        // Every report except budget_balance_change gets one general account map.
        // budget_balance_change instead fills the caller's budgetData and leaves the general map
        // empty.
        if(!"budget_balance_change".equals(dataSourceQo.getReportCode())){
            if (resultReport.getReportName().contains("国有资产情况表")){
                // Report names containing this text switch the query's source type to
                // balance_sheet before the general map is built. The change remains on the
                // caller's query object.
                dataSourceQo.setSoureType("balance_sheet");
            }
            allSameAgyAcoList = dataSourceService.allSameAgyAcoList(dataSourceQo,qureyItemList);
        }else{
            this.budgetDataSourceType(dataSourceQo, qureyItemList, budgetData);
        }
        list.add(0,allSameAgyAcoList);
        list.add(1,AgyAcoListInit);
        list.add(2,AgyAcoListFinal);
        return list;
    }

    /**
     * 获取表头信息
     * @param resultReport
     * @param dataSourceQo
     * @return
     */
    public Map<String,Object> getTitleInfo(FrReport resultReport, DataSourceQo dataSourceQo){
        // Returns an empty map for a null report. Otherwise titleCodes, styleIds and titleName are
        // lists in title order, with one entry per title. tableName, itemFiestMap and blankLine
        // are keyed by title code, so titles sharing a code collapse into one entry there.
        Map<String,Object> resultMap = new HashMap<>();
        if(resultReport!=null) {
            List<FrReportTitle> qureyTitleList = frReportTitleDao.getReportTitleByReportId(resultReport.getReportId(), dataSourceQo.getReportType());
            Map<String, String> itemFirstMap = new LinkedHashMap<>();
            Map<String, String> tableName = new LinkedHashMap<>();
            List<String> styleIds = new ArrayList<>();
            List<String> titleCodes = new ArrayList<>();
            List<String> titleName = new LinkedList<>();
            Map<String, String> blankLine = new LinkedHashMap<>();
            if (qureyTitleList.size() != 0) {
                for (FrReportTitle frReportTitle : qureyTitleList) {
                    titleName.add(frReportTitle.getTitleName());
                    styleIds.add(frReportTitle.getStyleId());
                    titleCodes.add(frReportTitle.getTitleCode());
                    // Every column gets the report name, so the first leading row shows the name
                    // across the full width.
                    tableName.put(frReportTitle.getTitleCode(), resultReport.getReportName());
                    itemFirstMap.put(frReportTitle.getTitleCode(), frReportTitle.getTitleName());
                    // An empty string per column makes the blank separator row.
                    blankLine.put(frReportTitle.getTitleCode(), "");
                }
            }
            resultMap.put("tableName", tableName);
            // The key is read back under this exact spelling by getTableData.
            resultMap.put("itemFiestMap", itemFirstMap);
            resultMap.put("titleCodes", titleCodes);
            resultMap.put("styleIds", styleIds);
            resultMap.put("titleName", titleName);
            resultMap.put("blankLine", blankLine);
        }
        return resultMap;
    }


    /**
     * Splits items into three groups by membership in the budget constants, checked in order with
     * the first match winning; items in none are ignored. Each non-empty group gets its own
     * account map in budgetData under one, two or three, built with dataType 1, 2 or 3.
     */
    public void budgetDataSourceType(DataSourceQo dataSourceQo,List<FrReportItem> qureyItemList,Map<String,Map<String,Object>> budgetData) {
        List<FrReportItem> qureyItemListOne = new ArrayList<>();
        List<FrReportItem> qureyItemListTwo = new ArrayList<>();
        List<FrReportItem> qureyItemListThree = new ArrayList<>();
        String reportCode = dataSourceQo.getReportCode();
        for (FrReportItem frReportItem : qureyItemList) {
            if(FrConstant.BUDGET_FIRST_NIANCHU.contains(frReportItem.getItemId())){
                qureyItemListOne.add(frReportItem);
            }else if(FrConstant.BUDGET_SECOND_FASHENG.contains(frReportItem.getItemId())){
                qureyItemListTwo.add(frReportItem);
            }else if(FrConstant.BUDGET_THIRD_QIMO.contains(frReportItem.getItemId())){
                qureyItemListThree.add(frReportItem);
            }
        }
        if(StringUtil.isNotEmpty(qureyItemListOne)){
            // dataType is set on the shared query and stays at the last value set when the method
            // returns.
            dataSourceQo.setDataType(1);
            budgetData.put("one",dataSourceService.allSameAgyAcoList(dataSourceQo,qureyItemListOne));
        }
        if(StringUtil.isNotEmpty(qureyItemListTwo)) {
            dataSourceQo.setDataType(2);
            // 发生额从income_cost中取值
            dataSourceQo.setReportCode("income_cost");
            budgetData.put("two",dataSourceService.allSameAgyAcoList(dataSourceQo,qureyItemListTwo));
            dataSourceQo.setReportCode(reportCode);
        }
        if(StringUtil.isNotEmpty(qureyItemListThree)) {
            dataSourceQo.setDataType(3);
            budgetData.put("three",dataSourceService.allSameAgyAcoList(dataSourceQo,qureyItemListThree));
        }

    }

}
