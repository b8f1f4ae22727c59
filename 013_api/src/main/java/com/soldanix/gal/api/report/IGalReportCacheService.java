/*
 * Declares preloading of an agency cache for a ReportCondition.
 */
package com.soldanix.gal.api.report;

import com.soldanix.gal.entity.report.ReportCondition;

public interface IGalReportCacheService {

    public void preloadAgyMadCache(ReportCondition reportCondition);

}
