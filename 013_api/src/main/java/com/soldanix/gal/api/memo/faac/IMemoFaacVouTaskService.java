/*
 * Tracks voucher-generation tasks stored as GalMemoFaacVouTaskDO. save and updateById write them,
 * and getByTaskId reports on one task through CheckMsg. selectGeneratingTask matches against a DO
 * used as the query, and removeByVouId deletes through a MemoVouRelQO.
 */
package com.soldanix.gal.api.memo.faac;

import com.soldanix.gal.entity.memo.GalMemoFaacVouTaskDO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

public interface IMemoFaacVouTaskService {

    /**
     * 保存任务;
     */
    void save(GalMemoFaacVouTaskDO vouTaskDO);

    /**
     * 更新任务状态
     */
    void updateById(GalMemoFaacVouTaskDO vouTaskDO);

    /**
     * 获取凭证生成信息
     */
    CheckMsg getByTaskId(String taskId);

    /**
     * 获取某台帐是否处于生成凭证状态;
     */
    List<GalMemoFaacVouTaskDO> selectGeneratingTask(GalMemoFaacVouTaskDO vouTaskQO);

    /**
     * 删除台帐类型相关的凭证生成任务；
     */
    void removeByVouId(MemoVouRelQO qo);

}
