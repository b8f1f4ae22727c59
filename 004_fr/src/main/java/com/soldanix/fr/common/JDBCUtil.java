/*
 * Wraps one JDBC connection to an external database; getConnection opens it lazily and reuses it
 * until closeAll. The instance also keeps one current statement and result set. Each method that
 * prepares a statement first calls closeStatement, so a ResultSet returned by select or
 * selectTarget stays usable only until the next call on the same instance. Methods that take a
 * Connection use it when it is non-null, otherwise the instance's own, and closeAll never closes a
 * caller's connection. Table and column names are joined into the SQL text, while compared values
 * are bound as parameters.
 */
package com.soldanix.fr.common;

import java.sql.Connection;
import java.sql.DriverManager;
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

/**
 * 连接外部数据库（决算库、预算库）的JDBC工具。一个实例持有一个连接，用完调用closeAll关闭。
 * 表名、字段名来自配置，取值一律以参数传入。
 */
public class JDBCUtil {
    private static final Logger log = LoggerFactory.getLogger(JDBCUtil.class);

    // 决算接口表中的单位编码字段
    private static final String AGY_FIELD = "F1_2";

    /**
     * Connection settings are fixed at construction. When driver is null or empty, no class is
     * loaded and DriverManager chooses a registered driver from the url.
     */
    private final String driver;
    private final String url;
    private final String userName;
    private final String password;

    /**
     * The lazily opened shared connection, plus the statement and result set of the latest call;
     * closeStatement and closeAll release them.
     */
    private Connection connection;
    private PreparedStatement statement;
    private ResultSet resultSet;

    public JDBCUtil(String driver, String url, String userName, String password) {
        this.driver = driver;
        this.url = url;
        this.userName = userName;
        this.password = password;
    }

    /**
     * 取连接，连接失败时返回null
     */
    public Connection getConnection() {
        try {
            // Reopens the connection when it was never opened or has been closed, so the instance
            // can be used again after closeAll.
            if (connection == null || connection.isClosed()) {
                if (driver != null && !driver.isEmpty()) {
                    try {
                        // A missing driver class is only logged. The connect attempt still runs,
                        // and DriverManager may find a driver registered another way.
                        Class.forName(driver);
                    } catch (ClassNotFoundException e) {
                        log.warn("数据库驱动不存在：{}", driver);
                    }
                }
                connection = DriverManager.getConnection(url, userName, password);
            }
            return connection;
        } catch (SQLException e) {
            // Any SQLException, whether from isClosed or from connecting, is logged and becomes a
            // null return, which callers have to check for.
            log.error("数据库连接失败：{}", e.getMessage());
            return null;
        }
    }

    /**
     * 测试连接是否可用，可用时返回连接，否则返回null
     */
    public Connection testDataBaseConnection() {
        Connection conn = getConnection();
        try {
            // isValid waits at most 5 seconds. The returned object is the shared connection, so
            // closing it makes the next getConnection open a new one.
            if (conn != null && conn.isValid(5)) {
                return conn;
            }
        } catch (SQLException e) {
            log.error("数据库连接不可用：{}", e.getMessage());
        }
        return null;
    }

    /**
     * 查询表结构，每列一行，键为column_name
     */
    public List<Map<String, Object>> selectTableStructure(String tableName) throws SQLException {
        Connection conn = getConnection();
        List<Map<String, Object>> list = new ArrayList<>();
        // With no connection the result is an empty list rather than an error.
        if (conn == null) {
            return list;
        }
        // getColumns treats tableName as a JDBC pattern, so '_' and '%' in it match any single
        // character and any sequence. A null schema pattern matches any schema.
        ResultSet columns = conn.getMetaData().getColumns(conn.getCatalog(), null, tableName, null);
        try {
            while (columns.next()) {
                Map<String, Object> row = new HashMap<>();
                row.put("column_name", columns.getString("COLUMN_NAME"));
                list.add(row);
            }
        } finally {
            columns.close();
        }
        return list;
    }

    /**
     * 统计单位在表中的数据条数
     */
    public int getCount(String tableName, String agyCode) throws SQLException {
        closeStatement();
        // Counts rows whose AGY_FIELD column equals the bound unit code; the result set stays open
        // in the field until the next call or closeAll.
        statement = getConnection().prepareStatement("SELECT COUNT(1) FROM " + tableName + " WHERE " + AGY_FIELD + " = ?");
        statement.setString(1, agyCode);
        resultSet = statement.executeQuery();
        return resultSet.next() ? resultSet.getInt(1) : 0;
    }

    /**
     * 删除单位在表中的数据
     */
    public int delete(String tableName, String agyCode) throws SQLException {
        closeStatement();
        statement = getConnection().prepareStatement("DELETE FROM " + tableName + " WHERE " + AGY_FIELD + " = ?");
        statement.setString(1, agyCode);
        return statement.executeUpdate();
    }

    /**
     * 按表结构把数据逐行插入表中，每行按列名取值（不区分大小写），返回插入的行数
     */
    public int addJsData(List<Map<String, Object>> structure, List<Map<String, Object>> dataList, String tableName) throws SQLException {
        // Null or empty structure or data returns 0 before any connection is opened.
        if (structure == null || structure.isEmpty() || dataList == null || dataList.isEmpty()) {
            return 0;
        }
        List<String> columns = new ArrayList<>();
        // Column names come from the column_name entry of each structure row, in the shape
        // selectTableStructure produces.
        structure.forEach(col -> columns.add(String.valueOf(FrTool.getKeyByUpOrLower(col, "column_name"))));
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(tableName).append(" (");
        StringBuilder values = new StringBuilder(" VALUES (");
        // Builds matching column and placeholder lists: for columns A and B the SQL is INSERT INTO
        // t (A,B) VALUES (?,?).
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ",").append(columns.get(i));
            values.append(i == 0 ? "?" : ",?");
        }
        sql.append(")").append(values).append(")");
        closeStatement();
        statement = getConnection().prepareStatement(sql.toString());
        // Every row is queued in one batch with its parameters in column order, then sent together
        // by executeBatch.
        for (Map<String, Object> data : dataList) {
            for (int i = 0; i < columns.size(); i++) {
                statement.setObject(i + 1, FrTool.getKeyByUpOrLower(data, columns.get(i)));
            }
            statement.addBatch();
        }
        int count = 0;
        for (int n : statement.executeBatch()) {
            // Drivers may report a negative count such as Statement.SUCCESS_NO_INFO, and each such
            // entry counts as one row, so counts [1, -2, 1] give 3.
            count += n >= 0 ? n : 1;
        }
        return count;
    }

    /**
     * 删除目标表数据：agyCode为空时删除全表，否则删除字段fieldName等于agyCode的数据。失败时记录日志并返回0
     */
    public int deleted(String tableName, String agyCode, Connection conn, String fieldName, String dbType) {
        Connection useConn = conn == null ? getConnection() : conn;
        closeStatement();
        try {
            // Only null switches to a full-table delete. An empty agyCode still takes the filtered
            // branch with the empty string bound.
            if (agyCode == null || fieldName == null) {
                statement = useConn.prepareStatement("DELETE FROM " + tableName);
            } else {
                statement = useConn.prepareStatement("DELETE FROM " + tableName + " WHERE " + fieldName + " = ?");
                statement.setString(1, agyCode);
            }
            return statement.executeUpdate();
        } catch (SQLException e) {
            // Errors are logged and reported as 0 rows, so a failure and an empty match look the
            // same to callers.
            log.error("删除{}数据失败：{}", tableName, e.getMessage());
            return 0;
        }
    }

    /**
     * 查询目标表的字段，结果列为targetFieldName
     */
    public ResultSet selectTarget(String tableName, Connection conn, String dbType) throws SQLException {
        Connection useConn = conn == null ? getConnection() : conn;
        closeStatement();
        // Oracle stores unquoted names in upper case, hence toUpperCase. The quoted alias keeps
        // the camel-case label targetFieldName, which Oracle would otherwise upper-case.
        if ("oracle".equalsIgnoreCase(dbType)) {
            statement = useConn.prepareStatement(
                    "SELECT COLUMN_NAME AS \"targetFieldName\" FROM USER_TAB_COLUMNS WHERE TABLE_NAME = ? ORDER BY COLUMN_ID");
            statement.setString(1, tableName.toUpperCase());
        } else {
            // Other types query information_schema for the current database via the MySQL function
            // DATABASE(). Both branches order by column position.
            statement = useConn.prepareStatement(
                    "SELECT COLUMN_NAME AS targetFieldName FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = (SELECT DATABASE()) AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION");
            statement.setString(1, tableName);
        }
        resultSet = statement.executeQuery();
        // The returned set is the instance's field and is closed by the next call or closeAll, so
        // read it fully first.
        return resultSet;
    }

    /**
     * 查询库（mysql）或用户（oracle）下的表，结果列为TABLE_NAME
     */
    public ResultSet select(String schema, Connection conn, String dbType) throws SQLException {
        Connection useConn = conn == null ? getConnection() : conn;
        closeStatement();
        if ("oracle".equalsIgnoreCase(dbType)) {
            statement = useConn.prepareStatement("SELECT TABLE_NAME FROM ALL_TABLES WHERE OWNER = ? ORDER BY TABLE_NAME");
            // A null schema is bound as NULL, and OWNER = NULL matches no row.
            statement.setString(1, schema == null ? null : schema.toUpperCase());
        } else {
            statement = useConn.prepareStatement("SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA = ? ORDER BY TABLE_NAME");
            statement.setString(1, schema);
        }
        resultSet = statement.executeQuery();
        return resultSet;
    }

    /**
     * 去掉末尾的逗号
     */
    public static String removeComma(String str) {
        if (str == null) {
            return null;
        }
        // Trims once, then strips every trailing comma: " a,b,, " becomes "a,b".
        String s = str.trim();
        while (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 关闭结果集、语句和连接
     */
    public void closeAll() {
        // Closes the result set and statement first, then the connection; nulling the field lets
        // getConnection open a new one later.
        closeStatement();
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                log.warn(e.getMessage());
            }
            connection = null;
        }
    }

    private void closeStatement() {
        // Closes the result set before its statement. Each close error is only logged, and both
        // fields are nulled, so a repeated call does nothing.
        if (resultSet != null) {
            try {
                resultSet.close();
            } catch (SQLException e) {
                log.warn(e.getMessage());
            }
            resultSet = null;
        }
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException e) {
                log.warn(e.getMessage());
            }
            statement = null;
        }
    }
}
