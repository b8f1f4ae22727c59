/*
 * Builds the printable payload that report print services share. It looks up a print template and
 * the newest saved page-setting scheme, turns the scheme JSON into a settings map, and builds a
 * config map of header values and dynamic column keys. It also stamps page numbers onto each table
 * row. The subclasses shown call getPrintTmpl, then getPrintSetMap on its content, then
 * buildPrintConfig and a row builder with the resolved page size. Overridable hooks let each
 * report change only its title, filter summary, column key suffix or account lookup. Lookups are
 * scoped by the fiscal year, agency, division, tenant and book codes carried in the
 * ReportCondition.
 */
package com.soldanix.gal.service.print.impl;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.gal.service.print.util.GalReportUtil;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaPrtPrintTmplService;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 报表打印服务父类
 *
 */
public  abstract class BaseReportPrintService {

	/**
	 * 打印默认每25条
	 */
	public final static int DEFAULE_PAGE_SIZE = 25;
	/**
	 * 打印页面设置功能标识
	 */
	public final static String PAGE_SETTING = "_PAGE_SETTING";

	/**
	 * Used only by getPrintSetting to find saved page-setting schemes for the report type.
	 */
	@Autowired
	private IGalPrintSchemeService galPrintSchemeService;
	
	/**
	 * Used only by getPrintTmpl to find the print template for the report type.
	 */
	@Autowired
	private PaPrtPrintTmplService paPrtPrintTmplService;

	/**
	 * Used only by getAgyVouTypeMap to load voucher types for the condition's scope.
	 */
	@Autowired
	private IMadVouTypeService vouTypeService;

	/**
	 * Used by queryFirstLevelAco and buildAcoMap; it has package access, so same-package
	 * subclasses can also reach it.
	 */
	@Autowired
	IMadAcoService madAcoService;

	/**
	 * 公开调用 报表打印数据
	 * 
	 * @param condition
	 * @param reportData
	 * @return
	 */
	public abstract ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition);

	/**
	 * 获取打印配置集合
	 * 
	 * @return
	 */
	protected Map getPrintSetMap(String schemeContent){

		// The content is expected to be a JSON object; its top-level keys, such as pageSize,
		// become the map keys that subclasses read.
		JSONObject jsonObject = JSONObject.parseObject(schemeContent);
		//转换为配置参数
		Map map = JSONObject.toJavaObject(jsonObject,Map.class);
		return map;

	}


	/**
	 * 批量拼凭证号
	 *
	 * @return
	 */
	protected String formVouNo(String vouTypeCode, int vouMonth, String vouNo) {
		// Joins type code, two-digit month and number with hyphens, e.g. ("20", 5, "888") gives
		// "20-05-888"; month 12 stays "12" because only months below 10 get a leading zero.
		List<String> list = new ArrayList<>();
		String vouMouthStr = String.valueOf(vouMonth);
		if (vouMonth < 10) {
			vouMouthStr = "0" + vouMonth;
		}
		list.add(vouTypeCode);//凭证类型
		list.add(vouMouthStr);//凭证月份
		list.add(vouNo);//凭证编码
		return String.join("-", list);
	}

	/**
	 * 获取打印模板
	 *
	 * @return
	 */
	protected PaPrtPrintTmpl getPrintTmpl(ReportCondition condition){

		//先获取schem 上面的名称
		GalPrintScheme printScheme = getPrintSetting(condition);

		// The query object filters by report type as function code; the scheme's template name is
		// added only when a scheme was found.
		PaPrtPrintTmpl printTmpl = new PaPrtPrintTmpl();
		printTmpl.setFunctionCode(condition.getRptType());
		if (!ObjectUtils.isEmpty(printScheme)) {
			//如果方案存在，看看是否有设置模板
			printTmpl.setTmplName(printScheme.getTmplName());
		}

		// The literal "*" is passed as both user and agency code, so this lookup does not use the
		// condition's user or agency.
		printTmpl.setUserCode("*");
		printTmpl.setAgyCode("*");
		List<PaPrtPrintTmpl> paPrtPrintTmpls= paPrtPrintTmplService.selectByTmpl(printTmpl);
		if(CollectionUtils.isEmpty(paPrtPrintTmpls)){
			return null;
		}

		// Only the first match is used, and this object is changed in place below.
		PaPrtPrintTmpl restPrintTmpl =  paPrtPrintTmpls.get(0);
		// A saved scheme's content replaces the template's own print settings, so user page
		// settings win over template defaults.
		if (!ObjectUtils.isEmpty(printScheme)) {
			//如果方案存在，把页面设置的方案带出来进行设置
			restPrintTmpl.setPrintsetContent(printScheme.getSchemeContent());
		}
		return restPrintTmpl;
	}

	/**
	 * 获取打印页面方案
	 *
	 * @return
	 */
	protected GalPrintScheme getPrintSetting(ReportCondition condition){
		// A null or empty condition yields no scheme, and getPrintTmpl then keeps the template's
		// own settings.
		if (ObjectUtils.isEmpty(condition)){
			return null;
		}
		GalPrintScheme printScheme = new GalPrintScheme();
		//这里设置参数值
		printScheme.setAgyCode(condition.getAgyCode());
		printScheme.setMofDivCode(condition.getMofDivCode());
		printScheme.setTenantId(condition.getTenantId());
		printScheme.setAcbCode(condition.getAcbCode());
		// The fiscal year must be a numeric string, or parseInt throws NumberFormatException.
		printScheme.setFiscal(Integer.parseInt(condition.getFiscal()));
		printScheme.setAcsCode(condition.getAcsCode());
		// Schemes are stored under the report type plus "_PAGE_SETTING", e.g. report type "bal" is
		// looked up as "bal_PAGE_SETTING".
		printScheme.setFunctionCode(condition.getRptType()+PAGE_SETTING);
		List<GalPrintScheme> galPrintSchemes = galPrintSchemeService.select(printScheme);

		if (CollectionUtils.isEmpty(galPrintSchemes)) {
			return null;
		}

		//这里设置根据最后更新时间降序
		galPrintSchemes = galPrintSchemes.stream()
				.sorted(Comparator.comparing(GalPrintScheme::getModifiedTime).reversed())
				.collect(Collectors.toList());

		// After the descending sort by modified time, this is the most recently changed scheme.
		return galPrintSchemes.get(0);
	}

	/**
	 * 打印配置参数封装 公开调用接口
	 * 
	 * @param condition
	 * @param pageSize
	 * @return
	 */
	protected List<Object> buildPrintConfig(ReportCondition condition, Integer pageSize) {

		// 构建配置参数
		List<Object> configs = new ArrayList<>();

		// 通用配置参数
		Map<String, Object> config = createCommonPrintConfig(condition, pageSize);

		// 定制化配置参数设置
		buildDynamicColumnConfig(condition, config);
		// This runs after the dynamic columns and common values are set, so a subclass override
		// can overwrite keys such as title.
		buildCustomizeConfig(condition, config);

		// The single config map is wrapped in a one-element list.
		configs.add(config);
		return configs;

	}

	/**
	 * 构建通用打印打印参数配置
	 * 
	 * @param condition
	 * @param pageSize
	 * @return
	 */
	protected Map<String, Object> createCommonPrintConfig(ReportCondition condition, Integer pageSize) {
		// Every condition-based key is put even when its value is null, so the template always
		// finds the same key set.
		Map<String, Object> config = new HashMap<>();
		config.put("pageSize", pageSize);
		config.put("fiscal", condition == null ? null : condition.getFiscal());
		config.put("agyName", condition == null ? null : condition.getAgyName());
		config.put("acbName", condition == null ? null : condition.getAcbName());
		// The user name is put under both printerName and printer.
		config.put("printerName", condition == null ? null : condition.getUserName());
		config.put("printer", condition == null ? null : condition.getUserName());

		// printDate is the server's current date at build time, not a date from the condition.
		config.put("printDate",DateUtil.getCurDate());
		config.put("transDate",condition == null ? null : condition.getTransDate());

		config.put("fromMonth", condition == null ? null : condition.getStartFisperd());
		config.put("endMonth", condition == null ? null : condition.getEndFisperd());

		config.put("startDate", condition == null ? null : condition.getStartDate());
		config.put("endDate", condition == null ? null : condition.getEndDate());
		// Without a title on the condition, the base config title is "", which subclasses may
		// replace in buildCustomizeConfig.
		config.put("title", getPrintConfigTitle(condition));
		return config;
	}

	/**
	 * 获取页面标题
	 */
	protected String getPrintConfigTitle(ReportCondition condition) {
		// An empty or missing condition title becomes "".
		return StringUtil.isNotEmpty(condition.getTitle())? condition.getTitle() :"";
	}


	/**
	 * 构建定制化打印参数配置
	 * 
	 * @param condition
	 * @param config
	 */
	protected void buildCustomizeConfig(ReportCondition condition, Map<String, Object> config) {
		// 各业务报表根据实际情况定制
	}



	/**
	 * 构建一级会计总账科目标题参数 配置
	 * 
	 * @param condition
	 * @param config
	 */
	protected void buildFirstLevelAcoTitleConfig(ReportCondition condition, Map<String, Object> config) {
		// With no query items, config is left untouched.
		List<ReportQueryItem> queryItems = condition.getQryItems();
		if (CollectionUtils.isEmpty(queryItems)) {
			return;
		}

		// 定义会计科目变量
		MadAco aco = null;

		// The base hook returns empty, so the account title keys are added only by subclasses that
		// override getQueryItemForAcoCondition.
		Optional<ReportQueryItem> foundAcoQueryItem = getQueryItemForAcoCondition(condition, queryItems);
		if (foundAcoQueryItem.isPresent()) {
			ReportQueryItem acoQueryItem = foundAcoQueryItem.get();
			if (CollectionUtils.isEmpty(acoQueryItem.getItems())) {
				return;
			}
			// Only the first selected entry's "code" is used; the other selections are ignored.
			Map<String, Object> acoItem = acoQueryItem.getItems().get(0);
			if (ObjectUtils.isEmpty(acoItem.get("code"))) {
				return;
			}
			// The fiscal year string is parsed to int here, so a non-numeric value throws.
			aco = queryFirstLevelAco(Integer.parseInt(condition.getFiscal()), condition.getAgyCode(),
					condition.getAcbCode(), acoItem.get("code").toString(), condition.getMofDivCode(),condition.getTenantId());

			// When no account is found, firstLevelAcoCode and firstLevelAcoName stay absent from
			// config.
			if (aco != null) {
				config.put("firstLevelAcoCode", aco.getMadCode());
				config.put("firstLevelAcoName", aco.getMadName());
			}
		}

	}

	/**
	 * 根据不同报表，继承来挑选不同的筛选项，适配一级会计总账科目标题
	 *
	 * @param condition
	 * @param queryItems
	 * @return
	 */
	protected Optional<ReportQueryItem> getQueryItemForAcoCondition(ReportCondition condition,
			List<ReportQueryItem> queryItems) {
		// Default for reports without an account filter: no query item, so no account title is
		// built.
		return Optional.empty();
	}

	/**
	 * 查询一级会计总账科目
	 * 
	 * @param fiscal
	 * @param agyCode
	 * @param acbCode
	 * @param madCode
	 * @return
	 */
	protected MadAco queryFirstLevelAco(Integer fiscal, String agyCode, String acbCode, String madCode,
			String mofDivCode,String tenantId) {
		// Two lookups share one query object: first by the given code, then, with only madCode
		// changed, by the first result's madCode01. Null is returned when either lookup is empty
		// or madCode01 is blank.
		MadAco aco = null;
		MadAco madAco = new MadAco();
		madAco.setFiscal(fiscal);
		madAco.setAgyCode(agyCode);
		madAco.setMofDivCode(mofDivCode);
		madAco.setTenantId(tenantId);
		madAco.setAcbCode(acbCode);
		madAco.setMadCode(madCode);
		List<MadAco> currentAcoList = madAcoService.select(madAco);
		if (!CollectionUtils.isEmpty(currentAcoList)){
			if (StringUtils.isEmpty(currentAcoList.get(0).getMadCode01())){
				return null;
			}
			// The second query keeps fiscal, agency, division, tenant and book from the first, so
			// the returned account is in the same scope.
			madAco.setMadCode(currentAcoList.get(0).getMadCode01());  // 查询上级科目
			List<MadAco> parentAcoList = madAcoService.select(madAco);
			if (!CollectionUtils.isEmpty(parentAcoList)){
				aco = parentAcoList.get(0);
			}
		}
		
		return aco;
	}

	/**
	 * 构建动态列打印配置
	 * 
	 * @param condition
	 * @param config
	 */
	public void buildDynamicColumnConfig(ReportCondition condition, Map<String, Object> config) {
		List<ReportQueryItem> queryItems = condition.getQryItems();
		// len is put before the empty check, so the template sees 0 columns when there are no
		// query items.
		config.put("len", 0);
		if (CollectionUtils.isEmpty(queryItems)) {
			return;
		}

		// Only query items flagged as columns (isColumn == 1) become print columns, in their
		// original order.
		queryItems = queryItems.stream().filter(reportQueryItem -> reportQueryItem.getIsColumn() == 1)
				.collect(Collectors.toList());

		config.put("len", queryItems.size());

		int len = queryItems.size();
		for (int i = 0; i < len; i++) {
			ReportQueryItem item = queryItems.get(i);
			if (item.getIsColumn() == 1) {
				// Keys are numbered from 1, e.g. two column items of types "DEPT" and "PRO" give
				// col1 "deptCodeName" with col1title as its type name, and col2 "proCodeName"; len
				// is 2.
				config.put("col" + (i + 1), getPrintConfigDynamicColumnCode(item));
				config.put("col" + (i + 1) + "title", item.getItemTypeName());
			}
		}
	}

	/**
	 * 获取打印配置动态列编码
	 * 
	 * @param item
	 * @return
	 */
	protected String getPrintConfigDynamicColumnCode(ReportQueryItem item) {
		// A null item or empty type yields the bare suffix "CodeName"; otherwise the type is
		// lowercased, e.g. "ACO" gives "acoCodeName".
		if (ObjectUtils.isEmpty(item) || ObjectUtils.isEmpty(item.getItemType())) {
			return "CodeName";
		}

		return item.getItemType().toLowerCase() + "CodeName";

	}

	/**
	 * 构建打印内容
	 * 
	 * @param reportData
	 * @param pageSize
	 * @return
	 */
	protected List<Object> buildRows(ReportData reportData, int pageSize) {
		// Empty table data returns an empty list rather than null.
		List<Object> resRows = new ArrayList<Object>();
		if (ObjectUtils.isEmpty(reportData.getTableData())) {
			// 无数据返回空列表
			return resRows;
		}
		// The rows are the report's own maps, so the page fields below are also written into
		// reportData.
		List<Map> tableData = (List<Map>) reportData.getTableData();
		int size = tableData.size();
		for (int idx = 0; idx < size; idx++) {
			Map<String, Object> currentMap = tableData.get(idx);

			// 计算页码 = pageIndex/pageSize 向上取整 1~5 第一页 6~10 第二页
			Double pageIndex = Math.ceil(NumberTools.divide(idx + 1, pageSize).doubleValue());
			// pageIndex is ceil((idx + 1) / pageSize); with pageSize 25, rows 1 to 25 are page 1
			// and row 26 is page 2.
			currentMap.put("pageIndex", pageIndex.intValue());

			// 总页数 = tableData.size() /pageSize 向上取整
			Double pageCount = Math.ceil(NumberTools.divide(tableData.size(), pageSize).doubleValue());
			// pageCount is the same on every row, e.g. 51 rows at 25 per page gives ceil(2.04) =
			// 3.
			currentMap.put("pageCount", pageCount.intValue());

			resRows.add(currentMap);
		}
		return resRows;

	}

	/**
	 * 获取查询条件名称
	 * 
	 * @param condition
	 * @return
	 */
	protected String getGroupItemName(ReportCondition condition) {

		// Each query item with selections gives "[code]name" from its first selection, plus "等共N项"
		// when more than one is selected. The pieces are joined with commas, e.g. three selections
		// led by 1001 Cash give "[1001]Cash等共3项".
		if (CollectionUtils.isEmpty(condition.getQryItems())) {
			return "";
		}
		List<String> groupItemNameList = new ArrayList<>();
		for (ReportQueryItem item : condition.getQryItems()) {
			if (CollectionUtils.isEmpty(item.getItems())) {
				continue;
			}
			List<Map<String, Object>> items = item.getItems();
			Map<String, Object> firstAco= items.get(0);
			// The full name is shown when the condition asks for account full names, otherwise the
			// short name.
			String name = (String)(condition.isShowAcoFullName()? firstAco.get("fullName") : firstAco.get("name"));
			String itemName = "[" + firstAco.get("code") + "]" + name+
					(items.size() > 1 ? "等共" + items.size() + "项" : "");
			groupItemNameList.add(itemName);
		}
		return String.join(",", groupItemNameList);
	}

	/**
	 * 组装凭证号 ： 20-05-888
	 * 
	 * @param currentMap
	 * @return
	 */
	protected String getVouFormatNo(Map<String, Object> currentMap) {

		// A missing vouMonth returns "" even when a number exists, and a missing number also
		// returns "".
		String vouNo = StringUtil.nvl((String) currentMap.get("vouNo"), "");
		String vouTypeCode = StringUtil.nvl((String) currentMap.get("vouTypeCode"), "");

		if (ObjectUtils.isEmpty(currentMap.get("vouMonth"))){
			return "";
		}
		
		// vouMonth may be stored as a string or a number; it is parsed from its text form, so
		// non-numeric text throws.
		int vouMouthStr = Integer.parseInt(currentMap.get("vouMonth").toString());

		if (!StringUtil.isEmpty(vouNo)) {
			vouNo = GalReportUtil.formVouNo(vouTypeCode, vouMouthStr, vouNo);
		}

		return vouNo;
	}


	/**
	 * 拼凭证号
	 *
	 * @param currentMap
	 * @param vouTypeMap
	 * @return
	 */
	protected String getVouFormatNo(Map<String, Object> currentMap, Map<String, MadVouType> vouTypeMap) {

		// Same rules as the one-argument version, but the type code is shown as its type name when
		// vouTypeMap has it, and stays the code otherwise.
		String vouNo = StringUtil.nvl((String) currentMap.get("vouNo"), "");
		String vouTypeCode = StringUtil.nvl((String) currentMap.get("vouTypeCode"), "");

		if (ObjectUtils.isEmpty(currentMap.get("vouMonth"))){
			return "";
		}
		// 月份为字符串 int 到时候用转换为int类型
		int vouMouthStr = Integer.parseInt(currentMap.get("vouMonth").toString());
		if (!StringUtil.isEmpty(vouNo)) {
			String vouTypeName = (ObjectUtils.isEmpty(vouTypeMap.get(vouTypeCode))) ? vouTypeCode
					: vouTypeMap.get(vouTypeCode).getMadName();
			vouNo = GalReportUtil.formVouNo(vouTypeName, vouMouthStr, vouNo);
		}

		return vouNo;
	}

	/**
	 * 查询凭证类型名称
	 */
	protected Map<String, MadVouType> getAgyVouTypeMap(ReportCondition condition) {
		// A null condition or no voucher types yields an empty map rather than null.
		Map<String, MadVouType> restMap = new HashMap<>();

		if (ObjectUtils.isEmpty(condition)){
			return restMap;
		}

		MadVouType vouTypeQO = new MadVouType();
		vouTypeQO.setFiscal(Integer.parseInt(condition.getFiscal()));
		vouTypeQO.setAgyCode(condition.getAgyCode());
		vouTypeQO.setMofDivCode(condition.getMofDivCode());
		vouTypeQO.setTenantId(condition.getTenantId());
		List<MadVouType> vouTypeList = vouTypeService.select(vouTypeQO);

		if (CollectionUtils.isEmpty(vouTypeList)){
			return restMap;
		}

		// The map is keyed by voucher type code; two types with the same code make
		// Collectors.toMap throw IllegalStateException.
		restMap = vouTypeList.stream()
				.collect(Collectors.toMap(MadVouType::getMadCode, vouType -> vouType));

		return restMap;
	}

	/**
	 * 构建会计科目集合
	 *
	 * @param condition
	 * @return
	 */
	protected Map<String, MadAco> buildAcoMap(ReportCondition condition) {

		// Needs at least one query item; an empty or null list throws here.
		List<Map<String, Object>> items = condition.getQryItems().get(0).getItems();

		List<String> madCodes = items.stream()
				.map(item -> item.get("code").toString())
				.collect(Collectors.toList());

		MadAcoQO acoQo = new MadAcoQO();
		acoQo.setAcsCode(condition.getAcsCode());
		acoQo.setFiscal(Integer.valueOf(condition.getFiscal()));
		acoQo.setAgyCode(condition.getAgyCode());
		acoQo.setMofDivCode(condition.getMofDivCode());
		acoQo.setTenantId(condition.getTenantId());
		acoQo.setAcbCode(condition.getAcbCode());
		// The account query is scoped by book set, fiscal year, agency, division, tenant and book
		// code from the condition.
		List<MadAco> acoList = madAcoService.select(acoQo);

		// The map is keyed by account code; duplicate codes in the result make toMap throw
		// IllegalStateException.
		return acoList.stream().collect(Collectors.toMap(MadAco::getMadCode, aco -> aco));

	}
}
