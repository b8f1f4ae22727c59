/*
 * A single POST endpoint forwards a BackLogQo to IFrUreportOptValueService.getOptValue and returns
 * the result as success data, or a failure Response holding the exception message.
 */
package com.soldanix.fr.rest.ureport;

import com.soldanix.fr.api.ureport.IFrUreportOptValueService;
import com.soldanix.fr.entity.qo.BackLogQo;
import com.soldanix.pub.common.bean.Response;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@RestSchema(schemaId = "frUreportOptValueController")
@RequestMapping(value = "/fr/ganSu")
public class FrUreportOptValueController {

    private final static Logger log = LoggerFactory.getLogger(FrUreportOptValueController.class);

    @Autowired
    IFrUreportOptValueService iFrUreportOptValueService;

    @PostMapping(path = "/getOptValue")
    public Response updateDefaultSystem(@RequestBody BackLogQo backLogQo){
        try {
            // Although the method is named updateDefaultSystem, it only calls getOptValue and
            // returns that value as the success data.
            return Response.success().setData(iFrUreportOptValueService.getOptValue(backLogQo));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

}
