/*
 * Returns the rule's description when isOpen is null and records the rule only for a non-null
 * value; a VO missing any key field passes without being recorded.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.vo.pac.bak.SettleAccountVO;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

@Indexed
@Service("glCarryOverValidIsExistImpl")
@Repository("glCarryOverValidIsExistImpl")
public class SettleAccountValidIsExistImpl extends AbstractSettleAccountValid {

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
		if (isOpen == null) {
			return rule.getClosing_rule_des();
		} else {
			setRuleVo(carryOverVo, rule);
			carryOverDao.insertCarryCodeInfo(rule);
		}
		return message;
	}

}
