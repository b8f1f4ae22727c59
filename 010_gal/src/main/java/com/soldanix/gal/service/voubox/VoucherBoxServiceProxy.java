/*
 * Implements IVoucherBoxService by delegating each call to the internal voucher box service bean,
 * with annotations marking the calls. VoucherLog marks the state-changing operations with an
 * action type such as audit, post or cancel. VoucherRemove additionally marks cancel and remove,
 * and MetricsAll marks selectWithPage, audit and post. Only post catches exceptions and turns them
 * into a failure message; every other method lets exceptions from the internal service propagate.
 */
package com.soldanix.gal.service.voubox;

import com.soldanix.gal.api.voubox.IVoucherBoxService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.anno.VoucherLog;
import com.soldanix.gal.common.anno.VoucherRemove;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherReOrderQO;
import com.soldanix.gal.service.voucher.internal.IInternalVoucherBoxService;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.pa.metric.api.anno.MetricsAll;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service("voucherBoxServiceProxy")
@Slf4j
public class VoucherBoxServiceProxy implements IVoucherBoxService {

    /**
     * Injected by bean name, so internalVoucherBoxServiceImpl is chosen even if other
     * IInternalVoucherBoxService beans exist.
     */
    @Resource(name = "internalVoucherBoxServiceImpl")
    private IInternalVoucherBoxService internalVoucherBoxService;

    /**
     * 凭证信息列表
     * @param voucherQo
     * @return
     */
    @Override
    @MetricsAll
    public PageResult<VoucherBoxVO> selectWithPage(VoucherBoxQO voucherQo) {
        return internalVoucherBoxService.selectWithPage(voucherQo);
    }

    /**
     * 凭证附件信息列表（筛选出有附件的凭证）
     * @param vouBoxQo
     * @return
     */
    public PageResult<VoucherBoxVO> selectMountVouchers(VoucherBoxQO vouBoxQo) {
        return internalVoucherBoxService.selectMountVouchers(vouBoxQo);
    }

    /**
     * These read calls return the internal service's results unchanged and carry no VoucherLog or
     * MetricsAll annotation.
     */
    public Map<String, VoucherBoxVO> selectByVouIds(VoucherBoxQO voucherQo) {
        return internalVoucherBoxService.selectByVouIds(voucherQo);
    }

    public Map<String, Integer> selectDetailCounts(VoucherBoxQO voucherQO) {
        return internalVoucherBoxService.selectDetailCounts(voucherQO);
    }

    @MetricsAll
    @VoucherLog(actionType = "audit")
    public GalServiceMsg audit(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.audit(voucherQO);
        return msg;
    }

    /**
     * Each audit-state change is marked with its own action type (audit, unaudit, dupaudit,
     * undupaudit). Renaming one of these strings changes what the VoucherLog annotation receives.
     */
    @VoucherLog(actionType = "unaudit")
    public GalServiceMsg unaudit(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.unaudit(voucherQO);
        return msg;
    }

    @VoucherLog(actionType = "dupaudit")
    public GalServiceMsg dupAudit(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.dupAudit(voucherQO);
        return msg;
    }

    @VoucherLog(actionType = "undupaudit")
    public GalServiceMsg undupAudit(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.undupAudit(voucherQO);
        return msg;
    }

    @MetricsAll
    @VoucherLog(actionType = "post")
    public GalServiceMsg post(VoucherQO voucherQO) {
        // Any exception from posting is logged and replaced by a failure message whose single text
        // is 记账失败. Callers of post must therefore inspect the returned message; there is nothing
        // to catch.
        GalServiceMsg msg = null;
        try {
            msg = internalVoucherBoxService.post(voucherQO);
        } catch (Exception e) {
            log.error("voucher post failed. VoucherBoxServiceProxy->post", e);
            msg = GalServiceMsg.fail(new String[]{"记账失败"});
        }
        return msg;
    }

    @VoucherLog(actionType = "unpost")
    public GalServiceMsg unpost(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.unpost(voucherQO);
        return msg;
    }

    /**
     * cancel and remove carry both VoucherLog and VoucherRemove with matching action types;
     * restore has only VoucherLog.
     */
    @VoucherLog(actionType = "cancel")
    @VoucherRemove(actionType = "cancel")
    public GalServiceMsg cancel(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.cancel(voucherQO);
        return msg;
    }

    @VoucherLog(actionType = "restore")
    public GalServiceMsg restore(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.restore(voucherQO);
        return msg;
    }

    @VoucherLog(actionType = "remove")
    @VoucherRemove(actionType = "remove")
    public GalServiceMsg remove(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.remove(voucherQO);
        return msg;
    }

    /**
     * Red-ink voucher creation is delegated without any VoucherLog annotation, unlike the other
     * state-changing calls here.
     */
    public GalServiceMsg createRedInkVouchers(VoucherGenQO voucherGenQO) {
        return internalVoucherBoxService.createRedInkVouchers(voucherGenQO);
    }

    /**
     * The action types are cashsig and uncashsig, spelled differently from the method names
     * cashSign and uncashSign.
     */
    @VoucherLog(actionType = "cashsig")
    public GalServiceMsg cashSign(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.cashSign(voucherQO);
        return msg;
    }

    @VoucherLog(actionType = "uncashsig")
    public GalServiceMsg uncashSign(VoucherQO voucherQO) {
        GalServiceMsg msg = internalVoucherBoxService.uncashSign(voucherQO);
        return msg;
    }

    /**
     * getPreReOrderList carries no annotation, while manulReOrder is marked with the reorder
     * action type.
     */
    public GalServiceMsg getPreReOrderList(VoucherReOrderQO voucherReOrderQO) {
        return internalVoucherBoxService.getPreReOrderList(voucherReOrderQO);
    }

    @VoucherLog(actionType = "reorder")
    public GalServiceMsg manulReOrder(VoucherReOrderQO voucherReOrderQO) {
        GalServiceMsg msg = internalVoucherBoxService.manulReOrder(voucherReOrderQO);
        return msg;
    }

    /**
     * Attachment count updates and the Excel export pass straight through to the internal service
     * with no annotation.
     */
    public GalServiceMsg updateAttachCnt(VoucherQO voucherQO) {
        return internalVoucherBoxService.updateAttachCnt(voucherQO);
    }

    public File exportExcel(Map<String, Object> params) {
        return internalVoucherBoxService.exportExcel(params);
    }
}
