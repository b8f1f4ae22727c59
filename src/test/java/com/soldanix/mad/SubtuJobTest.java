/*
 * Tests the sub-union endpoints for agency SUBTUJTAGY in year 2065, finding rows through the paged
 * list because saves carry no madId. Two unions whose rates sum to one are saved, and a third
 * summing to 1.1 is refused. One listed union is then modified, given new rates, disabled and
 * enabled. Export is checked on the raw response, and an Excel sheet written with POI is stored
 * through the file service and imported by its attachment id. removeAll clears the scope before
 * the test, before the import and at the end, so each check sees only the rows just written.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;

import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 下级工会: 新增两个(找到要素预置)、比例之和不为 100% 被拒、分页列表、修改、分成比例、停用/启用、导出、组织类型、
 * Excel 导入三行、删除
 */
class SubtuJobTest extends ProgramTestBase {

    /**
     * Stores the generated workbook as an attachment, which importInsert then reads by id.
     */
    @Autowired
    private IPubFileService fileService;

    private static final String P = "/mad/subtu";
    /**
     * Shared JSON fragment spliced into each request body to fix the year and agency.
     */
    private static final String SCOPE = "\"fiscal\":2065,\"agyCode\":\"SUBTUJTAGY\"";
    /**
     * 0.6 + 0.2 + 0.1 + 0.1 = 1.0, a split that save accepts.
     */
    private static final String RATES = "\"levelRate\":0.6,\"sup1Rate\":0.2,\"sup2Rate\":0.1,\"subRate\":0.1";

    /**
     * Reads the first page of up to 50 unions in the scope and fails the test if the call does not
     * succeed.
     */
    private List<JsonNode> rows() throws Exception {
        JsonNode page = call(postJson(P + "/pageList", "{" + SCOPE + ",\"pageIndex\":1,\"pageSize\":50}"));
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        List<JsonNode> rows = new ArrayList<>();
        page.path("data").path("result").forEach(rows::add);
        return rows;
    }

    /**
     * Removes every union on that first page with one call. For rows a and b the body holds
     * "madIds":["a","b"]; with no rows, no request is sent.
     */
    private void removeAll() throws Exception {
        StringBuilder ids = new StringBuilder();
        for (JsonNode r : rows()) {
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(r.path("madId").asText()).append('"');
        }
        if (ids.length() > 0) {
            JsonNode removed = call(postJson(P + "/removeByIds", "{" + SCOPE + ",\"madIds\":[" + ids + "]}"));
            assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        }
    }

    @Test
    void subUnionsAreSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        removeAll();

        for (String n : new String[] {"1", "2"}) {
            JsonNode saved = call(postJson(P + "/save", "{\"madCode\":\"STJT0" + n + "\",\"madName\":\"下级工会任务" + n + "\","
                    + SCOPE + "," + RATES + "}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        // Here subRate is 0.2, so the rates add to 1.1 and the save must fail with a message about
        // the ratio.
        JsonNode badRate = call(postJson(P + "/save", "{\"madCode\":\"STJT09\",\"madName\":\"比例不对\"," + SCOPE
                + ",\"levelRate\":0.6,\"sup1Rate\":0.2,\"sup2Rate\":0.1,\"subRate\":0.2}"));
        assertThat(badRate.path("success").asBoolean()).isFalse();
        assertThat(badRate.path("msg").asText()).contains("比例");

        List<JsonNode> rows = rows();
        assertThat(rows).extracting(r -> r.path("madCode").asText()).containsExactlyInAnyOrder("STJT01", "STJT02");
        // Rows are matched in any order, so whichever union lists first is the one modified.
        String id = rows.get(0).path("madId").asText();

        JsonNode modified = call(postJson(P + "/modify", "{\"madId\":\"" + id + "\",\"madCode\":\"" + rows.get(0).path("madCode").asText()
                + "\",\"madName\":\"下级工会任务改\"," + SCOPE + "," + RATES + "}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode one = call(request(P + "/selectById?madId=" + id).GET());
        assertThat(one.path("data").path("madName").asText()).isEqualTo("下级工会任务改");

        JsonNode rate = call(postJson(P + "/modifyRate", "{\"madIds\":[\"" + id + "\"],\"levelRate\":0.5,\"sup1Rate\":0.3,"
                + "\"sup2Rate\":0.1,\"subRate\":0.1}"));
        assertThat(rate.path("success").asBoolean()).as(rate.toString()).isTrue();
        // The new split 0.5 + 0.3 + 0.1 + 0.1 still adds to 1.0, and the stored levelRate reflects
        // it.
        assertThat(call(request(P + "/selectById?madId=" + id).GET()).path("data").path("levelRate").asDouble()).isEqualTo(0.5);

        assertThat(call(postJson(P + "/disEnableByIds", "{" + SCOPE + ",\"madIds\":[\"" + id + "\"]}")).path("success").asBoolean()).isTrue();
        assertThat(call(postJson(P + "/enableByIds", "{" + SCOPE + ",\"madIds\":[\"" + id + "\"]}")).path("success").asBoolean()).isTrue();

        // Export takes its settings as URL-encoded JSON in the url parameter: scope, agency name,
        // file name and the columns to write.
        String url = java.net.URLEncoder.encode("{" + SCOPE + ",\"agyName\":\"工会\",\"fileName\":\"下级工会\",\"titleRowVOList\":[{\"code\":\"madCode\",\"name\":\"编码\"}]}",
                java.nio.charset.StandardCharsets.UTF_8);
        // The raw response is checked rather than a parsed body: status 200 and an attachment
        // header.
        java.net.http.HttpResponse<String> exported = send(request(P + "/export?url=" + url));
        assertThat(exported.statusCode()).as(exported.body()).isEqualTo(200);
        assertThat(exported.headers().firstValue("Content-Disposition").orElse("")).contains("attachment");

        // The unions saved above carry no organisation type, so the type list is empty.
        assertThat(call(request(P + "/tuOrgTypeList?fiscal=2065&agyCode=SUBTUJTAGY").GET()).path("data").size()).isZero();

        // Clearing first makes the import below the only source of rows.
        removeAll();
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The header has two cells, the first two data rows put a type in the fifth column,
            // and the third row has only code and name. Every row is padded to eight cells with
            // empty strings.
            String[][] cells = {{"编码", "名称"}, {"STJT11", "导入一", "", "", "基层"}, {"STJT12", "导入二", "", "", "基层"}, {"STJT13", "导入三"}};
            org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet("下级工会");
            for (int r = 0; r < cells.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < 8; c++) {
                    row.createCell(c).setCellValue(c < cells[r].length ? cells[r][c] : "");
                }
            }
            book.write(out);
            fileService.saveFile(PaAttach.create("STJT-XLSX", "subtu.xlsx", null, out.toByteArray()), true);
        }
        JsonNode imported = call(postJson(P + "/importInsert", "{" + SCOPE + ",\"attachId\":\"STJT-XLSX\"}"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        // The three imported rows come back in sheet order.
        assertThat(rows()).extracting(r -> r.path("madCode").asText()).containsExactly("STJT11", "STJT12", "STJT13");
        JsonNode types = call(request(P + "/tuOrgTypeList?fiscal=2065&agyCode=SUBTUJTAGY").GET());
        // Two rows share the same type, and the list reports it once.
        assertThat(types.path("data").toString()).as(types.toString()).isEqualTo("[\"基层\"]");

        removeAll();
        assertThat(rows()).isEmpty();
    }
}
