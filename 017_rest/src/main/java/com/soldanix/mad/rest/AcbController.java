/*
 * Exposes account-set operations over REST under /mad/acb: each handler binds a request body or
 * query parameters, hands them to the account-set service and wraps the service result in a
 * Response. Write handlers start from a default CheckMsg and replace it with the one the service
 * returns. If the service throws, they log the exception and turn the result into a failure
 * message, so the client gets a failed Response rather than an error. Query handlers pass service
 * results straight through without catching anything.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAcbHis;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.qo.MadAgyAcbSetQo;
import com.soldanix.mad.qo.MadBatchCreateAcbQO;
import com.soldanix.mad.vo.MadAcbCreateVo;
import com.soldanix.mad.vo.acb.MadAcbVO;
import com.soldanix.mad.vo.acb.MadFinChrManVO;
import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.anno.CreditConsistency;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAcbHisService;
import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 账套接口
 */
@Api(value = "账套设置接口",tags = "账套设置接口")
@RestSchema(schemaId="acbController")
@RequestMapping("/mad/acb")
@Indexed
public class AcbController {

    /**
     * Shared logger, used only in the catch branches to keep the exception detail that the
     * client-facing messages leave out.
     */
    private static final Logger log = LoggerFactory.getLogger(AcbController.class);
    /**
     * Account-set service that every handler delegates to once its input checks pass.
     */
    @Autowired
    private IMadAcbService acbService;
    @Autowired
    private IMadAcbHisService acbHisService;

    /**
     * 账套列表查询
     * @param madAcb
     */
    @PostMapping("/pageList")
    @ApiOperation("账套列表分页")
    public Response pageList(@RequestBody MadAcb madAcb){
        // The service's page result goes back as the Response data unchanged; paging fields come
        // from the posted MadAcb.
        return  Response.success().setData(acbService.pageList(madAcb));
    }

    @PostMapping("/list")
    @ApiOperation("账套列表不分页")
    public Response list(@RequestBody MadAcb madAcb){
        List<MadAcbVO> list = acbService.list(madAcb);
        return  Response.success().setData(list);
    }

    /**
     * 公共组件-账套信息
     */
    @PostMapping("/baseInfoList")
    @ApiOperation("账套列表基本信息")
    public Response baseInfoList(@RequestBody MadAcb madAcb){
        return  Response.success().setData(acbService.baseInfoList(madAcb));
    }

    /**
     * 前判
     */
    @ApiOperation("登陆成功后的逻辑判断跳转路径")
    @PostMapping("/skip")
    public Response skip(@RequestBody Map<String, Object> param){
        // The whole posted map goes to the service, and whatever it returns becomes the data, so
        // the choice of route after login is made there.
        return Response.success().setData(acbService.skip(param));
    }

    /**
     * 批量删除账套
     * @param madAcbQo
     */
    @UserOperLog(methodType = "batchDel",methodTypeDesc = "批量删除" ,  menuName = "账套",
            model = "mad" , remark = "'批量删除账套: MadAcbIds['+"
            + "#p0.![id]+']'",logType ="change")
    @PostMapping(path = "/removeByIds")
    @ApiOperation(value = "账套批量删除")
    public Response removeByIds(@RequestBody List<MadAcbQo> madAcbQo){
        // Deletion failures are caught, so the client receives a failed Response with a fixed
        // message and the exception appears only in the log.
        try {
            acbService.delAcb(madAcbQo);
            // Success uses the overload that takes the string code "200", while the failure branch
            // uses the boolean overload.
            return Response.commonResponse("200", "删除账套成功");
        } catch (Exception e) {
            log.error("删除账套失败",e);
            return Response.commonResponse(false, "删除账套失败");
        }

    }


    /**
     * 账套删除校验
     * @param ids 账套id列表
     * @return true=不能删除，false=能删除
     */
    @PostMapping(path = "/removeCheck")
    @ApiOperation(value = "账套数据校验")
    public Response removeAcbCheck(@RequestBody List<String> ids) {
        try{
            //false=能删除，true=不能删除
            Map<String,Object> map =  acbService.removeAcbCheck(ids);
            // Reading through toString accepts both a Boolean and a string value: "TRUE" parses to
            // true, while "yes" or any other text parses to false. A missing "flag" key throws a
            // NullPointerException, which the catch below turns into the failure response.
            Boolean flag = Boolean.parseBoolean(map.get("flag").toString());
            return Response.success().setData(flag);
        } catch (Exception e) {
            log.error("删除账套校验失败",e);
            return Response.fail().setMsg("删除账套校验失败");
        }
    }

    /**
     * 账套修改
     * @param madAcb
     */
    @UserOperLog(methodType = "update",methodTypeDesc = "修改" ,  menuName = "账套",
            model = "mad" , remark = "'修改账套:  CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'"
            ,logType ="change")
    @PostMapping(path = "/modify")
    @ApiOperation(value = "账套修改保存")
    public Response update(@RequestBody MadAcb madAcb){
        // This default is replaced by the service's CheckMsg whenever the call returns, so its
        // success text reaches the client only if the service hands back this same message.
        CheckMsg check = CheckMsg.success("账套修改成功");
        try{
            check = acbService.update(madAcb);
        } catch (Exception e) {
            log.error("账套修改失败",e);
            // Mutates the default in place into a failure with a generic message; the exception's
            // own text is not passed to the client.
            check.setSuccess(false).setMsgInfo("账套修改失败");
        }
        return Response.commonResponse(check.isSuccess(),check.getMsgInfo());
    }



    /**
     * 账套保存
     * @param madAcb
     */
    @UserOperLog(methodType = "save",methodTypeDesc = "添加" ,  menuName = "账套",
            model = "mad" , remark = "'加账套: CODE['+#p0.madCode+'] NAME['+#p0.madName+'] FISCAL['+#p0.fiscal+'] AGYCODE['+#p0.agyCode+'] ACBCODE['+#p0.acbCode+']'"
            ,logType ="change")
    @DongleValidate(value = "acb_num",type = "add")
    @PostMapping(path = "/save")
    @ApiOperation(value = "账套保存")
    public Response insert(@RequestBody MadAcb madAcb){
        CheckMsg check = CheckMsg.success("账套保存成功");
        try{
            check = acbService.insert(madAcb);
        } catch (Exception e) {
            log.error("账套保存失败",e);
            // Unlike the other write handlers, this one forwards the exception's message to the
            // client when it has one, for example a duplicate-code message thrown by the service.
            // It falls back to the generic text only when the message is null.
            if(e.getMessage()!= null){
                check = check.fail(e.getMessage());
            }else{
                check = check.fail("账套保存失败");
            }
        }
        // Includes check.getData(), so anything the service attached to its CheckMsg reaches the
        // client along with the flag and message.
        return Response.commonResponse(check.isSuccess(),check.getMsgInfo(),check.getData());
    }

    /**
     * 统一账套保存
     *
     * @param madAcbList
     */
    @PostMapping(path = "/saveBatch")
    @ApiOperation(value = "统一账套保存")
    public Response insertAcbBatch(@RequestBody List<MadAcb> madAcbList) {
        CheckMsg check = CheckMsg.success("账套保存成功");
        try {
            check = acbService.insertAcbBatch(madAcbList);
        } catch (Exception e) {
            log.error("账套保存失败", e);
            // The failure message is fixed, and the exception text goes only to the log.
            check = check.fail("账套保存失败");
        }
        return Response.commonResponse(check.isSuccess(), check.getMsgInfo(), check.getData());
    }

    /**
     *根据账套查询所有的核算规则
     * @param madAcb
     */
    @PostMapping("/accountRuleList")
    @ApiOperation("账套所属核算规则列表")
    public Response accountRuleList(@RequestBody MadAcb madAcb){
        return  Response.success().setData(acbService.accountRuleListByAcb(madAcb));
    }

    /**
     * 核算规则模板列表
     */
    @GetMapping("/accountRuleListByTmpl")
    @ApiOperation("核算规则模板列表")
    public Response accountRuleListByTmpl(Integer fiscal){
        // fiscal is bound from a query parameter and is null when the parameter is absent; it is
        // passed to the service as is.
        return  Response.success().setData(acbService.accountRuleListByTmpl(fiscal));
    }

    /**
     * 账套录入历史记录（财务负责人）
     * @param madAcbHis
     */
    @GetMapping("/finChrNameList")
    @ApiOperation("财务负责人")
    public Response finChrNameList(MadAcbHis madAcbHis){
        // With no @RequestBody, the MadAcbHis fields are bound from the GET query parameters.
        List<MadFinChrManVO> list = acbService.finChrNameList(madAcbHis);
        return  Response.success().setData(list);
    }


    /**
     * 账套修改财务负责人
     * @param madAcb
     */
    @PostMapping(path = "/modifyFinChf")
    @ApiOperation(value = "账套修改财务负责人")
    public Response modifyFinChf(@RequestBody MadAcbVO madAcb){
        CheckMsg msg = CheckMsg.success();
        try{
            msg = acbService.modifyFinChf(madAcb);
        } catch (Exception e) {
            log.error("账套修改财务负责人失败",e);
            // setSuccess returns the CheckMsg, which allows the chained setMsgInfo; any data
            // already on the default message stays on it.
            msg = msg.setSuccess(false).setMsgInfo("账套修改财务负责人失败");
        }
        return Response.commonResponse(msg.isSuccess(),msg.getMsgInfo(),msg.getData());
    }

    /**
     * 查询单位账套
     * @param param
     */
    @PostMapping(path = "/listMadAgyAcbSetVo")
    @ApiOperation(value = "查询单位账套")
    @CreditConsistency(userLiteral = "#p0.userCode")
    public Response listMadAgyAcbSetVo(@RequestBody MadAgyAcbSetQo param){
        // Responds with the SELECT_SUCCESS status instead of plain success; the method's
        // @CreditConsistency annotation refers to the body's userCode.
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(acbService.listMadAgyAcbSetVo(param));
    }

    /**
     * 根据当前页数和每页显示的条数获取统一建账列表数据
     * @param madBatchCreateAcbQO
     */
    @GetMapping(path = "/getAgyAcbList")
    @ApiOperation(value = "查询统一建账列表")
    public Response getAgyAcbList(MadBatchCreateAcbQO madBatchCreateAcbQO){
        System.out.println(madBatchCreateAcbQO.getPageSize());
        // ObjectUtils.isEmpty is true only for null here, so a request that omits either paging
        // field is refused before the service is called. For example, pageIndex=1 with no pageSize
        // gets the failure message, while pageSize=0 passes this check.
        if(ObjectUtils.isEmpty(madBatchCreateAcbQO.getPageSize()) || ObjectUtils.isEmpty(madBatchCreateAcbQO.getPageIndex())){
            return Response.fail().setMsg("当前页数和每页显示条数不能为空");
        }
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(acbService.getBatchCreateAcbWithPage(madBatchCreateAcbQO));
    }

    /**
     * 统一账套保存
     *
     * @param madAcbList
     */
    @PostMapping(path = "/createAcbBatch")
    @ApiOperation(value = "统一账套保存")
    public Response createAcbBatch(@RequestBody List<MadAcbCreateVo> madAcbList) {
        CheckMsg check = CheckMsg.success("账套保存成功");
        try {
            // Same catch pattern as saveBatch, but it takes MadAcbCreateVo items and calls the
            // service's batch-create path.
            check = acbService.batchCreateAcb(madAcbList);
        } catch (Exception e) {
            log.error("账套保存失败", e);
            check = check.fail("账套保存失败");
        }
        return Response.commonResponse(check.isSuccess(), check.getMsgInfo(), check.getData());
    }

    /**
     * 修改账套名称
     *
     * @param acbVO
     */
    @PostMapping(path = "/updateAcbName")
    @ApiOperation(value = "修改账套名称")
    public Response updateAcbName(@RequestBody MadAcbVO acbVO){
        CheckMsg check = CheckMsg.success("账套修改名称成功");
        try {
            check = acbService.updateAcbName(acbVO);
        } catch (Exception e){
            log.error("账套修改名称失败", e);
            // The generic failure message replaces any detail from the exception.
            check = check.fail("账套修改名称失败");
        }
        return Response.commonResponse(check.isSuccess(), check.getMsgInfo(), check.getData());
    }

    /**
     * 新增账套时获取账套编码
     *
     * @param acbVO
     */
    @PostMapping(path = "/getAcbCode")
    @ApiOperation(value = "新增账套时，获取账套编码")
    public Response getAcbCode(@RequestBody MadAcbVO acbVO){
        // Prepared only as the failure answer; the success path returns directly with the
        // generated code as the data.
        CheckMsg check = CheckMsg.fail("获取账套编码失败");
        try {
            String acbCode = acbService.getAcbCode(acbVO);
            // A null or empty code is treated as a failure, just as a thrown exception is, so the
            // client gets the same failure response in both cases.
            if (!ObjectUtils.isEmpty(acbCode)) {
                return Response.commonResponse(true, "成功获取账套编码", acbCode);
            }
        } catch (Exception e) {
            log.error("获取账套编码失败", e);
        }
        // Reached when the service threw or produced no code; the data is whatever the failure
        // CheckMsg carries.
        return Response.commonResponse(false, check.getMsgInfo(), check.getData());
    }

    /**
     * 校验账套编码是否重复
     *
     * @param acbVO
     */
    @PostMapping(path = "/checkAcbCode")
    @ApiOperation(value = "新增账套时，校验账套编码是否重复")
    public Response checkAcbCode(@RequestBody MadAcbVO acbVO){
        // There is no try block here, so an exception from the service propagates out of the
        // handler instead of becoming a failed Response.
        boolean isRepeat = acbService.checkAcbCode(acbVO);
        String msg = "账套编码不重复";
        if(isRepeat) msg = "账套编码重复，请重新输入账套编码。";
        // The success flag is always true; whether the code is a duplicate is carried in the data
        // as the boolean isRepeat.
        return Response.commonResponse(true, msg, isRepeat);
    }

}
