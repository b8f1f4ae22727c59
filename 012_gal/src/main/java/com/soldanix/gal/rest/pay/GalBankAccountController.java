/*
 * Exposes one GET endpoint at /gal/bankAccount/getAccountList. It binds query parameters into a
 * GalBankAccountQO, passes them to the injected bank account service and wraps the returned
 * CheckMsg in a Response for the client.
 */
package com.soldanix.gal.rest.pay;

import com.soldanix.gal.api.pay.IGalBankAccountService;
import com.soldanix.gal.qo.pay.GalBankAccountQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 机构银行账户表(GalBankAccount)表控制层
 */

@Indexed
@RequestMapping("/gal/bankAccount")
@RestSchema(schemaId = "galBankAccountController")
public class GalBankAccountController {

  private static final Logger log = LoggerFactory.getLogger(GalBankAccountController.class);

  @Resource
  private IGalBankAccountService galBankAccountService;


    @GetMapping(path = "/getAccountList")
    @ApiOperation("查询本单位下的银行账户信息")
    public Response getList(GalBankAccountQO accountQO) {
        // If the CheckMsg reports failure, the service's own message is returned. If anything
        // throws, the full stack trace is logged and the client gets only a fixed failure text,
        // never the exception details.
        try {
            CheckMsg checkMsg = galBankAccountService.getBankInfos(accountQO);
            if (!checkMsg.isSuccess()) {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            return Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            log.error("GalBankAccountController getAccountList-->>", e);
            return Response.fail().setMsg("获取缴款书银行账户信息失败");
        }
    }
}
