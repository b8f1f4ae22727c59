/*
 * Serves three report-configuration endpoints under /fr/report/config: reading configurations by
 * fiscal year and system name, batch-saving a posted list, and listing report systems for a fiscal
 * year. Each handler has the same shape. It creates an operation-log record first, calls the
 * configuration or system service, and sets the record's remark to a success or failure text. It
 * then hands the record to inserOperLog in a finally block, whether the call returned or failed.
 * Exceptions are never propagated; they become a failed Response carrying the exception message.
 */
package com.soldanix.fr.rest.etc;

import com.soldanix.fr.api.etc.IFrReportConfigurationService;
import com.soldanix.fr.api.host.IFrReportSystemService;
import com.soldanix.fr.entity.etc.FrReportConfiguration;
import com.soldanix.fr.entity.host.FrReportSystem;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 报表配置表 前端控制器
 * </p>
 */
@Indexed
@RequestMapping("/fr/report/config")
@RestSchema(schemaId = "frReportConfigSchemaId")
@Api(value = "报表配置表")
public class FrReportConfigurationController {

    private static final Logger log = LoggerFactory
            .getLogger(FrReportConfigurationController.class);

    @Autowired
    IFrReportConfigurationService frReportConfigurationService ;

    @Autowired
    IFrReportSystemService iFrReportSystemService;

    @Autowired
    IPtyUserOperLogService operLogService;

    @GetMapping(path = "/select")
    @ApiOperation(value = "查询报表配置信息")
    public Response select(Integer fiscal,String systemName) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "select", "查询报表配置信息", "查询报表配置信息", "报表权限控制页面", null);
        try {
            // The success remark is written before the service call, and if the call throws, the
            // catch block overwrites it, so the logged remark matches the outcome. A null
            // systemName is concatenated as the literal text null.
            ptyUserOperLog.setRemark("查询"+systemName+"报表配置信息成功");
            return Response.success().setData(frReportConfigurationService.select(fiscal, systemName));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("查询配置信息出错");
            ptyUserOperLog.setRemark("查询"+systemName+"报表配置信息失败:"+e.getMessage());
        return Response.fail().setMsg(e.getMessage());
        }finally {
            // Runs after the try or catch has already computed its Response, so the log carries
            // the final remark. If the log insert itself throws, that exception replaces the
            // Response.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/save")
    @ApiOperation(value = "保存报表配置信息")
    public Response saveConfiguration(@RequestBody List<FrReportConfiguration> configuratioinList) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "save", "保存报表配置信息", "保存报表配置信息", "报表权限控制页面", null);
        try {
            // Unlike the other two handlers, the success remark is set only after insertBatch
            // returns, so a thrown exception never leaves a success text behind.
            frReportConfigurationService.insertBatch(configuratioinList);
            ptyUserOperLog.setRemark("报表配置保存成功");
            return Response.success().setData("报表配置保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("保存配置信息出错");
            ptyUserOperLog.setRemark("报表配置保存失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    @GetMapping(path = "/system")
    @ApiOperation(value = "查询体系数据")
    public Response querySystemValue(Integer fiscal) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "system", "查询体系数据", "查询体系数据", "报表权限控制页面", null);
        try {
            // Only the fiscal year is set on this fresh object before it is passed to
            // selectByCodeAndName.
            FrReportSystem frReportSystem = new FrReportSystem();
            frReportSystem.setFiscal(fiscal);
            ptyUserOperLog.setRemark("查询"+fiscal+"年度系数据成功");
            return Response.success().setData(iFrReportSystemService.selectByCodeAndName(frReportSystem));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("保存配置信息出错");
            ptyUserOperLog.setRemark("查询"+fiscal+"年度系数据失败:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

}
