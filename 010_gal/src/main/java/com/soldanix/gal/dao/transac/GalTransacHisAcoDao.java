/*
 * Mapper for transaction history analysis-group records, with one added batch insert.
 */
package com.soldanix.gal.dao.transac;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacHisAcoDO;
import com.soldanix.gal.vo.transac.GalTransacHisAcoVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * insertBatch takes a list of view objects, so callers pass GalTransacHisAcoVO rather than the DO.
 */
@MyBatisDao
@Indexed
public interface GalTransacHisAcoDao extends GalDao<GalTransacHisAcoDO, GalTransacHisAcoVO> {

    /**
     * 批量插入交易历史分析组
     *
     * @param vo
     */
    void insertBatch(List<GalTransacHisAcoVO> vo);
}
