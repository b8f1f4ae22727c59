/*
 * Declares operations on GalRecommendInspectRule records: a lookup grouped into lists keyed by
 * String, a check of a VouCharacterQO that returns a GalRecommendRuleResult, a list query, and
 * batch insert and delete, both of which report through CheckMsg.
 */
package com.soldanix.gal.api.voucher.recommend;

import com.soldanix.gal.common.voucher.recommend.GalRecommendRuleResult;
import com.soldanix.gal.entity.recommend.GalRecommendInspectRule;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

public interface IGalRecommendInspectRuleService {

    Map<String,List<GalRecommendInspectRule>> getGalRecommendInspectRules(GalRecommendInspectRule rule);

    GalRecommendRuleResult isNeedRecommendInspect(VouCharacterQO qo);

    List<GalRecommendInspectRule> selectList(GalRecommendInspectRule inspectRule);

    CheckMsg batchInsert(List<GalRecommendInspectRule> list);

    CheckMsg del(GalRecommendInspectRule delInspectRule);

}
