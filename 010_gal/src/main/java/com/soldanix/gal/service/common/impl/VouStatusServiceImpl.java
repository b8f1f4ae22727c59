/*
 * Builds the ordered list of voucher status choices for a query from two option settings: whether
 * duplicate audit is enabled and the cash voucher signature order. The fixed segments are built
 * once in the static block, and each call copies the chosen segments into a new list in a fixed
 * order: free first, then the audit and signature steps, then posted and cancelled.
 */
package com.soldanix.gal.service.common.impl;

import com.soldanix.gal.api.common.IVouStatusService;
import com.soldanix.gal.common.voucher.VouOptionEnum.CashSigSeqEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.vo.GalCommonVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed @Service
public class VouStatusServiceImpl implements IVouStatusService{

    @Autowired
    private IVouOptionService iVouOptionService;

    /**
     * Shared segments that are never modified after the static block; they are only read by
     * concat.
     */
    private static List<GalCommonVO> PRE_COMMON_LIST = new ArrayList<>();
    private static List<GalCommonVO> SUFFIX_COMMON_LIST = new ArrayList<>();
    private static List<GalCommonVO> PRE_AUD_DUP_LIST = new ArrayList<>();
    private static List<GalCommonVO> PRE_SIG_LIST = new ArrayList<>();
    private static List<GalCommonVO> PRE_AUD_LIST = new ArrayList<>();

    public static final  String  openStatus = "1";
    private final static GalCommonVO dupAudited = new GalCommonVO(VoucherEnum.VouStatus.DUP_AUDITED.getCode(),
            VoucherEnum.VouStatus.DUP_AUDITED.getName());

    static{
        PRE_COMMON_LIST.add(new GalCommonVO(VoucherEnum.VouStatus.FREE.getCode(),
                VoucherEnum.VouStatus.FREE.getName()));

        PRE_AUD_LIST.add(new GalCommonVO(VoucherEnum.VouStatus.AUDITED.getCode(),
                VoucherEnum.VouStatus.AUDITED.getName()));

        PRE_AUD_DUP_LIST.add(new GalCommonVO(VoucherEnum.VouStatus.AUDITED.getCode(),
                VoucherEnum.VouStatus.AUDITED.getName()));
        PRE_AUD_DUP_LIST.add(new GalCommonVO(VoucherEnum.VouStatus.DUP_AUDITED.getCode(),
                VoucherEnum.VouStatus.DUP_AUDITED.getName()));


        // The signature step uses the literal code "SIG" rather than a VouStatus code.
        PRE_SIG_LIST.add(new GalCommonVO("SIG", "已签章"));
        SUFFIX_COMMON_LIST.add(new GalCommonVO(VoucherEnum.VouStatus.POSTED.getCode(),
                VoucherEnum.VouStatus.POSTED.getName()));
        SUFFIX_COMMON_LIST.add(new GalCommonVO(VoucherEnum.VouStatus.CANCELLED.getCode(),
                VoucherEnum.VouStatus.CANCELLED.getName()));
    }

    @Override public List<GalCommonVO> getStatus(GalQO galQO) {
        boolean dupAuditedEnabled = iVouOptionService.isDupAuditedEnabled(galQO);
        CashSigSeqEnum cashSigSequence = iVouOptionService.getCashVoucherSigSequence(galQO);
        // A missing setting is treated as DISABLE, which falls to the last branch with no
        // signature step.
        cashSigSequence = cashSigSequence == null ? CashSigSeqEnum.DISABLE : cashSigSequence;

        // AUDSIG puts audit before signature. With duplicate audit enabled this gives free,
        // audited, dup audited, SIG, posted, cancelled, which is six entries.
        if(CashSigSeqEnum.AUDSIG.equals(cashSigSequence)) {
            if(dupAuditedEnabled) {
                return concat(PRE_COMMON_LIST,PRE_AUD_DUP_LIST,PRE_SIG_LIST,SUFFIX_COMMON_LIST);
            }
            return concat(PRE_COMMON_LIST,PRE_AUD_LIST,PRE_SIG_LIST,SUFFIX_COMMON_LIST);
        } else  if(CashSigSeqEnum.SIGAUD.equals(cashSigSequence)) {

            if(dupAuditedEnabled) {
                return concat(PRE_COMMON_LIST,PRE_SIG_LIST,PRE_AUD_DUP_LIST,SUFFIX_COMMON_LIST);
            }
            return concat(PRE_COMMON_LIST,PRE_SIG_LIST,PRE_AUD_LIST,SUFFIX_COMMON_LIST);

        } else {
            if(dupAuditedEnabled) {
                return concat(PRE_COMMON_LIST,PRE_AUD_DUP_LIST,SUFFIX_COMMON_LIST);
            }
            return concat(PRE_COMMON_LIST,PRE_AUD_LIST,SUFFIX_COMMON_LIST);
        }
    }

    /**
     * Each call returns a new ArrayList, so callers that change the result leave the static
     * segments untouched.
     */
    private List<GalCommonVO> concat(List<GalCommonVO>... commonVos){
        List<GalCommonVO> restGalCommonList = new ArrayList<>();
        for (List<GalCommonVO> galCommonVO : commonVos) {
            restGalCommonList.addAll(galCommonVO);
        }
        return restGalCommonList;
    }
}
