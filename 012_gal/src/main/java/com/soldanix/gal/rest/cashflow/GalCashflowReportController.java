/*
 * Serves the cash flow statement and its schedule through one GET whose path segment picks the
 * report, plus a two-step Excel export and print data. The dispatcher method compares the type
 * against two fixed codes and sends the query to the statement service or the schedule service;
 * any other value gets a fail Response. Export parameters are saved by the statement service,
 * which hands back data that the client then passes to the export GET. The export GET sends that
 * id to the same service, which returns the ExcelExportVO and the rows written through ExcelUtils.
 * Only the print endpoint catches exceptions.
 */
package com.soldanix.gal.rest.cashflow;

import com.soldanix.gal.api.cashflow.IGalCashflowScheduleService;
import com.soldanix.gal.api.cashflow.IGalCashflowStatementService;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.vo.acareco.AcarecoVoucherVO;
import com.soldanix.mad.common.CheckMsg;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description: 现金流量表查询
 **/
@Api(value = "账务-现金流量报表查询api")
@RestSchema(schemaId = "galCashflowReportController")
@org.springframework.web.bind.annotation.RequestMapping("/gal/cashflow/rpt")
@Indexed
public class GalCashflowReportController {
    private static final Logger log = LoggerFactory.getLogger(GalCashflowReportController.class);

    /**
     * Handles the statement report and also every export and print call.
     */
    @Autowired
    private IGalCashflowStatementService cashflowStatmentService;

    /**
     * Used only when the report type is the schedule code.
     */
    @Autowired
    private IGalCashflowScheduleService cashflowScheduleService;

    @GetMapping(path = "/{type}")
    @ApiOperation(value = "现金流量账表查询")
    public Response pageList(@PathVariable("type") String rptType, GalCashflowQO qo) {
        // The path segment is the report code, and the query object is passed through unchanged.
        return dispatcher(rptType, qo);
    }

    private Response dispatcher(String rptType, GalCashflowQO qo) {
        // Null or empty types get their own message, separate from the message for an unknown
        // code.
        if(rptType == null || rptType.length() == 0) {
            return Response.fail().setMsg("现金流量账表类型参数为空");
        }
        // The match is exact and case-sensitive: GAL_RPT_CFSTATEMENT reaches the statement
        // service, but gal_rpt_cfstatement falls through to the final fail Response.
        if ("GAL_RPT_CFSTATEMENT".equals(rptType)) {//现金流量表
            return Response.success().setData(cashflowStatmentService.getReporData(qo));
        }
        if ("GAL_RPT_CFSCHEDULE".equals(rptType)) {//现金流量附表
            return Response.success().setData(cashflowScheduleService.getReporData(qo));
        }
        return Response.fail().setMsg("现金流量账表类型参数错误");
    }

    @PostMapping(path = "/excel/export/saveParams")
    @ApiOperation(value = "现金流量表导出excel接口", notes = "导出excel请求参数数据")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        // Storing the export parameters is left to the statement service; on success only its data
        // is forwarded, and its message is dropped.
        Response response = cashflowStatmentService.saveExcelParams(params);
        if(response.isSuccess()) {
            return Response.success().setData(response.getData());
        }else {//保存导出的数据失败
            // On failure the service's message is passed on and any data is dropped.
            return Response.fail().setMsg(response.getMsg());
        }
    }

    @GetMapping(path = "/excel/export/{id}")
    @ApiOperation(value = "现金流量表导出excel接口")
    @ApiResponses(@ApiResponse(code=200, response=File.class, message=""))
    public ResponseEntity<byte[]>  export(@PathVariable String id) throws Exception {
        // The id is whatever the earlier saveExcelParams call returned; the service resolves it to
        // a map read by the keys excelExportVO and data, and an unknown id is handled inside the
        // service.
        Map<String, Object> map = cashflowStatmentService.export(id);
        ExcelExportVO excelExportVO = (ExcelExportVO) map.get("excelExportVO");
        List<AcarecoVoucherVO> data = (List<AcarecoVoucherVO>) map.get("data");
        File file = ExcelUtils.export(excelExportVO,data);
        // Same attachment header form as the detail export, so non-ASCII file names survive
        // download.
        return ResponseEntity.ok()
                .header("Content-Disposition",
                        "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    @PostMapping(path = "/print")
    @ApiOperation(value = "现金流量表打印预览接口")
    public Response printData(@RequestBody HashMap<String, Object> params) {
        try {
            // A failed CheckMsg returns the service's message, but any exception is logged and
            // replaced by a fixed message, so no exception detail reaches the caller.
            CheckMsg checkMsg = cashflowStatmentService.getPrintData(params);
            if(checkMsg.isSuccess()) {
                return Response.success().setData(checkMsg.getData());
            }else {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        }catch (Exception e){
            log.error("GalCashflowStatementController print -->>", e);
            return Response.fail().setMsg("获取打印数据失败");
        }

    }
}
