/*
 * Adds a batch update driven by MemoLtdQO objects and a single-record lookup by map to the GalDao
 * base.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoLtdBondDO;
import com.soldanix.gal.qo.memo.MemoLtdQO;
import com.soldanix.gal.vo.memo.GalMemoLtdBondVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * @ClassName: GalMemoLtdBond-Dao
 * @Description: 债券投资Dao
 */
@Indexed
@MyBatisDao
public interface GalMemoLtdBondDao extends GalDao<GalMemoLtdBondDO, GalMemoLtdBondVO>{

    /**
     * Takes query objects rather than entities, so the statement reads the values it writes from
     * MemoLtdQO properties.
     */
    void updateBatch(List<MemoLtdQO> qoList);

    GalMemoLtdBondVO getGalMemoLtdBond(Map<String,Object> param);
}
