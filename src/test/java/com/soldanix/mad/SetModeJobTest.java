/*
 * Drives one settlement-mode row, smjt-1 in year 2091 under agency "*", through save, modify,
 * disable, enable and removal over HTTP. After each change it reads the row back from the paged
 * list. The steps depend on one another: the modify assumes the version the save left, and the
 * final null from row shows the removal took effect.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 结算方式: 新增、分页列表、修改、停用/启用、删除
 */
class SetModeJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/setmode";
    /**
     * Request body for the first page of 50 rows; a row beyond that page would read as absent.
     */
    private static final String LIST = "{\"fiscal\":2091,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    @Test
    void setModeIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"smjt-1\"]}"));

        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"smjt-1\",\"madCode\":\"SMJT1\",\"madName\":\"结算方式任务测试\","
                + "\"fiscal\":2091,\"agyCode\":\"*\",\"isCash\":1}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        // The node tree is checked only for the code, while the paged list below supplies the full
        // row fields.
        JsonNode tree = call(request(PATH + "/nodeTree?fiscal=2091&agyCode=*"));
        assertThat(tree.path("data").findValuesAsText("code")).as(tree.toString()).contains("SMJT1");
        JsonNode listed = row("smjt-1");
        assertThat(listed).isNotNull();
        assertThat(listed.path("madCode").asText()).isEqualTo("SMJT1");
        // A freshly saved row starts enabled and at level 1, keeping the isCash value it was saved
        // with.
        assertThat(listed.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(listed.path("levelNo").asInt()).isEqualTo(1);
        assertThat(listed.path("isCash").asInt()).isEqualTo(1);

        // Modify resends the whole row with ver 0, the version a fresh save leaves. Afterwards ver
        // reads 1, so this modify advanced it from 0 to 1.
        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"smjt-1\",\"madCode\":\"SMJT1\",\"madName\":\"结算方式任务测试\","
                + "\"fiscal\":2091,\"agyCode\":\"*\",\"isCash\":0,\"comments\":\"改为非现金\",\"ver\":0,\"isEnabled\":1}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("smjt-1");
        assertThat(changed.path("isCash").asInt()).isEqualTo(0);
        assertThat(changed.path("comments").asText()).isEqualTo("改为非现金");
        assertThat(changed.path("ver").asInt()).isEqualTo(1);

        // Disable and enable take only ids, and their effect is read back through isEnabled.
        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"smjt-1\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("smjt-1").path("isEnabled").asInt()).isEqualTo(0);

        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"smjt-1\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("smjt-1").path("isEnabled").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"smjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        // After removal the row is gone from the list entirely, not merely disabled.
        assertThat(row("smjt-1")).isNull();
    }
}
