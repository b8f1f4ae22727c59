/*
 * Exposes one read of annual configuration at fr/zgh/yearconfig/select. Request parameters are
 * bound into a FrZghYearConfig filter and passed to IFrZghYearConfigService.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghYearConfigService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghYearConfig;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@RestSchema(schemaId = "FrZghYearConfigSchemaId")
// 服务路由路径
@RequestMapping("fr/zgh/yearconfig")
public class FrZghYearConfigController {
    @Autowired
    IFrZghYearConfigService frZghYearConfigService;

    @GetMapping("/select")
    @ApiOperation("查询年度信息")
    public Response ucLogin(FrZghYearConfig frZghYearConfig){
        // A successful CheckMsg returns its data as the payload and a failed one returns only its
        // message; exceptions are not caught here and reach the framework.
        CheckMsg checkMsg = frZghYearConfigService.select(frZghYearConfig);
        if (checkMsg.isSuccess()) {
            return Response.success().setData(checkMsg.getData());
        }else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }
}
