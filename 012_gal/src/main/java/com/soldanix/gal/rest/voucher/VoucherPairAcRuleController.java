/*
 * Lists, batch-saves and removes GalPairAcRule records under /gal/voucher/rule through
 * IGalPairAcRuleService. Only the list endpoint catches exceptions; save and remove let them
 * propagate. Save and remove read a CheckMsg success flag, and both are written to the operation
 * log: the save remark projects agyCode and ruleId over the rule list, while the remove remark
 * appends the id list as a whole.
 */
package com.soldanix.gal.rest.voucher;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.voucher.recommend.IGalPairAcRuleService;
import com.soldanix.gal.entity.recommend.GalPairAcRule;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 凭证校验规则
 *
 */
@Api(value ="凭证校验规则")
@RestSchema(schemaId = "voucherPairAcRuleController")
@RequestMapping("/gal/voucher/rule")
@Indexed
public class VoucherPairAcRuleController {

    private static final Logger log = LoggerFactory.getLogger(VoucherPairAcRuleController.class);

    @Autowired
    IGalPairAcRuleService iGalPairAcRuleService;

    /**
     * The request body acts as the filter and is passed unchanged to the service.
     */
    @PostMapping(path = "/list")
    @ApiOperation(value ="获取凭证校验规则列表")
    public Response list(@RequestBody GalPairAcRule galPairAcRule) {
        // This starts as an empty list. A query that throws is logged as an error and is answered
        // with a failure status.
        List<GalPairAcRule> galPairAcRules = Lists.newArrayList();
        try {
            galPairAcRules = iGalPairAcRuleService.selectPairAcRuleList(galPairAcRule);
        } catch (Exception e) {
            log.error("查询校验规则异常",e);
            return Response.fail().setMsg("查询校验规则失败");
        }
        // Reached only when the query succeeds; an empty list is still answered as a success.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(galPairAcRules);
    }

    /**
     * #p0.![agyCode] is a SpEL projection over the list parameter, so saving two rules logs a list
     * of two agyCode values and a list of two ruleId values.
     */
    @UserOperLog(
            methodType = "save",
            methodTypeDesc = "保存校验规则",
            menuName = "凭证编制",
            model = "gal",
            remark = "'保存校验规则: AGYCODES['+#p0.![agyCode]+']  ruleIds['+#p0.![ruleId]+']' ",
            logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation(value ="保存校验规则")
    public Response save(@RequestBody List<GalPairAcRule> galPairAcRules) {
        CheckMsg msg = iGalPairAcRuleService.batchInsertCondition(galPairAcRules);
        if(msg.isSuccess()){
            // Success carries the service's data; failure uses the string code "400" and appends
            // the service's msgInfo to the text.
            return Response.commonResponse(true,"保存校验规则成功",msg.getData());
        } else {
            return Response.commonResponse("400","保存校验规则失败:" + msg.getMsgInfo());
        }
    }

    @UserOperLog(
            methodType = "remove",
            methodTypeDesc = "删除凭证校验规则",
            menuName = "凭证校验",
            model = "gal",
            remark = "'删除凭证校验规则: ids['+#p0+']' ",
            logType = "change")
    @PostMapping(path = "/remove")
    @ApiOperation(value ="删除凭证校验规则")
    public Response remove(@RequestBody List<String> ids) {
        // Unlike save, the failure reply gives a fixed text and drops the service's msgInfo.
        CheckMsg msg = iGalPairAcRuleService.remove(ids);
        if(msg.isSuccess()){
            return Response.success().setMsg("删除凭证校验规则成功");
        } else {
            return Response.fail().setMsg("删除凭证校验规则失败");
        }
    }

}
