/*
 * Exposes HTTP endpoints under /mad/subtu for 下级工会 records, and every endpoint hands its work to
 * the injected IMadSubtuService. Most write endpoints get a CheckMsg back and build a success or
 * fail Response from isSuccess, passing the service's message on in the failure text. The template
 * download and export endpoints work differently: they take a JSON string parameter, get a file
 * from the service, read it fully into memory, delete it and return the bytes as an attachment.
 * Some endpoints catch exceptions and turn them into failure responses, while the others let
 * exceptions propagate to the framework.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.entity.MadSubtu;
import com.soldanix.mad.qo.MadSubtuQO;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadSubtuService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 下级工会 前端控制器
 * </p>
 */
@Api(value = "下级工会接口", description = "下级公会的相关操作api")
@RestSchema(schemaId = "subtuController") 
@RequestMapping("/mad/subtu")
@Indexed
@Slf4j
public class SubtuController {



    /**
     * The one collaborator of this controller; every endpoint delegates to it and the controller
     * keeps no other state.
     */
    @Autowired
    private IMadSubtuService madSubtuService;

    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadSubtuQO madSubTu) {
        // The paging result is returned as data without being checked, so this endpoint never
        // answers with fail on its own.
        return Response.success().setData(madSubtuService.selectWithPage(madSubTu));
    }

    @PostMapping(path = "/save")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody MadSubtu madSubTus) throws Exception {
        // The second argument is true here and false in saveByAdd; the body is passed straight
        // through, and any exception thrown by insert propagates.
        CheckMsg check = madSubtuService.insert(madSubTus, true);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        }
        return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
    }

    @PostMapping(path = "/modifyRate")
    @ApiOperation(value = "设置分成比例")
    public Response modifyRate(@RequestBody MadSubtuQO qo) throws Exception {
        CheckMsg check = madSubtuService.modifyRate(qo);
        if (check.isSuccess()) {
            return Response.success().setMsg("分成比例设置成功");
        }
        return Response.fail().setMsg("分成比例设置失败:" + check.getMsgInfo());
    }

    @PostMapping(path = "/removeByIds")
    @ApiOperation(value = "删除接口")
    public Response removeByIds(@RequestBody MadSubtuQO madSubTu) throws Exception {
        // Unlike save and modifyRate, the failure response carries only the service's message,
        // with no fixed prefix.
        CheckMsg msg = madSubtuService.delete(madSubTu);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody MadSubtuQO madSubTu) throws Exception {
        // Any isEnabled sent in the body is overwritten with 0, so the caller cannot choose the
        // value; enableByIds calls the same service method with 1.
        madSubTu.setIsEnabled(0);
        CheckMsg msg = madSubtuService.updateIsEnabledByIds(madSubTu);
        if (msg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody MadSubtuQO madSubTu) throws Exception {
        madSubTu.setIsEnabled(1);
        CheckMsg msg = madSubtuService.updateIsEnabledByIds(madSubTu);
        if (msg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @GetMapping(path = "/selectById")
    @ApiOperation(value = "单条查询接口")
    public Response selectById(@RequestParam String madId) {
        // On success the CheckMsg data becomes the response data; on failure the service's message
        // is dropped and a fixed text is returned.
        CheckMsg checkMsg = madSubtuService.selectById(madId);
        if (checkMsg.isSuccess()) {
            return Response.success().setData(checkMsg.getData());
        }
        return Response.fail().setMsg("查询失败");
    }

    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "下载完成", response = File.class)
    })
    @GetMapping(path = "/downloadTemplate")
    @ApiOperation(value = "下载下级工会导入模板")
    public ResponseEntity<byte[]> downloadTemplate(String url) throws Exception {
        // The url parameter is a JSON object string taken from the query, not a link; for example
        // {"agyCode":"001"} becomes a map with one key, which the service receives as its
        // parameters.
        Map<String, Object> params = JSON.parseObject(url);
        File file = madSubtuService.downloadTemplate(params);
        // The whole file is read into memory before it is deleted, so the temporary file does not
        // outlive the request; if reading throws, the delete is never reached.
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        file.delete();
        // The file name is URL-encoded into the filename* form, so non-ASCII names reach the
        // client intact.
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "").body(bytes);
    }

    @PostMapping(path = "/importInsert")
    @ApiOperation(value = "下级工会导入数据")
    public Response insertData(@RequestBody MadSubtuQO madSubTu) {
        // Any exception from the import is logged with its stack trace and returned as a
        // SAVE_FAILURE response that carries the exception's message.
        try {
            CheckMsg msg = madSubtuService.importInsert(madSubTu);
            if (msg.isSuccess()) {
                // On success the service's message is appended after the fixed completion text.
                return Response.success().setMsg(String.format("导入完成, %s", msg.getMsgInfo()));
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error("下级工会导入：导入数据异常", e);
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
    }

    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "导出成功", response = File.class)
    })
    @GetMapping(path = "/export")
    @ApiOperation(value = "导出excel接口")
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // Same flow as downloadTemplate: the JSON query string is parsed into parameters, and the
        // returned file is read, deleted and sent as an attachment.
        Map<String, Object> params = JSON.parseObject(url);
        File file = madSubtuService.export(params);
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        file.delete();
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "").body(bytes);
    }

    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改接口")
    public Response updateById(@RequestBody MadSubtu madSubtu) {
        try {
            CheckMsg check = madSubtuService.update(madSubtu);
            if (check.isSuccess()) {
                return Response.success().setMsg("修改成功");
            } else {
                return Response.fail().setMsg("修改失败:" + check.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("下级工会修改失败", e);
            // Some exceptions have a null message, so a fixed text takes its place and the client
            // never receives "null".
            return Response.fail().setMsg(e.getMessage() == null ? "修改失败" : e.getMessage());
        }
    }

    @GetMapping(path = "/nodeList")
    @ApiOperation(value = "通过当前传入的请求参数获取向下节点")
    public Response nodeList(NodeListQo nodeListQo) {
        // With no @RequestBody, NodeListQo is bound from query parameters.
        return Response.success().setData(madSubtuService.nodeList(nodeListQo));
    }

    /**
     * The remark is a SpEL expression: #p0 is the list argument and .![field] projects that field
     * from each element, so the log lists the values of every element even though only the first
     * one is saved.
     */
    @UserOperLog(
            methodType = "update",
            methodTypeDesc = "修改",
            menuName = "下级工会",
            model = "mad",
            remark = "'新增下级工会: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'",
            logType = "change"
    )
    @CheckMadCode
    @CheckHaveVouAuxsUsed
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response saveByAdd(@RequestBody List<MadSubtu> subtus) {
        try {
            // Only the first element is saved; an empty list throws IndexOutOfBoundsException,
            // which the catch below turns into the generic failure.
            MadSubtu subtu = subtus.get(0);
            CheckMsg check = madSubtuService.insert(subtu, false);
            if (!check.isSuccess()) {
                return Response.fail().setMsg("下级工会保存失败:" + check.getMsgInfo());
            }
            return Response.success().setMsg("保存数据成功");
        } catch (Exception e) {
            log.error("下级工会保存失败", e);
            // The exception detail goes only to the log; the caller sees a fixed message.
            return Response.fail().setMsg("下级工会保存失败");
        }
    }

    @GetMapping("/tuOrgTypeList")
    @ApiOperation(value = "获取收缴方式")
    public Response tuOrgTypeList(MadSubtuQO madSubtuQO) {
        // MadSubtuQO is bound from query parameters, and the service result is returned unchecked.
        return Response.success().setData(madSubtuService.getTuOrgTypeList(madSubtuQO));
    }


}
