/*
 * Maps GalMemoFaacDO and GalMemoFaacVO through the GalDao base and adds grouped and summed reads,
 * batch writes, lookups by depreciation period or source id, and a type update. Batch updates come
 * in entity, VO and vouId-only forms, and each is its own statement.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 表 gal_memo_faac 的持久层接口
 */
@Indexed
@MyBatisDao
public interface GalMemoFaacDao extends GalDao<GalMemoFaacDO, GalMemoFaacVO> {

    /**
     * 按固定资产类型分组聚合 合计
     * @param params
     * @return
     */
    List<GalMemoFaacVO> selectGroupByFaType(Map<String,Object> params);

    /**
     * 根据条件获取资产总和
     * @param params
     * @return
     */
    GalMemoFaacVO selectSumAmt(Map<String, Object> params);

    /**
     * 查询固定资产信息超过单笔固定资产信息，添加折旧记录数
     *
     * @param params
     * @return
     */
    List<GalMemoFaacVO> selectWithDepr(Map<String, Object> params);

    /**
     * 批量更新固定资产信息
     *
     * @param faacList
     */
    void updateBatch(List<? extends GalMemoFaacDO> faacList);

    /**
     * 批量更新固定资产信息vo
     *
     * @param faacVOList
     */
    void updateBatchVO(List<GalMemoFaacVO> faacVOList);

    /**
     * 批量更新固定资产分配表vouId
     * @param faacVOList
     */
    void updateBatchVouId(List<GalMemoFaacVO> faacVOList);

    /**
     * With a raw Map parameter the statement reads its keys by name, and nothing checks those keys
     * at compile time.
     */
    List<GalMemoFaacVO> selectByDeprFiscal(Map params);

    /**
     * Inserts the whole list of VOs in one call; MyBatis exposes a lone unannotated List under its
     * default list name.
     */
    void batchInsert(List<GalMemoFaacVO> param);

    @Override
    void updateById(GalMemoFaacDO faacDO);

    /**
     * GalMemoFaacDeprDao has a method with the same name and parameter; the two sit in separate
     * mapper namespaces and run separate statements.
     */
    void updateFatype(Map params);

    /**
     * 根据srcFaacIds获取未逻辑删除的数据
     * @return
     * @param srcIds
     */
    List<GalMemoFaacVO> selectBySrcIds(@Param("srcIds") List<String> srcIds);
}
