/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. Something that can be added to a document. */
package com.itextpdf.text;

public interface Element {

    int ALIGN_LEFT = 0;
    int ALIGN_CENTER = 1;
    int ALIGN_RIGHT = 2;
}
