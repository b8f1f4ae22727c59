/*
 * Declares two paged queries over aging write-off detail. Both take the same GalAcarecoDetailQO.
 */
package com.soldanix.gal.api.acareco;

import com.soldanix.gal.bean.acareco.RowBeanAcarecoDetailVO;
import com.soldanix.gal.qo.acareco.GalAcarecoDetailQO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.pub.common.bean.PageResult;

/**
 * 账龄核销明细
 */
public interface IGalAcarecoDetailService {

    /**
     * 分页查询
     * @param acarecoQO 核销条件
     * @return 分页对象
     */
    PageResult<VoucherDetailVO> pageList(GalAcarecoDetailQO acarecoQO);

    /**
     * Takes the same query type as pageList but returns RowBeanAcarecoDetailVO rows instead of
     * VoucherDetailVO.
     */
    PageResult<RowBeanAcarecoDetailVO> list(GalAcarecoDetailQO acarecoQO);

}
