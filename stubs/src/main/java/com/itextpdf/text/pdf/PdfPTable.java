/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. A table of cells. */
package com.itextpdf.text.pdf;

import java.util.ArrayList;
import java.util.List;

import com.itextpdf.text.Element;

public class PdfPTable implements Element {

    private final int numColumns;
    private final List<PdfPCell> cells = new ArrayList<>();
    private float widthPercentage = 80;
    private float spacingAfter;
    private int headerRows;

    public PdfPTable(int numColumns) {
        this.numColumns = numColumns;
    }

    public int getNumberOfColumns() {
        return numColumns;
    }

    public void setWidthPercentage(float widthPercentage) {
        this.widthPercentage = widthPercentage;
    }

    public void setSpacingAfter(float spacingAfter) {
        this.spacingAfter = spacingAfter;
    }

    public void setHeaderRows(int headerRows) {
        this.headerRows = headerRows;
    }

    public void addCell(PdfPCell cell) {
        cells.add(cell);
    }
}
