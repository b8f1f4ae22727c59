/*
 * Handles amortization of prepaid expenses. It loads one plan with its schemes, records and
 * per-period details for editing, and saves an edited plan. It also turns a batch of plans into
 * one amortization voucher. Voucher generation checks that every prepaid voucher line found is
 * posted. It then works out each plan's amount for the period, builds a reversing line plus one
 * offsetting line per scheme account, and saves the voucher. After that it inserts amortization
 * records, advances each plan's period count and marks the matching details. Helpers change the
 * scheme, detail and plan objects passed to them in place, so the order of the calls matters.
 */
package com.soldanix.gal.service.pac;

import com.baidu.unbiz.fluentvalidator.util.CollectionUtil;
import com.soldanix.gal.api.pac.IPacAmoexpService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.pac.GalAmoexpDetailDO;
import com.soldanix.gal.bean.pac.GalAmoexpRecordDO;
import com.soldanix.gal.bean.pac.GalAmoexpSchemeDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacErrorCode;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.pac.PacAmoexpQO;
import com.soldanix.gal.qo.pac.PacAmoexpVoucherQO;
import com.soldanix.gal.service.pac.internal.IGalAmoexpDetailService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpPlanService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpRecordService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpSchemeService;
import com.soldanix.gal.service.pac.util.PacAmoexpUtil;
import com.soldanix.gal.service.pac.util.PacVoucherUtil;
import com.soldanix.gal.vo.pac.GalAmoexpDetailVO;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpRecordVO;
import com.soldanix.gal.vo.pac.GalAmoexpSchemeVO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareAmoexpPlanVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service bean. The shared query helper selectAcoByQo comes from PacCommonServiceImpl.
 */
@Indexed
@Service
public class PacAmoexpServiceImpl extends PacCommonServiceImpl implements IPacAmoexpService {

    private static final Logger log = LoggerFactory.getLogger(PacAmoexpServiceImpl.class);
    /**
     * Reads the amortization records already made per plan and batch-inserts the new ones after a
     * voucher is saved.
     */
    @Autowired
    private IGalAmoexpRecordService galAmoexpRecordService;
    @Autowired
    private IGalAmoexpPlanService galAmoexpPlanService;

    @Autowired
    private IGalAmoexpSchemeService galAmoexpSchemeService;

    @Autowired
    private IGalAmoexpDetailService galAmoexpDetailService;

    @Autowired
    private IVoucherQueryService voucherQueryService;
    /**
     * Injected by bean name rather than by type. It is used only to save the generated voucher.
     */
    @Resource(name = "voucherServiceProxy")
    private IVoucherService voucherService;

    /**
     * Builds the edit view for one planId: the plan header, merged from plan, prepaid lines,
     * records, schemes and details, plus the raw scheme list. Invalid input throws instead of
     * returning a failure message.
     */
    @Override
    public PacPrepareAmoexpPlanVO getAmoplan(final PacAmoexpQO pacAmortizQO) {
        if (!isValid(pacAmortizQO)) {
            throw new IllegalArgumentException("参数中年度，单位代码或者账套代码为空");
        }

        // The same map, holding only planId, serves as the filter for the plan, record and detail
        // selects.
        Map<String, Object> param = new HashMap<>();
        param.put("planId", pacAmortizQO.getPlanId());

        List<GalAmoexpPlanVO> planVOList = galAmoexpPlanService.select(param);

        List<GalAmoexpRecordVO> recordList = galAmoexpRecordService.select(param);
        List<GalAmoexpDetailVO> amoexpDetailList = galAmoexpDetailService.select(param);
        List<GalAmoexpSchemeVO> schemeVOList = galAmoexpSchemeService.selectByPlanId(pacAmortizQO.getPlanId());

        GalAmoexpPlanVO planVO = null;
        List<VoucherDetailVO> detailList = null;
        // When no plan row exists, planVO and detailList stay null and assembleAmoexpPlanVO
        // receives nulls. Otherwise prepaid lines are fetched by each plan row's preDetailId.
        if (!CollectionUtils.isEmpty(planVOList)) {
            planVO = planVOList.get(0);
            List<String> detailIdList = planVOList.stream().map(plan -> plan.getPreDetailId())
                    .collect(Collectors.toList());
            detailList = voucherQueryService.selectThinDetailByIds(detailIdList);
        }
        planVO = PacAmoexpUtil.assembleAmoexpPlanVO(pacAmortizQO, planVO, detailList, recordList, schemeVOList,
                amoexpDetailList);

        // The first scheme's summary and date override the prepaid-voucher fields only when its
        // summary is non-empty. The date is copied even if it is null.
        Optional<GalAmoexpSchemeVO> firstScheme = schemeVOList.stream().findFirst();
        if (firstScheme.isPresent() && !ObjectUtils.isEmpty(firstScheme.get().getDetailSummary())) {
            planVO.setPreVouSummary(firstScheme.get().getDetailSummary());
            planVO.setPreVouDate(firstScheme.get().getVouDate());
        }

        // 待摊明细中存在空的情况
        if (ObjectUtils.isEmpty(planVO.getVouSummary()) || ObjectUtils.isEmpty(planVO.getVouTypeCode()) || ObjectUtils
                .isEmpty(planVO.getLastAttachCnt())) {
            // Fallback candidates are details from the same fiscal year with an earlier period,
            // newest first. For example, with a query for period 5, details for periods 4 and 3,
            // and only period 3 having all three fields, period 3's values are used.
            List<GalAmoexpDetailVO> filterAmoexpDetails = amoexpDetailList.stream().filter(
                    e -> ObjectUtils.nullSafeEquals(e.getFiscal(), pacAmortizQO.getFiscal())
                            && e.getPerd() < pacAmortizQO.getPerd()).sorted(Comparator.comparing(GalAmoexpDetailDO::getPerd).reversed())
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(filterAmoexpDetails)) {
                // The loop stops at the first candidate with summary, voucher type and attachment
                // count all present, so a partly filled newer period never overrides.
                for (GalAmoexpDetailVO amoexpDetail : filterAmoexpDetails) {
                    // 对上一档才有效
                    if(!ObjectUtils.isEmpty(amoexpDetail.getVouSummary()) && !ObjectUtils.isEmpty(amoexpDetail.getVouTypeCode()) && !ObjectUtils.isEmpty(amoexpDetail.getLastAttachCnt())){
                        planVO.setVouSummary(amoexpDetail.getVouSummary());
                        planVO.setVouTypeCode(amoexpDetail.getVouTypeCode());
                        planVO.setLastAttachCnt(amoexpDetail.getLastAttachCnt());
                        break;
                    }
                }
            }
        }

        PacPrepareAmoexpPlanVO amoPlanVO = new PacPrepareAmoexpPlanVO();
        amoPlanVO.setAmoexpPlan(planVO);
        amoPlanVO.setAmoexpSchemes(schemeVOList);

        return amoPlanVO;
    }

    /**
     * Updates the plan, saves its schemes, then copies the plan's voucher type, date, summary and
     * attachment count onto the detail rows for the wrapper's fiscal year, period and plan.
     * Failures come back as a failure message rather than an exception, with the transaction
     * marked rollback-only.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public GalServiceMsg saveAmoplan(final PacPrepareAmoexpPlanVO amoexpPlanVO) {
        if (!isValidPreparePlan(amoexpPlanVO)) {
            return GalServiceMsg.fail("参数中年度，单位代码或者账套代码为空");
        }

        GalServiceMsg msg = null;
        try {
            GalAmoexpPlanVO info = amoexpPlanVO.getAmoexpPlan();
            galAmoexpPlanService.updateById(info);

            // A failed scheme save returns normally, so setRollbackOnly is what undoes the plan
            // update already made above.
            msg = galAmoexpSchemeService.save(info, amoexpPlanVO.getAmoexpSchemes());
            if (!msg.isSuccess()) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return msg;
            }

            // 将分摊计划中的凭证类型，会计摘要，制证日期，附件张数回写到待摊需求详情
            Map updateParams = new HashMap();
            // Fiscal year and period come from the wrapper, not from the plan, so the write-back
            // targets the period being edited.
            updateParams.put("fiscal", amoexpPlanVO.getFiscal());
            updateParams.put("perd", amoexpPlanVO.getPerd());
            updateParams.put("planId", info.getPlanId());
            updateParams.put("vouTypeCode", info.getVouTypeCode());
            updateParams.put("vouDate", info.getVouDate());
            updateParams.put("vouSummary", info.getVouSummary());
            updateParams.put("lastAttachCnt", info.getLastAttachCnt());
            galAmoexpDetailService.updateByDetailCond(updateParams);

        } catch (Exception e) {
            // Any exception also marks the transaction rollback-only, so none of the three writes
            // persists. The caller gets only a generic failure message.
            log.error("PacAmoexpServiceImpl-->saveAmoplan", e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            msg = GalServiceMsg.fail("保存摊销方案错误");
        }
        return msg;
    }

    /**
     * Creates one voucher covering every plan in the request, then persists the records, plan
     * progress and detail status that depend on the saved voucher. Validation problems return a
     * failure message; errors during building or saving throw, which rolls back the whole
     * transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public GalServiceMsg generateVoucher(final PacAmoexpVoucherQO amoexpVoucherQO) {
        if (!amoexpVoucherQO.isValid()) {
            return GalServiceMsg.fail("参数中年度，单位代码或者账套代码为空");
        }

        // An empty plan list stops here, before any lookup or write.
        if (ObjectUtils.isEmpty(amoexpVoucherQO) || CollectionUtils.isEmpty(amoexpVoucherQO.getAmoexpPlanList())) {
            return GalServiceMsg.fail("分摊计划为空，不能生成摊销凭证");
        }

        List<GalAmoexpPlanVO> planList = amoexpVoucherQO.getAmoexpPlanList();
        // 检查分摊凭证是否已记账
        List<VoucherDetailVO> preDetailList = voucherQueryService
                .selectThinDetailByIds(planList.stream().map(plan -> plan.getPreDetailId()).collect(Collectors.toList()));

        // The first prepaid line not in POSTED status aborts generation. The message shows its
        // voucher type, its period padded to two digits (3 becomes 03) and its number. A plan
        // whose prepaid line is not found is rejected later in the loop.
        for (VoucherDetailVO item : preDetailList) {
            if (!VoucherEnum.VouStatus.POSTED.getCode().equals(item.getVouStatus())) {
                return GalServiceMsg.fail(String.format("分摊凭证%s-%02d-%s未记账，不能生成摊销凭证", item.getVouTypeCode(),
                        item.getPerd(), item.getVouNo()));
            }
        }

        // Schemes and records are loaded once for all plans and filtered per plan inside the loop.
        List<GalAmoexpSchemeVO> schemeList = getAmoexpSchemeList(planList);
        List<GalAmoexpRecordVO> recordList = getAmoexpRecordList(planList);
        // Besides returning this period's details, this call may write back inherited summary,
        // type and attachment values. Those writes roll back if generation later fails.
        List<GalAmoexpDetailVO> currPredDetailList = getAmoexpDetailList(amoexpVoucherQO.getFiscal(), amoexpVoucherQO.getPerd(), planList);
        // Keyed by planId. If one plan has several details for the period, the first one is kept.
        Map<String, GalAmoexpDetailVO> currPredDetailMap = currPredDetailList.stream().collect(Collectors.toMap(GalAmoexpDetailDO::getPlanId, a -> a, (k1, k2) -> k1));

        // Records are collected across all plans and inserted only after the voucher is saved,
        // because they need its id.
        List<GalAmoexpRecordVO> shoulAddRecords = new ArrayList<>();

        // 组织摊销凭证头
        VoucherVO voucherHead = PacVoucherUtil.createVoucherHeadPrepare(amoexpVoucherQO,
                VoucherEnum.VouKind.USUAL.getCode());
        // The voucher id is assigned here, before any line is built, because each amortization
        // line copies it.
        voucherHead.setEntityId();
        // The voucher type comes from the first current-period detail, if there is one.
        if (!CollectionUtils.isEmpty(currPredDetailList)) {
            voucherHead.setVouTypeCode(currPredDetailList.get(0).getVouTypeCode());
        }

        // Summary, date and attachment count come from the first plan only when all three are
        // filled. Otherwise they come from that plan's current-period detail. The date is put on
        // the query object because calcVouDate reads it from there.
        Optional<GalAmoexpPlanVO> firstPlan = planList.stream().findFirst();
        if (firstPlan.isPresent()) {
            if (!ObjectUtils.isEmpty(firstPlan.get().getVouSummary()) &&
                    !ObjectUtils.isEmpty(firstPlan.get().getVouTypeCode()) &&
                    !ObjectUtils.isEmpty(firstPlan.get().getLastAttachCnt())) {
                voucherHead.setVouSummary(firstPlan.get().getVouSummary());
                amoexpVoucherQO.setVouDate(firstPlan.get().getVouDate());
                voucherHead.setAttachCnt(firstPlan.get().getLastAttachCnt());
            } else {// 处理对上一档更改的情况
                GalAmoexpDetailVO firstAmoexpDetail = currPredDetailMap.get(firstPlan.get().getPlanId());
                if (firstAmoexpDetail != null) {
                    voucherHead.setVouSummary(firstAmoexpDetail.getVouSummary());
                    amoexpVoucherQO.setVouDate(firstAmoexpDetail.getVouDate());
                    voucherHead.setAttachCnt(firstAmoexpDetail.getLastAttachCnt());
                }
            }
        }

        // 计算摊销凭证的制证日期
        voucherHead.setVouDate(PacAmoexpUtil.calcVouDate(amoexpVoucherQO));

        // Voucher lines in final order. Their positions become the sequence numbers assigned in
        // buildVoucher.
        List<VoucherDetailVO> details = new ArrayList<>();
        // The position of the current plan's amortization line within details. It is stored in the
        // record as a 1-based line reference.
        int amortizDetailIndex = 0;
        if (!CollectionUtils.isEmpty(planList)) {
            // The account list is fetched once for the fiscal year, agency, book, division and
            // tenant, then passed to each line build.
            List<MadAco> acoList = this.selectAcoByQo(MadAcoQO.create(MadAcoQO.class,
                    amoexpVoucherQO.map("fiscal", "agyCode", "acbCode", "mofDivCode", "tenantId")));
            int size = planList.size();
            for (int idx = 0; idx < size; idx++) {
                GalAmoexpPlanVO plan = planList.get(idx);
                VoucherDetailVO preDetail = filterAmoexpPreDetail(plan, preDetailList);
                GalAmoexpDetailVO thisDetail = currPredDetailMap.get(plan.getPlanId());
                List<GalAmoexpSchemeVO> thisSchemes = filterAmoexpSchemes(plan, schemeList);
                List<GalAmoexpRecordVO> thisRecords = filterAmoexpRecords(plan, recordList);
                // A missing prepaid line or an empty scheme list throws. Under rollbackFor =
                // Exception, the whole batch rolls back, including earlier detail write-backs.
                if (ObjectUtils.isEmpty(preDetail)) {
                    throw new PacBusinessException(PacErrorCode.PAC_OUT_DETAIL_IS_EMPTY, "待摊费用凭证分录为空");
                }

                if (CollectionUtils.isEmpty(thisSchemes)) {
                    throw new PacBusinessException(PacErrorCode.PAC_IN_DETAIL_IS_EMPTY, "摊销待摊费用方案为空");
                }

                // This period's amount for the plan. It is checked against the unamortized balance
                // before any line is built from it.
                BigDecimal thisAmortizAmount = calculateAmortizStadAmt(plan, preDetail, thisSchemes, thisRecords);

                // A copy of the prepaid line with its direction flipped and this period's amount.
                // It reduces the prepaid balance.
                VoucherDetailVO amortizDetail = createOppoPreDetail(preDetail, thisAmortizAmount, thisSchemes);
                amortizDetail.setVouId(voucherHead.getVouId());
                if (thisDetail != null) {
                    // A current-period detail summary overrides the summary chosen in
                    // createOppoPreDetail.
                    amortizDetail.setDetailSummary(thisDetail.getVouSummary());
                }

                AmortizExpenseDetailInfo detailInfo = createAmoExpenseDetailInfo(amortizDetail, thisSchemes, acoList);
                // A plan whose scheme lines come out empty adds no lines and no record to the
                // voucher.
                if (ObjectUtils.isEmpty(detailInfo) || CollectionUtils.isEmpty(detailInfo.getDetails())) {
                    continue;
                }

                // 借方分录排在前面
                if (amortizDetail.getDrCr() == 1) {
                    // A debit amortization line (drCr 1) goes before its scheme lines; a credit
                    // one goes after them. For example, with 3 lines already present and 2 scheme
                    // lines, a debit line lands at index 3, while a credit line lands at index 5.
                    details.add(amortizDetail);
                    amortizDetailIndex = details.size() - 1;
                    details.addAll(detailInfo.getDetails());
                } else {
                    details.addAll(detailInfo.getDetails());
                    details.add(amortizDetail);
                    amortizDetailIndex = details.size() - 1;
                }

                // One record per plan, pointing at the amortization line's position.
                List<GalAmoexpRecordVO> amoexpRecords = createAmoexpRecords(amortizDetail, plan, amortizDetailIndex);
                if (!CollectionUtils.isEmpty(amoexpRecords)) {
                    shoulAddRecords.addAll(amoexpRecords);
                }
            }
        }

        GalServiceMsg voucherMsg = null;
        try {
            // Throws if no plan produced any line, so an empty voucher is never sent to the
            // voucher service.
            this.buildVoucher(voucherHead, details);
            // An unsuccessful save is turned into a VoucherBusinessException, so it goes through
            // the catch below and rolls the transaction back.
            voucherMsg = voucherService.save(voucherHead, VoucherActionEnum.Function.GALPAC.getCode());

            if (!voucherMsg.isSuccess()) {
                throw new VoucherBusinessException(voucherMsg.getErrorCode(), voucherMsg.getMsgInfo(), voucherMsg.getData());
            }
            // The saved voucher returned in the message's data supplies the voucher id and
            // formatted number used by the follow-up writes.
            addAmoexpRecords(shoulAddRecords, (VoucherVO) voucherMsg.getData(), amoexpVoucherQO);

            // 更新分摊计划占用信息
            updateAmoexpPlan(planList, amoexpVoucherQO);
            // Must run after addAmoexpRecords, which sets the fiscal year, period and voucher id
            // on the records. This call copies those values into its detail update map.
            updateAmoexpDetails(shoulAddRecords, (VoucherVO) voucherMsg.getData());

            // The caller receives only the voucher's key view, not the full voucher with its
            // lines.
            if (voucherMsg.getData() != null) {
                voucherMsg.setData(((VoucherVO) voucherMsg.getData()).keyVO());
            }

            return voucherMsg;
        } catch (Exception e) {
            // The error is logged and rethrown, so the caller sees the exception and the
            // transaction rolls back.
            if (log.isDebugEnabled()) {
                log.debug(String.format("分摊待摊费用，生成凭证异常, %s", e.getMessage()), e);
            }

            log.error(String.format("分摊待摊费用，生成凭证异常, %s", e.getMessage()), e);
            voucherMsg = GalServiceMsg.fail(String.format("分摊待摊费用，生成凭证异常, %s", e.getMessage()));
            throw e;
        }
    }

    private void buildVoucher(VoucherVO voucherHead, List<VoucherDetailVO> details) throws PacBusinessException {
        if (!CollectionUtils.isEmpty(details)) {
            int size = details.size();
            for (int idx = 0; idx < size; idx++) {
                VoucherDetailVO voucherDetailVO = details.get(idx);
                // Held in its own local so the lambda below can capture each line's number.
                int seq = idx + 1;
                voucherDetailVO.setSeq(seq);
                if (!CollectionUtils.isEmpty(voucherDetailVO.getAuxses())) {
                    voucherDetailVO.getAuxses().stream().forEach(aux -> aux.setDetailSeq(seq));
                }
            }

            voucherHead.setFac(details);
            // 不要拆科目
            voucherHead.setIsForceUnPairAc(1);
            // 不要自动补空号
            voucherHead.setIsFillFreeVouNo(0);
            voucherHead.setErrFlag("0");
        } else {
            throw new PacBusinessException(PacErrorCode.PAC_VOU_DETAIL_IS_EMPTY, "组织摊销凭证的分录为空");
        }
    }

    /**
     * Advances every plan in the list by one amortized period and persists it. On a plan's first
     * amortization, when both start fields are empty, the start year and period are set to the
     * request's.
     */
    private void updateAmoexpPlan(List<GalAmoexpPlanVO> planList, PacAmoexpVoucherQO amoexpVoucherQO) {
        if (CollectionUtils.isEmpty(planList)) {
            return;
        }

        int size = planList.size();
        for (int idx = 0; idx < size; idx++) {
            GalAmoexpPlanVO plan = planList.get(idx);
            if (ObjectUtils.isEmpty(plan.getStartFiscal()) && ObjectUtils.isEmpty(plan.getStartPerd())) {
                plan.setStartFiscal(amoexpVoucherQO.getFiscal());
                plan.setStartPerd(amoexpVoucherQO.getPerd());
            }

            // A null count counts as zero. For example, 11 amortized out of a total of 12 becomes
            // 12, which equals the total and sets the finished flag.
            int perds = plan.getAmortizedPerds() == null ? 1 : plan.getAmortizedPerds() + 1;
            // 已摊销期数达到总期数时标记为摊销完成
            if (perds == plan.getTotalAmortizPerds()) {
                plan.setIsFinishAmortized(1);
            }

            plan.setAmortizedPerds(perds);

            // Each plan is written separately by id, inside the caller's transaction.
            galAmoexpPlanService.updateById(plan);
        }
    }

    /**
     * For each new record, passes its fiscal year, period, plan, voucher id and record id, the
     * saved voucher's formatted number and the status "已摊销" to the detail service in one update
     * map.
     */
    private void updateAmoexpDetails(List<GalAmoexpRecordVO> shoulAddRecords, VoucherVO voucherVO) {
        if (CollectionUtils.isEmpty(shoulAddRecords)) {
            return;
        }

        int size = shoulAddRecords.size();
        for (int idx = 0; idx < size; idx++) {
            GalAmoexpRecordVO recordVO = shoulAddRecords.get(idx);

            Map map = new HashMap<>();
            map.put("fiscal", recordVO.getFiscal());
            map.put("perd", recordVO.getPerd());
            map.put("planId", recordVO.getPlanId());
            map.put("vouId", recordVO.getVouId());
            map.put("vouNo", voucherVO.getFormatVouNo());
            map.put("recordId", recordVO.getRecordId());
            // 标识为已摊销
            map.put("amortizStatus", "已摊销");

            galAmoexpDetailService.updateByDetailCond(map);
        }
    }

    /**
     * Completes each pending record with context from the request, the saved voucher's id and its
     * period number, then inserts them all in one batch.
     */
    private void addAmoexpRecords(List<GalAmoexpRecordVO> shoulAddRecords, VoucherVO voucherVO,
            PacAmoexpVoucherQO amoexpVoucherQO) {
        if (!CollectionUtils.isEmpty(shoulAddRecords)) {
            List<String> planIds = shoulAddRecords.stream().map(rec -> rec.getPlanId()).collect(Collectors.toList());
            // Existing records are read before the batch insert, so the new records are not
            // counted among them.
            List<GalAmoexpRecordVO> dbRecords = galAmoexpRecordService.selectByPlanIds(planIds);
            Map<String, List<GalAmoexpRecordVO>> groupByPlanIdMap = dbRecords.stream()
                    .collect(Collectors.groupingBy(GalAmoexpRecordDO::getPlanId));
            int size = shoulAddRecords.size();
            for (int idx = 0; idx < size; idx++) {
                GalAmoexpRecordVO record = shoulAddRecords.get(idx);
                record.setFiscal(amoexpVoucherQO.getFiscal());
                record.setAgyCode(amoexpVoucherQO.getAgyCode());
                record.setMofDivCode(amoexpVoucherQO.getMofDivCode());
                record.setTenantId(amoexpVoucherQO.getTenantId());
                record.setAgyName(amoexpVoucherQO.getAgyName());
                record.setAcbCode(amoexpVoucherQO.getAcbCode());
                record.setAcbName(amoexpVoucherQO.getAcbName());
                record.setPerd(amoexpVoucherQO.getPerd());
                record.setVouId(voucherVO.getVouId());
                List<GalAmoexpRecordVO> recedList = groupByPlanIdMap.get(record.getPlanId());
                // The period number is the plan's existing record count plus one. For example, 2
                // stored records give period 3.
                int currentAmoPerd = CollectionUtils.isEmpty(recedList) ? 1 : recedList.size() + 1;
                record.setCurrentAmortizPerd(currentAmoPerd);
                if (!ObjectUtils.isEmpty(record.getVouDetailId())) {
                }
            }

            // The records are inserted only here, after every field has been filled in.
            galAmoexpRecordService.batchInsert(shoulAddRecords);
        }
    }

    /**
     * Builds the offsetting lines for one amortization line: one line per scheme account code, in
     * the opposite direction. Each scheme under that account becomes an auxiliary row. Only the
     * detail lines are read by generateVoucher.
     */
    private AmortizExpenseDetailInfo createAmoExpenseDetailInfo(VoucherDetailVO amortizDetail,
            List<GalAmoexpSchemeVO> thisSchemes, List<MadAco> acoList) {
        if (CollectionUtils.isEmpty(thisSchemes)) {
            return new AmortizExpenseDetailInfo();
        }

        AmortizExpenseDetailInfo info = new AmortizExpenseDetailInfo();
        List<VoucherDetailVO> details = new ArrayList<>();
        List<GalAmoexpRecordVO> records = new ArrayList<>();
        /**
         * 按本期摊销金额重新计算方案金额
         */
        calcAmoExpenseSchemesAmount(amortizDetail.getStadAmt(), thisSchemes);
        // The opposite direction of the amortization line: 1 becomes -1, and -1 becomes 1.
        int oppoDrCr = amortizDetail.getDrCr().intValue() * -1;
        // Account order in the output follows the grouping map's iteration, not the scheme order.
        Map<String, List<GalAmoexpSchemeVO>> groupByAcoMap = thisSchemes.stream()
                .collect(Collectors.groupingBy(GalAmoexpSchemeDO::getAcoCode));
        Set<Map.Entry<String, List<GalAmoexpSchemeVO>>> acoSet = groupByAcoMap.entrySet();
        if (!acoSet.isEmpty()) {
            acoSet.forEach(entry -> {
                if (!CollectionUtils.isEmpty(entry.getValue())) {
                    GalAmoexpSchemeVO tempScheme = entry.getValue().get(0);
                    VoucherDetailVO detail = new VoucherDetailVO();
                    detail.setDrCr(oppoDrCr);
                    detail.setAcoCode(tempScheme.getAcoCode());
                    detail.setAcoName(tempScheme.getAcoName());
                    detail.setDetailSummary(amortizDetail.getDetailSummary());
                    detail.setAcaCode(amortizDetail.getAcaCode());

                    List<VoucherAuxVO> auxes = new ArrayList<>();
                    BigDecimal detailStadAmt = BigDecimal.ZERO;
                    int size = entry.getValue().size();
                    for (int idx = 0; idx < size; idx++) {
                        GalAmoexpSchemeVO amoexpScheme = entry.getValue().get(idx);
                        // The auxiliary row starts from the line's own fields, such as direction,
                        // account and summary, and is then overlaid with the scheme's dimension
                        // fields.
                        VoucherAuxVO aux = VoucherAuxVO.create(VoucherAuxVO.class, detail.map());
                        aux.setAuxFields(amoexpScheme.map());

                        // A scheme still holding no amount contributes the full amortization
                        // amount.
                        if (amoexpScheme.getStadAmt() == null
                                || 0 == BigDecimal.ZERO.compareTo(amoexpScheme.getStadAmt())) {
                            // 处理辅助核算分录中的金额为空的情况
                            aux.setStadAmt(amortizDetail.getStadAmt());
                        } else {
                            aux.setStadAmt(amoexpScheme.getStadAmt());
                        }

                        // Only rows with at least one dimension value are attached. The amount is
                        // added to the line total either way.
                        if (!CollectionUtils.isEmpty(aux.getNonEmptyAuxList())) {
                            auxes.add(aux);
                        }

                        detailStadAmt = NumberTools.add(aux.getStadAmt(), detailStadAmt);
                    }

                    detail.setStadAmt(detailStadAmt);
                    if (!CollectionUtils.isEmpty(auxes)) {
                        detail.setAuxses(auxes);
                    }
                    details.add(detail);
                }
            });
        }

        info.setDetails(details);
        info.setAmoexpRecords(records);
        return info;
    }

    /**
     * Makes the scheme amounts add up to amoStadAmt. When every scheme has a non-zero amount, they
     * are scaled by amoStadAmt divided by their total. Otherwise every scheme must carry a
     * non-zero ratio, and the amounts become amoStadAmt times ratio.
     */
    private void calcAmoExpenseSchemesAmount(BigDecimal amoStadAmt, List<GalAmoexpSchemeVO> thisSchemes) {
        if (CollectionUtil.isEmpty(thisSchemes)) {
            return;
        }

        long emptyAmtCount = thisSchemes.stream()
                .filter(scheme -> scheme.getStadAmt() == null || 0 == NumberTools.compare(BigDecimal.ZERO, scheme
                        .getStadAmt())).count();
        if (emptyAmtCount == 0) {
            BigDecimal totalAmt = CollectionUtils.isEmpty(thisSchemes) ? BigDecimal.ZERO
                    : thisSchemes.stream().filter(scheme -> scheme != null && scheme.getStadAmt() != null)
                            .map(GalAmoexpSchemeVO::getStadAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Amounts that already add up to the target are left untouched.
            if (0 == NumberTools.compare(totalAmt, amoStadAmt)) {
                return;
            }

            BigDecimal factor = BigDecimal.ZERO;
            try {
                // For example, schemes of 60 and 40 (total 100) with a target of 50 give a factor
                // of 0.5. The results are 30, then 50 - 30 = 20 for the last scheme.
                factor = NumberTools.divide(amoStadAmt, totalAmt);
                if (NumberTools.compare(factor, BigDecimal.ZERO) == 0) {
                    throw new PacBusinessException(PacErrorCode.PAC_AMOEXP_AMOUNT_DIS_RATIO_IS_EMPTY,
                            "计算摊销方案中本期应摊销金额系数出现问题，系数计算为零，请分摊方案数据");
                }
            } catch (PacBusinessException e) {
                throw e;
            } catch (Exception e) {
            }

            calcSchemesAmountByRatio(amoStadAmt, thisSchemes, factor);
        } else {
            // In ratio mode every scheme needs a ratio, including schemes that already carry an
            // amount.
            long ratioCount = thisSchemes.stream()
                    .filter(scheme -> scheme.getDisRatio() == null || 0 == NumberTools.compare(BigDecimal.ZERO, scheme
                            .getDisRatio())).count();
            if (ratioCount != 0) {
                throw new PacBusinessException(PacErrorCode.PAC_AMOEXP_AMOUNT_DIS_RATIO_IS_EMPTY, "摊销方案中的摊销比例不能为空");
            }

            calcSchemesAmountByRatio(amoStadAmt, thisSchemes, null);
        }
    }

    /**
     * 根据摊销比率计算本期方案中各摊销科目金额，尾差在最后一条计算
     * @param amoStadAmt
     * @param thisSchemes
     * @param factor
     */
    private void calcSchemesAmountByRatio(BigDecimal amoStadAmt, List<GalAmoexpSchemeVO> thisSchemes,
            BigDecimal factor) {
        BigDecimal subAmt = BigDecimal.ZERO;
        BigDecimal amt = BigDecimal.ZERO;
        int size = thisSchemes.size();
        for (int idx = 0; idx < size; idx++) {
            GalAmoexpSchemeVO scheme = thisSchemes.get(idx);
            // The last scheme takes the remainder, so the amounts add up to amoStadAmt exactly
            // despite rounding to 2 places. For example, ratios of 0.3, 0.3 and 0.4 on 100 give
            // 30, 30 and 40.
            if (idx == size - 1) {
                amt = NumberTools.subtract(amoStadAmt, subAmt);
            } else if (factor == null) {
                // A null factor selects ratio mode; otherwise the scheme's current amount is
                // scaled.
                amt = NumberTools.round(NumberTools.multiply(amoStadAmt, scheme.getDisRatio()), 2);
            } else {
                amt = NumberTools.round(NumberTools.multiply(scheme.getStadAmt(), factor), 2);
            }

            scheme.setStadAmt(amt);
            subAmt = NumberTools.add(subAmt, amt);
        }
    }

    /**
     * Returns a one-element list with the record for this plan. Fiscal year, period and voucher id
     * are filled in later by addAmoexpRecords.
     */
    private List<GalAmoexpRecordVO> createAmoexpRecords(VoucherDetailVO amortizDetails, GalAmoexpPlanVO plan,
            int amortizDetailIndex) {
        if (ObjectUtils.isEmpty(amortizDetails) || ObjectUtils.isEmpty(plan)) {
            return new ArrayList<>();
        }

        List<GalAmoexpRecordVO> records = new ArrayList<>();
        GalAmoexpRecordVO record = new GalAmoexpRecordVO();
        record.setEntityId();
        record.setPlanId(plan.getPlanId());
        record.setAmortizStadAmt(amortizDetails.getStadAmt());
        record.setTotalAmortizPerds(plan.getTotalAmortizPerds());
        record.setAmortizMode(plan.getAmortizMode());
        record.setIsAvgAmortiz(plan.getIsAvgAmortiz());
        // Index plus one matches the sequence number buildVoucher will give this line, because the
        // details list is not reordered afterwards. For example, index 3 gives "4".
        record.setVouDetailId(String.valueOf(amortizDetailIndex + 1));
        // 记录待摊凭证id
        record.setPreVouId(plan.getPreVouId());
        records.add(record);
        return records;
    }

    /**
     * Deep-copies the prepaid line so the original keeps its amount, which is still needed as the
     * ratio base. Ids are cleared so the copy is saved as a new line.
     */
    private VoucherDetailVO createOppoPreDetail(VoucherDetailVO preDetail, BigDecimal thisAmortizAmount,
            List<GalAmoexpSchemeVO> thisSchemes) {
        if (ObjectUtils.isEmpty(preDetail)) {
            return null;
        }

        VoucherDetailVO detail = preDetail.deepClone();

        int oppoDrCr = detail.getDrCr().intValue() * -1;
        detail.clearEntityId();
        detail.setDrCr(oppoDrCr);
        // The first scheme's summary wins; otherwise the prepaid voucher's summary is used.
        String detailSummary = ObjectUtils.isEmpty(thisSchemes.get(0).getDetailSummary()) ? detail.getVouSummary()
                : thisSchemes.get(0).getDetailSummary();
        detail.setDetailSummary(detailSummary);
        detail.setStadAmt(thisAmortizAmount);
        if (!CollectionUtils.isEmpty(detail.getAuxses())) {
            // 修改基本分录和辅助核算分录金额
            if (detail.getAuxses().size() == 1) {
                detail.getAuxses().get(0).clearEntityId();
                detail.getAuxses().get(0).setStadAmt(thisAmortizAmount);
                detail.getAuxses().get(0).setDrCr(oppoDrCr);
            } else {
                // 摊销辅助核算分录金额计算使用比例算，尾差挂在最后一个辅助核算上
                BigDecimal allAmt = preDetail.getStadAmt();
                BigDecimal factor = new BigDecimal("0");
                try {
                    factor = NumberTools.divide(thisAmortizAmount, allAmt);
                    if (NumberTools.compare(factor, BigDecimal.ZERO) == 0) {
                        // A zero factor falls back to one over the first scheme's total period
                        // count.
                        Integer totalAmortizPerds = thisSchemes.get(0).getTotalAmortizPerds();
                        factor = NumberTools.divide(1, totalAmortizPerds);
                    }
                } catch (Exception e) {
                }
                BigDecimal subAmt = new BigDecimal("0");
                BigDecimal amt = new BigDecimal("0");
                int size = detail.getAuxses().size();
                for (int idx = 0; idx < size; idx++) {
                    VoucherAuxVO aux = detail.getAuxses().get(idx);
                    aux.clearEntityId();
                    aux.setDrCr(oppoDrCr);

                    if (idx == size - 1) {
                        amt = NumberTools.subtract(thisAmortizAmount, subAmt);
                    } else {
                        // Each row's original amount from the copy is read before it is
                        // overwritten, so every row is scaled from its prepaid value.
                        amt = NumberTools.round(NumberTools.multiply(aux.getStadAmt(), factor), 0);
                    }

                    aux.setStadAmt(amt);
                    subAmt = NumberTools.add(subAmt, amt);
                }
            }
        }

        return detail;
    }

    /**
     * 计算本期摊销金额
     *
     * @param plan
     * @param preDetail
     * @param thisSchemes
     * @param thisRecords
     *            已经摊销记录
     * @return
     */
    private BigDecimal calculateAmortizStadAmt(GalAmoexpPlanVO plan, VoucherDetailVO preDetail,
            List<GalAmoexpSchemeVO> thisSchemes, List<GalAmoexpRecordVO> thisRecords) {
        // Computes the unamortized balance as the prepaid line's amount minus the amounts of all
        // earlier records.
        BigDecimal preStadAmt = preDetail.getStadAmt();
        BigDecimal amortizedAmt = CollectionUtils.isEmpty(thisRecords) ? BigDecimal.ZERO
                : thisRecords.stream().filter(rec -> rec != null && rec.getAmortizStadAmt() != null)
                        .map(GalAmoexpRecordVO::getAmortizStadAmt).reduce(BigDecimal.ZERO, BigDecimal::add);

        // Scheme amounts are summed before any rescaling, so this reflects the amounts stored on
        // the schemes. If they add up to zero, the plan's own amount for this period is used.
        BigDecimal thisAmortize = CollectionUtils.isEmpty(thisSchemes) ? BigDecimal.ZERO
                : thisSchemes.stream().filter(schm -> schm != null && schm.getStadAmt() != null)
                        .map(GalAmoexpSchemeVO::getStadAmt).reduce(BigDecimal.ZERO, BigDecimal::add);

        if (BigDecimal.ZERO.compareTo(thisAmortize) == 0) {
            thisAmortize = plan.getThisAmoAmt();
        }
        BigDecimal unAmortize = NumberTools.subtract(preStadAmt, amortizedAmt);
        // The over-limit check runs before the last-period substitution. For example, with a
        // prepaid amount of 1000 and 750 already amortized, schemes adding up to 300 throw, while
        // 200 in the final period becomes 250.
        int compare = NumberTools.compare(thisAmortize, unAmortize);
        if (compare == 1) {
            throw new PacBusinessException(PacErrorCode.PAC_AMOEXP_AMOUNT_GREATER_THAN_SHOULD, "摊销金额不能大于待摊销金额");
        } else if (isAmoSurplusAmount(plan, thisRecords)) {
            // 最后一期金额为应摊销金额减去已摊销金额
            thisAmortize = unAmortize;
        }

        return thisAmortize;
    }

    /**
     * True for a plan flagged one-time (1), or when the record count is one short of the total.
     * For example, 3 records out of 4 periods means the coming period is the last. A missing total
     * becomes -1, which the count can never be one short of.
     */
    private boolean isAmoSurplusAmount(GalAmoexpPlanVO plan, List<GalAmoexpRecordVO> records) {
        if (!ObjectUtils.isEmpty(plan.getIsOneTime()) && plan.getIsOneTime() == 1) {
            return Boolean.TRUE;
        }

        int amoedPerds = CollectionUtils.isEmpty(records) ? 0 : records.size();
        int totalPerds = ObjectUtils.isEmpty(plan.getTotalAmortizPerds()) ? -1 : plan.getTotalAmortizPerds();
        if (amoedPerds == totalPerds - 1) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    /**
     * Returns null, not an empty list, when the plan, its id or the record list is empty.
     * calculateAmortizStadAmt treats null as no records.
     */
    private List<GalAmoexpRecordVO> filterAmoexpRecords(GalAmoexpPlanVO plan, List<GalAmoexpRecordVO> recordList) {
        if (!ObjectUtils.isEmpty(plan) && !ObjectUtils.isEmpty(plan.getPlanId()) && !CollectionUtils
                .isEmpty(recordList)) {
            List<GalAmoexpRecordVO> records = recordList.stream()
                    .filter(record -> record.getPlanId().equals(plan.getPlanId())).collect(Collectors.toList());
            return records;
        }

        return null;
    }

    /**
     * A null result here makes generateVoucher throw for the plan.
     */
    private List<GalAmoexpSchemeVO> filterAmoexpSchemes(GalAmoexpPlanVO plan, List<GalAmoexpSchemeVO> schemeList) {
        if (!ObjectUtils.isEmpty(plan) && !ObjectUtils.isEmpty(plan.getPlanId()) && !CollectionUtils
                .isEmpty(schemeList)) {
            List<GalAmoexpSchemeVO> schemes = schemeList.stream()
                    .filter(scheme -> scheme.getPlanId().equals(plan.getPlanId())).collect(Collectors.toList());
            return schemes;
        }

        return null;
    }

    /**
     * Matches on detailId and returns null when no line is found; generateVoucher rejects a plan
     * in that case.
     */
    private VoucherDetailVO filterAmoexpPreDetail(GalAmoexpPlanVO plan, List<VoucherDetailVO> preDetailList) {
        if (!ObjectUtils.isEmpty(plan) && !ObjectUtils.isEmpty(plan.getPreDetailId()) && !CollectionUtils
                .isEmpty(preDetailList)) {
            Optional<VoucherDetailVO> findFirst = preDetailList.stream()
                    .filter(detail -> detail.getDetailId().equals(plan.getPreDetailId())).findFirst();
            VoucherDetailVO preDetail = null;
            if (findFirst != null && findFirst.isPresent()) {
                preDetail = findFirst.get();
            }
            return preDetail;
        }

        return null;
    }

    private List<GalAmoexpRecordVO> getAmoexpRecordList(List<GalAmoexpPlanVO> planList) {
        if (CollectionUtils.isEmpty(planList)) {
            return new ArrayList<>();
        }

        List<GalAmoexpRecordVO> recordList = galAmoexpRecordService
                .selectByPlanIds(planList.stream().map(plan -> plan.getPlanId()).collect(Collectors.toList()));
        return recordList;
    }

    /**
     * Loads all details of the plans but returns only those of the requested year and period. Each
     * returned detail missing any of summary, voucher type or attachment count inherits them from
     * the newest complete earlier period of the same year, and that change is persisted.
     */
    private List<GalAmoexpDetailVO> getAmoexpDetailList(Integer fiscalYear, Integer period, List<GalAmoexpPlanVO> planList) {
        // The key is fiscal year and period joined by a hyphen, without padding, matching the
        // grouping key below.
        String fiscalPeriod = String.format("%d-%d", fiscalYear, period);
        if (CollectionUtils.isEmpty(planList)) {
            return new ArrayList<>();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("planIdList", planList.stream().map(plan -> plan.getPlanId()).distinct().collect(Collectors.toList()));
        List<GalAmoexpDetailVO> detailList = galAmoexpDetailService.select(params);
        Map<String, List<GalAmoexpDetailVO>> detailListGroup = detailList.stream().collect(Collectors.groupingBy(GalAmoexpDetailDO::getPlanId));
        Map<String, List<GalAmoexpDetailVO>> perdDetailGroup = detailList.stream().collect(Collectors.groupingBy(e->String.format("%d-%d", e.getFiscal(), e.getPerd())));
        List<GalAmoexpDetailVO> perdDetailList = perdDetailGroup.getOrDefault(fiscalPeriod, new ArrayList<>());
        for (GalAmoexpDetailVO perdAmoexpDetail : perdDetailList) {
            // 处理对上一档更改的情况
            if(!ObjectUtils.isEmpty(perdAmoexpDetail.getVouSummary()) && !ObjectUtils.isEmpty(perdAmoexpDetail.getVouTypeCode()) && !ObjectUtils.isEmpty(perdAmoexpDetail.getLastAttachCnt())){
                continue;
            }

            // Never null: the current detail came from detailList, so its plan has a group.
            List<GalAmoexpDetailVO> amoexpDetailList = detailListGroup.get(perdAmoexpDetail.getPlanId());
            List<GalAmoexpDetailVO> filterAmoexpDetails = amoexpDetailList.stream().filter(
                    e -> ObjectUtils.nullSafeEquals(e.getFiscal(), fiscalYear)
                            && e.getPerd() < period).sorted(Comparator.comparing(GalAmoexpDetailDO::getPerd).reversed())
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(filterAmoexpDetails)) {
                for (GalAmoexpDetailVO amoexpDetail : filterAmoexpDetails) {
                    // 对上一档才有效
                    if(!ObjectUtils.isEmpty(amoexpDetail.getVouSummary()) && !ObjectUtils.isEmpty(amoexpDetail.getVouTypeCode()) && !ObjectUtils.isEmpty(amoexpDetail.getLastAttachCnt())){
                        perdAmoexpDetail.setVouSummary(amoexpDetail.getVouSummary());
                        perdAmoexpDetail.setVouTypeCode(amoexpDetail.getVouTypeCode());
                        perdAmoexpDetail.setLastAttachCnt(amoexpDetail.getLastAttachCnt());
                        // The inherited values are saved, so later loads of this detail see them
                        // without falling back again.
                        galAmoexpDetailService.updateByDetailCond(perdAmoexpDetail.map());
                        break;
                    }
                }
            }
        }
        return perdDetailList;
    }


    private List<GalAmoexpSchemeVO> getAmoexpSchemeList(List<GalAmoexpPlanVO> planList) {
        if (CollectionUtils.isEmpty(planList)) {
            return new ArrayList<>();
        }

        List<GalAmoexpSchemeVO> schemeList = galAmoexpSchemeService
                .selectByPlanIds(planList.stream().map(plan -> plan.getPlanId()).collect(Collectors.toList()));
        return schemeList;
    }

    /**
     * An edit request needs the wrapper, a plan, a non-empty scheme list, and the wrapper's own
     * validity check.
     */
    private boolean isValidPreparePlan(final PacPrepareAmoexpPlanVO amoexpPlanVO) {
        if (ObjectUtils.isEmpty(amoexpPlanVO)) {
            return false;
        }

        if (ObjectUtils.isEmpty(amoexpPlanVO.getAmoexpPlan())) {
            return false;
        }

        if (ObjectUtils.isEmpty(amoexpPlanVO.getAmoexpSchemes())) {
            return false;
        }

        if (!amoexpPlanVO.isValid()) {
            return false;
        }

        return true;
    }

    /**
     * A query needs the base validity check plus a non-empty prepaid type code and plan id.
     */
    private boolean isValid(final PacAmoexpQO pacAmortizQO) {
        if (ObjectUtils.isEmpty(pacAmortizQO)) {
            return false;
        }

        if (!pacAmortizQO.isValid()) {
            return false;
        }

        if (ObjectUtils.isEmpty(pacAmortizQO.getPacTypeCode())) {
            return false;
        }

        if (ObjectUtils.isEmpty(pacAmortizQO.getPlanId())) {
            return false;
        }

        return true;
    }

    /**
     * Lombok generates its getters and setters. It carries the offsetting lines built for one
     * plan.
     */
    @Data
    static class AmortizExpenseDetailInfo {
        private List<VoucherDetailVO> details;
        private List<GalAmoexpRecordVO> amoexpRecords;
    }
}
