/*
 * Declares paged listing, single lookup, save, modify, removal and status changes for
 * GalMemoLtdBondVO records, with each write answering GalServiceMsg.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.memo.MemoLtdQO;
import com.soldanix.gal.vo.memo.GalMemoLtdBondVO;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

public interface IMemoLtdBondService {

    PageResult<GalMemoLtdBondVO> list(MemoLtdQO params);

    GalMemoLtdBondVO getGalMemoLtdBond(MemoLtdQO qo);

    GalServiceMsg save(GalMemoLtdBondVO params);

    GalServiceMsg modify(GalMemoLtdBondVO params);

    /**
     * Removal takes a MemoLtdQO rather than a list of ids.
     */
    GalServiceMsg removeByIds(MemoLtdQO params);

    GalServiceMsg modifyStatus(List<MemoLtdQO> bondList);
}
