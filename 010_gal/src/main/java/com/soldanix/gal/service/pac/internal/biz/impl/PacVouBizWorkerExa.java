/*
 * Foreign-currency worker, which acts only before an unpost. If the period already holds other
 * vouchers of the exchange gain/loss module, it returns the non-RMB auxiliary rows matched by the
 * current query. Each row carries the business label and the exchange gain/loss warning. In every
 * other case it returns null.
 */
package com.soldanix.gal.service.pac.internal.biz.impl;

import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.internal.bean.PacVouBizInfoBean;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 外币核算业务处理器
 */
@Indexed
@Service("PAC_EXAPacVouBizWorker")
@Scope("prototype")
public class PacVouBizWorkerExa extends AbstractPacVouBizWorker {

  @Autowired
  private IVoucherQueryService voucherQueryService;

  @Override
  public List<PacVouBizInfoBean> executePacBiz() throws PacBusinessException {
    if (isBeforeUnpost()) {
      return foundExaVoucher();
    }
    return null;
  }

  /**
   * 使用外币凭证核算汇兑科目
   *
   * @return
   */
  private List<PacVouBizInfoBean> foundExaVoucher() {
    // Zero other exchange vouchers in the period means no conflict, so null is returned without
    // querying the auxiliary rows.
    if (countExaVoucher() == 0) {
      return null;
    }

    List<VoucherAuxVO> auxList = queryFcurrAux();
    // Reached only before an unpost, so buildVoucherWaring always gives the full warning here.
    List<PacVouBizInfoBean> infoList = transToInfoList(auxList);
    return infoList;
  }

  /**
   * 构建告警描述
   *
   * @return
   */
  @Override
  protected String buildVoucherWaring() {
    // The warning depends on the event, so it is empty outside an unpost-before event.
    if (isBeforeUnpost()) {
      return "当期[汇兑损溢]已处理完毕；暂不支持反记账当前凭证，请将[汇兑损溢]凭证删除后再进行操作";
    }
    return "";
  }

  /**
   * 查询包含外币的核算行
   */
  private List<VoucherAuxVO> queryFcurrAux() {
    Map<String, Object> paramMap = voucherQO.map();
    // 只查询币种不为人民币的辅助项
    paramMap.put("curCodeNotEquels", "RMB");
    List<VoucherAuxVO> auxList = voucherQueryService.selectAux(paramMap);
    // A null service result becomes an empty list, which transToInfoList also accepts.
    if (auxList == null) {
      return new ArrayList<VoucherAuxVO>();
    }
    return auxList;
  }

  /**
   * 统计当期汇兑损益凭证
   */
  private int countExaVoucher() {
    // A missing query counts as zero, which makes foundExaVoucher return null.
    if (ObjectUtils.isEmpty(voucherQO)) {
      return 0;
    }
    // The count covers the whole period of the same fiscal year, agency, division, tenant and
    // account book, restricted to the PAC_EXA module. The selected vouchers are excluded, so an
    // exchange gain/loss voucher being unposted does not count against itself.
    VoucherQO exaVoucherQO = new VoucherQO();
    exaVoucherQO.setFiscal(voucherQO.getFiscal());
    exaVoucherQO.setAgyCode(voucherQO.getAgyCode());
    exaVoucherQO.setMofDivCode(voucherQO.getMofDivCode());
    exaVoucherQO.setTenantId(voucherQO.getTenantId());
    exaVoucherQO.setAcbCode(voucherQO.getAcbCode());
    exaVoucherQO.setPerd(voucherQO.getPerd());
    exaVoucherQO.setBussModule(PacEnum.PacType.PAC_EXA.getCode());
    exaVoucherQO.setNotInVouIdList(voucherQO.getVouIds());
    int count = voucherQueryService.count(exaVoucherQO);

    return count;
  }

  @Override
  protected String buildWhichBussKindVoucher() {
    // Label placed before the warning in each row's message.
    return "涉及外币核算业务";
  }

}
