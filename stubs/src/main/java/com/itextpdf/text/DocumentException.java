/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. Error of the PDF library. */
package com.itextpdf.text;

public class DocumentException extends Exception {

    private static final long serialVersionUID = 1L;

    public DocumentException(String message) {
        super(message);
    }
}
