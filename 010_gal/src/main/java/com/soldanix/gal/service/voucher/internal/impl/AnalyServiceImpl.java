/*
 * Analyses one voucher by id. It checks the request, reloads the stored voucher, runs cashflow
 * analysis, then acareco analysis, assignment and update, and returns the voucher's key object. A
 * missing id or voucher comes back as a failed GalServiceMsg with a message, not as an exception.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.acareco.IAcarecoAnalyService;
import com.soldanix.gal.api.cashflow.ICashflowAnalyService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IAnalyService;
import com.soldanix.gal.vo.voucher.VoucherVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 凭证分析实现类
 *
 */
@Indexed
@Service
public class AnalyServiceImpl implements IAnalyService {

    private static final Logger log = LoggerFactory.getLogger(AnalyServiceImpl.class);

    @Autowired
    IVoucherQueryService iVoucherQueryService;


    /**
     * Lazy, so Spring injects a proxy and resolves the real bean on first call rather than at
     * startup.
     */
    @Autowired
    @Lazy
    IAcarecoAnalyService iAcarecoAnalyService;

    @Autowired
    @Lazy
    ICashflowAnalyService iCashflowAnalyService;

    @Override
    public GalServiceMsg analy(VoucherVO paramVoucherVO) {
        // Only vouId is read from the argument. The voucher is then reloaded, so the analysis
        // works on stored data, not on the caller's copy.
        if (paramVoucherVO == null || paramVoucherVO.getVouId() == null) {
            return GalServiceMsg.fail("请求参数为空，凭证id为空");
        }
        VoucherVO voucherVO = iVoucherQueryService.selectOneVoucher(new VoucherQO(paramVoucherVO.getVouId()));
        if (voucherVO == null) {
            return GalServiceMsg.fail("凭证未找到，请刷新后重试");
        }
        // 分析现金流量、往来
        iCashflowAnalyService.anylyCashflow(voucherVO);
        iAcarecoAnalyService.anylyAcareco(voucherVO);
        // 分配往来并按凭证更新
        iAcarecoAnalyService.assignAcareco(voucherVO);
        iAcarecoAnalyService.updateAcarecoByVou(voucherVO);

        return GalServiceMsg.success("凭证分析完成").setData(voucherVO.keyVO());
    }
}
