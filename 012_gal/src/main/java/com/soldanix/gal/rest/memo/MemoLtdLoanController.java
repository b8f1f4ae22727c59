/*
 * Exposes the long-term loan memo book over REST under /gal/memoltdLoan, handing each POST body to
 * IMemoLtdLoanService. Read handlers return the service result as data with a "查询成功" message.
 * Write handlers turn the returned CheckMsg into Response.success() or Response.fail() and pass
 * the service's msgInfo through on failure, without setting explicit code strings as the bond
 * controller does. Every write handler carries a UserOperLog annotation that records a change-type
 * entry, and the batch handlers take a JSON array as their body.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoLtdLoanService;
import com.soldanix.gal.entity.memo.GalMemoLtdLoanDO;
import com.soldanix.gal.qo.memo.MemoLtdLoanQO;
import com.soldanix.gal.vo.memo.GalMemoLtdLoanVO;
import com.soldanix.mad.common.CheckMsg;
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
 * 借款备查簿接口
 *
 */
@RestSchema(schemaId = "memoLtdLoanController")
@Indexed
@Api(value = "长期借款备查簿接口", tags = "长期借款备查簿接口")
@RequestMapping("/gal/memoltdLoan")
public class MemoLtdLoanController {

    /**
     * Injected by Spring and shared by all handlers; the controller holds no other state.
     */
    @Autowired
    IMemoLtdLoanService iMemoLtdLoanService;

    @PostMapping(path = "/pageList")
    @ApiOperation("长期应付款备查簿数据列表分页")
    public Response pageList(@RequestBody MemoLtdLoanQO ltdLoanQO) {
        // Paged and unpaged reads differ only in the service method called, pageList here and
        // getMemoLtdLoanList in list below; both take the same query object.
        return Response.success().setData(iMemoLtdLoanService.pageList(ltdLoanQO)).setMsg("查询成功");
    }

    @PostMapping(path = "/list")
    @ApiOperation("长期应付款备查簿数据列表不分页")
    public Response list(@RequestBody MemoLtdLoanQO ltdLoanQO) {
        return Response.success().setData(iMemoLtdLoanService.getMemoLtdLoanList(ltdLoanQO)).setMsg("查询成功");
    }

    /**
     * 获取长期借款备查簿单条数据
     */
    @PostMapping("/getLoanInfo")
    @ApiOperation("长期借款备查簿单条数据")
    public Response get(@RequestBody MemoLtdLoanQO ltdLoanQO) {
        // Returns whatever getGalMemoLtdLoan yields as data, with no success message and no check
        // for an empty result.
        return Response.success().setData(iMemoLtdLoanService.getGalMemoLtdLoan(ltdLoanQO));
    }

    /**
     * The remark projects memoIds and bondStatus from every element of the list argument, so both
     * properties must exist on MemoLtdLoanQO.
     */
    @UserOperLog(methodType = "updateState", methodTypeDesc = "长期借款备查簿批量更新状态", menuName = "长期借款备查簿", model = "gal", remark = "'长期借款备查簿批量更新状态: memoIds['+#p0.![memoIds]+'] bondStatus['+#p0.![bondStatus]+']'", logType = "change")
    @PostMapping(path = "/updateState")
    @ApiOperation("批量更新状态")
    public Response updateState(@RequestBody List<MemoLtdLoanQO> memoLtdLoanQO) {
        // One CheckMsg covers the whole batch, so the reply reports either success or a single
        // failure message, not a result for each item.
        CheckMsg msg = iMemoLtdLoanService.updateState(memoLtdLoanQO);
        if (msg.isSuccess()) {
            return Response.success().setMsg("状态更新成功");
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

    @UserOperLog(methodType = "save", methodTypeDesc = "长期应付款备查簿保存", menuName = "长期应付款备查簿", model = "gal", remark = "'长期应付款备查簿保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation("备查簿单据新增保存")
    public Response save(@RequestBody GalMemoLtdLoanVO galMemoLtdLoanVO) {
        CheckMsg res = iMemoLtdLoanService.save(galMemoLtdLoanVO);
        if (res.isSuccess()) {
            // The memoId is read from the same VO object after the service returns, so any id the
            // service sets on it during save is what the client receives.
            return Response.success().setMsg("单据保存成功").setData(galMemoLtdLoanVO.getMemoId());
        } else {
            return Response.fail().setMsg(res.getMsgInfo());
        }
    }

    @UserOperLog(methodType = "update", methodTypeDesc = "长期应付款备查簿修改", menuName = "长期应付款备查簿", model = "gal", remark = "'长期应付款备查簿修改: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("备查簿单据修改保存")
    public Response modify(@RequestBody GalMemoLtdLoanVO galMemoLtdLoanVO) {
        CheckMsg res = iMemoLtdLoanService.modify(galMemoLtdLoanVO);
        if (res.isSuccess()) {
            // Replies exactly as save does, including the "单据保存成功" text and the memoId from the
            // passed VO.
            return Response.success().setMsg("单据保存成功").setData(galMemoLtdLoanVO.getMemoId());
        } else {
            return Response.fail().setMsg(res.getMsgInfo());
        }
    }

    /**
     * Unlike the other batch handlers, removal takes full VOs, and the remark projects only memoId
     * from each element.
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "长期借款备查簿批量删除", menuName = "长期借款备查簿", model = "gal", remark = "'长期借款备查簿删除: memoIds['+#p0.![memoId]+']'", logType = "change")
    @PostMapping(path = "/remove")
    @ApiOperation("备查簿单据删除")
    public Response remove(@RequestBody List<GalMemoLtdLoanVO> galMemoLtdLoanVOS) {
        CheckMsg res = iMemoLtdLoanService.remove(galMemoLtdLoanVOS);
        if (res.isSuccess()) {
            return Response.success().setMsg("单据删除成功");
        } else {
            return Response.fail().setMsg(res.getMsgInfo());
        }
    }

    @UserOperLog(methodType = "repayBatch", methodTypeDesc = "长期借款备查簿批量还原", menuName = "长期借款备查簿", model = "gal", remark = "'长期借款备查簿还原: memoIds['+#p0.![memoId]+']'", logType = "change")
    @PostMapping(path = "/repayBatch")
    @ApiOperation("长期借款款备查簿批量还款")
    public Response repayBatch(@RequestBody List<MemoLtdLoanQO> memoLtdLoanQOs) {
        // Takes a list of query objects; the log entry is labelled a restore while the operation
        // text describes repayment, and only memoIds are logged.
        CheckMsg res = iMemoLtdLoanService.repayBatch(memoLtdLoanQOs);
        if (res.isSuccess()) {
            return Response.success().setMsg("还款成功");
        } else {
            return Response.fail().setMsg(res.getMsgInfo());
        }
    }

    /**
     * Takes the entity object itself as the body, and the remark adds attachCnt to the usual
     * agyCode, fiscal, acbCode and memoId keys.
     */
    @UserOperLog(methodType = "attachCnt", methodTypeDesc = "长期应付款备查簿附件信息修改", menuName = "长期应付款备查簿", model = "gal", remark = "'长期应付款备查簿附件信息修改: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+'] ATTACHCNT['+#p0.attachCnt+']' ", logType = "change")
    @PostMapping(path = "/attachCnt")
    @ApiOperation("长期借款备查簿附件信息修改")
    public Response attachCnt(@RequestBody GalMemoLtdLoanDO memoLtdLoanDO) {
        CheckMsg res = iMemoLtdLoanService.attachCnt(memoLtdLoanDO);
        if (res.isSuccess()) {
            return Response.success().setMsg("更新附件信息成功");
        } else {
            // Unlike the other write handlers, the failure message gets a fixed prefix before the
            // service's msgInfo.
            return Response.fail().setMsg("更新附件信息失败:" + res.getMsgInfo());
        }
    }

}
