package com.soldanix.gal.dao.gfr;

import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.vo.gfr.GfrVouAuxResultVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/** 
 * GFR底稿核算数据查询
 * */
@MyBatisDao @Indexed
public interface GfrQueryVouAuxDao {

	/** 
	 * 获取科目编码所有分录的凭证编号
	 * @return List<GfrVouAuxResultVO>
	 */
	List<GfrVouAuxResultVO> selectVous(Map<String, Object> condition);
	
	
	/** 
	 * 获取所有下级科目数据
	 * @return List<GfrVouAuxResultVO>
	 */
	List<GfrVouAuxResultVO> selectBals(Map<String, Object> condition);

	/** 
	 * 获取凭证辅助核算明细数据
	 * @return List<VoucherAuxVO>
	 */
	List<VoucherAuxVO> selectVouAux(Map<String, Object> condition);
	
	/** 
	 * 获取凭证辅助结余数据
	 * @return List<GalBalanceDO>
	 */
	List<GalBalanceDO> selectBalance(Map<String, Object> map);
	
}
