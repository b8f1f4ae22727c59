/*
 * Data-access interface for GalRecommendRule records: besides a list insert, it reads rules that
 * match a voucher-character query, sets the status of several rules at once and fetches
 * recommendation rows for one rule as untyped maps.
 */
package com.soldanix.gal.dao.voucher.recommend;

import com.soldanix.gal.entity.recommend.GalRecommendRule;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.vo.voucher.recommend.VouRecommendRuleVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalRecommendRuleDao extends PtyDao<GalRecommendRule> {

    void batchInsert(List<GalRecommendRule> galRecommendRuleList);

    List<VouRecommendRuleVO> getRuleList(VouCharacterQO characterQO);

    /**
     * The ids are bound under the name list and the new value under status, and the mapped
     * statement must use these names.
     */
    void updateStatus(@Param("list") List<String> ruleIds, @Param("status") Integer status);

    List<Map<String, Object>> getRecommends(VouRecommendRuleVO ruleVO);


}
