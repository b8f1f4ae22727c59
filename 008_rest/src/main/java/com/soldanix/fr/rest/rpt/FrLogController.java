/*
 * Exposes report log operations over REST under /fr/log: adding a log entry, querying entries, and
 * deleting entries outside a time limit, each handed to IFrLogService. All three handlers are
 * marked IgnoreAuthe and follow one pattern. The service result becomes the data of a success
 * Response, and any exception becomes a failed Response carrying the exception message.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrLogService;
import com.soldanix.fr.entity.rpt.FrLog;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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
 * @Description 报表日志入口类
 */


@Indexed
@Api(value = "报表日志入口类", tags = "报表日志入口类")
@RestSchema(schemaId = "frLogSchemaId")
@RequestMapping(path = "/fr/log")
public class FrLogController {

    private static final Logger log = LoggerFactory.getLogger(FrLogController.class);

    @Autowired
    IFrLogService iFrLogService;

    /**
     * 添加日志调用接口
     * @param frLog 日志类实体
     */
    @PostMapping(path = "/add")
    @ApiOperation(value = "添加日志信息")
    @IgnoreAuthe
    public Response addLogMessage(@RequestBody FrLog frLog) {
        try {
            // Whatever add returns is passed back unchanged as the response data; no success flag
            // from the service is checked here.
            return Response.success().setData(iFrLogService.add(frLog));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 查询日志信息
     * @param frLog 日志类实体
     */
    @PostMapping(path = "/find")
    @ApiOperation(value = "查询日志信息")
    @IgnoreAuthe
    public Response findLogMessage(@RequestBody FrLog frLog) {
        try {
            // Search criteria arrive as a JSON FrLog body on a POST, and the found result is
            // returned as data.
            return Response.success().setData(iFrLogService.find(frLog));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 删除规定时间外的日志信息
     */
    @GetMapping(path = "/delete")
    @ApiOperation(value = "删除规定时间外的日志信息")
    @IgnoreAuthe
    public Response deleteLogMessage() {
        try {
            // The request carries no input, so the service alone decides which entries fall
            // outside the allowed time.
            return Response.success().setData(iFrLogService.delete());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }
}
