/*
 * Data-access interface for voucher templates, registered as galVouTmplDao, adding a map-driven
 * cache query and a list insert on top of GalDao.
 */
package com.soldanix.gal.dao.voutmpl;

import com.soldanix.gal.bean.voucher.template.VouTmplDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.voucher.template.VouTmplVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

@Indexed
@Repository("galVouTmplDao")
@MyBatisDao
public interface GalVouTmplDao extends GalDao<VouTmplDO, VouTmplVO> {
    /**
     * The criteria arrive as a loose map, so the key names must match those the mapped query
     * reads.
     */
    List<VouTmplVO> selectAgyCache(Map<String, Object> map);

    /**
     * Unlike its sibling DAOs, this insert takes the VO type, not VouTmplDO.
     */
    void batchInsert(List<VouTmplVO> SdVouTmplList);
}
