/*
 * Exposes one POST endpoint, /api/bud/gal/getVouBalanceInfo, that takes a JSON list of balance ids
 * and returns whatever the injected IBudGalVouInfoService gives back for them, with no checks or
 * changes in between.
 */
package com.soldanix.gal.rest.api;

import com.soldanix.bud.api.foreign.IBudGalVouInfoService;
import com.soldanix.bud.entity.vo.BudBalanceVo;
import com.soldanix.pub.common.anno.ConditionalOnCloud;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@ConditionalOnCloud
@RestSchema(schemaId = "galExternalRestApiController")
@RequestMapping(path = "/api")
public class GalExternalRestApiController {
    @Autowired
    private IBudGalVouInfoService budGalVouInfoService;

    /**
     * 通过额度余额id获取凭证信息
     */
    @PostMapping(path = {"/bud/gal/getVouBalanceInfo"})
    public List<BudBalanceVo> getVouBalanceInfo(@RequestBody List<String> balanceIds) {
        // The id list is passed on as received, so an empty list reaches the service unchanged and
        // the service decides what it yields.
        return budGalVouInfoService.getVouBalanceInfo(balanceIds);
    }

}
