/*
 * Serves five POST execution-rate queries under /gal/gs, one for each path segment agy, aco, pro,
 * plan and finpro. Each one delegates to the matching IGalGsImpRateService method, which yields a
 * ReportData. The first three take GalGsImpRateQO, plan takes GalGsPlanImpRateQO and finpro takes
 * GalGsFinproImpRateQO. In every endpoint a thrown exception is logged and returned as a FAIL
 * Response carrying its message; otherwise the report comes back as data under SUCCESS. The
 * injected service is the only state the calls share.
 */
package com.soldanix.gal.rest.gs;

import com.soldanix.gal.api.gs.IGalGsImpRateService;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.gs.GalGsFinproImpRateQO;
import com.soldanix.gal.qo.gs.GalGsImpRateQO;
import com.soldanix.gal.qo.gs.GalGsPlanImpRateQO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 执行率信息api
 */
@RestSchema(schemaId = "galGsImpRateController")
@Indexed
@RequestMapping(value = "/gal/gs")
public class GalGsImpRateController {

    /**
     * All five endpoints use this logger, and each endpoint's log message names which query
     * failed.
     */
    private static final Logger log = LoggerFactory.getLogger(GalGsImpRateController.class);

    @Autowired
    private IGalGsImpRateService galGsImpRateService;

    /**
     * 查询执行率
     */
    @PostMapping(path = "/agy/getImpRate")
    @ApiOperation(value = "获取执行率")
    public Response queryImpRate(@RequestBody GalGsImpRateQO qo) {
        // Declared outside the try so the success return after the catch can use it; the catch
        // returns early, so the variable is only read once it has been assigned.
        ReportData reportData;
        try {
            reportData = galGsImpRateService.queryImpRate(qo);
        } catch (Exception e) {
            log.error("累计执行率查询异常：{}", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SUCCESS).setData(reportData);
    }
    /**
     * 查询科目执行率
     */
    @PostMapping(path = "/aco/getImpRate")
    @ApiOperation(value = "获取科目执行率")
    public Response queryAcoImpRate(@RequestBody GalGsImpRateQO qo) {
        ReportData reportData;
        try {
            // Uses the same request type as the agy endpoint; only the service method differs.
            reportData = galGsImpRateService.queryAcoImpRate(qo);
        } catch (Exception e) {
            log.error("科目累计执行率查询异常：{}", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SUCCESS).setData(reportData);
    }

    /**
     * 查询二级项目执行率
     */
    @PostMapping(path = "/pro/getImpRate")
    @ApiOperation(value = "获取二级项目执行率")
    public Response queryProImpRate(@RequestBody GalGsImpRateQO qo) {
        ReportData reportData;
        try {
            reportData = galGsImpRateService.queryProImpRate(qo);
        } catch (Exception e) {
            log.error("二级项目累计执行率查询异常：{}", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SUCCESS).setData(reportData);
    }

    /**
     * 获取计划工程执行率
     */
    @PostMapping(path = "/plan/getImpRate")
    @ApiOperation(value = "获取计划工程执行率")
    public Response queryPlanImpRate(@RequestBody GalGsPlanImpRateQO qo) {
        ReportData reportData;
        try {
            // Uses the plan-specific query type rather than GalGsImpRateQO.
            reportData = galGsImpRateService.queryPlanImpRate(qo);
        } catch (Exception e) {
            log.error("计划工程累计执行率查询异常：{}", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SUCCESS).setData(reportData);
    }

    /**
     * 获取一级项目执行率
     */
    @PostMapping(path = "/finpro/getImpRate")
    @ApiOperation(value = "获取一级项目执行率")
    public Response queryFinproImpRate(@RequestBody GalGsFinproImpRateQO qo) {
        ReportData reportData;
        try {
            // The finpro endpoint also has its own query type.
            reportData = galGsImpRateService.queryFinproImpRate(qo);
        } catch (Exception e) {
            log.error("一级项目累计执行率查询异常：{}", e);
            return Response.commonResponse(StatusEnum.FAIL).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SUCCESS).setData(reportData);
    }


}
