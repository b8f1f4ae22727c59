/*
 * Exposes a single POST endpoint, /mad/data/issue, which passes the posted MadIssueVO to
 * IMadIssueService and returns the service's Response unchanged. MadExtDataController.issue makes
 * the same call at its own path.
 */
package com.soldanix.mad.rest;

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

@Api(value = "基础资料下发接口",tags = "基础资料下发接口")
@RestSchema(schemaId = "madIssueControllor")
@RequestMapping(value = "/mad/data")
@Indexed
public class MadIssueControllor {

    @Autowired
    IMadIssueService iMadIssueService;
    @PostMapping(path = "/issue")
    @ApiOperation("科目issue")
    public Response issue(@RequestBody MadIssueVO madAcoIssueVo){
        return  iMadIssueService.issue(madAcoIssueVo);
    }
}
