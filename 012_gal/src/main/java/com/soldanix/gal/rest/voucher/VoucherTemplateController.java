/*
 * Serves the voucher template endpoints under /gal/voucher/template: paged query, single fetch,
 * save, single and batch delete, enabling and disabling system-level templates for unit account
 * sets, and a brief profile query. The disable and enable handlers go through the
 * custom-account-set service; every other handler goes through voucherTemplateService. Every
 * handler catches exceptions, logs them and returns a fail response with a fixed message. Where a
 * service returns a CheckMsg, its success flag picks success carrying the service message, or fail
 * with that message appended. Save, delete and batch delete are recorded through UserOperLog audit
 * annotations.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.voucher.template.IVoucherTemplateCustomService;
import com.soldanix.gal.api.voucher.template.IVoucherTemplateService;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.voucher.VoucherTmplQO;
import com.soldanix.gal.vo.voucher.template.VouTmplVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 凭证模板
 **/
@Api(value = "凭证业务规则api")
@RestSchema(schemaId = "voucherTemplateController")
@Indexed
@RequestMapping("/gal/voucher/template")
public class VoucherTemplateController {
    /**
     * Every handler's catch block writes here; save also logs its timing here.
     */
    private static final Logger log = LoggerFactory.getLogger(VoucherTemplateController.class);

    /**
     * Handles query, fetch, save, delete and profile lookup.
     */
    @Autowired
    private IVoucherTemplateService voucherTemplateService;

    /**
     * 定制账套专用
     */
    @Autowired
    private IVoucherTemplateCustomService voucherTemplateCustomService;

    /**
     *  凭证模板查询
     */
    @PostMapping(path = "/dataList")
    @ApiOperation(value = "获取凭证模板列表")
    public Response dataList(@RequestBody VoucherTmplQO voucherTmplQO) {
        try {
            // The query's own isValid check runs before any service call; if it fails, a fail
            // response is returned and no query is made.
            if (!voucherTmplQO.isValid()){
                return Response.fail().setMsg("凭证模板查询参数错误");
            }

            PageResult<VouTmplVO> pageResult = voucherTemplateService.selectWithPage(voucherTmplQO);

            return Response.success().setMsg("凭证模板查询成功").setData(pageResult);
        } catch (VoucherBusinessException e) {
            // Business exceptions are kept apart from other exceptions: they get a business-fail
            // response whose message includes the exception text, while other exceptions get only
            // a fixed message.
            log.error(String.format("voucher template/dataList/ VoucherBusinessException, %s ", e.getMessage()), e);
            return Response.businessFailResponse().setMsg(String.format("凭证模板查询失败，%s", e.getMessage()));
        } catch (Exception e) {
            log.error(String.format("voucher template/dataList/ Exception, %s ", e.getMessage()), e);
            return Response.fail().setMsg("凭证模板查询失败");
        }
    }

    /**
     * 获取单张凭证模板
     */
    @PostMapping(path = "/get")
    @ApiOperation(value = "获取单张凭证模板")
    public Response get(@RequestBody VoucherTmplQO voucherTmplQO) {
        try {
            // Only tmplId from the query is used for the lookup; the other query fields play no
            // part here.
            VouTmplVO vouTmplVO =  voucherTemplateService.selectOne(voucherTmplQO.getTmplId());
            if (vouTmplVO == null){
                // A missing template is reported as a business failure rather than a plain fail.
                return Response.businessFailResponse("未找到凭证模板");
            }
            // 更新凭证模板
            voucherTemplateService.updateById(vouTmplVO);
            // The data returned is the same object that was passed to updateById.
            return Response.success().setMsg("凭证模板查询成功").setData(vouTmplVO);
        } catch (Exception e) {
            log.error(String.format("voucher template/get/ error, %s ", e.getMessage()), e);
            return Response.fail().setMsg("凭证模板查询异常");
        }
    }

    /**
     *  模板保存接口
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "模板保存",
            menuName = "凭证编制",model = "gal",
            remark = "'模板保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "TMPLID['+#p0.tmplId+']  PERD['+#p0.perd+']' ",
            logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "模板保存")
    public Response save(@RequestBody VouTmplVO vouTmplVO){
        try {
             // Start time for the elapsed-time measurement below.
             long currentTimeMillis = System.currentTimeMillis();
             VouTmplVO reVo = voucherTemplateService.save(vouTmplVO);
             // The elapsed milliseconds are logged only when debug logging is enabled.
             if(log.isDebugEnabled()) {
                 log.info("@@ java voucher-template save times: " + (System.currentTimeMillis() - currentTimeMillis));
             }
             // When save returns null, the data is an empty string; otherwise it is the saved
             // template's keyVO() result.
             return Response.success().setData(reVo!=null?reVo.keyVO():"");
        }catch (Exception e){
            log.error(String.format("模板保存异常, %s ", e.getMessage()), e);
            return Response.fail().setMsg("凭证模板保存失败");
        }
    }

    /**
     * 模板删除
     */
    @UserOperLog(methodType = "delete", methodTypeDesc = "删除模板",
            menuName = "凭证编制",model = "gal",
            remark = "'删除模板: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "TMPLID['+#p0.tmplId+']  PERD['+#p0.perd+']' ",
            logType = "change")
    @PostMapping(path = "/deleteVouTmpl")
    @ApiOperation(value = "删除模板")
    public Response deleteVouTmpl(@RequestBody VouTmplVO vouTmplVO){
        try {
            // On success the service's own message is returned; on failure it is appended to the
            // "删除模板失败:" prefix.
            CheckMsg msg = voucherTemplateService.deleteVouTmpl(vouTmplVO);
            if(msg.isSuccess()){
                return Response.success().setMsg(msg.getMsgInfo());
            }else{
                return Response.fail().setMsg("删除模板失败:"+ msg.getMsgInfo());
            }
        }catch (Exception e){
            log.error(String.format("删除模板异常, %s ", e.getMessage()), e);
            return Response.fail().setMsg("删除模板失败");
        }
    }

    /**
     * 模板批量删除
     */
    @UserOperLog(methodType = "batchDel", methodTypeDesc = "批量删除模板",
            menuName = "凭证编制",model = "gal",
            remark = "'批量删除模板: ids ['+#p0+']' ",
            logType = "change")
    @PostMapping(path = "/batchDelVouTmpl")
    @ApiOperation(value = "批量删除模板")
    public Response batchDeleteVouTmpl(@RequestBody List<String> ids){
        try {
            // The whole id list goes to the service in one call, so success or failure is reported
            // once for the batch.
            CheckMsg msg = voucherTemplateService.batchDelVouTmpl(ids);
            if(msg.isSuccess()){
                return Response.success().setMsg(msg.getMsgInfo());
            }else{
                return Response.fail().setMsg("批量删除模板失败:"+ msg.getMsgInfo());
            }
        }catch (Exception e){
            log.error(String.format("批量删除模板异常, %s ", e.getMessage()), e);
            return Response.fail().setMsg("批量删除模板失败");
        }
    }
    /**
     *  停用模板
     */
    @PostMapping(path = "/disenablebyId")
    @ApiOperation(value = "停用模板（对于单位账套，停止使用的系统级模板）")
    public Response disenableById(@RequestBody VouTmplVO vouTmplVO){
        try {
            // Goes through the custom-account-set service; a failure message carries the service's
            // msgInfo after a Chinese comma.
            CheckMsg msg = voucherTemplateCustomService.disenableById(vouTmplVO);
            if(msg.isSuccess()){
                return Response.success().setMsg(msg.getMsgInfo());
            }else{
                return Response.fail().setMsg("停用模板失败，"+ msg.getMsgInfo());
            }
        }catch (Exception e){
            log.error(String.format("停用模板异常, %s ", e.getMessage()), e);
            return Response.fail().setMsg("停用模板失败");
        }
    }
    /**
     *  启用模板
     */
    @PostMapping(path = "/enablebyId")
    @ApiOperation(value = "启用模板（启用单位账套之前停用过的系统级模板）")
    public Response enableById(@RequestBody VouTmplVO vouTmplVO){
        try {
            // Mirrors disableById through the same custom service, with the same message handling.
            CheckMsg msg = voucherTemplateCustomService.enableById(vouTmplVO);
            if(msg.isSuccess()){
                return Response.success().setMsg(msg.getMsgInfo());
            }else{
                return Response.fail().setMsg("启用模板失败，"+ msg.getMsgInfo());
            }
        }catch (Exception e){
            log.error(String.format("启用模板失败, %s ", e.getMessage()), e);
            return Response.fail().setMsg("启用模板失败");
        }
    }

    @PostMapping(path = "/getTemplateProfiles")
    @ApiOperation(value = "查询凭证模板简要信息")
    public Response getTemplateProfiles(@RequestBody Map<String, Object> params) {
        try{
            // The request map is copied into a new map, and only that copy is passed to the
            // service.
            Map cond = new HashMap<>();

            cond.putAll(params);

            List<Map> templates =  voucherTemplateService.getTemplateProfiles(cond);
            // Both branches report the same success message; when no templates are found, the data
            // is a new empty list.
            if (templates.size() > 0) {
                return Response.success().setMsg("凭证模板查询成功").setData(templates);
            }
            return Response.success().setMsg("凭证模板查询成功").setData(new ArrayList<>());
        } catch (Exception e) {
            log.error(String.format("查询凭证模板简要信息异常, %s ", e.getMessage()), e);
            // The exception text is only logged; the caller gets a fixed message.
            return Response.fail().setMsg("查询凭证模板信息出错");
        }
    }

}
