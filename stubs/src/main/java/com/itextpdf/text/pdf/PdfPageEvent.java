/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. Receiver of page events of a writer. */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public interface PdfPageEvent {

    void onOpenDocument(PdfWriter writer, Document document);

    void onEndPage(PdfWriter writer, Document document);

    void onCloseDocument(PdfWriter writer, Document document);
}
