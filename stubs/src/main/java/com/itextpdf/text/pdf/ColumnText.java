/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. Places text on a page; needs the PDF engine, so it fails. */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Phrase;

public final class ColumnText {

    private ColumnText() {
    }

    public static void showTextAligned(PdfContentByte canvas, int alignment, Phrase phrase, float x, float y, float rotation) {
        throw new IllegalStateException("PDF组件未安装");
    }
}
