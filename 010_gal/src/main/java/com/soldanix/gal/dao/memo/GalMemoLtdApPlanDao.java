/*
 * Manages plan rows keyed by memo id: batch insert and update, lookups by one or many memo ids,
 * and deletes by memo id, by voucher id or through delByMemoIdIndex. Each of these methods is a
 * distinct statement, even where two of them delete by the same key.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoLtdApPlanDO;
import com.soldanix.gal.vo.memo.GalMemoLtdApPlanVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * @ClassName: GalMemoLtdApPlan-Dao
 * @Description: 债券发行计划Dao
 */
@Indexed
@MyBatisDao
public interface GalMemoLtdApPlanDao extends GalDao<GalMemoLtdApPlanDO, GalMemoLtdApPlanVO>{

    /**
     * Inserts the entity list in one call; the single unannotated List binds under MyBatis's
     * default list name.
     */
    void insertBatch(List<GalMemoLtdApPlanDO> planDOList);

    /**
     * Both this and removeByMemoId delete by memo id, one for a list and one for a single id, as
     * separate statements.
     */
    void delByMemoIds(List<String> memoIds);

    /**
     * 根据模型ID列表获取债券摊销计划
     * @param ids
     */
    List<GalMemoLtdApPlanDO> getMemoLtdApList(List<String> ids);

    /**
     * 根据模型ID删除债券摊销计划
     * @param id
     */
    void removeByMemoId(String id);


    /**
     * 根据模型ids获取应付债券列表(对外接口使用)
     * @param memoIds
     * @return
     */
    List<GalMemoLtdApPlanDO> selectByMemoIds(List<String> memoIds);

    /**
     * 根据凭证ID列表删除掉失效的贷款列表
     * @param vouIds
     */
    void delByVouIds(List<String> vouIds);

    /**
     * 批量更新摊销计划
     * @param param
     */
    void updateBatch(List<GalMemoLtdApPlanDO> param);

    /**
     * 删除会计期间之后摊销计划
     * @param param
     */
    void delByMemoIdIndex(List<GalMemoLtdApPlanDO> param);
}
