/*
 * Standalone mapper for voucher bill records that extends no base interface, so its four methods
 * are all it offers.
 */
package com.soldanix.gal.dao.voucher;

import com.soldanix.gal.bean.voucher.VoucherBillDO;
import com.soldanix.gal.qo.voucher.VoucherBillQO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

@MyBatisDao
@Repository
@Indexed
public interface VoucherBillDao  {

    /**
     * Filters through a VoucherBillQO query object.
     */
    List<VoucherBillDO> selectList(VoucherBillQO voucherBillQO);

    void batchInsert(List<VoucherBillDO> list);

    void del(VoucherBillDO vo);

    void update(VoucherBillDO vo);
}
