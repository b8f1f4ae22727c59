/*
 * Mapper for voucher attachment references, built on PtyDao rather than GalDao, adding a batch
 * insert and a delete by a list of voucher ids.
 */
package com.soldanix.gal.dao.voucher;

import com.soldanix.gal.bean.voucher.VoucherAttachRefDO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface VouAttachRefDao extends PtyDao<VoucherAttachRefDO> {

    /**
     * 批量插入
     * @param list
     */
    void insertBatch(List<VoucherAttachRefDO> list);

    /**
     * 根据vouId 批量删除
     * @param vouIds
     */
    void delByVouIds(List<String> vouIds);
}
