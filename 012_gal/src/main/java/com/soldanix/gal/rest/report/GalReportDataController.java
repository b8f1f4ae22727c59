/*
 * Serves ledger report queries over REST by turning each request map into a GalQO and then a
 * ReportCondition, and handing that condition to IGalReportDataProxy. The /list and /single/list
 * endpoints return report data in the same call. The /fcq endpoints form a three-step flow that
 * shares state through the Spring cache named gal_fcq_report: /fcq/list stores a status under
 * "KEY_" plus a generated id and the condition under "COND_" plus that id, passes the id to the
 * proxy and returns it, /fcq/status reads the status back, and /fcq/data pages the result while
 * the status entry still exists. Clients must call /fcq/list first and reuse the id it returns.
 * Failures are logged and answered with SELECT_FAILURE, carrying either the exception text or a
 * generic text depending on whether that text contains "Exception".
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.common.report.GalReportFcqStatus;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 账表，请求数据 Controller
 *
 */
@Api(value = "账表-账表数据查询api", description = "数据查询接口", position = 1)
@RestSchema(schemaId = "galReportDataController")
@Indexed
@RequestMapping("/gal/rpt/")
public class GalReportDataController {

    private static final Logger log = LoggerFactory.getLogger(GalReportDataController.class);
    /**
     * Marker text: an outgoing error message that still contains it is replaced with a generic
     * failure text, so messages naming an exception type are not returned to the client.
     */
    private static final String EXCEPTION = "Exception";

    @Autowired
    private IGalReportDataProxy iGalReportDataProxy;
    @Autowired
    private CacheManager cacheManager;

    /**
     * 账表数据请求主逻辑
     *
     * @param params 请求条件
     * @return
     */
    @ApiOperation(value = "查询账表数据", notes = "查询账表数据")
    @PostMapping(path = "/list")
    public Response getReportData(@RequestBody HashMap<String, Object> params) {
        try {
            GalQO qo = formGalQO(params);
            // The watch times only condition building and the proxy call, because formGalQO runs
            // before it starts, and the summary is logged at warn level.
            StopWatch sw = new StopWatch();
            sw.start("gal-rpt-controller java-cost");
            ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(qo, params);
            ReportData data = iGalReportDataProxy.getReportData(condition);
            sw.stop();
            log.warn(sw.prettyPrint());
            return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(data);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // GalReportException 去掉 "Exception" 及之前的部分；仍含 "Exception" 时返回通用提示
            String message = e.getMessage() == null ? "获取账表数据失败" : e.getMessage();
            // Trace: a GalReportException whose message is "x.GalReportException: period closed"
            // is cut to ": period closed". A NullPointerException with no message gets the generic
            // text. Any other exception whose message contains "Exception" falls to the generic
            // text at the next step.
            if (message.indexOf(EXCEPTION) > -1 && e instanceof GalReportException) {
                message = message.substring(message.indexOf(EXCEPTION) + EXCEPTION.length());
            }
            message = message.indexOf(EXCEPTION) > -1 ? "获取账表数据失败" : message;
            return Response.commonResponse(StatusEnum.SELECT_FAILURE).setMsg(message);
        }
    }


    /**
     * 集中查询余额表数据请求
     *
     * @param params 请求条件
     * @return
     */
    @ApiOperation(value = "集中查询余额表", notes = "查询账表数据")
    @PostMapping(path = "/fcq/list")
    public Response getFcqReportData(@RequestBody HashMap<String, Object> params) {
        // The id is generated before the try so that the catch block can record FAILURE_STATUS
        // under the same key.
        String cacheKey = IDGenerator.id();
        try {
            GalQO qo = formGalQO(params);
            ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(qo, params);
            // The status entry is written before the proxy runs. The proxy receives the bare id,
            // while this controller stores its entries under the "KEY_" and "COND_" prefixes.
            putCacheValue(getFcqCache(), "KEY_" + cacheKey, GalReportFcqStatus.ON_GOING_STATUS.getCode()); //向Cache中放入处理状态
            putCacheValue(getFcqCache(), "COND_" + cacheKey, condition); //向cache中放入查询条件
            iGalReportDataProxy.getFcqReportData(condition, cacheKey);
            return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(cacheKey);
        } catch (Exception e) {
            log.error("集中查询余额表获取数据失败, " + e.getMessage(), e);
            // Replaces ON_GOING so that later status polls for this id report failure.
            putCacheValue(getFcqCache(), "KEY_" + cacheKey, GalReportFcqStatus.FAILURE_STATUS.getCode());
            // Only a GalReportException whose message lacks "Exception" has its text returned;
            // every other failure gets the generic text.
            if (!(e instanceof GalReportException) || e.getMessage().contains(EXCEPTION)) {
                return Response.commonResponse(StatusEnum.SELECT_FAILURE).setMsg("获取账表数据失败");
            }
            return Response.commonResponse(StatusEnum.SELECT_FAILURE).setMsg(e.getMessage());
        }
    }

    /**
     * 集中查询余额表，查询生成的数据状态请求
     *
     * @param cacheKey 查询生成的key
     * @return
     */
    @ApiOperation(value = "集中查询余额表", notes = "集中查询余额表状态")
    @GetMapping(path = "/fcq/status")
    public Response getFcqResultStatus(String cacheKey) {
        // An unknown or evicted id is not reported as expired here. getCacheValue throws
        // GalReportException, which this handler does not catch.
        Object cacheValue = getCacheValue(getFcqCache(), "KEY_" + cacheKey);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(cacheValue);
    }

    /**
     * 集中查询余额表，查询的数据分页请求
     *
     * @param pageIndex 页码
     * @param pageSize  页数量
     * @param cacheKey  查询生成的key
     * @return
     */
    @ApiOperation(value = "集中查询余额表", notes = "查询账表数据结果")
    @GetMapping(path = "/fcq/data")
    public Response getFcqResult(int pageIndex, int pageSize, String cacheKey) {
        // Reads the status entry directly instead of going through getCacheValue, so a missing
        // entry yields GAL_FCQ_EXPIRED instead of an exception. The status value is not inspected,
        // so an ongoing or failed status still reaches the proxy.
        Cache.ValueWrapper valueWrapper = getFcqCache().get("KEY_" + cacheKey);
        Object cacheValue = valueWrapper == null ? null : valueWrapper.get();
        if (null == cacheValue) {
            return Response.commonResponse(StatusEnum.GAL_FCQ_EXPIRED);
        }
        ReportData result = iGalReportDataProxy.getFcqCacheData(pageIndex, pageSize, cacheKey);
        return Response.commonResponse(StatusEnum.SUCCESS).setData(result);
    }


    /**
     * 单科目账表数据请求主逻辑
     *
     * @param params 包含查询条件信息的Map对象
     * @return
     */
    @ApiOperation(value = "查询单科目账表数据", notes = "查询单科目账表数据")
    @PostMapping(path = "/single/list")
    public Response getSingleReportData(@RequestBody HashMap<String, Object> params) {
        try {
            GalQO qo = formGalQO(params);
            ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(qo, params);
            ReportData data = iGalReportDataProxy.getSingleReportData(condition);
            return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(data);
        } catch (Exception e) {
            log.error("查询单科目账表数据失败, " + e.getMessage(), e);
            // Same rule as /fcq/list: only a GalReportException without "Exception" in its message
            // passes its text through.
            if (!(e instanceof GalReportException) || e.getMessage().contains(EXCEPTION)) {
                return Response.commonResponse(StatusEnum.SELECT_FAILURE).setMsg("查询单科目账表数据失败");
            }
            return Response.commonResponse(StatusEnum.SELECT_FAILURE).setMsg(e.getMessage());
        }
    }


    /**
     * 准备准备账表数据
     *
     * @param reportCondition
     * @return
     */
    @ApiOperation(value = "准备查询账表数据", notes = "准备查询账表数据-为复杂账表做后台查询准备")
    @PostMapping(path = "/prepare")
    public Response prepare(@RequestBody ReportCondition reportCondition) {
        try {
            // Any exception from preparation is logged and swallowed, so this endpoint always
            // answers SELECT_SUCCESS with empty data.
            iGalReportDataProxy.prepareReport(reportCondition);
        } catch (Exception e) {
            // 不要抛出异常了
            log.error("GAL-RPT-PREPARE EXCEPTION, " + e.getMessage(), e);
        }
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData("");
    }


    /**
     * 将根级请求参数封装为GalQO
     *
     * @param params 请求参数
     * @return
     */
    private GalQO formGalQO(HashMap params) {
        GalQO qo = new GalQO();
        // With null params the GalQO is returned with no fields set.
        if (params != null) {
            qo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
            qo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
            // Integer.valueOf throws NumberFormatException when fiscal does not parse, and the
            // catch block of each calling endpoint turns that into a failure response.
            qo.setFiscal(Integer.valueOf(StringUtil.getGenericsValue(params.get("fiscal"), new String())));
            qo.setUserCode(StringUtil.getGenericsValue(params.get("creator"), new String()));
            qo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), new String()));
        }
        return qo;
    }

    /**
     * Looks the cache up on every call, and raises GalReportException instead of returning null
     * when gal_fcq_report is not configured.
     */
    private Cache getFcqCache() {
        Cache cache = cacheManager.getCache("gal_fcq_report");
        if (cache == null) {
            String message = String.format("%s 查询缓存对象为空", "gal_fcq_report");
            log.error(message);
            throw new GalReportException(message);
        }
        return cache;
    }

    /**
     * Tells an absent entry apart from a stored null: a missing key throws, while an entry holding
     * null returns null.
     */
    private Object getCacheValue(Cache cache, String cacheKey) {
        if (cache == null) {
            String message = String.format("%s 查询缓存对象为空", "gal_fcq_report");
            log.error(message);
            throw new GalReportException(message);
        }
        if (ObjectUtils.isEmpty(cacheKey)) {
            String message = "结果缓存的key为空";
            log.error(message);
            throw new GalReportException(message);
        }
        Cache.ValueWrapper valueWrapper = cache.get(cacheKey);
        if (valueWrapper == null) {
            String message = String.format("%s缓存key:%s的value为空, ", "gal_fcq_report", cacheKey);
            log.error(message);
            throw new GalReportException(message);
        }
        return valueWrapper.get();
    }

    /**
     * Rejects a null cache or an empty key with GalReportException before writing, and replaces
     * any existing entry under the key.
     */
    private void putCacheValue(Cache cache, String cacheKey, Object value) {
        if (cache == null) {
            String message = String.format("%s 查询缓存对象为空", "gal_fcq_report");
            log.error(message);
            throw new GalReportException(message);
        }
        if (ObjectUtils.isEmpty(cacheKey)) {
            String message = "结果缓存的key为空";
            log.error(message);
            throw new GalReportException(message);
        }
        cache.put(cacheKey, value);
    }

}
