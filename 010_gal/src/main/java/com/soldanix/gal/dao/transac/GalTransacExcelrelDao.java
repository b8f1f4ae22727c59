/*
 * Mapper for transaction Excel relation records, typed on GalTransacExcelrelDO and
 * GalTransacExcelrelVO, with one added lookup by faccId.
 */
package com.soldanix.gal.dao.transac;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacExcelrelDO;
import com.soldanix.gal.vo.transac.GalTransacExcelrelVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * The added query takes a bare faccId string and returns view objects, not DO records.
 */
@Indexed
@MyBatisDao
public interface GalTransacExcelrelDao extends GalDao<GalTransacExcelrelDO, GalTransacExcelrelVO> {

    /**
     * 根据faccId查询 数据
     *
     * @param faccId
     * @return
     */
    List<GalTransacExcelrelVO> selectByFaccId(String faccId);
}
