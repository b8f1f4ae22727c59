package com.soldanix.gal.service.memo.faac.internal;

import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * Revokes asset cards in batch, and deletes them by id.
 */
public interface IFaacRemoveService {
    /**
     * 资产批量撤销
     * @param faacQO
     * @return
     */
    CheckMsg remove(MemoFaacQO faacQO);

    /**
     * 批量删除
     * @param faacIds
     * @return
     */
    CheckMsg delByFaacIds(List<String> faacIds);
}
