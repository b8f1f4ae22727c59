/*
 * Exposes the audit export task records over two endpoints: a query and a batch delete by task id.
 * Both hand the request body to the task service and return its Response unchanged. Only the
 * delete is written to the user operation log.
 */
package com.soldanix.gal.rest.audit;

import com.soldanix.gal.api.audit.IGalAuditExportTaskService;
import com.soldanix.gal.entity.task.GalExportTask;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @system 导出审计数据任务
 */
@Api(value = "审计数据导出任务api",
        description = "审计数据导出任务接口",position = 1 )
@RestSchema(schemaId = "galAuditExportTaskController")
@Indexed
@RequestMapping(value = "/gal/task")
public class GalAuditExportTaskController {

    /**
     * The task service that does the querying and deleting; this controller adds no logic of its
     * own.
     */
    @Autowired
    private IGalAuditExportTaskService iGalAuditExportTaskService;


    /**
     * 审计导出任务查询接口
     *
     * @param galExportTask
     * @return
     */
    @PostMapping(path = "/select")
    @ApiOperation("审计导出任务查询接口")
    public Response select(@RequestBody GalExportTask galExportTask) {
        // The request body is a GalExportTask used as query criteria; which fields filter the
        // results is decided by the service.
        Response response = iGalAuditExportTaskService.select(galExportTask);
        return response;
    }

    /**
     * 审计数据任务删除接口
     *
     * @param taskId
     * @return
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除", menuName = "审计数据", model = "gal",
            remark = "'审计数据任务删除: taskId['+#p0+']'",logType = "change")
    @PostMapping(path = "/deleteByIds")
    @ApiOperation("审计数据任务删除接口")
    public Response deleteByIds(@RequestBody List<String> taskId) {
        // The body is a JSON array of task ids, and the operation log remark prints the whole list
        // through #p0.
        Response response = iGalAuditExportTaskService.deleteByIds(taskId);
        return response;
    }
}
