package com.soldanix.gal.service.report.util;

/**
 * 报表辅助类
 */
public class ReportSchemHelper {
	/**
	 * 查询方案作用域-个人
	 */
    public static final String SCHM_SCOP_PSN = "1";
	/**
	 * 查询方案作用域-单位
	 */
    public static final String SCHM_SCOP_UNIT = "2";
	/**
	 * 查询方案作用域-系统
	 */
    public static final String SCHM_SCOP_SYS = "3";
}
