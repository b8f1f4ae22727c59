/*
 * Validates a voucher's financial and budget accounting entries as a FluentValidator handler. It
 * reports problems through the context and returns false to fail the voucher. validate checks that
 * some entries exist, trims the summary and loads the agency's auxiliary items once. It then runs
 * validateDetails on the financial entries and, only when the account book uses parallel
 * accounting, decides whether budget entries are required before validating those too.
 * validateDetails looks up the entries' accounts and fills missing codes, then checks amounts and
 * auxiliaries through validateAuxes and isValidMustAux. It sums debits and credits in a VouRule
 * and writes the totals onto the voucher. Along the way the voucher, its details and its
 * auxiliaries are changed in place: summaries, codes, currency, directions, balance direction and
 * starred values.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.api.voucher.recommend.IGalPairAcRuleService;
import com.soldanix.gal.common.GalConstants;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.recommend.GalRecommendEnum;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.util.VoucherUtil;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.enums.AcoEnum;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Because of the prototype scope, Spring creates a fresh instance for every injection or lookup,
 * yet all instances share the static fields below. Returning false from validate marks the voucher
 * invalid, and the messages added to the ValidatorContext give the reasons.
 */
@Indexed
@Service("vouDetailValidator")
@Scope("prototype")
public class VouDetailValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {

    private static final Logger log = LoggerFactory.getLogger(VouDetailValidator.class);

    /**
     * Upper bound that isMorethanMaxAmount checks against several amounts: each entry amount, each
     * auxiliary amount, each entry's auxiliary sum and the per-side totals. MAX_AMOUNT_WARING is
     * the text added to the context with each such failure.
     */
    private static final BigDecimal MAX_AMOUNT = new BigDecimal("9999999999999999");
    private static final String MAX_AMOUNT_WARING = "超过系统支持的最大金额。本系统支持的最大金额为千万亿";

    /**
     * Element codes for which getAccBal falls back to a credit balance when the account has no
     * balance direction of its own. Any other element code, including null, falls back to debit.
     */
    private static final List<String> ACO_CR = Arrays.asList("2", "3", "4", "6", "8");

    @Autowired
    private IMadAcbService acbService;
    @Autowired
    private IMadAcoService madAcoService;
    @Autowired
    private IVoucherQueryService voucherQueryService;
    @Autowired
    IGalPairAcRuleService iGalPairAcRuleService;
    /**
     * Queried only when the voucher's business module is PAC_IETON, and only for details that
     * carry auxiliaries.
     */
    @Autowired
    IMadAcoAcitemService madAcoAcitemService;
    /**
     * Supplies the agency's auxiliary item definitions. They are loaded once per validate call,
     * and loadNotNullAcitem uses them to decide which account items may be left empty.
     */
    @Autowired
    IMadAcitemService iMadAcitemService;
    @Autowired
    private IVouOptionService vouOptionService;
    private static ConcurrentHashMap<String, List> pairVouAcoMap = new ConcurrentHashMap<String, List>();
    private static ConcurrentHashMap<String, Long> pairVouAcoTimestampMap = new ConcurrentHashMap<String, Long>();
    // 账套辅助核算科目MAP <mapKey,acoList>
    private static ConcurrentHashMap<String, List<MadAco>> auxAcoListMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Long> auxAcoTimestampMap = new ConcurrentHashMap<>();
    private static final Long MAP_TIME_OUT = 5 * 60 * 1000L;



    /**
     * The financial pass runs first and returns at once if it fails, so budget entries are never
     * checked on a voucher whose financial entries are invalid. isForceUnPairAc can only be set to
     * 1 after the financial pass, so that change affects the auxiliary check in validateAuxes for
     * budget entries alone. With parallel accounting off, any budget entry fails the voucher. With
     * it on, financial entries may be empty as long as budget entries exist.
     */
    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        // The voucher is rejected before any service is called when both lists are empty, whether
        // null or without elements.
        if(ObjectUtils.isEmpty(voucher.getFac()) && ObjectUtils.isEmpty(voucher.getBac())) {
            log.error(String.format("voucher valid VouDetailValidator, details is empty"));
            context.addErrorMsg(String.format("凭证分录不能都为空"));
            return false;
        }

        // 摘要字段统一处理
        voucher.setVouSummary(cutOutSummary(voucher.getVouSummary()));

        boolean b = true;
        // Fetched before it is known which passes will run, so the financial and budget passes
        // share this one list.
        List<MadAcItemVO> madAcItemByAgy = iMadAcitemService.getMadAcItemByAgy(voucher.getFiscal(), voucher.getAgyCode(), voucher.getMofDivCode(),
                voucher.getTenantId());

        // 校验财务会计分录
        if (!ObjectUtils.isEmpty(voucher.getFac())) {
            // When the entries pass, this call also writes facDrAmt and facCrAmt onto the voucher.
            b = validateDetails(context, voucher, voucher.getFac(), VoucherEnum.AcaCode.FAC.getCode(), madAcItemByAgy);
        }
        if (!b) {
            return false;
        }

        /*********************************************************************************************************************
         * 以下是预算会计业务
         *********************************************************************************************************************/
        boolean isBac = isAcbPairAc(voucher);
        if (isBac) {
            // GIP vouchers skip the pairing check and are marked forced unpaired. That flag later
            // lets validateAuxes carry on past a failed required-auxiliary check.
            if (!VoucherUtil.isGipVoucher(voucher)) {   // 非Gip凭证才校验平行记账
                // The pairing rule runs only when no budget entries were given and the caller has
                // not already forced the voucher unpaired.
                if (CollectionUtil.isEmpty(voucher.getBac()) && voucher.getIsForceUnPairAc() != 1) { // 无预算会计科目
                    // isPairAc is called for its effect on the voucher: its verdict is read back
                    // from galRecommendRuleResult on the next line.
                    iGalPairAcRuleService.isPairAc(voucher);
                    String result = voucher.getGalRecommendRuleResult().getInspectRuleResult();
                    // PAIR_AC means budget entries are expected. The voucher fails only when the
                    // accounting-rule option enforces this. Otherwise it passes without budget
                    // entries and without being marked unpaired.
                    if (result.equalsIgnoreCase(GalRecommendEnum.inspectPairAcResult.PAIR_AC.getCode())) {
                        if (vouAccountingRule(voucher)) {
                            context.addErrorMsg(String.format(voucher.getGalRecommendRuleResult().getMsg()));
                            log.error(String.format("voucher valid VouDetailValidator, must exists budget accounting details"));
                            return false;
                        }
                    } else {
                        // Any verdict other than PAIR_AC marks the voucher forced unpaired. In
                        // this class that flag only relaxes the required-auxiliary failure in
                        // validateAuxes.
                        voucher.setIsForceUnPairAc(1);
                    }
                }
            } else {
                voucher.setIsForceUnPairAc(1);
            }
            // 校验预算会计分录
            if (!ObjectUtils.isEmpty(voucher.getBac())) {
                // b is still true at this point, because a financial failure has already returned.
                // The budget totals go to bacDrAmt and bacCrAmt.
                b = b && validateDetails(context, voucher, voucher.getBac(), VoucherEnum.AcaCode.BAC.getCode(), madAcItemByAgy);
            }
        } else {
            // Without parallel accounting the financial side is mandatory, and the next check
            // rules out budget entries too.
            if (ObjectUtils.isEmpty(voucher.getFac())) {
                log.error(String.format("voucher valid VouDetailValidator, details is empty"));
                context.addErrorMsg(String.format("凭证分录不能都为空"));
                return false;
            }

            if (!ObjectUtils.isEmpty(voucher.getBac())) { // 如果未启用平行记账，不应该有预算会计分录;
                context.addErrorMsg(String.format("%s账套未启用平行记账，不应该包含预算会计的凭证 ", voucher.getAcbName()));
                log.error(String.format("voucher valid VouDetailValidator, not parallels, could not has budget accounting details"));
                return false;
            }
        }

        return b;
    }

    /**
     * Account-code prefixes that rule out a side in shouldPairBac: this array serves the debit
     * side and the next one the credit side. A side that contains any detail whose code starts
     * with one of them never requires budget entries on its own account.
     */
    private static final String[] PAIR_DR_SHOULD_NOT_INCLUDE_ACOES = new String[] { "2103", "2307" };
    private static final String[] PAIR_CR_SHOULD_NOT_INCLUDE_ACOES = new String[] { "2103", "1218" };

    /**
     * 财务会计分录中同一方向包含非独立核算的平行记账科目，且不包含排除的科目时，需要预算会计分录
     * @param pairFacAcoList 平行记账财务会计科目
     * @param fac 财务会计分录
     * @return
     */
    private boolean shouldPairBac(List<MadAco> pairFacAcoList, List<VoucherDetailVO> fac) {
        // 没有平行记账科目，不需要预算会计
        if (pairFacAcoList == null || pairFacAcoList.size() == 0) {
            return false;
        }
        // 没有财务会计分录
        if (CollectionUtils.isEmpty(fac)) {
            return false;
        }

        // Only direction 1 (debit) and -1 (credit) are examined, so details with any other drCr
        // are ignored. One qualifying side is enough: debits on a listed account with isEntuagtas
        // 0 give true even if the credit side holds an excluded prefix.
        List<VoucherDetailVO> drDetails = fac.stream().filter(detail -> detail.getDrCr() == 1).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(drDetails)) {
            // 借方分录
            if (conformDetailsAcoes(drDetails, pairFacAcoList, PAIR_DR_SHOULD_NOT_INCLUDE_ACOES)) {
                return true;
            }
        }

        List<VoucherDetailVO> crDetails = fac.stream().filter(detail -> detail.getDrCr() == -1).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(crDetails)) {
            // 贷方分录
            if (conformDetailsAcoes(crDetails, pairFacAcoList, PAIR_CR_SHOULD_NOT_INCLUDE_ACOES)) {
                return true;
            }

        }

        return false;
    }

    /**
     *
     * @param details       分析方向相同的分录
     * @param includeAcoes  是否包含类型为includeAcoes的科目
     * @param shouldNotIncludeAcoes  是否不能包含类型为shouldNotIncludeAcoes的科目
     * @return
     */
    private boolean conformDetailsAcoes(List<VoucherDetailVO> details, List<MadAco> includeAcoes, String[] shouldNotIncludeAcoes) {
        // Both flags latch once they become true. The result needs at least one detail on a listed
        // account, and no detail matching an excluded prefix. For example, if one detail hits a
        // listed account and another starts with an excluded prefix, the result is false.
        boolean matched = false;
        boolean includeShouldNot = false;
        int size = details.size();
        for (int idx = 0; idx < size; idx++) {
            VoucherDetailVO detail = details.get(idx);
            if (!matched) {
                // A listed account only counts when its isEntuagtas is exactly 0; null or any
                // other value is no match.
                matched = includeAcoes.stream().anyMatch(aco -> aco.getMadCode().equals(detail.getAcoCode()) && aco.getIsEntuagtas() != null && aco.getIsEntuagtas() == 0);
            }

            if (!includeShouldNot) {
                includeShouldNot = isMatchedAcoes(detail, shouldNotIncludeAcoes);
            }
        }

        return (matched && !(includeShouldNot));
    }

    /**
     * Tests the detail's account code by prefix, so a longer code such as 210301 matches the
     * prefix 2103. A null detail, a null array or an empty array gives false.
     */
    private boolean isMatchedAcoes(VoucherDetailVO detail, String[] acoes) {
        if (detail == null || acoes == null || acoes.length == 0)
            return false;
        int length = acoes.length;
        for (int idx = 0; idx < length; idx++) {
            String aco = acoes[idx];
            if (detail.getAcoCode().startsWith(aco)) {
                return true;
            }
        }
        return false;
    }


    private List<MadAco> getAuxAcoList(VoucherVO voucher, Integer fiscal, String agyCode, String acbCode, List<String> acoCodeList, String mofDivCode,
            String tenantId) {
        return queryAuxAcoList(voucher, fiscal, agyCode, acbCode, acoCodeList, mofDivCode, tenantId);
    }

    private List<MadAco> queryAuxAcoList(VoucherVO voucher, Integer fiscal, String agyCode, String acbCode, List<String> acoCodeList, String mofDivCode,
            String tenantId) {
        // Asks queryAcoList to load account items along with the accounts, taking the chart code
        // from the voucher rather than from a parameter.
        return queryAcoList(fiscal, agyCode, acbCode, voucher.getAcsCode(), acoCodeList, Boolean.TRUE, mofDivCode, tenantId);
    }

    /**
     * 查询科目，并判断是否需要加载辅助核算项
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param acsCode
     * @param acoCodeList
     * @param isWithAcitem 是否需要加载辅助核算项
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    private List<MadAco> queryAcoList(Integer fiscal, String agyCode, String acbCode, String acsCode, List<String> acoCodeList, Boolean isWithAcitem,
            String mofDivCode, String tenantId) {
        // Without a fiscal year, agency or account book, no query is made and an empty mutable
        // list is returned, so callers see no accounts at all.
        if (ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode)) {
            return new ArrayList<MadAco>();
        }
        MadAcoQO qo = MadAcoQO.create(MadAcoQO.class);
        qo.setFiscal(fiscal);
        qo.setAgyCode(agyCode);
        qo.setMofDivCode(mofDivCode);
        qo.setTenantId(tenantId);
        qo.setAcbCode(acbCode);
        qo.setAcsCode(acsCode);
        // Duplicate codes, which arise when several details use one account, are removed before
        // the query.
        acoCodeList = acoCodeList.stream().distinct().collect(Collectors.toList());
        qo.setAcoCodeList(acoCodeList);
        // A null flag leaves isWithAcitem unset on the query, which is how validateDetails calls
        // this method. TRUE becomes 1 and FALSE becomes 0.
        if (isWithAcitem != null) {
            qo.setIsWithAcitem(isWithAcitem ? 1 : 0);
        }
        List<MadAco> list = madAcoService.selectAcoByQo(qo);
        return list;
    }

    /**
     * 获取平行记账财务会计科目类型
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    private List<MadAco> getPairFacAcoList(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        // Delegates straight to createPairFacAcoList, so every call queries the account service
        // again.
        return createPairFacAcoList(fiscal, agyCode, acbCode, mofDivCode, tenantId);
    }

    /**
     * Queries the cash, bank and zero-balance account types for the account book, with no chart or
     * code-list filter, unlike queryAcoList. The synchronized modifier locks on this instance, so
     * it only serializes calls that share one prototype instance.
     */
    private synchronized List<MadAco> createPairFacAcoList(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        // 查询现金、银行、零余额类型的科目
        MadAcoQO qo = MadAcoQO.create(MadAcoQO.class);
        qo.setFiscal(fiscal);
        qo.setAgyCode(agyCode);
        qo.setMofDivCode(mofDivCode);
        qo.setTenantId(tenantId);
        qo.setAcbCode(acbCode);

        List<Integer> acoTypeList = new ArrayList<>();
        acoTypeList.add(Integer.parseInt(AcoEnum.AcoType.CASH.getCode()));
        acoTypeList.add(Integer.parseInt(AcoEnum.AcoType.BANK.getCode()));
        acoTypeList.add(Integer.parseInt(AcoEnum.AcoType.ZERO.getCode()));
        qo.setAcoTypeList(acoTypeList);

        List<MadAco> list = madAcoService.selectAcoByQo(qo);
        return list;
    }

    private static synchronized String createMapKey(Integer fiscal, String agyCode, String acbCode) {
        return String.format("%d%s%s", fiscal, agyCode, acbCode);
    }

    /**
     * Builds an account-book key from the voucher's book code, fiscal year, agency, division and
     * tenant. The account-book service then decides whether parallel accounting is on.
     */
    private boolean isAcbPairAc(VoucherVO voucher) {
        MadAcb acb = MadAcb.create(MadAcb.class);
        acb.setMadCode(voucher.getAcbCode());
        acb.setFiscal(voucher.getFiscal());
        acb.setAgyCode(voucher.getAgyCode());
        acb.setMofDivCode(voucher.getMofDivCode());
        acb.setTenantId(voucher.getTenantId());
        return acbService.isAcbPairAc(acb);
    }

    /**
     * Entry presence is checked before balance, so a voucher failing both gets only the first
     * message. An aca other than the FAC code, including null, is labelled as budget in the
     * message.
     */
    private boolean isValidRule(ValidatorContext context, VouRule rule, String aca) {
        String acaStr = (aca != null && VoucherEnum.AcaCode.FAC.getCode().equals(aca)) ? "中，财务会计分录" : "中预算会计分录";
        // 借贷存在
        if (!rule.isDrCrExists()) {
            context.addErrorMsg(String.format("凭证%s违反【有借必有贷】规则--->借%s--贷%s", acaStr, rule.drAmt, rule.crAmt));
            log.error(String.format("voucher valid VouDetailValidator, has debit must has credit"));
            return false;
        }

        // 金额平衡
        if (!rule.isAmtEquals()) {
            context.addErrorMsg(String.format("凭证%s违反【有借必有贷】规则--->借%s--贷%s", acaStr, rule.drAmt, rule.crAmt));
            log.error(String.format("voucher valid VouDetailValidator,  debit amount must equals credit amount"));
            return false;
        }

        return true;
    }

    /**
     * Stops at the first failing detail, and each detail's amount is added to the VouRule before
     * its auxiliaries are checked. Once the loop completes, the totals are written to the voucher
     * as long as they stay under the limit. This happens even when the balance rule failed; the
     * returned value still reports that failure.
     */
    protected boolean validateDetails(ValidatorContext context, VoucherVO voucher, List<VoucherDetailVO> details, String acaCode, List<MadAcItemVO> madAcItemByAgy) {
        VouRule rule = new VouRule();
        boolean b = true;
        // The accounts are loaded without the item flag. auxAcoList keeps those that use foreign
        // currency or quantity or have account items, and only these are treated as needing
        // auxiliaries.
        List<MadAco> acoList = queryAcoList(voucher.getFiscal(), voucher.getAgyCode(), voucher.getAcbCode(), voucher.getAcsCode(),
                details.stream().map(detail -> detail.getAcoCode()).collect(Collectors.toList()), null, voucher.getMofDivCode(), voucher.getTenantId());
        Predicate<MadAco> predicate = aco -> ((aco.getIsFcurr() != null && aco.getIsFcurr() == 1) || (aco.getIsQty() != null && aco.getIsQty() == 1)
                || (!CollectionUtils.isEmpty(aco.getAcoAcitems())));
        List<MadAco> auxAcoList = acoList.stream().filter(predicate).collect(Collectors.toList());
        // Element codes must be filled in before getAccBal reads them inside isValidMustAux.
        repairAceCode(details, acoList);
        int size = details.size();
        for (int idx = 0; idx < size; idx++) {
            VoucherDetailVO detail = details.get(idx);
            // A missing accounting code is derived from the account code's first digit.
            // validateAuxes reads this code when it builds an error message, so it must be set
            // first.
            if (ObjectUtils.isEmpty(detail.getAcaCode())) {
                detail.setAcaCode(createAcaCode(detail.getAcoCode()));
            }

            // 没有辅助核算核算项，也不需要校验科目是否启用了辅助核算
            if (ObjectUtils.isEmpty(detail.getAuxses())) {
                // This records an error and fails the validation of the details.
                if (detail.getStadAmt() == null || BigDecimal.ZERO.compareTo(detail.getStadAmt()) == 0) {
                    context.addErrorMsg(String.format("分录%s，金额为空", detail.getSeq()));
                    return false;
                }
                // A detail without auxiliaries must carry its own non-zero amount within the
                // limit. Details with auxiliaries get these checks on the auxiliary amounts and
                // their sum instead.
                if (isMorethanMaxAmount(detail.getStadAmt())) {
                    context.addErrorMsg(String.format("分录的金额，%s", MAX_AMOUNT_WARING));
                    return false;
                }
            } else {
                // 辅助核算项的值为*时清空，视为未录入
                if (PacEnum.PacType.PAC_IETON.getCode().equalsIgnoreCase(voucher.getBussModule())) {
                    // Runs only for the PAC_IETON module. The agency's distinct item types tell
                    // resetAuxses which code fields to inspect, so starred values count as not
                    // entered in the required-item check that follows.
                    MadAcoQO madAcoQO = new MadAcoQO();
                    madAcoQO.setFiscal(voucher.getFiscal());
                    madAcoQO.setAgyCode(voucher.getAgyCode());
                    madAcoQO.setMofDivCode(voucher.getMofDivCode());
                    madAcoQO.setTenantId(voucher.getTenantId());

                    List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.distinctAcitemForAgy(madAcoQO);
                    resetAuxses(detail.getAuxses(), acoAcitems);
                }
            }

            // The amount is accumulated before validateAuxes runs. rule.add counts any drCr other
            // than 1 as a credit.
            rule.add(detail.getDrCr(), detail.getStadAmt());
            b = validateAuxes(context, voucher, detail, auxAcoList, madAcItemByAgy);
            if (!b) {
                break;
            }

            // Summaries are trimmed only for details that passed, because the loop breaks before
            // this line on failure.
            validSummary(detail);
        }

        if (b) {
            b = isValidRule(context, rule, acaCode);
            // Only the FAC code selects the financial totals; any other acaCode writes the budget
            // totals.
            if (VoucherEnum.AcaCode.FAC.getCode().equals(acaCode)) {
                if (isMorethanMaxAmount(rule.getDrAmt())) {
                    context.addErrorMsg(String.format("财务会计借方金额合计，%s", MAX_AMOUNT_WARING));
                    return false;
                }

                if (isMorethanMaxAmount(rule.getCrAmt())) {
                    context.addErrorMsg(String.format("财务会计贷方金额合计，%s", MAX_AMOUNT_WARING));
                    return false;
                }
                voucher.setFacDrAmt(rule.getDrAmt());
                voucher.setFacCrAmt(rule.getCrAmt());
            } else {
                if (isMorethanMaxAmount(rule.getDrAmt())) {
                    context.addErrorMsg(String.format("预算会计借方金额合计，%s", MAX_AMOUNT_WARING));
                    return false;
                }

                if (isMorethanMaxAmount(rule.getCrAmt())) {
                    context.addErrorMsg(String.format("预算会计贷方金额合计，%s", MAX_AMOUNT_WARING));
                    return false;
                }
                voucher.setBacDrAmt(rule.getDrAmt());
                voucher.setBacCrAmt(rule.getCrAmt());
            }
        }

        return b;
    }

    /**
     * Fills only missing element codes. The matching account's element code is tried first, then
     * the first character of the account code, so account 5101 gives 5. The method returns early
     * when no detail needs repair. Collectors.toMap throws IllegalStateException if two returned
     * accounts share a code.
     */
    private void repairAceCode(List<VoucherDetailVO> details, List<MadAco> acoList) {
        if (CollectionUtils.isEmpty(details)) {
            return;
        }

        // 判断是否有须要修复的数据
        Optional<VoucherDetailVO> foundEmptyAce = details.stream().filter(detail -> StringUtils.isEmpty(detail.getAceCode())).findFirst();
        if (!foundEmptyAce.isPresent()) {
            return;
        }

        Map<String, MadAco> acoCodeKeyMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(acoList)) {
            acoCodeKeyMap = acoList.stream().collect(Collectors.toMap(MadCommon::getMadCode, aco -> aco));
        }
        int size = details.size();
        for (int idx = 0; idx < size; idx++) {
            VoucherDetailVO detail = details.get(idx);
            if (ObjectUtils.isEmpty(detail.getAceCode())) {
                MadAco madAco = acoCodeKeyMap.get(detail.getAcoCode());
                if (madAco != null) {
                    detail.setAceCode(madAco.getAceCode());
                }
                if (ObjectUtils.isEmpty(detail.getAceCode()) && !ObjectUtils.isEmpty(detail.getAcoCode())) {
                    detail.setAceCode(detail.getAcoCode().substring(0, 1));
                }
            }
        }
    }

    /**
     * For each auxiliary and each item type, the field name is the lowercased type code plus Code,
     * so type DEPT reads deptCode. A value of exactly * is set to null. Only
     * IllegalAccessException is caught and logged. FieldUtils raises IllegalArgumentException when
     * no such field exists.
     */
    private void resetAuxses(List<VoucherAuxVO> auxses, List<MadAcoAcitemVO> acitems) {
        if (CollectionUtils.isEmpty(auxses) || CollectionUtils.isEmpty(acitems)) {
            return;
        }
        auxses.stream().forEach(aux -> {
            acitems.stream().filter(acitem -> !ObjectUtils.isEmpty(acitem.getAcitemTypeCode())).forEach(acitem -> {
                try {
                    String code = acitem.getAcitemTypeCode().toLowerCase() + "Code";
                    String val = (String) FieldUtils.readField(aux, code, true);
                    if (!ObjectUtils.isEmpty(val) && "*".equalsIgnoreCase(val)) {
                        FieldUtils.writeField(aux, code, null, true);
                    }
                } catch (IllegalAccessException e) {
                    log.error(e.getMessage(), e);
                }
            });
        });
    }

    /**
     * A failed required-auxiliary check stops the detail only when isForceUnPairAc is 0; otherwise
     * checking moves on to the auxiliaries. The auxiliary amounts are summed without regard to
     * direction and must equal the entry amount. For example, auxiliaries of 30 and 70 against an
     * entry of 100.00 pass.
     */
    private boolean validateAuxes(ValidatorContext context, VoucherVO voucher, VoucherDetailVO detail, List<MadAco> auxAcoList, List<MadAcItemVO> madAcItemByAgy) {
        // 1 核算项是否必须录入，
        if (!isValidMustAux(context, voucher, detail, auxAcoList, madAcItemByAgy)) {
            // Prefixes the message with the name of the accounting side, chosen by the acaCode
            // that validateDetails set on the detail.
            if (voucher.getIsForceUnPairAc() == 0) {
                StringBuilder errorMsg = new StringBuilder("【");
                if (detail.getAcaCode().equals(VoucherEnum.AcaCode.FAC.getCode())) {
                    errorMsg.append(VoucherEnum.AcaCode.FAC.getName());
                } else {
                    errorMsg.append(VoucherEnum.AcaCode.BAC.getName());
                }
                errorMsg.append("】 ").append(String.format("分录%s的科目要求辅助核算，但辅助核算为空", detail.getSeq()));
                context.addErrorMsg(errorMsg.toString());
                return false;
            }
        }

        // 分录金额
        BigDecimal auxSumAmt = BigDecimal.ZERO;

        // 是否已验证外币核算
        boolean isCheckExaVou = false;
        // 2 辅助数据
        Integer detailDrCr = detail.getDrCr();
        if (!CollectionUtils.isEmpty(detail.getAuxses())) {
            int size = detail.getAuxses().size();
            for (int idx = 0; idx < size; idx++) {
                VoucherAuxVO aux = detail.getAuxses().get(idx);
                // 2.1 币种默认RMB
                if (ObjectUtils.isEmpty(aux.getCurCode())) {
                    // RMB is set before isCurrencyAux runs. As a result, an auxiliary without a
                    // currency only counts as foreign when both its foreign amount and its rate
                    // are non-zero.
                    aux.setCurCode("RMB");
                }
                // 2.2 辅助分录的方向未设置或为0时，取主分录的方向
                if (ObjectUtils.isEmpty(aux.getDrCr()) || aux.getDrCr() == 0) {
                    // A detail direction of 1 or -1 thus becomes the auxiliary's direction. A
                    // detail with any other value makes the next check fail.
                    aux.setDrCr(detailDrCr);
                }
                // 2.3 校验数值范围 -|+1
                if (aux.getDrCr() != 1 && aux.getDrCr() != -1) {
                    context.addErrorMsg(String.format("辅助方向值错误"));
                    return false;
                }
                // 2.4 汇率、外币金额、外币核算项的控制(币种金额符合外币核算核算项模式，提示期末汇兑损溢业务已生成凭证禁止新增外币核算)
                if (isCurrencyAux(aux) && !isCheckExaVou) {
                    // The period query runs at most once per detail, because the flag is set after
                    // the first currency auxiliary passes.
                    String msg = validEndForeignAdjust(voucher);
                    if (!ObjectUtils.isEmpty(msg)) {
                        context.addErrorMsg(msg);
                        return false;
                    } else {
                        isCheckExaVou = true;
                    }
                }
                // 2.5 单价、数量的控制
                if (isQtyAux(aux)) {
                }
                // 2.6 金额不能为0
                if (aux.getStadAmt() == null || BigDecimal.ZERO.compareTo(aux.getStadAmt()) == 0) {
                    context.addErrorMsg(String.format("辅助分录的金额不能为零"));
                    return false;
                }

                // 2.7 验证金额的大小
                if (isMorethanMaxAmount(aux.getStadAmt())) {
                    context.addErrorMsg(String.format("辅助分录的金额，%s", MAX_AMOUNT_WARING));
                    return false;
                }
                // 累加金额
                auxSumAmt = auxSumAmt.add(aux.getStadAmt());

            }

            // The sum is checked against the limit before it is compared with the entry amount.
            if (isMorethanMaxAmount(auxSumAmt)) {
                context.addErrorMsg(String.format("分录的金额，%s", MAX_AMOUNT_WARING));
                return false;
            }
            // compareTo ignores scale, so 10.0 and 10.00 count as equal. A null detail amount is
            // reported as an error before the comparison.
            if (detail.getStadAmt() == null) {
                context.addErrorMsg(String.format("分录%s，金额为空", detail.getSeq()));
                return false;
            }
            if (auxSumAmt.compareTo(detail.getStadAmt()) != 0) {
                context.addErrorMsg(String.format("分录%s, 辅助分录金额合计(%1.2f)与分录金额合计(%1.2f)不相等", detail.getSeq(), auxSumAmt.doubleValue(),
                        detail.getStadAmt().doubleValue()));
                return false;
            }
        }
        return true;
    }

    /**
     * With no auxiliary-enabled account at all, any auxiliary on the detail is an error. Otherwise
     * a detail whose account is not in auxAcoList passes here. For a listed account, every
     * auxiliary must fill all mandatory items, and foreign-currency or quantity accounts need at
     * least one auxiliary. On the item path, each auxiliary also receives the account's balance
     * direction.
     */
    private boolean isValidMustAux(ValidatorContext context, VoucherVO voucher, VoucherDetailVO detail, List<MadAco> auxAcoList, List<MadAcItemVO> madAcItemByAgy) {
        if (CollectionUtils.isEmpty(auxAcoList)) {
            if (!CollectionUtils.isEmpty(detail.getAuxses())) {
                context.addErrorMsg(String.format("分录%s，的会计科目未启用辅助核算，无需录入辅助分录；", detail.getSeq()));
                return false;
            }
        } else {
            // The detail is matched to an account by its account code, and the first match
            // decides.
            Optional<MadAco> findFirst = auxAcoList.stream().filter(aco -> aco.getMadCode().equals(detail.getAcoCode())).findFirst();
            // 当前科目启用了辅助核算
            if (findFirst != null && findFirst.isPresent()) {
                // 是否已启用外币/数量核算
                MadAco madAco = findFirst.get();
                boolean isAcoQty = isAcoQty(madAco), isAcoFcurr = isAcoFcurr(madAco);
                // 标志位(是否开启辅助核算)
                boolean b = Boolean.FALSE;

                // 先判断具体的核算项
                if (!CollectionUtils.isEmpty(madAco.getAcoAcitems())) {
                    // Rewrites isNullAble on the account's items from the agency items. These item
                    // objects belong to auxAcoList, so later details in the same pass see the new
                    // values.
                    loadNotNullAcitem(madAco.getAcoAcitems(), madAcItemByAgy);
                    // 筛选出“必要”的辅助核算项
                    List<MadAcoAcitemVO> notNullAcitem = madAco.getAcoAcitems().stream()
                            .filter(acitem -> acitem.getIsNullAble() != null && 0 == acitem.getIsNullAble()).collect(Collectors.toList());
                    // With no mandatory item, the method returns true at once, unless the account
                    // also needs foreign currency or quantity and the detail has no auxiliaries.
                    // It never sets accBal on the auxiliaries in that case.
                    if (CollectionUtils.isEmpty(notNullAcitem)
                            && !((isAcoQty || isAcoFcurr) && CollectionUtils.isEmpty(detail.getAuxses()))) {
                        return Boolean.TRUE;
                    }

                    // 判断同时启用了科目核算和数量/外币核算情况
                    if (CollectionUtils.isEmpty(detail.getAuxses())) {
                        context.addErrorMsg(String.format("分录%s 的会计科目[%s  %s]启用辅助核算，但未录入辅助分录，请录入",
                                !ObjectUtils.isEmpty(detail.getSeq()) ? detail.getSeq() : "", detail.getAcoCode(), detail.getAcoName()));
                        return false;
                    }
                    // Mandatory items become field names such as deptCode for type DEPT, following
                    // the same naming as resetAuxses.
                    List<String> acitemFieldList = notNullAcitem.stream().map(acoAcitem -> acoAcitem.getAcitemTypeCode().toLowerCase() + "Code")
                            .collect(Collectors.toList());

                    // Computed once per detail and stamped on each auxiliary before its fields are
                    // checked. If a later auxiliary fails, the earlier ones keep the value.
                    Integer accBal = getAccBal(detail, madAco);
                    int size = detail.getAuxses().size();
                    for (int idx = 0; idx < size; idx++) {
                        VoucherAuxVO voucherAuxVO = detail.getAuxses().get(idx);
                        voucherAuxVO.setAccBal(accBal);
                        List<String> emptyAuxFields = voucherAuxVO.getEmptyAuxFields(acitemFieldList);
                        if (!CollectionUtils.isEmpty(emptyAuxFields)) {
                            context.addErrorMsg(String.format("分录%s 的会计科目[%s  %s]启用必填辅助核算{%s}，但未录入辅助分录，请录入",
                                    !ObjectUtils.isEmpty(detail.getSeq()) ? detail.getSeq() : "", detail.getAcoCode(), detail.getAcoName(),
                                    String.join(",", emptyAuxFields)));
                            return false;
                        }
                    }
                    // Reaching this line means every auxiliary has all its mandatory fields.
                    b = Boolean.TRUE;
                }

                // 还可能仅仅启用外币/数量核算
                if (isAcoQty || isAcoFcurr) {
                    if (CollectionUtils.isEmpty(detail.getAuxses())) {
                        context.addErrorMsg(String.format("分录%s 的会计科目[%s  %s]启用%s核算，但未录入%s，请录入",
                                !ObjectUtils.isEmpty(detail.getSeq()) ? detail.getSeq() : "", detail.getAcoCode(), detail.getAcoName(),
                                (isAcoFcurr ? "外币" : "") + (isAcoQty ? "数量" : ""), (isAcoFcurr ? "外币金额、汇率" : "") + (isAcoQty ? "数量、单价" : "")));
                        return false;
                    }
                    b = Boolean.TRUE;
                }

                if (!b && !CollectionUtils.isEmpty(detail.getAuxses())) {
                    context.addErrorMsg(String.format("分录%s 的会计科目[%s  %s]未启用辅助核算，但分录中包含了辅助分录；数据错误，请刷新浏览器后重新录入",
                            !ObjectUtils.isEmpty(detail.getSeq()) ? detail.getSeq() : "", detail.getAcoCode(), detail.getAcoName()));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     *
     * @param acoAcitems  科目的核算项：MadAcoAcitemVO 支持IsNullAble
     * @param madAcItemByAgy 单位的全部核算项
     */
    private void loadNotNullAcitem(List<MadAcoAcitemVO> acoAcitems, List<MadAcItemVO> madAcItemByAgy) {
        // With either list empty, the account items keep whatever isNullAble they already had.
        if (CollectionUtils.isEmpty(acoAcitems) || CollectionUtils.isEmpty(madAcItemByAgy)) {
            return;
        }
        // 获取单位下允许为空的核算项
        Map<String, List<MadAcItemVO>> groupByAcitemMap = madAcItemByAgy.stream()
                .filter(acitem -> acitem.getIsNullAble() != null && 1 == acitem.getIsNullAble())
                .collect(Collectors.groupingBy(MadAcItem::getAcitemCode));
        // Each account item is reset to 0, meaning required, and becomes 1 only when the agency
        // has an item of the same code marked 1. For example, an agency item DEPT with isNullAble
        // 1 makes the account's DEPT item optional.
        int size = acoAcitems.size();
        for (int idx = 0; idx < size; idx++) {
            MadAcoAcitemVO madAcoAcitemVO = acoAcitems.get(idx);
            madAcoAcitemVO.setIsNullAble(0);
            List<MadAcItemVO> yetNull = groupByAcitemMap.get(madAcoAcitemVO.getAcitemTypeCode());
            if (!CollectionUtils.isEmpty(yetNull)) {
                madAcoAcitemVO.setIsNullAble(1);
            }
        }
    }

    private boolean isAcoFcurr(MadAco madAco) {
        if (madAco == null)
            return false;
        // A null account or a null flag counts as off, and only exactly 1 counts as on. isAcoQty
        // applies the same rule to quantity.
        int isFcurr = (madAco.getIsFcurr() == null ? 0 : madAco.getIsFcurr());
        return isFcurr == 1;
    }

    private boolean isAcoQty(MadAco madAco) {
        if (madAco == null)
            return false;
        int isQty = (madAco.getIsQty() == null ? 0 : madAco.getIsQty());
        return isQty == 1;
    }

    private boolean isMorethanMaxAmount(BigDecimal num) {
        if (num == null)
            return false;
        // A null amount is never flagged. An amount is flagged only when NumberTools.compare
        // returns 1 against MAX_AMOUNT.
        return NumberTools.compare(num, MAX_AMOUNT) == 1;
    }

    private String validEndForeignAdjust(VoucherVO voucher) {
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class);
        voucherQO.setFiscal(voucher.getFiscal());
        voucherQO.setAgyCode(voucher.getAgyCode());
        voucherQO.setMofDivCode(voucher.getMofDivCode());
        voucherQO.setTenantId(voucher.getTenantId());
        voucherQO.setAcbCode(voucher.getAcbCode());
        voucherQO.setPerd(voucher.getPerd());
        // 查询当前期间是否已有期末调汇业务生成的凭证
        List<String> bussModules = new ArrayList<>();
        bussModules.add(VoucherEnum.BussModule.PAC_EXA.getCode());
        voucherQO.setBussModuleList(bussModules);
        // Counts vouchers from the PAC_EXA business module with the same fiscal year, agency, book
        // and period. Any such voucher yields the error text. None yields null, which the caller
        // treats as a pass.
        int count = voucherQueryService.count(voucherQO);
        if (count > 0) {
            return String.format("当前会计期间，已经处理过【期末汇兑损溢】业务，并生成了凭证；不能再新增外币核算的凭证");
        }
        return null;
    }

    private boolean isQtyAux(VoucherAuxVO aux) {
        int c = 0;
        if (aux.getPriceAmt() != null && BigDecimal.ZERO.compareTo(aux.getPriceAmt()) != 0)
            c++;
        if (aux.getQty() != null && BigDecimal.ZERO.compareTo(aux.getQty()) != 0)
            c++;
        return c >= 1;
    }

    /**
     * Needs at least two of three signs: a currency other than RMB, a non-zero foreign amount, a
     * non-zero rate. For example, USD with amount 100 and rate 0 counts, but USD alone does not.
     */
    private boolean isCurrencyAux(VoucherAuxVO aux) {
        int c = 0;
        if (!ObjectUtils.isEmpty(aux.getCurCode()) && !"RMB".equals(aux.getCurCode()))
            c++;
        if (aux.getCurAmt() != null && BigDecimal.ZERO.compareTo(aux.getCurAmt()) != 0)
            c++;
        if (aux.getFxRate() != null && BigDecimal.ZERO.compareTo(aux.getFxRate()) != 0)
            c++;
        return c >= 2;
    }

    /**
     * An empty code defaults to FAC. Otherwise the first character is parsed as a digit: 0 to 5
     * gives FAC and 6 or more gives BAC, so 5001 gives FAC and 6001 gives BAC. A non-digit first
     * character makes Integer.parseInt throw NumberFormatException.
     */
    private String createAcaCode(String acoCode) {
        if (ObjectUtils.isEmpty(acoCode))
            return VoucherEnum.AcaCode.FAC.getCode();
        int firstChr = Integer.parseInt(acoCode.substring(0, 1));
        if (firstChr <= 5)
            return VoucherEnum.AcaCode.FAC.getCode();
        return VoucherEnum.AcaCode.BAC.getCode();
    }

    @Override
    public void onException(Exception e, ValidatorContext context, VoucherVO voucher) {

    }

    /**
     * Accumulator that validateDetails creates fresh for each pass. It counts and sums debits and
     * credits for isValidRule and for the total checks.
     */
    class VouRule {
        private int drCount = 0;
        private int crCount = 0;
        private BigDecimal drAmt = new BigDecimal(0);
        private BigDecimal crAmt = new BigDecimal(0);

        /**
         * For example, 1 debit and 1 credit passes, 0 debits and 2 credits passes, and a single
         * debit alone fails.
         */
        public boolean isDrCrExists() {
            // 借贷双方都有分录，或单一方向至少两条分录
            if (drCount > 0 && crCount > 0) {
                return true;
            } else if (drCount == 0 && crCount > 1) {
                return true;
            } else if (crCount == 0 && drCount > 1) {
                return true;
            }
            return false;
        }

        /**
         * Null totals, which only the setters can produce, are replaced by zero. compareTo ignores
         * scale, so 100.0 equals 100.00.
         */
        public boolean isAmtEquals() {
            drAmt = drAmt == null ? BigDecimal.ZERO : drAmt;
            crAmt = crAmt == null ? BigDecimal.ZERO : crAmt;
            return drAmt.compareTo(crAmt) == 0;
        }

        /**
         * Any direction other than 1 counts as a credit. The sum comes from NumberTools.add and is
         * cast back to BigDecimal.
         */
        public void add(Integer dir, BigDecimal amt) {
            if (dir == 1) {
                drCount++;
                drAmt = (BigDecimal) NumberTools.add(drAmt, amt);
            } else {
                crCount++;
                crAmt = (BigDecimal) NumberTools.add(crAmt, amt);
            }
        }

        public BigDecimal getDrAmt() {
            return this.drAmt;
        }

        public BigDecimal getCrAmt() {
            return this.crAmt;
        }

        public int getDrCount() {
            return this.drCount;
        }

        public int getCrCount() {
            return this.crCount;
        }

        public void setDrCount(final int drCount) {
            this.drCount = drCount;
        }

        public void setCrCount(final int crCount) {
            this.crCount = crCount;
        }

        public void setDrAmt(final BigDecimal drAmt) {
            this.drAmt = drAmt;
        }

        public void setCrAmt(final BigDecimal crAmt) {
            this.crAmt = crAmt;
        }

        /**
         * Compares counts and then sums using BigDecimal.equals, which, unlike isAmtEquals, treats
         * 100.0 and 100.00 as different.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this)
                return true;
            if (!(o instanceof VouRule))
                return false;
            final VouDetailValidator.VouRule other = (VouDetailValidator.VouRule) o;
            if (!other.canEqual(this))
                return false;
            if (this.getDrCount() != other.getDrCount())
                return false;
            if (this.getCrCount() != other.getCrCount())
                return false;
            final Object this$drAmt = this.getDrAmt();
            final Object other$drAmt = other.getDrAmt();
            if (this$drAmt == null ? other$drAmt != null : !this$drAmt.equals(other$drAmt))
                return false;
            final Object this$crAmt = this.getCrAmt();
            final Object other$crAmt = other.getCrAmt();
            if (this$crAmt == null ? other$crAmt != null : !this$crAmt.equals(other$crAmt))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof VouDetailValidator.VouRule;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getDrCount();
            result = result * PRIME + this.getCrCount();
            final Object $drAmt = this.getDrAmt();
            result = result * PRIME + ($drAmt == null ? 43 : $drAmt.hashCode());
            final Object $crAmt = this.getCrAmt();
            result = result * PRIME + ($crAmt == null ? 43 : $crAmt.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "VouDetailValidator.VouRule(drCount=" + this.getDrCount() + ", crCount=" + this.getCrCount() + ", drAmt=" + this.getDrAmt() + ", crAmt=" + this.getCrAmt() + ")";
        }
    }

    /**
     * Uses the account's own balance direction when it is set; on this Integer,
     * StringUtils.isEmpty only tests for null. Otherwise the element code filled in by
     * repairAceCode picks CR when listed in ACO_CR and DR when not.
     */
    private Integer getAccBal(VoucherDetailVO detail, MadAco madAco) {
        Integer accBal = madAco.getAccBal();
        if (StringUtils.isEmpty(accBal)) {
            if (ACO_CR.contains(detail.getAceCode()))
                accBal = GalConstants.CR;
            else
                accBal = GalConstants.DR;
        }
        return accBal;
    }

    /**
     * 截取摘要长度在200内容
     * @param detail
     */
    private void validSummary(VoucherDetailVO detail) {
        if (detail == null) {
            return;
        }
        // Trims both the detail's own summary and its copy of the voucher summary to
        // MAX_LENGTH_SUMMARY. Empty values are left untouched.
        if (!ObjectUtils.isEmpty(detail.getDetailSummary())) {
            detail.setDetailSummary(cutOutSummary(detail.getDetailSummary()));
        }

        if (!ObjectUtils.isEmpty(detail.getVouSummary())) {
            detail.setVouSummary(cutOutSummary(detail.getVouSummary()));
        }
    }

    private static final int MAX_LENGTH_SUMMARY = 200;

    /**
     * Cuts by char count, so a 250-character summary keeps its first 200 characters. Null stays
     * null.
     */
    private String cutOutSummary(String summary) {
        if (summary == null) {
            return null;
        }
        if (summary.length() > MAX_LENGTH_SUMMARY) {
            return summary.substring(0, MAX_LENGTH_SUMMARY);
        }
        return summary;
    }

    /**
     * 是否按记账规则强制控制
     *
     * @param voucherVO
     * @return true:强制控制  false:只提醒
     */
    private boolean vouAccountingRule(VoucherVO voucherVO) {
        GalQO qo = GalQO.create(GalQO.class);
        qo.setFiscal(voucherVO.getFiscal());
        qo.setAgyCode(voucherVO.getAgyCode());
        qo.setMofDivCode(voucherVO.getMofDivCode());
        qo.setTenantId(voucherVO.getTenantId());
        qo.setAcbCode(voucherVO.getAcbCode());
        // 读取凭证记账规则控制选项
        String optionValue = vouOptionService.getOptionValue(qo, VouOptionEnum.VOU_ACCOUNTING_RULE_FOR_CONTROL.getCode());

        // Only the exact text ONLY_REMIND relaxes enforcement. An empty option or any other value
        // means that missing budget entries fail the voucher in validate.
        if (StringUtil.isNotEmpty(optionValue)) {
            // 只提醒
            if (optionValue.equals("ONLY_REMIND")) {
                return false;
            }
            return true;
        }
        return true;
    }
}
