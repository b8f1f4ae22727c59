/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. A piece of text in a font. */
package com.itextpdf.text;

public class Phrase implements Element {

    private final String content;
    private final Font font;

    public Phrase(String content, Font font) {
        this.content = content;
        this.font = font;
    }

    public String getContent() {
        return content;
    }

    public Font getFont() {
        return font;
    }
}
