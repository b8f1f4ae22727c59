/*
 * Renders report templates into an open iText Document. exportPDF starts a new page for each
 * template and writes the report name as a title. It then reads the main table and any child
 * tables from the template JSON at cellStyles.tables through getTables. Each table becomes a
 * PdfPTable with one column per cell definition, sorted by column, a grey header row and one row
 * per data map. createBaseFont is shared with PDFBuilder for the page numbers.
 */
package com.soldanix.fr.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.pub.common.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 报表模板导出PDF：读取模板中的PDF设置，把模板的主表和浮动表写成表格
 */
public class PdfExport {

    // 模板中保存PDF设置的节点
    public static final String PDF_SETTINGS = "pdfSettings";

    /**
     * 取模板的PDF设置项：先取pdfSettings节点中的值，没有时取模板顶层的同名值
     */
    public static Object getPdfSettingsValue(Map<String, Object> reportClobMap, String key) {
        if (reportClobMap == null || key == null) {
            return null;
        }
        Object settings = reportClobMap.get(PDF_SETTINGS);
        // A setting that is present but null in pdfSettings falls through to the top level:
        // {pdfSettings:{size:null}, size:9} yields 9.
        if (settings instanceof Map && ((Map<?, ?>) settings).get(key) != null) {
            return ((Map<?, ?>) settings).get(key);
        }
        return reportClobMap.get(key);
    }

    /**
     * 中文字体，缺少亚洲字体包时使用Helvetica
     */
    public static BaseFont createBaseFont() throws DocumentException, IOException {
        try {
            // Any failure triggers the fallback, not only a missing font package, and Helvetica
            // with WinAnsi encoding cannot show Chinese text.
            return BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
        } catch (Exception e) {
            return BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
        }
    }

    /**
     * 把一个报表模板写入PDF：新起一页，报表名称为标题，主表和浮动表依次写成表格（列头为单元格的列名称，行为表中数据）
     */
    public static void exportPDF(FrTemplate frTemplate, Document document) throws DocumentException, IOException {
        BaseFont baseFont = createBaseFont();
        Font titleFont = new Font(baseFont, 16, Font.BOLD);
        Font headFont = new Font(baseFont, 10, Font.BOLD);
        Font bodyFont = new Font(baseFont, 9, Font.NORMAL);
        // Each template begins on a new page, so templates written to one document never share a
        // page.
        document.newPage();
        Paragraph title = new Paragraph(StringUtil.nvl(frTemplate.getReportName(), ""), titleFont);
        title.setAlignment(Element.ALIGN_CENTER);
        title.setSpacingAfter(12);
        document.add(title);

        for (FrTable table : getTables(frTemplate)) {
            // Cells with no column value are dropped and the rest sorted, so cells with columns 3,
            // 1, 2 become PDF columns in the order 1, 2, 3.
            List<FrCell> cells = table.getCells() == null ? new ArrayList<>() : table.getCells().stream()
                    .filter(cell -> cell != null && cell.getCol() != null)
                    .sorted(Comparator.comparing(FrCell::getCol))
                    .collect(Collectors.toList());
            // A table with no usable cells is skipped, because PdfPTable needs at least one
            // column.
            if (cells.isEmpty()) {
                continue;
            }
            PdfPTable pdfTable = new PdfPTable(cells.size());
            pdfTable.setWidthPercentage(100);
            pdfTable.setSpacingAfter(10);
            for (FrCell cell : cells) {
                PdfPCell head = new PdfPCell(new Phrase(StringUtil.nvl(cell.getColHeader(), ""), headFont));
                head.setHorizontalAlignment(Element.ALIGN_CENTER);
                head.setBackgroundColor(BaseColor.LIGHT_GRAY);
                pdfTable.addCell(head);
            }
            // Marks the first row as the header, so it repeats at the top of each page the table
            // spans.
            pdfTable.setHeaderRows(1);
            List<Map<String, Object>> data = table.getData();
            if (data != null) {
                for (Map<String, Object> row : data) {
                    for (FrCell cell : cells) {
                        // Each data row adds exactly one cell per column, which keeps the rows
                        // aligned. A cell with no column name, or with a null value, prints as
                        // empty text.
                        Object value = cell.getColName() == null ? null : FrTool.getKeyByUpOrLower(row, cell.getColName());
                        PdfPCell body = new PdfPCell(new Phrase(value == null ? "" : value.toString(), bodyFont));
                        // Money columns are right-aligned and all others left-aligned.
                        body.setHorizontalAlignment(FrCell.COL_TYPE_MONEY.equals(cell.getColType()) ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
                        pdfTable.addCell(body);
                    }
                }
            }
            document.add(pdfTable);
        }
    }

    /**
     * 模板中保存的表格：cellStyles.tables 下的主表和浮动表
     */
    private static List<FrTable> getTables(FrTemplate frTemplate) {
        List<FrTable> tables = new ArrayList<>();
        // An empty report JSON gives no tables, leaving a page with only the title.
        if (StringUtil.isEmpty(frTemplate.getReportClob())) {
            return tables;
        }
        JSONObject clob = JSON.parseObject(frTemplate.getReportClob());
        JSONObject cellStyles = clob == null ? null : clob.getJSONObject("cellStyles");
        JSONObject tablesJson = cellStyles == null ? null : cellStyles.getJSONObject("tables");
        if (tablesJson == null) {
            return tables;
        }
        FrTables frTables = tablesJson.toJavaObject(FrTables.class);
        // The main table comes first, followed by the child tables in their stored order.
        if (frTables.getMainTable() != null) {
            tables.add(frTables.getMainTable());
        }
        if (frTables.getChildTables() != null) {
            tables.addAll(frTables.getChildTables());
        }
        return tables;
    }
}
