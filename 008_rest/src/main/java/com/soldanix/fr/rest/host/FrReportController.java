/*
 * Exposes the financial report module over REST under /fr/report: report setup and listing,
 * formula editing, refresh, unit submission, return and level-by-level collection, batch data
 * fetching and Excel export. Most endpoints pass the request body to one injected service and wrap
 * either the result or the exception message in a Response, writing a PtyUserOperLog entry on both
 * outcomes. batchFetch loops over units and reports, gathering errors rather than stopping at the
 * first one. Export takes two calls: saveExcelParams stores the parameters in the "excel" cache
 * under a fresh UUID, and export or batchExport later reads them back by that id to build
 * workbooks.
 */
package com.soldanix.fr.rest.host;

import com.soldanix.fileservice.common.util.TranCharset;
import com.soldanix.fr.api.etc.IEtcFixeNumService;
import com.soldanix.fr.api.etc.IEtcReportFixedService;
import com.soldanix.fr.api.host.IBalanceSheetService;
import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.api.host.ICashFlowService;
import com.soldanix.fr.api.host.IFinancialBudgetService;
import com.soldanix.fr.api.host.IIncomeCostService;
import com.soldanix.fr.api.host.INetAssetService;
import com.soldanix.fr.common.EtcConstant;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrBaseDataQo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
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
 * Registered as the ServiceComb REST schema frReportSchemaId. Apart from the static logger and the
 * constant cache name, every field is an injected service, so concurrent requests share no
 * per-request state through this object.
 */
@Indexed
@Api(value = "报表入口类", tags = "报表入口类")
@RestSchema(schemaId = "frReportSchemaId")
@RequestMapping("/fr/report")
public class FrReportController {
    private static final Logger log = LoggerFactory.getLogger(FrReportController.class);

    /**
     * Name of the cache that links saveExcelParams to export and batchExport. All three read the
     * name from here, so an id handed out by one is found by the others only while they use this
     * same name.
     */
    private final String ehcacheExcelName = "excel";

    /**
     * Backs most endpoints here, including the unit workflow (submit, returnFlow, gradualCollect)
     * and the paramsToExcelVo conversion that both exports use.
     */
    @Autowired
    IBaseReportService iBaseReportService;

    @Autowired
    INetAssetService iNetAssetService;

    @Autowired
    IFinancialBudgetService iFinancialBudgetService;

    @Autowired
    IIncomeCostService iIncomeCostService;

    @Autowired
    IBalanceSheetService iBalanceSheetService;

    @Autowired
    ICashFlowService iCashFlowService;

    @Autowired
    IEtcFixeNumService iEtcFixeNumService;

    @Autowired
    IEtcReportFixedService iEtcReportFixedService;

    /**
     * Supplies the cache named by ehcacheExcelName, which holds export parameters between the save
     * call and the download call.
     */
    @Autowired
    CacheManager cacheManager;

    /**
     * Receives one PtyUserOperLog per logged request. Most endpoints insert it in a finally block;
     * batchFetch inserts it on each of its two exit paths.
     */
    @Autowired
    IPtyUserOperLogService operLogService;


    /**
     * 初始化报表
     */
    @PostMapping(path = "/initReport")
    @ApiOperation("初始化报表")
    public Response initReport(@RequestBody DataSourceQo dataSourceQo) {
        // The log entry is created before the try so the finally block can insert it whatever
        // happens. The remark is the only part that differs between success and failure.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReport",
                "初始化政府会计报表",
                "政府会计报表页面初始化报表",
                "政府会计报表页面",null);
        try {
            // This success remark is set before the service runs. It stays only if initReport
            // returns normally; otherwise the catch below replaces it.
            ptyUserOperLog.setRemark("初始化会计报表成功");
            return Response.success().setData(iBaseReportService.initReport(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("初始化会计报表失败:"+e.getMessage());
            // Failures are not rethrown: the caller gets a fail Response carrying the exception
            // message, and the stack trace goes to standard error.
            return Response.fail().setMsg(e.getMessage());
        } finally {
            // Runs after the return value has been built, so the log is stored for both the
            // success and the fail Response. An exception thrown here would replace that return.
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    /**
     * 获取报表左侧列表
     */
    @PostMapping(path = "/initReportList")
    @ApiOperation("获取报表左侧列表")
    public Response initReportList(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReportList",
                "获取报表左侧列表",
                "政府会计报表页面获取报表左侧列表",
                "政府会计报表页面",null);
        try {
            // Remarks from here on echo the identifying fields of the request. Because they are
            // built inside the try, a null body fails here and is logged as a failure rather than
            // escaping.
            ptyUserOperLog.setRemark("获取报表左侧列表左侧列表成功，参数为：agy_code:" + dataSourceQo.getAgyCode()
                    + ",systemID:" + dataSourceQo.getSystemId());
            return Response.success().setData(iBaseReportService.initReportList(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("获取报表左侧列表左侧列表失败: "+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }


    /**
     * Reads editable formulas for the agy_code, acb_code, adm_code and fiscal values carried in
     * the body, returning whatever iBaseReportService.queryEditFormula yields as data.
     */
    @PostMapping(path = "/queryEditFormula")
    @ApiOperation("查询编辑公式")
    public Response queryEditFormula(@RequestBody DataSourceQo dataSourceQo
    ) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "queryEditFormula",
                "查询编辑公式",
                "查询编辑公式",
                "编辑公式弹窗页面",null);
        try {
            ptyUserOperLog.setRemark("查询编辑公式成功，参数为：agy_code:" + dataSourceQo.getAgyCode()
                    + ",acb_code:" + dataSourceQo.getAcbCode() + ",adm_code:" + dataSourceQo.getAdmCode()
                    + ",fiscal:" + dataSourceQo.getFiscal());
            return Response.success().setData(iBaseReportService.queryEditFormula(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询编辑公式失败:"+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Same wrapper as queryEditFormula, but the remark leaves out the fiscal value. The list comes
     * from iBaseReportService.queryFormulaList.
     */
    @PostMapping(path = "/queryFormulaList")
    @ApiOperation("查询公式列表")
    public Response queryFormulaList(@RequestBody DataSourceQo dataSourceQo
    ) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "queryFormulaList",
                "查询公式列表",
                "查询公式列表",
                "查询公式列表",null);
        try {
            ptyUserOperLog.setRemark("查询公式列表成功,参数为：" + "agy_code:" + dataSourceQo.getAgyCode()
                    + ",acb_code:" + dataSourceQo.getAcbCode() + ",adm_code:" + dataSourceQo.getAdmCode());
            return Response.success().setData(iBaseReportService.queryFormulaList(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询公式列表失败:"+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Adds a formula through iBaseReportService.addEditFormula and returns that call's result as
     * the Response data.
     */
    @PostMapping(path = "/addEditFormula")
    @ApiOperation("添加编辑公式")
    public Response addEditFormula(@RequestBody DataSourceQo dataSourceQo
    ) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "addEditFormula",
                "查询公式列表",
                "点击弹窗保存并新增",
                "编辑公式弹窗",null);
        try {
            ptyUserOperLog.setRemark("添加编辑公式成功,参数为：" + "agy_code:" + dataSourceQo.getAgyCode()
                    + ",acb_code:" + dataSourceQo.getAcbCode() + ",adm_code:" + dataSourceQo.getAdmCode());
            return Response.success().setData(iBaseReportService.addEditFormula(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("添加编辑公式失败："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Persists edited formulas. Unlike the add call, its remark carries no request fields.
     */
    @PostMapping(path = "/saveEditFormula")
    @ApiOperation("保存编辑公式")
    public Response saveEditFormula(@RequestBody DataSourceQo dataSourceQo
    ) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveEditFormula",
                "保存编辑公式",
                "点击确认保存表数据",
                "编辑公式弹窗",null);
        try {
            ptyUserOperLog.setRemark("保存编辑公式成功");
            return Response.success().setData(iBaseReportService.saveEditFormula(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存编辑公式失败："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    /**
     * refreshReport returns nothing here, so success is a bare Response with no data. The success
     * remark is set only after the call completes.
     */
    @PostMapping(path = "/refreshReport")
    @ApiOperation("刷新报表")
    public Response refreshReport(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "refreshReport",
                "刷新当前表数据",
                "刷新当前表数据",
                "刷新当前表数据",null);
        try {
            iBaseReportService.refreshReport(dataSourceQo);
            ptyUserOperLog.setRemark("刷新报表成功");
            return Response.success();
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("刷新报表失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }



    /**
     * 保存当前报表
     */
    @PostMapping(path = "/saveChangeData")
    @ApiOperation("保存更改的数值")
    public Response saveChangeData(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveChangeData",
                "保存当前报表更改的数值",
                "保存当前报表更改的数值",
                "政府会计报表页面",null);
        try {
            ptyUserOperLog.setRemark("保存更改的数值成功,参数为：" + "agy_code:" + dataSourceQo.getAgyCode()
                    + ",acb_code:" + dataSourceQo.getAcbCode() + ",adm_code:" + dataSourceQo.getAdmCode());
            // The message 保存成功 is attached only on the success path; failures carry the exception
            // text instead.
            return Response.success().setData(iBaseReportService.saveChangeData(dataSourceQo)).setMsg("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存更改的数值失败："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Served by iFinancialBudgetService rather than the base service, as are the next three
     * endpoints.
     */
    @PostMapping(path = "/getValueByNewAcitem")
    @ApiOperation("查询添加的项目的值")
    public Response getValueByNewAcitem(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "getValueByNewAcitem",
                "查询添加的项目的值",
                "查询添加的项目的值",
                "编辑公式或者新增行弹窗页面",null);
        try {
            ptyUserOperLog.setRemark("查询添加的项目的值成功,参数为："+"agy_code:" + dataSourceQo.getAgyCode()
                    + ",acb_code:" + dataSourceQo.getAcbCode() + ",adm_code:" + dataSourceQo.getAdmCode());
            return Response.success().setData(iFinancialBudgetService.getValueByNewAcitem(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询添加的项目的值失败:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/saveValueAndFormula")
    @ApiOperation("保存值和公式")
    public Response saveValueAndFormula(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveValueAndFormula",
                "保存值和公式",
                "保存值和公式",
                "财政拨款预算收入支出表页面",null);
        try {
            ptyUserOperLog.setRemark("保存值和公式成功,参数为："+"agy_code:" + dataSourceQo.getAgyCode()
                    + ",acb_code:" + dataSourceQo.getAcbCode() + ",adm_code:" + dataSourceQo.getAdmCode());
            return Response.success().setData(iFinancialBudgetService.saveValueAndFormula(dataSourceQo)).setMsg("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存值和公式失败："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * The remark adds itemId to the usual identifying fields, so a logged lookup can be traced to
     * the item that was asked for.
     */
    @PostMapping(path = "/queryAcitemByItemId")
    @ApiOperation("根据itemId查询辅助项")
    public Response queryAcitemByItemId(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "queryAcitemByItemId",
                "根据itemId查询辅助项",
                "根据itemId查询辅助项",
                "财政拨款预算收入支出表页面",null);
        try {
            ptyUserOperLog.setRemark("根据itemId查询辅助项成功，参数为："+"itemId："+dataSourceQo.getItemId()+",agy_code:" + dataSourceQo.getAgyCode()
                    + ",acb_code:" + dataSourceQo.getAcbCode() + ",adm_code:" + dataSourceQo.getAdmCode());
            return Response.success().setData(iFinancialBudgetService.queryAcitemByItemId(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("根据itemId查询辅助项失败："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/saveFormulaByAcitems")
    @ApiOperation("插入或更新添加的公式")
    public Response saveFormulaByAcitems(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveFormulaByAcitems",
                "插入或更新添加的公式",
                "插入或更新添加的公式",
                "编辑公式或者新增行弹窗页面",null);
        try {
            ptyUserOperLog.setRemark("插入或更新添加的公式成功,参数为："+"agy_code:" + dataSourceQo.getAgyCode()
                    + ",acb_code:" + dataSourceQo.getAcbCode() + ",adm_code:" + dataSourceQo.getAdmCode());
            return Response.success().setData(iFinancialBudgetService.saveFormulaByAcitems(dataSourceQo)).setMsg("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("插入或更新添加的公式失败:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Separate refresh for the financial budget income and expenditure report. batchFetch sends
     * the codes financial_budget_expenditure and financial_budget_expenditure_mc here instead of
     * to refreshReport.
     */
    @PostMapping(path = "/refreshFinancialReport")
    @ApiOperation("刷新财政拨款收入支出表")
    public Response refreshFinancialReport(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "refreshFinancialReport",
                "刷新财政拨款收入支出表",
                "刷新财政拨款收入支出表",
                "财政拨款收入支出表页面",null);
        try {
            iBaseReportService.refreshFinancialReport(dataSourceQo);
            ptyUserOperLog.setRemark("刷新财政拨款收入支出表成功");
            return Response.success();
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("刷新财政拨款收入支出表失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Submits one unit's reports. Both remarks name getSubmitAgyCode, so the log shows which unit
     * was involved even on failure.
     */
    @PostMapping(path = "/submit")
    @ApiOperation("单位级上报")
    public Response submit(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "submit",
                "单位级上报",
                "单位级上报",
                "政府会计报表页面",null);
        try {
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getSubmitAgyCode() + "上报成功");
            return Response.success().setData(iBaseReportService.submit(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getSubmitAgyCode() + "上报失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Returns submission state for leaf and non-leaf units, as the operation description says,
     * taken directly from iBaseReportService.submitState.
     */
    @PostMapping(path = "/submit/state")
    @ApiOperation("查询单位上报情况，包括末级单位，非末级单位")
    public Response submitState(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "submitState",
                "查询单位上报情况",
                "查询单位上报情况",
                "政府会计报表页面",null);
        try {
            ptyUserOperLog.setRemark("查询单位上报情况成功");
            return Response.success().setData(iBaseReportService.submitState(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询单位上报情况失败:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Sends lower-level data back. The remarks name the unit from getReceiveAgyCode, not the
     * submitting unit.
     */
    @PostMapping(path = "/return/flow")
    @ApiOperation("退回流程")
    public Response returnFlow(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "returnFlow",
                "退回流程",
                "退回流程",
                "政府会计报表页面",null);
        try {
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getReceiveAgyCode() + "退回下级单位数据成功");
            return Response.success().setData(iBaseReportService.returnFlow(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getReceiveAgyCode() + "退回下级单位数据失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Collects level by level for getAgyCode. The log action name here is collect, not the method
     * name.
     */
    @PostMapping(path = "/gradual/collect")
    @ApiOperation("逐级汇总")
    public Response gradualCollect(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "collect",
                "逐级汇总",
                "逐级汇总",
                "政府会计报表页面",null);
        try {
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getAgyCode() + "逐级汇总成功");
            return Response.success().setData(iBaseReportService.gradualCollect(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("逐级汇总失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    /**
     * Returns whether the unit's data has already been collected. The remark carries no request
     * fields.
     */
    @PostMapping(path = "/collect/state")
    @ApiOperation("查询单位是否已汇总")
    public Response collectState(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "collectState",
                "查询单位是否已汇总",
                "查询单位是否已汇总",
                "政府会计报表页面",null);
        try {
            ptyUserOperLog.setRemark("查询单位汇总状态成功");
            return Response.success().setData(iBaseReportService.collectState(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询单位汇总状态失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    /**
     * Lists collection entries for getAgyCode. The unit code appears in both the success and the
     * failure remarks.
     */
    @PostMapping(path = "/collect/list")
    @ApiOperation("查询单位汇总列表")
    public Response collectList(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "collectList",
                "查询单位汇总列表",
                "查询单位汇总列表",
                "政府会计报表页面",null);
        try {
            ptyUserOperLog.setRemark("单位"+dataSourceQo.getAgyCode() + "查询汇总列表成功");
            return Response.success().setData(iBaseReportService.collectList(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("单位"+dataSourceQo.getAgyCode() + "查询汇总列表失败:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());

        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    /**
     * Fetches data for many units and reports in one request. It continues past individual
     * failures and reports them all at the end, instead of failing on the first.
     */
    @PostMapping(path = "/batch/fetch")
    @ApiOperation("批量取数")
    public Response batchFetch(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "batchFetch",
                "批量取数",
                "批量取数",
                "政府会计报表页面",null);
        // Shared by the nested lambdas, which cannot assign local variables. Each failed step
        // appends a fragment that ends in a semicolon.
        StringBuilder errors = new StringBuilder();
        // If the body or any of its unit, report or etc lists is null, nothing is fetched and the
        // method still answers success, since no errors were recorded.
        if (dataSourceQo != null && dataSourceQo.getAgyList() != null &&
                dataSourceQo.getReport() != null && dataSourceQo.getEtc() != null) {
            dataSourceQo.getAgyList().forEach(agy -> {
                String acbCode = agy.get("acbCode");
                // Units without an acbCode, or with the wildcard *, are skipped. The return only
                // leaves this lambda, so the next unit is still processed.
                if (StringUtil.isEmpty(acbCode) || "*".equals(acbCode))
                    return;
                // The request object itself is rewritten for each unit, so the copies made below
                // inherit that unit's codes. After the loop it holds the last processed unit's
                // values.
                dataSourceQo.setAcbCode(acbCode);
                dataSourceQo.setAgyCode(agy.get("agyCode"));
                dataSourceQo.getReport().forEach(rep -> {
                    // Each report works on its own copy, so setting reportCode and reportId here
                    // does not change the shared request used for the next report.
                    DataSourceQo newDataQo = new DataSourceQo();
                    try {
                        BeanUtils.copyProperties(newDataQo, dataSourceQo);
                        newDataQo = dataSourceQo.deepClone();
                    } catch (Exception e1) {
                        log.error("复制dataSourceQo报:" + e1.getMessage());
                        ptyUserOperLog.setRemark("复制dataSourceQo报:" + e1.getMessage());
                        e1.printStackTrace();
                    }
                    newDataQo.setReportCode(rep.get("code"));
                    // An isReGetData of 1 means refetch: the report is refreshed first and then
                    // initialised again. Any other value only runs initReport.
                    if (dataSourceQo.getIsReGetData() == 1) {
                        newDataQo.setReportId(rep.get("id"));
                        // Both financial budget expenditure codes go to refreshFinancialReport.
                        // Every other code goes to refreshReport, whose failure is recorded but
                        // does not stop initReport below.
                        if (newDataQo.getReportCode().equals("financial_budget_expenditure") || "financial_budget_expenditure_mc".equals(newDataQo.getReportCode()))
                            iBaseReportService.refreshFinancialReport(newDataQo);
                        else {
                            try {
                                iBaseReportService.refreshReport(newDataQo);
                            } catch (Exception e) {
                                errors.append("刷新报表删除数据报错:").append(e.getMessage()).append(";");
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs for each report whether or not it was refreshed. A failure adds to
                    // errors, and the next report continues.
                    try {
                        iBaseReportService.initReport(newDataQo);
                    } catch (Exception e) {
                        errors.append("初始化报表出错：").append(e.getMessage()).append(";");
                        e.printStackTrace();
                    }
                });
                //固定数报表
                dataSourceQo.getEtc().forEach(etc -> {
                    // Fixed-number reports go through iEtcReportFixedService in the same pattern.
                    // The copy here is only BeanUtils.copyProperties, which sets the new object's
                    // properties from the request's values without cloning those values.
                    DataSourceQo newDataQo = new DataSourceQo();
                    try {
                        BeanUtils.copyProperties(newDataQo, dataSourceQo);
                    } catch (InvocationTargetException | IllegalAccessException e1) {
                        log.error("复制dataSourceQo报:" + e1.getMessage());
                        ptyUserOperLog.setRemark("复制dataSourceQo报:" + e1.getMessage());
                        e1.printStackTrace();
                    }
                    newDataQo.setReportCode(etc.get("code"));
                    // When refetch is requested, fixeReportRefresh runs before initReport for this
                    // etc report, keyed by the map's id.
                    if (dataSourceQo.getIsReGetData() == 1) {
                        newDataQo.setReportId(etc.get("id"));
                        iEtcReportFixedService.fixeReportRefresh(newDataQo);
                    }
                    try {
                        iEtcReportFixedService.initReport(newDataQo);
                    } catch (Exception e) {
                        errors.append("初始化报表出错：").append(e.getMessage()).append(";");
                        e.printStackTrace();
                    }
                });

            });
        }
        // Log insertion is explicit on both exits because there is no finally here. Example: two
        // failed initReport calls with messages A and B produce 批量取数失败：初始化报表出错：A;初始化报表出错：B;
        if (errors.length() > 0) {
            ptyUserOperLog.setRemark("批量取数失败：" + errors);
            operLogService.inserOperLog(ptyUserOperLog);
            return Response.fail().setMsg("批量取数失败：" + errors);
        }
        ptyUserOperLog.setRemark("批量取数成功");
        operLogService.inserOperLog(ptyUserOperLog);
        return Response.success().setMsg("批量取数成功");
    }

    /**
     * The result of checkFetch is discarded. The answer is success if it returns and fail with the
     * exception message if it throws. No operation log is written.
     */
    @PostMapping(path = "/check/fetch")
    @ApiOperation("检查当前账套是否全部取数")
    public Response checkFetch(@RequestBody DataSourceQo dataSourceQo) {
        try {
            iBaseReportService.checkFetch(dataSourceQo);
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
        return Response.success();
    }

    /**
     * 报表一键取数
     */
    @PostMapping(path = "/onekey/fetch")
    @ApiOperation("报表一键取数")
    public Response oneKeyFetch(@RequestBody DataSourceQo dataSourceQo) {
        // As with checkFetch, success only means no exception was thrown. The message 取数成功 is
        // fixed, and no operation log is written.
        try {
            iBaseReportService.OneKeyFetch(dataSourceQo);
            return Response.success().setMsg("取数成功");
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * A failure still returns success with data 0, which the operation description marks as
     * displayed, so callers see the report shown rather than an error.
     */
    @GetMapping(path = "/report/display")
    @ApiOperation("查看季报是否显示,0显示 1 不显示")
    public Response getReportDisplay() {
        try {
            return Response.success().setData(iBaseReportService.getReportDisplay());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.success().setData(0);
        }
    }

    /**
     * 获取此报表中保存过数据的单位
     */
    @GetMapping(path = "/acquireValueAgys")
    @ApiOperation("获取此报表中保存过数据的单位")
    public Response acquireValueAgys(FrBaseDataQo frBaseDataQo) {
        // The remark names the report by getReportCode. On failure the message also goes to the
        // class logger as well as standard error.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "acquireValueAgys",
                "获取此报表中保存过数据的单位",
                "获取此报表中保存过数据的单位",
                "政府会计报表页面",null);
        try {
            ptyUserOperLog.setRemark("获取报表"+frBaseDataQo.getReportCode() + "中保存过数据的单位成功");
            return Response.success().setData(iBaseReportService.acquireValueAgys(frBaseDataQo));
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage());
            ptyUserOperLog.setRemark("获取报表"+frBaseDataQo.getReportCode() + "中保存过数据的单位失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 汇总选择单位的数据并返回汇总后的数据
     */
    @PostMapping(path = "/collect/values")
    @ApiOperation("汇总选择单位的数据并返回汇总后的数据")
    public Response getCollectValues(@RequestBody DataSourceQo dataSourceQo) {
        // Returns the summed data from getCollectValues without writing an operation log.
        try {
            return Response.success().setData(iBaseReportService.getCollectValues(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    @PostMapping("/frehcache/saveParams")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        // The UUID is the only handle to these parameters, and the client passes it to frexport or
        // frexport/batch. The shown code never removes the entry, so the same id can be downloaded
        // again while the cache still holds it.
        String id = StringUtil.getUUID();
        cacheManager.getCache(this.ehcacheExcelName).put(id, params);
        return Response.success().setData(id);
    }

    /**
     * Second half of the cached-parameter export: builds one Excel file from the parameters saved
     * under id and returns its bytes as an attachment.
     */
    @ApiOperation(value = "导出报表", notes = "账表打印数据")
    @GetMapping("/frexport/{id}")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // get returns null when no entry exists for the id, so unknown ids end in the 400 answer
        // below rather than in a cast.
        Cache.ValueWrapper cached = cacheManager.getCache(this.ehcacheExcelName).get(id);
        HashMap<String, Object> params = cached == null ? null : (HashMap<String, Object>) cached.get();
        // Answers 400 with a plain text body instead of a file.
        if (null == params)
            return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
        // reportDis is looked up in FrConstant.REPORT_DIS by the cached reportCode and written
        // into the same map before conversion.
        params.put("reportDis", FrConstant.REPORT_DIS.get(params.get("reportCode")));
        List<Map<String, Object>> data = (List<Map<String, Object>>) params.get("changeData");
        File file = ReportExcleUtils.exportExcelFile(iBaseReportService.paramsToExcelVo(params), data);
        // The bytes are read fully into memory before the temporary file is deleted, so the
        // response no longer depends on the file.
        byte[] bytes = Files.readAllBytes(file.toPath());
        FileUtil.delTemp(String.valueOf(file.toPath()));
        String downloadFileName = file.getName();
        try {
            // Turns the name's bytes, in the charset TranCharset reports for it, into ISO-8859-1
            // characters so the raw bytes pass through the header unchanged. On an unsupported
            // charset the plain name is kept and the error is logged.
            downloadFileName = new String(downloadFileName.getBytes(TranCharset.getEncoding(downloadFileName)), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            log.error("FrReportController->export", e);
        }
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + downloadFileName + "")
                .body(bytes);
    }

    /**
     * Builds one workbook per unit, with a cover, then each report, then each etc report as
     * sheets. It writes each workbook under a fresh folder, zips the folder and returns the zip.
     */
    @ApiOperation(value = "批量导出报表", notes = "报表批量导出")
    @GetMapping("/frexport/batch/{id}")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> batchExport(@PathVariable String id) throws Exception {
        Cache.ValueWrapper cached = cacheManager.getCache(this.ehcacheExcelName).get(id);
        HashMap<String, Object> params = cached == null ? null : (HashMap<String, Object>) cached.get();
        if (null == params)
            return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
        // json-lib turns agyList, whatever list form it was cached in, into a list of HashMaps, so
        // map.get works below.
        List<Map<String, Object>> agyList = (List<Map<String, Object>>) JSONArray.toList(JSONArray.fromObject(params.get("agyList")), new HashMap(), new JsonConfig());
        Object report = params.get("report");
        // When report or etc is empty according to StringUtil.isEmpty, an empty list is used, so a
        // unit still gets its cover sheet.
        List<Map<String, Object>> reportList = StringUtil.isEmpty(report) ? new ArrayList() : (List<Map<String, Object>>) report;
        Object etc = params.get("etc");
        List<Map<String, Object>> etcList = StringUtil.isEmpty(etc) ? new ArrayList() : (List<Map<String, Object>>) etc;
        List<Map<String, Object>> allReports = new ArrayList<>();
        allReports.addAll(reportList);
        log.info("-------------------------------------------------------");
        allReports.addAll(etcList);
        log.info("-------------------------------------------------------");
        // A new UUID folder per request keeps concurrent batch exports from writing into the same
        // directory.
        String basepath = FileUtil.BASE_PATH + File.separator + StringUtil.getUUID() + File.separator + "govFrReport";
        agyList.forEach(map -> {
            XSSFWorkbook workbook = new XSSFWorkbook();
            // The same params map is rewritten for each unit, and again for each report, before
            // every paramsToExcelVo call. Keys set here replace the previous unit's or report's
            // values.
            params.put("acbCode", map.get("acbCode"));
            params.put("agyCode", map.get("agyCode"));
            params.put("agyName", map.get("agyName"));
            params.put("accountLeader", map.get("accountLeader"));
            //生成封面
            ReportExcleUtils.getCoverThreePart(workbook, iBaseReportService.paramsToExcelVo(params));
            //生成报表
            reportList.forEach(reportMap -> {
                // Entries without a titleList produce no sheet.
                if (StringUtil.isEmpty(reportMap.get("titleList")))
                    return;
                params.put("titleList", reportMap.get("titleList"));
                params.put("fileName", reportMap.get("reportName"));
                params.put("reportCode", reportMap.get("reportCode"));
                // Core reports take their reportDis from FrConstant; the etc reports below take it
                // from EtcConstant.
                params.put("reportDis", FrConstant.REPORT_DIS.get(reportMap.get("reportCode")));
                params.put("reportName", "");
                // reportName stays blank for the four financial budget expenditure and net asset
                // change codes and is set to the map's reportName otherwise. paramsToExcelVo
                // receives that value.
                if (!"financial_budget_expenditure".equals(reportMap.get("reportCode"))
                        && !"net_asset_change".equals(reportMap.get("reportCode"))
                        && !"financial_budget_expenditure_mc".equals(reportMap.get("reportCode"))
                        && !"net_asset_change_mc".equals(reportMap.get("reportCode")))
                    params.put("reportName", reportMap.get("reportName"));
                // A failure in one report only prints its stack trace. The remaining sheets and
                // units are still produced.
                try {
                    ReportExcleUtils.getWorkbook(workbook, iBaseReportService.paramsToExcelVo(params), iBaseReportService.getReportData(params));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            });
            //生成其他表
            etcList.forEach(etcMap -> {
                if (StringUtil.isEmpty(etcMap.get("titleList")))
                    return;
                params.put("titleList", etcMap.get("titleList"));
                params.put("fileName", etcMap.get("reportName"));
                params.put("reportCode", etcMap.get("reportCode"));
                params.put("reportDis", EtcConstant.REPORT_DIS.get(etcMap.get("reportCode")));
                params.put("reportName", "");
                // StringUtil.nvl is given "" as the fallback for the code before the equality
                // checks below.
                Object etcReportCode = StringUtil.nvl(etcMap.get("reportCode"), "");
                // Only these ten fz_ codes (five bases, each with and without the _ylfz suffix)
                // get a reportName. All other etc reports keep it blank.
                if (etcReportCode.equals("fz_hbzj")
                        || etcReportCode.equals("fz_hbzj_ylfz")
                        || etcReportCode.equals("fz_gdzc")
                        || etcReportCode.equals("fz_gdzc_ylfz")
                        || etcReportCode.equals("fz_stdlzc")
                        || etcReportCode.equals("fz_stdlzc_ylfz")
                        || etcReportCode.equals("fz_bqff")
                        || etcReportCode.equals("fz_bqff_ylfz")
                        || etcReportCode.equals("fz_bnyy")
                        || etcReportCode.equals("fz_bnyy_ylfz")) {
                    params.put("reportName", etcMap.get("reportName"));
                }
                ReportExcleUtils.getWorkbook(workbook, iBaseReportService.paramsToExcelVo(params), iEtcFixeNumService.getEtcReportData(params));
            });

            File excelFile = null;
            try {
                // A missing agyName becomes an empty string, so the file name below can still be
                // built.
                String agyName = map.get("agyName") == null ? "" : map.get("agyName").toString();
                String curTime = String.valueOf(System.currentTimeMillis());
                // Without an acbName, five digits of the current time are used, taken from the
                // sixth-last up to the second-last character. For the time string 1234567890123
                // that gives 89012. A present acbName is appended as _ plus the name.
                String acbName = StringUtil.isEmpty(map.get("acbName")) ? curTime.substring(curTime.length() - 6, curTime.length() - 1) : "_" + map.get("acbName").toString();
                // The wildcard unit gets no suffix at all, so its file is named by agyName alone.
                if ("*".equals(map.get("acbCode")))
                    acbName = "";
                String name = agyName + acbName;
                String fileName = StringUtil.nvl(name, "新建Excel" + System.currentTimeMillis()) + ".xlsx";
                // Rejects names that resolve outside basepath, for example an agyName containing
                // ../. The exception is caught below, so that unit gets no file while the others
                // continue.
                if (!isInsideFolder(basepath, new File(basepath, fileName)))
                    throw new IllegalArgumentException("无效文件名：" + fileName);
                excelFile = FileUtil.createNewFile(basepath, fileName, true);
                // Declaring workbook in the try-with-resources closes it after writing, along with
                // the stream.
                try (XSSFWorkbook wb = workbook; FileOutputStream fos = new FileOutputStream(excelFile)) {
                    wb.write(fos);
                    fos.flush();
                }
            } catch (Exception e) {
                if (excelFile != null)
                    FileUtil.delTemp(excelFile.getPath());
                e.printStackTrace();
            }
        });
        // Zips everything written under basepath. Units whose workbook failed are simply absent
        // from the zip.
        File file = ReportExcleUtils.exportZipFile(basepath);
        // The UUID folder, which is the parent of basepath, is passed with the zip to
        // ReportExcleUtils.returnFile, which builds the response.
        return ReportExcleUtils.returnFile(file, new File(basepath).getParent());
    }

    /**
     * Both paths are made canonical, which resolves .. and symbolic links, and are then compared
     * by path components. /base/a.xlsx starts with /base, while /base2/a.xlsx does not, even
     * though the string /base2 begins with /base.
     */
    private static boolean isInsideFolder(String base, File file) throws IOException {
        File baseDir = new File(base).getCanonicalFile();
        return file.getCanonicalFile().toPath().startsWith(baseDir.toPath());
    }

    /**
     * Returns "" for null and toString otherwise; for example 5 becomes "5".
     */
    public String tenarayOperator(Object reStr) {
        if (reStr == null)
            return "";
        else
            return reStr.toString();
    }
}
