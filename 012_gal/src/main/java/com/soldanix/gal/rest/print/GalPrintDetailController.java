/*
 * Exposes print-detail endpoints under /gal/print/detail. Each one hands the bound GalPrintDetail
 * to the injected service and wraps the outcome in a Response built from a StatusEnum value. Query
 * endpoints bind the object from request parameters, while save and delete read it from a JSON
 * body and are recorded by @UserOperLog. Every handler catches any Exception, logs it and returns
 * a failure status, so no Exception reaches the caller. The handlers share only the logger and the
 * service, and need no call order.
 */
package com.soldanix.gal.rest.print;

import com.soldanix.gal.api.print.IGalPrintDetailService;
import com.soldanix.gal.print.GalPrintDetail;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RestSchema(schemaId = "galPrintDetailController")
@Indexed
@RequestMapping("/gal/print/detail")
public class GalPrintDetailController {

    private static final Logger log = LoggerFactory.getLogger(GalPrintDetailController.class);

    @Autowired
    private IGalPrintDetailService galPrintDetailService;

    @GetMapping("/getAcoList")
    @ApiOperation(value = "获取科目列表")
    public Response getPrintDetails(GalPrintDetail galPrintDetail) {
        try {
            // The service returns an untyped list, which is passed to the client unchanged as the
            // response data.
            List<Object> acoList = galPrintDetailService.selectByScheme(galPrintDetail);
            return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(acoList);
        } catch (Exception e) {
            log.error("获取科目列表异常",e);
            // On failure the exception message becomes the response data, so the client sees the
            // reason. Save and delete return no data on failure.
            return Response.commonResponse(StatusEnum.SELECT_FAILURE).setData(e.getMessage());
        }

    }

    @GetMapping(path = "/get")
    @ApiOperation(value = "查询打印内容")
    public Response getPrintDetailById(GalPrintDetail galPrintDetail) {
        try {
            return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(galPrintDetailService.selectById(galPrintDetail));
        } catch (Exception e) {
            log.error(String.format("查询打印内容异常：%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.SELECT_FAILURE).setData(e.getMessage());
        }
    }

    /**
     * The audit remark template reads agyCode, fiscal, acbCode and detailId from the first
     * argument (#p0), so these fields appear in the change log for each save.
     */
    @UserOperLog(methodTypeDesc = "账簿打印 打印方案保存",methodType = "save",menuName ="账簿打印",model = "gal",remark = "'账簿打印 打印方案保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']  DETAILID['+#p0.detailId+']' " ,logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "新增打印内容")
    public Response savePrintDetail(@RequestBody GalPrintDetail galPrintDetail) {
        try {
            CheckMsg check = galPrintDetailService.insert(galPrintDetail);
            // An unsuccessful CheckMsg falls through to SAVE_FAILURE, and its message is dropped.
            if (check.isSuccess()) {
                return Response.commonResponse(StatusEnum.SAVE_SUCCESS);
            }
        } catch (Exception e) {
            log.error(String.format("保存打印内容异常：%s", e.getMessage()), e);
        }
        // Reached both when the check fails and when an exception was caught, so the client cannot
        // tell the two cases apart.
        return Response.commonResponse(StatusEnum.SAVE_FAILURE);
    }

    /**
     * Uses the same remark fields as save, so deletions are logged with the same identifying keys.
     */
    @UserOperLog(methodTypeDesc = "账簿打印 删除打印",methodType = "delete",menuName ="账簿打印",model = "gal",remark = "'账簿打印 删除打印: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']  DETAILID['+#p0.detailId+']' " ,logType = "change")
    @PostMapping(path = "/delete")
    @ApiOperation(value = "删除打印内容")
    public Response deletePrintDetail(@RequestBody GalPrintDetail galPrintDetail) {
        try {
            CheckMsg check = galPrintDetailService.delete(galPrintDetail);
            if (check.isSuccess()) {
                return Response.commonResponse(StatusEnum.DELETE_SUCCESS);
            }
        } catch (Exception e) {
            log.error(String.format("删除打印内容异常：%s", e.getMessage()), e);
        }
        return Response.commonResponse(StatusEnum.DELETE_FAILURE);
    }


    @GetMapping(path = "/getTotalPageCount")
    @ApiOperation(value = "获取封皮总页数")
    public Response getTotalPageCount(GalPrintDetail galPrintDetail) {
        try {
            CheckMsg check = galPrintDetailService.getTotalPageCount(galPrintDetail);
            // When the check is unsuccessful, the handler skips the data and ends at the final
            // SELECT_FAILURE return.
            if (check.isSuccess()) {
                return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(check.getData());
            }
        } catch (Exception e) {
            log.error(String.format("获取封皮总页数异常：%s", e.getMessage()), e);
            // Unlike the list and get endpoints, this failure response carries no exception
            // message.
            return Response.commonResponse(StatusEnum.SELECT_FAILURE);
        }
        return Response.commonResponse(StatusEnum.SELECT_FAILURE);
    }

    @GetMapping(path = "/getPageIndex")
    @ApiOperation(value = "获取目录")
    public Response getPageIndex(GalPrintDetail galPrintDetail) {
        try {
            CheckMsg check = galPrintDetailService.getPageIndex(galPrintDetail);
            if (check.isSuccess()) {
                // This is the only handler here that copies both the CheckMsg message and its data
                // into the success response.
                return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setMsg(check.getMsgInfo()).setData(check.getData());
            }
        } catch (Exception e) {
            log.error(String.format("获取目录异常：%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.SELECT_FAILURE);
        }
        return Response.commonResponse(StatusEnum.SELECT_FAILURE);
    }
}
