/*
 * Declares the data-access operations for fund bills on top of PtyDao over GlaTuFundDO; most
 * queries and updates take a GlaTufundQO and list results as GlaTuFundVO, while the posting and
 * unposting updates take a list of cost codes instead.
 */
package com.soldanix.gal.dao.fund;

import com.soldanix.gal.entity.fund.GlaTuFundDO;
import com.soldanix.gal.qo.fund.GlaTufundQO;
import com.soldanix.gal.vo.fund.GlaTuFundVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/** 
 * @ClassName: GlaTuFundDao
 * @Description: 资金单据数据访问接口
 */
@MyBatisDao @Indexed
public interface GlaTuFundDao  extends PtyDao<GlaTuFundDO>{

	void updateById(GlaTufundQO data);

	List<GlaTuFundVO> select(GlaTufundQO data);

	void insert(GlaTufundQO qo);

	List<GlaTuFundVO> selectByFund(GlaTufundQO qo);

	/**
	 * Counts with the same GlaTufundQO that selectByFund takes; the result is a boxed Integer.
	 */
	Integer selectCountByFund(GlaTufundQO qo);

	/**
	 * @Description 方法描述:资金统计
	 */
	List<GlaTuFundVO> tuFundSummaryList(GlaTufundQO qo);

	/** 
	 *【APP】【资金凭证】资金单据汇总列表
	 * @return List<GlaTuFundVO>
	 */
	List<GlaTuFundVO> selectByVouIds(GlaTufundQO qo);
	
	/** 
	 *【APP】【资金凭证】记账 更新
	 */
	void updateAccountByIds(List<String> costCodes);
	
	/** 
	 *【APP】【资金凭证】反记账 更新
	 */
	void updateUnaccountByIds(List<String> costCodes);
	
	/**
	 * 【APP】【资金凭证】记账
	 * @param incomes
	 */
	int accountBatch(List<GlaTufundQO> incomes);
}
