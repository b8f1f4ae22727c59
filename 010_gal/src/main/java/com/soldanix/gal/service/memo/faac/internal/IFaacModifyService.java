package com.soldanix.gal.service.memo.faac.internal;

import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.vo.memo.GalMemoFaacAdjustDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * Changes existing asset cards: general changes, category change, depreciation amount adjustment,
 * and batch updates of card fields or voucher ids. Results come back as CheckMsg.
 */
public interface IFaacModifyService {
    /**
     * 资产变动
     * @param faac
     * @return
     */
    CheckMsg modify(GalMemoFaacVO faac);

    /**
     * 资产分类修改
     * @param faacQO
     * @return
     */
    CheckMsg modifyFatype(MemoFaacQO faacQO);

    /**
     * 修改折旧摊销明细
     * @param adjustDepr
     * @return
     */
    CheckMsg modifyDeprAmt(GalMemoFaacAdjustDeprVO adjustDepr);

    /**
     * 批量修改资产
     * @param faacList
     * @return
     */
    CheckMsg updateBatch(List<GalMemoFaacVO> faacList);

    /**
     * 批量修改凭证信息
     * @param faacList
     * @return
     */
    CheckMsg updateBatchVouId(List<GalMemoFaacVO> faacList);
}
