/*
 * Mirrors GalMemoLtdApPlanDao for GalMemoLtdLoanPlanDO rows: batch insert and update, lookups by
 * memo ids, and deletes by memo id, by voucher id or through delByMemoIdIndex. Every one of these
 * operations keys on the memo id or the voucher id that a plan row carries.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoLtdLoanPlanDO;
import com.soldanix.gal.vo.memo.GalMemoLtdLoanPlanVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * @ClassName: GalMemoLtdLoanPlan-Dao
 * @Description: 长期借款利息（待摊摊销计划表）Dao
 */
@Indexed
@MyBatisDao
public interface GalMemoLtdLoanPlanDao extends GalDao<GalMemoLtdLoanPlanDO, GalMemoLtdLoanPlanVO>{

    /**
     * Inserts the whole list in one call; the list binds under MyBatis's default name for a lone
     * List parameter.
     */
    void insertBatch(List<GalMemoLtdLoanPlanDO> planDOList);

    /**
     * Deletes plans for several memo ids at once, whereas removeByMemoId below handles just one.
     */
    void delByMemoIds(List<String> memoIds);

    /**
     * 根据模型ID列表获取长期借款奖金摊销计划
     * @param ids
     */
    List<GalMemoLtdLoanPlanDO> getMemoLtdLoanList(List<String> ids);

    /**
     * 根据模型ID删除长期借款奖金摊销计划
     * @param id
     */
    void removeByMemoId(String id);

    /**
     * 根据模型ids获取长期借款奖金摊销计划列表(对外接口用)
     * @param memoIds
     * @return
     */
    List<GalMemoLtdLoanPlanDO> selectByMemoIds(List<String> memoIds);

    /**
     * 删除贷款相关摊销计划
     * @param vouIds
     */
    void delByVouIds(List<String> vouIds);


    /**
     * 根据期间批量更新摊销计划
     * @param param
     */
    void updateBatch(List<GalMemoLtdLoanPlanDO> param);

    /**
     * 删除会计期间之后预提计划
     * @param param
     */
    void delByMemoIdIndex(List<GalMemoLtdLoanPlanDO> param);


}
