/*
 * Builds the data for printing financial report templates. It finds a template attachment by
 * report code, and for each query it builds a map of template parameters and a list of row maps.
 * govHostData calls getPram before getRows for each query, because getColName stores the
 * column-title count in the shared colCount field and getRows then reads it. The method is
 * synchronized, so calls on the single service instance don't interleave their writes to these
 * fields. Only the balance_sheet report code produces rows; any other code gives an empty row
 * list.
 */
package com.soldanix.fr.service.print;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fr.api.print.IFrPrintService;
import com.soldanix.fr.dao.print.FrPrintDao;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.qo.FrPrintQo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 报表打印
 */
@Indexed
@Service
public class FrPrintService implements IFrPrintService {

    @Autowired
    FrPrintDao frPrintDao;

    private int lineCount = 0;
    /**
     * Set by getColName to the number of column titles for the query being processed, and read by
     * getRows to size the amount columns.
     */
    private int colCount = 0;
    private int firstLineIndex = 4;
    /**
     * One indent step, added by getRowName for each row level above 1.
     */
    private String SPACESTR ="    ";

    @Override
    public PaAttach govHostTemplate(String reportCode) {
        // The template is looked up by file name, which is the report code plus the .grf
        // extension; for example, balance_sheet gives balance_sheet.grf.
        return frPrintDao.selectAttach(reportCode + ".grf");
    }

    @Override
    public synchronized Map<String, Object> govHostData(List<FrPrintQo> list) {
        // Keyed by report code, so a later query with the same report code replaces the earlier
        // entry.
        Map<String, Object> result = new HashMap<>();
        list.forEach(frPrintQo ->{
            Map<String, Object> printData = new HashMap<>();
            // This must run before getRows, because it sets colCount for this query.
            printData.put("Pram",getPram(frPrintQo));
            printData.put("rows",getRows(frPrintQo));
            result.put(frPrintQo.getReportCode(),printData);
        });
        return result;
    }

    /**
     * 构建单元格数据
     * @param frPrintQo 入参
     * @return 行
     */
    private Object getRows(FrPrintQo frPrintQo){
        ArrayList<Object> list = new ArrayList<>();
        List<FrReportItem> items = frPrintDao.selectItem(frPrintQo);
        // The item count is halved for the balance sheet because its items are split between a
        // left side and a right side.
        lineCount = items.size();

        List<FrReportTotal> totals = frPrintDao.selectTotal(frPrintQo);
        if("balance_sheet".equals(frPrintQo.getReportCode())){
            //分为左右两侧
            lineCount = lineCount/2;
            //按关联项分组
            Map<String, List<FrReportItem>> collect =
                    items.stream().collect(Collectors.groupingBy(FrReportItem::getRelationId, LinkedHashMap::new, Collectors.toList()));
            // One output row per relation id. The row order follows the first appearance of each
            // relation id in the item order.
            // The first four titles are not amount columns; the rest are split between the left
            // and right items. For example, 8 titles give amt0 and amt1 for the left item and amt2
            // and amt3 for the right one, and 4 or fewer titles give no amounts.
            int sideAmtCount = (colCount - 4) / 2;
            collect.forEach((k,v) -> {
                        HashMap<String, Object> map = new HashMap<>();
                        // Index i is the item's position in its relation group. For example, the
                        // first item fills rowName0 and isBold0, and the second fills rowName1 and
                        // isBold1.
                        for (int i = 0;i < v.size();i++){
                            map.put("rowName"+i,getRowName(v.get(i)));
                            map.put("isBold"+i,getIsBold(v.get(i)));
                            for (int j = 0;j < sideAmtCount;j++){
                                // Non-total items yield 11 amounts and total items yield 2, so
                                // sideAmtCount must not exceed that size, or get(j) throws
                                // IndexOutOfBoundsException.
                                if("0".equals(v.get(i).getIsTotal())){//非合计行
                                    map.put("amt"+(i*sideAmtCount+j),getAmt(v.get(i),totals,false).get(j));
                                }else{ //合计行
                                    map.put("amt"+(i*sideAmtCount+j),getAmt(v.get(i),totals,true).get(j));
                                }
                            }
                        }
                        list.add(map);
                    }
            );
        }

        return list;
    }

    /**
     * 根据计算类型来抽取公式金额
     * @param item 项目
     * @param totals 金额
     * @param isTotal 是否是合计行
     * @return 金额
     */
    private List<Double> getAmt(FrReportItem item,List<FrReportTotal> totals,boolean isTotal){
        // A total row reads amt1 and amt2 of the matched total, and any other row reads amt1
        // through amt11.
        List<Double> doubles = new ArrayList<>();
        // Only the first total whose item id matches is used. With no match, every amount is
        // null.
        List<FrReportTotal> collect = totals.stream().filter(t -> item.getItemId().equals(t.getItemId())).collect(Collectors.toList());
        if(collect.isEmpty()){
            // The null list has the same length as the filled one, so callers indexing by column
            // get null instead of an exception.
            for (int n = 0; n < (isTotal ? 2 : 11); n++){
                doubles.add(null);
            }
        }else{
            if(isTotal){
                //合计行
                doubles.add(parseAmt(collect.get(0).getAmt1()));
                doubles.add(parseAmt(collect.get(0).getAmt2()));
            }else {
                //非合计行
                doubles.add(parseAmt(collect.get(0).getAmt1()));
                doubles.add(parseAmt(collect.get(0).getAmt2()));
                doubles.add(parseAmt(collect.get(0).getAmt3()));
                doubles.add(parseAmt(collect.get(0).getAmt4()));
                doubles.add(parseAmt(collect.get(0).getAmt5()));
                doubles.add(parseAmt(collect.get(0).getAmt6()));
                doubles.add(parseAmt(collect.get(0).getAmt7()));
                doubles.add(parseAmt(collect.get(0).getAmt8()));
                doubles.add(parseAmt(collect.get(0).getAmt9()));
                doubles.add(parseAmt(collect.get(0).getAmt10()));
                doubles.add(parseAmt(collect.get(0).getAmt11()));
            }
        }
        return doubles;
    }

    /**
     * 金额列未填时为空
     */
    private Double parseAmt(String amt){
        // Non-numeric text, including an empty string, makes parseDouble throw
        // NumberFormatException.
        return amt == null ? null : Double.parseDouble(amt);
    }

    /**
     * 拆分公式
     * @param str sum(1+2)
     * @return 角标值
     */
    private List<Integer> splitIndex(String str){
        List<Integer> list = new ArrayList<>();
        // Upper-casing lets "sum" and "SUM" both match. The text between the first "(" and the
        // next ")" is then split on "+" and stripped of non-digits; for example, sum(1+2) gives
        // [1, 2].
        str = str.toUpperCase();
        if(str.contains("SUM")){
            //截取括号内的内容
            String[] s1 = str.split("\\(");
            if (s1.length!=0){
                String[] s2 = s1[1].split("\\)");
                if (s2.length!=0){
                    String[] s3 = s2[0].split("\\+");
                    String regEx = "[^0-9]";//正则表达式，用于匹配非数字
                    Pattern p = Pattern.compile(regEx);
                    for (int i = 0;i < s3.length; i++){
                        Matcher m = p.matcher(s3[i]);
                        String s = m.replaceAll("").trim();
                        // Every term must hold at least one digit, since parseInt of an empty
                        // string throws NumberFormatException.
                        list.add(Integer.parseInt(s));
                    }
                }
            }
        }

        return list;
    }
    private int  getIsBold(FrReportItem item){
        // A row is bold (1) if it is at level 1, is a total row, or has parent id "0"; otherwise
        // it is 0.
        return item.getRowLevel()==1 || item.getIsTotal().equals("1") || item.getParentItemId().equals("0")?1:0;
    }
    private String getRowName(FrReportItem item){
        Integer rowLevel = item.getRowLevel();
        StringBuffer sb = new StringBuffer();
        // Level 1 gets no indent, and level 3 gets two steps, which is eight spaces.
        for (int i = 1;i < rowLevel;i++){
            sb.append(SPACESTR);
        }
        sb.append(item.getItemName());
        return sb.toString();
    }
    /**
     * 构建模版参数
     * @param frPrintQo 入参
     * @return map
     */
    private Object getPram(FrPrintQo frPrintQo){
        // The template parameters are a list with a single map that holds the title and the
        // colName entries.
        ArrayList<Object> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("title",frPrintQo.getReportName());
        getColName(map,frPrintQo);
        list.add(map);
        return list;
    }
    private void getColName(HashMap<String,String> map,FrPrintQo frPrintQo){
        List<String> list = frPrintDao.selectTitle(frPrintQo);
        StringBuffer sb = new StringBuffer("colName");
        for (int i = 0;i < list.size();i++){
            // The keys are colName0, colName1 and so on, in the order the titles are returned.
            map.put(sb.toString() + i,list.get(i));
        }
        colCount = list.size();
    }


}
