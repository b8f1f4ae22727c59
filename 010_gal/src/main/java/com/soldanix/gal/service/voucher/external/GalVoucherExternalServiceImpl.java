/*
 * Exposes voucher posting and a voucher-attribute lookup to other modules. The batch post walks a
 * list of GalPostQO entries and hands each one to the proxied voucher service. Each returned
 * GalServiceMsg is turned into a PerdPostInfo, and the first failure becomes a failed CheckMsg.
 * The lookup passes a voucher id to the query service after a null check.
 */
package com.soldanix.gal.service.voucher.external;

import com.soldanix.gal.api.external.voucher.IGalVoucherExternalService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.external.GalPostQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voucher.VoucherExternalVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

import javax.annotation.Resource;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Slf4j
@Indexed
@Service
public class GalVoucherExternalServiceImpl implements IGalVoucherExternalService {

    /**
     * Injected by bean name, so the bean called voucherServiceProxy is used even if other
     * IVoucherService beans exist.
     */
    @Resource(name = "voucherServiceProxy")
    private IVoucherService voucherService;
    @Autowired
    private IVoucherQueryService iVoucherQueryService;

    @Override
    public CheckMsg post(List<GalPostQO> galPostQOs) {
        // CollectionUtils.isEmpty covers both null and empty lists, and either one fails at once
        // without posting anything.
        if (CollectionUtils.isEmpty(galPostQOs)) {
            log.error("【模块间调用】账务记账服务，参数为空", galPostQOs);
            return
                    CheckMsg.fail("【模块间调用】账务记账服务，参数为空");
        }
        int size = galPostQOs.size();
        // Entries are posted one at a time in list order. An exception from voucherService stops
        // the loop and propagates. A failed GalServiceMsg stops the loop and fails the overall
        // result.
        for (int idx = 0; idx < size; idx++) {
            GalPostQO galPostQO = galPostQOs.get(idx);
            // A fresh StopWatch per entry means the logged time covers only that entry's post
            // call; idx in the logs is zero-based, e.g. the third entry logs as 2.
            StopWatch sw = new StopWatch();
            sw.start();
            PerdPostInfo postInfo = post(galPostQO);
            sw.stop();
            log.info("记账第 " + idx + " 对象 COST：" + sw.getTotalTimeMillis() + " MS");
            if (!postInfo.isSuccess()) {
                log.error("记账第 " + idx + " 对象失败：" + postInfo.getInfo());
                // Returns the failing entry's message, and the entries before it have already been
                // passed to voucherService by this point.
                return CheckMsg.fail(postInfo.getInfo());
            }
        }
        return CheckMsg.success();
    }
    @Override
    public VoucherExternalVO getVouCommonAttr(VoucherQO voucherQO) {
        // A missing query object or vouId yields null rather than a failure, so callers must
        // null-check the result.
        if(voucherQO == null || voucherQO.getVouId() == null) {
            return null;
        }
        return iVoucherQueryService.selectVouAcbInfoByVouId(voucherQO.getVouId());
    }

    /**
     * The GalPostQO goes to factory methods that take a VoucherQO, so it is used as a VoucherQO
     * here; the message text is carried over only on failure.
     */
    private PerdPostInfo post(GalPostQO galPostQO) {
        GalServiceMsg msg = voucherService.post(galPostQO);
        PerdPostInfo postInfo;
        if (msg.isSuccess()) {
            postInfo = PerdPostInfo.success(galPostQO);
        } else {
            postInfo = PerdPostInfo.fail(galPostQO, msg.getMsgInfo());
        }
        return postInfo;
    }

    @Data
    static class PerdPostInfo {
        private Integer fiscal;

        private Integer perd;

        private String agyCode;

        private String agyName;

        private String acbCode;

        private String acbName;

        private String acsCode;

        private String userCode;

        private String userName;

        private boolean isSuccess = true;

        private String info;

        private PerdPostInfo(boolean isSuccess, String info) {
            this.isSuccess = isSuccess;
            this.info = info;
        }

        /**
         * The no-arg form is the success case: isSuccess true and no info text.
         */
        private PerdPostInfo() {
            this(true, null);
        }

        private void load(VoucherQO voucherQO) {

        }

        private static PerdPostInfo success(VoucherQO voucherQO) {
            PerdPostInfo infoBean = new PerdPostInfo();
            infoBean.load(voucherQO);
            return infoBean;
        }

        private static PerdPostInfo fail(VoucherQO voucherQO, String info) {
            PerdPostInfo infoBean = new PerdPostInfo(false, info);
            infoBean.load(voucherQO);
            return infoBean;
        }
    }

}
