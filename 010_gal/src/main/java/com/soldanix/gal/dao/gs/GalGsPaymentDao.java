/*
 * Declares payment access through GalDao with GalGsPaymentDO as both type arguments. It adds a
 * paged select whose rows come back as raw maps, and a batch insert.
 */
package com.soldanix.gal.dao.gs;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.gs.GalGsPaymentDO;
import com.soldanix.gal.qo.gs.GalGsPaymentQO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao @Indexed
public interface GalGsPaymentDao extends GalDao<GalGsPaymentDO, GalGsPaymentDO>{

    /**
     * 根据维护条件查询科目信息
     * @param qo
     * @return
     */
	List<Map>  selectByPage(GalGsPaymentQO qo);

	void insertBatch(List<GalGsPaymentDO> paymentDOs);
}
