/*
 * A thin query and write layer over GalAmoexpRecordDao for amortization records. The plan service
 * uses it to see whether plans already have records and to count amortized periods. Its guard
 * clauses keep empty input away from the DAO, but they answer differently: select and
 * selectGroupByPerd return an empty list, the two selectByPlan methods return null, invalid and
 * batchInsert return a fail message, and deleteByVouIdList does nothing.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.dao.pac.GalAmoexpRecordDao;
import com.soldanix.gal.qo.pac.PacAmoexpQO;
import com.soldanix.gal.service.pac.internal.IGalAmoexpRecordService;
import com.soldanix.gal.vo.pac.GalAmoexpRecordVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalAmoexpRecordServiceImpl implements IGalAmoexpRecordService {

    @Autowired
    private GalAmoexpRecordDao galAmoexpRecordDao;

    /**
     * An empty parameter map returns an empty list instead of running the DAO query with no
     * filter. Both selectByPlan methods go through this method.
     */
    @Override
    public List<GalAmoexpRecordVO> select(Map<String, Object> param) {
        if(ObjectUtils.isEmpty(param)){
            return new ArrayList<>();
        }
        return galAmoexpRecordDao.select(param);
    }

    /**
     * Returns null, not an empty list, for an empty id, so callers must check for null.
     */
    @Override
    public List<GalAmoexpRecordVO> selectByPlanId(String planId) {
        if(ObjectUtils.isEmpty(planId)){
            return null;
        }
        Map<String,Object> param = new HashMap<>();
        param.put("planId",planId);
        return this.select(param);
    }

    /**
     * Also returns null for an empty id list. GalAmoexpPlanServiceImpl.batchInsert handles that
     * case through CollectionUtils.isEmpty.
     */
    @Override
    public List<GalAmoexpRecordVO> selectByPlanIds(List<String> planIds) {
        if(CollectionUtils.isEmpty(planIds)){
            return null;
        }
        Map<String,Object> param = new HashMap<>();
        param.put("planIdList",planIds);
        return this.select(param);
    }

    /**
     * The map sent to update holds only invalidation fields: isValid 0, the query's user code and
     * name, and the current time. A null query returns a fail message without calling the DAO.
     */
    @Override
    public GalServiceMsg invalid(PacAmoexpQO amtQO) {
        if(ObjectUtils.isEmpty(amtQO)){
            return GalServiceMsg.fail("参数错误");
        }
        Map<String,Object> param = new HashMap<>();
        param.put("isValid",0);
        param.put("invalidUser",amtQO.getUserCode());
        param.put("invalidUserName",amtQO.getUserName());
        param.put("invalidTime",PacAmoexpQO.createCurrentTime());
        galAmoexpRecordDao.update(param);
        return GalServiceMsg.success();
    }

    /**
     * Unlike the plan service's batchInsert, an empty list is reported as a failure rather than a
     * success.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = Exception.class)
    public GalServiceMsg batchInsert(List<GalAmoexpRecordVO> recodeVOList) {
        if(CollectionUtils.isEmpty(recodeVOList)){
            return GalServiceMsg.fail("记录内容为空");
        }
        galAmoexpRecordDao.insertBatch(recodeVOList);
        return GalServiceMsg.success();
    }

    @Override
    @Transactional
    public void deleteByVouIdList(List<String> vouIdList) {
        if(CollectionUtils.isEmpty(vouIdList)){
            return;
        }
        galAmoexpRecordDao.deleteByVouIdList(vouIdList);
    }

    /**
     * Needs both a non-null planId and a non-empty vouIdList; if either is missing, it returns an
     * empty list without querying.
     */
    @Override
    public List<GalAmoexpRecordVO> selectGroupByPerd(PacAmoexpQO amtQO) {
        if(amtQO==null||amtQO.getPlanId()==null){
            return new ArrayList<>();
        }
        if(CollectionUtils.isEmpty(amtQO.getVouIdList())){
            return new ArrayList<>();
        }
        return galAmoexpRecordDao.selectGroupByPerd(amtQO.map());
    }

}
