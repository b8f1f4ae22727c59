/*
 * Tests the import-programme column endpoints over HTTP for agency ETCJT and fiscal 2086. The
 * first test clears leftovers, saves two columns under one programme, lists and previews them,
 * changes one type, tries an unknown id, then deletes both. The second builds a workbook in
 * memory, posts it as a hand-written multipart body and checks which index template fields are
 * offered for its sheet. column() and columnIds() both use the programme name ETCJT方案, so the
 * preview sees what was saved.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import org.junit.jupiter.api.Test;

/**
 * 导入方案字段配置 (/mad/budExcColumn): 保存两列、方案列表、预览、修改、改不存在的列、删除; 上传的指标表列出可对应的指标模板字段
 */
class ExcTabColumnJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/budExcColumn";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    /**
     * Previews the ETCJT方案 programme and collects every columnId inside excTabColumns;
     * findValuesAsText also searches nested objects.
     */
    private List<String> columnIds() throws Exception {
        JsonNode preview = post("/previewTemplat", "{\"templatRelName\":\"ETCJT方案\",\"agyCode\":\"ETCJT\",\"fiscal\":2086}");
        return preview.path("data").path("excTabColumns").findValuesAsText("columnId");
    }

    /**
     * Builds one column object by string concatenation with no escaping, so name and title must
     * hold no quotes; seq fills both ordSeq and columnStart, e.g. seq 2 gives ordSeq 2 and
     * columnStart 2.
     */
    private static String column(String name, String title, int seq, String type) {
        return "{\"columnName\":\"" + name + "\",\"tableName\":\"bud_index_templat\",\"excTmpColumnName\":\"" + title + "\",\"excTmpName\":\"etc.xlsx\","
                + "\"ordSeq\":" + seq + ",\"templatRelName\":\"ETCJT方案\",\"excTitleCount\":1,\"rowStart\":2,\"columnStart\":" + seq
                + ",\"columnDataType\":\"" + type + "\",\"sheetName\":\"Sheet1\",\"agyCode\":\"ETCJT\",\"fiscal\":2086}";
    }

    @Test
    void columnsAreSavedPreviewedModifiedAndDeleted() throws Exception {
        JsonNode programmes = call(request(PATH + "/templatName?agyCode=ETCJT&fiscal=2086"));
        // A programme left by an interrupted run would make the exact-count checks below fail, so
        // its columns are found through the preview and deleted first.
        if (programmes.path("data").size() > 0) {
            post("/deleteByIds", "[\"" + String.join("\",\"", columnIds()) + "\"]");
        }

        JsonNode saved = post("/saveByADD", "[" + column("project_code", "项目代码", 1, "varchar") + "," + column("project_name", "项目名称", 2, "text") + "]");
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode list = call(request(PATH + "/templatName?agyCode=ETCJT&fiscal=2086")).path("data");
        // Two columns were saved, yet exactly one templatRelName value is expected, since both
        // belong to the same programme.
        assertThat(list.findValuesAsText("templatRelName")).containsExactly("ETCJT方案");
        List<String> ids = columnIds();
        assertThat(ids).hasSize(2);

        // Only columnId and columnDataType are sent; ids.get(1) is the second column in preview
        // order.
        assertThat(post("/modify", "[{\"columnId\":\"" + ids.get(1) + "\",\"columnDataType\":\"clob\"}]").path("success").asBoolean()).isTrue();
        JsonNode preview = post("/previewTemplat", "{\"templatRelName\":\"ETCJT方案\",\"agyCode\":\"ETCJT\",\"fiscal\":2086}").path("data");
        assertThat(preview.path("programmeVo").path("sheetName").asText()).isEqualTo("Sheet1");
        assertThat(preview.path("excTabColumns").findValuesAsText("columnName")).contains("project_name");
        // The preview is expected to show the changed type as a field named clob on the second
        // column.
        assertThat(preview.path("excTabColumns").get(1).has("clob")).isTrue();
        // An id that matches no column must make the update report failure.
        assertThat(post("/modify", "[{\"columnId\":\"etcjt-none\",\"columnDataType\":\"x\"}]").path("success").asBoolean()).isFalse();

        assertThat(post("/deleteByIds", "[\"" + String.join("\",\"", ids) + "\"]").path("success").asBoolean()).isTrue();
        assertThat(call(request(PATH + "/templatName?agyCode=ETCJT&fiscal=2086")).path("data")).isEmpty();
    }

    @Test
    void uploadedSheetListsTheIndexTemplateColumns() throws Exception {
        // The multipart body is written by hand: boundary line, part header, then a blank line
        // (CRLF CRLF) before the file bytes.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--etcjt\r\nContent-Disposition: form-data; name=\"file\"; filename=\"etc.xlsx\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            book.createSheet("指标").createRow(0).createCell(0).setCellValue("项目代码");
            book.write(body);
        }
        // The closing delimiter is the boundary followed by two dashes; the boundary in the
        // Content-Type header below must match it.
        body.write("\r\n--etcjt--\r\n".getBytes(StandardCharsets.UTF_8));
        JsonNode sheets = call(request(PATH + "/uploadExcel").header("Content-Type", "multipart/form-data; boundary=etcjt")
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
        assertThat(sheets.path("success").asBoolean()).as(sheets.toString()).isTrue();
        // The answer is keyed by sheet name, here 指标, and selectList holds the fields the sheet's
        // columns can map to.
        JsonNode targets = sheets.path("data").path("指标").path("selectList");
        // The offered fields include project_code and BUD_ITEM_AMT but not the id column.
        assertThat(targets.findValuesAsText("column_name")).contains("project_code", "BUD_ITEM_AMT").doesNotContain("id");
        assertThat(targets.findValuesAsText("column_comment")).contains("项目库代码", "指标金额");
    }
}
