/*
 * Persists GalMemoTransDO rows through GalDao and adds a batch insert that takes GalMemoTransVO
 * objects instead of entities.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoTransDO;
import com.soldanix.gal.vo.memo.GalMemoTransVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalMemoTransDao extends GalDao<GalMemoTransDO, GalMemoTransVO> {

    void batchInsert(List<GalMemoTransVO> trans);


}
