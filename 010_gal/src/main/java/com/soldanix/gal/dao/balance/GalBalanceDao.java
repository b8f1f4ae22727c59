package com.soldanix.gal.dao.balance;

import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.bean.voucher.initbalimport.GalBalanceBO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 期末余额档Dao
 */
@Indexed
@MyBatisDao
public interface GalBalanceDao extends GalDao<GalBalanceDO, GalBalanceVO> {

	/**
	 * 初始化期末余额
	 * @param map
	 */
	void insertSelect(Map map);

	/**
	 * 批量插入
	 * @param list
	 */
	void batchInsert(List<GalBalanceDO> list);

	/**
	 * 查询按账套、核算分组的期初、期末余额
	 * @param map
	 */
	List<GalBalanceVO> selectGroupAceAmt(Map map);

    /**
     * 分组汇总期初、期末余额
     * @param group
     * @return
     */
	List<GalBalanceDO> selectSumBalanceByGroup(Map<String, Object> group);


	/**
	 * 查询，分组求余额方向，借方金额，贷方金额
	 * @param group
	 * @return
	 */
	List<GalBalanceVO> selectDrCrAmt(Map group);

	/**
	 * 为修复准备数据
	 * @param group
	 */
	void updateRepair(Map group);

	/**
	 * 查询期末余额
	 * @param params
	 * @return
	 */
	List<GalBalanceVO> selectEndBalAmt(Map params);

	/**
	 * Takes an untyped map. The keys it needs are set by the mapped statement, not by this
	 * signature.
	 */
	void updateForMadChange(Map params);

	/**
	 * 查询收入支出余额
	 * @param group
	 * @return
	 */
	List<GalBalanceVO> selectIncExpBal(Map group);

    /**
     * The return type is a primitive int, so the statement must always yield a value. MyBatis
     * fails when it maps a null result to a primitive.
     */
    int selectMaxOrdSeq(GalBalanceBO balanceBO);
    /**
     * 接口查询余额
     * @param queryCriteria 参数
     */
	List<GalBalanceVO> selectByAcitems(Map<String, Object> queryCriteria);

	/**
	 * Returns a single object, so the group must match at most one row. MyBatis raises an error
	 * when a one-row select returns several.
	 */
	GalBalanceVO selectAbsBalAmt(Map<String, Object> group);

    /**
     * 查询发生过余额的辅助项代码
     * @param condition
     * @return
     */
	List<String> selectOccurBalanceAcoCodes(GalBalanceQO condition);

	/**
	 * 批量根据id更新余额金额
	 * @param list
	 */
	void updateByIds(List<GalBalanceDO> list);

}
