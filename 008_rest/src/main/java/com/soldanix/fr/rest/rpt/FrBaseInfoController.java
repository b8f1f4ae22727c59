/*
 * Serves a POST endpoint at /fr/base/demp that hands the request body to the base-info service and
 * wraps the returned CheckMsg in a Response. Each call builds one operation-log record, sets its
 * remark according to the outcome, and stores it in a finally block, so successes, failures and
 * exceptions all get logged.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrBaseInfoService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.qo.FrBaseInfoQo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@Api(value = "取基础数据公共方法", tags = {"取基础数据公共方法"})
@RestSchema(schemaId = "frBaseSchemaId")
@RequestMapping(path = "/fr/base")
public class FrBaseInfoController {
    private static final Logger log = LoggerFactory.getLogger(FrBaseInfoController.class);

    @Autowired IFrBaseInfoService iFrBaseInfoService;
    @Autowired IPtyUserOperLogService operLogService;

    @PostMapping(path = "/demp")
    public Response getDepEmployee(@RequestBody FrBaseInfoQo frBaseInfoQo){
        // The record is created before the try so the finally block can store it whatever the
        // outcome.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "getDepEmployee", "取基础数据公共方法", "取基础数据公共方法", "报表树页面", null);
        try {
            CheckMsg checkMsg = iFrBaseInfoService.getDepEmployee(frBaseInfoQo);
            if(checkMsg.isSuccess()){
                ptyUserOperLog.setRemark("查询基础数据成功");
                return Response.success().setData(checkMsg.getData());
            }
            // A failed CheckMsg's message is used as both the log remark and the response message.
            ptyUserOperLog.setRemark("查询基础数据失败:"+checkMsg.getMsgInfo());
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }catch (Exception e){
            e.printStackTrace();
            log.error("查询表格数据失败");
            ptyUserOperLog.setRemark("查询基础数据出错:"+e.getMessage());
            // The exception is not rethrown, so the caller gets a fail response carrying the
            // exception message.
            return Response.fail().setMsg(e.getMessage());
        }finally{
            // This runs after whichever return was taken, so the stored remark matches that path.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }
}
