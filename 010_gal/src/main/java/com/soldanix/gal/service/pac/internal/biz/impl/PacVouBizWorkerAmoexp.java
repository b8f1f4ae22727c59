/*
 * Amortized-expense worker, created as a new instance per lookup because it is prototype-scoped.
 * Before an unpost it reports each selected voucher that is the source voucher of an amortization
 * plan that already has amortization records. Before a remove it unlinks plans from the vouchers,
 * refreshes their amortized status, deletes the records and clears voucher data from amortization
 * details, then returns null. Every other event gives null. The private plan-maintenance helpers
 * query plans by source voucher id in the same way, then insert, delete or unlink plans.
 */
package com.soldanix.gal.service.pac.internal.biz.impl;

import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.pac.GalAmoexpPlanDO;
import com.soldanix.gal.bean.pac.GalAmoexpRecordDO;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.data.report.PacReportDataService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpDetailService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpPlanService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpRecordService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpSchemeService;
import com.soldanix.gal.service.pac.internal.bean.PacVouBizInfoBean;
import com.soldanix.gal.service.voucher.util.VoucherArrays;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpRecordVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 摊销处理器
 */
@Indexed
@Service("PAC_AMOEXPPacVouBizWorker")
@Scope("prototype")
public class PacVouBizWorkerAmoexp extends AbstractPacVouBizWorker {

  @Autowired
  private IVoucherQueryService voucherQueryService;
  @Autowired
  private IGalAmoexpRecordService galAmoexpRecordService;

  @Autowired
  private PacReportDataService pacReportDataService;

  @Autowired
  private IGalAmoexpPlanService galAmoexpPlanService;

  @Autowired
  private IGalAmoexpDetailService galAmoexpDetailService;

  @Autowired
  private IGalAmoexpSchemeService iGalAmoexpSchemeService;

  /**
   * Only one branch can match, because each predicate needs a different phase and action pair.
   */
  @Override
  public List<PacVouBizInfoBean> executePacBiz() throws PacBusinessException {
    List<PacVouBizInfoBean> infoList = null;
    if (isAfterPost()) {
    }
    if (isBeforeUnpost()) {
      infoList = foundBeAmoexpedPlan();
    }
    if (isBeforeRemove()) {
      infoList = deleteAmoexpRecord();
    }
    return infoList;
  }

  private void insertAmoexpPlan() {
    // Builds plans from the amortization report rows for the current query. It loads the thin
    // voucher details for the reported detail ids, turns them into plan VOs and inserts them in
    // one batch.
    List<PacReportDataAuxVO> amoexpVouchers = pacReportDataService.getReportData(createPacQO());
    if (CollectionUtils.isEmpty(amoexpVouchers)) {
      // 没有发现应该摊销的费用凭证
      return;
    }
    List<String> amoexpDetailIdList = amoexpVouchers.stream().map(detail -> detail.getDetailId())
        .collect(Collectors.toList());
    if (CollectionUtils.isEmpty(amoexpDetailIdList)) {
      return;
    }
    List<VoucherDetailVO> shouldAmoDetailList = voucherQueryService
        .selectThinDetailByIds(amoexpDetailIdList);
    if (!CollectionUtils.isEmpty(shouldAmoDetailList)) {
      List<GalAmoexpPlanVO> amoPlanList = galAmoexpPlanService
          .transAmoexpPlanVOList(shouldAmoDetailList);
      galAmoexpPlanService.batchInsert(amoPlanList);
    }
  }


  private PacQO createPacQO() {
    // Copies the voucher query's fields into a PacQO, then fixes the amortization type and a
    // monthly occurrence-time type.
    PacQO pacQO = PacQO.create(PacQO.class, voucherQO.map());
    pacQO.setPacTypeCode(PacEnum.PacType.PAC_AMOEXP.getCode());
    pacQO.setOccTimeType(PacEnum.OccTimeType.MONTH.getCode());

    // With no period given, the query falls back to the highest period the voucher service returns
    // for the same query.
    if (ObjectUtils.isEmpty(pacQO.getPerd())) {
      int maxPerd = voucherQueryService.getMaxPerd(voucherQO);
      pacQO.setPerd(maxPerd);
    }
    return pacQO;
  }

  /**
   * 判断是否为已摊销的待摊费用凭证
   *
   * @return
   */
  private List<PacVouBizInfoBean> foundBeAmoexpedPlan() {
    List<VoucherVO> voucherList = voucherQueryService.selectVoucherHead(voucherQO);
    List<String> vouIdList = VoucherArrays.asIdList(voucherList);
    // No matching vouchers gives null, not an empty list.
    if (CollectionUtils.isEmpty(vouIdList)) {
      return null;
    }
    // 查询与凭证对应的摊销计划
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("preVouIdList", vouIdList);
    // Loads the plans whose source voucher is one of the selected vouchers.
    List<GalAmoexpPlanVO> planList = galAmoexpPlanService.select(param);
    if (!CollectionUtils.isEmpty(planList)) {
      List<String> planIdList = planList.stream().map(plan -> plan.getPlanId())
          .collect(Collectors.toList());
      // 查询分摊行
      param.clear();
      param.put("planIdList", planIdList);
      List<GalAmoexpRecordVO> recordList = galAmoexpRecordService.select(param);

      List<PacVouBizInfoBean> infoList = new ArrayList<PacVouBizInfoBean>();
      if (!CollectionUtils.isEmpty(recordList)) {
        // Groups records by plan id and plans by source voucher id. For example, if voucher V1 has
        // plans P1 and P2 and only P2 has records, V1 is reported once. If V2 has only P3 and P3
        // has no records, V2 is not reported.
        Map<String, List<GalAmoexpRecordVO>> planMap = recordList.stream()
            .collect(Collectors.groupingBy(GalAmoexpRecordDO::getPlanId));
        Map<String, List<GalAmoexpPlanVO>> preVouMap = planList.stream()
            .collect(Collectors.groupingBy(GalAmoexpPlanDO::getPreVouId));
        Set<Map.Entry<String, List<GalAmoexpPlanVO>>> preVouSet = preVouMap.entrySet();
        for (Map.Entry<String, List<GalAmoexpPlanVO>> entry : preVouSet) {
          String preVouId = entry.getKey();
          List<GalAmoexpPlanVO> preVouPlanList = preVouMap.get(preVouId);
          if (!CollectionUtils.isEmpty(preVouPlanList)) {
            Optional<GalAmoexpPlanVO> found = preVouPlanList
                .stream()
                .filter(
                    plan -> (planMap.get(plan.getPlanId()) != null
                        && planMap.get(plan.getPlanId()).size() > 0)).findFirst();
            if (found.isPresent()) {
              Optional<VoucherVO> voucherFound = voucherList.stream()
                  .filter(vou -> vou.getVouId().equals(preVouId)).findFirst();
              // The info bean is filled from the voucher head, so each flagged voucher gives one
              // row whatever its number of plans.
              if (voucherFound.isPresent()) {
                PacVouBizInfoBean infoBean = GalVO
                    .create(PacVouBizInfoBean.class, voucherFound.get().map());
                infoBean
                    .setInfo(" 是已被摊销过的待摊费用凭证；请将其摊销凭证全部删除后，再进行反记账操作");
                infoList.add(infoBean);
              }
            }
          }
        }
        // Returned only when records exist; with no plans or no records the method returns null.
        return infoList;
      }
    }
    return null;
  }


  @Override
  protected String buildVoucherWaring() {
    return "";
  }

  @Override
  protected String buildWhichBussKindVoucher() {
    return "涉及待摊费用业务";
  }

  /**
   * 删除无效的摊销计划
   */
  private void deleteUnAmoPlan() {
    // Deletes every plan, sourced from the selected vouchers, that has no amortization record
    // left.
    List<String> vouIdList = VoucherArrays.asIdList(voucherQueryService.selectVoucherHead(voucherQO));
    if (CollectionUtils.isEmpty(vouIdList)) {
      return;
    }
    // 查询与凭证对应的摊销计划
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("preVouIdList", vouIdList);
    List<GalAmoexpPlanVO> planList = galAmoexpPlanService.select(param);
    if (!CollectionUtils.isEmpty(planList)) {
      param.clear();
      List<String> planIdList = planList.stream().map(plan -> plan.getPlanId())
          .collect(Collectors.toList());
      if (!CollectionUtils.isEmpty(planIdList)) {
        param.put("planIdList", planIdList);
        List<GalAmoexpRecordVO> amoedRecordList = galAmoexpRecordService.select(param);
        List<String> unAmoPlanIdList = new ArrayList<String>();
        if (CollectionUtils.isEmpty(amoedRecordList)) {
          // With no records at all, every plan found counts as unamortized.
          unAmoPlanIdList = planIdList;
        } else {
          int size = planIdList.size();
          // Each plan id is matched by a linear scan of the records, so the cost grows with plans
          // times records.
          for (int idx = 0; idx < size; idx++) {
            String planId = planIdList.get(idx);
            Optional<GalAmoexpRecordVO> findAny = amoedRecordList.stream()
                .filter(record -> record.getPlanId().equals(planId))
                .findAny();
            if (!findAny.isPresent()) {
              // planId所代表的摊销计划，已经没有摊销记录存在，将删除该摊销计划
              unAmoPlanIdList.add(planId);
            }
          }
        }
        if (!CollectionUtils.isEmpty(unAmoPlanIdList)) {
          galAmoexpPlanService.deleteByPlanIdList(unAmoPlanIdList);
          iGalAmoexpSchemeService.delete(param);
        }
      }
    }
  }

  /**
   * 解绑摊销计划与摊销凭证
   */
  private void unboundAmoPlan() {
    // Same selection of plans without records as deleteUnAmoPlan, but here they are unlinked from
    // their source voucher and kept.
    List<String> vouIdList = VoucherArrays.asIdList(voucherQueryService.selectVoucherHead(voucherQO));
    if (CollectionUtils.isEmpty(vouIdList)) {
      return;
    }
    // 查询与凭证对应的摊销计划
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("preVouIdList", vouIdList);
    List<GalAmoexpPlanVO> planList = galAmoexpPlanService.select(param);
    if (!CollectionUtils.isEmpty(planList)) {
      param.clear();
      List<String> planIdList = planList.stream().map(plan -> plan.getPlanId())
          .collect(Collectors.toList());
      if (!CollectionUtils.isEmpty(planIdList)) {
        param.put("planIdList", planIdList);
        List<GalAmoexpRecordVO> amoedRecordList = galAmoexpRecordService.select(param);
        List<String> unAmoPlanIdList = new ArrayList<String>();
        if (CollectionUtils.isEmpty(amoedRecordList)) {
          unAmoPlanIdList = planIdList;
        } else {
          int size = planIdList.size();
          for (int idx = 0; idx < size; idx++) {
            String planId = planIdList.get(idx);
            Optional<GalAmoexpRecordVO> findAny = amoedRecordList.stream()
                .filter(record -> record.getPlanId().equals(planId))
                .findAny();
            if (!findAny.isPresent()) {
              // planId所代表的摊销计划，已经没有摊销记录存在，将取消前凭证关联关系
              unAmoPlanIdList.add(planId);
            }
          }
        }
        if (!CollectionUtils.isEmpty(unAmoPlanIdList)) {
          galAmoexpPlanService.unboundVouByPlanIds(unAmoPlanIdList);
        }
      }
    }
  }

  /**
   * 在用户删除凭证前，先删除已经存在的摊销记录
   */
  private List<PacVouBizInfoBean> deleteAmoexpRecord() {
    // Uses the vouchers selected by the current query. The four updates below all take this same
    // id list and run in the order shown.
    List<String> vouIdList = VoucherArrays.asIdList(queryAmoexpVouchers());
    if (CollectionUtils.isEmpty(vouIdList)) {
      return null;
    }

    galAmoexpPlanService.unboundVouByVouIds(vouIdList);
    galAmoexpPlanService.refreshAmortizedStatus(vouIdList);

    galAmoexpRecordService.deleteByVouIdList(vouIdList);

    // 清除摊销明细中关联的凭证信息
    galAmoexpDetailService.clearVouInfoByVouIdList(vouIdList);

    // Always null, so the remove step reports no problem vouchers.
    return null;
  }

  /**
   * 查询摊销的凭证
   *
   * @return
   */
  private List<VoucherVO> queryAmoexpVouchers() {
    // Queries through a fresh copy of the query's field map. A null result becomes an empty list,
    // so the id extraction gets a list.
    VoucherQO queryQO = VoucherQO.create(VoucherQO.class, voucherQO.map());
    List<VoucherVO> vouchers = voucherQueryService.selectVoucherHead(queryQO);
    if (vouchers == null) {
      return new ArrayList<VoucherVO>();
    }
    return vouchers;
  }


}
