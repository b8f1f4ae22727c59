/*
 * Accepts a voucher only if its vouKind is present and equals the BEG_BAL, USUAL or CARRRIED code;
 * any other value fails with an error message.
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

public class VouKindValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {

    private static final Logger log = LoggerFactory.getLogger(VouKindValidator.class);


    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        //1.凭证的业务种类不能为空,为空时记录错误信息.
        if (ObjectUtils.isEmpty(voucher.getVouKind())) {
            context.addErrorMsg(String.format("凭证的业务种类为空"));
            return false;
        }
        //2.凭证的业务种类的值是否正确
        if (!VoucherEnum.VouKind.BEG_BAL.getCode().equals(voucher.getVouKind()) &&
                !VoucherEnum.VouKind.USUAL.getCode().equals(voucher.getVouKind()) &&
                !VoucherEnum.VouKind.CARRRIED.getCode().equals(voucher.getVouKind())) {
            log.error(String.format("voucher valid VouKindValidator, vou-kind is illegal"));
            context.addErrorMsg(String.format("凭证的业务种类为空或者值错误"));
            return false;
        }
        return true;
    }
}
