/* Stand-in for the suite's platform library (com.soldanix.pub): facts about the live database, answered from the
 * application's DataSource metadata. MariaDB counts as MySQL. */
package com.soldanix.pub.common.util;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import javax.sql.DataSource;

@Component
public class DBUtil {
    /** property telling whether sensitive columns are stored encrypted */
    public static final String ENCRYPTION_PROPERTY = "pty.db.encryption";

    private static ObjectProvider<DataSource> dataSources;
    private static Environment environment;
    private static volatile String productName;

    public DBUtil(ObjectProvider<DataSource> dataSources, Environment environment) {
        DBUtil.dataSources = dataSources;
        DBUtil.environment = environment;
    }

    /** the application's DataSource (the only one, else the primary one) */
    private static DataSource dataSource() {
        if (dataSources == null) {
            throw new IllegalStateException("DBUtil 尚未初始化");
        }
        DataSource ds = dataSources.getIfUnique();
        return ds != null ? ds : dataSources.getObject();
    }

    /** the database product name in lower case, e.g. "mariadb", "mysql", "oracle", "dm dbms" */
    public static String getDbProductName() {
        if (productName == null) {
            synchronized (DBUtil.class) {
                if (productName == null) {
                    try (Connection c = dataSource().getConnection()) {
                        productName = c.getMetaData().getDatabaseProductName().toLowerCase(Locale.ROOT);
                    } catch (SQLException e) {
                        throw new IllegalStateException("无法读取数据库类型", e);
                    }
                }
            }
        }
        return productName;
    }

    public static boolean isMysql() {
        String name = getDbProductName();
        return name.contains("mysql") || name.contains("mariadb");
    }

    public static boolean isOracle() {
        return getDbProductName().contains("oracle");
    }

    public static boolean isDm() {
        return getDbProductName().startsWith("dm");
    }

    /** whether sensitive columns are stored encrypted (property pty.db.encryption, default false) */
    public static boolean IsEncryption() {
        return environment != null && environment.getProperty(ENCRYPTION_PROPERTY, Boolean.class, false);
    }

    /** the MyBatis jdbcType for a database column type, "" when there is no fitting one */
    public static String getJdbcType(String dataType) {
        if (dataType == null) {
            return "";
        }
        String t = dataType.trim().toUpperCase(Locale.ROOT);
        int p = t.indexOf('(');
        if (p > 0) {
            t = t.substring(0, p).trim();
        }
        switch (t) {
            case "VARCHAR":
            case "VARCHAR2":
            case "NVARCHAR":
            case "NVARCHAR2":
                return "VARCHAR";
            case "CHAR":
            case "NCHAR":
                return "CHAR";
            case "INT":
            case "INTEGER":
            case "MEDIUMINT":
                return "INTEGER";
            case "SMALLINT":
                return "SMALLINT";
            case "TINYINT":
                return "TINYINT";
            case "BIGINT":
                return "BIGINT";
            case "DECIMAL":
            case "NUMBER":
            case "NUMERIC":
                return "DECIMAL";
            case "DOUBLE":
                return "DOUBLE";
            case "FLOAT":
                return "FLOAT";
            case "DATE":
                return "DATE";
            case "DATETIME":
            case "TIMESTAMP":
                return "TIMESTAMP";
            case "TEXT":
            case "MEDIUMTEXT":
            case "LONGTEXT":
            case "CLOB":
                return "CLOB";
            case "BLOB":
            case "LONGBLOB":
                return "BLOB";
            default:
                return "";
        }
    }
}
