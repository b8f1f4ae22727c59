/*
 * MyBatis mapper for MadAcbHis history rows; besides the inherited PtyDao operations it records
 * account-set deletion entries.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcbHis;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadAcbHisDao extends PtyDao<MadAcbHis> {
    /**
     * 保存账套删除记录
     *
     * @param entity
     */
    void insertDelInfo(MadAcbHis entity);
}
