/*
 * Releases JDBC resources in the order result set, statement, connection, each in its own try
 * block, so a failure closing one is logged and the later ones are still closed; null arguments
 * are skipped.
 */
package com.soldanix.gal.service.audit.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JDBC 资源释放
 */
public class DBHelper {

    private static final Logger log = LoggerFactory.getLogger(DBHelper.class);

    private DBHelper() {
    }

    /**
     * 依次关闭结果集、语句、连接，空值跳过
     */
    public static void closeConnection(Connection conn, Statement stmt, ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception e) {
            // Only logged, never rethrown, so the caller is not told that a close failed.
            log.error(e.getMessage(), e);
        }
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }
}
