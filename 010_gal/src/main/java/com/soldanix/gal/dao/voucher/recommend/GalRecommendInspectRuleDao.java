/*
 * Data-access interface for GalRecommendInspectRule records, adding a list insert to the PtyDao
 * operations.
 */
package com.soldanix.gal.dao.voucher.recommend;

import com.soldanix.gal.entity.recommend.GalRecommendInspectRule;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalRecommendInspectRuleDao extends PtyDao<GalRecommendInspectRule> {
    /**
     * Takes the whole list in one call rather than one row per call.
     */
    void batchInsert(List<GalRecommendInspectRule> galRecommendInspectRuleList);
}
