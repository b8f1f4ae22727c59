package com.soldanix.gal.api.report;

import com.soldanix.gal.entity.report.ReportCondition;

import java.util.List;

/**
 * T is inferred at the call site, and nothing checks it against the actual elements of the
 * returned list.
 */
public interface IGalReportPreQueryService {

    /**
     * 获取总账数据
     * @param reportCondition
     * @param <T>
     * @return
     */
    <T> List<T> getOccMadDataList(ReportCondition reportCondition);
}
