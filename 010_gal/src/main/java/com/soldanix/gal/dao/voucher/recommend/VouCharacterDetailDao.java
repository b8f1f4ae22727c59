/*
 * Data-access interface for GalVouCharacterDetail rows: a list insert plus a lookup of every
 * detail row that belongs to one character id.
 */
package com.soldanix.gal.dao.voucher.recommend;

import com.soldanix.gal.entity.recommend.GalVouCharacterDetail;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface VouCharacterDetailDao extends PtyDao<GalVouCharacterDetail> {

    void batchInsert(List<GalVouCharacterDetail> characterDetailList);

    List<GalVouCharacterDetail> selectByCharacterId(String characterId);
}
