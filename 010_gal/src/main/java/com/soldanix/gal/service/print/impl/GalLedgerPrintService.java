/*
 * Builds the print payload for the general ledger report from its print template. The payload
 * holds the page settings, the template attachment id, and a printData map with the page config
 * list and the table rows. Rows are the report's table maps, filled in place with the group item
 * name, page number, page count and formatted voucher number. The overridden hooks add the ledger
 * title entries and pick the first-level account query item used while building the config.
 */
package com.soldanix.gal.service.print.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 总账打印实现类
 */
@Indexed
@Service
public class GalLedgerPrintService extends BaseReportPrintService {
	private static final Logger log = LoggerFactory.getLogger(GalLedgerPrintService.class);

	@Override
	public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {
		ReportPrintData reportPrintData = new ReportPrintData();
		//获取打印模板
		PaPrtPrintTmpl printTmpl = this.getPrintTmpl(condition);
		//打印模板为空
		if (ObjectUtils.isEmpty(printTmpl)) {
			// If the template is missing, the error is logged and an empty ReportPrintData is
			// returned, with none of the keys set below.
			log.error("GalLedgerPrintService-》getReportPrintData总账打印异常获取模板失败");
			return reportPrintData;
		}
		// An absent or empty pageSize setting gives 25 rows per page, and a non-numeric value
		// throws NumberFormatException.
		Map<String,Object> printSet = this.getPrintSetMap(printTmpl.getPrintsetContent());
		//最大打印条数 默认25条
		int pageSize = ObjectUtils.isEmpty(printSet.get("pageSize"))? 25 : Integer.parseInt(printSet.get("pageSize").toString());
		// One pageSize feeds both the config and the row paging, so their page counts match.
		Map printData = buildPrintData(condition, pageSize, reportData);
		reportPrintData.put("printData", printData);
		reportPrintData.put("printSet", printSet);
		reportPrintData.put("attachId",printTmpl.getAttachId());
		return reportPrintData;
	}

	/**
	 * 构建打印数据：配置信息和表格行数据
	 * @param condition
	 * @param pageSize
	 * @param reportData
	 * @return
	 */
	private Map buildPrintData(ReportCondition condition, int pageSize, ReportData reportData) {
		Map<String, Object> printData = new HashMap<>();
		// 构建配置数据
		List<Object> config = buildPrintConfig(condition, pageSize);
		// 行数据
		List<Object> rows = buildPrintRow(reportData, condition, pageSize);
		printData.put("config", config);
		printData.put("rows", rows);
		return printData;
	}

	/**
	 * 定制化的：总账打印有个标题
	 *
	 * @param condition
	 * @param config
	 */
	@Override
	protected void buildCustomizeConfig(ReportCondition condition, Map<String, Object> config) {
		if (condition == null || config == null) {
			return;
		}

		// This must come before the title logic, which reads firstLevelAcoName from config.
		this.buildFirstLevelAcoTitleConfig(condition, config);

		// 标题，未设置时使用默认标题
		config.put("title", StringUtil.isNotEmpty(condition.getTitle()) ? condition.getTitle() : "科目总账");
		// title falls back to 科目总账, while titleForFirstAco appends 总账 to the first-level account
		// name, so 现金 gives 现金总账. titleForFirstAco uses 科目总账 only when that name is empty.
		if (StringUtils.isEmpty(condition.getTitle())) {
			config.put("titleForFirstAco", StringUtils.isEmpty(config.get("firstLevelAcoName")) ? "科目总账" : (config.get("firstLevelAcoName") + "总账"));
		} else {
			// 存在标题
			config.put("titleForFirstAco", condition.getTitle());
		}
	}

	/**
	 * 返回查询项中第一个非列的科目查询项
	 *
	 * @param condition
	 * @param queryItems 查询项列表
	 *
	 * @return Optional
	 */
	@Override
	protected Optional<ReportQueryItem> getQueryItemForAcoCondition(ReportCondition condition, List<ReportQueryItem> queryItems) {
		// This matches the first item whose isColumn equals 0 and whose itemType is ACO. A null
		// isColumn skips the item, and when none match the Optional is empty.
		Optional<ReportQueryItem> foundAcoQueryItem = queryItems.stream()
				.filter(q -> !ObjectUtils.isEmpty(q.getIsColumn()) && 0 == q.getIsColumn() && "ACO".equals(q.getItemType()))
				.findFirst();
		return foundAcoQueryItem;
	}

	/**
	 * 构建表格行数据：补充分组项、分页信息和格式化后的凭证号
	 * @param reportData
	 * @param condition
	 * @param pageSize
	 * @return
	 */
	private List<Object> buildPrintRow(ReportData reportData, ReportCondition condition, int pageSize) {
		// Rows are the report's own maps, changed in place and returned in their original order.
		List<Object> resRows = new ArrayList<>();
		String groupItem = this.getGroupItemName(condition);
		if (!ObjectUtils.isEmpty(reportData.getTableData())) {
			@SuppressWarnings("unchecked")
			List<Map> tableData = (List<Map>) reportData.getTableData();
			//总条数
			int size = tableData.size();
			//循环填充数据
			for (int idx = 0; idx < size; idx++) {
				Map<String, Object> currentMap = tableData.get(idx);
				currentMap.put("groupItem",groupItem);
				// With pageSize 10, idx 9 gives 10/10 = 1 and lands on page 1, while idx 10 gives
				// 1.1, which rounds up to page 2.
				Double pageIndex = Math.ceil(NumberTools.divide(idx + 1, pageSize).doubleValue());
				currentMap.put("pageIndex", pageIndex.intValue());
				// This is the same for every row: 45 rows at pageSize 10 give 4.5, which rounds up
				// to 5.
				Double pageCount = Math.ceil(NumberTools.divide(tableData.size(), pageSize).doubleValue());
				currentMap.put("pageCount", pageCount.intValue());
				// 格式化凭证号
				String vouNo = this.getVouFormatNo(currentMap);
				// Unlike the journal, the voucher number here is formatted from the row alone,
				// with no voucher type map.
				currentMap.put("vouNo",vouNo);
				resRows.add(currentMap);
			}
		}
		return resRows;
	}
}
