/*
 * Declares prepare, which builds a PacPrepareCommonVO from a PacQO, and generateVoucher, which
 * takes a PacGeneratVoucherQO and reports through GalServiceMsg.
 */
package com.soldanix.gal.api.pac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareCommonVO;

/**
 * 外汇损益生成凭证服务
 */
public interface IPacExaService {
    PacPrepareCommonVO prepare(PacQO pacQO);

    GalServiceMsg generateVoucher(PacGeneratVoucherQO pacGeneratVoucherQO);
}
