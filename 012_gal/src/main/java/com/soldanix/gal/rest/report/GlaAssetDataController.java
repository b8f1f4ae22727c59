/*
 * Serves financial-to-asset reconciliation: a configured project flag, a list query, Excel export
 * and print data, with the data work delegated to IGlaAssetDataService. Export takes two calls.
 * saveparams stores the request map in the "excel" cache under a new UUID and returns that id. The
 * client then calls the export endpoint with the id, and the service receives only that id.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IGlaAssetDataService;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.Part;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 资产对账查询
 *
 */
@Api(value = "财务与资产对账-api", description = "财务与资产对账", position = 1)
@RestSchema(schemaId = "rpt-gla-asset-data")
@RequestMapping("/gal/v1")
@Indexed
public class GlaAssetDataController {
    private static final Logger log = LoggerFactory.getLogger(GlaAssetDataController.class);
    private final String EXCEL = "excel";
    /**
     * Project marker from the property project, "none" when unset; project() returns it as is.
     */
    @Value("${project:none}")
    private String project;
    @Resource
    private IGlaAssetDataService decDataService;
    @Resource
    private CacheManager cacheManager;


    @GetMapping("/assetdatas/project")
    public Response project() {
        return Response.success().setData(project);
    }

    @ApiOperation(value = "资产对账列表查询", notes = "资产对账列表查询")
    @PostMapping("/assetdatas/action/query")
    public Response assetList(@RequestBody Map<String, Object> params) {
        try {
            // The service builds the Response itself; only an exception is turned into a failure
            // here.
            return decDataService.getAssetDataList(params);
        } catch (Exception e) {
            log.error("服务异常", e);
            return Response.fail();
        }
    }

    @ApiOperation(value = "保存参数", notes = "保存参数")
    @PostMapping("/dec/ehcache/excel/saveparams")
    public Response saveparams(@RequestBody HashMap<String, Object> params) {
        String id = StringUtil.getUUID();
        // getCache(EXCEL) must resolve to a configured cache named "excel". Each call stores its
        // map under a fresh UUID, so repeated saves do not overwrite one another.
        cacheManager.getCache(EXCEL).put(id, params);
        return Response.success().setData(id);
    }

    @ApiOperation(value = "导出", notes = "导出")
    @GetMapping("/assetdatas/excels/{id}")
    public ResponseEntity<Part> export(@PathVariable String id) {
        // Returns the service's ResponseEntity with its Part body unchanged; unlike assetList, no
        // exception is caught here.
        return decDataService.exportExcel(id);
    }

    @ApiOperation(value = "打印", notes = "打印")
    @PostMapping("/assetdatas/printdatas")
    public Response printdatas(@RequestBody HashMap<String, Object> params) {
        // Print data comes straight from the service with no exception handling in this
        // controller.
        return decDataService.getPrintData(params);
    }
}
