/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. A paragraph of text. */
package com.itextpdf.text;

public class Paragraph extends Phrase {

    private int alignment = Element.ALIGN_LEFT;
    private float spacingAfter;

    public Paragraph(String content, Font font) {
        super(content, font);
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setSpacingAfter(float spacingAfter) {
        this.spacingAfter = spacingAfter;
    }

    public float getSpacingAfter() {
        return spacingAfter;
    }
}
