/*
 * After an edit, deletes the draft the voucher was opened from, found through the draId on the
 * pre-edit voucher; all other callbacks stay no-ops.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.api.voucher.IVouDraftService;
import com.soldanix.gal.qo.voucher.VouDraftQO;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class VouEditAroundDraftService extends DefaultVouEditAround implements IVouEditAround {

    @Autowired
    IVouDraftService iVouDraftService;

    @Override
    public void after(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {
        /**
         * 如果更新前的草稿id不为空则删除该草稿
         */
        if(!StringUtil.isEmpty(lastVoucherVO.getDraId())) {
            // The returned message is ignored, so a failed draft delete neither stops nor reports
            // on the edit.
            this.iVouDraftService.removeById(new VouDraftQO(lastVoucherVO.getDraId()));
        }
    }
}
