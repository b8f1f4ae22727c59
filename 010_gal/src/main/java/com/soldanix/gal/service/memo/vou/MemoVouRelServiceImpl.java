/*
 * Reads and writes memo-to-voucher relation rows through GalMemoVouRelDao and reports write
 * results as CheckMsg. The list lookups return an empty list for empty id input without querying.
 * save, remove and removeByIds catch exceptions, log them and return a failure message. The update
 * and other delete methods let DAO exceptions propagate.
 */
package com.soldanix.gal.service.memo.vou;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.dao.memo.GalMemoVouRelDao;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.mad.common.CheckMsg;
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
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MemoVouRelServiceImpl implements IMemoVouRelService {

    private static final Logger log = LoggerFactory.getLogger(MemoVouRelServiceImpl.class);

    @Autowired
    GalMemoVouRelDao galMemoVouRelDao;

    /**
     * A null or empty list fails before any insert. An exception from the batch insert is logged
     * and turned into a failure message instead of being rethrown.
     */
    @Override
    public CheckMsg save(List<GalMemoVouRelDO> memoVouRelDOs) {
        if(CollectionUtils.isEmpty(memoVouRelDOs)){
            return CheckMsg.fail("备查簿凭证关系保存失败, 集合为空");
        }
        try {

            galMemoVouRelDao.insertBatch(memoVouRelDOs);
            return CheckMsg.success("备查簿凭证关系保存成功");
        }catch ( Exception e ){
            log.error("备查簿凭证关系保存失败",e);
            return CheckMsg.fail("备查簿凭证关系保存失败");
        }
    }

    @Override
    public List<GalMemoVouRelVO> listRelInfo(Map paramsMap){
        return this.galMemoVouRelDao.select(paramsMap);
    }

    @Override
    public List<GalMemoVouRelVO> getMemoVouRelList(List<String> memoIds) {
        // Starts as an empty list, so null or empty memoIds return it without a query.
        List<GalMemoVouRelVO> galMemoVouRelDOS = new ArrayList<>();
        Map map = new HashMap();
        if(!CollectionUtils.isEmpty(memoIds)){
            // When MadUtils reports that the ids need splitting, the select receives them as
            // sublists under partitionIdsList instead of a single memoIds list. Exactly one of the
            // two keys is set.
            if(MadUtils.isPartitionIds(memoIds)) {
                List<List<String>> partitionIdsList = MadUtils.getPartitionIdsList(memoIds);
                map.put("partitionIdsList",partitionIdsList);
            }else {
                map.put("memoIds",memoIds);
            }
            galMemoVouRelDOS = galMemoVouRelDao.select(map);
        }
        return galMemoVouRelDOS;
    }
    @Override
    public List<GalMemoVouRelVO> getMemoVouRelByVouIds(List<String> vouIds) {
        // Empty or null ids return a new empty list instead of querying.
        if(CollectionUtils.isEmpty(vouIds)) {
            return Lists.newArrayList();
        }

        Map param = new HashMap();
        param.put("vouIds",vouIds);
        return galMemoVouRelDao.select(param);
    }
    @Override
    public List<GalMemoVouRelVO> getMemoVouRelByDetailIds(List<String> detailIds) {
        // Same guard as the voucher-id lookup: no query for empty or null ids.
        if(CollectionUtils.isEmpty(detailIds)) {
            return Lists.newArrayList();
        }

        Map param = new HashMap();
        param.put("detailIds",detailIds);
        return galMemoVouRelDao.select(param);
    }

    /**
     * No input check and no catch: DAO exceptions propagate, otherwise success is returned.
     */
    public CheckMsg updateBatch(List<GalMemoVouRelDO> memoVouRelDOs) {
        galMemoVouRelDao.updateBatch(memoVouRelDOs);
        return CheckMsg.success();
    }

    /**
     * Passes the object to the DAO unchecked and reports success whenever the call returns.
     */
    public CheckMsg updateInvalid(GalMemoVouRelDO galMemoVouRelDO) {
        galMemoVouRelDao.updateInvalid(galMemoVouRelDO);
        return CheckMsg.success();
    }

    /**
     * The delete criteria come from memoVouRelDO.map(). Failures are logged and returned as a
     * failure message.
     */
    public CheckMsg remove(GalMemoVouRelDO memoVouRelDO) {
        try {
            galMemoVouRelDao.del(memoVouRelDO.map());
            return CheckMsg.success("备查簿凭证关系删除成功");
        }catch (Exception e){
            log.error("MemoVouRelServiceImpl-->remove ",e);
            return CheckMsg.fail("备查簿凭证关系删除失败");
        }
    }

    @Override
    public CheckMsg removeByIds(MemoVouRelQO memoVouRelQO) {
        try {
            // Rejects the request when detailIds, memoIds and vouIds are all empty, so deleteByIds
            // always runs with at least one id filter.
            if(ObjectUtils.isEmpty(memoVouRelQO.getDetailIds()) && ObjectUtils.isEmpty(memoVouRelQO.getMemoIds()) && ObjectUtils.isEmpty(memoVouRelQO.getVouIds())){
                return CheckMsg.fail("删除凭证与备查簿时参数错误！");
            }
            galMemoVouRelDao.deleteByIds(memoVouRelQO);
            return CheckMsg.success("备查簿凭证关系删除成功");
        }catch (Exception e){
            log.error("MemoVouRelServiceImpl-->removeByIds ",e);
            return CheckMsg.fail("备查簿凭证关系删除失败");
        }
    }

    @Override
    public CheckMsg removeByVouId(String vouId) {
        // A null or empty voucher id fails before any delete.
        if(ObjectUtils.isEmpty(vouId)){
            return CheckMsg.fail("根据凭证ID删除凭证与备查簿关系错误，凭证id参数为空");
        }
        galMemoVouRelDao.deleteByVouId(vouId);
        return CheckMsg.success();
    }

    @Override
    public CheckMsg delMemoIdIndexNotNull(GalMemoVouRelDO galMemoVouRelDO) {
        galMemoVouRelDao.delByMemoIdIndexNotNull(galMemoVouRelDO);
        return CheckMsg.success();
    }

    @Override
    public CheckMsg delMemoIdIndexNull(List<GalMemoVouRelDO> memoVouRelDOs) {
        galMemoVouRelDao.delByMemoIdIndexNull(memoVouRelDOs);
        return CheckMsg.success();
    }

    /**
     * Like the two methods above: no guard and no catch around the DAO delete.
     */
    public CheckMsg delByMemoIdIndex(List<GalMemoVouRelDO> memoVouRelDOs) {
        galMemoVouRelDao.delByMemoIdIndex(memoVouRelDOs);
        return CheckMsg.success();
    }

}
