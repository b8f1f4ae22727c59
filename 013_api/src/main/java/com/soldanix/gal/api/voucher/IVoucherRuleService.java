package com.soldanix.gal.api.voucher;

import com.soldanix.gal.qo.voucher.VoucherRuleQO;

import java.util.Map;

/**
 * 凭证过账规则.
 */
public interface IVoucherRuleService {

    /**
     * 是否可以计账.
     *
     * @param qo
     * @return
     */
    Map getIsAllowAccounting(VoucherRuleQO qo);
}
