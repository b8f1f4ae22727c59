/*
 * Helpers for child-table rows, which are maps keyed by attribute name plus _CODE or _NAME.
 * getGroupKey and buildNewRowData join the non-blank codes of the given attributes with "#" to
 * form grouping and sort keys. filterChildTableData keeps only rows that pass every cell's
 * expression check and the data-mapping check of the data-handle service. buildNewRowData copies
 * the code and name of the chosen attributes into a new map and marks the first attribute for
 * summing.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrChildTableCommonService;
import com.soldanix.fr.api.rpt.IFrDataHandleService;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrExpression;
import com.soldanix.fr.entity.rpt.FrItem;
import com.soldanix.pub.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrChildTableCommonService implements IFrChildTableCommonService {

    private static final Logger log = LoggerFactory.getLogger(FrChildTableCommonService.class);
    /**
     * Key under which buildNewRowData stores the joined codes that are used for sorting.
     */
    public static final String COMPARING_BY_ORDER = "COMPARING_BY_ORDER";
    public static final String IS_GROUP_BY_ROW = "IS_GROUP_BY_ROW";

    @Autowired
    IFrDataHandleService frDataHandleService;

    @Override
    public String getGroupKey(Map row, List<String> atoms){
        String key = "";
        for (String atom : atoms) {
            Object o = row.get(atom + "_CODE");
            // A code value that is not a String throws ClassCastException.
            String code = (String) o;
            if (null != code && code.trim().length() > 0) { //有可能为空，归并后以空为一个分组
                key += code + "#";
            }
        }
        return key;
    }

    /**
     * 过滤满足条件的数据
     * @param dataSourceQo
     * @param dataList 子表数据
     * @param cells
     * @param recordAtomData
     * @return 过滤完成数据
     */
    @Override
    public List<Map<String, Object>> filterChildTableData(DataSourceQo dataSourceQo, List<Map<String, Object>> dataList, List<FrCell> cells, Map<String, List<Map<String, Object>>> recordAtomData) {
        // The expression check runs before matchDataMap, so the service call is skipped for rows
        // that already fail. With an empty cell list, every row is kept.
        List<Map<String, Object>> filterData = dataList.stream().filter(row -> {
            //数据行需与所有单元格匹配
            for (FrCell cell : cells) {
                if(!isMatchCellExpression(cell, row)){
                    return false;
                }
                boolean matchDataMap = frDataHandleService.matchDataMap(dataSourceQo, row, cell, recordAtomData);
                if (!matchDataMap) {
                    return false;
                }
            }
            return true;
        }).collect(Collectors.toList());
        return filterData;
    }

    /**
     * 判断数据行是否满足单元格表达式：属性编码不能为空或*，且需以表达式中某一项的编码开头
     * @param cell 单元格
     * @param row 数据
     * @return 是否匹配
     */
    private boolean isMatchCellExpression(FrCell cell, Map row) {
        List<FrExpression> cellExprs = cell.getExpression();
        for (FrExpression expr : cellExprs) {
            String type = expr.getType();
            Object o = row.get(type + "_CODE");
            // An empty value or "*" fails at once, even when the expression has no items to
            // compare against.
            if(null== o || o.toString().length()==0 || o.toString().equals("*")){
                return false;
            }
            List<FrItem> itemList = expr.getAdd();
            if(null!=itemList && !itemList.isEmpty()){
                boolean isOneMatch = false;
                for (FrItem item : itemList) {
                    // This is a prefix match: the code "010203" matches the items "05" and "01"
                    // through "01".
                    if (o.toString().startsWith(item.getCode())) {
                        isOneMatch = true;
                        break;
                    }
                }
                if(!isOneMatch){
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 构建一个新的数据行对象
     * @param rowData 原始数据
     * @param atomList 相关属性
     * @param firstAtom 首位(顺序)属性
     * @return 数据对象
     */
    @Override
    public Map buildNewRowData(Map rowData, List<String> atomList, String firstAtom) {
        // A missing code or name is stored as null, so the new row has the same keys for every
        // attribute.
        Map newRow = new HashMap();
        String comparingStr = "";
        for (String atom : atomList) {
            Object code = rowData.get(atom + "_CODE");
            Object name = rowData.get(atom + "_NAME");
            newRow.put(atom+"_CODE", code);
            newRow.put(atom+"_NAME", name);
            // If firstAtom is not in atomList, the row gets no sum marker.
            if(atom.equals(firstAtom)){
                setSumIden(firstAtom, newRow, code);
            }
            // For example, the codes "01", " " and "A1" give the sort key "01#A1#".
            if (null != code && code.toString().trim().length() > 0) {
                comparingStr += code + "#";
            }
        }
        newRow.put(COMPARING_BY_ORDER, comparingStr); //加字段，用于排序
        return newRow;
    }

    /**
     * 汇总标识：记录第一个属性及其编码
     * @param firstAtom 第一个属性
     * @param rowData 数据
     * @param firstAtomCode 第一个属性的值
     */
    private void setSumIden(String firstAtom, Map<String, Object> rowData, Object firstAtomCode) {
        // An empty first attribute leaves the row without the IS_SUM_ATOM keys.
        if(StringUtil.isEmpty(firstAtom)){
            return;
        }
        rowData.put("IS_SUM_ATOM", firstAtom); //第一个属性为主体属性
        rowData.put("IS_SUM_ATOM_CODE", firstAtomCode); //主体属性的Code
    }



}
