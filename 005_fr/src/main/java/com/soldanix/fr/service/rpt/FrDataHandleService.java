/*
 * Post-processes report data sources that each hold a main table and child tables of row maps,
 * using base "atom" reference data. It hides numeric columns whose child rows hold only empty or
 * zero values. It filters rows or fills display columns by conditions set on each cell's
 * expressions, and merges rows into summary rows. It assigns hierarchical row levels from
 * code-length rules and writes spreadsheet SUM or COUNT formulas, or computed totals, into
 * main-table cells. Atom rows come from frDataService once per type and are kept in each
 * DataSourceQo's record maps. syncCacheData fills those maps from a shared record object, and
 * setValSumCell ends by clearing them with removeCacheData. Entry points run over data sources and
 * child tables with parallel streams, so the lists and maps they share are concurrent or
 * synchronised.
 */
package com.soldanix.fr.service.rpt;

import cn.hutool.core.map.MapUtil;

import com.soldanix.fr.api.common.IFrDataCommonService;
import com.soldanix.fr.api.rpt.IFrChildTableService;
import com.soldanix.fr.api.rpt.IFrDataHandleService;
import com.soldanix.fr.api.rpt.IFrDataService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.ReflectUtils;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrExpression;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

/**
 * Holds no per-request state of its own beyond the injected collaborators; everything a call
 * produces is written into the DataSourceQo, FrTable and map arguments it is given.
 */
@Indexed
@Service
/**
 * excel后端数据处理
 */
public class FrDataHandleService implements IFrDataHandleService {
    private static final Logger log = LoggerFactory.getLogger(FrDataHandleService.class);
    @Autowired
    IFrChildTableService frChildTableService;
    @Autowired
    IFrDataCommonService frDataCommonService;
    @Autowired
    IFrDataService frDataService;
    /**
     * Supplies the "fr_cache" cache that getAtomCodeResultByEcache reads and refreshes.
     */
    @Autowired
    CacheManager cacheManager;

    /**
     * 隐藏无数据的数字列
     *
     * @param list
     * @return
     */
    @Override
    public List<DataSourceQo> hideNoDataCol(List<DataSourceQo> list) {
        // An empty or null list is handed back as is, so callers must accept a null return.
        if (StringUtil.isEmpty(list)) {
            return list;
        }
        list.stream().forEach(dataSourceQo -> {
            // Only data sources whose hideNoDataCol setting equals 1 are processed; the others
            // keep whatever hide list they already had.
            if (!StringUtil.isEmpty(dataSourceQo.getHideNoDataCol()) && dataSourceQo.getHideNoDataCol() == 1) {
                // Keyed by the column number as a string; the value is true when a child table was
                // found to hold non-zero data in that column.
                Map<String, Boolean> allColAndResult = new HashMap<>();
                FrTables tables = dataSourceQo.getTables();
                FrTable mainTable = tables.getMainTable();
                if (StringUtil.isNotEmpty(tables.getChildTables())) {
                    tables.getChildTables().stream().forEach(frTable -> {
                        List<FrCell> numCells = frChildTableService.getNumberCells(frTable);
                        if (StringUtil.isNotEmpty(numCells)) {
                            numCells.stream().forEach(mCell -> {
                                // A value is written only when containsKey does not find the
                                // column, so the first child table evaluated for a column decides
                                // its entry.
                                if (allColAndResult.containsKey(mCell.getCol())) {
                                    if (allColAndResult.get(mCell.getCol())) {
                                        return;
                                    }
                                } else {
                                    allColAndResult.put(mCell.getCol().toString(), getIsHideCol(mainTable, frTable, mCell));
                                }
                            });
                        }
                    });
                }
                // Columns left with false, meaning no non-zero value was found, become the hide
                // list for this data source.
                dataSourceQo.setHideColList(getHideList(allColAndResult));
            }
        });
        return list;
    }

    /**
     * 判断列是否隐藏
     *
     * @param mainTable
     * @param frcell
     * @return
     */
    public Boolean getIsHideCol(FrTable mainTable, FrTable childTable, FrCell frcell) {
        // Yields true when the child table has non-zero data in the cell's column, and false for a
        // null cell, a cell without a column, or a child table without rows.
        Boolean isHide = false;
        if (StringUtil.isEmpty(frcell) || StringUtil.isEmpty(frcell.getCol()) || StringUtil.isEmpty(childTable.getData())) {
            return isHide;
        }
        isHide = hasData(childTable, frcell);
        return isHide;
    }

    /**
     * Scans rows by the cell's colName and stops at the first value that is present and not
     * numerically zero. For example "0.00" and "0" count as no data while "3" counts as data.
     * Values are parsed with the BigDecimal constructor, so a non-numeric value makes that
     * constructor throw.
     */
    public Boolean hasData(FrTable frTable, FrCell frCell) {
        Boolean hasData = false;
        if (StringUtil.isEmpty(frCell) || !StringUtil.isNotEmpty(frCell.getColName()) || !StringUtil.isNotEmpty(frTable.getData())) {
            return hasData;
        }
        List<Map<String, Object>> dataMap = frTable.getData();
        for (Map<String, Object> map : dataMap) {
            Object dataVal = map.get(frCell.getColName());
            //不为空且不为0 为有数据
            if (!StringUtil.isEmpty(dataVal) && BigDecimal.ZERO.compareTo(new BigDecimal(dataVal.toString())) != 0) {
                hasData = true;
                break;
            }
        }
        return hasData;
    }

    /**
     * 得到需要隐藏的列
     *
     * @param allCodeHideMap
     * @return
     */
    public List<Integer> getHideList(Map<String, Boolean> allCodeHideMap) {
        // Keys are turned back into numbers with Integer.valueOf, so every key must be a numeric
        // string. For example {"3": false, "5": true} gives [3]. The order follows HashMap
        // iteration, not column order.
        List<Integer> hideList = new ArrayList<>();
        if (!StringUtil.isNotEmpty(allCodeHideMap)) {
            return hideList;
        }
        allCodeHideMap.forEach((k, v) -> {
            if (!v) {
                hideList.add(Integer.valueOf(k));
            }
        });
        return hideList;
    }

    /**
     * 属性按名称设值
     *
     * @param list
     * @param flag
     * @return
     */
    @Override
    public List<DataSourceQo> setProVal(List<DataSourceQo> list, String flag, Map<String, Object> allRecordAtomData, DataSourceQo recordQo) {
        // Returns an empty or null list unchanged; otherwise the flag argument chooses the mode
        // that filterDataByConditon runs for every expression.
        if (!StringUtil.isNotEmpty(list)) {
            return list;
        }
        // Records the element types that have already had rows added, across every data source and
        // child table of this call, so addDataRow runs once per type.
        List<String> setedFrCellAddDataRow = new ArrayList<>();
        // Under "DMP" the caller keeps the per-type atom lists. They are copied into a concurrent
        // map for the parallel tasks below, which is written back so later calls reuse it.
        Map<String, List<Map<String, Object>>> recordAtomDataMap = new ConcurrentHashMap<>((Map) FrTool.frNvl(allRecordAtomData.get("DMP"), new HashMap<>()));
        // Each data source first takes the record maps of recordQo, so atom lookups can reuse
        // entries already built for the request.
        list.parallelStream().forEach(dataSourceQo -> {
            syncCacheData(dataSourceQo, recordQo);
            FrTables tables = dataSourceQo.getTables();
            if (StringUtil.isNotEmpty(tables.getChildTables())) {
                tables.getChildTables().parallelStream().forEach(frTable -> {
                    List<FrCell> eleCells = frChildTableService.getEleCells(frTable);
                    if (StringUtil.isNotEmpty(eleCells)) {
                        eleCells.stream().forEach(frCell -> {
                            if (StringUtil.isNotEmpty(frCell.getExpression())) {
                                frCell.getExpression().stream().forEach(frExpression -> {
                                    Map<String, Object> proSet = frExpression.getProSet();
                                    if (StringUtil.isNotEmpty(proSet)) {
                                        Object addDataRow = proSet.get("addDataRow");
                                        // A present addDataRow setting is cast to Boolean, so it
                                        // must hold a Boolean.
                                        if (!ObjectUtils.isEmpty(addDataRow) && (Boolean) addDataRow) {
                                            boolean firstOfType;
                                            // The contains check and the add happen under one
                                            // lock, so exactly one parallel task sees firstOfType
                                            // true for a given element type.
                                            synchronized (setedFrCellAddDataRow) {
                                                firstOfType = !setedFrCellAddDataRow.contains(getEleType(frCell));
                                                if (firstOfType) {
                                                    setedFrCellAddDataRow.add(getEleType(frCell));
                                                }
                                            }
                                            // The first cell of a type gets useAddNewDataRow true
                                            // and may insert rows; later cells of the same type
                                            // only filter or fill values.
                                            if (firstOfType) {
                                                filterDataByConditon(dataSourceQo, frTable, frCell, proSet, flag, true, recordAtomDataMap);
                                            } else {
                                                filterDataByConditon(dataSourceQo, frTable, frCell, proSet, flag, false, recordAtomDataMap);
                                            }
                                        } else {
                                            filterDataByConditon(dataSourceQo, frTable, frCell, proSet, flag, false, recordAtomDataMap);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        // Stores the possibly extended concurrent map, so the next caller that passes the same
        // allRecordAtomData reuses the atom lists loaded here.
        allRecordAtomData.put("DMP", recordAtomDataMap);
        return list;
    }

    /**
     * 判断数据是否符合条件
     *
     * @param dataSourceQo
     * @param dataMap
     * @param frCell
     * @return
     */
    @Override
    public Boolean matchDataMap(DataSourceQo dataSourceQo, Map<String, Object> dataMap, FrCell frCell, Map<String, List<Map<String, Object>>> recordAtomDataMap) {
        // Nothing to test counts as a match: no row data, no cell, or a cell without expressions.
        if (!StringUtil.isNotEmpty(dataMap) || StringUtil.isEmpty(frCell) || !StringUtil.isNotEmpty(frCell.getExpression())) {
            return true;
        }
        // Stays true unless a fully configured condition fails; the first failure ends the loop
        // over expressions.
        Boolean flag = true;
        for (FrExpression frExpression : frCell.getExpression()) {
            Map<String, Object> proSet = frExpression.getProSet();
            if (!StringUtil.isNotEmpty(proSet)) {
                continue;
            }
            Object conditon1Col = proSet.get("condition1Col");
            Object con1CalcType = proSet.get("con1CalcType");
            Object condition1Val = proSet.get("condition1Val");
            Object conditon2Col = proSet.get("condition2Col");
            Object con2CalcType = proSet.get("con2CalcType");
            Object condition2Val = proSet.get("condition2Val");
            // An expression is skipped when neither condition set has all three parts (column,
            // calculation type and value).
            if ((ObjectUtils.isEmpty(condition1Val) || ObjectUtils.isEmpty(conditon1Col) || ObjectUtils.isEmpty(con1CalcType)) && (ObjectUtils.isEmpty(condition2Val) || ObjectUtils.isEmpty(conditon2Col) || ObjectUtils.isEmpty(con2CalcType))) {
                continue;
            }
            String type = frExpression.getType();
            if (StringUtil.isEmpty(type)) {
                continue;
            }
            // The row's code is read from "<type>_CODE", for example PROJECT_CODE for type
            // PROJECT.
            String filedVal = type + "_CODE";
            Object filedVal1 = getFiledVal(dataMap, filedVal);
            //获取基础信息
            if (ObjectUtils.isEmpty(filedVal1)) {
                continue;
            }
            // Looks up the atom by its MAD_CODE in the map that the private getAtomData keeps on
            // the data source.
            Map<String, Map<String, Object>> atomCodeResultByEcache = getAtomData(dataSourceQo, type);
            Map<String, Object> atomData = atomCodeResultByEcache.get(filedVal1);
            if (!MapUtil.isNotEmpty(atomData)) {
                // A code with no matching atom does not make the row fail.
                continue;
            }
            //判断条件
            if (!ObjectUtils.isEmpty(condition1Val) && !ObjectUtils.isEmpty(conditon1Col) && !ObjectUtils.isEmpty(con1CalcType)) {
                if (!isEquals(atomData, conditon1Col.toString(), condition1Val.toString(), con1CalcType.toString())) {
                    flag = false;
                    break;
                }
            }
            // Condition two is checked the same way as condition one, and a row must pass both to
            // keep flag true.
            if (!StringUtil.isEmpty(condition2Val) && !StringUtil.isEmpty(conditon2Col) && !StringUtil.isEmpty(con2CalcType)) {
                if (!isEquals(atomData, conditon2Col.toString(), condition2Val.toString(), con2CalcType.toString())) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 判断数据是否符合条件
     *
     * @param frExpression
     * @param dataMap
     * @return
     */
    @Override
    public Boolean matchDataMapByFrExp(DataSourceQo dataSourceQo, Map<String, Object> dataMap, FrExpression frExpression, Map<String, List<Map<String, Object>>> recordAtomDataMap) {
        // Same checks as matchDataMap but for one expression; missing data or a missing expression
        // counts as a match.
        if (!StringUtil.isNotEmpty(dataMap) || StringUtil.isEmpty(frExpression)) {
            return true;
        }
        // Times the check and logs the elapsed milliseconds when the method reaches its final
        // return.
        StopWatch st = new StopWatch("matchData");
        st.start();
        Boolean flag = true;
        Map<String, Object> proSet = frExpression.getProSet();
        if (StringUtil.isNotEmpty(proSet)) {
            Object conditon1Col = proSet.get("condition1Col");
            Object con1CalcType = proSet.get("con1CalcType");
            Object condition1Val = proSet.get("condition1Val");
            Object conditon2Col = proSet.get("condition2Col");
            Object con2CalcType = proSet.get("con2CalcType");
            Object condition2Val = proSet.get("condition2Val");
            if ((ObjectUtils.isEmpty(condition1Val) || ObjectUtils.isEmpty(conditon1Col) || ObjectUtils.isEmpty(con1CalcType)) && (ObjectUtils.isEmpty(condition2Val) || ObjectUtils.isEmpty(conditon2Col) || ObjectUtils.isEmpty(con2CalcType))) {
                return flag;
            }
            String type = frExpression.getType();
            if (StringUtil.isEmpty(type)) {
                return flag;
            }
            String filedVal = type + "_CODE";
            Object filedVal1 = getFiledVal(dataMap, filedVal);
            //获取基础信息
            if (!ObjectUtils.isEmpty(filedVal1) && !"*".equals(filedVal1)) {
                Map<String, Map<String, Object>> atomCodeResultByEcache = getAtomData(dataSourceQo, type);
                Map<String, Object> atomData = atomCodeResultByEcache.get(filedVal1);
                if (MapUtil.isNotEmpty(atomData)) {
                    //判断条件
                    if (!ObjectUtils.isEmpty(condition1Val) && !ObjectUtils.isEmpty(conditon1Col) && !ObjectUtils.isEmpty(con1CalcType)) {
                        if (!isEquals(atomData, conditon1Col.toString(), condition1Val.toString(), con1CalcType.toString())) {
                            flag = false;
                            return flag;
                        }
                    }
                    if (!ObjectUtils.isEmpty(condition2Val) && !ObjectUtils.isEmpty(conditon2Col) && !ObjectUtils.isEmpty(con2CalcType)) {
                        if (!isEquals(atomData, conditon2Col.toString(), condition2Val.toString(), con2CalcType.toString())) {
                            flag = false;
                            return flag;
                        }
                    }
                }
            }
        }
        st.stop();
        log.info("执行时长为：" + st.getTotalTimeMillis());
        return flag;
    }

    /**
     * 按条件筛选数据 并设值
     *
     * @param dataSourceQo
     * @param frTable
     * @param frCell
     * @param proSet
     * @param flag
     */
    public void filterDataByConditon(DataSourceQo dataSourceQo, FrTable frTable, FrCell frCell, Map<String, Object> proSet, String flag, Boolean useAddNewDataRow, Map<String, List<Map<String, Object>>> recordAtomDataMap) {
        // A table without rows is left alone in every mode.
        if (!StringUtil.isNotEmpty(frTable.getData())) {
            return;
        }
        //获取表达式的相关属性
        Object baseFiled = proSet.get("baseFiled");//表达式字段
        // The row field to read defaults to the cell's own colName unless baseFiled names another
        // field.
        String filed = StringUtil.isEmpty(baseFiled) ? frCell.getColName() : baseFiled.toString();
        Object conditon1Col = proSet.get("condition1Col");
        Object con1CalcType = proSet.get("con1CalcType");
        Object condition1Val = proSet.get("condition1Val");
        Object conditon2Col = proSet.get("condition2Col");
        Object con2CalcType = proSet.get("con2CalcType");
        Object condition2Val = proSet.get("condition2Val");
        Object proShowName = proSet.get("proShowName");//表达式展示字段
        Object addDataRow = proSet.get("addDataRow");
        Object baseShow = proSet.get("baseShow");//空是否展示
        Object baseEleType = proSet.get("baseEleType");
        // The atom type defaults to the first expression's type, so the cell must have at least
        // one expression; setProVal only calls here for cells that do.
        String eleType = StringUtil.isEmpty(baseEleType) ? frCell.getExpression().get(0).getType() : baseEleType.toString();
        // "filterMoneyAtom" removes rows that fail the conditions, "setProName" adds rows and
        // fills display values, and any other flag changes nothing.
        if ("filterMoneyAtom".equals(flag)) {
            if (!ObjectUtils.isEmpty(frCell)) {
                //第一套过滤条件
                if (!ObjectUtils.isEmpty(condition1Val) && !ObjectUtils.isEmpty(conditon1Col) && !ObjectUtils.isEmpty(con1CalcType)) {
                    // Both condition sets narrow the same table one after the other, so a kept row
                    // must pass each configured set.
                    filterDataByFiledCondition(frTable, frCell, conditon1Col.toString(), condition1Val.toString(), con1CalcType.toString(), getAtomData(dataSourceQo, recordAtomDataMap, eleType));
                }
                //第二套过滤条件
                if (!ObjectUtils.isEmpty(condition2Val) && !ObjectUtils.isEmpty(conditon2Col) && !ObjectUtils.isEmpty(con2CalcType)) {
                    filterDataByFiledCondition(frTable, frCell, conditon2Col.toString(), condition2Val.toString(), con2CalcType.toString(), getAtomData(dataSourceQo, recordAtomDataMap, eleType));
                }
            }
        } else if ("setProName".equals(flag)) {
            // Rows are added only when the expression asks for it and the caller marked this cell
            // as the first of its element type.
            if ((!StringUtil.isEmpty(addDataRow) && (Boolean) addDataRow)&&useAddNewDataRow) {
                //判断是否需要新增行
                addDataRow(dataSourceQo, frTable, frCell, filed, getAtomData(dataSourceQo, recordAtomDataMap, frCell.getExpression().get(0).getType()));
            }
            if (!StringUtil.isEmpty(proShowName)) {
                // Uses the code-keyed atom map, so each row's base value is found by MAD_CODE.
                setProValByProShowName(frTable, frCell, filed, proShowName.toString(), getAtomData(dataSourceQo, eleType), baseShow);
            }
        }
    }

    public List<Map<String, Object>> getAtomResult(DataSourceQo dataSourceQo, String atomType) {
        // Gives back an empty synchronized list unless both the atom type and the data source's
        // atom table name are set.
        List<Map<String, Object>> result = Collections.synchronizedList(new ArrayList<>());
        if (StringUtil.isNotEmpty(atomType) && StringUtil.isNotEmpty(dataSourceQo.getAtomTableName()))
            result = frDataService.getAtomData(dataSourceQo);
        return result;
    }

    /**
     * 获取基础数据业务查询的所有返回结果，将返回结果放到对应的集合，避免多次查询数据库
     *
     * @param dataSourceQo
     * @param recordAtomDataMap
     * @param atomType
     * @return
     */
    public List<Map<String, Object>> getAtomData(DataSourceQo dataSourceQo, Map<String, List<Map<String, Object>>> recordAtomDataMap, String atomType) {
        // Returns null rather than an empty list when the data source or the atom type is missing.
        if (StringUtil.isEmpty(dataSourceQo) || StringUtil.isEmpty(atomType)) return null;
        // With no map supplied, a new one is made; results are still attached to the data source
        // through setRecordAcoList but not seen by the caller's variable.
        if (null == recordAtomDataMap) {
            recordAtomDataMap = new ConcurrentHashMap<>();
        }
        // Memoises by atom type, so repeated lookups for one type run a single query.
        if (recordAtomDataMap.containsKey(atomType)) {
            return recordAtomDataMap.get(atomType);
        }
        MadAtom madAtom = frDataCommonService.getMadAtom(dataSourceQo, null, atomType);
        // An unknown atom type yields an empty list that is not stored, so each later call looks
        // it up again.
        if (StringUtil.isEmpty(madAtom)) {
            return new ArrayList<>();
        }
        // The table name is set on the data source before getAtomResult, which needs it to decide
        // whether to query.
        dataSourceQo.setAtomTableName(madAtom.getAtomTable());
        List<Map<String, Object>> atomResult = getAtomResult(dataSourceQo, atomType);
        recordAtomDataMap.put(atomType, atomResult);
        dataSourceQo.setRecordAcoList(recordAtomDataMap);
        return atomResult;
    }

    /**
     * 获取Ecache缓存的基础数据的【编码-基础信息】集合
     *
     * @param dataSourceQo
     * @return
     */
    private Map<String, Map<String, Object>> getAtomCodeResultByEcache(DataSourceQo dataSourceQo, Map<String, List<Map<String, Object>>> recordAtomDataMap, String atomType) {
        // The cache key joins agency code, year, atom type and "M", so each agency, year and type
        // has its own entry.
        String cacheCode = dataSourceQo.getAgyCode() + dataSourceQo.getYear() + atomType + "M";
        Cache.ValueWrapper fr_cache = cacheManager.getCache("fr_cache").get(cacheCode);
        // A cached map is used only after the first call for this data source; a call with isFirst
        // set rebuilds the map and overwrites the cache entry.
        if (!StringUtil.isEmpty(fr_cache) && !dataSourceQo.getIsFirst()) {
            return (Map<String, Map<String, Object>>) fr_cache.get();
        }
        if (dataSourceQo.getIsFirst()) {
            dataSourceQo.setIsFirst(false);
        }
        List<Map<String, Object>> atomResult = getAtomData(dataSourceQo, recordAtomDataMap, atomType);
        Map<String, Map<String, Object>> atomCodeResult = new HashMap<>();
        if (StringUtil.isNotEmpty(atomResult)) {
            String fieldCode = "MAD_CODE";
            atomResult.stream().forEach(aresult -> {
                Object o = aresult.get(fieldCode);
                // Atoms with an empty or "*" MAD_CODE are left out, and a later atom with the same
                // code replaces an earlier one.
                if (!StringUtil.isEmpty(o) && !"*".equals(o)) {
                    atomCodeResult.put(o.toString(), aresult);
                }
            });
        }
        cacheManager.getCache("fr_cache").put(cacheCode, atomCodeResult);
        return atomCodeResult;
    }

    /**
     * 根据过滤条件删除表格数据
     *
     * @param frTable
     * @param conditionCol
     * @param conditonVal
     * @param conCalcType
     */
    public void filterDataByFiledCondition(FrTable frTable, String filed, String conditionCol, String conditonVal, String conCalcType, List<Map<String, Object>> allProject) {
        // Returns without change when the table has no rows or no atom list is given.
        if (StringUtil.isEmpty(frTable) || !StringUtil.isNotEmpty(frTable.getData())) {
            return;
        }
        if (!StringUtil.isNotEmpty(allProject)) {
            return;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        frTable.getData().stream().forEach(map -> {
            //每一行的filed对应的值
            Object filedVal = map.get(filed);
            // Rows with an empty field value are always kept.
            if (!StringUtil.isEmpty(filedVal)) {
                // Each atom whose mad_code equals the row value and that meets the condition adds
                // the row once. A row with no passing atom is dropped, and a row matched by two
                // passing atoms appears twice.
                allProject.stream().forEach(map1 -> {
                    //判断基础数据是否符合配置条件
                    if (isEquals(map1, "mad_code", filedVal) && isEquals(map1, conditionCol, conditonVal, conCalcType)) {
                        //符合条件 则添加
                        result.add(map);
                    }
                });
            } else {
                result.add(map);
            }
        });
        frTable.setData(result);
    }

    /**
     * 根据过滤条件删除表格数据
     *
     * @param frTable
     * @param conditionCol
     * @param conditonVal
     * @param conCalcType
     */
    public void filterDataByFiledCondition(FrTable frTable, FrCell frCell, String conditionCol, String conditonVal, String conCalcType, List<Map<String, Object>> allAtomData) {
        // Returns without change when the table has no rows or the cell has no expressions.
        if (StringUtil.isEmpty(frTable) || !StringUtil.isNotEmpty(frTable.getData())) {
            return;
        }
        if (StringUtil.isEmpty(frCell) || !StringUtil.isNotEmpty(frCell.getExpression())) {
            return;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        // A row is kept once when, for every expression, its type is empty, the row has no code,
        // no atom has that code, or the matching atom meets the condition.
        Collections.synchronizedList(frTable.getData()).stream().forEach(map -> {
            boolean keep = frCell.getExpression().parallelStream().allMatch(frExpression -> {
                String type = frExpression.getType();
                //每一行的filed对应的值
                if (StringUtil.isNotEmpty(type)) {
                    String filedVal = type + "_CODE";
                    Object filedVal1 = getFiledVal(map, filedVal);
                    if (!ObjectUtils.isEmpty(filedVal1)) {
                        // Finds the atom by a linear scan that compares "mad_code" with equals, so
                        // the row code and atom code must be of the same type to match; the cost
                        // grows with rows times expressions times atoms.
                        Map<String, Object> atomData = allAtomData.parallelStream().filter(ad -> filedVal1.equals(getFiledVal(ad, "mad_code"))).findFirst().orElse(null);
                        if (StringUtil.isNotEmpty(atomData)) {
                            //判断基础数据是否符合配置条件
                            return isEquals(atomData, conditionCol, conditonVal, conCalcType);
                        } else {
                            //匹配不上基础数据，则默认添加
                            return true;
                        }
                    } else {
                        //无需匹配基础数据，则默认添加
                        return true;
                    }
                } else {
                    return true;
                }
            });
            if (keep) {
                //符合条件 则添加
                result.add(map);
            }
        });
        // The table gets a new list holding the kept rows in their original order.
        frTable.setData(result);
    }

    /**
     * @param frTable
     * @param field
     * @param allAtomData
     */
    public void filterDataByProCollect(FrTable frTable, FrCell frCell, String field, List<Map<String, Object>> allAtomData) {
        // Returns without change when the table has no rows or no atom list is given.
        if (StringUtil.isEmpty(frTable) || !StringUtil.isNotEmpty(frTable.getData())) {
            return;
        }
        if (!StringUtil.isNotEmpty(allAtomData)) {
            return;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        //已经处理过的的二级编码名称
        List<String> setedTwoLevelCode = new ArrayList<>();
        for (Map<String, Object> map : frTable.getData()) {
            //每一行的filed对应的值
            Object filedVal = getFiledVal(map, frCell.getColName());
            if (!StringUtil.isEmpty(filedVal)) {
                // Only rows whose code belongs to an atom with level_no above
                // FrExpression.PRO_COLLECT_LEVEL are collapsed; a missing level_no counts as 0.
                Optional<Map<String, Object>> first = allAtomData.stream().filter(data -> isEquals(data, "mad_code", filedVal) && Integer.valueOf(StringUtil.nvl(getFiledVal(data, "level_no"), "0")) > FrExpression.PRO_COLLECT_LEVEL).findFirst();
                //判断是否配置了基础数据集合展示
                if (first.isPresent()) {
                    Map<String, Object> atomData = first.get();
                    //设置表达式冲单位名称
                    Map<String, Object> twoLevelMap = getOnlyAtomData(allAtomData, filedVal.toString());
                    //设置默认列对应的值
                    if (!StringUtil.isEmpty(twoLevelMap)) {
                        // When a summary row for this ancestor already exists, the row is merged
                        // by getOnlyCodeMap with isFirst false, so only its money columns are
                        // added.
                        if (!StringUtil.isEmpty(getFiledVal(twoLevelMap, "mad_code")) && setedTwoLevelCode.contains(getFiledVal(twoLevelMap, "mad_code"))) {
                            //已经处理过 则不处理
                            getOnlyCodeMap(frTable, frCell, map, result, "mad_code", getFiledVal(twoLevelMap, "mad_code").toString(), false);
                        } else {
                            // A new summary row replaces the source row; it keeps the IS_SUM_ATOM
                            // markers and shows the ancestor's code and name in this cell and in
                            // the other cells of the same element type.
                            Map<String, Object> newMap = new HashMap<>();
                            newMap.put("IS_SUM_ATOM_CODE", map.get("IS_SUM_ATOM_CODE"));
                            newMap.put("IS_SUM_ATOM", map.get("IS_SUM_ATOM"));
                            //获取表达式类型 设置对应的值
                            newMap.put(frCell.getColName(), vlByAtomDataAndShowEle(twoLevelMap, frCell));
                            //获取表达式所对应列的所有表达式
                            List<FrCell> frCellByEleType = getFrCellByEleType(frTable, frCell);
                            if (StringUtil.isNotEmpty(frCellByEleType)) {
                                frCellByEleType.stream().forEach(f -> {
                                    newMap.put(f.getColName(), vlByAtomDataAndShowEle(twoLevelMap, f));
                                });
                            }
                            //设置次要列的值 并添加到result
                            FrCell frCellByColName = getFrCellByColName(frTable, field);
                            // Called with isFirst true, so money columns are taken from the source
                            // row (when it is a source row) and group columns are copied.
                            setData2NewMap(frTable, frCellByColName, map, newMap, true);
                            result.add(newMap);
                            setedTwoLevelCode.add(getFiledVal(twoLevelMap, "mad_code").toString());
                        }
                    }
                } else {
                    //没有配置配置基础数据汇总 则不处理
                    result.add(map);
                }
            } else {
                //filedVal为空 则不处理
                result.add(map);
            }
        }
        frTable.setData(result);
    }

    /**
     * 按当前编码获取汇总层级的基础数据
     *
     * @param allAtomData
     * @param madCode
     * @return
     */
    public Map<String, Object> getOnlyAtomData(List<Map<String, Object>> allAtomData, String madCode) {
        // Returns null for empty input and when the code is not in the list.
        Map<String, Object> result = null;
        if (!StringUtil.isNotEmpty(allAtomData) || !StringUtil.isNotEmpty(madCode)) {
            return result;
        }
        Optional<Map<String, Object>> first = allAtomData.stream().filter(atomData -> isEquals(atomData, "mad_code", madCode)).findFirst();
        if (!first.isPresent()) {
            return result;
        }
        Map<String, Object> data = first.get();
        // Stops at the atom whose level equals PRO_COLLECT_LEVEL; otherwise it recurses to the
        // parent, and an atom with no parent_code is itself returned.
        if (Integer.valueOf(StringUtil.nvl(getFiledVal(data, "level_no"), "0")).equals(FrExpression.PRO_COLLECT_LEVEL)) {
            result = data;
        } else {
            Object parentCode = getFiledVal(data, "parent_code");
            if (!StringUtil.isEmpty(parentCode)) {
                result = getOnlyAtomData(allAtomData, parentCode.toString());
            } else {
                result = data;
            }

        }
        return result;
    }

    /**
     * 按名称获取唯一的数据
     *
     * @param frTable
     * @param sourceMap
     * @param data
     * @param keyCode
     */
    public void getOnlyCodeMap(FrTable frTable, FrCell frCell, Map<String, Object> sourceMap, List<Map<String, Object>> data, String key, String keyCode, Boolean isFirst) {
        // Both key and keyCode must be non-empty, and only the first row whose key value equals
        // keyCode is merged.
        if (!StringUtil.isNotEmpty(data) || !StringUtil.isNotEmpty(key, keyCode)) {
            return;
        }
        for (Map<String, Object> eachMap : data) {
            if (keyCode.equals(getFiledVal(eachMap, key))) {
                setData2NewMap(frTable, frCell, sourceMap, eachMap, isFirst);
                return;
            }
        }
    }

    /**
     * 根据列编码获取单元格对象
     *
     * @param frTable
     * @param colName
     * @return
     */
    public FrCell getFrCellByColName(FrTable frTable, String colName) {
        // Returns null when the table, name or element cells are missing, or when no element cell
        // has that colName.
        FrCell cell = null;
        if (StringUtil.isEmpty(frTable) || StringUtil.isEmpty(colName)) {
            return cell;
        }
        List<FrCell> eleCells = frChildTableService.getEleCells(frTable);
        if (!StringUtil.isNotEmpty(eleCells)) {
            return cell;
        }
        Optional<FrCell> first = eleCells.stream().filter(frCell -> frCell.getColName().equals(colName)).findFirst();
        if (first.isPresent()) {
            cell = first.get();
        }
        return cell;
    }

    /**
     * 按属性名称获取表格同字段属性集合
     *
     * @param frTable
     * @param frCell
     * @return
     */
    public List<FrCell> getFrCellByEleType(FrTable frTable, FrCell frCell) {
        // Returns null, not an empty list, when input or element cells are missing. Otherwise it
        // lists the other element cells whose first expression has the same type, with the given
        // cell's own column left out.
        List<FrCell> cells = null;
        if (StringUtil.isEmpty(frTable) || StringUtil.isEmpty(frCell)) {
            return cells;
        }
        List<FrCell> eleCells = frChildTableService.getEleCells(frTable);
        if (!StringUtil.isNotEmpty(eleCells)) {
            return cells;
        }
        cells = eleCells.stream().filter(f -> !f.getColName().equals(frCell.getColName()) && getEleType(frCell).equals(getEleType(f))).collect(Collectors.toList());
        return cells;
    }

    /**
     * 按控件租的展示属性取基础数据的值
     *
     * @param atomData
     * @param frCell
     * @return
     */
    public String vlByAtomDataAndShowEle(Map<String, Object> atomData, FrCell frCell) {
        // showCode gives the code, showName the name, and otherwise both joined by one space. For
        // example mad_code "01" and mad_name "A" give "01 A", and missing parts become "".
        String val = "";
        if (StringUtil.isEmpty(atomData) || StringUtil.isEmpty(frCell)) {
            return val;
        }
        if (frCell.isShowCode()) {
            val = StringUtil.nvl(getFiledVal(atomData, "mad_code"), "");
        } else if (frCell.isShowName()) {
            val = StringUtil.nvl(getFiledVal(atomData, "mad_name"), "");
        } else {
            val = StringUtil.nvl(getFiledVal(atomData, "mad_code"), "") + " " + StringUtil.nvl(getFiledVal(atomData, "mad_name"), "");
        }
        return val;
    }

    /**
     * 给属性赋值
     *
     * @param frTable
     * @param filed
     * @param proShowName
     * @param codeMapProject
     */
    public void setProValByProShowName(FrTable frTable, FrCell frCell, String filed, String proShowName, Map<String, Map<String, Object>> codeMapProject, Object baseShow) {
        // Rows are updated in place; without rows or a code map nothing changes.
        if (StringUtil.isEmpty(frTable) || !StringUtil.isNotEmpty(frTable.getData())) {
            return;
        }
        if (!StringUtil.isNotEmpty(codeMapProject)) {
            return;
        }
        frTable.getData().stream().forEach(map -> {
            //每一行的filed对应的值
            Object baseVal = map.get(filed);
            //匹配不到项目编码时，传入的baseVal可能为null，后面的codeMapProject.containsKey(baseVal)为false，就不做任何处理了
            if (!StringUtil.isEmpty(baseVal)) {
                // The map is keyed by code strings, so a base value of another type, such as an
                // Integer, never matches.
                if (codeMapProject.containsKey(baseVal)) {
                    Map<String, Object> fitedMap = codeMapProject.get(baseVal);
                    map.put(frCell.getColName(), getFiledVal(fitedMap, proShowName));
                }
            } else if (!StringUtil.isEmpty(baseShow) && !(Boolean) baseShow) {
                map.put(frCell.getColName(), "");
            }
        });
    }

    /**
     * 新增行
     * 1、如果需要新增一行，则去表格的数据进行循环 如果改当前基础数据不存在于表格数据中，则这一行数据默认新增一行
     * 2、如果新增一行且分组条件包含当前元素（当前列配置的类型），则获取该元素下的其他列=》上一个对应的新行
     *
     * @param frTable
     * @param frCell
     */
    public void addDataRow(DataSourceQo dataSourceQo, FrTable frTable, FrCell frCell, Object baseFiled, List<Map<String, Object>> allAtomData) {
        // Returns without change when the table has no rows, no atoms are given or the cell has no
        // colName.
        if (StringUtil.isEmpty(frTable) || !StringUtil.isNotEmpty(frTable.getData())) {
            return;
        }
        if (!StringUtil.isNotEmpty(allAtomData) || !StringUtil.isNotEmpty(frCell.getColName())) {
            return;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        //已经配置过的其他信息的编码
        List<Object> setedCode = new ArrayList<>();
        frTable.getData().stream().forEach(map -> {
            //每一行的filed对应的值
            Object colVal = map.get(frCell.getColName());
            if (!StringUtil.isEmpty(colVal)) {
                //匹配基础数据 并且末级有数据，则默认配置这一套数据
                Optional<Map<String, Object>> mapStream = allAtomData.stream().filter(atomData -> colVal.equals(vlByAtomDataAndShowEle(atomData, frCell)) && !StringUtil.isEmpty(getFiledVal(atomData, "is_leaf")) && "1".equals(getFiledVal(atomData, "is_leaf").toString())).findFirst();
                Map<String, Object> filterMap = null;
                if (mapStream.isPresent()) {
                    filterMap = mapStream.get();
                }
                // Only the first row holding a given value triggers an added row; setedCode blocks
                // repeats.
                if (!StringUtil.isEmpty(filterMap) && !setedCode.contains(colVal)) {
                    //如果有分组，根据分组条件赋值
                    Map<String, Object> newDataMap = new HashMap<>();
                    // Fills newDataMap from the rows of the same group, summing money columns and
                    // copying group columns.
                    hasOtherProject(dataSourceQo, frTable, frCell, baseFiled.toString(), colVal.toString(), newDataMap);
                    if (StringUtil.isNotEmpty(newDataMap)) {
                        newDataMap.put("IS_SUM_ATOM", map.get("IS_SUM_ATOM"));
                        newDataMap.put("IS_SUM_ATOM_CODE", map.get("IS_SUM_ATOM_CODE"));
                        // The added row goes in just before the row that triggered it and is
                        // flagged addNewRow, which setRowLevel later uses to skip it.
                        newDataMap.put("addNewRow", true);
                        result.add(newDataMap);
                    }
                    setedCode.add(colVal);
                }
                // The triggering row is always kept after any added row.
                result.add(map);
            } else {
                result.add(map);
            }
        });
        frTable.setData(result);
    }

    /**
     * 判断是否配置其他属性
     * 1、分组时，汇总第一条匹配的行及其后值为空的行
     * 2、不分组时，汇总所有匹配的行
     *
     * @param frTable
     * @param baseField
     * @param colVal
     * @param newDataMap
     */
    public void hasOtherProject(DataSourceQo dataSourceQo, FrTable frTable, FrCell frCell, String baseField, String colVal, Map<String, Object> newDataMap) {
        if (StringUtil.isEmpty(frTable) || !StringUtil.isNotEmpty(frTable.getData())) {
            return;
        }
        if (!StringUtil.isNotEmpty(frCell.getColName()) || !StringUtil.isNotEmpty(baseField)) {
            return;
        }
        // isFirst turns false after the first merge, so group columns are copied only from the
        // first merged row.
        Boolean isFirst = true;
        Boolean isFirstMap = true;
        for (Map<String, Object> map : frTable.getData()) {
            Object everyColVal = map.get(frCell.getColName());
            // In group mode the block is the first row equal to colVal plus the following rows
            // with an empty value. For example values [A, "", "", B] with colVal A merge rows 0 to
            // 2 and stop at B.
            if (FrTool.IS_GROUP_T.equals(dataSourceQo.getIsGroupBy())) {
                if ((isFirst && !StringUtil.isEmpty(everyColVal) && colVal.equals(everyColVal)) || (!isFirst && StringUtil.isEmpty(everyColVal))) {
                    setData2NewMap(frTable, frCell, map, newDataMap, isFirst);
                    isFirst = false;
                }
                //新增时判断组号
                if (!isFirst && !StringUtil.isEmpty(everyColVal)) {
                    if (!isFirstMap) {
                        break;
                    }
                    isFirstMap = false;
                }
            } else {//所有行中
                // Without grouping, every row equal to colVal is merged.
                if (!StringUtil.isEmpty(everyColVal) && colVal.equals(everyColVal)) {
                    setData2NewMap(frTable, frCell, map, newDataMap, isFirst);
                    isFirst = false;
                }
            }
        }
    }

    /**
     * 汇总的方式给map设值
     *
     * @param frTable
     * @param frCell
     * @param sourceMap
     * @param targetMap
     * @param isFirst
     */
    public void setData2NewMap(FrTable frTable, FrCell frCell, Map<String, Object> sourceMap, Map<String, Object> targetMap, Boolean isFirst) {
        //只有源数据参与汇总
        if (!StringUtil.isEmpty(sourceMap.get("SOURCE_ROW"))) {
            //设值金额
            List<FrCell> moneyCells = frChildTableService.getMoneyCells(frTable);
            // Money is summed only for rows flagged SOURCE_ROW; other rows contribute nothing to
            // the totals.
            if (StringUtil.isNotEmpty(moneyCells)) {
                moneyCells.stream().forEach(cell -> {
                    // Missing values count as "0.00". For example target 10.50 and a missing
                    // source value leave 10.50, and the sum is stored as a BigDecimal.
                    BigDecimal tarVal = StringUtil.formateNumToDecimal(StringUtil.nvl(targetMap.get(cell.getColName()), "0.00"));
                    BigDecimal souVal = StringUtil.formateNumToDecimal(StringUtil.nvl(sourceMap.get(cell.getColName()), "0.00"));
                    targetMap.put(cell.getColName(), tarVal.add(souVal));
                });
            }
        }
        List<FrCell> eleCells = frChildTableService.getEleCells(frTable);
        // Group columns are copied only on the first merge and only for element cells whose type
        // equals the given cell's type.
        if (StringUtil.isNotEmpty(getEleType(frCell)) && StringUtil.isNotEmpty(eleCells) && isFirst) {
            //设置分组条件值
            eleCells.stream().forEach(eleCell -> {
                if (StringUtil.isNotEmpty(getEleType(eleCell)) && getEleType(frCell).equals(getEleType(eleCell))) {
                    targetMap.put(eleCell.getColName(), sourceMap.get(eleCell.getColName()));
                }
            });
        }
    }

    /**
     * 得到控件的类型
     *
     * @param frCell
     * @return
     */
    public String getEleType(FrCell frCell) {
        // Returns null when the cell is missing or has no expressions.
        String eleType = null;
        if (StringUtil.isEmpty(frCell) || !StringUtil.isNotEmpty(frCell.getExpression())) {
            return eleType;
        }
        eleType = frCell.getExpression().get(0).getType();
        return eleType;
    }

    /**
     * 判断基础数据是否符合配置的条件
     * 返回true 为符合
     * 返回false 为不符合
     *
     * @param madProject
     * @param filedName
     * @param equalsVal
     * @return
     */
    public Boolean isEquals(MadCommon madProject, String filedName, Object equalsVal) {
        // Reads the property by reflection; equalsVal is the receiver of equals, so it must not be
        // null, and a String never equals an Integer.
        Boolean boolenResult = false;
        Object val = ReflectUtils.getValByProperty(madProject, filedName);
        if (!StringUtil.isEmpty(val) && equalsVal.equals(val)) {
            boolenResult = true;
        }
        return boolenResult;
    }

    /**
     * 判断基础数据是否符合配置的条件
     * 返回true 为符合
     * 返回false 为不符合
     *
     * @param madProject
     * @param filedName
     * @param equalsVal
     * @return
     */
    public Boolean isEquals(Object madProject, String filedName, Object equalsVal) {
        // Map rows take this overload; values are read through getFiledVal, and equals is called
        // on equalsVal, so types must match exactly.
        Boolean boolenResult = false;
        Object filedVal = getFiledVal(madProject, filedName);
        if (!StringUtil.isEmpty(madProject) && !StringUtil.isEmpty(filedVal) && equalsVal.equals(filedVal)) {
            boolenResult = true;
        }
        return boolenResult;
    }

    /**
     * 判断基础数据是否符合配置的条件
     * 返回true 为符合
     * 返回false 为不符合
     *
     * @param madProject
     * @param filedName
     * @param equalsVal
     * @return
     */
    public Boolean isEquals(Object madProject, String filedName, Object equalsVal, String conCalcType) {
        // The field value is turned into a String, so the call below resolves to the String
        // overload rather than back to this one.
        Boolean boolenResult = false;
        if (ObjectUtils.isEmpty(madProject) || StringUtil.isEmpty(getFiledVal(madProject, filedName)) || StringUtil.isEmpty(conCalcType)) {
            return boolenResult;
        }
        boolenResult = isEquals(getFiledVal(madProject, filedName).toString(), filedName, equalsVal, conCalcType);
        return boolenResult;
    }

    /**
     * 判断基础数据是否符合配置的条件
     * 返回true 为符合
     * 返回false 为不符合
     *
     * @param filedName
     * @param equalsVal
     * @return
     */
    public Boolean isEquals(String compareVal, String filedName, Object equalsVal, String conCalcType) {
        // equalsVal may list several values separated by commas. Type "0" needs an exact equal,
        // "1" needs a matching prefix, and "2" needs no prefix to match. For example compareVal
        // "2130101" with "213,214" gives false for "0", true for "1" and false for "2". Parts are
        // not trimmed, so "213, 214" tests " 214". Any other type gives false.
        Boolean boolenResult = false;
        if (!StringUtil.isNotEmpty(compareVal) || StringUtil.isEmpty(conCalcType) || StringUtil.isEmpty(equalsVal)) {
            return boolenResult;
        }
        String[] split = equalsVal.toString().split(",");
        for (String sVal : split) {
            //0=等于 1=前缀  2=非
            if ("0".equalsIgnoreCase(conCalcType)) {
                if (sVal.equals(compareVal)) {
                    boolenResult = true;
                    break;
                }
            } else if ("1".equalsIgnoreCase(conCalcType)) {
                if (compareVal.startsWith(sVal)) {
                    boolenResult = true;
                    break;
                }
            } else if ("2".equalsIgnoreCase(conCalcType)) {
                if (compareVal.startsWith(sVal)) {
                    boolenResult = false;
                    break;
                }
                boolenResult = true;
            }
        }
        return boolenResult;
    }

    /**
     * 得到 基础属性的值
     *
     * @param madProjectMap
     * @param filedName
     * @return 根据大小写方式取值
     */
    public Object getFiledVal(Object madProjectMap, String filedName) {
        // Returns null for an empty field name or an empty object.
        if (StringUtil.isEmpty(filedName) || ObjectUtils.isEmpty(madProjectMap)) {
            return null;
        }
        Object val = null;
        if (madProjectMap instanceof MadCommon) {
            MadCommon data = (MadCommon) madProjectMap;
            // For MadCommon objects, a name with an underscore after its first character is
            // converted by StringUtil.getLowerHeadStrNo_ before the reflective read; map rows are
            // looked up through FrTool.getKeyByUpOrLower.
            String dataPro = filedName.indexOf("_") > 0 ? StringUtil.getLowerHeadStrNo_(filedName) : filedName;
            val = ReflectUtils.getValByProperty(data, dataPro);
        } else {
            Map<String, Object> dataMap = (Map<String, Object>) madProjectMap;
            val = FrTool.getKeyByUpOrLower(dataMap, filedName);
        }
        // is_capital_project is turned into text: an empty value gives "否", 1 gives "是" and any
        // other number gives "否"; a non-numeric value makes Integer.valueOf throw.
        if (filedName.equalsIgnoreCase("is_capital_project")) {
            if (ObjectUtils.isEmpty(val)) {
                val = "否";
            } else {
                val = Integer.valueOf(val.toString()) == 1 ? "是" : "否";
            }
        }
        return val;
    }

    /**
     * 计算列汇总
     *
     * @param list
     * @param allRecordAtom 存放所有原子相关的参数
     * @return
     */
    @Override
    public List<DataSourceQo> setValSumCell(List<DataSourceQo> list, Map<String, Object> allRecordAtom, DataSourceQo recordQo) {
        if (!StringUtil.isNotEmpty(list)) {
            return list;
        }
        // Each data source runs in parallel and ends by clearing its record maps, even when it has
        // no child tables.
        list.parallelStream().forEach(dataSourceQo -> {
            FrTables tables = dataSourceQo.getTables();
            if (StringUtil.isNotEmpty(tables.getChildTables())) {
                syncCacheData(dataSourceQo, recordQo);
                //此处设置计算层级值 判断数据是否需要汇总
                setRowLevel2Data(dataSourceQo, allRecordAtom);
                FrTable mainTable = tables.getMainTable();//主表
                if (StringUtil.isNotEmpty(mainTable.getCells())) {
                    List<FrCell> filterCells = mainTable.getCells().stream().filter(cell -> cell.isValSum()).collect(Collectors.toList());
                    if (StringUtil.isNotEmpty(filterCells)) {
                        filterCells.stream().forEach(frCell -> {
                            // The cell's sum settings choose the target row, the direction to
                            // search, numeric value versus formula, and SUM versus COUNT.
                            Integer direct = frCell.isValSumVal("direct");
                            Integer row = frCell.isValSumVal("row");
                            Integer sumDataType = frCell.isValSumVal("sumDataType");
                            Integer sumType = frCell.isValSumVal("sumType");
                            Object formular = getSumFormula(tables, frCell, row, direct, sumDataType, sumType);
                            List<Map<String, Object>> mainTableData = mainTable.getData();
                            if (StringUtil.isNotEmpty(mainTableData)) {
                                // The result goes into the first main-table row, or into a new row
                                // when the table has none.
                                mainTableData.get(0).put(frCell.getColName(), formular);
                            } else {
                                Map<String, Object> map = new HashMap<>();
                                map.put(frCell.getColName(), formular);
                                mainTableData.add(map);
                            }
                        });
                    }
                }
            }
            removeCacheData(dataSourceQo);
        });
        return list;
    }

    /**
     * 得到汇总公式或汇总值
     *
     * @param frCell
     * @param row
     * @param direct
     * @return
     */
    public Object getSumFormula(FrTables tables, FrCell frCell, Integer row, Integer direct, Integer sumDataType, Integer sumType) {
        // Any sumType other than FrCell.SUM_TYPE produces COUNT.
        String sumTypeStr = FrCell.SUM_TYPE.equals(sumType) ? "=SUM(" : "=COUNT(";
        StringBuffer sb = new StringBuffer(sumTypeStr);
        BigDecimal bd = BigDecimal.valueOf(0.0);
        // Gives the nearest child table in the chosen direction and the sheet row after which its
        // data starts.
        Map<String, Object> fitedTableAndStartRow = getFitedTable(tables, row, direct);
        if (!StringUtil.isEmpty(fitedTableAndStartRow.get("fitedTable"))) {
            FrTable childTable = (FrTable) fitedTableAndStartRow.get("fitedTable");
            Integer startRow = (Integer) fitedTableAndStartRow.get("formulaStartTow");
            List<Map<String, Object>> data = FrTool.listMapIsNotEmpty(childTable.getData()) ? childTable.getData() : new ArrayList<>();
            //汇总的列
            String valSumHeader = frCell.isValSumHeader();
            if (StringUtil.isNotEmpty(valSumHeader)) {
                // In numeric mode a value is computed, not a formula: the sum of the column whose
                // header equals valSumHeader, or the row count.
                if (FrCell.NUM_DATA.equals(sumDataType)) {
                    if (FrCell.SUM_TYPE.equals(sumType)) { //判断前端是否设置条件汇总
                        String field = "";
                        Optional<FrCell> first = childTable.getCells().stream().filter(cell -> valSumHeader.equals(cell.getColHeader())).findFirst();
                        if (first.isPresent()) {
                            field = first.get().getColName();
                        }
                        String copyField = field;
                        bd = data.stream().map(m -> {
                            BigDecimal bigDecimal = BigDecimal.valueOf(0.0);
                            try {
                                // Values that cannot be parsed count as 0 rather than stopping the
                                // sum.
                                bigDecimal = new BigDecimal(StringUtil.nvl(m.get(copyField), "0"));
                            } catch (Exception e) {
                                bigDecimal = BigDecimal.valueOf(0.0);
                            } finally {
                                return bigDecimal;
                            }
                        }).reduce(BigDecimal.ZERO, BigDecimal::add);
                    } else {
                        bd = bd.add(new BigDecimal(data.size()));
                    }
                }
                //按行层级生成公式
                else if (FrCell.SUM_TYPE.equals(sumType)) { //判断前端是否设置条件汇总
                    // Collects the distinct SUM_ROW_LEVEL values of the table's rows, including
                    // null for rows without one.
                    List<Object> sumRowLevels = data.stream().map(map -> map.get("SUM_ROW_LEVEL")).collect(Collectors.toList());
                    sumRowLevels = sumRowLevels.stream().distinct().collect(Collectors.toList());
                    //sumRowlevel属性一致 且只有一个
                    if (StringUtil.isNotEmpty(sumRowLevels) && sumRowLevels.size() == 1) {
                        // A single shared level gives one range. For example startRow 4, 3 rows
                        // and header "C" give =SUM(C5:C7).
                        Integer startIndex = startRow + 1;
                        Integer endIndex = startRow + data.size();
                        sb.append(valSumHeader + startIndex).append(":").append(valSumHeader + endIndex);
                    } else {
                        //SUM_ROW_LEVEL等于0 需汇总
                        int size = data.size();
                        // An empty table refers to the single row startRow + 1.
                        if (size == 0) {
                            Integer rowNum = startRow + 1;
                            sb.append(valSumHeader + rowNum + ",");
                        } else {
                            for (int i = 0; i < data.size(); i++) {
                                Map<String, Object> curRow = data.get(i);
                                Object rowLevel = FrTool.getKeyByUpOrLower(curRow, "SUM_ROW_LEVEL");
                                // Otherwise only rows at FrTool.ZERO_LEVEL are listed. With
                                // startRow 4 and such rows at i = 0 and 2, the text reads
                                // =SUM(C5,C7, before FrTool.removeComma runs.
                                if (!StringUtil.isEmpty(rowLevel) && FrTool.ZERO_LEVEL.intValue() == Integer.valueOf(rowLevel.toString())) {
                                    Integer rowNum = startRow + 1 + i;
                                    sb.append(valSumHeader + rowNum + ",");
                                }
                            }
                        }
                    }
                } else { //非自定义条件汇总
                    // COUNT formulas always cover the full data range, as in =COUNT(C5:C7).
                    Integer startIndex = startRow + 1;
                    Integer endIndex = startRow + data.size();
                    sb.append(valSumHeader + startIndex).append(":").append(valSumHeader + endIndex);
                }
            }
        }
        // Numeric mode returns the BigDecimal, and 0.0 when no table was found; formula mode
        // returns text.
        if (FrCell.NUM_DATA.equals(sumDataType)) {
            return bd;
        }
        String endStr = FrTool.removeComma(sb.toString());
        return endStr + ")";
    }

    /**
     * 获取需要统计的所有table
     *
     * @param tables
     * @return
     */
    public Map<String, Object> getFitedTable(FrTables tables, Integer row, Integer direct) {
        // Returns "fitedTable" (null when none fits) and "formulaStartTow", which getSumFormula
        // reads under exactly that key.
        Map<String, Object> result = new HashMap<>();
        FrTable frTable = null;
        List<FrTable> calcStartRowTables = new ArrayList<>();
        Integer formulaStartRow = 0;
        List<FrTable> childTables = tables.getChildTables();
        if (StringUtil.isNotEmpty(childTables)) {
            List<FrTable> filterTable = getTableByDirect(childTables, row, direct);
            if (StringUtil.isNotEmpty(filterTable)) {
                //找到当前坐标最临近的table
                if (FrCell.UP.intValue() == direct) {
                    // Sorting puts the closest table first: the highest row among tables above, or
                    // the lowest row among tables below.
                    filterTable.sort(Comparator.comparingInt(FrTable::getRow).reversed());
                } else {
                    filterTable.sort(Comparator.comparingInt(FrTable::getRow));
                }

                frTable = filterTable.get(0);

                // For UP, the farther tables above count toward the offset; for other directions,
                // every table above the summary row counts.
                if (FrCell.UP.intValue() == direct) {
                    calcStartRowTables = filterTable.subList(1, filterTable.size());
                } else {
                    calcStartRowTables = getTableByDirect(childTables, row, FrCell.UP);
                }

                if (StringUtil.isNotEmpty(calcStartRowTables)) {
                    for (FrTable calcTable : calcStartRowTables) {
                        // Each counted table adds its row count, or 1 when empty, and then one row
                        // per table is subtracted. For example tables of 3 and 0 rows before a
                        // chosen table at row 10 give 3 + 1 - 2 + 10 = 12.
                        formulaStartRow += (calcTable.getData().size() == 0 ? 1 : calcTable.getData().size());
                    }
                    formulaStartRow = formulaStartRow - calcStartRowTables.size() + frTable.getRow();
                } else {
                    formulaStartRow = frTable.getRow();
                }
            }
        }
        result.put("fitedTable", frTable);
        result.put("formulaStartTow", formulaStartRow);
        return result;
    }

    /**
     * 按行取以上或以下的table集合
     *
     * @param childTables
     * @param row
     * @param direct
     * @return
     */
    public static List<FrTable> getTableByDirect(List<FrTable> childTables, Integer row, Integer direct) {
        // Comparisons are strict, so a table on the same row as the cell is never chosen.
        return childTables.stream().filter(table -> {
            if (FrCell.UP.intValue() == direct) {
                return table.getRow() < row;
            }
            return table.getRow() > row;
        }).collect(Collectors.toList());
    }

    /**
     * 设置行层级数据
     *
     * @param dataSourceQo
     * @return
     */
    public void setRowLevel2Data(DataSourceQo dataSourceQo, Map<String, Object> allRecordAtom) {
        //只处理子表信息
        FrTables tables = dataSourceQo.getTables();
        // Only child tables are given levels and formulas.
        if (!StringUtil.isNotEmpty(tables.getChildTables())) {
            return;
        }
        //多线程处理分组
        tables.getChildTables().parallelStream().forEach(child -> {
            List<Map<String, Object>> data = child.getData();
            if (!StringUtil.isNotEmpty(data)) {
                return;
            }
            // Levels are set first because setSumIsGroup builds its formulas from SUM_ROW_LEVEL.
            MadAtom madAtom = setRowLevel(data, dataSourceQo, child, allRecordAtom);
            setSumIsGroup(child, madAtom);
        });
    }

    /**
     * 设置默认行form是别
     *
     * @param data
     * @param dataSourceQo
     * @return
     */
    public MadAtom setRowLevel(List<Map<String, Object>> data, DataSourceQo dataSourceQo, FrTable frTable, Map<String, Object> allRecordAtom) {
        //取第一个数据
        if (StringUtil.isEmpty(data.get(0))) {
            // The first row alone decides the atom type for the whole table.
            return null;
        }
        //判断行的分组
        String atom = StringUtil.nvl(FrTool.getKeyByUpOrLower(data.get(0), "IS_SUM_ATOM"), (String) null);
        // Atom types that this table groups by; the atom must be among them for code-based levels.
        List<String> eleGroupAtomList = frChildTableService.getEleGroupAtomList(frTable);
        MadAtom madAtom = null;
        //基础原子编码规则各级累计长度
        LinkedList<Integer> rowLevelList = new LinkedList<>();
        // The atom type comes from the first row's IS_SUM_ATOM, read in either case.
        if (StringUtil.isNotEmpty(atom)) {
            madAtom = frDataCommonService.getMadAtom(dataSourceQo, null, atom);
            if (!StringUtil.isEmpty(madAtom) && !StringUtil.isEmpty(madAtom.getCodeRule()) && !StringUtil.isEmpty(madAtom.getCodeRule().trim())) {
                String code_rule = madAtom.getCodeRule();
                // A code rule such as "2-2-3" becomes cumulative lengths [2, 4, 7], one per level;
                // a non-numeric part makes parseInt throw.
                String[] split = code_rule.split("-");
                int length = 0;
                for (int i = 0; i < split.length; i++) {
                    length += Integer.parseInt(split[i].trim());
                    //每级的编码长度
                    rowLevelList.add(length);
                }
            }
        }
        final MadAtom finalMadAtom = madAtom;
        data.stream().forEach(row -> {
            // A row that already has a level keeps it.
            if (!ObjectUtils.isEmpty(FrTool.getKeyByUpOrLower(row, "SUM_ROW_LEVEL"))) {
                return;
            }
            // Without an atom, grouping, a matching group atom or an opted-in editor cell, source
            // rows get FrTool.ZERO_LEVEL. Added rows and rows without SOURCE_ROW get no level at
            // all. Otherwise the level is taken from the length of the row's IS_SUM_ATOM_CODE.
            if (ObjectUtils.isEmpty(finalMadAtom)
                    || !dataSourceQo.isGroupBy()
                    || (dataSourceQo.isGroupBy() && !eleGroupAtomList.contains(atom))
                    || !isExisIsGroupInEditor(frTable, finalMadAtom)
            ) {
                //新增行或非源数据不设置层级
                if (!ObjectUtils.isEmpty(FrTool.getKeyByUpOrLower(row, "addNewRow")) || ObjectUtils.isEmpty(FrTool.getKeyByUpOrLower(row, "SOURCE_ROW"))) {
                    return;
                }
                row.put("SUM_ROW_LEVEL", FrTool.ZERO_LEVEL);
                return;
            }
            //给每一个基础原子层级设值
            String atomCode = StringUtil.nvl(FrTool.getKeyByUpOrLower(row, "IS_SUM_ATOM_CODE"), (String) null);
            //按编码长度设置行层级
            row.put("SUM_ROW_LEVEL", getRowLevelByCode(rowLevelList, atomCode));
        });
        // The atom is passed on, or null when none was found, so setSumIsGroup can decide whether
        // to write formulas.
        return madAtom;
    }

    public Boolean isExisIsGroupInEditor(FrTable frTable, MadAtom madAtom) {
        if (ObjectUtils.isEmpty(madAtom)) return false;
        // True only when an element cell is an editor with editorType "1" and value "1" and its
        // first expression's type equals the atom code.
        List<FrCell> cells = frTable.getCells().parallelStream().filter(cell -> "ele".equals(cell.getColType())).collect(Collectors.toList());
        if (!StringUtil.isNotEmpty(cells)) {
            return false;
        }
        Optional<FrCell> first = cells.parallelStream().filter(cell -> cell.isEditor() && "1".equals(cell.getEditorVal("editorType")) && "1".equals(String.valueOf(StringUtil.nvl(cell.getEditorVal("value"), ""))) && madAtom.getAtomCode().equals(firstEleType(cell))).findFirst();
        if (first.isPresent()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the cumulative length that equals the code length. With [2, 4, 7], code
     * "0102" gives 1, and "010" matches none and gets FrTool.ZERO_LEVEL, as does an empty list or
     * code.
     */
    public Integer getRowLevelByCode(LinkedList<Integer> rowlevelList, String atomCode) {
        if (!StringUtil.isNotEmpty(rowlevelList) || !StringUtil.isNotEmpty(atomCode)) {
            return FrTool.ZERO_LEVEL;
        }
        int j = rowlevelList.size();
        for (int i = 0; i < j; i++) {
            if (atomCode.length() == rowlevelList.get(i)) {
                return i;
            }
        }
        return FrTool.ZERO_LEVEL;
    }

    /**
     * 判断是否勾选 同组汇总
     *
     * @param frTable
     * @param madAtom
     * @return
     */
    public void setSumIsGroup(FrTable frTable, MadAtom madAtom) {
        // Runs the same editor check as isExisIsGroupInEditor, and only a passing table has its
        // numeric cells turned into formulas.
        if (StringUtil.isEmpty(madAtom)) {
            return;
        }
        List<FrCell> cells = frTable.getCells().parallelStream().filter(cell -> "ele".equals(cell.getColType())).collect(Collectors.toList());
        if (!StringUtil.isNotEmpty(cells)) {
            return;
        }
        Optional<FrCell> first = cells.parallelStream().filter(cell -> cell.isEditor() && "1".equals(cell.getEditorVal("editorType")) && "1".equals(String.valueOf(StringUtil.nvl(cell.getEditorVal("value"), ""))) && madAtom.getAtomCode().equals(firstEleType(cell))).findFirst();
        if (!first.isPresent()) {
            return;
        }
        setRowLevelFormula(frTable, madAtom);
    }

    /**
     * 按行层级设置公式，只处理数字列
     *
     * @param frTable
     * @param madAtom
     */
    public void setRowLevelFormula(FrTable frTable, MadAtom madAtom) {
        if (!StringUtil.isNotEmpty(frTable.getData()) && !StringUtil.isEmpty(madAtom)) {
            return;
        }
        List<Map<String, Object>> data = frTable.getData();
        // Rows are handled in order, and a row without a level ends the loop, so later rows get no
        // formulas.
        for (int i = 0, j = data.size(); i < j; i++) {
            Map<String, Object> row = data.get(i);
            Object rowlevel = FrTool.getKeyByUpOrLower(row, "SUM_ROW_LEVEL");
            if (StringUtil.isEmpty(rowlevel)) {
                return;
            }
            // Finds the sheet rows of this row's direct children; a row without children keeps its
            // values.
            List<Integer> indexList = getRowLeveFormula(frTable, i, Integer.valueOf(rowlevel.toString()));
            if (!StringUtil.isNotEmpty(indexList)) {
                continue;
            }
            List<FrCell> numbericCells = frTable.getCells().parallelStream().filter(cell -> StringUtil.isNotEmpty(cell.getCellType()) && "numeric".equals(cell.getCellType())).collect(Collectors.toList());
            if (!StringUtil.isNotEmpty(numbericCells)) {
                continue;
            }
            // Every numeric cell of a parent row is replaced by a SUM over the same column of its
            // child rows.
            numbericCells.stream().forEach(nCell -> {
                String formula = getFormulaByIndexList(indexList, nCell);
                row.put(nCell.getColName(), formula);
            });
        }
    }

    /**
     * 按子表当前数据得到下一层级子行的excel行号集合
     *
     * @param frTable
     * @param i
     * @param rowLevel
     * @return
     */
    public List<Integer> getRowLeveFormula(FrTable frTable, int i, Integer rowLevel) {
        // Children are the later rows whose code starts with this row's code and whose level is
        // one deeper. For example table row 5, row 0 code "01" at level 0, row 1 "0101" at level
        // 1, row 2 "010101" at level 2 and row 3 "0102" at level 1 give [7, 9].
        List<Integer> indexList = new ArrayList<>();
        List<Map<String, Object>> data = frTable.getData();
        Integer row = frTable.getRow();
        Map<String, Object> curRow = data.get(i);
        Object code = FrTool.getKeyByUpOrLower(curRow, "IS_SUM_ATOM_CODE");
        if (ObjectUtils.isEmpty(code)) {
            return indexList;
        }
        for (int start = i, end = data.size(); start < end; start++) {
            Map<String, Object> rowDetail = data.get(start);
            Object rowLeveDetail = FrTool.getKeyByUpOrLower(rowDetail, "SUM_ROW_LEVEL");
            Object codeDetail = FrTool.getKeyByUpOrLower(rowDetail, "IS_SUM_ATOM_CODE");
            if (ObjectUtils.isEmpty(rowLeveDetail) || ObjectUtils.isEmpty(codeDetail)
                    || !codeDetail.toString().startsWith(code.toString())) continue;
            if (Integer.valueOf(rowLeveDetail.toString()) == (rowLevel + 1)) {
                // The sheet row is the data index plus the table's row plus 1.
                indexList.add(start + row + 1);
            }
        }
        return indexList;
    }

    /**
     * 按坐标返回公式
     *
     * @param indexList
     * @param frCell
     * @return
     */
    public String getFormulaByIndexList(List<Integer> indexList, FrCell frCell) {
        // For [7, 9] and header "D" the text reads =SUM(D7,D9, before FrTool.removeComma runs and
        // ")" is appended.
        StringBuffer sb = new StringBuffer("=SUM(");
        String colHeader = frCell.getColHeader();
        indexList.stream().forEach(o -> sb.append(colHeader + o + ","));
        String reComma = FrTool.removeComma(sb.toString());
        return reComma + ")";
    }

    /**
     * 得到第一个配置属性
     *
     * @param frCell
     * @return
     */
    public String firstEleType(FrCell frCell) {
        // Returns null for a missing cell or a cell without expressions.
        if (StringUtil.isEmpty(frCell)) {
            return null;
        }
        List<FrExpression> expressions = frCell.getExpression();
        if (StringUtil.isNotEmpty(expressions)) {
            FrExpression frExpression = expressions.get(0);
            return frExpression.getType();
        }
        return null;
    }

    /**
     * 获取需要处理的汇总元素
     *
     * @param dataSourceQo
     * @param frTable
     * @return
     */
    @Override
    public List<FrCell> getHasCollectProCells(DataSourceQo dataSourceQo, FrTable frTable) {
        // Tables with an empty type or type "1" give null; other tables give their element cells
        // that have proCollect or expCollect set.
        if (StringUtil.isEmpty(frTable.getType()) || "1".equals(frTable.getType())) {
            return null;
        }
        List<FrCell> eleCells = frChildTableService.getEleCells(frTable);
        if (StringUtil.isEmpty(eleCells)) {
            return eleCells;
        }
        List<FrCell> collect = eleCells.stream().filter(eleCell -> isCollectCell(eleCell)).collect(Collectors.toList());
        return collect;
    }

    /**
     * Gives the target the source's atom record maps, so getAtomData lookups can find entries
     * already built for the request.
     */
    @Override
    public void syncCacheData(DataSourceQo targetQo, DataSourceQo sourceQo) {
        targetQo.setRecordAtomData(sourceQo.getRecordAtomData());
        targetQo.setRecordAcoList(sourceQo.getRecordAcoList());
    }

    /**
     * After this, getAtomData on the data source has to rebuild its code maps.
     */
    public void removeCacheData(DataSourceQo dataSourceQo) {
        dataSourceQo.setRecordAtomData(null);
        dataSourceQo.setRecordAcoList(null);
    }

    /**
     * 是否包含是否汇总合并按钮
     *
     * @param frCell
     * @return
     */
    private Boolean isCollectCell(FrCell frCell) {
        // Only the first expression's settings are read, with keys matched in either case, and
        // FrTool.frConditonVal is given false as the fallback.
        if (StringUtil.isEmpty(frCell)) {
            return false;
        }
        List<FrExpression> expression = frCell.getExpression();
        if (!StringUtil.isNotEmpty(expression)) {
            return false;
        }
        Map<String, Object> proSet = new HashMap<>();
        Optional<FrExpression> first = expression.stream().findFirst();
        if (first.isPresent()) {
            proSet = first.get().getProSet();
        }
        if (StringUtil.isEmpty(proSet)) {
            return false;
        }
        Object proCollect = FrTool.getKeyByUpOrLower(proSet, "proCollect");
        Object expCollect = FrTool.getKeyByUpOrLower(proSet, "expCollect");
        Boolean pc = (Boolean) FrTool.frConditonVal(proCollect, proCollect, false);
        Boolean ec = (Boolean) FrTool.frConditonVal(expCollect, expCollect, false);
        return pc || ec;
    }

    /**
     * 对基础数据进行过滤，截断长度
     *
     * @param dataSourceQo
     * @param dataList
     * @param eleFilterCells
     * @return
     */
    @Override
    public List<Map<String, Object>> filterDataMapByEleCollect(DataSourceQo dataSourceQo, List<Map<String, Object>> dataList, List<FrCell> eleFilterCells) {
        // Returns the list unchanged when either the rows or the cells are missing.
        if (!FrTool.valuesNotEmpty(dataList, eleFilterCells)) {
            return dataList;
        }
        dataList.stream().forEach(data -> {
            for (FrCell eleCell : eleFilterCells) {
                // reCodeDataMap changes the row in place and returns that same map, so the list
                // holds the updated rows.
                data = reCodeDataMap(dataSourceQo, eleCell, data);
            }
        });
        return dataList;
    }

    private Map<String, Object> reCodeDataMap(DataSourceQo dataSourceQo, FrCell frCell, Map<String, Object> dataMap) {
        // Needs at least one expression on the cell; only the first is read.
        FrExpression frExpression = frCell.getExpression().get(0);
        String type = frExpression.getType();
        Map<String, Object> proSet = frExpression.getProSet();
        Object proCollect = FrTool.getKeyByUpOrLower(proSet, "proCollect");
        Object expCollect = FrTool.getKeyByUpOrLower(proSet, "expCollect");
        Object proCollectLen = FrTool.getKeyByUpOrLower(proSet, "proCollectLen");
        Boolean pc = (Boolean) FrTool.frConditonVal(proCollect, proCollect, false);
        Boolean ec = (Boolean) FrTool.frConditonVal(expCollect, expCollect, false);
        // When proCollectLen is not set, FrTool.frConditonVal is given 18 as the fallback length.
        Integer pcl = (Integer) FrTool.frConditonVal(proCollectLen, proCollectLen, 18);

        // 按项目长度过滤
        if (pc && "PROJECT".equalsIgnoreCase(type)) {
            Object code = FrTool.getKeyByUpOrLower(dataMap, type + "_code");
            if (null == code || "*".equals(code)) return dataMap;
            // The code is cast to String, so it must be a String here.
            String strCode = (String) code;
            if (strCode.length() > pcl) {
                Map<String, Map<String, Object>> atomData = getAtomData(dataSourceQo, type);
                String finalCode = strCode.substring(0, pcl);
                if (atomData.containsKey(finalCode)) {
                    Map<String, Object> atomValData = atomData.get(finalCode);
                    dataMap.put(type + "_NAME", FrTool.getKeyByUpOrLower(atomValData, "MAD_NAME"));
                    dataMap.put(type + "_CODE", finalCode);
                }
            }
        }
        // EXPFUNC codes follow the same rule with a fixed length of 7.
        if (ec && "EXPFUNC".equalsIgnoreCase(type)) { // 截取编码前7位
            Object code = FrTool.getKeyByUpOrLower(dataMap, type + "_code");
            if (null == code || "*".equals(code)) return dataMap;
            String strCode = (String) code;
            if (strCode.length() > 7) {
                Map<String, Map<String, Object>> atomData = getAtomData(dataSourceQo, type);
                String finalCode = strCode.substring(0, 7);
                if (atomData.containsKey(finalCode)) {
                    Map<String, Object> atomValData = atomData.get(finalCode);
                    dataMap.put(type + "_NAME", FrTool.getKeyByUpOrLower(atomValData, "MAD_NAME"));
                    dataMap.put(type + "_CODE", finalCode);
                }
            }
        }
        return dataMap;
    }

    private Map<String, Map<String, Object>> getAtomData(DataSourceQo dataSourceQo, String type) {
        // Keeps code-keyed atom maps on the data source under "<type>M", apart from the raw lists
        // in recordAcoList.
        Map<String, Object> recordAtomData = dataSourceQo.getRecordAtomData();
        if (null == recordAtomData) recordAtomData = new ConcurrentHashMap<>();
        String cacheCode = type + "M";
        Object atomData = recordAtomData.get(cacheCode);
        // An empty map counts as not cached, so a type with no atoms is looked up again on every
        // call.
        if (!ObjectUtils.isEmpty(atomData)) {
            return (Map<String, Map<String, Object>>) atomData;
        }
        Map<String, List<Map<String, Object>>> recordAcoList = dataSourceQo.getRecordAcoList();
        List<Map<String, Object>> atomResult = getAtomData(dataSourceQo, recordAcoList, type);
        // Reads the map again so entries set on the data source meanwhile are kept; otherwise the
        // local map is used.
        Map<String, Object> recordAtomDataNew = dataSourceQo.getRecordAtomData();
        if (null == recordAtomDataNew) recordAtomDataNew = recordAtomData;
        Map<String, Map<String, Object>> atomCodeResult = new ConcurrentHashMap<>();
        if (StringUtil.isNotEmpty(atomResult)) {
            String fieldCode = "MAD_CODE";
            atomResult.parallelStream().forEach(aresult -> {
                // Takes MAD_CODE first and then mad_code; atoms without a code or with "*" are
                // skipped.
                Object madCode = FrTool.getKeyByUpOrLower(aresult, fieldCode);
                if (ObjectUtils.isEmpty(madCode)) {
                    madCode = FrTool.getKeyByUpOrLower(aresult, fieldCode.toLowerCase());
                }
                if (!ObjectUtils.isEmpty(madCode) && !"*".equals(madCode)) {
                    // Filled in parallel, so when two atoms share a code, which one is kept is not
                    // fixed.
                    atomCodeResult.put(madCode.toString(), aresult);
                }
            });
        }
        // Stored on the data source so later calls for this type return the map at once.
        recordAtomDataNew.put(cacheCode, atomCodeResult);
        dataSourceQo.setRecordAtomData(recordAtomDataNew);
        return atomCodeResult;
    }
}
