/*
 * Holds lookup tables for importing external field codes. FR_HS_MAP maps each uppercase source
 * field name to a local column name. FR_HS_VALUE maps a local column name to a table that
 * translates that column's values. containsKey and getKeyVal look up that second table while
 * tolerating upper- or lower-case column names. All tables are static and are filled when the
 * class loads.
 */
package com.soldanix.fr.common;

import com.soldanix.pub.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 字典常量
 *
 */
public class FrHsConstant {

	/**
	 * 借贷方向字段
	 */
	public static final String ACC_BAL = "F1_17" ;
	/**
	 * 基金类型
	 */
	public static final String FUNDTYPE_CODE = "fundtype_code";
	/**
	 * 跟火石字段的匹配
	 */
	public static final Map<String, String> FR_HS_MAP = new HashMap<String, String>() {{
		/** 基础数据 */
		/** 区划 */
		put("DWZDM","F2_DWZDM");
		/** 省区 */
		put("SQ","F2_SQ");

		/** 会计核算 */
		/** 会计年度 */
		put("ACCTYEAR","F1_1");
		/** 预算单位代码 */
		put("BDGAGENCYCODE","F1_2");
		/** 预算单位名称 */
		put("BDGAGENCYNAME","F1_3");
		/** 科目代码 */
		put("ACCTCODE","F1_6");
		/** 科目名称 */
		put("ACCTNAME","F1_7");
		/** 功能分类科目代码 */
		put("EXPFUNCCODE","F1_8");
		/** 功能分类科目名称 */
		put("EXPFUNCNAME","F1_9");
		/** 经济分类科目代码 */
		put("EXPECONORMICCODE","F1_10");
		/** 经济分类科目名称 */
		put("EXPECONORMICNAME","F1_11");
		/** 项目代码 */
		put("PROGRAMCODE","F1_12");
		/** 项目名称 */
		put("PROGRAMNAME","F1_13");
		/** 资金来源科目代码 */
		put("FUNDSOURCECODE","F1_14");

		/** 资金来源科目名称 */
		put("FUNDSOURCENAME","F1_15");
		/** 总账科目代码 */
		put("ACCTTYPE","F1_16");
		/** 借贷方向 */
		put("DC","F1_17");
		/** 日期 */
		put("ACCTDATE","F1_18");
		/** 月份 */
		put("MONTH","F1_19");
		/** 金额 */
		put("AMT","F1_20");
		// These source fields map to a lowercase copy of their own name rather than to an F1_
		// column.
		put("BZ1","bz1");
		put("VCHATTR","vchattr");
		/** 版本 */
		put("VERSION","version");

		/** 地方债 */
		/** 项目类型代码 */
		put("PROJECTTYPECODE","project_code");
		/** 项目类型名称 */
		put("PROJECTTYPENAME","project_name");
		/** 一级项目类型代码 */
		put("ONEPROJECTTYPECODE","one_level_code");
		/** 一级项目类型名称 */
		put("ONEPROJECTTYPENAME","one_level_name");
		/** 二级项目类型代码 */
		put("TWOPROJECTTYPECODE","two_level_code");
		/** 二级项目类型名称 */
		put("TWOPROJECTTYPENAME","two_level_name");
		/** 三级项目类型代码 */
		put("THREEPROJECTTYPECODE","three_level_code");
		/** 三级项目类型名称 */
		put("THREEPROJECTTYPENAME","three_level_name");
		/** 是否资本金 */
		put("ISCAPITALPROJECT","is_capital_project");

		/** 基金类型 */
		/** 基金类型代码 */
		put("FUNDTYPECODE","fundtype_code");
		/** 基金类型名称 */
		put("FUNDTYPENAME","fundtype_name");
	}};
	/**
	 * 基金类型的类型
	 */
	public static final Map<Object, Object> FUNDTYPE_CODE_VALUE = new HashMap<Object, Object>(){
		{
			// Two-digit fund type codes are translated into their three-digit form with a leading
			// zero, for example 10 becomes 010.
			put("10","010");
			put("11","011");
			put("12","012");
			put("13","013");
			put("20","020");

		}
	};
	/**
	 * 借贷方向的类型
	 */
	public static final Map<Object, Object> DC = new HashMap<Object, Object>(){
		{
			// The keys are the Integers 1 and -1, so a lookup with the string "1" finds nothing. 1
			// translates to "1" and -1 translates to "2".
			put(1,"1");
			put(-1,"2");

		}
	};
	/**
	 * 字段对应的值转换
	 */
	public static final Map<String, Map<Object, Object>> FR_HS_VALUE  = new HashMap<String, Map<Object, Object>>() {
		{
			// The keys are the local column names, fundtype_code in lowercase and F1_17 in
			// uppercase; this is why lookups try both cases.
			put(FUNDTYPE_CODE, FUNDTYPE_CODE_VALUE);
			put(ACC_BAL, DC);
		}};

	public static final Boolean containsKey(String columnName){
		if (StringUtil.isEmpty(columnName)) {
			return false;
		}
		Set<String> strings = FR_HS_VALUE.keySet();
		// Only the all-upper and all-lower forms are tried, so F1_17 matches through toUpperCase
		// and Fundtype_Code matches through toLowerCase.
		if (strings.contains(columnName.toUpperCase()) || strings.contains(columnName.toLowerCase())) {
			return true;
		}
		return false;
	}

	public static final Map<Object, Object>  getKeyVal(String columnName){
		if (containsKey(columnName)) {
			// The lowercase key is tried first and the uppercase key is the fallback. For example,
			// f1_17 misses in lowercase and then finds DC under F1_17.
			return StringUtil.isNotEmpty(FR_HS_VALUE.get(columnName.toLowerCase())) ? FR_HS_VALUE.get(columnName.toLowerCase()) : FR_HS_VALUE.get(columnName.toUpperCase());
		}
		return null;
	}

}
