/*
 * Rejects fiscal period 0 by returning the rule's description. Any other period, negative ones
 * included, stamps the rule and inserts it as a passed check, and a VO missing key fields passes
 * without being recorded.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.vo.pac.bak.SettleAccountVO;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

@Indexed
@Service("glCarryOverValidIsZeroImpl")
@Repository("glCarryOverValidIsZeroImpl")
public class SettleAccountValidIsZeroImpl extends AbstractSettleAccountValid {

	@Override
	public String validate(SettleAccountVO carryOverVo, SettleAccountVO rule)
			throws Exception {
		String message = "";
		//校验必要参数
		if (!isAvailableCarryOverVo(carryOverVo)) {
			return message;
		}
		if (carryOverVo.getFisPerd() == 0) {
			return rule.getClosing_rule_des();
		} else {
			setRuleVo(carryOverVo, rule);
			carryOverDao.insertCarryCodeInfo(rule);
		}
		return message;
	}
}
