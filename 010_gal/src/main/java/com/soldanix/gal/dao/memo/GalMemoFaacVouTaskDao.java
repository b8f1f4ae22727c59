/*
 * Persists voucher tasks with GalMemoFaacVouTaskDO filling both GalDao type slots, and adds a
 * lookup of tasks by a list of voucher ids.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoFaacVouTaskDO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 固定资产折旧凭证生成任务dao
 */
@Indexed
@MyBatisDao
public interface GalMemoFaacVouTaskDao extends GalDao<GalMemoFaacVouTaskDO, GalMemoFaacVouTaskDO> {

    List<GalMemoFaacVouTaskDO> selectByVouIds(List<String> vouIds);
}
