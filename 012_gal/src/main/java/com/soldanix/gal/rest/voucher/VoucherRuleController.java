/*
 * Serves a single GET endpoint under /gal/voucher/rule. It asks the rule service whether voucher
 * accounting is allowed for the given query and returns that answer unchanged as the data of a
 * success response.
 */
package com.soldanix.gal.rest.voucher;

import com.soldanix.gal.api.voucher.IVoucherRuleService;
import com.soldanix.gal.qo.voucher.VoucherRuleQO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "凭证业务规则api")
@RestSchema(schemaId = "voucherRuleController")
@Indexed
@RequestMapping("/gal/voucher/rule")
public class VoucherRuleController {

    /**
     * Used only to record the cause when the rule check throws.
     */
    private static final Logger log = LoggerFactory.getLogger(VoucherRuleController.class);

    /**
     * The only dependency; its answer becomes the response data.
     */
    @Autowired
    private IVoucherRuleService voucherRuleService;

    /**
     * 是否允许开展凭证业务
     */
    @GetMapping(path = "/isAllowAccounting")
    @ApiOperation(value = "是否允许开展凭证业务")
    public Response isAllowAccounting(VoucherRuleQO voucherRuleQO) {
        // Any exception is reduced to a bare fail response with no message. The cause is not
        // returned to the caller but is logged here.
        try {
            return Response.success().setData(voucherRuleService.getIsAllowAccounting(voucherRuleQO));
        } catch (Exception e) {
            log.error("isAllowAccounting failed", e);
            return Response.fail();
        }
    }


}
