/*
 * Blocks closing when the debit and credit totals from drCrIsEqual differ, returning the rule's
 * description; equal totals record the rule as passed.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.vo.pac.bak.SettleAccountVO;

import java.util.Map;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

@Indexed
@Service("glCarryOverValidIsEqualImpl")
@Repository("glCarryOverValidIsEqualImpl")
public class SettleAccountValidIsEqualImpl extends AbstractSettleAccountValid {

	@Override
	public String validate(SettleAccountVO carryOverVo, SettleAccountVO rule)
			throws Exception {
		String message = "";
		//校验必要参数
		if (!isAvailableCarryOverVo(carryOverVo)) {
			return message;
		}
		Map<String, Object> amt = carryOverDao.drCrIsEqual(carryOverVo);
		String dr = amt.get("DR_AMT").toString();
		String cr = amt.get("CR_AMT").toString();
		// The totals are compared as strings, so they must print the same to match; a missing
		// DR_AMT or CR_AMT entry throws NullPointerException.
		if (!dr.equals(cr)) {
			return rule.getClosing_rule_des();
		} else {
			setRuleVo(carryOverVo, rule);
			carryOverDao.insertCarryCodeInfo(rule);
		}
		return message;
	}

}
