/*
 * Generates accounting vouchers for fixed-asset memo actions and checks whether such vouchers or
 * their depreciation may be undone. The depreciation, dispose and transaction-depreciation entry
 * points stamp a business module on the request and build a bill with MemoFaacVouUtil. They then
 * share commonGenVoucherByGip, which previews vouchers through the remote gip service, saves the
 * first one and records memo-to-voucher relation rows. The removal side (removeVoucher,
 * isMemoFaacVouRemoveAble, isMemoCancelDeprAble) reads depreciation rows by voucher id or period.
 * It refuses when the accounting period is closed, when depreciation exists for a later month, or
 * when the linked vouchers still exist.
 */
package com.soldanix.gal.service.memo.vou;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.memo.faac.IMemoFaacDeprService;
import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.entity.memo.MemoFaacGenVouQO;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.GipStadParam;
import com.soldanix.gip.api.IGipStadVouService;
import com.soldanix.gip.common.GipResultMsg;
import com.soldanix.gip.vou.GipVoucherDO;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Slf4j
@Indexed
@Service
public class MemoFaacVouService {

    @Autowired
    private IVoucherService iVoucherService;

    @Autowired
    IVoucherQueryService iVoucherQueryService;

    /**
     * Optional remote client for the "gip" microservice; with required = false the field stays
     * null when no such bean exists, and voucher preview depends on it.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    IGipStadVouService iGipStadVouService;

    @Autowired
    MemoFaacVouUtil memoFaacVouUtil;

    @Autowired
    IMemoVouRelService iMemoVouRelService;

    @Autowired
    IMemoFaacService iMemoFaacService;

    @Autowired
    IMemoFaacDeprService iMemoFaacDeprService;

    @Autowired
    IGalAcbPerdService iGalAcbPerdService;

    @Autowired
    private IMemoFaacDeprUtil memoFaacDeprUtil;

    public GalServiceMsg genAddVoucher(MemoFaacGenVouQO genVouQO) throws MemoBusinessException {
        GalServiceMsg msg = GalServiceMsg.fail("暂时不支持保存资产备查簿时生成凭证");
        return msg;
    }

    public GalServiceMsg genDeprVoucher(MemoFaacGenVouQO genVouQO) throws MemoBusinessException {
        GalServiceMsg msg = GalServiceMsg.fail("计提折旧生成凭证失败");
        // The module code is written onto the request before the shared path runs, because
        // commonGenVoucherByGip reads it back to decide whether the voucher is an opening-balance
        // one.
        genVouQO.getVoucherGenQO().setBussModule(VoucherEnum.BussModule.FAD.getCode());
        Map<String, Object> gipBill = memoFaacVouUtil.buildGipBillForDepr(genVouQO);
        msg = commonGenVoucherByGip(genVouQO, msg, gipBill, MemoFaacEnum.FaacAction.DEPR);
        return msg;
    }

    public GalServiceMsg genDisposeVoucher(MemoFaacGenVouQO genVouQO) throws MemoBusinessException {
        GalServiceMsg msg = GalServiceMsg.fail("资产处置生成凭证失败");
        // Dispose uses the FADP module and the DISPOSE action, so its relations are matched per
        // asset by memo id rather than all pointing to one detail line.
        genVouQO.getVoucherGenQO().setBussModule(VoucherEnum.BussModule.FADP.getCode());
        Map<String, Object> gipBill = memoFaacVouUtil.buildGipBillForDispose(genVouQO);
        msg = commonGenVoucherByGip(genVouQO, msg, gipBill, MemoFaacEnum.FaacAction.DISPOSE);
        return msg;
    }

    /**
     * Returns the caller's preset failure message unchanged when preview succeeds but yields an
     * empty list; otherwise returns either the preview error text or the result of saving the
     * voucher.
     */
    private GalServiceMsg commonGenVoucherByGip(MemoFaacGenVouQO genVouQO, GalServiceMsg msg, Map<String, Object> gipBill, MemoFaacEnum.FaacAction faacAction) {
        // 2.根据凭证模板生成凭证
        GipResultMsg<List<GipVoucherDO>> res = iGipStadVouService.preViewVoucher(gipBill);
        if (res.isSuccess() && null != res.getData()) {
            List<GipVoucherDO> voucherDOS = res.getData();
            voucherDOS = CollectionUtil.convertToObject(voucherDOS, GipVoucherDO.class);
            if (CollectionUtil.isNotEmpty(voucherDOS)) {
                // Only the first previewed voucher is converted and saved; any further vouchers
                // returned by the preview are ignored.
                VoucherVO voucherVO = CollectionUtil.convertToObject(voucherDOS.stream().findFirst().get(), VoucherVO.class);

                // 期初凭证需要特别设置特殊的凭证种类
                if (genVouQO.getVoucherGenQO().getBussModule().equals(VoucherEnum.BussModule.TRANSAC_DEPR.getCode())) {
                    voucherVO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
                    voucherVO.setPerd(1);
                    // The voucher date is built from the voucher's fiscal year with month 1 and
                    // day 1, matching the forced period 1.
                    voucherVO.setVouDate(DateUtil.formatDate(voucherVO.getFiscal(), 1, 1));
                }

                voucherVO.setGipBillIds(null);
                // The summary comes from the bill's SUMMARY entry, falling back to an empty string
                // when the bill has none.
                StringBuffer summary = new StringBuffer(StringUtil.nvl(gipBill.get(GipStadParam.SUMMARY), ""));
                voucherVO.setVouSummary(summary.toString());
                memoFaacVouUtil.buildFinChfName(voucherVO);
                memoFaacVouUtil.buildMemoType(voucherVO);
                memoFaacVouUtil.buildVoucherAuxses(voucherVO);
                // The returned message replaces the preset one; on success its data is the saved
                // VoucherVO, which the relation savers cast and read.
                msg = iVoucherService.save(voucherVO, "Memo");
                if (msg.isSuccess()) {
                    // 3.保存凭证和备查簿的关系
                    if (faacAction == MemoFaacEnum.FaacAction.DEPR) {
                        saveMemoDeprVouRel(genVouQO, msg, faacAction);
                    } else if (faacAction == MemoFaacEnum.FaacAction.DISPOSE) {
                        saveMemoVouRel(genVouQO, msg, faacAction);
                    }
                }
            }
        } else {
            log.error("MemoFaacVouService->commonGenVoucherByGip, res:{}", res.getMsgInfo());
            msg.setMsgInfo((res.getMsgInfo()));
        }
        return msg;
    }

    /**
     * Every depreciation row in the request is linked to the same detail line, the first of the
     * saved voucher's combined fac and bac lists, and gets a memo text of the asset number in
     * brackets followed by its name.
     */
    private void saveMemoDeprVouRel(MemoFaacGenVouQO genVouQO, GalServiceMsg msg, MemoFaacEnum.FaacAction faacAction) {
        if (msg.isSuccess()) {
            VoucherVO savedVoucher = (VoucherVO) msg.getData();
            List<GalMemoVouRelDO> memoVouRelDOs = Lists.newArrayList();
            List<VoucherDetailVO> voucherDetailVOS = CollectionUtil.collectAll(savedVoucher.getFac(), savedVoucher.getBac());
            // With an empty or null depreciation list nothing is saved and no relation service
            // call is made.
            if (!CollectionUtils.isEmpty(genVouQO.getMemoDeprVouRelList())) {
                for (GalMemoFaacDeprVO galMemoFaacDeprVO : genVouQO.getMemoDeprVouRelList()) {
                    VoucherDetailVO detailVO = voucherDetailVOS.stream().findFirst().get();
                    GalMemoVouRelDO galMemoVouRelDO = buildMemoVouRel(genVouQO, savedVoucher, detailVO, galMemoFaacDeprVO.getFaacId(), galMemoFaacDeprVO.getFaTypeName(), faacAction);
                    galMemoVouRelDO.setMemoInfo(String.format("【%s】%s", galMemoFaacDeprVO.getFaNo(), galMemoFaacDeprVO.getFaName()));
                    memoVouRelDOs.add(galMemoVouRelDO);
                }
                iMemoVouRelService.save(memoVouRelDOs);
            }
        }
    }

    /**
     * Each asset in the request is linked to the detail line whose memo id equals the asset's faac
     * id, so one relation row is written per asset.
     */
    private void saveMemoVouRel(MemoFaacGenVouQO genVouQO, GalServiceMsg msg, MemoFaacEnum.FaacAction faacAction) {
        if (msg.isSuccess()) {
            VoucherVO savedVoucher = (VoucherVO) msg.getData();
            List<GalMemoVouRelDO> memoVouRelDOs = Lists.newArrayList();
            List<VoucherDetailVO> voucherDetailVOS = CollectionUtil.collectAll(savedVoucher.getFac(), savedVoucher.getBac());
            genVouQO.getMemoFaacVOList().forEach(galMemoFaacVO -> {
                VoucherDetailVO detailVO = voucherDetailVOS.stream().filter(v -> v.getMemoId().equals(galMemoFaacVO.getFaacId())).findFirst().get();
                GalMemoVouRelDO galMemoVouRelDO = buildMemoVouRel(genVouQO, savedVoucher, detailVO, galMemoFaacVO.getFaacId(), galMemoFaacVO.getFaTypeName(), faacAction);
                memoVouRelDOs.add(galMemoVouRelDO);
            });
            iMemoVouRelService.save(memoVouRelDOs);
        }
    }

    /**
     * Copies the organisation, ledger, tenant and voucher identity from the saved voucher, and the
     * inputor and time from the request's voucher-generation settings; the memo type is always the
     * fixed-asset memo type.
     */
    private GalMemoVouRelDO buildMemoVouRel(MemoFaacGenVouQO genVouQO, VoucherVO savedVoucher, VoucherDetailVO detailVO, String faacId, String faTypeName, MemoFaacEnum.FaacAction faacAction) {
        GalMemoVouRelDO galMemoVouRelDO = new GalMemoVouRelDO(savedVoucher.getFiscal(), savedVoucher.getAgyCode(), savedVoucher.getAgyName(), savedVoucher.getAcbCode(), savedVoucher.getAcbName());
        galMemoVouRelDO.setMofDivCode(savedVoucher.getMofDivCode());
        galMemoVouRelDO.setTenantId(savedVoucher.getTenantId());
        galMemoVouRelDO.setMemoId(faacId);
        galMemoVouRelDO.setMemoTypeName(faTypeName);
        galMemoVouRelDO.setMemoTypeCode(MemoEnum.MemoType.MEMO_FAAC.getCode());
        galMemoVouRelDO.setVouId(savedVoucher.getVouId());
        galMemoVouRelDO.setDetailId(detailVO.getDetailId());
        galMemoVouRelDO.setInputor(genVouQO.getVoucherGenQO().getUserCode());
        galMemoVouRelDO.setInputorName(genVouQO.getVoucherGenQO().getUserName());
        galMemoVouRelDO.setInputorTime(genVouQO.getVoucherGenQO().getBussDate());
        galMemoVouRelDO.setFuncType(faacAction.getCode());
        return galMemoVouRelDO;
    }


    public GalServiceMsg genOriginChangeVoucher(MemoFaacGenVouQO genVouQO) throws MemoBusinessException {
        return null;
    }

    public GalServiceMsg genTransacAddDeprVoucher(MemoFaacGenVouQO genVouQO) {
        GalServiceMsg msg = GalServiceMsg.fail("计提折旧生成凭证失败");
        genVouQO.getVoucherGenQO().setBussModule(VoucherEnum.BussModule.TRANSAC_DEPR.getCode());
        Map<String, Object> gipBill = memoFaacVouUtil.buildGipBillForDepr(genVouQO);
        // Only the transaction-depreciation path asks gip to merge lines by debit, by setting this
        // flag to 1 in the bill.
        gipBill.put(GipStadParam.IS_MERGE_BY_DR, 1);
        msg = commonGenVoucherByGip(genVouQO, msg, gipBill, MemoFaacEnum.FaacAction.DEPR);
        return msg;
    }

    /**
     * Runs in one transaction that rolls back on any exception, so relation deletion is undone if
     * a later step fails.
     */
    @Transactional(rollbackFor = Exception.class)
    public GalServiceMsg removeVoucher(MemoFaacDeprQO deprQO, List<GalMemoFaacDeprVO> faacDeprVOS, String optType) throws GalException {
        if (CollectionUtils.isEmpty(faacDeprVOS)) {
            return GalServiceMsg.success();
        }
        // Only depreciation rows of the period being cancelled that actually carry a voucher id
        // are considered; duplicates collapse because many assets share one voucher.
        List<String> vouIds = faacDeprVOS.stream().
                filter(depr -> depr.getDeprPerd().intValue() == deprQO.getPeriods().intValue() && StringUtil.isNotEmpty(depr.getVouId())).
                map(depr -> depr.getVouId()).
                distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(vouIds)) {
            return GalServiceMsg.success();
        }

        // 判断凭证是否仍然存在
        List<VoucherVO> voucherVOS = iVoucherQueryService.selectVoucherHead(new VoucherQO(vouIds));
        if (!CollectionUtils.isEmpty(voucherVOS)) {
            List<String> vouNoList = voucherVOS.stream().map(vou -> vou.getFormatVouNo()).collect(Collectors.toList());
            return GalServiceMsg.fail(String.format("取消折旧，请先作废删除凭证，凭证号：%s", String.join(",", vouNoList)));
        } else {
            // 删除备查簿凭证关系
            MemoVouRelQO memoVouRelQO = new MemoVouRelQO(vouIds);
            iMemoVouRelService.removeByIds(memoVouRelQO);
        }
        return GalServiceMsg.success();
    }


    /**
     * 校验资产备查簿生成凭证是否允许删除，暂时只校验存在折旧的情况
     *
     * @param voucherQO
     * @param actionType
     * @return
     */
    public GalServiceMsg isMemoFaacVouRemoveAble(VoucherQO voucherQO, String actionType) {
        GalServiceMsg res = GalServiceMsg.success();
        try {
            // 查询出已计提折旧
            List<GalMemoFaacDeprVO> curWorkFaacDeprVOS = getDeprByVouIds(voucherQO.getVouIds());
            // Maps the action to a label for messages: "cancel" and "remove" get their own words,
            // and any other value gets the generic one.
            String actionTypeName = "cancel".equals(actionType) ? "作废" : "处理";
            if(actionType.equals("remove")) {
                actionTypeName = "删除";
            }
            List<String> vouIds = curWorkFaacDeprVOS.stream().map(galMemoFaacDeprVO -> galMemoFaacDeprVO.getVouId()).distinct().collect(Collectors.toList());
            // A voucher selection that spans depreciation from more than one voucher is rejected;
            // the thrown business exception is turned into a 207 message below.
            if(vouIds.size() > 1) {
                throw new MemoBusinessException(actionTypeName + "凭证失败，" + MemoFaacEnum.memoMessage.CANCEL_DEPR_MORE_THEN_ONE_PERD.getMsg(), null);
            }
            // 凭证删除的本质就是取消相应月份的计提折旧
            MemoVouRelQO memoVouRelQO = buildMemoVouRelQoForVouRemove(voucherQO, curWorkFaacDeprVOS);
            // A null query means no depreciation is linked to the vouchers, so the result stays
            // successful without the period checks.
            if (null != memoVouRelQO) {
                res = isMemoCancelDeprAble(memoVouRelQO);
            }
            // 提取curWorkVouId的关联对象信息并返回
            if(res.isSuccess()) {
                MemoFaacDeprQO deprQO = new MemoFaacDeprQO();
                deprQO.setFiscal(voucherQO.getFiscal());
                deprQO.setAgyCode(voucherQO.getAgyCode());
                deprQO.setMofDivCode(voucherQO.getMofDivCode());
                deprQO.setTenantId(voucherQO.getTenantId());
                deprQO.setAcbCode(voucherQO.getAcbCode());
                // 注意这里已将凭证期间传递给deprQO.periods,所以后面可以直接使用
                deprQO.setPerd(voucherQO.getPerd());
                // Distinct asset type codes of the found depreciation rows, passed on together
                // with the voucher ids so the caller can cancel the matching depreciation.
                List<String> faTypeCodes = curWorkFaacDeprVOS.stream().map(galMemoFaacDeprVO -> galMemoFaacDeprVO.getFaTypeCode()).distinct().collect(Collectors.toList());
                deprQO.setFaTypeCodeList(faTypeCodes);
                // 将查询到的凭证ID传出去
                deprQO.setVouIds(vouIds);
                res.setData(deprQO);
            }
        } catch (MemoBusinessException e) {
            // Business failures keep the exception message but switch the status to 207 instead of
            // returning a plain fail message.
            res.setStatusCode(207).setMsgInfo(e.getMessage());
        } catch (Exception e) {
            log.error("MemoFaacVouService-->isMemoFaacVouRemoveAble ", e);
            res.setStatusCode(207).setMsgInfo("校验规定资产备查簿生成凭证是否允许删除，产生异常");
        }
        return res;
    }

    /**
     * Takes the period from the first depreciation row found for the vouchers and assumes all rows
     * share it, which the single-voucher check in the caller supports.
     */
    private MemoVouRelQO buildMemoVouRelQoForVouRemove(VoucherQO voucherQO, List<GalMemoFaacDeprVO> curWorkFaacDeprVOS) {
        // 此处需要计算出凭证对应的折旧期间
        List<GalMemoFaacDeprVO> deprList = getDeprByVouIds(voucherQO.getVouIds());

        if (CollectionUtil.isNotEmpty(deprList)) {
            Integer perd = deprList.stream().findFirst().get().getDeprPerd();
            // Mutates the caller's voucherQO so the period is visible after this method returns.
            voucherQO.setPerd(perd);

            MemoVouRelQO memoVouRelQO = new MemoVouRelQO(voucherQO.getPerd());
            memoVouRelQO.setFiscal(voucherQO.getFiscal());
            memoVouRelQO.setAgyCode(voucherQO.getAgyCode());
            memoVouRelQO.setMofDivCode(voucherQO.getMofDivCode());
            memoVouRelQO.setTenantId(voucherQO.getTenantId());
            memoVouRelQO.setAcbCode(voucherQO.getAcbCode());
            // 根据备查簿ID清除凭证
            memoVouRelQO.setMemoIds(curWorkFaacDeprVOS.stream().map(galMemoFaacDeprVO -> galMemoFaacDeprVO.getFaacId()).distinct().collect(Collectors.toList()));
            return memoVouRelQO;
        }

        return null;
    }

    /**
     * 校验资产备查簿生成凭证是否允许取消计提折旧
     *
     * @param memoVouRelQO
     * @return
     */
    public GalServiceMsg isMemoCancelDeprAble(MemoVouRelQO memoVouRelQO) {
        // Checks run in order: period open, depreciation rows present, no later month depreciated,
        // and no surviving voucher for the month being cancelled.
        GalServiceMsg res = GalServiceMsg.success();
        try {
            // A closed period ends the check at once with a failure naming the year and month.
            boolean perdOpen = iGalAcbPerdService.isPerdOpen(memoVouRelQO.getFiscal(), memoVouRelQO.getAgyCode(), memoVouRelQO.getAcbCode(), memoVouRelQO.getPerd(), memoVouRelQO.getMofDivCode(), memoVouRelQO.getTenantId());
            if (!perdOpen) {
                return GalServiceMsg.fail(String.format("%d年%d月已经结账，暂无法取消计提折旧", memoVouRelQO.getFiscal(), memoVouRelQO.getPerd()));
            }

            List<GalMemoFaacDeprVO> deprList = new ArrayList<>();
            // Rows are loaded by asset ids when given, otherwise by the depreciation period
            // carried in the query.
            if (CollectionUtil.isNotEmpty(memoVouRelQO.getMemoIds())) {
                deprList = iMemoFaacDeprService.getDeprListByFaacIds(memoVouRelQO.getMemoIds());
            } else {
                deprList = iMemoFaacDeprService.getDeprListByDeprPerd(memoVouRelQO);
            }

            // 可能折旧对应凭证已经作废删除了，需要将这部分的折旧信息也过滤掉
            deprList = memoFaacDeprUtil.filterHasDepredDeprList(deprList);

            // With no remaining depreciation rows there is nothing to protect, so cancelling is
            // allowed.
            if(!CollectionUtil.isNotEmpty(deprList)) {
                return res;
            }

            // Only rows from the same fiscal year as the query take part in the latest-month
            // comparison.
            List<GalMemoFaacDeprVO> deprs = deprList.stream().filter(memoFaacDeprVO -> memoVouRelQO.getFiscal().intValue() == memoFaacDeprVO.getDeprFiscal().intValue()).collect(Collectors.toList());
            if (CollectionUtil.isEmpty(deprs)) {
                return res;
            }
            List<Integer> perds = deprs.stream().map(depr -> depr.getDeprPerd()).collect(Collectors.toList());
            Integer maxPerd = Collections.max(perds);
            // Depreciation must be cancelled backwards month by month; for example rows in months
            // 3, 4 and 5 with periods 4 give maxPerd 5 > 4, so the request fails and names month 5
            // as the start.
            if (maxPerd > memoVouRelQO.getPeriods()) {
                return GalServiceMsg.fail(String.format("折旧已计提至%d月，暂无法取消计提%d月的折旧,,请从%d月起倒序逐月取消计提", maxPerd, memoVouRelQO.getPeriods(), maxPerd));
            } else {
                // 获取当前期间折旧对应的凭证
                List<String> deprVouIds =
                        deprList.stream().filter(depr -> depr.getDeprPerd().intValue() == memoVouRelQO.getPeriods().intValue())
                                .map(depr -> depr.getVouId())
                                .distinct().collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(deprVouIds)) {
                    VoucherQO voucherQO = new VoucherQO();
                    voucherQO.setVouIdList(deprVouIds);
                    voucherQO.setFiscal(memoVouRelQO.getFiscal());
                    List<VoucherVO> vouList = iVoucherQueryService.selectVoucherHead(voucherQO);
                    if(!CollectionUtils.isEmpty(vouList)) {
                        String vouNos = String.join(",", vouList.stream().map(v -> v.getFormatVouNo()).collect(Collectors.toList()));
                        // Surviving vouchers are reported through the business exception, which
                        // the catch below turns into a failure carrying this same message.
                        throw new MemoBusinessException(String.format("取消折旧，需手工作废删除凭证，凭证号：%s", vouNos), null);
                    }
                }
            }
        } catch (MemoBusinessException e) {
            log.error("MemoFaacVouService-->isMemoCancelDeprAble MemoBusinessException", e);
            return GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error("MemoFaacVouService-->isMemoCancelDeprAble ", e);
            return GalServiceMsg.fail("校验资产备查簿是否允许取消计提折旧，产生异常");
        }
        return res;
    }

    /**
     * Null or empty input returns an empty list without querying; otherwise ids are split into
     * batches by MadUtils, each batch is queried under the "vouIds" key, and results are
     * concatenated in batch order.
     */
    private List<GalMemoFaacDeprVO> getDeprByVouIds(List<String> vouIds) {
        if(CollectionUtils.isEmpty(vouIds)) {
            return new ArrayList<>();
        }
        List<List<String>> partitionIdsList = MadUtils.getPartitionIdsList(vouIds);
        List<GalMemoFaacDeprVO> deprList = new ArrayList<>();
        partitionIdsList.forEach(vouId -> {
            Map<String, Object> param = new HashMap<>();
            param.put("vouIds", vouId);
            deprList.addAll(iMemoFaacDeprService.getDeprList(param));
        });
        return deprList;
    }

}
