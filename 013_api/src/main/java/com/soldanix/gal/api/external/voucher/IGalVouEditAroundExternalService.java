/*
 * Declares a remote contract for hooks around voucher saving: one receives the voucher itself, the
 * other a map of vouchers keyed by String.
 */
package com.soldanix.gal.api.external.voucher;

import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * This path is declared for the whole interface, next to the per-method /before and /after paths.
 * Both methods are POSTs that send their argument as the request body.
 */
@RestclientMapping(path = "/api/gal/voueditaroundexternal")
public interface IGalVouEditAroundExternalService {

    /**
     * 凭证保存前监听器
     *
     * @param voucher
     */
    @RestclientMapping(path = "/before", method = RequestMethod.POST)
    void before(@RequestBody VoucherVO voucher);

    /**
     * 凭证保存完成后监听器
     *
     * @param oldNewVouMap
     */
    @RestclientMapping(path = "/after", method = RequestMethod.POST)
    void after(@RequestBody Map<String, VoucherVO> oldNewVouMap);
}
