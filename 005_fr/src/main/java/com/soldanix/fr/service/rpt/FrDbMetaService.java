/*
 * Answers which database the application runs on and maps column and Java types to JDBC type
 * names. There are two cached detections: getDbType stores the lowercased product name read over a
 * MyBatis connection and backs the KingBaseES and PolarDB checks, while getDBType maps the Spring
 * data source's product name to a DBType and backs the MySQL, Oracle and DM checks. Both caches
 * are static, so every instance shares them, and a failed or unmatched lookup leaves them null to
 * be retried on the next call. Long id lists can also be split into chunks of at most 998.
 */
package com.soldanix.fr.service.rpt;

import com.google.common.collect.Lists;
import com.soldanix.fr.api.rpt.IFrDbMetaService;
import com.soldanix.pub.common.enums.DBType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 获取数据库类型及字段类型转换
 *
 */
@Indexed
@Service
public class FrDbMetaService implements IFrDbMetaService {
    private static final Logger log = LoggerFactory.getLogger(FrDbMetaService.class);
    private static final String JDBC_TYPE_VARCHAR = "VARCHAR";
    private static final String JDBC_TYPE_INTEGER = "INTEGER";
    private static final String DB_TYPE_ORACLE_CLOB = "CLOB";
    private static final String DB_TYPE_MYSQL_TEXT = "TEXT";
    private static final String DB_TYPE_MYSQL_INT = "INT";
    private static final String DB_TYPE_ORACLE_NUMBER = "NUMBER";

    //partition 每组最多998个
    private static final int PARTITION_IDS_COUNT = 998;

    /**
     * Lowercased product name cached by getDbType; null until the first successful read.
     */
    private static String DB_TYPE = null;
    /**
     * Cached by getDBType; stays null for any product other than Oracle, MySQL and DM DBMS.
     */
    private static DBType dbType;

    @Autowired
    private SqlSessionFactory mybatisFactory;

    @Autowired
    private DataSource dataSource;

    /**
     * Instance lock around the connection read in getDbType.
     */
    private Object lock = new Object();


    /**
     * 从mybatis的configuration获取数据库产品名（小写）
     *
     * @return
     */
    public String getDbType() {
        if(StringUtils.isEmpty(DB_TYPE)) {
            synchronized (lock) {
                // Try-with-resources returns the borrowed connection once its metadata has been
                // read.
                try (Connection connection = mybatisFactory.getConfiguration().getEnvironment().getDataSource().getConnection()) {
                    DB_TYPE = connection.getMetaData().getDatabaseProductName().toLowerCase();
                } catch (SQLException e) {
                    // The error is only logged, so the method returns null and the next call tries
                    // again.
                    log.error("获取数据库类型失败", e);
                }
            }
        }
        return DB_TYPE;
    }

    /**
     * 获取当前环境的数据库类型- 通过数据源的元数据
     *
     * @return{@link DBType}
     */
    public DBType getDBType() {
        if (Objects.isNull(dbType)) {
            synchronized (FrDbMetaService.class) {
                // The second null check inside the class lock keeps threads that were waiting from
                // querying again after another thread has set dbType.
                if (Objects.isNull(dbType)) {
                    try {
                        String databaseProductName = JdbcUtils.extractDatabaseMetaData(dataSource, "getDatabaseProductName").toString();
                        // Names match exactly and case-sensitively; any other product leaves
                        // dbType null, so isMysql, isOracle and isDm all return false.
                        switch (databaseProductName) {
                            case "Oracle":
                                dbType = DBType.ORACLE;
                                break;
                            case "MySQL":
                                dbType = DBType.MYSQL;
                                break;
                            case "DM DBMS":
                                dbType = DBType.DM;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        log.error("获取数据库类型失败", e);
                    }
                }
            }
        }
        return dbType;
    }

    /**
     * 是否mysql
     *
     * @return
     */
    public boolean isMysql() {
        return DBType.MYSQL.equals(getDBType());
    }

    /**
     * 是否oracle
     *
     * @return
     */
    public boolean isOracle() {
        return DBType.ORACLE.equals(getDBType());
    }

    /**
     * 是否dm
     *
     * @return
     */
    public boolean isDm() {
        return DBType.DM.equals(getDBType());
    }
    
    @Override
    public boolean isKingBaseES() {
        // Compares against the lowercased product name from getDbType; a null name gives false.
        return "kingbasees".equals(getDbType()); 
    }
    
    @Override
    public boolean isPolarDB() {
        return "polardb database compatible with oracle".equals(getDbType());
    }

    /**
     * java对象类型转jdbc类型
     *
     * @param javaType
     * @return
     */
    public String getFieldJdbcType(Class javaType) {
        // Only String and Integer map; other classes, including primitive int, give null.
        if (javaType == null) {
            return null;
        }
        if (String.class.equals(javaType)) {
            return JDBC_TYPE_VARCHAR;
        } else if (Integer.class.equals(javaType)) {
            return JDBC_TYPE_INTEGER;
        }
        return null;
    }

    /**
     * 表字段类型转jdbc类型
     * 目前只判断varchar、int、number、text、clob
     * @param columnDbType
     * @return
     */
    public String getJdbcType(String columnDbType) {
        if (columnDbType == null || columnDbType.length() == 0) {
            return null;
        }
        // Matching is by substring on the uppercased name in this order: VARCHAR2(50) and CLOB
        // give VARCHAR, NUMBER(10,2) and BIGINT give INTEGER.
        String dbType = columnDbType.toUpperCase();
        //判断是否包含
        if (dbType.indexOf(JDBC_TYPE_VARCHAR) > -1 || dbType.indexOf(DB_TYPE_ORACLE_CLOB) > -1 || dbType.indexOf(DB_TYPE_MYSQL_TEXT) > -1) {
            return JDBC_TYPE_VARCHAR;
        }
        if (dbType.indexOf(DB_TYPE_MYSQL_INT) > -1 || dbType.indexOf(DB_TYPE_ORACLE_NUMBER) > -1) {
            return JDBC_TYPE_INTEGER;
        }
        return null;
    }

    /**
     * partition ID列表
     * @param ids
     * @return
     */
    public List<List<String>> getPartitionIdsList(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        // Guava returns consecutive sublist views of the input with the last one possibly shorter:
        // 2000 ids give sizes 998, 998 and 4.
        List<List<String>>  partIdsLists = Lists.partition(ids, PARTITION_IDS_COUNT);
        return partIdsLists;
    }
}
