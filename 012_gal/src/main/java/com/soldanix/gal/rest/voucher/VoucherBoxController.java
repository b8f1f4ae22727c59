/*
 * REST endpoints for the voucher box, each handing its request body to the IVoucherBoxService and
 * wrapping what comes back into a Response. The query endpoints catch any exception, log it and
 * return a fail response. The state-changing endpoints have no try/catch and turn
 * GalServiceMsg.isSuccess into a success or fail response. Export takes two calls in order:
 * saveExcelParams stores the parameter map in the "excel" cache under a new id, then export/{id}
 * reads that map back and sends the generated file. The UserOperLog remarks are expressions that
 * read fields of the first argument (#p0) to build the logged text.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.log.ILogVoucherOperService;
import com.soldanix.gal.api.voubox.IVoucherBoxService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.license.common.anno.LicenseValidate;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 会计凭证box-综合管理 controller
 * </p>
 *
 */
@Api(value = "凭证箱api",description = "有关于凭证箱凭的接口文档")
@RestSchema(schemaId="voucherBoxController")
@Indexed
@RequestMapping(value = "/gal/vouBox")
public class VoucherBoxController {
    /**
     * Used by the catch blocks of the query endpoints and by export when it finds no cached
     * parameters.
     */
    private static final Logger log = LoggerFactory.getLogger(VoucherBoxController.class);

    /**
     * The one cache name that both saveExcelParams (writer) and export (reader) use; if either
     * side used a different name, export would find no parameters.
     */
    private final String ehcacheExcelName = "excel";

    /**
     * Injected by bean name instead of by type, so the bean named voucherBoxServiceProxy is the
     * one used for every endpoint here.
     */
    @Resource(name = "voucherBoxServiceProxy")
    private IVoucherBoxService voucherBoxService;

    /**
     * Only getErrImgRefId uses this.
     */
    @Autowired
    private ILogVoucherOperService logVoucherOperService;

    /**
     * Holds the export parameters between the saveExcelParams call and the later export call.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     *  凭证箱-综合管理获取list数据接口
     *
     * @return
     */
    @PostMapping(path = "/pageList")
    @ApiOperation("获取列表数据接口")
    public Response pageList(@RequestBody VoucherBoxQO voucherBoxQO) {
        // Any exception from the service is caught here, so the caller gets a fail Response and
        // not a propagated exception.
        try {
            PageResult<VoucherBoxVO> pageResult = voucherBoxService.selectWithPage(voucherBoxQO);
            return Response.success().setData(pageResult);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // The exception text is appended to the fixed prefix, so service error details reach
            // the client.
            return Response.fail().setMsg("凭证列表查询错误，" + e.getMessage());
        }
    }

    /**
     * 凭证箱-根据凭证id获取分录数据
     *
     * @param voucherBoxQO
     * @return
     */
    @PostMapping(path = "/selectByVouIds")
    @ApiOperation("根据凭证id凭证分录")
    public Response selectByVouIds(@RequestBody VoucherBoxQO voucherBoxQO){
        try {
            // The keyed map comes back from the service as it is and is returned as the data.
            Map<String, VoucherBoxVO> result = voucherBoxService.selectByVouIds(voucherBoxQO);
            return Response.success().setData(result);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Unlike pageList, this fixed message leaves out the exception text; the detail is
            // only in the log.
            return Response.fail().setMsg("凭证查询异常");
        }
    }

    /**
     * 查询凭证底部数量
     *
     * @param voucherBoxQO
     *            凭证查询参数
     */
    @PostMapping(path = "/selectDetailCounts")
    @ApiOperation("查询财务分录和预算分录数量")
    public Response selectDetailCounts(@RequestBody VoucherBoxQO voucherBoxQO) {
        try {
            // The counts map is passed through unchanged as the response data.
            Map<String, Integer> result = voucherBoxService.selectDetailCounts(voucherBoxQO);
            return Response.success().setData(result);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // String.format with no arguments returns the literal unchanged.
            return Response.fail().setMsg(String.format("查询财务分录和预算分录数量异常"));
        }
    }


    /**
     * 凭证箱批量审核
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "batchAudit", methodTypeDesc = "审核", menuName = "凭证箱", model = "gal",
            remark = "'凭证审核: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping(value = "/audit")
    @ApiOperation(value = "凭证审核", notes = "批量或单条凭证审核")
    public Response audit(@RequestBody VoucherQO voucherQO) {
        // There is no try/catch, so an exception thrown by the service leaves this method rather
        // than becoming a fail Response.
        GalServiceMsg msg = voucherBoxService.audit(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        // On failure, audit copies the service status code into the response code; post, unpost
        // and most of the other actions return only the message.
        return Response.fail().setMsg(msg.getMsgInfo()).setCode(msg.getStatusCode().toString());
    }

    /**
     * 凭证箱批量记账
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "batchPost", methodTypeDesc = "记账", menuName = "凭证箱", model = "gal",
            remark = "'凭证记账: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping("/post")
    @ApiOperation(value = "凭证记账", notes = "批量或单条凭证记账")
    @LicenseValidate(value = "gal")
    @DongleValidate(type = "opt")
    public Response post(@RequestBody VoucherQO voucherQO) {
        // The license and dongle annotations on this method make it the only endpoint in this
        // controller with those checks.
        GalServiceMsg msg = voucherBoxService.post(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        // The failure response carries only the message, with no status code and no data.
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 凭证箱反记账
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "batchUnpost", methodTypeDesc = "反记账", menuName = "凭证箱", model = "gal",
            remark = "'反记账: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping(path = "/unpost")
    @ApiOperation("反记账")
    public Response unpost(@RequestBody VoucherQO voucherQO) {
        // Same success/fail mapping as post, but with no license or dongle annotations.
        GalServiceMsg msg = voucherBoxService.unpost(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }


    /**
     * 凭证箱批量销审
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "batchUnaudit", methodTypeDesc = "销审", menuName = "凭证箱", model = "gal",
            remark = "'凭证销审: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping(path = "/unaudit")
    @ApiOperation(value = "凭证销审", notes = "批量或单条凭证销审")
    public Response unaudit(@RequestBody VoucherQO voucherQO) {
        // The service reply maps to the response just as in audit, except that no status code is
        // copied on failure.
        GalServiceMsg msg = voucherBoxService.unaudit(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 凭证复审
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "dupAudit", methodTypeDesc = "凭证复审", menuName = "凭证箱", model = "gal",
            remark = "'凭证复审: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping(path = "/dupAudit")
    @ApiOperation(value = "凭证复审", notes = "批量或单条凭证复审")
    public Response dupAudit(@RequestBody VoucherQO voucherQO) {
        // On success, the data and message from the service reply both pass through to the client.
        GalServiceMsg msg = voucherBoxService.dupAudit(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 销复审
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "undupAudit", methodTypeDesc = "凭证销复审", menuName = "凭证箱", model = "gal",
            remark = "'凭证销复审: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping(path = "/undupAudit")
    @ApiOperation(value = "凭证销复审", notes = "批量或单条凭证销复审")
    public Response unDupAudit(@RequestBody VoucherQO voucherQO) {
        // The Java method name uses a capital D, but the HTTP path and the service method are both
        // undupAudit.
        GalServiceMsg msg = voucherBoxService.undupAudit(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }


    /**
     * 凭证箱批量作废
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "batchCancel", methodTypeDesc = "作废", menuName = "凭证箱", model = "gal",
            remark = "'凭证作废: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping("/cancel")
    @ApiOperation(value = "凭证作废", notes = "批量或单条凭证作废")
    public Response cancel(@RequestBody VoucherQO voucherQO) {
        // The result is mapped the same way as in the other batch actions; failure returns only
        // the message text.
        GalServiceMsg msg = voucherBoxService.cancel(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 凭证箱批量还原
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "batchRestore", methodTypeDesc = "还原", menuName = "凭证箱", model = "gal",
            remark = "'凭证还原: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping("/restore")
    @ApiOperation(value = "凭证作废还原", notes = "批量或单条凭证作废还原")
    public Response restore(@RequestBody VoucherQO voucherQO) {
        // The same mapping as cancel, for the reverse action exposed at /restore.
        GalServiceMsg msg = voucherBoxService.restore(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 凭证箱批量删除
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "batchRemove", methodTypeDesc = "批量删除", menuName = "凭证箱", model = "gal",
            remark = "'凭证批量删除: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping("/remove")
    @ApiOperation(value = "凭证删除", notes = "批量或单条凭证删除")
    public Response remove(@RequestBody VoucherQO voucherQO) {
        // The failure path below differs from audit in that it checks the status code for null
        // before converting it to text.
        GalServiceMsg msg = voucherBoxService.remove(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        // On failure the status code is copied into the response only when one is set.
        Response res = Response.fail().setMsg(msg.getMsgInfo());
        if (null != msg.getStatusCode()) {
            res.setCode(msg.getStatusCode().toString());
        }
        return res;
    }



    /**
     * 凭证箱创建冲红凭证
     *
     * @param voucherGenQO
     * @return
     */
    @PostMapping(path = "/createRedInkVoucher")
    @ApiOperation("凭证箱创建冲红凭证")
    public Response createRedInkVoucher(@RequestBody VoucherGenQO voucherGenQO) {
        // Takes a VoucherGenQO instead of a VoucherQO, and it is the only state-changing endpoint
        // here without a UserOperLog annotation.
        GalServiceMsg msg = voucherBoxService.createRedInkVouchers(voucherGenQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 凭证箱凭证签章
     *
     * @param voucherQO
     * @return
     */
    @UserOperLog(methodType = "cashsig", methodTypeDesc = "凭证签章", menuName = "凭证箱", model = "gal",
            remark = "'凭证签章: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping(path = "/cashsig")
    @ApiOperation("凭证签章")
    public Response cashSign(@RequestBody VoucherQO voucherQO) {
        // The success response carries the service data and message; a failure returns only the
        // message.
        GalServiceMsg msg = voucherBoxService.cashSign(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 取消凭证签章
     *
     * @param voucherQO
     *            凭证箱查询参数
     */
    @UserOperLog(methodType = "uncashsig", methodTypeDesc = "取消凭证签章", menuName = "凭证箱", model = "gal",
            remark = "'取消凭证签章: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUIDLIST['+#p0.vouIdList+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType =
            "change")
    @PostMapping(path = "/uncashsig")
    @ApiOperation("取消凭证签章")
    public Response uncashSign(@RequestBody VoucherQO voucherQO) {
        // The same mapping as cashSign, for the /uncashsig path.
        GalServiceMsg msg = voucherBoxService.uncashSign(voucherQO);
        if (msg.isSuccess()) {
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * Second step of export: looks up the parameters that saveExcelParams cached under id, has the
     * service build a file from them, and returns its bytes as an attachment.
     */
    @GetMapping(path = "/export/{id}")
    @ApiOperation("凭证箱导出")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "", response = File.class),
    })
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // an unknown or expired id has no cached entry
        Cache.ValueWrapper cached = cacheManager.getCache(ehcacheExcelName).get(id);
        // The stored value is the HashMap body given to saveExcelParams, so the raw cast matches
        // what was put in; a missing entry gives null.
        HashMap<String, Object> params = cached == null ? null : (HashMap) cached.get();
        // ObjectUtils.isEmpty is true for both null and an empty map, so an unknown id and an
        // empty saved map both end here without calling the service.
        if (ObjectUtils.isEmpty(params)) {
            log.error("凭证箱导出参数为空, id:{}", id);
            return null;
        }

        // The service produces the file from the cached map; this method only reads it back.
        File file = voucherBoxService.exportExcel(params);
        // The filename* form declares utf-8 and a language tag and carries a URL-encoded name, so
        // non-ASCII file names stay intact; the whole file is read into memory as one byte array.
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "").body(FileUtil.readAllBytes(file.toPath()));
    }

    /**
     * First step of export: stores the request body in the excel cache and returns the new id that
     * the client passes to export/{id}.
     */
    @PostMapping("/ehcache/excel/saveParams")
    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        // Each call makes a new id, so saving the same parameters twice gives two separate cache
        // entries.
        String id = IDGenerator.id();
        // Export only reads this entry and never removes it, so the id stays usable for as long as
        // the cache keeps it.
        cacheManager.getCache(ehcacheExcelName).put(id, params);
        return Response.success().setData(id);
    }

    /**
     * 更新附件数
     *
     * @param voucherQO
     *            凭证参数
     */
    @UserOperLog(methodType = "updateAttachCnt", methodTypeDesc = "更新附件数", menuName = "凭证箱", model = "gal",
            remark = "'更新附件数: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "VOUID['+#p0.vouId+']  PERD['+#p0.perd+']  VOUTYPECODE['+#p0.vouTypeCode+']' ", logType = "change")
    @PostMapping("/updateAttachCnt")
    @ApiOperation("更新附件数")
    public Response updateAttachCnt(@RequestBody VoucherQO voucherQO){
        // Its log remark records a single vouId rather than vouIdList, unlike the batch actions
        // above.
        GalServiceMsg msg = voucherBoxService.updateAttachCnt(voucherQO);
        if (msg.isSuccess()){
            return Response.success().setData(msg.getData()).setMsg(msg.getMsgInfo());
        }
        return  Response.fail().setMsg(msg.getMsgInfo());
    }

    /**
     * 获取标错凭证附件id
     * @param vouId
     * @return
     */
    @GetMapping("/getErrImgRefId")
    @ApiOperation("获取标错凭证附件id")
    public Response getErrImgRefId(String vouId){
        // The list comes from the operation log service, not the voucher box service.
        List<String> errImgRefIds = logVoucherOperService.getErrImgRefId(vouId);
        // Only the first element is returned; for example ["r1","r2"] gives "r1", and a null or
        // empty list gives "" rather than null.
        String lastRefId = CollectionUtils.isEmpty(errImgRefIds) ? "" : errImgRefIds.get(0);

        return Response.success().setData(lastRefId);
    }

    /**
     * 待装订凭证箱-综合管理获取list数据接口
     *
     * @return
     */
    @PostMapping(path = "/getMountVouList")
    @ApiOperation("获取列表数据接口")
    public Response getMountVouList(@RequestBody VoucherBoxQO voucherBoxQO) {
        // Works the same way as pageList, including the exception handling, but calls
        // selectMountVouchers.
        try {
            PageResult<VoucherBoxVO> pageResult = voucherBoxService.selectMountVouchers(voucherBoxQO);
            return Response.success().setData(pageResult);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // The error prefix is the same as in pageList, so the two lists' failures read the
            // same to the client.
            return Response.fail().setMsg("凭证列表查询错误，" + e.getMessage());
        }
    }
}
