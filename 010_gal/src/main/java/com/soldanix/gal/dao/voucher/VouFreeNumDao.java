/*
 * Mapper for voucher free-number records, typed on VouFreeNumDO and VouFreeNumVO, adding a batch
 * insert that takes a list of DO objects.
 */
package com.soldanix.gal.dao.voucher;

import com.soldanix.gal.bean.voucher.VouFreeNumDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.voucher.VouFreeNumVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface VouFreeNumDao extends GalDao<VouFreeNumDO, VouFreeNumVO> {

    /**
     * 批量插入自由编号数据
     * @param list
     */
    void batchInsert(List<VouFreeNumDO> list);
}
