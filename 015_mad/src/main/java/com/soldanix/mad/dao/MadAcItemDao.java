/*
 * MyBatis mapper for MadAcItem rows on top of PtyDao, with unit-scoped and global reads,
 * level-range queries through MadAcitemQO, and a map-driven bulk insert.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.qo.MadAcitemQO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadAcItemDao extends PtyDao<MadAcItem> {
    /**
     * 查询所有明细功能科目
     * @param agyListAcItem
     *                  单位信息
     * @return
     *              跟据单位信息查询的科目
     */
    List<Map> selectByAgy(MadAcItem agyListAcItem);

    /**
     * Raw Map in and out: the result keys are the column aliases of the mapped statement, so
     * callers read values by those names.
     */
    List<Map> selectAgyCacheInfo(Map agyMap);

    List<Map> selectGlobalCacheInfo(Map globalMap);

    /**
     *查询单位所有可能科目
     * @param condition
     *                  查询条件
     * @return
     *                  单位所有可能科目
     */
    List<MadAcItemVO> selectPossibleAgyAcitem(MadAcItem condition);

    /**
     * 根据等级范围查询所有功能科目
     *
     * @param madAcitemQO
     *              功能科目查询对象
     * @return
     *              功能科目
     */
    List<MadAcItemVO> selectByQo(MadAcitemQO madAcitemQO);

    /**
     * 根据功能科目查询原子对象的code
     * @param map
     * @return
     */
    List<Map<String,Object>> selectAtomCodeByAcitem(Map<String, Object> map);

    /**
     * Returns nothing, so callers get no count of inserted rows; all inputs arrive through the
     * untyped map.
     */
    void insertBatchByMof(Map map);

}
