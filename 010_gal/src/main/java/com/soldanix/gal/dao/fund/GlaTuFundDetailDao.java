/*
 * Declares access to fund bill detail rows, tied to their parent bills by bill id: rows can be
 * selected or deleted for a list of bill ids and inserted or updated in batches of
 * GlaTuFundDetailQO.
 */
package com.soldanix.gal.dao.fund;

import com.soldanix.gal.entity.fund.GlaTuFundDetailDO;
import com.soldanix.gal.qo.fund.GlaTuFundDetailQO;
import com.soldanix.gal.vo.fund.GlaTuFundDetailVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
* @ClassName: GlaTuFundDetailDao
* @Description: 资金单据细表dao
*/
@MyBatisDao @Indexed
public interface GlaTuFundDetailDao extends PtyDao<GlaTuFundDetailDO> {  

	List<GlaTuFundDetailVO> selectByBillIds(List<String> billIds);

	/** 
	 *【APP】【资金单据】单据明细VO
	 * @return List<GlaTuFundDetailVO>
	 */
	List<GlaTuFundDetailVO> selectTuFundDetail(GlaTuFundDetailQO qo);

	int insertBatch(List<GlaTuFundDetailQO> detailDOs);

	/**
	 * Takes the same list of bill ids as selectByBillIds and returns an int.
	 */
	int delByBillIds(List<String> billIds);

	void updateBatch(List<GlaTuFundDetailQO> qos);

	/**
	 * @Description 方法描述:到账认领
	 */
	List<GlaTuFundDetailVO> select(GlaTuFundDetailQO qo);

	
	List<GlaTuFundDetailVO> selectStatistics(GlaTuFundDetailQO qo);
}
