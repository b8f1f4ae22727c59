/*
 * Stand-alone MyBatis mapper for MadAce records, not built on PtyDao, so it declares its own
 * insert, update, delete and query methods, plus account-set scoped map reads and a map-driven
 * bulk insert.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAce;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadAceDao {
    int deleteByPrimaryKey(MadAce madAce);

    int deleteByChrId(String id);

    void deleteByAcs(MadAce entity);

    void del(MadAce entity);

    int insert(MadAce madAce);

    int updateByPrimaryKeySelective(MadAce madAce);

    int updateByPrimaryKey(MadAce madAce);

    MadAce selectByPrimaryKey(MadAce madAce);

    /**
     * Two primary-key reads exist: selectByPrimaryKey takes the entity, this one a bare id string.
     */
    MadAce selectById(String id);

    List<MadAce> select(MadAce entity);

    List<MadAce> selectByAcs(MadAce entity);

    int count(MadAce entity);

    List<MadAce> selectByMadCode(MadAce entity);

    List<MadAce> selectByMadName(MadAce entity);

    List<Map> selectAceByAcb(Map acbMap);

    List<Map> selectSysAceByAcb(Map acbMap);

    List<Map> selectGlobalCacheInfo(Map globalMap);

    void insertBatchByMof(Map map);
}
