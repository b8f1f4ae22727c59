/*
 * Serves paged cash flow detail queries, print data and a two-step Excel export. In the first
 * export step, saveExcelParams stores the client's parameter map in the "excel" Spring cache under
 * a newly generated id and returns that id. In the second step, export takes the id, reads the map
 * back, and gets an ExcelExportVO plus row data from ICashflowDetailService. It then writes them
 * to a file through ExcelUtils and returns the file bytes as an attachment. The two export calls
 * must happen in that order, and they share only that cache entry.
 */
package com.soldanix.gal.rest.cashflow;

import com.soldanix.gal.api.cashflow.ICashflowDetailService;
import com.soldanix.gal.bean.cashflow.RowBeanCashflowDetailVO;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.vo.acareco.AcarecoVoucherVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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

/**
 * @Description: 现金流量明细
 **/
@Api(value = "现金流量明细api")
@RestSchema(schemaId = "galCashflowDetailController")
@org.springframework.web.bind.annotation.RequestMapping("/gal/cashflow/detail")
@Indexed
public class GalCashflowDetailController {

    private static final Logger log = LoggerFactory.getLogger(GalCashflowDetailController.class);

    @Autowired
    private ICashflowDetailService cashflowDetailService;

    /**
     * Holds the cache that links saveExcelParams to export; this class adds entries to it but
     * never removes them.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * Cache name used by both export steps; if the two names differed, export would never find the
     * saved parameters.
     */
    private final String EXCEL = "excel";

    @PostMapping(path = "/pageList")
    @ApiOperation(value = "现金流量明细查询接口")
    public Response pageList(@RequestBody GalCashflowQO qo) {
        try {
            PageResult<RowBeanCashflowDetailVO> pageResult = cashflowDetailService.pageList(qo);
            return Response.success().setMsg("现金流量明细查询成功").setData(pageResult);
        }catch (Exception e){
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("现金流量明细查询失败，" + (e.getMessage() == null?"":","+e.getMessage()));
        }

    }

    @PostMapping(value = "/ehcache/excel/saveParams")
    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    public Response saveExcelParams(
            @RequestBody HashMap<String, Object> params) {

        // A fresh id is generated on every call, so saving identical parameters twice creates two
        // separate entries; the id is the only handle the client gets back.
        String id = IDGenerator.id();
        cacheManager.getCache(EXCEL).put(id, params);
        return Response.success().setData(id);
    }

    @GetMapping("/export/{id}")
    @ApiOperation(value = "现金流量表分析导出")
    @ApiResponses(@ApiResponse(code=200, response=File.class, message=""))
    public ResponseEntity<byte[]>  export(@PathVariable String id) throws Exception {
        // The cache returns null for an id it does not hold, and this check avoids calling get()
        // on that null.
        Cache.ValueWrapper cached = cacheManager.getCache(EXCEL).get(id);//取出信息
        HashMap<String,Object> params = cached == null ? null : (HashMap<String, Object>) cached.get();
        // ObjectUtils.isEmpty counts both null and an empty map as missing, so an id saved with an
        // empty body also ends here, and the method returns null instead of a ResponseEntity.
        if(ObjectUtils.isEmpty(params))
        {
            log.error("现金流量表导出参数为空, id:{}", id);
            return null;
        }
        // The result map is read by the keys excelExportVO and data; a value of another type makes
        // its cast below throw ClassCastException.
        Map<String, Object> map = cashflowDetailService.export(params);
        ExcelExportVO excelExportVO = (ExcelExportVO) map.get("excelExportVO");
        List<AcarecoVoucherVO> data = (List<AcarecoVoucherVO>) map.get("data");
        File file = ExcelUtils.export(excelExportVO,data);
        // filename* uses the RFC 5987 charset'language'value form, so the URL-encoded file name
        // keeps its non-ASCII characters.
        return ResponseEntity.ok()
                .header("Content-Disposition",
                        "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    @ApiOperation(value = "打印", notes = "打印")
    @PostMapping(path = "/getPrintData")
    public Response print(@RequestBody GalCashflowQO qo){
        // The service builds the whole Response, so its flag and message reach the client
        // unchanged, and exceptions are not caught here.
        return cashflowDetailService.getPrintData(qo);
    }

}
