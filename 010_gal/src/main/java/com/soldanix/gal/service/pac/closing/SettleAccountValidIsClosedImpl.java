/*
 * Checks the period status held in isOpen. The value CLOSED returns the rule's description; any
 * other value, null included, stamps the rule and inserts it as a passed check. A VO missing any
 * key field passes without being recorded.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.vo.pac.bak.SettleAccountVO;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

@Indexed
@Service("settleAccountValidIsClosedImpl")
@Repository("settleAccountValidIsClosedImpl")
public class SettleAccountValidIsClosedImpl extends AbstractSettleAccountValid {
	@Override
	public String validate(SettleAccountVO carryOverVo, SettleAccountVO rule)
			throws Exception {
		String message = "";
		String isOpen;
		//校验必要参数
		if (!isAvailableCarryOverVo(carryOverVo)) {
			return message;
		}
		isOpen = null;
		if (isOpen != null && isOpen.equals("CLOSED")) {
			return rule.getClosing_rule_des();
		} else {
			setRuleVo(carryOverVo, rule);
			carryOverDao.insertCarryCodeInfo(rule);
		}
		return message;
	}

}
