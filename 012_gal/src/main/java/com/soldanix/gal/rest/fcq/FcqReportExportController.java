/*
 * Exports a centralized-query report as an Excel download in two requests. The client first posts
 * its export parameters, which are stored under a fresh UUID in the cache named "excel". It then
 * sends that id to the GET export endpoint, which reads the parameters back, has the report export
 * service build the file, and returns the file's bytes as an attachment.
 */
package com.soldanix.gal.rest.fcq;

import com.soldanix.gal.api.report.IFcqReportExportService;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @desc: 集中查询-列表导出
 */
@Api(
        value = "集中查询导出",
        description = "集中查询导出", position = 1)
@RestSchema(schemaId = "fcqReportExportController")
@org.springframework.stereotype.Indexed
@RequestMapping("/gal/fcq/")
public class FcqReportExportController {
    private static final Logger log = LoggerFactory.getLogger(FcqReportExportController.class);
    /**
     * This cache name is shared with the voucher box controller, so ids saved through either
     * controller live in one cache.
     */
    private final String EXCEL = "excel";

    @Autowired
    private IFcqReportExportService fcqReportExportService;

    @Autowired
    CacheManager  cacheManager;

    /**
     * @desc: 集中管理-账表打印数据
     */
    @ApiOperation(value = "获取账表打印数据", notes = "账表打印数据")
    @GetMapping("/excel/export/{id}")
    @ApiResponses({ @ApiResponse(code = 200, response = File.class, message = "") })
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // The entry is read but not removed, so the same id can be exported again while the cache
        // still holds it.
        Cache.ValueWrapper cached = cacheManager.getCache(EXCEL).get(id);
        Map<String,Object> params = cached == null ? null : (HashMap) cached.get();
        if (null == params) {
            log.error("集中查询账表导出参数为空, id:{}", id);
            // An id with no cached parameters ends in a null return rather than an error body.
            return null;
        }
        File file = fcqReportExportService.exportExcel(params);
        // The filename* parameter uses the RFC 5987 charset'language'value form, so the
        // URL-encoded file name can carry non-ASCII characters.
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" +
                StringUtil.urlEncode(file.getName()) + "").body(FileUtil.readAllBytes(file.toPath()));
    }


    /**
     * @desc: 缓存请求参数数据
     */
    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    @PostMapping("/ehcache/excel/saveParams")
    public Response saveExcelParams(@RequestBody HashMap<String,Object> params) {
        //缓存请求参数
        String id = StringUtil.getUUID();
        // The request body map itself is the cached value, which is why export can cast it back to
        // HashMap.
        cacheManager.getCache(EXCEL).put(id, params);
        return Response.success().setData(id);
    }
}
