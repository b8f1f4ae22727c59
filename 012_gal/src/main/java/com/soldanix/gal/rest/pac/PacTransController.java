/*
 * Serves the user-defined amortisation schemes for deferred expenses under /gal/pac/trans.
 * Endpoints list, fetch and choose schemes, save or remove them singly or in bulk, and generate a
 * voucher from a scheme. All work is delegated to the injected IPacTransService. The read
 * endpoints return the service result directly as success data and have no try/catch, so their
 * exceptions leave the method. The write endpoints share one pattern: success gives a fixed
 * success text, an unsuccessful GalServiceMsg gives its message, and an exception gives the
 * service's message if one was already returned, or else a fixed fallback. Each write is also
 * recorded through UserOperLog.
 */
package com.soldanix.gal.rest.pac;

import com.soldanix.gal.api.pac.IPacTransService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacTransQO;
import com.soldanix.gal.vo.pac.trans.GalPacTransVO;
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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 待摊费用相关
 **/
@Api(value = "期末业务api-自定义待摊费用接口")
@RestSchema(schemaId = "pacTransController")
@Indexed
@RequestMapping("/gal/pac/trans")
public class PacTransController {
    /**
     * Logs only the exception's own message and stack trace, with no endpoint-specific text.
     */
    private final static Logger log = LoggerFactory.getLogger(PacTransController.class);

    @Autowired
    private IPacTransService pacTransService;

    @GetMapping(path = "/getList")
    @ApiOperation(value = "获取待摊费用方案接口")
    public Response getList(PacTransQO pacTransQO) {
        // No null check or error handling here. Whatever the service returns, including null, is
        // sent as success data.
        return Response.success().setData(pacTransService.getList(pacTransQO));
    }

    /**
     * The remark reads transIds and pacTransDetailVOS from the GalPacTransVO argument, while
     * remove reads transId. Field renames on that VO must be mirrored in both strings.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "保存自定义摊销方案", menuName = "自定义摊销", model = "gal", remark = "'保存自定义摊销方案: " +
            "AGYCODE['+#p0.agyCode+'] " +
            "FISCAL['+#p0.fiscal+'] " +
            "ACBCODE['+#p0.acbCode+']  " +
            "PERD['+#p0.perd+'] " +
            "TRANSID['+#p0.transIds+']   " +
            "PACTRANSDETAILVOS['+#p0.pacTransDetailVOS.toString()+']' ", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "保存自定义摊销方案")
    public Response save(@RequestBody GalPacTransVO pacTransVO) {
        // msg stays null if the service throws or returns null. In either case the catch falls
        // back to the fixed save-failure text instead of a service message.
        GalServiceMsg msg = null;
        try {
            msg = pacTransService.save(pacTransVO);
            if (msg.isSuccess()) {
                // On success the service's message and data are discarded and a fixed confirmation
                // text is sent.
                return Response.success().setMsg("保存成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            String info = msg != null && msg.getMsgInfo() != null ? msg.getMsgInfo() : "保存失败";
            return Response.fail().setMsg(info);
        }

    }

    @UserOperLog(methodType = "remove", methodTypeDesc = "删除自定义摊销方案", menuName = "自定义摊销", model = "gal", remark = "'删除自定义摊销方案: " +
            "AGYCODE['+#p0.agyCode+'] " +
            "FISCAL['+#p0.fiscal+'] " +
            "ACBCODE['+#p0.acbCode+']  " +
            "PERD['+#p0.perd+'] " +
            "TRANSID['+#p0.transId+']' ", logType = "change")
    @PostMapping("/remove")
    @ApiOperation(value = "删除自定义摊销方案")
    public Response remove(@RequestBody GalPacTransVO pacTransVO) {
        GalServiceMsg msg = null;
        try {
            // Follows the same result handling as save, differing only in the texts returned.
            msg = pacTransService.remove(pacTransVO);
            if (msg.isSuccess()) {
                return Response.success().setMsg("删除成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            String info = msg != null && msg.getMsgInfo() != null ? msg.getMsgInfo() : "删除失败";
            return Response.fail().setMsg(info);
        }
    }

    @UserOperLog(methodType = "save", methodTypeDesc = "保存摊销方案&生成凭证", menuName = "费用分摊", model = "gal", remark = "'保存摊销方案&生成凭证: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] PERD['+#p0.perd+']  transId['+#p0.transId+'] '", logType = "change")
    @PostMapping(path = "/voucher/generate")
    @ApiOperation(value = "生成凭证接口")
    public Response generateVoucher(@RequestBody PacTransQO pacTransQO) {
        // Unlike save and remove, a successful voucher generation also returns the service's data
        // next to the fixed success text.
        GalServiceMsg msg = null;
        try {
            msg = pacTransService.generateVoucher(pacTransQO);
            if (msg.isSuccess()) {
                return Response.success().setMsg("凭证生成成功").setData(msg.getData());
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            String info = msg != null && msg.getMsgInfo() != null ? msg.getMsgInfo() : "生成凭证失败";
            return Response.fail().setMsg(info);
        }
    }

    @GetMapping(path = "/get")
    @ApiOperation(value = "获取单条待摊费用方案接口")
    public Response get(PacTransQO pacTransQO) {
        // Like getList, this returns the service result as success data without catching
        // exceptions or checking for null.
        return Response.success().setData(pacTransService.get(pacTransQO));
    }

    @PostMapping(path = "/choicePacTrans")
    @ApiOperation(value = "选择方案接口")
    public Response choicePacTrans(@RequestBody PacTransQO pacTransQO) {
        // Bound from a JSON body although it only reads data. The result is the service's grouping
        // of schemes, returned as is.
        return Response.success().setData(pacTransService.getTransListGroupbyGenerate(pacTransQO));
    }

    /**
     * The argument here is a list, so #p0.![field] projects that field from every element. For
     * example, two schemes for organisations A and B log agyCodes as the list [A, B].
     */
    @UserOperLog(methodType = "batch", methodTypeDesc = "批量保存自定义摊销方案", menuName = "费用分摊", model = "gal", remark = "'批量保存自定义摊销方案: " +
            "agyCodes['+#p0.![agyCode]+'] " +
            "FISCAL['+#p0.![fiscal]+'] " +
            "ACBCODES['+#p0.![acbCode]+'] " +
            "transIds['+#p0.![transId]+']' ", logType = "change")
    @PostMapping(path = "/saveListPacTrans")
    @ApiOperation(value = "批量保存自定义摊销方案")
    public Response insertBatchPacTrans(@RequestBody List<GalPacTransVO> pacTransVO) {
        GalServiceMsg msg = null;
        try {
            // The whole list goes to the service in one insertBatch call. Success or failure is
            // reported once for the batch, not per item.
            msg = pacTransService.insertBatch(pacTransVO);
            if (msg.isSuccess()) {
                return Response.success().setMsg("保存成功");
            }
            return Response.fail().setMsg(msg.getMsgInfo());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            String info = msg != null && msg.getMsgInfo() != null ? msg.getMsgInfo() : "保存失败";
            return Response.fail().setMsg(info);
        }
    }
}
