/*
 * REST endpoints under /gal/memo/amoexp for the prepaid (amortized) expense memo book. Each
 * handler passes the request body to the injected IMemoAmoexpService and wraps the result in a
 * Response. The two listing endpoints return the service result unchanged as data. Save and batch
 * delete turn the service's CheckMsg success flag into a success or failure response. The
 * controller keeps no state of its own beyond the injected service.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoAmoexpService;
import com.soldanix.gal.qo.memo.GalMemoAmoexpQO;
import com.soldanix.gal.vo.memo.GalMemoAmoexpVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "备查簿接口", tags = "待摊费用备查簿接口")
@RestSchema(schemaId = "memoAmoexpController")
@RequestMapping(path = "/gal/memo/amoexp")
@Indexed
public class MemoAmoexpController {
    private final static Logger log = LoggerFactory.getLogger(MemoAmoexpController.class);

    /**
     * Field-injected by Spring; all four handlers call through it, so it must be set before any
     * request is served.
     */
    @Autowired
    IMemoAmoexpService iMemoAmoexpService;

    /**
     * 获取待摊费用备查簿列表信息
     */
    @PostMapping(path = "/list")
    @ApiOperation(value="获取待摊费用备查簿数据列表")
    public Response list(@RequestBody GalMemoAmoexpQO galMemoAmoexpQO){
        // /list and /pageList are backed by different service methods (getUnVouMemoAmoexpList
        // versus pageList), so a change to listing criteria has to be checked against both.
        List<GalMemoAmoexpVO> result = iMemoAmoexpService.getUnVouMemoAmoexpList(galMemoAmoexpQO);
        return Response.success().setData(result);
    }

    /**
     * 获取待摊费用备查簿数据列表 分页
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value="获取待摊费用查簿数据列表分页")
    public Response pageList(@RequestBody GalMemoAmoexpQO galMemoAmoexpQO){
        // Whatever paged structure the service returns is sent back as data without any reshaping
        // here.
        return Response.success().setData(iMemoAmoexpService.pageList(galMemoAmoexpQO));
    }

    /**
     * 登记待摊备查薄
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "登记摊销备查薄",
            menuName = "摊销备查薄", model = "gal",
            remark = "'登记摊销备查薄: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']" +
                    " PREVOUID['+#p0.preVouId+'] PREPERD['+#p0.prePerd+']' ", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "登记摊销备查薄")
    public Response saveAmoplan(@RequestBody GalMemoAmoexpQO GalMemoAmoexpQO){
        // A CheckMsg failure returns the service's own message, while any thrown exception is
        // logged with its stack trace and answered with a fixed business-failure text, so
        // exception details never reach the client.
        try {
            CheckMsg msg = iMemoAmoexpService.save(GalMemoAmoexpQO);
            if (msg.isSuccess()) {
                // On success the client receives msg.getData(), so the payload is whatever the
                // service put into the CheckMsg.
                return Response.success().setMsg("保存成功").setData(msg.getData());
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.businessFailResponse("登记摊销备查簿失败");
        }
    }

    /**
     * 删除待摊备查簿
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "摊销备查薄", model = "gal",
            remark = "'删除待摊备查簿信息: planIds['+#p0+']'", logType = "change")
    @PostMapping("/removeByIds")
    @ApiOperation(value="删除待摊备查簿信息")
    public Response remove(@RequestBody List<String> planIds){
        // Unlike save, there is no try/catch here, so an exception from removeByIds is left to the
        // framework's error handling.
        CheckMsg res= iMemoAmoexpService.removeByIds(planIds);
        if(res.isSuccess()){
            return Response.commonResponse("200", "删除待摊备查簿成功");
        }
        // Failure is reported with the string code "400" through commonResponse, and the service's
        // getMsgInfo is appended to the fixed prefix.
        return Response.commonResponse("400", "删除待摊备查簿失败:"+res.getMsgInfo());
    }
}
