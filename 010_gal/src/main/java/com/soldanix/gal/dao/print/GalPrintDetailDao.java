/*
 * MyBatis mapper for print detail rows that adds list-based batch replace, insert and update to
 * the PtyDao operations.
 */
package com.soldanix.gal.dao.print;

import com.soldanix.gal.print.GalPrintDetail;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPrintDetailDao extends PtyDao<GalPrintDetail>{
	public void batchReplace(List<GalPrintDetail> galPrintDetail);

	public void batchInsert(List<GalPrintDetail> galPrintDetailInsert);

	public void batchUpdate(List<GalPrintDetail> galPrintDetailUpdate);

	/**
	 * Redeclares delByIds from PtyDao with the same list-of-ids signature.
	 */
	@Override
	public void delByIds(List<String> ids);
}
