/*
 * Declares rule-based recommendation: getRecommendList and getRulelist both take a VouCharacterQO,
 * while the remaining methods list, insert, save, remove, update and read GalRecommendRule data.
 * Write results come back as two different types.
 */
package com.soldanix.gal.api.voucher.recommend;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.entity.recommend.GalRecommendRule;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.vo.voucher.recommend.VouCharacterVO;
import com.soldanix.gal.vo.voucher.recommend.VouRecommendRuleVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

public interface IGalRecommendRuleService {


    List<VouCharacterVO> getRecommendList(VouCharacterQO qo);

    List<GalRecommendRule> selectList(GalRecommendRule rule);

    CheckMsg batchInsert(List<GalRecommendRule> list);

    CheckMsg del(GalRecommendRule delRule);

    List<VouRecommendRuleVO> getRulelist(VouCharacterQO qo);

    /**
     * save, remove and updateStatus return GalServiceMsg, while batchInsert and del return
     * CheckMsg, so callers must handle both result types.
     */
    GalServiceMsg save(List<GalRecommendRule> conditions);

    GalServiceMsg remove(List<String> ids);

    GalServiceMsg updateStatus(VouRecommendRuleVO vo);

    List<Map<String,Object>> getRecommends(VouRecommendRuleVO vo);
}
