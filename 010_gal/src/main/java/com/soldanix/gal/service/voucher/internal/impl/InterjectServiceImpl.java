/*
 * Decides whether a voucher may be inserted into the requested accounting period and puts the
 * outcome in the message data as a ValidMsg. A null or invalid request fails with "参数错误". A period
 * that is not open fails with no reason given. An open period succeeds.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IInterjectService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class InterjectServiceImpl implements IInterjectService {
    @Autowired
    private IGalAcbPerdService galAcbPerdService;

    @Override
    public GalServiceMsg isInterjectValid(VoucherInsertQO qo) {
        if (qo == null || !qo.isValid()) {
            return GalServiceMsg.fail().setData(ValidMsg.unValid("参数错误"));
        }
        // isPerdOpen receives six scope values from the request, and its boolean alone decides
        // between failure and success.
        boolean isPerdOpen = galAcbPerdService.isPerdOpen(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(),
                qo.getPerd(), qo.getMofDivCode(), qo.getTenantId());
        if (!isPerdOpen) {
            return GalServiceMsg.fail().setData(ValidMsg.unValid());
        }

        return GalServiceMsg.success().setData(ValidMsg.valid());
    }

    /**
     * Copies the request's scope fields into a new query object; beforeVouNo becomes the lower
     * bound on the voucher number.
     */
    private VoucherQO createQueryBaseQO(VoucherInsertQO qo) {
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(qo.getFiscal());
        voucherQO.setAgyCode(qo.getAgyCode());
        voucherQO.setMofDivCode(qo.getMofDivCode());
        voucherQO.setTenantId(qo.getTenantId());
        voucherQO.setAcbCode(qo.getAcbCode());
        voucherQO.setPerd(qo.getPerd());
        voucherQO.setVouTypeCode(qo.getVouTypeCode());
        voucherQO.setVouNoNoLessThan(qo.getBeforeVouNo());
        return voucherQO;
    }

    /**
     * Filled once when the class loads, with the codes of the AUDITED, DUP_AUDITED and POSTED
     * statuses.
     */
    private static List<String> QUERY_STATUS_LIST = new ArrayList<>();
    static {
        QUERY_STATUS_LIST.add(VoucherEnum.VouStatus.AUDITED.getCode());
        QUERY_STATUS_LIST.add(VoucherEnum.VouStatus.DUP_AUDITED.getCode());
        QUERY_STATUS_LIST.add(VoucherEnum.VouStatus.POSTED.getCode());
    }

}
