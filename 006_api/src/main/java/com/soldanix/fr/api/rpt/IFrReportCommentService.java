/*
 * Declares add and delete over lists of FrReportComment, and a query that takes one
 * FrReportComment and returns a list.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.rpt.FrReportComment;

import java.util.List;

/**
 * @ClassName IFrReportCommentService
 */
public interface IFrReportCommentService {
    void add(List<FrReportComment> frReportComment);
    void del(List<FrReportComment> frReportComment);
    List<FrReportComment> queryComments(FrReportComment frReportComment);
}
