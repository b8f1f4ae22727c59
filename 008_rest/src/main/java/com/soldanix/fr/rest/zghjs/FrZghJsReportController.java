/*
 * Exposes three report actions under /fr/zgh/js: saving submitted data sources, setting whether a
 * submission is collected, and reading that collected state. Each passes its request body straight
 * to IFrZghJsReportService. None of them checks CheckMsg.isSuccess, so every outcome the service
 * reports without throwing reaches the caller as a success Response, and only an exception yields
 * fail with its message.
 */
package com.soldanix.fr.rest.zghjs;

import com.soldanix.fr.api.zghjs.IFrZghJsReportService;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 总工会决算单独的处理类
 */
@Indexed
@Api(value = "总工会决算单独的处理类",tags = "总工会决算处理类")
@RestSchema(schemaId = "FrZghJsReportControllerSchemaId")
@RequestMapping(value = "/fr/zgh/js")
public class FrZghJsReportController {

    /**
     * Declared but never used by the methods shown; errors here are only printed.
     */
    private static final Logger log = LoggerFactory.getLogger(FrZghJsReportController.class);
    @Autowired
    IFrZghJsReportService frZghJsReportService;

    @ApiOperation("总工会决算保存数据")
    @PostMapping("/saveData")
    public Response saveData(@RequestBody List<DataSourceQo> list){
        try {
            CheckMsg checkMsg = frZghJsReportService.saveData(list);
            // The CheckMsg message is sent as the response data rather than as the message, and
            // its success flag is ignored.
            return Response.success().setData(checkMsg.getMsgInfo());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }


    @ApiOperation("总工会决算保存是否汇总")
    @PostMapping("/isCollect")
    public Response isCollect(@RequestBody FrSubmitProce frSubmitProce){
        try {
            CheckMsg checkMsg = frZghJsReportService.isCollect(frSubmitProce);
            // As with saveData, the service message becomes the response data even when the
            // CheckMsg reports failure.
            return Response.success().setData(checkMsg.getMsgInfo());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }
    @ApiOperation("总工会决算汇总查看是否汇总")
    @PostMapping("/isCollectSel")
    public Response isCollectSel(@RequestBody FrSubmitProce frSubmitProce){
        try {
            CheckMsg checkMsg = frZghJsReportService.isCollectSel(frSubmitProce);
            // Unlike isCollect, this returns the CheckMsg data payload, which is where the queried
            // collected state is carried.
            return Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }
}
