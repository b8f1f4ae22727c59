package com.soldanix.gal.dao.balance;

import com.soldanix.gal.bean.balance.GalPreBalanceDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.balance.GalPreBalanceVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 预使用余额Dao
 */
@Indexed
@MyBatisDao
public interface GalPreBalanceDao extends GalDao<GalPreBalanceDO, GalPreBalanceVO> {


	/**
	 * 批量初始化
	 * @param map
	 */
	void insertSelect(Map map);

	/**
	 * 删除预使用余额
	 * @param batchId
	 */
	void deleteByPrebatchId(String batchId);

}
