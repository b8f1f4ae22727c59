/*
 * REST endpoints under /gal/memo/contract for the contract memo book: unpaged and paged listing,
 * fetching one bill by billId, batch removal, creating a bill and modifying one. Every handler
 * delegates to the injected IMemoContractService. The handlers that change data carry a
 * UserOperLog annotation whose remark is built from fields of the request body (#p0). Save and
 * modify answer with the billId read from the request object after the service call, not from the
 * service result.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoContractService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.memo.GalMemoContractQO;
import com.soldanix.gal.vo.memo.GalMemoContractVO;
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
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "合同备查簿接口", tags = "合同备查簿接口")
@RestSchema(schemaId = "memoContractController")
@RequestMapping(path = "/gal/memo/contract")
@Indexed
public class MemoContractController {

    /**
     * Only getContractInfo logs; the other handlers let exceptions propagate.
     */
    private final static Logger log = LoggerFactory.getLogger(MemoContractController.class);

    @Autowired
    IMemoContractService iMemoContractService;

    /**
     * 获取合同备查簿列表信息
     */
    @PostMapping(path = "/list")
    @ApiOperation(value="获取合同备查簿数据列表")
    public Response list(@RequestBody GalMemoContractQO contractQO){
        // The query object is passed to the service unchanged and the resulting list is returned
        // as data.
        return Response.success().setData(iMemoContractService.getMemoContractList(contractQO));
    }

    /**
     * 获取合同备查簿列表信息 分页
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value="获取合同备查簿数据列表分页")
    public Response pageList(@RequestBody GalMemoContractQO contractQO){
        return Response.success().setData(iMemoContractService.pageList(contractQO));
    }

    /**
     * 获取单张合同备查簿信息
     */
    @GetMapping(path = "/getInfo")
    @ApiOperation(value="获取单张合同备查簿信息")
    public Response getContractInfo(String billId){
        // billId has no binding annotation, so it comes from a request parameter and may be null;
        // it is passed to the service as-is.
        try {
            GalMemoContractVO contractVO = iMemoContractService.getContractInfo(billId);
            // ObjectUtils.isEmpty is true for null and false for an ordinary non-null object, so
            // in effect only a null result produces the "does not exist or was deleted" failure.
            if(!ObjectUtils.isEmpty(contractVO)){
                return Response.success().setData(contractVO);
            }
            return Response.fail().setMsg("合同备查簿不存在该信息，或者已被删除");
        }catch (Exception e){
            // Any exception is logged with its stack trace and turned into a generic query-error
            // message instead of surfacing to the caller.
            log.error("获取合同备查簿信息 Exception",e);
            return Response.fail().setMsg("查询合同备查簿信息异常");
        }

    }

    /**
     * 删除合同备查簿信息
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除",
            menuName = "合同备查簿", model = "gal",
            remark = "'删除合同备查簿信息: billIds['+#p0+']'", logType = "change")
    @PostMapping("/remove")
    @ApiOperation(value="删除合同备查簿信息")
    public Response remove(@RequestBody List<String> billIds){
        // This service returns GalServiceMsg rather than CheckMsg, but only its isSuccess and
        // getMsgInfo are used. There is no try/catch, so exceptions propagate.
        GalServiceMsg res= iMemoContractService.removeByIds(billIds);
        if(res.isSuccess()){
            return Response.commonResponse("200", "删除合同备查簿成功");
        }
        return Response.commonResponse("400", "删除合同备查簿失败:"+res.getMsgInfo());
    }

    /**
     * 合同备查簿单据新增保存
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "合同备查簿单据新增",
            menuName = "合同备查簿", model = "gal",
            remark = "'合同备查簿单据新增保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']" +
                    " BILLID['+#p0.billId+'] BILLNO['+#p0.billNo+']' ", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value="合同备查簿单据新增保存")
    public Response save(@RequestBody GalMemoContractVO galMemoContractVO){
        CheckMsg res = iMemoContractService.save(galMemoContractVO);
        if(res.isSuccess()){
            // The billId is read from the request object after save returns, so if the service
            // assigns the id on that object, the client receives the new id; reading it before the
            // call would miss it.
            return Response.success().setMsg("合同备查簿单据保存成功").setData(galMemoContractVO.getBillId());
        }
        return Response.fail().setMsg(res.getMsgInfo());
    }

    /**
     * 修改保存合同备查簿信息
     */
    @UserOperLog(methodType = "修改", methodTypeDesc = "合同备查簿单据修改",
            menuName = "合同备查簿", model = "gal",
            remark = "'合同备查簿单据新增修改: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']" +
                    " BILLID['+#p0.billId+'] BILLNO['+#p0.billNo+']' ", logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation(value="修改保存合同备查簿信息")
    public Response modify(@RequestBody GalMemoContractVO contractVO){
        // Mirrors save: a failure returns the service message, and success returns the billId held
        // by the request object.
        CheckMsg res = iMemoContractService.modify(contractVO);
        if(res.isSuccess()){
            return Response.success().setMsg("单据保存成功").setData(contractVO.getBillId());
        }
        return Response.fail().setMsg(res.getMsgInfo());
    }
}
