/*
 * Blocks closing when the first row from carryOverDao.isCancel has a non-zero cCount, returning
 * the rule's description; a zero count records the rule through setRuleVo and insertCarryCodeInfo.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.vo.pac.bak.SettleAccountVO;

import java.util.List;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

@Indexed
@Service("settleAccountValidIsCacel")
@Repository("settleAccountValidIsCacel")
public class SettleAccountValidIsCacel extends AbstractSettleAccountValid {
	@Override
	public String validate(SettleAccountVO carryOverVo, SettleAccountVO rule)
			throws Exception {
		String message = "";
		//校验必要参数
		if (!isAvailableCarryOverVo(carryOverVo)) {
			return message;
		}
		List<SettleAccountVO> carryList = carryOverDao.isCancel(carryOverVo);
		SettleAccountVO carry = getCarryOverVo(carryList);
		// No rows counts as a pass that records nothing, the same as missing key fields.
		if (getCarryOverVo(carryList) == null) {
			return message;
		}
		int count = carry.getcCount();
		if (count != 0) {
			return rule.getClosing_rule_des();
		} else {
			setRuleVo(carryOverVo, rule);
			carryOverDao.insertCarryCodeInfo(rule);
		}
		return message;
	}

}
