/*
 * Obtains a new bill number for a pay bill from the platform numbering service, using the loan
 * bill type with the bill's agyCode and fiscal values as rule inputs, and refuses to return a
 * blank number.
 */
package com.soldanix.gal.service.util;

import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.entity.pay.GalPayBill;
import com.soldanix.setting.api.IPaBillNoService;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
@Slf4j
public class GalPayBillUtil {

    @Autowired
    private IPaBillNoService billNoService;


    /**
     * 借款事项的单据类型
     */
    public static final String BILL_TYPE = "loan";


    /**
     * 生成付款书编号
     * @param payBill
     * @return
     */
    public String createNewFaNo(GalPayBill payBill) {

        // Only agyCode and fiscal are passed to the numbering rule; no other field of the pay bill
        // reaches the service.
        Map<String, Object> billInfo = new HashMap<>();
        billInfo.put("agyCode",payBill.getAgyCode());
        billInfo.put("fiscal",payBill.getFiscal());
        String billNo = billNoService.getBillNo(BILL_TYPE, billInfo);
        // ObjectUtils.isEmpty treats both null and an empty string as failure. The inputs are
        // logged and a GalException with COMMON_ILLEGAL_ARGUMENT is thrown, so callers never
        // receive a blank number.
        if (ObjectUtils.isEmpty(billNo)) {
            log.error("调用平台编码规则，生成一般缴款书编号为空, agyCode:{}; fiscal：{}；", payBill.getAgyCode(), payBill.getFiscal());
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "调用平台编码规则，生成一般缴款书编号为空");
        }

        return billNo;
    }
}
