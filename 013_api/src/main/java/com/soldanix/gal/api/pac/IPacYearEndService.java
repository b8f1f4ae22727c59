/*
 * Declares year-end operations, each returning GalServiceMsg. Listing, prepare and voucher
 * generation take PacQO or PacGeneratVoucherQO inputs. Save, reorder and enable switching reuse
 * the PacTypeDefinedVO and PacTypeQO types used by IPacTypeDefinedService.
 */
package com.soldanix.gal.api.pac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.pac.PacTypeQO;
import com.soldanix.gal.qo.pac.PacYearEndQO;
import com.soldanix.gal.vo.pac.type.PacTypeDefinedVO;

/**
 * 关联分管要在统一端执行
 * 年末结转只有计提类型/损益结转情况部分
 * @Description: 年末结转
 */
public interface IPacYearEndService {

    GalServiceMsg getYearPacTypeList(PacQO pacQO);

    GalServiceMsg prepare(PacQO pacQO);

    /**
     * @Description: 一键生成凭证，一对一生成凭证
     * @param: pacQO
     */
    GalServiceMsg generateVoucher(PacGeneratVoucherQO pacQO);

    GalServiceMsg save(PacTypeDefinedVO defineVO);

    /**
     * @Description: 按类型的顺序重置
     * @param: qo
     */
    GalServiceMsg reorder(PacTypeQO qo);

    /**
     * @Description: 启停
     * @param: qo
     */
    GalServiceMsg switchEnableStatus(PacTypeQO qo);

    /**
     * The status comes back wrapped in a GalServiceMsg, not as a typed value.
     */
    GalServiceMsg getYearEndStatus(PacYearEndQO qo);
}
