/*
 * Reads the depreciation log VOs that belong to one allocation log entry, identified by faacLogId;
 * all other persistence comes from GalDao.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprLogDO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprLogVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalMemoFaacDeprLogDao extends GalDao<GalMemoFaacDeprLogDO, GalMemoFaacDeprLogVO> {
    List<GalMemoFaacDeprLogVO> selectByFaacLogId(String faacLogId);
}
