/*
 * Builds the print payload for the voucher summary report. From the print template it takes the
 * page settings and attachment id, then puts a config list and the row list into printData. The
 * config summarises the table head entries, each a voucher type with its from and to numbers, into
 * a text header with total voucher and attachment counts. It also carries the fiscal period,
 * dates, agency, account book and printer.
 */
package com.soldanix.gal.service.print.impl;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.pub.common.util.DateUtil;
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

/**
 * 凭证汇总表打印实现
 */
@Indexed
@Service
public class GalVouSummaryPrintService extends BaseReportPrintService {
	private static final Logger log = LoggerFactory.getLogger(GalVouSummaryPrintService.class);

	@SuppressWarnings("unchecked")
	@Override
	public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {
		ReportPrintData reportPrintData = new ReportPrintData();
		//获取打印模板
		PaPrtPrintTmpl printTmpl = this.getPrintTmpl(condition);
		//打印模板为空
		if (ObjectUtils.isEmpty(printTmpl)) {
			log.error("GalBalPrintService-》getReportPrintData余额表打印异常获取模板失败");
			return reportPrintData;
		}
		// A missing pageSize setting means 25 rows per page, and a non-numeric one throws
		// NumberFormatException.
		Map<String,Object> printSet = this.getPrintSetMap(printTmpl.getPrintsetContent());
		//最大打印条数 默认25条
		int pageSize = ObjectUtils.isEmpty(printSet.get("pageSize"))? 25 : Integer.parseInt(printSet.get("pageSize").toString());
		Map printData = buildPrintData(condition, pageSize, reportData);
		reportPrintData.put("printData", printData);
		reportPrintData.put("printSet", printSet);
		reportPrintData.put("attachId",printTmpl.getAttachId());
		return reportPrintData;
	}

	private Map buildPrintData(ReportCondition condition, int pageSize, ReportData reportData) {
		Map<String, Object> printData = new HashMap<>();
		// 构建配置数据
		List<Object> config = buildConfig(condition, reportData, pageSize);
		// 行数据
		List<Object> rows = buildRows(reportData, pageSize);
		printData.put("config", config);
		printData.put("rows", rows);
		return printData;
	}

	private List<Object> buildConfig(ReportCondition condition, ReportData reportData, int pageSize) {
		// The returned list always holds exactly one config map.
		List<Object> configs = new ArrayList<>();
		List<Map> tableHeadList = (List<Map>) reportData.getTableHead();
		Map<String, Object> config = new HashMap<>();
		// 打印配置动态栏对象列名与传参名转换
		this.buildDynamicColumnConfig(condition,config);
		config.put("pageSize", pageSize);
		config.put("fromMonth",condition.getStartFisperd());
		config.put("endMonth",condition.getEndFisperd());
		config.put("fiscal",condition.getFiscal());
		int vouNum = 0;
		int vouAttCnt = 0;
		StringBuffer stringBuffer = new StringBuffer();
		// Each head entry appends "vouTypeName vouFrom 到 vouTo号 " to the range text and adds its
		// vouNum and vouAttCnt to the totals. Empty counts add 0, so entries with vouNum 12 and 3
		// give a total of 15.
		for (Map map : tableHeadList){
			stringBuffer.append(map.get("vouTypeName"))
					.append(map.get("vouFrom")).append(" 到 ").append(map.get("vouTo")).append("号").append(" ");
			vouNum += ObjectUtils.isEmpty(map.get("vouNum"))?0:Integer.parseInt(map.get("vouNum").toString());
			vouAttCnt += ObjectUtils.isEmpty(map.get("vouAttCnt"))?0:Integer.parseInt(map.get("vouAttCnt").toString());
		}
		// The head line joins the date range, voucher total, ranges and attachment total into one
		// string. The same values are also stored under their own keys below.
		String head = "日期：" + "从" + condition.getStartDate() +"到" + condition.getEndDate() + "凭证共" + vouNum + "张" + "  " + stringBuffer.toString() + "  附件共" + vouAttCnt + "张";
		config.put("head",head);
		config.put("agyName",condition.getAgyName());
		config.put("printer",condition.getUserName());
		// printDate is the current date at build time, not a value taken from the query.
		config.put("printDate",DateUtil.nowDate());
		config.put("vouNum",vouNum);
		config.put("vouAttCnt",vouAttCnt);
		config.put("range",stringBuffer.toString());
		config.put("startDate",condition.getStartDate());
		config.put("endDate",condition.getEndDate());
		config.put("transDate",condition.getTransDate());
		config.put("acbName",condition.getAcbName());
		configs.add(config);
		return configs;
	}
}
