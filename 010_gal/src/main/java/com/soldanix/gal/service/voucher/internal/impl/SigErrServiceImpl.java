/*
 * Marks a voucher as erroneous or clears that mark, inside a transaction. Each method runs the
 * inherited validCommon check first, then its own field and status checks. Only after these pass
 * does it build an update keyed by vouId that sets the ERR_FLAG and ERR_MESSAGE head columns
 * through IModifyService.modifyHead, and it returns that call's message as is.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IModifyService;
import com.soldanix.gal.service.voucher.internal.ISigErrService;
import com.soldanix.gal.service.voucher.internal.impl.util.VoucherDaoParameter;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class SigErrServiceImpl extends BaseServiceImpl implements ISigErrService {
	
	
	@Autowired
	IModifyService modifyService;
	
	@Override
	@Transactional
	public GalServiceMsg sigerr(VoucherQO voucherQO) throws VoucherBusinessException {
		GalServiceMsg msg = this.validCommon(voucherQO);
		if(!msg.isSuccess())
			return msg;
		
		if(ObjectUtils.isEmpty(voucherQO.getErrFlag())||ObjectUtils.isEmpty(voucherQO.getErrMessage())) {
			return GalServiceMsg.fail("标错凭证的标错信息不能为空！");
		}
		
		if(ObjectUtils.isEmpty(voucherQO.getErrImgRefId())) {
			return GalServiceMsg.fail("标错凭证的附件Id不能为空！");
		}		
		// The status is checked only when the caller supplies one: an empty status passes, while a
		// non-empty one must equal the FREE code.
		if(!ObjectUtils.isEmpty(voucherQO.getVouStatus())&&!voucherQO.getVouStatus().equals(VoucherEnum.VouStatus.FREE.getCode()))
			return GalServiceMsg.fail("只能标错未审核状态的凭证！");
		
		
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("vouId", voucherQO.getVouId());
		VoucherDaoParameter daoParameter = VoucherDaoParameter.createUpdateParameter(VoucherDaoParameter.class,param);
		daoParameter.addUpdField("ERR_FLAG", voucherQO.getErrFlag());
		daoParameter.addUpdField("ERR_MESSAGE", voucherQO.getErrMessage());
		msg = modifyService.modifyHead(daoParameter);
		return msg;
	}
	
	@Override
	@Transactional
	public GalServiceMsg unsigerr(VoucherQO voucherQO) throws VoucherBusinessException {
		GalServiceMsg msg = this.validCommon(voucherQO);
		if(!msg.isSuccess())
			return msg;
		if(!ObjectUtils.isEmpty(voucherQO.getVouStatus())&&!voucherQO.getVouStatus().equals(VoucherEnum.VouStatus.FREE.getCode()))
			return GalServiceMsg.fail("只能消错未审核状态的凭证！");
		
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("vouId", voucherQO.getVouId());
		VoucherDaoParameter daoParameter = VoucherDaoParameter.createUpdateParameter(VoucherDaoParameter.class,param);
		daoParameter.addUpdField("ERR_FLAG", voucherQO.getErrFlag());
		daoParameter.addUpdField("ERR_MESSAGE", voucherQO.getErrMessage());
		msg = modifyService.modifyHead(daoParameter);
		return msg;
	}
}
