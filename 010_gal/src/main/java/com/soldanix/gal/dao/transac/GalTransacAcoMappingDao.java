/*
 * Mapper for transaction analysis-group mapping records, typed on GalTransacAcoMappingDO and
 * GalTransacAcoMappingVO, with one added batch insert.
 */
package com.soldanix.gal.dao.transac;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacAcoMappingDO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * The batch insert takes view objects rather than the DO type argument.
 */
@Indexed
@MyBatisDao
public interface GalTransacAcoMappingDao extends GalDao<GalTransacAcoMappingDO, GalTransacAcoMappingVO> {
    /**
     * 批量添加
     *
     * @param list
     */
    void insertBatch(List<GalTransacAcoMappingVO> list);
}
