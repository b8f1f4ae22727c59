/*
 * Constants and enums for period closing: balance-class codes, cache and key names, and enums that
 * pair a stored code with a Chinese display name. Every enum with a String code overrides toString
 * to return that code, so it prints as the stored value. The Integer-coded enums keep the default
 * toString, which prints the constant name. Fields declared in an interface are implicitly public
 * static final.
 */
package com.soldanix.gal.common.pac;

public interface PacEnum {
	
	/**
	 * 期间的状态字段
	 */
	String PERD_STATUS = "PERD_STATUS";
	
	/** 
	 * 动账类型.
	 * <li>3:结余</li>
	 * <li>4:收入</li>
	 * <li>5:费用</li>
	 */
	String ACE_CODE_SURPLUS = "3";
	String ACE_CODE_INCOME  = "4";
	String ACE_CODE_EXPENSE = "5";

	/**
	 * Pairs with the ACE_CODE constants by suffix: surplus with "3", income with "4", expense with
	 * "5". The ACE_SHOW_NAME constants follow the same pairing.
	 */
	String ACE_NAME_SURPLUS = "surplus";
	String ACE_NAME_INCOME  = "income";
	String ACE_NAME_EXPENSE = "expense";
	
	String ACE_SHOW_NAME_SURPLUS = "本期盈余";
	String ACE_SHOW_NAME_INCOME  = "本期收入";
	String ACE_SHOW_NAME_EXPENSE = "本期费用";
	
	String PAC = "PAC";

	String KEY_AGY_LEVEL_SYS = "sys";
	String KEY_AGY_LEVEL_AGENCY = "agy";

	/**
	 * Every year-end PacType code starts with this prefix and no monthly code does. A startsWith
	 * check on it therefore splits the types the same way isMonthly does.
	 */
	String PRE_PAC_YEAR = "PAC_YEAR";

	/**
	 * 年结账缓存名
	 */
	String GAL_CACHE_NAME_YEAR_END = "gal_pac_yearend";

	/**
	 * isMonthly is true for the seven constants declared first and false for the six year-end
	 * ones, so values() lists all monthly types before the year-end ones.
	 */
	enum PacType implements PacEnum {
		PAC_DEPR("PAC_DEPR", "折旧列表", true),
		PAC_EXA("PAC_EXA", "汇兑损溢", true),
		PAC_AMOEXP("PAC_AMOEXP", "待摊费用分摊", true),
		PAC_PROTOINV("PAC_PROTOINV", "在加工转库存物品", true),
		PAC_RPEXPTOCOST("PAC_RPEXPTOCOST", "研发支出转成本", true),
		PAC_IETON("PAC_IETON", "收入费用结转", true),
		PAC_TRANS("PAC_TRANS", "自定义摊销", true),

		// 以下为年结账.
		PAC_YEAR_JZSZ("PAC_YEAR_JZSZ", "结转收支", false),
		/**
		 * 累计结转
		 */
		PAC_YEAR_LJJZ("PAC_YEAR_LJJZ", "累计结转", false),
		PAC_YEAR_JZZJY("PAC_YEAR_JZZJY", "结转转结余", false),
		/**
		 * 结余分配
		 */
		PAC_YEAR_JYFP("PAC_YEAR_JYFP", "结余分配", false),
		PAC_YEAR_TQZYJJ("PAC_YEAR_TQZYJJ", "提取专用基金", false),
		/**
		 * 累计结余
		 */
		PAC_YEAR_LLJY("PAC_YEAR_LLJY", "累计结余", false);
		String code;
		String name;
		boolean isMonthly;

		private PacType(String code, String name, boolean isMonthly) {
			this.code = code;
			this.name = name;
			this.isMonthly = isMonthly;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public boolean isMonthly() {
			return this.isMonthly;
		}

		/**
		 * Each code equals its constant name, so toString, name() and valueOf(code) agree for
		 * every PacType.
		 */
		public String toString() {
			return this.code;
		}

	}
	
	/**
	 * The codes are lower-case while the names are upper-case, so valueOf("month") throws. Lookups
	 * by stored code must compare against getCode().
	 */
	enum OccTimeType implements PacEnum {
		MONTH("month", "月结"), 
		YEAR("year", "年结");
		
		String code;
		String name;

		private OccTimeType(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return this.code;
		}
	}

	
	enum transOutCondType implements PacEnum {
		P_BAL("P_BAL", "仅余额为正数时结转");
		
		String code;
		String name;

		private transOutCondType(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return this.code;
		}
	}
	
	/**
	 * Codes rise 1, 2, 3 as closing moves from not started to finished. Its FINISHED is code 3,
	 * while PacDataStatus.FINISHED is code 1.
	 */
	enum PacTypeStatus implements PacEnum {
		UNFINISH(1, "尚未结转"), 
		FINISHING(2, "尚未完成结转"), 
		FINISHED(3, "结转完成");
		Integer code;
		String name;

		private PacTypeStatus(Integer code, String name) {
			this.code = code;
			this.name = name;
		}

		public Integer getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}
	}

	/**
	 * Only -1 means preparation is still running. Both 0 (finished with an empty result) and 1
	 * (finished with data) mean it is done.
	 */
	enum PacDataStatus implements PacEnum {
		PREPARING(-1, "数据准备中"), 
		PREPARED(0, "数据准备完成，结果为空"), 
		FINISHED(1, "数据准备完成");
		
		
		Integer code;
		String name;

		private PacDataStatus(Integer code, String name) {
			this.code = code;
			this.name = name;
		}

		public Integer getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}
	}

	/**
	 * Failure is the only negative code. 0 means loading is still under way.
	 */
	enum DataLoadStatus implements PacEnum {
		LOAD_FAIL(-1, "加载数据失败"), 
		LOADING(0, "加载中"), 
		LOADED(1, "加载完成");
		
		Integer code;
		String name;

		private DataLoadStatus(Integer code, String name) {
			this.code = code;
			this.name = name;
		}

		public Integer getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}
	}
	
	enum PacTypeLevel implements PacEnum {
		SYSTEM(1, "系统级"), 
		AGENCY(2, "单位级"),
		EXTEND(3, "系统转单位");
		
		Integer code;
		String name;

		private PacTypeLevel(Integer code, String name) {
			this.code = code;
			this.name = name;
		}

		public Integer getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}
	}
	
	/**
	 * Besides OUT and IN, PRE marks fetching data ahead of a transfer.
	 */
	enum TransDir implements PacEnum {
		OUT("out", "转出"), 
		IN("in", "转入"),
		PRE("pre", "预备取数");
		
		String code;
		String name;

		private TransDir(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return this.code;
		}
	}
	
	/**
	 * ACO and ANACO are relative to the account's own normal direction. DR and CR are fixed debit
	 * and credit sides.
	 */
	enum GenDetailDir implements PacEnum {
		ACO("aco", "科目正方向"),
		ANACO("anaco", "科目反方向"),
		DR("dr", "借方"),
		CR("cr", "贷方");
		
		String code;
		String name;

		private GenDetailDir(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return this.code;
		}
	}
	
	enum CalcSource implements PacEnum {
		VOU("vou", "凭证金额"),
		BAL("bal", "余额");
		
		String code;
		String name;

		private CalcSource(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return this.code;
		}
	}
	
	/**
	 * END is the net balance, END_DR and END_CR are the one-sided balances, and OCC_DBL covers
	 * both debit and credit movements.
	 */
	enum BalType implements PacEnum {
		END("END", "余额"), 
		END_DR("END_DR", "借方余额"), 
		END_CR("END_CR", "贷方余额"), 
		OCC_DR("OCC_DR", "借方发生"), 
		OCC_CR("OCC_CR", "贷方发生"),
		OCC_DBL("OCC_DBL", "借贷发生双方");
		
		String code;
		String name;

		private BalType(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return this.code;
		}
	}

	enum LogicRelation implements PacEnum {
		AND("and", "逻辑与"), 
		NOT("not", "逻辑非");
		String code;
		String name;

		private LogicRelation(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return this.code;
		}
	}

	enum CalcMode implements PacEnum {
		AMT("amt", "金额"), 
		RATIO("ratio", "比例");
		String code;
		String name;

		private CalcMode(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return this.code;
		}
	}

	/**
	 * Codes are abbreviations that differ from the constant names, e.g. FIRST_MONTH is stored as
	 * "FDM". A stored code must be matched through getCode(), not valueOf.
	 */
	enum VouDate implements PacEnum {
		LAST_DAY_MONTH("LDM", "本期最后天"), 
		FIRST_MONTH("FDM", "本期第一个天"),
		LAST_DAY_YEAR("LDY", "本年最后一天");
		String code;
		String name;

		private VouDate(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return this.code;
		}
	}

	enum PeriodType implements PacEnum {
		LY("LY", "上年"),
		BOY("BOY", "年初"),
		YTD("YTD", "年初至今"),
		BOP("BOP", "期初"),
		CURR("CURR", "本期"),
		YTM("YTM", "年初至本期"),
		UULM("UULM", "上期"),
		CY("CY", "本年"),
		/**
		 * The lone semicolon ends the constant list; the trailing comma after CY is legal.
		 */
		;
		String code;
		String name;
		
		private PeriodType(String code, String name) {
			this.code = code;
			this.name = name;
		}
		
		public String getCode() {
			return this.code;
		}
		
		public String getName() {
			return this.name;
		}
		
		public String toString() {
			return this.code;
		}
	}
}
