package com.soldanix.gal.dao.transac;

import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacAcsDO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacAcsVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * Same balance method set as GalTransacAcbAcoDao, resolved in this namespace. select uses a DO as
 * its criteria object and returns DOs. A single unannotated List argument is reachable in the SQL
 * as "list".
 */
@Indexed
@MyBatisDao
public interface GalTransacAcsDao extends GalDao<GalTransacAcsDO, GalTransacAcsVO> {

	/**
	 * 根据条件查询
	 * 
	 * @param vo
	 * @return
	 */
	List<GalTransacAcsDO> select(GalTransacAcsDO  vo);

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
	List<GalBalanceVO> selectDrCrAmt(Map vo);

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

}
