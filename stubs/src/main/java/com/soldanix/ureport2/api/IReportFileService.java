/* Stand-in for the suite's report renderer (com.soldanix.ureport2): remote service that renders a named report template to PDF. */
package com.soldanix.ureport2.api;

import java.io.OutputStream;
import java.util.Map;

public interface IReportFileService {

    void exportPdf(String file, Map<String, Object> parameters, OutputStream outputStream) throws Exception;
}
