/*
 * Declares read queries that return balance and accrual rows as untyped maps, each filtered only
 * by a DataSourceQo. The methods come in pairs, one named for including unposted data and one
 * named for posted data.
 */
package com.soldanix.fr.dao.etc;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface EtcDataSourceDao {
    List<Map> getIncludeUnPostedFinalBal(DataSourceQo dataSourceQo);
    List<Map> getPostedFinalBal(DataSourceQo dataSourceQo);
    List<Map> getIncludeUnPostedInitialBal(DataSourceQo dataSourceQo);
    List<Map> getPostedInitialBal(DataSourceQo dataSourceQo);
    List<Map> getIncludeUnPostedAccrual(DataSourceQo dataSourceQo);
    List<Map> getPostedAccrual(DataSourceQo dataSourceQo);
}
