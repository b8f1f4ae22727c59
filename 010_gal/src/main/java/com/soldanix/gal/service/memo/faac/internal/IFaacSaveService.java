package com.soldanix.gal.service.memo.faac.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * Creates asset cards one at a time, in batch or by copying. saveMemoFaacs reports through
 * GalServiceMsg; the other methods report through CheckMsg.
 */
public interface IFaacSaveService {
    /**
     * 资产卡片新增
     * @param faac
     * @return
     */
    CheckMsg save(GalMemoFaacVO faac);

    /**
     * 资产卡片批量保存
     * @param faacList
     * @return
     */
    GalServiceMsg saveMemoFaacs(List<GalMemoFaacVO> faacList);

    /**
     * 资产批量新增
     * @param faacList
     * @return
     */
    CheckMsg insertBatch(List<GalMemoFaacVO> faacList);

    /**
     * 资产复制
     * @param faac
     * @return
     */
    CheckMsg copy(GalMemoFaacVO faac);
}
