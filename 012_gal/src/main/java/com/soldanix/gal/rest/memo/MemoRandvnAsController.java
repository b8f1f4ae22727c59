/*
 * Exposes REST endpoints for the register of leased-in and borrowed assets, and hands every call
 * to IMemoRandvnAsService. The two GET handlers bind query parameters into a MemoQO and return the
 * service result as success data. The four POST handlers take a GalMemoFa JSON body, and the
 * service reports the outcome in a CheckMsg. That outcome is turned into code "200" or "500" with
 * a fixed message. The injected service is the only state the class holds.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoRandvnAsService;
import com.soldanix.gal.entity.memo.GalMemoFa;
import com.soldanix.gal.qo.memo.MemoQO;
import com.soldanix.gal.vo.memo.GalMemoAsInfoVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 租入、借入资产备查簿
 */
@Api(value = "租入、借入资产备查簿接口", tags = "租入、借入资产备查簿接口")
@RestSchema(schemaId = "memoRandvnAsController")
@Indexed
@RequestMapping(path = "/gal/memorandvnas")
public class MemoRandvnAsController {

    /**
     * Injected by Spring and shared by all six handlers, so every request passes through this one
     * service instance.
     */
    @Autowired
    IMemoRandvnAsService iMemoRandvnAsService;


    /**
     * 资产备查簿页面数据
     *
     * @param memoQO
     * @return
     */
    @GetMapping(value = "/info")
    @ApiOperation("获取租入、借入资产备查簿页面数据")
    public Response info(MemoQO memoQO) {
        // The view object is put into the response unchanged; nothing here turns an error into a
        // failure code, so any exception from the service reaches the caller.
        GalMemoAsInfoVO galMemoAsInfoVO = iMemoRandvnAsService.info(memoQO);
        return Response.success().setData(galMemoAsInfoVO);
    }


    /**
     * 资产备查簿数据列表
     *
     * @return
     */
    @GetMapping(path = "/pageList")
    @ApiOperation("获取租入、借入资产备查簿数据列表分页")
    public Response pageList(MemoQO memoQO) {

        // Paging and filtering come only from the fields bound into memoQO; the service's page
        // object is returned as-is.
        return Response.success().setData(iMemoRandvnAsService.pageList(memoQO));
    }


    /**
     * 登记标的资产操作
     *
     * @return
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "租入、借入资产备查簿保存", menuName = "租入、借入资产备查簿", model = "gal", remark = "'租入、借入资产备查簿保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation("登记资产操作")
    public Response insert(@RequestBody GalMemoFa galMemoFa) {
        // The operation-log annotation builds its remark from the first argument (#p0), so
        // agyCode, fiscal, acbCode and memoId of this body appear in the change log.
        CheckMsg res = iMemoRandvnAsService.insert(galMemoFa);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "登记资产备查簿成功");
        } else {
            // Any message the service put in the CheckMsg is dropped here; the caller sees only
            // this fixed text and code "500".
            return Response.commonResponse("500", "登记资产备查簿失败");
        }
    }

    /**
     * 修改资产操作
     *
     * @return
     */
    @UserOperLog(methodType = "update", methodTypeDesc = "租入、借入资产备查簿修改", menuName = "租入、借入资产备查簿", model = "gal", remark = "'租入、借入资产备查簿修改: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("修改已经登记资产操作")
    public Response update(@RequestBody GalMemoFa galMemoFa) {
        // Takes the same body type and log remark as save, so a caller can reuse a saved record to
        // modify it.
        CheckMsg res = iMemoRandvnAsService.update(galMemoFa);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "修改资产备查簿成功");
        } else {
            return Response.commonResponse("500", "修改资产备查簿失败");
        }
    }

    /**
     * 删除资产操作
     *
     * @return
     */
    @UserOperLog(methodType = "del", methodTypeDesc = "租入、借入资产备查簿删除", menuName = "租入、借入资产备查簿", model = "gal", remark = "'租入、借入资产备查簿删除: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/remove")
    @ApiOperation("删除备查簿操作")
    public Response remove(@RequestBody GalMemoFa galMemoFa) {

        // Removal uses a full GalMemoFa body rather than a path id; the log remark again reads the
        // key fields from it.
        CheckMsg res = iMemoRandvnAsService.remove(galMemoFa);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "删除资产备查簿成功");
        } else {
            return Response.commonResponse("500", "删除资产备查簿失败");
        }
    }

    /**
     * 归还标的资产操作
     *
     * @return
     */
    @UserOperLog(methodType = "restore", methodTypeDesc = "租入、借入资产备查簿还原", menuName = "租入、借入资产备查簿", model = "gal", remark = "'租入、借入资产备查簿还原: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] MEMOID['+#p0.memoId+']' ", logType = "change")
    @PostMapping(path = "/restore")
    @ApiOperation("资产归还操作")
    public Response restore(@RequestBody GalMemoFa galMemoFa) {
        // Success and failure of the return action map to "200" and "500" in the same way as the
        // other POST handlers.
        CheckMsg res = iMemoRandvnAsService.restore(galMemoFa);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "资产归还成功");
        } else {
            return Response.commonResponse("500", "资产归还失败");
        }
    }

}
