/*
 * Exposes REST endpoints under /mad/acitem/assrel for listing, batch-saving and importing
 * auxiliary link relations, each handed to IMadAcItemAssrelService, plus two file downloads.
 * Spreadsheet export takes two calls in order: the client first posts its parameters to
 * /excelParams, which stores them in the "excel" cache under a fresh UUID and returns that id,
 * then requests /madAcitemAssrelExcel/{id}, which reads the parameters back and builds the
 * workbook. Both download endpoints read a generated file fully into memory, delete it, and return
 * the bytes as an attachment.
 */
package com.soldanix.mad.rest;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcitemAssrelDO;
import com.soldanix.mad.qo.AssrelImportInsertQo;
import com.soldanix.mad.vo.acitem.MadAcItemAssrelVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAcItemAssrelService;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "辅助挂接", tags = "辅助挂接接口")
@RestSchema(schemaId = "acItemAssrelController")
@RequestMapping("/mad/acitem/assrel")
@Indexed
public class AcItemAssrelController {

    private static final Logger log = LoggerFactory.getLogger(AcItemAssrelController.class);

    @Autowired
    private IMadAcItemAssrelService iMadAcItemAssrelService;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private CacheManager cacheManager;

    /**
     * The request body is passed to the service unchanged, and whatever the service returns
     * becomes the response data.
     */
    @PostMapping(path = "/dataList")
    @ApiOperation(value = "获取辅助挂接关联关系列表")
    public Response selectAcitemAssrel(@RequestBody MadAcItemAssrelVO cond) {
        return Response.success().setData(iMadAcItemAssrelService.vouAcitemAssrel(cond));
    }

    /**
     * @Description: 批量保存
     * @Param: MadAcItemAssrelVO
     *         acItemAssrelVO
     */
    @UserOperLog(methodType = "batchSave",
            methodTypeDesc = "批量保存",
            menuName = "辅助挂接",
            model = "mad",
            remark = "'增加辅助挂接: HOSTITEM['+#p0.hostItem+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] SAVELIST['+#p0.toLog()+']'",
            logType = "batch")
    @PostMapping(path = "/save")
    @ApiOperation(value = "增加辅助挂接接口")
    public Response save(@RequestBody MadAcItemAssrelVO acItemAssrelVO) {
        // Any exception is caught here, so the client gets a generic failure message while the
        // stack trace goes only to the log; a normal return passes the service's Response through
        // untouched.
        try {
            return iMadAcItemAssrelService.insertBatch(acItemAssrelVO);
        } catch (Exception e) {
            log.error("**** class  AcItemAssrelController *** method *** save *** 增加辅助挂接接口报错", e);
            return Response.fail().setMsg("增加辅助挂接失败");
        }
    }

    @GetMapping("/downloadTemplate")
    @ApiOperation(value = "下载导入模板")
    @ApiResponses(value = {
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> downloadTemplate(String url) throws Exception {
        Map<String, Object> params = JSON.parseObject(url);
        File file = iMadAcItemAssrelService.downloadTemplate(params);
        // The file name is URL-encoded so names with non-ASCII characters survive in the
        // Content-Disposition header.
        String name = StringUtil.urlEncode(file.getName());
        // The bytes must be read before the deletes below, since the response body is built from
        // this array and not from the file.
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        file.delete();
        // The parent directory is deleted after the file; File.delete on a directory succeeds only
        // if it is empty, otherwise it just returns false.
        file.getParentFile().delete();
        return ResponseEntity.ok().header("Content-Disposition",
                new String[]{"attachment;filename=" + name + ""}).body(bytes);
    }

    @PostMapping(path = "/importInsert")
    @ApiOperation(value = "辅助核算挂接关系导入")
    public Response insertData(@RequestBody AssrelImportInsertQo acoImportInsertQo) {
        // A CheckMsg that is not successful becomes a failure carrying its message, while a thrown
        // exception becomes a SAVE_FAILURE response with the exception's message.
        try {
            CheckMsg checkMsg = iMadAcItemAssrelService.importInsert(acoImportInsertQo);
            if (checkMsg.isSuccess()) {
                return Response.success().setMsg("导入完成");
            } else {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("辅助核算挂接关系：导入数据异常: " + e.getMessage(), e);
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
    }

    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    @PostMapping("/excelParams")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        // Each call gets a new UUID, so repeated posts never overwrite earlier parameter sets; the
        // returned id is the key the export endpoint expects.
        String id = StringUtil.getUUID();
        cacheManager.getCache("excel").put(id, params);
        return Response.success().setData(id);
    }

    @IgnoreAuthe
    @GetMapping("/madAcitemAssrelExcel/{id}")
    @ApiOperation(value = "导出辅助核算挂接数据")
    @ApiResponses(value = {
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> madAcitemAssrelExcel(@PathVariable("id") String id) throws Exception {
        // A missing cache entry yields null params, which the isEmpty check below treats like an
        // empty map.
        Cache.ValueWrapper cached = cacheManager.getCache("excel").get(id);
        Map<String, Object> params = cached == null ? null : (HashMap<String, Object>) cached.get();
        if (ObjectUtils.isEmpty(params)) {
            // For an unknown id or empty parameters the method returns null instead of a file.
            return null;
        }
        MadAcitemAssrelDO assrelDO = new MadAcitemAssrelDO();
        assrelDO.setTable(assrelDO.table());
        BeanUtils.copyProperties(MadUtils.formObject(assrelDO, params), assrelDO);
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        // The rows to export come from the cached "acitemAssrelDOS" entry; the cast is unchecked.
        List<MadCommon> data = (List<MadCommon>) params.get("acitemAssrelDOS");
        // A null or empty row list is swapped for an empty list, so the export still yields a
        // workbook with only the titles built from the parameters.
        File file = ExcelUtils.export(excelExportVO, CollectionUtil.isEmpty(data) ? Collections.EMPTY_LIST : data);
        String name = StringUtil.urlEncode(file.getName());
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        file.delete();
        return ResponseEntity.ok().header("Content-Disposition",
                new String[]{"attachment;filename=" + name + ""}).body(bytes);
    }

}
