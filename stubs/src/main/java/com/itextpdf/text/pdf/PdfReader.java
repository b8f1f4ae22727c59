/* Stand-in for the vendor PDF library (com.itextpdf, iText 5), which this program does not use (its licence does not
 * fit). Only the members the report module calls are here; PDF files are not read or written by them, and the calls
 * that would need a PDF engine fail with an error the callers already handle. Reading a PDF needs the PDF engine, so the constructor fails. */
package com.itextpdf.text.pdf;

import java.io.IOException;

import com.itextpdf.text.Rectangle;

public class PdfReader {

    public PdfReader(String filename) throws IOException {
        throw new IOException("PDF组件未安装，无法读取：" + filename);
    }

    public Rectangle getPageSize(int index) {
        throw new IllegalStateException("PDF组件未安装");
    }

    public int getNumberOfPages() {
        throw new IllegalStateException("PDF组件未安装");
    }

    public void close() {
    }
}
