/*
 * Builds an Excel file from a parameter map. The file name and title are copied in, and the header
 * rows are converted from "titleRowVOList" into lists of ExcelExportTitleRowVO. Data rows come
 * from one of two voucher summary queries, chosen by the "name" parameter. ExcelUtils then writes
 * everything to the returned File.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.api.report.IFcqReportExportService;
import com.soldanix.gal.api.report.IFcqVoucherSummaryService;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class FcqReportExportService implements IFcqReportExportService {
    @Autowired
    private IFcqVoucherSummaryService fcqVoucherSummaryService;

    /**
     * The value of "name" that selects the inputor summary.
     */
    private final String VOUINPUTOT = "inputor";

    @Override
    public File exportExcel(Map<String, Object> params) {  //导出列表
        ExcelExportVO excelExportVO = new ExcelExportVO();
        // An empty string is passed as the fallback value for both the file name and the title.
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
        // json-lib converts the title rows into one inner list per header row, with elements built
        // as ExcelExportTitleRowVO.
        List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());//获取excelTitle,使用工具类将Object类型转换为，List<List<ExcelExportTitleRowVO>>类型
        excelExportVO.setTitleRowVOList(titleList);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // Calling equals on the constant avoids a NullPointerException when "name" is missing; a
        // missing name or any other value selects the status summary.
        if (VOUINPUTOT.equals(params.get("name"))) {//录入员
            data = fcqVoucherSummaryService.selectInputorSummary(params);
        } else {//票据状态
            data = fcqVoucherSummaryService.selectStatusSummary(params);
        }
        // The same params map is passed whole to the chosen summary query, so its filter keys
        // travel alongside the export settings.
        File export = ExcelUtils.export(excelExportVO, data);
        return export;
    }
}
