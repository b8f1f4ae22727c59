/*
 * Maps FrReportPrintType records through MyBatis: insert one, select one matching a probe entity,
 * and del, which takes no filter argument.
 */
package com.soldanix.fr.dao.ureport;

import com.soldanix.fr.entity.ureport.FrReportPrintType;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrUreportCoverDao {

    void insert(FrReportPrintType frReportPrintType);

    FrReportPrintType selectPrintType(FrReportPrintType frReportPrintType);

    void del();
}
