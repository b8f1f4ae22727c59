/*
 * MyBatis mapper for role groups that adds lookup of one group or several groups by group code to
 * PtyDao.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyRoleGroup;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * (PtyRoleGroup)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyRoleGroupDao extends PtyDao<PtyRoleGroup> {

    /**
     * Takes a whole entity and returns one group.
     */
    PtyRoleGroup selectByGroupCode(PtyRoleGroup ptyRoleGroup);

    List<PtyRoleGroup> selectByGroupCodes(@Param(value = "codes") List<String> roleGroupCode,@Param(value = "fiscal") 
            Integer fiscal);
}
