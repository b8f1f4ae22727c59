/*
 * Declares operations on GalPairAcRule records: a lookup grouped into lists keyed by String, a
 * check of a VoucherVO that yields a GalRecommendRuleResult, a list query, a batch insert, and
 * deletion either by rule or by ids.
 */
package com.soldanix.gal.api.voucher.recommend;

import com.soldanix.gal.common.voucher.recommend.GalRecommendRuleResult;
import com.soldanix.gal.entity.recommend.GalPairAcRule;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

public interface IGalPairAcRuleService {

    Map<String,List<GalPairAcRule>> getGalPairAcRules(GalPairAcRule rule);

    GalRecommendRuleResult isPairAc(VoucherVO vo);

    List<GalPairAcRule> selectPairAcRuleList(GalPairAcRule rule);

    CheckMsg batchInsertCondition(List<GalPairAcRule> galPairAcRuleList);

    CheckMsg del(GalPairAcRule rule);

    CheckMsg remove(List<String> ids);
}
