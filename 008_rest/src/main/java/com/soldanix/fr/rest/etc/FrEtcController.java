/*
 * Exposes REST endpoints under /fr/etc for report note tables: initializing and refreshing
 * reports, reading and editing formulas, saving changed cell values and fixed values, and managing
 * float-table SQL, each handing the work to one of the etc services. Each operation first builds a
 * PtyUserOperLog entry, sets its remark on success or in the catch block on failure, and writes it
 * in a finally block, so every call records one log row whatever the outcome. Exceptions are
 * turned into Response.fail carrying the exception message. Excel export is a two-step flow that
 * shares the "excel" cache: saveExcelParams stores the request parameters under a new UUID and
 * returns that id, then the GET export reads them back by id, builds the file and streams its
 * bytes.
 */
package com.soldanix.fr.rest.etc;

import com.soldanix.fileservice.common.util.TranCharset;
import com.soldanix.fr.api.etc.IEtcBaseService;
import com.soldanix.fr.api.etc.IEtcFixeNumService;
import com.soldanix.fr.api.etc.IEtcFixedService;
import com.soldanix.fr.api.etc.IEtcFloatService;
import com.soldanix.fr.entity.etc.FrEtcSql;
import com.soldanix.fr.entity.qo.DataSourceQo;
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
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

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
 * 复杂报表附注表
 */
@Indexed
@RequestMapping(path = "/fr/etc")
@RestSchema(schemaId = "frEtcSchemaId")
@Api(value = "附注表入口类")
public class FrEtcController {

    /**
     * Used only by export, to record a failed file-name re-encoding; the other endpoints print
     * stack traces instead.
     */
    private static final Logger log = LoggerFactory.getLogger(FrEtcController.class);

    /**
     * Cache name shared by saveExcelParams, which writes, and export, which reads; both must use
     * the same name or export finds no entry and answers 404.
     */
    private final String ehcacheExcelName="excel";

    /**
     * Supplies the "excel" cache; getCache is called on each request rather than the Cache being
     * held in a field.
     */
    @Autowired
    CacheManager cacheManager;

    @Autowired
    IEtcFixedService iEtcFixedService;

    /**
     * Serves initReport, fixeNumRefresh, fixeNumSave and exportTable.
     */
    @Autowired
    IEtcFixeNumService iEtcFixeNumService;

    /**
     * Serves formula query, add and save, refreshReport and saveChangeData.
     */
    @Autowired
    IEtcBaseService iEtcBaseService;

    /**
     * Serves the float-table SQL endpoints save, sqlList and floatFetch.
     */
    @Autowired
    IEtcFloatService iEtcFloatService;

    /**
     * Receives one log entry per call from every endpoint below, in their finally blocks or, for
     * saveExcelParams, directly after caching.
     */
    @Autowired
    IPtyUserOperLogService operLogService;


    /**
     *
     * @param dataSourceQo  单位 期间 报表
     * @return 报表数据
     */
    @PostMapping(path = "/initReport")
    @ApiOperation(value = "初始化报表")
    public Response initReport(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","initReport","附注表初始化", "政府会计报表页面初始化报表","政府会计报表页面",null);
        Map<String,Object> result =new HashMap<>();
        try{
            result = iEtcFixeNumService.initReport(dataSourceQo);
            // Set only after initReport returns, so when the service throws, the failure remark
            // from the catch is the one that gets logged.
            ptyUserOperLog.setRemark("附注表reportCode:"+dataSourceQo.getReportCode()+"加载完成");
            return Response.success().setData(result);
        }catch (Exception e){
            // Failures are not rethrown: the client gets a fail Response whose msg is the
            // exception message, and the stack trace goes to standard error.
            e.printStackTrace();
            ptyUserOperLog.setRemark("初始化附注表失败:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            // Runs on both return paths, so the log row is written before the already-built
            // Response leaves the method.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     *
     * @param dataSourceQo  单位 账套 项目
     * @return 编辑公式
     */
    @PostMapping(path = "/queryEditFormula")
    @ApiOperation(value = "查询编辑公式")
    public Response queryEditFormula(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","queryEditFormula","附注表公式查询", "附注表编辑公式页面附注表公式查询","附注表编辑公式页面",null);
        try{
            // The success remark is written before the service call and overwritten by the catch
            // if queryEditFormula throws, so the logged text still matches the outcome; a null
            // body throws right here and is handled the same way.
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getAgyCode()+",账套："+dataSourceQo.getAcbCode()+",项目："+dataSourceQo.getItemId()+",查询编辑公式成功");
            return Response.success().setData(iEtcBaseService.queryEditFormula(dataSourceQo));
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询编辑公式失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     *
     * @param dataSourceQo  单位 账套 项目
     * @return 添加结果
     */
    @PostMapping(path = "/addEditFormula")
    @ApiOperation(value = "添加编辑公式")
    public Response addEditFormula(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","addEditFormula","附注表公式添加", "附注表编辑公式页面附注表公式添加","附注表编辑公式页面",null);
        try{
            // Same ordering as queryEditFormula: success remark first, replaced in the catch if
            // addEditFormula throws.
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getAgyCode()+",账套："+dataSourceQo.getAcbCode()+",项目："+dataSourceQo.getItemId()+",添加编辑公式成功");
            return Response.success().setData(iEtcBaseService.addEditFormula(dataSourceQo));
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("添加编辑公式失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     *
     * @param dataSourceQo  单位 账套 项目
     * @return 保存结果
     */
    @PostMapping(path = "/saveEditFormula")
    @ApiOperation(value = "保存编辑公式")
    public Response saveEditFormula(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","saveEditFormula","附注表编辑公式保存", "附注表编辑公式页面附注表公式保存","附注表编辑公式页面",null);
        try{
            // Unlike the other formula remarks, no comma precedes 保存编辑公式成功, so with item "5" the
            // text ends "项目：5保存编辑公式成功".
            ptyUserOperLog.setRemark("单位："+dataSourceQo.getAgyCode()+",账套："+dataSourceQo.getAcbCode()+",项目："+dataSourceQo.getItemId()+"保存编辑公式成功");
            return Response.success().setData(iEtcBaseService.saveEditFormula(dataSourceQo));
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存编辑公式失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     *
     * @param dataSourceQo  单位 期间 报表
     * @return 刷新结果
     */
    @PostMapping(path = "/refreshReport")
    @ApiOperation(value = "刷新报表")
    public Response refreshReport(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","refreshReport","刷新报表", "刷新报表","刷新报表",null);
        try{
            // Any return value of refreshReport is discarded; success carries no data, so the
            // client learns only whether the call threw.
            iEtcBaseService.refreshReport(dataSourceQo);
            ptyUserOperLog.setRemark("报表刷新成功");
            return Response.success();
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("报表刷新失败："+e.getMessage());

            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     *  保存报表更改的数值
     * @param dataSourceQo cellData 更改的单元格数据
     * @return msg
     */
    @PostMapping(path = "/saveChangeData")
    @ApiOperation(value = "保存更改的数值")
    public Response saveChangeData(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","saveChangeData","保存报表更改的数值", "保存报表更改的数值","政府会计报表",null);
        try{
            ptyUserOperLog.setRemark("保存报表更改的数值成功");
            // The service result becomes the data and msg is fixed to 保存成功; the remark set just
            // above is replaced in the catch if the save throws.
            return Response.success().setData(iEtcBaseService.saveChangeData(dataSourceQo)).setMsg("保存成功");
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存报表更改的数值失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    /**
     * Takes an FrEtcSql rather than a DataSourceQo; its agency, account-set and etcCode feed the
     * success remark.
     */
    @PostMapping("/save")
    @ApiOperation(value = "保存附注浮动表sql")
    public Response save(@RequestBody FrEtcSql frEtcSql){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","save","保存附注浮动表sql", "保存附注浮动表sql","政府会计报表",null);
        try{
            iEtcFloatService.save(frEtcSql);
            // Built only after save returns, so a failed save logs just the exception message, not
            // these identifiers.
            ptyUserOperLog.setRemark("单位："+frEtcSql.getAgyCode()+",账套："+frEtcSql.getAcbCode()+",报表code："+frEtcSql.getEtcCode()+",保存附注浮动表sql成功");

            return Response.success().setData("保存成功！");
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存附注浮动表sql失败:"+e.getMessage());

            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping("/sqlList")
    @ApiOperation(value = "查看sql列表")
    public Response sqlList(@RequestBody FrEtcSql frEtcSql){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","sqlList","查看sql列表", "查看sql列表","查看sql列表",null);
        try{
            ptyUserOperLog.setRemark("查询sql列表成功");
            // Like the other float-service endpoints, a generic success remark is set before the
            // service call and replaced by the catch on failure.
            return Response.success().setData(iEtcFloatService.sqlList(frEtcSql));
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询sql列表失败："+e.getMessage());

            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping("/floatFetch")
    @ApiOperation(value = "sql取数")
    public Response floatFetch(@RequestBody FrEtcSql frEtcSql){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","floatFetch","sql取数", "sql取数","sql取数",null);
        try{
            ptyUserOperLog.setRemark("sql取数成功");
            return Response.success().setData(iEtcFloatService.floatFetch(frEtcSql));
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("sql取数失败:"+e.getMessage());

            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/fixeNumRefresh")
    @ApiOperation(value = "刷新报表")
    public Response fixeNumRefresh(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","fixeNumRefresh","刷新报表", "刷新报表","刷新报表",null);
        try{
            // Any return value is not used; only whether the call throws reaches the client.
            iEtcFixeNumService.fixeNumRefresh(dataSourceQo);
            ptyUserOperLog.setRemark("刷新报表成功");
            return Response.success();
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("刷新报表失败"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping("/fixeNumSave")
    @ApiOperation(value = "固定值保存")
    public Response fixeNumSave(@RequestBody DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","fixeNumSave","固定值保存", "固定值保存","固定值保存",null);
        try{
            ptyUserOperLog.setRemark("固定值保存成功");
            // Same shape as saveChangeData, but handled by the fixed-value service.
            return Response.success().setData(iEtcFixeNumService.fixeNumSave(dataSourceQo)).setMsg("保存成功");
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("固定值保存失败:"+e.getMessage());

            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 缓存导出表格请求参数数据
     */
    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    @PostMapping("/frehcache/saveParams")
    public Response saveExcelParams(@RequestBody HashMap<String,Object> params) {
        // No try/finally here: the log row is inserted only after the cache put succeeds, and an
        // exception from put or logging propagates to the framework instead of becoming
        // Response.fail.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","saveParams","缓存请求参数数据", "缓存导出excel请求参数数据","政府会计报表",null);
        // A fresh UUID per call means repeated saves of identical params produce distinct ids;
        // nothing here deduplicates them.
        String id = StringUtil.getUUID();
        // The request map is stored under the id; export later casts it back to HashMap, which
        // matches what this method puts.
        cacheManager.getCache(ehcacheExcelName).put(id, params);

        ptyUserOperLog.setRemark("缓存请求参数数据成功,id:"+id);
        operLogService.inserOperLog(ptyUserOperLog);
        // The id is the handle the client must pass to /frexport/{id}.
        return Response.success().setData(id);
    }

    /**
     * Excel文件导出
     */
    @ApiOperation(value = "导出报表", notes = "账表打印数据")
    @GetMapping(value = "/frexport/{id}")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // Looks up params by the id issued by saveExcelParams; the entry is not removed here, so
        // the same id can be exported again while the cache still holds it.
        Cache.ValueWrapper cached = cacheManager.getCache(ehcacheExcelName).get(id);
        // An unknown or evicted id yields a 404 with no body rather than an exception.
        if (cached == null) {
            return ResponseEntity.notFound().build();
        }
        HashMap<String,Object> params = (HashMap<String,Object> )cached.get();
        File file = iEtcFixeNumService.exportTable(params);
        // The whole file is read into memory before deletion, so the temporary file is already
        // gone when the bytes are sent.
        byte[] bytes = Files.readAllBytes(file.toPath());
        FileUtil.delTemp(String.valueOf(file.toPath()));
        // Taken from the File object's path, which does not need the deleted file to exist.
        String downloadFileName = file.getName();
        try {
            // Re-encodes the name into ISO-8859-1 characters so the raw bytes of the charset
            // chosen by TranCharset pass through the HTTP header; for an ASCII-only name like
            // "report.xlsx" under an ASCII-compatible charset, the string comes out unchanged.
            downloadFileName =new String (downloadFileName.getBytes(TranCharset.getEncoding(downloadFileName)),"ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // On an unsupported charset the original name is kept and the download still proceeds.
            log.error("FrEtcController->export",e);
        }
        // The attachment disposition makes the browser download rather than display the bytes; the
        // trailing + "" adds nothing to the value.
        return ResponseEntity.ok().header("Content-Disposition",
                "attachment;filename=" + downloadFileName + "").body(bytes);
    }


}
