/*
 * Looks up FrReport definitions by id, parent ids, report type, fiscal year, code or DataSourceQo,
 * and inserts new ones one at a time.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportDao {
    List<FrReport> selectById(String reportId);

    /**
     * The ids are bound as reportIds and the year as fiscal.
     */
    List<FrReport> selectByIdOrPid(@Param("reportIds") List<String> collect, @Param("fiscal") Integer fiscal);

    List<FrReport> selectByPidAndReportType(@Param("list") List<String> ids, @Param("reportType") Integer reportType);

    /**
     * Same as selectByPidAndReportType with a fiscal year added; the id list is bound under the
     * name list.
     */
    List<FrReport> selectByPidAndReportTypeAndFiscal(@Param("list") List<String> ids, @Param("reportType") Integer reportType, @Param("fiscal") Integer fiscal);

    FrReport getReport(DataSourceQo dataSourceQo);

    List<FrReport> select(FrReport frReport);

    /**
     * Returns one raw Map rather than an FrReport, so columns are read by key. Several matches
     * make MyBatis throw.
     */
    Map getReportByReportCode(@Param("reportCode") String reportCode);

    List<FrReport> selectEtc(DataSourceQo dataSourceQo);

    /**
     * Returns one report, or null when nothing matches. More than one match throws.
     */
    FrReport getReportByIdAndTypeAndFiscal(@Param("reportId") String reportId, @Param("fiscal") Integer fiscal, @Param("reportType") Integer reportType);

    void insert(FrReport frReport);

    List<FrReport> selectReport(DataSourceQo qo);

    List<FrReport> selectReportFz(DataSourceQo qo);
}
