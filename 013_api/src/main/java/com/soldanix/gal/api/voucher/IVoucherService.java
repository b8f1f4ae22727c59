/*
 * Declares the core voucher service: saving, fetching and stepping between vouchers, and moving
 * them through state changes such as audit, duplicate audit, posting, cancellation, cash signing
 * and error marking, each paired with its reverse. Most state changes take a VoucherQO and answer
 * with a GalServiceMsg. Three methods also carry RestclientMapping paths for POST calls that send
 * their argument as the request body.
 */
package com.soldanix.gal.api.voucher;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherAcitemTypeQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherStepQO;
import com.soldanix.gal.vo.voucher.VoucherBoxImportVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * <p>
 * 凭证表 服务类
 * </p>
 */
public interface IVoucherService{

    /**
     * whoareyou is a path variable filled from the {whoareyou} segment of the POST path, while the
     * VoucherVO travels as the request body.
     */
    @RestclientMapping(path = "/api/gal/voucher/save/{whoareyou}", method = RequestMethod.POST)
    GalServiceMsg<VoucherVO> save(@RequestBody VoucherVO voucherVO, @PathVariable("whoareyou") String whoareyou);

    VoucherVO get(VoucherQO voucherQO);

    @RestclientMapping(path = "/api/gal/voucher/selectProfileList", method = RequestMethod.POST)
    List<Map<String, Object>> selectProfileList(@RequestBody VoucherQO voucherQO);

    GalServiceMsg audit(VoucherQO voucherQO);

    GalServiceMsg unaudit(VoucherQO voucherQO);

    GalServiceMsg dupAudit(VoucherQO voucherQO);

    GalServiceMsg undupAudit(VoucherQO voucherQO);

    GalServiceMsg post(VoucherQO voucherQO);

    GalServiceMsg unpost(VoucherQO voucherQO);

    GalServiceMsg cancel(VoucherQO voucherQO);

    GalServiceMsg restore(VoucherQO voucherQO);

    GalServiceMsg remove(VoucherQO voucherQO);

    /**
     * Returns a single red-ink VoucherVO directly, while createRedInkVouchers below wraps its
     * outcome in a GalServiceMsg.
     */
    VoucherVO createRedInkVoucher(VoucherGenQO voucherGenQO);

    GalServiceMsg createRedInkVouchers(VoucherGenQO voucherGenQO);

    GalServiceMsg cashSign(VoucherQO voucherQO);

    GalServiceMsg uncashSign(VoucherQO voucherQO);

    GalServiceMsg sigerr(VoucherQO voucherQO);

    GalServiceMsg unsigerr(VoucherQO voucherQO);

    GalServiceMsg isInterjectValid(VoucherInsertQO voucherVO);

    /**
     * Takes two query objects: the VoucherQO alongside a separate VoucherAcitemTypeQO.
     */
    GalServiceMsg modifyAcitemType(VoucherQO voucherQO, VoucherAcitemTypeQO qo);

    GalServiceMsg getVouNoNextval(VoucherQO galVoucherQO);

    /**
     * Takes a VoucherStepQO and returns one VoucherVO rather than a status message.
     */
    VoucherVO getPreviousOrNextVoucher(VoucherStepQO voucherStepQO);

    @RestclientMapping(path = "/api/gal/voucher/validInVouImp", method = RequestMethod.POST)
    GalServiceMsg validInVouImp(@RequestBody VoucherBoxImportVO galVoucherVO);

    GalServiceMsg modifyVoucherVouKindCarried(VoucherQO galVoucherVO);

    /**
     * 凭证分析
     *
     * @param voucherVO
     * @return
     */
    GalServiceMsg analy(VoucherVO voucherVO);

}
