/*
 * Exposes the budget balance and net asset difference detail table under /gal/acareco/detail as
 * two read-only POST endpoints. Both pass the query object straight to the detail service and wrap
 * its result as successful data, with no result check or failure mapping.
 */
package com.soldanix.gal.rest.acareco;

import com.soldanix.gal.api.acareco.IGalAcarecoDetailService;
import com.soldanix.gal.qo.acareco.GalAcarecoDetailQO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "账务-预算结余与净资产差异明细表api")
@RestSchema(schemaId = "galAcarecoDetailController")
@RequestMapping(value = "/gal/acareco/detail")
@Indexed
public class GalAcarecoDetailController {

    @Autowired
    private IGalAcarecoDetailService acarecoDetailService;

    /**
     * 列表数据接口
     */
    @PostMapping(path = "/pageList")
    @ApiOperation(value = "列表数据接口")
    public Response pageList(@RequestBody GalAcarecoDetailQO qo) {
        return Response.success().setData(acarecoDetailService.pageList(qo));
    }
    /**
     * 列表数据接口
     */
    @PostMapping(path = "/list")
    @ApiOperation(value = "列表数据接口")
    public Response list(@RequestBody GalAcarecoDetailQO qo) {
        // Takes the same query object as pageList and differs only in the service method it calls.
        return Response.success().setData(acarecoDetailService.list(qo));
    }
}
