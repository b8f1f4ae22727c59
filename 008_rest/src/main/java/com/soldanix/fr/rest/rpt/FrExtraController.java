/*
 * Returns the project-library data version for a unit by passing the posted query object to
 * IFrExtraService and wrapping the result in a Response. Each call also writes one operation-log
 * entry, whether the call succeeds or fails.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrExtraService;
import com.soldanix.fr.entity.qo.FrBaseDataQo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 获取其他模块数据的接口
 * </p>
 */
@Api(value = "取其他模块数据的方法", tags = {"取其他模块数据的方法"})
@RestSchema(schemaId = "frExtraSchemaId")
@RequestMapping("/fr/extra")
@Indexed
public class FrExtraController {


    private static final Logger log = LoggerFactory.getLogger(FrExtraController.class);

    @Autowired
    IFrExtraService iFrExtraService;

    @Autowired
    IPtyUserOperLogService operLogService;

     /** 
     * 获取项目库数据版本
     */
    @PostMapping(path = "/getDataVer")
    @ApiOperation("获取项目库数据版本")
    public Response getDataVer(@RequestBody FrBaseDataQo frBaseDataQo) {
        // The log entry is created before the try so that the finally block can persist it on both
        // the success path and the failure path.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "getDataVer","获取项目库数据版本", "获取项目库数据版本", "预算申报填报页面",null);
        try {
            // The success remark is set before the service call runs. If getDataVer throws, the
            // catch block replaces it. With agyCode "001" and agyName "A", the remark starts with
            // "001_A".
            ptyUserOperLog.setRemark(frBaseDataQo.getAgyCode()+"_"+frBaseDataQo.getAgyName()+"获取项目库数据版本成功");
            return Response.success().setData(iFrExtraService.getDataVer(frBaseDataQo));
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message goes into both the log remark and the Response message, so the
            // client and the log show the same cause.
            ptyUserOperLog.setRemark(frBaseDataQo.getAgyCode()+"_"+frBaseDataQo.getAgyName()+"获取项目库数据版本出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        } finally {
            // This runs after either return, so a log record is stored for failed requests as
            // well.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    
}
