/*
 * Serves list, delete, add, modify and the VO read/save operations for person types under
 * /mad/emptype, each passing its input straight to IMadEmpTypeService. On success the service's
 * return value becomes the data of Response.success(). Every handler catches any Exception, logs
 * it with its stack trace and returns Response.fail() with the exception's message, so service
 * errors do not propagate out of the handler. GET handlers bind query parameters into a
 * MadEmpType, and POST handlers read it from the JSON body. The only state is the injected
 * service.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.entity.MadEmpType;
import com.soldanix.mad.vo.MadEmpTypeVO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadEmpTypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 人员类型相关控制
 */
@Api(value = "人员类型添加", description = "添加")
@RestSchema(schemaId = "empTypeController")
@RequestMapping(path = "/mad/emptype")
@Indexed
public class EmpTypeController {
    private static final Logger log = LoggerFactory.getLogger(EmpTypeController.class);

    /**
     * Injected by Spring; every handler depends on it, and none checks it for null.
     */
    @Autowired
    IMadEmpTypeService iMadEmpTypeService;

    /**
     * Query parameters are bound field by field into a MadEmpType, which reaches select unchanged,
     * so the fields the caller sets are what the service receives.
     */
    @GetMapping("/list")
    @ApiOperation(value = "查询")
    public Response list(MadEmpType madEmpType) {
        try {
            return Response.success().setData(iMadEmpTypeService.select(madEmpType));
        } catch (Exception e) {
            log.error("查询失败", e);
            // The client sees only the exception message, which may be null for exceptions built
            // without one; the full trace goes to the log.
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * Takes the whole entity from the body rather than a bare id, and deleteById reads whatever it
     * needs from it.
     */
    @PostMapping("/removeById")
    @ApiOperation(value = "删除")
    public Response removeById(@RequestBody MadEmpType madEmpType) {
        try {
            return Response.success().setData(iMadEmpTypeService.deleteById(madEmpType));
        } catch (Exception e) {
            log.error("删除失败", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping("/save")
    @ApiOperation(value = "添加")
    public Response save(@RequestBody MadEmpType madEmpType) {
        try {
            // insertSelective receives the body as sent, so fields the client leaves out are null
            // when the service gets the object.
            return Response.success().setData(iMadEmpTypeService.insertSelective(madEmpType));
        } catch (Exception e) {
            log.error("添加失败", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping("/modify")
    @ApiOperation(value = "修改")
    public Response modify(@RequestBody MadEmpType madEmpType) {
        try {
            return Response.success().setData(iMadEmpTypeService.updateById(madEmpType));
        } catch (Exception e) {
            log.error("修改失败", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * Filters the same way as list but calls selectVO, whose result carries the person type
     * together with its field information.
     */
    @GetMapping("/listVO")
    @ApiOperation(value = "人员类型带字段信息")
    public Response listVO(MadEmpType madEmpType) {
        try {
            return Response.success().setData(iMadEmpTypeService.selectVO(madEmpType));
        } catch (Exception e) {
            log.error("人员类型带字段信息失败", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * The entire list is handed to saveVO in one call, and a failure anywhere produces a single
     * failed Response.
     */
    @PostMapping("/saveVO")
    @ApiOperation(value = "人员类型带字段信息保存")
    public Response saveVO(@RequestBody List<MadEmpTypeVO> madEmpTypeVOList) {
        try {
            return Response.success().setData(iMadEmpTypeService.saveVO(madEmpTypeVOList));
        } catch (Exception e) {
            log.error("人员类型带字段信息保存失败", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

}
