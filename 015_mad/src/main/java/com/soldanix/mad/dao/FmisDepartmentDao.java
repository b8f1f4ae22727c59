/*
 * Read-only MyBatis mapper for FmisDepartment records: a criteria lookup that returns a list, and
 * a single-row lookup by id.
 */
package com.soldanix.mad.dao;

import com.soldanix.pa.security.entity.FmisDepartment;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FmisDepartmentDao {

    List<FmisDepartment> select(FmisDepartment entity);

    /**
     * 根据ID查询单个结果
     *
     * @param id
     * @return
     */
    FmisDepartment selectById(String id);
}
