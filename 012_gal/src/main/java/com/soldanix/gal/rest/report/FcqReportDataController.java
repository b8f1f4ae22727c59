/*
 * Exposes one POST endpoint, get under /gal/rpt/fcq/, for the cross-unit query. It passes the raw
 * request map to IUnionQueryVouDataService.queryVouData and wraps the result in a Response
 * carrying StatusEnum.SELECT_SUCCESS. Nothing is validated or caught here, so a service exception
 * reaches GalExceptionHandlerAdvice, whose com.soldanix.gal.rest package includes this controller.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IUnionQueryVouDataService;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value="跨单位查询-api", description="跨单位查询", position = 1)
@RestSchema(schemaId = "fcqReportDataController")
@Indexed
@RequestMapping("/gal/rpt/fcq/")
public class FcqReportDataController {
    @Autowired
    private IUnionQueryVouDataService iUnionQueryVouDataService;


    /**
     * 查询数据
     */
    @ApiOperation(value = "查询数据", notes = "查询数据")
    @PostMapping("/get")
    public Response get(@RequestBody HashMap<String, Object> params){
        //取数
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS)
                .setData(iUnionQueryVouDataService.queryVouData(params));
    }

}
