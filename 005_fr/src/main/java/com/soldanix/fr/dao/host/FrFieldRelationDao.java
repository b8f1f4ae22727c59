/*
 * Fetches one FrFieldRelation matched by a filter instance. MyBatis throws if the query returns
 * several rows.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrFieldRelation;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrFieldRelationDao {
    FrFieldRelation select(FrFieldRelation frFieldRelation);
}
