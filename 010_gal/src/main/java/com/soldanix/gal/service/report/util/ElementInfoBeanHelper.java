/*
 * Builds column lists, table names and filter fragments for the auxiliary elements used in report
 * SQL. A fixed list of element codes produces comma-separated code or name column lists, and a
 * static map gives each element's table name. Other helpers derive code and name field names,
 * join-field maps, an extended-item filter and a run of period numbers. All members are static;
 * the map is filled once in the static initializer and only read afterwards.
 */
package com.soldanix.gal.service.report.util;

import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementInfoBeanHelper {


	private static final String SUFFIX_CODE = "_CODE";
	private static final String SUFFIX_NAME = "_NAME";
	
	public static final String CHR_CODE = "CHR_CODE";
	public static final String CHR_NAME = "CHR_NAME";
	public static final String CHR_FULLNAME = "CHR_FULLNAME";

	/**
	 * Keyed by element code; a code with no entry makes getEleTableName return null.
	 */
	private static final Map<String, String> elementTableMap = new HashMap<String, String>();
	/**
	 * Order here is the column order of both SQL lists built below; the ACITEM01 to ACITEM32
	 * entries are the extended items.
	 */
	private static final String[] VOU_ASS_ELE_FIELDS = { 
		"EXPFUNC", "GOVEXPECO", "EXPECO", "DEPPRO", "PROJECT", 
		"PROTYPE", "CHARGEITEM", "FUNDTYPE", "BUDSOURCE", "FUNDSOURCE", 
		"PAYTYPE", "EXPTYPE", "SETMODE", "CURRENT", "DEPARTMENT", 
		"EMPLOYEE", "FATYPE", "SUBTU",
		"ACITEM01","ACITEM02","ACITEM03","ACITEM04","ACITEM05",
		"ACITEM06","ACITEM07","ACITEM08","ACITEM09","ACITEM10",
		"ACITEM11","ACITEM12","ACITEM13","ACITEM14","ACITEM15",
		"ACITEM16","ACITEM17","ACITEM18","ACITEM19","ACITEM20",
		"ACITEM21","ACITEM22","ACITEM23","ACITEM24","ACITEM25",
		"ACITEM26","ACITEM27","ACITEM28","ACITEM29","ACITEM30",
		"ACITEM31","ACITEM32"
	};
	
	static {
		elementTableMap.put("ACO", "mad_aco");
		elementTableMap.put("ACB", "mad_acb");
		
		elementTableMap.put("AGENCY", "mad_agency");
		
		elementTableMap.put("BGTSOURCE", "MA_ELE_BGTSOURCE");
		elementTableMap.put("CASHFLOW", "MA_ELE_CASHFLOW");
		elementTableMap.put("CURRENT", "MA_ELE_CURRENT");
		elementTableMap.put("CURRENCY", "MA_ELE_CURRENCY");
		elementTableMap.put("DEPPRO", "MA_ELE_DEPPRO");
		
		elementTableMap.put("DEPARTMENT", "MA_ELE_DEPARTMENT");
		// 覆盖上面的 AGENCY 映射
		elementTableMap.put("AGENCY", "MA_ELE_ELEMENT_AGENCY");
		elementTableMap.put("EMPLOYEE", "MA_ELE_EMPLOYEE");
		elementTableMap.put("EXPECO", "MA_ELE_EXPECO");
		elementTableMap.put("EXPFUNC", "MA_ELE_EXPFUNC");
		elementTableMap.put("EXPTYPE", "MA_ELE_EXPTYPE");
		elementTableMap.put("FATYPE", "MA_ELE_FATYPE");
		elementTableMap.put("FUNDSOURCE", "MA_ELE_FUNDSOURCE");
		elementTableMap.put("FUNDTYPE", "MA_ELE_FUNDTYPE");
		elementTableMap.put("GOVEXPECO", "MA_ELE_GOVEXPECO");
		elementTableMap.put("PAYTYPE", "MA_ELE_PAYTYPE");
		elementTableMap.put("PROJECT", "MA_ELE_PROJECT");
		elementTableMap.put("PROTYPE", "MA_ELE_PROTYPE");
		elementTableMap.put("REGION", "MA_ELE_REGION");
		elementTableMap.put("SETMODE", "MA_ELE_SETMODE");	
		
		elementTableMap.put("CHARGEITEM","MA_ELE_CHARGEITEM");
	}
	


	/**
	 * With alias "v" this returns "v.EXPFUNC_CODE,v.GOVEXPECO_CODE,...,v.ACITEM32_CODE"; a null or
	 * empty alias gives bare column names.
	 */
	public static String getSqlAssEleCodes(String tableAlias) {
		return getSqlAssEleFields(tableAlias, SUFFIX_CODE);
	}
	
	public static String getSqlAssEleNames(String tableAlias) {
		return getSqlAssEleFields(tableAlias, SUFFIX_NAME);
	}
	
	
	/**
	 * Each field gets alias, code and suffix followed by a comma, so every entry ends in one.
	 */
	private static String getSqlAssEleFields(String tableAlias, String suffix) {
		String ta = StringUtil.isEmpty(tableAlias) ? "" : tableAlias + ".";
		StringBuffer s = new StringBuffer();
		for (int idx = 0, len = VOU_ASS_ELE_FIELDS.length; idx < len; idx ++) {
			s.append(ta).append(VOU_ASS_ELE_FIELDS[idx]).append(suffix).append(",");
		}
		// Drops the trailing comma; the field array is never empty, so there is always one to
		// remove.
		return s.substring(0, s.length() - 1);
	}
	

	/**
	 * 根据要素编码获取要素表名
	 */
	public static String getEleTableName(String eleCode) {
		return elementTableMap.get(eleCode);
	}

	
	public static String getCodeField(String eleCode) {
		return eleCode + SUFFIX_CODE;
	}

	public static String getNameField(String eleCode) {
		return eleCode + SUFFIX_NAME;
	}

	/**
	 * 获取要素的名称字段：ACO 使用全称字段，其余使用名称字段
	 */
	public static String getFullNameField(String eleCode){
		if(StringUtil.isEmpty(eleCode)){
			return CHR_NAME;
		}
		if("ACO".equals(eleCode)){
			return CHR_FULLNAME;
		}
		return CHR_NAME;
	}
	
	/** 根据要素编码获取关联字段：年度、区划、单位，ACO 另加账套 */
	public static Map<String,String> getJoinFieldsMap(String eleCode){
		// Returns null, not an empty map, for a null or empty code, so callers must check before
		// iterating.
		if(StringUtil.isEmpty(eleCode)) return null;
		Map<String,String> joinFieldsMap = new HashMap<String,String>();
		joinFieldsMap.put("SET_YEAR", "SET_YEAR");
		joinFieldsMap.put("RG_CODE", "RG_CODE");
		joinFieldsMap.put("AGENCY_CODE", "AGENCY_CODE");
		if("ACO".equals(eleCode)){
			joinFieldsMap.put("ACCT_CODE", "ACCT_CODE");
		}
		return joinFieldsMap;
	} 
	
	/** 若是扩展项目，返回按 ACITEM_CODE 过滤的条件 */
	public static String getAssWhere(String assCode){
		// assCode must be non-null, since indexOf would throw; any code containing "ACITEM" counts
		// as an extended item.
		if(assCode.indexOf("ACITEM")> -1){
			return getEleTableName(assCode) + ".ACITEM_CODE = '".concat(assCode).concat("'");
		}
		return null;
	}
	
	/** 月份 */
	public static List<String> getFisPerdCodesList(String fromPerd,String toPerd){
		List<String> fisperdList = new ArrayList<String>();
		if(StringUtil.isEmpty(fromPerd) || StringUtil.isEmpty(toPerd)) return fisperdList;
		// Both bounds must be numeric strings or parseInt throws; leading zeros are lost, so "03"
		// becomes "3".
		int intFrom = Integer.parseInt(fromPerd);
		int intTo = Integer.parseInt(toPerd);
		// Inclusive on both ends: "1" to "3" gives ["1","2","3"], and a start after the end gives
		// an empty list.
		for(int idx=intFrom;idx<=intTo;idx++){
			fisperdList.add(String.valueOf(idx));
		}
		return fisperdList;
	}
	
	/**
	 * Returns its argument unchanged, so both row-bean field methods work directly on assCode.
	 */
	private static String getAssCastesianProductCode(String assCode){
		return assCode;
	}
	
	
	/** 如果是扩展项目，映射到 ACITEMxx_CODE */
	public static String getRowBeanCodeField(String assCode){
		// "ACITEM05" becomes "ACITEM05_CODE"; any other code, such as "AGENCY_CODE", is returned
		// as given.
		if(assCode.indexOf("ACITEM")> -1){
			return getAssCastesianProductCode(assCode).concat("_CODE");
		}
		return getAssCastesianProductCode(assCode);
	}
	
	
	public static String getRowBeanNameField(String assCode){
		if(assCode.indexOf("ACITEM")> -1){
			return getAssCastesianProductCode(assCode).concat("_NAME");
		}
		// replaceAll swaps every "CODE" in the string, so "AGENCY_CODE" becomes "AGENCY_NAME".
		return getAssCastesianProductCode(assCode).replaceAll("CODE", "NAME");
	}
}
