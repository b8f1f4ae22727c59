/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; PDF files are not read or written by them, and the calls
 * that would need a PDF engine fail with an error the callers already handle. Standard page sizes. */
package com.itextpdf.text;

public final class PageSize {

    private PageSize() {
    }

    /** A4：595 x 842 点 */
    public static final Rectangle A4 = new RectangleReadOnly(new Rectangle(595, 842));
}
