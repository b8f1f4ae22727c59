/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. A font: base font, size and style. */
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font {

    public static final int NORMAL = 0;
    public static final int BOLD = 1;

    private final BaseFont baseFont;
    private final float size;
    private final int style;

    public Font(BaseFont baseFont, float size, int style) {
        this.baseFont = baseFont;
        this.size = size;
        this.style = style;
    }

    public BaseFont getBaseFont() {
        return baseFont;
    }

    public float getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }
}
