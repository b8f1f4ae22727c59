/*
 * Checks whether a voucher may be inserted before an existing voucher number, and passes every
 * other voucher. When beforeVouNo is set, validate builds an insert query from the voucher head
 * fields and asks the interject service whether the insertion is allowed. A reply that says it is
 * not allowed fails the voucher with the reason the service gave. The bean is prototype-scoped, so
 * each lookup gets a new instance.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.service.voucher.internal.IInterjectService;
import com.soldanix.gal.service.voucher.internal.IVouNoService;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.vo.voucher.VoucherVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service("vouHeadValidator")
@Scope("prototype")
public class VouHeadValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {

    private static final Logger log = LoggerFactory.getLogger(VouHeadValidator.class);

    @Autowired
    private IInterjectService interjectService;

    @Autowired
    IVouOptionService vouOptionService;

    @Autowired
    IVouNoService vouNoService;

    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        //若前置凭证不为空，则校验插入是否合法
        if (!ObjectUtils.isEmpty(voucher.getBeforeVouNo())) {
            GalServiceMsg msg = interjectService.isInterjectValid(createInsertQO(voucher));
            Object data = msg.getData();
            // A reply with no data is treated as allowed; only a ValidMsg that says it is not
            // valid stops the voucher.
            if (data != null) {
                IInterjectService.ValidMsg validMsg = (IInterjectService.ValidMsg) data;
                if (!validMsg.isValid()) {
                    log.error(String.format("voucher valid vouHeadValidtor, interject voucher is not valid. %s", validMsg.getValidInfo()));
                    // The service's own reason text is embedded, so the message tells the user why
                    // the insertion was refused.
                    context.addErrorMsg(String.format("暂不能插入凭证；原因：%s", validMsg.getValidInfo()));
                    return Boolean.FALSE;
                }
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Copies the fields that place the voucher, namely fiscal year, agency, division, tenant,
     * acbCode, period, type and the preceding number, together with the inputor, who is passed as
     * the userCode.
     */
    private VoucherInsertQO createInsertQO(VoucherVO voucher) {
        VoucherInsertQO insertQO = new VoucherInsertQO();
        insertQO.setFiscal(voucher.getFiscal());
        insertQO.setAgyCode(voucher.getAgyCode());
        insertQO.setMofDivCode(voucher.getMofDivCode());
        insertQO.setTenantId(voucher.getTenantId());
        insertQO.setAcbCode(voucher.getAcbCode());
        insertQO.setPerd(voucher.getPerd());
        insertQO.setVouTypeCode(voucher.getVouTypeCode());
        insertQO.setBeforeVouNo(voucher.getBeforeVouNo());
        insertQO.setUserCode(voucher.getInputor());
        return insertQO;
    }
}
