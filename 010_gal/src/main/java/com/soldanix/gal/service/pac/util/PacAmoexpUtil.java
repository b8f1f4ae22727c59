/*
 * Builds amortization plan views for one queried fiscal period from plan rows, amortization
 * records, amortization detail rows and the original prepaid voucher entries. assembleAmoexpPlanVO
 * wraps a single plan and delegates to assembleAmoexpPlanVOList. The list method matches records
 * and details to each plan by plan id, skips finished plans and plans with no detail in the
 * queried period, and writes amounts, flags and voucher fields onto the same plan objects it
 * returns. calcVouDate picks a voucher date through a chain of fallbacks, then checks it against
 * the period with isIncludedInPerd.
 */
package com.soldanix.gal.service.pac.util;

import com.soldanix.gal.bean.pac.GalAmoexpDetailDO;
import com.soldanix.gal.bean.pac.GalAmoexpPlanDO;
import com.soldanix.gal.bean.pac.GalAmoexpRecordDO;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.memo.MemoAmoexpEnum;
import com.soldanix.gal.qo.pac.PacAmoexpVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.GalAmoexpDetailVO;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpRecordVO;
import com.soldanix.gal.vo.pac.GalAmoexpSchemeVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 摊销转换工具类
 */
public class PacAmoexpUtil {

    /**
     * 根据 摊销计划分录 和 摊销历史 和 摊销方案  摊销历史明细 转换 摊销计划
     * @param planVO
     * @param planDetailList
     * @param amoexpRecordList
     * @param schemeVOs
     * @param amoexpDetailList
     * @return
     */
    public static GalAmoexpPlanVO assembleAmoexpPlanVO(PacQO pacQO, GalAmoexpPlanVO planVO, List<VoucherDetailVO> planDetailList, List<GalAmoexpRecordVO> amoexpRecordList, List<GalAmoexpSchemeVO> schemeVOs, List<GalAmoexpDetailVO> amoexpDetailList) {
        // An empty plan returns null before it is wrapped in a one-element list.
        if (ObjectUtils.isEmpty(planVO)) {
            return null;
        }
        List<GalAmoexpPlanVO> planList = PacAmoexpUtil.assembleAmoexpPlanVOList(pacQO, Arrays.asList(planVO), planDetailList, amoexpRecordList, schemeVOs, amoexpDetailList);
        if (CollectionUtils.isEmpty(planList)) {
            return null;
        }
        // The input list has one plan, so the result holds at most that plan; if the list method
        // skips it, the result is empty and null is returned above.
        return planList.get(0);
    }

    /**
     *  根据 摊销计划分录 和 摊销历史 和 摊销方案  摊销历史明细 转换 摊销计划
     * 只返回当前期间存在摊销明细的摊销计划
     * @param planList
     * @param planDetailList
     * @param amoexpRecordList
     * @param schemeVOs
     * @param amoexpDetailList
     * @return
     */
    public static List<GalAmoexpPlanVO> assembleAmoexpPlanVOList(PacQO pacQO, List<GalAmoexpPlanVO> planList, List<VoucherDetailVO> planDetailList, List<GalAmoexpRecordVO> amoexpRecordList, List<GalAmoexpSchemeVO> schemeVOs, List<GalAmoexpDetailVO> amoexpDetailList) {
        // Holds the same plan objects that were passed in, mutated in place, and only those that
        // pass every skip check.
        List<GalAmoexpPlanVO> shouldAmoexpPlanList = new ArrayList<>();

        for (int idx = 0, size = planList.size(); idx < size; idx++ ) {
            GalAmoexpPlanVO planVO = planList.get(idx);
            // A null flag counts as 0; only the value 1 marks the plan as finished and skips it.
            int isFinishAmorized = ObjectUtils.isEmpty(planVO.getIsFinishAmortized()) ? 0 : planVO.getIsFinishAmortized();
            if (1 == isFinishAmorized ) {
                continue;
            }
            List<GalAmoexpRecordVO> amoedRecordList = amoexpRecordList.stream().filter(record->record.getPlanId().equals(planVO.getPlanId())).collect(Collectors.toList());
            List<GalAmoexpDetailVO> amoedDetailList = amoexpDetailList.stream().filter(detail->detail.getPlanId().equals(planVO.getPlanId())).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(amoedDetailList)) {
                continue;
            }
            Map<String, List<GalAmoexpDetailVO>> perdDetailMap = amoedDetailList.stream().collect(Collectors.groupingBy(e->String.format("%d-%d",e.getFiscal(),e.getPerd())));
            if (CollectionUtils.isEmpty(perdDetailMap)) {
                continue;
            }
            // A missing key returns null from the map, so a plan with no details in the queried
            // period is skipped.
            List<GalAmoexpDetailVO> newAmoedDetailList = perdDetailMap.get(String.format("%d-%d",pacQO.getFiscal(),pacQO.getPerd()));
            if (CollectionUtils.isEmpty(newAmoedDetailList)) {
                // 当前期间没有摊销明细
                continue;
            }
            // This period's amount is the sum of the standard amounts of the current-period
            // details, starting from zero.
            BigDecimal thisAmoeAmt = newAmoedDetailList.stream().map(GalAmoexpDetailDO::getAmortizStadAmt).reduce(BigDecimal.ZERO,BigDecimal::add);
            if(!CollectionUtils.isEmpty(amoedRecordList)) {
                BigDecimal amoedAmt = amoedRecordList.stream().map(GalAmoexpRecordDO::getAmortizStadAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
                // Only a compare result of 1 takes the remaining-balance branch; any other result
                // takes the else branch, which sets the amount still to amortize to zero.
                if (1 ==  (NumberTools.compare(planVO.getPreStadAmt(), amoedAmt))) {
                    planVO.setOccAmt(planVO.getPreStadAmt());
                    planVO.setAmoedAmt(amoedAmt);
                    // Remaining amount equals prepaid minus already amortized, e.g. 1200 - 900 =
                    // 300.
                    planVO.setToAmoAmt(NumberTools.subtract(planVO.getPreStadAmt(), amoedAmt));
                    // Records are grouped by period so that several records in one period count as
                    // one period in the check below.
                    Map<String, List<GalAmoexpRecordVO>> perdRecMap = amoedRecordList.stream().collect(Collectors.groupingBy(rec->PacAmoexpUtil.fetchRecPerdGroupKey(rec)));

                    // When periods or mode are missing, thisAmoAmt and isOneTime stay unset for
                    // this plan.
                    if (ObjectUtils.isEmpty(planVO.getTotalAmortizPerds()) || ObjectUtils.isEmpty(planVO.getAmortizMode())) {
                        // 摊销计划对象 摊销期数与摊销方式的异常数据
                    } else {
                        int totalPerds = 0;

                        if(MemoAmoexpEnum.AmortizMode.PRORATE_AMORTIZE.getCode().equals(planVO.getAmortizMode())) {
                            /* 按比例摊销 */
                            BigDecimal amoexpRatio = planVO.getAmortizRatio();
                            BigDecimal totalRatio = new BigDecimal(100);
                            // Prorate mode derives the period count as 100 divided by the ratio,
                            // rounded half up, e.g. ratio 30 gives 3.33 and then 3, and ratio 40
                            // gives 2.5 and then 3; a zero ratio makes divide throw
                            // ArithmeticException.
                            totalPerds = totalRatio.divide(amoexpRatio, 0, BigDecimal.ROUND_HALF_UP).intValue();
                        } else {
                            totalPerds = planVO.getTotalAmortizPerds();
                        }

                        // When the recorded periods plus this one reach the total, this is the
                        // last period, so the whole remaining balance is taken and isOneTime is 1;
                        // e.g. total 12 with 11 recorded periods takes the 300 left instead of the
                        // detail sum.
                        if(totalPerds == perdRecMap.keySet().size() + 1 ) {
                            planVO.setThisAmoAmt(planVO.getToAmoAmt());
                            planVO.setIsOneTime(1);
                        } else {
                            planVO.setThisAmoAmt(thisAmoeAmt);
                            planVO.setIsOneTime(0);
                        }
                    }

                }else {
                    // When already amortized is not below the prepaid amount, nothing remains, but
                    // this period's amount is still the detail sum and isOneTime is left
                    // unchanged.
                    planVO.setThisAmoAmt(thisAmoeAmt);
                    planVO.setAmoedAmt(amoedAmt);
                    planVO.setToAmoAmt(BigDecimal.ZERO);
                    planVO.setOccAmt(planVO.getPreStadAmt());
                }
                planVO.setAmoedVouIdList(amoedRecordList.stream().map(record->record.getVouId()).collect(Collectors.toList()));
                // A record in the queried period marks the plan as accounted and attaches a
                // voucher object that carries only that record's voucher id.
                Optional<GalAmoexpRecordVO> currentPerdfound = amoedRecordList.stream().filter(rec -> rec.getFiscal().intValue() == pacQO.getFiscal().intValue() && rec.getPerd().intValue() == pacQO.getPerd().intValue()).findFirst();
                if (null != currentPerdfound && currentPerdfound.isPresent()) {
                    planVO.setIsAccounted(1);
                    GalAmoexpRecordVO recVO = currentPerdfound.get();
                    VoucherVO vouInfo = new VoucherVO();
                    vouInfo.setVouId(recVO.getVouId());
                    planVO.setVouInfo(vouInfo);
                }
            } else {
                planVO.setOccAmt(planVO.getPreStadAmt());
                planVO.setAmoedAmt(BigDecimal.ZERO);
                planVO.setToAmoAmt(planVO.getPreStadAmt());
                planVO.setThisAmoAmt(thisAmoeAmt);
                planVO.setIsOneTime(0);
            }

            // The first current-period detail supplies summary, attachment count and voucher type;
            // the voucher date here is always the last day of the queried period.
            GalAmoexpDetailVO currAmoedDetail = newAmoedDetailList.get(0);
            planVO.setVouSummary(currAmoedDetail.getVouSummary());
            planVO.setVouDate(PacVoucherUtil.getLastDayOfMonth(pacQO.getFiscal(), pacQO.getPerd()));
            planVO.setLastAttachCnt(currAmoedDetail.getLastAttachCnt());
            planVO.setVouTypeCode(currAmoedDetail.getVouTypeCode());

            /* 待摊凭证分录详情 */
            Optional<VoucherDetailVO> planDetailVO = planDetailList.stream().filter(detail -> planVO.getPreDetailId().equals(detail.getDetailId())).findFirst();
            if (!ObjectUtils.isEmpty(planDetailVO) && planDetailVO.isPresent()) {
                VoucherDetailVO planVouDetail = planDetailVO.get();
                planVO.setPreVouDate(planVouDetail.getVouDate());
                planVO.setPreVouSummary(planVouDetail.getVouSummary());
                // Display number is type, two-digit period and number, e.g. type "J", period 3 and
                // number "15" give "J-03-15".
                planVO.setPreVouNo(String.format("%s-%02d-%s", planVouDetail.getVouTypeCode(), planVouDetail.getPerd(), planVouDetail.getVouNo()));
            }
            // A missing average-amortization flag defaults to 0.
            if (ObjectUtils.isEmpty(planVO.getIsAvgAmortiz())) {
                planVO.setIsAvgAmortiz(0);
            }
            shouldAmoexpPlanList.add(planVO);
        }

        return shouldAmoexpPlanList;
    }

    public static List<String> createAmortizeAcoList(List<GalAmoexpPlanVO> planList) {
        if (CollectionUtils.isEmpty(planList)) {
            return new ArrayList<>();
        }

        // One entry per distinct prepaid account code, keeping the first plan for a code; the
        // order of the returned list follows the map, not the input.
        Map<String, GalAmoexpPlanVO> acoCodeMap = planList.stream().collect(Collectors.toMap(GalAmoexpPlanDO::getPreAcoCode, plan -> plan, (k1, k2) -> k1));
        Set<String> keySet = acoCodeMap.keySet();
        if (keySet != null && keySet.size() > 0) {
            return new ArrayList<>(keySet);
        }
        return new ArrayList<>();
    }

    /**
     * 新建摊销记录
     * @param voucherVO
     * @return
     */
    public static GalAmoexpRecordVO createAmoexpRecordVO(VoucherVO voucherVO) {
        GalAmoexpRecordVO preamoInfo = null;
        // Copies period, organisation and account book fields and the voucher id from the voucher;
        // plan id and amounts are not set here.
        GalAmoexpRecordVO record = new GalAmoexpRecordVO();
        record.setEntityId();
        record.setFiscal(voucherVO.getFiscal());
        record.setAgyCode(voucherVO.getAgyCode());
        record.setMofDivCode(voucherVO.getMofDivCode());
        record.setTenantId(voucherVO.getTenantId());
        record.setAgyName(voucherVO.getAgyName());
        record.setAcbCode(voucherVO.getAcbCode());
        record.setAcbName(voucherVO.getAcbName());
        record.setPerd(voucherVO.getPerd());
        record.setVouId(voucherVO.getVouId());
        return record;
    }

    /**
     * 填值 凭证日期
     * 优先计算规则如下:
     * a) 使用查询条件中的凭证日期, 为空时使用摊销计划中 原始分录(待摊)的凭证日期
     * b) 仍为空时 使用当前期间的末尾日期 作为生成日期
     * c) 如果以上日期 不在当前期间，则使用 当前期间的末尾日期作为生成日期
     *
     * @param amoexpVoucherQO
     * @return
     */
    public static String calcVouDate(PacAmoexpVoucherQO amoexpVoucherQO) {
        String preVouDate = amoexpVoucherQO.getVouDate();
        if ((preVouDate == null || preVouDate.length() == 0) &&
                !CollectionUtils.isEmpty(amoexpVoucherQO.getAmoexpPlanList())) {
            // Takes the first plan in list order that has a non-empty original voucher date.
            Optional<GalAmoexpPlanVO> foundOptional =
                    amoexpVoucherQO.getAmoexpPlanList().stream()
                            .filter(plan -> plan.getPreVouDate() != null &&
                                    plan.getPreVouDate().length() > 0).findFirst();
            if (foundOptional.isPresent()) {
                GalAmoexpPlanVO plan = foundOptional.get();
                preVouDate = plan.getPreVouDate();
            }
        }

        // With neither a query date nor a plan date, the last day of the queried period is used.
        if (preVouDate == null || preVouDate.length() == 0) {
            preVouDate = PacVoucherUtil.getLastDayOfMonth(amoexpVoucherQO.getFiscal(),
                    amoexpVoucherQO.getPerd());
        }

        // A date outside the period is replaced, e.g. with period 3 queried, a date in month 4
        // becomes the last day of period 3.
        boolean includedInPerd = isIncludedInPerd(amoexpVoucherQO.getFiscal(), amoexpVoucherQO.getPerd(), preVouDate);
        if (!includedInPerd) {
            preVouDate = PacVoucherUtil.getLastDayOfMonth(amoexpVoucherQO.getFiscal(), amoexpVoucherQO.getPerd());
        }

        return preVouDate;
    }

    /**
     *  指定日期是否在指定期间
     * @param fiscal
     * @param perd
     * @param date
     * @return
     */
    private static boolean isIncludedInPerd(Integer fiscal, Integer perd, String date) {
        // Missing fiscal, period or date counts as outside the period, which makes calcVouDate
        // fall back to the period end.
        if (null == fiscal || null == perd || ObjectUtils.isEmpty(date)) {
            return Boolean.FALSE;
        }
        String validDateMonth = DateUtil.getMonth(date);
        String validDateYear = DateUtil.getYear(date);
        // Matching needs DateUtil to return the same text as String.valueOf, e.g. "3" for period 3
        // rather than "03".
        if (! (validDateYear.equals(String.valueOf(fiscal)) && validDateMonth.equals(String.valueOf(perd)))) {
            return Boolean.FALSE;
        } else {
            return Boolean.TRUE;
        }
    }

    /**
     * 获取摊销记录的期间
     * @param rec
     * @return
     */
    private static String fetchRecPerdGroupKey(GalAmoexpRecordVO rec) {
        if (ObjectUtils.isEmpty(rec)) {
            return null;
        }
        return perdkey(rec.getFiscal(), rec.getPerd());
    }

    /**
     * Same "fiscal-perd" format as the detail keys in assembleAmoexpPlanVOList, e.g. 9 and 3 give
     * "9-3".
     */
    private static String perdkey(Integer fiscal, Integer perd) {
        return String.format("%d-%d", fiscal, perd);
    }

}
