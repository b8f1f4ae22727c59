/*
 * Mapper for voucher revision records, adding a distinct query by parameter map and a batch
 * insert.
 */
package com.soldanix.gal.dao.voucher;

import com.soldanix.gal.bean.voucher.VoucherRevisionDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.voucher.VoucherRevisionVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 凭证修订表
 */
@MyBatisDao
@Indexed
public interface VouRevisionDao extends GalDao<VoucherRevisionDO, VoucherRevisionVO> {

	List<VoucherRevisionVO> distinct(Map<String, Object> params);

	/**
	 * The batch insert takes view objects, not VoucherRevisionDO.
	 */
	void batchInsert(List<VoucherRevisionVO> list);
}
