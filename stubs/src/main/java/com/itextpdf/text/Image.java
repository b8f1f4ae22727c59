/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; nothing is drawn or written. An image; making one needs the PDF engine, so it fails. */
package com.itextpdf.text;

import com.itextpdf.text.pdf.PdfTemplate;

public class Image {

    private Image() {
    }

    public static Image getInstance(PdfTemplate template) throws DocumentException {
        throw new DocumentException("PDF组件未安装");
    }
}
