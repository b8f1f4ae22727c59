/*
 * Rolls up the rows of each report child table into summary rows according to cells whose grouping
 * setting is switched on, then reorders and trims the result and writes it back to the child
 * table. The entry method walks every data source and child table in parallel. For each table it
 * collects the enabled setting cells by column index, and setGroupData runs one grouping or
 * relation pass per setting cell. The rows are then sorted by the unique key each pass stamps on
 * them, extra rows of non-leaf agencies are dropped, repeated values in hidden columns are
 * blanked, and money cells go to the child table service when the data source asks for it. Summary
 * rows differ from detail rows by the CELL_BASE_KEY marker, which later passes read so they never
 * sum a summary twice and can copy relation values onto it. Row maps from the child table are
 * changed in place.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrChildTableService;
import com.soldanix.fr.api.rpt.IFrDataGroupBySettingService;
import com.soldanix.fr.common.FrCellDataConstant;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrGetCol;
import com.soldanix.fr.entity.rpt.FrGetDataBySetting;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class FrDataGroupBySettingService implements IFrDataGroupBySettingService {

    private static final Logger log = LoggerFactory.getLogger(FrDataGroupBySettingService.class);
    /**
     * Supplies the money or number cells of a child table and applies hideCellValueEmpty to them;
     * used only when the data source's moneyCellEmpty flag is 1.
     */
    @Autowired
    IFrChildTableService iFrChildTableService;

    @Override
    public void getDataGroupBySetting(List<DataSourceQo> list) {
        //遍历处理除检核项子表的其他常规子表信息
        if (!StringUtil.isNotEmpty(list)) return;
        // Data sources, and below them their child tables, run in parallel; each child table's
        // task reads the shared data source but writes only its own rows and locally built lists.
        list.parallelStream().forEach(dataSourceQo -> {
            FrTables tables = dataSourceQo.getTables();
            if (StringUtil.isEmpty(tables) || !StringUtil.isNotEmpty(tables.getChildTables())) return;
            tables.getChildTables().parallelStream().forEach(childTable -> {
                //判断是否有设置合计数
                if (!StringUtil.isNotEmpty(childTable.getCells())) return;
                DataSourceQo condition = new DataSourceQo();
                BeanUtils.copyProperties(dataSourceQo, condition);
                List<FrCell> cells = childTable.getCells();
                List<Map<String, Object>> dataList = childTable.getData();
                // Only cells whose setting value is true take part; with no such cell, or with no
                // non-empty first data row, the table's data is left untouched.
                Map<Integer, FrCell> cellMap = this.getSettingMap(cells);
                if (!StringUtil.isNotEmpty(cellMap) || !StringUtil.isNotEmpty(dataList) || !StringUtil.isNotEmpty(dataList.get(0)))
                    return;
                List<Map<String, Object>> groupList = this.setCellSettingData(cells, cellMap, dataList);
                //对合计数进行处理
                if (!StringUtil.isNotEmpty(groupList) || !StringUtil.isNotEmpty(groupList.get(0))) return;
                //数据排序
                groupList = this.orderData(groupList);
                // Runs after sorting, so the row kept for a non-leaf agency is the first one in
                // sorted order.
                groupList = this.removeNotLeafDetailData(dataSourceQo, groupList);
                //隐藏不需要显示的
                this.clearDataByShow(cellMap, cells, groupList);
                //处理金额非列输出为空
                if (FrTool.listMapIsNotEmpty(groupList) && !StringUtil.isEmpty(dataSourceQo.getMoneyCellEmpty()) && dataSourceQo.getMoneyCellEmpty()
                        == 1) {
                    // Reached only when rows remain and moneyCellEmpty equals 1; the service's
                    // result replaces groupList before it is stored.
                    List<FrCell> moneyCells = iFrChildTableService.getMoneyOrNumberCells(childTable);
                    groupList = iFrChildTableService.hideCellValueEmpty(dataSourceQo.getMoneyCellEmpty(), moneyCells, groupList);
                }
                // The processed list replaces the table's data, so summary rows now sit among the
                // detail rows.
                childTable.setData(groupList);
            });
        });
    }

    /**
     * Keeps every row of a leaf agency but only the first row of each other agency code, reading
     * AGY_CODE with null as empty. With leaf list [A] and rows A, A, B, B the result is A, A, B.
     * With no leaf list the input is returned unchanged.
     */
    public List<Map<String, Object>> removeNotLeafDetailData(DataSourceQo dataSourceQo, List<Map<String, Object>> groupList) {
        List<String> isLeafAgys = dataSourceQo.getIsLeafAgys();
        if (!StringUtil.isNotEmpty(isLeafAgys)) return groupList;
        List<String> isNotLeafAgys = new ArrayList<>();
        List<Map<String, Object>> newResultData = new ArrayList<>();
        groupList.stream().forEach(t -> {
            String agyCode = StringUtil.nvl(t.get(FrCellDataConstant.AGY_CODE), "");
            if (isLeafAgys.contains(agyCode) || !isNotLeafAgys.contains(agyCode)) {
                newResultData.add(t);
                // Leaf codes are recorded too, but the leaf-list check lets their rows through
                // regardless.
                isNotLeafAgys.add(agyCode);
            }
        });
        return newResultData;
    }

    /**
     * Blanks repeated values in columns whose setting has isShow explicitly false, so a value
     * shows only where it changes within an agency. Setting cells are visited in reverse key
     * order: isShow false adds the base and relation column names, while null or true removes
     * them, so a later-visited cell can re-show a column an earlier one hid.
     */
    public void clearDataByShow(Map<Integer, FrCell> cellMap, List<FrCell> cells, List<Map<String, Object>> groupList) {
        if (!StringUtil.isNotEmpty(groupList) || !StringUtil.isNotEmpty(groupList.get(0))) return;
        if (!StringUtil.isNotEmpty(cells)) return;
        List<String> colList = new ArrayList<>();
        if (StringUtil.isNotEmpty(cellMap)) {
            List<Integer> keyList = new ArrayList<>(cellMap.keySet());
            for (int i = (keyList.size() - 1); i >= 0; i--) {
                FrCell frCell = cellMap.get(keyList.get(i));
                if (StringUtil.isEmpty(frCell.getGetDataBySetting())) continue;
                FrGetDataBySetting frGetDataBySetting = frCell.getGetDataBySetting();
                List<FrGetCol> baseCol = frGetDataBySetting.getBaseCol();
                List<FrGetCol> relationCol = frGetDataBySetting.getRelationCol();
                if (!StringUtil.isEmpty(frGetDataBySetting.getIsShow()) && !frGetDataBySetting.getIsShow()) {
                    if (StringUtil.isNotEmpty(baseCol)) {
                        List<String> baseCollect = baseCol.stream().map(FrGetCol::getColName).collect(Collectors.toList());
                        // Removing before adding keeps each name in colList only once.
                        colList.removeAll(baseCollect);
                        colList.addAll(baseCollect);
                    }
                    if (StringUtil.isNotEmpty(relationCol)) {
                        List<String> relationCollect = relationCol.stream().map(FrGetCol::getColName).collect(Collectors.toList());
                        colList.removeAll(relationCollect);
                        colList.addAll(relationCollect);
                    }
                } else {
                    if (StringUtil.isNotEmpty(baseCol)) {
                        colList.removeAll(baseCol.stream().map(FrGetCol::getColName).collect(Collectors.toList()));
                    }
                    if (StringUtil.isNotEmpty(relationCol)) {
                        colList.removeAll(relationCol.stream().map(FrGetCol::getColName).collect(Collectors.toList()));
                    }
                }
            }
        }
        if (StringUtil.isNotEmpty(colList)) {
            //隐藏列中与上一行相同的值置空
            for (FrCell cell : cells) {
                if (colList.contains(cell.getColName())) {
                    String colValue = "";
                    String agyCode = "";
                    // Walks rows in their final sorted order, emptying a value equal to the last
                    // kept value for the same agency code. For rows (X, A), (X, A), (Y, A) the
                    // second X is blanked.
                    for (Map<String, Object> map : groupList) {
                        String colNameValue = StringUtil.nvl(map.get(cell.getColName()), "");
                        String agyCodeValue = StringUtil.nvl(map.get(FrCellDataConstant.AGY_CODE), "");

                        // Empty cells are neither compared nor allowed to move the tracked value
                        // and agency.
                        if (StringUtil.isEmpty(map.get(cell.getColName()))) continue;
                        if (colValue.equals(colNameValue) && agyCode.equals(agyCodeValue)) {
                            map.put(cell.getColName(), "");
                            continue;
                        }
                        colValue = colNameValue;
                        agyCode = agyCodeValue;
                    }
                }
            }
        }
    }

    /**
     * Maps column index to cell for every cell whose setting exists and whose value is true; a
     * null value counts as off. Two cells with the same column index keep the later one.
     */
    public Map<Integer, FrCell> getSettingMap(List<FrCell> cells) {
        Map<Integer, FrCell> cellMap = new HashMap<>();
        //取出所有设置合计的单元格
        if (StringUtil.isNotEmpty(cells)) {
            for (FrCell cell : cells) {
                if (StringUtil.isEmpty(cell.getGetDataBySetting())) continue;
                FrGetDataBySetting frGetDataBySetting = cell.getGetDataBySetting();
                if (ObjectUtils.isEmpty(frGetDataBySetting.getValue())) continue;
                if (!frGetDataBySetting.getValue()) continue;
                cellMap.put(cell.getCol(), cell);
            }
        }
        return cellMap;
    }

    /**
     * An empty result here, from empty data or no setting cell, makes the caller skip the table.
     */
    public List<Map<String, Object>> setCellSettingData(List<FrCell> cells, Map<Integer, FrCell> cellMap, List<Map<String, Object>> dataList) {
        List<Map<String, Object>> groupDataList = new ArrayList<>();
        if (!StringUtil.isNotEmpty(dataList) || !StringUtil.isNotEmpty(dataList.get(0))) return groupDataList;
        //对数据进行处理
        if (StringUtil.isNotEmpty(cellMap)) {
            groupDataList = this.setGroupData(cellMap, cells, dataList);
        }
        return groupDataList;
    }

    /**
     * @Method setGroupData
     * @Description 设置数据
     */
    public List<Map<String, Object>> setGroupData(Map<Integer, FrCell> cellMap, List<FrCell> cells, List<Map<String, Object>> dataList) {
        // Runs one pass per setting cell in reverse key order, each pass working on the previous
        // pass's output, so later passes also group the summary rows made earlier.
        List<Map<String, Object>> groupDataList = new ArrayList<>();
        if (!StringUtil.isNotEmpty(dataList) || !StringUtil.isNotEmpty(dataList.get(0))) return groupDataList;
        if (!StringUtil.isNotEmpty(cellMap)) return groupDataList;
        //从后往前遍历
        List<Integer> colList = new ArrayList<>(cellMap.keySet());
        List<Map<String, Object>> newDataList = new ArrayList<>();
        for (int i = (colList.size() - 1); i >= 0; i--) {
            // Seeds the working list with the raw rows on the first pass, and again after any pass
            // that leaves it empty.
            if (!StringUtil.isNotEmpty(newDataList) || !StringUtil.isNotEmpty(newDataList.get(0))) {
                newDataList.addAll(dataList);
            }
            FrCell frCell = cellMap.get(colList.get(i));
            FrGetDataBySetting frGetDataBySetting = frCell.getGetDataBySetting();
            List<FrGetCol> baseCol = frGetDataBySetting.getBaseCol();
            List<FrGetCol> relationCol = frGetDataBySetting.getRelationCol();
            if (StringUtil.isNotEmpty(baseCol)) {
                List<String> groupCols = baseCol.stream().map(FrGetCol::getColName).collect(Collectors.toList());
                String noGroupCol = frCell.getColName();
                List<String> relaCols = StringUtil.isNotEmpty(relationCol)
                        ? relationCol.stream().map(FrGetCol::getColName).collect(Collectors.toList()) : new ArrayList<>();
                // A cell with base columns groups by them; its own column name adds to detail
                // rows' unique key, and relation column values are copied onto the new summary
                // rows.
                newDataList = this.setGroupDataByCol(noGroupCol, groupCols, relaCols, cells, newDataList);
            } else if (!StringUtil.isNotEmpty(baseCol) && StringUtil.isNotEmpty(relationCol)) {
                // With only relation columns no rows are created; existing summary rows get
                // relation values in place.
                this.setRelationData(relationCol, newDataList);
            }
        }
        groupDataList.addAll(newDataList);
        return groupDataList;
    }

    /**
     * @Method setRelationData
     * @Description 设置关联数据
     */
    public void setRelationData(List<FrGetCol> relationCol, List<Map<String, Object>> newDataList) {
        // For each summary row, finds the first detail row with the same CELL_BASE_COL and copies
        // every relation column from it, overwriting the summary's values; a summary without a
        // matching detail row is left as it is.
        if (!StringUtil.isNotEmpty(newDataList) || !StringUtil.isNotEmpty(newDataList.get(0))) return;
        if (!StringUtil.isNotEmpty(relationCol)) return;
        newDataList.stream().forEach(data -> {
            if (!FrCellDataConstant.CELL_BASE_VALUE.equals(data.get(FrCellDataConstant.CELL_BASE_KEY))) return;
            for (Map<String, Object> map : newDataList) {
                if (FrCellDataConstant.CELL_BASE_VALUE.equals(map.get(FrCellDataConstant.CELL_BASE_KEY)))
                    continue;
                // Rows never grouped by a pass carry no CELL_BASE_COL and cannot match.
                if (StringUtil.isEmpty(map.get(FrCellDataConstant.CELL_BASE_COL))) continue;
                if (!map.get(FrCellDataConstant.CELL_BASE_COL).equals(data.get(FrCellDataConstant.CELL_BASE_COL)))
                    continue;
                //处理relationCol
                for (FrGetCol col : relationCol) {
                    data.put(col.getColName(), map.get(col.getColName()));
                }
                break;
            }
        });
    }

    /**
     * @Method setGroupDataByCol
     * @Description 设置分组数据
     */
    public List<Map<String, Object>> setGroupDataByCol(String noGroupCol, List<String> groupCols, List<String> relaCols, List<FrCell> cells, List<Map<String, Object>> newDataList) {
        // Visits rows in order and, at the first row of each new group key, appends every row with
        // that key followed by one summary row. For rows D1/10, D2/3, D1/5.5 the output is D1/10,
        // D1/5.5, a D1 summary of 15.50, D2/3, then a D2 summary of 3.00. Rows whose key was
        // already handled add nothing, so each row appears once and groups keep first-seen order.
        List<Map<String, Object>> resultData = new ArrayList<>();
        if (!StringUtil.isNotEmpty(newDataList) || !StringUtil.isNotEmpty(newDataList.get(0))) return resultData;
        List<String> resultList = new ArrayList<>();
        if (StringUtil.isNotEmpty(groupCols)) {
            newDataList.stream().forEach(data -> {
                String baseColValue = this.getValueByBase(groupCols, data);
                // resultList holds the group keys already emitted.
                if (StringUtil.isNotEmpty(baseColValue) && !resultList.contains(baseColValue)) {
                    Map<String, Object> buildMap = new HashMap<>();
                    //计算合计值
                    for (Map<String, Object> map : newDataList) {
                        String newBaseColValue = this.getValueByBase(groupCols, map);
                        if (baseColValue.equals(newBaseColValue)) {
                            //相同的情况下,判断是否重复
                            String uniqueKey = this.getUniqueValue(groupCols, noGroupCol, map);
                            map.put(FrCellDataConstant.CELL_BASE_COL, baseColValue);
                            // An existing unique key is kept, so rows keep the key from the pass
                            // that first grouped them, and earlier summaries keep their bare group
                            // key.
                            if (StringUtil.isEmpty(map.get(FrCellDataConstant.CELL_UNIQUE_COL))) {
                                map.put(FrCellDataConstant.CELL_UNIQUE_COL, uniqueKey);
                            }
                            //计算值
                            if (StringUtil.isEmpty(buildMap.get(FrCellDataConstant.AGY_CODE))) {
                                buildMap.put(FrCellDataConstant.AGY_CODE, StringUtil.nvl(map.get(FrCellDataConstant.AGY_CODE), ""));
                            }
                            if (StringUtil.isEmpty(buildMap.get("SUM_ROW_LEVEL"))) {
                                // The summary level is one more than the first member's
                                // SUM_ROW_LEVEL, read as -2 when absent, so a summary of raw rows
                                // gets -1.
                                buildMap.put("SUM_ROW_LEVEL", (Integer.valueOf(StringUtil.nvl(map.get("SUM_ROW_LEVEL"), "-2")) + 1));
                            }
                            this.setBuildMapByCellValue(cells, buildMap, map);
                            resultData.add(map);
                        }
                    }
                    //处理合计值
                    this.setBuildMapByBaseValue(baseColValue, groupCols, relaCols, buildMap, data);
                    resultList.add(baseColValue);

                    //判断计算值是否都为0,如果是,则不增加
                    if (this.isNotCellValueEmpty(cells, buildMap)) {
                        resultData.add(buildMap);
                    }
                }
            });
        }
        return resultData;
    }

    /**
     * @Method isNotCellValueEmpty
     * @Description 是否存在不为零的cell值
     */
    public Boolean isNotCellValueEmpty(List<FrCell> cells, Map<String, Object> buildMap) {
        // True as soon as any cell with cellType numeric or colType money holds a nonzero value;
        // absent or empty values count as zero, and compareTo ignores scale, so 0.00 is zero. With
        // no cells, or an empty first cell, it answers false.
        Boolean isPass = false;
        if (!StringUtil.isNotEmpty(cells) || StringUtil.isEmpty(cells.get(0))) return isPass;
        for (FrCell cell : cells) {
            if ("numeric".equals(cell.getCellType()) || "money".equals(cell.getColType())) {
                BigDecimal decimal = StringUtil.isEmpty(buildMap.get(cell.getColName())) ? BigDecimal
                        .valueOf(0.0) : new BigDecimal(StringUtil.nvl(buildMap.get(cell.getColName()), "0"));
                if (BigDecimal.ZERO.compareTo(decimal) != 0) {
                    isPass = true;
                    break;
                }
            }
        }
        return isPass;
    }

    /**
     * @Method getUniqueValue
     * @Description 获取唯一值
     */
    public String getUniqueValue(List<String> groupCols, String noGroupCol, Map<String, Object> data) {
        // Builds the group key of getValueByBase and then appends the noGroupCol value with the
        // same separator, so a summary's bare group key is a prefix of the keys of the members it
        // gets in the same pass. Writing the separator as J, a row with DEPT D1 and ITEM X grouped
        // by DEPT has group key D1J and unique key D1JXJ.
        StringBuffer sb = new StringBuffer();
        if (StringUtil.isNotEmpty(groupCols) && StringUtil.isNotEmpty(data)) {
            for (String col : groupCols) {
                sb.append(StringUtil.nvl(data.get(col), "")).append(FrCellDataConstant.STRING_JOINT);
            }
            if (StringUtil.isNotEmpty(noGroupCol)) {
                sb.append(StringUtil.nvl(data.get(noGroupCol), "")).append(FrCellDataConstant.STRING_JOINT);
            }
        }
        return sb.toString();
    }

    /**
     * Joins each group column's value, null as empty, each followed by STRING_JOINT; rows equal in
     * every group column get equal keys.
     */
    public String getValueByBase(List<String> groupCols, Map<String, Object> data) {
        StringBuffer sb = new StringBuffer();
        if (StringUtil.isNotEmpty(groupCols) && StringUtil.isNotEmpty(data)) {
            for (String col : groupCols) {
                sb.append(StringUtil.nvl(data.get(col), "")).append(FrCellDataConstant.STRING_JOINT);
            }
        }
        return sb.toString();
    }

    public void setBuildMapByBaseValue(String baseColValue, List<String> groupCols,
                                       List<String> relaCols, Map<String, Object> buildMap, Map<String, Object> data) {
        // Marks buildMap as a summary whose group key and unique key are both the bare group key,
        // with group and relation values from the given first row; later passes and
        // setRelationData test the CELL_BASE_KEY marker set here.
        if (!StringUtil.isNotEmpty(data)) return;
        buildMap.put(FrCellDataConstant.CELL_BASE_COL, baseColValue);
        buildMap.put(FrCellDataConstant.CELL_UNIQUE_COL, baseColValue);
        if (StringUtil.isNotEmpty(groupCols)) {
            groupCols.stream().forEach(col -> {
                buildMap.put(col, StringUtil.nvl(data.get(col), ""));
            });
        }
        if (StringUtil.isNotEmpty(relaCols)) {
            relaCols.stream().forEach(col -> {
                buildMap.put(col, StringUtil.nvl(data.get(col), ""));
            });
        }
        buildMap.put(FrCellDataConstant.CELL_BASE_KEY, FrCellDataConstant.CELL_BASE_VALUE);
    }

    public void setBuildMapByCellValue(List<FrCell> cells, Map<String, Object> buildMap, Map<String, Object> data) {
        if (!StringUtil.isNotEmpty(data)) return;
        // Summary rows from earlier passes are skipped, so a total is never counted twice when a
        // later pass regroups earlier output.
        if (FrCellDataConstant.CELL_BASE_VALUE.equals(data.get(FrCellDataConstant.CELL_BASE_KEY))) return;
        if (StringUtil.isNotEmpty(cells)) {
            cells.stream().forEach(cell -> {
                if ("numeric".equals(cell.getCellType()) || "money".equals(cell.getColType())) {
                    // Sums in BigDecimal from a 0.00 start: members 10 and 5.5 give 10.00, then
                    // 15.50. A value that is not a number makes the BigDecimal constructor throw
                    // NumberFormatException.
                    BigDecimal oldValue = new BigDecimal(StringUtil.nvl(buildMap.get(cell.getColName()), "0.00"));
                    BigDecimal newValue = new BigDecimal(StringUtil.nvl(data.get(cell.getColName()), "0.00"));
                    buildMap.put(cell.getColName(), oldValue.add(newValue));
                } else {
                    // Other columns are emptied on the summary.
                    buildMap.put(cell.getColName(), "");
                }
            });
        }
    }

    /**
     * @Method orderData
     * @Description 排序
     */
    public List<Map<String, Object>> orderData(List<Map<String, Object>> dataList) {
        // Sorts into a new list by CELL_UNIQUE_COL in natural String order; since a proper prefix
        // sorts first, each summary lands ahead of the members it got in the same pass.
        return dataList.stream().sorted(Comparator.comparing(FrDataGroupBySettingService::comparingByOrder)).collect(Collectors.toList());
    }

    private static String comparingByOrder(Map<String, Object> map) {
        // The cast expects the unique key to be stored as a String.
        return (String) map.get(FrCellDataConstant.CELL_UNIQUE_COL);
    }
}
