/*
 * Standalone MadSubBudget mapper with inserts, deletes, an update by id, and reads by id, by id
 * list or by query entity.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadSubBudget;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 债权资金表Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadSubBudgetDao {

    void insert(MadSubBudget madSubBudget);

    void delById(String id);

    void delByIds(List<String> ids);

    void del(MadSubBudget madSubBudget);

    void updateById(MadSubBudget madSubBudget);

    MadSubBudget selectById(String id);

    List<MadSubBudget> selectByIds(List<String> recIds);

    List<MadSubBudget> select(MadSubBudget query);

    void insertSelective(MadSubBudget madSubBudget);

    Integer count(MadSubBudget query);

    /**
     * This list insert returns an int, which MyBatis sets to the affected row count; the other
     * writes return nothing.
     */
    int insertSubBudgets(List<MadSubBudget> dataList);
}
