/*
 * Answers a GET with voucher status data for one fiscal year, agency code and account book code by
 * packing the three query parameters into a GalQO and passing it to the status service.
 */
package com.soldanix.gal.rest.common;

import com.soldanix.gal.api.common.IVouStatusService;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Api("GAL-COMMON 凭证状态api")
@RestSchema(schemaId = "vouStatusController")
@org.springframework.stereotype.Indexed
@RequestMapping("/gal/common/vouStatus")
public class VouStatusController {
    @Autowired
    private IVouStatusService vouStatusService;

    @GetMapping(path = "/list")
    @ApiOperation("获取凭证状态")
    public Response list(Integer fiscal,String agyCode,String acbCode){
        try{
            GalQO galQO=new GalQO();
            galQO.setFiscal(fiscal);
            galQO.setAgyCode(agyCode);
            galQO.setAcbCode(acbCode);
            return Response.success().setMsg("凭证状态查询成功").setData(vouStatusService.getStatus(galQO));
        }catch (Exception e){
            return Response.fail().setMsg("凭证状态查询异常");
        }
    }

}
