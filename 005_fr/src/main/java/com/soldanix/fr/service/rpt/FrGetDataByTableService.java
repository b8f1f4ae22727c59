/*
 * Fills report tables with values fetched by SQL that is built at run time from per-cell fetch
 * settings. getBetDataByValue loads the unit table into a map keyed by agy_code and records the
 * leaf units. Then, for each data source, it fills the main table and every child table.
 * Main-table cells each get one aggregated value per fetch setting; these are merged and then
 * added or concatenated into the first existing data row. Child tables get one grouped query per
 * source table, whose rows are grouped by their group-field key into table rows, then sorted and
 * optionally stripped of blank rows. Each table works on its own deep clone of the data source,
 * but all of them share the unit map, whose level_no values setLevelByZero rewrites in place.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrChildTableService;
import com.soldanix.fr.api.rpt.IFrDesignService;
import com.soldanix.fr.api.rpt.IFrGetDataByTableService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.dao.rpt.FrReportTaskDao;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrCondition;
import com.soldanix.fr.entity.rpt.FrGetDataByTable;
import com.soldanix.fr.entity.rpt.FrGroupData;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 根据数据表取数程序
 */
@Indexed
@Service
public class FrGetDataByTableService implements IFrGetDataByTableService {

    private static final Logger log = LoggerFactory.getLogger(FrGetDataByTableService.class);
    /**
     * 单位级次表
     */
    private static final String TABLE_NAME = "fr_report_agy";

    /**
     * Its isHaveTable check guards each query: when a table is absent, a cell or table query is
     * skipped, or the unit map stays empty.
     */
    @Autowired
    IFrDesignService iFrDesignService;

    /**
     * Runs every generated SQL string through querySql, which yields one map per result row, keyed
     * by column label.
     */
    @Autowired
    FrTableDao frTableDao;

    /**
     * Consulted for the transaction type only when a fetch setting carries none of its own.
     */
    @Autowired
    FrReportTaskDao frReportTaskDao;

    /**
     * Supplies the money/number cells and the blank-row hiding used after child rows are sorted.
     */
    @Autowired
    IFrChildTableService iFrChildTableService;

    /**
     * Per data source, the main table is done before its child tables. The leaf list is written
     * onto the original source before any clone is taken. Each table then gets its own clone, so
     * narrowing the unit list for the main table does not change the list that the child tables
     * see.
     */
    @Override
    public void getBetDataByValue(List<DataSourceQo> list) {
        // Built once per call and shared by every data source; setLevelByZero writes level_no = 0
        // into its entries, so later data sources read the rewritten levels.
        Map<String, Map> agyMap = this.getAgyLevel();

        // A null or empty list does nothing, and the unit query above still runs.
        if(StringUtil.isNotEmpty(list)){
            list.stream().forEach(dataSourceQo -> {
                FrTables tables = dataSourceQo.getTables();
                FrTable mainTable = tables.getMainTable();

                // 获取末级单位编码
                this.getLeafAgys(dataSourceQo, agyMap);

                // 先对主表取数
                if (StringUtil.isNotEmpty(mainTable.getCells())) {
                    // The clone is narrowed in place by delFatherAgyList, so only the main-table
                    // query is limited to the deepest submitted units.
                    DataSourceQo condition = dataSourceQo.deepClone();

                    // 去掉父级单位编码, 然后去向数据库抓取数据
                    this.delFatherAgyList(condition, agyMap);
                    this.getBetValueMainTable(condition, mainTable);
                }

                // Each child table with cells gets a fresh clone of the un-narrowed source, so it
                // sees every submitted unit.
                tables.getChildTables().stream().forEach(childTable -> {
                    if (StringUtil.isNotEmpty(childTable.getCells())) {
                        DataSourceQo condition = dataSourceQo.deepClone();
                        // 将所选单位中级次最小的单位认为第0级
                        this.setLevelByZero(condition, agyMap);
                        this.getBetValueChildDataTable(condition,
                                childTable, agyMap);
                    }
                });
            });
        }
    }

    /**
     * 对主表的数据取数
     * @param dataSourceQo
     * @param mainTable
     */
    public void getBetValueMainTable(DataSourceQo dataSourceQo, FrTable mainTable) {
        // Each cell's fetch settings are queried one by one, and mergeMainValues folds them into a
        // single value per column. Those values are then merged into the first map of the table's
        // existing data. If that data is empty, the fetched row is dropped.
        if (StringUtil.isEmpty(mainTable)) {
            return;
        }
        List<FrCell> cells = mainTable.getCells();
        if (!StringUtil.isNotEmpty(cells)) {
            return;
        }
        // Maps column name to merged value; cells without fetch settings leave no entry, so their
        // existing values are never touched.
        Map<String, Object> row = new HashMap<>();
        cells.stream().forEach(cell -> {
            if (StringUtil.isNotEmpty(cell.getGetDataByTable())) {
                List<Object> valueList = this.getBetDataValue(dataSourceQo, cell.getGetDataByTable());
                Object value = this.mergeMainValues(valueList);
                row.put(cell.getColName(), value);
            }
        });

        //主表合并后数据
        if (StringUtil.isNotEmpty(mainTable.getData()) && StringUtil.isNotEmpty(row)) {
            // Only row 0 is merged. Every put writes to a key that already exists, so iterating
            // the entry set stays valid during the puts.
            Map<String, Object> data = mainTable.getData().get(0);
            for (Map.Entry<String, Object> entryCell : data.entrySet()) {
                for (Map.Entry<String, Object> entryRow : row.entrySet()) {
                    // The three checks run in order on the same key. A BigDecimal is added to a
                    // non-empty existing value: existing "10" and fetched 5 give 15. A String is
                    // prepended: fetched "b" on existing "a" gives "ba". An empty existing value
                    // is replaced outright.
                    if (entryCell.getKey().equals(entryRow.getKey())) {
                        //判断是否是数值型
                        if (!StringUtil.isEmpty(entryCell.getValue())
                                && entryRow.getValue() instanceof BigDecimal) {
                            // The existing value goes through new BigDecimal(toString()), so
                            // non-numeric existing text here makes that constructor throw.
                            data.put(entryCell.getKey(), ((BigDecimal) entryRow.getValue())
                                    .add(new BigDecimal(entryCell.getValue().toString())));
                        }

                        //特殊处理：公式型的字符串表返回的""，应该跟合并过的值累加
                        if (!StringUtil.isEmpty(data.get(entryCell.getKey()))
                                && !"0".equals(data.get(entryCell.getKey()))
                                && entryRow.getValue() instanceof String) {
                            data.put(entryCell.getKey(),
                                    entryRow.getValue().toString().concat(entryCell.getValue().toString()));
                        }

                        //非字符和数值型直接存储
                        if (StringUtil.isEmpty(data.get(entryCell.getKey()))){
                            data.put(entryCell.getKey(), entryRow.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * 对子表的数据取数
     * @param dataSourceQo
     * @param childTable
     */
    public void getBetValueChildDataTable(DataSourceQo dataSourceQo, FrTable childTable, Map<String, Map> agyMap) {
        // First all fetch settings of all cells are merged into per-table select and group lists,
        // so each source table is queried only once. Every cell then reads its column from those
        // shared results, and the rows are written into tableValue through the shared dataMap.
        if (StringUtil.isEmpty(childTable)) {
            return;
        }
        List<FrCell> cells = childTable.getCells();
        if (!StringUtil.isNotEmpty(cells)) {
            return;
        }
        // Per source table name, these hold the first fetch setting seen, the select expressions
        // and the group/condition columns. The last map holds child_field_length, the group-field
        // count of the first setting that has group fields.
        Map<String, FrGetDataByTable> frDataTableMap = new HashMap<>();
        Map<String, List<String>> fetchDataMap = new HashMap<>();
        Map<String, List<String>> condAndGroupMap = new HashMap<>();
        Map<String, Integer> fieldLengthMap = new HashMap<>();
        for (FrCell cell : cells) {
            if (StringUtil.isNotEmpty(cell.getGetDataByTable())) {
                List<FrGetDataByTable> getGDBTList = cell.getGetDataByTable();
                this.mergeInfoByTable(getGDBTList, frDataTableMap, fetchDataMap, condAndGroupMap, fieldLengthMap);
            }
        }

        //获取所有需要取数的表的数据
        Map<String,Object> sourceData = this.allEtcAcoList(dataSourceQo, frDataTableMap, fetchDataMap, condAndGroupMap);

        List<Map<String, Object>> tableValue = new ArrayList<>();

        if (StringUtil.isNotEmpty(sourceData)) {
            // Shared by all cells, so a group key found by several cells maps to one row that each
            // cell fills in its own column.
            Map<String, Map> dataMap = new HashMap<>();
            for (FrCell cell : cells) {
                if (StringUtil.isNotEmpty(cell.getGetDataByTable())) {
                    List<FrGetDataByTable> getGDBTList = cell.getGetDataByTable();
                    this.runCyclicTable(cell, getGDBTList, sourceData, dataSourceQo, tableValue, dataMap, fieldLengthMap, agyMap);
                }
            }
        }

        // 将生成的表排序
        tableValue = this.orderData(tableValue);

        // 隐藏空白行
        if (FrTool.listMapIsNotEmpty(tableValue)
                && !StringUtil.isEmpty(dataSourceQo.getMoneyCellEmpty()) && dataSourceQo.getMoneyCellEmpty() == 1) {
            List<FrCell> moneyCells = iFrChildTableService.getMoneyOrNumberCells(childTable);
            tableValue = iFrChildTableService.hideCellValueEmpty(dataSourceQo.getMoneyCellEmpty(), moneyCells, tableValue);
        }

        // New rows are appended after existing data whose first row has content; otherwise the
        // data list is replaced by the generated rows.
        if (StringUtil.isNotEmpty(childTable.getData()) && StringUtil.isNotEmpty(childTable.getData().get(0))) {
            childTable.getData().addAll(tableValue);
        } else {
            childTable.setData(tableValue);
        }
    }

    /**
     * 查询单个单元格数据
     * @param dataSourceQo 页面参数
     * @param getTableList 单元格取数信息
     * @return
     */
    private List<Object> getBetDataValue(DataSourceQo dataSourceQo,
                                          List<FrGetDataByTable> getTableList) {

        // Each fetch setting whose get-data type is ONE adds zero or one values to this list, in
        // order. Settings with other types, or whose table is missing, add nothing.
        List<Object> values = new ArrayList<>();
        getTableList.stream().forEach(getTable -> {

            if (FrGetDataByTable.ONE.equals(getTable.getGetDataType())) {

                //判断是否有表名
                if (iFrDesignService.isHaveTable(getTable.getTableName())) {
                    // 主表取数
                    if (FrGetDataByTable.ONE.equals(getTable.getTableNameType())) {
                        this.betMainFetch(dataSourceQo, values, getTable);
                    }
                    // 子表取数
                    else if (FrGetDataByTable.TWO.equals(getTable.getTableNameType())) {
                        this.betChildFetch(dataSourceQo, values, getTable);
                    }
                }
            }

        });
        return values;
    }

    /**
     * 主表取各个单元格数据
     * @param dataSourceQo
     * @param values
     * @param getTable
     */
    private void betMainFetch(DataSourceQo dataSourceQo, List<Object> values, FrGetDataByTable getTable) {
        // Builds a single aggregate SELECT over the source table, filtered by template, account
        // book, admin code, fiscal year, period, data version, transaction type and units. Only
        // the first result row is used.
        StringBuffer sqlBet = new StringBuffer();

        String sumField = "";
        // When the data type equals this literal, the field is wrapped as SUM(field) AS field; any
        // other type selects the field unsummed.
        if ("\u6570\u503c\u578b".equals(getTable.getDataType())) {
            sumField = "SUM(" + getTable.getFieldName() + ") AS " + getTable.getFieldName();
        } else {
            sumField = getTable.getFieldName();
        }

        // A field name containing "_" selects the part of pos before its last underscore instead
        // of sumField, unsummed: pos "amt_3" selects amt.
        sqlBet.append("select ").append(!getTable.getFieldName().contains("_")
                ? sumField : getTable.getPos().substring(0, getTable.getPos().lastIndexOf("_")));
        sqlBet.append(" from ").append(getTable.getTableName());

        // Text values pass through sqlValue before being quoted; fiscal and perd_type are appended
        // bare as numbers.
        sqlBet.append(" where template_id = '").append(this.sqlValue(getTable.getTemplateId())).append("'");
        if (StringUtil.isNotEmpty(dataSourceQo.getAcbCode())) {
            sqlBet.append(" and acb_code = '").append(this.sqlValue(dataSourceQo.getAcbCode())).append("'");
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
            sqlBet.append(" and adm_code = '").append(this.sqlValue(dataSourceQo.getAdmCode())).append("'");
        }

        sqlBet.append(" and fiscal = ").append(dataSourceQo.getFiscal());
        sqlBet.append(" and perd_type = ").append(getTable.getPerdType());

        if (StringUtil.isNotEmpty(dataSourceQo.getDataVer())) {
            sqlBet.append(" and data_ver = '").append(this.sqlValue(dataSourceQo.getDataVer())).append("'");
        }

        // 获取交易类型
        sqlBet.append(" AND trans_type = '").append(this.sqlValue(this.getTransTypeByGroupId(dataSourceQo, getTable))).append("'");

        // 计算年月季
        sqlBet.append(this.getPerdByType(getTable, dataSourceQo));

        // An empty string means no unit filter, and the query then covers every unit.
        String agys = this.listSplit(dataSourceQo);
        if (StringUtil.isNotEmpty(agys)) {
            sqlBet.append(agys);
        }

        List<Map<String, Object>> valueMap = frTableDao.querySql(sqlBet.toString());
        if (StringUtil.isNotEmpty(valueMap) && StringUtil.isNotEmpty(valueMap.get(0))) {
            List<Map<String, Object>> mapMainValue = new ArrayList<>();

            // The value is looked up under the field name. The collecting list is local, so only
            // the values list keeps the result.
            this.placeGather(values, getTable, valueMap.get(0), getTable.getFieldName(), null, mapMainValue);
        }
    }

    /**
     * 子表取各个单元格数据
     * @param dataSourceQo 页面参数
     * @param values 返回数值
     * @param getTable 单元格取数信息
     */
    private void betChildFetch(DataSourceQo dataSourceQo, List<Object> values, FrGetDataByTable getTable) {
        // Like betMainFetch, but it aggregates with count or sum and adds the detail-row and
        // condition filters. sqlField copies the aggregate text so that it can serve as the key
        // for reading the result row, since the aggregate has no alias.
        StringBuffer sqlChild = new StringBuffer(); // 值
        StringBuffer sqlField = new StringBuffer(); // 字段

        if ("count".equals(getTable.getSumType())) {
            sqlChild.append("select count(").append(this.agyCodeMainSplit(getTable)).append(")");
            sqlField.append("count(").append(this.agyCodeMainSplit(getTable)).append(")");
        } else if ("sum".equals(getTable.getSumType())) {
            sqlChild.append("select sum(").append(this.agyCodeMainSplit(getTable)).append(")");
            sqlField.append("sum(").append(this.agyCodeMainSplit(getTable)).append(")");
        }

        sqlChild.append(" from ").append(getTable.getTableName());

        sqlChild.append(" where template_id = '").append(this.sqlValue(getTable.getTemplateId())).append("'");
        if (StringUtil.isNotEmpty(dataSourceQo.getAcbCode())) {
            sqlChild.append(" and acb_code = '").append(this.sqlValue(dataSourceQo.getAcbCode())).append("'");
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
            sqlChild.append(" and adm_code = '").append(this.sqlValue(dataSourceQo.getAdmCode())).append("'");
        }

        sqlChild.append(" and fiscal = ").append(dataSourceQo.getFiscal());
        sqlChild.append(" and perd_type = ").append(getTable.getPerdType());

        if (StringUtil.isNotEmpty(dataSourceQo.getDataVer())) {
            sqlChild.append(" and data_ver = '").append(this.sqlValue(dataSourceQo.getDataVer())).append("'");
        }

        // 获取交易类型
        sqlChild.append(" AND trans_type = '").append(this.sqlValue(this
                .getTransTypeByGroupId(dataSourceQo, getTable))).append("'");

        // 计算年月季
        sqlChild.append(this.getPerdByType(getTable, dataSourceQo));

        // 获取汇总级别
        sqlChild.append(" and (SUM_ROW_LEVEL = 0 OR SUM_ROW_LEVEL IS NULL)");

        // 过滤
        sqlChild.append(this.jointString(getTable.getCondition()));

        String agys = this.listSplit(dataSourceQo);
        if (StringUtil.isNotEmpty(agys)) {
            sqlChild.append(agys);
        }

        List<Map<String, Object>> valueMap = frTableDao.querySql(sqlChild.toString());
        if (StringUtil.isNotEmpty(valueMap) && StringUtil.isNotEmpty(valueMap.get(0))) {
            List<Map<String, Object>>  mapMainValue = new ArrayList<>();

            this.placeGather(values, getTable, valueMap.get(0), sqlField.toString(), null, mapMainValue);
        }
    }

    /**
     * map取值
     * @param values
     * @param getTable
     * @param valueMap
     * @param fieldName
     * @param colName
     */
    private void placeGather(List<Object> values, FrGetDataByTable getTable, Map<String, Object> valueMap, String fieldName, String colName
            , List<Map<String, Object>>  mapMainValue) {

        // Also collects a per-unit map (agy_code plus the value under colName) into mapMainValue;
        // runCyclicTable later matches these maps to table rows by unit. Nothing is recorded if
        // the row, the setting or the field name is empty.
        if (StringUtil.isNotEmpty(valueMap) && !StringUtil.isEmpty(getTable) && StringUtil.isNotEmpty(fieldName)) {
            Map<String, Object> map = new HashMap<>();
            Object value = valueMap.get(fieldName);

            // 获取单位编码
            map.put("agy_code", valueMap.get("agy_code"));

            // An empty value records a map holding only agy_code and adds nothing to values.
            if (StringUtil.isEmpty(value)) {
                mapMainValue.add(map);
                return;
            }

            // 判断是否是数值型
            try {
                // The data type literal here keeps the value as text, with no sign flip or
                // arithmetic.
                if ("\u5b57\u7b26\u578b".equals(getTable.getDataType())) {
                    values.add(value.toString());
                    map.put(colName, value);
                    return;
                }

                // If the conversion throws, the catch stores the raw value, and values gets its
                // text form.
                BigDecimal num = ReportExcleUtils.getBigDecimal(value);

                // 数值型 - 计算方向
                if (FrGetDataByTable.ZEGATIVE_ONE.equals(getTable.getCalcType())) {
                    // With calcType ZEGATIVE_ONE the sign is flipped as 0 minus num, so 12.5
                    // becomes -12.5.
                    num = BigDecimal.valueOf(Double.valueOf("0").doubleValue()).subtract(num);
                }

                // 处理数值
                num = this.numCycle(num, getTable);
                map.put(colName, num);
                values.add(num);
            } catch (Exception e) {
                // 非数值型
                map.put(colName, value);
                values.add(value.toString());
            } finally {
                // Runs on every exit of the try, the early return for text included, so each call
                // that passes the guard appends exactly one map.
                mapMainValue.add(map);
            }
        }
    }

    /**
     * 数值型逻辑处理
     * @param num
     * @return
     */
    private BigDecimal numCycle(BigDecimal num, FrGetDataByTable getTable) {
        // A null number becomes 0 and skips the arithmetic.
        if (StringUtil.isEmpty(num)) {
            return BigDecimal.valueOf(Double.valueOf("0").doubleValue());
        }

        // 数值型 - 和计算逻辑
        if (FrGetDataByTable.ONE.equals(getTable.getDataNameType())) {
            if (FrGetDataByTable.COMPUTETYPE_ADD.equals(getTable.getComputeType())) {
                // 数值型 - 加法
                num = num.add(new BigDecimal(getTable.getComputeNum().doubleValue()));
            } else if (FrGetDataByTable.COMPUTETYPE_SUBTRACT.equals(getTable.getComputeType())) {
                // 数值型 - 减法
                num = num.subtract(new BigDecimal(getTable.getComputeNum().doubleValue()));
            } else if (FrGetDataByTable.COMPUTETYPE_MULTIPLY.equals(getTable.getComputeType())) {
                // 数值型 - 乘法
                num = num.multiply(new BigDecimal(getTable.getComputeNum().doubleValue()));
            } else if (FrGetDataByTable.COMPUTETYPE_DIVIDE.equals(getTable.getComputeType())) {
                // 数值型 - 除法
                if (!FrGetDataByTable.ZERO.equals(getTable.getComputeNum())) {
                    // Rounding mode 4 is BigDecimal.ROUND_HALF_UP with scale 2, so 10 / 3 gives
                    // 3.33 and 2 / 3 gives 0.67. When computeNum equals ZERO the division is
                    // skipped and num is returned as is.
                    num = num.divide(new BigDecimal(getTable.getComputeNum().doubleValue()), 2, 4);
                }
            }
        }

        return num;
    }

    /**
     * 拼SQL字符串
     * @param frConditions
     * @return
     */
    private StringBuffer jointString(List<FrCondition> frConditions) {
        // A condition with values dept = [A, B] becomes " and ( dept = 'A' or dept = 'B')", with
        // the trailing "or" passed to FrTool.removeEncString for removal. Null conditions and
        // conditions with no values add nothing.
        StringBuffer strBuffer = new StringBuffer();
        if (StringUtil.isNotEmpty(frConditions)) {
            frConditions.stream().forEach(condition -> {
                if (!StringUtil.isEmpty(condition) && StringUtil.isNotEmpty(condition.getConValue())) {
                    strBuffer.append(" and (");
                    StringBuffer cyclic = new StringBuffer();
                    condition.getConValue().stream()
                            .forEach(val -> cyclic.append(" ").append(condition.getFieldName()).append(" = '").append(this.sqlValue(val)).append("' or"));

                    String sqlString = FrTool.removeEncString(cyclic.toString(), "or");
                    strBuffer.append(new StringBuffer(sqlString)).append(")");
                }
            });
        }
        return strBuffer;
    }

    /**
     * 取数sql中计算年月季
     * @param dataSourceQo
     * @return
     */
    private StringBuffer getPerdByType(FrGetDataByTable getTable, DataSourceQo dataSourceQo) {
        // perdType ZERO uses perd unchanged as a month. ONE turns the month into a quarter: perd 5
        // gives ceil(5 / 3.0) = 2, and perd 12 gives 4. TWO uses the ANNUAL constant. Any other
        // type adds no period filter.
        StringBuffer strBuffer = new StringBuffer();
        if (FrGetDataByTable.ZERO.equals(getTable.getPerdType())) {
            // 月
            strBuffer.append(" and perd = ").append(dataSourceQo.getPerd());
        } else if (FrGetDataByTable.ONE.equals(getTable.getPerdType())) {
            // 季
            if (!StringUtil.isEmpty(dataSourceQo.getPerd())) {
                // The quarter filter is left out when perd is empty.
                Integer month = (int) Math.ceil(dataSourceQo.getPerd().intValue() / 3.0);
                strBuffer.append(" and perd = ").append(month);
            }
        } else if (FrGetDataByTable.TWO.equals(getTable.getPerdType())) {
            // 年
            strBuffer.append(" and perd = ").append(FrGetDataByTable.ANNUAL);
        }
        return strBuffer;
    }

    /**
     * 主表多个片段合并
     * @param valueList
     * @return
     */
    private Object mergeMainValues(List<Object> valueList) {
        // BigDecimals are summed and Strings are concatenated in list order. Only numbers gives
        // their sum, only text gives the text, and both give the text followed by the sum: ["a",
        // 2, 3] gives "a5". An empty list gives 0.
        if (StringUtil.isNotEmpty(valueList)) {

            StringBuffer buffer = new StringBuffer();
            BigDecimal decimal = BigDecimal.valueOf(Double.valueOf("0").doubleValue());

            // Used only as a boolean flag that records whether any number was seen.
            AtomicReference<Boolean> shu = new AtomicReference<>(false);
            for (Object value : valueList) {

                if (!StringUtil.isEmpty(value)) {
                    if (value instanceof BigDecimal) {
                        shu.set(true);
                        decimal = decimal.add((BigDecimal) value);
                    }
                    if (value instanceof String) {
                        buffer.append(new StringBuffer((String) value));
                    }
                }

            }
            if (StringUtil.isEmpty(buffer.toString())) {
                return decimal;
            } else if (StringUtil.isNotEmpty(buffer.toString()) && !shu.get()) {
                return buffer.toString();
            } else {
                return buffer.toString() + decimal;
            }

        }
        return BigDecimal.valueOf(Double.valueOf("0").doubleValue());
    }

    /**
     * 主表取值拆分 - 对象
     * @param frGetDataByTable
     * @return
     */
    private String agyCodeMainSplit(FrGetDataByTable frGetDataByTable) {
        // The same rule as the string overload, applied to a fetch setting's own field name and
        // pos.
        if (!frGetDataByTable.getFieldName().contains("_")) {
            return frGetDataByTable.getFieldName();
        }
        return frGetDataByTable.getPos()
                .substring(0, frGetDataByTable.getPos().lastIndexOf("_"));
    }

    /**
     * 主表取值拆分 - 属性
     * @return
     */
    private String agyCodeMainSplit(String fieldName, String pos) {
        // A name without "_" is returned as is. Otherwise pos must contain an underscore, because
        // lastIndexOf returns -1 and substring(0, -1) throws: pos "amount_2" gives amount.
        if (!fieldName.contains("_")) {
            return fieldName;
        }
        return pos.substring(0, pos.lastIndexOf("_"));
    }

    /**
     * 主子表取具体取值字段拼接语句
     * @param frGetDataByTable
     * @param fieldName
     * @param pos
     * @return
     */
    private String fetchFieldDate(FrGetDataByTable frGetDataByTable, String fieldName, String pos) {
        // Builds one select-list expression. With no field name or pos given, the fetch setting's
        // sumType picks sum, count or plain value. With them given (condition fields), the column
        // is selected plain. Outside MySQL the alias is double-quoted so that the result key is
        // spelled like the field.
        StringBuffer sbf = new StringBuffer();
        Boolean isMysql = DBUtil.isMysql();
        if (StringUtil.isEmpty(fieldName) && StringUtil.isEmpty(pos)) {
            // The field is resolved with agyCodeMainSplit, so a field name with "_" selects by its
            // pos prefix.
            String field = this.agyCodeMainSplit(frGetDataByTable.getFieldName(), frGetDataByTable.getPos());

            // 求和
            if ("sum".equals(frGetDataByTable.getSumType())) {
                if (isMysql) {
                    // When returnSumOrConcat is true, MySQL selects the bare field, which has to
                    // be a group column, and other databases wrap it in CONCAT. Otherwise it is
                    // summed.
                    if (this.returnSumOrConcat(field, frGetDataByTable.getDataType())) {
                        sbf.append(field);
                    } else {
                        sbf.append("SUM(").append(field).append(")")
                                .append(" AS ").append(field);
                    }

                } else {
                    if (this.returnSumOrConcat(field, frGetDataByTable.getDataType())) {
                        sbf.append("CONCAT(").append(field).append(")")
                                .append(" AS ").append("\"").append(field).append("\"");
                    } else {
                        sbf.append("SUM(").append(field).append(")")
                                .append(" AS ").append("\"").append(field).append("\"");
                    }

                }
            } else if ("count".equals(frGetDataByTable.getSumType())) {
                //求人数
                if (isMysql) {
                    sbf.append("COUNT(").append(field).append(")")
                            .append(" AS ").append(field);
                } else {
                    sbf.append("COUNT(").append(field).append(")")
                            .append(" AS ").append("\"").append(field).append("\"");
                }
            }
            //非数值型
            else if ("value".equals(frGetDataByTable.getSumType())) {
                if (isMysql) {
                    sbf.append(field);
                } else {
                    sbf.append(field).append(" AS ").append("\"").append(field).append("\"");
                }

            }
        } else {
            String field = this.agyCodeMainSplit(fieldName, pos);
            if (isMysql) {
                sbf.append(field);
            } else {
                sbf.append(field).append(" AS ").append("\"").append(field).append("\"");
            }

        }
        return sbf.toString();
    }

    /**
     * 子表取值拆分
     * @param
     * @return
     */
    private String agyCodeChildSplit(FrGetDataByTable frGetDataByTable) {
        // For a plain field name with dataNameType ONE, the result packs field, calc type and sum
        // type with "@": amt, -1 and sum give "amt@-1@sum". Field names with "_" resolve to the
        // pos prefix.
        if (!frGetDataByTable.getFieldName().contains("_")) {
            if (FrGetDataByTable.ONE.equals(frGetDataByTable.getDataNameType())) {
                return frGetDataByTable.getFieldName() + "@" + frGetDataByTable.getCalcType() + "@" + frGetDataByTable.getSumType();
            }
            return frGetDataByTable.getFieldName();

        }
        return frGetDataByTable.getPos()
                .substring(0, frGetDataByTable.getPos().lastIndexOf("_"));

    }

    /**
     * 对单位编码集合拼sql
     * @param dataSourceQo
     * @return
     */
    private String listSplit(DataSourceQo dataSourceQo) {
        // Prefers the submitted unit list and falls back to the single agyCode: ["001", "002"]
        // gives " and agy_code in ('001','002')" once removeComma drops the last comma. Both empty
        // gives "".
        List<String> agyList = dataSourceQo.getSubmitAgyCodes();
        if (!StringUtil.isNotEmpty(agyList) && StringUtil.isEmpty(dataSourceQo.getAgyCode())) {
            return "";
        }

        StringBuffer listStr = new StringBuffer(" and agy_code in (");
        if (StringUtil.isNotEmpty(agyList)) {
            for (String agyCode : agyList) {
                listStr.append("'").append(this.sqlValue(agyCode)).append("',");
            }
        } else {
            listStr.append("'").append(this.sqlValue(dataSourceQo.getAgyCode())).append("',");
        }

        return FrTool.removeComma(listStr.toString()).concat(")");
    }

    /**
     * SQL字符串常量值转义
     * @param value
     * @return
     */
    private String sqlValue(Object value) {
        // String.valueOf turns null into "null". Single quotes are doubled for every database, so
        // O'Neil becomes O''Neil. On MySQL, backslashes are doubled first, because MySQL string
        // literals treat a backslash as an escape.
        String str = String.valueOf(value);
        if (DBUtil.isMysql()) {
            str = str.replace("\\", "\\\\");
        }
        return str.replace("'", "''");
    }

    /**
     * 根据任务id获取交易部门
     * @param dataSourceQo
     * @param frGetDataByTable
     * @return
     */
    private String getTransTypeByGroupId(DataSourceQo dataSourceQo, FrGetDataByTable frGetDataByTable) {
        // The transaction type is taken in order of priority: the fetch setting's own value, then
        // the report task looked up by group id, unit and fiscal year, then the data source's
        // value. It can still return null if all three are empty.
        String transType = "";
        if (!StringUtil.isEmpty(frGetDataByTable) && StringUtil.isNotEmpty(frGetDataByTable.getTransType())) {
            transType = frGetDataByTable.getTransType();
        } else {
            FrReportTask frReportTask = frReportTaskDao.getTransTypeByTaskId(frGetDataByTable.getGroupId()
                    , dataSourceQo.getAgyCode(), dataSourceQo.getFiscal());
            if (!StringUtil.isEmpty(frReportTask) && StringUtil.isNotEmpty(frReportTask.getTransType())) {
                transType = frReportTask.getTransType();
            }
        }
        if (StringUtil.isEmpty(transType)) {
            transType = dataSourceQo.getTransType();
        }
        return transType;
    }

    /**
     * 合并info表的所有信息
     * @param getGDBTList
     * @param frDataTableMap
     * @param fetchDataMap
     * @param condAndGroupMap
     */
    private void mergeInfoByTable(List<FrGetDataByTable> getGDBTList, Map<String, FrGetDataByTable> frDataTableMap, Map<String, List<String>> fetchDataMap
            , Map<String, List<String>> condAndGroupMap, Map<String, Integer> fieldLengthMap) {

        // Settings sharing a table name are merged: the first setting is kept as that table's
        // representative, and select and group columns are deduplicated across them. Condition
        // columns are added to both lists, because commonCondition does not filter on them and
        // childGather filters the grouped rows in memory instead.
        if (StringUtil.isNotEmpty(getGDBTList)) {
            for (FrGetDataByTable frGetDataByTable : getGDBTList) {
                // 原表信息Map
                if (!StringUtil.isNotEmpty(frDataTableMap) || !frDataTableMap.keySet().contains(frGetDataByTable.getTableName())) {
                    frDataTableMap.put(frGetDataByTable.getTableName(), frGetDataByTable);
                }

                List<String> fieldList = new ArrayList<>();
                // The list held by the map is edited in place. The put at the end is still needed
                // for a table seen for the first time.
                if (StringUtil.isNotEmpty(fetchDataMap) && fetchDataMap.keySet().contains(frGetDataByTable.getTableName())) {
                    fieldList = fetchDataMap.get(frGetDataByTable.getTableName());
                }

                // 取值字段取值方式Map
                String fetchStr = this.fetchFieldDate(frGetDataByTable, null, null);
                if (!fieldList.contains(fetchStr)) {
                    fieldList.add(fetchStr);
                }

                // 条件、分组字段Map
                List<String> groupList = new ArrayList<>();
                if (StringUtil.isNotEmpty(condAndGroupMap) && condAndGroupMap.keySet().contains(frGetDataByTable.getTableName())) {
                    groupList = condAndGroupMap.get(frGetDataByTable.getTableName());
                }

                // 取条件值
                List<FrCondition> conditionList = frGetDataByTable.getCondition();
                if (StringUtil.isNotEmpty(conditionList)) {
                    for (FrCondition frCondition : conditionList) {
                        String strGroup = this.agyCodeMainSplit(frCondition.getFieldName(), frCondition.getPos());
                        if (!groupList.contains(strGroup)) {
                            groupList.add(strGroup);
                        }

                        String strFetch = this.fetchFieldDate(null, frCondition.getFieldName(), frCondition.getPos());
                        if (!fieldList.contains(strFetch)) {
                            fieldList.add(strFetch);
                        }
                    }
                }

                // 取分组字段
                List<FrGroupData> groupDataList = frGetDataByTable.getGroupValue();
                if (StringUtil.isNotEmpty(groupDataList)) {
                    for (FrGroupData frGroupData : groupDataList) {
                        String str = this.agyCodeMainSplit(frGroupData.getGroupField(), frGroupData.getGroupPos());
                        if (!groupList.contains(str)) {
                            groupList.add(str);
                        }
                    }
                }

                // 取字符型字段
                String fieldName = this.agyCodeMainSplit(frGetDataByTable.getFieldName(), frGetDataByTable.getPos());
                // A field whose data type equals this literal is grouped on as well as selected,
                // so its text comes back per group instead of being aggregated.
                if (StringUtil.isNotEmpty(fieldName) && "\u5b57\u7b26\u578b".equals(frGetDataByTable.getDataType())
                        && !groupList.contains(fieldName)) {
                    groupList.add(fieldName);
                }

                List<String> fieldNameList = frGetDataByTable.getFieldNameList();
                if (StringUtil.isNotEmpty(fieldNameList)) {
                    // Set once, from the first setting with group fields, across all cells of the
                    // child table. runCyclicTable later skips settings whose group-field count
                    // differs from it.
                    Integer length = fieldLengthMap.get("child_field_length");
                    if (StringUtil.isEmpty(length)) {
                        fieldLengthMap.put("child_field_length", fieldNameList.size());
                    }

                    for (String field : fieldNameList) {
                        if (!fieldList.contains(field)) {
                            fieldList.add(field);
                        }
                        if (!groupList.contains(field)) {
                            groupList.add(field);
                        }
                    }
                }

                // Unit code and name are always selected and grouped, so every result row carries
                // agy_code for unit matching. The agy_name checks look at the list's text, so any
                // entry containing that text counts.
                if (!fieldList.contains("agy_code")) {
                    fieldList.add("agy_code");
                }
                if (!fieldList.toString().contains("agy_name")) {
                    fieldList.add("agy_name");
                }

                if (!groupList.contains("agy_code")) {
                    groupList.add("agy_code");
                }
                if (!groupList.toString().contains("agy_name")) {
                    groupList.add("agy_name");
                }

                fetchDataMap.put(frGetDataByTable.getTableName(), fieldList);
                condAndGroupMap.put(frGetDataByTable.getTableName(), groupList);

            }
        }
    }

    /**
     * 每个数据表的所有信息
     * @param dataSourceQo
     * @param frDataTableMap
     * @param fetchDataMap
     * @return
     */
    private Map<String, Object> allEtcAcoList(DataSourceQo dataSourceQo, Map<String, FrGetDataByTable> frDataTableMap,
                                       Map<String, List<String>> fetchDataMap, Map<String, List<String>> condAndGroupMap) {
        // Issues one grouped query per distinct table name, collected in mergeInfoByTable, and
        // maps the name to its rows.
        Map<String, Object> sourceData = new HashMap<>();

        if (StringUtil.isNotEmpty(frDataTableMap)) {
            for (String tableEntry: frDataTableMap.keySet()) {
                FrGetDataByTable frGetDataByTable = frDataTableMap.get(tableEntry);
                List<String> fetchList = new ArrayList<>();
                if (StringUtil.isNotEmpty(fetchDataMap) && StringUtil.isNotEmpty(fetchDataMap.get(tableEntry))) {
                    fetchList = fetchDataMap.get(tableEntry);
                }

                List<String> groupList = new ArrayList<>();
                if (StringUtil.isNotEmpty(condAndGroupMap) && StringUtil.isNotEmpty(condAndGroupMap.get(tableEntry))) {
                    groupList = condAndGroupMap.get(tableEntry);
                }

                List<Map<String, Object>> allTableData = this.getAllAcoCode(dataSourceQo, frGetDataByTable, fetchList, groupList);
                sourceData.put(tableEntry, allTableData);
            }

        }
        return sourceData;
    }

    /**
     * 取所有单位的所有信息
     * @param dataSourceQo
     * @param frGetDataByTable
     * @return
     */
    private List<Map<String, Object>> getAllAcoCode(DataSourceQo dataSourceQo, FrGetDataByTable frGetDataByTable
            , List<String> fetchList, List<String> groupList) {
        // Assembles "select <fields> FROM ... WHERE ... GROUP BY <columns>". For example, one
        // summed field grouped by dept gives select SUM(amt) AS "amt" ,agy_code ,agy_name FROM t
        // WHERE ... GROUP BY dept,agy_code,agy_name.
        List<Map<String, Object>> allTableData = new ArrayList<>();
        if (!StringUtil.isEmpty(frGetDataByTable) && StringUtil.isNotEmpty(frGetDataByTable.getTableName())) {

            StringBuffer selectSql = new StringBuffer("select ");

            if (StringUtil.isNotEmpty(fetchList)) {
                for (String fetch : fetchList) {
                    selectSql.append(fetch).append(" ,");
                }
                selectSql = new StringBuffer(FrTool.removeComma(selectSql.toString()));
            }

            // 查询字段拼上单位编码
            if (!selectSql.toString().contains("agy_code")) {
                selectSql.append(",").append("agy_code");
            }

            // 查询字段拼上单位名称
            if (!selectSql.toString().contains("agy_name")) {
                selectSql.append(",").append("agy_name");
            }

            String condSql = this.commonCondition(dataSourceQo, frGetDataByTable);
            if (StringUtil.isNotEmpty(selectSql.toString()) && StringUtil.isNotEmpty(condSql)) {
                selectSql.append(condSql);
            }

            StringBuffer groupSql = new StringBuffer();
            if (StringUtil.isNotEmpty(groupList)) {
                groupSql.append(" GROUP BY ");
                for (String group : groupList) {
                    groupSql.append(group).append(",");
                }
                groupSql = new StringBuffer(FrTool.removeComma(groupSql.toString()));
            }

            if (StringUtil.isNotEmpty(selectSql.toString()) && StringUtil.isNotEmpty(groupSql.toString())) {
                selectSql.append(groupSql);
            }

            // A table missing from the database yields an empty list instead of a query.
            if (iFrDesignService.isHaveTable(frGetDataByTable.getTableName())) {
                allTableData = frTableDao.querySql(selectSql.toString());
            }
        }
        return allTableData;
    }

    /**
     * 公共条件
     * @param getTable
     * @return
     */
    private String commonCondition(DataSourceQo dataSourceQo, FrGetDataByTable getTable) {
        // Same filters as betChildFetch except the condition filter; for these grouped queries the
        // conditions are applied in memory by childGather.
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append(" FROM ").append(getTable.getTableName());
        sqlBuffer.append(" WHERE template_id = '").append(this.sqlValue(getTable.getTemplateId())).append("'");

        if (StringUtil.isNotEmpty(dataSourceQo.getAcbCode())) {
            sqlBuffer.append(" AND acb_code = '").append(this.sqlValue(dataSourceQo.getAcbCode())).append("'");
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
            sqlBuffer.append(" AND adm_code = '").append(this.sqlValue(dataSourceQo.getAdmCode())).append("'");
        }

        sqlBuffer.append(" AND fiscal = ").append(dataSourceQo.getFiscal());
        sqlBuffer.append(" AND perd_type = ").append(getTable.getPerdType());

        if (StringUtil.isNotEmpty(dataSourceQo.getDataVer())) {
            sqlBuffer.append(" and data_ver = '").append(this.sqlValue(dataSourceQo.getDataVer())).append("'");
        }

        sqlBuffer.append(this.getPerdByType(getTable, dataSourceQo));
        sqlBuffer.append(" AND (SUM_ROW_LEVEL = 0 OR SUM_ROW_LEVEL IS NULL)");
        sqlBuffer.append(" AND trans_type = '").append(this.sqlValue(this.getTransTypeByGroupId(dataSourceQo, getTable))).append("'");

        String agys = this.listSplit(dataSourceQo);
        if (StringUtil.isNotEmpty(agys)) {
            sqlBuffer.append(agys);
        }

        return sqlBuffer.toString();
    }

    /**
     * 执行算法的循环表
     * @param cell
     * @param getGDBTList
     * @param sourceData
     * @param dataSourceQo
     */
    private void runCyclicTable(FrCell cell, List<FrGetDataByTable> getGDBTList, Map<String, Object> sourceData, DataSourceQo dataSourceQo
            , List<Map<String, Object>> tableValue, Map<String, Map> dataMap, Map<String, Integer> fieldLengthMap, Map<String, Map> agyMap) {

        // Two passes over the cell's fetch settings, each skipping settings whose get-data type is
        // ZERO. The first pass handles the table type named by the literal checked in it. The
        // second handles the type the existing comment there marks as floating. specialData
        // finally decides whether per-unit totals overwrite the column.
        if (StringUtil.isEmpty(cell) || !StringUtil.isNotEmpty(getGDBTList) || !StringUtil.isNotEmpty(sourceData)) {
            return;
        }

        // childNull ends true only if some floating setting produced rows. containMain stays true
        // unless a first-pass setting has group fields, and while true, the per-unit values in
        // mapMainValue are added into every row of that unit.
        Boolean childNull = false; // 子表是否为空
        Boolean containMain = true; // 是否含有主表

        List<String> fieldList = new ArrayList<>();
        List<Object> mainValue = new ArrayList<>();
        List<Map<String, Object>> mapMainValue = new ArrayList<>();
        Integer cellNameLength = 0; // cell名称后缀序号

        List<Map<String, Object>> valueList = new ArrayList<>();

        // Never null when a setting has group fields, because mergeInfoByTable saw that same
        // setting and set it, so the later equals calls are reached only with a value.
        Integer length = fieldLengthMap.get("child_field_length");
        for (FrGetDataByTable dataByTable : getGDBTList) {
            if (FrGetDataByTable.ZERO.equals(dataByTable.getGetDataType())) {
                continue;
            }

            // Results are shared by table name, so several settings or cells on one table read the
            // same row list.
            List<Map<String, Object>> allMainTableData =  (List<Map<String, Object>>) sourceData.get(dataByTable.getTableName());

            // 判断是固定表 or 浮动表
            if ("\u56fa\u5b9a\u8868".equals(dataByTable.getTableType())) {
                if (StringUtil.isNotEmpty(allMainTableData) && StringUtil.isNotEmpty(allMainTableData.get(0))) {

                    // The suffix counter runs across all rows of all first-pass settings.
                    // cellTypeData and specialData rely on it, reading main.get(colName + i) by
                    // list position i.
                    for (int i = 0; i < allMainTableData.size(); i++) {
                        Map<String, Object> data = allMainTableData.get(i);
                        this.placeGather(mainValue, dataByTable, data, this.agyCodeMainSplit(dataByTable)
                                , cell.getColName() + cellNameLength, mapMainValue);
                        cellNameLength ++;
                    }

                    fieldList = dataByTable.getFieldNameList();

                    // 判断有没有主表数据
                    if (StringUtil.isNotEmpty(fieldList)) {
                        containMain = false;
                    }

                    // Holds exactly when the setting has group fields and their count equals
                    // child_field_length. With a length of 2, a setting grouped on three fields is
                    // skipped here.
                    if (StringUtil.isNotEmpty(fieldList) && (!StringUtil.isNotEmpty(fieldList) || length.equals(fieldList.size()))) {
                        this.manageMainData(allMainTableData, fieldList, dataMap, tableValue, cell, dataByTable, mapMainValue, agyMap, dataSourceQo);
                    }
                }
            }

        }

        Boolean isMoreChild = false;

        List<String> keyList = new ArrayList<>();
        // 浮动表取值
        for (FrGetDataByTable dataByTable : getGDBTList) {
            if (FrGetDataByTable.ZERO.equals(dataByTable.getGetDataType()) || !"\u6d6e\u52a8\u8868".equals(dataByTable.getTableType())) {
                continue;
            }
            fieldList = dataByTable.getFieldNameList();

            if (StringUtil.isNotEmpty(fieldList) && (!StringUtil.isNotEmpty(fieldList) || length.equals(fieldList.size()))) {
                childNull = true; // 存在浮动表

                List<Map<String, Object>> allChildTableData =  (List<Map<String, Object>>) sourceData.get(dataByTable.getTableName());

                // valueList is not cleared between floating settings, so each manageChildData call
                // gets the rows of all floating settings seen so far. keyList is shared the same
                // way.
                valueList.addAll(this.childGather(dataByTable, fieldList, keyList, allChildTableData));

                if (StringUtil.isNotEmpty(valueList) && StringUtil.isNotEmpty(valueList.get(0))) {
                    this.manageChildData(fieldList, dataMap, tableValue, cell, valueList, dataByTable, containMain, mapMainValue, agyMap, dataSourceQo);
                    isMoreChild = true;
                }
            }
        }

        // If no floating setting produced rows, the table counts as having no floating data, which
        // lets specialData run.
        if (!isMoreChild) {
            childNull = false;
        }

        //大标题合计处理
        this.specialData(tableValue, mapMainValue, cell, containMain, childNull);

    }

    /**
     * 获取当前行数据的唯一标识，便于后续合并数据
     * @param object
     * @param fieldList
     * @return
     */
    private String getDataKey(Map<String, Object> object, List<String> fieldList) {
        // Joins the group-field values with "#": fields [dept, item] on {dept: A, item: x} give
        // "A#x". A missing field contributes "null". Rows with equal keys share one table row, and
        // the key is also their sort text.
        StringBuffer key = new StringBuffer();
        fieldList.stream().forEach(field -> key.append(String.valueOf(object.get(field))).append("#"));
        return FrTool.removeEncString(key.toString(), "#");
    }

    /**
     * 构建表格空数据
     * @param cellKey
     * @param object
     * @return
     */
    private Map<String, Object> buildNewRowData(String cellKey, Map<String, Object> object) {
        // A new row holds only its sort key and the unit code of the first source row with that
        // key; cells add their columns later.
        Map<String, Object> newRow = new HashMap<>();
        newRow.put("child_cell_order", cellKey);
        newRow.put("agy_code", object.get("agy_code"));

        return newRow;
    }

    /**
     * 子表取值并刷新显示行
     * @param dataByTable
     * @param fieldList
     * @param keyList
     * @param allTableData
     * @return
     */
    private List<Map<String, Object>> childGather(FrGetDataByTable dataByTable, List<String> fieldList, List<String> keyList
            , List<Map<String, Object>> allTableData) {
        // Filters the grouped rows by the setting's conditions and normalises the value field. It
        // then appends a stub row, holding just the group fields, for every group key in the
        // unfiltered rows that has not been seen yet. Every group combination therefore gets a row
        // even when it has no matching value.
        List<Map<String, Object>> valueList = new ArrayList<>();

        if (!StringUtil.isNotEmpty(allTableData) || !StringUtil.isNotEmpty(allTableData.get(0))) {
            return valueList;
        }

        // Unfiltered copy, kept for the stub-row pass below.
        List<Map<String, Object>> newAllTableData = new ArrayList<>();
        newAllTableData.addAll(allTableData);
        // A row passes when there are no conditions, or when any value of any one condition
        // matches. With dept in {A} and type in {X}, a row with dept A and type Y passes.
        allTableData = allTableData.stream().filter(data1 -> {
            Boolean isPass = true;
            List<FrCondition> conList = dataByTable.getCondition();

            if (StringUtil.isNotEmpty(conList)) {
                Boolean isConPass = false;

                for (FrCondition condition : conList) {
                    List<String> conValue = condition.getConValue();
                    String fieldName = this.agyCodeMainSplit(condition.getFieldName(), condition.getPos());
                    if (StringUtil.isNotEmpty(conValue)) {

                        for (String s1 : conValue) {
                            if (data1.get(fieldName) != null && s1.equals(data1.get(fieldName).toString())) {
                                isConPass = true;
                                break;
                            }

                        }
                        if (isConPass) {
                            break;
                        }
                    }
                }
                if (!isConPass) {

                    isPass = false;
                }

            }

            return isPass;
        }).collect(Collectors.toList());

        if (StringUtil.isNotEmpty(allTableData) && StringUtil.isNotEmpty(allTableData.get(0))) {
            for (Map<String, Object> data : allTableData) {
                String key = this.getDataKey(data, fieldList);

                if (!StringUtil.isEmpty(key) && !keyList.contains(key)) {
                    keyList.add(key);
                }

                // 对返回的值进行求和处理
                String field = this.agyCodeMainSplit(dataByTable.getFieldName(), dataByTable.getPos());
                if (StringUtil.isNotEmpty(data)) {

                    // With dataNameType ONE, a missing value becomes 0.00 before numCycle.
                    // Otherwise the value becomes text, with null as "". The result is written
                    // back into the row map held in sourceData, which other cells on the same
                    // table also read.
                    if (FrGetDataByTable.ONE.equals(dataByTable.getDataNameType())) {

                        BigDecimal num = new BigDecimal(StringUtil.nvl(data.get(field), "0.00"));
                        num = this.numCycle(num, dataByTable);

                        data.put(field, num);

                    } else {
                        String str = StringUtil.nvl(data.get(field), "");
                        data.put(field, str);
                    }

                    valueList.add(data);
                }

            }
        }

        // 未处理的数据
        List<Map<String, Object>> keyMap = new ArrayList<>();
        // If dept B was filtered out, a stub {dept: B, item: x} is still added without a value
        // field, so its cell reads as 0 or "" later.
        if (StringUtil.isNotEmpty(newAllTableData) && StringUtil.isNotEmpty(newAllTableData.get(0))) {
            if (StringUtil.isNotEmpty(fieldList)) {
                for (Map<String, Object> datum : newAllTableData) {
                    String key = this.getDataKey(datum, fieldList);
                    if (!StringUtil.isEmpty(key) && !keyList.contains(key)) {

                        Map<String, Object> map = new HashMap<>();
                        keyList.add(key);
                        for (String s: fieldList) {
                            map.put(s, datum.get(s));
                        }

                        keyMap.add(map);
                    }
                }
            }
            valueList.addAll(keyMap);
        }
        return valueList;
    }

    /**
     * 判断取值的字段是 累加/连接
     * @param field // 字段名称
     * @param dataType // 值类型
     * @return
     */
    private Boolean returnSumOrConcat(String field, String dataType) {
        // Returns false when the field is empty or the data type equals the literal here, and true
        // otherwise. A true result selects the field plain or through CONCAT instead of SUM.
        Boolean isConcat = true;

        if (StringUtil.isEmpty(field)) {
            isConcat = false;
        }

        if (StringUtil.isNotEmpty(field) && (field.startsWith("agy_code") || field.startsWith("agy_name"))) {
            isConcat = true;
        }

        if (StringUtil.isNotEmpty(field) && "\u6570\u503c\u578b".equals(dataType)) {
            isConcat = false;
        }
        return isConcat;
    }

    /**
     * 对主表数据进行管理
     * @param allTableData
     * @param fieldList
     * @param dataMap
     * @param tableValue
     * @param cell
     * @param dataByTable
     * @param mapMainValue
     */
    public void manageMainData(List<Map<String, Object>> allTableData, List<String> fieldList, Map<String, Map> dataMap
            , List<Map<String, Object>> tableValue, FrCell cell, FrGetDataByTable dataByTable, List<Map<String, Object>> mapMainValue
            , Map<String, Map> agyMap, DataSourceQo dataSourceQo) {

        // Each grouped row of the first-pass table is placed in the shared row for its key,
        // creating the row on first sight. containMain is passed as false, so no per-unit values
        // are added into it.
        for (Map<String, Object> object : allTableData) {
            String cellKey = this.getDataKey(object, fieldList);
            Map<String, Object> newRow = dataMap.get(cellKey);
            if (!StringUtil.isNotEmpty(newRow)) {
                newRow = this.buildNewRowData(cellKey, object);
                dataMap.put(cellKey, newRow);
                tableValue.add(newRow);
            }

            this.cellTypeData(cell, dataByTable, object, mapMainValue, newRow, false, agyMap, dataSourceQo);
        }
    }

    /**
     * 对浮动表数据进行管理
     * @param fieldList
     * @param dataMap
     * @param tableValue
     * @param cell
     * @param valueList
     * @param dataByTable
     * @param containMain
     * @param mapMainValue
     */
    public void manageChildData(List<String> fieldList, Map<String, Map> dataMap, List<Map<String, Object>> tableValue
            , FrCell cell, List<Map<String, Object>> valueList, FrGetDataByTable dataByTable, Boolean containMain
            , List<Map<String, Object>> mapMainValue, Map<String, Map> agyMap, DataSourceQo dataSourceQo) {

        // Same placement as manageMainData, applied to floating rows, which are filtered and may
        // include stubs. When containMain is true, each unit's values collected from the first
        // pass are added into its rows.
        if (StringUtil.isNotEmpty(valueList) && StringUtil.isNotEmpty(valueList.get(0))) {
            for (Map<String, Object> object : valueList) {
                String cellKey = this.getDataKey(object, fieldList);
                Map<String, Object> newRow = dataMap.get(cellKey);
                if (!StringUtil.isNotEmpty(newRow)) {
                    newRow = this.buildNewRowData(cellKey, object);
                    dataMap.put(cellKey, newRow);
                    tableValue.add(newRow);
                }

                this.cellTypeData(cell, dataByTable, object, mapMainValue, newRow, containMain, agyMap, dataSourceQo);
            }
        }

    }

    /**
     * 根据cell类型对返回值处理
     * @param cell
     * @param dataByTable
     * @param object
     * @param mapMainValue
     * @param newRow
     * @param containMain
     */
    public void cellTypeData(FrCell cell, FrGetDataByTable dataByTable, Map<String, Object> object
            , List<Map<String, Object>> mapMainValue, Map<String, Object> newRow, Boolean containMain
            , Map<String, Map> agyMap, DataSourceQo dataSourceQo) {

        // 获取单位编码
        String agyCode = StringUtil.nvl(newRow.get("agy_code"), "");

        // 判断单元格是否数值型
        if ("numeric".equals(cell.getCellType())) {
            // For a numeric cell the value is the source value, plus every collected per-unit
            // value of the row's unit when containMain, plus what the row already holds. Source 5
            // with collected 10 and 3 and an existing 2 gives 20.
            BigDecimal newValue = this.numberFormatString(object.get(this.agyCodeMainSplit(dataByTable)));

            if (containMain) {

                for (int i = 0; i < mapMainValue.size(); i++) {
                    Map<String, Object> main = mapMainValue.get(i);
                    if (agyCode.equals(main.get("agy_code"))) {
                        newValue = newValue.add(this.numberFormatString(main.get(cell.getColName() + i)));
                    }
                }
            }

            BigDecimal oldValue = this.numberFormatString(newRow.get(cell.getColName()));

            newRow.put(cell.getColName(), newValue.add(oldValue));

        } else {
            // For a text cell the first non-empty value wins and later source values are ignored.
            // Collected values of the unit are then appended: old "" and new "A" give "A", and a
            // collected "X" makes "AX".
            String newValue = StringUtil.nvl(object.get(this.agyCodeMainSplit(dataByTable)), "");
            String oldValue = StringUtil.nvl(newRow.get(cell.getColName()), "");

            if (!StringUtil.isNotEmpty(oldValue)) {
                oldValue = newValue;
            }

            if (containMain) {
                for (int i = 0; i < mapMainValue.size(); i++) {
                    Map<String, Object> main = mapMainValue.get(i);
                    if (agyCode.equals(main.get("agy_code"))) {
                        oldValue = oldValue.concat(StringUtil.nvl(main.get(cell.getColName() + i), ""));
                    }
                }
            }

            newRow.put(cell.getColName(), oldValue);
        }

        // Unit tags are written only when units were submitted and the unit map is loaded.
        // SUM_ROW_LEVEL is 0 for a leaf unit and 1 for any other.
        if(StringUtil.isNotEmpty(dataSourceQo.getSubmitAgyCodes()) && StringUtil.isNotEmpty(agyMap)){
            Map map = agyMap.get(agyCode);

            newRow.put("IS_SUM_ATOM", "agy_code");
            newRow.put("IS_SUM_ATOM_CODE", agyCode);

            //记录叶级信息
            List<String> isLeafAgys = dataSourceQo.getIsLeafAgys();
            if(isLeafAgys.contains(agyCode)){
                newRow.put("SUM_ROW_LEVEL", 0);
            } else{
                newRow.put("SUM_ROW_LEVEL", 1);
            }
        }
    }

    /**
     * 大标题取值
     * @param tableValue
     * @param mapMainValue
     * @param cell
     * @param containMain
     * @param childNull
     */
    public void specialData(List<Map<String, Object>> tableValue, List<Map<String, Object>> mapMainValue, FrCell cell, Boolean containMain, Boolean childNull) {
        // Runs only when no first-pass setting had group fields and no floating rows were
        // produced. In that case each existing row's column is overwritten with the sum, or the
        // concatenation, of its unit's collected values.
        if (containMain && !childNull
                && StringUtil.isNotEmpty(tableValue) && StringUtil.isNotEmpty(tableValue.get(0))) {

            if ("numeric".equals(cell.getCellType())) {

                tableValue.stream().forEach(row -> {
                    BigDecimal value = new BigDecimal(Double.valueOf("0").doubleValue());
                    for (int i = 0; i < mapMainValue.size(); i++) {
                        Map<String, Object> main = mapMainValue.get(i);
                        if (StringUtil.nvl(row.get("agy_code"), "").equals(main.get("agy_code"))) {
                            value = value.add(this.numberFormatString(main.get(cell.getColName() + i)));
                        }
                    }
                    row.put(cell.getColName(), value);
                });

            } else {

                tableValue.stream().forEach(row -> {
                    String value = "";
                    for (int i = 0; i < mapMainValue.size(); i++) {
                        Map<String, Object> main = mapMainValue.get(i);
                        if (StringUtil.nvl(row.get("agy_code"), "").equals(main.get("agy_code"))) {
                            value = value.concat(StringUtil.nvl(main.get(cell.getColName() + i), ""));
                        }
                    }
                    row.put(cell.getColName(), value);
                });

            }
        }

    }

    /**
     * 数据重新排序
     * @param tableValue
     * @return
     */
    public List<Map<String, Object>> orderData(List<Map<String, Object>> tableValue) {
        // Sorts by child_cell_order as plain text, so "10#x" comes before "2#x". Stream sorting is
        // stable, so rows with equal keys keep their order.
        return tableValue.stream().sorted(Comparator.comparing(FrGetDataByTableService::comparingByOrder)).collect(Collectors.toList());
    }

    /**
     * The cast assumes every row carries a String sort key, as rows from buildNewRowData do.
     */
    private static String comparingByOrder(Map map){
        return (String)map.get("child_cell_order");
    }

    /**
     * 对从数据库中取到的值统一格式化
     * @param strNumber
     * @return
     */
    private BigDecimal numberFormatString(Object strNumber) {
        // Null becomes 0.00 and unparsable text becomes 0.0 after a stack trace is printed. "12.5"
        // gives 12.5, so callers can always add the result without null checks.
        BigDecimal newValue = BigDecimal.valueOf(0.0);

        try {
            newValue = newValue.add(new BigDecimal(StringUtil.nvl(strNumber, "0.00")));
        } catch (Exception e) {
            newValue = BigDecimal.valueOf(0.0);
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        return newValue;
    }

    /**
     * 获取单位级次map
     * @return
     */
    private Map<String, Map> getAgyLevel() {
        // One entry per agy_code: the GROUP BY with max() on the other columns collapses repeated
        // codes into one row. The map stays empty when fr_report_agy does not exist or has no
        // rows.
        Map<String, Map> agyMap = new HashMap<>();
        if (iFrDesignService.isHaveTable(TABLE_NAME)) {
            String sqlStr = "select max(mad_id) mad_id,agy_code,max(agy_name) agy_name,max(fiscal) as fiscal," +
                    "max(agy_type_code) agy_type_code,max(parent_code)parent_code,max(agy_fname) agy_fname," +
                    "max(level_no) level_no,max(is_leaf) is_leaf from fr_report_agy GROUP BY agy_code";
            List<Map<String, Object>> agyValue = frTableDao.querySql(sqlStr);

            if (StringUtil.isNotEmpty(agyValue) && StringUtil.isNotEmpty(agyValue.get(0))) {
                agyValue.stream().forEach(agy -> {
                    if (StringUtil.isNotEmpty(agy)) {
                        agyMap.put(StringUtil.nvl(agy.get("agy_code"), ""), agy);
                    }
                });
            }
        }
        return agyMap;
    }

    /**
     * 取最末级的索引
     * @param dataSourceQo
     * @param agyMap
     */
    private void delFatherAgyList(DataSourceQo dataSourceQo, Map<String, Map> agyMap) {

        // Keeps only submitted units at the deepest level_no found in the unit map. With 001 at
        // level 1 and 00101 and 00102 at level 2, the list becomes [00101, 00102].
        List<String> agyList = dataSourceQo.getSubmitAgyCodes();
        List<String> agyListDeep = new ArrayList<>();
        List<Map> mapList = new ArrayList<>();
        // Starting at 0 means that if every known level is missing (-1), nothing matches and the
        // submitted list is left unchanged; unknown codes never count.
        Integer maxLevel = 0;
        if (StringUtil.isNotEmpty(agyList) && StringUtil.isNotEmpty(agyMap)) {
            for (String agy : agyList) {
                if (agyMap.get(agy) != null) {
                    mapList.add(agyMap.get(agy));
                }
            }
        }

        if (StringUtil.isNotEmpty(mapList) && StringUtil.isNotEmpty(mapList.get(0))) {
            for (Map map : mapList) {
                Integer level = StringUtil.isEmpty(map.get("level_no")) ? -1 : Integer.valueOf(map.get("level_no").toString());
                if (level > maxLevel) {
                    maxLevel = level;
                }
            }
            for (Map map : mapList) {
                Integer level = StringUtil.isEmpty(map.get("level_no")) ? -1 : Integer.valueOf(map.get("level_no").toString());
                String agyCode = StringUtil.isEmpty(map.get("agy_code")) ? "" : map.get("agy_code").toString();
                if (level.equals(maxLevel) && StringUtil.isNotEmpty(agyCode)) {
                    agyListDeep.add(agyCode);
                }
            }
        }

        //将编码覆盖原始编码
        if (StringUtil.isNotEmpty(agyListDeep)) {
            dataSourceQo.setSubmitAgyCodes(agyListDeep);
        }
    }

    /**
     * 将页面上所选单位中级次最小的单位级次设置为0
     * @param dataSourceQo
     * @param agyMap
     */
    private void setLevelByZero(DataSourceQo dataSourceQo, Map<String, Map> agyMap) {
        // Finds the smallest level_no among the submitted units and writes 0 into each of their
        // unit-map entries. Only the shared unit map changes, never the data source. With 002 at
        // level 3 and 00201 at level 4, the entry for 002 gets level_no 0.
        List<String> agyList = dataSourceQo.getSubmitAgyCodes();

        // Starting at 10 means a level of 10 or more is never taken as the minimum, and with only
        // such levels nothing is rewritten.
        Integer minLevel = 10;

        if (StringUtil.isNotEmpty(agyList) && StringUtil.isNotEmpty(agyMap)) {
            for (String agy : agyList) {
                Map map = agyMap.get(agy);

                if (!StringUtil.isNotEmpty(map)) {
                    continue;
                }

                Integer level = StringUtil.isEmpty(map.get("level_no")) ? -1 : Integer.valueOf(map.get("level_no").toString());
                if (level.intValue() == -1) {
                    continue;
                }

                if (minLevel > level) {
                    minLevel = level;
                } else {
                    continue;
                }

            }

            for (String agy : agyList) {
                Map map = agyMap.get(agy);
                if (!StringUtil.isNotEmpty(map)) {
                    continue;
                }

                Integer level = Integer.valueOf(StringUtil.nvl(map.get("level_no"), "-1"));

                if (level.intValue() == -1) {
                    continue;
                }

                if (minLevel.equals(level)) {
                    map.put("level_no", 0);
                }

            }
        }
    }

    /**
     * Collects every unit in the map whose is_leaf is 1, treating a missing flag as 0.
     * cellTypeData reads this list to tag rows 0 or 1. Nothing is set when the unit map is empty.
     */
    public void getLeafAgys(DataSourceQo dataSourceQo, Map<String, Map> agyMap){

        List<String> agys = new ArrayList<>();
        if (StringUtil.isNotEmpty(agyMap)) {
            for (Map.Entry<String, Map> entry : agyMap.entrySet()) {
                Map value = entry.getValue();
                if(Integer.valueOf(StringUtil.nvl(value.get("is_leaf"), "0")) == 1){
                    agys.add(StringUtil.nvl(value.get("agy_code"), ""));
                }
            }

            dataSourceQo.setIsLeafAgys(agys);
        }
    }
}
