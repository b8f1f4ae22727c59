/*
 * Exposes REST endpoints under /mad/agency/ext/log that pass organization extension change log
 * records to the injected IMadAgencyExtLogService and wrap each result in a Response. The read
 * endpoints put the service's return value in the data field and always report success. The write
 * endpoints turn the service's CheckMsg into a success or fail Response that carries its message
 * text.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgencyExtLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAgencyExtLogService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@RestSchema(schemaId = "madAgencyExtLogController")
@RequestMapping("/mad/agency/ext/log")
public class MadAgencyExtLogController {

    @Autowired
    private IMadAgencyExtLogService iMadAgencyExtLogService;

    @GetMapping("/getList")
    @ApiOperation("获取组织机构拓展变更日志列表")
    public Response getList(MadAgencyExtLog madAgencyExtLog){
        return Response.success().setData(iMadAgencyExtLogService.getList(madAgencyExtLog));
    }

    @PostMapping("/save")
    @ApiOperation("保存日志")
    public Response saveRule(@RequestBody  MadAgencyExtLog madAgencyExtLog){
        CheckMsg checkMsg=iMadAgencyExtLogService.insert(madAgencyExtLog);
        // The HTTP call returns normally either way; only the Response status tells the caller
        // whether the insert passed.
        if(checkMsg.isSuccess()){
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }else{
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    @PostMapping("/deleteAgency")
    @ApiOperation("删除日志记录")
    public Response deleteAgency(@RequestBody List<String> ids){
        // The ids come from a JSON array in the request body, for example ["a","b"], and the
        // outcome is mapped the same way as in save.
        CheckMsg checkMsg=iMadAgencyExtLogService.delByIds(ids);
        if(checkMsg.isSuccess()){
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }else{
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    @GetMapping("/getAgencyById")
    @ApiOperation("根据id查询日志记录")
    public Response getAgencyById(String id){
        // The id query parameter is passed on with no null or empty check, and whatever the
        // service returns becomes the data.
        return Response.success().setData(iMadAgencyExtLogService.getAgencyById(id));
    }

    @PostMapping("/updateAgencyLogById")
    @ApiOperation("根据日志id修改日志记录")
    public Response updateAgencyLogById(@RequestBody MadAgencyExtLog madAgencyExtLog){
        CheckMsg checkMsg=iMadAgencyExtLogService.updateAgencyLogById(madAgencyExtLog);
        if(checkMsg.isSuccess()){
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }else{
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }
}
