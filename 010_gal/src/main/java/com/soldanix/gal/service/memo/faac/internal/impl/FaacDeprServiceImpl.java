/*
 * Implements the depreciation and amortization detail service by passing each call to
 * GalMemoFaacDeprDao, which owns all SQL. Every write except updateById runs in a transaction that
 * rolls back on any exception. Most writes return quietly on null or empty input instead of
 * reaching the DAO. Queries hand their parameters to the DAO unchanged; only selectByFaacIds
 * builds its own parameter map.
 */
package com.soldanix.gal.service.memo.faac.internal.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacDeprService;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.MadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 固定资产折旧明细服务
 */
@Indexed
@Service
public class FaacDeprServiceImpl implements IFaacDeprService {

    private static final Logger log = LoggerFactory.getLogger(FaacDeprServiceImpl.class);

    /**
     * Single DAO that every method in this class delegates to.
     */
    @Autowired
    GalMemoFaacDeprDao galMemoFaacDeprDao;

    /**
     * 批量插入折旧摊销明细
     * @param deprList
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insertBatch(List<GalMemoFaacDeprDO> deprList) {
        // A null or empty list returns before any insert, so callers need no guard of their own.
        if (CollectionUtils.isEmpty(deprList)){
            return;
        }
        if (!CollectionUtils.isEmpty(deprList)) {
            // Splits the rows into consecutive chunks of at most 200, and each chunk goes to one
            // batchInsert call. For example, 450 rows give chunks of 200, 200 and 50. All chunks
            // share one transaction, so a failure in any chunk rolls back the earlier ones too.
            List<List<GalMemoFaacDeprDO>> cutList = Lists.partition(deprList, 200);
            for (List<GalMemoFaacDeprDO> subList:cutList) {
                if (!CollectionUtils.isEmpty(subList)) {
                    galMemoFaacDeprDao.batchInsert(subList);
                }
            }
        }
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateBatch(List<GalMemoFaacDeprVO> deprList) {
        if (CollectionUtils.isEmpty(deprList)){
            return;
        }
        // The whole list goes to the DAO in one call, with no chunking as in insertBatch.
        galMemoFaacDeprDao.updateBatch(deprList);
    }
    @Override
    public void updateById(GalMemoFaacDeprDO depr) {
        // Has no @Transactional of its own, so it joins a caller's transaction if there is one. A
        // null record is skipped.
        if (ObjectUtils.isEmpty(depr)){
            return;
        }
        galMemoFaacDeprDao.updateById(depr);
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateVoucherInfo(Map<String, Object> param) {
        // A null or empty map returns without an update.
        if (param == null || param.isEmpty()) {
            return;
        }
        galMemoFaacDeprDao.updateVoucherInfo(param);
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delByIds(List<String> deprIds) {
        // Has no guard, so a null or empty id list reaches the DAO as given.
        galMemoFaacDeprDao.delByIds(deprIds);
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delByFaacIds(List<String> faacIds) {
        galMemoFaacDeprDao.delByFaacIds(faacIds);
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delByDisposeDate(GalMemoFaacDeprVO depr) {
        if (ObjectUtils.isEmpty(depr)){
            return;
        }
        // Needs both a non-empty asset id list and a dispose date. If either is missing, nothing
        // is deleted.
        if (CollectionUtils.isEmpty(depr.getFaacIds()) || ObjectUtils.isEmpty(depr.getDisposeDate())){
            return;
        }
        galMemoFaacDeprDao.delByDisposeDate(depr);
    }
    @Override
    public List<GalMemoFaacDeprVO> select(Map<String, Object> param) {
        return galMemoFaacDeprDao.select(param);
    }
    @Override
    public List<GalMemoFaacDeprVO> selectByFaacIds(List<String> faacIdList) {
        // Returns a new empty list without a query when there are no ids.
        if (CollectionUtils.isEmpty(faacIdList)) {
            return new ArrayList<>();
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // The ids are split by MadUtils.getPartitionIdsList and passed under the key
        // partitionIdsList, which the DAO select reads.
        param.put("partitionIdsList", MadUtils.getPartitionIdsList(faacIdList));
        return galMemoFaacDeprDao.select(param);
    }
    @Override
    public List<Map<String, Long>> getUnDeprPerdsByFaac(List<String> faacIds) {
        return galMemoFaacDeprDao.getUnDeprPerdsByFaac(faacIds);
    }
    @Override
    public List<GalMemoFaacVO> selectDeprDetail(MemoFaacDeprDetailQO deprQO) {
        return galMemoFaacDeprDao.selectDeprDetail(deprQO);
    }
    @Override
    public List<GalMemoFaacDeprVO> selectSumActDeprAmt(MemoFaacDeprQO deprSumActQO) {
        return galMemoFaacDeprDao.selectSumActDeprAmt(deprSumActQO);
    }
    @Override
    public List<GalMemoFaacDeprVO> selectByDepr(MemoFaacDeprQO deprQO) {
        return galMemoFaacDeprDao.selectByDepr(deprQO);
    }
    @Override
    public List<GalMemoFaacDeprVO> selectByDepr1(MemoFaacDeprQO deprQO) {
        return galMemoFaacDeprDao.selectByDepr1(deprQO);
    }

    @Override
    public List<GalMemoFaacDeprVO> getDeprListByDeprPerd(MemoVouRelQO memoVouRelQO) {
        return galMemoFaacDeprDao.getDeprListByDeprPerd(memoVouRelQO);
    }

    @Override
    public List<GalMemoFaacDeprVO> getDeprVOsBySrcFaacIds(Map<String, Object> paramMap) {
        // Delegates to the DAO method selectDeprVOsBySrcFaacIds. Its filters come only from what
        // the caller puts in the map.
        return galMemoFaacDeprDao.selectDeprVOsBySrcFaacIds(paramMap);
    }

    @Override
    public Integer selectDeprCountByFaacid(Map<String, Object> conditionMap) {
        // Returns the DAO count for whatever conditions the map holds. Despite the method name,
        // nothing here limits it to an asset id.
        return galMemoFaacDeprDao.count(conditionMap);
    }

    @Override
    public List<GalMemoFaacDeprVO> selectDeprToBussDate(Map paramMap) {
        return galMemoFaacDeprDao.selectDeprToBussDate(paramMap);
    }
}
