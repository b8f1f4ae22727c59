/*
 * Declares one select of GalGsFinproDO rows, filtered by a string-keyed map of condition values.
 */
package com.soldanix.gal.dao.gs;

import com.soldanix.gal.entity.gs.GalGsFinproDO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao @Indexed
public interface GalGsFinproDao {

    List<GalGsFinproDO> select(Map<String, Object> condition);
}
