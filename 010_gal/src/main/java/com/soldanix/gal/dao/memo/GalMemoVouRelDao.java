/*
 * Adds batch insert and update, an invalidation update and several deletes over GalMemoVouRelDO
 * rows to the GalDao base. The deletes remove rows by query object, by voucher id, or by
 * memo-id-and-index conditions, whether the index is null or not.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalMemoVouRelDao extends GalDao<GalMemoVouRelDO, GalMemoVouRelVO> {

    void deleteByIds(@Param("memoVouRelQO") MemoVouRelQO memoVouRelQO);

    void insertBatch(List<GalMemoVouRelDO> list);

    void updateBatch(List<GalMemoVouRelDO> list);

    void updateInvalid(GalMemoVouRelDO galMemoVouRelDO);

    /**
     * Takes a list and matches rows whose index is null, while delByMemoIdIndexNotNull below takes
     * one object for the opposite case.
     */
    void delByMemoIdIndexNull(List<GalMemoVouRelDO> param);

    void delByMemoIdIndexNotNull(GalMemoVouRelDO param);

    void delByMemoIdIndex(List<GalMemoVouRelDO> param);

    void deleteByVouId(String vouId);
}
