/*
 * Declares report data retrieval from a ReportCondition in four forms: general, Fcq with a redis
 * key, single-account, and export rows.
 */
package com.soldanix.gal.api.report;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;

import java.util.List;

public interface IGalReportDataService {

    /**
     * 主要是获取数据 主要给返回
     * @param reportCondition
     * @return
     */
    public ReportData getReportData(ReportCondition reportCondition);

    /**
     * 辅助核算专用
     * @param reportCondition
     */
    ReportData getFcqReportData(final ReportCondition reportCondition, String redisKey);

    /**
     * 获取单个账户数据
     * @param reportCondition
     * @return
     */
    ReportData getSingleAccReportData(ReportCondition reportCondition);

    /**
     * Returns rows typed as Object, so export callers must cast each element.
     */
    List<Object> getReportExportData(ReportCondition reportCondition);
}
