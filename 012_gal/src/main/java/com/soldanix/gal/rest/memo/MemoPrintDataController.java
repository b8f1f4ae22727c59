/*
 * Serves memo book print data: a POST map of query parameters goes to IMemoPrintService.printData.
 * The result comes back as data only when StringUtil.isEmpty judges neither the input map nor the
 * returned print data empty.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoPrintService;
import com.soldanix.gal.entity.print.MemoPrintData;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 备查簿打印API控制类
 */
@RestSchema(schemaId = "memoPrintDataController")
@Indexed
@Api(value = "备查簿打印rest-api", tags = "备查簿打印接口")
@RequestMapping(path = "/gal/memo")
public class MemoPrintDataController {

    /**
     * Injected by Spring; it is the only collaborator, used once per request.
     */
    @Autowired
    IMemoPrintService printService;


    @PostMapping(path = "/getMemoPrintData")
    @ApiOperation(value = "备查簿打印")
    public Response getReportPrintData(@RequestBody HashMap<String, Object> params) {
        CheckMsg msg = null;

        // The check runs before the service call, so printData is reached only with a params map
        // judged non-empty.
        if(StringUtil.isEmpty(params)){
            return Response.fail().setMsg("查询条件为空，请重新发送");
        }
        MemoPrintData printData = this.printService.printData(params);
        // An empty print result is reported as a failure instead of a success with empty data.
        if(StringUtil.isEmpty(printData)){
            return Response.fail().setMsg("查询数据返回值为空，不能打印");
        }
        return Response.success().setData(printData).setMsg("返回数据成功");

    }
}
