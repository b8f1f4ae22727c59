/*
 * Exposes report task ("报表组") operations over REST, passing each request to IFrReportTaskService
 * and wrapping the outcome in a Response. Most handlers build a PtyUserOperLog before calling the
 * service, set its remark on success or failure, and insert it in a finally block. Handlers that
 * change tasks, grants or templates clear every entry of the "fr_cache" cache. Export takes two
 * calls: saveParams stores a DataSourceQo in the "excel" cache under a new id, then exportTask or
 * exportPdf reads that id, builds a file through the service, and returns its bytes as a download.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fileservice.common.util.TranCharset;
import com.soldanix.fr.api.rpt.IFrFileImpService;
import com.soldanix.fr.api.rpt.IFrReportTaskService;
import com.soldanix.fr.common.FrExportTemPath;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrTaskAgy;
import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.mad.common.CheckMsg;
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
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring builds this controller and registers it as a ServiceComb REST schema, so every path below
 * sits under /fr/task.
 */
@Indexed
@Api(value = "报表任务类", tags = "报表任务类")
@RestSchema(schemaId = "frTaskSchemaId")
@RequestMapping(value = "/fr/task")
public class FrReportTaskController {

    private static final Logger log = LoggerFactory.getLogger(FrReportTaskController.class);

    /**
     * Does all of the business work. The handlers here only build the request data, the log and
     * the response.
     */
    @Autowired
    IFrReportTaskService iFrReportTaskService;

    /**
     * Holds the "excel" cache, used here directly to pass export parameters from saveParams to the
     * download endpoints.
     */
    @Autowired
    CacheManager cacheManager;

    @Autowired
    IFrFileImpService iFrImpService;

    /**
     * Receives the operation log that most handlers write in their finally block, on both success
     * and failure.
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * allEntries = true clears the whole fr_cache on each call, so cached task data is rebuilt
     * after a save.
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "保存任务")
    @CacheEvict(value = "fr_cache", key = "'initCache_'+#frReportTask.fiscal+'_'+#frReportTask.agyCode+'_'+#frReportTask.transType+'_'+#frReportTask.admCode", allEntries = true)
    public Response save(@RequestBody FrReportTask frReportTask) {
        // The log is created before the try block so the finally block always has an entry to
        // insert, even when the service throws.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "save", "保存报表组", "保存报表组", "决算报表页面", null);
        try {
            CheckMsg save = iFrReportTaskService.save(frReportTask);
            // Remark joins fiscal, agyCode and transType with underscores, then the action text
            // and taskName. For example, values X, 001, T and name N give "X_001_T保存报表组N成功".
            ptyUserOperLog.setRemark(frReportTask.getFiscal() + "_" + frReportTask.getAgyCode()
                    + "_" + frReportTask.getTransType() + "保存报表组" + frReportTask.getTaskName() + "成功");
            // Any normal return from the service counts as success and sends its message as data.
            // Only a thrown exception produces a fail response.
            return Response.success().setData(save.getMsgInfo());
        } catch (Exception e) {
            e.printStackTrace();
            // The failure remark ends with the exception message so the log shows why the save
            // failed.
            ptyUserOperLog.setRemark(frReportTask.getFiscal() + "_" + frReportTask.getAgyCode()
                    + "_" + frReportTask.getTransType() + "保存报表组" + frReportTask.getTaskName() + "出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            // Runs after the return value is computed on either path, so exactly one log entry is
            // written per request.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(value = "/remove")
    @ApiOperation(value = "删除任务")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response remove(@RequestBody FrReportTask frReportTask) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "remove", "删除报表组", "删除报表组", "决算报表页面", null);
        try {
            // The CheckMsg message becomes the response data. Its success flag is not consulted
            // here.
            CheckMsg remove = iFrReportTaskService.remove(frReportTask);
            ptyUserOperLog.setRemark(frReportTask.getFiscal() + "_" + frReportTask.getAgyCode()
                    + "_" + frReportTask.getTransType() + "删除报表组成功");
            return Response.success().setData(remove.getMsgInfo());
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark(frReportTask.getFiscal() + "_" + frReportTask.getAgyCode()
                    + "_" + frReportTask.getTransType() + "删除报表组出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(value = "/grantAgyList")
    @ApiOperation(value = "获取单位下发列表")
    public Response grantAgyList(@RequestBody FrTaskAgy frTaskAgy) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "grantAgyList", "获取单位下发报表组",
                "获取单位下发报表组", "决算报表页面", null);
        try {
            // The success remark is set before the service call. If the call throws, the catch
            // block overwrites it with the error text.
            ptyUserOperLog.setRemark("获取单位下发报表组成功");
            return Response.success().setData(iFrReportTaskService.grantAgyList(frTaskAgy));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("获取单位下发报表组出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(value = "/grant")
    @ApiOperation(value = "下发任务")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response grant(@RequestBody List<FrTaskAgy> list) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "grant", "下发报表组", "下发报表组", "决算报表页面", null);
        try {
            iFrReportTaskService.grant(list);
            ptyUserOperLog.setRemark("下发报表组成功");
            return Response.success().setData("下发成功！");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("下发报表组出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(value = "/revoke")
    @ApiOperation(value = "撤销下发")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response revoke(@RequestBody List<FrTaskAgy> list) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "revoke", "撤销下发报表组", "撤销下发报表组", "决算报表页面", null);
        try {
            // Revokes the grants in the given list. Cache clearing is the same as for grant.
            iFrReportTaskService.revoke(list);
            ptyUserOperLog.setRemark("撤销下发成功");
            return Response.success().setData("撤销成功！");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("撤销下发出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(value = "/accredit")
    @ApiOperation(value = "授权下发")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response accredit(@RequestBody List<FrTaskAgy> list) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "accredit", "授权下发任务", "授权下发任务", "自定义报表页面", null);
        try {
            // Grants authorization for the listed task-unit links. The log names the custom report
            // page rather than the final accounts page.
            iFrReportTaskService.accredit(list);
            ptyUserOperLog.setRemark("授权下发报表组成功");
            return Response.success().setData("授权成功！");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("授权下发报表组出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @GetMapping(value = "/list")
    @ApiOperation(value = "获取任务列表-未用")
    public Response list(FrReportTask frReportTask) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "accredit", "获取任务列表", "获取任务列表", "自定义报表页面", null);
        try {
            ptyUserOperLog.setRemark("获取报表组列表成功");
            return Response.success().setData(iFrReportTaskService.list(frReportTask));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("获取报表组列表出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @GetMapping(value = "/reportList")
    @ApiOperation(value = "获取taskId下的所有报表集合-未用")
    public Response reportList(String taskId, String flag) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "reportList", "获取taskId下的所有报表集合", "获取taskId下的所有报表集合", "自定义报表页面", null);
        try {
            ptyUserOperLog.setRemark("获取taskId:" + taskId + "下的所有报表集合成功");
            return Response.success().setData(iFrReportTaskService.reportList(taskId, flag));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("获取taskId:" + taskId + "下的所有报表集合出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(value = "/saveByTaskId")
    @ApiOperation(value = "任务挂接报表接口-未用")
    public Response saveTemplatesByTaskIds(@RequestBody FrTaskTemplate frTaskTemplate) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveTemplatesByTaskIds", "报表组挂接报表接口", "报表组挂接报表接口", "决算报表页面", null);
        try {
            iFrReportTaskService.saveTemplatesByTaskIds(frTaskTemplate);
            ptyUserOperLog.setRemark("报表组挂接报表接口成功");
            return Response.success().setData("报表组任务挂接报表成功！");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("报表组挂接报表接口出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(value = "/saveAgyByTaskId")
    @ApiOperation(value = "任务挂接单位接口-未用")
    public Response saveAgyByTaskId(@RequestBody FrTaskAgy frTaskAgy) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveAgyByTaskId", "报表组挂接单位接口", "报表组挂接单位接口", "决算报表页面", null);
        try {
            iFrReportTaskService.saveAgyByTaskId(frTaskAgy);
            ptyUserOperLog.setRemark("报表组挂接单位成功");
            return Response.success().setData("报表组挂接单位成功！");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("报表组挂接单位出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @ApiOperation(value = "导出报表组存数据")
    @PostMapping("/saveParams")
    public Response saveParams(@RequestBody DataSourceQo dataSourceQo) {
        // A fresh UUID per call means repeated calls never overwrite each other's parameters.
        String id = StringUtil.getUUID();
        cacheManager.getCache("excel").put(id, dataSourceQo);
        return Response.success().setData(id);
    }


    @GetMapping(value = "/exportTask/{id}")
    @ApiOperation(value = "导出报表组模板")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> exportTask(@PathVariable String id) throws IOException {
        // An unknown id gives a null wrapper, which is handled the same way as a null stored
        // value.
        Cache.ValueWrapper cached = cacheManager.getCache("excel").get(id);
        DataSourceQo dataSourceQo = cached == null ? null : (DataSourceQo) cached.get();
        if (dataSourceQo == null) {
            // Sends a 400 with a plain text body instead of a file, which the byte[] type of the
            // method does not enforce.
            return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
        }
        File newFile;
        byte[] bytes;
        // Generation, reading and both deletions run under one class-wide lock. The second
        // deletion clears the shared TASK temp directory, and without the lock one request could
        // delete it while another is still building its file.
        synchronized (FrReportTaskController.class) {
            newFile = iFrReportTaskService.exportTask(dataSourceQo);
            // Bytes are read before the temp file is deleted, so the response does not need the
            // file on disk.
            bytes = Files.readAllBytes(newFile.toPath());
            FileUtil.delTemp(newFile.getPath());
            // Deletes the whole TASK export directory under FileUtil.BASE_PATH, not just this
            // request's file.
            FileUtil.delTemp(FileUtil.BASE_PATH + File.separator + FrExportTemPath.exportTemPath.TASK.getPath());
        }
        // getName only reads the stored path, so it still works after the file has been deleted.
        String downloadFileName = newFile.getName();

        try {
            // Encodes the name's characters into bytes using the encoding TranCharset picks, then
            // reads those bytes as ISO-8859-1. The header then carries the raw bytes for the
            // client to decode. If the encoding is unsupported, the original name is kept.
            downloadFileName = new String(downloadFileName.getBytes(TranCharset.getEncoding(downloadFileName)), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            log.error("FrReportTaskController->exportTask", e);
        }
        // The excel cache entry is not removed here, so the same id can be downloaded again while
        // the cache keeps it.
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + downloadFileName + "")
                .body(bytes);
    }

    @PostMapping(value = "/impTask", produces = "application/json;charset=UTF-8")
    @ApiOperation(value = "导入报表组模板")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response impTask(@RequestPart(name = "file") MultipartFile multipartFile,
                            @RequestParam(name = "fiscal") Integer fiscal,
                            @RequestParam(name = "exportType") Integer exportType,
                            @RequestParam(name = "perdType") Integer perdType,
                            @RequestParam(name = "agyCode") String agyCode,
                            @RequestParam(name = "admCode") String admCode,
                            @RequestParam(name = "reportTaskId") String reportTaskId,
                            @RequestParam(name = "transType") String transType,
                            @RequestParam(name = "replaceId") Integer replaceId,
                            @RequestParam(name = "mofDivCode") String mofDivCode
    ) {
        try {
            String filename = multipartFile.getOriginalFilename();
            // The check looks only at the suffix and is case-sensitive, so "report.ZIP" is
            // rejected. A null original filename throws and ends up in the catch block.
            if (!filename.endsWith(".zip")) {
                return Response.fail().setMsg("文件格式不正确");
            }
            // Copies the form parameters into a DataSourceQo so the service gets the same
            // parameter object that the export path uses.
            DataSourceQo dataSourceQo = new DataSourceQo();
            dataSourceQo.setFiscal(fiscal);
            dataSourceQo.setExportType(exportType);
            dataSourceQo.setPerdType(perdType);
            dataSourceQo.setAgyCode(agyCode);
            dataSourceQo.setAdmCode(admCode);
            dataSourceQo.setReportTaskId(reportTaskId);
            dataSourceQo.setTransType(transType);
            dataSourceQo.setReplaceId(replaceId);
            dataSourceQo.setMofDivCode(mofDivCode);

            CheckMsg checkMsg = iFrReportTaskService.impTask(dataSourceQo, multipartFile);
            // Unlike save, this handler checks the CheckMsg success flag. A failed result becomes
            // a fail Response carrying the service's message.
            if (checkMsg.isSuccess()) {
                return Response.success().setData(checkMsg.getData()).setMsg(checkMsg.getMsgInfo());
            } else {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            // No operation log is written for imports. Errors only go to the class logger and the
            // response.
            log.error("FrReportTaskController->impTask");
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @GetMapping(path = "/exportPdf/{id}")
    @ApiOperation(value = "导出pdf")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> exportPdf(@PathVariable String id) throws Exception {
        Cache.ValueWrapper cached = cacheManager.getCache("excel").get(id);
        DataSourceQo dataSourceQo = cached == null ? null : (DataSourceQo) cached.get();
        if (null == dataSourceQo) {
            return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
        }
        // The templates to print come from the cached DataSourceQo itself and are passed as a
        // separate argument.
        File newFile = iFrReportTaskService.exportPdf(dataSourceQo, dataSourceQo.getFrTemplates());
        byte[] bytes = Files.readAllBytes(newFile.toPath());
        // Runs outside the class lock and deletes only the generated file, not a shared directory.
        FileUtil.delTemp(String.valueOf(newFile.toPath()));
        String downloadFileName = newFile.getName();
        try {
            // Filename re-encoding works the same way as in exportTask.
            downloadFileName = new String(downloadFileName.getBytes(TranCharset.getEncoding(downloadFileName)), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            log.error("FrReportTaskController->exportTask", e);
        }
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + downloadFileName + "")
                .body(bytes);
    }

    @PostMapping(path = "/import/report")
    @ApiOperation(value = "导入excel文件")
    @CacheEvict(value = "fr_cache", key = "'initCache_'+#frReportTask.fiscal+'_'+#frReportTask.agyCode+'_'+#frReportTask.transType+'_'+#frReportTask.admCode", allEntries = true)
    public Response impData(@RequestBody FrReportTask frReportTask) {
        try {
            CheckMsg checkMsg = iFrReportTaskService.importData(frReportTask);
            if (checkMsg.isSuccess()) {
                // On success only the service data is returned. On failure only the service
                // message is returned.
                return Response.success().setData(checkMsg.getData());
            } else {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }

    }
}
