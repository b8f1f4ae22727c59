/*
 * Declares three exports, each driven by the servlet request and each returning a File, plus a
 * lookup that maps an agency record to a String.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.entity.MadAgencyExt;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

public interface IDataExportService {

    File tbjdExport(HttpServletRequest request);

    File srzcExport(HttpServletRequest request);

    String selectParentCode(MadAgencyExt madAgencyExt);

    File bzxjzcExport(HttpServletRequest request);
}
