/*
 * Computes amounts for report cells defined as super queries by combining formula entries, which
 * draw on child-table data rows, with fixed constant entries. Each FrSuperTable entry yields one
 * value, and getValueBySymbolType adds or subtracts it according to the entry's calc symbol. A
 * formula entry keeps the rows whose "<type>_code" columns start with configured code prefixes and
 * totals their CR_AMT, DR_AMT and FIN_AMT, and getBigDecimalValue turns those amounts into one
 * figure by direction and money type. calcSuperDataValue returns a single total.
 * getSuperCellDataList and getSuperCellNumValue instead write per-row results into the cell's
 * column of caller-supplied row maps, changing them in place, and getSuperCellDataList also shares
 * the filterEleData cache and the "DMP" entry of allRecordAtomData with its caller.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrChildTableCommonService;
import com.soldanix.fr.api.rpt.IFrSuperDataService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrSuper;
import com.soldanix.fr.entity.rpt.FrSuperExpression;
import com.soldanix.fr.entity.rpt.FrSuperTable;
import com.soldanix.fr.entity.rpt.FrTableData;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
public class FrSuperDataService implements IFrSuperDataService {
    private static final Logger log = LoggerFactory.getLogger(FrSuperDataService.class);

    /**
     * Supplies the child-table row filtering, group-key building and new-row construction that
     * getSuperCellDataList relies on.
     */
    @Autowired
    IFrChildTableCommonService frChildTableCommonService;

    /**
     * Folds the entries in list order, starting from zero. For example, a formula entry yielding
     * 500 with symbol 1 followed by a fixed entry of 20 with symbol -1 gives 480. Cells that are
     * not super queries return zero, and fixed values that FrTool.isNumeric rejects are skipped
     * rather than counted.
     */
    @Override
    public BigDecimal calcSuperDataValue(FrTableData frTableData, FrCell frCell, Boolean isMainTable) {
        BigDecimal calcValue = BigDecimal.ZERO;
        //解析公式
        if (frCell.isSuperQuery()) {
            FrSuper frsuper = frCell.getFrsuper();
            List<FrSuperTable> tableData = frsuper.getTableData();
            //判断类型
            for (FrSuperTable td : tableData) {
                if (td.isFormulaType()) {
                    BigDecimal calcTypeValue = getCalcTypeValue(frTableData, td, td.getExpression(), isMainTable);

                    //判断符号
                    calcValue = getValueBySymbolType(td, calcValue, calcTypeValue);

                    //todo 计算数值付之
                } else {
                    Object fixValue = td.getFixValue();
                    if (FrTool.isNumeric(fixValue)) {
                        //判断符号
                        calcValue = getValueBySymbolType(td, calcValue, new BigDecimal(fixValue.toString()));
                    }
                }
            }
        }
        return calcValue;
    }

    //TODO 这个方法需要重写
    private BigDecimal getCalcTypeValue(FrTableData frTableData, FrSuperTable frSuperTable, List<FrSuperExpression> expressions, Boolean isMainTable) {
        // With no data rows for this entry, or no expressions, the result is zero.
        List<Map<String, Object>> dataList = frTableData.getSuperData(frSuperTable);
        if (!FrTool.valuesNotEmpty(dataList)) {
            return BigDecimal.ZERO;
        }

        //计算加
        if (StringUtil.isNotEmpty(expressions)) {
            //循环所有的数据计算值
            BigDecimal calcVal = BigDecimal.ZERO;

            //loop运算符，单独用lit取值然后计算
            List<Map<String, Object>> addList = dataList.stream().
                    filter(data -> isMatch(data, expressions, true)).
                    collect(Collectors.toList());
            // Rows passing the add prefixes are totalled, converted by direction and money type,
            // and added; rows passing the sub prefixes are handled the same way and subtracted. A
            // row can land in both lists and then counts both ways. Example: add rows totalling DR
            // 300 and CR 100 with money type 3 and direction 1 contribute 200.
            if (StringUtil.isNotEmpty(addList)) {
                Map addMap = getAmtValByFilterData(addList);
                BigDecimal addValue = getBigDecimalValue(addMap, frSuperTable);
                calcVal = calcVal.add(addValue);
            }

            List<Map<String, Object>> subList = dataList.stream().
                    filter(data -> isMatch(data, expressions, false)).
                    collect(Collectors.toList());
            if (StringUtil.isNotEmpty(subList)) {
                Map subMap = getAmtValByFilterData(subList);
                BigDecimal addValue = getBigDecimalValue(subMap, frSuperTable);
                //从集合中之减，计算减去的值
                calcVal = calcVal.subtract(addValue);
            }
            return calcVal;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Expressions are combined with AND: each one needs its "<type>_code" column set, and that
     * code must start with one of its add prefixes (or sub prefixes when isAdd is false). After a
     * failed expression the next iteration returns false. An empty code column returns the result
     * reached so far, which is false on the first expression and true on any later one. An empty
     * row or empty expression list gives false.
     */
    private Boolean isMatch(Map<String, Object> dataMapRow, List<FrSuperExpression> expressions, Boolean isAdd) {
        Boolean isMatch = false;
        Boolean isFirst = true;
        if (StringUtil.isNotEmpty(dataMapRow) && StringUtil.isNotEmpty(expressions)) {
            for (FrSuperExpression exp : expressions) {
                //如果是第一次就放行，如果不是第一次 并且是上一次 是true 才走筛选过程
                if (isFirst || isMatch) {
                    isFirst = false;
                    Object typeValue = FrTool.getKeyByUpOrLower(dataMapRow, exp.getType() + "_code");
                    if (StringUtil.isEmpty(typeValue)) {
                        return isMatch;
                    }
                    List<String> values = new ArrayList<>();
                    if (isAdd) {
                        values = exp.getAdd();
                    } else {
                        values = exp.getSub();
                    }
                    Boolean matchCodes = isMatchCodes(typeValue.toString(), values);
                    if (!matchCodes) {
                        isMatch = false;
                    } else {
                        isMatch = true;
                    }
                } else {
                    return isMatch;
                }
            }
            return isMatch;
        }
        return isMatch;
    }


    /**
     * Prefix test: returns true when any non-empty entry of values starts typeValue, so "1002"
     * matches "100201" but not "100102". A null or empty values list gives false.
     */
    public Boolean isMatchCodes(String typeValue, List<String> values) {
        if (StringUtil.isNotEmpty(values)) {
            Long fitValue = values.stream().filter(val -> {
                if (StringUtil.isEmpty(val)) {
                    return false;
                } else {
                    if (typeValue.toString().startsWith(val)) {
                        return true;
                    }
                }
                return false;
            }).count();
            if (fitValue > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums each amount column over all rows, with absent values falling back to "0.00". Text that
     * is not a number makes the BigDecimal constructor throw NumberFormatException. The result
     * uses upper-case keys, which getBigDecimalValue reads back.
     */
    private Map getAmtValByFilterData(List<Map<String, Object>> dataList) {
        Map linkedMap = new LinkedHashMap();
        //把这一组数据的各项金额分别累加
        BigDecimal fin_amt = BigDecimal.valueOf(0.0);
        BigDecimal cr_amt = BigDecimal.valueOf(0.0);
        BigDecimal dr_amt = BigDecimal.valueOf(0.0);

        for (Map map : dataList) {
            cr_amt = cr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "CR_AMT"), "0.00")));
            dr_amt = dr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "DR_AMT"), "0.00")));
            fin_amt = fin_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "FIN_AMT"), "0.00")));
        }
        //以下都加到新的Map中的CR_AMT,DR_AMT,FIN_AMT中,使用BigDecimal做金额运算
        linkedMap.put("CR_AMT", cr_amt);
        linkedMap.put("DR_AMT", dr_amt);
        linkedMap.put("FIN_AMT", fin_amt);
        return linkedMap;
    }


    /**
     *
     * @param dataMap
     * @param frSuperTable
     * @return 需要校验方向
     * FR_SUPER_DS.SUPER_DS_DIR  1借方 -1贷方 0取FIN_AMT 金额
     * FR_SUPER_DS_SUPER.SUPER_DS_MONEY_TYPE不大于2时只取单方向金额，否则取借贷差额
     */
    private BigDecimal getBigDecimalValue(Map dataMap, FrSuperTable frSuperTable) {
        // A money type up to 2 takes a single side; an empty or larger money type takes the net of
        // debit against credit. Example: CR 300 and DR 100 with direction -1 give 300 under money
        // type 1 but 200 under money type 3. A direction other than -1, 1 or 0 leaves 0.0, and a
        // non-integer money type throws NumberFormatException.
        BigDecimal value = BigDecimal.valueOf(0.0);

        if (!StringUtil.isEmpty(frSuperTable.getSuperDsMoneyType()) && Integer.valueOf(frSuperTable.getSuperDsMoneyType()) <= 2) {
            if ("-1".equals(frSuperTable.getSuperDsDir())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(dataMap, "CR_AMT"), "0.00"));
            } else if ("1".equals(frSuperTable.getSuperDsDir())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(dataMap, "DR_AMT"), "0.00"));
            } else if ("0".equals(frSuperTable.getSuperDsDir())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(dataMap, "FIN_AMT"), "0.00"));
            }
        } else {
            if ("-1".equals(frSuperTable.getSuperDsDir())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(dataMap, "CR_AMT"), "0.00"))
                        .subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(dataMap, "DR_AMT"), "0.00")));
            } else if ("1".equals(frSuperTable.getSuperDsDir())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(dataMap, "DR_AMT"), "0.00"))
                        .subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(dataMap, "CR_AMT"), "0.00")));
            } else if ("0".equals(frSuperTable.getSuperDsDir())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(dataMap, "FIN_AMT"), "0.00"));
            }
        }

        return value;
    }

    /**
     * Any integer symbol other than -1 or 1 returns sourceValue unchanged. A symbol that is not an
     * integer throws NumberFormatException.
     */
    private BigDecimal getValueBySymbolType(FrSuperTable frSuperTable, BigDecimal sourceValue, BigDecimal targetValue) {
        String calcSymbo = frSuperTable.getCalcSymbo();

        //默认加
        if (!StringUtil.isNotEmpty(calcSymbo)) {
            calcSymbo = "1";
        }

        switch (Integer.valueOf(calcSymbo)) {
            case -1:
                //减法
                sourceValue = sourceValue.subtract(targetValue);
                break;
            case 1:
                //加法
                sourceValue = sourceValue.add(targetValue);
                break;
            default:
                break;
        }
        return sourceValue;
    }


    /**
     * Runs only for super cells whose query object and dimension list are non-empty; otherwise
     * dataList comes back untouched. For each formula entry, filtered child rows that pass
     * childMatch are grouped by the eleAtoms key, and each row adds or subtracts its own
     * directional amount into the cell's column of its group's result row.
     */
    @Override
    public List<Map<String, Object>> getSuperCellDataList(DataSourceQo dataSourceQo, FrTableData tableData,
                                                          Map<String, Map> dataMap, List<Map<String, Object>> dataList,
                                                          List<String> eleAtoms, FrCell cell, List<FrCell> eleCells, String firstAtom,
                                                          Map<String, Object> allRecordAtomData,
                                                          Map<FrSuperTable, List<Map<String, Object>>> filterEleData) {
        //仅有动态穿透需要处理，固定穿透数据已经在前面处理好了
        if (cell.isSuperQuery() && FrTool.valuesNotEmpty(dataSourceQo, eleAtoms)) {
            FrSuper frsuper = cell.getFrsuper();
            List<FrSuperTable> superTables = frsuper.getTableData();

            // The "DMP" map is handed to the child-table filter and stored back at the end of this
            // branch, so a map created here persists in allRecordAtomData for later calls.
            Map<String, List<Map<String, Object>>> recordAtomData = (Map<String, List<Map<String, Object>>>) FrTool.frNvl(allRecordAtomData.get("DMP"), new HashMap<>());

            for (FrSuperTable superTable : superTables) {
                if (superTable.isFormulaType()) {
                    //取出来了子数据行，并且数据不为空，才处理，不然无法处理
                    List<Map<String, Object>> data = tableData.getSuperData(superTable);

                    if (StringUtil.isNotEmpty(data)) {
                        List<Map<String, Object>> filterChildTableData = new ArrayList<>();

                        //数据行做了函数筛选，可能会影响到性能，这个地方需要尽可能做好缓存处理
                        //先判断map中存在，就直接从已有的数据里面取值
                        if (filterEleData.keySet().contains(superTable)) {
                            filterChildTableData = filterEleData.get(superTable);
                        } else {
                            filterChildTableData = frChildTableCommonService.filterChildTableData(dataSourceQo, data, eleCells, recordAtomData);
                            filterEleData.put(superTable, filterChildTableData);
                        }

                        //处理数据，然后先筛选，因为汇总之前就是根据多了一列atom的维度在筛选数据的
                        if (StringUtil.isNotEmpty(filterChildTableData)) {
                            //开始检索逇数据，定义一个Map，key是表格维度的分组情况，比如，一共3个维度amt_type+pf+pdt，那这里的key就是按照一定规则连接起来的字符串
                            //然后添加在新的结果集中即可
                            for (Map<String, Object> ftd : filterChildTableData) {
                                if (childMatch(ftd, superTable)) {
                                    //根据维度数到结果集里面搜索,检索key，如果dataMap里有，说明就是之前有的值，就可以加上去即可
                                    String groupKey = frChildTableCommonService.getGroupKey(ftd, eleAtoms);
                                    //如果没有的话，直接新增，如果有的话，就直接加上去
                                    Map<String, Object> oldMap = dataMap.get(groupKey);
                                    // A group not yet in dataMap gets a fresh row built from this
                                    // child row, flagged with SOURCE_ROW "1", and registered in
                                    // both dataMap and dataList. Later rows with the same key then
                                    // accumulate onto it.
                                    if (StringUtil.isEmpty(oldMap)) {
                                        //TODO 新增数据暂时有问题 不能写到这个地方，应该和sql数据查询文件一致
                                        oldMap = frChildTableCommonService.buildNewRowData(ftd, eleAtoms, firstAtom);

                                        //todo 新增数据到了字段中需要打一个标识，不然后面来的值需要参与计算，遭重做计算了
                                        //但是取值是不可以了，原有的dataList是原样返回
                                        oldMap.put("SOURCE_ROW", "1");

                                        //完成数据
                                        dataMap.put(groupKey, oldMap);
                                        dataList.add(oldMap);
                                    }

                                    //写入对应数据
                                    //找到了原来的数据，就把数据的值改动直接加上去即可
                                    //判断符号
                                    BigDecimal oldValue = new BigDecimal(FrTool.frNvl(oldMap.get(cell.getColName()), "0.00").toString());
                                    // The amount comes from this single child row. Example: a
                                    // column holding 50, a row with DR 80 and CR 20, money type 3,
                                    // direction 1 and symbol 1 gives 110.
                                    oldMap.put(cell.getColName(), getValueBySymbolType(superTable, oldValue, getBigDecimalValue(ftd, superTable)));
                                }
                            }
                        }
                    }
                }

            }
            allRecordAtomData.put("DMP", recordAtomData);
        }
        //数据量很大的时候，这里可能会丢到map里面去
        return dataList;
    }

    /**
     * 常数项单元格数据
     *
     * @param dataList
     * @param frCell
     * @return
     */
    @Override
    public List<Map<String, Object>> getSuperCellNumValue(List<Map<String, Object>> dataList, FrCell frCell) {
        //常数列需要把原有的数据列表直接加上去即可
        if (FrTool.listMapIsNotEmpty(dataList)) {
            // Only non-formula entries are folded, starting from zero and applying each symbol; a
            // null fixed value counts as 0.00. Example: 100 with symbol 1 and 30 with symbol -1
            // give 70, which is added to every row. An empty list is returned unchanged.
            FrSuper frsuper = frCell.getFrsuper();
            List<FrSuperTable> tableData = frsuper.getTableData();
            List<FrSuperTable> numberTypeList = tableData.stream().filter(tdata -> !tdata.isFormulaType()).collect(Collectors.toList());
            //常数列会把所有的常数列的值直接加到每一行
            BigDecimal fixNumberVal = BigDecimal.ZERO;
            for (FrSuperTable numberTypeTable : numberTypeList) {
                fixNumberVal = getValueBySymbolType(numberTypeTable, fixNumberVal, new BigDecimal(FrTool.frNvl(numberTypeTable.getFixValue(), "0.00").toString()));
            }

            // Copied into a local that is never reassigned because the lambda below may only
            // capture effectively final variables.
            BigDecimal finalFixNumberVal = fixNumberVal;
            dataList.stream().forEach(data -> {
                //这里林之后，需要参与和其他单元格之间的计算，所以选择累加
                //取原来的值
                BigDecimal oldValue = new BigDecimal(FrTool.frNvl(data.get(frCell.getColName()), "0.00").toString());
                data.put(frCell.getColName(), oldValue.add(finalFixNumberVal));
            });
        }
        return dataList;
    }

    /**
     * Unlike isMatch, this checks only add prefixes, and a missing code column rejects the row at
     * once. Conditions apply only when there are several expressions, or exactly one whose
     * isEmpty() is false; otherwise every row passes. An expression with an empty add list passes
     * any row that has its code column set.
     */
    private Boolean childMatch(Map<String, Object> dataRow, FrSuperTable frSuperTable) {
        List<FrSuperExpression> expression = frSuperTable.getExpression();
        if ((StringUtil.isNotEmpty(expression) && expression.size() > 1) ||
                (StringUtil.isNotEmpty(expression) && expression.size() == 1 && !expression.get(0).isEmpty())) {    //以下，是为了判断该动态穿透项是否存在有效的条件，如果没有，则不必做无效的getTypeCode操作
            for (FrSuperExpression sexp : expression) {
                String type = sexp.getType();
                Object typeCode = FrTool.getKeyByUpOrLower(dataRow, type + "_code");
                if (StringUtil.isEmpty(typeCode)) return false;
                List<String> add = sexp.getAdd();

                if (StringUtil.isNotEmpty(add)) {
                    Boolean isMatch = false;
                    for (String addItem : add) {
                        if (typeCode.toString().startsWith(addItem)) {
                            isMatch = true;
                            break;
                        }
                    }
                    if (!isMatch) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
