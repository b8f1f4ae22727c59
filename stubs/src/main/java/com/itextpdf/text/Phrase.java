/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. A piece of text in a font. */
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    private static final long serialVersionUID = 1L;

    public Phrase(String content, Font font) {
        super(content, font);
    }
}
