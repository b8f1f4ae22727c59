/*
 * Spring service with cash-flow helpers for vouchers. It reads the cash-flow switch from voucher
 * options and decides whether a voucher is a cash-flow voucher by finding its fund lines: cash,
 * bank or zero-type accounts from the account service, plus any account code starting with 4001.
 * It matches voucher lines to cash-flow items by account-code prefix and debit/credit side, and
 * sums the resulting amounts per account and direction. It also builds an inflow/outflow analysis
 * view with header rows and totals, and computes net cash flow. The class keeps no mutable state
 * of its own; the injected services are shared by all calls.
 */
package com.soldanix.gal.service.cashflow;

import com.soldanix.gal.bean.cashflow.GalVouCashflowDO;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.service.cashflow.inner.ICashflowVoucherUtil;
import com.soldanix.gal.service.cashflow.inner.bean.CashflowCharacter;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.vo.cashflow.CashflowAnalyVoucherVO;
import com.soldanix.gal.vo.cashflow.GalVouCashflowVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.MadCashflowEnum;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadCashflowAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.enums.AcoEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCashflowService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 现金流功能相关的凭证工具类:后台参数控制、现金凭证判断、科目与现金流量项目对照、现金流量金额汇总
 */
@Indexed
@Service
public class CashflowVoucherUtil implements ICashflowVoucherUtil {

    /**
     * Used only when getFundDetails rejects its argument, to log the error code, message and
     * voucher before throwing.
     */
    private static final Logger log = LoggerFactory.getLogger(CashflowVoucherUtil.class);

    /**
     * Supplies the voucher option lookup that isAcbCashflow delegates to.
     */
    @Autowired
    private IVouOptionService vouOptionService;

    /**
     * 直接支付预设编码
     */
    private static final String PAYTYPE_CODE_PRESET_DIRECT_PAY = "01";

    /**
     * Account service queried by getFundDetails and twice by getCashflowCharaters, with filters
     * built from the voucher's profile.
     */
    @Autowired
    private IMadAcoService madAcoService;

    /**
     * Supplies the candidate account-to-cash-flow-item rows that getAssignCashflow matches against
     * voucher lines.
     */
    @Autowired
    private IMadCashflowService madCashflowService;

    /**
     * The result is true only when the option service reports the IF_CASHFLOW_ENABLED option as
     * true for the scope carried by qo.
     */
    @Override
    public boolean isAcbCashflow(final GalQO qo) {
        boolean isCashflow = vouOptionService.isOptionTrue(qo, VouOptionEnum.IF_CASHFLOW_ENABLED.getCode());
        return isCashflow;
    }

    /**
     * Returns a new list of the vouchers for which isCashflowVoucher is false; a null or empty
     * input gives an empty list.
     */
    @Override
    public List<VoucherVO> filterNonCashflowVouchers(final java.util.List<VoucherVO> vouchers, GalCashflowQO qo) {
        getCashflowCharaters(CollectionUtils.isEmpty(vouchers) ? null : vouchers.get(0));
        Predicate<VoucherVO> predicate = voucher -> !isCashflowVoucher(voucher);
        return filter(vouchers, qo, predicate);
    }

    /**
     * A null voucher or a null line list throws GalException, while an empty line list returns
     * null rather than an empty list. Otherwise the method returns the lines whose account code is
     * one of the queried cash-type accounts, or starts with 4001.
     */
    @Override
    public List<VoucherDetailVO> getFundDetails(VoucherVO voucher) {

        // The error is logged with the voucher before it is thrown, so the rejected input appears
        // in the log.
        if (voucher == null || voucher.getFac() == null) {
            GalException galException = new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数为空");
            log.error("error:{},message:{},data:{};", galException.getErrorCode(), galException.getMessage(),voucher);

            throw galException;
        }

        // Separates the two empty cases: null was rejected above, and an empty list ends here with
        // null.
        if (CollectionUtils.isEmpty(voucher.getFac())) {
            return null;
        }

        // 调服务查询凭证科目中是否存在现金流项目所对应的科目编码
        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class, voucher.profileMap(VoucherDO.class));
        // Clears the ver value copied from the voucher profile before the query is sent.
        acoQO.setVer(null);
        //查询条件可根据属性acoTypeList添加，查询所有有现金类的科目
        List<Integer> acoTypeList = Arrays.asList(Integer.valueOf(AcoEnum.AcoType.CASH.getCode()),
                Integer.valueOf(AcoEnum.AcoType.BANK.getCode()), Integer.valueOf(AcoEnum.AcoType.ZERO.getCode()));
        // Limits the query to the cash, bank and zero account types; the enum codes are strings
        // and are converted to Integer here.
        acoQO.setAcoTypeList(acoTypeList);
        acoQO.setIsResultAssembleAcoAcitem(Boolean.FALSE);
        // Turns off acitem assembly, because only account codes and names are needed from this
        // query.
        List<MadAco> cashAcos = madAcoService.selectAcoByQo(acoQO);
        // Collectors.toMap throws IllegalStateException if two returned accounts share a code, so
        // the query must yield unique codes.
        Map<String, String> codeMap = cashAcos.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadCommon::getMadName));
        List<VoucherDetailVO> fundDetails = new ArrayList<>();
        // Each line is added at most once, because the continue skips the prefix test once the
        // line is already in the list.
        for (VoucherDetailVO detailVO : voucher.getFac()) {
            if (codeMap.get(detailVO.getAcoCode()) != null) {
                fundDetails.add(detailVO);
                continue;
            }

            // The line is taken even when its account is not a cash type. For example, account
            // code 400102 starts with 4001 and is kept.
            if (detailVO.getAcoCode().startsWith(INCOME_PRE_ACO_CODE)) {
                fundDetails.add(detailVO);
            }
        }
        return fundDetails;
    }

    /**
     * Account-code prefix that getFundDetails treats as a fund line regardless of account type.
     */
    public static final String INCOME_PRE_ACO_CODE = "4001";

    /**
     * 从凭证中获取现金流量项目明细(流入,流出)
     *
     * @param inAssignAmt 需要分配的现金流入量
     * @param outAssignAmt 需要分配的现金流出量
     * @param drInCnt      借方现金科目明细数
     * @param crOutCnt     贷方现金科目明细数
     */
    @Override
    public CashflowAnalyVoucherVO getDataFormat(VoucherVO voucherVO, List<GalVouCashflowVO> vouCashflows,
                                                BigDecimal inAssignAmt, BigDecimal outAssignAmt, Integer drInCnt, Integer crOutCnt) {

        // The analysis view starts from the voucher's own fields, and the cash-flow rows and
        // totals are then added to it.
        CashflowAnalyVoucherVO cashflowAnalyVoucherVO = CashflowAnalyVoucherVO.create(CashflowAnalyVoucherVO.class, voucherVO.map());
        // groupingBy rejects a null key with NullPointerException, so every row passed in must
        // carry a flowDir. vouCashflows and the assign amounts must not be null, and drInCnt and
        // crOutCnt are unboxed.
        Map<String, List<GalVouCashflowVO>> vouCashflowMap = vouCashflows.stream().collect(Collectors.groupingBy(GalVouCashflowVO::getFlowDir));

        List<GalVouCashflowVO> inCashflows = vouCashflowMap.get(MadCashflowEnum.FlowDir.IN.getCode());
        List<GalVouCashflowVO> outCashflows = vouCashflowMap.get(MadCashflowEnum.FlowDir.OUT.getCode());
        BigDecimal inCfAmt = BigDecimal.ZERO;
        if (!ObjectUtils.isEmpty(inCashflows)) {
            // Inflow total of the item rows. For example, rows of 30 and 50 give 80; with no
            // inflow rows the total stays at zero.
            inCfAmt = inCashflows.stream().map(GalVouCashflowDO::getCfAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        BigDecimal outCfAmt = BigDecimal.ZERO;
        if (!ObjectUtils.isEmpty(outCashflows)) {
            outCfAmt = outCashflows.stream().map(GalVouCashflowDO::getCfAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        List<GalVouCashflowVO> cfDetail = new ArrayList<>();
        // A 现金流入 header row is made when there is an inflow amount to assign or at least one debit
        // cash line. Example: inAssignAmt 0 and drInCnt 0 gives no header and no inflow rows in
        // cfDetail, although inCfAmt is still reported as a total.
        if (inAssignAmt.compareTo(BigDecimal.ZERO) != 0 || drInCnt > 0) {
            GalVouCashflowVO galVouCashflowVO = new GalVouCashflowVO();
            galVouCashflowVO.setCashflowName("现金流入");
            galVouCashflowVO.setAssignAmt(inAssignAmt);
            galVouCashflowVO.setCfAmt(inCfAmt);
            galVouCashflowVO.setFlowDir(MadCashflowEnum.FlowDir.IN.getCode());
            cfDetail.add(galVouCashflowVO);
            // The item rows follow their header, so the list reads header, its items, then the
            // outflow header and its items.
            if (!ObjectUtils.isEmpty(inCashflows)) {
                cfDetail.addAll(inCashflows);
            }

        }
        // Builds the outflow side the same way: a 现金流出 header with outAssignAmt and outCfAmt,
        // followed by the outflow rows.
        if (outAssignAmt.compareTo(BigDecimal.ZERO) != 0 || crOutCnt > 0) {
            GalVouCashflowVO galVouCashflowVO = new GalVouCashflowVO();
            galVouCashflowVO.setCashflowName("现金流出");
            galVouCashflowVO.setAssignAmt(outAssignAmt);
            galVouCashflowVO.setCfAmt(outCfAmt);
            galVouCashflowVO.setFlowDir(MadCashflowEnum.FlowDir.OUT.getCode());
            cfDetail.add(galVouCashflowVO);
            if (!ObjectUtils.isEmpty(outCashflows)) {
                cfDetail.addAll(outCashflows);
            }
        }
        // The totals are set apart from cfDetail. Assigned amounts come from the caller, and the
        // cash-flow amounts are the sums computed above.
        cashflowAnalyVoucherVO.setCfDetail(cfDetail);
        cashflowAnalyVoucherVO.setTotalInAmt(inAssignAmt);
        cashflowAnalyVoucherVO.setTotalOutAmt(outAssignAmt);
        cashflowAnalyVoucherVO.setTotalInCfAmt(inCfAmt);
        cashflowAnalyVoucherVO.setTotalOutCfAmt(outCfAmt);
        return cashflowAnalyVoucherVO;
    }

    /**
     * 现金科目所对应的现金流量项目
     */
    @Override
    public List<GalVouCashflowVO> getAssignCashflow(VoucherVO voucherVO, List<VoucherDetailVO> voucherDetailVO) {
        //查询待选现金流量项目
        MadCashflowAco cashflowAco = new MadCashflowAco();
        // The candidate query is scoped by the voucher's agency, division, tenant, fiscal year and
        // account book.
        cashflowAco.setAgyCode(voucherVO.getAgyCode());
        cashflowAco.setMofDivCode(voucherVO.getMofDivCode());
        cashflowAco.setTenantId(voucherVO.getTenantId());
        cashflowAco.setFiscal(voucherVO.getFiscal());
        cashflowAco.setAcbCode(voucherVO.getAcbCode());

        // Each returned row links an account code and debit/credit side to a cash-flow item and
        // flow direction.
        List<MadCashflowAco> madCashflowAcoList = madCashflowService.selectCashflowAcos(cashflowAco);
         //分类科目所对应的现金流量项目，按借贷方、流入流出归类
        Function<MadCashflowAco, String> acoFunction = vo -> vo.getAcoCode() + SPLIT_CODE
                + vo.getDrCr() + SPLIT_CODE + vo.getFlowDir();
        // Rows are keyed as acoCode-drCr-flowDir. For acoCode 1002, drCr 1 and flowDir 2 the key
        // is 1002-1-2.
        Map<String, List<MadCashflowAco>> acoMap = madCashflowAcoList.stream().collect(Collectors.groupingBy(acoFunction));

        List<GalVouCashflowVO> cashflows = new ArrayList<>();
        //每组只取第一个现金流量项目

        List<MadCashflowAco> madCashflowAcos = new ArrayList<>();
        // Keeps only the first candidate of each key in query order, so one item per account, side
        // and direction takes part in matching.
        for (Iterator<Map.Entry<String, List<MadCashflowAco>>> iterator = acoMap.entrySet().iterator(); iterator.hasNext();) {
              Map.Entry<String, List<MadCashflowAco>> acoNext = iterator.next();
              MadCashflowAco madCashflowAco = acoNext.getValue().get(0);
              madCashflowAcos.add(madCashflowAco);
        }
        //待选项目和凭证分录按科目、借贷方向取交集的数据
        for (MadCashflowAco madCashflowAco : madCashflowAcos) {
            // Every pairing of a candidate and a line is tested, so a line can yield several rows
            // when more than one candidate code is a prefix of it.
            for (VoucherDetailVO detailVO : voucherDetailVO) {
                // Matching uses a code prefix and the same side. Example: candidate 1002 on the
                // debit side matches a debit line on 100201, but not a credit line on the same
                // account.
                if (detailVO.getAcoCode().startsWith(madCashflowAco.getAcoCode()) && detailVO.getDrCr().equals(madCashflowAco.getDrCr())) {
                    cashflows.add(getGalVouCashflowVO(madCashflowAco, detailVO));
                }
            }
        }

        List<GalVouCashflowVO> galVouCashflowVOS = new ArrayList<>();
        Function<GalVouCashflowVO, String> function = vo -> vo.getAcoCode() + SPLIT_CODE
                + vo.getDrCr() + SPLIT_CODE + vo.getFlowDir();
        // Rows are grouped by the same acoCode-drCr-flowDir key. The cash-flow code is not part of
        // the key, so rows from different items with an equal key fall into one group.
        Map<String, List<GalVouCashflowVO>> collect = cashflows.stream().collect(Collectors.groupingBy(function));
        for (Iterator<Map.Entry<String, List<GalVouCashflowVO>>> it = collect.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, List<GalVouCashflowVO>> next = it.next();
            List<GalVouCashflowVO> vouCashflows = next.getValue();
            // The first row of each group is kept and changed in place, so its cash-flow code and
            // other fields stand for the whole group.
            GalVouCashflowVO galVouCashflowVO = vouCashflows.get(0);
            //获取同现金流项目但分录不同的合计
            BigDecimal reduce = vouCashflows.stream().map(GalVouCashflowDO::getCfAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Stores the group total. Example: two debit lines on 100201 for the same direction,
            // with 30 and 50, become one row with cfAmt 80. Output order follows hash-map
            // iteration, not voucher line order.
            galVouCashflowVO.setCfAmt(reduce);
            galVouCashflowVOS.add(galVouCashflowVO);
        }
        return galVouCashflowVOS;
    }

    /**
     * Builds one matched row from a voucher line and a candidate item. The line's fields form the
     * base, and the item supplies the code, name and flow direction.
     */
    private GalVouCashflowVO getGalVouCashflowVO(MadCashflowAco madCashflowAco, VoucherDetailVO detailVO) {
        GalVouCashflowVO galVouCashflow = GalVouCashflowVO.create(GalVouCashflowVO.class, detailVO.map());
        galVouCashflow.setCashflowCode(madCashflowAco.getCashflowCode());
        galVouCashflow.setCashflowName(madCashflowAco.getCashflowName());
        // The row's amount is the line's stadAmt, which later becomes the figure summed per group.
        galVouCashflow.setCfAmt(detailVO.getStadAmt());
        galVouCashflow.setFlowDir(madCashflowAco.getFlowDir());
        return galVouCashflow;
    }

    /**
     * 查询当前凭证中支持现金流量项目功能的现金科目
     */
    @Override
    public List<CashflowCharacter> getCashflowCharaters(VoucherVO voucher) {
        // A null or empty voucher gives null rather than an empty list, so callers must allow for
        // null.
        if (ObjectUtils.isEmpty(voucher)) {
            return null;
        }
        // 调服务查询凭证科目中能选择现金流量项目的科目编码
        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class, voucher.profileMap(VoucherDO.class));
        // Clears ver before the query, as in getFundDetails, and turns off acitem assembly for
        // this first query.
        acoQO.setVer(null);
        acoQO.setIsResultAssembleAcoAcitem(Boolean.FALSE);
        //查询条件可根据属性acoTypeList添加，查询所有有现金类的科目
        acoQO.setAcoTypeList(Arrays.asList(Integer.parseInt(AcoEnum.AcoType.CASH.getCode()),
                Integer.parseInt(AcoEnum.AcoType.BANK.getCode()), Integer.parseInt(AcoEnum.AcoType.ZERO.getCode())));
        // First query: cash, bank and zero-type accounts. Its results are read before acoQO is
        // changed for the second query.
        List<MadAco> cashAcoList = madAcoService.selectAcoByQo(acoQO);
        // 现金/银行存款科目
        List<CashflowCharacter> cfCharacterList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(cashAcoList)) {
            // An account is kept when isEntuagtas is null or 0. These accounts are marked as not
            // needing a payment type.
            cashAcoList.stream().filter(aco -> aco.getIsEntuagtas() == null || 0 == aco.getIsEntuagtas())
                    .forEach(aco -> {
                        CashflowCharacter charater = new CashflowCharacter();
                        charater.load(aco.map());
                        charater.setNeedPaytype(Boolean.FALSE);

                        cfCharacterList.add(charater);
                    });
        }

        // 查询收入类科目中带支付方式辅助项的科目
        acoQO.setAcoTypeList(null);
        // The same query object is reused: the type filter is dropped, aceCode is set to 4 and
        // acitems are assembled. foundAcoAcitemVO below depends on those acitems.
        acoQO.setAceCode(ACE_CODE_INCOME);
        acoQO.setIsResultAssembleAcoAcitem(Boolean.TRUE);
        List<MadAco> allAco = madAcoService.selectAcoByQo(acoQO);
        cashAcoList = allAco;
        if (!CollectionUtils.isEmpty(cashAcoList)) {
            int size = cashAcoList.size();
            for (int idx = 0; idx < size; idx++) {
                MadAco aco = cashAcoList.get(idx);
                // Only accounts that carry a PAYTYPE acitem become characters; other accounts from
                // this query are skipped.
                MadAcoAcitemVO paytypeAcitem = aco.foundAcoAcitemVO("PAYTYPE");
                if (paytypeAcitem != null) {
                    CashflowCharacter cfCharacter = new CashflowCharacter();
                    cfCharacter.load(aco.map());
                    // A null acitemWay is set to 1 on the returned acitem itself, so that object
                    // stays changed after the call.
                    if (paytypeAcitem.getAcitemWay() == null) {
                        paytypeAcitem.setAcitemWay(1);
                    }
                    // acitemWay为空时按1处理
                    if (1 == paytypeAcitem.getAcitemWay()) {
                        // Way 1 marks the account as needing a payment type carried by its acitem.
                        // Any other way still adds the character, but these two flags stay unset.
                        cfCharacter.setNeedPaytype(Boolean.TRUE);
                        cfCharacter.setAcitemPaytype(Boolean.TRUE);
                    } else if (2 == paytypeAcitem.getAcitemWay()) {
                    }

                    if (cfCharacter != null) {
                        cfCharacterList.add(cfCharacter);
                    }
                }
            }
        }
        // Cash-type accounts come first in the result, followed by accounts in the second query
        // that carry a PAYTYPE acitem.
        return cfCharacterList;
    }

    /**
     * 依据现金流量项目、明细的流入流出计算净现金流（流入-流出）
     *
     * @param cfDetail 现金流量项目
     */
    @Override
    public BigDecimal sumNetCashflowAmount(List<GalVouCashflowVO> cfDetail) {
        // A null or empty list gives zero.
        if (CollectionUtils.isEmpty(cfDetail)) {
            return BigDecimal.ZERO;
        }

        // Rows whose flowDir is null, or neither the inflow nor the outflow code, are left out of
        // both sums.
        Predicate<GalVouCashflowVO> inPre = vouCf -> vouCf.getFlowDir() != null
                && MadCashflowEnum.FlowDir.IN.getCode().equals(vouCf.getFlowDir());
        Predicate<GalVouCashflowVO> outPre = vouCf -> vouCf.getFlowDir() != null
                && MadCashflowEnum.FlowDir.OUT.getCode().equals(vouCf.getFlowDir());

        // 流入项
        BigDecimal inSum = cfDetail.stream().filter(inPre).map(GalVouCashflowDO::getCfAmt).reduce(BigDecimal.ZERO,
                BigDecimal::add);
        // 流出项
        BigDecimal outSum = cfDetail.stream().filter(outPre).map(GalVouCashflowDO::getCfAmt).reduce(BigDecimal.ZERO,
                BigDecimal::add);

        // 净现金流（流入-流出）
        inSum = inSum.subtract(outSum);
        // Returns inflow minus outflow. Example: inflow rows of 100 and 50 and an outflow row of
        // 30 give 120; a negative result means outflow exceeds inflow.
        return inSum;
    }

    /**
     * 调用java8的流处理功能过滤数据
     *
     * @param vouchers  凭证列表
     * @param predicate 过滤条件
     * @return 满足predicate条件的凭证
     */
    private List<VoucherVO> filter(List<VoucherVO> vouchers, GalCashflowQO qo, Predicate<VoucherVO> predicate) {
        // Always returns a new list, so callers can change the result without touching the input.
        if (CollectionUtils.isEmpty(vouchers)) {
            return new ArrayList<>();
        }

        // The list keeps the input order of the vouchers that pass the predicate; the qo argument
        // is not read.
        List<VoucherVO> cashflowVouchers = vouchers.stream().filter(predicate).collect(Collectors.toList());
        return cashflowVouchers;
    }



    /**
     * A payment type counts as direct pay when its name contains a direct-pay keyword, or else
     * when its code equals 01. If the object or its code is empty the result is false, even when
     * the name would match.
     */
    private static boolean isAcoPaytypeDirectPay(final PaytypeVO paytypeVO) {
        if (ObjectUtils.isEmpty(paytypeVO) || ObjectUtils.isEmpty(paytypeVO.getPaytypeCode())) {
            return false;
        }
        boolean b = false;
        if (!ObjectUtils.isEmpty(paytypeVO.getPaytypeName())) {
            b = matchDirectPayNameCharacter(paytypeVO.getPaytypeName());
        }
        // The code is tested only if the name did not match. Example: code 01 with a name lacking
        // the keywords is still direct pay.
        if (!b && !ObjectUtils.isEmpty(paytypeVO.getPaytypeCode())) {
            b = PAYTYPE_CODE_PRESET_DIRECT_PAY.equals(paytypeVO.getPaytypeCode());
        }
        return b;
    }

    /**
     * Returns true when the name contains any keyword in PAYTYPE_NAME_CHARACTERS; an empty name
     * gives false.
     */
    private static boolean matchDirectPayNameCharacter(final String paytypeName) {
        if (ObjectUtils.isEmpty(paytypeName)) {
            return false;
        }
        // Because 直接 is itself a keyword, any name containing 直接 matches.
        return PAYTYPE_NAME_CHARACTERS.stream().anyMatch(keyword -> paytypeName.indexOf(keyword) > -1);
    }

    /**
     * A voucher is a cash-flow voucher when it has lines, its kind is empty or the usual kind, and
     * getFundDetails finds at least one fund line. A null voucher throws NullPointerException
     * here.
     */
    @Override
    public boolean isCashflowVoucher(final VoucherVO voucher) {

        // CollectionUtils.isEmpty also returns true for null, so a null line list ends here as
        // false. getFundDetails therefore never throws for that case when called from this method.
        if (CollectionUtils.isEmpty(voucher.getFac())) {
            return false;
        }
        // Vouchers of any kind other than usual are excluded before the account service is
        // queried.
        if (!ObjectUtils.isEmpty(voucher.getVouKind()) && ! VoucherEnum.VouKind.USUAL.getCode().equals(voucher.getVouKind())) {
            return false;
        }

        // getFundDetails can return null only for an empty line list, which was ruled out above.
        // The isEmpty check covers it anyway.
        List<VoucherDetailVO> fundDetails = getFundDetails(voucher);
        boolean b = !CollectionUtils.isEmpty(fundDetails);

        return b;
    }

    /**
     * Substrings searched for in payment type names by matchDirectPayNameCharacter.
     */
    private static final List<String> PAYTYPE_NAME_CHARACTERS = Arrays.asList("直接", "直接支付");

    /**
     * Value holder pairing a payment type code with a name. Equality and hashing use both fields,
     * null included.
     */
    static class PaytypeVO {

        public PaytypeVO(String code, String name) {
            this.paytypeCode = code;
            this.paytypeName = name;
        }

        private String paytypeCode;
        private String paytypeName;

        public String getPaytypeCode() {
            return this.paytypeCode;
        }

        public String getPaytypeName() {
            return this.paytypeName;
        }

        public void setPaytypeCode(final String paytypeCode) {
            this.paytypeCode = paytypeCode;
        }

        public void setPaytypeName(final String paytypeName) {
            this.paytypeName = paytypeName;
        }

        /**
         * Two PaytypeVO objects are equal when both code and name are equal, with null equal only
         * to null. canEqual keeps the test symmetric for subclasses.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this)
                return true;
            if (!(o instanceof PaytypeVO))
                return false;
            final PaytypeVO other = (PaytypeVO) o;
            if (!other.canEqual(this))
                return false;
            final Object this$paytypeCode = this.getPaytypeCode();
            final Object other$paytypeCode = other.getPaytypeCode();
            if (this$paytypeCode == null ? other$paytypeCode != null : !this$paytypeCode.equals(other$paytypeCode))
                return false;
            final Object this$paytypeName = this.getPaytypeName();
            final Object other$paytypeName = other.getPaytypeName();
            if (this$paytypeName == null ? other$paytypeName != null : !this$paytypeName.equals(other$paytypeName))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof PaytypeVO;
        }

        @Override
        public int hashCode() {
            // Each field is folded in with prime 59, and a null field counts as 43. With both
            // fields null the hash is (1*59+43)*59+43 = 6061.
            final int PRIME = 59;
            int result = 1;
            final Object $paytypeCode = this.getPaytypeCode();
            result = result * PRIME + ($paytypeCode == null ? 43 : $paytypeCode.hashCode());
            final Object $paytypeName = this.getPaytypeName();
            result = result * PRIME + ($paytypeName == null ? 43 : $paytypeName.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "CashflowVoucherUtil.PaytypeVO(paytypeCode=" + this.getPaytypeCode() + ", paytypeName=" + this.getPaytypeName() + ")";
        }
    }

    /**
     * Separator for the acoCode-drCr-flowDir grouping keys used in getAssignCashflow.
     */
    public static final String SPLIT_CODE = "-";

    /**
     * aceCode filter for the second account query in getCashflowCharaters.
     */
    private static final String ACE_CODE_INCOME = "4";

    /**
     * Non-static inner class, so an instance needs an enclosing CashflowVoucherUtil. It holds a
     * voucher line's side, account, cash flag, position, opposite line position and id.
     */
    class Detail {

        public Detail() {
        }

        /**
         * 借贷方向
         */
        private int drCr;

        /**
         * 科目编码
         */
        private String acoCode;

        /**
         * 科目名称
         */
        private String acoName;

        /**
         * 是否是现金科目
         */
        private boolean isCashDetail;

        /**
         * 凭证分录顺序
         */
        private int idx;

        /**
         * 对向凭证分录顺序
         */
        private int oppoIdx;

        /**
         * 凭证分录id
         */
        private String detailId;

        public int getDrCr() {
            return this.drCr;
        }

        public String getAcoCode() {
            return this.acoCode;
        }

        public String getAcoName() {
            return this.acoName;
        }

        public boolean isCashDetail() {
            return this.isCashDetail;
        }

        public int getIdx() {
            return this.idx;
        }

        public int getOppoIdx() {
            return this.oppoIdx;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public void setDrCr(final int drCr) {
            this.drCr = drCr;
        }

        public void setAcoCode(final String acoCode) {
            this.acoCode = acoCode;
        }

        public void setAcoName(final String acoName) {
            this.acoName = acoName;
        }

        public void setCashDetail(final boolean isCashDetail) {
            this.isCashDetail = isCashDetail;
        }

        public void setIdx(final int idx) {
            this.idx = idx;
        }

        public void setOppoIdx(final int oppoIdx) {
            this.oppoIdx = oppoIdx;
        }

        public void setDetailId(final String detailId) {
            this.detailId = detailId;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this)
                return true;
            if (!(o instanceof Detail))
                return false;
            final Detail other = (Detail) o;
            if (!other.canEqual(this))
                return false;
            if (this.getDrCr() != other.getDrCr())
                return false;
            if (this.isCashDetail() != other.isCashDetail())
                return false;
            if (this.getIdx() != other.getIdx())
                return false;
            if (this.getOppoIdx() != other.getOppoIdx())
                return false;
            final Object this$acoCode = this.getAcoCode();
            final Object other$acoCode = other.getAcoCode();
            if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode))
                return false;
            final Object this$acoName = this.getAcoName();
            final Object other$acoName = other.getAcoName();
            if (this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName))
                return false;
            final Object this$detailId = this.getDetailId();
            final Object other$detailId = other.getDetailId();
            if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Detail;
        }

        /**
         * Hashes all seven fields with prime 59. The boolean adds 79 for true and 97 for false,
         * and a null string adds 43, which matches the fields compared in equals.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getDrCr();
            result = result * PRIME + (this.isCashDetail() ? 79 : 97);
            result = result * PRIME + this.getIdx();
            result = result * PRIME + this.getOppoIdx();
            final Object $acoCode = this.getAcoCode();
            result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
            final Object $acoName = this.getAcoName();
            result = result * PRIME + ($acoName == null ? 43 : $acoName.hashCode());
            final Object $detailId = this.getDetailId();
            result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "CashflowVoucherUtil.Detail(drCr=" + this.getDrCr() + ", acoCode=" + this.getAcoCode() + ", acoName=" + this.getAcoName() + ", isCashDetail=" + this.isCashDetail() + ", idx=" + this.getIdx() + ", oppoIdx=" + this.getOppoIdx() + ", detailId=" + this.getDetailId() + ")";
        }
    }

}
