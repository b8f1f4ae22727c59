/*
 * Contract for saving, loading and deleting per-template book-print report data, keyed by fiscal,
 * agency, print scheme and template code, whatever storage backend implements it.
 */
package com.soldanix.gal.service.print.store;

import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.qo.print.GalBookPrintQO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;

import java.util.List;

public interface IGalBookPrintStoreService {

  List<ReportPrintData> loadFile(GalBookPrintQO galBookPrintQO, String printMadCode, List<String> madCodeList);

  void deletePlanFile(String schemeId, String agyCode, Integer fiscal);

  void saveIntoFile(GalPrintSchemeVO galPrintSchemeVO, String madCode, List<ReportPrintData> allReportData);
}
