package com.soldanix.gal.dao.balance;

import com.soldanix.gal.bean.transbalance.GalTransBalanceDO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 调整余额档Dao
 */
@Indexed
@MyBatisDao
public interface GalTransBalanceDao extends PtyDao<GalTransBalanceDO> {

	/**
	 * 批量新增
	 */
	void batchInsert(List<GalTransBalanceDO> transBalanceList);

	/**
	 * 批量删除
	 * @param search 查询条件
	 */
	void delByMap(Map search);

	/**
	 * 为修复准备数据
	 * @param search
	 */
	void updateRepair(Map search);

	/**
	 * 根据余额id查询
	 * @param ids
	 */
	List<GalTransBalanceDO> selectByBalIds(List<String> ids);

}
