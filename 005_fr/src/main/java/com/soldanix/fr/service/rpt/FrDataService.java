/*
 * Builds the data behind a report table: getTableData gathers base data per money type,
 * super-table data and dataset data into one FrTableData. Base and super-table loads deep-clone
 * the incoming DataSourceQo and shift its fiscal year and period. They then go through mulGetData,
 * which runs getData for the query's own unit and then for each extra unit or unit-department
 * pair, switching codes on that clone. getData picks one of five injected IFrDataSource beans by a
 * type code, while dataset rows come from SQL decoded from the query's FrDs or from named beans.
 * Money types, dataset names and custom variables are processed in parallel streams, so their
 * results are written into concurrent maps.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrDataHandleService;
import com.soldanix.fr.api.rpt.IFrDataService;
import com.soldanix.fr.api.rpt.IFrDataSource;
import com.soldanix.fr.common.Base64Util;
import com.soldanix.fr.common.FrBeanMap;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.rpt.FrDataSourceDao;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrDs;
import com.soldanix.fr.entity.rpt.FrDsBean;
import com.soldanix.fr.entity.rpt.FrDsSql;
import com.soldanix.fr.entity.rpt.FrMoneyType;
import com.soldanix.fr.entity.rpt.FrSuperCondition;
import com.soldanix.fr.entity.rpt.FrSuperTable;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTableData;
import com.soldanix.fr.service.rpt.bean.FrBeanDataService;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 获取数据服务
 */
@Indexed
@Service
public class FrDataService implements IFrDataService {

    /**
     * The five IFrDataSource fields from here down to frNcyeDataSource are picked by getData for
     * the type codes "1" through "5", in declaration order.
     */
    @Autowired
    @Qualifier("FrBqfsDataSource")
    IFrDataSource frBqfsDataSource;

    @Autowired
    @Qualifier("FrLjfsDataSource")
    IFrDataSource frLjfsDataSource;

    @Autowired
    @Qualifier("FrQcyeDataSource")
    IFrDataSource frQcyeDataSource;

    @Autowired
    @Qualifier("FrQmyeDataSource")
    IFrDataSource frQmyeDataSource;

    @Autowired
    @Qualifier("FrNcyeDataSource")
    IFrDataSource frNcyeDataSource;

    /**
     * Runs the statement passed under the "sqlText" key; it serves dataset SQL and custom variable
     * SQL and is not reachable through getData.
     */
    @Autowired
    @Qualifier("FrSqlDataSource")
    IFrDataSource frSqlDataSource;

    /**
     * Called with a dataset's bean name and a parameter map to fetch that dataset's rows.
     */
    @Autowired
    FrBeanDataService frBeanDataService;

    @Autowired
    FrDataSourceDao frDataSourceDao;

    /**
     * Supplies the cells that carry a collect process and filters base data by element collection.
     */
    @Autowired
    IFrDataHandleService frDataHandleService;


    /**
     * Runs the three loads one after another on the same query and table; each loader receives
     * null for its parameter map, so param does not reach the data sources.
     */
    @Override
    public FrTableData getTableData(DataSourceQo dataSourceQo, Map param, FrTable table) {
        FrTableData tableData = new FrTableData();

        //基础数据
        Map<FrMoneyType, List<Map<String, Object>>> dataMap = queryTableData(dataSourceQo, null, table);
        tableData.setDataMap(dataMap);

        //附加数据（如超基表/数据集等）
        //超基表
        Map<FrSuperTable, List<Map<String, Object>>> superDataMap = querySuperTableData(dataSourceQo, null, table);
        tableData.setSuperDataMap(superDataMap);

        //数据集
        Map<String, List<Map<String, Object>>> dataSetMap = querySqlData(dataSourceQo, null, table);
        tableData.setDataSetMap(dataSetMap);
        return tableData;
    }

    /**
     * 获取原子数据
     *
     * @param dataSourceQo
     * @return
     */
    @Override
    public List<Map<String, Object>> getAtomData(DataSourceQo dataSourceQo) {
        // Passes the query straight to the DAO and returns its rows unchanged.
        List<Map<String, Object>> result = frDataSourceDao.getAtomData(dataSourceQo);
        return result;
    }

    /**
     * 按金额类型查询报表的基础数据
     *
     * @param dataSourceQo
     * @param param
     * @param table
     * @return
     */
    private Map<FrMoneyType, List<Map<String, Object>>> queryTableData(DataSourceQo dataSourceQo, Map param, FrTable table) {

        // Concurrent because each money type writes from a parallel stream worker; money types
        // without atoms get no entry.
        Map<FrMoneyType, List<Map<String, Object>>> dataMap = new ConcurrentHashMap<>();

        List<FrCell> hasCollectProCells = frDataHandleService.getHasCollectProCells(dataSourceQo, table);

        table.getFrMoneyTypeList().parallelStream().forEach(frMoneyType -> {
            List<String> atomList = table.getAtomListByMoneyType(frMoneyType.getMoneyType());
            if (atomList != null && atomList.size() > 0) {
                //需要移除通用性项目
                atomList = table.removeAtomAco(atomList);
                //设置科目、 fiscal、period等
                DataSourceQo condition = dataSourceQo.deepClone();
                // The clone made just above gives each parallel money type its own query, since
                // setMonthDif and mulGetData change fiscal, period and unit codes on the object
                // they receive.
                condition.setAcitemTypes(atomList);
                // Fiscal year is the report year minus the type's year offset, e.g. year 2024 with
                // yearDif 1 gives 2023, which setMonthDif may lower again when the period wraps.
                condition.setFiscal(condition.getYear() - frMoneyType.getYearDif());

                condition = setMonthDif(condition, frMoneyType.getMonthDif());
                // The money type's code doubles as getData's type code, so a code outside "1" to
                // "5" yields no rows.
                List<Map<String, Object>> data = mulGetData(condition, null, frMoneyType.getMoneyType());
                //过滤要素归集
                if (StringUtil.isNotEmpty(hasCollectProCells)) {
                    // Filtering runs only when some cells have a collect process, and it is given
                    // the original query rather than the shifted clone.
                    data = frDataHandleService.filterDataMapByEleCollect(dataSourceQo, data, hasCollectProCells);
                }
                dataMap.put(frMoneyType, data);
            }
        });
        return dataMap;
    }


    /**
     * 按条件调用不同的获取数据查询
     *
     * @param dataSourceQo
     * @param param
     * @param getDataType  - 1本期发生、2累计发生、3期初余额、4期末余额、5年初余额
     * @return
     */
    public List<Map<String, Object>> getData(DataSourceQo dataSourceQo, Map param, String getDataType) {
        // Codes are compared constant-first, so a null or unknown code reaches the final branch
        // instead of throwing.
        if ("1".equals(getDataType)) {
            return frBqfsDataSource.getData(dataSourceQo, param);
        } else if ("2".equals(getDataType)) {
            return frLjfsDataSource.getData(dataSourceQo, param);
        } else if ("3".equals(getDataType)) {
            return frQcyeDataSource.getData(dataSourceQo, param);
        } else if ("4".equals(getDataType)) {
            return frQmyeDataSource.getData(dataSourceQo, param);
        } else if ("5".equals(getDataType)) {
            return frNcyeDataSource.getData(dataSourceQo, param);
        } else {
            // A fresh mutable list, which mulGetData relies on when it appends rows from further
            // units.
            return new ArrayList<>();
        }
    }


    /**
     * query 数据集数据-' SQL数据源'、'Bean数据源'
     * 返回数据中的key为dataset中的sql:dataSetName
     *
     * @param dataSourceQo
     * @param param
     * @param table
     * @return
     */
    private Map<String, List<Map<String, Object>>> querySqlData(DataSourceQo dataSourceQo, Map param, FrTable table) {
        // Keyed by dataset name; concurrent because both passes write from parallel streams.
        Map<String, List<Map<String, Object>>> dataMap = new ConcurrentHashMap<>();
        List<String> dataSetNameList = table.getDataSetNameList();
        // 数据集包括SQL数据源和Bean数据源
        FrDs frDs = dataSourceQo.getDs();
        // SQL数据源的处理
        if (!StringUtil.isEmpty(frDs) && !StringUtil.isEmpty(frDs.getSql())) {
            // The FrDs SQL is stored encoded and is decoded here into FrDsSql entries, each naming
            // its dataset.
            List<FrDsSql> sqlValue = Base64Util.getSqlValue(frDs.getSql());
            if (StringUtil.isNotEmpty(sqlValue)) {
                dataSetNameList.parallelStream().forEach(dataSetName -> {
                    // Only the first SQL entry whose dataset name matches is used; names with no
                    // entry get no key.
                    Optional<FrDsSql> find = sqlValue.stream().filter(frDsSql -> dataSetName.equals(frDsSql.getDataSetName())).findFirst();
                    if (find.isPresent()) {
                        Map p = new HashMap<>();
                        // The query itself is passed to the SQL source as is, not cloned.
                        p.put("sqlText", find.get().getSqlText());

                        List<Map<String, Object>> data = frSqlDataSource.getData(dataSourceQo, p);
                        dataMap.put(dataSetName, data);
                    }
                });
            }
        }

        // Bean数据源的处理
        if (!StringUtil.isEmpty(frDs) && StringUtil.isNotEmpty(frDs.getBean())) {
            // Bean datasets run after the SQL pass, so a name defined in both ends up holding the
            // bean rows, since put replaces the SQL result.
            dataSetNameList.parallelStream().forEach(dataSetName -> {
                Optional<FrDsBean> find = frDs.getBean().stream().filter(bean -> dataSetName.equals(bean.getDataSetName())).findFirst();
                if (find.isPresent()) {
                    FrDsBean frDsBean = find.get();
                    String beanName = frDsBean.getBeanName();
                    // Entries without a bean name are skipped and leave no key.
                    if (StringUtil.isNotEmpty(beanName)) {
                        // 参数组装
                        Map<String, Object> params = FrBeanMap.bean2Map(dataSourceQo);
                        params.put("tableType", table.getType());
                        params.put("tableRow", table.getRow());
                        List<Map<String, Object>> reportData = frBeanDataService.getReportData(beanName, params);
                        dataMap.put(dataSetName, reportData);
                    }
                }
            });
        }

        return dataMap;
    }

    /**
     * 执行自定义变量的SQL，将每个变量编码对应的取值设置到列表中的每个DataSourceQo上
     *
     * @param list -  需要处理的DataSourceQo列表
     * @return
     */
    @Override
    public List<DataSourceQo> getVariableSqlData(List<DataSourceQo> list) {
        // Maps variable code to value; concurrent because variables are evaluated in parallel, and
        // this same map instance is later set on every query.
        Map<String, Object> dataMap = new ConcurrentHashMap<>();
        // 查找第一个带自定义变量的DataSourceQo
        Optional<DataSourceQo> first = list.parallelStream().filter(dataSourceQo -> {
            String value = dataSourceQo.getCustomValue();
            if (StringUtil.isNotEmpty(value)) {
                return true;
            }
            return false;
        }).findFirst();
        // 如果自定义变量不存在的话，直接返回
        if (!first.isPresent()) {
            return list;
        }
        DataSourceQo firstDataSourceQo = first.get();
        String customValue = firstDataSourceQo.getCustomValue();
        // The custom value decodes to a list of maps, each expected to hold sqlDetail and
        // dataCode.
        List<Map<String, Object>> customVariableList = (List) Base64Util.decode(customValue);
        // 如果customVariableList不存在的话，直接返回
        if (!FrTool.listMapIsNotEmpty(customVariableList)) {
            return list;
        }
        // 如果存在的话，则开始处理数据
        customVariableList.parallelStream().forEach(map -> {
            Object sqlDetail = map.get("sqlDetail");
            Object dataCode = map.get("dataCode");
            // Entries missing either the SQL or the code are skipped.
            if (StringUtil.isEmpty(sqlDetail) || StringUtil.isEmpty(dataCode)) {
                return;
            }
            Map<String, String> p = new HashMap<>();
            p.put("sqlText", sqlDetail.toString());
            // Every variable's SQL runs against the first query found, whichever query later
            // receives the value.
            List<Map<String, Object>> data = frSqlDataSource.getData(firstDataSourceQo, p);
            if (StringUtil.isNotEmpty(data)) {
                // 取第一行第一列的值
                String key = data.get(0).keySet().iterator().next();
                Object firstValue = data.get(0).get(key);
                if (firstValue != null) {
                    // Null results are left out, so that variable gets no entry; when two entries
                    // share a dataCode, whichever parallel task writes last is kept.
                    dataMap.put(dataCode.toString(), firstValue);
                }
            }
        });
        // When no variable produced a value the queries come back untouched; otherwise each gets
        // the same shared map.
        if (StringUtil.isNotEmpty(dataMap)) {
            list.stream().forEach(dataSourceQo -> dataSourceQo.setCustomVariableDataList(dataMap));
        }
        return list;
    }

    /**
     * 获取超基表数据
     *
     * @param dataSourceQo
     * @param table
     * @return
     */
    public Map<FrSuperTable, List<Map<String, Object>>> querySuperTableData(DataSourceQo dataSourceQo, Map<String, Object> params, FrTable table) {

        // A plain HashMap is enough here because super tables are walked with a sequential stream.
        Map<FrSuperTable, List<Map<String, Object>>> frSuperTableDatas = new HashMap<>();
        //超基表
        List<FrSuperTable> allSuperMoneyType = table.getAllSuperMoneyType();

        List<FrSuperTable> typeLists = new ArrayList<>();
        if (StringUtil.isNotEmpty(allSuperMoneyType)) {
            allSuperMoneyType.stream().forEach(frSuperTable -> {
                // 只需要处理类型为0的超基表
                if (!"0".equals(frSuperTable.getType())) {
                    // Only super tables of type "0" are fetched; others get no entry in the
                    // result.
                    return;
                }
                //去重
                if (typeLists.contains(frSuperTable)) {
                    // Duplicates are found through FrSuperTable.equals via contains, so equal
                    // super tables are fetched once.
                    return;
                }
                typeLists.add(frSuperTable);

                List<String> superAtoms = table.getSuperAtoms(frSuperTable);
                //表类型为2时，将要素科目一并加入
                if ("2".equals(table.getType())) {
                    // For table type "2" the element atoms from getEleAtoms(true) are appended to
                    // the super table's atom list before querying.
                    List<String> eleAtoms = table.getEleAtoms(true);
                    superAtoms.addAll(eleAtoms);
                }

                // 设置超基表的条件，包括科目、年期等
                DataSourceQo deepDs = dataSourceQo.deepClone();
                // Each super table works on its own clone, so year, period and unit changes do not
                // carry over to the next one or to the caller.
                deepDs.setAcitemTypes(superAtoms);
                setSuperCondition2Ds(deepDs, frSuperTable);

                //执行超基表数据获取
                List<Map<String, Object>> maps = mulGetData(deepDs, null, frSuperTable.getSuperDsMoneyType());
                // Rows were fetched with the super table's own money type code, which getData
                // treats as its type code.
                frSuperTableDatas.put(frSuperTable, maps);
            });
        }
        return frSuperTableDatas;
    }

    /**
     * 设置年份差、 月份差
     * <p>
     * DataSourceQo dataSourceQo = setMonthDif(dataSourceQo,7)
     *
     * @param dataSourceQo
     * @param monthDif
     * @return
     */
    public DataSourceQo setMonthDif(DataSourceQo dataSourceQo, Integer monthDif) {
        // Works in place and returns the same object; an empty query or offset, as StringUtil
        // judges it, leaves it unchanged.
        if (StringUtil.isEmpty(dataSourceQo) || StringUtil.isEmpty(monthDif)) {
            return dataSourceQo;
        }
        Integer perd = dataSourceQo.getPerd();
        // The offset fits inside the current year: perd 8 with monthDif 5 becomes perd 3, fiscal
        // unchanged.
        if (perd > monthDif) {
            dataSourceQo.setPerd(perd - monthDif);

        } else if (monthDif > 12) {   //递归 - 整年部分折算为年份差，余下月份再处理
            // Offsets over 12 move whole years into fiscal first: perd 3 with monthDif 14 lowers
            // fiscal by 1 and recurses with 2, giving perd 1.
            Integer lastFiscal = monthDif / 12;
            Integer newMonthDis = monthDif % 12;
            dataSourceQo.setFiscal((dataSourceQo.getFiscal() - lastFiscal));
            setMonthDif(dataSourceQo, newMonthDis);
        } else {
            // Offsets of 12 or less that reach or pass the period wrap into the previous fiscal
            // year: perd 3 with monthDif 5 gives perd 10, and perd 5 with monthDif 5 gives perd
            // 12.
            dataSourceQo.setPerd((perd + 12 - monthDif));
            dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
        }

        return dataSourceQo;
    }


    /**
     * 实现多单位、多部门  取数调用
     *
     * @param dataSourceQo - 调用获取数据前需将query的单位、部门、币别、科目等条件及年期设置好
     * @param params
     * @param frMoneyType
     * @return
     */
    private List<Map<String, Object>> mulGetData(DataSourceQo dataSourceQo, Map<String, Object> params, String frMoneyType) {
        // Holds keys already queried, as agyCode-acbCode or agyCode- when there is no department,
        // so the helpers fetch no key twice.
        List<String> agyAcbsRecord = new ArrayList<>();
        List<Map<String, Object>> data = getData(dataSourceQo, params, frMoneyType);
        // The query's own unit is recorded first, e.g. agyCode 001 with no department becomes
        // "001-", so a later agys entry 001 is skipped.
        agyAcbsRecord.add(dataSourceQo.getAgyCode() + "-" + (StringUtil.isEmpty(dataSourceQo.getAcbCode()) ? "" : dataSourceQo.getAcbCode()));
        if (StringUtil.isNotEmpty(dataSourceQo.getAgyAcbs())) {
            // Extra rows are appended after the base rows; both helpers overwrite agyCode and
            // acbCode on this query, which is why callers pass a clone.
            data.addAll(mulAgyAcbData(dataSourceQo, params, frMoneyType, agyAcbsRecord));
        }
        if (StringUtil.isNotEmpty(dataSourceQo.getAgys())) {
            data.addAll(mulAgyData(dataSourceQo, params, frMoneyType, agyAcbsRecord));
        }
        return data;
    }


    /**
     * 多单位、多部门取数
     * agyAcbList中数据的格式 - 单位code-部门code 或 单位code
     *
     * @return
     */
    private List<Map<String, Object>> mulAgyAcbData(DataSourceQo dataSourceQo, Map<String, Object> params, String frMoneyType, List<String> agyAcbsRecord) {
        List<Map<String, Object>> mulAgyAcbDataList = new ArrayList<>();
        if (StringUtil.isNotEmpty(dataSourceQo.getAgyAcbs())) {
            List<String> agyAcbs = dataSourceQo.getAgyAcbs();
            // Runs sequentially because each iteration sets codes on the shared query right before
            // calling getData.
            agyAcbs.stream().forEach(agyacb -> {
                if (StringUtil.isNotEmpty(agyacb)) {
                    if (agyacb.indexOf("-") > -1) { //单位 - 部门
                        // Splitting drops trailing empty parts, so an entry like "001-" yields one
                        // part and is skipped, while "001-02-x" uses only 001 and 02.
                        String[] split = agyacb.split("-");
                        if (StringUtil.isNotEmpty(split) && split.length > 1) {
                            String agyCode = split[0];
                            String acbCode = split[1];
                            // The record check keeps a pair that appears twice, or that matches
                            // the base unit, from being queried again.
                            if (!agyAcbsRecord.contains(agyCode + "-" + acbCode)) {
                                dataSourceQo.setAgyCode(agyCode);
                                dataSourceQo.setAcbCode(acbCode);
                                mulAgyAcbDataList.addAll(getData(dataSourceQo, params, frMoneyType));
                                agyAcbsRecord.add(agyCode + "-" + acbCode);
                            }
                        }
                    } else {//单位
                        // An entry without a dash is a whole unit, recorded as its code plus a
                        // trailing dash so it matches the base-unit and mulAgyData keys.
                        if (!agyAcbsRecord.contains(agyacb + "-")) {
                            dataSourceQo.setAgyCode(agyacb);
                            dataSourceQo.setAcbCode(null);
                            mulAgyAcbDataList.addAll(getData(dataSourceQo, params, frMoneyType));
                            agyAcbsRecord.add(agyacb + "-");
                        }
                    }
                }
            });
        }

        return mulAgyAcbDataList;

    }

    /**
     * 多单位取数 - 部门code为空
     * agys中数据的格式 - 单位code
     *
     * @param dataSourceQo
     * @param params
     * @param frMoneyType
     * @return
     */
    private List<Map<String, Object>> mulAgyData(DataSourceQo dataSourceQo, Map<String, Object> params, String frMoneyType, List<String> agyAcbsRecord) {
        List<Map<String, Object>> mulAgyAcbDataList = new ArrayList<>();
        if (StringUtil.isNotEmpty(dataSourceQo.getAgys())) {
            List<String> agys = dataSourceQo.getAgys();
            agys.stream().forEach(agy -> {
                // Units already recorded, as the base unit or as dash-less agyAcbs entries, are
                // skipped; the department code is cleared for each fetch.
                if (!agyAcbsRecord.contains(agy + "-")) {
                    dataSourceQo.setAgyCode(agy);
                    dataSourceQo.setAcbCode(null);
                    mulAgyAcbDataList.addAll(getData(dataSourceQo, params, frMoneyType));
                    agyAcbsRecord.add(agy + "-");
                }
            });
        }
        return mulAgyAcbDataList;
    }

    /**
     * 设置超基表的取数条件及年期
     *
     * @param dataSourceQo
     * @param frSuperTable
     */
    private void setSuperCondition2Ds(DataSourceQo dataSourceQo, FrSuperTable frSuperTable) {
        // 只需要处理类型为0的超基表
        if (!"0".equals(frSuperTable.getType())) {
            return;
        }
        FrSuperCondition condition = frSuperTable.getCondition();
        // 若该超基表存在单独的取数条件,则用其覆盖DataSourceQo上的属性
        if (condition.useSelfCondition()) {
            // The carried and unposted flags are overwritten, converted from booleans to ints by
            // FrTool, only when the super table uses its own condition.
            dataSourceQo.setIsIncluedCarried(FrTool.boolean2Int(condition.getIsIncluedCarried()));
            dataSourceQo.setIsIncludeUnPosted(FrTool.boolean2Int(condition.getIsIncludeUnPosted()));
        }
        //按超基表的年份差、月份差调整年期
        dataSourceQo.setYear(dataSourceQo.getYear() - frSuperTable.getLastYearValue());
        // After the year is lowered by lastYearValue, the month offset shifts perd and fiscal in
        // place; setMonthDif returns the same object, so the caller's clone carries the change.
        dataSourceQo = setMonthDif(dataSourceQo, frSuperTable.getLastMonthValue());
    }
}
