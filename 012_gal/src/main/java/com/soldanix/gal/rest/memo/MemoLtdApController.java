/*
 * Provides the REST endpoints for the long-term payables memo book under /gal/memoltdap. They
 * cover paged and unpaged listing, a single-record lookup, batch state updates, create, modify,
 * batch delete, batch repayment and updates to the attachment count. Every handler forwards its
 * JSON body to the injected service. The three query endpoints wrap the service result as success
 * without checking it. The write endpoints inspect the returned CheckMsg, answer with a fixed
 * success message or the service's failure message, and carry a UserOperLog annotation whose SpEL
 * remark records key fields of the first argument.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoLtdApService;
import com.soldanix.gal.entity.memo.GalMemoLtdApDO;
import com.soldanix.gal.qo.memo.MemoLtdApQO;
import com.soldanix.gal.vo.memo.GalMemoLtdApVO;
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
 * 长期应付款备查簿-interface
 */
@Api(value = "长期应付款备查簿接口", tags = "长期应付款备查簿接口")
@RestSchema(schemaId = "memoLtdApController")
@Indexed
@RequestMapping("/gal/memoltdap")
public class MemoLtdApController {
    /**
     * Field without an access modifier, so it is package-private; Spring still injects it by type.
     */
    @Autowired
    IMemoLtdApService iMemoLtdApService;

    /**
     * @param ltdApQO MemoLtdApQO
     * @return Response
     */
    @PostMapping("/pageList")
    @ApiOperation("长期应付款备查簿数据列表分页")
    public Response pageList(@RequestBody MemoLtdApQO ltdApQO) {
        // The page result is returned as data without any success check, so a service exception is
        // the only way this endpoint fails.
        return Response.success().setData(iMemoLtdApService.pageList(ltdApQO)).setMsg("查询成功");
    }

    /**
     * 长期应付款列表数据
     *
     * @param ltdApQO 条件数据
     * @return Response
     */
    @PostMapping("/list")
    @ApiOperation("长期应付款备查簿数据列表不分页")
    public Response list(@RequestBody MemoLtdApQO ltdApQO) {
        // Same criteria object as pageList, but calls the unpaged service method and returns the
        // full list.
        return Response.success().setData(iMemoLtdApService.getMemoLtdList(ltdApQO)).setMsg("查询成功");
    }

    /**
     * 根据条件获取长期应付款备查簿数据
     *
     * @param ltdApQO 条件数据
     * @return Response
     */
    @PostMapping("/getApInfo")
    @ApiOperation("长期应付款备查簿单个数据")
    public Response get(@RequestBody MemoLtdApQO ltdApQO) {
        // Unlike the two list endpoints, no message is set on the response, only the looked-up
        // record as data.
        return Response.success().setData(iMemoLtdApService.getMemoLtdAp(ltdApQO));
    }

    /**
     * 批量更新状态
     *
     * @param memoLtdApQOs 多条数据
     * @return Response
     */
    @UserOperLog(methodType = "update",methodTypeDesc = "长期应付款备查簿批量更新状态"
            ,menuName = "长期应付款备查簿",model = "gal"
            ,logType = "change"
            ,remark = "'长期应付款备查簿批量更新状态: "
            + "AGYCODE['+#p0.![agyCode]+'] "
            + "FISCAL['+#p0.![fiscal]+'] "
            + "ACBCODE['+#p0.![acbCode]+']' ")
    @PostMapping(path = "/updateState")
    @ApiOperation("批量更新状态")
    public Response updateState(@RequestBody List<MemoLtdApQO> memoLtdApQOs) {
        // In the audit remark, #p0.![agyCode] is a SpEL projection that collects that field from
        // every element of the posted list, so the log shows one value per record updated.
        CheckMsg msg = iMemoLtdApService.updateState(memoLtdApQOs);
        if (msg.isSuccess()) {
            return Response.success().setMsg("状态更新成功");
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 备查簿单据新增保存
     *
     * @param galMemoLtdApVO 长期应付款备查簿vo
     * @return Response
     */
    @UserOperLog(methodType = "save",methodTypeDesc = "长期应付款备查簿新增保存"
            ,menuName = "长期应付款备查簿",model = "gal"
            ,logType = "change"
            ,remark = "'长期应付款备查簿新增保存: "
            + "AGYCODE['+#p0.agyCode+'] "
            + "FISCAL['+#p0.fiscal+'] "
            + "ACBCODE['+#p0.acbCode+'] "
            + "MEMOID['+#p0.memoId+']' ")
    @PostMapping(path = "/save")
    @ApiOperation("备查簿单据新增保存")
    public Response save(@RequestBody GalMemoLtdApVO galMemoLtdApVO) {
        // The memoId returned as data is read from the request object after the service call, so
        // it is whatever that object holds once save returns.
        CheckMsg res = iMemoLtdApService.save(galMemoLtdApVO);
        if (res.isSuccess()) {
            return Response.success().setMsg("单据保存成功").setData(galMemoLtdApVO.getMemoId());
        }
        return Response.fail().setMsg(res.getMsgInfo());
    }

    /**
     * 备查簿单据修改保存
     *
     * @param galMemoLtdApVO 长期应付款备查簿vo
     * @return Response
     */
    @UserOperLog(methodType = "update",methodTypeDesc = "长期应付款备查簿修改"
            ,menuName = "长期应付款备查簿",model = "gal"
            ,logType = "change"
            ,remark = "'长期应付款备查簿修改: "
            + "AGYCODE['+#p0.agyCode+'] "
            + "FISCAL['+#p0.fiscal+'] "
            + "ACBCODE['+#p0.acbCode+'] "
            + "MEMOID['+#p0.memoId+']' ")
    @PostMapping(path = "/modify")
    @ApiOperation("备查簿单据修改保存")
    public Response modify(@RequestBody GalMemoLtdApVO galMemoLtdApVO) {
        // Mirrors save: the response data is the memoId on the posted VO after modify returns.
        CheckMsg res = iMemoLtdApService.modify(galMemoLtdApVO);
        if (res.isSuccess()) {
            return Response.success().setMsg("单据保存成功").setData(galMemoLtdApVO.getMemoId());
        }
        return Response.fail().setMsg(res.getMsgInfo());
    }

    /**
     * 备查簿单据批量删除
     *
     * @param galMemoLtdApVOS 备查簿单据信息集合
     * @return Response
     */
    @UserOperLog(methodType = "batchDel",methodTypeDesc = "长期应付款备查簿批量删除"
            ,menuName = "长期应付款备查簿",model = "gal"
            ,logType = "change"
            ,remark = "'长期应付款备查簿删除: "
            + "memoIds['+#p0.![memoId]+']'")
    @PostMapping(path = "/remove")
    @ApiOperation("备查簿单据删除")
    public Response remove(@RequestBody List<GalMemoLtdApVO> galMemoLtdApVOS) {

        // The audit remark projects memoId over the whole list, so every deleted id is logged;
        // success carries no data.
        CheckMsg res = iMemoLtdApService.remove(galMemoLtdApVOS);
        if (res.isSuccess()) {
            return Response.success().setMsg("单据删除成功");
        }
        return Response.fail().setMsg(res.getMsgInfo());
    }

    /**
     * 备查簿单据批量还款
     *
     * @param memoLtdApQOS 备查簿单据信息集合
     * @return Response
     */
    @UserOperLog(methodType = "repayBatch",methodTypeDesc = "长期应付款备查簿批量还原"
            ,menuName = "长期应付款备查簿",model = "gal"
            ,logType = "change"
            ,remark = "'长期应付款备查簿还原: "
            + "memoIds['+#p0.![memoId]+']'")
    @PostMapping(path = "/repayBatch")
    @ApiOperation("长期应付款备查簿批量还款")
    public Response repayBatch(@RequestBody List<MemoLtdApQO> memoLtdApQOS) {

        // Each list element identifies a memo record to repay; the outcome is all-or-message as
        // far as this controller sees, with a fixed success text.
        CheckMsg res = iMemoLtdApService.repayBatch(memoLtdApQOS);
        if (res.isSuccess()) {
            return Response.success().setMsg("还款成功");
        }
        return Response.fail().setMsg(res.getMsgInfo());
    }

    /**
     * 修改附件信息
     *
     * @param galMemoLtdApDO 数据对象
     * @return Response
     */
    @UserOperLog(methodType = "attachCnt",methodTypeDesc = "长期应付款备查簿附件信息修改"
            ,menuName = "长期应付款备查簿",model = "gal"
            ,logType = "change"
            ,remark = "'长期应付款备查簿附件信息修改: "
            + "AGYCODE['+#p0.agyCode+'] "
            + "FISCAL['+#p0.fiscal+'] "
            + "ACBCODE['+#p0.acbCode+'] "
            + "MEMOID['+#p0.memoId+'] "
            + "ATTACHCNT['+#p0.attachCnt+']' ")
    @PostMapping(path = "/attachCnt")
    @ApiOperation("附件信息修改")
    public Response attachCnt(@RequestBody GalMemoLtdApDO galMemoLtdApDO) {

        // On failure the service message is prefixed with a fixed text, unlike the other write
        // endpoints here, which pass the service message through unchanged.
        CheckMsg res = iMemoLtdApService.attachCnt(galMemoLtdApDO);

        if (res.isSuccess()) {
            return Response.success().setMsg("更新附件信息成功");
        }
        return Response.fail().setMsg("更新附件信息失败:" + res.getMsgInfo());
    }
}
