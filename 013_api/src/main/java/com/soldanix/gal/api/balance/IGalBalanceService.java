/*
 * Declares the contract for keeping and querying account balance (科目余额) records. It deletes and
 * inserts per-period balance totals, repairs carry-forward, refreshes balances and answers many
 * queries returning GalBalanceVO lists. Most conditions are passed as a raw Map, so the contract
 * does not type their keys. Three methods, selectDrCrAmt, select and selectByAcitems, carry a
 * RestclientMapping POST path and receive that Map as the request body.
 */
package com.soldanix.gal.api.balance;

import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.bean.voucher.initbalimport.GalBalanceBO;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 科目余额表的统计与管理
 */
public interface IGalBalanceService {

	/**
	 * 根据条件修改
	 */
	void update(Map<String, Object> param);

	/**
	 * 删除期间余额字段统计
	 */
	void deletePerdBalance(Integer year, String orgCode, String bookCode, Integer perd,
						   String groupCode, String acoCode);

	/**
	 * Overload that takes one GalAcbPerdDO instead of the six separate year, org, book, period,
	 * group and account arguments of the method above.
	 */
	void deletePerdBalance(GalAcbPerdDO perd);

	/**
	 * 更新期间余额字段统计
	 */
	void insertPerdBalance(GalAcbPerdDO perd, VoucherQO qo, VoucherEnum.VouStatus type);

	/**
	 * 根据条件查询GalBalance 分组分现金和非现金进行统计
	 */
	List<GalBalanceVO> selectGroupAceAmt(Map param);

	/**
	 * 根据条件查询GalBalance  统计借贷方差额
	 */
	@RestclientMapping(path = "/api/gal/balance/selectDrCrAmt", method = RequestMethod.POST)
	List<GalBalanceVO> selectDrCrAmt(@RequestBody Map<String, Object> param);

	/**
	 * 冲销结转处理
	 */
	void updateRepair(Map param);

	/**
	 * 查询期末余额
	 */
	List<GalBalanceVO> selectEndBalAmt(Map param);

	/**
	 * 刷新结转
	 */
	void save(List<GalBalanceDO> balances, Map param);

	/**
	 * 期末有键值的GalBalance数量
	 */
	int count(Map param);

	/**
	 * 根据条件查询
	 */
	@RestclientMapping(path = "/api/gal/balance/select", method = RequestMethod.POST)
	List<GalBalanceVO> select(@RequestBody Map param);

	/**
	 * Selects by a list of balance IDs instead of a condition Map;
	 * IGalTransBalanceService.selectByBalIds takes the same input but returns GalTransBalanceDO
	 * rows.
	 */
	List<GalBalanceVO> selectByBalIds(List<String> balIds);

	/**
	 * 获取损益结转数据
	 */
	List<GalBalanceVO> getIncExpBal(Map param);

	/**
	 * 获取最大的顺序号
	 */
	int getMaxOrdSeq(GalBalanceBO bal);

	/**
	 * 根据前端传递条件查询
	 */
	@RestclientMapping(path = "/api/gal/balance/selectByAcitems", method = RequestMethod.POST)
	List<GalBalanceVO> selectByAcitems(@RequestBody Map<String, Object> param);

    /**
     * 获取固定资产账龄核销按科目汇总已占用金额
     */
    BigDecimal getAbsBalanceAmt(Map<String, Object> params);

	/**
	 * 根据按主体、科目、币种查出科目余额已发生账户(年初不为空或期初不为空或本期借贷合计不为空)
	 */
	List<String> selectOccurBalanceAcoCodes(GalBalanceQO qo);
}
