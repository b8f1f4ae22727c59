/*
 * Groups report rows by the joined values of the collect columns and builds one summary row per
 * group that adds up the sum columns as BigDecimal. It then interleaves each group's detail rows
 * with its summary row, above or below them. For one table type it can instead write spreadsheet
 * =SUM formulas into the summary row, with row numbers counted from the table's start row. The
 * summary rows are tagged with UNIQUE_KEY and addNewRow, and the sort comparators read those tags.
 * Further helpers project rows onto fixed keys, sort rows, join column values into keys and fold
 * floating rows into one fixed row.
 */
package com.soldanix.fr.service.rpt.bean;

import com.soldanix.fr.common.FrTool;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Component
@Indexed
public class FrBeanCommonService {

    private static final Logger log = LoggerFactory.getLogger(FrBeanCommonService.class);

    public static final String UNIQUE_KEY = "uniqueKey";


    /**
     * Returns the input as is when it is empty. The outer list is copied, but the row maps are
     * shared, so UNIQUE_KEY and SUM_ROW_LEVEL are written into the caller's rows.
     */
    public List<Map<String,Object>> getGroupCollectData(List<Map<String,Object>> resultData,List<String> collectColums,Map<String,Object> params,List<String> sumColums,List<Integer> sumColumNums,List<String> collectShowColums,String sumName,String posColum,String posBA,String sumUpdown,Boolean sumFormula ,String... sumColum){
        if(!FrTool.listMapIsNotEmpty(resultData)){
            return resultData;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        data.addAll(resultData);
        List<Map<String,Object>> tarList = new ArrayList<>();
        Map<String,Map<String,Object>> dataMap = new HashMap<>();
        final String finalPosColum = getPosColumName(posColum, collectColums);
        data.stream().forEach(map ->{
            String uniqueVal = getUniqueVal(map, collectColums);
            map.put(UNIQUE_KEY,uniqueVal);
            // Each call either sets SUM_ROW_LEVEL when it is missing or adds one to it. A detail
            // row goes through two such calls here, while a new summary row goes through one.
            setSumRowLevel(map, FrTool.ZERO_LEVEL);
            if(dataMap.containsKey(uniqueVal)){
                Map<String, Object> tarMap = dataMap.get(uniqueVal);
                // Later rows of a group only add their sum columns into the group's summary row;
                // its name and level stay as the first row set them.
                merdgeSumCol(tarMap,map,sumColums);
                setSumRowLevel(map,FrTool.ZERO_LEVEL);
                dataMap.put(uniqueVal,tarMap);
            }else{
                // The first row of a group seeds the summary row with its collect, sum and show
                // columns. A group of one row therefore keeps its raw sum values rather than
                // BigDecimal totals.
                Map<String, Object> newMap = copyMap(map, collectColums, sumColums, collectShowColums);
                newMap.put(UNIQUE_KEY,uniqueVal);
                setSumName(newMap,map,sumName,finalPosColum,posBA,sumColum);
                setSumRowLevel(newMap,FrTool.ZERO_LEVEL);
                setSumRowLevel(map,FrTool.ZERO_LEVEL);
                // Marks the summary row; the comparators in the void orderListMap use this marker
                // to place summary rows after or before the detail rows.
                newMap.put("addNewRow",true);
                dataMap.put(uniqueVal,newMap);
            }
        });
        //排序，排序字段为唯一键
        data = orderListMap(data, "to");
        List<Map<String, Object>> sumValues = new ArrayList<>(dataMap.values());
        sumValues = orderListMap(sumValues, "to");
        // sumUpdown only decides where each summary row goes relative to its details; the sorting
        // above is always ascending.
        List<Map<String, Object>> orderData = getOrderData(data, sumValues, sumUpdown, params, sumColums, sumColumNums, sumFormula);
        return orderData;
    }

    //批量设置合计行级别
    public void setSumRowLevel(List<Map<String,Object>> resultMap,Integer defaultRowLevel){
        if(FrTool.valuesNotEmpty(resultMap)){
            // Each map passes to the single-row overload, which sets the default level or
            // increments the existing one.
            final Integer finalRowLevel = StringUtil.isEmpty(defaultRowLevel) ? FrTool.ZERO_LEVEL : defaultRowLevel;
            resultMap.stream().forEach(map ->{
                if(FrTool.valuesNotEmpty(map,finalRowLevel)){
                    setSumRowLevel(map,finalRowLevel);
                }
            });
        }
    }

    /**
     * Appends each collect column's value followed by "_". For example, dept=A and year=2020 give
     * "A_2020_". FrTool.frNvl receives "" as the fallback for missing values, and an empty column
     * list yields "".
     */
    private String getUniqueVal(Map<String,Object> dataMap,List<String> collectColums){
        StringBuffer sb = new StringBuffer();
        if(FrTool.valuesNotEmpty(collectColums)){
            if(StringUtil.isNotEmpty(dataMap)){
                collectColums.stream().forEach(str -> {
                    sb.append(FrTool.frNvl(dataMap.get(str),"")).append("_");
                });
            }
        }
        return sb.toString();
    }

    /**
     * Copies only the listed columns, so a key absent from the source row is stored with a null
     * value.
     */
    private Map<String, Object> copyMap(Map<String, Object> tarMap, List<String> collectColums,List<String> sumColums,List<String> collectShowColums) {
        Map<String,Object> newMap = new HashMap<>();
        if(FrTool.valuesNotEmpty(tarMap)){
            if(FrTool.valuesNotEmpty(collectColums)){
                collectColums.stream().forEach(col ->{
                    newMap.put(col,tarMap.get(col));
                });
            }
            if(FrTool.valuesNotEmpty(sumColums)){
                sumColums.stream().forEach(sumCol ->{
                    newMap.put(sumCol,tarMap.get(sumCol));
                });
            }
            if(FrTool.valuesNotEmpty(collectShowColums)){
                collectShowColums.forEach(showCol ->{
                    newMap.put(showCol,tarMap.get(showCol));
                });
            }
        }

        return newMap;
    }

    /**
     * Joins the sumColum values of the group's first row and puts sumName after them by default
     * ("af") or before them, with a space between. For example, dept "Sales" and sumName "Total"
     * give "Sales Total". With no sumColum, the position column is set to "".
     */
    private void setSumName(Map<String, Object> sumMap, Map<String, Object> sourMap,String sumName,String posColum,String posBA,String... sumColum){
        if(FrTool.valuesNotEmpty(sumMap,sourMap)){
            String finalSumName = "";
            StringBuffer sb = new StringBuffer();
            if(StringUtil.isNotEmpty(sumColum)){
                for(int i=0;i<sumColum.length;i++){
                    String sumCol = sumColum[i];
                    sb.append(StringUtil.nvl(sourMap.get(sumCol), ""));
                }
                posBA = StringUtil.nvl(posBA, "af");
                if("af".equals(posBA)){
                    finalSumName = sb.toString()+" "+StringUtil.nvl(sumName);
                }else {
                    finalSumName  = StringUtil.nvl(sumName)+" "+sb.toString();
                }
            }

            sumMap.put(posColum,finalSumName);
        }
    }

    private void setSumRowLevel(Map<String, Object> tarMap,Integer rowLevel){
        if(FrTool.valuesNotEmpty(tarMap)){
            // When the row has no SUM_ROW_LEVEL, it is set to rowLevel; otherwise the stored value
            // is parsed and incremented, so it must hold integer text.
            Object sourSumRowlevel = tarMap.get("SUM_ROW_LEVEL");
            if(StringUtil.isEmpty(sourSumRowlevel)){
                tarMap.put("SUM_ROW_LEVEL",rowLevel);
            }else {
                tarMap.put("SUM_ROW_LEVEL",Integer.valueOf(sourSumRowlevel.toString()) + 1);
            }
        }
    }

    public List<Map<String,Object>> getOrderData(List<Map<String,Object>> sourMap,List<Map<String,Object>> sumMap,String sumUpdown,Map<String,Object> params,List<String> sumColums,List<Integer> sumColumNums,Boolean sumFormula){
        List<Map<String,Object>> result = new ArrayList<>();
        if(FrTool.listMapIsNotEmpty(sourMap)){
            // Row numbers start from params tableRow (default 0). Each group first takes one step
            // for itself and then advances by its detail count. With tableRow 3 and groups of 2
            // and 1 rows, the first group holds rows 4–6 and the second starts at 7.
            AtomicReference<Integer> startRow = new AtomicReference<>(Integer.valueOf(StringUtil.nvl(params.get("tableRow"), "0")));
            sumMap.stream().forEach(smap ->{
                startRow.updateAndGet(v -> v + 1);
                List<Map<String,Object>> sumSourMaps = sourMap.stream().filter(sour -> smap.get(UNIQUE_KEY).equals(sour.get(UNIQUE_KEY))).collect(Collectors.toList());
                // Formulas are written only when sumFormula is true and params tableType equals
                // "2"; otherwise the summary row keeps its computed totals.
                if(!StringUtil.isEmpty(sumFormula)  && sumFormula && FrTool.frNotEmptyAndEquals(params.get("tableType"),"2")){ //是否公式合计
                    setMapValueByOrder(smap,sumSourMaps,result,sumColums,sumColumNums,sumUpdown,startRow.get());
                }else {
                    setMapValueByOrder(smap,sumSourMaps,result,sumUpdown);
                }
                startRow.updateAndGet(v -> v + sumSourMaps.size());
            });
        }
        return result;
    }

    public void setMapValueByOrder(Map<String, Object> sumMap, List<Map<String, Object>> sumSourMaps, List<Map<String, Object>> result,String sumUpdown) {
        // "bo", also the default for null, puts details first and the summary row last; any other
        // value puts the summary row first.
        final String finalSumUpDown = StringUtil.nvl(sumUpdown, "bo");
        if("bo".equals(finalSumUpDown)){
            result.addAll(sumSourMaps);
            result.add(sumMap);
        }else {
            result.add(sumMap);
            result.addAll(sumSourMaps);
        }

    }

    public void setMapValueByOrder(Map<String, Object> sumMap, List<Map<String, Object>> sumSourMaps, List<Map<String, Object>> result,List<String> sumColums,List<Integer> sumColumsColNum,String sumUpdown,Integer startRow) {
        final String finalSumUpDown = StringUtil.nvl(sumUpdown, "bo");
        // Trims the column numbers to the count of sum columns, since the two lists are paired by
        // index; sum columns past the last number keep their totals.
        if(FrTool.valuesNotEmpty(sumColums,sumColumsColNum)){
            int colSize = sumColums.size();
            int colNumSize = sumColumsColNum.size();
            if(colNumSize>colSize){
                sumColumsColNum = sumColumsColNum.subList(0,colSize);
            }
        }
        for(int i=0;i<sumColumsColNum.size();i++){
            String sumColum = sumColums.get(i);
            Integer colNum = sumColumsColNum.get(i);
            String charByColNum = FrTool.getCharByColNum(colNum);
            String formula = getFormula(sumSourMaps, charByColNum,startRow,finalSumUpDown);
            if(!StringUtil.isEmpty(formula)){
                sumMap.put(sumColum,formula);
            }

        }
        setMapValueByOrder(sumMap,sumSourMaps,result,sumUpdown);
    }

    /**
     * The detail rows fill startRow up to startRow+n-1 when the summary row comes last ("bo"), and
     * startRow+1 up to startRow+n when it comes first. For column C, startRow 4 and two rows, "bo"
     * references C4 and C5, while other values reference C5 and C6. The comma-joined list is
     * passed through FrTool.removeComma and closed with ")". It returns null for no rows or no
     * column letter.
     */
    private String getFormula(List<Map<String,Object>> sumSourMaps,String charByColNum,Integer startRow,String sumUpdown) {
        if(FrTool.listMapIsNotEmpty(sumSourMaps) && !StringUtil.isEmpty(charByColNum)){
            StringBuffer sb = new StringBuffer("=SUM(");
            for(int i=0;i<sumSourMaps.size();i++){
                if("bo".equals(sumUpdown)){
                    sb.append(charByColNum + (startRow+i)).append(",");
                }else {
                    sb.append(charByColNum + (startRow+i+1)).append(",");
                }

            }
            return FrTool.removeComma(sb.toString()) + ")";
        }
        return null;
    }

    /**
     * Falls back to the first collect column when no position column is given, and returns null
     * when both are empty.
     */
    private String getPosColumName(String posColum, List<String> collectColums){
        if(StringUtil.isNotEmpty(posColum)){
            return posColum;
        }else if(StringUtil.isNotEmpty(collectColums)){
            return collectColums.get(0);
        }
        return null;
    }


    /**
     * Adds the source value into the target as BigDecimal, and any non-numeric value counts as
     * zero. For example, target "5" plus source 3 stores 8, while target "x" plus source 3 stores
     * 3.
     */
    private void merdgeSumCol(Map<String, Object> tarMap, Map<String, Object> sourMap, List<String> sumCols) {
        if(FrTool.valuesNotEmpty(tarMap,sourMap,sumCols)){
            sumCols.stream().forEach(sumCol ->{
                Object tarVal = tarMap.get(sumCol);
                Object sourVal = sourMap.get(sumCol);
                if(StringUtil.isEmpty(tarVal)){
                    BigDecimal tarBVal = BigDecimal.ZERO;
                    if(FrTool.isNumeric(sourVal)){
                        tarBVal = tarBVal.add(new BigDecimal(sourVal.toString()));
                    }

                    tarMap.put(sumCol,tarBVal);
                }else {
                    BigDecimal tarBVal = BigDecimal.ZERO;
                    if(FrTool.isNumeric(tarVal)){
                        tarBVal = tarBVal.add(new BigDecimal(tarVal.toString()));
                    }
                    if(FrTool.isNumeric(sourVal)){
                        tarBVal = tarBVal.add(new BigDecimal(sourVal.toString()));
                    }
                    tarMap.put(sumCol,tarBVal);
                }
            });
        }
    }

    /**
     * Keeps only fixedKeys in each row, and a key absent from a row becomes a null entry. It
     * returns the input unchanged when either list is empty.
     */
    public List<Map<String, Object>> getFixedKeysMap(List<Map<String, Object>> result, List<String> fixedKeys) {
        if(FrTool.valuesNotEmpty(fixedKeys) && FrTool.listMapIsNotEmpty(result)){
            List<Map<String,Object>> fixedKeysMap = new ArrayList<>();
            result.stream().forEach(map->{
                Map<String,Object> newMap = new HashMap<>();
                fixedKeys.stream().forEach(key->{
                    newMap.put(key,map.get(key));
                });
                fixedKeysMap.add(newMap);
            });
            return fixedKeysMap;
        }
        return result;
    }

    /**
     * Sorts the list in place. The "to" order, also the default for null, compares UNIQUE_KEY and
     * then addNewRow ascending, so detail rows ("") precede summary rows ("true"). Any other value
     * compares orderColum and then addNewRow descending, which puts summary rows first.
     */
    public  void orderListMap(List<Map<String,Object>> data ,String sumUpdown ,String orderColum){
        if(!FrTool.listMapIsNotEmpty(data)){
            return;
        }
        sumUpdown = StringUtil.nvl(sumUpdown, "to");
        if("to".equals(sumUpdown)){
            Collections.sort(data, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                    String ouniq = StringUtil.nvl(o1.get(UNIQUE_KEY), "");
                    String o1uniq = StringUtil.nvl(o2.get(UNIQUE_KEY), "");
                    int i = ouniq.compareTo(o1uniq);
                    if(i!=0){ return i;}
                    String onew = StringUtil.nvl(o1.get("addNewRow"), "");
                    String o1new = StringUtil.nvl(o2.get("addNewRow"), "");
                    return onew.compareTo(o1new);
                }
            });
        }else {
            Collections.sort(data, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                    String ouniq = StringUtil.nvl(o1.get(orderColum), "");
                    String o1uniq = StringUtil.nvl(o2.get(orderColum), "");
                    int i = ouniq.compareTo(o1uniq);
                    if(i!=0){ return i;}
                    String onew = StringUtil.nvl(o1.get("addNewRow"), "");
                    String o1new = StringUtil.nvl(o2.get("addNewRow"), "");
                    return o1new.compareTo(onew);
                }
            });
        }
    }

    /**
     * Returns a new list sorted by UNIQUE_KEY text, ascending for "to" or null and descending
     * otherwise. An empty input is returned as the same object.
     */
    public List<Map<String,Object>> orderListMap(List<Map<String,Object>> tarList , String sumUpdown){
        if(!FrTool.listMapIsNotEmpty(tarList)){
            return tarList;
        }
        sumUpdown = StringUtil.nvl(sumUpdown, "to");
        if("to".equals(sumUpdown)){
            tarList = tarList.stream().sorted(Comparator.comparing(FrBeanCommonService::getOrderUniqeVal)).collect(Collectors.toList());
        }else {
            tarList = tarList.stream().sorted(Comparator.comparing(FrBeanCommonService::getOrderUniqeVal).reversed()).collect(Collectors.toList());
        }

        return tarList;
    }

    /**
     * 获取排序唯一键：getOrderUniqeVal
     * @param sourMap
     * @return
     */
    public static String getOrderUniqeVal(Map<String,Object> sourMap){
        return StringUtil.nvl(sourMap.get(UNIQUE_KEY),"");
    }

    public static String getIsNewAddVal(Map<String,Object> sourMap){
        return StringUtil.nvl(sourMap.get("addNewRow"),"");
    }

    /**
     * 根据map key拼接排序值
     * @param tarMap
     * @param orderColums
     * @return
     */
    public static String getOrderColumsVal(Map<String,Object> tarMap,String... orderColums){
        // Joins the values with no separator, so different splits can give the same text: "ab"+"c"
        // and "a"+"bc" both give "abc". It returns null for an empty map or no columns.
        if(StringUtil.isNotEmpty(tarMap) && !StringUtil.isEmpty(orderColums)){
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<orderColums.length;i++){
                String orderColum = orderColums[i];
                sb.append(StringUtil.nvl(tarMap.get(orderColum),""));
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 获取参数拼接字符串
     * @param tarMap
     * @param splitSign
     * @param colums
     * @return
     */
    private String getValByMapKeys(Map<String,Object> tarMap,String splitSign,String... colums){
        // Follows each value with splitSign, then hands the text and splitSign to
        // FrTool.removeEncString; missing values contribute empty text.
        if(!FrTool.valuesNotEmpty(tarMap,colums)){
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for(String colum : colums){
            sb.append(StringUtil.nvl(tarMap.get(colum),"")).append(StringUtil.nvl(splitSign));
        }
        return FrTool.removeEncString(sb.toString(), splitSign);
    }

    /***
     * 浮动数据转为固定数据（以固定字段值拼接为KEY，浮动字段值为VALUE，合并为一行）
     * @param tarList  目标数据集合
     * @param dynamicColums 浮动字段（数据值取值）
     * @param fixColums 数据值key组成的字段
     * @return
     */
    public List<Map<String,Object>> floatData2fixData(List<Map<String, Object>> tarList, List<String> dynamicColums,String splitSign,String endingSign,String prefixSign, String... fixColums){
        // All rows write into one shared map, so the result holds a single row. With more than one
        // dynamic column, each key also carries its column name; a key produced by more than one
        // row keeps the last value written.
        if(FrTool.listMapIsNotEmpty(tarList) && FrTool.valuesNotEmpty(dynamicColums,fixColums)){
            List<Map<String,Object>> resultMap = new ArrayList<>();
            Map<String,Object> tarMap = new HashMap<>();
           tarList.stream().forEach(map ->{
               String fixVal = getValByMapKeys(map, splitSign, fixColums);
               // Builds each key from the optional prefix, the joined fixed-column values, the
               // dynamic column name when there is more than one, and the optional ending sign,
               // all separated by splitSign.
               String finalFixVal = FrTool.frConditonVal(prefixSign,prefixSign + splitSign,"") + fixVal;
               dynamicColums.stream().forEach(dyColum ->{
                   String finalKey = FrTool.frConditonVal(finalFixVal, finalFixVal, "").toString() +
                           FrTool.frConditonVal(dynamicColums.size() > 1, splitSign + dyColum, "") +
                           FrTool.frConditonVal(endingSign, splitSign + endingSign, "");
                   tarMap.put(finalKey,map.get(dyColum));
               });
           });
           resultMap.add(tarMap);
            return resultMap;
        }
        return tarList;
    }



}
