/*
 * Serves the period-related period-end endpoints under /gal/pac/perd. These cover per-period
 * completion status, the business data shown before closing, and closing and reopening an
 * accounting period. Every method delegates to the injected IPacBizService and wraps its result in
 * a Response. The read methods treat a null result as a business failure. The close and open
 * methods follow GalServiceMsg.isSuccess() and forward the service's message, data or status code.
 * Exceptions are caught, logged and replaced with a fixed failure message. Close and open are
 * recorded in the operation log with the organisation, fiscal year, account book and period of the
 * request.
 */
package com.soldanix.gal.rest.pac;

import com.soldanix.gal.api.pac.IPacBizService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacPerdQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * @Description 期间相关
 **/
@Api(value = "期末业务api-期间相关接口")
@RestSchema(schemaId = "pacPerdController")
@Indexed
@RequestMapping("/gal/pac/perd")
public class PacPerdController {
    /**
     * Records the exception in each catch block before a fixed failure message is returned.
     */
    private static final Logger log = LoggerFactory.getLogger(PacPerdController.class);
    /**
     * Key under which getBizData places its single result, so callers read the VO from
     * data.BIZDATA.
     */
    private static final String BIZDATA = "BIZDATA";

    @Autowired
    private IPacBizService pacBizService;

    @GetMapping(path = "/pacStatusList")
    @ApiOperation(value = "获取期间业务处理完结状态列表")
    public Response getPerdStatusList(PacQO pacQO) {
        try {
            // The list of booleans is passed through unchanged, so its order and length are
            // whatever the service produces. An empty list is still a success; only null fails.
            List<Boolean> perdStatus = pacBizService.getPerdPacStatusList(pacQO);
            if (perdStatus != null) {
                return Response.success().setData(perdStatus);
            }
            // The no-argument failure carries no specific message, unlike the exception path
            // below.
            return Response.businessFailResponse();
        } catch (Exception e) {
            log.error("获取期间业务处理完结状态失败", e);
            return Response.businessFailResponse("获取期间业务处理完结状态失败");
        }
    }

    @GetMapping(path = "/bizdata/list")
    @ApiOperation(value = "期末业务-数据列表")
    public Response getBizDataList(PacQO pacQO) {
        try {
            // The service's map is returned as the response data as is, with no wrapping key.
            Map<String, Object> bizData = pacBizService.getBizDataMap(pacQO);
            if (bizData != null) {
                return Response.success().setData(bizData);
            }
            return Response.businessFailResponse();
        } catch (Exception e) {
            log.error("期末业务数据列表查询失败", e);
            return Response.businessFailResponse("期末业务数据列表查询失败");
        }
    }

    @GetMapping(path = "/bizdata/get")
    @ApiOperation(value = "期末业务-具体类别")
    public Response getBizData(PacQO pacQO) {
        try {
            // Unlike getBizDataList, the single VO is put into a new one-entry map. For example, a
            // result X is returned as data {BIZDATA: X}.
            PacDataVO bizData = pacBizService.getBizData(pacQO);
            if (bizData != null) {
                Map<String, Object> map = new HashMap<>();
                map.put(BIZDATA, bizData);
                return Response.success().setData(map);
            }
            return Response.businessFailResponse();
        } catch (Exception e) {
            log.error("期末业务具体类别数据查询失败", e);
            return Response.businessFailResponse("期末业务具体类别数据查询失败");
        }
    }

    @UserOperLog(methodType = "close", methodTypeDesc = "期末业务-结账", menuName = "期末业务", model = "gal", remark = "'期末业务-结账: " +
            "AGYCODE['+#p0.agyCode+'] " +
            "FISCAL['+#p0.fiscal+'] " +
            "ACBCODE['+#p0.acbCode+']  " +
            "PERD['+#p0.perd+']   ", logType = "change")
    @PostMapping(path = "/close")
    @ApiOperation(value = "期末业务-结账")
    public Response closePerd(@RequestBody PacQO pacQO) {
        try {
            // If the service returns null, msg.isSuccess() throws, and the catch turns that into
            // the generic close-failure message.
            GalServiceMsg msg = pacBizService.closePerd(pacQO);
            if (msg.isSuccess()) {
                return Response.success().setData(msg.getData());
            }
            // A failed close still returns the service's data alongside its message, so the caller
            // can show what blocked the close.
            return Response.businessFailResponse(msg.getMsgInfo()).setData(msg.getData());
        } catch (Exception e) {
            log.error("期末业务结账失败", e);
            return Response.businessFailResponse("期末业务结账失败");
        }
    }

    /**
     * Logged as an open operation. The remark reads agyCode, fiscal, acbCode and perd from the
     * PacPerdQO argument.
     */
    @UserOperLog(methodType = "open", methodTypeDesc = "期末业务-反结账", menuName = "期末业务", model = "gal", remark = "'期末业务-反结账: " +
            "AGYCODE['+#p0.agyCode+'] " +
            "FISCAL['+#p0.fiscal+'] " +
            "ACBCODE['+#p0.acbCode+']  " +
            "PERD['+#p0.perd+']   ", logType = "change")
    @PostMapping(path = "/open")
    @ApiOperation(value = "期末业务-反结账、重新开启会计期间")
    public Response openPerd(@RequestBody PacPerdQO pacPerdQO) {
        try {
            GalServiceMsg msg = pacBizService.openPerd(pacPerdQO);
            if (msg.isSuccess()) {
                return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
            }
            // The service's numeric status code is copied into the response code as a string. For
            // example, 2 becomes "2", which lets the caller tell failure kinds apart beyond the
            // message.
            return Response.businessFailResponse(msg.getMsgInfo()).setCode(String.valueOf(msg.getStatusCode()));
        } catch (Exception e) {
            log.error("期末业务反结账失败", e);
            return Response.businessFailResponse("期末业务反结账失败");
        }
    }

}
