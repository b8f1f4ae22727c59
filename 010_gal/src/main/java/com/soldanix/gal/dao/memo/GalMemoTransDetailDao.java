/*
 * Persists GalMemoTransDetailDO rows through GalDao and adds a batch insert that accepts the VO
 * type, so callers can pass detail VOs straight in.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoTransDetailDO;
import com.soldanix.gal.vo.memo.GalMemoTransDetailVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalMemoTransDetailDao extends GalDao<GalMemoTransDetailDO, GalMemoTransDetailVO> {

    /**
     * 批量插入
     * @param memoTransDetailList
     */
    void batchInsert(List<GalMemoTransDetailVO> memoTransDetailList);

}
