/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. A base font; loading one needs the PDF engine, so it fails. */
package com.itextpdf.text.pdf;

import java.io.IOException;

import com.itextpdf.text.DocumentException;

public class BaseFont {

    public static final String HELVETICA = "Helvetica";
    public static final String WINANSI = "Cp1252";
    public static final boolean NOT_EMBEDDED = false;

    private BaseFont() {
    }

    public static BaseFont createFont(String name, String encoding, boolean embedded) throws DocumentException, IOException {
        throw new DocumentException("PDF组件未安装，无法加载字体：" + name);
    }

    public float getWidthPoint(String text, float fontSize) {
        throw new IllegalStateException("PDF组件未安装");
    }
}
