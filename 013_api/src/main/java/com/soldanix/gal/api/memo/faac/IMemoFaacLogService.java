/*
 * Manages log records for faac entries: map-based and paged queries, save, modify and removal by
 * log ids or faac ids. Log objects are built from one GalMemoFaacDO or a GalMemoFaacVO list tagged
 * with a MemoFaacEnum.actionType. createBatchLogs returns the same GalMemoFaacLogDO list type that
 * insertBatch accepts.
 */
package com.soldanix.gal.api.memo.faac;

import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoFaacLogDO;
import com.soldanix.gal.vo.memo.GalMemoFaacLogVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

public interface IMemoFaacLogService {

    /**
     * Filters come as a raw parameter map, so key names are not checked at compile time.
     */
    List<GalMemoFaacLogVO> select(Map<String, Object> params);

    /**
     * The log VO itself serves as the query, and results come back wrapped in a PageResult.
     */
    PageResult<GalMemoFaacLogVO> pageList(GalMemoFaacLogVO logVO);

    CheckMsg save(GalMemoFaacLogVO galMemoFaacLogVO);

    /**
     * Returns a list of log VOs rather than a CheckMsg.
     */
    List<GalMemoFaacLogVO> modify(GalMemoFaacLogVO logVO);

    CheckMsg remove(List<String> ids);

    /**
     * Unlike remove, which takes log ids, this takes the ids of the faac entries the logs belong
     * to.
     */
    CheckMsg removeByFaacIds(List<String> faacIds);

    /**
     * 由台帐生成日志记录;
     */
    GalMemoFaacLogVO createLogVO(GalMemoFaacDO editFaacDO, MemoFaacEnum.actionType logType);

    /**
     * 批量生成日志实体;
     */
    List<GalMemoFaacLogDO> createBatchLogs(List<GalMemoFaacVO> newAddFaacs, MemoFaacEnum.actionType logType);

    /**
     * 申报日志;
     * 迁出日志;
     */
    List<GalMemoFaacLogVO> selectAddFaacByQO(Map<String, Object> params);

    /**
     * 变更日志;
     */
    List<GalMemoFaacLogVO> selectModifyFaacByQO(Map<String, Object> params);

    /**
     * 作为折旧、调整折旧设置获取名称的基础数据；
     */
    List<GalMemoFaacLogVO> selectGroupByFaac(Map<String, Object> params);

    /**
     * 批量新增;
     */
    void insertBatch(List<GalMemoFaacLogDO> logDOs);

    /**
     * Another map-driven query, like select and the selectXxxByQO methods above.
     */
    List<GalMemoFaacLogVO> selectByHandleLogQo(Map<String, Object> params);
}
