package com.soldanix.gal.api.report;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.vo.print.GalBookPrintAcoVO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;

/**
 * Declares batch report printing for a GalPrintSchemeVO and an agency code, plus helpers that
 * derive values from a ReportCondition.
 */
public interface IGalReportBatchPrintService {

    /**
     * Returns void, so results can show only through side effects or a thrown exception.
     */
    public void getReportBatchPrintData(GalPrintSchemeVO printScheme,String agyCode) throws Exception;

    String getGroupAcitem(ReportCondition conditionStart);
    GalBookPrintAcoVO getBookPrintAcoVOByCondition(ReportCondition condition);

}
