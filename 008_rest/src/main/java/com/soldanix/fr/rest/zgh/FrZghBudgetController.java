/*
 * Serves the union budget filling workflow over REST under /fr/zgh. Every handler passes its bound
 * request object or parameters to IFrZghBudgetService and wraps the result in a Response. Most
 * handlers also build a PtyUserOperLog before the call and set a remark that records success or
 * failure. They then insert that log in a finally block, so one log row is written whether the
 * service returns normally, reports a failed CheckMsg or throws. Every handler catches exceptions,
 * prints them and returns a failed Response carrying the exception message instead of propagating
 * it. The getZghFztbgl and correctCollectData handlers write no operation log.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghBudgetService;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrCollectQo;
import com.soldanix.fr.entity.zgh.FrZghBudget;
import com.soldanix.fr.entity.zgh.FrZghBudgetZyzjF;
import com.soldanix.fr.entity.zgh.vo.FrZghBudgetVo;
import com.soldanix.fr.entity.zgh.vo.FrZghFztbglVo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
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
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Registered with ServiceComb under schema id frZghSchemaId; each handler path below is relative
 * to the /fr/zgh base path.
 */
@Indexed
@Api(value = "总工会预算填报", tags = "总工会预算填报")
@RestSchema(schemaId = "frZghSchemaId")
@RequestMapping(path = "/fr/zgh" )
public class FrZghBudgetController {

    private static final Logger log = LoggerFactory.getLogger(FrZghBudgetController.class);

    /**
     * Sole business collaborator for every endpoint here; the handlers only translate its results
     * or exceptions into Response objects.
     */
    @Autowired
    private IFrZghBudgetService frZghBudgetService;

    /**
     * Called from each logged handler's finally block; if inserOperLog itself throws, that
     * exception replaces whatever Response the try or catch block was returning.
     */
    @Autowired
    IPtyUserOperLogService operLogService;


    @PostMapping(path = "/getByTempId")
    @ApiOperation(value = "获取总工会预算填报表")
    public Response initReportList(@RequestBody FrZghBudgetVo frZghBudgetVo){
        // The last three create arguments are the page name and a null value; the remark is filled
        // in later depending on the outcome.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "getByTempId",
                "获取总工会预算填报表",
                "获取总工会预算填报表",
                "总工会辅助页面",
                null);
        try {
            // The success remark is set before the service runs, so if getByTempId throws, the
            // catch block overwrites it; unlike most handlers, this error remark omits the
            // exception message.
            ptyUserOperLog.setRemark("获取预算填报数据成功");
            // The service result is returned unchanged as the Response data payload.
            return  Response.success().setData(frZghBudgetService.getByTempId(frZghBudgetVo));
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("获取预算填报数据出错");
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }



    @PostMapping(path = "/getRefreshSzysb")
    @ApiOperation(value = "刷新总工会收支预算表")
    public Response getRefreshSzysb(@RequestBody FrZghBudget frZghBudget){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "getRefreshSzysb",
                "刷新总工会收支预算表",
                "刷新总工会收支预算表",
                "总工会辅助页面",
                null);
        try {
            // String concatenation turns a null agency code into the text "null" rather than
            // failing, so the remark is always built.
            ptyUserOperLog.setRemark("刷新"+ frZghBudget.getAgyCode() +"单位总工会收支预算表成功");
            return  Response.success().setData(frZghBudgetService.getRefreshSzysb(frZghBudget));
        } catch (Exception e){
            e.printStackTrace();
            // The exception message is appended to the remark and may itself be null, giving a
            // remark that ends in "null".
            ptyUserOperLog.setRemark("刷新"+ frZghBudget.getAgyCode() +"单位总工会收支预算表出错："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }



    @PostMapping(path = "/getRefreshSydwzyzj")
    @ApiOperation(value = "刷新总工会事业单位自有资金收支表")
    public Response getRefreshSydwszfyb(@RequestBody FrZghBudgetZyzjF frZghBudgetZyzjF){
        // The log's operation name is the path segment getRefreshSydwzyzj, not the Java method
        // name, so log searches should use the path.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "getRefreshSydwzyzj",
                "刷新总工会事业单位自有资金收支表",
                "刷新总工会事业单位自有资金收支表",
                "总工会辅助页面",
                null);
        try {
            ptyUserOperLog.setRemark("刷新"+ frZghBudgetZyzjF.getAgyCode() +"单位总工会事业单位自有资金收支表成功");
            return  Response.success().setData(frZghBudgetService.getRefreshSydwzyzj(frZghBudgetZyzjF));
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("刷新"+ frZghBudgetZyzjF.getAgyCode() +"单位总工会事业单位自有资金收支表出错："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/update")
    @ApiOperation(value = "保存接口")
    public Response update(@RequestBody FrZghBudgetVo frZghBudgetVo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "update",
                "保存接口",
                "保存接口",
                "总工会辅助页面",
                null);
        try {
            ptyUserOperLog.setRemark("辅助填报保存成功");
            // Whatever update returns becomes the data payload, and the success remark was already
            // set before the call.
            return  Response.success().setData(frZghBudgetService.update(frZghBudgetVo));
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("辅助填报保存出错："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }



    @PostMapping(path = "/submit")
    @ApiOperation(value = "提交接口")
    public Response submit(@RequestBody FrSubmitProce frSubmitProce){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "submit",
                "提交接口",
                "提交接口",
                "总工会辅助页面",
                null);
        try {
            ptyUserOperLog.setRemark(frSubmitProce.getSubmitAgyCode() + "单位提交成功");
            // Only the message text of the CheckMsg returned by submit reaches the client, and it
            // goes in the Response message rather than its data.
            return  Response.success().setMsg(frZghBudgetService.submit(frSubmitProce).getMsgInfo());
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(frSubmitProce.getSubmitAgyCode() + "单位提交出错："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }



    @GetMapping("/getMadAgencyExt")
    @ApiOperation(value = "获取工会基本信息")
    public Response getMadAgencyExt(MadAgencyExt madAgencyExt){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "getMadAgencyExt",
                "获取工会基本信息",
                "获取工会基本信息",
                "总工会辅助页面",
                null);
        try {
            ptyUserOperLog.setRemark(madAgencyExt.getOrgCode() + "单位获取信息成功");
            return  Response.success().setData(frZghBudgetService.getMadAgencyExt(madAgencyExt));
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(madAgencyExt.getOrgCode() + "单位获取信息出错："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/saveData")
    @ApiOperation(value = "总工会数据保存接口")
    public Response saveData(@RequestBody List<DataSourceQo> list) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "saveData",
                "数据保存",
                "总工会数据保存接口",
                "总工会填报页面",
                null);
        try {
            // Unlike the handlers above, the service runs before the success remark is set, so a
            // throwing save never carries a success remark even briefly.
            CheckMsg checkMsg = frZghBudgetService.saveData(list);
            ptyUserOperLog.setRemark("数据保存成功");
            // The CheckMsg's message text, not the CheckMsg itself, is sent as the data payload.
            return Response.success().setData(checkMsg.getMsgInfo());
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("数据保存出错："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    @PostMapping(path = "/collect")
    @ApiOperation(value = "总工会汇总接口")
    public Response gradualCollect(@RequestBody FrCollectQo qo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "collect",
                "数据汇总",
                "总工会数据汇总接口",
                "总工会审核汇总页面",
                null);
        try {
            // collect returns nothing that is used; success is inferred purely from the absence of
            // an exception, and the client gets fixed text.
            frZghBudgetService.collect(qo);
            ptyUserOperLog.setRemark(qo.getAdmCode() + "区域数据汇总完成");
            return Response.success().setData("汇总完成！");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark(qo.getAdmCode() + "数据汇总出错:" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    @PostMapping(path = "/collect/cancle")
    @ApiOperation(value = "总工会取消汇总接口")
    public Response cancleCollect(@RequestBody FrCollectQo qo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "cancleCollect",
                "取消数据汇总",
                "总工会取消数据汇总接口",
                "总工会审核汇总页面",
                null);
        try {
            // As with collect, only the absence of an exception signals success.
            frZghBudgetService.cancleCollect(qo);
            ptyUserOperLog.setRemark(  qo.getAdmCode()+ "区域取消数据汇总完成");
            return Response.success().setData("汇总完成！");
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(  qo.getAdmCode()+ "区域取消数据汇总出错：" + e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    @GetMapping("/checkInstructionsState")
    @ApiOperation(value="检查是否已填写预算说明书")
    public Response checkInstructionsState(@RequestParam String agyCode,@RequestParam Integer fiscal){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "checkInstructionsState",
                "检查预算说明书",
                "检查是否已填写预算说明书",
                "总工会填报页面",
                null);
        try {
            CheckMsg msg = frZghBudgetService.checkInstructionsState(agyCode,fiscal);
            // A normal return can still mean failure: a CheckMsg whose isSuccess is false becomes
            // a failed Response carrying its message. The remark key joins fiscal and agency code,
            // so fiscal 1 with agyCode "X" gives "检查1_X…".
            if (msg.isSuccess()) {
                ptyUserOperLog.setRemark("检查"+fiscal+"_"+ agyCode +"是否填写预算说明书成功");
                // Success returns an empty Response with no data or message.
                return Response.success();
            }else {
                ptyUserOperLog.setRemark("检查"+fiscal+"_"+ agyCode +"是否填写预算说明书失败："+ msg.getMsgInfo());
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("检查"+fiscal+"_"+ agyCode +"是否填写预算说明书出错："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/cancleSubmit")
    @ApiOperation(value = "取消上报接口")
    public Response cancleSubmit(@RequestBody FrSubmitProce frSubmitProce){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH",
                "cancleSubmit",
                "取消上报接口",
                "取消上报接口",
                "总工会审核汇总页面",
                null);
        try {
            CheckMsg checkMsg = frZghBudgetService.cancleSubmit(frSubmitProce);
            // A CheckMsg whose isSuccess is false ends the request early with a failed Response;
            // the finally block still writes the log with the failure remark.
            if(!checkMsg.isSuccess()){
                ptyUserOperLog.setRemark(frSubmitProce.getSubmitAgyCode() + "单位取消上报失败："+ checkMsg.getMsgInfo());
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            // Reached only when cancleSubmit reports success; the client receives fixed text as
            // data rather than the service's message.
            ptyUserOperLog.setRemark(frSubmitProce.getSubmitAgyCode() + "单位取消上报成功");
            return Response.success().setData("撤回成功");
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(frSubmitProce.getSubmitAgyCode() + "单位取消上报出错："+ e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    @PostMapping(path = "/getZghFztbgl")
    @ApiOperation(value = "总工会辅助填报过滤")
    public Response getZghFztbgl(@RequestBody FrZghFztbglVo frZghFztbglVo){
        // No operation log is created here, so calls to this filter endpoint leave no audit row.
        try {
            return  Response.success().setData(frZghBudgetService.getZghFztbgl(frZghFztbglVo));
        } catch (Exception e){
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }



    @GetMapping(path = "/correct/collect/data")
    @ApiOperation(value = "修正汇总数据，为了修改刚开始有抵消的数据导致收入支出不平衡的问题", notes = "说明，修改之前记得把数据进行备份")
    public Response correctCollectData(String agyCode,Integer fiscal,Integer isStart) {
        try {
            // Neither success nor failure is written to the operation log for this data-changing
            // endpoint.
            return  Response.success().setData(frZghBudgetService.correctCollectData(agyCode,fiscal,isStart));
        } catch (Exception e){
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }


}
