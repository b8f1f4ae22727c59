/*
 * Runs optional external hooks around voucher saving. Each injected
 * IGalVouEditAroundExternalService gets before with the voucher, and after with a map holding the
 * previous and resulting voucher. Services are called in list order and null entries are skipped.
 * An exception from one service is logged and swallowed, so the remaining services still run and
 * nothing is rethrown to the caller.
 */
package com.soldanix.gal.service.voucher.external;

import com.soldanix.gal.api.external.voucher.IGalVouEditAroundExternalService;
import com.soldanix.gal.api.voucher.IVouEditAround;
import com.soldanix.gal.service.voucher.DefaultVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class VouEditAroundExternalService extends DefaultVouEditAround implements IVouEditAround {

    /**
     * required = false lets the context start without any matching beans; both hooks return early
     * when CollectionUtil.isEmpty reports no services.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"rap"})
    private List<IGalVouEditAroundExternalService> externalServices;

    private static final Logger log = LoggerFactory.getLogger(VouEditAroundExternalService.class);

    @Override
    public void before(VoucherVO voucherVO) {
        if (CollectionUtil.isEmpty(externalServices)) {
            return;
        }
        for (IGalVouEditAroundExternalService service : externalServices) {
            if (service == null) {
                continue;
            }
            try {
                service.before(voucherVO);
            } catch (Exception e) {
                log.error("*** before voucher save ****   checkBeforeSaveVou failed ***", e);
            }
        }
    }

    @Override
    public void after(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {
        if (CollectionUtil.isEmpty(externalServices)) {
            return;
        }
        for (IGalVouEditAroundExternalService service : externalServices) {
            if (service == null) {
                continue;
            }
            try {
                // A new map per service means a service that alters the map cannot affect the next
                // one; receivers read the keys lastVoucherVO and afterVoucherVO.
                Map<String, VoucherVO> map = new HashMap<>();
                map.put("lastVoucherVO", lastVoucherVO);
                map.put("afterVoucherVO", afterVoucherVO);
                service.after(map);
            } catch (Exception e) {
                log.error("*** after voucher saved **** " + service.toString() + " autoSyncVou failed ***", e);
            }
        }
    }
}
