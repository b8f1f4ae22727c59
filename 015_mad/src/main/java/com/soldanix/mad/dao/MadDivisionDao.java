/*
 * Extends BaseDao, which resolves from this package because it is not imported, and unlike the
 * others carries no Indexed.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadDivision;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

@MyBatisDao
public interface MadDivisionDao extends BaseDao<MadDivision> {

    /**
     * Raw List return, so callers must cast each element.
     */
    List selectAll();

    Integer isInit(Map map);

    MadDivision selectByCode(String divCode);

    Integer count(Map params);
}
