/*
 * MyBatis mapper with one query that returns a data version string for an FrBaseDataQo.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.qo.FrBaseDataQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrExtraDao {
    
    public String getDataVer(FrBaseDataQo paramQo);
}
