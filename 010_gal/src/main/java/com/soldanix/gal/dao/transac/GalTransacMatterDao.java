/*
 * Mapper for transaction matter records that uses GalTransacMatterDO as both GalDao type arguments
 * and adds no methods.
 */
package com.soldanix.gal.dao.transac;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacMatterDO;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface GalTransacMatterDao extends GalDao<GalTransacMatterDO, GalTransacMatterDO> {
}
