/*
 * Writes submitted report data into a MySQL budget database whose address and credentials come
 * from properties. saveData connects through connectionTest, then handles each submission: it
 * checks the main table in information_schema, deletes the unit's rows for the year, inserts the
 * main row, and replaces each child table row by row, with autocommit off. The JDBC helper and
 * connection are instance fields shared by all methods, and the public entry points are
 * synchronized.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IFrYsConnectionDataService;
import com.soldanix.fr.api.zgh.IFrZghCacheService;
import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.JDBCUtil;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pub.common.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class FrYsConnectionDataService implements IFrYsConnectionDataService {

    private static final Logger log = LoggerFactory.getLogger(FrYsConnectionDataService.class);
    /**
     * connectionTest replaces this helper and its connection, and saveData closes them at the end.
     * selectTableStructure and deleted assume the connection is already open.
     */
    private JDBCUtil jdbcUtil = null;
    private Connection connection = null;
    private PreparedStatement statement = null;
    private ResultSet resultSet = null;

    @Autowired
    private IFrZghCacheService frZghCacheService;

    /**
     * 预算库地址
     */
    @Value("${pty.fr.ys.url}")
    private String ysUrl;

    /**
     * 预算库用户名、密码
     */
    @Value("${pty.fr.ys.username:root}")
    private String ysUserName;

    @Value("${pty.fr.ys.password:YOUR_DB_PASSWORD}")
    private String ysPassword;


    /**
     * 测试数据库连接
     *
     * @return {@link CheckMsg}
     * @throws Exception
     */
    @Override
    public synchronized CheckMsg connectionTest() throws Exception {
        // The driver is fixed to MySQL Connector/J, which matches the information_schema and
        // database() SQL used below.
        String driverType = "com.mysql.cj.jdbc.Driver";
        String url = ysUrl;
        String userName = ysUserName;
        String password = ysPassword;
        // Any earlier helper is closed before a new one replaces it, so each call starts with a
        // fresh connection.
        if (jdbcUtil != null) jdbcUtil.closeAll();
        jdbcUtil = new JDBCUtil(driverType, url, userName, password);
        connection = jdbcUtil.getConnection();
        if (StringUtil.isEmpty(connection)) {
            return CheckMsg.fail("数据库连接失败");
        }
        return CheckMsg.success("数据库连接成功");
    }

    /**
     * 保存方法
     *
     * @param list
     * @return CheckMsg
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    @Override
    public synchronized CheckMsg saveData(List<DataSourceQo> list) throws Exception {
        // An empty list counts as success and the database is never touched.
        if (StringUtil.isEmpty(list)) return CheckMsg.success().setMsgInfo("保存成功");
        // Unit attributes are read once, from the first entry, and are appended to the rows of
        // every entry in the list.
        MadAgencyExt madAgencyExt = frZghCacheService.getMadAgencyExt(list.get(0));
        // Reconnects when there is no connection yet or the previous one is closed.
        if (connection == null || connection.isClosed()) connectionTest();
        if (StringUtil.isEmpty(connection)) return CheckMsg.fail("数据库连接失败");
        try {
        // With autocommit off, the deletes and inserts for all entries commit together at the end
        // or are rolled back together.
        connection.setAutoCommit(false);
        for (DataSourceQo dataSourceQo : list) {
            FrTables tables = dataSourceQo.getTables();
            FrTable mainTable = tables.getMainTable();
            List<Map<String, Object>> structure = selectTableStructure(mainTable.getName());
            // A missing main table aborts the whole batch, and the earlier entries' deletes and
            // inserts are rolled back too.
            if (StringUtil.isEmpty(structure) || structure.size() == 0) {
                connection.rollback();
                return CheckMsg.fail().setMsgInfo("物理表结构不存在");
            } else {
                //保存主表：先删除再添加
                DataSourceQo condition = dataSourceQo.deepClone();
                // Deletion is scoped by agency code and fiscal year, so a resubmission for the
                // same unit and year replaces the old rows instead of duplicating them.
                deleted(mainTable.getName(), dataSourceQo.getAgyCode(), dataSourceQo.getFiscal());
                saveZGHMainTableData(condition, mainTable, madAgencyExt);
                //保存浮动表
                tables.getChildTables().stream().forEach(childTable -> {
                    // Each child table gets its own clone, so ids and names set during its inserts
                    // do not carry over to other tables.
                    DataSourceQo ccond = dataSourceQo.deepClone();
                    String name = childTable.getName().toUpperCase();
                    condition.setTableName(name);
                    //进行新增
                    saveZGHChildTableData(ccond, childTable, madAgencyExt);
                });
            }
        }
        connection.commit();
        } catch (Exception e) {
            // Any failure, including a RuntimeException wrapping an SQLException from the helpers,
            // undoes all changes before it is rethrown.
            connection.rollback();
            throw e;
        } finally {
            // closeAll runs after every save, whether it succeeds, fails or takes the early return
            // for a missing table.
            jdbcUtil.closeAll();
        }
        return CheckMsg.success().setMsgInfo("保存成功");
    }


    /**
     * @description 保存主表数据
     */
    private void saveZGHMainTableData(DataSourceQo dataSourceQo, FrTable mainTable, MadAgencyExt madAgencyExt) {
        if (FrDBTools.tableDataIsEmpty(mainTable)) return;
        List<Map<String, Object>> data = mainTable.getData();
        // Only the first data row is inserted, and the child-table path calls this with tables of
        // one row each.
        Map<String, Object> dataMap = data.get(0);
        dataSourceQo.setTableName(mainTable.getName());
        // Any dId from the client is dropped, and a fresh UUID is put on the query object before
        // FrDBTools builds the INSERT.
        if (dataMap.containsKey("dId")) {
            dataMap.remove("dId");
        }
        ArrayList<Map<String, Object>> newData = new ArrayList<>();
        newData.add(dataMap);
        mainTable.setData(newData);
        String dId = StringUtil.getUUID();
        dataSourceQo.setId(dId);
        String insertSql = setMadColum(FrDBTools.insertSql(dataSourceQo, mainTable, true), madAgencyExt);
        try (PreparedStatement statement = connection.prepareStatement(insertSql)) {
            statement.executeUpdate();
        } catch (SQLException throwables) {
            // SQLExceptions are turned into unchecked exceptions so they can escape the
            // child-table lambda, and saveData's catch then rolls back.
            throw new RuntimeException(throwables);
        }
    }

    /**
     * @description 保存浮动表
     */
    private void saveZGHChildTableData(DataSourceQo dataSourceQo, FrTable childTable, MadAgencyExt madAgencyExt) {
        if (FrDBTools.tableDataIsEmpty(childTable)) return;
        List<Map<String, Object>> data = childTable.getData();
        FrTable frTable = childTable.deepClone();
        //删除浮动表
        if (selectTableStructure(childTable.getName()).isEmpty()) throw new RuntimeException("物理表结构不存在");
        deleted(childTable.getName(), dataSourceQo.getAgyCode(), dataSourceQo.getFiscal());
        //然后再重新添加浮动表
        log.info("浮动表添加开始:" + data.size() + "条");
        System.out.println("浮动表添加开始:" + data.size() + "条");
        long start = System.currentTimeMillis();
        // Rows are inserted one statement at a time through saveZGHMainTableData, so each row gets
        // its own UUID and unit columns.
        for (Map<String, Object> map : data) {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(map);
            frTable.setData(list);
            //进行新增浮动表数据
            saveZGHMainTableData(dataSourceQo, frTable, madAgencyExt);
        }
        long end = System.currentTimeMillis();
        log.info("执行时间" + (end - start));
        System.out.println("执行时间" + (end - start));
    }

    /**
     * Appends four unit columns to an INSERT. For example, "...(a,b) values (1,2)" with values C,
     * 1, Y and 2 becomes
     * "...(a,b,character_code,is_dwbj,is_leaf,org_lu_type)values(1,2,'C','1','Y','2')".
     */
    private String setMadColum(String insertSql, MadAgencyExt madAgencyExt) {
        // Any SQL that contains fr_zgh_budget_cover anywhere in its text skips the unit columns.
        if (insertSql.contains("fr_zgh_budget_cover")) return insertSql;
        String[] split = insertSql.split("\\) values \\(");
        // SQL without exactly one ") values (" separator is returned unchanged.
        if (split.length == 2) {
            String start = split[0];
            start += ",character_code,is_dwbj,is_leaf,org_lu_type";
            String end = split[1];
            String ens = end.substring(0, end.length() - 1);
            ens += ",'" + FrTool.frNvl(madAgencyExt.getCharacterCode(), "4") + "','" + FrTool.frNvl(madAgencyExt.getIsDwbj(), 0) + "','" +
                    FrTool.frNvl(madAgencyExt.getIsLeaf(), "N") + "','" + FrTool.frNvl(madAgencyExt.getOrgLuType(), 1) + "'";
            return start + ")values(" + ens + ")";
        }
        return insertSql;
    }

    /**
     * Returns one map per column of the table in the current schema, in column order. An empty
     * list means the table does not exist there.
     */
    public List<Map<String, Object>> selectTableStructure(String tableName) {
        List<Map<String, Object>> list = new ArrayList<>();
        String selectTableStruc = "select column_name from information_schema.COLUMNS where TABLE_SCHEMA=(select database()) and table_name = ? ORDER BY ordinal_position";
        try (PreparedStatement statement = connection.prepareStatement(selectTableStruc)) {
            statement.setString(1, tableName);
            resultSet = statement.executeQuery();
            // 获取结果集元数据
            ResultSetMetaData md = resultSet.getMetaData();
            // 获取列的数量
            int columnCount = md.getColumnCount();
            // 用来循环给Map赋值
            while (resultSet.next()) {
                //声明Map
                Map<String, Object> rowData = new HashMap<>();
                for (int i = 1; i <= columnCount; i++) {
                    // 遍历每一列
                    rowData.put(md.getColumnName(i), resultSet.getObject(i));
                }
                // 将数据添加到List中
                list.add(rowData);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * Deletes every row for the agency code and fiscal year and returns the count. The table name
     * is concatenated into the SQL, while the two values are bound.
     */
    public int deleted(String tableName, String agyCode, Integer fiscal) {
        int i = 0;
        String delete = "delete from " + tableName + " where agy_code = ? and fiscal = ?";
        log.info("删除语句为：" + delete);
        try (PreparedStatement statement = connection.prepareStatement(delete)) {
            statement.setString(1, agyCode);
            statement.setObject(2, fiscal);
            i = statement.executeUpdate();
            log.info("delete方法执行的结果条数：" + i);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return i;
    }
}
