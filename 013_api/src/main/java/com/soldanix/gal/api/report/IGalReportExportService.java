package com.soldanix.gal.api.report;

import java.io.File;
import java.util.Map;

/**
 * This has the same exportExcel(Map) shape as IFcqReportExportService, but the two are separate
 * types and cannot stand in for each other.
 */
public interface IGalReportExportService {

    /**
     * 主要是导出数据到 Excel 报表
     * @param postJsonMap
     * @return
     */
    File exportExcel(Map<String, Object> postJsonMap);
}
