/*
 * Exercises the unconfirmed-asset memo endpoints over HTTP for one fixed scope: fiscal 2071,
 * agency MUJTAGY and book MUJTB. The test first removes whatever rows that scope already holds,
 * then saves, lists, modifies, re-saves and removes. list() and post() build their requests from
 * the same scope, so every call reaches the same book. list() reads a single page of 50, which is
 * enough for the two rows the test creates.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 待确认资产备查簿: 登记两项 (待确认)、分页列表、修改、重复登记被拒、删除
 */
class MemoUnidycaJobTest extends ProgramTestBase {

    private static final String PATH = "/gal/unidyca";
    /**
     * A JSON fragment without braces; post() splices it into each body so save, modify and remove
     * carry the same scope as the pageList query string.
     */
    private static final String SCOPE = "\"fiscal\":2071,\"agyCode\":\"MUJTAGY\",\"acbCode\":\"MUJTB\"";

    private List<JsonNode> list() throws Exception {
        JsonNode res = call(request(PATH + "/pageList?fiscal=2071&agyCode=MUJTAGY&acbCode=MUJTB&pageIndex=1&pageSize=50").GET());
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        List<JsonNode> rows = new ArrayList<>();
        // A response without data.result gives an empty list, because path() returns a missing
        // node whose forEach visits nothing.
        res.path("data").path("result").forEach(rows::add);
        return rows;
    }

    private JsonNode post(String action, String memoId, String faName) throws Exception {
        return call(postJson(PATH + "/" + action, "{" + SCOPE + ",\"memoId\":\"" + memoId + "\",\"faName\":\"" + faName + "\","
                + "\"qty\":1,\"acoCode\":\"1601\"}"));
    }

    @Test
    void unconfirmedAssetsAreSavedListedModifiedAndRemoved() throws Exception {
        // Clearing leftovers first lets the test run again after an earlier failed run; remove
        // needs only memoId, so faName is sent empty.
        for (JsonNode r : list()) {
            post("remove", r.path("memoId").asText(), "");
        }
        assertThat(list()).isEmpty();

        assertThat(post("save", "MUJT-1", "待确认房屋").path("success").asBoolean()).isTrue();
        assertThat(post("save", "MUJT-2", "待确认土地").path("success").asBoolean()).isTrue();
        List<JsonNode> rows = list();
        // containsExactly also checks order, so the list must return MUJT-1 before MUJT-2.
        assertThat(rows).extracting(r -> r.path("faName").asText()).containsExactly("待确认房屋", "待确认土地");
        assertThat(rows.get(0).path("confirmStatus").asText()).isEqualTo("UN_CONFIRMED");

        assertThat(post("modify", "MUJT-1", "待确认房屋改").path("success").asBoolean()).isTrue();
        assertThat(list()).extracting(r -> r.path("faName").asText()).contains("待确认房屋改");
        // A save that reuses an existing memoId must fail even though faName differs.
        assertThat(post("save", "MUJT-1", "重复登记").path("success").asBoolean()).isFalse();

        for (JsonNode r : list()) {
            assertThat(post("remove", r.path("memoId").asText(), "").path("success").asBoolean()).isTrue();
        }
        assertThat(list()).isEmpty();
    }
}
