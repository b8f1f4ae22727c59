/*
 * Builds cache keys for data in the account-management flow by joining DataSourceQo fields with
 * hyphens. Two calls that receive the same field values always produce the same key, and any null
 * field shows up in the key as the text null.
 */
package com.soldanix.fr.common;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;

/**
 * 账管户业务redis key
 */
public class FrZghRedisKeyConstant {
	
	/**
	 * redis缓存
	 */
	public static final String FR_CACHE_NAME = "fr_cache";
	
	/**
	 * 账管户dId
	 */
	public static final String FR_ZGH_DId = "'did'";
	
	/**
	 * 账管户导入维度扩展模板抽取
	 */
	public static final String FR_ZGH_MAD_EXT = "'madExt'";

	/**
	 *  获取dId对应的key
	 * @param dataSourceQo
	 * @return
	 */
   public static String getReportDataIdKey(DataSourceQo dataSourceQo) {
	   // For template T, agency A, book B, fiscal F, period type PT, period P, transfer type TT
	   // and data version V this gives T-A-B-F-PT-P-TT-V.
	   return dataSourceQo.getTemplateId() + "-" + dataSourceQo.getAgyCode() + "-" + dataSourceQo.getAcbCode() + "-" + dataSourceQo.getFiscal()
	            + "-" + dataSourceQo.getPerdType() + "-" + dataSourceQo.getPerd() + "-" + dataSourceQo.getTransType() + "-" + dataSourceQo.getDataVer();
   }

	/**
	 *  预算单位对应维度扩展key
	 * @param dataSourceQo
	 * @return
	 */
   public static String getMadAgencyExtKey(DataSourceQo dataSourceQo) {
	   // This key depends only on the agency and the fiscal year, so every template and period of
	   // an agency in a given year shares it.
	   return dataSourceQo.getAgyCode()  + "-" + dataSourceQo.getFiscal();
   }

	/**
	 *  获取dId对应的key
	 * @param dataSourceQo
	 * @return
	 */
	public static String getReportDataIdKeyMainTable(DataSourceQo dataSourceQo, FrTable table) {
		// This is the same key as getReportDataIdKey with the table name appended, so each table
		// of a report gets its own entry.
		return dataSourceQo.getTemplateId() + "-" + dataSourceQo.getAgyCode() + "-" + dataSourceQo.getAcbCode() + "-" + dataSourceQo.getFiscal()
				+ "-" + dataSourceQo.getPerdType() + "-" + dataSourceQo.getPerd() + "-" + dataSourceQo.getTransType() + "-" + dataSourceQo.getDataVer() + "-" + table.getName();
	}
}
