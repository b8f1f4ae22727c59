/*
 * Declares the contract for GalMemoLtdApVO records: paged and plain listing, single lookup, save,
 * modify, batch state update, attachCnt, removal and batch repayment, with writes answering
 * CheckMsg.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.memo.GalMemoLtdApDO;
import com.soldanix.gal.qo.memo.MemoLtdApQO;
import com.soldanix.gal.vo.memo.GalMemoLtdApVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

public interface IMemoLtdApService {

    PageResult<GalMemoLtdApVO> pageList(MemoLtdApQO params);

    CheckMsg updateState(List<MemoLtdApQO> params);

    CheckMsg save(GalMemoLtdApVO params);

    CheckMsg modify(GalMemoLtdApVO params);

    CheckMsg attachCnt(GalMemoLtdApDO params);

    List<GalMemoLtdApVO> getMemoLtdList(MemoLtdApQO qo);

    CheckMsg remove(List<GalMemoLtdApVO> list);

    CheckMsg repayBatch(List<MemoLtdApQO> list);

    /**
     * Takes a MemoLtdApQO, although the parameter is named name, and returns a single record.
     */
    GalMemoLtdApVO getMemoLtdAp(MemoLtdApQO name);
}
