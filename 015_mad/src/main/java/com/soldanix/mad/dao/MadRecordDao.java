/*
 * MadRecord mapper with one lookup and one insert, carrying MyBatisDao but not Indexed.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadRecord;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

@MyBatisDao
public interface MadRecordDao {

    List<MadRecord> selectByAdmCode(MadRecord record);

    void insertRecord(MadRecord record);
}
