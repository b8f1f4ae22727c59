/*
 * Registered as a Spring service for the budget execution report; its getReportPrintData returns
 * null for every call, so callers receive no print payload from it.
 */
package com.soldanix.gal.service.print.impl;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalBudgetExecPrintService extends BaseReportPrintService{


    private static final Logger log = LoggerFactory.getLogger(GalBudgetExecPrintService.class);

    @Override
    public ReportPrintData getReportPrintData(ReportData reportData, ReportCondition condition) {
        return null;
    }
}
