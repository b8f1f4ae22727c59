/*
 * Declares reading plan rows for a list of plan ids and deleting plan rows by their ledger id.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.memo.GalMemoLtdApPlanDO;

import java.util.List;

public interface IMemoLtdApPlanService {

    List<GalMemoLtdApPlanDO> getMemoLtdApList(List<String> planIds);
    /**
     * 根据台账id删除
     * @param id
     */
    void removeByMemoId(String id);
}
