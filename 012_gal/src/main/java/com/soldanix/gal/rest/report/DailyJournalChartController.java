/*
 * Serves the daily journal chart. A POST to chart/list under /gal/rpt/ passes the raw request map
 * to DailyJournalChartService.getChartData and returns the resulting map as success data.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.service.report.impl.chart.DailyJournalChartService;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "日记账图形界面", description = "日记账图形界面支持", position = 1)
@RestSchema(schemaId = "dailyJournalChartController")
@Indexed
@RequestMapping("/gal/rpt/")
public class DailyJournalChartController  {

    private static final Logger log = LoggerFactory.getLogger(DailyJournalChartController.class);
    @Autowired
    private DailyJournalChartService dailyJournalChartService;

    @ApiOperation(value = "日记账图形界面", notes = "日记账图形界面支持")
    @PostMapping("/chart/list")
    public Response getDailyJournalChartData(@RequestBody HashMap<String, Object> params) {
        // Any exception from the service is logged and answered here with Response.fail().
        // GalExceptionHandlerAdvice therefore never sees chart failures, and the reply does not
        // carry the exception's message as the advice would for a GalException.
        try {
            Map<String, Object> map = dailyJournalChartService.getChartData(params);
            return Response.success().setData(map);
        } catch (Exception e) {
            log.error("日记账图形界面取数异常", e);
            return Response.fail();
        }
    }
}
