/*
 * Defines the MyBatis mapper for GalAmoexpScheme rows on top of GalDao. It adds a batch insert, a
 * map-driven update, and delete and lookup by plan id list.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalAmoexpSchemeDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalAmoexpSchemeVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalAmoexpSchemeDao extends GalDao<GalAmoexpSchemeDO, GalAmoexpSchemeVO> {

    /**
     * The argument name says DOs, but the list is typed as VOs.
     */
    void batchInsert(List<GalAmoexpSchemeVO> galAmoexpSchemeDOS);

    /**
     * Condition keys in the map are unchecked, so they must match the statement's names.
     */
    void updateByPlanId(Map<String, Object> conditionMap);

    void delByPlanIds(List<String> list);

    List<GalAmoexpSchemeVO> selectByPlanIds(List<String> list);
}
