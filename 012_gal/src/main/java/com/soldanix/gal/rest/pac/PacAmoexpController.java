/*
 * Exposes prorated-expense operations: fetching a plan, saving one, and saving a plan together
 * with generating a voucher. Each endpoint hands its request body to IPacAmoexpService and turns
 * the result into a Response. Exceptions are logged and answered with a business failure response.
 * The two write endpoints carry @UserOperLog, whose remark templates read fields of the request
 * body through #p0.
 */
package com.soldanix.gal.rest.pac;

import com.soldanix.gal.api.pac.IPacAmoexpService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacAmoexpQO;
import com.soldanix.gal.qo.pac.PacAmoexpVoucherQO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareAmoexpPlanVO;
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
 * 功  能 : 费用分摊-期末业务接口
 */
@Api("期末业务api-待摊费用接口")
@RestSchema(schemaId = "pacAmoexpController")
@Indexed
@RequestMapping("/gal/pac/amoexp/")
public class PacAmoexpController {
    private static final Logger log = LoggerFactory.getLogger(PacAmoexpController.class);
    @Autowired
    private IPacAmoexpService pacAmoexpService;

    /**
     * 获取待摊费用方案接口
     *
     * @param pacAmortizQO 外部接口调用参数
     */
    @PostMapping(path = "/amoplan/get")
    @ApiOperation("获取待摊费用方案接口")
    public Response getAmoplan(@RequestBody PacAmoexpQO pacAmortizQO) {
        try {
            PacPrepareAmoexpPlanVO amoPlanVO = pacAmoexpService.getAmoplan(pacAmortizQO);
            // A null plan counts as failure and gets the same message as the exception path.
            if (amoPlanVO != null) {
                return Response.success().setData(amoPlanVO);
            }
            return Response.businessFailResponse("获取待摊费用方案失败");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // Reached only when the service call throws.
        return Response.businessFailResponse("获取待摊费用方案失败");
    }

    /**
     * 保存摊销方案
     *
     * @param amoPlanVO 外部接口调用参数
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "摊费用方案保存", menuName = "费用分摊", model = "gal",
            remark = "'保存摊销方案: " +
                    "AGYCODE['+#p0.agyCode+'] " +
                    "FISCAL['+#p0.fiscal+'] " +
                    "ACBCODE['+#p0.acbCode+'] " +
                    " AMOEXPPLAN['+#p0.amoexpPlan.toString()+'] " +
                    " AMOEXPSCHEMES['+#p0.amoexpSchemes.toString()+']"
                    +"' ", logType = "change")
    @PostMapping(path = "/amoplan/save")
    @ApiOperation("保存摊销方案")
    public Response saveAmoplan(@RequestBody PacPrepareAmoexpPlanVO amoPlanVO) {
        // The @UserOperLog remark on this method records agency, fiscal year, account book, the
        // plan and its schemes, all taken from the request body as #p0.
        try {
            GalServiceMsg msg = pacAmoexpService.saveAmoplan(amoPlanVO);
            // A rejected save returns fail() with the service's own message, while a thrown
            // exception returns businessFailResponse with fixed text, so failures come in two
            // shapes.
            if(msg.isSuccess()){
                return Response.success().setMsg("保存成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return Response.businessFailResponse("保存摊销方案失败");
    }

    /**
     * 保存摊销方案&生成凭证
     *
     * @param amoexpVoucherQO 外部接口调用参数
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "保存摊销方案&生成凭证", menuName = "费用分摊", model = "gal",
            remark = "'保存摊销方案&生成凭证: " +
                    "AGYCODE['+#p0.agyCode+'] " +
                    "FISCAL['+#p0.fiscal+'] " +
                    "ACBCODE['+#p0.acbCode+'] " +
                    " PERD['+#p0.perd+']" +
                    " VOUDATE['+#p0.vouDate+']" +
                    " AMOEXPPLANLIST['+#p0.amoexpPlanList.toString()+'] " +
                    " OCCTIMETYPE['+#p0.occTimeType+']" +
                    " PACTYPECODE['+#p0.pacTypeCode+'] " +
                    " BUSSTYPECODE['+#p0.bussTypeCode+']"
                    + "' ", logType = "change")
    @PostMapping(path = "/voucher/generate")
    @ApiOperation("保存摊销方案&生成凭证接口")
    public Response generateVoucher(@RequestBody PacAmoexpVoucherQO amoexpVoucherQO) {
        // Holds the exception message for the fallback reply below; it stays empty when no
        // exception occurs, because every other path returns early.
        String errMsg = "";
        try {
            GalServiceMsg msg = pacAmoexpService.generateVoucher(amoexpVoucherQO);
            if (msg.isSuccess()) {
                // On success the voucher data produced by the service is returned to the caller.
                return Response.success().setMsg("凭证生成成功").setData(msg.getData());
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            errMsg = e.getMessage();
            log.error(errMsg, e);
        }
        // An exception with message "period closed" gives "生成凭证失败(period closed)"; String.format
        // renders a null message as "生成凭证失败(null)".
        return Response.businessFailResponse(String.format("生成凭证失败(%s)", errMsg));
    }
}
