/*
 * After a voucher is saved, rebuilds the links between its entry lines and the memo books (备查簿)
 * they are bound to, and keeps the long-term payable and loan repayment plans in step with those
 * lines. The after hook unbinds the voucher from amortization plans, then dealMemoVouRel builds
 * one relation object per binding and lets four type handlers fill in pay index, function type or
 * amortization data. Only then are the voucher's old relation rows deleted and the new ones saved,
 * and savePlan checks amounts and writes plan rows. Order matters: the handlers read the old
 * relation rows before they are deleted, and savePlan reads the new rows just saved. Business rule
 * failures are thrown as VoucherBusinessException.
 */
package com.soldanix.gal.service.memo.vou;

import com.soldanix.gal.api.memo.IMemoAmoexpService;
import com.soldanix.gal.api.memo.IMemoLtdApService;
import com.soldanix.gal.api.memo.IMemoLtdLoanService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.memo.GalMemoLtdApPlanDao;
import com.soldanix.gal.dao.memo.GalMemoLtdLoanPlanDao;
import com.soldanix.gal.entity.memo.GalMemoLtdApPlanDO;
import com.soldanix.gal.entity.memo.GalMemoLtdLoanPlanDO;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.qo.memo.MemoLtdApQO;
import com.soldanix.gal.qo.memo.MemoLtdLoanQO;
import com.soldanix.gal.service.pac.internal.IGalAmoexpPlanService;
import com.soldanix.gal.service.voucher.DefaultVouEditAround;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.vo.memo.GalMemoLtdApVO;
import com.soldanix.gal.vo.memo.GalMemoLtdLoanVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证前后处理器
 * <p>
 * 用于实现绑定备查簿 <br>
 * 只管异常抛出，业务允许组织处理错误 <br>
 */
@Indexed
@Service
public class VouEditAroundMemoService extends DefaultVouEditAround implements IVouEditAround {
    /**
     * Relation table service: read for existing pay indexes, then cleared and rewritten for the
     * voucher on every save.
     */
    @Autowired
    private IMemoVouRelService memoVouRelService;
    /**
     * Plan DAO for long-term payables: read to count installments, and used to delete and
     * batch-insert plan rows.
     */
    @Autowired
    private GalMemoLtdApPlanDao galMemoLtdApPlanDao;
    /**
     * Plan DAO for long-term loans, used the same way as the payable DAO.
     */
    @Autowired
    private GalMemoLtdLoanPlanDao galMemoLtdLoanPlanDao;
    @Autowired
    private IMemoLtdApService ltdApService;
    @Autowired
    private IMemoLtdLoanService ltdLoanService;
    /**
     * Account lookups that decide whether an entry line is a repayment and which accounts are
     * memo-enabled.
     */
    @Autowired
    private IMadAcoService madAcoService;
    @Autowired
    private IMemoAmoexpService memoAmoexpService;
    /**
     * Amortization plan service; only used to unbind the voucher before the relations are rebuilt.
     */
    @Autowired
    private IGalAmoexpPlanService galAmoexpPlanService;
    /**
     * Entry point after a voucher is stored: defaults a null action to ADD, keeps only entry lines
     * (fac) with at least one memo binding, unbinds amortization plans by voucher id, then
     * rebuilds the relations. A null or empty fac list yields an empty detail list, which makes
     * dealMemoVouRel remove every relation of the voucher.
     */
    @Override
    public void after(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {
        //暂存补录动作标识
        lastVoucherVO.setAction(lastVoucherVO.getAction() == null ? VoucherActionEnum.Action.ADD.getCode() : lastVoucherVO.getAction());
        //获取绑定了备查簿的分录
        List<VoucherDetailVO> memoDetails = CollectionUtils.isEmpty(lastVoucherVO.getFac()) ? new ArrayList<>() :
                lastVoucherVO.getFac().stream()
                        .filter(vou -> !CollectionUtils.isEmpty(vou.getMemoVouRels())).collect(Collectors.toList());
        //解绑摊销计划
        galAmoexpPlanService.unboundVouByVouIds(Arrays.asList(lastVoucherVO.getVouId()));
        //关系维护
        dealMemoVouRel(lastVoucherVO, memoDetails);
    }

    /**
     * 凭证备查薄关系维护
     *
     * @param vou
     * @param memoDetails
     */
    private void dealMemoVouRel(VoucherVO vou, List<VoucherDetailVO> memoDetails) {
        // No bound lines: all relation rows of the voucher are dropped and savePlan is skipped, so
        // plan rows are neither added nor deleted.
        if (CollectionUtils.isEmpty(memoDetails)) {
            memoVouRelService.removeByVouId(vou.getVouId());
            return;
        }
        //分录绑定的备查簿
        List<InnerMemoVouRelVO> innerMemoVouRelList = gatherInnerMemoVouRelVOList(vou, memoDetails);
        //先删除凭证的所有备查簿绑定关系
        memoVouRelService.removeByVouId(vou.getVouId());
        // The list is non-empty whenever a bound line exists; the guard only protects the save
        // call.
        if (!CollectionUtils.isEmpty(innerMemoVouRelList)) {
            // The DOs already carry the pay index, function type and memo type set during
            // gathering.
            List<GalMemoVouRelDO> relDOList = innerMemoVouRelList.stream().map(v -> v.getGalMemoVouRelDO()).collect(Collectors.toList());
            memoVouRelService.save(relDOList);
        }
        //应还分录补录入还款计划
        savePlan(vou, memoDetails);
    }

    /**
     * 组织凭证分录和备查簿关系
     *
     * @param voucher
     * @param details
     * @return
     */
    private List<InnerMemoVouRelVO> gatherInnerMemoVouRelVOList(VoucherVO voucher, List<VoucherDetailVO> details) {
        // Empty input gives an empty list, so dispatch and the save step do nothing.
        if (CollectionUtils.isEmpty(details)) {
            return new ArrayList<>();
        }
        List<InnerMemoVouRelVO> relDOList = new ArrayList<>();
        int size = details.size();
        VoucherDetailVO detail;
        List<InnerMemoVouRelVO> list;
        // Lines with no bindings are skipped; each remaining binding of a line becomes one
        // relation object tied to that line.
        for (int idx = 0; idx < size; idx++) {
            detail = details.get(idx);
            //分录绑定的备查簿
            if (!CollectionUtils.isEmpty(detail.getMemoVouRels())) {
                list = createInnerMemoVouRelVOList(voucher, detail);
                if (!CollectionUtils.isEmpty(list)) {
                    relDOList.addAll(list);
                }
            }
        }
        //根据不同的备查薄类型进一步做业务处理
        dispatchMemoTypeRelList(voucher, relDOList);
        return relDOList;
    }

    /**
     * 通过不同的备查薄类型进一步做业务处理
     *
     * @param voucher
     * @param relDOList
     */
    private void dispatchMemoTypeRelList(VoucherVO voucher, List<InnerMemoVouRelVO> relDOList) {
        // Each handler filters on one exact memo type, so each relation is touched by at most one
        // of them.
        if (CollectionUtils.isEmpty(relDOList)) {
            return;
        }
        //处理中长期应付款
        dealMemoTypeLtdAp(voucher, relDOList);
        //处理中长期借款
        dealMemoTypeLtdLoan(voucher, relDOList);
        //固定资产
        dealMemoTypeLtdFaac(voucher, relDOList);
        //摊销
        dealMemoTypeLtdAmoexp(voucher, relDOList);
    }

    /**
     * 处理中长期应付款
     *
     * @param voucher
     * @param relDOList
     */
    private void dealMemoTypeLtdAp(VoucherVO voucher, List<InnerMemoVouRelVO> relDOList) {
        // Keeps relations whose memo type code equals the long-term payable code; relations with
        // no DO are skipped.
        Predicate<InnerMemoVouRelVO> ltdApPredicate = v -> v.getGalMemoVouRelDO() != null &&
                MemoEnum.MemoType.MEMO_LTD_AP.getCode().equals(v.getGalMemoVouRelDO().getMemoTypeCode());
        // 中长期应付款
        List<InnerMemoVouRelVO> ltdApList = filterInnerList(relDOList, ltdApPredicate);
        if (CollectionUtils.isEmpty(ltdApList)) {
            return;
        }
        //查询中长期应付款备查簿关联的科目
        MadAcoQO madAcoQo = createMadAcoQO(voucher, ltdApList.stream().map(r -> r.getVoucherDetailVO().getAcoCode()).collect(Collectors.toList()));
        //根据分录的科目编码查询科目
        List<MadAco> madAcos = madAcoService.selectAcoByQo(madAcoQo);
        // Any payable binding needs its accounts to exist; an empty result aborts the whole save.
        if (CollectionUtils.isEmpty(madAcos)) {
            throw new VoucherBusinessException(GalErrorCode.VOU_, "长期应付款备查簿无对应科目");
        }
        //map —— key:acoCode  value:MadAco
        Map<String, MadAco> acoMap = madAcos.stream().collect(Collectors.toMap(MadAco::getMadCode, aco -> aco));
        //处理中长期应付款
        int size = ltdApList.size();
        Integer drCr;
        MadAco madAco;
        for (int idx = 0; idx < size; idx++) {
            InnerMemoVouRelVO innerRel = ltdApList.get(idx);
            drCr = innerRel.getVoucherDetailVO().getDrCr();
            madAco = acoMap.get(innerRel.getVoucherDetailVO().getAcoCode());//从科目map中获取科目
            // 是否是还款科目：是否分录方向与科目的借贷方向相反
            if (drCr != null && madAco != null && drCr == madAco.getAccBal() * -1) {
                // The memo id here comes from the entry line, while the loan handler takes it from
                // the relation DO.
                List<String> memoIdList = Arrays.asList(innerRel.getVoucherDetailVO().getMemoId());
                // 根据memoId获取备查簿还款计划
                List<GalMemoLtdApPlanDO> apPlanDos = galMemoLtdApPlanDao.getMemoLtdApList(memoIdList);
                // 根据memoId获取备查簿信息
                List<GalMemoVouRelVO> memoVouRelDOs = memoVouRelService.getMemoVouRelList(memoIdList);
                //根据当前分录信息，在备查簿中查询当前分录对应的支付期数
                List<GalMemoVouRelVO> memoRelRepays = memoVouRelDOs.stream().filter(rel ->
                        rel.getPayIndex()!=null && innerRel.getVoucherDetailVO().getDetailId().equals(rel.getDetailId()))
                        .collect(Collectors.toList());
                // When this same line already had a relation with a pay index, that index is
                // reused, so saving a voucher again keeps its installment number.
                if (!ObjectUtils.isEmpty(memoRelRepays)) {
                    innerRel.getGalMemoVouRelDO().setPayIndex(memoRelRepays.get(0).getPayIndex());
                }
                // New repayment with no plan rows yet: it becomes installment 1.
                if (innerRel.getGalMemoVouRelDO().getPayIndex() == null && ObjectUtils.isEmpty(apPlanDos)) {
                    innerRel.getGalMemoVouRelDO().setPayIndex(1);
                }
                // New repayment with existing plan rows: it is numbered after them, e.g. 3 plan
                // rows give pay index 4.
                if (innerRel.getGalMemoVouRelDO().getPayIndex() == null && !ObjectUtils.isEmpty(apPlanDos)) {
                    innerRel.getGalMemoVouRelDO().setPayIndex(apPlanDos.size() + 1);
                }
            }
        }
    }

    /**
     * 处理中长期借款
     *
     * @param voucher
     * @param relDOList
     */
    private void dealMemoTypeLtdLoan(VoucherVO voucher, List<InnerMemoVouRelVO> relDOList) {

        // Same flow as the payable handler, filtered on the long-term loan memo type.
        Predicate<InnerMemoVouRelVO> ltdLoanPredicate = v -> v.getGalMemoVouRelDO() != null &&
                MemoEnum.MemoType.MEMO_LTD_LOAN.getCode().equals(v.getGalMemoVouRelDO().getMemoTypeCode());
        // 中长期借款
        List<InnerMemoVouRelVO> ltdLoanList = filterInnerList(relDOList, ltdLoanPredicate);
        if (CollectionUtils.isEmpty(ltdLoanList)) {
            return;
        }
        //查询中长期借款备查簿关联的科目
        MadAcoQO madAcoQo = createMadAcoQO(voucher, ltdLoanList.stream().map(r -> r.getVoucherDetailVO().getAcoCode()).collect(Collectors.toList()));
        //根据分录的科目编码查询科目
        madAcoQo.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
        List<MadAco> madAcos = madAcoService.selectAcoByQo(madAcoQo);
        // Any loan binding needs matching accounts; none found aborts the save.
        if (ObjectUtils.isEmpty(madAcos)) {
            throw new VoucherBusinessException(GalErrorCode.VOU_, "长期借款备查簿无对应科目");
        }
        //map —— key:acoCode  value:MadAco
        Map<String, MadAco> acoMap = madAcos.stream().collect(Collectors.toMap(MadAco::getMadCode, aco -> aco));
        //处理长期借款
        int size = ltdLoanList.size();
        Integer drCr;
        MadAco madAco;
        for (int idx = 0; idx < size; idx++) {
            InnerMemoVouRelVO innerRel = ltdLoanList.get(idx);
            drCr = innerRel.getVoucherDetailVO().getDrCr();
            madAco = acoMap.get(innerRel.getVoucherDetailVO().getAcoCode());
            // 是否是还款科目：是否分录方向与科目的借贷方向相反
            if (drCr != null && madAco != null && drCr == madAco.getAccBal() * -1) {
                // Memo id taken from the relation DO built for this binding.
                List<String> memoIdList = Arrays.asList(innerRel.getGalMemoVouRelDO().getMemoId());
                // 根据memoId获取备查簿还款计划
                List<GalMemoLtdLoanPlanDO> loanPlanDos = galMemoLtdLoanPlanDao.getMemoLtdLoanList(memoIdList);
                // 根据memoId获取备查簿信息
                List<GalMemoVouRelVO> memoVouRelDOs = memoVouRelService.getMemoVouRelList(memoIdList);
                //根据当前分录信息，在备查簿中查询当前分录对应的支付期数
                List<GalMemoVouRelVO> memoRelRepays = memoVouRelDOs.stream().filter(rel ->
                        rel.getPayIndex()!=null && innerRel.getVoucherDetailVO().getDetailId().equals(rel.getDetailId()))
                        .collect(Collectors.toList());
                // Keeps the installment number already stored for this line, if any.
                if (!ObjectUtils.isEmpty(memoRelRepays)) {
                    innerRel.getGalMemoVouRelDO().setPayIndex(memoRelRepays.get(0).getPayIndex());
                }
                // No earlier index: 1 when the loan has no plan rows, otherwise one past their
                // count, e.g. 2 rows give 3.
                if (innerRel.getGalMemoVouRelDO().getPayIndex() == null) {
                    if (CollectionUtils.isEmpty(loanPlanDos)) {
                        innerRel.getGalMemoVouRelDO().setPayIndex(1);
                    } else {
                        innerRel.getGalMemoVouRelDO().setPayIndex(loanPlanDos.size() + 1);
                    }
                }
            }
        }
    }

    /**
     * 处理固定资产
     *
     * @param voucher
     * @param relDOList
     */
    private void dealMemoTypeLtdFaac(VoucherVO voucher, List<InnerMemoVouRelVO> relDOList) {
        //筛选固定资产类型备查簿
        Predicate<InnerMemoVouRelVO> faacPredicate = v -> v.getGalMemoVouRelDO() != null && MemoEnum.MemoType.MEMO_FAAC.getCode().equals(v.getGalMemoVouRelDO().getMemoTypeCode());
        // Fixed asset relations need no lookups, only a function type.
        List<InnerMemoVouRelVO> faacList = filterInnerList(relDOList, faacPredicate);
        if (CollectionUtils.isEmpty(faacList)) {
            return;
        }
        //默认增加，如果业务模块为折旧类型则为折旧
        String funcType = !ObjectUtils.isEmpty(voucher.getBussModule()) && VoucherEnum.BussModule.FAD.getCode().equals(voucher.getBussModule()) ?
                MemoFaacEnum.FaacAction.DEPR.getCode() : MemoFaacEnum.FaacAction.ADD.getCode();
        // The type depends only on the voucher, so every fixed asset relation of it gets the same
        // value.
        faacList.stream().forEach(r -> r.getGalMemoVouRelDO().setFuncType(funcType));
    }

    /**
     * 处理摊销计划
     *
     * @param voucher
     * @param relDOList
     */
    private void dealMemoTypeLtdAmoexp(VoucherVO voucher, List<InnerMemoVouRelVO> relDOList) {
        //筛选摊销计划备查簿
        Predicate<InnerMemoVouRelVO> amoexpPredicate = v -> (v.getGalMemoVouRelDO() != null &&
                MemoEnum.MemoType.MEMO_AMOEXP.getCode().equals(v.getGalMemoVouRelDO().getMemoTypeCode()));
        // Amortization relations push voucher data to the amortization memo instead of changing
        // the relation DO.
        List<InnerMemoVouRelVO> ammoexpList = filterInnerList(relDOList, amoexpPredicate);
        if (CollectionUtils.isEmpty(ammoexpList)) {
            return;
        }
        InnerMemoVouRelVO relVO;
        int size = ammoexpList.size();
        for (int idx = 0; idx < size; idx++) {
            relVO = ammoexpList.get(idx);
            // One parameter map per relation; the relation's memo id is passed as planId, with the
            // voucher and line fields under "pre" keys.
            Map<String, Object> param = new HashMap<>();
            param.put("planId", relVO.getGalMemoVouRelDO().getMemoId());
            param.put("pacTypeCode", PacEnum.PacType.PAC_AMOEXP.getCode());
            param.put("pacTypeName", PacEnum.PacType.PAC_AMOEXP.getName());
            param.put("preVouId", voucher.getVouId());
            param.put("preVouNo", voucher.getVouNo());
            param.put("preVouTypeCode", voucher.getVouTypeCode());
            param.put("preVouSummary", voucher.getVouSummary());
            param.put("preDetailId", relVO.getVoucherDetailVO().getDetailId());
            param.put("preAcoCode", relVO.getVoucherDetailVO().getAcoCode());
            param.put("preAcoName", relVO.getVoucherDetailVO().getAcoName());
            param.put("preDrCr", relVO.getVoucherDetailVO().getDrCr());
            // Called while gathering, before old relation rows are removed and new ones saved,
            // once per amortization relation.
            memoAmoexpService.updateMemoByPlanId(param);
        }
    }

    /**
     * 创建查询科目对象
     *
     * @param voucher
     * @param acoCodeList
     * @return
     */
    private MadAcoQO createMadAcoQO(VoucherVO voucher, List<String> acoCodeList) {
        // Shared query for the payable and loan handlers, scoped by the voucher's fiscal year,
        // unit, division, tenant and account book.
        MadAcoQO madAcoQo = new MadAcoQO();
        madAcoQo.setFiscal(voucher.getFiscal());
        madAcoQo.setAgyCode(voucher.getAgyCode());
        madAcoQo.setMofDivCode(voucher.getMofDivCode());
        madAcoQo.setTenantId(voucher.getTenantId());
        madAcoQo.setAcbCode(voucher.getAcbCode());
        // Payable type by default; dealMemoTypeLtdLoan overwrites it afterwards.
        madAcoQo.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_AP.getCode());
        madAcoQo.setMofDivCode(voucher.getMofDivCode());
        madAcoQo.setTenantId(voucher.getTenantId());
        // Only accounts used on the given lines are requested.
        madAcoQo.setAcoCodeList(acoCodeList);
        return madAcoQo;
    }

    /**
     * 从列表中过滤出符合条件的数据项
     *
     * @param relDOList
     * @param predicate
     * @return
     */
    private List<InnerMemoVouRelVO> filterInnerList(List<InnerMemoVouRelVO> relDOList, Predicate<InnerMemoVouRelVO> predicate) {
        // Null or empty input gives a new empty list, never null.
        if (CollectionUtils.isEmpty(relDOList)) {
            return new ArrayList<>();
        }
        // Returns a new list holding the same relation objects, so changes made through it reach
        // the caller's list.
        List<InnerMemoVouRelVO> reList = relDOList.stream().filter(predicate).collect(Collectors.toList());
        return reList;
    }

    /**
     * 创建凭证和备查簿关联关系
     *
     * @param vou
     * @param detail
     * @return
     */
    private List<InnerMemoVouRelVO> createInnerMemoVouRelVOList(VoucherVO vou, VoucherDetailVO detail) {
        //分录绑定备查薄
        if (CollectionUtils.isEmpty(detail.getMemoVouRels())) {
            // Returns null rather than an empty list; gatherInnerMemoVouRelVOList checks for this.
            return null;
        }
        List<InnerMemoVouRelVO> relList = new ArrayList<>();
        for (GalMemoVouRelVO relVO : detail.getMemoVouRels()) {
            //数据记录（一条中间表记录对应一条备查薄信息）
            GalMemoVouRelDO relDO = new GalMemoVouRelDO();
            // A new relation id is generated every time, because the old rows of the voucher are
            // deleted and rewritten.
            relDO.setRelId(IDGenerator.id());
            relDO.setFiscal(vou.getFiscal());
            relDO.setVouId(vou.getVouId());
            relDO.setDetailId(detail.getDetailId());
            relDO.setMemoId(relVO.getMemoId());
            relDO.setAgyCode(vou.getAgyCode());
            relDO.setMofDivCode(vou.getMofDivCode());
            relDO.setTenantId(vou.getTenantId());
            relDO.setAgyName(vou.getAgyName());
            relDO.setAcbCode(vou.getAcbCode());
            relDO.setAcbName(vou.getAcbName());
            relDO.setInputor(vou.getInputor());
            relDO.setInputorName(vou.getInputorName());
            relDO.setInputorTime(DateUtil.formatTime(new Date()));
            // Version starts at 0 for each rebuilt row; the pay index is left for the type
            // handlers.
            relDO.setVer(0);
            //设置备查薄类型
            for (MemoEnum.MemoType memoType : MemoEnum.MemoType.values()) {
                // The incoming type code is upper-cased before comparing, so it must not be null;
                // when no enum code matches, type code and name stay unset and no handler picks
                // this relation.
                if (memoType.getCode().equals(relVO.getMemoTypeCode().toUpperCase())) {
                    relDO.setMemoTypeCode(memoType.getCode());
                    relDO.setMemoTypeName(memoType.getName());
                }
            }
            //设置备查薄信息
            relDO.setMemoInfo(relVO.getMemoInfo());
            // The pair keeps the entry line with its DO so handlers can read account code,
            // direction and detail id.
            InnerMemoVouRelVO re = new InnerMemoVouRelVO(relDO, detail);
            relList.add(re);
        }
        return relList;
    }


    /**
     * Non-static inner holder pairing a relation DO with the entry line it was built from; lives
     * only during one after call.
     */
    class InnerMemoVouRelVO {
        private GalMemoVouRelDO galMemoVouRelDO;
        private VoucherDetailVO voucherDetailVO;

        public InnerMemoVouRelVO(GalMemoVouRelDO galMemoVouRelDO, VoucherDetailVO voucherDetailVO) {
            this.galMemoVouRelDO = galMemoVouRelDO;
            this.voucherDetailVO = voucherDetailVO;
        }

        public GalMemoVouRelDO getGalMemoVouRelDO() {
            return galMemoVouRelDO;
        }

        public VoucherDetailVO getVoucherDetailVO() {
            return voucherDetailVO;
        }

        public void setGalMemoVouRelDO(GalMemoVouRelDO galMemoVouRelDO) {
            this.galMemoVouRelDO = galMemoVouRelDO;
        }

        public void setVoucherDetailVO(VoucherDetailVO voucherDetailVO) {
            this.voucherDetailVO = voucherDetailVO;
        }

        /**
         * Two holders are equal when both the DO and the line are equal, with null matching only
         * null.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof VouEditAroundMemoService.InnerMemoVouRelVO)) {
                return false;
            }
            final VouEditAroundMemoService.InnerMemoVouRelVO other = (VouEditAroundMemoService.InnerMemoVouRelVO) o;
            if (!other.canEqual(this)) {
                return false;
            }
            final Object this$galMemoVouRelDO = this.getGalMemoVouRelDO();
            final Object other$galMemoVouRelDO = other.getGalMemoVouRelDO();
            if (this$galMemoVouRelDO == null ? other$galMemoVouRelDO != null
                    : !this$galMemoVouRelDO.equals(other$galMemoVouRelDO)) {
                return false;
            }
            final Object this$voucherDetailVO = this.getVoucherDetailVO();
            final Object other$voucherDetailVO = other.getVoucherDetailVO();
            if (this$voucherDetailVO == null ? other$voucherDetailVO != null
                    : !this$voucherDetailVO.equals(other$voucherDetailVO)) {
                return false;
            }
            return true;
        }

        /**
         * Lets equals reject objects of other classes.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof VouEditAroundMemoService.InnerMemoVouRelVO;
        }

        /**
         * Mixes both fields with prime 59 and 43 for null, e.g. both null gives (1*59+43)*59+43 =
         * 6061.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $galMemoVouRelDO = this.getGalMemoVouRelDO();
            result = result * PRIME + ($galMemoVouRelDO == null ? 43 : $galMemoVouRelDO.hashCode());
            final Object $voucherDetailVO = this.getVoucherDetailVO();
            result = result * PRIME + ($voucherDetailVO == null ? 43 : $voucherDetailVO.hashCode());
            return result;
        }

        /**
         * Prints both fields using their own toString.
         */
        @Override
        public String toString() {
            return "VouEditAroundMemoService.InnerMemoVouRelVO(galMemoVouRelDO="
                    + this.getGalMemoVouRelDO() + ", voucherDetailVO=" + this.getVoucherDetailVO() + ")";
        }
    }


    /**
     * 根据分录与备查簿金额进行还款计划管理
     *
     * @param lastVoucherVO
     * @param memoDetails
     */
    private void savePlan(VoucherVO lastVoucherVO, List<VoucherDetailVO> memoDetails) {
        // Plan rows to insert, and (memo id, index) keys of the rows they replace, kept apart for
        // payables and loans.
        List<GalMemoLtdApPlanDO> apPlanDos = new ArrayList<>();
        List<GalMemoLtdLoanPlanDO> loanPlanDos = new ArrayList<>();
        List<GalMemoLtdApPlanDO> memoVouApDos = new ArrayList<>();
        List<GalMemoLtdLoanPlanDO> memoVouLoanDos = new ArrayList<>();

        //查询符合条件的长期应付款会计科目
        MadAcoQO madAcoApQO = new MadAcoQO();
        madAcoApQO.setAgyCode(lastVoucherVO.getAgyCode());
        madAcoApQO.setMofDivCode(lastVoucherVO.getMofDivCode());
        madAcoApQO.setTenantId(lastVoucherVO.getTenantId());
        // The fiscal year here comes from the voucher, as in createMadAcoQO.
        madAcoApQO.setFiscal(lastVoucherVO.getFiscal());
        madAcoApQO.setAcbCode(lastVoucherVO.getAcbCode());
        // Only memo-enabled accounts of the payable type count; a line on any other account is
        // ignored for plans.
        madAcoApQO.setIsMemoEnabled(1);
        madAcoApQO.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_AP.getCode());
        madAcoApQO.setMofDivCode(lastVoucherVO.getMofDivCode());
        // Queried once per voucher, not per line.
        List<MadAco> acoApList = madAcoService.selectAcoByQo(madAcoApQO);

        //查询符合条件的长期借款会计科目
        MadAcoQO madAcoLoanQO = new MadAcoQO();
        madAcoLoanQO.setAgyCode(lastVoucherVO.getAgyCode());
        madAcoLoanQO.setMofDivCode(lastVoucherVO.getMofDivCode());
        madAcoLoanQO.setTenantId(lastVoucherVO.getTenantId());
        madAcoLoanQO.setFiscal(lastVoucherVO.getFiscal());
        madAcoLoanQO.setAcbCode(lastVoucherVO.getAcbCode());
        madAcoLoanQO.setIsMemoEnabled(1);
        madAcoLoanQO.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
        madAcoLoanQO.setMofDivCode(lastVoucherVO.getMofDivCode());
        // Same query for loan-enabled accounts.
        List<MadAco> acoLoanList = madAcoService.selectAcoByQo(madAcoLoanQO);
        // Each binding of each bound line is checked against both memo types.
        for (VoucherDetailVO vou : memoDetails) {
            for (GalMemoVouRelVO vo : vou.getMemoVouRels()) {
                // Type compared upper-cased, as when the relation DO was built.
                if (MemoEnum.MemoType.MEMO_LTD_AP.getCode().equals(vo.getMemoTypeCode().toUpperCase())) {
                    for (MadAco aco : acoApList) {
                        // The line's account must be one of the payable-enabled accounts, or the
                        // binding is skipped.
                        if (aco.getMadCode().equals(vou.getAcoCode())) {
                            MemoLtdApQO ltdApQO = new MemoLtdApQO();
                            ltdApQO.setMemoId(vou.getMemoId());
                            // Loads the payable memo with its plan rows by the line's memo id.
                            GalMemoLtdApVO ltdApVO = ltdApService.getMemoLtdAp(ltdApQO);
                            // Repayment line when its direction is the negated account balance
                            // direction; drCr is unboxed here, so it must be set.
                            if (vou.getDrCr() == aco.getAccBal() * -1) {
                                List<GalMemoLtdApPlanDO> ltdApPlanDOs = ltdApVO.getGalMemoLtdApPlan();
                                // First repayment of this payable.
                                if (ObjectUtils.isEmpty(ltdApPlanDOs)) {
                                    BigDecimal ltdApAmt = ltdApVO.getLtdApAmt();
                                    BigDecimal stadAmt = vou.getStadAmt();
                                    // The repayment may not exceed the payable amount, e.g. 600
                                    // against 500 throws, 500 against 500 passes.
                                    int check = stadAmt.compareTo(ltdApAmt);
                                    if (check > 0) {
                                        throw new VoucherBusinessException(GalErrorCode.VOU_, "还款金额大于应付余额");
                                    }
                                    GalMemoLtdApPlanDO apPlanDo = new GalMemoLtdApPlanDO();
                                    apPlanDo.setMemoId(vou.getMemoId());
                                    apPlanDo.setSchId(CommonUtil.uuid());
                                    apPlanDo.setSchPrincipalAmt(stadAmt);
                                    // The first plan row is installment 1 and is dated today.
                                    apPlanDo.setSchIndex(1);
                                    apPlanDo.setSchPayDate(DateUtil.getCurDate());
                                    apPlanDo.setActPayDate(DateUtil.getCurDate());
                                    apPlanDo.setActPayAmt(stadAmt);
                                    // The plan row's fiscal year is the current year, not the
                                    // voucher's.
                                    apPlanDo.setFiscal(DateUtil.getCurYear());
                                    apPlanDo.setAgyCode(lastVoucherVO.getAgyCode());
                                    apPlanDo.setMofDivCode(lastVoucherVO.getMofDivCode());
                                    apPlanDo.setTenantId(lastVoucherVO.getTenantId());
                                    apPlanDo.setAgyName(lastVoucherVO.getAgyName());
                                    apPlanDo.setAcbCode(lastVoucherVO.getAcbCode());
                                    apPlanDo.setInputor(lastVoucherVO.getInputor());
                                    apPlanDo.setInputorName(lastVoucherVO.getInputorName());
                                    apPlanDo.setInputTime(DateUtil.formatTime(new Date()));
                                    apPlanDo.setVer(0);
                                    apPlanDos.add(apPlanDo);
                                } else {
                                    BigDecimal ltdApAmt = ltdApVO.getLtdApAmt();
                                    BigDecimal stadAmt = vou.getStadAmt();
                                    List<String> detailIds = new ArrayList<>();
                                    detailIds.add(vou.getDetailId());
                                    // Reads the relations saved moments ago in dealMemoVouRel,
                                    // which carry the pay index given to this line.
                                    List<GalMemoVouRelVO> relDos =
                                            memoVouRelService.getMemoVouRelByDetailIds(detailIds);
                                    if (!ObjectUtils.isEmpty(relDos)) {
                                        GalMemoVouRelDO relDo = relDos.get(0);
                                        // Finds plan rows for the same memo and installment as
                                        // this line, which are the rows this save replaces.
                                        List<GalMemoLtdApPlanDO> apPlanDOs = ltdApPlanDOs.stream().filter(planDo ->
                                                relDo.getMemoId().equals(planDo.getMemoId()) &&
                                                        relDo.getPayIndex().intValue() == planDo.getSchIndex().intValue()).collect(Collectors.toList());
                                        if (!ObjectUtils.isEmpty(apPlanDOs)) {
                                            // Dropped so the old amount of this installment is not
                                            // counted twice in the total.
                                            ltdApPlanDOs.removeAll(apPlanDOs);
                                        }
                                    }
                                    // New amount plus every other installment already paid, e.g.
                                    // payable 1000, rows 300 and 400, line replacing the 400 with
                                    // 500 gives 800, which passes.
                                    BigDecimal totalAmt = stadAmt;
                                    if (!ObjectUtils.isEmpty(ltdApPlanDOs)) {
                                        for (GalMemoLtdApPlanDO apPlanDO : ltdApPlanDOs) {
                                            totalAmt = totalAmt.add(apPlanDO.getActPayAmt());
                                        }
                                    }
                                    // Total above the payable amount aborts the save.
                                    int check = totalAmt.compareTo(ltdApAmt);
                                    if (check > 0) {
                                        throw new VoucherBusinessException(GalErrorCode.VOU_, "还款金额大于应付余额");
                                    }
                                    GalMemoLtdApPlanDO apPlanDo = new GalMemoLtdApPlanDO();
                                    apPlanDo.setMemoId(vou.getMemoId());
                                    apPlanDo.setSchId(CommonUtil.uuid());
                                    apPlanDo.setSchPrincipalAmt(stadAmt);
                                    // Reuses the line's pay index and queues the old row with that
                                    // memo and index for deletion.
                                    if (!ObjectUtils.isEmpty(relDos)) {
                                        GalMemoVouRelDO relDo = relDos.get(0);
                                        apPlanDo.setSchIndex(relDo.getPayIndex());
                                        GalMemoLtdApPlanDO planDo = new GalMemoLtdApPlanDO();
                                        planDo.setMemoId(relDo.getMemoId());
                                        planDo.setSchIndex(relDo.getPayIndex());
                                        memoVouApDos.add(planDo);
                                    } else {
                                        // No relation found: numbered after the rows in the list,
                                        // e.g. 2 rows give installment 3.
                                        apPlanDo.setSchIndex(ltdApPlanDOs.size() + 1);
                                    }
                                    apPlanDo.setSchPayDate(DateUtil.getCurDate());
                                    apPlanDo.setActPayDate(DateUtil.getCurDate());
                                    apPlanDo.setActPayAmt(stadAmt);
                                    apPlanDo.setFiscal(DateUtil.getCurYear());
                                    apPlanDo.setAgyCode(lastVoucherVO.getAgyCode());
                                    apPlanDo.setMofDivCode(lastVoucherVO.getMofDivCode());
                                    apPlanDo.setTenantId(lastVoucherVO.getTenantId());
                                    apPlanDo.setAgyName(lastVoucherVO.getAgyName());
                                    apPlanDo.setAcbCode(lastVoucherVO.getAcbCode());
                                    apPlanDo.setInputor(lastVoucherVO.getInputor());
                                    apPlanDo.setInputorName(lastVoucherVO.getInputorName());
                                    apPlanDo.setInputTime(DateUtil.formatTime(new Date()));
                                    apPlanDo.setVer(0);
                                    apPlanDos.add(apPlanDo);
                                }
                            } else {
                                // Not a repayment: the line must carry the full payable amount;
                                // compareTo ignores scale, so 100.0 equals 100.00.
                                BigDecimal stadAmt = vou.getStadAmt();
                                BigDecimal ltdApAmt = ltdApVO.getLtdApAmt();
                                int check = stadAmt.compareTo(ltdApAmt);
                                if (check != 0) {
                                    throw new VoucherBusinessException(GalErrorCode.VOU_, "借款金额与应付金额不等");
                                }
                            }
                        }
                    }
                }
                // A separate check rather than an else; a binding matches at most one of the two
                // types.
                if (MemoEnum.MemoType.MEMO_LTD_LOAN.getCode().equals(vo.getMemoTypeCode().toUpperCase())) {
                    for (MadAco aco : acoLoanList) {
                        if (aco.getMadCode().equals(vou.getAcoCode())) {
                            MemoLtdLoanQO ltdLoanQO = new MemoLtdLoanQO();
                            ltdLoanQO.setMemoId(vou.getMemoId());
                            GalMemoLtdLoanVO ltdLoanVO = ltdLoanService.getGalMemoLtdLoan(ltdLoanQO);
                            // Same repayment test as for payables, with the same need for a set
                            // direction.
                            if (vou.getDrCr() == aco.getAccBal() * -1) {
                                List<GalMemoLtdLoanPlanDO> ltdLoanPlanDOs = ltdLoanVO.getGalMemoLtdLoanPlan();
                                if (ObjectUtils.isEmpty(ltdLoanPlanDOs)) {

                                    // For loans the upper limit also comes from getLtdApAmt on the
                                    // loan memo.
                                    BigDecimal ltdApAmt = ltdLoanVO.getLtdApAmt();
                                    // First loan repayment may not exceed that limit.
                                    BigDecimal stadAmt = vou.getStadAmt();
                                    int check = stadAmt.compareTo(ltdApAmt);
                                    if (check > 0) {
                                        throw new VoucherBusinessException(GalErrorCode.VOU_, "还款金额大于应付余额");
                                    }
                                    GalMemoLtdLoanPlanDO loanPlanDo = new GalMemoLtdLoanPlanDO();
                                    loanPlanDo.setMemoId(vou.getMemoId());
                                    loanPlanDo.setSchId(CommonUtil.uuid());
                                    loanPlanDo.setSchPrincipalAmt(stadAmt);
                                    // First loan plan row is installment 1.
                                    loanPlanDo.setSchIndex(1);
                                    loanPlanDo.setSchPayDate(DateUtil.getCurDate());
                                    loanPlanDo.setActPayDate(DateUtil.getCurDate());
                                    loanPlanDo.setActPayAmt(stadAmt);
                                    loanPlanDo.setFiscal(DateUtil.getCurYear());
                                    loanPlanDo.setAgyCode(lastVoucherVO.getAgyCode());
                                    loanPlanDo.setMofDivCode(lastVoucherVO.getMofDivCode());
                                    loanPlanDo.setTenantId(lastVoucherVO.getTenantId());
                                    loanPlanDo.setAgyName(lastVoucherVO.getAgyName());
                                    loanPlanDo.setAcbCode(lastVoucherVO.getAcbCode());
                                    loanPlanDo.setInputor(lastVoucherVO.getInputor());
                                    loanPlanDo.setInputorName(lastVoucherVO.getInputorName());
                                    loanPlanDo.setInputTime(DateUtil.formatTime(new Date()));
                                    loanPlanDo.setVer(0);
                                    loanPlanDos.add(loanPlanDo);
                                } else {
                                    BigDecimal ltdApAmt = ltdLoanVO.getLtdApAmt();
                                    BigDecimal stadAmt = vou.getStadAmt();
                                    List<String> detailIds = new ArrayList<>();
                                    detailIds.add(vou.getDetailId());
                                    List<GalMemoVouRelVO> relDos =
                                            memoVouRelService.getMemoVouRelByDetailIds(detailIds);
                                    if (!ObjectUtils.isEmpty(relDos)) {
                                        GalMemoVouRelDO relDo = relDos.get(0);
                                        List<GalMemoLtdLoanPlanDO> loanPlanDOs = ltdLoanPlanDOs.stream().filter(planDo ->
                                                relDo.getMemoId().equals(planDo.getMemoId()) &&
                                                        relDo.getPayIndex().intValue() == planDo.getSchIndex().intValue()).collect(Collectors.toList());
                                        if (!ObjectUtils.isEmpty(loanPlanDOs)) {
                                            // Removes the installment being replaced before the
                                            // amounts are summed.
                                            ltdLoanPlanDOs.removeAll(loanPlanDOs);
                                        }
                                    }
                                    // Sum of this line and every other installment paid, checked
                                    // against the limit.
                                    BigDecimal totalAmt = stadAmt;
                                    if (!ObjectUtils.isEmpty(ltdLoanPlanDOs)) {
                                        for (GalMemoLtdLoanPlanDO apPlanDO : ltdLoanPlanDOs) {
                                            totalAmt = totalAmt.add(apPlanDO.getActPayAmt());
                                        }
                                    }
                                    int check = totalAmt.compareTo(ltdApAmt);
                                    if (check > 0) {
                                        throw new VoucherBusinessException(GalErrorCode.VOU_, "还款金额大于应付余额");
                                    }
                                    GalMemoLtdLoanPlanDO loanPlanDo = new GalMemoLtdLoanPlanDO();
                                    loanPlanDo.setMemoId(vou.getMemoId());
                                    loanPlanDo.setSchId(CommonUtil.uuid());
                                    loanPlanDo.setSchPrincipalAmt(stadAmt);
                                    // Keeps the line's installment number and queues the old loan
                                    // row for deletion.
                                    if (!ObjectUtils.isEmpty(relDos)) {
                                        GalMemoVouRelDO relDo = relDos.get(0);
                                        loanPlanDo.setSchIndex(relDo.getPayIndex());
                                        GalMemoLtdLoanPlanDO planDo = new GalMemoLtdLoanPlanDO();
                                        planDo.setMemoId(relDo.getMemoId());
                                        planDo.setSchIndex(relDo.getPayIndex());
                                        memoVouLoanDos.add(planDo);
                                    } else {
                                        // No relation: numbered after the rows in the list.
                                        loanPlanDo.setSchIndex(ltdLoanPlanDOs.size() + 1);
                                    }
                                    loanPlanDo.setSchPayDate(DateUtil.getCurDate());
                                    loanPlanDo.setActPayDate(DateUtil.getCurDate());
                                    loanPlanDo.setActPayAmt(stadAmt);
                                    loanPlanDo.setFiscal(DateUtil.getCurYear());
                                    loanPlanDo.setAgyCode(lastVoucherVO.getAgyCode());
                                    loanPlanDo.setMofDivCode(lastVoucherVO.getMofDivCode());
                                    loanPlanDo.setTenantId(lastVoucherVO.getTenantId());
                                    loanPlanDo.setAgyName(lastVoucherVO.getAgyName());
                                    loanPlanDo.setAcbCode(lastVoucherVO.getAcbCode());
                                    loanPlanDo.setInputor(lastVoucherVO.getInputor());
                                    loanPlanDo.setInputorName(lastVoucherVO.getInputorName());
                                    loanPlanDo.setInputTime(DateUtil.formatTime(new Date()));
                                    loanPlanDo.setVer(0);
                                    loanPlanDos.add(loanPlanDo);
                                }
                            } else {
                                // Not a repayment: the loan line must equal the limit exactly or
                                // the save is aborted.
                                BigDecimal stadAmt = vou.getStadAmt();
                                BigDecimal ltdApAmt = ltdLoanVO.getLtdApAmt();
                                int check = stadAmt.compareTo(ltdApAmt);
                                if (check != 0) {
                                    throw new VoucherBusinessException(GalErrorCode.VOU_, "借款金额与应付金额不等");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Old rows go before the insert, so a replaced installment does not exist twice.
        if (!ObjectUtils.isEmpty(memoVouApDos)) {
            galMemoLtdApPlanDao.delByMemoIdIndex(memoVouApDos);
        }
        if (!ObjectUtils.isEmpty(memoVouLoanDos)) {
            galMemoLtdLoanPlanDao.delByMemoIdIndex(memoVouLoanDos);
        }
        if (!ObjectUtils.isEmpty(apPlanDos)) {
            // Memo ids made distinct, so two lines on one memo give one state update.
            List<String> memoIds = apPlanDos.stream().map(GalMemoLtdApPlanDO::getMemoId).collect(Collectors.toList());
            memoIds = memoIds.stream().distinct().collect(Collectors.toList());
            List<MemoLtdApQO> apQos = new ArrayList<>();
            memoIds.forEach(id -> {
                MemoLtdApQO apQo = new MemoLtdApQO();
                apQo.setMemoId(id);
                apQo.setBondStatus(MemoEnum.BondStatus.ING.getCode());
                apQos.add(apQo);
            });
            // Rows are inserted first, then each touched payable is set to bond status ING.
            galMemoLtdApPlanDao.insertBatch(apPlanDos);
            ltdApService.updateState(apQos);
        }
        // Same insert and state update for loans.
        if (!ObjectUtils.isEmpty(loanPlanDos)) {
            List<String> memoIds = loanPlanDos.stream().map(GalMemoLtdLoanPlanDO::getMemoId).collect(Collectors.toList());
            memoIds = memoIds.stream().distinct().collect(Collectors.toList());
            List<MemoLtdLoanQO> loanQos = new ArrayList<>();
            memoIds.forEach(id -> {
                MemoLtdLoanQO loanQo = new MemoLtdLoanQO();
                loanQo.setMemoId(id);
                loanQo.setBondStatus(MemoEnum.BondStatus.ING.getCode());
                loanQos.add(loanQo);
            });
            galMemoLtdLoanPlanDao.insertBatch(loanPlanDos);
            ltdLoanService.updateState(loanQos);
        }

    }
}
