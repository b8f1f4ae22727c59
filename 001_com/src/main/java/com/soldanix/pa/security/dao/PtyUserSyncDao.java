/*
 * MyBatis mapper that returns user rows and department rows as raw, untyped Maps, one Map per row.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface PtyUserSyncDao {


    List<Map> selectUserList();
    List<Map> selectDeptList();


}
