/*
 * Pairing audit task whose auditVoucher returns null rather than a list of findings, so call()
 * yields null for this task and code gathering task results must allow for it.
 */
package com.soldanix.gal.service.voucher.internal.verify;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;

import java.util.List;

/**
 * 功能描述: 凭证配对情况审核
 */
public class VoucherPairVerifyCallable extends AbstractVerifyCallable {
    public VoucherPairVerifyCallable(IVouOptionService vouOptionService) {
        super(vouOptionService);
    }

    @Override
    protected List<AuditInfoBean> auditVoucher() throws VoucherBusinessException {
        return null;
    }
}
