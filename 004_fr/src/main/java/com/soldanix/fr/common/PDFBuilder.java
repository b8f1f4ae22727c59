/*
 * iText page-event handler that draws an optional centred header and a "page N of total" footer on
 * every page. The total page count is unknown while pages are being written, so onOpenDocument
 * creates a 50×50 template. onEndPage places that template after the footer text on each page, and
 * onCloseDocument then writes the total into it, which updates every page at once. The font is
 * built lazily at the first page end and reused by the close step.
 */
package com.soldanix.fr.common;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PDF页眉和页码：每页页脚写“第X页/共Y页”，总页数在文档关闭时填入
 */
public class PDFBuilder extends PdfPageEventHelper {
    private static final Logger log = LoggerFactory.getLogger(PDFBuilder.class);

    // 一厘米对应的点数
    private static final float POINTS_PER_CM = 28.35f;

    // 页眉文字
    private String header = "";

    // 页码字号
    private int presentFontSize = 10;

    // 页码位置 left/center/right
    private String position = "center";

    // 右边距（厘米）
    private float marginRight = 1.5f;

    // 总页数模板
    private PdfTemplate total;

    private BaseFont baseFont;

    private Font fontDetail;

    public PDFBuilder() {
    }

    public PDFBuilder(String header, int presentFontSize, String position, float marginRight) {
        this.header = header == null ? "" : header;
        this.presentFontSize = presentFontSize;
        this.position = position;
        this.marginRight = marginRight;
    }

    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        // The template must exist before the first onEndPage, which draws it.
        total = writer.getDirectContent().createTemplate(50, 50);
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        try {
            // Fonts are created once. If creation fails, that page gets no header or footer, and
            // creation is retried at the next page end.
            if (baseFont == null) {
                baseFont = PdfExport.createBaseFont();
            }
            if (fontDetail == null) {
                fontDetail = new Font(baseFont, presentFontSize, Font.NORMAL);
            }
        } catch (Exception e) {
            log.error("页码字体创建失败：{}", e.getMessage());
            return;
        }
        PdfContentByte cb = writer.getDirectContent();
        Rectangle page = document.getPageSize();
        // The header sits centred 20 points below the top edge.
        if (!header.isEmpty()) {
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(header, fontDetail),
                    (page.getLeft() + page.getRight()) / 2, page.getTop() - 20, 0);
        }
        String foot = "第" + writer.getPageNumber() + "页/共";
        float textWidth = baseFont.getWidthPoint(foot, presentFontSize);
        // Positioning reserves the width of "00页", room for a two-digit total.
        float totalWidth = baseFont.getWidthPoint("00页", presentFontSize);
        float y = page.getBottom() + 20;
        float x;
        // A null position, possible through the four-argument constructor, matches neither left
        // nor right and so falls to centring.
        if ("left".equalsIgnoreCase(position)) {
            x = page.getLeft() + document.leftMargin();
        } else if ("right".equalsIgnoreCase(position)) {
            // The margin is converted from centimetres to points: the default 1.5 cm gives 1.5 ×
            // 28.35 = 42.525 points in from the right edge, before subtracting both text widths.
            x = page.getRight() - marginRight * POINTS_PER_CM - textWidth - totalWidth;
        } else {
            x = (page.getLeft() + page.getRight()) / 2 - (textWidth + totalWidth) / 2;
        }
        ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(foot, fontDetail), x, y, 0);
        try {
            // The template image goes right after the footer text and 3 points lower.
            // onCloseDocument draws its text 3 points up, so both baselines meet at y.
            cb.addImage(Image.getInstance(total), total.getWidth(), 0, 0, total.getHeight(), x + textWidth, y - 3);
        } catch (Exception e) {
            log.error("总页数写入失败：{}", e.getMessage());
        }
    }

    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        // A null font means no page drew the template, so nothing is written.
        if (fontDetail == null) {
            return;
        }
        total.beginText();
        total.setFontAndSize(baseFont, presentFontSize);
        total.setTextMatrix(0, 3);
        // At close the writer's page number is already one past the last page, so a 3-page
        // document shows "3页".
        total.showText((writer.getPageNumber() - 1) + "页");
        total.endText();
        total.closePath();
    }
}
