/*
 * Mapper for MadSubject on PtyDao that adds a selective insert, an id-keyed delete and a
 * map-shaped read.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadSubject;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 基础字典-科目Dao
 *
 */
@Indexed
@MyBatisDao
public interface MadSubjectDao extends PtyDao<MadSubject> {

    /**
     * <p>
     * 选择性插入科目信息
     * </p>
     *
     * @param qo
     */
    void insertSelective(MadSubject qo);

    void deleteProjectId(String id);

    /**
     * Param binds the list as list, and each row comes back as a Map from column to value.
     */
    List<Map<String, Object>> selectSubjectListMap(@Param("list")List<String> list);
}
