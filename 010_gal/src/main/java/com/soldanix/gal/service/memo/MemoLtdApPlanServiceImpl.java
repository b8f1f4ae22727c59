/*
 * Thin service over GalMemoLtdApPlanDao that lists plan rows for a set of memo ids and deletes the
 * rows of one memo, passing arguments straight through.
 */
package com.soldanix.gal.service.memo;

import com.soldanix.gal.api.memo.IMemoLtdApPlanService;
import com.soldanix.gal.dao.memo.GalMemoLtdApPlanDao;
import com.soldanix.gal.entity.memo.GalMemoLtdApPlanDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class MemoLtdApPlanServiceImpl implements IMemoLtdApPlanService {

    @Autowired
    GalMemoLtdApPlanDao galMemoLtdApPlanDao;

    @Override
    public List<GalMemoLtdApPlanDO> getMemoLtdApList(List<String> memoIds) {
        return galMemoLtdApPlanDao.getMemoLtdApList(memoIds);
    }

    /**
     * The delete runs in a transaction with a 20-second timeout that rolls back on any exception,
     * checked or unchecked.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 20)
    public void removeByMemoId(String memoId) {
        galMemoLtdApPlanDao.removeByMemoId(memoId);
    }
}
