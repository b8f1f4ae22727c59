/*
 * Declares the contract for GalMemoNote records: info and paged listing through MemoNoteQO, insert
 * and update, the accept, transfer and retreat steps, removal, and a memo info lookup that returns
 * CheckMsg.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.memo.GalMemoNote;
import com.soldanix.gal.qo.memo.MemoNoteQO;
import com.soldanix.gal.vo.memo.GalMemoBillInfoVO;
import com.soldanix.gal.vo.memo.GalMemoNoteVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

/**
 * @Title: IMemoRandvnBillService
 * @ProjectName gal
 */
public interface IMemoRandvnBillService {
    
    GalMemoBillInfoVO info(MemoNoteQO memoNoteQO);

    PageResult<GalMemoNoteVO> pageList(MemoNoteQO memoNoteQO);

    CheckMsg insert(GalMemoNote galMemoNote);

    CheckMsg update(GalMemoNote galMemoNote);

    CheckMsg accept(GalMemoNote galMemoNote);

    /**
     * Transfer is the only method here declared to throw a checked Exception, so callers must
     * handle it.
     */
    CheckMsg transfer(GalMemoNote galMemoNote) throws Exception;

    CheckMsg retreat(GalMemoNote galMemoNote);

    CheckMsg remove(GalMemoNote memoNote);

    CheckMsg getMemoInfo(MemoNoteQO qo);
}
