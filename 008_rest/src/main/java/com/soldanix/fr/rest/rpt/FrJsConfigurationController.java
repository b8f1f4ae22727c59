/*
 * Serves final-accounts report configuration. The select, batch insert and batch update handlers
 * each delegate to IFrJsConfigurationService and log one operation entry through a
 * try/catch/finally block. Export takes two calls. First, saveParams stores the posted parameter
 * map in the "excel" cache under a fresh UUID and returns that id. Then a GET to /report/txt/{id}
 * reads the map back, asks the service for a text file built from it, and streams that file. The
 * GET handler is annotated @IgnoreAuthe, and the cached id is the only link between the two
 * requests.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrJsConfigurationService;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.entity.rpt.FrJsConfiguration;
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
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 标准版决算报表表格配置 前端控制器
 * </p>
 */
@Api(value = "决算导出", tags = {"决算导出"})
@RestSchema(schemaId = "frExportSchemaId")
@RequestMapping("/fr/export")
@Indexed
public class FrJsConfigurationController {

    private static final Logger log = LoggerFactory.getLogger(FrJsConfigurationController.class);

    /** FrJsConfiguration */
    @Autowired
    IFrJsConfigurationService iFrJsConfigurationService;

    // Provides the "excel" cache. saveParams writes to it and reportTxt reads from it, and the id
    // returned by saveParams is the key reportTxt uses.
    @Autowired
    CacheManager cacheManager;

    // Persists the operation-log entries built in select, insert and update. The export endpoints
    // do not use it.
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * 决算初始化获取表格数据
     */
    @PostMapping("/select")
    @ApiOperation(value = "查询")
    public Response select(@RequestBody FrJsConfiguration frJsConfiguration){
        // The log entry is built outside the try so the finally block can save it even when
        // selectRows throws.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "select","决算查询", "获取项目库数据版本", "决算报表页面",null);
        try {
            // This remark is written before the query runs and is overwritten in the catch block
            // if the query fails.
            ptyUserOperLog.setRemark("决算初始化查询表格数据");
            return Response.success().setData(iFrJsConfigurationService.selectRows(frJsConfiguration));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("决算初始化查询表格数据出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            // Runs after both the success return and the fail return, so every select call leaves
            // one log record.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 决算添加数据接口 批量数据
     */
    @PostMapping("/insert")
    @ApiOperation(value = "添加")
    public Response insert(@RequestBody List<FrJsConfiguration> frJsConfiguration){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "insert","决算报表配置添加", "决算报表配置添加", "决算报表页面",null);

        try {
            ptyUserOperLog.setRemark("决算页面初始化添加成功");
            // The whole list goes to the service in one call. The response data is whatever the
            // service's insert returns.
            return Response.success().setData(iFrJsConfigurationService.insert(frJsConfiguration));
        } catch (Exception e) {
            e.printStackTrace();
            // The failure remark appends the exception message, which is also sent back as the
            // Response message.
            ptyUserOperLog.setRemark("决算页面初始化添加出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    /**
     * 决算编辑配置数据接口 批量数据
     */
    @PostMapping("/update")
    @ApiOperation(value = "修改报表配置")
    public Response update(@RequestBody List<FrJsConfiguration> frJsConfiguration){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "update","决算报表配置修改", "决算报表配置修改", "决算报表页面",null);
        try {
            ptyUserOperLog.setRemark("决算报表配置修改成功");
            // The batch is handed over unchanged. Per-row handling, such as a partially applied
            // update, depends on the service.
            return Response.success().setData(iFrJsConfigurationService.update(frJsConfiguration));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("决算报表配置修改出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    /**
     * 决算导出 保存数据
     */
    @ApiOperation("导出 存数据")
    @PostMapping("/saveParams")
    public Response saveParams(@RequestBody Map<String, Object> dataMap) {
        // A new UUID is generated on each call, so exports saved close together get separate cache
        // entries.
        String id = StringUtil.getUUID();
        // The map is stored as it is. reportTxt later fetches it with this id as the key.
        cacheManager.getCache("excel").put(id, dataMap);
        System.out.println(id);
        // The client must send this id as the {id} path variable of /report/txt.
        return Response.success().setData(id);
    }

    /**
     * 决算导出
     */
    @GetMapping("/report/txt/{id}")
    @ApiOperation(value = "导出文本")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> reportTxt(@PathVariable String id) throws Exception {
        // This is a typed lookup in the same "excel" cache. An id that was never saved, or is no
        // longer present, gives null.
        Map<String, Object> dataMap = (Map<String, Object>) cacheManager.getCache("excel").get(id, Map.class);
        if (null == dataMap) {
            log.error("查询导出参数为空");
            // An unknown id produces an HTTP 404 with no body, not a Response object.
            return ResponseEntity.notFound().build();
        }
        // The export directory is FileUtil.BASE_PATH followed by "export". The same path is passed
        // to both exportTxt and returnFile.
        String basePath=FileUtil.BASE_PATH+ File.separator+"export";
        // There is no catch here, so a failure in exportTxt or returnFile propagates out of the
        // method through its throws clause.
        File file = iFrJsConfigurationService.exportTxt(dataMap,basePath);
        return ReportExcleUtils.returnFile(file,basePath);
    }
}
