/*
 * Voucher-edit hook service extending DefaultVouEditAround. It declares before, after and
 * onExcecption with empty bodies, so no transaction-specific work runs at those points of a
 * voucher edit.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.service.voucher.DefaultVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherVO;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class VouEditAroundTransacService extends DefaultVouEditAround {

    public void before(VoucherVO voucherVO) {

    }

    public void after(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {

    }

    public void onExcecption(VoucherVO voucherVO, VoucherBusinessException e) {

    }

}
