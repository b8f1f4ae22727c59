package com.soldanix.fr.api.zghjs;

import com.soldanix.fr.entity.zghjs.FrZghJsSummaryAgy;

import java.util.List;

/**
 * Summary units hang off a relation id, a scheme or an instruction; deletes take type to choose
 * the kind.
 */
public interface IFrZghJsSummaryAgyService {

    /**
     * 批量添加
     * @param agyList
     * @return
     */
    int insertBatch(List<FrZghJsSummaryAgy> agyList);

    /**
     * 根据关联id删除汇总单位
     * @param scheId
     * @param type
     * @return
     */
    int deleteByRelationId(String scheId, Integer type);

    /**
     * 批量删除汇总单位
     * @param idList
     * @param type
     * @return
     */
    int deleteByRelationIds(List<String> idList, Integer type);

    /**
     * 根据方案Id或指示id  查询其对应的汇总单位编码
     * @param agy
     * @return
     */
    List<FrZghJsSummaryAgy> selectByRelationId(FrZghJsSummaryAgy agy);

    List<FrZghJsSummaryAgy> selectByCond(FrZghJsSummaryAgy agy);

}
