/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. Direct drawing on a page. */
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

public class PdfContentByte {
    final com.lowagie.text.pdf.PdfContentByte content;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte content) {
        this.content = content;
    }

    public PdfTemplate createTemplate(float width, float height) {
        return new PdfTemplate(content.createTemplate(width, height));
    }

    public void addImage(com.lowagie.text.Image image, float a, float b, float c, float d, float e, float f) throws DocumentException {
        content.addImage(image, a, b, c, d, e, f);
    }
}
