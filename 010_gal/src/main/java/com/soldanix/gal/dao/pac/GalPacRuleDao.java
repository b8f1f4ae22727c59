/*
 * Defines the MyBatis mapper for GalPacRule rows, extending GalDao.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacRuleDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPacRuleDao extends GalDao<GalPacRuleDO, GalPacRuleVO> {

    /**
     * Inserts a whole VO list in one call, with no returned count.
     */
    void batchInsert(List<GalPacRuleVO> list);
}
