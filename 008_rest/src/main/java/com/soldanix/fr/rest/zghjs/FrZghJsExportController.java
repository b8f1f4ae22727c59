/*
 * Provides this module's file endpoints for upload, template lookup and report export. Export
 * takes two requests. First, /param or /saveParams stores the posted parameters in the "excel"
 * cache under a fresh UUID and returns that id. Then GET /export/{id} reads the parameters back,
 * has IFrZghJsExportService build a report file under FileUtil.BASE_PATH/FrZghJsReport, loads its
 * bytes and deletes the file. Finally it returns the bytes as an attachment. The cache, named by
 * ehcacheExcelName, is the only state shared between these requests.
 */
package com.soldanix.fr.rest.zghjs;

import com.soldanix.fileservice.common.util.TranCharset;
import com.soldanix.fr.api.zghjs.IFrZghJsExportService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zghjs.FrZghJsExportQo;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * 总工会决算
 */
@Indexed
@Api(value = "总工会决算汇总接口",tags = "总工会决算汇总接口")
@RestSchema(schemaId = "FrZghJsSchemaId")
@RequestMapping(value = "/fr/zgh/js")
public class FrZghJsExportController {

    private static final Logger log = LoggerFactory.getLogger(FrZghJsExportController.class);
    @Autowired
    IFrZghJsExportService iFrZghJsService;

    //缓存管理
    @Autowired
    CacheManager cacheManager;

    /**
     * The same cache name is used for put and get; CacheManager.getCache returns null for a name
     * it does not know, so a cache with this name must be configured.
     */
    private final String ehcacheExcelName = "excel";

    /**
     * /fr/zgh/js/upload
     * 请求格式 formData
     */
    @PostMapping(path = "/upload",consumes = "multipart/form-data")
    @ApiOperation("总工会决算报告上传的接口")
    @IgnoreAuthe
    public Response frZghJsUpload(@RequestPart(name = "file") MultipartFile file, @RequestBody FrZghJsExportQo frZghJsExportQo, HttpServletRequest request){
        // Failures come back two ways: a CheckMsg that is not a success returns its message, and
        // an exception returns fail with the "上传失败:" prefix after being logged.
        try {
            CheckMsg checkMsg = iFrZghJsService.frUpload(frZghJsExportQo,file,request);
            if (checkMsg.isSuccess()){
                return Response.success().setData(checkMsg.getData());
            }else{
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("FinReportController--->gfrUpload上传失败" + e.getMessage());
            return Response.fail().setMsg("上传失败:" + e.getMessage());
        }
    }



    /**
     * 查询当前填报的模板
     * 请求行 /attach
     * @param frZghJsExportQo
     * @return
     */
    @PostMapping(path = "/attach")
    @ApiOperation("财报查询模板的接口")
    public Response queryAttach(@RequestBody FrZghJsExportQo frZghJsExportQo){
        try {
            // The second argument is fixed to false for this endpoint; the service result is
            // returned as data without inspection.
            Object fileEntity = iFrZghJsService.queryAttach(frZghJsExportQo, false);
            return Response.success().setData(fileEntity);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("FinReportController--->gfrUpload上传失败" + e.getMessage());
            return Response.fail().setMsg("上传失败:" + e.getMessage());
        }
    }
    /**
     * 决算报表的生成报告de缓存
     *
     */
    @PostMapping("/param")
    @ApiOperation("决算报表的生成报告de缓存")
    public Response exportParam(@RequestBody Map<String,List<Map<String,Object>>> param){
        // Each call stores under a new UUID, so repeated posts create separate entries; the export
        // below reads an entry without evicting it, so the same id can be exported again while the
        // cache still holds it.
        String id = StringUtil.getUUID();
        cacheManager.getCache(ehcacheExcelName).put(id,param);
        return Response.success().setData(id);
    }
    @ApiOperation("决算报表的生成报告de缓存")
    @PostMapping("/saveParams")
    public Response saveParams(@RequestBody Map<String, Object> dataMap){
        // Shares the cache with /param but stores a flat map; batchExport casts any entry to
        // Map<String, Object>, and because generics are erased the cast accepts either shape.
        String id = StringUtil.getUUID();
        cacheManager.getCache(ehcacheExcelName).put(id, dataMap);
        return Response.success().setData(id);
    }
    /**
     * 决算报表的生成报告功能
     */
    @GetMapping("/export/{id}")
    @ApiOperation("决算报表的生成报告功能")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> batchExport(@PathVariable String id){
        // Generated report files are written under this subfolder of the shared base path.
        String basepath = FileUtil.BASE_PATH + File.separator + "FrZghJsReport";
        Cache.ValueWrapper cached = cacheManager.getCache(ehcacheExcelName).get(id);
        // An unknown or expired id gives a null wrapper, and a null value gives null params;
        // either one returns 400 with "无效参数".
        Map<String, Object> params = cached == null ? null : (Map<String, Object>) cached.get();
        if(null == params) {
            log.info("FrZghJsController--batchExport  没有参数");
            return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
        }
        File exportFile=iFrZghJsService.exportReport(basepath, params);
        // When StringUtil.isEmpty judges the service result empty, the endpoint answers 400 with
        // "文件生成失败" instead of a file.
        if(StringUtil.isEmpty(exportFile)) {
            log.info("FrZghJsController--batchExport  报告文件为空");
            return new ResponseEntity("文件生成失败", HttpStatus.BAD_REQUEST);
        }
        byte[] bytes = new byte[0];
        try {
            // If reading fails, the exception is only printed and bytes stays the zero-length
            // array, so the response is still 200 with an empty body.
            bytes = Files.readAllBytes(exportFile.toPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        //删除文件
        FileUtil.delTemp(String.valueOf(exportFile.toPath()));

        // The temp file has already been deleted; only its name is used from here, taken from the
        // File object.
        String downloadFileName=exportFile.getName();
        try {
            // The name is encoded with the charset TranCharset.getEncoding returns, and the bytes
            // are read back as ISO-8859-1 so each byte becomes one header character; on
            // UnsupportedEncodingException the original name is kept and the error logged.
            downloadFileName=new String(downloadFileName.getBytes(TranCharset.getEncoding(downloadFileName)),
                    "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            log.error("FrQuarterlyReportController->export",e);
        }

        // Unlike exportWord in the budget instruction controller, no content type is set here,
        // only the attachment disposition.
        return ResponseEntity
                .ok()
                .header("Content-Disposition", "attachment;filename=" + downloadFileName + "")
                .body(bytes);
    }

}
