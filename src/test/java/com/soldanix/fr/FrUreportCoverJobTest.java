/*
 * Drives the ureport print endpoints over HTTP and checks three flows in one test. The first sets
 * the print type for fiscal 2991 twice and reads it back. The second caches main-table print data,
 * then fetches its titles and rows by the returned id. The third caches cover values, then fetches
 * them by id. Each fetch must send the id that its save step returned in data.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 报表打印(ureport): 修改打印类型(替换旧设置)并查询; 主表打印数据缓存后按 id 取标题和行; 封面的值缓存后按 id 取回
 */
class FrUreportCoverJobTest extends ProgramTestBase {

    @Test
    void printTypeIsReplacedAndCachedTableDataIsRead() throws Exception {
        JsonNode updated = call(postJson("/fr/ureport/updatePrintType", "{\"fiscal\":2991,\"isType\":1}"));
        // The update answers with a message in data rather than the stored record.
        assertThat(updated.path("data").asText()).isEqualTo("修改成功");
        JsonNode first = call(request("/fr/ureport/getPrintType?fiscal=2991").GET()).path("data").path("data");
        assertThat(first.path("isType").asInt()).isEqualTo(1);
        // No acbCode was sent, so "*" is the value the service fills in for the stored setting.
        assertThat(first.path("acbCode").asText()).isEqualTo("*");

        call(postJson("/fr/ureport/updatePrintType", "{\"fiscal\":2991,\"isType\":0}"));
        JsonNode second = call(request("/fr/ureport/getPrintType?fiscal=2991").GET()).path("data").path("data");
        assertThat(second.path("isType").asInt()).isEqualTo(0);
        // A new id after the second update shows the old setting was replaced by a new record, not
        // edited in place.
        assertThat(second.path("id").asText()).isNotEqualTo(first.path("id").asText());

        // The id returned in data is the cache key that both fetches below must send.
        String id = call(postJson("/fr/ureport/table/saveParams",
                "{\"pram\":[{\"title\":\"UCOVJOB-T1\"}],\"rows\":[{\"rowName0\":\"UCOVJOB-R0\",\"amt0\":\"1.5\"}]}"))
                .path("data").asText();
        JsonNode titles = call(postJson("/fr/ureport/table/frTableTitlePrintDataSource", "{\"id\":\"" + id + "\"}"));
        // findValuesAsText collects every "title" field anywhere in the tree, so containsExactly
        // also proves no other entry carries a title.
        assertThat(titles.findValuesAsText("title")).containsExactly("UCOVJOB-T1");
        JsonNode rows = call(postJson("/fr/ureport/table/frTableRowPrintDataSource", "{\"id\":\"" + id + "\"}"));
        assertThat(rows.findValuesAsText("rowName0")).containsExactly("UCOVJOB-R0");

        // The cover is cached the same way, and its returned id is the only key used to read it
        // back.
        String cover = call(postJson("/fr/ureport/cover/saveParams", "{\"pram\":[{\"coverName\":\"UCOVJOB-C\",\"agyName\":\"封面单位\","
                + "\"fiscal\":\"2991\",\"agyLeader\":\"甲\",\"accountLeader\":\"乙\",\"tableCreator\":\"丙\"}]}")).path("data").asText();
        JsonNode coverRows = call(postJson("/fr/ureport/cover/getFrCoverPrintData", "{\"id\":\"" + cover + "\"}"));
        assertThat(coverRows.findValuesAsText("coverName")).containsExactly("UCOVJOB-C");
        assertThat(coverRows.findValuesAsText("tableCreator")).containsExactly("丙");
    }
}
