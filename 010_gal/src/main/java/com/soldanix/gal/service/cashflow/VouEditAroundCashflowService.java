/*
 * Fills cashflow defaults on a voucher in the before hook: a null isCashflow becomes 0 and a null
 * ncfAmt becomes BigDecimal.ZERO, while values already set are kept.
 */
package com.soldanix.gal.service.cashflow;

import com.soldanix.gal.service.voucher.DefaultVouEditAround;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class VouEditAroundCashflowService  extends DefaultVouEditAround implements IVouEditAround {

    @Desc("cashflow")
    @Override
    public void before(VoucherVO voucherVO) {
        // A null voucher is ignored and raises no error.
        if(voucherVO == null) {
            return ;
        }
        if(voucherVO.getIsCashflow() == null) {
            voucherVO.setIsCashflow(0);
        }
        if(voucherVO.getNcfAmt() == null) {
            voucherVO.setNcfAmt(BigDecimal.ZERO);
        }
    }
}
