/*
 * Blocks closing when the first row from isPostVou has a non-zero audit count or no-audit count,
 * returning the rule's description; when both counts are zero the rule is recorded.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.vo.pac.bak.SettleAccountVO;

import java.util.List;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service("glCarryOverValidIsPostImpl")
public class SettleAccountValidIsPostImpl extends AbstractSettleAccountValid {

	@Override
	public String validate(SettleAccountVO carryOverVo, SettleAccountVO rule)
			throws Exception {
		String message = "";
		//校验必要参数
		if (!isAvailableCarryOverVo(carryOverVo)) {
			return message;
		}
		List<SettleAccountVO> carryList = carryOverDao.isPostVou(carryOverVo);
		SettleAccountVO carry = getCarryOverVo(carryList);
		// An empty result passes without recording, the same as missing key fields.
		if (carry == null) {
			return message;
		}
		int auditCount = carry.getAuditCount();
		int nocount = carry.getNoAuditCount();
		if (auditCount != 0 || nocount != 0) {
			return rule.getClosing_rule_des();
		} else {
			setRuleVo(carryOverVo, rule);
			carryOverDao.insertCarryCodeInfo(rule);
		}
		return message;
		}

	}
