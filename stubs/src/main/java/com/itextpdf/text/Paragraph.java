/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. A paragraph of text. */
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    private static final long serialVersionUID = 1L;

    public Paragraph(String content, Font font) {
        super(content, font);
    }
}
