/*
 * Declares voucher summaries grouped by inputor or by status. Each takes a map and returns rows as
 * maps, and a matching method builds print data for each grouping.
 */
package com.soldanix.gal.api.report;

import java.util.List;
import java.util.Map;

public interface IFcqVoucherSummaryService {

    List<Map<String, Object>> selectInputorSummary(Map<String, Object> postJsonMap) ;

    List<Map<String, Object>> selectStatusSummary(Map<String, Object> postJsonMap);

    /**
     * <p>Title: getStatusPrintData</p>
     *
     * @param paramMap
     */
    Map<String, Object> getStatusPrintData(Map paramMap);

    /**
     * <p>Title: getInputorPrintData</p>
     *
     * @param paramMap
     */
    Map<String, Object> getInputorPrintData(Map paramMap);
}
