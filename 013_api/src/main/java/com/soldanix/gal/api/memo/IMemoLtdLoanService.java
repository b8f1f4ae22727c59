/*
 * Declares the contract for GalMemoLtdLoanVO records, with the same layout as IMemoLtdApService:
 * paged and plain listing, single lookup, save, modify, state update, attachCnt, removal and batch
 * repayment.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.memo.GalMemoLtdLoanDO;
import com.soldanix.gal.qo.memo.MemoLtdLoanQO;
import com.soldanix.gal.vo.memo.GalMemoLtdLoanVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

public interface IMemoLtdLoanService {

    PageResult<GalMemoLtdLoanVO> pageList(MemoLtdLoanQO params);

    GalMemoLtdLoanVO getGalMemoLtdLoan(MemoLtdLoanQO qo);

    /**
     * State updates take a list of MemoLtdLoanQO, so several records can change in one call.
     */
    CheckMsg updateState(List<MemoLtdLoanQO> params);

    CheckMsg save(GalMemoLtdLoanVO params);

    CheckMsg modify(GalMemoLtdLoanVO params);

    CheckMsg attachCnt(GalMemoLtdLoanDO params);

    CheckMsg remove(List<GalMemoLtdLoanVO> list);

    List<GalMemoLtdLoanVO> getMemoLtdLoanList(MemoLtdLoanQO qo);

    CheckMsg repayBatch(List<MemoLtdLoanQO> list);
}
