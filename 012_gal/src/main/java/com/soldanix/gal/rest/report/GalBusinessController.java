/*
 * Exposes one POST endpoint, get under /gal/rpt/monitor, for business running monitoring. It hands
 * the raw request map to IGalBusinessService.getMainBusinessData and returns the result in a
 * Response carrying StatusEnum.SELECT_SUCCESS. Nothing is validated or caught here, so a service
 * exception goes to GalExceptionHandlerAdvice, which covers the com.soldanix.gal.rest package.
 */
package com.soldanix.gal.rest.report;

import com.soldanix.gal.api.report.IGalBusinessService;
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

@Api(value="业务运行监测查询-api", description="业务运行监测查询", position = 1)
@RestSchema(schemaId = "galBusinessController")
@Indexed
@RequestMapping("/gal/rpt/monitor")
public class GalBusinessController {

    @Autowired
    private IGalBusinessService iGalBusinessService;

    /**
     * 查询数据
     */
    @ApiOperation(value = "查询数据", notes = "查询数据")
    @PostMapping("/get")
    public Response get(@RequestBody HashMap<String, Object> params){
        //取数
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS)
                .setData(iGalBusinessService.getMainBusinessData(params));
    }

}
