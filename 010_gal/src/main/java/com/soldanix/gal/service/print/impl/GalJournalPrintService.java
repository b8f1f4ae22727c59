/*
 * Builds the print payload for the journal report. It loads the print template for the query,
 * reads the page settings from it, and returns three things: those settings, the template
 * attachment id, and a printData map holding the page config list and the table rows. The rows are
 * the report's own table maps, filled in place with the group item name, page number, page count
 * and formatted voucher number. The overridden hooks from BaseReportPrintService supply the
 * journal-specific config entries, the first-level account query item, the dynamic column keys and
 * the default title.
 */
package com.soldanix.gal.service.print.impl;

import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 日记账打印
 */
@Indexed
@Service
public class GalJournalPrintService extends BaseReportPrintService {
	private static final Logger log = LoggerFactory.getLogger(GalJournalPrintService.class);
	@Autowired
	private IGalPrintSchemeService galPrintSchemeService;

	@Override
	public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {
		ReportPrintData reportPrintData = new ReportPrintData();
		//获取打印数据
		Map<String, Object> printData = new HashMap<>();
		PaPrtPrintTmpl printTmpl = this.getPrintTmpl(condition);
		// Without a template there is nothing to lay the rows out on, so the error is logged and
		// an empty ReportPrintData is returned. It has none of the printData, printSet or attachId
		// keys.
		if (ObjectUtils.isEmpty(printTmpl)) {
			log.error("GalJournalPrintService-》getReportPrintData明细账打印异常获取模板失败");
			return reportPrintData;
		}
		// A missing or empty pageSize setting falls back to 25 rows per page, while a non-numeric
		// value makes Integer.parseInt throw NumberFormatException.
		Map<String,Object> printSet = this.getPrintSetMap(printTmpl.getPrintsetContent());
		//最大打印条数 默认25条
		int pageSize = ObjectUtils.isEmpty(printSet.get("pageSize"))? 25 : Integer.parseInt(printSet.get("pageSize").toString());
		// The same pageSize drives both the config and the paging of every row, so the page
		// numbers in config and rows agree.
		List<Object> printConfig = buildPrintConfig(condition, pageSize);
		//构建行数据
		List<Object> printRow = buildPrintRow(reportData, condition, pageSize);
		printData.put("config", printConfig);
		printData.put("rows", printRow);

		// The caller reads config and rows under printData, and printSet and attachId at the top
		// level.
		reportPrintData.put("printData", printData);
		reportPrintData.put("printSet", printSet);
		reportPrintData.put("attachId",printTmpl.getAttachId());
		return reportPrintData;
	}

	/**
	 * 构建表格行数据，并放到{@link ReportData 列表}中
	 *
	 * @param reportData 日记账查询结果
	 * @param condition  日记账查询参数
	 * @param pageSize   最大打印条目
	 */
	private List<Object> buildPrintRow(ReportData reportData, ReportCondition condition, int pageSize) {
		// The result holds the same map objects as reportData's table, so the entries put below
		// also appear in the report data itself.
		List<Object> resRows = new ArrayList<>();
		// The group item name is computed once and written to each row under both groupItem and
		// name.
		String groupItem = this.getGroupItemName(condition);
		// 获取凭证类型映射
		Map<String,MadVouType> vouTypeMap = this.getAgyVouTypeMap(condition);
		// 如果返回前端的表格内容列表不为空
		if (!ObjectUtils.isEmpty(reportData.getTableData())) {
			@SuppressWarnings("unchecked")
			List<Map> tableData = (List<Map>) reportData.getTableData();
			int size = tableData.size();

			for (int idx = 0; idx < size; idx++) {
				Map<String, Object> currentMap = tableData.get(idx);
				currentMap.put("groupItem",groupItem);
				currentMap.put("name",groupItem);
				// The page number is ceil((idx + 1) / pageSize). With pageSize 25, idx 0 to 24
				// fall on page 1, and idx 25 (row 26) gives 26/25 = 1.04, which rounds up to page
				// 2.
				Double pageIndex = Math.ceil(NumberTools.divide(idx + 1, pageSize).doubleValue());
				currentMap.put("pageIndex", pageIndex.intValue());
				// The page count is the same for every row: 60 rows at 25 per page give 2.4, which
				// rounds up to 3.
				Double pageCount = Math.ceil(NumberTools.divide(tableData.size(), pageSize).doubleValue());
				currentMap.put("pageCount", pageCount.intValue());
				// 格式化凭证号
				String vouNo = this.getVouFormatNo(currentMap,vouTypeMap);
				// The voucher number is formatted from the row together with the agency voucher
				// type map loaded once before the loop.
				currentMap.put("vouNo",vouNo);
				resRows.add(currentMap);
			}
		}
		return resRows;
	}

	/**
	 * 日记账定制化配置：日期范围、日合计、账证格式、币种及标题。
	 *
	 * @param condition 日记账查询参数
	 * @param config 配置参数（即要补充的TARGET对象）
	 */
	@Override
	protected void buildCustomizeConfig(ReportCondition condition, Map<String, Object> config) {
		// A null condition or config leaves config untouched.
		if (condition == null || config == null) {
			return;
		}

		// This runs before the title step, which reads firstLevelAcoName from config.
		this.buildFirstLevelAcoTitleConfig(condition, config);
		// 起始日
		config.put("fromDay", DateUtil.getDayOfMonth(condition.getStartDate()));
		// 结束日
		config.put("endDay", DateUtil.getDayOfMonth(condition.getEndDate()));
		// 包含日合计
		config.put("isShowDAco", condition.isShowDAco());
		// 账证格式
		config.put("rptStyle", condition.getRptStyle());
		config.put("curCodes", condition.getCurCode());
		// 未设置标题时使用默认标题
		if (StringUtils.isEmpty(condition.getTitle())) {
			// Without an explicit title, 明细账 is appended to the first-level account name, so 银行存款
			// gives 银行存款明细账. An empty name falls back to the generic 科目明细账.
			config.put("titleForFirstAco", StringUtils.isEmpty(config.get("firstLevelAcoName")) ? "科目明细账" : (config.get("firstLevelAcoName") + "明细账"));
		} else {
			// 存在标题
			config.put("titleForFirstAco", condition.getTitle());
		}
	}

	/**
	 * 返回查询项中第一个非列的科目查询项
	 *
	 * @param condition 查询条件
	 * @param queryItems 查询项列表
	 *
	 * @return 查询项中与科目类型相同的Optional对象
	 */
	@Override
	protected Optional<ReportQueryItem> getQueryItemForAcoCondition(ReportCondition condition, List<ReportQueryItem> queryItems) {
		// Only items whose isColumn equals 0 and whose itemType is ACO qualify. A null isColumn
		// excludes the item, and when nothing matches the Optional is empty.
		Optional<ReportQueryItem> foundAcoQueryItem = queryItems.stream()
				.filter(q -> !ObjectUtils.isEmpty(q.getIsColumn()) && 0 == q.getIsColumn() && "ACO".equals(q.getItemType()))
				.findFirst();
		return foundAcoQueryItem;
	}


	private Map<String,Object> getPrintSet(ReportCondition condition){
		String  rptType  =condition.getRptType();
		GalPrintScheme printScheme =new GalPrintScheme();
		String functionCode = "_PAGE_SETTING"+rptType;
		printScheme.setFunctionCode(functionCode);
		printScheme.setAgyCode(condition.getAgyCode());
		printScheme.setMofDivCode(condition.getMofDivCode());
		printScheme.setTenantId(condition.getTenantId());
		printScheme.setOwnerCode(condition.getUserId());
		printScheme.setFiscal(Integer.parseInt(condition.getFiscal()));
		List<GalPrintScheme> schemeList 	 = galPrintSchemeService.select(printScheme);
		if(!CollectionUtils.isEmpty(schemeList)){
			String schemeContent = schemeList.get(0).getSchemeContent();
			Map<String,Object> map = this.getPrintSetMap(schemeContent);
			return map;
		}
		return null;
	}



	/**
	 * 打印配置动态列的列名：查询项类型小写后加 Name 后缀
	 *
	 * @param item 查询项
	 */
	@Override
	protected String getPrintConfigDynamicColumnCode(ReportQueryItem item) {
		// For itemType ACO the key is acoName, and a null item or empty type yields the bare Name.
		if (!ObjectUtils.isEmpty(item) && !ObjectUtils.isEmpty(item.getItemType())) {
			return item.getItemType().toLowerCase() + "Name";
		}
		return "Name";
	}

	/**
	 * 日记账打印配置项里的title，未设置时由列查询项的名称拼出来
	 *
	 * @param condition 日记账查询条件
	 *
	 * @return 日记账打印配置项里的title
	 */
	@Override
	protected String getPrintConfigTitle(ReportCondition condition) {
		if (condition == null) {
			return "明细账";
		}
		// The checks run in order: a null condition gives 明细账, an explicit title wins, and an
		// empty query item list gives 明细账.
		if (StringUtil.isNotEmpty(condition.getTitle())) {
			return condition.getTitle();
		}
		if (CollectionUtils.isEmpty(condition.getQryItems())) {
			return "明细账";
		}
		// Names of items whose isColumn is 1 are joined in list order with no separator, so 部门 and
		// 项目 give 部门项目. When there is no such item, the title is 明细账.
		List<String> itemNameList = condition.getQryItems().stream()
				// 取出isColumn为1的项目
				.filter(item -> !ObjectUtils.isEmpty(item.getIsColumn()) && 1 == item.getIsColumn())
				// 取出项目名称
				.map(item -> item.getItemTypeName())
				.collect(Collectors.toList());
		return CollectionUtils.isEmpty(itemNameList) ? "明细账" : String.join("", itemNameList);
	}
}
