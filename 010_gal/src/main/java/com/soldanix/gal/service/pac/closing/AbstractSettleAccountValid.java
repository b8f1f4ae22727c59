/*
 * Base class for the closing validators: it holds the injected SettleAccountDao and helpers that
 * each subclass calls in a set order. A subclass first checks the VO with isAvailableCarryOverVo.
 * It may then read the first DAO row through getCarryOverVo, and when the check passes it fills
 * the rule with setRuleVo and inserts it.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.dao.periodic.SettleAccountDao;
import com.soldanix.gal.vo.pac.bak.SettleAccountVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractSettleAccountValid implements ISettleAccountValidate {
	/**
	 * Written into every recorded rule by setRuleVo.
	 */
	protected static final String RG_CODE = "87";
	protected static final String TRUE = "1";
	protected static final String FALSE = "0";
	protected static final String IS_KONG = "";
	@Autowired
	protected SettleAccountDao carryOverDao;

	/**
	 * All five key fields must be non-empty; subclasses treat a false result as a pass that
	 * records nothing.
	 */
	protected boolean isAvailableCarryOverVo(SettleAccountVO carryOverVo) {
		if (StringUtil.isEmpty(carryOverVo.getAgencyCode())) {
			return false;
		}
		if (StringUtil.isEmpty(carryOverVo.getSetYear())) {
			return false;
		}
		if (StringUtil.isEmpty(carryOverVo.getAcctCode())) {
			return false;
		}
		if (StringUtil.isEmpty(carryOverVo.getFisPerd())) {
			return false;
		}
		if (StringUtil.isEmpty(carryOverVo.getCalendarGuid())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the first row, or null for a null or empty list.
	 */
	protected SettleAccountVO getCarryOverVo(List<SettleAccountVO> carryList) {
		if (carryList == null || carryList.size() == 0) {
			return null;
		}
		return carryList.get(0);
	}

	/**
	 * Changes rule in place: each call gives it a fresh random report_guid and copies the five key
	 * fields from srcVo.
	 */
	protected void setRuleVo(SettleAccountVO srcVo, SettleAccountVO rule) {
		rule.setIs_checked(TRUE);
		rule.setRgCode(RG_CODE);
		rule.setReport_guid(UUID.randomUUID().toString());
		rule.setCalendarGuid(srcVo.getCalendarGuid());
		rule.setFisPerd(srcVo.getFisPerd());
		rule.setAcctCode(srcVo.getAcctCode());
		rule.setAgencyCode(srcVo.getAgencyCode());
		rule.setSetYear(srcVo.getSetYear());
	}
}
