/*
 * Exposes REST endpoints for the register of receivable and payable notes, and hands each call to
 * IMemoRandvnBillService. The GET handlers bind query parameters into a MemoNoteQO. The POST
 * handlers take a GalMemoNote body and turn the service's CheckMsg into a response. On failure,
 * accept, transfer and retreat pass on the service's own message, while insert, remove and update
 * return fixed text. Only insert, transfer and getMemoInfo catch exceptions, log them and answer
 * with a failure response. In the other handlers an exception reaches the caller.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoRandvnBillService;
import com.soldanix.gal.entity.memo.GalMemoNote;
import com.soldanix.gal.qo.memo.MemoNoteQO;
import com.soldanix.gal.vo.memo.GalMemoBillInfoVO;
import com.soldanix.gal.vo.memo.GalMemoNoteVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 应收、应付票据备查簿
 */
@Api(value = "应收、应付票据备查簿接口", tags = "应收、应付票据备查簿接口")
@RestSchema(schemaId = "memoRandvnBillController")
@Indexed
@RequestMapping(path = "/gal/memorandvnbill")
public class MemoRandvnBillController {

    /**
     * Written to only by the catch blocks of insert, transfer and getMemoInfo.
     */
    private static final Logger log = LoggerFactory.getLogger(MemoRandvnBillController.class);

    /**
     * Single injected service that backs every endpoint in this controller.
     */
    @Autowired
    IMemoRandvnBillService billService;


    /**
     * 应收应付票据备查簿数据列表
     *
     * @return
     */
    @GetMapping(path = "/pageList")
    @ApiOperation("获取应收应付票据备查簿数据列表分页")
    public Response pageList(MemoNoteQO memoQO) {
        // The page result holds GalMemoNoteVO rows and is returned unchanged as success data.
        PageResult<GalMemoNoteVO> galMemoNotes = billService.pageList(memoQO);
        return Response.success().setData(galMemoNotes);
    }


    /**
     * 应收应付票据备查簿页面数据
     *
     * @param memoQO
     * @return
     */
    @GetMapping(value = "/info")
    @ApiOperation("获取应收应付票据备查簿页面数据")
    public Response info(MemoNoteQO memoQO) {
        // Builds the page data from the same query type as pageList, so both endpoints accept the
        // same parameters.
        GalMemoBillInfoVO galMemoBillInfoVO = billService.info(memoQO);
        return Response.success().setData(galMemoBillInfoVO);
    }


    /**
     * 登记票据操作
     *
     * @return
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "应收、应付票据备查簿保存", menuName = "应收、应付票据备查簿", model = "gal", remark = "'应收、应付票据备查簿保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation("登记票据操作")
    public Response insert(@RequestBody GalMemoNote galMemoNote) {
        // Starts as null and is only assigned inside the try. If the service returns null, the
        // isSuccess call throws, and the catch below turns that into the same failure response.
        CheckMsg res = null;
        try {
            res = billService.insert(galMemoNote);
            if (res.isSuccess()) {
                return Response.commonResponse("200", "登记票据成功");
            } else {
                // Failure uses businessFailResponse rather than a "500" code, unlike the asset
                // register controller.
                return Response.businessFailResponse("登记票据失败");
            }
        } catch (Exception e) {
            // The exception is logged with a fixed tag before the fixed failure text is returned,
            // so the cause appears only in the log.
            log.error("MemoRandvnBillController->insert", e);
            return Response.businessFailResponse("登记票据失败");
        }
    }

    /**
     * 删除票据操作
     *
     * @return
     */
    @UserOperLog(methodType = "del", methodTypeDesc = "应收、应付票据备查簿", menuName = "应收、应付票据备查簿", model = "gal", remark = "'应收、应付票据备查簿删除: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/remove")
    @ApiOperation("删除票据操作")
    public Response remove(@RequestBody GalMemoNote galMemoNote) {
        // Not wrapped in try/catch, so a service exception reaches the caller instead of a
        // businessFailResponse.
        CheckMsg res = billService.remove(galMemoNote);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "删除票据成功");
        } else {
            return Response.businessFailResponse("删除票据失败");
        }
    }

    /**
     * 修改票据操作
     *
     * @return
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "应收、应付票据备查簿修改", menuName = "应收、应付票据备查簿", model = "gal", remark = "'应收、应付票据备查簿修改: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("修改已经登记票据操作")
    public Response update(@RequestBody GalMemoNote galMemoNote) {
        // Same pattern as remove: a fixed failure message, and exceptions are not caught.
        CheckMsg res = billService.update(galMemoNote);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "修改票据成功");
        } else {
            return Response.businessFailResponse("修改票据失败");
        }
    }


    /**
     * 承兑汇票操作
     *
     * @return
     */
    @UserOperLog(methodType = "accept", methodTypeDesc = "应收、应付票据备查簿承兑汇票", menuName = "应收、应付票据备查簿", model = "gal", remark = "'应收、应付票据备查簿承兑汇票: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/accept")
    @ApiOperation("承兑汇票操作")
    public Response accept(@RequestBody GalMemoNote galMemoNote) {
        CheckMsg res = billService.accept(galMemoNote);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "承兑汇票成功");
        } else {
            // The service's message is passed through, so the caller sees the specific reason
            // acceptance was refused.
            return Response.businessFailResponse(res.getMsgInfo());
        }
    }

    /**
     * 转让汇票操作
     *
     * @return
     */
    @UserOperLog(methodType = "transfer", methodTypeDesc = "应收、应付票据备查簿转让汇票", menuName = "应收、应付票据备查簿", model = "gal", remark = "'应收、应付票据备查簿转让汇票: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/transfer")
    @ApiOperation("转让汇票操作")
    public Response transfer(@RequestBody GalMemoNote galMemoNote) {
        // Begins as a success object so that, if the service throws, the catch can mark this same
        // object failed and give it a message. Otherwise the service result replaces it.
        CheckMsg res = CheckMsg.success();
        try {
            res = billService.transfer(galMemoNote);
        } catch (Exception e) {
            log.error("MemoRandvnBillController->transfer", e);
            // An exception and a normal service failure end in the same branch below; only the
            // message differs.
            res.setSuccess(false).setMsgInfo("汇票转让失败");
        }
        if (res.isSuccess()) {
            // On success the service's message is returned as the response message, not a fixed
            // text.
            return Response.success().setMsg(res.getMsgInfo());
        } else {
            return Response.businessFailResponse(res.getMsgInfo());
        }
    }

    /**
     * 退汇票操作
     *
     * @return
     */
    @UserOperLog(methodType = "retreat", methodTypeDesc = "应收、应付票据备查簿退汇票", menuName = "应收、应付票据备查簿", model = "gal", remark = "'应收、应付票据备查簿退汇票: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/retreat")
    @ApiOperation("退汇票操作")
    public Response retreat(@RequestBody GalMemoNote galMemoNote) {
        CheckMsg res = billService.retreat(galMemoNote);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "退汇票成功");
        } else {
            // As with accept, the service explains why the return of the note failed.
            return Response.businessFailResponse(res.getMsgInfo());
        }
    }

    /**
     * 获取票据数据
     *
     * @return
     */
    @GetMapping(path = "/getMemoInfo")
    @ApiOperation("获取票据数据")
    public Response getMemoInfo(MemoNoteQO memoQO) {
        // Default response; the catch block reuses this object to build the failure reply.
        Response res = Response.success();
        try {
            CheckMsg msg = billService.getMemoInfo(memoQO);
            if (msg.isSuccess()) {
                // Only a successful lookup carries the service's data; both branches copy the
                // success flag and message from the CheckMsg.
                res = Response.commonResponse(msg.isSuccess(), msg.getMsgInfo(), msg.getData());
            } else {
                res = Response.commonResponse(msg.isSuccess(), msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("MemoRandvnBillController->getMemoInfo", e);
            // Changes the default success response into a "500" response with a fixed message,
            // without using businessFailResponse.
            res = res.setCode("500").setMsg("获取票据数据失败");
        }
        return res;
    }
}
