/*
 * Declares storage and lookup of voucher revision records, inserted singly or in batch as
 * VoucherRevisionVO and read back by VoucherRevisionQO.
 */
package com.soldanix.gal.api.voucher;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherRevisionQO;
import com.soldanix.gal.vo.voucher.VoucherRevisionVO;

import java.util.List;

/**
 * @Description 凭证修改记录
 */
public interface IVoucherRevisionService {

    /** 查询凭证记录 **/
    List<VoucherRevisionVO> select(VoucherRevisionQO voucherRevisionQO);

    /**查询凭证修改记录json**/
    List<String> getJsonList(VoucherRevisionQO voucherRevisionQO);

    GalServiceMsg insert(VoucherRevisionVO vo);

    GalServiceMsg insertBatch(List<VoucherRevisionVO> vo);

    /**
     * Returns a single String for a query, unlike getJsonList, which returns a list.
     */
    String get(VoucherRevisionQO voucherRevisionQO);


}
