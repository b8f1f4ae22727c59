/*
 * Maps list, insert, update and delete of FrZghBudgetCover records onto IFrZghBudgetCoverService
 * under /fr/zgh/budget/cover. The three write endpoints turn the service's CheckMsg into a success
 * or failed Response that carries its message text. The list endpoint returns the service result
 * directly as data.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghBudgetCoverService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghBudgetCover;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * CRUD endpoints for budget cover records. There is no try/catch and no operation log, so service
 * exceptions propagate to the framework. CheckMsg here is the com.soldanix.fr.common type, not the
 * com.soldanix.mad.common one used by FrZghBudgetController.
 */
@Indexed
@RestSchema(schemaId = "frZghBudgetCoverSchemaId")
@RequestMapping(path = "/fr/zgh/budget/cover")
public class FrZghBudgetCoverController {

    /**
     * The only dependency; each endpoint makes exactly one call to it.
     */
    @Autowired
    private IFrZghBudgetCoverService frZghBudgetCoverService;

    @GetMapping("/select")
    @ApiOperation(value = "查询列表")
    public Response select(FrZghBudgetCover frZghBudgetCover){
        return Response.success().setData(frZghBudgetCoverService.select(frZghBudgetCover));
    }

    @PostMapping("/insert")
    @ApiOperation(value = "保存")
    public Response insert(@RequestBody FrZghBudgetCover frZghBudgetCover){
        CheckMsg checkMsg = frZghBudgetCoverService.insert(frZghBudgetCover);
        // The CheckMsg success flag alone decides between success and fail; its message is passed
        // through in both cases, and no data payload is set.
        if (checkMsg.isSuccess()) {
            return  Response.success().setMsg(checkMsg.getMsgInfo());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    @PostMapping("/update")
    @ApiOperation(value = "修改")
    public Response update(@RequestBody FrZghBudgetCover frZghBudgetCover){
        // Same outcome handling as insert: the flag picks the Response type and the message text
        // is forwarded.
        CheckMsg checkMsg = frZghBudgetCoverService.update(frZghBudgetCover);
        if (checkMsg.isSuccess()) {
            return  Response.success().setMsg(checkMsg.getMsgInfo());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    @PostMapping("/delByIds")
    @ApiOperation(value = "删除")
    public Response delByIds(@RequestBody List<String> ids){
        // The ids arrive as a JSON array in the request body and go to delByIds unchanged.
        CheckMsg checkMsg = frZghBudgetCoverService.delByIds(ids);
        if (checkMsg.isSuccess()) {
            return  Response.success().setMsg(checkMsg.getMsgInfo());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }


}
