/*
 * Declares reads and writes for pac rules together with their conditions and mappings, keyed by
 * PacQO or condition maps, reporting writes through CheckMsg.
 */
package com.soldanix.gal.service.pac.internal;

import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.GalPacRuleConditionVO;
import com.soldanix.gal.vo.pac.GalPacRuleMappingVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

public interface IGalPacRuleService {

    /**
     * Returns rules as GalPacRuleVO, set apart from the plain selectRules, selectConditions and
     * selectMappings reads that take the same PacQO.
     */
    List<GalPacRuleVO> getAssembledRuleList(PacQO pacQo);

    List<GalPacRuleVO> selectRules(PacQO pacQo);

    List<GalPacRuleConditionVO> selectConditions(PacQO pacQo);

    List<GalPacRuleMappingVO> selectMappings(PacQO pacQo);

    CheckMsg batchInsertPacRule(List<GalPacRuleVO> galPacRuleVOList);

    /**
     * Both batch inserts for conditions and mappings are marked deprecated; batchInsertPacRule is
     * the remaining rule insert.
     */
    @Deprecated
    CheckMsg batchInsertCondition(List<GalPacRuleConditionVO> galPacRuleConditionVOList);

    @Deprecated
    CheckMsg batchInsertMapping(List<GalPacRuleMappingVO> galPacRuleMappingVOList);

    /**
     * Delete is overloaded to accept either a PacQO or a raw condition map, and batchDelete takes
     * a list of such maps.
     */
    CheckMsg delPacRule(PacQO galPacQO);

    CheckMsg delPacRule(Map<String, Object> cond);

    CheckMsg batchDelete(List<Map<String, Object>> condList);

}
