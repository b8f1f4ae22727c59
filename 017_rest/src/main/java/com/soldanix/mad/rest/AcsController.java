/*
 * REST endpoints for subject systems (科目体系). They list enabled entries, defaulting the fiscal
 * year, and turn the service's CheckMsg results for copy-save, delete and edit into Response
 * objects. Each call goes straight to the injected IMadAcsService; the controller itself keeps no
 * state. The three write endpoints are audited through UserOperLog, and their remark template
 * reads fields of the request body.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.DateUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAcsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 科目体系接口
 */
@Api(value = "科目体系接口", description = "科目体系")
@RestSchema(schemaId = "acsController")
@RequestMapping(value = "/mad/acs")
@Indexed
public class AcsController {

    private static final Logger log = LoggerFactory.getLogger(AcsController.class);

    /**
     * Every endpoint delegates to this one service; the controller keeps no state of its own.
     */
    @Autowired
    private IMadAcsService acsService;

    /**
     * 科目体系枚举值接口
     */
    @PostMapping(path = "/list")
    @ApiOperation(value = "获取科目体系枚举值接口")
    public Response list(@RequestBody MadAcs acs) {
        // The condition is forced to enabled before querying, so this endpoint cannot list
        // disabled entries whatever the client sends.
        acs.setIsEnabled(MadAcs.ENABLED);
        // A missing fiscal year falls back to the current year, so a body of only {"madCode": ...}
        // is queried for this year.
        if (null == acs.getFiscal()) {
            acs.setFiscal(DateUtil.getCurYear());
        }
        // The mutated request object is passed on as the query condition, so enabled flag and
        // fiscal year filter the result.
        List<MadAcs> madAcs = acsService.select(acs);
        return Response.success().setData(madAcs);
    }


    /**
     * The remark is an expression over the first argument (#p0), so renaming MadAcs fields such as
     * madCode or acbCode changes what gets logged.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "添加",
            menuName = "科目体系", model = "mad", logType = "change",
           remark = "'科目体系复制保存: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal"
            + "+'] ACBCODE['+#p0.acbCode+']'")
    @PostMapping(path = "/newAcs")
    @ApiOperation(value = "科目体系复制保存")
    public Response insert(@RequestBody MadAcs acs) {
        CheckMsg check = CheckMsg.success("科目体系复制成功");
        try {
            // The service's CheckMsg decides the response's success flag, message and data.
            check = acsService.saveCheck(acs);
        } catch (Exception e) {
            log.error("科目体系复制失败", e);
            // An exception is logged in full but the client only receives a fixed failure message.
            check = CheckMsg.fail("科目体系复制失败");
        }
        return Response.commonResponse(check.isSuccess(), check.getMsgInfo(), check.getData());
    }


    @UserOperLog(methodType = "remove", methodTypeDesc = "删除",
            menuName = "科目体系", model = "mad", logType = "change",
            remark = "'删除科目体系: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] "
                    + "AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'")
    @PostMapping(path = "/remove")
    @ApiOperation(value = "删除科目体系")
    public Response remove(@RequestBody MadAcs acs) {
        CheckMsg check = CheckMsg.success("科目体系删除成功");
        try {
            check = acsService.remove(acs);
            // A failure reported by the service is returned with code "500" and the service's
            // message, a different shape from the exception path below.
            if (!check.isSuccess()) {
                return Response.commonResponse("500",check.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("删除科目体系失败", e);
            return Response.commonResponse(false,"删除科目体系失败");
        }
        // Only a successful removal reaches this line, so the service's message and data pass
        // through unchanged.
        return Response.commonResponse(check.isSuccess(), check.getMsgInfo(), check.getData());
    }


    @UserOperLog(methodType = "update", methodTypeDesc = "编辑",
            menuName = "科目体系", model = "mad", logType = "change",
            remark = "'科目体系编辑保存: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+']  "
                    + "ACBCODE['+#p0.acbCode+']'")
    @PostMapping(path = "/update")
    @ApiOperation(value = "科目体系编辑保存")
    public Response update(@RequestBody MadAcs acs) {
        CheckMsg check = CheckMsg.success("科目体系编辑成功");
        try {
            // Same pattern as insert: the service result decides the response, and exceptions
            // become a generic failure.
            check = acsService.update(acs);
        } catch (Exception e) {
            log.error("科目体系编辑失败", e);
            check = CheckMsg.fail("科目体系编辑失败");
        }
        return Response.commonResponse(check.isSuccess(), check.getMsgInfo(), check.getData());
    }


}
