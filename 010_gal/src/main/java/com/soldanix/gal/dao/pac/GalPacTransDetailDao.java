/*
 * Defines the MyBatis mapper for GalPacTransDetail rows on top of GalDao. Its delete and lookup
 * both take a list of trans ids.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacTransDetailDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.trans.GalPacTransDetailVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPacTransDetailDao extends GalDao<GalPacTransDetailDO, GalPacTransDetailVO> {
    /**
     * Inserts the VO list in one call, with no returned count.
     */
    void batchInsert(List<GalPacTransDetailVO> transDetailVOS);

    /**
     * Uses the same trans id key as GalPacTransAuxDao.delByTransIds.
     */
    void delByTransIds(List<String> transIdList);

    /**
     * Returns detail VOs for every trans id given.
     */
    List<GalPacTransDetailVO> getDetailsByTansIds(List<String> transIds);
}
