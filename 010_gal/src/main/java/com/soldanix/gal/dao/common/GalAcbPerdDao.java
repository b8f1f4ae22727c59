/*
 * Declares data access for GalAcbPerdDO period records, adding a list-based batch insert to the
 * typed operations inherited from GalDao.
 */
package com.soldanix.gal.dao.common;

import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.common.GalAcbPerdVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalAcbPerdDao extends GalDao<GalAcbPerdDO, GalAcbPerdVO> {

    /**
     * 批量新增
     */
    void batchInsert(List<GalAcbPerdDO> perds);
}
