/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. A document being written. */
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {

    public Document(com.lowagie.text.Rectangle pageSize) {
        super(pageSize);
    }

    @Override
    public Rectangle getPageSize() {
        return new Rectangle(super.getPageSize());
    }
}
