/*
 * Serves the ledger-report print endpoints under /gal/rpt/: print data for a report, saving a
 * print scheme setting, listing print templates, caching print parameters and returning the
 * configured print provider. Each handler except the provider lookup delegates to the injected
 * IGalReportPrintService, which returns a CheckMsg. A successful CheckMsg becomes Response.success
 * carrying its data, and a failed one becomes Response.fail with a message. Exceptions are logged
 * and mapped to a failed Response. The print-data path first fills a GalQO from the request map,
 * then builds a ReportCondition from that query object together with the raw map.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.print.IGalReportPrintService;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 账表打印接口
 */
@Api(value = "账表-账表打印数据查询api", description = "账表打印组织数据接口", position = 1)
@RestSchema(schemaId = "galReportPrintController")
@Indexed
@RequestMapping(value = "/gal/rpt/")
public class GalReportPrintController {

    private static final Logger log = LoggerFactory.getLogger(GalReportPrintController.class);

    /**
     * Print provider name from the property pty.gal.print.provider, defaulting to "grid" when the
     * property is absent; getPrintMethod returns it unchanged.
     */
    @Value("${pty.gal.print.provider:grid}")
    private String provider;
    /**
     * 账表打印服务
     */
    @Autowired
    private IGalReportPrintService reportPrintService;

    /**
     * 获取账表打印数据
     */
    @UserOperLog(methodType = "batchPrint", methodTypeDesc = "打印", menuName = "账表",
            model = "gal", remark = "'账表打印: tmplName['+#p1.get('tmplName')+'] fiscal['+#p1.get('fiscal')+'] agyCode['+#p1.get('agyCode')+'] acbCode['+#p1.get('acbCode')+'] mofDivCode['+#p1.get('mofDivCode')+']' ", logType = "out")
    @ApiOperation(value = "获取账表打印数据", notes = "账表打印数据")
    @PostMapping(value = "/getReportPrintData/{rptType}")
    public Response getReportPrintData(@PathVariable("rptType") String rptType,
            @RequestBody HashMap<String, Object> params) {
        // The audit remark above reads tmplName, fiscal, agyCode, acbCode and mofDivCode from the
        // body as #p1. String fields here use StringUtil.getGenericsValue with an empty-string
        // default, while fiscal is parsed strictly.
        GalQO paramQo = new GalQO();
        if (params != null) {
            paramQo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
            paramQo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
            // fiscal must be present and numeric. A null value or text such as "abc" throws here,
            // outside the try block below, so that exception is not turned into a failed Response
            // by this method.
            paramQo.setFiscal(Integer.parseInt(params.get("fiscal").toString()));
            paramQo.setUserCode(StringUtil.getGenericsValue(params.get("creator"), new String()));
            paramQo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), new String()));
        }

        Response response = null;
        try {
            // The builder receives both the typed GalQO and the full raw map, so keys not copied
            // into GalQO are still passed to it.
            ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(paramQo,params);
            CheckMsg checkMsg = null;
            // 通过前台传递的数据，进行查询
            if (!ObjectUtils.isEmpty(params.get("printData"))) {
                // printData counts as non-empty under ObjectUtils.isEmpty, so it is not null, an
                // empty string, collection, map or array. The client-supplied rows are wrapped in
                // a ReportData and the two-argument service overload is used.
                ReportData reportData = new ReportData();
                reportData.setTableData(params.get("printData"));
                checkMsg = reportPrintService.getReportPrintData(condition,reportData);
            } else {
                // Without printData, the single-argument overload receives only the condition.
                checkMsg = reportPrintService.getReportPrintData(condition);
            }
            // A failed check returns early with the service's own message text.
            if (!checkMsg.isSuccess()) {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            response = Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            // Any exception, including one from building the condition, is logged with its stack
            // trace and replaced by a fixed message, so the cause is not sent to the client.
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("获取账表打印数据错误");
        }
        return response;
    }

    /**
     * 保存账表打印报错打印设置
     */
    @UserOperLog(methodType = "batchPrintSetting", methodTypeDesc = "打印设置", menuName = "账表",
            model = "gal", remark = "'打印设置 账表打印报错打印设置 账表: schmId['+#p0.schmId+'] AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+']' ", logType = "out")
    @ApiOperation(value = "账表打印报错打印设置", notes = "账表打印报错打印设置")
    @PostMapping(value = "/savePrintSetting")
    public Response savePrintSetting(@RequestBody GalPrintScheme galPrintScheme) {
        Response response = null;
        try {
            // The posted scheme goes to the service unchanged; the audit remark reads schmId,
            // agyCode and fiscal from it as #p0.
            CheckMsg checkMsg = reportPrintService.savePrintSetting(galPrintScheme);
            if (!checkMsg.isSuccess()) {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            response = Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            log.error("账表打印报错打印设置异常", e);
            // Unlike getReportPrintData, this failure response carries no message.
            return Response.fail();
        }
        return response;
    }

    /**
     * 获取打印模板
     */
    @ApiOperation(value = "获取账表打印模板", notes = "账表打印数据")
    @PostMapping(value = "/getPrintTmplList")
    public Response getPrintTmplList(@RequestBody GalPrintScheme galPrintScheme) {
        Response response = null;
        try {
            // The CheckMsg success flag is not checked here: its data is returned in a success
            // Response either way, and only an exception yields a failure.
            CheckMsg checkMsg = reportPrintService.getPrintTmplList(galPrintScheme);
            response = Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            log.error("获取账表打印模板异常", e);
            return Response.fail();
        }
        return response;
    }

    /**
     * 缓存打印参数
     */
    @UserOperLog(methodType = "print", methodTypeDesc = "打印", menuName = "账表",
            model = "gal", remark = "'缓存打印参数: fiscal['+#p0.get('fiscal')+'] agyCode['+#p0.get('agyCode')+'] acbCode['+#p0.get('acbCode')+'] mofDivCode['+#p0.get('mofDivCode')+']' ", logType = "out")
    @ApiOperation(value = "缓存打印参数", notes = "账表打印参数")
    @PostMapping(value = "/cachePrintParams")
    public Response cachePrintParams(@RequestBody HashMap<String, Object> params) {
        try {
            // The whole request map goes to cacheUreportData; on success the response data is
            // whatever the service put in the CheckMsg.
            CheckMsg checkMsg = reportPrintService.cacheUreportData(params);
            if (checkMsg.isSuccess()) {
                return Response.success().setData(checkMsg.getData());
            } else {
                // The service message is logged only; the client receives a fixed text.
                log.error(checkMsg.getMsgInfo());
                return Response.fail().setMsg("查询打印数据失败");
            }
        } catch (Exception e) {
            log.error("查询打印数据异常" + e.getMessage(), e);
        }
        // Reached only when the service call throws, since both branches above return directly.
        return Response.fail().setMsg("查询打印数据异常");
    }
    
    /**
     * 获取打印提供方式
     */
    @ApiOperation(value = "提供打印服务提供方式", notes = "账表打印方式")
    @GetMapping(value = "/getPrintProvider")
    public Response getPrintMethod() {
        try {
            return Response.success().setData(provider);
        } catch (Exception e) {
            log.error("获取打印服务提供方式异常", e);
            return Response.fail().setMsg("获取打印服务提供方式异常");
        }
    }

}
