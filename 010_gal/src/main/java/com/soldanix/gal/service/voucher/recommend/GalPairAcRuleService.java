/*
 * Decides whether a voucher is a non-paired accounting voucher by testing its detail lines against
 * stored rules, and maintains those rules. isPairAc loads the rules for the voucher's fiscal year
 * and agency and groups them by judge type. It then tries three judgments in a fixed order, each
 * reading its own group; the first that passes sets the result. A shared line scanner gives either
 * any-line or every-line semantics, and a per-line matcher filters rules by year, agency, book,
 * system and account prefix before checking auxiliaries. The remaining methods query, replace and
 * delete rule rows through the DAO.
 */
package com.soldanix.gal.service.voucher.recommend;

import com.soldanix.gal.api.voucher.recommend.IGalPairAcRuleService;
import com.soldanix.gal.common.voucher.recommend.GalRecommendEnum;
import com.soldanix.gal.common.voucher.recommend.GalRecommendRuleResult;
import com.soldanix.gal.dao.voucher.recommend.GalPairAcRuleDao;
import com.soldanix.gal.entity.recommend.GalPairAcRule;
import com.soldanix.gal.service.voucher.util.GalVouRecommendUtil;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.common.GipConstant;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.CollectionUtil;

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
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * <p>
 * 业务实现类
 * 配对会计规则
 * </p>
 *
 */
@Indexed
@Service
public class GalPairAcRuleService implements IGalPairAcRuleService {
    private static final Logger log = LoggerFactory.getLogger(GalPairAcRuleService.class);

    /**
     * Values passed as conformType to isAllVoucherDetailConformRule: ONCE stops at the first
     * matching line, ALL stops at the first non-matching line.
     */
    public static String CONFORM_TYPE_ONCE = "ONCE";
    public static String CONFORM_TYPE_ALL = "ALL";
    @Autowired
    GalPairAcRuleDao galPairAcRuleDao;

    /**
     * 获取有效的配会计判断规则，按判断类型分组
     *
     * @param galPairAcRule
     * @return java.util.Map<String, java.util.List<com.soldanix.gal.entity.recommend.GalPairAcRule>>
     */
    public Map<String, List<GalPairAcRule>> getGalPairAcRules(GalPairAcRule galPairAcRule) {

        // The entity serves as the query condition; isPairAc builds it from the voucher's fiscal
        // year and agency code.
        List<GalPairAcRule> galPairAcRules = galPairAcRuleDao.select(galPairAcRule);

        // Collectors.groupingBy rejects a null key, so every returned rule needs a judge type; a
        // judge type with no rules is absent from the map, so a later get for it returns null.
        Map<String, List<GalPairAcRule>> groupPairAcRule = galPairAcRules.stream().collect(
                Collectors.groupingBy(rule -> rule.getJudgeType()));

        return groupPairAcRule;
    }

    /**
     * 非平行分录识别
     *
     * @param voucherVO
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public GalRecommendRuleResult isPairAc(VoucherVO voucherVO) {
        GalRecommendRuleResult res = new GalRecommendRuleResult();

        // 1.判断规则：出现一次符合规则则为非配对凭证
        // 2.判断规则：所有分录行符合规则才判定为非配对凭证
        // 3.判断规则：出现一次符合规则则为配对凭证
        // 4.不需要提示是否为非配对凭证规则：不符合以上3个判断规则则不需要提示该凭证是否为非配对凭证
        Map<String, List<GalPairAcRule>> ruleGroup = getGalPairAcRules(
                new GalPairAcRule(voucherVO.getFiscal(), voucherVO.getAgyCode()));
        //1.判断规则：出现一次符合规则则为非配对凭证
        isOnceConformNotPairAc(res, voucherVO, ruleGroup);

        // Each stage overwrites rulePass, so a later stage runs only while every earlier one left
        // it false; a non-paired verdict from stage 1 or 2 therefore wins over a paired verdict
        // from stage 3.
        if (!res.isRulePass()) {
            //2.判断规则：所有分录行符合规则才判定为非配对凭证
            isAllConformNotPairAc(res, voucherVO, ruleGroup);
        }

        if (!res.isRulePass()) {
            //3.判断规则：出现一次符合规则则为配对凭证
            isOnceConformPairAc(res, voucherVO, ruleGroup);
        }

        // On this path rulePass stays false, while the code and message record that no
        // confirmation is needed.
        if (!res.isRulePass()) {
            // 4.不需要提示是否为非配对凭证规则：不符合以上3个判断规则则不需要提示该凭证是否为非配对凭证
            res.setInspectRuleResult(GalRecommendEnum.inspectPairAcResult.DONT_NEED_CONFIRM_NOT_PAIR_AC.getCode());
            res.setMsg(GalRecommendEnum.inspectPairAcResult.DONT_NEED_CONFIRM_NOT_PAIR_AC.getMsg());
        }

        // 当前推荐结果放入凭证中
        voucherVO.setGalRecommendRuleResult(res);

        return res;
    }

    /**
     * 1.判断规则：出现一次符合规则则为非配对凭证
     *
     * @param ruleResult 推荐结果
     * @param voucherVO  凭证
     * @param ruleGroup  实例规则集
     */
    private void isOnceConformNotPairAc(GalRecommendRuleResult ruleResult, VoucherVO voucherVO, Map<String, List<GalPairAcRule>> ruleGroup) {
        // Null when no rule of this judge type exists; the per-line matcher then reports no match
        // for every line, so this stage fails.
        List<GalPairAcRule> acRules = ruleGroup.get(GalRecommendEnum.judgeType.ONCE_CONFORM_NOT_PAIR_AC.getCode());

        boolean isRulePass = isAllVoucherDetailConformRule(voucherVO, acRules, CONFORM_TYPE_ONCE);
        ruleResult.setRulePass(isRulePass);
        if (isRulePass) {
            ruleResult.setInspectRuleResult(GalRecommendEnum.inspectPairAcResult.NOT_PAIR_AC.getCode());
            ruleResult.setMsg(GalRecommendEnum.inspectPairAcResult.NOT_PAIR_AC.getMsg());
        }
    }

    /**
     * 2.判断规则：所有分录行符合规则才判定为非配对凭证
     *
     * @param ruleResult 推荐结果
     * @param voucherVO  凭证
     * @param ruleGroup  实例规则集
     */
    private void isAllConformNotPairAc(GalRecommendRuleResult ruleResult, VoucherVO voucherVO, Map<String, List<GalPairAcRule>> ruleGroup) {
        List<GalPairAcRule> acRules = ruleGroup.get(GalRecommendEnum.judgeType.ALL_CONFORM_NOT_PAIR_AC.getCode());

        // With ALL, a voucher passes only when it has at least one line and every line matches.
        boolean isRulePass = isAllVoucherDetailConformRule(voucherVO, acRules, CONFORM_TYPE_ALL);
        ruleResult.setRulePass(isRulePass);
        if (isRulePass) {
            ruleResult.setInspectRuleResult(GalRecommendEnum.inspectPairAcResult.NOT_PAIR_AC.getCode());
            ruleResult.setMsg(GalRecommendEnum.inspectPairAcResult.NOT_PAIR_AC.getMsg());
        }
    }

    /**
     * 3.判断规则：出现一次符合规则则为配对凭证
     *
     * @param ruleResult 推荐结果
     * @param voucherVO  凭证
     * @param ruleGroup  实例规则集
     */
    private void isOnceConformPairAc(GalRecommendRuleResult ruleResult, VoucherVO voucherVO, Map<String, List<GalPairAcRule>> ruleGroup) {
        List<GalPairAcRule> acRules = ruleGroup.get(GalRecommendEnum.judgeType.ONCE_CONFORM_PAIR_AC.getCode());

        // Same any-line test as stage 1 but on the paired-rule group; a pass yields PAIR_AC
        // instead of NOT_PAIR_AC.
        boolean isRulePass = isAllVoucherDetailConformRule(voucherVO, acRules, CONFORM_TYPE_ONCE);
        ruleResult.setRulePass(isRulePass);
        if (isRulePass) {
            ruleResult.setInspectRuleResult(GalRecommendEnum.inspectPairAcResult.PAIR_AC.getCode());
            ruleResult.setMsg(GalRecommendEnum.inspectPairAcResult.PAIR_AC.getMsg());
        }
    }

    /**
     * 遍历凭证所有分录，核定是否符合规则
     *
     * @param voucherVO
     * @param acRules
     * @param conformType ONCE：出现一次即符合；ALL：全部分录符合
     * @return
     */
    private boolean isAllVoucherDetailConformRule(VoucherVO voucherVO, List<GalPairAcRule> acRules, String conformType) {
        // Starts false, so a voucher with no lines fails under either conformType.
        boolean isRulePass = false;
        List<VoucherDetailVO> fac = voucherVO.getFac();
        for (VoucherDetailVO voucherDetailVO : fac) {
            isRulePass = isVouDetailConformRule(voucherVO, voucherDetailVO, acRules);

            // 判断需要全部都匹配&&当前行判定为不匹配
            // 判断为出现一次就符合&&当前凭证行符合规则
            if ((conformType.equals(CONFORM_TYPE_ALL) && !isRulePass)
                    || (conformType.equals(CONFORM_TYPE_ONCE) && isRulePass)) {
                break;
            }
        }

        // Only the last evaluated line decides the result. For lines pass, fail, pass, ONCE
        // returns true after the first line and ALL returns false at the second; with no early
        // break, ALL returns true only once all lines pass and ONCE returns false once all fail.
        return isRulePass;
    }

    /**
     * 具体的凭证分录是否符合规则
     * 规则筛选顺序：fiscal->agy->acb->acs->aco
     *
     * @param voucherVO
     * @param voucherDetailVO
     * @param acRules
     * @return
     */
    private boolean isVouDetailConformRule(VoucherVO voucherVO,
                                           VoucherDetailVO voucherDetailVO,
                                           List<GalPairAcRule> acRules) {
        boolean isRulePass = false;

        if (CollectionUtil.isNotEmpty(acRules)) {
            // A rule matches only when all four tests hold. Agency and book codes also accept the
            // system-wide code as a wildcard, and the account test is a prefix match: rule account
            // 1001 covers line account 100101 but not 1002.
            Predicate<GalPairAcRule> matchFiscal = rule -> rule.getFiscal().equals(voucherVO.getFiscal());
            Predicate<GalPairAcRule> matchAgy = rule -> rule.getAgyCode().equals(voucherVO.getAgyCode())
                    || rule.getAgyCode().equals(GipConstant.SYS_CODE);
            Predicate<GalPairAcRule> matchAcb = rule -> rule.getAcbCode().equals(voucherVO.getAcbCode())
                    || rule.getAcbCode().equals(GipConstant.SYS_CODE);
            Predicate<GalPairAcRule> matchAcsAco = rule -> rule.getAcsCode().equals(voucherVO.getAcsCode())
                    && voucherDetailVO.getAcoCode().startsWith(rule.getAcoCode());

            // Every rule needs non-null fiscal, agency, book, system and account codes, because
            // equals and startsWith are called on the rule's own fields.
            List<GalPairAcRule> matchedRules = acRules.stream()
                    .filter(matchFiscal.and(matchAgy).and(matchAcb).and(matchAcsAco))
                    .collect(Collectors.toList());

            if (CollectionUtil.isNotEmpty(matchedRules)) {
                // 分录有辅助时按辅助核定规则，没有辅助视为符合
                List<VoucherAuxVO> auxses = voucherDetailVO.getAuxses();
                if (CollectionUtil.isNotEmpty(auxses)) {
                    isRulePass = GalVouRecommendUtil.isVouDetailAuxConformRule(auxses, matchedRules);
                } else {
                    isRulePass = true;
                }
            }
        }
        return isRulePass;
    }

    /**
     * 条件查询配会计判断规则
     */
    @Override
    public List<GalPairAcRule> selectPairAcRuleList(GalPairAcRule galPairAcRule) {
        return galPairAcRuleDao.select(galPairAcRule);
    }

    /**
     * 批量新增or修改配会计判断规则
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg batchInsertCondition(List<GalPairAcRule> galPairAcRulesList) {
        try {
            // Rules are replaced by first deleting existing rows with the incoming rule ids and
            // then inserting the whole list, so each list item acts as an insert or an update by
            // id.
            List<String> ruleIds = galPairAcRulesList.stream().map(GalPairAcRule::getRuleId).collect(Collectors.toList());
            remove(ruleIds);
            galPairAcRuleDao.batchInsert(galPairAcRulesList);
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("GalPairAcRuleService-->batchInsertCondition", e);
            // The exception is caught and turned into a fail message, so without marking the
            // transaction rollback-only it would commit whatever the delete or insert had already
            // written.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail();
        }
    }

    /**
     * 删除配会计判断规则
     */
    @Override
    public CheckMsg del(GalPairAcRule galPairAcRule) {
        // A missing fiscal year is rejected before the DAO is called; the caller gets a fail
        // message with its own text instead of an exception.
        if (galPairAcRule == null || galPairAcRule.getFiscal() == null) {
            return CheckMsg.fail("删除失败，参数为空");
        }
        try {
            galPairAcRuleDao.del(galPairAcRule);
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("GalPairAcRuleService-->del", e);
            return CheckMsg.fail();
        }
    }

    /**
     * 删除配会计判断规则
     */
    public CheckMsg remove(List<String> ids) {
        // Errors are logged and returned as a fail message instead of being thrown, so callers
        // must read the returned CheckMsg to see a failed delete.
        try {
            galPairAcRuleDao.delByIds(ids);
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("GalPairAcRuleService-->del", e);
            return CheckMsg.fail();
        }
    }


}
