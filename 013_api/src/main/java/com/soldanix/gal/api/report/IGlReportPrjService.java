/*
 * Declares report project services: listing schemes, getting data and print data from a
 * ReportCondition, and saving, updating or removing schemes described by maps.
 */
package com.soldanix.gal.api.report;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;

import java.util.List;
import java.util.Map;

public interface IGlReportPrjService {

    public List getScheme(Map params);

    /**
     * 主要是获取数据 主要给返回
     * @param reportCondition
     * @return
     */
    public ReportData getReportData(ReportCondition reportCondition);

    public ReportPrintData getReportPrintData(ReportCondition reportCondition);

    /**
     * Reports success as a boolean, while the update and remove methods return nothing.
     */
    public boolean saveSchm(Map<String, Object> schmMap);

    public void removeSchmPrj(Map<String, Object> schmMap);

    public void updateSchm(Map<String, Object> schmMap);

}
