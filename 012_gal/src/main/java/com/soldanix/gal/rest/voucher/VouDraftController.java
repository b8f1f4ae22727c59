/*
 * Handles draft vouchers under /gal/voucher/draft and delegates list, fetch, delete and save to
 * IVouDraftService. The two GET routes bind query parameters into a VouDraftQO and turn any
 * exception into a fail Response that carries the exception message. Delete and save read JSON
 * bodies and map the success flag of the service's GalServiceMsg to a result code. Both are also
 * annotated for operation logging, and the remark expressions read agency, fiscal year, account
 * book, draft id and period from the first argument.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.voucher.IVouDraftService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VouDraftQO;
import com.soldanix.gal.vo.voucher.VoucherVO;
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
 * <p>
 * 暂存凭证操作 前端控制器
 * </p>
 *
 */
@Api(value = "暂存凭证操作api")
@RestSchema(schemaId = "vouDraftController")
@Indexed
@RequestMapping("/gal/voucher/draft")
public class VouDraftController {
    private static final Logger LOGGER = LoggerFactory.getLogger(VouDraftController.class);

    @Autowired
    private IVouDraftService iVouDraftService;

    /**
     * 获取暂存凭证列表
     *
     * @return
     */
    @GetMapping(path = "/list")
    @ApiOperation(value = "获取暂存凭证列表", nickname = "")
    public Response list(VouDraftQO vouDraftQO) {
        try {
            // The inputor field is overwritten with the caller's user code before the query runs,
            // so any inputor value the client sends is ignored.
            vouDraftQO.setInputor(vouDraftQO.getUserCode());
            List<VoucherVO> voucherVOS = iVouDraftService.list(vouDraftQO);
            return Response.success().setMsg("获取暂存凭证成功").setData(voucherVOS);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // With a null exception message the client gets only the fixed text. Otherwise the
            // message follows a comma, so a message X gives the fixed text followed by ",X".
            return Response.fail().setMsg("获取暂存凭证失败" + (e.getMessage() == null ? "" : "," + e.getMessage()));
        }
    }

    /**
     * 获取单张暂存凭证
     *
     * @return
     */
    @GetMapping(path = "/get")
    @ApiOperation(value = "获取单张暂存凭证", nickname = "")
    public Response get(VouDraftQO vouDraftQO) {
        try {
            // Unlike list, this passes the query object on as received, with no inputor override.
            VoucherVO voucherVO = iVouDraftService.get(vouDraftQO);
            return Response.success().setMsg("获取暂存凭证成功").setData(voucherVO);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return Response.fail().setMsg("获取暂存凭证失败" + (e.getMessage() == null ? "" : "," + e.getMessage()));
        }
    }

    /**
     * 删除单张暂存凭证
     *
     * @return
     */
    @UserOperLog(methodType = "delete", methodTypeDesc = "删除暂存凭证", menuName = "凭证编制", model = "gal", remark = "'删除暂存凭证: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] DRAFTID['+#p0.draId+']  PERD['+#p0.perd+']' ", logType = "change")
    @PostMapping(path = "/delete")
    @ApiOperation(value = "删除暂存凭证", nickname = "")
    public Response delete(@RequestBody VouDraftQO vouDraftQO) {
        // There is no try/catch here, so a thrown exception escapes to the framework. Only a
        // returned failure becomes the "400" response carrying the service's message.
        GalServiceMsg res = iVouDraftService.removeById(vouDraftQO);
        if (res.isSuccess()) {
            return Response.commonResponse("200", "删除暂存凭证成功");
        }
        return Response.commonResponse("400", "删除暂存凭证失败:" + res.getMsgInfo());
    }

    /**
     * 保存暂存凭证
     *
     * @return
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "保存暂存凭证", menuName = "凭证编制", model = "gal", remark = "'保存暂存凭证: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] DRAFTID['+#p0.draId+']  PERD['+#p0.perd+']' ", logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "保存暂存凭证", nickname = "")
    public Response save(@RequestBody VoucherVO voucherVO) {
        GalServiceMsg res = iVouDraftService.save(voucherVO);
        if (res.isSuccess()) {
            // On success this uses the boolean overload and returns the service's data as the
            // payload, whereas the failure path uses the string code "400".
            return Response.commonResponse(true, "保存暂存凭证成功", res.getData());
        }
        return Response.commonResponse("400", "保存暂存凭证失败:" + res.getMsgInfo());
    }
}
