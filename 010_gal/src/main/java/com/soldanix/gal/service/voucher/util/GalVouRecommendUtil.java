/*
 * Builds and ranks recommended voucher entries by matching voucher auxiliary values against
 * recommendation rules. Auxiliary values are read by reflection from VoucherAuxVO into per-auxId
 * maps. Those maps feed two things: the prefix rule check, and the filling of new entries'
 * auxiliary items, where exact code matches raise the rule's priority score. Candidate
 * combinations from several groups are crossed into products, then filtered, sorted by priority
 * and cut to a limit read from the options service, which defaults to 3. getAuxFieldValue writes
 * generated auxIds onto entries that lack one, so later lookups by auxId depend on it running
 * first.
 */
package com.soldanix.gal.service.voucher.util;

import cn.hutool.core.map.MapUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.gal.common.GalConstants;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.recommend.GalRecommendEnum;
import com.soldanix.gal.common.voucher.recommend.GalRecommendRuleResult;
import com.soldanix.gal.entity.recommend.GalCommonRule;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.qo.voucher.recommend.VouDetailQO;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gal.vo.voucher.recommend.VouCharacterVO;
import com.soldanix.gal.vo.voucher.recommend.VouDetailVO;
import com.soldanix.gal.vo.voucher.recommend.VouRecommendRuleVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.soldanix.mad.api.IPaOptionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public class GalVouRecommendUtil{

    private static final Logger log = LoggerFactory.getLogger(GalVouRecommendUtil.class);

    /**
     * Type code given to the cloned currency item in buildVouAux, so the fill loop also writes a
     * currency code and name pair for foreign-currency accounts.
     */
    public static String CUR = "CUR";

    /**
     * Fields of VoucherAuxVO, including inherited ones, collected once and then searched by name
     * for every reflective read and write.
     */
    public static List<Field> vouAuxFields = FieldUtils.getAllFieldsList(VoucherAuxVO.class);
    /**
     * Fields of GalCommonRule, including inherited ones; buildVouAux passes this list to
     * readAuxField.
     */
    public static List<Field> galRecommendRuleFields = FieldUtils.getAllFieldsList(GalCommonRule.class);

    /** List of Code Fields */
    public static final List<String> auxCodeFields = Arrays.asList("curCode","expfuncCode","govexpecoCode","expecoCode","depproCode","projectCode","protypeCode","fundtypeCode","budsourceCode","fundsourceCode","paytypeCode","exptypeCode","setmodeCode","currentCode","departmentCode","employeeCode","fatypeCode","chargeitemCode","acitem01Code","acitem02Code","acitem03Code","acitem04Code","acitem05Code","acitem06Code","acitem07Code","acitem08Code","acitem09Code","acitem10Code","acitem11Code","acitem12Code","acitem13Code","acitem14Code","acitem15Code","acitem16Code","acitem17Code","acitem18Code","acitem19Code","acitem20Code","acitem21Code","acitem22Code","acitem23Code","acitem24Code","acitem25Code","acitem26Code","acitem27Code","acitem28Code","acitem29Code","acitem30Code","acitem31Code","acitem32Code");

    /** List of Name Fields */
    public static final List<String> auxNameFields = Arrays.asList("curName","expfuncName","govexpecoName","expecoName","depproName","projectName","protypeName","fundtypeName","budsourceName","fundsourceName","paytypeName","exptypeName","setmodeName","currentName","departmentName","employeeName","fatypeName","chargeitemName","acitem01Name","acitem02Name","acitem03Name","acitem04Name","acitem05Name","acitem06Name","acitem07Name","acitem08Name","acitem09Name","acitem10Name","acitem11Name","acitem12Name","acitem13Name","acitem14Name","acitem15Name","acitem16Name","acitem17Name","acitem18Name","acitem19Name","acitem20Name","acitem21Name","acitem22Name","acitem23Name","acitem24Name","acitem25Name","acitem26Name","acitem27Name","acitem28Name","acitem29Name","acitem30Name","acitem31Name","acitem32Name");

    /**
     * 生成不重复的随机数作为auxId
     *
     * Generate a random number that is not repeated as the auxId
     * @param auxses
     * @return
     */
    public static Map<String, Map<String, Object>> getAuxFieldValue(List<VoucherAuxVO> auxses, boolean isContainName) {

        // Returns one map per auxiliary entry, keyed by its auxId. Each map holds every listed
        // code field, plus every name field when isContainName is true, whose value is not null;
        // null values are left out rather than stored. If two entries share an auxId, the later
        // one replaces the earlier in the result.
        Map<String, Map<String, Object>> auxsFields = Maps.newHashMap();

        // Entries without an auxId get a generated one, written back onto the passed objects, so
        // callers can later find each source entry's values by its own auxId, as buildVouAux does.
        auxses.stream().filter(aux -> ObjectUtils.isEmpty(aux.getAuxId())).forEach(aux -> {
            aux.setAuxId(IDGenerator.id());
        });

        auxses.stream().forEach(voucherAuxVO -> {
            String auxId = voucherAuxVO.getAuxId();
            Map<String, Object> auxFields = Maps.newHashMap();
            List<String> fields = Lists.newArrayList();
            fields.addAll(auxCodeFields);
            if (isContainName){
                fields.addAll(auxNameFields);
            }
            fields.stream().forEach(s -> {
                try {
                    // Each name in the field lists must exist among vouAuxFields; otherwise get()
                    // on the empty result throws NoSuchElementException, which the catch below
                    // does not handle.
                    List<Field> matchedFields = vouAuxFields.parallelStream().filter(field -> field.getName().equals(s)).collect(Collectors.toList());
                    Field auxField = matchedFields.stream().findFirst().get();
                    // Reads with forced access so private fields are reachable; an
                    // IllegalAccessException only logs and skips that one field.
                    Object value = FieldUtils.readField(auxField, voucherAuxVO, true);
                    if (null != value) {
                        auxFields.put(s, value);
                    }
                } catch (IllegalAccessException e) {
                    log.error(e.getMessage(), e);
                }
            });
            auxsFields.put(auxId, auxFields);
        });

        return auxsFields;
    }

    public static GalCommonRule readAuxField(String codeKey, String nameKey, List<Field> fieldList, GalCommonRule bacRule) {
        // The returned GalCommonRule only carries the aux code and name pair read from bacRule; if
        // reading fails, the error is logged and the carrier comes back with neither value set.
        GalCommonRule rule = new GalCommonRule();
        try {
            // Values come back as Object and are cast to String, so the attributes named by
            // codeKey and nameKey are expected to hold strings.
            String ruleCodeValue = (String) RowBeanUtil.getRowBeanAttribute(bacRule, codeKey);
            String ruleNameValue = (String) RowBeanUtil.getRowBeanAttribute(bacRule, nameKey);
            ruleCodeValue = StringUtil.nvl(ruleCodeValue, "");
            ruleNameValue = StringUtil.nvl(ruleNameValue, "");
            // A "*" wildcard becomes an empty string, the same as a missing value, so buildVouAux
            // treats both as no rule value and never prefix-matches against them.
            if ("*".equals(ruleCodeValue)){
                ruleCodeValue = "";
            }
            if ("*".equals(ruleNameValue)){
                ruleNameValue = "";
            }
            rule.setAuxCode(ruleCodeValue);
            rule.setAuxName(ruleNameValue);
        } catch (Exception e) {
            log.error("读取规则中设置的辅助项的值异常！" + e.getMessage(), e);
        }
        return rule;
    }

    public static void wirteAuxField(String ruleCodeValue, String ruleNameValue, String codeKey, String nameKey, List<Field> fieldList, Object obj) {

        try {
            // Both target fields are found by exact name in fieldList and written with forced
            // access; a name absent from the list makes get() throw NoSuchElementException, which
            // is not caught. If writing the code fails, the name is not written either.
            Field codeField = fieldList.parallelStream().filter(field -> field.getName().equals(codeKey)).findFirst().get();
            Field nameField = fieldList.parallelStream().filter(field -> field.getName().equals(nameKey)).findFirst().get();
            FieldUtils.writeField(codeField, obj, ruleCodeValue, true);
            FieldUtils.writeField(nameField, obj, ruleNameValue, true);
        } catch (IllegalAccessException e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 不包含辅助名称的
     *
     * Without auxiliary names
     * @param auxses
     * @return
     */
    public static Map<String, Map<String, Object>> getAuxFieldValue(List<VoucherAuxVO> auxses) {
        // Code fields only, since rule matching compares codes.
        return getAuxFieldValue(auxses, false);
    }

    /**
     * 检查记账凭证满足通用的规则
     *
     * Check that the accounting certificate meets the general rules
     * @param auxses 凭证的资金属性
     * @param rules 通用规则集合
     * @return
     */
    public static boolean isVouDetailAuxConformRule(List<VoucherAuxVO> auxses, List<? extends GalCommonRule> rules) {
        // Starts false, so an empty auxses or an empty rules list yields false; it becomes true as
        // soon as any one auxiliary entry matches any one rule, and both loops stop there.
        boolean isRulePass = false;

        // Rules become attribute maps so each aux field name can be looked up directly as a rule
        // key.
        List<Map<String, Object>> matchedRules = transListBeanToMap(rules);
        Map<String, Map<String, Object>> auxsFieldNameValue = getAuxFieldValue(auxses);

        for (Map<String, Object> auxFieldNameValue : auxsFieldNameValue.values()) {
            for (Map<String, Object> matchedRule : matchedRules) {
                // 所有属性都匹配上才有效
                isRulePass = isRuleMatchAux(auxFieldNameValue,matchedRule);
                if (isRulePass) {
                    break;
                }
            }
            if (isRulePass) {
                break;
            }
        }

        return isRulePass;
    }

    /**
     * 检查辅助项属性是否与规则匹配
     *
     * Check that the auxiliary properties match the rule
     * @param auxFields
     * @param rule
     * @return
     */
    private static boolean isRuleMatchAux(Map<String, Object> auxFields, Map<String, Object> rule) {
        // Passes unless some field present on the aux entry has a rule value that is non-empty,
        // not "*", and not a prefix of the entry's own value. Fields the aux entry lacks are never
        // checked, so rule values for them are ignored. Example: aux expecoCode "30201" passes
        // against rule "302" and fails against "303".
        boolean isRulePass = true;
        Iterator<Map.Entry<String, Object>> iter = auxFields.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            String vouAuxFieldName = entry.getKey();
            Object vouAuxFieldValue = entry.getValue();
            Object ruleValue = rule.get(vouAuxFieldName);
            // 匹配逻辑,前缀匹配,规则为空或者*表示忽略
            if (StringUtil.isNotEmpty((String) ruleValue) && !"*".equals(ruleValue) && !vouAuxFieldValue.toString()
                .startsWith(ruleValue.toString())) {
                isRulePass = false;
                break;
            }
        }
        return isRulePass;
    }

    public static List<Map<String, Object>> transListBeanToMap(List<? extends PtyEntity> objs) {
        List<Map<String, Object>> rules = Lists.newArrayList();
        objs.stream().forEach(o -> {
            // Each entity is converted by its own map() method; the list keeps the input order.
            Map<String, Object> rule = o.map();
            rules.add(rule);
        });
        return rules;
    }


    /**
     * 如果是待确认的凭证,返回不再进行业务数据推荐
     * 检查业务是否能与账进行匹配
     *
     * Check whether the business can match the account
     * @param voucherVO
     * @return
     */
    public static boolean isNeedConfirm(VoucherVO voucherVO) {
        // True only when the inspect result equals the NEED_CONFIRM_NOT_PAIR_AC code, ignoring
        // case; every other result returns false.
        GalRecommendRuleResult result = voucherVO.getGalRecommendRuleResult();
        if (result.getInspectRuleResult().equalsIgnoreCase(GalRecommendEnum.inspectPairAcResult.NEED_CONFIRM_NOT_PAIR_AC.getCode())) {
            //1.如果是需要待确认根据规则不能配对的对账凭证,不在进行业务数据推荐
            return true;
        }
        return false;
    }

    /**
     * 推荐的结果优先级排序
     *
     * Recommend result priority ordering
     */
    public static List<VouCharacterVO> sortRecommendVous(List<VouCharacterVO> resultList) {

        //1. 推荐优先级
        //1.1将无优先级的凭证排在最后
        List<VouCharacterVO> nonePirorityVous = resultList.stream().
            filter(vouCharacterVO -> vouCharacterVO.getRecoPirority().equals(0d)).collect(Collectors.toList());
        // Entries with a priority of exactly 0.0 keep their input order at the end. The rest are
        // sorted ascending and then reversed, which puts the highest first. Example: priorities 2,
        // 0, 5, 1 come out as 5, 2, 1, 0. Because the stable ascending sort is reversed, entries
        // with equal priority end up in the reverse of their input order.
        List<VouCharacterVO> hasPirorityVous = resultList.stream().
            filter(vouCharacterVO -> !vouCharacterVO.getRecoPirority().equals(0d)).collect(Collectors.toList());
        hasPirorityVous.sort(Comparator.comparing(VouCharacterVO::getRecoPirority));
        resultList = CollectionUtil.collectAll(Lists.reverse(hasPirorityVous), nonePirorityVous);
        nonePirorityVous = null;
        hasPirorityVous = null;
        return resultList;
    }

    /**
     * Builds every combination across the groups: the first group is crossed with the second, that
     * product with the third, and so on. Example: groups of sizes 2, 3 and 2 give 6 combinations
     * after the first cross and 12 after the second, unless a limit cut happens in between. An
     * empty group list returns an empty list, and a single group is returned as is.
     */
    public static List<VouCharacterVO> crossFacVou(List<List<VouCharacterVO>> group, Integer vouRecommendCountLimit) {
        List<VouCharacterVO> resultList = Lists.newArrayList();
        if (CollectionUtil.isNotEmpty(group)) {
            // The first group's own list is used and refilled in place by doCross, so the caller's
            // list is changed.
            resultList = group.get(0);
            for (int i = 1; i < group.size(); i++) {
                List<VouCharacterVO> curCrosBac = group.get(i);
                doCross(resultList, curCrosBac);
                // Whenever a cross grows past the limit, the product is sorted and cut before the
                // next cross, which keeps the next product at most the limit times the next
                // group's size. If the limit is never exceeded, no sort is applied.
                if (resultList.size() > vouRecommendCountLimit) {
                    resultList = sortRecommendVous(resultList);
                    resultList = limitVouCounts(vouRecommendCountLimit, resultList);
                }

            }
        }
        return resultList;
    }

    private static List<VouCharacterVO> doCross(List<VouCharacterVO> firstBac, List<VouCharacterVO> curCrosBac) {
        // Each pairing of a firstBac entry with a curCrosBac entry becomes a deep copy of the
        // first entry with the second entry's details appended. For each entry the side used is
        // bac when its acaCode is FAC and fac otherwise.
        Vector<VouCharacterVO> resultList = new Vector<>();
        firstBac.stream().forEach(first -> {
            curCrosBac.stream().forEach(second -> {
                // The deep copy keeps appended details out of the original first entry, which is
                // reused for every second entry.
                VouCharacterVO vo = PropertyUtil.deepCopy(first);
                List<VouDetailVO> firstDetails = vo.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.FAC.getCode()) ? vo.getBac() : vo.getFac();
                List<VouDetailVO> secondDetails = second.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.FAC.getCode()) ? second.getBac() : second.getFac();
                firstDetails.addAll(secondDetails);
                // The second entry's priority is passed to calcRecoPirority on the copy, so each
                // combination's priority is derived using both parts.
                vo.calcRecoPirority(second.getRecoPirority());
                resultList.add(vo);
            });
        });
        // firstBac is cleared and refilled with the products, so the caller's list now holds the
        // cross result; the same products are also returned.
        firstBac.clear();
        firstBac.addAll(resultList);
        return resultList;
    }

    public static List<VouCharacterVO> filterAndLimitVous(List<VouCharacterVO> list, Integer vouRecommendCountLimit
        , VouCharacterQO qo) {

        // Order matters: illegal combinations are dropped first, then sorting puts the highest
        // priorities ahead so that the limit cut keeps them.
        List<VouCharacterVO> results = filterIllegalVous(list, qo);

        // 2.排序
        results = sortRecommendVous(results);
        // 3. 推荐限制的分录条数
        results = limitVouCounts(vouRecommendCountLimit, results);

        return results;
    }

    private static List<VouCharacterVO> filterIllegalVous(List<VouCharacterVO> list, VouCharacterQO qo) {
        long yDrSize;
        long yCrSize;

        // yDrSize and yCrSize count the debit and credit lines on the query's own side: fac when
        // its acaCode is FAC, bac otherwise.
        if (qo.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.FAC.getCode())) {
            yDrSize = qo.getFac().stream().filter(vouBacVO -> vouBacVO.getDrCr().equals(GalConstants.DR)).count();
            yCrSize = qo.getFac().stream().filter(vouBacVO -> vouBacVO.getDrCr().equals(GalConstants.CR)).count();
        } else {
            yDrSize = qo.getBac().stream().filter(vouBacVO -> vouBacVO.getDrCr().equals(GalConstants.DR)).count();
            yCrSize = qo.getBac().stream().filter(vouBacVO -> vouBacVO.getDrCr().equals(GalConstants.CR)).count();
        }

        // 1. 组合好的凭证分录数量为1(写借方摘要,推荐只写入借方或只写入贷方的情况)的话,直接剔除不展示
        List<VouCharacterVO> results = Lists.newArrayList();

        // 1. 如果没有推荐的全是一方多方分录的凭证组合,直接全部推荐;如果有推荐的是一借多贷或者多借一贷;则把一方多方的过滤掉;
        if (CollectionUtil.isNotEmpty(list)) {
            // Only candidates with more than one line on the side opposite their acaCode are kept;
            // a candidate with zero or one such line is dropped here.
            List<VouCharacterVO> effecList = list.stream().filter(vouCharacterVO1 -> {
                // 剔除掉一借一贷的分录(只有一借一贷认为是一方分录)
                if (vouCharacterVO1.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.FAC.getCode())){
                    return CollectionUtil.isNotEmpty(vouCharacterVO1.getBac()) && vouCharacterVO1.getBac().size()>1;
                }else{
                    return CollectionUtil.isNotEmpty(vouCharacterVO1.getFac()) && vouCharacterVO1.getFac().size()>1;
                }
            }).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(effecList)) {
                for (VouCharacterVO vouCharacterVO : effecList) {
                    long drSize;
                    long crSize;
                    // drSize and crSize count debit and credit lines on the candidate's
                    // recommended side, the same side checked by the filter above.
                    if (vouCharacterVO.getAcaCode().equalsIgnoreCase(VoucherEnum.AcaCode.FAC.getCode())) {
                        List<VouDetailVO> bac = vouCharacterVO.getBac();
                        drSize = bac.stream().filter(vouBacVO -> vouBacVO.getDrCr().equals(GalConstants.DR)).count();
                        crSize = bac.stream().filter(vouBacVO -> vouBacVO.getDrCr().equals(GalConstants.CR)).count();
                    } else {
                        List<VouDetailVO> fac = vouCharacterVO.getFac();
                        drSize = fac.stream().filter(vouFacVO -> vouFacVO.getDrCr().equals(GalConstants.DR)).count();
                        crSize = fac.stream().filter(vouFacVO -> vouFacVO.getDrCr().equals(GalConstants.CR)).count();
                    }
                    // 1.功课推荐的凭证有一借多贷或者一贷多借的(剔除掉 一借一贷的) ,不在全返回一方多方凭证
                    // 2.需要功课推荐的凭证是一借多贷或者一贷多借的
                    // 3.没有一方对应一方的的情况
                    if (drSize > 0 && crSize > 0 || (drSize == 0 && yDrSize == 0) || (crSize == 0 && yCrSize == 0)) {
                        // A candidate is kept when its side has both debits and credits, or has no
                        // debit while the query has none, or has no credit while the query has
                        // none. Example: the query side has 1 debit and 2 credits. A candidate
                        // with 2 debits and 0 credits fails all three tests and is dropped, while
                        // one with 1 debit and 1 credit is kept.
                        results.add(vouCharacterVO);
                    }
                }
            }
        }
        // An empty input, or one where no candidate passes both checks, yields an empty list.
        return results;
    }

    private static List<VouCharacterVO> limitVouCounts(Integer vouRecommendCountLimit, List<VouCharacterVO> results) {
        // 2.3. 推荐的凭证数量不能大于推荐数量的限制
        if (CollectionUtil.isNotEmpty(results) && results.size() > vouRecommendCountLimit) {
            // With more results than the limit, the first vouRecommendCountLimit entries are
            // returned as a subList view backed by the sorted list; an empty or shorter list comes
            // back unchanged.
            results = results.subList(0, vouRecommendCountLimit);
            results.subList(vouRecommendCountLimit, results.size()).parallelStream().forEach(vouCharacterVO -> {
                vouCharacterVO = null;
            });
        }
        return results;
    }


    /**
     *
     * @return 获取推荐的条数,
     */
    public static Integer getVouRecommendLimit() {
        //推荐的凭证个数限制
        Integer limitCount = 3;
        // Falls back to 3 unless the options service, queried with "*" and the
        // VOU_RECOMMEND_COUNT_LIMIT code, returns an option whose value is an integer; only the
        // first returned option is read.
        IPaOptionService iPaOptionService = SpringUtil.getBean(IPaOptionService.class);
        List<PaOption> paOptions = iPaOptionService.select(new PaOption("*", GalRecommendEnum.recommendOption.VOU_RECOMMEND_COUNT_LIMIT.getCode()));
        if (CollectionUtil.isNotEmpty(paOptions)) {
            PaOption option = paOptions.stream().findFirst().get();
            Object optValue = option.getOptValue();
            if (StringUtil.isInteger(optValue)) {
                limitCount = Integer.parseInt(optValue.toString());
            }
        }
        return limitCount;
    }

    public static VouDetailVO buildVouDetailVo(List<MadAcoAcitemVO> madAcoAcitems, VouDetailQO vouDetailQO, VouRecommendRuleVO finalRule, List<VouDetailVO> vouDetailVOS, List<MadAco> acaAcoes) {
        Integer drCr = finalRule.getDrCr();
        // A rule debit/credit flag of null or 0 falls back to the query's flag. Likewise, a null
        // or zero rule amount falls back to the query's standard amount; for example, rule amount
        // 0 with query amount 150 gives 150.
        drCr = null != drCr && drCr != 0 ? drCr : vouDetailQO.getDrCr();
        BigDecimal stadAmt = finalRule.getBacAmt();
        stadAmt = null != stadAmt && stadAmt.compareTo(BigDecimal.ZERO) != 0 ? stadAmt : vouDetailQO.getStadAmt();

        // The sequence follows the details already built, so 2 existing details give seq 3. The
        // new detail is not added to vouDetailVOS here, so the caller must add it for the next seq
        // to advance.
        Integer seq = vouDetailVOS.size() + 1;
        VouDetailVO tempDetailVo = new VouDetailVO(finalRule.getAcoCode(), finalRule.getAcoName(), drCr, vouDetailQO.getDetailSummary(), stadAmt, seq);
        // 由这个可以与业务分录进行关联
        tempDetailVo.setRecoDetailId(vouDetailQO.getRecoDetailId());

        // 1. 构建分录的辅助项,并填充值
        buildVouAux(madAcoAcitems, tempDetailVo, vouDetailQO, finalRule, acaAcoes);

        return tempDetailVo;
    }

    private static VoucherAuxVO buildVouAux(List<MadAcoAcitemVO> madAcoAcitems, VouDetailVO tempBacVo, VouDetailQO vouDetailQO, VouRecommendRuleVO finalBacRule, List<MadAco> acaAcoes) {
        // 1. 获取分录的辅助项数据(账页配置的辅助项类型)
        List<MadAcoAcitemVO> matchedAcoAcitems = madAcoAcitems.stream().filter(madAcoAcitemVO1 -> madAcoAcitemVO1.getAcoCode().equals(tempBacVo.getAcoCode())).collect(Collectors.toList());
        // 1.1 配置外币核算,补充外币辅助项
        if (!CollectionUtils.isEmpty(acaAcoes) && !CollectionUtils.isEmpty(matchedAcoAcitems)){
        	// The account is expected in acaAcoes whenever items matched; an isFcurr value of 1
        	// marks foreign-currency accounting for it.
        	Integer isFcurr = acaAcoes.stream().filter(acaAcoe -> acaAcoe.getMadCode().equals(tempBacVo.getAcoCode())).findFirst().get().getIsFcurr();
        	if (!ObjectUtils.isEmpty(isFcurr) && isFcurr.equals(1)){
        		// The first matched item is cloned and retyped as CUR, so the fill loop below also
        		// handles a currency code and name pair.
        		MadAcoAcitemVO madAcoAcitem = matchedAcoAcitems.get(0);
        		// 手动克隆一个,避免修改深拷贝问题
        		MadAcoAcitemVO lastAcitem = (MadAcoAcitemVO)madAcoAcitem.deepClone();
                lastAcitem.setAcitemTypeCode(CUR);
                lastAcitem.setAtomCode(CUR);
                matchedAcoAcitems.add(lastAcitem);
        	}
        }

        // 2. 获取功课新的资金属性
        Map<String, Map<String, Object>> auxsFieldNameValue = getAuxFieldValue(vouDetailQO.getAuxses(), true);

        // 3. 构建新的资金属性,并开始填充值
        List<VoucherAuxVO> voucherAuxVOS = Lists.newArrayList();
        try {
            if (!CollectionUtils.isEmpty(vouDetailQO.getAuxses())){
                int size = vouDetailQO.getAuxses().size();
                // One new aux entry is built for each source aux entry, in the same order.
                for (int idx = 0; idx < size; idx++) {
                    VoucherAuxVO srcVoucherAuxVO = vouDetailQO.getAuxses().get(idx);
                    VoucherAuxVO voucherAuxVO = new VoucherAuxVO(tempBacVo.getAcoCode(), tempBacVo.getAcoName());
                    voucherAuxVO.setStadAmt(tempBacVo.getStadAmt());
                    // 3.1 根据账页的辅助项和功课推荐的规则值进行填充
                    for (MadAcoAcitemVO madAcoAcitemVO : matchedAcoAcitems) {
                        String acitemTypeCode = madAcoAcitemVO.getAcitemTypeCode();
                        // Keys are the item type code plus _CODE or _NAME, converted by
                        // lineToHump, and serve both as rule attribute names and as VoucherAuxVO
                        // field names.
                        String codeKey = StringUtil.lineToHump(acitemTypeCode + "_CODE");
                        String nameKey = StringUtil.lineToHump(acitemTypeCode + "_NAME");
                        // 从推荐规则中读取相关的辅助项信息,根据代码 + 辅助项获取
                        GalCommonRule ruleBacAuxFieldValues = readAuxField(codeKey, nameKey, galRecommendRuleFields, finalBacRule);
                        String codeValue = ruleBacAuxFieldValues.getAuxCode();
                        String nameValue = ruleBacAuxFieldValues.getAuxName();
                        if (CollectionUtil.isNotEmpty(auxsFieldNameValue.values())) {
                            // 根据资金属性的ID取值
                            Map<String, Object> auxFieldNameValue = auxsFieldNameValue.get(srcVoucherAuxVO.getAuxId());
                        	String facAuxCodeValue = null;
                        	String facAuxNameValue = null;
                        	if (auxFieldNameValue != null) {
                                facAuxCodeValue = (String) auxFieldNameValue.get(codeKey);
                                facAuxNameValue = (String) auxFieldNameValue.get(nameKey);
                        	}
                            // The source code must start with the rule code, both non-empty. Every
                            // such match is recorded in the rule's matched items, and an exact
                            // match also adds 1 to finalBacRule's priority, starting from 0 when
                            // unset. Example: rule "2010" with source "201001" is recorded without
                            // a point, while source "2010" also earns a point. The priority keeps
                            // adding up across all source entries and items.
                            if (StringUtil.isNotEmpty(facAuxCodeValue) && StringUtil.isNotEmpty(codeValue)&&facAuxCodeValue.startsWith(codeValue)) {
                                // 如果辅助项的代码与规则设置的值一致的话,优先级分数 +1
                                if (facAuxCodeValue.equals(codeValue)) {
                                    if (null == finalBacRule.getRecoPirority()) {
                                        finalBacRule.setRecoPirority(0d);
                                    }
                                    finalBacRule.setRecoPirority(finalBacRule.getRecoPirority() + 1);
                                }
                                finalBacRule.getMatchedAuxAcoAcitems().add(MapUtil.of(codeKey, facAuxCodeValue));
                            }
                            // A non-empty source value wins over the rule value, so a rule value
                            // is written only where the source has none; code and name are chosen
                            // independently.
                            codeValue = StringUtil.isNotEmpty(facAuxCodeValue) ? facAuxCodeValue: codeValue;
                            nameValue = StringUtil.isNotEmpty(facAuxNameValue) ? facAuxNameValue: nameValue;
                        }
                        wirteAuxField(codeValue, nameValue, codeKey, nameKey, vouAuxFields, voucherAuxVO);
                    }
                    // 3.2 赋值金额属性
                    voucherAuxVO.setStadAmt(srcVoucherAuxVO.getStadAmt());
                    voucherAuxVO.setCurAmt(srcVoucherAuxVO.getCurAmt());
                    voucherAuxVO.setFxRate(srcVoucherAuxVO.getFxRate());
                    voucherAuxVOS.add(voucherAuxVO);
                }
            }else{
                // With no source aux entries, a single aux entry carrying the detail's amount is
                // built, filled by the same rules as above.
                VoucherAuxVO voucherAuxVO = new VoucherAuxVO(tempBacVo.getAcoCode(), tempBacVo.getAcoName());
                voucherAuxVO.setStadAmt(tempBacVo.getStadAmt());
                // 3.1 根据账页的辅助项和功课推荐的规则值进行填充
                for (MadAcoAcitemVO madAcoAcitemVO : matchedAcoAcitems) {
                    String acitemTypeCode = madAcoAcitemVO.getAcitemTypeCode();
                    String codeKey = StringUtil.lineToHump(acitemTypeCode + "_CODE");
                    String nameKey = StringUtil.lineToHump(acitemTypeCode + "_NAME");
                    // 从推荐规则中读取相关的辅助项信息
                    GalCommonRule ruleBacAuxFieldValues = readAuxField(codeKey, nameKey, galRecommendRuleFields, finalBacRule);
                    String codeValue = ruleBacAuxFieldValues.getAuxCode();
                    String nameValue = ruleBacAuxFieldValues.getAuxName();
                    if (CollectionUtil.isNotEmpty(auxsFieldNameValue.values())) {
                        // 取第一个辅助项的值
                        Map<String, Object> auxFieldNameValue = auxsFieldNameValue.values().stream().findFirst().get();
                        String facAuxCodeValue = (String) auxFieldNameValue.get(codeKey);
                        String facAuxNameValue = (String) auxFieldNameValue.get(nameKey);
                        if (StringUtil.isNotEmpty(facAuxCodeValue) && StringUtil.isNotEmpty(codeValue)&&facAuxCodeValue.startsWith(codeValue)) {
                            // 如果辅助项的代码与规则设置的值一致的话,优先级分数 +1
                            if (facAuxCodeValue.equals(codeValue)) {
                                if (null == finalBacRule.getRecoPirority()) {
                                    finalBacRule.setRecoPirority(0d);
                                }
                                finalBacRule.setRecoPirority(finalBacRule.getRecoPirority() + 1);
                            }
                            finalBacRule.getMatchedAuxAcoAcitems().add(MapUtil.of(codeKey, facAuxCodeValue));
                        }
                        codeValue = StringUtil.isNotEmpty(facAuxCodeValue) ? facAuxCodeValue: codeValue;
                        nameValue = StringUtil.isNotEmpty(facAuxNameValue) ? facAuxNameValue: nameValue;
                    }
                    wirteAuxField(codeValue, nameValue, codeKey, nameKey, vouAuxFields, voucherAuxVO);
                }
                voucherAuxVOS.add(voucherAuxVO);
            }

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // A failure inside the try is only logged; entries built before it are still added to the
        // detail.
        if (!CollectionUtils.isEmpty(voucherAuxVOS)){
            tempBacVo.getAuxses().addAll(voucherAuxVOS);
        }
        return new VoucherAuxVO();
    }

    /**
     * Picks one rule from those passing the filter, or null when none pass. With several, rules
     * whose agyCode is not "*" are preferred, and among those, rules whose acbCode is not "*";
     * ties go to the first in list order. The acbCode preference only applies within agy-specific
     * rules. Example: among (agy *, acb *), (agy A, acb *) and (agy A, acb B), the third is
     * chosen.
     */
    public static GalCommonRule getRecommendAcoRules(List<? extends GalCommonRule> recommendRules, Predicate<GalCommonRule> filter) {
        GalCommonRule targetRecommentAcoRule = null;
        List<GalCommonRule> recommendAcoRules = recommendRules.stream().filter(filter).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(recommendAcoRules)) {
            if (recommendAcoRules.size() > 1) {
                // 优先推荐具体到机构的凭证分录
                List<GalCommonRule> tempAgyRules = recommendAcoRules.stream().filter(rule -> !rule.getAgyCode().equals("*")).collect(Collectors.toList());
                if (CollectionUtil.isEmpty(tempAgyRules)) {
                    targetRecommentAcoRule = recommendAcoRules.stream().findFirst().get();
                } else {
                    // 其次优先推荐会计主体
                    List<GalCommonRule> tempAcbRules = tempAgyRules.stream().filter(rule -> !rule.getAcbCode().equals("*")).collect(Collectors.toList());
                    if (CollectionUtil.isEmpty(tempAcbRules)) {
                        targetRecommentAcoRule = tempAgyRules.stream().findFirst().get();
                    } else {
                        targetRecommentAcoRule = tempAcbRules.stream().findFirst().get();
                    }
                }
            } else {
                targetRecommentAcoRule = recommendAcoRules.stream().findFirst().get();
            }
        }
        return targetRecommentAcoRule;
    }

}
