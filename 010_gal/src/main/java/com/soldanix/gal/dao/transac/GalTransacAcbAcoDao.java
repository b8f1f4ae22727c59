package com.soldanix.gal.dao.transac;

import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacAcbAcoMappingDO;
import com.soldanix.gal.qo.transac.GalTransacAcbAcoMappingQO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * Mapper for the transaction/analysis-group mapping table. MyBatis binds each method to the
 * statement of the same name in this interface's namespace, so statement ids must stay unique. The
 * Map-parameter balance methods share names with GalTransacAcsDao and GalTransacBalanceDao but run
 * different statements. Map keys must match what the SQL reads.
 */
@Indexed
@MyBatisDao
public interface GalTransacAcbAcoDao extends GalDao<GalTransacAcbAcoMappingDO, GalTransacAcbAcoMappingVO> {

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

	
	/**
	 * 根据madId aco查询数据 进行对账
	 * 
	 * @param madAco
	 * @return
	 */
	List<GalTransacAcbAcoMappingVO> selectByMadAco(String madAco);

	/**
	 * 批量保存
	 * 
	 * @param list
	 */
	void batchInsertTransacAcbAco(List<GalTransacAcbAcoMappingDO> list);

	
	/**
	 * 插入
	 * @param mapping
	 */
	void insertSelective(GalTransacAcbAcoMappingDO mapping);

	/**
	 * 根据 交易组和分析组元素删除
	 * @param mapping
	 */
	void deleteByAco(GalTransacAcbAcoMappingDO mapping);

	/**
	 * 数量、金额总和
	 * @param param
	 * @return
	 */
	GalTransacAcbAcoMappingVO selectAcoAmtCount(Map param);

	/**
	 * 金额总和
	 * @param vo
	 * @return
	 */
	GalTransacAcbAcoMappingVO sumAmtByAcoAndAcitem(GalTransacAcbAcoMappingQO vo);

	/**
	 * 判断是否存在
	 * @param vo
	 * @return
	 */
	Integer isExist(GalTransacAcbAcoMappingQO vo);

	/**
	 * 批量修改
	 * @param list
	 */
	void updateByIds(List<GalTransacAcbAcoMappingDO> list);
	
}
