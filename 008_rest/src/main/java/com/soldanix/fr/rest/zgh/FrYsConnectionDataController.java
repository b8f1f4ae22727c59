/*
 * Saves a list of DataSourceQo records through IFrYsConnectionDataService in two steps: a
 * connection test, then the save. The save runs only if the test reports success. Each CheckMsg is
 * mapped onto a Response, and an exception from either step becomes a fail response with its
 * message.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrYsConnectionDataService;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.anno.IgnoreAuthe;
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

@Indexed
@Api(value = "预算跨库保存", tags = {"预算跨库保存"})
@RestSchema(schemaId = "frZghYsConnSchemaId")
@RequestMapping(path = "/fr/zgh/ys")
public class FrYsConnectionDataController {
    private static final Logger log = LoggerFactory.getLogger(FrYsConnectionDataController.class);

    @Autowired
    IFrYsConnectionDataService frYsConnectionDataService;

    /**
     * 数据库连接保存数据，演示环境保存数据保存到sjw测试环境中
     */
    @PostMapping("/connection")
    @ApiOperation(value = "数据库连接保存数据，演示环境保存数据保存到sjw测试环境中")
    public Response connection(@RequestBody List<DataSourceQo> list) {
        try {
            // 测试连接
            CheckMsg msg = frYsConnectionDataService.connectionTest();
            // A failed connection test returns its message without attempting the save.
            if (msg.isSuccess()) {
                CheckMsg saveDataMsg = frYsConnectionDataService.saveData(list);
                if (saveDataMsg.isSuccess()) {
                    // On success the service message goes into the data field, not into msg as in
                    // the failure branches.
                    return Response.success().setData(saveDataMsg.getMsgInfo());
                } else {
                    return Response.fail().setMsg(saveDataMsg.getMsgInfo());
                }

            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            // Exceptions from the test or the save end here, so the caller receives a fail
            // Response instead of an error.
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }

    }


}
