/*
 * Serves four POST endpoints under /gal/voucher/contract that list, check, save and delete
 * voucher-contract records by delegating to IVoucherContractService. None of them catches
 * exceptions, so a service failure propagates out of the controller rather than becoming a failure
 * Response. The three endpoints other than the list map a CheckMsg success flag onto success or
 * fail. Save and del are also recorded by the operation log annotation, whose remark reads
 * agyCode, fiscal, acbCode, vouConId and vouId from the request body.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.memo.vou.IVoucherContractService;
import com.soldanix.gal.qo.memo.GalMemoContractQO;
import com.soldanix.gal.vo.memo.GalVoucherContractVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 凭证挂接合同model
 *
 */
@Api(value ="凭证挂接合同接口")
@RestSchema(schemaId = "voucherContractController")
@RequestMapping("/gal/voucher/contract")
@Indexed
public class VoucherContractController {

    private static final Logger log = LoggerFactory.getLogger(VoucherContractController.class);

    /**
     * Package-private injected service used by every endpoint in this class.
     */
    @Autowired
    IVoucherContractService iVoucherContractService;

    /**
     * 获取凭证关联合同的信息
     */
    @PostMapping(path = "/list")
    @ApiOperation(value ="获取凭证关联合同的信息")
    public Response listPage(@RequestBody GalMemoContractQO galMemoContractQO) {

        // There is no failure branch here: whatever listPage returns is sent as data with a fixed
        // success message.
        return Response.success().setMsg("查询成功").setData(iVoucherContractService.listPage(galMemoContractQO));
    }

    /**
     * 获取凭证关联合同的提示信息
     */
    @PostMapping(path = "/remindMsg")
    @ApiOperation(value ="获取凭证关联合同的提示信息")
    public Response remindMsg(@RequestBody GalMemoContractQO galMemoContractQO) {

        // The service's msgInfo becomes the message on both branches, so the caller always sees
        // the service's text.
        CheckMsg res = iVoucherContractService.remindMsg(galMemoContractQO);
        if(res.isSuccess()){
            return Response.success().setMsg(res.getMsgInfo());
        }else{
            return Response.fail().setMsg(res.getMsgInfo());
        }
    }

    /**
     * 保存凭证与合同关系
     */
    @UserOperLog(
            methodType = "save",
            methodTypeDesc = "保存凭证与合同关系",
            menuName = "凭证与合同",
            model = "gal",
            remark = "'保存凭证与合同关系: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] " +
                    "ACBCODE['+#p0.acbCode+'] VOUCONID['+#p0.vouConId+'] VOUID['+#p0.vouId+']' ",
            logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value ="保存凭证与合同关系")
    public Response save(@RequestBody GalVoucherContractVO galVoucherContractVO) {

        CheckMsg res = iVoucherContractService.save(
                galVoucherContractVO);
        if(res.isSuccess()){
            // The id is read from the request object after the service call, not from the
            // CheckMsg, so the caller gets whatever vouConId that object holds once save returns.
            return Response.success().setMsg("数据保存成功").setData(
                    galVoucherContractVO.getVouConId());
        }else{
            return Response.fail().setMsg(res.getMsgInfo());
        }
    }

    /**
     * 删除凭证与合同的关系
     */
    @UserOperLog(
            methodType = "delete",
            methodTypeDesc = "删除凭证与合同的关系",
            menuName = "凭证与合同",
            model = "gal",
            remark = "'删除凭证与合同的关系: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] " +
                    "ACBCODE['+#p0.acbCode+'] VOUCONID['+#p0.vouConId+'] VOUID['+#p0.vouId+']' ",
            logType = "change")
    @PostMapping(path = "/del")
    @ApiOperation(value ="删除凭证与合同的关系")
    public Response del(@RequestBody GalVoucherContractVO galVoucherContractVO) {

        CheckMsg res = iVoucherContractService.del(
                galVoucherContractVO);
        if(res.isSuccess()){
            // Success gives a fixed message and no data; only a failure carries the service's
            // msgInfo.
            return Response.success().setMsg("合同挂接合同删除成功");
        }else{
            return Response.fail().setMsg(res.getMsgInfo());
        }
    }
}
