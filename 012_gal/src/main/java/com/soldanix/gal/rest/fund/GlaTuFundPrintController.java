/*
 * Returns print data for the fund summary and fund detail reports under /gal/fund/print. Each
 * endpoint takes a free-form condition map in the request body and passes it to
 * IGlaTuFundPrintService. Requests fail before the service is called when the map counts as empty
 * to StringUtil.isEmpty, and fail afterwards when the returned print data does as well.
 */
package com.soldanix.gal.rest.fund;

import com.soldanix.gal.api.fund.IGlaTuFundPrintService;
import com.soldanix.gal.entity.fund.GlaTuFundPrintData;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 拨缴经费打印
 */
@Api(value = "拨缴经费打印接口", description = "拨缴经费台账的相关操作api")
@RestSchema(schemaId = "glaTuFundPrintController")
@RequestMapping(value = "/gal/fund/print")
@Indexed
public class GlaTuFundPrintController {
    private static final Logger log = LoggerFactory.getLogger(GlaTuFundPrintController.class);

    @Autowired
    private IGlaTuFundPrintService glaTuFundPrintService;

    @PostMapping(value = "/getFundSummaryPrintData")
    @ApiOperation(value = "拨缴经费统计表打印")
    public Response getReportPrintData(@RequestBody HashMap<String, Object> params) {
        // The empty check comes first, so the service is never asked to print without conditions.
        if (StringUtil.isEmpty(params)) {
            return Response.fail().setMsg("查询条件为空，请重新发送");
        }
        GlaTuFundPrintData printData = glaTuFundPrintService.printFundSummaryData(params);
        // An empty result is refused here rather than returning nothing to print.
        if (StringUtil.isEmpty(printData)) {
            return Response.fail().setMsg("查询数据返回值为空，不能打印");
        }
        return Response.success().setData(printData).setMsg("返回数据成功");
    }


    @PostMapping(value = "/getFundDetailPrintData")
    @ApiOperation(value = "拨缴经费统计表打印")
    public Response getfundDetailPrintData(@RequestBody HashMap<String, Object> params) {
        if (StringUtil.isEmpty(params)) {
            return Response.fail().setMsg("查询条件为空，请重新发送");
        }
        GlaTuFundPrintData printData = glaTuFundPrintService.getfundDetailPrintData(params);
        if (StringUtil.isEmpty(printData)) {
            return Response.fail().setMsg("查询数据返回值为空，不能打印");
        }
        return Response.success().setData(printData).setMsg("返回数据成功");
    }


}
