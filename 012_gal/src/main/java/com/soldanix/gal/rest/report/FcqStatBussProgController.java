/*
 * Serves unit business progress statistics: querying, print data, and an Excel export done in two
 * steps. The export first posts its query object to saveExcelParams, which stores it in the cache
 * named by ehcacheExcelName under a fresh UUID and returns that id. A later GET to
 * export/excel/{id} loads the object, asks IFcqStatBussProgService for the header definition and
 * the rows, builds the workbook with ExcelUtils and returns its bytes. The GET only works after
 * the POST and while the cache still holds the entry. Query and print pass their query object
 * straight to the service, and no handler catches exceptions, so failures reach
 * GalExceptionHandlerAdvice.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IFcqStatBussProgService;
import com.soldanix.gal.qo.report.ExportFcqStatBussProgQO;
import com.soldanix.gal.qo.report.FcqStatBussProgQO;
import com.soldanix.gal.vo.report.FcqStatBussPorgVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value="单位业务进度统计-api", description="单位业务进度统计", position = 1)
@RestSchema(schemaId = "fcqStatBussProgController")
@Indexed
@RequestMapping("/gal/rpt/fcq/statbussprog")
public class FcqStatBussProgController {
    private static final Logger log = LoggerFactory.getLogger(FcqStatBussProgController.class);


    @Autowired
    private IFcqStatBussProgService fcqStatBussProgService;

    /**
     * Used only to reach the cache that links the two export steps.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * The saving POST and the exporting GET must use the same cache name, or the export finds
     * nothing and answers 无效参数.
     */
    private final String ehcacheExcelName = "excel";




    /**
     * 查询数据
     * @param fcqStatBussProgQO
     */
    @ApiOperation(value = "查询数据", notes = "查询数据")
    @PostMapping("/get")
    public Response list(@RequestBody FcqStatBussProgQO fcqStatBussProgQO) {
        //取数
        return Response.success().setData(fcqStatBussProgService.get(fcqStatBussProgQO));
    }



    /**
     * 导出excel
     * @param exportFcqStatBussProgQO
     */
    @UserOperLog(methodType = "excel", methodTypeDesc = "单位业务进度统计导出",
            menuName = "单位业务进度统计", model = "gal",
            remark = "'单位业务进度统计导出: voucherStatus['+#p0.voucherStatus+'] AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+']   agyCodeList['+#p0.agyCodeList+']' ",
            logType = "change")
    @PostMapping("/excel/saveParams")
    public Response saveExcelParams(@RequestBody ExportFcqStatBussProgQO exportFcqStatBussProgQO) {
        // A UUID key gives every saved parameter set its own entry, so parameters saved by
        // different exports do not overwrite each other.
        String id = StringUtil.getUUID();
        cacheManager.getCache(ehcacheExcelName).put(id, exportFcqStatBussProgQO);
        // Only the id is returned; the client puts it in the path of the export GET.
        return Response.success().setData(id);
    }

    /**
     * The GET carries nothing but the id, so every export parameter comes from the cached object.
     */
    @ApiOperation(value = "导出excel", notes = "导出excel")
    @GetMapping("/export/excel/{id}")
    @ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
    public ResponseEntity<byte[]> getExportExcel(@PathVariable String id) throws Exception {
        // The id must still be cached. An unknown or evicted id gives no wrapper and answers
        // 无效参数. The entry is never removed, so one id can be exported repeatedly until the
        // cache evicts it.
        ExportFcqStatBussProgQO exportFcqStatBussProgQO = cacheManager.getCache(ehcacheExcelName).get(id, ExportFcqStatBussProgQO.class);
        if (exportFcqStatBussProgQO == null) {
            return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
        }

        //根据传入的参数对象，取导出的表头（包含表头定义和表体数据）
        ExcelExportVO excelExportVO = fcqStatBussProgService.getExcelExportVO(exportFcqStatBussProgQO);
        //封装要导出的excel数据
        List<FcqStatBussPorgVO> data =  fcqStatBussProgService.getExportData(exportFcqStatBussProgQO);
        //生成excel表并返回
        File file = ExcelUtils.export(excelExportVO, data);

        // The header uses the filename* form with charset utf-8 and language tag zh_cn, so the
        // URL-encoded name of the generated file can hold non-ASCII characters. The whole file is
        // read into memory as the response body.
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;" + "filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) +"")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    /**
     * 打印
     *
     * @param qo
     */
    @UserOperLog(methodType = "print", methodTypeDesc = "单位业务进度统计打印",
            menuName = "单位业务进度统计", model = "gal",
            remark = "'单位业务进度统计打印:  endDate['+#p0.endDate+'] voucherStatus['+#p0.voucherStatus+'] " +
                    "initBalStatus['+#p0.initBalStatus+'] FISCAL['+#p0.fiscal+']   agyCodeList['+#p0.agyCodeList+']' ",
            logType = "change")
    @ApiOperation(value = "打印", notes = "打印")
    @PostMapping("/getPrintData")
    public Response print(@RequestBody FcqStatBussProgQO qo) {
        //取数
        Map<String, Object> printData = fcqStatBussProgService.getPrintData(qo);
        // The service's map is returned as it is, with no reshaping here.
        return Response.success().setData(printData);
    }

}
