/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. A font: base font, size and style. */
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font extends com.lowagie.text.Font {

    public Font(BaseFont baseFont, float size, int style) {
        super(baseFont.getOpenPdfFont(), size, style);
    }
}
