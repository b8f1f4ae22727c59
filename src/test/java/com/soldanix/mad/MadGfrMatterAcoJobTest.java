/*
 * Round-trips offset matter account rows at /mad/matter for agency MTRJOBAGY in fiscal 2026. The
 * test saves one row, expects a duplicate save to fail, then pages, edits through the same save
 * endpoint, filters, exports to Excel and deletes. It starts by deleting any rows of that agency
 * and year, so the exact counts hold on a rerun.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * 抵消事项科目: 保存、重复校验、查询、编辑、导出、删除
 */
class MadGfrMatterAcoJobTest extends ProgramTestBase {

    /**
     * Used both for the opening cleanup and for the final check that the agency is empty.
     */
    private static final String QUERY = "{\"fiscal\":2026,\"agyCode\":\"MTRJOBAGY\"}";

    @Test
    void matterAcosAreSavedFoundEditedAndDeleted() throws Exception {
        // 清掉上次未跑完留下的行
        for (JsonNode left : call(postJson("/mad/matter/list", QUERY)).path("data")) {
            call(postJson("/mad/matter/delete", "[\"" + left.path("madId").asText() + "\"]"));
        }

        // Shared fields; the duplicate below differs only in chaAgtDrCr and acoName, so the
        // uniqueness rule lies within these fields.
        String row = "\"fiscal\":2026,\"agyCode\":\"MTRJOBAGY\",\"acbCode\":\"MTRJOBACB\",\"mofDivCode\":\"MTRJOBDIV\","
                + "\"matterCode\":\"MJ01\",\"matterName\":\"内部往来\",\"reportMatterCode\":\"RJ01\",\"reportMatterName\":\"应收应付\","
                + "\"acoCode\":\"1201\"";
        JsonNode saved = call(postJson("/mad/matter/save", "{" + row + ",\"chaAgtDrCr\":1,\"acoName\":\"应收账款\"}"));
        assertThat(saved.path("success").asBoolean()).isTrue();

        // The same matter, report matter and account code again is refused with this message.
        JsonNode dup = call(postJson("/mad/matter/save", "{" + row + ",\"chaAgtDrCr\":2,\"acoName\":\"重复\"}"));
        assertThat(dup.path("success").asBoolean()).isFalse();
        assertThat(dup.path("msg").asText()).isEqualTo("当前抵消科目已存在");

        JsonNode page = call(postJson("/mad/matter/pageList", "{\"fiscal\":2026,\"agyCode\":\"MTRJOBAGY\",\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(page.path("data").path("total").asInt()).isEqualTo(1);
        JsonNode found = page.path("data").path("result").get(0);
        assertThat(found.path("acoName").asText()).isEqualTo("应收账款");
        assertThat(found.path("chaAgtDrCr").asInt()).isEqualTo(1);
        String madId = found.path("madId").asText();

        // Sending madId with the same fields turns save into an update, so no duplicate is
        // reported.
        JsonNode edited = call(postJson("/mad/matter/save", "{\"madId\":\"" + madId + "\"," + row + ",\"chaAgtDrCr\":2,\"acoName\":\"应收账款改\"}"));
        assertThat(edited.path("success").asBoolean()).isTrue();
        // Filtering on the new chaAgtDrCr value of 2 finds only the edited row.
        JsonNode list = call(postJson("/mad/matter/list", "{\"fiscal\":2026,\"agyCode\":\"MTRJOBAGY\",\"chaAgtDrCr\":2}"));
        assertThat(list.path("data").findValuesAsText("acoName")).containsExactly("应收账款改");

        // Export is a GET with query parameters; the body is read as a String, so only that it is
        // non-empty is checked.
        HttpResponse<String> excel = send(request("/mad/matter/excel/export?fiscal=2026&agyCode=MTRJOBAGY&mofDivCode=MTRJOBDIV").GET());
        assertThat(excel.statusCode()).isEqualTo(200);
        assertThat(excel.headers().firstValue("Content-Disposition").orElse("")).contains(".xlsx");
        assertThat(excel.body()).isNotEmpty();

        JsonNode deleted = call(postJson("/mad/matter/delete", "[\"" + madId + "\"]"));
        assertThat(deleted.path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/mad/matter/list", QUERY)).path("data")).isEmpty();
    }
}
