/*
 * Assembles expense-amortization data for a period-end step: it loads the unfinished amortization
 * plans whose prepayment lies before the requested fiscal year and period, then batch-loads their
 * prepayment voucher details, execution records, detail rows and schemes. These lists go to
 * PacAmoexpUtil, which builds the plan items stored on the result. buildAmoexpedVouInfo then runs
 * on those items. It swaps each plan's voucher info for the full voucher head and sets the
 * report-level accounted flag and voucher numbers. The bean is prototype-scoped, so each lookup
 * gets a fresh instance.
 */
package com.soldanix.gal.service.pac.data.impl;

import com.soldanix.gal.qo.pac.PacAmoexpQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.pac.internal.IGalAmoexpDetailService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpPlanService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpRecordService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpSchemeService;
import com.soldanix.gal.service.pac.util.PacAmoexpUtil;
import com.soldanix.gal.vo.pac.GalAmoexpDetailVO;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpRecordVO;
import com.soldanix.gal.vo.pac.GalAmoexpSchemeVO;
import com.soldanix.gal.vo.pac.data.PacDataAmoexpVO;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/** 费用摊销数据处理.*/
@Indexed
@Service("PAC_AMOEXPPacDataProcesser")
@Scope("prototype")
public class PacDataProcesserAmoexp extends BasePacDataProcesser implements IPacDataProcesser {

    @Autowired
    private IGalAmoexpPlanService galAmoexpPlanService;

    @Autowired
    private IGalAmoexpRecordService galAmortizRecordService;

    @Autowired
    private IGalAmoexpSchemeService iGalAmoexpSchemeService;

    @Autowired
    private IGalAmoexpDetailService galAmoexpDetailService;

    @Override
    public PacDataVO getPacOutData(final PacQO pacQO) {
        PacDataAmoexpVO pacVO = new PacDataAmoexpVO();
        // The query comes from createAmoexpQO, so it is bounded by the prepayment fiscal year and
        // period rather than by the requested fiscal and period.
        List<GalAmoexpPlanVO> planList = galAmoexpPlanService.selectUnFinished(createAmoexpQO(pacQO));

        // With no unfinished plans the result has no items, no account list and no voucher fields,
        // and none of the other queries run.
        if (CollectionUtils.isEmpty(planList)) {
            return pacVO;
        }
        List<String> detailIdList = planList.stream().map(plan -> plan.getPreDetailId()).collect(Collectors.toList());
        List<VoucherDetailVO> planDetailList = selectVoucherDetailByIds(detailIdList);
        // Records and details are filtered by maps of the same shape, so both lists cover exactly
        // the plans loaded above within the same agency, division, tenant and book.
        List<GalAmoexpRecordVO> amoexpRecordList = galAmortizRecordService.select(createRecordQOMap(pacQO, planList));
        List<GalAmoexpDetailVO> amoexpDetailList = galAmoexpDetailService.select(createRecordQOMap(pacQO, planList));

        // The account list is derived from the raw plans, before PacAmoexpUtil assembles them.
        pacVO.setAmortizeAcoList(PacAmoexpUtil.createAmortizeAcoList(planList));
        // 一次性从数据库取出所有方案放到内存中, 不要在for循环中写sql
        List<GalAmoexpSchemeVO> schemeVOs = iGalAmoexpSchemeService
                .selectByPlanIds(planList.stream().map(plan -> plan.getPlanId()).collect(Collectors.toList()));

        List<GalAmoexpPlanVO> planVOList = PacAmoexpUtil.assembleAmoexpPlanVOList(pacQO, planList, planDetailList,
                amoexpRecordList, schemeVOs,amoexpDetailList);
        pacVO.setItemList(planVOList);

        // This must run after setItemList, because buildAmoexpedVouInfo reads its plans back from
        // pacVO.
        buildAmoexpedVouInfo(pacVO);

        return pacVO;
    }

    /** 组装已摊销凭证信息.
     * @param pacVO
     */
    private void buildAmoexpedVouInfo(final PacDataAmoexpVO pacVO) {
        List<GalAmoexpPlanVO> planVOList = pacVO.getItemList();
        if (CollectionUtils.isEmpty(planVOList)) {
            return;
        }
        // Only plans with isAccounted equal to 1 and some voucher info supply ids. When there are
        // none, the whole block is skipped, including the isAccounted and vouNo settings, so the
        // result keeps its defaults.
        List<String> vouIdList = planVOList.stream().filter(plan -> plan.getIsAccounted() != null && plan.getIsAccounted() == 1
                && plan.getVouInfo() != null).map(plan -> plan.getVouInfo().getVouId()).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(vouIdList)) {
            List<VoucherVO> vouchers = selectVoucherHeads(vouIdList);
            if (!CollectionUtils.isEmpty(vouchers)) {
                // Each plan with a voucher id takes the first voucher head whose id matches. A
                // plan with no match keeps the voucher info it already had.
                planVOList.stream().forEach(plan -> {
                    if (plan.getVouInfo() == null || plan.getVouInfo().getVouId() == null) {
                        return;
                    }
                    int size = vouchers.size();
                    for (int idx = 0; idx < size; idx++) {
                        VoucherVO temp = vouchers.get(idx);
                        if (temp.getVouId().equals(plan.getVouInfo().getVouId())) {
                            plan.setVouInfo(temp);
                            return;
                        }
                    }
                });
            }
            //判断报表的isAccounted
            Optional<GalAmoexpPlanVO> found = planVOList.stream().filter(plan -> {
                return (plan.getIsAccounted() == null) || (plan.getIsAccounted() == 0);
            }).findFirst();
            if (found == null || !found.isPresent()) {
                pacVO.setIsAccounted(1);
            }

            //将计划的vouNo, 附到报表上
            LinkedHashMap<String, String> vouNoMap = new LinkedHashMap<>();
            planVOList.stream().forEach(plan -> {
                if (plan.getVouInfo() != null) {
                    vouNoMap.put(plan.getVouInfo().getFormatVouNo(), "");
                }
            });

            if (!vouNoMap.keySet().isEmpty()) {
                pacVO.setVouNo(vouNoMap.keySet().toString());
            }
        }
    }

    /**
     * Builds the shared filter for records and details from the query's agency, division, tenant
     * and book. planIdList is added only for a non-empty plan list, which getPacOutData guarantees
     * after its early return.
     */
    private Map<String, Object> createRecordQOMap(final PacQO pacQO, final List<GalAmoexpPlanVO> planList) {
        Map<String, Object> param = new HashMap<>();
        param.put("agyCode", pacQO.getAgyCode());
        param.put("mofDivCode", pacQO.getMofDivCode());
        param.put("tenantId", pacQO.getTenantId());
        param.put("acbCode", pacQO.getAcbCode());
        if (!CollectionUtils.isEmpty(planList)) {
            List<String> planIdList = planList.stream().map(plan -> plan.getPlanId())
                    .collect(Collectors.toList());
            param.put("planIdList", planIdList);
        }
        return param;
    }

    /** 为查询费用摊销方案, 创建查询QO.
     * @param pacQO pacQO
     * @return PacAmoexpQO
     */
    private PacAmoexpQO createAmoexpQO(final PacQO pacQO) {
        // Copies every field of the request through its map, then bounds the prepayment fiscal
        // year below the requested one and the prepayment period below 12. It clears the copied
        // fiscal and period so these bounds are the only period criteria set here.
        PacAmoexpQO amoexpQO = PacAmoexpQO.create(PacAmoexpQO.class, pacQO.map());
        amoexpQO.setPreFiscalLessThan(pacQO.getFiscal());
        //预提期间小于12
        amoexpQO.setPrePerdLessThan(12);
        amoexpQO.setFiscal(null);
        amoexpQO.setPerd(null);
        return amoexpQO;
    }

    /** 将多余的摊销执行记录置为无效.
     * @param allList
     * @param matchedList
     * @param pacQO
     */
    private void invalidRecordList(final List<GalAmoexpPlanVO> allList, final List<GalAmoexpPlanVO> matchedList,
                                   final PacQO pacQO) {
        if (CollectionUtils.isEmpty(allList)) {
            return;
        }
        List<String> allIdList = null;
        List<String> matchedIdList = null;
        if (allIdList.size() == matchedIdList.size()) {
            return;
        }
        allIdList.removeAll(matchedIdList);
        PacAmoexpQO amtQO = new PacAmoexpQO();
        amtQO.setUserCode(pacQO.getUserCode());
        amtQO.setUserName(pacQO.getUserName());
        galAmortizRecordService.invalid(amtQO);
    }


}
