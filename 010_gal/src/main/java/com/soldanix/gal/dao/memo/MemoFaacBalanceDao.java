/*
 * Defines the MyBatis mapper for MemoFaacBalance rows on top of GalDao's shared DO/VO operations.
 * It adds list-based batch writes, a delete by id list, and a lookup keyed by fiscal year, period,
 * agency, division and tenant.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoFaacBalanceDO;
import com.soldanix.gal.vo.memo.GalMemoFaacBalanceVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MemoFaacBalanceDao extends GalDao<GalMemoFaacBalanceDO,GalMemoFaacBalanceVO> {
    /**
     * @Description 批量新增
     * @MethodName insertBatch
     * @param list 需要保存的集合
     * @return void
     *
     */
    void insertBatch(List<GalMemoFaacBalanceVO> list);

	/**
	 * Takes DO objects, while insertBatch takes VOs, so callers convert to the matching type
	 * before each call.
	 */
	void updateBatch(List<GalMemoFaacBalanceDO> list);

	List<GalMemoFaacBalanceVO> selectByFaacIdPerd(@Param(value = "fiscal") Integer fiscal,
	 @Param(value = "perd") Integer perd,@Param(value = "agyCode") String agyCode,
	 @Param(value = "mofDivCode") String mofDivCode,@Param(value = "tenantId") String tenantId);

	void delByFaacIds(List<String> faacIds);
}
