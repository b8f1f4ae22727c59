/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; PDF files are not read or written by them, and the calls
 * that would need a PDF engine fail with an error the callers already handle. A page size in points. */
package com.itextpdf.text;

public class Rectangle {

    private final float width;
    private final float height;

    public Rectangle(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public Rectangle(Rectangle rect) {
        this(rect.width, rect.height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getLeft() {
        return 0;
    }

    public float getBottom() {
        return 0;
    }

    public float getRight() {
        return width;
    }

    public float getTop() {
        return height;
    }
}
