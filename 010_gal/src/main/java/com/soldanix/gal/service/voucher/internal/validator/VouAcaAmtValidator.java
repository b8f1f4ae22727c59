/*
 * Blocks a voucher whose financial-accounting (FAC) and budget-accounting (BAC) entries both exist
 * but whose credit totals differ. A voucher flagged to force an unpaired save skips the check. On
 * a mismatch it adds a message to the context and puts a recommend-rule result with confirm type
 * 412 on the voucher, so the message can be shown as a question whether to continue saving.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.common.voucher.recommend.GalRecommendRuleResult;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.CollectionUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验预算会计与财务会计预警信息。
 */
public class VouAcaAmtValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {

    private static final Logger log = LoggerFactory.getLogger(VouAcaAmtValidator.class);

    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {

        // Only a flag value of exactly 1 skips the comparison; 0 or any other value runs it.
        if (voucher.getIsForceUnPairAc() != 1) {

            List<VoucherDetailVO> fac = voucher.getFac();
            List<VoucherDetailVO> bac = voucher.getBac();

            // When either side has no entries, the totals are not compared and the voucher passes.
            if (CollectionUtil.isNotEmpty(fac) && CollectionUtil.isNotEmpty(bac)) {
                if (((voucher.getFacCrAmt().compareTo(voucher.getBacCrAmt()) != 0))) {
                    context.addErrorMsg(String.format("预算会计凭证分录金额与财务会计凭证分录金额不相等，是否继续保存"));
                    log.error(String.format("voucher valid VouAcaAmtValidator, amt is not equal"));

                    GalRecommendRuleResult res = new GalRecommendRuleResult();
                    res.setIsNeddRecommend(true);
                    res.setConfirmType(412);
                    voucher.setGalRecommendRuleResult(res);

                    return false;
                }
            }
        }

        return true;
    }

}
