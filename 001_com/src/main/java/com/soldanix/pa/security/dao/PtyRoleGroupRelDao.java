/*
 * MyBatis mapper for links between role groups and roles. It looks up links by group code or by
 * role codes with a fiscal value, inserts them in batches and deletes them by group code.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyRoleGroupRel;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * (PtyRoleGroupRel)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyRoleGroupRelDao extends PtyDao<PtyRoleGroupRel> {

    List<PtyRoleGroupRel> selectByGroupCode(PtyRoleGroupRel ptyRoleGroupRel);

    /**
     * Returns void, unlike the Integer-returning batch inserts in the other mappers.
     */
    void insertBatch(List<PtyRoleGroupRel> ptyRoleGroupRelList);

    /**
     * 删除角色组信息，和关联关系信息
     * @param groupCode
     */
    void delByGroupCode(String groupCode);

    List<PtyRoleGroupRel> selectByRoleCodes(@Param(value = "collect") List<String> roleCodes,@Param(value = 
            "fiscal") Integer fiscal);
}
