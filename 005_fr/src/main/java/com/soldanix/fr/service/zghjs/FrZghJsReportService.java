/*
 * Saves report data submitted as data-source queries and records whether a submission has been
 * confirmed for aggregation. saveData goes through each query's main table and then its child
 * tables. A main table's single row is updated when it carries a dId or the cache service returns
 * a saved id for it; otherwise it is inserted under a fresh UUID, which is then stored through the
 * cache service. Child tables are rewritten by deleting rows that match the agency, account-book
 * and fiscal year, then inserting the submitted rows. isCollect creates or updates a FrSubmitProce
 * record, and isCollectSel lists submitting agencies that have not confirmed.
 */
package com.soldanix.fr.service.zghjs;

import com.soldanix.fr.api.rpt.IFrTableService;
import com.soldanix.fr.api.zgh.IFrZghCacheService;
import com.soldanix.fr.api.zghjs.IFrZghJsReportService;
import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.FrSubmitProceDao;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrZghJsReportService implements IFrZghJsReportService {

    private final static Logger log = LoggerFactory.getLogger(FrZghJsReportService.class);

    @Autowired
    IFrTableService frTableService;

    @Autowired
    FrTableDao frTableDao;

    /**
     * Keeps the id of an already saved main-table row for a query: getSavedDataId reads it and
     * setDId writes it.
     */
    @Autowired
    IFrZghCacheService frZghCacheService;

    @Autowired
    FrSubmitProceDao frSubmitProceDao;

    /**
     * @Description: 报表保存数据
     * @Param: [list]
     * @return: CheckMsg
     */
    @Override
    public CheckMsg saveData(List<DataSourceQo> list) {
        // When StringUtil.isEmpty reports the list as empty, success is returned and nothing is
        // written.
        if (StringUtil.isEmpty(list)) {
            return CheckMsg.success().setMsgInfo("保存成功");
        }
        list.stream().forEach(dataSourceQo -> {
            FrTables tables = dataSourceQo.getTables();
            FrTable mainTable = tables.getMainTable();
            // The main table gets its own deep clone because insertZGHMainTableData sets tableName
            // and id on it, and those settings must not carry over into the child-table clones,
            // which are made from the untouched original.
            DataSourceQo condition = dataSourceQo.deepClone();
            saveZGHMainTableData(condition, mainTable);

            List<FrTable> childTables = tables.getChildTables();
            childTables.stream().forEach(childTable -> {
                // Each child table gets a fresh clone whose tableName is the upper-cased child
                // name, so one table's settings never reach another.
                DataSourceQo ccond = dataSourceQo.deepClone();
                String name = childTable.getName().toUpperCase();
                ccond.setTableName(name);
                saveZGHChildTableData(ccond, childTable);
            });
        });
        return CheckMsg.success().setMsgInfo("保存成功");
    }

    @Override
    public CheckMsg isCollect(FrSubmitProce frSubmitProce) {
        if (StringUtil.isEmpty(frSubmitProce)) return CheckMsg.success().setMsgInfo("确认汇总失败");
        // The given record is passed to select as the query argument; with no match a new
        // confirmed record is inserted, otherwise updateIsCollect is run with it.
        List<FrSubmitProce> frSubmitProceSel = frSubmitProceDao.select(frSubmitProce);
        if (CollectionUtil.isEmpty(frSubmitProceSel)) {
            frSubmitProce.setId(StringUtil.getUUID());
            // A new record names the submitting agency as the receiving agency, stores returnState
            // 0 and sets isCollect to 1.
            frSubmitProce.setReceiveAgyCode(frSubmitProce.getSubmitAgyCode());
            frSubmitProce.setReceiveAgyName(frSubmitProce.getSubmitAgyName());
            frSubmitProce.setCreatedTime(StringUtil.dateToStrLong(new Date()));
            frSubmitProce.setReturnState(0);
            frSubmitProce.setPerd(frSubmitProce.getPerd());
            frSubmitProce.setPerdType(frSubmitProce.getPerdType());
            frSubmitProce.setCreator(frSubmitProce.getUserCode());
            frSubmitProce.setCreatorName(frSubmitProce.getUserName());
            frSubmitProce.setIsCollect(1);      //确认汇总标识
            frSubmitProceDao.insert(frSubmitProce);
        } else {
            frSubmitProceDao.updateIsCollect(frSubmitProce);
        }
        return CheckMsg.success().setMsgInfo("确认汇总成功");
    }

    @Override
    public CheckMsg isCollectSel(FrSubmitProce frSubmitProce) {
        if (StringUtil.isEmpty(frSubmitProce)) return CheckMsg.success().setMsgInfo("汇总失败");
        // Each matched record whose isCollect is empty or not 1 adds a message naming its
        // submitting agency. If no record matches, the receiving agency is named instead. The text
        // comes back as data in a success CheckMsg, and an empty string means every match is
        // confirmed.
        List<FrSubmitProce> frSubmitProceSel = frSubmitProceDao.select(frSubmitProce);
        StringBuffer sb = new StringBuffer();
        Integer isColler = 1;
        if (!CollectionUtil.isEmpty(frSubmitProceSel)) {
            for (FrSubmitProce submitProce : frSubmitProceSel) {
                if (StringUtil.isEmpty(submitProce.getIsCollect())) {
                    sb.append("【" + submitProce.getSubmitAgyName() + "】未确认企业抵消汇总表，请确认后重新汇总");
                    continue;
                }
                if (isColler != submitProce.getIsCollect()) {
                    sb.append("【" + submitProce.getSubmitAgyName() + "】未确认企业抵消汇总表，请确认后重新汇总");
                }
            }
        } else {
            sb.append("【" + frSubmitProce.getReceiveAgyName() + "】未确认企业抵消汇总表，请确认后重新汇总");
        }
        return CheckMsg.success().setData(sb.toString());
    }


    /**
     * @Description: 业务表  打印主表 保存方案
     * @Param: [dataSourceQo, mainTable] dId
     * @return: void
     */
    private void saveZGHMainTableData(DataSourceQo dataSourceQo, FrTable mainTable) {
        // Only the first row is used. A blank dId, looked up in either letter case, triggers a
        // search for a previously saved id, so saving again updates the row instead of inserting a
        // second one.
        if (!FrDBTools.tableDataIsEmpty(mainTable)) {
            List<Map<String, Object>> data = mainTable.getData();
            Map<String, Object> dataMap = data.get(0);        //前台传过来的数据为一条
            if (StringUtil.isEmpty(FrTool.getKeyByUpOrLower(dataMap, "dId"))) {
                String savedDataId = frZghCacheService.getSavedDataId(dataSourceQo, mainTable);
                if (StringUtil.isNotEmpty(savedDataId)) {
                    // The found id is stored under "dId" so that updateZGHMainTableData uses it in
                    // the WHERE clause and leaves it out of SET.
                    data.get(0).put("dId", savedDataId);
                    updateZGHMainTableData(dataSourceQo, mainTable);
                } else {
                    insertZGHMainTableData(dataSourceQo, mainTable);
                }
            } else {
                updateZGHMainTableData(dataSourceQo, mainTable);
            }
        }
    }


    /**
     * @Description: 业务表 打印主表 更新
     * @Param: [dataSourceQo, frTable]
     * @return: void
     */
    private void updateZGHMainTableData(DataSourceQo dataSourceQo, FrTable frTable) {
        // Builds " update <name>  set  col = literal," for every key except dId, compared
        // case-insensitively, and then adds a WHERE on id. For example, the row {dId: "a1", AMT:
        // 5} yields an update of AMT with quoteLiteral's rendering of 5 and ends in "where id
        // ='a1'".
        StringBuffer startSql = new StringBuffer(" update ");
        List<Map<String, Object>> data = frTable.getData();
        Map<String, Object> dataMap = data.get(0);
        startSql.append(frTable.getName()).append("  set  ");
        Set<Map.Entry<String, Object>> entries = dataMap.entrySet();
        entries.stream().forEach(entrie -> {
            if (!"dId".equalsIgnoreCase(entrie.getKey())) {
                // Column names are spliced into the SQL without quoting, so only word characters
                // are allowed. Any other name throws IllegalArgumentException before the statement
                // runs.
                if (!entrie.getKey().matches("\\w+")) throw new IllegalArgumentException("invalid column: " + entrie.getKey());
                startSql.append(entrie.getKey()).append(" = ").append(FrDBTools.quoteLiteral(entrie.getValue(), true)).append(",");
            }
        });
        // Every column is followed by a comma, so the text goes through FrTool.removeComma before
        // the WHERE clause is appended.
        String s = FrTool.removeComma(startSql.toString());

        // The dId value is escaped through sqlStr. frTableDao.insertSql also serves here to run
        // the UPDATE statement.
        String updateSql = s + " where id  ='" + sqlStr(FrTool.getKeyByUpOrLower(dataMap, "dId")) + "'";
        frTableDao.insertSql(updateSql);
    }

    /**
     * @Description: 业务表 打印主表 保存
     * @Param: [dataSourceQo, mainTable]
     * @return: void
     */
    private void insertZGHMainTableData(DataSourceQo dataSourceQo, FrTable mainTable) {
        Map<String, Object> dataMap = mainTable.getData().get(0);
        dataSourceQo.setTableName(mainTable.getName());
        // dId is removed so it is not written as a column. Rebuilding the data as a one-element
        // list drops any rows after the first before the INSERT is built.
        if (dataMap.containsKey("dId")) dataMap.remove("dId");
        ArrayList<Map<String, Object>> newData = new ArrayList<>();
        newData.add(dataMap);
        mainTable.setData(newData);
        // The new UUID becomes the query's id for FrDBTools.insertSql and is then passed to
        // setDId, so the next save finds it through getSavedDataId.
        String dId = StringUtil.getUUID();
        dataSourceQo.setId(dId);
        String insertSql = FrDBTools.insertSql(dataSourceQo, mainTable, true);
        System.out.println(insertSql);
        frTableDao.insertSql(insertSql);
        //标记为已经保存的数据
        frZghCacheService.setDId(dataSourceQo, dId);
    }

    /**
     * @Description: 保存浮动表方案
     * @Param: [dataSourceQo, childTable]
     * @return: void
     */
    private void saveZGHChildTableData(DataSourceQo dataSourceQo, FrTable childTable) {
        if (!FrDBTools.tableDataIsEmpty(childTable)) {
            List<Map<String, Object>> data = childTable.getData();
            log.warn("-------------------------------------------------------------------------------------------------------------------");
            log.warn("进入保存浮动表报表数据方法");
            // The table name may hold word characters and dots and is checked before it is spliced
            // into the SELECT and DELETE statements.
            if (!childTable.getName().matches("[\\w.]+")) throw new IllegalArgumentException("invalid table: " + childTable.getName());
            // The default query matches rows with an empty acb_code. It is replaced by one
            // matching the given account-book code when that code is present.
            String querySql = " select * from  " + childTable.getName() + " where agy_code = '" + sqlStr(dataSourceQo.getAgyCode()) + "' and acb_code = '' and fiscal = '" + sqlStr(dataSourceQo.getYear()) + "'";
            if (!StringUtil.isEmpty(dataSourceQo.getAcbCode()))
                querySql = " select * from  " + childTable.getName() + " where agy_code = '" + sqlStr(dataSourceQo.getAgyCode()) + "' and acb_code = '" + sqlStr(dataSourceQo.getAcbCode()) + "' and fiscal = '" + sqlStr(dataSourceQo.getYear()) + "'";

            log.warn("querySql" + querySql);
            List<Map<String, Object>> maps = frTableDao.querySql(querySql);
            log.warn("querySqlData---" + maps);
            // Matching rows are deleted one by one by their id before the insert, so the submitted
            // rows take the place of the earlier ones for that agency, book and year.
            maps.stream().forEach(val -> {
                String deleteSql = " delete from  " + childTable.getName() + " where id = '" + val.get("id") + "'";
                log.warn("deleteSql---" + deleteSql);
                frTableDao.deleteSql(deleteSql);
            });
            data.stream().forEach(dataMap -> {
                // dId is removed from every row so that it is not written as a column by
                // FrDBTools.insertSql.
                if(dataMap.containsKey("dId")) dataMap.remove("dId");
            });
            String insertSql = FrDBTools.insertSql(dataSourceQo, childTable, true);
            System.out.println(insertSql);
            frTableDao.insertSql(insertSql);
        }
    }


    /**
     * @Description: 更新浮动表数据方案
     * @Param: [dataSourceQo, frTable]
     * @return: void
     */
    private void updateZGHChildTableData(DataSourceQo dataSourceQo, FrTable frTable) {
        // Uses the main-table update path, so only the first row is written, keyed by its dId.
        if (FrDBTools.tableDataIsEmpty(frTable)) return;
        List<Map<String, Object>> data = frTable.getData();
        updateZGHMainTableData(dataSourceQo, frTable);
    }

    /**
     * Escapes a value for placement inside the single quotes of the spliced SQL, using
     * FrDBTools.escapeLiteral.
     */
    private static String sqlStr(Object value) {
        return FrDBTools.escapeLiteral(value, true);
    }
}
