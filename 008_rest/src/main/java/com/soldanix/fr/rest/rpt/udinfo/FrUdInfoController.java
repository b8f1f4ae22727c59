/*
 * A single POST endpoint passes a caller-supplied map to IFrUdinfoService.getUdinfo and returns
 * the result as the data of a success Response. Any exception from the service becomes a failure
 * Response carrying the exception's message.
 */
package com.soldanix.fr.rest.rpt.udinfo;

import com.soldanix.fr.api.rpt.udinfo.IFrUdinfoService;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "取加密返回", tags = "取加密返回")
@RestSchema(schemaId = "frUdinfoSchemaId")
@RequestMapping(value = "/fr/udinfo")
@Indexed
public class FrUdInfoController {
    private final static Logger log = LoggerFactory.getLogger(FrUdInfoController.class);

    @Autowired
    private IFrUdinfoService frUdinfoService;

    @IgnoreAuthe
    @PostMapping(path = "/getUdinfo")
    @ApiOperation(value = "加密返回")
    public Response getData(@RequestBody Map<String, Object> loginInfo) {
        try {
            // The request map is passed to the service as is, with no checks on keys or values
            // here, so the service must cope with missing or unexpected entries.
            return Response.success().setData(frUdinfoService.getUdinfo(loginInfo));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }
}
