/*
 * Runs batch printing of ledgers as a task the client polls. createRptPrintTask stores a task
 * under a new UUID through IGalPrintTaskService.saveTask, seeds a status for it in the gal_print
 * cache and returns the id. The client then polls getReportBatchPrintData with that id. A cached
 * status decides the answer first. Without one, the persisted task record decides. In the
 * remaining cases the result is read as a serialized object from tempBaseDir/<id>.bat. This class
 * only seeds the status and reads the file; it never writes either one afterwards.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.print.IGalPrintTaskService;
import com.soldanix.gal.api.report.IGalReportBatchPrintService;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.print.GalPrintdataEnum;
import com.soldanix.gal.common.report.GalBatchPrintStatus;
import com.soldanix.gal.entity.print.GalPrintTask;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.service.report.util.GalBatchPrintUtil;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RestSchema(schemaId = "galReportBatchPrintController")
@Indexed
@RequestMapping("/gal/rpt")
public class GalReportBatchPrintController {
    private final static Logger log = LoggerFactory.getLogger(GalReportBatchPrintController.class);
    /**
     * Cache name shared by the seeding in createRptPrintTask and the reads in getPrintStatus.
     */
    private final String ehcacheBatchPrintName = "gal_print";
    private final String suffix = ".bat";
    /**
     * Directory holding the result files; getPrintStatus reads from it and refuses any path that
     * resolves outside it.
     */
    @Value("${pty.pub.temp.basedir}")
    private String tempBaseDir;

    @Autowired
    private IGalReportBatchPrintService galReportBatchPrintService;
    @Autowired
    IGalPrintTaskService iGalPrintTaskService;
    @Autowired
    private CacheManager cacheManager;

    @ApiOperation(value = "获取账表批量打印数据", notes = "账表批量打印数据")
    @PostMapping("createRptPrintTask")
    public Response getReportPrintData(@RequestBody HashMap<String, Object> params) {
        Response res = Response.success();
        try {
            String taskId = StringUtil.getUUID();
            params.put("taskId", taskId);
            iGalPrintTaskService.saveTask(params);
            //记录个任务状态，供前台查询任务是否完成
            Cache.ValueWrapper cachedStatus = cacheManager.getCache(ehcacheBatchPrintName).get(taskId);
            // The status is seeded only when no entry or a null value is cached, so a status
            // already present for this taskId after saveTask is kept rather than reset.
            if (null == cachedStatus || null == cachedStatus.get()) {
                // The FAILURE_STATUS code serves as the pending marker: getPrintStatus answers it
                // with GAL_BATCH_PRINT_SUCCESS, meaning still in progress.
                cacheManager.getCache(ehcacheBatchPrintName).put(taskId, GalBatchPrintStatus.FAILURE_STATUS.getCode());
            }
            // On success a fresh Response carries the taskId; res is used only by the catch
            // branches.
            return Response.success().setData(taskId);
        } catch (GalException e) {
            log.error("账簿打印获取数据异常GalException;", e);
            // A GalException keeps the FAIL code and its own message; any other exception gets
            // code "500" with its message. Because both are caught here, GalExceptionHandlerAdvice
            // is not involved.
            res.setCode(StatusEnum.FAIL.getCode()).setMsg(e.getMessage());
        } catch (Exception e) {
            log.error("账簿打印获取数据异常Exception;", e);
            res.setCode("500").setMsg(e.getMessage());
        }
        return res;
    }

    @ApiOperation(value = "获取账表批量打印处理结果", notes = "账表批量打印处理结果")
    @GetMapping("/getReportBatchPrintData")
    public Response getPrintStatus(String id) {
        Cache.ValueWrapper cachedStatus = cacheManager.getCache(ehcacheBatchPrintName).get(id);
        Object cacheStatusObject = (cachedStatus == null ? null : cachedStatus.get());
        String statusInCache = (cacheStatusObject == null ? null : String.valueOf(cacheStatusObject));
        //若缓存了状态
        if(StringUtil.isNotEmpty(statusInCache)) {
            // A non-numeric cached value makes parseInt throw NumberFormatException. It is not
            // caught here, so GalExceptionHandlerAdvice answers with its generic 系统异常.
            Integer status = Integer.parseInt(statusInCache);
            // A numeric status matching none of the three codes falls through to reading the
            // result file, which is the completed case.
            if (GalBatchPrintStatus.FAILURE_STATUS.getCode().equals(status)) {
                //还没更新，仍在进行
                return Response.commonResponse(StatusEnum.GAL_BATCH_PRINT_SUCCESS);
            } else if (GalBatchPrintStatus.ERROR_STATUS.getCode().equals(status)) { //打印结果异常
                return Response.commonResponse(StatusEnum.GAL_BATCH_PRINT_FAILURE);
            } else if (GalBatchPrintStatus.EXCEPTION_STATUS.getCode().equals(status)) {
                return Response.commonResponse(StatusEnum.SELECT_FAILURE);
            }
        }else{
            //捕获线程池崩溃，前台无法感知任务死亡
            GalPrintTask task = iGalPrintTaskService.getPrintTask(new GalPrintTask(id));
           // A missing task, or one still at START with no cached status, is recorded as FAILED
           // before the failure reply. The next poll then takes the FAILED branch. An unknown id
           // also reaches updateById here.
           if(null == task || task.getTaskStatus().equalsIgnoreCase(GalPrintdataEnum.taskStatus.START.getCode())){
                iGalPrintTaskService.updateById(id,GalPrintdataEnum.taskStatus.FAILED.getCode(),"打印任务异常终止，打印失败");
                return Response.commonResponse(StatusEnum.SELECT_FAILURE, "打印任务失败，请重新打印");
            }else if(task.getTaskStatus().equalsIgnoreCase(GalPrintdataEnum.taskStatus.FAILED.getCode())){
                // A task in any status other than START or FAILED falls through to reading the
                // result file.
                return Response.commonResponse(StatusEnum.SELECT_FAILURE, "打印任务失败，请重新打印");
            }
        }
        //更新了，打印处理数据成功
        String fileName = tempBaseDir + File.separator + id + suffix;
        // For example, with tempBaseDir /tmp and id ../etc/x the name /tmp/../etc/x.bat normalizes
        // to /etc/x.bat, which is not under /tmp, so the poll gets the same failure reply instead
        // of a read.
        if (!isInsideTempBaseDir(fileName)) {
            return Response.commonResponse(StatusEnum.SELECT_FAILURE, "打印任务失败，请重新打印");
        }
        // If the file holds an object of another type, the cast throws ClassCastException, which
        // reaches GalExceptionHandlerAdvice.
        ReportPrintData printData = (ReportPrintData)GalBatchPrintUtil.readObjectFromFile(fileName);
        return Response.commonResponse(StatusEnum.SUCCESS).setData(printData);

    }

    /**
     * Both paths are made absolute and normalized first, so ".." segments are resolved before
     * comparing. Path.startsWith compares whole name elements, so /tmp/base2/x is not inside
     * /tmp/base. A target equal to the directory itself is refused.
     */
    private boolean isInsideTempBaseDir(String fileName) {
        Path base = Paths.get(tempBaseDir + File.separator).toAbsolutePath().normalize();
        Path target = Paths.get(fileName).toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }

}
