/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. A page size. */
package com.itextpdf.text;

public class RectangleReadOnly extends Rectangle {

    public RectangleReadOnly(com.lowagie.text.Rectangle rect) {
        super(rect);
    }
}
