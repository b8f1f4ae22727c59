/*
 * Data-access interface that writes VouTmplCustomDO and reads VouTmplCustomVO records, and
 * declares nothing beyond what GalDao supplies.
 */
package com.soldanix.gal.dao.voutmpl;

import com.soldanix.gal.bean.voucher.template.VouTmplCustomDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.voucher.template.VouTmplCustomVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalVouTmplCustomDao extends GalDao<VouTmplCustomDO, VouTmplCustomVO> {

}
