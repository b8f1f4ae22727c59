/*
 * Loads formula rows from FrReportFormulaDao under one of three query modes, turns a
 * comma-separated acitems string into a list of distinct types on a DataSourceQo, and offers small
 * string, map and list helpers. getNetAssetTypeData pairs a key array with a value list into an
 * ordered map, using getFixedLengthList to build blank values when too few are given. Apart from
 * the injected DAO no state is kept, so calls need no order.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.dao.host.FrReportFormulaDao;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Component
@Indexed
public class EtcUtilService {
    @Autowired
    FrReportFormulaDao frReportFormulaDao;
    /**
     * 获取需要的公式数据 flag:0表示查询单位、账套均为"*"的公式 1表示查询未删除的公式
     * 2表示直接查询对应条件下的所有数据
     * @param dataSourceQo
     * @param flag
     * @return
     */
    public List<FrReportFormula> getNeededFormulaData(DataSourceQo dataSourceQo, String flag){
        // The query entity always carries the item, unit and book codes. Flag "1" adds an
        // isDelete=0 filter, flag "0" replaces both codes with "*", and flag "2" keeps them as
        // given. Any other flag skips the DAO and returns the empty list. Flag must be non-null.
        List<FrReportFormula> neededFormulaList = new ArrayList<>();
        FrReportFormula cFrReportFormula = new FrReportFormula();
        cFrReportFormula.setItemId(dataSourceQo.getItemId());
        cFrReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
        cFrReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
        if (flag.equals("2")){
            neededFormulaList = frReportFormulaDao.select(cFrReportFormula);
        }else if(flag.equals("1")){

            cFrReportFormula.setIsDelete(0);
            neededFormulaList = frReportFormulaDao.select(cFrReportFormula);
        }else if(flag.equals("0")){
            cFrReportFormula.setFormulaAgyCode("*");
            cFrReportFormula.setFormulaAcbCode("*");

            neededFormulaList = frReportFormulaDao.select(cFrReportFormula);
        }
        return neededFormulaList;
    }


    /**
     * 将acitems字段拆分成类型数组
     * @param dataSourceQo
     * @param frReportFormula
     * @return
     */
    public DataSourceQo acitemTypes(DataSourceQo dataSourceQo, FrReportFormula frReportFormula){
        String acitems = frReportFormula.getAcitems();
        // An absent or empty acitems gives an empty list rather than null. The same dataSourceQo
        // is changed and returned.
        if (acitems == null || acitems.equals("")){
            dataSourceQo.setAcitemTypes(new ArrayList<>());
        }else {
            List<String> acitemTypes = getAcitemTypes(acitems);
            dataSourceQo.setAcitemTypes(acitemTypes);
        }
        return dataSourceQo;
    }

    public List<String> getAcitemTypes(String acitems){
        List<String> acitemList = new ArrayList<>();
        String [] item = acitems.split(",");
        if (item.length > 0){
            for (int i = 0;i < item.length;i ++){
                String it = item[i];
                // The '*' is escaped because split takes a regex. Only entries with exactly two
                // parts count, duplicates are dropped and first-seen order is kept. Example:
                // "A*1,B*2,A*3,C" gives [A, B], because "C" has one part.
                String [] typeAndCodes = it.split("\\*");
                if (typeAndCodes.length == 2){
                    String type = typeAndCodes[0];
                    if (!acitemList.contains(type)){
                        acitemList.add(type);
                    }
                }
            }
        }
        return acitemList;
    }


    /***
     * 去掉最后一位的逗号
     * @param str
     * @return
     */
    public String removeComma(String str) {
        if (StringUtil.isNotEmpty(str)){
            // Only one trailing comma is removed, so "a,b,," becomes "a,b,". Null or empty input
            // comes back unchanged.
            char c = str.charAt(str.length() - 1);
            if (c == ','){
                str =  str.substring(0,str.length() - 1);
            }
        }
        return str;
    }

    /**
     * 三元操作，对象为空时返回空字符串
     * @param reStr
     * @return
     */
    public String tenarayOperator(Object reStr){
        String str = "";
        if (reStr == null){
            return str;
        }
        str = reStr.toString();
        return str;
    }

    /**
     * 获取map中的key集合
     * @param map
     * @return
     */
    public List<String> keyList(Map map){
        List<String> keylist = new ArrayList<>();
        if(map == null || map.size() <= 0){
            return keylist;
        }
        // The raw map's keys must be Strings for this loop to work.
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            keylist.add(key);
        }
        return keylist;
    }

    public int getEveryKeysNum(Map map , String key){
        return 0;
    }

    /**
     * 获取满足长度的集合
     * @param length
     * @param defaultValue
     * @return
     */
    public List<Object> getFixedLengthList(int length,String defaultValue){
        List fixedList = new ArrayList<>();
        // A length of zero or less gives an empty list.
        if (length > 0){
            for (int i = 0;i < length;i ++){
                fixedList.add(defaultValue);
            }
        }
        return fixedList;
    }
    /**
     * 产生报表在净资产变动表的数据
     * @param dataList 累加的数据，根据key数组个数控制输出对象的个数
     * @return
     */
    public Map<String,Object> getNetAssetTypeData(List<Object> dataList,String [] keyArray){
        Map<String,Object> dataMap = new LinkedHashMap<>();
        if (dataList != null){
            // A null dataList gives an empty map. A longer list is cut to the key count, but a
            // shorter one is thrown away and every key maps to "". Example: keys [a,b,c] with
            // values [1,2] give {a:"",b:"",c:""}, and values [1,2,3,4] give {a:1,b:2,c:3}.
            if (dataList.size() != keyArray.length ){
                if (dataList.size() > keyArray.length){
                    dataList = dataList.subList(0,keyArray.length );
                }else {
                    dataList = getFixedLengthList(keyArray.length,"");
                }
            }
            for (int i = 0; i < keyArray.length; i ++){
                dataMap.put(keyArray[i],dataList.get(i));
            }
        }
        return dataMap;
    }

}
