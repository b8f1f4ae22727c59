/*
 * MyBatis mapper with a single select that lists FrReportPath rows matching an example entity.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrReportPath;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportPathDao {

    List<FrReportPath> select(FrReportPath param);
}
