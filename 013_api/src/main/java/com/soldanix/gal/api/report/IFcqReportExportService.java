/*
 * Declares an Excel export that turns a posted map of values into a File.
 */
package com.soldanix.gal.api.report;

import java.io.File;
import java.util.Map;

public interface IFcqReportExportService {

    /**
     * 导出报表数据
     * @param postJsonMap
     * @return
     */
    File exportExcel(Map<String, Object> postJsonMap);

}
