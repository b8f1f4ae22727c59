/*
 * REST endpoints for agency (单位) data: lookup from a view, agency type lists, agency trees,
 * children of a parent code, and modification. Each handler binds its input, calls the injected
 * IMadAgencyService and wraps what comes back in a successful Response. Only modify catches
 * exceptions; elsewhere service exceptions propagate to the framework.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAgencyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 单位
 */
@RestSchema(schemaId = "agencyController")
@RequestMapping("/mad/agency")
@Indexed
public class AgencyController {

    private final static Logger log = LoggerFactory.getLogger(AgencyController.class);

    @Autowired
    private IMadAgencyService agencyService;

    @PostMapping("/getAgencyAcb")
    public Response getAgencyAcb(@RequestBody Map<String, Object> params) {

        return Response.success();
    }

    /**
     * As a GET endpoint, the MadAgency condition is bound from query parameters rather than a JSON
     * body.
     */
    @GetMapping("/getAgencyInfo")
    public Response getAgencyInfo(MadAgency cond) {
        // The view lookup returns an untyped Map, passed to the client as is.
        Map agency = agencyService.getAgyFromView(cond);
        return Response.success().setData(agency);
    }

    @PostMapping("/getAgencyType")
    public Response getAgencyType(@RequestBody Map<String, Object> params) {
        // The raw parameter map goes to the service unchanged; its accepted keys are defined
        // there.
        List<Map<String, String>> agencyList = agencyService.getAgencyType(params);
        return Response.success().setData(agencyList);
    }

    /**
     * 获取单位信息
     */
    @PostMapping(path = "/info")
    @ApiOperation(value = "获取单位信息接口")
    public Response agencyInfo(@RequestBody Map<String, Object> params) {
        // The body arrives as a generic map, so an empty MadAgency is filled from it via clone
        // before the same view lookup as getAgencyInfo runs.
        MadAgency cond = new MadAgency();
        cond.clone(params);
        Map agency = agencyService.getAgyFromView(cond);
        return Response.success().setData(agency);
    }

    /**
     * 修改单位信息
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "修改",
            menuName = "单位信息", model = "mad", logType = "change",
            remark = "'修改单位信息: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] "
                    + "AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改单位信息接口")
    public Response modify(@RequestBody MadAgency agency) {
        // The CheckMsg is not inspected: any service return yields a success response carrying its
        // message, and only an exception produces Response.fail.
        try {
            CheckMsg msg = agencyService.modify(agency);
            return Response.success().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            // The exception is logged but not sent to the client.
            log.error("修改单位信息失败", e);
            return Response.fail();
        }
    }

    /**
     * 获取单位树
     */
    @GetMapping(path = "/tree")
    @ApiOperation(value = "获取单位名称信息，供下发调用")
    public Response getAgyTree(MadAgency agency) {
        // The tree shape is built by the service; the controller only wraps it.
        return Response.success().setData(agencyService.getAgencyTree(agency));
    }

    /**
     * 根据父代码获取单位列表信息
     */
    @GetMapping(path = "/getAgencyByParentCode")
    @ApiOperation(value = "根据父级代码获取单位列表")
    public Response getAgencyByParentCode(MadAgency agency) {
        // Query parameters such as the parent code are bound onto MadAgency and passed to the
        // service as the condition.
        return Response.success().setData(agencyService.getAgencyByParentCode(agency));
    }

}
