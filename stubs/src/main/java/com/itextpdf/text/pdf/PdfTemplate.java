/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), whose licence this program does not take. It hands on
 * to OpenPDF (com.lowagie), with only the members that the report module calls. A reusable drawing. */
package com.itextpdf.text.pdf;

public class PdfTemplate extends PdfContentByte {
    private final com.lowagie.text.pdf.PdfTemplate template;

    PdfTemplate(com.lowagie.text.pdf.PdfTemplate template) {
        super(template);
        this.template = template;
    }

    /** The OpenPDF template that this one hands on to. */
    public com.lowagie.text.pdf.PdfTemplate getOpenPdfTemplate() {
        return template;
    }

    public float getWidth() {
        return template.getWidth();
    }

    public float getHeight() {
        return template.getHeight();
    }

    public void beginText() {
        template.beginText();
    }

    public void setFontAndSize(BaseFont font, float size) {
        template.setFontAndSize(font.getOpenPdfFont(), size);
    }

    public void setTextMatrix(float x, float y) {
        template.setTextMatrix(x, y);
    }

    public void showText(String s) {
        template.showText(s);
    }

    public void endText() {
        template.endText();
    }

    public void closePath() {
        template.closePath();
    }
}
