/*
 * REST endpoints for the spreadsheet import workflow, each handing its input to IFrFileImpService
 * and wrapping the outcome in a Response. A client uploads an .xlsx or .xls file through saveFile
 * and gets back the path the service stored it under; delFile removes a file by path. impData and
 * saveData run the import steps on an ImportDataQo, and importResult returns the service's
 * progress Response for a given count. Except for the extension check, every endpoint catches any
 * exception and turns it into a failure Response carrying the exception message, so the client
 * never sees an unhandled error.
 */
package com.soldanix.fr.rest.rpt.imp;

import com.soldanix.fr.api.rpt.IFrFileImpService;
import com.soldanix.fr.entity.qo.ImportDataQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "导入报表数据")
@RestSchema(schemaId = "frFileSchemaId")
@RequestMapping(value = "/fr/file")
@Indexed
public class FrFileImpController {

    private final static Logger log = LoggerFactory.getLogger(FrFileImpController.class);

    @Autowired
    IFrFileImpService iFrImpService;

    @PostMapping(path = "/save/path")
    @ApiOperation(value = "保存excel文件到临时路径")
    public Response saveFile(@RequestPart(name = "file") MultipartFile file) {
        try {
            // The extension test is case-sensitive: "a.xls" and "b.xlsx" pass, while "c.XLSX" is
            // rejected with a failure message. A null original filename throws inside the try and
            // comes back as a failure carrying the exception message.
            String filename = file.getOriginalFilename();
            if(!filename.endsWith(".xlsx") && !filename.endsWith(".xls")){
                return Response.fail().setMsg("文件格式不正确");
            }
            // The path chosen by the service is the only thing returned, so the client must hold
            // on to it for later calls such as delFile.
            String path = iFrImpService.saveFile(file);
            return Response.success().setData(path);
        } catch (Exception e) {
            // Printing the stack trace is the only server-side record of the error; the logger
            // field is not used here.
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @GetMapping(path = "/del/path")
    @ApiOperation(value = "删除临时路径中的文件")
    public Response delFile(@RequestParam(value = "filePath") String filePath) {
        try {
            iFrImpService.delFile(filePath);
            return Response.success().setData("删除成功");
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping(path = "/import/data")
    @ApiOperation(value = "导入excel文件")
    public Response impData(@RequestBody ImportDataQo importDataQo){

        try {
            // Validation failures come back as a CheckMsg rather than an exception, so a failed
            // check becomes a failure Response carrying the CheckMsg's message text instead of its
            // data.
            CheckMsg checkMsg = iFrImpService.impData(importDataQo);
            if (!checkMsg.isSuccess()) {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            return Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping(path = "/save/data")
    @ApiOperation(value = "解析excel文件")
    public Response saveData(@RequestBody ImportDataQo importDataQo){
        try {
            iFrImpService.saveData(importDataQo);
            return Response.success().setData("添加成功");
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());

        }
    }

    @GetMapping(path = "/import/result")
    @ApiOperation(value = "获取进度条信息")
    public Response importResult(@RequestParam(value = "count") Integer count){
        try {
            // Unlike the other endpoints, the service builds the whole Response, so its success
            // flag and data layout are decided there.
            return iFrImpService.importResult(count);
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());

        }
    }

}
