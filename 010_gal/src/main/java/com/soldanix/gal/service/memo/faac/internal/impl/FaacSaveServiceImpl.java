/*
 * Creates fixed-asset memo-book records with their depreciation rows and operation logs along
 * three paths: a single save, a batch save and copying one asset into several. The single save
 * validates, fills defaults and a generated asset number, lets the depreciation utility build the
 * schedule, then inserts the asset, its depreciation rows, a balance record and a log. The batch
 * save assembles every input, builds a history row plus monthly rows counted from fiscal 2022,
 * rejects numbers already stored, then batch-inserts assets, depreciation rows and logs. Copying
 * repeats one asset up to fifty times with new ids and numbers.
 */
package com.soldanix.gal.service.memo.faac.internal.impl;

import com.google.common.collect.Lists;
import com.soldanix.balance.common.BeanUtil;
import com.soldanix.gal.api.memo.faac.IMemoFaacBalanceService;
import com.soldanix.gal.api.memo.faac.IMemoFaacDeprService;
import com.soldanix.gal.api.memo.faac.IMemoFaacLogService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.enums.transac.TransacEnum;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoErrorCode;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.dao.memo.GalMemoFaacDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.entity.memo.GalMemoFaacLogDO;
import com.soldanix.gal.service.memo.faac.internal.IFaacDeprService;
import com.soldanix.gal.service.memo.faac.internal.IFaacSaveService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacLogVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Every public entry point runs in one transaction rolled back on any exception, so a throw after
 * an insert undoes all inserts of that call; the failures these methods return as messages all
 * occur before their first insert.
 */
@Indexed
@Service
public class FaacSaveServiceImpl implements IFaacSaveService {

    private final static Logger log = LoggerFactory.getLogger(FaacSaveServiceImpl.class);

    @Autowired
    GalMemoFaacDao galMemoFaacDao;

    @Autowired
    IMemoFaacUtil memoFaacUtil;

    @Autowired
    IMemoFaacDeprUtil memoFaacDeprUtil;

    @Autowired
    IMemoFaacLogService iMemoFaacLogService;

    @Autowired
    IFaacDeprService iFaacDeprService;

    @Autowired
    IMemoFaacBalanceService iMemoFaacBalanceService;

    @Autowired
    IMemoFaacDeprService iMemoFaacDeprService;

    /**
     * Reference year for the batch path: the history row is dated fiscal 2021 period 12, monthly
     * rows start in January of this year, and elapsed months are counted up to it.
     */
    private static final BigDecimal NEW_FIN_YEAR = new BigDecimal(2022);

    /**
     * Converts useful life in years into months for the monthly rate and for the remaining-month
     * limit.
     */
    private static final BigDecimal MONTHS_PER_YEAR = new BigDecimal(12);
    /**
     * Depreciation method code for which insert sets net worth equal to the original value.
     */
    private static final String NONE_DEPR = "NONE";

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg save(GalMemoFaacVO faacVO) {
        // Delegates to insert, which runs inside this method's transaction.
        return  insert(faacVO);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public GalServiceMsg saveMemoFaacs(List<GalMemoFaacVO> transacFaacList) {
        // An empty list fails before anything is read or written.
        if (CollectionUtils.isEmpty(transacFaacList)) {
            log.error("生成保存资产备查簿错误，补提折旧信息列表为空");
            return GalServiceMsg.fail("生成保存资产备查簿错误，补提折旧信息列表为空");
        }

        // The asset-type map below is keyed by the first record's agency, fiscal year, division
        // and tenant, so every record is checked against that one organisation's types.
        List<GalMemoFaacVO> faacDOList = new ArrayList<>();
        List<GalMemoFaacDeprDO> deprDOList = new ArrayList<>();
        // 资产类型
        Map<String, MadFatype> fatypeMap = memoFaacDeprUtil.buildFatypeMap(transacFaacList.get(0).getAgyCode(),
                                                                           transacFaacList.get(0).getFiscal(),
                                                                           transacFaacList.get(0).getMofDivCode(),
                                                                           transacFaacList.get(0).getTenantId());
        int fSize = transacFaacList.size();
        for (int fIdx = 0; fIdx < fSize; fIdx++) {
            // assembleFaacVO throws on a malformed acquisition date; since nothing has been
            // inserted yet, that throw only aborts the call.
            GalMemoFaacVO faacDO = assembleFaacVO(transacFaacList.get(fIdx));
            faacDOList.add(faacDO);
            MadFatype faacFatype = fatypeMap.get(faacDO.getFaTypeCode());
            // Only depreciable assets get depreciation rows; the others are still inserted and
            // logged.
            if (memoFaacUtil.isFatypeDeprAble(faacFatype, faacDO)) {
                // A null or non-positive useful life would break the monthly-rate division below,
                // so the whole batch is rejected with the 1-based position, e.g. the third record
                // gives 第 3 条.
                if (faacDO.getEstYear() == null || BigDecimal.ZERO.compareTo(faacDO.getEstYear()) >= 0) {
                    return GalServiceMsg
                        .fail(String.format("第 %d 条资产的资产类别应计提折旧，但使用年限小于等于零，无法保存资产，请确认",
                                            fIdx + 1));
                }
                List<GalMemoFaacDeprDO> faacDeprList = new ArrayList<>();


                // 历史补提折旧
                GalMemoFaacDeprDO hisPerdDeprDO = createHisPerdDepr(faacDO);
                // The history row always comes first, so the list size is one more than the number
                // of monthly rows. The monthly rate below is original / (years × 12) at scale 2,
                // rounding mode 4 (half-up): 1000 over 1 year gives 83.33.
                faacDeprList.add(hisPerdDeprDO);

                // 计算预算到账月折旧金额
                BigDecimal budgetaryDepr = faacDO.getOriginalAmt()
                                                 .divide(faacDO.getEstYear().multiply(MONTHS_PER_YEAR), 2, 4);

                // 计算待计提折旧月份
                BigDecimal depringMonths = calculateDepringMonths(faacDO);
                // 生成折旧信息
                if (depringMonths.compareTo(BigDecimal.ZERO) == 1) {
                    // Starting one year before the reference year lets the first loop pass roll
                    // into January 2022.
                    int deprFiscal = NEW_FIN_YEAR.intValue() - 1;
                    int deprPerd = 1;
                    for (int idx = 1; idx <= depringMonths.intValue(); idx++) {
                        // Period 1 and every twelfth step after it move to the next fiscal year
                        // and reset to period 1: step 1 gives 2022/1, step 12 gives 2022/12, step
                        // 13 gives 2023/1.
                        if (deprPerd % 12 == 1) {
                            deprFiscal++;
                            deprPerd = 1;
                        }

                        GalMemoFaacDeprDO deprDO = new GalMemoFaacDeprDO();
                        // Sequence numbers are idx + 2, so the first monthly row gets 3 after the
                        // history row's 1.
                        deprDO.setDeprSeq(idx + 2);
                        deprDO.setDeprPerd(deprPerd);
                        deprDO.setDeprFiscal(deprFiscal);
                        deprDO.setDeprId(CommonUtil.uuid());
                        deprDO.setFiscal(faacDO.getFiscal());
                        // Monthly rows carry only the estimated amount and are marked effective
                        // (1), unlike the history row (0).
                        deprDO.setActDeprAmt(BigDecimal.ZERO);
                        deprDO.setFaTypeCode(faacDO.getFaTypeCode());
                        deprDO.setFaTypeName(faacDO.getFaTypeName());
                        deprDO.setFaNo(faacDO.getFaNo());
                        deprDO.setFaName(faacDO.getFaName());
                        deprDO.setInputTime(faacDO.getInputTime());
                        deprDO.setFaacId(faacDO.getFaacId());
                        deprDO.setEstDeprAmt(budgetaryDepr);
                        deprDO.setVer(faacDO.getVer());
                        deprDO.setAgyCode(faacDO.getAgyCode());
                        deprDO.setMofDivCode(faacDO.getMofDivCode());
                        deprDO.setTenantId(faacDO.getTenantId());
                        deprDO.setAcbCode(faacDO.getAcbCode());
                        deprDO.setIsEffective(1);
                        faacDeprList.add(deprDO);
                        deprPerd++;
                    }

                    // 重新修改最后一个月折旧的估计折旧金额，作用是调整前面由于计算小数位而导致不准确的折旧额，保证折旧的总额和原值想等。
                    if (faacDeprList.size() > 1) {
                        // Example: original 1000, nothing depreciated, 1 year, acquired January
                        // 2022: 12 months at 83.33, list size 13, so 11 × 83.33 = 916.63 and the
                        // last row gets 1000 − 916.63 = 83.37; size − 2 counts every monthly row
                        // except the last.
                        BigDecimal residualDepringAmt = faacDO.getOriginalAmt().subtract(faacDO.getDeprSumAmt());
                        BigDecimal deprSumAmt = budgetaryDepr.multiply(new BigDecimal(faacDeprList.size() - 2))
                                                             .setScale(2, 4);
                        BigDecimal lastDeprAmt = residualDepringAmt.subtract(deprSumAmt);
                        GalMemoFaacDeprDO lastDeprDO = faacDeprList.get(faacDeprList.size() - 1);
                        lastDeprDO.setEstDeprAmt(lastDeprAmt);
                    }

                }
                // Rows of all assets are gathered here and inserted only after every record has
                // passed its checks.
                deprDOList.addAll(faacDeprList);
            }
        }
        // The duplicate check runs on the assembled records; a failure returns before any insert.
        GalServiceMsg msg = isExistsDuplicateFaNo(faacDOList);
        if (!msg.isSuccess()) {
            return msg;
        }

        // Assets first, then depreciation rows, then logs; the depreciation insert drops rows
        // whose asset type is missing from base data.
        insertBatchFaaces(faacDOList);
        insertBatchDeprs(deprDOList);
        insertBatchLogs(faacDOList);
        return GalServiceMsg.success("批量维护资产备查薄信息成功");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg insertBatch(List<GalMemoFaacVO> faacList) {
        // Unlike insertBatchFaaces, this sends the whole list in one DAO call without splitting.
        if(org.springframework.util.CollectionUtils.isEmpty(faacList)){
            return CheckMsg.fail("批插入资产集合对象为空");
        }
        galMemoFaacDao.batchInsert(faacList);
        return CheckMsg.success();
    }

    /**
     * Rows with an empty asset type, or a type absent from the first row's organisation map, are
     * left out before the batch insert.
     */
    private void insertBatchDeprs(List<GalMemoFaacDeprDO> deprList) {
        if (org.springframework.util.CollectionUtils.isEmpty(deprList)) {
            return;
        }
        // 只保留资产类别在基础资料中存在的折旧明细
        Map<String, MadFatype> madFatypeMap = memoFaacDeprUtil.buildFatypeMap(deprList.get(0).getAgyCode(),
                deprList.get(0).getFiscal(), deprList.get(0).getMofDivCode(), deprList.get(0).getTenantId());
        List<GalMemoFaacDeprDO> faacDeprDOs = new ArrayList<>();
        for (GalMemoFaacDeprDO faacDeprDO : deprList) {
            if (!StringUtil.isEmpty(faacDeprDO.getFaTypeCode()) && madFatypeMap.containsKey(faacDeprDO.getFaTypeCode())) {
                faacDeprDOs.add(faacDeprDO);
            }
        }

        iFaacDeprService.insertBatch(faacDeprDOs);
    }

    private void insertBatchFaaces(List<GalMemoFaacVO> faacList){
        if (org.springframework.util.CollectionUtils.isEmpty(faacList)) {
            return;
        }
        // Each batchInsert call gets at most 400 rows, and the partitions are inserted in
        // order on the calling thread.
        List<List<GalMemoFaacVO>> lists = Lists.partition(faacList, 400);
        lists.forEach(galMemoFaacDOS -> galMemoFaacDao.batchInsert(galMemoFaacDOS));
    }

    /**
     * Months still to depreciate, as the smaller of two counts: remaining amount over monthly rate
     * rounded up to whole months, and useful-life months minus elapsed months minus one. Example:
     * 1200 over 2 years is 50.00 a month; with 300 already depreciated 900/50 = 18; acquired July
     * 2021, elapsed is 5, so the limit is 24 − 6 = 18 and the result is 18.
     */
    private BigDecimal calculateDepringMonths(GalMemoFaacDO faacDO) {
        // 剩余待计提折旧金额与月折旧额
        BigDecimal residualDepringAmt = faacDO.getOriginalAmt().subtract(faacDO.getDeprSumAmt());
        // A zero useful life gives a zero rate and then zero months, so no division by zero
        // happens here.
        final BigDecimal budgetaryDeprAmt = BigDecimal.ZERO.compareTo(faacDO.getEstYear()) == 0
                                      ? BigDecimal.ZERO
                                      : faacDO.getOriginalAmt()
                                              .divide(faacDO.getEstYear().multiply(MONTHS_PER_YEAR),
                                                      2,
                                                      4);
        // 按剩余金额推算的待计提折旧月份
        BigDecimal depringMonths = BigDecimal.ZERO.compareTo(budgetaryDeprAmt) == 0
                                      ? BigDecimal.ZERO
                                      : residualDepringAmt.divide(budgetaryDeprAmt, 2, 4);
        // Mode 0 rounds up, so any fraction adds a month: 12.01 becomes 13.
        depringMonths = new BigDecimal(depringMonths.setScale(0, 0).intValue());
        // 已经使用月份
        BigDecimal passMonth = calculateHisMonths(faacDO.getAcqDate());
        // 资产剩余计提折旧月份
        BigDecimal restDeprMonths = faacDO.getEstYear().multiply(MONTHS_PER_YEAR).subtract(passMonth.add(BigDecimal.ONE));

        // The result can be zero or negative when the life is used up; the batch caller then makes
        // no monthly rows.
        if (depringMonths.compareTo(restDeprMonths) == 1) {
            depringMonths = restDeprMonths;
        }
        return depringMonths;
    }

    /**
     * Elapsed months are (2022 − year) × 12 − month, so 2021-07 gives 5 and 2022-01 gives −1; an
     * empty date throws instead.
     */
    private BigDecimal calculateHisMonths(String acqDate) {
        if (ObjectUtils.isEmpty(acqDate)) {
            throw new MemoBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "资产入账日期为空");
        }
        BigDecimal acqYear = new BigDecimal(DateUtil.getYear(acqDate));
        BigDecimal acqMonth = new BigDecimal(DateUtil.getMonth(acqDate));
        BigDecimal hisMonths = (NEW_FIN_YEAR.subtract(acqYear)
                .multiply(MONTHS_PER_YEAR)
                .subtract(acqMonth));

        return hisMonths;
    }

    /**
     * 是否存在相同的资产编码
     * @param galMemoFaacDOList
     */
    private GalServiceMsg isExistsDuplicateFaNo(List<GalMemoFaacVO> galMemoFaacDOList) {
        if (org.springframework.util.CollectionUtils.isEmpty(galMemoFaacDOList)) {
            return GalServiceMsg.success();
        }
        // Stored rows are looked up by the first record's organisation keys and all input asset
        // numbers; a clash needs both type code and number, compared as their concatenation.
        Map param = new HashMap();
        param.put("fiscal", galMemoFaacDOList.get(0).getFiscal());
        param.put("agyCode", galMemoFaacDOList.get(0).getAgyCode());
        param.put("mofDivCode", galMemoFaacDOList.get(0).getMofDivCode());
        param.put("tenantId", galMemoFaacDOList.get(0).getTenantId());
        param.put("acbCode", galMemoFaacDOList.get(0).getAcbCode());
        param.put("faNos", galMemoFaacDOList.stream().map(GalMemoFaacDO::getFaNo).collect(Collectors.toList()));

        List<GalMemoFaacVO> faacList = galMemoFaacDao.select(param);
        if (!org.springframework.util.CollectionUtils.isEmpty(faacList)) {
            Set<String> faTypeCodes = faacList.stream().map(g -> g.getFaTypeCode() + g.getFaNo()).collect(Collectors.toSet());
            List<GalMemoFaacVO> collect = galMemoFaacDOList.stream().filter(g -> faTypeCodes.contains(g.getFaTypeCode() + g.getFaNo())).collect(Collectors.toList());
            // Every clashing input gets its own message, and the list is returned as the failure's
            // data.
            List<String> errorMsg = collect.stream().map( item -> String.format("资产类型%s,资产编号%s已存在",item.getFaTypeName(),item.getFaNo())).collect(Collectors.toList());
            if (!org.springframework.util.CollectionUtils.isEmpty(errorMsg)) {
                return GalServiceMsg.fail().setMsgInfo("批量维护资产备查薄信息失败").setData(errorMsg);
            }
        }
      return GalServiceMsg.success();
    }


    /**
     * 新建历史折旧信息
     */
    private GalMemoFaacDeprDO createHisPerdDepr(GalMemoFaacDO faacVO) {
        GalMemoFaacDeprDO faacDeprDO = new GalMemoFaacDeprDO();
        // One summary row stands for all depreciation before the reference year: sequence 1,
        // period 12 of fiscal 2021, estimated and actual amounts both set to the accumulated
        // depreciation, and not effective.
        faacDeprDO.setDeprSeq(1);
        faacDeprDO.setDeprPerd(12);
        faacDeprDO.setDeprFiscal(NEW_FIN_YEAR.intValue() - 1);
        faacDeprDO.setDeprId(CommonUtil.uuid());
        // A missing fiscal year falls back to the current year.
        faacDeprDO.setFiscal((faacVO.getFiscal() == null) ? DateUtil.getCurYear() : faacVO.getFiscal().intValue());
        faacDeprDO.setFaTypeCode(faacVO.getFaTypeCode());
        faacDeprDO.setFaTypeName(faacVO.getFaTypeName());
        faacDeprDO.setFaNo(faacVO.getFaNo());
        faacDeprDO.setFaName(faacVO.getFaName());
        faacDeprDO.setInputTime(faacVO.getInputTime());
        faacDeprDO.setFaacId(faacVO.getFaacId());
        faacDeprDO.setEstDeprAmt(faacVO.getDeprSumAmt());
        faacDeprDO.setActDeprAmt(faacVO.getDeprSumAmt());
        // The actual amount defaults to zero when accumulated depreciation is empty.
        if (ObjectUtils.isEmpty(faacDeprDO.getActDeprAmt())) {
            faacDeprDO.setActDeprAmt(BigDecimal.ZERO);
        }
        faacDeprDO.setAgyCode(faacVO.getAgyCode());
        faacDeprDO.setMofDivCode(faacVO.getMofDivCode());
        faacDeprDO.setTenantId(faacVO.getTenantId());
        faacDeprDO.setAcbCode(faacVO.getAcbCode());
        faacDeprDO.setVer(faacVO.getVer());
        faacDeprDO.setIsEffective(0);
        faacDeprDO.setComments(TransacEnum.MemoFaacDeprComments.DEPR_FAAC_COMMENTS.getCode());
        // A version other than 1 switches the comment code; the batch path always sets version 1.
        if (1 != faacVO.getVer()) {
            faacDeprDO.setComments(TransacEnum.MemoFaacDeprComments.DEPR_INTA_COMMENTS.getCode());
        }
        faacDeprDO.setNetworthAmt(faacVO.getOriginalAmt().subtract(faacVO.getDeprSumAmt()));
        return faacDeprDO;
    }



    private GalMemoFaacVO assembleFaacVO(GalMemoFaacVO faacVO) {
        // Builds a fresh VO from the input's map form, then overrides status, timestamps,
        // acquisition way and version whatever the input held.
        GalMemoFaacVO galMemoFaacDO = new GalMemoFaacVO();
        galMemoFaacDO.clone(faacVO.map());
        galMemoFaacDO.setFaStatus(MemoFaacEnum.faStatus.ADD.getCode());

        galMemoFaacDO.setInputTime(DateUtil.nowTime());
        galMemoFaacDO.setPerd(DateUtil.getCurMonth());
        galMemoFaacDO.setGainwayCode("PURCHASE");
        galMemoFaacDO.setGainwayName("购入");
        galMemoFaacDO.setVer(1);
        // Net worth is original minus accumulated depreciation as given, before any schedule is
        // built.
        galMemoFaacDO.setNetworthAmt(galMemoFaacDO.getOriginalAmt().subtract(galMemoFaacDO.getDeprSumAmt()));

        // Checked after the fields are set; a bad date throws rather than returning a message.
        if (!DateUtil.isValidDate(galMemoFaacDO.getAcqDate())) {
            throw new GalException(GalErrorCode.COMMON_, String.format("资产入账日期格式可能有误，要求格式为YYYY-MM-DD，填写的值为：%s", galMemoFaacDO.getAcqDate()));
        }
        return galMemoFaacDO;
    }

    /**
     * 描述：资产备查簿表新增资产明细
     *
     * @param faacVO
     * @return CheckMsg
     */
    private CheckMsg insert(GalMemoFaacVO faacVO) {
        CheckMsg msg = validateFaacVO(faacVO);

        if (!msg.isSuccess()) {
            return msg;
        }

        // A blank asset number is generated from organisation, account book and asset type; a
        // supplied one was already checked for clashes in validation.
        if (StringUtils.isEmpty(faacVO.getFaNo())) {
            String faNo = memoFaacUtil.createNewFaNo(faacVO.getAgyCode(),
                                                     faacVO.getFiscal(),
                                                     faacVO.getMofDivCode(),
                                                     faacVO.getTenantId(),
                                                     faacVO.getAcbCode(),
                                                     faacVO.getFaTypeCode());
            faacVO.setFaNo(faNo);
        }

        faacVO.setFaStatus(MemoFaacEnum.faStatus.ADD.getCode());
        faacVO.setVer(1);
        // Account book defaults to "*" and the split flag to 0.
        faacVO.setAcbCode(StringUtil.isEmpty(faacVO.getAcbCode()) ? "*" : faacVO.getAcbCode());
        faacVO.setIsSpited(StringUtil.isEmpty(faacVO.getIsSpited()) ? 0 : faacVO.getIsSpited());
        // Both dates are cut to their first ten characters, the YYYY-MM-DD part; a shorter
        // non-empty value would throw from substring.
        faacVO.setAcqDate(!ObjectUtils.isEmpty(faacVO.getAcqDate()) ? faacVO.getAcqDate().substring(0, 10) : faacVO.getAcqDate());
        faacVO.setInputTime(!ObjectUtils.isEmpty(faacVO.getInputTime()) ? faacVO.getInputTime().substring(0, 10) : faacVO.getInputTime());

        // 计算折旧期
        faacVO.setEstDeprPerds(memoFaacDeprUtil.calculteDeprPerds(faacVO));
        // 已计提折旧期数
        faacVO.setDeprSumNum(!ObjectUtils.isEmpty(faacVO.getDeprSumNum()) ? faacVO.getDeprSumNum() : 0);
        // Read after the line above, so the already-depreciated count always equals the
        // accumulated count, 0 when missing.
        faacVO.setAlreadyDeprNum(!ObjectUtils.isEmpty(faacVO.getDeprSumNum()) ? faacVO.getDeprSumNum() : 0);

        faacVO.setDeprSumAmt(!ObjectUtils.isEmpty(faacVO.getDeprSumAmt()) ? faacVO.getDeprSumAmt() : BigDecimal.ZERO);
        faacVO.setAlreadySumAmt(!ObjectUtils.isEmpty(faacVO.getAlreadySumAmt()) ? faacVO.getAlreadySumAmt() : BigDecimal.ZERO);
        // Non-depreciating assets keep their full original value as net worth; otherwise net worth
        // stays as supplied.
        if (NONE_DEPR.equals(faacVO.getDeprmethodCode())) {
            faacVO.setNetworthAmt(faacVO.getOriginalAmt());
        }

        Map<String, MadFatype> madFatypeMap = memoFaacDeprUtil.buildFatypeMap(faacVO.getAgyCode(), faacVO.getFiscal(), faacVO.getMofDivCode(), faacVO.getTenantId());

        // Resolved before the first insert, so a type error thrown here writes nothing.
        List<GalMemoFaacDeprDO> deprList = resolveDeprList(faacVO, madFatypeMap);

        galMemoFaacDao.insert(faacVO);

        iFaacDeprService.insertBatch(deprList);

        // 生成备查簿资产余额信息
        iMemoFaacBalanceService.insertByFaacVO(faacVO);

        // 生成备查簿资产操作日志
        GalMemoFaacLogVO faacLog = iMemoFaacLogService.createLogVO(faacVO, MemoFaacEnum.actionType.ADD);
        msg = iMemoFaacLogService.save(faacLog);
        // A failed log save throws so the transaction undoes the asset, depreciation and balance
        // inserts.
        if (!msg.isSuccess()) {
            log.error(msg.getMsgInfo());
            throw new GalException(GalErrorCode.COMMON_, "保存资产，保存日志异常");
        }
        return CheckMsg.success().setMsgInfo("保存成功").setData(faacVO);
    }

    /**
     * 仅针对于资产新增时，补记折旧表明细
     * @param faacVO
     */
    private List<GalMemoFaacDeprDO> resolveDeprList(GalMemoFaacVO faacVO, Map<String, MadFatype> madFatypeMap) {
        // Rejects an asset whose type code is given but unknown in base data while a useful life
        // in months or years is given; an empty type code passes this check.
        if (!StringUtil.isEmpty(faacVO.getFaTypeCode())
            && !madFatypeMap.containsKey(faacVO.getFaTypeCode())
            && (!StringUtil.isEmpty(faacVO.getEstMonth()) || !StringUtil.isEmpty(faacVO.getEstYear()))) {
            throw new MemoBusinessException(MemoErrorCode.MEMO_, "资产选择的资产类型为空，或者在基础资料中不存在，或者不计提折旧");
        }

        MadFatype madFatype = madFatypeMap.get(faacVO.getFaTypeCode());
        // Non-depreciable types, as judged by the utility with the looked-up type (null when not
        // in the map), get no rows.
        if (!memoFaacUtil.isFatypeDeprAble(madFatype, faacVO)) {
            return new ArrayList<>();
        }

        List<GalMemoFaacDeprDO> deprList = memoFaacDeprUtil.resolveDeprList(faacVO);

        // Never returns null: an empty or null utility result becomes a new empty list, which
        // callers add to or insert.
        if (CollectionUtils.isEmpty(deprList)) {
            return new ArrayList<>();
        }
        return deprList;
    }
    /**
     * 资产保存校验规则
     *
     * @param faacVO
     * @return CheckMsg
     */
    private CheckMsg validateFaacVO(GalMemoFaacVO faacVO) {
        // Checks run in order and the first failure is returned: presence, positive quantity,
        // original value, acquisition date, asset type, then uniqueness of a supplied asset
        // number.
        if (ObjectUtils.isEmpty(faacVO)) {
            return CheckMsg.fail().setMsgInfo("数据为空！请重新填写");
        }
        if (ObjectUtils.isEmpty(faacVO.getFaQty()) || faacVO.getFaQty().intValue() <= 0) {
            return CheckMsg.fail().setMsgInfo("数量不能为空！请重新填写");
        }
        if (StringUtil.isEmpty(faacVO.getOriginalAmt())) {
            return CheckMsg.fail().setMsgInfo("资产原值不能为空！");
        }
        if (StringUtil.isEmpty(faacVO.getAcqDate())) {
            return CheckMsg.fail().setMsgInfo("日期不能为空！");
        }
        if (StringUtil.isEmpty(faacVO.getFaTypeCode())) {
            return CheckMsg.fail().setMsgInfo("资产类别不能为空！");
        }
        // Uniqueness is queried only when a number is supplied; numbers generated later in insert
        // are not checked here.
        if (!StringUtil.isEmpty(faacVO.getFaNo())) {
            Map<String, Object> faacMap = memoFaacUtil.createFaacPrimaryKeyMap(faacVO);

            List<GalMemoFaacVO> faacDOList = galMemoFaacDao.select(faacMap);
            if (!CollectionUtils.isEmpty(faacDOList)) {
                return CheckMsg.fail().setMsgInfo("资产已存在，请重新输入！");
            }
        }
        return CheckMsg.success();
    }

    private CheckMsg insertBatchLogs(List<GalMemoFaacVO> faacDOList) {
        // Empty input returns a failure message without writing; callers do not read the returned
        // message.
        if (CollectionUtils.isEmpty(faacDOList)) {
            return CheckMsg.fail("资产对象集合为空");
        }
        List<GalMemoFaacLogDO> logs = iMemoFaacLogService.createBatchLogs(faacDOList, MemoFaacEnum.actionType.ADD);
        iMemoFaacLogService.insertBatch(logs);
        return CheckMsg.success("批添加新增日志成功");
    }

    /**
     * @param faacVO
     * @description 资产复制:赋值
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg copy(GalMemoFaacVO faacVO) {
        CheckMsg msg = validateCopyFaacVO(faacVO);

        if (!msg.isSuccess()) {
            return msg;
        }

        List<GalMemoFaacVO> faacDOList = new ArrayList<>();
        List<GalMemoFaacDeprDO> deprDOList = new ArrayList<>();

        Map<String, MadFatype> madFatypeMap = memoFaacDeprUtil.buildFatypeMap(faacVO.getAgyCode(), faacVO.getFiscal(), faacVO.getMofDivCode(), faacVO.getTenantId());

        // Each copy gets a new id and a newly generated asset number from the source's keys, and
        // starts with no depreciation, so its net worth equals its original value.
        int size = faacVO.getCopyQuantity();
        for (int i = 0; i < size; i++) {
            GalMemoFaacVO copyfaac = new GalMemoFaacVO();
            BeanUtil.copy(faacVO, copyfaac);
            copyfaac.setFaacId(CommonUtil.uuid());
            String faNo = memoFaacUtil.createNewFaNo(faacVO.getAgyCode(), faacVO.getFiscal(), faacVO.getMofDivCode(), faacVO.getTenantId(), faacVO.getAcbCode(), faacVO.getFaTypeCode());
            copyfaac.setFaNo(faNo);
            copyfaac.setFaStatus(MemoFaacEnum.faStatus.ADD.getCode());
            copyfaac.setVer(1);
            copyfaac.setIsSpited(StringUtil.isEmpty(faacVO.getIsSpited()) ? 0 : faacVO.getIsSpited());
            copyfaac.setDeprSumNum(0);
            copyfaac.setAlreadyDeprNum(0);
            copyfaac.setDeprSumAmt(BigDecimal.ZERO);
            copyfaac.setAlreadySumAmt(BigDecimal.ZERO);
            copyfaac.setNetworthAmt(copyfaac.getOriginalAmt());
            copyfaac.setEstDeprPerds(memoFaacDeprUtil.calculteDeprPerds(copyfaac));
            // Months are cleared after the period count is computed, when years are present.
            if (!ObjectUtils.isEmpty(copyfaac.getEstYear())) {
                copyfaac.setEstMonth(null);
            }

            // An unknown type with a useful life throws here, aborting the copy before any insert.
            List<GalMemoFaacDeprDO> deprList = resolveDeprList(copyfaac, madFatypeMap);
            faacDOList.add(copyfaac);
            deprDOList.addAll(deprList);
        }

        // All copies are inserted together after the loop, then their depreciation rows and logs.
        insertBatchFaaces(faacDOList);
        insertBatchDeprs(deprDOList);

        // 生成备查簿资产操作日志
        insertBatchLogs(faacDOList);
        if (!msg.isSuccess()) {
            log.error(msg.getMsgInfo());
            throw new GalException(GalErrorCode.COMMON_, "复制资产，复制日志异常");
        }
        // The returned data is the source VO, not the created copies.
        return CheckMsg.success().setMsgInfo("资产复制成功").setData(faacVO);
    }

    /**
     * @param faacVO
     * @description 校验资产复制赋值的内容
     */
    private CheckMsg validateCopyFaacVO(GalMemoFaacVO faacVO) {
        if (ObjectUtils.isEmpty(faacVO)) {
            return CheckMsg.fail().setMsgInfo("数据为空！请重新填写");
        }
        // Quantity must be present and at most 50; zero or a negative value passes, and the copy
        // loop then creates nothing.
        if (StringUtil.isEmpty(faacVO.getCopyQuantity())) {
            return CheckMsg.fail().setMsgInfo("复制资产数量需不能为空");
        }

        if (!StringUtil.isEmpty(faacVO.getCopyQuantity()) && faacVO.getCopyQuantity() > 50) {
            return CheckMsg.fail().setMsgInfo("复制资产数量不可大于50");
        }
        return CheckMsg.success();
    }


}
