/*
 * Hooks voucher editing. When a voucher is being modified, before() calls the remote gcu rule
 * service to check update rules and throws a VoucherBusinessException carrying the service's
 * message if the check fails. after() does nothing.
 */
package com.soldanix.gal.service.gcu;

import com.soldanix.gal.api.gcu.IGalGcuRuleService;
import com.soldanix.gal.api.voucher.IVouEditAround;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.service.voucher.DefaultVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.rest.RestClientReference;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 历史科目凭证校验
 */
@Indexed
@Service
public class VouEditAroundGcuService extends DefaultVouEditAround implements IVouEditAround {

    /**
     * Optional remote client for the gcu microservice. It stays null when no bean is available,
     * and in that case before() skips the check.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames ="gcu")
    IGalGcuRuleService gcuRuleService;

    @Override
    @Desc("gcu")
    public void before(VoucherVO voucherVO) {
        //凭证修改 调用接口
        if (VoucherActionEnum.Action.MODIFY.getCode().equals(voucherVO.getAction()) && gcuRuleService != null){
            CheckMsg checkMsg = gcuRuleService.checkGcuUpdateRule(voucherVO);
            if(!checkMsg.isSuccess()){
               // The failure is reported under GalErrorCode.VOU_, and the text comes from the rule
               // service.
               throw new VoucherBusinessException(GalErrorCode.VOU_,checkMsg.getMsgInfo());
            }
        } else if (VoucherActionEnum.Action.ADD.getCode().equals(voucherVO.getAction())){
        }
    }

    @Override
    @Desc("gcu")
    public void after(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {

    }
}
