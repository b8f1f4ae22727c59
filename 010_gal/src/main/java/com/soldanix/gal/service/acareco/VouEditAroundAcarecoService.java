/*
 * Voucher edit hook that fills two unset voucher fields before an edit: a null must-assign flag
 * becomes 0 and a null kind becomes the NONE code of GalAcarecoEnum.AcarecoKind, while values
 * already set are kept.
 */
package com.soldanix.gal.service.acareco;

import com.soldanix.gal.api.voucher.IVouEditAround;
import com.soldanix.gal.common.acareco.GalAcarecoEnum;
import com.soldanix.gal.service.voucher.DefaultVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.anno.Desc;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class VouEditAroundAcarecoService extends DefaultVouEditAround implements IVouEditAround {

    @Override
    @Desc("acareco")
    public void before(VoucherVO voucherVO) {
        if(voucherVO==null){
            return;
        }

        //如果核算项为空,设置不强制核算
        if(voucherVO.getIfVouMustAssingAcareco()==null){
            voucherVO.setIfVouMustAssingAcareco(0);
        }

        //acarecoKind为None
        if(voucherVO.getAcarecoKind()==null){
            voucherVO.setAcarecoKind(GalAcarecoEnum.AcarecoKind.NONE.getCode());
        }
    }

    /**
     * The empty override means no post-edit work runs, and the inherited after is not called.
     */
    @Override
    public void after(VoucherVO voucherVO, VoucherVO afterVoucherVO) {

    }
}
