/*
 * Exposes endpoints for data items and their formulas, all delegated to IPaRptDataFieldService.
 * The list endpoint uses query-string binding and returns the service result as is. add, delete
 * and modify take one PaRptDataField. save takes a list of PaRptDataFieldPar formula objects but
 * sends only the first to the service. Each write endpoint turns the returned CheckMsg into a
 * success Response with a fixed message, or a fail Response with a prefix plus getMsgInfo().
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.PaRptDataField;
import com.soldanix.mad.entity.PaRptDataFieldPar;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IPaRptDataFieldService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value="数据项",description = "数据项相关操作api")
@RestSchema(schemaId = "paRptDataFieldController")
@RequestMapping(value = "/mad/paRptDataField")
@Indexed
public class PaRptDataFieldController {
    /**
     * The single service behind every endpoint in this controller, covering both data items and
     * formulas.
     */
    @Autowired
    private IPaRptDataFieldService paRptDataFieldService;

    /**
     * @Description 数据项列表
     * @param paRptDataField
     * @return com.soldanix.pub.common.bean.Response
     */
    @GetMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(PaRptDataField paRptDataField){
        // Query-string parameters bound into PaRptDataField are passed straight to selectWithPage.
        return Response.success().setData(paRptDataFieldService.selectWithPage(paRptDataField));
    }

    /**
     * @Description 新增数据项
     * @param paRptDataField
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(path = "/add")
    @ApiOperation(value = "保存数据项接口")
    public Response add(@RequestBody PaRptDataField paRptDataField) throws Exception {
        // add takes a single PaRptDataField, unlike save below, which takes a list of formula
        // objects.
        CheckMsg insert = paRptDataFieldService.add(paRptDataField);

        if(insert.isSuccess()){
            return Response.success().setMsg("保存数据成功");
        }else{
            // Example: if getMsgInfo() returns "X", the failure message is "保存数据失败:X".
            return Response.fail().setMsg("保存数据失败:" + insert.getMsgInfo());
        }
    }

    /**
     * @Description 新增公式
     * @param rptDataFieldPar
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(path = "/save")
    @ApiOperation(value = "保存公式接口")
    public Response insert(@RequestBody List<PaRptDataFieldPar> rptDataFieldPar) throws Exception {
        // Only the first posted formula is saved and the rest are ignored. An empty list throws
        // IndexOutOfBoundsException before the service is called.
        PaRptDataFieldPar paRptDataFieldPar = rptDataFieldPar.get(0);
        CheckMsg insert = paRptDataFieldService.insert(paRptDataFieldPar);

        if(insert.isSuccess()){
            return Response.success().setMsg("保存数据成功");
        }else{
            return Response.fail().setMsg("保存数据失败:" + insert.getMsgInfo());
        }
    }

    /**
     * @Description 删除数据项
     * @param paRptDataField
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(path = "/removeById")
    @ApiOperation(value = "删除接口")
    public Response removeByIdsWithSys(@RequestBody PaRptDataField paRptDataField) throws Exception {
        // The whole posted PaRptDataField goes to delete, so the service decides which fields
        // identify the row.
        CheckMsg msg = paRptDataFieldService.delete(paRptDataField);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除数据成功");
        } else {
            return Response.fail().setMsg("删除数据失败:" + msg.getMsgInfo());
        }
    }

    /**
     * @Description 修改保存数据项
     * @param paRptDataField
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody PaRptDataField paRptDataField) throws Exception {
        // Success or failure is decided only by the CheckMsg returned from update.
        CheckMsg check = paRptDataFieldService.update(paRptDataField);
        if(check.isSuccess()){
            return Response.success().setMsg("修改保存数据成功");
        }else{
            return Response.fail().setMsg("修改保存数据失败:" + check.getMsgInfo());
        }
    }
}
