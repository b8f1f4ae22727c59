/*
 * Manages amortization plan rows through GalAmoexpPlanDao, and asks IGalAmoexpRecordService about
 * records already posted against a plan whenever a write depends on them. Reads go through select,
 * which turns a null DAO result into an empty list, so callers can stream results without a null
 * check. batchInsert replaces plans keyed by preVouId but keeps any stored plan that already has
 * records. The two refreshAmortizedStatus methods count records and write the counts back as
 * amortizedPerds. The two unbound methods first load the matching plans and then pass their ids to
 * updateUnboundVouByIds.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.bean.pac.GalAmoexpPlanDO;
import com.soldanix.gal.bean.pac.GalAmoexpRecordDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.dao.pac.GalAmoexpPlanDao;
import com.soldanix.gal.qo.pac.PacAmoexpQO;
import com.soldanix.gal.service.pac.internal.IGalAmoexpPlanService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpRecordService;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpRecordVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalAmoexpPlanServiceImpl implements IGalAmoexpPlanService {

    @Autowired
    private GalAmoexpPlanDao galAmoexpPlanDao;

    @Autowired
    private IGalAmoexpRecordService iGalAmoexpRecordService;

    /**
     * Changes the caller's query object. When the upper fiscal or period bound is empty, it
     * defaults to the query's own value, so a query with only prePerd 6 set also gets
     * prePerdLessThan 6. isFinishAmortized is forced to 0 before map() is built, which limits the
     * result to plans not marked finished.
     */
    @Override
    public List<GalAmoexpPlanVO> selectUnFinished(PacAmoexpQO amoexpQO) {

        if(ObjectUtils.isEmpty(amoexpQO.getPreFiscalLessThan())){
            amoexpQO.setPreFiscalLessThan(amoexpQO.getPreFiscal());
        }

        if(ObjectUtils.isEmpty(amoexpQO.getPrePerdLessThan())){
            amoexpQO.setPrePerdLessThan(amoexpQO.getPrePerd());
        }

        amoexpQO.setIsFinishAmortized(0);
        Map<String,Object> param = amoexpQO.map();
        return this.select(param);
    }

    /**
     * Never returns null, because a null DAO result becomes a new empty list; batchInsert streams
     * this result directly.
     */
    @Override
    public List<GalAmoexpPlanVO> select(Map<String, Object> param) {
        List<GalAmoexpPlanVO> list = galAmoexpPlanDao.select(param);
        if(list==null){
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * A null or empty list is a no-op, so the DAO is never called with an empty list.
     */
    @Override
    @Transactional
    public void deleteByVouIdList(List<String> vouIdList) {
        if (CollectionUtils.isEmpty(vouIdList)) {
            return;
        }
        galAmoexpPlanDao.deleteByVouIdList(vouIdList);
    }

    /**
     * Same empty-list guard as deleteByVouIdList, but rows are removed by plan id.
     */
    @Override
    @Transactional
    public void deleteByPlanIdList(List<String> planIdList) {
        if (CollectionUtils.isEmpty(planIdList)) {
            return;
        }
        galAmoexpPlanDao.delByIds(planIdList);
    }

    /**
     * A missing VO or planId is skipped silently, and the caller gets no signal that nothing was
     * written.
     */
    @Override
    @Transactional
    public void updateById(GalAmoexpPlanVO amoexpPlanVO) {
        if (ObjectUtils.isEmpty(amoexpPlanVO) || ObjectUtils.isEmpty(amoexpPlanVO.getPlanId())) {
            return;
        }
        galAmoexpPlanDao.updateById(amoexpPlanVO);
    }

    /**
     * Same silent guard as updateById, but it calls the DAO's voucher-info update instead of the
     * general one.
     */
    @Transactional
    public void updatePlanVouInfoById(GalAmoexpPlanVO amoexpPlanVO) {
        if (ObjectUtils.isEmpty(amoexpPlanVO) || ObjectUtils.isEmpty(amoexpPlanVO.getPlanId())) {
            return;
        }
        galAmoexpPlanDao.updatePlanVouInfoById(amoexpPlanVO);
    }

    /**
     * Always returns success. Incoming plans whose preVouId already has a stored plan with records
     * are dropped. Every other incoming plan replaces any stored plan for its preVouId. If nothing
     * survives the filter, nothing is written.
     */
    @Override
    @Transactional
    public GalServiceMsg batchInsert(List<GalAmoexpPlanVO> planList) {
        if (CollectionUtils.isEmpty(planList)) {
            return GalServiceMsg.success();
        }
        List<String> vouIdList = planList.stream().map(GalAmoexpPlanVO::getPreVouId).collect(Collectors.toList());
        // Starts as the full voucher list and is narrowed only when some stored plan already has
        // records. In that case the remaining vouchers are exactly the ones deleted before the
        // insert.
        List<String> prepareVouIdList = new ArrayList<>(vouIdList);
        List<GalAmoexpPlanDO> preparePlanList = planList.stream().map(item -> (GalAmoexpPlanDO) item).collect(Collectors.toList());
        Map<String, Object> param = new HashMap<>();
        param.put("preVouIdList", vouIdList);
        // Loads stored plans for any of the incoming preVouIds; the result decides which incoming
        // plans may overwrite them.
        List<GalAmoexpPlanVO> existsPlans = this.select(param);
        if (!CollectionUtils.isEmpty(existsPlans)) {
            List<String> existsPlanIds = existsPlans.stream().map(GalAmoexpPlanVO::getPlanId).collect(Collectors.toList());
            List<GalAmoexpRecordVO> galAmoexpRecordVOS = iGalAmoexpRecordService.selectByPlanIds(existsPlanIds);
            if (!CollectionUtils.isEmpty(galAmoexpRecordVOS)) {
                // A TreeSet ordered by planId keeps one record per plan. Only whether a plan has
                // records matters, and the toMap below can then never meet a duplicate planId key.
                List<GalAmoexpRecordVO> uniqueRecordVOS = galAmoexpRecordVOS.stream().collect(Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(GalAmoexpRecordDO::getPlanId))),
                        ArrayList<GalAmoexpRecordVO>::new));
                Map<String, GalAmoexpRecordVO> planRecMap = uniqueRecordVOS.stream().collect(Collectors.toMap((rec) -> {
                    return rec.getPlanId();
                }, (value) -> {
                    return value;
                }));

                // Collectors.toMap throws IllegalStateException if two stored plans share a
                // preVouId.
                Map<String, String> existsPreVouIdPlanMap = existsPlans.stream().collect(Collectors.toMap(GalAmoexpPlanVO::getPreVouId, GalAmoexpPlanDO::getPlanId));
                // Example: incoming vouchers A and B, stored plan P1 for A with records, stored
                // plan P2 for B without. A is dropped, and B's P2 is deleted and replaced by the
                // incoming plan.
                preparePlanList = preparePlanList.stream().filter(plan -> {
                    if (!ObjectUtils.isEmpty(existsPreVouIdPlanMap.get(plan.getPreVouId()))) {
                        String planId = existsPreVouIdPlanMap.get(plan.getPreVouId());
                        if (!ObjectUtils.isEmpty(planRecMap.get(planId))) {
                            return false;
                        }
                    }
                    return true;
                }).collect(Collectors.toList());
                prepareVouIdList = preparePlanList.stream().map(GalAmoexpPlanDO::getPreVouId).collect(Collectors.toList());
            }
        }

        // Deleting before inserting means a resubmitted voucher replaces its unrecorded plan
        // instead of adding a second plan.
        if (!CollectionUtils.isEmpty(preparePlanList)) {
            deleteByVouIdList(prepareVouIdList);

            galAmoexpPlanDao.batchInsert(preparePlanList);
        }
        return GalServiceMsg.success();
    }

    /**
     * Builds one unsaved plan per voucher detail by loading the detail's map into GalAmoexpPlanDO
     * fields. Each plan gets a fresh id from setEntityId, the PAC_AMOEXP type code and name,
     * isFinishAmortized 0 and isValid 1. Nothing is persisted here.
     */
    @Override
    public List<GalAmoexpPlanVO> transAmoexpPlanVOList(List<VoucherDetailVO> detailList) {
        if(CollectionUtils.isEmpty(detailList)){
            return new ArrayList<>();
        }
        List<GalAmoexpPlanVO> amoPlanList = detailList.stream().map(detail-> {
            GalAmoexpPlanVO amoPlanVO = new GalAmoexpPlanVO();
            amoPlanVO.load(GalAmoexpPlanDO.class, detail.map());
            amoPlanVO.setEntityId();
            amoPlanVO.setPacTypeCode(PacEnum.PacType.PAC_AMOEXP.getCode());
            amoPlanVO.setPacTypeName(PacEnum.PacType.PAC_AMOEXP.getName());
            amoPlanVO.setIsFinishAmortized(0);
            amoPlanVO.setIsValid(1);
            return amoPlanVO;
        }).collect(Collectors.toList());
        return amoPlanList;
    }

    /**
     * Counts the rows selectGroupByPerd returns for this plan id and stores that count as
     * amortizedPerds, or 0 when there are none. The caller's VO is then passed whole to
     * updateById.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = Exception.class)
    public void refreshAmortizedStatus(GalAmoexpPlanVO amoexpPlanVO) throws PacBusinessException {
        if(ObjectUtils.isEmpty(amoexpPlanVO)||ObjectUtils.isEmpty(amoexpPlanVO.getPlanId())){
            return;
        }
        PacAmoexpQO qo = new PacAmoexpQO();
        qo.setPlanId(amoexpPlanVO.getPlanId());
        List<GalAmoexpRecordVO> planPerds = iGalAmoexpRecordService.selectGroupByPerd(qo);
        if(!CollectionUtils.isEmpty(planPerds)){
            amoexpPlanVO.setAmortizedPerds(planPerds.size());
        }else{
            amoexpPlanVO.setAmortizedPerds(0);
        }
        galAmoexpPlanDao.updateById(amoexpPlanVO);
    }

    /**
     * Groups the records of the given vouchers by planId. Each plan gets amortizedPerds equal to
     * its record count minus one, and its isFinishAmortized is reset to 0; for example, a plan
     * with 4 records gets 3. Plans with no records for these vouchers are not updated.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void refreshAmortizedStatus(List<String> vouIdList) throws PacBusinessException {
        if(CollectionUtils.isEmpty(vouIdList)){
            return;
        }
        Map<String,Object> qo = new HashMap<>();
        qo.put("vouIdList",vouIdList);
        List<GalAmoexpRecordVO> planPerds = iGalAmoexpRecordService.select(qo);
        if(!CollectionUtils.isEmpty(planPerds)){
            Map<String,List<GalAmoexpRecordVO>> planMap = planPerds.stream().collect(Collectors.groupingBy(GalAmoexpRecordDO::getPlanId));
            Set<Map.Entry<String, List<GalAmoexpRecordVO>>> entrySet = planMap.entrySet();
            for (Map.Entry<String, List<GalAmoexpRecordVO>> entry : entrySet) {
                String planId = entry.getKey();
                // A fresh VO carrying only planId and the two status fields is what updateById
                // receives.
                GalAmoexpPlanVO amoexpPlanVO = new GalAmoexpPlanVO();
                amoexpPlanVO.setPlanId(planId);
                List<GalAmoexpRecordVO> list = planMap.get(planId);
                if(!CollectionUtils.isEmpty(list)){
                    amoexpPlanVO.setAmortizedPerds(list.size()-1);
                }else{
                    amoexpPlanVO.setAmortizedPerds(0);
                }
                amoexpPlanVO.setIsFinishAmortized(0);
                galAmoexpPlanDao.updateById(amoexpPlanVO);
            }
        }
    }

    /**
     * Resolves the plans by id before unbinding.
     */
    @Override
    public void unboundVouByPlanIds(List<String> planIdList) {
        if (CollectionUtils.isEmpty(planIdList)) {
            return;
        }
        List<GalAmoexpPlanVO> planList = galAmoexpPlanDao.selectByIds(planIdList);
        this.batchUpdateUnBound(planList);
    }

    /**
     * Same as unboundVouByPlanIds, but plans are found by voucher id.
     */
    @Override
    public void unboundVouByVouIds(List<String> vouIdList) {
        if (CollectionUtils.isEmpty(vouIdList)) {
            return;
        }
        List<GalAmoexpPlanVO> planList = galAmoexpPlanDao.selectAmoexpPlanByVouIds(vouIdList);
        this.batchUpdateUnBound(planList);
    }

    /**
     * Shared by both unbound methods. Empty input at either stage stops before the DAO update.
     */
    private void batchUpdateUnBound(List<GalAmoexpPlanVO> planList){
        if (CollectionUtils.isEmpty(planList)) {
            return;
        }
        List<String> planIdList = planList.stream().map(GalAmoexpPlanVO::getPlanId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(planIdList)) {
            return;
        }
        galAmoexpPlanDao.updateUnboundVouByIds(planIdList);
    }
}
