/*
 * Rejects a voucher that is null or empty, or that lacks a voucher type, status, date, inputor or
 * kind. The fields are checked in that order, and the first gap stops the check with a single
 * message in the context.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.vo.voucher.VoucherVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

/**
 * Carries no Spring annotations and has no injected services, so it works only on the voucher it
 * is given.
 */
public class NullVoucherValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {
    private static final Logger log = LoggerFactory.getLogger(NullVoucherValidator.class);

    /**
     * ObjectUtils.isEmpty treats null and zero-length strings alike. A string made of spaces has a
     * length above zero, so it passes.
     */
    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        // The voucher itself is checked first so that the getters below never run on null.
        if (ObjectUtils.isEmpty(voucher)) {
            context.addErrorMsg(String.format("凭证内容为空"));
            log.error(String.format("voucher valid NullVoucherValidator, voucher content is empty"));
            return false;
        }

        if (ObjectUtils.isEmpty(voucher.getVouTypeCode())) {
            context.addErrorMsg(String.format("凭证的凭证类型为空"));
            log.error(String.format("voucher valid NullVoucherValidator, voucher vou-type is empty"));
            return false;
        }

        if (ObjectUtils.isEmpty(voucher.getVouStatus())) {
            context.addErrorMsg(String.format("凭证的凭证状态为空"));
            log.error(String.format("voucher valid NullVoucherValidator, voucher vou-status is empty"));
            return false;
        }

        if (ObjectUtils.isEmpty(voucher.getVouDate())) {
            context.addErrorMsg(String.format("凭证的凭证日期为空"));
            log.error(String.format("voucher valid NullVoucherValidator, voucher vou-date is empty"));
            return false;
        }

        if (ObjectUtils.isEmpty(voucher.getInputor())) {
            context.addErrorMsg(String.format("凭证的制单人为空"));
            log.error(String.format("voucher valid NullVoucherValidator, voucher inputor is empty"));
            return false;
        }

        if (ObjectUtils.isEmpty(voucher.getVouKind())) {
            log.error(String.format("voucher valid NullVoucherValidator, voucher vou-kind is empty"));
            context.addErrorMsg(String.format("凭证的凭证业务分类为空"));
            return false;
        }

        return true;
    }
}
