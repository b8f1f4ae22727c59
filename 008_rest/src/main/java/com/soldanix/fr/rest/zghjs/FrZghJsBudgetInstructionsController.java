/*
 * Serves the budget instruction records over REST. It handles save, lookup by id, update, listing,
 * deletion, Word export, import, and a check of whether instructions have been filled in. Every
 * handler hands its input to IFrZghJsBudgetInstructionService and wraps the result in a Response.
 * A CheckMsg result becomes success or fail according to isSuccess, carrying its message.
 * getBugetInstructionsById, selectData and checkInstructionsState catch exceptions and return fail
 * with the exception message, while save, update, deleteByIds, importInstruction and exportWord
 * let exceptions leave the method. checkInstructionsState also builds an operation log entry, sets
 * its remark on each path and stores it in a finally block.
 */
package com.soldanix.fr.rest.zghjs;

import com.soldanix.fr.api.zghjs.IFrZghJsBudgetInstructionService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zghjs.FrZghJsBudgetInstructions;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
  * 预算说明书信息表 前端控制器
 * </p>
 *
 */
@Indexed
@RestSchema(schemaId = "FrZghJsBudgetInstructionsController")
@RequestMapping("/fr/js/budgetInstruction")
public class FrZghJsBudgetInstructionsController {

    /**
     * Receives every call in this controller except the operation log write.
     */
    @Autowired
    private IFrZghJsBudgetInstructionService frZghJsBudgetInstructionService;
    /**
     * Used only by checkInstructionsState, to persist its operation log entry.
     */
    @Autowired
    IPtyUserOperLogService operLogService;
    /**
     * 新增预算说明书基本信息
     * @param frZghJsBudgetInstructions
     * @return
     */
    @PostMapping("/save")
    @ApiOperation("保存")
    public Response save(@RequestBody FrZghJsBudgetInstructions frZghJsBudgetInstructions){
        // Only save passes the CheckMsg data back on success; update, deleteByIds and
        // importInstruction return just the message.
        CheckMsg checkMsg = frZghJsBudgetInstructionService.save(frZghJsBudgetInstructions);
        if(checkMsg.isSuccess()){
            return Response.success().setMsg(checkMsg.getMsgInfo()).setData(checkMsg.getData());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * 根据预算说明书id获取预算说明书基本内容
     * @param frZghJsBudgetInstructions
     * @return
     */
    @GetMapping("/getBugetInstructionsById")
    @ApiOperation("通过id查询数据")
    public Response getBugetInstructionsById(FrZghJsBudgetInstructions frZghJsBudgetInstructions){
        // The parameter has no @RequestBody, so its fields are bound from query parameters; any
        // service exception becomes a fail Response carrying the exception message.
        try {
            FrZghJsBudgetInstructions zghJsBudgetInstructions = frZghJsBudgetInstructionService.getBugetInstructionsById(frZghJsBudgetInstructions);
            return Response.success().setData(zghJsBudgetInstructions);
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 修改预算说明书基本内容
     * @param frZghJsBudgetInstructions
     * @return
     */
    @PostMapping("/update")
    @ApiOperation("修改")
    public Response update(@RequestBody FrZghJsBudgetInstructions frZghJsBudgetInstructions){
        CheckMsg checkMsg = frZghJsBudgetInstructionService.update(frZghJsBudgetInstructions);
        if(checkMsg.isSuccess()){
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * 获取可修改数据列表
     * @param frZghJsBudgetInstructions
     * @return
     */
    @GetMapping("/selectData")
    @ApiOperation("获取数据列表")
    public Response selectData(FrZghJsBudgetInstructions frZghJsBudgetInstructions){
        // The service result is passed through untyped as the response data, and any exception
        // becomes a fail Response with its message.
        try {
            Object data = frZghJsBudgetInstructionService.selectData(frZghJsBudgetInstructions);
            return Response.success().setData(data);
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 删除预算说明书
     * @param ids
     * @return
     */
    @PostMapping("/deleteByIds")
    @ApiOperation("删除")
    public Response deleteByIds(@RequestBody List<String> ids){
        // The whole id list goes to the service in one call; what an empty list or unknown ids
        // produce is decided there, and only its message is returned.
        CheckMsg checkMsg = frZghJsBudgetInstructionService.deleteByIds(ids);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());

    }

    /**
     * 导出word文档
     * @param request
     * @param id
     * @return
     * @throws Exception
     */
    @GetMapping("/exportWord")
    @ApiOperation("导出word文档")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> exportWord(HttpServletRequest request,String id) throws Exception {
        File file = null;
        try {
            // The catch rethrows the same exception unchanged, so a service failure leaves this
            // method as an exception rather than as a fail Response.
            file = frZghJsBudgetInstructionService.exportWord(request,id);
        } catch (Exception e) {
            throw e;
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        // The file name is encoded as GB2312 bytes and those bytes are read back as ISO-8859-1, so
        // each byte becomes one header character; a two-byte Chinese character thus becomes two
        // Latin-1 characters in the header.
        headers.add("Content-Disposition", "attachment;filename="
                + new String(file.getName().getBytes("GB2312"), "iso8859-1"));
        // The whole file is read into memory and sent as the body with an octet-stream content
        // type.
        byte[] bytes = FileUtils.readFileToByteArray(file);
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 导入预算说明书
     * @return
     */
    @PostMapping("/importInstruction")
    @ApiOperation("导入预算说明书")
    public Response importInstruction(@RequestBody FrZghJsBudgetInstructions frZghJsBudgetInstructions){
        // Only the CheckMsg message reaches the caller, for both success and failure.
        CheckMsg checkMsg = frZghJsBudgetInstructionService.importInstruction(frZghJsBudgetInstructions);
        if(checkMsg.isSuccess()){
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    /**
     * Both "true" and "false" are returned as success Responses, so callers must read the data
     * string rather than the success flag; only an exception yields fail.
     */
    @ApiOperation("检查是否已填写预算说明书")
    @GetMapping("/checkInstructionsState")
    public Response checkInstructionsState(@RequestParam String agyCode, @RequestParam Integer fiscal, @RequestParam Integer year, @RequestParam String templateId) {
    // The log entry is created before the try so the finally block always has an entry to insert,
    // whatever path the check takes.
    PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH_JS", "checkInstructionsState", "检查决算说明书", "检查是否已填写预算说明书", "总工会决算填报页面",null);

    try {
        Boolean msg = frZghJsBudgetInstructionService.checkInstructionsState(agyCode, fiscal, year, templateId);
        // A null Boolean from the service throws a NullPointerException on unboxing, which the
        // catch turns into a fail Response and an error remark.
        if(msg){
            ptyUserOperLog.setRemark("检查" + fiscal + "_" + agyCode + "是否填写决算说明书成功");
            return Response.success().setData("true");
        }else{
            ptyUserOperLog.setRemark("检查" + fiscal + "_" + agyCode + "是否填写决算说明书失败：null");
            return Response.success().setData("false");
        }
    } catch (Exception e) {
        e.printStackTrace();
        // The remark combines fiscal and agyCode with the exception message, so the stored log
        // shows which unit and period failed.
        ptyUserOperLog.setRemark("检查" + fiscal + "_" + agyCode + "是否填写决算说明书出错：" + e.getMessage());
        return Response.fail().setMsg(e.getMessage());
    } finally {
        // Runs after every return and after the catch, so a log entry is written for success,
        // false and error results alike.
        operLogService.inserOperLog(ptyUserOperLog);
    }
}
}
