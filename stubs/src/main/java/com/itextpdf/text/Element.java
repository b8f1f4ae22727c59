/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. Something that can be added to a document, with the alignments. */
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
