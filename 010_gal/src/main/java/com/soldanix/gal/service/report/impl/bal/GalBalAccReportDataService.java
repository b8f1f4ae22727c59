/*
 * Builds the account balance report rows. It validates the condition, fills an inherited WHERE
 * clause and parameter list, and runs one SQL that unions current-period, opening and cumulative
 * sums per account, and per currency in the WAIBI style; the result is mapped to RowBeanBal rows.
 * formData merges them into the account tree, sums children into parents, adds category subtotals,
 * fac and bac totals and a grand total, sets debit or credit sides, and drops zero or off-level
 * rows. initWhereSql must run before getDataBal, which reads whereSql and copies the collected
 * parameters.
 */
package com.soldanix.gal.service.report.impl.bal;

import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.impl.CacheDataReportDataService;
import com.soldanix.gal.service.report.log.GalReportLogger;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalBal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.gal.service.report.util.inner.IReportFcqUtil;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAce;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

/**
 * 科目账-余额表 数据处理
 */
@Service("glBalAccReportDataService")
@Scope("prototype")
@Indexed
public class GalBalAccReportDataService extends CacheDataReportDataService {
    
	private static final Logger log = LoggerFactory.getLogger(GalBalAccReportDataService.class);
	
	private final GalReportLogger rptLogger = GalReportLogger.getLogger(GalBalAccReportDataService.class);
	
    /**
     * 科目余额的 groupby
     */
    private static final String SQL_GAL_UNPOSTBALANCE_PART_GROUP =
            " GROUP BY D.fiscal, D.agy_code, D.acb_code, D.perd, "
            + "D.aco_code, D.aco_name, D.aca_code, D.vou_kind,  D.ace_code, D.dr_cr, A.cur_code, H.MOF_DIV_CODE ";
	
	/**
	 * 辅助核算工具类
	 */
	@Autowired
    IReportFcqUtil reportFcqUtil;

	/**
	 * The report type key given to the base class; repairCondition compares the condition's report
	 * type with the same string before filtering account items.
	 */
	public GalBalAccReportDataService() {
        super("GAL_RPT_BAL");
    }
	
	/**
	 * Every SQL fragment built here prefixes columns with this alias, while the outer query in
	 * getDataBal writes B. literally, so the two must stay equal.
	 */
	@Override
	protected String getTableAlias() {
		return "B";
	}

	@Override
    protected RowBeanBal getRowBeanT() {
        return new RowBeanBal();
    }
	
	@Override
	public List<TableColumnInfo> getColumnInfo() {
		return new ColumnInfoGalBal(reportCondition).getColumnInfo();
	}

	/**
	 * Full report path: validation, then the state reset below, then generateReportData. Both
	 * sqlParams and assGroupCodeFieldList are instance state that initWhereSql appends to.
	 * Clearing them first keeps a repeated call on the same instance from binding the previous
	 * run's values ahead of the new placeholders.
	 */
	@Override
	protected List<RowBeanBal> getReportData() throws GalReportException {
    	if (!isVaildReportCondition()) {
            throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "科目账-余额表参数错误：" + this.conditionError);
        }
    	
		// 重置查询参数的list
    	sqlParams.clear();
    	assGroupCodeFieldList.clear();

        List<RowBeanBal> resultData = generateReportData();
        return resultData;
    }
    
	/**
	 * Same path as getReportData, followed by resetAttr, which rebuilds tree codes and parent
	 * codes from the non-ACO query item values of each row.
	 */
	@Override
	protected List<RowBeanBal> getSingleAccReportData() throws GalReportException {
		if (!isVaildReportCondition()) {
			throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "科目账-余额表参数错误：" + this.conditionError);
		}
		// 重置查询参数的list
		sqlParams.clear();
		assGroupCodeFieldList.clear();
		List<RowBeanBal> resultData = generateReportData();
		resultData = resetAttr(resultData);
		return resultData;
	}

	/**
	 * Adjusts the incoming condition before querying. When an aca code is set on a GAL_RPT_BAL
	 * report whose first shown column is ACO, only the ACO items matching that aca code are kept.
	 * A missing acs code is then filled from the account book record.
	 */
	@Override
    protected void repairCondition(ReportCondition condition) {
        if(!StringUtils.isEmpty(condition.getAcaCode()) && condition.getRptType().equals("GAL_RPT_BAL")) {
            ReportQueryItem firstShowColumn = ReportConditionUtil.getInstance().getFirstColumnQueryItem(condition);
            if ("ACO".equals(firstShowColumn.getItemType())){
                Optional<ReportQueryItem> acoColumnFound = condition.getQryItems().stream().filter(c -> "ACO".equals(c.getItemType())).findFirst();
                if (acoColumnFound.isPresent()) {
                    ReportQueryItem acoQueryItem = acoColumnFound.get();
                    List<Map<String,Object>> filteredItems = acoQueryItem.getItems().stream().filter(map -> {
	                    // The aca class comes from the first digit of the item code: 1 to 5 give
	                    // fac, 6 and above give bac. For example 5001 is kept only under fac and
	                    // 6101 only under bac.
	                    String code = (String) map.get("code");
                    	int ace = 1;
                    	try {
                    		// A null, empty or non-numeric code makes this throw; the exception is
                    		// logged and ace stays 1, so such an item is treated as fac.
                    		ace = Integer.parseInt(code.substring(0,1));
	                    } catch (Exception e) {
                    		log.error("queryItem items code to Integer failed", e);
	                    }
                    	String acaCode = ace < 6 ? "fac" : "bac";
                        return condition.getAcaCode().equals(acaCode);
                    }).collect(Collectors.toList());
                    acoQueryItem.setItems(filteredItems);
                }
            }
        }

		// 会计体系编码为空时，根据账套信息补全
		if ( condition.getFiscal() != null && !ObjectUtils.isEmpty(condition.getAgyCode()) && !ObjectUtils.isEmpty(condition.getAcbCode()) && ObjectUtils.isEmpty(condition.getAcsCode()) ) {
			// Only taken when fiscal year, agency and book are present and the acs code is empty;
			// if the lookup returns nothing or no acsCode, the condition is left unchanged.
			Map acbParam = new HashMap();
			acbParam.put("fiscal", condition.getFiscal());
			acbParam.put("agyCode", condition.getAgyCode());
			acbParam.put("acbCode", condition.getAcbCode());
			acbParam.put("mofDivCode", condition.getMofDivCode());
			Map<String, Object> acb = getAcbInfo(acbParam);
			if ( !ObjectUtils.isEmpty(acb) && !ObjectUtils.isEmpty(acb.get("acsCode"))) {
				condition.setAcsCode((String)acb.get("acsCode"));
			}
		}
	}
	
	/**
	 * Serves the single-account path. The first selected ACO code becomes the prefix of every tree
	 * code, and each row gets a dash-joined T_CODE built from its other item values. The sorted
	 * set of those code lengths then decides each row's parent code.
	 */
	private List<RowBeanBal> resetAttr(List<RowBeanBal> data) {
		if (CollectionUtils.isEmpty(data) ){
			return data;
        }
		ReportQueryItem acoQryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, "ACO");
        String firstQryAcoCode = "";
        if (acoQryItem != null && !CollectionUtils.isEmpty(acoQryItem.getItems())) {
            Map<String, Object> firstItem = acoQryItem.getItems().get(0);
            // The prefix stays empty when there is no ACO item or no selection; only the first
            // selected item's code is used, even if several are selected.
            firstQryAcoCode = firstItem.get("code") == null ? firstQryAcoCode : firstItem.get("code").toString();
        }
        // Item types keep the order of the query items, which sets the order in which codes are
        // appended to T_CODE.
        List<String> itemTypes = reportCondition.getQryItems().stream().map(item -> item.getItemType()).collect(Collectors.toList());
		List<RowBeanBal> result = new ArrayList<>();
		// A TreeSet keeps the lengths distinct and ascending, which getTpCodeAttr relies on to
		// find the next shorter level.
		Set<Integer> tCodeLens = new TreeSet<>();
		if (!CollectionUtils.isEmpty(itemTypes) && itemTypes.size() > 1){
			for (RowBeanBal row :  data) {
				resetAcoAttr(itemTypes, row, result, tCodeLens, firstQryAcoCode);
			}
			resetTpCodeAttr(result, tCodeLens, firstQryAcoCode);
		}
		// With a single query item there is nothing to rebuild, so the rows stay as they are.
		return itemTypes.size() > 1 ? result : data;
	}

	/**
	 * Rows without a tree code keep their existing parent code.
	 */
	private void resetTpCodeAttr(List<RowBeanBal> result,Set<Integer> tCodeLens, String firstQryAcoCode) {
		if ( CollectionUtils.isEmpty(result)) {
			return;
		}
		for (RowBeanBal rowBeanBal : result) {
			if (ObjectUtils.isEmpty(rowBeanBal.getT_CODE())) {
				continue;
			}
			String tpCode = getTpCodeAttr(rowBeanBal.getT_CODE(), tCodeLens, firstQryAcoCode);
			rowBeanBal.setTP_CODE(tpCode);
		}
	}

	/**
	 * The parent of a tree code is its prefix cut at the next shorter length in the sorted set,
	 * and the shortest length maps to the selected ACO code. Example with prefix 1001 and lengths
	 * {8, 12}: 1001-A01-B01 (length 12) gets parent 1001-A01, while 1001-A01 (length 8) gets 1001.
	 */
	private String getTpCodeAttr(String tCode, Set<Integer> tCodeLens, String firstQryAcoCode) {
		if ( CollectionUtils.isEmpty(tCodeLens)) {
			return "";
		}
		String tpCode = "";
		List<Integer> newTCodeLens = new ArrayList<>(tCodeLens);
		int len = tCode.length();
		// The length must be in the set; resetAcoAttr adds each kept row's length before this
		// runs.
		int index = newTCodeLens.indexOf(len);
		if (index==0){
			tpCode = firstQryAcoCode;
		} else {
			tpCode = tCode.substring(0, newTCodeLens.get(index-1));
		}
		return tpCode;
	}


    /**
     * Rewrites one row as a tree node. After the ACO item, each non-empty code and name pair is
     * appended to the dash-joined code and also becomes the row's ACO code and name, so the
     * deepest filled item wins. Example: prefix 1001 and item types ACO, X, Y with codes D1 and P7
     * give T_CODE 1001-D1-P7 and ACO_CODE P7. A row is left out of result when the item right
     * after ACO has neither code nor name.
     */
    private void resetAcoAttr(List<String> itemTypes, RowBeanBal row, List<RowBeanBal> result, Set<Integer> tCodeLens,  String firstQryAcoCode) {
    	StringBuffer sb = new StringBuffer(firstQryAcoCode+"-");
		boolean flag = false;
		for (String itemType : itemTypes) {
			if ("ACO".equals(itemType)){
				flag = true;
				continue;
			}
			String itemCode = RowBeanUtil.getCodeFieldName(itemType);
			String itemName = RowBeanUtil.getNameFieldName(itemType);
			String codeVal = (String)RowBeanUtil.getRowBeanAttribute(row, itemCode);
			String nameVal = (String)RowBeanUtil.getRowBeanAttribute(row, itemName);
			// flag is true only for the first item following ACO, so the empty check that drops
			// the row applies to that item alone; later empty items are just skipped.
			if (flag) {
				if(ObjectUtils.isEmpty(codeVal) && ObjectUtils.isEmpty(nameVal)) {
					return;
				}
				flag = false;
			}
			if (ObjectUtils.isEmpty(codeVal) || ObjectUtils.isEmpty(nameVal)) {
				continue;
			}
			sb.append(codeVal);
			row.setACO_CODE(codeVal);
			row.setACO_NAME(nameVal);
			String tCode = sb.toString();
			row.setT_CODE(tCode);
			row.setT_CODE_LENGTH(tCode.length());
			row.setROW_TYPE(RowBean.ROW_TYPE_SINGLE_ACC);
			sb.append("-");
		}
		// The length of the last tree code built; a row with no appended item keeps whatever
		// length it already had.
		Integer tCodeLength = row.getT_CODE_LENGTH();
		tCodeLens.add(tCodeLength);
		result.add(row);
	}

	/**
	 * Extends the base check with start and end period presence; conditionError carries the
	 * message put into the thrown exception. Only emptiness is checked, so a non-numeric period
	 * fails later in Integer.parseInt.
	 */
	@Override
    protected boolean isVaildReportCondition() {
	    boolean isValid = super.isVaildReportCondition();
        if(isValid) {
            if (StringUtil.isEmpty(reportCondition.getStartFisperd())) {
                this.conditionError = "起始期间为空";
                return false;
            }

            if (StringUtil.isEmpty(reportCondition.getEndFisperd())) {
                this.conditionError = "截止期间为空";
                return false;
            }
        }
        return isValid;
    }

    /**
     * Runs the fixed pipeline and logs the time of each phase at warn level. initWhereSql must
     * come first because getDataBal reads whereSql and the collected parameters. The filtered maps
     * are converted to beans before forming.
     */
    protected List<RowBeanBal> generateReportData() throws GalReportException {
        try {
        	StopWatch sw = new StopWatch();
        	
        	sw.start("initWhereSql()");
        	initWhereSql();
            sw.stop();

        	sw.start("getDataBal()");
        	List<Map<String, Object>> balMapList = getDataBal();
            sw.stop();
            
            sw.start("filterMapListByCondition()");
            balMapList = filterMapListByCondition(balMapList);
            List<RowBeanBal> balData = MapUtil.map2Bean(new RowBeanBal(), balMapList);
            // map2Bean may yield null, so an empty list is substituted and doFormData receives a
            // list.
            balData = (balData == null) ? new ArrayList<>() : balData;
            sw.stop();
            
            sw.start("formData(balData)");
            List<RowBeanBal> resultList = doFormData(balData);
            sw.stop();
            
            log.warn(sw.prettyPrint());
            
            return resultList;
            
		} catch (GalReportException e) {
			log.error("GalRptBalAcc-GalReportException, " + e.getMessage(), e);
			throw e;
		}
    }

	
	/**
	 * An empty list is returned as is, without any total rows. The WAIBI style, when set, splits
	 * the work by currency; every other style forms all rows at once.
	 */
	protected List<RowBeanBal> doFormData(List<RowBeanBal> balData) throws GalReportException {
		if (CollectionUtils.isEmpty(balData)) {
			return balData;
		}
		
		if (!ObjectUtils.isEmpty(reportCondition.getRptStyle()) 
				&& GalReportConstant.WAIBI.intValue() == reportCondition.getRptStyle()) {
			return formDataByCurrencies(balData);
		}
		return formData(balData);
	}
	
	/**
	 * Forms each currency's rows separately so sums never mix currencies, and labels every formed
	 * row with its currency code and name. The last formed row of each currency is kept; when more
	 * than one currency is present, those rows are summed into a standard-currency total appended
	 * at the end. With no currency data the rows are formed as one group.
	 */
	private List<RowBeanBal> formDataByCurrencies(List<RowBeanBal> balData) throws GalReportException {
		List<MadCurrency> madCurrencies = getCurrencyList(Integer.parseInt(reportCondition.getFiscal())
				, reportCondition.getMofDivCode(), reportCondition.getTenantId());
		if (CollectionUtils.isEmpty(madCurrencies)) {
			return formData(balData);
		}
		
		List<RowBeanBal> formedRows = new ArrayList<>();
		// Currency codes from getCurrencyList must be unique, since toMap without a merge function
		// throws IllegalStateException on a repeated key.
		Map<String, MadCurrency> currencyMap = madCurrencies.stream().collect(
				Collectors.toMap(MadCommon::getMadCode, currency -> currency));
		// Every row needs a currency code here, because groupingBy throws on a null key. Group
		// order follows the HashMap's key order, not the order of the query result.
		Map<String, List<RowBeanBal>> curCodeRowsMap = balData.stream()
				.collect(Collectors.groupingBy(RowBean::getCUR_CODE));
		Set<String> curCodeKeySet = curCodeRowsMap.keySet();
		Iterator<String> curIterator = curCodeKeySet.iterator();
		List<RowBeanBal> curTotalRows = new ArrayList<>();
		while (curIterator.hasNext()) {
			String curCode = curIterator.next();
			// A currency missing from the master data is shown with its code as the name.
			String curName = ObjectUtils.isEmpty(currencyMap.get(curCode)) 
					? curCode : currencyMap.get(curCode).getMadName();
			// Each group goes through the full formData path, so the account list and category
			// rows are fetched again for every currency.
			List<RowBeanBal> rows = formData(curCodeRowsMap.get(curCode));
			if (!CollectionUtils.isEmpty(rows)) {
				rows.forEach(row -> {
					row.setCUR_CODE(curCode);
					row.setCUR_NAME(curName);
				});
				// The last formed row is taken as the currency's total; with pair accounting off,
				// formData appends its grand total row last.
				curTotalRows.add(rows.get(rows.size() - 1));
			}
			formedRows.addAll(rows);
		}
		
		// With a single currency no extra row is added, since its own total already covers it.
		if (curCodeKeySet.size() > 1 && !CollectionUtils.isEmpty(curTotalRows)) {
        	// 外币核算+多种外币时，追加一个“本位币合计”行
			RowBeanBal stadTotalRow = calcStandardCurTotalRows(
					createStandardCurTotalRowBean(), curTotalRows);
        	formedRows.add(stadTotalRow);
        }
		return formedRows;
	}
    
	/**
	 * Turns one group of balance rows into the displayed list. It loads the account list, narrowed
	 * by aca code, and the category rows, and tags each balance row with its account's all-level
	 * code. It computes signed balances and sides per row and sums valid rows into category and
	 * grand totals. The account tree then receives parent sums, rows are emitted in code order
	 * with category subtotals and fac or bac totals between them, and a final pass drops zero and
	 * off-level rows.
	 */
	private List<RowBeanBal> formData(List<RowBeanBal> balData) throws GalReportException {
		
		ParamBean commonParam = getCommonParam();
		// 科目List
		List<RowBeanBal> accoList = getAccoList(getEleParam(commonParam, "ACO"), 
				new RowBeanBal());
		//过滤科目会计类型
        if (!ObjectUtils.isEmpty(reportCondition.getAcaCode())) {
        	// Accounts whose aca code differs from the condition's are removed before the
        	// code-to-level map is built, so balance rows of other classes get no all-level code.
        	accoList = accoList.stream().filter(row -> Objects
        			.equals(row.getACA_CODE(), reportCondition.getAcaCode()))
        			.collect(Collectors.toList());
        }
        // toMap needs unique account codes and a non-null all-level code for each, otherwise it
        // throws.
        Map<String, String> acoCodeAllCodeMap = accoList.stream().collect(Collectors
        		.toMap(RowBean::getACO_CODE, RowBean::getALL_LEVEL_CODE));
        
        // The deep copy made next keeps category rows without this run's sums. The loop below
        // replaces acceList entries with summed clones, while reCalcAceRowBal sums into the copy
        // instead.
        List<RowBeanBal> acceList = getAcceList(commonParam, new RowBeanBal());
        // 复制科目类型，用于合计
        List<RowBeanBal> acceListTemp = PropertyUtil.deepCopyList(acceList);
        // 给余额数据加上科目的全级次编码
        balData.stream().forEach(row -> row.setALL_LEVEL_CODE(acoCodeAllCodeMap.get(row.getACO_CODE())));
        
        List<RowBeanBal> formedRows = new ArrayList<RowBeanBal>();
        
        // 余额数据为空时，需要显示科目列表
        if (balData != null && balData.size() > 0) {
        	// 获得科目要素的余额方向
        	Map<String, Integer> accCodeBalMap = getAceCodeBalMap();

			// Decides where each row's balance direction comes from; in this class it returns
			// true, so directions are looked up per account code.
			boolean isSameAccoBalDirRowBal = isRowBeanBalDirConsistencyAcoBal();

			RowBeanBal totalRow = createTotalRowBean();
	        // Order per row matters. The category code and aca class are filled first;
	        // processRowBalAmt then derives signed balances from the debit and credit sums, the
	        // direction places them, and only then does validRow judge zero rows. Example: opening
	        // debit 100 and credit 130 under a debit-side account give a balance of 30 marked
	        // credit, stored as opening debit -30 with the credit column cleared.
	        for (RowBeanBal balRow : balData) {
	        	// 修复科目数据
	        	repairRowBeanBalAcxAttr(balRow);
	        	// 处理余额
	        	processRowBalAmt(balRow);
	        	
				Integer accBal = foundRowBeanBalAccBal(balRow, isSameAccoBalDirRowBal, accoList, accCodeBalMap);

	        	// 处理期初/期末
	        	processRowBegEndBal(balRow, accBal);
	        	// 验证并去掉零余额
	        	if (!validRow(balRow)) {
	        	    // Rows hidden by the zero options are left out of category and grand totals;
	        	    // they still go into calcParentAtomRows, which applies validRow again.
	        	    continue;
                }
	        	// 计算会计类别合计行
	        	if (acceList != null && acceList.size() > 0) {
		        	// Each row is added to the first category whose code matches. calcSumRow
		        	// returns a clone, which is why the summed row is written back into acceList
		        	// at the same index.
		        	int accTypeSize = acceList.size();
		        	for (int accTypeIdx=0; accTypeIdx < accTypeSize; accTypeIdx++) {
		        		RowBeanBal acceRow = acceList.get(accTypeIdx);
		        		if (RowBeanUtil.equalAcceCode(balRow, acceRow)) {
		        			RowBeanBal acceSumRow = calcSumRow(acceRow, balRow);
		        			acceSumRow.setROW_TYPE(RowBean.ROW_TYPE_ACCE_SUBTOT);
		        			acceSumRow.setValid(true);
		        			// 合计行为新对象，需重放回List
		        			acceList.set(accTypeIdx, acceSumRow);
		        			break;
		        		}
		        	}
	        	}
	        	// 计算所有科目合计行
				totalRow = calcSumRow(totalRow, balRow);
	        }
            
            // 计算父级科目
            if (accoList != null && accoList.size() > 0) {
            	// Replaces the account list with a code-ordered list in which accounts with
            	// balances carry those amounts and their ancestors carry the sums; accounts
            	// without balances stay as plain account rows.
            	accoList = calcParentAtomRows(balData, accoList, "ACO");
            }

            // Only when the ACO column has a level does this overwrite the category opening and
            // closing amounts, using accounts at or above that level so each amount is counted
            // once.
            reCalcAceRowBal(accoList, balData, acceList, acceListTemp);
            
            // Placeholders only; calcAcaTotalRow fills in their sums after they have been placed
            // among the formed rows.
            RowBeanBal facTotalRow = createAcaTotalRowBean("财务会计 合计", "fac");
            RowBeanBal bacTotalRow = createAcaTotalRowBean("预算会计 合计", "bac");
            
            // Grouping starts from the category of the first balance row; it is null when acceList
            // has no row with that code.
            RowBeanBal lastAcceBean = getFirstAceBean(balData.get(0), acceList);
            
    		// The hierarchy mode of the first account is used for the whole list.
    		int isUnhierch = CollectionUtils.isEmpty(accoList) ?0 : accoList.get(0).getIsUnhierch();

    		// Applies the ACO selection and level: rows stay only when they match a selected code
    		// by prefix and lie within the level, deduplicated by account code.
    		accoList = setRowBeanValid(accoList, "ACO", isUnhierch);
    		
	        int acoSize = accoList.size();
	        // A change in category code between consecutive rows emits the previous category's
	        // subtotal, so the list order decides where subtotals fall; calcParentAtomRows returns
	        // the list sorted by code.
	        for (int acoIndex = 0; acoIndex < acoSize; acoIndex++) {
	        	RowBeanBal row = accoList.get(acoIndex);
	        	// 根据科目查询条件过滤数据
	        	if (row.isValid() == null || !row.isValid().booleanValue()) {
	        	    // Rows left unmarked, or marked invalid by setRowBeanValid, are not shown.
	        	    continue;
                }
	        	// 计算类别合计
				if (!RowBeanUtil.equalAcceCode(row, lastAcceBean)) {
					// No subtotal is written before the first shown row, and none while nothing
					// has been written yet.
					if (lastAcceBean != null && acoIndex > 0 ) {
						if (!CollectionUtils.isEmpty(formedRows)){
							// The suffix is written into the category row object itself, which is
							// the same object calcAcaTotalRow later sums.
							lastAcceBean.setACO_NAME(lastAcceBean.getACO_NAME()+" "+"小计");
							formedRows.add(lastAcceBean);
						}

						// In pair accounting the fac total goes between the last fac subtotal and
						// the first row whose category code is above 5, unless only bac is
						// requested. The category code must be numeric for Integer.valueOf.
						if ( reportCondition.isPairAc() && "fac".equals(lastAcceBean.getACA_CODE()) && Integer.valueOf(row.getACCE_CODE()) > 5 && !"bac".equals(reportCondition.getAcaCode())) { // row 为bac类型
							formedRows.add(facTotalRow);
						}
					}
					// May be null when no category row has that code; no subtotal is then emitted
					// for that category.
					lastAcceBean = getAcceBean(row.getACCE_CODE(), acceList);
	        	}
	        	
	        	// Refreshes the tree code and the parent code from the element's parent code
	        	// before the row is shown.
	        	repairRowBeanBalAcxAttr(row);
	        	formedRows.add(row);
			}
	        // Closes the list: the last category subtotal, then the fac total when that category
	        // is below 6, then the bac total when the last added row carries aca code bac.
	        // Example: if the last category is 5, the fac total becomes the last row and no bac
	        // total follows. If it is 8 and its category row carries bac, no fac total is added
	        // here and the bac total follows the subtotal.
	        if (lastAcceBean != null) {
				lastAcceBean.setACO_NAME(lastAcceBean.getACO_NAME()+" "+"小计");
	        	// 计算最后类别合计
	        	formedRows.add(lastAcceBean);
				if ( reportCondition.isPairAc() && !"bac".equals(reportCondition.getAcaCode()) && Integer.valueOf(lastAcceBean.getACCE_CODE()) < 6 ) {
					formedRows.add(facTotalRow);
				}

				if ( reportCondition.isPairAc() && !"fac".equals(reportCondition.getAcaCode()) && "bac".equals(formedRows.get(formedRows.size()-1).getACA_CODE()) ) {
					formedRows.add(bacTotalRow);
				}
	        	
	        }
            // Sums the category rows of each class into its placeholder and swaps the summed row
            // into the formed list.
            calcAcaTotalRow(formedRows, facTotalRow, acceList, facTotalRow.getACA_CODE());
            calcAcaTotalRow(formedRows, bacTotalRow, acceList, bacTotalRow.getACA_CODE());

	        // Keeps the occurrence and cumulative sums gathered per row in the loop, but rebuilds
	        // the opening and closing amounts from the category rows.
	        totalRow = calcTotalBalRow(totalRow, acceList);
	        // In pair accounting the fac and bac totals take the place of the grand total.
	        if (!reportCondition.isPairAc()) {
                formedRows.add(totalRow);
            }
	        // 计算借贷余方向
	        processColBalSign(formedRows, accoList, isSameAccoBalDirRowBal, accCodeBalMap);
		} else {
			// With no balance rows, every code selected on any query item is collected. Accounts
			// with those codes are always shown; other accounts only when setRowBeanValid left
			// them marked valid.
			List<ReportQueryItem> qryItems = reportCondition.getQryItems();
			List<String> codes = new ArrayList<>();
			for (ReportQueryItem qryItem : qryItems) {
				List<Map<String,Object>> items = qryItem.getItems();
				if (!CollectionUtils.isEmpty(items)){
					for (Map map : items) {
						String code = (String)map.get("code");
						codes.add(code);
					}
				}
			}
			int isUnhierch = CollectionUtils.isEmpty(accoList) ?0 : accoList.get(0).getIsUnhierch();

			accoList = setRowBeanValid(accoList, "ACO", isUnhierch);
			for (RowBeanBal row : accoList) {
				repairRowBeanBalAcxAttr(row);
				if ( null == codes || !codes.contains(row.getACO_CODE())){
					if (row.isValid()!= null && row.isValid()){
						formedRows.add(row);
					}
				} else {
					formedRows.add(row);
				}
			}
			// The total row carries no amounts here and is added only without pair accounting,
			// subject to the zero filter below.
			RowBeanBal totalRow = createTotalRowBean();
			if (!reportCondition.isPairAc()) {
				formedRows.add(totalRow);
			}
        }
		
		// 格式化行数据
		List<RowBeanBal> finalRows = formDataRow(formedRows);
		// Drops rows whose item codes are not at the requested level, or are not leaves when no
		// level is set, unless grade sums are on.
		finalRows = (List<RowBeanBal>) filterDataByLevel(finalRows);

		// 设置显示辅助的fullName
		if ( reportCondition.isShowAuxFullName() || reportCondition.isShowAcoFullName()) {
			// Full names for items or accounts are appended after filtering, so only shown rows
			// are processed.
			reportFcqUtil.appendRowAcitemName(finalRows, reportCondition);
		}
		return finalRows;
	}
	
	/**
	 * Narrows the account list by item bindings. For each non-column query item with selected
	 * values, the accounts kept are those bound to an item of that type whose default code is
	 * selected. Example: selecting code P1 of item type X keeps only accounts with a binding of
	 * type X and default P1. If no binding matches, the whole list is returned unfiltered rather
	 * than empty.
	 */
	@Override
	protected <T> List<T> getAccoList(ParamBean paramBean, T rowBean) throws GalReportException {
		StopWatch stopW = new StopWatch();
		stopW.start("GalBalAccReport->getAccoList");
		List<T> accoList = super.getAccoList(paramBean, rowBean);
		stopW.stop();
		if ( CollectionUtils.isEmpty(accoList) ) {
			return accoList;
		}

		stopW.start("GalBalAccReport->getSelfAcoAcitemList");
		// 非列查询条件中有选定值的核算项
		List<ReportQueryItem> unColumnQryItems = reportCondition.getQryItems().stream()
				.filter(q -> 0 == q.getIsColumn() && !CollectionUtils.isEmpty(q.getItems()))
				.collect(Collectors.toList());
		// Without non-column selections there is nothing to match against, so the list is returned
		// unchanged.
		if ( CollectionUtils.isEmpty(unColumnQryItems) ) {
			return accoList;
		}

		List<MadAcoAcitem> selfAcoAcitemList = getSelfAcoAcitemList(paramBean.getFiscal(), paramBean.getAgyCode(), paramBean.getAcbCode(), paramBean.getRgCode());
		stopW.stop();
		if ( CollectionUtils.isEmpty(selfAcoAcitemList) ) {
			return accoList;
		}

		stopW.start("GalBalAccReport->filterAcoBySelfAcitem");
		// The selected codes are stored on the query items themselves, so later readers of
		// getItemCodes, such as getQryItemQueryCodes, see them too.
		int size = unColumnQryItems.size();
		for (int idx =0; idx < size; idx++) {
			ReportQueryItem queryItem = unColumnQryItems.get(idx);
			if ( !CollectionUtils.isEmpty(queryItem.getItems()) ) {
				List<String> itemCodes = queryItem.getItems().stream().filter(i -> i.get("code")!=null).map(i -> (String)i.get("code")).collect(Collectors.toList());
				queryItem.setItemCodes(itemCodes);
			}
		}
		// Each item type may appear only once among these items, since toMap throws on a repeated
		// key.
		Map<String, ReportQueryItem> qryItemMap = unColumnQryItems.stream().filter(q -> !CollectionUtils.isEmpty(q.getItemCodes()))
				.collect(Collectors.toMap(ReportQueryItem::getItemType, queryItem -> queryItem));
		if ( qryItemMap.isEmpty() ) {
			return accoList;
		}
		//根据辅助项过滤科目
		List<String> filterAcoCodes = selfAcoAcitemList.stream().filter(a -> {
			// Bindings without a type or a default code never select an account.
			if (ObjectUtils.isEmpty(a.getAcitemTypeCode()) || ObjectUtils.isEmpty(a.getDefaultCode())) {
				return Boolean.FALSE;
			}
			ReportQueryItem queryItem = qryItemMap.get(a.getAcitemTypeCode());
			return queryItem != null && queryItem.getItemCodes().contains(a.getDefaultCode());
		}).map(a -> a.getAcoCode()).distinct().collect(Collectors.toList());
		if ( CollectionUtils.isEmpty(filterAcoCodes) ) {
			return accoList;
		}
		// Once filtering applies, accounts without a code are removed as well.
		accoList = accoList.stream().filter(aco -> !ObjectUtils.isEmpty(((RowBean) aco).getACO_CODE()) && filterAcoCodes.contains(((RowBean) aco).getACO_CODE())).collect(Collectors.toList());
		stopW.stop();
		log.warn(stopW.prettyPrint());

		return accoList;
	}

	/**
	 * Keeps rows whose item codes sit at the requested level. For GAL_RPT_CROSSBAL every query
	 * item counts, and grade sums are on when any item has isGradSum 1; otherwise only column
	 * items count and the condition's flag decides. With grade sums on, or with no items besides
	 * PERD, rows are returned as they are.
	 */
	protected List<? extends RowBeanBal> filterDataByLevel(List<? extends RowBeanBal> finalRows) {
		if ( CollectionUtils.isEmpty(finalRows)) {
			return finalRows;
		}
		List<ReportQueryItem> queryItems;
		boolean isGradsum;
		if ( "GAL_RPT_CROSSBAL".equals(reportCondition.getRptType())) {
			queryItems = reportCondition.getQryItems();
			isGradsum = queryItems.stream().anyMatch( item -> null != item.getIsGradSum() && item.getIsGradSum() == 1 );
		} else {
			queryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
			isGradsum = reportCondition.isGradsum();
		}
		if (isGradsum) {
			return finalRows;
		}

		queryItems = queryItems.stream().filter(q -> !"PERD".equals(q.getItemType())).collect(Collectors.toList());
		if (CollectionUtils.isEmpty(queryItems)) {
			return finalRows;
		}
		// Every row starts valid and each item can only invalidate it, so a row stays only if it
		// passes all items.
		finalRows.stream().forEach(row -> row.setValid(Boolean.TRUE));
		for (ReportQueryItem queryItem : queryItems) {
			// The element list is fetched once per item and then searched per row.
			List<EleDataBean> itemList = getMadDataList(String.valueOf(reportCondition.getFiscal()), reportCondition.getAgyCode(),
					queryItem.getItemType(), reportCondition.getMofDivCode(), reportCondition.getTenantId());
			String codeFieldName = RowBeanUtil.getCodeFieldName(queryItem.getItemType());
			for(RowBeanBal row : finalRows) {
				if (!row.isValid()) {
					continue;
				}
				String itemVal = (String) RowBeanUtil.getRowBeanAttribute(row, codeFieldName);
				if(!StringUtil.isEmpty(itemVal)) {
					if("^*".equals(itemVal)){// 编码为"^*"的行保留，并清空其编码
						RowBeanUtil.setRowBeanAttribute(row, RowBeanUtil.getCodeFieldName(queryItem.getItemType()), null);
						continue;
					}
					// A code missing from the element list leaves the row as it is.
					Optional<EleDataBean> found = itemList.stream().filter(eleBean -> itemVal.equals(eleBean.getMadCode())).findFirst();
					if(found.isPresent()){
						EleDataBean atomData = found.get();
						// A set level keeps only codes at exactly that level, so level 2 drops
						// level-1 and level-3 codes; level 0 keeps only leaf codes.
						Integer itemLevel = (null == queryItem.getItemLevel()) ? 0 : queryItem.getItemLevel();
						if(0 != itemLevel){
							if(atomData.getLevelNo() != itemLevel.intValue()){
								row.setValid(Boolean.FALSE);
							}
						}else{
							if(!atomData.isLeaf()){
								row.setValid(Boolean.FALSE);
							}
						}
					}
				} else if(RowBean.ROW_TYPE_ACCE_SUBTOT != row.getROW_TYPE() && RowBean.ROW_TYPE_ACA_TYPE != row.getROW_TYPE() && RowBean.ROW_TYPE_TOTAL != row.getROW_TYPE()){//合计类的行不能剔除(9:类别合计;11:会计类型合计;3:合计)
					// A row with no value for this item is dropped unless it is one of the total
					// kinds.
					row.setValid(Boolean.FALSE);
				}
			}
		}
		List<? extends RowBeanBal> filteredRows = finalRows.stream().filter(r -> r.isValid()).collect(Collectors.toList());
		return filteredRows;
	}

	/**
	 * Applies only when the ACO column has a level. Leaf accounts get their opening and closing
	 * amounts rebuilt from the balance rows, and accounts at the level are treated as leaves. The
	 * leaves at or above the level are summed into copies of the categories, whose amounts are
	 * then written back into acceList. A category thus counts each amount once, through the node
	 * at the level rather than through both it and its descendants.
	 */
	protected void reCalcAceRowBal(List<RowBeanBal> accoList, List<RowBeanBal> balData, List<RowBeanBal> acceList, List<RowBeanBal> acceListTemp) {
		ReportQueryItem acoQueryItem = ReportConditionUtil.getInstance().getColumnQueryItem(reportCondition, "ACO");
		// getColumnQueryItem must find an ACO column item here; the level defaults to 0, which
		// skips the recalculation.
		int levelCond = (null == acoQueryItem.getItemLevel()) ? 0 : acoQueryItem.getItemLevel();
		if (levelCond!=0) {
			List<RowBeanBal> accoListTemp = PropertyUtil.deepCopyList(accoList);

			// Only opening and closing amounts are copied back into the account, so they
			// accumulate across its matching balance rows while the occurrence columns stay
			// cleared.
			accoListTemp.stream().filter(aco -> aco.getACCO_IS_LEAF() == 1).forEach(aco->{
				clearRowBeanAmtInfo(aco);
				List<RowBeanBal> bals = balData.stream().filter(bal -> Objects.equals(aco.getACO_CODE(), bal.getACO_CODE())).collect(Collectors.toList());
				bals.stream().forEach(bal-> {
					RowBeanBal sumRow = calcSumRow(aco,bal);
					setProperties(sumRow,aco);
				});
			});

			// Example with level 2: a level-2 account with children becomes a leaf here and
			// level-3 accounts are then dropped, so its summed amounts stand for its whole
			// subtree.
			accoListTemp.stream().filter(aco -> aco.getACCO_LEVEL_NUM() == levelCond && aco.getACCO_IS_LEAF() == 0).forEach(aco->aco.setACCO_IS_LEAF(1));

			accoListTemp = accoListTemp.stream().filter(aco -> aco.getACCO_LEVEL_NUM() <= levelCond && aco.getACCO_IS_LEAF() == 1).collect(Collectors.toList());

			// Each leaf is added to the first category copy with the same code; the return inside
			// the lambda only ends that account's step.
			accoListTemp.stream().forEach(aco -> {
				RowBeanBal clonedAcoRow = (RowBeanBal) aco.clone();
				if (acceListTemp != null && acceListTemp.size() > 0){
					int accTypeSize = acceListTemp.size();
					for (int accTypeIdx=0; accTypeIdx < accTypeSize; accTypeIdx++) {
						RowBeanBal acceRow = acceListTemp.get(accTypeIdx);
						if (RowBeanUtil.equalAcceCode(clonedAcoRow, acceRow)) {
							RowBeanBal acceSumRow = calcSumBegEndRowBal(acceRow, clonedAcoRow);
							acceListTemp.set(accTypeIdx, acceSumRow);
							return;
						}
					}
				} else {
					return;
				}
			});

			// Every acceList code has an entry here because acceListTemp was deep-copied from
			// acceList and keeps its codes.
			Map<String, List<RowBeanBal>>  aceMap = acceListTemp.stream().collect(Collectors.groupingBy(RowBeanBal::getACCE_CODE));

			acceList.stream().forEach(ace->{
				Optional<RowBeanBal> optional = aceMap.get(ace.getACCE_CODE()).stream().findFirst();
				if (optional.isPresent()) {
					RowBeanBal aceRowTemp = optional.get();
					setProperties(aceRowTemp, ace);
				}
			});
		}
	}

	/**
	 * Copies the twelve opening and closing debit and credit amounts only; balances, signs and
	 * occurrence amounts are left untouched.
	 */
	private void setProperties(RowBeanBal rowBalSource, RowBeanBal rowBalTarget){
		rowBalTarget.setBEG_DR_AMT(rowBalSource.getBEG_DR_AMT());
		rowBalTarget.setBEG_CR_AMT(rowBalSource.getBEG_CR_AMT());
		rowBalTarget.setBEG_CUR_DR_AMT(rowBalSource.getBEG_CUR_DR_AMT());
		rowBalTarget.setBEG_CUR_CR_AMT(rowBalSource.getBEG_CUR_CR_AMT());
		rowBalTarget.setBEG_QTY_DR_AMT(rowBalSource.getBEG_QTY_DR_AMT());
		rowBalTarget.setBEG_QTY_CR_AMT(rowBalSource.getBEG_QTY_CR_AMT());
		rowBalTarget.setEND_DR_AMT(rowBalSource.getEND_DR_AMT());
		rowBalTarget.setEND_CR_AMT(rowBalSource.getEND_CR_AMT());
		rowBalTarget.setEND_CUR_DR_AMT(rowBalSource.getEND_CUR_DR_AMT());
		rowBalTarget.setEND_CUR_CR_AMT(rowBalSource.getEND_CUR_CR_AMT());
		rowBalTarget.setEND_QTY_DR_AMT(rowBalSource.getEND_QTY_DR_AMT());
		rowBalTarget.setEND_QTY_CR_AMT(rowBalSource.getEND_QTY_CR_AMT());
	}

	/**
	 * Nulls all opening, occurrence, closing and cumulative amounts so the row can be summed again
	 * from scratch.
	 */
	protected void clearRowBeanAmtInfo(RowBeanBal rowBean) {
		rowBean.setBEG_DR_AMT(null);
		rowBean.setBEG_CR_AMT(null);
		rowBean.setBEG_CUR_DR_AMT(null);
		rowBean.setBEG_CUR_CR_AMT(null);
		rowBean.setBEG_QTY_DR_AMT(null);
		rowBean.setBEG_QTY_CR_AMT(null);

		rowBean.setC_DR_AMT(null);
		rowBean.setC_CR_AMT(null);
		rowBean.setC_CUR_DR_AMT(null);
		rowBean.setC_CUR_CR_AMT(null);
		rowBean.setC_QTY_DR_AMT(null);
		rowBean.setC_QTY_CR_AMT(null);

		rowBean.setEND_DR_AMT(null);
		rowBean.setEND_CR_AMT(null);
		rowBean.setEND_CUR_DR_AMT(null);
		rowBean.setEND_CUR_CR_AMT(null);
		rowBean.setEND_QTY_DR_AMT(null);
		rowBean.setEND_QTY_CR_AMT(null);

		rowBean.setTOTAL_DR_AMT(null);
		rowBean.setTOTAL_CR_AMT(null);
		rowBean.setTOTAL_CUR_DR_AMT(null);
		rowBean.setTOTAL_CUR_CR_AMT(null);
		rowBean.setTOTAL_QTY_DR_AMT(null);
		rowBean.setTOTAL_QTY_CR_AMT(null);
	}

	/**
	 * 修复科目数据
	 */
	private void repairRowBeanBalAcxAttr(RowBeanBal row) {
		repairRowBeanBalAcxAttr(row,"ACO");
	}

	/**
	 * 修复科目数据
	 */
	protected void repairRowBeanBalAcxAttr(RowBeanBal row, String eleCode) {
		// A null or empty row is ignored.
		if (ObjectUtils.isEmpty(row)) {
			return;
		}
		// The category code falls back to the account code's first character, so 5101 gives 5. The
		// aca class then follows the same rule as repairCondition: below 6 is fac, otherwise bac.
		if (ObjectUtils.isEmpty(row.getACCE_CODE()) && !ObjectUtils.isEmpty(row.getACO_CODE())) {
			row.setACCE_CODE(row.getACO_CODE().substring(0, 1));
		}
		if (!ObjectUtils.isEmpty(row.getACCE_CODE())) {
			// The category code must be numeric, or parseInt throws NumberFormatException.
			String acaCode = Integer.parseInt(row.getACCE_CODE()) < 6 ?
					"fac" : "bac";
			row.setACA_CODE(acaCode);
		}

		// The tree code is the element code, and the parent code comes from ELE_PARENT_CODE, which
		// fillRowBeanFields copies from the account's parent code.
		String codeField = RowBeanUtil.getCodeFieldName(eleCode);
		String codeValue = (String) RowBeanUtil.getRowBeanAttribute(row, codeField);
		// 设置树形编码和父级编码
		row.setT_CODE(codeValue);
		row.setTP_CODE(row.getELE_PARENT_CODE());
	}
	
	/**
	 * 获得科目要素的余额方向
	 */
	protected Map<String, Integer> getAceCodeBalMap() {
		// Maps each element code to its balance direction for the condition's fiscal year and acs
		// code; a repeated code keeps its first direction. findAccBal later adds account codes to
		// the same map as a cache.
		Map<String, Integer> accCodeBalMap = new HashMap<>();
		List<MadAce> aceList = getAceList(Integer.parseInt(reportCondition.getFiscal()), reportCondition.getAcsCode(), reportCondition.getMofDivCode());
		if (!CollectionUtils.isEmpty(aceList)) {
			Map<String, Integer> aceBalMap = aceList.stream().collect(Collectors.toMap(MadAce::getMadCode, MadAce::getBalDir, (s, a) -> s));
			accCodeBalMap.putAll(aceBalMap);
		}
		return accCodeBalMap;
	}
	
	/**
	 * 科目的余额方向设置是否和余额行数据一致, 默认一致
	 */
	protected boolean isRowBeanBalDirConsistencyAcoBal() {
		// Hook for subclasses; when it returns false, foundRowBeanBalAccBal gives every
		// non-subtotal row direction 1.
		return Boolean.TRUE;
	}

	/**
	 * Sums the category rows of the given class into row and puts the result in place of the first
	 * formed row of the aca-total type with that class. calcSumRow returns clones, so the
	 * placeholder object is not changed and has to be replaced. With no such row in the list, the
	 * sum is discarded.
	 */
	protected void calcAcaTotalRow(List<RowBeanBal> formedRows, RowBeanBal row, List<RowBeanBal> acceList, String acaCode) {
		acceList = acceList.stream().filter(rowBeanBal -> acaCode.equals(rowBeanBal.getACA_CODE())).collect(Collectors.toList());
		if (!CollectionUtils.isEmpty(acceList)){
			for (RowBeanBal rowBeanBal:acceList) {
				row = calcSumRow(row, rowBeanBal);
			}
		}
		List<RowBeanBal> rowBeanBals = formedRows.stream().filter(rowBean -> ((rowBean.getROW_TYPE() == RowBean.ROW_TYPE_ACA_TYPE) && acaCode.equals(rowBean.getACA_CODE()))).collect(Collectors.toList());
		if (!CollectionUtils.isEmpty(rowBeanBals)) {
			int i = formedRows.indexOf(rowBeanBals.get(0));
			formedRows.set(i, row);
		}
	}

	/**
	 * Marks and filters rows for an element's query item. Without selected codes every row is
	 * valid and only the level applies. With codes, a row stays when its code and a selected code
	 * are prefixes of each other, so ancestors and descendants both stay: selecting 1001 keeps 10,
	 * 1001 and 100101 but not 1002. Only the first valid row per code is kept.
	 */
	protected List<RowBeanBal> setRowBeanValid(List<RowBeanBal> rowList, String eleCode, int isUnhierch) {

		ReportQueryItem qryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, eleCode);
		// 核算项类型是否主节点
		boolean isZhuji = true;

		// The condition must contain a query item of this type; its level defaults to 0.
		int level = qryItem.getItemLevel() == null ? 0 : qryItem.getItemLevel();

		// 查询的核算项
		List<String> queryCodes = getQryItemQueryCodes(qryItem);

		List<RowBeanBal> newList = new ArrayList<>();

		// 无查询的核算项
		if (queryCodes == null || queryCodes.size() == 0) {

			int size = rowList.size();
			for (int idx = 0; idx < size; idx++) {
				RowBeanBal row = rowList.get(idx);
				row.setValid(true);
				dosetRowBeanValid(row, isZhuji, level);
				newList.add(row);
			}

		} else {
			// 核算项编码字段
			String codeField = RowBeanUtil.getCodeFieldName(eleCode);
			// 核算项已过滤的编码
			Map<String, String> duplexMap = new HashMap<>();

			// For unhierarchical lists, built from the rows themselves: element code to all-level
			// code, used to translate the selected codes.
			Map<String, String> map = new HashMap<>();
			if (isUnhierch == 1) {
				rowList.stream().forEach(row -> {
					String key = (String) RowBeanUtil.getRowBeanAttribute(row, codeField);
					map.put(key, row.getALL_LEVEL_CODE());
				});
			}
			int size = rowList.size();
			for (int idx = 0; idx < size; idx++) {
				RowBeanBal row = rowList.get(idx);
				String codeValue = (String) RowBeanUtil.getRowBeanAttribute(row, codeField);
				// Rows without a code, and later rows repeating a code already kept, are skipped.
				if (ObjectUtils.isEmpty(codeValue) || duplexMap.get(codeValue) != null) {
					continue;
				}

				// 非层级展示（非员工核算项）时，按全级次编码匹配查询的核算项
				if (isUnhierchNotIncludeEmployee(isUnhierch, eleCode)) {
					// In unhierarchical mode matching uses all-level codes, and rows lacking one
					// are skipped; selected codes not found in the list never match.
					String levelCode = row.getALL_LEVEL_CODE();
					if (StringUtil.isEmpty(levelCode)){
						continue;
					}
					for (String code : queryCodes) {
						String allLevelCode = map.get(code);
						if ( ObjectUtils.isEmpty(allLevelCode)){
							continue;
						}
						// Prefix matching in either direction keeps both the ancestors and the
						// descendants of a selected node.
						if (levelCode.startsWith(allLevelCode) || allLevelCode.startsWith(levelCode)){
							row.setValid(true);
							dosetRowBeanValid(row, isZhuji, level);
							break;
						}
					}
				} else {
					for (String code : queryCodes) {
						if (!codeValue.startsWith(code) && !code.startsWith(codeValue)) {
							continue;
						}
						row.setValid(true);
						dosetRowBeanValid(row, isZhuji, level);
						break;
					}
				}

				// 有效行去重后加入结果
				if (row.isValid() != null && row.isValid()) {
					// A row matching no selected code keeps the validity it already carried, so a
					// row marked valid by an earlier step is still added here.
					duplexMap.put(codeValue, codeValue);
					newList.add(row);
				}
			}
		}
		return newList;
	}

	/**
	 * Applies the level to a row that is already valid; a null flag counts as invalid. The element
	 * level and leaf flags fall back to the account ones, and a row with neither throws.
	 */
	private void dosetRowBeanValid(RowBeanBal row, boolean isZhuji, int level) {
		if (row.isValid() == null) {
			row.setValid(false);
		}
		if (!row.isValid()) {
			return;
		}
		Integer eleLevelNum = (row.getELE_LEVEL_NUM() == null) ? row.getACCO_LEVEL_NUM() : row.getELE_LEVEL_NUM();
		Integer eleIsLeaf = (row.getELE_IS_LEAF() == null) ? row.getACCO_IS_LEAF() : row.getELE_IS_LEAF();
		if (eleLevelNum == null || eleIsLeaf == null) {
			throw new GalReportException("数据错误-eleLevelNum或eleIsLeaf为空 ");
		}

		// 过滤掉不是本级的核算项
		if (isZhuji) {
			// With a main-node query, level 0 keeps everything. A set level keeps rows at or above
			// it and marks those exactly at it as data rows. Example with level 2: level 1 stays,
			// level 2 stays as data, and level 3 is dropped.
			if (level == 0) {
				row.setValid(true);
			} else {
				if (eleLevelNum <= level) {
					row.setValid(true);
					if (eleLevelNum == level) {
						row.setROW_TYPE(RowBean.ROW_TYPE_DATA);
					}
				} else {
					row.setValid(false);
				}
			}
		} else {
			// Otherwise level 0 keeps only leaves, and a set level keeps only rows exactly at it.
			if (level == 0) {
				if (eleIsLeaf == 1) {
					row.setValid(true);
				} else {
					row.setValid(false);
				}
			} else {
				if (eleLevelNum == level) {
					row.setValid(true);
					if (eleLevelNum == level) {
						row.setROW_TYPE(RowBean.ROW_TYPE_DATA);
					}
				} else {
					row.setValid(false);
				}
			}
		}
	}

	/**
	 * Returns the first category row whose code equals the row's, or null; each category row needs
	 * a non-null code.
	 */
	protected RowBeanBal getFirstAceBean(RowBeanBal rowBeanBal, List<RowBeanBal> acceList) {
		String acceCode = rowBeanBal.getACCE_CODE();
		int size = acceList.size();
		for (int idx=0; idx < size; idx++) {
			RowBeanBal ace = acceList.get(idx);
			if (ace.getACCE_CODE().equals(acceCode)) {
				return ace;
			}
		}
		
		return null;
	}
	
	/**
	 * A second zero filter over the formed list, which now also covers subtotal and total rows.
	 */
	protected List<RowBeanBal> formDataRow(List<RowBeanBal> formedRows) throws GalReportException {
		List<RowBeanBal> rows = new ArrayList<>();
		if (formedRows != null && formedRows.size() > 0) {
			int size = formedRows.size();
			for (int idx=0; idx < size; idx++) {
				RowBeanBal row = formedRows.get(idx);
				
				boolean valid = validRow(row);
				if (valid) {
					rows.add(row);
				}
			}
		}
		return rows;
	}
	
	/**
	 * 验证行数据是否需显示，去掉零数据和零余额
	 */
	protected boolean validRow(RowBeanBal row) {
		// a, b and c are the zero checks for opening balance, period occurrence and closing
		// balance. Each display option hides a row when all of its checks hold, and any one hiding
		// option is enough. Example: with isUnshowZeroOcc on, a row with no occurrence but a
		// closing balance of 50 is hidden.
		boolean a = GalBalReportUtil.isZeroBegBalAmt(row);
		boolean b = GalBalReportUtil.isZeroOccAmt(row);
		boolean c = GalBalReportUtil.isZeroEndBalAmt(row);
		
		boolean valid = true;
		if (reportCondition.isUnshowZeroOccBal() && a && b && c) {
			valid = false;
		}
		if (reportCondition.isUnshowZeroOccEndbal() && b && c) {
			valid = false;
		}
		if (reportCondition.isUnshowZeroOccBeginbal() && a && b) {
			valid = false;
		}
		if (reportCondition.isUnshowZeroBal() && a && c) {
			valid = false;
		}
		if (reportCondition.isUnshowZeroOcc() && b) {
			valid = false;
		}
		if (reportCondition.isUnshowZeroEndbal() && c) {
			valid = false;
		}

		return valid;
	}

	/**
	 * Places opening and closing balances by account direction. Direction 1 puts everything in the
	 * debit columns, negating credit balances and clearing the credit columns; -1 mirrors that on
	 * the credit side. Direction 0, null or any other value puts each balance on the side of its
	 * own sign. Example: a credit balance of 30 under direction 1 becomes debit -30.
	 */
	protected void processRowBegEndBal(RowBeanBal row, Integer accBal) {
		
		int accBalInt = (accBal == null) ? 0 : accBal.intValue();
		if (1 == accBalInt) {
			// 科目余额方向为借：余额统一放在借方，贷方余额取负数，贷方金额清空;
			// 余额方向为平,借方金额清空
			if ("借".equals(row.getBEG_BAL_SIGN())) {
				row.setBEG_DR_AMT(row.getBEG_BAL_AMT());
				row.setBEG_QTY_DR_AMT(row.getBEG_QTY_BAL_AMT());
				row.setBEG_CUR_DR_AMT(row.getBEG_CUR_BAL_AMT());
			} else if ("贷".equals(row.getBEG_BAL_SIGN())) {
				row.setBEG_DR_AMT((BigDecimal) NumberTools.negate(row.getBEG_BAL_AMT()));
				row.setBEG_QTY_DR_AMT((BigDecimal) NumberTools.negate(row.getBEG_QTY_BAL_AMT()));
				row.setBEG_CUR_DR_AMT((BigDecimal) NumberTools.negate(row.getBEG_CUR_BAL_AMT()));
			} else if ("平".equals(row.getBEG_BAL_SIGN())) {
				row.setBEG_DR_AMT(null);
				row.setBEG_QTY_DR_AMT(null);
				row.setBEG_CUR_DR_AMT(null);
			}
			// The credit side is cleared whatever the sign, so a debit-side account shows a single
			// signed column.
			row.setBEG_CR_AMT(null);
			row.setBEG_QTY_CR_AMT(null);
			row.setBEG_CUR_CR_AMT(null);
			if ("借".equals(row.getEND_BAL_SIGN())) {
				row.setEND_DR_AMT(row.getEND_BAL_AMT());
				row.setEND_QTY_DR_AMT(row.getEND_QTY_BAL_AMT());
				row.setEND_CUR_DR_AMT(row.getEND_CUR_BAL_AMT());
			} else if ("贷".equals(row.getEND_BAL_SIGN())) {
				row.setEND_DR_AMT((BigDecimal) NumberTools.negate(row.getEND_BAL_AMT()));
				row.setEND_QTY_DR_AMT((BigDecimal) NumberTools.negate(row.getEND_QTY_BAL_AMT()));
				row.setEND_CUR_DR_AMT((BigDecimal) NumberTools.negate(row.getEND_CUR_BAL_AMT()));
			} else if ("平".equals(row.getEND_BAL_SIGN())) {
				row.setEND_DR_AMT(null);
				row.setEND_QTY_DR_AMT(null);
				row.setEND_CUR_DR_AMT(null);
			}
			row.setEND_CR_AMT(null);
			row.setEND_QTY_CR_AMT(null);
			row.setEND_CUR_CR_AMT(null);
		} else if (-1 == accBalInt) {
			if ("贷".equals(row.getBEG_BAL_SIGN())) {
				row.setBEG_CR_AMT(row.getBEG_BAL_AMT());
				row.setBEG_QTY_CR_AMT(row.getBEG_QTY_BAL_AMT());
				row.setBEG_CUR_CR_AMT(row.getBEG_CUR_BAL_AMT());
			} else if ("借".equals(row.getBEG_BAL_SIGN())) {
				row.setBEG_CR_AMT((BigDecimal) NumberTools.negate(row.getBEG_BAL_AMT()));
				row.setBEG_QTY_CR_AMT((BigDecimal) NumberTools.negate(row.getBEG_QTY_BAL_AMT()));
				row.setBEG_CUR_CR_AMT((BigDecimal) NumberTools.negate(row.getBEG_CUR_BAL_AMT()));
			} else if ("平".equals(row.getBEG_BAL_SIGN())) {
				row.setBEG_CR_AMT(null);
				row.setBEG_QTY_CR_AMT(null);
				row.setBEG_CUR_CR_AMT(null);
			}
			row.setBEG_DR_AMT(null);
			row.setBEG_QTY_DR_AMT(null);
			row.setBEG_CUR_DR_AMT(null);
			if ("贷".equals(row.getEND_BAL_SIGN())) {
				row.setEND_CR_AMT(row.getEND_BAL_AMT());
				row.setEND_QTY_CR_AMT(row.getEND_QTY_BAL_AMT());
				row.setEND_CUR_CR_AMT(row.getEND_CUR_BAL_AMT());
			} else if ("借".equals(row.getEND_BAL_SIGN())) {
				row.setEND_CR_AMT((BigDecimal) NumberTools.negate(row.getEND_BAL_AMT()));
				row.setEND_QTY_CR_AMT((BigDecimal) NumberTools.negate(row.getEND_QTY_BAL_AMT()));
				row.setEND_CUR_CR_AMT((BigDecimal) NumberTools.negate(row.getEND_CUR_BAL_AMT()));
			} else if ("平".equals(row.getEND_BAL_SIGN())) {
				row.setEND_CR_AMT(null);
				row.setEND_QTY_CR_AMT(null);
				row.setEND_CUR_CR_AMT(null);
			}
			row.setEND_DR_AMT(null);
			row.setEND_QTY_DR_AMT(null);
			row.setEND_CUR_DR_AMT(null);
		} else {
			// accBalInt 为0时
			// 余额方向为借的话，借方金额=余额金额
			if ("借".equals(row.getBEG_BAL_SIGN())) {
				row.setBEG_DR_AMT(row.getBEG_BAL_AMT());
				row.setBEG_QTY_DR_AMT(row.getBEG_QTY_BAL_AMT());
				row.setBEG_CUR_DR_AMT(row.getBEG_CUR_BAL_AMT());

				row.setBEG_CR_AMT(null);
				row.setBEG_QTY_CR_AMT(null);
				row.setBEG_CUR_CR_AMT(null);
			} else if ("贷".equals(row.getBEG_BAL_SIGN())) {
				row.setBEG_DR_AMT(null);
				row.setBEG_QTY_DR_AMT(null);
				row.setBEG_CUR_DR_AMT(null);

				row.setBEG_CR_AMT(row.getBEG_BAL_AMT());
				row.setBEG_QTY_CR_AMT(row.getBEG_QTY_BAL_AMT());
				row.setBEG_CUR_CR_AMT(row.getBEG_CUR_BAL_AMT());
			} else if ("平".equals(row.getBEG_BAL_SIGN())) {
				row.setBEG_DR_AMT(null);
				row.setBEG_QTY_DR_AMT(null);
				row.setBEG_CUR_DR_AMT(null);
				row.setBEG_CR_AMT(null);
				row.setBEG_QTY_CR_AMT(null);
				row.setBEG_CUR_CR_AMT(null);
			}

			if ("借".equals(row.getEND_BAL_SIGN())) {
				row.setEND_DR_AMT(row.getEND_BAL_AMT());
				row.setEND_QTY_DR_AMT(row.getEND_QTY_BAL_AMT());
				row.setEND_CUR_DR_AMT(row.getEND_CUR_BAL_AMT());

				row.setEND_CR_AMT(null);
				row.setEND_QTY_CR_AMT(null);
				row.setEND_CUR_CR_AMT(null);
			} else if ("贷".equals(row.getEND_BAL_SIGN())) {
				row.setEND_DR_AMT(null);
				row.setEND_QTY_DR_AMT(null);
				row.setEND_CUR_DR_AMT(null);

				row.setEND_CR_AMT(row.getEND_BAL_AMT());
				row.setEND_QTY_CR_AMT(row.getEND_QTY_BAL_AMT());
				row.setEND_CUR_CR_AMT(row.getEND_CUR_BAL_AMT());
			} else if ("平".equals(row.getEND_BAL_SIGN())) {
				row.setEND_DR_AMT(null);
				row.setEND_QTY_DR_AMT(null);
				row.setEND_CUR_DR_AMT(null);

				row.setEND_CR_AMT(null);
				row.setEND_QTY_CR_AMT(null);
				row.setEND_CUR_CR_AMT(null);
			}
		}
	}
	
	/// 余额自动方向
	protected void processRowBegEndBalAuto(RowBeanBal row) {
		// Nets debit minus credit for each of the six opening and closing pairs and shows the
		// magnitude on the larger side. Example: debit 100 and credit 150 become credit 50 with
		// debit cleared; a zero or null net clears both.
		BigDecimal bal = (BigDecimal) NumberTools.subtract(row.getBEG_DR_AMT(), row.getBEG_CR_AMT());
		if (null != bal && bal.compareTo(BigDecimal.ZERO) > 0) {
			row.setBEG_DR_AMT(bal);
			row.setBEG_CR_AMT(null);
		} else if (null != bal && bal.compareTo(BigDecimal.ZERO) < 0) {
			row.setBEG_CR_AMT((BigDecimal) NumberTools.negate(bal));
			row.setBEG_DR_AMT(null);
		} else {
			row.setBEG_CR_AMT(null);
			row.setBEG_DR_AMT(null);
		}
		
		bal = (BigDecimal) NumberTools.subtract(row.getBEG_CUR_DR_AMT(), row.getBEG_CUR_CR_AMT());
		if (null != bal && bal.compareTo(BigDecimal.ZERO) > 0) {
			row.setBEG_CUR_DR_AMT(bal);
			row.setBEG_CUR_CR_AMT(null);
		} else if (null != bal && bal.compareTo(BigDecimal.ZERO) < 0) {
			row.setBEG_CUR_CR_AMT((BigDecimal) NumberTools.negate(bal));
			row.setBEG_CUR_DR_AMT(null);
		} else {
			row.setBEG_CUR_CR_AMT(null);
			row.setBEG_CUR_DR_AMT(null);
		}
		
		bal = (BigDecimal) NumberTools.subtract(row.getBEG_QTY_DR_AMT(), row.getBEG_QTY_CR_AMT());
		if (null != bal && bal.compareTo(BigDecimal.ZERO) > 0) {
			row.setBEG_QTY_DR_AMT(bal);
			row.setBEG_QTY_CR_AMT(null);
		} else if(null != bal && bal.compareTo(BigDecimal.ZERO) < 0) {
			row.setBEG_QTY_CR_AMT((BigDecimal) NumberTools.negate(bal));
			row.setBEG_QTY_DR_AMT(null);
		} else {
			row.setBEG_QTY_CR_AMT(null);
			row.setBEG_QTY_DR_AMT(null);
		}
		
		bal = (BigDecimal) NumberTools.subtract(row.getEND_DR_AMT(), row.getEND_CR_AMT());
		if (null != bal && bal.compareTo(BigDecimal.ZERO) > 0) {
			row.setEND_DR_AMT(bal);
			row.setEND_CR_AMT(null);
		} else if (null != bal && bal.compareTo(BigDecimal.ZERO) < 0) {
			row.setEND_CR_AMT((BigDecimal) NumberTools.negate(bal));
			row.setEND_DR_AMT(null);
		} else {
			row.setEND_CR_AMT(null);
			row.setEND_DR_AMT(null);
		}
		
		bal = (BigDecimal) NumberTools.subtract(row.getEND_CUR_DR_AMT(), row.getEND_CUR_CR_AMT());
		if (null != bal && bal.compareTo(BigDecimal.ZERO) > 0) {
			row.setEND_CUR_DR_AMT(bal);
			row.setEND_CUR_CR_AMT(null);
		} else if (null != bal && bal.compareTo(BigDecimal.ZERO) < 0) {
			row.setEND_CUR_CR_AMT((BigDecimal) NumberTools.negate(bal));
			row.setEND_CUR_DR_AMT(null);
		} else {
			row.setEND_CUR_CR_AMT(null);
			row.setEND_CUR_DR_AMT(null);
		}
		
		bal = (BigDecimal) NumberTools.subtract(row.getEND_QTY_DR_AMT(), row.getEND_QTY_CR_AMT());
		if (null != bal && bal.compareTo(BigDecimal.ZERO) > 0) {
			row.setEND_QTY_DR_AMT(bal);
			row.setEND_QTY_CR_AMT(null);
		} else if (null != bal && bal.compareTo(BigDecimal.ZERO) < 0) {
			row.setEND_QTY_CR_AMT((BigDecimal) NumberTools.negate(bal));
			row.setEND_QTY_DR_AMT(null);
		} else {
			row.setEND_QTY_CR_AMT(null);
			row.setEND_QTY_DR_AMT(null);
		}
	}
	
	// 余额借贷方向
	private void processRowBegEndBalDr(RowBeanBal row) {
		// Used for the dr option: every balance ends up in the debit column as debit minus credit.
		// Total kinds are netted directly; other rows are netted only when their credit is
		// non-zero. Example: debit 20 and credit 50 give debit -30.
		if (RowBean.ROW_TYPE_ACA_TYPE == row.getROW_TYPE() || RowBean.ROW_TYPE_ACCE_SUBTOT == row.getROW_TYPE() || RowBean.ROW_TYPE_TOTAL == row.getROW_TYPE()) {
			// 会计类型合计、类别合计、合计   需要借贷方抵消
			row.setBEG_DR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_DR_AMT(), row.getBEG_CR_AMT()));
			row.setBEG_CUR_DR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_CUR_DR_AMT(), row.getBEG_CUR_CR_AMT()));
			row.setBEG_QTY_DR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_QTY_DR_AMT(), row.getBEG_QTY_CR_AMT()));
			row.setEND_DR_AMT((BigDecimal) NumberTools.subtract(row.getEND_DR_AMT(), row.getEND_CR_AMT()));
			row.setEND_CUR_DR_AMT((BigDecimal) NumberTools.subtract(row.getEND_CUR_DR_AMT(), row.getEND_CUR_CR_AMT()));
			row.setEND_QTY_DR_AMT((BigDecimal) NumberTools.subtract(row.getEND_QTY_DR_AMT(), row.getEND_QTY_CR_AMT()));
			
			row.setBEG_CR_AMT(null);
			row.setBEG_CUR_CR_AMT(null);
			row.setBEG_QTY_CR_AMT(null);
			row.setEND_CR_AMT(null);
			row.setEND_CUR_CR_AMT(null);
			row.setEND_QTY_CR_AMT(null);
		}
				
		if (null != row.getBEG_CR_AMT() && row.getBEG_CR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setBEG_DR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_DR_AMT(), row.getBEG_CR_AMT()));
			row.setBEG_CR_AMT(null);
		}

		if (null != row.getBEG_CUR_CR_AMT() && row.getBEG_CUR_CR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setBEG_CUR_DR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_CUR_DR_AMT(), row.getBEG_CUR_CR_AMT()));
			row.setBEG_CUR_CR_AMT(null);
		}
		
		if (null != row.getBEG_QTY_CR_AMT() && row.getBEG_QTY_CR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setBEG_QTY_DR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_QTY_DR_AMT(), row.getBEG_QTY_CR_AMT()));
			row.setBEG_QTY_CR_AMT(null);
		}
		
		if (null != row.getEND_CR_AMT() && row.getEND_CR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setEND_DR_AMT((BigDecimal) NumberTools.subtract(row.getEND_DR_AMT(), row.getEND_CR_AMT()));
			row.setEND_CR_AMT(null);
		}
		
		if (null != row.getEND_CUR_CR_AMT() && row.getEND_CUR_CR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setEND_CUR_DR_AMT((BigDecimal) NumberTools.subtract(row.getEND_CUR_DR_AMT(), row.getEND_CUR_CR_AMT()));
			row.setEND_CUR_CR_AMT(null);
		}
		
		if (null != row.getEND_QTY_CR_AMT() && row.getEND_QTY_CR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setEND_QTY_DR_AMT((BigDecimal) NumberTools.subtract(row.getEND_QTY_DR_AMT(), row.getEND_QTY_CR_AMT()));
			row.setEND_QTY_CR_AMT(null);
		}
	}
	
	// 余额贷借方向
	private void processRowBegEndBalCr(RowBeanBal row) {
		// Mirror of processRowBegEndBalDr for the cr option: every balance ends in the credit
		// column as credit minus debit, so debit 50 and credit 20 give credit -30.
		if (RowBean.ROW_TYPE_ACA_TYPE == row.getROW_TYPE() || RowBean.ROW_TYPE_ACCE_SUBTOT == row.getROW_TYPE() || RowBean.ROW_TYPE_TOTAL == row.getROW_TYPE()) {
			// 会计类型合计、类别合计、合计   需要贷借方抵消
			row.setBEG_CR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_CR_AMT(), row.getBEG_DR_AMT()));
			row.setBEG_CUR_CR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_CUR_CR_AMT(), row.getBEG_CUR_DR_AMT()));
			row.setBEG_QTY_CR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_QTY_CR_AMT(), row.getBEG_QTY_DR_AMT()));
			row.setEND_CR_AMT((BigDecimal) NumberTools.subtract(row.getEND_CR_AMT(), row.getEND_DR_AMT()));
			row.setEND_CUR_CR_AMT((BigDecimal) NumberTools.subtract(row.getEND_CUR_CR_AMT(), row.getEND_CUR_DR_AMT()));
			row.setEND_QTY_CR_AMT((BigDecimal) NumberTools.subtract(row.getEND_QTY_CR_AMT(), row.getEND_QTY_DR_AMT()));
			
			row.setBEG_DR_AMT(null);
			row.setBEG_CUR_DR_AMT(null);
			row.setBEG_QTY_DR_AMT(null);
			row.setEND_DR_AMT(null);
			row.setEND_CUR_DR_AMT(null);
			row.setEND_QTY_DR_AMT(null);
		}
		
		if (null != row.getBEG_DR_AMT() && row.getBEG_DR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setBEG_CR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_CR_AMT(), row.getBEG_DR_AMT()));
			row.setBEG_DR_AMT(null);
		}

		if (null != row.getBEG_CUR_DR_AMT() && row.getBEG_CUR_DR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setBEG_CUR_CR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_CUR_CR_AMT(), row.getBEG_CUR_DR_AMT()));
			row.setBEG_CUR_DR_AMT(null);
		}
		
		if (null != row.getBEG_QTY_DR_AMT() && row.getBEG_QTY_DR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setBEG_QTY_CR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_QTY_CR_AMT(), row.getBEG_QTY_DR_AMT()));
			row.setBEG_QTY_DR_AMT(null);
		}
		
		if (null != row.getEND_DR_AMT() && row.getEND_DR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setEND_CR_AMT((BigDecimal) NumberTools.subtract(row.getEND_CR_AMT(), row.getEND_DR_AMT()));
			row.setEND_DR_AMT(null);
		}
		
		if (null != row.getEND_CUR_DR_AMT() && row.getEND_CUR_DR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setEND_CUR_CR_AMT((BigDecimal) NumberTools.subtract(row.getEND_CUR_CR_AMT(), row.getEND_CUR_DR_AMT()));
			row.setEND_CUR_DR_AMT(null);
		}
		
		if (null != row.getEND_QTY_DR_AMT() && row.getEND_QTY_DR_AMT().compareTo(BigDecimal.ZERO) != 0) {
			row.setEND_QTY_CR_AMT((BigDecimal) NumberTools.subtract(row.getEND_QTY_CR_AMT(), row.getEND_QTY_DR_AMT()));
			row.setEND_QTY_DR_AMT(null);
		}
	}

	/**
	 * Loads the direction map and the consistency flag, then places balances on every detail row.
	 */
	protected void processColBalSign(List<RowBeanBal> rows) {
		processColBalSign(rows, null);
    }

	protected void processColBalSign(List<RowBeanBal> rows, List<RowBeanBal> accoList) {
		// 获得科目要素的余额方向
		Map<String, Integer> accCodeBalMap = getAceCodeBalMap();
		boolean isRowBeanBalDirConsistencyAcoBal = isRowBeanBalDirConsistencyAcoBal();
		processColBalSign(rows, accoList, isRowBeanBalDirConsistencyAcoBal, accCodeBalMap);
	}

	/**
	 * Total, subtotal and aca-total rows are skipped, because their amounts are sums of rows
	 * placed elsewhere. Each other row has its signed balances recomputed from its current opening
	 * debit and credit columns before being placed again. The closing balance is rederived as
	 * opening plus period debit minus period credit, not read from the closing columns.
	 */
	protected void processColBalSign(List<RowBeanBal> rows, List<RowBeanBal> accoList,
									 boolean isRowBeanBalDirConsistencyAcoBal, Map<String, Integer> accCodeBalMap) {
		if (CollectionUtils.isEmpty(rows)) {
			return;
		}

		for (RowBeanBal row : rows) {
			if (RowBean.ROW_TYPE_TOTAL == row.getROW_TYPE()) {
			    continue;
            }

			if (RowBean.ROW_TYPE_ACCE_SUBTOT == row.getROW_TYPE()) {
			    continue;
            }

			if (RowBean.ROW_TYPE_ACA_TYPE == row.getROW_TYPE()) {
			    continue;
            }

			// 处理余额及方向
			processRowBalAmt(row);
			
			Integer accBal = foundRowBeanBalAccBal(row, isRowBeanBalDirConsistencyAcoBal, accoList, accCodeBalMap);

			processRowBegEndBalDir(row, accBal);
		}
	}

	/**
	 * Chooses the placement by the condition's directional option: acc_bal, auto, dr or cr. Any
	 * other value, null included, leaves the columns as they are after processRowBalAmt.
	 */
	protected void processRowBegEndBalDir(RowBeanBal row, Integer accBal) {
		if ("acc_bal".equals(reportCondition.getDirectional())) {
			processRowBegEndBal(row, accBal);
		} else if ("auto".equals(reportCondition.getDirectional())) {
			processRowBegEndBalAuto(row);
		} else if ("dr".equals(reportCondition.getDirectional())) {
			processRowBegEndBalDr(row);
		} else if ("cr".equals(reportCondition.getDirectional())) {
			processRowBegEndBalCr(row);
		}
	}

	/**
	 * Direction starts at 1. Category subtotal rows use their own ACC_BAL; other rows look up the
	 * account direction when the consistency hook is on.
	 */
	protected Integer foundRowBeanBalAccBal(RowBeanBal row, boolean isRowBeanBalDirConsistencyAcoBal, List<RowBeanBal> accoList, Map<String, Integer> accCodeBalMap) {
		Integer accBal = new Integer(1);
		if (RowBean.ROW_TYPE_ACCE_SUBTOT == row.getROW_TYPE()) {
			// 类别合计行直接取其自身的余额方向
			accBal = new Integer(row.getACC_BAL());
		} else if (isRowBeanBalDirConsistencyAcoBal) {
			accBal = findAccBal(row.getACO_CODE(), accoList, accCodeBalMap);
		}
		return accBal;
	}

	/**
	 * Derives unsigned balances with a sign mark. The opening balance is opening debit minus
	 * credit, and the closing balance is that signed value plus period debit minus period credit.
	 * Example: opening debit 100 and credit 130 give 30 marked credit; period debit 50 and credit
	 * 10 then give closing 10 marked debit. Quantity and foreign balances follow the sign of the
	 * amount balance, not their own.
	 */
	protected void processRowBalAmt(RowBeanBal row) {
		BigDecimal bal = null;
		BigDecimal qtyBal = null;
		BigDecimal curBal = null;
			
		// 期初余额
		bal = (BigDecimal) NumberTools.subtract(row.getBEG_DR_AMT(), row.getBEG_CR_AMT());
		row.setBEG_BAL_AMT(bal);
		qtyBal = (BigDecimal) NumberTools.subtract(row.getBEG_QTY_DR_AMT(), row.getBEG_QTY_CR_AMT());
		row.setBEG_QTY_BAL_AMT(qtyBal);
		curBal = (BigDecimal) NumberTools.subtract(row.getBEG_CUR_DR_AMT(), row.getBEG_CUR_CR_AMT());
		row.setBEG_CUR_BAL_AMT(curBal);
		// A null or zero net leaves the balanced mark.
		row.setBEG_BAL_SIGN("平");
		if (null != bal) {
			if (bal.doubleValue() > 0) {
				row.setBEG_BAL_SIGN("借");
			} else if (bal.doubleValue() < 0) {
				row.setBEG_BAL_SIGN("贷");
				// 取正值
				row.setBEG_BAL_AMT((BigDecimal) NumberTools.negate(bal));
				row.setBEG_QTY_BAL_AMT((BigDecimal) NumberTools.negate(qtyBal));
				row.setBEG_CUR_BAL_AMT((BigDecimal) NumberTools.negate(curBal));
			}
		}
		
		// 初+本，设置期末数据
		bal = (BigDecimal) NumberTools.add(bal, row.getC_DR_AMT());
		// bal is still the signed opening net here, because only the row's stored value was
		// negated.
		bal = (BigDecimal) NumberTools.subtract(bal, row.getC_CR_AMT());
		qtyBal = (BigDecimal) NumberTools.add(qtyBal, row.getC_QTY_DR_AMT());
		qtyBal = (BigDecimal) NumberTools.subtract(qtyBal, row.getC_QTY_CR_AMT());
		curBal = (BigDecimal) NumberTools.add(curBal, row.getC_CUR_DR_AMT());
		curBal = (BigDecimal) NumberTools.subtract(curBal, row.getC_CUR_CR_AMT());
		row.setEND_BAL_SIGN("平");
		row.setEND_BAL_AMT(bal);
		row.setEND_QTY_BAL_AMT(qtyBal);
		row.setEND_CUR_BAL_AMT(curBal);
		if (null != bal) {
			if (bal.doubleValue() > 0) {
				row.setEND_BAL_SIGN("借");
			} else if (bal.doubleValue() < 0) {
				row.setEND_BAL_SIGN("贷");
				// 取正值
				row.setEND_BAL_AMT((BigDecimal) NumberTools.negate(bal));
				row.setEND_QTY_BAL_AMT((BigDecimal) NumberTools.negate(qtyBal));
				row.setEND_CUR_BAL_AMT((BigDecimal) NumberTools.negate(curBal));
			}
		}
	}

	/**
	 * Resolves a direction. An empty code gives 0 and a cached map entry wins. Next comes the
	 * account row's ACC_BAL, then the direction of the code's first character taken as an element
	 * code, so 100101 falls back to element 1; otherwise the result is 0. The result is stored in
	 * the map, so each code is resolved once per map.
	 */
	protected Integer findAccBal(String accoCode, List<RowBeanBal> accoList, Map<String, Integer> accCodeBalMap) {
		Integer accBal = 0;
		if (StringUtil.isEmpty(accoCode)) {
			return 0;
		}

		if ( !StringUtil.isEmpty(accCodeBalMap.get(accoCode)) ) {
			return accCodeBalMap.get(accoCode);
		}

		if (!CollectionUtils.isEmpty(accoList)) {
			Optional<RowBeanBal> foundAco = accoList.stream()
					.filter(aco -> null != aco.getACO_CODE() && aco.getACO_CODE().equals(accoCode) && null != aco.getACC_BAL())
					.findFirst();
			if (foundAco.isPresent()) {
				RowBeanBal aco = foundAco.get();
				accBal = new Integer( aco.getACC_BAL());
			} else {
				// 按科目编码首位（科目要素）查找其方向
				String acoAce = accoCode.substring(0, 1);
				if ( !ObjectUtils.isEmpty(acoAce) && !ObjectUtils.isEmpty(accCodeBalMap.get(acoAce))) {
					accBal = accCodeBalMap.get(acoAce);
				}
			}
		} 

		// Unresolved codes are cached as 0 too, and the cache lives in the caller's map.
		accCodeBalMap.put(accoCode,accBal);
		return accBal;
	}
	
	/**
	 * Returns the first category row whose ACCE_CODE field equals the given code, or null.
	 */
	protected RowBeanBal getAcceBean(String acceCode, List<RowBeanBal> acceList) {
		RowBeanBal acceRow = null;
		int size = acceList.size();
		for (int idx=0; idx < size; idx++) {
			RowBeanBal row = acceList.get(idx);
			if (RowBeanUtil.equalFieldValue(row, "ACCE_CODE", acceCode)) {
				acceRow = row;
				break;
			}
		}
		return acceRow;
	}
	
	/**
	 * Sums the per-currency total rows, occurrences included, into one standard-currency row
	 * labelled RMB. The foreign-currency columns are cleared because amounts in different
	 * currencies cannot be added.
	 */
	protected RowBeanBal calcStandardCurTotalRows(RowBeanBal totalRow, 
			List<RowBeanBal> rows) {
		RowBeanBal row = calcTotalRow(totalRow, rows, Boolean.TRUE);
		row.setCUR_CODE("RMB");
		row.setCUR_NAME("人民币");
		row.setBEG_CUR_DR_AMT(null);
		row.setBEG_CUR_CR_AMT(null);
		row.setBEG_CUR_BAL_AMT(null);
		
		row.setEND_CUR_DR_AMT(null);
		row.setEND_CUR_CR_AMT(null);
		row.setEND_CUR_BAL_AMT(null);
		
		row.setC_CUR_DR_AMT(null);
		row.setC_CUR_CR_AMT(null);
		row.setTOTAL_CUR_DR_AMT(null);
		row.setTOTAL_CUR_CR_AMT(null);
		return row;
	}
	
	/**
	 * Opening and closing amounts are rebuilt from the given rows, while occurrence amounts stay
	 * as they are on the total row.
	 */
	protected RowBeanBal calcTotalBalRow(RowBeanBal totalRow, List<RowBeanBal> rows) {
		return calcTotalRow(totalRow, rows, Boolean.FALSE);
	}
	
	/**
	 * Works on a clone of the total row whose opening and closing fields are cleared, so the
	 * caller's row keeps its values. processColBalSign first places the balances of the given
	 * rows, changing them, but skips subtotal and total kinds. Their opening and closing amounts
	 * are then added in place; occurrence amounts are added only when isIncludeOcc is set.
	 */
	private RowBeanBal calcTotalRow(RowBeanBal totalRow, List<RowBeanBal> rows,
			boolean isIncludeOcc) {

		RowBeanBal newTotalRow = (RowBeanBal) totalRow.clone();
		newTotalRow.setBEG_DR_AMT(null);
		newTotalRow.setBEG_CR_AMT(null);
		newTotalRow.setBEG_BAL_AMT(null);
		newTotalRow.setBEG_QTY_BAL_AMT(null);
		newTotalRow.setBEG_CUR_BAL_AMT(null);
		newTotalRow.setBEG_CUR_DR_AMT(null);
		newTotalRow.setBEG_CUR_CR_AMT(null);
		newTotalRow.setBEG_QTY_DR_AMT(null);
		newTotalRow.setBEG_QTY_CR_AMT(null);
		
		newTotalRow.setEND_DR_AMT(null);
		newTotalRow.setEND_CR_AMT(null);
		newTotalRow.setEND_BAL_AMT(null);
		newTotalRow.setEND_QTY_BAL_AMT(null);
		newTotalRow.setEND_CUR_BAL_AMT(null);
		newTotalRow.setEND_CUR_DR_AMT(null);
		newTotalRow.setEND_CUR_CR_AMT(null);
		newTotalRow.setEND_QTY_DR_AMT(null);
		newTotalRow.setEND_QTY_CR_AMT(null);

		processColBalSign(rows);
		for (RowBeanBal row : rows) {
			// The marks are reset to balanced for each row, since the sums do not set them.
			newTotalRow.setBEG_BAL_SIGN("平");
			newTotalRow.setEND_BAL_SIGN("平");
			newTotalRow = calcSumBegEndRowBal(Boolean.FALSE, newTotalRow, row);
			if (isIncludeOcc) {
			    newTotalRow = calcSumOccRowBal(Boolean.FALSE, newTotalRow, row);
            }
		}

		return newTotalRow;
	}
	
	/**
	 * 计算父级科目(科目、核算项 公用)
	 * 
	 * @param balData
	 * @param eleList 父级科目、父级核算项
	 * @param eleCode ACO、CDV等
	 * @return
	 */
	protected List<RowBeanBal> calcParentAtomRows(List<RowBeanBal> balData,
			List<RowBeanBal> eleList, String eleCode) {
		// Builds the code-ordered element list with balances. Element rows go into a TreeMap keyed
		// by code, so parents come before children: 10, then 1001, then 100101. Each valid balance
		// row replaces its element's entry with a clone carrying the element's name and tree
		// fields, and its amounts are added to every ancestor present. Balance rows whose code has
		// no element are ignored; with no balances or no elements an empty list is returned.
		if (CollectionUtils.isEmpty(balData) || CollectionUtils.isEmpty(eleList)) {
			return new ArrayList<>();
		}

		String eleCodeField = RowBeanUtil.getCodeFieldName(eleCode);
		String eleNameField = RowBeanUtil.getNameFieldName(eleCode);
		// 科目/核算项的 查询条件(主节点,级次等)
		ReportQueryItem qryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, eleCode);
		// 核算项类型是否主节点
		boolean isZhuji = true;
		// 查询的核算项
		List<String> queryCodes = getQryItemQueryCodes(qryItem);

		StopWatch w = new StopWatch();
		w.start("list -> map");
		Map<String, RowBeanBal> eleMap = new TreeMap<>(new Comparator<String>() {
			@Override
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		eleList.stream().forEach(ele -> {
			RowBeanBal bal = eleMap.put(ele.getValue(eleCodeField, new String()), ele);
		});
		w.stop();

		w.start("deal data");
		for (RowBeanBal bal : balData) {
			if (!validRow(bal)) {
				continue;
			}
			String codeValue = (String) RowBeanUtil.getRowBeanAttribute(bal, eleCodeField);
			// A second balance row with the same code replaces the first entry, and both still add
			// to the ancestors.
			RowBeanBal eleRow = eleMap.get(codeValue);

			if (eleRow == null) {
				continue;
			}
			RowBeanBal newRow = (RowBeanBal) bal.clone();

			RowBeanUtil.setRowBeanAttribute(newRow, eleNameField,
					RowBeanUtil.getRowBeanAttribute(eleRow, eleNameField));
			fillRowBeanFields(newRow, eleRow, eleCode);
			newRow.setROW_TYPE(RowBean.ROW_TYPE_DATA);
			// In this class isZhuji is true, so both checks pass and every matched row is valid
			// and feeds its ancestors.
			boolean b = isZhujiEleRow(isZhuji, queryCodes, codeValue);
			newRow.setValid(b);
			eleMap.put(codeValue, newRow);
			if ( isZhujiParentEleRow(isZhuji, queryCodes, codeValue) ) {
				calcParentAtomRowsMap(bal, eleRow, eleMap);
			}
		}
		w.stop();

		w.start("collection -> list");
		List<RowBeanBal> newRows = new ArrayList<>(eleMap.values());
		w.stop();
		log.warn(w.prettyPrint());
		return newRows;
	}

	/**
	 * Adds a detail balance row to each of its element's ancestors found in the map, turning them
	 * into valid sum rows. Level-1 elements and rows that are not data rows add nothing. Example:
	 * 100101 with parents 1001 and 10 adds its amounts to both entries.
	 */
	private void calcParentAtomRowsMap(RowBeanBal bal, RowBeanBal eleRow,Map<String, RowBeanBal> eleMap) {
		if (eleRow != null
				&& !ObjectUtils.isEmpty(eleRow.getELE_LEVEL_NUM())
				&& eleRow.getELE_LEVEL_NUM() != 1) {
			if (bal.getROW_TYPE() != RowBean.ROW_TYPE_DATA) {
				return;
			}
			// 将明细数据累加到各级父级
			List<String> parentMadCodes = RowBeanUtil.getParentMadCodes(eleRow);
			if (!CollectionUtils.isEmpty(parentMadCodes)) {
				parentMadCodes.stream().filter(m -> m != null).forEach(madCodeX-> {
					RowBeanBal madx = eleMap.get(madCodeX);
					if (madx != null) {
						// calcSumRow returns a clone, so the map entry is replaced, and later
						// additions build on the updated entry.
						madx = calcSumRow(madx, bal);
						madx.setROW_TYPE(RowBean.ROW_TYPE_SUM);
						madx.setIsValid(true);
						eleMap.put(madCodeX, madx);
					}
				});
			}
		} else {
			return;
		}
	}
	/**
	 * Unhierarchical matching by all-level code applies to every element except EMPLOYEE.
	 */
	public boolean isUnhierchNotIncludeEmployee(int isUnhierch, String eleCode) {
		return isUnhierch == 1 && !"EMPLOYEE".equals(eleCode) ;
	}

	//父级不为主节点且核算项的mad_code不包含查询条件内容,则此父级要过滤掉;（核算项过滤的是最底层的核算项，即包含主节点和非主节点）
	private boolean isZhujiParentEleRow(boolean isZhuji,List<String> queryCodes,String codeValue) {
		// False only for a non-main query whose selected codes do not include this code.
		if (!isZhuji && (CollectionUtils.isEmpty(queryCodes) || !queryCodes.contains(codeValue))) {
			return false;
		}
		return true;
	}

	//非主节点且核算项的mad_code不包含查询条件内容,则此子级要过滤掉；（核算项过滤的是最底层的核算项，即包含主节点和非主节点）
	private boolean isZhujiEleRow(boolean isZhuji,List<String> queryCodes,String codeValue) {
		// A non-main row is valid only if no codes are selected or its own code is selected.
		if (!isZhuji){
			if (!CollectionUtils.isEmpty(queryCodes)) {
				if(!queryCodes.contains(codeValue)) {
					return false;
				}
				return true;
			}
			return true;
		}
		return true;
	}

	// 将核算项行的字段复制给newRow
	private void fillRowBeanFields(RowBeanBal newRow, RowBeanBal eleRow, String eleCode) {
		// Copies element attributes onto the cloned balance row. For ACO the level, leaf and
		// parent values fill both the ACCO and the ELE fields, because level checks read ELE first
		// and the tree parent code comes from ELE_PARENT_CODE.
		if ( newRow == null || eleRow == null || ObjectUtils.isEmpty(eleCode)) {
        	return;
        }

		if ( "ACO".equals(eleCode)) {	// 科目非辅助核算与CDV字段不同
			newRow.setACC_BAL(eleRow.getACC_BAL());
			newRow.setACO_FULLNAME(eleRow.getACO_FULLNAME());
			newRow.setACCO_LEVEL_NUM(eleRow.getACCO_LEVEL_NUM());
			newRow.setELE_LEVEL_NUM(eleRow.getACCO_LEVEL_NUM());
			newRow.setACCE_CODE(eleRow.getACCE_CODE());
			newRow.setACCO_IS_LEAF(eleRow.getACCO_IS_LEAF());
			newRow.setELE_IS_LEAF(eleRow.getACCO_IS_LEAF());
			newRow.setACO_TYPE_CODE(eleRow.getACO_TYPE_CODE());
			newRow.setACO_PARENT_CODE(eleRow.getACO_PARENT_CODE());
			newRow.setELE_PARENT_CODE(eleRow.getACO_PARENT_CODE());
		} else {
			newRow.setELE_LEVEL_NUM(eleRow.getELE_LEVEL_NUM());
			newRow.setELE_IS_LEAF(eleRow.getELE_IS_LEAF());
			RowBeanUtil.reorganizeEleInfo(newRow, reportCondition.getQryItems(), eleCode);
		}
		
		// The ten MAD_CODE fields are copied for every element type.
		newRow.setMAD_CODE01(eleRow.getMAD_CODE01());
		newRow.setMAD_CODE02(eleRow.getMAD_CODE02());
		newRow.setMAD_CODE03(eleRow.getMAD_CODE03());
		newRow.setMAD_CODE04(eleRow.getMAD_CODE04());
		newRow.setMAD_CODE05(eleRow.getMAD_CODE05());
		newRow.setMAD_CODE06(eleRow.getMAD_CODE06());
		newRow.setMAD_CODE07(eleRow.getMAD_CODE07());
		newRow.setMAD_CODE08(eleRow.getMAD_CODE08());
		newRow.setMAD_CODE09(eleRow.getMAD_CODE09());
		newRow.setMAD_CODE10(eleRow.getMAD_CODE10());

		newRow.setIsUnhierch(eleRow.getIsUnhierch());
	}

	/**
	 * 计算父级科目
	 * 
	 * @param balRow
	 * @param accoList
	 * @throws GalReportException
	 */
	@Deprecated
	protected void calcParAccoRow(RowBeanBal balRow, List<RowBeanBal> accoList)
			throws GalReportException {
		calcParEleRow(balRow, accoList, "ACO");
	}

	/**
	 * Older per-row form of the parent calculation. It walks eleList for elements whose code the
	 * balance row's code starts with. Ancestors get the row added as sum rows, while the exact
	 * match is replaced by a data clone and the walk stops there, so ancestors must come before
	 * the exact match in eleList. In unhierarchical lists all-level codes are compared instead.
	 */
	@Deprecated
	protected void calcParEleRow(RowBeanBal balRow, List<RowBeanBal> eleList,
			String eleCode) throws GalReportException {
		if (CollectionUtils.isEmpty(eleList) || StringUtil.isEmpty(eleCode)) {
			return;
		}
		
		String eleCodeField = RowBeanUtil.getCodeFieldName(eleCode);
		String eleNameField = RowBeanUtil.getNameFieldName(eleCode);
		
		// 科目/核算项的 查询条件(主节点,级次等)
		ReportQueryItem qryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, eleCode);
		// 核算项类型是否主节点
		boolean isZhuji = getQryItemIsZhuji(qryItem);
		// 查询的核算项
		List<String> queryCodes = getQryItemQueryCodes(qryItem);
		
		boolean b = false;
		boolean isAcco = "ACO".equals(eleCode);
		
		int isUnhierch = eleList.get(0).getIsUnhierch();
		if (isUnhierch == 1) {
			eleCodeField = "ALL_LEVEL_CODE";
		}
		
        int size = eleList.size();
        for (int idx=0; idx < size; idx++) {
        	RowBeanBal eleRow = eleList.get(idx);
        	
			if (RowBeanUtil.startsWith(balRow, eleRow, eleCodeField)) {
				RowBeanBal newRow = null;
				String codeValue = (String) RowBeanUtil.getRowBeanAttribute(eleRow, eleCodeField);
				if (RowBeanUtil.equalField(balRow, eleRow, eleCodeField)) {
					newRow = (RowBeanBal) balRow.clone();
								
					String nameValue = (String) RowBeanUtil.getRowBeanAttribute(eleRow, eleNameField);
					RowBeanUtil.setRowBeanAttribute(newRow, eleNameField, nameValue);
					
					if (isAcco) {
						newRow.setACC_BAL(eleRow.getACC_BAL());
						newRow.setACO_FULLNAME(eleRow.getACO_FULLNAME());
						newRow.setACCO_LEVEL_NUM(eleRow.getACCO_LEVEL_NUM());
						newRow.setACCE_CODE(eleRow.getACCE_CODE());
						newRow.setACCO_IS_LEAF(eleRow.getACCO_IS_LEAF());
						newRow.setACO_TYPE_CODE(eleRow.getACO_TYPE_CODE());
					} else {
						newRow.setELE_LEVEL_NUM(eleRow.getELE_LEVEL_NUM());
						newRow.setELE_IS_LEAF(eleRow.getELE_IS_LEAF());
						RowBeanUtil.reorganizeEleInfo(newRow, reportCondition.getQryItems(), eleCode);
					}
					
					newRow.setT_CODE(eleRow.getT_CODE());
					newRow.setTP_CODE(eleRow.getTP_CODE());
					newRow.setALL_LEVEL_CODE(eleRow.getALL_LEVEL_CODE());
					
					b = true;
					newRow.setROW_TYPE(RowBean.ROW_TYPE_DATA);
					// 非主级级别需验证查询的核算项
					if (!isZhuji) {
						if (!CollectionUtils.isEmpty(queryCodes)) {
							if(!queryCodes.contains(codeValue)) {
								newRow.setValid(false);
							} else {
								newRow.setValid(true);
							}
						} else {
							newRow.setValid(true);
						}
					} else {
						newRow.setValid(true);
					}
				} else {	
					if (balRow.getROW_TYPE() == RowBean.ROW_TYPE_DATA) {
						// 计算父级科目明细数据
						newRow = calcSumRow(eleRow, balRow);
					}
					
					newRow.setROW_TYPE(RowBean.ROW_TYPE_SUM);
					// 非主级级别需验证查询的核算项
					if (isZhuji) {
					     newRow.setValid(true);
                    } else if (!CollectionUtils.isEmpty(queryCodes) && queryCodes.contains(codeValue)) {
                        newRow.setValid(true);
                    }
				}
				
				// The list slot is overwritten with the new row, so the caller's list changes in
				// place.
				eleList.set(idx, newRow);
				if (b) {
					break;
				}
			}
		}
	}

	/**
	 * Never returns null: a missing item or a missing code list yields an empty list.
	 */
	private List<String> getQryItemQueryCodes(ReportQueryItem qryItem) {
		List<String> queryCodes = null;
		if (qryItem != null) {
			queryCodes = qryItem.getItemCodes();
		}
		queryCodes = (queryCodes==null) ? new ArrayList<>() : queryCodes;
		return queryCodes;
	}
	
	/**
	 * Returns the condition's grade-sum flag whatever item is passed.
	 */
	protected boolean getQryItemIsZhuji(ReportQueryItem qryItem) {
        return reportCondition.isGradsum();
	}

	
	/**
	 * Adds addRow's occurrence, cumulative, opening and closing amounts to a clone of srcRow;
	 * balances and signs are not recomputed. Callers must keep the returned row, since srcRow
	 * itself is unchanged.
	 */
	protected RowBeanBal calcSumRow(RowBeanBal srcRow, RowBeanBal addRow) {
		return calcSumRow(Boolean.TRUE, srcRow, addRow);
	}
	
	private RowBeanBal calcSumRow(boolean isClone, RowBeanBal srcRow, RowBeanBal addRow) {
		RowBeanBal reRow = calcSumOccRowBal(isClone, srcRow, addRow);
		reRow = calcSumBegEndRowBal(isClone, reRow, addRow);
		return reRow;
	}
	
	protected RowBeanBal calcSumBegEndRowBal(RowBeanBal srcRow, RowBeanBal addRow) {
		return calcSumBegEndRowBal(Boolean.TRUE, srcRow, addRow);
	}

	
	private RowBeanBal calcSumOccRowBal(boolean isClone, RowBeanBal srcRow, RowBeanBal addRow) {
		// With isClone false the sums are written into srcRow itself, which calcTotalRow uses to
		// add in place.
		RowBeanBal reRow = (isClone) ? (RowBeanBal) srcRow.clone() : srcRow;
		
		reRow.setC_DR_AMT((BigDecimal) NumberTools.add(srcRow.getC_DR_AMT(), addRow.getC_DR_AMT()));
		reRow.setC_CR_AMT((BigDecimal) NumberTools.add(srcRow.getC_CR_AMT(), addRow.getC_CR_AMT()));
		reRow.setC_CUR_DR_AMT((BigDecimal) NumberTools.add(srcRow.getC_CUR_DR_AMT(), addRow.getC_CUR_DR_AMT()));
		reRow.setC_CUR_CR_AMT((BigDecimal) NumberTools.add(srcRow.getC_CUR_CR_AMT(), addRow.getC_CUR_CR_AMT()));
		reRow.setC_QTY_DR_AMT((BigDecimal) NumberTools.add(srcRow.getC_QTY_DR_AMT(), addRow.getC_QTY_DR_AMT()));
		reRow.setC_QTY_CR_AMT((BigDecimal) NumberTools.add(srcRow.getC_QTY_CR_AMT(), addRow.getC_QTY_CR_AMT()));
		
		reRow.setTOTAL_DR_AMT((BigDecimal) NumberTools.add(srcRow.getTOTAL_DR_AMT(), addRow.getTOTAL_DR_AMT()));
		reRow.setTOTAL_CR_AMT((BigDecimal) NumberTools.add(srcRow.getTOTAL_CR_AMT(), addRow.getTOTAL_CR_AMT()));
		reRow.setTOTAL_CUR_DR_AMT((BigDecimal) NumberTools.add(srcRow.getTOTAL_CUR_DR_AMT(), addRow.getTOTAL_CUR_DR_AMT()));
		reRow.setTOTAL_CUR_CR_AMT((BigDecimal) NumberTools.add(srcRow.getTOTAL_CUR_CR_AMT(), addRow.getTOTAL_CUR_CR_AMT()));
		reRow.setTOTAL_QTY_DR_AMT((BigDecimal) NumberTools.add(srcRow.getTOTAL_QTY_DR_AMT(), addRow.getTOTAL_QTY_DR_AMT()));
		reRow.setTOTAL_QTY_CR_AMT((BigDecimal) NumberTools.add(srcRow.getTOTAL_QTY_CR_AMT(), addRow.getTOTAL_QTY_CR_AMT()));
		return reRow;
	}
	
	/**
	 * 累加期初、期末金额
	 */
	private RowBeanBal calcSumBegEndRowBal(boolean isClone, RowBeanBal srcRow, RowBeanBal addRow) {
		RowBeanBal reRow = (isClone) ? (RowBeanBal) srcRow.clone() : srcRow;
		
		reRow.setBEG_DR_AMT((BigDecimal) NumberTools.add(srcRow.getBEG_DR_AMT(), addRow.getBEG_DR_AMT()));
		reRow.setBEG_CR_AMT((BigDecimal) NumberTools.add(srcRow.getBEG_CR_AMT(), addRow.getBEG_CR_AMT()));
		reRow.setBEG_CUR_DR_AMT((BigDecimal) NumberTools.add(srcRow.getBEG_CUR_DR_AMT(), addRow.getBEG_CUR_DR_AMT()));
		reRow.setBEG_CUR_CR_AMT((BigDecimal) NumberTools.add(srcRow.getBEG_CUR_CR_AMT(), addRow.getBEG_CUR_CR_AMT()));
		reRow.setBEG_QTY_DR_AMT((BigDecimal) NumberTools.add(srcRow.getBEG_QTY_DR_AMT(), addRow.getBEG_QTY_DR_AMT()));
		reRow.setBEG_QTY_CR_AMT((BigDecimal) NumberTools.add(srcRow.getBEG_QTY_CR_AMT(), addRow.getBEG_QTY_CR_AMT()));
		reRow.setEND_DR_AMT((BigDecimal) NumberTools.add(srcRow.getEND_DR_AMT(), addRow.getEND_DR_AMT()));
		reRow.setEND_CR_AMT((BigDecimal) NumberTools.add(srcRow.getEND_CR_AMT(), addRow.getEND_CR_AMT()));
		reRow.setEND_CUR_DR_AMT((BigDecimal) NumberTools.add(srcRow.getEND_CUR_DR_AMT(), addRow.getEND_CUR_DR_AMT()));
		reRow.setEND_CUR_CR_AMT((BigDecimal) NumberTools.add(srcRow.getEND_CUR_CR_AMT(), addRow.getEND_CUR_CR_AMT()));
		reRow.setEND_QTY_DR_AMT((BigDecimal) NumberTools.add(srcRow.getEND_QTY_DR_AMT(), addRow.getEND_QTY_DR_AMT()));
		reRow.setEND_QTY_CR_AMT((BigDecimal) NumberTools.add(srcRow.getEND_QTY_CR_AMT(), addRow.getEND_QTY_CR_AMT()));
		return reRow;
	}

	/**
	 * 根据借贷金额重算期初、期末余额（取绝对值）
	 */
	protected RowBeanBal reCalcSumRowBal(RowBeanBal parRowBean) {
		// Sets each balance to the absolute net of its debit and credit, so debit 30 and credit 80
		// give 50; the sign marks are not set.
		parRowBean.setBEG_BAL_AMT((BigDecimal) NumberTools.abs(NumberTools.subtract(parRowBean.getBEG_DR_AMT(), parRowBean.getBEG_CR_AMT())));
		parRowBean.setBEG_CUR_BAL_AMT((BigDecimal) NumberTools.abs(NumberTools.subtract(parRowBean.getBEG_CUR_DR_AMT(), parRowBean.getBEG_CUR_CR_AMT())));
		parRowBean.setBEG_QTY_BAL_AMT((BigDecimal) NumberTools.abs(NumberTools.subtract(parRowBean.getBEG_QTY_DR_AMT(), parRowBean.getBEG_QTY_CR_AMT())));
		parRowBean.setEND_BAL_AMT((BigDecimal) NumberTools.abs(NumberTools.subtract(parRowBean.getEND_DR_AMT(), parRowBean.getEND_CR_AMT())));
		parRowBean.setEND_CUR_BAL_AMT((BigDecimal) NumberTools.abs(NumberTools.subtract(parRowBean.getEND_CUR_DR_AMT(), parRowBean.getEND_CUR_CR_AMT())));
		parRowBean.setEND_QTY_BAL_AMT((BigDecimal) NumberTools.abs(NumberTools.subtract(parRowBean.getEND_QTY_DR_AMT(), parRowBean.getEND_QTY_CR_AMT())));
		return parRowBean;
	}

	protected RowBeanBal createTotalRowBean() {
        return createTotalRowBean(new RowBeanBal(), "合计");
    }

    protected RowBeanBal createStandardCurTotalRowBean() {
        return createTotalRowBean(new RowBeanBal(), "本位币合计");
    }

    /**
     * The aca code lets calcAcaTotalRow and the ordering checks in formData tell the fac and bac
     * totals apart.
     */
    protected RowBeanBal createAcaTotalRowBean(String acaType, String acaCode) {
        RowBeanBal acaTotalRow = new RowBeanBal();
        acaTotalRow.setROW_TYPE(RowBean.ROW_TYPE_ACA_TYPE);
        acaTotalRow.setACA_CODE(acaCode);
        return createTotalRowBean(acaTotalRow, acaType);
    }

    /**
     * Marks the row as a valid total and writes the label into the name field of the first column
     * query item's type, so it appears in the leftmost column. ACO_NAME is used when there is no
     * column item, and an empty label becomes the plain total text.
     */
    private RowBeanBal createTotalRowBean(RowBeanBal totalRow, String totalDesc) {
        RowBeanBal row = (totalRow == null) ? new RowBeanBal() : totalRow;
        row.setROW_TYPE(RowBean.ROW_TYPE_TOTAL);
        row.setValid(true);
        
        String desc = (ObjectUtils.isEmpty(totalDesc)) ? 
                "合计" : totalDesc;
        ReportQueryItem firstQryItem = 
                ReportConditionUtil.getInstance().getFirstColumnQueryItem(
                        reportCondition);
        if (firstQryItem == null) {
            row.setACO_NAME(desc);
        } else {
            RowBeanUtil.setRowBeanAttribute(row, 
                    RowBeanUtil.getNameFieldName(firstQryItem.getItemType()), desc);
        }
        
        return row;
    }
	
    // 本期发生、期初、累计三部分数据合并后，按科目汇总
    protected List<Map<String, Object>> getDataBal() {
    	// Sums three parts per account, and per currency in the WAIBI style. Example with periods
    	// 3 to 5: the current part takes periods 3 to 5 except kind B, the opening part periods 0
    	// to 2 of any kind, and the cumulative part periods 1 to 5 except kind B. With start
    	// period 1 the opening part takes only kind B vouchers. Kind C vouchers are dropped from
    	// all parts unless the condition includes them.
    	String subWhereBal = getSubWhereBal();
    	String subSqlGroupby = getSubSqlGroupBy();
    	
    	// Parameters are collected per part in text order. The aca code placeholder in the FROM
    	// clause comes before the whereSql placeholders, so each part adds getSqlParamsAcaCode and
    	// then a fresh copy of the shared parameters.
    	List<Object> balSqlParams = new ArrayList<Object>();
    	String allSql = "";
		//本期
		String presentSql = "select sum(DR_AMT) C_DR_AMT, sum(CR_AMT) C_CR_AMT"
    			//外币
    			.concat(", sum(CURDR_AMT) C_CUR_DR_AMT, sum(CURCR_AMT) C_CUR_CR_AMT")
    			//数量
    			.concat(", sum(QTYDR_AMT) C_QTY_DR_AMT, sum(QTYCR_AMT) C_QTY_CR_AMT")
        		//期初
    			.concat(",0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT")
				.concat(",0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, ")
    			// 分组
    			.concat(tableAlias).concat(".FISCAL, ")
    			.concat(tableAlias).concat(".AGY_CODE, ")
    			.concat(tableAlias).concat(".ACB_CODE,")
				.concat(tableAlias).concat(".ACO_CODE ")
        		.concat(getSubSqlCurCode())
        		.concat(subWhereBal)	
    			.concat(" AND ").concat(whereSql)
    			.concat(" AND PERD>=").concat(String.valueOf(Integer.parseInt(reportCondition.getStartFisperd())))
    			.concat(" AND PERD<=").concat(String.valueOf(Integer.parseInt(reportCondition.getEndFisperd())))
				.concat(" AND VOU_KIND <> 'B' ");
		
    	if (!reportCondition.isIncludeJz()) {
    		// 不包含结账凭证时，需要过滤
    		presentSql = presentSql.concat(" AND VOU_KIND <> 'C' ");
    	}

		presentSql +=  subSqlGroupby;
		
		balSqlParams.addAll(getSqlParamsAcaCode());
		balSqlParams.addAll(cloneSqlParams());
		allSql = allSql + presentSql + " union all ";

		// 期初
		String firstSql = "select 0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT"
				+ ",sum(DR_AMT) BEG_DR_AMT, sum(CR_AMT) BEG_CR_AMT, sum(CURDR_AMT) BEG_CUR_DR_AMT"
				+ ", sum(CURCR_AMT) BEG_CUR_CR_AMT, sum(QTYDR_AMT) BEG_QTY_DR_AMT, sum(QTYCR_AMT) BEG_QTY_CR_AMT"
				+ ",0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "

				// 分组
				+ tableAlias + ".FISCAL, "
				+ tableAlias + ".AGY_CODE, "
				+ tableAlias + ".ACB_CODE,"
				+ tableAlias + ".ACO_CODE "
				+ getSubSqlCurCode()
				+ subWhereBal
				+ " AND " + whereSql;
    	if (Integer.parseInt(reportCondition.getStartFisperd())==1) {
			firstSql = firstSql + " AND VOU_KIND ='B' ";

		}else {
			// For a later start period the opening part covers period 0 up to the period before
			// the start.
			firstSql = firstSql + " AND PERD>=0 AND PERD<" + Integer.parseInt(reportCondition.getStartFisperd());
		}
		if (!reportCondition.isIncludeJz()) {
			firstSql = firstSql.concat(" AND VOU_KIND <> 'C' ");
		}

		firstSql +=  subSqlGroupby;

		balSqlParams.addAll(getSqlParamsAcaCode());
		balSqlParams.addAll(cloneSqlParams());
		allSql = allSql + firstSql + " union all ";

		// 累计
		String accumulateSql = "select  0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT"
				+ ",0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT"
				+ ",sum(DR_AMT) TOTAL_DR_AMT, sum(CR_AMT) TOTAL_CR_AMT, sum(CURDR_AMT) TOTAL_CUR_DR_AMT"
				+ ", sum(CURCR_AMT) TOTAL_CUR_CR_AMT, sum(QTYDR_AMT) TOTAL_QTY_DR_AMT, sum(QTYCR_AMT) TOTAL_QTY_CR_AMT, "

				// 分组
				+ tableAlias + ".FISCAL, "
				+ tableAlias + ".AGY_CODE, "
				+ tableAlias + ".ACB_CODE,"
				+ tableAlias + ".ACO_CODE "
				+ getSubSqlCurCode()

				+ subWhereBal
				+ " AND " + whereSql
				+ " AND  PERD>=1 AND PERD<=" + Integer.parseInt(reportCondition.getEndFisperd())
				+ " AND VOU_KIND <>'B' ";
    	if (!reportCondition.isIncludeJz()) {
    		// 不包含结账凭证时，需要过滤
    		accumulateSql = accumulateSql.concat(" AND VOU_KIND <> 'C' ");
    	}
		accumulateSql +=  subSqlGroupby;

		balSqlParams.addAll(getSqlParamsAcaCode());
		balSqlParams.addAll(cloneSqlParams());
		allSql = allSql + accumulateSql;
        
		// The outer query adds the three parts together per account and currency, joins the
		// account table to get its element code and type, and orders by account code. Its column
		// list, grouping and ordering reuse getSubSqlCurCode with the literal alias B, which must
		// match tableAlias.
		String sql = "SELECT "
				+ "sum(C_DR_AMT) C_DR_AMT, sum(C_CR_AMT) C_CR_AMT, sum(C_CUR_DR_AMT) C_CUR_DR_AMT"
				+ ", sum(C_CUR_CR_AMT) C_CUR_CR_AMT, sum(C_QTY_DR_AMT) C_QTY_DR_AMT, sum(C_QTY_CR_AMT) C_QTY_CR_AMT"
				+ ",sum(BEG_DR_AMT) BEG_DR_AMT, sum(BEG_CR_AMT) BEG_CR_AMT, sum(BEG_CUR_DR_AMT) BEG_CUR_DR_AMT"
				+ ", sum(BEG_CUR_CR_AMT) BEG_CUR_CR_AMT, sum(BEG_QTY_DR_AMT) BEG_QTY_DR_AMT, sum(BEG_QTY_CR_AMT) BEG_QTY_CR_AMT"
				+ ",sum(TOTAL_DR_AMT) TOTAL_DR_AMT, sum(TOTAL_CR_AMT) TOTAL_CR_AMT, sum(TOTAL_CUR_DR_AMT) TOTAL_CUR_DR_AMT"
				+ ", sum(TOTAL_CUR_CR_AMT) TOTAL_CUR_CR_AMT, sum(TOTAL_QTY_DR_AMT) TOTAL_QTY_DR_AMT, sum(TOTAL_QTY_CR_AMT) TOTAL_QTY_CR_AMT"
				+ ", B.FISCAL FISCAL, B.AGY_CODE AGY_CODE, B.ACB_CODE ACB_CODE, B.ACO_CODE ACO_CODE"
				+ ", T.ACE_CODE ACCE_CODE, max(T.ACO_TYPE_CODE) ACO_TYPE_CODE "
				+ getSubSqlCurCode()
				+ " from ("
				+ allSql
				+ ") B, " + getSqlAccoTable()
				+ " T where B.FISCAL=T.FISCAL AND B.AGY_CODE=T.AGY_CODE AND B.ACB_CODE=T.ACB_CODE AND B.ACO_CODE=T.ACO_CODE "
				+ " group by B.FISCAL, B.AGY_CODE, B.ACB_CODE, B.ACO_CODE, T.ACE_CODE "
				+ getSubSqlCurCode()
				+ " order by B.FISCAL, B.AGY_CODE, B.ACB_CODE, B.ACO_CODE, T.ACE_CODE "
				+ getSubSqlCurCode();
		// The account table parameters go last, since that table expression follows the union in
		// the SQL text.
		balSqlParams.addAll(getSqlParamsAcco());
		
		List<Map<String, Object>> balMapList = getQueryResultListMap(sql, balSqlParams);
        return balMapList;
    }

	/**
	 * Grouping of each part, matching its selected key columns; the currency column is added only
	 * in the WAIBI style.
	 */
	protected String getSubSqlGroupBy() {

		String groupBy = " GROUP BY " + tableAlias + ".FISCAL, "
				+ tableAlias + ".AGY_CODE, "
				+ tableAlias + ".ACB_CODE,"
				+ tableAlias + ".ACO_CODE "
				+ getSubSqlCurCode();
		return groupBy;
	}

	//添加多币种
	protected String getSubSqlCurCode() {
		// Returns the currency column with a leading comma so it can follow any column list; other
		// styles get an empty string.
		if (GalReportConstant.WAIBI.intValue() == reportCondition.getRptStyle()){
			return " ," + tableAlias + ".CUR_CODE ";
		}
		return "";
	}
	
    /**
     * 拼装查询条件
     * @return
     */
    protected String getSubWhereBal() {
    	// Joins the balance table with the account master A on fiscal year, agency, book, division
    	// and code, so every part only sees accounts that exist there, then appends the account
    	// filters.
    	String balFromWhere = " from ".concat(getSqlBalTable()).concat(" ").concat(tableAlias)
    			.concat(", ").concat("MAD_ACO").concat(" ").concat("A")
    			.concat(" where ").concat(tableAlias).concat(".FISCAL = ").concat("A").concat(".FISCAL AND ")
    			.concat(tableAlias).concat(".AGY_CODE = ").concat("A").concat(".AGY_CODE AND ")
    			.concat(tableAlias).concat(".ACB_CODE = ").concat("A").concat(".ACB_CODE AND ")
				.concat(tableAlias).concat(".MOF_DIV_CODE=").concat("A").concat(".MOF_DIV_CODE AND ")
    			.concat(tableAlias).concat(".ACO_CODE = ").concat("A").concat(".MAD_CODE ");
    	balFromWhere += getSubWhereAcco();
    	
        return balFromWhere;
    }
    
    
    protected String getSubWhereAcco() {
    	String accWhere = "";
    	
    	String accaCode = reportCondition.getAcaCode();
    	// The ALL value means no aca filter.
    	accaCode = ReportConditionUtil.getInstance().isEqualsValueALL(accaCode) ? null : accaCode;
    	if (!StringUtil.isEmpty(accaCode)) {
    		accWhere += " AND A.ACA_CODE=? ";
    	}

    	if (GalReportConstant.WAIBI.intValue() != reportCondition.getRptStyle()
    			&& GalReportConstant.SHULWAIB.intValue() != reportCondition.getRptStyle()
    			|| StringUtil.isEmpty(reportCondition.getCurCode()) || "RMB".equals(reportCondition.getCurCode())) {
    	}
    	
    	// Quantity styles keep only accounts flagged for quantity.
    	if (GalReportConstant.SHULIANG.intValue() == reportCondition.getRptStyle() 
    			|| GalReportConstant.SHULWAIB.intValue() == reportCondition.getRptStyle()) {
    		accWhere += " AND A.IS_QTY=1 ";
    	}
    	return accWhere;
    }

    /**
     * Must follow the same ALL and empty test as getSubWhereAcco, so exactly one value is returned
     * when that placeholder is present and none otherwise.
     */
    private List<Object> getSqlParamsAcaCode() {
    	String accaCode = reportCondition.getAcaCode();
    	accaCode = ReportConditionUtil.getInstance().isEqualsValueALL(accaCode) ? null : accaCode;
    	if (StringUtil.isEmpty(accaCode)) {
    		return Collections.emptyList();
    	}
    	return Collections.singletonList(accaCode);
    }

    @Override
    protected void initWhereSql() {
		// Parameters are added in placeholder order: fiscal year, agency, book, division.
		whereSql = " " + tableAlias + ".FISCAL=? AND " + tableAlias + ".AGY_CODE=? AND " + tableAlias
				+ ".ACB_CODE=? AND " + tableAlias + ".MOF_DIV_CODE=? AND PERD>=0 ";


		addSqlParam(reportCondition.getFiscal());
        addSqlParam(reportCondition.getAgyCode());
        addSqlParam(reportCondition.getAcbCode());
        addSqlParam(reportCondition.getMofDivCode());

		List<String> curCodes = new ArrayList<>();
		if (!StringUtil.isEmpty(reportCondition.getCurCode())) {
			// Several currency codes are joined by !@! in the condition, so USD!@!EUR becomes two
			// IN placeholders.
			curCodes = Arrays.asList(reportCondition.getCurCode().split("!@!"));
		}
		//多币种币种条件处理
    	if(reportCondition.getRptStyle() == GalReportConstant.WAIBI.intValue()){
			// In the WAIBI style with no currency chosen, all currencies of the agency or of the
			// shared * agency are used; if none exist, no currency filter is added.
			if ( CollectionUtils.isEmpty(curCodes) ) {
				List<MadCurrency> currencyList = getCurrencyList(Integer.parseInt(reportCondition.getFiscal()),
						reportCondition.getMofDivCode(), reportCondition.getTenantId());
				curCodes = currencyList.stream()
						.filter(cur -> reportCondition.getAgyCode().equals(cur.getAgyCode())
								|| "*".equals(cur.getAgyCode()))
						.map(MadCommon::getMadCode)
						.collect(Collectors.toList());
			}
			if (!CollectionUtils.isEmpty(curCodes)) {
				whereSql += "  AND " + tableAlias + ".CUR_CODE IN ( " + String.join(",", Collections.nCopies(curCodes.size(), "?")) + " )";
				for (String curCode : curCodes) {
					addSqlParam(curCode);
				}
			}
    	}else if (reportCondition.getRptStyle() == GalReportConstant.SANLAN.intValue()){
			// In the SANLAN style the filter is added only for a non-standard selection; an empty
			// choice or RMB alone leaves rows of every currency.
			if (!isStandardCurrency(curCodes)) {
				whereSql += "  AND " + tableAlias + ".CUR_CODE IN ( " + String.join(",", Collections.nCopies(curCodes.size(), "?")) + " )";
				for (String curCode : curCodes) {
					addSqlParam(curCode);
				}
			}
		}
        
		List<ReportQueryItem> qryItems = reportCondition.getQryItems();
		if (qryItems != null && qryItems.size() > 0) {
			int size = qryItems.size();
			
		    for (int idx=0; idx < size; idx++) {
		        ReportQueryItem qryItem = qryItems.get(idx);
		        // Each query item adds its own conditions and parameters, with its position as
		        // index.
		        initWhereSqlAss(qryItem, idx);
		    }
		}
	}

	/**
	 * True for no codes or for exactly one code RMB; RMB together with other codes counts as
	 * non-standard.
	 */
	protected boolean isStandardCurrency(List<String> curCodes) {
		if ( CollectionUtils.isEmpty(curCodes) ){
			return Boolean.TRUE;
		}
		if ( curCodes.size()==1 &&"RMB".equals(curCodes.get(0)) ){
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

    /**
     * Builds a closing fragment: the fixed detail grouping plus the extra group columns from
     * ReportDBTools, then closes one subquery and joins the account master A with the account
     * filters.
     */
    protected String getSubGroupBal() {
        // GROUP BY
    	Map<String, Object> dataMap = ReportDBTools.getDataMap(reportCondition);
    	String group = (String) dataMap.get("group");
        String balGroupCond = SQL_GAL_UNPOSTBALANCE_PART_GROUP + group 
        		+ " ) " + tableAlias + ", MAD_ACO A"
        		+ " where " + tableAlias + ".FISCAL = A.FISCAL"
        		+ " AND " + tableAlias + ".AGY_CODE = A.AGY_CODE"
        		+ " AND " + tableAlias + ".ACB_CODE = A.ACB_CODE"
        		+ " AND " + tableAlias + ".ACO_CODE = A.MAD_CODE ";
        balGroupCond += getSubWhereAcco();
        return balGroupCond;
    }

    protected String getSubGroupBegBal() {
        // GROUP BY
    	Map<String, Object> dataMap = ReportDBTools.getDataMap(reportCondition);
    	String group = (String) dataMap.get("group");
        // Same as getSubGroupBal, but closes two nested subqueries, the inner one aliased a.
        String balGroupCond = SQL_GAL_UNPOSTBALANCE_PART_GROUP + group 
        		+ " ) a )" + tableAlias + ", MAD_ACO A"
        		+ " where " + tableAlias + ".FISCAL = A.FISCAL"
        		+ " AND " + tableAlias + ".AGY_CODE = A.AGY_CODE"
        		+ " AND " + tableAlias + ".ACB_CODE = A.ACB_CODE"
        		+ " AND " + tableAlias + ".ACO_CODE = A.MAD_CODE ";
        balGroupCond += getSubWhereAcco();
        return balGroupCond;
    }
    
}
