/*
 * Passes long-term loan plan reads for a list of memo ids, and deletion by memo id, straight to
 * GalMemoLtdLoanPlanDao, adding no logic of its own.
 */
package com.soldanix.gal.service.memo;

import com.soldanix.gal.api.memo.IMemoLtdLoanPlanService;
import com.soldanix.gal.dao.memo.GalMemoLtdLoanPlanDao;
import com.soldanix.gal.entity.memo.GalMemoLtdLoanPlanDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class MemoLtdLoanPlanServiceImpl implements IMemoLtdLoanPlanService {

    @Autowired
    GalMemoLtdLoanPlanDao galMemoLtdLoanPlanDao;

    @Override
    public List<GalMemoLtdLoanPlanDO> getMemoLtdLoanList(List<String> memoIds) {
        return galMemoLtdLoanPlanDao.getMemoLtdLoanList(memoIds);
    }

    /**
     * Joins a caller's transaction or starts one, with a 20-second timeout, and rolls back on any
     * exception, checked ones included.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 20)
    @Override
    public void removeByMemoId(String memoId) {
        galMemoLtdLoanPlanDao.removeByMemoId(memoId);
    }

}
