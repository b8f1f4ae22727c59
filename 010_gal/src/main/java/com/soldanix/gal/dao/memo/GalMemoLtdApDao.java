/*
 * Adds a batch state update, driven by query objects, and a single-record lookup by map to the
 * GalDao base.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoLtdApDO;
import com.soldanix.gal.qo.memo.MemoLtdApQO;
import com.soldanix.gal.vo.memo.GalMemoLtdApVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * @ClassName: GalMemoLtdApDao
 * @Description: 应付债券模型表dao
 */
@Indexed
@MyBatisDao
public interface GalMemoLtdApDao extends GalDao<GalMemoLtdApDO, GalMemoLtdApVO>{

    void updateState(List<MemoLtdApQO> qoList);

    /**
     * Non-list return: MyBatis yields null when no row matches and throws when more than one does.
     */
    GalMemoLtdApVO getMemoLtdAp(Map<String,Object> param);

}
