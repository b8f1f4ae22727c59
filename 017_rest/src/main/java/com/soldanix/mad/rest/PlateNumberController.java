/*
 * Exposes the plate number records under /mad/plateNumber: paged listing, batch enable, disable
 * and delete by id list, add and modify saves, Excel export, template download and import. Every
 * handler passes its request data to the injected IMadPlateNumberService. Handlers that get back a
 * CheckMsg turn it into a success or fail Response with a message. Handlers with a UserOperLog
 * annotation carry a remark expression that reads fields of the first parameter (#p0) to describe
 * the operation.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadPlateNumber;
import com.soldanix.mad.qo.BaseQo;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadPlateNumberService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 车牌号 前端控制器
 * </p>
 */
@Api(value = "车牌号接口", description = "车牌号的相关操作api")
@RestSchema(schemaId = "plateNumberController")
@RequestMapping(path = "/mad/plateNumber")
@Indexed
public class PlateNumberController {

    private static final Logger log = LoggerFactory.getLogger(PlateNumberController.class);

    /**
     * Spring injects this service, and every endpoint delegates to it, so the controller keeps no
     * state of its own.
     */
    @Autowired
    private IMadPlateNumberService plateNumberService;

    /**
     * 分页条件分页查询
     **/
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(@RequestBody MadPlateNumber madPlateNumber) {
        // The request body serves as the query: its fields are passed unchanged to selectWithPage,
        // and whatever page result comes back is set as the response data.
        return Response.success().setData(plateNumberService.selectWithPage(madPlateNumber));
    }

    @UserOperLog(methodType="batchEnable",methodTypeDesc="批量启用", menuName="车牌号基础资料", model="mad", remark = "'批量启用车牌号基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/enableByIds")
    @ApiOperation(value = "启用接口")
    public Response enableByIds(@RequestBody BaseQo baseQo) {
        // The id list is taken from BaseQo.madIds and handed on without a null or empty check
        // here, so those cases are left to the service.
        List<String> ids = baseQo.getMadIds();
        CheckMsg checkMsg = plateNumberService.enableByIds(ids);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("启用成功");
        }
        // On failure the service's own message is discarded and a fixed text is returned, unlike
        // the disable and delete endpoints.
        return Response.fail().setMsg("启用失败");
    }

    @UserOperLog(methodType="batchDisEnable",methodTypeDesc="批量停用", menuName="支出功能分类基础资料", model="mad", remark = "'批量停用支出功能分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/disEnableByIds")
    @ApiOperation(value = "停用接口")
    public Response disEnableByIds(@RequestBody BaseQo baseQo) {
        List<String> ids = baseQo.getMadIds();
        CheckMsg checkMsg = plateNumberService.disEnableByIds(ids);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("停用成功");
        }
        // On failure the service's message info is returned as is, so the caller sees the reason.
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @UserOperLog(methodType="batchDel",methodTypeDesc="批量删除", menuName="支出功能分类基础资料", model="mad", remark = "'批量删除支出功能分类基础资料: FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+'] USERCODE['+#p0.userCode+'] MADIDS['+#p0.madIds+']'", logType = "change")
    @PostMapping(path = "/agy/removeByIds")
    @ApiOperation(value = "删除接口(单位级)")
    public Response removeByIdsWithAgy(@RequestBody BaseQo baseQo) throws Exception{
        List<String> ids = baseQo.getMadIds();
        // Any exception thrown by the service propagates out of the handler, because the method
        // declares throws Exception.
        CheckMsg checkMsg = plateNumberService.removeByIdsWithAgy(ids);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg("删除数据成功");
        }
        // The service's message is appended after a fixed prefix, giving text such as "删除数据失败:"
        // followed by the reason.
        return Response.fail().setMsg("删除数据失败:" + checkMsg.getMsgInfo());
    }

    /**
     * Because #p0 is a list here, the remark uses the .![field] projection, which collects that
     * field from every element of the list.
     */
    @UserOperLog(methodType="save",methodTypeDesc="添加", menuName="车牌号基础资料", model="mad", remark = "'添加车牌号基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<MadPlateNumber> plateNumberList) throws Exception{
        // Only the first element of the list is saved, and an empty list makes get(0) throw
        // IndexOutOfBoundsException before the service is called.
        MadPlateNumber plateNumber = plateNumberList.get(0);
        CheckMsg check = plateNumberService.insert(plateNumber, Boolean.FALSE);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        }
        return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
    }

    @UserOperLog(methodType="update",methodTypeDesc="修改", menuName="车牌号基础资料", model="mad", remark = "'修改车牌号基础资料: FISCAL['+#p0.![fiscal]+'] AGYCODE['+#p0.![agyCode]+'] ACBCODE['+#p0.![acbCode]+'] MadCodes['+#p0.![madCode]+'] MadIds['+#p0.![madId]+']'", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<MadPlateNumber> plateNumberList) throws Exception{
        // As in save, only the first element of the list is used, and an empty body list throws
        // IndexOutOfBoundsException.
        MadPlateNumber plateNumber = plateNumberList.get(0);
        CheckMsg check = plateNumberService.update(plateNumber);
        if (check.isSuccess()) {
            return Response.success().setMsg("保存数据成功");
        }
        return Response.fail().setMsg("保存数据失败:" + check.getMsgInfo());
    }

    @UserOperLog(methodType="batchExport",methodTypeDesc="导出", menuName="车牌号基础资料", model="mad", remark = "'导出车牌号基础资料: url['+#p0+']'", logType = "out")
    @GetMapping("/excel/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses(value = {@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The service builds the file from the url query parameter, and this method only turns
        // that file into a download.
        File file = plateNumberService.exportExcel(url);
        // The file name is URL-encoded before it goes into the Content-Disposition header, so
        // non-ASCII characters reach the client in encoded form.
        String name = StringUtil.urlEncode(file.getName());
        // The whole file is read into a byte array and returned as the body, so memory use grows
        // with the size of the file.
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    @UserOperLog(methodType="batchExport",methodTypeDesc="导出", menuName="车牌号基础资料", model="mad", remark = "'导出模版下载车牌号基础资料: url['+#p0+']'", logType = "out")
    @GetMapping("/excel/download")
    @ApiOperation(value = "导出模版下载接口")
    @ApiResponses(value = {@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> download(String url) throws Exception {
        // The service returns a complete ResponseEntity, so its headers and body are not changed
        // here.
        return plateNumberService.download(url);
    }

    @UserOperLog(methodType="batchImport",methodTypeDesc="导出", menuName="车牌号基础资料", model="mad", remark = "'导入imp车牌号基础资料: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'", logType = "out")
    @PostMapping(path = "/excel/imp")
    @ApiOperation(value = "导入imp接口")
    public Response impMadPlatenumber(@RequestBody MadPlateNumber platenumber) {
        // The import sends a single MadPlateNumber body to insertBatch, and on failure the
        // service's message is returned directly.
        CheckMsg msg = plateNumberService.insertBatch(platenumber);
        if (msg.isSuccess()) {
            return Response.success().setMsg("车牌号导入成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

}
