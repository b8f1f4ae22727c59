/*
 * Provides report export under /fr/rp. One endpoint returns the report mapping list; the other
 * validates an export request and sends the generated file back. export first runs preExport. Only
 * when validation passes does it ask the export service for a FileForExport and turn its file and
 * path into the response through ReportExcleUtils.returnFile. Otherwise it answers 400 with the
 * validation message as UTF-8 bytes.
 */
package com.soldanix.fr.rest.host;

import com.soldanix.fr.api.host.IFrRpExportService;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.entity.export.FileForExport;
import com.soldanix.fr.entity.export.FrRpExport;
import com.soldanix.fr.entity.export.FrRpTable;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 报表导出
 */
@Indexed
@Api(value = "报表导出", tags = "报表导出")
@RestSchema(schemaId = "frRpSchemaId")
@RequestMapping("/fr/rp")
public class FrRpExportController {

    @Autowired
    IFrRpExportService iFrRpExportService;

    @GetMapping(path = "/getRpMap")
    @ApiOperation("获取报表对应关系")
    public Response getRpMap() {
        // There is no try block here, so any exception from selectRpMap propagates to the
        // framework instead of becoming a failed Response.
        Response res = Response.success();
        List<FrRpTable> frRpTables = iFrRpExportService.selectRpMap();
        res.setData(frRpTables);
        return res;
    }

    @PostMapping(path = "/export")
    @ApiOperation(value = "报表导出")
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> export(@RequestBody FrRpExport frRpExport, HttpServletRequest request) throws Exception {
        ResponseEntity<byte[]> responseEntity = null;
        try {
            CheckMsg msg =preExport(frRpExport);
            if (msg.isSuccess()){
                FileForExport fileForExport = iFrRpExportService.export(frRpExport, request);
                File file = fileForExport.getFile();
                String filePath = fileForExport.getFilePath();
                 responseEntity = ReportExcleUtils.returnFile(file,filePath);
            }else {
                 responseEntity = ResponseEntity.badRequest().body(msg.getMsgInfo().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return responseEntity;
    }
    /**
     * Checks run in order and the first failure returns: fiscal null or 0, then an empty agyCode,
     * then an empty table list. For example, fiscal 0 with a valid unit yields the select-year
     * message without the tables being inspected.
     */
    public CheckMsg preExport(FrRpExport frRpExport){
        CheckMsg msg=CheckMsg.success();
        if (null == frRpExport.getFiscal() || 0 == frRpExport.getFiscal()) {
            return msg.setSuccess(false).setMsgInfo("请选择年度");
        }
        if (StringUtils.isEmpty(frRpExport.getAgyCode())) {
            return msg.setSuccess(false).setMsgInfo("请选择单位");
        }
        List<FrRpTable> frRpTables = frRpExport.getFrRpTables();
        if (CollectionUtils.isEmpty(frRpTables)) {
            return msg.setSuccess(false).setMsgInfo("请选择需要导出的报表");
        }
        // Every table is visited even after a failure, and each miss sets the same message, so one
        // unnamed table or many give the same result. msg can be changed inside the lambda because
        // the reference itself is never reassigned.
        frRpTables.stream().forEach(frRpTable -> {
            if (StringUtils.isEmpty(frRpTable.getRpName())) {
                msg.setSuccess(false).setMsgInfo("请设置导出报表名称");
            }
        });
        return msg;
    }

}
