/*
 * Defines the MyBatis mapper for GalPacTrans rows, adding a batch insert to GalDao's operations.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacTransDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.trans.GalPacTransVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPacTransDao extends GalDao<GalPacTransDO, GalPacTransVO> {

    /**
     * Takes a VO list in one call, and returns no count.
     */
    void batchInsert(List<GalPacTransVO> newTrans);
}
