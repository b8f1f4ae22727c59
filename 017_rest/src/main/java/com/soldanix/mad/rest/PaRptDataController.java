/*
 * Exposes list, save, delete and modify endpoints for data sets, all delegated to
 * IPaRptDataService. The list endpoint returns the service result as is. The three write endpoints
 * read the service's CheckMsg: isSuccess() gives a success Response with a fixed message.
 * Otherwise they give a fail Response whose message is a fixed prefix followed by the CheckMsg's
 * getMsgInfo(). Exceptions thrown by the service are not caught here.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.PaRptData;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IPaRptDataService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value="数据集",description = "数据集相关操作api")
@RestSchema(schemaId = "paRptDataController")
@RequestMapping(value = "/mad/paRptData")
@Indexed
public class PaRptDataController {

    /**
     * The single service behind every endpoint in this controller.
     */
    @Autowired
    private IPaRptDataService paRptDataService;

    /**
     * @Description 数据集列表
     * @param paRptData
     * @return com.soldanix.pub.common.bean.Response
     */
    @GetMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(PaRptData paRptData){
        // Query-string parameters bound into PaRptData are passed straight to selectWithPage.
        return Response.success().setData(paRptDataService.selectWithPage(paRptData));
    }
    /**
     * @Description 新增数据集
     * @param paRptData
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(path = "/save")
    @ApiOperation(value = "保存接口")
    public Response insert(@RequestBody List<PaRptData> paRptData) throws Exception {
        // Only the first element of the posted list is saved and any further elements are ignored.
        // An empty list throws IndexOutOfBoundsException before the service is called.
        PaRptData rptData = paRptData.get(0);
        CheckMsg insert = paRptDataService.insert(rptData);

        if(insert.isSuccess()){
            return Response.success().setMsg("保存数据成功");
        }else{
            // Example: if getMsgInfo() returns "X", the failure message is "保存数据失败:X".
            return Response.fail().setMsg("保存数据失败:" + insert.getMsgInfo());
        }
    }

    /**
     * @Description 删除数据集
     * @param paRptData
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(path = "/removeById")
    @ApiOperation(value = "删除接口")
    public Response removeByIdsWithSys(@RequestBody PaRptData paRptData) throws Exception {
        // The whole posted PaRptData goes to delete, so the service decides which fields identify
        // the row.
        CheckMsg msg = paRptDataService.delete(paRptData);
        if (msg.isSuccess()) {
            return Response.success().setMsg("删除数据成功");
        } else {
            return Response.fail().setMsg("删除数据失败:" + msg.getMsgInfo());
        }
    }

    /**
     * @Description 修改保存数据集
     * @param paRptData
     * @return com.soldanix.pub.common.bean.Response
     */
    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody PaRptData paRptData) throws Exception {
        // Success or failure is decided only by the CheckMsg returned from update.
        CheckMsg check = paRptDataService.update(paRptData);
        if(check.isSuccess()){
            return Response.success().setMsg("修改保存数据成功");
        }else{
            return Response.fail().setMsg("修改保存数据失败:" + check.getMsgInfo());
        }
    }
}
