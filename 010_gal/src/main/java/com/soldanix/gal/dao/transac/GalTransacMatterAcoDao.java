/*
 * Mapper for transaction matter analysis-group records; it declares nothing beyond its GalDao type
 * pair of DO and VO.
 */
package com.soldanix.gal.dao.transac;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacMatterAcoDO;
import com.soldanix.gal.vo.transac.GalTransacMatterAcoVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface GalTransacMatterAcoDao extends GalDao<GalTransacMatterAcoDO, GalTransacMatterAcoVO> {

}
