/*
 * Exchange gain and loss endpoints: prepare fetches the data needed to build a voucher from
 * IPacExaService, and generateVoucher asks the service to create the voucher. Prepare is a GET;
 * generation is a POST recorded by @UserOperLog. Exceptions are logged, and the client gets only
 * fixed text.
 */
package com.soldanix.gal.rest.pac;

import com.soldanix.gal.api.pac.IPacExaService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareCommonVO;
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
 * 功  能 : 汇兑损溢
 */
@Api("期末业务api-汇兑损溢")
@RestSchema(schemaId = "pacExaController")
@Indexed
@RequestMapping("/gal/pac/exa/")
public class PacExaController {
    private static final Logger log = LoggerFactory.getLogger(PacExaController.class);
    @Autowired
    private IPacExaService pacExaService;

    /**
     * 汇兑损溢准备接口
     *
     * @param pacQO 外部接口调用参数
     */
    @GetMapping(path = "/prepare")
    @ApiOperation("汇兑损溢生成凭证准备接口")
    public Response prepare(PacQO pacQO) {
        try {
            PacPrepareCommonVO prepareVO = pacExaService.prepare(pacQO);
            // A null prepare result returns businessFailResponse() with no message, unlike the
            // exception path, which returns a fixed message.
            if (prepareVO != null) {
                return Response.success().setData(prepareVO);
            }
            return Response.businessFailResponse();
        } catch (Exception e) {
            log.error("汇兑损溢准备生成凭证失败", e);
        }
        return Response.businessFailResponse("汇兑损溢准备生成凭证失败");
    }

    /**
     * The remark is a template: the single-quoted parts are literal text, joined with values read
     * from the request body (#p0), such as period, voucher type, summary, the prepare data and the
     * detail list.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "汇兑损溢生成凭证", menuName = "汇兑损溢", model = "gal",
            remark = "'汇兑损溢生成凭证: " +
                    "AGYCODE['+#p0.agyCode+'] " +
                    "FISCAL['+#p0.fiscal+'] " +
                    "ACBCODE['+#p0.acbCode+'] " +
                    " PERD['+#p0.perd+'] " +
                    " VOUTYPECODE['+#p0.vouTypeCode+'] " +
                    " VOUSUMMARY['+#p0.vouSummary+']" +
                    " VOUKIND['+#p0.vouKind+']" +
                    " VOUCHERPREPARE['+#p0.voucherPrepare.toString()+']" +
                    " DETAILLIST['+#p0.detailList.toString()+']"
                    +"' ", logType = "change")
    @PostMapping(path = "/voucher/generate")
    @ApiOperation("汇兑损溢生成凭证接口")
    public Response generateVoucher(@RequestBody PacGeneratVoucherQO pacVouExaQO) {
        try {
            GalServiceMsg msg = pacExaService.generateVoucher(pacVouExaQO);
            // On success the reply has a fixed success message plus the service data; on failure
            // it carries the service's own message.
            if (msg.isSuccess()) {
                return Response.success().setMsg("凭证生成成功").setData(msg.getData());
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("汇兑损溢生成凭证失败", e);
        }
        // Reached only when the service call throws; the exception detail goes only to the log.
        return Response.businessFailResponse("汇兑损溢生成凭证失败");
    }
}
