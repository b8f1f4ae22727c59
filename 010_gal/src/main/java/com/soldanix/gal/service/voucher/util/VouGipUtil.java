/*
 * Asks the owning business systems whether vouchers may be cancelled or deleted before the voucher
 * module does so. isCancelOrDelVou loads the vouchers matching the query and groups GIP vouchers
 * by gipBillType. It maps each type to a key with getServiceName and calls the callback stored
 * under that key in gipVouOptCallBackMap. The first rejection or exception ends the check with a
 * failure message. Otherwise the result is success, including when no voucher needs checking.
 */
package com.soldanix.gal.service.voucher.util;

import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.api.IGipVouOptCallBack;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CloudUtil;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class VouGipUtil {
    private static final Logger log = LoggerFactory.getLogger(VouGipUtil.class);
    @Autowired
    IVoucherQueryService voucherQueryService;
    /**
     * Callbacks keyed by service name, drawn from the pex, sal and ast remote services. The map is
     * optional and lazily resolved, so it may be null or empty.
     */
    @Autowired(required = false)
    @Lazy
    @RestClientReference(microServiceNames = {"pex", "sal", "ast"})
    private Map<String, IGipVouOptCallBack> gipVouOptCallBackMap;

    public GalServiceMsg isCancelOrDelVou(VoucherQO voucherQO) {
        // With no callbacks available the check passes rather than blocks, after logging an error.
        if (CollectionUtils.isEmpty(gipVouOptCallBackMap)) {
            log.error("VouGipUtil.gipVouOptCallBackList is null");
            return GalServiceMsg.success();
        }
        // 查询凭证集合
        List<VoucherVO> voucherVOS = voucherQueryService.select(voucherQO);
        if (CollectionUtils.isEmpty(voucherVOS)) {
            return GalServiceMsg.fail("要删除或作废的凭证不存在");
        }
        // Only vouchers that VoucherUtil marks as GIP and that carry a non-empty gipBillType are
        // checked; other vouchers never reach a callback.
        Map<String, List<VoucherVO>> gipVouMap = voucherVOS.stream().filter(vou -> VoucherUtil.isGipVoucher(vou) && StringUtil.isNotEmpty(vou.getGipBillType())).collect(Collectors.groupingBy(x -> x.getGipBillType()));
        if (CollectionUtil.isNotEmpty(gipVouMap)) {
            Iterator<Map.Entry<String, List<VoucherVO>>> iterator = gipVouMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<VoucherVO>> next = iterator.next();
                List<VoucherVO> voucherList = next.getValue();
                String bizTypeCode = next.getKey();
                if (CollectionUtil.isEmpty(voucherList) || StringUtil.isEmpty(bizTypeCode)) {
                    continue;
                }
                String key = getServiceName(bizTypeCode);
                log.warn("Gal-Voucher VouGipUtil.isCancelOrDelVou key:{}", key);
                // A bill type with no key is skipped, as is one with no registered callback below.
                // Either way, the vouchers of that type are let through rather than failing the
                // check.
                if (StringUtil.isEmpty(key)) {
                    continue;
                }
                IGipVouOptCallBack iGipVouOptCallBack = gipVouOptCallBackMap.get(key);
                if (iGipVouOptCallBack == null) {
                    log.error(String.format("业务类型 %s ，没有iGipVouOptCallBack 的实现类。不进行校验isCancelOrDelVou"
                            , key));
                    continue;
                }
                try {
                    // Each callback gets all vouchers of its bill type in one call, and a
                    // rejection returns its msgInfo at once, leaving later groups unchecked. Group
                    // order follows the map built by groupingBy, so which rejection is reported
                    // first is not fixed.
                    CheckMsg checkMsg = iGipVouOptCallBack.isCancelOrDelVou(voucherList);
                    if (checkMsg.isSuccess()) {
                        continue;
                    }
                    log.error("voucher cancel callBack isCancelOrDelVou failed, {} vouList {}", checkMsg.getMsgInfo(), voucherList);
                    return GalServiceMsg.fail(checkMsg.getMsgInfo());
                } catch (Exception e) {
                    String errorMsg = String.format("调用iGipVouOptCallBack.isCancelOrDelVou key: %s; failed: %s ; can not cancel or del vou", key, e.getMessage());
                    log.error(errorMsg, e);
                    return GalServiceMsg.fail(errorMsg);
                } catch (Throwable e) {
                    String errorMsg = String.format("调用iGipVouOptCallBack.isCancelOrDelVou key: %s; failed: %s ; can not cancel or del vou", key, e.getMessage());
                    log.error(errorMsg, e);
                    return GalServiceMsg.fail(errorMsg);
                }

            }
        }
        return GalServiceMsg.success();
    }

    /**
     * 得到含有，具体实现API对应的名称
     *
     * @param bizTypeCode
     * @return
     */
    private String getServiceName(String bizTypeCode) {
        // On cloud the key is the lowercased type, so "PEX" gives "pex". Off cloud, pex and sal
        // map to bean names and any other type keeps the empty string. The ast check runs after
        // both branches, so "ast" yields "astVoucherService" whether on cloud or not.
        String key = "";
        if (CloudUtil.onCloud()) {
            key = bizTypeCode.toLowerCase();
        } else if ("pex".equalsIgnoreCase(bizTypeCode)) {
            key = "billBusinessService";
        } else if ("sal".equalsIgnoreCase(bizTypeCode)) {
            key = "salAccountDataService";
        }
        if ("ast".equalsIgnoreCase(bizTypeCode)) {
            key = "astVoucherService";
        }
        return key;
    }
}
