/*
 * Serves the Excel import flow for the asset memo book under /gal/memo/faac/import: downloading an
 * import template, previewing a parsed sheet, inserting the rows, reading the saved column
 * mapping, downloading a query template and querying by asset numbers. Each handler hands its
 * request object to the injected import service and keeps no state of its own. The two download
 * handlers turn the returned File into an attachment response. The other handlers, except the
 * asset-number query, turn the service's CheckMsg into a success Response with data or a fail
 * Response with the message.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.faac.IMemoFaacImportService;
import com.soldanix.gal.qo.memo.GalMemoFaacImportQO;
import com.soldanix.gal.vo.memo.GalMemoFaacImportVO;
import com.soldanix.gal.vo.memo.GalMemoFaacPreviewVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaUserPageCustom;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 资产导入excel模板
 *
 */
@Api(value = "资产备查簿导入",tags = "资产备查簿导入接口")
@RestSchema(schemaId = "memoFaacImportController")
@Indexed
@RequestMapping("/gal/memo/faac/import")
public class MemoFaacImportController {

    /**
     * Single collaborator, injected by Spring; every endpoint below delegates all of its work to
     * this service.
     */
    @Autowired
    private IMemoFaacImportService memoFaacImportService;

    @GetMapping("/downloadTemplate")
    @ApiOperation("下载导入模板")
    @ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
    public ResponseEntity<byte[]> downloadTemplate(GalMemoFaacImportQO importQo) throws Exception{
        // The query object is bound from request parameters, since this is a GET with no
        // @RequestBody, and the whole file is read into a byte array for the response body.
        File file = memoFaacImportService.downloadTemplate(importQo);
        // Uses the extended filename* header form (charset, language tag, then the URL-encoded
        // name), so a file name in Chinese survives the header.
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'"
                        + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    // 解析excel数据
    @PostMapping(path = "/preview")
    @ApiOperation("资产备查簿导入预览内容")
    public Response previewExcel(@RequestBody GalMemoFaacPreviewVO vo){
        // On failure only the message is returned and any data on the CheckMsg is dropped; on
        // success the parsed content travels back as data.
        CheckMsg checkMsg = memoFaacImportService.priviewExcel(vo);
        if (!checkMsg.isSuccess()){
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        return Response.success().setData(checkMsg.getData());
    }
    // 数据插入
    @PostMapping(path = "/insertData")
    @ApiOperation("资产备查簿导入数据")
    @UserOperLog(methodType = "save",methodTypeDesc = "资产备查簿导入"
            ,menuName = "资产备查簿",model = "gal"
            ,logType = "change"
            ,remark = "'资产备查簿导入数据: "
            + "AGYCODE['+#p0.agyCode+'] "
            + "FISCAL['+#p0.fiscal+'] "
            + "ACBCODE['+#p0.acbCode+']' ")
    public Response insertData(@RequestBody GalMemoFaacImportVO galMemoFaacImportVO){
        // The audit annotation's remark is a SpEL expression over the first argument (#p0), so
        // agyCode, fiscal and acbCode of the posted VO are written into the change log.
        CheckMsg checkMsg = memoFaacImportService.insertData(galMemoFaacImportVO);
        if (!checkMsg.isSuccess()){
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        return Response.success().setData(checkMsg.getData());
    }

    @GetMapping(path = "/getCustomContent")
    @ApiOperation("获取资产导入对应关系")
    public Response getCustomContent(PaUserPageCustom pageCustom){
        // PaUserPageCustom is bound from query parameters, and the service result decides between
        // data and message exactly as in the preview endpoint.
        CheckMsg checkMsg = memoFaacImportService.getCustomContent(pageCustom);
        if (!checkMsg.isSuccess()){
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        return Response.success().setData(checkMsg.getData());
    }

    @GetMapping("/downloadFaNoExcel")
    @ApiOperation("下载查询模板")
    @ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
    public ResponseEntity<byte[]> downloadFaNoExcel(GalMemoFaacImportQO importQo) throws Exception{
        // Builds the attachment the same way as downloadTemplate, with only the service method
        // that produces the file differing.
        File file = memoFaacImportService.downloadFaNoExcel(importQo);
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'"
                        + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    @PostMapping(path = "/getFaacByFaNoExcel")
    @ApiOperation("根据导入资产编号进行查询")
    public Response getFaacByFaNoExcel(@RequestBody GalMemoFaacPreviewVO vo) throws Exception{
        // No CheckMsg here: the VO is always wrapped as success, and any exception from the
        // service leaves through the method's throws clause.
        GalMemoFaacVO galMemoFaacVO = memoFaacImportService.getFaacByFaNoExcel(vo);
        return Response.success().setData(galMemoFaacVO);
    }

}
