/*
 * Offers two voucher operations to external callers: posting a batch of GalPostQO items with a
 * CheckMsg result, and reading common attributes for a VoucherQO.
 */
package com.soldanix.gal.api.external.voucher;

import com.soldanix.gal.qo.external.GalPostQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voucher.VoucherExternalVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

public interface IGalVoucherExternalService {

    CheckMsg post(List<GalPostQO> galQOList);

    VoucherExternalVO getVouCommonAttr(VoucherQO voucher);

}
