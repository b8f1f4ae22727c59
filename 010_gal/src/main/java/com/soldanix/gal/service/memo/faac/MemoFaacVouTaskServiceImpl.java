/*
 * Stores and looks up voucher-generation task records through the task DAO. When vouchers are
 * removed, it resets the depreciation details tied to those vouchers' tasks. removeByVouId finds
 * the tasks linked to the given voucher ids and then sets the detail status of those tasks to 0,
 * inside one transaction.
 */
package com.soldanix.gal.service.memo.faac;

import com.soldanix.gal.api.memo.IMemoFaacDeprDetailService;
import com.soldanix.gal.api.memo.faac.IMemoFaacVouTaskService;
import com.soldanix.gal.dao.memo.GalMemoFaacVouTaskDao;
import com.soldanix.gal.entity.memo.GalMemoFaacVouTaskDO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class MemoFaacVouTaskServiceImpl implements IMemoFaacVouTaskService {
    private static final Logger log = LoggerFactory.getLogger(MemoFaacVouTaskServiceImpl.class);

    @Autowired
    GalMemoFaacVouTaskDao galMemoFaacVouTaskDao;

    @Autowired
    IMemoFaacDeprDetailService faacDeprDetailService;

    @Override
    public void save(GalMemoFaacVouTaskDO galMemoFaacVouTask) {
        galMemoFaacVouTaskDao.insert(galMemoFaacVouTask);
    }

    @Override
    public void updateById(GalMemoFaacVouTaskDO galMemoFaacVouTask) {
        galMemoFaacVouTaskDao.updateById(galMemoFaacVouTask);
    }

    /**
     * Fails on an empty id or an unknown task; otherwise the task record is returned as the
     * success message's data.
     */
    public CheckMsg getByTaskId(String taskId) {
        CheckMsg checkMsg = CheckMsg.success();
        if (StringUtil.isEmpty(taskId)) {
            return CheckMsg.fail("任务id不能为空");
        }

        GalMemoFaacVouTaskDO task = galMemoFaacVouTaskDao.selectById(taskId);
        if (ObjectUtils.isEmpty(task)) {
            return CheckMsg.fail("该任务不存在");
        }
        checkMsg.setData(task);
        return checkMsg;
    }

    @Override
    public List<GalMemoFaacVouTaskDO> selectGeneratingTask(GalMemoFaacVouTaskDO qo) {
        // The caller's query object is changed in place, so its status filter is always forced to
        // GENERATING before the DAO query.
        qo.setStatus("GENERATING");
        return galMemoFaacVouTaskDao.select(qo.map());
    }

    @Override
    @Transactional
    public void removeByVouId(MemoVouRelQO memoVouRelQO) {
        try {
            // When no tasks are linked to the vouchers, the method returns without touching any
            // detail rows.
            List<GalMemoFaacVouTaskDO> tasks = galMemoFaacVouTaskDao.selectByVouIds(memoVouRelQO.getVouIds());
            if (CollectionUtils.isEmpty(tasks)) {
                return;
            }
            List<String> taskIds = tasks.stream().map(GalMemoFaacVouTaskDO::getTaskId).collect(Collectors.toList());
            // Status 0 is written to every detail belonging to the found tasks, in a single call.
            faacDeprDetailService.updateDetailStatusBytaskIds(taskIds, 0);
        } catch (Exception e) {
            log.error("删除资产折旧明细与凭证关联关系异常", e);
            throw new RuntimeException("删除资产折旧明细与凭证关联关系异常", e);
        }
    }

    /**
     * Validates the task key fields in order: account book, agency, period, then fiscal year. The
     * first empty one decides the failure message.
     */
    private CheckMsg checkParam(GalMemoFaacVouTaskDO qo) {
        if (ObjectUtils.isEmpty(qo)) {
            return CheckMsg.fail("传入参数不能为空");
        }
        if (StringUtil.isEmpty(qo.getAcbCode())) {
            return CheckMsg.fail("账套代码不能为空");
        }
        if (StringUtil.isEmpty(qo.getAgyCode())) {
            return CheckMsg.fail("单位代码不能为空");
        }
        if (StringUtil.isEmpty(qo.getPerd())) {
            return CheckMsg.fail("期间不能为空");
        }
        if (ObjectUtils.isEmpty(qo.getFiscal())) {
            return CheckMsg.fail("业务年度不能为空");
        }
        return CheckMsg.success();
    }
}
