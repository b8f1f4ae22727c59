/*
 * Exposes the income and expense carry-forward period-end step as two REST endpoints under
 * /gal/pac/ieton/, one that prepares voucher data and one that generates the voucher. Both hand
 * the request straight to the injected IPacIetonService and turn its result object into a
 * Response. A null or unsuccessful result and any thrown exception all become failure responses
 * rather than escaping the method. The generate call is also written to the operation log through
 * UserOperLog.
 */
package com.soldanix.gal.rest.pac;

import com.soldanix.gal.api.pac.IPacIetonService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 收入费用结转
 **/
@Api(value = "期末业务api-收入费用结转")
@RestSchema(schemaId = "pacIetonController")
@Indexed
@RequestMapping("/gal/pac/ieton/")
public class PacIetonController {
    /**
     * Used only in the catch blocks, to record the exception before a failure response is
     * returned.
     */
    private static final Logger log = LoggerFactory.getLogger(PacIetonController.class);
    @Autowired
    private IPacIetonService pacIetonService;

    /**
     * PacQO is bound from query parameters, since there is no request body. A non-null CheckMsg
     * counts as success, and both its message text and its data are returned. A null result and a
     * thrown exception give the same business-failure text, so only the log tells them apart.
     */
    @GetMapping(path = "/prepare")
    @ApiOperation(value = "收入费用结转生成凭证准备接口")
    public Response prepare(PacQO pacQO) {
        try {
            CheckMsg msg = pacIetonService.prepare(pacQO);
            if (msg != null) {
                return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
            }
            return Response.businessFailResponse("收入费用结转准备生成凭证失败");
        } catch (Exception e) {
            log.error("收入费用结转准备生成凭证失败", e);
            return Response.businessFailResponse("收入费用结转准备生成凭证失败");
        }
    }

    /**
     * The audit remark is an expression over the first argument (#p0). Renaming any field it reads
     * on PacGeneratVoucherQO, such as agyCode or detailList, also means changing this string.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "收入费用结转生成凭证", menuName = "收入费用结转", model = "gal", remark = "'收入费用结转生成凭证: " +
            "AGYCODE['+#p0.agyCode+'] " +
            "FISCAL['+#p0.fiscal+'] " +
            "ACBCODE['+#p0.acbCode+']  " +
            "PERD['+#p0.perd+']  " +
            "VOUTYPECODE['+#p0.vouTypeCode+']  " +
            "VOUSUMMARY['+#p0.vouSummary+'] " +
            "VOUKIND['+#p0.vouKind+'] " +
            "VOUCHERPREPARE['+#p0.voucherPrepare.toString()+'] " +
            "DETAILLIST['+#p0.detailList.toString()+']' ", logType = "change")
    @PostMapping(path = "/voucher/generate")
    @ApiOperation(value = "收入费用结转生成凭证接口")
    public Response generateVoucher(@RequestBody PacGeneratVoucherQO pacGenerateVoucherQO) {
        // msg is declared outside the try so the catch can reuse a message the service has already
        // returned. If the service throws, or returns null so that isSuccess() throws, msg stays
        // null and the fixed fallback text is used.
        GalServiceMsg msg = null;
        try {
            msg = pacIetonService.generateVoucher(pacGenerateVoucherQO);
            if (msg.isSuccess()) {
                return Response.success().setData(msg.getData());
            }
            // An unsuccessful result is answered with Response.fail() carrying only the service's
            // message and no data.
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error("收入费用结转生成凭证失败", e);
            String info = msg != null && msg.getMsgInfo() != null ? msg.getMsgInfo() : "收入费用结转生成凭证失败";
            return Response.fail().setMsg(info);
        }
    }
}
