/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; PDF files are not read or written by them, and the calls
 * that would need a PDF engine fail with an error the callers already handle. Writing a PDF needs the PDF engine, so getting a writer fails. */
package com.itextpdf.text.pdf;

import java.io.OutputStream;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

public class PdfWriter {

    private PdfWriter() {
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        throw new DocumentException("PDF组件未安装");
    }

    public void setPageEvent(PdfPageEvent event) {
    }

    public PdfContentByte getDirectContent() {
        return new PdfContentByte();
    }

    public int getPageNumber() {
        return 0;
    }
}
