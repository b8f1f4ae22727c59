/*
 * Declares two queries that both take a raw Map of parameters and return GalGsGsproDO lists, so
 * the project and plan relations share one row type.
 */
package com.soldanix.gal.dao.gs;

import com.soldanix.gal.entity.gs.GalGsGsproDO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao @Indexed
public interface GalGsGsproDao {
    /**
     * 查询预算项目关系
     * */
    List<GalGsGsproDO> selectGspros(Map params);
    /**
     * 查询预算科目关系
     * */
    List<GalGsGsproDO> selectGsplans(Map params);
}
