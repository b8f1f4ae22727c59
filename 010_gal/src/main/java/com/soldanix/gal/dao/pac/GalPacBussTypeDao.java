/*
 * Defines the MyBatis mapper for GalPacBussType rows, extending GalDao.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacBussTypeDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalPacBussTypeVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPacBussTypeDao extends GalDao<GalPacBussTypeDO, GalPacBussTypeVO> {
    /**
     * Sends the whole VO list in one call and returns nothing, so callers get no per-row result.
     */
    void batchUpdateSeq(List<GalPacBussTypeVO> list);
}
