/*
 * Builds a fixed-layout report for the UI as a list of column descriptors and a list of row maps.
 * initReport finds the report, falling back to the shared definition, then getTableHead turns
 * title and style records into column descriptors and getTableData produces the rows. getTableData
 * relies on getTitleInfo for the ordered title codes, which decide which field each column reads.
 * Row amounts are computed from edit formulas on the first request for a period and stored as
 * total records, and later requests rebuild the rows from those stored totals. initReport writes
 * reportId into the query object before the other methods read it.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.api.etc.IEtcFixedService;
import com.soldanix.fr.common.EtcConstant;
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

@Indexed
@Service
public class EtcFixedService implements IEtcFixedService {

    @Autowired
    FrReportDao frReportDao;

    @Autowired
    FrReportItemDao frReportItemDao;

    @Autowired
    FrReportTotalDao frReportTotalDao;

    @Autowired
    FrReportTitleDao frReportTitleDao;

    @Autowired
    FrReportStyleDao frReportStyleDao;

    @Autowired
    EtcBaseService etcBaseService;

    @Autowired
    EtcDataSourceService etcDataSourceService;

    @Autowired
    EtcUtilService etcUtilService;

    /**
     * Looks up the report for the caller's acbCode and agyCode; when none exists, retries with
     * both codes set to "*" and the same fiscal year and report code, so a shared definition is
     * used. The result map stays empty when neither lookup finds a report; otherwise it holds
     * reportId, tableColumn and tableData.
     */
    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        FrReport resultReport = frReportDao.getReport(dataSourceQo);
        if(resultReport==null){
            DataSourceQo systemReportQo = new DataSourceQo();
            systemReportQo.setAcbCode("*");
            systemReportQo.setAgyCode("*");
            systemReportQo.setFiscal(dataSourceQo.getFiscal());
            systemReportQo.setReportCode(dataSourceQo.getReportCode());
            resultReport = frReportDao.getReport(systemReportQo);
        }
        if (resultReport!=null){
            // The reportId must be set before both builders run, because getTableData queries
            // stored totals and formulas with this same object.
            dataSourceQo.setReportId(resultReport.getReportId());
            resultMap.put("reportId",resultReport.getReportId());
           List<Map> titleList = getTableHead(resultReport,dataSourceQo);
            resultMap.put("tableColumn",titleList);
            List<Map> itemList = getTableData(resultReport,dataSourceQo);
            resultMap.put("tableData",itemList);
        }
        return resultMap;
    }

    /**
     * Returns the grid rows. When the report has items, the first row maps each title code to the
     * report name and the second maps each code to its title name, followed by one map per item or
     * stored total. Each data row keys its cells by title code and adds rowLevel and id.
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map> getTableData(FrReport resultReport, DataSourceQo dataSourceQo) {
        List<Map> itemList = new ArrayList<>();
        Map<String, Object> titleInfo = getTitleInfo(resultReport, dataSourceQo);
        Map tableName = (Map) titleInfo.get("tableName");
        Map itemFirstMap = (Map) titleInfo.get("itemFiestMap");
        // Column order for every row comes from these title codes: index 0 holds the item name and
        // index i reads the property named field followed by i.
        List<String> titleCodes = (List<String>) titleInfo.get("titleCodes");
        List<FrReportItem> qureyItemList = frReportItemDao.getReportItemByReportId(resultReport.getReportId());
        Map<String,FrReportItem> qureyItemMap = new HashMap<>();
        // Indexes items by itemId so the stored-total branch can find the item behind each total.
        qureyItemList.forEach(frReportItem1 -> qureyItemMap.put(frReportItem1.getItemId(),frReportItem1));
        if (qureyItemList.size()!=0){
                itemList.add(tableName);
                itemList.add(itemFirstMap);
        }

        dataSourceQo.setReportId(resultReport.getReportId());
        // Totals already stored for this report and period act as a cache; only when none exist
        // are they computed and inserted below.
        List<FrReportTotal> qureyTotalList = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
        if (qureyTotalList.size()==0){
            //计算汇总数据
            ArrayList<FrReportTotal> frReportTotalsList = new ArrayList<>();
            for (FrReportItem frReportItem:qureyItemList){
                //以行次ID为单位
                Map<String,Object> itemDetailMap = new HashMap<>();
                List<BigDecimal> amtList = new ArrayList<>();
                BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);
                BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);
                BigDecimal totalAmtThree = BigDecimal.valueOf(0.0);
                BigDecimal totalAmtFour = BigDecimal.valueOf(0.0);
                // The formula query is scoped to one item by setting itemId on the shared query
                // object, which is left holding the last item after the loop.
                dataSourceQo.setItemId(frReportItem.getItemId());
                List<Map> frReportFormulas = etcBaseService.queryEditFormula(dataSourceQo);
                for (Map frReportFormulaMap:frReportFormulas){
                    //计算对应的value 值
                    switch(EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())){
                        case 1: totalAmtOne = totalAmtOne.
                                add(((BigDecimal) frReportFormulaMap.get("field0")).
                                multiply(new BigDecimal((int) frReportFormulaMap.get("calcSymbo"))));
                            break;
                        case 2: totalAmtOne = totalAmtOne.
                                add(((BigDecimal) frReportFormulaMap.get("field0")).
                                multiply(new BigDecimal((int) frReportFormulaMap.get("calcSymbo"))));
                            totalAmtTwo = totalAmtTwo.
                                    add(((BigDecimal) frReportFormulaMap.get("field1")).
                                    multiply(new BigDecimal((int) frReportFormulaMap.get("calcSymbo"))));
                            break;
                        case 4 :
                            totalAmtOne = totalAmtOne.
                                    add(((BigDecimal) frReportFormulaMap.get("field0")).
                                    multiply(new BigDecimal((int) frReportFormulaMap.get("calcSymbo"))));
                            totalAmtTwo = totalAmtTwo.
                                    add(((BigDecimal) frReportFormulaMap.get("field1")).
                                    multiply(new BigDecimal((int) frReportFormulaMap.get("calcSymbo"))));
                            totalAmtThree = totalAmtThree.
                                    add(((BigDecimal) frReportFormulaMap.get("field2")).
                                    multiply(new BigDecimal((int) frReportFormulaMap.get("calcSymbo"))));
                            totalAmtFour = totalAmtFour.
                                    add(((BigDecimal) frReportFormulaMap.get("field3")).
                                    multiply(new BigDecimal((int) frReportFormulaMap.get("calcSymbo"))));
                            break;
                        default:
                    }
                }
                //第ID个位置 表示的是value 字段的位置
                switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())){
                    case 1: amtList.add(totalAmtOne); break;
                    case 2: amtList.add(totalAmtOne); amtList.add(totalAmtTwo);break;
                    case 4: amtList.add(totalAmtOne); amtList.add(totalAmtTwo); amtList.add(totalAmtThree); amtList.add(totalAmtFour);break;
                    default:
                }
                //用于存储汇总结果的表
                FrReportTotal frReportTotal = new FrReportTotal();
                // Column i of a formula row reads amtList index i-1, so the title codes may run at
                // most one past the number of value columns. Example: with REPORT_NUM 2, title
                // codes [name, a, b] put totalAmtOne under a and totalAmtTwo under b.
                for (int i = 0 ; i< titleCodes.size() ; i++ ){
                        if(i==0){//说明是按行次名称输出
                            itemDetailMap.put(titleCodes.get(i), frReportItem.getItemName());
                        }else {
                            try {
                                Field field = null;
                                /**
                                 * 这里使用反射的方式甚至动态字段，来实现将对应的报表行次类型的数据返回到界面
                                 */
                                if(frReportItem.getIsTotal().equals("1")){// 如果是合计行
                                    //1、这里获取的是报表行次表中自带的值，itemDetailMap 封装给列表显示
                                    field = frReportItem.getClass().getDeclaredField("field" + (i));
                                    field.setAccessible(true);
                                    String tempString = (String) field.get(frReportItem);
                                    itemDetailMap.put(titleCodes.get(i), tempString==null?0:tempString);
                                    //2、是接定字段的反射方式保存
                                    field = frReportTotal.getClass().getDeclaredField("field" + (i ));
                                    field.setAccessible(true);
                                    field.set(frReportTotal,tempString);
                                }else{
                                    //0不合计行，公式算数
                                    itemDetailMap.put(titleCodes.get(i), amtList.get(i-1));
                                    //2、动态字段的反射方式保存
                                    field = frReportTotal.getClass().getDeclaredField("field" + (i ));
                                    field.setAccessible(true);
                                    field.set(frReportTotal,amtList.get(i-1).toString());
                                }
                            } catch (NoSuchFieldException | IllegalAccessException e) {
                                // A missing fieldN property or an access failure is rethrown
                                // unchecked, which ends the build before insertBatch runs, so no
                                // totals are saved for that call.
                                e.printStackTrace();
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                }
                itemDetailMap.put("rowLevel",frReportItem.getRowLevel());
                itemDetailMap.put("id",frReportItem.getItemId());
                itemList.add(itemDetailMap);
                // Each total record is filled from the same query object that getReportTotalByPerd
                // was given: report, item, fiscal, agyCode, acbCode, report type, period and the
                // unposted flag, with version 1 and the current time.
                frReportTotal.setReportId(dataSourceQo.getReportId());
                frReportTotal.setItemId(frReportItem.getItemId());
                frReportTotal.setFiscal(dataSourceQo.getFiscal());
                frReportTotal.setAgyCode(dataSourceQo.getAgyCode());
                frReportTotal.setAcbCode(dataSourceQo.getAcbCode());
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
            //需要将已经算好的汇总信息结果保存到表中
            if(frReportTotalsList.size()!=0){
               frReportTotalDao.insertBatch(frReportTotalsList);
            }
        }
        else{
            //已经查询所有的汇总结果集，查询报表项 生成对应的集合结果
            qureyTotalList.forEach(frReportTotal1 -> {
                //以行次ID为单位
                Map<String,Object> itemDetailMap = new HashMap<>();
                FrReportItem frReportItem = qureyItemMap.get(frReportTotal1.getItemId());
                for (int i = 0  ; i< titleCodes.size() ; i++ ){
                    if(i==0){//说明是按行次名称输出
                        itemDetailMap.put(titleCodes.get(i), frReportItem.getItemName());
                    }else {
                        Field field = null;
                        try {
                            field = frReportTotal1.getClass().getDeclaredField("field" + (i));
                            field.setAccessible(true);
                            // Stored strings pass through unchanged; a null field shows as 0.
                            itemDetailMap.put(titleCodes.get(i), ((String) field.get(frReportTotal1)==null? 0 : ((String) field.get(frReportTotal1))));
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
                itemDetailMap.put("rowLevel",frReportItem.getRowLevel());
                itemDetailMap.put("id",frReportItem.getItemId());
                itemList.add(itemDetailMap);
            });
        }

    return itemList;
    }

    /**
     * Returns one column descriptor per matching title and style pair, in title order: code,
     * titleId, name, width, type and readOnly, which is true when the style's readOnly equals the
     * integer 1. A title whose styleId matches no loaded style adds no column, and a null report
     * or a report without titles gives an empty list.
     */
    @Override
    public List<Map> getTableHead(FrReport resultReport, DataSourceQo dataSourceQo) {
        List<Map> titleList = new ArrayList<>();
        if (resultReport != null){
            //报表存在的情况下 按表头的顺序配合样式拼接标题集合 -- 报表ID+报表类型确定一个报表的表头
            List<FrReportTitle> qureyTitleList = frReportTitleDao.getReportTitleByReportId(resultReport.getReportId(), dataSourceQo.getReportType());
            //存放标题行
            Map<String,String> itemFirstMap = new LinkedHashMap<>();
            //存放表名
            Map<String,String> tableName = new LinkedHashMap<>();
            //用于缓存的firstmap中的code值
            List<String> styleIds = new ArrayList<>();
            List<String> titleCodes = new ArrayList<>();
            if (qureyTitleList.size()!=0){
                for (FrReportTitle frReportTitle : qureyTitleList){
                        styleIds.add(frReportTitle.getStyleId());
                        titleCodes.add(frReportTitle.getTitleCode());
                        tableName.put(frReportTitle.getTitleCode(), resultReport.getReportName());
                        itemFirstMap.put(frReportTitle.getTitleCode(), frReportTitle.getTitleName());
                }
            }
            if (styleIds.size()!=0){
                //根据样式ID查询所有的样式
                List<FrReportStyle> queryStyleList = frReportStyleDao.getReportStyleByStyleIds(styleIds);
                if(queryStyleList.size()!=0){
                    //按样式ID匹配标题与样式
                    qureyTitleList.forEach(frReportTitle -> {
                        queryStyleList.forEach(frReportStyle->{
                            if(frReportTitle.getStyleId().equals(frReportStyle.getStyleId())){
                                Map<String,Object> titleDetailMap = new HashMap<>();
                                titleDetailMap.put("code", frReportTitle.getTitleCode());
                                titleDetailMap.put("titleId", frReportTitle.getTitleId());
                                titleDetailMap.put("name", frReportTitle.getTitleName());
                                titleDetailMap.put("width", frReportStyle.getWidth());
                                titleDetailMap.put("type", frReportStyle.getType());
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
     * Returns the title data getTableData needs, under exact keys: tableName and itemFiestMap map
     * each title code to the report name and to the title name, titleCodes, styleIds and titleName
     * are parallel lists in title order, and blankLine maps each code to an empty string. The map
     * is empty for a null report.
     */
    @Override
    public Map<String,Object> getTitleInfo(FrReport resultReport, DataSourceQo dataSourceQo) {
        Map<String,Object> resultMap = new HashMap<>();
        if (resultReport != null){
            //报表存在的情况下 按表头的顺序配合样式拼接标题集合 -- 报表ID+报表类型确定一个报表的表头
            List<FrReportTitle> qureyTitleList = frReportTitleDao.getReportTitleByReportId(resultReport.getReportId(), dataSourceQo.getReportType());
            //存放标题行
            Map<String,String> itemFirstMap = new LinkedHashMap<>();
            //存放表名
            Map<String,String> tableName = new LinkedHashMap<>();
            //用于缓存的firstmap中的code值
            List<String> styleIds = new ArrayList<>();
            List<String> titleCodes = new ArrayList<>();
            List<String> titleName = new LinkedList<>();
            //空行，每个标题编码对应空字符串
            Map<String,String> blankLine = new LinkedHashMap<>();
            if (qureyTitleList.size()!=0){
                for (FrReportTitle frReportTitle : qureyTitleList){
                    titleName.add(frReportTitle.getTitleName());
                    styleIds.add(frReportTitle.getStyleId());
                    titleCodes.add(frReportTitle.getTitleCode());
                    tableName.put(frReportTitle.getTitleCode(), resultReport.getReportName());
                    itemFirstMap.put(frReportTitle.getTitleCode(), frReportTitle.getTitleName());
                    blankLine.put(frReportTitle.getTitleCode(), "");
                }
            }
            resultMap.put("tableName",tableName);
            resultMap.put("itemFiestMap",itemFirstMap);
            resultMap.put("titleCodes",titleCodes);
            resultMap.put("styleIds",styleIds);
            resultMap.put("titleName",titleName);
            resultMap.put("blankLine",blankLine);
        }
        return resultMap;
    }



}
