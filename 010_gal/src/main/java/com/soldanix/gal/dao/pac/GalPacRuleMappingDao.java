/*
 * Defines the MyBatis mapper for GalPacRuleMapping rows on top of GalDao.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacRuleMappingDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalPacRuleMappingVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPacRuleMappingDao extends GalDao<GalPacRuleMappingDO, GalPacRuleMappingVO> {

    /**
     * Accepts a VO list, and its void return reports no inserted count.
     */
    void batchInsert(List<GalPacRuleMappingVO> list);
}
