/*
 * Exposes three endpoints under /mad/project/zrzyb that delegate to a single service: generating a
 * project code, listing first-level projects, and checking a project code. Each endpoint catches
 * every exception and turns it into a fail response with a fixed message, so none of them throws
 * to the framework.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadProjectZrzybService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 项目Controller接口类
 *
 */

@RestSchema(schemaId = "projectZrzybController")  // 此处的schemaId注解将会作为微服务契约的文件名，
@RequestMapping("/mad/project/zrzyb")

@Api(value = "自然资源部项目接口", description = "项目的相关操作api")
@Indexed
public class ProjectZrzybController {

    private static final Logger log = LoggerFactory.getLogger(ProjectZrzybController.class);

    @Autowired
    private IMadProjectZrzybService madProjectZrzybService;

    /**
     * Any exception from the service becomes a fail response with a fixed message. The cause is
     * logged but not returned, so the caller cannot tell one failure reason from another.
     */
    @PostMapping(path = "/getProjectCode")
    @ApiOperation(value = "自然资源部项目：获取项目编码")
    public Response getZrzybProjectCode(@RequestBody MadProject madProject) {
        try {
            String code = madProjectZrzybService.getZrzybProjectCode(madProject);
            return Response.success().setData(code);
        } catch (Exception e) {
            log.error("获取自然资源部项目编码失败", e);
            return Response.fail().setMsg("获取自然资源部项目编码失败");
        }
    }

    /**
     * Exceptions here are neither logged nor rethrown. The caller only sees the fixed failure
     * message.
     */
    @PostMapping(path = "/getFirstProjects")
    @ApiOperation(value = "自然资源部项目：获取一级项目")
    public Response getFirstProjects(@RequestBody MadProject madProject) {
        try {
            List<MadProject> projects = madProjectZrzybService.getFirstProjects(madProject);
            return Response.success().setData(projects);
        } catch (Exception e) {
            return Response.fail().setMsg("获取自然资源部一级项目失败");
        }
    }


    @PostMapping(path = "/checkZrzybProjectCode")
    @ApiOperation(value = "自然资源部项目：保存项目时校验当前编码是否在其他单位已存在")
    public Response checkZrzybProjectCode(@RequestBody MadProject madProject) {
        try {
            // A failed check returns the service's msgInfo. A thrown exception instead returns a
            // fixed message and is not logged, so the two failure paths read differently to the
            // caller.
            CheckMsg msg = madProjectZrzybService.checkZrzybProjectCode(madProject);
            if(msg.isSuccess()){
                return Response.success();
            }else{
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            return Response.fail().setMsg("获取自然资源部一级项目失败");
        }
    }

}
