/*
 * Maintains the amortization schemes that belong to a plan through GalAmoexpSchemeDao. save is the
 * main path. It validates the plan and stamps every scheme with the plan's header fields and a
 * 1-based sequence. It then replaces the plan's stored schemes by deleting them all and
 * batch-inserting the new list in one transaction. The other methods are lookups by plan id, and
 * deletes or updates keyed by plan id or by a parameter map the caller builds.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.dao.pac.GalAmoexpSchemeDao;
import com.soldanix.gal.service.pac.internal.IGalAmoexpSchemeService;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpSchemeVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalAmoexpSchemeServiceImpl implements IGalAmoexpSchemeService {

    private static final Logger log = LoggerFactory.getLogger(GalAmoexpSchemeServiceImpl.class);

    @Autowired
    private GalAmoexpSchemeDao galAmoexpSchemeDao;

    @Override
    public List<GalAmoexpSchemeVO> selectByPlanId(String planId) {
        if(ObjectUtils.isEmpty(planId)){
            return null;
        }
        Map<String,Object> param = new HashMap<>();
        param.put("planId",planId);
        return this.select(param);
    }

    @Override
    public List<GalAmoexpSchemeVO> selectByPlanIds(List<String> planIds) {
        if(CollectionUtils.isEmpty(planIds)){
            return null;
        }
        Map<String,Object> param = new HashMap<>();
        param.put("planIdList",planIds);
        return this.select(param);
    }

    @Override
    @Transactional
    public GalServiceMsg save(GalAmoexpPlanVO plan, List<GalAmoexpSchemeVO> schemes) {
        if(ObjectUtils.isEmpty(plan)||ObjectUtils.isEmpty(plan.getPlanId())){
            return GalServiceMsg.fail("待摊销计划为空");
        }

        if(ObjectUtils.isEmpty(plan.getTotalAmortizPerds())){
            return GalServiceMsg.fail("分摊期数不能为空");
        }

        if(CollectionUtils.isEmpty(schemes)){
            return GalServiceMsg.fail("摊销方案为空");
        }

        //待摊变摊销，借贷方向相同
        int schemeDrcr = 1;
        // Direction defaults to 1 and takes the plan's preDrcr when set; the same value is applied
        // to every scheme.
        if(!ObjectUtils.isEmpty(plan.getPreDrcr())){
            schemeDrcr = plan.getPreDrcr();
        }

        int size = schemes.size();
        GalAmoexpSchemeVO scheme;
        for (int idx = 0; idx < size; idx++) {
            scheme = schemes.get(idx);
            // Header fields always come from the plan and overwrite whatever the caller set on
            // each scheme.
            scheme.setPlanId(plan.getPlanId());
            scheme.setFiscal(plan.getPreFiscal());
            scheme.setAgyCode(plan.getAgyCode());
            scheme.setMofDivCode(plan.getMofDivCode());
            scheme.setTenantId(plan.getTenantId());
            scheme.setAcbCode(plan.getAcbCode());
            scheme.setPreVouId(plan.getPreVouId());
            scheme.setPreDetailId(plan.getPreDetailId());
            scheme.setDetailSummary(plan.getPreVouSummary());
            scheme.setVouDate(plan.getPreVouDate());

            // Existing scheme ids are kept, so a re-save reinserts the same ids after the delete;
            // only schemes without an id get a new one.
            if (ObjectUtils.isEmpty(scheme.getSchemeId())) {
                scheme.setEntityId();
            }

            // A currency code with no currency amount is cleared.
            if(scheme.getCurCode()!=null&&scheme.getCurAmt()==null){
                scheme.setCurCode(null);
            }
            // Sequence follows list order, so the third scheme gets schemeSeq 3.
            scheme.setSchemeSeq(idx+1);
            scheme.setTotalAmortizPerds(plan.getTotalAmortizPerds());
            // isAvgAmortiz falls back to 0 when the plan leaves it empty.
            scheme.setIsAvgAmortiz(ObjectUtils.isEmpty(plan.getIsAvgAmortiz())?0:plan.getIsAvgAmortiz().intValue());
            scheme.setDrCr(schemeDrcr);
        }

        // Delete then insert gives replace behavior: saving two schemes for a plan that had three
        // leaves exactly two.
        try {
            Map<String,Object> param = new HashMap<>();
            param.put("planId",plan.getPlanId());
            galAmoexpSchemeDao.del(param);
            galAmoexpSchemeDao.batchInsert(schemes);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            // The exception is caught, so nothing would trigger a rollback on its own. Marking the
            // transaction rollback-only undoes the delete if the insert fails, and the caller
            // receives a fail message.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return GalServiceMsg.fail("保存摊销方案错误");
        }

        return GalServiceMsg.success();
    }

    @Override
    @Transactional
    public void delete(Map<String,Object> param) {
        galAmoexpSchemeDao.del(param);
    }

    /**
     * Does nothing unless the map carries a non-empty planId.
     */
    @Override
    public void modifyByPlanId(Map<String, Object> param) {
        if(CollectionUtils.isEmpty(param)||ObjectUtils.isEmpty(param.get("planId"))){
            return;
        }
        galAmoexpSchemeDao.updateByPlanId(param);
    }

    /**
     * An empty list is a no-op, so the DAO is never called with no ids.
     */
    @Override
    public void deleteByPlanIds(List<String> planIds) {
        if(CollectionUtils.isEmpty(planIds)){
            return;
        }
        galAmoexpSchemeDao.delByPlanIds(planIds);
    }

    /**
     * Has no guard of its own; both public lookups check their ids before calling it.
     */
    private List<GalAmoexpSchemeVO> select(Map<String, Object> param) {
        return galAmoexpSchemeDao.select(param);
    }

}
