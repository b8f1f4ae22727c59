/*
 * Post-processes financial report rows. It inserts generated parent rows for a hierarchical item
 * code, fills agency, account-book and item names from master data, and groups rows under total
 * rows. Balance rows flow from gradRow through buildNewGradRows and the recursive buildNewRows.
 * These look up each code's parent in the item cache and sum sibling amounts into new rows.
 * Several instance caches are filled on first use from the ReportCondition passed at that time and
 * reused once stored: account books, item data keyed by agency, account book and item type,
 * per-type code and name Fields, and standard item data. Reflection on fields named after the item
 * type, such as ACO_CODE and ACO_NAME, links each query item to its columns in the row beans,
 * while the static grouping helpers reach row attributes through RowBeanUtil.
 */
package com.soldanix.gal.service.report.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.entity.report.row.RowBeanJournal;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.impl.CacheDataReportDataService;
import com.soldanix.gal.service.report.util.inner.IReportFcqUtil;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Prototype scope makes the container create a new instance for every injection or lookup. Every
 * cache below is an instance field filled from the first ReportCondition it sees, so one instance
 * should serve a single report condition.
 */
@Service
@Indexed
@Scope("prototype")
public class ReportFcqUtil implements IReportFcqUtil {
	
	private static final Logger log = LoggerFactory.getLogger(ReportFcqUtil.class);
	
	@Autowired
	private IMadAcbService acbService;
	
	@Autowired
	private CacheDataReportDataService cacheDataReportDataService;
	
	/**
	 * Null until getItemInfoCache stores a load; besides the item maps it holds the account-book
	 * list under the key "ACB".
	 */
	private Map<String, Object> itemCache;
	/**
	 * Only ever holds the key "ACB" with the account-book list, written once by getAcbInfoCache
	 * and read by fixAgyAcbName.
	 */
	private  Map<String, Object> acbCache = Maps.newConcurrentMap();
	
	/**
	 * Maps each item type to an ordered map of its TYPE_CODE then TYPE_NAME Field. Entries follow
	 * the order of the column query items, and that order fixes the order of values in every
	 * grade-row key.
	 */
	private  LinkedHashMap<String, LinkedHashMap<String, Field>> acitemFieldCache;
	
	/**
	 * Maps item type to code to EleDataBean, built by getStadItemCache without any agency or
	 * account-book prefix in the key.
	 */
	private  Map<String, Map<String, EleDataBean>> stadItemCache;
	
	/**
	 * Scope values for fixAgyAcbName: AGY fills only empty agency names, ACB only empty
	 * account-book names, and AGY_ACB both.
	 */
	public static String FIX_SCOP_AGY = "AGY";
	
	public static String FIX_SCOP_ACB = "ACB";
	
	public static String FIX_SCOP_AGY_ACB = "AGY_ACB";
	
	@Override
	public List gradRow(List<RowBeanBal> realData, Predicate<RowBeanBal> predicate, ReportCondition reportCondition, ReportQueryItem reportQueryItem) {
		// ROW_TYPE is compared with equals, so each row accepted by predicate needs a non-null
		// ROW_TYPE.
		Predicate<RowBeanBal> rowType = rowBeanBal -> (rowBeanBal.getROW_TYPE().equals(RowBean.ROW_TYPE_DATA)|| rowBeanBal.getROW_TYPE().equals(RowBean.ROW_TYPE_SUM));
		List<RowBeanBal> mainRows = realData.stream().filter(predicate.and(rowType)).collect(Collectors.toList());
		Map<String, List<RowBeanBal>> newGradRows = buildNewGradRows(reportCondition, reportQueryItem, mainRows);
		List finalData = new ArrayList();
		realData.stream().forEach(rowBeanBal ->{
			// Goes through getAcitemFieldCache, so the field map is filled even when no main
			// row passes the filter.
			String key = buildGradRowsKey(getAcitemFieldCache(reportCondition, RowBeanBal.class), rowBeanBal);
			if(newGradRows.containsKey(key)) {
				finalData.addAll(newGradRows.get(key));
			}
			finalData.add(rowBeanBal);
		});
		return finalData;
	}

	@Override
	public Map<String, List<RowBeanBal>> buildNewGradRows(ReportCondition reportCondition, ReportQueryItem reportQueryItem,
			List<RowBeanBal> mainRows) {
		Map<String, List<RowBeanBal>> newGradRows = new HashMap<>();
		List<String> handledRow = new ArrayList<>();
			for(RowBeanBal orgRow: mainRows) {
			String acitemType = reportQueryItem.getItemType();
			Field codeField = getCodeField(reportCondition, acitemType, RowBeanBal.class);
			Field nameField = getNameField(reportCondition, acitemType, RowBeanBal.class);
			try {
				LinkedHashMap<String, LinkedHashMap<String, Field>> acitemFields = getAcitemFieldCache(reportCondition, RowBeanBal.class);
				String key = buildGradRowsKey(acitemFields, orgRow);
				// orgRow is passed both as the previous row and as the row to process, which
				// starts the chain at the row's own code.
				buildNewRows(mainRows, key,  handledRow, orgRow, orgRow, newGradRows, acitemType, codeField, nameField, reportCondition);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				throw new RuntimeException();
			}
		}
		return newGradRows;
	}
	
	/**
	 * The key is AGY_NAME, ACCT_NAME, then the code and name of each column item in field-cache
	 * order, concatenated with no separator; null parts appear as the text "null". For example,
	 * agency name A, account name B and one column item ACO with code 1001 and name Cash give
	 * "AB1001Cash".
	 */
	private String buildGradRowsKey(LinkedHashMap<String, LinkedHashMap<String, Field>> acitemFieldCache, RowBeanBal orgRow) {
		StringBuffer key = new StringBuffer(orgRow.getAGY_NAME() + orgRow.getACCT_NAME());
		acitemFieldCache.values().forEach(fieldMap ->{
			fieldMap.values().forEach(field ->{
				// The fields read here must be String typed, or the cast fails.
				String value = (String) getFieldValue(field, orgRow);
				key.append(value);
			});
		});
		return key.toString();
	}
	
	/**
	 * Builds the same kind of key, but only from the column items before acitemType, so rows with
	 * equal results share the same higher-level items. With column items ACO, DEPT and PRO and
	 * acitemType PRO, the key holds the two names plus the ACO and DEPT codes and names; for ACO
	 * it is only the agency and account names.
	 */
	private String buildGradRowsKeyByStep(ReportCondition reportCondition, RowBeanBal orgRow, String acitemType) {
		StringBuffer key = new StringBuffer(orgRow.getAGY_NAME() + orgRow.getACCT_NAME());
		List<ReportQueryItem>  reportQueryItems = reportCondition.getQryItems().stream().filter(reportQueryItem->{
			return reportQueryItem.getIsColumn().intValue() == 1;
		}).collect(Collectors.toList());
		for(ReportQueryItem reportQueryItem: reportQueryItems) {
			if(reportQueryItem.getItemType().equals(acitemType)) {
				break;
			}
			// Reads the field cache directly; every caller here runs inside buildNewRows, which
			// fills that cache first.
			acitemFieldCache.get(reportQueryItem.getItemType()).values().forEach(field ->{
				String value = (String) getFieldValue(field, orgRow);
				key.append(value);
			});
			
		}
		return key.toString();
	}
	
	/**
	 * Creates the missing ancestor rows of orgRow's acitemType code, one level per call. It
	 * recurses upward until a code has no parent in the item cache, its parent already exists as a
	 * main row in the same group, or the row was already handled. New rows are added at the front
	 * of the list stored under key, so after the recursion the highest ancestor comes first.
	 */
	private void buildNewRows(List<RowBeanBal> mainRows, 
							  String key, 
							  List<String> handledRow, 
							  RowBeanBal lastRow, RowBeanBal orgRow,  
			 				  Map<String, List<RowBeanBal>> newGradRows, 
			 				  String acitemType, Field codeField, 
			 				  Field nameField, 
			 				  ReportCondition reportCondition) throws Exception {
		LinkedHashMap<String, LinkedHashMap<String, Field>> acitemFields = getAcitemFieldCache(reportCondition, RowBeanBal.class);
		Map<String, Object> itemCache = getItemInfoCache(reportCondition);
		// A chain starts only when acitemType is the first column item or orgRow is a leaf for the
		// column item before it, and only if orgRow's full key is not yet in handledRow.
		if((StringUtils.isEmpty(getPreItemType(reportCondition, acitemType)) || isRowPreItemLeaf(reportCondition, itemCache, acitemType, mainRows, orgRow)) && !handledRow.contains(buildGradRowsKey(acitemFields, orgRow))) {
			String codeValue = (String)getFieldValue(codeField, orgRow);
			// Empty codes and "*" end the chain.
			if(StringUtils.isNotEmpty(codeValue) && !codeValue.equals("*")) {
				// Item beans are looked up under the row's agency code, account-book code and item
				// type, the same key shape prepareItemInfoCache writes.
				Map<String, EleDataBean> items = (Map<String, EleDataBean>) itemCache.get(orgRow.getAGY_CODE() + orgRow.getACB_CODE() + acitemType);
				EleDataBean common = null;
				if(!CollectionUtils.isEmpty(items)) {
					common = items.get(codeValue);
				}
				// A code missing from the cache is treated as having no parent.
				String parentCode = common == null?"":common.getParentCode();
				if(StringUtils.isNotEmpty(parentCode)) {
					List<RowBeanBal> parentRows = getParentRowBeans(reportCondition, acitemType, mainRows, orgRow,
																	codeField ,parentCode);
					// Parents already present among main rows of the same higher-level group are
					// left alone, so only absent levels are generated.
					if(CollectionUtils.isEmpty(parentRows)) {		
						if(null == lastRow) {
							lastRow = orgRow;
						}
						List<RowBeanBal> rowBeanBals = newGradRows.get(key);
						if(CollectionUtils.isEmpty(rowBeanBals)) {
							rowBeanBals = new ArrayList<>();
						}
						// Siblings are matched against lastRow's group, and getBrotherRows marks
						// each match as handled.
						List<RowBeanBal> brotherRowBeans = getBrotherRows(reportCondition, mainRows, rowBeanBals, lastRow,
																		  items, handledRow,codeField, 
																		  parentCode, acitemType);
						RowBeanBal newRow = new RowBeanBal();
						// The parent code must itself have a bean in items for its code and name
						// to be copied onto the new row.
						EleDataBean parentCommon = items.get(parentCode);
						FieldUtils.writeField(codeField, newRow, parentCommon.getMadCode(), true);
						FieldUtils.writeField(nameField, newRow, parentCommon.getMadName(), true);
						buildParentRow(newRow, orgRow, brotherRowBeans, reportCondition, acitemType);
						rowBeanBals.add(0, newRow);
						newGradRows.put(key, rowBeanBals);
						// Example: codes 1001 and 1002 have parent 10, and 10 has parent 1, with
						// neither 10 nor 1 among the main rows. Row 1001 yields row 10 summing
						// rows 1001 and 1002, which are both marked handled. The recursion on row
						// 10 yields row 1 summing row 10, giving the list [1, 10], and row 1002 is
						// later skipped as handled.
						buildNewRows(mainRows, key, handledRow, orgRow, newRow, newGradRows, acitemType, codeField, nameField, reportCondition);
					}
				}
			}
		}
	}

	private boolean isRowPreItemLeaf(ReportCondition reportCondition, Map<String, Object> itemCache, String acitemType,
			List<RowBeanBal> mainRows, RowBeanBal orgRow) {
		boolean res = false;
		String preItemType = getPreItemType(reportCondition, acitemType);
		Field codeField = getCodeField(reportCondition, preItemType, RowBeanBal.class);
		String codeValue = (String)getFieldValue(codeField, orgRow);
		Map<String, EleDataBean> preItemMadCommons = (Map<String, EleDataBean>) itemCache.get(orgRow.getAGY_CODE() + orgRow.getACB_CODE() + preItemType);
		if(!CollectionUtils.isEmpty(preItemMadCommons)) {
			List<EleDataBean> subMadCommon = preItemMadCommons.values().stream().filter(madCommon ->{
				return StringUtils.isNotEmpty(madCommon.getParentCode()) && madCommon.getParentCode().equals(codeValue);
			}).collect(Collectors.toList());
			if(!CollectionUtils.isEmpty(subMadCommon)) {
				List<String> subCodes = subMadCommon.stream().map(EleDataBean::getMadCode).collect(Collectors.toList());
				// preItemType is passed as the item type, so the compared group is formed by the
				// items before the previous level.
				List<RowBeanBal> subRows = getSubRowBeans(reportCondition, preItemType, mainRows, orgRow,
														  codeField, subCodes);
				if(CollectionUtils.isEmpty(subRows)) {
					res = true;
				}
			}else {
				res = true;
			}
		}
		return res;
	}

	/**
	 * Fills parentRow from its summed siblings and from orgRow. Agency and account-book codes are
	 * always copied, agency and account names only when orgRow has them, and the codes and names
	 * of the column items before acitemType. The caller has already written acitemType's own code
	 * and name, and later items stay empty in the parent.
	 */
	private RowBeanBal buildParentRow(RowBeanBal parentRow, RowBeanBal orgRow, List<RowBeanBal> brotherRowBeans, ReportCondition reportCondition, String acitemType) {
		for(RowBeanBal row: brotherRowBeans) {
			sumAmtForSumRow(parentRow, row);
		}
		parentRow.setAGY_CODE(orgRow.getAGY_CODE());
		parentRow.setACB_CODE(orgRow.getACB_CODE());
		if(StringUtils.isNotEmpty(orgRow.getAGY_NAME())) {
			parentRow.setAGY_NAME(orgRow.getAGY_NAME());
		}
		if(StringUtils.isNotEmpty(orgRow.getACCT_NAME())) {
			parentRow.setACCT_NAME(orgRow.getACCT_NAME());
		}
		List<ReportQueryItem> acitveItems = Lists.newArrayList();
		for(ReportQueryItem item: reportCondition.getQryItems()){
			// Non-column items are skipped and the loop stops at acitemType, leaving only the
			// higher-level column items.
			if(item.getIsColumn().intValue() !=1){
				continue;
			}else if(item.getItemType().equals(acitemType)){
				break;
			}
			acitveItems.add(item);
		}
		appendRowAcitemByOrgRow(parentRow, orgRow, reportCondition, acitveItems);
		return parentRow;
	}

	@Override
	public void sumAmtForSumRow(RowBeanBal newRow, RowBeanBal row){
		newRow.setC_DR_AMT((BigDecimal) NumberTools.add(newRow.getC_DR_AMT(), row.getC_DR_AMT()));
		newRow.setC_CR_AMT((BigDecimal) NumberTools.add(newRow.getC_CR_AMT(), row.getC_CR_AMT()));
		newRow.setC_CUR_DR_AMT((BigDecimal) NumberTools.add(newRow.getC_CUR_DR_AMT(), row.getC_CUR_DR_AMT()));
		newRow.setC_CUR_CR_AMT((BigDecimal) NumberTools.add(newRow.getC_CUR_CR_AMT(), row.getC_CUR_CR_AMT()));
		newRow.setC_QTY_DR_AMT((BigDecimal) NumberTools.add(newRow.getC_QTY_DR_AMT(), row.getC_QTY_DR_AMT()));
		newRow.setC_QTY_CR_AMT((BigDecimal) NumberTools.add(newRow.getC_QTY_CR_AMT(), row.getC_QTY_CR_AMT()));
		newRow.setBEG_DR_AMT((BigDecimal) NumberTools.add(newRow.getBEG_DR_AMT(), row.getBEG_DR_AMT()));
		newRow.setBEG_CR_AMT((BigDecimal) NumberTools.add(newRow.getBEG_CR_AMT(), row.getBEG_CR_AMT()));
		newRow.setBEG_CUR_DR_AMT((BigDecimal) NumberTools.add(newRow.getBEG_CUR_DR_AMT(), row.getBEG_CUR_DR_AMT()));
		newRow.setBEG_CUR_CR_AMT((BigDecimal) NumberTools.add(newRow.getBEG_CUR_CR_AMT(), row.getBEG_CUR_CR_AMT()));
		newRow.setBEG_QTY_DR_AMT((BigDecimal) NumberTools.add(newRow.getBEG_QTY_DR_AMT(), row.getBEG_QTY_DR_AMT()));
		newRow.setBEG_QTY_CR_AMT((BigDecimal) NumberTools.add(newRow.getBEG_QTY_CR_AMT(), row.getBEG_QTY_CR_AMT()));
		newRow.setTOTAL_DR_AMT((BigDecimal) NumberTools.add(newRow.getTOTAL_DR_AMT(), row.getTOTAL_DR_AMT()));
		newRow.setTOTAL_CR_AMT((BigDecimal) NumberTools.add(newRow.getTOTAL_CR_AMT(), row.getTOTAL_CR_AMT()));
		newRow.setTOTAL_CUR_DR_AMT((BigDecimal) NumberTools.add(newRow.getTOTAL_CUR_DR_AMT(), row.getTOTAL_CUR_DR_AMT()));
		newRow.setTOTAL_CUR_CR_AMT((BigDecimal) NumberTools.add(newRow.getTOTAL_CUR_CR_AMT(), row.getTOTAL_CUR_CR_AMT()));
		newRow.setTOTAL_QTY_DR_AMT((BigDecimal) NumberTools.add(newRow.getTOTAL_QTY_DR_AMT(), row.getTOTAL_QTY_DR_AMT()));
		newRow.setTOTAL_QTY_CR_AMT((BigDecimal) NumberTools.add(newRow.getTOTAL_QTY_CR_AMT(), row.getTOTAL_QTY_CR_AMT()));
		newRow.setEND_DR_AMT((BigDecimal) NumberTools.add(newRow.getEND_DR_AMT(), row.getEND_DR_AMT()));
		newRow.setEND_CR_AMT((BigDecimal) NumberTools.add(newRow.getEND_CR_AMT(), row.getEND_CR_AMT()));
		newRow.setEND_CUR_DR_AMT((BigDecimal) NumberTools.add(newRow.getEND_CUR_DR_AMT(), row.getEND_CUR_DR_AMT()));
		newRow.setEND_CUR_CR_AMT((BigDecimal) NumberTools.add(newRow.getEND_CUR_CR_AMT(), row.getEND_CUR_CR_AMT()));
		newRow.setEND_QTY_DR_AMT((BigDecimal) NumberTools.add(newRow.getEND_QTY_DR_AMT(), row.getEND_QTY_DR_AMT()));
		newRow.setEND_QTY_CR_AMT((BigDecimal) NumberTools.add(newRow.getEND_QTY_CR_AMT(), row.getEND_QTY_CR_AMT()));

	}

	private List<RowBeanBal> getParentRowBeans(ReportCondition reportCondition, String acitemType, List<RowBeanBal> mainRow, RowBeanBal orgRow,
											 Field codeField, String parentCode) {
			Predicate<RowBeanBal> rowBeanBalPredicate = rowBeanBal ->{
				boolean res=  false;
				String itemCode = (String)getFieldValue(codeField,rowBeanBal);
				if(StringUtils.isNotEmpty(itemCode) && buildGradRowsKeyByStep(reportCondition, orgRow, acitemType).equals(buildGradRowsKeyByStep(reportCondition, rowBeanBal, acitemType))) {
					res = parentCode.equals(itemCode);
				}
				return res;
			};
			List<RowBeanBal> parentRows = mainRow.stream().filter(rowBeanBalPredicate).collect(Collectors.toList());
			return parentRows;
	}
	
	private List<RowBeanBal> getSubRowBeans(ReportCondition reportCondition, String acitemType, List<RowBeanBal> mainRow, RowBeanBal orgRow,
			 Field codeField, List<String> subCodes) {
		Predicate<RowBeanBal> rowBeanBalPredicate = rowBeanBal ->{
			boolean res=  false;
			String itemCode = (String)getFieldValue(codeField,rowBeanBal);
			String orgGradRowsKey = buildGradRowsKeyByStep(reportCondition, orgRow, acitemType);
			String curRowGradRowsKey = buildGradRowsKeyByStep(reportCondition, rowBeanBal, acitemType);
			if(StringUtils.isNotEmpty(itemCode) && orgGradRowsKey.equals(curRowGradRowsKey)) {
				res = subCodes.contains(itemCode);
			}
			return res;
		};
		List<RowBeanBal> subRows = mainRow.stream().filter(rowBeanBalPredicate).collect(Collectors.toList());
		return subRows;
	}

	private String getPreItemType(ReportCondition reportCondition, String acitemType) {
		// Returns the type of the column item directly before acitemType, or null when acitemType
		// is the first column item. With column items ACO, DEPT and PRO, PRO gives DEPT and ACO
		// gives null; a type not among the column items gives PRO, the last one.
		List<ReportQueryItem>  reportQueryItems = reportCondition.getQryItems().stream().filter(reportQueryItem->{
			return reportQueryItem.getIsColumn().intValue() == 1;
		}).collect(Collectors.toList());
		String preItemType = null;
		// The first column item comes from ReportConditionUtil, and a match there returns null
		// before the loop runs.
		if(ReportConditionUtil.getInstance().getFirstColumnQueryItem(reportCondition).getItemType().equals(acitemType)) {
			return preItemType;
		}else {
			for(ReportQueryItem reportQueryItem :reportQueryItems) {
				if(reportQueryItem.getItemType().equals(acitemType)){
					return preItemType;
				}
				preItemType = reportQueryItem.getItemType();
			}
		}
		return preItemType;
	}

	private List<RowBeanBal> getBrotherRows(ReportCondition reportCondition, List<RowBeanBal> mainRows, List<RowBeanBal> rowBeanBals, RowBeanBal lastRow,
			Map<String, EleDataBean> items, List<String> handledRow, Field codeField, String parentCode, String acitemType) {
		List<String> bortherCode = getBrotherCodes(items, parentCode);
		Predicate<RowBeanBal> rowBeanBalPredicate = rowBeanBal ->{
			boolean res=  false;
			try {
				String itemCode = (String)FieldUtils.readField(codeField, rowBeanBal, true);
				res = bortherCode.contains(itemCode) && buildGradRowsKeyByStep(reportCondition, lastRow, acitemType).equals(buildGradRowsKeyByStep(reportCondition, rowBeanBal, acitemType));
				if(res) {
					handledRow.add(buildGradRowsKey(getAcitemFieldCache(reportCondition, RowBeanBal.class),rowBeanBal));
				}
			} catch (IllegalAccessException e) {
				log.error(e.getMessage(),e);
			}
			return res;
		};
		if(CollectionUtils.isEmpty(rowBeanBals)) {
			rowBeanBals = new ArrayList<>();
		}
		List<RowBeanBal> brotherRowBeans = mainRows.stream().filter(rowBeanBalPredicate).collect(Collectors.toList());
		List<RowBeanBal> newBrotherRowBeans = rowBeanBals.stream().filter(rowBeanBalPredicate).collect(Collectors.toList());
		brotherRowBeans.addAll(newBrotherRowBeans);
		return brotherRowBeans;
	}
 
	/**
	 * Returns the codes of every cached bean whose parent code equals parentCode, including the
	 * code that led here; beans with an empty parent code never count.
	 */
	private List<String> getBrotherCodes(Map<String, EleDataBean> items, String parentCode) {
		List<EleDataBean> brotherMadCommons = items.values().stream().filter(madCommon -> {
			String itemParentCode = madCommon.getParentCode();
			if(StringUtils.isEmpty(itemParentCode)){
				return false;
			}
			if(itemParentCode.equals(parentCode)){
				return true;
			}
			return false;
		}).collect(Collectors.toList());
		List<String> allBortherCode =brotherMadCommons.stream().map(EleDataBean::getMadCode).collect(Collectors.toList());
		return allBortherCode;
	}
	

	/**
	 * Loads the account books for the condition's fiscal year, division code and agency and
	 * account-book pairs once, storing them under "ACB". After that the map is never empty, so
	 * later calls return the first load whatever condition they pass. A fiscal value that is not a
	 * number fails with NumberFormatException.
	 */
	private Map<String, Object> getAcbInfoCache(ReportCondition reportCondition){
		if(CollectionUtils.isEmpty(acbCache)){
			List<MadAcb> madAgyAcbs = acbService.selectAcbByQo(new MadAcbQo(Integer.parseInt(reportCondition.getFiscal()),null,reportCondition.getMofDivCode(),reportCondition.getAgyAcbInfo()));
			acbCache.put("ACB",madAgyAcbs);
		}
		return acbCache;
	}
	
	/**
	 * Built once per instance. Keys are agyCode + acbCode + item type, and each value maps code to
	 * EleDataBean. Once stored, the "ACB" entry keeps the map non-empty, so it is never rebuilt.
	 */
	private Map<String, Object> getItemInfoCache(ReportCondition reportCondition) {
		if(CollectionUtils.isEmpty(this.itemCache)) {
			// Same account-book query as getAcbInfoCache, run again for this cache.
			List<MadAcb> madAgyAcbs = acbService.selectAcbByQo(new MadAcbQo(Integer.parseInt(reportCondition.getFiscal()),null,reportCondition.getMofDivCode(),reportCondition.getAgyAcbInfo()));
			Map<String, Object> itemMadCommonCache = new HashMap<>();
			// prepareItemInfoCache fills and returns the map it is given, so itemCache and
			// itemMadCommonCache are the same map.
			Map<String, Object> itemCache = prepareItemInfoCache(itemMadCommonCache, reportCondition);
			itemCache.put("ACB",madAgyAcbs);
			// A failed load leaves only the "ACB" entry; it is returned unstored so a later call loads again.
			if(itemCache.size() == 1 && !CollectionUtils.isEmpty(reportCondition.getQryItems())) {
				return itemCache;
			}
			this.itemCache = itemCache;
		}
		return this.itemCache;
	}
	
	
	@Override
	public Map<String, Map<String, EleDataBean>> getStadItemCache(ReportCondition reportCondition) {
		// Builds the item maps once per instance for every query item, not only column items,
		// keyed by item type alone. The agency and account-book codes are "*" unless the condition
		// holds exactly one pair, which then supplies both. On failure the error is only logged
		// and nothing is stored, so the earlier value is returned (null on the first call) and the
		// next call tries again; an empty result is stored but also rebuilt on the next call.
		if(CollectionUtils.isEmpty(stadItemCache)) {
			Map<String, Map<String, EleDataBean>> itemMadCommonCache = new HashMap<>(); 
			try {
				List<ReportQueryItem> reportQueryItems = reportCondition.getQryItems();
				MadAcb madAcb = new MadAcb(Integer.parseInt(reportCondition.getFiscal()), "*", "*", reportCondition.getMofDivCode(),reportCondition.getTenantId());
				if(reportCondition.getAgyAcbInfo().size()== 1) {
					madAcb.setAgyCode((String) reportCondition.getAgyAcbInfo().get(0).get("agyCode"));
					// The account-book code goes into setMadCode; buildItemData passes it on only
					// for ACO and uses "*" for other types.
					madAcb.setMadCode((String) reportCondition.getAgyAcbInfo().get(0).get("acbCode"));
				}
				// An empty prefix makes the keys plain item types such as ACO.
				String preItemCacheKey= "";
				buildItemData(itemMadCommonCache, reportQueryItems, madAcb, preItemCacheKey, reportCondition);
				this.stadItemCache = itemMadCommonCache;
			}catch(Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return this.stadItemCache;
	}
	
	@Override
	public void fixAgyAcbName(List<? extends RowBean> rowBeans, ReportCondition reportCondition, String scop) {
		Map<String, Object> acbCache = getAcbInfoCache(reportCondition);
		if(!CollectionUtils.isEmpty(rowBeans)) {
			Collections.synchronizedList(rowBeans).parallelStream().forEach(rowBean -> {
				List<MadAcb> madAcbs = (List<MadAcb>)acbCache.get("ACB");
				Predicate<MadAcb> sameAcbFilter = madAcb1 -> {
					return (madAcb1.getAgyCode()+ madAcb1.getMadCode()).equals(rowBean.getAGY_CODE() + rowBean.getACB_CODE());
				};
				List<MadAcb> sameAcbs = madAcbs.stream().filter(sameAcbFilter ).collect(Collectors.toList());
				if(!CollectionUtils.isEmpty(sameAcbs)) {
					MadAcb madAcb = sameAcbs.stream().findFirst().get();
					// scop is compared with equals, so it must be non-null once a row matches; any
					// value other than the three scope constants changes nothing.
					if((scop.equals(ReportFcqUtil.FIX_SCOP_AGY) || scop.equals(ReportFcqUtil.FIX_SCOP_AGY_ACB)) && StringUtils.isEmpty(rowBean.getAGY_NAME()) ) {
						rowBean.setAGY_NAME(madAcb.getAgyName());
					}
					if((scop.equals(ReportFcqUtil.FIX_SCOP_ACB) || scop.equals(ReportFcqUtil.FIX_SCOP_AGY_ACB)) && StringUtils.isEmpty(rowBean.getACCT_NAME()) ) {
						rowBean.setACCT_NAME(madAcb.getMadName());
					}
				}
			});
		}
		
	}
	
	@Override
	public void fixRowAcitemName(RowBeanBal newRow, RowBeanBal orgRow, ReportCondition reportCondition, Predicate<ReportQueryItem> itemPredicate) {
		// Copies codes and short names from orgRow into newRow for the query items accepted by
		// itemPredicate, in the condition's item order.
		List<ReportQueryItem> reportQueryItems  = reportCondition.getQryItems();		
		if(!CollectionUtils.isEmpty(reportQueryItems)) {
			List<ReportQueryItem> acitveItems = reportQueryItems.stream().filter(itemPredicate).collect(Collectors.toList());
			appendRowAcitemByOrgRow(newRow, orgRow, reportCondition, acitveItems);
		}
	}

	@Override
	public void appendRowAcitemByOrgRow(RowBeanBal newRow, RowBeanBal orgRow, ReportCondition reportCondition, List<ReportQueryItem> reportQueryItems) {
		Map<String, Object> itemCache = getItemInfoCache(reportCondition);
		if(!CollectionUtils.isEmpty(reportQueryItems)) {
			reportQueryItems.forEach(reportQueryItem ->{
				try {
					Field codeField = getCodeField(reportCondition, reportQueryItem.getItemType(), RowBeanBal.class);
					Field nameField = getNameField(reportCondition, reportQueryItem.getItemType(), RowBeanBal.class);
					String codeValue = (String) getFieldValue(codeField, orgRow);
					if(StringUtils.isNotEmpty(codeValue) && !codeValue.equals("*")) {
						FieldUtils.writeField(codeField, newRow, codeValue, true);
						Map<String, EleDataBean> items = (Map<String, EleDataBean>) itemCache.get(orgRow.getAGY_CODE() + orgRow.getACB_CODE() + reportQueryItem.getItemType());
						if(!CollectionUtils.isEmpty(items)) {
							EleDataBean common = items.get(codeValue);
							if(null != common) {
								String nameValue = common.getMadName();
								FieldUtils.writeField(nameField, newRow, nameValue, true);
							}
						}
					}
				} catch (IllegalAccessException e) {
					// A reflection failure skips only that item after logging.
					log.error(e.getMessage(),e);
				}
			});
		}
	}

	@Override
	public void appendRowAcitemName(List<? extends RowBean> rows, ReportCondition reportCondition) {
		Map<String, Object> itemCache = getItemInfoCache(reportCondition);
		List<ReportQueryItem>  reportQueryItems = reportCondition.getQryItems().stream().filter(reportQueryItem ->{
			return reportQueryItem.getIsColumn().intValue() == 1;
		}).collect(Collectors.toList());
		if(!CollectionUtils.isEmpty(reportQueryItems) && !CollectionUtils.isEmpty(rows)) {
			rows.stream().forEach(rowBeanBal ->{
				reportQueryItems.forEach(reportQueryItem ->{
					try {
						String itemType = reportQueryItem.getItemType(); 
						// Fields are looked up by the row's own class, but the field cache holds
						// the Fields found for whichever class reached getAcitemFieldCache first.
						Field codeField = getCodeField(reportCondition, itemType, rowBeanBal.getClass());
						Field nameField = getNameField(reportCondition, itemType, rowBeanBal.getClass());
						String codeValue = (String) getFieldValue(codeField, rowBeanBal);
						if(StringUtils.isNotEmpty(codeValue) && !codeValue.equals("*")) {
							Map<String, EleDataBean> items = (Map<String, EleDataBean>) itemCache.get(rowBeanBal.getAGY_CODE() + rowBeanBal.getACB_CODE() + reportQueryItem.getItemType());
							if(!CollectionUtils.isEmpty(items)) {
								EleDataBean common = items.get(codeValue);
								if(null != common) {
									String nameValue = common.getMadName();
									// The full name replaces the short one when the item is ACO
									// and showAcoFullName is set, or when it is any other type and
									// showAuxFullName is set.
									boolean b1 = !"ACO".equals(itemType) && reportCondition.isShowAuxFullName();
									boolean b2 = "ACO".equals(itemType) && reportCondition.isShowAcoFullName();
									if(b1 || b2) {
										nameValue = common.getMadFName();
									}
									FieldUtils.writeField(nameField, rowBeanBal, nameValue, true);
								}
							}
						}
					} catch (IllegalAccessException e) {
						log.error(e.getMessage(),e);
					}
				});
			});
		}
	}

	@Override
	public LinkedHashMap<String, LinkedHashMap<String, Field>> getAcitemFieldCache(ReportCondition reportCondition, Class rowBeanClass) {
		if(CollectionUtils.isEmpty(acitemFieldCache)) {
			LinkedHashMap<String, LinkedHashMap<String, Field>> fieldCache = new LinkedHashMap<>();
			List<ReportQueryItem>  reportQueryItems = reportCondition.getQryItems().stream().filter(reportQueryItem ->{
				return reportQueryItem.getIsColumn().intValue() == 1;
			}).collect(Collectors.toList());
			List<Field> fieldList = getAllFieldsList(rowBeanClass);
			if(!CollectionUtils.isEmpty(reportQueryItems)) {
				 reportQueryItems.stream().forEach(reportQueryItem ->{
					String acitemType = reportQueryItem.getItemType();
					String codeFieldKey = (acitemType + "_CODE").toUpperCase();
					String nameFieldKey = (acitemType + "_NAME").toUpperCase();
					// getAllFieldsList lists a class's own fields before its superclasses' fields,
					// so a name declared at both levels resolves to the subclass field.
					Field codeField =  fieldList.stream().filter(field ->{ return field.getName().equals(codeFieldKey);}).findFirst().get();
					Field nameField =  fieldList.stream().filter(field ->{ return field.getName().equals(nameFieldKey);}).findFirst().get();
					LinkedHashMap<String, Field> fieldMap = new LinkedHashMap<>();
					fieldMap.put(codeFieldKey,codeField);
					fieldMap.put(nameFieldKey,nameField);
					fieldCache.put(acitemType, fieldMap);
				});
			}
			this.acitemFieldCache = fieldCache;
		}
		return this.acitemFieldCache;
	}
	
	private List<Field> getAllFieldsList(final Class<?> cls) {
	    // Collects the declared fields of cls and of each superclass up to Object, subclass first,
	    // of any visibility and including static ones. A null class fails in Validate.isTrue with
	    // IllegalArgumentException.
	    Validate.isTrue(cls != null, "The class must not be null", new Object[0]);
	    final List<Field> allFields = new ArrayList();
	    for (Class currentClass = cls; currentClass != null; currentClass = currentClass.getSuperclass()) {
	        final Field[] declaredFields = currentClass.getDeclaredFields();
	        for (int i = 0; i < declaredFields.length; ++i) {
	            Field field = declaredFields[i];
	            allFields.add(field);
	        }
	    }
	    return allFields;
	}
	
	@Override
	public Object getFieldValue(Field field, RowBean rowBeanBal) {
		// Reads the field with access checks suppressed; an IllegalAccessException is logged and
		// yields null.
		Object value = null;
		try {
			 value = FieldUtils.readField(field, rowBeanBal, true);
		}catch (IllegalAccessException e) {
			 log.error(e.getMessage(),e);
		 }
		return value;
	}


	@Override
	public Field getCodeField(ReportCondition reportCondition, String acitemType, Class rowClass) {
		// Turns an item type into its code field name, for example aco into ACO_CODE, and resolves
		// it through the field cache.
		String codeFieldKey = (acitemType + "_CODE").toUpperCase();
		return getAcitemField(reportCondition, acitemType, codeFieldKey, rowClass);
	}
	
	@Override
	public Field getNameField(ReportCondition reportCondition, String acitemType, Class rowClass) {
		// Same as getCodeField, but for the TYPE_NAME field.
		String nameFieldKey = (acitemType + "_NAME").toUpperCase();
		return getAcitemField(reportCondition, acitemType, nameFieldKey, rowClass);
	}
	
	@Override
	public Field getAcitemField(ReportCondition reportCondition, String acitemType, String  fieldKey, Class rowClass) {
		// acitemType must be one of the column item types in the field cache; any other type
		// leaves fields null, and the get call throws NullPointerException. An unknown fieldKey
		// returns null.
		LinkedHashMap<String, Field> fields = getAcitemFieldCache(reportCondition, rowClass).get(acitemType);
		Field field = fields.get(fieldKey);
		return field;
	}
	
	/**
	 * 准备项目信息
	 * @param reportCondition
	 */
	private Map<String, Object> prepareItemInfoCache(Map<String, Object> itemMadCommonCache, ReportCondition reportCondition) {
		try {
			List<ReportQueryItem> reportQueryItems = reportCondition.getQryItems();
			if(!CollectionUtils.isEmpty(reportQueryItems)) {
				// With no agency and account-book pairs on the condition, a single pair built from
				// its own agency and account-book codes is stored back on the condition, changing
				// it in place for later readers.
				if(CollectionUtils.isEmpty(reportCondition.getAgyAcbInfo())) {
					Map agyAcbInfo = new HashMap<>(); 
					agyAcbInfo.put("agyCode", reportCondition.getAgyCode());
					agyAcbInfo.put("acbCode", reportCondition.getAcbCode());
					reportCondition.setAgyAcbInfo(Arrays.asList(agyAcbInfo));
				}
				// Each pair's item maps go under agency code + account-book code + item type, so
				// agency 001, account book 01 and ACO give "00101ACO". A key repeated by two pairs
				// keeps the later pair's map.
				reportCondition.getAgyAcbInfo().stream().forEach(agyAcb ->{
					String agyCode = (String) agyAcb.get("agyCode");
					String acbCode = (String) agyAcb.get("acbCode");
					String mofDivCode = (String) agyAcb.get("mofDivCode");
					String tenantId = StringUtil.nvl(agyAcb.get("tenantId"),"");
					MadAcb madAcb = new MadAcb(Integer.parseInt(reportCondition.getFiscal()), agyCode, acbCode, mofDivCode,tenantId);
					String preItemCacheKey= agyCode + acbCode; 
					Map<String, Map<String, EleDataBean>> agyAcbItemCache = new HashMap<>(); 
					buildItemData(agyAcbItemCache, reportQueryItems, madAcb, preItemCacheKey, reportCondition);
					itemMadCommonCache.putAll(agyAcbItemCache);
				});
			}
		}catch(Exception e) {
			// A failure also discards the maps loaded for earlier pairs, so no partial cache
			// survives.
			log.error(e.getMessage(), e);
			itemMadCommonCache.clear();
		}
		return itemMadCommonCache;
	}

	private void buildItemData(Map<String, Map<String, EleDataBean>> itemMadCommonCache,
			List<ReportQueryItem> reportQueryItems, MadAcb madAcb, String preItemCacheKey,
			ReportCondition reportCondition) {
		// For each query item, fetches its element data for madAcb's fiscal year and agency and
		// stores code to bean under preItemCacheKey + item type; a code seen twice keeps the later
		// bean. Only ACO uses madAcb's account-book code, and other types are fetched with "*".
		reportQueryItems.stream().forEach(reportQueryItem ->{
			Map<String, EleDataBean> itemsCache = new HashMap<>();
			String acitemType = reportQueryItem.getItemType();
			String fiscal = Integer.toString(madAcb.getFiscal());
			String agyCode = madAcb.getAgyCode();
			String acbCode = acitemType.equalsIgnoreCase("ACO")?madAcb.getMadCode():"*";
			if(acitemType.equals("ACO")) {
				// The division code and tenant passed here come from the condition, not from
				// madAcb.
				List<EleDataBean> eleDataBeans = cacheDataReportDataService.getMadDataList(fiscal, agyCode, acbCode,getCommonParam(reportCondition, agyCode, acbCode),acitemType,reportCondition.getMofDivCode(),reportCondition.getTenantId());
				eleDataBeans.stream().forEach(madAco -> itemsCache.put(madAco.getMadCode(),madAco));
			}else {
				List<EleDataBean> eleDataBeans = cacheDataReportDataService.getMadDataList(fiscal, agyCode, acbCode,getCommonParam(reportCondition, agyCode, acbCode),acitemType,reportCondition.getMofDivCode(),reportCondition.getTenantId());
				eleDataBeans.stream().forEach(common -> itemsCache.put(common.getMadCode(),common));
			}
			itemMadCommonCache.put(preItemCacheKey+acitemType,itemsCache);
		});
	}
	
	@Override
	public List<ReportQueryItem> getEffictiveItem(ReportCondition reportCondition) {
		// Returns the column query items, those with isColumn equal to 1, in the condition's
		// order.
		List<ReportQueryItem>  reportQueryItems = reportCondition.getQryItems().stream().filter(reportQueryItem ->{
			return reportQueryItem.getIsColumn().intValue() == 1;
		}).collect(Collectors.toList());
		return reportQueryItems;
	}
	
	@Override
	public ParamBean getCommonParam(ReportCondition reportCondition, String agyCode, String acbCode) {
		ParamBean paramBean = new ParamBean();
		paramBean.setFiscal(Integer.parseInt(reportCondition.getFiscal()));
		paramBean.setAgyCode(agyCode);
		paramBean.setAcbCode(acbCode);
		String accaCode = reportCondition.getAcaCode();
		// acaCode is stored as null when ReportConditionUtil.isEqualsValueALL returns true for it.
		accaCode = ReportConditionUtil.getInstance().isEqualsValueALL(accaCode)?null:accaCode;
		paramBean.putValue("acaCode",accaCode);
		return paramBean;
	}
	
	
	/**
	 * 分组数据
	 *
	 * @param data            分组数据源
	 * @param reportCondition 报表条件
	 * @param <T>             指定泛型类型, BalRowBean类型等
	 * @return
	 */
	@Override
	public <T> List<T> generateGroupData(List<T> data, ReportCondition reportCondition) {
		// For each group in ascending key order, the output holds a total row followed by the
		// group's rows in input order. Groups whose key starts with "null" are dropped along with
		// their rows; this covers groups whose first column item has a null code.
		List<T> result = Lists.newArrayList();
		if (!CollectionUtils.isEmpty(data)) {
			TreeMap<String, List<T>> treeMap = groupByColumn(data, reportCondition);
			Set<Map.Entry<String, List<T>>> entries = treeMap.entrySet();
			for (Map.Entry<String, List<T>> entry : entries) {
				String groupKey = entry.getKey();
				if (groupKey.startsWith("null")) {
					continue;
				}
				List<T> groupVal = entry.getValue();
				T row = createTotalRow(groupVal, reportCondition.getRptType());
				result.add(row);
				result.addAll(groupVal);
			}
		}
		return result;
	}
	
	/**
	 * 去行政区划和核算单位过程数据
	 *
	 * @param data            去行政区划和核算单位数据源
	 * @param reportCondition 当前报表条件
	 * @param <T>             指定泛型类型, BalRowBean类型等
	 * @return
	 */
	@Override
	public <T> List<T> generateNoAgyAcbData(List<T> data, ReportCondition reportCondition) {
		// Emits only one total row per group, in key order, keeping groups with null codes;
		// correctTotalRowPosition then moves subtotal rows.
		List<T> result = Lists.newArrayList();
		if (!CollectionUtils.isEmpty(data)) {
			TreeMap<String, List<T>> groupMaps = groupByColumn(data, reportCondition);
			Set<Map.Entry<String, List<T>>> entries = groupMaps.entrySet();
			for (Map.Entry<String, List<T>> entry : entries) {
				T row = createTotalRow(entry.getValue(), reportCondition.getRptType());
				result.add(row);
			}
			correctTotalRowPosition(result);
		}
		return result;
	}
	
	/**
	 * 调整累计上一个行政区划下的账户的后面,会计要素必填
	 *
	 * @param result 调整后总合计数据
	 * @param <T>
	 */
	private static <T> void correctTotalRowPosition(List<T> result) {
		// Takes out every row whose ROW_TYPE is ROW_TYPE_ACCE_SUBTOT and puts each back just after
		// the last remaining row with the same ACCE_CODE. Codes are compared as integers, so 01
		// and 1 match. A subtotal with no such row is not put back, and subtotal rows must carry a
		// numeric ACCE_CODE, since Integer.parseInt fails otherwise.
		if (!CollectionUtils.isEmpty(result)) {
			List<T> aceList = result.stream()
					.filter(row -> RowBean.ROW_TYPE_ACCE_SUBTOT == (Integer) RowBeanUtil.getRowBeanAttribute(row, "ROW_TYPE"))
					.collect(Collectors.toList());
			if (!CollectionUtils.isEmpty(aceList)) {
				result.removeAll(aceList);
				// Subtotals are placed in their original order, so a second subtotal with the same
				// code lands after the first, which is then the last match.
				aceList.stream().forEach(aceRow -> {
					int aceCode = Integer.parseInt((String) RowBeanUtil.getRowBeanAttribute(aceRow, "ACCE_CODE"));
					List<Object> tempList = result.stream()
							.filter(row -> (null != RowBeanUtil.getRowBeanAttribute(row, "ACCE_CODE"))
								&& aceCode == Integer.parseInt((String) RowBeanUtil.getRowBeanAttribute(row, "ACCE_CODE")))
							.collect(Collectors.toList());
					if (!CollectionUtils.isEmpty(tempList)) {
						Object lastRow = tempList.get(tempList.size() - 1);
						int index = result.indexOf(lastRow);
						result.add(index + 1,aceRow);
					}
				});
			}
		}
	}
	
	/**
	 * 创建总合计对象
	 *
	 * @param rows
	 * @param rptType
	 * @param <T>
	 * @return
	 */
	private static <T> T createTotalRow(List<T> rows, String rptType) {
		// Starts from a copy of the first row's properties, so item codes, names and any field not
		// cleared or summed keep that row's values. rptType must name a GalReportTypeEnum
		// constant; FCQ_RPT_JOURNAL gives a RowBeanJournal and every other type gives a
		// RowBeanBal. rows must not be empty.
		GalReportTypeEnum rptTypeParam = GalReportTypeEnum.valueOf(rptType);
		Object finalRow = GalReportTypeEnum.FCQ_RPT_JOURNAL.equals(rptTypeParam) ? new RowBeanJournal() : new RowBeanBal();
		BeanUtils.copyProperties(rows.get(0), finalRow);
		// Clearing the copied amounts first keeps the first row from being counted twice when all
		// rows are summed below.
		clearAmtAndAgyAcb(finalRow);
		RowBeanUtil.setRowBeanAttribute(finalRow, "ROW_TYPE", RowBean.ROW_TYPE_TOTAL);
		// Only the beginning, current, end and total debit and credit amounts are summed, over
		// every row including the first.
		for (Object row : rows){
			BigDecimal begDrAmt = (BigDecimal) NumberTools.add(RowBeanUtil.getRowBeanAttribute(finalRow, "BEG_DR_AMT")
					,RowBeanUtil.getRowBeanAttribute(row, "BEG_DR_AMT"));
			BigDecimal begCrAmt = (BigDecimal) NumberTools.add(RowBeanUtil.getRowBeanAttribute(finalRow, "BEG_CR_AMT")
					,RowBeanUtil.getRowBeanAttribute(row, "BEG_CR_AMT"));
			BigDecimal cDrAmt = (BigDecimal) NumberTools.add(RowBeanUtil.getRowBeanAttribute(finalRow, "C_DR_AMT")
					,RowBeanUtil.getRowBeanAttribute(row, "C_DR_AMT"));
			BigDecimal cCrAmt = (BigDecimal) NumberTools.add(RowBeanUtil.getRowBeanAttribute(finalRow, "C_CR_AMT")
					,RowBeanUtil.getRowBeanAttribute(row, "C_CR_AMT"));
			BigDecimal endDrAmt = (BigDecimal) NumberTools.add(RowBeanUtil.getRowBeanAttribute(finalRow, "END_DR_AMT")
					,RowBeanUtil.getRowBeanAttribute(row, "END_DR_AMT"));
			BigDecimal endCrAmt = (BigDecimal) NumberTools.add(RowBeanUtil.getRowBeanAttribute(finalRow, "END_CR_AMT")
					,RowBeanUtil.getRowBeanAttribute(row, "END_CR_AMT"));
			BigDecimal totalDrAmt = (BigDecimal) NumberTools.add(RowBeanUtil.getRowBeanAttribute(finalRow, "TOTAL_DR_AMT")
					,RowBeanUtil.getRowBeanAttribute(row, "TOTAL_DR_AMT"));
			BigDecimal totalCrAmt = (BigDecimal) NumberTools.add(RowBeanUtil.getRowBeanAttribute(finalRow, "TOTAL_CR_AMT")
					,RowBeanUtil.getRowBeanAttribute(row, "TOTAL_CR_AMT"));
			RowBeanUtil.setRowBeanAttribute(finalRow, "BEG_DR_AMT", begDrAmt);
			RowBeanUtil.setRowBeanAttribute(finalRow, "BEG_CR_AMT", begCrAmt);
			RowBeanUtil.setRowBeanAttribute(finalRow, "C_DR_AMT", cDrAmt);
			RowBeanUtil.setRowBeanAttribute(finalRow, "C_CR_AMT", cCrAmt);
			RowBeanUtil.setRowBeanAttribute(finalRow, "END_DR_AMT", endDrAmt);
			RowBeanUtil.setRowBeanAttribute(finalRow, "END_CR_AMT", endCrAmt);
			RowBeanUtil.setRowBeanAttribute(finalRow, "TOTAL_DR_AMT", totalDrAmt);
			RowBeanUtil.setRowBeanAttribute(finalRow, "TOTAL_CR_AMT", totalCrAmt);
		}
		return (T) finalRow;
	}
	
	/**
	 * 清空行对象中的相关字段
	 * @param finalRow
	 */
	private static void clearAmtAndAgyAcb(Object finalRow ){
		// AGY_CODE, AGY_NAME, ACCT_NAME and DESCPT are blanked along with the amounts, so the
		// total does not carry the first row's agency, account or description; ACB_CODE is not
		// cleared.
		RowBeanUtil.setRowBeanAttribute(finalRow, "BEG_DR_AMT", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "BEG_CR_AMT", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "C_DR_AMT", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "C_CR_AMT", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "END_DR_AMT", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "END_CR_AMT", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "TOTAL_DR_AMT", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "TOTAL_CR_AMT", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "AGY_CODE", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "AGY_NAME", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "ACCT_NAME", null);
		RowBeanUtil.setRowBeanAttribute(finalRow, "DESCPT", null);
	}
	
	/**
	 * 按列分组
	 * 
	 * @param data
	 * @param reportCondition
	 * @return
	 */
	private static <T> TreeMap<String, List<T>> groupByColumn(List<T> data, ReportCondition reportCondition) {
		// Groups rows by a key made of each column item's trimmed code and name, joined by a space
		// and ended by "|", in column order. The TreeMap keeps the groups sorted by that key. For
		// column items ACO and DEPT, codes "1001 " and "D1" with names "Cash" and null give "1001
		// Cash|D1 null|". Empty data gives an empty map.
		TreeMap<String, List<T>> groupMaps = new TreeMap<>();
		if (!CollectionUtils.isEmpty(data)) {
			List<ReportQueryItem> queryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
			List<String> itemTypeCodes = queryItems.stream()
					.map(item -> RowBeanUtil.getCodeFieldName(item.getItemType())).collect(Collectors.toList());
			Function<Object, String> groupByColumns = row -> {
				StringBuffer sb = new StringBuffer();
				for (String itemTypeCode : itemTypeCodes) {
					String itemTypeCodeVal = (String) RowBeanUtil.getRowBeanAttribute(row, itemTypeCode);
					// The name field's name is derived from the code field's by replacing _CODE
					// with _NAME.
					String itemTypeNameVal = (String) RowBeanUtil.getRowBeanAttribute(row, itemTypeCode.replace("_CODE", "_NAME"));
					if (null != itemTypeCodeVal) {
						itemTypeCodeVal = itemTypeCodeVal.trim();
					}
					if (null != itemTypeNameVal) {
						itemTypeNameVal = itemTypeNameVal.trim();
					}
					sb.append(itemTypeCodeVal).append(" ")
							.append(itemTypeNameVal).append("|");
				}
				return sb.toString();
			};
			// groupingBy on this sequential stream keeps each group's rows in input order.
			groupMaps = data.stream().collect(Collectors.groupingBy(groupByColumns, TreeMap::new, Collectors.toList()));
		}
		return groupMaps;
	}
	
}
