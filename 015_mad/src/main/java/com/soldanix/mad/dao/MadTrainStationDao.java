/*
 * Mapper for MadTrainStation that adds to PtyDao one list query taking a MadTrainStation as its
 * query argument.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadTrainStation;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 车站信息Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadTrainStationDao extends PtyDao<MadTrainStation> {
    List<MadTrainStation> selectTrainStation(MadTrainStation query);
}
