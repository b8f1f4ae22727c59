/*
 * Runs period closing and its reversal for an agency, year and period. close loads the rules for
 * that key and sends each one to the validator bean named by the rule's function name, stopping at
 * the first message. doCarryVou then either deletes the check records that passing validators
 * inserted or performs the closing. cancelCarryVou runs closeOp before cancelling and deleting
 * those records.
 */
package com.soldanix.gal.service.pac.closing;

import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.dao.periodic.SettleAccountDao;
import com.soldanix.gal.vo.pac.bak.SettleAccountVO;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class SettleAccountService {
	
	private static final Logger log = LoggerFactory.getLogger(SettleAccountService.class);
	
	@Autowired
	private SettleAccountDao settleAccountDao;
	
	/**
	 * Spring fills this map with every ISettleAccountValidate bean, keyed by bean name, so a
	 * rule's function name must equal a bean name such as glCarryOverValidIsZeroImpl.
	 */
	@Autowired
	private Map<String, ISettleAccountValidate> settleImplMap;

	public static final String JZ_SUCCESS = "结账成功";
	public static final String FJZ_SUCCESS = "反结账成功";
	
	public List<SettleAccountVO> getCarryVou(SettleAccountVO carryVo){
		return settleAccountDao.getCarryVou(carryVo);
	}
	
	/**
	 * Returns the first validation message; a closing that updates zero rows returns an empty
	 * string instead of JZ_SUCCESS.
	 */
	public String doCarryVou(SettleAccountVO carryVo) throws Exception{
		String msg = close(carryVo);
		if(!StringUtil.isEmpty(msg)){
			// Validators that passed before the failing one have already inserted records, so
			// those records are removed here.
			settleAccountDao.deleteCarryCodeInfo(carryVo);
		}else{
			int ot = settleAccountDao.doCarryVou(carryVo);
			if(ot > 0){
				msg = JZ_SUCCESS;
			}
		}
		return msg;
	}
	
	public String cancelCarryVou(SettleAccountVO carryVo) throws GalException{
		String msg = closeOp(carryVo);
		if(!StringUtil.isEmpty(msg)){
			return msg;
		}
		settleAccountDao.cancelCarryVou(carryVo);
		settleAccountDao.deleteCarryCodeInfo(carryVo);
		msg = FJZ_SUCCESS;
		return msg;
	}

	public List<SettleAccountVO> getCarryReport(SettleAccountVO carryVo) {
		return settleAccountDao.getCarryReport(carryVo);
	}
	
	public String close(SettleAccountVO carryVo) throws Exception{
		HashMap<String, Object> map = mapGenerator(carryVo);
		List<SettleAccountVO> ruleList = settleAccountDao.getCarryVouRule(map);
		String msg = "";
		// A rule whose function name is empty or matches no bean is skipped; msg is still empty at
		// that point, because any earlier message returned at once.
		for (int i = 0; i < ruleList.size(); i++) {
			ISettleAccountValidate carryOverValidate =
			 getValidateImpl(ruleList.get(i).getFunction_Name());
			 if (carryOverValidate != null)
			 msg = carryOverValidate.validate(carryVo, ruleList.get(i));
			if (!StringUtil.isEmpty(msg)) {
				return msg;
			}
		}
		return msg;
	}
	
	private ISettleAccountValidate getValidateImpl(String beanId){
		if(beanId == null || beanId.length()==0){
			return null;
		}
		return settleImplMap.get(beanId);
	}
	
	private HashMap<String, Object> mapGenerator(
			SettleAccountVO carryVo) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("agencyCode", carryVo.getAgencyCode());
		map.put("setYear", carryVo.getSetYear());
		map.put("fisPerd", carryVo.getFisPerd());
		return map;
	}
	
	/**
	 * Loads the class by name and calls its first public constructor with no arguments; an unknown
	 * class, or one with no public constructor, raises Exception.
	 */
	public Object getBean(String className) throws Exception{
		Class cls = null;   
		Constructor[] cons=null;
		try {   
			cls = Class.forName(className);
			cons = cls.getConstructors();
		} catch (ClassNotFoundException e) {  
			log.error("SettleAccountService->getBean",e);
		    throw new Exception("类错误！");  
		}  
		if(cons==null||cons.length<1){
			  throw new Exception("没有默认构造方法！"); 
		}
		Constructor defCon=cons[0]; 
		Object obj=defCon.newInstance();
		return obj;
    }
	
	/**
	 * For any period other than 12, the VO moves to the next period and the else branch moves it
	 * back, so when no message results the caller's period is unchanged.
	 */
	public String closeOp(SettleAccountVO carryOverVo) throws GalException {
		String message = "";
		if (carryOverVo.getFisPerd() != 12) {
			carryOverVo.setFisPerd(carryOverVo.getFisPerd() + 1);
			String preFisperd = null;
			if (preFisperd != null && preFisperd.equals("CLOSED")) {
				message = "该期间的下期间没有反结账，本期间不能反结账!";
			} else {
				carryOverVo.setFisPerd(carryOverVo.getFisPerd() - 1);
			}
		}
		return message;
	}
}
