/*
 * Declares getAll filtered by a GalMemoUnidyca, paged listing through MemoQO, and insert, update,
 * restore and remove writes answering with CheckMsg.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.memo.GalMemoUnidyca;
import com.soldanix.gal.qo.memo.MemoQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

public interface IMemoUnidycaService {
    
    /**
     * getAll takes an entity as its filter, while pageList takes a MemoQO.
     */
    List<GalMemoUnidyca> getAll(GalMemoUnidyca galMemoUnidyca);

    PageResult<GalMemoUnidyca> pageList(MemoQO memoQO);

    CheckMsg insert(GalMemoUnidyca galMemoUnidyca);

    CheckMsg update(GalMemoUnidyca galMemoUnidyca);

    CheckMsg restore(GalMemoUnidyca galMemoUnidyca);

    CheckMsg remove(GalMemoUnidyca galMemoUnidyca);
}
