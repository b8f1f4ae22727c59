/*
 * Renders Word documents at a file path as HTML strings, with separate routes for the binary .doc
 * format and the XML-based .docx format. convert2Html lets POI's HWPF WordToHtmlConverter build a
 * DOM, then serializes it with a JAXP Transformer in HTML output mode. docxToHtml walks the body
 * elements itself and writes escaped paragraph and table markup, keeping only text and dropping
 * formatting and images. Both close the stream and the document through try-with-resources.
 */
package com.soldanix.fr.common;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.springframework.web.util.HtmlUtils;

/**
 * Word文档转HTML：.doc 用 convert2Html，.docx 用 docxToHtml
 */
public class wordToHtml {

    /**
     * .doc 文档转HTML
     */
    public static String convert2Html(String path) throws Exception {
        try (InputStream in = new FileInputStream(path); HWPFDocument document = new HWPFDocument(in)) {
            WordToHtmlConverter converter = new WordToHtmlConverter(
                    javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
            converter.processDocument(document);
            StringWriter writer = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The html output method writes void elements such as br without XML self-closing
            // syntax.
            transformer.setOutputProperty(OutputKeys.METHOD, "html");
            transformer.transform(new DOMSource(converter.getDocument()), new StreamResult(writer));
            return writer.toString();
        }
    }

    /**
     * .docx 文档转HTML：段落转为p，表格转为table
     */
    public static String docxToHtml(String path) throws Exception {
        StringBuilder html = new StringBuilder();
        try (InputStream in = new FileInputStream(path); XWPFDocument document = new XWPFDocument(in)) {
            // Body elements other than paragraphs and tables, such as content controls, are
            // skipped.
            for (IBodyElement element : document.getBodyElements()) {
                if (element instanceof XWPFParagraph) {
                    // Text is HTML-escaped so characters such as < and & do not become markup;
                    // every paragraph, even an empty one, gives one p element.
                    html.append("<p>").append(HtmlUtils.htmlEscape(((XWPFParagraph) element).getText())).append("</p>");
                } else if (element instanceof XWPFTable) {
                    html.append("<table border=\"1\" cellspacing=\"0\">");
                    for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                        html.append("<tr>");
                        // Merged cells are not expanded; each cell present in the row becomes one
                        // td holding its plain text.
                        for (XWPFTableCell cell : row.getTableCells()) {
                            html.append("<td>").append(HtmlUtils.htmlEscape(cell.getText())).append("</td>");
                        }
                        html.append("</tr>");
                    }
                    html.append("</table>");
                }
            }
        }
        return html.toString();
    }
}
