/*
 * Drives the report data item endpoints for two items under data code RDFJT: add, list, store a
 * mapping, change a formula and remove. Each assertion reads the list again, so it sees what was
 * stored, not what was sent.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 报表数据项 (/mad/paRptDataField): 新增两项 (空公式给占位文字)、查询、存公式、修改、重复代码、删除
 */
class PaRptDataFieldJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/paRptDataField";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    /**
     * GET page list filtered to RDFJT; the rows sit under data.result.
     */
    private JsonNode items() throws Exception {
        return call(request(PATH + "/pageList?dataCode=RDFJT")).path("data").path("result");
    }

    @Test
    void itemsAreAddedListedGivenFormulasAndRemoved() throws Exception {
        // Removes items a failed earlier run may have left.
        post("/removeById", "{\"itemCode\":\"RDFJT-01\"}");
        post("/removeById", "{\"itemCode\":\"RDFJT-02\"}");

        assertThat(post("/add", "{\"itemCode\":\"RDFJT-01\",\"dataCode\":\"RDFJT\",\"formula\":\"A+B\"}").path("success").asBoolean()).isTrue();
        // Added without a formula; the list shows the placeholder text for it instead.
        assertThat(post("/add", "{\"itemCode\":\"RDFJT-02\",\"dataCode\":\"RDFJT\"}").path("success").asBoolean()).isTrue();
        // A second add with the same itemCode is refused.
        assertThat(post("/add", "{\"itemCode\":\"RDFJT-02\",\"dataCode\":\"RDFJT\"}").path("success").asBoolean()).isFalse();
        assertThat(items().findValuesAsText("formula")).containsExactlyInAnyOrder("A+B", "空!!! 请添加公式");

        // save takes an array of mappings; the mapping is stored as JSON in the item's formula,
        // which is why the check below looks for "madCode":"1001" inside a formula string.
        assertThat(post("/save", "[{\"itemCode\":\"RDFJT-02\",\"madCode\":\"1001\",\"valueType\":\"bal\"}]").path("success").asBoolean()).isTrue();
        assertThat(post("/modify", "{\"itemCode\":\"RDFJT-01\",\"formula\":\"A-B\"}").path("success").asBoolean()).isTrue();
        JsonNode list = items();
        assertThat(list.findValuesAsText("formula")).contains("A-B");
        assertThat(list.findValuesAsText("formula")).anyMatch(f -> f.contains("\"madCode\":\"1001\""));

        assertThat(post("/removeById", "{\"itemCode\":\"RDFJT-01\"}").path("success").asBoolean()).isTrue();
        assertThat(post("/removeById", "{\"itemCode\":\"RDFJT-02\"}").path("success").asBoolean()).isTrue();
        // After both removals no item is listed under RDFJT.
        assertThat(items()).isEmpty();
    }
}
