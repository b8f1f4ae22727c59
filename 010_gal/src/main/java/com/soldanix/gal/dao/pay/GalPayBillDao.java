/*
 * MyBatis mapper for pay bills that adds one list query to the inherited GalDao operations; it
 * takes a GalPayBillQO and returns GalPayBillVO rows.
 */
package com.soldanix.gal.dao.pay;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.pay.GalPayBill;
import com.soldanix.gal.qo.pay.GalPayBillQO;
import com.soldanix.gal.vo.pay.GalPayBillVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPayBillDao extends GalDao<GalPayBill, GalPayBillVO> {
	public List<GalPayBillVO> selectWithPage(GalPayBillQO galPayBillQO);
}
