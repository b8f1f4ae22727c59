/*
 * Mapper for MadFatypeTableDO with no methods beyond those inherited from BaseDao.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadFatypeTableDO;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadFatypeTableDao extends BaseDao<MadFatypeTableDO> {
}
