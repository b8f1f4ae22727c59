/*
 * Builds the cash flow statement rows for the government accounting report page. initReport asks
 * getCashFlowReport for rows and, when there are any, returns them with the report id and the
 * column headers from IncomeCostService. getCashFlowReport uses stored totals for the report and
 * period when they exist. When they don't, it pulls live figures from the remote gal cash flow
 * service through getCashFlowData, maps each item with getItemValue, and saves the computed rows
 * as report totals. Both paths share the title row layout and column codes that
 * IncomeCostService.getTitleInfo supplies.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.api.host.ICashFlowService;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportItemDao;
import com.soldanix.fr.dao.host.FrReportTotalDao;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.gal.api.cashflow.IGalCashflowStatementService;
import com.soldanix.gal.bean.cashflow.RowBeanCashflow;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 现金流量表相关逻辑实现
 */
@Indexed
@Service
public class CashFlowService implements ICashFlowService {

    @Autowired
    FrReportDao frReportDao;

    @Autowired
    FrReportItemDao frReportItemDao;

    @Autowired
    FrReportTotalDao frReportTotalDao;

    @Autowired
    IncomeCostService incomeCostService;

    @Autowired
    CommonMethodService commonMethodService;


    /**
     * Client for the remote cash flow statement service of the gal microservice; injection is
     * optional, and only getCashFlowData calls it.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"gal"})
    IGalCashflowStatementService cashflowStatementService;

    @Autowired
    IBaseReportService iBaseReportService;

    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * 初始化报表
     *
     * @param dataSourceQo 数据源QO
     * @param resultReport 报表对象
     * @return Map<String, Object> 数据返回集
     */
    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo, FrReport resultReport) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        // A null report yields an empty map, so callers see no tableData key either in that case
        // or when no rows come back.
        if(resultReport!=null){
            // The report id is copied onto the query before the rows are built; getCashFlowReport
            // sets it again before it queries totals.
            dataSourceQo.setReportId(resultReport.getReportId());
            List<Map<String, Object>> itemList = getCashFlowReport(resultReport, dataSourceQo);
            // An empty list arises when the report has no items, or when neither stored totals nor
            // agency-level rows exist; the event is logged with a remark and column headers are
            // never queried.
            if(itemList.size()==0){
                PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReport", "现金流量表初始化", "政府会计报表页面初始化报表", "政府会计报表页面", null);
                ptyUserOperLog.setRemark("报表数据项为空");
                operLogService.inserOperLog(ptyUserOperLog);
                return  resultMap;
            }
            resultMap.put("tableData",itemList);
            resultMap.put("reportId",resultReport.getReportId());
            // Column headers are built from the same report and query as the rows.
            List<Map> titleList = incomeCostService.getTableHead(resultReport,dataSourceQo);
            resultMap.put("tableColumn",titleList);
        }
        return resultMap;
    }

    /**
     * 现金流量表：获取报表数据
     * @param frReport 报表对象
     * @param dataSourceQo 查询条件
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> getCashFlowReport(FrReport frReport, DataSourceQo dataSourceQo) {
        // Rows come in display order: three header rows from the title info, then one map per
        // report item keyed by id, isTotal, rowLevel and the title codes, where the first code
        // holds the item name and the rest hold amounts.
        List<Map<String, Object>> itemList = new ArrayList<>();
        Map<String, Object> titleInfo = incomeCostService.getTitleInfo(frReport, dataSourceQo);
        Map tableName = (Map) titleInfo.get("tableName");
        // The key is spelled itemFiestMap here and must match the key getTitleInfo puts into its
        // result.
        Map itemFirstMap = (Map) titleInfo.get("itemFiestMap");
        List<String> titleCodes = (List<String>) titleInfo.get("titleCodes");
        Map blankLine = (Map) titleInfo.get("blankLine");

        //查询该报表数据项
        List<FrReportItem> qureyItemList = frReportItemDao.getReportItemByReportId(frReport.getReportId());

        // Header rows are added only when the report has items, so a report without items yields
        // an empty list on every path.
        if(qureyItemList.size()!=0){
            itemList.add(tableName);
            itemList.add(blankLine);
            itemList.add(itemFirstMap);
        }
        //查询是否有报表汇总数据
        dataSourceQo.setReportId(frReport.getReportId());
        // Stored totals for this report and the query's period decide which path runs; an empty
        // result triggers the fallbacks below.
        List<FrReportTotal> qureyTotalList = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
        List<FrReportTotal> frReportTotals = new ArrayList<>();
        // Only when no account book is chosen (null or the wildcard *) are agency-level rows tried
        // as totals; if those are empty too the method returns an empty list and drops the header
        // rows already added.
        if((dataSourceQo.getAcbCode()==null||dataSourceQo.getAcbCode().equals("*"))&&qureyTotalList.size()==0){
            //判断是否存在行级数据
            qureyTotalList=commonMethodService.listMapToListBean(iBaseReportService.getAgyLevelQuery(frReport,dataSourceQo),FrReportTotal.class);
            if(qureyTotalList.size()==0){
                return new ArrayList<>();
            }
        }
        // With no totals this point is reached only when a specific account book is set, because
        // the wildcard case has either filled qureyTotalList or returned above.
        if(qureyTotalList.size()==0){
            //如果没有报表的汇总数据就获取报表的实时数据
            List<RowBeanCashflow> cashFlowData = getCashFlowData(dataSourceQo);
            for (FrReportItem frReportItem:qureyItemList) {
                Map<String, Object> dataMap=new HashMap<>();
                List<Object> fieldValue = new ArrayList<>();
                dataMap.put("id",frReportItem.getItemId());
                dataMap.put("isTotal",frReportItem.getIsTotal());
                dataMap.put("rowLevel",frReportItem.getRowLevel());
                // Items flagged "1" take their amounts from their own fieldN properties, read by
                // reflection with N equal to the column index, so column 1 reads field1. A null or
                // empty value becomes 0. A missing field prints the stack trace and leaves that
                // column out of the row.
                if(frReportItem.getIsTotal().equals("1")){
                    for (int i = 0; i <titleCodes.size(); i++) {
                        if(i==0){
                            dataMap.put(titleCodes.get(i),frReportItem.getItemName());
                        }else{
                            try {
                                Field field = frReportItem.getClass().getDeclaredField("field" + i);
                                field.setAccessible(true);
                                Object filedName = field.get(frReportItem);
                                fieldValue.add(filedName==null||"".equals(filedName)? 0: filedName);
                                dataMap.put(titleCodes.get(i),filedName==null||"".equals(filedName)? 0: filedName);
                            } catch (NoSuchFieldException | IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    //不是汇总项从数据列表中取数据
                    fieldValue = getItemValue(cashFlowData, frReportItem);
                    for (int i = 0; i < titleCodes.size(); i++) {
                        if(i==0){
                            dataMap.put(titleCodes.get(i),frReportItem.getItemName());
                        }else{
                            dataMap.put(titleCodes.get(i),fieldValue.get(i-1));
                        }
                    }
                }

                itemList.add(dataMap);
                // Every row, summary or not, is also turned into a FrReportTotal built from the
                // query, the item and its amounts.
                frReportTotals.add(commonMethodService.getInstacneByData(dataSourceQo,frReportItem,fieldValue,null));
            }
            //批量新增数据
            if(frReportTotals.size()>0){
                // All computed rows are written in one batch insert, which runs only when there is
                // at least one.
                frReportTotalDao.insertBatch((ArrayList) frReportTotals);
            }
        }else{
            //如果有报表的汇总数据就从汇总表展示
            for (FrReportItem frReportItem:qureyItemList) {
                Map<String, Object> totalMap=new HashMap<>();
                List<Object> totalFieldValue= new ArrayList<>();
                FrReportTotal currentTotal = null;
                // The first total with the item's id is used; an item without one is read as
                // having empty amounts. The search is linear per item.
                for (FrReportTotal frReportTotal: qureyTotalList) {
                    if(frReportTotal.getItemId().equals(frReportItem.getItemId())){
                        currentTotal =frReportTotal;
                        break;
                    }
                }
                totalMap.put("rowLevel",frReportItem.getRowLevel());
                totalMap.put("isTotal",frReportItem.getIsTotal());
                totalMap.put("id",frReportItem.getItemId());
                for (int i = 0; i < titleCodes.size(); i++) {
                    if(i==0){
                        totalMap.put(titleCodes.get(i),frReportItem.getItemName());
                    }else{
                        try {
                            // Amounts come from FrReportTotal's fieldN properties by column index,
                            // as in the live path; an item without a matching total passes null to
                            // tenarayOperator for every amount column.
                            Field field = FrReportTotal.class.getDeclaredField("field" + i);
                            field.setAccessible(true);
                            Object fielName = currentTotal == null ? null : field.get(currentTotal);
                            totalMap.put(titleCodes.get(i),commonMethodService.tenarayOperator(fielName));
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
     * 现金流量表：实时获取现金流量表数据
     * @param dataSourceQo
     * @return
     */
    public List<RowBeanCashflow> getCashFlowData(DataSourceQo dataSourceQo){
        // A null query returns an empty list without calling the remote service.
        List<RowBeanCashflow> result=new ArrayList<>();
        if(dataSourceQo!=null){
            //设置数据源规则
            GalCashflowQO galCashflowQO=new GalCashflowQO();
            galCashflowQO.setFiscal(dataSourceQo.getFiscal());
            galCashflowQO.setAgyCode(dataSourceQo.getAgyCode());
            galCashflowQO.setAcbCode(dataSourceQo.getAcbCode());
            galCashflowQO.setMofDivCode(dataSourceQo.getMofDivCode());
            // Every request asks for the cash flow statement report type over a yearly period;
            // fiscal year, agency, account book, division and user come from the query.
            galCashflowQO.setRptType("GAL_RPT_CFSTATEMENT");
            galCashflowQO.setPeriodType("year");
            galCashflowQO.setUserCode(dataSourceQo.getUserCode());
            galCashflowQO.setUserName(dataSourceQo.getUserName());
            result = cashflowStatementService.getReporData(galCashflowQO);
        }
        return result;
    }

    /**
     * 根据现金流量代码取值
     *
     * @param dataList      数据集
     * @param frReportItem
     * @return List<Object> 本年数与上年数
     */
    public List<Object> getItemValue(List<RowBeanCashflow> dataList, FrReportItem frReportItem) {
        // Returns two values, current year then prior year. The item id is compared with each
        // row's cash flow code, the first match wins, and empty amounts become 0.0. For example, a
        // matching row with currAmt 1500 and an empty priorAmt yields [1500, 0.0]; no matching
        // row, or an empty data list, yields [0.0, 0.0].
        BigDecimal currentYearValue = BigDecimal.valueOf(0.0);
        BigDecimal lastYearValue = BigDecimal.valueOf(0.0);
        List<Object> result = new ArrayList<>();
        if (dataList.size() != 0) {
            for (RowBeanCashflow rowBeanCashflow:dataList) {
                if(frReportItem.getItemId().equals(rowBeanCashflow.getCashflowCode())){
                    result.add(StringUtil.isEmpty(rowBeanCashflow.getCurrAmt())?
                            BigDecimal.valueOf(0.0):rowBeanCashflow.getCurrAmt());
                    result.add(StringUtil.isEmpty(rowBeanCashflow.getPriorAmt())?
                            BigDecimal.valueOf(0.0):rowBeanCashflow.getPriorAmt());
                    return result;
                }
            }
        }
        result.add(currentYearValue);
        result.add(lastYearValue);
        return result;
    }

}
