/*
 * Data-access interface for GalVouCharacter records, adding a list insert to the PtyDao
 * operations.
 */
package com.soldanix.gal.dao.voucher.recommend;

import com.soldanix.gal.entity.recommend.GalVouCharacter;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface VouCharacterDao extends PtyDao<GalVouCharacter> {
    /**
     * Inserts the whole list in one call.
     */
    void batchInsert(List<GalVouCharacter> galVouCharacterList);
}
