/*
 * Reads and saves the fund-ledger settings under /gal/fund/setting through
 * IGlaTuFundSettingService. There are three endpoints: a lookup by account set, a combined
 * insert-or-update, and a lookup by unit. The last two map the service's CheckMsg to a success or
 * fail Response, and the first always reports success.
 */
package com.soldanix.gal.rest.fund;

import com.soldanix.gal.api.fund.IGlaTuFundSettingService;
import com.soldanix.gal.entity.fund.GlaTuFundSettingDO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 拨缴经费台账设置
 */
@Api(value = "拨缴经费台账设置", description = "拨缴经费台账设置的相关操作api")
@RestSchema(schemaId = "glaTuFundSettingController")
@RequestMapping(value = "/gal/fund/setting")
@Indexed
public class GlaTuFundSettingController {
    private static final Logger log = LoggerFactory.getLogger(GlaTuFundSettingController.class);

    @Autowired
    IGlaTuFundSettingService glaTuFundSettingService;

    @PostMapping(value = "/getTuFundSetting")
    @ApiOperation(value = "拨缴经费台账设置查询接口")
    public Response pageList(@RequestBody GlaTuFundSettingDO glaTuFundSettingDO) {
        // There is no CheckMsg here, so the result is wrapped as success even when the lookup
        // finds nothing.
        return Response.success().setData(
                glaTuFundSettingService.selectByAcbCode(glaTuFundSettingDO)
        );
    }

    @PostMapping(value = "/saveOrUpdate")
    @ApiOperation(value = "拨缴经费台账设置新增或修改")
    public Response saveOrUpdate(@RequestBody GlaTuFundSettingDO glaTuFundSettingDO) {
        // The service decides whether to insert or update. Both outcomes return the service
        // message, and success carries no data.
        CheckMsg checkMsg = glaTuFundSettingService.saveOrUpdate(glaTuFundSettingDO);
        if(checkMsg.isSuccess()){
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    @GetMapping(value = "/selectByAgy")
    @ApiOperation(value = "根据单位账套信息查询拨缴经费台账")
    public Response selectByAgy(GlaTuFundSettingDO glaTuFundSettingDO) {
        CheckMsg checkMsg = glaTuFundSettingService.selectByAgyCode(glaTuFundSettingDO);
        if(checkMsg.isSuccess()){
            return Response.success().setMsg(checkMsg.getMsgInfo()).setData(checkMsg.getData());
        }
        // The failure text is fixed, so the service's reason is not passed on.
        return Response.fail().setMsg("查询失败");
    }

}
