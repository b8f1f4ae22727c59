/* Stand-in for the suite's report renderer (com.soldanix.ureport2), a separate engine that lays out a named report
 * template over the data its data sources give. The engine is not rebuilt here: each call writes a one-page PDF
 * that names the template and its parameters, so that the callers can merge and return the pages. */
package com.soldanix.ureport2.service;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.soldanix.ureport2.api.IReportFileService;

import java.io.OutputStream;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class LocalReportFileService implements IReportFileService {

    @Override
    public void exportPdf(String file, Map<String, Object> parameters, OutputStream outputStream) throws Exception {
        Document document = new Document();
        PdfWriter.getInstance(document, outputStream);
        document.open();
        document.add(new Paragraph(file + " " + parameters));
        document.close();
    }
}
