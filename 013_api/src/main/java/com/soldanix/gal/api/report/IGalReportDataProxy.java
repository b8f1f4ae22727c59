/*
 * Declares report data access for other modules. The ReportCondition overload of getReportData is
 * mapped as a POST endpoint with a request body. The other methods are plain calls taking a GalQO
 * with a map, a user id, paging numbers with a redis key, or a single condition. The parameter
 * named array holds a single ReportCondition.
 */
package com.soldanix.gal.api.report;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @Description: 报表数据访问代理, 供其它模块获取报表数据
 */
public interface IGalReportDataProxy {

    /**
     * @Description: 接口1
     */
    @RestclientMapping(path = "/api/gal/reportDataProxy/getReportData", method = RequestMethod.POST)
    ReportData getReportData(@RequestBody ReportCondition array);

    /**
     * @Description: 接口2
     */
    ReportData getReportData(GalQO occMadQO, Map<String,Object> paramMap);

    /**
     * @Description: 接口3
     */
    ReportData getFcqReportData(ReportCondition array, String userId);

    /**
     * @Description: 接口4
     */
    ReportData getFcqCacheData(int newPageIndex, int newPageCount, String redisKey);

    /**
     * @Description: 接口5
     */
    ReportData getSingleReportData(ReportCondition conditionObj);

    /**
     * Returns void, so its effect can show only through side effects.
     */
    void prepareReport(ReportCondition conditionObj);

    /**
     * Returns untyped Object elements, so callers must cast each one.
     */
    List<Object> getOccMadDataList(ReportCondition reportCondition);
}
