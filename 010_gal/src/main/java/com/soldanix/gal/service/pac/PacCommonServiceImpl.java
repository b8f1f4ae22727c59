/*
 * Prepares period-end carry-over (pac) data for voucher generation: it validates query objects,
 * reads report rows and rules, and turns report rows into an account tree whose nodes carry
 * transfer-out amounts and candidate transfer-in accounts. The tree path runs
 * buildPrepareOutRuleList, then assembleOutTreeList, which matches in-accounts, builds the tree,
 * merges in-accounts upward, regroups nodes by the defined rules and sums amounts. Rule matching
 * writes matchedPacRuleId onto rows and acitem rows, and later steps filter by that id, so the
 * matching steps must run first. Separate helpers check voucher numbering for gaps and count
 * unposted vouchers.
 */
package com.soldanix.gal.service.pac;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Multiset;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.pac.GalPacRuleDO;
import com.soldanix.gal.bean.pac.GalPacTypeDO;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.voucher.VoucherFreeNumQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.data.PacDataContext;
import com.soldanix.gal.service.pac.internal.IGalPacRuleService;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.service.pac.util.PacCommonUtil;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.service.pac.util.PacTypeUtil;
import com.soldanix.gal.service.pac.util.PacVoucherUtil;
import com.soldanix.gal.service.voucher.internal.IVouNoService;
import com.soldanix.gal.vo.pac.GalPacRuleConditionVO;
import com.soldanix.gal.vo.pac.GalPacRuleMappingVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.common.PacAcitemConditionVO;
import com.soldanix.gal.vo.pac.common.PacAcitemVO;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareVoucherVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.gal.vo.pac.report.PacReportDataVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service whose only fields are injected services and constants; every method works on the
 * objects passed in, and many of them change those objects in place (amounts, ids, codes,
 * in-accounts), so callers must not expect input rows to stay unchanged.
 */
@Indexed
@Service
public class PacCommonServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(PacCommonServiceImpl.class);

    @Autowired
    private IMadAcoService madAcoService;

    @Autowired
    private IGalPacTypeService iGalPacTypeService;

    @Autowired
    private IGalPacRuleService galPacRuleService;

    /**
     * Supplies both the transfer-out report data, looked up by pac type code, and the transfer-in
     * rule list, read by getPacOutData and getPacInRuleList.
     */
    @Autowired
    private PacDataContext pacDataContext;

    @Autowired
    private IVouNoService vouNoService;

    @Autowired
    private IVoucherQueryService iVoucherQueryService;

    /**
     * Code values set as acoCodeLowerList by selectFacIENAcoByQo, replacing any list already on
     * the query; the list is fixed-size and shared by every call.
     */
    protected static final List<String> IEN_ACO_LIST = Arrays.asList("4","5","3");
    /**
     * Decimal places kept by calcAmtByRatio, rounded HALF_UP.
     */
    private static final int SCALE = 2;

    /**
     * 创建凭证头参数
     * @param pacQO
     * @param ruleList
     * @param galPacType
     * @return
     */
    protected PacPrepareVoucherVO createVoucherPrepare(PacQO pacQO, List<GalPacRuleVO> ruleList, GalPacTypeVO galPacType) {
        // Passes an empty summary, so the summary falls back to the pac type's own summary and
        // then to the first rule's detail summary.
        return createVoucherPrepare(pacQO, ruleList, "", galPacType);
    }
    private PacPrepareVoucherVO createVoucherPrepare(PacQO pacQO, List<GalPacRuleVO> ruleList, String vouSummary, GalPacTypeVO pacType) {
        // When no pac type is passed it is fetched from the query's fiscal, agyCode, acbCode,
        // occTimeType, pacTypeCode, mofDivCode and tenantId; the result must be non-null because
        // its summary is read and written below.
        GalPacTypeVO galPacType = pacType != null ? pacType :
                getPacType(pacQO.getFiscal(), pacQO.getAgyCode(), pacQO.getAcbCode(),
                pacQO.getOccTimeType(), pacQO.getPacTypeCode(), pacQO.getMofDivCode(),
                pacQO.getTenantId());
        // Summary priority: the explicit argument, then the pac type's summary, then the first
        // rule's detail summary. Example: argument empty and type summary empty, rules with detail
        // summaries empty and X, gives X.
        String defaultVouSummary = ObjectUtils.isEmpty(vouSummary) ? galPacType.getVouSummary() : vouSummary;
        if (ObjectUtils.isEmpty(defaultVouSummary)) {
            // ruleList is only touched when no summary was found so far; the first rule in list
            // order with a non-empty detailSummary wins, and if none has one the summary stays
            // empty.
            Optional<GalPacRuleVO> findFirst = ruleList.stream().filter(rule -> !ObjectUtils.isEmpty(rule.getDetailSummary())).findFirst();
            if (findFirst.isPresent()) {
                defaultVouSummary = findFirst.get().getDetailSummary();
            }
        }
        // The chosen summary is written back onto the pac type object itself, whether passed in or
        // fetched, before the voucher head is built from it.
        galPacType.setVouSummary(defaultVouSummary);
        return PacVoucherUtil.createVoucherHeadPrepare(pacQO, galPacType);
    }

    /**
     * Throws IllegalArgumentException for the first failed check, in this order: null or invalid
     * query (fiscal, agyCode or acbCode missing, per its message), pac type code, occurrence time
     * type, business date.
     */
    protected void validQO(PacQO pacQO) {
        if (ObjectUtils.isEmpty(pacQO) || !pacQO.isValid()) {
            throw new IllegalArgumentException("参数中年度，单位代码或者账套代码为空");
        } else if (ObjectUtils.isEmpty(pacQO.getPacTypeCode())) {
            throw new IllegalArgumentException("参数中期末业务类型代码为空");
        } else if (ObjectUtils.isEmpty(pacQO.getOccTimeType())) {
            throw new IllegalArgumentException("参数中发生期间类型为空");
        } else if (ObjectUtils.isEmpty(pacQO.getBussDate())) {
            throw new IllegalArgumentException("参数中业务日期为空");
        }
    }

    /**
     * Returns the item list of the pac data for the query's pac type code, or a new empty list
     * when the context returns nothing; the list is raw, so callers cast elements themselves.
     */
    protected List getPacOutData(PacQO pacQO) {
        PacDataVO pacData = pacDataContext.getPacOutData(pacQO.getPacTypeCode(), pacQO);
        if (!ObjectUtils.isEmpty(pacData)) {
            return pacData.getItemList();
        }
        return new ArrayList<>();
    }

    /**
     * An empty or null result from the context becomes a new empty list, so callers can iterate
     * without a null check.
     */
    protected List<PacPrepareRuleVO> getPacInRuleList(PacQO pacQO) {
        List<PacPrepareRuleVO> pacInRuleList = pacDataContext.getPacInRuleList(pacQO);
        if (!ObjectUtils.isEmpty(pacInRuleList)) {
            return pacInRuleList;
        }
        return new ArrayList<>();
    }

    protected List<GalPacRuleVO> getAssembledPacRuleList(PacQO pacQO) {
        return galPacRuleService.getAssembledRuleList(pacQO);
    }

    protected List<GalPacRuleVO> getPacRuleList(PacQO pacQO) {
        return galPacRuleService.selectRules(pacQO);
    }

    /**
     * Unlike validQO, failures come back as a GalServiceMsg instead of an exception; checks run in
     * order and the first failure is returned: null query, invalid base fields, empty detail list,
     * missing voucher prepare.
     */
    protected GalServiceMsg isValidVoucherQO(PacGeneratVoucherQO pacVouQO) {
        if (ObjectUtils.isEmpty(pacVouQO)) {
            return GalServiceMsg.fail("参数为空");
        } else if (!pacVouQO.isValid()) {
            return GalServiceMsg.fail("参数中年度，单位代码或者账套代码为空");
        } else if (ObjectUtils.isEmpty(pacVouQO.getDetailList())) {
            return GalServiceMsg.fail("参数中生成明细参数为空");
        } else if (ObjectUtils.isEmpty(pacVouQO.getVoucherPrepare())) {
            return GalServiceMsg.fail("参数中生成凭证参数为空");
        }
        return GalServiceMsg.success();
    }

    /**
     * 检查期末凭证参数是否存在断号
     * @param pacVouQO
     * @return
     */
    protected GalServiceMsg isExistFreeNo(PacGeneratVoucherQO pacVouQO) {
        // Must run only after isValidVoucherQO succeeded, because createFreeNumQO reads
        // getVoucherPrepare().getVouTypeCode() and a missing prepare object would throw
        // NullPointerException.
        VoucherFreeNumQO qo = createFreeNumQO(pacVouQO);
        if (vouNoService.isExistValidFreeNo(qo)) {
            return GalServiceMsg.fail("本期间凭证存在断号。请在凭证列表页面，重新排序填补断号后再次操作");
        }
        return GalServiceMsg.success();
    }

    /**
     * The gap query is scoped to one period and one voucher type, the type taken from the prepared
     * voucher head.
     */
    private VoucherFreeNumQO createFreeNumQO(PacGeneratVoucherQO pacVouQO) {
        VoucherFreeNumQO qo = new VoucherFreeNumQO();
        qo.setFiscal(pacVouQO.getFiscal());
        qo.setAgyCode(pacVouQO.getAgyCode());
        qo.setMofDivCode(pacVouQO.getMofDivCode());
        qo.setTenantId(pacVouQO.getTenantId());
        qo.setAcbCode(pacVouQO.getAcbCode());
        qo.setPerd(pacVouQO.getPerd());
        qo.setVouTypeCode(pacVouQO.getVoucherPrepare().getVouTypeCode());
        return qo;
    }

    /**
     * 期末处理-损益结转，将报表数据处理为规则
     * @param pacQO
     * @param reportData
     * @return
     */
    protected List<PacPrepareRuleVO> buildPrepareOutRuleList(PacQO pacQO, List<PacReportDataAuxVO> reportData) {
        // Builds one rule row per aco and currency from report rows; empty report data, or no aco
        // found for the report codes, gives an empty list.
        if (CollectionUtils.isEmpty(reportData)) {
            return new ArrayList<>();
        }
        // Distinct non-empty aco codes from the report are set as the code filter of the aco
        // query.
        List<String> acoCodeList = reportData.stream().filter(report -> !ObjectUtils.isEmpty(report.getAcoCode())).map(report -> report.getAcoCode()).distinct().collect(Collectors.toList());
        // The aco query copies fiscal, agyCode, acbCode, mofDivCode and tenantId from the pac
        // query.
        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class, pacQO.map("fiscal", "agyCode", "acbCode", "mofDivCode", "tenantId"));
        acoQO.setAcoCodeLowerList(acoCodeList);
        List<MadAco> acoList = selectAcoByQo(acoQO);
        if(CollectionUtils.isEmpty(acoList)){
            return new ArrayList<>();
        }
        List<PacPrepareRuleVO> itemList = new ArrayList<>();
        /*赋值科目属性：acoCode，acoName，acaCode,acaName,accBal,aceCode,aceName，isLeaf
            按币种分行，带出币种和币种名称
         */
        for (int idx = 0, size = acoList.size(); idx < size; idx++) {
            MadAco madAco = acoList.get(idx);
            // All report rows are scanned once per aco, so the cost grows with aco count times row
            // count; rows match by exact equality of acoCode with madCode.
            List<PacReportDataAuxVO> acoReportList = reportData.stream().filter(report -> report.getAcoCode() != null && report.getAcoCode().equals(madAco.getMadCode())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(acoReportList)) {
                continue;
            }
            //科目按币种分组，同一科目同一币种一行展示
            Map<String,List<PacReportDataAuxVO>> curListMap = acoReportList.stream().collect(Collectors.groupingBy(PacReportDataVO::getCurCode));
            Set<Map.Entry<String,List<PacReportDataAuxVO>>> entrySet = curListMap.entrySet();
            entrySet.stream().forEach(entry -> {
                List<PacReportDataAuxVO> curReports = entry.getValue();
                // curReports comes from groupingBy, whose groups each hold at least one row; the
                // first row of the currency group seeds all copied fields.
                PacReportDataAuxVO curAux = CollectionUtils.isEmpty(curReports) ? new PacReportDataAuxVO() : curReports.get(0);
                PacPrepareRuleVO item = PacPrepareRuleVO.create(PacPrepareRuleVO.class, curAux.map());
                // Aco master fields overwrite whatever the row map supplied, so the aco, not the
                // report, decides codes, names, level, leaf flag, parent and accBal.
                item.setId(madAco.getMadCode());
                item.setParentId(madAco.getParentCode());
                item.setCode(madAco.getMadCode());
                item.setName(madAco.getMadName());
                item.setAcoCode(madAco.getMadCode());
                item.setAcoName(madAco.getMadName());
                item.setIsLeaf(madAco.getIsLeaf());
                item.setAceCode(madAco.getAceCode());
                item.setAceName(madAco.getAceName());
                item.setAcaCode(madAco.getAcaCode());
                item.setAcaName(madAco.getAcaName());
                item.setAccBal(madAco.getAccBal());
                item.setLevelNo(madAco.getLevelNo());
                item.setParentCode(madAco.getParentCode());
                item.setCurCode(curAux.getCurCode());
                item.setCurName(curAux.getCurName());
                // Amounts are re-summed over all rows of this aco and currency, replacing the
                // first row's amounts copied above.
                calculateReportDataAuxSumAmount(item, curReports);
                item.setRateDepls(4);
                /*
                  辅助项：科目有辅助项时，带出辅助项类型和该币种下的辅助项数据
                 */
                if (!CollectionUtils.isEmpty(madAco.getAcoAcitems())) {
                    // Only the acitem type codes are listed, one map with key code per type.
                    List<Map<String, String>> acitemType = madAco.getAcoAcitems().stream().map(acoAcitemVO -> {
                        Map<String, String> map = new HashMap<>();
                        map.put("code", acoAcitemVO.getAcitemTypeCode());
                        return map;
                    }).collect(Collectors.toList());
                    item.setAcitemTypeList(acitemType);
                    // Each report row of this currency becomes one acitem row, and the item's aco
                    // attributes are loaded into it, so acitem rows carry the same aco codes as
                    // their parent item for later rule matching.
                    List<PacPrepareRuleAuxVO> acitemList = curReports.stream().map(reportAux -> PacPrepareRuleAuxVO.create(PacPrepareRuleAuxVO.class, reportAux.map())).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(acitemList)) {
                        Map acoAttributesMap = item.map("code", "name", "acoCode", "acoName", "aceCode", "aceName", "acaCode", "acaName", "isLeaf", "accBal", "levelNo", "parentCode");
                        acitemList.stream().forEach(ac -> ac.load(PacPrepareRuleVO.class, acoAttributesMap));
                    }
                    item.setAcitemList(acitemList);
                }
                itemList.add(item);
            });
        }
        return itemList;
    }

    /**
     * Returns the input list itself when there are no rules or no rule has a balType; otherwise a
     * new list of the rows that pass, with ratio-adjusted amounts written into the original row
     * objects.
     */
    protected List<PacReportDataAuxVO> filterValidReportDataByPacType(List<PacReportDataAuxVO> reportData, List<GalPacRuleVO> outRuleList) {
        if (CollectionUtils.isEmpty(reportData)) {
            return new ArrayList<>();
        }
        if (CollectionUtils.isEmpty(outRuleList)) {
            return reportData;
        }
        List<String> balTypeList = outRuleList.stream().filter(r -> !ObjectUtils.isEmpty(r.getBalType())).map(r -> r.getBalType()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(balTypeList)) {
            return reportData;
        }
        List<PacReportDataAuxVO> filterdReport = new ArrayList<>();
        for (int idx = 0, size = reportData.size(); idx < size; idx++) {
            PacReportDataAuxVO pacRow = reportData.get(idx);
            // Each row is matched by acoCode, aceCode and acaCode only; a row with no matching
            // rule, or a rule without balType, is treated as OCC_DBL.
            GalPacRuleVO matchedRule = PacRuleUtil.getMatchedRule(PacPrepareRuleVO.create(PacPrepareRuleVO.class, pacRow.map("acoCode", "aceCode", "acaCode")), outRuleList);
            String balType = matchedRule != null && !ObjectUtils.isEmpty(matchedRule.getBalType()) ? matchedRule.getBalType()
                    : PacEnum.BalType.OCC_DBL.getCode();

            if (! isValidAmtPacReport(balType, pacRow)) {
                continue;
            }
            //检查是否需要根据比例调整结转金额
            if (matchedRule != null) {
                // Ratio scaling applies only when PacRuleUtil.isCalcRatio returns 1 for the rule's
                // calcRatio; the row's amounts are then replaced in place.
                int isCalcRatio = PacRuleUtil.isCalcRatio(matchedRule.getCalcRatio());
                if ( 1 == isCalcRatio)
                calculateReportDataRatioAmount(pacRow, matchedRule.getCalcRatio());
            }
            filterdReport.add(pacRow);
        }

        return filterdReport;
    }

    /**
     * 所有余额，所有有效数据的范围
     * @param balType
     * @param row
     * @return
     */
    private boolean isValidAmtPacReport(String balType, PacReportDataAuxVO row) {
        // A row is kept when both the balance type and the row are non-empty; the amounts
        // themselves are not examined here.
        if (ObjectUtils.isEmpty(balType)
                || ObjectUtils.isEmpty(row)
        ) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * 按设置的计算比例调整结转数据
     * @param pacRow
     */
    protected void calculateReportDataRatioAmount(PacReportDataVO pacRow, BigDecimal calcRatio) {
        // Scales all 26 amount fields (stadAmt, curAmt and six each of the beginning, current,
        // total and ending groups) with calcAmtByRatio; a null field comes back as zero, not null.
        if (ObjectUtils.isEmpty(pacRow) || calcRatio == null) {
            return;
        }
        pacRow.setStadAmt(calcAmtByRatio(pacRow.getStadAmt(), calcRatio));
        pacRow.setCurAmt(calcAmtByRatio(pacRow.getCurAmt(), calcRatio));
        pacRow.setBegDrAmt(calcAmtByRatio(pacRow.getBegDrAmt(), calcRatio));
        pacRow.setBegCrAmt(calcAmtByRatio(pacRow.getBegCrAmt(), calcRatio));
        pacRow.setBegBalAmt(calcAmtByRatio(pacRow.getBegBalAmt(), calcRatio));
        pacRow.setBegCurDrAmt(calcAmtByRatio(pacRow.getBegCurDrAmt(), calcRatio));
        pacRow.setBegCurCrAmt(calcAmtByRatio(pacRow.getBegCurCrAmt(), calcRatio));
        pacRow.setBegCurBalAmt(calcAmtByRatio(pacRow.getBegCurBalAmt(), calcRatio));
        pacRow.setCrtDrAmt(calcAmtByRatio(pacRow.getCrtDrAmt(), calcRatio));
        pacRow.setCrtCrAmt(calcAmtByRatio(pacRow.getCrtCrAmt(), calcRatio));
        pacRow.setCrtBalAmt(calcAmtByRatio(pacRow.getCrtBalAmt(), calcRatio));
        pacRow.setCrtCurDrAmt(calcAmtByRatio(pacRow.getCrtCurDrAmt(), calcRatio));
        pacRow.setCrtCurCrAmt(calcAmtByRatio(pacRow.getCrtCurCrAmt(), calcRatio));
        pacRow.setCrtCurBalAmt(calcAmtByRatio(pacRow.getCrtCurBalAmt(), calcRatio));
        pacRow.setTotalDrAmt(calcAmtByRatio(pacRow.getTotalDrAmt(), calcRatio));
        pacRow.setTotalCrAmt(calcAmtByRatio(pacRow.getTotalCrAmt(), calcRatio));
        pacRow.setTotalBalAmt(calcAmtByRatio(pacRow.getTotalBalAmt(), calcRatio));
        pacRow.setTotalCurDrAmt(calcAmtByRatio(pacRow.getTotalCurDrAmt(), calcRatio));
        pacRow.setTotalCurCrAmt(calcAmtByRatio(pacRow.getTotalCurCrAmt(), calcRatio));
        pacRow.setTotalCurBalAmt(calcAmtByRatio(pacRow.getTotalCurBalAmt(), calcRatio));
        pacRow.setEndDrAmt(calcAmtByRatio(pacRow.getEndDrAmt(), calcRatio));
        pacRow.setEndCrAmt(calcAmtByRatio(pacRow.getEndCrAmt(), calcRatio));
        pacRow.setEndBalAmt(calcAmtByRatio(pacRow.getEndBalAmt(), calcRatio));
        pacRow.setEndCurDrAmt(calcAmtByRatio(pacRow.getEndCurDrAmt(), calcRatio));
        pacRow.setEndCurCrAmt(calcAmtByRatio(pacRow.getEndCurCrAmt(), calcRatio));
        pacRow.setEndCurBalAmt(calcAmtByRatio(pacRow.getEndCurBalAmt(), calcRatio));
    }

    /**
     * Ratios are percentages: calcAmtByRatio divides by this before multiplying.
     */
    private static final BigDecimal HUNDRED = new BigDecimal("100");

    /**
     * 根据比例，计算结转后的金额
     * @param amt
     * @param ratio
     * @return
     */
    protected BigDecimal calcAmtByRatio(BigDecimal amt, BigDecimal ratio) {
        // A null amount or ratio yields zero rather than null, so the result is always a value.
        if (amt == null || ratio == null) { return BigDecimal.ZERO; };
        // Example: amt 1234.56 with ratio 30 gives 12.3456 × 30 = 370.368, rounded HALF_UP to
        // 370.37. Dividing by 100 always terminates, so divide without a MathContext does not
        // throw here.
        BigDecimal newAmt = amt.divide(HUNDRED)
                .multiply(ratio)
                .setScale(SCALE, RoundingMode.HALF_UP);
        return newAmt;
    }

    /**
     * 损益科目汇总金额为末级科目金额汇总
     * @param item
     * @param sumList
     * @param <T>
     */
    protected <T> void calculateReportDataAuxSumAmount(PacPrepareRuleVO item, List<T> sumList) {
        //科目下对应辅助项和币种
        if (! CollectionUtils.isEmpty(sumList)) {
            // Each element is cast to PacReportDataVO, so sumList must hold report data rows; any
            // other type throws ClassCastException.
            List<PacReportDataVO> transList = sumList.stream().map(aux -> (PacReportDataVO) aux).collect(Collectors.toList());
            calculateReportDataSumAmount(item, transList);
        }
    }

    /**
     * 取报表真实数据，期初 本期发生 期末 金额 科目余额方向
     * @param item
     * @param sumList
     */
    protected void calculateReportDataSumAmount(PacPrepareRuleVO item, List<PacReportDataVO> sumList) {
        // Does nothing for a null item or empty list; otherwise every amount field of the item is
        // replaced by the sum over the list, skipping nulls, so an all-null field sums to zero.
        // Example: end balances 100, null and 50 give 150.
        if (!ObjectUtils.isEmpty(item) && !CollectionUtils.isEmpty(sumList)) {
            BigDecimal stadAmt = sumList.stream().filter(r -> r.getStadAmt() != null).map(PacReportDataVO::getStadAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal curAmt = sumList.stream().filter(r -> r.getCurAmt() != null).map(PacReportDataVO::getCurAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
            item.setStadAmt(stadAmt);
            item.setCurAmt(curAmt);
            item.setBegDrAmt(sumList.stream().filter(r -> r.getBegDrAmt() != null).map(PacReportDataVO::getBegDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setBegCrAmt(sumList.stream().filter(r -> r.getBegCrAmt() != null).map(PacReportDataVO::getBegCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setBegBalAmt(sumList.stream().filter(r -> r.getBegBalAmt() != null).map(PacReportDataVO::getBegBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setBegCurDrAmt(sumList.stream().filter(r -> r.getBegCurDrAmt() != null).map(PacReportDataVO::getBegCurDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setBegCurBalAmt(sumList.stream().filter(r -> r.getBegCurBalAmt() != null).map(PacReportDataVO::getBegCurBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setBegCurCrAmt(sumList.stream().filter(r -> r.getBegCurCrAmt() != null).map(PacReportDataVO::getBegCurCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setCrtDrAmt(sumList.stream().filter(r -> r.getCrtDrAmt() != null).map(PacReportDataVO::getCrtDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setCrtCrAmt(sumList.stream().filter(r -> r.getCrtCrAmt() != null).map(PacReportDataVO::getCrtCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setCrtBalAmt(sumList.stream().filter(r -> r.getCrtBalAmt() != null).map(PacReportDataVO::getCrtBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setCrtCurDrAmt(sumList.stream().filter(r -> r.getCrtCurDrAmt() != null).map(PacReportDataVO::getCrtCurDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setCrtCurCrAmt(sumList.stream().filter(r -> r.getCrtCurCrAmt() != null).map(PacReportDataVO::getCrtCurCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setCrtCurBalAmt(sumList.stream().filter(r -> r.getCrtCurBalAmt() != null).map(PacReportDataVO::getCrtCurBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setTotalDrAmt(sumList.stream().filter(r -> r.getTotalDrAmt() != null).map(PacReportDataVO::getTotalDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setTotalCrAmt(sumList.stream().filter(r -> r.getTotalCrAmt() != null).map(PacReportDataVO::getTotalCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setTotalBalAmt(sumList.stream().filter(r -> r.getTotalBalAmt() != null).map(PacReportDataVO::getTotalBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setTotalCurDrAmt(sumList.stream().filter(r -> r.getTotalCurDrAmt() != null).map(PacReportDataVO::getTotalCurDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setTotalCurCrAmt(sumList.stream().filter(r -> r.getTotalCurCrAmt() != null).map(PacReportDataVO::getTotalCurCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setTotalCurBalAmt(sumList.stream().filter(r -> r.getTotalCurBalAmt() != null).map(PacReportDataVO::getTotalCurBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setEndDrAmt(sumList.stream().filter(r -> r.getEndDrAmt() != null).map(PacReportDataVO::getEndDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setEndCrAmt(sumList.stream().filter(r -> r.getEndCrAmt() != null).map(PacReportDataVO::getEndCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setEndBalAmt(sumList.stream().filter(r -> r.getEndBalAmt() != null).map(PacReportDataVO::getEndBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setEndCurDrAmt(sumList.stream().filter(r -> r.getEndCurDrAmt() != null).map(PacReportDataVO::getEndCurDrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setEndCurCrAmt(sumList.stream().filter(r -> r.getEndCurCrAmt() != null).map(PacReportDataVO::getEndCurCrAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            item.setEndCurBalAmt(sumList.stream().filter(r -> r.getEndCurBalAmt() != null).map(PacReportDataVO::getEndCurBalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
            // The sign is not derived from the summed end balance; it is taken from the rows by
            // foundSumListEndSign.
            item.setEndBalSign(foundSumListEndSign(sumList));
        }
    }

    /**
     * 取报表数据的期末余额方向
     * @param sumList
     * @return
     */
    protected String foundSumListEndSign(List<PacReportDataVO> sumList) {
        if (CollectionUtils.isEmpty(sumList)) {
            return "平";
        }
        // The first row with a non-null end balance amount and a sign other than 平 decides the
        // sign. An empty list, or no such row, gives 平.
        Optional<PacReportDataVO> found = sumList.stream().filter(r -> r.getEndBalAmt() != null && !"平".equals(r.getEndBalSign())).findFirst();
        if (found.isPresent()) {
            return found.get().getEndBalSign();
        }
        return "平";
    }

    /**
     * 组装、填充损益结转的科目树;
     * 包含 ：
     * 科目集上的科目;
     * 已组装的转出数据；
     * 匹配规则后的转入科目及辅助项；
     * @param pacQO
     * @param outList
     * @param inAcoList
     * @param ruleList
     * @return
     */
    protected List<PacPrepareRuleVO> assembleOutTreeList(PacQO pacQO, List<PacPrepareRuleVO> outList,
                                                         List<PacPrepareRuleVO> inAcoList, List<GalPacRuleVO> ruleList) {
        // Returns an empty list without querying when there is no out data.
        if (CollectionUtils.isEmpty(outList)) {
            return new ArrayList<>();
        }
        //①  查询科目集上的科目
        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class, pacQO.map("fiscal", "agyCode", "acbCode"));
        // Order matters: in-accounts are matched on the flat out rows first, which also stamps
        // matchedPacRuleId; the tree is then built from those rows, in-account lists are merged
        // upward, the tree is regrouped by rules, amounts are summed into parent nodes and
        // formatted, and zero-amount leaves are removed last.
        List<MadAco> acoList = selectAcoByQo(acoQO);
        //②  为转出数据匹配转入科目
        loadInAcoList(inAcoList, acoList, outList, ruleList);
        //③  构造转出科目树
        List<PacPrepareRuleVO> prepareList = buildOutRuleAcoTreeList(acoList, outList, inAcoList);
        //转入科目挂到转出的树形节点上
        loadInAcoListToTreeNodes(prepareList);
        //④  根据损益结转规则，组装树形结构，科目树、辅助项；
        prepareList = arrangeTreeByDefinedRule(prepareList, PacRuleUtil.getOutRuleList(ruleList), PacRuleUtil.getInRuleList(ruleList));
        //汇总科目金额，到合成节点上
        calculateTreeSumAmount(prepareList);
        //零数据处理，去掉末级借贷金额为0的数据
        removeZeroAmtRow(prepareList);
        return prepareList;
    }

    protected List<MadAco> selectAcoByQo(MadAcoQO qo) {
        return madAcoService.selectAcoByQo(qo);
    }

    /**
     * Overwrites the query's aco code list with IEN_ACO_LIST before querying, so any code filter
     * the caller set is lost and the query object stays changed.
     */
    protected List<MadAco> selectFacIENAcoByQo(MadAcoQO qo) {
        qo.setAcoCodeLowerList(IEN_ACO_LIST);
        return madAcoService.selectAcoByQo(qo);
    }

    /**
     * 方案类型列表
     * @return
     */
    protected List<GalPacTypeVO> getPacTypeList(Integer fiscal, String agyCode, String acbCode, String occTimeType,
                                                String mofDivCode, String tenantId) {
        List<GalPacTypeVO> pacTypeList = iGalPacTypeService.getPacTypeList(fiscal, agyCode, acbCode, occTimeType, mofDivCode, tenantId);
        return pacTypeList;
    }

    protected GalPacTypeVO getPacType(Integer fiscal, String agyCode, String acbCode, String occTimeType,  String pacTypeCode,
                                      String mofDivCode, String tenantId) {
        return iGalPacTypeService.getPacType(fiscal, agyCode, acbCode, occTimeType, pacTypeCode, mofDivCode, tenantId);
    }

    protected GalPacTypeVO getPacTypeById(String pacTypeId) {
        return iGalPacTypeService.getPacType(pacTypeId);
    }

    /**
     * When a pac type code appears more than once, the system-level entries for that code (per
     * PacTypeUtil.isSysLevel on agyCode and acbCode) are dropped; codes that appear once are kept
     * at any level. Example: A(system), A(agency), B(system) gives A(agency), B(system), in input
     * order.
     */
    protected List<GalPacTypeVO> getAgyPryPacType(List<GalPacTypeVO> pacTypeList) {
        List<String> pacTypeCodeList = pacTypeList.stream().map(GalPacTypeDO::getPacTypeCode).collect(Collectors.toList());
        Multiset<String> pacTypeCodeSet = HashMultiset.create();
        pacTypeCodeSet.addAll(pacTypeCodeList);
        List<String> duplicatePacTypeCodeList = new ArrayList<>();
        for (String pacTypeCode : pacTypeCodeSet.elementSet()) {
            if (pacTypeCodeSet.count(pacTypeCode) > 1) {
                duplicatePacTypeCodeList.add(pacTypeCode);
            }
        }
        return pacTypeList.stream().filter(e -> !duplicatePacTypeCodeList.contains(e.getPacTypeCode()) || !PacTypeUtil.isSysLevel(e.getAgyCode(), e.getAcbCode())).collect(Collectors.toList());
    }

    /**
     * 结账前检查期间内所有凭证是否断号
     *
     * @param pacQO
     * @param <T>
     * @return
     */
    protected <T extends  PacQO> GalServiceMsg closeCheckExistBrokenVouNo(T pacQO) {
        // Voucher heads are read for one fiscal, agyCode, acbCode and period; mofDivCode and
        // tenantId are not set on this query.
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(pacQO.getFiscal());
        voucherQO.setAgyCode(pacQO.getAgyCode());
        voucherQO.setAcbCode(pacQO.getAcbCode());
        voucherQO.setPerd(pacQO.getPerd());
        List<VoucherVO> voucherVOS = iVoucherQueryService.selectVoucherHead(voucherQO);
        if (CollectionUtils.isEmpty(voucherVOS)) {
            return GalServiceMsg.success("期间无凭证，无需检查断号。");
        }
        // Heads with a blank voucher type are left out; numbering is checked per voucher type,
        // since each type is numbered separately.
        Map<String,List<VoucherVO>> vouTypeMap = voucherVOS.stream().filter(v -> ! ObjectUtils.isEmpty(v.getVouTypeCode())).collect(Collectors.groupingBy(VoucherDO::getVouTypeCode));
        if (! vouTypeMap.isEmpty()) {
            List<GalServiceMsg> vouTypeBrokenCheckList = new ArrayList<>();
            for (Iterator<String> it = vouTypeMap.keySet().iterator(); it.hasNext(); ) {
                List<VoucherVO> vouTypeVouchers = vouTypeMap.get(it.next());
                vouTypeBrokenCheckList.add(checkBrokenVouNoByVouType(vouTypeVouchers));
            }
            // All failing types are reported together, joined by semicolons, rather than stopping
            // at the first.
            List<String> unCheckInfos = vouTypeBrokenCheckList.stream().filter(c -> ! c.isSuccess()).map(c -> c.getMsgInfo()).collect(Collectors.toList());
            if (! CollectionUtils.isEmpty(unCheckInfos)) {
                String error = String.join(";", unCheckInfos);
                return GalServiceMsg.fail(String.format("凭证编号不连续，存在断号，请前往凭证箱重排序。%s", error));
            }
        }
        // Also reached when every head had a blank voucher type, as the grouped map is then empty.
        return GalServiceMsg.success("凭证编号连续，不存在断号凭证。");
    }

    /**
     * 凭证类型检查断号
     * @param vouTypeVouchers
     * @return
     */
    private GalServiceMsg checkBrokenVouNoByVouType(List<VoucherVO> vouTypeVouchers) {
        if (CollectionUtils.isEmpty(vouTypeVouchers)) {
            return GalServiceMsg.success("凭证类型无凭证");
        }
        try {
            // Blank voucher numbers are skipped; a non-numeric number throws
            // NumberFormatException, which the catch below turns into a failure naming the period
            // and type.
            List<Integer> vouNoIntList = vouTypeVouchers.stream().filter(v -> !ObjectUtils.isEmpty(v.getVouNo())).map(v -> Integer.parseInt(v.getVouNo())).collect(Collectors.toList());
            // The outcome depends only on how many sublists splitBrokenInteger returns and, for a
            // single sublist, on its first value.
            List<List<Integer>> intList = PacCommonUtil.splitBrokenInteger(vouNoIntList);
            if (CollectionUtils.isEmpty(intList)) {
                log.error("pac-perd-closing checkBrokenVouNoByVouType, ", vouNoIntList);
                return GalServiceMsg.fail("检查断号，编号列表为空");
            } else if (intList.size() == 1) {
                List<Integer> subList = intList.get(0);
                if (CollectionUtils.isEmpty(subList)) {
                    log.error("pac-perd-closing checkBrokenVouNoByVouType, ", subList);
                    return GalServiceMsg.fail("编号列表为空");
                } else if (subList.get(0).intValue() == 1) {
                    return GalServiceMsg.success("凭证类型编号从1开始无断号");
                } else {
                    return GalServiceMsg.fail(String.format("[%s] %s 类型凭证未从1开始连续编号；", vouTypeVouchers.get(0).getVouTypeCode(), vouTypeVouchers.get(0).getVouTypeName()));
                }
            } else {
                return GalServiceMsg.fail(String.format("[%s] %s 类型凭证存在断号: %s", vouTypeVouchers.get(0).getVouTypeCode(), vouTypeVouchers.get(0).getVouTypeName(), PacCommonUtil.transBrokenIntegerScope(vouNoIntList)));
            }
        } catch (Exception e) {
            // The first voucher of the group supplies fiscal, agyCode, acbCode, period and type
            // for the log and message; the group is non-empty here because the empty case returned
            // earlier.
            VoucherVO errorVouType = vouTypeVouchers.get(0);
            log.error(String.format("pac-perd-closing before check broken vou no. exists vou-no is not integer. fiscal=%d, agy_code=%s, acb_code=%s, perd=%d, vou_type_code=%s",
                    errorVouType.getFiscal(), errorVouType.getAgyCode(), errorVouType.getAcbCode(), errorVouType.getPerd(), errorVouType.getVouTypeCode()),
                    e);
            return GalServiceMsg.fail(String.format("凭证类型检查是否存在断号时，发现非数字型编号，请检查%d月份，[%s] %s 类型的凭证是否全部是数值型编号", errorVouType.getPerd(), errorVouType.getVouTypeCode(), errorVouType.getVouTypeName()));
        }
    }

    /**
     * 检查是否存在未记账凭证
     * @param voucherQO
     * @return
     */
    protected GalServiceMsg isExistsUnpostedVoucher(VoucherQO voucherQO) {
        if (ObjectUtils.isEmpty(voucherQO)) {
            return GalServiceMsg.fail("查询未记账凭证参数错误");
        }
        // Replaces any status list on the caller's query with the four statuses counted as
        // unposted (FREE, AUDITED, DUP_AUDITED, UNDEFINED), so the query object stays changed for
        // the caller.
        voucherQO.setVouStatusList(Arrays.asList(VoucherEnum.VouStatus.FREE.getCode(), VoucherEnum.VouStatus.AUDITED.getCode(),
                VoucherEnum.VouStatus.DUP_AUDITED.getCode(), VoucherEnum.VouStatus.UNDEFINED.getCode()));
        int count = iVoucherQueryService.count(voucherQO);
        if (count > 0) {
            return GalServiceMsg.fail("本期间存在未记账凭证，请将全部凭证记账后再进行相关期末操作");
        }
        return GalServiceMsg.success();
    }

    protected List<VoucherVO> selectVoucherHead(VoucherQO voucherQO) {
        // A null query returns an empty list without calling the service.
        if (ObjectUtils.isEmpty(voucherQO)) {
            return new ArrayList<>();
        }
        return iVoucherQueryService.selectVoucherHead(voucherQO);
    }

    protected List<VoucherDetailVO> selectVoucherDetail(VoucherQO voucherQO) {
        if (ObjectUtils.isEmpty(voucherQO)) {
            return new ArrayList<>();
        }
        // The detail query is given the query's field map, not the query object.
        return iVoucherQueryService.selectThinDetail(voucherQO.map());
    }

    /**
     * An empty distinct-field list also short-circuits to an empty result.
     */
    protected List<VoucherDetailVO> selectDistinctVoucherDetails(VoucherQO voucherQO, List<String> distinctFields) {
        if (ObjectUtils.isEmpty(voucherQO) || CollectionUtils.isEmpty(distinctFields)) {
            return new ArrayList<>();
        }
        return iVoucherQueryService.selectDistinctDetail(voucherQO, distinctFields);
    }

    /**
     * 构造损益结转的转出科目数据，挂载到树形结构上
     * @param acoList 科目集科目列表
     * @param outList 损益结转的转出数据
     * @return
     */
    protected List<PacPrepareRuleVO> buildOutRuleAcoTreeList(List<MadAco> acoList, List<PacPrepareRuleVO> outList,
                                                             List<PacPrepareRuleVO> inAcoList) {
        // Returns the root nodes of a tree that holds the out rows plus parent nodes built from
        // acos.
        if (CollectionUtils.isEmpty(outList) || CollectionUtils.isEmpty(acoList)) {
            return new ArrayList<>();
        }
        // Only acos whose code is a strict prefix of some out row's code become parent nodes, e.g.
        // aco 6001 for out row 600101; acos with no out rows below them are left out.
        List<PacPrepareRuleVO> nodeList = acoList.stream()
                .filter(aco -> foundNotLeafAco(aco, outList))
                .map(aco -> createPrepareRuleByAco(aco)).collect(Collectors.toList());
        // Out rows are added by reference, not copied, so fillTree sets codes, parents and
        // children on the caller's out objects.
        nodeList.addAll(outList);
        Map<String, List<PacPrepareRuleVO>> acoMap = new HashMap<>();
        if (! CollectionUtils.isEmpty(nodeList)) {
            Map<String, List<PacPrepareRuleVO>> leafMap = nodeList.stream().collect(Collectors.groupingBy(PacPrepareRuleVO::getAcoCode));
            acoMap.putAll(leafMap);
        }
        // Sorting by acoCode orders the roots and every children list, because findChildren scans
        // nodeList in this order; every node needs a non-null acoCode.
        nodeList = nodeList.stream().sorted(Comparator.comparing(PacPrepareRuleVO::getAcoCode)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(nodeList)) {
            return new ArrayList<>();
        }
        // Roots are nodes with no parentId; a node whose parentId matches no node id is neither a
        // root nor anyone's child, so it drops out of the result.
        List<PacPrepareRuleVO> roots = nodeList.stream().filter(rule -> rule.getParentId() == null || rule.getParentId().length() == 0).collect(Collectors.toList());
        fillTree(roots, nodeList);

        return roots;
    }

    /**
     * 删除金额为0的数据, 没有子节点的末级
     * @param prepareList
     */
    @Deprecated
    private void removeZeroAmtRow(List<PacPrepareRuleVO> prepareList) {
        // Walks the tree depth first; a leaf whose current debit, current credit and ending
        // balance are all null or zero is removed, and index and size step back so the next
        // element is not skipped. Every list level must be mutable.
        for (int idx = 0, size = prepareList.size(); idx < size; idx ++) {
            PacPrepareRuleVO prepareRuleVO = prepareList.get(idx);
            if (CollectionUtils.isEmpty(prepareRuleVO.getChildren())) {
                if (isAmtEmpty(prepareRuleVO.getCrtDrAmt())
                        && isAmtEmpty(prepareRuleVO.getCrtCrAmt())
                        && isAmtEmpty(prepareRuleVO.getEndBalAmt())) {
                    prepareList.remove(idx);
                    size --;
                    idx --;
                }
            } else {
                removeZeroAmtRow(prepareRuleVO.getChildren());
            }
        }
    }

    /**
     * 递归填充节点children
     * @param roots 根节点列表
     * @param nodeList 规则树列表
     */
    private void fillTree(List<PacPrepareRuleVO> roots, List<PacPrepareRuleVO> nodeList) {
        // Marks each node as a valid tree node, turns null parent fields into empty strings and
        // sets the display code and name; non-RMB nodes show acoCode-curCode, e.g. 6001-USD, so
        // one aco in two currencies stays distinguishable.
        if (! CollectionUtils.isEmpty(roots)) {
            for (int idx = 0, size = roots.size(); idx < size; idx ++) {
                PacPrepareRuleVO root = roots.get(idx);
                root.setValidTreeNode(Boolean.TRUE);
                root.setParentCode(root.getParentCode() == null ? "" : root.getParentCode());
                root.setParentId(root.getParentId() == null ? "" : root.getParentId());
                if (! ObjectUtils.isEmpty(root.getCurCode())
                        && ! "RMB".equals(root.getCurCode())) {
                    root.setCode(String.format("%s-%s", root.getAcoCode(), root.getCurCode()));
                    root.setName(String.format("%s-%s", root.getAcoName(), root.getCurName()));
                } else {
                    root.setCode(root.getAcoCode());
                    root.setName(root.getAcoName());
                }
                root.setPCode(root.getParentCode() == null ? "" : root.getParentCode());
                // findChildren rewrites a non-RMB child's id to acoCode-curCode, so the recursion
                // looks for that child's own children under the new id.
                List<PacPrepareRuleVO> children = findChildren(root, nodeList);
                root.setChildren(children);
                if (! CollectionUtils.isEmpty(children)) {
                    // Children take the parent's display code and id as their parent fields before
                    // recursing, overwriting the aco parentCode they arrived with.
                    children.stream().forEach(c -> {c.setParentCode(root.getCode());c.setParentId(root.getId());});
                    fillTree(children, nodeList);
                }
            }
        }
    }

    /**
     * Scans the whole list for each node, so tree building is quadratic in node count; children
     * match by parentId equality with the node id, which must be non-null.
     */
    protected List<PacPrepareRuleVO> findChildren(PacPrepareRuleVO treeNode, List<PacPrepareRuleVO> nodeList) {
        List<PacPrepareRuleVO> childList = new ArrayList<>();
        for (int idx = 0, size = nodeList.size(); idx < size; idx ++) {
            PacPrepareRuleVO rule = nodeList.get(idx);
            if (rule.getParentId() != null && treeNode.getId().equals(rule.getParentId())) {
                if (! ObjectUtils.isEmpty(rule.getCurCode()) && ! "RMB".equals(rule.getCurCode())) {
                    // For non-RMB currencies the id itself is rewritten, which separates the
                    // currency items that buildPrepareOutRuleList gave the same id.
                    rule.setId(String.format("%s-%s", rule.getAcoCode(), rule.getCurCode()));
                    rule.setCode(String.format("%s-%s", rule.getAcoCode(), rule.getCurCode()));
                    rule.setName(String.format("%s-%s", rule.getAcoName(), rule.getCurName()));
                } else {
                    rule.setCode(rule.getAcoCode());
                    rule.setName(rule.getAcoName());
                }
                childList.add(rule);
            }
        }
        return childList;
    }

    /**
     * Recursively sets inAco on every node that has none, leaving existing choices untouched; the
     * same inAco object is shared by all nodes it fills.
     */
    protected void loadDefaultInAcoToTreeList(PacPrepareRuleVO inAco, List<PacPrepareRuleVO> prepareList) {
        if (CollectionUtils.isEmpty(prepareList)) {
            return;
        }
        for (PacPrepareRuleVO prepare : prepareList) {
            if (ObjectUtils.isEmpty(prepare.getInAco())) {
                prepare.setInAco(inAco);
            }
            List<PacPrepareRuleVO> children = prepare.getChildren();
            loadDefaultInAcoToTreeList(inAco, children);
        }
    }

    /**
     * 判断科目是否为转出数据中某个科目的上级科目
     * @param aco
     * @param outList
     * @return
     */
    private boolean foundNotLeafAco(MadAco aco, List<PacPrepareRuleVO> outList) {
        // Strict prefix test on codes: true when some out row's code starts with the aco code and
        // differs from it; rows with a null code are skipped.
        Optional<PacPrepareRuleVO> opt = outList.stream().filter(rule -> rule.getAcoCode() != null
                && rule.getAcoCode().startsWith(aco.getMadCode()) && ! rule.getAcoCode().equals(aco.getMadCode())).findFirst();
        return opt.isPresent();
    }

    /**
     * 根据科目构造转出结果节点
     * @param aco
     * @return
     */
    private PacPrepareRuleVO createPrepareRuleByAco(MadAco aco) {
        // Builds a parent node from aco master data, copying the listed attributes and acitem type
        // codes; treeNode() is called on it before the sign is set.
        PacPrepareRuleVO rule = PacPrepareRuleVO.create(PacPrepareRuleVO.class,
                aco.map("acaCode", "acaName", "acbCode", "accBal",
                        "aceCode", "aceName", "acsCode", "agyCode",
                        "isLeaf", "levelNo", "parentCode","mofDivCode","tenantId"));
        rule.setAcoCode(aco.getMadCode());
        rule.setAcoName(aco.getMadName());
        List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();
        if (!CollectionUtils.isEmpty(acoAcitems)) {
            List<Map<String, String>> list = acoAcitems.stream().map(acitem -> {
                Map<String, String> map = new HashMap<>();
                map.put("code", acitem.getAcitemTypeCode());
                return map;
            }).collect(Collectors.toList());
            rule.setAcitemTypeList(list);
        }
        rule.treeNode();
        // accBal must be non-null; its integer part picks the end balance sign: positive 借,
        // negative 贷, zero 平, so 0.5 truncates to 0 and gives 平.
        rule.setEndBalSign(aco.getAccBal().intValue() > 0 ? "借"
                : (aco.getAccBal().intValue() < 0 ? "贷" : "平"));
        return rule;
    }

    /**
     * Only top-level nodes are handled here; collectLeafChildren sums and formats every inner node
     * on the way down, then each top node is summed from all of its leaves and formatted.
     */
    protected void calculateTreeSumAmount(List<PacPrepareRuleVO> prepareList) {
        if (CollectionUtils.isEmpty(prepareList)) {
            return;
        }
        for (PacPrepareRuleVO prepare : prepareList) {
            if (! CollectionUtils.isEmpty(prepare.getChildren())) {
                //取所有的子节点
                List<PacPrepareRuleVO> leafNodes = collectLeafChildren(prepare);
                PacRuleUtil.calculateSumAmount(prepare, leafNodes);
            }
            formatPrepareRow(prepare);
        }

    }

    /**
     * Returns the leaves under a node and, on the way, sums each inner child from its own leaves
     * and formats every child. A childless node returns a fixed-size list of itself. Example: A
     * with children B{C, D} and E returns [C, D, E] and sets B's amounts from C and D.
     */
    protected List<PacPrepareRuleVO> collectLeafChildren(PacPrepareRuleVO node) {
        if (ObjectUtils.isEmpty(node)) {
            return new ArrayList<>();
        } else if (CollectionUtils.isEmpty(node.getChildren())) {
            return Arrays.asList(node);
        }
        List<PacPrepareRuleVO> leafChildren = new ArrayList<>();
        for (int idx = 0, size = node.getChildren().size(); idx < size; idx ++) {
            PacPrepareRuleVO childNode = node.getChildren().get(idx);
            if (! CollectionUtils.isEmpty(childNode.getChildren())) {
                List<PacPrepareRuleVO> subChildren = collectLeafChildren(childNode);
                if (!CollectionUtils.isEmpty(subChildren)) {
                    PacRuleUtil.calculateSumAmount(childNode, subChildren);
                    leafChildren.addAll(subChildren);
                } else {
                    leafChildren.add(childNode);
                }
            } else {
                leafChildren.add(childNode);
            }

            formatPrepareRow(childNode);
        }
        return leafChildren;
    }

    /**
     * 格式化金额：本期、累计金额为空或0时置空，期末金额为空或0时置0
     * @param prepareRow
     */
    protected void formatPrepareRow(PacPrepareRuleVO prepareRow) {
        // Current and total amounts that are null or zero become null; ending amounts that are
        // null or zero become zero. Example: crtDrAmt 0.00 becomes null, endBalAmt null becomes 0.
        if (ObjectUtils.isEmpty(prepareRow)) {
            return;
        }
        prepareRow.setCrtDrAmt(nvlAmt(prepareRow.getCrtDrAmt(), null));
        prepareRow.setCrtCrAmt(nvlAmt(prepareRow.getCrtCrAmt(), null));
        prepareRow.setCrtBalAmt(nvlAmt(prepareRow.getCrtBalAmt(), null));
        prepareRow.setCrtCurDrAmt(nvlAmt(prepareRow.getCrtCurDrAmt(), null));
        prepareRow.setCrtCurCrAmt(nvlAmt(prepareRow.getCrtCurCrAmt(), null));
        prepareRow.setCrtCurBalAmt(nvlAmt(prepareRow.getCrtCurBalAmt(), null));
        prepareRow.setTotalDrAmt(nvlAmt(prepareRow.getTotalDrAmt(), null));
        prepareRow.setTotalCrAmt(nvlAmt(prepareRow.getTotalCrAmt(), null));
        prepareRow.setTotalBalAmt(nvlAmt(prepareRow.getTotalBalAmt(), null));
        prepareRow.setTotalCurDrAmt(nvlAmt(prepareRow.getTotalCurDrAmt(), null));
        prepareRow.setTotalCurCrAmt(nvlAmt(prepareRow.getTotalCurCrAmt(), null));
        prepareRow.setTotalCurBalAmt(nvlAmt(prepareRow.getTotalCurBalAmt(), null));
        prepareRow.setEndDrAmt(nvlAmt(prepareRow.getEndDrAmt(), BigDecimal.ZERO));
        prepareRow.setEndCrAmt(nvlAmt(prepareRow.getEndCrAmt(), BigDecimal.ZERO));
        prepareRow.setEndBalAmt(nvlAmt(prepareRow.getEndBalAmt(), BigDecimal.ZERO));
        prepareRow.setEndCurDrAmt(nvlAmt(prepareRow.getEndCurDrAmt(), BigDecimal.ZERO));
        prepareRow.setEndCurCrAmt(nvlAmt(prepareRow.getEndCurCrAmt(), BigDecimal.ZERO));
        prepareRow.setEndCurBalAmt(nvlAmt(prepareRow.getEndCurBalAmt(), BigDecimal.ZERO));
    }

    protected static BigDecimal nvlAmt(BigDecimal amt, BigDecimal defaultAmt) {
        // Any value isAmtEmpty treats as empty is replaced, so a zero of any scale returns
        // defaultAmt.
        if (isAmtEmpty(amt)) {
            return defaultAmt;
        }
        return amt;
    }

    protected static boolean isAmtEmpty(BigDecimal amt) {
        if (amt == null) {
            return Boolean.TRUE;
        }
        // compareTo ignores scale, so 0, 0.0 and 0.00 all count as empty, which equals would not
        // do.
        return BigDecimal.ZERO.compareTo(amt) == 0;
    }

    /**
     * For each flat out row, collects candidate in-accounts from every acitem row, or from the row
     * itself when it has none, keeps the first per acoCode and sets the first as the default
     * inAco; a row with no candidates gets a null inAco and an empty list.
     */
    protected void loadInAcoList(List<PacPrepareRuleVO> inAcoList, List<MadAco> acoList, List<PacPrepareRuleVO> prepareList, List<GalPacRuleVO> ruleList) {
        if (CollectionUtils.isEmpty(prepareList)) {
            return;
        }
        for (PacPrepareRuleVO prepare : prepareList) {
            List<PacPrepareRuleVO> inAcoRuleList = new ArrayList<>();
            if (! CollectionUtils.isEmpty(prepare.getAcitemList())) {
                for (PacPrepareRuleVO acitemPrepare : prepare.getAcitemList()) {
                    List<PacPrepareRuleVO> acitemInAcoRuleList = foundMatchedInAcoList(inAcoList, acoList, acitemPrepare, ruleList);
                    if (!CollectionUtils.isEmpty(acitemInAcoRuleList)) {
                        inAcoRuleList.addAll(acitemInAcoRuleList);
                    }
                }
            } else {
                //无辅助项时，按转出数据本身匹配转入科目
                inAcoRuleList = foundMatchedInAcoList(inAcoList, acoList, prepare, ruleList);
            }
            inAcoRuleList = distinctByAcoCode(inAcoRuleList);
            //默认带出第一个转入科目
            prepare.setInAco(inAcoRuleList.size() > 0 ? inAcoRuleList.get(0) : null);
            prepare.setInAcoList(inAcoRuleList);
        }
    }

    protected List<PacPrepareRuleVO> distinctByAcoCode(List<PacPrepareRuleVO> inAcoList) {
        if (! CollectionUtils.isEmpty(inAcoList)) {
            // Keeps the first element for each acoCode in list order; acoCode must be non-null
            // because the backing ConcurrentHashMap rejects null keys.
            return inAcoList.stream().filter(distinctByKey(PacPrepareRuleVO::getAcoCode)).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor)
    {
        // Each call makes a new map, so the predicate remembers keys only within one stream and
        // keeps the first element seen in encounter order.
        ConcurrentHashMap<Object, Boolean> map = new ConcurrentHashMap<>(16);
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    private List<PacPrepareRuleVO> foundMatchedInAcoList(List<PacPrepareRuleVO> inAcoList, List<MadAco> acoList, PacPrepareRuleVO prepare, List<GalPacRuleVO> ruleList) {
        // Matching the out rules also writes matchedPacRuleId onto the row or its acitem rows, a
        // side effect that later filtering by rule id depends on.
        List<GalPacRuleVO> matchedOutRuleList = foundAllMatchedOutRuleList(prepare, PacRuleUtil.getOutRuleList(ruleList));
        List<GalPacRuleVO> pairGroupInRuleList = new ArrayList<>();
        if (! CollectionUtils.isEmpty(matchedOutRuleList)) {
            List<GalPacRuleVO> inRuleList = PacRuleUtil.getInRuleList(ruleList);
            for (GalPacRuleVO outRule : matchedOutRuleList) {
                // An out rule whose paired in rule is not found contributes no in-accounts.
                GalPacRuleVO pairGroupInRule = PacRuleUtil.findPairGroupInRule(outRule, inRuleList);
                if (pairGroupInRule != null) {
                    pairGroupInRuleList.add(pairGroupInRule);
                }
            }
        }

        List<PacPrepareRuleVO> inAcoRuleList = new ArrayList<>();
        List<PacPrepareRuleVO> subInAcoRuleList;
        if (! CollectionUtils.isEmpty(pairGroupInRuleList)) {
            for (GalPacRuleVO pairGroupInRule : pairGroupInRuleList) {
                subInAcoRuleList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(inAcoList)) {
                    // Candidates from inAcoList: the entry whose code equals the in rule's aco
                    // code; failing that, every entry whose code is a prefix of it, e.g.
                    // in-account 3101 for rule aco 310101.
                    Optional<PacPrepareRuleVO> foundAco = inAcoList.stream()
                            .filter(in -> in.getAcoCode() != null && in.getAcoCode().equals(pairGroupInRule.getAcoCode()))
                            .findFirst();
                    if (foundAco.isPresent()) {
                        subInAcoRuleList.add(foundAco.get());
                    } else {
                        //未精确匹配时，取编码为规则科目前缀的转入科目
                        subInAcoRuleList = inAcoList.stream().filter(in -> pairGroupInRule.getAcoCode() != null &&
                                pairGroupInRule.getAcoCode().startsWith(in.getAcoCode()))
                                .collect(Collectors.toList());
                    }
                }
                // If inAcoList gave nothing, every leaf aco whose code starts with the rule's aco
                // code is offered, e.g. rule aco 3101 offers leaves 310101 and 310102.
                if (CollectionUtils.isEmpty(subInAcoRuleList) && !CollectionUtils.isEmpty(acoList)) {
                    List<MadAco> filteredAcoList = acoList.stream()
                            .filter(aco -> aco.getMadCode() != null &&
                                    aco.getMadCode().startsWith(pairGroupInRule.getAcoCode()) &&
                                    aco.getIsLeaf() != null && 1 == aco.getIsLeaf().intValue())
                            .collect(Collectors.toList());
                    if (! CollectionUtils.isEmpty(filteredAcoList)) {
                        subInAcoRuleList = filteredAcoList.stream().map(aco -> createInAcoPrepareRule(aco)).collect(Collectors.toList());
                    }
                }
                // Last resort: a bare node from the rule's own aco code and name, so every paired
                // in rule yields at least one candidate.
                if (CollectionUtils.isEmpty(subInAcoRuleList)) {
                    PacPrepareRuleVO inRule = PacPrepareRuleVO.create(PacPrepareRuleVO.class, pairGroupInRule.map("acoCode", "acoName"));
                    inRule.setCode(inRule.getAcoCode());
                    inRule.setName(inRule.getAcoName());
                    subInAcoRuleList.add(inRule);
                }

                // Default acitem values from the in rule's mappings are applied to the chosen
                // candidates.
                if (! CollectionUtils.isEmpty(pairGroupInRule.getMappings())) {
                    transInRuleDefaultAcitem(subInAcoRuleList, pairGroupInRule.getMappings());
                }
                if (! CollectionUtils.isEmpty(subInAcoRuleList)) {
                    inAcoRuleList.addAll(subInAcoRuleList);
                }
            }
        }
        return inAcoRuleList;
    }

    /**
     * 取当前节点匹配的所有转出规则
     * @param outRule
     * @param definedOutRuleList
     * @return
     */
    private List<GalPacRuleVO> foundAllMatchedOutRuleList(PacPrepareRuleVO outRule, List<GalPacRuleVO> definedOutRuleList) {
        // Each rule is tried alone, so every matching rule is collected, not only the first; a
        // rule is added once per matching acitem row, so duplicates can occur. When several rules
        // match, the row keeps the id of the last one.
        List<GalPacRuleVO> matchedRuleList = new ArrayList<>();
        if (CollectionUtils.isEmpty(outRule.getAcitemList())) {
            for (GalPacRuleVO rule : definedOutRuleList) {
                GalPacRuleVO matchedRule = foundMatchedRule(outRule, Arrays.asList(rule));
                if (matchedRule != null) {
                    setMatchedRuleId(outRule, matchedRule.getRuleId());
                    matchedRuleList.add(matchedRule);
                }
            }
        } else {
            for (GalPacRuleVO rule : definedOutRuleList) {
                for (PacPrepareRuleAuxVO auxRule : outRule.getAcitemList()) {
                    GalPacRuleVO matchedRule = foundMatchedRule(auxRule, Arrays.asList(rule));
                    if (matchedRule != null) {
                        setMatchedRuleId(auxRule, matchedRule.getRuleId());
                        matchedRuleList.add(matchedRule);
                    }
                }
            }
        }
        return matchedRuleList;
    }

    protected void setMatchedRuleId(PacPrepareRuleVO outRule, String ruleId) {
        // Writes the id onto the node, all its acitem rows and, recursively, every descendant,
        // overwriting earlier ids; a null node or id does nothing.
        if (outRule == null || ruleId == null) { return; }
        outRule.setMatchedPacRuleId(ruleId);
        if (! CollectionUtils.isEmpty(outRule.getAcitemList())) {
            outRule.getAcitemList().stream().forEach(aux -> aux.setMatchedPacRuleId(ruleId));
        }
        if (! CollectionUtils.isEmpty(outRule.getChildren())) {
            for (int idx = 0, size = outRule.getChildren().size(); idx < size; idx ++) {
                PacPrepareRuleVO child = outRule.getChildren().get(idx);
                setMatchedRuleId(child, ruleId);
            }
        }
    }

    /**
     * 先取精确匹配的规则，未找到时再按不含科目要素的条件匹配
     * @param prepareRule
     * @param definedOutRuleList
     * @return
     */
    protected GalPacRuleVO foundMatchedRule(PacPrepareRuleVO prepareRule, List<GalPacRuleVO> definedOutRuleList) {
        GalPacRuleVO matchedRule = foundCongruousMatchedRule(prepareRule, definedOutRuleList);
        if (matchedRule == null) {
            matchedRule = PacRuleUtil.getMatchedRuleWithoutAce(prepareRule, definedOutRuleList);
        }
        return matchedRule;
    }

    /**
     * 找到最精确的匹配规则
     * @param prepareRule
     * @param definedOutRuleList
     * @return
     */
    protected GalPacRuleVO foundCongruousMatchedRule(PacPrepareRuleVO prepareRule, List<GalPacRuleVO> definedOutRuleList) {
        GalPacRuleVO matchedRule = PacRuleUtil.getCongruousMatchedRule(prepareRule, definedOutRuleList);
        return matchedRule;
    }

    /**
     * aco 科目 新增，做为转入默认科目
     * @param aco 科目
     * @return
     */
    private PacPrepareRuleVO createInAcoPrepareRule(MadAco aco) {
        if (ObjectUtils.isEmpty(aco)) {
            return null;
        }
        // Builds an in-account candidate from a leaf aco; pCode takes the aco's parentCode, and
        // each acitem type gets a blank name ready for mapping defaults.
        PacPrepareRuleVO inAcoRule = PacPrepareRuleVO.create(PacPrepareRuleVO.class, aco.map("isLeaf", "accBal", "levelNo", "acaCode"));
        inAcoRule.setAcoCode(aco.getMadCode());
        inAcoRule.setAcoName(aco.getMadName());
        inAcoRule.setCode(aco.getMadCode());
        inAcoRule.setName(aco.getMadName());
        inAcoRule.setPCode(aco.getParentCode());
        if (! CollectionUtils.isEmpty(aco.getAcoAcitems())) {
            List<Map<String, String>> acitemType = aco.getAcoAcitems().stream().map(acoacitem -> {
                Map<String, String> map = new HashMap<>();
                map.put("code", acoacitem.getAcitemTypeCode());
                map.put("name", "");
                return map;
            }).collect(Collectors.toList());
            inAcoRule.setAcitemTypeList(acitemType);
        }
        return inAcoRule;
    }

    /**
     * 汇总子节点的转入科目，挂到每个树节点上
     * @param prepareList
     */
    protected void loadInAcoListToTreeNodes(List<PacPrepareRuleVO> prepareList) {
        // Only top-level nodes are processed; sumInAcoList writes merged lists onto inner nodes
        // while recursing, and each top node gets its own deduplicated list. A top node's inAco is
        // not replaced here, only completed by assemblerInAco.
        if (CollectionUtils.isEmpty(prepareList)) {
            return;
        }
        for (PacPrepareRuleVO prepare : prepareList) {
            List<PacPrepareRuleVO> inAcoList = sumInAcoList(prepare);
            inAcoList = distinctByAcoCode(inAcoList);
            assemblerInAco(prepare.getInAco());
            prepare.setInAcoList(inAcoList);
        }
    }

    /**
     * 结果为去重复后转入科目群
     * @param node
     */
    private List<PacPrepareRuleVO> sumInAcoList(PacPrepareRuleVO node) {
        // A leaf returns its own list unchanged, possibly null; an inner node returns its
        // children's lists merged and deduplicated by acoCode, keeping first occurrences in child
        // order.
        if (CollectionUtils.isEmpty(node.getChildren())) {
            return node.getInAcoList();
        } else {
            List<PacPrepareRuleVO> sumInAcoList = new ArrayList<>();
            for (int idx = 0, size = node.getChildren().size(); idx < size; idx ++) {
                PacPrepareRuleVO child = node.getChildren().get(idx);
                if (! CollectionUtils.isEmpty(child.getChildren())) {
                    List<PacPrepareRuleVO> tempInAcoList = sumInAcoList(child);
                    if (! CollectionUtils.isEmpty(tempInAcoList)) {
                        tempInAcoList = tempInAcoList.stream().filter(distinctByKey(PacPrepareRuleVO::getAcoCode)).collect(Collectors.toList());
                        // Inner children get a copy of their merged list and its first entry as
                        // inAco, so an inner node offers the in-accounts of its whole subtree.
                        List<PacPrepareRuleVO> childInAcoList = new ArrayList<>(tempInAcoList);
                        child.setInAcoList(childInAcoList);
                        child.setInAco(! CollectionUtils.isEmpty(childInAcoList) ? childInAcoList.get(0) : new PacPrepareRuleVO());
                        sumInAcoList.addAll(childInAcoList);
                    }
                } else {
                    if (! CollectionUtils.isEmpty(child.getInAcoList())) {
                        sumInAcoList.addAll(child.getInAcoList());
                    }
                }
            }
            if (! CollectionUtils.isEmpty(sumInAcoList)) {
                sumInAcoList = sumInAcoList.stream().filter(distinctByKey(PacPrepareRuleVO::getAcoCode)).collect(Collectors.toList());
            }
            return sumInAcoList;
        }
    }

    /**
     * 转入科目的辅助项类型未赋值时，取第一条辅助数据中对应辅助项的编码和名称
     * @param inAco
     */
    private void assemblerInAco(PacPrepareRuleVO inAco) {
        if (inAco == null) {
            return;
        }
        // Fills value and name only for acitem types that have a code but neither value nor name,
        // taking them from the first acitem row; field names come from the lowercased type code,
        // e.g. type DEPT reads deptCode and deptName.
        if (!CollectionUtils.isEmpty(inAco.getAcitemTypeList()) && !CollectionUtils.isEmpty(inAco.getAcitemList())) {
            PacPrepareRuleAuxVO aux = inAco.getAcitemList().get(0);
            for (int idx = 0, size = inAco.getAcitemTypeList().size(); idx < size; idx ++) {
                Map<String, String> acitemType = inAco.getAcitemTypeList().get(idx);
                if (! ObjectUtils.isEmpty(acitemType.get("code")) && ObjectUtils.isEmpty(acitemType.get("value"))
                        && ObjectUtils.isEmpty(acitemType.get("name"))) {
                    acitemType.put("value", aux.getValue(acitemType.get("code").toLowerCase() + "Code", new String()));
                    acitemType.put("name", aux.getValue(acitemType.get("code").toLowerCase() + "Name", new String()));
                }
            }
        }
    }

    /**
     * 按转入规则的映射，设置转入科目的默认辅助项值
     * @param inAcoRuleList
     * @param mappings
     */
    protected static void transInRuleDefaultAcitem(List<PacPrepareRuleVO> inAcoRuleList, List<GalPacRuleMappingVO> mappings) {
        if (! CollectionUtils.isEmpty(inAcoRuleList) && ! CollectionUtils.isEmpty(mappings)) {
            // Only the first mapping is consulted; its non-empty aux entries are keyed by type,
            // and a repeated type would make toMap throw IllegalStateException.
            List<PacAcitemVO> nonEmptyAuxList = mappings.get(0).getNonEmptyAuxList();
            if (CollectionUtils.isEmpty(nonEmptyAuxList)) {
                return;
            }
            Map<String, Map> acitemKeyCodeNameMap = nonEmptyAuxList.stream().collect(Collectors.toMap(PacAcitemVO::getType, PacAcitemVO::codeNameMap));
            for (int idx = 0, size = inAcoRuleList.size(); idx < size; idx ++) {
                PacPrepareRuleVO inAcoRule = inAcoRuleList.get(idx);
                if (! CollectionUtils.isEmpty(inAcoRule.getAcitemTypeList())) {
                    inAcoRule.getAcitemTypeList().stream().filter(a -> a.get("code") != null).forEach(a -> {
                        // Lookup uses the lowercased type code, so mapping types must be lowercase
                        // to match; acitem types with no mapping have name and value cleared.
                        if (acitemKeyCodeNameMap.get(a.get("code").toLowerCase()) != null) {
                            a.putAll(acitemKeyCodeNameMap.get(a.get("code").toLowerCase()));
                        } else {
                            a.put("name", "");
                            a.put("value", "");
                        }
                    });
                }
            }
        }
    }

    /**
     * 按已定义的转出规则整理树节点
     * @param prepareList
     */
    protected List<PacPrepareRuleVO> arrangeTreeByDefinedRule(List<PacPrepareRuleVO> prepareList,
                                                              List<GalPacRuleVO> definedOutRuleList, List<GalPacRuleVO> inRuleList) {
        // Returns the input unchanged when either list is empty; otherwise each top node is
        // rebuilt in place from its arranged actual rows and children, and the same node objects
        // come back in a new list.
        if (!CollectionUtils.isEmpty(prepareList) && !CollectionUtils.isEmpty(definedOutRuleList)) {
            List<PacPrepareRuleVO> arrangedList = new ArrayList<>();
            for (int idx = 0, size = prepareList.size(); idx < size; idx ++) {
                PacPrepareRuleVO outRule = prepareList.get(idx);
                //分解出实际结转数据和子树
                ActualRuleChildrenBean actualRuleChildrenBean = arrangeTreeNode(outRule, definedOutRuleList, inRuleList);
                //用实际结转数据和子树重新组装节点
                reassembleOutTreeNode(outRule, actualRuleChildrenBean);
                arrangedList.add(outRule);
            }
            return arrangedList;
        }
        return prepareList;
    }

    /**
     * 整理单个树节点
     * @param outRule
     * @param definedOutRuleList 已定的损益结转规则
     * @param inRuleList 已定损益结转的转入规则
     * @return
     */
    private ActualRuleChildrenBean arrangeTreeNode(PacPrepareRuleVO outRule, List<GalPacRuleVO> definedOutRuleList, List<GalPacRuleVO> inRuleList) {
        if (ObjectUtils.isEmpty(outRule)) {
            return new ActualRuleChildrenBean();
        }
        ActualRuleChildrenBean ruleChilrenBean = null;
        // Leaves are matched through their rows or acitem rows. An inner node with an exact rule
        // match is collapsed, its leaves treated as that rule's data; without one, each child is
        // arranged recursively and the node keeps only the rebuilt children, with no actual rows
        // of its own.
        if (CollectionUtils.isEmpty(outRule.getChildren())) {
            ruleChilrenBean = analyseLeafChildNode(outRule, definedOutRuleList, inRuleList);
            return ruleChilrenBean;
        } else {
            // 有子树的节点未精确匹配到规则时，递归处理其子树
            GalPacRuleVO matchedOutRule = foundCongruousMatchedRule(outRule, definedOutRuleList);
            if (matchedOutRule == null) {
                List<PacPrepareRuleVO> newChildren = new ArrayList<>();
                for (PacPrepareRuleVO child : outRule.getChildren()) {
                    ruleChilrenBean = arrangeTreeNode(child, definedOutRuleList, inRuleList);
                    //递归调整，子树下是合成的实际数据
                    reassembleOutTreeNode(child, ruleChilrenBean);
                    newChildren.add(child);
                }
                ruleChilrenBean = new ActualRuleChildrenBean().children(newChildren);
                return ruleChilrenBean;
            }
            // The matched id is pushed down the whole subtree so filterRulesByMatchedRuleId finds
            // every leaf under this node.
            setMatchedRuleId(outRule, matchedOutRule.getRuleId());
            return assembleExpandNodeActualRuleChildrenBean(outRule, Arrays.asList(matchedOutRule), inRuleList);
        }
    }

    /**
     * 组装合成节点，分组结果分析
     * @param outRule
     * @param matchedRuleList
     * @param inRuleList
     * @return
     */
    protected ActualRuleChildrenBean assembleExpandNodeActualRuleChildrenBean(PacPrepareRuleVO outRule, List<GalPacRuleVO> matchedRuleList, List<GalPacRuleVO> inRuleList) {
        //leaf as children
        List<PacPrepareRuleVO> fattenList = doFlattenTreeList(outRule.getChildren());
        //收集节点下所有的辅助项数据
        List<PacPrepareRuleAuxVO> acitemList = collectAcitemList(outRule, fattenList);
        // For each rule, the actual rows are the flattened leaves and acitem rows stamped with
        // that rule's id; for a leaf node the flattened list is empty and its own acitem rows are
        // used.
        List actualRuleList = new ArrayList<>();
        List<PacPrepareRuleVO> acitemChildren = new ArrayList<>();
        for (GalPacRuleVO matchedRule : matchedRuleList) {
            //按规则id过滤出匹配该规则的数据
            List<PacPrepareRuleVO> matchedFatternList = filterRulesByMatchedRuleId(fattenList, matchedRule.getRuleId());
            List<PacPrepareRuleAuxVO> matchedAcitemList = filterAcitemsByMatchedRuleId(acitemList, matchedRule.getRuleId());
            //分组或带筛选条件的规则
            if (isGroupRule(matchedRule)) {
                // Group rules turn the matching acitem rows into generated child nodes, or into
                // actual rows when the node lacks the grouping acitem type.
                ActualRuleChildrenBean actualRuleChildren = createActualRuleChildren(outRule, matchedAcitemList,
                        matchedRule, inRuleList);
                if (! CollectionUtils.isEmpty(actualRuleChildren.getActualRuleList())) {
                    actualRuleList.addAll(actualRuleChildren.getActualRuleList());
                }
                if (! CollectionUtils.isEmpty(actualRuleChildren.getChildren())) {
                    acitemChildren.addAll(actualRuleChildren.getChildren());
                }
            } else {
                //取规则对应的转入科目作为节点的转入科目
                GalPacRuleVO matchedInRule = PacRuleUtil.findPairGroupInRule(matchedRule, inRuleList);
                // Non-group rules pick the in-account paired with the rule from the node's
                // candidates, keeping the current inAco when none matches, and the matching leaves
                // become actual rows summed onto the node.
                if ( matchedInRule != null && !CollectionUtils.isEmpty(outRule.getInAcoList())) {
                    Optional<PacPrepareRuleVO> foundAco = outRule.getInAcoList().stream()
                            .filter(in -> in.getAcoCode() != null && in.getAcoCode().equals(matchedInRule.getAcoCode()))
                            .findFirst();
                    if (foundAco.isPresent()) {
                        outRule.setInAco(foundAco.get());
                    }
                }
                PacRuleUtil.calculateSumAmount(outRule, matchedFatternList);
                actualRuleList.addAll(matchedFatternList == null ? new ArrayList() : matchedFatternList);
            }
        }
        // The pCode of every generated child is set to the node's display code.
        return new ActualRuleChildrenBean().actualRule(actualRuleList).children(acitemChildren).loadPCode(outRule.getCode());
    }

    /**
     * 根据分组规则生成实际结转的子树；
     * @param outRule
     * @param acitemList
     * @param matchedRule
     * @param inRuleList
     * @return
     */
    private ActualRuleChildrenBean createActualRuleChildren(PacPrepareRuleVO outRule,
                                                            List<PacPrepareRuleAuxVO> acitemList,
                                                            GalPacRuleVO matchedRule,
                                                            List<GalPacRuleVO> inRuleList) {
        // Empty acitem rows or a missing rule give an empty bean.
        if (CollectionUtils.isEmpty(acitemList) || ObjectUtils.isEmpty(matchedRule)) {
            return new ActualRuleChildrenBean();
        }
        if (! isGroupRule(matchedRule)) {
            return new ActualRuleChildrenBean().actualRule(acitemList);
        }
        if (! ObjectUtils.isEmpty(matchedRule.getGroupAcitem())) {
            List<String> acitem = new ArrayList<>();
            List<Map<String, String>> acitemTypeList = outRule.getAcitemTypeList();
            if (! CollectionUtils.isEmpty(acitemTypeList)) {
                for (Map<String, String> map : acitemTypeList) {
                    acitem.add(map.get("code"));
                }
            }
            // When the rule groups by an acitem type the node does not carry, the rows cannot be
            // grouped and are returned as actual rows without children.
            if (!acitem.contains(matchedRule.getGroupAcitem())) {
                return new ActualRuleChildrenBean().actualRule(acitemList);
            }
        }

        List<PacPrepareRuleVO> acitemChildren = new ArrayList<>();
        if (! CollectionUtils.isEmpty(acitemList)) {
            if (! ObjectUtils.isEmpty(matchedRule.getGroupAcitem())) {
                acitemChildren = createGroupByAcitemChildren(outRule, acitemList, matchedRule, inRuleList);
            } else {
                acitemChildren = createDistinctAcitemChildren(outRule, acitemList, matchedRule, inRuleList);
            }
        }
        return new ActualRuleChildrenBean().children(acitemChildren).loadPCode(outRule.getCode());
    }

    /**
     * 按规则的分组辅助项生成子节点，先按筛选条件过滤，再按分组辅助项分组
     * @param outRule
     * @param acitemList
     * @param matchedRule
     * @param inRuleList
     * @return
     */
    private List<PacPrepareRuleVO> createGroupByAcitemChildren(PacPrepareRuleVO outRule,
                                                               List<PacPrepareRuleAuxVO> acitemList,
                                                               GalPacRuleVO matchedRule,
                                                               List<GalPacRuleVO> inRuleList) {
        //过滤符合过滤条件的辅助数据
        List<PacPrepareRuleAuxVO> matchedAcitemList = new ArrayList<>();
        // Rows must pass the rule's conditions, checked by PacRuleUtil.isMatchedRuleByConditions,
        // before grouping; without conditions all rows are grouped.
        if (! CollectionUtils.isEmpty(matchedRule.getConditions())) {
            for (PacPrepareRuleAuxVO acitem : acitemList) {
                boolean isMatched = PacRuleUtil.isMatchedRuleByConditions(acitem, matchedRule.getConditions());
                if (isMatched) {
                    matchedAcitemList.add(acitem);
                }
            }
        } else {
            matchedAcitemList = acitemList;
        }
        if (CollectionUtils.isEmpty(matchedAcitemList)) {
            return new ArrayList<>();
        }
        List<PacPrepareRuleVO> acitemChildren = new ArrayList<>();
        // Groups by the field named from the lowercased group acitem plus Code, e.g. group acitem
        // DEPT groups by deptCode.
        Map<String, List<PacPrepareRuleAuxVO>> groupByList = matchedAcitemList
                .stream()
                .collect(Collectors.groupingBy(rule -> fetchPrepareRuleGroupKey(rule, matchedRule.getGroupAcitem())));
        //map按key排序，保证分组后的子节点按分组编码排序
        Map<String, List<PacPrepareRuleAuxVO>> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(groupByList);
        Set<Map.Entry<String, List<PacPrepareRuleAuxVO>>> groupKeySet = sortMap.entrySet();
        List<PacPrepareRuleAuxVO> groupKeyAcitemList;
        //分组辅助项的编码、名称字段
        String acitemCodeField = String.format("%sCode", matchedRule.getGroupAcitem().toLowerCase());
        String acitemNameField = String.format("%sName", matchedRule.getGroupAcitem().toLowerCase());
        PacPrepareRuleVO acitemChild;
        Optional<PacPrepareRuleAuxVO> firstFound;
        for (Iterator<Map.Entry<String,List<PacPrepareRuleAuxVO>>> iterator = groupKeySet.iterator(); iterator.hasNext(); ) {
            Map.Entry<String,List<PacPrepareRuleAuxVO>> groupKeyEntry = iterator.next();
            groupKeyAcitemList = groupKeyEntry.getValue();
            if (CollectionUtils.isEmpty(groupKeyAcitemList)) {
                continue;
            }
            // A group is skipped when none of its rows has a non-empty group code; otherwise the
            // first such row is cloned as the group node.
            firstFound = groupKeyAcitemList.stream().filter(p -> ! ObjectUtils.isEmpty(p.getValue(acitemCodeField, new String()))).findFirst();
            if (! firstFound.isPresent()) { continue; }
            //以分组的第一条数据构造分组节点
            acitemChild = (PacPrepareRuleVO) firstFound.get().clone();
            // Group totals come from all rows of the group, not just the cloned one.
            PacRuleUtil.calculateSumAmount(acitemChild, groupKeyAcitemList);
            // Each actual row gets a one-element acitem list holding a clone of itself.
            groupKeyAcitemList.stream().forEach(a -> a.setAcitemList(Arrays.asList((PacPrepareRuleAuxVO) a.clone())));
            acitemChild.setActualRuleList(groupKeyAcitemList);
            acitemChild.setId(IDGenerator.id());//每个节点之间都要有一个唯一值
            // Parent links go to the out node's id, so generated children hang directly under it.
            acitemChild.setParentId(outRule.getId());
            acitemChild.setAcitemTypeList(outRule.getAcitemTypeList());
            acitemChild.setValue("code", acitemChild.getValue(acitemCodeField, new String()));
            acitemChild.setValue("name", acitemChild.getValue(acitemNameField, new String()));
            // inAco defaults to the out node's; it is replaced by a clone of the paired in rule's
            // account when that code is among the node's candidates, and mapping defaults are
            // applied to that clone.
            acitemChild.setInAco(outRule.getInAco());
            //转入科目,当前规则所对应的转入科目
            GalPacRuleVO matchedInRule = PacRuleUtil.findPairGroupInRule(matchedRule, inRuleList);
            if ( matchedInRule != null){
                if (!CollectionUtils.isEmpty(outRule.getInAcoList())) {
                    Optional<PacPrepareRuleVO> foundAco = outRule.getInAcoList().stream()
                            .filter(in -> in.getAcoCode() != null && in.getAcoCode().equals(matchedInRule.getAcoCode()))
                            .findFirst();
                    if (foundAco.isPresent()) {
                        PacPrepareRuleVO inAcoRule = (PacPrepareRuleVO) foundAco.get().clone();
                        transInRuleDefaultAcitem(Lists.newArrayList(inAcoRule), matchedInRule.getMappings());
                        acitemChild.setInAco(inAcoRule);
                    }
                }
            }else {
                acitemChild.setInAco(outRule.getInAco());
            }
            acitemChild.setInAcoList(outRule.getInAcoList());
            // An empty children list marks the group node as a leaf for later tree walks.
            acitemChild.setChildren(new ArrayList<>());
            acitemChild.setPCode(outRule.getCode());
            acitemChildren.add(acitemChild);
        }

        return acitemChildren;
    }

    /**
     * 根据指定字段分组
     * @param rule 损益结转实际数据节点
     * @param groupByField 分组辅助项
     * @return
     */
    private String fetchPrepareRuleGroupKey(PacPrepareRuleVO rule, String groupByField) {
        // Returns null for an empty row or field; groupingBy rejects null keys, so every grouped
        // row must be non-empty.
        if (ObjectUtils.isEmpty(rule) || ObjectUtils.isEmpty(groupByField)) {
            return null;
        }
        String key = rule.getValue(String.format("%sCode", groupByField.toLowerCase()), new String());
        return key;
    }

    /**
     * 按规则的筛选条件过滤辅助数据，合并为一个子节点
     * @param outRule
     * @param acitemList
     * @param matchedRule
     * @param inRuleList
     * @return
     */
    private List<PacPrepareRuleVO> createDistinctAcitemChildren(PacPrepareRuleVO outRule,
                                                                List<PacPrepareRuleAuxVO> acitemList,
                                                                GalPacRuleVO matchedRule,
                                                                List<GalPacRuleVO> inRuleList) {
        // Without conditions, the acitem rows are converted one to one into nodes by
        // CollectionUtil.
        if (ObjectUtils.isEmpty(matchedRule) || CollectionUtils.isEmpty(matchedRule.getConditions())) {
            return CollectionUtil.convertToObject(acitemList, PacPrepareRuleVO.class);
        };
        List<PacPrepareRuleAuxVO> matchedAcitemList = new ArrayList<>();
        for (PacPrepareRuleAuxVO acitem : acitemList) {
            boolean isMatched = PacRuleUtil.isMatchedRuleByConditions(acitem, matchedRule.getConditions());
            if (isMatched) {
                matchedAcitemList.add(acitem);
            }
        }
        if (CollectionUtils.isEmpty(matchedAcitemList)) {
            return new ArrayList<>();
        }
        // All matching rows are merged into one child cloned from the first matching row and
        // summed over all of them.
        PacPrepareRuleVO acitemChild = (PacPrepareRuleVO) matchedAcitemList.get(0).clone();
        PacRuleUtil.calculateSumAmount(acitemChild, matchedAcitemList);
        matchedAcitemList.stream().forEach(a -> a.setAcitemList(Arrays.asList((PacPrepareRuleAuxVO) a.clone())));
        acitemChild.setActualRuleList(matchedAcitemList);
        acitemChild.setId(IDGenerator.id());//每个节点之间都要有一个唯一值
        acitemChild.setParentId(outRule.getId());
        acitemChild.setAcitemTypeList(outRule.getAcitemTypeList());
        //转入科目,当前规则所对应的转入科目
        GalPacRuleVO matchedInRule = PacRuleUtil.findPairGroupInRule(matchedRule, inRuleList);
        if ( matchedInRule != null){
            if (!CollectionUtils.isEmpty(outRule.getInAcoList())) {
                Optional<PacPrepareRuleVO> foundAco = outRule.getInAcoList().stream()
                        .filter(in -> in.getAcoCode() != null && in.getAcoCode().equals(matchedInRule.getAcoCode()))
                        .findFirst();
                if (foundAco.isPresent()) {
                    PacPrepareRuleVO inAcoRule = (PacPrepareRuleVO) foundAco.get().clone();
                    transInRuleDefaultAcitem(Lists.newArrayList(inAcoRule), matchedInRule.getMappings());
                    acitemChild.setInAco(inAcoRule);
                }
            }
        }else {
            acitemChild.setInAco(outRule.getInAco());
        }
        acitemChild.setInAcoList(outRule.getInAcoList());
        acitemChild.setChildren(new ArrayList<>());
        acitemChild.setPCode(outRule.getCode());
        // The child's code shows the rule's conditions joined by commas, and its name is cleared.
        assembleDistinctConditionInfo(acitemChild, matchedRule.getConditions());
        return Arrays.asList(acitemChild);
    }

    /**
     *  组装过滤条件生成的节点，code显示规则定义的筛选条件
     * @param acitemChild
     * @param conditions
     */
    private void assembleDistinctConditionInfo(PacPrepareRuleVO acitemChild, List<GalPacRuleConditionVO> conditions) {
        if (CollectionUtils.isEmpty(conditions)) {
            // With no conditions the code lists the node's acitem type codes joined by commas; a
            // condition that transforms to null adds an empty entry.
            List<String> codes = acitemChild.getAcitemTypeList().stream().map(t -> t.get("code")).collect(Collectors.toList());
            acitemChild.setValue("code", String.join(",", codes));
        } else {
            List<String> conditionStrings = conditions.stream().map(c -> {
                PacAcitemConditionVO condition = PacRuleUtil.transAcitemCondition(c);
                return condition == null ? "" : condition.toString();
            }).collect(Collectors.toList());
            acitemChild.setValue("code", String.join(",", conditionStrings));
        }
        acitemChild.setValue("name", "");
    }

    /**
     * 将损益结转的树形结构，打平为一维结构
     * @param outChildren
     * @return
     */
    private List<PacPrepareRuleVO> doFlattenTreeList(List<PacPrepareRuleVO> outChildren) {
        // Returns the input itself when empty, possibly null; otherwise the leaves in depth-first,
        // left-to-right order.
        if (CollectionUtils.isEmpty(outChildren)) {
            return outChildren;
        }
        List<PacPrepareRuleVO> fattenList = new ArrayList<>();
        for (int idx = 0, size = outChildren.size(); idx < size; idx ++) {
            PacPrepareRuleVO child = outChildren.get(idx);
            if (CollectionUtils.isEmpty(child.getChildren())) {
                fattenList.add(child);
            } else {
                List<PacPrepareRuleVO> childFattenList = doFlattenTreeList(child.getChildren());
                if (! CollectionUtils.isEmpty(childFattenList)) {
                    fattenList.addAll(childFattenList);
                }
            }
        }
        return fattenList;
    }

    private List<PacPrepareRuleVO> filterRulesByMatchedRuleId(List<PacPrepareRuleVO> fattenList, String ruleId) {
        // An empty rule id turns the filter off and returns every row.
        if (CollectionUtils.isEmpty(fattenList) || ObjectUtils.isEmpty(ruleId)) {
            return fattenList;
        }
        return fattenList.stream().filter(r -> ! ObjectUtils.isEmpty(r.getMatchedPacRuleId()) && ruleId.equals(r.getMatchedPacRuleId())).collect(Collectors.toList());
    }

    private List<PacPrepareRuleAuxVO> filterAcitemsByMatchedRuleId(List<PacPrepareRuleAuxVO> acitemList, String ruleId) {
        if (CollectionUtils.isEmpty(acitemList) || ObjectUtils.isEmpty(ruleId)) {
            return acitemList;
        }
        return acitemList.stream().filter(r -> ! ObjectUtils.isEmpty(r.getMatchedPacRuleId()) && ruleId.equals(r.getMatchedPacRuleId())).collect(Collectors.toList());
    }

    /**
     * A rule counts as a group rule when it names a group acitem or has conditions.
     */
    private boolean isGroupRule(GalPacRuleVO matchedRule) {
        if (! ObjectUtils.isEmpty(matchedRule.getGroupAcitem())) {
            return Boolean.TRUE;
        }
        if (! CollectionUtils.isEmpty(matchedRule.getConditions())) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * 获取该节点的所有辅助项数据
     * @param outRule
     * @param fattenList
     * @return
     */
    private List<PacPrepareRuleAuxVO> collectAcitemList(PacPrepareRuleVO outRule, List<PacPrepareRuleVO> fattenList) {
        List<PacPrepareRuleAuxVO> acitemList = new ArrayList<>();
        // A leaf's own acitem list is returned as the same list object, not a copy; for inner
        // nodes the flattened leaves' acitem rows are concatenated.
        if (CollectionUtils.isEmpty(outRule.getChildren())) {
            if (! CollectionUtils.isEmpty(outRule.getAcitemList())) {
                acitemList = outRule.getAcitemList();
            }
        } else if (! CollectionUtils.isEmpty(fattenList)) {
            for (int idx = 0, size = fattenList.size(); idx < size; idx ++) {
                PacPrepareRuleVO rule = fattenList.get(idx);
                if (! CollectionUtils.isEmpty(rule.getAcitemList())) {
                    acitemList.addAll(rule.getAcitemList());
                }
            }
        }
        return acitemList;
    }

    /**
     * 对节点的子树做处理;取实际结转数据的合计金额为节点的金额
     * @param node
     * @param ruleChildren
     */
    protected void reassembleOutTreeNode(PacPrepareRuleVO node, ActualRuleChildrenBean ruleChildren) {
        if (ObjectUtils.isEmpty(node) || ObjectUtils.isEmpty(ruleChildren)) {
            return;
        }
        // Node amounts are recomputed from the actual rows, and the node's children are replaced
        // by the bean's children, an empty list when none were produced.
        PacRuleUtil.calculateSumAmount(node, ruleChildren.getActualRuleList());
        node.setActualRuleList(ruleChildren.getActualRuleList());
        node.setChildren(ruleChildren.getChildren());
    }

    /**
     * 分析叶子节点匹配的规则
     * @param outRule 损益结转实际数据树的叶子节点
     * @param definedOutRuleList 已定的损益结转规则
     * @param inRuleList 已定的损益结转的转入规则
     * @return
     */
    protected ActualRuleChildrenBean analyseLeafChildNode(PacPrepareRuleVO outRule, List<GalPacRuleVO> definedOutRuleList, List<GalPacRuleVO> inRuleList) {
        // Leaves with neither children nor acitem rows, or with no matching rule, give a bean
        // whose lists read back as empty.
        if (CollectionUtils.isEmpty(outRule.getChildren()) && CollectionUtils.isEmpty(outRule.getAcitemList())) {
            return new ActualRuleChildrenBean().actualRule(outRule.getChildren());
        }
        //根据实际数据，寻找匹配的规则
        List<GalPacRuleVO> matchedRuleList = foundMatchedRuleList(outRule, definedOutRuleList);
        if (CollectionUtils.isEmpty(matchedRuleList)) {
            return new ActualRuleChildrenBean().actualRule(outRule.getChildren());
        }
        // Rules are deduplicated by ruleId and applied in ascending ruleSeq; ruleSeq must be
        // non-null for the sort.
        matchedRuleList = matchedRuleList.stream()
                .filter(distinctByKey(GalPacRuleDO::getRuleId))
                .sorted(Comparator.comparing(GalPacRuleDO::getRuleSeq))
                .collect(Collectors.toList());
        return assembleExpandNodeActualRuleChildrenBean(outRule, matchedRuleList, inRuleList);
    }

    /**
     * 查找节点或其辅助数据匹配的规则
     * @param outRule
     * @param definedOutRuleList
     * @return
     */
    private List<GalPacRuleVO> foundMatchedRuleList(PacPrepareRuleVO outRule, List<GalPacRuleVO> definedOutRuleList) {
        List<GalPacRuleVO> matchedRuleList = new ArrayList<>();
        // Unlike foundAllMatchedOutRuleList, each row or acitem row takes only the single rule
        // foundMatchedRule returns from the full list.
        if (CollectionUtils.isEmpty(outRule.getAcitemList())) {
            GalPacRuleVO matchedRule = foundMatchedRule(outRule, definedOutRuleList);
            if (matchedRule != null) {
                setMatchedRuleId(outRule, matchedRule.getRuleId());
                matchedRuleList.add(matchedRule);
            }
        } else {
            for (PacPrepareRuleAuxVO auxRule : outRule.getAcitemList()) {
                GalPacRuleVO matchedRule = foundMatchedRule(auxRule, definedOutRuleList);
                if (matchedRule != null) {
                    setMatchedRuleId(auxRule, matchedRule.getRuleId());
                    matchedRuleList.add(matchedRule);
                }
            }
        }
        return matchedRuleList;
    }

    /**
     * Natural String order, used to sort group keys in createGroupByAcitemChildren.
     */
    class MapKeyComparator implements Comparator<String>{
        @Override
        public int compare(String s1, String s2) {
            return s1.compareTo(s2);
        }
    }

    /**
     * Result of arranging one node: the actual rows to sum onto it and the generated children;
     * built fluently and read back by reassembleOutTreeNode.
     */
    class ActualRuleChildrenBean {
        /**
         * Raw list, since it holds either tree nodes or acitem rows.
         */
        List actualRuleList;
        List<PacPrepareRuleVO> children;

        public ActualRuleChildrenBean() {
        }

        public ActualRuleChildrenBean actualRule(List<? extends PacPrepareRuleVO> actualRuleList) {
            this.actualRuleList = actualRuleList;
            return this;
        }

        public ActualRuleChildrenBean children(List<PacPrepareRuleVO> children) {
            this.children = children;
            return this;
        }

        public ActualRuleChildrenBean loadPCode(String pCode) {
            // Sets pCode only when there is a code and at least one child; returns the same bean
            // for chaining.
            if (ObjectUtils.isEmpty(pCode) || CollectionUtils.isEmpty(children)) {
                return this;
            }
            children.stream().forEach(c -> c.setPCode(pCode));
            return this;
        }

        public List getActualRuleList() {
            // The getters never return null: an empty or null list is replaced by a new empty
            // list, so writes to that returned list are not kept in the bean.
            return CollectionUtils.isEmpty(actualRuleList) ? new ArrayList() : actualRuleList;
        }

        public List<PacPrepareRuleVO> getChildren() {
            return CollectionUtils.isEmpty(children) ? new ArrayList<>() : children;
        }
    }
}
