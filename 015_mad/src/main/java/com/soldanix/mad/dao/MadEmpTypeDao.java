/*
 * Plain mapper for MadEmpType covering a template query, a selective insert, and update, delete
 * and lookup by id.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadEmpType;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadEmpTypeDao {

    List<MadEmpType> select(MadEmpType param);

    int insertSelective(MadEmpType entity);

    int delById(String id);

    int updateById(MadEmpType entity);

    /**
     * Single-result select by id string; null when no row matches.
     */
    MadEmpType selectById(String id);

}
