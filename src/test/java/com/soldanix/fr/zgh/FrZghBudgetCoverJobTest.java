/*
 * Takes one budget cover for agency ZGH2CV-AGY in fiscal 2031 through insert, select, partial
 * update and delete. The SELECT query is repeated after each step to read the stored state.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 总工会预算封面: 新增, 按单位与年度查到, 修改部分字段, 按 id 删除后查不到
 */
class FrZghBudgetCoverJobTest extends ProgramTestBase {

    /**
     * Every read in the test uses this query, so its agency and fiscal must match the inserted
     * row.
     */
    private static final String SELECT = "/fr/zgh/budget/cover/select?agyCode=ZGH2CV-AGY&fiscal=2031";

    @Test
    void coverIsInsertedFoundUpdatedAndDeleted() throws Exception {
        // Clears rows left by an interrupted run; without this the hasSize(1) check below could
        // fail.
        for (JsonNode old : call(request(SELECT).GET()).path("data")) { // 上次未跑完时留下的行
            call(postJson("/fr/zgh/budget/cover/delByIds", "[\"" + old.path("id").asText() + "\"]"));
        }

        JsonNode inserted = call(postJson("/fr/zgh/budget/cover/insert", "{\"agyCode\":\"ZGH2CV-AGY\","
                + "\"agyName\":\"ZGH2CV cover\",\"fiscal\":2031,\"transType\":\"zgh-input\",\"dwfzr\":\"p1\"}"));
        assertThat(inserted.path("code").asText()).isEqualTo("200");

        JsonNode found = call(request(SELECT).GET());
        assertThat(found.path("data")).hasSize(1);
        JsonNode row = found.path("data").get(0);
        assertThat(row.path("dwfzr").asText()).isEqualTo("p1");
        assertThat(row.path("createdTime").asText()).isNotEmpty();
        String id = row.path("id").asText();

        // The body carries only id, dwfzr and tbr; the agyName check below shows that omitted
        // fields keep their stored values.
        JsonNode updated = call(postJson("/fr/zgh/budget/cover/update", "{\"id\":\"" + id + "\",\"dwfzr\":\"p2\",\"tbr\":\"t2\"}"));
        assertThat(updated.path("code").asText()).isEqualTo("200");
        JsonNode after = call(request(SELECT).GET()).path("data").get(0);
        assertThat(after.path("dwfzr").asText()).isEqualTo("p2");
        assertThat(after.path("tbr").asText()).isEqualTo("t2");
        assertThat(after.path("agyName").asText()).isEqualTo("ZGH2CV cover");
        // The update fills modifiedTime, just as the insert filled createdTime.
        assertThat(after.path("modifiedTime").asText()).isNotEmpty();

        JsonNode deleted = call(postJson("/fr/zgh/budget/cover/delByIds", "[\"" + id + "\"]"));
        assertThat(deleted.path("code").asText()).isEqualTo("200");
        assertThat(call(request(SELECT).GET()).path("data")).isEmpty();
        // Deleting an id that is already gone returns the failure message instead of code 200.
        JsonNode again = call(postJson("/fr/zgh/budget/cover/delByIds", "[\"" + id + "\"]"));
        assertThat(again.path("msg").asText()).isEqualTo("删除失败");
    }
}
