/*
 * Recommends entries for the opposite accounting side of a voucher and maintains the
 * recommendation rules behind it. getRecommendList loads the enabled rules and the opposite-side
 * accounts, then narrows the rules for each source entry (or each of its aux lines) in
 * getAcoMatchedRules. Each source entry or aux line yields a group of candidate vouchers from
 * recommendByAcoMap, the history query or the keyword service. The groups are trimmed to the best
 * aux match, combined, and then filtered, merged and renamed in place. The remaining public
 * methods save, delete, validate and toggle rules through GalRecommendRuleDao.
 */
package com.soldanix.gal.service.voucher.recommend;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendKeywordAcoService;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendRuleService;
import com.soldanix.gal.api.voucher.recommend.IVoucherRecommendService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacErrorCode;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.recommend.GalRecommendEnum;
import com.soldanix.gal.dao.voucher.recommend.GalRecommendHisVouDao;
import com.soldanix.gal.dao.voucher.recommend.GalRecommendRuleDao;
import com.soldanix.gal.entity.recommend.GalCommonRule;
import com.soldanix.gal.entity.recommend.GalRecommendHisVou;
import com.soldanix.gal.entity.recommend.GalRecommendRule;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.qo.voucher.recommend.VouDetailQO;
import com.soldanix.gal.service.voucher.util.GalVouRecommendUtil;
import com.soldanix.gal.vo.voucher.recommend.VouCharacterVO;
import com.soldanix.gal.vo.voucher.recommend.VouDetailVO;
import com.soldanix.gal.vo.voucher.recommend.VouRecommendRuleVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Vector;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IPaOptionService;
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
 * Spring service holding no per-request state: every list the recommendation pipeline builds is
 * local to one getRecommendList call and passed between the private steps as arguments.
 */
@Indexed
@Service
public class GalRecommendRuleService implements IGalRecommendRuleService {

    private static final Logger log = LoggerFactory.getLogger(GalRecommendRuleService.class);
    /**
     * Set as isEnabled on the example rule in getRecommendList, so the rule DAO is queried with an
     * enabled flag of 1.
     */
    public static Integer IS_ENABLED = 1;

    /**
     * Serves both the rule lookup for recommendation and the save, delete and status updates
     * below.
     */
    @Autowired
    GalRecommendRuleDao galRecommendRuleDao;
    /**
     * Queried by recommendByHisVou with fiscal year and agency code.
     */
    @Autowired
    GalRecommendHisVouDao galRecommendHisVouDao;
    /**
     * Called from getRecommendByVouDetailQo for rules whose recommend type is KEYWORD_ACO.
     */
    @Autowired
    IGalRecommendKeywordAcoService keywordAcoService;
    @Lazy
    @Autowired
    IMadAcoAcitemService iMadAcoAcitemService;
    /**
     * Used by recommendByVouCharacter, the fallback when crossing the groups yields nothing.
     */
    @Autowired
    IVoucherRecommendService iVoucherRecommendService;
    @Lazy
    @Autowired
    IMadAcoService iMadAcoService;
    @Lazy
    @Autowired
    IPaOptionService iPaOptionService;

    /**
     * Runs the steps in a fixed order: rules are swapped for BAC input before matching, groups are
     * trimmed before crossing, and the filter, aux info, merge and rename steps all mutate
     * resultList in place. Any exception is logged and swallowed, so the caller receives
     * resultList as it stood at that moment, possibly empty or only partly processed.
     */
    public List<VouCharacterVO> getRecommendList(VouCharacterQO qo) {
        List<VouCharacterVO> resultList = Lists.newArrayList();

        try {
            //查询推荐规则
            GalRecommendRule galRecommendRule = new GalRecommendRule(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getAcsCode());
            galRecommendRule.setIsEnabled(IS_ENABLED);
            galRecommendRule.setMofDivCode(qo.getMofDivCode());
            List<GalRecommendRule> allAgyAcbRecommendRules = galRecommendRuleDao.select(galRecommendRule);
            //如果为BAC，则推荐FAC，调换规则的科目
            if (qo.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.BAC.getCode())) {
                // Must run before deduceRecommendRule, because matching compares rule acoCode and
                // drCr with the source entries, which are BAC entries here. The swap mutates the
                // rule objects the DAO returned.
                transRuleForRecommendFac(allAgyAcbRecommendRules);
            }
            // Account aux items for the unit's book, handed to buildVouDetailVo and the keyword
            // service to fill aux data on derived entries.
            List<MadAcoAcitemVO> madAcoAcitems = iMadAcoAcitemService.selectByAcoQo(new MadAcoQO(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getAcsCode(), null, qo.getMofDivCode(), qo.getTenantId()));
            //查询科目
            MadAcoQO acoQO = new MadAcoQO(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getAcsCode(), null, qo.getMofDivCode(), qo.getTenantId());
            //查询的是bac时,查aca = fac的数据
            acoQO.setAcaCode(qo.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.FAC.getCode()) ? VoucherEnum.AcaCode.BAC.getCode() : VoucherEnum.AcaCode.FAC.getCode());
            // Accounts of the opposite side: BAC accounts when the input is FAC, FAC accounts
            // otherwise. They drive the existence check in recommendByAcoMap, the enabled filter,
            // the aux info and the names.
            List<MadAco> acaAcoes = iMadAcoService.select(acoQO);

            //查询目标凭证符合要求的科目
            List<VouDetailQO> srcDetails = qo.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.FAC.getCode()) ? qo.getFac() : qo.getBac();
            // One list per source entry, or per aux line of an entry with two or more aux lines.
            // Each list holds the candidate vouchers derived from that entry.
            Vector<List<VouCharacterVO>> group = new Vector<>();

            //推导凭证特征
            deduceRecommendRule(srcDetails, group, qo, allAgyAcbRecommendRules, acaAcoes, madAcoAcitems);

            // 校验是否需要推荐
            if (isCheckNeedRecommend(qo, group)) {
                // An empty list is returned when checking was requested and no candidate carries
                // any opposite-side entry with drCr 1 or -1.
                return resultList;
            }

            //匹配更优的规则，即命中规则处理辅助项按照数量最多的取
            matchBetterRecommendRule(group);


            // 根据方式获取最终推导出的凭证
            Integer vouRecommendCountLimit = qo.getLimitCount();
            // The groups and the limit go to crossFacVou. If it yields nothing, the whole query is
            // handed to the characteristic-based service instead.
            resultList = GalVouRecommendUtil.crossFacVou(group, vouRecommendCountLimit);
            // 交叉都未命中,那么使用入参进行推荐
            if (CollectionUtil.isEmpty(resultList)) {
                resultList = recommendByVouCharacter(qo);
            }

            //过滤并限制推荐数量
            resultList = GalVouRecommendUtil.filterAndLimitVous(resultList, vouRecommendCountLimit, qo);

            //过滤掉无效科目
            filterEnabledAco(resultList, acaAcoes);

            //返回科目辅助项信息
            appendAssInfo(qo, resultList, acaAcoes);

            //合并辅助项
            mergeSameRecoAcoAux(resultList);

            //补充目标科目名称
            repairAcoName(resultList, acaAcoes, qo);
        } catch (Exception e) {
            // Failures anywhere in the pipeline end up here rather than reaching the caller.
            log.error("GalRecommendRuleService-->getRecommendList", e);
        }
        return resultList;
    }

    //校验是否继续
    private Boolean isCheckNeedRecommend(VouCharacterQO qo, Vector<List<VouCharacterVO>> group) {
        // Returns true to mean stop recommending. Only entries with drCr 1 or -1 are counted. For
        // example, with BAC input and every candidate holding an empty fac list, both fac lists
        // stay empty and the result is true; with checking off the result is always false.
        if (qo.isCheckNeedRecommend()) {
            List<VouDetailVO> facDrs = Lists.newArrayList();
            List<VouDetailVO> facCrs = Lists.newArrayList();
            List<VouDetailVO> bacDrs = Lists.newArrayList();
            List<VouDetailVO> bacCrs = Lists.newArrayList();
            group.forEach(vouCharacterVOS ->
                    vouCharacterVOS.stream().forEach(vouCharacterVO -> {
                        facDrs.addAll(vouCharacterVO.getFac().stream().filter(vouDetailVO -> vouDetailVO.getDrCr() == 1).collect(Collectors.toList()));
                        facCrs.addAll(vouCharacterVO.getFac().stream().filter(vouDetailVO -> vouDetailVO.getDrCr() == -1).collect(Collectors.toList()));
                        bacDrs.addAll(vouCharacterVO.getBac().stream().filter(vouDetailVO -> vouDetailVO.getDrCr() == 1).collect(Collectors.toList()));
                        bacCrs.addAll(vouCharacterVO.getBac().stream().filter(vouDetailVO -> vouDetailVO.getDrCr() == -1).collect(Collectors.toList()));
                    }));
            boolean isParamFac = (VoucherEnum.AcaCode.FAC.getCode()).equalsIgnoreCase(qo.getAcaCode());
            if (!isParamFac) {
                if (CollectionUtil.isEmpty(facDrs) && CollectionUtil.isEmpty(facCrs)) {
                    return true;
                }
            } else {
                if (CollectionUtil.isEmpty(bacDrs) && CollectionUtil.isEmpty(bacCrs)) {
                    return true;
                }
            }
        }
        return false;
    }

    //匹配辅助项最优的推荐结果
    private void matchBetterRecommendRule(Vector<List<VouCharacterVO>> group) {
        // Within each group, keeps the candidates tied for the most matched aux items. For
        // example, counts 3, 1 and 3 sort to 3, 3, 1 and only the two 3s survive. Groups of one
        // candidate are left as they are.
        group.forEach(vouCharacterVOS -> {
            if (vouCharacterVOS.size() > 1) {
                // Descending by matched aux count; the sort and the removals below mutate the
                // group's list in place, so it must be modifiable.
                vouCharacterVOS.sort((o1, o2) -> {
                    if (o1.getMatchedAuxAcoAcitems().size() < o2.getMatchedAuxAcoAcitems().size()) {
                        return 1;
                    } else if (o1.getMatchedAuxAcoAcitems().size() > o2.getMatchedAuxAcoAcitems().size()) {
                        return -1;
                    } else {
                        return 0;
                    }
                });

                Iterator<VouCharacterVO> iterator = vouCharacterVOS.iterator();
                //增加排序后拿出第一个值
                int maxMatchedNum = iterator.next().getMatchedAuxAcoAcitems().size();
                while (iterator.hasNext()) {
                    VouCharacterVO vouCharacterVO = iterator.next();
                    if (vouCharacterVO.getMatchedAuxAcoAcitems().size() < maxMatchedNum) {
                        iterator.remove();
                    }
                }
            }
        });
    }

    //推导凭证特征
    private void deduceRecommendRule(List<VouDetailQO> srcDetails, Vector<List<VouCharacterVO>> group, VouCharacterQO qo,
                                     List<GalRecommendRule> allAgyAcbRecommendRules, List<MadAco> acaAcoes,
                                     List<MadAcoAcitemVO> madAcoAcitems) {

        // forEachOrdered keeps the source order and handles one element at a time, so groups are
        // appended in entry order even though the stream is parallel.
        srcDetails.parallelStream().forEachOrdered(vouDetailQO -> {
            //生成唯一值用于标识对应的规则
            vouDetailQO.setRecoDetailId(StringUtil.getUUID());
            // Rules are matched once for the whole entry, and the same matched rules are reused
            // for every aux line split off below.
            List<GalRecommendRule> acoMatchedRules = getAcoMatchedRules(srcDetails, qo, allAgyAcbRecommendRules, vouDetailQO);

            if (CollectionUtil.isNotEmpty(acoMatchedRules)) {

                // Entries with no aux list, an empty one or a single aux line are matched as a
                // whole. From two aux lines up, each line is matched on its own. For example, aux
                // amounts 100, 50 and 20 produce three copies, each holding one aux line with that
                // amount as stadAmt, and up to three groups.
                if (CollectionUtils.isEmpty(vouDetailQO.getAuxses()) || vouDetailQO.getAuxses().size() < 2) {
                    List<VouCharacterVO> curRecommendVouList = getRecommendByVouDetailQo(qo,
                            vouDetailQO, madAcoAcitems, acoMatchedRules, allAgyAcbRecommendRules, acaAcoes);
                    if (!CollectionUtils.isEmpty(curRecommendVouList)) {
                        group.add(curRecommendVouList);
                    }
                } else {

                    //当单分录辅助项数量大于或者等于2条，循环分录辅助项，后根据辅助项匹配制单规则
                    vouDetailQO.getAuxses().stream().forEach(voucherAuxVO -> {
                        // The aux list is cleared and refilled on this deep copy, so each call
                        // sees exactly one aux line and its amount.
                        VouDetailQO vouDetailCopy = PropertyUtil.deepCopy(vouDetailQO);
                        vouDetailCopy.setStadAmt(voucherAuxVO.getStadAmt());
                        vouDetailCopy.getAuxses().clear();
                        vouDetailCopy.getAuxses().add(voucherAuxVO);
                        List<VouCharacterVO> auxRecommendVouList = getRecommendByVouDetailQo(qo,
                                vouDetailCopy, madAcoAcitems, acoMatchedRules, allAgyAcbRecommendRules, acaAcoes);
                        if (!CollectionUtils.isEmpty(auxRecommendVouList)) {
                            group.add(auxRecommendVouList);
                        }
                    });



                }
            }
        });
    }


    //对无效科目的推荐结果过滤
    private List<VouCharacterVO> filterEnabledAco(List<VouCharacterVO> resultList, List<MadAco> acaAcoes) {
        // Only accounts whose isEnabled is exactly 1 count; a null flag counts as disabled.
        List<String> acoCodes = acaAcoes.stream()
                .filter(aco -> aco.getIsEnabled() != null && 1 == aco.getIsEnabled().intValue())
                .map(MadCommon::getMadCode).collect(Collectors.toList());

        // Takes the bac list when it is not empty, otherwise the fac list, and removes entries
        // whose account code is not enabled. For example, bac entries for A and B with B disabled
        // leave only A. The change is made to the candidate's own list.
        resultList.stream().forEach(vouCharacterVO -> {
            List<VouDetailVO> detailVOList = null;
            if (ObjectUtils.isEmpty(vouCharacterVO.getBac())) {
                detailVOList = vouCharacterVO.getFac();
            } else {
                detailVOList = vouCharacterVO.getBac();
            }

            Iterator<VouDetailVO> vouDetailVO = detailVOList.iterator();
            while (vouDetailVO.hasNext()) {
                if (!acoCodes.contains(vouDetailVO.next().getAcoCode())) {
                    vouDetailVO.remove();
                }
            }
        });
        return resultList;
    }

    // 返回辅助项信息
    private void appendAssInfo(VouCharacterQO qo, List<VouCharacterVO> resultList, List<MadAco> acoCodes) {
        // For each candidate, lists the entries on the side opposite its acaCode (bac for FAC).
        // Each entry becomes a map with acoCode, drCr and acoFname; acoFname is the full name of
        // the first opposite-side account whose code matches ignoring case, else the entry's own
        // name. The result replaces the candidate's assInfo.
        if (CollectionUtil.isNotEmpty(resultList)) {
            resultList.stream().forEach(vouCharacterVO -> {
                List<VouDetailVO> details = vouCharacterVO.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.FAC.getCode()) ? vouCharacterVO.getBac() : vouCharacterVO.getFac();
                List<Map<String, Object>> assInfos = new ArrayList<Map<String, Object>>();
                details.stream().forEach(vouDetailVO -> {
                    List<MadAco> matchedAcos = acoCodes.stream().filter(aco -> aco.getMadCode().equalsIgnoreCase(vouDetailVO.getAcoCode())).collect(Collectors.toList());
                    Map<String, Object> assInfo = Maps.newHashMap();
                    String acoCode = vouDetailVO.getAcoCode();
                    Integer drCr = vouDetailVO.getDrCr();
                    String acoFname = vouDetailVO.getAcoName();
                    if (CollectionUtil.isNotEmpty(matchedAcos)) {
                        MadAco aco = matchedAcos.stream().findFirst().get();
                        acoFname = aco.getMadFname();
                    }
                    assInfo.put("acoCode", acoCode);
                    assInfo.put("acoFname", acoFname);
                    assInfo.put("drCr", drCr);
                    assInfos.add(assInfo);
                });
                vouCharacterVO.setAssInfo(assInfos);
            });
        }
    }

    // 合并推导出的同一分录的科目以及辅助项信息
    private void mergeSameRecoAcoAux(List<VouCharacterVO> recoResultList) {
        // Merges entries that share a recoDetailId and an account code into the first of them.
        // Their aux lists are concatenated and their stadAmt summed. For example, two entries for
        // 1001 with amounts 30 and 20 become one entry of 50 holding both aux lists.
        for (VouCharacterVO vouCharacterVO : recoResultList) {
            // 排除的科目列表
            List<VouDetailVO> excludeVouDetailList = Lists.newArrayList();
            // 获取当前推荐的分录信息
            List<VouDetailVO> currVouDetailList = VoucherEnum.AcaCode.BAC.getCode().equals(vouCharacterVO.getAcaCode()) ? vouCharacterVO.getFac() : vouCharacterVO.getBac();
            Map<String, List<VouDetailVO>> currVouDetailMap = currVouDetailList.stream().collect(Collectors.groupingBy(VouDetailVO::getRecoDetailId));
            for (List<VouDetailVO> vouDetailList : currVouDetailMap.values()) {
                // Groups of one entry have nothing to merge.
                if (!CollectionUtils.isEmpty(vouDetailList) && vouDetailList.size() > 1) {
                    Map<String, List<VouDetailVO>> acoVouDetailMap = vouDetailList.stream().collect(Collectors.groupingBy(VouDetailVO::getAcoCode));
                    for (List<VouDetailVO> acoVouDetailList : acoVouDetailMap.values()) {
                        if (!CollectionUtils.isEmpty(acoVouDetailList) && acoVouDetailList.size() > 1) {
                            VouDetailVO mergeVouDetail = acoVouDetailList.get(0);
                            int size = acoVouDetailList.size();
                            for (int index = 1; index < size; index++) {
                                VouDetailVO unMergeVouDetail = acoVouDetailList.get(index);
                                mergeVouDetail.getAuxses().addAll(unMergeVouDetail.getAuxses());
                                mergeVouDetail.setStadAmt(mergeVouDetail.getStadAmt().add(unMergeVouDetail.getStadAmt()));
                                excludeVouDetailList.add(unMergeVouDetail);
                            }
                        }

                    }
                }
            }
            //移除已经合并的科目
            currVouDetailList.removeIf(e -> CollectionUtils.containsInstance(excludeVouDetailList, e));
        }

    }

    //传入对应的分录信息,获取推荐的凭证特征
    private List<VouCharacterVO> getRecommendByVouDetailQo(VouCharacterQO qo, VouDetailQO vouDetailQO,
                                                           List<MadAcoAcitemVO> madAcoAcitems, List<GalRecommendRule> acoMatchedRules,
                                                           List<GalRecommendRule> allAgyAcbRecommendRules, List<MadAco> acaAcoes) {

        // Results accumulate across all matched rules. An empty or missing recommend type counts
        // as ACO_MAP. A rule only falls back to history (ACO_MAP or HIS_VOU) or keywords
        // (KEYWORD_ACO) while resultList is still empty, and the fallback replaces the list rather
        // than adding to it.
        List<VouCharacterVO> resultList = Lists.newArrayList();

        for (GalRecommendRule curWorkRule : acoMatchedRules) {
            String recommendType = curWorkRule.getRecommendType();
            recommendType = StringUtil.isEmpty(recommendType) ? GalRecommendEnum.recommendType.ACO_MAP.getCode() : recommendType;

            //1.规则
            if (recommendType.equals(GalRecommendEnum.recommendType.ACO_MAP.getCode())) {
                // Appends to resultList in place; the returned list is the same object, so it is
                // not reassigned.
                recommendByAcoMap(qo, resultList, vouDetailQO, curWorkRule, madAcoAcitems, allAgyAcbRecommendRules, acaAcoes);
            }

            //是否取历史凭证
            if (CollectionUtil.isEmpty(resultList) && (recommendType.equals(GalRecommendEnum.recommendType.ACO_MAP.getCode()) || recommendType.equals(GalRecommendEnum.recommendType.HIS_VOU.getCode()))) {
                resultList = recommendByHisVou(qo);
            }

            //是否取关键字
            if (CollectionUtil.isEmpty(resultList) && recommendType.equals(GalRecommendEnum.recommendType.KEYWORD_ACO.getCode()) && (recommendType.equals(GalRecommendEnum.recommendType.ACO_MAP.getCode()) || recommendType.equals(GalRecommendEnum.recommendType.KEYWORD_ACO.getCode()))) {
                resultList = keywordAcoService.getRecommendList(qo, vouDetailQO, madAcoAcitems, acaAcoes);
            }
        }
        return resultList;
    }

    //策略1.规则
    private List<VouCharacterVO> recommendByAcoMap(VouCharacterQO qo, List<VouCharacterVO> resultList,
                                                   VouDetailQO vouDetailQO, GalRecommendRule curWorkRule,
                                                   List<MadAcoAcitemVO> madAcoAcitems, List<GalRecommendRule> allAgyAcbRecommendRules,
                                                   List<MadAco> acaAcoes) {
        // Builds one candidate voucher with one derived entry on the side opposite the input. The
        // candidate is appended to resultList only when the target account exists among the
        // opposite-side accounts.
        VouCharacterVO vouCharacterVO = new VouCharacterVO();
        //匹配补充的收付科目
        List<VouDetailVO> targetDetail = qo.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.FAC.getCode()) ? vouCharacterVO.getBac() : vouCharacterVO.getFac();
        Predicate<GalCommonRule> filter = prepareFinalRuleFilter(curWorkRule);
        // Looks for a second rule that continues the chain: same fiscal year, agency, book and
        // set, with its acoCode equal to this rule's bacAcoCode.
        GalCommonRule finalRule = GalVouRecommendUtil.getRecommendAcoRules(allAgyAcbRecommendRules, filter);
        if (null == finalRule) {
            // Without a chained rule, a copy of the matched rule moves its bac fields into aco
            // fields. For example, acoCode 1001, bacAcoCode 7201 and bacDrCr -1 give a final rule
            // with acoCode 7201 and drCr -1. The copy keeps the shared rule object unchanged.
            finalRule = (GalCommonRule) PropertyUtil.deepCopy(curWorkRule);
            finalRule.setAcoCode(finalRule.getBacAcoCode());
            finalRule.setAcoName(finalRule.getBacAcoName());
            finalRule.setDrCr(finalRule.getBacDrCr());
        }
        //校验科目是否存在
        List<String> madCodes = acaAcoes.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        // A target account missing from the opposite-side accounts yields no candidate, and
        // resultList is returned unchanged.
        if (!madCodes.contains(finalRule.getAcoCode())) {
            return resultList;
        }
        //获取本单位账套下的目标科目
        GalCommonRule tempFinalRule = finalRule;
        // Narrowed to the query's own agency and book, so that account's budget-control flag is
        // used.
        List<MadAco> tempAcoList = acaAcoes.stream()
                .filter(madAco -> Objects.equals(madAco.getAgyCode(), qo.getAgyCode()) && Objects.equals(madAco.getAcbCode(), qo.getAcbCode()) && Objects.equals(madAco.getMadCode(), tempFinalRule.getAcoCode()))
                .collect(Collectors.toList());

        //构建推荐分录
        VouRecommendRuleVO finalRecoRule = VouRecommendRuleVO.create(VouRecommendRuleVO.class, finalRule.map());
        VouDetailVO tempDetailVo = GalVouRecommendUtil.buildVouDetailVo(madAcoAcitems, vouDetailQO, finalRecoRule, targetDetail, acaAcoes);
        // 0 when no such account exists or its flag is null, otherwise the account's flag as an
        // int.
        tempDetailVo.setIsBudcontrol(CollectionUtil.isEmpty(tempAcoList) ? 0 : tempAcoList.get(0).getIsBudcontrol() == null ? 0 : tempAcoList.get(0).getIsBudcontrol().intValue());
        targetDetail.add(tempDetailVo);

        // Both the matched source rule's priority and the final rule's priority are fed into the
        // candidate's priority calculation.
        vouCharacterVO.calcRecoPirority(curWorkRule.getRecoPirority());
        vouCharacterVO.calcRecoPirority(finalRecoRule.getRecoPirority());
        vouCharacterVO.setAcaCode(qo.getAcaCode());
        vouCharacterVO.setMatchedAuxAcoAcitems(finalRecoRule.getMatchedAuxAcoAcitems());
        resultList.add(vouCharacterVO);
        return resultList;
    }

    //策略2.按年度和单位查找历史常用凭证
    public List<VouCharacterVO> recommendByHisVou(VouCharacterQO qo) {
        // The history lookup is keyed on fiscal year and agency code only.
        List<VouCharacterVO> resultList = Lists.newArrayList();
        galRecommendHisVouDao.select(new GalRecommendHisVou(qo.getFiscal(), qo.getAgyCode()));
        return resultList;
    }

    //策略3.按凭证特征推荐
    public List<VouCharacterVO> recommendByVouCharacter(VouCharacterQO qo) {
        // Delegates the whole query, not a single entry, to IVoucherRecommendService.getBacList.
        List<VouCharacterVO> resultList = iVoucherRecommendService.getBacList(qo);
        return resultList;
    }

    private List<GalRecommendRule> getAcoMatchedRules(List<VouDetailQO> fac, VouCharacterQO qo,
                                                      List<GalRecommendRule> recommendRules, VouDetailQO vouDetailQO) {
        // A rule's agency or book of "*" matches any value. The account test is a prefix test on
        // the trimmed rule code, so a rule for 1001 also matches entry 100101. A null rule drCr
        // matches either direction.
        Predicate<GalRecommendRule> matchFiscal = rule -> rule.getFiscal().equals(qo.getFiscal());
        Predicate<GalRecommendRule> matchAgy = rule -> rule.getAgyCode().equals(qo.getAgyCode()) || rule.getAgyCode().equals("*");
        Predicate<GalRecommendRule> matchAcb = rule -> rule.getAcbCode().equals(qo.getAcbCode()) || rule.getAcbCode().equals("*");
        Predicate<GalRecommendRule> matchAcsAco = rule -> rule.getAcsCode().equals(qo.getAcsCode()) && null != rule.getAcoCode() && vouDetailQO.getAcoCode().startsWith(rule.getAcoCode().trim());
        Predicate<GalRecommendRule> matchAcoDrCr = rule -> null == rule.getDrCr() || rule.getDrCr().equals(vouDetailQO.getDrCr());
        Predicate<GalRecommendRule> matchOppositeAco = rule -> isOppositeAcoMatched(fac, vouDetailQO, rule);

        // Returns an empty list when no rule passes the filter, which makes deduceRecommendRule
        // skip the entry.
        List<GalRecommendRule> acoMatchedRules = recommendRules.stream()
                .filter(matchFiscal.and(matchAgy).and(matchAcb).and(matchAcsAco).and(matchAcoDrCr).and(matchOppositeAco))
                .collect(Collectors.toList());

        //将匹配的数据根据组织机构进行过滤,选择组织机构最精细的规则

        List<GalRecommendRule> agyRules = acoMatchedRules.stream().filter(rule -> rule.getAgyCode().equals(qo.getAgyCode())).collect(Collectors.toList());
        // Prefers the most specific scope. With rules for (agency A, book B), (A, *) and (*, B)
        // and a query for A and B, only (A, B) is kept; without it, (A, *) is kept. If no rule
        // names agency A exactly, all matches stay, wildcards included.
        if (CollectionUtil.isNotEmpty(agyRules)) {
            List<GalRecommendRule> acbRules = agyRules.stream().filter(rule -> rule.getAcbCode().equals(qo.getAcbCode())).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(acbRules)) {
                acoMatchedRules = acbRules;
            } else {
                agyRules = agyRules.stream().filter(rule -> rule.getAgyCode().equals(qo.getAgyCode()) && rule.getAcbCode().equals("*")).collect(Collectors.toList());
                if (CollectionUtil.isNotEmpty(agyRules)) {
                    acoMatchedRules = agyRules;
                }
            }
        }

        //1.根据规则的方向分组,
        //2.取同方向的规则
        //3.各分组内的对方科目明细不同但是上级一致,则取下级最深的对方科目
        List<GalRecommendRule> finalRules = Lists.newArrayList();
        List<GalRecommendRule> useLeaseRules = Lists.newArrayList();
        Function<GalRecommendRule, String> converter = rule -> {
            return StringUtil.nvl(rule.getDrCr(), "");
        };
        // Groups by the rule's drCr through StringUtil.nvl with an empty default, so each
        // direction is deduplicated on its own.
        Map<String, List<GalRecommendRule>> drCrRuleGroup = acoMatchedRules.stream().collect(Collectors.groupingBy(converter));
        drCrRuleGroup.forEach((drCr, galRecommendRules) -> {
            galRecommendRules.forEach(galRecommendRule -> {
                // isUselease is true while this rule's mapId (ignoring case) is not yet among the
                // absorbed rules; isAllReadyCollect is true while it is not yet collected.
                boolean isUselease = CollectionUtil.isEmpty(useLeaseRules.stream()
                        .filter(rule -> rule.getMapId().equalsIgnoreCase(galRecommendRule.getMapId()))
                        .collect(Collectors.toList()));
                boolean isAllReadyCollect = CollectionUtil.isEmpty(finalRules.stream()
                        .filter(rule -> rule.getMapId().equalsIgnoreCase(galRecommendRule.getMapId()))
                        .collect(Collectors.toList()));
                if (isUselease && isAllReadyCollect) {
                    String bacAcoCode = galRecommendRule.getBacAcoCode();
                    // The rule is always part of its own prefix family, since every code starts
                    // with itself, so the get calls below always find a value for non-null codes.
                    List<GalRecommendRule> acoLikeRules = galRecommendRules.stream()
                            .filter(tempRule -> tempRule.getBacAcoCode().startsWith(bacAcoCode))
                            .collect(Collectors.toList());

                    // Picks the deepest code in the family. For example, bac codes 7201, 720101
                    // and 72010102 in one direction, with 7201 visited first, keep only 72010102
                    // and mark the other two as used.
                    String detailBacAcoCode = acoLikeRules.stream()
                            .map(tempRule -> tempRule.getBacAcoCode())
                            .max(Comparator.comparingInt(String::length))
                            .get();
                    GalRecommendRule detailRule = acoLikeRules.stream()
                            .filter(rule -> rule.getBacAcoCode().equalsIgnoreCase(detailBacAcoCode))
                            .findFirst().get();
                    finalRules.add(detailRule);
                    useLeaseRules.addAll(
                            acoLikeRules.stream().filter(rule -> !rule.getBacAcoCode().equalsIgnoreCase(detailBacAcoCode))
                                    .collect(Collectors.toList()));
                }
            });
        });

        return finalRules;
    }

    private Predicate<GalCommonRule> prepareFinalRuleFilter(GalCommonRule matchedSrcRule) {
        // All comparisons are exact, with no "*" wildcard. A candidate bacDrCr of null matches any
        // direction.
        Predicate<GalCommonRule> matchFiscal = rule -> matchedSrcRule.getFiscal().equals(rule.getFiscal());
        Predicate<GalCommonRule> matchAgy = rule -> matchedSrcRule.getAgyCode().equals(rule.getAgyCode());
        Predicate<GalCommonRule> matchAcb = rule -> matchedSrcRule.getAcbCode().equals(rule.getAcbCode());
        Predicate<GalCommonRule> matchAcsAco = rule -> matchedSrcRule.getAcsCode().equals(rule.getAcsCode()) && matchedSrcRule.getBacAcoCode().equals(rule.getAcoCode());
        Predicate<GalCommonRule> matchAcoDrCr = rule -> null == rule.getBacDrCr() || matchedSrcRule.getDrCr().equals(rule.getBacDrCr());

        Predicate<GalCommonRule> filter = matchFiscal.and(matchAgy).and(matchAcb).and(matchAcsAco).and(matchAcoDrCr);
        return filter;
    }

    /**
     * A rule without an opposite account always matches. Otherwise, a set rule direction other
     * than 0 must equal the entry's, and some entry in the passed list must start with the
     * opposite code and carry the reverse direction. For example, entry 1001 with drCr 1 and
     * opposite code 4001 needs an entry such as 400101 with drCr -1.
     */
    private boolean isOppositeAcoMatched(List<VouDetailQO> fac, VouDetailQO vouDetailQO, GalRecommendRule acoMatchedRule) {
        boolean isRuleMatch = true;

        Integer drCr = acoMatchedRule.getDrCr();
        String oppositeAcoCode = acoMatchedRule.getOppositeAcoCode();
        if (StringUtil.isNotEmpty(oppositeAcoCode)) {
            if (null != drCr && drCr.intValue() != 0 && drCr != vouDetailQO.getDrCr()) {
                isRuleMatch = false;
            }

            if (isRuleMatch) {
                // The opposite side is found by negating the entry direction: 1 looks for -1 and
                // -1 looks for 1.
                Integer oppositeAcoCodeDrCr = -vouDetailQO.getDrCr();
                List<VouDetailQO> matchedOppositeVouFac = fac.stream()
                        .filter(vouDetail -> vouDetail.getAcoCode().startsWith(oppositeAcoCode) && vouDetail.getDrCr().equals(oppositeAcoCodeDrCr))
                        .collect(Collectors.toList());

                if (CollectionUtil.isEmpty(matchedOppositeVouFac)) {
                    isRuleMatch = false;
                }
            }
        }
        return isRuleMatch;
    }

    @Override
    public List<GalRecommendRule> selectList(GalRecommendRule galRecommendRule) {
        // Passes the example rule straight to the DAO select.
        return galRecommendRuleDao.select(galRecommendRule);
    }

    @Override
    public CheckMsg batchInsert(List<GalRecommendRule> rulesList) {
        // Failures are logged and reported as CheckMsg.fail rather than thrown.
        try {
            galRecommendRuleDao.batchInsert(rulesList);
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("GalRecommendRuleService-->batchInsert", e);
            return CheckMsg.fail();
        }
    }

    @Override
    public CheckMsg del(GalRecommendRule galRecommendRule) {
        try {
            // As with batchInsert, a DAO failure becomes CheckMsg.fail instead of an exception.
            galRecommendRuleDao.del(galRecommendRule);
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("GalRecommendRuleService-->del", e);
            return CheckMsg.fail();
        }
    }


    //将规则的FAC转换为BAC
    private void transRuleForRecommendFac(List<GalRecommendRule> rules) {
        // Swaps each rule's aco and bac code, name and direction, and blanks the opposite account.
        // For example, aco 1001 drCr 1 with bac 7201 bacDrCr -1 becomes aco 7201 drCr -1 with bac
        // 1001 bacDrCr 1. Because the opposite code is blanked, isOppositeAcoMatched passes every
        // swapped rule. The parallel stream touches each rule object separately.
        rules.parallelStream().forEach(curWorkRule -> {
            String targetAcoCode = curWorkRule.getBacAcoCode();
            String targetAcoName = curWorkRule.getBacAcoName();
            String targetBacAcoCode = curWorkRule.getAcoCode();
            String targetBacAcoName = curWorkRule.getAcoName();
            Integer targetDrCr = curWorkRule.getBacDrCr();
            Integer targetBacDrCr = curWorkRule.getDrCr();
            curWorkRule.setAcoCode(targetAcoCode);
            curWorkRule.setAcoName(targetAcoName);
            curWorkRule.setBacAcoCode(targetBacAcoCode);
            curWorkRule.setBacAcoName(targetBacAcoName);
            curWorkRule.setDrCr(targetDrCr);
            curWorkRule.setBacDrCr(targetBacDrCr);
            curWorkRule.setOppositeAcoCode("");
            curWorkRule.setOppositeAcoName("");
        });
    }


    public List<VouRecommendRuleVO> getRulelist(VouCharacterQO qo) {
        // Pass-through to the DAO rule list query.
        return galRecommendRuleDao.getRuleList(qo);
    }

    @Transactional
    public GalServiceMsg save(List<GalRecommendRule> galRecommendRules) {
        // Validation runs before any write, so a rejected list leaves the stored rules untouched.
        GalServiceMsg valid = isValid(galRecommendRules);
        if (!valid.isSuccess()) return valid;
        GalServiceMsg msg = GalServiceMsg.success();
        try {
            // Rows with the incoming mapIds are deleted and then reinserted inside one
            // transaction, so resaving a rule replaces it. PacBusinessException is thrown from a
            // method declaring no checked exceptions, so it is unchecked and Spring's default
            // rollback covers both steps.
            List<String> transIds = galRecommendRules.stream().map(GalRecommendRule::getMapId).collect(Collectors.toList());
            remove(transIds);
            galRecommendRuleDao.batchInsert(galRecommendRules);
            return msg;
        } catch (Exception e) {
            log.error("保存推荐规则异常", e);
            PacBusinessException pe = new PacBusinessException(PacErrorCode.COMMON_SAVE_DATA_FAIL, "保存推荐规则异常", e);
            throw pe;
        }
    }

    public GalServiceMsg remove(List<String> ids) {
        GalServiceMsg msg = GalServiceMsg.success();
        try {
            // A null or empty id list skips the DAO call and still reports success.
            if (!ObjectUtils.isEmpty(ids)) {
                galRecommendRuleDao.delByIds(ids);
            }
            return msg;
        } catch (Exception e) {
            log.error("删除推荐规则异常", e);
            PacBusinessException pe = new PacBusinessException(PacErrorCode.COMMON_SAVE_DATA_FAIL, "删除推荐规则异常", e);
            throw pe;
        }
    }

    @Transactional
    public GalServiceMsg updateStatus(VouRecommendRuleVO vouRecommendRuleVO) {
        GalServiceMsg msg = GalServiceMsg.success();
        // Without mapIds, a failure message is returned and nothing is written.
        if (ObjectUtils.isEmpty(vouRecommendRuleVO.getMapIds())) {
            return GalServiceMsg.fail("修改数据不能为空");
        }

        try {
            // The same isEnabled value is applied to every listed mapId.
            galRecommendRuleDao.updateStatus(vouRecommendRuleVO.getMapIds(), vouRecommendRuleVO.getIsEnabled());
            return msg;
        } catch (Exception e) {
            log.error("修改推荐规则状态异常", e);
            PacBusinessException pe = new PacBusinessException(PacErrorCode.COMMON_SAVE_DATA_FAIL, "修改推荐规则状态异常", e);
            throw pe;
        }

    }

    public GalServiceMsg isValid(List<GalRecommendRule> galRecommendRules) {
        GalServiceMsg msg = GalServiceMsg.success();
        // A null or empty list fails, and so does the first rule missing either its acoCode or its
        // bacAcoCode. For example, one rule with bacAcoCode blank rejects the whole batch.
        if (ObjectUtils.isEmpty(galRecommendRules)) {
            return GalServiceMsg.fail("保存规则不能为空");
        }

        for (GalRecommendRule recommendRule : galRecommendRules) {
            if (!ObjectUtils.isEmpty(recommendRule.getAcoCode()) && !ObjectUtils.isEmpty(recommendRule.getBacAcoCode())) {

            } else {
                return GalServiceMsg.fail("保存时缺少参数，请检查科目信息！");
            }
        }
        return msg;
    }

    //补充目标科目名称
    private void repairAcoName(List<VouCharacterVO> resultList, List<MadAco> acaAcoes, VouCharacterQO qo) {
        //获取入参科目名称和补充的目标科目名称
        Map<String, List<MadAco>> acoMap = acaAcoes.stream().collect(Collectors.groupingBy(MadCommon::getMadCode));
        // Renames only bac entries: each takes the name of the first opposite-side account with
        // the same code, and the name is copied onto each of its aux lines. Entries whose code has
        // no account keep their name.
        if (!CollectionUtils.isEmpty(resultList)) {
            resultList.stream().forEach(vouCharacterVO -> {
                List<VouDetailVO> bac = vouCharacterVO.getBac();
                if (!CollectionUtils.isEmpty(bac)) {
                    bac.stream().forEach(v -> {
                        Optional<MadAco> acoOptional = acoMap.getOrDefault(v.getAcoCode(), Collections.emptyList()).stream().findFirst();
                        if (acoOptional.isPresent()) {
                            String acoName = acoOptional.get().getMadName();
                            v.setAcoName(acoName);
                            v.getAuxses().stream().forEach(aux -> aux.setAcoName(acoName));
                        }
                    });
                }
            });
        }
    }

    public List<Map<String, Object>> getRecommends(VouRecommendRuleVO vouRecommendRuleVO) {
        // Returns the DAO's rows as raw column maps without conversion.
        List<Map<String, Object>> recommendRules = galRecommendRuleDao.getRecommends(vouRecommendRuleVO);
        return recommendRules;
    }
}
