/*
 * Standalone MadSubEmp mapper with inserts, deletes, an update by id, and reads by id, by id list
 * or by query entity.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadSubEmp;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 人员申报信息Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadSubEmpDao {

    void insert(MadSubEmp subEmp);

    void delById(String id);

    void delByIds(List<String> ids);

    void del(MadSubEmp query);

    void updateById(MadSubEmp subEmp);

    MadSubEmp selectById(String id);

    List<MadSubEmp> selectByIds(List<String> recIds);

    List<MadSubEmp> select(MadSubEmp query);

    Integer count(MadSubEmp query);

    void insertSelective(MadSubEmp subEmp);

    /**
     * Returns an int that MyBatis sets to the affected row count, unlike the void single-row
     * writes.
     */
    int insertSubEmps(List<MadSubEmp> subEmps);
}
