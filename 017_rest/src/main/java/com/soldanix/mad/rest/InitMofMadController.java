/*
 * A REST controller for copying basic-data rules from a source administrative division: it
 * previews an element's content, starts a copy, and queries copy records, copy status and source
 * divisions. Every handler delegates to CopyMofRuleService and wraps the result in a success
 * Response. On any exception it logs the error and returns a bare fail with no message, so callers
 * never see the cause.
 */
package com.soldanix.mad.rest;

import cn.hutool.core.util.ObjectUtil;

import com.soldanix.mad.entity.MadRecord;
import com.soldanix.mad.service.init.CopyMofRuleService;
import com.soldanix.mad.vo.InitRuleVO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 基础资料区划间数据同步接口
 */
@Api("基础资料区划间数据同步")
@RestSchema(schemaId = "initMofMadController")
@RequestMapping(path = "/mad/init/mof")
@Indexed
public class InitMofMadController {
    private static final Logger log = LoggerFactory.getLogger(InitMofMadController.class);


    /**
     * The only dependency, and every handler passes its request data to it.
     */
    @Autowired
    private CopyMofRuleService copyMofRuleService;

    @ApiOperation("查询要素大致内容")
    @GetMapping(path = "/initrules/context")
    public Response getRuleDataByAdm(@RequestParam String srcMofDivCode ,@RequestParam Integer fiscal,@RequestParam String elementCode) {
        try {
            // The service takes division, element and fiscal in that order, which differs from the
            // order of the request parameters.
            Response response= Response.success().setData(copyMofRuleService.getDataByElementCode( srcMofDivCode,  elementCode,fiscal));
            return response;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail();
        }

    }


    @ApiOperation("从来源区划复制指定数据")
    @PostMapping(path = "/initrules")
    public Response copyRuleByAdm(@RequestBody InitRuleVO initRuleVO) {
        try {
            // Fiscal is the only field checked here. ObjectUtil.isEmpty treats a null value as
            // missing.
            if (ObjectUtil.isEmpty(initRuleVO.getFiscal())){
                return Response.fail().setMsg("年度为必传参数");
            }
            // Success is returned only if copyRuleByAdm completes without throwing, and the
            // response carries no data.
            copyMofRuleService.copyRuleByAdm(initRuleVO);
            return Response.success();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail();
        }
    }

    @ApiOperation("查看同步记录")
    @GetMapping(path = "/initrules/record")
    public Response selectRecord(MadRecord madRecord) {
        try {
            return Response.success().setData(copyMofRuleService.selectRecord(madRecord));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail();
        }
    }

    @ApiOperation("获取同步状态")
    @GetMapping(path = "/initrules/status")
    public Response selectCopyStatus() {
        try {
            return Response.success().setData(copyMofRuleService.selectCopyStatus());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail();
        }
    }

    @ApiOperation("获取数据来源区划")
    @GetMapping(path = "/initrules/source")
    public Response selectSrcRule(@RequestParam String elementCode,@RequestParam String srcMofDivCode) {
        try {
            // The service takes the source division first and the element code second, the reverse
            // of the handler's parameter order.
            return Response.success().setData(copyMofRuleService.selectSrcRule(srcMofDivCode,elementCode));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail();
        }
    }
}
