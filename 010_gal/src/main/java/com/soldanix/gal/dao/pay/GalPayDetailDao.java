/*
 * MyBatis mapper for the detail rows of pay bills, adding batch insert, lookup by bill id, delete
 * by a list of bill ids and batch update.
 */
package com.soldanix.gal.dao.pay;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.pay.GalPayDetail;
import com.soldanix.gal.vo.pay.GalPayDetailVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPayDetailDao extends GalDao<GalPayDetail, GalPayDetailVO> {
	public void batchInsert(List<GalPayDetailVO> list);
	
	public List<GalPayDetailVO> selectByBillId(String billId);
	
	public void delByBillIds(List<String> ids);
	
	/**
	 * Batch update takes GalPayDetail entities, not the VOs that batchInsert takes.
	 */
	public void updateBatch(List<GalPayDetail> list);
}
