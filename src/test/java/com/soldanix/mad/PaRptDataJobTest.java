/*
 * Drives the report data endpoints for codes RDJT1 and RDJT2: save, refuse a duplicate, page by
 * code, modify, and remove, checking that removing a data entry also removes its items. Both codes
 * are removed before starting so the test can rerun.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 报表数据 (/mad/paRptData): 保存两个数据、重复代码、查询、修改、删除 (连同其数据项)
 */
class PaRptDataJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/paRptData";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    /**
     * Page list filtered by one dataCode; rows sit under data.result.
     */
    private JsonNode page(String code) throws Exception {
        return call(request(PATH + "/pageList?dataCode=" + code)).path("data").path("result");
    }

    @Test
    void dataAreSavedListedModifiedAndRemovedWithTheirItems() throws Exception {
        post("/removeById", "{\"dataCode\":\"RDJT1\"}");
        post("/removeById", "{\"dataCode\":\"RDJT2\"}");

        assertThat(post("/save", "[{\"dataCode\":\"RDJT1\",\"dataName\":\"报表数据一\",\"isLeaf\":\"1\"}]").path("success").asBoolean()).isTrue();
        assertThat(post("/save", "[{\"dataCode\":\"RDJT2\",\"dataName\":\"报表数据二\",\"isLeaf\":\"1\"}]").path("success").asBoolean()).isTrue();
        // RDJT2 already exists, so this save fails even though the name differs.
        assertThat(post("/save", "[{\"dataCode\":\"RDJT2\",\"dataName\":\"重复\"}]").path("success").asBoolean()).isFalse();
        assertThat(page("RDJT1").findValuesAsText("dataName")).containsExactly("报表数据一");

        assertThat(post("/modify", "{\"dataCode\":\"RDJT1\",\"dataName\":\"报表数据一改\"}").path("success").asBoolean()).isTrue();
        assertThat(page("RDJT1").findValuesAsText("dataName")).containsExactly("报表数据一改");

        // Gives RDJT1 an item so the removal below has something to remove along with it.
        call(postJson("/mad/paRptDataField/add", "{\"itemCode\":\"RDJT1-01\",\"dataCode\":\"RDJT1\",\"formula\":\"A+B\"}"));
        assertThat(post("/removeById", "{\"dataCode\":\"RDJT1\"}").path("success").asBoolean()).isTrue();
        assertThat(page("RDJT1")).isEmpty();
        // The item list for RDJT1 is empty too, so the item went with its data entry.
        assertThat(call(request("/mad/paRptDataField/pageList?dataCode=RDJT1")).path("data").path("result")).isEmpty();
        post("/removeById", "{\"dataCode\":\"RDJT2\"}");
        assertThat(page("RDJT2")).isEmpty();
    }
}
