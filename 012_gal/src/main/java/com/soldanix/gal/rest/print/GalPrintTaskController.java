/*
 * Exposes print-task endpoints under /gal/printTask. Two GET endpoints return task lists from the
 * injected service inside a success Response. A POST endpoint deletes a single task by id and is
 * recorded by @UserOperLog. None of these handlers catches exceptions, so any service exception
 * leaves the method unhandled here.
 */
package com.soldanix.gal.rest.print;

import com.soldanix.gal.api.print.IGalPrintTaskService;
import com.soldanix.gal.entity.print.GalPrintTask;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "打印任务查询接口",tags = "打印任务查询接口")
@RestSchema(schemaId = "galPrintTaskController")
@Indexed
@RequestMapping(path = "/gal/printTask")
public class GalPrintTaskController {

    @Autowired
    IGalPrintTaskService printTaskService;


    @ApiOperation(value = "获取打印任务",notes = "获取打印任务")
    @GetMapping(path = "/list")
    public Response list(GalPrintTask task){
        // The success response is created before the query. If the list call throws, no response
        // is returned from this method.
        Response res =Response.success();
        List<GalPrintTask> printTasks=printTaskService.list(task);
        res.setData(printTasks);
        return res;
    }

    @ApiOperation(value = "获取打印任务-账簿打印",notes = "获取打印任务-账簿打印")
    @GetMapping(path = "/listTask")
    public Response listTask(GalPrintTask task) {
        Response res =Response.success();
        // Uses the account-book variant of the query, with the same parameter binding as the plain
        // list.
        List<GalPrintTask> printTasks= printTaskService.listTask(task);
        res.setData(printTasks);
        return res;
    }

    @UserOperLog(methodTypeDesc = "删除打印任务-账簿打印",methodType = "delete",menuName ="账簿打印",model = "gal",remark = "'删除打印任务-账簿打印: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] " +
            "ACBCODE['+#p0.acbCode+']  TASKID['+#p0.taskId+']' " ,logType = "change")
    @ApiOperation(value = "删除打印任务-账簿打印",notes = "删除打印任务-账簿打印")
    @PostMapping(path = "/deleteTask")
    public Response deleteTask(@RequestBody GalPrintTask task){
        // Only the task id reaches the service. The other fields are read only by the audit
        // remark.
        Response response = printTaskService.deleteTask(task.getTaskId());
        // Success is decided solely by the service response code being the string "200". Any other
        // code yields the failure message.
        if (response.getCode().equals("200")) {
            response.setData(true);
            // The client receives a new success Response that carries only the message.
            return Response.success().setMsg("删除成功");
        }
        return Response.fail().setMsg("删除失败");
    }


}
