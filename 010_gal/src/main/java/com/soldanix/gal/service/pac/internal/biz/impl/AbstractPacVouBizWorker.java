/*
 * Base for the voucher business-check workers, which run on a voucher change event either as a
 * Callable that returns the problem list or as a Runnable that discards it. Callers set the
 * voucher query, batch id and event through the chained setters before starting the worker. Each
 * subclass's executePacBiz uses the event predicates here to choose which check to run.
 * transToInfoList then turns the query rows into info beans, whose message joins the subclass's
 * business-kind label and warning.
 */
package com.soldanix.gal.service.pac.internal.biz.impl;

import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.internal.bean.PacVouBizInfoBean;
import com.soldanix.gal.service.voucher.ChangeEvent;
import com.soldanix.gal.vo.GalVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public abstract class AbstractPacVouBizWorker implements Callable<List<PacVouBizInfoBean>>, Runnable {

  /**
   * Held for callers through its getter and setter; no check here reads it.
   */
  protected String batchId;
  /**
   * Query that selects the vouchers under check; the subclasses read it and build their own
   * queries from it.
   */
  protected VoucherQO voucherQO;
  protected String pacType;
  /**
   * Change event being handled; a null event makes every predicate below return false.
   */
  protected ChangeEvent event;

  @Override
  public List<PacVouBizInfoBean> call() throws Exception {
    return executePacBiz();
  }

  @Override
  public void run() {
    // Runs the same check as call() but drops the returned list, so only side effects such as
    // deletions remain.
    this.executePacBiz();
  }

  public abstract List<PacVouBizInfoBean> executePacBiz() throws PacBusinessException;

  /**
   * Appends tempList to auditVOs only when it has rows, so a null list from a subclass is skipped
   * safely; auditVOs itself must not be null.
   */
  protected void addInfoVOList(List<PacVouBizInfoBean> auditVOs, List<PacVouBizInfoBean> tempList) {
    if (tempList != null && tempList.size() > 0) {
      auditVOs.addAll(tempList);
    }
  }

  /**
   * 凭证已过账
   *
   * @return
   */
  protected boolean isAfterPost() {
    // Requires an after-phase event whose action is POST; a before-phase POST gives false.
    if (isValidEvent() && event.isAfter()) {
      return event.getAction().equals(VoucherActionEnum.Action.POST);
    }
    return false;
  }

  /**
   * 判断反记账前置
   *
   * @return
   */
  protected boolean isBeforeUnpost() {
    if (isValidEvent() && event.isBefore()) {
      return event.getAction().equals(VoucherActionEnum.Action.UNPOST);
    }
    return false;
  }

  /**
   * 判断删除凭证前置
   *
   * @return
   */
  protected boolean isBeforeRemove() {
    if (isValidEvent() && event.isBefore()) {
      return event.getAction().equals(VoucherActionEnum.Action.REMOVE);
    }
    return false;
  }

  /**
   * 判断事件是否有效
   *
   * @return
   */
  private boolean isValidEvent() {
    // Spring's ObjectUtils.isEmpty treats null as empty, so a missing event makes the check
    // invalid.
    if (ObjectUtils.isEmpty(event)) {
      return false;
    }
    return true;
  }


  /**
   * 构建错误信息描述
   *
   * @return
   */
  protected String buildVoucherInfo() {
    // With label "A" and warning "B" the result is "A；B"; an empty warning gives "A；" and an empty
    // label gives just "B".
    StringBuffer sb = new StringBuffer();
    String whichKind = buildWhichBussKindVoucher();
    if (whichKind != null && whichKind.length() > 0) {
      sb.append(whichKind).append("；");
    }
    String waringInfo = buildVoucherWaring();
    if (waringInfo != null && waringInfo.length() > 0) {
      sb.append(waringInfo);
    }
    return sb.toString();
  }

  /**
   * 构建凭证告警描述
   *
   * @return
   */
  protected abstract String buildVoucherWaring();

  /**
   * 构建自不同业务类型凭证
   *
   * @return
   */
  protected abstract String buildWhichBussKindVoucher();

  /**
   * 查询结果转换为存在问题的凭证信息列表
   *
   * @param list
   * @return
   */
  protected <T> List<PacVouBizInfoBean> transToInfoList(List<T> list) {
    // A null or empty input gives a new mutable empty list, not null.
    if (CollectionUtils.isEmpty(list)) {
      return new ArrayList<PacVouBizInfoBean>();
    }
    List<PacVouBizInfoBean> infoList = list.stream().map(element -> {
      // Each element must be a GalVO or the cast throws ClassCastException; its field map is
      // copied into a new bean.
      PacVouBizInfoBean infoBean = GalVO
          .create(PacVouBizInfoBean.class, ((GalVO) element).map());
      // The message does not depend on the element, so every bean in one call gets the same text.
      infoBean.setInfo(buildVoucherInfo());
      return infoBean;
    }).collect(Collectors.toList());
    return infoList;
  }


  public String getBatchId() {
    return batchId;
  }

  /**
   * Setters return this so a worker can be set up in one chained expression.
   */
  public AbstractPacVouBizWorker setBatchId(String batchId) {
    this.batchId = batchId;
    return this;
  }

  public VoucherQO getVoucherQO() {
    return voucherQO;
  }

  public AbstractPacVouBizWorker setVoucherQO(VoucherQO voucherQO) {
    this.voucherQO = voucherQO;
    return this;
  }

  public AbstractPacVouBizWorker setChangeEvent(ChangeEvent event) {
    this.event = event;
    return this;
  }

  public ChangeEvent getChangeEvent() {
    return event;
  }


}
