/*
 * Provides select, insert and delete endpoints over report print settings, each taking a
 * FrTemplatePrint JSON body and delegating straight to IFrTemplatePrintService. Every endpoint
 * catches any exception and turns it into a failure Response with the exception's message, so
 * callers never receive a raw error. Insert and delete return fixed confirmation text rather than
 * service output.
 */
package com.soldanix.fr.rest.print;

import com.soldanix.fr.api.print.IFrTemplatePrintService;
import com.soldanix.fr.entity.print.FrTemplatePrint;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@RestSchema(schemaId = "frTemplatePrintSchemaId")
@RequestMapping(value="/fr/template/print")
@Api(value = "打印设置类", tags = {"打印设置类"})
public class FrTemplatePrintController {
	
	private static final Logger log = LoggerFactory.getLogger(FrTemplatePrintController.class);

    @Autowired
    IFrTemplatePrintService iFrTemplatePrintService;

    // Returns whatever the service's select produces for the given settings object as the response
    // data.
    @PostMapping(path = "/select")
    @ApiOperation(value = "查询报表打印设置数据")
    public Response select(@RequestBody FrTemplatePrint frTemplatePrint) {
        try {
            return Response.success(). setData(iFrTemplatePrintService.select(frTemplatePrint));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    // The service insert returns nothing usable here, so success is reported with a fixed message
    // once the call completes without throwing.
    @PostMapping(path = "/insert")
    @ApiOperation(value = "保存报表打印设置数据")
    public Response insert(@RequestBody FrTemplatePrint frTemplatePrint) {
        try {
            iFrTemplatePrintService.insert(frTemplatePrint);
            return Response.success().setData("保存打印设置成功！");
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    // The service method called is del. The success text says the default print data was restored,
    // meaning removing the saved settings is reported as a reset to defaults.
    @PostMapping(path = "/delete")
    @ApiOperation(value = "删除报表打印设置数据")
    public Response delete(@RequestBody FrTemplatePrint frTemplatePrint) {
        try {
            iFrTemplatePrintService.del(frTemplatePrint);
            return Response.success().setData("还原默认打印数据成功！");
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

}
