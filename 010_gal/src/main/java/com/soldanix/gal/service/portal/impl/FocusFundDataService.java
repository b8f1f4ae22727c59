/*
 * Builds a yearly, month-by-month summary of three fixed expense groups for the home page: abroad
 * travel, reception and official cars. getData first resolves which economic codes belong to each
 * group (initQOAcoList), then queries summed amounts per account, code and period
 * (getPerdBalList), then folds those rows into twelve monthly maps (formData, createPerdMap).
 * initQOAcoList writes a default account list into the query object, and the SQL is built from
 * that same object afterwards, so that call must come first. The overridden createCommonSql
 * narrows the query to the requested economic codes, or to the four default codes.
 */
package com.soldanix.gal.service.portal.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.qo.homepage.HomePageQO;
import com.soldanix.gal.vo.homepage.AcoExpEcoBal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 首页重点资金数据处理汇总类
 *
 */
@Service
@Indexed
public class FocusFundDataService extends CommonDataService  {
	
	private final Logger LOGGER = LoggerFactory.getLogger(FocusFundDataService.class);
	
	//默认取支出科目 ACO_CODE = "5"
	private static final String DEFAULT_ACE_CODE = "5";
	
	//默认公款出国（境）首席维度、公务接待首席维度、公务用车首席维度
	private static String[] DEFAULT_EXPECO_CODES = new String[] {"30212","31013","30231","30217"};

	//公款出国（境）首席维度
	private static final String KEY_THREE_PUBLI_EXPENSE_GO_ABROAD = "abroad";

	//公务接待首席维度
	private static final String KEY_THREE_PUBLI_EXPENSE_RECEPTION = "recept";

	//公务用车首席维度
	private static final String KEY_THREE_PUBLI_EXPENSE_OFFICAL_CAR = "car";

	/**
	 * Shared default grouping; initQOAcoList can return this very list, so callers must not change
	 * it, and copyExpenseList clones it before any per-request edits.
	 */
	private static List<ExpenseExpeco> EXPENSE_EXPECO_LIST = new ArrayList<ExpenseExpeco>();
	
	static {
		//公款出国（境）对应的首席维度
		ExpenseExpeco aboroad = new ExpenseExpeco();
		aboroad.expense = KEY_THREE_PUBLI_EXPENSE_GO_ABROAD;
		aboroad.expecoList.add("30212");
		EXPENSE_EXPECO_LIST.add(aboroad);
		//公务接待对应的首席维度
		ExpenseExpeco recept = new ExpenseExpeco();
		recept.expense = KEY_THREE_PUBLI_EXPENSE_RECEPTION;
		recept.expecoList.add("30217");
		EXPENSE_EXPECO_LIST.add(recept);
		//公务用车对应的首席维度 
		ExpenseExpeco publicCar = new ExpenseExpeco();
		publicCar.expense = KEY_THREE_PUBLI_EXPENSE_OFFICAL_CAR;
		publicCar.expecoList.add("31013");
		publicCar.expecoList.add("30231");
		EXPENSE_EXPECO_LIST.add(publicCar);
	
	}

	/**
	 * One output group: expense is the key written into each monthly map, and expecoList holds the
	 * economic codes whose debit amounts are added into that key.
	 */
	static class ExpenseExpeco {
		public String expense;//公务用车：car 公款出国：abroad 公务接待：recept
		
		public ExpenseExpeco() {
			
		}
		
		public List<String> expecoList = new ArrayList<String>();
	}
	
	/**
	 * Result is keyed "1" to "12"; each month maps every group key to an amount string, for
	 * example {"abroad":"0.0","recept":…,"car":…}.
	 */
	public Map getData(HomePageQO qo) {
		// 汇总表按科目维度分组（只有公务用车、公款出国（境）、公务接待 ），代码写死
		// S_DATA:[{"abroad":"98.1482","recept":"8.6897","car":"25.3323"},{1月科目汇总},{2月科目汇总},{3月科目汇总},...{12月科目汇总}]
		List<ExpenseExpeco> expenseList = initQOAcoList(qo);
		List<AcoExpEcoBal> curBalList = getPerdBalList(qo);
		return formData(qo,curBalList,expenseList);
		
	}
	
	/**
	 * 封装数据返回给前台
	 * @param qo
	 * @param curBalList
	 * @return
	 * <p/>
	 * HashMap(字段：财政月份),HashMap(字段：公款出国(境)、公务接待、公务用车)
	 */
	private Map<String, Map<String,String>> formData(HomePageQO qo, List<AcoExpEcoBal> curBalList, List<ExpenseExpeco> expenseList) {
		Map<String, Map<String,String>> fiscalMap = new HashMap<String, Map<String,String>>();
		// Every month from 1 to 12 gets an entry, even one with no rows, so the front end always
		// receives twelve keys.
		for (int perdIndex = 1; perdIndex <= 12; perdIndex++) {//从全年来看，从1，2，3........12 月份
			Map<String,String> perdMap = createPerdMap(perdIndex, curBalList, expenseList);
			fiscalMap.put(String.valueOf(perdIndex),perdMap);
		}
		return fiscalMap;
	}
	
	/**
	 * 创建月份账户余额
	 * @param perdIndex   第几月，从：1-12
	 * @param acoForlist  全年的余额数据
	 * @param expenseList 本次请求的科目首席维度分组
	 * @return map
	 */
	private Map<String, String> createPerdMap(int perdIndex, List<AcoExpEcoBal> acoForlist, List<ExpenseExpeco> expenseList) {
		Map<String, BigDecimal> perdMap = new HashMap<String, BigDecimal>();
		if(!CollectionUtils.isEmpty(acoForlist)) {
			int size = acoForlist.size();
			for(int idx=0;idx<size;idx++){
				AcoExpEcoBal aco = acoForlist.get(idx);		
				// Rows for other months, or with no period, are skipped; the same full list is
				// rescanned once for each of the twelve months.
				if(aco.getPerd() == null || aco.getPerd().intValue() != perdIndex){
					continue;
				}
				
	    		if(ObjectUtils.isEmpty(aco.getExpecoCode())) {
	    			continue;
	    		}
	    		//统计一个自然月份中公款出国（境） 、公务接待、公务用车的条目数据
				expenseList.forEach(expenseExpeco ->{
					if (expenseExpeco.expecoList.contains(aco.getExpecoCode())) {
		    			BigDecimal amt = new BigDecimal("0");
		    			if (perdMap.get(expenseExpeco.expense)==null){
		    				amt = new BigDecimal("0");
						} else {
							amt = new BigDecimal(perdMap.get(expenseExpeco.expense).toString());
						}
		    			amt = (BigDecimal)NumberTools.add(amt, aco.getDrAmt());
		    			perdMap.put(expenseExpeco.expense, 	amt);
		    		}
				});
			}
		}
		
		// Every group in expenseList appears in the result; a group with no matching row gets
		// "0.0" instead of being omitted, and totals are formatted through NumberTools.wan.
		Map<String, String> re = new HashMap<String, String>();
		
		expenseList.forEach(expenseExpeco ->{
			if (null == perdMap.get(expenseExpeco.expense)) {
				re.put(expenseExpeco.expense, "0.0");
			}else {
				re.put(expenseExpeco.expense, NumberTools.wan(perdMap.get(expenseExpeco.expense)));
			}
		});
		
		return re;

	}

	/**
	 * 获取全年的科目数据、其金额数据
	 * @param qo
	 * @return
	 */
	private List<AcoExpEcoBal> getPerdBalList(HomePageQO qo) {
		//获取汇总公式的公用部分，如where子句等
		String commonSql = createCommonSql(qo);
		// Unions period balances (voucher kind B, period above -1) with voucher detail lines of
		// other kinds that are not in status C, splitting each detail amount into the debit or
		// credit column by DR_CR. The outer query then sums per account, economic code and period.
		// The first six placeholders bind fiscal, agency and account book for each branch in turn,
		// so the parameter list must follow that order ahead of whatever the common clause adds.
		String sql = 
				"select sum(DR_AMT) drAmt, sum(CR_AMT) crAmt, ACO_CODE as acoCode, MIN(ACO_NAME) as acoName, "
						+ " EXPECO_CODE as expecoCode, MIN(EXPECO_NAME) as expecoName, PERD as perd from  ( select * from ( "
						+ " select fiscal, perd, agy_code, acb_code, aca_code, vou_kind, aco_code, aco_name,"
						+ " expeco_code, expeco_name, case when cr_amt=0 then 1 else -1 end as dr_cr, dr_amt,"
						+ " cr_amt from gal_balance "
						+ "     where fiscal=? and agy_code=? and acb_code=? and vou_kind='B' " 
						+" and perd>-1) a union all " 
						+ " select * from ( SELECT fiscal, perd, agy_code, acb_code, aca_code, vou_kind, aco_code, aco_name,"
						+ "expeco_code, expeco_name, dr_cr, CASE WHEN DR_CR = 1 THEN SUM(STAD_AMT) else 0 END dr_amt, "
						+ "     CASE WHEN DR_CR = -1 THEN SUM(STAD_AMT) else 0 END cr_amt from gal_vou_aux "
						+ "where fiscal=? and agy_code=? and acb_code=?  and vou_kind<>'B' and vou_status  <> 'C' "
						+ " group by fiscal, perd, agy_code, acb_code, aca_code, vou_kind, aco_code, aco_name,"
						+ "expeco_code, expeco_name, dr_cr) a )" 
						+tableAlias+commonSql;

	
		//设置查询条件
		sql += " GROUP BY " + tableAlias + ".ACO_CODE, " + tableAlias + ".EXPECO_CODE, " + tableAlias + ".PERD ";
		sql += " ORDER BY " + tableAlias + ".ACO_CODE, " + tableAlias + ".EXPECO_CODE, " + tableAlias + ".PERD ";
		//查询数据并封装到bean List中
		List<AcoExpEcoBal> rows = getQueryResultBean(sql, getAllBalParams(qo), new AcoExpEcoBal());
		return rows;
		
	}
	
	/**
	 * 继承CommonDataService，扩展默认的科目首席维度
	 */
	@Override
	protected String createCommonSql(HomePageQO qo) {
		String sql = super.createCommonSql(qo);
		//公务用车、公款出国（境）、公务接待
		sql += " AND " + tableAlias + ".EXPECO_CODE IN (";
		// A non-empty request item list replaces the defaults entirely; the resulting array is
		// never empty, so the trailing-comma trim below always removes a comma.
		String[] expecoCodes = (qo != null && !CollectionUtils.isEmpty(qo.getAcoItemList()))
				? qo.getAcoItemList().toArray(new String[0]) : DEFAULT_EXPECO_CODES;
		for (int idx = 0; idx < expecoCodes.length; idx++) {
			sql += toSqlLiteral(expecoCodes[idx]) + ",";
		}
		// Example: codes {"30212","31013"} give " AND <alias>.EXPECO_CODE IN ('30212','31013')".
		sql = sql.substring(0, sql.length() - 1);
		sql += ")";
		return sql;	
	}

	private static String toSqlLiteral(String value) {
		// Quotes the value and doubles any embedded single quote, so a'b becomes 'a''b'; a null
		// value becomes the text 'null'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	private static List<ExpenseExpeco> copyExpenseList() {
		List<ExpenseExpeco> copy = new ArrayList<ExpenseExpeco>();
		for (ExpenseExpeco src : EXPENSE_EXPECO_LIST) {
			ExpenseExpeco item = new ExpenseExpeco();
			item.expense = src.expense;
			item.expecoList.addAll(src.expecoList);
			copy.add(item);
		}
		return copy;
	}
		
	/**
	 * 补全默认科目, 返回本次请求的科目首席维度分组: 请求带了分组时为其副本, 否则为默认分组
	 */
	private List<ExpenseExpeco> initQOAcoList(HomePageQO qo) {
		if (qo != null) {
			// Defaults to the expense account "5" when no account list is given; this changes the
			// caller's query object.
			if (CollectionUtils.isEmpty(qo.getAcoList())) {
				//默认取支出科目 不收入科目
				List<String> acoList = new ArrayList<String>();
				acoList.add(DEFAULT_ACE_CODE);		
				qo.setAcoList(acoList);
			}
			
			Map acoItemMap = qo.getAcoItemMap();
			// Without an item map the shared default list is returned as is, with no copy.
			if (acoItemMap == null) {
				return EXPENSE_EXPECO_LIST;
			}
			
			// Works on a copy, so the overrides below only affect this request.
			List<ExpenseExpeco> expenseList = copyExpenseList();
			
			// Each key present replaces the whole code list of its group with the given list; keys
			// that are absent keep the default codes.
			if (acoItemMap.containsKey("aboard_acitems")) {
				expenseList.forEach(info ->{
					if (info.expense.equals(KEY_THREE_PUBLI_EXPENSE_GO_ABROAD)) {
						info.expecoList.clear();
						info.expecoList.addAll((List)acoItemMap.get("aboard_acitems"));
					}
				});
			}
			
			if (acoItemMap.containsKey("serve_acitems")) {
				expenseList.forEach(info ->{
					if (info.expense.equals(KEY_THREE_PUBLI_EXPENSE_RECEPTION)) {
						info.expecoList.clear();
						info.expecoList.addAll((List)acoItemMap.get("serve_acitems"));
					}
				});
			}
			
			if (acoItemMap.containsKey("publicCar_acitems")) {
				expenseList.forEach(info ->{
					if (info.expense.equals(KEY_THREE_PUBLI_EXPENSE_OFFICAL_CAR)) {
						info.expecoList.clear();
						info.expecoList.addAll((List)acoItemMap.get("publicCar_acitems"));
					}
				});
			}
			return expenseList;
		}
		return EXPENSE_EXPECO_LIST;
	}
	
}
