/*
 * Reads FrReportTitle rows by report id and report type or by an example instance, and inserts
 * titles one by one.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrReportTitle;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportTitleDao {
    /**
     * reportType is a boxed Integer, so callers can pass null.
     */
    List<FrReportTitle> getReportTitleByReportId(@Param("reportId") String reportId, @Param("reportType") Integer reportType);

    void insert(FrReportTitle frReportTitle);

    List<FrReportTitle> select(FrReportTitle frReportTitle);

}
