/*
 * Runs a voucher through a chain of fluent validators and returns one Result, whether the failure
 * came from the collected results or from an exception thrown by a validator. checkAll runs every
 * validator instead of stopping at the first failure. A nested bean type holds a deep copy of the
 * voucher paired with one validator.
 */
package com.soldanix.gal.service.voucher.internal.impl.util;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorChain;
import com.google.common.collect.Lists;
import com.soldanix.gal.common.exception.GalValidateBussException;
import com.soldanix.gal.service.validator.ValidatorList;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.PropertyUtil;

import java.util.List;

import lombok.Data;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/*
 * 功能描述：凭证校验工具类
 */
@Service
@Indexed
public class VouValidateUtil {

    /*
     * 功能描述：凭证校验
     *
     * @param voucherVO
     * @param validators
     * @return 校验结果
     */
    public Result validate(VoucherVO voucherVO, ValidatorList validators) {
        // This pre-set success result is returned only when every validator passes.
        Result result = new Result();
        result.setIsSuccess(true);
        try {
            ValidatorChain chain = new ValidatorChain();
            chain.setValidators(validators.list());

            Result singleResult = FluentValidator.checkAll().on(voucherVO, chain).doValidate().result(ResultCollectors.toSimple());

            // A failed collected result is thrown so that it goes through the same catch path as
            // exceptions raised inside validators.
            if (!singleResult.isSuccess()) {
                throw new GalValidateBussException(singleResult);
            } else {
                return result;
            }
        } catch (GalValidateBussException e) {
            // Only exceptions with the bussIllegal code are turned into a returned Result taken
            // from their data; any other code propagates to the caller.
            if (e.getErrorCode().equals(GalValidateBussException.bussIllegal)) {
                result = (Result) e.getData();
                return result;
            } else {
                throw e;
            }
        }
    }

    /**
     * 为每个校验器构建凭证校验线程安全Bean
     * @param voucherVO
     * @param validators
     * @return
     */
    private List<VouValidateThreadSafe> buildVouValidateSafe(VoucherVO voucherVO, ValidatorList validators){
        // Builds one wrapper for each validator; an empty validator list gives an empty list.
        List<VouValidateThreadSafe> safes = Lists.newArrayList();
        if(CollectionUtil.isNotEmpty(validators.list())){
            validators.list().forEach(validator -> {
                VouValidateThreadSafe safe = new VouValidateThreadSafe(voucherVO, validator);
                safes.add(safe);
            });
        }

        return safes;
    }

    @Data
    class VouValidateThreadSafe{
        Result result;

        VoucherVO voucherVO;

        Validator validator;

        public VouValidateThreadSafe(){
        }

        public VouValidateThreadSafe(final VoucherVO voucherVO, final Validator validator) {
            VoucherVO saveVoucherVo = PropertyUtil.deepCopy(voucherVO);
            this.setVoucherVO(saveVoucherVo);
            this.setValidator(validator);
        }
    }
}
