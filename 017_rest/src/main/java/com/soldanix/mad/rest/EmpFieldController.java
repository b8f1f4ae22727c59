/*
 * Provides list, remove, save and modify endpoints for personnel information items under
 * /mad/empfield, each a single call to the emp field service. The three write endpoints share one
 * pattern: the service returns a CheckMsg whose message text becomes the response data on success
 * and the response message on failure. list and remove bind query parameters into a MadEmpField,
 * while save and modify read a JSON body.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadEmpField;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadEmpFieldService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 功能描述: 人员信息项接口
 */
@Api(value = "人员信息项", description = "人员信息项控制器")
@RestSchema(schemaId = "empFieldController")
@RequestMapping("/mad/empfield")
@Indexed
public class EmpFieldController {

    @Autowired
    private IMadEmpFieldService iMadEmpFieldService;


    /**
     * 获取人员信息项列表
     * @param madEmpField
     * @return
     */
    @GetMapping(path = "/list")
    @ApiOperation(value = "获取人员信息项列表")
    public Response list(MadEmpField madEmpField) {
        // The bound MadEmpField is passed unchanged to the service, and the returned list becomes
        // the data.
        List<MadEmpField> madEmpFieldList = iMadEmpFieldService.list(madEmpField);
        return Response.success().setData(madEmpFieldList);
    }


    /**
     * 删除人员信息项
     * @param madEmpField
     * @return
     */
    @GetMapping(path="/remove")
    @ApiOperation(value = "删除人员信息项")
    public Response remove(MadEmpField madEmpField){
        // remove is a GET mapping, so the item to delete is identified by query parameters bound
        // to MadEmpField rather than by a request body.
        CheckMsg checkMsg = iMadEmpFieldService.remove(madEmpField);
        if (checkMsg.isSuccess()) {
            return Response.success().setData(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }


    /**
     *  新增人员信息项
     * @param madEmpFieldList
     * @return
     */
    @PostMapping(path="/save")
    @ApiOperation(value = "新增人员信息项")
    public Response save(@RequestBody List<MadEmpField> madEmpFieldList){
        // The whole list goes to the service in one call, so a single CheckMsg reports success or
        // failure for the batch.
        CheckMsg checkMsg = iMadEmpFieldService.save(madEmpFieldList);
        if (checkMsg.isSuccess()) {
            return Response.success().setData(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }


    /**
     * 修改人员信息项
     * @param madEmpField
     * @return
     */
    @PostMapping(path="/modify")
    @ApiOperation(value = "修改人员信息项")
    public Response modify(@RequestBody MadEmpField madEmpField){
        CheckMsg checkMsg = iMadEmpFieldService.modify(madEmpField);
        if (checkMsg.isSuccess()) {
            return Response.success().setData(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }
}
