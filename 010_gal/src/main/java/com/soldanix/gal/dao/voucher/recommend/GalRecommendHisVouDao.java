/*
 * Data-access interface for GalRecommendHisVou records; it declares nothing beyond what PtyDao
 * supplies.
 */
package com.soldanix.gal.dao.voucher.recommend;

import com.soldanix.gal.entity.recommend.GalRecommendHisVou;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalRecommendHisVouDao extends PtyDao<GalRecommendHisVou> {
}
