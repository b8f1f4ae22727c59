/*
 * MyBatis mapper for sync-info records: select by example object, insert one record, and update
 * one record by its id.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtySyncInfo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface PtySyncInfoDao {

    List<PtySyncInfo> select(PtySyncInfo syncInfo);
    void insert(PtySyncInfo syncInfo);
    void updateById(PtySyncInfo syncInfo);

}
