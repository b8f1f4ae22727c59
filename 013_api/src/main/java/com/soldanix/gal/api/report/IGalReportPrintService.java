/*
 * Declares building ReportPrintData for printing from a ReportCondition.
 */
package com.soldanix.gal.api.report;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportPrintData;

/**
 * Shares its simple name with the print package interface of the same name, whose methods return
 * CheckMsg instead.
 */
public interface IGalReportPrintService {

    /**
     * 主要是获取数据 主要给出打印使用
     * @param reportCondition
     * @return
     */
    public ReportPrintData getReportPrintData(ReportCondition reportCondition);

}
