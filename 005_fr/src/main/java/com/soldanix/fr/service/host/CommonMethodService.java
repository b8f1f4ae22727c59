/*
 * Builds the data behind financial reports: header rows for a tabular layout, the account-item
 * filters ("acitems") that apply to each report item, and formula values computed as BigDecimal
 * totals. Item formula strings are split on '|' or '+' into pieces whose '*'-separated fields give
 * data type, codes, data time, fetch rule, carry-over flag, fiscal flag and acitem. A first pass
 * collects, for each piece, the formula rows to query and the distinct balance ("S") or income
 * ("B") data sets to prefetch. A later call evaluates the pieces against those prefetched lists.
 * Several methods change fields of the shared DataSourceQo around data-source calls and set them
 * back afterwards. A second group gathers submitted agencies' values into one summary agency,
 * through dynamic SQL on a report table or through the fr_report_total and fr_float_total tables.
 */
package com.soldanix.fr.service.host;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.TypeReference;

import com.soldanix.fr.api.common.IFrDataCommonService;
import com.soldanix.fr.api.rpt.IFrDbMetaService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.dao.host.FrFloatTotalDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportFormulaDao;
import com.soldanix.fr.dao.host.FrReportItemDao;
import com.soldanix.fr.dao.host.FrReportItemDetailDao;
import com.soldanix.fr.dao.host.FrReportStyleDao;
import com.soldanix.fr.dao.host.FrReportTitleDao;
import com.soldanix.fr.dao.host.FrReportTotalDao;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.host.FrFloatTotal;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportItemDetail;
import com.soldanix.fr.entity.host.FrReportTitle;
import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.pub.api.IPaDbMetaService;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;
import org.springframework.transaction.annotation.Transactional;

/**
 * 报表公共方法
 */
@Component
@Indexed
public class CommonMethodService {
    /**
     * Spring injects every collaborator through its field. The DAOs read and write report
     * definitions, titles, formulas, totals and raw SQL, and dataSourceService supplies the
     * balance and income data that formulas are evaluated against.
     */
    @Autowired
    FrReportDao frReportDao;
    @Autowired
    FrReportTitleDao frReportTitleDao;
    @Autowired
    FrReportTotalDao frReportTotalDao;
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
    @Autowired
    DataSourceDao dataSourceDao;
    @Autowired
    DataSourceService dataSourceService;
    @Autowired
    FrTableDao frTableDao;
    @Autowired
    IFrDataCommonService frDataCommonService;
    @Autowired
    IPaDbMetaService paDbMetaService;
    @Autowired
    IFrDbMetaService frDbMetaService;


    /**
     *  获取多表头数据
     * @param resultMap
     * @param frReport
     * @param dataSourceQo
     * @param reportArray
     * @return
     */
    public List<Map<String,Object>> getMultipleHead( List<Map<String,Object>> resultMap, FrReport frReport, DataSourceQo dataSourceQo, String[] reportArray) {
        // The output gets four rows in order: the report name repeated in every column, a blank
        // row, the top-level titles and the second-level titles. Each row is a list mapped
        // position by position onto reportArray, so every row has exactly reportArray.length
        // cells.
        List<Object> titleList=getFixedLengthList(reportArray.length,frReport.getReportName());//标题

        resultMap.add(getNetAssetTypeData(titleList,reportArray));
        //添加空行
        List emptyRowList=getFixedLengthList(reportArray.length,"");
        resultMap.add(getNetAssetTypeData(emptyRowList,reportArray));

        // Titles whose parent id is "0" are top level. A null parent becomes "" through
        // tenarayOperator, so it does not count as top level. The LinkedHashMap keeps the order
        // the DAO returns, and that order decides the columns.
        List<FrReportTitle> qureyTitleList = frReportTitleDao.getReportTitleByReportId(frReport.getReportId(),dataSourceQo.getReportType());
        Map<String,Object> firstTitleInfo=new LinkedHashMap();
        for(FrReportTitle frReportTitle:qureyTitleList){
            if(tenarayOperator(frReportTitle.getParentTitleId()).equals("0")){
                firstTitleInfo.put(frReportTitle.getTitleId(), frReportTitle.getTitleName());
            }
        }

        // Every top-level id gets an entry here, even one with no children, because
        // secondTitleTotal counts an empty group as one column.
        Map<String,Map<String,Object>> secondTitleMap=new LinkedHashMap();
        if (firstTitleInfo.size() > 0) {
            for (String firstTitleId : firstTitleInfo.keySet()) {
                Map<String,Object> secondTitleInfo=new LinkedHashMap();
                for(FrReportTitle frTitle:qureyTitleList) {
                    if(tenarayOperator(frTitle.getParentTitleId()).equals(firstTitleId)){
                        secondTitleInfo.put(frTitle.getTitleId(), frTitle.getTitleName());
                    }
                }
                secondTitleMap.put(firstTitleId,secondTitleInfo);
            }
        }
        //有两层表头
        List<Object> firstTitleList=getFixedLengthList(reportArray.length,"");
        List<String> firstTIds=keyList(firstTitleInfo);
        // The first two top-level titles go in columns 0 and 1. Each later title starts after the
        // columns used by earlier groups. For example, child counts [0,0,3,2] put the title at
        // index 2 in column 2 and the title at index 3 in column 1+1+3 = 5.
        for(int i=0;i<firstTIds.size();i++){
            if(i==0||i==1){
                firstTitleList.set(i,firstTitleInfo.get(firstTIds.get(i)).toString());
            }else {
                firstTitleList.set(secondTitleTotal(i,secondTitleMap),firstTitleInfo.get(firstTIds.get(i)).toString());
            }
        }
        resultMap.add(getNetAssetTypeData(firstTitleList,reportArray));
        //第二层数据
        List<Object> secondTitleList=getFixedLengthList(reportArray.length,"");
        List<String> secondKeyList=keyList(secondTitleMap);
        for(int i=0;i<secondKeyList.size();i++){
            Map<String, Object> map = secondTitleMap.get(secondKeyList.get(i));
            // A group with no children writes nothing on the second row, so its cell stays blank
            // under its top-level title.
            if(map.size()!=0){
                List<String> keyList = keyList(map);
                if(i==0||i==1){
                    // Groups 0 and 1 place their children from column i onward. This matches the
                    // first-row placement only while those groups have at most one child each.
                    for(int j=0;j<keyList.size();j++){
                        secondTitleList.set(i+j,map.get(keyList.get(j)));
                    }
                }else {
                    // Children of later groups fill consecutive columns from the group's start.
                    // With the counts above, the three children of group 2 land in columns 2, 3
                    // and 4.
                    for(int j=0;j<keyList.size();j++){
                        secondTitleList.set(j+secondTitleTotal(i,secondTitleMap),map.get(keyList.get(j)));
                    }
                }
            }

        }
        resultMap.add(getNetAssetTypeData(secondTitleList,reportArray));
        return resultMap;
    }

    /**
     * 获取一个固定长度的list集合,默认值为defaultValue
     * @param length
     * @return
     */
    public  List<Object> getFixedLengthList(int length,String defaultValue){
        // A zero or negative length gives an empty list. Every slot holds the same defaultValue
        // reference.
        List<Object> fixedList=new ArrayList<>();
        if (length>0){
            for (int i=0;i<length;i++){
                fixedList.add(defaultValue);
            }
        }
        return fixedList;
    }
    /**
     * 获取map集合的key的列表
     * @param map
     * @return
     */
    public  List<String> keyList(Map map){
        // Keys are cast to String as they are read, so a map with keys of another type fails when
        // the list is used. The order follows the map's iteration order, which for the
        // LinkedHashMaps used here is insertion order. A null or empty map gives an empty list.
        List<String> keylist=new ArrayList<>();
        if (map!=null&&map.size()>0){
            Set<String> keySet = map.keySet();
            for(String key:keySet){
                keylist.add(key);
            }
        }
        return keylist;
    }

    /**
     * 计算第二层表头前面多少列经过了合并
     * @param positon
     * @param goalMap
     * @return
     */
    public  int secondTitleTotal(int positon,Map<String,Map<String,Object>> goalMap){
        // The result is 0 when the map is null or empty, or when positon is larger than the map.
        // Otherwise each of the first positon groups adds its child count, or 1 when it has no
        // children. The map's last group always adds 1, which only happens when positon equals the
        // map size.
        int result=0;
        if(goalMap==null||goalMap.size()<=0||goalMap.size()<positon){
            return result;
        }
        List<String> keyList = keyList(goalMap);
        for(int i=0;i<positon;i++){
            int everyNum=goalMap.get(keyList.get(i)).size()==0?1:goalMap.get(keyList.get(i)).size();
            if(i==goalMap.size()-1){
                everyNum=1;
            }
            result+=everyNum;
        }
        return result;
    }
    /**
     * 获取数据map
     * @param dataList 数据列表[数据以集合的方式传参]
     * @param keyArray 数据对应的key
     * @return
     */
    public  Map<String,Object> getNetAssetTypeData(List<Object> dataList,String[] keyArray){
        // A null dataList gives an empty map. Keys keep keyArray order because the map is a
        // LinkedHashMap.
        Map<String,Object> dataMap=new LinkedHashMap<>();

        if(dataList==null){
            return dataMap;
        }
        if(dataList.size()!=keyArray.length){
            // Extra values are dropped from the end. For example, five values with three keys keep
            // the first three.
            if(dataList.size()>keyArray.length){//[如果数据大于key,则选取数据的前面部分]
                dataList=dataList.subList(0,keyArray.length);
            }else {//[如果数据的大小小于key,则默认补足keyArray的长度空字符串]
                // When dataList is shorter than keyArray, the whole row is replaced by empty
                // strings, so none of its values reach the map.
                dataList=getFixedLengthList(keyArray.length,"");
            }

        }

        for(int i=0;i<keyArray.length;i++){
            dataMap.put(keyArray[i],dataList.get(i));
        }
        return dataMap;
    }

    /**
     * 获取项目下所有的父项目的科目科目
     * @param itemId
     * @param agyCode
     * @param acbCode
     * @param fiscal
     * @return
     */
    public String getAcitemsByAllParentItem(String itemId,String agyCode,String acbCode,Integer fiscal,String admCode,String flag){
        // Builds a comma-joined acitem string for the item and, unless flag is "0", for every
        // ancestor reached through FrReportItemDetail.parentItemId. For example, item A with
        // "EXPECO*30" under parent B with "EXPECO*31" gives "EXPECO*30,EXPECO*31". The recursive
        // call passes flag "", so the walk continues until a parent id of "0" or a missing detail
        // row.
        StringBuffer sb=new StringBuffer();
        FrReportItemDetail cFrReportDetail=new FrReportItemDetail();
        cFrReportDetail.setItemId(itemId);
        cFrReportDetail.setAgyCode(agyCode);
        cFrReportDetail.setAcbCode(acbCode);
        cFrReportDetail.setAdmCode(admCode);
        cFrReportDetail.setFiscal(fiscal);
        FrReportItemDetail frReportItemDetail = frReportItemDetailDao.select(cFrReportDetail);
        List<FrReportFormula> frReportFormulas=new ArrayList<>();
        DataSourceQo cdataSourceQo=new DataSourceQo();
        cdataSourceQo.setItemId(itemId);
        cdataSourceQo.setAgyCode(agyCode);
        cdataSourceQo.setAcbCode(acbCode);
        cdataSourceQo.setAdmCode(admCode);
        cdataSourceQo.setFiscal(fiscal);
        // If any formula row exists for this item under the exact agency, ledger and
        // administrative codes, only the non-deleted ones are used. Otherwise the wildcard rows
        // apply. The probe with flag "2" runs the query a second time when it finds rows.
        if(getNeededFormulaData(cdataSourceQo,"2").size()>0){
            frReportFormulas=getNeededFormulaData(cdataSourceQo,"1");
        }else {
            frReportFormulas=getNeededFormulaData(cdataSourceQo,"0");
        }
        if(frReportFormulas!=null&&frReportFormulas.size()>0){
            // Only the first formula row's acitems is used, even when several rows match.
            FrReportFormula frReportFormula=frReportFormulas.get(0);
            if(frReportFormula.getAcitems()!=null&&!frReportFormula.getAcitems().equals("")){
                sb.append(frReportFormula.getAcitems()+",");
            }
        }else  if(frReportItemDetail!=null&&!tenarayOperator(frReportItemDetail.getIsDelete()).equals("1")){
            if(frReportItemDetail.getAcitems()!=null&&!frReportItemDetail.getAcitems().equals("")){
                sb.append(frReportItemDetail.getAcitems()+",");
            }
        }
        if(flag.equals("0")){
            return removeComma(sb.toString());
        }
        if(frReportItemDetail!=null&&!frReportItemDetail.getParentItemId().equals("0")){
            sb.append(getAcitemsByAllParentItem(frReportItemDetail.getParentItemId(),agyCode,acbCode,fiscal,admCode,""));
        }

        return removeComma(sb.toString());
    }
    /**
     * 获取项目下所有的父项目的科目科目公式项新增多机构
     * @param itemId
     * @param agyCode
     * @param acbCode
     * @param fiscal
     * @return
     */
    public String getAcitemsByAllParentItemAdd(String itemId,String agyCode,String acbCode,Integer fiscal,String admCode,String flag){
        // Works like getAcitemsByAllParentItem, but walks the parent chain through FrReportItem
        // and takes acitems only from formula rows. An item without formula rows adds nothing, yet
        // its ancestors are still visited.
        StringBuffer sb=new StringBuffer();
        FrReportItem frReportItem=frReportItemDao.selectById(itemId);
        List<FrReportFormula> frReportFormulas=new ArrayList<>();
        DataSourceQo cdataSourceQo=new DataSourceQo();
        cdataSourceQo.setItemId(itemId);
        cdataSourceQo.setAgyCode(agyCode);
        cdataSourceQo.setAcbCode(acbCode);
        cdataSourceQo.setAdmCode(admCode);
        cdataSourceQo.setFiscal(fiscal);
        if(getNeededFormulaData(cdataSourceQo,"2").size()>0){
            frReportFormulas=getNeededFormulaData(cdataSourceQo,"1");
        }else {
            frReportFormulas=getNeededFormulaData(cdataSourceQo,"0");
        }
        if(frReportFormulas!=null&&frReportFormulas.size()>0){
            FrReportFormula frReportFormula=frReportFormulas.get(0);
            if(frReportFormula.getAcitems()!=null&&!frReportFormula.getAcitems().equals("")){
                sb.append(frReportFormula.getAcitems()+",");
            }
        }
        if(flag.equals("0")){
            return removeComma(sb.toString());
        }
        if(frReportItem!=null&&!frReportItem.getParentItemId().equals("0")){
            sb.append(getAcitemsByAllParentItemAdd(frReportItem.getParentItemId(),agyCode,acbCode,fiscal,admCode,""));
        }

        return removeComma(sb.toString());
    }
    /**
     * 去除无数据岩的公式集合[同一个项目要么是都是公式项要么都是非公式项]
     * @param dataSourceQo
     * @return
     */
    public List<FrReportFormula> getNeededFormulaData(DataSourceQo dataSourceQo,String flag){
        // Flag "2" matches the item plus the query's agency, ledger and administrative codes
        // whatever their delete state. Flag "1" adds isDelete 0. Flag "0" switches agency and
        // ledger to the "*" wildcard, and the administrative code too when one is set. Any other
        // flag returns an empty list.
        List<FrReportFormula> neededFormulaList=new ArrayList<>();
        FrReportFormula cFrReportFormula=new FrReportFormula();
        cFrReportFormula.setItemId(dataSourceQo.getItemId());
        cFrReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
        cFrReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
        cFrReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
        if(flag.equals("2")){
            neededFormulaList=frReportFormulaDao.select(cFrReportFormula);
        }else if (flag.equals("1")){
            cFrReportFormula.setIsDelete(0);
            neededFormulaList=frReportFormulaDao.select(cFrReportFormula);
        }else if(flag.equals("0")){
            cFrReportFormula.setFormulaAgyCode("*");
            cFrReportFormula.setFormulaAcbCode("*");
            if(StringUtil.isNotEmpty(dataSourceQo.getAdmCode())){
                cFrReportFormula.setFormulaAdmCode("*");
            }
            neededFormulaList=frReportFormulaDao.select(cFrReportFormula);
        }
        return neededFormulaList;
    }
    /**
     * 去除逗号
     * @param str
     * @return
     */
    public String removeComma(String str){
        // Removes at most one trailing comma and then at most one leading comma. For example,
        // ",a,b," becomes "a,b" and ",," becomes "". Inner doubled commas stay. A null or empty
        // string is returned as it came.
        if(StringUtil.isNotEmpty(str)){
            char end = str.charAt(str.length() - 1);
            if (end==','){
                str=str.substring(0,str.length()-1);
            }
            if (str.length()>0){
                char begin = str.charAt(0);
                if (begin==','){
                    str=str.substring(1,str.length());
                }
            }
        }

        return str;
    }
    /**
     * 去除末尾的指定字符
     * @param str
     * @param c
     * @return
     */
    public String removeEncChar(String str,char c){
        // Only one trailing occurrence is removed. For example, "5+6+" becomes "5+6" and "5++"
        // becomes "5+".
        if(StringUtil.isNotEmpty(str)){
            char end = str.charAt(str.length() - 1);
            if (end==c){
                str=str.substring(0,str.length()-1);
            }
        }

        return str;
    }

    /**
     * Any argument that is not an FrReportItem is cast to FrReportItemDetail. The row gets the
     * query context, version 1 and the current time as its creation time.
     */
    public FrReportTotal getInstacneByData(DataSourceQo dataSourceQo , Object frReportItemOrFrReportItemDetal, List<Object> fieldValue, List<Object> amtValue){
        FrReportTotal frReportTotal=new FrReportTotal();

        if(frReportItemOrFrReportItemDetal instanceof FrReportItem){
            FrReportItem frReportItem=(FrReportItem)frReportItemOrFrReportItemDetal;
            frReportTotal.setItemId(frReportItem.getItemId());
            frReportTotal.setDispOrder(frReportItem.getDispOrder());
        }else {
            FrReportItemDetail frReportItemDetail=(FrReportItemDetail)frReportItemOrFrReportItemDetal;
            frReportTotal.setItemId(frReportItemDetail.getItemId());
            frReportTotal.setDispOrder(frReportItemDetail.getDispOrder());
        }
        frReportTotal.setReportId(dataSourceQo.getReportId());
        frReportTotal.setFiscal(dataSourceQo.getFiscal());
        frReportTotal.setAgyCode(dataSourceQo.getAgyCode());
        frReportTotal.setAcbCode(dataSourceQo.getAcbCode());
        frReportTotal.setAdmCode(dataSourceQo.getAdmCode());
        frReportTotal.setPerd(dataSourceQo.getPerd());
        frReportTotal.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
        frReportTotal.setVer(1);
        frReportTotal.setCreator(dataSourceQo.getCreator());
        frReportTotal.setCreatorName(dataSourceQo.getCreatorName());
        frReportTotal.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        frReportTotal.setMofDivCode(dataSourceQo.getMofDivCode());
        try {
            // The values are written by reflection into field1, field2 and so on, in list order,
            // as strings; a null value becomes "". If the entity lacks a numbered field, the
            // exception is printed and every later field and amt value is skipped. fieldValue must
            // be non-null, while amtValue may be null.
            for(int i=0;i<fieldValue.size();i++){
                Field filed =  frReportTotal.getClass().getDeclaredField("field"+(i+1));
                filed.setAccessible(true);
                filed.set(frReportTotal,tenarayOperator(fieldValue.get(i)));
            }
            if(amtValue!=null){
                for(int i=0;i<amtValue.size();i++){
                    Field filed =  frReportTotal.getClass().getDeclaredField("amt"+(i+1));
                    filed.setAccessible(true);
                    filed.set(frReportTotal,tenarayOperator(amtValue.get(i)));
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        frReportTotal.setReportType(dataSourceQo.getReportType());
        return frReportTotal;
    }

    /**
     * Like getInstacneByData, but for floating-item totals. It also records the item's own acitem
     * type and code, found without walking parents because flag "0" is passed.
     */
    public FrFloatTotal getFloatInstacneByData(DataSourceQo dataSourceQo , Object frReportItemOrFrReportItemDetal, List<Object> fieldValue, List<Object> amtValue){
        FrFloatTotal frFloatTotal=new FrFloatTotal();
        String thisAcitem = "";
        if(frReportItemOrFrReportItemDetal instanceof FrReportItem){
            FrReportItem frReportItem=(FrReportItem)frReportItemOrFrReportItemDetal;
            frFloatTotal.setItemId(frReportItem.getItemId());
            frFloatTotal.setDispOrder(frReportItem.getDispOrder());
            thisAcitem = getAcitemsByAllParentItemAdd(frReportItem.getItemId(), dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getFiscal(), dataSourceQo.getAdmCode(),"0");

        }else {
            FrReportItemDetail frReportItemDetail=(FrReportItemDetail)frReportItemOrFrReportItemDetal;
            frFloatTotal.setItemId(frReportItemDetail.getItemId());
            frFloatTotal.setDispOrder(frReportItemDetail.getDispOrder());
            thisAcitem = getAcitemsByAllParentItem(frReportItemDetail.getItemId(), dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getFiscal(), dataSourceQo.getAdmCode(),"0");
        }

        if (StringUtil.isNotEmpty(thisAcitem)){
            // The acitem is expected as "TYPE*code". For example, "EXPECO*301" gives type EXPECO
            // and code 301. A value without '*' has no second element to read.
            String[] typeAndCode = thisAcitem.split("\\*");
            frFloatTotal.setAcitemType(typeAndCode[0]);
            frFloatTotal.setAcitemCode(typeAndCode[1]);
        }

        frFloatTotal.setReportId(dataSourceQo.getReportId());
        frFloatTotal.setFiscal(dataSourceQo.getFiscal());
        frFloatTotal.setAgyCode(dataSourceQo.getAgyCode());
        frFloatTotal.setAcbCode(dataSourceQo.getAcbCode());
        frFloatTotal.setAdmCode(dataSourceQo.getAdmCode());
        frFloatTotal.setMofDivCode(dataSourceQo.getMofDivCode());
        frFloatTotal.setPerd(dataSourceQo.getPerd());
        frFloatTotal.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
        frFloatTotal.setVer(1);
        frFloatTotal.setCreator(dataSourceQo.getCreator());
        frFloatTotal.setCreatorName(dataSourceQo.getCreatorName());
        frFloatTotal.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        try {
            for(int i=0;i<fieldValue.size();i++){
                Field filed =  frFloatTotal.getClass().getDeclaredField("field"+(i+1));
                filed.setAccessible(true);
                filed.set(frFloatTotal, tenarayOperator(fieldValue.get(i)));
            }
            if(amtValue!=null){
                for(int i=0;i<amtValue.size();i++){
                    Field filed =  frFloatTotal.getClass().getDeclaredField("amt"+(i+1));
                    filed.setAccessible(true);
                    filed.set(frFloatTotal, tenarayOperator(amtValue.get(i)));
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        frFloatTotal.setReportType(dataSourceQo.getReportType());
        return frFloatTotal;
    }

    /**
     * Prefetches the data that the items' formulas need. For each item it reads formula columns by
     * reflection, splits every usable formula into pieces, keeps the formula rows of each
     * data-type-"0" piece, and loads each distinct balance or income data set once. The result
     * holds "formulaMap", keyed by the piece string alone, and "dataList", keyed by "S" or "B"
     * plus the carry flag and the fiscal flag.
     */
    public Map<String, Object> netAllSameAgyAcb(DataSourceQo dataSourceQo, List<FrReportItem> itemList, String[] keyList) {
        Map<String, Object> result = new HashMap<>();
        if (itemList == null || itemList.size() == 0 ){
            return result;
        }
        String reportCode = dataSourceQo.getReportCode();
        Integer originIsIncluedCarried = dataSourceQo.getIsIncluedCarried();
        Integer fiscal = dataSourceQo.getFiscal();
        Integer reportType=dataSourceQo.getReportType();

        Map<String, Object> dataList = new HashMap<>();

        Map<String, Object> oneItemInfo = new HashMap<>();//定义出参之一 "formulaMap" ："itemId+fix"

        // The loop reads field1 up to field(keyList.length-2). For example, 13 keys give field1 to
        // field11, because the last key is not a formula column.
        for (FrReportItem frReportItem : itemList) {
            //循环项目获取项目公式的组成baseInfo
            //1.1 获取项目公式的基本信息[公式于项目一一对应]
            int len = keyList.length-1;//back列不计算
            //获取项目的项目公式
            for (int i = 1; i < len; i++) {
                try {
                    Field field = frReportItem.getClass().getDeclaredField("field"+i);
                    field.setAccessible(true);
                    String fieldValue = tenarayOperator(field.get(frReportItem));//项目公式
                    // Blank formulas, sum totals and "--" placeholders are not parsed, since they
                    // need no source data.
                    if(StringUtil.isNotEmpty(fieldValue) && !fieldValue.contains("sum") && !fieldValue.contains("SUM") && !fieldValue.contains("--")){
                        String[] hasCalculate = fieldValue.split("\\|");
                        String[] hasAdd = fieldValue.split("\\+");
                        // A formula uses one operator. Splitting on both and keeping the longer
                        // array picks that operator. For example, "a|b|c" gives three pieces on
                        // '|' but one piece on '+'. A formula with neither operator stays one
                        // piece.
                        String[] finalFor=hasAdd.length >= hasCalculate.length ? hasAdd:hasCalculate;
                        for(String baseinfo:finalFor){
                            // A data-type-"0" piece must have at least six '*'-separated fields,
                            // because index 5 is read, and index 5 must be numeric.
                            String[] conditions = baseinfo.split("\\*");
                            String dataType = conditions[0];//数据类型
                            String dataTime = conditions[2];//数据时间
                            if (dataType.equals("0")){
                                String isIncluedCarried = conditions[4];
                                Integer fiscalValue = Integer.valueOf(conditions[5]);
                                List<FrReportFormula> frReportFormulas=formulaListByBaseinfo(dataSourceQo,baseinfo,"");
                                oneItemInfo.put(baseinfo,frReportFormulas);

                                // A data time above 1 means an income ("B") set, read with report
                                // type 0. A data time of 1 or less means a balance ("S") set. The
                                // key includes the carry and fiscal flags, so each combination is
                                // fetched once. For example, "0*1001*3*1*0*0" is stored under
                                // "B00".
                                if (Integer.valueOf(dataTime) > 1) {
                                    if (!dataList.containsKey("B"+isIncluedCarried+fiscalValue)){
                                        // A fiscal flag of 0 asks for the previous year. The
                                        // query's fiscal year is lowered for this fetch only and
                                        // restored right after.
                                        if(fiscalValue==0){
                                            dataSourceQo.setFiscal(dataSourceQo.getFiscal()-1);
                                        }
                                        dataSourceQo.setIsIncluedCarried(Integer.valueOf(isIncluedCarried));
                                        dataSourceQo.setReportType(0);
                                        dataSourceQo.setReportCode("income_cost");
                                        List<List<Map>> lists = dataSourceService.getAllAcoCode(dataSourceQo);
                                        dataList.put("B"+isIncluedCarried+fiscalValue, lists);
                                        dataSourceQo.setFiscal(fiscal);
                                    }
                                } else {
                                    if (!dataList.containsKey("S"+isIncluedCarried+fiscalValue)){
                                        if(fiscalValue==0){
                                            dataSourceQo.setFiscal(dataSourceQo.getFiscal()-1);
                                        }
                                        dataSourceQo.setIsIncluedCarried(Integer.valueOf(isIncluedCarried));
                                        dataSourceQo.setReportCode("balance_sheet");

                                        List<List<Map>> lists = dataSourceService.getAllAcoCode(dataSourceQo);
                                        dataList.put("S"+isIncluedCarried+fiscalValue, lists);
                                        dataSourceQo.setFiscal(fiscal);
                                    }
                                }
                            }
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                //还原
                dataSourceQo.setFiscal(fiscal);
                dataSourceQo.setReportType(reportType);
            }

            dataSourceQo.setIsIncluedCarried(originIsIncluedCarried);
            dataSourceQo.setReportCode(reportCode);
            dataSourceQo.setFiscal(fiscal);
            // The same two map objects are stored again for every item, so after the loop they
            // hold what all items added.
            result.put("formulaMap", oneItemInfo);//"itemId+fix"
            result.put("dataList", dataList);// S/B + 0/1
        }
        return result;
    }

    /**
     * 批量公式处理
     * @param dataSourceQo
     * @param itemList
     * @param itemDetails
     * @param fixFormula
     * @param formulaItemMap
     * @return
     * formulaMap : FrReportItemDetail = Key-itemId+"baseInfo" Value:到分项的项目并集FrReportFormula集合
     * dataList : 数据源集合 Key:S:/B: + 0:时间是当前/1:详细时间段 + 是否包含未过账/fiscal Value:List-List<Map>
     * itemAcitems : 项目的科目
     */
    public Map<String, Object> finAllSameAgyAcb(DataSourceQo dataSourceQo, List<FrReportItem> itemList, List<FrReportItemDetail> itemDetails,List<String> fixFormula,Map<String,List<String>> formulaItemMap ) {
        // Does the prefetch with per-item acitems. It loads the formula rows once for all items,
        // gathers each item's own and inherited acitems, records formula rows and required data
        // sets for each formula piece, then fetches every data set once. The result holds
        // "formulaMap" keyed by item id plus piece, "dataList" keyed by "S" or "B" plus carry flag
        // plus fiscal flag, and "itemAcitems" holding each item's own acitems.
        Map<String, Object> result = new HashMap<>();
        if (itemList == null || itemList.size() == 0 ){
            return result;
        }
        String reportCode = dataSourceQo.getReportCode();
        String souceType=dataSourceQo.getSoureType();
        Integer originIsIncluedCarried = dataSourceQo.getIsIncluedCarried();
        Integer fiscal = dataSourceQo.getFiscal();

        Map<String, Object> formulaList = new HashMap<>();
        Map<String, Object> dataListTypes = new HashMap<>();
        Map<String, Object> dataList = new HashMap<>();

        List<String> allAcitemTypes = new ArrayList<>();

        Map<String, Object> itemAcitems = new HashMap<>();//定义项目的ACITEMS

        List<String> itemIds= itemList.stream().map(FrReportItem::getItemId).collect(Collectors.toList());
        List<String> itemDetailIds = itemDetails.stream().map(FrReportItemDetail::getItemId).collect(Collectors.toList());
        // What remains are detail ids with no FrReportItem in the list. They are handled in the
        // second loop from their detail rows. A duplicated id is processed once for each
        // occurrence.
        itemDetailIds.removeAll(itemIds);
        // One query covers every item for the query's agency, ledger and administrative codes.
        // getAllParentsAcitems then filters these rows in memory for each item and its parents.
        List<FrReportFormula> frReportFormulas = frReportFormulaDao.selectByItemIds(itemIds,dataSourceQo.getAgyCode(),dataSourceQo.getAcbCode(),dataSourceQo.getAdmCode());

        for (FrReportItem frReportItem : itemList) {
            // The item's own acitems, found with flag "0", go into the result. The copy that
            // includes ancestors, found with flag "1", drives the type lookup and the formula
            // rows.
            itemAcitems.put(frReportItem.getItemId(),getAllParentsAcitems(frReportItem, frReportFormulas, itemList, "0"));
            String curAcitem = getAllParentsAcitems(frReportItem,frReportFormulas,itemList, "1");
            List<String> acitemTypes = dataSourceService.getAcitemTypes(curAcitem);
            //获取baseInfo的集合
            itemForAndDataSouByfixFor(frReportItem.getItemId(),fitFormuarList(formulaItemMap,frReportItem.getItemId(),fixFormula),curAcitem,dataSourceQo,formulaList,dataListTypes,acitemTypes);

            // Removing before adding keeps each acitem type in the list once and moves it to the
            // end.
            allAcitemTypes.removeAll(acitemTypes);
            allAcitemTypes.addAll(acitemTypes);
        }

        for (String itemDetailId : itemDetailIds){
            List<FrReportItemDetail> curItemDetails = itemDetails.stream().filter(frReportItemDetail -> frReportItemDetail.getItemId().equals(itemDetailId)).collect(Collectors.toList());
            if (curItemDetails != null && curItemDetails.size() > 0){
                FrReportItemDetail curItemDetail = curItemDetails.get(0);
                String acitems = curItemDetail.getAcitems();
                itemAcitems.put(itemDetailId,acitems);
                if (!curItemDetail.getParentItemId().equals("0")){
                    List<FrReportItem> curParentItems = itemList.stream().filter(frReportItem -> frReportItem.getItemId().equals(curItemDetail.getParentItemId())).collect(Collectors.toList());
                    if (curParentItems != null && curParentItems.size() > 0){
                        // A detail row inherits the acitems of its parent item and that parent's
                        // ancestors, joined with a comma. For example, "EXPECO*301" under a parent
                        // with "EXPECO*30" gives "EXPECO*301,EXPECO*30".
                        acitems += "," + getAllParentsAcitems(curParentItems.get(0), frReportFormulas, itemList,  "1");
                    }
                }
                List<String> acitemTypes = dataSourceService.getAcitemTypes(acitems);

                // Detail-only rows use the shared fixFormula list, not a per-item entry from
                // formulaItemMap.
                itemForAndDataSouByfixFor(itemDetailId,fixFormula,acitems,dataSourceQo,formulaList,dataListTypes,acitemTypes);

                allAcitemTypes.removeAll(acitemTypes);
                allAcitemTypes.addAll(acitemTypes);
            }
        }
        // ACO entries are not requested as acitem types, because getFrReportFormulaByConditons
        // turns ACO codes into account codes. EXPECO is requested when neither case of it is
        // present.
        allAcitemTypes.remove("ACO");
        if (!allAcitemTypes.contains("expeco")&&!allAcitemTypes.contains("EXPECO")){
            allAcitemTypes.add("EXPECO");
        }
        dataSourceQo.setAcitemTypes(allAcitemTypes);

        // Each value has the form "carry*fiscal", as written by itemForAndDataSouByfixFor. An
        // empty value sets carry to 0. Only balance ("S") keys apply the previous-year shift when
        // the fiscal flag is "0"; income ("B") keys fetch the current year.
        for (String key : dataListTypes.keySet()) {
            Object dataValue = dataListTypes.get(key);
            String[] includeAndFiscalval=null;
            String fiscalValue="1";
            if (StringUtil.isEmpty(dataValue)) {
                dataSourceQo.setIsIncluedCarried(0);
            }else{
                if(dataValue.toString().contains("*")){
                    includeAndFiscalval = dataValue.toString().split("\\*");
                    dataSourceQo.setIsIncluedCarried(Integer.valueOf(includeAndFiscalval[0]));
                    fiscalValue = includeAndFiscalval[1];
                }
            }
            if (key.contains("B")) {
                dataSourceQo.setReportCode("income_cost");
                dataSourceQo.setSoureType("income_cost");
            } else if (key.contains("S")) {
                if(fiscalValue.equals("0")){
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal()-1);
                }
                dataSourceQo.setReportCode("balance_sheet");
                dataSourceQo.setSoureType("balance_sheet");
            }
            List<List<Map>> lists = dataSourceService.getAllAcoCode(dataSourceQo);
            dataList.put(key, lists);
            dataSourceQo.setFiscal(fiscal);
        }

        // Restores the query's carry flag, report code, source type and fiscal year to the values
        // read at the start. The acitem types set above stay on the query.
        dataSourceQo.setIsIncluedCarried(originIsIncluedCarried);
        dataSourceQo.setReportCode(reportCode);
        dataSourceQo.setSoureType(souceType);
        dataSourceQo.setFiscal(fiscal);
        result.put("formulaMap", formulaList);//itemId + baseinfo
        result.put("dataList", dataList);// S/B + 0/1 + 是否包含unpost / fiscal
        result.put("itemAcitems",itemAcitems);
        return result;
    }
    /**
     *  2. 根据baseInfo查询数据
     * @param dataSourceQo
     * @param items
     * @param frReportFormulas
     * @param fixFormula 项目公式集合
     * @param dataListTypes 数据源集合
     * @return
     * dataList : 数据源集合 Key:S:/B: + 0:时间是当前/1:详细时间段 + 是否包含未过账/fiscal Value:List-List<Map>
     */
    public  Map<String,Object> getAllTypeSourceData(DataSourceQo dataSourceQo,List<FrReportItem> items,List<FrReportFormula> frReportFormulas,List<String> fixFormula
            ,Map<String ,Object> dataListTypes){
        // Fetches the data sets for a single context. Its acitems come from the query's front-end
        // selection plus the inherited acitems of dataSourceQo.getParentId. dataListTypes is
        // filled in place, so the caller's map also gains the keys, and only "dataList" is
        // returned.
        Map<String,Object> result=new HashMap();
        String reportCode = dataSourceQo.getReportCode();
        Integer isIncluedCarried = dataSourceQo.getIsIncluedCarried();
        Integer fiscal = dataSourceQo.getFiscal();

        StringBuffer sb = new StringBuffer();
        String acitemsByDataSource = getAcitemsByDataSource(dataSourceQo);
        if(StringUtil.isNotEmpty(acitemsByDataSource)){
            sb.append(acitemsByDataSource+",");
        }
        // A parent id of "0" means no parent item to inherit from.
        if (!dataSourceQo.getParentId().equals("0")){
            List<FrReportItem> curItems = items.stream().filter(frReportItem -> dataSourceQo.getParentId().equals(frReportItem.getItemId())).collect(Collectors.toList());
            if (curItems != null && curItems.size() > 0){
                sb.append(getAllParentsAcitems(curItems.get(0),frReportFormulas,items, "1"));
            }
        }

        String allAcitems=removeComma(sb.toString());

        Map<String ,Object> dataList=new HashMap();
        List<String> acitemTypes = dataSourceService.getAcitemTypes(allAcitems);
        //1. 循环获取baseInfo
        getDataTypesAndAcitemsForBaseinfo(fixFormula,dataListTypes,acitemTypes);
        // The query's own acitem type is added when it is set and not already in the list, so the
        // data sets also cover the selected filter.
        if (StringUtil.isNotEmpty(dataSourceQo.getAcitemType()) && !acitemTypes.contains(dataSourceQo.getAcitemType())){
            acitemTypes.add(dataSourceQo.getAcitemType());
        }
        acitemTypes.remove("ACO");
        dataSourceQo.setAcitemTypes(acitemTypes);

        // Same key handling as in finAllSameAgyAcb. Each value "carry*fiscal" sets the carry flag,
        // and a fiscal flag of "0" shifts only balance ("S") fetches to the previous year.
        for (String key : dataListTypes.keySet()) {
            Object dataValue = dataListTypes.get(key);
            String[] includeAndFiscalval=null;
            String fiscalValue="1";
            if (StringUtil.isEmpty(dataValue)) {
                dataSourceQo.setIsIncluedCarried(0);
            }else{
                if(dataValue.toString().contains("*")){
                    includeAndFiscalval = dataValue.toString().split("\\*");
                    dataSourceQo.setIsIncluedCarried(Integer.valueOf(includeAndFiscalval[0]));
                    fiscalValue = includeAndFiscalval[1];
                }
            }
            if (key.contains("B")) {
                dataSourceQo.setReportCode("income_cost");
            } else if (key.contains("S")) {
                if(fiscalValue.equals("0")){
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal()-1);
                }
                dataSourceQo.setReportCode("balance_sheet");
            }
            List<List<Map>> lists = dataSourceService.getAllAcoCode(dataSourceQo);
            dataList.put(key, lists);
            dataSourceQo.setFiscal(fiscal);
        }

        result.put("dataList",dataList);

        dataSourceQo.setReportCode(reportCode);
        dataSourceQo.setIsIncluedCarried(isIncluedCarried);
        dataSourceQo.setFiscal(fiscal);
        return result;
    }

    /**
     * Returns the item's own formula list when formulaItemMap holds a non-empty one for itemId,
     * and the shared fixFormula list otherwise.
     */
    public List<String> fitFormuarList(Map<String,List<String>> formulaItemMap,String itemId,List<String> fixFormula){
        List<String> curFormulas = !StringUtil.isNotEmpty(formulaItemMap.get(itemId)) ? fixFormula : formulaItemMap.get(itemId);
        return curFormulas;
    }

    /**
     * Returns the acitems of the formula rows for curFrReportItem. With flag other than "0", the
     * walk continues up the parent chain through items and appends the parents' acitems. A parent
     * that is not in items ends the walk.
     */
    public String getAllParentsAcitems(FrReportItem curFrReportItem, List<FrReportFormula> frReportFormulas, List<FrReportItem> items, String flag){
        StringBuffer sb=new StringBuffer();
        //子类取父类的科目公式项
        List<FrReportFormula> thisItemFormula = frReportFormulas.stream().filter(frReportFormula1 -> frReportFormula1.getItemId().equals(curFrReportItem.getItemId())).collect(Collectors.toList());
        // If any row has a specific agency or ledger, only rows with a specific agency that are
        // not deleted are kept, so specific rows replace wildcard ones. A row with agency "*" and
        // a specific ledger triggers the filter yet is itself dropped. When every row is a full
        // wildcard, all of them stay whatever their delete flag.
        for (FrReportFormula frReportFormula : thisItemFormula) {
            if (!frReportFormula.getFormulaAgyCode().equals("*") || !frReportFormula.getFormulaAcbCode().equals("*")) {
                thisItemFormula = thisItemFormula.stream().filter(formula -> !formula.getFormulaAgyCode().equals("*") && formula.getIsDelete() != 1).collect(Collectors.toList());
                break;
            }
        }
        //所有该项目所对应的子科目
        thisItemFormula.forEach(frReportFormula -> sb.append(frReportFormula.getAcitems()+","));//获取所有的父项目的满足条件的科目科目公式
        // Flag "0" returns only this item's acitems. The recursive call passes "1", so ancestors
        // keep climbing until a parent id of "0".
        if("0".equals(flag)){
            return removeComma(sb.toString());
        }
        if(!"0".equals(curFrReportItem.getParentItemId())){
            List<FrReportItem> parentItem = items.stream().filter(frReportItem -> frReportItem.getItemId().equals(curFrReportItem.getParentItemId())).collect(Collectors.toList());
            if(parentItem != null && parentItem.size() > 0){
                sb.append(getAllParentsAcitems(parentItem.get(0),frReportFormulas,items, "1"));
            }
        }
        return removeComma(sb.toString());
    }

    /**
     * For every data-type-"0" piece of every formula, this does three things. It stores the
     * piece's formula rows under itemId plus the piece. It adds the piece's acitem type to
     * acitemTypes. It registers the data set the piece needs in dataListTypes. The three maps and
     * the list are filled in place for the caller.
     */
    public void itemForAndDataSouByfixFor(String itemId,List<String> fixFormula, String curAcitem, DataSourceQo dataSourceQo,
                                          Map<String, Object> formulaList, Map<String, Object> dataListTypes,List<String> acitemTypes){
        for (String oneBaseinfo : fixFormula) {
            // Null or empty formulas are skipped, such as unset entries among the field1 to
            // field11 values.
            if(!StringUtil.isNotEmpty(oneBaseinfo)){
                continue;
            }
            String[] hasCalculate = oneBaseinfo.split("\\|");
            String[] hasAdd = oneBaseinfo.split("\\+");
            String[] finalFor=hasAdd.length >= hasCalculate.length ? hasAdd:hasCalculate;
            for(String baseinfo:finalFor){
                // Every piece needs at least three '*' fields. A data-type-"0" piece needs seven,
                // because index 6 holds its acitem.
                String[] conditions = baseinfo.split("\\*");
                String dataType = conditions[0];//数据类型
                String dataTime = conditions[2];//数据时间
                if(dataType.equals("0")){
                    String isIncluedCarried = conditions[4];
                    String fiscalValue = conditions[5];
                    //2.1 数据源根据baseInfo查询
                    //公式切割分别获取数据2.2.1
                    formulaList.put(itemId+baseinfo,formulaListByBaseinfo(dataSourceQo,baseinfo,curAcitem));
                    // The acitem field uses '#' between type and code, for example "EXPECO#301",
                    // with "blk" meaning none. Only the type before '#' is recorded here.
                    // getResultMapByBaseCode later turns '#' into '*' to form "EXPECO*301".
                    String baseinfoAcitem=conditions[6];
                    if(!"blk".equals(baseinfoAcitem)){
                        String[] type = baseinfoAcitem.split("\\#");
                        if(StringUtil.isNotEmpty(type)){
                            if(StringUtil.isNotEmpty(type[0])&&!acitemTypes.contains(type[0])){
                                acitemTypes.add(type[0]);
                            }
                        }
                    }
                    // For example, "0*1001*3*1*1*1*EXPECO#301" has data time 3, so it registers
                    // key "B11" with value "1*1". A data time of 1 would register "S11" instead.
                    if (Integer.valueOf(dataTime) > 1) {//当condito是“B”
                        if (!dataListTypes.containsKey("B"+isIncluedCarried+fiscalValue)){
                            dataListTypes.put("B"+isIncluedCarried+fiscalValue,isIncluedCarried+"*"+fiscalValue);
                        }
                    }else {
                        if (!dataListTypes.containsKey("S"+isIncluedCarried+fiscalValue)){
                            dataListTypes.put("S"+isIncluedCarried+fiscalValue,isIncluedCarried+"*"+fiscalValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same parsing as itemForAndDataSouByfixFor, without building formula rows. It only adds
     * acitem types and data-set keys to the given collections.
     */
    public void getDataTypesAndAcitemsForBaseinfo(List<String>  fixFormula, Map<String ,Object> dataListTypes,List<String> acitemTypes){
        for (String oneBaseinfo : fixFormula) {
            if(!StringUtil.isNotEmpty(oneBaseinfo)){
                continue;
            }
            String[] hasCalculate = oneBaseinfo.split("\\|");
            String[] hasAdd = oneBaseinfo.split("\\+");
            String[] finalFor=hasAdd.length >= hasCalculate.length ? hasAdd:hasCalculate;
            for(String baseinfo:finalFor){
                String[] conditions = baseinfo.split("\\*");
                String dataType = conditions[0];//数据类型
                String dataTime = conditions[2];//数据时间
                if(dataType.equals("0")){
                    String isIncluedCarried = conditions[4];
                    String fiscalValue = conditions[5];
                    String baseinfoAcitem=conditions[6];
                    if(!"blk".equals(baseinfoAcitem)){
                        String[] type = baseinfoAcitem.split("\\#");
                        if(StringUtil.isNotEmpty(type)){
                            if(StringUtil.isNotEmpty(type[0])&&!acitemTypes.contains(type[0])){
                                acitemTypes.add(type[0]);
                            }
                        }
                    }
                    if (Integer.valueOf(dataTime) > 1) {//当condito是“B”
                        if (!dataListTypes.containsKey("B"+isIncluedCarried+fiscalValue)){
                            dataListTypes.put("B"+isIncluedCarried+fiscalValue,isIncluedCarried+"*"+fiscalValue);
                        }
                    }else {
                        if (!dataListTypes.containsKey("S"+isIncluedCarried+fiscalValue)){
                            dataListTypes.put("S"+isIncluedCarried+fiscalValue,isIncluedCarried+"*"+fiscalValue);
                        }
                    }
                }
            }
        }

    }
    /**
     * Same parsing as itemForAndDataSouByfixFor, but only fills formulaList, under itemId plus
     * each data-type-"0" piece.
     */
    public void getFormulaForBaseinfo(String itemId,List<String> fixFormula, String curAcitem, DataSourceQo dataSourceQo,
                                      Map<String, Object> formulaList ){
        for (String oneBaseinfo : fixFormula) {
            if(!StringUtil.isNotEmpty(oneBaseinfo)){
                continue;
            }
            String[] hasCalculate = oneBaseinfo.split("\\|");
            String[] hasAdd = oneBaseinfo.split("\\+");
            String[] finalFor=hasAdd.length >= hasCalculate.length ? hasAdd:hasCalculate;
            for(String baseinfo:finalFor){
                String[] conditions = baseinfo.split("\\*");
                String dataType = conditions[0];//数据类型
                String dataTime = conditions[2];//数据时间
                if(dataType.equals("0")){
                    //2.1 数据源根据baseInfo查询
                    //公式切割分别获取数据2.2.1
                    formulaList.put(itemId+baseinfo,formulaListByBaseinfo(dataSourceQo,baseinfo,curAcitem));
                }
            }
        }
    }

    /**
     * 获取项目的科目
     * @param dataSourceQo
     * @param itemList
     * @param itemDetails
     * @return
     */
    public Map<String, Object> getAcitemByTotal(DataSourceQo dataSourceQo, List<FrReportItem> itemList, List<FrReportItemDetail> itemDetails){
        // Returns "selfAcitem", holding each item's own formula acitems and each detail-only row's
        // own acitems. It also returns "parentAllAcitem", filled only for detail-only rows,
        // holding their acitems followed by those inherited through the parent item chain.
        Map<String, Object> result = new HashMap<>();
        if (itemList == null || itemList.size() == 0 ){
            return result;
        }
        Map<String, Object> itemAcitems = new HashMap<>();//定义项目的ACITEMS
        Map<String, Object> itemParentAcitems = new HashMap<>();//定义分项本身和父项目科目

        List<String> itemIds= itemList.stream().map(FrReportItem::getItemId).collect(Collectors.toList());
        List<String> itemDetailIds = itemDetails.stream().map(FrReportItemDetail::getItemId).collect(Collectors.toList());
        itemDetailIds.removeAll(itemIds);
        // One formula query for all items. The per-item filtering happens in getAllParentsAcitems.
        List<FrReportFormula> frReportFormulas = frReportFormulaDao.selectByItemIds(itemIds,dataSourceQo.getAgyCode(),dataSourceQo.getAcbCode(),dataSourceQo.getAdmCode());
        for (FrReportItem frReportItem : itemList) {
            itemAcitems.put(frReportItem.getItemId(),getAllParentsAcitems(frReportItem, frReportFormulas, itemList, "0"));
        }

        for (String itemDetailId : itemDetailIds){
            List<FrReportItemDetail> curItemDetails = itemDetails.stream().filter(frReportItemDetail -> frReportItemDetail.getItemId().equals(itemDetailId)).collect(Collectors.toList());
            if (curItemDetails != null && curItemDetails.size() > 0){
                FrReportItemDetail curItemDetail = curItemDetails.get(0);
                String acitems = curItemDetail.getAcitems();
                itemAcitems.put(itemDetailId,acitems);
                if (!curItemDetail.getParentItemId().equals("0")){
                    List<FrReportItem> curParentItems = itemList.stream().filter(frReportItem -> frReportItem.getItemId().equals(curItemDetail.getParentItemId())).collect(Collectors.toList());
                    if (curParentItems != null && curParentItems.size() > 0){
                        acitems += "," + getAllParentsAcitems(curParentItems.get(0), frReportFormulas, itemList,  "1");
                    }

                }
                itemParentAcitems.put(itemDetailId,acitems);
            }

        }
        result.put("selfAcitem",itemAcitems);
        result.put("parentAllAcitem",itemParentAcitems);
        return result;
    }

    /**
     * 2.1 数据源根据baseInfo查询
     * @param dataSourceQo
     * @param baseinfo
     * @param acitems
     * @return
     */
    public List<FrReportFormula> formulaListByBaseinfo(DataSourceQo dataSourceQo,String baseinfo,String acitems){
        // Returns null, not an empty list, when the piece's data type is not "0". Only the codes
        // and fetch rule fields take part in building the rows.
        List<FrReportFormula> formulaByBaseinfo = null;
        String[] conditions = baseinfo.split("\\*");
        String dataType = conditions[0];//数据类型
        if(dataType.equals("0")){
            String codes = conditions[1];
            String dataTime = conditions[2];//数据时间
            String fetchRule = conditions[3];//取数方向
            String isIncluedCarried = conditions[4];
            formulaByBaseinfo = getFrReportFormulaByConditons(codes,fetchRule,dataSourceQo,acitems);
        }
        return formulaByBaseinfo;
    }


    /**
     * 组装公式集合
     * @param codes 科目代码
     * @param fetchRule 取数方向
     * @param dataSourceQo
     * @param acitems
     * @return
     */
    public List<FrReportFormula> getFrReportFormulaByConditons(String codes,String fetchRule,DataSourceQo dataSourceQo,String acitems){
        // Builds one formula row per account code. Each row carries the query's agency, ledger and
        // administrative codes as both formula and fetch codes, the fetch rule, calc symbol 1 and
        // the shared non-ACO acitems.
        List<FrReportFormula> result=new ArrayList<>();
        // When no acitems are given, the query's own selection is used, as built by
        // getAcitemsByDataSource.
        if (acitems == null || acitems.equals("")) {
            acitems=getAcitemsByDataSource(dataSourceQo);
        }
        StringBuffer acoTypeCode=new StringBuffer();//定义acoTypeCode
        StringBuffer acitemType=new StringBuffer();//定义acitemType
        // ACO entries become account codes instead of acitem filters. For example, codes "1001"
        // with acitems "ACO*2001_2002,EXPECO*30" give codes "1001,2001,2002" and acitems
        // "EXPECO*30", so three rows are built.
        if(StringUtil.isNotEmpty(acitems)&&(acitems.contains("ACO") ||acitems.contains("aco"))){
            String[] allAcitems = acitems.split(",");
            for(String singleAcitem:allAcitems){
                if(tenarayOperator(singleAcitem).contains("aco")||tenarayOperator(singleAcitem).contains("ACO") ){
                    String[] acoType=singleAcitem.split("\\*");
                    String acoCodes=acoType[1];
                    String[] acoCodesArray = acoCodes.split("_");
                    for(String singleCode:acoCodesArray){
                        acoTypeCode.append(singleCode+",");
                    }
                }else {
                    acitemType.append(singleAcitem+",");
                }
            }
            acitems=removeComma(acitemType.toString());
            if(StringUtil.isEmpty(codes)){
                codes=removeComma(acoTypeCode.toString());
            }else {
                codes=codes+","+removeComma(acoTypeCode.toString());
            }
        }
        // An empty codes string with no ACO entries still splits into one empty element, so one
        // row with an empty account code is built.
        String[] codesArray = codes.split(",");
        for(String code:codesArray){
            FrReportFormula frReportFormula = new FrReportFormula();
            frReportFormula.setCalcSymbo(1);
            frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
            frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
            frReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());

            frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
            frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
            frReportFormula.setFetchAdmCode(dataSourceQo.getAdmCode());

            // fetchRule must be numeric, or Integer.valueOf throws.
            frReportFormula.setFetchRule(Integer.valueOf(fetchRule));
            frReportFormula.setAcitems(acitems);//项目的科目
            frReportFormula.setAcoCode(code);
            result.add(frReportFormula);
        }
        return result;
    }

    /**
     * 2.1.1填充前端传递过来的ACITEM
     * @param dataSourceQo
     * @return
     */
    public String getAcitemsByDataSource(DataSourceQo dataSourceQo){
        //填充前端传递过来的条件
        StringBuffer sb= new StringBuffer();
        // Builds "TYPE*code1_code2" from the query's selection. For example, type "expeco" with
        // codes [301, 302] gives "EXPECO*301_302". The result is empty unless both the type and
        // the codes are set. The '_' separator is the one getFrReportFormulaByConditons splits ACO
        // codes on.
        if(StringUtil.isNotEmpty(dataSourceQo.getAcitemType()) && StringUtil.isNotEmpty(dataSourceQo.getAcitemCodes())){
            sb.append(dataSourceQo.getAcitemType().toUpperCase()+"*");
            for(int i=0;i<dataSourceQo.getAcitemCodes().size();i++){
                if(i<dataSourceQo.getAcitemCodes().size()-1){
                    sb.append(dataSourceQo.getAcitemCodes().get(i)+"_");
                }else {
                    sb.append(dataSourceQo.getAcitemCodes().get(i));
                }
            }
        }
        return sb.toString();
    }

    /**
     * 2.2. 调用数据源服务查询数据
     * @param baseFormular
     * @param dataSourceQo
     * @param reportCode
     * @param originIsIncluedCarried
     * @return
     */
    public  BigDecimal  getResultMapByBaseCode(String baseFormular ,DataSourceQo dataSourceQo,String reportCode,Integer originIsIncluedCarried,String acitems){
        // Evaluates a formula by querying the data source for every piece, with no prefetched
        // data. Pieces with fewer than four '*' fields are skipped. The first piece is added. Each
        // later piece is added when the formula contains '+' and subtracted otherwise, so "X|Y|Z"
        // with 10, 3 and 2 gives 10 - 3 - 2 = 5.
        BigDecimal itemValue = BigDecimal.valueOf(0.0);
        if(StringUtil.isEmpty(baseFormular)){
            return itemValue;
        }
        //公式切割分别获取数据 2.2.1
        String[] hasCalculate = baseFormular.split("\\|");
        String[] hasAdd = baseFormular.split("\\+");
        String[] finalFor=hasAdd.length >= hasCalculate.length ? hasAdd:hasCalculate;
        for (int j=0;j<finalFor.length;j++){
            String conditon = finalFor[j];
            String[] conditions = conditon.split("\\*");
            if (conditions.length < 4) {
                continue;
            }
            String dataType = conditions[0];//数据类型
            String codes = conditions[1];//科目代码/分户编码
            String dataTime = conditions[2];//数据时间/特选科目
            String fetchRule = conditions[3];//取数方向
            //公式获取数据
            if(dataType.equals("0")){
                // The piece's carry flag goes on the query for these lookups. It is then set to
                // originIsIncluedCarried, not to the value the query held before.
                String isIncluedCarried = conditions[4];
                dataSourceQo.setIsIncluedCarried(Integer.valueOf(isIncluedCarried));
                List<FrReportFormula> listFrReportFormula = getFrReportFormulaByConditons(codes,fetchRule,dataSourceQo,acitems);
                //2.3 调用数据源服务查询各种类型的数据获取基础公式对应的发生值
                BigDecimal numValue =BigDecimal.valueOf(0.0);
                for (FrReportFormula frReportFormula : listFrReportFormula) {
                    // getValueByFormula returns a list of values for the period, and the data time
                    // picks one. Income data times start at 2, so data time 3 reads index 1.
                    // Balance data times index directly, so data time 0 reads index 0.
                    if (Integer.valueOf(dataTime) > 1) {
                        dataSourceQo.setReportCode("income_cost");
                        List<BigDecimal> valueByFormula = dataSourceService.getValueByFormula(frReportFormula, dataSourceQo);
                        numValue=numValue.add(valueByFormula.get(Integer.valueOf(dataTime)-2));
                    } else {
                        dataSourceQo.setReportCode("balance_sheet");
                        List<BigDecimal> valueByFormula = dataSourceService.getValueByFormula(frReportFormula, dataSourceQo);
                        numValue=numValue.add(valueByFormula.get(Integer.valueOf(dataTime)));
                    }
                    dataSourceQo.setReportCode(reportCode);
                }
                dataSourceQo.setIsIncluedCarried(originIsIncluedCarried);
                //计算
                if(j==0){
                    itemValue=itemValue.add(numValue);
                }else {
                    if(baseFormular.contains("+")){
                        itemValue=itemValue.add(numValue);
                    }else {
                        itemValue=itemValue.add(numValue.multiply(BigDecimal.valueOf(-1)));
                    }
                }
            }else {
                // Other data types read amounts by direction. fetchRule gives the direction, codes
                // the account code and the data time field a comma list of direction codes.
                // FIN_AMT is summed over the first result list. These query fields stay set after
                // the method returns.
                dataSourceQo.setHappenDirection(fetchRule);
                dataSourceQo.setAcoCode(codes);
                String[] happenCodesList = dataTime.split(",");
                List<String> happenCodes=new ArrayList<>();
                for(String happenCode :happenCodesList){
                    happenCodes.add(happenCode);
                }
                dataSourceQo.setHappenDirectionCodes(happenCodes);
                List<List<Map>> happenValues = dataSourceService.getAllAcoCode(dataSourceQo);
                List<Map> happenValue = happenValues.get(0);
                BigDecimal happenVal =BigDecimal.valueOf(0.0);
                for(Map map : happenValue){
                    happenVal=happenVal.add(new BigDecimal(FrTool.getKeyByUpOrLower(map,"FIN_AMT").toString()));
                }
                //计算
                if(j==0){
                    itemValue=itemValue.add(happenVal);
                }else {
                    if(baseFormular.contains("+")){
                        itemValue=itemValue.add(happenVal);
                    }else {
                        itemValue=itemValue.add(happenVal.multiply(BigDecimal.valueOf(-1)));
                    }
                }
            }
        }
        return itemValue;
    }
    /**
     * 2.2. 调用数据源服务查询数据
     * @param baseFormular
     * @param dataSourceQo
     * @param reportCode
     * @param originIsIncluedCarried
     * @return
     */
    public  BigDecimal  getResultMapByBaseCode(String itemId, String baseFormular, DataSourceQo dataSourceQo, String reportCode, Integer originIsIncluedCarried, Map<String,Object> dataMap){
        // Evaluates a formula against data prepared by finAllSameAgyAcb or a similar prefetch.
        // formulaMap must hold an entry under itemId plus each data-type-"0" piece, and dataList
        // must hold each "B" or "S" key the pieces name. Signs follow the first overload: the
        // first piece is added and later pieces are added or subtracted depending on whether the
        // formula contains '+'.
        Map<String,Object> formulaMap = (Map<String,Object>) dataMap.get("formulaMap");
        Map<String,Object> dataList = (Map<String,Object>) dataMap.get("dataList");

        Integer fiscal = dataSourceQo.getFiscal();
        String reportCodeCopy = dataSourceQo.getReportCode();
        BigDecimal itemValue = BigDecimal.valueOf(0.0);
        if(StringUtil.isEmpty(baseFormular)){
            return itemValue;
        }
        //公式切割分别获取数据 2.2.1
        String[] hasCalculate = baseFormular.split("\\|");
        String[] hasAdd = baseFormular.split("\\+");
        String[] finalFor=hasAdd.length >= hasCalculate.length ? hasAdd:hasCalculate;
        // The report definition is looked up with agency and ledger set to "*" on a deep copy, so
        // the caller's query keeps its own codes.
        DataSourceQo sourceQo = dataSourceQo.deepClone();
        sourceQo.setAgyCode("*");
        sourceQo.setAcbCode("*");
        FrReport report = frReportDao.getReport(sourceQo);
        for (int j=0;j<finalFor.length;j++){
            String conditon = finalFor[j];
            String[] conditions = conditon.split("\\*");
            if (conditions.length < 4) {
                continue;
            }
            String dataType = conditions[0];//数据类型
            String codes = conditions[1];//科目代码/分户编码
            String dataTime = conditions[2];//数据时间/特选科目
            String fetchRule = conditions[3];//取数方向
            //公式获取数据
            if(dataType.equals("0")){
                String isIncluedCarried = conditions[4];
                Integer fiscalValue = Integer.valueOf(conditions[5]);
                String baseinfoOfAcitem = conditions[6];
                List<FrReportFormula> listFrReportFormula = (List<FrReportFormula>)  formulaMap.get(itemId+conditon);
                // The piece's own acitem, for example "EXPECO#301" turned into "EXPECO*301", is
                // appended to each row's acitems. These rows are the objects held in formulaMap,
                // so the change stays on them after the call.
                if(!"blk".equals(baseinfoOfAcitem)){
                    String replaceBase = baseinfoOfAcitem.replace("#","*");
                    listFrReportFormula.forEach(formular ->{
                        if (!StringUtil.isEmpty(formular.getAcitems())){
                            formular.setAcitems(formular.getAcitems() + "," + replaceBase);
                        }else{
                            formular.setAcitems(replaceBase);
                        }
                    });
                }
                //2.3 调用数据源服务查询各种类型的数据获取基础公式对应的发生值
                BigDecimal numValue =BigDecimal.valueOf(0.0);
                for (FrReportFormula frReportFormula : listFrReportFormula) {
                    if (Integer.valueOf(dataTime) > 1) {
                        dataSourceQo.setReportCode("income_cost");
                        // Income values come from the prefetched "B" set for this piece's carry
                        // and fiscal flags. The two budget expenditure report codes always read
                        // index 0, while other reports read index data time minus 2.
                        List<BigDecimal> valueByFormula = dataSourceService.getValueByFormula(frReportFormula, dataSourceQo ,(List<List<Map>>) FrTool.getKeyByUpOrLower(dataList,"B"+isIncluedCarried+fiscalValue),report);
                        if(reportCodeCopy.equals("financial_budget_expenditure")||reportCodeCopy.equals("financial_budget_expenditure_mc")){
                            numValue=numValue.add(valueByFormula.get(0));
                        }else {
                            numValue=numValue.add(valueByFormula.get(Integer.valueOf(dataTime)-2));
                        }
                    } else {
                        // Balance values come from the prefetched "S" set and are indexed by the
                        // data time itself.
                        dataSourceQo.setReportCode("balance_sheet");
                        List<BigDecimal> valueByFormula = dataSourceService.getValueByFormula(frReportFormula, dataSourceQo ,(List<List<Map>>) FrTool.getKeyByUpOrLower(dataList,"S"+isIncluedCarried+fiscalValue),report);
                        numValue=numValue.add(valueByFormula.get(Integer.valueOf(dataTime)));
                    }
                    dataSourceQo.setReportCode(reportCodeCopy);
                }
                dataSourceQo.setIsIncluedCarried(originIsIncluedCarried);
                //计算
                if(j==0){
                    itemValue=itemValue.add(numValue);
                }else {
                    if(baseFormular.contains("+")){
                        itemValue=itemValue.add(numValue);
                    }else{
                        itemValue=itemValue.add(numValue.multiply(BigDecimal.valueOf(-1)));
                    }
                }
            }else {
                //单独处理期初取数
                String fiscalVal = conditions[4];
                // For the other data type, index 4 is the fiscal flag. "0" reads the previous
                // year, and the year is restored after this piece.
                if("0".equals(fiscalVal)){
                    dataSourceQo.setFiscal(dataSourceQo.getFiscal()-1);
                }
                dataSourceQo.setHappenDirection(fetchRule);
                dataSourceQo.setAcoCode(codes);
                String[] happenCodesList = dataTime.split(",");
                List<String> happenCodes=new ArrayList<>();
                for(String happenCode :happenCodesList){
                    happenCodes.add(happenCode);
                }
                dataSourceQo.setHappenDirectionCodes(happenCodes);
                List<List<Map>> happenValues = dataSourceService.getAllAcoCode(dataSourceQo);
                List<Map> happenValue = happenValues.get(0);
                BigDecimal happenVal =BigDecimal.valueOf(0.0);
                for(Map map : happenValue){
                    // The amount column is looked up as "fin_amt" through
                    // FrTool.getKeyByUpOrLower, while the first overload looks up "FIN_AMT".
                    happenVal=happenVal.add(new BigDecimal(FrTool.getKeyByUpOrLower(map,"fin_amt").toString()));
                }
                //计算
                if(j==0){
                    itemValue=itemValue.add(happenVal);
                }else {
                    if(baseFormular.contains("+")){
                        itemValue=itemValue.add(happenVal);
                    }else {
                        itemValue=itemValue.add(happenVal.multiply(BigDecimal.valueOf(-1)));
                    }
                }
                dataSourceQo.setFiscal(fiscal);
            }
        }
        return itemValue;
    }

    /**
     *  取出适合报表机构账套的公式信息
     * @param dataSourceQo
     * @param curConAllFormulars
     * @return
     */
    public List<FrReportFormula> getFitedFormularList(DataSourceQo dataSourceQo, List<FrReportFormula> curConAllFormulars){
        // Keeps only rows whose agency and ledger each equal the query's or are "*". System rows
        // have both codes "*", and agency rows have a specific agency. System rows that match a
        // deleted agency row are dropped, then active agency rows replace system rows with the
        // same key. For example, system keys K1 and K2, with K2 deleted by the agency and K3
        // added, give K1 then K3.
        if(curConAllFormulars == null || curConAllFormulars.size()==0){
            return curConAllFormulars;
        }
        if(dataSourceQo != null){
            curConAllFormulars = curConAllFormulars.stream().filter(filterAgyAcb -> (filterAgyAcb.getFormulaAgyCode().equals(dataSourceQo.getAgyCode()) || filterAgyAcb.getFormulaAgyCode().equals("*"))
                    && (filterAgyAcb.getFormulaAcbCode().equals(dataSourceQo.getAcbCode()) || filterAgyAcb.getFormulaAcbCode().equals("*"))).collect(Collectors.toList());
        }
        //用户科目自定义有则以用户为标准
        //先拿出系统科目，通过agy去异同的逻辑处理，再将拿到的结果作为系统科目去和用户科目去异同处理
        //--1.-----先拿出系统科目，通过agy去异同的逻辑处理------------//
        List<FrReportFormula> frReportFormulasSys=curConAllFormulars.stream().filter(formularSys -> formularSys.getFormulaAgyCode().equals("*")&&formularSys.getFormulaAcbCode().equals("*")).collect(Collectors.toList());
        // A row with agency "*" and a specific ledger belongs to neither group and does not reach
        // the result.
        List<FrReportFormula> delFormulaList = curConAllFormulars.stream().filter(delFormula -> !"*".equals(delFormula.getFormulaAgyCode()) && delFormula.getIsDelete() == 1).collect(Collectors.toList());
        frReportFormulasSys = sysMoveDelFormular(getUniqueFormulaMap(frReportFormulasSys,true),getUniqueFormulaMap(delFormulaList,false));
        List<FrReportFormula> frReportFormulasAgy=new ArrayList<>();
        frReportFormulasAgy = curConAllFormulars.stream().filter(formula -> !formula.getFormulaAgyCode().equals("*") &&  formula.getIsDelete() != 1).collect(Collectors.toList());
        curConAllFormulars=sysUnionAgyFormular(getUniqueFormulaMap(frReportFormulasSys,true),getUniqueFormulaMap(frReportFormulasAgy,false));
        return curConAllFormulars;
    }
    /**
     * 根据公式唯一性去重获取map结构的formular集合
     * @param sourFromulaList
     * @param isSystem 是否是系统表的,true若是
     * @return
     */
    public Map<String, FrReportFormula> getUniqueFormulaMap(List<FrReportFormula> sourFromulaList,Boolean isSystem) {
        // Rows are keyed by item, account code, fetch rule, acitems and calc symbol, joined with
        // '_'. A later duplicate replaces the earlier value but keeps its position in the
        // LinkedHashMap. The isSystem flag is set on the passed objects themselves.
        Map<String, FrReportFormula> goalMap = new LinkedHashMap<>();
        if(!StringUtil.isNotEmpty(sourFromulaList)){
            return goalMap;
        }
        sourFromulaList.forEach(formula -> {
            if(isSystem){
                formula.setIsSystem(true);
            }else {
                formula.setIsSystem(false);
            }
            goalMap.put(formula.getItemId()+"_"+formula.getAcoCode()+"_"+formula.getFetchRule()+"_"+formula.getAcitems()+"_"+formula.getCalcSymbo(),formula);
        });
        return goalMap;
    }

    /**
     * 若系统表有用户机构账套改变删除的公式则以用户机构和账套为优先级P
     * @param sysMap
     * @param delMap
     * @return
     */
    public List<FrReportFormula> sysMoveDelFormular(Map<String, FrReportFormula> sysMap, Map<String, FrReportFormula> delMap) {
        // sysMap is changed in place. An empty result comes back only when both maps are null or
        // empty, so delMap must be non-null whenever sysMap has entries.
        if ((sysMap==null || sysMap.size()==0) && (delMap==null || delMap.size()==0)){
            return new ArrayList<>();
        }
        delMap.forEach((delKey,delValue)->{
            if(sysMap.containsKey(delKey)){
                sysMap.remove(delKey);
            }
        });
        return new ArrayList<>(sysMap.values());
    }

    /**
     * 若系统表有用户机构账套不同的公式则以用户机构和账套为优先级P
     * @param sysMap
     * @param agyMap
     * @return
     */
    public List<FrReportFormula> sysUnionAgyFormular(Map<String, FrReportFormula> sysMap, Map<String, FrReportFormula> agyMap) {
        // putAll lets an agency row replace the system row with the same key. New agency keys
        // follow the system keys in order.
        if (!StringUtil.isNotEmpty(sysMap) && !StringUtil.isNotEmpty(agyMap)){
            return new ArrayList<>();
        }
        sysMap.putAll(agyMap);
        return new ArrayList<>(sysMap.values());
    }
    /**
     * 返回三目操作符
     * @param reStr
     * @return
     */
    public String tenarayOperator(Object reStr){
        // Turns null into "" so callers can call equals or contains without a null check.
        if(reStr == null){
            return "";
        }else{
            return reStr.toString();
        }
    }

    /**
     * 更改集合中的对象类型为String=======>>Object
     * @param list
     * @return
     */
    public List<Object> changeListType(List<String> list){
        // Copies the strings into a new List<Object>, the element type getNetAssetTypeData and
        // getInstacneByData take.
        List<Object> resultList = new ArrayList<>();
        for(String value : list ){
            resultList.add(value);
        }
        return resultList;
    }

    /**
     * 获取项目公式
     * @param frReportItems
     * @return
     */
    public Map<String,List<String>> getFormulaByItem(List<FrReportItem> frReportItems) {
        // Each item's field1 to field11 values, nulls included, form its formula list. An item is
        // entered under its own id when FINANCIAL_ITEM_FORMULAS contains it, and under a mapped id
        // when FINANCIAL_ITEM_FORMULAS_MAP has it as a key. Other items get no entry. The list is
        // filled after being stored, which works because the map holds the same list object.
        Map<String,List<String>> formulaMap=new HashMap<>();
        if(StringUtil.isNotEmpty(frReportItems)){
            frReportItems.stream().forEach(item->{
                List<String> fixFormula = new ArrayList<>();
                if (FrConstant.FINANCIAL_ITEM_FORMULAS.contains(item.getItemId())){
                    formulaMap.put(item.getItemId(), fixFormula);
                }
                if (FrConstant.FINANCIAL_ITEM_FORMULAS_MAP.keySet().contains(item.getItemId())){
                    formulaMap.put(FrConstant.FINANCIAL_ITEM_FORMULAS_MAP.get(item.getItemId()), fixFormula);
                }
                fixFormula.add(item.getField1());
                fixFormula.add(item.getField2());
                fixFormula.add(item.getField3());
                fixFormula.add(item.getField4());
                fixFormula.add(item.getField5());
                fixFormula.add(item.getField6());

                fixFormula.add(item.getField7());
                fixFormula.add(item.getField8());
                fixFormula.add(item.getField9());
                fixFormula.add(item.getField10());
                fixFormula.add(item.getField11());
            });
        }
        return formulaMap;
    }

    /**
     * list转为('a','b','c','d')
     * @param list
     * @return
     */
    public String getSplitStr(List<String> list){
        // For example, ["a","b"] gives "('a','b')". An empty list gives "" instead of "()". The
        // values are written as they are.
        StringBuffer sb =new StringBuffer();
        sb.append("(");
        if(list.size() != 0){
            for(int i =0; i<list.size() ; i++){
                sb.append("'").append(list.get(i)).append("'");
                if(i<list.size()-1){
                    sb.append(",");
                }
            }
            sb.append(")");
        }else{
            return "";
        }
        return sb.toString();
    }
    /**
     * list转为 AND ( ( agy_code = '..' AND acb_code = '..') OR ( agy_code = '..') ) 形式的条件
     * @param list
     * @return
     */
    public String getSplByAgyAndAcb(List<Map<String,String>> list){
        // For example, [{agy 001, acb 01}, {agy 002}] gives roughly " (  (  agy_code = '001' AND
        // acb_code = '01') OR (  agy_code = '002') )". The trailing "OR" is removed before the
        // closing bracket, and a missing ledger code leaves an agency-only condition. The result
        // is "" when the list or its first map is empty.
        StringBuffer sb = new StringBuffer();
        if(StringUtil.isNotEmpty(list) && StringUtil.isNotEmpty(list.get(0))){
            sb.append(" ( ");
            for(Map<String,String> map:list){
                sb.append(" ( ");
                sb.append(" agy_code = '").append(escapeSql(map.get(FrConstant.AGYCODE))).append("'");
                if(StringUtil.isNotEmpty(map.get(FrConstant.ACBCODE))){
                    sb.append(" AND acb_code = '").append(escapeSql(map.get(FrConstant.ACBCODE))).append("'");
                }
                sb.append(") OR");
            }
            return FrTool.removeEncString(sb.toString(),"OR").concat(")");
        }
        return "";
    }

    /**
     * 转义SQL字符串字面量中的单引号
     * @param value
     * @return
     */
    private String escapeSql(Object value){
        // FrDBTools.escapeLiteral receives whether the database is MySQL, so the quote escaping
        // can follow that dialect.
        return FrDBTools.escapeLiteral(value, DBUtil.isMysql());
    }

    /**
     * List<Map> 忽略大小写
     * @param hashMaps
     * @return
     */
    public List<Map> ignorUpperAndLower(List<Map> hashMaps){
        // Copies each row into a commons-collections CaseInsensitiveMap. Column keys returned in
        // upper case by one database can then be read, and overwritten, with lower-case names such
        // as "item_id" or "agy_code".
        List<Map> newMap =new ArrayList<>();
        hashMaps.forEach(map ->{
            Map insensitiveMap = new CaseInsensitiveMap();
            map.forEach((key, value) ->
                    insensitiveMap.put(key, value)
            );
            newMap.add(insensitiveMap);
        });
        return newMap;
    }

    /**
     * 政府单位汇总数据
     */
    @Transactional(rollbackFor = {RuntimeException.class, Exception.class})
    public void collectGovernValues(DataSourceQo dataSourceQo,Boolean isFzb){
        // Collects the values of the agencies in agyList into the query's agency with ledger "*".
        // This runs only when the report is missing or its isCollect flag equals COLLECT_ZERO. The
        // steps run in one transaction that rolls back on any exception, so a failed insert also
        // undoes the delete.
        List<Map<String, String>> agyList = dataSourceQo.getAgyList();
        if(!StringUtil.isNotEmpty(agyList) || !StringUtil.isNotEmpty(agyList.get(0))){
            return;
        }
        // Entries whose ledger is "*" are summary rows, not sources, so they are removed before
        // aggregation. The filtered list is also stored back on the query.
        agyList = agyList.stream().filter(agy -> !agy.get(FrConstant.ACBCODE).equals("*")).collect(Collectors.toList());
        dataSourceQo.setAgyList(agyList);

        FrReport frReport =frReportDao.getReportByIdAndTypeAndFiscal(dataSourceQo.getReportId(),dataSourceQo.getReportType(),dataSourceQo.getFiscal());
        if(StringUtil.isEmpty(frReport) || FrConstant.COLLECT_ZERO.equals(frReport.getIsCollect())){
            dataSourceQo.setAcbCode("*");
            //本部的汇总
            if(isFzb){
                // Report-table path: build the agency condition, read the grouped values first,
                // then delete the target's summary rows and insert the values read.
                String agyCodeStr = getSplByAgyAndAcb(agyList);
                if(!StringUtil.isNotEmpty(agyCodeStr)){
                    return;
                }
                List<Map> fzValues = selFzCollectSql(dataSourceQo,agyCodeStr);
                delFzCollectSql(dataSourceQo);
                addFzCollectSql(dataSourceQo,fzValues);

            }else{
                // Total-table path: collectGovernMainValues and handleFloatFormula read the
                // submitting agencies through submitAgyCodes.
                List<String> submitAgyCodes = new ArrayList<>();
                agyList.stream().forEach(agy ->
                    submitAgyCodes.add(agy.get(FrConstant.AGYCODE))
                );
                dataSourceQo.setSubmitAgyCodes(submitAgyCodes);

                collectGovernMainValues(dataSourceQo);
            }
        }
    }

    /**
     * 本部汇总查询sql
     * @param dataSourceQo
     * @param agyCodeStr
     * @return
     */
    public List<Map> selFzCollectSql(DataSourceQo dataSourceQo,String agyCodeStr){
        // The rows are wrapped by ignorUpperAndLower so addFzCollectSql can overwrite columns by
        // lower-case name, whatever case the database returned.
        return ignorUpperAndLower(dataSourceDao.querySql((jointSelSql(dataSourceQo,agyCodeStr))));
    }

    /**
     * 拼接本部汇总查询sql
     * @param dataSourceQo
     * @param agyCodeStr
     * @return
     */
    public String jointSelSql(DataSourceQo dataSourceQo,String agyCodeStr){
        // Builds a query over the report table that merges the submitted agencies' rows. The
        // columns come from database metadata in ordinal order: Dameng uses user_tab_columns,
        // KingbaseES uses information_schema, and other databases use the DAO. The two selects are
        // joined with UNION ALL, and both group by the last column.
        String curReportCode = dataSourceQo.getReportCode();
        Boolean isOracle = DBUtil.isOracle();
        Boolean isdm=paDbMetaService.isDm();

        StringBuffer sb = new StringBuffer();
        //查询表结构中的所有字段
        List<Map<String, Object>> tabColumns =null;

        //达梦数据库
        if(isdm){
            StringBuffer startSql = new StringBuffer("SELECT column_name as \"COLUMN_NAME\" FROM user_tab_columns WHERE TABLE_NAME = UPPER('"+escapeSql(curReportCode.toUpperCase())+"') order by COLUMN_ID asc");
            String  finalSql = startSql +"";
            tabColumns=frTableDao.querySql(finalSql);
        }
        else if (frDbMetaService.isKingBaseES()) {
            StringBuffer startSql = new StringBuffer("SELECT t.COLUMN_NAME FROM information_schema.COLUMNS t WHERE TABLE_CATALOG =( SELECT CURRENT_DATABASE() ) AND table_name = UPPER('"+ escapeSql(curReportCode.toUpperCase()) +"')  ORDER BY t.ORDINAL_POSITION");
            String  finalSql = startSql +"";
            tabColumns=frTableDao.querySql(finalSql);
        }else{
            tabColumns =dataSourceDao.getTabColumns(curReportCode.toUpperCase());
        }

        String numericName =null;
        StringBuffer containsFormulaSql= new StringBuffer();
        StringBuffer containsNumSql = new StringBuffer();
        for(int i= 0; i< tabColumns.size(); i++){
            Object columnName = FrTool.getKeyByUpOrLower(tabColumns.get(i),"COLUMN_NAME");
            // Columns from index 7 up to four before the end hold values. The first seven and the
            // last three take MAX. For example, with 12 columns only indexes 7 and 8 are value
            // columns.
            if(i>=7 && i< tabColumns.size()-3){
                // In fz_cqgqtz, column 7 always takes MAX and is never summed, so it also cannot
                // become numericName.
                if("fz_cqgqtz".equals(curReportCode) && i == 7){
                    if(frDbMetaService.isKingBaseES()){
                        containsNumSql.append("MAX( CAST(").append(columnName).append(" AS NUMERIC(13,2))) as ").append(columnName);
                        containsFormulaSql.append("MAX( CAST(").append(columnName).append(" AS NUMERIC(13,2))) as ").append(columnName);
                    }else{
                        containsNumSql.append("MAX(").append(columnName).append(") as ").append(columnName);
                        containsFormulaSql.append("MAX(").append(columnName).append(") as ").append(columnName);
                    }
                }else{
                    // numericName is the first summed column. Its content decides whether a row
                    // holds a number or an '='-prefixed formula.
                    if(!StringUtil.isNotEmpty(numericName)){
                        numericName=columnName.toString();
                    }

                    // The formula branch takes MAX of each value column, because formula text
                    // cannot be added up. KingbaseES casts the column to NUMERIC(13,2) first.
                    if(frDbMetaService.isKingBaseES()) {
                        containsFormulaSql.append("MAX( CAST(").append(columnName).append(" AS NUMERIC(13,2))) as ").append(columnName);
                    }else {
                        containsFormulaSql.append("MAX(").append(columnName).append(") as ").append(columnName);
                    }

                    // The numeric branch sums each value column. Oracle converts with to_number
                    // and casts the sum back to NVARCHAR2(60), and KingbaseES casts to
                    // NUMERIC(13,2) before summing.
                    if(isOracle){
                        containsNumSql.append("CAST(SUM(to_number(").append(columnName).append(")) as NVARCHAR2(60)) as ").append(columnName);
                    }else if(frDbMetaService.isKingBaseES()){
                        containsNumSql.append("SUM( CAST( ").append(columnName).append(" AS NUMERIC(13,2)) ) as ").append(columnName);
                    }else{
                        containsNumSql.append("SUM(").append(columnName).append(") as ").append(columnName);
                    }
                }

            }else{
                containsNumSql.append("MAX(").append(columnName).append(") as ").append(columnName);
                containsFormulaSql.append("MAX(").append(columnName).append(") as ").append(columnName);

            }

            if(i< (tabColumns.size() -1)){
                containsNumSql.append(",");
            }

            if(i< (tabColumns.size() -1)){
                containsFormulaSql.append(",");
            }
        }

        StringBuffer condiSql = new StringBuffer();
        condiSql.append(" FROM ").append(curReportCode).append(" WHERE 1 = 1 ");

        // agyCodeStr comes from getSplByAgyAndAcb, so it is a bracketed OR list of agency and
        // ledger conditions.
        condiSql.append(" AND ").append(agyCodeStr);
        condiSql.append(" AND rptype = ").append(dataSourceQo.getReportType());
        condiSql.append(" AND bzq = ").append(dataSourceQo.getPerd());
        condiSql.append(" AND fiscal = ").append(dataSourceQo.getFiscal());
        if(StringUtil.isNotEmpty(dataSourceQo.getAdmCode())){
            condiSql.append(" AND adm_code = '").append(escapeSql(dataSourceQo.getAdmCode())).append("'");
        }

        // Grouping by the last column gives one output row for each of its distinct values in each
        // branch.
        String groupSql =" GROUP BY "+ FrTool.getKeyByUpOrLower(tabColumns.get(tabColumns.size() -1),"COLUMN_NAME").toString();

        // Rows whose numericName value does not start with '=' are summed, and the others keep
        // their formula through MAX.
        sb.append("select * from (")
                .append(" select ")
                .append(containsNumSql)
                .append(condiSql)
                .append(" AND ").append(numericName).append(" not like '=%'")
                .append(groupSql)
                .append(") b union all " )
                .append("select * from (")
                .append(" select ")
                .append(containsFormulaSql)
                .append(condiSql)
                .append(" AND ").append(numericName).append(" like '=%'")
                .append(groupSql)
                .append(") a");
        return sb.toString();
    }

    /**
     * 本部汇总删除sql
     * @param dataSourceQo
     */
    public void delFzCollectSql(DataSourceQo dataSourceQo){
        // Removes the target agency's summary rows, those with ledger "*", for the query's fiscal
        // year, report type, period and, when set, administrative code. collectGovernValues calls
        // this after reading the new values.
        StringBuffer deleteStr = new StringBuffer();
        deleteStr.append("DELETE FROM ").append(dataSourceQo.getReportCode());
        deleteStr.append(" WHERE agy_code = '").append(escapeSql(dataSourceQo.getAgyCode())).append("'");
        deleteStr.append(" AND acb_code = '*'");
        deleteStr.append(" AND fiscal = ").append(dataSourceQo.getFiscal());
        deleteStr.append(" AND rptype = ").append(dataSourceQo.getReportType());
        deleteStr.append(" AND bzq = ").append(dataSourceQo.getPerd());

        if(StringUtil.isNotEmpty(dataSourceQo.getAdmCode())){
            deleteStr.append(" AND adm_code = '").append(escapeSql(dataSourceQo.getAdmCode())).append("'");
        }

        dataSourceDao.deleteSql(deleteStr.toString());
    }

    /**
     * 本部汇总新增sql
     * @param dataSourceQo
     * @param fzValues
     */
    public void addFzCollectSql(DataSourceQo dataSourceQo,List<Map> fzValues){
        // Writes the aggregated rows back as the target agency's summary. Every value is sent as a
        // quoted string literal, with null written as ''.
        Boolean isOracle = DBUtil.isOracle();
        ArrayList<Object> list = new ArrayList<>();
        StringBuffer insertStr = new StringBuffer();
        List<FrReportItem> itemList = frReportItemDao.getReportItemByReportId(dataSourceQo.getReportId());
        fzValues.forEach(map ->{
            // The rows are CaseInsensitiveMaps, so these puts replace the fetched agency, ledger
            // and administrative columns instead of adding second keys.
            map.put("agy_code",dataSourceQo.getAgyCode());
            map.put("acb_code","*");
            map.put("adm_code",dataSourceQo.getAdmCode());
            List<FrReportItem> items=itemList.stream().filter(item -> item.getItemId().equals(map.get("item_id"))).collect(Collectors.toList());
            FrReportItem frReportItem = new FrReportItem();
            if(StringUtil.isNotEmpty(items)){
                frReportItem = items.get(0);
            }
            // The column list comes from the first row's keys. Every later row's values are read
            // in that same order, so all rows must have the same keys.
            if(list.size() == 0){
                insertStr.append("INSERT INTO ").append(dataSourceQo.getReportCode()).append("(");
                int i = 0;
                for(Object mapKey:map.keySet()){
                    insertStr.append(mapKey);
                    list.add(String.valueOf(mapKey));
                    if(i<map.keySet().size()-1){
                        insertStr.append(",");
                    }
                    i++;
                }
                insertStr.append(")");
                if(!isOracle){
                    insertStr.append(" VALUES ");
                }
            }
            insertStr.append(" (");

            // Oracle gets one "( select ... FROM DUAL )" per row joined by " union all ". Other
            // databases get "VALUES (...) ,(...) ,". The trailing joiner is removed below in
            // either case.
            if(isOracle){
                insertStr.append(" select ");
            }

            for(int i1=0;i1 < list.size() ;i1++){
                insertStr.append("'");
                insertStr.append(escapeSql(StringUtil.nvl(map.get(list.get(i1)),"")));
                insertStr.append("'");

                if(i1 < list.size() - 1){
                    insertStr.append(",");
                }
            }

            if(isOracle){
                insertStr.append(" FROM DUAL ");
            }
            insertStr.append(")");
            if(isOracle){
                insertStr.append(" union all ");
            }else{
                insertStr.append(" ,");
            }

        });
        // The last " union all " is cut off here. removeComma strips the last "," left by the
        // other databases. Nothing is inserted when fzValues is empty.
        String curValue = insertStr.toString();
        if (curValue.endsWith(" union all ")){
            curValue = curValue.substring(0,curValue.lastIndexOf(" union all "));
        }

        if(StringUtil.isNotEmpty(curValue)){
            dataSourceDao.insertSql(removeComma(curValue));
        }
    }
    /**
     * 汇总合计项目数据到主表fr_report_total或fr_float_total
     * @param dataSourceQo
     */
    public void collectGovernMainValues(DataSourceQo dataSourceQo){
        // Gathers the submitting agencies' totals into the target agency in fr_float_total for the
        // two budget expenditure report codes, and in fr_report_total for all others. Existing
        // target rows are deleted only when there are rows to insert, so an empty collection
        // leaves the old totals in place.
        String curReportCode =dataSourceQo.getReportCode();
        List<String> rtReportIds = new ArrayList<>();
        rtReportIds.add(dataSourceQo.getReportId());
        dataSourceQo.setReportIds(rtReportIds);
        dataSourceQo.setReceiveAgyCode(dataSourceQo.getAgyCode());

        if("financial_budget_expenditure".equals(curReportCode)||"financial_budget_expenditure_mc".equals(curReportCode)){
            // Floating reports also have their sum formulas rebuilt by handleFloatFormula, which
            // needs submitAgyCodes set on the query.
            List<Map> rptTotalTab = handleFloatFormula(getPackObj(dataSourceDao.collectFltTotalAcbTab(dataSourceQo),dataSourceQo),dataSourceQo);
            if(rptTotalTab.size() != 0){
                frFloatTotalDao.delByIdAndWhere(dataSourceQo);
                // The map keys from getPackObj are camelCase property names, which mapToBean
                // matches against the entity's declared fields.
                List<FrFloatTotal> frReportTotals =listMapToListBean(rptTotalTab,FrFloatTotal.class);
                frFloatTotalDao.insertBatch(new ArrayList<>(frReportTotals));
            }
        }else{
            List<Map> rptTotalTab = getPackObj(dataSourceDao.collectRptTotalAcbTab(dataSourceQo),dataSourceQo);
            if(rptTotalTab.size() != 0){
                frReportTotalDao.delByIdsAndWhere(dataSourceQo);
                List<FrReportTotal> frReportTotals =listMapToListBean(rptTotalTab,FrReportTotal.class);
                frReportTotalDao.insertBatch(new ArrayList<>(frReportTotals));
            }
        }
    }

    /**
     * 政府单位手动维护值
     * @param dataSourceQo
     */
    public void delCollectValues(DataSourceQo dataSourceQo,Boolean isFzb){
        // Deletes the rows of every agency in agyList that does not appear in saveAgys with the
        // same agency and ledger. It then deletes the target agency's summary rows with ledger
        // "*". saveAgys must be non-null, since it is iterated for every agency.
        List<Map<String, String>> agyList = dataSourceQo.getAgyList();
        List<Map<String,String>>  saveAgys = dataSourceQo.getSaveAgys();
        if(!StringUtil.isNotEmpty(agyList) || !StringUtil.isNotEmpty(agyList.get(0))){
            return;
        }
        StringBuffer sb = new StringBuffer("DELETE from ");
        sb.append(contionSql(dataSourceQo,isFzb));

        if(StringUtil.isNotEmpty(agyList) && StringUtil.isNotEmpty(agyList.get(0))){
            agyList.stream().forEach(agy ->{
                Boolean isSave = false;
                for (Map<String, String> saveAgy : saveAgys) {
                    //机构保存相同的单位不删除
                    if(StringUtil.isNotEmpty(saveAgy) && agy.get(FrConstant.AGYCODE).equals(saveAgy.get(FrConstant.AGYCODE)) && agy.get(FrConstant.ACBCODE).equals(saveAgy.get(FrConstant.ACBCODE))){
                        isSave = true;
                    }
                }
                if(!isSave){
                    // Each agency gets its own copy of the base statement, so its conditions do
                    // not build up on sb.
                    StringBuffer str = new StringBuffer(sb);
                    str.append(" AND agy_code = '").append(escapeSql(agy.get(FrConstant.AGYCODE))).append("'");
                    str.append(" AND acb_code = '").append(escapeSql(agy.get(FrConstant.ACBCODE))).append("'");
                    frTableDao.deleteSql(str.toString());
                }
            });
            // After the loop sb still holds only the base conditions, so this delete targets the
            // summary row alone.
            sb.append(" AND agy_code = '").append(escapeSql(dataSourceQo.getAgyCode())).append("'");
            sb.append(" AND acb_code = '*'");
            frTableDao.deleteSql(sb.toString());
        }
    }

    /**
     * 拼接删除数据条件
     * @param dataSourceQo
     * @param isFzb
     * @return
     */
    public String contionSql(DataSourceQo dataSourceQo,Boolean isFzb){
        // Returns the table name and WHERE clause for a delete. The report table by code, filtered
        // on rptype and bzq, is used for the report-table path. Otherwise fr_float_total or
        // fr_report_total is used, filtered on report_id, is_include, report_type and perd.
        // Administrative code and fiscal year are appended for both. The caller supplies "DELETE
        // from " in front.
        StringBuffer sb = new StringBuffer();
        String curReportCode = dataSourceQo.getReportCode();
        if(isFzb){
            sb.append(curReportCode.toUpperCase());
            sb.append(" where rptype = ").append(dataSourceQo.getReportType());
            sb.append(" AND bzq = ").append(dataSourceQo.getPerd());

        }else{
            if("financial_budget_expenditure".equals(curReportCode)||"financial_budget_expenditure_mc".equals(curReportCode)){
                sb.append(" fr_float_total");
            }else{
                sb.append(" fr_report_total");
            }
            sb.append(" WHERE report_id = '").append(escapeSql(dataSourceQo.getReportId())).append("'");
            sb.append(" AND is_include = ").append(dataSourceQo.getIsIncludeUnPosted());
            sb.append(" AND report_type = ").append(dataSourceQo.getReportType());
            sb.append(" AND perd = ").append(dataSourceQo.getPerd());

        }
        if(StringUtil.isNotEmpty(dataSourceQo.getAdmCode())){
            sb.append(" AND adm_code = '").append(escapeSql(dataSourceQo.getAdmCode())).append("'");
        }

        sb.append(" AND fiscal = ").append(dataSourceQo.getFiscal());
        return sb.toString();
    }

    /**
     * 处理浮动合计项公式
     * @param list
     * @param dataSourceQo
     * @return
     */
    public List<Map> handleFloatFormula(List<Map> list,DataSourceQo dataSourceQo) {
        // Rebuilds the sum formulas of collected floating rows so they point at row positions in
        // the collected list. Only detail items belonging to submitting agencies count as
        // children. When none exist, the list is returned unchanged.
        List<FrReportItemDetail> detailItemList= frReportItemDetailDao.getReportItemByReportId(dataSourceQo);
        List<FrReportItemDetail> agyItemList = detailItemList.stream().filter(frReportItemDetail -> dataSourceQo.getSubmitAgyCodes().contains(frReportItemDetail.getAgyCode())).collect(Collectors.toList());

        if(agyItemList.size() == 0){
            return list;
        }

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Row i gets display order i + 5. getTotalFormular builds cell references from
                // these numbers, so they must be set before any formula is rebuilt.
                list.get(i).put("dispOrder", i + 5);
            }
            for (Map map : list) {
                // Only rows whose field1 holds a sum formula are rebuilt, and two specific item
                // ids keep their collected formulas. getTotalFormular edits the row map in place,
                // so the reassignment of map has no other effect.
                if (tenarayOperator(map.get("field1")).contains("sum")||tenarayOperator(map.get("field1")).contains("SUM")) {
                    if("74c94eb1b63911e8b5400242ac130002".equals(map.get("itemId")) || "74c94eb1b63911e8b5400czbkyssrzcb".equals(map.get("itemId"))){
                        continue;
                    }
                    map = getTotalFormular(list,agyItemList,StringUtil.nvl(map.get("itemId"),""),map);
                }
            }
        }
        return list;
    }
    public Map getTotalFormular(List<Map> dataSourceList, List<FrReportItemDetail> agyItemList, String totalItem, Map map){
        // The children of a total are the agency detail items whose parent is totalItem. Their
        // display orders become the row references.
        List<FrReportItemDetail> itemByParentId = agyItemList.stream().filter(frReportItemDetail -> frReportItemDetail.getParentItemId().equals(totalItem)).collect(Collectors.toList());
        List<String> itemIdList = itemByParentId.stream().map(FrReportItemDetail::getItemId).collect(Collectors.toList());
        StringBuffer sb = new StringBuffer();
        for(int i = 0 ;i<dataSourceList.size();i++){
            // For two specific total ids, the referenced rows are a fixed set of four item ids
            // instead of the child items.
            if("6334c8c9b63c11e8adc10242ac130002".equals(totalItem) || "6334c8c9b63c11e8adc10czbkyssrzcb".equals(totalItem)) {
                if ("74c94eb1b63911e8b5400242ac130002".equals(dataSourceList.get(i).get("itemId")) || "309eca49b63b11e89fb50242ac130002".equals(dataSourceList.get(i).get("itemId")) || "74c94eb1b63911e8b5400czbkyssrzcb".equals(dataSourceList.get(i).get("itemId")) || "309eca49b63b11e89fb50czbkyssrzcb".equals(dataSourceList.get(i).get("itemId"))) {
                    sb.append(dataSourceList.get(i).get("dispOrder")+"+" );
                }
            }else{
                if(itemIdList.contains(dataSourceList.get(i).get("itemId"))){
                    sb.append(dataSourceList.get(i).get("dispOrder")+"+" );
                }
            }
        }
        // The collected display orders, such as "7+9", are joined with '+', and the trailing '+'
        // is removed.
        String afterStr = removeEncChar(sb.toString(),'+');

        // Rewrites field1 to field11. The first character left after removing "=sum(" is the
        // column letter, and it is put before every row number. For example, field3 "=sum(C5+C6)"
        // with rows "7+9" becomes "=sum(C7+C9)". An empty field, or one with nothing between the
        // brackets, becomes "=sum()".
        for (int j=1;j<12 ;j ++){
            StringBuffer formulBuffer = new StringBuffer("=sum(");
            String currentFormular = StringUtil.nvl(map.get("field"+j),"");
            currentFormular = currentFormular.replace("=sum(","").replace("=SUM(","");
            char columName =currentFormular.isEmpty() ? ')' : currentFormular.charAt(0);
            String thisStr = "";
            if(")".charAt(0) != columName){//处理为空的情况
                thisStr = columName+afterStr;
                thisStr = thisStr.replace("+","+"+columName);
            }
            formulBuffer.append(thisStr).append(")");
            map.put("field"+j,formulBuffer.toString());
        }
        return map;
    }

    /**
     * 修改对象赋值键值
     * @param list
     * @param dataSourceQo
     */
    public List<Map> getPackObj(List<Map> list, DataSourceQo dataSourceQo){
        // Stamps every collected row with the receiving agency, ledger "*", administrative and
        // division codes, creator and modifier details, the current time and version 0. Keys are
        // camelCase so mapToBean can match them to entity fields.
        list.forEach(rptTota -> {
            rptTota.put("agyCode",dataSourceQo.getReceiveAgyCode());
            rptTota.put("acbCode","*");
            rptTota.put("admCode",dataSourceQo.getAdmCode());
            rptTota.put("mofDivCode",dataSourceQo.getMofDivCode());
            rptTota.put("creator",dataSourceQo.getCreator());
            rptTota.put("creatorName",dataSourceQo.getCreatorName());
            rptTota.put("createdTime",StringUtil.dateToStrLong(new Date()));
            rptTota.put("modifier",dataSourceQo.getCreator());
            rptTota.put("modifierName",dataSourceQo.getCreatorName());
            rptTota.put("modifiedTime",StringUtil.dateToStrLong(new Date()));
            rptTota.put("ver",0);
            //非公式合计项从amt中取数，公式合计项保留公式
            for(int i=1;i<12;i++){
                String field = "field"+i;
                String amt = "amt"+i;
                // A non-null field without a sum formula is replaced by its amt value, so the
                // collected amount becomes the displayed value. Sum formulas are kept so they can
                // be rebuilt or recalculated. Field values are cast to String.
                if(rptTota.get(field) != null && !((String) rptTota.get(field)).contains("sum") && !((String) rptTota.get(field)).contains("SUM")){
                    rptTota.put(field, rptTota.get(amt));
                }
            }
        });
        return list;
    }

    /**
     * 批量map转为bean
     * @param listm
     * @param clazz
     * @param <T>
     * @return
     */
    public  <T> List<T> listMapToListBean(List<Map> listm,Class<T> clazz){
        // One bean per map, in list order. Whatever mapToBean returns is added, including null
        // when the class could not be instantiated.
        List<T> list = new ArrayList<>();
        for(Map m : listm){
            T objs = mapToBean(m,clazz);
            list.add(objs);
        }
        return list;
    }

    /**
     * 通过反射机制将map转换为Object（根据key value动态组装成object然后返回）
     * @param map
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T mapToBean(Map map, Class<T> clazz) {
        // Sets each declared field whose name is a key in the map through its setter "set" plus
        // the capitalised name, for example "itemId" through setItemId. String fields get the
        // text, Integer fields Integer.parseInt and Double fields Double.valueOf, and other field
        // types are left unset. A null value becomes "", which fails to parse for numeric fields.
        // Any exception is printed, the remaining fields stay unset and the partly filled object
        // is returned.
        T obj = null;
        try {
            obj = clazz.newInstance();
            Field[] field = obj.getClass().getDeclaredFields(); // 获取实体类的所有属性，返回Field数组
            for (Field fi : field) {
                if (map.containsKey(fi.getName())) {//判断key中是否包含实体类的属性
                    String value = map.get(fi.getName())==null?"":map.get(fi.getName()).toString();
                    // 得到property对应的setter方法
                    String frist = fi.getName().substring(0,1).toUpperCase();
                    String setter = ("set"+frist+fi.getName().substring(1));//获取set操作
                    Class<?> type = fi.getType();
                    Method method = obj.getClass().getMethod(setter, type);//获取类

                    if("java.lang.String".equals(type.getName())){
                        method.invoke(obj, value);
                    }else if("java.lang.Integer".equals(type.getName())){
                        method.invoke(obj, Integer.parseInt(value));
                    }else if("java.lang.Double".equals(type.getName())){
                        method.invoke(obj, Double.valueOf(value));
                    }else if("java.lang.Character ".equals(type.getName())){
                        method.invoke(obj, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     *  项目科目类型转为大写
     * @param dataSourceQo
     */
    public void setacitemTypeByUp(DataSourceQo dataSourceQo){
        // Upper-cases the query's acitem types and removes duplicates. For example, ["expeco",
        // "EXPECO", "dep"] becomes {EXPECO, DEP}. Each type is then replaced by its mapped acitem
        // code when the atom map has one, so an entry EXPECO to X gives {X, DEP}. The result comes
        // from a HashSet, so the original order is lost.
        Set<String> setList = new HashSet<>();
        List<String> acitemTypes = dataSourceQo.getAcitemTypes();
        if(StringUtil.isNotEmpty(acitemTypes)){
            for(String acitemType : acitemTypes){
                setList.add(acitemType.toUpperCase());
            }
            dataSourceQo.setAcitemTypes(new ArrayList<>(setList));
            // Loads the atom-to-acitem map onto the query when it is not there yet. The lookup
            // below reads it.
            setAcitemAtomMap(dataSourceQo);
            //如果此科目科目替换map不为空 查询后获取的科目为 替换后的科目
            Map<String, String> atom2acitemMap = dataSourceQo.getAtom2acitemMap();
            Map<String,Object> data = Convert.convert(new TypeReference<Map<String,Object>>(){},atom2acitemMap);
            Set<String> finalAcitem = new HashSet<>();
            for(String atom : setList){
                Object keyByUpOrLower = FrTool.getKeyByUpOrLower(data, atom);
                if(StringUtil.isEmpty(keyByUpOrLower)){
                    finalAcitem.add(atom);
                }else{
                    finalAcitem.add(keyByUpOrLower.toString());
                }
            }
            dataSourceQo.setAcitemTypes(new ArrayList<>(finalAcitem));
        }

    }

    /**
     * 获取当前agy acb下的科目替原子科目
     * @param dataSourceQo
     */
    public void setAcitemAtomMap(DataSourceQo dataSourceQo){
        // Does nothing when FrTool.valuesNotEmpty rejects the query or a map is already set, so
        // the map is built once per query object.
        if(!FrTool.valuesNotEmpty(dataSourceQo) || StringUtil.isNotEmpty(dataSourceQo.getAtom2acitemMap())){
            return;
        }
        //此科目替换map 可能和原子科目不同
        List<MadAcItem> madAcitemList = frDataCommonService.getMadAcitemList(dataSourceQo);
        // Keeps the first item for each atom code, using a TreeSet ordered by atom code.
        // Collectors.toMap would otherwise throw on a duplicate key.
        if(!StringUtil.isEmpty(madAcitemList) && madAcitemList.size()>0){
            madAcitemList = madAcitemList.stream()
                    .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(p -> p.getAtomCode()))),
                            ArrayList::new));
        }
        Map<String, String> allAtom2Acitem = madAcitemList.stream().collect(Collectors.toMap(MadAcItem::getAtomCode, MadAcItem::getAcitemCode));
        dataSourceQo.setAtom2acitemMap(allAtom2Acitem);
    }
}
