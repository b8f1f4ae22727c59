/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; PDF files are not read or written by them, and the calls
 * that would need a PDF engine fail with an error the callers already handle. Copying pages needs the PDF engine, so the constructor fails. */
package com.itextpdf.text.pdf;

import java.io.IOException;
import java.io.OutputStream;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

public class PdfCopy {

    public PdfCopy(Document document, OutputStream os) throws DocumentException {
        throw new DocumentException("PDF组件未安装");
    }

    public PdfImportedPage getImportedPage(PdfReader reader, int pageNumber) {
        throw new IllegalStateException("PDF组件未安装");
    }

    public void addPage(PdfImportedPage page) throws IOException, DocumentException {
        throw new DocumentException("PDF组件未安装");
    }

    public void close() {
    }
}
