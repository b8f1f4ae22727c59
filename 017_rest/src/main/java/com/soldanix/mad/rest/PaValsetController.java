/*
 * Exposes value-set endpoints under /mad/valSet: list and query, create, update, delete and issue
 * value sets, plus a listing from the system service. Read endpoints wrap the service result in a
 * success Response. For insertValeSet, updateSet, deleteValeSet and issue, the service builds the
 * Response itself, so the service sets both the success flag and the message. Only list takes a
 * raw JSON map, which it converts into a PaValset before querying.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.entity.PaValset;
import com.soldanix.mad.qo.MadIssueQo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.entity.PtyEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IPaSystemService;
import org.soldanix.mad.api.IPaValsetService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 *
 *@Description  获取枚举值控制层
 */
@Api(value="获取枚举值接口", description = "获取枚举值接口的相关操作api")
@RestSchema(schemaId = "paValsetController")
@RequestMapping(value = "/mad/valSet")
@Indexed
public class PaValsetController {
    /**
     * Backs every endpoint here except systemValeSet.
     */
    @Autowired
    private IPaValsetService paValsetService;
    /**
     * Used only by systemValeSet.
     */
    @Autowired
    private IPaSystemService paSystemService;
    
    @PostMapping(path = "/list")
    @ApiOperation(value = "获取枚举值接口（根据valSetCode）")
    public Response list(@RequestBody Map<String, Object> con){
     // The raw request map is converted into a PaValset by PtyEntity.create and then looked up
     // with selectByValsetCode.
     PaValset valset = PtyEntity.create(PaValset.class,con);
     return Response.success().setData(paValsetService.selectByValsetCode(valset));
    }
    @GetMapping(path="/allList")
    @ApiOperation(value = "获取所有枚举值")
    public Response allList(PaValset paValset) {

        // GET endpoints bind query-string parameters into PaValset fields rather than reading a
        // JSON body.
        return  Response.success().setData(paValsetService.select(paValset));
    }

    @GetMapping("/allValeSet")
    @ApiOperation(value = "查询所有值集类型")
    public Response getValeSets(PaValset paValset) {
        // Same binding as allList, but the query goes to allValeSets instead of select.
        return  Response.success().setData(paValsetService.allValeSets(paValset));
    }

    @GetMapping("/listVal")
    @ApiOperation(value = "根据值集编码获取想用的值集明细")
    public Response listVal(PaValset paValset) {
        // Looked up with selectByCode; compare list, which calls selectByValsetCode on an entity
        // built from a map.
        return  Response.success().setData(paValsetService.selectByCode(paValset));
    }
    @PostMapping("/insertValeSet")
    @ApiOperation("增加值集或明细")
    public Response insertValeSet( @RequestBody PaValset paValset) {
        // The service's own Response is returned unchanged, so this controller adds no success
        // wrapping or message.
        return paValsetService.insertValeSet(paValset);

   }

    @PostMapping("/updateValSet")
    @ApiOperation(value = "修改值集类型||值集")
    public Response updateSet(@RequestBody PaValset paValset) {
      // Passed through unchanged, so update outcomes and messages come entirely from the service.
      return paValsetService.updateSet(paValset);
    }


    /**
     * @Description 删除指定值集类型||值集
     * @param paValset
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(value = "/deleteValeSet")
    @ApiOperation(value = "删除指定的值集类型||值集")
    public Response deleteValeSet(@RequestBody PaValset paValset){
        // Deletion outcome and message come entirely from the service's Response.
        return paValsetService.deleteValeSet(paValset);
    }

    /**
     * @Description 查询模块id集合接口
     * @return com.soldanix.pub.common.bean.Response
     */
    @GetMapping("/systemValeSet")
    @ApiOperation(value = "查询模块id集合接口")
    public Response systemValeSet(){
        // Takes no input; the data comes from the system service, not the value-set service.
        return Response.success().setData(paSystemService.systemValeSet());
    }

    @PostMapping(value = "/issue")
    @ApiOperation(value = "值集下发")
    public Response issue(@RequestBody MadIssueQo issueQo) {

        // MadIssueQo is split into ids, target agency codes, fiscal and mofDivCode, in the order
        // the service expects, and the service's Response is returned as is.
        return paValsetService.issue(issueQo.getIds(), issueQo.getToAgyCodes(), issueQo.getFiscal(), issueQo.getMofDivCode());
    }

}
