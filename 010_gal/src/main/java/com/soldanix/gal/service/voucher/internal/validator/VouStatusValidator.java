/*
 * Accepts a voucher only when its vouStatus is present and equals the code of one of the
 * VoucherEnum.VouStatus constants. The codes are read from the enum each time, so adding a
 * constant makes its code valid with no change here.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.vo.voucher.VoucherVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class VouStatusValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {

    private static final Logger log = LoggerFactory.getLogger(VouStatusValidator.class);

    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        //1.凭证的凭证状态不能为空
        if (ObjectUtils.isEmpty(voucher.getVouStatus())) {
            context.addErrorMsg(String.format("凭证的凭证状态为空"));
            log.error(String.format("voucher valid VouStatusValidator, vou-status is empty"));
            return false;
        }
        //2.凭证的凭证状态值是否校验
        boolean found = false;
        // The status is compared with every enum constant's code, and the loop stops at the first
        // match.
        for (VoucherEnum.VouStatus vouStatusEnum : VoucherEnum.VouStatus.values()) {
            if (voucher.getVouStatus().equals(vouStatusEnum.getCode())) {
                found = true;
                break;
            }
        }
        if (!found) {
            context.addErrorMsg(String.format("凭证的凭证状态为空或者值错误， %s", voucher.getVouStatus()));
            log.error(String.format("voucher valid VouStatusValidator, vou-status is illegal"));
            return false;
        }
        return true;
    }
}
