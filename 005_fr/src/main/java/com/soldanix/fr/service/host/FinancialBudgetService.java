/*
 * Builds, previews and saves the rows of a budget income and expenditure report, along with the
 * account formulas behind those rows. initReport calls getFinalcialBudgetExpenditure, which takes
 * one of two routes: it computes amounts from formula lists and stores them as float totals, or,
 * when totals for the period already exist, it rebuilds rows from them. Each data row built here
 * is a fixed-length list sized by FINANCIAL_BUDGET_EXPENDITURE_ARRAY: the name first, amount
 * columns next, and five metadata columns last (item id, acitems, parent id, row level, total
 * flag). getValueByNewAcitem previews rows for chosen accounts, and saveValueAndFormula replaces
 * maintained rows and their totals. saveFormulaByAcitems and queryAcitemByItemId write and read an
 * item's formulas at system or own level, depending on getPaOptionAuthority. Amounts and formula
 * text move between entities and rows by reflection on fields named field1, field2 and so on.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.etc.IFrReportConfigurationService;
import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.api.host.IFinancialBudgetService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.dao.host.FrFloatTotalDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportFormulaDao;
import com.soldanix.fr.dao.host.FrReportItemDao;
import com.soldanix.fr.dao.host.FrReportItemDetailDao;
import com.soldanix.fr.dao.host.FrReportStyleDao;
import com.soldanix.fr.dao.host.FrReportTitleDao;
import com.soldanix.fr.entity.host.FrFloatTotal;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportItemDetail;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 财政拨款预算收入支出表
 */

@Indexed
@Service
public class FinancialBudgetService implements IFinancialBudgetService {

    @Autowired
    FrReportDao frReportDao;

    @Autowired
    FrReportTitleDao frReportTitleDao;

    @Autowired
    FrFloatTotalDao frFloatTotalDao;

    @Autowired
    FrReportStyleDao frReportStyleDao;

    @Autowired
    FrReportItemDao frReportItemDao;

    @Autowired
    FrReportFormulaDao frReportFormulaDao;

    @Autowired
    FrReportItemDetailDao frReportItemDetailDao;

    /**
     * Most per-row work is delegated to this helper. This class decides which formula list and
     * which source feeds each column: a fresh computation, a stored total or maintained field
     * text.
     */
    @Autowired
    CommonMethodService commonMethodService;

    @Autowired
    IBaseReportService iBaseReportService;

    @Autowired
    DataSourceService dataSourceService;

    @Autowired
    IPtyUserOperLogService operLogService;

    @Autowired
    IFrReportConfigurationService iFrReportConfigurationService;

    /**
     * The default formula list when defaultFormulaList finds no report item's list for the request.
     * Nothing changes it; it is FrConstant.ITEMFORMULA_YICHUN.
     */
    public static List<String> ITEMFOMULARLIST = FrConstant.ITEMFORMULA_YICHUN;


    /**
     * Returns an empty map when resultReport is null or when no rows are built; in the second case
     * an operation log entry is written first. Otherwise the map holds reportId, tableList and
     * isNotic.
     */
    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo, FrReport resultReport) throws Exception {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        if(resultReport != null) {
            // Copying the id first means every later call that is handed dataSourceQo carries this
            // report's id.
            dataSourceQo.setReportId(resultReport.getReportId());
            List<Map<String,Object>> netAssetChange = getFinalcialBudgetExpenditure(resultReport,dataSourceQo);
            // An empty list comes back, for example, from the early return in
            // getFinalcialBudgetExpenditure when neither stored totals nor agency-level data
            // exist; reportId is not put in the map then.
            if(netAssetChange.size() == 0){
                PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","initReport","财政拨款预算收入支出表初始化","政府会计报表页面初始化报表","政府会计报表页面",null);
                ptyUserOperLog.setRemark("报表数据项为空");
                operLogService.inserOperLog(ptyUserOperLog);
                return  resultMap;
            }
            resultMap.put("reportId", resultReport.getReportId());
            resultMap.put("tableList",netAssetChange);
            // isNotic starts true and turns false as soon as any row's parentId equals one of the
            // four listed ids; a single match settles it, so the loop stops there.
            boolean isNotic = true;
            for (Map map : netAssetChange) {
                if("0e76e5c7b63b11e89fb50242ac130002".equals(map.get("parentId"))
                        || "08778370b63c11e89fb50242ac130002".equals(map.get("parentId"))
                        || "0e76e5c7b63b11e89fb50czbkyssrzcb".equals(map.get("parentId")) || "08778370b63c11e89fb50czbkyssrzcb".equals(map.get("parentId"))){
                    isNotic = false;
                    break;
                }
            }
            resultMap.put("isNotic", isNotic);
            return  resultMap;

        }
        return resultMap;
    }


    /**
     * @Description:获取财政拨款收入支出列表
     * @param frReport
     * @return List<Map<String, Object>>
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> getFinalcialBudgetExpenditure(FrReport frReport, DataSourceQo dataSourceQo) {
        // getMultipleHead receives the result list before any data row, so whatever it adds comes
        // first. After that there are four paths: with no stored totals, rows are computed and
        // their totals saved, from maintained detail rows if any exist, otherwise from report
        // items; with stored totals, rows are rebuilt from them, again preferring detail rows.
        // Everything runs in one transaction that rolls back on any exception.
        List<Map<String, Object>> resultMap = new ArrayList<>();
        commonMethodService.getMultipleHead(resultMap, frReport, dataSourceQo, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY);
        //查出已经归集的数据
        List<FrFloatTotal> frFloatTotals = frFloatTotalDao.getReportTotalByPerd(dataSourceQo);
        //获取各项目公式
        List<FrReportItem> reportItemList = frReportItemDao.getReportItemByReportId(frReport.getReportId());
        // formulaItemMap is looked up by item and parent item ids below; itemFomularList is the
        // report-wide default that defaultFormulaList picks from it.
        Map<String, List<String>> formulaItemMap = commonMethodService.getFormulaByItem(reportItemList);
        List<String> itemFomularList = defaultFormulaList(formulaItemMap, dataSourceQo);

        //获取本级项目维护的行信息
        List<FrReportItemDetail> reportItemDetailList = frReportItemDetailDao.selectItemDetailByCondition(dataSourceQo);
        //判断是否为归集数据
        if ((dataSourceQo.getAcbCode() == null || dataSourceQo.getAcbCode().equals("*")) && frFloatTotals.size() == 0) {
            // When no ledger is fixed (acbCode null or "*") and nothing is stored, the
            // agency-level query result is converted to FrFloatTotal and treated as stored, so the
            // rebuild path runs instead of computation. If that is empty too, an empty list is
            // returned, dropping anything getMultipleHead added.
            frFloatTotals = commonMethodService.listMapToListBean(iBaseReportService.getAgyLevelQuery(frReport, dataSourceQo), FrFloatTotal.class);
            if (frFloatTotals.size() == 0) {
                return new ArrayList<>();
            }
        }
        // frTotals gets one total per computed row and is saved only on the compute path;
        // fixFormula is reassigned for every detail row.
        ArrayList<FrFloatTotal> frTotals = new ArrayList<>();
        List<String> fixFormula = new ArrayList<>();
        //判断是否归集过
        if (frFloatTotals.size() == 0) {
            //重新计算
            Map finAllSameAgyAcb = commonMethodService.finAllSameAgyAcb(dataSourceQo,reportItemList,reportItemDetailList,itemFomularList,formulaItemMap);
            // itemAcitems is read by row item id after the amounts, to fill the acitems metadata
            // column.
            Map itemAcitems = (Map) finAllSameAgyAcb.get("itemAcitems");
            //判断是否维护过行数据
            if (reportItemDetailList != null && reportItemDetailList.size() > 0) {
                for (FrReportItemDetail frReportItemDetail : reportItemDetailList) {
                    // Each row is sized to FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length with "" as
                    // the fill value, so columns that no formula reaches keep that value.
                    List<Object> itemList = commonMethodService.getFixedLengthList(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length,"");
                    List<Object> amtValueList = new LinkedList<>();
                    itemList.set(0, frReportItemDetail.getItemName());//第一列
                    //判断是否为科目项目行
                    if(StringUtil.isNotEmpty(frReportItemDetail.getAcitems()) && StringUtil.isNotEmpty(frReportItemDetail.getParentItemId())
                            && FrConstant.REPORT_FINANCIAL_PRO_OUT_IDS.contains(frReportItemDetail.getParentItemId())){
                        // A detail row that has acitems and whose parent is in
                        // REPORT_FINANCIAL_PRO_OUT_IDS uses its parent's formula list; every other
                        // detail row uses the report default.
                        fixFormula = formulaItemMap.get(frReportItemDetail.getParentItemId());
                    }else{
                        fixFormula = itemFomularList;
                    }
                    //行内计算
                    for (int i = 0; i < fixFormula.size(); i++) {
                        // Formula i feeds column i+1 because column 0 holds the name, and it is
                        // paired with the entity field named field(i+1); for example formula 0
                        // goes to column 1 and field1.
                        int positon = i + 1;
                        try {
                            Field field = frReportItemDetail.getClass().getDeclaredField("field" + positon);
                            field.setAccessible(true);
                            Object fieldValue = field.get(frReportItemDetail);
                            // A blank field, or one without "sum"/"SUM", gets a computed amount. A
                            // field holding "sum" text is an in-row formula: it is copied into the
                            // column as text and "0.00" is recorded as its amount. amtValueList
                            // thus gets one entry per handled column.
                            if ((!StringUtil.isEmpty(fieldValue) && !fieldValue.toString().contains("sum") && !fieldValue.toString().contains("SUM") )
                                    || StringUtil.isEmpty(fieldValue)) {
                                // fitFormuarList receives the row's item id together with
                                // fixFormula; element i of its result is the formula evaluated
                                // here against the shared finAllSameAgyAcb data.
                                BigDecimal value = commonMethodService.getResultMapByBaseCode(frReportItemDetail.getItemId(), commonMethodService.fitFormuarList(formulaItemMap,frReportItemDetail.getItemId(),fixFormula).get(i), dataSourceQo, dataSourceQo.getReportCode(), dataSourceQo.getIsIncluedCarried(), finAllSameAgyAcb);
                                itemList.set(positon, value);
                                amtValueList.add(value);
                            } else if (fieldValue.toString().contains("sum") || fieldValue.toString().contains("SUM") ){
                                itemList.set(positon, fieldValue);
                                amtValueList.add("0.00");
                            }
                        } catch (NoSuchFieldException  | IllegalAccessException e) {
                            // A missing fieldN or an access failure is only printed. That column
                            // keeps its fill value, amtValueList gets no entry, and the
                            // transaction is not rolled back for it.
                            e.printStackTrace();
                        }
                    }
                    String thisAcitems = commonMethodService.tenarayOperator(itemAcitems.get(frReportItemDetail.getItemId()));
                    getResultData(itemList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY, thisAcitems, frReportItemDetail);
                    // subList(1, size - 5) passes only the amount columns, leaving out the name
                    // and the five metadata columns; with 12 columns that is columns 1 to 6.
                    frTotals.add(commonMethodService.getFloatInstacneByData(dataSourceQo, frReportItemDetail, itemList.subList(1, itemList.size() - 5), amtValueList));
                    resultMap.add(commonMethodService.getNetAssetTypeData(itemList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY));
                }
                // All totals are stored in one batch after the loop; a later call whose totals
                // query returns them takes the rebuild branch instead of computing again.
                frFloatTotalDao.insertBatch(frTotals);
            } else { //取报表项
                for (FrReportItem frReportItem : reportItemList) {
                    // Items whose id contains "financial_budget_expenditure" are skipped and get
                    // neither a row nor a stored total.
                    if(frReportItem.getItemId().contains("financial_budget_expenditure")){
                        continue;
                    }
                    List<Object> itemList = commonMethodService.getFixedLengthList(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length,"");
                    List<Object> amtValueList = new LinkedList<>();
                    itemList.set(0, frReportItem.getItemName());//第一列
                    //行内计算
                    for (int i = 0; i < itemFomularList.size(); i++) {
                        int positon = i + 1;
                        try {
                            Field field = frReportItem.getClass().getDeclaredField("field" + positon);
                            field.setAccessible(true);
                            Object fieldValue = field.get(frReportItem);
                            if ((!StringUtil.isEmpty(fieldValue) && !fieldValue.toString().contains("sum") && !fieldValue.toString().contains("SUM")  )
                                    || StringUtil.isEmpty(fieldValue)) {
                                BigDecimal value = commonMethodService.getResultMapByBaseCode(frReportItem.getItemId(), commonMethodService.fitFormuarList(formulaItemMap,frReportItem.getItemId(),itemFomularList).get(i), dataSourceQo, dataSourceQo.getReportCode(), dataSourceQo.getIsIncluedCarried(), finAllSameAgyAcb);
                                itemList.set(positon, value);
                                amtValueList.add(value);
                            } else if (fieldValue.toString().contains("sum") || fieldValue.toString().contains("SUM") ){
                                itemList.set(positon, fieldValue);
                                amtValueList.add("0.00");
                            }
                        } catch (NoSuchFieldException  | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    String thisAcitems = commonMethodService.tenarayOperator(itemAcitems.get(frReportItem.getItemId()));
                    getResultData(itemList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY, thisAcitems, frReportItem);
                    frTotals.add(commonMethodService.getFloatInstacneByData(dataSourceQo, frReportItem, itemList.subList(1, itemList.size() - 5), amtValueList));
                    resultMap.add(commonMethodService.getNetAssetTypeData(itemList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY));
                }
                frFloatTotalDao.insertBatch(frTotals);
            }
        } else {
            //获取科目account数据
            Map<String, Object> acitemByTotal = commonMethodService.getAcitemByTotal(dataSourceQo, reportItemList, reportItemDetailList);
            Map<String, Object> selfAcitem =(Map<String, Object>) acitemByTotal.get("selfAcitem");
            Map<String, Object> parentAllAcitem =(Map<String, Object>) acitemByTotal.get("parentAllAcitem");
            if (reportItemDetailList != null && reportItemDetailList.size() > 0) {
                for (FrReportItemDetail frReportItemDetail : reportItemDetailList) {
                    List<Object> itemTotalList = commonMethodService.getFixedLengthList(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length,"");
                    itemTotalList.set(0, frReportItemDetail.getItemName());//第一列就是名称
                    //查找该行已归集的数据
                    FrFloatTotal currentTotal = null;
                    // Only the first stored total whose item id matches is used; a detail row with
                    // no match is computed from its own fields instead.
                    for (FrFloatTotal frFloatTotal : frFloatTotals) {
                        if (frFloatTotal.getItemId().equals(frReportItemDetail.getItemId())){
                            currentTotal = frFloatTotal;
                            break;
                        }
                    }
                    //判断是否为科目项目行
                    if(StringUtil.isNotEmpty(frReportItemDetail.getAcitems()) && StringUtil.isNotEmpty(frReportItemDetail.getParentItemId())
                            && FrConstant.REPORT_FINANCIAL_PRO_OUT_IDS.contains(frReportItemDetail.getParentItemId())){
                        fixFormula = formulaItemMap.get(frReportItemDetail.getParentItemId());
                    }else{
                        fixFormula = itemFomularList;
                    }

                    //行内计算
                    for (int i = 0; i < fixFormula.size(); i++) {
                        int j = i + 1;
                        try {
                            // Without a stored total the row is computed as on the compute path,
                            // but using this item's parentAllAcitem accounts, and no total is
                            // recorded because this branch never saves.
                            if (currentTotal == null) {
                                Field declaredField = frReportItemDetail.getClass().getDeclaredField("field" + j);
                                declaredField.setAccessible(true);
                                Object fieldValue = declaredField.get(frReportItemDetail);
                                if ((!StringUtil.isEmpty(fieldValue) && !fieldValue.toString().contains("sum") && !fieldValue.toString().contains("SUM") )
                                        || StringUtil.isEmpty(fieldValue)) {
                                    BigDecimal value = commonMethodService.getResultMapByBaseCode(commonMethodService.fitFormuarList(formulaItemMap,frReportItemDetail.getItemId(),fixFormula).get(i),
                                            dataSourceQo, dataSourceQo.getReportCode(), dataSourceQo.getIsIncluedCarried(), commonMethodService.tenarayOperator(parentAllAcitem.get(frReportItemDetail.getItemId())));
                                    itemTotalList.set(j, value);
                                } else if (fieldValue.toString().contains("sum") || fieldValue.toString().contains("SUM") ){
                                    itemTotalList.set(j, fieldValue);
                                }
                            } else {
                                // With a stored total, a stored value containing "sum" is replaced
                                // by the detail row's own fieldN text, so in-row formulas come
                                // from the current maintained row; any other stored value is shown
                                // as stored.
                                Field field = currentTotal.getClass().getDeclaredField("field" + j);
                                field.setAccessible(true);
                                Object fieldVal = field.get(currentTotal);
                                if (fieldVal.toString().contains("sum") || fieldVal.toString().contains("SUM") ) {
                                    Field frFeildValue = frReportItemDetail.getClass().getDeclaredField("field" + j);
                                    frFeildValue.setAccessible(true);
                                    Object frFeildValued = frFeildValue.get(frReportItemDetail);
                                    itemTotalList.set(j,frFeildValued);
                                } else {
                                    itemTotalList.set(j,fieldVal);
                                }
                            }
                        } catch (NoSuchFieldException  | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike the compute path, nothing is inserted here; rows are only added to
                    // the result.
                    String actiems = commonMethodService.tenarayOperator(selfAcitem.get(frReportItemDetail.getItemId()));
                    getResultData(itemTotalList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY, actiems, frReportItemDetail);
                    resultMap.add(commonMethodService.getNetAssetTypeData(itemTotalList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY));
                }
            } else {
                // The ledger-free detail list is loaded at most once, on the first total that has
                // no match, and is reused for every later total without a match.
                List<FrReportItemDetail> notExistItemDetail = null;
                for (FrFloatTotal frFloatTotal : frFloatTotals) {
                    FrReportItem frReportItem = null;
                    FrReportItemDetail frReportItemDetail = null;
                    // Each stored total is matched first to a report item, then to a detail row of
                    // this ledger, then to a detail row of any ledger.
                    List<FrReportItem> frReportItems = reportItemList.stream().filter(frReportItem1 -> frFloatTotal.getItemId().equals(frReportItem1.getItemId())).collect(Collectors.toList());
                    if (frReportItems.size() > 0) {
                        frReportItem = frReportItems.get(0);
                    } else {
                        List<FrReportItemDetail> frReportItemDetails = reportItemDetailList.stream().filter(frReportItemDetail1 -> frReportItemDetail1.getItemId().equals(frFloatTotal.getItemId())).collect(Collectors.toList());
                        if (frReportItemDetails.size() > 0)
                            frReportItemDetail = frReportItemDetails.get(0);
                        if (frReportItemDetail == null) {
                            //本账套下找不到对应行时，不限账套重新查询维护的行
                            if (notExistItemDetail == null) {
                                DataSourceQo newDatasor = new DataSourceQo();
                                // Only the clone has acbCode cleared, so dataSourceQo keeps its
                                // ledger for the rest of the call.
                                newDatasor = dataSourceQo.deepClone();
                                newDatasor.setAcbCode(null);
                                notExistItemDetail = frReportItemDetailDao.selectItemDetailByCondition(newDatasor);
                            }
                            List<FrReportItemDetail> notExsitFrItemDetails = notExistItemDetail.stream().filter(frReportItemDetail1 -> frReportItemDetail1.getItemId().equals(frFloatTotal.getItemId())).collect(Collectors.toList());
                            if (notExsitFrItemDetails.size() > 0)
                                frReportItemDetail = notExsitFrItemDetails.get(0);

                        }
                    }
                    List<Object> itemTotalList = commonMethodService.getFixedLengthList(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length,"");
                    // A matched report item supplies the row name; otherwise the detail row found
                    // above does.
                    if (isTrue(frReportItem))
                        itemTotalList.set(0, frReportItem.getItemName());//第一列就是名称
                    else
                        itemTotalList.set(0, frReportItemDetail.getItemName());//第一列就是名称
                    for (int i = 0; i < itemFomularList.size(); i++) {
                        int j = i + 1;
                        try {
                                // Values are copied from the stored total as they are, with no
                                // recomputation. Only the first itemFomularList.size() columns are
                                // filled.
                                Field field = frFloatTotal.getClass().getDeclaredField("field" + j);
                                field.setAccessible(true);
                                Object fieldVal = field.get(frFloatTotal);
                                itemTotalList.set(j, fieldVal);
                        } catch (NoSuchFieldException  | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    // Report-item rows take acitems only from selfAcitem. Detail rows fall back to
                    // the detail's own acitems when selfAcitem has nothing for the id.
                    if (isTrue(frReportItem)){
                        String actiems = commonMethodService.tenarayOperator(selfAcitem.get(frReportItem.getItemId()));
                            getResultData(itemTotalList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY, actiems, frReportItem);
                            resultMap.add(commonMethodService.getNetAssetTypeData(itemTotalList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY));
                    }
                    else {
                        String actiems = commonMethodService.tenarayOperator(StringUtil.nvl(selfAcitem.get(frReportItemDetail.getItemId()), frReportItemDetail.getAcitems()));
                            getResultData(itemTotalList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY, actiems, frReportItemDetail);
                            resultMap.add(commonMethodService.getNetAssetTypeData(itemTotalList, FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY));
                    }
                }
            }
        }
        return resultMap;
    }
    /**
     * Decides between the report-item branch and the detail-row branch by a null check alone.
     */
    public Boolean isTrue(FrReportItem frReportItem){
        if(frReportItem != null) return true;
        return false;
    }
    /**
     * 重新排列数据
     * @param dataList
     * @param keyArray
     * @param acitems
     */
    public void getResultData(List<Object> dataList, String[] keyArray, String acitems, FrReportItemDetail frReportItem) {
        // Writes the five metadata columns at the end of the row without touching the amount
        // columns before them. With 12 columns these are columns 7 to 11: item id, acitems, parent
        // item id, row level and total flag.
        dataList.set(keyArray.length - 5, frReportItem.getItemId());
        dataList.set(keyArray.length - 4, acitems);
        dataList.set(keyArray.length - 3, frReportItem.getParentItemId());
        dataList.set(keyArray.length - 2, frReportItem.getRowLevel());
        dataList.set(keyArray.length - 1, frReportItem.getIsTotal());
    }
    /**
     * 重写行数据
     * @param dataList
     * @param keyArray
     * @param acitems
     */
    public void getResultData(List<Object> dataList, String[] keyArray, String acitems, FrReportItem frReportItem) {
        // Same trailing layout as the detail overload, so rows from report items and rows from
        // detail rows reach getNetAssetTypeData in one shape.
        dataList.set(keyArray.length - 5, frReportItem.getItemId());
        dataList.set(keyArray.length - 4, acitems);
        dataList.set(keyArray.length - 3, frReportItem.getParentItemId());
        dataList.set(keyArray.length - 2, frReportItem.getRowLevel());
        dataList.set(keyArray.length - 1, frReportItem.getIsTotal());
    }

    /**
     * Which item's formula list becomes the default depends on the report code or source type.
     * If no condition matches, ITEMFOMULARLIST is used.
     */
    private List<String> defaultFormulaList(Map<String, List<String>> formulaItemMap, DataSourceQo dataSourceQo) {
        // The checks run in order and the first that holds wins, so a reportCode match takes
        // precedence over the soureType check; a key whose list is empty does not count. Example:
        // reportCode "financial_budget_expenditure_mc" with a non-empty list under its id returns
        // that list even if soureType also matches.
        List<String> itemFomularList = ITEMFOMULARLIST;
        if(StringUtil.isNotEmpty(formulaItemMap)){
            if ("financial_budget_expenditure".equals(dataSourceQo.getReportCode()) && StringUtil.isNotEmpty(formulaItemMap.get("0e76e5c7b63b11e89fb50242ac130002"))){
                itemFomularList = formulaItemMap.get("0e76e5c7b63b11e89fb50242ac130002");
            }else if("financial_budget_expenditure_mc".equals(dataSourceQo.getReportCode()) && StringUtil.isNotEmpty(formulaItemMap.get("0e76e5c7b63b11e89fb50czbkyssrzcb"))){
                itemFomularList = formulaItemMap.get("0e76e5c7b63b11e89fb50czbkyssrzcb");
            }else if("financial_budget_expenditure".equals(dataSourceQo.getSoureType()) && StringUtil.isNotEmpty(formulaItemMap.get("c5952446440742b4aae922b032717b07"))){
                itemFomularList = formulaItemMap.get("c5952446440742b4aae922b032717b07");
            }
        }
        return itemFomularList;
    }

    @Override
    public Map getValueByNewAcitem(DataSourceQo dataSourceQo) {
        // Builds preview rows, one per entry in acitemObj, without saving anything. The formula
        // list is the parent item's own list when it has one, otherwise the report's default.
        Map resultMap = new HashMap<>();
        dataSourceQo.getFiscal();
        List<Map> resultList = new ArrayList<>();
        //根据报表编码得到报表ID
        Map naemAndId = frReportDao.getReportByReportCode(dataSourceQo.getReportCode());
        // 获取该项目下的公式
        List<FrReportItem> frReportItemList = frReportItemDao.selectFormulaByReportId(commonMethodService.tenarayOperator(naemAndId.get("reportId")),"financial_budget_expenditure");
        Map<String, List<String>> formulaMap = commonMethodService.getFormulaByItem(frReportItemList);
        List<String> fixFormula = new ArrayList<>();
        if (StringUtil.isNotEmpty(formulaMap)) {
            fixFormula = formulaMap.get(dataSourceQo.getParentId());
        }

        // 获取该报表的所有项目
        List<FrReportItem> items = frReportItemDao.getReportItemByReportId(commonMethodService.tenarayOperator(naemAndId.get("reportId")));
        // If the parent has no usable list, the default is chosen from the formulas of all the
        // report's items.
        if (!StringUtil.isNotEmpty(fixFormula)) {
            fixFormula = defaultFormulaList(commonMethodService.getFormulaByItem(items), dataSourceQo);
        }
        List<String> itemIds = items.stream().map(FrReportItem::getItemId).collect(Collectors.toList());
        // 该机构下所有公式数据
        List<FrReportFormula> frReportFormulas = frReportFormulaDao.selectByItemIds(itemIds, dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getAdmCode());
        // 科目数据
        List<Map<String, Object>> acitemObj = dataSourceQo.getAcitemObj();
        Map<String, Object> dataListTypes = new HashMap<>();
        if (null != acitemObj && acitemObj.size() > 0) {
            // result is built once and shared by every entry; only its "formulaMap" key is
            // replaced per entry, before that entry's amounts are computed.
            Map<String, Object> result = commonMethodService.getAllTypeSourceData(dataSourceQo, items, frReportFormulas, fixFormula, dataListTypes);
                for (Map map : acitemObj) {
                    //拼接科目所有的父科目并求出科目表中的值
                    String itemName = commonMethodService.tenarayOperator(map.get("cacitemName"));
                    String code =  commonMethodService.tenarayOperator(map.get("cacitemCodes"));
                    // dataSourceQo is changed in place: itemName and a one-element acitemCodes
                    // list are set per entry, and the calls that follow read them from it, so each
                    // entry is evaluated for its own account code.
                    dataSourceQo.setItemName(itemName);
                    List<String> codeList = new ArrayList<>();
                    codeList.add(code);
                    dataSourceQo.setAcitemCodes(codeList);
                    StringBuffer sb = new StringBuffer();
                    //插入时获取的acitems
                    String acitemsByDataSource = commonMethodService.getAcitemsByDataSource(dataSourceQo);
                    // newId reuses the item id of an existing detail row with the same acitems and
                    // parent, so previewing an account that is already maintained gives its
                    // existing id.
                    String newId = getItemIdByParentId(dataSourceQo);
                    if (StringUtil.isNotEmpty(acitemsByDataSource)) {
                        sb.append(acitemsByDataSource + ",");
                    }
                    //拥有父项目时查询父项目的Account
                    if(!dataSourceQo.getParentId().equals("0")){
                        // getParentId() must not be null at this point. For a parent other than
                        // "0", the parent item's accounts, collected across the report's formulas,
                        // are appended after the entry's own before removeComma.
                        List<FrReportItem> curItems =items.stream().filter(frReportItem -> dataSourceQo.getParentId().equals(frReportItem.getItemId())).collect(Collectors.toList());
                        if(curItems != null &&  curItems.size() >0 ){
                            // 传入父项目的报表项对象和所有公式，拿到该父项目所有科目account的集合
                            sb.append(commonMethodService.getAllParentsAcitems(curItems.get(0), frReportFormulas, items,"1"));
                        }
                    }
                    String allAcitems = commonMethodService.removeComma(sb.toString());
                    Map<String, Object> formulaList = new HashMap<>();
                    commonMethodService.getFormulaForBaseinfo(newId, fixFormula, allAcitems, dataSourceQo, formulaList);
                    result.put("formulaMap",formulaList);
                    List<Object> fixedLengthList = commonMethodService.getFixedLengthList(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length,"");
                    fixedLengthList.set(0, dataSourceQo.getItemName());//第一列就是名称
                    for (int i = 0; i < fixFormula.size(); i++) {
                        int j = i+1;
                        Object baseFormula = "";
                        if(j <= fixFormula.size()){
                            baseFormula = fixFormula.get(i);

                        }
                        String baseFor = baseFormula.toString();
                        // Column i+1 gets formula i evaluated for newId against the shared result
                        // map.
                        BigDecimal resultMapByBaseCode = commonMethodService.getResultMapByBaseCode(newId ,baseFor, dataSourceQo, dataSourceQo.getReportCode(),dataSourceQo.getIsIncluedCarried(), result);
                        fixedLengthList.set(j,resultMapByBaseCode);
                    }

                    // Preview rows get row level 2 and total flag 0. The acitems column holds the
                    // entry's own accounts, not the parent-extended string used for the formulas.
                    fixedLengthList.set(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length - 5, newId);
                    fixedLengthList.set(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length - 4, commonMethodService.getAcitemsByDataSource(dataSourceQo));
                    fixedLengthList.set(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length - 3, dataSourceQo.getParentId());
                    fixedLengthList.set(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length - 2, 2);
                    fixedLengthList.set(FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY.length - 1, 0);
                    Map<String,Object> itemAdd = commonMethodService.getNetAssetTypeData(fixedLengthList,FrConstant.FINANCIAL_BUDGET_EXPENDITURE_ARRAY);
                    resultList.add(itemAdd);
                }
        }
        // When acitemObj is null or empty, tableList is an empty list.
        resultMap.put("tableList", resultList);
        return resultMap;
    }

    @Override
    @Transactional(rollbackFor = {Exception.class, RuntimeException.class}, timeout = 3000)
    public CheckMsg saveValueAndFormula(DataSourceQo dataSourceQo) {
        // Each changeData map supplies citemId, cparentId, cacitems, citemName, the column texts
        // in itemData and the amounts in itemDataValue.
        List<Map<String, Object>> changeData = dataSourceQo.getChangeData();
        List<FrReportItemDetail> frDetailList = new ArrayList<>();
        ArrayList<FrFloatTotal> frTotalList = new ArrayList<>();
        // currentDis is never reset: once a marker id is seen, every later row is offset by 1000,
        // or by 2000 after the second pair. Example: rows 0 to 2 get dispOrder 0, 1 and 2; a
        // marker at index 3 gets 1003 and row 4 gets 1004; a second-pair marker at index 7 gets
        // 2007.
        int currentDis = 0;
        for (int i = 0; i < changeData.size(); i++) {
            Map map = changeData.get(i);
            if("309eca49b63b11e89fb50242ac130002".equals(commonMethodService.tenarayOperator(map.get("citemId"))) || "309eca49b63b11e89fb50czbkyssrzcb".equals(commonMethodService.tenarayOperator(map.get("citemId")))){
                currentDis =1000;
            }else if("6334c8c9b63c11e8adc10242ac130002".equals(commonMethodService.tenarayOperator(map.get("citemId"))) || "6334c8c9b63c11e8adc10czbkyssrzcb".equals(commonMethodService.tenarayOperator(map.get("citemId")))){
                currentDis =2000;
            }
            FrReportItemDetail frReportItemDetail = new FrReportItemDetail();
            //插入基础信息
            frReportItemDetail.setAcbCode(dataSourceQo.getAcbCode());
            frReportItemDetail.setAgyCode(dataSourceQo.getAgyCode());
            frReportItemDetail.setAdmCode(dataSourceQo.getAdmCode());
            frReportItemDetail.setMofDivCode(dataSourceQo.getMofDivCode());
            frReportItemDetail.setReportId(dataSourceQo.getReportId());
            frReportItemDetail.setFiscal(dataSourceQo.getFiscal());
            frReportItemDetail.setDispOrder(currentDis + i);
            frReportItemDetail.setItemId(commonMethodService.tenarayOperator(map.get("citemId")));
            frReportItemDetail.setParentItemId(commonMethodService.tenarayOperator(map.get("cparentId")));
            frReportItemDetail.setAcitems(commonMethodService.tenarayOperator(map.get("cacitems")));
            frReportItemDetail.setItemName(commonMethodService.tenarayOperator(map.get("citemName")));
            //插入行值
            List amtTotalList = (List) map.get("itemData");
            List amtValueList = (List) map.get("itemDataValue");
            // Only "sum"/"SUM" formula text is kept in fieldN; plain amounts are blanked there and
            // are stored only in the float total built below from itemData and itemDataValue.
            for (int j = 0; j < amtTotalList.size(); j++) {
                int postion = j + 1;
                try {
                    Field field = frReportItemDetail.getClass().getDeclaredField("field" + postion);
                    field.setAccessible(true);
                    if (!String.valueOf(amtTotalList.get(j)).contains("sum") && !String.valueOf(amtTotalList.get(j)).contains("SUM") ) {
                        field.set(frReportItemDetail, "");
                    } else {
                        field.set(frReportItemDetail, amtTotalList.get(j));
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            frTotalList.add(commonMethodService.getFloatInstacneByData(dataSourceQo, frReportItemDetail, amtTotalList, amtValueList));
            frDetailList.add(frReportItemDetail);
        }
        //保存时先删除后添加
        frReportItemDetailDao.patchDelete(dataSourceQo);
        // The new detail rows go in after patchDelete has removed the existing ones for
        // dataSourceQo. The report is then refreshed and the new totals are inserted last, all
        // within one transaction with a 3000-second timeout.
        frReportItemDetailDao.batchInsert(frDetailList);
        //刷新报表数据
        iBaseReportService.refreshFinancialReport(dataSourceQo);

        //重新归集本级数据
        frFloatTotalDao.insertBatch(frTotalList);
        // Reflection failures above are only printed, so success is returned even if some fieldN
        // could not be set.
        return CheckMsg.success();
    }

    public  List queryAcitemByItemId(DataSourceQo dataSourceQo){
        List<String> itemIds = new ArrayList<>();
        itemIds.add(dataSourceQo.getItemId());
        // Loads the formulas for the single requested item at this agency, ledger and admCode. The
        // level of formulas returned depends on getPaOptionAuthority.
        List<FrReportFormula> frReportFormulas = frReportFormulaDao.selectByItemIds(itemIds, dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getAdmCode());
        if(!iFrReportConfigurationService.getPaOptionAuthority(dataSourceQo.getFiscal(), null,null)){
            for (FrReportFormula frReportFormula : frReportFormulas) {
                // Without the authority: if any formula is not fully system-level (agency or
                // ledger other than "*"), the list is cut to formulas with a real agency code that
                // are not marked deleted. If every formula is system-level, the list is kept
                // whole.
                if (!frReportFormula.getFormulaAgyCode().equals("*") || !frReportFormula.getFormulaAcbCode().equals("*")){
                   frReportFormulas = frReportFormulas.stream().filter(formula -> !formula.getFormulaAgyCode().equals("*") &&
                            formula.getIsDelete() != 1).collect(Collectors.toList());
                   break;
                }
            }
        }else{
             // With the authority, only formulas whose agency and ledger codes are both "*" are
             // kept.
             frReportFormulas = frReportFormulas.stream().filter(frReportFormula ->  frReportFormula.getFormulaAgyCode().equals("*") && frReportFormula.getFormulaAcbCode().equals("*")).collect(Collectors.toList());
        }
        return handleFromulaList(frReportFormulas);
    }
    public List<Map> handleFromulaList(List<FrReportFormula> frReportFormulas){
        // Each non-empty acitems is split at "*" into a type and a "_"-joined code list; for
        // example "A*101_102" gives acitemType "A" and acitemCodes [101, 102]. Null or empty
        // values are skipped; a non-empty value must contain "*", or splits[1] throws
        // ArrayIndexOutOfBoundsException.
        List<Map> list = new ArrayList<>();
        if(frReportFormulas != null && frReportFormulas.size() > 0){
            for (FrReportFormula frReportFormula : frReportFormulas) {
                String acitems = frReportFormula.getAcitems();
                if(acitems == null || acitems.equals("")){
                   continue;
                }else{
                    Map map = new HashMap();
                    List<String> acitemCodesList = new ArrayList<>();
                    String[] splits = acitems.split("\\*");
                    map.put("acitemType",splits[0]);
                    String codes = splits[1];
                    String[] actiemCodes = codes.split("_");
                    for (String code : actiemCodes) {
                        acitemCodesList.add(code);
                    }
                    map.put("acitemCodes",acitemCodesList);
                    list.add(map);
                }
            }
        }
        return list;
    }
    @Transactional(rollbackFor = {Exception.class, RuntimeException.class}, timeout = 3000)
    public Object saveFormulaByAcitems(DataSourceQo dataSourceQo){
        //得到插入的account
        String acitems =commonMethodService.getAcitemsByDataSource(dataSourceQo);
        // acitems is written into any new formula and compared with each inherited one below.
        List<FrReportFormula> insertList = new ArrayList<>();
        //判断角色权限
        if(iFrReportConfigurationService.getPaOptionAuthority(dataSourceQo.getFiscal(), null,null)) {
            //插入公式时，先删除系统级别的公式
            FrReportFormula systemFormulaConditon = new FrReportFormula();
            // With the authority, the item's system formula (all three codes "*") is deleted and
            // replaced by a single new system formula with dispOrder 1.
            systemFormulaConditon.setFormulaAgyCode("*");
            systemFormulaConditon.setFormulaAcbCode("*");
            systemFormulaConditon.setFormulaAdmCode("*");
            systemFormulaConditon.setItemId(dataSourceQo.getItemId());
            //删除系统级公式
            frReportFormulaDao.del(systemFormulaConditon);
            FrReportFormula formula = getFormula(acitems, dataSourceQo, true);
            formula.setDispOrder(insertList.size() + 1);
            insertList.add(formula);
            //保存公式
            frReportFormulaDao.insertBatch(insertList);
        }else {
            //先删除本级公式
            FrReportFormula cFrReportFormula = new FrReportFormula();
            // Without the authority, this level's formulas for the item are deleted first. The
            // inherited system formulas are then copied down to this level: one whose acitems
            // differs is stored marked deleted, and one that matches stays active.
            cFrReportFormula.setItemId(dataSourceQo.getItemId());
            cFrReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
            cFrReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
            cFrReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
            //删除本级公式
            frReportFormulaDao.del(cFrReportFormula);
            //查询本级继承的系统级公式
            List<FrReportFormula> sysFormulaList = commonMethodService.getNeededFormulaData(dataSourceQo, "0");
            for (FrReportFormula frReportFormula : sysFormulaList) {
                frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
                frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
                frReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
                frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
                frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
                frReportFormula.setFetchAdmCode(dataSourceQo.getAdmCode());
                //继承的公式科目与本次科目不同时，改为删除标志
                if (!frReportFormula.getAcitems().equals(acitems)) {
                    frReportFormula.setIsDelete(1);
                    insertList.add(frReportFormula);
                } else {
                    insertList.add(frReportFormula);
                }
            }
            List<String> acitemsList = insertList.stream().map(FrReportFormula::getAcitems).collect(Collectors.toList());
            // A new local formula is added only when no inherited formula already carries acitems.
            // Its dispOrder is one past the list size, for example 4 after three inherited
            // formulas.
            if (!acitemsList.contains(acitems)) {
                // 新增的公式 isSystem为false
                FrReportFormula formula = getFormula(acitems, dataSourceQo, false);
                formula.setDispOrder(insertList.size() + 1);
                insertList.add(formula);
            }
            //保存公式
            frReportFormulaDao.insertBatch(insertList);
            //保存公式后先查询本级有无维护行，如果有维护的行删除
            FrReportItemDetail cFrReportItemDetail = new FrReportItemDetail();
            // After the formulas are saved, a maintained detail row for this item with this
            // agyCode, acbCode, admCode and fiscal is marked deleted; when none is found, nothing
            // is updated.
            cFrReportItemDetail.setAgyCode(dataSourceQo.getAgyCode());
            cFrReportItemDetail.setAcbCode(dataSourceQo.getAcbCode());
            cFrReportItemDetail.setAdmCode(dataSourceQo.getAdmCode());
            cFrReportItemDetail.setFiscal(dataSourceQo.getFiscal());
            cFrReportItemDetail.setItemId(dataSourceQo.getItemId());
            FrReportItemDetail thisItemDetail = frReportItemDetailDao.select(cFrReportItemDetail);
            if (thisItemDetail != null) {
                cFrReportItemDetail.setIsDelete(1);
                //更新维护的行为删除状态
                frReportItemDetailDao.updateIsDelete(cFrReportItemDetail);
            }
        }
        return CheckMsg.success();
    }
    // 组装公式实体类
    public FrReportFormula getFormula(String acitems, DataSourceQo dataSourceQo, Boolean isSystem){
        // isSystem decides whether all six fetch and formula codes are "*" or come from
        // dataSourceQo. Every other field gets a fixed starting value, a fresh UUID and the
        // current time, except dispOrder, which callers set.
        FrReportFormula cFrFormula = new FrReportFormula();
        cFrFormula.setAcitems(acitems);
        cFrFormula.setItemId(dataSourceQo.getItemId());
        if(isSystem){
            // 系统级别 三级机构代码都为*
            cFrFormula.setFetchAgyCode("*");
            cFrFormula.setFetchAcbCode("*");
            cFrFormula.setFetchAdmCode("*");

            cFrFormula.setFormulaAgyCode("*");
            cFrFormula.setFormulaAcbCode("*");
            cFrFormula.setFormulaAdmCode("*");
        }else{
            // 本级别 都为本级
            cFrFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
            cFrFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
            cFrFormula.setFetchAdmCode(dataSourceQo.getAdmCode());

            cFrFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
            cFrFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
            cFrFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
        }
        cFrFormula.setIsDelete(0);
        cFrFormula.setFetchRule(0);
        cFrFormula.setAcoCode("0");
        cFrFormula.setCalcSymbo(1);

        cFrFormula.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        cFrFormula.setCreator(dataSourceQo.getCreator());
        cFrFormula.setCreatorName(dataSourceQo.getCreatorName());
        cFrFormula.setVer(1);
        cFrFormula.setFormulaId(StringUtil.getUUID());
        return cFrFormula;
    }
    public String getItemIdByParentId(DataSourceQo dataSourceQo){
        // A new UUID is kept only when selectAcitemIsExist, given this request's acitems and
        // parent id, returns no rows; otherwise the first row's item id is reused. Previewing the
        // same account twice under one parent therefore gives the same id.
        String newId = StringUtil.getUUID();
        String currentAcitem = commonMethodService.getAcitemsByDataSource(dataSourceQo);
        String currentParentId = dataSourceQo.getParentId();
        List<FrReportItemDetail> isExsit = frReportItemDetailDao.selectAcitemIsExist(currentAcitem, currentParentId);
        if (isExsit != null && isExsit.size() > 0) {
            newId = isExsit.get(0).getItemId();
        }
        return newId;
    }

}
