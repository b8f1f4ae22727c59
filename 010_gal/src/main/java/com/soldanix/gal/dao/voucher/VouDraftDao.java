package com.soldanix.gal.dao.voucher;

import com.soldanix.gal.bean.voucher.VouDraftDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

/**
 * 立方凭证草稿交互dao
 *
 * @ClassName VouDraftDao
 */
@MyBatisDao
@Indexed
public interface VouDraftDao extends GalDao<VouDraftDO, VouDraftDO> {

}
