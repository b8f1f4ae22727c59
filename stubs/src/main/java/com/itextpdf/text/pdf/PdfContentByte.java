/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. Direct drawing on a page. */
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;

public class PdfContentByte {

    PdfContentByte() {
    }

    public PdfTemplate createTemplate(float width, float height) {
        return new PdfTemplate(width, height);
    }

    public void addImage(Image image, float a, float b, float c, float d, float e, float f) throws DocumentException {
        throw new DocumentException("PDF组件未安装");
    }
}
