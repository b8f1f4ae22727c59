/*
 * Service over GalAmoexpDetailDao for detail rows, guarding each call against empty input. An
 * empty query map yields an empty list, and the other operations return without touching the DAO
 * when given nothing.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.common.memo.MemoAmoexpEnum;
import com.soldanix.gal.dao.pac.GalAmoexpDetailDao;
import com.soldanix.gal.service.pac.internal.IGalAmoexpDetailService;
import com.soldanix.gal.vo.pac.GalAmoexpDetailVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalAmoexpDetailServiceImpl implements IGalAmoexpDetailService {
    @Autowired
    GalAmoexpDetailDao galAmoexpDetailDao;

    @Override
    public List<GalAmoexpDetailVO> select(Map<String, Object> map) {
        if (ObjectUtils.isEmpty(map)) {
            return new ArrayList<>();
        }
        return galAmoexpDetailDao.select(map);
    }

    @Override
    public void deleteByPlanIdList(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)){
            return ;
        }
        galAmoexpDetailDao.delByPlanIds(ids);
    }

    @Override
    public void modifyByPlanId(Map<String, Object> params) {
        // Updating requires a non-empty planId entry; without one the whole call is skipped.
        if (CollectionUtils.isEmpty(params) || ObjectUtils.isEmpty(params.get("planId"))){
            return ;
        }
        galAmoexpDetailDao.updateByPlanIds(params);
    }

    @Override
    public void updateByDetailCond(Map<String, Object> params) {
        // Only checks that some parameter is present; which conditions apply is left to the DAO
        // statement.
        if (CollectionUtils.isEmpty(params)){
            return ;
        }
        galAmoexpDetailDao.updateByPredCond(params);
    }

    @Override
    public void clearVouInfoByVouIdList(List<String> vouIdList) {
        if (CollectionUtils.isEmpty(vouIdList)){
            return ;
        }
        // Unlinks the details of the given vouchers. Voucher id, number, record id and summary are
        // set to null, and the status is reset to the UNAMORTIZE entry's name.
        Map<String, Object> params = new HashMap<>();
        params.put("vouIdList",vouIdList);
        params.put("vouId", null);
        params.put("vouNo", null);
        params.put("recordId", null);
        params.put("amortizStatus", MemoAmoexpEnum.AmortizStatus.UNAMORTIZE.getName());
        params.put("vouSummary", null);
        galAmoexpDetailDao.updateDetailVouInfoByVouIds(params);
    }
}
