/*
 * Produces report data rows by picking which rules to evaluate, grouping them by the fields that
 * shape their output, and handing each group to a voucher-based or a balance-based data service.
 * The public getReportData overloads validate the query, take the given rules or have the rule
 * service assemble them, and pass them to queryData. When no rule reads from vouchers and some
 * rule includes unposted vouchers, one pre-balance batch is inserted before the groups run and
 * deleted afterwards. Protected helpers build SQL fragments for aux fields, WHERE clauses and aux
 * conditions, run SQL with timing logs, and load elements and accounts through a named Spring
 * cache.
 */
package com.soldanix.gal.service.pac.data.report;

import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.dao.pac.GalPacReportDataDao;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.pac.internal.IGalPacRuleService;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.service.pac.util.PacTypeUtil;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.gal.service.voucher.internal.IPreBalanceService;
import com.soldanix.gal.vo.pac.GalPacRuleConditionVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.common.PacAcitemConditionVO;
import com.soldanix.gal.vo.pac.common.PacAcitemVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.mad.entity.MadAce;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAceService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.DigestUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class PacReportDataService {

    private static final Logger log = LoggerFactory.getLogger(PacReportDataService.class);
    /**
     * The balance alias "B" is the prefix getSqlWhere puts on every column it filters.
     */
    protected static final String TABLE_ALIAS_DETAIL = "D";
    protected static final String TABLE_ALIAS_AUX = "A";
    protected static final String TABLE_ALIAS_BALANCE = "B";
    /**
     * Fallback key for a rule group. getAuxCondition also skips condition codes equal to this
     * value.
     */
    private static final String DEFAULT_GROUP = "*";
    /**
     * Name of the Spring cache that getCache and putCache look up on every call. When the manager
     * has no cache by this name, both calls do nothing.
     */
    protected static final String PAC_EHCACHE_NAME = "gal_pac_base_info_cache";
    private static final int PAC_CACHE_MAX_KEY_SIZE = 1024;
    /**
     * Static, so it is shared by every instance. putCache increments it once per stored entry.
     */
    protected static AtomicInteger pacCacheKeyIdx = new AtomicInteger(0);

    @Autowired
    private IGalPacRuleService galPacRuleService;

    @Autowired
    protected GalPacReportDataDao galPacReportDataDao;

    @Autowired
    protected IMadAcoAcitemService madAcoAcitemService;

    @Autowired
    private PacReportDataServiceBalance gacReportBalanceDataService;

    @Autowired
    private PacReportDataServiceVoucher pacReportVoucherDataService;

    @Autowired
    private IMadAceService iMadAceService;

    @Autowired
    private IMadAcoService iMadAcoService;

    @Autowired
    protected CacheManager cacheManager;

    @Autowired
    private IPreBalanceService iPreBalanceService;


    /**
     * Uses only the pre or out rules. In rules are left out.
     */
    public List<PacReportDataAuxVO> getReportData(PacQO pacQO) {
        return getReportData(pacQO, Boolean.FALSE);
    }

    /**
     * Returns an empty list when the query lacks fiscal, agency, account book or pac type, or when
     * the rule service assembles no rules. Otherwise, when isIncludeIn is true, in rules are
     * evaluated together with the out rules.
     */
    public List<PacReportDataAuxVO> getReportData(PacQO pacQO, boolean isIncludeIn) {
        if (!this.isValidPacQO(pacQO)) {
            return new ArrayList<>();
        }
        List<GalPacRuleVO> ruleList = galPacRuleService.getAssembledRuleList(pacQO);
        if (CollectionUtils.isEmpty(ruleList)) {
            return new ArrayList<>();
        }
        List<PacReportDataAuxVO> dataList = queryData(pacQO, ruleList, isIncludeIn);
        return dataList;
    }


    /**
     * Evaluates only the one external rule, with in rules excluded. The rule must carry fiscal,
     * agency and account book; otherwise the result is empty.
     */
    public List<PacReportDataAuxVO> getReportData(PacQO pacQO, GalPacRuleVO outPacRule) {
        if (!this.isValidPacQO(pacQO)) {
            return new ArrayList<>();
        }
        if (!this.isValidPacRule(outPacRule)) {
            return new ArrayList<>();
        }
        List<GalPacRuleVO> ruleList = Arrays.asList(outPacRule);

        List<PacReportDataAuxVO> dataList = queryData(pacQO, ruleList, Boolean.FALSE);
        return dataList;
    }

    public List<PacReportDataAuxVO> getReportData(PacQO pacQO, List<GalPacRuleVO> outPacRuleList) {
        return getReportData(pacQO, outPacRuleList, Boolean.FALSE);
    }

    /**
     * An empty or null rule list is not an error. The method falls back to the rules the rule
     * service assembles for the query and returns an empty list only when that also yields none.
     */
    public List<PacReportDataAuxVO> getReportData(PacQO pacQO, List<GalPacRuleVO> outPacRuleList, boolean isIncludeIn) {
        if (!this.isValidPacQO(pacQO)) {
            return new ArrayList<>();
        }

        if (CollectionUtils.isEmpty(outPacRuleList)) {
            outPacRuleList = galPacRuleService.getAssembledRuleList(pacQO);
            if (CollectionUtils.isEmpty(outPacRuleList)) {
                return new ArrayList<>();
            }
        }

        List<PacReportDataAuxVO> dataList = queryData(pacQO, outPacRuleList, isIncludeIn);
        return dataList;
    }

    /**
     * Selects the rules to run, groups them, and concatenates the rows of every group in group
     * order. The pre-balance batch is set up once for the whole rule list, not once per group.
     */
    private List<PacReportDataAuxVO> queryData(PacQO pacQO, List<GalPacRuleVO> ruleList, boolean isIncludeIn) {
        // Pre rules take precedence. Out rules are used only when no pre rule exists.
        List<GalPacRuleVO> outRuleList = PacRuleUtil.getPreRuleList(ruleList);
        if (CollectionUtils.isEmpty(outRuleList)) {
            outRuleList = PacRuleUtil.getOutRuleList(ruleList);
        }
        if (isIncludeIn) {
            List<GalPacRuleVO> inRuleList = PacRuleUtil.getInRuleList(ruleList);
            if (!CollectionUtils.isEmpty(inRuleList)) {
                // In rules are appended to the list that was just selected, so they affect both
                // the grouping and the pre-balance decision.
                outRuleList.addAll(inRuleList);
            }
        }
        List<List<GalPacRuleVO>> outRuleGroupList = createRuleGroupList(outRuleList);
        List<PacReportDataAuxVO> rows = new ArrayList<>();
        if (!CollectionUtils.isEmpty(outRuleGroupList)) {
            // The pre-balance message is created before any group runs and is passed to every
            // balance-sourced group.
            IPreBalanceService.PreBalanceMsg preBalanceMsg = beforeDoReport(pacQO, outRuleList);
            int size = outRuleGroupList.size();
            for (int idx = 0; idx < size; idx++) {
                List<GalPacRuleVO> group = outRuleGroupList.get(idx);
                rows.addAll(doGetReportData(pacQO, group, preBalanceMsg));
            }
            // The pre-balance batch is deleted only after all groups have returned normally. An
            // exception thrown by a group skips this call.
            afterDoReport(preBalanceMsg);
        }
        return rows;
    }

    /**
     * Inserts a pre-balance batch only when no rule in the whole list reads from vouchers and at
     * least one rule includes unposted vouchers. The insert covers the period range from
     * createDurationPerd. Every other case returns a failure message, and afterDoReport then
     * deletes nothing.
     */
    private IPreBalanceService.PreBalanceMsg beforeDoReport(PacQO pacQO, List<GalPacRuleVO> outRuleList) {
        if (!isCalcSourceVoucher(outRuleList)) {
            if (isInclundedUnpost(outRuleList)) {
                DurationPerd durationPerd = createDurationPerd(pacQO, outRuleList);
                return iPreBalanceService.insertBalance(pacQO.getFiscal(), pacQO.getAgyCode(), pacQO.getAcbCode(),
                        durationPerd.fromPerd, durationPerd.toPerd, pacQO.getMofDivCode(), pacQO.getTenantId());
            }
        }
        return IPreBalanceService.PreBalanceMsg.fail("calc-voucher and not inclundedUnpost");
    }

    /**
     * Computes the period range for the pre-balance, starting from 1..12. The end becomes 12 if
     * any rule has period type CY, and otherwise the query's period. The start becomes 1 if any
     * rule has an END, END_DR or END_CR balance type, and otherwise the query's period. Example:
     * with period 5, no CY rule and one END rule, the range is 1..5. Without the END rule it is
     * 5..5.
     */
    private DurationPerd createDurationPerd(PacQO pacQO, List<GalPacRuleVO> outRuleList) {
        DurationPerd durationPerd = new DurationPerd(1, 12);
        if (CollectionUtils.isEmpty(outRuleList)) {
            return durationPerd;
        }

        Predicate<GalPacRuleVO> predicatePerdEnd = r -> !ObjectUtils.isEmpty(r.getPeriodType())
                && PacEnum.PeriodType.CY.getCode().equals(r.getPeriodType());
        Optional<GalPacRuleVO> found = outRuleList.stream().filter(predicatePerdEnd).findFirst();
        durationPerd.toPerd = found.isPresent() ? 12 : createPerd(pacQO, 12);

        Predicate<GalPacRuleVO> predicateBalType = r -> !ObjectUtils.isEmpty(r.getBalType())
                && (PacEnum.BalType.END.getCode().equals(r.getBalType())
                || PacEnum.BalType.END_DR.getCode().equals(r.getBalType())
                || PacEnum.BalType.END_CR.getCode().equals(r.getBalType()));
        found = outRuleList.stream().filter(predicateBalType).findFirst();
        durationPerd.fromPerd = found.isPresent() ? 1 : createPerd(pacQO, 1);
        return durationPerd;
    }

    /**
     * The query's explicit period takes precedence. Failing that, the month of the business date
     * is parsed as an integer, and parseInt throws NumberFormatException if the month text is not
     * numeric. The default is returned only when neither value is available.
     */
    private Integer createPerd(PacQO pacQO, Integer defaultPerd) {
        if(pacQO == null){
            return defaultPerd;
        }
        Integer perd = pacQO.getPerd();
        if(perd==null){
            String month = !ObjectUtils.isEmpty(pacQO.getBussDate())?
                    DateUtil.getMonth(pacQO.getBussDate()) : null;
            if(month!=null){
                perd=Integer.parseInt(month);
            }
            if(perd==null){
                return defaultPerd;
            }
        }
        return perd;
    }

    /**
     * Deletes the batch only when the message reports success and carries a prebatch id. A null or
     * failed message is ignored.
     */
    private void afterDoReport(IPreBalanceService.PreBalanceMsg preBalanceMsg) {
        if (preBalanceMsg == null || !preBalanceMsg.isSuccessed()) {
            return;
        }
        if (ObjectUtils.isEmpty(preBalanceMsg.getPrebatchId())) {
            return;
        }
        iPreBalanceService.deleteBalance(preBalanceMsg.getPrebatchId());
    }

    /**
     * Mutable holder for an inclusive from/to period pair. createDurationPerd overwrites both
     * fields after construction.
     */
    class DurationPerd {
        public Integer fromPerd;
        public Integer toPerd;
        public DurationPerd(Integer fromPerd, Integer toPerd) {
            this.fromPerd = fromPerd;
            this.toPerd = toPerd;
        }
    }

    /**
     * Buckets the rules by getRuleGroupKey. Null rules are skipped, and an empty key falls back to
     * DEFAULT_GROUP. Inside a bucket the rules keep their input order. Because the buckets sit in
     * a HashMap, the order of the groups is not the input order.
     */
    private List<List<GalPacRuleVO>> createRuleGroupList(List<GalPacRuleVO> outRuleList) {
        Map<String, List<GalPacRuleVO>> map = new HashMap<>();
        if (!CollectionUtils.isEmpty(outRuleList)) {
            int size = outRuleList.size();
            for (int idx = 0; idx < size; idx++) {
                GalPacRuleVO galPacRuleVO = outRuleList.get(idx);
                if (!ObjectUtils.isEmpty(galPacRuleVO)) {
                    String group = getRuleGroupKey(galPacRuleVO);
                    if (ObjectUtils.isEmpty(group)) {
                        group = DEFAULT_GROUP;
                    }
                    List<GalPacRuleVO> list = null;
                    // Creates the bucket on first sight of a key. Later rules with the same key
                    // are added to the same list.
                    if (map.get(group) == null) {
                        list = new ArrayList<>();
                    } else {
                        list = map.get(group);
                    }
                    list.add(galPacRuleVO);
                    map.put(group, list);
                }
            }
        }
        List<List<GalPacRuleVO>> groupList = new ArrayList<>();

        Set<Map.Entry<String, List<GalPacRuleVO>>> entrySet = map.entrySet();
        entrySet.forEach(entry -> groupList.add(entry.getValue()));

        return groupList;
    }

    /**
     * Joins nine rule fields with "-" to form the key. Null fields appear as the text "null",
     * except groupAcitem, which becomes empty. Only the id of the first condition counts. Example:
     * fields t, g, a, s, b, 1, null, p and first condition c1 give "t-g-a-s-b-1--p-c1". Because
     * calcSource is part of the key, all rules in one group share the same source.
     */
    private String getRuleGroupKey(GalPacRuleVO rule) {
        if (ObjectUtils.isEmpty(rule)) {
            return DEFAULT_GROUP;
        }
        StringBuffer group = new StringBuffer();
        group.append(rule.getTransDir()).append("-");
        group.append(rule.getGenDetailDir()).append("-");
        group.append(rule.getAcaCode()).append("-");
        group.append(rule.getCalcSource()).append("-");
        group.append(rule.getBalType()).append("-");
        group.append(rule.getIsOutAux()).append("-");
        group.append(StringUtil.nvl(rule.getGroupAcitem(),"")).append("-");
        group.append(rule.getPeriodType()).append("-");
        if (!CollectionUtils.isEmpty(rule.getConditions())) {
            group.append(rule.getConditions().get(0).getConditionId());
        }
        return group.toString();
    }


    /**
     * 按规则的取数来源，从凭证或余额取数
     *
     * @param pacQO
     * @param ruleList
     * @param preBalanceMsg
     * @return
     */
    private List doGetReportData(PacQO pacQO, List<GalPacRuleVO> ruleList,
                                 IPreBalanceService.PreBalanceMsg preBalanceMsg) {
        List<PacReportDataAuxVO> reportData;
        if (isCalcSourceVoucher(ruleList)) {
            reportData = pacReportVoucherDataService.getReportData(pacQO, ruleList);
        } else {
            reportData = gacReportBalanceDataService.getReportData(pacQO, ruleList, preBalanceMsg);
        }
        return reportData;
    }

    /**
     * 是否从凭证取数
     *
     * @param ruleList
     * @return
     */
    private boolean isCalcSourceVoucher(List<GalPacRuleVO> ruleList) {
        Optional<GalPacRuleVO> any = ruleList.stream().filter(r -> PacEnum.CalcSource.VOU.getCode().equals(r.getCalcSource())).findAny();
        if (any != null && any.isPresent()) {
            return true;
        }
        return false;
    }

    /**
     * Loads the distinct aux item types configured for the query's accounts. Each rule contributes
     * one prefix pattern, built from its account code or, failing that, its element code. For
     * example, "1001" becomes "1001%". The like-list parameter is set only when some rule supplied
     * a code.
     */
    protected List<MadAcoAcitemVO> getAcoAcitemTypeList(PacQO pacQO, List<GalPacRuleVO> outRuleList) {
        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", pacQO.getFiscal());
        param.put("agyCode", pacQO.getAgyCode());
        param.put("mofDivCode", pacQO.getMofDivCode());
        param.put("tenantId", pacQO.getTenantId());
        param.put("acbCode", pacQO.getAcbCode());
        //设置科目
        List<String> acoCodeList = new ArrayList<>();
        outRuleList.forEach(r -> {
            if (!ObjectUtils.isEmpty(r.getAcoCode())) {
                acoCodeList.add(String.format("%s%%", r.getAcoCode()));
            } else if (!ObjectUtils.isEmpty(r.getAceCode())) {
                acoCodeList.add(String.format("%s%%", r.getAceCode()));
            }
        });
        if (!CollectionUtils.isEmpty(acoCodeList)) {
            param.put("acoCodeLikeList", acoCodeList);
        }

        List<MadAcoAcitemVO> acitemList = madAcoAcitemService.distinctAcitem(param);
        if (CollectionUtils.isEmpty(acitemList)) {
            return new ArrayList<>();
        }
        // Deduplicates by acitemTypeCode and sorts the types in ascending order of that code. For
        // each type code, only the first item in the returned order is kept.
        acitemList = acitemList.stream().collect(
                Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(MadAcoAcitem::getAcitemTypeCode))), ArrayList::new)
        );
        return acitemList;
    }

    /**
     * True when any rule has isOutAux equal to 1. A null value counts as not set.
     */
    protected boolean isOutAux(List<GalPacRuleVO> outRuleList) {
        List<GalPacRuleVO> collect = outRuleList.stream().filter(r -> {
            if (r.getIsOutAux() != null && r.getIsOutAux().intValue() == 1) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());
        return !CollectionUtils.isEmpty(collect);
    }

    /**
     * True when any rule has isIncludedJz equal to 1.
     */
    protected boolean isInclundedJz(List<GalPacRuleVO> outRuleList){
        Optional<GalPacRuleVO> found = outRuleList.stream().filter(r -> r.getIsIncludedJz() != null && 1==r.getIsIncludedJz()).findAny();
        return found.isPresent();
    }

    /**
     * True when any rule has isIncludedUnpost equal to 1. This decides both the pre-balance insert
     * and the vou_status filter in getSqlWhere.
     */
    protected boolean isInclundedUnpost(List<GalPacRuleVO> outRuleList){
        Optional<GalPacRuleVO> found = outRuleList.stream().filter(r -> r.getIsIncludedUnpost() != null && 1==r.getIsIncludedUnpost()).findAny();
        return found.isPresent();
    }


    /**
     * Emits one select fragment per aux item type, and each fragment starts with ", " so it can
     * follow existing columns. The code column is wrapped in the null-handling function named by
     * ReportDBTools.getSqlIsNull with a null default. When includeName is true, the name column is
     * selected as is.
     */
    protected String getBalanceSelectAuxFields(String alias, List<MadAcoAcitemVO> acitemTypeList, boolean asAlias, boolean includeName) {
        StringBuffer sb = new StringBuffer();
        acitemTypeList.stream().forEach(r -> {
            sb.append(", ").append(ReportDBTools.getSqlIsNull()).append("(");
            String codeField = RowBeanUtil.getCodeFieldName(r.getAcitemTypeCode());
            if (!ObjectUtils.isEmpty(alias)) {
                sb.append(alias).append(".");
            }
            sb.append(codeField).append(", null) ");
            if (asAlias) {
                sb.append(" as ").append(RowBeanUtil.getCodeFieldName(r.getAcitemTypeCode()));
            }
            if (includeName) {
                String fieldName = RowBeanUtil.getNameFieldName(r.getAcitemTypeCode());
                sb.append(", ");
                if (!ObjectUtils.isEmpty(alias)) {
                    sb.append(alias).append(".");
                }
                sb.append(fieldName).append(" as ").append(fieldName);
            }
        });
        return sb.toString();
    }

    /**
     * Same shape as getBalanceSelectAuxFields, except that a null code is replaced with '*' and
     * the name column is wrapped in max(). Example with alias D: ", <isnull>(D.<code>, '*') " and,
     * with names, ", max(D.<name>) as <name>".
     */
    protected String getSelectAuxFields(String alias, List<MadAcoAcitemVO> acitemTypeList, boolean asAlias, boolean includeName) {
        StringBuffer sb = new StringBuffer();
        acitemTypeList.stream().forEach(r -> {
            sb.append(", ").append(ReportDBTools.getSqlIsNull()).append("(");
            String codeField = RowBeanUtil.getCodeFieldName(r.getAcitemTypeCode());
            if (!ObjectUtils.isEmpty(alias)) {
                sb.append(alias).append(".");
            }
            sb.append(codeField).append(", '*') ");
            if (asAlias) {
                sb.append(" as ").append(RowBeanUtil.getCodeFieldName(r.getAcitemTypeCode()));
            }
            if (includeName) {
                String fieldName = RowBeanUtil.getNameFieldName(r.getAcitemTypeCode());
                sb.append(", max(");
                if (!ObjectUtils.isEmpty(alias)) {
                    sb.append(alias).append(".");
                }
                sb.append(fieldName).append(") as ").append(fieldName);
            }
        });
        return sb.toString();
    }

    protected String getSelectAuxFields(String alias, List<MadAcoAcitemVO> acitemTypeList) {
        return this.getSelectAuxFields(alias, acitemTypeList, Boolean.FALSE, Boolean.FALSE);
    }

    /**
     * Builds a WHERE body on the balance alias B. Fiscal is written unquoted. Agency and account
     * book are always filtered, while region and tenant are filtered only when present. Every
     * other string value is passed through sqlLiteral and quoted.
     */
    protected String getSqlWhere(PacQO pacQO, List<GalPacRuleVO> outRuleList) {
        StringBuffer sb = new StringBuffer();
        sb.append(TABLE_ALIAS_BALANCE).append(".fiscal=").append(pacQO.getFiscal()).append(" ");
        sb.append(" AND ").append(TABLE_ALIAS_BALANCE).append(".agy_code='").append(sqlLiteral(pacQO.getAgyCode())).append("' ");

        if (StringUtil.isNotEmpty(pacQO.getMofDivCode())) {
            sb.append(" AND ").append(TABLE_ALIAS_BALANCE).append(".mof_div_code='").append(sqlLiteral(pacQO.getMofDivCode())).append("' ");
        }
        if (StringUtil.isNotEmpty(pacQO.getTenantId())) {
            sb.append(" AND ").append(TABLE_ALIAS_BALANCE).append(".tenant_id='").append(sqlLiteral(pacQO.getTenantId())).append("' ");
        }

        sb.append(" AND ").append(TABLE_ALIAS_BALANCE).append(".acb_code='").append(sqlLiteral(pacQO.getAcbCode())).append("' ");

        boolean inclundedUnpost = isInclundedUnpost(outRuleList);
        // Without unposted vouchers, only posted status 'P' is allowed. For year-type pacs,
        // statuses F, A and D are also allowed when the business module is the pac type or its
        // parent. With unposted vouchers, all four statuses are allowed.
        if(!inclundedUnpost){
            if(PacTypeUtil.isPacYearType(pacQO.getPacTypeCode())){
                sb.append(" AND (").append(TABLE_ALIAS_BALANCE).append(".vou_status='P' OR (")
                        .append(TABLE_ALIAS_BALANCE).append(".vou_status in ('F','A','D') AND ").append(TABLE_ALIAS_BALANCE).append(".BUSS_MODULE in ('");
                sb.append(sqlLiteral(pacQO.getPacTypeCode()));
                if(!ObjectUtils.isEmpty(pacQO.getParentPacTypeCode())){
                    sb.append("','").append(sqlLiteral(pacQO.getParentPacTypeCode()));
                }
                sb.append("'))) ");

            }else{
                sb.append(" AND ").append(TABLE_ALIAS_BALANCE).append(".vou_status='P' ");
            }
        }else{
            sb.append(" AND ").append(TABLE_ALIAS_BALANCE).append(".vou_status in ('F','A','D','P') ");
        }

        // Excludes rows whose business module equals the current pac type. This filter is skipped
        // for PAC_IETON and for year-type pacs. A null module passes.
        if((ObjectUtils.isEmpty(pacQO.getPacTypeCode()) ||
                !PacEnum.PacType.PAC_IETON.getCode().equals(pacQO.getPacTypeCode()))
                && !PacTypeUtil.isPacYearType(pacQO.getPacTypeCode()) ){
            sb.append(" AND (").append(TABLE_ALIAS_BALANCE).append(".BUSS_MODULE is null or ").append(TABLE_ALIAS_BALANCE).append(".BUSS_MODULE<>'")
                    .append(sqlLiteral(pacQO.getPacTypeCode())).append("') ");
        }

        // Three clause builders. The account patterns are joined with OR, and the NOT LIKE
        // exclusions are joined with AND.
        StringBuffer aco = new StringBuffer();
        StringBuffer fcurr = new StringBuffer();
        StringBuffer notAco = new StringBuffer();
        outRuleList.forEach(r -> {
            if (!ObjectUtils.isEmpty(r.getAcoCode())) {
                // An account code is matched as a prefix only when isIncludedLower is 1. Otherwise
                // the pattern has no wildcard. An element code is always matched as a prefix.
                aco.append(TABLE_ALIAS_BALANCE).append(".").append("ACO_CODE").append(" like '").append(sqlLiteral(r.getAcoCode()));
                if (!ObjectUtils.isEmpty(r.getIsIncludedLower()) && 1 == r.getIsIncludedLower()) {
                    aco.append("%");
                }
                aco.append("' or ");
            } else if (!ObjectUtils.isEmpty(r.getAceCode())) {
                aco.append(TABLE_ALIAS_BALANCE).append(".")
                        .append("ACO_CODE").append(" like '").append(sqlLiteral(r.getAceCode())).append("%").append("' or ");
            }
            // The foreign-currency test is added once, from the first rule that asks for it, and
            // excludes RMB and null currencies.
            if (!ObjectUtils.isEmpty(r.getIsFcurr()) && 1 == r.getIsFcurr() && fcurr.length() == 0) {
                fcurr.append(TABLE_ALIAS_BALANCE).append(".").append("CUR_CODE").append(" is not null AND ")
                        .append(TABLE_ALIAS_BALANCE).append(".").append("CUR_CODE").append("<>'").append("RMB").append("' ");
            }
            if (!ObjectUtils.isEmpty(r.getNotAcoCode())) {
                notAco.append(TABLE_ALIAS_BALANCE).append(".").append("ACO_CODE").append(" NOT LIKE '").append(sqlLiteral(r.getNotAcoCode())).append("' and ");
            }
        });
        if (aco.length() > 0) {
            // Strips the trailing " or " (4 characters). Example: rules with 1001 (lower included)
            // and element 5 give " and (B.ACO_CODE like '1001%' or B.ACO_CODE like '5%')".
            sb.append(" and (").append(aco.substring(0, aco.length() - 4)).append(")");
        }
        if (fcurr.length() > 0) {
            sb.append(" and (").append(fcurr).append(")");
        }
        if (notAco.length() > 0) {
            // Strips the trailing " and " (5 characters).
            sb.append(" and (").append(notAco.substring(0, notAco.length() - 5)).append(")");
        }

        return sb.toString();
    }

    /**
     * Turns each rule's aux conditions into an " AND ( ... ) " clause. All clauses from all rules
     * are concatenated, so every one of them must hold. Codes that are empty or equal to "*" are
     * skipped, and a condition with no usable code adds no clause.
     */
    protected String getAuxCondition(String tableAlias, List<GalPacRuleVO> outRuleList) {
        if (CollectionUtils.isEmpty(outRuleList)) {
            return "";
        }
        List<GalPacRuleVO> conditionedRules = outRuleList.stream()
                .filter(rule -> !CollectionUtils.isEmpty(rule.getConditions()))
                .collect(Collectors.toList());

        if (CollectionUtils.isEmpty(conditionedRules)) {
            return "";
        }

        String alias = ObjectUtils.isEmpty(tableAlias) ? "" : tableAlias + ".";

        StringBuffer sb = new StringBuffer();

        for (GalPacRuleVO rule : conditionedRules) {
            StringBuffer conditions = new StringBuffer();
            if (!CollectionUtils.isEmpty(rule.getConditions())) {
                int size = rule.getConditions().size();
                for (int idx = 0; idx < size; idx++) {
                    GalPacRuleConditionVO condition = rule.getConditions().get(idx);
                    if (!ObjectUtils.isEmpty(condition.getAcitemType())) {
                        PacAcitemConditionVO acitemCondition = PacRuleUtil.transAcitemCondition(condition);
                        if (!ObjectUtils.isEmpty(acitemCondition)) {
                            if (!CollectionUtils.isEmpty(acitemCondition.getConditions())) {
                                String codeField = alias + RowBeanUtil.getCodeFieldName(condition.getAcitemType());
                                String joiner = " or ";
                                // A NOT relation inserts " not " before like and joins the codes
                                // with AND. Example: codes 01 and 02 give " AND ( F not  like
                                // '01%' and F not  like '02%' ) ".
                                if (!ObjectUtils.isEmpty(condition.getLogicRelation()) && PacEnum.LogicRelation.NOT.getCode().equals(condition.getLogicRelation())) {
                                    codeField += " not ";
                                    joiner = " and ";
                                }

                                StringBuffer acitemConditionStr = new StringBuffer();
                                for (PacAcitemVO acitem : acitemCondition.getConditions()) {
                                    if (!ObjectUtils.isEmpty(acitem.getCode())
                                            && !DEFAULT_GROUP.equals(acitem.getCode())) {
                                        acitemConditionStr.append(codeField)
                                                .append(" like '").append(sqlLiteral(acitem.getCode()))
                                                .append("%'").append(joiner);
                                    }
                                }
                                if (acitemConditionStr.length() > 0) {
                                    // Removes the last joiner by its length, which is 4 for " or "
                                    // and 5 for " and ".
                                    conditions.append(" AND ( ").append(acitemConditionStr.substring(0, acitemConditionStr.length() - joiner.length())).append(" ) ");
                                }
                            }
                        }
                    }
                }
            }
            if (conditions.length() > 0) {
                sb.append(conditions);
            }
        }

        return sb.toString();
    }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal. For example, a'b
     * becomes a''b. A null value becomes the text "null".
     */
    protected static String sqlLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds the SQL text from sql and params with ReportDBTools.getParamedSql, runs it through
     * the DAO and times the call. The SQL and its cost are logged at debug level when debug is
     * enabled, and otherwise at warn level.
     */
    protected List<PacReportDataAuxVO> getQueryResultBean(String sql, List<Object> params) {
        long startMills = System.currentTimeMillis();
        String paramSql = ReportDBTools.getParamedSql(sql, params);
        List<PacReportDataAuxVO> beanList = this.galPacReportDataDao.getPacQueryResult(paramSql);
        long costMills = System.currentTimeMillis() - startMills;
        if (log.isDebugEnabled()) {
            log.debug(String.format("###_### PAC-REPORT DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, paramSql));
        } else {
            log.warn(String.format("###_### PAC-REPORT DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, paramSql));
        }
        return beanList;
    }

    /**
     * Loads the accounting elements of the query's account book. Any lookup exception is logged
     * and rethrown as PacBusinessException. Each returned map is converted into a MadAce, and a
     * null or empty result gives an empty list.
     */
    protected List<MadAce> selectAceByAcb(PacQO pacQO) throws PacBusinessException {
        Map param = new HashMap();
        param.put("fiscal", pacQO.getFiscal());
        param.put("agyCode", pacQO.getAgyCode());
        param.put("mofDivCode", pacQO.getMofDivCode());
        param.put("tenantId", pacQO.getTenantId());
        param.put("acbCode", pacQO.getAcbCode());

        List<Map> aces = new ArrayList<>();
        try {
            aces = iMadAceService.selectAceByAcb(param);
        } catch (Exception e) {
            log.error("期末处理取数，获取会计要素错误, " + e.getMessage(), e);
            throw new PacBusinessException("期末处理取数，获取会计要素错误, " + e.getMessage(), e);
        }

        if (!CollectionUtils.isEmpty(aces)) {
            return aces.stream().map(a -> MadAce.create(MadAce.class, a)).collect(Collectors.toList());
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Copies only the scope fields (fiscal, agency, tenant, account book, region) into a new QO.
     * All other fields stay unset.
     */
    private MadAcoQO createAcoQO(MadAcoQO pacVouQO) {
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setFiscal(pacVouQO.getFiscal());
        acoQO.setAgyCode(pacVouQO.getAgyCode());
        acoQO.setMofDivCode(pacVouQO.getMofDivCode());
        acoQO.setTenantId(pacVouQO.getTenantId());
        acoQO.setAcbCode(pacVouQO.getAcbCode());
        acoQO.setMofDivCode(pacVouQO.getMofDivCode());
        return acoQO;
    }

    /**
     * Cache-aside lookup keyed by tenant plus createCacheKey with the "ACO" atom. An empty cached
     * list counts as a miss, so a lookup that returns nothing is queried again and stored again on
     * every call.
     */
    protected List<MadAco> selectAcoByQo(MadAcoQO qo) {
        String key = qo.getTenantId() + "-" + createCacheKey(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(),
                qo.getMofDivCode(), "ACO", qo.getAcoCodeList());
        List cachedList = getCache(key);
        if (CollectionUtils.isEmpty(cachedList)) {
            cachedList = iMadAcoService.selectAcoByQo(qo);
            this.putCache(key, cachedList);
        }
        return cachedList;
    }

    /**
     * Synchronized on the instance. Nothing happens when the cache is absent. Each put increments
     * the shared counter and is logged at debug level, or otherwise at error level.
     */
    protected final synchronized void putCache(String key, List list) {
        Cache cache = cacheManager.getCache(PAC_EHCACHE_NAME);
        if (cache == null) {
            return;
        }
        cache.put(key, list);
        pacCacheKeyIdx.getAndIncrement();
        if (log.isDebugEnabled()) {
            log.debug(String.format("GAL-PAC-BASE-INFO-EHCACHE putCache, key: %s, list.size(): %d ", key, list.size()));
        } else {
            log.error(String.format("GAL-PAC-BASE-INFO-EHCACHE putCache, key: %s, list.size(): %d ", key, list.size()));
        }
    }

    /**
     * Returns a fresh empty list when the cache, the key or a non-empty value is missing.
     * Otherwise it returns the cached object cast to List, not a copy.
     */
    protected final synchronized List getCache(String key) {
        Cache cache = cacheManager.getCache(PAC_EHCACHE_NAME);
        if (cache == null) {
            return new ArrayList<>();
        }

        Cache.ValueWrapper valueWrapper = cache.get(key);
        if (null == valueWrapper) {
            return new ArrayList<>();
        }
        Object object = valueWrapper.get();
        if (ObjectUtils.isEmpty(object)) {
            return new ArrayList<>();
        }

        int size = ((List) object).size();
        if (log.isDebugEnabled()) {
            log.debug(String.format("GAL-PAC-BASE-INFO-EHCACHE  getCache, key: %s, list.size(): %d ", key, size));
        } else {
            log.warn(String.format("GAL-PAC-BASE-INFO-EHCACHE  getCache, key: %s, list.size(): %d ", key, size));
        }
        return (List) object;
    }

    /**
     * Joins the codes with commas and hashes them with MD5 in hex, using the platform's default
     * charset. An empty or null list hashes the empty string. Only the "ACO" atom keeps the
     * account book in the key. Other atoms put "*" there, so their entries are shared across
     * account books. Example format: "fiscal-agy-acb-mof-ACO-<md5>".
     */
    protected final synchronized String createCacheKey(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String atomCode, List<String> codeList) {
        String codesString = (CollectionUtils.isEmpty(codeList) ? "" : String.join(",", codeList));

        String codesMD5 = DigestUtils.md5DigestAsHex(codesString.getBytes());
        if ("ACO".equals(atomCode)) {
            return String.format("%d-%s-%s-%s-%s-%s"
                    , fiscal, agyCode, acbCode, mofDivCode, atomCode, codesMD5);
        } else {
            return String.format("%d-%s-%s-%s-%s-%s"
                    , fiscal, agyCode, "*", mofDivCode, atomCode, codesMD5);
        }
    }


    /**
     * Region and tenant are optional. Fiscal, agency, account book and pac type must all be
     * non-empty.
     */
    private boolean isValidPacQO(PacQO qo) {
        if (qo == null) {
            return false;
        }
        if (ObjectUtils.isEmpty(qo.getFiscal())) {
            return false;
        }
        if (ObjectUtils.isEmpty(qo.getAgyCode())) {
            return false;
        }
        if (ObjectUtils.isEmpty(qo.getAcbCode())) {
            return false;
        }
        if (ObjectUtils.isEmpty(qo.getPacTypeCode())) {
            return false;
        }
        return true;
    }

    /**
     * Used only for the single external rule. Fiscal, agency and account book must all be
     * non-empty.
     */
    private boolean isValidPacRule(GalPacRuleVO pacRule) {
        if (pacRule == null) {
            return false;
        }
        if (ObjectUtils.isEmpty(pacRule.getFiscal())) {
            return false;
        }
        if (ObjectUtils.isEmpty(pacRule.getAgyCode())) {
            return false;
        }
        if (ObjectUtils.isEmpty(pacRule.getAcbCode())) {
            return false;
        }
        return true;
    }
}
