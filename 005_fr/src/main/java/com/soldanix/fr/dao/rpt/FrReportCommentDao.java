/*
 * MyBatis mapper for FrReportComment rows; each method takes one entity whose fields act as filter
 * or data. select, query and queryComments are three distinct mapped queries that return the same
 * entity type.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrReportComment;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportCommentDao {

    List<FrReportComment> select(FrReportComment param);

    void updateById(FrReportComment frReportComment);

    void insert(FrReportComment param2);

    void deleteVal(FrReportComment frReportComment);

    void delById(FrReportComment frReportComments);

    List<FrReportComment> query(FrReportComment param);

    List<FrReportComment> queryComments(FrReportComment frReportComments);


}
