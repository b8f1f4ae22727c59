/*
 * Declares a second MyBatis mapper over MadCommon. Apart from count, insert and
 * updateByPrimaryKey, every method takes a loosely typed Map of conditions. Rows come back either
 * as MadCommon objects or as column-keyed maps.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadCommonDao_r {
    int count(MadCommon common);

    int insert(MadCommon common);

    /**
     * Single-result select: null when no row matches, TooManyResultsException when more than one
     * does.
     */
    MadCommon selectByPrimaryKey(Map conditionMap);

    int updateByPrimaryKey(MadCommon common);

    int deleteSelfWithLeaf(Map conditionMap);

    /**
     * Each list element is one row as a column-label-to-value map, so callers read fields by the
     * statement's column aliases.
     */
    List<Map<String, Object>> selectByCode(Map map);

    List<Map<String, Object>> selectByCodePk(Map conditionMap);

    List<Map<String, Object>> getLeafInfoByCode(Map conditionMap);

    int updateIsLeafByCode(Map conditionMap);

    int disEnaleSelfWithLeaf(Map conditionMap);

    int enaleSelfWithLeaf(Map conditionMap);

    List<MadCommon> select(Map conditionMap);

    List<MadCommon> selectByIds(Map conditionMap);

    int insertAgencyCode(Map map);

    List<Map<String, Object>> countAgencyUse(Map conditionMap);

    List<Map<String, Object>> getUpInfo(Map conditionMap);

    List<MadCommon> selectAgyCommon(Map conditionMap);

    String selectMaxChrCode(Map<String, Object> map);

    List<Map<String, Object>> getEntityByEleCodeRefRel(Map<String, Object> paramMap);

    List<Map<String, Object>> getEntityByEleCode(Map<String, Object> paramMap);
}
