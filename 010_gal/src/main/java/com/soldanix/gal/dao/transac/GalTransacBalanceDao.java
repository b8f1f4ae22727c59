package com.soldanix.gal.dao.transac;

import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacBalanceDO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacBalanceVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 交易余额
 */
@Indexed
@MyBatisDao
public interface GalTransacBalanceDao extends GalDao<GalTransacBalanceDO, GalTransacBalanceVO> {

	/**
	 * 插入选择
	 * 
	 * @param vo
	 */
	void insertSelect(Map vo);

	/**
	 * 批量插入余额表
	 * 
	 * @param list
	 */
	void batchInsert(List<GalBalanceDO> list);

	/**
	 * 期初余额: 查询分组后的 数据(条件：acb/aco/ace/acq/ast/mad大组/期间)
	 * 
	 * @param vo
	 * @return
	 */
	List<GalBalanceVO> selectGroupAceAmt(Map vo);

	/**
	 * 借贷金额
	 * 
	 * @param vo
	 * @return
	 */
	List<GalTransacBalanceVO> selectDrCrAmt(Map vo);

	/**
	 * 修复表
	 * 
	 * @param vo
	 */
	void updateRepair(Map vo);

	/**
	 * 期末余额
	 * 
	 * @param vo
	 * @return
	 */
	List<GalBalanceVO> selectEndBalAmt(Map vo);

	/**
	 * 子母组件需要置为0的余额记录
	 * 
	 * @param vo
	 */
	void updateForMadChange(Map vo);

	/**
	 * 插入分析组元素交易余额
	 * 
	 * @param vo
	 */
	void insertSelectAco(Map vo);

	/**
	 * 插入分析组合交易余额
	 * 
	 * @param vo
	 */
	void insertSelectAcitem(Map vo);

	/**
	 * 按分析组元素编码分组查询
	 * 
	 * @param vo
	 * @return
	 */
	List<GalTransacBalanceDO> selectGroupByAcoCode(Map vo);

	/**
	 * 按分析组元素分组，求和
	 * 
	 * @param vo
	 * @return
	 */
	List<GalBalanceVO> selectGroupAcoAmt(Map vo);

	/**
	 * 通过余额表IDs 查询数据
	 * 
	 * @param list
	 * @return
	 */
	List<GalBalanceVO> selectByBalIds(List<String> list);
}
