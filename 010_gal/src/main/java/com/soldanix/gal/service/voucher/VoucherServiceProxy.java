/*
 * Exposes voucher operations as the voucherServiceProxy bean and hands each call to the internal
 * voucher service, returning its result unchanged. The one exception is validInVouImp, which goes
 * to the valid service instead. What this layer adds is its annotations: most operations are
 * tagged VoucherLog with an action type, and cancel and remove also carry VoucherRemove. A few
 * operations carry metrics annotations, while lookups such as get, selectProfileList and
 * getPreviousOrNextVoucher carry none.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.anno.VoucherLog;
import com.soldanix.gal.common.anno.VoucherRemove;
import com.soldanix.gal.qo.voucher.VoucherAcitemTypeQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherStepQO;
import com.soldanix.gal.service.voucher.internal.IInternalVoucherService;
import com.soldanix.gal.service.voucher.internal.IValidService;
import com.soldanix.gal.vo.voucher.VoucherBoxImportVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pa.metric.api.anno.MetricsAll;
import com.soldanix.pa.metric.api.anno.MetricsError;
import com.soldanix.pa.metric.api.anno.MetricsHistogram;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 凭证服务代理
 */
@Indexed
@Service("voucherServiceProxy")
public class VoucherServiceProxy implements IVoucherService {

    /**
     * Injected by bean name, so it binds to internalVoucherServiceImpl even if other
     * IInternalVoucherService beans exist; every method here except validInVouImp depends on it.
     */
    @Resource(name = "internalVoucherServiceImpl")
    private IInternalVoucherService internalVoucherService;
    /**
     * Injected by type and used only by validInVouImp.
     */
    @Autowired
    private IValidService validService;

    /**
     * Only voucherVO reaches the internal save, and its GalServiceMsg is returned as built.
     */
    @Override
    @MetricsAll
    @VoucherLog(actionType = "add")
    public GalServiceMsg<VoucherVO> save(VoucherVO voucherVO, String whoareyou) {
        GalServiceMsg<VoucherVO> galServiceMsg = internalVoucherService.save(voucherVO);
        return galServiceMsg;
    }

    /**
     * Tagged as a modify action; the internal call receives voucherAcitemTypeQO alone.
     */
    @Override
    @MetricsAll
    @VoucherLog(actionType = "modify")
    public GalServiceMsg modifyAcitemType(VoucherQO voucherQO,VoucherAcitemTypeQO voucherAcitemTypeQO) {
        GalServiceMsg galServiceMsg=internalVoucherService.modifyAcitemType(voucherAcitemTypeQO);
        return galServiceMsg;
    }

    /**
     * Lookups carry no VoucherLog or metrics annotation and return the internal result directly.
     */
    public VoucherVO get(VoucherQO voucherQO) {
        return internalVoucherService.get(voucherQO);
    }

    public List<Map<String, Object>> selectProfileList(VoucherQO voucherQO) {
        return internalVoucherService.selectProfileList(voucherQO);
    }

    /**
     * Audit and its reverse are tagged with separate action types; audit carries MetricsHistogram
     * and unaudit carries MetricsError.
     */
    @MetricsHistogram
    @VoucherLog(actionType = "audit")
    public GalServiceMsg audit(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.audit(voucherQO);
        return galServiceMsg;
    }

    @MetricsError
    @VoucherLog(actionType = "unaudit")
    public GalServiceMsg unaudit(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.unaudit(voucherQO);
        return galServiceMsg;
    }

    /**
     * dupAudit and undupAudit are tagged dupaudit and undupaudit and carry no metrics annotation.
     */
    @VoucherLog(actionType = "dupaudit")
    public GalServiceMsg dupAudit(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.dupAudit(voucherQO);
        return galServiceMsg;
    }

    @VoucherLog(actionType = "undupaudit")
    public GalServiceMsg undupAudit(VoucherQO voucherQO) {
       GalServiceMsg galServiceMsg = internalVoucherService.undupAudit(voucherQO);
        return galServiceMsg;
    }

    /**
     * post and unpost are tagged with separate action types and return the internal result
     * unchanged.
     */
    @Override
    @VoucherLog(actionType = "post")
    public GalServiceMsg post(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.post(voucherQO);
        return galServiceMsg;
    }

    @VoucherLog(actionType = "unpost")
    public GalServiceMsg unpost(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.unpost(voucherQO);
        return galServiceMsg;
    }

    /**
     * cancel and remove are the only methods that also carry VoucherRemove, each with its own
     * action type; restore carries only VoucherLog.
     */
    @VoucherLog(actionType = "cancel")
    @VoucherRemove(actionType = "cancel")
    public GalServiceMsg cancel(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.cancel(voucherQO);
        return galServiceMsg;
    }

    @VoucherLog(actionType = "restore")
    public GalServiceMsg restore(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.restore(voucherQO);
        return galServiceMsg;
    }

    @Override
    @VoucherLog(actionType = "remove")
    @VoucherRemove(actionType = "remove")
    public GalServiceMsg remove(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.remove(voucherQO);
        return galServiceMsg;
    }

    /**
     * The singular form returns the built VoucherVO and the plural form a GalServiceMsg; neither
     * carries an annotation here.
     */
    public VoucherVO createRedInkVoucher(VoucherGenQO voucherGenQO) {
        return internalVoucherService.createRedInkVoucher(voucherGenQO);
    }

    public GalServiceMsg createRedInkVouchers(VoucherGenQO voucherGenQO) {
        return internalVoucherService.createRedInkVouchers(voucherGenQO);
    }

    /**
     * The cash-sign and sigerr pairs tag the forward and reverse actions with distinct action
     * types.
     */
    @VoucherLog(actionType = "cashsig")
    public GalServiceMsg cashSign(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.cashSign(voucherQO);
        return galServiceMsg;
    }

    @VoucherLog(actionType = "uncashsig")
    public GalServiceMsg uncashSign(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.uncashSign(voucherQO);
        return galServiceMsg;
    }

    @VoucherLog(actionType = "sigerr")
    public GalServiceMsg sigerr(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.sigerr(voucherQO);
        return galServiceMsg;
    }

    @VoucherLog(actionType = "unsigerr")
    public GalServiceMsg unsigerr(VoucherQO voucherQO) {
        GalServiceMsg galServiceMsg = internalVoucherService.unsigerr(voucherQO);
        return galServiceMsg;
    }

    /**
     * isInterjectValid and getVouNoNextval carry no annotation and return the internal
     * GalServiceMsg.
     */
    public GalServiceMsg isInterjectValid(VoucherInsertQO voucherInsertQO) {
        return internalVoucherService.isInterjectValid(voucherInsertQO);
    }

    public GalServiceMsg getVouNoNextval(VoucherQO voucherQO) {
        return internalVoucherService.getVouNoNextval(voucherQO);
    }

    public VoucherVO getPreviousOrNextVoucher(VoucherStepQO voucherStepQO) {
        return internalVoucherService.getPreviousOrNextVoucher(voucherStepQO);
    }

    /**
     * Unlike every other method, this delegates to validService rather than the internal voucher
     * service.
     */
    public GalServiceMsg validInVouImp(VoucherBoxImportVO voucherVO){
        return validService.validInVouImp(voucherVO);
    }

    /**
     * Tagged modifyVouKindC; the proxy passes the QO through without touching it.
     */
    @VoucherLog(actionType = "modifyVouKindC")
    public GalServiceMsg modifyVoucherVouKindCarried(VoucherQO voucherQO){
        return internalVoucherService.modifyVoucherVouKindCarried(voucherQO);
    }

    /**
     * analy takes a whole VoucherVO rather than a query object and is tagged analy.
     */
    @VoucherLog(actionType = "analy")
    public GalServiceMsg analy(VoucherVO voucherVO){
        return internalVoucherService.analy(voucherVO);
    }

}
