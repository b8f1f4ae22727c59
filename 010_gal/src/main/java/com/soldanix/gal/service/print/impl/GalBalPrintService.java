/*
 * Builds print data for the balance report. It resolves the template, reads pageSize from its
 * print settings (25 when absent) and builds the config and paged rows through the base class. It
 * then writes one multi-line summary of the query filters into every row under "name". Its
 * overrides set the title (default "余额表"), column-visibility flags and report style, and use
 * dynamic column keys ending in "Name".
 */
package com.soldanix.gal.service.print.impl;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalBalPrintService extends BaseReportPrintService {

	private static final Logger log = LoggerFactory.getLogger(GalBalPrintService.class);

	/**
	 * Shown after a query item's type name when its selection list is empty, meaning no narrowing
	 * filter.
	 */
	private static final String ALL_ITEMS = "全部";

	@Override
	public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {

		ReportPrintData reportPrintData =new ReportPrintData();

		//获取打印模板
		 PaPrtPrintTmpl printTmpl = getPrintTmpl(condition);

		 // Without a template, the error is logged and an empty ReportPrintData is returned, with
		 // no printData, printSet or attachId.
		 if (ObjectUtils.isEmpty(printTmpl)){
		 	//如果获取不到打印模板直接返回
		 	log.error("GalBalPrintService-》getReportPrintData余额表打印异常获取模板失败");
		 	return reportPrintData;
		 }

		//打印设置参数
		 Map<String, Object> printSet = getPrintSetMap(printTmpl.getPrintsetContent());
		//pageSize
		 int pageSize =  ObjectUtils.isEmpty(printSet.get("pageSize")) ? DEFAULE_PAGE_SIZE : Integer.parseInt(printSet.get("pageSize").toString());
		//构建打印报表相关数据
		Map printData = buildPrintData(condition,pageSize,reportData);
		//封装返回值
		reportPrintData.put("printData",printData);
		reportPrintData.put("printSet",printSet);
		reportPrintData.put("attachId",printTmpl.getAttachId());

		return reportPrintData;
	}

	/**
	 * 构建打印参数
	 *
	 * @param condition
	 * @return
	 */
	private Map buildPrintData(ReportCondition condition,int pageSize,ReportData reportData){

		Map<String, Object> printData = new HashMap<>();
		//先处理config相关的数据
		List<Object> config = buildPrintConfig(condition,pageSize);

		//处理需要打印的rows相关数据
		List<Object> rows = buildRows(reportData,pageSize);

		String groupItem = getGroupItemName(condition);

		// Every row gets the same summary string under "name", replacing any "name" value the row
		// data already had.
		for (Object row:
		rows) {
			Map map = (Map) row;
			map.put("name",groupItem);
		}

		printData.put("config",config);
		printData.put("rows",rows);

		return printData;
	}

	/**
	 * 重写getGroupItemName
	 *
	 * @param condition
	 * @return
	 */
	@Override
	protected String getGroupItemName(ReportCondition condition) {

		// Builds one line per query item as "TypeName:" plus each selection's code and name.
		// Selections are appended with no separator between them, and each line ends in a newline,
		// e.g. "Dept:01 Office02 Sales\n". Items with a null list are skipped; an empty list shows
		// "全部".
		if (CollectionUtils.isEmpty(condition.getQryItems())) {
			return "";
		}

		List<String> groupItemNameList = new ArrayList<>();

		for (ReportQueryItem qryItems:
		condition.getQryItems()) {
			//备注栏 新造一个字符串储存备注数据
			StringBuilder itemName = new StringBuilder();
			if (qryItems.getItems() == null) {
				continue;
			}

			String itemTypeName = qryItems.getItemTypeName();
			itemName.append(itemTypeName).append(":");

			List<Map<String, Object>> items = qryItems.getItems();
			if (CollectionUtils.isEmpty(items)) {
				itemName.append(ALL_ITEMS);
			} else {
				for (Map<String, Object> item : items) {

					itemName.append(item.get("code")).append(" ").append(item.get("name"));
				}
			}
			itemName.append("\n");
			groupItemNameList.add(itemName.toString());
		}
		return String.join("", groupItemNameList);
	}

	@Override
	protected void buildCustomizeConfig(ReportCondition condition, Map<String, Object> config) {

		if (condition == null || config == null) {
			return;
		}

		// The condition's title wins; otherwise the fixed balance report title replaces the base
		// config's empty title.
		config.put("title",StringUtil.isNotEmpty(condition.getTitle())? condition.getTitle() : "余额表");
		config.put("isShowTotalCurrColumn",condition.getIsShowTotalCurrColumn());
		config.put("isShowBeginBalColumn",condition.getIsShowBeginBalColumn());
		config.put("rptStyle",condition.getRptStyle());

	}

	@Override
	protected String getPrintConfigDynamicColumnCode(ReportQueryItem item) {
		if (ObjectUtils.isEmpty(item) || ObjectUtils.isEmpty(item.getItemType())) {
			return "CodeName";
		}

		// Unlike the base suffix, keys end in "Name", e.g. type "DEPT" gives "deptName"; a missing
		// type still falls back to "CodeName".
		return item.getItemType().toLowerCase() + "Name";
	}
}
