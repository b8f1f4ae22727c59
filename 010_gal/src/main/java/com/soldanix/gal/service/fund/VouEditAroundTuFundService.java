/*
 * Hooks voucher editing. When a voucher's isSubTu equals 1, before() asks IGlaTuFundService to
 * validate detail amounts and throws if validation fails, and after() calls accountFund with the
 * saved voucher. Each hook first copies the incoming voucher into a fresh VoucherTuFundVO with
 * BeanUtils.copyProperties, which fills only properties that have matching names.
 */
package com.soldanix.gal.service.fund;

import com.soldanix.gal.api.fund.IGlaTuFundService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.service.voucher.DefaultVouEditAround;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherTuFundVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 资金调拨校验
 *
 */
@Indexed
@Service
public class VouEditAroundTuFundService extends DefaultVouEditAround implements IVouEditAround {

    @Autowired
    IGlaTuFundService iGlaTuFundService;

    @Override
    public void before(VoucherVO voucherVO) {

        VoucherTuFundVO voucherTuFundVO = new VoucherTuFundVO();
        // The isSubTu flag used below is only present if VoucherVO exposes a property with the
        // same name for this copy to carry over.
        BeanUtils.copyProperties(voucherVO, voucherTuFundVO);

        // Objects.equals is false for a null flag, so vouchers without the flag skip validation.
        if (Objects.equals(1, voucherTuFundVO.getIsSubTu())) {
            GalServiceMsg galServiceMsg = iGlaTuFundService.validVouDetailAmt(voucherTuFundVO);
            if (!galServiceMsg.isSuccess()) {
                // The int status code is widened to Long because the exception constructor takes a
                // Long.
                Long errCode = (long) galServiceMsg.getStatusCode();

                // The exception propagates out of before(), so a failed amount check stops the
                // caller's edit flow at this point.
                throw new VoucherBusinessException(errCode, galServiceMsg.getMsgInfo());

            }

        }


    }

    @Override
    public void after(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {
        //调拨资金处理
        VoucherTuFundVO voucherTuFundVO = new VoucherTuFundVO();
        // The flag and the bill id come from the voucher as it was before the edit, while
        // accountFund receives the voucher after the edit.
        BeanUtils.copyProperties(lastVoucherVO, voucherTuFundVO);
        if(Objects.equals(1, voucherTuFundVO.getIsSubTu())) {
            iGlaTuFundService.accountFund(voucherTuFundVO.getSubtuFundBillId(), afterVoucherVO);
        }

    }

}
