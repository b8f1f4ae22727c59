/*
 * Keeps allocation log rows through GalDao and adds a batch insert, a delete by allocation ids,
 * and four map-driven reads, grouped by allocation or split into added and modified entries.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoFaacLogDO;
import com.soldanix.gal.vo.memo.GalMemoFaacLogVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 表 gal_memo_faac_log 的持久层接口
 */
@Indexed
@MyBatisDao
public interface GalMemoFaacLogDao extends GalDao<GalMemoFaacLogDO, GalMemoFaacLogVO> {
    void batchInsert(List<GalMemoFaacLogDO> param);

    void delByFaacIds(List<String> faacIds);

    /**
     * Each of these reads binds its filters from the Map keys by name.
     */
    List<GalMemoFaacLogVO> selectByHandleLogQo(Map<String, Object> param);
    List<GalMemoFaacLogVO> selectGroupByFaac(Map<String, Object> param);
    List<GalMemoFaacLogVO> selectAddFaacByQO(Map<String, Object> param);
    List<GalMemoFaacLogVO> selectModifyFaacByQO(Map<String, Object> param);
}
