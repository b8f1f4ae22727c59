/*
 * Exposes voucher operations as REST endpoints under /gal/voucher, each of which hands its bound
 * request object to the injected voucher service or summary service and wraps the outcome in a
 * Response. Most handlers read the service's GalServiceMsg: its success flag picks
 * Response.success or Response.fail, and its data, message and sometimes status code are copied
 * across. Handlers wrapped in try/catch turn any exception into a failure reply whose text is a
 * fixed prefix plus the exception message; the others let exceptions leave the controller. Beyond
 * the two injected services, the handlers share no state, so each request stands alone.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.voucher.ISummaryService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherStepQO;
import com.soldanix.gal.vo.voucher.VoucherTuFundVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.license.common.anno.LicenseValidate;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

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
 * 凭证操作接口
 */
@Api(value = "凭证操作api")
@RestSchema(schemaId = "voucherController")
@Indexed
@RequestMapping("/gal/voucher")
public class VoucherController {

    /**
     * Shared by every catch block and by getVouNoNextval; each error is logged with its message
     * and, where an exception exists, its stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(VoucherController.class);

    /**
     * Resolved by the bean name "voucherServiceProxy" rather than by type, and it backs every
     * endpoint here except summary.
     */
    @Resource(name = "voucherServiceProxy")
    private IVoucherService voucherService;
    /**
     * Used only by the summary endpoint.
     */
    @Autowired
    private ISummaryService summaryService;

    @PostMapping(path = "/get")
    @ApiOperation("获取单张凭证")
    public Response get(@RequestBody VoucherQO voucherQO) {
        // Any exception from the service, including a runtime one, becomes a failure reply instead
        // of escaping the handler.
        try {
            // A null result is not checked, so a missing voucher still yields a success reply
            // whose data is null.
            VoucherVO voucherVO = this.voucherService.get(voucherQO);
            return Response.success().setMsg("凭证查询成功").setData(voucherVO);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // The ternary keeps a null exception message from printing as ",null": a message "x"
            // gives the prefix followed by ",x", while a null message gives the bare prefix.
            return Response.fail().setMsg("凭证查询失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @PostMapping(path = "/selectProfileList")
    @ApiOperation("获取凭证")
    public Response selectProfileList(@RequestBody VoucherQO voucherQO) {
        try {
            // The rows go back as the service builds them, a list of column-to-value maps, with no
            // conversion here.
            List<Map<String, Object>> voucherVO = this.voucherService.selectProfileList(voucherQO);
            return Response.success().setMsg("凭证查询成功").setData(voucherVO);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("凭证查询失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    /**
     * The remark expression reads agyCode, fiscal, acbCode, vouId, perd, vouTypeCode and vouNo
     * from the first argument (#p0), so those getters must exist on VoucherTuFundVO.
     */
    @UserOperLog(methodType="save", methodTypeDesc="凭证保存", menuName="凭证",  model="gal",  remark="'凭证保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.vouId+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation("凭证保存")
    public Response save(@RequestBody VoucherTuFundVO voucherVO) {
        try {
            // The literal "VOUCHER" is passed through as the second argument on every save from
            // this endpoint.
            GalServiceMsg msg = voucherService.save(voucherVO,"VOUCHER");
            if (!msg.isSuccess() ) {
                Response res = Response.fail().setMsg(msg.getMsgInfo());
                // The status code is copied only when the service set one; otherwise the reply
                // keeps the code that Response.fail gives it.
                if (null != msg.getStatusCode() ) {
                    res.setCode(msg.getStatusCode().toString());
                }
                return res;
            }
            // On success only keyVO() of the saved voucher is returned, not the whole voucher. The
            // cast assumes the message data is a VoucherVO; any other type throws
            // ClassCastException, which the catch below turns into a failure reply with the
            // save-failed prefix.
            return Response.success().setData(((VoucherVO) msg.getData()).keyVO());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("凭证保存失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @GetMapping(path = "/isInterjectValid")
    @ApiOperation("是否允许插入凭证")
    public Response isInterjectValid(VoucherInsertQO qo) {
        try {
            GalServiceMsg msg = voucherService.isInterjectValid(qo);
            // Both branches return the service data, so the caller reads the outcome from the
            // reply status and the data, and neither branch sets a message.
            if( msg.isSuccess() ) {
                return Response.success().setData(msg.getData());
            }else {
                return Response.fail().setData(msg.getData());
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("是否允许插入凭证失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @UserOperLog(methodType="audit", methodTypeDesc="审核", menuName="凭证编制",  model="gal", remark="'凭证审核: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] ' ", logType = "change")
    @PostMapping(path = "/audit")
    @ApiOperation("凭证审核")
    public Response audit(@RequestBody VoucherQO voucherQO) {
        try {
            // Audit, unaudit, dupAudit and unDupAudit follow one pattern: success carries both the
            // data and the service message, while failure carries only the message and drops any
            // data.
            GalServiceMsg msg = this.voucherService.audit(voucherQO);
            if( msg.isSuccess() ) {
                return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
            }else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("审核凭证失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @UserOperLog(methodType="batchUnaudit", methodTypeDesc="销审", menuName="凭证编制",  model="gal", remark="'凭证销审: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] ' ", logType = "change")
    @PostMapping(path = "/unaudit")
    @ApiOperation("凭证销审")
    public Response unaudit(@RequestBody VoucherQO voucherQO) {
        try {
            GalServiceMsg msg = this.voucherService.unaudit(voucherQO);
            if( msg.isSuccess() ) {
                return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
            }else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("销审凭证失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @UserOperLog(methodType="dupAudit", methodTypeDesc="凭证复审", menuName="凭证编制",  model="gal", remark="'凭证复审: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/dupAudit")
    @ApiOperation("凭证复审")
    public Response dupAudit(@RequestBody VoucherQO voucherQO) {
        try {
            GalServiceMsg msg = this.voucherService.dupAudit(voucherQO);
            if( msg.isSuccess() ) {
                return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
            }else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("复审凭证失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @PostMapping(path = "/undupAudit")
    @ApiOperation("凭证销复审")
    public Response unDupAudit(@RequestBody VoucherQO voucherQO) {
        try {
            GalServiceMsg msg = this.voucherService.undupAudit(voucherQO);
            if( msg.isSuccess() ) {
                return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
            }else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("销复审凭证失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @UserOperLog(methodType="batchPost", methodTypeDesc="记账", menuName="凭证编制",  model="gal", remark="'凭证记账: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] ' ", logType = "change")
    @PostMapping(path = "/post")
    @ApiOperation("凭证记账")
    @LicenseValidate("gal")
    @DongleValidate(type = "opt")
    public Response post(@RequestBody VoucherQO voucherQO) {
            // There is no try/catch around the call, so an exception from post leaves the
            // controller as is, with no failure Response built and no log line written here.
            GalServiceMsg msg = this.voucherService.post(voucherQO);
            if( msg.isSuccess() ) {
                return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
            }else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
    }

    @UserOperLog(methodType="batchUnpost", methodTypeDesc="反记账", menuName="凭证编制",  model="gal", remark="'反记账: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/unpost")
    @ApiOperation("凭证反记账")
    public Response unpost(@RequestBody VoucherQO voucherQO) {
            // Like post, unpost, cancel and restore have no try/catch, so service exceptions pass
            // straight out of these handlers.
            GalServiceMsg msg = this.voucherService.unpost(voucherQO);
            if( msg.isSuccess() ) {
                return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
            }else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
    }

    @UserOperLog(methodType="batchCancel", methodTypeDesc="作废", menuName="凭证编制",  model="gal", remark="'凭证作废: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/cancel")
    @ApiOperation("凭证作废")
    public Response cancel(@RequestBody VoucherQO voucherQO) {
            GalServiceMsg msg = this.voucherService.cancel(voucherQO);
            if( msg.isSuccess() ) {
                return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
            }else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
    }

    @UserOperLog(methodType="batchRestore", methodTypeDesc="还原", menuName="凭证编制",  model="gal", remark="'凭证还原: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/restore")
    @ApiOperation("凭证还原")
    public Response restore(@RequestBody VoucherQO voucherQO) {
            GalServiceMsg msg = this.voucherService.restore(voucherQO);
            if( msg.isSuccess() ) {
                return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
            }else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
    }

    @UserOperLog(methodType="batchRemove", methodTypeDesc="批量删除", menuName="凭证编制",  model="gal", remark="'凭证批量删除: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/remove")
    @ApiOperation("凭证删除")
    public Response remove(@RequestBody VoucherQO voucherQO) {
        // No try/catch here either, so an exception from remove leaves the handler; only a failed
        // message is turned into a failure reply.
        GalServiceMsg msg = this.voucherService.remove(voucherQO);
        if( msg.isSuccess() ) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }else {
            // The failure reply carries the service status code as well as its message. As in
            // save and analy, the code is copied only when one is set.
            Response res = Response.fail().setMsg(msg.getMsgInfo());
            if (null != msg.getStatusCode() ) {
                res.setCode(msg.getStatusCode().toString());
            }
            return res;
        }
    }

    @GetMapping(path = "/summary")
    @ApiOperation("常用摘要")
    public Response summary(GalQO galQO) {
        // Only a null list counts as failure; an empty list is returned as a success with empty
        // data.
        List<String> summary = summaryService.getSummary(galQO);
        if (summary != null) {
            return Response.success().setData(summary);
        } else {
            return Response.fail().setMsg("获取常用摘要失败.");
        }
    }

    @UserOperLog(methodType="createRedInkVoucher", methodTypeDesc="单张凭证冲红", menuName="凭证编制",  model="gal", remark="'单张凭证冲红: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.vouId+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/createRedInkVoucher")
    @ApiOperation("单张凭证冲红")
    public Response createRedInkVoucher(@RequestBody VoucherGenQO voucherGenQO) {
        // No try/catch, so a service exception leaves the handler; only a null result is reported
        // as failure.
        VoucherVO voucherVO = voucherService.createRedInkVoucher(voucherGenQO);
        // The braces after the if form a plain block, not an else. A non-null voucher returns
        // early with the whole generated voucher as data, and a null voucher falls through to the
        // failure reply.
        if (voucherVO != null)
            return Response.success().setData(voucherVO);
        {
            return Response.fail().setMsg("冲红凭证失败");
        }
    }

    /**
     * The remark reads vouIdList from the argument, so the logged text lists the batch of voucher
     * ids, not a single vouId.
     */
    @UserOperLog(methodType="cashsig", methodTypeDesc="凭证签章", menuName="凭证编制",  model="gal", remark="'凭证签章: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/cashsig")
    @ApiOperation("凭证签章")
    public Response cashSign(@RequestBody VoucherQO voucherQO) {
        // Signing and its cancel use the same reply pattern as audit, but without a try/catch, so
        // exceptions propagate.
        GalServiceMsg msg = this.voucherService.cashSign(voucherQO);
        if( msg.isSuccess() ) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

    @UserOperLog(methodType="uncashsig", methodTypeDesc="取消凭证签章", menuName="凭证编制",  model="gal", remark="'取消凭证签章: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/uncashsig")
    @ApiOperation("取消凭证签章")
    public Response uncashSign(@RequestBody VoucherQO voucherQO) {
        GalServiceMsg msg = this.voucherService.uncashSign(voucherQO);
        if( msg.isSuccess() ) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

    /**
     * The remark for marking and clearing errors logs the single vouId, not the id list that the
     * batch endpoints use.
     */
    @UserOperLog(methodType="sigerr", methodTypeDesc="凭证标错", menuName="凭证编制",  model="gal", remark="'凭证标错: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.vouId+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/sigerr")
    @ApiOperation("凭证标错")
    public Response sigerr(@RequestBody VoucherQO voucherQO) {
        // An error from sigerr or unsigerr propagates, because neither handler catches exceptions.
        GalServiceMsg msg = this.voucherService.sigerr(voucherQO);
        if( msg.isSuccess() ) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

    @UserOperLog(methodType="unsigerr", methodTypeDesc="凭证销错", menuName="凭证编制",  model="gal", remark="'凭证销错: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.vouId+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '", logType = "change")
    @PostMapping(path = "/unsigerr")
    @ApiOperation("凭证销错")
    public Response unsigerr(@RequestBody VoucherQO voucherQO) {
        GalServiceMsg msg = this.voucherService.unsigerr(voucherQO);
        if( msg.isSuccess() ) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

    @PostMapping(path = "/vouNoNextval")
    @ApiOperation("获取单张凭证")
    public Response getVouNoNextval(@RequestBody VoucherQO voucherQO) {
        try {
            // The next voucher number is taken from the message data on success and returned under
            // a fixed success text.
            GalServiceMsg msg = this.voucherService.getVouNoNextval(voucherQO);
            if( msg.isSuccess() ) {
                return Response.success().setMsg("获取新凭证编号成功").setData(msg.getData());
            }else {
                log.error(msg.getMsgInfo(),voucherQO);
                // The failure text joins a fixed prefix and the service message with a comma;
                // unlike the catch branch, it does not check that message for null.
                return Response.fail().setMsg("获取新凭证编号失败," + msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("获取新凭证编号失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @PostMapping(path = "/getPreviousOrNextVoucher")
    @ApiOperation("获取上一张或者下一张凭证")
    public Response getPreviousOrNextVoucher(@RequestBody VoucherStepQO voucherStepQO) {
        try {
            // As in get, a null voucher is not treated as failure, so stepping past the first or
            // last voucher still returns success with null data, depending on what the service
            // returns there.
            VoucherVO voucherVO = this.voucherService.getPreviousOrNextVoucher(voucherStepQO);
            return Response.success().setMsg("获取上一张或者下一张凭证成功").setData(voucherVO);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("获取上一张或者下一张凭证失败" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @UserOperLog(methodType="confirmCarryVoucher", methodTypeDesc="确认为结转凭证", menuName="凭证编制",  model="gal",
            remark="'确认为结转凭证: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.vouId+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '",
            logType = "change")
    @PostMapping(path = "/confirmCarryVoucher")
    @ApiOperation("确认为结转凭证")
    public Response confirmCarryVoucher(@RequestBody VoucherQO voucherQO){
        try{
            GalServiceMsg msg = this.voucherService.modifyVoucherVouKindCarried(voucherQO);
            if (msg.isSuccess()) {
                // The reply text on both branches comes from msg.getData().toString(), not from
                // msg.getMsgInfo(), so the service must put its message text in the data. Null
                // data throws NullPointerException, which the catch turns into the
                // carry-conversion error reply.
                return Response.success().setMsg(msg.getData().toString());
            } else {
                return Response.fail().setMsg(msg.getData().toString());
            }
        }catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("变更凭证为结转凭证异常" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }

    @UserOperLog(methodType="analy", methodTypeDesc="凭证分析详情(现金流量、差异项等信息)", menuName="凭证编制",  model="gal",
            remark="'凭证分析: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] VOUID['+#p0.vouId+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+'] VOUNO['+#p0.vouNo+'] '",
            logType = "change")
    @PostMapping(path = "/analy")
    @ApiOperation("凭证分析详情(现金流量、差异项等信息)")
    public Response analy(@RequestBody VoucherVO voucherVO) {
        try {
            // The whole VoucherVO from the body is handed to analy, rather than a query object.
            GalServiceMsg msg = voucherService.analy(voucherVO);
            // Failure handling mirrors save, copying the status code only when set. Success
            // returns the analysis data with no message, unlike the audit-style handlers.
            if( !msg.isSuccess() ) {
                Response res = Response.fail().setMsg(msg.getMsgInfo());
                if( null != msg.getStatusCode() ) {
                    res.setCode(msg.getStatusCode().toString());
                }
                return res;
            }
            return Response.success().setData(msg.getData());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Response.fail().setMsg("凭证分析详情(现金流量、差异项等信息)" + (e.getMessage() == null ? "" : ("," + e.getMessage())));
        }
    }
}
