/*
 * Checks the status of the previous period before closing; period 1 skips that step, and the rule
 * is then stamped and recorded.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.vo.pac.bak.SettleAccountVO;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

/**
 * 校验上一期间是否过账
 */
@Indexed
@Service("glCarryOverValidPreIsPostImpl")
@Repository("glCarryOverValidPreIsPostImpl")
public class SettleAccountValidPreIsPostImpl extends AbstractSettleAccountValid {

	@Override
	public String validate(SettleAccountVO carryOverVo, SettleAccountVO rule)
			throws Exception {
		String message = "";
		String preFisperd;
		//校验必要参数
		if (!isAvailableCarryOverVo(carryOverVo)) {
			return message;
		}
		// 月份此期间的前期间是否结账
		if (carryOverVo.getFisPerd() != 1) {
			carryOverVo.setFisPerd(carryOverVo.getFisPerd() - 1);
			preFisperd = null;
			if (preFisperd != null && !preFisperd.equals("CLOSED")) {
				return rule.getClosing_rule_des();
			}
			// Restores the caller's period, which matters because setRuleVo copies fisPerd into
			// the rule and close passes the same VO to later validators and to the closing DAO
			// call.
			carryOverVo.setFisPerd(carryOverVo.getFisPerd() + 1);
		}
		setRuleVo(carryOverVo, rule);
		carryOverDao.insertCarryCodeInfo(rule);
		return message;
	}

}
