package com.soldanix.gal.api.memo.vou;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.entity.memo.MemoFaacGenVouQO;

/**
 * 固定资产生成凭证功能接口，不要有编辑、折旧相关参数，【这边只处理生成凭证的逻辑】；
 *
 */
public interface IMemoFaacVoucherService {

    /**
     * 固定资产生成凭证；
     */
    GalServiceMsg genVoucher(MemoFaacGenVouQO genVouQO, MemoFaacEnum.FaacAction action) throws MemoBusinessException;

    /**
     * 判断台帐是否已生成凭证；
     */
    boolean isExists(MemoFaacGenVouQO genVouQO, MemoFaacEnum.FaacAction action) throws MemoBusinessException;
}
