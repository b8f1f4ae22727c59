/*
 * Defines the MyBatis mapper for GalPacTransAux rows, extending GalDao. Apart from the batch
 * insert, each added method selects its rows by a list of trans ids, the same key
 * GalPacTransDetailDao uses.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacTransAuxDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.trans.GalPacTransAuxVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * @Description  核算过程历史辅助核算表
 * @ClassName GalPacTransAuxDao
 */

@Indexed
@MyBatisDao
public interface GalPacTransAuxDao extends GalDao<GalPacTransAuxDO, GalPacTransAuxVO> {
    /**
     * Takes VOs in one batch and returns nothing.
     */
    void batchInsert(List<GalPacTransAuxVO> transAuxVOS);

    /**
     * Keyed by trans id, matching delByTransIds in GalPacTransDetailDao, so the two can be cleared
     * by the same id list.
     */
    void delByTransIds(List<String> transIdList);

    /**
     * Reads by the same trans id list used for deletion.
     */
    List<GalPacTransAuxVO> getAuxsByTansIds(List<String> transIds);
}
