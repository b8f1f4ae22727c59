/*
 * Reads FrReportItem rows by report id, item id or an example instance, and inserts one item at a
 * time.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportItemDao {
    List<FrReportItem> getReportItemByReportId(String reportId);

    /**
     * Binds three strings under relationId, reportId and itemId, and expects at most one row back.
     */
    FrReportItem selectRealtionItem(@Param(value = "relationId") String relationId, @Param(value = "reportId") String reportId, @Param(value = "itemId") String itemId);

    FrReportItem selectById(String itemId);

    List<FrReportItem> select(FrReportItem frReportItem);

    /**
     * Binds reportId and itemId by name, unlike getReportItemByReportId, which takes its single
     * string unannotated.
     */
    List<FrReportItem> selectFormulaByReportId(@Param("reportId") String reportId, @Param("itemId") String itemId);

    void insert(FrReportItem frReportItem);
}
