/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip), a rule engine that turns
 * bills into vouchers by the voucher templates configured in it. The engine is not rebuilt here and holds no
 * templates, so each call answers that no voucher could be made from the bill. */
package com.soldanix.gip.service;

import com.soldanix.gip.api.IGipStadVouService;
import com.soldanix.gip.common.GipResultMsg;
import com.soldanix.gip.vo.GipBillVO;
import com.soldanix.gip.vou.GipVoucherDO;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class LocalGipStadVouService implements IGipStadVouService {

    @Override
    public GipResultMsg<List<GipVoucherDO>> preViewVoucher(Map<String, Object> bill) {
        return noTemplate();
    }

    @Override
    public GipResultMsg<List<GipBillVO>> genVoucher(Map<String, Object> bill) {
        return noTemplate();
    }

    private static <T> GipResultMsg<T> noTemplate() {
        GipResultMsg<T> msg = new GipResultMsg<>();
        msg.setSuccess(false);
        msg.setMsgInfo("没有可用的凭证模板");
        return msg;
    }
}
