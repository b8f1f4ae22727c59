/*
 * Exports ledger reports to Excel in two requests that share the Spring cache named excel.
 * saveExcelParams stores the posted parameter map under a freshly generated id and returns that
 * id. export later looks the map up by that id, has IGalReportExportService build the file, and
 * returns its bytes as an attachment. The save call must come first, and an id works only while
 * the cache still holds its entry.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IGalReportExportService;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.IDGenerator;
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

/**
 * 账表导出 前端控制器
 *
 */
@Api(value = "账表-账表导出excel", description = "账表导出excel", position = 1)
@RestSchema(schemaId = "galReportExportController")
@Indexed
@RequestMapping(value = "/gal/rpt/")
public class GalReportExportController {
    private static final Logger log = LoggerFactory.getLogger(GalReportExportController.class);

    @Autowired
    private IGalReportExportService iGalReportExportService;
    @Autowired
    private CacheManager cacheManager;

    /**
     * Name of the cache used by both endpoints; neither checks the getCache result for null.
     */
    private final String CACHE_EXCEL = "excel";


    /**
     * 下载Excel报表
     *
     * @return 文件流的响应
     */
    @ApiOperation(value = "获取账表打印数据", notes = "账表打印数据")
    @GetMapping("/excel/export/{id}")
    @ApiResponses({
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> export(@PathVariable String id) {
        Cache.ValueWrapper wrapper = cacheManager.getCache(CACHE_EXCEL).get(id);
        Map<String, Object> params = wrapper == null ? null : (Map) wrapper.get();
        // An unknown or evicted id is logged and answered with null instead of a ResponseEntity.
        if (null == params) {
            log.error("账表导出参数为空, id:{}", id);
            return null;
        }
        // Called outside the try, so exceptions while building the file are not turned into a 500
        // here; only reading the file and building the response are.
        File file = iGalReportExportService.exportExcel(params);
        try {
            // The whole file is read into memory as the body. The file name is URL-encoded into
            // the RFC 5987 filename* form with a utf-8 charset and a zh_cn language tag.
            return ResponseEntity
                    .ok()
                    .header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                    .body(FileUtil.readAllBytes(file.toPath()));
        } catch (Exception e) {
            log.error(String.format("账表导出异常 %s", e.getMessage()), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    /**
     * 缓存导出参数，并记录操作日志
     *
     * @return
     */
    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    @PostMapping(path = "/ehcache/excel/saveParams")
    @UserOperLog(methodType = "batchExport", methodTypeDesc = "导出", menuName = "账表", model = "gal", remark = "'账表导出: params['+#p0.toString()+']' ", logType = "out")
    public Response saveExcelParams(@RequestBody Map<String, Object> params) {
        // Every call gets a new id, so saving the same parameters twice creates two cache entries.
        String id = IDGenerator.id();
        cacheManager.getCache(CACHE_EXCEL).put(id, params);
        return Response.success().setData(id);
    }
}
