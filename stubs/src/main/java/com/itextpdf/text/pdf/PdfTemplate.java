/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. A reusable drawing; text drawn on it is kept but not rendered. */
package com.itextpdf.text.pdf;

public class PdfTemplate extends PdfContentByte {

    private final float width;
    private final float height;
    private final StringBuilder text = new StringBuilder();

    PdfTemplate(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void beginText() {
    }

    public void setFontAndSize(BaseFont font, float size) {
    }

    public void setTextMatrix(float x, float y) {
    }

    public void showText(String s) {
        text.append(s);
    }

    public void endText() {
    }

    public void closePath() {
    }
}
