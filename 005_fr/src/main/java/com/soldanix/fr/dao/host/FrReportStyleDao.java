/*
 * Fetches FrReportStyle rows for a list of style ids in one call.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrReportStyle;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportStyleDao {
    List<FrReportStyle> getReportStyleByStyleIds(List<String> styleIds);
}
