/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; PDF files are not read or written by them, and the calls
 * that would need a PDF engine fail with an error the callers already handle. Error of the PDF library. */
package com.itextpdf.text;

public class DocumentException extends Exception {

    private static final long serialVersionUID = 1L;

    public DocumentException(String message) {
        super(message);
    }
}
