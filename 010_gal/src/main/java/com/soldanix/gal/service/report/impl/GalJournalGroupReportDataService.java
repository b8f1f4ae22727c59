/*
 * Builds a journal report split into groups by the auxiliary column values chosen in the report
 * condition. getReportData checks the condition, then generateReportData runs the queries for
 * begin balances, accruals (both this class's grouped version and the parent's), vouchers and
 * yearly sums, filters the vouchers and passes everything to formGroupData. formGroupData groups
 * rows by a key joined from the column codes, runs formData once per group, appends one grand
 * total row and filters the result. Every step reads the shared reportCondition, and initWhereSql
 * runs first, ahead of getDataAccrual, which concatenates whereSql into its SQL.
 */
package com.soldanix.gal.service.report.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanJournal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import com.soldanix.gal.entity.report.row.RowBean;

/**
 * Prototype scope makes each getBean call return a new instance, so the report condition set on
 * one instance is not seen by another caller.
 */
@Scope("prototype") @Service("glJournalGroupReportDataService") @Indexed
public class GalJournalGroupReportDataService extends GalJournalAccReportDataService {

	private static final Logger log = LoggerFactory.getLogger(GalJournalGroupReportDataService.class);
	@Override
	protected List<RowBeanJournal> getReportData() throws GalReportException {
	   
		// An invalid condition stops the report before any query runs, with the parent's
		// conditionError text appended to the message.
		if(!isVaildReportCondition()){
			throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "科目账-明细账参数错误："+super.conditionError);
		} 
		List<RowBeanJournal> resultList = generateReportData();
		return resultList;
	}
	
   
	/**
	 * 按辅助核算分组生成明细账数据
	 * @return
	 * @throws GalReportException 
	 */
	private List<RowBeanJournal> generateReportData() throws GalReportException {
		
		// Each step below is timed under its own task name, and the whole timing table is logged
		// at warn level once the data is formed.
		StopWatch sw = new StopWatch() ;
		
		List<RowBeanJournal> resultList =new ArrayList<RowBeanJournal>();
		
		try {
			 
			sw.start("GAL-JOURNAL-GROUP initWhereSql");
			 initWhereSql();
			sw.stop();
			  
			
			//1.取报表科目期初
			 
			sw.start("GAL-JOURNAL-GROUP getDataBeginBal");
			// The map holds the begin-balance rows as a list under the fiscal-year key;
			// formGroupData reads it that way.
			Map <String, Object> beginBalRows = this.getDataBeginBal();
			sw.stop();
            
			//2.取报表科目期初累计
			sw.start("GAL-JOURNAL-GROUP getDataAccrual");
			 // This class's getDataAccrual returns one accrual row per group field combination,
			 // stored as a list under the fiscal key.
			 Map<String, Object>  beginAccrualRows = this.getDataAccrual();
			sw.stop();
			sw.start("GAL-JOURNAL-GROUP getDataAccrual");
			 // The parent's accrual map is used only when there are no vouchers at all and
			 // formGroupData falls back to the parent's formData.
			 Map <String, Object> beginAccrualRow =  super.getDataAccrual();
			sw.stop();
			//3.取报表凭证 
			sw.start("GAL-JOURNAL-GROUP getDataVoucher");
			 List <RowBeanJournal> vouchers = this.getDataVoucher();
			sw.stop();
		
			//4.取报表科目年发生合计
			sw.start("GAL-JOURNAL-GROUP getSumYearData");
			List<RowBeanJournal> sumYearRows = this.getSumYearData();
			sw.stop();
	 
	            //5.数据后处理
			 
			sw.start("GAL-JOURNAL-GROUP buildDAco");
			// The three filters run in this order, each taking the list left by the one before.
			vouchers = buildDAco(vouchers);					//核算过滤
            vouchers = filterByKeyword(vouchers);			//摘要过滤
            vouchers = filterByDacco(vouchers);				//辅助核算串过滤
            sw.stop();
		
			//6.形成报表内容
			sw.start("GAL-JOURNAL-GROUP formGroupData");
			 resultList = formGroupData(beginBalRows,beginAccrualRows,beginAccrualRow,vouchers,sumYearRows);
		     sw.stop();
		     log.warn(sw.prettyPrint());
			return resultList;
		} catch (Exception e) {
			log.error("GalJournalGroupReportDataService generateReportData error,",e);
			throw new GalReportException(e);
		}
	}
  
	private List<RowBeanJournal> formGroupData(Map<String, Object> beginBalRows, Map<String, Object> beginAccrualRows, Map<String, Object> beginAccrualRow,List<RowBeanJournal> dataVoucher, List<RowBeanJournal> sumYearRows) {
		
		//如果本期全部没有业务数据 则跳转到父类方法
		if (CollectionUtils.isEmpty(dataVoucher)) {
			// With no vouchers there is nothing to group, so the parent builds a single ungrouped
			// report from the parent's accrual row.
			List<RowBeanJournal> formData = super.formData(beginBalRows,  beginAccrualRow, dataVoucher, sumYearRows);
			return formData;
		}
		
		// The begin-balance map must hold a list under the fiscal key, since it is streamed
		// without a null check.
		List<RowBeanJournal> beginBalRowsList = (List<RowBeanJournal>) beginBalRows.get(reportCondition.getFiscal());
		 
		//按照不同的辅助核算分组
		Function<RowBeanJournal, String> converter = item -> fetchColumnGroupKey(item);
		// Collectors.groupingBy rejects a null key, so grouping needs the condition to have at
		// least one column item; fetchColumnGroupKey returns null otherwise.
		Map<String, List<RowBeanJournal>> groupVoucherMap = dataVoucher.stream().collect(Collectors.groupingBy(converter));
		Map<String, List<RowBeanJournal>> groupBeginBalRowsMap = beginBalRowsList.stream().collect(Collectors.groupingBy(converter));
		
		//去掉无核算的期初分组，以及已有凭证分组的期初分组
		List<String> keyList = groupVoucherMap.entrySet().stream().map(en -> new String(Pattern.compile("[&*null]").matcher(en.getKey()).replaceAll(""))).collect(Collectors.toList());
		Iterator<Map.Entry<String, List<RowBeanJournal>>>  br=groupBeginBalRowsMap.entrySet().iterator();
		while(br.hasNext()){
			Map.Entry<String, List<RowBeanJournal>> entry = br.next();
			// A key starting with "null" means the first column value was null, because
			// String.join writes null as "null"; such begin groups and those already matched by a
			// voucher group are dropped.
			if(entry.getKey().startsWith("null")||keyList.contains(Pattern.compile("[&*null]").matcher(entry.getKey()).replaceAll(""))){
				br.remove();
			}
		}
		
		//将只有期初没有凭证的分组加入到凭证组数据中
		for (Map.Entry<String, List<RowBeanJournal>> entry : groupBeginBalRowsMap.entrySet()) {
			// Begin-only groups get an empty voucher list so formData still emits their begin,
			// total and year rows; from period 1 an existing entry would be replaced, otherwise
			// only missing keys are added.
			if(ReportConditionUtil.getInstance().getStartFisperd(reportCondition)==1){
				groupVoucherMap.put(entry.getKey(), new ArrayList<RowBeanJournal>());
			}else{
				String key = entry.getKey();
				Set<String> vouKeys = groupVoucherMap.keySet();
				if(!vouKeys.contains(key)){
					groupVoucherMap.put(key, new ArrayList<RowBeanJournal>());
				}
			}
		}
		if(ObjectUtils.isEmpty(groupVoucherMap)){
			return super.formData(beginBalRows,  beginAccrualRows, dataVoucher, sumYearRows);
		}
		// Sorting into a LinkedHashMap makes the groups come out in key order; the merge function
		// never runs because the keys are already unique.
		groupVoucherMap = groupVoucherMap.entrySet().stream().sorted(Map.Entry.comparingByKey())
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue,LinkedHashMap::new));
		//按照不同的辅助核算处理数据
		
		List<RowBeanJournal> beginRows = (List<RowBeanJournal>) beginBalRows.get(reportCondition.getFiscal());
		// The full begin list is grouped again because entries were removed from
		// groupBeginBalRowsMap above, while each group here still needs its own begin rows.
		Map<String, List<RowBeanJournal>> groupBeginMap = beginRows.stream().collect(Collectors.groupingBy(converter));
		
		List<RowBeanJournal> accrualRows = (List<RowBeanJournal>) beginAccrualRows.get(reportCondition.getFiscal());
		Map<String, List<RowBeanJournal>> groupAccrualMap = accrualRows.stream().collect(Collectors.groupingBy(converter));
		
		List<RowBeanJournal> result = Lists.newArrayList();
		RowBeanJournal rowBeanJournal = null;
		Iterator<String> it = groupVoucherMap.keySet().iterator();
		// The account list is loaded once and reused by getAcoDrCr for every group.
		List<RowBeanJournal> accoList = getAccoList(getEleParam(getCommonParam(), "ACO"), new RowBeanJournal());
		while(it.hasNext()){
			String groupKey = it.next();
			
			List<RowBeanJournal> groupVoucher = groupVoucherMap.get(groupKey);
			List<RowBeanJournal> groupBegin = groupBeginMap.get(groupKey)!=null?groupBeginMap.get(groupKey):new ArrayList<>();
			List<RowBeanJournal> groupAccrual = groupAccrualMap.get(groupKey)!=null?groupAccrualMap.get(groupKey):new ArrayList<>();
           
			// Only the first accrual row of a group is used, wrapped under the fiscal key in the
			// shape formData reads; a group without accrual gets an empty row.
			rowBeanJournal = !CollectionUtils.isEmpty(groupAccrual)?groupAccrual.get(0):new RowBeanJournal();
			Map<String, Object> beginMap = new HashMap<>();
			beginMap.put(reportCondition.getFiscal(), groupBegin);
			
			Map<String, Object> accrualMap = new HashMap<>();
			accrualMap.put(reportCondition.getFiscal(), rowBeanJournal);
			Integer acoDrCr = getAcoDrCr(groupVoucher, accoList);
			result.addAll(formData(beginMap,accrualMap,groupVoucher,sumYearRows,acoDrCr));
		}
		
		if(this.reportCondition.isShowAuxFullName()||this.reportCondition.isShowAcoFullName()){
			reportFcqUtil.appendRowAcitemName((List) result, reportCondition);
		}
		// The grand total is appended before filterDataByCond, so that filter also sees the total
		// row.
		formTotalData(result);
		result = filterDataByCond(result);
		return result;
	}

	/**
	 * Adds up the debit and credit fields of every group total row into one grand total and
	 * derives its balance by sign: a group balance counts +1 on the debit side, -1 on the credit
	 * side and 0 otherwise; for example 100 debit and 30 credit give 70, marked debit, and an
	 * exact zero is marked balanced.
	 */
	private void formTotalData(List<RowBeanJournal> result) {

		List<RowBeanJournal> rowBeanJournals = result.stream().filter(rowBeanJournal -> "合计".equals(rowBeanJournal.getDESCPT())).collect(Collectors.toList());
		RowBeanJournal totalRow = new RowBeanJournal();
		totalRow.setROW_TYPE(RowBean.ROW_TYPE_TOTAL);
		totalRow.setDESCPT("总计");
		totalRow.setFISCAL(Integer.parseInt(reportCondition.getFiscal()));
		// Only rows whose description equals the group-total text set by createRowBeanJournalTotal
		// are summed, so voucher and begin rows are not counted twice.
		rowBeanJournals.stream().forEach(rowBeanJournal -> creatRowAccrual(totalRow, rowBeanJournal));
		if (!CollectionUtils.isEmpty(rowBeanJournals)) {
			BigDecimal bStadAmt = rowBeanJournals.stream().map(row -> {
				int drCr = 0;
				if (ObjectUtils.nullSafeEquals(row.getDR_CR(), "借")) {
					drCr = 1;
				} else if (ObjectUtils.nullSafeEquals(row.getDR_CR(), "贷")) {
					drCr = -1;
				}
				return (BigDecimal) NumberTools.multiply(row.getB_STAD_AMT(), drCr);
			}).reduce(BigDecimal::add).get();
			totalRow.setB_STAD_AMT(bStadAmt);
		}
		if (1 == totalRow.getB_STAD_AMT().compareTo(BigDecimal.ZERO)) {
			totalRow.setDR_CR("借");
		} else if (0 == totalRow.getB_STAD_AMT().compareTo(BigDecimal.ZERO)) {
			totalRow.setDR_CR("平");
		} else {
			totalRow.setDR_CR("贷");
		}
		// The direction is then adjusted by processBalSign using the direction derived from all
		// result rows.
		processBalSign(Arrays.asList(totalRow), getAcoDrCr(result));
		result.add(totalRow);
	}





	/**
	 * Accumulates the six debit and credit amount, currency and quantity fields of row into
	 * beSumRow through NumberTools.add; balance fields are left to the caller.
	 */
	protected void creatRowAccrual(RowBeanJournal beSumRow, RowBeanJournal row) {
		beSumRow.setD_STAD_AMT((BigDecimal) NumberTools.add(beSumRow.getD_STAD_AMT(), row.getD_STAD_AMT()));
		beSumRow.setD_CURR_AMT((BigDecimal) NumberTools.add(beSumRow.getD_CURR_AMT(), row.getD_CURR_AMT()));
		beSumRow.setD_QTY((BigDecimal) NumberTools.add(beSumRow.getD_QTY(), row.getD_QTY()));
		beSumRow.setC_STAD_AMT((BigDecimal) NumberTools.add(beSumRow.getC_STAD_AMT(), row.getC_STAD_AMT()));
		beSumRow.setC_CURR_AMT((BigDecimal) NumberTools.add(beSumRow.getC_CURR_AMT(), row.getC_CURR_AMT()));
		beSumRow.setC_QTY((BigDecimal) NumberTools.add(beSumRow.getC_QTY(), row.getC_QTY()));
	}

	/**
	 * 实现专门的方法组装明细账报表数据
	 * @param beginBalRows
	 * @param beginAccrualRows
	 * @param voucherList: 从起始到结束期间的凭证业务数据；
	 * @return
	 * @throws GalReportException
	 */
	private List<RowBeanJournal> formData(Map<String, Object> beginBalRows, Map<String, Object> beginAccrualRows,List<RowBeanJournal> voucherList,List<RowBeanJournal> sumYearRows, Integer acoDrCr) throws GalReportException {
		 
		// The group's accrual row is read as a single row and a clone() of it is used, so the row
		// held in groupAccrualMap is not the one that createYearCumRows works on.
		RowBeanJournal rowBeginAccrual = (RowBeanJournal)beginAccrualRows.get(reportCondition.getFiscal());
		rowBeginAccrual = rowBeginAccrual==null?new RowBeanJournal():(RowBeanJournal) rowBeginAccrual.clone(); //明细帐的期初累计行
		
        //准备返回的结果集
		List<RowBeanJournal> tempRowsMonth = new ArrayList<RowBeanJournal>(); //凭证月合计缓存
		int perdFrom = ReportConditionUtil.getInstance().getStartFisperd(this.reportCondition);
		int perdTo = ReportConditionUtil.getInstance().getEndFisperd(this.reportCondition);
		List<RowBeanJournal> rowBeginBals = (List<RowBeanJournal>) beginBalRows.get(reportCondition.getFiscal());
		RowBeanJournal rowBeginSumBal = null;																//科目余额表的期初行（年初）
		
		// From period 1 with vouchers, the opening row is a carry-forward row (any type other than
		// 3) dated at the start date, with its balance taken from the first begin row when there
		// is one.
		if(voucherList.size()>0&& ReportConditionUtil.getInstance().getStartFisperd(this.reportCondition)==1){
			rowBeginSumBal = createRowBeanJournalTotal(voucherList, 7);
			if (!ObjectUtils.isEmpty(rowBeginBals)) {
				rowBeginSumBal.setB_STAD_AMT(rowBeginBals.get(0).getB_STAD_AMT());
			}
		}else{
			rowBeginSumBal = createTempRowBeginBal(rowBeginBals);
		}
		
		
		// Only for this report type, the opening row gets the column code and name values of the
		// first voucher, or of the first begin row when the group has no vouchers.
		if ("FCQ_RPT_JOURNAL".equals(reportCondition.getRptType())) {
			
			List<ReportQueryItem> columnQueryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
			// 将辅助核算信息赋值到期初行
			
			RowBeanJournal rowBeanJournal;
			if(!CollectionUtils.isEmpty(voucherList)){
				rowBeanJournal = voucherList.get(0);
			}else {
				// A group without vouchers always comes from a begin group, so its begin list is
				// not empty here.
				rowBeanJournal = rowBeginBals.get(0);
			}
			for (int i = 0; i < columnQueryItems.size(); i++) {
				ReportQueryItem reportQueryItem = columnQueryItems.get(i);
				String itemType = reportQueryItem.getItemType();
				String eleCode = RowBeanUtil.getCodeFieldName(itemType);
				String eleName = RowBeanUtil.getNameFieldName(itemType);
				RowBeanUtil.setRowBeanAttribute(rowBeginSumBal, eleCode, RowBeanUtil.getRowBeanAttribute(rowBeanJournal, eleCode));
				RowBeanUtil.setRowBeanAttribute(rowBeginSumBal, eleName, RowBeanUtil.getRowBeanAttribute(rowBeanJournal, eleName));
			}
		}
		
		//1.计算明细帐月合计数
		
		RowBeanJournal tempRowBeginBal = (RowBeanJournal)rowBeginSumBal.clone();
		tempRowBeginBal.setROW_TYPE(RowBean.ROW_TYPE_BEG);
		// Every period from start to end inclusive gets a month row even with no vouchers; for
		// periods 3 to 5 three month rows are made, and the voucher list is scanned once per
		// period.
		for(int perdIdx = perdFrom; perdIdx <= perdTo; perdIdx ++){
			RowBeanJournal monthRow = createRowBeanJournalMonthSum(perdIdx);
			 int vouSize = voucherList.size();
			 for(int vouIdx=0;vouIdx<vouSize;vouIdx++){
				     RowBeanJournal rowVoucher = voucherList.get(vouIdx);
				     if(perdIdx==rowVoucher.getPERD()){
				    	   this.calcRowBalance(rowVoucher, tempRowBeginBal);      //计算凭证行余额			    	 
						   this.calcRowAccrual(monthRow, rowVoucher);   //发生额累计
				     }
				
			 }
				tempRowsMonth.add(monthRow);
		  }
		

		//2.计算明细帐合计数
		 List<RowBeanJournal> tempRowsTotal = new ArrayList<RowBeanJournal>();
		 
		 //创建合计行
		  RowBeanJournal totalRow;
		// The total row takes its column labels from the first voucher, or from the begin rows
		// when there are none.
		if(voucherList.size()>0){
			totalRow = createRowBeanJournalTotal(voucherList,3);
		}else{
			totalRow = createRowBeanJournalTotal(rowBeginBals,3);
		}
		 //计算合计行
		voucherList.stream().forEach(rowVoucher->this.calcRowAccrual(totalRow, rowVoucher));
		tempRowsTotal.add(totalRow);
	
		 //3.计算余额行
		this.calcRowsListBalance(tempRowsMonth, rowBeginSumBal);
		this.calcRowsListBalance(tempRowsTotal, rowBeginSumBal);

		// 4.计算年累计行（在月度行基础上计算）
		List<RowBeanJournal> tempRowsYear =createYearCumRows(tempRowsMonth,rowBeginAccrual);
 
		//5. 组装期初行
		assembleBeginBalRowBean(voucherList,rowBeginSumBal,rowBeginBals);
		 
		//6.借贷转换
		this.processBalSign(voucherList,acoDrCr);
		this.processBalSign(tempRowsYear,acoDrCr);
		this.processBalSign(tempRowsTotal,acoDrCr);
		
		//7.合并结果集
		List<RowBeanJournal> re = this.listMerge(voucherList, tempRowsTotal, tempRowsYear);
		
		//8.调整行元素名称
		adjustRowBeanListEleName(re, 1);
		
		// Every returned row is stamped with the agency, division, tenant and book codes of the
		// condition.
		re.forEach(rowBeanJournal -> {
			rowBeanJournal.setAGY_CODE(reportCondition.getAgyCode());
			rowBeanJournal.setMOF_DIV_CODE(reportCondition.getMofDivCode());
			rowBeanJournal.setTENANT_ID(reportCondition.getTenantId());
			rowBeanJournal.setACB_CODE(reportCondition.getAcbCode());
		});
		return re;
	}

	/**
	 * Builds an empty summary row labelled with the first row's column codes and names; type 3
	 * gives a total row dated at the end date, any other type a carry-forward row dated at the
	 * start date.
	 */
	protected RowBeanJournal createRowBeanJournalTotal(List<RowBeanJournal> rowBeanJournal,int type) {
		
		
		List<ReportQueryItem> columnQueryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
		RowBeanJournal totalRow = new RowBeanJournal();
		if(rowBeanJournal.size()>0){
			for (int i = 0; i < columnQueryItems.size(); i++) {
				ReportQueryItem reportQueryItem = columnQueryItems.get(i);
				String itemType = reportQueryItem.getItemType();
				String eleCode = RowBeanUtil.getCodeFieldName(itemType);
				String eleName = RowBeanUtil.getNameFieldName(itemType);
				RowBeanUtil.setRowBeanAttribute(totalRow, eleCode, RowBeanUtil.getRowBeanAttribute(rowBeanJournal.get(0), eleCode));
				RowBeanUtil.setRowBeanAttribute(totalRow, eleName, RowBeanUtil.getRowBeanAttribute(rowBeanJournal.get(0), eleName));
			}
		}
		if(type==3){
			totalRow.setROW_TYPE(RowBean.ROW_TYPE_TOTAL);
			totalRow.setDESCPT("合计");
			totalRow.setVOU_DATE(reportCondition.getEndDate());
		}else{
			totalRow.setROW_TYPE(RowBean.ROW_TYPE_YEAR_CUM);
			totalRow.setVOU_DATE(reportCondition.getStartDate());
			totalRow.setDESCPT("上年结转");
		}
		totalRow.setFISCAL(Integer.parseInt(reportCondition.getFiscal()));
		return totalRow;
	}
	

    /**
     * Appends the single total row to vous itself and returns vous; the year row for the end
     * period must exist, since get(0) is called on the filtered list. When only the occurring
     * periods are shown and the list holds one row that is a begin row with an empty or zero
     * balance, an empty list is returned.
     */
    @Override
	protected  List<RowBeanJournal> listMerge(List<RowBeanJournal> vous, List<RowBeanJournal> totals, List<RowBeanJournal> years){

		List<RowBeanJournal> re = new ArrayList<RowBeanJournal>();
		int perdTo   = ReportConditionUtil.getInstance().getEndFisperd(this.reportCondition);
		
		RowBeanJournal total = totals.get(0); //只有一行合计
		vous.add(total);
		
		List<RowBeanJournal> yearList = years.stream().filter(row -> Integer.parseInt(row.getVOU_MONTH())==perdTo).collect(Collectors.toList());
		RowBeanJournal year = yearList.get(0);
		
		RowBeanUtil.setRowBeanAttribute(year, "VOU_DATE", null); 
		
		re.addAll(vous);
		
		// 仅显示发生期间时，只有一行且期初为0则不返回数据
		if (reportCondition.isJustshowOccfisperd() && !CollectionUtils.isEmpty(re) && re.size() == 1) {

			Optional<RowBeanJournal> zeroBegRow = re.stream().filter(row -> {
				boolean b = (row.getROW_TYPE() != null && RowBean.ROW_TYPE_BEG == row.getROW_TYPE());
				b = b && (ObjectUtils.isEmpty(row.getB_STAD_AMT()) || BigDecimal.ZERO.compareTo(row.getB_STAD_AMT()) == 0);

				return b;
			}).findFirst();

			if (zeroBegRow.isPresent()) {
				return Lists.newArrayList();
			}
		}
		
		return vous;
	}
    
    
    /**
     * Joins the code value of each column item in condition order with '&'; codes "101" and null
     * give "101&null". Returns null for an empty item or when there are no column items.
     */
    private String fetchColumnGroupKey(RowBeanJournal item) {
    	if (ObjectUtils.isEmpty(item)) {
    		return null;
    	}
    	List<ReportQueryItem> columnQueryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
    	if (CollectionUtils.isEmpty(columnQueryItems)) {
    		return null;
    	}
    	List<String> valList = Lists.newArrayList();
		for (ReportQueryItem reportQueryItem : columnQueryItems) {
			String itemType = reportQueryItem.getItemType();
			String eleCode = RowBeanUtil.getCodeFieldName(itemType);
			String value =(String)RowBeanUtil.getRowBeanAttribute(item, eleCode);
			valList.add(value);
		}
    	return String.join("&", valList); 
    }
    
    /**
     * Sums vouchers from period 1 up to, but not including, the start period, grouped by fiscal
     * year and the selected column fields; with start period 4 that covers periods 1 to 3. Closing
     * vouchers of kind 'C' are left out unless the condition includes them.
     */
    @Override
    protected Map<String, Object> getDataAccrual() {
		
		String beginFisperdSql = tableAlias + ".PERD>=1 AND " + tableAlias + ".PERD<?";
		//判断期间设置不包含结账数据，则进行数据过滤
		if (!reportCondition.isIncludeJz()) {
			beginFisperdSql += " AND VOU_KIND <> 'C' ";
		}
		// 仅选择参数内的核算字段信息
		String subSqlSelectGroupField = getSqlSelectGroupField();
		// A comma is prefixed only when the field list has at least two characters, so an empty
		// list leaves the GROUP BY with the fiscal year alone.
		subSqlSelectGroupField = subSqlSelectGroupField.length() >= 2 ? "," + subSqlSelectGroupField : subSqlSelectGroupField;
		String groupBySql = " GROUP BY A.FISCAL " + subSqlSelectGroupField;
		// 得到明细期初发生累计，accrual
		String sqlBeginBal = getSqlAccoBeginBal() + " AND " + whereSql + " AND " + beginFisperdSql + groupBySql;

		List<Object> beginBalanceParas  = cloneSqlParams();
		// 设置查询开始条件
		Integer startFisPerd = ReportConditionUtil.getInstance().getStartFisperd(reportCondition);
		// The start period is appended after the cloned parameters because PERD<? is the last
		// placeholder in the SQL.
		beginBalanceParas.add(startFisPerd);
		
	     List<RowBeanJournal>rowsAccrual = getQueryResultBean(sqlBeginBal, beginBalanceParas,new RowBeanJournal());
		
		Map<String, Object> beginAccrualMap = new HashMap<String, Object>();
		beginAccrualMap.put(reportCondition.getFiscal().toString(), rowsAccrual);
		
		return beginAccrualMap;
	}
}
