/*
 * Recomputes counter_cnt values for one fiscal year from counting SQL that UpdateCounterCntDao
 * supplies as text, then either writes them through the DAO or, in print mode, logs the matching
 * update statements. In toModifyAcitemCounterCnt, createModifySqls fetches the queries and
 * findSqlByTable narrows them. Each query then runs per agency through getNewSql.
 * modifyCounterByZero zeroes stored nonzero counters that the fresh result no longer contains, and
 * updateDataList writes the fresh values in batches of PARTITION_NUM. MAD_ACO goes through
 * modifyMadAcoCounter, which also refreshes parent counters, and printed SQL is gathered in one
 * list and logged once at the end.
 */
package com.soldanix.mad.task;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.dao.UpdateCounterCntDao;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.vo.MadUpdateCounterVO;
import com.soldanix.pub.common.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IUpdateCounterTaskService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @title: 定时任务器
 */
@Service
@Indexed
public class UpdateCounterTaskService implements IUpdateCounterTaskService {
    private static final Logger log = LoggerFactory.getLogger(UpdateCounterTaskService.class);
    // 分区个数
    private static final Integer PARTITION_NUM = 10;
    //ADM_CODE 是否为空,0空 ，1：不为空
    private static final Integer IS_ADM = 1;
    @Autowired
    private UpdateCounterCntDao updateCounterCntDao;

    /**
     * Passed as counterZeroSign by selectCounterGreaterZero so that selectCounter returns stored
     * rows whose counter_cnt is not zero.
     */
    public static final String COUNTER_CNT_NOT_EQUAL_ZERO = "notEqualZero";

    /**
     * 服务里面异步执行其他定时器，当前不执行任何操作
     *
     * @param fiscal
     * @param agyCode
     */
    @Async
    public void modifyAcitemCounterCntByAgyCode(Integer fiscal, String agyCode) {
    }

    /**
     * 例行更新会计科目counter，当前不执行任何操作
     */
    @Async
    @Override
    public void modifyAcitemCounterCnt(Integer fiscal, String taskParam) {
    }

    /**
     * @param fiscal
     * @param table
     * @param agyCode
     * @param line
     */
    private void toModifyAcitemCounterCnt(Integer fiscal, String table, String agyCode, String line, Integer isPrint) {
        // isPrint must be non-null because later steps unbox it to compare with 1, and 1 means
        // collect SQL text instead of writing. A null fiscal falls back to the current year before
        // any SQL is built, since every query and key below embeds it.
        if (fiscal == null) {
            fiscal = DateUtil.getCurYear();
        }
        // 初步获取所有需要修改counter属性的 sql
        List<String> allSQL = createModifySqls(fiscal, agyCode);
        List<String> updateSqls = new ArrayList<>();

        // When the table is MAD_ACO the generated SQL is skipped and only modifyMadAcoCounter
        // runs; with no table both paths run. Uppercasing makes the table match case-insensitive,
        // and line only filters MAD_EXT_DATA queries.
        boolean isMadAco = false;
        //未指定表时更新全部表
        if (ObjectUtils.isEmpty(table)) {
            isMadAco = true;
            if (!CollectionUtils.isEmpty(allSQL)) {
                updateSqls.addAll(allSQL);
            }
        } else {
            table = table.toUpperCase();
            //指定表时只取该表对应的sql
            if (!"MAD_ACO".equals(table.toUpperCase())) {
                List<String> findSqls = findSqlByTable(allSQL, table, line);
                if (!CollectionUtils.isEmpty(findSqls)) {
                    updateSqls.addAll(findSqls);
                }
            } else {
                isMadAco = true;
            }
        }

        List<String> agyCodes = new ArrayList<>();
        // An empty agyCode means every agency that selectAgyCodesFromAcb returns for the year;
        // otherwise only the given agency is processed.
        if (ObjectUtils.isEmpty(agyCode)) {
            //修改全部机构code
            List<String> agyCodeList = updateCounterCntDao.selectAgyCodesFromAcb(fiscal);
            agyCodes.addAll(agyCodeList);
        } else {
            agyCodes.add(agyCode);
        }
        //需要打印的更新sql
        List<String> modifySQLs = new ArrayList<>();

        // Skipped when no query matched or no agency exists, but the MAD_ACO step below still runs
        // on its own flag.
        if (!CollectionUtils.isEmpty(updateSqls) && !CollectionUtils.isEmpty(agyCodes)) {
            // Loaded once for all queries: every item of the year (null agency), kept by the
            // MadUtils atom filter and grouped under atomCode concatenated with agyCode, the same
            // key modifyCounterNotInGal uses to look up a MAD_EXT_DATA row's item.
            List<MadAcItem> acitemList = updateCounterCntDao.selectMadAcitem(fiscal, null);
            Predicate<MadAcItem> predicate = (MadAcItem acitem) -> MadUtils.filterPresetNonAcitemAtom(acitem.getAtomCode());
            acitemList = acitemList.stream().filter(predicate).collect(Collectors.toList());
            Map<String, List<MadAcItem>> acitemMap = acitemList.stream().collect(Collectors.groupingBy(item -> item.getAtomCode() + item.getAgyCode()));
            for (String sql : updateSqls) {
                MadUpdateCounterVO counterVo = getCounterVOInfo(sql);
                counterVo.setFiscal(fiscal);
                //得到会计科目的实际数据
                List<MadUpdateCounterVO> updateList = getModifyCounterVOs(sql, fiscal, agyCodes);
                // If the fresh query returns no rows for any agency, neither zeroing nor updating
                // happens for this SQL, so that table's stored nonzero counters stay unchanged.
                if (!CollectionUtils.isEmpty(updateList)) {
                    // The agencies must be set before zeroing because selectCounterGreaterZero
                    // reads the stored counters one agency at a time from this list.
                    counterVo.setAgyCodes(agyCodes);
                    //更新不存在的会计科目
                    modifyCounterByZero(counterVo, updateList, acitemMap, isPrint);

                    // Rows take the table parsed from the SQL and are dropped if none was parsed.
                    // MAD_EXT_DATA rows also need the parsed atom code, since their update filters
                    // on atom_code.
                    List<MadUpdateCounterVO> batchUpdateDatas = new ArrayList<>();
                    for (MadUpdateCounterVO common : updateList) {
                        if (!ObjectUtils.isEmpty(counterVo.getTable())) {
                            common.setTable(counterVo.getTable());
                            //MAD_EXT_DATA 需要带上atomCode
                            if ("MAD_EXT_DATA".equals(counterVo.getTable())) {
                                if (!ObjectUtils.isEmpty(counterVo.getAtomCode())) {
                                    common.setAtomCode(counterVo.getAtomCode());
                                    batchUpdateDatas.add(common);
                                }
                            } else {
                                batchUpdateDatas.add(common);
                            }
                        }
                    }
                    //更新实际的计数累加数据
                    List<List<MadUpdateCounterVO>> partitionList = Lists.partition(batchUpdateDatas, PARTITION_NUM);
                    // Lists.partition yields consecutive sublists of at most PARTITION_NUM (10)
                    // rows, so 23 rows give batches of 10, 10 and 3, each written or printed on
                    // its own.
                    for (List<MadUpdateCounterVO> pList : partitionList) {
                        updateDataList(pList, isPrint, modifySQLs);
                    }
                }
            }
        }
        //更新MAD_ACO
        if (isMadAco) {
            // Runs after the generated queries, so MAD_ACO statements follow the others in
            // modifySQLs, and it uses the same agency list.
            modifyMadAcoCounter(fiscal, agyCodes, modifySQLs, isPrint);
        }
        //根据参数判断是否打印sql
        if (!CollectionUtils.isEmpty(modifySQLs)) {
            // List.toString renders "[s1, s2]", and every comma is turned into a semicolon before
            // the single log line.
            String sqls = modifySQLs.toString();
            String logSqls = "";
            if (sqls.contains(",")) {
                logSqls = sqls.replace(",", ";");
            } else {
                logSqls = sqls;
            }
            log.error("******* 定时刷Counter 打印sql如下 ***** " + logSqls);
        }
    }

    /**
     * 得到是否打印sql
     *
     * @param isPrintSQL
     * @return
     */
    private Integer getIsPrintStatus(String isPrintSQL) {
        // "1" gives 1, null or empty gives 0, and text that is not an integer, such as "yes", is
        // logged and also gives 0.
        Integer isPrint = 0;
        try {
            if (!ObjectUtils.isEmpty(isPrintSQL)) {
                isPrint = Integer.parseInt(isPrintSQL);
            }
        } catch (Exception e) {
            log.error("******* 定时刷Counter 传参数isPrintSQL 有误", e);
        }
        return isPrint;
    }

    /**
     * 得到表名对应的sql
     *
     * @param allSQL
     * @param table
     * @param line
     * @return
     */
    private List<String> findSqlByTable(List<String> allSQL, String table, String line) {
        // Matching is by substring, so any query that mentions the table name is kept. For
        // MAD_EXT_DATA a non-empty line also requires the fragment atom_code='line': line "A1"
        // keeps only queries containing atom_code='A1', and an empty line keeps all of them.
        List<String> sqlList = new ArrayList<>();
        if (!ObjectUtils.isEmpty(table)) {
            for (String sql : allSQL) {
                if ("MAD_EXT_DATA".equals(table)) {
                    if (sql.contains(table.toUpperCase())) {
                        if (!ObjectUtils.isEmpty(line)) {
                            if (sql.contains("atom_code='" + line + "'")) {
                                sqlList.add(sql);
                            }
                        } else {
                            sqlList.add(sql);
                        }
                    }
                } else {
                    if (sql.contains(table.toUpperCase())) {
                        sqlList.add(sql);
                    }
                }
            }
        }
        return sqlList;
    }

    /**
     * 修改AcCounterCnt
     *
     * @param fiscal
     * @param agyCodes
     * @param modifySQLs
     */
    private void modifyMadAcoCounter(Integer fiscal, List<String> agyCodes, List<String> modifySQLs, Integer isPrint) {
        // One params map is reused, with agyCode overwritten for each agency, and the rows of all
        // agencies are collected into one list.
        Map<String, Object> params = new HashMap<>();
        params.put("fiscal", fiscal);
        if (!CollectionUtils.isEmpty(agyCodes)) {
            //按机构查询aco的counter数据
            List<MadUpdateCounterVO> list = new ArrayList<>();
            for (String agyCode : agyCodes) {
                params.put("agyCode", agyCode);
                List<MadUpdateCounterVO> datas = updateCounterCntDao.selectMadCountCntByAco(params);
                if (!CollectionUtils.isEmpty(datas)) {
                    list.addAll(datas);
                }
            }
            //更新aco 表属性0的数据,得到会计科目的实际数据
            if (!CollectionUtils.isEmpty(list)) {
                // The first row is mutated in place to serve as the template for zeroing.
                // acitemMap is passed as null, which holds because only MAD_EXT_DATA reads that
                // map.
                MadUpdateCounterVO vo = list.get(0);
                vo.setTable("MAD_ACO");
                vo.setFiscal(fiscal);
                vo.setAgyCodes(agyCodes);
                modifyCounterByZero(vo, list, null, isPrint);
                // The synchronized wrapper is a view over modifySQLs, so SQL added in print mode
                // still reaches the caller's list.
                List<String> syncList = Collections.synchronizedList(modifySQLs);

                List<List<MadUpdateCounterVO>> batchUpdateDatas = Lists.partition(list, PARTITION_NUM);
                for (List<MadUpdateCounterVO> updateList : batchUpdateDatas) {
                    updateDataList(updateList, isPrint, syncList);
                }
                //更新父级CounterCnt
                try {
                    // Parent counters are refreshed per agency after the leaf counters, skipping
                    // null and "*" agencies. A failure is logged and not rethrown.
                    MadUpdateCounterVO query = new MadUpdateCounterVO();
                    query.setTable("MAD_ACO");
                    query.setFiscal(fiscal);
                    if (!CollectionUtils.isEmpty(agyCodes)) {
                        for (String agy : agyCodes) {
                            if (agy != null && !agy.equals("*")) {
                                query.setAgyCode(agy);
                                updateCounterCntDao.updateParentCounterCnt(query);
                            }
                        }
                    }
                } catch (Exception e) {
                    log.error("*** UpdateCounterTaskService **** 定时刷Counter 更新会计科目父级CounterCnt b报错  modifyMadAcoCounter***** ", e);
                }
            }
        }
    }

    /**
     * 更新科目counter_cnt .
     *
     * @param isPrint    1 打印sql 其他 直接更新counter_cnt
     * @param updateList
     */
    private void updateDataList(List<MadUpdateCounterVO> updateList, Integer isPrint, List<String> syncList) {
        // With isPrint 1 the batch is only rendered as SQL and appended to syncList; otherwise one
        // batchUpdateCommonCnt call writes it. A failing batch is logged with its rendered SQL and
        // swallowed, so later batches still run.
        try {
            if (1 == isPrint) {
                List<String> sqls = getBatchUpdateSQLs(updateList);
                if (!CollectionUtils.isEmpty(sqls)) {
                    syncList.addAll(sqls);
                }
            } else {
                updateCounterCntDao.batchUpdateCommonCnt(updateList);
            }
        } catch (Exception e) {
            List<String> sqls = getBatchUpdateSQLs(updateList);
            String sql = "";
            if (!CollectionUtils.isEmpty(sqls)) {
                sql = sqls.toString();
            }
            log.error("******* 会计科目 定时刷Counter 打印sql  ***** " + sql, e);
        }
    }

    /**
     * 更新会计科目实际counter值
     *
     * @param fiscal
     * @param agyCodes
     * @return
     */
    private List<MadUpdateCounterVO> getModifyCounterVOs(String sql, Integer fiscal, List<String> agyCodes) {
        // Runs the same counting query once per agency, narrowed by getNewSql, and concatenates
        // the rows. An empty agency list gives an empty result, and the caller then skips this
        // query.
        List<MadUpdateCounterVO> updateList = new ArrayList<>();

        //更新所有的组织机构代码
        if (!CollectionUtils.isEmpty(agyCodes)) {
            for (String agyCode : agyCodes) {
                String newSql = getNewSql(sql, fiscal, agyCode);
                //得到会计科目的实际数据
                List<MadUpdateCounterVO> valuesList = updateCounterCntDao.selectMadCountCntByAcitems(newSql);
                if (!CollectionUtils.isEmpty(valuesList)) {
                    updateList.addAll(valuesList);
                }
            }
        }
        return updateList;
    }

    /**
     * 得到每个机构查询实际科目counter总数的sql
     *
     * @param sql
     * @param fiscal
     * @param agyCode
     * @return
     */
    private String getNewSql(String sql, Integer fiscal, String agyCode) {
        // Narrowing happens only when the text contains all of b.fiscal=, c.fiscal= and v.fiscal=;
        // otherwise the SQL is returned unchanged and covers every agency. With fiscal F and
        // agency X, "b.fiscal=F" becomes "b.fiscal=F and b.agy_code='X'", and the same is done for
        // v and c.
        if (!ObjectUtils.isEmpty(agyCode) && !ObjectUtils.isEmpty(sql) && sql.contains("b.fiscal=") && sql.contains("c" +
                ".fiscal=") && sql.contains("v" + ".fiscal=")) {
            String b_oldStr = "b.fiscal=" + fiscal;
            String b_newStr = b_oldStr + " and b.agy_code='" + agyCode + "'";

            String v_oldStr = "v.fiscal=" + fiscal;
            String v_newStr = v_oldStr + " and v.agy_code='" + agyCode + "'";

            String c_oldStr = "c.fiscal=" + fiscal;
            String c_newStr = c_oldStr + " and c.agy_code='" + agyCode + "'";

            sql = sql.replace(b_oldStr, b_newStr);
            sql = sql.replace(v_oldStr, v_newStr);
            sql = sql.replace(c_oldStr, c_newStr);
        }
        return sql;
    }

    /**
     * 拼接机构代码
     *
     * @param agyCodes
     * @return
     */
    private String getInAgyCodes(List<String> agyCodes) {
        // Builds an IN list: ["A"] gives "('A')", and ["A","B"] builds "('" then "A','" then "B'"
        // then ")", giving "('A','B')". A null or empty list gives an empty string.
        String inAgyCodes = "";
        if (!CollectionUtils.isEmpty(agyCodes)) {
            inAgyCodes = "(" + "'";
            for (int i = 0; i < agyCodes.size(); i++) {
                if (agyCodes.size() == 1) {
                    inAgyCodes += agyCodes.get(i) + "'";
                } else {
                    if (i != agyCodes.size() - 1) {
                        inAgyCodes += agyCodes.get(i) + "','";
                    } else {
                        inAgyCodes += agyCodes.get(i) + "'";
                    }
                }
            }
            inAgyCodes += ")";
        }
        return inAgyCodes;
    }

    /**
     * 判断ADM_CODE 是否有值
     *
     * @return
     */
    private Integer getIsAdmNullCount() {
        // Returns IS_ADM (1), so createModifyMapKey appends admCode whenever a row has one.
        Integer isAdmNull = IS_ADM;
        return isAdmNull;
    }

    /**
     * 创造所有的sql
     *
     * @param fiscal
     * @return
     */
    private List<String> createModifySqls(Integer fiscal, String agyCode) {
        // Asks the DAO for counting SQL twice, with the third argument 0 and then 1. Rows from the
        // 0 call come first in the list, and null or empty results are skipped.
        Integer isAdmNull = getIsAdmNullCount();
        List<String> nonAcitemSqls = updateCounterCntDao.selectAcitemCounterCnt(fiscal, agyCode, 0, isAdmNull);
        List<String> acitemSqls = updateCounterCntDao.selectAcitemCounterCnt(fiscal, agyCode, 1, isAdmNull);
        List<String> allSQL = new ArrayList<>();
        if (!CollectionUtils.isEmpty(nonAcitemSqls)) {
            allSQL.addAll(nonAcitemSqls);
        }
        if (!CollectionUtils.isEmpty(acitemSqls)) {
            allSQL.addAll(acitemSqls);
        }
        return allSQL;
    }

    /**
     * 通过sql得到table 获取atom_code
     *
     * @param sql
     * @return
     */
    private MadUpdateCounterVO getCounterVOInfo(String sql) {
        // The table is the first space-separated token after the first lowercase "from", so "...
        // from MAD_EXT_DATA c where ..." gives MAD_EXT_DATA, and with no "from" it stays null. For
        // MAD_EXT_DATA the atom code is the text between c.atom_code=' and the next quote. The
        // item code is the part before the first underscore of the first column after "union all
        // select v.", so "ac_cnt" gives "ac".
        String table = null;
        String[] arr = sql.split("from");
        if (arr != null && arr.length > 1) {
            String[] val = arr[1].trim().split(" ");
            table = val[0];
        }
        String atomCode = null;
        String acitemCode = null;
        if ("MAD_EXT_DATA".equals(table)) {
            String[] atomArr = sql.split("c.atom_code='");
            if (atomArr != null && atomArr.length > 1) {
                String[] val = atomArr[1].trim().split("'");
                atomCode = val[0];
            }

            String[] acitemArr = sql.split("union all select v.");
            if (acitemArr != null && acitemArr.length > 1) {
                String[] val = acitemArr[1].trim().split(",");
                String acitemCodeStr = val[0];
                if (!ObjectUtils.isEmpty(acitemCodeStr)) {
                    String[] arrCode = acitemCodeStr.split("_");
                    if (arrCode.length > 1) {
                        acitemCode = arrCode[0];
                    }
                }
            }
        }

        MadUpdateCounterVO vo = new MadUpdateCounterVO();
        vo.setTable(table);
        vo.setAtomCode(atomCode);
        vo.setAcitemCode(acitemCode);
        return vo;
    }

    /**
     * 查询是非0的值
     *
     * @param counterVo
     * @return
     */
    private List<MadUpdateCounterVO> selectCounterGreaterZero(MadUpdateCounterVO counterVo) {
        // One query object is reused across agencies with agyCode overwritten each time, and the
        // rows of all agencies are concatenated. With no agencies the result is empty.
        List<MadUpdateCounterVO> list = new ArrayList<>();

        MadUpdateCounterVO vo = new MadUpdateCounterVO();
        vo.setTable(counterVo.getTable());
        vo.setFiscal(counterVo.getFiscal());
        vo.setAdmCode(counterVo.getAdmCode());
        vo.setAtomCode(counterVo.getAtomCode());
        vo.setCounterZeroSign(COUNTER_CNT_NOT_EQUAL_ZERO);
        if (!CollectionUtils.isEmpty(counterVo.getAgyCodes())) {
            for (String agyCode : counterVo.getAgyCodes()) {
                vo.setAgyCode(agyCode);

                List<MadUpdateCounterVO> datas = updateCounterCntDao.selectCounter(vo);
                if (!CollectionUtils.isEmpty(datas)) {
                    list.addAll(datas);
                }
            }
        }

        return list;
    }

    /**
     * 差集集合转map
     *
     * @param admCodeIsNull
     * @param list
     * @return
     */
    private Map<String, MadUpdateCounterVO> getIsExistsInGal(String table, Integer fiscal,
                                                             String atomCode,
                                                             Integer admCodeIsNull,
                                                             List<MadUpdateCounterVO> list) {
        // Each fresh row is stamped in place with the query's atom code so its MAD_EXT_DATA key
        // matches the keys built for stored rows. Rows with equal keys collapse, and the last one
        // wins.
        Map<String, MadUpdateCounterVO> map = new HashMap<>();
        for (MadUpdateCounterVO vo : list) {
            vo.setAtomCode(atomCode);
            String key = createModifyMapKey(table, fiscal, vo, admCodeIsNull);
            map.put(key, vo);
        }
        return map;
    }

    /**
     * 创建key 查询语句有时加上或时不加上ADM_CODE
     *
     * @param vo
     * @param admCodeIsNull
     * @return
     */
    private String createModifyMapKey(String table, Integer fiscal, MadUpdateCounterVO vo, Integer admCodeIsNull) {
        // Fiscal, agency and mad code are concatenated without separators, plus atomCode for
        // MAD_EXT_DATA or acbCode for MAD_ACO, plus a non-empty admCode when the flag is positive.
        // Fiscal 1, agency "A" and mad code "M" in another table give "1AM", or "1AMD" with
        // admCode "D"; null parts appear as "null".
        String key = "";
        String agyCode = vo.getAgyCode();
        String madCode = vo.getMadCode();
        String admCode = vo.getAdmCode();
        if ("MAD_EXT_DATA".equals(table)) {
            key = fiscal + agyCode + madCode + vo.getAtomCode();
        } else if ("MAD_ACO".equals(table)) {
            key = fiscal + agyCode + madCode + vo.getAcbCode();
        } else {
            key = fiscal + agyCode + madCode;
        }
        if (admCodeIsNull != null && admCodeIsNull > 0) {
            if (!ObjectUtils.isEmpty((admCode))) {
                key = key + admCode;
            }
        }
        return key;
    }

    /**
     * 把不在实际数据中的记录的counter_cnt设置为0
     *
     * @param table
     * @param inGalMap
     * @param updateList
     * @param admCodeIsNull
     * @param acitemMap
     * @param acitemCode
     * @param isPrint
     */
    private void modifyCounterNotInGal(String table,
                                       Map<String, MadUpdateCounterVO> inGalMap,
                                       List<MadUpdateCounterVO> updateList,
                                       Integer admCodeIsNull,
                                       Map<String, List<MadAcItem>> acitemMap,
                                       String acitemCode,
                                       Integer isPrint) {
        // A stored nonzero row is zeroed when its key is missing from the fresh map. For
        // MAD_EXT_DATA the first MadAcItem under its atomCode plus agyCode must also carry the
        // acitemCode parsed from the query, so atoms of other queries are left alone, and
        // acitemMap must be non-null.
        List<String> printSqls = new ArrayList<>();
        List<MadUpdateCounterVO> batchDataList = new ArrayList<>();
        //差集的会计科目counter 设置0
        for (MadUpdateCounterVO vo : updateList) {
            String key = createModifyMapKey(table, vo.getFiscal(), vo, admCodeIsNull);

            if ("MAD_EXT_DATA".equals(table)) {
                String atomCode = vo.getAtomCode();
                String updateAgyCode = vo.getAgyCode();
                List<MadAcItem> atomAcitemList = acitemMap.get(atomCode + updateAgyCode);
                if (!CollectionUtils.isEmpty(atomAcitemList)) {
                    String modifyAcitemCode = atomAcitemList.get(0).getAcitemCode();
                    if (modifyAcitemCode != null && modifyAcitemCode.equals(acitemCode)) {
                        MadUpdateCounterVO inGalVo = inGalMap.get(key);
                        if (inGalVo == null) {
                            vo.setCounterCnt(0);
                            vo.setTable(table);
                            batchDataList.add(vo);
                        }
                    }
                }
            } else {
                MadUpdateCounterVO inGalVo = inGalMap.get(key);
                if (inGalVo == null) {
                    vo.setCounterCnt(0);
                    vo.setTable(table);
                    batchDataList.add(vo);
                }
            }
        }

        // Zeroed rows go out in batches of PARTITION_NUM, and a failing batch is logged while the
        // others still run. Printed statements are logged here and not added to the caller's
        // modifySQLs.
        if (!CollectionUtils.isEmpty(batchDataList)) {
            List<List<MadUpdateCounterVO>> lists = Lists.partition(batchDataList, PARTITION_NUM);
            for (List<MadUpdateCounterVO> datas : lists) {
                if (1 == isPrint) {
                    for (MadUpdateCounterVO vo : datas) {
                        String sql = modifyCounterCntZeroSQL(vo, table);
                        printSqls.add(sql);
                    }
                } else {
                    try {
                        updateCounterCntDao.batchUpdateCommonCnt(datas);
                    } catch (Exception e) {
                        log.error("******* 定时刷Counter 打印sql 设置counterCnt为0 ***** " + printSqls.toString(), e);
                    }
                }
            }
        }

        if (!CollectionUtils.isEmpty(printSqls)) {
            log.error("******* 定时刷Counter 打印sql如下 ***** " + printSqls.toString());
        }
    }

    /**
     * 批量修改counter_cnt打印sql
     *
     * @param datas
     * @return
     */
    private List<String> getBatchUpdateSQLs(List<MadUpdateCounterVO> datas) {
        // Each row is rendered with its own table, so one batch may target different tables.
        List<String> printSqls = new ArrayList<>();
        for (MadUpdateCounterVO vo : datas) {
            String sql = modifyCounterCntZeroSQL(vo, vo.getTable());
            printSqls.add(sql);
        }
        return printSqls;
    }

    /**
     * 修改counter_cnt 拼接sql
     *
     * @param vo
     * @param table
     * @return
     */
    private String modifyCounterCntZeroSQL(MadUpdateCounterVO vo, String table) {

        // Sets the row's current counterCnt, 0 after zeroing or the fresh count otherwise. Counter
        // 5, table T, fiscal 1, agency A and mad code M give "update T set counter_cnt = 5 where
        // fiscal=1 and agy_code='A' and mad_code='M';". MAD_EXT_DATA adds atom_code, MAD_ACO adds
        // acb_code, and a non-empty admCode adds ADM_CODE.
        StringBuffer buffer = new StringBuffer();
        buffer.append("update " + table + " ");
        buffer.append("set counter_cnt = " + vo.getCounterCnt() + " ");
        buffer.append("where fiscal=" + vo.getFiscal() + " and agy_code='" + vo.getAgyCode() + "' and mad_code='" + vo.getMadCode() + "'");
        if (table != null && "MAD_EXT_DATA".equals(table)) {
            buffer.append(
                    "and atom_code='" + vo.getAtomCode() + "' ");
        }
        if (table != null && "MAD_ACO".equals(table)) {
            buffer.append(
                    "and acb_code='" + vo.getAcbCode() + "' ");
        }
        if (!ObjectUtils.isEmpty(vo.getAdmCode())) {
            buffer.append(
                    "and ADM_CODE='" + vo.getAdmCode() + "' ");
        }
        return buffer.toString() + ";";
    }

    /**
     * 把是0但未在机构初始化下的化值设置为0
     *
     * @param counterVo
     * @param inGalList
     */
    private void modifyCounterByZero(MadUpdateCounterVO counterVo, List<MadUpdateCounterVO> inGalList, Map<String,
            List<MadAcItem>> acitemMap, Integer isPrint) {
        // 查询counter_cnt值不为0的所有记录
        String table = counterVo.getTable();
        // If no stored row has a nonzero counter, nothing needs zeroing and the method returns
        // without building the key map.
        Integer fiscal = counterVo.getFiscal();
        String acitemCode = counterVo.getAcitemCode();
        List<MadUpdateCounterVO> updateList = selectCounterGreaterZero(counterVo);
        if (!CollectionUtils.isEmpty(updateList)) {
            Integer admCodeIsNull = getIsAdmNullCount();

            Map<String, MadUpdateCounterVO> inGalMap = getIsExistsInGal(table, fiscal, counterVo.getAtomCode(), admCodeIsNull, inGalList);

            modifyCounterNotInGal(table, inGalMap, updateList, admCodeIsNull, acitemMap, acitemCode, isPrint);
        }

    }
}
