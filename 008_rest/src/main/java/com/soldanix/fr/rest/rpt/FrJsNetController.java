/*
 * Exposes final-accounts report operations over REST under /fr/js, passing each request's FrJsNet
 * entity to IFrJsNetService and turning the outcome into a Response. For data transfer, connection
 * test and row count, the service returns a CheckMsg. A successful check puts its message text
 * into the response data, and a failed one puts the same text into the response message.
 * Connection lookup returns the service result as data. Each handler catches any exception and
 * reports its message as a failed Response instead of letting it propagate.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrJsNetService;
import com.soldanix.fr.entity.rpt.FrJsNet;
import com.soldanix.mad.common.CheckMsg;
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
 * @Description: 决算数据
 */


@Indexed
@Api(value = "决算数据接口", tags = "决算数据接口")
@RestSchema(schemaId = "frJsSchemaId")
@RequestMapping(value = "/fr/js")
public class FrJsNetController {

    private static final Logger log = LoggerFactory.getLogger(FrJsNetController.class);

    /**
     * Injected service that does all the work; this controller only adapts its results into
     * Response objects.
     */
    @Autowired
    IFrJsNetService iFrJsService;

    /**
     * 决算数据传输
     * @param frJsNet jsNet实体类
     */
    @PostMapping(value = "/dataTrans")
    @ApiOperation(value = "决算数据传输")
    public Response jsDataTransfer(@RequestBody FrJsNet frJsNet) {
        try {
            CheckMsg check = iFrJsService.jsDataTransfer(frJsNet);
            // The same msgInfo text goes into data on success but into msg on failure, so callers
            // must read the field that matches the outcome.
            if (check.isSuccess())
                return Response.success().setData(check.getMsgInfo());
            else
                return Response.fail().setMsg(check.getMsgInfo());
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception becomes a failed Response whose message is the exception's
            // message, which can be null for exceptions created without one.
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 数据库连接测试
     * @param frJsNet jsNet实体类
     */
    @PostMapping(value = "/connectionTest")
    @ApiOperation(value = "数据库连接测试")
    public Response connectionTest(@RequestBody FrJsNet frJsNet) {
        try {
            CheckMsg checkMsg = iFrJsService.connectionTest(frJsNet);
            if (checkMsg.isSuccess())
                return Response.success().setData(checkMsg.getMsgInfo());
            else
                return Response.fail().setMsg(checkMsg.getMsgInfo());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 查询连接信息
     */
    @GetMapping(value = "/selectConnection")
    @ApiOperation(value = "查询连接信息")
    public Response selectConnection(FrJsNet frJsNet) {
        // This GET endpoint has no RequestBody annotation, so the FrJsNet fields are bound from
        // request parameters, and the service result is returned as data without any success
        // check.
        try {
            return Response.success().setData(iFrJsService.selectConnection(frJsNet));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 数据条数查询
     */
    @PostMapping(value = "/selectCount")
    @ApiOperation(value = "查询数据条数")
    public Response selectCount(@RequestBody FrJsNet frJsNet) {
        try {
            CheckMsg checkMsg = iFrJsService.selectCount(frJsNet);
            if (checkMsg.isSuccess())
                return Response.success().setData(checkMsg.getMsgInfo());
            else
                return Response.fail().setMsg(checkMsg.getMsgInfo());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }
}
