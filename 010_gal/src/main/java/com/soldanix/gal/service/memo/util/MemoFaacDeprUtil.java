/*
 * Builds and maintains monthly depreciation schedules for fixed assets. It derives a period count
 * and a monthly amount, emits one record per month with the rounding remainder on the last period,
 * and shortens a schedule whose net worth runs out early. Historical assets (acquired before the
 * cut-off date or flagged as already depreciated) get an opening record that carries the
 * accumulated amount, followed by the remaining periods from a computed begin year. Editing an
 * asset reloads its stored row and schedule through the injected services, deletes records outside
 * the new window, reprices the rest and inserts missing months, while adjustDeprAmt rewrites one
 * asset's whole schedule. Many methods change the VOs passed to them: resolveDeprList, for
 * example, rewrites acqDate and networth on its argument.
 */
package com.soldanix.gal.service.memo.util;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoErrorCode;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacDeprService;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacAdjustDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service bean whose only state is the three injected services and the constants below, so
 * each result depends on the arguments, the stored data those services return, and those
 * constants.
 */
@Slf4j
@Indexed
@Service
public class MemoFaacDeprUtil implements IMemoFaacDeprUtil {


    /**
     * Loads the stored asset by id in updateMemoFaacDepr, so that the stored acquisition date and
     * period count can be compared with the incoming values.
     */
    @Autowired
    IFaacQueryService iFaacQueryService;
    /**
     * Supplies the asset-type list, the depreciable-type test, and the net worth computed from a
     * finished schedule.
     */
    @Autowired
    IMemoFaacUtil memoFaacUtil;
    /**
     * Reads, counts, deletes, updates and inserts schedule records; every change this class makes
     * to stored schedules goes through it.
     */
    @Autowired
    IFaacDeprService iFaacDeprService;
    /**
     * Together with the period constant on the next line, this identifies the opening record of a
     * historical asset; isHisFaacDepr and initMemoFaac compare stored records against this pair.
     */
    public final static int INIT_FAAC_NOT_DEPR_FISCAL = 2021;
    public final static int INIT_FAAC_NOT_DEPR_PERD = 12;
    /**
     * Earliest begin year that buildFaacBeginYear returns for an asset whose already-depreciated
     * flag is 0.
     */
    public final static int INIT_FAAC_DEPR_FISCAL = 2022;
    public final static int INIT_FAAC_DEPR_PERD = 1;
    //早于此日期入账的资产视为历史资产
    private final static String FAAC_DEPR_BEGIN_LINE = "2022-1-1";


    /**
     * 计算折旧期间数
     * 1年12月 换算
     */
    @Override
    public BigDecimal calculteDeprPerds(GalMemoFaacVO faacVO) {
        // Months are computed as estYear × 12 + estMonth, and each part is skipped when empty. For
        // example, estYear 3 and estMonth 6 give 42, and both empty give zero. Any fraction in
        // estYear is kept in the result.
        BigDecimal deprPerds = BigDecimal.ZERO;
        if (!ObjectUtils.isEmpty(faacVO.getEstYear()))
            deprPerds = faacVO.getEstYear().multiply(new BigDecimal("12"));
        if (!ObjectUtils.isEmpty(faacVO.getEstMonth())) {
            deprPerds = deprPerds.add(new BigDecimal(faacVO.getEstMonth()));
        }
        return deprPerds;
    }

    /**
     * 根据date获取折旧年度
     */
    @Override
    public Integer getYear(String date) {
        // An empty date is rejected with a business error; otherwise the year text from DateUtil
        // is parsed to an integer.
        if (StringUtil.isEmpty(date)) {
            throw new MemoBusinessException(MemoErrorCode.COMMON_ILLEGAL_ARGUMENT, "根据日期计算折旧年度，日期参数为空");
        }
        return Integer.parseInt(DateUtil.getYear(date));
    }

    /**
     * 根据date获取折旧月份
     */
    @Override
    public Integer getMonth(String date) {
        // Uses the same empty check as getYear and returns the month part as an integer, for
        // example 3 for a March date.
        if (StringUtil.isEmpty(date)) {
            throw new MemoBusinessException(MemoErrorCode.COMMON_ILLEGAL_ARGUMENT, "根据日期计算折旧月份，日期参数为空");
        }
        return Integer.parseInt(DateUtil.getMonth(date));
    }

    /**
     * 去除不折旧的类型产生的折旧一览表记录
     */
    @Override
    public List<GalMemoFaacDeprVO> filterNoneDeprDeprList(List<GalMemoFaacDeprVO> deprList, List<MadFatype> fatypeList) {

        // If either input is empty, the schedule list is returned unchanged (possibly null) and
        // nothing is filtered.
        if (CollectionUtils.isEmpty(deprList) || CollectionUtils.isEmpty(fatypeList)) {
            return deprList;
        }
        // isFatypeDeprAble is called with a null second argument. When no type passes, the whole
        // list is returned unfiltered rather than emptied.
        List<MadFatype> deprFatypeList = fatypeList.stream().filter(fatype -> memoFaacUtil.isFatypeDeprAble(fatype, null)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(deprFatypeList)) {
            return deprList;
        }
        // Keyed by type code; when two types share a code, the first one wins.
        Map<String, MadFatype> fatypeMap = deprFatypeList.stream().collect(
                Collectors.toMap(MadCommon::getMadCode, Function.identity(), (fatypeA, fatypeB) -> fatypeA)
        );
        List<GalMemoFaacDeprVO> faacDeprVOS = new ArrayList<>();
        // Keeps the records whose type code belongs to a depreciable type, in input order; records
        // with unknown type codes are dropped.
        for (GalMemoFaacDeprVO galMemoFaacDeprVO : deprList) {
            if (fatypeMap.containsKey(galMemoFaacDeprVO.getFaTypeCode())) {
                faacDeprVOS.add(galMemoFaacDeprVO);
            }
        }
        return faacDeprVOS;
    }

    /**
     * 未做处理的折旧一览表
     */
    @Override
    public List<GalMemoFaacDeprVO> filterUnDeprDeprList(List<GalMemoFaacDeprVO> deprList) {
        if (CollectionUtils.isEmpty(deprList)) {
            return deprList;
        }

        // A record counts as untouched only when its actual amount compares equal to zero and it
        // has no voucher id.
        Predicate<GalMemoFaacDeprVO> notDeprMemo = depr -> {
            return (NumberTools.compare(depr.getActDeprAmt(), BigDecimal.ZERO) == 0 && StringUtil.isEmpty(depr.getVouId()));
        };
        // 筛选出实际折旧==0的折旧一览表，并且凭证id 没有数据，如果有凭证id，是真实地天数写0的折旧；
        return deprList.stream().filter(notDeprMemo).collect(Collectors.toList());
    }

    /**
     * 已折旧的折旧一览表
     */
    @Override
    public List<GalMemoFaacDeprVO> filterHasDepredDeprList(List<GalMemoFaacDeprVO> deprList) {
        if (CollectionUtils.isEmpty(deprList)) {
            return deprList;
        }
        Predicate<GalMemoFaacDeprVO> depredPredicate = depr -> {
            // A compare result of 1 means strictly above zero, so records with zero or negative
            // actual amounts are both excluded.
            return (NumberTools.compare(depr.getActDeprAmt(), BigDecimal.ZERO) == 1);
        };
        // 筛选出实际折旧>0的折旧一览表，
        return deprList.stream().filter(depredPredicate).collect(Collectors.toList());
    }

    /**
     * 去除没有维护大类贷科目、明细项目的数据
     */
    @Override
    public List<GalMemoFaacDeprVO> filterNoSettingDeprAcoGroup(List<GalMemoFaacDeprVO> deprList, List<MadFatypeAcoDO> derpAcoList) {
        // If either input is empty, the schedule list is returned as is, with no grouping.
        if (CollectionUtils.isEmpty(deprList) || CollectionUtils.isEmpty(derpAcoList)) {
            return deprList;
        }
        List<GalMemoFaacDeprVO> filteredList = new ArrayList<>();
        //记录已经维护账务的字典：记录格式是map<大类代码 , 科目设置>
        Map<String, MadFatypeAcoDO> acoMap = derpAcoList.stream().collect(
                Collectors.toMap(MadFatypeAcoDO::getFaTypeCode, Function.identity(), (acoA, acoB) -> acoA)
        );
        // Records are grouped by period number only, so the same month of different fiscal years
        // falls into one group. The output follows HashMap key order, not period order.
        Map<Integer, List<GalMemoFaacDeprVO>> deprPredGroup = deprList.stream()
                .collect(Collectors.groupingBy(o -> o.getDeprPerd(), Collectors.toList()));
        for (Integer perd : deprPredGroup.keySet()) {
            List<GalMemoFaacDeprVO> perdDeprList = deprPredGroup.get(perd);
            List<GalMemoFaacDeprVO> perdGroupList = filterNoSettingDeprAcoGroupPerd(perdDeprList, acoMap);
            filteredList.addAll(perdGroupList);
        }

        return filteredList;
    }

    /**
     * Within one period, records are merged by the accounting code of their type joined with the
     * type code. The first record seen is copied and kept, and each later record with the same key
     * adds its estimated amount to that copy. For example, two type-A records of 100 and 50 become
     * one record of 150. Input records are never modified, because only copies are stored.
     */
    private static List<GalMemoFaacDeprVO> filterNoSettingDeprAcoGroupPerd(List<GalMemoFaacDeprVO> perdDeprList, Map<String, MadFatypeAcoDO> acoMap) {
        // 去除没有维护大类贷科目、明细项目的数据
        Map<String, GalMemoFaacDeprVO> acoDeprMap = new HashMap<>();
        for (GalMemoFaacDeprVO galMemoFaacDeprVO : perdDeprList) {//筛选掉折旧明细中：没有维护账务科目的数据
            // Records whose type has no entry in the accounting map are dropped.
            if (StringUtil.isEmpty(acoMap.get(galMemoFaacDeprVO.getFaTypeCode()))) {
                continue;
            }
            GalMemoFaacDeprVO depr = new GalMemoFaacDeprVO();
            BeanUtils.copyProperties(galMemoFaacDeprVO, depr);
            // 月份、贷方科目、明细项目分组取合计额
            String acoCode = acoMap.get(depr.getFaTypeCode()).getAcoCode() + acoMap.get(depr.getFaTypeCode()).getFaTypeCode();
            if (StringUtil.isEmpty(acoCode)) {
                continue;
            }
            GalMemoFaacDeprVO acoDepr = acoDeprMap.get(acoCode);
            if (acoDepr != null) {
                // When the later record has no estimate, the running total is kept unchanged.
                BigDecimal sumEstDeprAmt = depr.getEstDeprAmt() == null ? acoDepr.getEstDeprAmt() : depr.getEstDeprAmt().add(acoDepr.getEstDeprAmt());
                acoDepr.setEstDeprAmt(sumEstDeprAmt);

            } else {
                acoDeprMap.put(acoCode, depr);
            }
        }
        Collection<GalMemoFaacDeprVO> acoDeprValues = acoDeprMap.values();
        if (!CollectionUtils.isEmpty(acoDeprValues)) {
            return acoDeprValues.stream().collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 历史资产标识
     */
    @Override
    public boolean isHisFaac(GalMemoFaacVO faac) {
        // A null asset or an empty acquisition date is not historical. Otherwise the acquisition
        // date is compared with the cut-off date, and a negative result (an earlier date) marks
        // the asset as historical. A date that fails to parse is logged and treated as not
        // historical.
        if (!ObjectUtils.isEmpty(faac) && !ObjectUtils.isEmpty(faac.getAcqDate())) {
            try {
                return DateUtil.compareDate(faac.getAcqDate(), FAAC_DEPR_BEGIN_LINE) < 0;
            } catch (ParseException e) {
                log.error(e.getMessage(), e);
                return Boolean.FALSE;
            }
        } else
            return Boolean.FALSE;
    }

    /**
     * 历史资产折旧标识， 历史资产期初的时候，做了一整个2021.12的折旧
     */
    @Override
    public boolean isHisFaacDepr(GalMemoFaacDeprVO depr) {
        // Returns true only when both the fiscal year and the period equal the opening constants.
        // A null record or a missing year or period returns false.
        if (!ObjectUtils.isEmpty(depr) && depr.getDeprFiscal() != null && depr.getDeprPerd() != null) {
            if (INIT_FAAC_NOT_DEPR_FISCAL == depr.getDeprFiscal() && INIT_FAAC_NOT_DEPR_PERD == depr.getDeprPerd())
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        } else {
            return Boolean.FALSE;
        }

    }


    @Override
    public boolean isInitFaac(GalMemoFaacVO faac) {
        // Any non-empty isAlreadyDepr value counts here, including 0. initMemoFaac, by contrast,
        // treats 0 as not yet depreciated when generating periods.
        if (!ObjectUtils.isEmpty(faac) && !ObjectUtils.isEmpty(faac.getIsAlreadyDepr()))
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }

    /**
     * 折旧期间一览表
     *
     * @param faacVO
     * @param isHandled     是否投资处置，是：正常生成折旧期间一览表；否：校验计算出的折旧期间数、月折旧金额是否合理。
     * @param newEstDeprAmt 新的预计月折旧金额。有计划月折旧金额，那么折旧重算就按这个计划值来做月折旧；没有折旧计划值，则平均折旧
     * @return
     */
    @Override
    public List<GalMemoFaacDeprDO> resolveDeprList(GalMemoFaacVO faacVO, Boolean isHandled, BigDecimal newEstDeprAmt) {
        // A zero original amount or the method "NONE" returns null rather than an empty list, so
        // callers must handle null.
        if ((BigDecimal.ZERO.compareTo(faacVO.getOriginalAmt()) == 0) || "NONE".equals(faacVO.getDeprmethodCode())) {
            return null;
        } else {
            // The date is normalised first because initMemoFaac and getYear parse it. Net worth
            // defaults to the original amount so that validation and trimming always have a value.
            faacVO.setAcqDate(DateUtil.formatDate(faacVO.getAcqDate()));

            faacVO.setNetworthAmt(null == faacVO.getNetworthAmt() ? faacVO.getOriginalAmt() : faacVO.getNetworthAmt());
            //校验：日期格式、计算结果：计算折旧期间数、月折旧金额是否合理。
            if (!isHandled) {
                CheckMsg msg = validEstDeprAmt(faacVO);
                if (!msg.isSuccess()) {
                    throw new MemoBusinessException(MemoErrorCode.MEMO_, msg.getMsgInfo());
                }
            }

            List<GalMemoFaacDeprDO> faacDeprDOs = new ArrayList<>();
            // 折旧金额精度，取两位小数。额外的尾数追加在最后一个折旧期间上。
            BigDecimal estDeprAmt = BigDecimal.ZERO;
            //计划月折旧金额优先
            if (!ObjectUtils.isEmpty(newEstDeprAmt) && (BigDecimal.ZERO.compareTo(newEstDeprAmt) != 0)) {
                estDeprAmt = newEstDeprAmt;
            } else {
                //平均折旧
                estDeprAmt = calculateMonthDeprAmt(faacVO.getOriginalAmt(), faacVO.getEstDeprPerds(), 2);
            }
            // The order matters. initMemoFaac generates the periods, then calculateLastDeprAmt
            // puts the rounding remainder on the last period or cuts the list where net worth runs
            // out. Only after that is the asset's net worth recomputed from the final list.
            faacDeprDOs = initMemoFaac(faacVO, faacVO.getEstDeprPerds(), estDeprAmt);
            calculateLastDeprAmt(faacVO, faacDeprDOs, isHandled);
            faacVO.setNetworthAmt(memoFaacUtil.calculateNetWorthAmt(faacVO, faacDeprDOs));
            return faacDeprDOs;
        }
    }

    @Override
    public void calculateLastDeprAmt(GalMemoFaacVO faacVO, List<GalMemoFaacDeprDO> faacDeprDOs, Boolean isHandled) {
        //最后一期的折旧额 = 资产原值 - 前面期间的折旧额之和
        if (CollectionUtils.isEmpty(faacDeprDOs)) {
            // An empty list throws, because there is no last period to settle.
            throw new MemoBusinessException(MemoErrorCode.MEMO_NOT_EXISTS_DEPR_LIST, "计算最后一个折旧期间时，折旧一览表集合为空");
        }

        // The last amount is the original minus the sum of all earlier estimates. For example,
        // three periods of 333.33 on an original of 1000 give 1000 − 666.66 = 333.34 for the last
        // one.
        GalMemoFaacDeprDO lastDepr = faacDeprDOs.get(faacDeprDOs.size() - 1);
        BigDecimal deprSumAmt = faacDeprDOs.stream().map(GalMemoFaacDeprDO::getEstDeprAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
        deprSumAmt = deprSumAmt.subtract(lastDepr.getEstDeprAmt());
        //计算出资产最后一个折旧期间的折旧金额.
        BigDecimal lastDeprAmt = faacVO.getOriginalAmt().subtract(deprSumAmt);
        //最后一个折旧期间的折旧额小于等于零，说明前面的期间已经折完，需要找到净值折完的期间并截掉后面的期间。
        if (BigDecimal.ZERO.compareTo(lastDeprAmt) >= 0) {
            int seqCount = 0;
            BigDecimal networthAmt = faacVO.getNetworthAmt();
            //累计折旧额
            BigDecimal estDeprSumAmt = BigDecimal.ZERO;
            // seqCount counts the periods fully covered before the one where net worth would reach
            // zero or below; that stopping record receives the remaining net worth.
            for (GalMemoFaacDeprDO faacDeprDO : faacDeprDOs) {
                estDeprSumAmt = estDeprSumAmt.add(faacDeprDO.getEstDeprAmt());
                //将折旧月份不断扣掉折旧额，扣除到最后减无可扣的时候，就是需要最后折掉的一部分金额出现的位置。
                if (networthAmt.subtract(faacDeprDO.getEstDeprAmt()).compareTo(BigDecimal.ZERO) <= 0) {
                    break;
                }
                networthAmt = networthAmt.subtract(faacDeprDO.getEstDeprAmt());
                seqCount++;
            }
            faacDeprDOs.get(seqCount).setEstDeprAmt(networthAmt);
            //截取掉不需要处理的折旧月份
            List<GalMemoFaacDeprDO> newFaacDeprDOs = new ArrayList();
            // Truncation rewrites the caller's list in place through clear and addAll, so the list
            // passed in must be mutable. The sublist is copied first because clearing the backing
            // list would invalidate a subList view.
            newFaacDeprDOs.addAll(faacDeprDOs.subList(0, (seqCount + 1)));
            faacDeprDOs.clear();
            faacDeprDOs.addAll(newFaacDeprDOs);
        } else {
            //最后一个折旧期间的折旧额按照计算规则即可。
            lastDepr.setEstDeprAmt(lastDeprAmt);
        }
    }

    /**
     * Smallest monthly amount that a two-decimal schedule can represent.
     */
    private static final BigDecimal ONE_CENT = new BigDecimal("0.01");

    private CheckMsg validEstDeprAmt(GalMemoFaacVO faacVO) {
        // Computed from net worth at three decimals so that a quotient under one cent is not
        // rounded up to one cent. For example, 0.05 over 12 periods gives 0.004, which fails the
        // one-cent check below. A null period count makes calculateMonthDeprAmt throw
        // IllegalArgumentException.
        BigDecimal estDeprAmt = calculateMonthDeprAmt(faacVO.getNetworthAmt(), faacVO.getEstDeprPerds(), 3);

        if (ObjectUtils.isEmpty(estDeprAmt)) {
            return CheckMsg.fail("计算出的月折旧金额为空，请确认原值、使用年限输入是否正确");
        }
        //如果原值、使用年限两个都大于0，平摊到每个月的折旧额也应该大于0
        BigDecimal originalAmt = ObjectUtils.isEmpty(faacVO.getOriginalAmt()) ? BigDecimal.ZERO : faacVO.getOriginalAmt();
        // With a positive original amount and a positive period count, a monthly amount at or
        // below zero fails with a message explaining the rounding to zero.
        if ((BigDecimal.ZERO.compareTo(originalAmt) == -1) && (BigDecimal.ZERO.compareTo(faacVO.getEstDeprPerds()) == -1)) {
            BigDecimal tempEstDeprAmt = ObjectUtils.isEmpty(estDeprAmt) ? BigDecimal.ZERO : estDeprAmt;
            if (BigDecimal.ZERO.compareTo(tempEstDeprAmt) >= 0) {
                return CheckMsg.fail("资产原值、使用年限均大于零的情况下，月折旧金额小于等于零。月折旧金额等于原值除以折旧期间数量（预计使用年限*12），" +
                        "金额保留两位小数，因此，当原值与折旧期间数量相除，结果在两位小数以后的，将舍入为零。请确认原值、使用年限输入是否正确");
            }
        }
        //月折旧金额不能小于一分
        if (ONE_CENT.compareTo(estDeprAmt) == 1) {
            return CheckMsg.fail("折旧金额精确到分，现有数据不足以生成折旧数据表，请确认原值、使用年限输入是否正确");
        }
        return CheckMsg.success();//校验通过。
    }

    @Override
    public BigDecimal calculateMonthDeprAmt(BigDecimal networthAmt, BigDecimal estDeprPerds, int scale) {
        // Either argument null throws IllegalArgumentException. A zero period count returns zero
        // instead of a division error. Otherwise the result is rounded HALF_UP to the given scale.
        if ((networthAmt == null) || (estDeprPerds == null))
            throw new IllegalArgumentException("计算月折旧金额方法中，资产净值或折旧总月份为空");
        if (BigDecimal.ZERO.compareTo(estDeprPerds) == 0)
            return BigDecimal.ZERO;
        //月折旧金额 = 资产净值 / 折旧期间总月份
        BigDecimal estDeprAmt = networthAmt.divide(estDeprPerds, scale, RoundingMode.HALF_UP);
        return estDeprAmt;

    }


    /**
     * 生成折旧期间一览表
     *
     * @param faacVO       domain对象，主要是接口层传入对象，本身自带所有数据及信息
     * @param beginYear    折旧开始年
     * @param beginMonth   折旧开始月
     * @param estDeprAmt   每月折旧金额
     * @return List<GalMemoFaacDeprDO>    生成的折旧期间一览表
     */
    @Override
    public List<GalMemoFaacDeprDO> buildAllMemoFaacDepr(GalMemoFaacVO faacVO, int beginYear, int beginMonth, BigDecimal estDeprAmt) {
        // Stored records are counted first so the full overload knows whether an opening record is
        // needed. Any fraction in estDeprPerds is dropped by intValue.
        Integer countNum = selectDeprCountByFaacid(faacVO);
        return buildAllMemoFaacDepr(faacVO, beginYear, beginMonth, faacVO.getEstDeprPerds().intValue(), estDeprAmt, countNum);
    }

    /**
     * @param faacVO
     * @param beginYear       折旧开始年 格式yyyy
     * @param beginMonth      折旧开始月 格式mm
     * @param totalDeprMonths
     * @param estDeprAmt
     * @param countNum        为0的时候历史折旧的折旧一览表
     * @return
     */
    @Override
    public List<GalMemoFaacDeprDO> buildAllMemoFaacDepr(GalMemoFaacVO faacVO, int beginYear, int beginMonth, Integer totalDeprMonths, BigDecimal estDeprAmt, Integer countNum) {
        List<GalMemoFaacDeprDO> faacDeprDOs = new ArrayList<>();
        // The historical path needs both the already-depreciated count and the accumulated sum to
        // be non-null and non-zero. Otherwise the schedule starts at beginMonth with sequence 1.
        if (null != faacVO.getAlreadyDeprNum() && null != faacVO.getAlreadySumAmt() && BigDecimal.ZERO.compareTo(faacVO.getAlreadySumAmt()) != 0 && 0 != faacVO.getAlreadyDeprNum()) {//历史资产，已折旧累计
            int prePerd = beginMonth - 1;
            // A count of 0 means the asset has no stored records, so an opening record for the
            // month before beginMonth is added. It carries the accumulated sum as both the
            // estimated and the actual amount, has net worth equal to original minus that sum, and
            // has isEffective 0. For example, a begin of 2022/1 rolls back to an opening record
            // dated 2021/12.
            if (null != countNum && countNum == 0) {
                if (prePerd == 0) {
                    //开始月份为1月时，已折旧记录落在上一年12月
                    beginYear = beginYear - 1;
                    prePerd = 12;
                    beginMonth = 12;
                } else {//当前年+ 已经折旧数接口已经处理了，此时要处理的前一个月的已经折旧金额
                    beginMonth = prePerd;
                }
                GalMemoFaacDeprDO faacDeprDO = new GalMemoFaacDeprVO(beginYear, beginMonth, 1, faacVO);
                faacDeprDO.setEstDeprAmt(faacVO.getAlreadySumAmt());
                faacDeprDO.setActDeprAmt(faacVO.getAlreadySumAmt());
                faacDeprDO.setNetworthAmt(faacVO.getOriginalAmt().subtract(faacVO.getAlreadySumAmt()));
                faacDeprDO.setIsEffective(0);
                faacDeprDOs.add(faacDeprDO);
            }
            int estDeprPerds = totalDeprMonths == null ? faacVO.getEstDeprPerds().intValue() : totalDeprMonths.intValue();
            // Sequences start after the opening slot, so generated periods are numbered from 2
            // whether or not the opening record was added. Either way, generation starts at the
            // original beginMonth and beginYear, because a December rollback steps forward into
            // January.
            int deprSeq = 1;
            // A fully depreciated asset (original equal to the accumulated sum) gets at most the
            // opening record.
            if (!ObjectUtils.isEmpty(faacVO.getAlreadySumAmt()) && !ObjectUtils.isEmpty(faacVO.getOriginalAmt()) && faacVO.getOriginalAmt().compareTo(faacVO.getAlreadySumAmt()) != 0) {
                addFaacDeprDOList(estDeprPerds, deprSeq, prePerd, faacDeprDOs, beginYear, beginMonth, estDeprAmt, faacVO);
            }
        } else {
            int estDeprPerds = totalDeprMonths == null ? faacVO.getEstDeprPerds().intValue() : totalDeprMonths.intValue();
            int prePerd = beginMonth - 1;
            int deprSeq = 0;
            addFaacDeprDOList(estDeprPerds, deprSeq, prePerd, faacDeprDOs, beginYear, beginMonth, estDeprAmt, faacVO);

        }
        return faacDeprDOs;
    }

    /**
     * prePerd holds the month last emitted and starts one before the first month. Each step moves
     * to the next month, rolling from 12 to January of the next year. For example, prePerd 10 in
     * 2023 with three periods gives 2023-11, 2023-12 and 2024-1. Every record gets the same
     * estimate, a zero actual amount, isEffective 1, and a sequence counting up from deprSeq + 1.
     * The int parameters are local copies, so the caller's values are unchanged.
     */
    private static void addFaacDeprDOList(int estDeprPerds, int deprSeq, int prePerd, List<GalMemoFaacDeprDO> faacDeprDOs, int beginYear, int beginMonth, BigDecimal estDeprAmt, GalMemoFaacVO faacVO) {
        for (int idx = 0; idx < estDeprPerds; idx++) {
            //下一年
            if (prePerd == 12) {
                beginYear++;
                prePerd = 1;
                beginMonth = 1;
            } else {
                //当前年+1月
                prePerd++;
                beginMonth = prePerd;
            }
            GalMemoFaacDeprDO supFaacDeprDO = new GalMemoFaacDeprVO(beginYear, beginMonth, (deprSeq + 1), faacVO);
            supFaacDeprDO.setEstDeprAmt(estDeprAmt);// 每一期的折旧额都一致。
            supFaacDeprDO.setActDeprAmt(BigDecimal.ZERO);
            supFaacDeprDO.setIsEffective(1);
            faacDeprDOs.add(supFaacDeprDO);
            deprSeq++;
        }
    }


    /**
     * 修改资产-更新重新生成的折旧一览表
     */
    @Override
    public CheckMsg updateMemoFaacDepr(GalMemoFaacVO faac, MemoFaacEnum.actionType actionType1) {
        // Any exception, including business errors raised inside, is logged and replaced by a
        // generic business exception, so the caller never sees the cause.
        try {
            //根据id去库里面取，生成的中间状态的原始值
            GalMemoFaacVO faacDb = iFaacQueryService.selectById(faac.getFaacId());
            if (ObjectUtils.isEmpty(faacDb))
                return CheckMsg.fail("根据id查找资产未找到");
            //判断是否需要更新资产
            String newAcqDate = actionType1.equals(MemoFaacEnum.actionType.HANDLE) ? faacDb.getAcqDate() : faac.getAcqDate();
            //更新时候，前端传过来的需要走动态法计算，需要处理为整数的月份
            BigDecimal newEstPerds = calculteDeprPerds(faac);
            // Records change only when isShouldModifyDeprList returns true; otherwise success is
            // returned without touching them.
            boolean b = isShouldModifyDeprList(faacDb, newAcqDate, newEstPerds, faac.getOriginalAmt());
            if (b) {
                //获取折旧一览表
                List<GalMemoFaacDeprVO> faacDeprVOs = selectDeprListByFaacId(faac.getFaacId());
                // Records outside the new window are deleted first. The undepreciated amount is
                // then computed from the full loaded list, deleted records included, before the
                // remaining records are repriced and missing months inserted.
                List<GalMemoFaacDeprVO> shouldDeleteDeprs = getOutOfDeprTimeDeprList(faacDeprVOs, newAcqDate, newEstPerds);
                //删除无效折旧月份的数据
                List<String> delDeprIds = shouldDeleteDeprs.stream().map(GalMemoFaacDeprVO::getDeprId).collect(Collectors.toList());
                if (CollectionUtil.isNotEmpty(delDeprIds)) {
                    iFaacDeprService.delByIds(delDeprIds);
                }
                //重新计算未折旧金额
                BigDecimal undeprAmt = calculateModifyUnDeprAmt(faac, faacDeprVOs, actionType1);
                updateMemoFaacDeprForUpdate(newAcqDate, newEstPerds.intValue(), faac.getOriginalAmt(), actionType1, faacDeprVOs, faacDb, undeprAmt, delDeprIds);
            }
        } catch (Exception e) {
            log.error("MemoFaacDeprUtil-->updateMemoFaacDepr 更新折旧一览表失败", e);
            throw new MemoBusinessException("更新折旧一览表失败！", null);//不向前端返回任何原因
        }
        return CheckMsg.success();
    }

    /**
     * 获得无效期间的折旧一览表记录，即折旧时间期外的记录（边界不算在外）
     */
    private List<GalMemoFaacDeprVO> getOutOfDeprTimeDeprList(List<GalMemoFaacDeprVO> deprList, String acqDate, BigDecimal newEstPerds) {
        // A null or empty list yields nothing to delete.
        if (deprList == null || deprList.size() == 0) {
            return new ArrayList<>();//返回空，说明不用删除
        }
        if (!ObjectUtils.isEmpty(acqDate) && newEstPerds != null) {
            // The window starts on the first day of the acquisition month and ends newEstPerds
            // months later; a record dated before the start or after the end is outside it. For
            // example, acquisition on 2023-03-15 with 12 periods gives a window from 2023-03-01 to
            // 2024-03-01, so a 2024-03 record stays and a 2024-04 record is outside.
            String beginDate = DateUtil.formatDate(getYear(acqDate), getMonth(acqDate), 1);
            String endDate = DateUtil.addMonth(beginDate, "yyyy-MM-dd", newEstPerds.intValue());
            List<GalMemoFaacDeprVO> outDeprList = new ArrayList<>();
            int size = deprList.size();
            for (int idx = 0; idx < size; idx++) {
                GalMemoFaacDeprVO depr = deprList.get(idx);
                String deprDate = DateUtil.formatDate(depr.getDeprFiscal(), depr.getDeprPerd(), 1);
                try {
                    if ((DateUtil.compareDate(deprDate, beginDate) == -1) || (DateUtil.compareDate(deprDate, endDate) == 1)) {
                        outDeprList.add(depr);
                    }
                } catch (ParseException e) {
                    log.error(e.getMessage(), e);
                }
            }
            return outDeprList;
        } else {
            throw new MemoBusinessException(GalErrorCode.COMMON_NULL_POINTER, "入账日期或折旧期间参数为空");
        }
    }

    private BigDecimal calculateModifyUnDeprAmt(GalMemoFaacVO faac, List<GalMemoFaacDeprVO> deprList, MemoFaacEnum.actionType actionType1) {
        // Null actual amounts are skipped in the sum.
        BigDecimal sumActDeprAmt = deprList.stream().filter(depr -> depr.getActDeprAmt() != null).map(GalMemoFaacDeprVO::getActDeprAmt).reduce(BigDecimal.ZERO, BigDecimal::add);

        // For MODIFY the result is the original minus the actual sum; for example, an original of
        // 1200 with actual amounts of 100 and 100 gives 1000. Any other action returns the
        // original amount, passed through NumberTools.formatBigDecimal and parsed back.
        BigDecimal undeprAmt = new BigDecimal(NumberTools.formatBigDecimal(faac.getOriginalAmt()));
        if (actionType1 == MemoFaacEnum.actionType.MODIFY) {
            undeprAmt = faac.getOriginalAmt().subtract(sumActDeprAmt);
        }
        return undeprAmt;
    }

    /**
     * 根据faacId查折旧一览表
     *
     * @param faacId
     * @return
     */
    private List<GalMemoFaacDeprVO> selectDeprListByFaacId(String faacId) {
        // The query filter has the single key "faacId".
        Map<String, Object> param = new HashMap<>();
        param.put("faacId", faacId);
        return iFaacDeprService.select(param);
    }

    /**
     * 判断是否需要更新折旧一览表
     */
    private boolean isShouldModifyDeprList(GalMemoFaacVO faacDb, String newAcqDate, BigDecimal newEstPerds, BigDecimal newOriginalAmt) {
        // When the original amount changed, the method returns false and the schedule is left
        // alone. Only with an equal original does a change in acquisition year, month or period
        // count return true; a change of day within the same month returns false.
        if (faacDb.getOriginalAmt().compareTo(newOriginalAmt) != 0) {//不需要更新折旧一览表
            return false;
        }
        //原值与数据库值一致的情况下，入账年月或折旧期间数有变化，才需要更新折旧一览表
        int srcStartDeprYear = getYear(faacDb.getAcqDate());
        int srcStartDeprPerd = getMonth(faacDb.getAcqDate());
        // The stored period count is recomputed from the stored year and month and compared as an
        // int.
        BigDecimal oldEstPerds = calculteDeprPerds(faacDb);
        boolean b = srcStartDeprYear != getYear(newAcqDate) || srcStartDeprPerd != getMonth(newAcqDate) || oldEstPerds.intValue() != newEstPerds.intValue();
        return b;

    }

    /**
     * 更新前面重新生成的折旧一览表
     */
    @Override
    public void updateMemoFaacDeprForUpdate(String newAcqDate, Integer newEstPerds, BigDecimal newOriginalAmt, MemoFaacEnum.actionType actionType,
                                            List<GalMemoFaacDeprVO> faacDeprVOs, GalMemoFaacVO galMemoFaacVO,
                                            BigDecimal needDeprAmt, List<String> inValidDeprIds) {
        // inValidDeprIds must be non-null; the records it names were already deleted by the
        // caller. If no record remains, the method returns before any update or insert, so no new
        // periods are added either.
        List<GalMemoFaacDeprVO> needUpdateDeprs = faacDeprVOs.stream()
                .filter(faacDeprVO -> (!inValidDeprIds.contains(faacDeprVO.getDeprId())))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(needUpdateDeprs)) {
            return;
        }
        // Every remaining record gets the same amount: needDeprAmt divided by newEstPerds, HALF_UP
        // to two decimals. For example, 1000 over 12 gives 83.33, and zero periods give zero.
        BigDecimal estDeprAmt = newEstPerds.intValue() == 0 ? BigDecimal.ZERO : needDeprAmt.divide(new BigDecimal(newEstPerds.intValue()), 2, RoundingMode.HALF_UP);
        needUpdateDeprs.forEach(depr -> {
            depr.setEstDeprAmt(estDeprAmt);
            // For HANDLE, records already depreciated (positive actual amount) have their actual
            // amount overwritten with the new estimate; records with a zero or null actual amount
            // keep it. Other actions leave actual amounts untouched.
            if (actionType == MemoFaacEnum.actionType.HANDLE) {
                if (null != depr.getActDeprAmt() && depr.getActDeprAmt().compareTo(BigDecimal.ZERO) == 1) //实折不为0，已经折旧，需要修改实折金额
                {
                    depr.setActDeprAmt(estDeprAmt);
                }
            }
        });

        iFaacDeprService.updateBatch(needUpdateDeprs);
        //如果需要追加的折旧一览表
        List<GalMemoFaacDeprDO> insertDeprList = resolveDeprListForUpdate(newAcqDate, newEstPerds, newOriginalAmt, galMemoFaacVO, needUpdateDeprs, estDeprAmt);
        if (!CollectionUtils.isEmpty(insertDeprList)) {
            iFaacDeprService.insertBatch(insertDeprList);
        }
    }

    /**
     * update时，按照最新的折旧参数计算出新的折旧一览表，返回尚不存在、需要新增的期间
     */
    private List<GalMemoFaacDeprDO> resolveDeprListForUpdate(String newAcqDate, Integer newEstPerds, BigDecimal newOriginalAmt, GalMemoFaacVO galMemoFaacVO, List<GalMemoFaacDeprVO> needUpdateDeprs, BigDecimal estDeprAmt) {
        // The new date, period count and original amount are set only on the copy, and the stored
        // record count is passed along so the historical opening logic in buildAllMemoFaacDepr
        // still applies.
        GalMemoFaacVO commonFaac = PropertyUtil.deepCopy(galMemoFaacVO);//深拷贝一个对象，不引用原参数
        commonFaac.setAcqDate(newAcqDate);
        commonFaac.setEstDeprPerds(new BigDecimal(newEstPerds.intValue()));
        commonFaac.setOriginalAmt(newOriginalAmt);
        int deprFiscal = getYear(commonFaac.getAcqDate());
        int deprPerd = getMonth(commonFaac.getAcqDate());
        Integer countNum = selectDeprCountByFaacid(commonFaac);
        List<GalMemoFaacDeprDO> allMemoFaacDeprs = buildAllMemoFaacDepr(commonFaac, deprFiscal, deprPerd, newEstPerds, estDeprAmt, countNum);
        // Keeps only generated periods for which no remaining record has the same fiscal year and
        // period, so no month is inserted twice.
        List<GalMemoFaacDeprDO> needInsertDeprs = allMemoFaacDeprs.stream().filter(galMemoFaacDeprDO -> {
            int workFiscal = galMemoFaacDeprDO.getDeprFiscal();
            int workPerd = galMemoFaacDeprDO.getDeprPerd();
            //查找恰好与正在计算的折旧期间一致
            Optional<GalMemoFaacDeprVO> foundExists = needUpdateDeprs.stream().filter(faacDeprVO -> faacDeprVO.getDeprFiscal().equals(workFiscal) && faacDeprVO.getDeprPerd().equals(workPerd)).findFirst();
            return !foundExists.isPresent();
        }).collect(Collectors.toList());
        return needInsertDeprs;
    }

    /**
     * 调整统一金额
     *
     * @param adjDeprVO
     * @return
     */
    @Override
    @Transactional
    public CheckMsg adjustDeprAmt(GalMemoFaacAdjustDeprVO adjDeprVO) {
        //是否调整后金额，如果为空提示不能为空
        if (ObjectUtils.isEmpty(adjDeprVO.getDeprAdjustAmt())) {
            return CheckMsg.fail().setMsgInfo("调整后金额不能为空");
        }
        //折旧总额为空设置为0
        adjDeprVO.setDeprSumAmt(adjDeprVO.getDeprSumAmt() == null ? BigDecimal.ZERO : adjDeprVO.getDeprSumAmt());
        //余额等于原值减去折旧总额
        BigDecimal surplusAmt = adjDeprVO.getOriginalAmt().subtract(adjDeprVO.getDeprSumAmt());
        //调整后金额
        BigDecimal deprAdjustAmt = adjDeprVO.getDeprAdjustAmt();
        //余额-调整后金额 小于等于0 则提示重新调整的金额不能大于资产原值
        if (surplusAmt.subtract(deprAdjustAmt).compareTo(BigDecimal.ZERO) <= 0) {
            return CheckMsg.fail().setMsgInfo("重新调整的金额不能大于资产原值");
        }
        List<GalMemoFaacDeprVO> deprVOs = new ArrayList<>();
        List<GalMemoFaacDeprVO> faacDeprVOs = adjDeprVO.getFaacDeprVOs();
        List<GalMemoFaacDeprDO> newFaacDeprs = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        ids.add(adjDeprVO.getFaacId());
        // Null actual amounts are set to zero on the input records themselves, so the later zero
        // comparisons treat those records as undepreciated.
        faacDeprVOs.stream().filter(depr -> depr.getActDeprAmt() == null).forEach(depr -> depr.setActDeprAmt(BigDecimal.ZERO));
        // Without recalculation, every undepreciated period gets the adjusted amount and the last
        // listed record takes what is left. For example: original 1200, total 200, remaining 1000,
        // five undepreciated periods, adjusted amount 150. Four periods × 150 = 600, so the last
        // gets 400; the request is rejected if that leftover is at or below zero.
        if (!adjDeprVO.getIsRecalculate()) {
            //过滤实际折旧为0的折旧一览表
            deprVOs = faacDeprVOs.stream().filter(depr -> BigDecimal.ZERO.compareTo(depr.getActDeprAmt()) == 0).collect(Collectors.toList());
            //过滤包含没折旧的一览表 剩余期间为实际折旧金额为0的数量减一
            BigDecimal surplusPred = new BigDecimal(deprVOs.size() - 1);
            //剩余折旧期间的金额=剩余期间*调整金额
            BigDecimal adjustSumAmt = adjDeprVO.getDeprAdjustAmt().multiply(surplusPred);
            // Only a zero or negative remainder is rejected.
            if (surplusAmt.subtract(adjustSumAmt).compareTo(BigDecimal.ZERO) <= 0) {
                return CheckMsg.fail().setMsgInfo("重新调整的金额不能提前折旧完");
            }
            // Depreciated records come first, then undepreciated ones, each group in input order,
            // so the record given the leftover is the last undepreciated one whenever any exist.
            newFaacDeprs.addAll(faacDeprVOs.stream().filter(faacDeprVO -> BigDecimal.ZERO.compareTo(faacDeprVO.getActDeprAmt()) != 0).collect(Collectors.toList()));
            //设置折旧金额
            for (GalMemoFaacDeprVO deprVO : deprVOs) {
                deprVO.setEstDeprAmt(adjDeprVO.getDeprAdjustAmt());
            }
            newFaacDeprs.addAll(deprVOs);
            newFaacDeprs.get(newFaacDeprs.size() - 1).setEstDeprAmt(surplusAmt.subtract(adjustSumAmt));
        } else {
            //期间总额 余额 - 调整金额
            BigDecimal surPredSum = surplusAmt.subtract(adjDeprVO.getDeprAdjustAmt());
            //获取已折旧一览表
            deprVOs = faacDeprVOs.stream().filter(faacDeprVO -> (BigDecimal.ZERO.compareTo(faacDeprVO.getActDeprAmt()) != 0)).collect(Collectors.toList());
            //期间
            int i = deprVOs.size() + 1;
            //未折旧期间数
            BigDecimal undeprPerdCount = new BigDecimal(faacDeprVOs.size() - i);
            //平均金额
            BigDecimal avgAmt = (BigDecimal.ZERO.compareTo(undeprPerdCount) == 0) ? BigDecimal.ZERO : surPredSum.divide(undeprPerdCount, 2, BigDecimal.ROUND_HALF_UP);
            //最后一次需要摊销多的精度 = 余额减去 剩余期间减一的平均金额
            BigDecimal lastDeprAmt = surPredSum.subtract(avgAmt.multiply((undeprPerdCount.subtract(new BigDecimal(1)))));
            // Assumes the depreciated records lead the list. The record at the index equal to the
            // depreciated count is carried over with its stored estimate. The remove call, whose
            // index now equals that same count, takes that record out of the input so it is not
            // averaged.
            deprVOs.add(faacDeprVOs.get(deprVOs.size()));
            newFaacDeprs.addAll(deprVOs);
            faacDeprVOs.remove(faacDeprVOs.get(deprVOs.size() - 1));
            //设置未折旧金额，都等于余额除以剩余期间的平均金额
            List<GalMemoFaacDeprVO> notDeprVOs = faacDeprVOs.stream().filter(faacDeprVO -> BigDecimal.ZERO.compareTo(faacDeprVO.getActDeprAmt()) == 0).collect(Collectors.toList());
            for (GalMemoFaacDeprVO notDeprVO : notDeprVOs) {
                notDeprVO.setEstDeprAmt(avgAmt);
            }
            newFaacDeprs.addAll(notDeprVOs);
            //设置最后一个期间的金额等于，折旧最后一次的精度
            newFaacDeprs.get(newFaacDeprs.size() - 1).setEstDeprAmt(lastDeprAmt);
        }
        //根据资产id删除折旧
        iFaacDeprService.delByFaacIds(ids);
        iFaacDeprService.insertBatch(newFaacDeprs);
        //新增后的折旧一览表
        List<GalMemoFaacDeprVO> deprList = selectDeprListByFaacId(adjDeprVO.getFaacId());
        return CheckMsg.success().setMsgInfo("调整折旧金额成功").setData(deprList);
    }


    /**
     * 初始化资产的折旧期间一览表
     * <p>
     * 已期初（历史）资产：按总月份减去已折旧月份得到剩余期间，从开始年份的1月起生成，最后一期用资产净值扣除前面各期补齐。
     * <p>
     * 其他资产：从入账年月起生成全部折旧期间，最后一期用资产原值扣除前面各期补齐。
     *
     * @param faacVO    domain对象，主要是接口层传入对象，本身自带所有数据及信息
     * @param deprPerds 折旧期间数
     * @param estDeprAmt 每个月的资产折旧金额
     * @return List<GalMemoFaacDeprDO>    生成的折旧期间一览表
     */
    @Override
    public List<GalMemoFaacDeprDO> initMemoFaac(GalMemoFaacVO faacVO, BigDecimal deprPerds, BigDecimal estDeprAmt) {
        List<GalMemoFaacDeprDO> faacDeprDOs = new ArrayList<>();
        int faacBeginYear = getYear(faacVO.getAcqDate());
        // If the flag is unset and the asset is historical, the flag is set to 1 on the passed VO,
        // so later steps and callers see it.
        if (ObjectUtils.isEmpty(faacVO.getIsAlreadyDepr())) {
            boolean hisFaac = isHisFaac(faacVO);
            if (hisFaac) {//历史资产，都设置为已折旧
                faacVO.setIsAlreadyDepr(1);
            }
        }
        //如果是历史资产重新期初 无论，已折旧 月折旧+期初已折旧资产
        if (!ObjectUtils.isEmpty(faacVO.getIsAlreadyDepr())) {
            faacBeginYear = buildFaacBeginYear(faacVO);
        }
        // On the non-zero flag path, remaining periods = total − already depreciated, and faacVO's
        // net worth becomes original − accumulated sum. For example, 60 total and 12 done give 48
        // periods starting in January of the begin year.
        if (!ObjectUtils.isEmpty(faacVO.getIsAlreadyDepr()) && !faacVO.getIsAlreadyDepr().equals(0)) {
            //期初的设置的折旧期间数=  总月份-已折旧月份
            BigDecimal surplusPerdSum = deprPerds.subtract(null == (faacVO.getAlreadyDeprNum()) ? BigDecimal.ZERO : new BigDecimal(faacVO.getAlreadyDeprNum()));

            //净值 = 原值 - 已折旧
            faacVO.setNetworthAmt(faacVO.getOriginalAmt().subtract(faacVO.getAlreadySumAmt()));
            //根据资产id查询折旧一览表，仅有一条2021年12月的期初折旧时，按没有折旧记录处理
            HashedMap map = new HashedMap();
            map.put("faacId", faacVO.getFaacId());
            //获取此资产的折旧
            List<GalMemoFaacDeprVO> deprVOS = iFaacDeprService.select(map);
            // A stored list consisting only of the opening record counts as none, so
            // buildAllMemoFaacDepr adds the opening record to the generated list.
            Integer countNum = deprVOS.size();
            if (!CollectionUtils.isEmpty(deprVOS) && countNum == 1) {
                GalMemoFaacDeprVO galMemoFaacDeprVO = deprVOS.get(0);
                if (galMemoFaacDeprVO.getDeprFiscal() == INIT_FAAC_NOT_DEPR_FISCAL && galMemoFaacDeprVO.getDeprPerd() == INIT_FAAC_NOT_DEPR_PERD) {
                    countNum = 0;
                }
            }
            faacDeprDOs = buildAllMemoFaacDepr(faacVO, faacBeginYear, 1, (Integer.valueOf(surplusPerdSum.intValue())), estDeprAmt, countNum);
            if (!ObjectUtils.isEmpty(faacDeprDOs)) {
                //最后一条折旧数据金额 = 资产净值 - 每期应折旧金额 * (折旧期间-1)
                BigDecimal lastDepr = faacVO.getNetworthAmt().subtract(estDeprAmt.multiply(new BigDecimal(faacDeprDOs.size() - 1)));
                faacDeprDOs.get(faacDeprDOs.size() - 1).setEstDeprAmt(lastDepr);
            }
        } else {
            //如果计算的日期类型为时间戳，需要转换日期格式。否则影响计算未折旧月份。
            faacVO.setAcqDate(DateUtil.formatDate(faacVO.getAcqDate()));
            // With the flag empty or 0, periods are generated only when getDiffMonth is positive.
            // Otherwise the list stays empty, and calculateLastDeprAmt then throws when called
            // from resolveDeprList.
            int diffMonth = getDiffMonth(faacVO, faacBeginYear);
            if (diffMonth > 0) {
                int beginMonth = getMonth(faacVO.getAcqDate());
                // A flag of 0 starts generation in January of the begin year instead of the
                // acquisition month.
                if (!ObjectUtils.isEmpty(faacVO.getIsAlreadyDepr())) {//是当前年已经折旧了，需要从当前年为第一步年生成折旧
                    beginMonth = 1;
                }
                Integer countNum = selectDeprCountByFaacid(faacVO);
                faacDeprDOs = buildAllMemoFaacDepr(faacVO, faacBeginYear, beginMonth, (Integer.valueOf(deprPerds.intValue())), estDeprAmt, countNum);
                if (!ObjectUtils.isEmpty(faacDeprDOs)) {
                    //最后一条折旧数据金额 = 资产原值 - 每期应折旧金额 * (折旧期间-1)
                    BigDecimal lastDepr = faacVO.getOriginalAmt().subtract(estDeprAmt.multiply(deprPerds.subtract(new BigDecimal(1))));
                    faacDeprDOs.get(faacDeprDOs.size() - 1).setEstDeprAmt(lastDepr);
                }

            }
        }
        return faacDeprDOs;
    }

    @Override
    public int buildFaacBeginYear(GalMemoFaacVO faacVO) {
        // The year is taken from the first four characters of inputTime. With flag 0 it is never
        // earlier than INIT_FAAC_DEPR_FISCAL, so an input year of 2021 gives 2022; any other flag
        // returns the input year as is. A null flag throws, and initMemoFaac calls this only when
        // the flag is set.
        if (faacVO.getIsAlreadyDepr().equals(0)) {
            if (Integer.valueOf(faacVO.getInputTime().substring(0, 4)) <= INIT_FAAC_DEPR_FISCAL) {
                return INIT_FAAC_DEPR_FISCAL;//2021+1 = 2022
            } else {
                return Integer.valueOf(faacVO.getInputTime().substring(0, 4));// 获取入账时间，截取出入账时间的年份
            }
        } else {
            return Integer.valueOf(faacVO.getInputTime().substring(0, 4));// 如果已期初表示此时加的资产为历史资产
        }
    }

    @Override
    public Integer selectDeprCountByFaacid(GalMemoFaacVO faacVO) {
        Map<String, Object> conditionMap = new HashedMap();
        conditionMap.put("faacId", faacVO.getFaacId());
        Integer countNum = iFaacDeprService.selectDeprCountByFaacid(conditionMap);
        return countNum;
    }

    /**
     * 获取首次折旧折旧金额
     *
     * @param galMemoFaacDeprVO
     * @param estDeprAmt
     * @param diffMonth
     * @param faacHandledQOs
     * @return
     */
    @Override
    public BigDecimal calcuFirstDeprAmt(GalMemoFaacDeprVO galMemoFaacDeprVO, BigDecimal estDeprAmt, int diffMonth, List<MemoFaacHandledQO> faacHandledQOs) {
        // When the record has an actual amount and the handled list is non-empty, the estimate
        // becomes remaining quantity × (actual ÷ original quantity, two decimals HALF_UP) for the
        // entry matching the asset. The last match wins, and no match keeps estDeprAmt. For
        // example, an actual of 100 with quantity 3 reduced to 2 gives 33.33 × 2 = 66.66. A
        // missing new quantity counts as zero.
        if (!ObjectUtils.isEmpty(galMemoFaacDeprVO) && null != galMemoFaacDeprVO.getActDeprAmt() && !CollectionUtils.isEmpty(faacHandledQOs)) {

            for (MemoFaacHandledQO faac : faacHandledQOs) {
                if (galMemoFaacDeprVO.getFaacId().equals(faac.getFaacId())) {
                    //剩余数量、默认为0
                    BigDecimal newFaQty = faac.getNewFaQty() == null ? BigDecimal.ZERO : faac.getNewFaQty();
                    //折旧金额需要更新 月份更新后折旧金额乘以剩余件数等于折旧额/原件数量
                    estDeprAmt = newFaQty.multiply(galMemoFaacDeprVO.getActDeprAmt().divide(faac.getFaQty(), 2, BigDecimal.ROUND_HALF_UP));
                }
            }
        } else {
            // Otherwise the monthly estimate is multiplied by diffMonth; for example, 50 × 4 =
            // 200.
            estDeprAmt = estDeprAmt.multiply(new BigDecimal(diffMonth));
        }
        return estDeprAmt;
    }

    /**
     * 获取未折旧月份
     *
     * @param faacVO
     * @param faacBeginYear
     * @return
     */
    @Override
    public int getDiffMonth(GalMemoFaacVO faacVO, int faacBeginYear) {
        // Counts months inclusively from the acquisition month through December of faacBeginYear.
        // Acquisition in 2021-10 with begin year 2022 gives (1 + 1) × 12 − 10 + 1 = 15. The same
        // year gives 12 − 10 + 1 = 3, and a begin year before the acquisition year gives 0.
        int deprFiscal = getYear(faacVO.getAcqDate());
        int deprPerd = getMonth(faacVO.getAcqDate());
        int diffMonth = 0;
        int diffYear = faacBeginYear - deprFiscal;
        if (diffYear > 0) {//开始年份晚于入账年份
            int sum = (diffYear + 1) * 12;
            diffMonth = sum - deprPerd + 1;
        } else if (diffYear == 0) {//开始年份与入账年份相同
            diffMonth = 12 - deprPerd + 1;
        } else {//未知情况
            return 0;
        }
        return diffMonth;
    }




    @Override
    public Map<String, MadFatype> buildFatypeMap(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        // Returns every type of the agency and year, keyed by code.
        return buildFatypeMap(agyCode, fiscal, Boolean.FALSE, mofDivCode, tenantId);
    }

    @Override
    public Map<String, MadFatype> buildDepringFatypeMap(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        // Returns only types with no depreciation method or with AVERAGE_YEAR, keyed by code.
        return buildFatypeMap(agyCode, fiscal, Boolean.TRUE, mofDivCode, tenantId);
    }

    private Map<String, MadFatype> buildFatypeMap(String agyCode, Integer fiscal, Boolean filterDepring, String mofDivCode, String tenantId) {
        // An empty agency code or fiscal year returns an empty map without any lookup.
        if (!ObjectUtils.isEmpty(agyCode) && !ObjectUtils.isEmpty(fiscal)) {
            List<MadFatype> fatypes = memoFaacUtil.getFatypeList(agyCode, fiscal, mofDivCode, tenantId);
            if (!CollectionUtils.isEmpty(fatypes) && filterDepring) {
                //list是不可修改的，因此创建一个新集合：只保留未设置折旧方法或按年平均法折旧的类型
                fatypes = fatypes.stream().filter(madFatype -> StringUtil.isEmpty(madFatype.getDeprmethodCode()) || "AVERAGE_YEAR".equalsIgnoreCase(madFatype.getDeprmethodCode())).collect(Collectors.toList());
            }
            //以code为key的map，code重复时取第一个
            Map<String, MadFatype> madFatypeMap = fatypes.stream().collect(Collectors.toMap(MadCommon::getMadCode, Function.identity(), (MadFatype1, MadFatype2) -> MadFatype1));

            return madFatypeMap;
        }
        return new HashMap<>();

    }

    /**
     * 计算折旧金额累计额以及资产的净值金额
     *
     * @param faacDeprList
     * @param faacs
     * @param isBuildNetworth 是否计算资产对象的净值和折旧金额；false，则不计算返回到资产表；
     */
    @Override
    public void recalculateDeprNetworthAmt(List<? extends GalMemoFaacDeprDO> faacDeprList, List<? extends GalMemoFaacDO> faacs, Boolean isBuildNetworth) {
        // If either list is empty, nothing is changed.
        if (CollectionUtils.isEmpty(faacDeprList) || CollectionUtils.isEmpty(faacs)) {
            return;
        }
        Map<String, GalMemoFaacDO> faacDOMap = faacs.stream().collect(
                Collectors.toMap(GalMemoFaacDO::getFaacId, Function.identity(), (GalMemoFaacDO1, GalMemoFaacDO) -> GalMemoFaacDO1)
        );
        //折旧顺序排序后的折旧数据
        List<GalMemoFaacDeprDO> faacDeprDOs = faacDeprList.stream().sorted(Comparator.comparing(GalMemoFaacDeprDO::getDeprSeq)).collect(Collectors.toList());
        //按资产对折旧一览表数据集分组
        Map<String, List<GalMemoFaacDeprDO>> FaacDeprDOMap = faacDeprDOs.stream().collect(Collectors.groupingBy(faac -> faac.getFaacId()));
        for (String faacId : FaacDeprDOMap.keySet()) {
            // Schedule groups whose asset is not in faacs are skipped.
            if (!faacDOMap.containsKey(faacId)) {
                continue;
            }
            //原值
            BigDecimal originalAmt = faacDOMap.get(faacId).getOriginalAmt();
            //净值等于原值减去已折旧金额
            BigDecimal networthAmt = new BigDecimal(originalAmt.toString()).subtract(ObjectUtils.isEmpty(faacDOMap.get(faacId).getAlreadySumAmt()) ? BigDecimal.ZERO : faacDOMap.get(faacId).getAlreadySumAmt());
            //获取资产折旧一览表
            List<GalMemoFaacDeprDO> deprList = FaacDeprDOMap.get(faacId);
            for (GalMemoFaacDeprDO depr : deprList) {
                if (depr.getActDeprAmt() == null || depr.getActDeprAmt().compareTo(BigDecimal.ZERO) == 0 || depr.getIsEffective().intValue() == 0) {
                    continue;
                }
                //计算净值
                networthAmt = networthAmt.subtract(depr.getActDeprAmt());
                //更新折旧数据的净值
                depr.setNetworthAmt(networthAmt);
            }
            // On request, the asset's net worth and depreciation total are set, and the total
            // includes the accumulated sum. For example, an original of 1200, an accumulated 200
            // and two actual amounts of 100 give records at 1000 and 900, asset net worth 900, and
            // a total of 300.
            if (isBuildNetworth) {
                //净值额度
                faacDOMap.get(faacId).setNetworthAmt(networthAmt);
                //折旧金额累计额
                faacDOMap.get(faacId).setDeprSumAmt(originalAmt.subtract(networthAmt));
            }
        }
    }


    @Override
    public List<GalMemoFaacDeprDO> resolveDeprList(GalMemoFaacVO faacVO) {
        // Always validates (isHandled false) and takes the planned monthly amount from
        // buildDeprEstDeprAmt.
        return resolveDeprList(faacVO, false, buildDeprEstDeprAmt(faacVO));
    }

    /**
     * 创建折旧时，计算 每月预计折旧 金额
     */
    @Override
    public BigDecimal buildDeprEstDeprAmt(GalMemoFaacVO faacVO) {
        Integer estMonth = 0;
        // A non-zero estMonth is added to the years, as in calculteDeprPerds. Example: estYear 5
        // gives 60 months. With 12 already, original 6000 and already 1200, the result is 4800 /
        // 48 = 100.00. Zero remaining periods gives zero.
        if (!ObjectUtils.isEmpty(faacVO.getEstMonth()) && faacVO.getEstMonth() != 0) {
            estMonth = calculteDeprPerds(faacVO).intValue();
        } else {
            estMonth = faacVO.getEstYear().multiply(new BigDecimal(12)).intValue();
        }
        //真实的资产净值，不适用资产表的networth_amt存的原值
        BigDecimal networthAmt=BigDecimal.ZERO;
        networthAmt = faacVO.getOriginalAmt().subtract(ObjectUtils.isEmpty(faacVO.getAlreadySumAmt()) ? BigDecimal.ZERO : faacVO.getAlreadySumAmt());
        //期初的设置的折旧期间数=  总月份-已折旧月份
        BigDecimal surplusPerdSum = new BigDecimal(estMonth).subtract(null == (faacVO.getAlreadyDeprNum()) ? BigDecimal.ZERO : new BigDecimal(faacVO.getAlreadyDeprNum()));
        // Rounded HALF_UP to two decimals.
        BigDecimal estDeprAmt = BigDecimal.ZERO.compareTo(surplusPerdSum) == 0 ? BigDecimal.ZERO : networthAmt.divide(surplusPerdSum, 2, BigDecimal.ROUND_HALF_UP);
        return estDeprAmt;
    }
}
