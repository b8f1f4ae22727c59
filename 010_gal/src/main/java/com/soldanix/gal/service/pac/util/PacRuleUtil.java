/*
 * Static helpers for carry-forward rules: they split a rule list by transfer direction and match
 * one prepared detail row against the rules. Matching tries, in order, the account code (exact, or
 * by prefix when the rule includes lower accounts), then the one-character ACE prefix, then the
 * resolved aca category, and finally checks acitem conditions. calculateSumAmount rolls up amounts
 * bottom-up through a tree of prepared rows. disassemblePacRulePair builds an out/in rule pair
 * from a definition and a key map, storing out conditions as JSON text. transAcitemCondition
 * parses that text back into PacAcitemVO beans, so the "code" and "name" keys written here must
 * stay the bean's property names. The class holds no state.
 */
package com.soldanix.gal.service.pac.util;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.vo.pac.GalPacRuleConditionVO;
import com.soldanix.gal.vo.pac.GalPacRuleMappingVO;
import com.soldanix.gal.vo.pac.GalPacRulePair;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.common.PacAcitemConditionVO;
import com.soldanix.gal.vo.pac.common.PacAcitemVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.type.PacRuleDefinedVO;
import com.soldanix.mad.entity.MadAco;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p> 结转规则工具类 </p>
 */
public class PacRuleUtil {

    /**
     * 解析结转规则，前规则
     *
     * @param ruleList 结转规则
     */
    public static List<GalPacRuleVO> getPreRuleList(List<GalPacRuleVO> ruleList) {
        // Keeps rules whose transDir equals the PRE code, in list order; a null or empty input
        // gives a new empty list.
        return filterRuleListByTransDir(ruleList, PacEnum.TransDir.PRE);
    }

    /**
     * 解析结转规则，转出规则
     *
     * @param ruleList 结转规则
     */
    public static List<GalPacRuleVO> getOutRuleList(List<GalPacRuleVO> ruleList) {
        return filterRuleListByTransDir(ruleList, PacEnum.TransDir.OUT);
    }

    /**
     * 解析结转规则，转入规则
     *
     * @param ruleList 结转规则
     */
    public static List<GalPacRuleVO> getInRuleList(List<GalPacRuleVO> ruleList) {
        return filterRuleListByTransDir(ruleList, PacEnum.TransDir.IN);
    }

    /**
     * 过滤的结转规则
     *
     * @param prepareRule 明细配置数据，即待匹配的规则
     * @param ruleList    规则列表
     * @return 是否存在已匹配上的明细配置
     */
    public static boolean isFilterPacRules(PacPrepareRuleVO prepareRule, List<GalPacRuleVO> ruleList) {
        // Null prepared row or null/empty rule list never counts as matched.
        if (ObjectUtils.isEmpty(prepareRule)) {
            return false;
        }
        if (CollectionUtils.isEmpty(ruleList)) {
            return false;
        }

        // 1.汇总级别与规则明细级别一致
        for (int idx = 0, size = ruleList.size(); idx < size; idx++) {
            GalPacRuleVO galPacRuleVO = ruleList.get(idx);
            if (isMatchedRuleByAco(prepareRule, galPacRuleVO, TRUE)) {
                return true;
            }
        }

        // 2.汇总级别比规则明细级别大
        for (int idx = 0, size = ruleList.size(); idx < size; idx++) {
            GalPacRuleVO rule = ruleList.get(idx);
            boolean isMatchedRule = isMatchedRuleByAce(prepareRule, rule);
            if (isMatchedRule) {
                return true;
            }
        }

        // 3.根据科目核算类别
        for (int idx = 0, size = ruleList.size(); idx < size; idx++) {
            GalPacRuleVO galPacRuleVO = ruleList.get(idx);
            if (isMatchedRuleByAca(prepareRule, galPacRuleVO)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 匹配结转规则
     *
     * @param detailRule 明细配置数据，即待匹配的规则
     * @param ruleList   规则列表
     * @return 匹配的结转规则
     */
    public static GalPacRuleVO getCongruousMatchedRule(PacPrepareRuleVO detailRule, List<GalPacRuleVO> ruleList) {
        // Congruous mode accepts only equal account codes and skips the ACE fallback.
        return getMatchedRule(detailRule, ruleList, TRUE);
    }


    /**
     * 匹配结转规则
     *
     * @param detailRule 明细配置数据，即待匹配的规则
     * @param ruleList   规则列表
     * @return 匹配的结转规则
     */
    public static GalPacRuleVO getMatchedRule(PacPrepareRuleVO detailRule, List<GalPacRuleVO> ruleList) {
        // Non-congruous mode also accepts prefix matches on rules that include lower accounts,
        // then falls back to ACE matching.
        return getMatchedRule(detailRule, ruleList, FALSE);
    }

    /**
     * 匹配的结转规则, 不包含查找ACE的规则
     *
     * @param detailRule 明细配置数据，即待匹配的规则
     * @param ruleList   规则列表
     * @return 匹配的结转规则
     */
    public static GalPacRuleVO getMatchedRuleWithoutAce(PacPrepareRuleVO detailRule, List<GalPacRuleVO> ruleList) {
        // Prefix matching is allowed, but no ACE fallback is tried when the account pass finds
        // nothing.
        return getMatchedRule(detailRule, ruleList, FALSE, FALSE);
    }


    /**
     * 计算汇总金额
     * 假如汇总结转类型，先集合下级明细结转规则的金额字段(期初，本期，期末)相加
     *
     * @param rule    汇总的结转规则
     * @param sumList 明细的结转规则
     */
    public static void calculateSumAmount(PacPrepareRuleVO rule, List<? extends PacPrepareRuleVO> sumList) {
        // Nothing is computed for a null rule or a null/empty child list; the rule keeps its
        // existing amounts.
        if (ObjectUtils.isEmpty(rule) || CollectionUtils.isEmpty(sumList)) {
            return;
        }
        if (CollectionUtils.isEmpty(sumList)) {
            return;
        }

        // Each child is brought up to date before the parent is summed. If any grandchild has
        // children of its own, recursion totals the deeper levels first; e.g. R→A→B→{L1=10, L2=5}
        // sums B to 15, then A to 15, then R. A child with no children is left as is, because
        // doCalculateSumAmount returns early on an empty list.
        for (int idx = 0, size = sumList.size(); idx < size; idx++) {
            PacPrepareRuleVO child = sumList.get(idx);
            // 如果存在子节点, 先计算子节点的值
            if (!isChildrenLeaf(child.getChildren())) {
                // 递归计算每一级的数值
                calculateSumAmount(child, child.getChildren());
            }
            // Sets the child's amounts from its direct children; for a leaf child this does
            // nothing, so leaf amounts are the source values.
            doCalculateSumAmount(child, child.getChildren());
        }


        // Runs last, so the parent sees the children's final totals.
        doCalculateSumAmount(rule, sumList);
    }

    /**
     * 判定参数的子级节点是否叶节点
     *
     * @param children 待判定的子级节点
     * @return 参数的子级节点是否叶节点
     */
    private static boolean isChildrenLeaf(List<? extends PacPrepareRuleVO> children) {
        // A null or empty list counts as leaf, which stops recursion in calculateSumAmount.
        if (CollectionUtils.isEmpty(children)) {
            return TRUE;
        }
        List<PacPrepareRuleVO> emptyChildren = children.stream()
                .filter(r -> CollectionUtils.isEmpty(r.getChildren()))
                .collect(Collectors.toList());
        // True only when every child has no children of its own; one child with grandchildren
        // makes the list non-leaf.
        return children.size() == emptyChildren.size();
    }

    /**
     * 执行计算汇总金额
     *
     * @param rule    汇总的规则
     * @param sumList 待计算的集合
     */
    private static void doCalculateSumAmount(PacPrepareRuleVO rule, List<? extends PacPrepareRuleVO> sumList) {
        // Overwrites all twelve amount fields of rule, replacing any values it held, but only when
        // sumList has entries.
        if (ObjectUtils.isEmpty(rule) || CollectionUtils.isEmpty(sumList)) {
            return;
        }
        // 期初余额
        rule.setBegDrAmt(sumList.stream().filter(n -> n.getBegDrAmt() != null).map(PacPrepareRuleVO::getBegDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        rule.setBegCrAmt(sumList.stream().filter(n -> n.getBegCrAmt() != null).map(PacPrepareRuleVO::getBegCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        rule.setBegBalAmt(sumList.stream().filter(n -> n.getBegBalAmt() != null).map(PacPrepareRuleVO::getBegBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        // 本期发生
        rule.setCrtDrAmt(sumList.stream().filter(n -> n.getCrtDrAmt() != null).map(PacPrepareRuleVO::getCrtDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        rule.setCrtCrAmt(sumList.stream().filter(n -> n.getCrtCrAmt() != null).map(PacPrepareRuleVO::getCrtCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        rule.setCrtBalAmt(sumList.stream().filter(n -> n.getCrtBalAmt() != null).map(PacPrepareRuleVO::getCrtBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        // 本年累计
        rule.setTotalDrAmt(sumList.stream().filter(n -> n.getTotalDrAmt() != null).map(PacPrepareRuleVO::getTotalDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        rule.setTotalCrAmt(sumList.stream().filter(n -> n.getTotalCrAmt() != null).map(PacPrepareRuleVO::getTotalCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        rule.setTotalBalAmt(sumList.stream().filter(n -> n.getTotalBalAmt() != null).map(PacPrepareRuleVO::getTotalBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        // 期末余额
        rule.setEndBalAmt(sumList.stream().filter(n -> n.getEndBalAmt() != null).map(PacPrepareRuleVO::getEndBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        rule.setEndDrAmt(sumList.stream().filter(n -> n.getEndDrAmt() != null).map(PacPrepareRuleVO::getEndDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        rule.setEndCrAmt(sumList.stream().filter(n -> n.getEndCrAmt() != null).map(PacPrepareRuleVO::getEndCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
    }


    /**
     * 查找转入规则的一组规则
     *
     * @param outRule    转出规则
     * @param inRuleList 转入规则
     * @return 转入规则的一组规则
     */
    public static GalPacRuleVO findPairGroupInRule(GalPacRuleVO outRule, List<GalPacRuleVO> inRuleList) {
        // Returns null when there is no out rule or no in rules.
        if (ObjectUtils.isEmpty(outRule) || CollectionUtils.isEmpty(inRuleList)) {
            return null;
        }

        // A single in rule is paired without checking group or category.
        if (inRuleList != null && inRuleList.size() == 1) {
            return inRuleList.get(0);
        }

        GalPacRuleVO inRule = null;
        // Rule group match comes first; the first in rule with an equal non-empty group wins.
        if (!ObjectUtils.isEmpty(outRule.getRuleGroup())) {
            Optional<GalPacRuleVO> find = inRuleList.stream().filter(r -> !ObjectUtils.isEmpty(r.getRuleGroup()) && r.getRuleGroup().equals(outRule.getRuleGroup())).findFirst();
            if (find != null && find.isPresent()) {
                inRule = find.get();
            }
        }

        if (inRule == null) {
            // Only a null aca code is derived; the derived category is written back onto outRule,
            // so the caller's object changes. E.g. account "1001" gives ACE "1" and the FAC code.
            if (outRule.getAcaCode() == null && !ObjectUtils.isEmpty(outRule.getAcoCode())) {
                outRule.setAcaCode(foundAcaCode(outRule.getAcoCode()));
            }
            if (!ObjectUtils.isEmpty(outRule.getAcaCode())) {
                // Category fallback picks the first in rule with an equal aca code.
                Optional<GalPacRuleVO> find = inRuleList.stream().filter(r -> !ObjectUtils.isEmpty(r.getAcaCode()) && r.getAcaCode().equals(outRule.getAcaCode())).findFirst();
                if (find != null && find.isPresent()) {
                    inRule = find.get();
                }
            }
        }
        // Null when neither group nor category matched among several in rules.
        return inRule;
    }

    /**
     * 拆解结转规则，生成转出规则与转入规则
     *
     * @param ruleDefined 结转规则参数定义
     */
    public static GalPacRulePair disassemblePacRulePair(PacRuleDefinedVO ruleDefined, Map pacTypeKeyMap) {
        // Either side of the pair may be null: the out rule exists only with an out account code,
        // the in rule only with an in account code.
        if (ruleDefined == null) {
            return null;
        }
        GalPacRuleVO outRule = null;
        GalPacRuleVO inRule = null;
        if (!ObjectUtils.isEmpty(ruleDefined.getOutAcoCode())) {
            // The out rule uses the ANACO detail direction, the in rule uses ACO.
            outRule = createDefaultRule(pacTypeKeyMap, PacEnum.TransDir.OUT.getCode(), PacEnum.GenDetailDir.ANACO.getCode());
            outRule.setAcoCode(ruleDefined.getOutAcoCode());
            outRule.setAcoName(ruleDefined.getOutAcoName());
            // ACE code is the first character of the account code.
            outRule.setAceCode(foundAceCode(outRule.getAcoCode()));
            // Rule name was set in createDefaultRule from pacTypeName, or from the rule id when
            // that key is absent.
            outRule.setDetailSummary(outRule.getRuleName());
            outRule.setGroupAcitem(ruleDefined.getGroupAcitem());
            outRule.setGroupAcitemName(ruleDefined.getGroupAcitemName());
            outRule.setPeriodType(ruleDefined.getPeriodType());
            // The map value must be an Integer or null; any other type fails this cast.
            outRule.setIsNegAmtReversal((Integer) pacTypeKeyMap.get("isNegAmtReversal"));
            outRule.setBalType(ruleDefined.getBalType());
            outRule.setCalcSource(PacEnum.CalcSource.BAL.getCode());
            // Yields 0 when isCalcRatio is explicitly 0 or the ratio is not positive; otherwise
            // the ratio rounded half-up to two places.
            outRule.setCalcRatio(getCalcRatio(pacTypeKeyMap.get("isCalcRatio"), pacTypeKeyMap.get("calcRatio")));

            // Overrides the default 0 from createDefaultRule; a value that does not parse as an
            // integer is ignored and the default stays.
            if (pacTypeKeyMap.get("isIncludedUnpost") != null) {
                try {
                    outRule.setIsIncludedUnpost(Integer.valueOf(pacTypeKeyMap.get("isIncludedUnpost").toString()));
                } catch (Exception e) {
                }
            }
            // Same parsing as above; the default kept on failure is 1.
            if (pacTypeKeyMap.get("isIncludedJz") != null) {
                try {
                    outRule.setIsIncludedJz(Integer.valueOf(pacTypeKeyMap.get("isIncludedJz").toString()));
                } catch (Exception e) {
                }
            }

            if (!CollectionUtils.isEmpty(ruleDefined.getOutAcitemConditionList())) {
                // Conditions are built only from the out acitem condition list; the in side gets a
                // mapping instead.
                List<GalPacRuleConditionVO> conditions = disassemblerPacRuleCondition(ruleDefined, pacTypeKeyMap);
                outRule.setConditions(conditions);
            }
        }

        if (!ObjectUtils.isEmpty(ruleDefined.getInAcoCode())) {
            inRule = createDefaultRule(pacTypeKeyMap, PacEnum.TransDir.IN.getCode(), PacEnum.GenDetailDir.ACO.getCode());
            inRule.setAcoCode(ruleDefined.getInAcoCode());
            inRule.setAcoName(ruleDefined.getInAcoName());
            inRule.setAceCode(foundAceCode(inRule.getAcoCode()));
            inRule.setDetailSummary(inRule.getRuleName());
            // The in rule never carries a ratio, whatever the key map holds.
            inRule.setCalcRatio(BigDecimal.ZERO);
            inRule.setIsNegAmtReversal((Integer) pacTypeKeyMap.get("isNegAmtReversal"));
            if (!CollectionUtils.isEmpty(ruleDefined.getInAcitemList())) {
                // One mapping is built from the in rule's own map() values, given its own entity
                // id, and carries the in acitem list as aux fields.
                GalPacRuleMappingVO mapping = GalPacRuleMappingVO.create(GalPacRuleMappingVO.class, inRule.map());
                mapping.setEntityId();
                mapping.setAuxFields(ruleDefined.getInAcitemList());
                // Arrays.asList gives a fixed-size list, so callers cannot add further mappings to
                // it.
                inRule.setMappings(Arrays.asList(mapping));
            }
        }

        return new GalPacRulePair(outRule, inRule);
    }

    /**
     * 拆解明细条件
     *
     * @param ruleDefined 结转规则参数定义
     * @return 明细条件
     */
    private static List<GalPacRuleConditionVO> disassemblerPacRuleCondition(PacRuleDefinedVO ruleDefined, Map pacTypeKeyMap) {
        // Returns a new empty list rather than null, so callers can iterate without checks.
        if (ruleDefined == null || CollectionUtils.isEmpty(ruleDefined.getOutAcitemConditionList())) {
            return new ArrayList<>();
        }
        List<GalPacRuleConditionVO> conditions = new ArrayList<>();
        // Sequence numbers follow positions in the source list, so skipped entries leave gaps;
        // e.g. entries 0 and 2 filled gives seq 1 and 3.
        for (int idx = 0, size = ruleDefined.getOutAcitemConditionList().size(); idx < size; idx++) {
            PacAcitemConditionVO pacAcitemConditionVO = ruleDefined.getOutAcitemConditionList().get(idx);
            if (!CollectionUtils.isEmpty(pacAcitemConditionVO.getConditions())) {
                GalPacRuleConditionVO condition = GalPacRuleConditionVO.create(GalPacRuleConditionVO.class, pacTypeKeyMap);
                condition.setEntityId();
                // The fallback reads getConditionId() after setEntityId() has run on this
                // condition.
                condition.setRuleName(pacTypeKeyMap.get("pacTypeName") == null ? condition.getConditionId() : String.valueOf(pacTypeKeyMap.get("pacTypeName")));
                condition.setConditionSeq(idx + 1);
                condition.setAcitemType(pacAcitemConditionVO.getType());
                condition.setAcitemTypeName(pacAcitemConditionVO.getTypeName());
                // Stored as text; transAcitemCondition parses it back when rules are matched.
                String json = toJsonConditionAcitemValues(pacAcitemConditionVO.getConditions());
                condition.setAcitemValues(json);
                conditions.add(condition);
            }
        }
        return conditions;
    }

    /**
     * 生成结转明细规则
     *
     * @param conditions 构造的条件明细
     * @return Json
     */
    private static String toJsonConditionAcitemValues(List<PacAcitemVO> conditions) {
        // Empty or null input gives "[]", which transAcitemCondition treats as no items.
        if (CollectionUtils.isEmpty(conditions)) {
            return "[]";
        }
        // This builds the array by hand, for example
        // [{"code":"01","name":"Cash"},{"code":null,"name":null}]. Values are escaped and go
        // between quotes, and a null becomes JSON null.
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int idx = 0, size = conditions.size(); idx < size; idx++) {
            PacAcitemVO acitem = conditions.get(idx);
            if (idx > 0) {
                sb.append(",");
            }
            sb.append("{\"code\":");
            if (acitem.getCode() == null) {
                sb.append("null,");
            } else {
                sb.append("\"").append(escapeJsonString(acitem.getCode())).append("\",");
            }
            sb.append("\"name\":");
            if (acitem.getName() == null) {
                sb.append("null}");
            } else {
                sb.append("\"").append(escapeJsonString(acitem.getName())).append("\"}");
            }
        }
        // The buffer always holds at least "[", so the closing bracket is always appended.
        if (sb.length() > 0) {
            sb.append("]");
        }
        return sb.toString();
    }

    /**
     * 转义JSON字符串内容
     *
     * @param value 原始字符串
     * @return 转义后的字符串
     */
    private static String escapeJsonString(String value) {
        // Callers pass only non-null values. Quote and backslash get a leading backslash.
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * 根据科目编码，查找科目核算类别编码
     *
     * @param acoCode 科目编码
     * @return 科目核算类别编码
     */
    public static String foundAcaCode(String acoCode) {
        // With no aca or ACE given, the category comes from the first character of the account
        // code.
        return foundAcaCode(null, null, acoCode);
    }

    /**
     * 根据计算比例，判定是否需要计算比例
     *
     * @param calcRatio 计算比例
     * @return 是否需要计算比例, 1-是；0-不是
     */
    public static int isCalcRatio(BigDecimal calcRatio) {
        // A null ratio means no ratio.
        if (ObjectUtils.isEmpty(calcRatio)) {
            return 0;
        }
        // Rounds half-up to two places before testing for a positive value, so 0.004 gives 0 and
        // 0.005 gives 1.
        if (BigDecimal.ZERO.compareTo(calcRatio.setScale(2, 4)) == -1) {
            return 1;
        }
        return 0;
    }

    /**
     * 加载科目余额
     *
     * @param ruleList 结转规则
     * @param acoList  科目
     */
    public static void loadAccBal(List<GalPacRuleVO> ruleList, List<MadAco> acoList) {
        // Rules keep their current accBal when either list is empty.
        if (CollectionUtils.isEmpty(ruleList) || CollectionUtils.isEmpty(acoList)) {
            return;
        }

        for (int idx = 0, size = ruleList.size(); idx < size; idx++) {
            GalPacRuleVO rule = ruleList.get(idx);
            if (!ObjectUtils.isEmpty(rule.getAcoCode())) {
                // Linear scan per rule; the first account whose madCode equals the rule's account
                // code wins, and rules without a match keep their accBal.
                Optional<MadAco> found = acoList.stream().filter(a -> !ObjectUtils.isEmpty(a.getMadCode()) && rule.getAcoCode().equals(a.getMadCode())).findFirst();
                if (found.isPresent()) {
                    rule.setAccBal(found.get().getAccBal());
                }
            }
        }
    }

    /**
     * 获取结转规则中的期间类型
     *
     * @param ruleList 结转规则
     * @return 结转规则中的期间类型
     */
    public static String getPeriodTypeByRuleList(List<GalPacRuleVO> ruleList) {
        if (CollectionUtils.isEmpty(ruleList)) {
            // 当期
            return PacEnum.PeriodType.CURR.getCode();
        } else {
            // The first rule with a non-empty period type decides for the whole list; later
            // differing values are ignored.
            Optional<GalPacRuleVO> found = ruleList.stream().filter(r -> !ObjectUtils.isEmpty(r.getPeriodType())).findFirst();
            if (found.isPresent()) {
                return found.get().getPeriodType();
            } else {
                // 当期
                return PacEnum.PeriodType.CURR.getCode();
            }
        }
    }

    /**
     * 转出的核算项目条件
     *
     * @param ruleConditions 转出核算项目配置
     * @return 包含的核算项目条件集合
     */
    public static List<PacAcitemConditionVO> transOutAcitemConditions(List<GalPacRuleConditionVO> ruleConditions) {
        // Input conditions whose JSON yields no items are dropped, so the result may be shorter
        // than the input.
        if (CollectionUtils.isEmpty(ruleConditions)) {
            return new ArrayList<>();
        }

        List<PacAcitemConditionVO> acitemConditions = new ArrayList<>();
        for (int idx = 0, size = ruleConditions.size(); idx < size; idx++) {
            GalPacRuleConditionVO condition = ruleConditions.get(idx);
            PacAcitemConditionVO acitemCondition = transAcitemCondition(condition);
            if (!ObjectUtils.isEmpty(acitemCondition)) {
                acitemConditions.add(acitemCondition);
            }
        }
        return acitemConditions;
    }

    /**
     * 转出的核算项目条件
     *
     * @param ruleCondition 单个转出核算项目配置
     * @return 包含的核算项目条件
     */
    public static PacAcitemConditionVO transAcitemCondition(GalPacRuleConditionVO ruleCondition) {
        if (ObjectUtils.isEmpty(ruleCondition)) {
            return null;
        }
        List<PacAcitemVO> acitems = new ArrayList<>();

        // Empty or null JSON text leaves the item list empty, so the method returns null.
        if (!ObjectUtils.isEmpty(ruleCondition.getAcitemValues())) {
            try {
                // Malformed JSON is rethrown unchecked, so one bad stored condition aborts the
                // caller's whole matching run.
                JSONArray jsonArray = JSONArray.fromObject(ruleCondition.getAcitemValues());
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    // json-lib builds PacAcitemVO beans from the "code" and "name" keys that
                    // toJsonConditionAcitemValues writes.
                    acitems = (List<PacAcitemVO>) JSONArray.toCollection(jsonArray, PacAcitemVO.class);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // A condition object is returned only when at least one item was parsed, e.g. "[]" gives
        // null.
        if (!CollectionUtils.isEmpty(acitems)) {
            PacAcitemConditionVO acitemCondition = new PacAcitemConditionVO();
            acitemCondition.setType(ruleCondition.getAcitemType());
            acitemCondition.setTypeName(ruleCondition.getAcitemTypeName());
            acitemCondition.setConditions(acitems);
            return acitemCondition;
        }
        return null;
    }

    /**
     * 匹配结转规则，并且条件匹配相同的规则
     *
     * @param detailRule 结转明细数据，待匹配的数据
     * @param conditions 结转明细条件
     * @return 满足条件返回true,不满足条件返回false
     */
    public static boolean isMatchedRuleByConditions(PacPrepareRuleVO detailRule, List<GalPacRuleConditionVO> conditions) {
        // Empty conditions give false here; getMatchedRule handles that case first by accepting
        // the rule without calling this.
        if (CollectionUtils.isEmpty(conditions)) {
            return FALSE;
        }
        // Only aux rows can satisfy conditions; any other row type fails.
        if (detailRule instanceof PacPrepareRuleAuxVO) {
            // 获取辅助明细数据与条件匹配
            List<PacPrepareRuleAuxVO.AcitemVO> nonEmptyAcitemList = ((PacPrepareRuleAuxVO) detailRule).getNonEmptyAcitemList();
            // All non-empty acitems must pass; an aux row with no acitems passes every condition
            // set.
            if (!CollectionUtils.isEmpty(nonEmptyAcitemList)) {
                for (int idx = 0, size = nonEmptyAcitemList.size(); idx < size; idx++) {
                    PacPrepareRuleAuxVO.AcitemVO acitemVO = nonEmptyAcitemList.get(idx);
                    boolean b = isMatchedAcitemCondition(acitemVO, conditions);
                    if (!b) {
                        return FALSE;
                    }
                }
            }
            return TRUE;
        }
        return FALSE;
    }

    /**
     * 匹配结转规则
     *
     * @param detailRule    结转明细数据
     * @param ruleList      匹配的规则
     * @param isCongruous   是否全等匹配
     * @return 符合条件的结转规则
     */
    private static GalPacRuleVO getMatchedRule(PacPrepareRuleVO detailRule, List<GalPacRuleVO> ruleList, boolean isCongruous) {
        // Delegates with the ACE fallback enabled; it still runs only in non-congruous mode.
        return getMatchedRule(detailRule, ruleList, isCongruous, TRUE);
    }

    /**
     * 匹配结转规则
     *
     * @param detailRule    结转明细数据
     * @param ruleList      匹配的规则
     * @param isCongruous   是否全等匹配
     * @param withAce       是否查找ACE的规则
     * @return 符合条件的结转规则
     */
    private static GalPacRuleVO getMatchedRule(PacPrepareRuleVO detailRule, List<GalPacRuleVO> ruleList, boolean isCongruous, boolean withAce) {
        // Null row or null/empty rule list gives null, not an exception.
        if (ObjectUtils.isEmpty(detailRule) || CollectionUtils.isEmpty(ruleList)) {
            return null;
        }

        // Rules are tried in list order; a rule without conditions wins on account match alone. A
        // rule whose account matches but whose conditions fail is skipped, and later rules are
        // still tried.
        for (int idx = 0, size = ruleList.size(); idx < size; idx++) {
            GalPacRuleVO rule = ruleList.get(idx);
            boolean isMatchedRule = isMatchedRuleByAco(detailRule, rule, isCongruous);
            if (isMatchedRule) {
                if (CollectionUtils.isEmpty(rule.getConditions())) {
                    return rule;
                }
                // 核算项目条件
                isMatchedRule = isMatchedRuleByConditions(detailRule, rule.getConditions());
                if (isMatchedRule) {
                    return rule;
                }
            }
        }

        // ACE fallback ignores the rule's conditions, so a rule rejected by conditions above can
        // still be returned here.
        if (!isCongruous && withAce) {
            for (int idx = 0, size = ruleList.size(); idx < size; idx++) {
                GalPacRuleVO rule = ruleList.get(idx);
                boolean isMatchedRule = isMatchedRuleByAce(detailRule, rule);
                if (isMatchedRule) {
                    return rule;
                }
            }
        }
        return null;
    }


    /**
     * 匹配汇总级规则，并找出匹配的结转规则
     *
     * @param prepareRule 待匹配的数据
     * @param galPacRuleVO 待匹配的规则
     * @return 满足条件返回true, 不满足条件返回false
     */
    private static boolean isMatchedRuleByAco(PacPrepareRuleVO prepareRule, GalPacRuleVO galPacRuleVO, boolean isCongruous) {
        // An empty rule account becomes "*", which equals or prefixes only row codes that are "*"
        // or start with "*". The row's account code must be non-null here.
        String acoCode = ObjectUtils.isEmpty(galPacRuleVO.getAcoCode()) ? "*" : galPacRuleVO.getAcoCode();
        if (prepareRule.getAcoCode().equals(acoCode)) {
            return TRUE;
        }
        // Prefix match needs isIncludedLower 1; e.g. rule "1001" matches row "100101" only then.
        if (!isCongruous && prepareRule.getAcoCode().startsWith(acoCode)) {
            // 非全等匹配, 查找转出是否所包含下级科目
            if (galPacRuleVO.getIsIncludedLower() == 1) {
                return TRUE;
            }
        }
        return FALSE;
    }

    /**
     * 匹配核算级规则，并找出匹配的结转规则
     *
     * @param prepareRule 待匹配的数据
     * @param galPacRuleVO 待匹配的规则
     * @return 满足条件返回true, 不满足条件返回false
     */
    private static boolean isMatchedRuleByAce(PacPrepareRuleVO prepareRule, GalPacRuleVO galPacRuleVO) {
        // Empty ACE becomes "*". The row account must start with the ACE and the rule must include
        // lower accounts.
        String aceCode = ObjectUtils.isEmpty(galPacRuleVO.getAceCode()) ? "*" : galPacRuleVO.getAceCode();
        if (prepareRule.getAcoCode().startsWith(aceCode) && galPacRuleVO.getIsIncludedLower() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 匹配核算类别规则，并找出匹配的结转规则
     *
     * @param prepareRule 待匹配的数据
     * @param galPacRuleVO 待匹配的规则
     * @return 满足条件返回true, 不满足条件返回false
     */
    private static boolean isMatchedRuleByAca(PacPrepareRuleVO prepareRule, GalPacRuleVO galPacRuleVO) {
        // Each side resolves through the same fallback: valid aca code, else ACE digit, else
        // account code's first character, else FAC.
        String ruleAcaCode = foundAcaCode(galPacRuleVO.getAcaCode(), galPacRuleVO.getAceCode(), galPacRuleVO.getAcoCode());
        String preAcaCode = foundAcaCode(prepareRule.getAcaCode(), prepareRule.getAceCode(), prepareRule.getAcoCode());
        if (!ObjectUtils.isEmpty(ruleAcaCode) && !ObjectUtils.isEmpty(preAcaCode)) {
            return ruleAcaCode.equals(preAcaCode);
        }
        return false;
    }

    /**
     * 核算项目条件与辅助配置的条件，判断是否匹配
     *
     * @param acitemVO   待匹配的数据
     * @param conditions 条件
     * @return 满足条件返回true, 不满足条件返回false
     */
    private static boolean isMatchedAcitemCondition(PacPrepareRuleAuxVO.AcitemVO acitemVO, List<GalPacRuleConditionVO> conditions) {
        // Missing item, missing item type or no conditions all pass.
        if (ObjectUtils.isEmpty(acitemVO) || ObjectUtils.isEmpty(acitemVO.getAcitemTypeCode()) || CollectionUtils.isEmpty(conditions)) {
            return TRUE;
        }
        // An empty or "*" item code acts as a wildcard and passes any condition.
        if (ObjectUtils.isEmpty(acitemVO.getAcitemCode()) || "*".equals(acitemVO.getAcitemCode())) {
            return TRUE;
        }
        // 匹配核算类别
        Optional<GalPacRuleConditionVO> isMatchedType = conditions.stream().filter(c -> {
            if (c.getAcitemType() != null && c.getAcitemType().equals(acitemVO.getAcitemTypeCode())) {
                return true;
            }
            return false;
        }).findFirst();

        if (isMatchedType.isPresent()) {
            // Item codes match by prefix: condition codes ["01","02"] accept item "0103" and
            // reject "03"; null codes never match.
            PacAcitemConditionVO pacAcitemConditionVO = PacRuleUtil.transAcitemCondition(isMatchedType.get());
            if (pacAcitemConditionVO != null && !CollectionUtils.isEmpty(pacAcitemConditionVO.getConditions())) {
                Optional<PacAcitemVO> isMatecheCode = pacAcitemConditionVO.getConditions().stream().filter(c -> {
                    if (c.getCode() == null) {
                        return false;
                    }
                    return acitemVO.getAcitemCode().startsWith(c.getCode()) ? true : false;
                }).findFirst();
                return isMatecheCode.isPresent();
            }
        }
        // No condition for this item's type, or one listing no items, does not restrict the row.
        return TRUE;
    }

    /**
     * 解析计算比例，不计算比例或比例不大于0时返回0
     */
    private static BigDecimal getCalcRatio(Object isCalcRatio, Object calcRatio) {
        // -1 stands for absent or unparsable; only an explicit 0 turns the ratio off, so a missing
        // flag still lets a ratio through.
        int isCalcInt = -1;
        if (isCalcRatio != null) {
            try {
                isCalcInt = Integer.valueOf(isCalcRatio.toString()).intValue();
            } catch (Exception e) {
            }
        }

        if (isCalcInt == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal ratio = BigDecimal.ZERO;
        if (calcRatio != null) {
            try {
                // An unparsable ratio stays ZERO and so yields 0.
                ratio = new BigDecimal(calcRatio.toString());
            } catch (Exception e) {
            }
        }
        // Only positive ratios are kept, rounded half-up to two places; e.g. "0.125" gives 0.13,
        // "0" or "-1" gives 0.
        if (BigDecimal.ZERO.compareTo(ratio) == -1) {
            ratio = ratio.setScale(2, 4);
            return ratio;
        }
        return BigDecimal.ZERO;
    }

    /**
     * 创建默认结转规则
     *
     * @return 默认结转规则
     */
    private static GalPacRuleVO createDefaultRule(Map pacTypeKeyMap, String transDir, String genDetailDir) {
        // Defaults set here: include lower accounts, exclude unposted, include jz, output aux, and
        // agyTypeCode "*" when the map has none. disassemblePacRulePair may override the unposted
        // and jz flags afterwards.
        GalPacRuleVO rule = GalPacRuleVO.create(GalPacRuleVO.class, pacTypeKeyMap);
        rule.setEntityId();
        // Falls back to getRuleId(), read after setEntityId() has run on this rule.
        rule.setRuleName(pacTypeKeyMap.get("pacTypeName") == null ? rule.getRuleId() : String.valueOf(pacTypeKeyMap.get("pacTypeName")));
        rule.setAgyTypeCode(pacTypeKeyMap.get("agyTypeCode") == null ? "*" : String.valueOf(pacTypeKeyMap.get("agyTypeCode")));
        rule.setIsIncludedLower(1);
        rule.setIsIncludedUnpost(0);
        rule.setIsIncludedJz(1);
        rule.setIsOutAux(1);
        rule.setTransDir(transDir);
        rule.setGenDetailDir(genDetailDir);
        return rule;
    }

    /**
     * 根据核算级类别，查找科目核算类型
     *
     * @param acaCode 原科目核算类别
     * @param aceCode 核算级类别
     * @param acoCode 明细挂科目编码
     * @return 科目核算类型
     */
    private static String foundAcaCode(String acaCode, String aceCode, String acoCode) {
        // A given aca code is kept only when it names a VoucherEnum.AcaCode constant; otherwise it
        // is recomputed.
        if (!ObjectUtils.isEmpty(acaCode) && isValidAcaCode(acaCode)) {
            return acaCode;
        }

        // Without an ACE code, the first character of the account code is used.
        String tempAceCode = aceCode;
        if (ObjectUtils.isEmpty(tempAceCode)) {
            tempAceCode = foundAceCode(acoCode);
        }

        // ACE digits 1–5 give FAC and 6–8 give BAC; e.g. "6001" gives "6", then BAC. A non-digit
        // like "A" leaves -1 and falls through.
        if (!ObjectUtils.isEmpty(tempAceCode)) {
            int aceInt = -1;
            try {
                aceInt = Integer.parseInt(tempAceCode);
            } catch (Exception e) {
            }
            if (aceInt > 0 && aceInt < 6) {
                return VoucherEnum.AcaCode.FAC.getCode();
            } else if (aceInt >= 6 && aceInt <= 8) {
                return VoucherEnum.AcaCode.BAC.getCode();
            }
        }

        // Default for 0, 9, non-digit or missing ACE codes.
        return VoucherEnum.AcaCode.FAC.getCode();
    }


    /**
     * 获取科目编码对应的核算级类别
     *
     * @param acoCode 科目编码
     * @return 科目编码对应的核算级类别
     */
    private static String foundAceCode(String acoCode) {
        // Only the first character is used, so "5001" and "5" both give "5"; null or empty gives
        // "".
        if (!ObjectUtils.isEmpty(acoCode)) {
            return acoCode.substring(0, 1);
        }
        return "";
    }

    /**
     * 查询科目核算类型
     *
     * @param acaCode 科目核算类型
     * @return 科目核算类型
     */
    private static boolean isValidAcaCode(String acaCode) {
        if (ObjectUtils.isEmpty(acaCode)) {
            return false;
        }
        VoucherEnum.AcaCode valueOf = null;
        try {
            // Checks against enum constant names, not getCode() values; an unknown name throws and
            // is caught, giving false.
            valueOf = VoucherEnum.AcaCode.valueOf(acaCode);
        } catch (Exception e) {
        }
        return valueOf != null;
    }


    /**
     * Builds a new list each call, keeping the input order; rules with a null direction are
     * dropped.
     */
    private static List<GalPacRuleVO> filterRuleListByTransDir(List<GalPacRuleVO> ruleList, PacEnum.TransDir dir) {
        if (!CollectionUtils.isEmpty(ruleList)) {
            return ruleList.stream().filter(rule -> rule.getTransDir() != null && rule.getTransDir().equals(dir.getCode())).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

}
