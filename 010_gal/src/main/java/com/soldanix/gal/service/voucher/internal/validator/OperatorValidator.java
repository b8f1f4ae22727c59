/*
 * Checks that the people recorded on a voucher fit its status. Every voucher needs an inputor and
 * an inputor name, audited vouchers also need an auditor and auditor name, and posted vouchers a
 * poster and poster name.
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

/**
 * Has no Spring annotations or injected services and reads only fields of the voucher.
 */
public class OperatorValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {
    private static final Logger log = LoggerFactory.getLogger(OperatorValidator.class);

    /**
     * Each person needs both fields non-empty, so a missing name alone fails the check. A posted
     * voucher is not asked for an auditor here, because only the branch that matches its status
     * runs.
     */
    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        if (ObjectUtils.isEmpty(voucher.getInputor()) || ObjectUtils.isEmpty(voucher.getInputorName())) {
            log.error(String.format("voucher valid OperatorValidator, inputor is empty"));
            context.addErrorMsg(String.format("凭证的制单人为空"));
            return false;
        }

        // 未审核凭证不需要校验 审核人
        if (VoucherEnum.VouStatus.AUDITED.getCode().equals(voucher.getVouStatus())) {
            if (ObjectUtils.isEmpty(voucher.getAuditor()) || ObjectUtils.isEmpty(voucher.getAuditorName())) {
                log.error(String.format("voucher valid OperatorValidator, auditor is empty"));
                context.addErrorMsg(String.format("已审核凭证的审核人为空"));
                return false;
            }
        } else if (VoucherEnum.VouStatus.POSTED.getCode().equals(voucher.getVouStatus())) {
            if (ObjectUtils.isEmpty(voucher.getPoster()) || ObjectUtils.isEmpty(voucher.getPosterName())) {
                log.error(String.format("voucher valid OperatorValidator, poster is empty"));
                context.addErrorMsg(String.format("已记账凭证的记账人为空"));
                return false;
            }
        }
        return true;
    }
}
