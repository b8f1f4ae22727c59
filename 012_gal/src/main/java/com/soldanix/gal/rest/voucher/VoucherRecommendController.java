/*
 * Serves the voucher template recommendation endpoints under /gal/voucher/recommend. These fetch
 * recommendation results, tell whether a recommendation applies, update hit counts, and maintain
 * recommend rules (list, save, remove, bulk status change, single-entry lookup). Each handler
 * passes its request to one of three injected services and wraps the outcome in a Response. The
 * list, isNeedRecommend and getRulelist handlers catch exceptions, log them and still answer with
 * an empty list or false. The write handlers turn the service message's success flag into a
 * success or failure response.
 */
package com.soldanix.gal.rest.voucher;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendInspectRuleService;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendRuleService;
import com.soldanix.gal.api.voucher.recommend.IVoucherRecommendService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.recommend.GalRecommendRuleResult;
import com.soldanix.gal.entity.recommend.GalRecommendRule;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.vo.voucher.recommend.VouCharacterVO;
import com.soldanix.gal.vo.voucher.recommend.VouRecommendRuleVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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
 * 凭证模板推荐
 **/

@Api(value = "凭证模板推荐")
@RestSchema(schemaId = "voucherRecommendController")
@Indexed
@RequestMapping("/gal/voucher/recommend")
public class VoucherRecommendController {
    /**
     * Used only in the catch blocks of the read endpoints.
     */
    private static final Logger log = LoggerFactory.getLogger(VoucherRecommendController.class);

    /**
     * Only the hit-count update endpoint uses this service.
     */
    @Autowired private IVoucherRecommendService voucherRecommendService;

    /**
     * Consulted only by getRecommendList, as the gate that decides whether the rule service is
     * called at all.
     */
    @Autowired
    IGalRecommendInspectRuleService iGalRecommendInspectRuleService;
    /**
     * Backs every other endpoint: result lists, the need check, and rule listing, saving, removal,
     * status change and single-entry lookup.
     */
    @Autowired
    IGalRecommendRuleService iGalRecommendRuleService;

    @PostMapping(path = "/list")
    @ApiOperation(value = "获取凭证推荐结果")
    public Response getRecommendList(@RequestBody VouCharacterQO vouCharacterQO){
        // Starts as an empty list, so three outcomes all return SELECT_SUCCESS with an empty list
        // rather than null: the inspect service says no recommendation is needed, it throws, or
        // the rule service throws.
        List<VouCharacterVO> vouCharacterVOS = Lists.newArrayList();
        try {
            // 检查是否要智能推荐
            GalRecommendRuleResult result = iGalRecommendInspectRuleService.isNeedRecommendInspect(vouCharacterQO);
            // 需要智能推荐
            if(result.isNeedRecommend()){
                // A default is filled in only when the caller left acaCode empty. A non-empty fac
                // collection selects the FAC code, otherwise the BAC code; for example, a request
                // with no acaCode and one fac entry gets FAC's code.
                if(StringUtil.isEmpty(vouCharacterQO.getAcaCode())){
                    String acaCode = CollectionUtil.isNotEmpty(vouCharacterQO.getFac())?
                            VoucherEnum.AcaCode.FAC.getCode():VoucherEnum.AcaCode.BAC.getCode();
                    // The request object itself is changed, so the rule service call below sees
                    // the filled-in code.
                    vouCharacterQO.setAcaCode(acaCode);
                }
                // 获取推荐结果
                vouCharacterVOS = iGalRecommendRuleService.getRecommendList(vouCharacterQO);
            }
        }catch (Exception e){
            // Only logged; the response below still reports success, with the list still empty.
            log.error("组织凭证智能推荐产生异常", e);
        }
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(vouCharacterVOS);
    }

    @PostMapping(path = "/update")
    @ApiOperation(value = "更新中标次数")
    public Response update(@RequestBody VouCharacterQO vouCharacterQO){
        // The service's CheckMsg success flag alone picks UPDATE_SUCCESS or UPDATE_FAILURE; its
        // message is not passed back.
        CheckMsg update = voucherRecommendService.update(vouCharacterQO);
        if (update.isSuccess()){
            return Response.commonResponse(StatusEnum.UPDATE_SUCCESS);
        }else{
            return Response.commonResponse(StatusEnum.UPDATE_FAILURE);
        }
    }

    /**
     * 是否需要智能推荐
     */
    @PostMapping(path = "/isNeedRecommend")
    @ApiOperation(value = "是否需要智能推荐")
    public Response isNeedRecommend(@RequestBody VouCharacterQO vouCharacterQO){
        try {
            // The flag is set on the request before the same getRecommendList call used for real
            // results. The answer is true only when that call returns a non-empty list.
            vouCharacterQO.setCheckNeedRecommend(true);
            List<VouCharacterVO> vouCharacterQOS = iGalRecommendRuleService.getRecommendList(vouCharacterQO);
            // A null result and an empty list both fall through to false.
            if (null != vouCharacterQOS && !vouCharacterQOS.isEmpty()){
                 return Response.success().setData(true);
            }
        }catch (Exception e){
            // Logged at debug level only, and the caller gets false, the same answer as "no
            // recommendation needed".
            log.debug("是否需要智能推荐异常",e);
        }
        return Response.success().setData(false);
    }

    /**
     * 获取凭证推荐规则列表
     */
    @PostMapping(path = "/getRulelist")
    @ApiOperation(value = "获取凭证推荐规则列表")
    public Response getRulelist(@RequestBody VouCharacterQO vouCharacterQO){
        // The empty default means a service exception still yields SELECT_SUCCESS with an empty
        // rule list.
        List<VouRecommendRuleVO> vouRecommendRuleVOS = Lists.newArrayList();
        try {
            vouRecommendRuleVOS = iGalRecommendRuleService.getRulelist(vouCharacterQO);
        }catch (Exception e){
            log.debug("查询推荐规则异常",e);
        }
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(vouRecommendRuleVOS);
    }

    /**
     * The remark's #p0.![field] projections list that field from every rule in the request list,
     * so a save of several rules logs all their agyCodes, fiscals, acbCodes and mapIds.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "保存推荐规则",
            menuName = "智能推荐",model = "gal",
            remark = "'保存推荐规则: AGYCODES['+#p0.![agyCode]+'] FISCAL['+#p0.![fiscal]+'] ACBCODE['+#p0.![acbCode]+'] MAPID['+#p0.![mapId]+']' ",
            logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value = "保存推荐规则")
    public Response save(@RequestBody List<GalRecommendRule>  galRecommendRules){
        // On success the service's data is returned; on failure the response code is "400" and the
        // service's msgInfo is appended to the message.
        GalServiceMsg res = iGalRecommendRuleService.save(galRecommendRules);
        if(res.isSuccess()){
            return Response.commonResponse(true,"保存推荐规则成功",res.getData());
        }else {
            return Response.commonResponse("400","保存推荐规则失败:"+res.getMsgInfo());
        }
    }

    @UserOperLog(methodType = "remove", methodTypeDesc = "删除凭证推荐规则",
            menuName = "智能推荐",model = "gal",
            remark = "'删除凭证推荐规则: ids['+#p0+']' ",
            logType = "change")
    @PostMapping(path = "/remove")
    @ApiOperation(value = "删除凭证推荐规则")
    public Response remove(@RequestBody List<String>  ids){
        // Unlike save, a failure here returns a fixed message without the service's detail.
        GalServiceMsg msg = iGalRecommendRuleService.remove(ids);
        if(msg.isSuccess()){
            return Response.success().setMsg("删除凭证推荐规则成功");
        }else {
            return Response.fail().setMsg("删除凭证推荐规则失败");
        }
    }

    /**
     * The remark reads isEnabled and mapIds from the single VO, so one log entry covers the whole
     * batch.
     */
    @UserOperLog(methodType = "updateStatus", methodTypeDesc = "批量修改推荐规则状态",
            menuName = "智能推荐",model = "gal",
            remark = "'批量修改推荐规则状态: ISENABLED['+#p0.isEnabled+'] mapIds['+#p0.mapIds+']' ",
            logType = "change")
    @PostMapping(path = "/updateStatus")
    @ApiOperation(value = "批量修改推荐规则状态")
    public Response updateStatus(@RequestBody VouRecommendRuleVO  vouRecommendRuleVO){
        // Same success and failure mapping as save, including the "400" code and the appended
        // msgInfo.
        GalServiceMsg res = iGalRecommendRuleService.updateStatus(vouRecommendRuleVO);
        if(res.isSuccess()){
            return Response.commonResponse(true,"修改状态成功",res.getData());
        }else {
            return Response.commonResponse("400","修改状态失败:"+res.getMsgInfo());
        }
    }

    @PostMapping(path = "/getRecommends")
    @ApiOperation(value = "单分录推荐")
    public Response getRecommends(@RequestBody VouRecommendRuleVO vouRecommendRuleVO){

        // There is no try/catch here, so a service exception is not turned into an empty list the
        // way it is in the other read endpoints.
        List<Map<String,Object>> recommendRules = iGalRecommendRuleService.getRecommends(vouRecommendRuleVO);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(recommendRules);

    }
}
