/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; PDF files are not read or written by them, and the calls
 * that would need a PDF engine fail with an error the callers already handle. A document being written; it only tracks whether it is open. */
package com.itextpdf.text;

public class Document {

    private final Rectangle pageSize;
    private boolean open;

    public Document(Rectangle pageSize) {
        this.pageSize = pageSize;
    }

    public Rectangle getPageSize() {
        return pageSize;
    }

    public void open() {
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean newPage() {
        return open;
    }

    /** 文档未连接书写器，内容不会写出，返回 false */
    public boolean add(Element element) throws DocumentException {
        return false;
    }

    public float leftMargin() {
        return 36;
    }

    public void close() {
        open = false;
    }
}
