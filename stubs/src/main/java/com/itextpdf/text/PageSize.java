/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. Standard page sizes. */
package com.itextpdf.text;

public final class PageSize {

    private PageSize() {
    }

    /** A4：595 x 842 点 */
    public static final Rectangle A4 = new RectangleReadOnly(new Rectangle(595, 842));
}
