/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. A colour. */
package com.itextpdf.text;

import java.awt.Color;

public class BaseColor extends Color {
    private static final long serialVersionUID = 1L;

    public static final BaseColor LIGHT_GRAY = new BaseColor(192, 192, 192);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
