/*
 * Decides whether a voucher needs the smart recommendation check by testing its lines against
 * stored inspect rules, and maintains those rules. isNeedRecommendInspect loads the rules for the
 * voucher's year, agency, system, division and tenant. It splits them into direct rules, which
 * have no direction and no opposite account, and complex rules. It then scans the combined fac and
 * bac lines until one line matches. Both rule kinds pass a shared filter on year, agency, book,
 * system and account prefix, and complex rules also check direction and an opposite fac line. The
 * select, batch insert and delete methods call the DAO directly.
 */
package com.soldanix.gal.service.voucher.recommend;

import com.google.common.collect.Maps;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendInspectRuleService;
import com.soldanix.gal.common.voucher.recommend.GalRecommendRuleResult;
import com.soldanix.gal.dao.voucher.recommend.GalRecommendInspectRuleDao;
import com.soldanix.gal.entity.recommend.GalRecommendInspectRule;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.qo.voucher.recommend.VouDetailQO;
import com.soldanix.gip.common.GipConstant;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 业务实现类
 * 凭证智能推荐检查规则
 * </p>
 *
 */
@Indexed
@Service
public class GalRecommendInspectRuleService implements IGalRecommendInspectRuleService {
    private static final Logger log = LoggerFactory.getLogger(GalRecommendInspectRuleService.class);
    /**
     * Map keys for the two rule groups built by getGalRecommendInspectRules and read by
     * isNeedRecommendInspect.
     */
    public static String JUDGE_TYPE_DIRECT = "DIRECT";
    public static String JUDGE_TYPE_COMPLEX = "COMPLEX";

    @Autowired
    GalRecommendInspectRuleDao galRecommendInspectRuleDao;

    /**
     * 获取有效的凭证智能推荐检查规则，按直接/复杂判断分组
     *
     * @param galRecommendInspectRule
     * @return java.util.Map<String, java.util.List<com.soldanix.gal.entity.recommend.GalRecommendInspectRule>>
     */
    public Map<String, List<GalRecommendInspectRule>> getGalRecommendInspectRules(GalRecommendInspectRule galRecommendInspectRule) {
        // Stays empty when the query finds nothing, and isNeedRecommendInspect then recommends by
        // default; otherwise both keys are present, possibly with empty lists.
        Map<String, List<GalRecommendInspectRule>> ruleGroup = Maps.newHashMap();

        List<GalRecommendInspectRule> galRecommendInspectRules = galRecommendInspectRuleDao.select(galRecommendInspectRule);
        if (CollectionUtil.isNotEmpty(galRecommendInspectRules)) {
            // 1.直接命中判断：对方科目、方向为空
            Predicate<GalRecommendInspectRule> isDrCrEmpty = curRule -> null == curRule.getDrCr();
            Predicate<GalRecommendInspectRule> isOppositeAcoEmpty = curRule -> StringUtil.isEmpty(curRule.getOppositeAcoCode());

            // The two filters are exact complements, so each rule lands in exactly one group; a
            // rule with only a direction set and no opposite account is complex.
            List<GalRecommendInspectRule> directInspectRules = galRecommendInspectRules.stream()
                    .filter(isDrCrEmpty.and(isOppositeAcoEmpty)).collect(Collectors.toList());

            // 2.复杂判断：对方科目或方向非空
            List<GalRecommendInspectRule> complexInspectRules = galRecommendInspectRules.stream()
                    .filter(curRule -> null != curRule.getDrCr()
                            || StringUtil.isNotEmpty(curRule.getOppositeAcoCode())
                    ).collect(Collectors.toList());

            ruleGroup.put(JUDGE_TYPE_DIRECT, directInspectRules);
            ruleGroup.put(JUDGE_TYPE_COMPLEX, complexInspectRules);
        }

        return ruleGroup;
    }

    /**
     * 是否需要进行智能凭证推荐检查
     *
     * @param vouCharacterQO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public GalRecommendRuleResult isNeedRecommendInspect(VouCharacterQO vouCharacterQO) {
        boolean isNeedRecommend = false;
        GalRecommendRuleResult res = new GalRecommendRuleResult();

        // Fiscal year, agency and system go in through the constructor and division and tenant
        // through setters; the book code is not passed here and is compared per rule in
        // getAcoMatchedRules.
        GalRecommendInspectRule galRecommendInspectRule = new GalRecommendInspectRule(
                vouCharacterQO.getFiscal(), vouCharacterQO.getAgyCode(), vouCharacterQO.getAcsCode());
        galRecommendInspectRule.setMofDivCode(vouCharacterQO.getMofDivCode());
        galRecommendInspectRule.setTenantId(vouCharacterQO.getTenantId());

        Map<String, List<GalRecommendInspectRule>> ruleGroup = getGalRecommendInspectRules(galRecommendInspectRule);
        // With no rules at all every voucher is sent to recommendation; with rules present the
        // flag is true only if some line matches.
        if (CollectionUtil.isNotEmpty(ruleGroup)) {
            // fac and bac lines are scanned together, but the opposite-line search in
            // isMatchComplexInspect looks only at fac lines.
            List<VouDetailQO> fac = new ArrayList<>();
            // 合并fac与bac分录一起检查
            if (!CollectionUtils.isEmpty(vouCharacterQO.getFac())) {
                fac = CollectionUtil.collectAll(vouCharacterQO.getFac());
            }
            if (!CollectionUtils.isEmpty(vouCharacterQO.getBac())) {
                fac = CollectionUtil.collectAll(fac, vouCharacterQO.getBac());
            }


            for (VouDetailQO vouDetailQO : fac) {
                // The direct rules are tried first and the complex rules only when they fail; the
                // scan stops at the first line that matches either kind.
                isNeedRecommend = isMatchDirectInspect(vouCharacterQO, vouDetailQO, ruleGroup.get(JUDGE_TYPE_DIRECT));

                if (!isNeedRecommend) {
                    isNeedRecommend = isMatchComplexInspect(vouCharacterQO, vouDetailQO, ruleGroup.get(JUDGE_TYPE_COMPLEX));

                }

                if (isNeedRecommend) {
                    break;
                }
            }
            res.setIsNeddRecommend(isNeedRecommend);

        } else {
            isNeedRecommend = true;
        }

        res.setIsNeddRecommend(isNeedRecommend);
        return res;
    }

    /**
     * 直接命中判断：对方科目、方向为空
     *
     * @param vouCharacterQO
     * @param vouDetailQO
     * @param rules
     * @return
     */
    private boolean isMatchDirectInspect(VouCharacterQO vouCharacterQO, VouDetailQO vouDetailQO, List<GalRecommendInspectRule> rules) {
        boolean isRuleEffect = false;

        if (CollectionUtil.isNotEmpty(rules)) {
            // A direct rule needs nothing beyond the shared filter, so any surviving rule is a
            // hit.
            List<GalRecommendInspectRule> effectRules = getAcoMatchedRules(vouCharacterQO, vouDetailQO, rules);

            if (CollectionUtil.isNotEmpty(effectRules)) {
                isRuleEffect = true;
            }
        }

        return isRuleEffect;
    }

    /**
     * 复杂判断：对方科目或方向非空
     *
     * @param vouCharacterQO
     * @param vouDetailQO
     * @param rules
     * @return
     */
    private boolean isMatchComplexInspect(VouCharacterQO vouCharacterQO, VouDetailQO vouDetailQO, List<GalRecommendInspectRule> rules) {
        boolean isRuleEffect = false;

        if (CollectionUtil.isNotEmpty(rules)) {
            List<GalRecommendInspectRule> effectRules = getAcoMatchedRules(vouCharacterQO, vouDetailQO, rules);

            if (CollectionUtil.isNotEmpty(effectRules)) {
                for (GalRecommendInspectRule effectRule : effectRules) {
                    // A rule with a direction applies only to lines with that same direction; a
                    // rule without one applies to lines in either direction.
                    if (null != effectRule.getDrCr() && !effectRule.getDrCr().equals(vouDetailQO.getDrCr())) {
                        continue;
                    }
                    String oppositeAcoCode = effectRule.getOppositeAcoCode();
                    // With no opposite account, the rule hits as soon as the voucher has any fac
                    // line.
                    Predicate<VouDetailQO> matchOppositeAcoCodeIsEmpty = detailVO -> StringUtil.isEmpty(oppositeAcoCode);
                    Predicate<VouDetailQO> matchOppositeDrCr = detailVO -> detailVO.getAcoCode().startsWith(oppositeAcoCode)
                            && detailVO.getDrCr().equals(-vouDetailQO.getDrCr());
                    // A null fac list is treated as empty, so a complex rule cannot hit on a
                    // voucher without fac lines.
                    List<VouDetailQO> detailVOS = (vouCharacterQO.getFac() == null
                            ? new ArrayList<VouDetailQO>() : vouCharacterQO.getFac()).stream()
                            .filter(matchOppositeAcoCodeIsEmpty.or(matchOppositeDrCr))
                            .collect(Collectors.toList());
                    if (CollectionUtil.isNotEmpty(detailVOS)) {
                        isRuleEffect = true;
                        break;
                    }
                }
            }
        }

        return isRuleEffect;
    }

    /**
     * 根据年度、单位、账套、科目体系及科目获取规则项
     *
     * @param vouCharacterQO
     * @param vouDetailQO
     * @param rules
     * @return
     */
    private List<GalRecommendInspectRule> getAcoMatchedRules(
            VouCharacterQO vouCharacterQO,
            VouDetailQO vouDetailQO,
            List<GalRecommendInspectRule> rules) {
        // Agency and book accept the system-wide code as a wildcard, and the account is a prefix
        // test, so rule 1001 covers 100101; every rule field read here must be non-null.
        Predicate<GalRecommendInspectRule> matchFiscal = rule -> rule.getFiscal().equals(vouCharacterQO.getFiscal());
        Predicate<GalRecommendInspectRule> matchAgy = rule -> rule.getAgyCode().equals(vouCharacterQO.getAgyCode())
                || rule.getAgyCode().equals(GipConstant.SYS_CODE);
        Predicate<GalRecommendInspectRule> matchAcb = rule -> rule.getAcbCode().equals(vouCharacterQO.getAcbCode())
                || rule.getAcbCode().equals(GipConstant.SYS_CODE);
        Predicate<GalRecommendInspectRule> matchAcsAco = rule -> rule.getAcsCode().equals(vouCharacterQO.getAcsCode())
                && vouDetailQO.getAcoCode().startsWith(rule.getAcoCode());

        Predicate<GalRecommendInspectRule> filterRule = matchFiscal.and(matchAgy).and(matchAcb).and(matchAcsAco);
        List<GalRecommendInspectRule> effectRules = rules.stream().filter(filterRule).collect(Collectors.toList());
        return effectRules;
    }

    /**
     * 条件查询凭证智能推荐检查规则
     */
    @Override
    public List<GalRecommendInspectRule> selectList(GalRecommendInspectRule galRecommendInspectRule) {
        return galRecommendInspectRuleDao.select(galRecommendInspectRule);
    }

    /**
     * 批量新增凭证智能推荐检查规则
     */
    @Override
    public CheckMsg batchInsert(List<GalRecommendInspectRule> inspectRulesList) {
        // Inserts without deleting existing rows first; a DAO error is logged and returned as a
        // fail message instead of being thrown.
        try {
            galRecommendInspectRuleDao.batchInsert(inspectRulesList);
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("GalRecommendInspectRuleService-->batchInsert", e);
            return CheckMsg.fail();
        }
    }

    /**
     * 删除凭证智能推荐检查规则
     */
    @Override
    public CheckMsg del(GalRecommendInspectRule galRecommendInspectRule) {
        // The rule entity is passed as the delete condition; errors are logged and returned as a
        // fail message.
        try {
            galRecommendInspectRuleDao.del(galRecommendInspectRule);
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("GalRecommendInspectRuleService-->batchInsert", e);
            return CheckMsg.fail();
        }
    }


}
