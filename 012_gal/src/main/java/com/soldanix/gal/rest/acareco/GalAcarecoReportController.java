/*
 * Serves difference item reports under /gal/acareco/rpt, all backed by the statement service. A
 * query endpoint picks a report by its type path segment, and a print endpoint returns the
 * service's own Response. Export works in two steps, as in the adjustment controller. Parameters
 * are first posted and cached under a generated id in the "excel" cache, and a later GET with that
 * id builds and returns the workbook.
 */
package com.soldanix.gal.rest.acareco;

import com.soldanix.gal.api.acareco.IGalAcarecoStatementService;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.vo.common.GalExcelExportVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.HashMap;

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
 * 差异项报表查询api
 */
@Api(value = "账务-差异项报表查询api")
@RestSchema(schemaId = "galAcarecoReportController")
@RequestMapping(value = "/gal/acareco/rpt")
@Indexed
public class GalAcarecoReportController {

    private static final Logger log = LoggerFactory.getLogger(GalAcarecoReportController.class);

    @Autowired
    private IGalAcarecoStatementService acarecoStatementService;

    @Autowired
    private CacheManager cacheManager;
    /**
     * Cache name shared by saveExcelParams and export here; it is also the same name the
     * adjustment controller uses.
     */
    private final String EXCEL = "excel";

    /**
     * 差异项表查询接口
     */
    @PostMapping(path = "/{rptType}")
    @ApiOperation(value = "差异项表查询")
    public Response pageList(@PathVariable("rptType") String rptType, @RequestBody GalAcarecoQO qo){
        return dispatcher(rptType, qo);
    }


    /**
     * 按账表类型分发查询
     */
    private Response dispatcher(String rptType, GalAcarecoQO qo) {
        // Null and empty types are rejected before the comparison, with a message saying the type
        // parameter is empty.
        if (rptType == null || rptType.length() == 0) {
            return Response.fail().setMsg("差异项账表类型参数为空");
        }

        // Only this one type is recognised, and equals makes the match case-sensitive; a rptType
        // of "OTHER", for example, skips this branch and gets the parameter-error failure below.
        if ("GAL_RPT_ACARECOSTATEMENT".equals(rptType)) {
            return Response.success().setData(acarecoStatementService.getReporData(qo));
        }

        return Response.fail().setMsg("差异项账表类型参数错误");
    }

    @ApiOperation(value = "打印", notes = "打印")
    @PostMapping(value = "/getPrintData")
    public Response print(@RequestBody GalAcarecoQO qo) {
        // The service builds the Response itself, so success or failure and its message come from
        // the service rather than from this controller.
        return acarecoStatementService.getPrintData(qo);
    }

    /**
     * 缓存请求参数数据
     */
    @PostMapping(value = "/ehcache/excel/saveParams")
    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        // A new id per call; export reads the map back by this id without removing it.
        String id = IDGenerator.id();
        // 存入缓存
        cacheManager.getCache(EXCEL).put(id, params);
        // 返回id
        return Response.success().setData(id);
    }

    /**
     * 导出
     */
    @GetMapping("/export/{id}")
    @ApiOperation("预算结余与净资产差异表导出")
    @ApiResponses({
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        Cache.ValueWrapper cached = cacheManager.getCache(EXCEL).get(id);
        HashMap<String,Object> params = cached == null ? null : (HashMap<String,Object>)cached.get();
        // Covers an unknown id as well as an empty stored map; in both cases the method returns
        // null rather than a file.
        if (ObjectUtils.isEmpty(params)){
            log.error("差异项导出参数为空, id:{}", id);
            return null;
        }
        // Same flow as the adjustment export, but here the statement service decides the sheet
        // layout and rows from the cached parameters.
        GalExcelExportVO galExcelExportVO = acarecoStatementService.exportExcel(params);
        File file = ExcelUtils.export(galExcelExportVO.getExcelExportVO(), galExcelExportVO.getData());

        // The URL-encoded name in filename* keeps non-ASCII file names intact in the download; the
        // file is read fully into memory as the response body.
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'"
                        + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

}
