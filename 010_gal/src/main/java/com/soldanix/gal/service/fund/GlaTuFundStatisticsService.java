/*
 * Builds an Excel file of the statistics that tuFundStatistics returns, using the export settings
 * supplied in the request map. export reads the agency name and file name from params and turns
 * the JSON list under titleRowVOList into a single header row. It then creates a GlaTuFundDetailQO
 * from the same map, runs the statistics query, and passes the header and the table data to
 * ExcelUtils.export.
 */
package com.soldanix.gal.service.fund;

import com.soldanix.gal.api.fund.IGlaTuFundDetailService;
import com.soldanix.gal.api.fund.IGlaTuFundStatisticsService;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.fund.GlaTuFundDetailQO;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class GlaTuFundStatisticsService implements IGlaTuFundStatisticsService {
    private static final Logger log = LoggerFactory.getLogger(GlaTuFundStatisticsService.class);
    @Autowired
    private IGlaTuFundDetailService glaTuFundDetailService;

    /**
     * Requires non-null agyName, fileName and titleRowVOList entries in params, because each is
     * read through toString or dereferenced. fileName is used as both the sheet title and the file
     * name.
     */
    public File export(Map<String, Object> params) throws ParseException {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setAgyName(params.get("agyName").toString());
        excelExportVO.setTitle(params.get("fileName").toString());
        excelExportVO.setFileName(params.get("fileName").toString());
        // JSON-lib builds each list element as an ExcelExportTitleRowVO, using the empty instance
        // as the bean prototype.
        List<ExcelExportTitleRowVO> titleRowVOList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();
        titleRowVOList.stream().forEach(titleRow -> {
            // Each parsed row is copied into a new object with its width unboxed to int, so a row
            // whose width is null throws here.
            titleRowVOS.add(createTitleRow(titleRow.getCode(), titleRow.getName(), titleRow.getWidth().intValue()));
        });
        // titleList gets exactly one row, so the header has a single level.
        titleList.add(titleRowVOS);
        excelExportVO.setTitleRowVOList(titleList);
        // The query object is filled from the same params map that supplied the export settings.
        GlaTuFundDetailQO qo = GlaTuFundDetailQO.create(GlaTuFundDetailQO.class, params);
        ReportData reportData = glaTuFundDetailService.tuFundStatistics(qo);
        File export = ExcelUtils.export(excelExportVO, (List) reportData.getTableData());
        return export;
    }

    private static ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }
}
