/*
 * Writes and reads change logs for asset memo records through GalMemoFaacLogDao. createLogVO
 * copies identity, amount and period fields from one asset record into a new log with a fresh id,
 * treating a null action as ADD. createBatchLogs maps a list of records through createLogVO, and
 * insertBatch then persists such a list in slices. The query methods pass their parameter map to
 * the DAO unchanged.
 */
package com.soldanix.gal.service.memo.faac;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.memo.faac.IMemoFaacLogService;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.dao.memo.GalMemoFaacLogDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoFaacLogDO;
import com.soldanix.gal.vo.memo.GalMemoFaacLogVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 资产备查簿日志service
 */
@Indexed
@Service
public class MemoFaacLogService implements IMemoFaacLogService {
    private static final Logger log = LoggerFactory.getLogger(MemoFaacLogService.class);

    @Autowired
    private GalMemoFaacLogDao galMemoFaacLogDao;

    @Override
    public List<GalMemoFaacLogVO> select(Map<String, Object> param) {
        List<GalMemoFaacLogVO> list = galMemoFaacLogDao.select(param);
        return list;
    }

    public PageResult<GalMemoFaacLogVO> pageList(GalMemoFaacLogVO faacLogVO) {
        return null;
    }

    @Override
    public CheckMsg save(GalMemoFaacLogVO log) {
        // A null log object, or one that ObjectUtils treats as empty, returns a failure message
        // without touching the database.
        if(ObjectUtils.isEmpty(log)){
            return CheckMsg.fail("日志参数对象为空");
        }
        galMemoFaacLogDao.insert(log);
        return CheckMsg.success().setMsgInfo("新增日志成功");
    }

    public List<GalMemoFaacLogVO> modify(GalMemoFaacLogVO faacLogVO) {
        throw new UnsupportedOperationException("日志修改功能尚未实现");
    }

    public CheckMsg remove(List<String> logId) {
        throw new UnsupportedOperationException("日志删除功能尚未实现");
    }

    @Override
    public CheckMsg removeByFaacIds(List<String> faacIds) {
        // A null or empty id list returns a failure instead of issuing a delete.
        if (CollectionUtils.isEmpty(faacIds)) {
            return CheckMsg.fail("按资产id集合批量删除备查簿日志错误，资产id集合参数为空");
        }
        galMemoFaacLogDao.delByFaacIds(faacIds);
        return CheckMsg.success().setMsgInfo("日志按资产集合批删除成功");
    }

    @Override
    public List<GalMemoFaacLogDO> createBatchLogs(List<GalMemoFaacVO> faacList, MemoFaacEnum.actionType actionType) {
        // An empty input throws rather than returning an empty list.
        if (CollectionUtils.isEmpty(faacList)) {
            throw new IllegalArgumentException("批创建日志失败，资产集合参数为空");
        }
        // One log per record, in input order; each log gets its own fresh id.
        List<GalMemoFaacLogDO> logs = faacList.stream().map(faac -> createLogVO(faac, actionType)).collect(Collectors.toList());
        return logs;
    }

    @Override
    public GalMemoFaacLogVO createLogVO(GalMemoFaacDO faacDO, MemoFaacEnum.actionType actionType1) {
        // A null record yields a blank log with no id or action.
        if (ObjectUtils.isEmpty(faacDO)) {
            return new GalMemoFaacLogVO();
        }
        GalMemoFaacLogVO log = new GalMemoFaacLogVO();
        log.setLogId(CommonUtil.uuid());
        // A new log's action log id is the same as its own id.
        log.setActionLogId(log.getLogId());
        if (actionType1 == null) {
            actionType1 = MemoFaacEnum.actionType.ADD;
        }
        log.setActionType(actionType1.getCode());
        log.setFaacId(faacDO.getFaacId());
        log.setFiscal(faacDO.getFiscal());
        log.setAgyCode(faacDO.getAgyCode());
        log.setMofDivCode(faacDO.getMofDivCode());
        log.setTenantId(faacDO.getTenantId());
        log.setFaTypeCode(faacDO.getFaTypeCode());
        log.setFaTypeName(faacDO.getFaTypeName());
        log.setFaNo(faacDO.getFaNo());
        log.setFaName(faacDO.getFaName());
        log.setOperDescpt(actionType1.getDescpt());
        // Every built log is marked successful with the value 1.
        log.setIsSuccess(1);
        log.setOriginalAmt(faacDO.getOriginalAmt());
        log.setPerd(faacDO.getPerd());
        //新增操作时将录入人记入日志，其他操作记录修改人
        if (ObjectUtils.isEmpty(actionType1) || MemoFaacEnum.actionType.ADD.equals(actionType1)) {
            // For an add, the record's inputor is the operator and the operation time is the
            // current time.
            log.setOperator(faacDO.getInputor());
            log.setOperatorName(faacDO.getInputorName());
            log.setOperTime(DateUtil.nowTime());
        } else {
            // For other actions, the modifier is the operator and the operation time is the
            // record's own modified time. The record's version is kept as the before-change
            // version, and the log's modified time is now.
            log.setOperator(faacDO.getModifier());
            log.setOperatorName(faacDO.getModifierName());
            log.setOperTime(faacDO.getModifiedTime());
            log.setBefFaacVer(faacDO.getVer());
            log.setModifiedTime(DateUtil.nowTime());
        }
        return log;
    }

    @Override
    public List<GalMemoFaacLogVO> selectAddFaacByQO(Map<String, Object> param) {
        return galMemoFaacLogDao.selectAddFaacByQO(param);
    }

    @Override
    public List<GalMemoFaacLogVO> selectModifyFaacByQO(Map<String, Object> param) {
        return galMemoFaacLogDao.selectModifyFaacByQO(param);
    }

    @Override
    public List<GalMemoFaacLogVO> selectGroupByFaac(Map<String, Object> param) {
        return galMemoFaacLogDao.selectGroupByFaac(param);
    }

    @Override
    public void insertBatch(List<GalMemoFaacLogDO> logs) {
        // A null or empty list throws, so callers must check before calling.
        if (CollectionUtils.isEmpty(logs)) {
            throw new IllegalArgumentException("批保存日志集合为空");
        }
        //每400条保存一次
        List<List<GalMemoFaacLogDO>> subLists = Lists.partition(logs, 400);
        // Slices are inserted in order on the calling thread, inside its transaction.
        subLists.forEach(sub -> galMemoFaacLogDao.batchInsert(sub));
    }

    @Override
    public List<GalMemoFaacLogVO> selectByHandleLogQo(Map<String, Object> param) {
        List<GalMemoFaacLogVO> list = galMemoFaacLogDao.selectByHandleLogQo(param);
        return list;
    }
}
