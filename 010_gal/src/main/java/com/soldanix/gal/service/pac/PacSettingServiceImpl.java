/*
 * Copies and deletes the period-end settings of one account set: processing rules, difference
 * types, rule conditions and rule mappings. copyByAcs reads all four kinds from the source set and
 * re-keys each record through assembleList with a fresh id and the target set code. It then
 * batch-inserts each non-empty list in that order. deleteByAcs removes the rules and types of a
 * set inside one transaction. Both methods build their query with createPacQO from the set's code,
 * fiscal year, division and tenant.
 */
package com.soldanix.gal.service.pac;

import com.soldanix.gal.api.pac.IPacSettingService;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.pac.internal.IGalPacRuleService;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.vo.pac.GalPacRuleConditionVO;
import com.soldanix.gal.vo.pac.GalPacRuleMappingVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class PacSettingServiceImpl implements IPacSettingService {

    private static final Logger log = LoggerFactory.getLogger(PacSettingServiceImpl.class);

    @Autowired
    private IGalPacRuleService iGalPacRuleService;
    @Autowired
    private IGalPacTypeService iGalPacTypeService;


    @Override
    public CheckMsg copyByAcs(MadAcs srcAcs, MadAcs descAcs) {
        // All reads use the source set. The target set only supplies the new set code.
        PacQO pacQO = createPacQO(srcAcs);
        //期末业务处理规则表
        List<GalPacRuleVO> rules = iGalPacRuleService.selectRules(pacQO);
        List<GalPacRuleVO> galPacRuleListAll = assembleList(rules, descAcs.getMadCode(), "ruleId");
        //期末处理差异类型
        List<GalPacTypeVO> pacTypes = iGalPacTypeService.getPacTypeList(srcAcs.getFiscal(), srcAcs.getMadCode());
        List<GalPacTypeVO> pacTypeListAll = assembleList(pacTypes, descAcs.getMadCode(), "pacTypeId");
        //期末结账规则生成条件
        List<GalPacRuleConditionVO> conditions = iGalPacRuleService.selectConditions(pacQO);
        List<GalPacRuleConditionVO> conditionListAll = assembleList(conditions, descAcs.getMadCode(), "conditionId");
        //期末业务处理映射
        List<GalPacRuleMappingVO> mappings = iGalPacRuleService.selectMappings(pacQO);
        List<GalPacRuleMappingVO> mappingListAll = assembleList(mappings, descAcs.getMadCode(), "mapId");
        // Any insert failure is logged and reported as a failed CheckMsg instead of being thrown.
        try {
            if (!CollectionUtils.isEmpty(galPacRuleListAll)) {//批量添加
                iGalPacRuleService.batchInsertPacRule(galPacRuleListAll);
            }
            if (!CollectionUtils.isEmpty(pacTypeListAll)) {//批量添加
                iGalPacTypeService.batchInsert(pacTypeListAll);
            }
            if (!CollectionUtils.isEmpty(conditionListAll)) {//批量添加
                iGalPacRuleService.batchInsertCondition(conditionListAll);

            }
            if (!CollectionUtils.isEmpty(mappingListAll)) {//批量添加
                iGalPacRuleService.batchInsertMapping(mappingListAll);

            }
        } catch (Exception e) {
            log.error("PacSettingServiceImpl->copyByAcs", e);
            return CheckMsg.fail("期末配置数据复制失败");
        }
        return CheckMsg.success("复制成功");
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void deleteByAcs(MadAcs acs) {
        PacQO pacQO = createPacQO(acs);
        // Any exception is rethrown as a RuntimeException, so the transaction rolls back both
        // deletes.
        try {
            iGalPacRuleService.delPacRule(pacQO);
            iGalPacTypeService.del(pacQO.getFiscal(),pacQO.getAcsCode());
        } catch (Exception e) {
            log.error("PacSettingServiceImpl->deleteByAcs",e);
            throw new RuntimeException("删除期末业务业务处理规则失败");
        }
    }


    /**
     * Modifies each element in place and returns the same objects. BeanUtils.populate writes
     * acsCode, plus a new id into the property named by the UUID argument. Example: two rules
     * copied to target code X each get acsCode X and their own new ruleId.
     */
    private <T extends E, E> List<E> assembleList(List<T> list, String newAcsCode, String UUID) {

        Map<String, Object> map = new HashMap<>();
        map.put("acsCode", newAcsCode);
        List<E> resultList = new ArrayList<>();
        try {
            for (T t : list) {
                // The map is reused across elements, so only the id entry changes per element
                // while acsCode stays the target code.
                map.put(UUID, IDGenerator.id());
                BeanUtils.populate(t, map);
                resultList.add(t);
            }
        } catch (Exception ex) {
            // If populating an element fails, the error is logged and only the elements handled
            // before it are returned.
            log.error("PacSettingServiceImpl->assembleList",ex);
        }
        return resultList;
    }

    /**
     * Fills only the set code, agency, division, tenant and fiscal year. The account book and
     * period stay unset.
     */
    private PacQO createPacQO(MadAcs acs) {
        PacQO qo = new PacQO();
        qo.setAcsCode(acs.getMadCode());
        qo.setAgyCode("*");
        qo.setMofDivCode(acs.getMofDivCode());
        qo.setTenantId(acs.getTenantId());
        qo.setFiscal(acs.getFiscal());
        return qo;
    }

}
