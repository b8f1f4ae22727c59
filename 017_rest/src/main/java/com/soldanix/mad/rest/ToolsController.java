/*
 * Offers a maintenance endpoint under /mad/tools. It takes an atom code and a fiscal value from
 * the query, wraps them in a MadCommon and asks IMadCommonService to repair that data.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadCommonService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 维护专用接口
 */
@RestSchema(schemaId = "toolsController")
@RequestMapping(value = "/mad/tools")
@Indexed
public class ToolsController {

    @Autowired
    private IMadCommonService commonService;

    @GetMapping("/repair")
    @ApiOperation("修补初始化基础资料数据不完整")
    public Response repair(@RequestParam(value = "atom", required = true) String atomCode, @RequestParam(value = "fiscal", required = true) Integer fiscal) {
        MadCommon common = new MadCommon();
        common.setAtomCode(atomCode);
        common.setFiscal(fiscal);
        commonService.repair(common);
        // Success is reported whenever repair returns; an exception from repair propagates instead
        // of becoming a fail response.
        return Response.success().setMsg("修补" + atomCode + "成功");
    }
}
