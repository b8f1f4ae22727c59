/*
 * Contract for one closing check: an empty string lets SettleAccountService.close go on to the
 * next rule, and any other message stops it.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.vo.pac.bak.SettleAccountVO;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public interface ISettleAccountValidate {

	String validate(SettleAccountVO carryOverVo, SettleAccountVO rule) throws Exception;

}
