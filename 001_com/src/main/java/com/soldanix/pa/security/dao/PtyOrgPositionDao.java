/*
 * MyBatis mapper for organization positions that adds one lookup to PtyDao: a position found from
 * a user and organization code.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyOrgPosition;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import org.springframework.stereotype.Indexed;

/**
 * (PtyOrgPosition)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyOrgPositionDao extends PtyDao<PtyOrgPosition> {

    /**
     * Returns a single record, not a list.
     */
    PtyOrgPosition selectPositionByUserAndOrgCode(PtyOrgUser orgUserQo);

}
