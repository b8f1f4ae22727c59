/*
 * Keeps ledger configuration in step with the life cycle of a master-data chart (MadAcs). copy()
 * copies four rule sets from a source chart to a cloned chart: period-end (PAC) settings,
 * recommendation rules, parallel-accounting pair rules and voucher templates. remove() deletes the
 * same four sets for one chart. Each set is found with a query object that transQOByAcs fills from
 * the chart's code, fiscal year, division and tenant, with the agency fixed to "*". For copying,
 * the fetched rows themselves are re-keyed by reloadNewAcsCode and batch-inserted. A failing step
 * throws a RuntimeException, which stops the steps after it.
 */
package com.soldanix.gal.service.mad.impl;

import com.soldanix.gal.api.pac.IPacSettingService;
import com.soldanix.gal.api.voucher.recommend.IGalPairAcRuleService;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendInspectRuleService;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendKeywordAcoService;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendRuleService;
import com.soldanix.gal.api.voucher.template.IVoucherTemplateService;
import com.soldanix.gal.entity.recommend.GalPairAcRule;
import com.soldanix.gal.entity.recommend.GalRecommendInspectRule;
import com.soldanix.gal.entity.recommend.GalRecommendKeywordAco;
import com.soldanix.gal.entity.recommend.GalRecommendRule;
import com.soldanix.gal.qo.voucher.VoucherTmplQO;
import com.soldanix.gal.vo.voucher.template.VouTmplVO;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.vo.MadRestAcsParam;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.external.api.acs.IMadAcsExternalService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 功能说明:综合帐档案管理接口
 */
@Indexed
@Service
public class GalMadAcsExternalServiceImpl implements IMadAcsExternalService {
    private static final Logger log = LoggerFactory.getLogger(GalMadAcsExternalServiceImpl.class);
    /**
     * Each dependency is injected as a lazy proxy, so the target bean is looked up on first use
     * rather than when this service is built.
     */
    @Autowired
    @Lazy
    private IPacSettingService iPacSettingService;
    @Autowired
    @Lazy
    private IGalRecommendInspectRuleService galRecommendInspectRuleService;
    @Autowired
    @Lazy
    private IGalRecommendKeywordAcoService galRecommendKeywordAcoService;
    @Autowired
    @Lazy
    private IGalRecommendRuleService galRecommendRuleService;
    @Autowired
    @Lazy
    private IGalPairAcRuleService galPairAcRuleService;
    @Autowired
    @Lazy
    private IVoucherTemplateService voucherTemplateService;

    @Override
    public void copy(MadRestAcsParam acsParam) {
        // acsParam itself must not be null; only the two charts it carries are validated below.
        MadAcs srcAcs = acsParam.getSrcAcs();
        MadAcs clonedAcs = acsParam.getClonedAcs();

        // Invalid input returns without copying anything and without an error.
        if (!validCopyParam(srcAcs, clonedAcs)) {
            return;
        }

        // Steps run in this order, and a throw skips the later ones. copy() declares no
        // transaction of its own, so rows already inserted by earlier steps are not undone here.
        copyGalPacRule(srcAcs, clonedAcs);
        copyGalRecommendRule(srcAcs, clonedAcs);
        copyGalPairAcRule(srcAcs, clonedAcs);
        copyGalVouTmpl(srcAcs, clonedAcs);
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void remove(MadAcs removeAcs) {
        // A null chart, or one with no code or fiscal year, returns silently and deletes nothing.
        if (removeAcs == null) {
            return;
        }
        if (ObjectUtils.isEmpty(removeAcs.getMadCode()) || ObjectUtils.isEmpty(removeAcs.getFiscal())) {
            return;
        }
        // These run inside remove()'s transaction, which is marked to roll back on any Exception
        // that propagates out.
        removeGalPacRule(removeAcs);
        removeGalRecommendRule(removeAcs);
        removeGalPairAcRule(removeAcs);
        removeGalVouTmpl(removeAcs);
    }

    /**
     * The clone must also have a name; the source needs only fiscal year and code. For the fiscal
     * year, isEmpty catches only null.
     */
    private boolean validCopyParam(MadAcs srcAcs, MadAcs clonedAcs) {
        if (srcAcs == null || clonedAcs == null) {
            return Boolean.FALSE;
        }

        if (ObjectUtils.isEmpty(srcAcs.getFiscal()) || ObjectUtils.isEmpty(srcAcs.getMadCode())) {
            return Boolean.FALSE;
        }
        if (ObjectUtils.isEmpty(clonedAcs.getFiscal()) || ObjectUtils.isEmpty(clonedAcs.getMadCode()) ||
                ObjectUtils.isEmpty(clonedAcs.getMadName())) {
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    /**
     * 复制PAC
     *
     * @param srcAcs    源科目
     * @param clonedAcs 复制的科目
     */
    private void copyGalPacRule(MadAcs srcAcs, MadAcs clonedAcs) {
        // A non-success result becomes a RuntimeException without logging. Exceptions thrown by
        // copyByAcs itself propagate unwrapped.
        if (!iPacSettingService.copyByAcs(srcAcs, clonedAcs).isSuccess()) {
            throw new RuntimeException("复制期末处理规则失败");
        }
    }

    /**
     * 凭证平行记账规则
     *
     * @param srcAcs    原始科目
     * @param clonedAcs 复制科目
     */
    private void copyGalPairAcRule(MadAcs srcAcs, MadAcs clonedAcs) {
        // The query is built from the source chart, so its rows are fetched and then re-keyed for
        // the clone.
        GalPairAcRule galPairAcRule = transQOByAcs(GalPairAcRule.class, srcAcs);
        List<GalPairAcRule> galPairAcRules = galPairAcRuleService.selectPairAcRuleList(galPairAcRule);

        // Only acsCode and ruleId are replaced. The fiscal year, division and tenant of each copy
        // stay as they were in the source row.
        List<GalPairAcRule> clonedList = reloadNewAcsCode(galPairAcRules, clonedAcs.getMadCode(), "ruleId");
        // No source rules means nothing to insert, and no error is raised.
        if (CollectionUtils.isEmpty(clonedList)) {
            return;
        }
        try {
            galPairAcRuleService.batchInsertCondition(clonedList);
        } catch (Exception e) {
            log.error("GalMadAcsExternalServiceImpl->copyGalPairAcRule, error", e);
            throw new RuntimeException("复制凭证平行记账规则失败");
        }

    }

    private void copyGalVouTmpl(MadAcs srcAcs, MadAcs clonedAcs) {
        VoucherTmplQO voucherTmplQO = transQOByAcs(VoucherTmplQO.class, srcAcs);
        List<VouTmplVO> vouTmplVOS = voucherTemplateService.selectVouTmplList(voucherTmplQO);

        // reloadNewAcsCode never returns null, so the forEach below is safe even when the query
        // returns null.
        List<VouTmplVO> vouTmplVoListAll = reloadNewAcsCode(vouTmplVOS, clonedAcs.getMadCode(), "tmplId");
        try {
            if (!CollectionUtils.isEmpty(vouTmplVoListAll)) {
                voucherTemplateService.batchInsert(vouTmplVoListAll);
            }
            // Runs after all headers are batch-inserted. Each template object passed in already
            // carries its new tmplId and acsCode.
            vouTmplVoListAll.stream().forEach(vouTmplVo -> {
                voucherTemplateService.saveDetails(vouTmplVo);
            });
        } catch (Exception e) {
            log.error("GalMadAcsExternalServiceImpl->copyGalVouTmpl, error", e);
            throw new RuntimeException("复制凭证模板失败");
        }
    }

    /**
     * All three rule kinds are fetched and re-keyed before any insert. Inspect rules get a new
     * ruleId; keyword mappings and recommend rules get a new mapId. A failure in any of the three
     * inserts gives the same message, and kinds inserted earlier are not removed here.
     */
    private void copyGalRecommendRule(MadAcs srcAcs, MadAcs clonedAcs) {
        GalRecommendInspectRule galRecommendInspectRule = transQOByAcs(GalRecommendInspectRule.class, srcAcs);
        List<GalRecommendInspectRule> galRecommendInspectRules = galRecommendInspectRuleService.selectList(galRecommendInspectRule);
        List<GalRecommendInspectRule> inspectRulesListAll = reloadNewAcsCode(galRecommendInspectRules, clonedAcs.getMadCode(), "ruleId");

        GalRecommendKeywordAco galRecommendKeywordAco = transQOByAcs(GalRecommendKeywordAco.class, srcAcs);
        List<GalRecommendKeywordAco> galRecommendKeywordAcos = galRecommendKeywordAcoService.selectList(galRecommendKeywordAco);
        List<GalRecommendKeywordAco> keywordAcosListAll = reloadNewAcsCode(galRecommendKeywordAcos, clonedAcs.getMadCode(), "mapId");

        GalRecommendRule galRecommendRule = transQOByAcs(GalRecommendRule.class, srcAcs);
        List<GalRecommendRule> galRecommendRules = galRecommendRuleService.selectList(galRecommendRule);
        List<GalRecommendRule> rulesListAll = reloadNewAcsCode(galRecommendRules, clonedAcs.getMadCode(), "mapId");

        try {
            if (!CollectionUtils.isEmpty(inspectRulesListAll)) {
                galRecommendInspectRuleService.batchInsert(inspectRulesListAll);
            }
            if (!CollectionUtils.isEmpty(keywordAcosListAll)) {
                galRecommendKeywordAcoService.batchInsert(keywordAcosListAll);
            }
            if (!CollectionUtils.isEmpty(rulesListAll)) {
                galRecommendRuleService.batchInsert(rulesListAll);
            }
        } catch (Exception e) {
            log.error("GalMadAcsExternalServiceImpl->copyGalRecommendRule, error", e);
            throw new RuntimeException("复制智能推荐规则失败");
        }
    }

    /**
     * 删除PAC规则
     *
     * @param acs 原始科目
     */
    private void removeGalPacRule(MadAcs acs) {
        // Not wrapped in try/catch, so exceptions from deleteByAcs reach remove() unchanged and
        // trigger its rollback rule.
        iPacSettingService.deleteByAcs(acs);
    }

    /**
     * 删除凭证平行记账规则
     */
    private void removeGalPairAcRule(MadAcs acs) {
        GalPairAcRule galPairAcRule = transQOByAcs(GalPairAcRule.class, acs);
        try {
            // The delete is driven by the query object, so it matches on the chart code, fiscal
            // year, division, tenant and the agency "*".
            galPairAcRuleService.del(galPairAcRule);
        } catch (Exception e) {
            log.error("GalMadAcsExternalServiceImpl->removeGalPairAcRule, error", e);
            throw new RuntimeException("删除凭证平行记账规则失败");
        }
    }

    private void removeGalVouTmpl(MadAcs acs) {
        VoucherTmplQO voucherTmplQO = transQOByAcs(VoucherTmplQO.class, acs);
        List<VouTmplVO> vouTmplVOS = voucherTemplateService.selectVouTmplList(voucherTmplQO);
        // No templates found means nothing to delete.
        if (CollectionUtils.isEmpty(vouTmplVOS)) {
            return;
        }
        // Templates are deleted by the ids just read, not by the chart filter.
        List<String> tmplIdList = vouTmplVOS.stream().map(t -> t.getTmplId()).collect(Collectors.toList());
        try {
            voucherTemplateService.batchDelVouTmpl(tmplIdList);
        } catch (Exception e) {
            log.error("GalMadAcsExternalServiceImpl->removeGalVouTmpl, error", e);
            throw new RuntimeException("删除凭证模板失败");
        }
    }

    private void removeGalRecommendRule(MadAcs acs) {
        GalRecommendInspectRule galRecommendInspectRule = transQOByAcs(GalRecommendInspectRule.class, acs);
        GalRecommendKeywordAco galRecommendKeywordAco = transQOByAcs(GalRecommendKeywordAco.class, acs);
        GalRecommendRule galRecommendRule = transQOByAcs(GalRecommendRule.class, acs);
        try {
            // The three kinds are deleted in this order. A failure in any of them is logged and
            // rethrown as one RuntimeException, which propagates out of remove().
            galRecommendInspectRuleService.del(galRecommendInspectRule);
            galRecommendKeywordAcoService.del(galRecommendKeywordAco);
            galRecommendRuleService.del(galRecommendRule);
        } catch (Exception e) {
            log.error("GalMadAcsExternalServiceImpl->removeGalRecommendRule, error", e);
            throw new RuntimeException("删除智能推荐规则失败");
        }
    }

    /**
     * 通过科目信息可以组装查询对象
     */
    public <T> T transQOByAcs(Class clazz, MadAcs acs) {
        T target = null;
        try {
            target = (T) clazz.newInstance();
            BeanUtils.setProperty(target, "acsCode", acs.getMadCode());
            // The agency is always "*", whatever the chart holds.
            BeanUtils.setProperty(target, "agyCode", "*");
            BeanUtils.setProperty(target, "mofDivCode", acs.getMofDivCode());
            BeanUtils.setProperty(target, "tenantId", acs.getTenantId());
            BeanUtils.setProperty(target, "fiscal", acs.getFiscal());
        } catch (Exception e) {
            log.error("GalMadAcsExternalServiceImpl, assembleObject error", e);
        }
        return target;

    }

    /**
     * 重置新科目编码 用于科目复制功能
     */
    private <T extends E, E> List<E> reloadNewAcsCode(List<T> list, String newAcsCode, String idField) {
        if (list == null) {
            return new ArrayList<>();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("acsCode", newAcsCode);

        List<E> resultList = new ArrayList<>();
        try {
            for (T t : list) {
                map.put(idField, IDGenerator.id());
                BeanUtils.populate(t, map);
                resultList.add(t);
            }
        } catch (Exception ex) {
            log.error("assembleList error", ex);
        }
        return resultList;
    }
}
