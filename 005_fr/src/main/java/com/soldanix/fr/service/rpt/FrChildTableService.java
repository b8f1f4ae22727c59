/*
 * Computes the rows of a detail table and stores them. calcChildTableData picks one of two paths.
 * A table bound to a data set has its rows copied column by column. Otherwise rows are built from
 * fetched amounts: each money cell's source rows are filtered by the element cells' expressions
 * and merged into one row per combination of element codes. Those rows then go through
 * dynamic-column filling, optional zero hiding, optional grouping or no-occurrence filling,
 * duplicate summing, sorting and display-column building. Member lists are cached in the shared
 * allRecordAtomData map and in the DataSourceQo record map, and results are appended to the
 * table's data, which saveChildTableData writes after deleting the stored rows.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.common.IFrDataCommonService;
import com.soldanix.fr.api.rpt.IFrChildTableService;
import com.soldanix.fr.api.rpt.IFrDataHandleService;
import com.soldanix.fr.api.rpt.IFrSuperDataService;
import com.soldanix.fr.api.rpt.IFrTableService;
import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.ReflectUtils;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrExpression;
import com.soldanix.fr.entity.rpt.FrItem;
import com.soldanix.fr.entity.rpt.FrMoneyType;
import com.soldanix.fr.entity.rpt.FrSuperTable;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTableData;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * @Description: 明细表计算引擎
 */
@Indexed
@Service
public class FrChildTableService implements IFrChildTableService {

	/**
	 * Row key holding each row's element codes joined with "#"; it identifies rows to merge and is
	 * the only key orderData sorts by.
	 */
	public static final String COMPARING_BY_ORDER = "COMPARING_BY_ORDER";

	/**
	 * Marker set to "1" on summary rows made by grouping or no-occurrence filling;
	 * groupChildTableData keeps only rows carrying it from each grouping pass.
	 */
	public static final String IS_GROUP_BY_ROW = "IS_GROUP_BY_ROW";

	/**
	 * Fills dynamic (super query) columns in two passes, first adding rows, then computing member
	 * amounts.
	 */
	@Autowired
	IFrSuperDataService frSuperDataService;

	@Autowired
	IFrTableService iFrTableService;

    @Autowired
    IFrDataHandleService frDataHandleService;

    @Autowired
    IFrDataCommonService iFrDataCommonService;

    /**
     * Deletes and bulk-inserts the stored rows of a detail table.
     */
    @Autowired
    FrTableDao frTableDao;

    @Override
    public void calcChildTableData(DataSourceQo dataSourceQo, FrTableData tableData, FrTable table,
            Map<String, Object> allRecordAtomData) {
        // A table bound to at least one data set takes its rows from that data set; otherwise rows
        // are computed from fetched amounts per money type.
        List<String> dataSetNameList = table.getDataSetNameList();
        if (dataSetNameList.size() > 0) {
            // 出现这种情况，说明是常量数据，直接从dataSet中取就行
            calcDataSetChildTableData(dataSourceQo, tableData, table);
        } else {
            // 否则，就是Get取数的。
            calcGetDataChildTableData(dataSourceQo, tableData, table, allRecordAtomData);
        }
    }

    @Override
    @Transactional(rollbackFor = { Exception.class }, timeout = 3000)
    public void saveChildTableData(DataSourceQo dataSourceQo, FrTable table) {
        // Nothing is written when the table has no rows, so an empty result leaves the previously
        // stored rows in place. Delete and insert share one transaction that rolls back on any
        // exception, so a failed insert keeps the old rows; the Spring timeout is in seconds.
        if (!FrDBTools.tableDataIsEmpty(table)) {
            Boolean isMysql = DBUtil.isMysql();
            // Set before the delete, which receives only dataSourceQo, so it knows which table to
            // clear.
            dataSourceQo.setTableName(table.getName());
            // 删除当前明细表
            frTableDao.delete(dataSourceQo);
            // 组装insert sql  批量执行
            frTableDao.insertSql(FrDBTools.insertSql(dataSourceQo, table, isMysql));
        }
    }


    /**
     * 计算明细表中Get中的数据
     *
     * @param dataSourceQo
     * @param tableData
     * @param table
     * @param allRecordAtomData
     */
    public void calcGetDataChildTableData(DataSourceQo dataSourceQo, FrTableData tableData, FrTable table,
                                          Map<String, Object> allRecordAtomData) {

        // Shared by all money cells: dataList holds merged rows in first-seen order and dataMap
        // indexes the same row objects by sort key, so a second money cell adds its column to rows
        // the first cell created.
        List<Map<String, Object>> dataList = new ArrayList<>();
        @SuppressWarnings("rawtypes")
        Map<String, Map> dataMap = new HashMap<>();
        // Caches filtered source rows per money type, so cells sharing a money type filter only
        // once.
        Map<FrMoneyType, List<Map<String, Object>>> filterEleData = new HashMap<>();

        // 取明细表中的所有要素的一级科目
        List<String> atomList = this.getEleFisrtAtom(table);
        String fisrtAtom = null;
        // fisrtAtom stays null when the table has no element cells; setSumIden then adds no sum
        // marker.
        if (StringUtil.isNotEmpty(atomList)) {
            // 获取要素一级科目
            fisrtAtom = atomList.get(0);
        }

        // 取明细表中的所有要素列
        List<FrCell> atomCellList = this.getEleCells(table);
        // 获取明细表中的所有金额列
        List<FrCell> moneyCells = this.getMoneyCells(table);
        @SuppressWarnings("unused")
        List<Map<String, Object>> memberTotal = new ArrayList<>();

        // 根据金额列，把Get的结果集组装到汇总表中
        for (FrCell cell : moneyCells) {
            // Each call returns the same list with new rows appended and amounts accumulated into
            // existing ones.
            dataList = this.mergeCellData(dataSourceQo, dataList, dataMap, tableData, cell, atomList, table, fisrtAtom,
                    allRecordAtomData, filterEleData);
        }

        // 处理明细表中的普通金额列和动态列
        List<FrCell> allCells = table.getCells();
        Map<FrSuperTable, List<Map<String, Object>>> filterSuperEleData = new HashMap<>();

        // step1 根据成员总金额汇总计算动态列
        for (FrCell superCell : allCells) {
            // Every dynamic column gets its rows in this pass before any member amount is computed
            // in the next, because the second pass works on the complete row list.
            if (superCell.isSuperQuery()) {
                dataList = frSuperDataService.getSuperCellDataList(dataSourceQo, tableData, dataMap, dataList, atomList,
                        superCell, atomCellList, fisrtAtom, allRecordAtomData, filterSuperEleData);
            }
        }

        // step2 处理明细表的动态列的成员金额
        for (FrCell superCell : allCells) {
            if (superCell.isSuperQuery()) {
                dataList = frSuperDataService.getSuperCellNumValue(dataList, superCell);
            }
        }

        // 判断是否隐藏金额列的值为0的数据
        if (!StringUtil.isEmpty(dataSourceQo.getMoneyCellEmpty()) && dataSourceQo.getMoneyCellEmpty() == 1
                && StringUtil.isNotEmpty(moneyCells)) {
            // Runs before grouping and no-occurrence filling, so summary and filler rows added
            // afterwards stay even when their amounts are zero.
            dataList = this.hideCellValueEmpty(dataSourceQo.getMoneyCellEmpty(), moneyCells, dataList);
        }

        // 是否进行分组
        if (dataSourceQo.getIsGroupBy() != null && dataSourceQo.getIsGroupBy() == 1) {
            // 需要分组，则按分组规则进行分组处理
            dataList = this.groupChildTableData(dataList, atomList, table, dataSourceQo, fisrtAtom, allRecordAtomData);

        } else if (dataSourceQo.getIsShowNofs() != null && dataSourceQo.getIsShowNofs() == 1 && atomList.size() == 1) {
            // 不需要分组，但需要显示无发生额,且是单要素模式明细表
            String groupAtom = atomList.get(atomList.size() - 1);
            // Left empty, which is the condition fillNoFsData requires before it adds members that
            // have no amounts.
            List<String> noGroupAtomList = new ArrayList<>();

            MadAtom madAtom = iFrDataCommonService.getMadAtomByRecordMap(dataSourceQo, null, groupAtom,
                    allRecordAtomData);

            // 配置规则中成员数据
            Map<String, List<MadCommon>> dataByAllAtomData = (Map<String, List<MadCommon>>) FrTool
                    .frNvl(getDataByAllAtomData(allRecordAtomData, "DMD"), new HashMap<>());

            // 补充非发生额效果处理
            List<MadCommon> madCommonList = getMadCommons(dataSourceQo, madAtom, groupAtom, dataByAllAtomData, table);
            // Example: members 1001, 1002 and 1003 with data only for 1001 add rows for 1002 and
            // 1003 that carry code, name and sort key but no money values.
            dataList = fillNoFsData(dataList, dataSourceQo, groupAtom, noGroupAtomList, madCommonList, fisrtAtom);

            // Writes the member map back, so a map created by frNvl when none existed becomes the
            // shared cache for later tables.
            allRecordAtomData.put("DMD", dataByAllAtomData);
        }

        // step3 汇总同类型数据
        dataList = sumGroupData(dataList, moneyCells);

        // step4 排序
        dataList = orderData(dataList);

        // step5 设置列编码、显示列
        dataList = this.buildDataColName(dataList, atomCellList, dataSourceQo, atomList);

        // Rows are appended to what the table already holds rather than replacing it; a null or
        // empty list is swapped for a new one first.
        List<Map<String, Object>> data = table.getData();
        if (!FrTool.listMapIsNotEmpty(data)) {
            data = new ArrayList<Map<String, Object>>();
        }
        data.addAll(dataList);
        table.setData(data);
    }

    /**
     * 把Get结果集组装需要的金额列当中
     *
     * @param dataSourceQo
     * @param dataList
     * @param dataMap
     * @param tableData
     * @param cell
     * @param atomList
     * @param table
     * @param fisrtAtom
     * @param allRecordAtomData
     * @param filterEleData
     * @return
     */
    public List<Map<String, Object>> mergeCellData(DataSourceQo dataSourceQo, List<Map<String, Object>> dataList,
                                                   @SuppressWarnings("rawtypes") Map<String, Map> dataMap, FrTableData tableData, FrCell cell, List<String> atomList,
                                                   FrTable table, String fisrtAtom, Map<String, Object> allRecordAtomData,
                                                   Map<FrMoneyType, List<Map<String, Object>>> filterEleData) {
        // With no source rows for this money type the cell contributes nothing and creates no row.
        List<Map<String, Object>> data = tableData.getData(cell.getFrMoneyType());
        if (data == null || data.size() == 0) {
            return dataList;
        }
        // The DMP entry, read case-insensitively, caches data-map lookups for matchDataMap; it is
        // written back at the end so a newly created map persists for later cells.
        @SuppressWarnings("unchecked")
        Map<String, List<Map<String, Object>>> recordAtomData = (Map<String, List<Map<String, Object>>>) FrTool.frNvl(FrTool.getKeyByUpOrLower(allRecordAtomData,"DMP"),new HashMap<>());

        // 取明细表中的所有要素列
        List<FrCell> atomCellList = this.getEleCells(table);

        // Filtering uses every element cell with the lenient BJ rules; the cached result is reused
        // for later cells of the same money type.
        if (filterEleData.containsKey(cell.getFrMoneyType())) {
           data = filterEleData.get(cell.getFrMoneyType());
        } else {
           data = this.filterChildTableDataBJ(dataSourceQo, data, atomCellList, recordAtomData);
           filterEleData.put(cell.getFrMoneyType(), data);
        }


        Map<String,Object> newRow;
        String groupKey;
        BigDecimal value;
        BigDecimal oldValue;
        for (Map<String,Object> row : data) {
            // The row must also meet this money cell's own expressions; with isFirst false an
            // expression only demands a code when it lists items.
            if (!this.isMatchCellExpressionBJ(cell, row, false)) {
                continue;
            }
            // 校验全局配置的数据Map
            if (!frDataHandleService.matchDataMap(dataSourceQo, row, cell, recordAtomData)) {
                continue;
            }

            // 计算groupKey
            groupKey = this.getGroupKey(row, atomList);
            // getGroupKey joins the row's non-blank codes in atomList order with "#", the form
            // buildNewRowData stores under COMPARING_BY_ORDER for ordinary codes. Example:
            // ACO_CODE 1001 and DEP_CODE 01 give "1001#01#", so every source row with those codes
            // lands on one merged row.
            newRow = dataMap.get(groupKey);
            // 如果dataMap中找不到对应的key，则把图层键值对放到新dataMap中
            if (newRow == null) {
                // 构建新数据
                newRow = this.buildNewRowData(row, atomList, fisrtAtom);
                // 置来源行
                newRow.put("SOURCE_ROW", "1");
                dataList.add(newRow);
                // Indexed under the new row's own sort key, so the lookup above finds it for the
                // next source row with the same codes.
                dataMap.put((String) FrTool.getKeyByUpOrLower(newRow, COMPARING_BY_ORDER), newRow);
            }

            // 计算当前值
            value = this.calcCellValue(row, cell);

            // 把当前值累加到结果map中
            oldValue = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(newRow, cell.getColName()), "0.00"));
            // Example: matching rows worth 100 and 25 leave 125.00 in the cell's column; a missing
            // earlier value counts as 0.00.
            value = value.add(oldValue);
            newRow.put(cell.getColName(), value);
        }
        allRecordAtomData.put("DMP",recordAtomData);
        return dataList;
    }

    /**
     * 是否隐藏为0的数据
     *
     * @param moneyCellEmpty
     * @param moneyCells
     * @param dataList
     * @return
     */
    @Override
    public List<Map<String, Object>> hideCellValueEmpty(Integer moneyCellEmpty, List<FrCell> moneyCells,
                                                        List<Map<String, Object>> dataList) {
        // 判断是否隐藏金额列的值为0的数据
        if (!StringUtil.isEmpty(moneyCellEmpty) && moneyCellEmpty == 1 && StringUtil.isNotEmpty(moneyCells)) {
            // A row survives when at least one money column is nonzero; missing or empty values
            // count as zero. Example: values 0 and 0.00 drop the row, 0 and 5 keep it. compareTo
            // ignores scale, so 0.00 equals zero.
            dataList = dataList.stream().filter(val -> {
                Boolean isPass = false;
                BigDecimal decimal;
                for (FrCell cell : moneyCells) {
                    // 如果金额列全部没值时，则不显示，有个存在值则显示
                    decimal = StringUtil.isEmpty(FrTool.getKeyByUpOrLower(val, cell.getColName())) ? BigDecimal.valueOf(0.0) : new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(val, cell.getColName()), "0"));
                    if (BigDecimal.ZERO.compareTo(decimal) != 0) {
                        isPass = true;
                        break;
                    }
                }
                return isPass;
            }).collect(Collectors.toList());
        }
        return dataList;
    }

    /**
     * 校验配置表达式
     *
     * @param cell
     * @param row
     * @return
     */
    private boolean isMatchCellExpression(FrCell cell, Map row) {
		// 多个表达式之间是“与”的关系，所以可以逐级过滤
		for (FrExpression expr : cell.getExpression()) {
			String type = expr.getType();
			Object o = FrTool.getKeyByUpOrLower(row, type + "_CODE");
			// Strict form: every expression needs a code for its type, and an empty code or "*"
			// rejects the row even when the expression lists no items.
			if (o == null || o.toString().length() == 0 || o.toString().equals("*")) {
				return false;
			}
			List<FrItem> itemList = expr.getAdd();
			if (itemList != null && !itemList.isEmpty()) {
				boolean isOneMatch = false;
				for (FrItem item : itemList) {
					// Prefix match: item 10 accepts codes 10, 1001 and 100101.
					if (o.toString().startsWith(item.getCode())) {
						isOneMatch = true;
						break;
					}
				}
				if (!isOneMatch) {
					return false;
				}
			}
		}
		return true;
	}

    /**
     * Only the first expression of a call with isFirst true insists on a code; every other
     * expression accepts a blank code unless it lists items. Example: expressions ACO with item 10
     * and DEP with no items accept ACO 1001 with DEP "*".
     */
    private Boolean isMatchCellExpressionBJ(FrCell cell, Map row, Boolean isFirst) {
		// 多个表达式之间是“与”的关系，所以可以逐级过滤
        // 首个表达式已经校验过
        Boolean isFirstType = true;
		for (FrExpression expr : cell.getExpression()) {
			String type = expr.getType();
			Object o = FrTool.getKeyByUpOrLower(row, type + "_CODE");

			if (isFirst && isFirstType) {
                isFirstType = false;
                Boolean matchExpressionFirst = isMatchExpressionFirst(expr, o);
                if (!matchExpressionFirst) return false;
                continue;
            }

            Boolean matchExpressionOther = isMatchExpressionOther(expr, o);
            if (!matchExpressionOther) return false;
		}
		return true;
	}

    /**
     * Returns true once one item code is a prefix of the code; both callers test typeCode with
     * isBlank before calling.
     */
    private Boolean isMatchCondion(List<FrItem> itemList, Object typeCode) {
        boolean isOneMatch = false;
        for (FrItem item : itemList) {
            if (typeCode.toString().startsWith(item.getCode())) {
                isOneMatch = true;
                break;
            }
        }
        // 如果获取的要素编码，为空。说明不匹配，直接抛弃
        if (!isOneMatch) {
            return false;
        }
        return true;
    }

    /**
     * Used for the first expression only: a blank code fails even when the expression lists no
     * items.
     */
    private Boolean isMatchExpressionFirst(FrExpression expression, Object typeCode) {
        // 处理首个表达式

        if (isBlank(typeCode)) {
            return false;
        }
        // 如果有设置要素条件，则设置Cell的首个要素，判断要素是否符合要素条件，不符合抛弃
        List<FrItem> add = expression.getAdd();
        // 添加要素编码
        if (StringUtil.isNotEmpty(add)) {
            Boolean matchCondion = isMatchCondion(add, typeCode);
            // 抛弃
            if (!matchCondion) return false;
        }
        return true;
    }

    /**
     * "*" is treated like an empty code here, in getGroupKey and in the values buildNewRowData
     * stores.
     */
    private Boolean isBlank(Object typeCode) {
        return StringUtil.isEmpty(typeCode) || "*".equals(typeCode);
    }

    /**
     * Without items any code passes, blank included; with items a blank code fails and otherwise
     * one item must be a prefix.
     */
    private Boolean isMatchExpressionOther(FrExpression expression, Object typeCode) {

        List<FrItem> add = expression.getAdd();
        // 添加要素编码
        if (StringUtil.isNotEmpty(add)) {
            // 要素编码为空
            if (isBlank(typeCode)) return false;
            Boolean matchCondion = isMatchCondion(add, typeCode);
            // 抛弃
            if (!matchCondion) return false;
        }
        return true;


    }



	/**
	 * 校验配置表达式
	 * 
	 * @param cell
	 * @param o
	 * @return
	 */
	private boolean isMatchCellExpression(FrCell cell, Object o, String atom) {
		// 多个表达式之间是“与”的关系，所以可以逐级过滤
		for (FrExpression expr : cell.getExpression()) {
			String type = expr.getType();
			// This check comes before the type check, so a blank code fails whenever the cell has
			// any expression, whatever its type.
			if (o == null || o.toString().length() == 0 || o.toString().equals("*")) {
				return false;
			}
			List<FrItem> itemList = expr.getAdd();
			if (itemList != null && !itemList.isEmpty()) {
				// Expressions of another atom type, and those without items, are skipped, so only
				// conditions on the listed atom restrict its members.
				if (StringUtil.isEmpty(type) || !type.equals(atom)) {
					// 如果不是对应类型，那么就忽略该表达式
					continue;
				}
				boolean isOneMatch = false;
				for (FrItem item : itemList) {
					// Matches in both directions. Item "10" matches code "1001" by prefix, and
					// item "1001" matches code "10" because it starts with it, so parent codes of a
					// selected item are kept.
					if (o.toString().startsWith(item.getCode())
							|| item.getCode().startsWith(o.toString())) {
						isOneMatch = true;
						break;
					}
				}
				if (!isOneMatch) {
					return false;
				}
			}
		}
		return true;
	}

    /**
     * Merges rows that share a sort key by adding their money columns into the first such row;
     * rows without a key pass through unchanged. Example: two rows keyed "1001#" with 10 and 5
     * become one row with 15. Keyless rows come first and merged rows follow in hash order, which
     * orderData then fixes.
     */
    private List<Map<String, Object>> sumGroupData(List<Map<String, Object>> dataList, List<FrCell> moneyCells) {
        if (StringUtil.isNotEmpty(dataList) && StringUtil.isNotEmpty(moneyCells)) {
            List<Map<String, Object>> result = new ArrayList<>();
            List<String> setedVal = new ArrayList<>();
            Map<String, Map<String, Object>> setedMap = new HashMap<>();
            dataList.stream().forEach(dataMap -> {
                // 获得默认的排序字段
                Object compareVal = FrTool.getKeyByUpOrLower(dataMap, COMPARING_BY_ORDER);
                // 没有该字段直接存入新集合
                if (StringUtil.isEmpty(compareVal)) {
                    result.add(dataMap);
                } else {
                    if (!setedVal.contains(compareVal)) {
                        setedVal.add(compareVal.toString());
                        setedMap.put(compareVal.toString(), dataMap);
                    } else {
                        Map<String, Object> oldDataMap = setedMap.get(compareVal.toString());
                        moneyCells.stream().forEach(cell -> {
                            // Missing values on either side count as 0.00.
                            BigDecimal tarVal = StringUtil.formateNumToDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(oldDataMap, cell.getColName()), "0.00"));
                            BigDecimal souVal = StringUtil.formateNumToDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(dataMap, cell.getColName()), "0.00"));
                            oldDataMap.put(cell.getColName(), tarVal.add(souVal));
                        });
                        setedMap.put(compareVal.toString(), oldDataMap);
                    }
                }
            });
            Collection<Map<String, Object>> values = setedMap.values();
            result.addAll(values);
            return result;
        }
        return dataList;
    }

    /**
     * Sorts by plain String order of the sort key. Since "#" sorts before every digit, "10#" comes
     * before "1001#" and "1001#" before "1001#01#", so summary rows precede the rows whose keys
     * extend theirs.
     */
    public List<Map<String, Object>> orderData(List<Map<String, Object>> dataList) {
        dataList = dataList.stream().sorted(Comparator.comparing(FrChildTableService::comparingByOrder)).collect(Collectors.toList());
        return dataList;
    }

    private static String comparingByOrder(@SuppressWarnings("rawtypes") Map m) {
        return (String) FrTool.getKeyByUpOrLower(m, COMPARING_BY_ORDER);
    }

    /**
     * Null or empty string; used by isMatchRowByAtom.
     */
    @SuppressWarnings("unused")
    private boolean isEmpty(Object o) {
        return o == null || o.toString().length() == 0;
    }

    /**
     * Returns the first cell whose atom list contains the atom; Optional.get throws
     * NoSuchElementException when none does, so callers must pass an atom the table uses.
     */
    private FrCell getChildTableCellByAtom(String atom, FrTable table) {
        List<FrCell> cells = table.getCells();
        Optional<FrCell> first = cells.stream().filter(cell -> cell.getAtomList().contains(atom)).findFirst();
        return first.get();
    }

    /**
     * Strict variant: in every element cell, every expression must find a non-blank code in the
     * row, and the row must pass matchDataMap for each cell.
     */
    public List<Map<String, Object>> filterChildTableData(DataSourceQo dataSourceQo, List<Map<String, Object>> dataList,
                                                          List<FrCell> cells, Map<String, List<Map<String, Object>>> recordAtomData) {
        List<Map<String, Object>> filterData = dataList.stream().filter(row -> {
            Boolean isFrst = true;

            // 校验配置表达式
            for (FrCell cell : cells) {
                if (!isMatchCellExpression(cell, row)) {
                    return false;
                }
                // 校验全局配置的数据Map
                if (!frDataHandleService.matchDataMap(dataSourceQo, row, cell, recordAtomData)) {
                    return false;
                }
                isFrst = false;
            }
            return true;
        }).collect(Collectors.toList());
        return filterData;
    }

    /**
     * Lenient variant used by mergeCellData: isFirst is cleared after the first cell, so only that
     * cell's first expression demands a code; later expressions reject blank codes only where they
     * list items.
     */
    public List<Map<String, Object>> filterChildTableDataBJ(DataSourceQo dataSourceQo, List<Map<String, Object>> dataList,
                                                          List<FrCell> cells, Map<String, List<Map<String, Object>>> recordAtomData) {

        List<Map<String, Object>> filterData = dataList.stream().filter(row -> {
            // 校验配置表达式
            Boolean isFirst = true;
            Boolean isMatch;
            for (FrCell cell : cells) {
                isMatch = isMatchCellExpressionBJ(cell, row, isFirst);
                if (!isMatch) {
                    return false;
                }
                // 校验全局配置的数据Map
                if (!frDataHandleService.matchDataMap(dataSourceQo, row, cell, recordAtomData)) {
                    return false;
                }
                isFirst = false;
            }
            return true;
        }).collect(Collectors.toList());
        return filterData;
    }

    /**
     * Money types up to 2 read one amount by direction: -1 credit, 1 debit, 0 FIN_AMT. Other types
     * net the sides, -1 giving credit minus debit and 1 debit minus credit, unless the cell takes
     * one direction only. Example: CR_AMT 100, DR_AMT 30, direction -1, two-sided gives 70. Any
     * other direction leaves 0.0; missing amounts read as 0.00. dsMoneyType must be numeric or
     * Integer.valueOf throws.
     */
    public BigDecimal calcCellValue(Map row, FrCell cell) {
        BigDecimal value = BigDecimal.valueOf(0.0);
        if (!StringUtil.isEmpty(cell.getDsMoneyType()) && Integer.valueOf(cell.getDsMoneyType()) <= 2) {
            if ("-1".equals(cell.getDirType())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "CR_AMT"), "0.00"));
            } else if ("1".equals(cell.getDirType())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "DR_AMT"), "0.00"));
            } else if ("0".equals(cell.getDirType())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "FIN_AMT"), "0.00"));
            }

        } else {
            if ("-1".equals(cell.getDirType())) {
                if (cell.isOneDirAmt()) {
                    value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "CR_AMT"), "0.00"));
                } else {
                    value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "CR_AMT"), "0.00")).subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "DR_AMT"), "0.00")));
                }
            } else if ("1".equals(cell.getDirType())) {
                if (cell.isOneDirAmt()) {
                    value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "DR_AMT"), "0.00"));
                } else {
                    value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "DR_AMT"), "0.00")).subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "CR_AMT"), "0.00")));
                }
            } else if ("0".equals(cell.getDirType())) {
                value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "FIN_AMT"), "0.00"));
            }
        }
        return value;
    }

    /**
     * Processes atoms from last to first: each pass groups by the last remaining atom with all
     * earlier atoms as fixed prefix, then removes it. Example: [ACO, DEP] first sums DEP within
     * each ACO code, then ACO alone. Each pass reads the original dataList, and only rows marked
     * IS_GROUP_BY_ROW join the result, which starts as a copy of that list.
     */
    public List<Map<String, Object>> groupChildTableData(List<Map<String, Object>> dataList, List<String> atomList,
                                                         FrTable table, DataSourceQo dataSourceQo, String fisrtAtom, Map<String, Object> allRecordAtomData) {

        List<Map<String, Object>> result = new ArrayList<>();
        result.addAll(dataList);

        Map<String, MadAtom> cacheAtomList = iFrDataCommonService.getCacheAtomList(dataSourceQo);
        List<MadAtom> madAtomList = new ArrayList<>(cacheAtomList.values());
        // 设置ACO的编码规则
        if (StringUtil.isNotEmpty(madAtomList)) {
            // Each cached atom whose code is ACO gets its code rule set through setAcoCodeRule
            // before grouping reads code rules.
            madAtomList.parallelStream().forEach(madAtom -> {
                if (madAtom.getAtomCode().equals("ACO")) {
                    iFrDataCommonService.setAcoCodeRule(dataSourceQo, madAtom);
                }
            });
        }
        // Only atoms in this list get tree or parent summaries; the others only get no-occurrence
        // filling.
        List<String> groupAtoms = getEleGroupAtomList(table);

        // 配置规则中成员数据
        Map<String, List<MadCommon>> recordAtomData = ObjectUtils.isEmpty(FrTool.getKeyByUpOrLower(allRecordAtomData, "DMD")) ? new HashMap<>() : (Map<String, List<MadCommon>>) FrTool.getKeyByUpOrLower(allRecordAtomData, "DMD");

        // recordAtomData above reuses the DMD member cache when present, otherwise a map local to
        // this call.
        String groupAtom = null;
        List<String> noGroupAtomList = new ArrayList<>();

        int i;
        List<String> loopAtomList = new ArrayList<>();
        loopAtomList.addAll(atomList);
        // 第一个要素要添加 IS_SUM_ATOM 标记
        boolean isFirstELe = true;
        // The update re-reads the size after the removal at the loop's end, so j is always the
        // last index and the loop stops once the list is empty.
        for (int j = loopAtomList.size() - 1; j >= 0; j = loopAtomList.size() - 1) {
            groupAtom = loopAtomList.get(j);
            noGroupAtomList.clear();
            for (i = 0; i < j; i++) {
                noGroupAtomList.add(loopAtomList.get(i));
            }
            List<Map<String, Object>> data = groupByAtom(dataList, dataSourceQo, groupAtom, noGroupAtomList, madAtomList, table, isFirstELe, fisrtAtom, groupAtoms, recordAtomData);
            if (StringUtil.isNotEmpty(data)) {
                isFirstELe = false;
                // 要素树合并结果，做为同层非合并数据的合计行，下一个要素的树合并使用这些合计行
                List<Map<String, Object>> sumData = data.stream().filter(row -> {
                    if (FrTool.getKeyByUpOrLower(row, IS_GROUP_BY_ROW) != null) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                result.addAll(sumData);
            }
            // 当前分组要素的处理完成，需要从数据中去掉
            loopAtomList.remove(j);
        }

        return result;
    }

    /**
     * Returns null when the atom cannot be found, which the caller skips. Atoms outside groupAtoms
     * only get no-occurrence rows; the rest get parent summaries from the member tree or level
     * summaries cut from codes by the code rule.
     */
    private List<Map<String, Object>> groupByAtom(List<Map<String, Object>> dataList, DataSourceQo dataSourceQo, String groupAtom, List<String> noGroupAtomList, List<MadAtom> madAtomList, FrTable table, boolean isFirstELe, String firstAtom, List<String> groupAtoms, Map<String, List<MadCommon>> strListMap) {
        // 根据原子值查询原子
        MadAtom madAtom = iFrDataCommonService.getMadAtom(dataSourceQo, madAtomList, groupAtom);
        if (StringUtil.isEmpty(madAtom)) {
            return null;
        }
        List<Map<String, Object>>  groupData = new ArrayList<>();
        groupData.addAll(dataList);
        // Members are filtered by the conditions of the cells bound to this atom, so filler rows
        // only list members the table would show.
        List<MadCommon> madCommonList = getMadCommons(dataSourceQo, madAtom, groupAtom, strListMap, table);

        // 不需要树合并（也适用于单层非合并）， 只进行补充无发生额的处理
        if (!groupAtoms.contains(groupAtom)) {
            groupData = fillNoFsData(groupData, dataSourceQo, groupAtom, noGroupAtomList, madCommonList, firstAtom);
            return groupData;
        }

        // Unhierarchical atoms, and atoms without a code rule, climb the member parent chain
        // instead of cutting codes by length.
        if (!isNeedGroup(madAtom)) {
            // 上级合并与单层非合并，没有区别
            List<Map<String, Object>> list = groupByParent(dataSourceQo, groupData, groupAtom, madAtom, noGroupAtomList, table, firstAtom, strListMap);
            // groupByParent also rewrites the sort key of each row that has a code, so original
            // rows sort under their parents.
            groupData.addAll(list);
            groupData = fillNoFsData(groupData, dataSourceQo, groupAtom, noGroupAtomList, madCommonList, firstAtom);
        } else { // 树合并
            // 科目编码的最大长度
            int maxLen = this.getMaxLen(dataList, groupAtom);
            // 层级与编码长度对照表
            List<Integer> levelLenList = getLevelLen(madAtom, maxLen);
            // 最后一级不需要合并,最后一级为根级，不需要合并
            for (int j = levelLenList.size() - 1; j > 0; j--) {
                // Walks from the deepest level up: rows whose code length is levelLenList[j] are
                // summed by their prefix of length levelLenList[j-1]. New sums join groupData, so
                // the next pass sums them again. Example: rule 4-2-2 with codes 10010101 and
                // 10010102 first yields 100101, then 1001.
                int allLen = levelLenList.get(j);
                List<Map<String, Object>> filterData = groupData.stream().filter(row -> {
                    String code = (String) FrTool.getKeyByUpOrLower(row, groupAtom + "_CODE");
                    if (code != null && code.length() == allLen) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                // 上一级科目长度
                int subLen = levelLenList.get(j - 1);
                List<Map<String, Object>> data = groupByLevel(filterData, groupAtom, noGroupAtomList, subLen, table, firstAtom);
                groupData.addAll(data);
            }

            // 获取科目名称
            groupData = buildGroupAtomName(groupData, dataSourceQo, madAtom, groupAtom, noGroupAtomList, madCommonList);
            groupData = fillNoFsData(groupData, dataSourceQo, groupAtom, noGroupAtomList, madCommonList, firstAtom);
        }
        return groupData;
    }

    /**
     * Sums money and dynamic columns into one row per non-group prefix plus code cut to length,
     * keyed "prefix code#". Amount values must be BigDecimal for the casts below. Names for the
     * new rows are filled afterwards by buildGroupAtomName.
     */
    public List<Map<String, Object>> groupByLevel(List<Map<String, Object>> dataList, String groupAtom, List<String> noGroupAtomList, int length, FrTable table, String firstAtom) {

        List<FrCell> moneyCells = this.getMoneyCells(table);
        List<FrCell> superCells = this.getSuperCells(table);
        moneyCells.addAll(superCells);

        Map<String, Map<String, Object>> sumMap = new HashMap<>();
        for (Map row : dataList) {
            String code = (String) FrTool.getKeyByUpOrLower(row, groupAtom + "_CODE");
            if (code == null) {
                continue;
            }
            String name = (String) FrTool.getKeyByUpOrLower(row, groupAtom + "_NAME");
            // A length of zero or less keeps the full code.
            if (length > 0) {
                // 算出上一级科目
                code = code.substring(0, length);
            }
            String noGroupKey = getGroupKey(row, noGroupAtomList);
            String key = noGroupKey + code + "#";
            Map<String, Object> sumDataRow = sumMap.get(key);
            if (sumDataRow == null) {
                // 新的合并层级数据
                sumDataRow = this.buildNewRowData(row, noGroupAtomList, firstAtom);
                sumDataRow.put(groupAtom + "_CODE", code);
                // 根级没有名称
                if (length < 0 && name != null && name.trim().length() > 0) {
                    sumDataRow.put(groupAtom + "_NAME", name);
                }
                if (groupAtom.equals(firstAtom)) {
                    this.setSumIden(firstAtom, sumDataRow, code);
                }
                // Same key form as groupByParent, so orderData places this sum before rows whose
                // keys extend it.
                sumDataRow.put(COMPARING_BY_ORDER, key);
                sumDataRow.put(IS_GROUP_BY_ROW, "1");
                sumMap.put(key, sumDataRow);
            }
            Object sum;
            BigDecimal o;
            for (FrCell cell : moneyCells) {
                // 行数据金额列金额相加
                sum = FrTool.getKeyByUpOrLower(sumDataRow, cell.getColName());
                // Starts each column at zero so the addition below never reads a missing value.
                if (sum == null) {
                    sumDataRow.put(cell.getColName(), BigDecimal.valueOf(0));
                }
                o = (BigDecimal) FrTool.getKeyByUpOrLower(row, cell.getColName());
                if (o != null) {
                    sumDataRow.put(cell.getColName(), o.add((BigDecimal) FrTool.getKeyByUpOrLower(sumDataRow, cell.getColName())));
                }
            }

        }
        Collection<Map<String, Object>>  valueCollection = sumMap.values();
        // 把Collection转换为list
        List<Map<String,Object>> valueList = new ArrayList<>(valueCollection);
        return valueList;
    }

    /**
     * For each row with a code for groupAtom it sets the row's sort key to prefix+code+"#" and,
     * through parentRowList, adds its amounts to a summary row per ancestor. Returns only those
     * ancestor rows; rows without a code stay untouched, and empty input is returned as it is.
     */
    public List<Map<String, Object>> groupByParent(DataSourceQo dataSourceQo, List<Map<String, Object>> dataList,
            String groupAtom, MadAtom madAtom, List<String> noGroupAtomList, FrTable table, String firstAtom,
            Map<String, List<MadCommon>> recordAtomData) {
		// 不需要分组

            if (StringUtil.isNotEmpty(dataList) && !StringUtil.isEmpty(groupAtom)) {
                List<Map<String, Object>> result = new ArrayList<>();
                Map<String, Map<String, Object>> newDataMap = new HashMap<>();
                dataList.stream().forEach(row -> {

                    Object groupCode = FrTool.getKeyByUpOrLower(row, groupAtom + "_CODE");
                    if (StringUtil.isEmpty(groupCode)) {
                        return;
                    }
                    // 保存拥有根的数据
                    String groupKey = getGroupKey(row, noGroupAtomList);
                    String key = groupKey + groupCode + "#";
                    row.put(COMPARING_BY_ORDER, key);

                    if (groupAtom.equals(firstAtom)) {
                        this.setSumIden(firstAtom, row, groupCode);
                        // getMadCommon caches in the DataSourceQo record map, so this per-row call
                        // queries once per agency, fiscal year and atom.
                        Map<String, MadCommon> madCommonMap = getMadCommon(dataSourceQo, madAtom, groupAtom, recordAtomData);
                        MadCommon madCommon = getMadCommonByCode(madCommonMap, groupCode);
                        // 设置层级
                        if (!StringUtil.isEmpty(madCommon)) {
                            if (StringUtil.isEmpty(madCommon.getLevelNo())) {
                                // SUM_ROW_LEVEL is the member level minus one, so level 2 gives 1;
                                // a missing level gives 0.
                                row.put("SUM_ROW_LEVEL", 0);
                            } else {
                                row.put("SUM_ROW_LEVEL", madCommon.getLevelNo() - 1);
                            }
                        }
                    }
                    // 如果有上级并且添加到对象中
                    parentRowList(dataSourceQo, result, newDataMap, table, groupAtom, madAtom, row, noGroupAtomList, groupCode, firstAtom, recordAtomData);
                });
                // 把根数据放入返回结果
                result.addAll(newDataMap.values());
                return result;
            }
            return dataList;

        }

    /**
     * 找上级数据
     *
     * @param dataSourceQo
     * @param result
     * @param newDataMap
     * @param table
     * @param groupAtom
     * @param madAtom
     * @param row
     * @param noGroupAtomList
     * @param groupCode
     * @param firstAtom
     * @param recordAtomData
     */
    private void parentRowList(DataSourceQo dataSourceQo, List<Map<String, Object>> result,
                               Map<String, Map<String, Object>> newDataMap, FrTable table, String groupAtom, MadAtom madAtom,
                               Map<String, Object> row, List<String> noGroupAtomList, Object groupCode, String firstAtom, Map<String, List<MadCommon>> recordAtomData) {
        // Stops when the atom is missing, the member is unknown, it has no parent code or the
        // parent is not a member. Otherwise the row's amounts go into the parent's summary row and
        // the method recurses with the parent code, so one row reaches every ancestor. Example:
        // 100101 under 1001 under 10 adds to both "1001#" and "10#" rows with the same prefix.
        if (!FrTool.valuesNotEmpty(dataSourceQo, groupAtom)) {
            return;
        }
		Map<String, MadCommon> groupData = getMadCommon(dataSourceQo, madAtom, groupAtom, recordAtomData);
        MadCommon madCommon = getMadCommonByCode(groupData, groupCode);
        // 科目不存在
        if (StringUtil.isEmpty(madCommon)) {
            return;
        }
        // 上级科目编码
        String parentCode = madCommon.getParentCode();
        // 根节点
        if (StringUtil.isEmpty(parentCode)) {
            return;
        }
        MadCommon parentCommon = getMadCommonByCode(groupData, parentCode);
        // 父级不存在
        if (StringUtil.isEmpty(parentCommon)) {
            return;
        }
        // 查找父级数据
        String groupKey = getGroupKey(row, noGroupAtomList);
        String key = groupKey + parentCode + "#";
        Map<String, Object> parentRow = newDataMap.get(key);
        // 对求和列进行初始化
        List<FrCell> moneyCells = this.getMoneyCells(table);
        List<FrCell> superCells = this.getSuperCells(table);
        Object parentCode2;
        // First time this parent appears under this prefix: the row is built with the parent's
        // code, name, non-group values, level and markers, then receives the amounts.
        if (!StringUtil.isNotEmpty(parentRow)) {
            // 当前级是第一次出现
            parentRow = new HashMap<>();
            parentCode2 = parentCommon.getMadCode();
            parentRow.put(groupAtom + "_CODE", parentCode2);
            parentRow.put(groupAtom + "_NAME", parentCommon.getMadName());
            // 把非分组要素的值累加到汇总数据行
            this.putNoGroupAtom2NewMap(row, parentRow, noGroupAtomList, firstAtom, parentCommon.getMadCode());
            if (groupAtom.equals(firstAtom)) {
                if (StringUtil.isEmpty(parentCommon.getLevelNo())) {
                    parentRow.put("SUM_ROW_LEVEL", 0);
                } else {
                    parentRow.put("SUM_ROW_LEVEL", parentCommon.getLevelNo() - 1);
                }
            }
            parentRow.put(COMPARING_BY_ORDER, key);
            parentRow.put(IS_GROUP_BY_ROW, "1");
            // 把金额列的值累加到汇总数据行
            this.putMoneyAmt2RowData(moneyCells, row, parentRow);
            this.putMoneyAmt2RowData(superCells, row, parentRow);
            newDataMap.put(key, parentRow);
        } else {// 不是第一次出现
            this.putMoneyAmt2RowData(moneyCells, row, parentRow);
            this.putMoneyAmt2RowData(superCells, row, parentRow);

        }
        // 递归查询更上一级科目
        parentRowList(dataSourceQo, result, newDataMap, table, groupAtom, madAtom, row, noGroupAtomList, parentCode, firstAtom, recordAtomData);
    }

    /**
     * 返回码值录入的数据
     *
     * @param dataSourceQo
     * @param madAtom
     * @param groupAtom
     * @param allRecordData
     * @return
     */
    private List<MadCommon> setGroupAtomDataList(DataSourceQo dataSourceQo, MadAtom madAtom, String groupAtom, Map<String, List<MadCommon>> allRecordData) {
        // Returns the cached list for the atom when non-empty; otherwise queries and caches, so an
        // empty result is queried again on the next call.
        if (!FrTool.valuesNotEmpty(dataSourceQo, madAtom, groupAtom)) {
            return new ArrayList<>();
        }
        List<MadCommon> madCommons = allRecordData.get(groupAtom);
        if (StringUtil.isNotEmpty(madCommons)) {
            return madCommons;
        }
        List<MadCommon> queryMadCommon = iFrDataCommonService.getMadCommons(dataSourceQo, madAtom, groupAtom);
        allRecordData.put(groupAtom, queryMadCommon);
        return queryMadCommon;

    }

    /**
     * 获得一条计算公式上配置的所有码值数据
     *
     * @param dataSourceQo
     * @param madAtom
     * @param groupAtom
     * @param allRecordData
     * @return
     */
    @SuppressWarnings("unchecked")
    private Map<String, MadCommon> getMadCommon(DataSourceQo dataSourceQo, MadAtom madAtom, String groupAtom, Map<String, List<MadCommon>> allRecordData) {

        // Member codes are mapped to members and cached per agency, fiscal year and atom; the
        // queried list also refreshes the per-atom entry of allRecordData.
        if (!FrTool.valuesNotEmpty(dataSourceQo, madAtom, groupAtom)) {
            return new HashMap<>();
        }
        Map<String, Object> recordAtomData = dataSourceQo.getRecordAtomData();
        if (StringUtil.isEmpty(recordAtomData)){
            recordAtomData = new HashMap<>();
        }
        // 先获取recordMap 看下是否存在
        String cacheStr = dataSourceQo.getAgyCode() + dataSourceQo.getFiscal() + groupAtom + "MC";
        // Cache key joins agency code, fiscal year, atom and MC.
        Object o = FrTool.getKeyByUpOrLower(recordAtomData, cacheStr);
        if (!StringUtil.isEmpty(o)) {
            return (Map<String, MadCommon>) o;
        }
        List<MadCommon> queryMadCommon = iFrDataCommonService.getMadCommons(dataSourceQo, madAtom, groupAtom);
        allRecordData.put(groupAtom, queryMadCommon);
        // 避免编码重复引起的错误,转换为map,循环次数更少
        Map<String, MadCommon> collect = queryMadCommon.stream().collect(Collectors.toMap(MadCommon::getMadCode, Function.identity(), (k1, k2) -> k2));
        // 加入缓存
        Map<String, Object> recordAtomDataNew = dataSourceQo.getRecordAtomData();
        // Stored in the DataSourceQo's own record map, not in the local fallback map created
        // above.
        recordAtomDataNew.put(cacheStr,collect);
        return collect;
    }

    /**
     * 获得所有的原子配置数据
     *
     * @param allRecordAtomData
     * @return
     */
    private Object getDataByAllAtomData(Map<String, Object> allRecordAtomData, String flag) {
        // An empty flag falls back to DMD; an empty map gives null.
        Object result = null;
        // 配置规则中成员数据
        if (StringUtil.isNotEmpty(allRecordAtomData)) {
            if (StringUtil.isEmpty(flag)) {
                flag = "DMD";
            }
            result = FrTool.getKeyByUpOrLower(allRecordAtomData, flag);
        }
        return result;
    }

    /**
     * 从码值数据中获取某个码值对象
     * @param madCommonMap    码值数据
     * @param code    码值编码
     * @return
     */
    public MadCommon getMadCommonByCode(Map<String, MadCommon> madCommonMap, Object code) {
        // Returns a new empty MadCommon instead of null when the map is empty or lacks the code,
        // so callers test the result with StringUtil.isEmpty.
        if (StringUtil.isEmpty(madCommonMap)) {
            return new MadCommon();
        }
        if (madCommonMap.containsKey(code)) {
            return madCommonMap.get(code);
        }
        return new MadCommon();
    }

    /**
     * 从码值数据中获取某个码值对象
     *
     * @param madCommons
     * @param code
     * @return
     */
    public MadCommon getMadCommonByCode(List<MadCommon> madCommons, Object code) {
        // Compares the code with each member's madCode via reflection and equals, so the code must
        // have the same type as madCode; no match gives an empty MadCommon.
        MadCommon madCommon = new MadCommon();
        if (FrTool.valuesNotEmpty(madCommons, code)) {
            Optional<MadCommon> first = madCommons.stream().filter(data -> code.equals(ReflectUtils.getValByProperty(data, "madCode"))).findFirst();
            if (first.isPresent()) {
                madCommon = first.get();
            }
        }
        return madCommon;
    }

    /**
     * 把非树科目要素的值累加到汇总数据行
     *
     * @param sourceRow
     * @param targetRow
     * @param noGroupAtom
     * @param firstAtom
     * @param groupCode
     */
    public void putNoGroupAtom2NewMap(Map<String, Object> sourceRow, Map<String, Object> targetRow, List<String> noGroupAtom, String firstAtom, String groupCode) {
        // Copies code and name of each non-group atom. The sum marker takes groupCode when the
        // first atom is not among them, or the source row's first-atom code when it is; with no
        // non-group atoms it takes groupCode.
        if (FrTool.valuesNotEmpty(sourceRow,noGroupAtom)) {
            if (!noGroupAtom.contains(firstAtom)) {
                this.setSumIden(firstAtom, targetRow, groupCode);
            }
            noGroupAtom.stream().forEach(atom -> {
                targetRow.put(atom + "_CODE", FrTool.getKeyByUpOrLower(sourceRow, atom + "_CODE"));
                targetRow.put(atom + "_NAME", FrTool.getKeyByUpOrLower(sourceRow, atom + "_NAME"));
                if (atom.equals(firstAtom)) {
                    this.setSumIden(firstAtom, targetRow, FrTool.getKeyByUpOrLower(sourceRow, atom + "_CODE"));
                }
            });
        } else {
            // 非树合并的上级汇总，一级要素为空，需要设置标记
            this.setSumIden(firstAtom, targetRow, groupCode);
        }
    }

    /**
     * 把金额列的值累加到汇总数据行
     *
     * @param moneyCells
     * @param sourceRow
     * @param targetRow
     */
    public void putMoneyAmt2RowData(List<FrCell> moneyCells, Map<String, Object> sourceRow, Map<String, Object> targetRow) {
        // Missing values on either side count as 0.00 and the sum replaces the target's value.
        // Example: target 10 plus source 2.5 gives 12.5.
        if (FrTool.valuesNotEmpty(moneyCells, sourceRow)) {
            moneyCells.forEach(cell -> {
                BigDecimal tarVal = StringUtil.formateNumToDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(targetRow, cell.getColName()), "0.00"));
                BigDecimal souVal = StringUtil.formateNumToDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(sourceRow, cell.getColName()), "0.00"));
                targetRow.put(cell.getColName(), tarVal.add(souVal));
            });
        }

    }

    /**
     * Blank codes, empty or "*", are left out, so ACO 1001 with DEP "*" gives "1001#"; an empty
     * atom list gives "".
     */
    private String getGroupKey(Map row, List<String> noGroupAtomList) {
    	String key = "";
		for (String atom : noGroupAtomList) {
			String atomCode = (String) FrTool.getKeyByUpOrLower(row, atom + "_CODE");
			String  code = (String) FrTool.frConditonVal(isBlank(atomCode), "", atomCode);
			if(code != null && code.trim().length() > 0) {
			    key += code + "#";
            }

		}
		return key;
    }

    /**
     * Maps member codes to names, later duplicates winning. Rows that already have a name keep it,
     * so only unnamed summary rows get one.
     */
    private List<Map<String, Object>> buildGroupAtomName(List<Map<String, Object>> dataList, DataSourceQo dataSourceQo, MadAtom madAtom, String groupAtom, List<String> noGroupAtomList, List<MadCommon> madCommonList) {
        Map<String, String> map = madCommonList.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadCommon::getMadName, (key1, key2) -> key2));
        dataList.stream().forEach(row -> {
            // 已经进行了名称转换
            if (FrTool.getKeyByUpOrLower(row, groupAtom + "_NAME") != null) {
                return;
            }
            String code = (String) FrTool.getKeyByUpOrLower(row, groupAtom + "_CODE");
            String name = (String) FrTool.getKeyByUpOrLowerString(map, code);
            if (name != null) {
                row.put(groupAtom + "_NAME", name);
            }
        });
        return dataList;
    }

    /**
     * 获得原子码值数据
     *
     * @param dataSourceQo
     * @param madAtom
     * @param groupAtom
     * @param allRecordData
     * @param table
     * @return
     */
    private List<MadCommon> getMadCommons(DataSourceQo dataSourceQo, MadAtom madAtom, String groupAtom, Map<String, List<MadCommon>> allRecordData, FrTable table) {
        // Members come from the shared cache; each is kept only when it passes every non-self
        // expression of the cells whose first expression is this atom, checked with the two-way
        // prefix match.
        List<MadCommon> madCommonList = this.setGroupAtomDataList(dataSourceQo, madAtom, groupAtom, allRecordData);
        List<FrCell> atomCells = this.getCellByAtom(table, groupAtom);
        List<FrCell> cells = this.removeCellConditon(atomCells);
        List<MadCommon> filterData = madCommonList.stream().filter(madCommon -> {
        	for (FrCell cell : cells) {
        		if(!isMatchCellExpression(cell, madCommon.getMadCode(), madAtom.getAtomCode())) {
        			return false;
        		}
        	}
            return true;
        }).collect(Collectors.toList());
        return filterData;
    }

    /**
     * 补充非发生额的原子码值数据
     *
     * @param dataList
     * @param dataSourceQo
     * @param groupAtom
     * @param noGroupAtomList
     * @param madCommonList
     * @param firstAtom
     * @return
     */
	private List<Map<String, Object>> fillNoFsData(List<Map<String, Object>> dataList, DataSourceQo dataSourceQo, String groupAtom,
			List<String> noGroupAtomList, List<MadCommon> madCommonList, String firstAtom) {
		// 如果需要显示无发生数据,并且是不分组
		if (dataSourceQo.getIsShowNofs() != null && dataSourceQo.getIsShowNofs() == 1 && noGroupAtomList.size() <= 0) {

			// Indexes existing rows by their code for this atom so members already present are not
			// added again.
			Map map = new HashMap<>();
			dataList.stream().forEach(row -> {
				map.put(FrTool.getKeyByUpOrLower(row, groupAtom + "_CODE"), row);
			});

			// 补无发生额
			madCommonList.stream().forEach(madCommon -> {
				if (FrTool.getKeyByUpOrLower(map, madCommon.getMadCode()) == null) {
					Map<String, Object> newRow = new HashMap<>();
					newRow.put(groupAtom + "_CODE", madCommon.getMadCode());
					newRow.put(groupAtom + "_NAME", madCommon.getMadName());
					// code# is the key an ordinary single-atom row gets, so filler rows sort among
					// the real members.
					newRow.put(COMPARING_BY_ORDER, madCommon.getMadCode() + "#");
					newRow.put(IS_GROUP_BY_ROW, "1");
					// 如果是一级要素，就添加IS_SUM_ATOM标记
					if (groupAtom.equals(firstAtom)) {
						this.setSumIden(firstAtom, newRow, madCommon.getMadCode());
					}
					dataList.add(newRow);
				}
			});

		}

		return dataList;
	}

	/**
	 * 计算数据集中的数据
	 * 
	 * @param dataSourceQo
	 * @param tableData
	 * @param table
	 */
	public void calcDataSetChildTableData(DataSourceQo dataSourceQo, FrTableData tableData, FrTable table) {
		List<Map<String, Object>> dataList = new ArrayList<>();
		List<String> dataSetNameList = table.getDataSetNameList();
		if (dataSetNameList.size() > 0) {
			// Only the first named data set is read; empty source rows are skipped.
			List<Map<String, Object>> dataSetList = tableData.getDataSet(dataSetNameList.get(0));
            Map dataRow;
            if (FrTool.listMapIsNotEmpty(dataSetList)) {
				for (Map row : dataSetList) {
				    if (!StringUtil.isNotEmpty(row)) {continue;}
					dataRow = new HashMap<>();
					// Each cell column takes the source field named by the cell; SOURCE_ROW
					// defaults to "1" and SUM_ROW_LEVEL to "0" when the source lacks them.
					for (FrCell cell : table.getCells()) {
						dataRow.put(cell.getColName(), FrTool.getKeyByUpOrLower(row, cell.getFieldName()));
                        dataRow.put("SOURCE_ROW" ,  StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "SOURCE_ROW"), "1"));
                        dataRow.put("SUM_ROW_LEVEL" ,  StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "SUM_ROW_LEVEL"), "0"));
                        dataRow.put("addNewRow" , FrTool.getKeyByUpOrLower(row, "addNewRow"));
					}
					dataList.add(dataRow);
				}
			}
		}
        List<Map<String, Object>> data = table.getData();
        if (!FrTool.listMapIsNotEmpty(data)) {
            data = new ArrayList<Map<String, Object>>();
        }
        data.addAll(dataList);
        table.setData(data);
	}

	/**
	 * Element cells whose first expression names the atom.
	 */
	private List<FrCell> getCellByAtom(FrTable table, String atom) {
		List<FrCell> cells = new ArrayList<>();
		for (FrCell cell : table.getCells()) {
			if ("ele".equals(cell.getColType())) {
				List<FrExpression> expression = cell.getExpression();
				if (expression != null && !expression.isEmpty()) {
					FrExpression expr = expression.get(0);
					if (atom.equals(expr.getType())) {
						cells.add(cell);
					}
				}
			}
		}
		return cells;
	}

	/**
	 * 去除cell条件
	 * 
	 * @param cells
	 * @return
	 */
	private List<FrCell> removeCellConditon(List<FrCell> cells) {
		List<FrCell> cellsList = new ArrayList<>();
		// newCell is a separate object holding only the non-self-atom expressions, so the
		// table's own cells keep their full expression lists.
		cells.forEach(cell -> {
			List<FrExpression> expressions = cell.getExpression();
			FrCell newCell = new FrCell();
			newCell.setExpression(new ArrayList<>());
			expressions.forEach(expression -> {
				if (!expression.isSelfAtom()) {
					newCell.getExpression().add(expression);
				}
			});
			cellsList.add(newCell);
		});
		return cellsList;
	}

	/**
	 * Union of child atoms over element cells, in first-seen order without duplicates.
	 */
	private List<String> getEleAtomList(FrTable table) {
		List<String> atomList = new ArrayList<>();
		List<FrCell> cells = this.getEleCells(table);
		cells.stream().forEach(cell -> {
			cell.getAtomListByChlidren().stream().forEach(atom -> {
				if (!atomList.contains(atom)) {
                        atomList.add(atom);
                    }
			});
		});
		return atomList;
	}

	/**
	 * Same union built from each element cell's first atoms; calcGetDataChildTableData uses it as
	 * the grouping atom list and its first entry as the first atom.
	 */
	public List<String> getEleFisrtAtom(FrTable table) {
		List<String> atomList = new ArrayList<>();
		List<FrCell> cells = this.getEleCells(table);
		cells.stream().forEach(cell -> {
			cell.getFirstAtomList().stream().forEach(atom -> {
				if (!atomList.contains(atom)) {
                        atomList.add(atom);
                    }
			});
		});
		return atomList;
	}
	
	 /**
     * 获取分组行的要素数据
     *
     * @param table
     * @return
     */
    @Override
    public List<String> getEleGroupAtomList(FrTable table) {
		// 获取计算公式中的分组要素
		List<String> groupAtomList = new ArrayList<>();
		// 获取计算公式中的不分组要素
		List<String> noGroupAtomList = new ArrayList<>();
		List<FrCell> eleCells = getEleCells(table);
		eleCells.stream().forEach(cell -> {
			List<String> groupList = cell.getGroupAtomList();
			List<String> notGroupList = cell.getNotGroupAtomList();
			noGroupAtomList.addAll(notGroupList);
			groupAtomList.addAll(groupList);
		});
		// An atom marked not-group by any cell is dropped even if another cell groups by it.
		// Example: group atoms [ACO, DEP, ACO] and not-group [DEP] give [ACO].
		groupAtomList.removeAll(noGroupAtomList);
		List<String> groupAtoms = groupAtomList.stream().distinct().collect(Collectors.toList());
		return groupAtoms;
	}
    /**
     * Cells whose column type is money, in table order.
     */
    @Override
    public List<FrCell> getMoneyCells(FrTable table) {
        List<FrCell> cells = new ArrayList<>();
        table.getCells().stream().forEach(cell -> {
            if ("money".equals(cell.getColType())) {
                cells.add(cell);
            }
        });
        return cells;
    }

	    /**
	     * 获取动态汇总列
	     * @param table
	     * @return
	     */
		public List<FrCell> getSuperCells(FrTable table) {
			List<FrCell> cells = new ArrayList<>();
			table.getCells().stream().forEach(cell -> {
				// Dynamic columns that are not money columns; grouping sums them together with the
				// money columns.
				if (!"money".equals(cell.getColType()) && cell.isSuperQuery()) {
					cells.add(cell);
				}
			});
			return cells;
		}
    /**
     * Cells with numeric cell type or money column type.
     */
    @Override
    public List<FrCell> getNumberCells(FrTable table) {
        List<FrCell> cells = new ArrayList<>();
        table.getCells().stream().forEach(cell -> {
            if ("numeric".equals(cell.getCellType()) || "money".equals(cell.getColType())) {
                cells.add(cell);
            }
        });
        return cells;
    }

    /**
     * Only the cell type is checked here.
     */
    @Override
    public List<FrCell> getMoneyOrNumberCells(FrTable table) {
        List<FrCell> cells = new ArrayList<>();
        table.getCells().stream().forEach(cell -> {
            if ("numeric".equals(cell.getCellType())) {
                cells.add(cell);
            }
        });
        return cells;
    }

    @Override
    public List<FrCell> getEleCells(FrTable table) {
        List<FrCell> cells = new ArrayList<>();
        table.getCells().stream().forEach(cell -> {
            if ("ele".equals(cell.getColType())) {
                cells.add(cell);
            }
        });
        return cells;
    }

    /**
     * Two empty codes count as equal; exactly one empty code means no match.
     */
    @SuppressWarnings("unused")
    private boolean isMatchRowByAtom(Map row1, Map row2, List<String> atomList) {
        for (String atom : atomList) {
            Object left = FrTool.getKeyByUpOrLower(row1, atom + "_CODE");
            Object right = FrTool.getKeyByUpOrLower(row2, atom + "_CODE");
            if (isEmpty(left) && isEmpty(right)) {
                continue;
            } else if (isEmpty(left) && !isEmpty(right)) {
                return false;
            } else if (!isEmpty(left) && isEmpty(right)) {
                return false;
            } else {
                if (!left.toString().equals(right)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Copies code and name of each atom, storing blank ones as "", sets the sum marker for the
     * first atom and builds the sort key from non-empty codes. Example: ACO 1001 and an empty DEP
     * give "1001#".
     */
    private Map buildNewRowData(Map rowData, List<String> atomList, String firstAtom) {
        Map<String, Object> newRow = new HashMap<>();
        String comparingStr = "";
        for (String atom : atomList) {
            Object code = FrTool.getKeyByUpOrLower(rowData, atom + "_CODE");
            Object name = FrTool.getKeyByUpOrLower(rowData, atom + "_NAME");
            newRow.put(atom + "_CODE", FrTool.frConditonVal(isBlank(code), "", code));
            newRow.put(atom + "_NAME", FrTool.frConditonVal(isBlank(name), "", name));
            if (atom.equals(firstAtom)) {
                this.setSumIden(firstAtom, newRow, code);
            }
            if(code != null && code.toString().trim().length() > 0) {
                comparingStr += code + "#";
            }

        }
        newRow.put(COMPARING_BY_ORDER, comparingStr);
        return newRow;
    }

    /**
     * Zero when no row has a code, in which case getLevelLen returns every level.
     */
    private int getMaxLen(List<Map<String, Object>> dataList, String groupAtom) {
        int maxLength = 0;
        for (Map row : dataList) {
            String code = (String) FrTool.getKeyByUpOrLower(row, groupAtom + "_CODE");
            if (code != null && code.length() > maxLength) {
                maxLength = code.length();
            }
        }
        return maxLength;
    }


    /**
     * 通过codeRule获得各个层级的编码长度
     *
     * @param madAtom
     * @return
     */
    private List<Integer> getLevelLen(MadAtom madAtom, int maxLen) {
        // Cumulative lengths of the rule's segments, stopping at the longest code. Example: rule
        // 4-2-2 with longest code 6 gives [4, 6]; with 8 gives [4, 6, 8]. Each segment must parse
        // as an integer or parseInt throws.
        String codeRule = madAtom.getCodeRule();
        String[] codeRuleArray = codeRule.split("-");
        int length = 0;
        List<Integer> lenList = new ArrayList<>();
        for (int i = 0; i < codeRuleArray.length; i++) {
            length = length + Integer.parseInt(codeRuleArray[i].trim());
            lenList.add(length);
            if (maxLen == length) {
                break;
            }
        }
        return lenList;
    }

    /**
     * 设置数据科目、核算维度编码、名称数据
     *
     * @param dataList
     * @param atomCellList
     * @param dataSourceQo
     * @param atomList
     * @return
     */
    private List<Map<String, Object>> buildDataColName(List<Map<String, Object>> dataList, List<FrCell> atomCellList,
                                                       DataSourceQo dataSourceQo, List<String> atomList) {

        // 补充cell列的原子值
        atomCellList = buildCellAtom(atomCellList);
        boolean flag = false;
        // Repeated codes are blanked only when grouping over more than one atom.
        if (dataSourceQo.getIsGroupBy() != null && dataSourceQo.getIsGroupBy() == 1 && atomList.size() > 1) {
            flag = true;
        }
        int j = dataList.size();
        Map row;
        for (int i = 0; i < j; i++) {
            row = dataList.get(i);
            Map preRow;
            for (FrCell fCell : atomCellList) {
                String atom = fCell.getAtom();
                Object code = FrTool.getKeyByUpOrLower(row, atom + "_CODE");
                if (code == null || code.toString().trim().length() == 0) {
                    continue;
                }
                // Compares with the previous row of the sorted list; when the code repeats the
                // display column is not set, so a shared parent code shows once.
                if (i > 0 && flag) {
                    preRow = dataList.get(i - 1);
                    // 如果要显示合并，并且是当前级和上级编码相同则不显示编码
                    Object preCode = FrTool.getKeyByUpOrLower(preRow, atom + "_CODE");
                    if (preCode != null && preCode.equals(code)) {
                        continue;
                    }
                }
                Object name = FrTool.getKeyByUpOrLower(row, atom + "_NAME");
                // Shows the code only, the name only, or otherwise code and name separated by a
                // space.
                if (fCell.isShowCode()) {
                    row.put(fCell.getColName(), code);
                } else if (fCell.isShowName()) {
                    row.put(fCell.getColName(), name);
                } else {
                    row.put(fCell.getColName(), code + " " + name);
                }
            }
        }
        return dataList;
    }

    /**
     * 设置汇总标识
     *
     * @param firstAtom
     * @param rowData
     * @param firstAtomCode
     */
    private void setSumIden(String firstAtom, Map<String, Object> rowData, Object firstAtomCode) {
        // Records the first atom and this row's code for it; nothing is set when there is no first
        // atom.
        if (StringUtil.isEmpty(firstAtom)) {
            return;
        }
        rowData.put("IS_SUM_ATOM", firstAtom);
        rowData.put("IS_SUM_ATOM_CODE", firstAtomCode);

    }

    /**
     * 是否需要树合并
     *
     * @param madAtom
     * @return
     */
    private boolean isNeedGroup(MadAtom madAtom) {
        // 非树科目不需要树合并
        Integer isUnhierch = madAtom.getIsUnhierch();
        // Tree merge only for hierarchical atoms with a non-blank code rule; the others use the
        // parent chain.
        if (isUnhierch != null && isUnhierch == 1) {
            return false;
        }
        // 未设置编码规则不需要树合并
        String codeRule = madAtom.getCodeRule();
        if (codeRule == null || codeRule.trim().length() == 0) {
            return false;
        }

        return true;
    }

    /**
     * 计算单格设置了要素表达式的原子值与单格列的对应值
     *
     * @param atomCellList
     * @return
     */
    private List<FrCell> buildCellAtom(List<FrCell> atomCellList) {
        // 获取单格的第一个要素表达式
        for (FrCell fCell : atomCellList) {
            // Binds each element cell to the type and display type of its first expression; cells
            // without expressions keep their previous atom.
            List<FrExpression> exprList = fCell.getExpression();
            if (exprList != null && !exprList.isEmpty()) {
                FrExpression expr = exprList.get(0);
                fCell.setAtom(expr.getType());
                fCell.setShowEleType(expr.getShowEleType());
            }
        }
        return atomCellList;
    }
}
