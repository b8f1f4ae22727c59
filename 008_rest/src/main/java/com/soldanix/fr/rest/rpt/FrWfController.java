package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrWfService;
import com.soldanix.fr.entity.qo.FrWfQo;
import com.soldanix.mad.common.CheckMsg;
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
 * Registered with ServiceComb under the schema id frWfSchemaId, with every path below prefixed by
 * /fr/wf.
 */
@Indexed
@Api(value = "工作流controller", tags = {"上报按照工作流执行"})
@RestSchema(schemaId = "frWfSchemaId")
@RequestMapping(value = "/fr/wf")
public class FrWfController {
    private static final Logger log = LoggerFactory.getLogger(FrWfController.class);

    // Holds all workflow logic; each endpoint makes exactly one call on it, so behaviour lives in
    // the service and this class only adapts results.
    @Autowired
    IFrWfService frWfService;
    // Receives the PtyUserOperLog built by a logged endpoint, always from that endpoint's finally
    // block.
    @Autowired
    IPtyUserOperLogService operLogService;

    @ApiOperation(value = "获取流程定义")
    @GetMapping(path = "/getDefinition")
    public Response getDefinition(@RequestParam String systemCoded,
                                  @RequestParam String agyCode,
                                  @RequestParam String mofDivCode,
                                  @RequestParam Integer fiscal) {
        // Has no try block, so an exception from the service leaves this method instead of
        // becoming a fail response.
        return Response.success().setData(frWfService.getdefinition(systemCoded, agyCode, mofDivCode, fiscal));
    }

    @ApiOperation(value = "启动工作流程")
    @PostMapping(path = "/startAndSubmit")
    public Response startProcess(@RequestBody FrWfQo frWfQo) {
        // Created before the try so the finally block can still insert it when the service throws;
        // only the remark changes afterwards.
        PtyUserOperLog ptyUserOperLog=PtyUserOperLog.create("FR","startAndSubmit","启动工作流程","启动工作流程","报表汇总页面",null);
        try {
            frWfService.startAndSubmit(frWfQo);
            ptyUserOperLog.setRemark("提交任务"+frWfQo.getTaskId()+"成功");
            return Response.success().setData("提交成功");
        } catch (Exception e) {
            log.error("流程提交失败：" + e.getMessage());
            // The remark names the task id taken from the request body, e.g. task 42 failing gives
            // "提交任务42出错:" followed by the exception message.
            ptyUserOperLog.setRemark("提交任务"+frWfQo.getTaskId()+"出错:"+e.getMessage());
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }finally {
            // Runs after the return value in try or catch has been computed, so the log is written
            // on both paths; an exception thrown here would replace that response.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }



    @ApiOperation(value = "查询代办")
    @PostMapping("/todo")
    public Response todo(@RequestBody FrWfQo frWfQo) {
        try {
            // A CheckMsg that is not successful is a business refusal and its own message is
            // returned, while an exception yields only the fixed text "查询失败" with no detail.
            CheckMsg checkMsg = frWfService.todo(frWfQo);
            if (checkMsg.isSuccess()) {
                return Response.success().setData(checkMsg.getData());
            } else {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }

        } catch (Exception e) {
            log.error("查看代办失败：" + e.getMessage());
            e.printStackTrace();
            return Response.fail().setMsg("查询失败");
        }

    }

    @ApiOperation(value = "审核通过")
    @PostMapping("/pass")
    public Response pass(@RequestBody List<FrWfQo> frWfQoList) {
        // The whole list goes to the service in one call, and the remark records only overall
        // success or failure, not which items were passed.
        PtyUserOperLog ptyUserOperLog=PtyUserOperLog.create("FR","pass","审核通过","审核通过","报表汇总页面",null);
        try {
            frWfService.pass(frWfQoList);
            ptyUserOperLog.setRemark("审核成功");
            return Response.success().setData("审核成功");

        } catch (Exception e) {
            log.error("审核通过失败：" + e.getMessage());
            ptyUserOperLog.setRemark("审核失败："+e.getMessage());
            e.printStackTrace();
            return Response.fail().setMsg("审核失败：" + e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    @ApiOperation(value = "查询终审")
    @PostMapping("/done")
    public Response done( @RequestBody FrWfQo frWfQo) {
        try {
            CheckMsg checkMsg = frWfService.done(frWfQo);
            if (checkMsg.isSuccess()) {
                return Response.success().setData(checkMsg.getData());
            } else {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("终审查询失败：" + e.getMessage());
            e.printStackTrace();
            return Response.fail().setMsg("终审查询失败：" + e.getMessage());
        }

    }

    @ApiOperation("退回")
    @PostMapping(path = "/rollBack")
    public Response rollBack(@RequestBody List<FrWfQo> frWfQoList) {
        // The success and failure remarks carry no ids from the list, so the log shows only the
        // outcome of the batch.
        PtyUserOperLog ptyUserOperLog=PtyUserOperLog.create("FR","rollBack","退回","退回","报表汇总页面",null);
        try {
            frWfService.rollBack(frWfQoList);
            ptyUserOperLog.setRemark("退回成功");
            return Response.success().setData("退回成功");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("退回失败:"+e.getMessage());
            return Response.fail().setMsg("退回失败：" + e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    @ApiOperation("撤回")
    @PostMapping(path = "/revoke")
    public Response revoke(@RequestBody FrWfQo frWfQo) {
        // Takes a single item rather than a list, unlike pass, rollBack and finish/revoke.
        PtyUserOperLog ptyUserOperLog=PtyUserOperLog.create("FR","revoke","撤回","撤回","报表汇总页面",null);
        try {
            frWfService.revoke(frWfQo);
            ptyUserOperLog.setRemark("撤回成功");
            return Response.success().setData("撤回成功");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("撤回失败："+e.getMessage());
            return Response.fail().setMsg("撤回失败：" + e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }



    @ApiOperation("销审")
    @PostMapping(path = "/finish/revoke")
    public Response finshRevoke(@RequestBody List<FrWfQo> frWfQoList) {
        // Like pass and rollBack, the list is handled in one service call and logged as a single
        // entry.
        PtyUserOperLog ptyUserOperLog=PtyUserOperLog.create("FR","finshRevoke","销审","销审","报表汇总页面",null);
        try {
            frWfService.finshRevoke(frWfQoList);
            ptyUserOperLog.setRemark("销审成功");
            return Response.success().setData("销审成功");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("销审失败："+e.getMessage());
            return Response.fail().setMsg("销审失败：" + e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }
    @ApiOperation("根据bussinessId查询实例Id")
    @GetMapping(path = "/processparam")
    public Response getProcessParam(String bussinessId) {
        PtyUserOperLog ptyUserOperLog=PtyUserOperLog.create("FR","getProcessParam","查询实例Id","根据bussinessId查询实例Id","报表汇总页面",null);
        try {
            // The success remark is set before the service call; if the call throws, the catch
            // overwrites it, so the stored remark always matches the outcome.
            ptyUserOperLog.setRemark("根据业务id:"+bussinessId+"查询实例id成功");
            return Response.success().setData(frWfService.getProcessParam(bussinessId));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("根据业务id:"+bussinessId+"查询实例id出错:"+e.getMessage());
            log.error("check processInstanceId fail --> getProcessInstanceId:" + e.getMessage());
            return Response.fail().setMsg("查询实例Id失败" + e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    @ApiOperation("根据businessId得到当前的TaskId")
    @GetMapping(path = "/taskid")
    public Response getTaskId(String bussinessId) {
        PtyUserOperLog ptyUserOperLog=PtyUserOperLog.create("FR","getTaskId","查询当前taskId","根据businessId得到当前的TaskId","报表汇总页面",null);
        try {
            // Uses the same set-then-overwrite remark pattern as getProcessParam, and the service
            // result is returned directly as the response data.
            ptyUserOperLog.setRemark("根据业务id:"+bussinessId+"当前的TaskId成功");
            return Response.success().setData(frWfService.getCurTaskId(bussinessId));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("根据业务id:"+bussinessId+"当前的TaskId出错:"+e.getMessage());
            log.error("check TaskId fail --> getProcessInstanceId:" + e.getMessage());
            return Response.fail().setMsg("查询实例Id失败" + e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    @ApiOperation(value = "终止一个流程")
    @PostMapping(path = "/terminate")
    public Response terminate(@RequestBody FrWfQo frWfQo) {
        // No operation log is created here, so terminating a process leaves no entry through
        // operLogService.
        try {
            frWfService.terminate(frWfQo);
            return Response.success().setData("终止流程成功");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("check TaskId fail --> getProcessInstanceId:" + e.getMessage());
            return Response.fail().setMsg("查询实例Id失败" + e.getMessage());
        }
    }


}
