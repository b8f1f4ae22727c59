/*
 * Serves read-only administrative division queries under /mad/admdivisions: the full list, whether
 * a division is initialised for a fiscal year, and the base data categories used for
 * initialisation. Each handler delegates to the division service and catches any exception,
 * logging it and returning a generic business failure instead of letting it propagate.
 */
package com.soldanix.mad.rest;

import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadDivisionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 功能描述: 区划相关api接口
 */
@Api("区划")
@RestSchema(schemaId = "divisionController")
@RequestMapping("/mad")
@Indexed
public class DivisionController {
    private static final Logger log = LoggerFactory.getLogger(DivisionController.class);
    @Autowired
    private IMadDivisionService iMadDivisionService;

    @GetMapping(value = "/admdivisions")
    @ApiOperation(value = "区划全部数据查询")
    public Response selectAllDiv() {
        try {
            List list = iMadDivisionService.selectAll();
            return Response.success().setData(list);
        } catch (Exception e) {
            log.error("查询失败" + e.getMessage(), e);
            return Response.businessFailResponse();
        }
    }

    @GetMapping(value = "/admdivisions/initstatus")
    @ApiOperation(value = "区划是否已经初始化")
    public Response saveDivision(@RequestParam(value = "queryAdmCode") String mofDivCode, @RequestParam(value = "fiscal") Integer fiscal) {
        try {
            // The request parameter queryAdmCode is bound to mofDivCode; both it and fiscal are
            // required by @RequestParam's default, so a missing one is rejected before the method
            // body runs.
            return Response.success().setData(iMadDivisionService.isInit(mofDivCode,fiscal));
        } catch (Exception e) {
            log.error("初始化失败" + e.getMessage(), e);
            return Response.businessFailResponse();
        }
    }


    @GetMapping(value = "/admdivisions/ruletype")
    @ApiOperation(value = "获取初始化基础资料类别")
    public Response getRuleType() {
        try {
            // Failures here are logged with the same text as the isInit endpoint.
            return Response.success().setData(iMadDivisionService.getRuleType());
        } catch (Exception e) {
            log.error("初始化失败" + e.getMessage(), e);
            return Response.businessFailResponse();
        }
    }


}
