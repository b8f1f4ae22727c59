/*
 * Income/expense carry-forward worker, which acts only before an unpost. It first finds
 * carry-forward vouchers in the periods of the selected vouchers, leaving the selected vouchers
 * themselves out. If any are found, it returns the detail rows, under the current query, of
 * account codes starting with 4 or 5. Rows belonging to the found carry-forward vouchers are
 * excluded, and each returned row carries the carry-forward warning.
 */
package com.soldanix.gal.service.pac.internal.biz.impl;

import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.internal.bean.PacVouBizInfoBean;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 收入费用类凭证分析处理器
 */
@Indexed
@Service("PAC_IETONPacVouBizWorker")
@Scope("prototype")
public class PacVouBizWorkerIeton extends AbstractPacVouBizWorker {

  @Autowired
  private IVoucherQueryService voucherQueryService;

  @Override
  public List<PacVouBizInfoBean> executePacBiz() throws PacBusinessException {
    if (isBeforeUnpost()) {
      return foundIetonVoucher();
    }
    return null;
  }


  /**
   * 当期已有收入费用结转凭证时，找出涉及的收入费用类明细
   *
   * @return
   */
  private List<PacVouBizInfoBean> foundIetonVoucher() {
    // No carry-forward voucher in those periods means nothing blocks the unpost, so the result is
    // null.
    List<VoucherVO> ietonVouchers = selectIetonVouchers();
    if (CollectionUtils.isEmpty(ietonVouchers)) {
      return null;
    }
    List<VoucherDetailVO> detailList = queryIncomeExpenseDetail(ietonVouchers);
    // An empty detail result also gives null rather than an empty list.
    if (CollectionUtils.isEmpty(detailList)) {
      return null;
    }
    List<PacVouBizInfoBean> infoList = transToInfoList(detailList);
    return infoList;
  }

  /**
   * 构建告警描述
   *
   * @return
   */
  @Override
  protected String buildVoucherWaring() {
    // The warning is fixed, since this worker only runs its check before an unpost.
    return "当期[收入费用结转]已处理完成；暂不支持反记账当前凭证，请将[收入费用结转]凭证删除后再进行操作";
  }

  /**
   * 查询不包括月末处理中收入费用凭证的收入，费用科目
   */
  private List<VoucherDetailVO> queryIncomeExpenseDetail(List<VoucherVO> ietonVouchers) {
    // Starts from the current query's field map and adds the account-prefix and exclusion keys to
    // it.
    Map<String, Object> paramMap = voucherQO.map();
    // 科目以4，5开头
    List<String> acoCodeLikeList = Arrays
        .asList("4", "5");
    paramMap.put("acoCodeLikeList", acoCodeLikeList);
    if (!CollectionUtils.isEmpty(ietonVouchers)) {
      List<String> notInVouIds = ietonVouchers.stream().map(vou -> vou.getVouId())
          .collect(Collectors.toList());
      // Leaves out the carry-forward vouchers' own income and expense rows, so only the rows of
      // the other vouchers are reported.
      paramMap.put("notInVouIdList", notInVouIds);
    }
    List<VoucherDetailVO> detailList = voucherQueryService.selectThinDetail(paramMap);
    if (detailList == null) {
      // A null service result becomes an empty list, which the caller then treats as no match.
      return new ArrayList<VoucherDetailVO>();
    }
    return detailList;
  }


  /**
   * 查询收入费用类凭证
   */
  private List<VoucherVO> selectIetonVouchers() {
    // A missing query gives null, which the caller treats as no carry-forward voucher.
    if (ObjectUtils.isEmpty(voucherQO)) {
      return null;
    }
    VoucherQO exaVoucherQO = new VoucherQO();
    // First query: loads the selected voucher heads by id, only to learn their periods.
    exaVoucherQO.setVouIdList(voucherQO.getVouIds());
    List<VoucherVO> vouchers = voucherQueryService.selectVoucherHead(exaVoucherQO);

    if (CollectionUtil.isNotEmpty(vouchers)) {
      // Drops the id filter so the same query object searches the whole account book scope
      // instead.
      exaVoucherQO.setVouIdList(null);
      exaVoucherQO.setFiscal(voucherQO.getFiscal());
      exaVoucherQO.setAgyCode(voucherQO.getAgyCode());
      exaVoucherQO.setMofDivCode(voucherQO.getMofDivCode());
      exaVoucherQO.setTenantId(voucherQO.getTenantId());
      exaVoucherQO.setAcbCode(voucherQO.getAcbCode());
      exaVoucherQO.setBussModule(PacEnum.PacType.PAC_IETON.getCode());
      // Distinct periods in the order first seen among the selected voucher heads.
      List<Integer> perds = vouchers.stream().map(voucherVO -> voucherVO.getPerd()).distinct()
          .collect(Collectors.toList());

      // Stops at the first period that has a carry-forward voucher. For example, with selected
      // vouchers in periods 3 and 5, if period 3 holds only selected vouchers, period 5 is checked
      // next.
      for (Integer perd : perds) {
        exaVoucherQO.setPerd(perd);
        List<VoucherVO> tempVouchers = voucherQueryService.selectVoucherHead(exaVoucherQO);
        // Leaves out the selected vouchers, so a carry-forward voucher being unposted does not
        // block itself.
        tempVouchers = tempVouchers.stream()
            .filter(voucherVO -> !voucherQO.getVouIds().contains(voucherVO.getVouId()))
            .collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(tempVouchers)) {
          return tempVouchers;
        }
      }
    }
    return null;
  }

  @Override
  protected String buildWhichBussKindVoucher() {
    // Label placed before the warning in each row's message.
    return "涉及收入费用类业务";
  }

}
