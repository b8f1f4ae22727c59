/*
 * Exercises the fixed-asset memo book through its REST endpoints, using one agency and fiscal year
 * for every call. It first clears that agency's existing assets and then saves two assets with no
 * depreciation. A third save with zero quantity must be refused. The test lists the assets,
 * modifies one listed row using the version it returned, and removes both by the ids that save
 * returned.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 资产备查簿: 登记两项不计提折旧的资产、分页列表、修改、数量为空被拒、删除
 */
class MemoFaacJobTest extends ProgramTestBase {

    private static final String BASE = "/gal/memo/faac/";
    /**
     * Shared scope and user fields, placed after the opening brace of every request body, so each
     * call hits the same agency, book and year.
     */
    private static final String HEAD = "\"fiscal\":2076,\"agyCode\":\"MFAJTAGY\",\"acbCode\":\"MFAJTB\",\"userCode\":\"u1\",\"userName\":\"u1\",";

    /**
     * The list sits under data.pageFaacVOs, with total and result inside it; a non-200 code fails
     * here and prints the whole response.
     */
    private JsonNode page() throws Exception {
        JsonNode res = call(postJson(BASE + "pageList", "{" + HEAD + "\"pageIndex\":1,\"pageSize\":50}"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data").path("pageFaacVOs");
    }

    /**
     * qty is spliced in unquoted, so it must be JSON number text such as "2".
     */
    private String faac(String id, String name, String qty) {
        return "{" + HEAD + "\"faacId\":\"" + id + "\",\"faName\":\"" + name + "\",\"faTypeCode\":\"MFAJT\",\"deprmethodCode\":\"NONE\",\"faQty\":" + qty + ",\"originalAmt\":5000,"
                + "\"acqDate\":\"2076-02-01\",\"inputTime\":\"2076-02-01\"}";
    }

    @Test
    void assetsAreSavedListedModifiedAndRemoved() throws Exception {
        // Collects every leftover id, so the count checks below start from zero however an earlier
        // run ended.
        List<String> left = page().path("result").findValuesAsText("faacId");
        if (!left.isEmpty()) {
            call(postJson(BASE + "remove", "{" + HEAD + "\"faacIds\":[\"" + String.join("\",\"", left) + "\"]}"));
        }
        assertThat(page().path("total").asInt()).isZero();

        JsonNode first = call(postJson(BASE + "save", faac("MFAJT-1", "办公桌", "2")));
        assertThat(first.path("success").asBoolean()).as(first.toString()).isTrue();
        JsonNode second = call(postJson(BASE + "save", faac("MFAJT-2", "文件柜", "1")));
        assertThat(second.path("success").asBoolean()).as(second.toString()).isTrue();
        // A quantity of 0 counts as empty and is refused; the total of 2 below shows it wrote no
        // row.
        assertThat(call(postJson(BASE + "save", faac("MFAJT-3", "无数量", "0"))).path("msg").asText()).contains("数量不能为空");
        JsonNode rows = page();
        assertThat(rows.path("total").asInt()).isEqualTo(2);
        assertThat(rows.path("result").findValuesAsText("faName")).containsExactlyInAnyOrder("办公桌", "文件柜");

        // Takes whichever row the page lists first, so the test does not depend on sort order.
        JsonNode row = rows.path("result").get(0);
        // The modify body is the save body with isSpited, faNo and the row's current ver put right
        // after its first brace; replaceFirst needs the escaped brace because its pattern is a
        // regex.
        String modify = faac(row.path("faacId").asText(), row.path("faName").asText() + "改", "3").replaceFirst("\\{", "{\"isSpited\":0,\"faNo\":\"" + row.path("faNo").asText() + "\",\"ver\":" + row.path("ver").asInt() + ",");
        JsonNode modified = call(postJson(BASE + "modify", modify));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(page().path("result").findValuesAsText("faName")).contains(row.path("faName").asText() + "改");

        // Save returns the new id in data, and those ids are what remove receives here.
        JsonNode removed = call(postJson(BASE + "remove", "{" + HEAD + "\"faacIds\":[\"" + first.path("data").asText() + "\",\""
                + second.path("data").asText() + "\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(page().path("total").asInt()).isZero();
    }
}
