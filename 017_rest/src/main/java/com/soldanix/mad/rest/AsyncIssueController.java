/*
 * Exposes one POST endpoint under /mad/issue/async that passes the posted MadIssueVO to
 * IMadIssueService.getTaskExecution and returns the resulting task view as data. No checks are
 * made here, and service failures propagate to the caller.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.vo.issue.MadIssueTaskVO;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadIssueService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "基础资料异步下发获取计划任务",tags = "会计科目相关操作接口")
@RestSchema(schemaId = "asyncIssueController")
@RequestMapping("/mad/issue/async")
@Indexed
public class AsyncIssueController {

    @Autowired
    private IMadIssueService iMadIssueService;

    @PostMapping(path = "/getTaskExecution")
    @ApiOperation("获取下发执行任务")
    public Response getTaskExecution(@RequestBody MadIssueVO issueVo) {
        // Whatever the service returns, including null, is wrapped in a success response.
        MadIssueTaskVO taskExecution = iMadIssueService.getTaskExecution(issueVo);
         return Response.success().setData(taskExecution);
    }
}
