/*
 * Finds accounting rules for a query and attaches their conditions and account mappings, and it
 * also inserts and deletes rules together with those child rows. getAssembledRuleList checks the
 * query and looks up the first matching acb through IMadAcbService to fill acsCode and
 * agyTypeCode. It counts rules, and when none match it drops the agency, acb and agency-type
 * filters and counts again. Rules, conditions and mappings are then loaded with the same
 * parameters and joined in memory on pacTypeCode, ruleName and ruleSeq. Inserts write rules, then
 * conditions, then mappings. Deletes apply one parameter map to all three DAOs, and every write
 * rolls back on any Exception.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacErrorCode;
import com.soldanix.gal.dao.pac.GalPacRuleConditionDao;
import com.soldanix.gal.dao.pac.GalPacRuleDao;
import com.soldanix.gal.dao.pac.GalPacRuleMappingDao;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.pac.internal.IGalPacRuleService;
import com.soldanix.gal.vo.pac.GalPacRuleConditionVO;
import com.soldanix.gal.vo.pac.GalPacRuleMappingVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalPacRuleServiceImpl implements IGalPacRuleService {

    private static final Logger log = LoggerFactory.getLogger(GalPacRuleServiceImpl.class);

    @Autowired
    private GalPacRuleDao galPacRuleDao;

    @Autowired
    private GalPacRuleConditionDao galPacRuleConditionDao;

    @Autowired
    private GalPacRuleMappingDao galPacRuleMappingDao;

    @Autowired
    private IMadAcbService madAcbService;
    /**
     * Returns an empty list when the query is invalid or when neither the specific nor the widened
     * count finds a rule.
     */
    @Override
    public List<GalPacRuleVO> getAssembledRuleList(PacQO qo) {

        // 1. 获取核算体系，并组装条件
        if(!isValidPacQO(qo))
            return new ArrayList<>();

        // This may be null when no acb matches, and both derivations below allow for that.
        MadAcb acb = getMadAcb(qo);
        // The query's own acsCode wins, and the acb's value is used only when the query's is
        // blank. For example, a blank qo acsCode with acb acsCode "A1" gives "A1".
        String acsCode = ObjectUtils.isEmpty(qo.getAcsCode())
                                && !ObjectUtils.isEmpty(acb) ? acb.getAcsCode() : qo.getAcsCode();
        // This is the reverse of acsCode: once an acb is found, its agyTypeCode replaces the
        // query's value.
        String agyTypeCode = ObjectUtils.isEmpty(acb)
                                ? qo.getAgyTypeCode() : acb.getAgyTypeCode();

        // The parameters start from all of qo's fields, and then the three derived codes are set
        // on top.
        PacQO pacParam = PacQO.create(PacQO.class, qo.map());
        pacParam.setAcsCode(acsCode);
        pacParam.setPacTypeCode(qo.getPacTypeCode());
        pacParam.setAgyTypeCode(agyTypeCode);

        // 2. 根据组装好的条件，查询对应的方案
        int ruleCount = countRule(pacParam);

        // The fallback keeps fiscal, pacTypeCode and acsCode but clears the agency, acb and
        // agency-type filters. Rules defined only at the accounting-system level can then match.
        if(ruleCount == 0){
            pacParam.setAcsCode(acsCode);
            pacParam.setAgyCode(null);
            pacParam.setAcbCode(null);
            pacParam.setAgyTypeCode(null);
            ruleCount = countRule(pacParam);
            if (ruleCount == 0){
                return new ArrayList<>();
            }
        }
        // 3. 方案、条件、科目 分别查询
        List<GalPacRuleVO> rules = selectRules(pacParam);
        List<GalPacRuleConditionVO> conditions = selectConditions(pacParam);
        List<GalPacRuleMappingVO> mappings = selectMappings(pacParam);
        // 4. 结果拼装
        List<GalPacRuleVO> assedRules = assembleVOList(rules,conditions,mappings);
        return assedRules;
    }

    /**
     * 拼装条件与科目
     * rules 方案list
     * conditions 条件list
     * mappings 科目结点list
     * @return List<GalPacRuleVO>
     */
    private List<GalPacRuleVO> assembleVOList(List<GalPacRuleVO> rules,
                                              List<GalPacRuleConditionVO> conditions,
                                              List<GalPacRuleMappingVO> mappings) {
        // Conditions and mappings are attached to each rule by matching pacTypeCode, ruleName and
        // ruleSeq, and these fields must be non-null on every row. Each rule scans both lists in
        // full, so the cost is rules × (conditions + mappings).
        if(CollectionUtils.isEmpty(rules))
            return new ArrayList<>();
        List<GalPacRuleVO> ruleList = new ArrayList<>();
        int size = rules.size();
        for (int idx = 0; idx < size; idx++) {
            GalPacRuleVO rule = rules.get(idx);
            List<GalPacRuleConditionVO> filterConditions = new ArrayList<>();
            // Only rules with a non-empty groupAcitem get conditions; the rest keep an empty list,
            // as batchInsertPacRule expects.
            if(!StringUtil.isEmpty(rule.getGroupAcitem())){
                 filterConditions = conditions.stream().filter(condition -> {
                    if(condition.getPacTypeCode().equals(rule.getPacTypeCode())
                            && condition.getRuleName().equals(rule.getRuleName())
                            && condition.getRuleSeq().intValue() == rule.getRuleSeq().intValue()){
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }
            List<GalPacRuleMappingVO> filterMappings = mappings.stream().filter(map -> {
                if(map.getPacTypeCode().equals(rule.getPacTypeCode())
                        && map.getRuleName().equals(rule.getRuleName())
                        && map.getRuleSeq().intValue() == rule.getRuleSeq().intValue()){
                    return true;
                }
                return false;
            }).collect(Collectors.toList());

            // The rule objects passed in are changed in place and returned in their original
            // order.
            rule.setConditions(filterConditions);
            rule.setMappings(filterMappings);
            ruleList.add(rule);
        }
        return ruleList;
    }

    @Override
    public List<GalPacRuleVO> selectRules(PacQO pacParam) {
        if(ObjectUtils.isEmpty(pacParam))
            return new ArrayList<>();

        List<GalPacRuleVO> rules = galPacRuleDao.select(pacParam.map());
        // The first result stands if it is non-empty or if acsCode was given. Only an empty result
        // with no acsCode triggers a retry that uses fiscal, pacTypeCode and the acb's acsCode.
        if(!CollectionUtils.isEmpty(rules) || !ObjectUtils.isEmpty(pacParam.getAcsCode()))
            return rules;

        MadAcb acb = getMadAcb(pacParam);
        if(!ObjectUtils.isEmpty(acb)){
            Map map = pacParam.map("fiscal", "pacTypeCode");
            map.put("acsCode",acb.getAcsCode());
            rules = galPacRuleDao.select(map);
        }
        return rules;
    }

    @Override
    public List<GalPacRuleConditionVO> selectConditions(PacQO pacParam) {
        // There is no null check here, so pacParam must not be null.
        List<GalPacRuleConditionVO> conditions = galPacRuleConditionDao.select(pacParam.map());
        return conditions;
    }

    @Override
    public List<GalPacRuleMappingVO> selectMappings(PacQO pacParam) {
        List<GalPacRuleMappingVO> mappings = galPacRuleMappingDao.select(pacParam.map());
        return mappings;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg batchInsertPacRule(List<GalPacRuleVO> pacRuleList) {
        if(CollectionUtils.isEmpty(pacRuleList)){
            // An empty input counts as success, not failure.
            return CheckMsg.success("规则保存成功，集合为空");
        }
        List<GalPacRuleMappingVO> mappingList = new ArrayList<>();
        List<GalPacRuleConditionVO> conditionList = new ArrayList<>();
        int size = pacRuleList.size();
        for (int idx = 0; idx < size; idx++) {
            GalPacRuleVO rule = pacRuleList.get(idx);
            // Child rows from all rules are gathered first so each table gets one batch insert.
            // Conditions are kept only for rules with a groupAcitem, matching assembleVOList.
            if(!CollectionUtils.isEmpty(rule.getMappings()))
                mappingList.addAll(rule.getMappings());
            if(!CollectionUtils.isEmpty(rule.getConditions()) && !StringUtil.isEmpty(rule.getGroupAcitem()))
                conditionList.addAll(rule.getConditions());
        }
        // 先保存方案，再保存条件，最后保存科目
        galPacRuleDao.batchInsert(pacRuleList);
        // These are calls on this object itself, so they run inside this method's transaction. A
        // failure in any of the three inserts rolls back all of them.
        batchInsertCondition(conditionList);
        batchInsertMapping(mappingList);
        return CheckMsg.success();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg batchInsertCondition(List<GalPacRuleConditionVO> conditionList) {
        if(CollectionUtils.isEmpty(conditionList)){
            return CheckMsg.success("规则条件保存成功，集合为空");
        }
        galPacRuleConditionDao.batchInsert(conditionList);
        return CheckMsg.success();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    @Deprecated
    public CheckMsg batchInsertMapping(List<GalPacRuleMappingVO> mappingList) {
        if(CollectionUtils.isEmpty(mappingList)){
            return CheckMsg.success("规则映射关系保存成功，集合为空");
        }
        galPacRuleMappingDao.batchInsert(mappingList);
        return CheckMsg.success();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg delPacRule(PacQO pacQO) {

        // A null or empty query returns a fail message instead of throwing.
        if(pacQO == null){
            return CheckMsg.fail("删除方案，参数为空");
        }
        Map<String, Object> param = pacQO.map();
        if(param.isEmpty()){
            return CheckMsg.fail("删除方案，参数为空");
        }

        return delPacRule(param);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg delPacRule(Map<String, Object> paramMap) {
        if(paramMap == null || paramMap.isEmpty()){
            return CheckMsg.fail("删除方案，参数为空");
        }

        // 同时删除规则、规则条件、规则结点
        galPacRuleDao.del(paramMap);
        galPacRuleConditionDao.del(paramMap);
        galPacRuleMappingDao.del(paramMap);
        return CheckMsg.success();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg batchDelete(List<Map<String, Object>> paramList) {
        if(CollectionUtils.isEmpty(paramList)){
            return CheckMsg.fail("批量删除，参数为空");
        }
        int size = paramList.size();
        for (int idx = 0; idx < size; idx++) {
            Map param = paramList.get(idx);
            // An empty map throws an unchecked exception. Because rollbackFor covers it, the
            // deletes already done for earlier maps are undone as well.
            if(ObjectUtils.isEmpty(param)){
                throw new PacBusinessException(
                        PacErrorCode.PAC_BATCH_DETELE_PAC_RULE_FAIL,
                        "批量删除规则失败，参数为空");
            }
            galPacRuleDao.del(param);
            galPacRuleConditionDao.del(param);
            galPacRuleMappingDao.del(param);
        }

        return CheckMsg.success();
    }

    private int countRule(PacQO pacParam){
        // The DAO may return null, and that is treated as zero rules.
        Integer count = galPacRuleDao.count(pacParam.map());
        if(count == null)
            return 0;
        return count;
    }

    private MadAcb getMadAcb(PacQO qo){
        // The acb is looked up by fiscal, agency, division, tenant and acbCode, which is passed as
        // madCode. Only the first result is used, so with several matches the service's ordering
        // decides which one.
        MadAcb param = MadAcb.create(MadAcb.class);

        param.setFiscal(qo.getFiscal());
        param.setAgyCode(qo.getAgyCode());
        param.setMofDivCode(qo.getMofDivCode());
        param.setTenantId(qo.getTenantId());
        param.setMadCode(qo.getAcbCode());

        List<MadAcb> acbs = madAcbService.selectAcb(param);
        if (!CollectionUtils.isEmpty(acbs)){
            MadAcb madAcb = acbs.get(0);
            return madAcb;
        }
        return null;
    }

    /**
     * A valid query needs a non-null fiscal and pacTypeCode, and other fields are optional.
     */
    private boolean isValidPacQO(PacQO qo){
        if(qo == null)
            return false;
        if( ObjectUtils.isEmpty(qo.getFiscal()))
            return false;
        if( ObjectUtils.isEmpty(qo.getPacTypeCode()))
            return false;
        return true;
    }
}
