/*
 * Serves fiscal appropriation queries and an Excel export by calling IExecuteService and wrapping
 * the results in Response. The four query endpoints take a free-form parameter map, catch every
 * exception, log it and return a fixed failure message. Export takes two requests: saveExcelParams
 * stores the parameter map in the "excel" cache under a new id, and export later reads that map
 * back by id, builds the file and sends its bytes. The cache is the only state shared between
 * calls, so an export only works after a save whose entry the cache still holds.
 */
package com.soldanix.gal.rest.nm;

import com.soldanix.gal.api.nm.IExecuteService;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.vo.nm.ExecuteVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 功  能 : 财政拨款api
 */
@Api(value = "财政拨款信息api")
@RestSchema(schemaId = "famController")
@Indexed
@RequestMapping("/gal/nm/fam")
public class FamController {
    private static final Logger log = LoggerFactory.getLogger(FamController.class);
    @Autowired
    private IExecuteService executeService;
    @Autowired
    private CacheManager cacheManager;

    /**
     * Name of the Spring cache shared by saveExcelParams and export; both must use the same name,
     * or an id saved by one cannot be found by the other.
     */
    private final String EXCEL = "excel";

    @ApiOperation(value = "一般性支出执行情况查询")
    @PostMapping("/executeList")
    public Response executeList(@RequestBody HashMap<String, Object> params) {
        try {
            List<ExecuteVO> executeVOList = executeService.executeList(params);
            return Response.success().setData(executeVOList);
        } catch (Exception e) {
            log.error(String.format("获取执行情况数据异常，%s",e.getMessage()),e);
            return Response.fail().setMsg("获取执行情况数据失败");
        }
    }

    @ApiOperation(value = "财政拨款“三公”经费、会议费、培训费支出情况")
    @PostMapping("/expensesList")
    public Response expensesList(@RequestBody HashMap<String, Object> params) {
        try {
            List<ExecuteVO> executeVOList = executeService.expensesList(params);
            return Response.success().setData(executeVOList);
        } catch (Exception e) {
            log.error(String.format("获取财政拨款“三公”经费、会议费、培训费支出情况表异常，%s", e.getMessage()), e);
            return Response.fail().setMsg("获取财政拨款“三公”经费、会议费、培训费支出情况表数据失败");
        }
    }


    @PostMapping("/expenditureList")
    @ApiOperation(value = "财政拨款支出查询")
    public Response getExpenditureList(@RequestBody HashMap<String,Object> params) {
        try {

            ReportData expenditureList = executeService.expenditureList(params);
            return Response.success().setMsg("财政拨款支出查询成功").setData(expenditureList);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            // The exception text is appended only when present: a message "timeout" gives
            // "财政拨款支出查询失败,timeout", while a null message gives just the prefix.
            return Response.fail().setMsg("财政拨款支出查询失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @ApiOperation(value = "财政拨款“三公”经费、会议费、培训费支出情况明细表")
    @PostMapping("/expensesDetailList")
    public Response expensesDetailList(@RequestBody HashMap<String, Object> params) {
        try {
            ReportData data = executeService.expensesDetailList(params);
            return Response.success().setData(data);
        } catch (Exception e) {
            log.error("财政拨款“三公”经费、会议费、培训费支出情况明细表, " + e.getMessage(), e);
            return Response.fail().setMsg("财政拨款“三公”经费、会议费、培训费支出情况明细表数据失败");
        }
    }

    @PostMapping("/ehcache/excel/saveParams")
    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        // A fresh id on every call means saving identical parameters twice creates two separate
        // cache entries.
        String id = IDGenerator.id();
        Cache cache = cacheManager.getCache(EXCEL);
        // The map is stored as received, and export reads it back as a HashMap under this id.
        cache.put(id, params);
        return Response.success().setData(id);
    }

    @GetMapping("/export/{id}")
    @ApiOperation(value = "财政拨款“一般性支出”执行情况统计表导出")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // Spring Cache.get(key, type) returns null for an unknown or evicted id and throws
        // IllegalStateException if the stored value is not a HashMap.
        HashMap<String, Object> params = cacheManager.getCache(EXCEL).get(id, HashMap.class);
        // Covers both a missing entry and an empty map; in either case the method returns null
        // instead of a ResponseEntity.
        if (ObjectUtils.isEmpty(params)) {
            log.error("三公经费明细表导出参数为空, id:{}", id);
            return null;
        }
        File file = executeService.exportExcel(params);
        HttpHeaders headerList = new HttpHeaders();
        // Extended filename parameter with charset utf-8 and a language tag before the URL-encoded
        // name, so non-ASCII file names survive in the header.
        headerList.add("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "");
        // The whole file is read into memory and sent as the response body.
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        return ResponseEntity.ok().headers(headerList).body(bytes);
    }

}
