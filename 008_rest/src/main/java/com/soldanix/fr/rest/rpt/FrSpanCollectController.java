/*
 * Exposes four POST endpoints under /fr/span/collect that query, save, toggle and delete
 * cross-report summary settings by passing the posted FrSpanCollect to IFrSpanCollectService. Each
 * handler has the same shape. It builds an operation-log record, calls the service inside try,
 * sets the record's remark to a success or error text, and writes the record in finally.
 * Exceptions are not rethrown. Their message goes back to the caller through Response.fail().
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrSpanCollectService;
import com.soldanix.fr.entity.rpt.FrSpanCollect;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 跨报表汇总设置
 */
@Indexed
@Api(value = "跨报表汇总设置信息类", tags = "跨报表汇总设置信息类")
@RestSchema(schemaId = "frSpanCollectSchemaId")
@RequestMapping(value = "/fr/span/collect")
public class FrSpanCollectController {

    private static final Logger log = LoggerFactory.getLogger(FrSpanCollectController.class);

    /**
     * Does the actual read and write of summary settings, and each handler here calls it exactly
     * once with the posted entity.
     */
    @Autowired
    IFrSpanCollectService iFrSpanCollectService;

    /**
     * Receives one operation-log record per request, always from the handler's finally block.
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    /* ********************************************
     * 接口描述：查询跨报表汇总设置信息
     * 接口入参: FrSpanCollect 实体类
     * ********************************************/
    @ApiOperation(value = "查询跨报表汇总设置信息")
    @PostMapping("/select/info")
    public Response selectInfo(@RequestBody FrSpanCollect frSpanCollect){
        // The record is created before the try so that the finally block can persist it whatever
        // the outcome of the service call.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","selectInfo","跨报表汇总设置信息","跨报表汇总设置信息","报表设计页面",null);
        try {
            // The success remark is set before the query runs, and the catch block overwrites it
            // if the query throws, so the stored text matches the real outcome. The three fields
            // are joined with underscores: fiscal year Y, agency A and trans type T give "Y_A_T"
            // followed by the message. Java string concatenation writes a null field as the text
            // "null".
            ptyUserOperLog.setRemark(frSpanCollect.getFiscalYear()+"_"+frSpanCollect.getAgencyCode()+"_"+frSpanCollect.getTransType()+"查询跨报表汇总设置信息成功");
            return Response.success().setData(iFrSpanCollectService.selectByReportInfo(frSpanCollect));
        } catch (Exception e){
            e.printStackTrace();
            // If the request body itself is null, the dereference here throws again from inside
            // catch. The finally block still writes the log record, and the exception then leaves
            // the method instead of becoming a fail response.
            ptyUserOperLog.setRemark(frSpanCollect.getFiscalYear()+"_"+frSpanCollect.getAgencyCode()+"_"+frSpanCollect.getTransType()+"查询跨报表汇总设置信息出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            // Runs on both the success path and the error path, so every request makes one call to
            // inserOperLog.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /* ********************************************
     * 接口描述：保存跨报表汇总设置信息
     * 接口入参: FrSpanCollect 实体类
     * ********************************************/
    @ApiOperation(value = "保存跨报表汇总设置信息")
    @PostMapping("/insert")
    public Response insert(@RequestBody FrSpanCollect frSpanCollect){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","insert","跨报表汇总设置信息","跨报表汇总设置信息","报表设计页面",null);
        try {
            iFrSpanCollectService.insert(frSpanCollect);
            // Unlike selectInfo, the success remark is set only after the insert returns, so a
            // failed insert never has a success text to overwrite.
            ptyUserOperLog.setRemark(frSpanCollect.getFiscalYear()+"_"+frSpanCollect.getAgencyCode()+"_"+frSpanCollect.getTransType()+"保存跨报表汇总设置信息成功");
            return Response.success().setData("保存成功");
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(frSpanCollect.getFiscalYear()+"_"+frSpanCollect.getAgencyCode()+"_"+frSpanCollect.getTransType()+"保存跨报表汇总设置信息出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /* ********************************************
     * 接口描述：修改跨报表汇总设置是否启用
     * 接口入参: FrSpanCollect 实体类
     * ********************************************/
    @ApiOperation(value = "修改跨报表汇总设置是否启用")
    @PostMapping("/update/enabled")
    public Response updateEnabled(@RequestBody FrSpanCollect frSpanCollect) {
        // This log record carries the operation code "save" rather than the handler's own name.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","save","修改跨报表汇总设置是否启用","修改跨报表汇总设置是否启用","报表设计页面",null);
        try {
            iFrSpanCollectService.updateIsEnabledByReportInfo(frSpanCollect);
            ptyUserOperLog.setRemark(frSpanCollect.getFiscalYear()+"_"+frSpanCollect.getAgencyCode()+"_"+frSpanCollect.getTransType()+"修改跨报表汇总设置是否启用成功");
            return Response.success().setData("修改成功");
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(frSpanCollect.getFiscalYear()+"_"+frSpanCollect.getAgencyCode()+"_"+frSpanCollect.getTransType()+"修改跨报表汇总设置是否启用出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /* ********************************************
     * 接口描述：删除跨报表汇总设置信息
     * 接口入参: FrSpanCollect 实体类
     * ********************************************/
    @ApiOperation(value = "保存跨报表汇总设置信息")
    @PostMapping("/delete")
    public Response delete(@RequestBody FrSpanCollect frSpanCollect){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","delete","跨报表汇总设置信息","跨报表汇总设置信息","报表设计页面",null);
        try {
            // The controller passes the whole posted entity unchanged, and the service decides
            // from its fields which settings are removed.
            iFrSpanCollectService.delByReportInfo(frSpanCollect);
            ptyUserOperLog.setRemark(frSpanCollect.getFiscalYear()+"_"+frSpanCollect.getAgencyCode()+"_"+frSpanCollect.getTransType()+"删除跨报表汇总设置信息成功");
            return Response.success().setData("删除成功");
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(frSpanCollect.getFiscalYear()+"_"+frSpanCollect.getAgencyCode()+"_"+frSpanCollect.getTransType()+"删除跨报表汇总设置信息出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }
}
