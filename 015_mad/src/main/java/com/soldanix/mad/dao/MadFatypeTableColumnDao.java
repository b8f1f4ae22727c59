/*
 * Mapper for MadFatypeTableColumnDO that adds no methods and exposes only what BaseDao declares.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadFatypeTableColumnDO;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadFatypeTableColumnDao extends BaseDao<MadFatypeTableColumnDO> {

}
