/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; PDF files are not read or written by them, and the calls
 * that would need a PDF engine fail with an error the callers already handle. A page size that is not changed. */
package com.itextpdf.text;

public class RectangleReadOnly extends Rectangle {

    public RectangleReadOnly(Rectangle rect) {
        super(rect);
    }
}
