/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. Page events with empty handlers. */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper implements PdfPageEvent {

    public void onOpenDocument(PdfWriter writer, Document document) {
    }

    public void onEndPage(PdfWriter writer, Document document) {
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
    }
}
