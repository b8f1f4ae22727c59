package com.soldanix.gal.dao.periodic;

import com.soldanix.gal.vo.pac.bak.SettleAccountVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 期末结账
 */
@Indexed
@MyBatisDao
public interface SettleAccountDao {
	/**
	 * 获取期末结转方案
	 */
	public List<SettleAccountVO> getCarryVou(SettleAccountVO qo);
	/**
	 * 执行期末结转
	 */
	public int doCarryVou(SettleAccountVO qo);
	/**
	 * 取消期末结转
	 */
	public int cancelCarryVou(SettleAccountVO qo);
	/**
	 * 期末结转检查报告
	 */
	public List<SettleAccountVO> getCarryReport(SettleAccountVO qo);
	/**
	 * 获取结转规则
	 */
	public List<SettleAccountVO> getCarryVouRule(HashMap<String,Object> args);	
	/**
	 * 增加结转规则
	 */
	public int insertCarryCodeInfo(SettleAccountVO qo);	
	/**
	 * 删除期末结转代码信息
	 */
	public int deleteCarryCodeInfo(SettleAccountVO qo);	
	/**
	 * 是否已执行期末结转
	 */
	public List<SettleAccountVO> isPostVou(SettleAccountVO qo);	
	
	/**
	 * 判断借方发生额与贷方发生额是否一致
	 */
	public Map<String,Object> drCrIsEqual(SettleAccountVO qo);	
	
	/**
	 * 判断是否存在还原凭证
	 */
	public List<SettleAccountVO> isCancel(SettleAccountVO qo);	
}
