/*
 * Builds an Excel file for a ledger report export from a request parameter map. exportExcel turns
 * the map into an ExcelExportVO and a GalQO, then takes row data from one of three sources: rows
 * passed in "exportData", a list in the "gal_fcq_report" Spring cache, or a live query through
 * getReportExportData, which gets an IGalReportDataService from GalReportServiceContext. The live
 * query can split a journal into one sheet per value of its first query item, loop over currencies
 * and write currency fields into rows, and fill voucher type names. Several steps change their
 * inputs: params entries are nulled after reading, and the condition's currency fields are
 * overwritten for each currency.
 */
package com.soldanix.gal.service.report;

import com.soldanix.gal.api.report.IGalReportDataService;
import com.soldanix.gal.api.report.IGalReportExportService;
import com.soldanix.gal.common.print.GalPrintdataEnum;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.report.util.GalReportExcelUtils;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportExcelUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportExtVo;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.soldanix.mad.api.IMadCurrencyService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalReportExportService implements IGalReportExportService {

	private static final Logger log = LoggerFactory.getLogger(GalReportExportService.class);

	/**
	 * Key for row data in maps returned by getReportExportData and
	 * assembleExportDataForMultiSheet, and in each per-sheet map.
	 */
	public static final String REPORT_DATA_KEY = "data";
	/**
	 * Key for the voucher summary table head that getReportExportData stores and buildHeadExtInfo
	 * reads.
	 */
	public static final String REPORT_HEAD_KEY = "head";
	/**
	 * Param key whose value, prefixed with "DATA_", is looked up in the "gal_fcq_report" cache.
	 */
	public static final String FCQ_CACHE_KEY = "cacheKey";
	/**
	 * Per-sheet map key holding the sheet's "sheetName" and "titleName".
	 */
	public static final String REPORT_GROUP_KEY = "sheetGroup";

	@Autowired
	private GalReportServiceContext galReportServiceContext;

	@Autowired
	private ReportExcelUtil reportExcelUtil;

	@Autowired
	private IMadCurrencyService currencyService;

	@Autowired
	private IMadVouTypeService vouTypeService;

	@Autowired
	CacheManager cacheManager;

	/**
	 * Null or empty params throw at once; otherwise the result is a single-sheet file unless the
	 * live query reports a multi-sheet condition.
	 */
	@Override
	public File exportExcel(Map<String, Object> params) {
		// 账表导出参数转换
		if (CollectionUtils.isEmpty(params)) {
			throw new RuntimeException("账表导出参数为空");
		}
		GalQO paramQo = new GalQO();
		// Must run before params is reused, because it nulls title, fileName, perd, agyName and
		// titleRowVOList in params after copying them into the VO.
		ExcelExportVO excelExportVO = assembleExcelExportVO(params, paramQo);
		// spring 缓存数据获取 或 调用报表接口获取数据
		List<Object> data = null;
		// 多模组账表数据结构
		boolean isMultiSheet = Boolean.FALSE;
		List<Map<String, Object>> multiSheetExcelData = new ArrayList<>();
		/*
		 * 余额表标题行的编码中含有下划线时，改成驼峰形式
		 */
		if (!Objects.isNull(params.get("exportData"))) {
			// The title code conversion runs only when rows arrive in exportData; cached or
			// queried rows keep the title codes unchanged.
			if ("GAL_RPT_BAL".equals(params.get("rptType"))) {
				List<List<ExcelExportTitleRowVO>> titleRowVOList = excelExportVO.getTitleRowVOList();
				for (List<ExcelExportTitleRowVO> excelExportTitleRowVOS : titleRowVOList) {
					for (ExcelExportTitleRowVO excelExportTitleRowVO : excelExportTitleRowVOS) {
						if (!StringUtil.isEmpty(excelExportTitleRowVO.getCode())) {
							excelExportTitleRowVO.setCode(StringUtil.lineToHump(excelExportTitleRowVO.getCode()));
						}
					}
				}
			}
			// HashMap is passed as the target class, so each JSON element becomes a map.
			data = JSONArray.toList(JSONArray.fromObject(params.get("exportData")), new HashMap<>(), new JsonConfig());
			// 源参数删除 --> clear
			params.put("exportData", null);
		} else {
			// 缓存中获取账表导出数据
			if (null != params.get(FCQ_CACHE_KEY)) {
				// A missing cache key, a cache miss or an empty cached list all fall through to
				// the live query below.
				Cache.ValueWrapper valueWrapper = cacheManager.getCache("gal_fcq_report")
						.get("DATA_" + params.get(FCQ_CACHE_KEY));
				if (null != valueWrapper) {
					data = (List) valueWrapper.get();
				}
			}
			if (CollectionUtils.isEmpty(data)) {
				ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(paramQo, params);
				// Pagination is turned off so the query returns the whole result set rather than
				// one page.
				condition.setPagination(Boolean.FALSE);
				// If the data service throws GalReportException, the returned map has no "data"
				// entry, so data stays null here.
				Map<String, Object> reportMap = getReportExportData(condition);
				if (GalPrintdataEnum.printType.GAL_RPT_VOUSUMMARY.getCode().equals(condition.getRptType())) {
					buildHeadExtInfo(reportMap, excelExportVO);
				}
				if (GalPrintdataEnum.printType.GAL_RPT_COLUMNAR.getCode().equals(condition.getRptType())) {
					buildHeadProjectInfo(condition, excelExportVO);
				}
				// When the flag is set, the "data" entry holds one map per sheet instead of plain
				// rows.
				isMultiSheet = condition.isMultiSheet();
				if (isMultiSheet) {
					multiSheetExcelData = (List<Map<String, Object>>) reportMap.get(REPORT_DATA_KEY);
				} else {
					data = (List<Object>) reportMap.get(REPORT_DATA_KEY);
				}
			}
		}

		// 序时账表标题
		if (excelExportVO.getTitle() != null
				&& GalReportTypeEnum.GAL_RPT_JOURNAL.getName().equals(excelExportVO.getTitle())) {
			// The journal check compares the title text with the enum's name, so it depends on the
			// title sent by the caller.
			String firstCodes = reportExcelUtil.getFirstCodeStr(params);
			excelExportVO.setSubjectCodeAndName(firstCodes);
		}
		if (isMultiSheet) {
			return GalReportExcelUtils.buildMultiSheetExcelData(excelExportVO, multiSheetExcelData);
		}
		return GalReportExcelUtils.buildSingleSheetExcelData(excelExportVO, data);
	}

	private ExcelExportVO assembleExcelExportVO(Map<String, Object> params, GalQO paramQo) {
		ExcelExportVO excelExportVO = new ExcelExportVO();
		// Missing agency, account book and user codes become empty strings rather than null.
		paramQo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), ""));
		paramQo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), ""));
		Object o = params.get("fiscal");
		// fiscal may be an Integer or a numeric string; a null or non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		if (o instanceof Integer) {
			paramQo.setFiscal((Integer) o);
		} else {
			paramQo.setFiscal(Integer.parseInt((String) o));
		}
		// excel 导出标题 单位名称+[账套名称]
		String agyName = StringUtil.getGenericsValue(params.get("agyName"), "");
		String acbName = StringUtil.getGenericsValue(params.get("acbName"), "");
		// With agyName "A" and acbName "B" the header name becomes "A[B]"; an empty acbName leaves
		// just "A".
		agyName = String.format("%s%s", agyName, ObjectUtils.isEmpty(acbName) ? "" : String.format("[%s]", acbName));
		paramQo.setUserCode(StringUtil.getGenericsValue(params.get("creator"), ""));
		paramQo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), ""));
		paramQo.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"), ""));
		excelExportVO.setAgyName(agyName);
		excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), ""));
		excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), ""));
		excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), ""));
		// Parsed with ExcelExportTitleRowVO as the bean class, giving one list of title cells per
		// header row.
		List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")),
				new ExcelExportTitleRowVO(), new JsonConfig());
		excelExportVO.setTitleRowVOList(titleList);
		// The copied entries are nulled so that later readers of params, such as
		// ReportConditionUtil, see them as absent.
		params.put("agyName", null);
		params.put("title", null);
		params.put("fileName", null);
		params.put("perd", null);
		params.put("titleRowVOList", null);
		return excelExportVO;
	}

	/**
	 * 获取接口数据
	 *
	 * @param condition
	 * @return
	 */
	public Map<String, Object> getReportExportData(ReportCondition condition) {
		// Returns a map with "data" and, for the voucher summary, "head"; the data service is
		// chosen from the condition.
		Map<String, Object> restMap = new HashMap<>();
		List<Object> data = new ArrayList<>();
		// 专用服务接口
		try {
			IGalReportDataService exportService = galReportServiceContext.getReportDataService(condition);
			// 币别
			List<String> curCodes = new ArrayList<>();
			if (!StringUtil.isEmpty(condition.getCurCode())) {
				// Several currencies arrive joined by "!@!", e.g. "A!@!B" gives ["A", "B"]; a
				// blank value leaves the list empty.
				curCodes = Arrays.asList(condition.getCurCode().split("!@!"));
			}
			/*
			 * 序时账模组导出 导出效果 一个查询项值 一个sheet
			 */
			if ("GAL_RPT_JOURNAL".equals(condition.getRptType()) && condition.isMultiSheet()) {
				return assembleExportDataForMultiSheet(condition, exportService, curCodes);
			}
			// 外币或者多币别
			if (condition.getRptStyle() == GalReportConstant.WAIBI.intValue()
					&& "GAL_RPT_JOURNAL".equals(condition.getRptType())) {
				formReportExportDataResult(data, curCodes, condition, exportService);
			} else if (!CollectionUtils.isEmpty(curCodes) && !CollectionUtils.isEmpty(data)) {
				formReportExportDataResult(data, curCodes, condition, exportService);
			} else {
				// 凭证汇总表需额外取表头信息
				if (GalPrintdataEnum.printType.GAL_RPT_VOUSUMMARY.getCode().equals(condition.getRptType())) {
					ReportData reportData = exportService.getReportData(condition);
					restMap.put(REPORT_HEAD_KEY, reportData.getTableHead());
				}
				data = exportService.getReportExportData(condition);
			}

			if (!CollectionUtils.isEmpty(data)) {
				// Runs on the final row list for either branch, filling VOUTYPE_NAME from the
				// account book's voucher types.
				addVouTypeName(condition, data);
			}
			restMap.put(REPORT_DATA_KEY, data);
		} catch (GalReportException e) {
			if (log.isDebugEnabled()) {
				log.debug(String.format("账表导出，获取数据异常 GalReportExportService, %s", e.getMessage()), e);
			}
			log.error(String.format("账表导出，获取数据异常 GalReportExportService, %s", e.getMessage()), e);
		}
		return restMap;
	}

	/**
	 * 为数据设置凭证类型名称
	 * 
	 * @param condition
	 * @param data
	 */
	private void addVouTypeName(ReportCondition condition, List<Object> data) {
		// 构造要查询的凭证类型
		MadVouType vouType = new MadVouType();
		// The condition holds fiscal as a string, so it must be numeric or parseInt throws.
		vouType.setFiscal(Integer.parseInt(condition.getFiscal()));
		vouType.setAgyCode(condition.getAgyCode());
		vouType.setAcbCode(condition.getAcbCode());
		vouType.setMofDivCode(condition.getMofDivCode());
		vouType.setTenantId(condition.getTenantId());
		// 查询本账套全部的vouType
		List<MadVouType> vouTypes = vouTypeService.select(vouType);
		// 创建一个键值对，键是vouTypeCode，值是vouTypeName
		Map<String, String> vouTypeCodeMap = vouTypes.stream()
				.collect(Collectors.toMap(MadVouType::getMadCode, MadVouType::getMadName));
		// 循环遍历data，为每一行数据添加对应的vouTypeName
		data.stream().filter(o -> !Objects.isNull(RowBeanUtil.getRowBeanAttribute(o, "VOU_TYPE_CODE")))
				.forEach(o -> {
					String vouTypeCode = (String) RowBeanUtil.getRowBeanAttribute(o, "VOU_TYPE_CODE");
					RowBeanUtil.setRowBeanAttribute(o, "VOUTYPE_NAME", vouTypeCodeMap.get(vouTypeCode));
				});
	}

	/**
	 * 序时账多模组导出数据组装
	 * 
	 * @param condition
	 * @param exportService
	 * @param curCodes
	 * @return
	 */
	private Map<String, Object> assembleExportDataForMultiSheet(ReportCondition condition,
			IGalReportDataService exportService, List<String> curCodes) {
		// 先获取第一个查询项的分组值
		ReportData result = exportService.getReportData(condition);
		// The first query's rows are read as maps; only the first query item drives the split.
		List<Map<String, Object>> tableDataMap = (List<Map<String, Object>>) result.getTableData();
		Map<String, Map<String, Object>> treeMap = new TreeMap<>();
		List<ReportQueryItem> qryItems = condition.getQryItems();
		ReportQueryItem reportQueryItem = qryItems.get(0);
		String itemType = reportQueryItem.getItemType();
		// Row keys come from the item type in lower case, e.g. type "DEPT" reads "deptCode" and
		// "deptName"; rows with no code are skipped.
		tableDataMap.forEach(row -> {
			if (Objects.isNull(row.get(itemType.toLowerCase() + "Code"))) {
				return;
			}
			Map<String, Object> codeName = new HashMap<>();
			codeName.put("code", row.get(itemType.toLowerCase() + "Code").toString());
			codeName.put("name", row.get(itemType.toLowerCase() + "Name").toString());
			// TreeMap removes duplicate codes and sorts them, so sheets come out in ascending code
			// order.
			treeMap.put(row.get(itemType.toLowerCase() + "Code").toString(), codeName);
		});
		// 分割condition
		List<ReportCondition> conditionList = new ArrayList<>();
		for (String value : treeMap.keySet()) {
			// Each sheet gets its own cloned condition and query item, narrowed to one code so the
			// follow-up query returns only that group.
			ReportCondition clonedCondition = condition.clone();
			ReportQueryItem clonedQueryItem = (ReportQueryItem) reportQueryItem.clone();
			Map<String, Object> map = new HashMap<>();
			map.put("code", value);
			map.put("name", treeMap.get(value).get("name"));
			clonedQueryItem.setItems(Collections.singletonList(map));
			clonedQueryItem.setItemCodes(Collections.singletonList(value));
			// 叶子节点置为空，不然仍然按照之前的查询
			clonedQueryItem.setLeafItemCodes(null);
			List<ReportQueryItem> originQueryItems = clonedCondition.getQryItems();
			originQueryItems.set(0, clonedQueryItem);
			conditionList.add(clonedCondition);
		}
		//依次循环出数据
		List<Map<String, Object>> resultData = new ArrayList<>();
		for (ReportCondition reportCondition : conditionList) {
			List<Object> exportData = new ArrayList<>();
			// In this loop a non-foreign style with selected currencies also goes per currency;
			// with no currencies, one plain query is made.
			if (reportCondition.getRptStyle() == GalReportConstant.WAIBI.intValue()) {
				formReportExportDataResult(exportData, curCodes, reportCondition, exportService);
			} else if (CollectionUtils.isEmpty(curCodes)) {
				exportData = exportService.getReportExportData(reportCondition);
			} else {
				formReportExportDataResult(exportData, curCodes, reportCondition, exportService);
			}
			Map<String, Object> tempMap = new HashMap<>();
			Map<String, Object> sheetGroupMap = new HashMap<>();
			// The sheet name joins code and name, e.g. code "001" and name "X" give "001X"; the
			// title uses the name alone.
			Map<String, Object> itemMap = reportCondition.getQryItems().get(0).getItems().get(0);
			sheetGroupMap.put("sheetName",
					StringUtil.getStringValue(itemMap.get("code")) + StringUtil.getStringValue(itemMap.get("name")));
			sheetGroupMap.put("titleName", StringUtil.getStringValue(itemMap.get("name")));
			tempMap.put(REPORT_GROUP_KEY, sheetGroupMap);
			tempMap.put(REPORT_DATA_KEY, exportData);
			resultData.add(tempMap);
		}
		Map<String, Object> resultMap = new HashMap<>();
		resultMap.put(REPORT_DATA_KEY, resultData);

		return resultMap;
	}

	/**
	 * 多币别信息封装
	 *
	 * @param data
	 * @param curCodes
	 * @param condition
	 */
	private void formReportExportDataResult(List<Object> data, List<String> curCodes, ReportCondition condition,
			IGalReportDataService reportDataService) {

		// Currencies are looked up by fiscal year only, and their list order sets the order used
		// when none are selected.
		List<MadCurrency> currencyList = getCurrencyList(condition);
		// 未选币别时 取全部币别，币别顺序为 账套币别顺序
		// 选择币别时 , 按币别顺序取数
		if (CollectionUtils.isEmpty(curCodes)) {
			// distinct keeps the first position of each code, so the currency list order is
			// preserved.
			curCodes = currencyList.stream().map(MadCommon::getMadCode).distinct().collect(Collectors.toList());
		}

		for (String curCode : curCodes) {
			MadCurrency madCurrency = foundCurrency(currencyList, curCode);
			// The caller's condition is modified; after the loop it holds the last currency's
			// code.
			condition.setCurCode(curCode);
			if (madCurrency != null) {
				condition.setCurName(madCurrency.getMadName());
				condition.setRateDepls(madCurrency.getRateDepls());
			}
			// 获取每个币种下的数据
			List<Object> result = reportDataService.getReportExportData(condition);
			if (!ObjectUtils.isEmpty(result)) {
				// 币别信息赋值
				result.forEach(o -> {
					try {
						// Rows must be objects with CUR_CODE and CUR_NAME fields; forceAccess lets
						// private fields be written, and an IllegalAccessException is only logged,
						// leaving that row's fields unset.
						FieldUtils.writeField(o, "CUR_CODE", curCode, true);
						FieldUtils.writeField(o, "CUR_NAME", condition.getCurName(), true);
					} catch (IllegalAccessException e) {
						log.error(e.getMessage(), e);
					}
				});
				data.addAll(result);
			}
		}
	}

	/**
	 * Returns the first currency whose code matches, or null for an empty list, a blank code or no
	 * match.
	 */
	private MadCurrency foundCurrency(List<MadCurrency> currencyList, String curCode) {
		if (CollectionUtils.isEmpty(currencyList) || ObjectUtils.isEmpty(curCode)) {
			return null;
		}
		Optional<MadCurrency> found = currencyList.stream().filter(c -> curCode.equals(c.getMadCode())).findFirst();
		return found.orElse(null);
	}

	/**
	 * 获取币别列表
	 *
	 * @param condition
	 * @return
	 */
	private List<MadCurrency> getCurrencyList(ReportCondition condition) {
		MadCurrency param = new MadCurrency();
		// Only fiscal is set on the query object, so the currency service receives no agency or
		// account book filter.
		param.setFiscal(Integer.parseInt(condition.getFiscal()));
		List<MadCurrency> currencyList = currencyService.currencyList(param);
		if (currencyList == null) {
			return new ArrayList<>();
		}
		return currencyList;
	}

	/**
	 * 凭证汇总表 excel 头部拓展信息设置，表头信息为空时不设置
	 * 
	 * @param reportMap
	 */
	private void buildHeadExtInfo(Map<String, Object> reportMap, ExcelExportVO excelExportVO) {
		// Each head row adds its counts and a voucher number range; e.g. rows with vouNum 3 and 2
		// and vouAttCnt 1 and 0 give totals of 5 vouchers and 1 attachment.
		List<Map<String, Object>> headInfo = (List<Map<String, Object>>) reportMap.get(REPORT_HEAD_KEY);
		if (CollectionUtils.isEmpty(headInfo) || ObjectUtils.isEmpty(excelExportVO)) {
			return;
		}

		int vouAttCnt = 0;
		int vouNum = 0;
		StringBuilder stringBuffer = new StringBuilder();
		for (Map<String, Object> map : headInfo) {
			if (!ObjectUtils.isEmpty(map.get("vouAttCnt"))) {
				int currVouAttCnt = Integer.parseInt(map.get("vouAttCnt").toString());
				vouAttCnt += currVouAttCnt;
			}
			if (!ObjectUtils.isEmpty(map.get("vouNum"))) {
				int currNum = Integer.parseInt(map.get("vouNum").toString());
				vouNum += currNum;
			}
			// StringBuilder.append writes "null" for missing vouTypeName, vouFrom or vouTo values.
			stringBuffer.append(map.get("vouTypeName")).append(" ").append(map.get("vouFrom")).append("号 到")
					.append(map.get("vouTo")).append("号 ");
		}

		List<ExcelExportExtVo> excelExportExtVos = new ArrayList<>();
		ExcelExportExtVo excelExportExtVo = new ExcelExportExtVo();
		// The single extension line replaces any extension lines already on the VO.
		excelExportExtVo.setValue("凭证共" + vouNum + "张" + stringBuffer.toString() + "附件共" + vouAttCnt + "张");
		excelExportExtVos.add(excelExportExtVo);
		excelExportVO.setExcelExportExtVos(excelExportExtVos);
	}

	/**
	 * excel 导出时，头部信息设置第一个项目类查询项的项目信息
	 * 
	 * @param condition
	 * @param excelExportVO
	 */
	private void buildHeadProjectInfo(ReportCondition condition, ExcelExportVO excelExportVO) {
		// Only the first query item of type "PROJECT" is used; with none, the VO is left
		// unchanged.
		if (CollectionUtils.isEmpty(condition.getQryItems())) {
			return;
		}

		for (ReportQueryItem item : condition.getQryItems()) {
			if (!"PROJECT".equals(item.getItemType())) {
				continue;
			}

			StringBuilder stringBuffer = new StringBuilder();
			stringBuffer.append("项目名称：");
			List<Map<String, Object>> projectItems = item.getItems();
			if (!CollectionUtils.isEmpty(projectItems)) {
				Map<String, Object> projectItem = projectItems.get(0);
				stringBuffer.append("[");
				stringBuffer.append(projectItem.get("code"));
				stringBuffer.append("]");
				stringBuffer.append(projectItem.get("name"));
				// With three project items, the first being code "P1" and name "N", the text reads
				// "项目名称：[P1]N等共3项".
				if (projectItems.size() > 1) {
					stringBuffer.append("等共");
					stringBuffer.append(projectItems.size());
					stringBuffer.append("项");
				}
			}

			List<ExcelExportExtVo> excelExportExtVos = new ArrayList<>();
			ExcelExportExtVo excelExportExtVo = new ExcelExportExtVo();
			excelExportExtVo.setValue(stringBuffer.toString());
			excelExportExtVos.add(excelExportExtVo);
			excelExportVO.setExcelExportExtVos(excelExportExtVos);
			// Stops after the first project item so a later one cannot overwrite its header line.
			break;
		}

	}
}
