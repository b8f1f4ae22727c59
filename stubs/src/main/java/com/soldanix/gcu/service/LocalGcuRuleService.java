/* Stand-in for the suite's unit accounting-architecture service (gcu): its voucher rule checks. No architecture
 * rules are kept in this program, so every check passes. */
package com.soldanix.gcu.service;

import com.soldanix.gal.api.gcu.IGalGcuRuleService;
import com.soldanix.gal.qo.gcu.GcuQO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;

import org.springframework.stereotype.Service;

@Service
public class LocalGcuRuleService implements IGalGcuRuleService {

    @Override
    public CheckMsg checkGcuUpdateRule(VoucherVO voucher) {
        return CheckMsg.success();
    }

    @Override
    public CheckMsg checkGcuInsertRule(VoucherVO voucher) {
        return CheckMsg.success();
    }

    @Override
    public CheckMsg checkGcuDeleteRule(GcuQO gcuQO) {
        return CheckMsg.success();
    }
}
