/*
 * Exposes whitelist saving and querying under fr/zgh/white. Each endpoint takes a JSON FrZghWhite
 * body and passes it to IFrZghWhiteService, whose CheckMsg picks success or fail. Save returns the
 * service message; the query returns its data on success and its message otherwise.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghWhiteService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghWhite;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 *  前端控制器
 * </p>
 */
@Indexed
@RestSchema(schemaId = "frZghWhiteSchemaId")
@RequestMapping("fr/zgh/white")
public class FrZghWhiteController {

    @Autowired
    private IFrZghWhiteService frZghWhiteService;

    @PostMapping("/save")
    @ApiOperation("保存白名单")
    public Response save(@RequestBody FrZghWhite frZghWhite) {
        CheckMsg checkMsg = frZghWhiteService.save(frZghWhite);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());

    }

    @PostMapping("/selectWhiteList")
    @ApiOperation("查询白名单")
    public Response select(@RequestBody FrZghWhite frZghWhite) {
        // The query is a POST with a body, so filter fields arrive as JSON rather than query
        // parameters; a failed result carries only the message, with no data.
        CheckMsg checkMsg = frZghWhiteService.selectWhiteList(frZghWhite);
        if (checkMsg.isSuccess()) {
            return Response.success().setData(checkMsg.getData());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());

    }
}
