/*
 * Declares project access through GalDao. selectProjects and a select that redeclares the
 * inherited one both take a string-keyed map and return GalGsProjectDO lists.
 */
package com.soldanix.gal.dao.gs;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.gs.GalGsProjectDO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao @Indexed
public interface GalGsProjectDao extends GalDao<GalGsProjectDO, GalGsProjectDO>{

    List<GalGsProjectDO> selectProjects(Map<String, Object> params);

    @Override
    List<GalGsProjectDO> select(Map<String, Object> params);
}
