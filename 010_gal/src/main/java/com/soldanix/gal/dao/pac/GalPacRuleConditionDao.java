/*
 * Defines the MyBatis mapper for GalPacRuleCondition rows on top of GalDao.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacRuleConditionDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalPacRuleConditionVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPacRuleConditionDao extends GalDao<GalPacRuleConditionDO, GalPacRuleConditionVO> {
    /**
     * Takes VOs rather than DOs, and returns void, so no insert count comes back.
     */
    void batchInsert(List<GalPacRuleConditionVO> list);
}
