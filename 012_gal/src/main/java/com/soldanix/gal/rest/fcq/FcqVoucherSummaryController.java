/*
 * Exposes four POST endpoints for centralized bookkeeping summaries: grouped by voucher preparer,
 * grouped by voucher status, and print data for each of those two views. Every endpoint passes its
 * request-body map unchanged to the summary service and wraps the result in a success response.
 * Any exception is logged with its stack trace and turned into a fail response.
 */
package com.soldanix.gal.rest.fcq;

import com.soldanix.gal.api.report.IFcqVoucherSummaryService;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 集中查询-记账情况表
 */
@Api("集中查询-记账情况表")
@RestSchema(schemaId = "fcqVoucherSummaryController")
@org.springframework.stereotype.Indexed
@RequestMapping("/gal/fcq/vouSummary")
public class FcqVoucherSummaryController {
    private static final Logger log = LoggerFactory.getLogger(FcqVoucherSummaryController.class);

    @Autowired
    IFcqVoucherSummaryService iFcqVoucherSummaryService;


    //根据制单人汇总
    @PostMapping(path="/inputorList")
    @ApiOperation("根据制单人汇总查询")
    public Response inputorList(@RequestBody Map<String, Object> paras) {
        try{
            // The body's keys are interpreted only by the service, so this controller applies no
            // validation and forwards an empty map as is.
            List<Map<String, Object>> maps = iFcqVoucherSummaryService.selectInputorSummary(paras);
            return Response.success().setData(maps);
        }catch (Exception e){
            // Every endpoint here logs the failure and returns the same fixed message, so the
            // client sees one message whatever the cause.
            log.error("获取数据失败！",e);
            return Response.fail().setMsg("获取数据失败！");
        }
    }

    //根据凭证状态汇总
    @PostMapping(path="/vouStatusList")
    @ApiOperation("根据凭证状态汇总查询")
    public Response vouStatusList(@RequestBody Map<String, Object> paras) {
        try{
            List<Map<String, Object>> maps = iFcqVoucherSummaryService.selectStatusSummary(paras);
            return Response.success().setData(maps);
        }catch (Exception e){
            log.error("获取数据失败！",e);
            return Response.fail().setMsg("获取数据失败！");
        }
    }

    /**
     * desc:制单情况打印
     * */
    @PostMapping(path="/getInputorPrintData")
    @ApiOperation("制单情况打印")
    public Response getInputorPrintData(@RequestBody Map<String, Object> conditionMap) {
        try{
            // Print data comes back as a single map rather than the list of row maps returned by
            // the two summary queries above.
            Map<String, Object> inputorPrintData = iFcqVoucherSummaryService.getInputorPrintData(conditionMap);
            return Response.success().setData(inputorPrintData);
        }catch (Exception e){
            log.error("获取数据失败！",e);
            return Response.fail().setMsg("获取数据失败！");
        }
    }

    /**
     * desc:审核记账情况打印
     * */
    @PostMapping(path="/getStatusPrintData")
    @ApiOperation("审核记账情况打印")
    public Response getStatusPrintData(@RequestBody Map<String, Object> conditionMap) {
        try{
            // This endpoint delegates to the status print query, and its failures are handled the
            // same way as the preparer print endpoint.
            Map<String, Object> statusPrintData = iFcqVoucherSummaryService.getStatusPrintData(conditionMap);
            return Response.success().setData(statusPrintData);
        }catch (Exception e){
            log.error("获取数据失败！",e);
            return Response.fail().setMsg("获取数据失败！");
        }
    }
}
