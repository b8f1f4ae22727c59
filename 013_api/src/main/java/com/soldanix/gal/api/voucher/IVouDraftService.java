/*
 * Declares the voucher draft service: drafts are listed and fetched by a VouDraftQO, saved as a
 * whole VoucherVO and removed by query object.
 */
package com.soldanix.gal.api.voucher;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VouDraftQO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.List;

/**
 * <p>
 * 凭证草稿表 服务类
 * </p>
 */
public interface IVouDraftService{

    /**
     * 查找草稿记录
     */
    List<VoucherVO> list(VouDraftQO qo);

    /**
     * Returns one draft for the same query type that list uses.
     */
    VoucherVO get(VouDraftQO qo);

    /**
     * 删除草稿
     */
    GalServiceMsg removeById(VouDraftQO vo);

    /**
     * 保存草稿
     */
    GalServiceMsg save(VoucherVO vo);
}
