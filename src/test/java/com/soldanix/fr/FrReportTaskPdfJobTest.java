package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.lowagie.text.pdf.PRTokeniser;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfContentParser;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfString;
import com.soldanix.ProgramTestBase;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * 报表任务导出PDF: 保存导出参数(报表模板及其表格数据), 按其id导出, PDF中有报表名称、列名和数据
 */
class FrReportTaskPdfJobTest extends ProgramTestBase {

    @Test
    void savedTemplatesAreExportedAsPdfWithTheirValues() throws Exception {
        String clob = "{\\\"cellStyles\\\":{\\\"tables\\\":{\\\"mainTable\\\":{\\\"cells\\\":["
                + "{\\\"col\\\":1,\\\"colHeader\\\":\\\"Code\\\",\\\"colName\\\":\\\"code\\\"},"
                + "{\\\"col\\\":2,\\\"colHeader\\\":\\\"Amount\\\",\\\"colName\\\":\\\"amt\\\",\\\"colType\\\":\\\"money\\\"}],"
                + "\\\"data\\\":[{\\\"code\\\":\\\"ACO1001\\\",\\\"amt\\\":\\\"12345.67\\\"},{\\\"code\\\":\\\"ACO1002\\\",\\\"amt\\\":\\\"890.12\\\"}]}}},"
                + "\\\"isPageNumber\\\":true}";
        JsonNode saved = call(postJson("/fr/task/saveParams", "{\"fiscal\":2026,\"fileTaskName\":\"pdfjt\","
                + "\"frTemplates\":[{\"reportName\":\"Balance sheet\",\"reportClob\":\"" + clob + "\"}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        HttpResponse<byte[]> pdf = sendBytes(request("/fr/task/exportPdf/" + saved.path("data").asText()).GET());
        assertThat(pdf.statusCode()).isEqualTo(200);
        assertThat(pageText(pdf.body())).contains("Balance sheet", "Amount", "ACO1001", "12345.67", "ACO1002", "890.12");

        assertThat(sendBytes(request("/fr/task/exportPdf/nosuchid").GET()).statusCode()).isEqualTo(400);
    }

    /**
     * 第1页的文字. 报表用非嵌入的中文字体 (编码 UniGB-UCS2-H, 无 ToUnicode), OpenPDF 的文字提取器读不出,
     * 故用 OpenPDF 的内容流解析器取出 Tj/TJ 的字符串, 按 UCS-2 解码
     */
    private static String pageText(byte[] pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        PdfContentParser parser = new PdfContentParser(new PRTokeniser(reader.getPageContent(1)));
        StringBuilder text = new StringBuilder();
        ArrayList<PdfObject> operands = new ArrayList<>();
        while (!parser.parse(operands).isEmpty()) {
            for (PdfObject operand : operands) {
                if (operand.isString()) {
                    text.append(new String(((PdfString) operand).getOriginalBytes(), StandardCharsets.UTF_16BE));
                } else if (operand.isArray()) {
                    ((PdfArray) operand).getElements().stream().filter(PdfObject::isString)
                            .forEach(e -> text.append(new String(((PdfString) e).getOriginalBytes(), StandardCharsets.UTF_16BE)));
                }
            }
            text.append('\n');
        }
        reader.close();
        return text.toString();
    }
}
