/*
 * Supplies an empty body for each callback of IVouEditAround, so edit hooks can extend it and
 * override only the callbacks they use.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherVO;

public class DefaultVouEditAround  implements IVouEditAround {
    @Override
    public void before(VoucherVO voucherVO) {

    }

    @Override
    public void after(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {

    }

    /**
     * Subclasses that do not override this vote 0 for every voucher.
     */
    @Override
    public int voteTransNonRollback(VoucherVO voucherVO) {
        return 0;               //事务正常提交
    }

    @Override
    public void onSucceeded(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {

    }

    @Override
    public void onExcecption(VoucherVO voucherVO, VoucherBusinessException e) {

    }
}
