/*
 * Builds the row list of a cross balance report: getDataBal loads balance rows, either once for
 * the whole period range or once per period when the period is itself a query dimension, and
 * formData turns them into output rows. formData folds every balance row into a total row, rolls
 * detail amounts up into the parent codes of the first query dimension, and filters those
 * dimension rows by selected codes and level. organizeAssRowsX then nests the balance rows under
 * each first-dimension row by the later dimensions, recursing through createAssGroupList. The
 * total row is appended last, and processColBalSign derives beginning and ending balances and
 * their signs. All methods read the inherited reportCondition, and many change the lists and rows
 * they are given in place, so the order of calls in formData matters.
 */
package com.soldanix.gal.service.report.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.entity.report.row.RowBeanCrossBal;
import com.soldanix.gal.service.report.bean.ArrayMapList;
import com.soldanix.gal.service.report.bean.EleCode;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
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
import com.soldanix.gal.entity.report.row.RowBean;

/**
 * Registered under the bean name glCrossBalReportDataService; prototype scope makes each lookup of
 * that bean return a new instance.
 */
@Indexed
@Service("glCrossBalReportDataService")
@Scope("prototype")
public class GalCrossBalXReportDataService extends GalCrossBalReportDataService {
	/**
	 * Used only to print the stop-watch timings collected in calcParentAtomRows.
	 */
	private final static Logger log = LoggerFactory.getLogger(GalCrossBalXReportDataService.class);

	/**
	 * Source of the occurrence data returned by getOccMadData.
	 */
	@Autowired
	private IGalReportDataProxy galReportDataProxy;

	@Override
	protected List<Object> getOccMadData() throws GalReportException {
		// Hands the whole report condition to the proxy and returns its list unchanged.
		return galReportDataProxy.getOccMadDataList(reportCondition);
	}

	/**
	 * Without a period query dimension, one call covers the full start to end range; with one,
	 * each period is queried on its own so every row carries a single period that formData can
	 * later group on.
	 */
	@Override
	protected List<RowBeanCrossBal> getDataBal() throws GalReportException {
		boolean isIncludePerdQryItem = isIncludePerdQryItem();
		if (!isIncludePerdQryItem) { return getDataBal(reportCondition.getStartFisperd(), reportCondition.getEndFisperd()); }

		// Both bounds must parse as plain integers or Integer.parseInt throws
		// NumberFormatException; for example, start "1" and end "3" issue the queries "1", "2" and
		// "3".
		int perdIdx = Integer.parseInt(reportCondition.getStartFisperd());
		int perdEnd = Integer.parseInt(reportCondition.getEndFisperd());
		List<RowBeanCrossBal> rows = new ArrayList<RowBeanCrossBal>();
		// The range is inclusive at both ends; when the start is greater than the end the loop
		// never runs and an empty list is returned.
		while (perdIdx <= perdEnd) {
			String qryPerd = String.valueOf(perdIdx);
			rows.addAll(getDataBal(qryPerd));
			perdIdx++;
		}
		return rows;
	}

	@Override
	protected List<RowBeanCrossBal> formData(List<RowBeanCrossBal> balData) throws GalReportException {
		// Empty or null input returns an empty list, so no total row is produced either.
		if (balData == null || balData.size() == 0) { return new ArrayList<RowBeanCrossBal>(); }

		// 第一项查询维度
		ReportQueryItem firstQryItem = getFirstQueryItem();
		// 获得第一项维度查询的结果集
		List<RowBeanCrossBal> firstQryItemAsses = getQryItemAssList(firstQryItem);
		// 合计行
		RowBeanCrossBal totalRow = createTotalRowBean(firstQryItem);

		// Every row of balData is folded into the total before any filtering, so the total
		// reflects the full data set and not only the rows that survive setRowBeanValid.
		int size = balData.size();
		for (int idx = 0; idx < size; idx++) {
			RowBeanCrossBal balRow = balData.get(idx);

			// 合计行计算
			totalRow = calcSumRow(totalRow, balRow);
		}

		// 填充维度的上级
		if (firstQryItemAsses != null && firstQryItemAsses.size() > 0) {
			// Replaces the basic dimension rows with rows that carry balance amounts, with each
			// parent code holding the sum of its matched descendants, ordered by code.
			firstQryItemAsses = calcParentAtomRows(balData, firstQryItemAsses, firstQryItem.getItemType());
		}
		// 判断维度是不是需要输出
		firstQryItemAsses = setRowBeanValid(firstQryItemAsses, firstQryItem.getItemType());

		// In period mode each period's rows are organized separately against the same
		// first-dimension rows; groupingBy builds a HashMap, so the period blocks are appended in
		// that map's iteration order.
		List<RowBeanCrossBal> formedRows = new ArrayList<RowBeanCrossBal>();
		if (!isIncludePerdQryItem()) {
			// 封装科目以及核算项目之间的关系
			formedRows = organizeAssRowsX(firstQryItemAsses, firstQryItemAsses, balData);
		} else {
			/// 按期间 分组
			Map<Integer, List<RowBeanCrossBal>> perdMapRows = balData.stream()
					.collect(Collectors.groupingBy(RowBeanCrossBal::getPERD));
			Iterator<Integer> it = perdMapRows.keySet().iterator();
			while (it.hasNext()) {
				Integer perd = it.next();
				List<RowBeanCrossBal> perdRows = perdMapRows.get(perd);
				List<RowBeanCrossBal> perdResRows = organizeAssRowsX(firstQryItemAsses, firstQryItemAsses, perdRows);
				formedRows.addAll(perdResRows);
			}
		}

		// 添加合计行数据
		formedRows.add(totalRow);
		// 设置余额正负、 借方余额 、贷方余额
		processColBalSign(formedRows);
		// 调整行的维度名称
		adjustRowBeanListEleName(formedRows, 0, 1);
		// The returned list ends with the total row, after all detail and sum rows.
		return formedRows;
	}

	/** 计算维度上级的原子行的 发生额的汇总 **/
	protected List<RowBeanCrossBal> calcParentAtomRows(List<RowBeanCrossBal> balData, List<RowBeanCrossBal> eleList,
			String eleCode) {
		// Both lists must hold rows, otherwise an empty list is returned and replaces the caller's
		// dimension rows; the result holds one row per distinct dimension code, in ascending code
		// order.
		if (CollectionUtils.isEmpty(balData) || CollectionUtils.isEmpty(eleList)) { return new ArrayList<RowBeanCrossBal>(); }

		String eleCodeField = RowBeanUtil.getCodeFieldName(eleCode);
		String eleNameField = RowBeanUtil.getNameFieldName(eleCode);

		// 查询条件的维度
		ReportQueryItem qryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, eleCode);
		// 是否是主集
		boolean isZhuji = true;
		// 维度的查询编码
		List<String> queryCodes = getQryItemQueryCodes(qryItem);

		StopWatch w = new StopWatch();
		w.start("list -> map");
		/// 封装维度的  key = code 便于后续的上级的计算
		Map<String, RowBeanCrossBal> eleMap = new TreeMap<String, RowBeanCrossBal>(new Comparator<String>() {
			@Override
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		// 将基础数据的 维度的值赋值
		eleList.stream().forEach(ele -> {
			// Keyed by the code field value; when two dimension rows share a code, the one put
			// last stays in the map.
			RowBeanCrossBal bal = eleMap.put(ele.getValue(eleCodeField, new String()), ele);
		});
		w.stop();

		w.start("deal data");
		// Balance rows whose code has no dimension row are skipped and contribute to no parent
		// sum.
		for (RowBeanCrossBal bal : balData) {
			String codeValue = (String) RowBeanUtil.getRowBeanAttribute(bal, eleCodeField);
			RowBeanCrossBal eleRow = eleMap.get(codeValue);
			if (eleRow == null) {
				continue;
			}
			// Works on a copy so the row in balData, which formData later passes to
			// organizeAssRowsX, keeps its own field values.
			RowBeanCrossBal newRow = (RowBeanCrossBal) bal.clone();
			// 设置维度名称
			RowBeanUtil.setRowBeanAttribute(newRow, eleNameField, RowBeanUtil.getRowBeanAttribute(eleRow, eleNameField));
			// 填充维度信息
			fillRowBeanFields(newRow, eleRow, eleCode);
			// The copy becomes a detail row; parents only change to ROW_TYPE_SUM when
			// calcParentAtomRowsMap adds into them.
			newRow.setROW_TYPE(RowBean.ROW_TYPE_DATA);
			// 是否是有效行
			boolean b = isZhujiEleRow(isZhuji, queryCodes, codeValue);
			newRow.setValid(b);
			// 用余额行替换基础数据行，稍后根据编码计算上级
			eleMap.put(codeValue, newRow);
			/// 如果是主集的父级行 或者 不是主集的但是有明细的行
			if (isZhujiParentEleRow(isZhuji, queryCodes, codeValue)) {
				// 计算上级
				calcParentAtomRowsMap(bal, eleRow, eleMap);
			}
		}
		w.stop();

		w.start("collection -> list");
		// TreeMap values come out in ascending code order, so parents precede their children in
		// the returned list.
		List<RowBeanCrossBal> newRows = new ArrayList<RowBeanCrossBal>(eleMap.values());
		w.stop();
		// The timings are logged at warn level on every call.
		log.warn(w.prettyPrint());
		return newRows;
	}

	/** 将维度基础行的信息填充到新行 **/
	private void fillRowBeanFields(RowBeanBal newRow, RowBeanBal eleRow, String eleCode) {
		// Does nothing when either row is missing or no dimension type is given.
		if (newRow == null || eleRow == null || ObjectUtils.isEmpty(eleCode)) { return; }
		// For accounts the account-specific level, leaf and parent fields are also mirrored into
		// the generic ELE_ fields, so that level and leaf checks such as dosetRowBeanValid can use
		// the same fields for every dimension type.
		if ("ACO".equals(eleCode)) {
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
			// Other dimension types already keep level and leaf in the generic fields; their name
			// is rebuilt from the query items by RowBeanUtil.reorganizeEleInfo.
			newRow.setELE_LEVEL_NUM(eleRow.getELE_LEVEL_NUM());
			newRow.setELE_IS_LEAF(eleRow.getELE_IS_LEAF());
			// 获取维度名称
			RowBeanUtil.reorganizeEleInfo(newRow, reportCondition.getQryItems(), eleCode);
		}
		// 自定义核算项
		newRow.setMAD_CODE01(eleRow.getMAD_CODE01());
		// The custom item codes and the isUnhierch flag are copied for every dimension type, after
		// the type-specific branch.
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

	/** 是主集的行**/
	private boolean isZhujiEleRow(boolean isZhuji, List<String> queryCodes, String codeValue) {
		// Returns false only when the item is not a main set and a non-empty list of query codes
		// does not contain the code; every other case is true.
		if (!isZhuji) {
			if (!CollectionUtils.isEmpty(queryCodes)) {
				if (!queryCodes.contains(codeValue)) { return false; }
				return true;
			}
			return true;
		}
		return true;
	}

	/** 是主集的父级行**/
	private boolean isZhujiParentEleRow(boolean isZhuji, List<String> queryCodes, String codeValue) {
		// Outside the main set a row only counts as a parent row when its code is listed in a
		// non-empty list of query codes; inside it, every row does.
		if (!isZhuji) {
			if (CollectionUtils.isEmpty(queryCodes) || !queryCodes.contains(codeValue)) { return false; }
		}
		return true;
	}

	/** 计算维度的父级  **/
	private void calcParentAtomRowsMap(RowBeanCrossBal bal, RowBeanCrossBal eleRow,
			Map<String, RowBeanCrossBal> eleMap) {
		/** 一级维度和非明细行不计算上级 **/
		if (eleRow == null || ObjectUtils.isEmpty(eleRow.getELE_LEVEL_NUM())
				|| eleRow.getELE_LEVEL_NUM().intValue() == 1) { return; }
		// Level-one rows and rows without a level returned above; this also limits roll-up to rows
		// of type ROW_TYPE_DATA.
		if (bal.getROW_TYPE().intValue() != RowBean.ROW_TYPE_DATA) { return; }
		// Each non-null code returned by RowBeanUtil.getParentMadCodes that is present in the map
		// gains the balance row's amounts; for example, if it returns "1" and "101" for a row
		// "10101" holding 100, both of those map entries grow by 100.
		List<String> parentMadCodes = RowBeanUtil.getParentMadCodes(eleRow);
		if (!CollectionUtils.isEmpty(parentMadCodes)) {
			parentMadCodes.stream().filter(m -> m != null).forEach(madCodeX -> {
				RowBeanCrossBal madx = eleMap.get(madCodeX);
				if (madx != null) {
					// calcSumRow returns the accumulated row, which is stored back under the same
					// code and marked as a valid sum row.
					madx = calcSumRow(madx, bal);
					madx.setROW_TYPE(RowBean.ROW_TYPE_SUM);
					madx.setIsValid(true);
					eleMap.put(madCodeX, madx);
				}
			});
		}
	}

	/**
	 * For a period dimension every row is marked valid and the same list is returned. Otherwise
	 * the result is a new list: without query codes, each row is kept when dosetRowBeanValid
	 * leaves it valid; with query codes, rows related by prefix to a query code are forced valid
	 * and then checked against level, and each code is added at most once.
	 */
	protected List<RowBeanCrossBal> setRowBeanValid(List<RowBeanCrossBal> rowList, String eleCode) {
		boolean isPerdEleCode = isPerdEleCode(eleCode);
		if (isPerdEleCode) {
			rowList.forEach(rowBean -> {
				rowBean.setValid(true);
			});
			return rowList;
		}

		ReportQueryItem qryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, eleCode);
		// 获取查询条件中是否选择查询主集成果表
		boolean isZhuji = getQryItemIsZhuji(qryItem);
		// 获取是否是末级还是分层
		int level = qryItem.getItemLevel() == null ? 0 : qryItem.getItemLevel();
		// 获取查询的编码
		List<String> queryCodes = getQryItemQueryCodes(qryItem);
		List<RowBeanCrossBal> newList = new ArrayList<RowBeanCrossBal>();
		// No codes selected: the level rules of dosetRowBeanValid alone decide, and rows keep
		// their input order.
		if (queryCodes == null || queryCodes.size() == 0) {
			int size = rowList.size();
			for (int idx = 0; idx < size; idx++) {
				RowBeanCrossBal row = rowList.get(idx);
				dosetRowBeanValid(row, isZhuji, level);
				if (row.isValid()) {
					newList.add(row);
				}
			}
		} else {
			String codeField = RowBeanUtil.getCodeFieldName(eleCode);
			// Records codes already added, so a row matching several query codes appears once;
			// output is ordered by query code first, then by row order.
			Map<String, String> duplexMap = new HashMap<String, String>();// 防止部分数据重复
			queryCodes.forEach(code -> {
				int size1 = rowList.size();
				for (int idx1 = 0; idx1 < size1; idx1++) {
					RowBeanCrossBal row1 = rowList.get(idx1);
					String codeValue = (String) RowBeanUtil.getRowBeanAttribute(row1, codeField);
					// Rows without a code are never added. For example, with query code "101",
					// rows "1", "101" and "10101" match by prefix in either direction, while "102"
					// does not.
					if (!ObjectUtils.isEmpty(codeValue) && duplexMap.get(codeValue) == null) {
						// 查询编码与行编码互为前缀时判断行的有效性
						if (codeValue.startsWith(code) || code.startsWith(codeValue)) {
							row1.setValid(true);
							dosetRowBeanValid(row1, isZhuji, level);
						}
						// A row that did not match still passes when its flag was already true,
						// for example from calcParentAtomRows.
						if (row1.isValid() != null && row1.isValid()) {
							duplexMap.put(codeValue, codeValue);
							newList.add(row1);
						}
					}
				}
			});
		}
		return newList;
	}

	private void dosetRowBeanValid(RowBeanCrossBal row, boolean isZhuji, int level) {
		// A missing flag counts as invalid, and an invalid row stays invalid, so this method can
		// only narrow the set of valid rows.
		if (row.isValid() == null) {
			row.setValid(false);
		}
		if (!row.isValid()) { return; }
		// Main set: level 0 keeps every row, and level n keeps rows at level n or above, with rows
		// exactly at n retyped as detail. For example, with level 2 and rows at levels 1, 2 and 3,
		// rows 1 and 2 are kept.
		if (isZhuji) {
			if (level == 0) {
				row.setValid(true);
			} else {
				if (row.getELE_LEVEL_NUM().intValue() <= level) {
					row.setValid(true);
					if (row.getELE_LEVEL_NUM().intValue() == level) {
						row.setROW_TYPE(RowBean.ROW_TYPE_DATA);
					}
				} else {
					row.setValid(false);
				}
			}
		} else {
			// Not a main set: level 0 keeps only leaf rows (ELE_IS_LEAF equal to 1), and level n
			// keeps only rows exactly at level n. In the same example only the level 2 row is
			// kept.
			if (level == 0) {
				if (row.getELE_IS_LEAF().intValue() == 1) {
					row.setValid(true);
				} else {
					row.setValid(false);
				}
			} else {
				if (row.getELE_LEVEL_NUM().intValue() == level) {
					row.setValid(true);
					if (row.getELE_LEVEL_NUM().intValue() == level) {
						row.setROW_TYPE(RowBean.ROW_TYPE_DATA);
					}
				} else {
					row.setValid(false);
				}
			}
		}
	}

	/**
	 * First pass: for each first-dimension row, the matching balance rows are collected and split
	 * by each later dimension's code, and are nested further by createAssGroupList; the results
	 * are stored per first-dimension code. Second pass: formedRows is walked in order, and each
	 * row with collected data is replaced by that data, while the other rows are kept only when
	 * valid.
	 */
	protected List<RowBeanCrossBal> organizeAssRowsX(List<RowBeanCrossBal> formedRows,
			List<RowBeanCrossBal> firstItemTypeList, List<RowBeanCrossBal> balData) throws GalReportException {
		List<ReportQueryItem> qryItems = getRowColumnQueryItems();
		// The first row or column query item is the dimension the report is primarily grouped by;
		// the list must not be empty.
		ReportQueryItem firstQryItem = qryItems.get(0);
		boolean isFirstZhuji = getQryItemIsZhuji(firstQryItem);
		String firstCodeAttr = RowBeanUtil.getCodeFieldName(firstQryItem.getItemType());

		Map<String, List<RowBeanCrossBal>> firstCodeRowListMap = new HashMap<String, List<RowBeanCrossBal>>();
		// 获取核算项目名称列表
		Map<String, List<EleDataBean>> assDataListMap = creatAssDataListMap();

		firstItemTypeList.stream().forEach(firstTypeRow -> {
			if (isCalcZhujiParent(firstQryItem, firstTypeRow)) {
				String rowFirstQryItemCode = StringUtil
						.nvl((String) RowBeanUtil.getRowBeanAttribute(firstTypeRow, firstCodeAttr), null);

				// 筛选出同一个核算项目的行
				List<RowBeanCrossBal> sameRows = findSameRowsX(firstQryItem.getItemType(), rowFirstQryItemCode,
						balData);

				// Holds the nested rows built for this first-dimension code across all later
				// dimensions.
				List<RowBeanCrossBal> thisAssRows = new ArrayList<RowBeanCrossBal>();
				int assSize = qryItems.size();
				// Starts at 1 because index 0 is the first dimension itself.
				for (int assIdx = 1; assIdx < assSize; assIdx++) {
					ReportQueryItem qryItem = qryItems.get(assIdx);
					// 获取核算项目名称列表
					List<EleDataBean> assDataList1 = assDataListMap.get(qryItem.getItemType());

					/// 在第一个核算项维度循环的基础上获取其所在碎片行包含所有的第二个维度的编码
					List<EleCode> eleCodeList = getAssCodesFromRows(qryItem.getItemType(), sameRows, assDataList1);

					if (isFirstZhuji) {
						// 这里是主集的加总行的计算
						RowBeanCrossBal mojiSumRow = createAssSumRow(sameRows);
						if (mojiSumRow != null) {
							clearRowBeanAssInfo(mojiSumRow, assIdx);
							thisAssRows.add(mojiSumRow);
						}
					}

					// 当前核算项目是否是最后一个核算项目

					boolean isLastAssType = assIdx == assSize - 1;

					/// 在第一个核算项维度循环的基础上返回第二个维度的编码为key集合为value
					Map<String, List<RowBeanCrossBal>> assCodeRowListMap = getAssCodeRowsMap(qryItem.getItemType(),
							sameRows, isLastAssType);
					// For a main-set item, ancestor codes with their own sum rows are put into the
					// code list ahead of their children.
					if (eleCodeList != null && eleCodeList.size() > 0 && getQryItemIsZhuji(qryItem)) {

						// 主集下需要把父级的行也加入
						/// 此时的编码代码与assCodeRowListMap的key一样
						eleCodeList = addAssParRows(eleCodeList, qryItem, assCodeRowListMap, assIdx);
					}

					if (eleCodeList != null && eleCodeList.size() > 0) {

						int assCodeSize = eleCodeList.size();
						for (int assCodeIdx = 0; assCodeIdx < assCodeSize; assCodeIdx++) {
							// 对于每个核算码
							EleCode assCodeBean = eleCodeList.get(assCodeIdx);
							// Codes with no grouped rows are skipped, so they add nothing to the
							// output.
							if (assCodeBean != null && assCodeBean.code.length() != 0
									&& assCodeRowListMap.get(assCodeBean.code) != null) {

								List<RowBeanCrossBal> codeRowList = assCodeRowListMap
										.get(assCodeBean.code);
								List<RowBeanCrossBal> nextAssList = null;

								// 主集查询时汇总加条
								if (isCalcZhujiParent(qryItem, assCodeBean)) {
									nextAssList = createAssGroupList(qryItems, assIdx, codeRowList, assDataListMap);
								}
								// When recursion yields nothing, the grouped rows themselves are
								// used.
								if (nextAssList != null && nextAssList.size() > 0) {
									thisAssRows.addAll(nextAssList);
								} else if (codeRowList != null && codeRowList.size() > 0) {
									thisAssRows.addAll(codeRowList);
								}
							}
						}
					}
				}
				// 可能没有第二维度的值
				if (thisAssRows.size() == 0 && sameRows.size() > 0) {
					thisAssRows.addAll(sameRows);
					sameRows.clear();
				}

				// Blocks for the same first-dimension code accumulate, in the order they are
				// built.
				List<RowBeanCrossBal> dataList = firstCodeRowListMap.get(rowFirstQryItemCode);
				if (dataList == null) {
					dataList = new ArrayList<RowBeanCrossBal>();
				}
				dataList.addAll(thisAssRows);

				// 追加剩余的同一核算项目的行
				if (sameRows.size() > 0) {
					dataList.addAll(sameRows);
				}
				firstCodeRowListMap.put(rowFirstQryItemCode, dataList);
			}
		});
		List<RowBeanCrossBal> newRows = new ArrayList<RowBeanCrossBal>();
		int rowSize = formedRows.size();
		for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
			RowBeanCrossBal row = formedRows.get(rowIdx);
			String rowFirstTypeCode = StringUtil
					.nvl((String) RowBeanUtil.getRowBeanAttribute(row, firstCodeAttr), null);

			// Codes are compared as stored in the rows, so a row whose code has no collected block
			// falls to the else branch.
			if (firstCodeRowListMap.get(rowFirstTypeCode) != null
					&& firstCodeRowListMap.get(rowFirstTypeCode).size() > 0) {
				List<RowBeanCrossBal> assDataList = firstCodeRowListMap.get(rowFirstTypeCode);
				// Every row in the block is stamped with this first-dimension row's code and name.
				setFirstTypeInfoRowsList(row, assDataList, firstQryItem.getItemType());

				// 将列表数据重新进行合计
				if (RowBean.ROW_TYPE_SUM == row.getROW_TYPE().intValue()) {
					assDataList = calcSumRowAmt(qryItems, assDataList);
				}
				newRows.addAll(assDataList);
			} else {
				// 此行有效，直接加入列表中
				if (row.isValid()) {
					newRows.add(row);
				}
			}
		}
		return newRows;
	}

	/**
	 * Groups by the codes of all given query items joined with "_"; String.join writes a null code
	 * as "null". Each group becomes one sum row built from its detail rows, and groups without
	 * detail rows are dropped. For example, rows (101, A), (101, A) and (101, B) give two rows.
	 * The groups come from a HashMap, so the output order follows that map and not the input.
	 */
	private List<RowBeanCrossBal> calcSumRowAmt(List<ReportQueryItem> qryItems, List<RowBeanCrossBal> assDataList) {
		List<RowBeanCrossBal> sumRows = Lists.newArrayList();
		if (CollectionUtils.isEmpty(assDataList)) {
			return sumRows;
		}
		Function<RowBeanCrossBal, String> groupKey = row -> {
			List<String> values = Lists.newArrayList();
			for (ReportQueryItem item : qryItems) {
				String itemCode = RowBeanUtil.getCodeFieldName(item.getItemType());
				String itemValue = (String) RowBeanUtil.getRowBeanAttribute(row, itemCode);
				values.add(itemValue);
			}
			return String.join("_", values);
		};
		Map<String, List<RowBeanCrossBal>> dataMap = assDataList.stream().collect(Collectors.groupingBy(groupKey));
		Set<Map.Entry<String, List<RowBeanCrossBal>>> entries = dataMap.entrySet();
		for (Map.Entry<String, List<RowBeanCrossBal>> entry : entries) {
			List<RowBeanCrossBal> groupRows = entry.getValue();
			RowBeanCrossBal assSumRow = createAssSumRow(groupRows);
			if (null != assSumRow) {
				sumRows.add(assSumRow);
			}
		}
		return sumRows;
	}

	/**
	 * 判断是否是主集父级条件
	 * 
	 * @param qryItem
	 * @param row
	 * @return
	 */
	private boolean isCalcZhujiParent(ReportQueryItem qryItem, RowBeanCrossBal row) {
		// 主集的母级的行不需要，具体明细行
		if (!qryItem.getItemPos().equals("column") && !qryItem.getItemPos().equals("row")) {
			if (qryItem.getItemPos().equals("row")) {
				if (row.getROW_TYPE().intValue() == RowBean.ROW_TYPE_SUM) { return false; }
				return true;
			}
			return true;
		}
		return true;
	}

	/**
	 * 判断是否是主集父级条件，这里只考虑核算项目在行的情况， 在列或其他都需要计算父级
	 * 
	 * @param qryItem
	 * @param eleCode
	 * @return
	 */
	private boolean isCalcZhujiParent(ReportQueryItem qryItem, EleCode eleCode) {
		// 主集的母级的行不需要，具体明细行
		if (qryItem.getItemPos().equals("column")) { return true; }
		// Returns false only for a parent code (isSum) of an item placed in rows; column and other
		// positions always go on to nest the next dimension.
		if (qryItem.getItemPos().equals("row")) {
			if (!eleCode.isSum) { return true; }
			return false;
		}
		return true;
	}

	private List<RowBeanCrossBal> formatSameRowsLevel(ReportQueryItem qryItem, List<RowBeanCrossBal> sameRows)
			throws GalReportException {
		// Null or empty input is returned as it is.
		if (sameRows == null || sameRows.size() == 0) { return sameRows; }
		// 获得核算项目当前维度下所有的核算项
		List<RowBeanCrossBal> qryItemAsses = getQryItemAssList(qryItem);
		int size = sameRows.size();
		for (int idx = 0; idx < size; idx++) {
			RowBeanCrossBal row = sameRows.get(idx);
			// Each row is folded into the dimension rows by calcParEleRow, which replaces elements
			// of qryItemAsses in place.
			calcParEleRow(row, qryItemAsses, qryItem.getItemType());
		}
		// 按照字段选择确定行有效性
		List<RowBeanCrossBal> newList = setRowBeanValid(qryItemAsses, qryItem.getItemType());
		// Returns the filtered dimension rows, not sameRows.
		return newList;
	}

	/**
	 * 设置核算项目行的第一项维度信息为第一项的维度信息
	 * 
	 * @param row
	 *            :第一项目核算值对应的余额行
	 * @param rows
	 *            :需要设置的行
	 * @param eleCode
	 *            :第一项维度类型代码
	 */
	protected void setFirstTypeInfoRowsList(RowBeanCrossBal row, List<RowBeanCrossBal> rows, String eleCode) {
		// Changes the given rows in place, and does nothing for an empty list.
		if (rows.size() > 0) {
			// For accounts, the code, name, full name, balance direction, level and account
			// category are copied; other types copy only code and name through their attribute
			// names.
			boolean isAcco = "ACO".equals(eleCode);
			String codeAttr = RowBeanUtil.getCodeFieldName(eleCode);
			String nameAttr = RowBeanUtil.getNameFieldName(eleCode);

			int size = rows.size();
			for (int idx = 0; idx < size; idx++) {
				RowBeanCrossBal tempRow = rows.get(idx);
				if (isAcco) {
					tempRow.setACO_CODE(row.getACO_CODE());
					tempRow.setACC_BAL(row.getACC_BAL());
					tempRow.setACO_NAME(row.getACO_NAME());
					tempRow.setACO_FULLNAME(row.getACO_FULLNAME());

					tempRow.setACCO_LEVEL_NUM(row.getACCO_LEVEL_NUM());// 科目等级
					tempRow.setACCE_CODE(row.getACCE_CODE());// 封装科目别
				} else {
					Object code = RowBeanUtil.getRowBeanAttribute(row, codeAttr);
					Object name = RowBeanUtil.getRowBeanAttribute(row, nameAttr);
					RowBeanUtil.setRowBeanAttribute(tempRow, codeAttr, code);
					RowBeanUtil.setRowBeanAttribute(tempRow, nameAttr, name);
				}
			}
		}
	}

	/**
	 * 从已有行当中筛选出acitemCode对应的所有行
	 * 
	 * @param acitemType
	 *            核算项目的类型
	 * @param acitemCode
	 *            核算项目的代码
	 * @param balRows
	 *            所有明细数据行
	 * @return 同一个核算项目的行
	 */
	protected List<RowBeanCrossBal> findSameRowsX(String acitemType, String acitemCode, List<RowBeanCrossBal> balRows) {
		// An empty code returns an empty list. When this type is the only row or column query
		// item, both loops below skip every row, so the result is empty too.
		if (StringUtil.isEmpty(acitemCode)) { return new ArrayList<RowBeanCrossBal>(); }
		List<RowBeanCrossBal> sameRows = new ArrayList<RowBeanCrossBal>();
		// 获取行类别查询多选核算项字段名称
		String codeAttribute = RowBeanUtil.getCodeFieldName(acitemType);
		// 是否只选择了一个行核算项
		boolean isOnlyOneRowColumnQueryItem = isOnlyOneRowColumnQueryItem(acitemType);

		// 第一次循环收集非单一核算行的编码
		Map<String, String> unsingleCodeMap = new HashMap<String, String>();
		int rowSize = balRows.size();
		for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
			// 筛选子集时多选筛选
			if (!isOnlyOneRowColumnQueryItem) {
				RowBeanCrossBal row = balRows.get(rowIdx);

				String rowValue = StringUtil.nvl((String) RowBeanUtil.getRowBeanAttribute(row, codeAttribute), null);
				if (!StringUtil.isEmpty(rowValue)) {
					boolean singleAssRow = RowBeanUtil.isSingleAssRow(row, acitemType);
					if (!singleAssRow) {
						unsingleCodeMap.put(rowValue, rowValue);
					}
				}
			}
		}

		Map<String, List<RowBeanCrossBal>> singleCodeListMap = new HashMap<String, List<RowBeanCrossBal>>();
		// Holds the code of the previous single-item row; single-item rows are merged by runs of
		// equal consecutive codes. For example, with codes A, A, B, the arrival of B emits the sum
		// of both A rows, and the B run is emitted after the loop.
		String singleOldCodeValue = "old";
		int rowSize1 = balRows.size();
		for (int rowIdx = 0; rowIdx < rowSize1; rowIdx++) {
			// 筛选子集时多选筛选
			if (!isOnlyOneRowColumnQueryItem) {
				RowBeanCrossBal row = balRows.get(rowIdx);
				if (!StringUtil.isEmpty(RowBeanUtil.getRowBeanAttribute(row, codeAttribute))) {
					String rowValue = RowBeanUtil.getRowBeanAttribute(row, codeAttribute).toString();

					boolean singleAssRow = RowBeanUtil.isSingleAssRow(row, acitemType);
					// 单一核算行按编码合并汇总
					if (singleAssRow) {
						if (singleOldCodeValue.equals(rowValue)) {
							List<RowBeanCrossBal> singleCodeList = singleCodeListMap.get(rowValue);
							if (singleCodeList == null) {
								singleCodeList = new ArrayList<RowBeanCrossBal>();
							}
							singleCodeList.add(row);
							singleCodeListMap.put(rowValue, singleCodeList);
						} else {
							// The code has changed, so the finished run of the previous code is
							// summed and added before the new run starts.
							if (singleCodeListMap.get(singleOldCodeValue) != null) {
								List<RowBeanCrossBal> oldCodeList = singleCodeListMap
										.get(singleOldCodeValue);
								RowBeanCrossBal singleSumRow = createAssSumRow(oldCodeList);
								if (singleSumRow != null) {
									sameRows.add(singleSumRow);
								}
							}
							List<RowBeanCrossBal> newCodeList = new ArrayList<RowBeanCrossBal>();
							newCodeList.add(row);
							singleCodeListMap.put(rowValue, newCodeList);
						}
						singleOldCodeValue = rowValue;
					} else {
						// Period codes must match exactly; other codes match by prefix, so "101"
						// picks up "10101" but not "102". Rows are cloned before being added.
						if (isPerdEleCode(acitemType)) {
							if (rowValue.equals(acitemCode)) {
								sameRows.add((RowBeanCrossBal) row.clone());
							}
						} else {
							if (rowValue.startsWith(acitemCode)) {
								sameRows.add((RowBeanCrossBal) row.clone());
							}
						}
					}
				}
			}
		}
		// Flushes the last run, which the loop itself never emits.
		if (singleCodeListMap.get(singleOldCodeValue) != null) {
			RowBeanCrossBal lastSumRow = createAssSumRow(singleCodeListMap.get(singleOldCodeValue));
			if (lastSumRow != null) {
				sameRows.add(lastSumRow);
			}
		}
		return sameRows;
	}

	/**
	 * True only when there is exactly one row or column query item and it has this type; the list
	 * must not be empty.
	 */
	private boolean isOnlyOneRowColumnQueryItem(String acitemType) {
		List<ReportQueryItem> columnQueryItems = getRowColumnQueryItems();
		int qryItemSize = columnQueryItems.size();
		ReportQueryItem firstQryItem = columnQueryItems.get(0);
		boolean isFoundFirstTypeRow = false;
		// 筛选子集时单选筛选
		if (qryItemSize == 1 && firstQryItem.getItemType().equals(acitemType)) {
			isFoundFirstTypeRow = true;
		}
		return isFoundFirstTypeRow;
	}

	/**
	 * 计算余额行的级别等信息
	 * 
	 * @param balRow
	 *            余额行
	 * @param eleList
	 *            全部维度数据
	 * @param eleCode
	 *            维度类型代码
	 * @throws GalReportException
	 */
	protected void calcParEleRow(RowBeanCrossBal balRow, List<RowBeanCrossBal> eleList, String eleCode)
			throws GalReportException {
		// Nothing is done for an empty list or an empty type.
		if (eleList == null || eleList.size() == 0) { return; }
		if (StringUtil.isEmpty(eleCode)) { return; }

		boolean isAcco = ("ACO".equals(eleCode));
		String eleCodeField = RowBeanUtil.getCodeFieldName(eleCode);
		String eleNameField = RowBeanUtil.getNameFieldName(eleCode);
		RowBeanCrossBal eleRow = null;
		// Set once the exact code match is handled, which ends the scan.
		boolean b = false;
		String nameValue = null;
		int size = eleList.size();
		for (int idx = 0; idx < size; idx++) {

			eleRow = eleList.get(idx);
			// 判断行是否有效
			if (RowBeanUtil.startsWith(balRow, eleRow, eleCodeField)) {
				RowBeanCrossBal newRow = null;
				// An exact code match turns into a copy of the balance row that carries the
				// dimension's name, level and leaf, typed as detail.
				if (RowBeanUtil.equalField(balRow, eleRow, eleCodeField)) {
					// 余额数据
					newRow = (RowBeanCrossBal) balRow.clone();
					nameValue = (String) RowBeanUtil.getRowBeanAttribute(eleRow, eleNameField);
					RowBeanUtil.setRowBeanAttribute(newRow, eleNameField, nameValue);

					// 设置科目基础的值
					if (isAcco) {
						newRow.setACC_BAL(eleRow.getACC_BAL());// 余额方向
						newRow.setACO_FULLNAME(eleRow.getACO_FULLNAME());// 全称
						newRow.setACCO_LEVEL_NUM(eleRow.getACCO_LEVEL_NUM());// 科目等级
						newRow.setACCE_CODE(eleRow.getACCE_CODE());// 封装科目别
						newRow.setACCO_IS_LEAF(eleRow.getACCO_IS_LEAF());// 科目是否末级

						newRow.setELE_LEVEL_NUM(eleRow.getACCO_LEVEL_NUM());
						newRow.setELE_IS_LEAF(eleRow.getACCO_IS_LEAF());
					} else {
						newRow.setELE_LEVEL_NUM(eleRow.getELE_LEVEL_NUM());
						newRow.setELE_IS_LEAF(eleRow.getELE_IS_LEAF());
						// 获取维度名称
						RowBeanUtil.reorganizeEleInfo(newRow, reportCondition.getQryItems(), eleCode);
					}
					b = true;
					newRow.setROW_TYPE(RowBean.ROW_TYPE_DATA);
				} else {
					// For a period dimension only the exact match is replaced.
					if ("PERD".equals(eleCode)) { continue; }
					// 非明细数据
					if (balRow.getROW_TYPE().intValue() == RowBean.ROW_TYPE_DATA) {
						// An ancestor gains the amounts of a detail balance row and becomes a sum
						// row.
						newRow = calcSumRow(eleRow, balRow);
					}
					newRow.setROW_TYPE(RowBean.ROW_TYPE_SUM);
				}
				newRow.setValid(true);
				eleList.set(idx, newRow);
				// Stops at the exact match, so only ancestors listed before it in eleList are
				// summed; with eleList sorted by code, ancestors precede their children.
				if (b) { return; }
			}

		}
	}

	/**
	 * 获取查询项的查询编码
	 * 
	 * @param qryItem
	 * @return
	 */
	protected List<String> getQryItemQueryCodes(ReportQueryItem qryItem) {
		// Never returns null: a missing item or code list yields a new empty list.
		List<String> queryCodes = null;
		if (qryItem != null) {
			queryCodes = qryItem.getItemCodes();
		}
		return queryCodes == null ? new ArrayList<String>() : queryCodes;
	}

	/**
	 * 查询条件中是否是主集成果表查询
	 * 
	 * @param qryItem
	 * @return
	 */
	protected boolean getQryItemIsZhuji(ReportQueryItem qryItem) {
		// Only an isGradSum value of 1 marks the main-set query; a null item gives false.
		if (qryItem != null && qryItem.getIsGradSum() == 1) { return true; }
		return false;
	}

	/**
	 * 创建一行空的合计行
	 * 
	 * @param firstQryItem
	 *            :第一个查询条件
	 * @return
	 */
	protected RowBeanCrossBal createTotalRowBean(ReportQueryItem firstQryItem) {
		// Amounts are left to be filled in later by calcSumRow in formData.
		RowBeanCrossBal totalRow = new RowBeanCrossBal();
		totalRow.setROW_TYPE(RowBean.ROW_TYPE_TOTAL);
		// The label goes into the first dimension's name field, or into ACO_NAME when there is no
		// first item.
		if (firstQryItem == null) {
			totalRow.setACO_NAME("合计");
		} else {
			RowBeanUtil.setRowBeanAttribute(totalRow, RowBeanUtil.getNameFieldName(firstQryItem.getItemType()), "合计");
		}
		return totalRow;
	}

	/**
	 * 获取余额行中子集查询核算项的所有代码
	 * 
	 * @param acitemType
	 *            核算项目的类型
	 * @param rows
	 *            余额行
	 * @param assDataList
	 *            核算项基础数据
	 * @return
	 */
	protected List<EleCode> getAssCodesFromRows(String acitemType, List<RowBeanCrossBal> rows,
			List<EleDataBean> assDataList) {
		// Collects the distinct non-empty codes of the given dimension from rows, in sorted order;
		// a row with an empty name gets one from the basic data, which changes that row in place.
		List<EleCode> assCodeList = new ArrayList<EleCode>();
		String codeAttribute = RowBeanUtil.getCodeFieldName(acitemType);
		String nameAttribute = RowBeanUtil.getNameFieldName(acitemType);

		if (rows != null) {

			EleCode rowCodeBean = null;
			int rowSize = rows.size();
			for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
				RowBeanCrossBal row = rows.get(rowIdx);
				String rowValue = (String) RowBeanUtil.getRowBeanAttribute(row, codeAttribute);

				if (!StringUtil.isEmpty(rowValue)) {

					String rowName = (String) RowBeanUtil.getRowBeanAttribute(row, nameAttribute);

					if (ObjectUtils.isEmpty(rowName)) {// 名称为空时从基础数据中取
						String newName = getItemNameByItemCode(acitemType, rowValue, assDataList);
						RowBeanUtil.setRowBeanAttribute(row, nameAttribute, newName);
					}

					rowCodeBean = new EleCode(rowValue);
					// Duplicates are dropped through List.contains, which relies on EleCode's
					// equals.
					if (!assCodeList.contains(rowCodeBean)) {
						assCodeList.add(rowCodeBean);
					}
				}
			}
		}
		// Sorted so that grouping and ancestor insertion work through codes in a fixed order.
		sortEleCodeList(assCodeList);
		return assCodeList;
	}

	/**
	 * 将列表进行排序，方便进行分段汇总
	 * 
	 * @param list
	 */
	protected void sortEleCodeList(List<EleCode> list) {
		// Sorts in place through an array copy; Arrays.sort on objects needs EleCode to implement
		// Comparable, or it throws ClassCastException.
		if (list != null && list.size() > 0) {
			Object[] array = list.toArray(new EleCode[list.size()]);
			Arrays.sort(array);
			list.clear();
			int length = array.length;
			for (int idx = 0; idx < length; idx++) {
				list.add((EleCode) array[idx]);
			}
		}
	}

	/**
	 * 将余额行中子集查询核算项的所有值分成若干个List，
	 * 已分组的行从rows中移除
	 * 
	 * @param acitemType
	 *            核算项目的类型
	 * @param rows
	 *            :所有行
	 * @param isLastAssType
	 *            :是否是最后一个核算项目
	 * @return
	 */
	protected Map<String, List<RowBeanCrossBal>> getAssCodeRowsMap(String acitemType, List<RowBeanCrossBal> rows,
			boolean isLastAssType) {
		// Changes rows: each row with a code other than empty or "*" is moved into the list for
		// its code, in encounter order. For example, rows with codes A, *, B, A give {A: [r0, r3],
		// B: [r2]} and leave only r1 in rows.
		Map<String, List<RowBeanCrossBal>> codeRowsMap = new HashMap<String, List<RowBeanCrossBal>>();
		String codeAttribute = RowBeanUtil.getCodeFieldName(acitemType);
		if (rows != null) {

			int rowSize = rows.size();
			for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
				RowBeanCrossBal row = rows.get(rowIdx);
				String rowValue = (String) RowBeanUtil.getRowBeanAttribute(row, codeAttribute);
				if (rowValue != null && rowValue.length() != 0 && !"*".equals(rowValue)) {
					List<RowBeanCrossBal> dataList = codeRowsMap.get(rowValue);
					dataList = dataList == null ? new ArrayList<RowBeanCrossBal>() : dataList;
					dataList.add(row);

					codeRowsMap.put(rowValue, dataList);
					// The index and size step back after the removal, so the element that shifts
					// into this position is not skipped.
					rows.remove(rowIdx);
					rowIdx--;
					rowSize--;
				}

			}
		}
		return codeRowsMap;
	}

	/**
	 * 获取余额行中当前查询核算项所包含的父级项目数据，
	 * 并将其作为新的核算项目计算的合计行
	 * 
	 * @param assCodeList
	 *            :当前核算项的代码
	 * @param qryItem
	 *            :当前查询条件
	 * @param assCodeRowListMap
	 *            :代码对应的余额行
	 * @param assItemTypeIdx
	 *            :当前核算项的索引
	 * @return
	 * @throws GalReportException
	 */

	protected List<EleCode> addAssParRows(List<EleCode> assCodeList, ReportQueryItem qryItem,
			Map<String, List<RowBeanCrossBal>> assCodeRowListMap, int assItemTypeIdx) throws GalReportException {
		// Returns the codes in order with each code's ancestors placed before it; for example, for
		// [10101, 10102] with ancestors 1 and 101 the result is [1, 101, 10101, 10102]. A new
		// ancestor gets a sum row built from its first child's rows and placed into
		// assCodeRowListMap. An ancestor already added also absorbs the later child's rows, as
		// long as its list still holds a single row.
		List<EleCode> newAssCodeList = new ArrayList<EleCode>();
		List<EleDataBean> assDataList = getEleDataBeanList(getCommonParam(), qryItem.getItemType());
		String codeAttribute = RowBeanUtil.getCodeFieldName(qryItem.getItemType());
		String nameAttribute = RowBeanUtil.getNameFieldName(qryItem.getItemType());

		int size = assCodeList.size();
		for (int idx = 0; idx < size; idx++) {
			EleCode assCodeBean = assCodeList.get(idx);
			// Ancestors come topmost first, each with its basic data bean; an empty or null result
			// adds nothing here.
			ArrayMapList parcodeList = getAssParcodeList(assCodeBean, assDataList);
			if (parcodeList != null && parcodeList.size() > 0) {
				int parSize = parcodeList.size();
				for (int parIdx = 0; parIdx < parSize; parIdx++) {
					EleCode parCodeBean = (EleCode) parcodeList.get(parIdx);
					if (newAssCodeList.contains(parCodeBean)) {
						// Accumulates into a clone of the existing sum row and puts it back in the
						// same list position.
						if (assCodeRowListMap.get(parCodeBean.code) != null) {
							List<RowBeanCrossBal> parCodeRowList = assCodeRowListMap
									.get(parCodeBean.code);
							RowBeanCrossBal parRowBean = null;
							if (parCodeRowList != null && parCodeRowList.size() == 1) {
								parRowBean = (RowBeanCrossBal) parCodeRowList.get(0).clone();

								// --对于已经存在的代码需要加上自身的核算项
								List<RowBeanCrossBal> codeRowList = assCodeRowListMap
										.get(assCodeBean.code);
								if (codeRowList != null && codeRowList.size() > 0) {
									int cloneSize = codeRowList.size();
									for (int cloneIdx = 0; cloneIdx < cloneSize; cloneIdx++) {
										RowBeanCrossBal addRow = codeRowList.get(cloneIdx);
										parRowBean = calcSumRow(parRowBean, addRow);
									}
								}

								parCodeRowList.set(0, parRowBean);
								String parCode = (String) RowBeanUtil.getRowBeanAttribute(parRowBean, codeAttribute);
								String parName = (String) RowBeanUtil.getRowBeanAttribute(parRowBean, nameAttribute);
								// For a column-positioned item, the child's rows after the first
								// are also copied under the ancestor's code and name.
								if (qryItem.getItemPos().equals("column")) {
									int cloneSize = codeRowList.size();
									for (int cloneIdx = 1; cloneIdx < cloneSize; cloneIdx++) {
										RowBeanCrossBal addRow = (RowBeanCrossBal) codeRowList
												.get(cloneIdx).clone();
										RowBeanUtil.setRowBeanAttribute(addRow, codeAttribute, parCode);
										RowBeanUtil.setRowBeanAttribute(addRow, nameAttribute, parName);
										parCodeRowList.add(addRow);
									}
								}
								assCodeRowListMap.put(parCodeBean.code, parCodeRowList);
							}
						}
					} else {
						// A new ancestor is only created when the child code has grouped rows, so
						// it is listed only in that case.
						if (assCodeRowListMap.get(assCodeBean.code) != null) {
							// 通过递归获取当前代码的所有父级代码，遍历所有父级代码的所有行
							// 注意，这里组合出来的父级行要将其下级核算项目清空
							List<RowBeanCrossBal> codeRowList = assCodeRowListMap
									.get(assCodeBean.code);

							RowBeanCrossBal parRowBean = null;
							if (codeRowList != null && codeRowList.size() > 0) {
								parRowBean = (RowBeanCrossBal) codeRowList.get(0).clone();
								int cloneSize = codeRowList.size();
								for (int cloneIdx = 1; cloneIdx < cloneSize; cloneIdx++) {
									RowBeanCrossBal addRow = codeRowList.get(cloneIdx);
									parRowBean = calcSumRow(parRowBean, addRow);
								}
							} else {
								parRowBean = new RowBeanCrossBal();
							}
							// The ancestor row takes the ancestor's code and name from its basic
							// data bean, and the later dimensions are cleared so it reads as a
							// subtotal.
							parRowBean.setROW_TYPE(RowBean.ROW_TYPE_SUM);
							EleDataBean baseBean = parcodeList.getBean(parCodeBean);

							RowBeanUtil.setRowBeanAttribute(parRowBean, codeAttribute, baseBean.getMadCode());
							RowBeanUtil.setRowBeanAttribute(parRowBean, nameAttribute, baseBean.getMadName());

							clearRowBeanAssInfo(parRowBean, assItemTypeIdx + 1);
							newAssCodeList.add(parCodeBean);
							List<RowBeanCrossBal> parCodeRowList = new ArrayList<RowBeanCrossBal>();
							parCodeRowList.add(parRowBean);
							if (qryItem.getItemPos().equals("column")) {
								int cloneSize = codeRowList.size();
								for (int cloneIdx = 1; cloneIdx < cloneSize; cloneIdx++) {
									RowBeanCrossBal addRow = (RowBeanCrossBal) codeRowList
											.get(cloneIdx).clone();
									RowBeanUtil.setRowBeanAttribute(addRow, codeAttribute, baseBean.getMadCode());
									RowBeanUtil.setRowBeanAttribute(addRow, nameAttribute, baseBean.getMadName());
									parCodeRowList.add(addRow);
								}
							}
							assCodeRowListMap.put(parCodeBean.code, parCodeRowList);
						}
					}
				}
			}
			// The child code itself always follows its ancestors.
			newAssCodeList.add(assCodeBean);
		}
		return newAssCodeList;
	}

	/**
	 * 清空余额行中指定位置之后的核算项
	 * 
	 * qryItemIdx核算范畴所在核算项目索引
	 * 
	 */

	protected void clearRowBeanAssInfo(RowBeanBal rowBean, int qryItemIdx) {
		// Sets code and name to null for every query item from qryItemIdx to the end of
		// reportCondition.getQryItems(); for example, items [ACO, DEPT, PRJ] with index 1 clear
		// DEPT and PRJ, and an index at or past the size clears nothing.
		int assSize = reportCondition.getQryItems().size();
		for (int zIdx = qryItemIdx; zIdx < assSize; zIdx++) {
			ReportQueryItem itemTypeBean = reportCondition.getQryItems().get(zIdx);
			String codeAttribute = RowBeanUtil.getCodeFieldName(itemTypeBean.getItemType());
			String nameAttribute = RowBeanUtil.getNameFieldName(itemTypeBean.getItemType());
			RowBeanUtil.setRowBeanAttribute(rowBean, codeAttribute, null);
			RowBeanUtil.setRowBeanAttribute(rowBean, nameAttribute, null);
		}
	}

	/**
	 * 获取当前核算项的所有父级EleCode
	 * 
	 * @param assCodeBean
	 *            核算项当前数据
	 * @param assDataList
	 *            核算项全部数据
	 * @return
	 */
	private ArrayMapList getAssParcodeList(EleCode assCodeBean, List<EleDataBean> assDataList) {
		// Returns null for an empty code or for a top-level code, and an empty list when the code
		// is not in the data.
		if (assCodeBean == null || assCodeBean.toString().length() == 0) { return null; }
		ArrayMapList parCodeList = new ArrayMapList();
		if (assDataList != null && assDataList.size() > 0) {
			// Holds the beans scanned so far; the recursive lookup searches only these, so
			// grandparents are found only when each parent appears before its child in
			// assDataList.
			List<EleDataBean> parNewData = new ArrayList<EleDataBean>();
			for (EleDataBean baseBean : assDataList) {
				parNewData.add(baseBean);
				if (baseBean.getMadCode().equals(assCodeBean.code)) {
					// 当前已经是最高层级
					if (StringUtil.isEmpty(baseBean.getParentCode())) {
						return null;
					} else {
						// Parent codes are flagged as sums, which isCalcZhujiParent later checks.
						EleCode parCodeBean = new EleCode(baseBean.getParentCode(), true);
						parCodeList.add(0, parCodeBean);

						EleDataBean parBaseBean = findParEleDataBean(assDataList, baseBean.getParentCode());
						parCodeList.putBean(parCodeBean, parBaseBean);

						ArrayMapList tempParList = getAssParcodeList(parCodeBean, parNewData);
						if (tempParList != null) {
							// Higher ancestors go in front, so the list reads from the top level
							// down to the immediate parent.
							parCodeList.addAll(0, tempParList);

							int tempSize = tempParList.size();
							for (int tempIdx = 0; tempIdx < tempSize; tempIdx++) {
								EleCode codeBean = (EleCode) tempParList.get(tempIdx);
								parCodeList.putBean(codeBean, tempParList.getBean(codeBean));
							}
						}
						return parCodeList;
					}
				}
			}
		}
		return parCodeList;
	}

	/**
	 * 从核算项目数据中查找当前code对应的核算对象
	 * 
	 * @param assDataList
	 *            各种核算项数据
	 * @param code
	 *            核算项代码
	 * @return 核算项对应的基础数据
	 */
	protected EleDataBean findParEleDataBean(List<EleDataBean> assDataList, String code) {
		// Returns the first bean with that code, or null when none has it.
		int size = assDataList.size();
		for (int idx = 0; idx < size; idx++) {
			if (assDataList.get(idx).getMadCode().equals(code)) { return assDataList.get(idx); }
		}
		return null;
	}

	/**
	 * 在余额行中按当前核算项目之后的核算项目代码分组
	 * 
	 * @param qryItems
	 *            全部查询核算项目
	 * @param assIdx
	 *            当前核算项目的索引号
	 * @param rows
	 *            余额行
	 * @param assDataListMap
	 *            核算项基础数据
	 * @throws GalReportException
	 * 
	 */
	protected List<RowBeanCrossBal> createAssGroupList(List<ReportQueryItem> qryItems, int assIdx,
			List<RowBeanCrossBal> rows, Map<String, List<EleDataBean>> assDataListMap) throws GalReportException {

		// Nests rows under the next dimension after assIdx; with no next dimension the rows are
		// returned unchanged.
		int currAssIdx = assIdx + 1;
		List<RowBeanCrossBal> resultRow = new ArrayList<RowBeanCrossBal>();

		if (currAssIdx >= qryItems.size()) { return rows; }
		ReportQueryItem qryItem = qryItems.get(currAssIdx);

		// 获得当前核算项目所有核算码
		List<EleCode> assCodeList = getAssCodesFromRows(qryItem.getItemType(), rows,
				assDataListMap.get(qryItem.getItemType()));

		boolean isCalcAssTypeSumRow = true;

		// A sum row is prepended unless there are no codes, or only a single code that is empty or
		// "*".
		if (assCodeList == null || assCodeList.size() == 0) {
			isCalcAssTypeSumRow = false;
		} else if (assCodeList.size() == 1) {
			EleCode assCodeBean = assCodeList.get(0);
			if (assCodeBean == null || assCodeBean.code.length() == 0 || "*".equals(assCodeBean.code)) {
				isCalcAssTypeSumRow = false;
			}
		}

		// 增加当前核算类型的合计行
		if (isCalcAssTypeSumRow) {
			// The sum covers all detail rows, before grouping removes any of them, with the next
			// and later dimensions cleared.
			RowBeanCrossBal assTypeSumRow = createAssSumRow(rows);
			if (assTypeSumRow != null) {
				clearRowBeanAssInfo(assTypeSumRow, assIdx + 1);
				resultRow.add(assTypeSumRow);
			}
		}

		// 当前核算项目是否是最后一个核算项目

		boolean isLastAssType = (currAssIdx == qryItems.size() - 1);

		// Removes the grouped rows from rows; rows without a code for this dimension stay there
		// and are not added to resultRow, so they count only in the sum row above.
		Map<String, List<RowBeanCrossBal>> assCodeRowListMap = getAssCodeRowsMap(qryItem.getItemType(), rows,
				isLastAssType);

		if (assCodeList != null && assCodeList.size() > 0 && getQryItemIsZhuji(qryItem)) {
			// 主集下需要把父级的行也加入
			assCodeList = addAssParRows(assCodeList, qryItem, assCodeRowListMap, currAssIdx);
		}
		// 若有多个独立的核算项目或有独立的核算项目（并且当前不是所有核算项目中的最后一个核算项目）
		if (assCodeList.size() > 0 && assCodeList != null && assCodeList.size() > 0) {
			int assCodeSize = assCodeList.size();
			for (int assCodeIdx = 0; assCodeIdx < assCodeSize; assCodeIdx++) {
				EleCode assCodeBean = assCodeList.get(assCodeIdx);

				if (assCodeBean != null && assCodeBean.code.length() != 0
						&& assCodeRowListMap.get(assCodeBean.code) != null) {
					ArrayList<RowBeanCrossBal> codeRowList = (ArrayList<RowBeanCrossBal>) assCodeRowListMap
							.get(assCodeBean.code);
					// The shallow copy keeps every grouped row for the fallback below, because the
					// recursive call removes rows from codeRowList.
					List<RowBeanCrossBal> colnedCodeRowList = (ArrayList<RowBeanCrossBal>) codeRowList.clone();

					List<RowBeanCrossBal> nextAssList = null;

					// 主集查询时汇总加条
					if (isCalcZhujiParent(qryItem, assCodeBean)) {
						// 若继续有下级核算项目，则继续按照核算码分组的方式进行数据展示
						nextAssList = createAssGroupList(qryItems, currAssIdx, codeRowList, assDataListMap);
					}
					if (nextAssList != null && nextAssList.size() > 0) {
						resultRow.addAll(nextAssList);
					} else if (colnedCodeRowList != null && colnedCodeRowList.size() > 0) {
						resultRow.addAll(colnedCodeRowList);
					}
				}
			}
		}
		return resultRow;
	}

	/**
	 * 创建余额行的核算合计行
	 * 
	 * @param rows
	 * @return
	 */
	private RowBeanCrossBal createAssSumRow(List<RowBeanCrossBal> rows) {
		// Clones the first detail row, marks it as a sum, and adds every later detail row through
		// calcSumRow; rows of other types are ignored. Null or empty input, or input without any
		// detail row, returns null.
		if (rows != null && rows.size() != 0) {
			RowBeanCrossBal sumRow = null;
			int idx = 0;
			int size = rows.size();
			for (; idx < size; idx++) {
				RowBeanCrossBal tempRow = rows.get(idx);
				if (tempRow.getROW_TYPE() != null && tempRow.getROW_TYPE().intValue() == RowBean.ROW_TYPE_DATA) {
					sumRow = (RowBeanCrossBal) rows.get(idx).clone();
					break;
				}
			}
			if (sumRow != null) {
				sumRow.setROW_TYPE(RowBean.ROW_TYPE_SUM);
				idx++;

				int size1 = rows.size();
				for (; idx < size1; idx++) {
					RowBeanCrossBal tempRow = rows.get(idx);
					if (tempRow.getROW_TYPE() != null && tempRow.getROW_TYPE().intValue() == RowBean.ROW_TYPE_DATA) {
						sumRow = calcSumRow(sumRow, tempRow);
					}
				}
			}
			return sumRow;
		}
		return null;
	}

	/**
	 * 计算余额行里面的借贷方向、余额、余额符号等
	 * 
	 * @param rows
	 */
	protected void processColBalSign(List<RowBeanCrossBal> rows) {
		// Works through each row in order. Subtotal rows take end amounts as beginning plus
		// current amounts and net their beginning balance onto one side. Other rows get signed
		// year-beginning, beginning and ending balances, with sign labels and positive amounts,
		// and are then passed to processRowBegEndBal with the balance direction.
		BigDecimal yrBal = null;
		BigDecimal bal = null;
		BigDecimal qtyBal = null;
		BigDecimal curBal = null;
		// Caches account balance directions by account code across rows for findAccBal.
		Map<String, Integer> accCodeBalMap = new HashMap<String, Integer>();
		int balDir = createBalDir();

		for (RowBeanCrossBal row : rows) {
			// Applies to amount, quantity and currency alike; the beginning balance is netted onto
			// the debit side when ACC_BAL is positive and onto the credit side when it is
			// negative.
			if (RowBean.ROW_TYPE_ACCE_SUBTOT == row.getROW_TYPE().intValue()) {
				row.setEND_DR_AMT((BigDecimal) NumberTools.add(row.getBEG_DR_AMT(), row.getC_DR_AMT()));
				row.setEND_CR_AMT((BigDecimal) NumberTools.add(row.getBEG_CR_AMT(), row.getC_CR_AMT()));

				row.setEND_QTY_DR_AMT((BigDecimal) NumberTools.add(row.getBEG_QTY_DR_AMT(), row.getC_QTY_DR_AMT()));
				row.setEND_QTY_CR_AMT((BigDecimal) NumberTools.add(row.getBEG_QTY_CR_AMT(), row.getC_QTY_CR_AMT()));

				row.setEND_CUR_DR_AMT((BigDecimal) NumberTools.add(row.getBEG_CUR_DR_AMT(), row.getC_CUR_DR_AMT()));
				row.setEND_CUR_CR_AMT((BigDecimal) NumberTools.add(row.getBEG_CUR_CR_AMT(), row.getC_CUR_CR_AMT()));
				if (row.getACC_BAL() > 0) {
					row.setBEG_DR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_DR_AMT(), row.getBEG_CR_AMT()));
					row.setBEG_CR_AMT(null);
				} else if (row.getACC_BAL() < 0) {
					row.setBEG_CR_AMT((BigDecimal) NumberTools.subtract(row.getBEG_CR_AMT(), row.getBEG_DR_AMT()));
					row.setBEG_DR_AMT(null);
				}
				continue;
			}

			// Balances are debit minus credit, so a positive value is a debit balance and a
			// negative one a credit balance.
			yrBal = (BigDecimal) NumberTools.subtract(row.getYR_BEG_DR_AMT(), row.getYR_BEG_CR_AMT());
			row.setYR_BEG_BAL_AMT(yrBal);

			bal = (BigDecimal) NumberTools.subtract(row.getBEG_DR_AMT(), row.getBEG_CR_AMT());
			row.setBEG_BAL_AMT(bal);

			qtyBal = (BigDecimal) NumberTools.subtract(row.getBEG_QTY_DR_AMT(), row.getBEG_QTY_CR_AMT());
			row.setBEG_QTY_BAL_AMT(qtyBal);

			curBal = (BigDecimal) NumberTools.subtract(row.getBEG_CUR_DR_AMT(), row.getBEG_CUR_CR_AMT());
			row.setBEG_CUR_BAL_AMT(curBal);

			// "平" stays when the balance is zero or null.
			row.setBEG_BAL_SIGN("平");

			if (null != yrBal) {
				if (yrBal.doubleValue() > 0) {
					row.setYR_BEG_BAL_SIGN("借");
				} else if (yrBal.doubleValue() < 0) {
					row.setYR_BEG_BAL_SIGN("贷");
					row.setYR_BEG_BAL_AMT((BigDecimal) NumberTools.negate(yrBal));
				}
			}

			if (null != bal) {
				// A negative balance gets "贷" and is stored as its magnitude. For example, debit
				// 100 and credit 150 give -50, shown as "贷" 50.
				if (bal.doubleValue() > 0) {
					row.setBEG_BAL_SIGN("借");
				} else if (bal.doubleValue() < 0) {
					row.setBEG_BAL_SIGN("贷");
					row.setBEG_BAL_AMT((BigDecimal) NumberTools.negate(bal));

					// The quantity and currency balances take the sign of the amount balance, not
					// their own.
					row.setBEG_QTY_BAL_AMT((BigDecimal) NumberTools.negate(qtyBal));
					row.setBEG_CUR_BAL_AMT((BigDecimal) NumberTools.negate(curBal));
				}
			}

			// The ending balance starts from the signed beginning value, not from the stored
			// magnitude. Continuing the example, current debit 30 and credit 10 give -50 + 30 - 10
			// = -30.
			bal = (BigDecimal) NumberTools.add(bal, row.getC_DR_AMT());
			bal = (BigDecimal) NumberTools.subtract(bal, row.getC_CR_AMT());

			qtyBal = (BigDecimal) NumberTools.add(qtyBal, row.getC_QTY_DR_AMT());
			qtyBal = (BigDecimal) NumberTools.subtract(qtyBal, row.getC_QTY_CR_AMT());

			curBal = (BigDecimal) NumberTools.add(curBal, row.getC_CUR_DR_AMT());
			curBal = (BigDecimal) NumberTools.subtract(curBal, row.getC_CUR_CR_AMT());

			row.setEND_BAL_SIGN("平");
			row.setEND_BAL_AMT(bal);
			row.setEND_QTY_BAL_AMT(qtyBal);
			row.setEND_CUR_BAL_AMT(curBal);// 判断是否是合计行，是合计行不再继续处理
			// The total row keeps its signed ending balances and no ending sign.
			if (RowBean.ROW_TYPE_TOTAL == row.getROW_TYPE().intValue()) {
				continue;
			}
			if (null != bal) {
				// A debit ending balance is also written to END_DR_AMT, and a credit one, as its
				// magnitude, to END_CR_AMT; the example ends as "贷" 30.
				if (bal.doubleValue() > 0) {
					row.setEND_BAL_SIGN("借");
					row.setEND_DR_AMT(row.getEND_BAL_AMT());
				} else if (bal.doubleValue() < 0) {
					row.setEND_BAL_SIGN("贷");
					row.setEND_BAL_AMT((BigDecimal) NumberTools.negate(bal));
					row.setEND_CR_AMT(row.getEND_BAL_AMT());

					row.setEND_QTY_BAL_AMT((BigDecimal) NumberTools.negate(qtyBal));
					row.setEND_CUR_BAL_AMT((BigDecimal) NumberTools.negate(curBal));

				}
			}
			// A report direction of -2, chosen by createBalDir, means each row uses its own
			// account's direction, looked up through the shared cache.
			int rowBalDir = balDir;
			if (RowBean.ROW_TYPE_ACCE_SUBTOT == row.getROW_TYPE().intValue()) {
				rowBalDir = new Integer(row.getACC_BAL().intValue());
			} else if (balDir == -2) {
				rowBalDir = findAccBal(row.getACO_CODE(), accCodeBalMap); // 科目级时根据当前科目余额方向处理
			}
			// 设置处理后的期初期末、余额符号
			if (rowBalDir == 0) {
				processRowBegEndBal(row, 1); // 未指定余额方向时按借方处理
			} else {
				processRowBegEndBal(row, rowBalDir);
			}
		}
	}

	/**
	 * A non-zero direction from the condition is used as it is; zero becomes -2 when an account
	 * query item is present, so processColBalSign looks up each account's own direction, and stays
	 * 0 otherwise.
	 */
	private int createBalDir() {
		int dir = reportCondition.getBalDir();
		if (dir == 0) {
			boolean isIncludeAco = isIncludeAcoQryItem();
			if (isIncludeAco) {
				return -2;
			} else {
				return 0;
			}
		} else { return dir; }
	}

}
