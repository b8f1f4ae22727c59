/*
 * Opens JDBC connections to an Access database through the UCanAccess driver or to SQL Server,
 * loading the driver class by name before asking DriverManager. It also closes a result set,
 * statement and connection.
 */
package com.soldanix.gal.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcUtil {
	
	private static final Logger log = LoggerFactory.getLogger(JdbcUtil.class);

	public static String ACCESS_DRIVER_NAME="net.ucanaccess.jdbc.UcanaccessDriver";
	//SqlServer数据库驱动程序
	public static String SQL_SERVER_DRIVER_NAME="com.microsoft.sqlserver.jdbc.SQLServerDriver";
	/**
	 * 通过UcanaccessDriver获取Access数据库连接
	 * @param url
	 * @param psw
	 * @return
	 * @throws SQLException
	 */
	public static Connection getAccessJdbcConnection(String url,String psw) throws SQLException {
		// A missing driver class is only logged, and execution goes on to DriverManager. That call
		// then throws SQLException if no registered driver accepts the URL.
		try {
			Class.forName(ACCESS_DRIVER_NAME);
		} catch (ClassNotFoundException e) {
			log.error("JdbcUtil --- getAccessOdbcConnection  access驱动连接失败", e);
		}		    

		// The user is passed as null, so only the URL and password identify the login.
		return DriverManager.getConnection(url, null, psw);
	}
	
	/**
	 * 获取sql驱动的数据库连接
	 * @param dbUrl
	 * @param userName
	 * @param psw
	 * @return
	 * @throws SQLException
	 */
	public static Connection getSqlJdbcConnection(String dbUrl,String userName,String psw) throws SQLException {
		try {			 
			Class.forName(SQL_SERVER_DRIVER_NAME);
		} catch (ClassNotFoundException e) {
			log.error("JdbcUtil --- getSqlOdbcConnection  sqlserver驱动连接失败", e);
		}	 
		
		return DriverManager.getConnection(dbUrl, userName, psw);
	} 

	
	/**
	 * 关闭JDBC的连接释放资源
	 * @param rs
	 * @param sta
	 * @param conn
	 */
	public static void close(ResultSet rs,Statement sta,Connection conn){
		// Resources close in the order result set, statement, connection. Null arguments are
		// skipped, and each close failure is logged without stopping the later closes.
		if(rs != null){
			try {
				rs.close();
			} catch (SQLException e) {
				log.error("JdbcUtil===ResultSet关闭失败", e);
			} 
		}
		if(sta != null){
			try {
				sta.close();
			} catch (SQLException e) {
				log.error("JdbcUtil===Statement关闭失败", e);
			}
		}
		if(conn != null){
			try {
				conn.close();
			} catch (SQLException e) {
				log.error("JdbcUtil===Connection关闭失败", e);
			}
		}
	}
	
	
}
