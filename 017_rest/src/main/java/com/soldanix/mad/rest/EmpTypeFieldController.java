/*
 * Serves list, delete, add and modify for the field items linked to person types under
 * /mad/emptypefield, through IMadEmpTypeFieldService. The remove, save and modify handlers get a
 * CheckMsg from the service and put its getMsgInfo text in the data slot on success or in the msg
 * slot on failure. No handler catches exceptions, so anything the service throws leaves the
 * handler. Removal is a GET whose query parameters are bound into the entity.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadEmpTypeField;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadEmpTypeFieldService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "人员类型对应信息项", description = "人员类型对应信息项控制器")
@RestSchema(schemaId = "empTypeFieldController")
@RequestMapping(path = "/mad/emptypefield")
@Indexed
public class EmpTypeFieldController {
    /**
     * Field injection means the service is set only after construction; a handler is not usable
     * until Spring has wired it.
     */
    @Autowired
    private IMadEmpTypeFieldService empTypeFieldService;

    @GetMapping(value = "/list")
    @ApiOperation(value = "人员类型对应信息项列表")
    public Response list(MadEmpTypeField madEmpTypeField){
        // Query parameters become a MadEmpTypeField filter, and whatever list() returns is used as
        // data without wrapping or checking.
        return Response.success().setData(empTypeFieldService.list(madEmpTypeField));
    }

    @GetMapping(value = "/remove")
    @ApiOperation(value = "人员类型对应信息项")
    public Response remove(MadEmpTypeField madEmpTypeField){
        // The decision is read entirely from CheckMsg.isSuccess(), with no separate exception
        // path.
        CheckMsg checkMsg = empTypeFieldService.remove(madEmpTypeField);
        if(checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getMsgInfo());
        }
        // On failure getMsgInfo is placed in msg rather than data, so callers look in a different
        // slot depending on the outcome.
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增人员类型对应信息项")
    public Response save(@RequestBody MadEmpTypeField MadEmpTypeField){
        CheckMsg checkMsg = empTypeFieldService.save(MadEmpTypeField);
        if(checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @PostMapping(value = "/modify")
    @ApiOperation(value = "修改人员类型对应信息项")
    public Response modify(@RequestBody MadEmpTypeField MadEmpTypeField){
        CheckMsg checkMsg = empTypeFieldService.modify(MadEmpTypeField);
        if(checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }
}
