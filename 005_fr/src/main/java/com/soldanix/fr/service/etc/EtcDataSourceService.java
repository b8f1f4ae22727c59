/*
 * Computes amounts for formula-driven financial report cells. For each formula row it queries
 * account rows through DataSourceDao, keeps the rows that match the formula's item restrictions
 * and fills debit and credit columns from the balance direction. It then sums the column that the
 * fetch rule picks. getAllAcoCode changes the period and fiscal fields of the query object it
 * gets, so getValueByFormula and currentIncreseAndDecrese pass it the object returned by
 * deepClone. currentIncreseAndDecrese also switches the report code and type for its own query and
 * sets them back afterwards. etcGetValueByFormula maps the report code to a number and, from that
 * number, builds a result of one, two or four amounts.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.common.EtcConstant;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * Spring bean that holds no state of its own besides the two injected collaborators; several
 * methods change the DataSourceQo or FrReportFormula they are given.
 */
@Component
@Indexed
public class EtcDataSourceService {

	/**
	 * Source of every accrual and balance row list used below.
	 */
	@Autowired
	DataSourceDao dataSourceDao ;
	
	/**
	 * Supplies formula lookup, item-type setup on the query, key ordering for filters and the
	 * account-code prefix test.
	 */
	@Autowired
	EtcUtilService etcUtilService ;
	
	/**
	 * 获取报表项目所有科目金额
	 * @param dataSourceQo
	 * @return allAcoCode
	 */
	public List<List<Map>> getAllAcoCode(DataSourceQo dataSourceQo){	
		List<List<Map>> lists = new ArrayList<List<Map>>() ;
		List<Map> resultListOne = null ;
		List<Map> resultListTwo = null ;
		// For month reports the first list is the current period (start and end both perd) and the
		// second is year-to-date; for example, with perd 5 they cover 5..5 and 1..5. For year
		// reports both lists cover 1..perd, the first for this fiscal year and the second for the
		// year before.
		if (dataSourceQo.getReportCode().equals("income_cost")||dataSourceQo.getReportCode().equals("fz_bqff")||dataSourceQo.getReportCode().equals("fz_bnyy") ) {
			// Both bounds are set to perd first, so the month branch's first query covers a single
			// period before startPerd is widened to 1.
			dataSourceQo.setEndPerd(dataSourceQo.getPerd());
			dataSourceQo.setStartPerd(dataSourceQo.getPerd());
			if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {
				if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
					resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
					dataSourceQo.setStartPerd(1);
					resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
				}else if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
					dataSourceQo.setStartPerd(1);
					resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
					dataSourceQo.setFiscal(dataSourceQo.getFiscal()-1);
					resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
					// Fiscal is set back after the prior-year query, but startPerd and endPerd
					// keep their changed values on this object.
					dataSourceQo.setFiscal(dataSourceQo.getFiscal()+1);
				}
			}else {
				if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
					resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
					dataSourceQo.setStartPerd(1);
					resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
				}else if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
					dataSourceQo.setStartPerd(1);
					resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
					dataSourceQo.setFiscal(dataSourceQo.getFiscal()-1);
					resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
					dataSourceQo.setFiscal(dataSourceQo.getFiscal()+1);
				}
			}
		}
		// Balance reports ignore report type: the first list holds final balances and the second
		// holds initial balances, both over periods 1..perd.
		if (dataSourceQo.getReportCode().equals("fz_hbzj")||dataSourceQo.getReportCode().equals("fz_gdzc")||dataSourceQo.getReportCode().equals("fz_stdlzc")) {
			dataSourceQo.setStartPerd(1);
			dataSourceQo.setEndPerd(dataSourceQo.getPerd());
			if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {
				resultListOne = dataSourceDao.getIncludeUnPostedFinalBal(dataSourceQo);
				resultListTwo = dataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
			}else {
				resultListOne = dataSourceDao.getPostedFinalBal(dataSourceQo);
				resultListTwo = dataSourceDao.getPostedInitialBal(dataSourceQo);
			}
		}
		// The first list is period perd and the second is the period before it; for example, perd
		// 3 gives 3..3 and then 2..2, and perd 1 gives period 0 for the second query. Month and
		// year types run the same queries.
		if (dataSourceQo.getReportCode().equals("fz_sysr")||dataSourceQo.getReportCode().equals("fz_ftj")) {
			dataSourceQo.setEndPerd(dataSourceQo.getPerd());
			dataSourceQo.setStartPerd(dataSourceQo.getPerd());
			if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {
				if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
					resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
					dataSourceQo.setStartPerd(dataSourceQo.getPerd()-1);
					dataSourceQo.setEndPerd(dataSourceQo.getPerd()-1);
					resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
				}else if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
					resultListOne = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
					dataSourceQo.setStartPerd(dataSourceQo.getPerd()-1);
					dataSourceQo.setEndPerd(dataSourceQo.getPerd()-1);
					resultListTwo = dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
				}
			}else {
				if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
					resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
					dataSourceQo.setStartPerd(dataSourceQo.getPerd()-1);
					dataSourceQo.setEndPerd(dataSourceQo.getPerd()-1);
					resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
				}else if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
					resultListOne = dataSourceDao.getPostedAccrual(dataSourceQo);
					dataSourceQo.setStartPerd(dataSourceQo.getPerd()-1);
					dataSourceQo.setEndPerd(dataSourceQo.getPerd()-1);
					resultListTwo = dataSourceDao.getPostedAccrual(dataSourceQo);
				}
			}
		}
		// The report-code groups do not overlap, so at most one block runs; if no block runs, or
		// the report type is neither constant, both entries stay null.
		lists.add(resultListOne) ;
		lists.add(resultListTwo) ;
		return lists ;
	}

	/**
	 * 处理期初期末金额
	 * @param queryData
	 * @return
	 */
	public List<Map> handleInitAndEndPeriodData(List<Map> queryData) {
		
		BigDecimal finAmount = BigDecimal.valueOf(0.0);
		
		List<Map> resultMapList = new ArrayList<Map>() ;		
		Map oldMap = null;
		// Null or empty input is returned as it is.
		if(queryData == null || queryData.size() == 0){
			return queryData;
		}
		
		// The balance direction is read only from the first row and applied to every row; if it is
		// empty, rows come back without DR_AMT or CR_AMT.
		Object obj = FrTool.getKeyByUpOrLower(queryData.get(0), "ACC_BAL");
		if(StringUtil.isEmpty(obj)){
			return queryData ;
		}else{
		
		  // 按余额方向写入借贷金额
			for (Map map : queryData) {
				// FIN_AMT must be present, and its text must parse as a number.
				BigDecimal fin_amt = new BigDecimal(FrTool.getKeyByUpOrLower(map, "FIN_AMT").toString());
				// Direction "1" puts FIN_AMT in DR_AMT and zero in CR_AMT, and any other value
				// does the reverse; for example, FIN_AMT 120.50 with direction 1 gives DR 120.50
				// and CR 0.
				if(obj.toString().equalsIgnoreCase("1")){
						
					map.put("DR_AMT", (fin_amt));
					map.put("CR_AMT", (BigDecimal.valueOf(0.0)));
				}else{
					map.put("CR_AMT", (fin_amt));
					map.put("DR_AMT", (BigDecimal.valueOf(0.0)));
				}
			}
			// Rows are changed in place, and the same list is returned.
			return queryData;
		}
		
	}

	/**
	 * 按科目过滤数据
	 * @param sourceData
	 * @param frReportFormula
	 * @return
	 */
	public List<Map> filterDataByAcitem(List<Map> sourceData, FrReportFormula frReportFormula){
		List<Map> filterList = new ArrayList<Map>();
		
		// A missing formula or missing data, or (at the end) an empty item string, returns the
		// source unchanged.
		if (frReportFormula == null || sourceData == null) return sourceData;
		if(sourceData.size() == 0) return sourceData;
		
		String acitem = frReportFormula.getAcitems();	
		
		if(StringUtil.isNotEmpty(acitem)){
			// Acitems is a comma-separated list of "type*code_code" entries, and codes for a
			// repeated type are merged; for example, "DEPT*01_02,PRO*9" gives DEPT→[01,02] and
			// PRO→[9]. Each entry needs text after "*", or the lookup of typeAndCodes[1] throws.
			String[] item = acitem.split(",");
			
			if(item.length>0){
				Map<String,List> typeAndCodesMap = new HashMap<String,List>();				
				for (int i = 0; i < item.length; i++) {
					String it = item[i];
					String[] typeAndCodes = it.split("\\*");
					String type = typeAndCodes[0];
					String codes = typeAndCodes[1];
					String[] code = codes.split("_");
					
					if (!typeAndCodesMap.containsKey(type)) {
						List codeList = new ArrayList();
						for (int j = 0; j < code.length; j++) {
							codeList.add(code[j]);
						}
						
						typeAndCodesMap.put(type, codeList);
					} else {
						List list = typeAndCodesMap.get(type);
						for (int j = 0; j < code.length; j++) {
							list.add(code[j]);
						}

						typeAndCodesMap.put(type, list);
					}
				}
				
				List<String> keyTypes = etcUtilService.keyList(typeAndCodesMap);				
				for(Map map : sourceData){
				
					// A row is kept only if, for every type, its column <type>_CODE starts with at
					// least one of that type's codes.
					boolean flag = true;
					for (int i = 0; i < keyTypes.size(); i++) {
						// Once a type has failed, the remaining types are skipped, so flag stays
						// false.
						if (i < keyTypes.size() && flag == false) {
							break;
						}

						List codes = typeAndCodesMap.get(keyTypes.get(i));
						for (int ii = 0; ii < codes.size(); ii++) {
							
							// Read with plain map.get, not FrTool.getKeyByUpOrLower, so the key
							// must match the type text exactly.
							Object queryValue = map.get(keyTypes.get(i) + "_CODE");
							// A missing value or "*" fails the type; the continue only retries the
							// same value against the other codes, so flag stays false.
							if(queryValue == null || queryValue.equals("*")){
								flag = false;
								continue;
							}
							
							// Prefix match: code "01" accepts "01" and "0103".
							if (queryValue.toString().startsWith(codes.get(ii).toString())) {
								flag = true;
								break;
							} else {
								flag = false;
							}
						}
					}
					
					if (flag) {
						filterList.add(map);
					}
				}
				return filterList;
			}
		}
		return sourceData;
	}
	
	/**
	 * 函数：CURRENTYEARINCREASE(科目)当期增项
	 * 				  CURRENTYEARDECREASE(科目)当期减项
	 * 性质相反的增项 减项
	 * 在损益类科目中 如（主营业务收入）性质为贷的科目 增项+amt 减项-amt
	 * 在损益类科目中 如(主营业务成本)性质为借的科目 增项-amt 减项+amt
	 * 资产类：借+ 贷-
	 * 收入类： 借-贷+
	 * 点击公式设置的“取数科目”方式，定义函数，然后“”里面填写用来取数的科目
	*/
	public List<BigDecimal> currentIncreseAndDecrese(DataSourceQo dataSourceQo) {

		List<FrReportFormula> neededFormulaData = new ArrayList<FrReportFormula>();
		// 取数科目中包含类型并且是2的值
		if (etcUtilService.getNeededFormulaData(dataSourceQo,"2").size() > 0) {
			neededFormulaData = etcUtilService.getNeededFormulaData(dataSourceQo,"1");
		}else{
			neededFormulaData = etcUtilService.getNeededFormulaData(dataSourceQo,"0");
		}
		return currentIncreseAndDecrese(neededFormulaData, dataSourceQo);
	}


	/**
	* 当期增项、当期减项
	*/
	public List<BigDecimal> currentIncreseAndDecrese(List<FrReportFormula> frReportFormulas, DataSourceQo dataSourceQo) {
		
		// Returns [increase, decrease], and both are zero when there are no formulas.
		List<BigDecimal> currentIncreseAndDecreseList = new ArrayList<BigDecimal>() ;
		
		String reportCode = dataSourceQo.getReportCode() ;
		Integer reportType = dataSourceQo.getReportType() ;
		
		//当期增项
		BigDecimal increaseAmt = BigDecimal.valueOf(0.0);
		//当期减项
		BigDecimal decreaseAmt = BigDecimal.valueOf(0.0);
		
		// Code income_cost sends getAllAcoCode to its accrual block; the sub-branch it takes
		// depends on how type 0 compares with FrConstant's month and year constants.
		dataSourceQo.setReportType(0);
		dataSourceQo.setReportCode("income_cost");
		// 根据取数科目获取内部材料例如252*XXX
		if (frReportFormulas != null && frReportFormulas.size() > 0) {

			for (FrReportFormula frReportFormula : frReportFormulas) {
				
				dataSourceQo = etcUtilService.acitemTypes(dataSourceQo, frReportFormula);
				dataSourceQo.setAcoCode(frReportFormula.getAcoCode());
				// 克隆一个dataSourceQo避免污染其他数据
				DataSourceQo cDataSourceQo = new DataSourceQo();
				try {
					// Each formula queries with the object from deepClone, so getAllAcoCode's
					// period and fiscal changes do not pile up across loop passes; a failed clone
					// ends the call with a RuntimeException.
					cDataSourceQo = dataSourceQo.deepClone();
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e.getMessage());
				}
				
				// A "*" fetch code is replaced with the query's own book or agency, and the new
				// value is written into the formula object.
				if (frReportFormula.getFetchAcbCode().equals("*")) {
					frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
				}
				if (frReportFormula.getFetchAgyCode().equals("*")) {
					frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
				}
				cDataSourceQo.setAcbCode(frReportFormula.getFetchAcbCode());
				cDataSourceQo.setAgyCode(frReportFormula.getFetchAgyCode());
				//查询数据
				List<List<Map>> queryallAcoCode = getAllAcoCode(cDataSourceQo);
				
				//处理查询出得数据
				List<List<Map>> allAcoCode = new ArrayList<List<Map>>();
				for(List<Map> list : queryallAcoCode){
					//按科目过滤数据
					list = filterDataByAcitem(list, frReportFormula);
					//handle包括期初金额
					list = handleInitAndEndPeriodData(list);
					allAcoCode.add(list);
				}
				// Only the first list (the current period in the accrual block) counts here; the
				// second list is ignored.
				List<Map> currentMonthData = allAcoCode.get(0);
				if(currentMonthData != null && currentMonthData.size() > 0){
		
					for(Map cmap :currentMonthData ){
						// An account code starting with "1" adds debits to increase and credits to
						// decrease, "2" does the opposite, and any other prefix adds nothing; for
						// example, prefix 1 with DR 100 and CR 30 gives increase +100 and decrease
						// +30. Missing amounts count as 0.00.
						if (etcUtilService.tenarayOperator(frReportFormula.getAcoCode()).startsWith("1")) {
							
							increaseAmt = increaseAmt.add( new BigDecimal( StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "DR_AMT"), "0.00")));
							decreaseAmt = decreaseAmt.add( new BigDecimal( StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "CR_AMT"), "0.00")));
						} else if (etcUtilService.tenarayOperator(frReportFormula.getAcoCode()).startsWith("2")) {
							
							decreaseAmt = decreaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "DR_AMT"), "0.00")));
							increaseAmt = increaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "CR_AMT"), "0.00")));
						}
						
					}
				}
			}

		}
		
		// The original code and type are set back on the object that dataSourceQo refers to after
		// the loop.
		dataSourceQo.setReportCode(reportCode) ;
		dataSourceQo.setReportType(reportType) ;
		
		currentIncreseAndDecreseList.add(increaseAmt) ;
		currentIncreseAndDecreseList.add(decreaseAmt) ;
		
		return currentIncreseAndDecreseList;
	}


	/**
	 * 获取公式的值
	 * @param frReportFormula
	 * @param dataSourceQo
	 * @return
	 */
	public List<BigDecimal> etcGetValueByFormula(FrReportFormula frReportFormula,DataSourceQo dataSourceQo) {
		
		List<BigDecimal> formulaAmtList = new ArrayList<BigDecimal>();
		// A REPORT_NUM value other than 1, 2 or 4 gives an empty list; a code missing from the map
		// gives null, and unboxing it throws.
		switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
		case 1:
			//日期参数;资产负债表取期末，其它报表取期间 默认期望		
			List<BigDecimal> values = getValueByFormula(frReportFormula, dataSourceQo);
			// Only the first total is used; for balance reports this is the final balance.
			formulaAmtList.add(values.get(0));
			break ;
		case 2:
			//期末、期初
			formulaAmtList = getValueByFormula(frReportFormula, dataSourceQo);
			break ;
		case 4:
			//本期增项、本期减项、日期参数
			List<FrReportFormula> frList = new ArrayList<FrReportFormula>() ;
			frList.add(frReportFormula) ;
			// This runs with the caller's report code; currentIncreseAndDecrese then queries as
			// income_cost. The result order is [second total, increase, decrease, first total], so
			// for balance reports it reads initial, increase, decrease, final.
			List<BigDecimal> valueByFormula = getValueByFormula(frReportFormula, dataSourceQo);
			formulaAmtList.add(valueByFormula.get(1)) ;
			List<BigDecimal> increseAndDecrese = currentIncreseAndDecrese(frList,dataSourceQo) ;
			formulaAmtList.add(increseAndDecrese.get(0)) ;
			formulaAmtList.add(increseAndDecrese.get(1)) ;
			formulaAmtList.add(valueByFormula.get(0)) ;
			break ;
		default:
			break ;
		}
		
		return formulaAmtList ;
	}

	/**
	 * 取数公式获取值
	 * @param frReportFormula
	 * @param dataSourceQo
	 * @return
	 */
	public List<BigDecimal> getValueByFormula(FrReportFormula frReportFormula, DataSourceQo dataSourceQo) {

		// Always two entries, and both are zero when the formula is null.
		List<BigDecimal> result = new LinkedList<BigDecimal>();
		BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);
		BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);
		
		if (frReportFormula != null ) {
			dataSourceQo = etcUtilService.acitemTypes(dataSourceQo, frReportFormula);		// "科目名称","科目编码","往来单位","个人","部门","客户","存货","项目","人员","地区(区域)","合同"
			dataSourceQo.setAcoCode(frReportFormula.getAcoCode());
			DataSourceQo cDataSourceQo = new DataSourceQo();
			try {
				cDataSourceQo = dataSourceQo.deepClone();
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}

			// Unlike currentIncreseAndDecrese, "*" fetch codes are passed on as they are.
			cDataSourceQo.setAcbCode(frReportFormula.getFetchAcbCode());
			cDataSourceQo.setAgyCode(frReportFormula.getFetchAgyCode());

			List<List<Map>> queryallAcoCode = getAllAcoCode(cDataSourceQo);
			List<List<Map>> allAcoCode = new ArrayList<List<Map>>();
			for(List<Map> list : queryallAcoCode){
				list = filterDataByAcitem(list, frReportFormula);
				list = handleInitAndEndPeriodData(list);
				allAcoCode.add(list);
			}
			
			// getAllAcoCode always returns two lists, so two sums come back here.
			List<BigDecimal> formulaAmtList = getFormulaAmtList(frReportFormula, allAcoCode);
				
			// The sign factor scales each sum; for example, 250 with calcSymbo -1 gives -250.
			totalAmtOne = totalAmtOne.add(formulaAmtList.get(0).multiply(new BigDecimal(frReportFormula.getCalcSymbo().intValue())));
			totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(1).multiply(new BigDecimal(frReportFormula.getCalcSymbo().intValue())));	
			
		}
		
		result.add(totalAmtOne);
		result.add(totalAmtTwo);
		
		return result;
	}

	/**
	 * 根据取数规则FETCH_RULE获取当前值
	 * @param frReportFormula
	 * @param allAcoCode
	 * @return
	 */
	public List<BigDecimal> getFormulaAmtList(FrReportFormula frReportFormula, List<List<Map>> allAcoCode) {
		ArrayList<BigDecimal> resultList = new ArrayList<BigDecimal>();

		// Fetch rule -1 sums CR_AMT, 1 sums DR_AMT and 0 sums FIN_AMT; any other rule leaves 0.
		// One sum is made for each input list, in the same order.
		Integer fetchRule = frReportFormula.getFetchRule();
		if (allAcoCode != null && allAcoCode.size() > 0) {
			for (List<Map> maps : allAcoCode) {

				BigDecimal amt = BigDecimal.valueOf(0.0);

				// The column that gets summed must hold a BigDecimal, as DR_AMT and CR_AMT do
				// after handleInitAndEndPeriodData.
				for (Map map : maps) {
					if (fetchRule.equals(-1)) {
						// 取贷方；
						amt = amt.add((BigDecimal) FrTool.getKeyByUpOrLower(map, "CR_AMT"));

					} else if (fetchRule.equals(1)) {
						// 取借方；
						amt = amt.add((BigDecimal) FrTool.getKeyByUpOrLower(map, "DR_AMT"));
					} else if (fetchRule.equals(0)) {
						// 取本方；
						amt = amt.add((BigDecimal) FrTool.getKeyByUpOrLower(map, "FIN_AMT"));
					}

				}
				resultList.add(amt);
			}
		}
		return resultList;
	}
}
