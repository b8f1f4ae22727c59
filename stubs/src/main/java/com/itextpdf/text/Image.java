/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. An image made from a drawing. */
package com.itextpdf.text;

import com.itextpdf.text.pdf.PdfTemplate;

public final class Image {
    private Image() {
    }

    public static com.lowagie.text.Image getInstance(PdfTemplate template) throws DocumentException {
        return com.lowagie.text.Image.getInstance(template.getOpenPdfTemplate());
    }
}
