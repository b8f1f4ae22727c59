/*
 * Declares three REST-bound gcu rule checks, each answered by a CheckMsg. The update and insert
 * checks take a VoucherVO, and the delete check takes a GcuQO. All three are POSTs under /gcu/rest
 * that send their argument as the request body.
 */
package com.soldanix.gal.api.gcu;

import com.soldanix.gal.qo.gcu.GcuQO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.rest.RestclientMapping;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 单位核算架构校验规则
 *
 */
public interface IGalGcuRuleService {

    @RestclientMapping(path = "/gcu/rest/checkGcuUpdateRule", method = RequestMethod.POST)
    CheckMsg checkGcuUpdateRule(@RequestBody VoucherVO voucher);

    /**
     * Marked deprecated, so the compiler warns code that calls it, yet its path is still mapped.
     */
    @Deprecated
    @RestclientMapping(path = "/gcu/rest/checkGcuInsertRule", method = RequestMethod.POST)
    CheckMsg checkGcuInsertRule(@RequestBody VoucherVO voucher);

    @RestclientMapping(path = "/gcu/rest/checkGcuDeleteRule", method = RequestMethod.POST)
    CheckMsg checkGcuDeleteRule(@RequestBody GcuQO gcuQO);
}
