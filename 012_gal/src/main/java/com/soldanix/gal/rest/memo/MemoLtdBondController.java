/*
 * Exposes the long-term bond investment memo book over REST under /gal/memorandvnltd. Each POST
 * handler passes its JSON body straight to IMemoLtdBondService and wraps the outcome in a
 * Response. The two read handlers put the service result into the data field unchanged. The four
 * write handlers turn the GalServiceMsg success flag into a string code of "200" or "400", add the
 * service message on failure, and carry a UserOperLog annotation that records a change-type entry.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoLtdBondService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.memo.MemoLtdQO;
import com.soldanix.gal.vo.memo.GalMemoLtdBondVO;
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
 *
 * 长期债券投资
 */
@RestSchema(schemaId = "memoLtdBondController")
@Indexed
@Api(value = "长期债券投资备查簿接口", tags = "长期债券投资备查簿接口")
@RequestMapping("/gal/memorandvnltd")
public class MemoLtdBondController {

    /**
     * Injected by Spring; every handler below delegates to it, and the controller keeps no state
     * of its own.
     */
    @Autowired
    private IMemoLtdBondService ltdBondService;

    /**
     * 获取列表
     */
    @PostMapping("/pageList")
    @ApiOperation("获取长期债券投资备查簿列表分页")
    public Response pageList(@RequestBody MemoLtdQO memoQO) {
        // The query object is passed on without any null or field check, so filtering and any
        // paging come wholly from what the service's list returns.
        return Response.success().setData(ltdBondService.list(memoQO));
    }

    /**
     * 获取长期债券投资备查簿单条数据
     */
    @PostMapping("/getBondInfo")
    @ApiOperation("获取长期债券投资备查簿单条数据")
    public Response get(@RequestBody MemoLtdQO memoQO) {
        return Response.success().setData(ltdBondService.getGalMemoLtdBond(memoQO));
    }

    /**
     * The log remark reads agyCode, fiscal, acbCode and memoId from the first argument (#p0), so
     * those VO properties must stay readable under these names.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "长期债券投资备查簿保存", menuName = "长期债券投资备查簿", model = "gal", remark = "'长期债券投资备查簿保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping("/save")
    @ApiOperation("新增修改长期债券投资备查簿登记")
    public Response save(@RequestBody GalMemoLtdBondVO ltdBondVO) {
        GalServiceMsg res = ltdBondService.save(ltdBondVO);
        // Only the success flag picks the code; on failure the service's msgInfo is appended after
        // the colon of the fixed text.
        if (res.isSuccess()) {
            return Response.commonResponse("200", "保存债券投资备查簿成功");
        } else {
            return Response.commonResponse("400", "保存债券投资备查簿失败:" + res.getMsgInfo());
        }
    }

    @UserOperLog(methodType = "update", methodTypeDesc = "长期债券投资备查簿修改", menuName = "长期债券投资备查簿", model = "gal", remark = "'长期债券投资备查簿修改: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping("/modify")
    @ApiOperation("新增修改长期债券投资备查簿登记")
    public Response modify(@RequestBody GalMemoLtdBondVO ltdBondVO) {
        GalServiceMsg res = ltdBondService.modify(ltdBondVO);
        // Uses the same reply texts as save, so a client cannot tell from the message whether an
        // insert or an update ran.
        if (res.isSuccess()) {
            return Response.commonResponse("200", "保存债券投资备查簿成功");
        } else {
            return Response.commonResponse("400", "保存债券投资备查簿失败:" + res.getMsgInfo());
        }
    }

    @UserOperLog(methodType = "del", methodTypeDesc = "长期债券投资备查簿删除", menuName = "长期债券投资备查簿", model = "gal", remark = "'长期债券投资备查簿删除: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping("/remove")
    @ApiOperation("删除已经登记债券投资备查簿")
    public Response removeByIds(@RequestBody MemoLtdQO memoQO) {
        // Removal takes the query object rather than a VO, and the service decides from its fields
        // which records go.
        GalServiceMsg res = ltdBondService.removeByIds(memoQO);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "删除债券投资备查簿成功");
        } else {
            return Response.commonResponse("400", "删除债券投资备查簿失败:" + res.getMsgInfo());
        }
    }

    /**
     * The remark uses #p0.![...] projections over the list argument to gather memoIds and
     * bondStatus from every element into one log text.
     */
    @UserOperLog(methodType = "cashs", methodTypeDesc = "长期债券投资备查簿批量更新兑现状态", menuName = "长期债券投资备查簿", model = "gal", remark = "'长期债券投资备查簿批量更新兑现状态: memoIds['+#p0.![memoIds]+'] bondStatus['+#p0.![bondStatus]+']'", logType = "change")
    @PostMapping("/cashs")
    @ApiOperation("批量修改债券投资备查簿兑现状态")
    public Response cashs(@RequestBody List<MemoLtdQO> ltdBondQO) {
        GalServiceMsg res = ltdBondService.modifyStatus(ltdBondQO);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "修改债券投资备查簿状态成功");
        } else {
            return Response.commonResponse("400", "修改债券投资备查簿状态失败:" + res.getMsgInfo());
        }
    }
}
