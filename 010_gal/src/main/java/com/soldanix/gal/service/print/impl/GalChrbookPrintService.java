/*
 * Builds print data for a voucher-row report. It resolves the template and page size the same way
 * as the balance service, but builds rows itself instead of calling buildRows. Each row gets the
 * comma-joined filter summary under "groupItem", its page index and page count, a formatted
 * voucher number and the fiscal year. Dynamic column keys end in "Name", and a missing item type
 * gives the bare "Name".
 */
package com.soldanix.gal.service.print.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalChrbookPrintService extends BaseReportPrintService {

	private static final Logger log = LoggerFactory.getLogger(GalChrbookPrintService.class);

	@Override
	public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {

		ReportPrintData reportPrintData =new ReportPrintData();

		//获取打印模板
		PaPrtPrintTmpl printTmpl = getPrintTmpl(condition);

		// Without a template, the error is logged and an empty ReportPrintData is returned.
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
		// The template's attachment id is passed through unchanged beside the print data and
		// settings.
		reportPrintData.put("attachId",printTmpl.getAttachId());

		return reportPrintData;
	}

	/**
	 * 构建打印参数
	 *
	 * @param condition
	 * @return
	 */
	private Map buildPrintData(ReportCondition condition, int pageSize, ReportData reportData){

		Map<String, Object> printData = new HashMap<>();
		//先处理config相关的数据
		List<Object> config = buildPrintConfig(condition,pageSize);

		//处理需要打印的rows相关数据
		List<Object> rows = buildPrintRow(reportData,condition,pageSize);

		printData.put("config",config);
		printData.put("rows",rows);

		return printData;
	}

	/**
	 * 这里为序时账构造打印行
	 * @param reportData
	 * @param condition
	 * @param pageSize
	 * @return
	 */
	private List<Object> buildPrintRow(ReportData reportData, ReportCondition condition, int pageSize) {

		List<Object> resRows = new ArrayList<Object>();

		// The summary uses the base comma-joined format and is computed once, before the empty
		// check, then shared by all rows.
		String groupItem = getGroupItemName(condition);

		if (ObjectUtils.isEmpty(reportData.getTableData())) {
			// 无数据返回空列表
			return resRows;
		}

		List<Map> tableData = (List<Map>) reportData.getTableData();
		int size = tableData.size();
		for (int idx = 0; idx < size; idx++) {
			Map<String, Object> currentMap = tableData.get(idx);
			// The same summary string is written into every row, in place in the report's own
			// maps.
			currentMap.put("groupItem",groupItem);
			// 计算页码 = pageIndex/pageSize 向上取整 1~5 第一页 6~10 第二页
			Double pageIndex = Math.ceil(NumberTools.divide(idx + 1, pageSize).doubleValue());
			// Same paging rule as buildRows: with pageSize 25, row 26 is page 2.
			currentMap.put("pageIndex", pageIndex.intValue());

			// 总页数 = tableData.size() /pageSize 向上取整
			Double pageCount = Math.ceil(NumberTools.divide(tableData.size(), pageSize).doubleValue());
			currentMap.put("pageCount", pageCount.intValue());

			//凭证号进行拼串操作
			String vouNo = getVouFormatNo(currentMap);
			// The raw voucher number is overwritten with "type-MM-number" using the type code,
			// e.g. "20-05-888", or with "" when the row has no vouMonth.
			currentMap.put("vouNo", vouNo);

			//补充年度
			currentMap.put("fiscal",condition.getFiscal());

			resRows.add(currentMap);
		}
		return resRows;
	}


	@Override
	protected String getPrintConfigDynamicColumnCode(ReportQueryItem item) {
		if (ObjectUtils.isEmpty(item) || ObjectUtils.isEmpty(item.getItemType())) {
			// Unlike the base class, a null item or missing type yields "Name" rather than
			// "CodeName".
			return "Name";
		}

		return item.getItemType().toLowerCase() + "Name";
	}

}
