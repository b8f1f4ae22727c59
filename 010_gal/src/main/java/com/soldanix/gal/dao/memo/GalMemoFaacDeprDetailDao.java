/*
 * Stores task results and no-voucher reasons for depreciation details. It has no generic base, so
 * it declares its own select, insert, delete and update statements, including task-id updates and
 * voucher-status updates for one task or for several.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoFaacDeprDetail;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDetailBaseDO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprDetailVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 表 gal_memo_faac_depr_detail 的持久层接口
 */
@Indexed
@MyBatisDao
public interface GalMemoFaacDeprDetailDao {

    /**
     * 查询固定资产折旧生成凭证任务结果或未生成凭证原因信息列表
     *
     * @param detail gal_memo_faac_depr_detail
     * @return 固定资产折旧生成凭证任务结果或未生成凭证原因信息列表
     */
    List<GalMemoFaacDeprDetail> select(GalMemoFaacDeprDetailBaseDO detail);

    List<GalMemoFaacDeprDetail> selectPage(Map<String,Object> param);

    List<GalMemoFaacDeprDetailBaseDO> selectSimple(GalMemoFaacDeprDetailBaseDO detail);

    /**
     * 批量插入：固定资产折旧生成凭证任务结果或未生成凭证原因信息
     *
     * @param list 固定资产折旧生成凭证任务结果或未生成凭证原因信息列表
     */
    void batchInsert(List<GalMemoFaacDeprDetailVO> list);

    void delete(GalMemoFaacDeprDetail detail);

    void updateTaskId(GalMemoFaacDeprDetail detail);

    void updateTaskIdByCondition(GalMemoFaacDeprDetail detail);

    /**
     * A single Map return makes MyBatis expect at most one row: none gives null and more than one
     * throws.
     */
    Map<String,Object> selectStatistics(Map<String,Object> param);


    void updateVouStatusBytaskId(GalMemoFaacDeprDetail param);

    /**
     * Takes a Map, so the collection of task ids has to sit under the key the statement reads.
     */
    void updateVouStatusBytaskIds(Map<String,Object> param);


}
