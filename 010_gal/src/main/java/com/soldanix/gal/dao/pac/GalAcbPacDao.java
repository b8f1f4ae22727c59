/*
 * Defines the MyBatis mapper for GalAcbPac records, adding a batch insert to GalDao's inherited
 * operations.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalAcbPacDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalAcbPacVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalAcbPacDao extends GalDao<GalAcbPacDO, GalAcbPacVO> {

    /**
     * Accepts DO objects and returns void, so callers get no count of inserted rows.
     */
    void batchInsert(List<GalAcbPacDO> list);

}
