/*
 * Static lookup tables of economic-subject codes, plus unit names with their scaling factors and a
 * two-decimal formatter. Each list groups detail codes. The two maps key a summary-row code to the
 * list of codes that fall under it. These summary codes match the codes of the rows in FundsEnum.
 * The static blocks fill the maps once, when the class loads. The lists come from Arrays.asList,
 * so they are fixed-size.
 */
package com.soldanix.gal.common.nm;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpecoConst {

	public static List<String> totalExpecoList = Arrays.asList("30212", "30217", "30231", "31013", "30913", "30215", "30216");
	public static List<String> subtotalExpecoList = Arrays.asList("30212", "30217", "30231", "31013", "30913");
	public static List<String> costExpecoList = Arrays.asList("30231", "31013", "30913");
	public static List<String> purchaseExpecoList = Arrays.asList("31013", "30913");
	/**
	 * Keys are the ExpensesEnum summary codes. For example, "302" maps to 30231, 31013 and 30913,
	 * and "300" maps to all seven codes. "30000" maps to an empty list, so it has no detail codes
	 * under it.
	 */
	public static Map<String, List<String>> expensesMap = new HashMap<>();
	static {
		expensesMap.put("300", totalExpecoList);
		expensesMap.put("301", subtotalExpecoList);
		expensesMap.put("302", costExpecoList);
		expensesMap.put("303", purchaseExpecoList);
		expensesMap.put("30000", new ArrayList<>());
	}
	
	public static List<String> expecoList = Arrays.asList("30201", "30202", "30203", "30205", "30206", "30207", "30208", "30209", "30211", "30212", "30213", "30214", "30215", "30216", "30217", "30224", "30226", "30227", "30231", "30239", "31001", "31002", "31013", "31019");
	public static List<String> goodsList = Arrays.asList("30201", "30202", "30203", "30205", "30206", "30207", "30208", "30209", "30211", "30212", "30213", "30214", "30215", "30216", "30217", "30224", "30226", "30227", "30231", "30239");
	public static List<String> capitalList = Arrays.asList("31001", "31002", "31013", "31019");
	public static List<String> capitaJslList = Arrays.asList("30913", "30919");
	public static List<String> expecoAllList = Arrays.asList("30201", "30202", "30203", "30205", "30206", "30207", "30208", "30209", "30211", "30212", "30213", "30214", "30215", "30216", "30217", "30224", "30226", "30227", "30231", "30239", "31001", "31002", "31013", "31019");
	/**
	 * Keys are the ExpecoEnum summary codes. The key " " is a single space, the same as
	 * ExpecoEnum.TOTAL's code, and maps to all 24 codes. "302" maps to the 20 goods codes and
	 * "310" to the 4 capital codes.
	 */
	public static Map<String, List<String>> expecoMap = new HashMap<>();
	static {
		expecoMap.put(" ", expecoList);
		expecoMap.put("302", goodsList);
		expecoMap.put("310", capitalList);
	}
	public static final String YUAN = "yuan";
	public static final String MILLION = "million";
	public static final String BILLION = "billion";
	public static BigDecimal WAN = new BigDecimal("10000.00");
	public static BigDecimal YI = new BigDecimal("100000000.00");
	/**
	 * Always prints two decimals and at least one integer digit, e.g. 0.5 becomes "0.50" and
	 * 3.14159 becomes "3.14".
	 */
	public static final DecimalFormat DF_TWO_DECIMAL = new DecimalFormat("0.00");
	/**
	 * Factor per unit name: 1 for YUAN, 10000 for MILLION (same as WAN) and 100000000 for BILLION
	 * (same as YI). Dividing 150000000.00 by the BILLION factor gives 1.50.
	 */
	public static Map<String, BigDecimal> curTypeMap = new HashMap<>();
	static {
		curTypeMap.put(YUAN, new BigDecimal("1.00"));
		curTypeMap.put(MILLION, new BigDecimal("10000.00"));
		curTypeMap.put(BILLION, new BigDecimal("100000000.00"));
	}

}
