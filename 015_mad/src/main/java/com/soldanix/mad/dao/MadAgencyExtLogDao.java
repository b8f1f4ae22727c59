/*
 * Declares mapper methods for MadAgencyExtLog records: condition-based and name-based selects, a
 * single insert, an update and a lookup by id, and a delete for a list of ids.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAgencyExtLog;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadAgencyExtLogDao {

    List<MadAgencyExtLog> select(MadAgencyExtLog extLog);

    int insert(MadAgencyExtLog extLog);

    int delByIds(List<String> ids);

    MadAgencyExtLog getAgencyById(String id);

    int updateById(MadAgencyExtLog extLog);

	List<MadAgencyExtLog> selectByName(MadAgencyExtLog agencyExtLog);

}
