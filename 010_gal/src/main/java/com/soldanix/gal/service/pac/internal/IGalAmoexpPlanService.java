/*
 * Declares operations on GalAmoexpPlanVO rows: queries by a PacAmoexpQO or a condition map,
 * deletes by voucher ids or plan ids, a single update, and a batch insert that reports through
 * GalServiceMsg.
 */
package com.soldanix.gal.service.pac.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.qo.pac.PacAmoexpQO;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;

import java.util.List;
import java.util.Map;

public interface IGalAmoexpPlanService {
    List<GalAmoexpPlanVO> selectUnFinished(PacAmoexpQO pacAmoexpQO);

    List<GalAmoexpPlanVO> select(Map<String, Object> cond);

    void deleteByVouIdList(List<String> vouIdList);

    void deleteByPlanIdList(List<String> planIdList);

    void updateById(GalAmoexpPlanVO param);

    GalServiceMsg batchInsert(List<GalAmoexpPlanVO> galAmoexpPlanDOList);

    /**
     * Builds plan view objects from voucher detail rows; nothing in this signature stores them.
     */
    List<GalAmoexpPlanVO> transAmoexpPlanVOList(List<VoucherDetailVO> voucherDetailVOList);

    /**
     * Both refreshAmortizedStatus overloads throw the checked PacBusinessException, so callers
     * must catch or declare it; this one takes a plan object and the next takes plan ids.
     */
    void refreshAmortizedStatus(GalAmoexpPlanVO galAmoexpPlanVO) throws PacBusinessException;

    void refreshAmortizedStatus(List<String> planIdList) throws PacBusinessException;

    /**
     * Accepts either plan ids or voucher ids, matching the pair of delete methods above.
     */
    void unboundVouByPlanIds(List<String> planIdList);

    void unboundVouByVouIds(List<String> voucherIdList);
}
