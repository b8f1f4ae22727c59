/*
 * Exposes one GET endpoint that looks up a voucher-generation task by its id through the task
 * service. It returns the task data on success or the service's message on failure.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.faac.IMemoFaacVouTaskService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 *  生成凭证任务
 */
@Api(value = "生成凭证任务",tags = "生成凭证任务")
@RestSchema(schemaId = "memoFaacVouTaskController")
@Indexed
@RequestMapping("/gal/memo/faac/vou/task")
public class MemoFaacVouTaskController {

    private static final Logger log = LoggerFactory.getLogger(MemoFaacVouTaskController.class);

    /**
     * Injected by Spring; the only dependency the endpoint uses.
     */
    @Autowired
    private IMemoFaacVouTaskService memoFaacVouTaskService;

    @GetMapping(path = "/getById")
    @ApiOperation("查询生成凭证任务")
    public Response getByTaskId(String taskId){
        // taskId is taken from the query string and passed to the service unchanged; validation,
        // if any, is left to the service.
        CheckMsg checkMsg = memoFaacVouTaskService.getByTaskId(taskId);
        if (checkMsg.isSuccess()){
            return Response.success().setData(checkMsg.getData());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }
}
