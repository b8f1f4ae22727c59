/*
 * Data-access interface for GalRecommendKeywordAco records, adding a list insert to the PtyDao
 * operations.
 */
package com.soldanix.gal.dao.voucher.recommend;

import com.soldanix.gal.entity.recommend.GalRecommendKeywordAco;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalRecommendKeywordAcoDao extends PtyDao<GalRecommendKeywordAco> {

    /**
     * Takes the whole list in one call rather than one row per call.
     */
    void batchInsert(List<GalRecommendKeywordAco> galRecommendKeywordAcoList);

}
