/*
 * Mapper for matter analysis-group voucher links, adding a bulk delete by voucher ids and a
 * filtered query.
 */
package com.soldanix.gal.dao.transac;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacMatterAcoVouDO;
import com.soldanix.gal.vo.transac.GalTransacMatterAcoVouVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface GalTransacMatterAcoVouDao extends GalDao<GalTransacMatterAcoVouDO, GalTransacMatterAcoVouVO> {

	/**
	 * 通过 vouId 批量删除
	 *
	 * @param vouId
	 */
	void deleteByVouIds(List<String> vouId);
	
	/**
	 * Takes an untyped filter Map and returns DO records rather than view objects.
	 */
	List<GalTransacMatterAcoVouDO> selectWithChild(Map params);
}
