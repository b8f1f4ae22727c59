/*
 * Runs the cashier signature and its reversal for fund vouchers in the queried scope, each inside
 * one Spring transaction that rolls back on a thrown SQLException or RuntimeException. Both public
 * methods pass the same gates in order: a valid request, cashier signature switched on in the
 * voucher options, the inherited common validation, at least one fund voucher found, and a defined
 * signature sequence. The first gate that fails ends the call with a fail message instead of an
 * exception. The inherited update or clear step runs against the query service's fund-voucher
 * condition only after every gate has passed.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import static com.soldanix.gal.common.voucher.VouOptionEnum.CashSigSeqEnum.AUDSIG;
import static com.soldanix.gal.common.voucher.VouOptionEnum.CashSigSeqEnum.SIGAUD;
import static com.soldanix.gal.common.voucher.VoucherEnum.VouStatus.UNDEFINED;
import static com.soldanix.gal.common.voucher.VoucherErrorCode.VOU_NOTEXISTS_FUNDVOU_COUNLDNOT_SIG;
import static com.soldanix.gal.common.voucher.VoucherErrorCode.VOU_UNCASHSIG_COULDNOT_DOCASHSIG;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VouOptionEnum.CashSigSeqEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum.VouStatus;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.ICashSignService;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class CashSignServiceImpl extends BaseServiceImpl implements ICashSignService {

    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = {SQLException.class, RuntimeException.class})
    public GalServiceMsg cashSign(VoucherQO voucherQO) throws VoucherBusinessException {
        if(!voucherQO.isValid()){
            return GalServiceMsg.fail("请求参数非法");
        }
        if(!vouOptionService.isCashVoucherSignature(voucherQO)){
            return GalServiceMsg.fail(VOU_UNCASHSIG_COULDNOT_DOCASHSIG,"未启用出纳签章，不需出纳签章操作");
        }
        // 通用校验
        GalServiceMsg msg = validCommon(voucherQO);
        if(!msg.isSuccess()){
            return msg;
        }
        // 查找签章凭证
        int fundVoucherCounts = voucherQueryService.countFundVoucher(voucherQO);
        if(fundVoucherCounts == 0){
            return GalServiceMsg.fail(VOU_NOTEXISTS_FUNDVOU_COUNLDNOT_SIG,"不存在资金凭证，不需要进行签章操作");
        }

        // The status serves here only to reject a badly set sequence; it is not passed on to the
        // update step.
        VouStatus prepareStatus = getPrepareStatus(voucherQO);
        // 签章流程设置错误
        if(prepareStatus == VouStatus.UNDEFINED){
            return GalServiceMsg.fail(VOU_UNCASHSIG_COULDNOT_DOCASHSIG,"签章流程设置错误，不能进行签章操作");
        }

        updateCashSig(voucherQO, voucherQueryService.getFundVoucherCond());

        return GalServiceMsg.success("签章成功");
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = {SQLException.class, RuntimeException.class})
    public GalServiceMsg uncashSign(VoucherQO voucherQO) throws VoucherBusinessException {
        if(!voucherQO.isValid()){
            return GalServiceMsg.fail("请求参数非法");
        }
        if(!vouOptionService.isCashVoucherSignature(voucherQO)){
            return GalServiceMsg.fail(VOU_UNCASHSIG_COULDNOT_DOCASHSIG,"未启用出纳签章，不需取消出纳签章操作");
        }
        GalServiceMsg msg = validCommon(voucherQO);
        if(!msg.isSuccess()){
            return msg;
        }
        // 查找签章凭证
        int fundVoucherCounts = voucherQueryService.countFundVoucher(voucherQO);
        if(fundVoucherCounts == 0){
            return GalServiceMsg.fail(VOU_NOTEXISTS_FUNDVOU_COUNLDNOT_SIG,"不存在资金凭证，不需要取消签章操作");
        }
        // 签章流程设置错误
        VouStatus prepareStatus = this.getPrepareStatus(voucherQO);
        if(prepareStatus == VouStatus.UNDEFINED){
            return GalServiceMsg.fail(VOU_UNCASHSIG_COULDNOT_DOCASHSIG,"签章流程设置错误，不能进行签章操作");
        }
        clearUnCashSig(voucherQO, voucherQueryService.getFundVoucherCond());

        // Unlike signing, the reversal returns data: the keys of the voucher heads that match the
        // query, built from the inherited head lookup.
        List<Map> keyList = getVoucherKeyMapList(getVoucherHeadList(voucherQO));
        return GalServiceMsg.success("取消签章成功").setData(keyList);
    }


    /**
     * Maps the configured signature sequence to the status a voucher has when it is signed. AUDSIG
     * (audit then sign) gives AUDITED and SIGAUD (sign then audit) gives FREE. A null or any other
     * sequence gives UNDEFINED, which both callers turn into a fail message.
     */
    private VouStatus getPrepareStatus(VoucherQO voucherQO){
        CashSigSeqEnum cashSigSeq = vouOptionService.getCashVoucherSigSequence(voucherQO);
        // 签章流程设置错误
        if(cashSigSeq == null){
            return VouStatus.UNDEFINED;
        }
        // 先审后签，则取审核状态
        if(AUDSIG == cashSigSeq){
            return VouStatus.AUDITED;
        } else if (SIGAUD == cashSigSeq) { // 先签后审，则取自由态
            return VouStatus.FREE;
        }else{
            return UNDEFINED;
        }
    }
}
