/*
 * Declares reads on GalAmoexpRecordVO rows, by condition map, by one plan id or by a list of them,
 * plus batch insert, invalidation and deletion by voucher ids.
 */
package com.soldanix.gal.service.pac.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacAmoexpQO;
import com.soldanix.gal.vo.pac.GalAmoexpRecordVO;

import java.util.List;
import java.util.Map;

public interface IGalAmoexpRecordService {
    List<GalAmoexpRecordVO> select(Map<String, Object> cond);

    List<GalAmoexpRecordVO> selectByPlanId(String planId);

    List<GalAmoexpRecordVO> selectByPlanIds(List<String> planIdList);

    /**
     * Takes a PacAmoexpQO rather than ids and reports its outcome through GalServiceMsg instead of
     * throwing.
     */
    GalServiceMsg invalid(PacAmoexpQO pacAmoexpQO);

    GalServiceMsg batchInsert(List<GalAmoexpRecordVO> galAmoexpRecordDOList);

    /**
     * Takes the same query object as invalid and returns record rows.
     */
    List<GalAmoexpRecordVO> selectGroupByPerd(PacAmoexpQO pacAmoexpQO);

    void deleteByVouIdList(List<String> vouIdList);
}
