/*
 * Returns the expense bill data that a remote pex service holds for the bill ids listed on a
 * voucher, after checking the required inputs. A failed check comes back unchanged, and a passing
 * one carries the bill list as its data.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.api.voucher.IVoucherPexBillService;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pex.api.IBillCommonInfoService;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class VoucherPexBillService implements IVoucherPexBillService {

    /**
     * Not required at startup, so this reference can stay null when no such client is available.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pex")
    IBillCommonInfoService pexBillCommonInfoService;

    public CheckMsg getPexBillList(VoucherVO voucherVO) {
        CheckMsg checkMsg = checkParam(voucherVO);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        List<String> gipBillIdList = voucherVO.getGipBillIds();
        List<Map<String, Object>> pexBills = pexBillCommonInfoService.listBillDataByIds(gipBillIdList);
        checkMsg.setData(pexBills);
        return checkMsg;
    }

    /**
     * Checks run in order and the first gap returns its message; fiscal and vouId are required
     * even though only the bill ids are sent.
     */
    private CheckMsg checkParam(VoucherVO voucherVO) {
        if (ObjectUtils.isEmpty(voucherVO)) {
            return CheckMsg.fail("入参对象不能为空");
        }
        if (ObjectUtils.isEmpty(voucherVO.getFiscal())) {
            return CheckMsg.fail("业务年度不能为空");
        }
        if (ObjectUtils.isEmpty(voucherVO.getVouId())) {
            return CheckMsg.fail("凭证Id不能为空");
        }
        if (CollectionUtils.isEmpty(voucherVO.getGipBillIds())) {
            return CheckMsg.fail("单据Id不能为空");
        }
        return CheckMsg.success();
    }
}
