/*
 * Serves the ledger detail rows under /gal/fundDetail by passing each request to
 * IGlaTuFundDetailService. It covers paged lists, import-template download, subordinate-union
 * import, Excel export and a statistics report. File endpoints read the service's file into
 * memory, delete it and return the bytes as an attachment. Import and statistics catch every
 * exception, log it and return a fail Response instead of letting it propagate.
 */
package com.soldanix.gal.rest.fund;

import com.alibaba.fastjson.JSON;
import com.soldanix.gal.api.fund.IGlaTuFundDetailService;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.fund.GlaTuFundDetailQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 拨缴经费台账详情
 */
@Api(value = "拨缴经费台账详情表", description = "拨缴经费台账详情的相关操作api")
@RestSchema(schemaId = "glaTuFundDetailController")
@RequestMapping(value = "/gal/fundDetail")
@Indexed
public class GlaTuFundDetailController {
    /**
     * Used by the catch blocks of insertData and tuFundStatistics.
     */
    private static final Logger log = LoggerFactory.getLogger(GlaTuFundDetailController.class);

    @Autowired
    private IGlaTuFundDetailService glaTuFundDetailService;

    @PostMapping(value = "/pageList")
    @ApiOperation(value = "获取拨缴经费明细列表页")
    public Response pageList(@RequestBody GlaTuFundDetailQO qo) {
        // Always reports success; exceptions from the query are not turned into a fail Response.
        return Response.success().setData(
                glaTuFundDetailService.selectWithPage(qo)
        );
    }

    @IgnoreAuthe
    @GetMapping(value = "/downloadTemplate")
    @ApiOperation(value = "下载拨缴经费台账详情导入模板")
    @ApiResponses({
            @ApiResponse(code = 200,response = File.class,message = "下载完成")
    })
    public ResponseEntity<byte[]> downloadTemplate(String url) throws Exception {
        // The "url" query parameter is a JSON object string parsed into the template conditions.
        // The returned file is read fully before deletion, as in export.
        Map<String, Object> params = JSON.parseObject(url);
        File file = glaTuFundDetailService.downloadTemplate(params);
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        file.delete();
        return ResponseEntity
                .ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(bytes);
    }
    @PostMapping(value = "/import")
    @ApiOperation(value = "下级工会导入数据")
    public Response insertData(@RequestBody GlaTuFundDetailQO qo) {
        try {
            // A successful import puts the service message into "导入完成, %s". For example, a message
            // of "10条" yields "导入完成, 10条".
            CheckMsg msg = glaTuFundDetailService.importInsert(qo);
            if (msg.isSuccess()) {
                return Response.success().setData(msg.getData()).setMsg(String.format("导入完成, %s", msg.getMsgInfo()));
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error("下级工会导入：导入数据异常", e);
            // Exceptions are reported with the SAVE_FAILURE status, and the exception text
            // replaces that status's default message.
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
    }

    @GetMapping(value = "/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses({
            @ApiResponse(code = 200,response = File.class,message = "导出成功")
    })
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // Same temporary-file sequence as downloadTemplate, so the file never outlives the
        // request.
        Map<String, Object> params = JSON.parseObject(url);
        File file = glaTuFundDetailService.export(params);
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        file.delete();
        return ResponseEntity
                .ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(bytes);
    }

    @GetMapping(value = "/tuFundStatistics")
    @ApiOperation(value = "获取拨缴经费统计台账列表")
    public Response tuFundStatistics(GlaTuFundDetailQO qo) {
        try {

            ReportData reportData = glaTuFundDetailService.tuFundStatistics(qo);

            return Response.success().setData(reportData);
        } catch (Exception e) {
            log.error("获取拨缴经费统计台账列表异常", e);
            // Logs the cause but returns only a fixed text, so callers never see the exception
            // detail.
            return Response.fail().setMsg("获取拨缴经费统计台账列表异常");
        }
    }
}
