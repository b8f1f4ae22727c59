/*
 * Exposes note-table report operations over REST, where each POST handler from initReport through
 * fixeNumSave passes its DataSourceQo body to one of three report services and wraps the result or
 * the exception message in a Response. Those handlers build an operation-log record first,
 * overwrite its remark on success or failure, and insert it in a finally block, so each request
 * writes exactly one log entry. Excel export needs two calls in order: saveExcelParams caches the
 * request parameters under a new UUID and returns it, and export later reads them back by that id
 * and streams the generated file.
 */
package com.soldanix.fr.rest.etc;

import com.soldanix.fr.api.etc.IEtcFixeNumService;
import com.soldanix.fr.api.etc.IEtcReportFixedService;
import com.soldanix.fr.api.etc.IEtcReportFloatService;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.util.HashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>附注表类入口</p>
 *
 */
@RestSchema(schemaId = "frEtcReportSchemaId")
@RequestMapping("/fr/etc/report")
@Api("附注表修改后的入口类")
@Indexed
public class FrEtcReportController {

    /**
     * Written to only from some catch blocks and from the export miss path; getValueByNewAcitem,
     * delAcitem and selectAcitems log nothing on failure.
     */
    private static final Logger log = LoggerFactory.getLogger(FrEtcReportController.class);
    /**
     * Shared by saveExcelParams and export, which must resolve the same named cache for an id from
     * one to be found by the other.
     */
    @Autowired
    CacheManager cacheManager;
    /**
     * Cache name used by both export endpoints; the result of getCache is used without a null
     * check, so a cache with this name must be configured.
     */
    private final String EHCACHEEXCELNAME = "excel";

    @Autowired
    IEtcReportFixedService iEtcReportFixedService;

    /**
     * Used only by export to build the Excel file.
     */
    @Autowired
    IEtcFixeNumService iEtcFixeNumService;

    @Autowired
    IEtcReportFloatService iEtcReportFloatService;

    /**
     * Receives the one log record each handler builds, always from a finally block or after the
     * cache write.
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * 初始化附注表
     *
     * @param dataSourceQo
     * @return
     */
    @PostMapping(path = "/initReport")
    @ApiOperation("初始化报表")
    public Response initReport(@RequestBody DataSourceQo dataSourceQo){
        // Created before the try so the finally block can insert it whichever path the request
        // takes; a null body makes getReportCode throw inside the try, which the catch turns into
        // a fail response.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReport", "附注表初始化", "政府会计报表页面初始化报表", "政府会计报表页面", null);
        try {
            // The success remark is set before the service runs; if the service throws, the catch
            // overwrites it, so the logged remark reflects the real outcome.
            ptyUserOperLog.setRemark("附注表reportCode:"+dataSourceQo.getReportCode()+"加载完成");
            return Response.success().setData(iEtcReportFixedService.initReport(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("初始化失败");
            ptyUserOperLog.setRemark("初始化附注表失败:"+e.getMessage());
            // Exceptions are not rethrown: the client receives a fail Response carrying the
            // exception message.
            return Response.fail().setMsg(e.getMessage());
        }finally {
            // Runs after the return value has been computed, so the log stores whichever remark
            // was set last.
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    /**
     * 【公用方法】编辑公式查询
     *
     * @return
     */
    @PostMapping(path = "/queryEditFormula")
    @ApiOperation("查询编辑公式")
    public Response queryEditFormula(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "queryEditFormula", "附注表公式查询", "附注表编辑公式页面附注表公式查询", "附注表编辑公式页面", null);
        try{
            // String concatenation turns any null code into the text "null" rather than failing,
            // so a body with no agyCode still logs and proceeds to the service.
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getAgyCode()+",账套："+dataSourceQo.getAcbCode()+",项目："+dataSourceQo.getItemId()+",查询编辑公式成功");
            return Response.success().setData(iEtcReportFixedService.queryEditFormula(dataSourceQo));
        }catch (Exception e){
            e.printStackTrace();
            log.error("查询编辑公式失败");
            ptyUserOperLog.setRemark("查询编辑公式失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 【公用方法】添加编辑公式
     *
     * @param dataSourceQo
     * @return
     */
    @PostMapping(path = "/addEditFormula")
    @ApiOperation("添加编辑公式")
    public Response addEditFormula(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "addEditFormula", "附注表公式添加", "附注表编辑公式页面附注表公式添加", "附注表编辑公式页面", null);
        try {
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getAgyCode()+",账套："+dataSourceQo.getAcbCode()+",项目："+dataSourceQo.getItemId()+",添加编辑公式成功");
            return Response.success().setData(iEtcReportFixedService.addEditFormula(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("添加编辑公式失败");
            ptyUserOperLog.setRemark("添加编辑公式失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 【公用方法】保存编辑公式
     *
     * @return
     */
    @PostMapping(path = "/saveEditFormula")
    @ApiOperation("保存编辑公式")
    public Response saveEditFormula(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveEditFormula", "附注表编辑公式保存", "附注表编辑公式页面附注表公式保存", "附注表编辑公式页面", null);
        try{
            // Here the save runs before the remark is set, so a failed save never carries the
            // success remark even briefly.
            iEtcReportFixedService.saveEditFormula(dataSourceQo);
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getAgyCode()+",账套："+dataSourceQo.getAcbCode()+",项目："+dataSourceQo.getItemId()+"保存编辑公式成功");
            return Response.success().setMsg("保存成功");
        }catch (Exception e){
            e.printStackTrace();
            log.error("保存编辑公式失败");
            ptyUserOperLog.setRemark("保存编辑公式失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 【公用方法】查询浮动表公式
     *
     * @return
     */
    @PostMapping(path = "/queryFloatFormula")
    @ApiOperation("查询金额列公式")
    public Response queryFloatFormula(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "queryFloatFormula", "查询金额列公式", "查询金额列公式", "附注表浮动表公式编辑公用页面", null);
        try {
            // As in initReport, the remark is set optimistically before the query and replaced in
            // the catch on failure.
            ptyUserOperLog.setRemark("查询金额列公式成功");
            return Response.success().setData(iEtcReportFloatService.queryFloatFormula(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("查询金额列公式");
            ptyUserOperLog.setRemark("查询金额列公式失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 【公用方法】浮动表保存金额列公式
     *
     * @return
     */
    @PostMapping(path = "/saveFloatFormula")
    @ApiOperation("保存金额列公式")
    public Response saveFloatFormula(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveFloatFormula", "保存金额列公式", "保存金额列公式", "附注表浮动表公式编辑公用页面", null);
        try {
            // Save first, then remark, so the success text is only recorded once the service has
            // returned.
            iEtcReportFloatService.saveFloatFormula(dataSourceQo);
            ptyUserOperLog.setRemark("保存金额列公式成功");
            return Response.success().setMsg("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("保存编辑公式失败");
            // This failure remark holds no exception text; the message reaches the caller only
            // through the response.
            ptyUserOperLog.setRemark("保存金额列公式失败");
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 【公用方法】添加辅助项
     *
     * @param dataSourceQo
     * @return
     */
    @PostMapping(path = "/getValueByNewAcitem")
    @ApiOperation("新增辅助项")
    public Response getValueByNewAcitem(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "getValueByNewAcitem", "新增辅助项", "新增辅助项", "附注表浮动表添加行公用页面", null);
        try {
            // Any return value of the service is discarded; the client only gets the fixed success
            // message.
            iEtcReportFloatService.getValueByNewAcitem(dataSourceQo);
            ptyUserOperLog.setRemark("新增辅助项成功");
            return Response.success().setMsg("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("新增辅助项失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 【公用方法】删除新添加项目的辅助项
     *
     * @param dataSourceQo
     * @return
     */
    @PostMapping(path = "/delAcitem")
    @ApiOperation("删除新添加的项目的辅助项")
    public Response delAcitem(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "delAcitem", "删除新添加的项目的辅助项", "删除新添加的项目的辅助项", "浮动表行删除组件页面", null);
        try {
            // Only completion matters here: the response carries a message and no data.
            iEtcReportFloatService.delAcitem(dataSourceQo);
            ptyUserOperLog.setRemark("删除新添加的项目的辅助项成功");
            return Response.success().setMsg("删除成功");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("删除新添加的项目的辅助项失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * Returns the element values of the auxiliary items found by the float service as the response
     * data, with the same log and error handling as the other handlers.
     */
    @PostMapping(path = "/selectAcitems")
    @ApiOperation("查询所有的辅助项的要素值")
    public Response selectAcitems(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "selectAcitems", "查询所有的辅助项的要素值", "查询所有的辅助项的要素值", "查询所有的辅助项的要素值", null);
        try {
            ptyUserOperLog.setRemark("查询所有的辅助项的要素值成功");
            return Response.success().setData(iEtcReportFloatService.selectAcitems(dataSourceQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询所有的辅助项的要素值失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 【公用方法】刷新附注表数据
     *
     * @param dataSourceQo
     * @return
     */
    @PostMapping(path = "/fixeReportRefresh")
    @ApiOperation("刷新附注表数据")
    public Response fixeReportRefresh(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "fixeReportRefresh", "刷新附注表数据", "刷新附注表数据", "刷新附注表数据", null);
        try {
            // Remark set before the refresh; the catch replaces it with a failure remark that
            // omits the exception message.
            ptyUserOperLog.setRemark("刷新附注表数据成功");
            iEtcReportFixedService.fixeReportRefresh(dataSourceQo);
            // Success carries neither data nor message.
            return Response.success();
        }catch (Exception e){
            e.printStackTrace();
            log.error("刷新附注表数据失败");
            ptyUserOperLog.setRemark("刷新附注表数据失败");
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 固定值保存
     *
     * @param dataSourceQo
     * @return
     */
    @PostMapping("/fixeNumSave")
    @ApiOperation("固定值保存")
    public Response fixeNumSave(@RequestBody DataSourceQo dataSourceQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "fixeNumSave", "固定值保存", "固定值保存", "固定值保存", null);
        try{
            // Delegates to the float service's saveAcitems, not to the fixed-number service, which
            // only export uses.
            iEtcReportFloatService.saveAcitems(dataSourceQo);
            ptyUserOperLog.setRemark("固定值保存成功");
            return Response.success().setMsg("保存成功");
        }catch (Exception e){
            e.printStackTrace();
            log.error("固定值保存失败");
            ptyUserOperLog.setRemark("固定值保存失败:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * First step of export: the client posts the parameters, gets back an id, and then requests
     * GET /frexport/{id}; there is no try here, so a cache failure propagates and no log entry is
     * written.
     */
    @ApiOperation(value = "缓存请求参数数据",notes = "缓存导出excel请求参数数据")
    @PostMapping("/frehcache/saveParams")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveParams", "缓存请求参数数据", "缓存导出excel请求参数数据", "政府会计报表", null);
        // A fresh id on every call, so posting identical parameters twice creates two separate
        // cache entries; how long an entry lives depends on the cache configuration.
        String id = StringUtil.getUUID();
        cacheManager.getCache(EHCACHEEXCELNAME).put(id, params);
        ptyUserOperLog.setRemark("缓存请求参数数据成功,id:"+id);
        // Reached only after the put succeeded, so a logged id always had its parameters stored.
        operLogService.inserOperLog(ptyUserOperLog);
        return Response.success().setData(id);
    }

    /**
     * Second export step: marked with IgnoreAuthe, with the path id as its only input; an unknown
     * or evicted id yields 404 instead of a Response body.
     */
    @ApiOperation(value = "导出报表", notes = "账表打印数据")
    @GetMapping(value = "/frexport/{id}")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // Spring's Cache.get returns null when the key is absent, which the ternary below handles
        // before unwrapping.
        Cache.ValueWrapper cached = cacheManager.getCache(EHCACHEEXCELNAME).get(id);
        // Unchecked cast that relies on saveExcelParams being the only writer of this cache.
        HashMap<String, Object> params = cached == null ? null : (HashMap<String, Object>) cached.get();
        // Covers both a missing entry and an entry whose stored value is null.
        if(null == params){
            log.error("查询导出excel参数异常:{}", id);
            return ResponseEntity.notFound().build();
        }

        // The cached entry is not evicted after use, so the same id can be exported again while it
        // stays in the cache.
        File file = iEtcFixeNumService.exportTable(params);
        // The generated file and its path are handed to ReportExcleUtils, which builds the
        // byte-array response.
        return ReportExcleUtils.returnFile(file, file.getPath());
    }

}
