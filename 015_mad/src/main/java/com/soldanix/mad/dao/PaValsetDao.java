/*
 * Declares data access for PaValset value sets over PtyDao. It covers lookups by code or by a
 * criteria object, counts of value sets sharing a code, and dynamic insert, update and delete by
 * criteria. It also has list-based batch select and insert, a map-driven batch insert, and a query
 * that returns untyped maps for global cache information.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.PaValset;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface PaValsetDao extends PtyDao<PaValset>{

    List<PaValset> selectByValsetCode(PaValset paValset);

    List<Map> selectGlobalCacheInfo(Map params);

    /**
     * 查询值集列表
     */
    List<PaValset> selectByCode(PaValset paValset);

    /**
     * 根据code查询值集个数
     */
    int countUpdate(PaValset paValset);

    /**
     * 根据code查询数据库中相同值集的个数
     * @param code
     */
    int countByCode(String code);

    /**
     * 根据条件动态值集更新
     * @param paValset
     */
    int updateValSet(PaValset paValset);

    /**
     *   值集修改
     * @param paValset
     */
    int updateSet(PaValset paValset);
    /**
     * 根据条件动态值集删除
     * @param paValset
     */
    int deleteValeSet(PaValset paValset);
    /**
     * 根据动态sql进行插入值集数据
     * @param paValset
     */
    int insertValeSet(PaValset paValset);

    List<PaValset> allValeSet();
    /**
     * 根据动态条件查询值集
     * @param paValset
     */
    PaValset queryValeSet(PaValset paValset);

    /**
     * 根据动态sql，值集删除
     * @param paValset
     */
    int deleteSet(PaValset paValset);

    /**
     * 根据条件查询所有值集
     * @param paValset
     */
    List<PaValset> allValeSets(PaValset paValset);

    List<PaValset> selectBatch(List<PaValset> paValsetList);

    int insertBatch(List<PaValset> paValsetList);

    List<PaValset> selectByValsetList(@Param("valsetList") List<String> valsetList, @Param("fiscal")Integer fiscal, @Param("isEnable")int isEnable);

    void insertBatchByMof(Map param);

}
