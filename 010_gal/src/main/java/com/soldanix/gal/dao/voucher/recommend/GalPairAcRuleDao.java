/*
 * Data-access interface for GalPairAcRule records, adding a list insert to what PtyDao supplies.
 */
package com.soldanix.gal.dao.voucher.recommend;

import com.soldanix.gal.entity.recommend.GalPairAcRule;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPairAcRuleDao extends PtyDao<GalPairAcRule> {

    /**
     * Takes the whole list in one call rather than one row per call.
     */
    void batchInsert(List<GalPairAcRule> galPairAcRuleList);

}
