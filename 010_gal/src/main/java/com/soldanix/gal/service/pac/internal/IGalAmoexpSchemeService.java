/*
 * Declares access to GalAmoexpSchemeVO rows tied to plans: lookup by one or many plan ids, save,
 * and removal or change by condition map or plan ids.
 */
package com.soldanix.gal.service.pac.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpSchemeVO;

import java.util.List;
import java.util.Map;

public interface IGalAmoexpSchemeService {
    List<GalAmoexpSchemeVO> selectByPlanId(String planId);
    List<GalAmoexpSchemeVO> selectByPlanIds(List<String> planIdList);

    /**
     * Takes the owning plan together with its scheme list in one call and returns the outcome as a
     * GalServiceMsg.
     */
    GalServiceMsg save(GalAmoexpPlanVO amoexpPlanVO, List<GalAmoexpSchemeVO> amoexpSchemeVOList);

    void delete(Map<String, Object> cond);

    void modifyByPlanId(Map<String, Object> param);

    void deleteByPlanIds(List<String> planIds);
}
