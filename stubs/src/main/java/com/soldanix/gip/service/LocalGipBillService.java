/* Stand-in for the suite's source-bill service (com.soldanix.gip): no source bills are kept in this program, so
 * marking the bills of a voucher as treated or untreated changes nothing. */
package com.soldanix.gip.service;

import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.api.IGipBillService;

import org.springframework.stereotype.Service;

@Service
public class LocalGipBillService implements IGipBillService {

    @Override
    public void treatedBillBySavedVou(VoucherVO voucherVO) {
    }

    @Override
    public void untreatedBillByTargetBillId(String targetBillId) {
    }
}
