/*
 * Disposes fixed-asset memo records and reverses such disposals, keeping their depreciation rows,
 * balances, logs and vouchers in step. handled reduces each source asset by the requested share
 * and creates one disposal asset per request. It splits the matching share of the source's
 * depreciation rows onto that asset, writes everything and can then generate a voucher.
 * cancelHandled merges each disposal asset back into its source and rebuilds the source's
 * depreciation schedule from the remaining source rows, the disposal rows and newly generated
 * periods. It then deletes the disposal data and any linked vouchers. handledVou and
 * cancelHandledVou only attach or detach vouchers, and all four public methods roll back on any
 * thrown exception.
 */
package com.soldanix.gal.service.memo.faac.internal.impl;

import com.google.common.collect.Lists;
import com.soldanix.balance.common.BeanUtil;
import com.soldanix.gal.api.memo.faac.IMemoFaacBalanceService;
import com.soldanix.gal.api.memo.faac.IMemoFaacLogService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoErrorCode;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.entity.memo.GalMemoFaacLogDO;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacDeprService;
import com.soldanix.gal.service.memo.faac.internal.IFaacHandleService;
import com.soldanix.gal.service.memo.faac.internal.IFaacModifyService;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.service.memo.faac.internal.IFaacRemoveService;
import com.soldanix.gal.service.memo.faac.internal.IFaacSaveService;
import com.soldanix.gal.service.memo.util.MemoFaacLogUtil;
import com.soldanix.gal.service.memo.util.MemoFaacVouStadDataUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacHandleUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.service.memo.vou.MemoFaacVouUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacLogVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 固定资产处置
 *
 **/
@Indexed
@Service
public class FaacHandleServiceImpl implements IFaacHandleService {

    private static final Logger log = LoggerFactory.getLogger(FaacHandleServiceImpl.class);

    /**
     * Collaborators are field-injected by Spring; apart from them the class keeps no state, so
     * every operation's data moves through parameters and through lists that the private helpers
     * fill or edit in place.
     */
    @Autowired
    IFaacQueryService iFaacQueryService;

    @Autowired
    IFaacSaveService iFaacSaveService;

    @Autowired
    IFaacModifyService iFaacModifyService;

    @Autowired
    IFaacRemoveService iFaacRemoveService;

    @Autowired
    IFaacDeprService iFaacDeprService;

    @Autowired
    IMemoVouRelService iMemoVouRelService;

    @Autowired
    IMemoFaacLogService iMemoFaacLogService;

    @Autowired
    IMemoFaacUtil memoFaacUtil;

    @Autowired
    IMemoFaacDeprUtil memoFaacDeprUtil;

    @Autowired
    MemoFaacVouUtil memoFaacVouUtil;

    @Autowired
    IVoucherQueryService iVoucherQueryService;

    @Autowired
    IVoucherService iVoucherService;

    @Autowired
    IMemoFaacBalanceService iMemoFaacBalanceService;

    @Autowired
    private IMemoFaacHandleUtil memoFaacHandleUtil;

    /**
     * Detaches disposal assets from the given vouchers without deleting the vouchers: it keeps
     * only relation rows whose function type is the disposal code, clears the vouId on the linked
     * assets and removes those relation rows. Vouchers with no disposal relation are left
     * untouched, and finding none simply returns success.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg cancelHandledVou(List<String> vouIds) {
        // The message stays success on every normal path; failures leave only through the wrapped
        // exception in the catch block.
        CheckMsg msg = CheckMsg.success();
        try {
            List<GalMemoVouRelVO> vouRelList = iMemoVouRelService.getMemoVouRelByVouIds(vouIds);
            // Relations of other function types are dropped here; funcType goes through
            // StringUtil.nvl before the comparison.
            vouRelList = vouRelList.stream()
                    .filter(galMemoVouRelDO -> StringUtil.nvl(galMemoVouRelDO.getFuncType())
                            .equals(MemoFaacEnum.FaacAction.DISPOSE.getCode()))
                    .collect(Collectors.toList());
            // vouIds is narrowed to the vouchers that really carry a disposal relation, so the
            // removal below is limited to ids found in disposal relations.
            if (CollectionUtil.isNotEmpty(vouRelList)) {
                // 2.取消资产
                vouIds = vouRelList.stream()
                        .map(galMemoVouRelDO -> galMemoVouRelDO.getVouId())
                        .collect(Collectors.toList());
                List<String> memoIds = vouRelList.stream()
                        .map(galMemoVouRelDO -> galMemoVouRelDO.getMemoId())
                        .collect(Collectors.toList());
                // vouId is set to an empty string, not null, before updateBatchVouId writes the
                // batch.
                List<GalMemoFaacVO> galMemoFaacVOS = iFaacQueryService.selectByIds(memoIds);
                galMemoFaacVOS.forEach((galMemoFaacVO -> {
                    galMemoFaacVO.setVouId("");
                }));
                iFaacModifyService.updateBatchVouId(galMemoFaacVOS);
                MemoVouRelQO relParam = new MemoVouRelQO();
                relParam.setMemoIds(memoIds);
                relParam.setVouIds(vouIds);
                // Both id lists are set, restricting deletion to relation rows between these
                // disposal assets and these vouchers.
                iMemoVouRelService.removeByIds(relParam);
            }
        } catch (Exception e) {
            // Any failure, including a MemoBusinessException from a collaborator, is logged with
            // its cause and rethrown as one generic MemoBusinessException; being an exception, it
            // rolls back the asset and relation updates.
            log.error("MemoFaacService->更新已处置固定资产与凭证关联关系异常", e);
            throw new MemoBusinessException("更新已处置固定资产与凭证关联关系异常", null);
        }
        return msg;
    }

    /**
     * Order matters here: validation runs before any write, source values are reduced in copies,
     * and splitHandleFaac then creates the disposal assets and their depreciation from the stored,
     * still-unreduced source rows. Depreciation of fully emptied sources is deleted through
     * delByDisposeDate, sources are updated, a log is written and a voucher may be generated last.
     * A voucher failure throws, rolling back everything.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg handled(List<MemoFaacHandledQO> faacHandledQOS) {
        // An empty request throws instead of returning a failed message; nothing has been written
        // yet at this point.
        if (CollectionUtils.isEmpty(faacHandledQOS)) {
            throw new MemoBusinessException(MemoErrorCode.MEMO_HANDLE_LIST_IS_EMPTY, "资产处置集合为空");
        }
        // QOs with an empty faacId are left out of the lookups, though the loop below still
        // processes every QO.
        List<String> faacIds = faacHandledQOS.stream()
                .filter(qo -> !ObjectUtils.isEmpty(qo.getFaacId()))
                .map(qo -> qo.getFaacId()).collect(Collectors.toList());
        //资产对应的折旧列表
        List<GalMemoFaacDeprVO> srcDeprList = iFaacDeprService.selectByFaacIds(faacIds);
        // Depreciation rows grouped by asset id; the map holds the same row objects as
        // srcDeprList, so edits made through either view are visible in both.
        Map<String, List<GalMemoFaacDeprVO>> faacIdKeyDeprListMap = srcDeprList.stream()
                .collect(Collectors.groupingBy((faac) -> faac.getFaacId()));

        // A failed validation is returned as-is before anything is written.
        CheckMsg msg = memoFaacUtil.validateHandle(faacHandledQOS, faacIdKeyDeprListMap);
        if (!msg.isSuccess()) {
            return msg;
        }

        // 需要处置的资产
        List<GalMemoFaacVO> beHandleFaacList = new ArrayList<>();
        List<String> shouldDeleteFaacIdList = new ArrayList<>();
        // Each QO is copied into handleVO so the reductions apply only to the copy; the untouched
        // QOs are reused later by splitHandleFaac, logging and voucher generation with their
        // pre-disposal values.
        for (MemoFaacHandledQO beHandleFaac : faacHandledQOS) {
            MemoFaacHandledQO handleVO = new MemoFaacHandledQO();
            BeanUtil.copy(beHandleFaac, handleVO);
            // 计算设置 处置后原值 = 处置前原值 - 处置金额
            handleVO.setOriginalAmt(handleVO.getOriginalAmt().subtract(memoFaacHandleUtil.calculateHandleAfterOriginalAmt(beHandleFaac)));
            // A throwaway asset carrying only the id and the reduced original value is what
            // calculateNetWorthAmt receives.
            GalMemoFaacVO faacVO = new GalMemoFaacVO();
            faacVO.setFaacId(handleVO.getFaacId());
            faacVO.setOriginalAmt(handleVO.getOriginalAmt());
            // 计算处置后的资产净值
            BigDecimal netWorthAmt = memoFaacUtil.calculateNetWorthAmt(faacVO);
            // 当处置之后的原值，小于已经折旧累计的时候，净值变成0
            if (BigDecimal.ZERO.compareTo(netWorthAmt) == 1) {
                // Example: a result of -100 is stored as 0; compareTo returning 1 means zero is
                // greater than the computed net worth.
                netWorthAmt = BigDecimal.ZERO;
            }
            handleVO.setNetworthAmt(netWorthAmt);
            // 重新计算处置后的已累计金额
            handleVO.setAlreadySumAmt(
                    memoFaacHandleUtil.computationDisposalAmt(handleVO, handleVO.getAlreadySumAmt(), true));
            // 处置数量 = 处置前数量 - 处置数量
            handleVO.setFaQty(handleVO.getFaQty().subtract(handleVO.getNewFaQty()));
            // 原值为0时，状态变为已处置，记录需删除折旧的资产
            if (handleVO.getOriginalAmt().compareTo(BigDecimal.ZERO) == 0) {
                // Only an exact zero original value marks the asset INVALID; its dispose date
                // comes from the request's modifiedTime and its id is queued for delByDisposeDate
                // after the split.
                handleVO.setFaStatus(MemoFaacEnum.faStatus.INVALID.getCode());
                handleVO.setDisposeDate(beHandleFaac.getModifiedTime());
                shouldDeleteFaacIdList.add(handleVO.getFaacId());
            }
            // beHandleFaacList holds the reduced copies; splitHandleFaac edits them further before
            // updateBatch persists them.
            beHandleFaacList.add(handleVO);
        }
        // Source assets are read here, before updateBatch, so the disposal copies start from the
        // stored pre-disposal values rather than from the reduced copies.
        List<GalMemoFaacVO> srcFaacList = iFaacQueryService.selectByIds(faacIds);
        List<GalMemoFaacDO> faacList = new ArrayList<>();
        // 拆分处置的资产，注:拆分后的资产是处置后的资产(处置后每个资产都新增一条数据)
        splitHandleFaac(faacHandledQOS, srcDeprList, srcFaacList, beHandleFaacList, faacIdKeyDeprListMap, faacList, shouldDeleteFaacIdList, msg);
        if (!CollectionUtils.isEmpty(shouldDeleteFaacIdList)) {
            // One dispose date, taken from the first reduced asset that has one, applies to every
            // queued id; if none has a date, no depreciation is deleted.
            String disposeDate = null;
            Optional<GalMemoFaacVO> found = beHandleFaacList.stream()
                    .filter(f -> !ObjectUtils.isEmpty(f.getDisposeDate())).findFirst();
            if (found.isPresent()) {
                disposeDate = found.get().getDisposeDate();
            }
            if (disposeDate != null) {
                GalMemoFaacDeprVO delParam = new GalMemoFaacDeprVO();
                delParam.setFaacIds(shouldDeleteFaacIdList);
                delParam.setDisposeDate(disposeDate);
                iFaacDeprService.delByDisposeDate(delParam);
            }
        }
        // 更新被处置资产数量之后的原值以及累计
        iFaacModifyService.updateBatch(beHandleFaacList);

        // addHandleLog reloads the assets itself, so it runs after the reduced values have been
        // handed to updateBatch.
        addHandleLog(faacHandledQOS);
        // 处置后保存
        msg = processHandledFaac(faacHandledQOS, faacList);
        // On success the message is rebuilt with a fixed text while keeping the disposal assets as
        // data; a failure from processHandledFaac is returned unchanged.
        if (msg.isSuccess()) {
            msg = CheckMsg.success().setMsgInfo("资产处置成功").setData(msg.getData());
        }
        return msg;
    }

    /**
     * Generates a voucher for disposal assets that still have none. Assets with a relation row or
     * a non-empty vouId are skipped, and if none remain the call fails without writing. Voucher
     * parameters come from the first QO only, and the assets are written back only when voucher
     * saving succeeds, with whatever saveHandledVoucher set on them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg handledVou(List<MemoFaacHandledQO> qoList) {
        if (CollectionUtils.isEmpty(qoList)) {
            throw new MemoBusinessException(MemoErrorCode.MEMO_HANDLE_LIST_IS_EMPTY, "资产处置集合为空");
        }
        List<String> faacIds = qoList.stream()
                .map(qo -> qo.getFaacId()).collect(Collectors.toList());
        // 挑选出未生成凭证的处置资产，这些资产才能生成凭证
        List<GalMemoFaacVO> handledFaacs = foundNotGeneratedVouHandledFaacList(faacIds);
        if (CollectionUtils.isEmpty(handledFaacs)) {
            return CheckMsg.fail("所有资产处置凭证均已生成，不能重复生成");
        }
        MemoFaacHandledQO commonQo = qoList.get(0);
        // 构建凭证生成参数
        VoucherGenQO genVouQO = VoucherGenQO.create(VoucherGenQO.class, commonQo.map());
        CheckMsg msg = memoFaacVouUtil.saveHandledVoucher(genVouQO, handledFaacs);
        if (msg.isSuccess()) {
            iFaacModifyService.updateBatch(handledFaacs);
        }
        return msg;
    }

    /**
     * 拆分处置的资产，注:拆分后的资产是处置后的资产(处置后每个资产都新增一条数据)
     * @param faacHandledQOs  资产处置QO
     * @param srcDeprList   原本待处置的资产的折旧对象列表
     * @param srcFaacVOs    原本待处置的资产列表
     * @param beHandleFaacList   原本待处置的资产，已更新处置后的金额
     * @param srcFaacDeprVOMap  原始折旧列表,key:资产Id
     * @param newfaacDOList    处置后保存的资产（这个对象会追加新增处置后的资产到集合里面）
     */
    private void splitHandleFaac(List<MemoFaacHandledQO> faacHandledQOs,
                                                     List<GalMemoFaacDeprVO> srcDeprList,
                                                     List<GalMemoFaacVO> srcFaacVOs,
                                                     List<GalMemoFaacVO> beHandleFaacList,
                                                     Map<String, List<GalMemoFaacDeprVO>> srcFaacDeprVOMap,
                                                     List<GalMemoFaacDO> newfaacDOList,
                                                     List<String> shouldDeleteFaacIdList, CheckMsg msg) {
        // One disposal asset per QO is built and appended to the caller's list, which is how
        // handled later passes them to processHandledFaac.
        List<GalMemoFaacVO> newfaacDOs = buildDepringFaacList(faacHandledQOs, srcFaacVOs);
        newfaacDOList.addAll(newfaacDOs);
        // 处置后资产的折旧集合
        List<GalMemoFaacDeprDO> handleDeprList = new ArrayList<>();
        // 构建折旧
        createDepr(srcDeprList, newfaacDOs, handleDeprList, srcFaacVOs, faacHandledQOs, beHandleFaacList, srcFaacDeprVOMap, shouldDeleteFaacIdList);
        // 重新设置原有的折旧的净值
        memoFaacDeprUtil.recalculateDeprNetworthAmt(srcDeprList, beHandleFaacList, false);
        // Net worth is recomputed on both row sets only after createDepr has adjusted estimates
        // and actual amounts; the first call pairs the source rows with the reduced source copies,
        // the second the new rows with the disposal assets.
        memoFaacDeprUtil.recalculateDeprNetworthAmt(handleDeprList, newfaacDOs, false);
        // Writes follow all computation: new depreciation rows are inserted, edited source rows
        // updated, then the disposal assets inserted and the balance data updated from them.
        iFaacDeprService.insertBatch(handleDeprList);
        iFaacDeprService.updateBatch(srcDeprList);
        iFaacSaveService.insertBatch(newfaacDOs);
        // 更新结存余额数据 更新处置
        iMemoFaacBalanceService.updateForHandled(newfaacDOs);
        msg.setData(newfaacDOs);
    }

    /**
     * 创建折旧对象，处置的那部分被拆分资产，那部分被处置资产的折旧也要被拆分
     * @param srcDeprList 折旧集合
     * @param newfaacDOs 资产集合（新增）
     * @param handleDeprList 处置的折旧
     * @param srcFaacVOs 源资产对象
     * @param faacHandledQOs 处置QO对象
     * @param beHandleFaacList 被处置源资产的 处置后 对象
     * @param srcFaacDeprVOMap 折旧Map
     */
    private void createDepr(List<GalMemoFaacDeprVO> srcDeprList, List<GalMemoFaacVO> newfaacDOs,
                            List<GalMemoFaacDeprDO> handleDeprList,
                            List<GalMemoFaacVO> srcFaacVOs, List<MemoFaacHandledQO> faacHandledQOs,
                            List<GalMemoFaacVO> beHandleFaacList, Map<String, List<GalMemoFaacDeprVO>> srcFaacDeprVOMap,
                            List<String> shouldDeleteFaacIdList) {
        // Nothing is split when there are no disposal assets. Each disposal asset is handled alone
        // with a fresh single-entry map keyed by its source id, so buildBeHandleFaac and
        // buildNoHandleFaac touch only that source's rows per pass.
        if (CollectionUtils.isEmpty(newfaacDOs)) {
            return;
        }
        // 处置后的资产由处置资产按处置数量拆分而来，其折旧按比例从处置资产的折旧拆分
        for (GalMemoFaacDO newfaacDO : newfaacDOs) {
            // key:源资产Id  value:处置后资产的折旧list
            Map<String, List<GalMemoFaacDeprDO>> deprListMap = new HashMap<>();
            // 复制处置后的资产用于计算折旧
            GalMemoFaacVO handleFaacVO = new GalMemoFaacVO();
            // Example: original 400 and a null deprSumAmt give the copy a net worth of 400.
            BeanUtil.copy(newfaacDO, handleFaacVO);
            // 设置净值，计算折旧需要使用
            handleFaacVO.setNetworthAmt(
                    handleFaacVO.getOriginalAmt()
                            .subtract(ObjectUtils.isEmpty(handleFaacVO.getDeprSumAmt()) ? BigDecimal.ZERO : handleFaacVO.getDeprSumAmt())
            );
            // Estimated periods are set on the copy only; newfaacDO itself is not changed here.
            handleFaacVO.setEstDeprPerds(memoFaacDeprUtil.calculteDeprPerds(handleFaacVO));
            // 按处置比例计算新资产的每期预计折旧金额
            BigDecimal newEstDeprAmt = createNewEstDeprAmt(newfaacDO, faacHandledQOs, srcDeprList);
            // 根据处置后的资产创建折旧列表
            List<GalMemoFaacDeprDO> deprList = createHandleDeprList(handleFaacVO, newEstDeprAmt,faacHandledQOs,srcDeprList,newfaacDO);
            // 折旧对象与源资产对象对应，为处理实际折旧金额做准备
            deprListMap.put(handleFaacVO.getSrcFaacId(), deprList);
            // 处理被处置资产折旧
            buildBeHandleFaac(deprListMap, handleDeprList, srcFaacDeprVOMap, newfaacDO, faacHandledQOs);
            // 构建不处置的资产折旧,设置 计提
            buildNoHandleFaac(deprListMap, srcDeprList, srcFaacVOs, faacHandledQOs, beHandleFaacList);
        }
    }

    /**
     * Scales the source's per-period estimate by the disposed share. The share is newFaQty / faQty
     * rounded half-up to 2 decimals, so 1 of 3 gives 0.33. The first effective source row of the
     * same asset whose fiscal year is not 2021 supplies the estimate, e.g. 90.00 x 0.33 = 29.70.
     * Without a matching QO or row the result is zero.
     */
    private BigDecimal createNewEstDeprAmt(GalMemoFaacDO newfaacDO, List<MemoFaacHandledQO> faacHandledQOs, List<GalMemoFaacDeprVO> srcDeprList) {
        //处理第一期折旧金额
        BigDecimal newEstDeprAmt = BigDecimal.ZERO;
        //处置数量占原数量的比例
        BigDecimal rate = BigDecimal.ZERO;
        for (MemoFaacHandledQO fa: faacHandledQOs) {
            if(fa.getFaacId().equals(newfaacDO.getSrcFaacId())){
                // If several QOs name the same source, the last one's ratio wins; a zero faQty
                // makes divide throw ArithmeticException, which rolls back the disposal.
                rate = fa.getNewFaQty().divide(fa.getFaQty(),2,BigDecimal.ROUND_HALF_UP);
            }
        }
        //不是历史凭证/一期计提的资产
        Optional<GalMemoFaacDeprVO> first = srcDeprList.stream().filter(de -> de.getDeprFiscal().intValue() != 2021 &&
                de.getFaacId().equals(newfaacDO.getSrcFaacId()) && de.getIsEffective().intValue() == 1).findFirst();
        // The first row in the order selectByFaacIds returned is used.
        if(first.isPresent()){
            GalMemoFaacDeprVO galMemoFaacDeprVO = first.get();
            newEstDeprAmt = galMemoFaacDeprVO.getEstDeprAmt().multiply(rate).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return newEstDeprAmt;
    }

    /**
     * Builds the depreciation schedule for one disposal asset from a deep clone, so the clone can
     * carry already-charged figures without altering faacVO. When isAlreadyDepr is empty and
     * isHisFaac accepts the asset, calculationAlready fills those figures on the clone and on
     * newfaacDO and the flag becomes 1; otherwise the clone reaches resolveDeprList unchanged.
     */
    private List<GalMemoFaacDeprDO> createHandleDeprList(GalMemoFaacVO faacVO, BigDecimal newEstDeprAmt,
                                                         List<MemoFaacHandledQO> faacHandledQOs,
                                                         List<GalMemoFaacDeprVO> srcDeprList,
                                                         GalMemoFaacDO newfaacDO) {
        List<GalMemoFaacDeprDO> stadDeprList;
        // 如果是已经计提折旧的资产，拆分后，已计提的金额和年数不用拆分，拆分的是未折旧的部分的折旧列表
        GalMemoFaacVO faacParam = faacVO.deepClone();
        // 判断用户是否手动设置历史折旧金额
        if (ObjectUtils.isEmpty(faacParam.getIsAlreadyDepr())) {
            // 是否是历史凭证/一期计提的资产
            boolean hisFaac = memoFaacDeprUtil.isHisFaac(faacVO);
            if (hisFaac) {
                // 拆分出去的资产已计提年数和累计金额计算
                calculationAlready(faacParam, faacHandledQOs, srcDeprList,newfaacDO);
                // 设置已折旧，这里是传递的已折旧年数和已折旧金额数据
                faacParam.setIsAlreadyDepr(1);
            }
        }
        /**
            参数一：处置后资产
            参数二：是否需要重新计算
            参数三：处置部分资产的单月折旧，主要是历史折旧(计提的)不再重新计算折旧的时候使用
         */
        stadDeprList = memoFaacDeprUtil.resolveDeprList(faacParam, true,newEstDeprAmt);
        return stadDeprList;
    }

    /**
     * 拆分出去的资产已计提年数和累计金额计算
     * @param faacParam 处置后资产
     * @param faacHandledQOs 处置资产
     * @param srcDeprList    折旧
     */
    private void calculationAlready(GalMemoFaacVO faacParam,List<MemoFaacHandledQO> faacHandledQOs,List<GalMemoFaacDeprVO> srcDeprList,GalMemoFaacDO newfaacDO) {
        //已折旧累计
        BigDecimal alreadySumAmt = BigDecimal.ZERO;
        //处置数量占原数量的比例
        BigDecimal rate = BigDecimal.ZERO;
        // The ratio is computed as in createNewEstDeprAmt: newFaQty / faQty to 2 decimals,
        // half-up.
        for (MemoFaacHandledQO fa: faacHandledQOs) {
            if(fa.getFaacId().equals(faacParam.getSrcFaacId())){
                rate = fa.getNewFaQty().divide(fa.getFaQty(),2,BigDecimal.ROUND_HALF_UP);
            }
        }
        //理论上就一条
        Optional<GalMemoFaacDeprVO> MemoDeprFirst = srcDeprList.stream().filter(d -> d.getFaacId().equals(faacParam.getSrcFaacId()) && 2021 == d.getDeprFiscal().intValue()
                && 12 == d.getDeprPerd().intValue() && null != d.getActDeprAmt() && BigDecimal.ZERO.compareTo(d.getActDeprAmt()) !=0).findFirst();
        // alreadySumAmt comes from the first source row for fiscal 2021, period 12 with a non-zero
        // actual amount: its estimate times the ratio, e.g. 1200.00 x 0.33 = 396.00; without such
        // a row it stays zero.
        if(MemoDeprFirst.isPresent()){
            GalMemoFaacDeprVO galMemoFaacDeprVO = MemoDeprFirst.get();
            alreadySumAmt = galMemoFaacDeprVO.getEstDeprAmt().multiply(rate).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        // Counted rows need a fiscal year other than 2021, a period other than 12 and a non-zero
        // actual amount; both exclusions apply, so period 12 of any year is left out.
        List<GalMemoFaacDeprVO> collect = srcDeprList.stream().filter(d -> d.getFaacId().equals(faacParam.getSrcFaacId()) && 2021 != d.getDeprFiscal().intValue()
                && 12 != d.getDeprPerd().intValue() && null != d.getActDeprAmt() && BigDecimal.ZERO.compareTo(d.getActDeprAmt()) !=0).collect(Collectors.toList());
        // 已计提的期数
        int alreadyDeprNum = faacParam.getDeprSumNum() == null ? 0 : faacParam.getDeprSumNum() - collect.size();
        // Already-charged periods = deprSumNum minus the counted rows, e.g. 30 - 5 = 25, and a
        // null deprSumNum gives 0. The values go to both the clone and newfaacDO so the inserted
        // disposal asset keeps them.
        faacParam.setAlreadyDeprNum(alreadyDeprNum);
        faacParam.setAlreadySumAmt(alreadySumAmt);
        newfaacDO.setAlreadyDeprNum(alreadyDeprNum);
        newfaacDO.setAlreadySumAmt(alreadySumAmt);
    }

    /**
     * clone折旧,从已有的折旧，clone出一份
     *
     * @param deprList     折旧集合
     * @param targetFaac 重新计提折旧的资产信息
     */
    private List<GalMemoFaacDeprDO> cloneSrcDeprList(List<GalMemoFaacDeprVO> deprList, GalMemoFaacDO targetFaac) {
        if (CollectionUtils.isEmpty(deprList) || ObjectUtils.isEmpty(targetFaac) ||
                ObjectUtils.isEmpty(targetFaac.getSrcFaacId())) {
            return new ArrayList<>();
        }
        // 过滤对应的资产折旧，然后clone
        List<GalMemoFaacDeprDO> clonedDeprList = deprList.stream()
                .filter((d) -> targetFaac.getSrcFaacId().equals(d.getFaacId()))
                .map(d -> {
                    GalMemoFaacDeprDO clonedDepr = d.deepClone();
                    clonedDepr.setFaacId(targetFaac.getFaacId());
                    clonedDepr.setDeprId(IDGenerator.id());
                    clonedDepr.setFaNo(targetFaac.getFaNo());
                    return clonedDepr;
                }).collect(Collectors.toList());
        return clonedDeprList;
    }

    /**
     * 构建不处置资产的折旧列表，从源资产折旧中剥离处置部分的折旧
     *
     * @param deprListMap   折旧对象列表map
     * @param srcFaacDeprVOs   原始折旧列表
     * @param srcFaacList   原始资产列表
     * @param handledVOList 处置的list
     * @param beHandleFaacList 被处置的资产集合
     */
    private void buildNoHandleFaac(Map<String, List<GalMemoFaacDeprDO>> deprListMap,
                                   List<GalMemoFaacDeprVO> srcFaacDeprVOs,
                                   List<GalMemoFaacVO> srcFaacList,
                                   List<MemoFaacHandledQO> handledVOList,
                                   List<GalMemoFaacVO> beHandleFaacList) {
        // Strips the disposal asset's share from its source's depreciation rows in place; an empty
        // map ends the work at once.
        if (CollectionUtils.isEmpty(deprListMap)) {
            return;
        }
        // 原折旧列表
        Map<String, List<GalMemoFaacDeprVO>> srcDeprListMap = srcFaacDeprVOs.stream().collect(
                Collectors.groupingBy((faac) -> faac.getFaacId()));
        Set<String> faacIdKeySet = srcDeprListMap.keySet();
        if (faacIdKeySet.isEmpty()) {
            return;
        }
        // Keys come from the source rows, but only ids also present in deprListMap with rows are
        // processed.
        for (String faacId : faacIdKeySet) {
            if (!deprListMap.containsKey(faacId)
                    || CollectionUtils.isEmpty(deprListMap.get(faacId))) {
                continue;
            }
            // Sorting yields a new list of the same row objects, so the edits below land on the
            // rows that splitHandleFaac later passes to updateBatch.
            List<GalMemoFaacDeprVO> srcDeprList = srcDeprListMap.get(faacId).stream()
                    .sorted(Comparator.comparing(GalMemoFaacDeprDO::getDeprSeq))
                    .collect(Collectors.toList());
            List<GalMemoFaacDeprVO> newDeprList = CollectionUtils.isEmpty(deprListMap.get(faacId)) ? new ArrayList<>() : CollectionUtil.convertToObject(deprListMap.get(faacId), GalMemoFaacDeprVO.class);
            for (GalMemoFaacDeprVO srcDeprVO : srcDeprList) {
                BigDecimal newEstDeprAmt = BigDecimal.ZERO;
                // 拆分处置出来的资产折旧
                GalMemoFaacDeprVO foundNewDepr = foundMatchedDepred(
                        srcDeprVO.getDeprFiscal(), srcDeprVO.getDeprPerd(), newDeprList);
                // Each source period is matched by fiscal year and period, and unmatched periods
                // subtract zero. Example: a source estimate of 90.00 minus a disposal estimate of
                // 29.70 leaves 60.30, and a charged period (actual above zero) gets its actual
                // amount reset to 60.30.
                if (foundNewDepr != null) {
                    newEstDeprAmt = foundNewDepr.getEstDeprAmt() == null ? BigDecimal.ZERO : foundNewDepr.getEstDeprAmt();
                }
                // 剥离处置资产的折旧计提情况，未处置的资产折旧金额数  预计金额 - 处置金额
                BigDecimal tempEstDeprAmt = srcDeprVO.getEstDeprAmt().subtract(newEstDeprAmt);
                srcDeprVO.setEstDeprAmt(tempEstDeprAmt);
                if (srcDeprVO.getActDeprAmt() != null &&
                        BigDecimal.ZERO.compareTo(srcDeprVO.getActDeprAmt()) == -1) {
                    srcDeprVO.setActDeprAmt(srcDeprVO.getEstDeprAmt());
                }
            }
            // 处置资产的原值以及累计金额重新计算 = 处置资产原值 - 处置资产的处置金额与累计
            GalMemoFaacVO srcFaacVO = foundFaacByFaacId(srcFaacList, faacId);
            GalMemoFaacDO faacDO = foundFaacByFaacId(beHandleFaacList, faacId);
            MemoFaacHandledQO faacHandledQO = foundHandledQOByFaacId(handledVOList, faacId);
            // Fully disposed sources, whose reduced original value is exactly zero, are skipped;
            // others get net worth and accumulated depreciation recomputed on their reduced copy,
            // which handled persists through updateBatch.
            if (BigDecimal.ZERO.compareTo(faacDO.getOriginalAmt()) != 0) {
                calculateDeprSumAmtNetworthAmt(faacDO, srcDeprList, srcFaacVO, faacHandledQO, false);
            }
        }
    }

    /**
     * Returns amt when present, else defaultAmt, else zero.
     */
    private static BigDecimal nvlBigDecimal(BigDecimal amt, BigDecimal defaultAmt) {
        if (amt != null) {
            return amt;
        }
        if (defaultAmt == null) {
            return BigDecimal.ZERO;
        }
        return defaultAmt;
    }

    /**
     * Recomputes accumulated depreciation and net worth on faacDO. Effective rows' actual amounts
     * are summed, and calculateHandleAfterOriginalAmt supplies the value that handled subtracts
     * from the source and gives to the disposal asset; the call in buildNoHandleFaac passes false.
     */
    private void calculateDeprSumAmtNetworthAmt(GalMemoFaacDO faacDO,
                                                List<GalMemoFaacDeprVO> deprList,
                                                GalMemoFaacVO srcFaacVO,
                                                MemoFaacHandledQO
                                                        faacHandledQO,
                                                Boolean isBeHandleFaac) {
        // 已计提金额
        BigDecimal deprActSumAmt = deprList.stream()
                .filter(d -> (d.getActDeprAmt() != null) && d.getIsEffective().intValue() == 1)
                .map(GalMemoFaacDeprDO::getActDeprAmt)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        deprActSumAmt = nvlBigDecimal(deprActSumAmt, BigDecimal.ZERO);
        // 处置后的原值
        BigDecimal afterOriAmt = memoFaacHandleUtil.calculateHandleAfterOriginalAmt(faacHandledQO);
        afterOriAmt = nvlBigDecimal(afterOriAmt, BigDecimal.ZERO);
        BigDecimal networthAmt = BigDecimal.ZERO;
        // 计算被处置资产剩余的资产净值金额 = 处置后的原值 - 折旧金额
        if (isBeHandleFaac) {
            // For a disposal asset, net worth is the disposed value minus its charged amounts.
            networthAmt = afterOriAmt.subtract(deprActSumAmt);
        } else {
            // 累计折旧金额
            if (faacDO.getAlreadySumAmt() != null) {
                // For a remaining source the already-summed amount is added, and net worth =
                // source original - accumulated - disposed value; e.g. 1000 - (200 + 100) - 400 =
                // 300, with accumulated depreciation stored as 300.
                deprActSumAmt = deprActSumAmt.add(faacDO.getAlreadySumAmt());
            }
            // 剥离处置后的净值 剩余资产净值 = 源资产原值 - 累计折旧 - 处置后的原值
            networthAmt = srcFaacVO.getOriginalAmt().subtract(deprActSumAmt).subtract(afterOriAmt);
        }
        // 设置资产净值
        faacDO.setNetworthAmt(networthAmt);
        // 设置累计折旧
        faacDO.setDeprSumAmt(deprActSumAmt);
    }

    /**
     * First asset with the given id, or null when the list or id is empty or nothing matches.
     */
    private GalMemoFaacVO foundFaacByFaacId(List<GalMemoFaacVO> faacVOList, String faacId) {
        if (CollectionUtils.isEmpty(faacVOList) || ObjectUtils.isEmpty(faacId)) {
            return null;
        }
        Optional<GalMemoFaacVO> found = faacVOList.stream()
                .filter(faac -> !ObjectUtils.isEmpty(faac) && !ObjectUtils.isEmpty(faac.getFaacId()) && faacId.equals(faac.getFaacId()))
                .findFirst();
        if (found.isPresent()) {
            return found.get();
        }
        return null;
    }

    /**
     * Never returns null: a new empty MemoFaacHandledQO is returned when the inputs are empty or
     * nothing matches, so callers receive an object whose fields are unset.
     */
    private MemoFaacHandledQO foundHandledQOByFaacId(List<MemoFaacHandledQO> handleQOList, String faacId) {
        if (CollectionUtils.isEmpty(handleQOList) || ObjectUtils.isEmpty(faacId)) {
            return new MemoFaacHandledQO();
        }

        Optional<MemoFaacHandledQO> found = handleQOList.stream()
                .filter(q -> faacId.equals(q.getFaacId()))
                .findFirst();
        if (found.isPresent()) {
            return found.get();
        }
        return new MemoFaacHandledQO();
    }

    /**
     * 构建被处置资产的折旧列表，主要为了记账使用
     *
     * @param newDeprListMap     折旧map
     * @param handleDeprList     处置的折旧列表
     * @param srcDeprListMap     原资产列表
     * @param newFaacDO          待生成凭证的资产
     */
    private void buildBeHandleFaac(Map<String, List<GalMemoFaacDeprDO>> newDeprListMap,
                                   List<GalMemoFaacDeprDO> handleDeprList,
                                   Map<String, List<GalMemoFaacDeprVO>> srcDeprListMap,
                                   GalMemoFaacDO newFaacDO,
                                   List<MemoFaacHandledQO> handledQOList) {
        // Keeps only the disposal asset's rows whose period exists in the source and is historical
        // or charged, and adds them to handleDeprList for insertion; rows for periods without a
        // source row are dropped. Matching rows inherit the source voucher id, and a charged
        // source period (non-zero actual) gives the disposal row an actual amount equal to its
        // estimate.
        if (CollectionUtils.isEmpty(handledQOList)) {
            return;
        }
        for (String faacId : newDeprListMap.keySet()) {
            // 处置的折旧列表，后面累加计算处置后资产的已折旧金额
            List<GalMemoFaacDeprDO> perFaacHandleDeprList = new ArrayList<>();
            if (srcDeprListMap.containsKey(faacId)) {
                List<GalMemoFaacDeprDO> newFaacDeprList = newDeprListMap.get(faacId);
                if (!CollectionUtils.isEmpty(newFaacDeprList)) {
                    for (GalMemoFaacDeprDO depr : newFaacDeprList) {
                        // 原资产对应的折旧,这个主要是用来判断源资产是否是需要对处置的折旧金额做处理
                        GalMemoFaacDeprVO srcDepr = foundMatchedDepred(
                                depr.getDeprFiscal(), depr.getDeprPerd(), srcDeprListMap.get(faacId));
                        // 找到匹配相应期间的折旧
                        if (srcDepr != null) {
                            depr.setVouId(srcDepr.getVouId());
                            boolean isActDepred = !ObjectUtils.isEmpty(srcDepr.getActDeprAmt())
                                    && (BigDecimal.ZERO.compareTo(srcDepr.getActDeprAmt()) != 0);
                            if (isActDepred) {
                                depr.setActDeprAmt(depr.getEstDeprAmt());
                            }
                            // 只保留历史折旧或已计提的期间
                            if (memoFaacDeprUtil.isHisFaacDepr(srcDepr) || isActDepred) {
                                // 需要生成凭证的资产，累加其对应的折旧累计金额
                                handleDeprList.add(depr);
                                // 处置资产折旧拆分
                                perFaacHandleDeprList.add(depr);
                            }

                        }
                    }
                }
            }
            List<GalMemoFaacDeprVO> faacDeprVOs = CollectionUtil.convertToObject(perFaacHandleDeprList, GalMemoFaacDeprVO.class);
            // deprSumAmt of the disposal asset = kept effective actual amounts + its
            // alreadySumAmt, e.g. 3 x 29.70 + 396.00 = 485.10; with no kept rows deprSumAmt is
            // left as it was.
            if (!CollectionUtils.isEmpty(faacDeprVOs)) {
                // 设置处置资产的折旧集合
                BigDecimal actDeprAmt = faacDeprVOs.stream()
                        .filter(depr -> (depr.getActDeprAmt() != null) && depr.getIsEffective().intValue() == 1)
                        .map(GalMemoFaacDeprDO::getActDeprAmt)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                // 处置累计 被处置的现在处置资产，所以是以前的累计 + 这次处置的拆出来的累计
                BigDecimal alreadySumAmt = ObjectUtils.isEmpty(newFaacDO.getAlreadySumAmt()) ? BigDecimal.ZERO : newFaacDO.getAlreadySumAmt();
                newFaacDO.setDeprSumAmt(actDeprAmt.add(alreadySumAmt));
            }
        }
    }

    /**
     * Returns the first row with the same fiscal year and period, or null; the intValue
     * comparisons avoid comparing Integer objects by identity.
     */
    private GalMemoFaacDeprVO foundMatchedDepred(Integer deprFiscal, Integer deprPerd, List<GalMemoFaacDeprVO> deprList) {
        if (CollectionUtils.isEmpty(deprList)) {
            return null;
        }
        if (ObjectUtils.isEmpty(deprFiscal) || ObjectUtils.isEmpty(deprPerd)) {
            return null;
        }
        Optional<GalMemoFaacDeprVO> found = deprList.stream()
                .filter(d -> (d.getDeprFiscal() != null && d.getDeprPerd() != null)
                        && (deprFiscal.intValue() == d.getDeprFiscal().intValue())
                        && (deprPerd.intValue() == d.getDeprPerd().intValue())
                )
                .findFirst();

        if (found.isPresent()) {
            return found.get();
        }
        return null;
    }


    /**
     * 获取要生成折旧的资产
     */
    private List<GalMemoFaacVO> buildDepringFaacList(
            List<MemoFaacHandledQO> faacHandledQOs,
            List<GalMemoFaacVO> srcFaacVOs) {
        // Creates one disposal asset per QO from a deep copy of its source, matched by id ignoring
        // case. Each copy gets a new uuid, DISPOSAL status, a number from createNewFaNo with D,
        // zero net worth and the disposed quantity, and links back through srcFaacId and
        // handleFaNo. A QO whose source is not found makes get() throw NoSuchElementException,
        // rolling back handled.
        List<GalMemoFaacVO> handledFaacs = Lists.newArrayList();
        for (MemoFaacHandledQO faacHandledQO : faacHandledQOs) {
            // 找到被处置的源资产，复制后重新设置原值以及累计折旧
            GalMemoFaacVO faacDO = srcFaacVOs
                    .stream()
                    .filter(galMemoFaacVO -> galMemoFaacVO
                            .getFaacId()
                            .equalsIgnoreCase(faacHandledQO.getFaacId())
                    )
                    .findFirst()
                    .get();
            GalMemoFaacVO newFaac = PropertyUtil.deepCopy(faacDO);
            newFaac.setFaacId(CommonUtil.uuid());
            newFaac.setModifiedTime(faacHandledQO.getBussDate());
            newFaac.setFaStatus(MemoFaacEnum.faStatus.DISPOSAL.getCode());
            newFaac.setIsSpited(0);
            String newFaNo = memoFaacUtil.createNewFaNo(faacHandledQO.getAgyCode(), faacHandledQO.getFiscal(),
                    faacHandledQO.getMofDivCode(), faacHandledQO.getTenantId(), faacHandledQO.getAcbCode(), "D");
            newFaac.setFaNo(newFaNo);
            newFaac.setNetworthAmt(BigDecimal.ZERO);
            newFaac.setDisposeName(faacHandledQO.getDisposeName());
            newFaac.setDisposeCode(faacHandledQO.getDisposeCode());
            newFaac.setInputor(faacHandledQO.getInputor());
            newFaac.setInputorName(faacHandledQO.getInputorName());
            newFaac.setFaQty(faacHandledQO.getNewFaQty());
            // Original value and already-summed amount hold the disposed share;
            // computationDisposalAmt is called with false here and with true for the reduced
            // source in handled.
            newFaac.setOriginalAmt(memoFaacHandleUtil.calculateHandleAfterOriginalAmt(faacHandledQO));
            newFaac.setAlreadySumAmt(memoFaacHandleUtil.computationDisposalAmt(faacHandledQO, faacHandledQO.getAlreadySumAmt(), false));
            newFaac.setSrcFaacId(faacDO.getFaacId());
            newFaac.setBussDate(faacHandledQO.getBussDate());
            newFaac.setHandleFaNo(faacDO.getFaNo());
            handledFaacs.add(newFaac);
        }
        // Both branches return a list; an empty request gives an empty list.
        if (!CollectionUtils.isEmpty(handledFaacs)) {
            return handledFaacs;
        }
        return new ArrayList<>();
    }

    /**
     * 查找未生成凭证的处置资产，用于业务层生成凭证使用
     */
    private List<GalMemoFaacVO> foundNotGeneratedVouHandledFaacList(List<String> faacIds) {
        // Ids with any relation row are removed, then the loaded assets are kept only when vouId
        // is empty. Example: ids A, B, C with a relation for B and a vouId on C leave only A. An
        // empty id list returns an empty list without querying.
        if (CollectionUtils.isEmpty(faacIds)) {
            return new ArrayList<>();
        }
        List<GalMemoVouRelVO> vouRelDOS = iMemoVouRelService.getMemoVouRelList(faacIds);
        List<String> notVouFaacIdList = new ArrayList<>(faacIds);
        if (!CollectionUtils.isEmpty(vouRelDOS)) {
            List<String> tempFaacIds = vouRelDOS.stream()
                    .map(galMemoVouRelDO -> galMemoVouRelDO.getMemoId())
                    .collect(Collectors.toList());
            notVouFaacIdList = faacIds.stream().filter((s) -> !tempFaacIds.contains(s))
                    .collect(Collectors.toList());
        }
        List<GalMemoFaacVO> handledFaacs = iFaacQueryService.selectByIds(notVouFaacIdList);
        // 过滤未生成凭证的资产
        if (!CollectionUtils.isEmpty(handledFaacs)) {
            handledFaacs = handledFaacs.stream()
                    .filter((faac) -> StringUtil.isEmpty(faac.getVouId()))
                    .collect(Collectors.toList());
        }
        return handledFaacs;
    }

    /**
     * 获取资产 Id 对应的操作日志
     */
    private Map<String, GalMemoFaacLogVO> getFaacKeyLogListMap(List<String> faacIds) {
        if (CollectionUtils.isEmpty(faacIds)) {
            return new HashMap<>();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("faacIds", faacIds);
        List<GalMemoFaacLogVO> logs = iMemoFaacLogService.select(param);
        if (!CollectionUtils.isEmpty(logs)) {
            Map<String, GalMemoFaacLogVO> faacKeyLogMap = logs.stream()
                    .collect(Collectors.toMap(GalMemoFaacLogVO::getFaacId, Function.identity(), (logA, logB) -> logA));
            return faacKeyLogMap;
        }
        return new HashMap<>();
    }

    /**
     * Writes one HANDLE log per QO whose asset exists, using the asset as stored now, with period
     * and year from the first QO that has a business date, else the current month and year.
     */
    private void addHandleLog(List<MemoFaacHandledQO> faacHandledQOs) {
        if (CollectionUtils.isEmpty(faacHandledQOs)) {
            return;
        }
        List<String> faacIds = faacHandledQOs.stream().map(f -> f.getFaacId()).collect(Collectors.toList());
        List<GalMemoFaacVO> faacList = iFaacQueryService.selectByIds(faacIds);
        // toMap throws IllegalStateException if selectByIds returns two assets with the same id.
        Map<String, GalMemoFaacVO> faacMap = faacList.stream()
                .collect(Collectors.toMap(f -> f.getFaacId(), value -> value));
        List<GalMemoFaacLogDO> logList = new ArrayList<>();
        Integer perd = DateUtil.getCurMonth();
        Integer fiscal = DateUtil.getCurYear();
        // Parsing errors are only logged; if the month parses but the year fails, the parsed month
        // is kept with the current year.
        try {
            String bussDate = null;
            Optional<MemoFaacHandledQO> found = faacHandledQOs.stream().filter(q -> !ObjectUtils.isEmpty(q.getBussDate())).findFirst();
            if (found.isPresent()) {
                bussDate = found.get().getBussDate();
            }
            if (bussDate != null) {
                perd = Integer.valueOf(DateUtil.getMonth(bussDate));
                fiscal = Integer.valueOf(DateUtil.getYear(bussDate));
            }
        } catch (Exception e) {
            log.error(String.format("faac handle or cancel handle, assemble logs, get perd error, perd=%d", perd), e);
        }

        for (MemoFaacHandledQO handleFaac : faacHandledQOs) {
            if (ObjectUtils.isEmpty(faacMap.get(handleFaac.getFaacId()))) {
                continue;
            }
            GalMemoFaacVO faacDb = faacMap.get(handleFaac.getFaacId());
            // Period and year are set on the loaded asset before createLogVO so the log is built
            // with them.
            faacDb.setPerd(perd);
            faacDb.setFiscal(fiscal);
            GalMemoFaacLogVO log = iMemoFaacLogService.createLogVO(faacDb, MemoFaacEnum.actionType.HANDLE);
            // The log's original value is the QO's, not the stored one; cancelHandled passes
            // negated values here.
            log.setOriginalAmt(handleFaac.getOriginalAmt());
            log.setHandleMoney(memoFaacHandleUtil.calculateHandleAfterOriginalAmt(handleFaac));
            log.setOperDescpt("资产处置：" + MemoFaacLogUtil.organizeChangedContent(faacDb, handleFaac));
            logList.add(log);
        }

        // insertBatch is called even when every QO was skipped and the list is empty.
        iMemoFaacLogService.insertBatch(logList);
    }

    /**
     * 资产处置后保存资产
     */
    private CheckMsg processHandledFaac(List<MemoFaacHandledQO> handleQOs, List<GalMemoFaacDO> faacDOs) {
        // Fails when there are no QOs or no disposal assets. A voucher is generated only when
        // isShouldGeneratVou approves, and a failure there is thrown so the whole disposal rolls
        // back; success returns the disposal assets as data.
        if (CollectionUtils.isEmpty(handleQOs) || CollectionUtils.isEmpty(faacDOs)) {
            return CheckMsg.fail("资产处置后保存新增资产错误");
        }
        List<String> handleIds = handleQOs.stream()
                .filter(qo -> !ObjectUtils.isEmpty(qo.getFaacId()))
                .map(handledQO -> handledQO.getFaacId()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(handleIds)) {
            return CheckMsg.fail("处置资产未找到");
        }
        iFaacQueryService.selectByIds(handleIds);
        if (isShouldGeneratVou(handleQOs)) {
            // 构建凭证生成参数
            VoucherGenQO genVouQO = VoucherGenQO.create(VoucherGenQO.class, handleQOs.get(0).map());
            CheckMsg msg = memoFaacVouUtil.saveHandledVoucher(genVouQO, faacDOs);
            if (!msg.isSuccess()) {
                throw new MemoBusinessException(msg.getMsgInfo(), null);
            }
        }
        return CheckMsg.success("资产处置成功").setData(faacDOs);
    }


    /**
     * 仅当处置参数的生成凭证字段为 1 时生成凭证
     */
    private boolean isShouldGeneratVou(List<MemoFaacHandledQO> handleQOs) {
        // Only the first QO's handleAndVou decides for the whole batch; null or any value other
        // than 1 means no voucher.
        if (CollectionUtils.isEmpty(handleQOs)) {
            return Boolean.FALSE;
        }
        Integer genVou = handleQOs.get(0).getHandleAndVou();
        return genVou != null && 1 == genVou;
    }


    /**
     * Reverses disposals given the disposal asset ids: each disposal asset is merged back into its
     * source and the source's depreciation schedule is rebuilt. The disposal assets, their rows,
     * the source's old rows and the linked vouchers are then removed. A failed rebuild returns
     * before any write; later failures are thrown, so a refused voucher deletion at the end rolls
     * back all earlier deletes and updates.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg cancelHandled(List<MemoFaacHandledQO> handledQOs) {
        if (CollectionUtils.isEmpty(handledQOs)) {
            return CheckMsg.fail("撤销处置的资产为空，请选中需要撤销处置的资产！");
        }
        // 要取消处置的资产Id列表
        List<String> handledFaacIdList = handledQOs.stream()
                .filter(q -> !ObjectUtils.isEmpty(q.getFaacId()))
                .map(GalMemoFaacDO::getFaacId).collect(Collectors.toList());
        List<GalMemoFaacVO> handledFaacList = iFaacQueryService.selectByIds(handledFaacIdList);
        List<String> srcFaacIdList = new ArrayList<>();
        List<GalMemoFaacVO> srcFaacList = new ArrayList<>();
        // Source ids may repeat when one source was disposed more than once; disposal assets
        // without srcFaacId contribute nothing.
        if (!CollectionUtils.isEmpty(handledFaacList)) {
            srcFaacIdList = handledFaacList.stream()
                    // 获取源资产ID
                    .filter(f -> !ObjectUtils.isEmpty(f.getSrcFaacId()))
                    .map(GalMemoFaacDO::getSrcFaacId).collect(Collectors.toList());
            srcFaacList = iFaacQueryService.selectByIds(srcFaacIdList);
        }
        // 待取消处置的折旧列表
        List<GalMemoFaacDeprVO> handledDeprList = getDeprListByFaacIds(handledFaacIdList);
        // 源资产折旧列表
        List<GalMemoFaacDeprVO> srcDeprList = getDeprListByFaacIds(srcFaacIdList);
        // 还原后的资产集合
        List<GalMemoFaacVO> restoredFaacList = restoreFaacList(handledFaacList, srcFaacList);
        // 折旧list恢复完成
        CheckMsg msg = restoreDeprList(handledFaacList, restoredFaacList, handledDeprList, srcDeprList, srcFaacList);
        // restoreDeprList turns its own exceptions into a failed message, so this return happens
        // before any write.
        if (!msg.isSuccess()) {
            return msg;
        }
        // The log is written against the source assets with the negated original values built by
        // creatorHandledQOList.
        addHandleLog(creatorHandledQOList(handledFaacList, handledQOs));
        // 更新结存余额数据 取消处置
        iMemoFaacBalanceService.updateForCancelHandled(handledQOs);
        // 删除处置后的产生的资产
        iFaacRemoveService.delByFaacIds(handledFaacIdList);
        // 更新被处置的资产
        iFaacModifyService.updateBatch(restoredFaacList);
        // 删除源资产的折旧
        iFaacDeprService.delByFaacIds(srcFaacIdList);
        // 删除处置后的折旧
        iFaacDeprService.delByFaacIds(handledFaacIdList);
        // Insertion follows both deletions; the rebuilt list contains row objects loaded from
        // those deleted sets, now carrying the restored asset's id.
        List<GalMemoFaacDeprDO> restoredDeprList = (List<GalMemoFaacDeprDO>) msg.getData();
        // 保存恢复的折旧
        iFaacDeprService.insertBatch(restoredDeprList);
        // 删除凭证以及关联关系
        deleteVoucher(handledFaacIdList, srcFaacList);
        return CheckMsg.success().setMsgInfo("撤销处置成功");
    }

    /**
     * Builds log QOs for the reversal: for each disposal asset, a copy of its request QO with both
     * quantities set to 1, the original value negated (400 becomes -400) and faacId switched to
     * the source id. Returns an empty list when either input is empty.
     */
    private List<MemoFaacHandledQO> creatorHandledQOList(List<GalMemoFaacVO> handledFaacList, List<MemoFaacHandledQO> qoList) {
        if (CollectionUtils.isEmpty(handledFaacList) || CollectionUtils.isEmpty(qoList)) {
            return new ArrayList<>();
        }
        List<MemoFaacHandledQO> memoFaacHandledQOS = new ArrayList<>();
        for (GalMemoFaacVO handle : handledFaacList) {
            if (ObjectUtils.isEmpty(handle.getFaacId())) {
                continue;
            }
            MemoFaacHandledQO foundQO = foundHandledQOByFaacId(qoList, handle.getFaacId());
            if (!ObjectUtils.isEmpty(foundQO)) {
                MemoFaacHandledQO newQO = new MemoFaacHandledQO();
                BeanUtils.copyProperties(foundQO, newQO);
                // 恢复的数量为 1
                newQO.setNewFaQty(new BigDecimal(1));
                newQO.setFaQty(new BigDecimal(1));
                newQO.setOriginalAmt(handle.getOriginalAmt().multiply(new BigDecimal(-1)));
                newQO.setFaacId(handle.getSrcFaacId());
                memoFaacHandledQOS.add(newQO);
            }
        }
        return memoFaacHandledQOS;
    }

    /**
     * 删除处置资产关联的凭证以及关联关系
     */
    private void deleteVoucher(List<String> handledFaacIds, List<GalMemoFaacVO> srcFaacVOs) {
        // Looks up vouchers linked to the disposal assets; if any loaded voucher's status is a key
        // of MemoFaacVouStadDataUtil.vouStatus, the reversal is refused with that voucher's
        // number. Otherwise the found vouchers are removed without renumbering, using the first
        // source asset's fiscal, agyCode, acbCode, mofDivCode, user and tenant. The relation rows
        // are deleted whether or not vouchers existed.
        List<GalMemoVouRelVO> vouRelList = iMemoVouRelService.getMemoVouRelList(handledFaacIds);
        List<String> vouIds = vouRelList.stream()
                .map(GalMemoVouRelDO::getVouId).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(vouIds)) {
            List<VoucherVO> voucherList = iVoucherQueryService.selectVoucherHead(new VoucherQO(vouIds));
            if (!CollectionUtils.isEmpty(voucherList)) {
                Optional<VoucherVO> found = voucherList.stream()
                        .filter(v -> MemoFaacVouStadDataUtil.vouStatus.keySet().contains(v.getVouStatus()))
                        .findFirst();
                if (found.isPresent()) {
                    String msg = String.format("资产不能撤销处置，请手动删除已审核或已做账的凭证：%s", found.get().getFormatVouNo());
                    throw new MemoBusinessException(MemoErrorCode.MEMO_, msg);
                }
                // Ids are narrowed to voucher heads that were actually found, so relations
                // pointing at missing vouchers do not reach remove.
                vouIds = voucherList.stream()
                        .map(v -> v.getVouId())
                        .collect(Collectors.toList());
            }
        }
        if (!CollectionUtils.isEmpty(vouIds)) {
            // 以第一个源资产的账套信息构建删除条件
            GalMemoFaacVO f = srcFaacVOs.get(0);
            VoucherQO voucherQO = new VoucherQO(f.getFiscal(), f.getAgyCode(), f.getAcbCode(),
                    f.getMofDivCode(), f.getUserCode(), f.getUserName());
            voucherQO.setTenantId(f.getTenantId());
            voucherQO.setVouIdList(vouIds);
            voucherQO.setIsReorderVouNo(0);
            GalServiceMsg msg = iVoucherService.remove(voucherQO);
            // A failed removal is logged and thrown, undoing every write of cancelHandled.
            if (!msg.isSuccess()) {
                log.error(String.format("cancel handle faac, remove handled voucher failed, msg: %s", msg.getMsgInfo()));
                throw new MemoBusinessException(MemoErrorCode.MEMO_, String.format("取消处置资产，删除处置凭证时报错，原因:%s", msg.getMsgInfo()));
            }
        }

        MemoVouRelQO param = new MemoVouRelQO();
        param.setMemoIds(handledFaacIds);
        iMemoVouRelService.removeByIds(param);
    }

    /**
     * 获取折旧列表
     */
    private List<GalMemoFaacDeprVO> getDeprListByFaacIds(List<String> faacIdList) {
        // A null or empty result becomes a new empty list, so callers can stream it without a null
        // check.
        List<GalMemoFaacDeprVO> deprList = iFaacDeprService.selectByFaacIds(faacIdList);
        if (CollectionUtils.isEmpty(deprList)) {
            return new ArrayList<>();
        }
        return deprList;
    }

    /**
     * 还原恢复被处置的资产
     *
     * @param handledFaacVOs 被处置的资产列表
     * @param srcFaacList    源资产列表
     */
    private List<GalMemoFaacVO> restoreFaacList(List<GalMemoFaacVO> handledFaacVOs,
                                                List<GalMemoFaacVO> srcFaacList) {
        // Rebuilds each source asset from its stored copy plus every disposal asset that came from
        // it; a source disposed twice is merged once per disposal into the same entry. Example: a
        // stored source of 300.00 and quantity 3 with disposals of 400.00/1 and 300.00/1 becomes
        // 1000.00 and quantity 5. Disposal assets without srcFaacId or without a loaded source are
        // skipped.
        if (CollectionUtils.isEmpty(handledFaacVOs)) {
            return new ArrayList<>();
        }
        List<GalMemoFaacVO> tempSrcFaacList = srcFaacList == null ? new ArrayList<>() : srcFaacList;
        // 1、找一个原资产
        List<GalMemoFaacVO> restoreFaacList = new ArrayList<>();
        for (GalMemoFaacVO handledFaac : handledFaacVOs) {
            if (ObjectUtils.isEmpty(handledFaac.getSrcFaacId())) {
                continue;
            }
            Optional<GalMemoFaacVO> foundSrc = tempSrcFaacList.stream()
                    .filter(f -> !ObjectUtils.isEmpty(f.getFaacId()) && f.getFaacId().equals(handledFaac.getSrcFaacId()))
                    .findFirst();
            if (foundSrc.isPresent()) {
                GalMemoFaacVO newFaac = new GalMemoFaacVO();
                BeanUtil.copy(foundSrc.get(), newFaac);
                // The copy loses its dispose date, which handled set when the source was fully
                // disposed.
                newFaac.setDisposeDate(null);
                // 2、累加处置的资产到源资产
                calculateMergeSumAmt(newFaac, handledFaac);
                // 3、保存到恢复的资产列表
                GalMemoFaacVO foundFaac = foundFaacByFaacId(restoreFaacList, newFaac.getFaacId());
                // 被处置的源资产(可能是分期处置)，需要计算累计数量以及已折旧金额 alreadySumAmt
                if (!ObjectUtils.isEmpty(foundFaac)) {
                    // 计算两期处置的金额
                    calculateMergeSumAmt(foundFaac, handledFaac);
                } else {
                    restoreFaacList.add(newFaac);
                }
            }
        }

        // Each restored asset needs an original value above 0, accumulated depreciation of at
        // least 0, net worth of at least 0 and quantity above 0, else the call throws. Net worth
        // uses the source's stored deprSumAmt, which the merge does not change, e.g. 1000.00 -
        // 300.00 = 700.00.
        if (!CollectionUtils.isEmpty(restoreFaacList)) {
            for (int i = 0, size = restoreFaacList.size(); i < size; i++) {
                GalMemoFaacVO faac = restoreFaacList.get(i);
                BigDecimal oriAmt = faac.getOriginalAmt() == null ? BigDecimal.ZERO : faac.getOriginalAmt();
                BigDecimal deprAmt = faac.getDeprSumAmt() == null ? BigDecimal.ZERO : faac.getDeprSumAmt();
                BigDecimal networthAmt = oriAmt.subtract(deprAmt);
                if (BigDecimal.ZERO.compareTo(oriAmt) != -1) {
                    throw new MemoBusinessException(MemoErrorCode.MEMO_DEPR_AMT_ERROR, "取消处置还原资产时，原值小于等于零");
                }
                if (BigDecimal.ZERO.compareTo(deprAmt) == 1) {
                    throw new MemoBusinessException(MemoErrorCode.MEMO_DEPR_AMT_ERROR, "取消处置还原资产时，累计折旧金额小于零");
                }
                // 资产净值
                if (BigDecimal.ZERO.compareTo(networthAmt) == 1) {
                    throw new MemoBusinessException(MemoErrorCode.MEMO_DEPR_AMT_ERROR, "取消处置还原资产时，资产净值小于零");
                }
                if (BigDecimal.ZERO.compareTo(faac.getFaQty()) != -1) {
                    throw new MemoBusinessException(MemoErrorCode.MEMO_DEPR_AMT_ERROR, "取消处置还原资产时，资产数量小于等于零");
                }
                faac.setNetworthAmt(networthAmt);
            }
        }
        return restoreFaacList;
    }

    // 将处置资产的原值、累计金额和数量合并到资产上
    private void calculateMergeSumAmt(GalMemoFaacVO faacVO, GalMemoFaacVO handledFaacVO) {
        // Adds original value, already-summed amount and quantity of the disposal asset, and
        // resets the status to ADD.
        BigDecimal newOriginalAmt = (BigDecimal) NumberTools.add(faacVO.getOriginalAmt(), handledFaacVO.getOriginalAmt());
        BigDecimal newAlreadySumAmt = (BigDecimal) NumberTools.add(faacVO.getAlreadySumAmt(), handledFaacVO.getAlreadySumAmt());
        faacVO.setOriginalAmt(newOriginalAmt);
        faacVO.setAlreadySumAmt(newAlreadySumAmt);
        faacVO.setFaQty(faacVO.getFaQty().add(handledFaacVO.getFaQty()));
        faacVO.setFaStatus(MemoFaacEnum.faStatus.ADD.getCode());
    }

    /**
     * 根据已处置的资产折旧，源资产折旧列表，还原折旧
     *
     * @param handledFaacVOs   资产列表
     * @param restoredFaacList 恢复的资产集合(源资产集合)
     * @param handledDeprList  被处置的折旧
     * @param srcDeprList      原有的资产折旧（被拆分后的剩余资产折旧）
     * @param srcFaacList      源资产列表
     */
    private CheckMsg restoreDeprList(List<GalMemoFaacVO> handledFaacVOs,
                                     List<GalMemoFaacVO> restoredFaacList,
                                     List<GalMemoFaacDeprVO> handledDeprList,
                                     List<GalMemoFaacDeprVO> srcDeprList,
                                     List<GalMemoFaacVO> srcFaacList) {
        // Validates that disposal and source charges line up, then rebuilds rows for each restored
        // asset whose type allows depreciation; non-depreciable ones get no rows, though
        // cancelHandled still deletes their old ones. Any exception, including the validation's
        // MemoBusinessException, is caught and returned as a failed message carrying its text.
        List<GalMemoFaacDeprDO> deprList = new ArrayList<>();
        // 所有的恢复的资产折旧集合
        List<GalMemoFaacDeprDO> allDeprList = new ArrayList<>();
        try {
            if (!CollectionUtils.isEmpty(restoredFaacList)) {
                //查询处置折旧Map
                Map<String, GalMemoFaacDeprVO> handledMaxDeprTimeMap = findMaxDeprTime(handledDeprList);
                //查询源资产折旧Map
                Map<String, GalMemoFaacDeprVO> srcMaxDeprTimeMap = findMaxDeprTime(srcDeprList);
                CheckMsg msg = validateCancelHandled(handledMaxDeprTimeMap, srcDeprList, handledFaacVOs);
                if (!msg.isSuccess()) {
                    return msg;
                }
                // Estimated periods are set on a copy, leaving the restored entry that updateBatch
                // writes unchanged.
                for (GalMemoFaacVO restoreFaac : restoredFaacList) {
                    GalMemoFaacVO faacVO = new GalMemoFaacVO();
                    BeanUtil.copy(restoreFaac, faacVO);
                    faacVO.setEstDeprPerds(memoFaacDeprUtil.calculteDeprPerds(faacVO));
                    MadFatype fatype = memoFaacUtil.getFatype(faacVO.getAgyCode(), faacVO.getFiscal(),
                            faacVO.getFaTypeCode(), faacVO.getMofDivCode(), faacVO.getTenantId());
                    if (memoFaacUtil.isFatypeDeprAble(fatype, restoreFaac)) {
                        // A depreciable asset with neither estMonth nor estYear makes the whole
                        // rebuild fail.
                        if (ObjectUtils.isEmpty(faacVO.getEstMonth()) && ObjectUtils.isEmpty(faacVO.getEstYear())) {
                            return CheckMsg.fail(String.format("撤销处置的资产，使用年限不能为空！"));
                        }
                        // Per source, the matching disposal assets, their rows and the source's
                        // own rows are gathered, along with the source's latest charged row, which
                        // may be null.
                        List<GalMemoFaacVO> perHandledFaacVOs = handledFaacVOs.stream()
                                .filter(f -> faacVO.getFaacId().equals(f.getSrcFaacId())).collect(Collectors.toList());
                        List<String> perHandledIds = perHandledFaacVOs.stream().map(GalMemoFaacDO::getFaacId).collect(Collectors.toList());
                        List<GalMemoFaacDeprVO> perHandledDeprList = handledDeprList.stream()
                                .filter(d -> perHandledIds.contains(d.getFaacId())).collect(Collectors.toList());
                        List<GalMemoFaacDeprVO> perSrcDeprList = srcDeprList.stream()
                                .filter(d -> faacVO.getFaacId().equals(d.getFaacId())).collect(Collectors.toList());
                        deprList.addAll(createRestoreDeprList(faacVO, perSrcDeprList, perHandledDeprList,srcFaacList,perHandledFaacVOs,srcMaxDeprTimeMap.get(faacVO.getFaacId())));
                    }
                }
                // Net worth on the rebuilt rows is recalculated against the restored assets, with
                // true as the third argument, unlike the disposal path.
                allDeprList.addAll(deprList);
                // 重新设置原有的折旧的净值
                memoFaacDeprUtil.recalculateDeprNetworthAmt(deprList, restoredFaacList, true);
            }
        } catch (Exception e) {
            log.error("资产取消处置，还原原始折旧列表时异常，", e);
            return CheckMsg.fail(String.format("资产取消处置，还原原始折旧列表时错误; %s", e.getMessage()));
        }
        return CheckMsg.success().setData(allDeprList);
    }

    /**
     * 创建恢复的资产折旧列表
     */
    private List<GalMemoFaacDeprDO> createRestoreDeprList(GalMemoFaacVO faacVO,
                                                          List<GalMemoFaacDeprVO> srcDeprList,
                                                          List<GalMemoFaacDeprVO> handledDeprList,
                                                          List<GalMemoFaacVO> srcFaacList,
                                                          List<GalMemoFaacVO> handledFaacVOs,
                                                          GalMemoFaacDeprVO srcMaxDeprTime) {
        // Rebuilds one restored asset's schedule. Life in months is estMonth when set and
        // non-zero, else estYear x 12 (5 gives 60). Remaining months = life - alreadyDeprNum -
        // effective rows outside fiscal 2021, e.g. 60 - 25 - 10 = 25. Rows are then supplemented,
        // the last row absorbs the difference and actual amounts are set for charged periods.
        List<GalMemoFaacDeprDO> stadDeprList = new ArrayList<>();
        Integer estMonth = 0;
        if (!ObjectUtils.isEmpty(faacVO.getEstMonth()) && faacVO.getEstMonth() != 0) {
            estMonth = faacVO.getEstMonth();
        } else {
            estMonth = faacVO.getEstYear().multiply(new BigDecimal(12)).intValue();
        }
        //本次处置后新增的资产对应源资产状态
        boolean faacStatus = false;
        //寻找原资产判断该资产是否是新增的
        for (GalMemoFaacVO srcFaac : srcFaacList) {
            if (srcFaac.getFaacId().equals(faacVO.getFaacId())) {
                // faacStatus is true when the stored source asset has ADD status; it decides
                // whether the source rows are merged with the disposal rows and reused, or the
                // disposal rows are reused instead.
                faacStatus = MemoFaacEnum.faStatus.ADD.getCode().equals(srcFaac.getFaStatus());
            }
        }
        // 折旧预计金额
        BigDecimal estDeprAmt = caretEstDeprAmt(faacVO);
        //源资产为新增状态时合并折旧
        if (faacStatus) {
            //如果是两期处置需要拿两期处置的折旧合并
            mergeDeprAmt(srcDeprList, handledDeprList, estDeprAmt);
        }
        //获取现有折旧已计提的期间
        int actDeptPerd = 0;
        List<GalMemoFaacDeprVO> deprList = srcDeprList.stream().filter(galMemoFaacDepr ->
                !(galMemoFaacDepr.getDeprFiscal().equals(2021)) && galMemoFaacDepr.getIsEffective() == 1).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(deprList)) {
            actDeptPerd = deprList.size();
        }
        Integer alreadyDeprNum = (null == faacVO.getAlreadyDeprNum()) ? 0 : faacVO.getAlreadyDeprNum();
        //当前剩余折旧月数
        int surplusMonth = estMonth - alreadyDeprNum - actDeptPerd;
        // A negative remainder means the life is used up; fisnishDepr then aligns the fiscal 2021,
        // period 12 rows before supplementing.
        if (surplusMonth < 0) {
            fisnishDepr(srcDeprList, handledDeprList, faacStatus);
        }
        //在源资产期间上补齐折旧
        supplementDeprList(srcDeprList, handledDeprList, faacStatus, srcMaxDeprTime, stadDeprList, faacVO, estDeprAmt, surplusMonth);
        // 剩余未计提或者计提未完成的情况下，调整最后一个期间的折旧金额
        if (surplusMonth > 0) {
            // The last row's estimate is set so all estimates reach the original value: original +
            // estDeprAmt - sum of effective estimates - alreadySumAmt. Adding estDeprAmt offsets
            // the last row's own estimate in the sum when that row holds estDeprAmt; e.g. 1000 +
            // 20 - 820 - 100 = 100.
            BigDecimal deprEstSumAmt = stadDeprList.stream()
                    .filter(depr -> (depr.getEstDeprAmt() != null) && depr.getIsEffective() == 1)
                    .map(GalMemoFaacDeprDO::getEstDeprAmt)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal alreadySumAmt = (null == faacVO.getAlreadySumAmt()) ? BigDecimal.ZERO : faacVO.getAlreadySumAmt();
            BigDecimal allLastDepr = faacVO.getOriginalAmt().add(estDeprAmt).subtract(deprEstSumAmt).subtract(alreadySumAmt);
            stadDeprList.get(stadDeprList.size() - 1).setEstDeprAmt(allLastDepr);
        }
        // Runs last so the actual amounts follow the final estimates, including the adjusted last
        // row.
        buildActDeprAmt(srcDeprList, handledDeprList, stadDeprList, handledFaacVOs);
        return stadDeprList;
    }

    /**
     * 结束折旧,将 2021 年 12 期的源折旧金额还原
     *
     * @param srcDeprList     源折旧
     * @param handledDeprList 处置折旧
     * @param faacStatus      源资产是否为新增状态
     */
    private void fisnishDepr(List<GalMemoFaacDeprVO> srcDeprList, List<GalMemoFaacDeprVO> handledDeprList, boolean faacStatus) {
        // For each source row that has a disposal row in the same period and is fiscal 2021,
        // period 12, a source not in ADD status takes the disposal row's estimate, actual amount
        // and net worth.
        for (GalMemoFaacDeprVO srcDepr : srcDeprList) {
            for (GalMemoFaacDeprVO handledDepr : handledDeprList) {
                if (srcDepr.getDeprFiscal().intValue() == handledDepr.getDeprFiscal().intValue() &&
                        srcDepr.getDeprPerd().intValue() == handledDepr.getDeprPerd().intValue()) {
                    if (srcDepr.getDeprFiscal() == 2021 && srcDepr.getDeprPerd() == 12) {
                        if (faacStatus) {
                            srcDepr.setEstDeprAmt(srcDepr.getEstDeprAmt());
                            srcDepr.setActDeprAmt(srcDepr.getActDeprAmt());
                            srcDepr.setNetworthAmt(srcDepr.getNetworthAmt());
                        } else {
                            //使用处置折旧的历史期间数据
                            srcDepr.setEstDeprAmt(handledDepr.getEstDeprAmt());
                            srcDepr.setActDeprAmt(handledDepr.getActDeprAmt());
                            srcDepr.setNetworthAmt(handledDepr.getNetworthAmt());
                        }
                    }
                }
            }
        }
    }

    /**
     * 合并两次处置金额
     *
     * @param srcDeprList 源折旧
     * @param handledDeprList 处置折旧
     * @param estDeprAmt  填充折旧金额
     */
    private void mergeDeprAmt(List<GalMemoFaacDeprVO> srcDeprList, List<GalMemoFaacDeprVO> handledDeprList, BigDecimal estDeprAmt) {
        // Adds each matching disposal row's estimate, actual amount and net worth (a null net
        // worth counts as zero) into the source row of the same period, e.g. 60.30 + 29.70 =
        // 90.00. A match outside fiscal 2021 updates the running estimate, and each source row
        // without a match gets the current running estimate. Reassigning the estDeprAmt parameter
        // changes only this method's copy.
        for (GalMemoFaacDeprVO srcDepr : srcDeprList) {
            boolean isExists = Boolean.FALSE;
            for (GalMemoFaacDeprVO handDepr : handledDeprList) {
                //true 相同期间的折旧
                if (srcDepr.getDeprPerd().intValue() == handDepr.getDeprPerd().intValue() &&
                        srcDepr.getDeprFiscal().intValue() == handDepr.getDeprFiscal().intValue()) {
                    isExists = Boolean.TRUE;
                    srcDepr.setEstDeprAmt(srcDepr.getEstDeprAmt().add(handDepr.getEstDeprAmt()));
                    srcDepr.setActDeprAmt(srcDepr.getActDeprAmt().add(handDepr.getActDeprAmt()));
                    BigDecimal srcNetworthAmt = (null == srcDepr.getNetworthAmt()) ? new BigDecimal(0) : srcDepr.getNetworthAmt();
                    BigDecimal handNetworthAmt = (null == handDepr.getNetworthAmt()) ? new BigDecimal(0) : handDepr.getNetworthAmt();
                    srcDepr.setNetworthAmt(srcNetworthAmt.add(handNetworthAmt));
                    if (2021 != srcDepr.getDeprFiscal()) {
                        estDeprAmt = srcDepr.getEstDeprAmt();
                    }
                    break;
                }
            }
            if (!isExists) {
                srcDepr.setEstDeprAmt(estDeprAmt);
            }
        }
    }

    /**
     * 补充折旧
     *
     * @param srcDeprList      源折旧
     * @param handledDeprList  被处置折旧
     * @param faacStatus       源资产是否为新增状态
     * @param srcMaxDeprTime   源资产最大已计提折旧期间
     * @param stadDeprList     补充折旧数据,最终返回数据
     * @param faacVO           恢复的资产
     * @param estDeprAmt       预计折旧
     * @param surplusMonth     剩余计提折旧次数
     */
    private void supplementDeprList(List<GalMemoFaacDeprVO> srcDeprList, List<GalMemoFaacDeprVO> handledDeprList, boolean faacStatus,
                                    GalMemoFaacDeprVO srcMaxDeprTime, List<GalMemoFaacDeprDO> stadDeprList, GalMemoFaacVO faacVO,
                                    BigDecimal estDeprAmt, int surplusMonth) {
        // Finds where to continue the schedule and adds generated periods after the reused rows.
        // Without source rows the start is 2019/1, unless the acquisition year (the text before
        // the first '-') is above 2021; then the acquisition year and month are used. With source
        // rows the start is the period after the last row in list order, e.g. 2023/12 gives
        // 2024/1.
        int beginYear = 2019;
        int beginMonth = 1;
        if (CollectionUtils.isEmpty(srcDeprList)) {
            //源资产没有折旧数据时，计算折旧所需要的初始时间
            String[] split = faacVO.getAcqDate().split("-");
            if (Integer.valueOf(split[0]) > 2021) {
                //取资产取得日期作为起始期间
                beginYear = Integer.valueOf(split[0]);
                beginMonth = Integer.valueOf(split[1]);
            }
        }
        //从源折旧最后一期的下一期开始
        if (!CollectionUtils.isEmpty(srcDeprList)) {
            //源资产有折旧
            GalMemoFaacDeprVO lastDepr = srcDeprList.get(srcDeprList.size() - 1);
            //设置起始折旧期间
            beginYear = lastDepr.getDeprFiscal();
            beginMonth = lastDepr.getDeprPerd();
            if (beginMonth == 12) {
                beginYear += 1;
                beginMonth = 1;
            } else {
                beginMonth += 1;
            }
        }
        Map<String, Object> conditionMap=new HashedMap();
        conditionMap.put("faacId",faacVO.getFaacId());
        // The asset's stored row count is passed to buildAllMemoFaacDepr together with the start
        // period, remaining months and estimate.
        Integer countNum=iFaacDeprService.selectDeprCountByFaacid(conditionMap);
        List<GalMemoFaacDeprDO> galMemoFaacDeprDOS = memoFaacDeprUtil.buildAllMemoFaacDepr(faacVO, beginYear, beginMonth, surplusMonth, estDeprAmt,countNum);
        // Without ADD status the disposal rows are reassigned to the restored asset and reused;
        // with it the merged source rows are reused.
        if (!faacStatus) {
            //处置折旧归属到恢复的资产上
            handledDeprList.forEach(fa -> {
                fa.setFaacId(faacVO.getFaacId());
                fa.setFaNo(faacVO.getFaNo());
            });
            stadDeprList.addAll(handledDeprList);
        } else {
            //源资产为新增状态时，沿用源资产折旧
            stadDeprList.addAll(srcDeprList);
        }
        // 补充的折旧序号接在源资产最大已计提序号之后
        if (!CollectionUtils.isEmpty(galMemoFaacDeprDOS)) {
            // Generated rows are sorted by sequence and renumbered right after the source's latest
            // charged sequence, e.g. 14 gives 15, 16 and so on; without a charged source row
            // numbering starts at 1. They are appended last, so the last-row adjustment in
            // createRestoreDeprList hits a generated period when any exist.
            int srcDeprSeq = ObjectUtils.isEmpty(srcMaxDeprTime) ? 0 : srcMaxDeprTime.getDeprSeq();
            galMemoFaacDeprDOS.sort(Comparator.comparingInt(GalMemoFaacDeprDO::getDeprSeq));
            for (int i = 0; i < galMemoFaacDeprDOS.size(); i++) {
                GalMemoFaacDeprDO galMemoFaacDeprDO = galMemoFaacDeprDOS.get(i);
                galMemoFaacDeprDO.setDeprSeq(srcDeprSeq + i + 1);
            }
            stadDeprList.addAll(galMemoFaacDeprDOS);
        }
    }

    private BigDecimal caretEstDeprAmt(GalMemoFaacVO faacVO) {
        return memoFaacDeprUtil.buildDeprEstDeprAmt(faacVO);
    }


    //获取最大折旧期间
    private Map<String, GalMemoFaacDeprVO> findMaxDeprTime(List<GalMemoFaacDeprVO> deprList) {
        // Per asset, returns a new row holding the fiscal year, period, actual amount and sequence
        // of the highest-sequence row with a positive actual amount; assets with no such row are
        // absent. groupingBy keeps the sorted order inside each group, so the loop's last hit is
        // the latest. Example: positive actuals on sequences 1-3 of 5 give sequence 3.
        if (CollectionUtils.isEmpty(deprList)) {
            return new HashMap<>();
        }
        List<GalMemoFaacDeprVO> orderedDeprList = deprList.stream()
                .sorted(Comparator.comparing(GalMemoFaacDeprDO::getDeprSeq))
                .collect(Collectors.toList());
        Map<String, List<GalMemoFaacDeprVO>> faacKeyDeprListMap = orderedDeprList.stream()
                .collect(Collectors.groupingBy((faac) -> faac.getFaacId()));
        Set<String> faacIdSet = faacKeyDeprListMap.keySet();
        //折旧最大期间Map
        Map<String, GalMemoFaacDeprVO> maxDeprTimeMap = new HashMap<>();
        for (String faacId : faacIdSet) {
            List<GalMemoFaacDeprVO> perDeprList = faacKeyDeprListMap.get(faacId);
            if (CollectionUtils.isEmpty(perDeprList)) {
                continue;
            }
            GalMemoFaacDeprVO maxDeprTimeDepr = new GalMemoFaacDeprVO();
            maxDeprTimeDepr.setFaacId(faacId);
            for (GalMemoFaacDeprVO depr : perDeprList) {
                if ((depr.getActDeprAmt() != null) && depr.getActDeprAmt().compareTo(BigDecimal.ZERO) == 1) {
                    maxDeprTimeDepr.setDeprFiscal(depr.getDeprFiscal());
                    maxDeprTimeDepr.setDeprPerd(depr.getDeprPerd());
                    maxDeprTimeDepr.setActDeprAmt(depr.getActDeprAmt());
                    maxDeprTimeDepr.setDeprSeq(depr.getDeprSeq());
                }
            }
            if (maxDeprTimeDepr.getActDeprAmt() != null && maxDeprTimeDepr.getActDeprAmt().compareTo(BigDecimal.ZERO) == 1) {
                maxDeprTimeMap.put(faacId, maxDeprTimeDepr);
            }
        }
        return maxDeprTimeMap;
    }

    //判断是否可以取消处置
    private CheckMsg validateCancelHandled(Map<String, GalMemoFaacDeprVO> handledMaxDeprTimeMap, List<GalMemoFaacDeprVO> srcDeprList, List<GalMemoFaacVO> handledFaacVOs) {
        // Refuses reversal when no disposal asset has a charged period but a source does. It also
        // refuses when a disposal asset and its source both have charged periods that differ in
        // fiscal year or period, and names the asset and both periods. It throws instead of
        // returning failure; restoreDeprList converts the throw into a failed message.
        if (!CollectionUtils.isEmpty(handledFaacVOs)) {
            // 返回从源资产获取的最大折旧期间
            Map<String, GalMemoFaacDeprVO> srcMaxDeprTimeMap = findMaxDeprTime(srcDeprList);
            // 处置资产未计提而源资产已计提折旧时，不允许撤销处置
            if (ObjectUtils.isEmpty(handledMaxDeprTimeMap) && !ObjectUtils.isEmpty(srcMaxDeprTimeMap)) {
                throw new MemoBusinessException(MemoErrorCode.MEMO_, "该资产已经计提折旧，不允许取消计提折旧");
            }
            //处置折旧和原始折旧相同faacId下本期、分期处置折旧期间必须要相等。
            for (GalMemoFaacVO faacVO : handledFaacVOs) {
                if (handledMaxDeprTimeMap.containsKey(faacVO.getFaacId()) && srcMaxDeprTimeMap.containsKey(faacVO.getSrcFaacId()) &&
                        (handledMaxDeprTimeMap.get(faacVO.getFaacId()).getDeprFiscal().intValue() != srcMaxDeprTimeMap.get(faacVO.getSrcFaacId()).getDeprFiscal().intValue() ||
                                handledMaxDeprTimeMap.get(faacVO.getFaacId()).getDeprPerd().intValue() != srcMaxDeprTimeMap.get(faacVO.getSrcFaacId()).getDeprPerd().intValue())) {
                    throw new MemoBusinessException(MemoErrorCode.MEMO_,
                            "资产名称：【" + faacVO.getFaName() + "】,资产编号:【" + faacVO.getHandleFaNo() + "】在【" + srcMaxDeprTimeMap.get(faacVO.getSrcFaacId()).getDeprPerd() + "】期间已经计提折旧，请取消计提到【" + handledMaxDeprTimeMap.get(faacVO.getFaacId()).getDeprPerd() + "】期间");
                }
            }
        }
        return CheckMsg.success().setMsgInfo("撤销处置成功");
    }

    //已计提期间的折旧按预计金额设置实际折旧金额
    private void buildActDeprAmt(List<GalMemoFaacDeprVO> srcDeprList, List<GalMemoFaacDeprVO> handledDeprList,
                                 List<GalMemoFaacDeprDO> deprList, List<GalMemoFaacVO> handledFaacVOs) {
        // Maps each source id to the first disposal asset id for it; the asset itself is
        // identified by the first row that has a faacId. After the gate, each row whose period has
        // a source row with a non-zero actual amount gets an actual amount equal to its estimate,
        // e.g. a charged period estimated at 90.00 gets 90.00.
        Map<String,String> srcHandledMap= handledFaacVOs.stream().collect(Collectors.toMap(GalMemoFaacDO::getSrcFaacId,GalMemoFaacDO::getFaacId, (a, b) -> a));
        if (CollectionUtil.isEmpty(deprList)) {
            return;
        }
        String faacId = null;
        Optional<GalMemoFaacDeprDO> found = deprList.stream()
                .filter(d -> !ObjectUtils.isEmpty(d.getFaacId()))
                .findFirst();
        if (found.isPresent()) {
            faacId = found.get().getFaacId();
        }
        if (faacId == null) {
            return;
        }
        //查询处置折旧Map
        Map<String, GalMemoFaacDeprVO> handledMaxDeprTimeMap = findMaxDeprTime(handledDeprList);
        //查询源资产折旧Map
        Map<String, GalMemoFaacDeprVO> srcMaxDeprTimeMap = findMaxDeprTime(srcDeprList);
        int deprFiscal = 0;
        int deprPerd = 0;
        // The period is read from the source's latest charge, or, when the source has no
        // charged period, from the matching disposal asset's latest charge. deprFiscal and
        // deprPerd serve only as a non-zero gate for the loop below.
        if (srcMaxDeprTimeMap.containsKey(faacId)||(srcHandledMap.get(faacId)!=null&&handledMaxDeprTimeMap.containsKey(srcHandledMap.get(faacId)))) {
            GalMemoFaacDeprVO faacDeprVO = !srcMaxDeprTimeMap.containsKey(faacId) ? handledMaxDeprTimeMap.get(srcHandledMap.get(faacId))
                    : srcMaxDeprTimeMap.get(faacId);
            deprFiscal = faacDeprVO.getDeprFiscal();
            deprPerd = faacDeprVO.getDeprPerd();
        }
        // When neither the source nor its disposal asset has a charged period, both values stay 0
        // and no actual amounts are set.
        if (deprFiscal != 0 && deprPerd != 0) {
            for (GalMemoFaacDeprDO depr : deprList) {
                GalMemoFaacDeprVO srcDepr = foundMatchedDepred(depr.getDeprFiscal(),
                        depr.getDeprPerd(), srcDeprList);
                if (srcDepr != null) {
                    boolean isActDepred = !ObjectUtils.isEmpty(srcDepr.getActDeprAmt())
                            && (BigDecimal.ZERO.compareTo(srcDepr.getActDeprAmt()) != 0);
                    if (isActDepred) {
                        depr.setActDeprAmt(depr.getEstDeprAmt());
                    }
                }
            }
        }
    }
}
